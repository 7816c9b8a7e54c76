/*
 * Declares the server's HTTP endpoints as a Retrofit interface; a Retrofit instance built
 * elsewhere turns it into a proxy whose method calls become requests. Most methods are suspend
 * functions that return the raw response body as a String, so callers do the parsing and the
 * Retrofit instance needs a converter that can produce String. Each key default reads API.apiKey
 * on every call. The /AppManager/json endpoints send it as an apikey query or form field, while
 * the api/v2 and api/v3 endpoints send it as an Authorization header. Nullable parameters left
 * null are not sent at all.
 */
package com.calvodex.apm.api

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Paths that start with a slash resolve against the host root and drop any path in the base URL.
 * Paths without one, such as api/v2/apminsight/..., are resolved relative to the base URL's path.
 * With a base path of /x/, the first form requests /AppManager/json/Ping and the second
 * /x/api/v2/.... A suspend method typed to return String throws HttpException on a non-2xx reply
 * instead of returning.
 */
interface ApiTemplate {

    @FormUrlEncoded
    @POST("/AppManager/json/RegisterForPNS")
    suspend fun registerNotification(
        @Field("apikey") key: String = API.apiKey,
        @Field("deviceType") deviceType: String = "android",
        @Field("deviceToken") firebaseDeviceToken: String,
        @Field("enabledNotifications") enabledNotifications: String
    ): String

    /**
     * With no argument, type is sent as all, so the full list is requested.
     */
    @GET("/AppManager/json/ListMonitorTypes")
    suspend fun fetchMonitorTypes(
        @Query("apikey") key: String = API.apiKey,
        @Query("type") type: String = "all"
    ): String

    /**
     * Deregistration identifies the device by deviceId, whereas registration sends deviceToken;
     * callers must pass the value this endpoint expects.
     */
    @FormUrlEncoded
    @POST("/AppManager/json/DeRegisterForPNS")
    suspend fun unregisterNotification(
        @Field("apikey") key: String = API.apiKey,
        @Field("deviceType") deviceType: String = "android",
        @Field("deviceId") deviceId: String
    ): String

    /**
     * This is not a suspend function, so the caller must execute or enqueue the returned Call.
     * Void discards the body, leaving only the status and headers of GET / on the host root as the
     * answer.
     */
    @GET("/")
    fun checkServerReachability(
    ): Call<Void>

    @GET("/AppManager/json/Users")
    suspend fun fetchAllUsers(
        @Query("apikey") key: String = API.apiKey
    ): String

    /**
     * This POST has no form encoding, so both values go in the query string and the body is empty.
     */
    @POST("/AppManager/json/ExecuteAction")
    suspend fun executeActions(
        @Query("apikey") key: String = API.apiKey,
        @Query("ActionId") actionId: String
    ): String

    /**
     * The key is sent as-is in the Authorization header, without the APMI-authtoken prefix that
     * the api/v2 methods add.
     */
    @GET("/api/v3/maps/osmap/global/locations")
    suspend fun fetchAllLocations(
        @Header("Authorization") key: String = API.apiKey
    ): String

    /**
     * Both filters default to null and are omitted unless set. listOnlyParentGroups is sent as the
     * text true or false.
     */
    @GET("/AppManager/json/ListMonitorGroups")
    suspend fun fetchMonitorGroups(
        @Query("apikey") key: String = API.apiKey,
        @Query("type") type: String? = null,
        @Query("listOnlyParentGroups") listOnlyParentGroups: Boolean? = null
    ): String

    @GET("/AppManager/json/Ping")
    suspend fun pingMonitor(
        @Query("apikey") key: String = API.apiKey, @Query("resourceid") resourceID: String
    ): String


    /**
     * The Kotlin parameter status fills the type query. Any filter left null is dropped from the
     * URL.
     */
    @GET("/AppManager/json/ListAlarms")
    suspend fun fetchAlarms(
        @Query("apikey") key: String = API.apiKey,
        @Query("type") status: String? = null,
        @Query("groupName") groupName: String? = null,
        @Query("resourceid") resourceID: String? = null
    ): String

    /**
     * This hits the same endpoint as fetchAlarms but offers a time filter, sent as a decimal Long,
     * in place of groupName.
     */
    @GET("/AppManager/json/ListAlarms")
    suspend fun fetchAlarmsWithTimeFilter(
        @Query("apikey") key: String = API.apiKey,
        @Query("type") status: String? = null,
        @Query("time") time: Long? = null,
        @Query("resourceid") resourceID: String? = null
    ): String

