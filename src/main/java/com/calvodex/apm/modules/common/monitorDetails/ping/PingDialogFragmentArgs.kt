/*
 * Converts the ping dialog's three arguments between this data object and the two key-value
 * containers used by navigation and view models. toBundle and toSavedStateHandle write each field
 * under a fixed snake_case key, and fromBundle and fromSavedStateHandle read the same keys back.
 * The key strings must stay identical across all four methods or a round trip fails. None of the
 * arguments has a default, so reading throws IllegalArgumentException as soon as a key is absent
 * or a string value is null.
 */
package com.calvodex.apm.modules.common.monitorDetails.ping

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class PingDialogFragmentArgs(
  val resourceId: String,
  val monitorImage: Int,
  val monitorName: String
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("resource_id", this.resourceId)
    result.putInt("monitor_image", this.monitorImage)
    result.putString("monitor_name", this.monitorName)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("resource_id", this.resourceId)
    result.set("monitor_image", this.monitorImage)
    result.set("monitor_name", this.monitorName)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PingDialogFragmentArgs {
      // The bundle's class loader is set to this class's loader before any read, so unparcelling
      // the contents uses a loader that can resolve the app's classes.
      bundle.setClassLoader(PingDialogFragmentArgs::class.java.classLoader)
      val __resourceId : String?
      if (bundle.containsKey("resource_id")) {
        __resourceId = bundle.getString("resource_id")
        if (__resourceId == null) {
          throw IllegalArgumentException("Argument \"resource_id\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"resource_id\" is missing and does not have an android:defaultValue")
      }
      val __monitorImage : Int
      if (bundle.containsKey("monitor_image")) {
        // getInt yields 0 for a value of another type, so only the containsKey check guards this
        // field, and a stored 0 is accepted as a valid image id.
        __monitorImage = bundle.getInt("monitor_image")
      } else {
        throw IllegalArgumentException("Required argument \"monitor_image\" is missing and does not have an android:defaultValue")
      }
      val __monitorName : String?
      if (bundle.containsKey("monitor_name")) {
        __monitorName = bundle.getString("monitor_name")
        if (__monitorName == null) {
          throw IllegalArgumentException("Argument \"monitor_name\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"monitor_name\" is missing and does not have an android:defaultValue")
      }
      return PingDialogFragmentArgs(__resourceId, __monitorImage, __monitorName)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PingDialogFragmentArgs {
      val __resourceId : String?
      if (savedStateHandle.contains("resource_id")) {
        __resourceId = savedStateHandle["resource_id"]
        if (__resourceId == null) {
          throw IllegalArgumentException("Argument \"resource_id\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"resource_id\" is missing and does not have an android:defaultValue")
      }
      // This is a nullable Int because SavedStateHandle hands back a boxed value. A null is
      // rejected below, while the Bundle path cannot yield null for an int.
      val __monitorImage : Int?
      if (savedStateHandle.contains("monitor_image")) {
        __monitorImage = savedStateHandle["monitor_image"]
        if (__monitorImage == null) {
          throw IllegalArgumentException("Argument \"monitor_image\" of type integer does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"monitor_image\" is missing and does not have an android:defaultValue")
      }
      val __monitorName : String?
      if (savedStateHandle.contains("monitor_name")) {
        __monitorName = savedStateHandle["monitor_name"]
        if (__monitorName == null) {
          throw IllegalArgumentException("Argument \"monitor_name\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"monitor_name\" is missing and does not have an android:defaultValue")
      }
      // Every null path above throws, so the three locals are smart-cast to non-null here.
      return PingDialogFragmentArgs(__resourceId, __monitorImage, __monitorName)
    }
  }
}
