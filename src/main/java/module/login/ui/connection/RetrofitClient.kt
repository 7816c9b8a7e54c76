/*
 * Builds an ApiService for one server: it forms the base URL from host, port and scheme, picks an
 * OkHttp client with or without certificate trust validation, and adds a scalars converter so
 * calls yield a String. Both steps read LoginModuleUtil.productName, and the trust choice may set
 * a shared LoginModuleUtil flag.
 */
package module.login.ui.connection

import android.net.Uri
import module.login.ui.utilities.LoginModuleUtil
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory
import unnamed.getOkHttpClientWithTrustValidation
import unnamed.getOkHttpClientWithoutTrustValidation

class RetrofitClient {

    companion object {
        fun createAPIService(
            serverName: String,
            portNo: Any,
            domain: String,
            isAllowed: String,
            isLoginRequest: Boolean
        ): ApiService {
            try {
                val serverUrl = buildServerUrl(serverName, portNo, domain)
                val okHttpClient = if (shouldEnableTrustValidationForDomain(domain, isAllowed)) {
                    getOkHttpClientWithTrustValidation(isLoginRequest)
                } else {
                    getOkHttpClientWithoutTrustValidation(isLoginRequest)
                }

                val retrofit = Retrofit.Builder()
                    .baseUrl(serverUrl)
                    .client(okHttpClient)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .build()

                return retrofit.create(ApiService::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                // Any failure is printed and rethrown wrapped, so callers get an Exception whose
                // cause is the original one.
                throw Exception(e)
            }
        }

        private fun buildServerUrl(serverName: String, portNo: Any, domain: String): String {
            val scheme = if (LoginModuleUtil.productName == "apm") "https" else domain
            return Uri.Builder().apply {
                scheme(scheme)
                encodedAuthority("$serverName:$portNo")
            }.toString()
        }

        // Validation is only enforced for https when untrusted certificates were not allowed
        private fun shouldEnableTrustValidationForDomain(domain: String, isAllowed: String): Boolean {
            return if (domain == "https" || LoginModuleUtil.productName == "apm") {
                if (isAllowed == "true") {
                    // This method only sets the shared flag to "true" and does not clear it, so
                    // later calls still see it as set.
                    LoginModuleUtil.fortrustallowedvalue = "true"
                    false
                } else {
                    true
                }
            } else {
                false
            }
        }
    }
}
