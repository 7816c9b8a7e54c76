/*
 * Shows a full-screen, title-less dialog with a transparent background whose only content is a
 * centered, tinted, indeterminate spinner. The constructor builds the whole dialog once. show and
 * dismiss check isShowing, so repeated or unmatched calls do nothing. The dialog starts
 * non-cancelable until setCancelable changes it.
 */
package com.calvodex.apm.utils.kotlin_extensions.layout_utils

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.Window
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.calvodex.apm.R

class FullPageOverlayProgressLoader {
    private var dialog: Dialog
    private val progressBar: ProgressBar

    constructor(context: Context) {

        dialog = Dialog(context)
        // Window features must be requested before content is set, so this runs before
        // setContentView below.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)

        val relativeLayout = RelativeLayout(context)
        val layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        relativeLayout.layoutParams = layoutParams

        progressBar = ProgressBar(context)
        val progressParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        // The CENTER_IN_PARENT rule on these params is what centers the spinner inside the
        // full-size RelativeLayout.
        progressParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        val progressBarParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        progressBarParams.gravity = Gravity.CENTER
        progressBar.layoutParams = progressParams
        progressBar.indeterminateDrawable = ContextCompat.getDrawable(context, R.drawable.loading_rotate)
        progressBar.indeterminateTintList = ContextCompat.getColorStateList(context, R.color.Lt_color_blue_light)

        relativeLayout.addView(progressBar)

        dialog.window?.setContentView(relativeLayout, layoutParams)

        // A transparent window background leaves only the spinner visible over the screen beneath.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

    }

    fun show() {
        if (!dialog.isShowing) {
            dialog.show()
        }
    }

    fun dismiss() {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }

    /**
     * Passing true lets the back button close the loader; the constructor starts it at false.
     */
    fun setCancelable(cancelable: Boolean) {
        dialog.setCancelable(cancelable)
    }
}
