/*
 * Turns screen-specific values into navigation actions: each private data class pairs a fixed
 * action id from R.id with a Bundle that stores its constructor values under fixed string keys.
 * The companion functions are the only way to create these actions, and they return them typed as
 * NavDirections.
 */
package com.calvodex.apm.modules.common.monitorGroupDetails

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.navigation.NavDirections
import com.calvodex.apm.R

/**
 * The private constructor means the outer class is never instantiated, so its companion is its
 * only entry point.
 */
class MonitorGroupDetailsFragmentDirections private constructor() {
  private data class ActionMonitorGroupDetailsFragmentToRootCauseAnalysisFragment(
    public val rcaContent: String,
    public val name: String,
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_monitorGroupDetailsFragment_to_rootCauseAnalysisFragment

    /**
     * Each read builds a new Bundle, so changes to one returned Bundle never reach the action or
     * later reads.
     */
    public override val arguments: Bundle
      @SuppressLint("RestrictedApi")
      get() {
        val result = Bundle()
        with(result) {
          // The keys are fixed strings, so whatever reads these arguments must use exactly
          // "rca_content" and "name".
          putString("rca_content", rcaContent)
          putString("name", name)
        }
        return result
      }
  }

  private data class ActionMonitorGroupDetailsFragmentToMonitorGroupList(
    public val contentStr: String,
    public val contentType: String,
    public val contentName: String,
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_monitorGroupDetailsFragment_to_monitorGroupList

    public override val arguments: Bundle
      @SuppressLint("RestrictedApi")
      get() {
        val result = Bundle()
        with(result) {
          putString("content_str", contentStr)
          putString("content_type", contentType)
          putString("content_name", contentName)
        }
        return result
      }
  }

  /**
   * With both defaults, an action built without arguments still puts both keys in the bundle, as
   * an empty id and false.
   */
  private data class ActionMonitorGroupDetailsFragmentToAddSubGroupFragment(
    public val resourceId: String = "",
    public val isSubgroup: Boolean = false,
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_monitorGroupDetailsFragment_to_addSubGroupFragment

    public override val arguments: Bundle
      @SuppressLint("RestrictedApi")
      get() {
        val result = Bundle()
        with(result) {
          putString("resource_id", resourceId)
          // The flag is stored as a Boolean and not a String, so it must be read back with a
          // Boolean getter.
          putBoolean("is_subgroup", isSubgroup)
        }
        return result
      }
  }

  public companion object {
    public fun actionMonitorGroupDetailsFragmentToRootCauseAnalysisFragment(rcaContent: String,
        name: String): NavDirections =
        ActionMonitorGroupDetailsFragmentToRootCauseAnalysisFragment(rcaContent, name)

    public fun actionMonitorGroupDetailsFragmentToMonitorGroupList(contentStr: String,
        contentType: String, contentName: String): NavDirections =
        ActionMonitorGroupDetailsFragmentToMonitorGroupList(contentStr, contentType, contentName)

    /**
     * These defaults match the data class's own, so leaving both out gives resource_id "" and
     * is_subgroup false.
     */
    public fun actionMonitorGroupDetailsFragmentToAddSubGroupFragment(resourceId: String = "",
        isSubgroup: Boolean = false): NavDirections =
        ActionMonitorGroupDetailsFragmentToAddSubGroupFragment(resourceId, isSubgroup)
  }
}
