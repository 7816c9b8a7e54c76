/*
 * Draws the insight screen's charts by mixing Android views hosted in Compose with plain Compose
 * content. Three functions inflate XML layouts inside AndroidView and build a new ZChart on each
 * update pass when the data status is SUCCESS. The two line-graph functions keep a remembered list
 * of selection flags per series, which the legend toggles and the drawing step reads to hide
 * series. CreateHorizontalBarGraphs chooses between a stacked bar and sorted progress rows based
 * on position. MaterialCardView and ErrorView supply the card frame and the fallback shown when
 * data is missing.
 */
package com.calvodex.apm.modules.insight.charts

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.widget.ConstraintLayout
import com.pelvivo.android.utils.replaceViewAtIndexWithLayoutParams
import com.pelvivo.android.utils.setUpLegend
import com.pelvivo.android.utils.setupGraph
import com.calvodex.apm.R
import com.calvodex.apm.api.ApiResult
import com.calvodex.apm.modules.insight.ProgressIndicator
import com.calvodex.apm.modules.insight.StackedBarChart
import com.calvodex.apm.modules.insight.model.HorizontalBarChartDataModel
import com.calvodex.apm.modules.insight.model.LineGraphDataModel
import com.calvodex.apm.utils.APMColors
import com.calvodex.apm.utils.Constants
import com.zoho.charts.plot.charts.ZChart

/**
 * Shows a line chart for one metric, with a legend that hides or shows series on tap. At position
 * 0 it also shows two toggle texts whose clicks call onWebTextClick or onBgTextClick. Tapping a
 * legend entry flips a remembered flag, which recomposes this function. The filtered lists are
 * then rebuilt, and update draws a fresh chart from them.
 */
