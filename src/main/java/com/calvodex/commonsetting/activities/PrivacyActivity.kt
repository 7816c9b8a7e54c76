/*
 * Shows the AnalyticsFragmentPlugin fragment beneath a toolbar installed as the support action
 * bar. onCreate loads the fragment first, then strips the toolbar's insets and installs it.
 * onOptionsItemSelected lets the up arrow pop pushed fragments before closing, and any other item
 * closes the activity.
 */
package com.calvodex.commonsetting.activities

import android.os.Bundle
import android.view.MenuItem
import android.view.WindowManager
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.calvodex.commonsetting.R
import com.calvodex.commonsetting.fragments.AnalyticsFragmentPlugin
import com.calvodex.commonsetting.utils.SettingUtil

@Deprecated(message = "PLease use Fragments")
public class PrivacyActivity : AppCompatActivity() {
    lateinit var toolbar: Toolbar
    var actionbar: ActionBar?=null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.settings_activity)
        val settings = AnalyticsFragmentPlugin()
        supportFragmentManager.beginTransaction()
                .replace(R.id.settings, settings)
                .commit()

        toolbar =findViewById(R.id.tool_bar)
        toolbar.setContentInsetsAbsolute(0, 0)
        toolbar.setPadding(0, 0, 0, 0)

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        actionbar = supportActionBar
        toolbar.title=getString(R.string.privacy_and_security)
        // Drawing system bar backgrounds while clearing translucent status makes the window paint
        // an opaque status bar itself.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
       // The toolbar is the action bar, so this later title replaces the one set on the toolbar
       // above.
       supportActionBar?.title=getString(R.string.title_privacy_settings)

    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            if (supportFragmentManager.backStackEntryCount >= 1) {
                supportFragmentManager.popBackStack()
            } else {
                val packageName = SettingUtil.INSTANCE.application.packageName
                // With an empty stack, whether the activity closes depends on the host package
                // name, and a match leaves it open.
                if (packageName.contains("com.calvodex.oputils")) {
                    // OpUtils keeps this screen open
                } else {
                    finish()
                }

            }
        }
        else finish()
        // Every item is reported as handled, even when nothing was done.
        return true
    }
}
