/*
 * Gives typed access to the time_out_dialog layout: a LinearLayout root with an EditText
 * new_time_out_interval and a TextInputLayout time_out_layout. inflate builds the tree and passes
 * it to bind. bind looks up new_time_out_interval first, then time_out_layout, and throws a
 * NullPointerException naming the first absent ID, so a binding is created only when both are
 * found.
 */
package com.calvodex.commonsetting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.calvodex.commonsetting.R;

public final class TimeOutDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as EditText, so the layout may place any EditText subclass under this ID; a different
   * widget class fails at the assignment cast in bind.
   */
  @NonNull
  public final EditText newTimeOutInterval;

  @NonNull
  public final TextInputLayout timeOutLayout;

  private TimeOutDialogBinding(@NonNull LinearLayout rootView,
      @NonNull EditText newTimeOutInterval, @NonNull TextInputLayout timeOutLayout) {
    this.rootView = rootView;
    this.newTimeOutInterval = newTimeOutInterval;
    this.timeOutLayout = timeOutLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeOutDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout file's root layout parameters are not applied until the caller
    // adds the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeOutDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.time_out_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeOutDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.new_time_out_interval;
      EditText newTimeOutInterval = ViewBindings.findChildViewById(rootView, id);
      if (newTimeOutInterval == null) {
        break missingId;
      }

      id = R.id.time_out_layout;
      TextInputLayout timeOutLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeOutLayout == null) {
        break missingId;
      }

      return new TimeOutDialogBinding((LinearLayout) rootView, newTimeOutInterval, timeOutLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
