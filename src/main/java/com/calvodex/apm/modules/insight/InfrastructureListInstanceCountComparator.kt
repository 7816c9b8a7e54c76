package com.calvodex.apm.modules.insight

import com.calvodex.apm.modules.insight.model.ApmInsightAppsOrInstanceListItemModel

/**
 * Casts to the list model, so other types throw; a null instance count sorts before any value.
 */
class InfrastructureListInstanceCountComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues((o1 as ApmInsightAppsOrInstanceListItemModel).no_of_instances, (o2 as ApmInsightAppsOrInstanceListItemModel).no_of_instances)
    }
}
