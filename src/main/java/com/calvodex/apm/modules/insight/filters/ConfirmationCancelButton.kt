/*
 * Shows a text button with a transparent background and a fixed content colour. Clicking it runs
 * the cancel callback, and its content comes from
 * ComposableSingletonsInsightFiltersFragmentKt.discardLabel.
 */
package com.calvodex.apm.modules.insight.filters

import androidx.compose.material.ButtonDefaults
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
fun ConfirmationCancelButton(cancelButtonClicked: () -> Unit) {
    TextButton(
        onClick = cancelButtonClicked,
        colors = ButtonDefaults.textButtonColors(
            backgroundColor = Color.Transparent,
            contentColor = Color(0xFFDE2521)
        ),
        content = ComposableSingletonsInsightFiltersFragmentKt.discardLabel
    )
}
