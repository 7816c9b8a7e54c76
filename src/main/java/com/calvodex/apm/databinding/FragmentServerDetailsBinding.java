/*
 * Gives typed, non-null access to the fragment_server_details layout: a ConstraintLayout root
 * holding a ScrollView, a LinearLayout and a ProgressBar found by id. The inflate overloads build
 * the tree and call bind. bind creates a binding only when all three views are present and
 * otherwise throws.
 */
package com.calvodex.apm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvodex.apm.R;

public final class FragmentServerDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ScrollView content;

  @NonNull
  public final LinearLayout keyValuePair;

  @NonNull
  public final ProgressBar loader;

  /**
   * Private; bind is its only caller.
   */
  private FragmentServerDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ScrollView content, @NonNull LinearLayout keyValuePair,
      @NonNull ProgressBar loader) {
    this.rootView = rootView;
    this.content = content;
    this.keyValuePair = keyValuePair;
    this.loader = loader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentServerDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentServerDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Adding the root to it is left to the next step,
    // so the inflated root, not the parent, goes to bind.
    View root = inflater.inflate(R.layout.fragment_server_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentServerDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is reported below.
    int id;
    missingId: {
      // The same id names a CustomWebView in the ping dialog layout. The lookup searches only
      // under this root, so here the view must be a ScrollView.
      id = R.id.content;
      ScrollView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.keyValuePair;
      LinearLayout keyValuePair = ViewBindings.findChildViewById(rootView, id);
      if (keyValuePair == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      // Runs only after all three lookups succeed; a root that is not a ConstraintLayout throws
      // ClassCastException.
      return new FragmentServerDetailsBinding((ConstraintLayout) rootView, content, keyValuePair,
          loader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
