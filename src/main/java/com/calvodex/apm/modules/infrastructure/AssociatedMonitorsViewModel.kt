/*
 * Loads lists of monitors from the server and publishes each outcome to LiveData as a pair of an
 * ApiResult state and a list, which is null on NO_INTERNET or ERROR. Every fetch method follows
 * the same path: it sets loading to true, launches a coroutine in viewModelScope, checks
 * connectivity, calls one API endpoint, parses the JSON reply, filters the rows by the selected
 * severity name and posts the pair. A finally block then resets loading. Four of the fetch methods
 * write to data, and the group fetch writes to groupData. All of them share exceptionMessage, and
 * each new call overwrites it, so it only describes the most recent call.
 */
package com.calvodex.apm.modules.infrastructure

import android.content.Context
import android.net.ConnectivityManager
import android.util.Pair
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calvodex.apm.api.API
import com.calvodex.apm.api.ApiResult
import com.calvodex.apm.modules.common.monitorGroupDetails.MonitorGroupDetailsViewModel
import com.calvodex.apm.modules.common.monitorGroupDetails.models.MonitorGroupListItem
import com.calvodex.apm.modules.infrastructure.models.AssociatedMonitorsDetails
import com.calvodex.apm.utils.api_utils.getCustomExceptionMessage
import com.calvodex.apm.utils.application.AppDelegate
import com.calvodex.apm.utils.kotlin_extensions.isNetworkAvailable
import com.calvodex.apm.utils.kotlin_extensions.optStringCaseInsensitive
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject

class AssociatedMonitorsViewModel: ViewModel() {

    /**
     * Starts as LOADING with an empty list, so an observer that attaches before any fetch finishes
     * receives LOADING rather than nothing.
     */
    val data = MutableLiveData<Pair<ApiResult, MutableList<AssociatedMonitorsDetails>?>>(Pair(ApiResult.LOADING, mutableListOf()))
    /**
     * Only fetchAssociatedMonitorsForGroups writes this; it holds group sub-items rather than
     * AssociatedMonitorsDetails.
     */
    val groupData = MutableLiveData<Pair<ApiResult, MutableList<MonitorGroupListItem>?>>(Pair(ApiResult.LOADING, mutableListOf()))
    /**
     * Holds the "meta.total" value from the table-view replies and is written only on success.
     * fetchAssociatedMonitors and fetchAssociatedMonitorsForGroups never set it, so it keeps
     * whatever an earlier call stored.
     */
    var totalPages = MutableLiveData<Int>() // Track total pages from API

    /**
     * Read by the UI after an ERROR pair. The table-view fetches preset it to "No Data Available",
     * the code-4000 fetches store the first result item's "message", and any exception replaces it
     * with getCustomExceptionMessage.
     */
    var exceptionMessage = ""
    /**
     * Set to true synchronously before launch. It is reset in finally, which also runs on the
     * early return@launch for NO_INTERNET because that return is inside the try.
     */
    val loading = MutableLiveData<Boolean>()
    var searchQuery: String = ""
        set(value) {
            field = value
            // Trigger observers for both data types with the new searchQuery
            data.value = data.value
            groupData.value = groupData.value
        }

