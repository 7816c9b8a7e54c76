/*
 * Builds Compose picker sheets: a single-choice radio list, a searchable multi-select list fed by
 * an API result, and reusable rows, a header and a divider. CommonRadioGroup and CommonCheckBox
 * both start with TitleLayout, whose close icon calls onCloseClicked. Each keeps its search text
 * in local state, and that text narrows the options shown. The radio list reports a pick through
 * onItemSelected and then closes at once. The checkbox list gathers choices in a local state list
 * and reports them only when its apply button is pressed; RadioButtonsDefault and MonitorTypeRow
 * leave the checked flag to their caller.
 */
package com.calvodex.apm.modules.insight.charts

import android.util.Pair
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.*
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.calvodex.apm.R
import com.calvodex.apm.api.ApiResult
import com.calvodex.apm.modules.groups.models.AllUsers
import com.calvodex.apm.modules.insight.ApplyButtons
import com.calvodex.apm.modules.insight.RowOfBoxes
import com.calvodex.apm.modules.insight.SearchBox
import com.calvodex.apm.modules.insight.ShowLoader
import com.calvodex.apm.utils.APMColors
import com.calvodex.apm.utils.AppTextStyles

/**
 * Emits the header, an optional search box and one row per option as siblings with no wrapping
 * container, so the caller's layout decides how they stack. When isTimeFilter is true there is no
 * search box, and the last option is dropped unless showLast30DaysInChooser is set. Example:
 * options [A, B, C] with isTimeFilter true and the flag false show two rows, A with index 0 and B
 * with index 1.
 */
@Composable
fun CommonRadioGroup(
    isSinglechoice: Boolean = true,
    isTimeFilter: Boolean = true,
    optionsToDisplay: List<String>,
    showLast30DaysInChooser: Boolean=false,
    onCloseClicked: () -> Unit,
    selectedIndex: Int,
    onItemSelected: (Int, String) -> Unit,
    title: String) {
    // This remember call has no key, so a new selectedIndex from the caller is ignored after the
    // first composition. Indexes count positions in optionsToDisplay, not positions in the shown
    // list after it has been trimmed and filtered.
    val selectedOption = remember { mutableIntStateOf(selectedIndex) }
    // Kept across recompositions; each change from the search box recomposes this function, which
    // rebuilds list from optionsToDisplay before trimming and filtering again.
    var searchQuery = remember { mutableStateOf("") }

    // withIndex pairs each option with its original position before any trimming, so dropLast and
    // filter below keep those positions intact.
    var list = optionsToDisplay.withIndex().toList()
        if (isTimeFilter && !showLast30DaysInChooser)
            list=list.dropLast(1)

        // Case-insensitive substring match. Example: query "b" against [Abc, Xyz] keeps only (0,
        // Abc). A query that matches nothing leaves no rows, but the header and search box still
        // show.
        if (searchQuery.value.length > 0) {
            list = list.filter {
                it.value.contains(searchQuery.value, ignoreCase = true)
            }
        }

    TitleLayout(title, showTitle = true, onLeftTextClicked = {},
        onRightTextClicked = {}, onCloseClicked = onCloseClicked)
    Column() {

        // The search box's cross callback does nothing here, so the query changes only through
        // onSearchTextChanged.
        if (!isTimeFilter)
            SearchBox(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 15.dp,
                        top = 0.dp,
                        end = 15.dp,
                        bottom = 10.dp
                    ),
                isSearch = false,
                onSearchTextChanged = { query ->
                    // This lambda is called when the search text changes
                    searchQuery.value = query
                },
                onCrossClicked = {
                    // This lambda is called when the cancel icon is clicked
                }
            )

    }


    // Rows are built with forEach rather than lazily, so every remaining option is composed at
    // once.
    list.forEach { (index, option) ->
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 0.dp),
            verticalAlignment = Alignment.CenterVertically // Ensure elements are aligned vertically centered

        ) {



            // The index is the option's position in optionsToDisplay, so it stays the same while a
            // search is active.
            val isSelected = selectedOption.intValue == index
            // The button and the label run the same three steps in order: store the index, report
            // the index and label, then ask the caller to close.
            RadioButton(
                selected = isSelected,
                onClick = {
                    selectedOption.intValue = index
                    // Call the onItemSelected lambda with the selected option
                    onItemSelected(index, option)
                    onCloseClicked() },

                colors = RadioButtonDefaults.colors(
                    selectedColor = APMColors.radioButtonSelected, // Customize this color
                    unselectedColor = APMColors.radioButtonUnselected // Customize this color
                )
            )
            // weight(1f) gives the label all the width the radio button leaves. Its colour, weight
            // (500 or 400) and font file all switch on whether this row's index equals the stored
            // selection.
            Text(
                text = option,
                textAlign = TextAlign.Start,
                modifier = Modifier
                    .weight(1f)
                    .wrapContentHeight()
                    .clickable(
                        indication = null,
                        interactionSource = remember { MutableInteractionSource() }) {
                        selectedOption.intValue = index
                        // Call the onItemSelected lambda with the selected option
                        onItemSelected(index, option)
                        onCloseClicked()


                    },

                style = TextStyle(
                    color = if (selectedOption.intValue == index) APMColors.radioButtonSelectedText else APMColors.radioButtonUnselectedText,
                    fontSize = 15.sp,
                    fontWeight = if (selectedOption.intValue == index) FontWeight(500) else FontWeight(
                        400
                    ),
                    fontFamily = if (selectedOption.intValue == index) FontFamily(Font(R.font.roboto_medium
                    )) else FontFamily(Font(R.font.roboto_regular))
                )

                )
        }
    }
}


