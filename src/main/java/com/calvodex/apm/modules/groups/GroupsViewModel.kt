/*
 * Loads monitor groups, users and locations for the groups screen, and sends requests that create
 * monitor groups and sub-groups. Each list is published as a pair of an ApiResult and a list:
 * groups through the data LiveData, users and locations through the userData and locationData
 * StateFlows. The list is null for NO_INTERNET, ERROR and NO_DATA outcomes. Each fetch sets the
 * shared loading flag true when it starts and false in its finally block, and keeps its error text
 * in its own exceptionMessage field. The two add methods suspend, check the network and then the
 * server, and return either the reply JSON or an error string.
 */
package com.calvodex.apm.modules.groups

import android.content.Context
import android.net.ConnectivityManager
import android.util.Pair
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calvodex.apm.R
import com.calvodex.apm.api.API
import com.calvodex.apm.api.ApiResult
import com.calvodex.apm.api.getUnsafeOkHttpClient
import com.calvodex.apm.modules.dashboards.DummyApiService
import com.calvodex.apm.modules.groups.models.AllLocations
import com.calvodex.apm.modules.groups.models.AllUsers
import com.calvodex.apm.modules.groups.models.GroupDetails
import com.calvodex.apm.utils.api_utils.getCustomExceptionMessage
import com.calvodex.apm.utils.application.AppDelegate
import com.calvodex.apm.utils.kotlin_extensions.isNetworkAvailable
import com.calvodex.apm.utils.kotlin_extensions.optStringCaseInsensitive
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * Silences the IDE warning about blocking calls, such as reading errorBody().string(), made inside
 * the suspend functions below.
 */
@Suppress("BlockingMethodInNonBlockingContext")
class GroupsViewModel : ViewModel() {

    /**
     * Setting the query never changes the stored group list; the observers of data read this value
     * and do the filtering themselves.
     */
    var searchQuery = ""
        set(value) {
            field = value
            data.value = data.value //triggers observers on live data for filtering data according to search query
        }

    /*
        While assigning a new value to a live data object it updates the old value.

        but if you assign same value to the live data then it will not call any of the observers as it will think that value hasn't changed.
        Therefore, by doing this we forcefully trigger observers when we don't want to change the entire list but only filter items of list.
        And then we can do manual checks before setting the value to the adapter.
    */

    val data = MutableLiveData<Pair<ApiResult, List<GroupDetails>>>(Pair(ApiResult.LOADING, ArrayList()))

    /**
     * Both flows start as LOADING with an empty list, so collectors get a value before any fetch
     * has run.
     */
    val userData =  MutableStateFlow(Pair<ApiResult, List<AllUsers>>(ApiResult.LOADING, ArrayList()))
    val locationData =  MutableStateFlow(Pair<ApiResult, List<AllLocations>>(ApiResult.LOADING, ArrayList()))


    /**
     * One flag serves every fetch, so whichever fetch finishes first sets it to false, even while
     * another fetch is still running.
     */
    val loading = MutableLiveData(true)
    /**
     * Holds location names in the same order as the list in locationData; a location fetch with a
     * success message clears and refills it.
     */
    val allLocationList = mutableListOf<String>()
    /**
     * Each field holds the message from the last call of its kind (groups, users, locations, add
     * group), for the screen to show after an ERROR result.
     */
    var exceptionMessage = ""
    var exceptionMessageUserList= ""
    var exceptionMessageLocationList= ""
    var exceptionMessageAddGroup= ""

    /**
     * The type is passed unchanged to the group-list request; loading is set here and cleared in
     * fetchGroupsTask's finally block.
     */
    fun fetchGroups(type: String = "all") {
        loading.value = true
        viewModelScope.launch {
            fetchGroupsTask(type, this@GroupsViewModel)
        }
    }

