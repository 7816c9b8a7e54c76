/*
 * Stores string settings in SharedPreferences under an encrypted key with an encrypted value, and
 * reads them back. readPreferences saves its argument in a shared field that getDecryptedValue
 * then reads, so each read depends on that order. Writes use their own argument.
 */
package com.calvodex.apm.utils.application.preferences

import android.content.SharedPreferences

object PreferencesUtil {
    private var preferences: SharedPreferences? = null
    var encryptor = Encryptor

    fun readPreferences(
        sharedPreferences: SharedPreferences?,
        key: String,
        defaultValue: String
    ): String? {
        preferences = sharedPreferences
        return getDecryptedValue(key, defaultValue)
    }

    fun writeEncryptedValue(sharedPreferences: SharedPreferences, key: String, value: String) {
        val preferences = sharedPreferences.edit()
        try {
            // The key and value are trimmed of leading and trailing characters up to space.
            // getDecryptedValue trims the key the same way, so lookups match.
            val encryptedKey: String? = encryptor.encrypt(key)?.trim { it <= ' ' }
            val encryptedValue: String? = encryptor.encrypt(value)?.trim { it <= ' ' }
            preferences.putString(encryptedKey, encryptedValue)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        // This runs even after an exception, so a failed encryption applies an empty edit.
        preferences.apply()
    }

    private fun getDecryptedValue(key: String, defValue: String): String? {
        try {
            val encryptedKey = encryptor.encrypt(key)?.trim { it <= ' ' }
            return if (encryptedKey != null && encryptedKey != "" && preferences!!.contains(
                    encryptedKey
                )
            ) {
                val encryptedValue = preferences!!.getString(encryptedKey, null)
                if (encryptedValue!!.isNotEmpty()) encryptor.decrypt(encryptedValue) else defValue
            } else {
                defValue
            }
        } catch (ex: Exception) {
            // Any exception returns null, not defValue.
            ex.printStackTrace()
            return null
        }

    }
}
