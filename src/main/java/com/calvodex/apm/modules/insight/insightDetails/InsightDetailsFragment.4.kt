package com.calvodex.apm.modules.insight.insightDetails

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.calvodex.apm.R
import com.calvodex.apm.modules.insight.getIconForAgentType
import com.calvodex.apm.modules.insight.charts.BottomSheetContent
import com.calvodex.apm.modules.insight.charts.BottomSheetContentForInstanceInfo
import com.calvodex.apm.modules.insight.charts.BottomSheetContentForMonitorInfo
import com.calvodex.apm.modules.insight.charts.BottomSheetContentForResourceUsage
import com.calvodex.apm.modules.insight.insightDetails.model.InsightDetailsModel
import com.calvodex.apm.modules.insight.insightDetails.model.InsightResourceUsageDataModel
import com.calvodex.apm.utils.APMColors
import com.calvodex.apm.utils.api_utils.getAppDelegate
import com.calvodex.apm.utils.api_utils.healthSeverity2PainterResource
import com.zoho.apptics.analytics.AppticsEvents
import com.zoho.apptics.analytics.ZAEvents
import org.json.JSONObject
import java.util.Locale

class InsightDetailsFragment : Fragment() {
    lateinit var insightDetailsViewModel: InsightDetailsViewModel
    var monitorResourceID:String = ""
    var isApplication:Boolean = true
    private var agentType = "hH"