@Composable
fun CustomAndroidViewForLineGraphs(
    position: Int,
    context: Context,
    modifier: Modifier = Modifier,
    chartData: LineGraphDataModel,
    onWebTextClick: () -> Unit = {},
    onBgTextClick: () -> Unit = {}
) {
    // Holds one flag per y label, all true at first. It is a snapshot state list, so flipping an
    // entry from a listener triggers recomposition. It is remembered without a key, so it outlives
    // a change of chartData; the LaunchedEffect below resets it.
    val selectedIndexes = remember {
        mutableStateListOf<Boolean>().apply {
            addAll(List(chartData.yLabels.size) { true })
        }
    }

    // When true, each update pass rebuilds the legend for the current labels. The listener
    // attached by that rebuild sets it true again.
    val changeLegendView = remember { mutableStateOf(false) }
    // Holds which toggle text is selected, either "web" or "bg". The factory reads it to decide
    // which text starts highlighted.
    val defaultView = remember { mutableStateOf("web") }
    // Stores the labels the flags were last sized for. The comparison below uses List equality,
    // which is element by element, so an equal new list does not reset the selection.
    val shownYLabels = remember { mutableStateOf(chartData.yLabels) }
    // Runs again whenever yLabels changes. The flags are reset whenever the labels differ from the
    // ones last shown. Setting changeLegendView makes update rebuild the legend for the new labels.
    LaunchedEffect(chartData.yLabels) {
        if (shownYLabels.value != chartData.yLabels) {
            shownYLabels.value = chartData.yLabels
            selectedIndexes.clear()
            selectedIndexes.addAll(List(chartData.yLabels.size) { true })
            changeLegendView.value = true
        }
    }

    // Colours are computed for the full label count before filtering, so each series keeps its own
    // colour while others are hidden. Example: with labels A, B, C and B deselected, the colours
    // passed on are those for A and C, not the first two.
    val colorsArray = Constants.getColorsArray(chartData.yLabels.size,chartData.chartTitle)

    // Only the series whose legend entry is selected are drawn
    val filteredYAxisList = chartData.yAxisList.filterIndexed { index, _ -> selectedIndexes.getOrElse(index) { true } }
    // getOrElse defaults to true, so any label beyond the flag list is drawn. This covers the
    // recomposition after yLabels grows but before the LaunchedEffect has resized the flags.
    val filteredYLabels = chartData.yLabels.filterIndexed { index, _ -> selectedIndexes.getOrElse(index) { true } }
    // Only yAxisList and yLabels are replaced; every other field comes from chartData unchanged.
    val filteredChartData = chartData.copy(yAxisList = filteredYAxisList, yLabels = filteredYLabels)
    // The same index filter is applied to data, labels and colours, so the three lists stay
    // aligned by position.
    val filteredColorsArray = colorsArray.filterIndexed { index, _ -> selectedIndexes.getOrElse(index) { true } }

    // The factory runs once per view instance, so the callbacks, position and labels it captures
    // come from the composition that created the view. Later changes reach the view only through
    // update.
    AndroidView(factory = { context ->
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val view = LayoutInflater.from(context).inflate(R.layout.zchart_layout, null)
        view.layoutParams = layoutParams
        val constraintLayout = view as ConstraintLayout
        val legend: LinearLayout = constraintLayout.findViewById(R.id.legend)
        val additionalLayout: LinearLayout = constraintLayout.findViewById(R.id.additional_layout)
        val webText: TextView = constraintLayout.findViewById(R.id.web_text)
        val bgText: TextView = constraintLayout.findViewById(R.id.bg_text)
        val header: TextView = constraintLayout.findViewById(R.id.header)
        val newline = chartData.yAxisTitle.length


        if(position == 0){
            // additional_layout holds the web and bg toggle, which is shown only for the chart at
            // position 0.
            additionalLayout.visibility=View.VISIBLE
            // Restores the highlight from defaultView, so a recreated view shows the last choice
            // made.
            if(defaultView.value == "web"){
                webText.isSelected = true
                webText.setTextColor(context.getColor(R.color.Lt_font_blue))
            }else{
                bgText.isSelected = true
                bgText.setTextColor(context.getColor(R.color.Lt_font_blue))
            }
            // Each click recolours both texts and flips their selected states by hand, so exactly
            // one of them stays highlighted. It then records the choice before calling the
            // caller's callback.
            webText.setOnClickListener {
                webText.setTextColor(context.getColor(R.color.Lt_font_blue))
                bgText.setTextColor(context.getColor(R.color.Lt_font_black))
                webText.isSelected = true
                bgText.isSelected = false
                defaultView.value = "web"
                onWebTextClick()

            }
            // Mirror of the web handler with the roles of the two texts swapped.
            bgText.setOnClickListener {
                bgText.setTextColor(context.getColor(R.color.Lt_font_blue))
                webText.setTextColor(context.getColor(R.color.Lt_font_black))
                bgText.isSelected = true
                webText.isSelected = false
                defaultView.value = "bg"
                onBgTextClick()
            }

        }

        if (chartData.yLabels.size > 1) {
            // With a single series there is nothing to toggle, so the legend keeps the visibility
            // set in the layout.
            legend.visibility = View.VISIBLE
            // Flipping the flag recomposes this function. The series is then filtered out or back
            // in and redrawn by update.
            val listener: (Int) -> Unit = { index ->
                selectedIndexes[index] = !selectedIndexes[index]
            }
            // The legend gets the full label and colour lists, so hidden entries stay in it and
            // can be tapped back on.
            setUpLegend(legend, context, chartData.yLabels, colorsArray, listener)
        }

        constraintLayout
    }, modifier = modifier, update = {

        val headerText1 = it.findViewById<TextView>(R.id.header)
        val yText = it.findViewById<TextView>(R.id.y_axis_title)
        val legend = it.findViewById<LinearLayout>(R.id.legend)

        if (chartData.yAxisTitle.length > 0) {
            // update runs after the factory and again on later recompositions, so the title and
            // axis text follow the current chartData.
            headerText1.text = chartData.chartTitle
        } else {
            headerText1.text = chartData.chartTitle
        }

        if(position == 0 && chartData.yAxisTitle != "ms"){
            // Example: yAxisTitle "s" gives "Response Time (s)". When the unit is "ms" at position
            // 0, neither branch runs and the text is left as it was.
            yText.text = "Response Time (" + chartData.yAxisTitle +")"
        }else if (position != 0){
            yText.text = "count"
        }




        if(chartData.dataStatus == ApiResult.SUCCESS){

            // A new ZChart is built on every update pass with SUCCESS status. It uses the
            // composable's context parameter rather than the factory's.
            val zChart1 = ZChart(context)

            // Display metrics are passed to setupGraph together with the filtered series, colours
            // and labels.
            val displayMetrics = context.resources.displayMetrics

            setupGraph(
                zChart1,
                filteredChartData.yAxisList,
                filteredChartData.xAxisValues,
                filteredColorsArray,
                filteredChartData.yLabels,
                false,
                chartData.percentile_95th,
                chartData.yAxisTitle,
                displayMetrics
            )
            val layout = it.findViewById<LinearLayout>(R.id.chart_content)

            // The rebuild happens only after the labels have changed. It uses the full label and
            // colour lists, so the legend entries keep their positions and colours.
            if (changeLegendView.value) {
                val listener: (Int) -> Unit =
                    { index ->
                        selectedIndexes[index] = !selectedIndexes[index]
                        changeLegendView.value = true
                    }
                setUpLegend(
                    legend, context, chartData.yLabels, colorsArray, listener
                )
            }

            // The new chart is handed to chart_content with child index 3; this layout has other
            // children ahead of the chart.
            layout.replaceViewAtIndexWithLayoutParams(
                3, zChart1

            )
        }



    })
}