    @GET("/AppManager/json/ListActions")
    suspend fun fetchListActions(
        @Query("apikey") key: String = API.apiKey,
        @Query("type") type: String = "all"
    ): String

    /**
     * The key travels in the form body while resourceid and haid go in the URL query string.
     * Whichever id is null is simply left out.
     */
    @FormUrlEncoded
    @POST("/AppManager/json/ManageMonitor")
    suspend fun manageMonitor(
        @Field("apikey") key: String = API.apiKey, @Query("resourceid") resourceID: String? = null,
        @Query("haid") haID: String? = null
    ): String

    /**
     * haID and monitorGrpID are both bound to the haid query name, and each non-null one adds its
     * own haid pair. suppresstype defaults to 0 and is therefore sent as suppresstype=0 unless
     * null is passed explicitly.
     */
    @FormUrlEncoded
    @POST("/AppManager/json/UnmanageMonitor")
    suspend fun unmanageMonitor(
        @Field("apikey") key: String = API.apiKey,
        @Query("resourceid") resourceID: String? = null,
        @Query("haid") haID: String? = null,
        @Query("timestamp") timestamp: Long? = null,
        @Query("suppresstype") suppresstype: Int? = 0,
        @Query("haid") monitorGrpID: String? = null
    ): String

    /**
     * action and entity are required and go in the query string, while the key is sent as a form
     * field in the body.
     */
    @FormUrlEncoded
    @POST("/AppManager/json/AlarmAction")
    suspend fun alarmAction(
        @Field("apikey") key: String = API.apiKey,
        @Query("action") action: String,
        @Query("entity") entity: String
    ): String

    /**
     * The Deprecated annotation makes the compiler warn at each call site. This variant sends all
     * three values as GET query parameters.
     */
    @Deprecated("This was updated to POST request from 15780 build.")
    @GET("/AppManager/json/AlarmAction")
    suspend fun alarmActionGET(
        @Query("apikey") key: String = API.apiKey,
        @Query("action") action: String,
        @Query("entity") entity: String
    ): String


    /**
     * type has no default, so every call must name a monitor type.
     */
    @GET("/AppManager/json/ListMonitor")
    suspend fun fetchMonitors(
        @Query("apikey") key: String = API.apiKey,
        @Query("type") type: String,
    ): String


    /**
     * resourceid is required; the reply is the unparsed body for that single resource.
     */
    @GET("/AppManager/json/GetMonitorData")
    suspend fun fetchMonitorDetails(
        @Query("apikey") key: String = API.apiKey,
        @Query("resourceid") resourceID: String
    ): String


    /**
     * The Authorization value is the literal prefix joined to API.apiKey with no separator; with a
     * key k1 the header reads APMI-authtokenk1. Path values are percent-encoded, so a slash inside
     * endpoint1 becomes %2F rather than starting a new segment.
     */
    @GET("api/v2/apminsight/{endpoint1}/{endpoint2}")
    suspend fun fetchListOfInsightApplicationsOrInstances(
        @Path("endpoint1") endpoint1: String,
        @Path("endpoint2") endpoint2: String,
        @Header("Authorization") key: String = "APMI-authtoken" + API.apiKey
    ): String

    /**
     * This path starts at the host root and keeps its trailing slash after endpoint1. The header
     * carries the bare key.
     */
    @GET("/api/v3/apminsight/info/{endpoint1}/")
    suspend fun fetchSummaryOfInsightApplicationsOrInstances(
        @Path("endpoint1") endpoint1: String,
        @Header("Authorization") key: String = API.apiKey
    ): String

    @GET("/AppManager/json/PollNow")
    suspend fun monitorPollNow(
        @Query("apikey") key: String = API.apiKey,
        @Query("resourceid") resourceID: String
    ): String

    /**
     * The three segments fill the path in order; swapping endpoint2 and endpoint3 changes which
     * resource is addressed.
     */
    @GET("api/v2/apminsight/{endpoint1}/{endpoint2}/{endpoint3}")
    suspend fun fetchDetailsOfEachApplicationOrInstance(
        @Path("endpoint1") endpoint1: String,
        @Path("endpoint2") endpoint2: String,
        @Path("endpoint3") endpoint3: String,
        @Header("Authorization") key: String = "APMI-authtoken" + API.apiKey
    ): String

