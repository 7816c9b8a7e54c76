/*
 * Loads a list of APM insight applications or instances and their summary counts from the API,
 * parses the JSON by hand into model objects, and publishes each outcome as a status plus payload
 * on StateFlows the UI collects. The list fetch and the summary fetch each keep a Job, so a new
 * call cancels the previous one. Both also wait API.DELAY first, so rapid calls collapse into the
 * last one. A retention period fetch runs alongside them without cancellation. Filter state lives
 * in filterData, and every update or reset recomputes isFilterAppliedCallback against one fixed
 * default rule, while instance-mode parsing also gathers the distinct application and host names
 * seen.
 */
package com.calvodex.apm.modules.insight

import android.content.Context
import android.net.ConnectivityManager
import android.util.Pair
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calvodex.apm.api.API
import com.calvodex.apm.api.ApiResult
import com.calvodex.apm.modules.insight.model.ApmInsightAppsOrInstanceListItemModel
import com.calvodex.apm.modules.insight.model.FilterData
import com.calvodex.apm.modules.insight.model.InsightSummary
import com.calvodex.apm.utils.api_utils.getCustomExceptionMessage
import com.calvodex.apm.utils.application.AppDelegate
import com.calvodex.apm.utils.kotlin_extensions.isNetworkAvailable
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Every fetch is launched in viewModelScope, so all running jobs are cancelled when the ViewModel
 * is cleared.
 */
class ApmInsightViewModel : ViewModel() {

    /**
     * Starts as LOADING with an empty list. Later statuses replace it, and the list fetch never
     * sets LOADING here again; busy state is shown through the separate loading flag.
     */
    val data = MutableStateFlow<Pair<ApiResult, out List<ApmInsightAppsOrInstanceListItemModel>?>>(
        Pair(
            ApiResult.LOADING,
            mutableListOf()
        )
    )

    /**
     * Unlike data, the list here is never null: every failure stores an empty list.
     */
    val summaryData = MutableStateFlow(
        Pair<ApiResult, List<InsightSummary>>(
            ApiResult.LOADING,
            mutableListOf()
        )
    )

    /**
     * Written only by updateFilterData and resetFilterData, and each of them also sets
     * isFilterAppliedCallback.
     */
    val filterData = MutableStateFlow(FilterData())

    /**
     * Distinct application names here and host names below, in the order first seen. Both are
     * cleared at the start of every list fetch but filled only when instances are fetched, so
     * after an applications fetch they stay empty.
     */
    val allApplicationList = mutableListOf<String>()
    val allHostList = mutableListOf<String>()

    /**
     * True when filterData differs from the default rule checked in updateFilterData; false means
     * no filter is active.
     */
    val isFilterAppliedCallback = MutableStateFlow(false)

    /**
     * Holds the fetched retention period text, or an empty string after any failure, missing field
     * or lost connection, so an empty value cannot tell those cases apart.
     */
    val retentionPeriod = MutableStateFlow("")

    /**
     * Starts true so the screen shows loading before any fetch finishes.
     */
    private val _loading = MutableStateFlow(value = true)
    /**
     * Exposes the same MutableStateFlow object, not a read-only view, so writes through loading
     * also change _loading.
     */
    val loading = _loading

    /**
     * Shared by the list and summary fetches, so whichever fails last sets the text. Paths that
     * store ERROR without an exception, such as a missing data array, leave the earlier text in
     * place.
     */
    var exceptionMessage = ""

    /**
     * Kept so that a new call can cancel a fetch that is still waiting or running. Retention
     * fetches are not tracked this way.
     */
    private var listFetchJob: Job? = null
    private var summaryFetchJob: Job? = null

    var searchQuery = ""
        set(value) {
            field = value
            data.value = data.value
        }

