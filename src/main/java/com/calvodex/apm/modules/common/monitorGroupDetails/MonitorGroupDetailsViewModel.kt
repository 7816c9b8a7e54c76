/*
 * Loads one monitor group's details and a page of monitors for a screen, and runs group actions
 * (unmanage, suppress, manage, associate, dissociate, delete subgroup) against the API. Fetch
 * results reach observers through the data LiveData and the monitorsList StateFlow as pairs of an
 * ApiResult status and a payload, while loading and exceptionMessage carry shared progress and
 * error text. Each call first checks connectivity, waits a fixed API delay and then parses the
 * JSON reply, treating response-code 4000 as success. A successful fetchMonitorGroupDetails stores
 * groupID and groupName, which the action methods read, so it must succeed before any action runs.
 */
package com.calvodex.apm.modules.common.monitorGroupDetails

import android.content.Context
import android.net.ConnectivityManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calvodex.apm.api.API
import com.calvodex.apm.api.ApiResult
import com.calvodex.apm.api.ApiResult.ERROR
import com.calvodex.apm.api.ApiResult.LOADING
import com.calvodex.apm.api.ApiResult.NO_INTERNET
import com.calvodex.apm.api.ApiResult.SUCCESS
import com.calvodex.apm.modules.common.monitorGroupDetails.models.MonitorGroupDetails
import com.calvodex.apm.modules.common.monitorGroupDetails.models.MonitorGroupListItem
import com.calvodex.apm.modules.infrastructure.models.AssociatedMonitorsDetails
import com.calvodex.apm.utils.api_utils.getCustomExceptionMessage
import com.calvodex.apm.utils.application.AppDelegate
import com.calvodex.apm.utils.kotlin_extensions.isNetworkAvailable
import com.calvodex.apm.utils.kotlin_extensions.optStringCaseInsensitive
import com.zoho.apptics.analytics.AppticsEvents
import com.zoho.apptics.analytics.ZAEvents
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Coroutines launched in viewModelScope are cancelled when this ViewModel is cleared, so a fetch
 * still in flight then never posts its result.
 */
class MonitorGroupDetailsViewModel : ViewModel() {


    /**
     * Latest result of fetchMonitorGroupDetails: SUCCESS with the parsed details, or ERROR or
     * NO_INTERNET with null. The action methods also post NO_INTERNET here when offline, which
     * replaces any shown details with null.
     */
    val data = MutableLiveData<Pair<ApiResult, MonitorGroupDetails?>>()
    val isThisGroupManaged=MutableLiveData<Boolean>()

    /**
     * Starts true so the first screen shows progress. fetchMonitorGroupDetails changes it only
     * when simulateLoadingEffect is set, while fetchAllMonitors always sets it false when it
     * finishes.
     */
    val loading = MutableLiveData(true)
    private var previousUnManagedPercentage: String?=null

    /**
     * Holds the last server or exception text for the UI. The fetch methods overwrite it on every
     * run, including with an empty string when the details reply has no message.
     */
    var exceptionMessage: String = ""

    /**
     * Starts as LOADING with an empty list so collectors have a value before the first fetch.
     * Later it holds SUCCESS with one page of monitors, or ERROR or NO_INTERNET with null.
     */
    val monitorsList: MutableStateFlow<android.util.Pair<ApiResult, MutableList<AssociatedMonitorsDetails>?>> =
        MutableStateFlow(android.util.Pair(LOADING, mutableListOf()))
    /**
     * Set only after a successful details fetch. Reading it earlier throws
     * UninitializedPropertyAccessException, which the action methods' catch blocks turn into an
     * ERROR result.
     */
    lateinit var groupID: String
    lateinit var groupName:String

    /**
     * Receives the "total" field of the monitors reply's meta object as sent, not a value computed
     * from the page size.
     */
    var totalPages = MutableLiveData<Int>()


