package com.calvodex.apm.utils

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.util.Log
import android.view.ViewGroup
import android.widget.TextView
import com.calvodex.apm.R
import com.calvodex.apm.utils.kotlin_extensions.isNetworkAvailable
import org.json.JSONObject
import java.net.URLEncoder

/**
 * The older screens' requests: each one fills an APIUtil template with the stored API key and
 * the given ids, prefixes the server from AppDelegate and returns the parsed reply. Failures reach
 * the caller as ResponseFailureException with the message to show. Also the dialog, font and
 * network helpers those screens share.
 */
object APMUtil {

    private val apiUtil: APIUtil get() = APIUtil.INSTANCE
    /**
     * These are getters, not stored values, so each request reads the current instance.
     */
    private val appDelegate: AppDelegate get() = AppDelegate.appdelegateinstance

    /**
     * Read on every request, so a key changed after login is used at once.
     */
    private val apiKey: String get() = appDelegate.key

    /** Text typed by the user (name, password, search query) goes into the URL encoded. */
    private fun encode(value: String): String = URLEncoder.encode(value, "UTF-8")

    @Throws(ResponseFailureException::class)
    private fun execute(api: String): JSONObject = try {
        apiUtil.executeAPI(apiUtil.construct_url(api))
    } catch (e: ResponseFailureException) {
        // Rethrown unchanged so the server's message is not replaced by the generic connection
        // message.
        throw e
    } catch (e: Exception) {
        // A reply that is no JSON, or any other failure, reads as a failed connection.
        throw ResponseFailureException(appDelegate.resources.getString(R.string.connectexcep))
    }

    /**
     * Both values are URL-encoded, so characters such as "&" or a space cannot break the query.
     */
    @Throws(ResponseFailureException::class)
    fun getLogindetails(username: String, password: String): JSONObject =
        execute(apiUtil.getLoginUrl(encode(username), encode(password)))

    @Throws(ResponseFailureException::class)
    fun getGroups(): JSONObject = execute(apiUtil.getMonitorGroupsUrl(apiKey))

    /** The group's details, with its sub groups and monitors. */
    @Throws(ResponseFailureException::class)
    fun getGroupDetails(id: String): JSONObject = execute(apiUtil.getSubGroupsUrl(apiKey, id))

    /**
     * Same URL as getGroupDetails.
     */
    @Throws(ResponseFailureException::class)
    fun getSubGrps(id: String): JSONObject = execute(apiUtil.getSubGroupsUrl(apiKey, id))

    @Throws(ResponseFailureException::class)
    fun getAssociatedMonitors(id: String): JSONObject = execute(apiUtil.getAssociatedMonitorsUrl(apiKey, id))

    /** Every monitor type with its outage count. */
    @Throws(ResponseFailureException::class)
    fun getMonitorTypes(): JSONObject = execute(apiUtil.getMonitorTypesAllUrl(apiKey))

    /** The monitors of one type. */
    @Throws(ResponseFailureException::class)
    fun getMonitortypes(typename: String): JSONObject = execute(apiUtil.getMonitorTypesUrl(apiKey, encode(typename)))

    @Throws(ResponseFailureException::class)
    fun getMonitorOutages(): JSONObject = execute(apiUtil.getMonitorOutagesUrl(apiKey))

    @Throws(ResponseFailureException::class)
    fun getMonitordetails(mid: String): JSONObject = execute(apiUtil.getMonitorDetailsUrl(apiKey, mid))

    @Throws(ResponseFailureException::class)
    fun getSearchResults(query: String): JSONObject = execute(apiUtil.getSearchUrl(apiKey, encode(query)))

    /** The alarms pages in order: critical, warning, clear. */
    private val alarmTypes = arrayOf("critical", "warning", "clear")

    /** Alarms of one page of the alarms screen ("0" critical, "1" warning, "2" clear). */
    @Throws(ResponseFailureException::class)
    fun getAlarms(page: String): JSONObject =
        execute(apiUtil.getAlarmsUrl(apiKey, alarmTypes.getOrElse(page.toIntOrNull() ?: -1) { page }))

    /** The newest alarm of one monitor or group. */
    @Throws(ResponseFailureException::class)
    fun getAlarmData(id: String): JSONObject = execute(apiUtil.getAlarmDataUrl(apiKey, id))

    /** An alarm is addressed by its resource and attribute, as "resource_attribute". */
    @Throws(ResponseFailureException::class)
    fun performClearAlarmOperation(alarmId: String, attributeId: String): JSONObject =
        execute(apiUtil.getClearAlarmUrl(apiKey, alarmId + "_" + attributeId))

