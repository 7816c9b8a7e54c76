/*
 * Shows a welcome screen with an auto-advancing ViewPager2 carousel and two buttons that lead to
 * LoginModuleFragment, one for the user's own server and one for a demo. onCreate first runs the
 * logout cleanup, then loads saved connection settings from encrypted storage into the shared
 * LoginModuleUtil fields. If a server name or API key is already stored, onCreateView replaces
 * this fragment with the login fragment at once. A java.util.Timer ticks every five seconds on its
 * own thread and posts a page-advance Runnable to the main looper. Each page selection restarts
 * that timer, and onPause and onResume pause and resume the auto-advance through a fake drag that
 * the Runnable checks for.
 */
package module.login.ui.main

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import java.util.Timer
import java.util.TimerTask
import module.login.R
import module.login.databinding.FragmentNewWelcomeScreenBinding
import module.login.ui.login.LoginModuleFragment
import module.login.ui.utilities.LoginHelper
import module.login.ui.utilities.LoginModuleUtil

/**
 * Owns the carousel state (currentPage, timer) and reads and writes the shared LoginModuleUtil
 * fields and stored login flags.
 */
class LoginOnBoardingSliderFragment : Fragment() {
    private lateinit var binder: FragmentNewWelcomeScreenBinding
    /**
     * Page index tracked by the timer Runnable; it can reach 6, which the Runnable treats as the
     * signal to wrap back to page 0.
     */
    private var currentPage = 0
    /**
     * Null before the first start and after onDestroyView; each restart cancels and replaces it,
     * so at most one timer from this fragment is live.
     */
    private var timer: Timer? = null
    /**
     * With both values at 5000, a page left alone advances 5 s after it was selected, and because
     * each selection restarts the timer, automatic moves stay 5 s apart.
     */
    private val DELAY_MS: Long = 5000 //delay in milliseconds before task is to be executed
    private val PERIOD_MS: Long = 5000 // time in milliseconds between successive task execution.

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the reads below so that, after a logout, the values loaded are the ones just
        // cleared.
        checkForLogout()
        setTheme()
        // The API key and APM port are read with readEncryptedValue, while the other settings use
        // readEncryptedValueForLogin.
        LoginModuleUtil.apikey = LoginHelper.readEncryptedValue(requireContext(),  "login_api", "")
        LoginModuleUtil.userName = LoginHelper.readEncryptedValueForLogin(requireContext(),  "login_username", "")
        LoginModuleUtil.serverName = LoginHelper.readEncryptedValueForLogin(requireContext(),  "login_server_name", "")
        val portStr = LoginHelper.readEncryptedValueForLogin(requireContext(),  "login_port_name", "")

        // An empty stored port leaves LoginModuleUtil.port unchanged; a non-numeric value makes
        // toInt throw NumberFormatException.
        if (portStr.isNotEmpty()) {
            LoginModuleUtil.port = portStr.toInt()
        }

        val apmPortStr = LoginHelper.readEncryptedValue(requireContext(), "apm_port", "")
        if (apmPortStr.isNotEmpty()) {
            LoginModuleUtil.apmPort = apmPortStr.toInt()
        }

