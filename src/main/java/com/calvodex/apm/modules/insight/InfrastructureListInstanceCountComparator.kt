package com.calvodex.apm.modules.insight

import com.calvodex.apm.modules.insight.model.ApmInsightAppsOrInstanceListItemModel

/**
 * Compares the numbers the strings hold. Casts to the list model, so other types throw; a null instance count sorts before any value.
 */
class InfrastructureListInstanceCountComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues((o1 as ApmInsightAppsOrInstanceListItemModel).no_of_instances?.toDoubleOrNull(), (o2 as ApmInsightAppsOrInstanceListItemModel).no_of_instances?.toDoubleOrNull())
    }
}
