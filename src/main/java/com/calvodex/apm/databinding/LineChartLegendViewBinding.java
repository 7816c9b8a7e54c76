/*
 * Inflates or wraps a legend item layout and looks up its two required children by ID, failing
 * with the name of the first one absent. Both inflate overloads end in bind, which alone builds
 * the binding.
 */
package com.calvodex.apm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvodex.apm.R;

/**
 * Typed handle to R.layout.line_chart_legend_view: one legend item, a colour dot followed by the
 * series name.
 */
public final class LineChartLegendViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View legendColor;

  @NonNull
  public final TextView legendString;

  private LineChartLegendViewBinding(@NonNull LinearLayout rootView, @NonNull View legendColor,
      @NonNull TextView legendString) {
    this.rootView = rootView;
    this.legendColor = legendColor;
    this.legendString = legendString;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LineChartLegendViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LineChartLegendViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.line_chart_legend_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LineChartLegendViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break out of this labelled block leaves id naming
    // the missing view; the checks run in order, legend_color first.
    missingId: {
      id = R.id.legend_color;
      View legendColor = ViewBindings.findChildViewById(rootView, id);
      if (legendColor == null) {
        break missingId;
      }

      id = R.id.legend_string;
      TextView legendString = ViewBindings.findChildViewById(rootView, id);
      if (legendString == null) {
        break missingId;
      }

      // The root must be a LinearLayout, else this cast throws ClassCastException.
      return new LineChartLegendViewBinding((LinearLayout) rootView, legendColor, legendString);
    }
    // getResourceName gives the full package:type/entry name, so a layout lacking legend_string
    // reports that entry in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
