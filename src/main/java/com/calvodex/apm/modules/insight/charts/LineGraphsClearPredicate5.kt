/*
 * A predicate that accepts every Boolean, so removeAll with it clears a list.
 */
package com.calvodex.apm.modules.insight.charts

internal val LineGraphsClearPredicate5 = { _: Boolean -> true }
