/*
 * Holds one filter entry: a fixed name and image resource, plus a selection flag that can be
 * changed in place.
 */
package com.calvodex.apm.modules.insight.filters

data class FilterAgentData(val displayName:String, var isSelected:Boolean, val imageResource:Int)
