/*
 * Loads and parses monitoring data for one application or one instance and publishes it to the UI
 * through StateFlows. Each public fetch launches in viewModelScope, pauses, checks connectivity
 * through the app delegate, calls API.getService(), reads the returned JSON string with org.json
 * and stores an ApiResult status with the parsed models. The summary, resource usage and monitor
 * info flows hold an android.util.Pair of status and list, and the chart flows hold chart models
 * whose dataStatus carries the status. fetchSummaryDataAndSave and getInsightGraphData start the
 * main loads, and monitorAction is a suspend call that returns its outcome directly. All fetches
 * share exceptionMessage and the loading flows, so concurrent fetches overwrite each other's
 * values there.
 */
package com.calvodex.apm.modules.insight.insightDetails

import android.content.Context.CONNECTIVITY_SERVICE
import android.net.ConnectivityManager
import android.util.Pair
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calvodex.apm.api.API
import com.calvodex.apm.api.ApiResult
import com.calvodex.apm.api.ApiResult.ERROR
import com.calvodex.apm.api.ApiResult.LOADING
import com.calvodex.apm.api.ApiResult.NO_INTERNET
import com.calvodex.apm.api.ApiResult.SUCCESS
import com.calvodex.apm.modules.insight.insightDetails.model.InsightApplicationMonitorInfoDataModel
import com.calvodex.apm.modules.insight.insightDetails.model.InsightDetailsModel
import com.calvodex.apm.modules.insight.insightDetails.model.InsightInstanceMonitorInfoDataModel
import com.calvodex.apm.modules.insight.insightDetails.model.InsightResourceUsageDataModel
import com.calvodex.apm.modules.insight.model.HorizontalBarChartDataModel
import com.calvodex.apm.modules.insight.model.LineGraphDataModel
import com.calvodex.apm.utils.api_utils.getCustomExceptionMessage
import com.calvodex.apm.utils.application.AppDelegate
import com.calvodex.apm.utils.kotlin_extensions.isNetworkAvailable
import com.zoho.apptics.analytics.AppticsEvents
import com.zoho.apptics.analytics.ZAEvents
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import java.text.SimpleDateFormat
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Response
import kotlin.coroutines.resume

/**
 * State lives in StateFlows that keep their latest value, so a collector that subscribes after a
 * fetch finishes still receives the result. Every launch uses viewModelScope, so pending work is
 * cancelled when the ViewModel is cleared.
 */
class InsightDetailsViewModel : ViewModel() {
    /**
     * Starts true so the screen is in a loading state before any fetch completes. The summary,
     * resource usage and apdex fetches emit true here, but only the summary fetch sets it back to
     * false.
     */
    private val _loading = MutableStateFlow(true)
    private val info_loading = MutableStateFlow(true)

    /**
     * The same MutableStateFlow object as _loading, not a read-only view, so outside writes change
     * _loading too; the summary fetch clears loading through this name.
     */
    val loading = _loading
    /**
     * monitorInfoLoading and instanceInfoLoading both refer to info_loading, so they are one flow
     * under two names.
     */
    val monitorInfoLoading = info_loading
    val instanceInfoLoading = monitorInfoLoading

    /**
     * Written by the catch blocks of the summary, resource usage, monitor info and chart fetches.
     * When several fail concurrently it holds the message of whichever failed last. monitorAction
     * and the apdex fetch never write it.
     */
    var exceptionMessage : String = ""


    private val showAgentUpdate = MutableStateFlow(false)

    /**
     * Starts as (LOADING, empty list). On success it holds a one-element list. On NO_INTERNET or
     * ERROR the second value is null, because android.util.Pair is a Java type, so collectors must
     * handle a null list despite the declared type.
     */
    val summaryData = MutableStateFlow<Pair<ApiResult, List<InsightDetailsModel>>>(Pair(LOADING,
        ArrayList()
    ))

    /**
     * Starts true, so apdex is treated as available until the apdex fetch answers. Declared var:
     * assigning a new flow here would leave existing collectors on the old one.
     */
    var isApdexAvailable=   MutableStateFlow<Boolean>(true)

    /**
     * Unlike the other status flows, failures here publish an empty ArrayList instead of null.
     */
    val resourceUsageData = MutableStateFlow<Pair<ApiResult, List<InsightResourceUsageDataModel>>>(Pair(LOADING,
        ArrayList()
    ))

    /**
     * Holds one entry per element of the application monitor-info data array, in response order.
     */
    val applicationMonitorInfo =  MutableStateFlow<Pair<ApiResult, List<InsightApplicationMonitorInfoDataModel>>>(Pair(LOADING,
       ArrayList()
    ))

    /**
     * Holds at most one entry, built from the nested data.data object of the instance monitor-info
     * response.
     */
    val instanceMonitorInfo =  MutableStateFlow<Pair<ApiResult, List<InsightInstanceMonitorInfoDataModel>>>(Pair(LOADING,
        ArrayList()
    ))

    val rtbyComponentsData : MutableStateFlow<LineGraphDataModel> = MutableStateFlow(LineGraphDataModel())


    /**
     * Pre-filled with 12 empty models so indexes 0 to 11, the positions getChartTitleForPosition
     * names, exist before any fetch. A full fetch in fetchChartDataForPosition replaces this with
     * a 7-element list.
     */
    val lineChartsData : MutableStateFlow<List<LineGraphDataModel>> = MutableStateFlow(
        MutableList(12) { LineGraphDataModel() }
    )

    /**
     * Five placeholders, replaced as a whole by the five results of the bar-chart group in
     * fetchChartDataForPosition.
     */
    val horizontalBarChartsData : MutableStateFlow<List<HorizontalBarChartDataModel>>  = MutableStateFlow(
        MutableList(5){ HorizontalBarChartDataModel() })

    /**
     * Written only by fetchHBarRespTime with the result of fetchHBARGraphDataForRTGB.
     */
    val horizontalBarChartRTGB :MutableStateFlow<HorizontalBarChartDataModel> = MutableStateFlow( HorizontalBarChartDataModel() )

