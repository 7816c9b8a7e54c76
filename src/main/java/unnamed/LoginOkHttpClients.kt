package unnamed

import com.calvodex.apm.api.TrustEverythingTrustManager
import module.login.ui.utilities.LoginHelper
import module.login.ui.utilities.LoginModuleUtil
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.CertPathValidator
import java.security.cert.CertPathValidatorException
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.PKIXParameters
import java.security.cert.TrustAnchor
import java.security.cert.X509Certificate
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSession
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

// The OkHttp clients of the login module's requests (module.login.ui.connection.RetrofitClient).
// Both send the module's User-Agent and ITOM-APP-INFO headers. A log-in request (user name and
// password, two-factor code) waits LoginModuleUtil.timeOutInterval seconds, the time-out set on
// the login screen; the server check (DomainDetails) waits 30 seconds.

/**
 * Checks the server's certificate chain against the device's trusted roots. A chain that does
 * not validate fails the request with a CertificateException carrying the
 * CertPathValidatorException, which the login screen answers with its "Allow" dialog.
 */
fun getOkHttpClientWithTrustValidation(isLoginRequest: Boolean): OkHttpClient {
    // OkHttp is given the same trust manager the context uses, as it needs one matching the socket
    // factory.
    val trustManager = ChainValidatingTrustManager()
    val sslContext = SSLContext.getInstance("TLS")
    sslContext.init(null, arrayOf(trustManager), SecureRandom())
    return loginClientBuilder(isLoginRequest)
        .sslSocketFactory(sslContext.socketFactory, trustManager)
        .build()
}

/** Accepts any certificate: for a server whose invalid certificate the user has allowed. */
fun getOkHttpClientWithoutTrustValidation(isLoginRequest: Boolean): OkHttpClient {
    val trustAllCerts = TrustEverythingTrustManager()
    val sslContext = SSLContext.getInstance("TLS")
    sslContext.init(null, arrayOf(trustAllCerts), SecureRandom())
    return loginClientBuilder(isLoginRequest)
        .sslSocketFactory(sslContext.socketFactory, trustAllCerts)
        .hostnameVerifier { hostname: String?, session: SSLSession -> hostname == session.peerHost }
        .build()
}

private fun loginClientBuilder(isLoginRequest: Boolean): OkHttpClient.Builder {
    // timeOutInterval 60 bounds each phase and the whole call at 60 seconds; 0 means no limit to
    // OkHttp.
    val timeout = if (isLoginRequest) LoginModuleUtil.timeOutInterval.toLong() else 30L
    val headerInterceptor = Interceptor {
        it.proceed(
            it.request().newBuilder()
                .header("User-Agent", LoginHelper.userAgent)
                .header("ITOM-APP-INFO", LoginModuleUtil.productHeader)
                .build()
        )
    }
    return OkHttpClient.Builder()
        .callTimeout(timeout, TimeUnit.SECONDS)
        .connectTimeout(timeout, TimeUnit.SECONDS)
        .readTimeout(timeout, TimeUnit.SECONDS)
        .writeTimeout(timeout, TimeUnit.SECONDS)
        .addInterceptor(headerInterceptor)
}

/** PKIX validation of the server's chain against the roots of the platform's trust store. */
private class ChainValidatingTrustManager : X509TrustManager {
    private val platformTrustManager: X509TrustManager =
        TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).run {
            // A null key store loads the platform's default trusted roots. first() throws if no
            // X509 manager is present.
            init(null as KeyStore?)
            trustManagers.filterIsInstance<X509TrustManager>().first()
        }

    override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {
        platformTrustManager.checkClientTrusted(chain, authType)
    }

    override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {
        try {
            // Every platform root becomes an anchor; an empty set makes PKIXParameters throw
            // InvalidAlgorithmParameterException, which passes through unwrapped.
            val anchors = platformTrustManager.acceptedIssuers.map { TrustAnchor(it, null) }.toSet()
            // No revocation data is supplied, so with revocation checking on the validation could
            // not complete.
            val parameters = PKIXParameters(anchors).apply { isRevocationEnabled = false }
            // The chain is used leaf first, in the order the server sent it. The host name is not
            // checked here; OkHttp's default verifier does that.
            val path = CertificateFactory.getInstance("X.509").generateCertPath(chain.toList())
            CertPathValidator.getInstance("PKIX").validate(path, parameters)
        } catch (e: CertPathValidatorException) {
            // Wrapped so the handshake fails with the type TLS expects, keeping the cause for the
            // "Allow" dialog.
            throw CertificateException(e)
        }
    }

    override fun getAcceptedIssuers(): Array<X509Certificate> = platformTrustManager.acceptedIssuers
}
