/*
 * Reusable Compose content is kept as top-level lambda values, so the same instance can be passed
 * wherever a slot takes composable content. There are two empty drag handles, three indented
 * dividers for lazy list items and two text labels for row content. The receiver types limit where
 * each can be used: LazyItemScope lambdas only inside lazy list items, RowScope lambdas only
 * inside a Row.
 */
package com.calvodex.apm.modules.alarms

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.calvodex.apm.R
import com.calvodex.apm.utils.APMColors

/**
 * Composable lambda singletons used by the alarms fragment.
 */

internal val emptyDragHandle: @Composable () -> Unit = {
    // Renders nothing.
}

/**
 * The height is applied before the start padding, so the 0.5dp line is inset 15dp from the leading
 * edge rather than running full width.
 */
internal val allTypesDivider: @Composable LazyItemScope.() -> Unit = {
    Divider(modifier = Modifier.height(0.5.dp).padding(start = 15.dp), color = APMColors.dividerColor)
}

/**
 * Same thickness, inset and colour as allTypesDivider, so both lists show identical separators.
 */
internal val allGroupsDivider: @Composable LazyItemScope.() -> Unit = {
    Divider(modifier = Modifier.height(0.5.dp).padding(start = 15.dp), color = APMColors.dividerColor)
}

/**
 * It emits nothing, so passing it as a drag handle leaves no visible handle.
 */
internal val emptyGroupDragHandle: @Composable () -> Unit = {
    // Renders nothing.
}

/**
 * This variant is twice as thick as the list dividers (1.dp against 0.5.dp) and uses the filter
 * divider colour, which sets it apart from the allTypesDivider and allGroupsDivider separators.
 */
internal val groupPathDivider: @Composable LazyItemScope.() -> Unit = {
    Divider(modifier = Modifier.height(1.dp).padding(start = 15.dp), color = APMColors.filterDividerColor)
}

/**
 * Styled as 16sp medium (weight 500, roboto_medium) to stand out from homeLabel.
 */
internal val goToLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = "Go to",
        style = TextStyle(
            color = APMColors.titleTextColor,
            fontSize = 16.sp,
            fontWeight = FontWeight(500),
            fontFamily = FontFamily(Font(R.font.roboto_medium))
        )
    )
}

/**
 * Slightly smaller and lighter than goToLabel: 15sp regular (weight 400, roboto_regular).
 */
internal val homeLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = "Home",
        style = TextStyle(
            color = APMColors.titleTextColor,
            fontSize = 15.sp,
            fontWeight = FontWeight(400),
            fontFamily = FontFamily(Font(R.font.roboto_regular))
        )
    )
}
