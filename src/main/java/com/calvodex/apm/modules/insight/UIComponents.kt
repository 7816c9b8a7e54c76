/*
 * Provides the small Compose building blocks of the insight and monitor group screens. They
 * include text helpers that round numbers and map time filter labels and codes through APMColors,
 * plus layout pieces such as loaders, dashed lines, the top bar, filter chips and error views. The
 * buttons and two-way switches each draw through one private composable. Filter sections keep
 * their own remembered choices, seed them from the applied filter the caller passes, and clear
 * them on every composition while resetClicked is true. They report each change through a
 * callback, so the caller owns the applied values and the reset flag. Many click handlers are
 * built by separate action objects given the state they need.
 */
package com.calvodex.apm.modules.insight

import android.content.Context
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.DropdownMenu
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.RangeSlider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.calvodex.apm.R
import com.calvodex.apm.modules.insight.filters.FilterAgentData
import com.calvodex.apm.modules.insight.model.HorizontalBarChartDataModel
import com.calvodex.apm.utils.APMColors
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.math.roundToInt

// Shared Compose pieces of the insight screens (list, filters, details) and of the monitor group
// screens that reuse them.

private val regularFont = FontFamily(Font(R.font.roboto_regular))
/**
 * Both font families are built once, when the file is loaded, and every composable here shares
 * them instead of making a FontFamily on each recomposition.
 */
private val mediumFont = FontFamily(Font(R.font.roboto_medium))

/** The three comparisons the response time and error filters offer; getSymbol reads the same. */
private val filterConditions = listOf("Less Than", "Greater Than", "Equal To")

/**
 * A centred spinner over the whole space while showLoader is true; false draws nothing, so a
 * caller can clear it by composing ShowLoader(false).
 */
@Composable
fun ShowLoader(showLoader: Boolean = true) {
    if (showLoader) {
        // fillMaxSize followed by wrapContentSize(Center) lets the indicator keep its default size
        // while sitting in the middle of whatever space the parent gives.
        CircularProgressIndicator(
            modifier = Modifier
                .fillMaxSize()
                .wrapContentSize(Alignment.Center),
            strokeWidth = 4.dp,
            color = APMColors.radioButtonSelectedText
        )
    }
}

/**
 * The number rounded to at most two decimals ("182.456" gives "182.46", "9400" stays "9400");
 * null when the text is null or not a number.
 */
fun RoundValueOf(value: String?): String? =
    value?.toDoubleOrNull()?.let { DecimalFormat("#.##", DecimalFormatSymbols(Locale.US)).format(it) }

/** Label -> period code of the time filter; an unknown label gives the default "hH". */
fun getTimeFilterValue(text: String): String =
    APMColors.getHValuesAndTimeLabels(APMColors.timeFilterStrings.indexOf(text)).first

/** Period code -> label of the time filter; an unknown code gives "Last 30 Minutes". */
fun getStringForTimeValue(timePeriod: String): String =
    (APMColors.timeFilterStrings.indices).map { APMColors.getHValuesAndTimeLabels(it) }
        .firstOrNull { it.first == timePeriod }?.second ?: APMColors.getHValuesAndTimeLabels(0).second

/**
 * The period code for a selection, which may hold a label ("Last 6 Hours" gives "6H") or already
 * a code (kept as it is).
 */
fun getTimePeriodOnSelection(selected: String): String =
    if (APMColors.timeFilterStrings.contains(selected)) getTimeFilterValue(selected) else getTimeFilterValue(getStringForTimeValue(selected))

/** The drawable of an agent type ("JAVA", "nodejs", …); unknown types get the Java icon. */
fun getIconForAgentType(agentType: String): Int = when (agentType.lowercase(Locale.ROOT)) {
    "ruby" -> R.drawable.ic_insight_ruby
    "dotnet" -> R.drawable.ic_insight_agent_dotnet
    "nodejs", "node" -> R.drawable.ic_insight_node
    "php" -> R.drawable.ic_insight_linux_php
    "php_window", "php_windows" -> R.drawable.ic_insight_windows_php
    "netcore", "dotnetcore" -> R.drawable.ic_insight_net_core
    "python" -> R.drawable.ic_insight_python
    else -> R.drawable.ic_insight_agent_java
}

/** Text field colours of the insight search boxes: no fill and no underline, a blue cursor. */
@Composable
fun getAppTextInputColors(): TextFieldColors = TextFieldDefaults.colors(
    focusedContainerColor = Color.Transparent,
    unfocusedContainerColor = Color.Transparent,
    disabledContainerColor = Color.Transparent,
    focusedIndicatorColor = Color.Transparent,
    unfocusedIndicatorColor = Color.Transparent,
    disabledIndicatorColor = Color.Transparent,
    cursorColor = APMColors.radioButtonSelectedText,
    focusedTextColor = APMColors.titleTextColor,
    unfocusedTextColor = APMColors.titleTextColor
)

/** The menu button of the preview app bar only logs the press. */
fun actionButtonPressed() {
    // Only writes an info line with the fixed tag "Tag"; nothing else happens.
    Log.i("Tag", "Action button pressed")
}

/** Title of one filter section. */
@Composable
fun EachFilterTitle(title: String, topPadding: Dp, bottomPadding: Dp) {
    Text(
        text = title,
        modifier = Modifier.padding(top = topPadding, bottom = bottomPadding),
        style = TextStyle(
            color = APMColors.titleTextColor,
            fontSize = 16.sp,
            fontWeight = FontWeight(500),
            fontFamily = mediumFont
        )
    )
}

/** A dashed line across the width; lineHeight is the dash length and gapHeight the gap. */
@Composable
fun DashedHorizontalLine(
    lineHeight: Dp = 8.dp,
    gapHeight: Dp = 4.dp,
    startPadding: Dp = 0.dp,
    endPadding: Dp = 0.dp
) {
    // The canvas is 1 dp tall and the line runs through its vertical middle. The dash effect
    // alternates lineHeight of stroke with gapHeight of space, both turned into pixels inside the
    // draw scope. With the defaults at density 2, that gives 16 px dashes and 8 px gaps.
    Canvas(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = startPadding, end = endPadding)
            .height(1.dp)
    ) {
        drawLine(
            color = APMColors.dividerColor,
            start = Offset(0f, size.height / 2),
            end = Offset(size.width, size.height / 2),
            strokeWidth = 1.dp.toPx(),
            pathEffect = PathEffect.dashPathEffect(floatArrayOf(lineHeight.toPx(), gapHeight.toPx()))
        )
    }
}

/** A dashed line down the height; lineHeight is the dash length and gapHeight the gap. */
@Composable
fun DashedVerticalLine(lineHeight: Dp = 8.dp, gapHeight: Dp = 4.dp) {
    // This is the horizontal line turned by 90 degrees: a 1 dp wide canvas fills the parent's
    // height, and the line runs down its horizontal middle.
    Canvas(
        modifier = Modifier
            .fillMaxHeight()
            .width(1.dp)
    ) {
        drawLine(
            color = APMColors.dividerColor,
            start = Offset(size.width / 2, 0f),
            end = Offset(size.width / 2, size.height),
            strokeWidth = 1.dp.toPx(),
            pathEffect = PathEffect.dashPathEffect(floatArrayOf(lineHeight.toPx(), gapHeight.toPx()))
        )
    }
}