    /**
     * Unlike the api/v2 calls around it, this api/v3 call sends the key without the APMI-authtoken
     * prefix.
     */
    @GET("api/v3/apminsight/{endpoint1}/{endpoint2}/info")
    suspend fun fetchResourceUsageOfApplicationOrInstance(
        @Path("endpoint1") endpoint1: String,
        @Path("endpoint2") endpoint2: String,
        @Header("Authorization") key: String = API.apiKey
    ): String

    /**
     * Like the other graph methods below, this takes three path values and sends the prefixed key.
     */
    @GET("api/v2/apminsight/{endpoint1}/{endpoint2}/graph/apdex/{endpoint3}")
    suspend fun fetchApdexScore(
        @Path("endpoint1") endpoint1: String,
        @Path("endpoint2") endpoint2: String,
        @Path("endpoint3") endpoint3: String,
        @Header("Authorization") key: String = "APMI-authtoken" + API.apiKey
    ): String

    @GET("api/v2/apminsight/{endpoint1}/{endpoint2}/graph/throughput/{endpoint3}")
    suspend fun fetchRequestThroughPut(
        @Path("endpoint1") endpoint1: String,
        @Path("endpoint2") endpoint2: String,
        @Path("endpoint3") endpoint3: String,
        @Header("Authorization") key: String = "APMI-authtoken" + API.apiKey
    ): String

    @GET("api/v2/apminsight/{endpoint1}/{endpoint2}/graph/datathroughput/{endpoint3}")
    suspend fun fetchDataThroughPut(
        @Path("endpoint1") endpoint1: String,
        @Path("endpoint2") endpoint2: String,
        @Path("endpoint3") endpoint3: String,
        @Header("Authorization") key: String = "APMI-authtoken" + API.apiKey
    ): String

    @GET("api/v2/apminsight/{endpoint1}/{endpoint2}/http/graph/rate/{endpoint3}")
    suspend fun fetchHttpErrorRate(
        @Path("endpoint1") endpoint1: String,
        @Path("endpoint2") endpoint2: String,
        @Path("endpoint3") endpoint3: String,
        @Header("Authorization") key: String = "APMI-authtoken" + API.apiKey
    ): String

    /**
     * The 5 is fixed in the path, so callers cannot change how many entries are requested; the
     * other top-5 methods work the same way.
     */
    @GET("api/v2/apminsight/{endpoint1}/{endpoint2}/http/list/5/{endpoint3}")
    suspend fun fetchTop5ErrorTransactions(
        @Path("endpoint1") endpoint1: String,
        @Path("endpoint2") endpoint2: String,
        @Path("endpoint3") endpoint3: String,
        @Header("Authorization") key: String = "APMI-authtoken" + API.apiKey
    ): String

    @GET("api/v2/apminsight/{endpoint1}/{endpoint2}/graph/components/{endpoint3}")
    suspend fun fetchRTBYComponentsRespTime(
        @Path("endpoint1") endpoint1: String,
        @Path("endpoint2") endpoint2: String,
        @Path("endpoint3") endpoint3: String,
        @Header("Authorization") key: String = "APMI-authtoken" + API.apiKey
    ): String

    /**
     * isBgn is required and sent as true or false. It follows the defaulted header parameter, so a
     * positional call must also supply key; passing isBackGround by name lets key keep its
     * default.
     */
    @GET("api/v2/apminsight/{endpoint1}/{endpoint2}/graph/rtbycomponents/{endpoint3}")
    suspend fun fetchRTBYComponents(
        @Path("endpoint1") endpoint1: String,
        @Path("endpoint2") endpoint2: String,
        @Path("endpoint3") endpoint3: String,
        @Header("Authorization") key: String = "APMI-authtoken" + API.apiKey,
        @Query("isBgn") isBackGround: Boolean
    ): String

    /**
     * Only two path values are taken here, and the path ends with the fixed monitor-info segment.
     */
    @GET("api/v2/apminsight/{endpoint1}/{endpoint2}/monitor-info")
    suspend fun fetchMonitorInfoOfInstance(
        @Path("endpoint1") endpoint1: String,
        @Path("endpoint2") endpoint2: String,
        @Header("Authorization") key: String = "APMI-authtoken" + API.apiKey
    ): String

    @GET("api/v2/apminsight/{endpoint1}/{endpoint2}/splitup/{endpoint3}")
    suspend fun fetchMonitorInfoOfApplication(
        @Path("endpoint1") endpoint1: String,
        @Path("endpoint2") endpoint2: String,
        @Path("endpoint3") endpoint3: String,
        @Header("Authorization") key: String = "APMI-authtoken" + API.apiKey
    ): String

