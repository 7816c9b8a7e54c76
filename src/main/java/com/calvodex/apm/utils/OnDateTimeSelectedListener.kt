/*
 * Receives a picked time in milliseconds, possibly null, or a dismissal notice.
 */
package com.calvodex.apm.utils

interface OnDateTimeSelectedListener {
    fun onDateTimeSelected(timeInMillis: Long?)
    fun onBottomSheetDismissed(isclosed: Boolean = false)
}