/**
 * Works like CustomAndroidViewForLineGraphs but without the header, axis title and web/bg toggle.
 * It inflates sample_layout and places the chart at child index 1.
 */
@Composable
fun CustomAndroidViewForLineGraph(
    position: Int,
    context: Context,
    modifier: Modifier = Modifier,
    chartData: LineGraphDataModel
) {
    // Holds one flag per series that the legend flips. It is reset by the LaunchedEffect when the
    // labels differ from shownYLabels.
    val selectedIndexes = remember {
        mutableStateListOf<Boolean>().apply {
            addAll(List(chartData.yLabels.size) { true })
        }
    }

    // When true, update rebuilds the legend for the current labels.
    val changeLegendView = remember { mutableStateOf(false) }
    val shownYLabels = remember { mutableStateOf(chartData.yLabels) }
    // Runs again when yLabels changes and resets the flags only if the labels differ from the ones
    // last shown.
    LaunchedEffect(chartData.yLabels) {
        if (shownYLabels.value != chartData.yLabels) {
            shownYLabels.value = chartData.yLabels
            selectedIndexes.clear()
            selectedIndexes.addAll(List(chartData.yLabels.size) { true })
            changeLegendView.value = true
        }
    }

    // Colours are sized for all labels, so filtering keeps each series on its own colour.
    val colorsArray = Constants.getColorsArray(chartData.yLabels.size,chartData.chartTitle)

    // Only the series whose legend entry is selected are drawn
    val filteredYAxisList = chartData.yAxisList.filterIndexed { index, _ -> selectedIndexes.getOrElse(index) { true } }
    // getOrElse treats missing flags as selected, so new series are drawn before the flags are
    // resized.
    val filteredYLabels = chartData.yLabels.filterIndexed { index, _ -> selectedIndexes.getOrElse(index) { true } }
    // The copy carries the filtered series and labels together so they stay aligned.
    val filteredChartData = chartData.copy(yAxisList = filteredYAxisList, yLabels = filteredYLabels)
    // Same filter as the data, so colour i matches series i.
    val filteredColorsArray = colorsArray.filterIndexed { index, _ -> selectedIndexes.getOrElse(index) { true } }

    // Built once per view. The legend set up here reflects the labels at creation time.
    AndroidView(factory = { context ->
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val view = LayoutInflater.from(context).inflate(R.layout.sample_layout, null)
        view.layoutParams = layoutParams
        val constraintLayout = view as ConstraintLayout

        val legend: LinearLayout = constraintLayout.findViewById(R.id.legend)
        if (chartData.yLabels.size > 1) {
            // The legend is made visible only when there is more than one series.
            legend.visibility = View.VISIBLE

            // Flipping a flag recomposes this function, and the filtered chart is redrawn in
            // update.
            val listener: (Int) -> Unit = { index ->
                selectedIndexes[index] = !selectedIndexes[index]
            }
            // The full lists are passed, so deselected entries remain in the legend.
            setUpLegend(legend, context, chartData.yLabels, colorsArray, listener)
        }

        constraintLayout
    }, modifier = modifier, update = {

        val legend = it.findViewById<LinearLayout>(R.id.legend)

        if(chartData.dataStatus == ApiResult.SUCCESS){

            // Every update pass with SUCCESS status creates and configures a new chart.
            val zChart1 = ZChart(context)

            // Display metrics are passed to setupGraph along with the filtered series, colours and
            // labels.
            val displayMetrics = context.resources.displayMetrics

            // The filtered series, colours and labels are passed together, so hidden series are
            // left out of the drawing.
            setupGraph(
                zChart1,
                filteredChartData.yAxisList,
                filteredChartData.xAxisValues,
                filteredColorsArray,
                filteredChartData.yLabels,
                false,
                chartData.percentile_95th,
                chartData.yAxisTitle,
                displayMetrics
            )
            // chart_content is the container that receives the chart below.
            val layout = it.findViewById<LinearLayout>(R.id.chart_content)

            // The rebuild happens only after the labels have changed. The new listener also sets
            // the flag again.
            if (changeLegendView.value) {
                val listener: (Int) -> Unit =
                    { index ->
                        selectedIndexes[index] = !selectedIndexes[index]
                        changeLegendView.value = true
                    }
                // The rebuilt legend uses all labels and colours, so each entry keeps its
                // position.
                setUpLegend(
                    legend, context, chartData.yLabels, colorsArray, listener
                )
            }

            // The chart goes to child index 1 of chart_content in this layout.
            layout.replaceViewAtIndexWithLayoutParams(
                1, zChart1

            )
        }



    })
}