/**
 * The blue bar on top of the insight screens: the drawer (or back) icon, the title, the time
 * option that opens the time chooser, and with showHelpItTab a menu whose one item suspends a
 * managed monitor or activates an unmanaged one.
 */
@Composable
fun CustomActionBar(
    title: String,
    showDrawer: Boolean,
    showHelpItTab: Boolean,
    activity: AppCompatActivity?,
    drawerLayout: DrawerLayout?,
    firstOption: String,
    isManaged: Boolean = true,
    onFirstOptionClick: () -> Unit,
    onMoreIconClick: () -> Unit = CustomActionBarNoOp,
    onSearchClick: () -> Unit = CustomActionBarNoOp
) {
    // Holds whether the more-options menu is open. It is kept per bar and handed to the more
    // icon's click handler and to the menu's dismiss handler.
    val isActionDropDownExpanded = remember { mutableStateOf(false) }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .background(APMColors.toolbarColor),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The 48 dp box is the touch target of the leading icon. With showDrawer its click handler
        // is built from the activity and the drawer, and otherwise from the activity alone; the
        // icon drawn inside follows the same flag.
        Box(
            modifier = Modifier
                .padding(start = 4.dp)
                .size(48.dp)
                .clickable(
                    onClick = if (showDrawer) CustomActionBarDrawerOpen(activity, drawerLayout)
                    else CustomActionBarBackClick(activity)
                ),
            contentAlignment = Alignment.Center
        ) {
            if (showDrawer) `ComposableSingletons$UIComponentsKt`.hamburgerIcon()
            else `ComposableSingletons$UIComponentsKt`.backIcon()
        }
        // weight(1f) gives the title all the width left after the icon and the optional items, so
        // a long title ends in an ellipsis instead of pushing them off the bar.
        Text(
            text = title,
            modifier = Modifier
                .weight(1f)
                .padding(start = 16.dp),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = TextStyle(color = APMColors.colorWhite, fontSize = 20.sp, fontWeight = FontWeight(500), fontFamily = mediumFont)
        )
        // An empty firstOption hides the whole time option, icon included; onFirstOptionClick is
        // wrapped in a handler object rather than passed straight to clickable.
        if (firstOption.isNotEmpty()) {
            Row(
                modifier = Modifier
                    .clip(RoundedCornerShape(4.dp))
                    .clickable(onClick = CustomActionBarIconClick(onFirstOptionClick))
                    .padding(horizontal = 8.dp, vertical = 6.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(id = R.drawable.time_icon),
                    contentDescription = "Time filter",
                    modifier = Modifier.size(20.dp),
                    contentScale = ContentScale.Fit
                )
                Spacer(modifier = Modifier.width(6.dp))
                Text(
                    text = firstOption,
                    maxLines = 1,
                    style = TextStyle(color = APMColors.colorWhite, fontSize = 14.sp, fontWeight = FontWeight(400), fontFamily = regularFont)
                )
            }
        }
        // The menu is anchored to the Box that holds the more icon, so it drops from that icon.
        // Without showHelpItTab, an 8 dp spacer keeps a gap at the end of the bar.
        if (showHelpItTab) {
            Box {
                Image(
                    painter = painterResource(id = R.drawable.help_more),
                    contentDescription = "More options",
                    modifier = Modifier
                        .size(48.dp)
                        .clickable(onClick = CustomActionBarDropdownOpen(isActionDropDownExpanded))
                        .padding(12.dp),
                    contentScale = ContentScale.Fit
                )
                DropdownMenu(
                    expanded = isActionDropDownExpanded.value,
                    onDismissRequest = CustomActionBarDropdownClose(isActionDropDownExpanded)
                ) {
                    // The menu's items are composed by a helper given onMoreIconClick, the
                    // expanded state and isManaged, and that helper is invoked with the menu's
                    // ColumnScope.
                    CustomActionBarDropdownContent(onMoreIconClick, isActionDropDownExpanded, isManaged).invoke(this)
                }
            }
        } else {
            Spacer(modifier = Modifier.width(8.dp))
        }
    }
}

/** One pill of the Applications / Instances switch; the selected pill is white with blue text. */
@Composable
fun ShapeBackgroundText(text: String, selectedDrawable: Shape, isSelected: Boolean, onClick: () -> Unit) {
    // The same shape clips the tap ripple and paints the white fill, so the selected pill and its
    // touch feedback share one rounded outline.
    Box(
        modifier = Modifier
            .clip(selectedDrawable)
            .background(if (isSelected) APMColors.colorWhite else Color.Transparent, selectedDrawable)
            .clickable(onClick = onClick)
            .padding(horizontal = 20.dp, vertical = 7.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            style = TextStyle(
                color = if (isSelected) APMColors.insightSelectedTabTextColor else APMColors.colorWhite,
                fontSize = 14.sp,
                fontWeight = FontWeight(500),
                fontFamily = mediumFont
            )
        )
    }
}

/**
 * One applied-filter chip with a close icon; the close icon (or, with swipeTheChip, a sideways
 * swipe) calls onDismiss.
 */
@Composable
fun CommonAppliedFilterUI(swipeTheChip: Boolean, filterText: String, onDismiss: () -> Unit) {
    // Holds the sum of horizontal drag, in pixels, for the current gesture; it goes back to 0 at
    // every drag end, whether or not the chip was dismissed.
    val dragged = remember { mutableStateOf(0f) }
    Row(
        modifier = Modifier
            .padding(end = 8.dp)
            .background(APMColors.FilterAppliedBGColor, RoundedCornerShape(16.dp))
            .border(1.dp, APMColors.tabFilterSelectedBorderColor, RoundedCornerShape(16.dp))
            .then(
                if (swipeTheChip) Modifier.pointerInput(Unit) {
                    // A swipe dismisses only when the total movement passes 48 dp in either
                    // direction. At density 3 that is 144 px, so a 100 px drag leaves the chip and
                    // a -150 px drag removes it.
                    detectHorizontalDragGestures(
                        onDragEnd = {
                            if (kotlin.math.abs(dragged.value) > 48.dp.toPx()) onDismiss()
                            dragged.value = 0f
                        },
                        onHorizontalDrag = { _, amount -> dragged.value += amount }
                    )
                } else Modifier
            )
            .padding(start = 12.dp, top = 6.dp, end = 6.dp, bottom = 6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = filterText,
            maxLines = 1,
            style = TextStyle(color = APMColors.tabFilterSelectedBorderColor, fontSize = 13.sp, fontWeight = FontWeight(400), fontFamily = regularFont)
        )
        Spacer(modifier = Modifier.width(6.dp))
        // The close icon stays tappable even when swiping is on, and both ways call the same
        // onDismiss.
        Image(
            painter = painterResource(id = R.drawable.ic_apm_insight_bottom_sheet_close),
            contentDescription = "Remove filter",
            modifier = Modifier
                .size(18.dp)
                .clickable(onClick = onDismiss),
            contentScale = ContentScale.Fit
        )
    }
}

/** An applied-filter chip closed only by its close icon. */
@Composable
fun CommonAppliedFilterUI(onClose: () -> Unit, filterName: String) {
    // The short form always turns swiping off.
    CommonAppliedFilterUI(swipeTheChip = false, filterText = filterName, onDismiss = onClose)
}

