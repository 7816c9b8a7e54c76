/*
 * Binds the aboutus layout to typed fields for its description text, its name text and its
 * libraries card. Callers either inflate the layout through one of the two inflate methods or pass
 * an existing view to bind. Both paths end in bind, which looks up each required child and fails
 * at once if any is absent.
 */
package com.calvodex.commonsetting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.calvodex.commonsetting.R;

public final class AboutusBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView appDesc;

  @NonNull
  public final TextView appName;

  @NonNull
  public final MaterialCardView btnLibraries;

  private AboutusBinding(@NonNull RelativeLayout rootView, @NonNull TextView appDesc,
      @NonNull TextView appName, @NonNull MaterialCardView btnLibraries) {
    this.rootView = rootView;
    this.appDesc = appDesc;
    this.appName = appName;
    this.btnLibraries = btnLibraries;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToParent false lets parent supply layout parameters while the returned
    // view stays the layout's own root, which bind needs; attaching is then done by hand.
    View root = inflater.inflate(R.layout.aboutus, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this call throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutusBinding bind(@NonNull View rootView) {
    int id;
    // id holds the ID most recently searched for, so breaking out of this block reports exactly
    // the first view that was missing.
    missingId: {
      id = R.id.app_desc;
      TextView appDesc = ViewBindings.findChildViewById(rootView, id);
      if (appDesc == null) {
        break missingId;
      }

      id = R.id.app_name;
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.btn_libraries;
      MaterialCardView btnLibraries = ViewBindings.findChildViewById(rootView, id);
      if (btnLibraries == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout; any other root type fails here with a
      // ClassCastException.
      return new AboutusBinding((RelativeLayout) rootView, appDesc, appName, btnLibraries);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
