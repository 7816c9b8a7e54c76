/*
 * Carries the three arguments of the associated-monitors screen and converts them between this
 * typed object, an Android Bundle and a SavedStateHandle. Writing and reading use the same three
 * keys, so a value written by toBundle or toSavedStateHandle is read back by the matching from
 * function. Reading is strict: every key must be present and both strings must be non-null.
 * Otherwise IllegalArgumentException names the key, and nothing falls back to a default.
 */
package com.calvodex.apm.modules.infrastructure

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * As a data class it gets equals, hashCode and copy over all three values. monitorGroupImageRes is
 * passed through as a plain Int, with no check that it refers to any resource.
 */
data class AssociatedMonitorsFragmentArgs(
  public val monitorTypeName: String,
  public val monitorGroupName: String,
  public val monitorGroupImageRes: Int
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  public fun toBundle(): Bundle {
    val result = Bundle()
    // These keys must match the ones fromBundle reads. Renaming one here but not there makes
    // fromBundle throw the missing-argument error.
    result.putString("monitor_type_name", this.monitorTypeName)
    result.putString("monitor_group_name", this.monitorGroupName)
    result.putInt("monitor_group_image_res", this.monitorGroupImageRes)
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result["monitor_type_name"] = this.monitorTypeName
    result["monitor_group_name"] = this.monitorGroupName
    result["monitor_group_image_res"] = this.monitorGroupImageRes
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): AssociatedMonitorsFragmentArgs {
      // Bundle uses its class loader when unparcelling stored values, so it is set before the
      // first read.
      bundle.classLoader = AssociatedMonitorsFragmentArgs::class.java.classLoader
      val __monitorTypeName : String?
      if (bundle.containsKey("monitor_type_name")) {
        __monitorTypeName = bundle.getString("monitor_type_name")
        if (__monitorTypeName == null) {
          throw IllegalArgumentException("Argument \"monitor_type_name\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"monitor_type_name\" is missing and does not have an android:defaultValue")
      }
      val __monitorGroupName : String?
      if (bundle.containsKey("monitor_group_name")) {
        __monitorGroupName = bundle.getString("monitor_group_name")
        if (__monitorGroupName == null) {
          throw IllegalArgumentException("Argument \"monitor_group_name\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"monitor_group_name\" is missing and does not have an android:defaultValue")
      }
      val __monitorGroupImageRes : Int
      if (bundle.containsKey("monitor_group_image_res")) {
        // There is no null check because getInt returns a primitive. If the key holds a value of
        // another type, getInt returns 0 instead of throwing.
        __monitorGroupImageRes = bundle.getInt("monitor_group_image_res")
      } else {
        throw IllegalArgumentException("Required argument \"monitor_group_image_res\" is missing and does not have an android:defaultValue")
      }
      return AssociatedMonitorsFragmentArgs(__monitorTypeName, __monitorGroupName,
          __monitorGroupImageRes)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        AssociatedMonitorsFragmentArgs {
      val __monitorTypeName : String?
      if (savedStateHandle.contains("monitor_type_name")) {
        __monitorTypeName = savedStateHandle["monitor_type_name"]
        if (__monitorTypeName == null) {
          throw IllegalArgumentException("Argument \"monitor_type_name\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"monitor_type_name\" is missing and does not have an android:defaultValue")
      }
      val __monitorGroupName : String?
      if (savedStateHandle.contains("monitor_group_name")) {
        __monitorGroupName = savedStateHandle["monitor_group_name"]
        if (__monitorGroupName == null) {
          throw IllegalArgumentException("Argument \"monitor_group_name\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"monitor_group_name\" is missing and does not have an android:defaultValue")
      }
      // Unlike the Bundle path, the handle stores boxed values, so a null under this key is
      // visible and is rejected explicitly.
      val __monitorGroupImageRes : Int?
      if (savedStateHandle.contains("monitor_group_image_res")) {
        __monitorGroupImageRes = savedStateHandle["monitor_group_image_res"]
        if (__monitorGroupImageRes == null) {
          throw IllegalArgumentException("Argument \"monitor_group_image_res\" of type integer does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"monitor_group_image_res\" is missing and does not have an android:defaultValue")
      }
      return AssociatedMonitorsFragmentArgs(__monitorTypeName, __monitorGroupName,
          __monitorGroupImageRes)
    }
  }
}
