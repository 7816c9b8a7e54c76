/*
 * Converts the monitor group details screen's single resource id between this data object and a
 * Bundle or SavedStateHandle, always under the key "resource_id". Both readers throw
 * IllegalArgumentException when the key is missing or maps to null, so every caller must supply a
 * non-null id.
 */
package com.calvodex.apm.modules.common.monitorGroupDetails

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class MonitorGroupDetailsFragmentArgs(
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
    fun fromBundle(bundle: Bundle): MonitorGroupDetailsFragmentArgs {
      // The class loader is set before reading so the bundle can unparcel its contents. getString
      // yields null for a missing or mistyped value, hence the separate null check after
      // containsKey.
      bundle.setClassLoader(MonitorGroupDetailsFragmentArgs::class.java.classLoader)
      val __resourceId : String?
      if (bundle.containsKey("resource_id")) {
        __resourceId = bundle.getString("resource_id")
        if (__resourceId == null) {
          throw IllegalArgumentException("Argument \"resource_id\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"resource_id\" is missing and does not have an android:defaultValue")
      }
      return MonitorGroupDetailsFragmentArgs(__resourceId)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): MonitorGroupDetailsFragmentArgs {
      val __resourceId : String?
      if (savedStateHandle.contains("resource_id")) {
        // The generic get takes its expected type from the declared String local, not from a typed
        // getter as on the Bundle path.
        __resourceId = savedStateHandle["resource_id"]
        if (__resourceId == null) {
          throw IllegalArgumentException("Argument \"resource_id\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"resource_id\" is missing and does not have an android:defaultValue")
      }
      return MonitorGroupDetailsFragmentArgs(__resourceId)
    }
  }
}
