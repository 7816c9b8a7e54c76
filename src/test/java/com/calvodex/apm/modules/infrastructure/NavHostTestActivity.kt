package com.calvodex.apm.modules.infrastructure

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.calvodex.apm.R
import com.calvodex.apm.TestSupport
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * Hosts the app's navigation graph as MainActivity does (toolbar as action bar, NavHostFragment,
 * start destination set in code), starting at [EXTRA_START] with [EXTRA_ARGS].
 */
class NavHostTestActivity : AppCompatActivity() {
    lateinit var navController: NavController
    lateinit var toolbar: Toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the views it creates use the app theme.
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        toolbar = Toolbar(this)
        // Without an EXTRA_START extra the graph starts at the infrastructure list; EXTRA_ARGS may
        // be absent, giving null.
        navController = TestSupport.hostGraph(this, toolbar, intent.getIntExtra(EXTRA_START, R.id.nav_infrastructure), intent.getBundleExtra(EXTRA_ARGS))
    }

    val currentFragment: Fragment?
        get() = supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.primaryNavigationFragment

    companion object {
        const val EXTRA_START = "start"
        const val EXTRA_ARGS = "args"

        /** Wi-Fi as the active network (the view models check it before each request). */
        fun wifiOn(context: Context) {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val caps = ShadowNetworkCapabilities.newInstance()
            shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            // Applies to whichever network is active at the time of the call.
            shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        }

        fun start(startId: Int, args: Bundle? = null): NavHostTestActivity {
            val intent = android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), NavHostTestActivity::class.java)
                .putExtra(EXTRA_START, startId).putExtra(EXTRA_ARGS, args)
            // setup() runs the activity through create, start and resume before it is returned.
            return Robolectric.buildActivity(NavHostTestActivity::class.java, intent).setup().get()
        }

        /** Runs the main looper, clock included (the view models wait 250 ms), until [condition] holds. */
        fun waitFor(timeoutMillis: Long = 30_000, condition: () -> Boolean) = TestSupport.waitWithClock(timeoutMillis, condition)
    }
}
