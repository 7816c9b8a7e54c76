package com.calvodex.apm.utils

import android.graphics.Color

/**
 * Holds preference key names, the key lists that group them, the demo server values and the chart
 * color palettes.
 */
object Constants {

    const val USER_AGENT_APM = "apm"

    /**
     * Old preference file name. It should not be used. Use [PREFERENCE_FILE_NAME]
     */
    @Deprecated("Use app specific names")
    const val PREFERENCE_FILE_OLD = "pref"
    const val PREFERENCE_FILE_NAME = "apm_shared_preferences"

    /**
     * Old rooted preference file name. It should not be used. Use [ROOTED_PREFERENCE_FILE]
     */
    @Deprecated("Use app specific names")
    const val ROOTED_PREFERENCE_FILE_OLD = "pref_2"
    const val ROOTED_PREFERENCE_FILE = "apm_rooted_shared_preferences"

    /***
     * This is the key used to fetch the Master key from keystore which is then used to create encryptedSharedPreferences
     */
    const val encryptedPreferencesMasterKeyAlias = "_MeS_ApM_ApP_"


    const val PREF_BUILD = "build"

    /**
     * Firebase key has been marked for deletion
     */
    const val PREF_IS_FIREBASE_TOKEN_DELETED = "deletekey"

    /**
     * Firebase registration id log
     */
    const val PREF_FIREBASE_TOKEN_LOG = "reg_id_log"

    /**
     * Timeout for HTTP calls
     */
    const val PREF_TIMEOUT = "timeout"

    /**
     * Server API key
     */
    const val PREF_API_KEY = "key"

    /**
     * Server name
     */
    const val PREF_SERVER_NAME = "pos"

    /**
     * Server port number
     */
    const val PREF_SERVER_PORT = "port"

    /**
     * Firebase Token
     */
    const val PREF_FIREBASE_TOKEN = "token"

    /**
     * Store key recently used server address to provide access to servers
     */
    const val PREF_SERVER_LIST = "serverlist"

    /**
     * Store key and names of monitors in the monitor group which are selected
     */
    const val PREF_NOTIFICATION_LIST = "notifylist"

    /**
     * Notify availability of Monitor down
     */
    const val PREF_AVAILABILITY_DOWN = "avail_down"

    /**
     * Notify availability of Monitor up
     */
    const val PREF_AVAILABILITY_UP = "avail_up"

    /**
     * Notify health of critical
     */
    const val PREF_HEALTH_CRITICAL = "health_critical"

    /**
     * Notify health of clear
     */
    const val PREF_HEALTH_CLEAR = "health_clear"

    /**
     * Notify health of Warning
     */
    const val PREF_HEALTH_WARNING = "health_warning"

    /**
     * Notify notification should work even if it is in logged out state
     */
    const val PREF_NOTIFY_AFTER_LOGOUT = "notify_aftr_logout"

    /**
     * Setting notification sound enabled or not
     */
    const val PREF_NOTIFICATION_SOUND_ENABLED = "notification_sound_enabled"

    /**
     * Setting notification vibration enabled or not
     */
    const val PREF_NOTIFICATION_VIBRATION_ENABLED = "notification_vibration_enabled"

    /**
     * Name of the server user logged as.
     */
    const val PREF_USER = "user"

    /**
     * Name of the server user logged as.
     */
    const val PREF_USER_NAME = "username"

    /**
     * Current role of the server user logged as.
     */
    const val PREF_ROLE = "role"

    /**
     * Saves whether the device is rooted or not.
     */
    const val PREF_IS_ROOTED = "ISROOTED"
    // Whether notifications are stopped
    const val PREF_IS_NOTIFICATION_STOPPED = "IS_NOTIFICATION_STOPPED"

    /**
     * User consent flag
     */
    const val PREF_USER_CONSENT_OLD = "userConsent"
    /**
     * This key name differs from PREF_USER_CONSENT_OLD, so a value stored under the old key is not
     * read through this one. Both keys appear in encryptedKeys.
     */
    const val PREF_USER_CONSENT = "userConsent_reset_2.2.4"

