package com.calvodex.apm.modules.dashboards.utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing around each dashboard card: horizontalMargin on the left and right, verticalMargin above
 * and below.
 */
class MarginItemDecoration(
    private val horizontalMargin: Int,
    private val verticalMargin: Int
) : RecyclerView.ItemDecoration() {
    /**
     * Every item gets all four offsets, so neighbouring cards are 2 × verticalMargin apart. For
     * example, 8 px gives 16 px between cards and 8 px at the list's ends. Values are in pixels.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = horizontalMargin
        outRect.right = horizontalMargin
        outRect.top = verticalMargin
        outRect.bottom = verticalMargin
    }
}
