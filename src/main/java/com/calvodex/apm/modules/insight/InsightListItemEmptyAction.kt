/*
 * An action that does nothing when invoked, for list items.
 */
package com.calvodex.apm.modules.insight

object InsightListItemEmptyAction : () -> Unit {
    override fun invoke() {
    }
}
