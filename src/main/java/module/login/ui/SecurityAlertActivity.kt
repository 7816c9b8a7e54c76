package module.login.ui

import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import module.login.R

/**
 * Shown when the device is found rooted or debugged: the stored log-in has been cleared, and the
 * only way on is to close the app.
 */
class SecurityAlertActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_security_alert)
        // finishAffinity closes this and every activity of the same affinity beneath it in the
        // task, so no earlier screen comes back.
        findViewById<Button>(R.id.close_app_button).setOnClickListener { finishAffinity() }
    }
}