    /**
     * Builds one InsightDetailsModel for the resource and publishes it to summaryData, then clears
     * loading. Parameter order is (isApplications, timeperiod, resourceID), unlike the other
     * fetches, so positional callers must keep this order, as fetchSummaryDataAndSave does.
     */
    fun fetchDetailsOfInsightAppOrInstance(
        isApplications: Boolean = true,
        timeperiod: String = "hH",
        resourceID: String
    ) {
        // Returns immediately; the result only reaches callers through summaryData and loading.
        viewModelScope.launch {
            delay(API.DELAY)
             _loading.emit(true)

            // The fetch label lets the early exits leave only this block, so loading.value = false
            // below still runs on every path. A return@launch here would leave loading stuck at
            // true.
            run fetch@{
            try {
                // Connectivity is read from the application-wide delegate, not from a context
                // passed in, so this works without a view.
                val connectivityManager =
                    AppDelegate.getAppDelegateInstance().getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
                if (!connectivityManager.isNetworkAvailable()) {
                    summaryData.value = Pair(NO_INTERNET, null)
                    return@fetch
                }

                // The same two-value type token is sent to every endpoint in this class.
                val type = if (isApplications) "app" else "ins"

                // The first response is only parsed, its content is not used
                JSONObject(API.getService().fetchDetailsOfEachApplicationOrInstance(
                    type,
                    resourceID,
                    timeperiod
                ))


                // Only this second response is parsed into the model.
                val response = API.getService().fetchDetailsOfEachApplicationOrInstance(
                    type,
                    resourceID,
                    timeperiod
                )

                // The JSONObject constructor throws JSONException if the body is not a JSON
                // object, which the catch turns into ERROR.
                val responseJSONObject = JSONObject(response)
                // toInt throws NumberFormatException when "response-code" is not an integer
                // string, which sends the whole fetch to the catch and ERROR.
                val responseCode =
                    responseJSONObject.optString("response-code", "0").toInt()

                // Without a data object there is nothing to build, so the result is ERROR with a
                // null list.
                val data = responseJSONObject.optJSONObject("data")
                if(data == null){
                    summaryData.value = Pair(ERROR, null)
                    return@fetch
                }
                val list = ArrayList<InsightDetailsModel>()

                // Both branches produce exactly one model. The application branch takes name and
                // id from application_info, and the instance branch takes them from instance_info.
                if (isApplications) {
                    val appInfo = data.optJSONObject("application_info")
                    // When application_info is absent, appName, appID and the counts are null,
                    // while missing keys inside it give empty strings through optString.
                    val appName = appInfo?.optString("application_name" , "")
                    val appID  = appInfo?.optString("application_id")

                    val hostCount = appInfo?.optString("host_count")
                    val instanceCount = appInfo?.optString("instance_count")
                    val instanceArray = appInfo?.optJSONArray("instance_ids")
                    // Maps each instance id to its instance_name and is stored as JSON text, so
                    // the model carries the name lookup as a string.
                    val instanceString = JSONObject()
                    val instances =appInfo?.optJSONObject("instances")
                    // Ends as the ins_type of the last listed instance found in instances. For ids
                    // [a, b] with both present, b's type is kept.
                    var instanceType =""
                    if (instanceArray != null) {
                        for (i in 0 until instanceArray.length()) {
                            // Ids that have no entry in instances are skipped, so they are missing
                            // from the name map and do not change instanceType.
                            val instance =
                                instances?.optJSONObject(instanceArray.get(i).toString())
                            if (instance != null) {
                                instanceString.put(
                                    instanceArray.get(i).toString(),
                                    instance.optString("instance_name")
                                )
                                instanceType = instance.optString("ins_type")

                            }
                        }
                    }
                        val availabilityHealthObject = data.optJSONObject("availability_health_info")
                        val availabilityHealth =
                            availabilityHealthObject?.optString("health", "-")
                        val availability =
                            availabilityHealthObject?.optString("availability", "-")

                        // availability_health_info must be present. Without it isManaged is null,
                        // the !! in the constructor call throws, and the catch publishes ERROR.
                        val isManaged =
                            availabilityHealthObject?.optBoolean("managed_state", false)

                        // The defaults are strings, so a missing time arrives as the text "-1",
                        // not a number.
                        val lastCommunicationTime =
                            availabilityHealthObject?.optString("last_communication_time", "-1")
                        val statusChangeTime =
                            availabilityHealthObject?.optString("status_change_time", "-1")

                        val apdexObject = data.optJSONObject("apdex_data")
                        val apdexVal =
                            apdexObject?.optString("apdex")
                        val tolerating =
                            apdexObject?.optString("tolerating")
                        val satisfied =
                            apdexObject?.optString("satisfied")
                        val frustrated =
                            apdexObject?.optString("frustrated")

                        val responseTimeObject = data.optJSONObject("response_time_data")
                        val avgResponseTime =
                            responseTimeObject?.optString("response_time")
                        val errors =
                            responseTimeObject?.optString("error_count")
                        val requestCount =
                            responseTimeObject?.optString("request_count")
                        val requestsPerSec =
                            responseTimeObject?.optString("throughput")

                        val exceptionInfoObject = data.optJSONObject("exception_info")
                        val exceptionCountFatal =
                            exceptionInfoObject?.optString("fatal_count")
                        val exceptionCountWarning =
                            exceptionInfoObject?.optString("warning_count")

                        // Read from data itself rather than a nested object; a missing key gives
                        // an empty string.
                        val networkThroughputin =
                            data.optString("httpbytesin")
                        val networkThroughputout =
                            data.optString("httpbytesout")


                        // If instance_ids is absent, instanceArray is null and Kotlin's nullable
                        // toString stores the text "null" in all_instances_id.
                        val eachItemInList = InsightDetailsModel(
                            appName,
                            appID,
                            instanceType,
                            no_of_host = hostCount,
                            no_of_instances = instanceCount,
                            all_instances_id = instanceArray.toString(),
                            all_instances_id_with_name = instanceString.toString(),
                            health_severity = availabilityHealth,
                            avail_severity = availability,
                            managed_state =isManaged!!,
                            lastCommunicationTime =lastCommunicationTime,
                            statusChangeTime = statusChangeTime,
                            apdex_score = apdexVal,
                            tolerating_count = tolerating,
                            satisfied_count= satisfied,
                            frustrated_count = frustrated,
                            response_time = avgResponseTime,
                            error_percentange = errors,
                            total_request_count = requestCount,
                            total_request_time_interval = requestsPerSec,
                            fatal_count = exceptionCountFatal,
                            warning_count = exceptionCountWarning,
                            data_throughput_bytes_in = networkThroughputin,
                            data_throughput_bytes_out = networkThroughputout

                        )
                        list.add(eachItemInList)

                } else {
                    // The instance branch reads its own name and id from instance_info, and reads
                    // application_info only for the sibling instances, counts and application id.
                    val instanceInfo = data.optJSONObject("instance_info")
                    val instanceName = instanceInfo?.optString("instance_name" , "")
                    // Looks up instance_info again; this is the same object as instanceInfo above.
                    val instanceID  = data.optJSONObject("instance_info")?.optString("instance_id")
                    val appName  = data.optJSONObject("instance_info")?.optString("application_name")

                    val availabilityHealthObject = data.optJSONObject("availability_health_info")
                    val availabilityHealth =
                        availabilityHealthObject?.optString("health", "-")
                    val availability =
                        availabilityHealthObject?.optString("availability", "-")

                    val isManaged =
                        availabilityHealthObject?.optBoolean("managed_state", false)

                    val lastCommunicationTime =
                        availabilityHealthObject?.optString("last_communication_time", "-1")
                    val statusChangeTime =
                        availabilityHealthObject?.optString("status_change_time", "-1")
                    val appInfo = data.optJSONObject("application_info")

                    val instanceArray= appInfo?.optJSONArray("instance_ids")
                    val instanceString= JSONObject()
                    val instances =appInfo?.optJSONObject("instances")
                    // As in the application branch, this ends as the ins_type of the last matching
                    // instance in the loop.
                    var insType = ""

                    if (instanceArray != null) {
                        for (i in 0 until instanceArray.length()) {
                            val instance = instances?.optJSONObject(instanceArray.get(i).toString())
                            if (instance != null) {

                                instanceString.put(instanceArray.get(i).toString() , instance.optString("instance_name" , ""))
                                insType = instance.optString("ins_type" )
                            }
                        }
                    }
                    val hostcount = appInfo?.optString("host_count")
                    val instancecount = appInfo?.optString("instance_count")
                    val appID = appInfo?.optString("application_id")
                    val apdexObject = data.optJSONObject("apdex_data")
                    val apdexVal =
                        apdexObject?.optString("apdex")
                    val tolerating =
                        apdexObject?.optString("tolerating")
                    val satisfiedVal =
                        apdexObject?.optString("satisfied")
                    val frustrated  =
                        apdexObject?.optString("frustrated")
                    val responseTimeObject = data.optJSONObject("response_time_data")
                    val avgResponseTime=
                        responseTimeObject?.optString("response_time")
                    val errors=
                        responseTimeObject?.optString("error_count")
                    val requestCount =
                        responseTimeObject?.optString("request_count")
                    val requestsPerSec =
                        responseTimeObject?.optString("throughput")

                    val exceptionInfoObject = data.optJSONObject("exception_info")
                    val exceptionCountFatal =
                        exceptionInfoObject?.optString("fatal_count")
                    val exceptionCountWarning =
                        exceptionInfoObject?.optString("warning_count")

                    val networkThroughputin = data.optString("httpbytesin")
                    val networkThroughputout = data.optString("httpbytesout")

                    // The first five arguments bind by name and the rest by constructor order.
                    // Kotlin accepts this mix only because the named ones sit in their own
                    // positions, so reordering either this list or the constructor silently swaps
                    // these same-typed string fields.
                    val eachItemFormat = InsightDetailsModel(
                        instanceName,
                        instanceID,
                        agentType= insType,
                        application_id = appID,
                     application_name = appName,
                        hostcount,
                        instancecount,
                        instanceArray.toString(),
                        instanceString.toString(),
                        availabilityHealth,
                        availability ,
                        isManaged!!,
                        lastCommunicationTime,
                        statusChangeTime,
                        apdexVal,
                        tolerating,
                        satisfiedVal,
                        frustrated,
                        errors,
                        requestCount,
                        requestsPerSec,
                        avgResponseTime,
                        exceptionCountFatal,
                        exceptionCountWarning,
                        networkThroughputin,
                        networkThroughputout
                    )
                    list.add(eachItemFormat)
                }
                // SUCCESS always carries a one-element list.
                summaryData.value = Pair(SUCCESS, list)
            }catch (e: Exception) {
                // Catches JSON, network and null-assertion failures alike, and each one ends as
                // ERROR with a null list.
                exceptionMessage = e.getCustomExceptionMessage()
                summaryData.value = Pair(ERROR, null)
            }
            }

            // Reached on every path through the labelled block. This clears the shared flow even
            // if other fetches that set it true are still running.
            loading.value = false
        }
    }