/** A message with a Retry button under it, centred in the space given. */
@Composable
fun CommonErrorView(message: String = "Error Occurred", onRetryClick: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 15.dp, vertical = 40.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = message,
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(bottom = 20.dp),
            style = TextStyle(color = APMColors.titleTextColor, fontSize = 15.sp, fontWeight = FontWeight.Normal, fontFamily = regularFont)
        )
        // The button's label is the shared whiteRetryLabel content, and the button is filled with
        // the filter border blue.
        Button(
            onClick = onRetryClick,
            shape = RoundedCornerShape(4.dp),
            colors = ButtonDefaults.buttonColors(containerColor = APMColors.tabFilterSelectedBorderColor),
            content = `ComposableSingletons$UIComponentsKt`.whiteRetryLabel
        )
    }
}

/**
 * The details screen's explanation card: a title, an optional subtitle, a heading over a list of
 * reasons and, when retry is set, an Activate button that calls onClick.
 */
@Composable
fun ErrorView(
    title: String,
    subtitle: String?,
    heading: String,
    reasons: List<String>,
    retry: Boolean,
    modifier: Modifier,
    onClick: () -> Unit
) {
    // The first padding leaves a 5 by 3 dp margin outside the white rounded card, and the second
    // insets the text 20 dp inside it. Swapping the two paddings would paint the fill under the
    // margin as well.
    Column(
        modifier = modifier
            .padding(horizontal = 5.dp, vertical = 3.dp)
            .background(APMColors.colorWhite, RoundedCornerShape(12.dp))
            .padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = title,
            style = TextStyle(color = APMColors.titleTextColor, fontSize = 17.sp, fontWeight = FontWeight(500), fontFamily = mediumFont)
        )
        // A null or empty subtitle is skipped, while the heading is skipped when it is blank, so a
        // heading made only of spaces is also hidden.
        if (!subtitle.isNullOrEmpty()) {
            Text(
                text = subtitle,
                modifier = Modifier.padding(top = 6.dp),
                style = TextStyle(color = APMColors.radioButtonUnselectedText, fontSize = 14.sp, fontWeight = FontWeight(400), fontFamily = regularFont)
            )
        }
        if (heading.isNotBlank()) {
            Text(
                text = heading,
                modifier = Modifier.padding(top = 16.dp, bottom = 6.dp),
                style = TextStyle(color = APMColors.titleTextColor, fontSize = 15.sp, fontWeight = FontWeight(500), fontFamily = mediumFont)
            )
        }
        // Each reason becomes its own line, prefixed with a bullet and two spaces; an empty list
        // adds nothing.
        reasons.forEach { reason ->
            Text(
                text = "\u2022  $reason",
                modifier = Modifier.padding(top = 6.dp),
                style = TextStyle(color = APMColors.radioButtonUnselectedText, fontSize = 14.sp, fontWeight = FontWeight(400), fontFamily = regularFont)
            )
        }
        // The Activate button appears only with retry, and its label is the shared activateLabel
        // content.
        if (retry) {
            TextButton(
                onClick = onClick,
                modifier = Modifier.padding(top = 16.dp),
                content = `ComposableSingletons$UIComponentsKt`.activateLabel
            )
        }
    }
}

/**
 * The details screen when nothing could be loaded: the agent icon and the monitor name, the
 * message, and a Retry button.
 */
@Composable
fun ErrorViewFullScreen(
    agentType: String,
    displayName: String,
    errorText: String = "No data available",
    modifier: Modifier = Modifier,
    retryClicked: () -> Unit
) {
    // The caller's modifier carries the size; this column only adds the white background.
    Column(
        modifier = modifier.background(APMColors.colorWhite),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(15.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon comes from getIconForAgentType, so an unknown agent type shows the Java
            // icon.
            Image(
                painter = painterResource(id = getIconForAgentType(agentType)),
                contentDescription = agentType,
                modifier = Modifier.size(24.dp),
                contentScale = ContentScale.Fit
            )
            Text(
                text = displayName,
                modifier = Modifier.padding(start = 8.dp),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = TextStyle(color = APMColors.titleTextColor, fontSize = 16.sp, fontWeight = FontWeight(500), fontFamily = mediumFont)
            )
        }
        Text(
            text = errorText,
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(start = 15.dp, top = 160.dp, end = 15.dp, bottom = 20.dp),
            style = TextStyle(color = APMColors.titleTextColor, fontSize = 15.sp, fontWeight = FontWeight.Normal, fontFamily = regularFont)
        )
        // The retry tap goes through ErrorViewFullScreenRetryAction, which is built around
        // retryClicked.
        TextButton(
            onClick = ErrorViewFullScreenRetryAction(retryClicked),
            content = `ComposableSingletons$UIComponentsKt`.tabColorRetryLabel
        )
    }
}

/** The button row at the foot of a sheet or form. */
@Composable
private fun PrimaryActionButton(
    text: String,
    enabled: Boolean,
    showLoader: Boolean,
    horizontalPadding: Dp,
    fillWidth: Boolean,
    onClick: () -> Unit
) {
    // All three ApplyButtons overloads draw through this row. The button is aligned to the end,
    // and with fillWidth it spans the row between the side paddings.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = horizontalPadding, vertical = 10.dp),
        horizontalArrangement = Arrangement.End
    ) {
        // A shown loader disables the button whatever enabled says. With enabled true and
        // showLoader true, the button is disabled and shows the spinner; with enabled true and
        // showLoader false, it is enabled and shows its text.
        Button(
            onClick = onClick,
            enabled = enabled && !showLoader,
            modifier = if (fillWidth) Modifier
                .fillMaxWidth()
                .height(48.dp) else Modifier.height(48.dp),
            shape = RoundedCornerShape(4.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = APMColors.tabFilterSelectedBorderColor,
                contentColor = APMColors.colorWhite,
                disabledContainerColor = APMColors.TabFilterUnSelectedBorderColor,
                disabledContentColor = APMColors.colorWhite
            )
        ) {
            if (showLoader) {
                CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp, color = APMColors.colorWhite)
            } else {
                Text(
                    text = text,
                    style = TextStyle(fontSize = 15.sp, fontWeight = FontWeight(500), fontFamily = mediumFont)
                )
            }
        }
    }
}

/** The sheet's one action button (Associate, Dissociate or Delete), enabled by isApplyEnabled. */
@Composable
fun ApplyButtons(cancelAPMButtonText: String, isApplyEnabled: Boolean, onCancelAPMButtonClicked: () -> Unit) {
    // Here the label is trimmed, the loader is never shown and the button always spans the width.
    PrimaryActionButton(cancelAPMButtonText.trim(), isApplyEnabled, false, 15.dp, true, onCancelAPMButtonClicked)
}

/** The done button of a multi-choice sheet; alone it spans the width. */
@Composable
fun ApplyButtons(
    isLeftButtonEnabled: Boolean,
    isLeftButtonTitle: String,
    showOnlyLeftOption: Boolean,
    onMultiGroupDoneClicked: () -> Unit
) {
    // showOnlyLeftOption decides the width: true spans the row, while false keeps the button at
    // its content width at the end.
    PrimaryActionButton(isLeftButtonTitle, isLeftButtonEnabled, false, 15.dp, showOnlyLeftOption, onMultiGroupDoneClicked)
}

