/*
 * A lambda that takes no arguments, does nothing and returns Unit.
 */
package com.calvodex.apm.modules.insight.charts

internal val LineGraphsNoOpAction1 = { }