/**
 * Fills five fixed chart slots in transaction_line_charts from chartDataList[0] through [4]. The
 * list must hold at least five entries, or indexing throws. Each slot with SUCCESS status gets its
 * header text and a new ZChart in its own chart_content<n>. One colour array, sized from the first
 * entry, is used for all five charts.
 */
@Composable
fun CustomAndroidViewForTransactionList(
    position: Int,
    context: Context,
    modifier: Modifier = Modifier,
    chartDataList: List<LineGraphDataModel>
) {



    // The factory only inflates the layout. All headers and charts are set in update.
    AndroidView(factory = { context ->
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val view = LayoutInflater.from(context).inflate(R.layout.transaction_line_charts, null)
        view.layoutParams = layoutParams
        view as ConstraintLayout
    }, modifier = modifier, update = { view ->

        val colorsArray = Constants.getColorsArray(chartDataList[0].yLabels.size,chartDataList[0].chartTitle)

        if (chartDataList[0].dataStatus == ApiResult.SUCCESS) {

                // Slot 0 writes into header0 and chart_content0.
                val headerText = view.findViewById<TextView>(R.id.header0)

                if (chartDataList[0].yAxisTitle.length > 0) {
                    headerText.text =
                        chartDataList[0].chartTitle
                } else {
                    headerText.text = chartDataList[0].chartTitle
                }

                // A new chart is built on each update pass. It uses the composable's context
                // parameter.
                val zChart1 = ZChart(context)

                // Display metrics are passed to setupGraph together with slot 0's series and
                // labels.
                val displayMetrics = context.resources.displayMetrics

                // Slot 0 is drawn with its own series, labels and unit, using the shared colours.
                setupGraph(
                    zChart1,
                    chartDataList[0].yAxisList,
                    chartDataList[0].xAxisValues,
                    colorsArray,
                    chartDataList[0].yLabels,
                    false,
                    chartDataList[0].percentile_95th,
                    chartDataList[0].yAxisTitle,
                    displayMetrics
                )


            // The chart goes to child index 1 of chart_content0.
            val layout = view.findViewById<LinearLayout>(R.id.chart_content0)


                // Each slot hands its chart to its own container at child index 1.
                layout.replaceViewAtIndexWithLayoutParams(
                    1, zChart1

                )

                }
            if (chartDataList[1].dataStatus == ApiResult.SUCCESS) {


                // Slot 1 writes into header1 and chart_content1.
                val headerText = view.findViewById<TextView>(R.id.header1)


                    if (chartDataList[1].yAxisTitle.length > 0) {
                        headerText.text =
                            chartDataList[1].chartTitle
                    } else {
                        headerText.text = chartDataList[1].chartTitle
                    }


                // Slot 1 gets its own new chart on each update pass.
                val zChart = ZChart(context)

                // Display metrics are passed to setupGraph together with slot 1's series and
                // labels.
                val displayMetrics = context.resources.displayMetrics

                // Slot 1 uses the colour array sized from entry 0's label count.
                setupGraph(
                    zChart,
                    chartDataList[1].yAxisList,
                    chartDataList[1].xAxisValues,
                    colorsArray,
                    chartDataList[1].yLabels,
                    false,
                    chartDataList[1].percentile_95th,
                    chartDataList[1].yAxisTitle,
                    displayMetrics
                )


                // chart_content1 is the container for slot 1.
                val layout = view.findViewById<LinearLayout>(R.id.chart_content1)


                    // Slot 1's chart goes to child index 1 of chart_content1.
                    layout.replaceViewAtIndexWithLayoutParams(
                        1, zChart

                    )

                }else if (chartDataList[1].dataStatus == ApiResult.ERROR){
                    // Only slot 1 handles ERROR: the header is still set, the content area stays
                    // visible and the unit text is hidden. Other statuses leave the slot
                    // unchanged.
                    val headerText = view.findViewById<TextView>(R.id.header1)
                    val unitText = view.findViewById<TextView>(R.id.y_axis_title_1)


                    if (chartDataList[1].yAxisTitle.length > 0) {
                        headerText.text =
                            chartDataList[1].chartTitle
                    } else {
                        headerText.text = chartDataList[1].chartTitle
                    }

                    // chart_content1 is made visible even though no chart is added to it in this
                    // branch.
                    val layout = view.findViewById<LinearLayout>(R.id.chart_content1)
                    layout.visibility=View.VISIBLE
                    unitText.visibility=View.GONE

                }

        if (chartDataList[2].dataStatus == ApiResult.SUCCESS) {


            // Slot 2 writes into header2 and chart_content2.
            val headerText = view.findViewById<TextView>(R.id.header2)


            if (chartDataList[2].yAxisTitle.length > 0) {
                headerText.text =
                    chartDataList[2].chartTitle
            } else {
                headerText.text = chartDataList[2].chartTitle
            }


            // Slot 2 gets a new chart on each update pass with SUCCESS status.
            val zChart = ZChart(context)

            // Display metrics are passed to setupGraph together with slot 2's series and labels.
            val displayMetrics = context.resources.displayMetrics

            // Slot 2 is drawn with its own data and the shared colours.
            setupGraph(
                zChart,
                chartDataList[2].yAxisList,
                chartDataList[2].xAxisValues,
                colorsArray,
                chartDataList[2].yLabels,
                false,
                chartDataList[2].percentile_95th,
                chartDataList[2].yAxisTitle,
                displayMetrics
            )

            // chart_content2 is the container for slot 2.
            val layout = view.findViewById<LinearLayout>(R.id.chart_content2)


            // Slot 2's chart goes to child index 1 of chart_content2.
            layout.replaceViewAtIndexWithLayoutParams(
                1, zChart

            )

        }

        if (chartDataList[3].dataStatus == ApiResult.SUCCESS) {


            // Slot 3 writes into header3 and chart_content3.
            val headerText = view.findViewById<TextView>(R.id.header3)


            if (chartDataList[3].yAxisTitle.length > 0) {
                headerText.text =
                    chartDataList[3].chartTitle
            } else {
                headerText.text = chartDataList[3].chartTitle
            }


            // Slot 3 gets a new chart on each update pass with SUCCESS status.
            val zChart = ZChart(context)

            // Display metrics are passed to setupGraph together with slot 3's series and labels.
            val displayMetrics = context.resources.displayMetrics

            // Slot 3 is drawn with its own data and the shared colours.
            setupGraph(
                zChart,
                chartDataList[3].yAxisList,
                chartDataList[3].xAxisValues,
                colorsArray,
                chartDataList[3].yLabels,
                false,
                chartDataList[3].percentile_95th,
                chartDataList[3].yAxisTitle,
                displayMetrics
            )

            // chart_content3 is the container for slot 3.
            val layout = view.findViewById<LinearLayout>(R.id.chart_content3)


            // Slot 3's chart goes to child index 1 of chart_content3.
            layout.replaceViewAtIndexWithLayoutParams(
                1, zChart

            )

        }

        if (chartDataList[4].dataStatus == ApiResult.SUCCESS) {


            // Slot 4 is the only slot that also writes its axis text, into y_axis_title_4.
            val headerText = view.findViewById<TextView>(R.id.header4)
            val yText = view.findViewById<TextView>(R.id.y_axis_title_4)


            if (chartDataList[4].yAxisTitle.length > 0) {
                headerText.text =
                    chartDataList[4].chartTitle
                // Example: yAxisTitle "req" shows "req/min". With an empty unit, the axis text is
                // left as it was.
                yText.text = chartDataList[4].yAxisTitle + "/min"
            } else {
                headerText.text = chartDataList[4].chartTitle
            }


            // Slot 4 gets a new chart on each update pass with SUCCESS status.
            val zChart = ZChart(context)

            // Display metrics are passed to setupGraph together with slot 4's series and labels.
            val displayMetrics = context.resources.displayMetrics

            // Slot 4 is drawn with its own data and the shared colours.
            setupGraph(
                zChart,
                chartDataList[4].yAxisList,
                chartDataList[4].xAxisValues,
                colorsArray,
                chartDataList[4].yLabels,
                false,
                chartDataList[4].percentile_95th,
                chartDataList[4].yAxisTitle,
                displayMetrics
            )

            // chart_content4 is the container for slot 4.
            val layout = view.findViewById<LinearLayout>(R.id.chart_content4)


            // Slot 4's chart goes to child index 1 of chart_content4.
            layout.replaceViewAtIndexWithLayoutParams(
                1, zChart

            )

        }




    })
}


