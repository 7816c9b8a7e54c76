/*
 * Logs the offset where a slider interaction starts, under the tag "Tag".
 */
package com.calvodex.apm.modules.insight

import android.util.Log
import androidx.compose.ui.geometry.Offset

object CustomSliderStartLogger : Function1<Offset, Unit> {
    override fun invoke(it: Offset) {
        Log.i("Tag", "Start of the interaction is $it")
    }
}
