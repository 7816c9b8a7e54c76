/*
 * Hosts the app's drawer-based navigation shell and connects it to the shared SettingUtil helper.
 * onCreate applies launch restrictions and the screenshot rule, then hands SettingUtil the
 * listener objects defined at the bottom. It builds the navigation graph, whose start screen
 * depends on appIns.build, and routes drawer clicks to destinations. Last, it handles any push
 * payload in the launching intent. The drawer listener, back handling and up navigation all share
 * navController, drawer and previousSelectedModule, and the keys of the two icon maps double as
 * sets of top-level destinations.
 */
package com.calvodex.apm.modules.common

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MotionEvent
import android.view.WindowManager.LayoutParams.FLAG_SECURE
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.navigation.NavigationView
import com.google.android.material.switchmaterial.SwitchMaterial
import com.calvodex.apm.R
import com.calvodex.apm.api.API
import com.calvodex.apm.databinding.ActivityMainBinding
import com.calvodex.apm.modules.settings.ServerDetailsObject
import com.calvodex.apm.utils.api_utils.appDelegate
import com.calvodex.apm.utils.application.AppDelegate
import com.calvodex.apm.utils.kotlin_extensions.layout_utils.FullPageOverlayProgressLoader
import com.calvodex.commonsetting.interfaces.Listeners
import com.calvodex.commonsetting.interfaces.PrivacyListener
import com.calvodex.commonsetting.utils.AppLockThemeUtilPlugin
import com.calvodex.commonsetting.utils.AppticsSettingsUtil
import com.calvodex.commonsetting.utils.SettingUtil
import com.zoho.applock.AppLock
import com.zoho.apptics.analytics.AppticsEvents
import com.zoho.apptics.analytics.ZAEvents
import com.zoho.apptics.appupdates.AppticsInAppUpdates
import kotlinx.coroutines.launch
import module.login.ui.utilities.LoginHelper
import org.json.JSONObject

class MainActivity : AppCompatActivity() {

    private lateinit var appBarConfiguration: AppBarConfiguration
    lateinit var navController: NavController
    private lateinit var binding: ActivityMainBinding
    lateinit var drawer: DrawerLayout
    /**
     * Created in onCreate. The logout callbacks show and dismiss it, so they rely on onCreate
     * having run first.
     */
    lateinit var fullPageOverlayProgressLoader: FullPageOverlayProgressLoader

