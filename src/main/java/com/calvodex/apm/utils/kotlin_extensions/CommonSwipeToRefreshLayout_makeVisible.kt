/*
 * Switches a swipe-to-refresh list screen between its states. It shows the view whose id is passed
 * and hides the rest, so one state is on screen at a time, except that the search state keeps the
 * list visible. An id matching none of the five views leaves every visibility unchanged.
 */
package com.calvodex.apm.utils.kotlin_extensions

import android.view.View
import com.calvodex.apm.databinding.CommonSwipeToRefreshRecyclerLayoutBinding

fun CommonSwipeToRefreshRecyclerLayoutBinding.makeVisible(item:Int){
    // Branches compare against this binding's runtime view ids, so callers pass an id taken from
    // the same binding, e.g. binding.loader.id.
    when(item){
        this.infoSection.id -> {
            infoSection.visibility = View.VISIBLE
            noContentInfo.visibility = View.GONE
            recyclerViewList.visibility = View.GONE
            searchView.visibility = View.GONE
            loader.visibility = View.GONE
        }
        this.noContentInfo.id -> {
            noContentInfo.visibility = View.VISIBLE
            infoSection.visibility = View.GONE
            recyclerViewList.visibility = View.GONE
            searchView.visibility = View.GONE
            loader.visibility = View.GONE
        }
        this.recyclerViewList.id -> {
            recyclerViewList.visibility = View.VISIBLE
            recyclerViewList.visibility = View.VISIBLE
            searchView.visibility = View.GONE
            infoSection.visibility = View.GONE
            noContentInfo.visibility = View.GONE
            loader.visibility = View.GONE
        }
        this.searchView.id -> {
            // This is the only state with two visible views, so results stay shown under the
            // search field.
            recyclerViewList.visibility = View.VISIBLE
            searchView.visibility = View.VISIBLE
            infoSection.visibility = View.GONE
            noContentInfo.visibility = View.GONE
            loader.visibility = View.GONE
        }
        this.loader.id -> {
            recyclerViewList.visibility = View.GONE
            searchView.visibility = View.GONE
            infoSection.visibility = View.GONE
            noContentInfo.visibility = View.GONE
            loader.visibility = View.VISIBLE
        }
    }
}

/**
 * Renamed because the extension compiles to the same makeVisible(binding, int) JVM signature.
 */
@JvmName("makeVisibleIn")
fun makeVisible(binding: CommonSwipeToRefreshRecyclerLayoutBinding, item: Int) = binding.makeVisible(item)
