// Stand-in for the outside analytics SDK's device registry (not served by any registry): the
// device as registered with the service. Only the members the project's in-tree SDK files use.
package com.zoho.apptics.core.device

class AppticsDeviceInfo(
    val rowId: Int,
    val appticsAppVersionId: String,
    val osVersionId: String,
    val appticsMapId: String,
    val appticsApid: String
)

interface AppticsDeviceManager {
    /** This device's registration, or null while it is not registered. */
    suspend fun getCurrentDeviceInfo(): AppticsDeviceInfo?
}
