/*
 * Binds the recent_alarms_view layout, a LinearLayout holding four included donut views under the
 * ids clear, critical, unknown and warning. For each id, bind finds the child view and passes it
 * to DonutViewBinding.bind, so this binding exposes four nested bindings rather than raw views.
 * Lookups run in that order, and a missing id stops binding with an exception naming it.
 */
package com.calvodex.apm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvodex.apm.R;

public final class RecentAlarmsViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each of the four fields holds the binding built from the child view with the same id, not the
   * child view itself.
   */
  @NonNull
  public final DonutViewBinding clear;

  @NonNull
  public final DonutViewBinding critical;

  @NonNull
  public final DonutViewBinding unknown;

  @NonNull
  public final DonutViewBinding warning;

  private RecentAlarmsViewBinding(@NonNull LinearLayout rootView, @NonNull DonutViewBinding clear,
      @NonNull DonutViewBinding critical, @NonNull DonutViewBinding unknown,
      @NonNull DonutViewBinding warning) {
    this.rootView = rootView;
    this.clear = clear;
    this.critical = critical;
    this.unknown = unknown;
    this.warning = warning;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecentAlarmsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecentAlarmsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recent_alarms_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecentAlarmsViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.clear;
      // Kept as a plain View, since its only use is to be passed to DonutViewBinding.bind.
      View clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }
      // This runs before the next id is looked up, so any exception thrown by the nested bind
      // propagates out and stops binding of the later donut views.
      DonutViewBinding binding_clear = DonutViewBinding.bind(clear);

      id = R.id.critical;
      View critical = ViewBindings.findChildViewById(rootView, id);
      if (critical == null) {
        break missingId;
      }
      DonutViewBinding binding_critical = DonutViewBinding.bind(critical);

      id = R.id.unknown;
      View unknown = ViewBindings.findChildViewById(rootView, id);
      if (unknown == null) {
        break missingId;
      }
      DonutViewBinding binding_unknown = DonutViewBinding.bind(unknown);

      id = R.id.warning;
      View warning = ViewBindings.findChildViewById(rootView, id);
      if (warning == null) {
        break missingId;
      }
      DonutViewBinding binding_warning = DonutViewBinding.bind(warning);

      return new RecentAlarmsViewBinding((LinearLayout) rootView, binding_clear, binding_critical,
          binding_unknown, binding_warning);
    }
    // This reports only ids missing at this level; exceptions raised inside DonutViewBinding.bind
    // do not reach this path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
