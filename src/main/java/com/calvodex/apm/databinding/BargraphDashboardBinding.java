/*
 * Holds typed references to one inflated bargraph_dashboard layout, whose LinearLayout root
 * contains four parallel groups named clear, critical, unknown and warning. Each group has a count
 * TextView, a LinearLayout and a ProgressBar, which makes twelve references in all. Callers
 * inflate the layout through either inflate overload, both of which end in bind, or pass an
 * already inflated view straight to bind. bind checks every required child and either returns a
 * fully populated holder or throws, so no field is ever null on a returned instance.
 */
package com.calvodex.apm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvodex.apm.R;

public final class BargraphDashboardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each state group is made of a count label, a layout and a progress bar with the same prefix,
   * and bind requires all of them.
   */
  @NonNull
  public final TextView clearCount;

  @NonNull
  public final LinearLayout clearPgLayout;

  @NonNull
  public final ProgressBar clearProgressbar;

  @NonNull
  public final TextView criticalCount;

  @NonNull
  public final LinearLayout criticalPgLayout;

  @NonNull
  public final ProgressBar criticalProgressbar;

  @NonNull
  public final TextView unknownCount;

  @NonNull
  public final LinearLayout unknownPgLayout;

  @NonNull
  public final ProgressBar unknownProgressbar;

  @NonNull
  public final TextView warningCount;

  @NonNull
  public final LinearLayout warningPgLayout;

  @NonNull
  public final ProgressBar warningProgressbar;

  /**
   * Private, so instances come only from bind after all twelve views have been found.
   */
  private BargraphDashboardBinding(@NonNull LinearLayout rootView, @NonNull TextView clearCount,
      @NonNull LinearLayout clearPgLayout, @NonNull ProgressBar clearProgressbar,
      @NonNull TextView criticalCount, @NonNull LinearLayout criticalPgLayout,
      @NonNull ProgressBar criticalProgressbar, @NonNull TextView unknownCount,
      @NonNull LinearLayout unknownPgLayout, @NonNull ProgressBar unknownProgressbar,
      @NonNull TextView warningCount, @NonNull LinearLayout warningPgLayout,
      @NonNull ProgressBar warningProgressbar) {
    this.rootView = rootView;
    this.clearCount = clearCount;
    this.clearPgLayout = clearPgLayout;
    this.clearProgressbar = clearProgressbar;
    this.criticalCount = criticalCount;
    this.criticalPgLayout = criticalPgLayout;
    this.criticalProgressbar = criticalProgressbar;
    this.unknownCount = unknownCount;
    this.unknownPgLayout = unknownPgLayout;
    this.unknownProgressbar = unknownProgressbar;
    this.warningCount = warningCount;
    this.warningPgLayout = warningPgLayout;
    this.warningProgressbar = warningProgressbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BargraphDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, so the returned root has no layout params
    // from a container until it is added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BargraphDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root instead of parent; parent is
    // used only to build layout params. If attachToParent is true, parent must be non-null because
    // addView is called on it next.
    View root = inflater.inflate(R.layout.bargraph_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BargraphDashboardBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID here first, so a break leaves the ID of the view that was missing.
    int id;
    missingId: {
      id = R.id.clear_count;
      // findChildViewById looks only below rootView, so none of these IDs can match the root
      // LinearLayout itself.
      TextView clearCount = ViewBindings.findChildViewById(rootView, id);
      if (clearCount == null) {
        break missingId;
      }

      id = R.id.clear_pg_layout;
      LinearLayout clearPgLayout = ViewBindings.findChildViewById(rootView, id);
      if (clearPgLayout == null) {
        break missingId;
      }

      id = R.id.clear_progressbar;
      ProgressBar clearProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (clearProgressbar == null) {
        break missingId;
      }

      id = R.id.critical_count;
      TextView criticalCount = ViewBindings.findChildViewById(rootView, id);
      if (criticalCount == null) {
        break missingId;
      }

      id = R.id.critical_pg_layout;
      LinearLayout criticalPgLayout = ViewBindings.findChildViewById(rootView, id);
      if (criticalPgLayout == null) {
        break missingId;
      }

      id = R.id.critical_progressbar;
      ProgressBar criticalProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (criticalProgressbar == null) {
        break missingId;
      }

      id = R.id.unknown_count;
      TextView unknownCount = ViewBindings.findChildViewById(rootView, id);
      if (unknownCount == null) {
        break missingId;
      }

      id = R.id.unknown_pg_layout;
      LinearLayout unknownPgLayout = ViewBindings.findChildViewById(rootView, id);
      if (unknownPgLayout == null) {
        break missingId;
      }

      id = R.id.unknown_progressbar;
      ProgressBar unknownProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (unknownProgressbar == null) {
        break missingId;
      }

      id = R.id.warning_count;
      TextView warningCount = ViewBindings.findChildViewById(rootView, id);
      if (warningCount == null) {
        break missingId;
      }

      id = R.id.warning_pg_layout;
      LinearLayout warningPgLayout = ViewBindings.findChildViewById(rootView, id);
      if (warningPgLayout == null) {
        break missingId;
      }

      id = R.id.warning_progressbar;
      ProgressBar warningProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (warningProgressbar == null) {
        break missingId;
      }

      // Runs only after all twelve lookups succeed. The cast throws ClassCastException if the view
      // passed to bind is not a LinearLayout.
      return new BargraphDashboardBinding((LinearLayout) rootView, clearCount, clearPgLayout,
          clearProgressbar, criticalCount, criticalPgLayout, criticalProgressbar, unknownCount,
          unknownPgLayout, unknownProgressbar, warningCount, warningPgLayout, warningProgressbar);
    }
    // Converts the numeric ID into its resource name so the exception says which view is missing.
    // For example, a layout without the warning bar fails at the last lookup and the message ends
    // in id/warning_progressbar. When several views are missing, only the first one in lookup
    // order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
