/*
 * Holds typed references to the donut_view layout: a ConstraintLayout root, three TextViews, an
 * inner ConstraintLayout and a ProgressBar found by ID. Either inflate overload inflates the
 * layout and hands the root to bind. bind looks up each child in a fixed order and then either
 * builds the binding or throws, naming the first ID it could not find. The fields are set once in
 * the private constructor. bind reaches that constructor only after every lookup returned
 * non-null, so none of them is null.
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

public final class DonutViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView alarmCount;

  @NonNull
  public final TextView alarmType;

  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * Same object as rootView: bind assigns the root itself here rather than looking up a child.
   */
  @NonNull
  public final ConstraintLayout donutView;

  @NonNull
  public final ProgressBar statsProgressbar;

  @NonNull
  public final TextView textView;

  private DonutViewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView alarmCount,
      @NonNull TextView alarmType, @NonNull ConstraintLayout constraintLayout,
      @NonNull ConstraintLayout donutView, @NonNull ProgressBar statsProgressbar,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.alarmCount = alarmCount;
    this.alarmType = alarmType;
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
  public static DonutViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DonutViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent so layout params match its type, but never attaches here;
    // attachToParent true with a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.donut_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DonutViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the ID before its lookup, so breaking out of this block leaves id holding
    // the first missing view. For example, if alarm_count is found but alarm_type is not, id is
    // R.id.alarm_type when the error message is built below, and the later lookups never run.
    missingId: {
      id = R.id.alarm_count;
      // The lookup's return type is generic, so the TextView type comes from this declaration; a
      // view of another class under this ID throws ClassCastException rather than yielding null.
      TextView alarmCount = ViewBindings.findChildViewById(rootView, id);
      if (alarmCount == null) {
        break missingId;
      }

      id = R.id.alarm_type;
      TextView alarmType = ViewBindings.findChildViewById(rootView, id);
      if (alarmType == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      // The root is not searched for, so there is no null check. A root that is not a
      // ConstraintLayout throws ClassCastException here.
      ConstraintLayout donutView = (ConstraintLayout) rootView;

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

      return new DonutViewBinding((ConstraintLayout) rootView, alarmCount, alarmType,
          constraintLayout, donutView, statsProgressbar, textView);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, so the message
    // says which view was missing rather than printing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
