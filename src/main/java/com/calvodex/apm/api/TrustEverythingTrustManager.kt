/*
 * Implements X509TrustManager with both check methods returning without throwing, so no chain is
 * rejected, and with an empty accepted-issuer list; getUnsafeOkHttpClient passes it to the SSL
 * context and the builder.
 */
package com.calvodex.apm.api

import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.X509TrustManager

class TrustEverythingTrustManager : X509TrustManager {
        @Throws(CertificateException::class)
        override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {
            // DO NOTHING
        }

        @Throws(CertificateException::class)
        override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {
            // DO NOTHING
        }

        override fun getAcceptedIssuers(): Array<X509Certificate> {
            return arrayOf<X509Certificate>()
        }
    }
