/*
 * Supplies the navigation action from the about screen to the libraries screen; its id comes from
 * the com.calvodex.apm resources.
 */
package com.calvodex.commonsetting.fragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.calvodex.apm.R

class AboutUsDirections private constructor() {
  public companion object {
    public fun actionAboutUsFragmentToLibrariesFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_aboutUsFragment_to_librariesFragment)
  }
}
