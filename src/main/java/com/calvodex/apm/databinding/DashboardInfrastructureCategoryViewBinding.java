/*
 * Binds the dashboard_infrastructure_category_view layout: a LinearLayout root and four TextViews
 * named for monitor categories. The two inflate overloads create the tree and pass its root to
 * bind. bind finds each TextView by id and returns a binding only if all four are present;
 * otherwise it throws, naming the first one it could not find.
 */
package com.calvodex.apm.databinding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvodex.apm.R;

public final class DashboardInfrastructureCategoryViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView allMonitors;

  @NonNull
  public final TextView apmMonitors;

  @NonNull
  public final TextView cloudMonitors;

  @NonNull
  public final TextView userExpMonitors;

  /**
   * Stores the root and the four TextViews unchanged; the constructor is private, so bind is the
   * only path that creates a binding.
   */
  private DashboardInfrastructureCategoryViewBinding(@NonNull LinearLayout rootView, @NonNull TextView allMonitors, @NonNull TextView apmMonitors, @NonNull TextView cloudMonitors, @NonNull TextView userExpMonitors) {
    this.rootView = rootView;
    this.allMonitors = allMonitors;
    this.apmMonitors = apmMonitors;
    this.cloudMonitors = cloudMonitors;
    this.userExpMonitors = userExpMonitors;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardInfrastructureCategoryViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardInfrastructureCategoryViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below when asked, and a null
    // parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.dashboard_infrastructure_category_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardInfrastructureCategoryViewBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that a break carries the missing view's id out; the order is
    // all_monitors, apm_monitors, cloud_monitors, user_exp_monitors.
    missingId: {
      id = R.id.all_monitors;
      TextView allMonitors = ViewBindings.findChildViewById(rootView, id);
      if (allMonitors == null) {
        break missingId;
      }

      id = R.id.apm_monitors;
      TextView apmMonitors = ViewBindings.findChildViewById(rootView, id);
      if (apmMonitors == null) {
        break missingId;
      }

      id = R.id.cloud_monitors;
      TextView cloudMonitors = ViewBindings.findChildViewById(rootView, id);
      if (cloudMonitors == null) {
        break missingId;
      }

      id = R.id.user_exp_monitors;
      TextView userExpMonitors = ViewBindings.findChildViewById(rootView, id);
      if (userExpMonitors == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException at this cast.
      return new DashboardInfrastructureCategoryViewBinding((LinearLayout) rootView, allMonitors, apmMonitors, cloudMonitors, userExpMonitors);
    }
    // The id left by the break is turned into its resource name for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
