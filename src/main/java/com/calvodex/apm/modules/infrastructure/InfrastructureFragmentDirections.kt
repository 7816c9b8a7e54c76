/*
 * Builds the navigation action from the infrastructure screen to the associated monitors screen,
 * carrying the monitor type name, group name and group image resource. Both the outer class and
 * the action class are private, so the companion factory is the only way callers get the action.
 */
package com.calvodex.apm.modules.infrastructure

import android.os.Bundle
import androidx.navigation.NavDirections
import com.calvodex.apm.R

class InfrastructureFragmentDirections private constructor() {
  private data class ActionNavInfrastructureToAssociatedMonitorsFragment(
    val monitorTypeName: String,
    val monitorGroupName: String,
    val monitorGroupImageRes: Int
  ) : NavDirections {
    override val actionId: Int = R.id.action_nav_infrastructure_to_associatedMonitorsFragment

    /**
     * A new Bundle is built on every read, so callers never share one instance. The string keys
     * here are the names the destination sees.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("monitor_type_name", this.monitorTypeName)
        result.putString("monitor_group_name", this.monitorGroupName)
        result.putInt("monitor_group_image_res", this.monitorGroupImageRes)
        return result
      }
  }

  companion object {
    public
        fun actionNavInfrastructureToAssociatedMonitorsFragment(monitorTypeName: String,
        monitorGroupName: String, monitorGroupImageRes: Int): NavDirections =
        ActionNavInfrastructureToAssociatedMonitorsFragment(monitorTypeName, monitorGroupName,
        monitorGroupImageRes)
  }
}
