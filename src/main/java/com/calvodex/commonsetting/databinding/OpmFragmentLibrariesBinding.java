/*
 * Gives typed access to seven TextViews in the opm_fragment_libraries layout, whose root is a
 * ScrollView. inflate creates the tree, using the parent only for layout parameters, optionally
 * attaches it, then calls bind. bind resolves each ID in turn and either builds the binding with
 * all seven views or throws for the first one absent. The public fields are final, so the set of
 * views never changes after construction.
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

public final class OpmFragmentLibrariesBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView MPlicense;

  @NonNull
  public final TextView MPlicense2;

  @NonNull
  public final TextView Roboto;

  @NonNull
  public final TextView Roboto1;

  @NonNull
  public final TextView StickyLicense;

  @NonNull
  public final TextView StickyLicense2;

  @NonNull
  public final TextView pagerlicense;

  /**
   * Every parameter is a TextView, so the argument order in bind is the only thing tying each view
   * to its field; swapping two would still compile.
   */
  private OpmFragmentLibrariesBinding(@NonNull ScrollView rootView, @NonNull TextView MPlicense,
      @NonNull TextView MPlicense2, @NonNull TextView Roboto, @NonNull TextView Roboto1,
      @NonNull TextView StickyLicense, @NonNull TextView StickyLicense2,
      @NonNull TextView pagerlicense) {
    this.rootView = rootView;
    this.MPlicense = MPlicense;
    this.MPlicense2 = MPlicense2;
    this.Roboto = Roboto;
    this.Roboto1 = Roboto1;
    this.StickyLicense = StickyLicense;
    this.StickyLicense2 = StickyLicense2;
    this.pagerlicense = pagerlicense;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static OpmFragmentLibrariesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpmFragmentLibrariesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the returned View is the layout root itself rather than the
    // parent.
    View root = inflater.inflate(R.layout.opm_fragment_libraries, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpmFragmentLibrariesBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Example: if MPlicense and MPlicense2 exist but Roboto does not, the third check breaks with
    // id set to R.id.Roboto, and the message names Roboto even if later IDs are also missing.
    missingId: {
      id = R.id.MPlicense;
      TextView MPlicense = ViewBindings.findChildViewById(rootView, id);
      if (MPlicense == null) {
        break missingId;
      }

      id = R.id.MPlicense2;
      TextView MPlicense2 = ViewBindings.findChildViewById(rootView, id);
      if (MPlicense2 == null) {
        break missingId;
      }

      id = R.id.Roboto;
      TextView Roboto = ViewBindings.findChildViewById(rootView, id);
      if (Roboto == null) {
        break missingId;
      }

      id = R.id.Roboto1;
      TextView Roboto1 = ViewBindings.findChildViewById(rootView, id);
      if (Roboto1 == null) {
        break missingId;
      }

      id = R.id.StickyLicense;
      TextView StickyLicense = ViewBindings.findChildViewById(rootView, id);
      if (StickyLicense == null) {
        break missingId;
      }

      id = R.id.StickyLicense2;
      TextView StickyLicense2 = ViewBindings.findChildViewById(rootView, id);
      if (StickyLicense2 == null) {
        break missingId;
      }

      id = R.id.pagerlicense;
      TextView pagerlicense = ViewBindings.findChildViewById(rootView, id);
      if (pagerlicense == null) {
        break missingId;
      }

      return new OpmFragmentLibrariesBinding((ScrollView) rootView, MPlicense, MPlicense2, Roboto,
          Roboto1, StickyLicense, StickyLicense2, pagerlicense);
    }
    // Resource names are resolved only on this failure path, so a successful bind does no name
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
