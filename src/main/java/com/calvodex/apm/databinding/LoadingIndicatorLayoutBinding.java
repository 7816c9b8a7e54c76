/*
 * Inflates or wraps R.layout.loading_indicator_layout, whose root is a FrameLayout and whose
 * children are not looked up. The one-argument inflate passes no parent, and every path ends in
 * bind.
 */
package com.calvodex.apm.databinding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calvodex.apm.R;

public final class LoadingIndicatorLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private LoadingIndicatorLayoutBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingIndicatorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingIndicatorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.loading_indicator_layout, parent, false);
    // parent must be non-null when attachToParent is true; passing it to inflate without attaching
    // only supplies layout params to the root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingIndicatorLayoutBinding bind(@NonNull View rootView) {
    // Guards the @NonNull parameter at run time; a root that is not a FrameLayout fails the cast
    // below instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new LoadingIndicatorLayoutBinding((FrameLayout) rootView);
  }
}