/**
 * A stateless row that only shows isChecked. The caller must hold that flag and update it from
 * onCheckedChange, or taps change nothing on screen. backgroundColor fills the whole row behind
 * the button and label.
 */
@Composable
fun RadioButtonsDefault(
    index:Int,
    textToDisplay: String,
    isChecked: Boolean,
    backgroundColor: Color,
    onCheckedChange: (Boolean) -> Unit
) {

    val monitorIds :ArrayList<String>? = ArrayList()

    // Arrange vertically

    Column {

            // Radio button and text for the option
            Row(modifier = Modifier
                .fillMaxWidth()
                .background(backgroundColor)
                .clickable {
                    // A row tap reports the opposite of isChecked, which can be false. Taps on the
                    // radio button or the text always report true, so those can never clear the
                    // choice.
                    onCheckedChange(!isChecked)
                }
                ,
                verticalAlignment = Alignment.CenterVertically
                ) {
                val selectedIndex=isChecked
                    RadioButton(
                        selected = selectedIndex,
                        onClick = { onCheckedChange(true) },

                        colors = RadioButtonDefaults.colors(
                            selectedColor = APMColors.radioButtonSelected, // Customize this color
                            unselectedColor = APMColors.radioButtonUnselected // Customize this color
                        )
                    )
                // The label takes the width left after the radio button, and a tap on it shows no
                // ripple.
                Text(
                    text = textToDisplay,
                    modifier = Modifier
                        .weight(1f)
                        .wrapContentHeight()
                        .clickable (indication = null, interactionSource = remember { MutableInteractionSource() }){


                            onCheckedChange(true)


                        },
                    textAlign = TextAlign.Start,
                    style = TextStyle(
                        color = if (isChecked) APMColors.radioButtonSelectedText else APMColors.radioButtonUnselectedText,
                        fontSize = 15.sp,
                        fontWeight = if (isChecked) FontWeight(500) else FontWeight(
                            400
                        ),
                        fontFamily = if (isChecked) FontFamily(Font(R.font.roboto_medium
                        )) else FontFamily(Font(R.font.roboto_regular))
                    )

                )
                }


    }

}

/**
 * Shows a loader while the result is LOADING. Only SUCCESS with a non-empty list draws the header,
 * search box, list and button. Any other status, or an empty list, draws nothing at all, not even
 * the header with its close icon.
 */
