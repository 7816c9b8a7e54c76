/*
 * A predicate that accepts every Boolean, so removeAll with it clears a list.
 */
package com.calvodex.apm.modules.insight.charts

internal val LineGraphSeriesClearPredicate3 = { _: Boolean -> true }
