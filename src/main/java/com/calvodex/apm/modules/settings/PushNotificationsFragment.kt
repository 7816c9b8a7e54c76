/*
 * Shows a screen of notification switches, compares them with values held on the application
 * delegate, and lets the user save what differs. On resume, updateValues loads the stored values
 * into the switches. updateSaveBtnStatus then compares them and sets the modified live data, which
 * the options menu observes to show or hide its save item. A click on a health or availability
 * switch writes its state straight into the delegate's hc, hcl, hw, aup or adown field. Saving
 * runs on a main-thread coroutine that writes changed preferences, may register the device token
 * for pushes, and then reloads the switches.
 */
package com.calvodex.apm.modules.settings

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData

import com.google.firebase.messaging.FirebaseMessaging
import com.calvodex.apm.R
import com.calvodex.apm.databinding.FragmentPushNotificationsBinding
import com.calvodex.apm.utils.application.AppDelegate
import com.calvodex.apm.utils.kotlin_extensions.getTokenCoroutine
import com.calvodex.apm.utils.kotlin_extensions.isNetworkAvailable
import com.calvodex.apm.utils.kotlin_extensions.layout_utils.FullPageOverlayProgressLoader
import com.calvodex.apm.utils.notifications.MyFirebaseMessagingService
import com.calvodex.apm.utils.notifications.NotificationUtil
import com.zoho.apptics.analytics.AppticsEvents
import com.zoho.apptics.analytics.ZAEvents

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PushNotificationsFragment : Fragment(){
    /**
     * Main-dispatcher scope for saveChanges; it is cancelled in onDestroy, so a save still pending
     * stops with the fragment.
     */
    private val uiScope = CoroutineScope(Dispatchers.Main)
    private val appIns = AppDelegate.getAppDelegateInstance()
    private lateinit var binding : FragmentPushNotificationsBinding
    /**
     * True while any switch differs from its stored value; it starts false, so the save item is
     * hidden when the observer first runs.
     */
    private val modified = MutableLiveData(false)
    private lateinit var saveOption : MenuItem
    /**
     * Created in onAttach because it needs a Context; saveChanges shows it before the save work
     * and dismisses it afterward.
     */
    private lateinit var fullPageOverlayProgressLoader: FullPageOverlayProgressLoader


    override fun onCreate(savedInstanceState: Bundle?) {
        setHasOptionsMenu(true)
        super.onCreate(savedInstanceState)
        // Runs once per fragment creation, before onResume loads the switches.
        appIns.updateTempNotify()

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        fullPageOverlayProgressLoader = FullPageOverlayProgressLoader(context)
    }

    override fun onDestroy() {
        uiScope.cancel()
        super.onDestroy()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPushNotificationsBinding.inflate(inflater)
        return binding.root
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.notification_save_action,menu)
        saveOption = menu.findItem(R.id.action_notify)
        // Bound to the view lifecycle, so the observer stops when the view is destroyed; it fires
        // at once with the current value.
        modified.observe(viewLifecycleOwner){
            saveOption.isVisible = it
        }
        saveOption.setOnMenuItemClickListener {
            val connectivityManager = (AppDelegate.getAppDelegateInstance().getSystemService(
                Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
            // When offline, nothing is saved and the switches keep their edited state, so the save
            // item stays visible.
            when (connectivityManager.isNetworkAvailable()) {
                true -> {
                    saveChanges()


                }
                false -> Toast.makeText(appIns,appIns.resources.getString(R.string.no_network_connectivity),Toast.LENGTH_SHORT).show()
            }
            // Returning false leaves the click unconsumed, so the normal menu handling still runs.
            return@setOnMenuItemClickListener false

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Listeners and visibility are set here and again in onResume, so the permission view
        // matches the current state after returning from system settings.
        updateViews()
    }

    override fun onResume() {
        // Order matters: the switches must be reloaded from stored values before
        // updateSaveBtnStatus compares them, or earlier edits would keep the save item shown.
        updateValues()
        updateSaveBtnStatus()
        updateViews()
        super.onResume()
    }

    private fun updateViews() {
        binding.switchCritical.setOnClickListener {
            // The switch is copied into the delegate at once, but isHealthNotificationModified
            // compares against healthCritical, so the save item stays shown until that stored
            // value matches.
            appIns.hc = binding.switchCritical.isChecked
            updateSaveBtnStatus()
        }
        binding.switchClear.setOnClickListener {
            appIns.hcl = binding.switchClear.isChecked
            updateSaveBtnStatus()
        }
        binding.switchWarning.setOnClickListener {
            appIns.hw = binding.switchWarning.isChecked
            updateSaveBtnStatus()
        }
        binding.switchUp.setOnClickListener {
            appIns.aup = binding.switchUp.isChecked
            updateSaveBtnStatus()
        }
        binding.switchDown.setOnClickListener {
            appIns.adown = binding.switchDown.isChecked
            updateSaveBtnStatus()
        }

        // Unlike the health switches, this one writes nothing to the delegate until saved; only
        // the comparison and an analytics event run.
        binding.switchNotifyAfterLogout.setOnClickListener {
            updateSaveBtnStatus()
            AppticsEvents.addEvent(ZAEvents.APM_Notifications.ZA_NOTIFY_AFTER_LOGOUT_SELECTED)
        }

        // Below API 26 there are no notification channels, so sound and vibration are edited as
        // in-app switches; from 26 on, a button opens the channel's system settings instead.
        if (Build.VERSION.SDK_INT < 26) {
            binding.legacy.visibility = View.VISIBLE
            binding.notificationSettings.visibility = View.GONE
            binding.switchSound.setOnClickListener {
                updateSaveBtnStatus()
            }
            binding.switchVibrate.setOnClickListener {
                updateSaveBtnStatus()
            }
        } else {
            val notificationManagerCompat = NotificationManagerCompat.from(requireContext())
            // From API 33 notifications need a runtime permission; when they are off, the switches
            // are hidden and the user is sent to this app's details page in system settings.
            if (Build.VERSION.SDK_INT >= 33 && !notificationManagerCompat.areNotificationsEnabled()) {
                binding.pushNotificationsDisabledView.visibility = View.VISIBLE
                binding.defaultPushNotificationView.visibility = View.GONE
                binding.goToNotificationsSettings.setOnClickListener {
                    val intent = Intent()
                    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    val uri =
                        Uri.fromParts("package", requireContext().packageName, null)
                    intent.data = uri
                    startActivity(intent)
                }
            } else {
                binding.defaultPushNotificationView.visibility = View.VISIBLE
                binding.pushNotificationsDisabledView.visibility = View.GONE
                binding.legacy.visibility = View.GONE
                binding.notificationSettings.visibility = View.VISIBLE


                binding.notificationSettings.setOnClickListener {
                    val intent =
                        Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
                            .putExtra(
                                Settings.EXTRA_APP_PACKAGE,
                                requireContext().packageName
                            )
                            .putExtra(
                                Settings.EXTRA_CHANNEL_ID,
                                resources.getString(R.string.default_notification_channel_id)
                            )
                    startActivity(intent)
                }
            }
        }
    }

    private fun updateSaveBtnStatus() {
        // Example: stored healthCritical true with switchCritical unchecked makes the first check
        // true, so modified becomes true and the save item shows; all three checks must be false
        // to hide it.
        modified.value = isHealthNotificationModified() || isNotifyAfterLogoutModified() ||isSoundSettingsModified()
    }

    private fun isHealthNotificationModified() :Boolean = (appIns.healthCritical != binding.switchCritical.isChecked ||
            appIns.healthWarning != binding.switchWarning.isChecked ||
            appIns.healthClear != binding.switchClear.isChecked ||
            appIns.availDown != binding.switchDown.isChecked ||
            appIns.availUp != binding.switchUp.isChecked)

    private fun isNotifyAfterLogoutModified(): Boolean = (appIns.notifyAfterLogout != binding.switchNotifyAfterLogout.isChecked)

    /**
     * The sound switches count only below API 26; for example, stored sound true and vibration
     * false with both switches checked gives !(true && false), which is true.
     */
    private fun isSoundSettingsModified() : Boolean = if(Build.VERSION.SDK_INT < 26) {
            !(appIns.notificationSoundStatus == binding.switchSound.isChecked
                    && appIns.notificationVibrationStatus == binding.switchVibrate.isChecked)
    } else false


    private fun updateValues() {
        // Reads as the string false when nothing is stored, so on API 33 with notifications
        // enabled, every health and availability type is switched on.
        val isInitial = appIns.readEncryptedValue(
            "isNotificationSettingModified",
            "false"
        )

        if (Build.VERSION.SDK_INT >= 33) {
            val notificationManagerCompat = NotificationManagerCompat.from(requireContext())
            if (notificationManagerCompat.areNotificationsEnabled() && isInitial == "false") {
                appIns.healthCritical = true
                appIns.healthClear = true
                appIns.healthWarning = true
                appIns.availDown = true
                appIns.availUp = true

                appIns.hc = true
                appIns.hcl = true
                appIns.hw = true
                appIns.aup = true
                appIns.adown = true
                appIns.prefWriteFirebaseTokenLog("-")
                if (Build.VERSION.SDK_INT >= 26) {
                    val manager =
                        activity?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    MyFirebaseMessagingService.initNotificationChannel(
                        manager,
                        getString(R.string.default_notification_channel_id)
                    )
                }
                appIns.updateNotify(
                    hc = true,
                    hcl = true,
                    hw = true,
                    aup = true,
                    adown = true
                )

                appIns.checkNotification(false)
            }
        }

        // The switches always end up showing the stored values, whether or not the defaults above
        // were applied.
        binding.switchCritical.isChecked = appIns.healthCritical
        binding.switchClear.isChecked = appIns.healthClear
        binding.switchWarning.isChecked = appIns.healthWarning
        binding.switchUp.isChecked = appIns.availUp
        binding.switchDown.isChecked = appIns.availDown

        binding.switchNotifyAfterLogout.isChecked = appIns.notifyAfterLogout

        if (Build.VERSION.SDK_INT >= 26) {
            val manager =
                activity?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // The returned channel's importance, sound and vibration feed the two sound switches.
            val notificationChannel = MyFirebaseMessagingService.initNotificationChannel(
                manager,
                getString(R.string.default_notification_channel_id)
            )

            // A channel below default importance makes no sound, so both switches read off; for
            // example, IMPORTANCE_LOW gives false and false whatever sound or vibration the
            // channel holds.
            if (notificationChannel.importance >= NotificationManager.IMPORTANCE_DEFAULT) {
                binding.switchSound.isChecked = notificationChannel.sound != null
                binding.switchVibrate.isChecked = notificationChannel.shouldVibrate()
            } else {
                binding.switchSound.isChecked = false
                binding.switchVibrate.isChecked = false
            }
        } else {
            binding.switchSound.isChecked = appIns.notificationSoundStatus
            binding.switchVibrate.isChecked = appIns.notificationVibrationStatus
        }


    }


    private fun saveChanges(){

        uiScope.launch {

            fullPageOverlayProgressLoader.show()


            // Each group is written only when it differs; these checks read the switches before
            // updateValues reloads them.
            if(isSoundSettingsModified()){
                appIns.prefWriteNotificationSoundStatus(binding.switchSound.isChecked)
                appIns.prefWriteNotificationVibrationStatus(binding.switchVibrate.isChecked)
            }

            if(isNotifyAfterLogoutModified()){
               appIns.prefWriteNotifyAfterLogout(binding.switchNotifyAfterLogout.isChecked)
            }


            // The health switches are not written here; registerForNotification sends the
            // delegate's current selection as encoded by NotificationUtil.
            if (isHealthNotificationModified()) {
                if(registerForNotification()){
                    delay(600)
                }
            }else{
                // Waits 600 ms with the loader shown before the switches are reloaded.
                delay(600)
            }



            // A screen left while the request ran has no views or loader to update.
            if (!isAdded) return@launch
            // Clearing modified hides the save item, and updateValues then reloads the switches
            // from the stored values.
            modified.value = false
            updateValues()

            fullPageOverlayProgressLoader.dismiss()

        }

    }

    /**
     * Suspends the calling coroutine while the Firebase token is fetched.
     */
    private suspend fun registerForNotification():Boolean{

        var isNotificationPrefUpdated = false


        // build is checked for empty before toInt, and registration runs only when it parses to
        // 11500 or more.
        if (appIns.build != "" && appIns.build.toInt() >= 11500) {
            val firebaseMessaging = FirebaseMessaging.getInstance()

            val deviceID = firebaseMessaging.getTokenCoroutine()

            // An empty token skips registration, leaving the server-side selection unchanged.
            if (deviceID != "") {
                val enabledNotification =
                    NotificationUtil.encodeEnabledNotification(
                        appIns
                    )
                NotificationUtil.registerNotification(deviceID, enabledNotification)
            }

        }

        return isNotificationPrefUpdated
    }

}
