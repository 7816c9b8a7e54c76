/*
 * Builds the insight list's top bar from a CustomActionBar with the drawer enabled. It shows the
 * current time-filter text as the first option, and tapping that option opens the bottom sheet by
 * setting showBottomSheet.
 */
package com.calvodex.apm.modules.insight

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.drawerlayout.widget.DrawerLayout
import com.calvodex.apm.R

@Composable
fun InsightListTopBarContent(
    fragment: InsightListFragment,
    layout : DrawerLayout,
    selectedTimeText: MutableState<String>,
    showBottomSheet: MutableState<Boolean>
) {
    Column()
    {
        // remember keeps the same first-option click lambda across recompositions; search taps do
        // nothing.
        CustomActionBar(
            title = fragment.getString(R.string.insight),
            showDrawer = true,
            showHelpItTab = false,
            activity = fragment.requireActivity() as AppCompatActivity,
            drawerLayout = layout,
            firstOption = selectedTimeText.value,
            onFirstOptionClick = remember { { showBottomSheet.value = true } },
            onSearchClick = {}
        )
    }
}
