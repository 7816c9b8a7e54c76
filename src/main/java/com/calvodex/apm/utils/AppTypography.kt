/*
 * Defines single-font Roboto families from bundled font resources, which AppTextStyles uses.
 */
package com.calvodex.apm.utils

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.calvodex.apm.R

val RobotoRegular = FontFamily(
    Font(R.font.roboto_regular)
)
val RobotoMedium = FontFamily(
    Font(R.font.roboto_medium)
)