    /**
     * Waits API.DELAY_ACTION first. The returned string is either the reply re-serialised as JSON
     * or an error text, and both have the same type, so the caller must inspect the content to
     * tell them apart.
     */
    suspend fun addNewMonitorGroup(context: Context, name: String?, isWebAppGroup : Boolean = false, locationId: String?, userId: String?, description: String?, checkedStates: List<Boolean>?) : String {
        delay(API.DELAY_ACTION)
        try {
            val map = AppDelegate.appDelegateInstance.options

            // Retrieve ConnectivityManager to check network availability.
            val cm = AppDelegate.appDelegateInstance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

            // Use an ArrayList to accumulate entries.
            val items = ArrayList<kotlin.Pair<String, String>>()
            // The index pairs the n-th entry of options, in the map's iteration order, with
            // checkedStates[n]. For example, options {a→"Disk", b→"CPU"} with checkedStates
            // [false, true] yields "CPU" to "enable". A null checkedStates selects nothing.
            var index = 0
            for ((key, value) in map) {
                if (checkedStates?.get(index) == true) {
                    // The entry's value, not its key, becomes the label name. If two values are
                    // equal they collapse into one entry when toMap runs.
                    items.add(value to "enable")
                }
                index++
            }


            // Convert the list of Pairs into a Map.
            val addgrouplabelsmap = items.toMap()

            val monitorType = if (isWebAppGroup) "webappgroup" else "monitorgroup"


            // Only web-app groups send the selected labels; monitor groups send an empty
            // extraParams map.
            val outputMap = if (isWebAppGroup) addgrouplabelsmap else emptyMap()

            // Check network and server reachability.
            val isOnline = cm.isNetworkAvailable && checkServerReachabilitySuspend()
            // Because of &&, the server is only probed when a network exists. The second
            // isNetworkAvailable read decides which of the two messages to return.
            if(!isOnline){
                return if(!cm.isNetworkAvailable) context.getString(R.string.no_network_connectivity) else context.getString(
                    R.string.server_connection_error)
            }
            val response = API.service.addNewGroup(
                grouptype = monitorType,
                locationId = locationId,
                name = name,
                description = description,
                userId = userId,
                extraParams = outputMap
            )
            // Parsing and then re-serialising means a reply that is not a JSON object throws here
            // and ends in the catch block, which returns that error's message instead.
            val jObj = JSONObject(response)
            return jObj.toString()

        } catch (e: Exception) {
            // An HTTP error returns the server's error body text as is; only when that body is
            // missing does it fall back to getCustomExceptionMessage.
            var errorMessage : String?  = null
            if (e is HttpException) {
                val body = e.response()?.errorBody()
                errorMessage = body?.string() ?: getCustomExceptionMessage(e)

            } else {
                errorMessage = getCustomExceptionMessage(e)
            }
            return errorMessage
        }

    }

    /**
     * Reads response.result from the reply. An outcome counts as success only with response-code
     * 4000 and a message on the first element that is empty or "success".
     */
    fun fetchAllUsers() {
        loading.value = true
         viewModelScope.launch {
            delay(API.DELAY)
            try {
                // Retrieve ConnectivityManager to check network availability.
                val cm = AppDelegate.appDelegateInstance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                // Returning from inside the try block still runs the finally block, so loading is
                // cleared on this path as well.
                if (!cm.isNetworkAvailable) {
                    userData.value = Pair(ApiResult.NO_INTERNET, null)
                    return@launch
                }

                // Call the API service to get users data.
                val response = API.service.fetchAllUsers()

                // Parse the JSON response as an object.
                val jsonObject =JSONObject(response)

                // Extract response-code, and result from the JSON object.
                val responseCode    = jsonObject.optString("response-code", "0").toInt()
                // If "response" or "result" is missing, the !! throws, and the catch block turns
                // that into ERROR.
                val resultObject    = jsonObject.optJSONObject("response")!!
                val resultArray     = resultObject.optJSONArray("result")!!
                val firstResult = resultArray.optJSONObject(0)
                val message         = firstResult.optStringCaseInsensitive("message", "")
                exceptionMessageUserList = message
                // Determine API result based on response code.
                if (responseCode == 4000)
                {
                    // A message on the first element, for example "invalid session", marks the
                    // whole array as an error record, and that text stays in
                    // exceptionMessageUserList.
                    if (message!="" && message!="success") {
                        // API reported an error despite a valid response code.
                        userData.value = Pair(ApiResult.ERROR, null)
                    }
                    else {
                        val users = mutableListOf<AllUsers>()
                        for (i in 0 until resultArray.length()) {
                            val item = resultArray.optJSONObject(i)

                            val userName    = item.optString("userName")
                            val role        = item.optString("role")
                            val email       = item.optString("email")
                            val userId      = item.optString("userId")
                            // This key is read with a capital I, unlike the other camel-case keys.
                            val isDelegatedAdmin = item.optString("IsDelegatedAdmin")

                            // The constructor receives delegated-admin status third and email
                            // last, which is not the order the fields were read in.
                            users.add(AllUsers(userName,role, isDelegatedAdmin, userId, email))
                        }
                        userData.value = Pair(ApiResult.SUCCESS, users)
                    }
                } else
                {
                    userData.value = Pair(ApiResult.ERROR, null)
                }

            }
            catch (e: Exception)
            {
                // Handle exceptions by setting an error message and updating the live data.
                val message = getCustomExceptionMessage(e)
                // Keeps the exception's text so the screen can show why userData turned to ERROR.
                exceptionMessageUserList = message
                userData.value = Pair(ApiResult.ERROR, null)
            }
            finally {
                // Set loading to false regardless of success or error.
                loading.value = false
            }
        }
    }



