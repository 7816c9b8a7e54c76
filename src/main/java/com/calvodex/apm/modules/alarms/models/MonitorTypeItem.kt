/*
 * Holds a monitor type with string-keyed display names and a mutable check flag.
 */
package com.calvodex.apm.modules.alarms.models

data class MonitorTypeItem(val id: Int, val displayName: Map<String, String>, var isChecked: Boolean = false)
