/*
 * Carries one required string argument and converts it between this typed object, a Bundle and a
 * SavedStateHandle under the single key monitor_type_filter_name. Both from functions reject a
 * missing key, and a key holding null, with IllegalArgumentException. As a result, a constructed
 * instance always has a non-null filter name and there is no default to fall back on.
 */
package com.calvodex.apm.modules.infrastructure

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class InfrastructureFragmentArgs(
  public val monitorTypeFilterName: String
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  public fun toBundle(): Bundle {
    val result = Bundle()
    // The key must match the one read in fromBundle and fromSavedStateHandle.
    result.putString("monitor_type_filter_name", this.monitorTypeFilterName)
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result["monitor_type_filter_name"] = this.monitorTypeFilterName
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): InfrastructureFragmentArgs {
      // Set before reading, so any unparcelling of the bundle's values uses this class's loader.
      bundle.classLoader = InfrastructureFragmentArgs::class.java.classLoader
      val __monitorTypeFilterName : String?
      if (bundle.containsKey("monitor_type_filter_name")) {
        __monitorTypeFilterName = bundle.getString("monitor_type_filter_name")
        if (__monitorTypeFilterName == null) {
          throw IllegalArgumentException("Argument \"monitor_type_filter_name\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"monitor_type_filter_name\" is missing and does not have an android:defaultValue")
      }
      return InfrastructureFragmentArgs(__monitorTypeFilterName)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): InfrastructureFragmentArgs {
      val __monitorTypeFilterName : String?
      if (savedStateHandle.contains("monitor_type_filter_name")) {
        __monitorTypeFilterName = savedStateHandle["monitor_type_filter_name"]
        if (__monitorTypeFilterName == null) {
          throw IllegalArgumentException("Argument \"monitor_type_filter_name\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"monitor_type_filter_name\" is missing and does not have an android:defaultValue")
      }
      return InfrastructureFragmentArgs(__monitorTypeFilterName)
    }
  }
}
