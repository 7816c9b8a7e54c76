package com.calvodex.apm.modules.infrastructure

/**
 * These keys must equal the navigation argument names used by AssociatedMonitorsFragmentArgs.
 */
private const val ARG_PARAM1 = "monitor_type_name"
private const val ARG_PARAM2 = "monitor_group_name"
private const val ARG_PARAM3 = "monitor_group_image_res"
