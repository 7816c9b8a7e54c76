/*
 * Enumerates four action kinds as plain constants with no data.
 */
package com.calvodex.apm.modules.common.monitorGroupDetails

enum class MonitorGroupActionType {
    ASSOCIATE,
    DISSOCIATE,
    ADDSUBGROUP,
    DELETESUBGROUP
}
