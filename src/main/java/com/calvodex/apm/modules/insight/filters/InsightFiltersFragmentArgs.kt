/*
 * Carries two navigation flags for the insight filters screen and converts them to and from a
 * Bundle or a SavedStateHandle, both keyed "is_application" and "is_filter_applied". A missing key
 * falls back to the constructor defaults (true and false), so an empty Bundle yields
 * InsightFiltersFragmentArgs(true, false).
 */
package com.calvodex.apm.modules.insight.filters

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class InsightFiltersFragmentArgs(
    val isApplication: Boolean = true,
    val isFilterApplied: Boolean = false
) : NavArgs {
    @Suppress("CanBeVal", "LocalVariableName")
    fun toBundle(): Bundle {
        // Every field is written under the key its reader expects, so fromBundle(args.toBundle())
        // returns args equal to the original.
        val __result = Bundle()
        __result.putBoolean("is_application", this.isApplication)
        __result.putBoolean("is_filter_applied", this.isFilterApplied)
        return __result
    }

    @Suppress("CanBeVal", "LocalVariableName")
    fun toSavedStateHandle(): SavedStateHandle {
        val __result = SavedStateHandle()
        __result.set("is_application", this.isApplication)
        __result.set("is_filter_applied", this.isFilterApplied)
        return __result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): InsightFiltersFragmentArgs {
            // The class loader is set before any read, so the Bundle's contents unparcel with this
            // app's classes.
            bundle.classLoader = InsightFiltersFragmentArgs::class.java.classLoader
            val __isApplication : Boolean
            if (bundle.containsKey("is_application")) {
                __isApplication = bundle.getBoolean("is_application")
            } else {
                __isApplication = true
            }
            val __isFilterApplied : Boolean
            if (bundle.containsKey("is_filter_applied")) {
                __isFilterApplied = bundle.getBoolean("is_filter_applied")
            } else {
                __isFilterApplied = false
            }
            return InsightFiltersFragmentArgs(__isApplication, __isFilterApplied)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): InsightFiltersFragmentArgs {
            val __isApplication : Boolean?
            if (savedStateHandle.contains("is_application")) {
                __isApplication = savedStateHandle["is_application"]
                // A key that is present but holds null throws instead of taking the default; only
                // an absent key gets the default.
                if (__isApplication == null) {
                    throw IllegalArgumentException("Argument \"is_application\" of type boolean does not support null values")
                }
            } else {
                __isApplication = true
            }
            val __isFilterApplied : Boolean?
            if (savedStateHandle.contains("is_filter_applied")) {
                __isFilterApplied = savedStateHandle["is_filter_applied"]
                if (__isFilterApplied == null) {
                    throw IllegalArgumentException("Argument \"is_filter_applied\" of type boolean does not support null values")
                }
            } else {
                __isFilterApplied = false
            }
            return InsightFiltersFragmentArgs(__isApplication, __isFilterApplied)
        }
    }
}
