package com.calvodex.apm.modules.dashboards

/**
 * Bundle keys for the fragment arguments; they must match the keys the sender writes.
 */
private const val ARG_PARAM1 = "widget_id"

private const val ARG_PARAM2 = "param_name"

private const val ARG_PARAM3 = "actual_count"

private const val ARG_PARAM4 = "monitor_type"

private const val ARG_PARAM5 = "monitor_category"
