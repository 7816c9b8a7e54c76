/*
 * Carries the five required arguments of a dashboard monitors screen under snake_case keys: two
 * ints, widgetId and actualCount, and three strings, paramName, monitorType and monitorCategory.
 * toBundle and toSavedStateHandle write all five out. The companion's fromBundle and
 * fromSavedStateHandle read them back in the same order and throw IllegalArgumentException at the
 * first key that is absent or that holds a null it cannot accept. Because they stop at the first
 * failure, a bundle missing both widget_id and param_name reports only widget_id.
 */
package com.calvodex.apm.modules.dashboards

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class DashboardMonitorsFragmentArgs(
  val widgetId: Int,
  val paramName: String,
  val actualCount: Int,
  val monitorType: String,
  val monitorCategory: String
) : NavArgs {
  /**
   * The key strings written here must match those read by fromBundle and fromSavedStateHandle, and
   * the ints go in as primitives through putInt.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putInt("widget_id", this.widgetId)
    result.putString("param_name", this.paramName)
    result.putInt("actual_count", this.actualCount)
    result.putString("monitor_type", this.monitorType)
    result.putString("monitor_category", this.monitorCategory)
    return result
  }

  /**
   * The ints are stored boxed in the handle, so fromSavedStateHandle reads them back as Int? and
   * checks them for null.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("widget_id", this.widgetId)
    result.set("param_name", this.paramName)
    result.set("actual_count", this.actualCount)
    result.set("monitor_type", this.monitorType)
    result.set("monitor_category", this.monitorCategory)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): DashboardMonitorsFragmentArgs {
      // Sets the class loader the bundle uses to unparcel its values before any lookup.
      bundle.setClassLoader(DashboardMonitorsFragmentArgs::class.java.classLoader)
      val __widgetId : Int
      // getInt returns 0 for an absent key, so this containsKey check is what turns a missing
      // widget_id into an error instead of a silent 0. A stored 0 is accepted.
      if (bundle.containsKey("widget_id")) {
        __widgetId = bundle.getInt("widget_id")
      } else {
        throw IllegalArgumentException("Required argument \"widget_id\" is missing and does not have an android:defaultValue")
      }
      // A string key can be present with a null value, so after containsKey the value is also
      // checked for null.
      val __paramName : String?
      if (bundle.containsKey("param_name")) {
        __paramName = bundle.getString("param_name")
        if (__paramName == null) {
          throw IllegalArgumentException("Argument \"param_name\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"param_name\" is missing and does not have an android:defaultValue")
      }
      val __actualCount : Int
      // Follows the same containsKey rule as widget_id: an actual_count of 0 passes, and only a
      // missing key throws.
      if (bundle.containsKey("actual_count")) {
        __actualCount = bundle.getInt("actual_count")
      } else {
        throw IllegalArgumentException("Required argument \"actual_count\" is missing and does not have an android:defaultValue")
      }
      val __monitorType : String?
      if (bundle.containsKey("monitor_type")) {
        __monitorType = bundle.getString("monitor_type")
        if (__monitorType == null) {
          throw IllegalArgumentException("Argument \"monitor_type\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"monitor_type\" is missing and does not have an android:defaultValue")
      }
      val __monitorCategory : String?
      if (bundle.containsKey("monitor_category")) {
        __monitorCategory = bundle.getString("monitor_category")
        if (__monitorCategory == null) {
          throw IllegalArgumentException("Argument \"monitor_category\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"monitor_category\" is missing and does not have an android:defaultValue")
      }
      // Arguments are passed by position in declaration order. Swapping the two Int or the three
      // String values would still compile, so the order has to be kept by hand.
      return DashboardMonitorsFragmentArgs(__widgetId, __paramName, __actualCount, __monitorType,
          __monitorCategory)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): DashboardMonitorsFragmentArgs {
      // Unlike a bundle read through getInt, the handle can hold null under an int key, so
      // widget_id is read as Int? and a null is rejected with its own message.
      val __widgetId : Int?
      if (savedStateHandle.contains("widget_id")) {
        __widgetId = savedStateHandle["widget_id"]
        if (__widgetId == null) {
          throw IllegalArgumentException("Argument \"widget_id\" of type integer does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"widget_id\" is missing and does not have an android:defaultValue")
      }
      val __paramName : String?
      if (savedStateHandle.contains("param_name")) {
        __paramName = savedStateHandle["param_name"]
        if (__paramName == null) {
          throw IllegalArgumentException("Argument \"param_name\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"param_name\" is missing and does not have an android:defaultValue")
      }
      val __actualCount : Int?
      if (savedStateHandle.contains("actual_count")) {
        __actualCount = savedStateHandle["actual_count"]
        if (__actualCount == null) {
          throw IllegalArgumentException("Argument \"actual_count\" of type integer does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"actual_count\" is missing and does not have an android:defaultValue")
      }
      val __monitorType : String?
      if (savedStateHandle.contains("monitor_type")) {
        __monitorType = savedStateHandle["monitor_type"]
        if (__monitorType == null) {
          throw IllegalArgumentException("Argument \"monitor_type\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"monitor_type\" is missing and does not have an android:defaultValue")
      }
      val __monitorCategory : String?
      if (savedStateHandle.contains("monitor_category")) {
        __monitorCategory = savedStateHandle["monitor_category"]
        if (__monitorCategory == null) {
          throw IllegalArgumentException("Argument \"monitor_category\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"monitor_category\" is missing and does not have an android:defaultValue")
      }
      // Smart casts from the null checks above let the nullable locals pass here as Int and
      // String.
      return DashboardMonitorsFragmentArgs(__widgetId, __paramName, __actualCount, __monitorType,
          __monitorCategory)
    }
  }
}