    /**
     * Unlike the user and group fetches, this reads a top-level "data" array and message, and the
     * message alone decides the outcome.
     */
    fun fetchAllLocations() {
        loading.value = true
        viewModelScope.launch {
            delay(API.DELAY)
            try {
                // Retrieve ConnectivityManager to check network availability.
                val cm = AppDelegate.appDelegateInstance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                if (!cm.isNetworkAvailable) {
                    locationData.value = Pair(ApiResult.NO_INTERNET, null)
                    return@launch
                }
                val response = API.service.fetchAllLocations()
                // Parse the JSON response as an object.
                val jsonObject =JSONObject(response)
                // A response-code that is not numeric makes toInt throw, and the catch block
                // reports ERROR.
                val responseCode    = jsonObject.optString("response-code", "0").toInt()
                val data            = jsonObject.optJSONArray("data")!!
                val message         = jsonObject.optStringCaseInsensitive("message", "")
                exceptionMessageLocationList = message


                // Only a message exactly equal to "success" is accepted; an empty or missing
                // message goes to the ERROR branch.
                if(message == "success"){
                        val locations = mutableListOf<AllLocations>()
                        // The names are cleared before the size check, so a success reply with an
                        // empty array leaves allLocationList empty.
                        allLocationList.clear()
                        val size = data.length()
                        if ( size>0 ) {
                            for (i in 0 until data.length()) {
                                val item = data.optJSONObject(i)


                                val name      = item.optString("name")
                                val xCoord    = item.optInt("xCoord")
                                val yCoord    = item.optInt("yCoord")
                                val itemId    = item.optInt("id")
                                locations.add(
                                    AllLocations(
                                        name,xCoord, yCoord,itemId
                                    )
                                )
                                // Extract the location name (optString is null-safe)
                                val locationName = item.optString("name")
                                // Since the list was just cleared and i counts up from 0,
                                // inserting at i simply appends each name in reply order.
                                allLocationList.add(i, locationName)
                            }
                            locationData.value = Pair(ApiResult.SUCCESS, locations)
                        }
                        else{
                            // A success reply with no entries is reported as NO_DATA rather than
                            // SUCCESS with an empty list.
                            locationData.value = Pair(ApiResult.NO_DATA, null)
                        }
                }
                else{
                    locationData.value = Pair(ApiResult.ERROR, null)
                }

            }
            catch (e: Exception)
            {
                // Handle exceptions by setting an error message and updating the live data.
                val message = getCustomExceptionMessage(e)
                exceptionMessageLocationList = message
                locationData.value = Pair(ApiResult.ERROR, null)
            }
            finally {
                // Set loading to false regardless of success or error.
                loading.value = false
            }
        }
    }
    /**
     * Bridges the callback to a suspend call; Retrofit invokes exactly one of onResponse or
     * onFailure, so the continuation resumes once.
     */
    suspend fun checkServerReachabilitySuspend(): Boolean = suspendCoroutine { cont ->
        checkServerReachability { cont.resume(it) }
    }

    /**
     * Builds a new Retrofit client on each call, against the current serverBaseURL.
     */
    fun checkServerReachability(callback:(Boolean)->Unit){
        Retrofit.Builder()
            .baseUrl(AppDelegate.appDelegateInstance.serverBaseURL)
            .addConverterFactory(ScalarsConverterFactory.create())
            .client(getUnsafeOkHttpClient(10))
            .build()
            .create(DummyApiService::class.java)
            .checkServerReachability()
            .enqueue(object : Callback<Void> {
                // Retrofit calls onResponse for any HTTP reply, including error statuses, so any
                // server answer counts as reachable.
                override fun onResponse(call: Call<Void>, response: Response<Void>) {
                    callback(true)
                }

                // Reached on transport failures such as timeouts or refused connections, which are
                // reported as unreachable.
                override fun onFailure(call: Call<Void>, t: Throwable) {
                    callback(false)
                }
            })
    }

