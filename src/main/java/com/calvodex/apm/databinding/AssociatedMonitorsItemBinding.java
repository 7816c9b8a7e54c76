/*
 * Holds typed references to the thirteen child views of one inflated associated_monitors_item
 * layout, so callers can read and set them without repeated lookups. Both inflate overloads
 * inflate the layout and then call bind, and bind can also be given a view that is already
 * inflated. bind looks up each required child under the root and either builds the holder or
 * throws. As a result an instance only exists when all thirteen references are non-null. The
 * ConstraintLayout root is kept private and is returned by getRoot.
 */
package com.calvodex.apm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvodex.apm.R;

public final class AssociatedMonitorsItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View availColour;

  @NonNull
  public final TextView availability;

  /**
   * The five Barrier references hold no content but are layout helpers, and bind still requires
   * each of them to be present.
   */
  @NonNull
  public final Barrier barrier0;

  @NonNull
  public final Barrier barrier1;

  @NonNull
  public final Barrier barrier2;

  @NonNull
  public final Barrier barrier3;

  @NonNull
  public final Barrier barrier4;

  @NonNull
  public final ImageView descriptionImage;

  @NonNull
  public final TextView hard1;

  @NonNull
  public final TextView hard2;

  @NonNull
  public final TextView health;

  @NonNull
  public final View healthColour;

  @NonNull
  public final TextView name;

  /**
   * Private, so the only way to get an instance is through bind, which passes views it has already
   * checked for null.
   */
  private AssociatedMonitorsItemBinding(@NonNull ConstraintLayout rootView, @NonNull View availColour,
      @NonNull TextView availability, @NonNull Barrier barrier0, @NonNull Barrier barrier1,
      @NonNull Barrier barrier2, @NonNull Barrier barrier3, @NonNull Barrier barrier4,
      @NonNull ImageView descriptionImage, @NonNull TextView hard1, @NonNull TextView hard2,
      @NonNull TextView health, @NonNull View healthColour, @NonNull TextView name) {
    this.rootView = rootView;
    this.availColour = availColour;
    this.availability = availability;
    this.barrier0 = barrier0;
    this.barrier1 = barrier1;
    this.barrier2 = barrier2;
    this.barrier3 = barrier3;
    this.barrier4 = barrier4;
    this.descriptionImage = descriptionImage;
    this.hard1 = hard1;
    this.hard2 = hard2;
    this.health = health;
    this.healthColour = healthColour;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attach, so the root gets no layout params from a container until a
   * caller adds it to one.
   */
  @NonNull
  public static AssociatedMonitorsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssociatedMonitorsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root rather than the parent, which
    // is the view bind needs. A parent, if given, is still used to build matching layout params.
    // When attachToParent is true, parent must be non-null because addView is then called on it.
    View root = inflater.inflate(R.layout.associated_monitors_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssociatedMonitorsItemBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break out of the labelled block it still holds the
    // ID of the first view that was not found.
    int id;
    missingId: {
      id = R.id.avail_colour;
      // findChildViewById searches only the views below rootView, so the root itself can never be
      // the match here.
      View availColour = ViewBindings.findChildViewById(rootView, id);
      if (availColour == null) {
        break missingId;
      }

      id = R.id.availability;
      TextView availability = ViewBindings.findChildViewById(rootView, id);
      if (availability == null) {
        break missingId;
      }

      id = R.id.barrier0;
      Barrier barrier0 = ViewBindings.findChildViewById(rootView, id);
      if (barrier0 == null) {
        break missingId;
      }

      id = R.id.barrier1;
      Barrier barrier1 = ViewBindings.findChildViewById(rootView, id);
      if (barrier1 == null) {
        break missingId;
      }

      id = R.id.barrier2;
      Barrier barrier2 = ViewBindings.findChildViewById(rootView, id);
      if (barrier2 == null) {
        break missingId;
      }

      id = R.id.barrier3;
      Barrier barrier3 = ViewBindings.findChildViewById(rootView, id);
      if (barrier3 == null) {
        break missingId;
      }

      id = R.id.barrier4;
      Barrier barrier4 = ViewBindings.findChildViewById(rootView, id);
      if (barrier4 == null) {
        break missingId;
      }

      id = R.id.description_image;
      ImageView descriptionImage = ViewBindings.findChildViewById(rootView, id);
      if (descriptionImage == null) {
        break missingId;
      }

      id = R.id.hard1;
      TextView hard1 = ViewBindings.findChildViewById(rootView, id);
      if (hard1 == null) {
        break missingId;
      }

      id = R.id.hard2;
      TextView hard2 = ViewBindings.findChildViewById(rootView, id);
      if (hard2 == null) {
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

      // Reached only when every lookup has succeeded. The cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new AssociatedMonitorsItemBinding((ConstraintLayout) rootView, availColour,
          availability, barrier0, barrier1, barrier2, barrier3, barrier4, descriptionImage, hard1,
          hard2, health, healthColour, name);
    }
    // getResourceName turns the integer ID into its package:type/entry name. For example, if only
    // the health lookup fails, the message ends in id/health. The lookups run in a fixed order, so
    // only the first missing view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
