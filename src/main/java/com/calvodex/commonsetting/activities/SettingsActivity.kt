/*
 * Shows the Settings fragment, handing it connection details from the launching intent, under a
 * toolbar used as the support action bar. The extras are copied into the fragment's arguments
 * before the transaction commits, so the fragment can read them when it is created. Toolbar setup
 * depends on the host package: when the package name contains the checked string, no up arrow is
 * enabled and actionbar stays null. The up arrow pops pushed fragments first and may otherwise
 * finish.
 */
package com.calvodex.commonsetting.activities

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.WindowManager
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.calvodex.commonsetting.R
import com.calvodex.commonsetting.fragments.Settings
import com.calvodex.commonsetting.utils.SettingUtil

@Deprecated(message = "PLease use Fragments")
public class SettingsActivity : AppCompatActivity() {
    lateinit var toolbar: Toolbar
    var actionbar: ActionBar?=null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.settings_activity)
        val settings = Settings()
        val intent: Intent = getIntent()
        val bundle = Bundle()
        bundle.putString("domainstring", intent.getStringExtra("domainstring"))
        bundle.putString("servername", intent.getStringExtra("servername"))
        // A missing port extra becomes 0, and missing string extras are stored as null.
        bundle.putInt("port", intent.getIntExtra("port", 0))
        settings.arguments=bundle
        supportFragmentManager.beginTransaction()
                .replace(R.id.settings, settings)
                .commit()
        if (SettingUtil.INSTANCE.application.packageName.contains("com.calvodex.oputils")) {
            toolbar =findViewById(R.id.tool_bar)
            toolbar.setContentInsetsAbsolute(0, 0)
            toolbar.setPadding(0, 0, 0, 0)
            toolbar.title="SettingsActivity"
            setSupportActionBar(toolbar)
        } else {
            toolbar =findViewById(R.id.tool_bar)
            toolbar.setContentInsetsAbsolute(0, 0)
            toolbar.setPadding(0, 0, 0, 0)
            setSupportActionBar(toolbar)
            toolbar.title="SettingsActivity"
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            actionbar = supportActionBar
        }
        // Applied in both branches, so the status bar is drawn opaque whatever the host package.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // A pushed fragment is popped rather than closing the activity.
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