/** A form's primary button; showLoader swaps its label for a spinner and blocks taps. */
@Composable
fun ApplyButtons(
    showLoader: Boolean,
    showOnlyPrimary: Boolean,
    primaryButtonText: String,
    isActive: Boolean,
    primaryFRQStateFlow: Dp,
    primaryOnClick: () -> Unit
) {
    // primaryFRQStateFlow is used as the row's horizontal padding.
    PrimaryActionButton(primaryButtonText, isActive, showLoader, primaryFRQStateFlow, showOnlyPrimary, primaryOnClick)
}

/** One button of the filter screen's foot: outlined, or filled blue. */
@Composable
private fun FilterFootButton(text: String, filled: Boolean, modifier: Modifier, onClick: () -> Unit) {
    // One style serves both kinds of button: white text on the filled one and blue text on the
    // outlined one.
    val style = TextStyle(
        color = if (filled) APMColors.colorWhite else APMColors.tabFilterSelectedBorderColor,
        fontSize = 15.sp,
        fontWeight = FontWeight(500),
        fontFamily = mediumFont
    )
    if (filled) {
        Button(
            onClick = onClick,
            modifier = modifier.height(48.dp),
            shape = RoundedCornerShape(4.dp),
            colors = ButtonDefaults.buttonColors(containerColor = APMColors.tabFilterSelectedBorderColor)
        ) { Text(text = text, style = style) }
    } else {
        OutlinedButton(
            onClick = onClick,
            modifier = modifier.height(48.dp),
            shape = RoundedCornerShape(4.dp)
        ) { Text(text = text, style = style) }
    }
}

/** RESET and APPLY at the foot of the filter screen. */
@Composable
fun ApplyResetButtons(onResetClick: () -> Unit, onApplyClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 15.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(15.dp)
    ) {
        // Both buttons take weight 1f, so they split the row evenly around the 15 dp gap; each
        // callback is wrapped in its own handler object.
        FilterFootButton("RESET", false, Modifier.weight(1f), ResetButtonsResetClick(onResetClick))
        FilterFootButton("APPLY", true, Modifier.weight(1f), ResetButtonsApplyClick(onApplyClick))
    }
}

/** Two boxes side by side, the selected one outlined in blue. */
@Composable
private fun TwoBoxes(
    leftText: String,
    rightText: String,
    leftSelected: Boolean?,
    itemHeight: Dp,
    marginTop: Dp,
    applyBorder: Boolean,
    onLeftClick: () -> Unit,
    onRightClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 15.dp, top = marginTop, end = 15.dp, bottom = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // The Boolean? drives both boxes: true selects the left box, false the right, and null
        // selects neither, which is how the Trend/Split-Up switch starts. A border is drawn when
        // applyBorder is set or the box is selected, blue when selected and grey otherwise. The
        // index then picks the left or the right click handler.
        listOf(leftText to (leftSelected == true), rightText to (leftSelected == false)).forEachIndexed { index, (text, selected) ->
            Box(
                modifier = Modifier
                    .weight(1f)
                    .height(itemHeight)
                    .clip(RoundedCornerShape(8.dp))
                    .background(if (selected) APMColors.TabFilterSelectedBGColor else APMColors.TabFilterUnSelectedBGColor)
                    .then(
                        if (applyBorder || selected) Modifier.border(
                            1.dp,
                            if (selected) APMColors.tabFilterSelectedBorderColor else APMColors.TabFilterUnSelectedBorderColor,
                            RoundedCornerShape(8.dp)
                        ) else Modifier
                    )
                    .clickable(onClick = if (index == 0) onLeftClick else onRightClick),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = text,
                    textAlign = TextAlign.Center,
                    style = TextStyle(
                        color = if (selected) APMColors.tabFilterSelectedBorderColor else APMColors.titleTextColor,
                        fontSize = 14.sp,
                        fontWeight = FontWeight(if (selected) 500 else 400),
                        fontFamily = if (selected) mediumFont else regularFont
                    )
                )
            }
        }
    }
}

/** The response time card's switch between the trend line and the split-up bars. */
@Composable
fun RowOfBoxes(hBarGraphClickAction: () -> Unit, lineGraphClickAction: () -> Unit) {
    // Starts as null, so neither Trend nor Split-Up is highlighted until the first tap; each tap
    // sets the state before it calls the caller's action.
    val leftSelected = remember { mutableStateOf<Boolean?>(null) }
    TwoBoxes(
        "Trend", "Split-Up", leftSelected.value, 44.dp, 0.dp, true,
        { leftSelected.value = true; lineGraphClickAction() },
        { leftSelected.value = false; hBarGraphClickAction() }
    )
}

/** A two-way switch in a sheet's title row; setLeftSelected picks the box selected first. */
@Composable
fun RowOfBoxes(
    leftText: String?,
    rightText: String?,
    setLeftSelected: Boolean,
    onLeftTextClicked: () -> Unit,
    onRightTextClicked: () -> Unit
) {
    // Keyed on setLeftSelected: when the caller passes a different value, the state is rebuilt
    // from it and any local tap is dropped, while the same value keeps the tapped choice.
    val leftSelected = remember(setLeftSelected) { mutableStateOf(setLeftSelected) }
    TwoBoxes(
        leftText ?: "", rightText ?: "", leftSelected.value, 36.dp, 0.dp, true,
        { leftSelected.value = true; onLeftTextClicked() },
        { leftSelected.value = false; onRightTextClicked() }
    )
}

/** A choice between two boxes, the first selected at start. */
@Composable
fun RowOfBoxes(
    text1: String,
    text2: String,
    desiredItemHeight: Dp,
    marginTop: Dp,
    applyBorder: Boolean,
    onBox1Click: () -> Unit,
    onBox2Click: () -> Unit
) {
    // Always starts on the first box and is never re-seeded from outside; the caller learns the
    // choice only through the two click callbacks.
    val leftSelected = remember { mutableStateOf(true) }
    TwoBoxes(
        text1, text2, leftSelected.value, desiredItemHeight, marginTop, applyBorder,
        { leftSelected.value = true; onBox1Click() },
        { leftSelected.value = false; onBox2Click() }
    )
}

/**
 * A bordered search field with a search icon and, once something is typed, a clear icon that
 * empties it and calls onCrossClicked. isSearch focuses it at start.
 */
