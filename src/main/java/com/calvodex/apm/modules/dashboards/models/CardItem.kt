/*
 * Pairs an optional dashboard model with a mutable loading flag.
 */
package com.calvodex.apm.modules.dashboards.models

data class CardItem(
        val data:DashboardModel?,
        var isLoading:Boolean = false
){

}
