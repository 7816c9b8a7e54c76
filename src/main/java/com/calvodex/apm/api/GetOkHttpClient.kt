/*
 * Builds the OkHttp client that API uses: an SSL setup with TrustEverythingTrustManager, one
 * timeout for the call, connect, read and write phases, and three application interceptors that
 * run in the order they are added. The first tags requests with a User-Agent. The second adds the
 * API key and rewrites the URL on newer server builds. The third rejects paths by role and, after
 * a successful reply, starts a server-details fetch while ServerDetailsObject has no data.
 */
package com.calvodex.apm.api

import com.calvodex.apm.modules.settings.ServerDetailsObject
import com.calvodex.apm.utils.api_utils.getModifiedUrl
import com.calvodex.apm.utils.application.AppDelegate
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException
import java.net.URL
import java.security.SecureRandom
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSession
import javax.net.ssl.SSLSocketFactory

fun getUnsafeOkHttpClient(timeout: Long): OkHttpClient {
    // If any SSL step throws, the try yields a plain builder with OkHttp's default TLS setup; the
    // timeouts and interceptors below are added either way.
    val clientBuilder: OkHttpClient.Builder = try {
        val trustAllCerts = TrustEverythingTrustManager()
        // Create an ssl socket factory with our all-trusting manager
        val sslContext = SSLContext.getInstance("SSL")
        sslContext.init(null, arrayOf(trustAllCerts), SecureRandom())

        val sslSocketFactory: SSLSocketFactory = sslContext.socketFactory
        val builder: OkHttpClient.Builder = OkHttpClient.Builder()

        builder.sslSocketFactory(sslSocketFactory, trustAllCerts)
        // The hostname check passes only when the requested host equals the peer host that the
        // session reports.
        builder.hostnameVerifier { hostname: String?, session: SSLSession -> hostname == session.peerHost }

        builder
    } catch (e: Exception) {
        OkHttpClient.Builder()
    }

    // With a serverTimeout of 30, the whole call and each connect, read and write step are each
    // limited to 30 seconds.
    clientBuilder.callTimeout(timeout, TimeUnit.SECONDS)
        .connectTimeout(timeout, TimeUnit.SECONDS)
        .readTimeout(timeout, TimeUnit.SECONDS)
        .writeTimeout(timeout, TimeUnit.SECONDS)

    LoggingInterceptor.addLoggingIfNeeded(clientBuilder)

    val userAgentInterceptor = Interceptor {
        val request: Request = it.request().newBuilder()
            .addHeader("User-Agent", "apm")
            .build()
        it.proceed(request)
    }

    clientBuilder.addInterceptor(userAgentInterceptor)

    // This runs after the User-Agent interceptor, and the role check below sees any URL that this
    // step rewrites.
    val tokenInterceptor = Interceptor {
        val request: Request = it.request()
        val url = request.url

        // buildNumber is a string. A null, empty or non-numeric value, or one below 174900, sends
        // the request unchanged. For "175000", a path without a "v2" or "v3" segment gets the API
        // key as its Authorization header and its URL passed through getModifiedUrl, while
        // "/api/v2/..." goes out as is.
        if (ServerDetailsObject.buildNumber != null) {
            try {
                if (ServerDetailsObject.buildNumber!!
                        .isNotEmpty() && (ServerDetailsObject.buildNumber!!.toInt() >= 174900)) {
                    if (url.pathSegments.contains("v2") || url.pathSegments.contains("v3")) {
                        val newRequest = it.request().newBuilder().build()
                        it.proceed(newRequest)
                    } else {
                        val newUrl: URL = URL(getModifiedUrl(url.newBuilder().build().toUrl()))

                        val newRequest = request.newBuilder()
                            .header("Authorization", API.getApiKey())
                            .url(newUrl)
                            .build()

                        it.proceed(newRequest)
                    }
                } else {
                    val newRequest = it.request().newBuilder()
                        .build()
                    it.proceed(newRequest)
                }

            } catch (e: NumberFormatException) {
                val newRequest = it.request().newBuilder().build()
                it.proceed(newRequest)
            } catch (e: Exception) {
                val newRequest = it.request().newBuilder().build()
                it.proceed(newRequest)
            }
        } else {
            val newRequest = it.request().newBuilder().build()
            it.proceed(newRequest)
        }
    }

    clientBuilder.addInterceptor(tokenInterceptor)


    val roleInterceptor = Interceptor {
        val request: Request = it.request()

        // Role names are compared ignoring case, and each path test is a case-sensitive substring
        // match on the encoded path, so "delete" matches any path containing it. A thrown
        // IOException stops the chain before sending and reaches the caller as a failed call.
        if (AppDelegate.getAppDelegateInstance().role.equals("demo", ignoreCase = true)) {

            // For the demo role below build 16220, ListAlarms or Search is rejected here; every
            // other path still falls to the list below, so build 16000 with ListDashboards is
            // rejected there.
            if (AppDelegate.getAppDelegateInstance().build.toInt() < 16220 && (request.url.encodedPath.contains(
                    "ListAlarms"
                ) || request.url.encodedPath.contains("Search"))
            ) {
                throw IOException("This feature is disabled for online demo. It is available when you download and install the software for evaluation or in production.")
            } else if (request.url.encodedPath.contains("ListDashboards")
                || request.url.encodedPath.contains("ListActions")
                || request.url.encodedPath.contains("Users")
                || request.url.encodedPath.contains("locations")
                || request.url.encodedPath.contains("AddMonitorGroup")
                || request.url.encodedPath.contains("AddSubGroup")
                || request.url.encodedPath.contains("delete")
                || request.url.encodedPath.contains("Ping")
                || request.url.encodedPath.contains("AssociateMonitortoMG")
                || request.url.encodedPath.contains("removemonitor")
                || request.url.encodedPath.contains("ManageMonitor")
                || request.url.encodedPath.contains("UnmanageMonitor")
                || request.url.encodedPath.contains("PollNow")
                || request.url.encodedPath.contains("AlarmAction")
            ) {
                throw IOException("This feature is disabled for online demo. It is available when you download and install the software for evaluation or in production.")
            }

        } else if (AppDelegate.getAppDelegateInstance().role.equals("users", ignoreCase = true)) {

            if (request.url.encodedPath.contains("ManageMonitor")
                || request.url.encodedPath.contains("UnmanageMonitor")
                || request.url.encodedPath.contains("ListDashboards")
                || request.url.encodedPath.contains("ListActions")
            ) {
                throw IOException("Access Denied to perform this operation")
            }

        } else if (AppDelegate.getAppDelegateInstance().role.equals("operator", ignoreCase = true)) {
            if (request.url.encodedPath.contains("ListActions")) {
                throw IOException("Access Denied")
            }

        }

        val response = it.proceed(request)
        if (response.isSuccessful) {
            // After a successful reply to any path but productMeta, a fetch is launched in
            // GlobalScope while hasData is false, so several calls that finish before it fills may
            // each start one; the response returns without waiting.
            if (!response.request.url.encodedPath.contains("productMeta")) {

                if (!ServerDetailsObject.hasData) {
                    try {
                        GlobalScope.launch {
                            ServerDetailsObject.fetchServerDetails()
                        }
                    } catch (_: Exception) {}
                }
            }
        }
        return@Interceptor response
    }

    clientBuilder.addInterceptor(roleInterceptor)

    return clientBuilder.build()
}
