/*
 * Delivers a token, alone or with key, algorithm and user details.
 */
package module.login.ui.login

import org.json.JSONObject

interface TokenCallback {
    fun onTokenReceived(token: String)
    fun onTokenReceived(token: String?, publicKey: String?, algorithm: String, userDetails: JSONObject?)
}
