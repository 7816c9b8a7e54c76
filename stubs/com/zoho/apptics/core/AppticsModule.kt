// Stand-in for the outside analytics SDK's core (not served by any registry): the modules that
// fetch updates from the service, and the state an updates reply sets (server time zone, whether
// this app version is archived). Only the members the project's in-tree SDK files use.
package com.zoho.apptics.core

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Base64
import java.util.Locale

abstract class AppticsModule {

    /** Each module's id in update requests and its key in the reply. */
    enum class Modules(val moduleId: Int, val key: String) {
        IN_APP_UPDATE(1, "appupdate"),
        IN_APP_RATING(2, "rateus"),
        REMOTE_CONFIG(3, "remoteconfig"),
        CROSS_PROMOTION(4, "crosspromo")
    }

    companion object {
        /** The language the app chose for the SDK; null follows the device. */
        var locale: Locale? = null
        var timeZoneString: String? = null
        var currentVersionArchived = false

        fun getModuleId(module: Modules): Int? = module.moduleId
    }
}

fun isConnected(context: Context): Boolean {
    val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    return manager.getNetworkCapabilities(manager.activeNetwork)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
}

fun getDeviceLocale(context: Context): String = context.resources.configuration.locales[0].toString()

fun getCurrentTime(): Long = System.currentTimeMillis()

/** The request body as an unsigned JWT: header and payload, Base64url-encoded. */
fun getJwtEncodedPayload(context: Context, payload: String): String {
    val flags = Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP
    val header = Base64.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".toByteArray(), flags)
    return header + "." + Base64.encodeToString(payload.toByteArray(), flags) + "."
}