    /**
     * Unlike the dashboard and category fetches, this waits API.DELAY first and reads the
     * "response-code"/"response.result" reply shape instead of "message"/"data".
     */
    fun fetchAssociatedMonitors(type: String, paramName: String? = null) {
        loading.value = true
        viewModelScope.launch {
            delay(API.DELAY)
            try {
                val connectivityManager = AppDelegate.appDelegateInstance
                    .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                if (!isNetworkAvailable(connectivityManager)) {
                    data.value = Pair(ApiResult.NO_INTERNET, null)
                    return@launch
                }

                val response = API.service.fetchMonitors(type = type)
                val res = JSONObject(response)
                // A missing code defaults to "0", which is not 4000, so the result is ERROR. A
                // non-numeric code makes toInt throw, and the catch turns that into ERROR.
                val responseCode = res.optString("response-code", "0").toInt()
                // The !! operators throw when "response" or "result" is absent; the catch block
                // turns that into an ERROR pair.
                val result = res.optJSONObject("response")!!.optJSONArray("result")!!
                // A non-empty "message" on the first item marks a server-side failure even when
                // the response code is 4000.
                exceptionMessage = result.optJSONObject(0)
                    .optStringCaseInsensitive("message", "")

                val monitorList = mutableListOf<AssociatedMonitorsDetails>()
                if (responseCode == 4000) {
                    if (exceptionMessage == "") {
                        for (i in 0 until result.length()) {
                            val obj = result.optJSONObject(i)
                            val object1 =
                                AssociatedMonitorsDetails(
                                    obj.optString("DISPLAYNAME"),
                                    obj.optString("RESOURCEID"),
                                    health_severity = obj.optInt("HEALTHSEVERITY"),
                                    avail_severity = obj.optInt("AVAILABILITYSEVERITY"),
                                    type = obj.optString("TYPE")
                                )
                            monitorList.add(object1)
                        }


                        // Severity codes are matched locally. Health uses 1 for critical, 4 for
                        // warning, 5 for clear and 7 for unknown; availability uses 1 for down, 5
                        // for up and 7 for unknown. For example, "healthwarning" keeps only rows
                        // with HEALTHSEVERITY 4. A null or unmatched paramName keeps every row.
                        when(paramName) {
                            "healthcritical" -> monitorList.retainAll() { it.health_severity == 1}
                            "healthwarning" -> monitorList.retainAll() { it.health_severity == 4}
                            "healthclear" -> monitorList.retainAll() { it.health_severity == 5}
                            "healthunknown" -> monitorList.retainAll() { it.health_severity == 7}
                            "availabilitydown" -> monitorList.retainAll() { it.avail_severity == 1}
                            "availabilityup" -> monitorList.retainAll() { it.avail_severity == 5}
                            "availabilityunknown" -> monitorList.retainAll() { it.avail_severity == 7}
                        }

                        // Can be SUCCESS with an empty list when the filter removes every row.
                        data.value = Pair(ApiResult.SUCCESS, monitorList)
                    } else
                        data.value = Pair(ApiResult.ERROR, null)
                } else
                    data.value = Pair(ApiResult.ERROR, null)
            } catch (exception: Exception) {
                exceptionMessage = getCustomExceptionMessage(exception)
                data.value = Pair(ApiResult.ERROR, null)
            } finally {
                loading.value = false
            }
        }
    }

    /**
     * param_name!! throws if null; the catch reports that as ERROR. No API.DELAY wait happens
     * here.
     */
    fun fetchAssociatedMonitorsFromDashboard(
        widgetId: Int,
        param_name: String?,
        page: Int,
        actualCount: Int
    ) {
        loading.value = true
        viewModelScope.launch {
            try {
                val connectivityManager = AppDelegate.appDelegateInstance
                    .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                if (!isNetworkAvailable(connectivityManager)) {
                    data.value = Pair(ApiResult.NO_INTERNET, null)
                    return@launch
                }

                // The page size is never below 500, so local availability filtering works on a
                // large page. For example, ("healthcritical", 0) gives 500 and ("availabilityup",
                // 1200) gives 1200.
                val pagelmt = getRowCount(param_name!!, actualCount)
                // Health names become a server-side severity filter. Availability names map to
                // null, so the server returns unfiltered rows and the when block below filters
                // them.
                val healthseverity = getSeverityParam(param_name)
                val response = API.service.fetchMonitorsFromTableviewV3(
                    page = page,
                    rows = pagelmt,
                    category = null,
                    monitorTypes = null,
                    severity = healthseverity
                )
                val res = JSONObject(response)
                val message = res.optString("message", "failure")
                // optJSONArray yields null when "data" is missing, so length() throws and the
                // catch reports ERROR.
                val result = res.optJSONArray("data")
                val value = result.length()

                val monitorList = mutableListOf<AssociatedMonitorsDetails>()
                // Preset before the success test, so a failure message or an empty "data" array
                // leaves this text for the ERROR pair.
                exceptionMessage = "No Data Available"
                if (message == "success" && value > 0) {
                    val meta = res.optJSONObject("meta")
                    // A missing "meta" object makes optJSONObject return null and this line throw,
                    // which turns an otherwise successful reply into ERROR.
                    val total = meta.optInt("total")
                    var typeValue: String
                    for (i in 0 until result.length()) {
                        val obj = result.optJSONObject(i)
                        // Spaces and hyphens are stripped and the text lowercased, e.g. "Linux
                        // Server" becomes "linuxserver".
                        typeValue = obj.optString("type").replace(" ", "").replace("-", "")
                            .lowercase()
                        val object1 = AssociatedMonitorsDetails(
                            obj.optString("displayName"),
                            obj.optString("resourceId"),
                            health_severity = obj.optInt("healthSeverity"),
                            avail_severity = obj.optInt("availabilitySeverity"),
                            type = typeValue
                        )
                        monitorList.add(object1)
                    }

                    // Only availability names are filtered here, because health names were already
                    // sent to the server as the severity parameter.
                    when (param_name) {
                        "availabilitydown" -> monitorList.retainAll { it.avail_severity == 1 }
                        "availabilityup" -> monitorList.retainAll { it.avail_severity == 5 }
                        "availabilityunknown" -> monitorList.retainAll { it.avail_severity == 7 }
                    }
                    data.value = Pair(ApiResult.SUCCESS, monitorList)
                    // Posted after data, so a data observer runs before totalPages holds the new
                    // total.
                    totalPages.value = total

                } else {
                    data.value = Pair(ApiResult.ERROR, null)
                }

            } catch (exception: Exception) {
                exceptionMessage = getCustomExceptionMessage(exception)
                data.value = Pair(ApiResult.ERROR, null)
            } finally {
                loading.value = false
            }
        }
    }

