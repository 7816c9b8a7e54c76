/*
 * A composable that emits no UI, and a fixed "Close" label.
 */
package com.calvodex.apm.modules.common.monitorGroupDetails

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

// Content that intentionally renders nothing.
@Composable
fun MonitorGroupDetailsEmptyContent() {
}

/**
 * As a RowScope extension, this can only be called inside a Row's content.
 */
@Composable
fun RowScope.MonitorGroupDetailsCloseText() {
    Text(
        text = "Close"
    )
}
