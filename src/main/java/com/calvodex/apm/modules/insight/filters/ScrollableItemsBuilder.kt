/*
 * Fills the filter screen's lazy list in a fixed order: the apdex, error and response-time items,
 * then the app and host items, the agent-type row, the sort-by group, and a trailing empty item.
 * Every item receives the same shared Compose states for the reset, applied and modified flags and
 * for filterData. The agent-type and sorting items copy the applied filter from filterData into
 * the fragment unless a reset is active or the user has already changed that section. Their change
 * callbacks set the fragment's per-section changed flag and isFilterModified.
 */
package com.calvodex.apm.modules.insight.filters

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.calvodex.apm.modules.insight.RowofAgentTypes
import com.calvodex.apm.modules.insight.SortByRadioGroup
import com.calvodex.apm.modules.insight.model.FilterData
import com.calvodex.apm.utils.APMColors
import com.zoho.apptics.analytics.AppticsEvents
import com.zoho.apptics.analytics.ZAEvents
import kotlin.jvm.internal.Ref
import kotlin.ranges.ClosedFloatingPointRange

/**
 * resetClicked is a plain Boolean captured at construction, so items see a reset only when a new
 * builder is created with it set.
 */
class ScrollableItemsBuilder(
    private val resetClicked: Boolean,
    private val appliedSliderValues: Ref.ObjectRef<MutableState<ClosedFloatingPointRange<Float>>>,
    private val fragment: InsightFiltersFragment,
    private val isFilterModified: MutableState<Boolean>,
    private val isFilterAppliedCallback: State<Boolean>,
    private val filterData: State<FilterData>,
    private val selectedAppIndex: MutableIntState,
    private val selectedAppText: MutableState<String>,
    private val showBottomSheetForApp: MutableState<Boolean>,
    private val selectedHostIndex: MutableIntState,
    private val selectedHostText: MutableState<String>,
    private val showBottomSheetForHost: MutableState<Boolean>,
    private val sortingList: List<String>
) : Function1<LazyListScope, Unit> {

    @Suppress("UNUSED_VALUE")
    override fun invoke(it: LazyListScope) {

        // Each it.item call adds one list entry, so the order of these calls is the on-screen
        // order.
        it.item {

            with(ScrollableItemsApdexItem(
                resetClicked,
                appliedSliderValues,
                fragment,
                isFilterModified,
                isFilterAppliedCallback,
                filterData
            )) { Content() }

        }
        it.item {

            with(ScrollableItemsErrorItem(
                resetClicked,
                fragment,
                isFilterAppliedCallback,
                filterData,
                isFilterModified
            )) { Content() }

        }
        it.item {

            with(ScrollableItemsResponseTimeItem(
                resetClicked,
                fragment,
                isFilterAppliedCallback,
                filterData,
                isFilterModified
            )) { Content() }

        }
        // The app item gets the selected index and text for apps plus the sheet-visibility flag,
        // and it is invoked with the item scope as its receiver argument.
        it.item {

            InsightFiltersScrollableItem(
                fragment,
                resetClicked,
                selectedAppIndex,
                selectedAppText,
                isFilterAppliedCallback,
                filterData,
                showBottomSheetForApp
            ).invoke(this)

        }
        it.item {

            HostFilterItem(
                fragment,
                resetClicked,
                selectedHostIndex,
                selectedHostText,
                isFilterAppliedCallback,
                filterData,
                showBottomSheetForHost
            ).invoke(this)

        }
        it.item {
            // While this flag stays false, each recomposition re-applies the saved agent types.
            // Once it is true, the user's own picks are no longer overwritten.
            val isChanged = fragment.agentTypeChanged
            var selectedLabels: Set<String> = setOf()
            if (resetClicked) {
                selectedLabels = setOf()
            }
            // The saved selection is restored only when a filter is applied, no reset is active
            // and the agent types are unchanged. Because this runs during composition, the
            // fragment is updated again on every recomposition that meets these conditions.
            if (isFilterAppliedCallback.value && !resetClicked && !isChanged.value) {
                selectedLabels = filterData.value.selectedAgentType
                fragment.selectedAgentType = selectedLabels
                // Marks each agent type selected exactly when its displayName is in the saved set.
                // For example, with types A and B and the saved set {A}, A is selected and B is
                // not. An empty set clears every type.
                fragment.agentTypeData.forEach { agentType ->
                    agentType.isSelected = if (selectedLabels.isNotEmpty()) {
                        selectedLabels.contains(agentType.displayName)
                    } else false
                }
            }
            RowofAgentTypes(
                resetClicked = resetClicked, modifier = Modifier, backgroundColor = APMColors.colorWhite,
                filterlabels = fragment.agentTypeData,
                selectedLabels = selectedLabels,
                AgentTypeToggle(isFilterModified, fragment, isChanged)
            )
        }
        it.item {
            val isChanged = fragment.sortingChanged
            // Starts as an empty pair. A reset replaces it with a pair of single spaces, the same
            // value the callback stores when the selection is cleared.
            var selectedSorting: Pair<String, String> = Pair("", "")
            if (resetClicked) {
                selectedSorting = " " to " "
            }
            // This check uses the fragment's isResetClicked rather than the resetClicked value
            // given to the constructor.
            if (isFilterAppliedCallback.value && !fragment.isResetClicked && !isChanged.value) {

                selectedSorting = filterData.value.selectedSorting
                fragment.selectedSorting = selectedSorting
            }
            SortByRadioGroup(
                resetClicked = resetClicked,
                selectedSorting= selectedSorting,
                sortingList = sortingList
            ) { selectedOption, sorttype ->
                if (selectedOption != -1) {
                    // Marking the section as changed stops later recompositions from restoring the
                    // applied sort over the user's choice.
                    isChanged.value = true
                    isFilterModified.value = true
                    AppticsEvents.addEvent(ZAEvents.APMINSIGHT.filterSortBy)
                    // For example, with sortingList ["X", "Y"], option 1 and sort type "t", this
                    // stores "Y" to "t".
                    fragment.selectedSorting =
                        sortingList[selectedOption] to sorttype
                    selectedSorting = fragment.selectedSorting
                } else {
                    // Clearing the selection resets the stored pair but leaves the changed and
                    // modified flags as they are.
                    fragment.selectedSorting = " " to " "
                    selectedSorting = fragment.selectedSorting
                }
            }
        }
        // Adds a final list entry after all filter sections, whose content is the shared
        // emptyListItem composable.
        it.item(content = ComposableSingletonsInsightFiltersFragmentKt.emptyListItem)

    }
}