@Composable
fun CommonCheckBox(
    result: Pair<ApiResult, List<AllUsers>>,
    onCloseClicked: () -> Unit,
    selectedIndex: List<String>,
    onItemSelected: (List<String>) -> Unit, title: String, singleButton: Boolean = true,
    textToShowInButton: String = "Done"

) {

    // A working copy of the chosen strings, seeded once from selectedIndex. Because remember has
    // no key, a later selectedIndex from the caller does not reset it. The list is not tied to the
    // filtered view, so choices survive a change of search text.
    val checkedIndexesTemp = remember {  mutableStateListOf<String>().apply {
        addAll(selectedIndex)
    } }

    val apiResult = result.first
    val groupList = result.second
    if (apiResult == ApiResult.LOADING)
        ShowLoader()
    else if (apiResult == ApiResult.SUCCESS) {
        if (groupList.isNotEmpty()) {
            // This state is remembered inside a branch, so it lasts only while this branch stays
            // composed. If apiResult leaves SUCCESS and returns, the query starts over.
            val searchQuery = remember { mutableStateOf("") }
            // Filter the options based on the search query
            val filteredOptions = remember {
                // derivedStateOf recomputes only when searchQuery changes. Because the outer
                // remember has no key, it keeps reading the groupList captured when it was first
                // created.
                derivedStateOf {
                    if (searchQuery.value.length > 0) {
                        groupList.filter {
                            it.userName.contains(searchQuery.value, ignoreCase = true)
                        }
                    } else {
                        groupList
                    }
                }
            }

            Column(
                modifier = Modifier.wrapContentHeight()
            )
            {
                TitleLayout(
                    title,
                    showTitle = true,
                    onLeftTextClicked = {},
                    onRightTextClicked = {},
                    onCloseClicked = onCloseClicked
                )

                SearchBox(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = 12.dp,
                            top = 12.dp,
                            end = 12.dp,
                            bottom = 12.dp
                        ),
                    isSearch = false,
                    onSearchTextChanged = { query ->
                        // This lambda is called when the search text changes
                        searchQuery.value = query
                    },
                    onCrossClicked = {
                        // This lambda is called when the cancel icon is clicked
                    }
                )
                // Calculate the height based on the number of items
                val itemHeight = 60.dp // Height of each item
                // The filtered list is a subset of groupList, so take(groupList.size) never
                // shortens it. The cap is 60.dp per match. Example: 4 matches cap the list at
                // 240.dp, and no matches cap it at 0.dp.
                val totalHeight = itemHeight * filteredOptions.value.take(groupList.size).size // Calculate total height

                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(max = totalHeight) // Cap the height at totalHeight
                ) {
                    // index runs over filteredOptions, not groupList. Each item gets the shared
                    // checked list and the filtered state, then is invoked with its position in
                    // the filtered list.
                    items(filteredOptions.value.size) { index ->


                        with(CommonCheckBoxItem(checkedIndexesTemp,filteredOptions)) { invoke(index) }


                    }
                }
                Spacer(modifier = Modifier.height(16.dp))
                // With singleButton false no button is drawn, and nothing else here calls
                // onItemSelected. toList hands the caller a snapshot, so later checks do not
                // change the list already reported. Unlike the radio group, onCloseClicked is not
                // called after reporting.
                if (singleButton) {

                    ApplyButtons(
                        isLeftButtonEnabled = true,
                        isLeftButtonTitle = textToShowInButton,
                        showOnlyLeftOption = true,
                        onMultiGroupDoneClicked = {
                            onItemSelected(checkedIndexesTemp.toList())


                        }
                    )
                }
                Spacer(modifier = Modifier.height(16.dp))

            }
        }
    }
}

/**
 * A stateless checkbox row. The Checkbox passes its new value straight to onCheckedChange, and the
 * caller must feed it back through isChecked.
 */