    /**
     * Every startActivity(Intent) call on this activity passes this gate, including the LinkedIn
     * and rate-us handlers below. When isIntentAllowed rejects an intent, a toast replaces the
     * launch and no exception is thrown.
     */
    override fun startActivity(intent: Intent) {
        // The stored allow_url value defaults to "true" when nothing is stored.
        if (isIntentAllowed(intent,appDelegate.readEncryptedValue("allow_url","true")))
            super.startActivity(intent)
        else
            showToast(this,"Opening other apps are restricted.")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        resolveRestrictions(this, this)

        // lifecycleScope cancels the fetch when this activity is destroyed, and onCreate carries
        // on without waiting for it.
        lifecycleScope.launch {
            ServerDetailsObject.fetchServerDetails()
        }

        // Initializes the API service only when it is not already initialized, so a recreated
        // activity reuses the existing service.
        if(!API.isServiceInitialized()) {
            API.initialize()
        }
        // SettingUtil is a shared singleton, so each new MainActivity overwrites the activity and
        // listener references set by the previous one.
        val settingUtil = SettingUtil.INSTANCE
        settingUtil.appname = "Applications Manager"
        settingUtil.listeners = listener
        settingUtil.privacyListener = privacyListener
        settingUtil.application = AppDelegate.getAppDelegateInstance()
        settingUtil.activity = this
        // The timeout is copied once here. Later changes arrive through timeoutIntervalClicked,
        // which updates the delegate's value.
        settingUtil.timeoutValueforAPM=AppDelegate.getAppDelegateInstance().serverTimeout
        fullPageOverlayProgressLoader = FullPageOverlayProgressLoader(this)

        // Screenshots are blocked only when the stored allow_screenshot value is exactly "false".
        // A missing value defaults to "true" and leaves them allowed.
        val screenshot=appDelegate.readEncryptedValue("allow_screenshot","true")== "false"

        // Any exception from the window calls is swallowed, leaving the window's flags as they
        // were.
        try {
            if (screenshot)
                this.window.setFlags(FLAG_SECURE, FLAG_SECURE);
            else
                this.window.clearFlags(FLAG_SECURE)
        }catch (e:Exception){

        }

        // super.onCreate runs only after the restrictions, SettingUtil setup and window flags are
        // in place.
        super.onCreate(savedInstanceState)

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.followLinkedIn.setOnClickListener {
            val uri = Uri.parse("https://www.vendor.example/network-monitoring/linkedin.html?utm_source=MobileAppAPM&utm_medium=SettingsMobileApp&utm_campaign=MobileApp")
            try {
                val intent = Intent(Intent.ACTION_VIEW, uri).apply {
                    // The intent targets the LinkedIn app package first. If that app is missing,
                    // startActivity throws ActivityNotFoundException, and the catch retries
                    // without a package so any handler for the link can open it.
                    setPackage("com.linkedin.android")

                }
                // If the startActivity gate rejects this intent, only a toast appears and no
                // exception reaches the fallback below.
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                try{
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    startActivity(intent)
                }catch (e:java.lang.Exception){

                }
            }
            // The click event is logged whether or not either launch succeeded.
            AppticsEvents.addEvent(ZAEvents.LinkedIn.linked_In_Url_Clicked)

        }

        // The graph is inflated here rather than left to the layout, so the start destination can
        // be chosen before the graph is assigned.
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = navHostFragment.navController
        val navGraph = navController.navInflater.inflate(R.navigation.mobile_navigation)
        setSupportActionBar(findViewById(R.id.toolbar))
        drawer = findViewById(R.id.drawer_layout)
        val navView = findViewById<NavigationView>(R.id.nav_view)
        // appIns.build is parsed as an Int. For example, "16480" starts at the dashboard and shows
        // the dashboard, cloud and EUM items, while "16479" starts at monitor groups and hides
        // those items. A non-numeric value throws NumberFormatException.
        if (appIns.build.toInt()>=16480){
            navGraph.setStartDestination(R.id.nav_dashboard)
            // The start destination is set before the graph is assigned, because assigning a graph
            // makes the NavController navigate to its start destination.
            navController.graph = navGraph
            navView.menu.findItem(R.id.nav_dashboard).isVisible=true
            navView.menu.findItem(R.id.nav_apm_cloud).isVisible=true
            navView.menu.findItem(R.id.nav_apm_eum).isVisible=true
        }else{
            navGraph.setStartDestination(R.id.nav_monitor_groups)
            navController.graph = navGraph
            navView.menu.findItem(R.id.nav_dashboard).isVisible=false
            navView.menu.findItem(R.id.nav_apm_cloud).isVisible=false
            navView.menu.findItem(R.id.nav_apm_eum).isVisible=false
        }
        // A demo connection hides the feedback item and turns off shake-for-feedback along with
        // its switch. Any value other than "true" counts as not demo.
        val isDemo = (LoginHelper.readEncryptedValueForLogin(applicationContext,"isDemoConnected", "false")=="true")
        navView.menu.findItem(R.id.nav_feedback).isVisible = !isDemo
        AppticsSettingsUtil.isShakeForFeedbackEnabled = !isDemo
        AppticsSettingsUtil.showShakeForFeedbackSwitch = !isDemo
        // Top-level destinations come from unselectedIconMapTemp's keys, which include alarms and
        // infrastructure, so these screens show the drawer toggle instead of an up arrow. The
        // fallback returns false, so an unresolved up press is reported as not handled.
        appBarConfiguration = AppBarConfiguration.Builder(topLevelFragmentsTemp)
            .setOpenableLayout(drawer)
            .setFallbackOnNavigateUpListener { false }
            .build()
        setupActionBarWithNavController(navController, appBarConfiguration)
        // setupWithNavController installs an item listener, which the listener set just below
        // replaces, so every drawer click goes through that when block.
        navView.setupWithNavController(navController)
        binding.navDrawerAppVersion.text = "2.7.1"

        // Returning true marks the item checked, closes the drawer and restores icons. The
        // branches that return false early (rate us, feedback and unknown ids) leave the drawer
        // open and the previous item checked.
        navView.setNavigationItemSelectedListener {
            when (it.itemId) {
                R.id.nav_dashboard -> {
                    // Only the dashboard sets its own icon on selection. Other items keep whatever
                    // icon they already have.
                    it.setIcon(R.drawable.ic_home)
                    navController.navigate(R.id.nav_dashboard)
                }
                R.id.nav_monitor_groups -> {
                    navController.navigate(
                        R.id.nav_monitor_groups
                    )
                }
                R.id.nav_outages -> {
                    navController.navigate(
                        R.id.nav_outages,
                    )
                }
                R.id.nav_alarms -> {
                    navController.navigate(R.id.nav_alarms)
                }
                R.id.nav_advanced_search -> {
                    navController.navigate(R.id.nav_advanced_search)
                }
                R.id.nav_apm_cloud -> {
                    AppticsEvents.addEvent(ZAEvents.APM.openCloudApps)
                    // The cloud and EUM bundles share one shape. They differ only in that cloud
                    // passes monitor_category "CLD", while EUM passes a comma-separated
                    // monitor_type list.
                    val bundle = bundleOf("widget_id" to -1, "param_name" to "", "actual_count" to 0, "monitor_type" to "", "monitor_category" to "CLD")
                    navController.navigate(R.id.nav_apm_cloud, bundle)
                }
                R.id.nav_apm_eum -> {
                    AppticsEvents.addEvent(ZAEvents.APM.openEUMApps)
                    val bundle = bundleOf("widget_id" to -1, "param_name" to "", "actual_count" to 0, "monitor_type" to "Telnet (EUM),LDAP Server,Ping Monitor,DNSMonitor,MAIL-server,RBM,RUM")
                    navController.navigate(R.id.nav_apm_eum, bundle)
                }
                R.id.nav_apm_insight -> {
                    AppticsEvents.addEvent(ZAEvents.APMINSIGHT.openAPMINSIGHT)
                    navController.navigate(R.id.nav_apm_insight)
                }
                R.id.nav_settings -> {
                    // serverPort is parsed with toInt, so a non-numeric port throws here.
                    // domainstring is always "https".
                    val bundle= bundleOf("servername" to appIns.serverName,"port" to appIns.serverPort.toInt(),"domainstring" to "https")
                    navController.navigate(R.id.nav_settings,bundle)

                }
                R.id.nav_rate_us -> {
                    try {
                        // Opens the store listing for this app's own package name. The event is
                        // logged only when startActivity does not throw.
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW, Uri.parse(
                                    "market://details?id="
                                            + applicationContext.packageName
                                )
                            )
                        )
                        AppticsEvents.addEvent(ZAEvents.settings.rateUs)
                    }catch (e:Exception){

                    }
                    return@setNavigationItemSelectedListener false
                }
                // Unlike rate us and feedback, this item falls through to the common block, so it
                // becomes checked and the drawer closes.
                R.id.nav_raise_feature_request -> {
                    AppticsEvents.addEvent(ZAEvents.APM.openRaiseFeatureRequest)
                    SettingUtil.OpenLinkInBrowser(this, "https://www.vendor.example/products/applications_manager/roadmap.html?featureID=20012")
                }
                R.id.nav_feedback -> {
                    AppticsSettingsUtil.openFeedback(this)
                    return@setNavigationItemSelectedListener false
                }
                R.id.nav_infrastructure -> {
                    navController.navigate(R.id.nav_infrastructure)
                }
                else -> {
                    return@setNavigationItemSelectedListener false
                }
            }

