/*
 * Runs an advanced search, turns the JSON reply into result items and publishes a status with an
 * optional list through data. A caller invokes advancedSearch, sees loading go true and then
 * false, and reads data. exceptionMessage holds the server message or exception text from the last
 * parsed or failed call.
 */
package com.calvodex.apm.modules.search

import android.content.Context
import android.net.ConnectivityManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calvodex.apm.api.API
import com.calvodex.apm.api.ApiResult
import com.calvodex.apm.modules.search.models.AdvancedSearchDetails
import com.calvodex.apm.utils.api_utils.getCustomExceptionMessage
import com.calvodex.apm.utils.application.AppDelegate
import com.calvodex.apm.utils.kotlin_extensions.isNetworkAvailable
import com.calvodex.apm.utils.kotlin_extensions.optStringCaseInsensitive
import com.zoho.apptics.analytics.AppticsEvents
import com.zoho.apptics.analytics.ZAEvents
import kotlinx.coroutines.launch
import org.json.JSONObject

class AdvancedSearchViewModel : ViewModel() {

    /**
     * Starts as LOADING with an empty list; after a call, the list is non-null only together with
     * SUCCESS.
     */
    val data = MutableLiveData<Pair<ApiResult, List<AdvancedSearchDetails>?>>(Pair(ApiResult.LOADING, ArrayList()))
    val loading = MutableLiveData<Boolean>()
    var exceptionMessage: String = ""



    fun advancedSearch(query: String) {

        loading.value = true

        // viewModelScope runs on the main dispatcher, so the LiveData value assignments inside the
        // coroutine are allowed.
        viewModelScope.launch {
            try {

                val connectivityManager = (AppDelegate.getAppDelegateInstance().getSystemService(Context.CONNECTIVITY_SERVICE)) as ConnectivityManager

                // Without a network, no request is made and NO_INTERNET is posted;
                // exceptionMessage keeps its previous value.
                if (connectivityManager.isNetworkAvailable()) {

                    val result = API.service.advancedSearch(query = query)

                    val json = JSONObject(result)
                    // A missing code becomes 0 and ends in ERROR; a non-numeric code throws and is
                    // caught as ERROR.
                    val responseCode = json.optString("response-code", "0").toInt()
                    // A missing response or result object throws on !!, which the catch turns into
                    // ERROR.
                    val response = json.optJSONObject("response")!!
                    val advancedSearchArray = response.optJSONArray("result")!!
                    // The first result entry is also read for a message; under code 4000, a
                    // non-empty message makes the reply ERROR instead of results.
                    val extractedMessage = advancedSearchArray.optJSONObject(0)
                    val message = extractedMessage.optStringCaseInsensitive("message", "")

                    exceptionMessage = message

                    when (responseCode) {

                        4000 -> {

                            if (message == "") {
                                AppticsEvents.addEvent(ZAEvents.APM.advancedSearch)
                                val parsedList = ArrayList<AdvancedSearchDetails>()
                                // Each entry becomes one item; the opt getters give empty strings
                                // and severity 0 for missing fields.
                                for (index in 0 until advancedSearchArray.length()) {
                                    val responseObject = advancedSearchArray.optJSONObject(index)
                                    val resourceId = responseObject.optString("ResourceId")
                                    val groupName = responseObject.optString("SubGroup")
                                    val displayName = responseObject.optString("DisplayName")
                                    val severity = responseObject.optInt("HealthSeverity")
                                    val imagePath = responseObject.optString("ImagePath")
                                    val advancedSearchDetails = AdvancedSearchDetails(resourceId, displayName, groupName, imagePath, severity)
                                    parsedList.add(advancedSearchDetails)
                                }
                                data.value = Pair(ApiResult.SUCCESS, parsedList)
                            } else {
                                data.value = Pair(ApiResult.ERROR, null)
                            }
                        }

                        // Code 4037 is logged as a search event like a success, but posts NO_DATA
                        // with no list.
                        4037 -> {
                            AppticsEvents.addEvent(ZAEvents.APM.advancedSearch)
                            data.value = Pair(ApiResult.NO_DATA, null)
                        }
                        else -> {
                            data.value = Pair(ApiResult.ERROR, null)
                        }
                    }
                } else {
                    data.value = Pair(ApiResult.NO_INTERNET, null)
                }
            } catch (e: Exception) {
                // The message is set before data, so observers of data can read it.
                exceptionMessage = e.getCustomExceptionMessage()
                data.value = Pair(ApiResult.ERROR, null)
            } finally {
                // Runs on every path, including exceptions, so loading is cleared once per call.
                loading.value = false
            }
        }
    }
}
