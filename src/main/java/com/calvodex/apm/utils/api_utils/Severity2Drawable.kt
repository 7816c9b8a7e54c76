/*
 * Maps status codes from the monitoring API to visuals. Textual health states become a Compose
 * painter. Numeric codes become a circle drawable paired with a localized label. The extension
 * forms only delegate to the two-argument functions. Values that match nothing fall through to the
 * grey circle or the unknown icon instead of failing.
 */
package com.calvodex.apm.utils.api_utils

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.core.content.ContextCompat
import com.calvodex.apm.R

@Composable
fun healthSeverity2PainterResource(health: String): Painter {
    // Matching is exact and case-sensitive, so "warning" or "Not updated" lands in the else
    // branch. "Notupdated" and any unmatched text both get the unknown icon.
    return when(health)
    {
        "Warning" -> painterResource(R.drawable.ic_apm_insight_warning)
        "Notupdated" -> painterResource(R.drawable.ic_apm_insight_unknown)
        "Clear" -> painterResource(R.drawable.ic_apm_insight_clear)
        "Critical" -> painterResource(R.drawable.ic_apm_insight_critical)
        else -> painterResource(R.drawable.ic_apm_insight_unknown)
    }
}

/**
 * @param [health] represents the severity code:
 * 1 for Critical,
 * 4 for Warning,
 * 5 for Clear,
 * 6 for Unmanaged,
 * other values represents un known state
*/
fun healthSeverity2Drawable(health: Int, context: Context): Pair<Drawable?,String> {
    // Example: 4 yields the orange circle with the warning string, while 2 or 3 fall to the grey
    // unknown pair. The drawable half is nullable because ContextCompat.getDrawable may return
    // null.
    return when(health)
    {
        1 -> ContextCompat.getDrawable(context, R.drawable.shape_circle_red) to context.getString(R.string.critical)
        4 -> ContextCompat.getDrawable(context, R.drawable.shape_circle_orange) to context.getString(R.string.warning)
        5 -> ContextCompat.getDrawable(context, R.drawable.shape_circle_green) to context.getString(R.string.clear)
        6 -> ContextCompat.getDrawable(context, R.drawable.shape_circle_purple) to context.getString(R.string.unmanaged)
        else -> ContextCompat.getDrawable(context, R.drawable.shape_circle_grey) to context.getString(R.string.unknown)
    }
}

/**
 * @param [availability] represents the availability code:
 * 1 for DOWN,
 * 5 for UP,
 * 6 for Unmanaged,
 * other values represents un known state
*/
fun availabilitySeverity2Drawable(availability: Int, context: Context): Pair<Drawable?,String>{
    // Health-only codes such as 4 have no entry here, so 4 gives the grey unknown pair.
    return when(availability)
    {
        1 -> ContextCompat.getDrawable(context, R.drawable.shape_circle_red) to  context.getString(R.string.down)
        5 -> ContextCompat.getDrawable(context, R.drawable.shape_circle_green) to  context.getString(R.string.up)
        6 -> ContextCompat.getDrawable(context, R.drawable.shape_circle_purple) to  context.getString(R.string.unmanaged)
        else -> ContextCompat.getDrawable(context, R.drawable.shape_circle_grey) to  context.getString(R.string.unknown)
    }
}

/**
 * The receiver compiles to a first parameter, so without this name the extension would share the
 * JVM signature of healthSeverity2Drawable(Int, Context).
 */
@JvmName("healthSeverity2DrawableOf")
fun Int.healthSeverity2Drawable(context: Context): Pair<Drawable?,String> =
    healthSeverity2Drawable(this, context)

/**
 * Renamed to avoid the same JVM signature clash with availabilitySeverity2Drawable(Int, Context).
 */
@JvmName("availabilitySeverity2DrawableOf")
fun Int.availabilitySeverity2Drawable(context: Context): Pair<Drawable?,String> =
    availabilitySeverity2Drawable(this, context)
