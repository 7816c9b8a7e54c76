package com.calvodex.apm.modules.dashboards

/**
 * Internal rather than private so other files in this module can read the same bundle key.
 */
internal val ARG_PARAM1 = "data"
private const val ARG_PARAM2 = "widget_title"
private const val ARG_PARAM3 = "is_infrastructure"