    /**
     * Parses the agent and utilization limits of the first data element into a single
     * InsightResourceUsageDataModel for resourceUsageData. This fetch exits with return@launch and
     * does not reset loading.
     */
    fun fetchResourceUsageOfInsightAppOrInstance(isApplications: Boolean, resourceID: String) {
        viewModelScope.launch {
            delay(API.DELAY)
            _loading.emit(true)

            try {
                val connectivityManager =
                    AppDelegate.getAppDelegateInstance().getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
                if (!connectivityManager.isNetworkAvailable()) {
                    // Publishes an empty list rather than null, which matches the failure paths
                    // below.
                    resourceUsageData.value = Pair(NO_INTERNET, ArrayList())
                    return@launch
                }

                val type = if (isApplications) "app" else "ins"

                val response = API.getService()
                    .fetchResourceUsageOfApplicationOrInstance(type, resourceID)

                val responseJSONObject = JSONObject(response)
                val responseCode =
                    responseJSONObject.optString("response-code", "0").toInt()

                // Success is judged by the "message" text, compared case-insensitively with
                // "success", not by the response code.
                if (responseJSONObject.optString("message").equals("success", true)) {

                    // When "data" is not an array the let block is skipped and resourceUsageData
                    // keeps its previous value, which on a first fetch is still LOADING.
                    val dataArray: JSONArray? = responseJSONObject.optJSONArray("data")
                    dataArray?.let {
                        val list = ArrayList<InsightResourceUsageDataModel>()
                        // Only element 0 is used. An empty array or a non-object first element
                        // makes optJSONObject return null, and assigning that to this non-null
                        // type throws, which ends in ERROR.
                        val dataArrayJSONObject: JSONObject = dataArray.optJSONObject(0)

                        // Declared nullable, but optString returns an empty string for a missing
                        // key, so these are never null.
                        val agentType: String? = dataArrayJSONObject.optString("agentType")
                        val agentVersion: String? = dataArrayJSONObject.optString("agentVersion")
                        val compatibleAgentVersion: String? =
                            dataArrayJSONObject.optString("compatibleAgentVersion")
                        // Missing flags read as false.
                        val oldAgent: Boolean = dataArrayJSONObject.optBoolean("oldAgent")
                        val agentUpgradeAllowed: Boolean =
                            dataArrayJSONObject.optBoolean("agentUpgradeAllowed")
                        val utilizationInfo: JSONObject? =
                            dataArrayJSONObject.optJSONObject("utilizationInfo")
                        // Each count is null when utilizationInfo is absent and 0 when only its
                        // own key is missing.
                        val webTxnUsedCount: Int? =
                            utilizationInfo?.optInt("webTxnUsedCount", 0)
                        val webTxnLimit: Int? = utilizationInfo?.optInt("webTxnLimit", 0)
                        val bgtTxnUsedCount: Int? = utilizationInfo?.optInt("bgtTxnUsedCount", 0)
                        val bgtTxnLimit: Int? = utilizationInfo?.optInt("bgtTxnLimit", 0)
                        val dboUsedCount: Int? = utilizationInfo?.optInt("dboUsedCount", 0)
                        val dboLimit: Int? = utilizationInfo?.optInt("dboLimit", 0)
                        val excUsedCount: Int? = utilizationInfo?.optInt("excUsedCount", 0)
                        val excLimit: Int? = utilizationInfo?.optInt("excLimit", 0)
                        val compUsedCount: Int? = utilizationInfo?.optInt("compUsedCount", 0)
                        val compLimit: Int? = utilizationInfo?.optInt("compLimit", 0)
                        val appParamsUsedCount: Int? =
                            utilizationInfo?.optInt("appParamsUsedCount", 0)
                        val appParamsLimit: Int? = utilizationInfo?.optInt("appParamsLimit", 0)
                        val showLimitExceededWarning: Boolean? =
                            utilizationInfo?.optBoolean("showLimitExceededWarning", false)
                        // A missing key yields the four-letter text "null", not a Kotlin null.
                        val limitExceededResources: String? =
                            utilizationInfo?.optString("limitExceededResources", "null")
                        // Null only when utilizationInfo is absent, and the !! below then throws,
                        // so utilizationInfo is required for a SUCCESS result.
                        val retentionPeriod: String? =
                            utilizationInfo?.optString("retentionPeriod", "")

                        list.add(
                            InsightResourceUsageDataModel(
                                agentType = agentType,
                                agentVersion = agentVersion,
                                compatibleAgentVersion = compatibleAgentVersion,
                                oldAgent = oldAgent,
                                agentUpgradeAllowed = agentUpgradeAllowed,
                                webTxnUsedCount = webTxnUsedCount,
                                webTxnLimit = webTxnLimit,
                                bgtTxnUsedCount = bgtTxnUsedCount,
                                bgtTxnLimit = bgtTxnLimit,
                                dboUsedCount = dboUsedCount,
                                dboLimit = dboLimit,
                                excUsedCount = excUsedCount,
                                excLimit = excLimit,
                                compUsedCount = compUsedCount,
                                compLimit = compLimit,
                                appParamsUsedCount = appParamsUsedCount,
                                appParamsLimit = appParamsLimit,
                                showLimitExceededWarning = showLimitExceededWarning,
                                limitExceededResources = limitExceededResources,
                                retentionPeriod = retentionPeriod!!
                            )
                        )

                        resourceUsageData.value = Pair(SUCCESS, list)
                    }
                } else {
                    // A non-success message publishes ERROR with an empty list.
                    resourceUsageData.value = Pair(ERROR, ArrayList())
                }
            }catch (e: Exception) {
                exceptionMessage = e.getCustomExceptionMessage()
                resourceUsageData.value = Pair(ERROR, ArrayList())
            }

        }

    }

