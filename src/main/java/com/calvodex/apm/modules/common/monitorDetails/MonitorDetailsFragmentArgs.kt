/*
 * Carries the single required resource id for the monitor details screen and converts it to and
 * from a Bundle or a SavedStateHandle, both keyed by "resource_id". Writing and reading use the
 * same key, so a value stored by toBundle or toSavedStateHandle is read back by the matching from
 * method. Reading throws IllegalArgumentException when the key is absent or holds null, since the
 * argument has no default.
 */
package com.calvodex.apm.modules.common.monitorDetails

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class MonitorDetailsFragmentArgs(
    val resourceId: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("resource_id", this.resourceId)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("resource_id", this.resourceId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MonitorDetailsFragmentArgs {
            // Sets this class's loader on the bundle before reading, so the bundle unparcels its
            // values with that loader.
            bundle.setClassLoader(MonitorDetailsFragmentArgs::class.java.classLoader)
            val __resourceId : String?
            if (bundle.containsKey("resource_id")) {
                __resourceId = bundle.getString("resource_id")
                // A key that is present but mapped to null fails here, apart from the missing-key
                // case below.
                requireNotNull(__resourceId) { "Argument \"resource_id\" is marked as non-null but was passed a null value." }
            } else {
                throw IllegalArgumentException("Required argument \"resource_id\" is missing and does not have an android:defaultValue")
            }
            return MonitorDetailsFragmentArgs(__resourceId)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): MonitorDetailsFragmentArgs {
            val __resourceId : String?
            if (savedStateHandle.contains("resource_id")) {
                __resourceId = savedStateHandle["resource_id"]
                if (__resourceId == null) {
                    throw IllegalArgumentException("Argument \"resource_id\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"resource_id\" is missing and does not have an android:defaultValue")
            }
            return MonitorDetailsFragmentArgs(__resourceId)
        }
    }
}
