/*
 * Holds the three required arguments of the expanded widget screen and converts them to and from a
 * Bundle or a SavedStateHandle under the keys data, widget_title and is_infrastructure. fromBundle
 * and fromSavedStateHandle check the keys in that order and throw IllegalArgumentException at the
 * first one that is missing or null, so a partial set never produces an instance. equals, hashCode
 * and toString are written out by hand because the data field is an array.
 */
package com.calvodex.apm.modules.dashboards

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.calvodex.apm.modules.dashboards.interfaces.Details

/**
 * isInfrastructure is carried as a String, not a Boolean, on every path through this class.
 */
public data class DashboardWidgetExpandedFragmentArgs(
  public val `data`: Array<Details>,
  public val widgetTitle: String,
  public val isInfrastructure: String
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    // putParcelableArray accepts the array only because Details is a Parcelable type.
    result.putParcelableArray("data", this.`data`)
    result.putString("widget_title", this.widgetTitle)
    result.putString("is_infrastructure", this.isInfrastructure)
    return result
  }

  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    // The handle stores the array object itself, which fromSavedStateHandle reads back as
    // Array<Parcelable?>.
    result.set("data", this.`data`)
    result.set("widget_title", this.widgetTitle)
    result.set("is_infrastructure", this.isInfrastructure)
    return result
  }

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || this::class != other::class) return false

    other as DashboardWidgetExpandedFragmentArgs

    // The array is compared by reference, not by content
    if (data != other.data) return false
    if (widgetTitle != other.widgetTitle) return false
    if (isInfrastructure != other.isInfrastructure) return false

    return true
  }

  public override fun hashCode(): Int {
    // Mixes the array's content hash with the two strings using the usual multiply-by-31 scheme.
    // For an empty array the start value is 1.
    var result = data.contentHashCode()
    result = 31 * result + widgetTitle.hashCode()
    result = 31 * result + isInfrastructure.hashCode()
    return result
  }

  override fun toString(): String {
    // contentToString prints the elements themselves rather than the array's identity.
    return "DashboardWidgetExpandedFragmentArgs(data=${data.contentToString()}, widgetTitle=${widgetTitle}, isInfrastructure=${isInfrastructure})"
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): DashboardWidgetExpandedFragmentArgs {
      // Setting the class loader lets the Bundle unmarshal Details objects using this app's
      // classes.
      bundle.setClassLoader(DashboardWidgetExpandedFragmentArgs::class.java.classLoader)
      val __data : Array<Details>?
      if (bundle.containsKey("data")) {
        val __parcelables = bundle.getParcelableArray("data")
        if (__parcelables != null) {
          // The Bundle returns Array<Parcelable>, so each element is cast into a typed Details
          // array. Any element of another type throws ClassCastException.
          __data = Array<Details>(__parcelables.size) { idx -> __parcelables[idx] as Details}
        } else {
          __data = null
        }
      } else {
        throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
      }
      // A key that is present but holds null is rejected just like a missing one, with its own
      // message.
      if (__data == null) {
        throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.")
      }
      val __widgetTitle : String?
      if (bundle.containsKey("widget_title")) {
        __widgetTitle = bundle.getString("widget_title")
        if (__widgetTitle == null) {
          throw IllegalArgumentException("Argument \"widget_title\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"widget_title\" is missing and does not have an android:defaultValue")
      }
      val __isInfrastructure : String?
      if (bundle.containsKey("is_infrastructure")) {
        __isInfrastructure = bundle.getString("is_infrastructure")
        if (__isInfrastructure == null) {
          throw IllegalArgumentException("Argument \"is_infrastructure\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"is_infrastructure\" is missing and does not have an android:defaultValue")
      }
      return DashboardWidgetExpandedFragmentArgs(__data, __widgetTitle, __isInfrastructure)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        DashboardWidgetExpandedFragmentArgs {
      val __data : Array<Details>?
      if (savedStateHandle.contains("data")) {
        // Reads the untyped array stored by toSavedStateHandle or put there by navigation.
        val __parcelables = savedStateHandle.get<Array<Parcelable?>?>("data")
        if (__parcelables != null) {
          // Uses the same element-by-element cast as fromBundle, with the same failure on a
          // non-Details element.
          __data = Array<Details>(__parcelables.size) { idx -> __parcelables[idx] as Details}
        } else {
          __data = null
        }
      } else {
        throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
      }
      if (__data == null) {
        throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value")
      }
      val __widgetTitle : String?
      if (savedStateHandle.contains("widget_title")) {
        // The stored value is read as String? and then checked for null like the Bundle path.
        __widgetTitle = savedStateHandle["widget_title"]
        if (__widgetTitle == null) {
          throw IllegalArgumentException("Argument \"widget_title\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"widget_title\" is missing and does not have an android:defaultValue")
      }
      val __isInfrastructure : String?
      if (savedStateHandle.contains("is_infrastructure")) {
        // A present key holding null still fails in the check below.
        __isInfrastructure = savedStateHandle["is_infrastructure"]
        if (__isInfrastructure == null) {
          throw
              IllegalArgumentException("Argument \"is_infrastructure\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"is_infrastructure\" is missing and does not have an android:defaultValue")
      }
      return DashboardWidgetExpandedFragmentArgs(__data, __widgetTitle, __isInfrastructure)
    }
  }
}