    /**
     * Runs in viewModelScope, so the LiveData values are set on the main thread. With
     * simulateLoadingEffect false there is no delay and loading is left untouched.
     */
    fun fetchMonitorGroupDetails(groupID: String, simulateLoadingEffect: Boolean = true) {
        if (simulateLoadingEffect) loading.value = true
        viewModelScope.launch {
            if (simulateLoadingEffect) delay(API.DELAY)
            try {
                val cm = AppDelegate.appDelegateInstance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                if (!cm.isNetworkAvailable()) {
                    data.value = Pair(NO_INTERNET, null)
                } else {
                    val jsonString = API.service.fetchMonitorGroupsDetails(groupId = groupID)
                    val response = JSONObject(jsonString)
                    // A missing code defaults to "0" and so fails the 4000 check. A non-numeric
                    // code makes toInt throw, and the catch turns that into ERROR.
                    val responseCode: Int = response.optString("response-code", "0").toInt()
                    // A missing response object or result array throws NullPointerException
                    // through !!, which also ends in ERROR.
                    val resultObject =
                        response.optJSONObject("response")!!.optJSONArray("result")!!.optJSONObject(0)
                    exceptionMessage = resultObject.optStringCaseInsensitive("message", "")
                    // Success needs both code 4000 and an empty message, so a reply with code 4000
                    // that carries a message is still reported as ERROR.
                    if (responseCode == 4000 && exceptionMessage.isEmpty()) {
                        val monitorGroupDetails = MonitorGroupDetails()
                        monitorGroupDetails.resourceID= resultObject.optString("RESOURCEID")
                        monitorGroupDetails.name=resultObject.optString("DISPLAYNAME")
                        monitorGroupDetails.health=resultObject.optInt("HEALTHSEVERITY")
                        monitorGroupDetails.type= resultObject.optString("Type")
                        monitorGroupDetails.availability= resultObject.optInt("AVAILABILITYSEVERITY")
                        monitorGroupDetails.todayAvailability= resultObject.optDouble("TODAYAVAILPERCENT", 0.0)
                        monitorGroupDetails.rca=resultObject.optString("HEALTHMESSAGE")

                        // The raw JSON array strings are kept on the model for later parsing. The
                        // two lines below parse the same strings now to count outages.
                        monitorGroupDetails.subGroupItemsStr=resultObject.optString("SubMonitorGroup", "[]")
                        monitorGroupDetails.associatedMonitorsStr=resultObject.optString("Monitors", "[]")
                        val subGroupsList= stringToSubItemsObject(resultObject.optString("SubMonitorGroup", "[]"))
                        val associatedMonitorsList= stringToSubItemsObject(resultObject.optString("Monitors", "[]"))
                        // Counts entries whose healthSeverity is 1 against the total. For 5
                        // monitors of which 2 have severity 1, the text is "2/5". An absent
                        // "Monitors" field parses as "[]" and gives "0/0".
                        monitorGroupDetails.monitorOutages="${associatedMonitorsList.filter { it.healthSeverity==1 }.size}"+"/"+ associatedMonitorsList.size
                        monitorGroupDetails.subgroupOutages="${subGroupsList.filter { it.healthSeverity==1 }.size}"+"/"+ subGroupsList.size

                        val getAPMSPercentage=resultObject.optString("TODAYUNMANGDPERCENT")



                        // The qualifier is needed because the groupID parameter shadows the
                        // property. These values are what the action methods send as the group's
                        // ID and name.
                        this@MonitorGroupDetailsViewModel.groupID=monitorGroupDetails.resourceID
                        this@MonitorGroupDetailsViewModel.groupName=monitorGroupDetails.name
                        data.value = Pair(SUCCESS, monitorGroupDetails)

                    } else {
                        data.value = Pair(ERROR, null)
                    }


                }

            } catch (e: Exception) {
                // Any parse, network or null failure lands here with a message derived from the
                // exception.
                exceptionMessage = e.getCustomExceptionMessage()
                data.value = Pair(ERROR, null)
            }
            // Runs after both the success and failure paths, so progress is always cleared when
            // this call set it.
            if (simulateLoadingEffect) loading.value = false
        }
    }



