/*
 * Gives typed, final references to the six views of the fragment_performance_metrics layout,
 * including a RecyclerView for a list and a TextView for an empty-list message. Both inflate
 * overloads inflate the layout and pass its root to bind. bind finds each id in a fixed order and
 * throws with the first missing id's resource name; only when all are found does it build the
 * binding. getRoot returns that root, which must be a ConstraintLayout.
 */
package com.calvodex.apm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvodex.apm.R;

public final class FragmentPerformanceMetricsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView descriptionImage;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView noContentInfo;

  /**
   * No adapter or layout manager is set here; the caller must set both before any rows appear.
   */
  @NonNull
  public final RecyclerView recyclerViewList;

  private FragmentPerformanceMetricsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView descriptionImage, @NonNull View divider, @NonNull LinearLayout header,
      @NonNull TextView name, @NonNull TextView noContentInfo,
      @NonNull RecyclerView recyclerViewList) {
    this.rootView = rootView;
    this.descriptionImage = descriptionImage;
    this.divider = divider;
    this.header = header;
    this.name = name;
    this.noContentInfo = noContentInfo;
    this.recyclerViewList = recyclerViewList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPerformanceMetricsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPerformanceMetricsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the returned view is the layout root itself; attaching,
    // when requested, is done separately by addView.
    View root = inflater.inflate(R.layout.fragment_performance_metrics, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPerformanceMetricsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // Each lookup overwrites id before searching, so a break leaves id naming exactly the view
    // that was not found.
    missingId: {
      id = R.id.description_image;
      ImageView descriptionImage = ViewBindings.findChildViewById(rootView, id);
      if (descriptionImage == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.no_content_info;
      TextView noContentInfo = ViewBindings.findChildViewById(rootView, id);
      if (noContentInfo == null) {
        break missingId;
      }

      id = R.id.recycler_view_list;
      RecyclerView recyclerViewList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewList == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; each found view is passed in
      // constructor order.
      return new FragmentPerformanceMetricsBinding((ConstraintLayout) rootView, descriptionImage,
          divider, header, name, noContentInfo, recyclerViewList);
    }
    // Reached only by a break: the message names the first missing id, for example one ending in
    // id/header.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
