/*
 * Callbacks that the host of a dashboard widget implements. The health and availability methods
 * share one signature: a count, an id that is either a subgroup or a resource id, a name, a
 * category, a drawable id and an infrastructure flag. In the shown TableAdapter only
 * onNameClickListener is called, and it receives the row's data index.
 */
package com.calvodex.apm.modules.dashboards.interfaces

interface WidgetExpandedClickListener {
    fun widgetHeaderLayoutClicked(position: Int)
    fun onHealthCriticalClickListener(count: Int, subGroupOrResourceId: String, name: String, category: String, resId: Int, isInfrastructure: Boolean)
    fun onHealthClearClickListener(count: Int, subGroupOrResourceId: String, name: String, category: String, resId: Int, isInfrastructure: Boolean)
    fun onHealthWarningClickListener(count: Int, subGroupOrResourceId: String, name: String, category: String, resId: Int, isInfrastructure: Boolean)
    fun onHealthUnknownClickListener(count: Int, subGroupOrResourceId: String, name: String, category: String, resId: Int, isInfrastructure: Boolean)
    fun onAvailUpClickListener(count: Int, subGroupOrResourceId: String, name: String, category: String, resId: Int, isInfrastructure: Boolean)
    fun onAvailDownClickListener(count: Int, subGroupOrResourceId: String, name: String, category: String, resId: Int, isInfrastructure: Boolean)
    fun onAvailUnknownClickListener(count: Int, subGroupOrResourceId: String, name: String, category: String, resId: Int, isInfrastructure: Boolean)

    /**
     * TableAdapter passes the item's subgroup with a drawable id for infrastructure rows, or
     * resource_id with 0 for group rows.
     */
    fun onNameClickListener(position: Int, subGroupOrResourceId: String, name: String, resId: Int, isInfrastructure: Boolean)
}
