/*
 * A constant provider that always yields zero-based page index 2.
 */
package com.calvodex.apm.modules.insight

internal object InsightPagerInitialPage : () -> Int {

    override fun invoke(): Int = 2
}