    /**
     * Requests one page of up to 500 monitors with no category, type or severity filter. The page
     * number is passed straight to the service.
     */
    fun fetchAllMonitors(page:Int) {
        viewModelScope.launch {
            delay(API.DELAY)  //To Simulate Loading Effect
            try {
                val cm = AppDelegate.appDelegateInstance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                if (!cm.isNetworkAvailable())
                    monitorsList.value = android.util.Pair(NO_INTERNET, null)
                else {
                    val resultString = API.service.fetchMonitorsFromTableviewV3(page = page, rows = 500, category = null, monitorTypes = null, severity = null)
                    val resultObject = JSONObject(resultString)
                    val message = resultObject.optString("message", "failure")

                   // If "data" is absent, the length call throws and the catch reports ERROR.
                   val array = resultObject.optJSONArray("data")
                    val childArrayLength=array.length()

                    // Set before the check so an unsuccessful or empty reply leaves this text for
                    // the UI. It also stays set after a success.
                    exceptionMessage="No Data Available"
                    // Needs both a "success" message and at least one row. An empty page is
                    // reported as ERROR, not as SUCCESS with an empty list.
                    if (message == "success" && childArrayLength > 0) {

                        // This local list shadows the StateFlow property, hence the qualified
                        // assignment below. The else branch lies outside this block and refers to
                        // the property.
                        val monitorsList = mutableListOf<AssociatedMonitorsDetails>()
                        val total=  resultObject.optJSONObject("meta").optInt("total")



                        for(childPosition in 0 until array.length()){
                            val childObject= array.optJSONObject(childPosition)
                          // Lowercases the type and strips spaces and hyphens, so "Web Server-Pro"
                          // becomes "webserverpro".
                          val category= childObject.optString("type").replace(" ","").replace("-","").lowercase()

                          val monitor=  AssociatedMonitorsDetails(childObject.optString("displayName"),childObject.optString("resourceId"),health_severity = childObject.optInt("healthSeverity"),avail_severity = childObject.optInt("availabilitySeverity"),type = category)

                            monitorsList += monitor

                        }

                        // Each page assigns a new Pair with a new list, so collectors receive a
                        // distinct value per fetch.
                        this@MonitorGroupDetailsViewModel.monitorsList.value = android.util.Pair(com.calvodex.apm.api.ApiResult.SUCCESS, monitorsList)
                        totalPages.value=total

                    } else {
                        monitorsList.value = android.util.Pair(com.calvodex.apm.api.ApiResult.ERROR, null)
                    }

                }
            } catch (e: Exception) {
                exceptionMessage = e.getCustomExceptionMessage()
                monitorsList.value = android.util.Pair(com.calvodex.apm.api.ApiResult.ERROR, null)
            }
            // Cleared on every completion, although this method never sets loading to true itself.
            loading.value = false
        }
    }

    private fun compareUnManagedPercentage(previousData:String?, currentData:String?){
        val previousPercentage = previousData?.toDoubleOrNull() ?: 0.0
        val currentPercentage = currentData?.toDoubleOrNull() ?: 0.0

        if (currentPercentage > previousPercentage) {

            isThisGroupManaged.value=false
        } else if (currentPercentage < previousPercentage) {

            isThisGroupManaged.value=true
        } else if (currentPercentage == previousPercentage) {

            isThisGroupManaged.value=true

        }
    }

     fun startFetchingDataAtIntervals(groupID:String, simulateLoadingEffect: Boolean = true){
        // Periodic fetching is currently not performed.
    }


