/*
 * Holds one alarm's display fields, and its generated equality lets the list diff spot changed
 * rows.
 */
package com.calvodex.apm.modules.alarms.models

data class AlarmDetails(
    val alarmID: String,
    val name: String,
    val type: String,
    val img: String,
    val modTime: Long,
    val shortMsg: String,
    val status: String,
    val typeDisplayName: String
)
