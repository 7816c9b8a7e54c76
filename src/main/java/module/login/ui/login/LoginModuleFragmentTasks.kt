package module.login.ui.login

import android.app.AlertDialog
import android.content.Context
import android.os.CountDownTimer
import androidx.lifecycle.Observer
import com.calvodex.apm.api.TrustEverythingTrustManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import module.login.R
import module.login.ui.utilities.LoginHelper
import module.login.ui.utilities.LoginModuleUtil
import java.security.SecureRandom
import java.security.cert.Certificate
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket

/**
 * Counts down an account lock: the dialog's message shows the seconds left ("<message> Try again
 * in N seconds", message = responses[1]) and the dialog closes when the lock ends.
 */
internal fun accountLockTimer(
    millisInFuture: Long,
    alertDialog: AlertDialog,
    responses: Array<String>,
    fragment: LoginModuleFragment
): CountDownTimer = object : CountDownTimer(millisInFuture, 1000) {
    // Ticks come each second and once at the start. Seconds truncate: 29 500 ms left shows 29.
    // responses needs at least two entries.
    override fun onTick(millisUntilFinished: Long) {
        // The timer outlives the fragment, so the dialog is left alone once the fragment is gone
        // or the dialog closed.
        if (fragment.isAdded && alertDialog.isShowing) {
            alertDialog.setMessage(responses[1] + " " + "Try again in " + millisUntilFinished / 1000 + " seconds")
        }
    }

    override fun onFinish() {
        if (fragment.isAdded) alertDialog.dismiss()
    }
}

/**
 * Fills the login page's authentication chooser with the server's domain list ("Local
 * Authentication" first), selecting the stored domain choice. A demo log-in always uses local
 * authentication, so the list is left alone then.
 */
internal fun domainListObserver(
    isDemoSelected: Boolean,
    isConnectedFromLandingPage: Boolean,
    fragment: LoginModuleFragment
): Observer<ArrayList<String>> = Observer { domains ->
    if (domains == null || isDemoSelected || isConnectedFromLandingPage || !fragment.isAdded) return@Observer
    // Keys and labels are the same domain names, in the server's order.
    val entries = LinkedHashMap<String, String>()
    domains.forEach { entries[it] = it }
    // Without a stored choice local authentication is picked; a stored domain no longer listed
    // falls back to the first entry.
    val selected = LoginHelper.readEncryptedValue(
        fragment.requireContext(),
        fragment.getString(R.string.key_domain_names),
        "Local Authentication"
    )
    fragment.binder.loginSpinner.setArrayData(fragment.getString(R.string.choose_authentication), entries, selected)
    // Takes the key the spinner actually selected, which may differ from the stored one, or be
    // empty for an empty list.
    fragment.authenticationString = fragment.binder.loginSpinner.selectedKey
    LoginModuleUtil.defaultDomain = fragment.authenticationString
}

/**
 * Reads the certificate chain that an https server presents, trying up to [attempts] times one
 * second apart, then runs [onFinish]. The chain is returned (empty when the server is http or
 * did not answer).
 */
internal suspend fun executeCertWithRetry(
    context: Context,
    server: String,
    port: String,
    domain: String,
    attempts: Int = 3,
    onFinish: () -> Unit
): List<Certificate> {
    var chain: List<Certificate> = emptyList()
    // Otherwise nothing is fetched and an empty chain comes back, though onFinish still runs.
    if (domain == "https" || LoginModuleUtil.productName == "apm") {
        chain = withContext(Dispatchers.IO) {
            var result: List<Certificate> = emptyList()
            // Three attempts wait at most two seconds between them, plus up to ten seconds of read
            // time-out each; attempts below 1 fetch nothing.
            for (attempt in 1..attempts) {
                result = try {
                    serverCertificates(server.trim(), port.trim().toInt())
                } catch (e: Exception) {
                    emptyList()
                }
                if (result.isNotEmpty()) break
                if (attempt < attempts) delay(1000)
            }
            result
        }
    }
    // Runs on the caller's context, after the IO work has finished.
    onFinish()
    return chain
}

private fun serverCertificates(server: String, port: Int): List<Certificate> {
    val sslContext = SSLContext.getInstance("TLS")
    sslContext.init(null, arrayOf(TrustEverythingTrustManager()), SecureRandom())
    (sslContext.socketFactory.createSocket(server, port) as SSLSocket).use { socket ->
        socket.soTimeout = 10_000
        socket.startHandshake()
        // use closes the socket once the chain has been read.
        return socket.session.peerCertificates.toList()
    }
}