    /**
     * Must be called from the main thread because the offline branch sets data.value directly.
     * "Unmanage" and "Suppress" both call unmanageMonitor with the given timestamp and
     * suppresstype, and any other action calls manageMonitor. Returns the status with the server
     * message, or with an empty string when offline.
     */
    suspend fun monitorGroupAction(action: String, timeInMillis: Long?=null, suppressAlerts: Int=0):Pair<ApiResult, String> {
        try {
            val cm = AppDelegate.appDelegateInstance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            if (!cm.isNetworkAvailable()) {
                data.value = Pair(com.calvodex.apm.api.ApiResult.NO_INTERNET, null)
                return Pair(com.calvodex.apm.api.ApiResult.NO_INTERNET, "")
            }else{
                delay(API.DELAY_ACTION)
                val jsonString: String= when {
                    action=="Unmanage" -> { API.service.unmanageMonitor(resourceID = groupID, timestamp = timeInMillis, suppresstype = suppressAlerts) }
                    action=="Suppress" -> { API.service.unmanageMonitor(resourceID = groupID, timestamp = timeInMillis, suppresstype = suppressAlerts) }
                    else -> { API.service.manageMonitor(resourceID = groupID) }
                }
                val response = JSONObject(jsonString)
                val responseCode =response.optString("response-code", "0").toInt()
                val resultObject =response.optJSONObject("response")!!.optJSONArray("result")!!.optJSONObject(0)
                val message = resultObject.optStringCaseInsensitive("message", "")

                // Only the response code decides success here, unlike the details fetch. A 4000
                // reply that carries a message is therefore SUCCESS, and the message is returned
                // for display.
                if (responseCode == 4000) {
                    when {
                        action=="Suppress" -> { AppticsEvents.addEvent(ZAEvents.MonitorGroupDetails.group_Suppress) }
                        action=="Manage" -> { AppticsEvents.addEvent(ZAEvents.MonitorGroupDetails.group_Manage) }
                        else -> { AppticsEvents.addEvent(ZAEvents.MonitorGroupDetails.group_Unmanage) }
                    }
                    return Pair(com.calvodex.apm.api.ApiResult.SUCCESS, message)
                } else {
                    // Failure events carry the server message as an analytics property under
                    // "monitor_actions_error".
                    val props = JSONObject()
                    props.put("monitor_actions_error", message)
                    when {
                        action=="Suppress" -> { AppticsEvents.addEvent(ZAEvents.MonitorGroupDetails.group_Suppress, props) }
                        action=="Unmanage" -> { AppticsEvents.addEvent(ZAEvents.MonitorGroupDetails.group_UnmanageFailure, props) }
                        else -> {  AppticsEvents.addEvent(ZAEvents.MonitorGroupDetails.group_ManageFailure, props) }
                    }
                    return Pair(com.calvodex.apm.api.ApiResult.ERROR, message)
                }
            }
        } catch (e: Exception) {
            // Covers JSON parsing, the !! checks, the toInt conversion and an uninitialized
            // groupID.
            return Pair(com.calvodex.apm.api.ApiResult.ERROR, e.getCustomExceptionMessage())
        }
    }

