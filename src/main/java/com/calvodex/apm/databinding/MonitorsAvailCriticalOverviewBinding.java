/*
 * Binds R.layout.monitors_avail_critical_overview, a ConstraintLayout with an image and two text
 * views. bind finds the three children in order, throwing a NullPointerException naming the first
 * absent one, and both inflate overloads end there. The root is exposed twice, as getRoot and as
 * availHealthWidget.
 */
package com.calvodex.apm.databinding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvodex.apm.R;

public final class MonitorsAvailCriticalOverviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up: bind passes the root itself, so this is the same ConstraintLayout as rootView.
   */
  @NonNull
  public final ConstraintLayout availHealthWidget;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  private MonitorsAvailCriticalOverviewBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout availHealthWidget, @NonNull ImageView imageView, @NonNull TextView textView1, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.availHealthWidget = availHealthWidget;
    this.imageView = imageView;
    this.textView1 = textView1;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MonitorsAvailCriticalOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MonitorsAvailCriticalOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching even when a parent is given, so the parent only shapes the root's
    // layout params; attachToParent then requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.monitors_avail_critical_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MonitorsAvailCriticalOverviewBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id holding the child that was absent; image_view is tried first, then
    // text_view1, then text_view2.
    missingId: {
      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.text_view1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.text_view2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException after all
      // three lookups succeed.
      return new MonitorsAvailCriticalOverviewBinding((ConstraintLayout) rootView, (ConstraintLayout) rootView, imageView, textView1, textView2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