@Composable
fun SearchBox(
    modifier: Modifier = Modifier,
    isSearch: Boolean,
    onSearchTextChanged: (String) -> Unit,
    onCrossClicked: () -> Unit
) {
    // The query lives here, not in the caller, which sees it only through onSearchTextChanged;
    // each SearchBox keeps its own text.
    val text = remember { mutableStateOf("") }
    val focusRequester = remember { FocusRequester() }
    Row(
        modifier = modifier
            .border(1.dp, APMColors.TabFilterUnSelectedBorderColor, RoundedCornerShape(8.dp))
            .background(APMColors.colorWhite, RoundedCornerShape(8.dp))
            .padding(horizontal = 5.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(id = R.drawable.search_black_24dp),
            contentDescription = "Search",
            modifier = Modifier.size(24.dp),
            contentScale = ContentScale.Fit
        )
        // Each keystroke stores the text and reports it, so the caller filters on every change.
        // ImeAction.Search only sets the key's icon, since no keyboard actions are given.
        TextField(
            value = text.value,
            onValueChange = {
                text.value = it
                onSearchTextChanged(it)
            },
            modifier = Modifier
                .weight(1f)
                .focusRequester(focusRequester),
            singleLine = true,
            textStyle = TextStyle(color = APMColors.titleTextColor, fontSize = 15.sp, fontWeight = FontWeight(400), fontFamily = regularFont),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            colors = getAppTextInputColors()
        )
        // The clear icon shows only while there is text. It empties the field, then reports "",
        // and only then calls onCrossClicked, so a caller that reacts to the cross has already
        // received the empty query.
        if (text.value.isNotEmpty()) {
            IconButton(
                onClick = {
                    text.value = ""
                    onSearchTextChanged("")
                    onCrossClicked()
                },
                content = `ComposableSingletons$UIComponentsKt`.clearIcon
            )
        }
    }
    // The effect is keyed on Unit, so focus is requested once each time isSearch turns true here,
    // not on every recomposition.
    if (isSearch) {
        LaunchedEffect(Unit) { focusRequester.requestFocus() }
    }
}

/** The search field of a sheet; with isTimelineViewVisible a time icon beside it calls onTimelineClick. */
@Composable
fun SearchBox(
    modifier: Modifier = Modifier,
    isTimelineViewVisible: Boolean,
    onSearchEntered: (String) -> Unit,
    enableSearchBox: Boolean,
    onTimelineClick: () -> Unit
) {
    // weight(1f) gives the field all the width left beside the optional time icon. The inner cross
    // adds nothing, because clearing already reports "" through onSearchEntered.
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        SearchBox(modifier = Modifier.weight(1f), isSearch = enableSearchBox, onSearchTextChanged = onSearchEntered, onCrossClicked = {})
        if (isTimelineViewVisible) {
            Image(
                painter = painterResource(id = R.drawable.time_icon),
                contentDescription = "Timeline",
                modifier = Modifier
                    .padding(start = 10.dp)
                    .size(24.dp)
                    .clickable(onClick = onTimelineClick),
                contentScale = ContentScale.Fit
            )
        }
    }
}

/** The search field of a chooser; a cleared query also calls setFiltersAsBadges. */
@Composable
fun SearchBox(
    addFilterBadgeAndSortChip: Boolean,
    modifier: Modifier = Modifier,
    enableSearchActionBtn: Boolean,
    onQueryChange: (String) -> Unit,
    setFiltersAsBadges: () -> Unit
) {
    // Delegates to the first SearchBox; a cleared query calls setFiltersAsBadges only when
    // addFilterBadgeAndSortChip is true.
    SearchBox(
        modifier = modifier,
        isSearch = enableSearchActionBtn,
        onSearchTextChanged = onQueryChange,
        onCrossClicked = { if (addFilterBadgeAndSortChip) setFiltersAsBadges() }
    )
}

/**
 * An outlined text field with a floating label: the group name (label1 picks the subgroup
 * wording) or, with descriptionBox, a multi-line description. Each change reports whether the
 * field is filled; the keyboard's Done hands the text to onButtonClick.
 */
@Composable
fun TextInputWithFloatingLabel(
    context: Context,
    label1: Boolean = false,
    descriptionBox: Boolean = false,
    paddingLeft: Dp,
    onButtonClick: (String) -> Unit,
    onTextChange: (Boolean, String) -> Unit
) {
    // The field owns its text, which starts empty each time it enters composition; callers learn
    // it only through onTextChange and onButtonClick.
    val text = remember { mutableStateOf("") }
    // descriptionBox takes precedence over label1, so with both true the field shows the
    // description label.
    val label = when {
        descriptionBox -> context.getString(R.string.insight_description_label)
        label1 -> context.getString(R.string.insight_subgroup_name_label)
        else -> context.getString(R.string.insight_group_name_label)
    }
    // onTextChange gets (filled, text), where filled means isNotBlank, so "  " reports false and
    // "a" reports true. A description box allows several lines and shows at least 3.
    OutlinedTextField(
        value = text.value,
        onValueChange = {
            text.value = it
            onTextChange(it.isNotBlank(), it)
        },
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = paddingLeft, end = 15.dp, top = 8.dp),
        label = { Text(label, style = TextStyle(fontFamily = regularFont)) },
        singleLine = !descriptionBox,
        minLines = if (descriptionBox) 3 else 1,
        textStyle = TextStyle(color = APMColors.titleTextColor, fontSize = 15.sp, fontFamily = regularFont),
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions(onDone = { onButtonClick(text.value) }),
        trailingIcon = if (text.value.isNotEmpty()) {
            {
                // The clear icon exists only while the text is not empty, and its handler is given
                // onTextChange and the text state.
                IconButton(onClick = ClearTextAction(onTextChange, text), content = `ComposableSingletons$UIComponentsKt`.clearTextIcon)
            }
        } else null
    )
}

/** A small selectable chip of the filter screen. */
@Composable
private fun FilterChoiceChip(text: String, selected: Boolean, onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .padding(end = 8.dp, bottom = 8.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(if (selected) APMColors.TabFilterSelectedBGColor else APMColors.TabFilterUnSelectedBGColor)
            .border(
                1.dp,
                if (selected) APMColors.tabFilterSelectedBorderColor else APMColors.TabFilterUnSelectedBorderColor,
                RoundedCornerShape(16.dp)
            )
            .clickable(onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 7.dp)
    ) {
        Text(
            text = text,
            style = TextStyle(
                color = if (selected) APMColors.tabFilterSelectedBorderColor else APMColors.titleTextColor,
                fontSize = 14.sp,
                fontWeight = FontWeight(400),
                fontFamily = regularFont
            )
        )
    }
}

/**
 * The apdex section of the filter screen: a range slider over 0 to 1 in steps of 0.05. Each move
 * reports the new ends, rounded to two decimals; a reset puts back the full range.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RangeSliderExampleNew(
    resetClicked: Boolean,
    sliderValues: MutableState<ClosedFloatingPointRange<Float>>,
    onApdexRangeChange: (Float, Float) -> Unit
) {
    // While resetClicked is true, each composition writes 0..1 back into the caller's state, so
    // the slider keeps returning to the full range until the caller passes false.
    if (resetClicked) sliderValues.value = 0f..1f
    Column(
        modifier = Modifier.padding(start = 15.dp, top = 20.dp, end = 15.dp, bottom = 25.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            EachFilterTitle("Apdex Score", 0.dp, 0.dp)
            Spacer(modifier = Modifier.weight(1f))
            // Both ends are shown through RoundValueOf: 0.25..0.9 shows "0.25 - 0.9", and 0..1
            // shows "0 - 1".
            Text(
                text = "${RoundValueOf(sliderValues.value.start.toString())} - ${RoundValueOf(sliderValues.value.endInclusive.toString())}",
                style = TextStyle(color = APMColors.radioButtonUnselectedText, fontSize = 14.sp, fontFamily = regularFont)
            )
        }
        // steps = 19 places 19 stops between 0 and 1, giving 21 positions 0.05 apart. The ends are
        // still rounded to two decimals to drop float noise: 0.35000002 times 100 is 35.000002,
        // which rounds to 35 and becomes 0.35 over 100f.
        RangeSlider(
            value = sliderValues.value,
            onValueChange = {
                val start = (it.start * 100).roundToInt() / 100f
                val end = (it.endInclusive * 100).roundToInt() / 100f
                sliderValues.value = start..end
                onApdexRangeChange(start, end)
            },
            modifier = Modifier
                .fillMaxWidth()
                .semantics { contentDescription = "Apdex range" },
            valueRange = 0f..1f,
            steps = 19,
            colors = SliderDefaults.colors(
                thumbColor = APMColors.tabFilterSelectedBorderColor,
                activeTrackColor = APMColors.tabFilterSelectedBorderColor,
                inactiveTrackColor = APMColors.TabFilterUnSelectedBorderColor
            )
        )
    }
}

/** Keeps a filter section's condition and value, taking the applied ones when they come and
 *  clearing both on reset. */
