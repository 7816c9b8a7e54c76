package com.calvodex.apm.modules.alarms

/**
 * Severity strings for alarms, compared as plain lowercase values.
 */
const val CLEAR = "clear"
const val WARNING = "warning"
const val CRITICAL = "critical"
