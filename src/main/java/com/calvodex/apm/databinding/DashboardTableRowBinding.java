/*
 * Binds one dashboard_table_row: a ConstraintLayout root with two coloured indicator views and two
 * TextViews. inflate creates the row and hands it to bind. bind looks up the four children by id
 * and throws if any is missing. The root is exposed twice, as getRoot and as baseLayout.
 */
package com.calvodex.apm.databinding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvodex.apm.R;

public final class DashboardTableRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView: bind does not look this field up but passes the cast root for it.
   */
  @NonNull
  public final ConstraintLayout baseLayout;

  /**
   * Both colour fields are typed only as View, since bind asks for no particular widget class for
   * them.
   */
  @NonNull
  public final View availColour;

  @NonNull
  public final View healthColour;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView outage;

  private DashboardTableRowBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout baseLayout, @NonNull View availColour, @NonNull View healthColour, @NonNull TextView name, @NonNull TextView outage) {
    this.rootView = rootView;
    this.baseLayout = baseLayout;
    this.availColour = availColour;
    this.healthColour = healthColour;
    this.name = name;
    this.outage = outage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardTableRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardTableRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the row is attached below when attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dashboard_table_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardTableRowBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run avail_colour, health_colour, name, outage, and id is set before each one, so the
    // first view missing in that order is the one reported.
    missingId: {
      id = R.id.avail_colour;
      View availColour = ViewBindings.findChildViewById(rootView, id);
      if (availColour == null) {
        break missingId;
      }

      id = R.id.health_colour;
      View healthColour = ViewBindings.findChildViewById(rootView, id);
      if (healthColour == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.outage;
      TextView outage = ViewBindings.findChildViewById(rootView, id);
      if (outage == null) {
        break missingId;
      }

      // The root is cast twice, once for rootView and once for baseLayout; a root that is not a
      // ConstraintLayout throws ClassCastException.
      return new DashboardTableRowBinding((ConstraintLayout) rootView, (ConstraintLayout) rootView, availColour, healthColour, name, outage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
