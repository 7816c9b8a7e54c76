/*
 * Holds the five navigation arguments for the insight details screen and converts them to and from
 * a Bundle or a SavedStateHandle. Writers and readers use the same five keys, so a round trip
 * gives back an equal object. Readers require resource_id and fall back to the constructor
 * defaults for absent keys. A string key that is present but holds null throws
 * IllegalArgumentException.
 */
package com.calvodex.apm.modules.insight.insightDetails

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * Only resourceId has no default. The other defaults are repeated in both readers' else branches,
 * so changing one here means changing it there too.
 */
data class InsightDetailsFragmentArgs(
  val resourceId: String,
  val timePeriod: String = "hH",
  val agentType: String = "",
  val displayName: String = "",
  val isApplication: Boolean = true
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // Key strings must match the ones fromBundle and fromSavedStateHandle look up, or values
    // silently fall back to defaults.
    result.putString("resource_id", this.resourceId)
    result.putString("time_period", this.timePeriod)
    result.putString("agent_type", this.agentType)
    result.putString("display_name", this.displayName)
    result.putBoolean("is_application", this.isApplication)
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result["resource_id"] = this.resourceId
    result["time_period"] = this.timePeriod
    result["agent_type"] = this.agentType
    result["display_name"] = this.displayName
    result["is_application"] = this.isApplication
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): InsightDetailsFragmentArgs {
      // The class loader is set before any read, so values are unparcelled with this class's
      // loader.
      bundle.classLoader = InsightDetailsFragmentArgs::class.java.classLoader
      val __resourceId : String?
      if (bundle.containsKey("resource_id")) {
        __resourceId = bundle.getString("resource_id")
        if (__resourceId == null) {
          throw IllegalArgumentException("Argument \"resource_id\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"resource_id\" is missing and does not have an android:defaultValue")
      }
      val __timePeriod : String?
      if (bundle.containsKey("time_period")) {
        __timePeriod = bundle.getString("time_period")
        if (__timePeriod == null) {
          throw IllegalArgumentException("Argument \"time_period\" is marked as non-null but was passed a null value.")
        }
      } else {
        // The fallback must equal the constructor default, "hH".
        __timePeriod = "hH"
      }
      val __agentType : String?
      if (bundle.containsKey("agent_type")) {
        __agentType = bundle.getString("agent_type")
        if (__agentType == null) {
          throw IllegalArgumentException("Argument \"agent_type\" is marked as non-null but was passed a null value.")
        }
      } else {
        __agentType = ""
      }
      val __displayName : String?
      if (bundle.containsKey("display_name")) {
        __displayName = bundle.getString("display_name")
        if (__displayName == null) {
          throw IllegalArgumentException("Argument \"display_name\" is marked as non-null but was passed a null value.")
        }
      } else {
        __displayName = ""
      }
      val __isApplication : Boolean
      // No null check here: Bundle.getBoolean returns false for a null or non-Boolean value, so
      // only a truly absent key gets the true default.
      if (bundle.containsKey("is_application")) {
        __isApplication = bundle.getBoolean("is_application")
      } else {
        __isApplication = true
      }
      return InsightDetailsFragmentArgs(__resourceId, __timePeriod, __agentType, __displayName, __isApplication)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): InsightDetailsFragmentArgs {
      val __resourceId : String?
      if (savedStateHandle.contains("resource_id")) {
        __resourceId = savedStateHandle["resource_id"]
        if (__resourceId == null) {
          throw IllegalArgumentException("Argument \"resource_id\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"resource_id\" is missing and does not have an android:defaultValue")
      }
      val __timePeriod : String?
      if (savedStateHandle.contains("time_period")) {
        __timePeriod = savedStateHandle["time_period"]
        if (__timePeriod == null) {
          throw IllegalArgumentException("Argument \"time_period\" is marked as non-null but was passed a null value")
        }
      } else {
        __timePeriod = "hH"
      }
      val __agentType : String?
      if (savedStateHandle.contains("agent_type")) {
        __agentType = savedStateHandle["agent_type"]
        if (__agentType == null) {
          throw IllegalArgumentException("Argument \"agent_type\" is marked as non-null but was passed a null value")
        }
      } else {
        __agentType = ""
      }
      val __displayName : String?
      if (savedStateHandle.contains("display_name")) {
        __displayName = savedStateHandle["display_name"]
        if (__displayName == null) {
          throw IllegalArgumentException("Argument \"display_name\" is marked as non-null but was passed a null value")
        }
      } else {
        __displayName = ""
      }
      // This is nullable because the handle can store null for the key. That is rejected below
      // rather than read as false.
      val __isApplication : Boolean?
      if (savedStateHandle.contains("is_application")) {
        __isApplication = savedStateHandle["is_application"]
        if (__isApplication == null) {
          throw IllegalArgumentException("Argument \"is_application\" of type boolean does not support null values")
        }
      } else {
        __isApplication = true
      }
      // For example, a handle containing only resource_id "r1" yields
      // InsightDetailsFragmentArgs("r1", "hH", "", "", true).
      return InsightDetailsFragmentArgs(__resourceId, __timePeriod, __agentType, __displayName, __isApplication)
    }
  }
}