    /**
     * Follows the same steps as addNewMonitorGroup but sends no labels; groupType and haID go to
     * the request unchanged.
     */
    suspend fun addNewSubGroup(context: Context, name: String?, groupType: String?, haID: String?, locationId: String?, userId: String?, description: String?) : String {
        delay(API.DELAY_ACTION)
        try {
            val cm =
                AppDelegate.appDelegateInstance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val isOnline = cm.isNetworkAvailable && checkServerReachabilitySuspend()
            if(!isOnline){
                return if(!cm.isNetworkAvailable) context.getString(R.string.no_network_connectivity) else context.getString(
                    R.string.server_connection_error)
            }



            val response = API.service.addNewSubGroup(
                grouptype = groupType,
                haID = haID,
                locationId = locationId,
                name = name,
                description = description,
                userId = userId)


            // Re-serialising means a reply that is not JSON throws and returns an error message
            // through the catch block.
            val jObj = JSONObject(response)
            val responseCode = jObj.optString("response-code", "0").toInt()
            return jObj.toString()


        } catch (e: Exception) {
            var errorMessage : String?  = null
            if (e is HttpException) {
                val body = e.response()?.errorBody()
                errorMessage = body?.string() ?: getCustomExceptionMessage(e)

            } else {
                errorMessage = getCustomExceptionMessage(e)
            }
            return errorMessage
        }

    }
}

/**
 * Fetches the monitor groups list (ListMonitorGroups) and publishes it on [groupsViewModel]'s data,
 * with the error text in exceptionMessage when the reply is not a list.
 */
suspend fun fetchGroupsTask(type: String, groupsViewModel: GroupsViewModel) {
    // Waits API.DELAY before the request; loading was already set true by fetchGroups.
    delay(API.DELAY)
    try {
        val cm = AppDelegate.appDelegateInstance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (!cm.isNetworkAvailable()) {
            groupsViewModel.data.value = Pair(ApiResult.NO_INTERNET, null)
            return
        }
        val jsonObject = JSONObject(API.service.fetchMonitorGroups(type = type))
        val responseCode = jsonObject.optString("response-code", "0").toInt()
        // If "response" or "result" is missing, the !! throws and the catch block reports ERROR.
        val resultArray = jsonObject.optJSONObject("response")!!.optJSONArray("result")!!
        // An empty result array is reported as "no data available", like the other lists.
        val firstObject = resultArray.optJSONObject(0)
            ?: JSONObject().put("message", AppDelegate.appDelegateInstance.getString(R.string.no_data_available))
        groupsViewModel.exceptionMessage = firstObject.optStringCaseInsensitive("message", "")
        // Unlike the user list, any non-empty message, even "success", is treated as an error
        // here.
        if (responseCode != 4000 || groupsViewModel.exceptionMessage.isNotEmpty()) {
            groupsViewModel.data.value = Pair(ApiResult.ERROR, null)
            return
        }
        val groups = mutableListOf<GroupDetails>()
        // Each element of the array becomes one GroupDetails through groupDetailsOf, in reply
        // order.
        repeat(resultArray.length()) { i ->
            val item = resultArray.optJSONObject(i)
            groups.add(groupDetailsOf(item))
        }
        // Publishing a new list notifies the observers, which then apply searchQuery to it.
        groupsViewModel.data.value = Pair(ApiResult.SUCCESS, groups)
    } catch (e: Exception) {
        groupsViewModel.exceptionMessage = getCustomExceptionMessage(e)
        groupsViewModel.data.value = Pair(ApiResult.ERROR, null)
    } finally {
        // Runs after every path, including the early NO_INTERNET return, so the spinner always
        // stops.
        groupsViewModel.loading.value = false
    }
}

/** A monitor group row of the ListMonitorGroups reply. */
internal fun groupDetailsOf(item: JSONObject) =
    GroupDetails(
        displayName = item.optString("DISPLAYNAME"),
        outages = item.optString("OUTAGES"),
        health_severity = item.optInt("HEALTHSEVERITY"),
        resource_id = item.optString("RESOURCEID"),
        today_avail_percent = item.optDouble("TODAYAVAILPERCENT", 0.0),
        avail_severity = item.optInt("AVAILABILITYSEVERITY"),
        critical_count = item.optInt("CRITICALCOUNT"),
        clear_count = item.optInt("CLEARCOUNT"),
        warning_count = item.optInt("WARNINGCOUNT"),
        unknown_count = item.optInt("HEALTHUNKNOWNCOUNT"),
        up_count = item.optInt("UPCOUNT"),
        down_count = item.optInt("DOWNCOUNT"),
        avail_unknown_count = item.optInt("AVAILUNKNOWNCOUNT"),
        availMsg = item.optString("AVAILMSG"),
        healthMsg = item.optString("HEALTHMSG")
    )