        // A missing value yields the default "30", giving a timeout interval of 30; the toInt call
        // is not guarded, so a stored non-numeric string throws.
        val apmTimeInterval = LoginHelper.readEncryptedValueForLogin(requireContext(), "apm_timeout_interval", "30")
        LoginModuleUtil.timeOutInterval = apmTimeInterval.toInt()
        LoginModuleUtil.domainString = LoginHelper.readEncryptedValueForLogin(requireContext(),  "domain_string", "")
    }

    private fun setTheme() {
        requireActivity().setTheme(R.style.Login_module_theme)
    }

    /**
     * Acts only while LoginModuleUtil.logoutClicked is true; this method does not clear that flag,
     * so it repeats on every onCreate and onResume while the flag stays set.
     */
    private fun checkForLogout() {
        if (LoginModuleUtil.logoutClicked) {
            // Both demo flags are read before clearAllSavedValues on the next lines, because they
            // are needed afterwards to decide on the extra reset.
            val demoFlagByHelper = LoginHelper.readEncryptedValueForLogin(requireContext(),  "isDemoConnected", "false").equals("true")
            val demoFlagStartActivi = LoginHelper.readEncryptedValueForLogin(requireContext(),  "isconnectedfromLandingPage", "false").equals("true")
            LoginHelper.clearAllSavedValues(requireActivity())
            // login_api is written through writeSharedPreferences, the counterpart of the
            // readEncryptedValue call used to load it in onCreate.
            LoginHelper.writeSharedPreferences(
                requireContext(),
                "login_api",
                ""
            )
            LoginHelper.writesharedpreferenceForLogin(requireContext(), "isDemoConnected", "false")
            LoginHelper.writesharedpreferenceForLogin(requireContext(), "isconnectedfromLandingPage", "false")
            LoginModuleUtil.isDemoSelected = false
            LoginModuleUtil.isconnectedFromLandingPage = false
            // When either stored flag was "true", the in-memory connection fields are also reset:
            // server name, user name and API key become empty, port becomes 0, and domainString
            // becomes "http" rather than empty.
            if (demoFlagByHelper || demoFlagStartActivi) {
                LoginHelper.writesharedpreferenceForLogin(requireContext(), "isDemoConnected", "false")
                LoginHelper.writesharedpreferenceForLogin(requireContext(), "isconnectedfromLandingPage", "false")
                LoginModuleUtil.isDemoSelected = false
                LoginModuleUtil.isconnectedFromLandingPage = false
                LoginModuleUtil.serverName = ""
                LoginModuleUtil.port = 0
                LoginModuleUtil.userName = ""
                LoginModuleUtil.apikey = ""
                LoginModuleUtil.domainString = "http"
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated before the stored-login check so that binder is initialised when switchFragment
        // reads binder.mainLayout.
        binder = FragmentNewWelcomeScreenBinding.inflate(inflater, container, false)
        val serverName = LoginHelper.readEncryptedValueForLogin(requireContext(),  "login_server_name", "")
        val apiKey = LoginHelper.readEncryptedValue(requireContext(), "login_api", "")
        // A stored value in either one is enough to skip onboarding.
        if (serverName.isNotEmpty() || apiKey.isNotEmpty()) {
            switchFragment()
            // Returns before lifecycleOwner and the back callback are set, but onViewCreated still
            // runs for this view and sets up the carousel and its timer.
            return binder.root
        }
        binder.lifecycleOwner = this
        // Bound to viewLifecycleOwner, so the callback is removed when the view is destroyed;
        // while it is active, Back calls finishAffinity instead of popping the fragment.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true){
            override fun handleOnBackPressed() {
                activity!!.finishAffinity()
            }
        })
        return binder.root
    }

    /**
     * Sets demoServername for the product codes "opu", "opm", "nfa" and "apm", matched ignoring
     * case; a blank or unmatched productName leaves demoServername unchanged.
     */
    private fun setValueForProductName() {
        if (LoginModuleUtil.productName.isNotBlank()) {
            if (LoginModuleUtil.productName.equals("opu", ignoreCase = true)) {
                LoginModuleUtil.demoServername = "demo.oputils.com"
                getString(R.string.connect_to_own_server_desc_opu)
            } else if (LoginModuleUtil.productName.equals("opm", ignoreCase = true)) {
                LoginModuleUtil.demoServername = "demo.opmanager.com"
                getString(R.string.connect_to_own_server_desc_opm)
            } else if (LoginModuleUtil.productName.equals("nfa", ignoreCase = true)) {
                LoginModuleUtil.demoServername = "demo.netflowanalyzer.com"
                getString(R.string.connect_to_own_server_desc_nfa)
            } else if (LoginModuleUtil.productName.equals("apm", ignoreCase = true)) {
                LoginModuleUtil.demoServername = "demo.appmanager.com"
                getString(R.string.connect_to_own_server_desc_apm)
            }
        }
    }

    private fun switchFragment() {
        val loginModuleFragment = LoginModuleFragment()
        // Replaces whatever is in R.id.container with a new LoginModuleFragment tagged "gotologin"
        // and adds the transaction to the back stack.
        requireActivity().supportFragmentManager.beginTransaction().replace(R.id.container, loginModuleFragment, "gotologin").addToBackStack(null).commit()
        // Hides this screen's layout.
        binder.mainLayout.visibility = View.GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setValueForProductName()
        // The page count comes from the length of the on_boarding_description array, while
        // updateCircleMarker handles only positions 0 to 5.
        val onBoardingItemsCount =
            resources.getStringArray(R.array.on_boarding_description).size
        val onBoardingAdapter = OnBoardingAdapter(requireActivity(), onBoardingItemsCount)
        binder.onBoardingViewPager.adapter = onBoardingAdapter
        binder.onBoardingViewPager.registerOnPageChangeCallback(onBoardingPageChangeCallback)
        // Starts the first auto-advance timer.
        resetNStartScrolling()
        binder.onboardingBottomMsg.requestFocus()
        binder.onboardingBottomMsg.isClickable = true
        binder.onboardingBottomMsg.isFocusable = true
        // Without LinkMovementMethod, the URLSpans in the message would draw but not respond to
        // taps.
        binder.onboardingBottomMsg.movementMethod = LinkMovementMethod.getInstance()

        // Copied into a SpannableString so spans can be added, then set back on the view below.
        val spanned = SpannableString(binder.onboardingBottomMsg.text)
        val urls = spanned.getSpans(0, spanned.length, URLSpan::class.java)
        for (span in urls) {
            val url = span.url
            // Replaces each link span with one drawn without underline
            val clickableSpan = object : URLSpan(url) {
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false
                }
            }
            // The new span covers the same start and end as the original link span, with flags 0.
            spanned.setSpan(
                clickableSpan,
                spanned.getSpanStart(span),
                spanned.getSpanEnd(span),
                0
            )
        }
        binder.onboardingBottomMsg.text = spanned

        // Own-server path: only the stored demo flags are set to "false"; the LoginModuleUtil
        // flags are left as they are.
        binder.onBoardConnectToOwnServer.setOnClickListener {
            if (LoginHelper.isDeviceOnline(activity)) {
                LoginHelper.writesharedpreferenceForLogin(requireContext(), "isDemoConnected", "false")
                LoginHelper.writesharedpreferenceForLogin(requireContext(), "isconnectedfromLandingPage", "false")
                switchFragment()
            } else {
                // Offline taps only show a toast and stay on this screen.
                Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show()
            }
        }
        // Demo path: sets both the in-memory and the stored flags to true before switching to the
        // login fragment.
        binder.onBoardTryDemo.setOnClickListener {
            if (LoginHelper.isDeviceOnline(activity)) {
                LoginModuleUtil.isDemoSelected = true
                LoginModuleUtil.isconnectedFromLandingPage = true
                LoginHelper.writesharedpreferenceForLogin(requireContext(), "isDemoConnected", "true")
                LoginHelper.writesharedpreferenceForLogin(requireContext(), "isconnectedfromLandingPage", "true")
                switchFragment()
            } else {
                Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show()
            }
        }

        // Passing null removes any page transformer, so pages use plain paging with no custom
        // transform.
        binder.onBoardingViewPager.setPageTransformer(null)
    }

    /**
     * Fires for swipes and for the timer's own moves, so every page change restarts the 5 s
     * countdown from zero.
     */
    private val onBoardingPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            updateCircleMarker(position)
            resetNStartScrolling()
        }
    }

    /**
     * For positions 0 to 5, one circle turns green and the other five turn gray; any other
     * position changes nothing. The context check skips the update when the fragment is detached.
     */
    private fun updateCircleMarker(position: Int) {
        if (context != null) {
            when (position) {
                0 -> {
                    binder.onBoardingCircle1.background = AppCompatResources.getDrawable(
                        requireContext(), R.drawable.bg_green_circle)
                    binder.onBoardingCircle2.background = AppCompatResources.getDrawable(
                        requireContext(), R.drawable.bg_gray_circle)
                    binder.onBoardingCircle3.background = AppCompatResources.getDrawable(
                        requireContext(), R.drawable.bg_gray_circle)
                    binder.onBoardingCircle4.background = AppCompatResources.getDrawable(
                        requireContext(), R.drawable.bg_gray_circle)
                    binder.onBoardingCircle5.background = AppCompatResources.getDrawable(
                        requireContext(), R.drawable.bg_gray_circle)
                    binder.onBoardingCircle6.background = AppCompatResources.getDrawable(
                        requireContext(), R.drawable.bg_gray_circle)
                }
                1 -> {
                    binder.onBoardingCircle1.background = AppCompatResources.getDrawable(
                        requireContext(), R.drawable.bg_gray_circle)
                    binder.onBoardingCircle2.background = AppCompatResources.getDrawable(
                        requireContext(), R.drawable.bg_green_circle)
                    binder.onBoardingCircle3.background = AppCompatResources.getDrawable(
                        requireContext(), R.drawable.bg_gray_circle)
                    binder.onBoardingCircle4.background = AppCompatResources.getDrawable(
                        requireContext(), R.drawable.bg_gray_circle)
                    binder.onBoardingCircle5.background = AppCompatResources.getDrawable(
                        requireContext(), R.drawable.bg_gray_circle)
                    binder.onBoardingCircle6.background = AppCompatResources.getDrawable(
                        requireContext(), R.drawable.bg_gray_circle)
                }
                2 -> {
                    binder.onBoardingCircle1.background = AppCompatResources.getDrawable(
                        requireContext(), R.drawable.bg_gray_circle)
                    binder.onBoardingCircle2.background = AppCompatResources.getDrawable(
                        requireContext(), R.drawable.bg_gray_circle)
                    binder.onBoardingCircle3.background = AppCompatResources.getDrawable(
                        requireContext(), R.drawable.bg_green_circle)
                    binder.onBoardingCircle4.background = AppCompatResources.getDrawable(
                        requireContext(), R.drawable.bg_gray_circle)
                    binder.onBoardingCircle5.background = AppCompatResources.getDrawable(
                        requireContext(), R.drawable.bg_gray_circle)
                    binder.onBoardingCircle6.background = AppCompatResources.getDrawable(
                        requireContext(), R.drawable.bg_gray_circle)
                }
                3 -> {
                    binder.onBoardingCircle1.background = AppCompatResources.getDrawable(
                        requireContext(), R.drawable.bg_gray_circle)
                    binder.onBoardingCircle2.background = AppCompatResources.getDrawable(
                        requireContext(), R.drawable.bg_gray_circle)
                    binder.onBoardingCircle3.background = AppCompatResources.getDrawable(
                        requireContext(), R.drawable.bg_gray_circle)
                    binder.onBoardingCircle4.background = AppCompatResources.getDrawable(
                        requireContext(), R.drawable.bg_green_circle)
                    binder.onBoardingCircle5.background = AppCompatResources.getDrawable(
                        requireContext(), R.drawable.bg_gray_circle)
                    binder.onBoardingCircle6.background = AppCompatResources.getDrawable(
                        requireContext(), R.drawable.bg_gray_circle)
                }
                4 -> {
                    binder.onBoardingCircle1.background = AppCompatResources.getDrawable(requireContext(), R.drawable.bg_gray_circle)
                    binder.onBoardingCircle2.background = AppCompatResources.getDrawable(
                        requireContext(), R.drawable.bg_gray_circle)
                    binder.onBoardingCircle3.background = AppCompatResources.getDrawable(
                        requireContext(), R.drawable.bg_gray_circle)
                    binder.onBoardingCircle4.background = AppCompatResources.getDrawable(
                        requireContext(), R.drawable.bg_gray_circle)
                    binder.onBoardingCircle5.background = AppCompatResources.getDrawable(
                        requireContext(), R.drawable.bg_green_circle)
                    binder.onBoardingCircle6.background = AppCompatResources.getDrawable(
                        requireContext(), R.drawable.bg_gray_circle)
                }
                5 -> {
                    binder.onBoardingCircle1.background = AppCompatResources.getDrawable(
                        requireContext(), R.drawable.bg_gray_circle)
                    binder.onBoardingCircle2.background = AppCompatResources.getDrawable(
                        requireContext(), R.drawable.bg_gray_circle)
                    binder.onBoardingCircle3.background = AppCompatResources.getDrawable(
                        requireContext(), R.drawable.bg_gray_circle)
                    binder.onBoardingCircle4.background = AppCompatResources.getDrawable(
                        requireContext(), R.drawable.bg_gray_circle)
                    binder.onBoardingCircle5.background = AppCompatResources.getDrawable(
                        requireContext(), R.drawable.bg_gray_circle)
                    binder.onBoardingCircle6.background = AppCompatResources.getDrawable(
                        requireContext(), R.drawable.bg_green_circle)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        try {
            // Ends the fake drag begun in onPause, so the Runnable's isFakeDragging checks pass
            // again and auto-advance resumes.
            binder.onBoardingViewPager.endFakeDrag()
        } catch (e: Exception) {
            // ignore exceptions in case no fakedrag begun
        }
        // The logout check runs again on resume, not only on creation.
        checkForLogout()
        // Compared case-sensitively here, unlike the ignoreCase matching in
        // setValueForProductName.
        if (LoginModuleUtil.productName == "opm") {
            if (activity as AppCompatActivity? != null && (activity as AppCompatActivity?)?.supportActionBar != null) {
                (activity as AppCompatActivity?)?.supportActionBar!!.hide()
            }
            // opmTheme is persisted under "opm_theme", then mapped: "-1" follows the system, "1"
            // forces light mode, and anything else, for example "2" or "", forces dark mode.
            val theme = LoginModuleUtil.opmTheme
            LoginHelper.writesharedpreferenceForLogin(
                requireContext(),
                "opm_theme",
                theme
            )
            if (theme.equals("-1", ignoreCase = true)) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
            } else if (theme.equals("1", ignoreCase = true)) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            } else {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            }
        } else if (LoginModuleUtil.productName == "nfa" || LoginModuleUtil.productName == "opu") {
            // For "nfa" and "opu" only the action bar is hidden; the night mode is left unchanged.
            if (activity as AppCompatActivity? != null && (activity as AppCompatActivity?)?.supportActionBar != null) {
                (activity as AppCompatActivity?)?.supportActionBar!!.hide()
            }
        }
    }

    /**
     * Called on start and on every page selection. Cancelling first means only the newest timer
     * keeps ticking.
     */
    private fun resetNStartScrolling() {
        timer?.cancel()
        val Update = Runnable {
            // Wrap case: once currentPage has reached 6, the next tick jumps to page 0 without
            // animation. The value 6 is fixed here rather than taken from the adapter's item
            // count.
            if ((currentPage == 6) && !binder.onBoardingViewPager.isFakeDragging) {
                currentPage = 0
                binder.onBoardingViewPager.currentItem = 0
                binder.onBoardingViewPager.setCurrentItem(currentPage, false)
                return@Runnable
            }
            // While a fake drag is active (after onPause), ticks do nothing.
            if (!binder.onBoardingViewPager.isFakeDragging) {
                // After a manual swipe, currentPage is resynced to the pager's page before
                // advancing.
                if (currentPage != binder.onBoardingViewPager.currentItem) {
                    currentPage = binder.onBoardingViewPager.currentItem
                    // The postfix ++ passes the old index, so this call stays on the current page,
                    // and the next line moves one page forward. For example, at page 2,
                    // setCurrentItem(2) is followed by currentItem = 3.
                    binder.onBoardingViewPager.setCurrentItem(currentPage++, true)
                    binder.onBoardingViewPager.currentItem = currentPage
                } else if (currentPage == binder.onBoardingViewPager.currentItem) {
                    // Same advance when currentPage already matches the pager; at page 5 this sets
                    // currentPage to 6, which the next tick wraps to 0.
                    binder.onBoardingViewPager.setCurrentItem(currentPage++, true)
                    binder.onBoardingViewPager.currentItem = currentPage
                }
            }
        }
        // This will create a new Thread
        timer = Timer().apply {
            schedule(object : TimerTask() {
                override fun run() {
                    // TimerTask.run executes on the timer's thread, so the page change is posted
                    // to the main looper, where views may be touched.
                    Handler(Looper.getMainLooper()).post(Update)
                }
            }, DELAY_MS, PERIOD_MS)
        }
    }

    override fun onPause() {
        super.onPause()
        try {
            // Pending child transactions are executed before the fake drag is scheduled.
            childFragmentManager.executePendingTransactions()
            // Posted rather than called directly. Once the drag begins, isFakeDragging is true and
            // timer ticks skip paging until onResume ends the drag.
            Handler(Looper.getMainLooper()).post { binder.onBoardingViewPager.beginFakeDrag() }
        } catch (e: Exception) {
            // ignored
        }
    }

    override fun onDestroyView() {
        // Stops further ticks once the view is gone; a tick already posted to the main looper can
        // still run afterwards.
        timer?.cancel()
        timer = null
        super.onDestroyView()
    }
}
