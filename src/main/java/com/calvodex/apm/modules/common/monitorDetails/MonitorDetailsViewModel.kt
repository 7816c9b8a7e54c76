/*
 * Loads one monitor's details from the server, publishes them with a status through LiveData, and
 * runs manage, unmanage, suppress and poll-now actions on the same monitor. fetchMonitorDetails
 * checks connectivity, calls the details endpoint and maps the first result object into a
 * MonitorDetails, or posts ERROR or NO_INTERNET and keeps the message in exceptionMessage.
 * monitorAction depends on an earlier successful fetch, because it reads resourceID and, for
 * "manage", the managed flag held in data. When an action returns response code 4000, it logs an
 * analytics event and refetches the details without the loading effect.
 */
package com.calvodex.apm.modules.common.monitorDetails

import android.content.Context
import android.net.ConnectivityManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calvodex.apm.api.API
import com.calvodex.apm.api.ApiResult
import com.calvodex.apm.modules.common.monitorDetails.models.MonitorDetails
import com.calvodex.apm.utils.api_utils.getCustomExceptionMessage
import com.calvodex.apm.utils.application.AppDelegate
import com.calvodex.apm.utils.kotlin_extensions.isNetworkAvailable
import com.calvodex.apm.utils.kotlin_extensions.optStringCaseInsensitive
import com.zoho.apptics.analytics.AppticsEvents
import com.zoho.apptics.analytics.ZAEvents
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject

class MonitorDetailsViewModel : ViewModel() {
    /**
     * Each emission pairs a status with details, and the details are non-null only alongside
     * SUCCESS.
     */
    val data = MutableLiveData<Pair<ApiResult, MonitorDetails?>>()
    /**
     * Starts true so observers show loading before the first fetch, and it changes only when
     * simulateLoadingEffect is true.
     */
    val loading = MutableLiveData(true)
    /**
     * Assigned only from a successful fetch, so calling monitorAction before one throws an
     * UninitializedPropertyAccessException, which its catch turns into ERROR.
     */
    lateinit var resourceID: String
    /**
     * Holds the server message or the mapped exception text from the latest fetch, or stays empty
     * after a clean success.
     */
    var exceptionMessage = ""

    /**
     * monitorAction passes false to refresh silently, which skips both the delay and the loading
     * toggles.
     */
    fun fetchMonitorDetails(resourceID: String, simulateLoadingEffect: Boolean = true) {
        if(simulateLoadingEffect) {
            loading.value = true
        }

        viewModelScope.launch {
            //added delay to simulate loading effect
            if(simulateLoadingEffect) {
                delay(API.DELAY)
            }
            try {
                val connectivityManager =
                    AppDelegate.getAppDelegateInstance()
                        .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                if (!isNetworkAvailable(connectivityManager)) {
                    data.value = Pair(ApiResult.NO_INTERNET, null)
                } else {

                    //response
                    val response = JSONObject(API.service.fetchMonitorDetails(resourceID = resourceID))
                    // The code is read as text; a missing key gives "0", which fails the 4000
                    // check, and non-numeric text throws NumberFormatException, which ends in
                    // ERROR.
                    val responseCode = response.optString("response-code", "0").toInt()

                    // A missing "response" object or "result" array throws through !! and is
                    // reported as ERROR by the catch.
                    val filteredResponse = response.optJSONObject("response")!!
                    val responseDetails = filteredResponse.optJSONArray("result")!!
                    // Only the first element of the result array is used.
                    val responseDetailsJson = responseDetails.optJSONObject(0) //accessing inner response object

                    //getting error message
                    var errorMessage = responseDetailsJson.optStringCaseInsensitive("message", "")
                    // Both keys are tried so that either spelling of the error field counts as a
                    // failure.
                    if(errorMessage.isEmpty()){
                        //fall back to the "ErrorMessage" key
                        errorMessage = responseDetailsJson.optString("ErrorMessage", "")
                    }
                    exceptionMessage = errorMessage


                    // Success needs both code 4000 and an empty message; for example, code 4000
                    // with message "x" still yields ERROR.
                    if (responseCode == 4000) {
                        if(errorMessage.isEmpty()){
                            val monitorDetails = MonitorDetails()

                            monitorDetails.resourceID = responseDetailsJson.optString("RESOURCEID")
                            monitorDetails.img = responseDetailsJson.optString("IMAGEPATH")
                            monitorDetails.displayName = responseDetailsJson.optString("DISPLAYNAME")
                            monitorDetails.type = responseDetailsJson.optString("TYPE")
                            monitorDetails.availability = responseDetailsJson.optInt("AVAILABILITYSEVERITY", 0)
                            monitorDetails.health = responseDetailsJson.optInt("HEALTHSEVERITY", 0)
                            monitorDetails.todayAvailPercent = responseDetailsJson.optString("TODAYAVAILPERCENT")
                            monitorDetails.rootCauseAnalysis = responseDetailsJson.optString("HEALTHMESSAGE")
                            monitorDetails.managed = responseDetailsJson.optBoolean("MANAGED")
                            monitorDetails.resourceHostName = responseDetailsJson.optString("RESOURCENAME")
                            monitorDetails.lastPolledTime = responseDetailsJson.optString("LASTPOLLEDTIME")
                            // Wraps the raw array text in an object under "data"; a missing
                            // Attribute key gives {"data":[]}.
                            monitorDetails.performanceAttributes = "{\"data\":" + responseDetailsJson.optString("Attribute", "[]") + "}"
                            monitorDetails.childMonitors = "{\"data\":" + responseDetailsJson.optString("CHILDMONITORS", "[]") + "}"
                            // "-1" marks a metric that is absent from the response.
                            monitorDetails.cpuUsage = responseDetailsJson.optString("CPUUTIL", "-1")
                            monitorDetails.memoryUsage = responseDetailsJson.optString("PHYMEMUTIL", "-1")
                            monitorDetails.diskUsage = responseDetailsJson.optString("DISKUTIL", "-1")

                            // The qualifier assigns the property instead of the parameter of the
                            // same name.
                            this@MonitorDetailsViewModel.resourceID = monitorDetails.resourceID

                            data.value = Pair(ApiResult.SUCCESS, monitorDetails)
                        }else{
                            data.value = Pair(ApiResult.ERROR, null)
                        }
                    } else {
                        data.value = Pair(ApiResult.ERROR, null)
                    }
                }
            } catch (exception: Exception) {
                exceptionMessage = getCustomExceptionMessage(exception)
                data.value = Pair(ApiResult.ERROR, null)
            }
            // This runs after success, error or exception alike, because it sits outside the
            // try/catch.
            if(simulateLoadingEffect) {
                loading.value = false
            }
        }
    }

