/*
 * Retrofit GET to the server root; the response body is not read.
 */
package com.calvodex.apm.modules.dashboards

import retrofit2.Call
import retrofit2.http.GET

interface DummyApiService {
    @GET("/")
    fun checkServerReachability(): Call<Void>
}
