/*
 * Binds the action_bar_p layout, exposing its root layout, a search image and a title text as
 * fields. Both inflate overloads end in bind, which checks the two child views in order and throws
 * if either is absent.
 */
package com.calvodex.commonsetting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvodex.commonsetting.R;

public final class ActionBarPBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout actionlayout;

  @NonNull
  public final ImageView searchActivity;

  @NonNull
  public final TextView title;

  private ActionBarPBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout actionlayout,
      @NonNull ImageView searchActivity, @NonNull TextView title) {
    this.rootView = rootView;
    this.actionlayout = actionlayout;
    this.searchActivity = searchActivity;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionBarPBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionBarPBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the layout root that bind casts and
    // searches; parent, when given, only supplies layout parameters until the addView below.
    View root = inflater.inflate(R.layout.action_bar_p, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionBarPBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // actionlayout is the root view itself rather than a looked-up child, so it can never be
      // reported missing and refers to the same object as rootView.
      RelativeLayout actionlayout = (RelativeLayout) rootView;

      // Lookups run searchActivity and then title; if both are missing, only searchActivity's ID
      // appears in the exception.
      id = R.id.searchActivity;
      ImageView searchActivity = ViewBindings.findChildViewById(rootView, id);
      if (searchActivity == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ActionBarPBinding((RelativeLayout) rootView, actionlayout, searchActivity, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
