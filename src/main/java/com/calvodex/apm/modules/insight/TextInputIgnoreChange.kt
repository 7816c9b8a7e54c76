/*
 * Text change handler that discards every string it receives.
 */
package com.calvodex.apm.modules.insight

object TextInputIgnoreChange : (String) -> Unit {
    override fun invoke(it: String) {
    }

}
