package com.zoho.apptics.core.network

import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.Response

import retrofit2.Invocation

/**
 * Applies the connect, read and write timeout given by a [TimeOut] annotation on the called API method.
 * Requests whose method has no such annotation proceed with the chain's timeouts.
 * */
internal class ModifyTimeoutInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        request.tag()
        // Retrofit tags each request with the Invocation of the interface method that built it, so
        // the annotation is read from that method; requests made outside Retrofit have no tag and
        // keep the chain's timeouts.
        val invocation: Invocation? = request.tag(Invocation::class.java)
        val timeOut: TimeOut? =
            invocation?.method()?.getAnnotation(TimeOut::class.java)

        val response = if (timeOut != null) {
            // One value sets all three timeouts, so a 5000 annotation limits connect, read and
            // write to 5000 ms each.
            val modifiedChain = chain
                .withConnectTimeout(timeOut.timeInMillis, TimeUnit.MILLISECONDS)
                .withReadTimeout(timeOut.timeInMillis, TimeUnit.MILLISECONDS)
                .withWriteTimeout(timeOut.timeInMillis, TimeUnit.MILLISECONDS)
            modifiedChain.proceed(request)
        } else {
            chain.proceed(request)
        }
        return response
    }
}
