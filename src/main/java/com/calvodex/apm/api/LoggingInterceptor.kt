package com.calvodex.apm.api

import okhttp3.OkHttpClient

object LoggingInterceptor {
    /**
     * Called before the other interceptors are added, so anything added here runs first.
     */
    fun addLoggingIfNeeded(httpClient: OkHttpClient.Builder) {
        // No logging interceptor is added in this build
    }
}