    @GET("api/v2/apminsight/{endpoint1}/{endpoint2}/tr/list/5/{endpoint3}")
    suspend fun fetchTop5SlowTraces(
        @Path("endpoint1") endpoint1: String,
        @Path("endpoint2") endpoint2: String,
        @Path("endpoint3") endpoint3: String,
        @Header("Authorization") key: String = "APMI-authtoken" + API.apiKey
    ): String

    @GET("api/v2/apminsight/{endpoint1}/{endpoint2}/txn/list/5/avgrt/{endpoint3}")
    suspend fun fetchTop5TransactionByResponseTime(
        @Path("endpoint1") endpoint1: String,
        @Path("endpoint2") endpoint2: String,
        @Path("endpoint3") endpoint3: String,
        @Header("Authorization") key: String = "APMI-authtoken" + API.apiKey
    ): String

    @GET("api/v2/apminsight/{endpoint1}/{endpoint2}/exc/list/5/{endpoint3}")
    suspend fun fetchTop5ExceptionTraces(
        @Path("endpoint1") endpoint1: String,
        @Path("endpoint2") endpoint2: String,
        @Path("endpoint3") endpoint3: String,
        @Header("Authorization") key: String = "APMI-authtoken" + API.apiKey
    ): String

    @GET("api/v2/apminsight/{endpoint1}/{endpoint2}/http/graph/info/{endpoint3}")
    suspend fun fetchErrors(
        @Path("endpoint1") endpoint1: String,
        @Path("endpoint2") endpoint2: String,
        @Path("endpoint3") endpoint3: String,
        @Header("Authorization") key: String = "APMI-authtoken" + API.apiKey
    ): String

    @GET("api/v2/apminsight/{endpoint1}/{endpoint2}/graph/excinfo/{endpoint3}")
    suspend fun fetchExceptionCount(
        @Path("endpoint1") endpoint1: String,
        @Path("endpoint2") endpoint2: String,
        @Path("endpoint3") endpoint3: String,
        @Header("Authorization") key: String = "APMI-authtoken" + API.apiKey
    ): String

    @GET("api/v2/apminsight/{endpoint1}/{endpoint2}/txn/graph/excsplit/{endpoint3}")
    suspend fun fetchExceptionSplitUp(
        @Path("endpoint1") endpoint1: String,
        @Path("endpoint2") endpoint2: String,
        @Path("endpoint3") endpoint3: String,
        @Header("Authorization") key: String = "APMI-authtoken" + API.apiKey
    ): String

    @GET("api/v2/apminsight/{endpoint1}/{endpoint2}/availability/{endpoint3}")
    suspend fun fetchIsApdexAvaiableForApplicationOrInstance(
        @Path("endpoint1") endpoint1: String,
        @Path("endpoint2") endpoint2: String,
        @Path("endpoint3") endpoint3: String,
        @Header("Authorization") key: String = "APMI-authtoken" + API.apiKey
    ): String

    /**
     * groupId has no default, so the group must always be named.
     */
    @GET("/AppManager/json/ListMGDetails")
    suspend fun fetchMonitorGroupsDetails(
        @Query("apikey") key: String = API.apiKey,
        @Query("groupId") groupId: String
    ): String

    /**
     * Besides the ids, the group can be named through mgname. Every null id or name is dropped
     * from the query.
     */
    @FormUrlEncoded
    @POST("/AppManager/json/removemonitor/group")
    suspend fun dissociateMonitor(
        @Field("apikey") key: String = API.apiKey, @Query("resourceid") resourceID: String? = null,
        @Query("haid") haID: String? = null,
        @Query("mgname") monitorGrpName: String? = null
    ): String

    /**
     * The key goes in the form body and the optional ids go in the URL.
     */
    @FormUrlEncoded
    @POST("/AppManager/json/AssociateMonitortoMG")
    suspend fun associateMonitor(
        @Field("apikey") key: String = API.apiKey,
        @Query("resourceid") resourceID: String? = null,
        @Query("haid") haID: String? = null
    ): String

    /**
     * There is no form encoding, so every value goes in the query string. The nullable parameters
     * have no defaults, so callers must pass each one, and null leaves it out. Entries of
     * extraParams are appended after the named parameters, and its types forbid null keys or
     * values.
     */
    @POST("/AppManager/json/AddMonitorGroup")
    suspend fun addNewGroup(
        @Query("apikey") key: String = API.apiKey,
        @Query("grouptype") grouptype: String = "monitorgroup",
        @Query("locationid") locationId: String?,
        @Query("name") name: String?,
        @Query("description") description: String?,
        @Query("userid") userId: String?,
        @QueryMap extraParams: Map<String, String>
    ): String

