/*
 * Back click handler that forwards to the activity's back-press dispatcher and does nothing when
 * the activity is null.
 */
package com.calvodex.apm.modules.insight

import androidx.appcompat.app.AppCompatActivity

internal class CustomActionBarBackClick(private val activity: AppCompatActivity?) : () -> Unit {
                override fun invoke() {
                    activity?.onBackPressedDispatcher?.onBackPressed()
                }
            }
