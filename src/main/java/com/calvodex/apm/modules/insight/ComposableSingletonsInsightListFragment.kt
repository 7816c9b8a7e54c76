/*
 * Keeps two composable lambdas as fixed values in one object, so the insight list screen can pass
 * the same instances as slot content: an upward-arrow icon and a white Retry label.
 */
package com.calvodex.apm.modules.insight

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.calvodex.apm.R
import com.calvodex.apm.utils.APMColors

/** Shared composable lambdas used by the insight list screen. */
object ComposableSingletonsInsightListFragmentKt {
    /**
     * The icon is drawn in a fixed 24 dp square. Screen readers announce the literal text
     * move_to_top.
     */
    internal val moveToTopIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_arrow_upward),
            contentDescription = "move_to_top",
            modifier = Modifier.size(24.dp))
    }

    /**
     * The RowScope receiver lets this fill Row-based content slots, such as a button's.
     * FontWeight(400) matches the default weight of the Font entry, so the family resolves to
     * roboto_medium.
     */
    internal val retryLabel: @Composable RowScope.() -> Unit = {
        Text("Retry", style = TextStyle(color = APMColors.colorWhite, fontSize = 14.sp, fontWeight = FontWeight(400), fontFamily = FontFamily(Font(R.font.roboto_medium))))
    }
}
