/*
 * Draws the remove label as a Row's content. The text comes from the fragment's string resources,
 * and the label is styled with the red alert colour and the Roboto medium font at 14sp.
 */
package com.calvodex.apm.modules.common.monitorGroupDetails

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.calvodex.apm.R
import com.calvodex.apm.utils.APMColors

internal class BottomSheetDeleteText(
    private val fragment: MonitorGroupDetailsFragment
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(rowScope: RowScope) {
        // fragment.getString needs the fragment to be attached to a context, so this label must
        // only be composed while the fragment is attached.
        Text(
            text = fragment.getString(R.string.remove),
            style = TextStyle(
                color = APMColors.resourceUsageRedAlertColor, fontSize = 14.sp,
                fontWeight = FontWeight(500),

                fontFamily = FontFamily(Font(R.font.roboto_medium)),
                letterSpacing = 1.2.sp
            )
        )
    }
}
