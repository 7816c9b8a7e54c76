// Stand-in for the outside analytics SDK's network layer (not served by any registry): requests
// to the service made with the device's access token, and the service's API. Only the members the
// project's in-tree SDK files use.
package com.zoho.apptics.core.network

import com.zoho.apptics.core.device.AppticsDeviceInfo
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface AppticsNetwork {
    /**
     * Builds the call with the service's Retrofit, the device's access token and its
     * registration (the last argument is the signed-in user, if any), runs it and reads the reply.
     */
    suspend fun makeNetworkRequestWithAuth(
        deviceRowId: Int,
        request: suspend (Retrofit, String, AppticsDeviceInfo, Any?) -> Call<String>
    ): AppticsResponse
}

interface AppticsService {
    @POST("sdk/api/updates")
    fun getUpdates(
        @Header("Authorization") bearerToken: String,
        @Header("mapid") mapId: String,
        @Header("apid") apid: String,
        @Body payload: String
    ): Call<String>
}
