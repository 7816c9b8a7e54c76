/*
 * Converts the alarms screen's navigation arguments to and from a Bundle and a SavedStateHandle,
 * using the same three string keys in both. alarms_view_pager_position and widget_id are required,
 * and is_from_dashboard falls back to false when it is absent. Both readers check the position key
 * first. If both required keys are missing, the error therefore names the position.
 */
package com.calvodex.apm.modules.alarms

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class AlarmsFragmentArgs(
    val alarmsViewPagerPosition: Int,
    val widgetId: Int,
    val isFromDashboard: Boolean = false
) : NavArgs {
    /**
     * Writes all three keys, including isFromDashboard even when it is false, so fromBundle gets
     * back exactly these values.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putInt("alarms_view_pager_position", this.alarmsViewPagerPosition)
        result.putBoolean("is_from_dashboard", this.isFromDashboard)
        result.putInt("widget_id", this.widgetId)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["alarms_view_pager_position"] = this.alarmsViewPagerPosition
        result["is_from_dashboard"] = this.isFromDashboard
        result["widget_id"] = this.widgetId
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AlarmsFragmentArgs {
            bundle.classLoader = AlarmsFragmentArgs::class.java.classLoader
            if (bundle.containsKey("alarms_view_pager_position")) {
                // getInt returns 0 for a missing key, so containsKey is checked first to tell an
                // absent argument from a real 0.
                val alarmsViewPagerPosition = bundle.getInt("alarms_view_pager_position")
                val isFromDashboard: Boolean
                if (bundle.containsKey("is_from_dashboard")) {
                    isFromDashboard = bundle.getBoolean("is_from_dashboard")
                } else {
                    // An absent flag takes the constructor default. For example, a Bundle holding
                    // only position 1 and widget_id 5 yields (1, 5, false).
                    isFromDashboard = false
                }

                if (bundle.containsKey("widget_id")) {
                    val widgetId = bundle.getInt("widget_id")
                    return AlarmsFragmentArgs(alarmsViewPagerPosition, widgetId, isFromDashboard)
                } else {
                    throw IllegalArgumentException("Required argument \"widget_id\" is missing and does not have an android:defaultValue")
                }
            } else {
                throw IllegalArgumentException("Required argument \"alarms_view_pager_position\" is missing and does not have an android:defaultValue")
            }
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): AlarmsFragmentArgs {
            val alarmsViewPagerPosition: Int
            if (savedStateHandle.contains("alarms_view_pager_position")) {
                alarmsViewPagerPosition = (savedStateHandle.get<Int>("alarms_view_pager_position") ?:
                throw IllegalArgumentException("Argument \"alarms_view_pager_position\" of type integer does not support null values"))

                val isFromDashboard: Boolean
                if (savedStateHandle.contains("is_from_dashboard")) {
                    isFromDashboard = (savedStateHandle.get<Boolean>("is_from_dashboard") ?:
                    throw IllegalArgumentException("Argument \"is_from_dashboard\" of type boolean does not support null values"))
                } else {
                    // A missing flag means false, the same as in fromBundle.
                    isFromDashboard = false
                }

                if (savedStateHandle.contains("widget_id")) {
                    val widgetId = (savedStateHandle.get<Int>("widget_id") ?: throw IllegalArgumentException("Argument \"widget_id\" of type integer does not support null values"))
                    // Arguments go in constructor order (position, widgetId, flag), not the order
                    // the keys were read.
                    return AlarmsFragmentArgs(alarmsViewPagerPosition, widgetId, isFromDashboard)
                } else {
                    throw IllegalArgumentException("Required argument \"widget_id\" is missing and does not have an android:defaultValue")
                }
            } else {
                throw IllegalArgumentException("Required argument \"alarms_view_pager_position\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
