/*
 * Gives typed access to five TextViews in the oputils_libraries_plugin layout, rooted at a
 * ScrollView. Callers either call inflate, which creates the tree and then binds it, or call bind
 * on a tree they already have. bind checks the five IDs in a fixed order starting with Ankolicense
 * and throws a NullPointerException naming the first absent one, so it never returns a partially
 * filled binding.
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

public final class OputilsLibrariesPluginBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView Ankolicense;

  @NonNull
  public final TextView MPlicense;

  @NonNull
  public final TextView MPlicense2;

  @NonNull
  public final TextView Roboto;

  @NonNull
  public final TextView Roboto1;

  private OputilsLibrariesPluginBinding(@NonNull ScrollView rootView,
      @NonNull TextView Ankolicense, @NonNull TextView MPlicense, @NonNull TextView MPlicense2,
      @NonNull TextView Roboto, @NonNull TextView Roboto1) {
    this.rootView = rootView;
    this.Ankolicense = Ankolicense;
    this.MPlicense = MPlicense;
    this.MPlicense2 = MPlicense2;
    this.Roboto = Roboto;
    this.Roboto1 = Roboto1;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static OputilsLibrariesPluginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must not be null, since parent.addView is called on it
   * without a check; the root is added before bind runs and stays attached even if bind then
   * throws.
   */
  @NonNull
  public static OputilsLibrariesPluginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.oputils_libraries_plugin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OputilsLibrariesPluginBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.Ankolicense;
      TextView Ankolicense = ViewBindings.findChildViewById(rootView, id);
      if (Ankolicense == null) {
        break missingId;
      }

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

      // Reached only after all five lookups returned non-null; the cast to ScrollView happens
      // here, after the lookups, so a different root class fails with ClassCastException.
      return new OputilsLibrariesPluginBinding((ScrollView) rootView, Ankolicense, MPlicense,
          MPlicense2, Roboto, Roboto1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