    /**
     * isApplications picks the "app" or "ins" agent type and the matching JSON layout, and
     * timeperiod is passed to the service as given. Outcomes go to data: SUCCESS with rows, or
     * NO_DATA, NO_INTERNET or ERROR with null.
     */
    fun fetchListOfInsightAppsOrInstances(isApplications: Boolean = true, timeperiod: String = "hH") {
        // Cleared synchronously, before the delay, so the name lists are already empty while the
        // new request waits, and they stay empty if it is later cancelled.
        allApplicationList.clear()
        allHostList.clear()
        // Cancelling the earlier job ensures that only the latest call writes data. A cancelled
        // job stops at its delay or at its next suspension point.
        listFetchJob?.cancel()
        listFetchJob = viewModelScope.launch {
            // The delay is the window in which a newer call can cancel this one before any request
            // is sent, so back-to-back calls issue a single request.
            delay(API.DELAY)
            // Set only after the delay, so a job cancelled during the delay never touches the
            // loading flag.
            _loading.value = true
            try {
                (AppDelegate.appDelegateInstance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).apply {
                    if (isNetworkAvailable()) {
                        val agentType = if (isApplications) "app" else "ins"
                        // The reply is parsed as JSON object text. A reply that is not a JSON
                        // object throws, and the catch below turns that into ERROR.
                        val response = API.service.fetchListOfInsightApplicationsOrInstances(agentType, timeperiod)
                        val json = JSONObject(response)
                        // A missing code becomes "0". A non-numeric code throws
                        // NumberFormatException here, which the catch below turns into ERROR.
                        val code = json.optString("response-code", "0").toInt()
                        // optJSONArray gives null when "data" is missing or is not an array, and
                        // that leads to the ERROR branch at the end.
                        val dataArray = json.optJSONArray("data")
                        dataArray?.let {
                            // isNull is also true for an index past the end, so an empty array and
                            // a leading JSON null both give NO_DATA. For example, "data": [] lands
                            // here and never reaches the loop.
                            if (it.isNull(0))
                                // The flow holds a nullable list, so non-SUCCESS states carry
                                // null.
                                // Collectors must expect a null second on every non-SUCCESS state.
                                data.value = Pair(ApiResult.NO_DATA, null).also {
                                    exceptionMessage = " No data available "
                                }
                            else {
                                val listItemData: MutableList<ApmInsightAppsOrInstanceListItemModel> = mutableListOf()
                                if (it.length() > 0) {
                                    for (i in 0 until it.length()) {
                                        // Entries that are not JSON objects are skipped. If all of
                                        // them are skipped, the result is still SUCCESS with an
                                        // empty list; for example, "data": [1, 2] gives that
                                        // outcome.
                                        it.optJSONObject(i)?.apply {
                                            // Applications and instances use different object
                                            // layouts. Application rows read application_info and
                                            // instance rows read instance_info, while the health,
                                            // apdex and response time blocks are shared.
                                            if (isApplications) {
                                                var insType = ""
                                                // Each value is null when its enclosing block is
                                                // missing. When only the key is missing, optString
                                                // without a default gives an empty string, and where
                                                // a default is passed ("", "-", "false") that
                                                // default is used instead.
                                                val applicationName = optJSONObject("application_info")?.optString("application_name", "")
                                                val applicationId = optJSONObject("application_info")?.optString("application_id")
                                                val hostCount = optJSONObject("application_info")?.optString("host_count")
                                                val insCount = optJSONObject("application_info")?.optString("instance_count")
                                                val availabilityHealth = optJSONObject("availability_health_info")?.optString("health", "-")
                                                // If availability_health_info is absent this is
                                                // null, and the toString below turns it into the
                                                // text "null" rather than the "false" default.
                                                val managedState = optJSONObject("availability_health_info")?.optString("managed_state", "false")
                                                val availabilityTime = optJSONObject("availability_health_info")?.optString("availability", "-")
                                                val apdex = optJSONObject("apdex_data")?.optString("apdex")
                                                val tolerating = optJSONObject("apdex_data")?.optString("tolerating")
                                                val satisfied = optJSONObject("apdex_data")?.optString("satisfied")
                                                val frustrated = optJSONObject("apdex_data")?.optString("frustrated")
                                                val errorCount = optJSONObject("response_time_data")?.optString("error_count")
                                                val avgResponseTime = optJSONObject("response_time_data")?.optString("response_time")
                                                // May be null. In that case all_instances_id
                                                // receives the text "null", since Kotlin's toString
                                                // on a null reference gives that string.
                                                val instanceIds = optJSONObject("application_info")?.optJSONArray("instance_ids")
                                                val jsonObject = JSONObject()
                                                val instances = optJSONObject("application_info")?.optJSONObject("instances")
                                                // For each id that also has an entry under
                                                // instances, the loop records the id-to-name pair
                                                // and overwrites insType. The row therefore ends up
                                                // with the ins_type of the last matched id: with ids
                                                // ["a","b"] and types "x" then "y", agentType is
                                                // "y", and with no matches it stays "".
                                                instanceIds?.let { rawInstanceId ->
                                                    for (inst in 0 until rawInstanceId.length()) {
                                                        instances?.optJSONObject(rawInstanceId.get(inst).toString())?.let { insDataObj ->
                                                            jsonObject.put(rawInstanceId.get(inst).toString(), insDataObj.optString("instance_name"))
                                                            insType = insDataObj.optString("ins_type")
                                                        }
                                                    }
                                                }
                                                // Application rows fill the host and instance
                                                // counts; the instance branch below fills
                                                // application and host fields instead.
                                                listItemData.add(
                                                    ApmInsightAppsOrInstanceListItemModel(
                                                        display_name = applicationName,
                                                        resource_id = applicationId,
                                                        no_of_host = hostCount,
                                                        no_of_instances = insCount,
                                                        all_instances_id = instanceIds.toString(),
                                                        health_severity = availabilityHealth,
                                                        avail_severity = availabilityTime,
                                                        managed_status = managedState.toString(),
                                                        apdex_score = apdex,
                                                        tolerating_count = tolerating,
                                                        satisfied_count = satisfied,
                                                        frustrated_count = frustrated,
                                                        error_percentange = errorCount,
                                                        response_time = avgResponseTime,
                                                        agentType = insType,
                                                    )
                                                )
                                            } else {
                                                // Instance rows carry their own name and their
                                                // parent application's name and id, plus the host.
                                                // The application name and host also feed the
                                                // distinct name lists.
                                                val applicationName = optJSONObject("instance_info")?.optString("instance_name", "")
                                                val hostName = optJSONObject("instance_info")?.optString("host", "")
                                                val instanceId = optJSONObject("instance_info")?.optString("instance_id")
                                                val applicationId = optJSONObject("instance_info")?.optString("application_id")
                                                val insType = optJSONObject("instance_info")?.optString("ins_type")
                                                val appName = optJSONObject("instance_info")?.optString("application_name", "")
                                                val availabilityHealth = optJSONObject("availability_health_info")?.optString("health", "-")
                                                val availabilityTime = optJSONObject("availability_health_info")?.optString("availability", "-")
                                                val managedState = optJSONObject("availability_health_info")?.optString("managed_state", "false")
                                                val apdex = optJSONObject("apdex_data")?.optString("apdex")
                                                val tolerating = optJSONObject("apdex_data")?.optString("tolerating")
                                                val satisfied = optJSONObject("apdex_data")?.optString("satisfied")
                                                val frustrated = optJSONObject("apdex_data")?.optString("frustrated")
                                                val errorCount = optJSONObject("response_time_data")?.optString("error_count")
                                                val avgResponseTime = optJSONObject("response_time_data")?.optString("response_time")
                                                val instanceIds = optJSONObject("instance_info")?.optJSONArray("instance_ids")
                                                // Nullable so that the missing-array case below can
                                                // mark it null instead of leaving an empty object.
                                                var insId: JSONObject? = JSONObject()
                                                val instances = optJSONObject("instance_info")?.optJSONObject("instances")

                                                // Same id-to-name mapping as the application branch,
                                                // but here ins_type comes straight from
                                                // instance_info instead of from the instances map.
                                                instanceIds?.let { rawInstanceId ->
                                                    for (inst in 0 until rawInstanceId.length()) {
                                                        val insDataObj = instances?.optJSONObject(rawInstanceId.get(inst).toString())
                                                        if (insDataObj != null) {
                                                            insId?.put(rawInstanceId.get(inst).toString(), insDataObj.optString("instance_name"))
                                                        }
                                                    }
                                                } ?: run {
                                                    insId = null
                                                }
                                                // The contains check keeps the lists free of
                                                // duplicates. When instance_info is missing, appName
                                                // and hostName are null, contains returns false, and
                                                // the !! throws NullPointerException. The catch then
                                                // turns that into ERROR for the whole fetch.
                                                if (allApplicationList.contains(appName).not()) {
                                                    allApplicationList.add(appName!!)
                                                }
                                                if (allHostList.contains(hostName).not()) {
                                                    allHostList.add(hostName!!)
                                                }
                                                // Instance rows set application_id, application_name
                                                // and hostname, and leave the host and instance
                                                // counts unset.
                                                listItemData.add(
                                                    ApmInsightAppsOrInstanceListItemModel(
                                                        display_name = applicationName,
                                                        resource_id = instanceId,
                                                        application_name = appName,
                                                        application_id = applicationId,
                                                        health_severity = availabilityHealth,
                                                        avail_severity = availabilityTime,
                                                        managed_status = managedState.toString(),
                                                        apdex_score = apdex,
                                                        tolerating_count = tolerating,
                                                        satisfied_count = satisfied,
                                                        frustrated_count = frustrated,
                                                        error_percentange = errorCount,
                                                        response_time = avgResponseTime,
                                                        agentType = insType,
                                                        hostname = hostName
                                                    )
                                                )
                                            }
                                        }
                                    }
                                    // Published once, after the whole array is parsed, so
                                    // collectors never see a partial list.
                                    data.value = Pair(ApiResult.SUCCESS, listItemData)
                                } else
                                    data.value = Pair(ApiResult.NO_DATA, null).also { exceptionMessage = "No data available" }
                            }
                        } ?: run {
                            // Reached when the response has no "data" array. exceptionMessage is
                            // not updated on this path.
                            data.value = Pair(ApiResult.ERROR, null)
                        }
                    } else data.value = Pair(ApiResult.NO_INTERNET, null)
                }
            } catch (e: Exception) {
                // Rethrowing lets a cancelled job end quietly: it neither stores ERROR nor reaches
                // the loading reset, leaving both to the newer job.
                if (e is CancellationException) throw e
                // Any other exception, including JSON parse failures and the NumberFormatException
                // above, becomes ERROR with a message from getCustomExceptionMessage.
                exceptionMessage = getCustomExceptionMessage(exception = e)
                data.value = Pair(ApiResult.ERROR, null)
            }
            // Runs after every outcome that was not cancelled, whether success or error.
            _loading.value = false
        }
    }