    /**
     * Header of the details screen: host/instance selector, resource usage,
     * availability, health and monitor info, plus the bottom sheets they open.
     */
    @Composable
    fun MonitorDetailsWindow(
        insightDetailsModel: InsightDetailsModel = InsightDetailsModel(),
        insightResourceUsageDataModel: InsightResourceUsageDataModel = InsightResourceUsageDataModel(),
        selectedTimeFilter: String = "hH"
    ) {


        val hostScreenState = remember { mutableStateOf(false) }
        val resourceScreenState = remember { mutableStateOf(false) }
        var resourceScreenShownAlready =
            rememberSaveable { mutableStateOf(false) }
        val monitorInfoScreenState = remember { mutableStateOf(false) }
        val selectedInstance = remember {
            mutableStateOf(0)
        }

        // all_instances_id_with_name is read as a JSON object of id to display name; a null value
        // parses as "{}", leaving only the "All" entry.
        val instanceMap = JSONObject(insightDetailsModel.all_instances_id_with_name ?: "{}")
        // keyValues and listOfTitle are parallel lists: the entry at index i in one belongs to the
        // entry at index i in the other, so both must be appended together and in the same order.
        val keyValues = ArrayList<String>()
        val listOfTitle = ArrayList<String>()
        // Index 0 of keyValues is the "All" row. For an application it holds the current resource
        // id, otherwise the parent application id, so choosing "All" from an instance goes back to
        // its application.
        if (isApplication) {
            keyValues.add(monitorResourceID)
        } else {
            keyValues.add(insightDetailsModel.application_id?:"")
        }
        // Title for index 0; missing host or instance counts show as "0", e.g. " All  (2 Hosts and
        // 5 Instances )".
        listOfTitle.add(
            " All  (${insightDetailsModel.no_of_host ?: "0"} Hosts and ${insightDetailsModel.no_of_instances ?: "0"} Instances )"
        )
        // Each instance adds one pair, so with 3 instances both lists hold 4 entries and the
        // instance at key order k sits at index k + 1.
        instanceMap.keys().forEach { key ->
            val value = instanceMap.getString(key)
            keyValues.add(key)
            listOfTitle.add(value)
        }
        // This runs on every recomposition, so whenever monitorResourceID matches a key, the
        // selection is reset to that entry even if the user picked another; when there is no match
        // the previous selection stays.
        run {
            val initialPosition = keyValues.indexOf(monitorResourceID)
            if (initialPosition != -1) {
                selectedInstance.value = initialPosition

            }
        }




        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(APMColors.colorWhite),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 15.dp, vertical = 10.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Box(
                        modifier = Modifier
                            .border(
                                0.5.dp,
                                Color(0xFFBFC8D3),
                                shape = RoundedCornerShape(3.dp)
                            )
                            .size(38.dp)
                            .background(
                                Color(0xFFFFFFFF),
                                shape = RoundedCornerShape(3.dp)
                            ),
                        contentAlignment = Alignment.Center
                    ) {

                        // agentType is force-unwrapped here, so a model without an agent type
                        // throws during composition, even though the navigation calls below fall
                        // back to "JAVA".
                        val painter = getIconForAgentType(insightDetailsModel.agentType!!)
                        Image(
                            painter = painterResource(id = painter),
                            contentDescription = null,
                            contentScale = ContentScale.None,
                        )
                    }
                    Column(
                        modifier = Modifier,
                    ) {
                        Text(
                            text = if (isApplication && selectedInstance.value == 0) insightDetailsModel.display_name
                                ?: "" else insightDetailsModel.application_name ?: "",
                            modifier = Modifier.padding(start = 5.dp),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            style = TextStyle(
                                color = Color(0xFF000000),
                                fontSize = 18.sp,
                                fontWeight = FontWeight(500),
                                fontFamily = FontFamily(Font(R.font.roboto_medium)),
                            )
                        )
                    }
                }
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 10.dp, bottom = 14.dp),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.CenterVertically

                ) {
                    Box(
                        modifier = Modifier
                            .weight(0.80f)
                            .border(
                                1.dp,
                                Color(0xFFBFC8D3),
                                shape = RoundedCornerShape(4.dp)
                            )
                            .defaultMinSize(minHeight = 36.dp)
                            .height(IntrinsicSize.Min)
                            .background(
                                Color(0xFFFAFAFC),
                                shape = RoundedCornerShape(4.dp)
                            )
                            .clickable { hostScreenState.value = true },
                        contentAlignment = Alignment.TopStart
                    ) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 10.dp, vertical = 5.dp),
                            horizontalArrangement = Arrangement.SpaceEvenly,
                            verticalAlignment = Alignment.CenterVertically
                        ) {

                            Text(
                                text = listOfTitle.getOrNull(selectedInstance.value).orEmpty(),
                                modifier = Modifier,
                                style =
                                TextStyle(
                                    color = Color(0xFF000000),
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight(400),
                                    fontFamily = FontFamily(Font(R.font.roboto_regular)),
                                )
                            )
                            Spacer(
                                modifier = Modifier
                                    .weight(1f)
                            )
                            Icon(
                                painter = painterResource(id = R.drawable.ic_apm_insight_filter_expand_more), contentDescription = "image description",
                                tint = APMColors.tintColor,
                            )
                        }

                    }
                    Spacer(modifier = Modifier.width(10.dp))
                    Box(
                        modifier = Modifier
                            .padding(1.dp)
                            .width(24.dp)
                            .height(24.dp)
                            .clickable {
                                resourceScreenState.value = true
                                // Set together with opening the sheet so the warning icon turns
                                // back to the normal one.
                                resourceScreenShownAlready.value = true
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        var painterValue = R.drawable.ic_apm_resource_usage_icon
                        // The red icon marks an exceeded limit only until the sheet has been
                        // opened once; resourceScreenShownAlready is saveable, so this survives
                        // configuration changes.
                        if(resourceScreenShownAlready.value == false && insightResourceUsageDataModel.showLimitExceededWarning==true) {
                            painterValue = R.drawable.ic_apm_res_usage_red_icon
                        }
                        Image(
                            painter = painterResource(id = painterValue),
                            contentDescription = "image description",
                            modifier = Modifier.size(20.dp),
                            contentScale = ContentScale.None,
                        )
                    }
                }
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 5.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Box(
                        modifier = Modifier
                            .clickable {
                                AppticsEvents.addEvent(ZAEvents.APMINSIGHT.detailsAvailClicked)
                                try {
                                    // Navigation happens only while this destination is current,
                                    // so a quick double tap cannot navigate twice from a screen
                                    // that has already been left.
                                    if (findNavController().currentDestination == findNavController().graph.findNode(R.id.nav_apm_insight_details)) {
                                        // The three boolean arguments differ only in the second:
                                        // true here for availability, false in the health handler
                                        // below.
                                        findNavController().navigate(
                                            InsightDetailsFragmentDirections.actionApmInsightDetailsToAlarmDetailsFragment(
                                                monitorResourceID,
                                                false,
                                                true,
                                                true,
                                                insightDetailsModel.agentType ?: "JAVA"
                                            )
                                        )
                                    }
                                } catch (e: Exception) {
                                    // navigation failures are ignored
                                }
                            },
                        contentAlignment = Alignment.TopStart
                    ) {
                        Row(
                            modifier = Modifier,
                            horizontalArrangement = Arrangement.SpaceEvenly,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Image(
                                painter =
                                    when {
                                        // avail_severity is force-unwrapped in both the icon and
                                        // the label, so a null value throws; the match ignores
                                        // case, and anything other than Available or NotAvailable
                                        // shows as unknown.
                                        insightDetailsModel.avail_severity!!.equals("Available",true) -> {
                                            painterResource(id = R.drawable.ic_apm_insight_avail_up)
                                        }

                                        insightDetailsModel.avail_severity!!.equals("NotAvailable",true) -> {
                                            painterResource(id = R.drawable.ic_apm_inisght_avail_down)
                                        }

                                        else -> {
                                            painterResource(id = R.drawable.ic_apm_insight_unknown)
                                        }
                                    },
                                contentDescription = "image description",
                                modifier = Modifier.size(18.dp),
                                contentScale = ContentScale.FillBounds,
                            )
                            Text(
                                text = if(insightDetailsModel.avail_severity!!.equals("Available",true))
                                {"Up"} else if(insightDetailsModel.avail_severity!!.equals("NotAvailable",true)){"Down"} else{"Unknown"}, modifier = Modifier.padding(start = 3.dp),
                                style = TextStyle(
                                    color = APMColors.radioButtonSelectedText,
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight(400),
                                    textAlign = TextAlign.Center,
                                    fontFamily = FontFamily(Font(R.font.roboto_regular)),

                                    )
                            )
                        }
                    }

                    Box(
                        modifier = Modifier
                            .padding(start = 10.dp)
                            .clickable {
                                AppticsEvents.addEvent(ZAEvents.APMINSIGHT.detailsHealthClicked)
                                try {
                                    if (findNavController().currentDestination == findNavController().graph.findNode(R.id.nav_apm_insight_details)) {
                                        findNavController().navigate(
                                            InsightDetailsFragmentDirections.actionApmInsightDetailsToAlarmDetailsFragment(
                                                monitorResourceID,
                                                false,
                                                false,
                                                true,
                                                insightDetailsModel.agentType ?: "JAVA"
                                            )
                                        )
                                    }
                                } catch (e: Exception) {
                                    // navigation failures are ignored
                                }
                            },
                        contentAlignment = Alignment.TopStart
                    ) {
                        Row(
                            modifier = Modifier,
                            horizontalArrangement = Arrangement.SpaceEvenly,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Normalises the severity to lowercase with the first letter
                            // uppercased, e.g. "CRITICAL" becomes "Critical"; a null severity
                            // becomes "Health".
                            var generatedHealthSeverity: String = insightDetailsModel.health_severity?.lowercase()
                                ?.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString() }
                                ?: "Health"
                            // "NotUpdated" in any case is shown with the neutral "Health" label
                            // and icon instead of as a severity.
                            if(generatedHealthSeverity.equals("Notupdated",true))
                            {
                                generatedHealthSeverity = "Health"
                            }
                            val healthSeverityIcon = healthSeverity2PainterResource(generatedHealthSeverity)
                            Image(
                                painter = healthSeverityIcon,
                                contentDescription = "image description",
                                modifier = Modifier.size(18.dp),
                                contentScale = ContentScale.FillBounds,
                            )

                            Text(
                                text = generatedHealthSeverity, modifier = Modifier.padding(start = 3.dp),
                                style = TextStyle(
                                    color = APMColors.radioButtonSelectedText,
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight(400),
                                    textAlign = TextAlign.Center,
                                    fontFamily = FontFamily(Font(R.font.roboto_regular)),

                                    )
                            )
                        }
                    }

                    // The "Suspended" badge appears only when managed_state is false.
                    if(!insightDetailsModel.managed_state){
                    Box(modifier = Modifier.padding(start = 10.dp), contentAlignment = Alignment.TopStart){
                        Row(
                            modifier = Modifier
                                .then(Modifier),
                            horizontalArrangement = Arrangement.SpaceEvenly,
                            verticalAlignment = Alignment.CenterVertically

                        ) {
                            Image(
                                painter = painterResource(id = R.drawable.ic_apm_insight_unmanage),
                                contentDescription = "image description",
                                modifier = Modifier.size(18.dp),
                                contentScale = ContentScale.FillBounds,
                            )
                            Text(
                                text = "Suspended", modifier = Modifier.padding(start = 3.dp),
                                style = TextStyle(
                                    color = APMColors.radioButtonUnselectedText,
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight(400),
                                    textAlign = TextAlign.Center,
                                    fontFamily = FontFamily(Font(R.font.roboto_regular)),

                                    )
                            )
                        }
                    }
                    }
                    Spacer(modifier = Modifier.weight(1f))
                    Box(
                        modifier = Modifier
                            .padding(start = 10.dp)
                            .clickable {
                                // Both branches make the same call with a fixed "hH" range; the
                                // range does not follow selectedTimeFilter.
                                if (isApplication) {
                                    insightDetailsViewModel.fetchMonitorInfoOfInsightAppOrInstance(
                                        isApplication,
                                        monitorResourceID,
                                        "hH"
                                    )
                                } else {
                                    insightDetailsViewModel.fetchMonitorInfoOfInsightAppOrInstance(
                                        isApplication,
                                        monitorResourceID,
                                        "hH"
                                    )
                                }
                                // The sheet opens right away; its contents come from the view
                                // model flows that the fetch above fills.
                                monitorInfoScreenState.value = true
                            },
                        contentAlignment = Alignment.TopStart
                    ) {
                        Row(
                            modifier = Modifier
                                .then(Modifier),
                            horizontalArrangement = Arrangement.SpaceEvenly,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Image(
                                painter = painterResource(id = R.drawable.ic_apm_info_black),
                                contentDescription = "image description",
                                modifier = Modifier.size(18.dp),
                                contentScale = ContentScale.FillBounds,

                                )
                            Text(
                                text = "Monitor Info", modifier = Modifier.padding(
                                    top = 0.dp,
                                    start = 3.dp
                                ),
                                style = TextStyle(
                                    color = Color(0xFF007AFF),
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight(400),
                                    textAlign = TextAlign.Start,
                                    fontFamily = FontFamily(Font(R.font.roboto_regular)),
                                ),
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 2,
                            )
                        }
                    }
                }

            }
        }

        if (hostScreenState.value == true) {
            val scope = rememberCoroutineScope()
            BottomSheetContent(
                true,
                scope,
                listOfTitle,
                selectedInstance.value,
                "Select Host / Instance",
                false,
                onDismissRequest = {
                    hostScreenState.value = false
                },
                onItemSelected = { itemNumber, _ ->
                    AppticsEvents.addEvent(ZAEvents.APMINSIGHT.detailsHostSelected)
                    selectedInstance.value = itemNumber
                    monitorResourceID = keyValues.getOrNull(selectedInstance.value) ?: ""
                    isApplication = itemNumber == 0

                    insightDetailsViewModel.fetchDetailsOfInsightAppOrInstance(
                        isApplication = itemNumber == 0,
                        resourceID = monitorResourceID
                    )

                    insightDetailsViewModel.fetchChartDataForPosition(
                        resourceIsApplication = itemNumber == 0,
                        resourceID = monitorResourceID,
                        chartIndex = 0,
                        timeRange = selectedTimeFilter
                    )

                }
            )
        }

        if(resourceScreenState.value == true)
        {
            // This runs on every recomposition while the sheet is open, so the event can be logged
            // more than once per opening.
            AppticsEvents.addEvent(ZAEvents.APMINSIGHT.detailsResourceUsage)
            val scope = rememberCoroutineScope()
            BottomSheetContentForResourceUsage(
                true,
                scope,
                insightResourceUsageDataModel,
                "Resource Usage",
                onDismissRequest = {
                    resourceScreenState.value = false
                }
            )
        }

        if (monitorInfoScreenState.value == true) {

            // remember keeps the same flow reference across recompositions; the collected value is
            // not used in this block.
            val monitorInfoLoading = remember{insightDetailsViewModel.monitorInfoLoading}.collectAsState()

            val basicApplicationMonitorInfo by insightDetailsViewModel.applicationMonitorInfo.collectAsState()
            val basicInstanceMonitorInfo by insightDetailsViewModel.instanceMonitorInfo.collectAsState()
            val summary by insightDetailsViewModel.summaryData.collectAsState()
            val summaryData = summary.second
            // Reads the first summary entry without a check, so an empty summary list throws when
            // the sheet opens.
            val time = summaryData[0].lastCommunicationTime

            // The server time zone and the last communication time are force-unwrapped; either
            // being null throws while composing.
            val timeZoneOfServer = (getAppDelegate().serverTimeZone!!)
            // The second element of the result is passed on as the sheet's time range text.
            val a = convertMillisToDateAndCheckDifference(time!!.toLong(),timeZoneOfServer)

            if (isApplication) {
                AppticsEvents.addEvent(ZAEvents.APMINSIGHT.detailsAPPMonitorInfo)
                val scope = rememberCoroutineScope()
                BottomSheetContentForMonitorInfo(
                    show = true,
                    coroutineScope = scope,
                    summaryData = summaryData,
                    monitorData = basicApplicationMonitorInfo,
                    "Monitor Information",
                    timeRange = a.second,
                    onDismissRequest = {
                        monitorInfoScreenState.value = false
                    },
                    onChildAppSelected = { id ->
                        monitorResourceID = id
                        isApplication = false
                        insightDetailsViewModel.fetchDetailsOfInsightAppOrInstance(
                            isApplication = false,
                            resourceID = monitorResourceID
                        )

                        insightDetailsViewModel.fetchChartDataForPosition(
                            resourceIsApplication = false,
                            resourceID = monitorResourceID,
                            chartIndex = 0,
                            timeRange = selectedTimeFilter
                        )
                    }
                )
            }
            else{
                AppticsEvents.addEvent(ZAEvents.APMINSIGHT.detailsINSMonitorInfo)
                val scope = rememberCoroutineScope()
                BottomSheetContentForInstanceInfo(
                    show = true,
                    coroutineScope = scope,
                    monitorData = basicInstanceMonitorInfo,
                    "Monitor Information",
                    onDismissRequest = {
                        monitorInfoScreenState.value = false
                    }
                )
            }
        }
    }

}
