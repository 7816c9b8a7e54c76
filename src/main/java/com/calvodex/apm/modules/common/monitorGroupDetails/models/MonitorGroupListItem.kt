/*
 * Describes one entry in a monitor group list; type defaults to empty, img to null, and only img
 * can be reassigned.
 */
package com.calvodex.apm.modules.common.monitorGroupDetails.models

data class MonitorGroupListItem(
    val resourceID:String,
    val name:String,
    val type:String ="",
    val healthSeverity:Int,
    val availSeverity:Int,
    val upTime:Double,
    var img: String? =null
)
