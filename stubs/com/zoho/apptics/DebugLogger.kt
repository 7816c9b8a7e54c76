// Stand-in for the outside analytics SDK's logger (not served by any registry): messages go to
// the Android log. Only the members the project calls.
package com.zoho.apptics

import android.util.Log

object DebugLogger {
    @JvmStatic
    fun error(message: String) {
        Log.e("Apptics", message)
    }
}