/**
 * Position 0 shows one stacked bar of each value's share of the total. Any other position shows a
 * titled card with one ProgressIndicator row per key, highest value first. Any status other than
 * SUCCESS shows ErrorView in a card instead.
 */
@Composable
fun CreateHorizontalBarGraphs(
    context: Context,
    modifier: Modifier = Modifier,
    chartData: HorizontalBarChartDataModel,
    position: Int
) {

    if(position == 0){

        // Percentages are computed even when the status is not SUCCESS, but they are used only in
        // the SUCCESS branch.
        val percentages = calculatePercentages(chartData.valueLabels)
        val length = chartData.valueLabels.size
        if (chartData.dataStatus == ApiResult.SUCCESS) {
            // The colour count matches the number of values, so each segment gets its own colour.
            StackedBarChart(
                percentages,
                Constants.getColorsArrayForExceptionSplitUp(length,""),
                chartData
            )
        } else {
            // The error card at position 0 always uses a 3 dp top padding.
            MaterialCardView(
                topPadding = 3.dp,
                position = 0
            ) {
                ErrorView(chartData.chartTitle)
            }
        }
    }else{
        if(chartData.dataStatus == ApiResult.SUCCESS){
            // Passing position lets MaterialCardView add the larger bottom padding at position 4.
            MaterialCardView(
                position = position){
                Column (
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = chartData.chartTitle,
                        modifier = Modifier
                            .padding(15.dp)
                            .fillMaxWidth(),
                        color = Color.Black,
                        fontSize = 16.sp,
                        fontFamily = FontFamily(
                            Font(R.font.roboto_medium)
                        ),
                        textAlign = TextAlign.Start,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    // The copy is shallow; keyLabels and valueLabels are replaced with new sorted
                    // lists, so the caller's model is left as it was.
                    val chartData = chartData.copy()
                    // The (key, value) pairs are sorted together, high to low by value, so each
                    // value stays beside its own key.
                    val (keys, values) = chartData.keyLabels.zip(chartData.valueLabels).sortedByDescending { it.second }.unzip()
                    // Assigning the sorted lists back keeps keyLabels[i] and valueLabels[i] as a
                    // matching pair for the loop below.
                    chartData.keyLabels = keys
                    chartData.valueLabels = values
                    // Positions 1 and 2 pass true as the format flag to ProgressIndicator; every
                    // other position passes false.
                    val formatType = if (position == 1 || position == 2){
                        true
                    }else false
                    // Each row is scaled against chartData.maxValue. Rows appear in descending
                    // value order, and ties keep their input order because the sort is stable.
                    for (i in chartData.keyLabels.indices) {
                        ProgressIndicator(chartData.valueLabels[i], chartData.maxValue, chartData.keyLabels[i],formatType,chartData.chartTitle)
                    }
                }
            }
        }else{
            // The error card keeps the position-based padding used by the success card.
            MaterialCardView(
                position = position){
                ErrorView(chartData.chartTitle)
            }
        }
    }



}

