/*
 * Binds the sample_layout resource, whose ConstraintLayout root holds a card view, a
 * ComposeContainer chart area, a chart content layout, a legend layout and a y-axis title. bind
 * resolves those five children by id in that order and builds the binding only when all of them
 * are found; otherwise it throws an exception naming the first missing id. Both inflate methods
 * end in bind.
 */
package com.calvodex.apm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.calvodex.apm.R;
import com.zoho.charts.plot.container.ComposeContainer;

public final class SampleLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cardView;

  /**
   * Typed as ComposeContainer, unlike the ChartContainer fields of the multi-chart binding. A view
   * with the chart_area id but of another class fails at the lookup with ClassCastException.
   */
  @NonNull
  public final ComposeContainer chartArea;

  @NonNull
  public final LinearLayout chartContent;

  @NonNull
  public final LinearLayout legend;

  @NonNull
  public final TextView yAxisTitle;

  private SampleLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cardView, @NonNull ComposeContainer chartArea,
      @NonNull LinearLayout chartContent, @NonNull LinearLayout legend,
      @NonNull TextView yAxisTitle) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.chartArea = chartArea;
    this.chartContent = chartContent;
    this.legend = legend;
    this.yAxisTitle = yAxisTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SampleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is inflated unattached and without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SampleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sample_layout, parent, false);
    // If attachToParent is true, parent must not be null, because addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SampleLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.card_view;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.chart_area;
      ComposeContainer chartArea = ViewBindings.findChildViewById(rootView, id);
      if (chartArea == null) {
        break missingId;
      }

      id = R.id.chart_content;
      LinearLayout chartContent = ViewBindings.findChildViewById(rootView, id);
      if (chartContent == null) {
        break missingId;
      }

      id = R.id.legend;
      LinearLayout legend = ViewBindings.findChildViewById(rootView, id);
      if (legend == null) {
        break missingId;
      }

      id = R.id.y_axis_title;
      TextView yAxisTitle = ViewBindings.findChildViewById(rootView, id);
      if (yAxisTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException after all five lookups have succeeded.
      return new SampleLayoutBinding((ConstraintLayout) rootView, cardView, chartArea, chartContent,
          legend, yAxisTitle);
    }
    // Reached only through a break, when id holds the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
