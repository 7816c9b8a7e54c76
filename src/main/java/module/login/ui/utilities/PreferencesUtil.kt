package module.login.ui.utilities

import android.content.Context
import android.content.SharedPreferences

import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

/**
 * PreferencesUtil is a utility class for managing encrypted shared preferences.
 *
 * It uses the Jetpack Security library's `EncryptedSharedPreferences` to securely
 * store and retrieve encrypted key-value pairs. It provides methods to write and
 * read encrypted values.
 *
 * Example usage:
 * ```
 * val prefsManager = PreferencesUtil(applicationContext, "preferences_file")
 * prefsManager.writeEncryptedValue("auth_token", "my_secret_token")
 * val token = prefsManager.readEncryptedValue("auth_token", "")
 * ```
 *
 * @param applicationContext The application context used to initialize encrypted shared preferences.
 * @param preferenceFileName The file name used for shared preferences.
 * @param masterKeyAlias The alias of the master key used for encryption.
 * */
class PreferencesUtil(applicationContext: Context, preferenceFileName: String, masterKeyAlias: String = "_MeS_LoGiN_MoDuLe_") {

    /**
     * Keys use deterministic AES256-SIV, so a given key name always maps to the same stored entry,
     * and values use AES256-GCM. Data written under one master key alias must be read with that
     * same alias.
     */
    val preferences: SharedPreferences = EncryptedSharedPreferences.create(
        applicationContext,
        preferenceFileName,
        MasterKey.Builder(applicationContext, masterKeyAlias)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build(),
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
    )

    fun writeEncryptedValue(key: String, value: String): String {
        with(preferences.edit()) {
            putString(key, value)
            // apply() updates this instance's in-memory map at once but writes to disk
            // asynchronously. The value passed in is returned unchanged.
            apply()
        }
        return value
    }

    fun readEncryptedValue(key: String, defValue: String): String {
        // The elvis operator keeps the result non-null even if getString yields null.
        return preferences.getString(key, defValue) ?: defValue
    }

    companion object {
        /**
         * Reads a plain preferences file and passes both each key and each value through
         * decryptFunction. Entries whose value is null or empty, or whose decryption throws, are
         * silently dropped. If two keys decrypt to the same string, the later one overwrites the
         * earlier.
         */
        fun fetchSharedPreferencesDataUnEncrypted(context: Context, preferenceFileName: String, decryptFunction: (String) -> String): MutableMap<String, String> {
            val unencryptDataMap = mutableMapOf<String, String>()
            val preferences = context.getSharedPreferences(preferenceFileName, Context.MODE_PRIVATE)
            val allKeys: MutableMap<String, *> = preferences.all
            val decrypt = decryptFunction
            allKeys.forEach {
                // toString() lets non-String values such as Int or Boolean reach decryptFunction.
                if(it.value != null &&  it.value.toString().isNotEmpty() ) {
                    try {
                        unencryptDataMap[decrypt(it.key)] =
                            decrypt(it.value.toString())
                    } catch (_:Exception){}
                }
            }
            return unencryptDataMap
        }
    }
}