    /**
     * Loads either the list of instances under an application or the host and agent details of one
     * instance, and publishes to applicationMonitorInfo or instanceMonitorInfo respectively.
     */
    fun fetchMonitorInfoOfInsightAppOrInstance(
        isApplications: Boolean,
        resourceID: String,
        timePeriod: String
    ) {
        viewModelScope.launch {
            delay(API.DELAY)
            // Sets the flow shared by monitorInfoLoading and instanceInfoLoading. Nothing in this
            // class sets it back to false.
            info_loading.emit(true)

            try {
                val connectivityManager =
                    AppDelegate.getAppDelegateInstance().getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
                if (!connectivityManager.isNetworkAvailable()) {
                    // Both flows are marked NO_INTERNET whichever kind was requested.
                    instanceMonitorInfo.value = Pair(NO_INTERNET, null)
                    applicationMonitorInfo.value = Pair(NO_INTERNET, ArrayList())
                    return@launch
                }


                val type = if (isApplications) "app" else "ins"
                // Only the application request passes timePeriod; the instance request ignores it.
                val response: String =
                    if (isApplications) {
                        API.getService()
                            .fetchMonitorInfoOfApplication(type, resourceID, timePeriod)
                    } else {
                        API.getService().fetchMonitorInfoOfInstance(type, resourceID)
                    }
                val responseJSONObject = JSONObject(response)
                val responseCode =
                    responseJSONObject.optString("response-code", "0").toInt()
                if (isApplications) {

                    val dataArray: JSONArray? = responseJSONObject.optJSONArray("data")

                    if (dataArray != null) {
                        val list = ArrayList<InsightApplicationMonitorInfoDataModel>()

                        for (position in 0 until dataArray.length()) {
                            // A non-object entry gives null here, and the next line then throws a
                            // NullPointerException, so one bad entry turns the whole fetch into
                            // ERROR.
                            val eachApplicationInstance = dataArray.optJSONObject(position)
                            val instanceInfo = eachApplicationInstance.optJSONObject("instance_info")
                            val instanceName = instanceInfo?.optString("instance_name")
                            val instanceID =  instanceInfo?.optString("instance_id")
                            val agentVersion = instanceInfo?.optString("agent_version")
                            val ipAddress =  instanceInfo?.optString("ip_address")
                            val instanceType =  instanceInfo?.optString("ins_type")
                            val healthSummary = eachApplicationInstance?.optJSONObject("availability_health_info")
                            // Null when the entry has no availability_health_info; "7" when that
                            // object lacks a "status" key.
                            val healthStatus = if(eachApplicationInstance != null && healthSummary != null) healthSummary.optString("status" , "7") else null
                            list.add(InsightApplicationMonitorInfoDataModel(instanceName, instanceID, agentVersion, ipAddress, instanceType, healthStatus))
                        }
                        applicationMonitorInfo.value = Pair(SUCCESS, list)
                    } else {
                        // A missing or non-array "data" gives ERROR with a null list.
                        applicationMonitorInfo.value = Pair(ERROR, null)
                    }
                } else {

                  // The instance response nests its fields one level deeper, as data.data.
                  val dataJSONObject: JSONObject? = responseJSONObject.optJSONObject("data")

                    if (dataJSONObject != null) {
                        val data = dataJSONObject.optJSONObject("data")
                        // If the inner object is missing the block is skipped and
                        // instanceMonitorInfo is left unchanged.
                        data?.also {
                            val list = ArrayList<InsightInstanceMonitorInfoDataModel>()
                            val os = data.optString("os")
                            val displayName = data.optString("displayName")
                            val javaVersion = data.optString("javaVersion")
                            val monitorCreationTime = data.optString("monitorCreationTime")
                            val osArch = data.optString("osArch")
                            val ipAddress = data.optString("ipAddress")
                            val tomcatVersion = data.optString("service_version")
                            val lastCommunicationTime = data.optString("lastCommunicationTime")
                            val osVersion = data.optString("osVersion")
                            val port = data.optString("port")
                            val host = data.optString("host")
                            val actualHostName = data.optString("actualHostName")
                            val agentVersion = data.optString("agentVersion")
                            val agentType = data.optString("agentType")
                            val agentInstallPath = data.optString("agentInstallPath")

                            // Arguments bind by position, and monitorCreationTime is passed
                            // seventh, after tomcatVersion, not in the order the values were read,
                            // so a constructor change must be matched here.
                            list.add(InsightInstanceMonitorInfoDataModel(os, displayName, javaVersion, osArch, ipAddress, tomcatVersion, monitorCreationTime, lastCommunicationTime, osVersion, port, host, actualHostName, agentVersion, agentType, agentInstallPath))

                            instanceMonitorInfo.value = Pair(SUCCESS, list)
                        }
                    } else {
                        instanceMonitorInfo.value = Pair(ERROR, null)
                    }
                }
            }catch (e: Exception) {
                // A failure marks both monitor-info flows ERROR, whichever kind was requested.
                exceptionMessage = e.getCustomExceptionMessage()
                instanceMonitorInfo.value = Pair(ERROR, null)
                applicationMonitorInfo.value = Pair(ERROR, null)
            }
        }
    }

