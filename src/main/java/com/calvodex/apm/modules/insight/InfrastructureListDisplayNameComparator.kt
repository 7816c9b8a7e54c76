/*
 * Orders list items by display name, lowercased with the root locale so the device language can't
 * change the order. Null names sort first.
 */
package com.calvodex.apm.modules.insight

import com.calvodex.apm.modules.insight.model.ApmInsightAppsOrInstanceListItemModel
import java.util.Locale

class InfrastructureListDisplayNameComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues((o1 as ApmInsightAppsOrInstanceListItemModel).display_name?.lowercase(Locale.ROOT), (o2 as ApmInsightAppsOrInstanceListItemModel).display_name?.lowercase(Locale.ROOT))
    }
}
