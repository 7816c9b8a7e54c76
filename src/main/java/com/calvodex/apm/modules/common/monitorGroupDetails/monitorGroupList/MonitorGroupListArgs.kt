/*
 * Carries three required string arguments between navigation destinations and converts them to and
 * from a Bundle or a SavedStateHandle under the keys content_str, content_type and content_name.
 * The writers store all three keys. The readers rebuild an instance only when every key is present
 * and holds a non-null value, and throw IllegalArgumentException otherwise. A value written by
 * toBundle and read back by fromBundle, or by the SavedStateHandle pair, compares equal to the
 * original, because equality comes from the data class fields.
 */
package com.calvodex.apm.modules.common.monitorGroupDetails.monitorGroupList

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class MonitorGroupListArgs(
    val contentStr: String,
    val contentType: String,
    val contentName: String
) : NavArgs {
    /**
     * These key strings must match those read in fromBundle exactly; renaming a key on only one
     * side makes the read throw as if the argument were missing.
     */
    fun toBundle(): Bundle {
        val __outBundle = Bundle()
        __outBundle.putString("content_str", this.`contentStr`)
        __outBundle.putString("content_type", this.`contentType`)
        __outBundle.putString("content_name", this.`contentName`)
        return __outBundle
    }

    /**
     * This uses the same keys as toBundle, so fromSavedStateHandle can read the result back.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val __outSavedStateHandle = SavedStateHandle()
        __outSavedStateHandle.set("content_str", this.`contentStr`)
        __outSavedStateHandle.set("content_type", this.`contentType`)
        __outSavedStateHandle.set("content_name", this.`contentName`)
        return __outSavedStateHandle
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MonitorGroupListArgs {
            // Assigns this class's loader to the bundle before any value is read from it.
            bundle.classLoader = MonitorGroupListArgs::class.java.classLoader
            // Each argument is checked in two steps: a key that is absent throws the "missing"
            // error, and a key that is present but mapped to null throws the "null value" error.
            // For example, a bundle with content_str set to null fails at the first check with the
            // null-value message, and content_type is never examined.
            val __contentStr : String?
            if (bundle.containsKey("content_str")) {
                __contentStr = bundle.getString("content_str")
                if (__contentStr == null) {
                    throw IllegalArgumentException("Argument \"content_str\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"content_str\" is missing and does not have an android:defaultValue")
            }
            val __contentType : String?
            if (bundle.containsKey("content_type")) {
                __contentType = bundle.getString("content_type")
                if (__contentType == null) {
                    throw IllegalArgumentException("Argument \"content_type\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"content_type\" is missing and does not have an android:defaultValue")
            }
            val __contentName : String?
            if (bundle.containsKey("content_name")) {
                __contentName = bundle.getString("content_name")
                if (__contentName == null) {
                    throw IllegalArgumentException("Argument \"content_name\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"content_name\" is missing and does not have an android:defaultValue")
            }
            // This is reached only after all three values pass their null checks, so each can be
            // passed where a non-null String is required.
            return MonitorGroupListArgs(__contentStr, __contentType, __contentName)
        }

        /**
         * Applies the same presence and null checks as fromBundle, in the same order, against a
         * SavedStateHandle.
         */
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                MonitorGroupListArgs {
            val __contentStr : String?
            if (savedStateHandle.contains("content_str")) {
                // The stored value is read back with the type taken from the String? declaration
                // above.
                __contentStr = savedStateHandle["content_str"]
                if (__contentStr == null) {
                    throw IllegalArgumentException("Argument \"content_str\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"content_str\" is missing and does not have an android:defaultValue")
            }
            val __contentType : String?
            if (savedStateHandle.contains("content_type")) {
                __contentType = savedStateHandle["content_type"]
                if (__contentType == null) {
                    throw IllegalArgumentException("Argument \"content_type\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"content_type\" is missing and does not have an android:defaultValue")
            }
            val __contentName : String?
            if (savedStateHandle.contains("content_name")) {
                __contentName = savedStateHandle["content_name"]
                if (__contentName == null) {
                    throw IllegalArgumentException("Argument \"content_name\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"content_name\" is missing and does not have an android:defaultValue")
            }
            // All three values passed both checks before this construction.
            return MonitorGroupListArgs(__contentStr, __contentType, __contentName)
        }
    }
}
