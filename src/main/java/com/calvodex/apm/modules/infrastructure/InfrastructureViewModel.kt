/*
 * Loads the monitor types from the API, turns each result row into InfrastructureDetails and
 * publishes the list with an ApiResult status through data, optionally narrowed by a category
 * filter. loading is set true before the coroutine starts and false in its finally block.
 * exceptionMessage is always written before data turns to ERROR, so an observer of data can read
 * it at that moment.
 */
package com.calvodex.apm.modules.infrastructure

import android.content.Context
import android.net.ConnectivityManager
import android.util.Pair
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calvodex.apm.R
import com.calvodex.apm.api.API
import com.calvodex.apm.api.ApiResult
import com.calvodex.apm.modules.infrastructure.models.InfrastructureDetails
import com.calvodex.apm.utils.api_utils.getCustomExceptionMessage
import com.calvodex.apm.utils.application.AppDelegate
import com.calvodex.apm.utils.kotlin_extensions.isNetworkAvailable
import com.calvodex.apm.utils.kotlin_extensions.optStringCaseInsensitive
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject

class InfrastructureViewModel: ViewModel() {

    /**
     * Starts as LOADING with an empty list. NO_INTERNET and ERROR results carry null as the list,
     * so observers must handle a null second value.
     */
    val data = MutableLiveData<Pair<ApiResult,MutableList<InfrastructureDetails>>>(Pair(ApiResult.LOADING,
        mutableListOf()
    ))
    val loading = MutableLiveData<Boolean>()
    var exceptionMessage : String = ""
    var searchQuery: String = ""
        set(value) {
            field=value
            // Reassigning data's own value makes observers run again with the new query, without a
            // new fetch.
            data.value = data.value
        }

    fun fetchInfrastructures(param_monitor_type_filter: String){
        loading.value = true
        viewModelScope.launch {
            // The request starts only after API.DELAY. The coroutine runs in viewModelScope, so
            // clearing the ViewModel cancels it.
            delay(API.DELAY)
            try {
                val connectivityManager = AppDelegate.getAppDelegateInstance().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                // Returns before any request is made, and the finally block still clears loading.
                if(!connectivityManager.isNetworkAvailable()){
                    data.value= Pair(ApiResult.NO_INTERNET, null)
                    return@launch
                }
                val response = API.service.fetchMonitorTypes()
                val infrastructureJsonObject = JSONObject(response)
                // A missing "response-code" becomes "0", which then fails the 4000 check.
                // Non-numeric text throws NumberFormatException, which the catch below reports as
                // ERROR.
                val responseCode = infrastructureJsonObject.optString("response-code", "0").toInt()
                // If "response" or "result" is absent, the !! throws, and the catch turns this
                // into ERROR with its custom message.
                val response_ = infrastructureJsonObject.optJSONObject("response")!!
                val resultArray = response_.optJSONArray("result")!!
                // An empty result array gets a built object whose message is the no-data string.
                // An empty list therefore ends as ERROR with that text, not SUCCESS with no rows.
                val firstObject: JSONObject = resultArray.optJSONObject(0)?:JSONObject("{\"message\":\"${AppDelegate.getAppDelegateInstance().getString(R.string.no_data_available)}\"}")
                exceptionMessage = firstObject.optStringCaseInsensitive("message", "")
                // The message is read before the code is checked, so a reply other than 4000 still
                // leaves the first row's message in exceptionMessage.
                if(responseCode!=4000){
                    data.value= Pair(ApiResult.ERROR, null)
                    return@launch
                }
                // A first row that has a message key, matched in any letter case, is treated as an
                // error reply even when the code is 4000.
                if(exceptionMessage.isNotEmpty()){
                    data.value= Pair(ApiResult.ERROR, null)
                    return@launch
                }

                val infrastructureDetailsArray = mutableListOf<InfrastructureDetails>()

                repeat(resultArray.length()){ i ->
                    val jsonObject = resultArray.optJSONObject(i)
                    val infrastructureDetails = infrastructureDetailsOf(jsonObject)


                    infrastructureDetailsArray.add(infrastructureDetails)
                }

                // "ALL" and any unknown filter keep every row. For example, "EUM" keeps a row
                // whose SUBGROUP is "Ping Monitor" and drops one whose SUBGROUP is
                // "APM-Insight-Instance".
                when (param_monitor_type_filter) {
                    "ALL" -> {
                        data.value = Pair(ApiResult.SUCCESS, infrastructureDetailsArray)
                    }
                    "EUM" -> {
                        val validSubgroups = setOf(
                            "DNSMonitor",
                            "Ping Monitor",
                            "LDAP Server",
                            "MAIL-server",
                            "RBM",
                            "Telnet (EUM)"
                        )
                        data.value = Pair(ApiResult.SUCCESS, infrastructureDetailsArray.filter { it.subgroup in validSubgroups }.toMutableList())
                    }
                    "APMINSIGHT" -> {
                        data.value = Pair(ApiResult.SUCCESS, infrastructureDetailsArray.filter { it.subgroup == "APM-Insight-Instance" }.toMutableList())
                    }
                    "CLD" -> {
                        // CLD matches on resCategory, while EUM and APMINSIGHT match on subgroup.
                        data.value = Pair(ApiResult.SUCCESS, infrastructureDetailsArray.filter { it.resCategory == "CLD" }.toMutableList())
                    }
                    else -> {
                        data.value = Pair(ApiResult.SUCCESS, infrastructureDetailsArray)
                    }

                }

            }catch(e: Exception) {
                exceptionMessage = e.getCustomExceptionMessage()
                data.value = Pair(ApiResult.ERROR, null)
            }finally {
                // Runs on every exit, including the early returns and the catch, so loading never
                // stays true after a fetch ends.
                loading.value = false
            }
        }

    }

}

/** A monitor type row of the ListMonitorTypes reply. */
fun infrastructureDetailsOf(jsonObject: JSONObject) =
    InfrastructureDetails(
        display_name = jsonObject.optString("DISPLAYNAME"),
        subgroup = jsonObject.optString("SUBGROUP"),
        resCategory = jsonObject.optString("RESCATEGORY"),
        outages = jsonObject.optString("OUTAGES"),
        image = jsonObject.optString("IMAGE"),
        health_severity = jsonObject.optInt("HEALTHSEVERITY"),
        critical_count = jsonObject.optInt("CRITICALCOUNT"),
        clear_count = jsonObject.optInt("CLEARCOUNT"),
        warning_count = jsonObject.optInt("WARNINGCOUNT"),
        unknown_count = jsonObject.optInt("HEALTHUNKNOWNCOUNT"),
        up_count = jsonObject.optInt("UPCOUNT"),
        down_count = jsonObject.optInt("DOWNCOUNT"),
        avail_unknown_count = jsonObject.optInt("AVAILUNKNOWNCOUNT"),
        avail_severity = jsonObject.optInt("AVAILSEVERITY"),
        category = jsonObject.optString("RESCATEGORY"),
        availMsg = jsonObject.optString("AVAILMSG"),
        healthMsg = jsonObject.optString("HEALTHMSG")
    )
