/*
 * Checks for and requests networks over a shared list of transports: cellular, Wi-Fi and Ethernet.
 * The check and the request builder read the same array, so both agree on which networks count.
 */
package com.calvodex.apm.utils.kotlin_extensions

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest

val expectedConnections = intArrayOf(
    NetworkCapabilities.TRANSPORT_CELLULAR,
    NetworkCapabilities.TRANSPORT_WIFI,
    NetworkCapabilities.TRANSPORT_ETHERNET
)

fun ConnectivityManager.isNetworkAvailable(): Boolean {
    // Capabilities are null when there is no active network, which yields false. Any one listed
    // transport is enough for true.
    val activeNetwork = getNetworkCapabilities(activeNetwork)
    if(activeNetwork != null){
        expectedConnections.forEach {
            if(activeNetwork.hasTransport(it)) {
                return true
            }
        }
    }
    return false
}

fun getNetworkRequest(): NetworkRequest {
    // A request listing several transports is satisfied by a network with any one of them.
    return NetworkRequest.Builder().apply {
        expectedConnections.forEach {
            addTransportType(it)
        }
    }.build()
}

@get:JvmName("isNetworkAvailableProperty")
val ConnectivityManager.isNetworkAvailable: Boolean
    get() = isNetworkAvailable()

@JvmName("isNetworkAvailableOf")
fun isNetworkAvailable(connectivityManager: ConnectivityManager): Boolean =
    connectivityManager.isNetworkAvailable()

/**
 * Builds a new NetworkRequest on every read. It is renamed, like the two declarations above,
 * because its default JVM name would clash with a function of the same signature.
 */
@get:JvmName("networkRequestValue")
val networkRequest: NetworkRequest
    get() = getNetworkRequest()
