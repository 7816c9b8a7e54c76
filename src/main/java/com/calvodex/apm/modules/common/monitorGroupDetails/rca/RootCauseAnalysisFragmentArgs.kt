/*
 * Carries the two required string arguments of RootCauseAnalysisFragment under the keys
 * "rca_content" and "name", the same keys that fragment reads in onCreate. toBundle and
 * toSavedStateHandle write both values out. The companion's fromBundle and fromSavedStateHandle
 * read them back and throw IllegalArgumentException when a key is absent or holds null, so a built
 * instance always has both strings set.
 */
package com.calvodex.apm.modules.common.monitorGroupDetails.rca

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class RootCauseAnalysisFragmentArgs(
  val rcaContent: String,
  val name: String
) : NavArgs {
  /**
   * The keys written here must match the ones the from methods look up, or a round trip fails with
   * a missing-argument error.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("rca_content", this.rcaContent)
    result.putString("name", this.name)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("rca_content", this.rcaContent)
    result.set("name", this.name)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): RootCauseAnalysisFragmentArgs {
      // Sets the class loader the bundle uses when unparcelling its values, before any key is
      // read.
      bundle.setClassLoader(RootCauseAnalysisFragmentArgs::class.java.classLoader)
      val __rcaContent : String?
      if (bundle.containsKey("rca_content")) {
        __rcaContent = bundle.getString("rca_content")
        if (__rcaContent == null) {
          throw IllegalArgumentException("Argument \"rca_content\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"rca_content\" is missing and does not have an android:defaultValue")
      }
      val __name : String?
      if (bundle.containsKey("name")) {
        __name = bundle.getString("name")
        if (__name == null) {
          throw IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"name\" is missing and does not have an android:defaultValue")
      }
      return RootCauseAnalysisFragmentArgs(__rcaContent, __name)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): RootCauseAnalysisFragmentArgs {
      // Runs the same checks as fromBundle, but on a SavedStateHandle, whose get returns a
      // nullable value of the requested type.
      val __rcaContent : String?
      if (savedStateHandle.contains("rca_content")) {
        __rcaContent = savedStateHandle["rca_content"]
        if (__rcaContent == null) {
          throw IllegalArgumentException("Argument \"rca_content\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"rca_content\" is missing and does not have an android:defaultValue")
      }
      val __name : String?
      if (savedStateHandle.contains("name")) {
        __name = savedStateHandle["name"]
        if (__name == null) {
          throw IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"name\" is missing and does not have an android:defaultValue")
      }
      return RootCauseAnalysisFragmentArgs(__rcaContent, __name)
    }
  }
}
