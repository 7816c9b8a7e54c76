/*
 * For top-level groups only, renders a two-box row for choosing between a monitor group and a web
 * app group, and writes the choice into the shared isWebappGroup state.
 */
package com.calvodex.apm.modules.groups

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.calvodex.apm.R
import com.calvodex.apm.modules.insight.RowOfBoxes

class WebappGroupRowItem(
    private val fragment: AddMonitorGroupFragment,
    private val isWebappGroup: MutableState<Boolean>
) {

    @Composable
    fun LazyItemScope.invoke() {
        // When isSubGroup is true, the item emits no content, so the type choice is never offered
        // and isWebappGroup is not changed here.
        if (!fragment.isSubGroup) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(modifier = Modifier.height(10.dp))
                // Box one sets isWebappGroup to false and box two sets it to true; the 10dp spacer
                // above supplies the gap because the row's own top margin is 0dp.
                RowOfBoxes(
                    text1 = fragment.getString(R.string.monitor_group),
                    text2 = fragment.getString(R.string.web_app_group),
                    desiredItemHeight = 50.dp,
                    marginTop = 0.dp,
                    applyBorder = true,
                    onBox1Click = {
                        AddMonitorGroupFragment.setWebappGroup(isWebappGroup, false)
                    },
                    onBox2Click = {
                        AddMonitorGroupFragment.setWebappGroup(isWebappGroup,true)
                    }
                )

            }
        }
    }
}
