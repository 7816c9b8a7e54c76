/*
 * Fetches update data for the rating, in-app update, remote config and cross-promotion modules and
 * exposes it through LiveData. fetchAndDispatchUpdates runs at most once a minute. It builds a
 * JWT-encoded request carrying the stored flag time and hands the response to publishResult.
 * publishResult merges each returned module section into a JSON cache in SharedPreferences, and
 * falls back to the cached section when a module is missing from the response.
 * fetchUpdatesForModule fetches a single module with flag time 0 and returns that section
 * directly, without touching the cache or LiveData. Both fetch paths hold the same mutex, so their
 * requests run one at a time.
 */
package com.zoho.apptics.core

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import androidx.lifecycle.MutableLiveData
import com.zoho.apptics.core.AppticsModule.Companion.currentVersionArchived
import com.zoho.apptics.core.AppticsModule.Companion.locale
import com.zoho.apptics.core.AppticsModule.Companion.timeZoneString
import com.zoho.apptics.core.AppticsModule.Modules
import com.zoho.apptics.core.AppticsModule.Modules.CROSS_PROMOTION
import com.zoho.apptics.core.AppticsModule.Modules.IN_APP_RATING
import com.zoho.apptics.core.AppticsModule.Modules.IN_APP_UPDATE
import com.zoho.apptics.core.AppticsModule.Modules.REMOTE_CONFIG
import com.zoho.apptics.core.device.AppticsDeviceManager
import com.zoho.apptics.core.network.AppticsNetwork
import com.zoho.apptics.core.network.AppticsResponse
import com.zoho.apptics.core.network.AppticsResponse.Companion.apiFailureResponse
import com.zoho.apptics.core.network.AppticsService
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Lives as long as its owner; the throttle timestamp and the published-once flag are in memory
 * only, while the flag time and the cache persist in preferences.
 */
