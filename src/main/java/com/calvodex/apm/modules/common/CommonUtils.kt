package com.calvodex.apm.modules.common

/**
 * Turns a choice of the unmanage / suppress duration list into milliseconds. [checkedIndex] is the
 * option's position in the list, [timeIntervalStr] its text ("1 Hour", "2 Hours", "1 Day",
 * "1 Week" …). Position 0 is "Forever", which has no end, so null is returned. With
 * [durationOnly] the length of the period is returned, else the time it ends (now + length).
 */
fun convertTimeToMilliseconds(durationOnly: Boolean, checkedIndex: Int, timeIntervalStr: String): Long? {
    if (checkedIndex <= 0) return null
    val text = timeIntervalStr.trim().lowercase()
    val amount = text.takeWhile { it.isDigit() }.toLongOrNull() ?: 1L
    val unit = when {
        text.contains("week") -> 7 * 24 * 60 * 60 * 1000L
        text.contains("day") -> 24 * 60 * 60 * 1000L
        text.contains("min") -> 60 * 1000L
        else -> 60 * 60 * 1000L
    }
    val duration = amount * unit
    return if (durationOnly) duration else System.currentTimeMillis() + duration
}