            it.isChecked = true
            drawer.close()
            // Example: moving from dashboard to outages restores ic_home on the dashboard item,
            // because the map has an entry for it, and then records outages. Alarms and
            // infrastructure have no entry, so leaving them changes no icon.
            if (previousSelectedModule != it.itemId) {
                unselectedIconMap[previousSelectedModule]?.let {
                    navView.menu.findItem(previousSelectedModule).setIcon(it)
                }
                previousSelectedModule = it.itemId
            }
            true
        }

        val consent1 = appIns.prefGetUserPrivacyConsent()
        val consent2 = appIns.prefGetUserPrivacyConsentOld()
        if (consent1.equals("true") || consent2.equals("true")) {
        }
        // The drawer opens on every onCreate. handleIntents closes it again when a push payload is
        // present.
        drawer.open()

        AppticsInAppUpdates.checkAndShowVersionAlert(this)

        // The flag lives on the application delegate, so AppLock is set up once per process even
        // when this activity is recreated.
        if(!appIns.isAppLockInitialized){
            settingUtil.setApplock()
            settingUtil.appLockInstance = AppLock.getInstance(application,settingUtil.appLockListener, AppLockThemeUtilPlugin() , R.drawable.apm_launcher_icon_foreground)
            appIns.isAppLockInitialized = true
        }

        // Push routing runs last, so navController and the drawer already exist when a payload is
        // handled.
        handleIntents(intent)

    }

    /**
     * A push payload's resource id comes from a top-level "source" field, or else from
     * "data.source". With no id, nothing navigates. Navigation goes to the alarm details
     * destination itself, so it works from any start destination; the catch below swallows any
     * failure.
     */
    private fun handleIntents(intent: Intent?) {
        // A null intent, or a missing or empty fcm_payload extra, does nothing.
        intent?.let {
            val pushnotes = intent.extras?.getString("fcm_payload")
            if (!pushnotes.isNullOrEmpty()) {
                try {
                    if (drawer.isOpen)
                        drawer.close()

                    // A payload that is not a JSON object throws JSONException, which the catch
                    // below absorbs.
                    val notesobj = JSONObject(pushnotes!!)
                    var resourceId = ""

                    // Example: {"source":"42","data":{"source":"7"}} yields "42",
                    // {"data":{"source":"7"}} yields "7", and {"data":{}} leaves the id empty.
                    if (notesobj.has("source")) {
                        resourceId = notesobj.optString("source")
                    } else if (notesobj.has("data")) {
                        val dataObj = notesobj.optJSONObject("data")
                        if (dataObj!= null && dataObj.has("source")) {
                            resourceId = dataObj.optString("source")
                        }
                    }

                    // Re-acquire the NavController from the nav host fragment
                    val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
                    navController = navHostFragment.navController

                    if (resourceId.isNotEmpty()) {
                        // Navigate to the AlarmDetailsFragment with the resourceId
                        navController.navigate(
                            R.id.alarmDetailsFragment,
                            bundleOf("resourceID" to resourceId)
                        )
                    }
                } catch (e: Exception) {
                    // Malformed payloads and navigation failures are ignored
                }
            }
        }
    }

    /**
     * Returns null when no fragment occupies nav_host_fragment. Otherwise it returns that
     * fragment's NavController.
     */
    private fun findNavControllerFromFragment(): NavController? {
        val fragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
        // Check if the fragment is not null before finding its NavController
        return fragment?.let { NavHostFragment.findNavController(it) }
    }
    /**
     * Starts at the dashboard whatever start destination onCreate chose. The drawer listener uses
     * it to know which item's icon to restore.
     */
    private var previousSelectedModule = R.id.nav_dashboard
    /**
     * Its keys also form topLevelFragments for back handling, and that set lacks alarms and
     * infrastructure.
     */
    private val unselectedIconMap = mapOf(
        R.id.nav_dashboard to R.drawable.ic_home,
        R.id.nav_monitor_groups to R.drawable.nav_monitor_groups_icon,
        R.id.nav_apm_cloud to R.drawable.nav_apm_cloud_icon,
        R.id.nav_apm_insight to R.drawable.nav_apm_insight_icon,
        R.id.nav_apm_eum to R.drawable.nav_apm_eum_icon,
        R.id.nav_outages to R.drawable.nav_outages_icon,
        R.id.nav_advanced_search to R.drawable.nav_search,
        R.id.nav_settings to R.drawable.nav_settings_icon,
        R.id.nav_raise_feature_request to R.drawable.ic_feature_request,
        R.id.nav_feedback to R.drawable.nav_feedback_icon,
        R.id.nav_rate_us to R.drawable.nav_rate_us_icon
    )
    /**
     * Holds the same entries as the map above plus infrastructure and alarms. Only its keys are
     * read, as the app bar's top-level destinations.
     */
    private val unselectedIconMapTemp = mapOf(
        R.id.nav_dashboard to R.drawable.ic_home,
        R.id.nav_monitor_groups to R.drawable.nav_monitor_groups_icon,
        R.id.nav_infrastructure to R.drawable.nav_infrastructure_icon,
        R.id.nav_apm_cloud to R.drawable.nav_apm_cloud_icon,
        R.id.nav_apm_insight to R.drawable.nav_apm_insight_icon,
        R.id.nav_apm_eum to R.drawable.nav_apm_eum_icon,
        R.id.nav_alarms to R.drawable.nav_alarms_icon,
        R.id.nav_outages to R.drawable.nav_outages_icon,
        R.id.nav_advanced_search to R.drawable.nav_search,
        R.id.nav_settings to R.drawable.nav_settings_icon,
        R.id.nav_raise_feature_request to R.drawable.ic_feature_request,
        R.id.nav_feedback to R.drawable.nav_feedback_icon,
        R.id.nav_rate_us to R.drawable.nav_rate_us_icon
    )

    /**
     * navigateUp opens the drawer on a top-level destination and pops otherwise. super runs only
     * when navigateUp returns false.
     */
    override fun onSupportNavigateUp(): Boolean {
        return navController.navigateUp(appBarConfiguration)
                || super.onSupportNavigateUp()
    }

    /**
     * Back first closes an open drawer and does nothing else. Destinations outside
     * topLevelFragments, such as alarms or alarm details, get the default back behaviour.
     */
    override fun onBackPressed() {
        if (drawer.isOpen) {
            drawer.close()
            return
        }
        // A null currentDestination gives a null id, which matches no key, so back falls through
        // to super.
        val isTopLevel = topLevelFragments.any { it == navController.currentDestination?.id }
        println("is top level fragment $isTopLevel")
        if (isTopLevel) {
            // On a top-level screen, send the task to the background instead of popping
            if (!moveTaskToBack(false)) {
                finishAffinity()
            }
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Every touch event, including moves, hides the soft keyboard while some view has focus. The
     * event is still dispatched normally afterwards.
     */
    override fun dispatchTouchEvent(motionEvent: MotionEvent): Boolean {
        currentFocus?.let { view ->
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm?.hideSoftInputFromWindow(view.windowToken, 0)
        }

        return super.dispatchTouchEvent(motionEvent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every activity result is forwarded to AppticsInAppUpdates with only its request and
        // result codes.
        AppticsInAppUpdates.doOnActivityResult(requestCode, resultCode)
    }

    /**
     * This is the same singleton as the local in onCreate, and the listeners below read this
     * field.
     */
    val settingUtil = SettingUtil.INSTANCE

    /**
     * Read when the activity object is constructed, before onCreate runs.
     */
    val appIns = AppDelegate.getAppDelegateInstance()

    /**
     * Property initializers run in declaration order, so both maps already exist when these key
     * sets are taken.
     */
    private val topLevelFragments = unselectedIconMap.keys
    private val topLevelFragmentsTemp = unselectedIconMapTemp.keys

    //Setting Listeners
    private val listener: Listeners = object : Listeners {

        override fun personalizeClicked() {

        }

        override fun onThemeChanged(themeState: String) {

        }

        override fun applockClicked() {
            // Opens AppLock's own settings screen from this activity, using the instance stored on
            // SettingUtil in onCreate.
            settingUtil.appLockInstance.startSettingsActivity(this@MainActivity)
        }

        override fun linkedinClickedEvent(linkedInBannerState: SettingUtil.FollowOnLinkedIn) {

        }



        override fun librariesClicked() {
            navController.navigate(R.id.action_aboutUsFragment_to_librariesFragment)
        }

        override fun timeoutIntervalClicked(timeoutvalue: String) {

            // The in-memory and stored timeouts are both written before API.initialize() runs
            // again. A non-numeric value throws NumberFormatException before anything changes.
            AppDelegate.getAppDelegateInstance().serverTimeout = timeoutvalue.toInt()
            appDelegate.prefWriteServerTimeout(timeoutvalue.toInt())
            API.initialize()
        }

        override fun aboutUsClicked() {
            navController.navigate(R.id.action_nav_settings_to_aboutUsFragment)
        }

        override fun analyticsClicked() {
            navController.navigate(R.id.action_nav_settings_to_AnalyticsFragment)
        }

        override fun logoutClicked() {
            // Nothing happens until the user confirms, and cancel just closes the dialog.
            AlertDialog.Builder(this@MainActivity)
                .setMessage(resources.getString(R.string.are_you_sure_you_want_to_logout))
                .setNegativeButton(resources.getString(R.string.btn_cancel), null)
                .setPositiveButton(resources.getString(R.string.logout))
                { _, _ ->
                    appIns.logout(
                        preLogoutProcedure = { fullPageOverlayProgressLoader.show() },
                        postLogoutSuccessfulNotificationUnRegistration = {
                            fullPageOverlayProgressLoader.dismiss()
                            LoginActivity.onLogoutNavigateToLoginActivity(this@MainActivity)
                        },
                        confirmLogoutOnNotificationUnRegistration = this::confirmLogoutOnNotificationUnRegistration
                    )
                }
                .show().show()
        }

        override fun logoutForApplock() {
            // After a failed app-lock logout, the user is sent to the login screen.
            appIns.logoutForFailedAppLock{
                LoginActivity.onLogoutNavigateToLoginActivity(this@MainActivity)
            }
        }

        override fun notificationSettingsClicked() {
            navController.navigate(R.id.action_nav_settings_to_pushNotificationsFragment)
        }

        private fun confirmLogoutOnNotificationUnRegistration(doLogoutInvoke: () -> Unit) {
            // The loader is dismissed before this dialog appears. OK runs the logout action passed
            // in, and cancel only closes the dialog.
            fullPageOverlayProgressLoader.dismiss()
            AlertDialog.Builder(this@MainActivity)
                .setTitle(R.string.connection_error)
                .setMessage(
                    String.format(
                        getString(R.string.connection_error_on_logout),
                        appIns.serverName
                    )
                )
                .setNegativeButton(R.string.btn_cancel, null)
                .setPositiveButton(R.string.ok) { _, _ -> doLogoutInvoke() }
                .show()
                .show()
        }

        override fun serverDetailPageClicked() {
            navController.navigate(R.id.action_nav_settings_to_serverDetailsFragment)
        }
    }

    /**
     * Each callback logs the On or Off event matching the Apptics flag's value at the moment it is
     * called. It reflects whatever state the flag already holds and never changes the flag itself.
     */
    private val privacyListener: PrivacyListener = object : PrivacyListener {
        override fun shakeToReportClicked() {
            if (AppticsSettingsUtil.isShakeForFeedbackEnabled) {
                AppticsEvents.addEvent(ZAEvents.Apptics.shakeToFeedback_On)
            }else
                AppticsEvents.addEvent(ZAEvents.Apptics.shakeToFeedback_Off)
        }

        override fun crashReportClicked() {
            if (AppticsSettingsUtil.isCrashReportingEnabled) {
                AppticsEvents.addEvent(ZAEvents.Apptics.crashReport_On)
            }else
                AppticsEvents.addEvent(ZAEvents.Apptics.crashReport_Off)
        }

        override fun shareReportClicked() {
            if (AppticsSettingsUtil.isUsageTrackingEnabled) {
                AppticsEvents.addEvent(ZAEvents.Apptics.usageStats_On)
            }else
                AppticsEvents.addEvent(ZAEvents.Apptics.usageStats_Off)
        }

        override fun screenshotClicked(is_screenshot_allow: SwitchMaterial) {

        }

    }
}
