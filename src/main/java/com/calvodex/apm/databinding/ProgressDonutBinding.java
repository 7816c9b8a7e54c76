/*
 * Binds the progress_donut layout, whose ConstraintLayout root holds two progress bars, three text
 * views and an inner ConstraintLayout. bind resolves those six children by id in field order. It
 * also exposes the root a second time as donutView, so getRoot() and donutView return the same
 * object. A missing child stops binding with an exception naming the first id not found, and a
 * root that is not a ConstraintLayout fails at the casts.
 */
package com.calvodex.apm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvodex.apm.R;

public final class ProgressDonutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView alarmCount;

  @NonNull
  public final TextView alarmType;

  /**
   * The background and stats progress bars are separate views, each found by its own id; this
   * class sets no values on either of them.
   */
  @NonNull
  public final ProgressBar backgroundProgressbar;

  /**
   * An inner ConstraintLayout found by id below the root; it is a different view from rootView and
   * donutView.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * The same object as rootView, so changes made through it, such as to visibility or padding,
   * apply to the whole inflated tree.
   */
  @NonNull
  public final ConstraintLayout donutView;

  @NonNull
  public final ProgressBar statsProgressbar;

  @NonNull
  public final TextView textView;

  private ProgressDonutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView alarmCount,
      @NonNull TextView alarmType, @NonNull ProgressBar backgroundProgressbar,
      @NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout donutView,
      @NonNull ProgressBar statsProgressbar, @NonNull TextView textView) {
    this.rootView = rootView;
    this.alarmCount = alarmCount;
    this.alarmType = alarmType;
    this.backgroundProgressbar = backgroundProgressbar;
    this.constraintLayout = constraintLayout;
    this.donutView = donutView;
    this.statsProgressbar = statsProgressbar;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressDonutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressDonutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the returned root is this layout and not the parent.
    View root = inflater.inflate(R.layout.progress_donut, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressDonutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.alarm_count;
      TextView alarmCount = ViewBindings.findChildViewById(rootView, id);
      if (alarmCount == null) {
        break missingId;
      }

      id = R.id.alarm_type;
      TextView alarmType = ViewBindings.findChildViewById(rootView, id);
      if (alarmType == null) {
        break missingId;
      }

      id = R.id.background_progressbar;
      ProgressBar backgroundProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (backgroundProgressbar == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      // The root view itself is the donut view.
      ConstraintLayout donutView = (ConstraintLayout) rootView;

      // id is not updated for donutView because that needs no lookup; from here on id tracks
      // stats_progressbar and then textView.
      id = R.id.stats_progressbar;
      ProgressBar statsProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (statsProgressbar == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new ProgressDonutBinding((ConstraintLayout) rootView, alarmCount, alarmType,
          backgroundProgressbar, constraintLayout, donutView, statsProgressbar, textView);
    }
    // Reached only through a break, with id holding the first view not found in the lookup order
    // above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
