/*
 * Loads alarms, monitor types and monitor groups from the API and exposes the results to the UI as
 * LiveData and StateFlow holders. Each fetch method raises a loading flag, waits API.DELAY inside
 * viewModelScope, checks connectivity and parses the JSON reply. It then publishes a Pair of
 * ApiResult and a list, and any exception falls back to ERROR. Alarm state is kept per status in
 * the loading, data and exceptionMessage maps, all keyed by "critical", "warning" and "clear".
 * Filter choices travel separately through filterArgsState, and setting searchQuery re-emits the
 * current alarm lists.
 */
package com.calvodex.apm.modules.alarms

import android.net.ConnectivityManager
import android.util.Pair

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.calvodex.apm.api.API
import com.calvodex.apm.api.ApiResult
import com.calvodex.apm.modules.alarms.models.AlarmDetails
import com.calvodex.apm.modules.alarms.models.MonitorGroupItem
import com.calvodex.apm.modules.alarms.models.MonitorTypeItem
import com.calvodex.apm.utils.api_utils.getCustomExceptionMessage
import com.calvodex.apm.utils.application.AppDelegate
import com.calvodex.apm.utils.kotlin_extensions.isNetworkAvailable
import com.calvodex.apm.utils.kotlin_extensions.optStringCaseInsensitive
import com.zoho.apptics.analytics.AppticsEvents
import com.zoho.apptics.analytics.ZAEvents

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import org.json.JSONException
import org.json.JSONObject

/**
 * These equal the keys of the loading, data and exceptionMessage maps, which spell the same
 * strings out literally.
 */
const val CLEAR = "clear"
const val WARNING = "warning"
const val CRITICAL = "critical"

class AlarmsViewModel : ViewModel() {
    /**
     * fetchAlarms sets a flag to true before its delay and back to false after the result is
     * published, whatever the outcome. A status missing from the map is skipped silently because
     * of the safe calls.
     */
    val loading = mutableMapOf(
        "critical" to MutableLiveData<Boolean>(),
        "warning" to MutableLiveData<Boolean>(),
        "clear" to MutableLiveData<Boolean>()
    )

    /**
     * updateFilterArgs does not write these properties, so they and filterArgsState can hold
     * different values.
     */
    var selectedTime : String = ""
    var selectedMonitorType : String = ""
    var selectedMonitorGroup : String = ""

    /**
     * This is seeded while the selection properties are still empty strings, so the first emitted
     * AlarmFilterArgs holds three empty values.
     */
    private val _filterArgsState = MutableStateFlow<AlarmFilterArgs?>(AlarmFilterArgs(selectedTime, selectedMonitorType, selectedMonitorGroup))
    val filterArgsState: StateFlow<AlarmFilterArgs?> = _filterArgsState.asStateFlow()

    fun updateFilterArgs(selectedTime: String, selectedMonitorType: String, selectedMonitorGroup: String) {
        _filterArgsState.value = AlarmFilterArgs(selectedTime, selectedMonitorType, selectedMonitorGroup)
    }

    /**
     * Holds the message from the last fetchAlarms for each status. An empty string means the first
     * result entry carried no message.
     */
    var exceptionMessage = mutableMapOf(
        "critical" to "",
        "warning" to "",
        "clear" to ""
    )
    /**
     * Setting a query re-assigns each alarm LiveData its own current value. Active observers
     * receive the unchanged lists again without a new network request.
     */
    var searchQuery: String = ""
        set(value) {
            field = value

            listOf("critical", "warning", "clear").forEach { status ->
                AppticsEvents.addEvent(ZAEvents.APM.openAlarmsSearch)

                // Only statuses with active observers are re-emitted. Because LiveData value
                // assignment must run on the main thread, this setter must be called there.
                if(data[status]?.hasActiveObservers() == true) {
                    data[status]?.value = data[status]?.value
                }
            }
        }

    /**
     * Each status starts as LOADING with an empty list. SUCCESS carries a list sorted by
     * descending modTime, while ERROR and NO_INTERNET carry null.
     */
    val data = mutableMapOf(
        "critical" to MutableLiveData<Pair<ApiResult,List<AlarmDetails>?>>(Pair(ApiResult.LOADING, emptyList())),
        "warning" to MutableLiveData<Pair<ApiResult,List<AlarmDetails>?>>(Pair(ApiResult.LOADING, emptyList())),
        "clear" to MutableLiveData<Pair<ApiResult,List<AlarmDetails>?>>(Pair(ApiResult.LOADING, emptyList()))
    )

    /**
     * Starts as LOADING with an empty list. fetchMonitorGroups replaces it with SUCCESS and a
     * list, or with NO_INTERNET or ERROR and null.
     */
    val monitorGroupList = MutableStateFlow<Pair<ApiResult,List<MonitorGroupItem>?>>(Pair(ApiResult.LOADING, ArrayList<MonitorGroupItem>()))
    /**
     * Starts as LOADING with an empty list. fetchMonitorTypes replaces it with SUCCESS and a list,
     * or with NO_DATA, NO_INTERNET or ERROR and null.
     */
    val monitorTypeList = MutableStateFlow<Pair<ApiResult, List<MonitorTypeItem>?>>(Pair(ApiResult.LOADING, ArrayList<MonitorTypeItem>()))