    /**
     * Not stored in a Job, so overlapping calls all run and the last one to finish sets
     * retentionPeriod. It never touches the loading flag.
     */
    fun fetchRetentionPeriod() {
        viewModelScope.launch {
            delay(API.DELAY)
            try {
                (AppDelegate.appDelegateInstance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).apply {
                    if (isNetworkAvailable()) {
                        val response = API.service.fetchRetentionPeriod()
                        val json = JSONObject(response)
                        // Needs both a "data" key and a message equal to "success" ignoring case,
                        // so "SUCCESS" passes as well.
                        if (json.has("data") && json.optString("message").equals("success", true)) {
                            json.optJSONArray("data")?.let {
                                val dataArray = mutableListOf<Any>()
                                // Only the first element is read. If the array is empty or its
                                // first element is not an object, opt is null and the next line
                                // throws, which the catch turns into an empty string.
                                val opt = it.optJSONObject(0)
                                retentionPeriod.value = opt.optString("retentionPeriod") ?: ""
                            } ?: run {
                                retentionPeriod.value = ""
                            }
                        } else {
                            retentionPeriod.value = ""
                        }
                    } else retentionPeriod.value = ""
                }
            } catch (ex: Exception) {
                // Every exception maps to an empty string, and no error message is recorded.
                retentionPeriod.value = ""
            }
        }
    }