@Composable
private fun rememberConditionAndValue(applied: Pair<String, String>, resetClicked: Boolean): Pair<MutableState<String>, MutableState<String>> {
    // Both values are seeded, trimmed, from the applied filter on the first composition only;
    // applied filters that arrive later come through the effect below.
    val keySelected = remember { mutableStateOf(applied.first.trim()) }
    val valueEntered = remember { mutableStateOf(applied.second.trim()) }
    // Runs again whenever the applied pair changes. An applied pair with a blank condition leaves
    // the current values alone, so an empty applied filter does not wipe what the user picked.
    LaunchedEffect(applied) {
        if (applied.first.isNotBlank()) {
            keySelected.value = applied.first
            valueEntered.value = applied.second.trim()
        }
    }
    // A reset empties both values on each composition while resetClicked is true, leaving no chip
    // chosen and an empty value.
    if (resetClicked) {
        keySelected.value = ""
        valueEntered.value = ""
    }
    return keySelected to valueEntered
}

/**
 * The average response time section: Less Than, Greater Than or Equal To, and a value in ms.
 * Each change reports the condition and the value; the clear icon empties the value.
 */
@Composable
fun filterAvgResponseTime(
    resetClicked: Boolean,
    appliedFilterValue: Pair<String, String>,
    onAvgResponseTimeChanged: (String, String) -> Unit
) {
    // The condition and the value come from the shared helper, so applied filters and resets
    // behave the same here as in the error section.
    val (keySelected, textEntered) = rememberConditionAndValue(appliedFilterValue, resetClicked)
    val isTyping = remember { mutableStateOf(false) }
    Column(
        modifier = Modifier.padding(start = 15.dp, top = 10.dp, end = 15.dp, bottom = 25.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        EachFilterTitle("Avg. Response Time", 0.dp, 10.dp)
        Row {
            // A chip tap stores that condition and reports it with the current value. Tapping the
            // chosen chip again keeps it selected rather than clearing it.
            filterConditions.forEach { condition ->
                FilterChoiceChip(condition, keySelected.value == condition) {
                    keySelected.value = condition
                    onAvgResponseTimeChanged(keySelected.value, textEntered.value)
                }
            }
        }
        // Only digits and dots survive typing, so "12a.5ms" becomes "12.5". The filtered text is
        // stored and reported with the current condition, which is still empty if no chip has been
        // tapped.
        OutlinedTextField(
            value = textEntered.value,
            onValueChange = { entered ->
                textEntered.value = entered.filter { it.isDigit() || it == '.' }
                isTyping.value = true
                onAvgResponseTimeChanged(keySelected.value, textEntered.value)
            },
            modifier = Modifier
                .fillMaxWidth()
                .semantics { contentDescription = "Response time value" },
            singleLine = true,
            placeholder = `ComposableSingletons$UIComponentsKt`.millisecondsPlaceholder,
            textStyle = TextStyle(color = APMColors.titleTextColor, fontSize = 16.sp, fontFamily = regularFont),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done),
            trailingIcon = if (textEntered.value.isNotEmpty()) {
                {
                    // The clear handler gets the callback and all three states of this section.
                    IconButton(
                        onClick = FilterAvgResponseTimeClearAction(onAvgResponseTimeChanged, textEntered, keySelected, isTyping),
                        content = `ComposableSingletons$UIComponentsKt`.clearTextIcon
                    )
                }
            } else null
        )
    }
}

/**
 * The error section: a condition and a count picked on a slider from 0 to 100, drawn as a line
 * with a round thumb that follows the finger.
 */
@Composable
fun SliderAdvancedExample(
    errorAppliedFilterValue: Pair<String, String>,
    resetClicked: Boolean,
    onErrorChanged: (String, String) -> Unit
) {
    // The count is kept as text, like the response time value, so it can be blank. It is read as a
    // float and rounded wherever it is shown or reported, and a blank reads as 0.
    val (keySelected, valueEntered) = rememberConditionAndValue(errorAppliedFilterValue, resetClicked)
    // Sets the top of the error scale: the full slider width stands for 100.
    val maxValue = 100f
    Column(
        modifier = Modifier.padding(start = 15.dp, top = 10.dp, end = 15.dp, bottom = 25.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            EachFilterTitle("Errors", 0.dp, 0.dp)
            Spacer(modifier = Modifier.weight(1f))
            // A value of "37.6" shows as 38, and "" shows as 0.
            Text(
                text = (valueEntered.value.toFloatOrNull() ?: 0f).roundToInt().toString(),
                style = TextStyle(color = APMColors.radioButtonUnselectedText, fontSize = 14.sp, fontFamily = regularFont)
            )
        }
        Spacer(modifier = Modifier.height(10.dp))
        Row {
            filterConditions.forEach { condition ->
                FilterChoiceChip(condition, keySelected.value == condition) {
                    keySelected.value = condition
                    // A chip tap reports the value rounded to a whole count, or "0" when nothing
                    // has been picked.
                    onErrorChanged(keySelected.value, (valueEntered.value.toFloatOrNull() ?: 0f).roundToInt().toString())
                }
            }
        }
        // BoxWithConstraints supplies the real width, which is needed to map between pixels and
        // the 0 to 100 scale.
        BoxWithConstraints(
            modifier = Modifier
                .fillMaxWidth()
                .height(40.dp)
        ) {
            val sliderWidth = maxWidth
            val widthPx = with(LocalDensity.current) { sliderWidth.toPx() }
            val sliderPosition = remember { mutableStateOf(0f) }
            // The thumb follows the value, which a reset or an applied filter may change.
            val value = valueEntered.value.toFloatOrNull() ?: 0f
            // The thumb position is value / 100 * width, clamped to the track: 40 on a 300 px
            // track puts the thumb centre at 120 px, and 150 still stops at 300 px.
            sliderPosition.value = (value / maxValue * widthPx).coerceIn(0f, widthPx)
            // PercentageLineDrawer draws the track across the whole box.
            Canvas(modifier = Modifier.fillMaxSize(), onDraw = PercentageLineDrawer)
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .semantics { contentDescription = "Errors slider" }
                    .pointerInput(widthPx) {
                        // The gesture detector is keyed on widthPx, so it restarts with the new
                        // width after a resize. A drag goes through CustomSliderDragHandler. Its
                        // callback clamps the position and maps it back to the scale: 150 px of
                        // 300 px gives 50, which is stored as text and reported with the current
                        // condition.
                        detectDragGestures(
                            onDragStart = CustomSliderStartLogger,
                            onDrag = CustomSliderDragHandler(this, sliderWidth, { position ->
                                val picked = (position.coerceIn(0f, widthPx) / widthPx * maxValue).roundToInt()
                                valueEntered.value = picked.toString()
                                onErrorChanged(keySelected.value, picked.toString())
                            }, sliderPosition)
                        )
                    }
            ) {
                // The 20 dp thumb is shifted left by half its width, so its centre sits on the
                // position. It is also moved 10 dp down, which centres it in the 40 dp box.
                Box(
                    modifier = Modifier
                        .offset { IntOffset((sliderPosition.value - 10.dp.toPx()).roundToInt(), 10.dp.roundToPx()) }
                        .size(20.dp)
                        .background(APMColors.tabFilterSelectedBorderColor, CircleShape)
                )
            }
        }
    }
}

