// Stand-in for the outside SDK's in-app update check (not served by any registry): there is no
// update server here, so no update is ever offered and no alert is shown.
package com.zoho.apptics.appupdates

import android.app.Activity

object AppticsInAppUpdates {
    @JvmStatic
    fun checkAndShowVersionAlert(activity: Activity) {}

    @JvmStatic
    fun doOnActivityResult(requestCode: Int, resultCode: Int) {}
}
