/*
 * Binds the dashboard_widget_cardview layout, a MaterialCardView root with a header, a content
 * container, a progress bar and a view-all text. inflate builds the card and bind looks up the
 * four children by id. The root is also handed out as cardView, so callers can style the card
 * through either field. A missing child makes bind throw instead of returning a partial binding.
 */
package com.calvodex.apm.databinding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;

import com.calvodex.apm.R;

public final class DashboardWidgetCardviewBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Refers to the same view as rootView; bind passes the cast root for it rather than searching
   * for it by id.
   */
  @NonNull
  public final MaterialCardView cardView;

  /**
   * The FrameLayout that bind finds by the container id, exposed so callers can reach it without
   * their own lookup.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView header;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView viewAll;

  private DashboardWidgetCardviewBinding(@NonNull MaterialCardView rootView, @NonNull MaterialCardView cardView, @NonNull FrameLayout container, @NonNull TextView header, @NonNull ProgressBar progressBar, @NonNull TextView viewAll) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.container = container;
    this.header = header;
    this.progressBar = progressBar;
    this.viewAll = viewAll;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardWidgetCardviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardWidgetCardviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps parent's layout params; attachToParent true adds
    // the card afterwards, and a null parent then fails at addView.
    View root = inflater.inflate(R.layout.dashboard_widget_cardview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardWidgetCardviewBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, in the order container, header, progress_bar, view_all,
    // so a break reports the first one that is absent.
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.view_all;
      TextView viewAll = ViewBindings.findChildViewById(rootView, id);
      if (viewAll == null) {
        break missingId;
      }

      // The root is cast to MaterialCardView for both rootView and cardView; any other root type
      // throws ClassCastException.
      return new DashboardWidgetCardviewBinding((MaterialCardView) rootView, (MaterialCardView) rootView, container, header, progressBar, viewAll);
    }
    // getResourceName turns the id stored before the break into the name used in the
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