/**
 * The agent type section: one chip per agent with its icon. A tap flips the chip and hands its
 * index to onAgentTypeClick; a reset clears every chip.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun RowofAgentTypes(
    resetClicked: Boolean,
    modifier: Modifier = Modifier,
    backgroundColor: Color,
    filterlabels: List<FilterAgentData>,
    selectedLabels: Set<String>,
    onAgentTypeClick: (Int) -> Unit
) {
    // While resetClicked is true, each composition clears isSelected on every label; these flags
    // are fields of the caller's FilterAgentData objects, not Compose state.
    if (resetClicked) filterlabels.forEach { it.isSelected = false }
    // Read on every composition, so a tap (which changes isSelected) is shown at once.
    val changes = remember { mutableIntStateOf(0) }
    changes.intValue
    Column(
        modifier = modifier
            .background(backgroundColor)
            .padding(start = 15.dp, top = 10.dp, end = 15.dp, bottom = 25.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        EachFilterTitle("Agent Type", 0.dp, 10.dp)
        FlowRow {
            // A chip shows as selected when its own flag is set, or when selectedLabels holds its
            // displayName and no reset is under way. && binds tighter than ||, so a set flag wins
            // even during a reset.
            filterlabels.forEachIndexed { index, agent ->
                val selected = agent.isSelected || selectedLabels.contains(agent.displayName) && !resetClicked
                Row(
                    modifier = Modifier
                        .padding(end = 8.dp, bottom = 8.dp)
                        .clip(RoundedCornerShape(16.dp))
                        .background(if (selected) APMColors.TabFilterSelectedBGColor else APMColors.TabFilterUnSelectedBGColor)
                        .border(
                            1.dp,
                            if (selected) APMColors.tabFilterSelectedBorderColor else APMColors.TabFilterUnSelectedBorderColor,
                            RoundedCornerShape(16.dp)
                        )
                        .clickable {
                            // The caller is told first, with the chip's index in filterlabels, and
                            // only then does the counter move.
                            onAgentTypeClick(index)
                            changes.intValue++
                        }
                        .padding(horizontal = 12.dp, vertical = 6.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The icon has no description of its own; the name beside it serves as the
                    // chip's text.
                    Image(
                        painter = painterResource(id = agent.imageResource),
                        contentDescription = null,
                        modifier = Modifier.size(18.dp),
                        contentScale = ContentScale.Fit
                    )
                    Text(
                        text = agent.displayName,
                        modifier = Modifier.padding(start = 6.dp),
                        style = TextStyle(
                            color = if (selected) APMColors.tabFilterSelectedBorderColor else APMColors.titleTextColor,
                            fontSize = 14.sp,
                            fontFamily = regularFont
                        )
                    )
                }
            }
        }
    }
}

/**
 * The sort section: one radio row per sort field with Asc and Desc beside it. Picking a row sorts
 * ascending, Asc/Desc pick the direction, and picking the chosen row again clears the sort
 * (index -1).
 */
@Composable
fun SortByRadioGroup(
    resetClicked: Boolean,
    selectedSorting: Pair<String, String>,
    sortingList: List<String>,
    onSortingSelected: (Int, String) -> Unit
) {
    // Seeded on the first composition from the applied sort. A field that is not in sortingList
    // gives -1, meaning no row is chosen, and a blank direction becomes "asc".
    val selectedIndex = remember { mutableIntStateOf(sortingList.indexOf(selectedSorting.first)) }
    val direction = remember { mutableStateOf(selectedSorting.second.ifBlank { "asc" }) }
    // A later applied sort is taken over only when it names a field; a blank field leaves the
    // user's choice in place.
    LaunchedEffect(selectedSorting) {
        if (selectedSorting.first.isNotBlank()) {
            selectedIndex.intValue = sortingList.indexOf(selectedSorting.first)
            direction.value = selectedSorting.second.ifBlank { "asc" }
        }
    }
    // While resetClicked is true, each composition sets no chosen row and an ascending direction.
    if (resetClicked) {
        selectedIndex.intValue = -1
        direction.value = "asc"
    }
    Column(
        modifier = Modifier.padding(start = 15.dp, top = 10.dp, end = 15.dp, bottom = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        EachFilterTitle("Sort By", 0.dp, 4.dp)
        sortingList.forEachIndexed { index, label ->
            val isChosen = selectedIndex.intValue == index
            // One handler serves the radio, the label and both direction words; picked is null for
            // the radio and the label, or else "asc" or "desc". Null on the chosen row clears it
            // and reports (-1, ""), and null on another row chooses it ascending. A direction word
            // always chooses its own row with that direction, so tapping Desc on an unchosen row
            // selects it descending.
            val pick: (String?) -> Unit = { picked ->
                if (picked == null && isChosen) {
                    selectedIndex.intValue = -1
                    onSortingSelected(-1, "")
                } else {
                    selectedIndex.intValue = index
                    direction.value = picked ?: "asc"
                    onSortingSelected(index, direction.value)
                }
            }
            // Odd rows get the alternate background: rows 1 and 3 are tinted, while rows 0 and 2
            // are not.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(if (index % 2 == 1) APMColors.filterAlternateRowColor else Color.Transparent),
                verticalAlignment = Alignment.CenterVertically
            ) {
                RadioButton(
                    selected = isChosen,
                    onClick = { pick(null) },
                    colors = RadioButtonDefaults.colors(
                        selectedColor = APMColors.radioButtonSelected,
                        unselectedColor = APMColors.radioButtonUnselected
                    )
                )
                Text(
                    text = label,
                    modifier = Modifier
                        .weight(1f)
                        .clickable { pick(null) },
                    style = TextStyle(
                        color = if (isChosen) APMColors.radioButtonSelectedText else APMColors.radioButtonUnselectedText,
                        fontSize = 15.sp,
                        fontFamily = if (isChosen) mediumFont else regularFont
                    )
                )
                // A direction word is highlighted only on the chosen row, and only when it matches
                // the current direction. Each word gets its own description, such as the row label
                // followed by "Asc".
                listOf("asc" to "Asc", "desc" to "Desc").forEach { (code, text) ->
                    val on = isChosen && direction.value == code
                    Text(
                        text = text,
                        modifier = Modifier
                            .clip(RoundedCornerShape(4.dp))
                            .clickable { pick(code) }
                            .padding(horizontal = 8.dp, vertical = 6.dp)
                            .semantics { contentDescription = "$label $text" },
                        style = TextStyle(
                            color = if (on) APMColors.radioButtonSelectedText else APMColors.textHintColor,
                            fontSize = 13.sp,
                            fontWeight = FontWeight(if (on) 500 else 400),
                            fontFamily = regularFont
                        )
                    )
                }
            }
        }
    }
}

