/*
 * Holds server product details in shared companion state. fetchServerDetails either fills a
 * one-entry map from the local build or, after waiting for any earlier request, checks
 * connectivity, loads product metadata on the IO dispatcher and parses it into productDetailsData.
 * Each run ends with either hasData set or an errorMessage. cancelOngoingJob drops the pending
 * request so the next fetch starts over.
 */
package com.calvodex.apm.modules.settings

import android.content.Context
import android.net.ConnectivityManager
import com.calvodex.apm.R
import com.calvodex.apm.api.API
import com.calvodex.apm.utils.api_utils.getCustomExceptionMessage
import com.calvodex.apm.utils.application.AppDelegate
import com.calvodex.apm.utils.kotlin_extensions.isNetworkAvailable
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import org.json.JSONObject

class ServerDetailsObject {
    companion object {

        // Gaining data clears the error; losing it clears the server build number
        var hasData = false
            set(value) {
                field = value
                if (value) errorMessage = null
                else buildNumber = null
            }

        var errorMessage: String? = null

        /**
         * The setter stores the server value, but reads return it only while hasData is true and
         * otherwise fall back to the app's local build.
         */
        var buildNumber: String? = null
            get() {
                if (hasData) return field
                else return AppDelegate.appDelegateInstance.build
            }

        private var job: Deferred<Unit>? = null

        /**
         * Keys are string resource ids and values are display text; reading this before any fetch
         * has assigned it throws UninitializedPropertyAccessException.
         */
        lateinit var productDetailsData: Map<Int, String>

        suspend fun fetchServerDetails() {
            // Builds below 14780 skip the product metadata request
            if (AppDelegate.appDelegateInstance.build.toInt() < 14780) {
                buildNumber = AppDelegate.appDelegateInstance.build
                hasData = true
                productDetailsData = mapOf(R.string.apm_build_no to AppDelegate.appDelegateInstance.build)
                return
            }
            // Waiting on the previous request keeps concurrent callers from starting a second one;
            // if that request was cancelled, await throws CancellationException here.
            job?.await()
            if (hasData)
                return
            // coroutineScope suspends until the async child completes, so callers see the updated
            // state when this returns.
            coroutineScope {
                job = async {
                    try {
                        val connectivityManager = AppDelegate.appDelegateInstance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                        if (!connectivityManager.isNetworkAvailable) {
                            hasData = false
                            errorMessage = "No Internet"
                            return@async
                        }
                        val serverResponse = withContext(Dispatchers.IO) { JSONObject(API.service.getProductMeta()) }
                        // A missing errors array yields an empty string, which counts as no error.
                        val errorString = serverResponse.optJSONArray("errors")?.optJSONObject(0)?.optString("message") ?: ""
                        val metaData = serverResponse.optJSONArray("data")?.optJSONObject(0)
                        if (errorString.isEmpty() && serverResponse.optString("message") == "success" && metaData != null) {
                            // Dots are stripped, so "2.1.0" becomes "210".
                            val serverBuildNumber = metaData.optString("buildNumber").replace(".", "")
                            buildNumber = serverBuildNumber
                            if(serverBuildNumber != AppDelegate.appDelegateInstance.build)
                                AppDelegate.appDelegateInstance.prefWriteBuildNumber(serverBuildNumber)
                            productDetailsData = mapOf(
                                    R.string.apm_license_type to metaData.optString("licenseType", "-"),
                                    R.string.apm_expires_on to metaData.optString("licenseExpiry", "-"),
                                    R.string.apm_installation_type to metaData.optString("installationType", "-"),
                                    R.string.apm_build_no to serverBuildNumber
                            )
                            // Set last, so the success state appears only after buildNumber and
                            // the map are filled.
                            hasData = true
                        } else {
                            hasData = false
                            // May be empty when the message is not "success" or data is missing.
                            errorMessage = errorString
                        }
                    } catch (e: Exception) {
                        hasData = false
                        errorMessage = getCustomExceptionMessage(e)
                    }
                }
            }
        }

        fun cancelOngoingJob() {
            job?.cancel()
            job = null
        }

    }
}