    /**
     * Only haid selects the sub-group; if it is null, the request carries just the key.
     */
    @FormUrlEncoded
    @POST("/AppManager/json/subgroup/delete")
    suspend fun deleteSubGroupFromMonitorGroup(
        @Field("apikey") key: String = API.apiKey,
        @Query("haid") haID: String? = null
    ): String

    /**
     * grouptype defaults to sub-group but is nullable, and passing null omits it. haid takes the
     * parent group's id.
     */
    @POST("/AppManager/json/AddSubGroup")
    suspend fun addNewSubGroup(
        @Query("apikey") key: String = API.apiKey,
        @Query("grouptype") grouptype: String? = "sub-group",
        @Query("haid") haID: String? = null,
        @Query("locationid") locationId: String?,
        @Query("name") name: String?,
        @Query("description") description: String?,
        @Query("userid") userId: String?
    ): String

    /**
     * This is a plain GET with the bare key as the Authorization header.
     */
    @GET("/api/v3/apminsight/home/cache")
    suspend fun fetchRetentionPeriod(
        @Header("Authorization") key: String = API.apiKey
    ): String

    //ApmInsight Manage and Unmanage Monitor
    @POST("/api/v3/apminsight/{endpoint1}/{endpoint2}/manage")
    suspend fun manageAPMInsightMonitor(
        @Path("endpoint1") endpoint1: String,
        @Path("endpoint2") endpoint2: String,
        @Query("resourceId") resourceID: String? = null,
        @Header("Authorization") key: String = API.apiKey
    ): Response<String>

    /**
     * Returning Response<String> means a non-2xx reply does not throw; the caller must check
     * code() and body() itself. resourceId defaults to an empty string, which is still sent as
     * resourceId=, whereas the manage call above omits it when null.
     */
    @POST("/api/v3/apminsight/{endpoint1}/{endpoint2}/unmanage")
    suspend fun unManageAPMInsightMonitor(
        @Path("endpoint1") endpoint1: String,
        @Path("endpoint2") endpoint2: String,
        @Query("resourceId") resourceID: String = "",
        @Header("Authorization") key: String = API.apiKey
    ): Response<String>

    /**
     * Three methods share this tableview path with different filters. Here every filter is
     * nullable and omitted when null, and page and rows are sent as decimal numbers.
     */
    @GET("/api/v3/monitors/inventory/tableview")
    suspend fun fetchMonitorsFromTableviewV3(
        @Header("Authorization") key: String = API.apiKey,
        @Query("page") page: Int?,
        @Query("rows") rows: Int?,
        @Query("category") category: String?,
        @Query("types") monitorTypes: String?,
        @Query("severity") severity: String?
    ): String

    /**
     * types and category are required, so this variant always filters; severity is optional.
     */
    @GET("/api/v3/monitors/inventory/tableview")
    suspend fun fetchMonitorsFromTableviewForInfra(
        @Header("Authorization") key: String = API.apiKey,
        @Query("types") type: String,
        @Query("category") category: String,
        @Query("severity") severity: String?
    ): String

    /**
     * No filters are sent here, so the server applies its own defaults for the tableview.
     */
    @GET("/api/v3/monitors/inventory/tableview")
    suspend fun fetchMonitorsTableView(
        @Header("Authorization") key: String = API.apiKey
    ): String

    /**
     * The key is the only input; the body is returned unparsed.
     */
    @GET("/api/v3/monitors/inventory/donutview")
    suspend fun fetchMonitorsTypesDonutView(
        @Header("Authorization") key: String = API.apiKey
    ): String

    /**
     * The bare key goes in the Authorization header; nothing else is sent.
     */
    @GET("/api/v3/productMeta")
    suspend fun getProductMeta(
        @Header("Authorization") key: String = API.apiKey
    ): String


    /**
     * With encoded=false, Retrofit percent-encodes the search text, so callers pass it raw.
     * Already-encoded input is encoded twice; for example, %20 is sent as %2520.
     */
    @GET("/AppManager/json/Search")
    suspend fun advancedSearch(
        @Query("apikey") key: String = API.apiKey, @Query(
            value = "query",
            encoded = false
        ) query: String
    ): String

}
