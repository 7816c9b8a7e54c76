package module.login.ui.login.interfaces

import org.json.JSONObject

/**
 * LoginActivity implements this and keeps the no-op onTokenReceived default.
 */
interface SuccessfulLoginInterface {
    fun onSuccessFulLogin()
    fun onTFASuccess(tfamode:String)

    /**
     * A one-time token from a token (SAML) log-in, with the server's public key, its algorithm and
     * the user's details, for a host that completes such log-ins itself; hosts that do not leave
     * it as is.
     */
    fun onTokenReceived(token: String?, publicKey: String?, algorithm: String, userDetails: JSONObject?) {}
}