    /**
     * Requests by category and monitor types with no severity and applies no local filter, so
     * every returned row is published.
     */
    fun fetchMonitorsByCategory(
        widgetId: Int,
        monitorTypes: String?,
        category: String?,
        page: Int,
        actualCount: Int
    ) {
        loading.value = true
        viewModelScope.launch {
            try {
                val connectivityManager = AppDelegate.appDelegateInstance
                    .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                if (!isNetworkAvailable(connectivityManager)) {
                    data.value = Pair(ApiResult.NO_INTERNET, null)
                    return@launch
                }

                // Fixed at 500 rows whatever actualCount is.
                val pagelmt = 500
                val response = API.service.fetchMonitorsFromTableviewV3(
                    page = page,
                    rows = pagelmt,
                    category = category,
                    monitorTypes = monitorTypes,
                    severity = null
                )
                val res = JSONObject(response)
                val message = res.optString("message", "failure")
                val result = res.optJSONArray("data")
                val value = result.length()

                val monitorList = mutableListOf<AssociatedMonitorsDetails>()
                exceptionMessage = "No Data Available"
                if (message == "success" && value > 0) {
                    val meta = res.optJSONObject("meta")
                    val total = meta.optInt("total")
                    var typeValue: String
                    for (i in 0 until result.length()) {
                        val obj = result.optJSONObject(i)
                        typeValue = obj.optString("type").replace(" ", "").replace("-", "")
                            .lowercase()
                        val object1 = AssociatedMonitorsDetails(
                            obj.optString("displayName"),
                            obj.optString("resourceId"),
                            health_severity = obj.optInt("healthSeverity"),
                            avail_severity = obj.optInt("availabilitySeverity"),
                            type = typeValue
                        )
                        monitorList.add(object1)
                    }

                    data.value = Pair(ApiResult.SUCCESS, monitorList)
                    totalPages.value = total

                } else {
                    data.value = Pair(ApiResult.ERROR, null)
                }

            } catch (exception: Exception) {
                exceptionMessage = getCustomExceptionMessage(exception)
                data.value = Pair(ApiResult.ERROR, null)
            } finally {
                loading.value = false
            }
        }
    }


    /**
     * Uses the infrastructure table-view endpoint, which takes no page or row count. param_name!!
     * throws on null, which ends as ERROR.
     */
    fun fetchAssociatedMonitorsForInfrastructure(
        param_name: String?,
        type: String,
        category: String
    ) {
        loading.value = true
        viewModelScope.launch {
            try {
                val connectivityManager = AppDelegate.appDelegateInstance
                    .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                if (!isNetworkAvailable(connectivityManager)) {
                    data.value = Pair(ApiResult.NO_INTERNET, null)
                    return@launch
                }

                val severity = getSeverityParam(param_name!!)
                val response = API.service.fetchMonitorsFromTableviewForInfra(
                    type = type,
                    category = category,
                    severity = severity
                )
                val res = JSONObject(response)
                val message = res.optString("message", "failure")
                val result = res.optJSONArray("data")
                val value = result.length()

                val monitorList = mutableListOf<AssociatedMonitorsDetails>()
                exceptionMessage = "No Data Available"
                if (message == "success" && value > 0) {
                    val meta = res.optJSONObject("meta")
                    val total = meta.optInt("total")
                    // Set before the rows are parsed, so it updates even if building the list
                    // later throws.
                    totalPages.value = total
                    for (i in 0 until result.length()) {
                        val obj = result.optJSONObject(i)
                        // Only spaces are removed here, not hyphens, and the result is prefixed.
                        // For example, "Linux Server" becomes "icon_monitors_linuxserver" and "a-b
                        // c" becomes "icon_monitors_a-bc".
                        val typevalue = obj.optString("type").replace(" ", "")
                            .lowercase()
                        val object1 = AssociatedMonitorsDetails(
                            obj.optString("displayName"),
                            obj.optString("resourceId"),
                            health_severity = obj.optInt("healthSeverity"),
                            avail_severity = obj.optInt("availabilitySeverity"),
                            type = "icon_monitors_$typevalue"
                        )
                        monitorList.add(object1)
                    }

                    // Availability filters are applied locally. Any other value that
                    // getSeverityParam does not map keeps the full list.
                    when (param_name) {
                        "availabilitydown" -> monitorList.retainAll { it.avail_severity == 1 }
                        "availabilityup" -> monitorList.retainAll { it.avail_severity == 5 }
                        "availabilityunknown" -> monitorList.retainAll { it.avail_severity == 7 }
                    }
                    data.value = Pair(ApiResult.SUCCESS, monitorList)

                } else {
                    data.value = Pair(ApiResult.ERROR, null)
                }

            } catch (exception: Exception) {
                exceptionMessage = getCustomExceptionMessage(exception)
                data.value = Pair(ApiResult.ERROR, null)
            } finally {
                loading.value = false
            }
        }
    }

