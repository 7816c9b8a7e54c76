/*
 * Renders one dropdown menu item whose label is Suspend or Activate depending on the managed flag.
 * Clicking it first writes false into the shared expanded state, which closes the menu, and then
 * runs the supplied callback. That expanded state is the same kind of shared flag that the open
 * and close handlers set to true and false.
 */
package com.calvodex.apm.modules.insight

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.calvodex.apm.R
import com.calvodex.apm.utils.APMColors

internal class CustomActionBarDropdownContent(
                        private val onMoreIconClick: () -> Unit,
                        private val isActionDropDownExpanded: MutableState<Boolean>,
                        private val isManaged: Boolean
                    ) {
                        @Composable
                        fun invoke(columnScope: ColumnScope) {
                            DropdownMenuItem(
                                onClick = {
                                    isActionDropDownExpanded.value = false
                                    onMoreIconClick()
                                }
                            ) {

                                // Managed items offer Suspend and unmanaged ones offer Activate;
                                // for example, isManaged true shows Suspend.
                                val text = if (isManaged) {
                                    "Suspend"
                                } else {
                                    "Activate"
                                }

                                // Fixed 14sp Roboto Regular at weight 400 in the shared title
                                // colour, sized to wrap its content.
                                Text(
                                    text = text,
                                    modifier = Modifier.wrapContentSize(),
                                    style = TextStyle(
                                        color = APMColors.titleTextColor, fontSize = 14.sp,
                                        fontWeight = FontWeight(400),
                                        fontFamily = FontFamily(
                                            Font(R.font.roboto_regular)
                                        ),
                                    )
                                )
                            }

                        }
                    }
