package module.login.ui.login

interface TokenCallback {
    fun onTokenReceived(token: String)
}
