/*
 * Holds one shared Retrofit service for the app. initialize reads the timeout and base URL from
 * the current AppDelegate, builds the OkHttp client with getUnsafeOkHttpClient, and creates the
 * ApiTemplate proxy, so it must run before service is read.
 */
package com.calvodex.apm.api

import com.calvodex.apm.utils.application.AppDelegate
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory

object API {

    private lateinit var client: OkHttpClient

    private var appDelegate = AppDelegate.getAppDelegateInstance()

    private lateinit var retrofit: Retrofit

    /**
     * Renamed for JVM callers because the property's default getter would clash with getService()
     * below; reading it before initialize throws.
     */
    @get:JvmName("serviceInstance")
    lateinit var service: ApiTemplate

    fun getService(): ApiTemplate = service

    const val DELAY_ACTION  = 250L
    const val DELAY = 250L

    /**
     * Renamed the same way to avoid a clash with getApiKey(); the key is read from the current
     * AppDelegate on every access.
     */
    @get:JvmName("currentApiKey")
    val apiKey: String
        get() = getApiKey()

    fun getApiKey(): String {
        return AppDelegate.getAppDelegateInstance().apiKey
    }

    fun isServiceInitialized(): Boolean{
        return this::service.isInitialized
    }

    fun initialize() {
        // the running application (a host that starts a new one, as the tests do, gets the new one)
        appDelegate = AppDelegate.getAppDelegateInstance()
        client = getUnsafeOkHttpClient(appDelegate.serverTimeout.toLong())
        retrofit = Retrofit.Builder().baseUrl(appDelegate.serverBaseURL)
            .addConverterFactory(ScalarsConverterFactory.create())
            .client(client)
            .build()
        service = retrofit.create(ApiTemplate::class.java)
    }
}
