/*
 * Reaches ViewPager2's private inner RecyclerView by reflection and triples that RecyclerView's
 * touch slop, so a drag must travel three times as far before paging starts.
 */
package com.calvodex.apm.utils.kotlin_extensions

import android.annotation.SuppressLint
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

@SuppressLint("PrivateApi")
fun ViewPager2.reduceDragSensitivity() {
    val recyclerViewField = ViewPager2::class.java.getDeclaredField("mRecyclerView")
    recyclerViewField.isAccessible = true
    val recyclerView = recyclerViewField.get(this) as RecyclerView

    val touchSlopField = RecyclerView::class.java.getDeclaredField("mTouchSlop")
    touchSlopField.isAccessible = true

    val touchSlop = touchSlopField.get(recyclerView) as Int
    // For a slop of 8 px this stores 24 px. Each call multiplies the current value again, so
    // calling twice gives nine times the original.
    touchSlopField.set(recyclerView, touchSlop * 3)
}
