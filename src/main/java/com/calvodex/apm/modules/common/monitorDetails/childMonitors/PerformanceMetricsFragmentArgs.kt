/*
 * Converts the fragment's three navigation arguments between a typed object and either a Bundle or
 * a SavedStateHandle, using the same keys the fragment reads. content and monitorName are required
 * and must be non-null, otherwise reading fails with IllegalArgumentException; monitorImage is
 * optional and falls back to -1, the value the fragment treats as "no image". The to methods write
 * all three keys, so their output can be read back by the matching from method.
 */
package com.calvodex.apm.modules.common.monitorDetails.childMonitors

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class PerformanceMetricsFragmentArgs(
  val content: String,
  val monitorName: String,
  val monitorImage: Int = -1
) : NavArgs {
  /**
   * Keys match those read in PerformanceMetricsFragment.onCreate.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("content", this.content)
    result.putInt("monitor_image", this.monitorImage)
    result.putString("monitor_name", this.monitorName)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("content", this.content)
    result.set("monitor_image", this.monitorImage)
    result.set("monitor_name", this.monitorName)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PerformanceMetricsFragmentArgs {
      // The class loader is set before any read so parcelled values unpack with this class's
      // loader.
      bundle.setClassLoader(PerformanceMetricsFragmentArgs::class.java.classLoader)
      val __content : String?
      if (bundle.containsKey("content")) {
        __content = bundle.getString("content")
        if (__content == null) {
          throw IllegalArgumentException("Argument \"content\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"content\" is missing and does not have an android:defaultValue")
      }
      val __monitorImage : Int
      // An absent key gives -1, matching the constructor default; a present key is read as an int.
      if (bundle.containsKey("monitor_image")) {
        __monitorImage = bundle.getInt("monitor_image")
      } else {
        __monitorImage = -1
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
      // Arguments follow constructor order (content, name, image), not the order the keys were
      // read.
      return PerformanceMetricsFragmentArgs(__content, __monitorName, __monitorImage)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PerformanceMetricsFragmentArgs {
      val __content : String?
      if (savedStateHandle.contains("content")) {
        // The stored value is cast to the declared String? type on retrieval.
        __content = savedStateHandle["content"]
        if (__content == null) {
          throw IllegalArgumentException("Argument \"content\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"content\" is missing and does not have an android:defaultValue")
      }
      val __monitorImage : Int?
      if (savedStateHandle.contains("monitor_image")) {
        __monitorImage = savedStateHandle["monitor_image"]
        // Unlike a Bundle int, a handle entry can be present yet null, so it is rejected here.
        if (__monitorImage == null) {
          throw IllegalArgumentException("Argument \"monitor_image\" of type integer does not support null values")
        }
      } else {
        __monitorImage = -1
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
      // The null check above guarantees this non-null assertion cannot fail.
      return PerformanceMetricsFragmentArgs(__content, __monitorName, __monitorImage!!)
    }
  }
}
