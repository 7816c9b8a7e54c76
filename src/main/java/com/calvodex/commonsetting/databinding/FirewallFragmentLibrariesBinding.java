/*
 * Binds the firewall_fragment_libraries layout, a ScrollView root with one required text view,
 * dns. Every inflate path funnels into bind, which throws and names the dns ID if that view is
 * absent.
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

public final class FirewallFragmentLibrariesBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView dns;

  private FirewallFragmentLibrariesBinding(@NonNull ScrollView rootView, @NonNull TextView dns) {
    this.rootView = rootView;
    this.dns = dns;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FirewallFragmentLibrariesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FirewallFragmentLibrariesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that the root, not parent, reaches bind; parent only
    // contributes layout parameters here.
    View root = inflater.inflate(R.layout.firewall_fragment_libraries, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws a NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FirewallFragmentLibrariesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup, id is assigned only on the failure branch, before jumping to the
      // error report.
      TextView dns = ViewBindings.findChildViewById(rootView, R.id.dns);
      if (dns == null) {
        id = R.id.dns;
        break missingId;
      }

      // Fails with a ClassCastException if the root is not a ScrollView.
      return new FirewallFragmentLibrariesBinding((ScrollView) rootView, dns);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
