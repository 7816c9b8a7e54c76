/*
 * Holds an inflated R.layout.legend_view, whose root is a LinearLayout and whose children are not
 * looked up. The one-argument inflate delegates with no parent, and every inflate path ends in
 * bind, which wraps the root.
 */
package com.calvodex.apm.databinding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calvodex.apm.R;

public final class LegendViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LegendViewBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LegendViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LegendViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.legend_view, parent, false);
    // attachToParent needs a non-null parent; the parent is passed to inflate only so the root
    // gets layout params from it, and it is added afterwards.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LegendViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new LegendViewBinding((LinearLayout) rootView);
  }
}
