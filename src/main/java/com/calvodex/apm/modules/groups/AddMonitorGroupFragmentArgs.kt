/*
 * Carries the add-group screen's two navigation arguments, a resource id and a subgroup flag, and
 * converts them to and from the Bundle and SavedStateHandle forms that navigation uses. toBundle
 * and toSavedStateHandle write both values under the keys "resource_id" and "is_subgroup".
 * fromBundle and fromSavedStateHandle read them back under the same keys, so the keys must stay
 * the same in all four methods. A missing key falls back to the default, "" or false, but a key
 * that is present with a null value throws IllegalArgumentException.
 */
package com.calvodex.apm.modules.groups

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class AddMonitorGroupFragmentArgs(
    val resourceId: String = "",
    val isSubgroup: Boolean = false,
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("resource_id", this.resourceId)
        result.putBoolean("is_subgroup", this.isSubgroup)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["resource_id"] = this.resourceId
        result["is_subgroup"] = this.isSubgroup
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AddMonitorGroupFragmentArgs {
            // Sets the bundle's class loader to this class's own loader before any value is read
            // from it.
            bundle.classLoader = AddMonitorGroupFragmentArgs::class.java.classLoader
            val __resourceId : String
            // containsKey tells an absent argument, which takes the default, apart from one stored
            // as null, which is rejected.
            if (bundle.containsKey("resource_id")) {
                __resourceId = bundle.getString("resource_id")
                    ?: throw IllegalArgumentException("Argument \"resource_id\" is marked as non-null but was passed a null value.")
            } else {
                __resourceId = ""
            }
            val __isSubgroup : Boolean
            if (bundle.containsKey("is_subgroup")) {
                __isSubgroup = bundle.getBoolean("is_subgroup")
            } else {
                __isSubgroup = false
            }
            return AddMonitorGroupFragmentArgs(__resourceId, __isSubgroup)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                AddMonitorGroupFragmentArgs {
            val __resourceId : String?
            if (savedStateHandle.contains("resource_id")) {
                __resourceId = savedStateHandle["resource_id"]
                if (__resourceId == null) {
                    throw IllegalArgumentException("Argument \"resource_id\" is marked as non-null but was passed a null value")
                }
            } else {
                __resourceId = ""
            }
            val __isSubgroup : Boolean?
            if (savedStateHandle.contains("is_subgroup")) {
                __isSubgroup = savedStateHandle["is_subgroup"]
                // The handle returns a nullable Boolean, so a key stored with null throws here
                // rather than quietly becoming false.
                if (__isSubgroup == null) {
                    throw IllegalArgumentException("Argument \"is_subgroup\" of type boolean does not support null values")
                }
            } else {
                __isSubgroup = false
            }
            return AddMonitorGroupFragmentArgs(__resourceId, __isSubgroup)
        }
    }
}
