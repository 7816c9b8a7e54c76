package com.calvodex.apm.modules.insight.insightDetails

import android.view.View
import android.widget.LinearLayout
import androidx.core.view.get

private fun LinearLayout.replaceViewAtIndexWithLayoutParams(index: Int, newView: View, copyPreviousLayoutParams: Boolean = true) {
    // Reads the old child's layout params before it is removed; afterwards index points elsewhere
    // or is out of range.
    if(copyPreviousLayoutParams)
        newView.layoutParams = this.get(index).layoutParams
    removeViewAt(index)
    // Reinserting at the same index keeps sibling order unchanged.
    addView(newView, index)
}
