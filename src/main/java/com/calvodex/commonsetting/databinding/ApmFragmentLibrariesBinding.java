/*
 * Binds the apm_fragment_libraries layout, whose ScrollView root holds one required text view
 * named dns. The inflate overloads and bind share one path: inflate, optionally attach, then bind
 * checks for dns.
 */
package com.calvodex.commonsetting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvodex.commonsetting.R;

public final class ApmFragmentLibrariesBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView dns;

  private ApmFragmentLibrariesBinding(@NonNull ScrollView rootView, @NonNull TextView dns) {
    this.rootView = rootView;
    this.dns = dns;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ApmFragmentLibrariesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ApmFragmentLibrariesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching gives the root correct layout parameters, yet leaves
    // attachment to the explicit addView that follows.
    View root = inflater.inflate(R.layout.apm_fragment_libraries, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ApmFragmentLibrariesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup, id is set only on the failure branch, just before jumping to the
      // error report.
      TextView dns = ViewBindings.findChildViewById(rootView, R.id.dns);
      if (dns == null) {
        id = R.id.dns;
        break missingId;
      }

      // A root that is not a ScrollView fails this cast with a ClassCastException.
      return new ApmFragmentLibrariesBinding((ScrollView) rootView, dns);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
