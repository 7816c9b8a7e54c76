/*
 * Wires a toolbar menu item to a SearchView. While searching, the action bar turns white with dark
 * text, and on collapse it goes back to the theme's primary color. The caller's expand or collapse
 * callback runs first in each listener, before the styling changes. The close button and query
 * field are found by the AppCompat SearchView's own view ids.
 */
package com.calvodex.apm.utils.kotlin_extensions

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.view.MenuItem
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import com.calvodex.apm.R
import com.calvodex.apm.modules.common.disableCopyPaste

internal fun MenuItem.initSearchView(
    activity: AppCompatActivity,
    searchView: SearchView,
    expandCallback:()->Unit = {},
    collapseCallback:()->Unit = {}
) {

    searchView.findViewById<ImageView>(R.id.search_close_btn).apply {
        setColorFilter(ContextCompat.getColor(activity,R.color.Lt_font_black_light))
        // Replaces the default close behavior: it clears the query without submitting and then
        // drops focus.
        setOnClickListener {

            searchView.setQuery("",false)
            searchView.clearFocus()
        }
    }
    // Padding values are in pixels, and the negative left value shifts the content left past its
    // usual inset.
    searchView.setPadding(
        -16,
        0,
        0,
        0
    )

    setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
        override fun onMenuItemActionExpand(item: MenuItem): Boolean {

            expandCallback()

            activity.supportActionBar?.setBackgroundDrawable(ColorDrawable(Color.WHITE))
            (searchView.findViewById<EditText>(R.id.search_src_text)).apply {
                disableCopyPaste()
                setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.Lt_font_black
                    )
                )
                setHintTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.Lt_font_black_light
                    )
                )
                setPadding(-1, 0, 0, 0)
            }

            // Returning true lets the expansion proceed; false would suppress it.
            return true
        }

        @SuppressLint("PrivateResource")
        override fun onMenuItemActionCollapse(item: MenuItem): Boolean {

            collapseCallback()

            // With resolveRefs true, a reference is followed to its final value, so value.data
            // holds the color integer used to restore the bar.
            val value = TypedValue()
            activity.theme.resolveAttribute(
                R.attr.colorPrimary,
                value,
                true
            )
            activity.supportActionBar?.setBackgroundDrawable(ColorDrawable(value.data))
            // Returning true lets the collapse proceed.
            return true
        }
    })
}
