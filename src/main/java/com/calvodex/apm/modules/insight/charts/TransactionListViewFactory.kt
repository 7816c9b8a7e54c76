/*
 * Builds a chart container view from the multi_chart_layout resource for a given Context.
 */
package com.calvodex.apm.modules.insight.charts

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * The layout is inflated without a parent, so its params are set here; the cast throws unless the
 * root is a ConstraintLayout.
 */
internal val TransactionListViewFactory: Function1<Context, ConstraintLayout> =
    { context ->
      val inflate =
          LayoutInflater.from(context).inflate(com.calvodex.apm.R.layout.multi_chart_layout, null)
      inflate.layoutParams =
          LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
      inflate as ConstraintLayout
    }