    /**
     * isApplications picks the "applications" or "instances" path segment. This fetch uses the
     * same delay-and-cancel scheme as the list fetch and writes its outcomes to summaryData.
     */
    fun fetchSummary(isApplications: Boolean) {
        summaryFetchJob?.cancel()
        summaryFetchJob = viewModelScope.launch {
            delay(API.DELAY)
            try {
                (AppDelegate.appDelegateInstance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).apply {
                    if (isNetworkAvailable()) {
                        val url = if (isApplications) "applications" else "instances"
                        val response = API.service.fetchSummaryOfInsightApplicationsOrInstances(url)
                        val json = JSONObject(response)
                        // Same success check as the retention fetch: a "data" key plus a
                        // case-insensitive "success" message.
                        if (json.has("data") && json.optString("message").equals("success", true)) {
                            json.optJSONArray("data")?.let {
                                val dataArray: MutableList<InsightSummary> = mutableListOf()
                                // Non-object entries are skipped. optInt yields 0 for a missing or
                                // non-numeric count, so a row like {"upcount": 3} becomes upCount
                                // 3 with every other count 0.
                                for (i in 0 until it.length()) {
                                    it.optJSONObject(i)?.apply {
                                        dataArray.add(
                                            InsightSummary(
                                                downCount = this.optInt("downcount"),
                                                instances = this.optInt("instances"),
                                                hosts = this.optInt("hosts"),
                                                unmanaged = this.optInt("unmanaged"),
                                                upCount = this.optInt("upcount"),
                                                errors = this.optInt("errors")
                                            )
                                        )
                                    }
                                }
                                // summaryData keeps its LOADING start value until a summary
                                // succeeds or fails.
                                summaryData.value = Pair(ApiResult.SUCCESS, dataArray)
                            } ?: run {
                                // Reached when the "data" key exists but is not an array.
                                summaryData.value = Pair(ApiResult.ERROR, mutableListOf())
                            }
                        } else {
                            summaryData.value = Pair(ApiResult.ERROR, mutableListOf())
                        }
                    } else summaryData.value = Pair(ApiResult.NO_INTERNET, mutableListOf())
                }
            } catch (e: Exception) {
                // Same cancellation rule as the list fetch: a cancelled summary job stores nothing
                // and leaves the loading flag alone.
                if (e is CancellationException) throw e
                exceptionMessage = getCustomExceptionMessage(exception = e)
                summaryData.value = Pair(ApiResult.ERROR, mutableListOf())
            }
            // Writes the same loading flag that the list fetch raises, although this method never
            // sets it to true itself.
            _loading.value = false
        }
    }

