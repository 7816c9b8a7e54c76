/*
 * Builds the navigation action from the child monitors screen to the performance metrics screen,
 * carrying content, monitor_name and monitor_image in a Bundle. Callers get the action only
 * through the companion factory, and monitorImage is -1 when not given.
 */
package com.calvodex.apm.modules.common.monitorDetails.childMonitors

import android.os.Bundle

import androidx.navigation.NavDirections

import com.calvodex.apm.R

class ChildMonitorsFragmentDirections private constructor() {
  private data class ActionChildMonitorsFragmentToPerformanceMetricsFragment(
    val content: String,
    val monitorName: String,
    val monitorImage: Int = -1
  ) : NavDirections {
    override val actionId: Int = R.id.action_childMonitorsFragment_to_performanceMetricsFragment

    /**
     * Builds a fresh Bundle on every read, and subtitle is not part of it.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("content", this.content)
      result.putInt("monitor_image", this.monitorImage)
      result.putString("monitor_name", this.monitorName)
      return result
    }
  }

  companion object {
    /**
     * Returns the NavDirections interface, so the private data class stays hidden from callers.
     */
    fun actionChildMonitorsFragmentToPerformanceMetricsFragment(
      content: String,
      monitorName: String,
      monitorImage: Int = -1
    ): NavDirections = ActionChildMonitorsFragmentToPerformanceMetricsFragment(content, monitorName,
        monitorImage)
  }
}