    /**
     * PREF_DEVICE_ID is declared further down. Because it is a const, its value is inlined, so the
     * declaration order does not matter here.
     */
    val unencryptedStringsKeys: List<String> = listOf(
        PREF_SERVER_NAME,
        PREF_SERVER_PORT,
        PREF_USER,
        PREF_USER_NAME,
        PREF_BUILD,
        PREF_ROLE,
        PREF_DEVICE_ID,
        PREF_IS_FIREBASE_TOKEN_DELETED,
        PREF_NOTIFICATION_LIST,
        PREF_SERVER_LIST
    )

    val unencryptedBooleanKeys: List<String> = listOf(
        PREF_NOTIFICATION_SOUND_ENABLED,
        PREF_NOTIFICATION_VIBRATION_ENABLED,
        PREF_HEALTH_CRITICAL,
        PREF_HEALTH_WARNING,
        PREF_HEALTH_CLEAR,
        PREF_AVAILABILITY_UP,
        PREF_AVAILABILITY_DOWN,
        PREF_NOTIFY_AFTER_LOGOUT,
    )

    /**
     * Both the current and the old consent keys are listed, so both are grouped with the encrypted
     * keys.
     */
    val encryptedKeys: List<String> = listOf(
        PREF_API_KEY,
        PREF_FIREBASE_TOKEN,
        PREF_FIREBASE_TOKEN_LOG,
        PREF_USER_CONSENT,
        PREF_USER_CONSENT_OLD
    )


    const val DEMO_SERVER_NAME = "sample-host.example"
    /**
     * The port is kept as a String, like PREF_SERVER_PORT values.
     */
    const val DEMO_PORT_NUMBER = "443"

    const val PREF_DEVICE_ID = "deviceId"

    /**
     * This is used to check if the new encrypted shared preferences migration has been completed or not
     */
    const val PREF_IS_ENCRYPTION_MIGRATION_COMPLETED = "PREF_IS_ENCRYPTION_MIGRATION_COMPLETED"

    //server's timezone name
    const val PREF_SERVER_TIMEZONE = "server_timezone"


    // Color chart colors array
    private val COLORS_ARRAY = listOf(
        Color.rgb(63, 188, 72),
        Color.rgb(209, 167, 68),
        Color.rgb(124, 135, 248),
        Color.rgb(66, 203, 189),
        Color.rgb(192, 144, 252),
        Color.rgb(87, 147, 241),
        Color.rgb(255, 186, 80),
        Color.rgb(255, 226, 110),
        Color.rgb(87, 200, 245),
        Color.rgb(152, 196, 31),
        Color.rgb(203, 110, 170),
        Color.rgb(109, 121, 237),
        Color.rgb(62, 169, 210),
        Color.rgb(197, 184, 112),
        Color.rgb(222, 108, 108),
        Color.rgb(86, 234, 247),
        Color.rgb(160,160,203),
        Color.rgb(208, 215, 35),
        Color.rgb(246, 116, 101),
        Color.rgb(223, 141, 141)
    )

    // Color chart colors exception array
    private val COLORS_ARRAY_FOR_EXCEPTION = listOf(
        Color.rgb(87, 147, 241),
        Color.rgb(255, 186, 80),
        Color.rgb(255, 226, 110),
        Color.rgb(87, 200, 245),
        Color.rgb(152, 196, 31),
        Color.rgb(203, 110, 170),
        Color.rgb(109, 121, 237),
        Color.rgb(62, 169, 210),
        Color.rgb(197, 184, 112),
        Color.rgb(222, 108, 108)
    )

    /**
     * Returns a [Sequence] which reads the elements of this [Sequence] and then repeats itself by using the elements
     */
    private fun <T> repeat(source: Sequence<T>): Sequence<T> {
        // The source must not be empty. With no elements the loop never yields, and take() would
        // spin forever. Both palettes here are non-empty.
        return sequence {
            while (true) {
                yieldAll(source)
            }
        }
    }

    /**
     *  Listed colors in color chart
     */
    fun getColorsArray(size : Int, title: String): List<Int> {
        // The palette cycles. For size 22 you get all 20 colors, then the first two again. Size 0
        // gives an empty list, and a negative size makes take() throw.
        return repeat(COLORS_ARRAY.asSequence()).take(size).toList()
    }

    /**
     * This palette equals entries 6 to 15 of COLORS_ARRAY and cycles every 10. For example, size
     * 12 repeats the first two.
     */
    fun getColorsArrayForExceptionSplitUp(size : Int, title: String): List<Int> {
        return repeat(COLORS_ARRAY_FOR_EXCEPTION.asSequence()).take(size).toList()
    }

}
