/*
 * Holds a widget's title, its empty flag and an optional view.
 */
package com.calvodex.apm.modules.dashboards.models

import android.view.View

class DashboardModel(
    var widgetTitle:String?,
    var isEmpty:Boolean = false,
    var view: View ?= null,
) {

}
