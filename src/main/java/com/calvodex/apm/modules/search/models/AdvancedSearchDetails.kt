/*
 * Holds one search result, and its equality across all five properties drives the adapter's
 * diffing.
 */
package com.calvodex.apm.modules.search.models

data class AdvancedSearchDetails(
    val resource_id: String,
    val name: String,
    val type: String,
    var image: String,
    val health_severity: Int
)
