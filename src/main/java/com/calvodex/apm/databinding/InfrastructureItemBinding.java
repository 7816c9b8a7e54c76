/*
 * Builds the binding for an infrastructure row by inflating infrastructure_item, or from an
 * existing root, and looking up five children by id. Every path runs through bind, which either
 * returns a binding whose fields are all non-null or throws for the first child it cannot find.
 * Apart from the extra outage TextView, the row's ids match advanced_search_item's, so both
 * bindings can be filled from the same kind of row data.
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
 * Binds the views of the infrastructure_item layout (one monitor type row), whose root is a
 * ConstraintLayout. Every field is required.
 */
public final class InfrastructureItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView descriptionImage;

  @NonNull
  public final TextView health;

  /**
   * Typed only as View, since bind needs no particular widget class for health_colour.
   */
  @NonNull
  public final View healthColour;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView outage;

  private InfrastructureItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView descriptionImage, @NonNull TextView health, @NonNull View healthColour,
      @NonNull TextView name, @NonNull TextView outage) {
    this.rootView = rootView;
    this.descriptionImage = descriptionImage;
    this.health = health;
    this.healthColour = healthColour;
    this.name = name;
    this.outage = outage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfrastructureItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfrastructureItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params during inflation; it is attached afterwards only when
    // attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.infrastructure_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfrastructureItemBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each of the five lookups, from description_image to outage, so a
    // break carries out the id of the first missing view in that order.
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

      id = R.id.outage;
      TextView outage = ViewBindings.findChildViewById(rootView, id);
      if (outage == null) {
        break missingId;
      }

      // The cast expects a ConstraintLayout root; any other type throws ClassCastException before
      // a binding is built.
      return new InfrastructureItemBinding((ConstraintLayout) rootView, descriptionImage, health,
          healthColour, name, outage);
    }
    // The missing id is turned into its resource name so the thrown NullPointerException says
    // which child the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