    /**
     * Calls the monitor action API, and returns the response message, or the error message, to the invoked function.
    **/
    suspend fun monitorAction(action: String, timeInMillis: Long? = null, suppressAlerts: Int = 0): Pair<ApiResult, String> {
        try {
            val connectivityManager =
                AppDelegate.getAppDelegateInstance().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            if (!isNetworkAvailable(connectivityManager)) {
                // This also clears the shown details to null for observers, not just the returned
                // result.
                data.value = Pair(ApiResult.NO_INTERNET, null)
                return Pair(ApiResult.NO_INTERNET, "")
            }

            //added delay to simulate loading effect
            delay(API.DELAY_ACTION)

            //response
            val response = when(action){
                "manage" -> {
                    // managed true means this request unmanages; with no loaded details, !! throws
                    // and the catch returns ERROR.
                    if(data.value!!.second!!.managed){
                        JSONObject(API.service.unmanageMonitor(resourceID = resourceID, timestamp = timeInMillis, suppresstype = suppressAlerts))
                    }else{
                        JSONObject(API.service.manageMonitor(resourceID = resourceID))
                    }
                }
                "suppress" -> {
                    // Suppress uses the unmanage endpoint with the caller's timestamp and suppress
                    // type.
                    JSONObject(API.service.unmanageMonitor(resourceID = resourceID, timestamp = timeInMillis, suppresstype = suppressAlerts))
                }
                else -> {
                    // Any other action string, including "poll_now", triggers a poll.
                    JSONObject(API.service.monitorPollNow(resourceID = resourceID))
                }
            }


            // The action response has the same envelope as the details response, so it is parsed
            // the same way.
            val responseCode = response.optString("response-code", "0").toInt()
            val filteredResponse = response.optJSONObject("response")!!
            val responseDetails = filteredResponse.optJSONArray("result")!!
            val responseDetailsJson = responseDetails.optJSONObject(0) //accessing inner response object

            //getting response message
            val errorMessage = responseDetailsJson.optStringCaseInsensitive("message", "")

            if (responseCode == 4000) {
                when(action){
                    "poll_now" -> AppticsEvents.addEvent(ZAEvents.MonitorDetails.pollNow)
                    "manage" -> {
                        // The managed flag still holds its value from before the action, since the
                        // refetch comes later, so the event names the action that was taken.
                        if(data.value?.second?.managed == true){
                            AppticsEvents.addEvent(ZAEvents.MonitorDetails.unManage)
                        } else {
                            AppticsEvents.addEvent(ZAEvents.MonitorDetails.manage)
                        }
                    }
                    "suppress" -> AppticsEvents.addEvent(ZAEvents.MonitorDetails.suppress)
                }
                // The refetch is launched in viewModelScope and is not awaited, so the result
                // returns before the new details arrive.
                fetchMonitorDetails(resourceID, false)
                return Pair(ApiResult.SUCCESS, errorMessage)
            } else {
                // The server message is attached to every failure event under the same property
                // key.
                val properties = JSONObject().apply {
                    put("monitor_actions_error", errorMessage)
                }

                when(action){
                    "poll_now" -> AppticsEvents.addEvent(ZAEvents.MonitorDetails.pollFailure, properties)
                    "manage" -> {
                        if(data.value?.second?.managed == true){
                            AppticsEvents.addEvent(ZAEvents.MonitorDetails.unManageFailure, properties)
                        } else {
                            AppticsEvents.addEvent(ZAEvents.MonitorDetails.manageFailure, properties)
                        }
                    }
                    "suppress" -> AppticsEvents.addEvent(ZAEvents.MonitorDetails.suppressFailure, properties)
                }
                return Pair(ApiResult.ERROR, errorMessage)
            }
        } catch (exception: Exception) {
            // data is left unchanged here; only the mapped exception text reaches the caller.
            return Pair(ApiResult.ERROR, getCustomExceptionMessage(exception))
        }
    }
}