/**
 * Divides each value by the sum and scales it to 0–100. Example: [1.0, 3.0] gives total 4.0 and
 * returns [25.0, 75.0]. An empty list returns an empty list. If the values sum to zero, Double
 * division yields NaN for a zero value and ±Infinity for a nonzero one.
 */
fun calculatePercentages(valueLabels: List<Double>): List<Float> {
    val total = valueLabels.sum()
    return valueLabels.map { (it / total * 100).toFloat() }
}



/**
 * Wraps content in a flat, full-width white card with 5 dp side margins and rounded corners chosen
 * by the flags.
 */
@Composable
fun MaterialCardView(
    topPadding: Dp = 3.dp,
    position: Int = 0,
    topCorner:Boolean = false,
    bottomCorner:Boolean = false,
    content: @Composable () -> Unit
) {

    // Position 4 gets a 30 dp bottom margin; every other position gets none.
    val modifier = Modifier
        .fillMaxWidth()
        .padding(
            start = 5.dp, top = topPadding, end = 5.dp,
            bottom = if (position == 4) 30.dp else 0.dp
        )


    val backgroundColor = colorResource(R.color.white)
    // topCorner is checked first, so when both flags are true only the top corners are rounded.
    // When neither flag is set, all four corners are rounded.
    val shape = when {
        topCorner -> RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)
        bottomCorner -> RoundedCornerShape(bottomStart = 12.dp, bottomEnd = 12.dp)
        else -> RoundedCornerShape(12.dp)
    }

    // Elevation 0 dp draws the card with no shadow.
    Card(
        modifier = modifier,
        shape = shape,
        backgroundColor = backgroundColor,
        elevation = 0.dp,
        content = content
    )
}

/**
 * Shows the chart title above a fixed "No chart Available" message. The card wrappers use it when
 * a chart's status is not SUCCESS.
 */
@Composable
fun ErrorView(
    ChartTitle: String
){
    // IntrinsicSize.Min sizes the column's height to what its children need.
    Column (
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The title is styled like the one in the bar-chart card: one line, ellipsized if too
        // long.
        Text(
            text = ChartTitle,
            modifier = Modifier
                .padding(15.dp)
                .fillMaxWidth(),
            color = Color.Black,
            fontSize = 16.sp,
            fontFamily = FontFamily(
                Font(R.font.roboto_medium)
            ),
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )

        // The padding sets the message apart from the title and leaves space below it.
        Box(
            modifier = Modifier.padding(top = 15.dp, bottom = 30.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = "No chart Available",
                style = TextStyle(
                    color = APMColors.radioButtonUnselectedText,
                    fontSize = 14.sp,
                    fontWeight = FontWeight(400),
                    fontFamily = FontFamily(Font(R.font.roboto_regular)),
                )
            )
        }
    }
}
