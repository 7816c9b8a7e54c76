/*
 * Shows the delete-subgroup confirmation message in regular Roboto at 14sp with 0.5sp letter
 * spacing, using the unselected radio text colour.
 */
package com.calvodex.apm.modules.common.monitorGroupDetails

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.calvodex.apm.R
import com.calvodex.apm.utils.APMColors

class DeleteSubgroupConfirmationText(
    private val fragment: MonitorGroupDetailsFragment
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // getString goes through the fragment's context, so this must compose only while the
        // fragment is attached.
        Text(
            text = fragment.getString(R.string.delete_subgroup_confirmation),
            style = TextStyle(
                color = APMColors.radioButtonUnselectedText,
                fontSize = 14.sp,
                fontWeight = FontWeight(400),
                fontFamily = FontFamily(Font(R.font.roboto_regular)),
                letterSpacing = 0.5.sp
            )
        )
    }
}
