/*
 * Hosts the login module: it sets up the layout and shared preferences, then on first creation
 * shows the welcome-screen fragment in the container. It is also its own login callback, whose
 * success and two-factor handlers do nothing here.
 */
package module.login

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import module.login.ui.login.interfaces.SuccessfulLoginInterface
import module.login.ui.main.LoginModuleWelcomeScreenFragment
import module.login.ui.utilities.LoginHelper

class LoginActivity : AppCompatActivity(), SuccessfulLoginInterface {
    lateinit var callback: SuccessfulLoginInterface
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        callback = this
        setContentView(module.login.R.layout.main_activity)
        LoginHelper.initSharedPreferences(this) // Initialize shared preferences
        // Skipped when state is restored, because the fragment manager brings back the existing
        // fragment and a second one would stack on it.
        if (savedInstanceState == null) {
            val fragment: Fragment = LoginModuleWelcomeScreenFragment()
            supportFragmentManager.beginTransaction().replace(module.login.R.id.container, fragment)
                .commitNow()
        }
    }

    override fun onSuccessFulLogin() {

    }

    override fun onTFASuccess(tfamode: String) {
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

}