    @Throws(ResponseFailureException::class)
    fun performPickAlarmOperation(alarmId: String, attributeId: String): JSONObject =
        execute(apiUtil.getPickAlarmUrl(apiKey, alarmId + "_" + attributeId))

    @Throws(ResponseFailureException::class)
    fun performUnPickAlarmOperation(alarmId: String, attributeId: String): JSONObject =
        execute(apiUtil.getUnPickAlarmUrl(apiKey, alarmId + "_" + attributeId))

    /** buttonText is the manage button's label: "Unmanage" unmanages the monitor, else it is managed. */
    @Throws(ResponseFailureException::class)
    fun perfrommonitormanageop(buttonText: String, resourceId: String): JSONObject =
        if (buttonText == appDelegate.resources.getString(R.string.unmanagebutton))
            /**
             * Compared with the localized label, so the choice follows the text the button shows.
             */
            execute(apiUtil.getMonitorUnManagingUrl(apiKey, resourceId))
        else execute(apiUtil.getMonitorManagingUrl(apiKey, resourceId))

    @Throws(ResponseFailureException::class)
    fun perfrommonitorpingop(resourceId: String): JSONObject = execute(apiUtil.getMonitorPingingUrl(apiKey, resourceId))

    @Throws(ResponseFailureException::class)
    fun perfrommonitorpollop(resourceId: String): JSONObject = execute(apiUtil.getMonitorPollingUrl(apiKey, resourceId))

    /** Removes this device's registration for notifications from the server. */
    @Throws(ResponseFailureException::class)
    fun deregdetails(): JSONObject = execute(apiUtil.getNotificationDeRegistrationUrl(apiKey, appDelegate.deviceId_2))

    /**
     * Registers the device for the notifications switched on in the settings (H1 critical, H4
     * warning, H5 clear, A5 up, A1 down). The device id the server answers and the settings are
     * then stored.
     */
    fun executepushnotification(regId: String) {
        val app = appDelegate
        // Only flags that are exactly true count, so a null flag reads as off. For example,
        // critical and down switched on give "H1:A1".
        val enabled = listOf(app.hc to "H1", app.hw to "H4", app.hcl to "H5", app.aup to "A5", app.adown to "A1")
            .filter { it.first == true }.joinToString(":") { it.second }
        try {
            val reply = execute(apiUtil.getNotificationRegistrationUrl(apiKey, encode(regId), enabled))
            val deviceId = JSONUtil.INSTANCE.parseresponse(reply)?.optJSONObject(0)?.optString("DeviceId").orEmpty()
            // Anything other than code 4000 with a device id is a refusal. The stored device id
            // and settings then stay as they were.
            if (reply.optString("response-code") != "4000" || deviceId.isEmpty()) {
                Log.e("APMUtil", "Notification registration refused: $reply")
                return
            }
            // Reached only on success: the device id first, then the settings it was registered
            // with.
            app.setdevice_Id(deviceId)
            app.updatenotify(app.hc, app.hw, app.hcl, app.adown, app.aup, app.logout)
        } catch (e: ResponseFailureException) {
            // Logged and swallowed: the caller gets no sign of failure.
            Log.e("APMUtil", "Notification registration failed: " + e.message)
        }
    }

    fun checkNetworkConnection(): Boolean =
        isNetworkAvailable(appDelegate.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)

    /** A message with an OK button. */
    fun showdialog(message: String?, context: Context) {
        AlertDialog.Builder(context)
            .setMessage(message)
            .setPositiveButton(context.getString(R.string.ok), null)
            .show()
    }

    /** A message with up to three buttons, each of which closes it. */
    fun showdialog(context: Context, message: String?, buttons: Array<String>) {
        val builder = AlertDialog.Builder(context).setMessage(message)
        // A fourth or later button is ignored. The null listener means a tap only closes the
        // dialog.
        buttons.getOrNull(0)?.let { builder.setPositiveButton(it, null) }
        buttons.getOrNull(1)?.let { builder.setNegativeButton(it, null) }
        buttons.getOrNull(2)?.let { builder.setNeutralButton(it, null) }
        builder.show()
    }

    /** The title on the screen's toolbar in the Roboto font of the older screens. */
    @JvmStatic
    fun applyFontForToolbarTitle(activity: Activity) {
        // Returns without change when the screen has no toolbar.
        val toolbar = activity.findViewById<ViewGroup>(R.id.toolbar) ?: return
        val font = Typeface.createFromAsset(activity.assets, "fonts/Roboto-Medium.ttf")
        // Only direct TextView children get the font, so the title is found by type, not by id.
        for (i in 0 until toolbar.childCount) (toolbar.getChildAt(i) as? TextView)?.typeface = font
    }
}
