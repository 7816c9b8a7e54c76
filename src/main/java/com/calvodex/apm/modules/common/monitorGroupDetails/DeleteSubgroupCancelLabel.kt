/*
 * Draws the cancel label as row content for a button, taking the text from the fragment's
 * resources and styling it with medium Roboto.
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

/**
 * Implements the RowScope content lambda type that TextButton expects for its content, so an
 * instance can be passed straight in. The row scope argument itself is not used.
 */
class DeleteSubgroupCancelLabel(
    private val fragment: MonitorGroupDetailsFragment
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(rowScope: RowScope) {
        // Fragment.getString needs a context, so this text can only compose while the fragment is
        // attached. Otherwise requireContext throws IllegalStateException.
        Text(
            text = fragment.getString(R.string.cancel),
            style = TextStyle(
                color = APMColors.radioButtonSelectedText,
                fontSize = 14.sp,
                fontWeight = FontWeight(500),
                fontFamily = FontFamily(Font(R.font.roboto_medium)),
                letterSpacing = 1.2.sp
            )
        )
    }
}