    /**
     * Returns a fresh empty model at once; the launched coroutine copies the fetched fields into
     * that same object later. A caller only sees the values if it reads the returned object after
     * the fetch completes, and nothing notifies it when that happens.
     */
    internal fun fetchAllLineGraphData(
        isApplications: Boolean ,
        resourceID: String,
        isBackGround: Boolean = false,
        timeperiod: String = "W",
        position: Int=0,
        fetchforAIndex: Boolean = false
    ): LineGraphDataModel{
        val graphData = LineGraphDataModel()
        viewModelScope.launch {
            val fetchedData = fetchLineGraphDataForRTGB(
                isApplications,
                resourceID,
                isBackGround,
                timeperiod,
                position
            )
            // Fields are copied one by one, rather than replacing the object, so the reference
            // already returned to the caller is the one that gets filled.
            graphData.chartTitle = fetchedData.chartTitle
            graphData.dataStatus = fetchedData.dataStatus
            graphData.xAxisValues = fetchedData.xAxisValues
            graphData.xAxisTitle = fetchedData.xAxisTitle
            graphData.yAxisList = fetchedData.yAxisList
            graphData.yAxisTitle = fetchedData.yAxisTitle
            graphData.yLabels = fetchedData.yLabels
            graphData.percentile_95th = fetchedData.percentile_95th
            graphData.legendLabels = fetchedData.legendLabels
        }
        return graphData
    }

