/*
 * Holds fixed composable lambdas for a filter-change alert: two button labels, a title and a
 * message, each shown as styled text, plus a list item that draws nothing. Callers read these
 * fields and invoke each one inside the scope its type names: RowScope, LazyItemScope or a plain
 * composable context.
 */
package com.calvodex.apm.modules.insight.filters

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.calvodex.apm.R

object ComposableSingletonsInsightFiltersFragmentKt {
    /**
     * These labels take RowScope as receiver, so they can be invoked only where a row-scoped slot
     * is supplied, such as button content.
     */
    internal var applyLabel: @Composable RowScope.() -> Unit = {
        Text("APPLY")
    }

    internal var discardLabel: @Composable RowScope.() -> Unit = {
        Text("DISCARD")
    }

    /**
     * The title and the message share one color but differ in size and weight: 20sp at weight 500
     * here, against 15sp at weight 400 below.
     */
    internal var alertTitle: @Composable () -> Unit = {
        Text(
            "Alert",
            style = TextStyle(
                color = Color(4278190080L),
                fontSize = 20.sp,
                fontWeight = FontWeight(500),
                fontFamily = FontFamily(Font(R.font.roboto_medium))
            )
        )
    }

    internal var filterModifiedMessage: @Composable () -> Unit = {
        Text(
            "Filter has been modified.Do you want to apply the changes?",
            style = TextStyle(
                color = Color(4278190080L),
                fontSize = 15.sp,
                fontWeight = FontWeight(400),
                fontFamily = FontFamily(Font(R.font.roboto_regular))
            )
        )
    }

    internal var emptyListItem: @Composable LazyItemScope.() -> Unit = { }
}