    // Availability filters are applied locally, so at least 500 rows are requested
    private fun getRowCount(paramName: String, originalCount: Int): Int {
        // Both branches give maxOf(500, originalCount); a count of 0 or any negative count yields
        // 500.
        return if (paramName.contains("availability"))
            maxOf(500, originalCount)
        else
            if (originalCount == 0) 500 else maxOf(500, originalCount)
    }

    /**
     * Maps health filter names to the severity code string the table-view endpoints accept.
     * "healthunmanaged" maps to "6" but has no local filter elsewhere, and every other name,
     * including the availability ones, maps to null so no severity is sent.
     */
    private fun getSeverityParam(param_name: String): String? {
        return when (param_name) {
            "healthcritical" -> "1"
            "healthwarning" -> "4"
            "healthclear" -> "5"
            "healthunknown" -> "7"
            "healthunmanaged" -> "6"
            else -> null
        }
    }

    /**
     * Reads one group's details and publishes its filtered sub-monitors to groupData. It uses the
     * same code-4000 and "message" checks as fetchAssociatedMonitors.
     */
    fun fetchAssociatedMonitorsForGroups(groupID: String, param_name: String?){
        loading.value = true
        viewModelScope.launch {
            try {
                val connectivityManager = AppDelegate.appDelegateInstance
                    .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                if(!isNetworkAvailable(connectivityManager)){
                    groupData.value = Pair(ApiResult.NO_INTERNET, null)
                    return@launch
                }

                val response = API.service.fetchMonitorGroupsDetails(groupId = groupID)
                val res = JSONObject(response)
                // As in fetchAssociatedMonitors, a missing code becomes 0 and therefore ERROR,
                // while a non-numeric code throws into the catch.
                val responseCode = res.optString("response-code", "0").toInt()
                val result = res.optJSONObject("response")!!.optJSONArray("result")!!
                exceptionMessage = result.optJSONObject(0).optStringCaseInsensitive("message", "")

                var monitorList = mutableListOf<MonitorGroupListItem>()
                if(responseCode == 4000){
                    if(exceptionMessage.isEmpty()){
                        // The "Monitors" field is a JSON string parsed by
                        // MonitorGroupDetailsViewModel.stringToSubItemsObject, and "[]" is used
                        // when it is absent. Unlike the other fetches, the unknown filters here
                        // also match severity 0.
                        val groupMonitors = MonitorGroupDetailsViewModel.stringToSubItemsObject(result.optJSONObject(0).optString("Monitors", "[]"))
                        // Only monitors matching the selected filter are kept; other filters give an empty list
                        when(param_name){
                            "healthcritical" -> monitorList = groupMonitors.filter { it.healthSeverity == 1 }.toMutableList()
                            "healthwarning" -> monitorList = groupMonitors.filter { it.healthSeverity == 4 }.toMutableList()
                            "healthclear" -> monitorList = groupMonitors.filter { it.healthSeverity == 5 }.toMutableList()
                            "healthunknown" -> monitorList = groupMonitors.filter { it.healthSeverity == 7 || it.healthSeverity == 0 }.toMutableList()
                            "availabilitydown" -> monitorList = groupMonitors.filter { it.availSeverity == 1 }.toMutableList()
                            "availabilityup" -> monitorList = groupMonitors.filter { it.availSeverity == 5 }.toMutableList()
                            "availabilityunknown" -> monitorList = groupMonitors.filter { it.availSeverity == 7 || it.availSeverity == 0 }.toMutableList()
                        }
                        // SUCCESS can carry an empty list, either because no monitor matched or
                        // because param_name matched no branch.
                        groupData.value = Pair(ApiResult.SUCCESS, monitorList)
                    }
                    else
                        groupData.value = Pair(ApiResult.ERROR, null)
                }else
                    groupData.value = Pair(ApiResult.ERROR, null)
            }
            catch (exception: Exception){
                // Only groupData receives ERROR here, so observers of data are not notified of
                // group failures.
                exceptionMessage = getCustomExceptionMessage(exception)
                groupData.value = Pair(ApiResult.ERROR, null)
            } finally {
                loading.value = false
            }
        }
    }

}
