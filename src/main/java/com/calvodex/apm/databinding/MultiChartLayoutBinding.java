/*
 * Binds the views of the multi_chart_layout resource to typed fields so callers need no
 * findViewById calls of their own. Both inflate methods end in bind, and a caller may also pass an
 * already inflated root to bind directly. bind looks up twenty-seven child views by id in a fixed
 * order. It builds the object only when every one is found; otherwise it throws an exception
 * naming the first missing id.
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
import com.zoho.charts.plot.container.ChartContainer;

public final class MultiChartLayoutBinding implements ViewBinding {
  /**
   * Root of the bound tree: it is the view handed to bind, not one found by id, so it is reachable
   * only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by card_view among the root's descendants; the lookup never matches the root itself, so
   * this is always a different view from rootView.
   */
  @NonNull
  public final MaterialCardView cardView;

  /**
   * First of five chart containers, indexed 0 to 4. Like the other suffixed groups (chartContent,
   * header, titleLayout, yAxisTitle), each one is found by its own id, and nothing in this class
   * links views that share a suffix.
   */
  @NonNull
  public final ChartContainer chart0;

  @NonNull
  public final ChartContainer chart1;

  @NonNull
  public final ChartContainer chart2;

  @NonNull
  public final ChartContainer chart3;

  @NonNull
  public final ChartContainer chart4;

  /**
   * Five LinearLayouts found from chart_content0 through chart_content4; bind fails if any one of
   * them is absent.
   */
  @NonNull
  public final LinearLayout chartContent0;

  @NonNull
  public final LinearLayout chartContent1;

  @NonNull
  public final LinearLayout chartContent2;

  @NonNull
  public final LinearLayout chartContent3;

  @NonNull
  public final LinearLayout chartContent4;

  /**
   * Header views are looked up after all the chart containers and content layouts. If a layout
   * lacks both chart3 and header1, for example, the error names chart3.
   */
  @NonNull
  public final TextView header0;

  @NonNull
  public final TextView header1;

  @NonNull
  public final TextView header2;

  @NonNull
  public final TextView header3;

  @NonNull
  public final TextView header4;

  /**
   * This is a LinearLayout found by id below the root, not the root itself, which is a
   * ConstraintLayout.
   */
  @NonNull
  public final LinearLayout multiChartLayout;

  @NonNull
  public final LinearLayout titleLayout0;

  @NonNull
  public final LinearLayout titleLayout1;

  @NonNull
  public final LinearLayout titleLayout2;

  @NonNull
  public final LinearLayout titleLayout3;

  @NonNull
  public final LinearLayout titleLayout4;

  /**
   * The y-axis title ids put an underscore before the digit (y_axis_title_0); the other groups do
   * not.
   */
  @NonNull
  public final TextView yAxisTitle0;

  @NonNull
  public final TextView yAxisTitle1;

  @NonNull
  public final TextView yAxisTitle2;

  @NonNull
  public final TextView yAxisTitle3;

  @NonNull
  public final TextView yAxisTitle4;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private MultiChartLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cardView, @NonNull ChartContainer chart0,
      @NonNull ChartContainer chart1, @NonNull ChartContainer chart2, @NonNull ChartContainer chart3,
      @NonNull ChartContainer chart4, @NonNull LinearLayout chartContent0,
      @NonNull LinearLayout chartContent1, @NonNull LinearLayout chartContent2,
      @NonNull LinearLayout chartContent3, @NonNull LinearLayout chartContent4,
      @NonNull TextView header0, @NonNull TextView header1, @NonNull TextView header2,
      @NonNull TextView header3, @NonNull TextView header4, @NonNull LinearLayout multiChartLayout,
      @NonNull LinearLayout titleLayout0, @NonNull LinearLayout titleLayout1,
      @NonNull LinearLayout titleLayout2, @NonNull LinearLayout titleLayout3,
      @NonNull LinearLayout titleLayout4, @NonNull TextView yAxisTitle0,
      @NonNull TextView yAxisTitle1, @NonNull TextView yAxisTitle2, @NonNull TextView yAxisTitle3,
      @NonNull TextView yAxisTitle4) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.chart0 = chart0;
    this.chart1 = chart1;
    this.chart2 = chart2;
    this.chart3 = chart3;
    this.chart4 = chart4;
    this.chartContent0 = chartContent0;
    this.chartContent1 = chartContent1;
    this.chartContent2 = chartContent2;
    this.chartContent3 = chartContent3;
    this.chartContent4 = chartContent4;
    this.header0 = header0;
    this.header1 = header1;
    this.header2 = header2;
    this.header3 = header3;
    this.header4 = header4;
    this.multiChartLayout = multiChartLayout;
    this.titleLayout0 = titleLayout0;
    this.titleLayout1 = titleLayout1;
    this.titleLayout2 = titleLayout2;
    this.titleLayout3 = titleLayout3;
    this.titleLayout4 = titleLayout4;
    this.yAxisTitle0 = yAxisTitle0;
    this.yAxisTitle1 = yAxisTitle1;
    this.yAxisTitle2 = yAxisTitle2;
    this.yAxisTitle3 = yAxisTitle3;
    this.yAxisTitle4 = yAxisTitle4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiChartLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root element's layout_ attributes produce no layout params, and the
    // view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultiChartLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params for the root.
    // Attaching is done separately below because inflate would return the parent, not the inflated
    // root, if it attached.
    View root = inflater.inflate(R.layout.multi_chart_layout, parent, false);
    // If attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultiChartLayoutBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id that was not found.
    int id;
    // A labeled block lets any failed lookup jump straight past the return to the error path;
    // reaching the return means every lookup succeeded.
    missingId: {
      id = R.id.card_view;
      // findChildViewById returns null when no descendant has the id. Its result type is inferred
      // from the variable, so a view of another class with this id fails here with
      // ClassCastException.
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.chart0;
      ChartContainer chart0 = ViewBindings.findChildViewById(rootView, id);
      if (chart0 == null) {
        break missingId;
      }

      id = R.id.chart1;
      ChartContainer chart1 = ViewBindings.findChildViewById(rootView, id);
      if (chart1 == null) {
        break missingId;
      }

      id = R.id.chart2;
      ChartContainer chart2 = ViewBindings.findChildViewById(rootView, id);
      if (chart2 == null) {
        break missingId;
      }

      id = R.id.chart3;
      ChartContainer chart3 = ViewBindings.findChildViewById(rootView, id);
      if (chart3 == null) {
        break missingId;
      }

      id = R.id.chart4;
      ChartContainer chart4 = ViewBindings.findChildViewById(rootView, id);
      if (chart4 == null) {
        break missingId;
      }

      id = R.id.chart_content0;
      LinearLayout chartContent0 = ViewBindings.findChildViewById(rootView, id);
      if (chartContent0 == null) {
        break missingId;
      }

      id = R.id.chart_content1;
      LinearLayout chartContent1 = ViewBindings.findChildViewById(rootView, id);
      if (chartContent1 == null) {
        break missingId;
      }

      id = R.id.chart_content2;
      LinearLayout chartContent2 = ViewBindings.findChildViewById(rootView, id);
      if (chartContent2 == null) {
        break missingId;
      }

      id = R.id.chart_content3;
      LinearLayout chartContent3 = ViewBindings.findChildViewById(rootView, id);
      if (chartContent3 == null) {
        break missingId;
      }

      id = R.id.chart_content4;
      LinearLayout chartContent4 = ViewBindings.findChildViewById(rootView, id);
      if (chartContent4 == null) {
        break missingId;
      }

      id = R.id.header0;
      TextView header0 = ViewBindings.findChildViewById(rootView, id);
      if (header0 == null) {
        break missingId;
      }

      id = R.id.header1;
      TextView header1 = ViewBindings.findChildViewById(rootView, id);
      if (header1 == null) {
        break missingId;
      }

      id = R.id.header2;
      TextView header2 = ViewBindings.findChildViewById(rootView, id);
      if (header2 == null) {
        break missingId;
      }

      id = R.id.header3;
      TextView header3 = ViewBindings.findChildViewById(rootView, id);
      if (header3 == null) {
        break missingId;
      }

      id = R.id.header4;
      TextView header4 = ViewBindings.findChildViewById(rootView, id);
      if (header4 == null) {
        break missingId;
      }

      id = R.id.multi_chart_layout;
      LinearLayout multiChartLayout = ViewBindings.findChildViewById(rootView, id);
      if (multiChartLayout == null) {
        break missingId;
      }

      id = R.id.title_layout0;
      LinearLayout titleLayout0 = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout0 == null) {
        break missingId;
      }

      id = R.id.title_layout1;
      LinearLayout titleLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout1 == null) {
        break missingId;
      }

      id = R.id.title_layout2;
      LinearLayout titleLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout2 == null) {
        break missingId;
      }

      id = R.id.title_layout3;
      LinearLayout titleLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout3 == null) {
        break missingId;
      }

      id = R.id.title_layout4;
      LinearLayout titleLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout4 == null) {
        break missingId;
      }

      id = R.id.y_axis_title_0;
      TextView yAxisTitle0 = ViewBindings.findChildViewById(rootView, id);
      if (yAxisTitle0 == null) {
        break missingId;
      }

      id = R.id.y_axis_title_1;
      TextView yAxisTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (yAxisTitle1 == null) {
        break missingId;
      }

      id = R.id.y_axis_title_2;
      TextView yAxisTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (yAxisTitle2 == null) {
        break missingId;
      }

      id = R.id.y_axis_title_3;
      TextView yAxisTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (yAxisTitle3 == null) {
        break missingId;
      }

      id = R.id.y_axis_title_4;
      TextView yAxisTitle4 = ViewBindings.findChildViewById(rootView, id);
      if (yAxisTitle4 == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException even when every child was found.
      return new MultiChartLayoutBinding((ConstraintLayout) rootView, cardView, chart0, chart1,
          chart2, chart3, chart4, chartContent0, chartContent1, chartContent2, chartContent3,
          chartContent4, header0, header1, header2, header3, header4, multiChartLayout, titleLayout0,
          titleLayout1, titleLayout2, titleLayout3, titleLayout4, yAxisTitle0, yAxisTitle1,
          yAxisTitle2, yAxisTitle3, yAxisTitle4);
    }
    // getResourceName turns the numeric id into its resource name for the message. For example, if
    // chart2 is absent, chart0 and chart1 pass, id is left as R.id.chart2, and the message names
    // it.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
