/*
 * Loads one resource's alarm from the server and runs acknowledge, clear and unacknowledge actions
 * on it, publishing outcomes through LiveData. fetchAlarmDetails launches a coroutine that calls
 * callSuspendFunc, which checks connectivity, parses the JSON reply and posts a Pair of ApiResult
 * and AlarmDetailsExtended to data. callSuspendFunc stores entity and resourceID on success, and
 * alarmOperation reads both, so a successful fetch must come before any action. A successful
 * action reloads the details, and each action outcome is recorded as an analytics event.
 */
package com.calvodex.apm.modules.common.alarmDetails

import android.content.Context
import android.net.ConnectivityManager
import android.util.Pair
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calvodex.apm.api.API
import com.calvodex.apm.api.ApiResult
import com.calvodex.apm.modules.common.alarmDetails.models.AlarmDetailsExtended
import com.calvodex.apm.utils.api_utils.getCustomExceptionMessage
import com.calvodex.apm.utils.application.AppDelegate
import com.calvodex.apm.utils.kotlin_extensions.isNetworkAvailable
import com.calvodex.apm.utils.kotlin_extensions.optStringCaseInsensitive
import com.zoho.apptics.analytics.AppticsEvents
import com.zoho.apptics.analytics.ZAEvents
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject

class AlarmDetailsViewModel : ViewModel() {
    /**
     * The second element is null whenever the first is not SUCCESS, so observers must check the
     * result before using the details.
     */
    val data = MutableLiveData<Pair<ApiResult, AlarmDetailsExtended>>()
    /**
     * Starts true so the screen shows loading before the first fetch completes.
     */
    val loading = MutableLiveData(true)

    /**
     * Assigned only by a successful fetch; reading it or entity earlier throws
     * UninitializedPropertyAccessException, which alarmOperation catches and returns as ERROR.
     */
    lateinit var resourceID: String
    lateinit var entity: String
    /**
     * Holds the server message from the last fetch or the mapped exception text; it is left
     * unchanged when the network check fails.
     */
    var exceptionMessage = ""

    /**
     * With false, there is no delay and the loading flag is never touched, so the caller owns any
     * spinner state.
     */
    fun fetchAlarmDetails(resourceID: String, simulateLoadingEffect: Boolean = true) {
        if (simulateLoadingEffect) {
            loading.value = true
        }
        // viewModelScope runs on the main thread, which setting LiveData.value requires.
        viewModelScope.launch {
            if (simulateLoadingEffect) {
                delay(API.DELAY)
            }
            callSuspendFunc(resourceID)
            if (simulateLoadingEffect) {
                loading.value = false
            }

        }
    }

    private suspend fun callSuspendFunc(resourceID: String) {
        try {
            val cm =
                AppDelegate.appDelegateInstance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            if (!cm.isNetworkAvailable()) {
                data.value = Pair(ApiResult.NO_INTERNET, null)
                return
            }
            /*only the resource is passed; the other filters keep their defaults*/
            val rawData =
                API.service.fetchAlarms(resourceID = resourceID)
            val jsonRoot = JSONObject(rawData)
            // A missing code defaults to "0", which fails the 4000 check below; a non-numeric code
            // throws NumberFormatException and ends in the catch block.
            val responseErrorCode = jsonRoot.optString("response-code", "0").toInt()

            // A missing response, result array or first element throws NullPointerException, which
            // the catch turns into ERROR.
            val response = jsonRoot.optJSONObject("response")!!
            val resultArray = response.optJSONArray("result")!!
            val resultObject = resultArray.optJSONObject(0)!!

            exceptionMessage = resultObject.optStringCaseInsensitive("message", "")
            // Success needs both code 4000 and an empty message; a 4000 reply that carries a
            // message still counts as an error.
            if (responseErrorCode == 4000) {

                if (exceptionMessage == "") {
                    val resourceID = resultObject.optString("RESOURCEID")
                    val imagePath = resultObject.optString("IMAGEPATH")
                    val displayName = resultObject.optString("DISPLAYNAME")
                    val type = resultObject.optString("TYPE")
                    val typeDisplayName = resultObject.optString("TYPEDISPLAYNAME")
                    // Missing numeric fields become 0 here and for MODTIME below, instead of
                    // failing the parse.
                    val healthSeverity = resultObject.optInt("HEALTHSEVERITY", 0)
                    val technician = resultObject.optString("TECHNICIAN")
                    val modTime = resultObject.optLong("MODTIME")
                    val message = resultObject.optString("MESSAGE")
                    val shortMessage = resultObject.optString("SHORTMESSAGE")
                    val attributeID = resultObject.optString("ATTRIBUTEID")

                    val alarmDetails = AlarmDetailsExtended(
                        resourceID,
                        imagePath,
                        displayName,
                        type,
                        typeDisplayName,
                        healthSeverity,
                        modTime,
                        technician,
                        message,
                        shortMessage,
                        attributeID
                    )
                    // These copies are what alarmOperation sends and reloads with.
                    entity = alarmDetails.entity
                    this.resourceID = alarmDetails.resourceID

                    data.value = Pair(ApiResult.SUCCESS, alarmDetails)
                } else {
                    data.value = Pair(ApiResult.ERROR, null)
                }

            } else {
                data.value = Pair(ApiResult.ERROR, null)
            }

        } catch (e: Exception) {
            exceptionMessage = getCustomExceptionMessage(e)
            data.value = Pair(ApiResult.ERROR, null)
        }
    }

