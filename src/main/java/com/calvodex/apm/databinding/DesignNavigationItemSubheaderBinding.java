/*
 * Wraps the design_navigation_item_subheader layout, whose root must itself be a TextView. Both
 * inflate overloads end in bind, which null-checks the view and casts it; no child is looked up,
 * because the root is the only bound view.
 */
package com.calvodex.apm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calvodex.apm.R;

public final class DesignNavigationItemSubheaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private DesignNavigationItemSubheaderBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DesignNavigationItemSubheaderBinding inflate(
      @NonNull LayoutInflater inflater
  ) {
    // Inflates with no parent and no attaching, so the root gets no layout params from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DesignNavigationItemSubheaderBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent
  ) {
    // Always passing false makes the inflater return the inflated root rather than parent, while
    // parent, if given, still supplies layout params.
    View root = inflater.inflate(R.layout.design_navigation_item_subheader, parent, false);
    // If attachToParent is true, parent must be non-null or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DesignNavigationItemSubheaderBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view class fails here with ClassCastException.
    return new DesignNavigationItemSubheaderBinding((TextView) rootView);
  }
}