@Composable
fun MonitorTypeRow(
    index:Int,
    textToDisplay: String,
    isChecked: Boolean,
    backgroundColor: Color,
    onCheckedChange: (Boolean) -> Unit
) {

    val monitorIds :ArrayList<String>? = ArrayList()

    // Arrange vertically

    Column {

        // Checkbox and text for monitor
        Row(modifier = Modifier
            .fillMaxWidth()
            .background(backgroundColor)
            .clickable {
                // A row tap reports the opposite of isChecked, the same new state that a tap on
                // the Checkbox itself reports.
                onCheckedChange(!isChecked)
            }
        ,
            verticalAlignment = Alignment.CenterVertically
        ) {


            Checkbox(
                checked = isChecked,
                onCheckedChange = onCheckedChange, colors = CheckboxDefaults.colors(
                    checkedColor = APMColors.selectedTextFieldBorder,
                    uncheckedColor = APMColors.colorSuspended,
                    checkmarkColor = APMColors.colorWhite
                ),

            )
            // The label has no click handler of its own, so a tap on it falls through to the row's
            // clickable. Long names stay on one line and end in an ellipsis. Unchecked labels use
            // titleTextColor rather than the radio rows' unselected colour.
            Text(
                text = textToDisplay,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(end = 10.dp),

                style = TextStyle(
                    color = if (isChecked) APMColors.radioButtonSelectedText else APMColors.titleTextColor,
                    fontSize = 15.sp,
                    fontWeight = if (isChecked) FontWeight(500) else FontWeight(
                        400
                    ),
                    fontFamily = if (isChecked) FontFamily(Font(R.font.roboto_medium
                    )) else FontFamily(Font(R.font.roboto_regular))
                ),
                maxLines = 1,
                softWrap = false, overflow = TextOverflow.Ellipsis

            )
        }


    }

}
/**
 * If either showTitle or showOnlyLeftOption is true, the header shows the title with 17.dp
 * vertical padding. Otherwise it shows the RowOfBoxes toggle with 5.dp padding. The left and right
 * callbacks only reach RowOfBoxes, so they are never called while the title is shown.
 */
@Composable
fun TitleLayout(title: String, showTitle: Boolean = true, leftText: String?="", rightText: String?="", onLeftTextClicked: () -> Unit, onRightTextClicked: () -> Unit, showOnlyLeftOption:Boolean = false, setLeftSelected:Boolean = true, onCloseClicked: () -> Unit) {
    Column(Modifier.padding(bottom = 10.dp))
    {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 15.dp,
                    top = if (showTitle || showOnlyLeftOption) 17.dp else 5.dp,
                    end = 15.dp,
                    bottom = if (showTitle || showOnlyLeftOption) 17.dp else 5.dp
                ),

            verticalAlignment = Alignment.CenterVertically // Align rows vertically centered
        ) {
            // Title text
            if (showTitle || showOnlyLeftOption) {
                Text(
                    text = title,
                    textAlign = TextAlign.Start,
                    modifier = Modifier
                        .weight(1f)
                        .wrapContentHeight(),
                    style = AppTextStyles.textTitle(fontSize = 20, color = APMColors.titleTextColor)
                )
            }
            else {
                // This is the only weighted child beside the fixed 24.dp close icon, so it takes
                // all the remaining width despite the 0.5 weight.
                Row(
                    modifier = Modifier
                        .weight(0.5f)
                        .padding(top = 5.dp,
                        bottom = 5.dp), verticalAlignment = Alignment.Top
                ) {
                    RowOfBoxes(
                        leftText = leftText,
                        rightText = rightText,
                        setLeftSelected = setLeftSelected,
                        onLeftTextClicked = onLeftTextClicked,
                        onRightTextClicked = onRightTextClicked,
                    )
                }
            }


            // Close Icon


            Image(
                painter = painterResource(id = R.drawable.ic_apm_insight_bottom_sheet_close),
                contentDescription = "image description",
                modifier = Modifier
                    .size(24.dp)
                    .clickable(
                        indication = null,
                        interactionSource = remember { MutableInteractionSource() }) {

                        // The icon only calls onCloseClicked, so it is up to the caller to hide
                        // the sheet. It shows no ripple, and ContentScale.None draws the drawable
                        // at its own size inside the 24.dp box.
                        onCloseClicked()
                    },
                contentScale = ContentScale.None
            )



        }
        // Drawn below the header row, inside the same column and above its 10.dp bottom padding.
        CustomDivider()
    }
}

@Composable
fun CustomDivider() {
    // Padding comes before height, so the box is 3.dp tall and 1.dp narrower on each side.
    // background comes after both, so only the inner 1.dp band is coloured.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(1.dp)
            .height(1.dp)
            .background(APMColors.dividerColor))
}

@Preview
@Composable
fun TitlePreview() {
    // showTitle is false, so this preview renders the RowOfBoxes toggle with the default left and
    // right texts, and the title string is not shown.
    TitleLayout("Title  will come here", showTitle = false, onLeftTextClicked = {}, onRightTextClicked = {}, onCloseClicked = {})
}
