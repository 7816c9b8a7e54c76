/*
 * Wraps one monitor group row and resolves its five required children by ID before any binding
 * exists. Both inflate overloads end in bind; bind is the sole caller of the private constructor,
 * so a returned binding always has all five fields set, and a layout missing any of them throws
 * instead.
 */
package com.calvodex.apm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvodex.apm.R;

/**
 * Binds one row of monitor_group_list_item: a monitor or sub-group with its icon, name, health and
 * today's availability.
 */
public final class MonitorGroupListItemBinding implements ViewBinding {
  /**
   * The row's LinearLayout root; there is no separate public field for it, and the five public
   * views are found beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView descriptionImage;

  @NonNull
  public final TextView health;

  @NonNull
  public final View healthColour;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView uptime;

  private MonitorGroupListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView descriptionImage, @NonNull TextView health, @NonNull View healthColour,
      @NonNull TextView name, @NonNull TextView uptime) {
    this.rootView = rootView;
    this.descriptionImage = descriptionImage;
    this.health = health;
    this.healthColour = healthColour;
    this.name = name;
    this.uptime = uptime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MonitorGroupListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MonitorGroupListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to inflate only for layout params; attaching, when requested, is done by
    // addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.monitor_group_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MonitorGroupListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked in order description_image, health, health_colour, name, uptime; id is set before
      // each lookup, so the labelled break leaves the first missing one in it.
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

      id = R.id.uptime;
      TextView uptime = ViewBindings.findChildViewById(rootView, id);
      if (uptime == null) {
        break missingId;
      }

      return new MonitorGroupListItemBinding((LinearLayout) rootView, descriptionImage, health,
          healthColour, name, uptime);
    }
    // A row whose layout has no health_colour fails here with health_colour's full resource name,
    // even when name or uptime are missing as well.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
