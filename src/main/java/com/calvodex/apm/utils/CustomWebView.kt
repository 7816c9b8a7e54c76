/*
 * A WebView that blocks text-selection toolbars and empties any context menu before it shows.
 * Every constructor calls init, which installs a listener that clears the menu; both
 * startActionMode overloads return null, so no action mode ever starts.
 */
package com.calvodex.apm.utils

import android.content.Context
import android.util.AttributeSet
import android.view.ActionMode
import android.webkit.WebView

class CustomWebView : WebView {
    
    constructor(context: Context) : super(context) { init() }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) { init() }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) { init() }

    private fun init() {
        try {
            setOnCreateContextMenuListener { menu, v, menuInfo -> if (menu != null) menu.clear() }
        } catch (ex: Exception) {
        }
    }

    /**
     * Returning null here and in the typed overload below means no selection toolbar is created,
     * whichever overload the framework calls.
     */
    override fun startActionMode(callback: ActionMode.Callback): ActionMode? =
        null

    override fun startActionMode(callback: ActionMode.Callback, type: Int): ActionMode? =
        null
}