     /**
      * Returns one line-chart model with dataStatus NO_INTERNET, SUCCESS or ERROR; failures inside
      * the try are caught and reported through dataStatus instead of being thrown. Position picks
      * the title and which graph of the response is read.
      */
     internal suspend fun fetchLineGraphDataForRTGB(
        isApplications: Boolean,
        resourceID: String,
        isBackGround: Boolean = false,
        timeperiod: String = "W",
        position: Int=0,
    ): LineGraphDataModel{
        val graphData = LineGraphDataModel()
        // Every chart fetch waits 100 ms before starting.
        delay(100L)
        try {
            val connectivityManager =
                AppDelegate.getAppDelegateInstance().getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
            if (!connectivityManager.isNetworkAvailable()) {
                graphData.dataStatus = NO_INTERNET
                return graphData
            }

            val type = if(isApplications) "app" else "ins"


            // The title is set before the request, so ERROR results still carry a title.
            val graphTitle = getChartTitleForPosition(position)
            graphData.chartTitle = graphTitle

            // The request does not depend on position; position only selects which part of the
            // response is read below.
            val response = API.getService().fetchRTBYComponents(type,resourceID, timeperiod, isBackGround = isBackGround)

            val responseJSONObject = JSONObject(response)
            val responseCode =
                responseJSONObject.optString("response-code", "0").toInt()

                val data = responseJSONObject.optJSONObject("data")
                if(data != null) {
                        // Graphs sit under data["0"], keyed by the search string for the position.
                        val jsonObjectForPositionedData = data.optJSONObject("0")

                        val responseTime = getSearchStringBasedOnChartPosition(position)

                        // A missing graph becomes an empty object, whose empty chart_data then
                        // ends as ERROR below.
                        val dataForUse = jsonObjectForPositionedData?.optJSONObject(responseTime) ?: JSONObject()

                        val chartData = dataForUse.optJSONArray( "chart_data") ?: JSONArray()

                        val percentile_95thData = dataForUse.optJSONArray("percentile_95") ?: JSONArray()

                        // Takes the last element of percentile_95, for example 135.5 from [120,
                        // 135.5], and falls back to 0.0 when the array is empty. A non-numeric
                        // element fails the cast and the chart ends as ERROR.
                        val percentile_95th = if (percentile_95thData.length() > 0) {
                            val finalData = percentile_95thData.opt(percentile_95thData.length() - 1)
                            (finalData as Number).toDouble()
                        } else 0.0

                        // Legends and units come from data, not from the selected graph, so they
                        // are shared by every position.
                        val legends = data.optJSONArray("legends") ?: JSONArray()

                        val units = data.optJSONArray("units") ?: JSONArray()
                        var unitLabel: String = ""

                    // Only the first unit is used as the y-axis title.
                    if(units.length() > 0) unitLabel  = units.opt(0).toString()


                    // Legends are copied in order and used for both yLabels and legendLabels.
                    val yLabels =  ArrayList<String>()
                    if(legends.length() > 0) {
                        for (i in 0 until legends.length()) {
                            yLabels.add(legends.get(i).toString())
                        }
                    }


                    if(chartData.length() > 0){
                        val xLabels = ArrayList<Double>() // dates || time

                        // The width of the first row decides the layout. A row [t, 10, 20, 30] has
                        // width 4, so it takes the multi-series path with three series, while [t,
                        // 42] has width 2 and takes the single-series path.
                        val lengthOfEachChartDataArray = chartData.optJSONArray(0).length()


                        var yLabelsValues : ArrayList<List<Double>> = ArrayList()

                            if(lengthOfEachChartDataArray > 2){
                                // one series per column after the timestamp
                                val yLabelsOnly: MutableMap<Int, MutableList<Double>> = mutableMapOf()
                                for(i in 0 until chartData.length()){
                                    val chartDataOfIndex = chartData.optJSONArray(i)
                                    // Null rows are skipped here, so they add neither a timestamp
                                    // nor values.
                                    if(chartDataOfIndex == null)
                                        continue
                                    val objectValue = chartDataOfIndex.get(0)
                                    // Column 0 of every row is the timestamp, converted to epoch
                                    // milliseconds.
                                    xLabels.add(ConvertDateToDouble(objectValue.toString()))
                                    for(j in 1 until chartDataOfIndex.length()){
                                            // optDouble gives NaN for a missing or non-numeric
                                            // cell, so the point is kept as NaN rather than
                                            // dropped.
                                            val yVal = chartDataOfIndex.optDouble(j)
                                            if(yLabelsOnly[j-1] == null)
                                                yLabelsOnly[j-1] = mutableListOf<Double>()

                                            yLabelsOnly[j-1]?.add(yVal)
                                    }
                                }

                                // Series keys were created from 0 upward without gaps, so this
                                // visits them in column order. A row shorter than the others
                                // leaves its later series with fewer points than there are
                                // timestamps.
                                for (i in 0 until yLabelsOnly.size) {
                                    val value = yLabelsOnly[i]
                                        if (value != null) {
                                            // Inserting at index i while i climbs from 0 is the
                                            // same as appending in column order.
                                            yLabelsValues.add(i, value)
                                        }
                                }

                                graphData.dataStatus = SUCCESS
                                graphData.xAxisValues = xLabels
                                graphData.xAxisTitle = "Time"
                                graphData.yAxisList = yLabelsValues
                                graphData.yAxisTitle = unitLabel
                                graphData.yLabels = yLabels
                                graphData.percentile_95th = percentile_95th
                                graphData.legendLabels = yLabels

                            }else{ // single value per timestamp
                                // Reads column 1 of each row as the only series, so [t, 42] adds
                                // the point 42. Unlike the multi-series path, a null row throws
                                // here and the whole chart becomes ERROR.
                                val yLabelsOnly =  ArrayList<Double>()
                                for (i in 0 until chartData.length()) {
                                    val chartDataOfIndex = chartData.optJSONArray(i)
                                    val objectValue = chartDataOfIndex.get(0)
                                    xLabels.add(ConvertDateToDouble(objectValue.toString()))
                                    val yValue =chartDataOfIndex.optDouble(1)
                                    yLabelsOnly.add(yValue)
                                }
                                // Wrapped in a list so yAxisList has the same list-of-series shape
                                // on both paths.
                                yLabelsValues.add(yLabelsOnly)


                                graphData.dataStatus = SUCCESS
                                graphData.xAxisValues = xLabels
                                graphData.xAxisTitle = "Time"
                                graphData.yAxisList = yLabelsValues
                                graphData.yAxisTitle = unitLabel
                                graphData.yLabels = yLabels
                                graphData.percentile_95th = percentile_95th
                                graphData.legendLabels = yLabels
                            }

                    }
                        else{
                        // An empty chart_data is reported as ERROR even though the request
                        // succeeded.
                        graphData.dataStatus = ERROR
                    }
                }
            else{
                    graphData.dataStatus = ERROR
                }

        }catch (e: Exception) {
            // Also writes the shared exceptionMessage, so a failing chart can replace the message
            // from another fetch.
            exceptionMessage = e.getCustomExceptionMessage()
            graphData.dataStatus = ERROR
        }

    return graphData
    }

    /**
     * Builds one horizontal bar chart from the "spilitupgraph" part of the response time
     * breakdown. Position only chooses the title; with the default 0 the title is "Resp.Time
     * Broken by Components".
     */
    internal suspend fun fetchHBARGraphDataForRTGB(
        isApplications: Boolean,
        resourceID: String,
        isBackGround: Boolean = false,
        timeperiod: String = "W",
        position: Int=0,
    ) : HorizontalBarChartDataModel {
        val graphData = HorizontalBarChartDataModel()
        delay(100L)
        try {
            val connectivityManager =
                AppDelegate.getAppDelegateInstance().getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
            if (!connectivityManager.isNetworkAvailable()) {
                graphData.dataStatus = NO_INTERNET
                return graphData
            }

            val type = if(isApplications) "app" else "ins"


            val graphTitle = getChartTitleForPosition(position)
            graphData.chartTitle = graphTitle

            val response = API.getService().fetchRTBYComponentsRespTime(type,resourceID, timeperiod)

            val responseJSONObject = JSONObject(response)
            val responseCode =
                responseJSONObject.optString("response-code", "0").toInt()

            val data = responseJSONObject.optJSONObject("data")
            val keyLabels = ArrayList<String>()
            val valueLabels = ArrayList<Double>()

            if(data != null)  {
                    val jsonObjectForPositionedData = data.optJSONObject("0")


                val responseTime = "spilitupgraph"

                val dataForUse = jsonObjectForPositionedData?.optJSONObject(responseTime) ?: JSONObject()


                val total = dataForUse.optJSONArray("total")?.optString(0) ?: "0"

                val chartData = dataForUse.optJSONArray( "chart_data") ?: JSONArray()


                if(chartData.length() > 0) {
                        for (i in 0 until chartData.length()) {
                            val chartDataOfIndex = chartData.optJSONArray(i)
                            // Column 0 is the bar label and column 1 the value. An empty value
                            // becomes 0.0, and non-numeric text throws, which gives ERROR. For
                            // [["db","12.5"],["web",""]] with total ["20"], the result is keys
                            // [db, web], values [12.5, 0.0] and maxValue 20.0.
                            keyLabels.add(chartDataOfIndex.get(0).toString())
                            val rawValue = chartDataOfIndex.get(1).toString()
                            if (rawValue.length > 0) {
                                val vl = rawValue.toDouble()
                                valueLabels.add(vl)
                            } else
                                valueLabels.add(0.0)
                        }
                    }
                        // Unlike the line charts, an empty chart_data still gives SUCCESS, with
                        // empty lists and maxValue taken from total.
                        graphData.dataStatus = SUCCESS
                        graphData.keyLabels = keyLabels
                        graphData.valueLabels = valueLabels
                        graphData.maxValue = total.toDouble()

                    }
            else{
                    graphData.dataStatus = ERROR
                }

        }catch (e: Exception) {
            exceptionMessage = e.getCustomExceptionMessage()
            graphData.dataStatus = ERROR
        }
      return graphData
    }

