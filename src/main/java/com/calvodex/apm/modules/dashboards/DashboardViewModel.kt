package com.calvodex.apm.modules.dashboards

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calvodex.apm.api.API
import com.calvodex.apm.api.getUnsafeOkHttpClient
import com.calvodex.apm.modules.dashboards.interfaces.ResponseCallback
import com.calvodex.apm.modules.dashboards.utils.MonitorsHealthAndAvail
import com.calvodex.apm.modules.dashboards.utils.SeverityCount
import com.calvodex.apm.modules.dashboards.utils.getSeverityCount
import com.calvodex.apm.modules.dashboards.utils.monitorsHealthAvailabilityCategory
import com.calvodex.apm.modules.groups.groupDetailsOf
import com.calvodex.apm.modules.groups.models.GroupDetails
import com.calvodex.apm.modules.infrastructure.infrastructureDetailsOf
import com.calvodex.apm.modules.infrastructure.models.InfrastructureDetails
import com.calvodex.apm.utils.application.AppDelegate
import com.calvodex.apm.utils.kotlin_extensions.optStringCaseInsensitive
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Loads the dashboard's three sources and hands each one to the registered callback as soon as it
 * arrives: request 1 the alarms (ListAlarms), request 2 the monitor types (ListMonitorTypes)
 * together with every monitor (ListMonitor, type all), request 3 the monitor groups
 * (ListMonitorGroups). A result is the checked "result" array (request 2: an object holding both
 * arrays); a reply with another code or a message is handed on as an exception.
 */
class DashboardViewModel : ViewModel() {

    /**
     * Only one callback is held, and registering replaces the previous one. Results that arrive
     * while it is null are dropped.
     */
    private var responseCallback: ResponseCallback? = null

    fun registerResponseCallback(callback: ResponseCallback) {
        responseCallback = callback
    }

    /**
     * Any reply from the server root counts as reachable; only a failed connection (10 s) does
     * not.
     */
    fun checkServerReachability(callback: (Boolean) -> Unit) {
        // A new Retrofit instance is built for each check from the current serverBaseURL, so a
        // changed server address takes effect on the next call.
        Retrofit.Builder()
            .baseUrl(AppDelegate.appDelegateInstance.serverBaseURL)
            .client(getUnsafeOkHttpClient(10))
            .build()
            .create(DummyApiService::class.java)
            .checkServerReachability()
            .enqueue(object : Callback<Void> {
                // Any HTTP status, including 4xx and 5xx, counts as reachable.
                override fun onResponse(call: Call<Void>, response: Response<Void>) {
                    callback(true)
                }

                override fun onFailure(call: Call<Void>, t: Throwable) {
                    callback(false)
                }
            })
    }

    /**
     * Each request runs in its own coroutine, so the three callbacks may arrive in any order. In
     * request 2, monitors are fetched only after monitor types succeed, and a failure in either
     * fails the whole request.
     */
    fun fetchData() {
        request(1) { resultArray(API.service.fetchAlarms()).toString() }
        request(2) {
            JSONObject()
                .put("monitorTypes", resultArray(API.service.fetchMonitorTypes()))
                .put("monitors", resultArray(API.service.fetchMonitors(type = "all")))
                .toString()
        }
        request(3) { resultArray(API.service.fetchMonitorGroups()).toString() }
    }

    private fun request(requestId: Int, call: suspend () -> String) {
        viewModelScope.launch {
            // Built before the call so the callback always gets the requestId. Exactly one of
            // result and exception ends up set.
            val requestResult = RequestResult(requestId, null, null)
            try {
                requestResult.result = call()
            } catch (e: Exception) {
                requestResult.exception = e
            }
            responseCallback?.onResponseReceived(
                requestResult.requestId,
                requestResult.result,
                requestResult.exception
            )
        }
    }

    /**
     * The list of an /AppManager/json reply: code 4000, a non-empty result and no message in its
     * first entry.
     */
    private fun resultArray(response: String): JSONArray {
        val res = JSONObject(response)
        // A missing code reads as "0" and fails the 4000 check below. A non-numeric code throws
        // NumberFormatException, which is handed on like any other failure.
        val responseCode = res.optString("response-code", "0").toInt()
        val result = res.optJSONObject("response")?.optJSONArray("result")
        // Checked before the code and message. An empty result is "No Data Available" even when
        // the code is 4000.
        if (result == null || result.length() == 0) throw Exception("No Data Available")
        val message = result.optJSONObject(0)?.optStringCaseInsensitive("message", "") ?: ""
        // Code 4000 with no message returns the array. Code 4000 whose first entry has a message
        // throws that message. Code 4001 with no message throws "No Data Available".
        if (responseCode != 4000 || message != "") throw Exception(message.ifEmpty { "No Data Available" })
        return result
    }

    fun parseRecentAlarmsData(result: String): SeverityCount {
        return getSeverityCount(JSONArray(result))
    }

    /**
     * The monitor types as infrastructure rows, and the monitors counted by health and
     * availability; null when the result can't be read.
     */
    fun parseMonitorType(result: String): Pair<List<InfrastructureDetails>, MonitorsHealthAndAvail>? {
        return try {
            val res = JSONObject(result)
            // getJSONArray throws if the key is missing, and that lands in the catch and returns
            // null.
            val monitorTypes = res.getJSONArray("monitorTypes")
            val infrastructureList = mutableListOf<InfrastructureDetails>()
            for (i in 0 until monitorTypes.length()) {
                val jsonObject = monitorTypes.getJSONObject(i)
                infrastructureList.add(infrastructureDetailsOf(jsonObject))
            }
            val monitors = res.getJSONArray("monitors")
            val monitorList = (0 until monitors.length()).map { monitors.getJSONObject(it) }
            val monitorsHealthAndAvail = monitorsHealthAvailabilityCategory(monitorList)
            // total is set after categorising, from the number of monitors parsed. For example, 12
            // monitor entries give a total of 12.
            monitorsHealthAndAvail.total = monitorList.size
            Pair(infrastructureList, monitorsHealthAndAvail)
        } catch (e: Exception) {
            // One unreadable entry makes the whole result null, not a partial list.
            null
        }
    }

    fun parseMonitorGroups(result: String): List<GroupDetails>? {
        return try {
            val groups = JSONArray(result)
            (0 until groups.length()).map {
                groupDetailsOf(groups.getJSONObject(it))
            }
        } catch (e: Exception) {
            // One unreadable group makes the whole list null, not a shorter list.
            null
        }
    }
}
