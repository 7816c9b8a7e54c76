/*
 * A predicate that accepts every Boolean, so removeAll with it clears a list.
 */
package com.calvodex.apm.modules.insight.charts

internal val LineGraphsClearPredicate4 = { _: Boolean -> true }