/** A bar split into coloured parts; tapping a legend entry hides or shows its part. */
@Composable
private fun StackedBar(
    title: String,
    values: List<Float>,
    colors: List<Int>,
    labels: List<String>,
    amounts: List<Double>,
    onLegendClick: (Int) -> () -> Unit
) {
    Column(modifier = Modifier.padding(15.dp)) {
        if (title.isNotEmpty()) {
            Text(
                text = title,
                modifier = Modifier.padding(bottom = 10.dp),
                style = TextStyle(color = APMColors.titleTextColor, fontSize = 16.sp, fontWeight = FontWeight(500), fontFamily = mediumFont)
            )
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(16.dp)
                .clip(RoundedCornerShape(4.dp))
                .background(APMColors.ProgressChartsGrayColor)
        ) {
            // Each positive value gets width in proportion to its share of the positive values, so
            // 30 and 10 fill 75% and 25% of the bar. Zero or negative values are skipped, since
            // weight must be positive, and when all are skipped only the grey track shows. Colours
            // repeat when values outnumber them: index 3 with three colours takes colors[0].
            values.forEachIndexed { index, value ->
                if (value > 0f) {
                    Box(
                        modifier = Modifier
                            .weight(value)
                            .fillMaxHeight()
                            .background(Color(colors[index % colors.size]))
                    )
                }
            }
        }
        // The legend follows labels, not values, and each row's click handler comes from
        // onLegendClick(index). The dot turns grey for a zero or hidden part, and a missing value
        // or amount counts as 0.
        labels.forEachIndexed { index, label ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = onLegendClick(index))
                    .padding(vertical = 6.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier
                        .size(10.dp)
                        .background(
                            if (values.getOrElse(index) { 0f } > 0f) Color(colors[index % colors.size]) else APMColors.TabFilterUnSelectedBorderColor,
                            CircleShape
                        )
                )
                Text(
                    text = label,
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 8.dp),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = TextStyle(color = APMColors.radioButtonUnselectedText, fontSize = 14.sp, fontFamily = regularFont)
                )
                // The amount goes through RoundValueOf: 3.0 shows "3", and a missing amount shows
                // "0".
                Text(
                    text = RoundValueOf(amounts.getOrElse(index) { 0.0 }.toString()) ?: "-",
                    style = TextStyle(color = APMColors.titleTextColor, fontSize = 14.sp, fontFamily = mediumFont)
                )
            }
        }
    }
}

/** The exception split-up of the details screen as a stacked bar with a legend. */
@Composable
fun StackedBarChart(percentages: List<Float>, colors: List<Int>, chartData: HorizontalBarChartDataModel) {
    // The shown values start as a copy of percentages and are rebuilt when a new list arrives; the
    // toggle action is handed both this copy and the original list.
    val shown = remember(percentages) { mutableStateListOf(*percentages.toTypedArray()) }
    StackedBar(chartData.chartTitle, shown, colors, chartData.keyLabels, chartData.valueLabels) { index ->
        StackedBarChartToggleAction(shown, index, percentages)
    }
}

/** The response time split-up by component as a stacked bar with a legend. */
@Composable
fun StackedBarChartForRespTime(data: List<Float>, color: List<Int>, data1: HorizontalBarChartDataModel) {
    // This works like StackedBarChart, except the bar has no title and the toggle action gets the
    // shown copy, the index and data.
    val shown = remember(data) { mutableStateListOf(*data.toTypedArray()) }
    StackedBar("", shown, color, data1.keyLabels, data1.valueLabels) { index ->
        StackedBarChartForRespTimeToggleAction(shown, index, data)
    }
}

/**
 * One row of a top-five chart: the label and its value over a bar filled in proportion to
 * maxValue. formatType shows a count (1.5k), otherwise the value rounded.
 */
@Composable
fun ProgressIndicator(value: Double, maxValue: Double, label: String, formatType: Boolean, chartTitle: String) {
    // The fill is value over max, clamped to 0..1: 30 of 120 fills a quarter and 150 of 120 fills
    // the whole bar. A max of 0 or less leaves the bar empty rather than dividing by it.
    val fraction = if (maxValue > 0) (value / maxValue).toFloat().coerceIn(0f, 1f) else 0f
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 15.dp, vertical = 6.dp)
            .semantics { contentDescription = "$chartTitle: $label" }
    ) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = label,
                modifier = Modifier.weight(1f),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = TextStyle(color = APMColors.radioButtonUnselectedText, fontSize = 14.sp, fontFamily = regularFont)
            )
            // With formatType, the value is cut to an Int before formatNumber, so 1499.9 is passed
            // as 1499. Otherwise RoundValueOf rounds it to two decimals, falling back to "-".
            Text(
                text = if (formatType) formatNumber(value.toInt()) else RoundValueOf(value.toString()) ?: "-",
                modifier = Modifier.padding(start = 8.dp),
                style = TextStyle(color = APMColors.titleTextColor, fontSize = 14.sp, fontFamily = mediumFont)
            )
        }
        LinearProgressIndicator(
            progress = { fraction },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 6.dp)
                .height(6.dp)
                .clip(RoundedCornerShape(3.dp)),
            color = APMColors.ProgressChartsBlueColor,
            trackColor = APMColors.ProgressChartsGrayColor
        )
    }
}

/**
 * The apdex donut: frustrated, tolerating and satisfied counts in red, orange and green around the
 * apdex score.
 */
@Composable
fun DonutChartForApdex(values: List<Float>, centerText: String, context: Context) {
    // The three colours are read from resources in the order of values; a fourth value would reuse
    // the first colour.
    val colors = listOf(R.color.down_critical_stroke_color, R.color.warning_stroke_color, R.color.up_clear_stroke_color)
        .map { Color(ContextCompat.getColor(context, it)) }
    val total = values.sum()
    Box(modifier = Modifier.size(110.dp), contentAlignment = Alignment.Center) {
        Canvas(modifier = Modifier.size(100.dp)) {
            val stroke = Stroke(width = 14.dp.toPx())
            // A zero or negative total draws one full grey ring, so no sweep is ever divided by
            // zero.
            if (total <= 0f) {
                drawArc(APMColors.ProgressChartsGrayColor, 0f, 360f, false, style = stroke)
            } else {
                // Slices start at -90 degrees, the top of the ring, and run clockwise, each
                // sweeping its share of 360. Counts 1, 1 and 2 give sweeps of 90, 90 and 180
                // degrees.
                var start = -90f
                values.forEachIndexed { index, value ->
                    val sweep = value / total * 360f
                    drawArc(colors[index % colors.size], start, sweep, false, style = stroke)
                    start += sweep
                }
            }
        }
        Text(
            text = centerText,
            style = TextStyle(color = APMColors.titleTextColor, fontSize = 18.sp, fontWeight = FontWeight(700), fontFamily = FontFamily(Font(R.font.roboto_bold)))
        )
    }
}