    /**
     * Maps the positions 0 to 11 used by the chart lists to display titles; any other position
     * gets "Graph".
     */
    internal fun getChartTitleForPosition(position : Int): String{
        var graphTitle = "Graph"
        when(position){
            0 -> graphTitle = "Resp.Time Broken by Components"
            1 -> graphTitle = "Apdex Score"
            2 -> graphTitle = "Errors"
            3 -> graphTitle = "HTTP Error Rate"
            4 -> graphTitle = "Request Throughput"
            5 -> graphTitle = "Data Throughput"
            6 -> graphTitle = "Exception count"
            7 -> graphTitle = "Exception Split Up"
            8 -> graphTitle = "Top 5 Transactions by Response Time"
            9 -> graphTitle = "Top 5 Slow Traces"
            10 -> graphTitle = "Recent 5 Exception Traces "
            11 -> graphTitle = "Recent 5 Error Transactions"
        }
        return graphTitle
    }
    /**
     * Gives the response key read for each position. Positions 0 and 8 to 11 share the response
     * time graph, 2 and 6 share the same key, and unknown positions fall back to the response time
     * graph.
     */
    internal fun getSearchStringBasedOnChartPosition(position: Int) : String{
        var searchString = "responsetimegraph"
        when(position){
            0 ,8,9,10,11-> searchString = "responsetimegraph"
            1 -> searchString = "apdexgraph"
            2 -> searchString = "collectioncountgraph"
            3 -> searchString = "rategraph"
            4 -> searchString = "throughputgraph"
            5 -> searchString = "datathroughputgraph"
            6 -> searchString = "collectioncountgraph"
            7 -> searchString = "spilitupgraph"
        }
        return searchString
    }
    private fun convertToSeconds(valueString:String , toSeconds: Boolean = true):Double{
        if(valueString.length>0){
            val valueInMillis = valueString.toFloat()
            if(valueInMillis >= 1000){
                 return (valueInMillis/1000).toDouble()
            }
            return valueInMillis.toDouble()

        }
        return valueString.toDouble()
    }


    /**
     * Suspends until HBarGraphDataFetcher resumes the continuation, and returns whatever value it
     * resumes with. The work is launched in viewModelScope, not the caller's scope, so cancelling
     * the caller does not cancel the launched job.
     */
    internal suspend fun fetchAllHBarGraphData(position: Int, isApplications: Boolean ,
                                      resourceID: String,
                                      timeperiod: String = "W"
    ): HorizontalBarChartDataModel = suspendCancellableCoroutine { continuation ->


                    viewModelScope.launch {
                        HBarGraphDataFetcher(
                            isApplications,
                            this@InsightDetailsViewModel,
                            position,
                            resourceID,
                            timeperiod,
                            continuation
                        ).fetch()
            }
    }

     /**
      * Sends an unmanage request when isManaged is true and a manage request when it is false, and
      * returns a status with a message for the UI. The first try sends the request and the second
      * interprets it; an exception in either gives (ERROR, "NetWork Error Occured"). With no
      * network it returns the initial (LOADING, "loading") pair.
      */
     suspend fun  monitorAction(isManaged: Boolean = true, resourceID : String, isApplication:Boolean): kotlin.Pair<ApiResult , String> {
        var errorResponse = kotlin.Pair(LOADING,"loading")
         var response: Response<String>? = null
         try {

             val connectivityManager =
                 AppDelegate.getAppDelegateInstance().getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
             if (!connectivityManager.isNetworkAvailable()) {
                 return errorResponse
             }

             // The pause comes after the connectivity check, so offline calls return at once.
             delay(API.DELAY_ACTION)
             val type = if(isApplication) "app" else "ins"
             // The analytics event is recorded before the request, so it is logged even when the
             // request later fails.
             if(isManaged)
                 AppticsEvents.addEvent(ZAEvents.APMINSIGHT.detailsSuspendClicked)
             else
                 AppticsEvents.addEvent(ZAEvents.APMINSIGHT.detailsActivateClicked)

                 response = if (isManaged) {
                 // resourceID is passed for both id arguments of the call.
                 API.getService().unManageAPMInsightMonitor(type, resourceID, resourceID)
             } else {
                 API.getService().manageAPMInsightMonitor(type, resourceID, resourceID)
             }

         }catch (e: Exception) {
             errorResponse = kotlin.Pair(ERROR,
                 "NetWork Error Occured"
             )
             return errorResponse
         }


         try {
             // Only status 200 returns SUCCESS. Another successful code such as 204 skips that
             // return and falls through to the final (LOADING, "loading") pair.
             if (response!!.isSuccessful) {
                 val result = response!!.body()

                    val responseCode = response!!.code()
                 var message =""

                 message = if(isManaged) {
                     "Your Application has been Suspended."
                 } else {
                     "Your Application has been Managed."
                 }

                 if(responseCode == 200)
                     return kotlin.Pair(ApiResult.SUCCESS ,
                         message
                     )
             } else {

                val responseCode = response!!.code()

                 // An error response without a body gets a fixed failure message.
                 if (response!!.errorBody() == null)
                     return  kotlin.Pair(ERROR ,
                         " The Operation could not be performed"
                     )
                 val result = response!!.errorBody()?.string()
                 if (result != null) {
                     // Expects a body like {"errors":[{"message":"X"}]}, which gives (ERROR, "X").
                     // A non-JSON body throws into the catch, and a body with no message falls
                     // through to the final LOADING pair.
                     val jsonResult = JSONObject(result)

                     val errorsArray: JSONArray? = jsonResult.optJSONArray("errors")

                     val firstObject: JSONObject? = errorsArray?.optJSONObject(0)

                     // Get the value of the "message" field

                     if (firstObject?.has("message") == true) {
                         val message: String? = firstObject?.optString("message")
                         return kotlin.Pair(ERROR , message ?: " The Operation could not be performed" )
                     }
                 }
             }

         }catch (e: Exception) {
             errorResponse = kotlin.Pair(ERROR,
                 "NetWork Error Occured"
             )
             return errorResponse
         }

         // Reached when the response was neither a 200 success nor an error carrying a message, so
         // callers must handle a LOADING result here as well.
         return errorResponse
    }


