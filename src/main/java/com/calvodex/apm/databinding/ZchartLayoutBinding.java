/*
 * Holds typed references to the views of the zchart_layout layout: a ComposeContainer chart area,
 * a card, a legend, axis titles and several text views. inflate builds the tree and passes it to
 * bind, which looks up each child by ID in a fixed order. bind stops at the first child not found
 * and throws with that ID's resource name; otherwise it returns a holder whose fields stay fixed
 * from construction. The root must be a ConstraintLayout, since bind casts it.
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

public final class ZchartLayoutBinding implements ViewBinding {
  /**
   * Root of the tree, cast from the view that was passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout additionalLayout;

  @NonNull
  public final TextView bgText;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ComposeContainer chartArea;

  @NonNull
  public final LinearLayout chartContent;

  @NonNull
  public final TextView header;

  @NonNull
  public final LinearLayout legend;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final TextView webText;

  @NonNull
  public final TextView xAxisTitle;

  @NonNull
  public final TextView yAxisTitle;

  /**
   * Private, so only bind creates instances, after all eleven child views have been found.
   */
  private ZchartLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout additionalLayout, @NonNull TextView bgText,
      @NonNull MaterialCardView cardView, @NonNull ComposeContainer chartArea,
      @NonNull LinearLayout chartContent, @NonNull TextView header, @NonNull LinearLayout legend,
      @NonNull LinearLayout titleLayout, @NonNull TextView webText, @NonNull TextView xAxisTitle,
      @NonNull TextView yAxisTitle) {
    this.rootView = rootView;
    this.additionalLayout = additionalLayout;
    this.bgText = bgText;
    this.cardView = cardView;
    this.chartArea = chartArea;
    this.chartContent = chartContent;
    this.header = header;
    this.legend = legend;
    this.titleLayout = titleLayout;
    this.webText = webText;
    this.xAxisTitle = xAxisTitle;
    this.yAxisTitle = yAxisTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZchartLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the view gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZchartLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the new root rather than parent, while parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.zchart_layout, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZchartLayoutBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it holds the ID of the first missing view.
    int id;
    // A missing view breaks to the error code after this block; success returns from inside it.
    missingId: {
      id = R.id.additional_layout;
      LinearLayout additionalLayout = ViewBindings.findChildViewById(rootView, R.id.additional_layout);
      if (additionalLayout == null) {
        break missingId;
      }

      id = R.id.bg_text;
      TextView bgText = ViewBindings.findChildViewById(rootView, R.id.bg_text);
      if (bgText == null) {
        break missingId;
      }

      id = R.id.card_view;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, R.id.card_view);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.chart_area;
      // The lookup is typed by the receiving variable, so a view with this ID but another class
      // fails with ClassCastException, not the missing-view error.
      ComposeContainer chartArea = ViewBindings.findChildViewById(rootView, R.id.chart_area);
      if (chartArea == null) {
        break missingId;
      }

      id = R.id.chart_content;
      LinearLayout chartContent = ViewBindings.findChildViewById(rootView, R.id.chart_content);
      if (chartContent == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, R.id.header);
      if (header == null) {
        break missingId;
      }

      id = R.id.legend;
      LinearLayout legend = ViewBindings.findChildViewById(rootView, R.id.legend);
      if (legend == null) {
        break missingId;
      }

      id = R.id.title_layout;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, R.id.title_layout);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.web_text;
      TextView webText = ViewBindings.findChildViewById(rootView, R.id.web_text);
      if (webText == null) {
        break missingId;
      }

      id = R.id.x_axis_title;
      TextView xAxisTitle = ViewBindings.findChildViewById(rootView, R.id.x_axis_title);
      if (xAxisTitle == null) {
        break missingId;
      }

      id = R.id.y_axis_title;
      TextView yAxisTitle = ViewBindings.findChildViewById(rootView, R.id.y_axis_title);
      if (yAxisTitle == null) {
        break missingId;
      }

      // The root is cast only here, after all children are found; a root that is not a
      // ConstraintLayout throws ClassCastException.
      return new ZchartLayoutBinding((ConstraintLayout) rootView, additionalLayout, bgText, cardView,
          chartArea, chartContent, header, legend, titleLayout, webText, xAxisTitle, yAxisTitle);
    }
    // Example: without a y_axis_title child, id stays R.id.y_axis_title and the message names it
    // in package:id/y_axis_title form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
