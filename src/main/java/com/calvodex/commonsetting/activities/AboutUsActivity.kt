/*
 * Shows the AboutUs fragment under a toolbar that serves as the support action bar. onCreate loads
 * the fragment, then installs the toolbar, which must be the action bar before the up arrow and
 * title are set on it. The up arrow pops pushed fragments first and closes the activity only when
 * the stack is empty and the package name lacks the checked string.
 */
package com.calvodex.commonsetting.activities

import android.os.Bundle
import android.view.MenuItem
import android.view.WindowManager
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.calvodex.commonsetting.R
import com.calvodex.commonsetting.fragments.AboutUs
import com.calvodex.commonsetting.utils.SettingUtil

@Deprecated(message = "PLease use Fragments")
public class AboutUsActivity : AppCompatActivity() {
    lateinit var toolbar :Toolbar
    var actionbar: ActionBar? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.settings_activity)
        val settings = AboutUs(true)
        // replace drops any fragment already in the container, such as one restored after a
        // configuration change.
        supportFragmentManager.beginTransaction()
                .replace(R.id.settings, settings)
                .commit()
        toolbar = findViewById(R.id.tool_bar)
        toolbar.setContentInsetsAbsolute(0, 0)
        toolbar.setPadding(0, 0, 0, 0)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        actionbar = supportActionBar
        toolbar.title=getString(R.string.title_aboutus_settings)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        supportActionBar?.title=getString(R.string.title_aboutus_settings)

    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // A back stack entry means a fragment was pushed over the first one, so up returns to
            // it instead of closing.
            if (supportFragmentManager.backStackEntryCount >= 1) {
                supportFragmentManager.popBackStack()
            } else {
                val packageName = SettingUtil.INSTANCE.application.packageName
                if (packageName.contains("com.calvodex.oputils")) {
                    // OpUtils keeps this screen open
                } else {
                    finish()
                }

            }
        }
        else finish()
        return true
    }
}
