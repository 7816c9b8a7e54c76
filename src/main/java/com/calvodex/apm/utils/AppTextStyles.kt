/*
 * Builds Compose text styles for body and title text, each using a Roboto family, the black title
 * text colour by default and a whole-number size converted to sp; callers override any argument
 * they need.
 */
package com.calvodex.apm.utils

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

object AppTextStyles {
    /**
     * Body style with weight W400 and RobotoRegular; for example, textBody(14) gives 14.sp black
     * W400 text.
     */
    fun textBody(
        fontSize: Int = 16,
        color: Color = APMColors.titleTextColor,
        fontWeight: FontWeight = FontWeight.W400,
        letterSpacing: TextUnit = TextUnit.Unspecified
    ): TextStyle = TextStyle(
        color = color,
        fontSize = fontSize.sp,
        fontWeight = fontWeight,
        fontFamily = RobotoRegular,
        letterSpacing = letterSpacing
    )

    /**
     * Same defaults as textBody, but with weight W500 and RobotoMedium; the family stays
     * RobotoMedium whatever fontWeight is passed.
     */
    fun textTitle(
        fontSize: Int = 16,
        color: Color = APMColors.titleTextColor,
        fontWeight: FontWeight = FontWeight.W500,
        letterSpacing: TextUnit = TextUnit.Unspecified
    ): TextStyle = TextStyle(
        color = color,
        fontSize = fontSize.sp,
        fontWeight = fontWeight,
        fontFamily = RobotoMedium,
        letterSpacing = letterSpacing
    )
}
