/*
 * Keeps reusable composable slot contents for the insight UI as fixed values in one object, so
 * callers pass the same lambda instances into icon, text-field and button slots. Icon and
 * placeholder lambdas take no receiver. The label lambdas take RowScope so they fit Row-based
 * button content. menuButton uses menuIcon from this same object as its content, so the two must
 * stay together.
 */
package com.calvodex.apm.modules.insight

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Menu
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.calvodex.apm.R
import com.calvodex.apm.utils.APMColors

/** Shared composable lambdas used by the insight UI components. */
object `ComposableSingletons$UIComponentsKt` {
    /**
     * Renders nothing. Passing it fills a composable slot with empty content.
     */
    internal val lambda_1: @Composable () -> Unit = { }

    /**
     * Behaves the same as lambda_1 and emits no UI.
     */
    internal val lambda_2: @Composable () -> Unit = { }

    /**
     * The tint argument recolours the whole drawable with APMColors.tintColor instead of its own
     * colours.
     */
    internal val clearIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_textfield_clear_black),
            contentDescription = "Clear Icon", tint = APMColors.tintColor)
    }

    /**
     * With no tint given, material Icon tints the drawable with the surrounding LocalContentColor.
     * Passing modifier = Modifier adds nothing.
     */
    internal val backIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.back_white),
            contentDescription = "Back",
            modifier = Modifier)
    }

    /**
     * Tinting works the same way as in backIcon. Accessibility services announce "Menu".
     */
    internal val hamburgerIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_apm_hamburger),
            contentDescription = "Menu",
            modifier = Modifier)
    }

    /**
     * Empty RowScope content, for Row-based slots that must be supplied but should show nothing.
     */
    internal val emptyRowContent: @Composable RowScope.() -> Unit = { }

    /**
     * With a null contentDescription the icon is treated as decorative. The wrapping menuButton
     * supplies the click behaviour.
     */
    internal val menuIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Menu,
            contentDescription = null)
    }

    /**
     * Uses menuIcon as its content, so tapping the menu icon calls actionButtonPressed(). The
     * button is always enabled.
     */
    internal val menuButton: @Composable () -> Unit = {
        IconButton(
            onClick = { actionButtonPressed() },
            content = menuIcon,
            modifier = Modifier,
            enabled = true)
    }

    /**
     * Grey hint text in opaque 0xFF999999 using roboto_regular at weight 400. This one is drawn
     * with material3 Text, while the Retry and Activate labels use material Text.
     */
    internal val millisecondsPlaceholder: @Composable () -> Unit = {
        androidx.compose.material3.Text(
            text = "Enter value in ms",
            modifier = Modifier,
            style = TextStyle(color = androidx.compose.ui.graphics.Color(0xFF999999), fontSize = 16.sp, fontWeight = FontWeight(400), fontFamily = FontFamily(Font(R.font.roboto_regular))))
    }

    /**
     * A vector icon tinted Color.Gray, unlike clearIcon, which draws a drawable resource tinted
     * with APMColors.tintColor.
     */
    internal val clearTextIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Clear,
            contentDescription = "Clear text",
            tint = Color.Gray)
    }

    /**
     * letterSpacing 1.4.sp is one tenth of the 14 sp font size. This label also uses weight 500
     * with roboto_regular, unlike tabColorRetryLabel.
     */
    internal val whiteRetryLabel: @Composable RowScope.() -> Unit = {
        Text("Retry", style = TextStyle(color = APMColors.colorWhite, fontSize = 14.sp, fontWeight = FontWeight(500), fontFamily = FontFamily(Font(R.font.roboto_regular)), letterSpacing = 1.4.sp))
    }

    /**
     * Same text as whiteRetryLabel but coloured insightSelectedTabTextColor, using roboto_medium at
     * weight 400.
     */
    internal val tabColorRetryLabel: @Composable RowScope.() -> Unit = {
        Text("Retry", style = TextStyle(color = APMColors.insightSelectedTabTextColor, fontSize = 14.sp, fontWeight = FontWeight(400), fontFamily = FontFamily(Font(R.font.roboto_medium))))
    }

    /**
     * Same style as tabColorRetryLabel, with only the label changed to "Activate".
     */
    internal val activateLabel: @Composable RowScope.() -> Unit = {
        Text("Activate", style = TextStyle(color = APMColors.insightSelectedTabTextColor, fontSize = 14.sp, fontWeight = FontWeight(400), fontFamily = FontFamily(Font(R.font.roboto_medium))))
    }
}
