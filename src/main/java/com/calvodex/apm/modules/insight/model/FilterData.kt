/*
 * Immutable set of insight filter selections; every field has a default, so a no-argument instance
 * serves as the starting state.
 */
package com.calvodex.apm.modules.insight.model

/**
 * Both index fields default to -1.
 */
data class FilterData(
    val selectedTimeFilter: String = "Last 30 Mins",
    val apdexFilterValue: Pair<String, String> = "0" to "1",
    val RTAppliedFilterValue: Pair<String, String> = " " to "0",
    val errorAppliedFilterValue: Pair<String, String> = " " to "0",
    val selectedAgentType: Set<String> = setOf<String>(),
    val selectedAvailability: String = " ",
    val selectedSorting: Pair<String, String> = " " to " ",
    val selectedAPPNameIndex: Int = -1,
    val selectedHostNameIndex: Int = -1
)
