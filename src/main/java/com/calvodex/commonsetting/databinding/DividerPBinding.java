/*
 * Wraps the divider_p layout, whose root is a LinearLayout with no required children, so binding
 * never searches for views.
 */
package com.calvodex.commonsetting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calvodex.commonsetting.R;

public final class DividerPBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private DividerPBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DividerPBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DividerPBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the returned view is the layout root; attaching to
    // parent happens afterwards, and only when asked.
    View root = inflater.inflate(R.layout.divider_p, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DividerPBinding bind(@NonNull View rootView) {
    // With no child lookups, this null check is the only validation; a null view throws a
    // NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DividerPBinding((LinearLayout) rootView);
  }
}
