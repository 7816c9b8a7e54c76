/*
 * Builds the navigation actions that leave the monitor details screen, each pairing a fixed action
 * id with a Bundle of arguments. Callers use the companion factory functions, which return a
 * NavDirections backed by one of four private data classes. The navigation controller then reads
 * actionId and arguments. A fresh Bundle is built on every read of arguments, from the values
 * captured at construction.
 */
package com.calvodex.apm.modules.common.monitorDetails

import android.os.Bundle
import androidx.navigation.NavDirections
import com.calvodex.apm.R

/**
 * The private constructor means the outer class can only be instantiated from inside itself;
 * callers use the companion functions.
 */
class MonitorDetailsFragmentDirections private constructor() {
  /**
   * As a data class, two actions built with the same values compare equal.
   */
  private data class ActionMonitorDetailsFragmentToAlarmDetailsFragment(
    val resourceID: String,
    val showLinked: Boolean = true,
    val isAvailability: Boolean = false,
    val isFromApm: Boolean = false,
    val agentType: String = "java"
  ) : NavDirections {
    override val actionId: Int = R.id.action_monitorDetailsFragment_to_alarmDetailsFragment

    /**
     * The Bundle keys are what reach the destination, so each must match its declared argument
     * name; note resourceID keeps its camel-case key while the rest are snake_case.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("resourceID", this.resourceID)
        result.putBoolean("show_linked", this.showLinked)
        result.putBoolean("is_availability", this.isAvailability)
        result.putBoolean("is_from_apm", this.isFromApm)
        result.putString("agent_type", this.agentType)
        return result
      }
  }

  private data class ActionMonitorDetailsFragmentToPingDialogFragment(
    val resourceId: String,
    val monitorImage: Int,
    val monitorName: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_monitorDetailsFragment_to_pingDialogFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The same kind of id goes under "resource_id" here but "resourceID" for alarm details, so
        // the keys are not interchangeable between destinations.
        result.putString("resource_id", this.resourceId)
        result.putInt("monitor_image", this.monitorImage)
        result.putString("monitor_name", this.monitorName)
        return result
      }
  }

  private data class ActionMonitorDetailsFragmentToPerformanceMetricsFragment(
    val content: String,
    val monitorName: String,
    val monitorImage: Int = -1
  ) : NavDirections {
    override val actionId: Int = R.id.action_monitorDetailsFragment_to_performanceMetricsFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("content", this.content)
        // The default of -1 is still written, so the destination always receives an int for
        // monitor_image.
        result.putInt("monitor_image", this.monitorImage)
        result.putString("monitor_name", this.monitorName)
        return result
      }
  }

  private data class ActionMonitorDetailsFragmentToChildMonitorsFragment(
    val subtitle: String,
    val content: String,
    val monitorImage: Int,
    val monitorName: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_monitorDetailsFragment_to_childMonitorsFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("subtitle", this.subtitle)
        result.putString("content", this.content)
        result.putInt("monitor_image", this.monitorImage)
        result.putString("monitor_name", this.monitorName)
        return result
      }
  }

  companion object {
    /**
     * Defaults mirror the data class: calling with only "abc" yields show_linked true,
     * is_availability false, is_from_apm false and agent_type "java".
     */
    fun actionMonitorDetailsFragmentToAlarmDetailsFragment(
      resourceID: String,
      showLinked: Boolean = true,
      isAvailability: Boolean = false,
      isFromApm: Boolean = false,
      agentType: String = "java"
    ): NavDirections = ActionMonitorDetailsFragmentToAlarmDetailsFragment(resourceID, showLinked,
        isAvailability, isFromApm, agentType)

    fun actionMonitorDetailsFragmentToPingDialogFragment(
      resourceId: String,
      monitorImage: Int,
      monitorName: String
    ): NavDirections = ActionMonitorDetailsFragmentToPingDialogFragment(resourceId, monitorImage,
        monitorName)

    fun actionMonitorDetailsFragmentToPerformanceMetricsFragment(
      content: String,
      monitorName: String,
      monitorImage: Int = -1
    ): NavDirections = ActionMonitorDetailsFragmentToPerformanceMetricsFragment(content,
        monitorName, monitorImage)

    /**
     * No argument is defaulted here, so all four values must be supplied.
     */
    fun actionMonitorDetailsFragmentToChildMonitorsFragment(
      subtitle: String,
      content: String,
      monitorImage: Int,
      monitorName: String
    ): NavDirections = ActionMonitorDetailsFragmentToChildMonitorsFragment(subtitle, content,
        monitorImage, monitorName)
  }
}
