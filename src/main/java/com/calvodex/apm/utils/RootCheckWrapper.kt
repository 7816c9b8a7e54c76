/*
 * Forwards the rooted-device check to LoginModuleUtil.isDeviceRooted and returns its answer
 * unchanged.
 */
package com.calvodex.apm.utils

import android.content.Context
import module.login.ui.utilities.LoginModuleUtil

object RootCheckWrapper {
    fun isRooted(applicationContext: Context): Boolean {
        return LoginModuleUtil.isDeviceRooted(applicationContext)
    }
}