    /**
     * With fetchForAIndex, re-fetches every line chart already in lineChartsData one after
     * another. Otherwise it fetches line positions 0 to 6 and then bar positions 0 to 4, and
     * publishes both lists only after both groups have finished.
     */
    fun fetchChartDataForPosition(isApplications: Boolean = true,
                                  resourceID: String,
                                  position: Int,
                                  timeperiod: String,
                                  fetchForAIndex : Boolean = false,
                                  isBackGround: Boolean = false
    ){
        if(fetchForAIndex){
            // The copy is taken before the launch, and its size decides how many positions are
            // refreshed: 12 at first, but only 7 after a full fetch has replaced the list.
            val oldCachedData = lineChartsData.value.toMutableList()

            viewModelScope.launch {
                for (index in oldCachedData.indices) {
                    oldCachedData[index] = fetchLineGraphDataForRTGB(
                        isApplications,
                        resourceID,
                        isBackGround,
                        timeperiod,
                        index
                    )
                }
                // The whole list is published once at the end, so observers never see a partly
                // refreshed list.
                lineChartsData.value = oldCachedData
            }
        }else{
            viewModelScope.launch {
                // line charts and bar charts are fetched concurrently within each group
                val lineGraphJobs = (0 until 7).map { i ->
                   async {
                           fetchLineGraphDataForRTGB(
                               isApplications,
                               resourceID,
                               isBackGround,
                               timeperiod,
                               i
                           )
                       }
                }
                val lineGraphResponses = lineGraphJobs.awaitAll()
                // Bar fetches start only after every line fetch has completed, so the two groups
                // run one after the other, not together.
                val barGraphJobs = (0 until 5).map { i ->
                    async {
                        fetchChartDataForPositionHBarGraph(
                            this@InsightDetailsViewModel,
                            i,
                            isApplications,
                            resourceID,
                            timeperiod
                        )
                    }
                }
                // awaitAll throws if any bar job throws, and then neither list below is published.
                val barGraphResponses = barGraphJobs.awaitAll()
                // Both flows are set one after the other on the same coroutine, after all 12
                // fetches have finished.
                lineChartsData.value = lineGraphResponses
                horizontalBarChartsData.value = barGraphResponses
        }
        }



    }


    /**
     * Refreshes horizontalBarChartRTGB only when fetchForAIndex is true, which is the default. The
     * fetch always uses its default position 0, so the title is always that of position 0.
     */
    fun fetchHBarRespTime(isApplications: Boolean = true,
                                  resourceID: String,
                                  position: Int,
                                  timeperiod: String,
                                  fetchForAIndex : Boolean = true,
                                  isBackGround: Boolean = false){
        if(fetchForAIndex){
            viewModelScope.launch {
                // async followed at once by await runs the fetch as if it were called directly,
                // and the flow is updated once the fetch returns.
                horizontalBarChartRTGB.value = async { fetchHBARGraphDataForRTGB(isApplications , resourceID,isBackGround, timeperiod) }.await()
            }
        }
    }

    /**
     * Parses the pattern in the device's default time zone and returns epoch milliseconds as a
     * Double. Text that does not match throws ParseException, which the chart fetches catch as
     * ERROR, and any text after the seconds is ignored.
     */
    internal fun ConvertDateToDouble(dateTimeString: String): Double {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        val date = dateFormat.parse(dateTimeString)
        return date?.time?.toDouble() ?: 0.0
    }

    /**
     * Loads the summary of the application or instance for the period, with the resource usage
     * and apdex availability the details list reads beside it.
     */
    fun fetchSummaryDataAndSave(isApplications: Boolean, resourceID: String, timeperiod: String) {
        // Each of the three calls launches its own coroutine, so they finish in any order; the
        // call order only sets the order in which they start.
        fetchApdexAvailableResponse(isApplications, resourceID, timeperiod)
        // Arguments are passed in that method's own order, with timeperiod second.
        fetchDetailsOfInsightAppOrInstance(isApplications, timeperiod, resourceID)
        fetchResourceUsageOfInsightAppOrInstance(isApplications, resourceID)
    }

    /** Loads every line and bar chart of the details screen for the period. */
    fun getInsightGraphData(timeperiod: String, resourceID: String, isApplications: Boolean = true) {
        // Passes position 0 with fetchForAIndex left false, so this runs the full 7 line charts
        // and 5 bar charts fetch.
        fetchChartDataForPosition(isApplications, resourceID, 0, timeperiod)
    }

    /**
     * Sets isApdexAvailable from the "is_apdex_available" flag. It emits loading true but never
     * resets it, and it does not write exceptionMessage.
     */
    fun fetchApdexAvailableResponse(isApplication: Boolean, resourceID: String,timeperiod: String){
        viewModelScope.launch {
            delay(API.DELAY)
            _loading.emit(true)
            try {
                val connectivityManager =
                    AppDelegate.getAppDelegateInstance().getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
                if (!connectivityManager.isNetworkAvailable()) {
                    isApdexAvailable.value = false
                    return@launch
                }

                val type = if(isApplication) "app" else "ins"
                val response: String =API.getService().fetchIsApdexAvaiableForApplicationOrInstance(type,resourceID, timeperiod)
                    var data = JSONObject(response)?.optJSONObject("data")
                // When the response has no data object, isApdexAvailable keeps its previous value.
                if(data != null) {
                    // optString turns a JSON boolean true into the text "true", so both a boolean
                    // and a string value pass this check.
                    if (data?.optString("is_apdex_available") == "true") {
                        isApdexAvailable.value = true
                    } else {
                        isApdexAvailable.value = false
                    }
                }
            }catch (e: Exception) {
                // Any failure, including a parse error, marks apdex as unavailable.
                isApdexAvailable.value = false
            }
        }
    }
}
