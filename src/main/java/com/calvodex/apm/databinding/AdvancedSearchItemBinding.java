/*
 * Inflates advanced_search_item, or takes an existing root, and looks up its four children by id.
 * The results go into final fields. bind is the one way to get an instance, and both inflate
 * overloads pass through it. Because it stops at the first child it cannot find, no half-filled
 * binding is ever created.
 */
package com.calvodex.apm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvodex.apm.R;

/**
 * Binds the views of the advanced_search_item layout (one search result row), whose root is a
 * ConstraintLayout. Every field is required.
 */
public final class AdvancedSearchItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView descriptionImage;

  @NonNull
  public final TextView health;

  /**
   * Typed only as View, since bind asks for no particular widget class for health_colour.
   */
  @NonNull
  public final View healthColour;

  @NonNull
  public final TextView name;

  private AdvancedSearchItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView descriptionImage, @NonNull TextView health, @NonNull View healthColour,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.descriptionImage = descriptionImage;
    this.health = health;
    this.healthColour = healthColour;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdvancedSearchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdvancedSearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets parent supply layout params; the addView below
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.advanced_search_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdvancedSearchItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order description_image, health, health_colour, name, and id is set
    // before each one; if several views are missing, the first in this order is the one reported.
    missingId: {
      id = R.id.description_image;
      ImageView descriptionImage = ViewBindings.findChildViewById(rootView, id);
      if (descriptionImage == null) {
        break missingId;
      }

      id = R.id.health;
      TextView health = ViewBindings.findChildViewById(rootView, id);
      if (health == null) {
        break missingId;
      }

      id = R.id.health_colour;
      View healthColour = ViewBindings.findChildViewById(rootView, id);
      if (healthColour == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a root of any other type throws ClassCastException.
      return new AdvancedSearchItemBinding((ConstraintLayout) rootView, descriptionImage, health,
          healthColour, name);
    }
    // The id left by the break becomes a resource name such as the package-qualified name of
    // health, and it is reported through a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
