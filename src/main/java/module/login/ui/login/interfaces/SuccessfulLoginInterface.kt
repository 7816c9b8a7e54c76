package module.login.ui.login.interfaces

interface SuccessfulLoginInterface {
    fun onSuccessFulLogin()
    fun onTFASuccess(tfamode:String)
}
