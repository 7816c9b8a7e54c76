/*
 * Optionally adds a vertical divider decoration to a RecyclerView. It then requires that an
 * adapter is already attached and sets that adapter's state restoration policy to ALLOW.
 */
package com.calvodex.apm.utils.kotlin_extensions

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.calvodex.apm.R

fun RecyclerView.initRecyclerview(
    context: Context,
    addDivider: Boolean = true,
    drawable: Int = R.drawable.shape_vertical_divider,
) {
    if (addDivider) {
        val dividerItemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        val toDrawable = ContextCompat.getDrawable(context, drawable)
        // If the drawable resource cannot be loaded, the decoration keeps its default divider
        // taken from the theme.
        if (toDrawable != null) {
            dividerItemDecoration.setDrawable(toDrawable)
        }
        addItemDecoration(dividerItemDecoration)
    }

    // The divider is added before this check, so a call without an adapter throws after the
    // decoration is already in place.
    if (adapter == null) {
        throw Exception("Add Adapter for the recyclerview before initializing the recyclerview")
    }
    adapter?.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.ALLOW
}