    /**
     * "associate" and "dissociate" link or unlink the monitor resID with this group's groupID.
     * Dissociate also sends groupName, so both need a prior successful details fetch. Any other
     * action falls back to managing the group itself. Like monitorGroupAction, it posts
     * NO_INTERNET to data when offline.
     */
    suspend fun monitorGroupActionAssociateOrDissociate(action: String, resID:String?=null):Pair<ApiResult, String> {
        try {
            val cm = AppDelegate.appDelegateInstance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            if (!cm.isNetworkAvailable()) {
                data.value = Pair(com.calvodex.apm.api.ApiResult.NO_INTERNET, null)
                return Pair(com.calvodex.apm.api.ApiResult.NO_INTERNET, "")
            }else{
                delay(API.DELAY_ACTION)
                val jsonString: String= when(action){
                    "associate"->{API.service.associateMonitor(resourceID = resID, haID = groupID) }

                    "dissociate"->{API.service.dissociateMonitor(resourceID = resID, haID = groupID, monitorGrpName = groupName) }
                    else -> { API.service.manageMonitor(resourceID = groupID) }
                }
                val response = JSONObject(jsonString)
                val responseCode =response.optString("response-code", "0").toInt()
                val resultObject =response.optJSONObject("response")!!.optJSONArray("result")!!.optJSONObject(0)
                val message = resultObject.optStringCaseInsensitive("message", "")

                // On success an analytics event is logged only for the two named actions. Any
                // other action logs nothing here.
                if (responseCode == 4000) {
                    when {
                        action=="associate" -> { AppticsEvents.addEvent(ZAEvents.MonitorGroupDetails.group_Associate) }
                        action=="dissociate" -> { AppticsEvents.addEvent(ZAEvents.MonitorGroupDetails.group_Dissociate) }
                    }
                    return Pair(com.calvodex.apm.api.ApiResult.SUCCESS, message)
                } else {
                    val props = JSONObject()
                    props.put("monitor_actions_error", message)
                    when {
                        action=="Suppress" -> { AppticsEvents.addEvent(ZAEvents.MonitorGroupDetails.group_Suppress, props) }
                        action=="UnManage" -> { AppticsEvents.addEvent(ZAEvents.MonitorGroupDetails.group_UnmanageFailure, props) }
                        else -> {  AppticsEvents.addEvent(ZAEvents.MonitorGroupDetails.group_ManageFailure, props) }
                    }
                    return Pair(com.calvodex.apm.api.ApiResult.ERROR, message)
                }
            }
        } catch (e: Exception) {
            return Pair(com.calvodex.apm.api.ApiResult.ERROR, e.getCustomExceptionMessage())
        }
    }

    /**
     * Sends the subgroup's ID as haID. Unlike the other actions it logs no analytics event, and
     * the result carries only the status and the server message.
     */
    suspend fun monitorGroupActionDeleteSubGroup(
        subGroupID: String? = null
    ): Pair<ApiResult, String> {
        try {
            val cm =
                AppDelegate.appDelegateInstance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            if (!cm.isNetworkAvailable()) {
                data.value = Pair(NO_INTERNET, null)
                return Pair(NO_INTERNET, "")
            } else {
                delay(API.DELAY_ACTION)

                val jsonString = API.service.deleteSubGroupFromMonitorGroup(haID = subGroupID)

                val response = JSONObject(jsonString)
                val responseCode = response.optString("response-code", "0").toInt()
                val resultObject =
                    response.optJSONObject("response")!!.optJSONArray("result")!!.optJSONObject(0)
                val message = resultObject.optStringCaseInsensitive("message", "")

                return if (responseCode == 4000) {
                    Pair(SUCCESS, message)
                } else {
                    Pair(ERROR, message)
                }
            }
        } catch (e: Exception) {
            return Pair(ERROR, e.getCustomExceptionMessage())
        }
    }

    /**
     * Kept in the companion so callers can parse member lists without a ViewModel instance.
     */
    companion object {
        /**
         * Parses a JSON array string into list items by wrapping it as the value of a "data" key,
         * so "[{...},{...}]" becomes {"data":[...]}. A string that is not a JSON array makes
         * getJSONArray throw. When groups is true, IMAGEPATH is not read and img keeps its
         * default. Missing severity fields read as 0 and a missing TODAYAVAILPERCENT reads as 0.0.
         */
        fun stringToSubItemsObject(ipStr:String, groups:Boolean=false):List<MonitorGroupListItem>{
           val parsedObject=JSONObject("{ \"data\" : ${ipStr} }")
            val arr=parsedObject.getJSONArray("data")
            val resultList=mutableListOf<MonitorGroupListItem>()
            for(i in 0 until arr.length()){

                val ob= arr.optJSONObject(i)
                 val info= MonitorGroupListItem(ob.optString("RESOURCEID"),ob.optString("DISPLAYNAME"),ob.optString("TYPE"),ob.optInt("HEALTHSEVERITY"),ob.optInt("AVAILABILITYSEVERITY"),ob.optDouble("TODAYAVAILPERCENT", 0.0))
                if (!groups){
                    info.img=ob.optString("IMAGEPATH")
                }

                resultList+=info
            }
            return resultList
        }
    }


}
