/*
 * Reports a dissociate tap by always passing true to onDissociateClicked.
 */
package com.calvodex.apm.modules.common.monitorGroupDetails

internal class BottomSheetDissociateClick(
    private val onDissociateClicked: (Boolean) -> Unit
) : () -> Unit {
    override fun invoke() {
        onDissociateClicked(true)
    }
}