    /**
     * Must be called from a main-thread coroutine, because it sets data directly and through
     * callSuspendFunc.
     */
    suspend fun alarmOperation(action: String): Pair<ApiResult, String> {
        return try {
            val cm =
                AppDelegate.appDelegateInstance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            if (!cm.isNetworkAvailable()) {
                // Posting NO_INTERNET to data as well lets the details observer show the offline
                // state, while the caller gets an empty message.
                data.value = Pair(ApiResult.NO_INTERNET, null)
                return Pair(ApiResult.NO_INTERNET, "")
            }
            delay(API.DELAY_ACTION)

            // Builds from 15780 on take the action as a POST request, older ones as GET
            val res =
                if (AppDelegate.appDelegateInstance.build.toInt() >= 15780) {
                    API.service.alarmAction(
                        action = action,
                        entity = entity
                    )
                } else {
                    API.service.alarmActionGET(
                        action = action,
                        entity = entity
                    )
                }

            val jsonRoot = JSONObject(res)
            val responseErrorCode = jsonRoot.optString("response-code", "0").toInt()
            val response = jsonRoot.optJSONObject("response")!!
            val resultArray = response.optJSONArray("result")!!
            val resultObject = resultArray.optJSONObject(0)!!
            val message =
                resultObject.optStringCaseInsensitive("message", "")

            // The server message is logged under alarms_actions_error; an action name outside the
            // three below logs nothing but still returns ERROR.
            if (responseErrorCode != 4000) {
                var errorObject = JSONObject()
                errorObject.put("alarms_actions_error", message)
                when (action) {
                    "PickupAlarm" -> {
                        AppticsEvents.addEvent(ZAEvents.AlarmDetails_APM.ZA_NOTIFY_ALARMS_DETAILS_ACK_FAILURE, errorObject)
                    }

                    "ClearAlarm" -> {
                        AppticsEvents.addEvent(ZAEvents.AlarmDetails_APM.ZA_NOTIFY_ALARMS_DETAILS_CLEAR_FAILURE, errorObject)
                    }

                    "UnpickupAlarm" -> {
                        AppticsEvents.addEvent(ZAEvents.AlarmDetails_APM.ZA_NOTIFY_ALARMS_DETAILS_UNACK_FAILURE, errorObject)
                    }
                }
                return Pair(ApiResult.ERROR, message)
            }
            // The reload posts its own outcome to data; if it fails, this method still returns
            // SUCCESS for the action itself.
            callSuspendFunc(resourceID)
            when (action) {
                "PickupAlarm" -> {
                    AppticsEvents.addEvent(ZAEvents.AlarmDetails_APM.Acknowledge)

                }

                "ClearAlarm" -> {
                    AppticsEvents.addEvent(ZAEvents.AlarmDetails_APM.Clear)

                }

                "UnpickupAlarm" -> {
                    AppticsEvents.addEvent(ZAEvents.AlarmDetails_APM.UnAcknowledge)

                }
            }
            Pair(ApiResult.SUCCESS, message)

        } catch (e: Exception) {
            // Only the returned pair carries the failure here; data keeps its previous value.
            Pair(ApiResult.ERROR, getCustomExceptionMessage(e))
        }
    }
}
