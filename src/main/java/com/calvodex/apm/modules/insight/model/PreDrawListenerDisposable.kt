/*
 * Removes the given pre-draw listener from the view's current tree observer when the Compose
 * disposable effect is disposed.
 */
package com.calvodex.apm.modules.insight.model

import android.view.View
import android.view.ViewTreeObserver
import androidx.compose.runtime.DisposableEffectResult

class PreDrawListenerDisposable(
    private val view: View,
    private val listener: ViewTreeObserver.OnPreDrawListener
) : DisposableEffectResult {
    override fun dispose() {
        view.viewTreeObserver.removeOnPreDrawListener(listener)
    }
}
