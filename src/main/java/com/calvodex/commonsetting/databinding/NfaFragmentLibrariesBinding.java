/*
 * Gives typed access to the single dns TextView inside the nfa_fragment_libraries layout, whose
 * root is a ScrollView. inflate builds the tree and passes it to bind, which looks up dns by ID
 * and throws a NullPointerException naming that ID if it is absent, so a binding exists only when
 * dns was found.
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

public final class NfaFragmentLibrariesBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView dns;

  private NfaFragmentLibrariesBinding(@NonNull ScrollView rootView, @NonNull TextView dns) {
    this.rootView = rootView;
    this.dns = dns;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static NfaFragmentLibrariesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NfaFragmentLibrariesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.nfa_fragment_libraries, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NfaFragmentLibrariesBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.dns;
      TextView dns = ViewBindings.findChildViewById(rootView, id);
      if (dns == null) {
        break missingId;
      }

      // The ScrollView cast comes after the lookup, so a tree with a different root class that
      // still contains dns fails here with ClassCastException instead of the missing-ID message.
      return new NfaFragmentLibrariesBinding((ScrollView) rootView, dns);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