    /**
     * Stores the new filter and sets isFilterAppliedCallback to false only when every part matches
     * its default: apdex ("0","1"), no agent types, a response-time pair with either side blank, a
     * blank error value, blank availability and sorting key, and both name indexes at -1. Blank
     * includes whitespace, so a response-time pair of (" ", "") or ("200", "") still counts as
     * unset.
     */
    fun updateFilterData(newFilterData: FilterData) {
        if (
            newFilterData.apdexFilterValue == ("0" to "1")
            && newFilterData.selectedAgentType.isEmpty()
            && (newFilterData.RTAppliedFilterValue.second.isBlank() || newFilterData.RTAppliedFilterValue.first.isBlank())
            && newFilterData.errorAppliedFilterValue.first.isBlank()
            && newFilterData.selectedAvailability.isBlank()
            && newFilterData.selectedSorting.first.isBlank()
            && newFilterData.selectedAPPNameIndex == -1
            && newFilterData.selectedHostNameIndex == -1) {
                isFilterAppliedCallback.value = false
            } else
                isFilterAppliedCallback.value = true

        filterData.value = newFilterData
    }

    // index picks the single filter to reset; any other value resets all of them
    fun resetFilterData( index : Int, currentFilterData : FilterData) {
        // Each branch rebuilds FilterData from filterData.value, changing one field, then
        // recomputes the flag with the same rule as updateFilterData. currentFilterData is read
        // only for availability, in index 4 and in the final branch. Index 0 resets apdex to
        // ("0","1"), the value the default check looks for.
        if (index ==0) {

            val resetFilter = FilterData(
                apdexFilterValue = "0" to "1",
                RTAppliedFilterValue = filterData.value.RTAppliedFilterValue,
                errorAppliedFilterValue = filterData.value.errorAppliedFilterValue,
                selectedAgentType = filterData.value.selectedAgentType,
                selectedAvailability = filterData.value.selectedAvailability,
                selectedSorting = filterData.value.selectedSorting,
                selectedAPPNameIndex = filterData.value.selectedAPPNameIndex,
                selectedHostNameIndex = filterData.value.selectedHostNameIndex
            )
            filterData.value = resetFilter

            if (resetFilter.apdexFilterValue == ("0" to "1")
                && resetFilter.selectedAgentType.isEmpty()
                && (resetFilter.RTAppliedFilterValue.second.isBlank() || resetFilter.RTAppliedFilterValue.first.isBlank())
                && resetFilter.errorAppliedFilterValue.first.isBlank()
                && resetFilter.selectedAvailability.isBlank()
                && resetFilter.selectedSorting.first.isBlank()
                && resetFilter.selectedAPPNameIndex == -1
                && resetFilter.selectedHostNameIndex == -1) {
                isFilterAppliedCallback.value = false
            } else
                isFilterAppliedCallback.value = true

        }
        else if (index == 1) {

            // Index 1 resets response time to (" ", ""). Both sides are blank, so this part of the
            // check passes.
            val resetFilter = FilterData(
                apdexFilterValue = filterData.value.apdexFilterValue,
                RTAppliedFilterValue = " " to "",
                errorAppliedFilterValue = filterData.value.errorAppliedFilterValue,
                selectedAgentType = filterData.value.selectedAgentType,
                selectedAvailability = filterData.value.selectedAvailability,
                selectedSorting = filterData.value.selectedSorting,
                selectedAPPNameIndex = filterData.value.selectedAPPNameIndex,
                selectedHostNameIndex = filterData.value.selectedHostNameIndex
            )
            filterData.value = resetFilter

            if (resetFilter.apdexFilterValue == ("0" to "1")
                && resetFilter.selectedAgentType.isEmpty()
                && (resetFilter.RTAppliedFilterValue.second.isBlank() || resetFilter.RTAppliedFilterValue.first.isBlank())
                && resetFilter.errorAppliedFilterValue.first.isBlank()
                && resetFilter.selectedAvailability.isBlank()
                && resetFilter.selectedSorting.first.isBlank()
                && resetFilter.selectedAPPNameIndex == -1
                && resetFilter.selectedHostNameIndex == -1) {
                isFilterAppliedCallback.value = false
            } else
                isFilterAppliedCallback.value = true
        }
        else if (index == 2){
            // Index 2 resets the error value to (" ", ""), whose first part is blank and so counts
            // as unset.
            val resetFilter = FilterData(
                apdexFilterValue = filterData.value.apdexFilterValue,
                RTAppliedFilterValue = filterData.value.RTAppliedFilterValue,
                errorAppliedFilterValue = " " to "",
                selectedAgentType = filterData.value.selectedAgentType,
                selectedAvailability = filterData.value.selectedAvailability,
                selectedSorting = filterData.value.selectedSorting,
                selectedAPPNameIndex = filterData.value.selectedAPPNameIndex,
                selectedHostNameIndex = filterData.value.selectedHostNameIndex
            )
            filterData.value = resetFilter
            if (resetFilter.apdexFilterValue == ("0" to "1")
                && resetFilter.selectedAgentType.isEmpty()
                && (resetFilter.RTAppliedFilterValue.second.isBlank() || resetFilter.RTAppliedFilterValue.first.isBlank())
                && resetFilter.errorAppliedFilterValue.first.isBlank()
                && resetFilter.selectedAvailability.isBlank()
                && resetFilter.selectedSorting.first.isBlank()
                && resetFilter.selectedAPPNameIndex == -1
                && resetFilter.selectedHostNameIndex == -1) {
                isFilterAppliedCallback.value = false
            } else
                isFilterAppliedCallback.value = true

        }
        else if (index ==3) {
            // Index 3 clears the agent type set, and an empty set meets the default check.
            val resetFilter = FilterData(
                apdexFilterValue = filterData.value.apdexFilterValue,
                RTAppliedFilterValue = filterData.value.RTAppliedFilterValue,
                errorAppliedFilterValue = filterData.value.errorAppliedFilterValue,
                selectedAgentType = setOf(),
                selectedAvailability = filterData.value.selectedAvailability,
                selectedSorting = filterData.value.selectedSorting,
                selectedAPPNameIndex = filterData.value.selectedAPPNameIndex,
                selectedHostNameIndex = filterData.value.selectedHostNameIndex
            )

            filterData.value = resetFilter
            if (resetFilter.apdexFilterValue == ("0" to "1")
                && resetFilter.selectedAgentType.isEmpty()
                && (resetFilter.RTAppliedFilterValue.second.isBlank() || resetFilter.RTAppliedFilterValue.first.isBlank())
                && resetFilter.errorAppliedFilterValue.first.isBlank()
                && resetFilter.selectedAvailability.isBlank()
                && resetFilter.selectedSorting.first.isBlank()
                && resetFilter.selectedAPPNameIndex == -1
                && resetFilter.selectedHostNameIndex == -1) {
                isFilterAppliedCallback.value = false
            } else
                isFilterAppliedCallback.value = true
        }
        else if (index ==4) {
            // Index 4 does not clear availability; it copies
            // currentFilterData.selectedAvailability, so the caller supplies the value to keep.
            // The flag turns false only if that value is blank and every other field is at its
            // default.
            val resetFilter = FilterData(
                apdexFilterValue = filterData.value.apdexFilterValue,
                RTAppliedFilterValue = filterData.value.RTAppliedFilterValue,
                errorAppliedFilterValue = filterData.value.errorAppliedFilterValue,
                selectedAgentType = filterData.value.selectedAgentType,
                selectedAvailability = currentFilterData.selectedAvailability,
                selectedSorting = filterData.value.selectedSorting,
                selectedAPPNameIndex = filterData.value.selectedAPPNameIndex,
                selectedHostNameIndex = filterData.value.selectedHostNameIndex
            )
            filterData.value = resetFilter
            if (resetFilter.apdexFilterValue == ("0" to "1")
                && resetFilter.selectedAgentType.isEmpty()
                && (resetFilter.RTAppliedFilterValue.second.isBlank() || resetFilter.RTAppliedFilterValue.first.isBlank())
                && resetFilter.errorAppliedFilterValue.first.isBlank()
                && resetFilter.selectedAvailability.isBlank()
                && resetFilter.selectedAPPNameIndex == -1
                && resetFilter.selectedSorting.first.isBlank()
                && resetFilter.selectedHostNameIndex == -1) {
                isFilterAppliedCallback.value = false
            } else
                isFilterAppliedCallback.value = true
        }
        else if (index ==5) {
            // Index 5 resets sorting to (" ", " "), and the blank first part counts as unset.
            val resetFilter = FilterData(
                apdexFilterValue = filterData.value.apdexFilterValue,
                RTAppliedFilterValue = filterData.value.RTAppliedFilterValue,
                errorAppliedFilterValue = filterData.value.errorAppliedFilterValue,
                selectedAgentType = filterData.value.selectedAgentType,
                selectedAvailability = filterData.value.selectedAvailability,
                selectedSorting = " " to " ",
                selectedAPPNameIndex = filterData.value.selectedAPPNameIndex,
                selectedHostNameIndex = filterData.value.selectedHostNameIndex
            )
            // From this branch on, the flag is set before filterData, whereas branches 0 to 4 set
            // filterData first. Collectors of both flows see the two changes in that order.
            if (resetFilter.apdexFilterValue == ("0" to "1")
                && resetFilter.selectedAgentType.isEmpty()
                && (resetFilter.RTAppliedFilterValue.second.isBlank() || resetFilter.RTAppliedFilterValue.first.isBlank())
                && resetFilter.errorAppliedFilterValue.first.isBlank()
                && resetFilter.selectedAvailability.isBlank()
                && resetFilter.selectedSorting.first.isBlank()
                && resetFilter.selectedAPPNameIndex == -1
                && resetFilter.selectedHostNameIndex == -1) {
                isFilterAppliedCallback.value = false
            } else
                isFilterAppliedCallback.value = true
            filterData.value = resetFilter
        }
        else if (index ==6) {
            // Index 6 clears the application name index to -1, the value the default check
            // expects.
            val resetFilter = FilterData(
                apdexFilterValue = filterData.value.apdexFilterValue,
                RTAppliedFilterValue = filterData.value.RTAppliedFilterValue,
                errorAppliedFilterValue = filterData.value.errorAppliedFilterValue,
                selectedAgentType = filterData.value.selectedAgentType,
                selectedAvailability = filterData.value.selectedAvailability,
                selectedSorting = filterData.value.selectedSorting,
                selectedAPPNameIndex = -1,
                selectedHostNameIndex = filterData.value.selectedHostNameIndex
            )
            if (resetFilter.apdexFilterValue == ("0" to "1")
                && resetFilter.selectedAgentType.isEmpty()
                && (resetFilter.RTAppliedFilterValue.second.isBlank() || resetFilter.RTAppliedFilterValue.first.isBlank())
                && resetFilter.errorAppliedFilterValue.first.isBlank()
                && resetFilter.selectedAvailability.isBlank()
                && resetFilter.selectedSorting.first.isBlank()
                && resetFilter.selectedAPPNameIndex == -1
                && resetFilter.selectedHostNameIndex == -1) {
                isFilterAppliedCallback.value = false
            } else
                isFilterAppliedCallback.value = true
            filterData.value = resetFilter
        }
        else if (index ==7) {
            // Index 7 clears the host name index to -1, the value the default check expects.
            val resetFilter = FilterData(
                apdexFilterValue = filterData.value.apdexFilterValue,
                RTAppliedFilterValue = filterData.value.RTAppliedFilterValue,
                errorAppliedFilterValue = filterData.value.errorAppliedFilterValue,
                selectedAgentType = filterData.value.selectedAgentType,
                selectedAvailability = filterData.value.selectedAvailability,
                selectedSorting = filterData.value.selectedSorting,
                selectedAPPNameIndex = filterData.value.selectedAPPNameIndex,
                selectedHostNameIndex = -1
            )
            if (resetFilter.apdexFilterValue == ("0" to "1")
                && resetFilter.selectedAgentType.isEmpty()
                && (resetFilter.RTAppliedFilterValue.second.isBlank() || resetFilter.RTAppliedFilterValue.first.isBlank())
                && resetFilter.errorAppliedFilterValue.first.isBlank()
                && resetFilter.selectedAvailability.isBlank()
                && resetFilter.selectedSorting.first.isBlank()
                && resetFilter.selectedAPPNameIndex == -1
                && resetFilter.selectedHostNameIndex == -1) {
                isFilterAppliedCallback.value = false
            } else
                isFilterAppliedCallback.value = true
            filterData.value = resetFilter
        }
        else {
            // Any other index resets every field to its default except availability, which comes
            // from currentFilterData. The flag therefore ends false only when that availability is
            // blank; any non-blank value keeps it true.
            val resetFilter = FilterData(
                apdexFilterValue = "0" to "1",
                RTAppliedFilterValue = " " to "",
                errorAppliedFilterValue = " " to "",
                selectedAgentType = setOf(),
                selectedAvailability = currentFilterData.selectedAvailability,
                selectedSorting = " " to " ",
                selectedAPPNameIndex = -1,
                selectedHostNameIndex = -1
            )
            if (resetFilter.apdexFilterValue == ("0" to "1")
                && resetFilter.selectedAgentType.isEmpty()
                && (resetFilter.RTAppliedFilterValue.second.isBlank() || resetFilter.RTAppliedFilterValue.first.isBlank())
                && resetFilter.errorAppliedFilterValue.first.isBlank()
                && resetFilter.selectedAvailability.isBlank()
                && resetFilter.selectedSorting.first.isBlank()
                && resetFilter.selectedAPPNameIndex == -1
                && resetFilter.selectedHostNameIndex == -1) {
                isFilterAppliedCallback.value = false
            } else
                isFilterAppliedCallback.value = true
            filterData.value = resetFilter
        }
    }
}