internal class AppticsModuleUpdates(
        private val context: Context,
        private val preferences: SharedPreferences,
        private val appticsDeviceManager: AppticsDeviceManager,
        private val appticsNetwork: AppticsNetwork
) {

    /**
     * Zero means no fetch has completed in this instance yet, so the first call to
     * fetchAndDispatchUpdates is never throttled.
     */
    private var lastFetchedTimeStamp: Long = 0
    /**
     * Shared by both fetch methods so a single-module fetch and a full fetch never send requests
     * at the same time.
     */
    private val updatesMutex = Mutex()

    /**
     * Persisted flag time sent with full fetches. It is reset to 0 when a requested module id is
     * missing from the last saved list, and set to the call's start time after each successful
     * publish.
     */
    private var flagTime: Long
        get() = preferences.getLong("getUpdatesFlagTime", 0)
        set(value) = preferences.edit().putLong("getUpdatesFlagTime", value).apply()

    /**
     * Turns true after the first publishResult of any outcome. After that, failures leave the
     * LiveData values as they are instead of posting nulls.
     */
    private val properValuesSetStatus = AtomicBoolean(false)

    /**
     * Updated with postValue, so these can be set from the IO dispatcher.
     */
    val rateUsResponse = MutableLiveData<JSONObject?>()
    val appUpdatesResponse = MutableLiveData<JSONObject?>()
    val remoteConfigResponse = MutableLiveData<JSONObject?>()
    val crossPromoResponse = MutableLiveData<JSONObject?>()

    /**
     * Returns null when offline, when there is no device info, when the request fails, or when the
     * module is neither IN_APP_UPDATE nor REMOTE_CONFIG.
     */
    suspend fun fetchUpdatesForModule(module: Modules): JSONObject? {
        if (!isConnected(context)) return null
        return withContext(Dispatchers.IO) {
            updatesMutex.withLock {
                // Returning here leaves withLock through its finally block, so the mutex is still
                // released.
                val deviceInfo = appticsDeviceManager.getCurrentDeviceInfo() ?: return@withContext null
                val updatesResponse = appticsNetwork.makeNetworkRequestWithAuth(deviceInfo.rowId) { retrofit, accessToken, devInfo, _ ->
                    val reqJson = JSONObject().apply {
                        put("appversionid", devInfo.appticsAppVersionId)
                        put("osversionid", devInfo.osVersionId)
                        // Always 0 here rather than the stored flagTime; this path never updates
                        // flagTime, updatesFetchedFor or the cache.
                        put("flagtime", 0L)
                        put("apilevel", Build.VERSION.SDK_INT)
                        put("languagecode", locale?.toString() ?: getDeviceLocale(context))
                        put("moduleids", listOf(module.moduleId))
                    }
                    retrofit.create(AppticsService::class.java).getUpdates(
                            "Bearer $accessToken",
                            devInfo.appticsMapId,
                            devInfo.appticsApid,
                            getJwtEncodedPayload(context, reqJson.toString()))
                }
                return@withContext if (updatesResponse.isSuccess()) {
                    // Looks up the literal keys "appupdate" and "remoteconfig" in the response
                    // data.
                    if (module == IN_APP_UPDATE && updatesResponse.dataJson.has("appupdate"))
                        updatesResponse.dataJson.getJSONObject("appupdate")
                    else if (module == REMOTE_CONFIG && updatesResponse.dataJson.has("remoteconfig"))
                        updatesResponse.dataJson.getJSONObject("remoteconfig")
                    else null
                } else null
            }
        }
    }

    suspend fun fetchAndDispatchUpdates() {
        if (!isConnected(context)) {
            // Offline before anything has been published: a failure response makes observers
            // receive null for every module, so they do not wait forever.
            if(!properValuesSetStatus.get()) publishResult(apiFailureResponse(), listOf(), 0)
            return
        }
        withContext(Dispatchers.IO) {
            updatesMutex.withLock {
                // Example: a fetch finished at 100_000 and now is 130_000, so the difference is
                // 30_000 and the call returns without publishing anything.
                if (lastFetchedTimeStamp == 0L || (getCurrentTime() - lastFetchedTimeStamp) >= 60_000L) {//greater than or equal to 1 min
                    // Only modules whose getModuleId is non-null are requested.
                    val moduleIds: MutableList<Int> = ArrayList()
                    AppticsModule.getModuleId(IN_APP_RATING)?.let { moduleIds.add(it) }
                    AppticsModule.getModuleId(REMOTE_CONFIG)?.let { moduleIds.add(it) }
                    AppticsModule.getModuleId(IN_APP_UPDATE)?.let { moduleIds.add(it) }
                    AppticsModule.getModuleId(CROSS_PROMOTION)?.let {
                        moduleIds.add(it)
                    }

                    // Comma-joined ids saved by the last successful publish. If a requested id
                    // does not appear there, the request is sent with flag time 0.
                    val updatesFetchedFor = preferences.getString("updatesFetchedFor", "") ?: ""
                    moduleIds.forEach {
                        if (!updatesFetchedFor.contains("$it")) flagTime = 0L
                    }

                    val deviceInfo = appticsDeviceManager.getCurrentDeviceInfo() ?: run {
                        // With no device info the request cannot be authenticated, so this is
                        // handled the same way as being offline.
                        if(!properValuesSetStatus.get()) publishResult(apiFailureResponse(), listOf(), 0)
                        return@withContext
                    }
                    // Taken before the request, so the flag time stored on success marks when the
                    // call started, not when it finished.
                    val callTimeStamp = getCurrentTime()
                    val updatesResponse = appticsNetwork.makeNetworkRequestWithAuth(deviceInfo.rowId) { retrofit, accessToken, devInfo, _ ->
                        val json = JSONObject().apply {
                            put("appversionid", devInfo.appticsAppVersionId)
                            put("osversionid", devInfo.osVersionId)
                            put("flagtime", flagTime)
                            put("apilevel", Build.VERSION.SDK_INT)
                            put("languagecode", locale?.toString() ?: getDeviceLocale(context))
                            put("moduleids", moduleIds)
                        }
                        retrofit.create(AppticsService::class.java).getUpdates(
                                "Bearer $accessToken",
                                devInfo.appticsMapId,
                                devInfo.appticsApid,
                                getJwtEncodedPayload(context, json.toString()))
                    }

                    // Set whether or not the call succeeded, so a failed request also blocks
                    // retries for a minute.
                    lastFetchedTimeStamp = getCurrentTime()

                    publishResult(updatesResponse, moduleIds, callTimeStamp)
                }
            }
        }
    }

    /**
     * Overwrites one module's section in the cached JSON; the caller writes the whole object back
     * afterwards.
     */
    private fun JSONObject.updatePrevResponse(module: Modules, resp: JSONObject) {
        remove(module.key)
        put(module.key, resp)
    }

    /**
     * Callers reach this only while holding updatesMutex, or when offline, where the flag only
     * causes null posts.
     */
    private fun publishResult(response: AppticsResponse, fetchedModules: List<Int>, callTimeStamp: Long) {
        if (response.isSuccess()) {
            // A null cache means this is the first success, so the whole response is stored as the
            // cache. prevUpdatesInfo then stays null, so no merge or rewrite happens below.
            val prevUpdatesInfo = preferences.getString("updatesInfo", null)?.let { JSONObject(it) }
            //Updates info is stored for the first time if it is not present in shared preference
            if (prevUpdatesInfo == null)
                preferences.edit().putString("updatesInfo", response.dataJson.toString()).apply()
            flagTime = callTimeStamp
            // Example: fetched ids [3, 7] are saved as "3,7" and checked on the next full fetch.
            preferences.edit().putString("updatesFetchedFor", fetchedModules.joinToString(",")).apply()

            if (response.dataJson.has("timezone")) {
                // Server-supplied values stored in AppticsModule's companion for use elsewhere.
                timeZoneString = response.dataJson.getString("timezone")
            }

            if (response.dataJson.has("versionarchivestatus")) {
                currentVersionArchived = response.dataJson.getBoolean("versionarchivestatus")
            }

            // For each module: if a section is present it is posted and merged into the cache;
            // otherwise the cached section is posted, or null if there is none.
            with(response.dataJson) {
                if (has(IN_APP_RATING.key)) {
                    getJSONObject(IN_APP_RATING.key).apply {
                        rateUsResponse.postValue(this)
                        //If prior info was stored incrementally update it.
                        prevUpdatesInfo?.updatePrevResponse(IN_APP_RATING, this)
                    }
                } else {
                    if (prevUpdatesInfo != null && prevUpdatesInfo.has(IN_APP_RATING.key)) {
                        val resp = prevUpdatesInfo.getJSONObject(IN_APP_RATING.key)
                        rateUsResponse.postValue(resp)
                    } else rateUsResponse.postValue(null)
                }
                if (has(IN_APP_UPDATE.key)) {
                    getJSONObject(IN_APP_UPDATE.key).apply {
                        appUpdatesResponse.postValue(this)
                        prevUpdatesInfo?.updatePrevResponse(IN_APP_UPDATE, this)
                    }
                } else {
                    if (prevUpdatesInfo != null && prevUpdatesInfo.has(IN_APP_UPDATE.key)) {
                        val resp = prevUpdatesInfo.getJSONObject(IN_APP_UPDATE.key)
                        appUpdatesResponse.postValue(resp)
                    } else appUpdatesResponse.postValue(null)
                }

                if (has(REMOTE_CONFIG.key)) {
                    getJSONObject(REMOTE_CONFIG.key).apply {
                        remoteConfigResponse.postValue(this)
                        prevUpdatesInfo?.updatePrevResponse(REMOTE_CONFIG, this)
                    }
                } else {
                    if (prevUpdatesInfo != null && prevUpdatesInfo.has(REMOTE_CONFIG.key)) {
                        val resp = prevUpdatesInfo.getJSONObject(REMOTE_CONFIG.key)
                        remoteConfigResponse.postValue(resp)
                    } else remoteConfigResponse.postValue(null)
                }

                if (has(CROSS_PROMOTION.key)) {
                    getJSONObject(CROSS_PROMOTION.key).apply {
                        crossPromoResponse.postValue(this)
                        prevUpdatesInfo?.updatePrevResponse(CROSS_PROMOTION, this)
                    }
                } else {
                    if (prevUpdatesInfo != null && prevUpdatesInfo.has("crosspromo")) {
                        val resp = prevUpdatesInfo.getJSONObject("crosspromo")
                        crossPromoResponse.postValue(resp)
                    } else crossPromoResponse.postValue(null)
                }
            }

            // Persists the merged cache, so sections missing from later responses can still be
            // served.
            prevUpdatesInfo?.let {
                preferences.edit().putString("updatesInfo", it.toString()).apply()
            }
        } else {
            // Before the first publish, a failure posts nulls so observers get an answer; later
            // failures keep the last good values.
            if(!properValuesSetStatus.get()) {
                rateUsResponse.postValue(null)
                appUpdatesResponse.postValue(null)
                remoteConfigResponse.postValue(null)
                crossPromoResponse.postValue(null)
            }
        }
        // Set after both outcomes.
        properValuesSetStatus.set(true)
    }
}
