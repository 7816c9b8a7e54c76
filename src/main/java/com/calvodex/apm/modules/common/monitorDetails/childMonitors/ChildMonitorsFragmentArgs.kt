/*
 * Holds the four arguments of the child monitors screen and moves them in and out of a Bundle or a
 * SavedStateHandle. It uses the keys subtitle, content, monitor_image and monitor_name, the same
 * keys ChildMonitorsFragment reads. toBundle and toSavedStateHandle write every field. fromBundle
 * and fromSavedStateHandle read the fields back and throw IllegalArgumentException when a key is
 * absent or, for the strings, holds null. Since this is a data class, a round trip through either
 * form gives an equal instance.
 */
package com.calvodex.apm.modules.common.monitorDetails.childMonitors

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * All four fields are required and none has a default, so both readers throw when any key is
 * absent.
 */
data class ChildMonitorsFragmentArgs(
  val subtitle: String,
  val content: String,
  val monitorImage: Int,
  val monitorName: String
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("subtitle", this.subtitle)
    result.putString("content", this.content)
    result.putInt("monitor_image", this.monitorImage)
    result.putString("monitor_name", this.monitorName)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("subtitle", this.subtitle)
    result.set("content", this.content)
    result.set("monitor_image", this.monitorImage)
    result.set("monitor_name", this.monitorName)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ChildMonitorsFragmentArgs {
      // Sets the class loader the Bundle uses when it unmarshals stored values; the four values
      // read here are strings and an int.
      bundle.setClassLoader(ChildMonitorsFragmentArgs::class.java.classLoader)
      val __subtitle : String?
      if (bundle.containsKey("subtitle")) {
        __subtitle = bundle.getString("subtitle")
        if (__subtitle == null) {
          throw IllegalArgumentException("Argument \"subtitle\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"subtitle\" is missing and does not have an android:defaultValue")
      }
      val __content : String?
      if (bundle.containsKey("content")) {
        __content = bundle.getString("content")
        if (__content == null) {
          throw IllegalArgumentException("Argument \"content\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"content\" is missing and does not have an android:defaultValue")
      }
      // getInt returns a primitive, so only the key's presence is checked; a key holding a non-int
      // value reads as 0 rather than throwing.
      val __monitorImage : Int
      if (bundle.containsKey("monitor_image")) {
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
      return ChildMonitorsFragmentArgs(__subtitle, __content, __monitorImage, __monitorName)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ChildMonitorsFragmentArgs {
      // Applies the same checks as fromBundle, but each value comes from the handle's get, which
      // returns a nullable value typed to the variable it is assigned to.
      val __subtitle : String?
      if (savedStateHandle.contains("subtitle")) {
        __subtitle = savedStateHandle["subtitle"]
        if (__subtitle == null) {
          throw IllegalArgumentException("Argument \"subtitle\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"subtitle\" is missing and does not have an android:defaultValue")
      }
      val __content : String?
      if (savedStateHandle.contains("content")) {
        __content = savedStateHandle["content"]
        if (__content == null) {
          throw IllegalArgumentException("Argument \"content\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"content\" is missing and does not have an android:defaultValue")
      }
      // Unlike the Bundle path, monitor_image is read here as a nullable Int, because the handle
      // stores boxed values and a key set to null must be rejected.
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
      // The argument order matches the constructor: subtitle, content, image, then name.
      return ChildMonitorsFragmentArgs(__subtitle, __content, __monitorImage, __monitorName)
    }
  }
}
