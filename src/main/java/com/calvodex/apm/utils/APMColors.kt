package com.calvodex.apm.utils

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.calvodex.apm.R

/**
 * Hex colours use the ARGB layout, so the first byte is alpha. For example, 0x0D is 13/255, about
 * 5% opacity.
 */
object APMColors {

    val subtitleBackgroundGrey = Color(0xFFF8F8F8)
    val colorSuspended = Color(0xFF7F7F7F)
    val ColorAvailable = Color(0xFF40BC7B)
    val ColorNotAvailable = Color(0xFFFC5C58)

    /**
     * These labels are hard-coded English rather than string resources, so they do not follow the
     * device locale.
     */
    val timeFilterStrings = listOf(
        "Last 30 Minutes",
        "Last 1 Hour",
        "Last 3 Hours",
        "Last 6 Hours",
        "Last 12 Hours",
        "Last 24 Hours",
        "Yesterday",
        "Last 7 Days (Till Yesterday)",
        "Last 30 Days"
    )

    /**
     * Period codes sent to the server, in the order of timeFilterStrings: "hH" is the default
     * "Last 30 Minutes", the others use the server's <n><unit> form (1H, 6H, 1D) or its day, week
     * and month codes dD, wW and mM.
     */
    private val timeFilterCodes = listOf("hH", "1H", "3H", "6H", "12H", "1D", "dD", "wW", "mM")

    /**
     * The period code and the label of the time filter at index; an index outside the list gives
     * the default "hH" and "Last 30 Minutes".
     */
    fun getHValuesAndTimeLabels(index: Int): Pair<String, String> =
        if (index in timeFilterCodes.indices) timeFilterCodes[index] to timeFilterStrings[index]
        else timeFilterCodes[0] to timeFilterStrings[0]

    val radioButtonUnselected = Color(0xFF999999)

    //Light grey color
    val RadioButtonUnselectedLight = Color(0xFFDDDDDD)

    val radioButtonSelected = Color(0xFF4789FF)
    val radioButtonUnselectedText = Color(0xFF555555)
    val radioButtonSelectedText = Color(0xFF007AFF)
    /**
     * This aliases radioButtonSelectedText, so changing that colour also changes the text-field
     * border.
     */
    val selectedTextFieldBorder = radioButtonSelectedText

    val insightUnselectedTabBgColor = Color(0xFF266FEB)
    /**
     * An alpha of 0x4D (77/255) gives white at about 30% opacity over the tab background.
     */
    val InsightSelectedTabBorderColor = Color(0x4DFFFFFF)

    val insightSelectedTabTextColor = Color(0xFF007AFF)
   /**
    * An alpha of 0xE5 (229/255) gives white at about 90% opacity.
    */
   val no_of_host_textColor= Color(0xE5FFFFFF)

    val Apdex_warning = Color(0x0D40BC7B)
    val Apdex_critical = Color(0x0D40BC7B)
    val Apdex_clear = Color(0x0D40BC7B)

    val colorWhite = Color(0xFFFFFFFF)
    val colorBlack = Color(0xFF000000)
    val textHintColor = Color(0xFF999999)
    val DashedGrey = Color(0xFFDDDDDD)
    val colorBg = Color(0xFFEFEFF4)

    val AvailabilityBoxBorderColor = Color(0xFF679AF1)

    val tintColor = Color(0xFF999999)
    val titleTextColor = Color(0xFF000000)
    val dividerColor = Color(0xFFDDE4EC)
    val percentageLineColor = Color(0xFFBFC8D3)
    val toolbarColor = Color(0xFF2979FF)

    //Resource usage colors
    val resourceUsageLimitExceedBorderColor = Color(0xFFD9110C)
    val resourceUsageLimitExceedBGColor = Color(0xFFFC5C58)
    val resourceUsageBorderColor = Color(0xFF19A7E0)
    val resourceUsageBGColor = Color(0xFF45C2F4)

    val resourceUsageGrayColor = Color(0xFFF0F0F0)

    val ProgressChartsGrayColor = Color(0xFFEFEFF4)
    val ProgressChartsRedColor = Color(0xFFF56555)
    val ProgressChartsOrangeColor = Color(0xFFFBAF55)
    val ProgressChartsBlueColor = Color(0xFF4588F0)
    val ProgressChartsPurpleColor = Color(0xFFBA84FC)

    val resourceUsageOrangeAlertColor = Color(0xFFFBAF55)
    val resourceUsageRedAlertColor = Color(0xFFFC5C58)

    val tabFilterSelectedBorderColor = Color(0xFF007AFF)
    val TabFilterUnSelectedBorderColor = Color(0xFFBFC8D3)

    /**
     * An alpha of 0x0D gives the selected-border blue at about 5% opacity, a faint tint behind the
     * selected filter.
     */
    val TabFilterSelectedBGColor = Color(0x0D007AFF)
    val TabFilterUnSelectedBGColor = Color(0xFFFFFFFF)

    val filterAlternateRowColor = Color(0xFFF7F8FC)

    val SeparatorGrayColor = Color(0xFFBBBBBB)
    val filterDividerColor = Color(0xFFDDE4EC)

    val FilterGotoTextColor = Color(0xFF1D1B20)
    val FilterGotoSelectedBgColor = Color(0xFFE5F2FF)
    val FilterAppliedBGColor  = Color(0xFFE6F2FF)

    /**
     * This is composable because colorResource resolves against the current composition's
     * resources. It cannot be called from non-UI code.
     */
    @Composable
    fun getColorForApdexIndexes(apdexText: String?): Color {
        // Matching is exact and case-sensitive. Null, unknown text or a different casing all fall
        // through to the warning colour.
        return when (apdexText) {
            "Satisfied" -> {
                colorResource(id = R.color.up_clear_stroke_color)
            }
            "Frustrated" -> {
                colorResource(id = R.color.down_critical_stroke_color)
            }
            else -> {
                colorResource(id = R.color.warning_stroke_color)
            }
        }
    }
}