    /**
     * fetchMonitorTypes and fetchMonitorGroups both write this flag, setting it true when they
     * start and false when they finish. It therefore reflects whichever of them last started or
     * ended.
     */
    val group_loading = MutableStateFlow<Boolean>(true)

    /**
     * status selects the map entries to update and is also sent with the request, together with
     * groupName.
     */
    fun fetchAlarms(status: String, groupName: String) {
        loading[status]?.value = true
        viewModelScope.launch {
            // The delay runs before the connectivity check, and the loading flag is already true
            // while it waits.
            delay(API.DELAY)
            try {
                val connectivityManager = AppDelegate.getAppDelegateInstance().getSystemService(android.content.Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                if (!connectivityManager.isNetworkAvailable()) {
                    data[status]?.value = Pair(ApiResult.NO_INTERNET, null)

                } else {
                    val response = API.getService().fetchAlarms(
                        status = status,
                        groupName = groupName
                    )

                    val jsonRoot = JSONObject(response)
                    // A missing code becomes 0. A non-numeric code throws NumberFormatException,
                    // which the catch below turns into ERROR.
                    val responseCode = jsonRoot.optString("response-code", "0").toInt()
                    // If "response" or "result" is missing, the !! throws and the fetch ends as
                    // ERROR with a custom exception message.
                    val resultArray = jsonRoot.optJSONObject("response")!!.optJSONArray("result")!!

                    // The first result entry's message decides success. An empty result array
                    // makes optJSONObject(0) null, so the !! throws and the fetch is reported as
                    // ERROR, not as SUCCESS with no items.
                    val exception = resultArray.optJSONObject(0)!!.optStringCaseInsensitive("message")

                    exceptionMessage[status] = exception

                    // Success needs both code 4000 and an empty message; otherwise no alarms are
                    // parsed.
                    if(responseCode == 4000 && exception == "") {

                        val list: MutableList<AlarmDetails> = mutableListOf()
                        for (i in 0 until resultArray.length()) {
                            val item = resultArray.optJSONObject(i)

                            // MODTIME is used unless it is absent or -1, then HEALTHMODTIME under
                            // the same rule, then 0. For example, {"HEALTHMODTIME":1700} gives
                            // 1700, and {"MODTIME":-1} with no HEALTHMODTIME gives 0.
                            val modTime = item?.optLong("MODTIME", -1)?.takeIf { it != -1L }
                                ?: item?.optLong("HEALTHMODTIME", -1)?.takeIf { it != -1L }
                                ?: 0L

                            // An absent or empty SHORTMESSAGE falls back to MESSAGE, and then to
                            // an empty string.
                            var shortMessage = item?.optString("SHORTMESSAGE", "")
                                ?.takeIf { it.isNotEmpty() }
                                ?: item?.optString("MESSAGE", "") ?: ""

                            // An entry that is not a JSON object makes item!! throw, which fails
                            // the whole fetch.
                            list.add(
                                AlarmDetails(
                                    alarmID = item!!.optString("RESOURCEID"),
                                    name = item.optString("DISPLAYNAME"),
                                    type = item.optString("TYPE"),
                                    img = item.optString("IMAGEPATH"),
                                    modTime = modTime,
                                    shortMsg = shortMessage,
                                    status = item.optString("STATUS"),
                                    typeDisplayName = item.optString("TYPEDISPLAYNAME")
                                )
                            )
                        }

                        // Sorting by descending modTime puts the latest time first, and alarms
                        // resolved to 0 come after any positive time.
                        if(list.size>1)
                            list.sortByDescending { it.modTime }

                        data[status]?.value = Pair(ApiResult.SUCCESS, list)

                    } else {
                        data[status]?.value = Pair(ApiResult.ERROR, null)
                    }

                }
            } catch (e: Exception) {
                // Any failure, including JSON or !! errors, stores the text from
                // getCustomExceptionMessage and publishes ERROR with a null list.
                exceptionMessage[status] = e.getCustomExceptionMessage()
                data[status]?.value = Pair(ApiResult.ERROR, null)

            }
            // This line is reached after both success and handled failures, so the flag clears
            // only once a result has been set.
            loading[status]?.value = false
        }
    }

    /**
     * Unlike fetchAlarms, success here depends only on the top-level message being "success". The
     * response code is parsed but not compared.
     */
    fun fetchMonitorTypes() {
        group_loading.value = true
        viewModelScope.launch {
            delay(API.DELAY)
            try {
                val connectivityManager = AppDelegate.getAppDelegateInstance().getSystemService(android.content.Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                connectivityManager.isNetworkAvailable()
                if (!connectivityManager.isNetworkAvailable()) {
                    monitorTypeList.value = Pair(ApiResult.NO_INTERNET, null)

                } else {
                    val response = API.getService().fetchMonitorsTypesDonutView(
                    )

                    val jsonRoot = JSONObject(response)
                    val responseCode = jsonRoot.optString("response-code", "0").toInt()
                    // A missing "data" array leaves this null, and the !! below throws into the
                    // ERROR branch.
                    val resultArray = jsonRoot.optJSONArray("data")

                    val message = jsonRoot.optStringCaseInsensitive("message")

                    if(message == "success") {

                        val list: MutableList<MonitorTypeItem> = mutableListOf()
                        // Ids start at 1 and follow the iteration order of displayNames. Each item
                        // wraps a single key with its display name, so two keys give ids 1 and 2.
                        var i = 1

                        val dataObject = resultArray!!.optJSONObject(0)
                        val byTypeObject = dataObject.optJSONObject("byType")

                        // A reply without byType, or without displayNames, becomes NO_DATA rather
                        // than ERROR. An empty displayNames object still yields SUCCESS with an
                        // empty list.
                        if (byTypeObject != null) {
                            val displayNamesObject = byTypeObject.optJSONObject("displayNames")

                            if (displayNamesObject != null) {
                                val keys: Iterator<String> = displayNamesObject.keys()

                                while (keys.hasNext()) {
                                    val key = keys.next()
                                    val displayName = displayNamesObject.getString(key)

                                    list.add(
                                        MonitorTypeItem(
                                            id = i++,
                                            displayName = mapOf(key to displayName)
                                        )
                                    )
                                }

                            monitorTypeList.value = Pair(ApiResult.SUCCESS, list)
                            } else
                                monitorTypeList.value = Pair(ApiResult.NO_DATA, null)
                        }else
                            monitorTypeList.value = Pair(ApiResult.NO_DATA, null)

                    } else {
                        monitorTypeList.value = Pair(ApiResult.ERROR, null)
                    }

                }
            } catch (e: Exception) {
                // Exceptions become ERROR with no stored text; unlike fetchAlarms, no message is
                // kept.
                monitorTypeList.value = Pair(ApiResult.ERROR, null)
            }
            group_loading.value = false
        }
    }

    /**
     * Sends type "all" and listOnlyParentGroups false. Each top-level result becomes a
     * MonitorGroupItem, with its nested subgroups kept as a tree.
     */
    fun fetchMonitorGroups() {
        group_loading.value = true
        viewModelScope.launch {
            delay(API.DELAY)
            try {
                val connectivityManager = AppDelegate.getAppDelegateInstance().getSystemService(android.content.Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                connectivityManager.isNetworkAvailable()
                if (!connectivityManager.isNetworkAvailable()) {
                    monitorGroupList.value = Pair(ApiResult.NO_INTERNET, null)

                } else {
                    val response = API.getService().fetchMonitorGroups(
                        type = "all",
                        listOnlyParentGroups = false
                    )

                    val jsonRoot = JSONObject(response)
                    val responseCode = jsonRoot.optString("response-code", "0").toInt()
                    val resultArray = jsonRoot.optJSONObject("response")!!.optJSONArray("result")!!

                    val exception = resultArray.optJSONObject(0)!!.optStringCaseInsensitive("message")

                    // Uses the same success rule as fetchAlarms: code 4000 and no message on the
                    // first result entry.
                    if(responseCode == 4000 && exception == "") {

                        val list: MutableList<MonitorGroupItem> = mutableListOf()
                        for (i in 0 until resultArray.length()) {
                            val item = resultArray.optJSONObject(i)

                            list.add(
                                parseMonitorGroup(item!!)
                            )
                        }

                        monitorGroupList.value = Pair(ApiResult.SUCCESS, list)

                    } else {
                        monitorGroupList.value = Pair(ApiResult.ERROR, null)
                    }

                }
            } catch (e: Exception) {
                monitorGroupList.value = Pair(ApiResult.ERROR, null)
            }
            group_loading.value = false
        }
    }

    /**
     * Builds a group together with all its descendants, recursing once per level of
     * SubMonitorGroup nesting. getJSONObject throws JSONException when a subgroup entry is not an
     * object, and fetchMonitorGroups turns that into ERROR.
     */
    @Throws(JSONException::class)
    fun parseMonitorGroup(json: JSONObject): MonitorGroupItem {
        return MonitorGroupItem(
            displayName = json.optString("DISPLAYNAME"),
            resourceID = json.optString("RESOURCEID", ""),
            type =
                when {
                    // "Type" takes priority over "TYPE" when both keys exist; if neither exists,
                    // the type is an empty string.
                    json.has("Type") -> json.optString("Type", "")
                    json.has("TYPE") -> json.optString("TYPE", "")
                    else -> ""
                },
            subMonitorGroup =
                if (json.has("SubMonitorGroup")) {
                    // A SubMonitorGroup value that is not an array makes optJSONArray return null,
                    // which gives an empty subgroup list.
                    val subGroupsArray = json.optJSONArray("SubMonitorGroup")
                    subGroupsArray?.let {
                        (0 until it.length()).map { index ->
                            parseMonitorGroup(it.getJSONObject(index))
                        }
                    } ?: emptyList()
                } else emptyList()
        )
    }

}
