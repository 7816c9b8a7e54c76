package module.login.ui.login.model

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import module.login.BR

/**
 * The login form's model: server name, port, user name and password, two-way bound to the fields
 * of fragment_login (FragmentLoginBindingImpl). Each setter notifies its own property, so the
 * binding rewrites only that field.
 */
class LoginModuleInfo : BaseObservable() {

    @get:Bindable
    var serverName: String? = null
        set(value) {
            field = value
            // The BR id comes from the @Bindable getter, so renaming the property renames the id.
            // Every set notifies, even with an unchanged value.
            notifyPropertyChanged(BR.serverName)
        }

    @get:Bindable
    var portNo: String? = null
        set(value) {
            field = value
            notifyPropertyChanged(BR.portNo)
        }

    @get:Bindable
    var userName: String? = null
        set(value) {
            field = value
            notifyPropertyChanged(BR.userName)
        }

    @get:Bindable
    var passWord: String? = null
        set(value) {
            field = value
            notifyPropertyChanged(BR.passWord)
        }
}
