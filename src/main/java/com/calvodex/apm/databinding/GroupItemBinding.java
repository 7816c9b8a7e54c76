/*
 * Gives typed, non-null access to the views of the group_item layout. Its ConstraintLayout root
 * holds fourteen identified children: five Barrier views, seven TextViews, one ImageView and one
 * plain View. The inflate overloads build the tree and pass its root to bind, which looks each
 * child up by id in a fixed order. The private constructor is called only when every lookup
 * succeeds. The ids _barrier, _hard0, _hard1 and _hard2 are bound to the fields Barrier, Hard0,
 * Hard1 and Hard2.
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

public final class GroupItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Field named the same as its type; the simple name Barrier still denotes the type in
   * declarations such as barrier0's.
   */
  @NonNull
  public final Barrier Barrier;

  @NonNull
  public final TextView Hard0;

  @NonNull
  public final TextView Hard1;

  @NonNull
  public final TextView Hard2;

  @NonNull
  public final Barrier barrier0;

  @NonNull
  public final Barrier barrier2;

  @NonNull
  public final Barrier barrier3;

  @NonNull
  public final Barrier barrier4;

  @NonNull
  public final ImageView descriptionImage;

  @NonNull
  public final TextView health;

  @NonNull
  public final View healthColour;

  @NonNull
  public final TextView monitorName;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView uptime;

  /**
   * The first Barrier parameter spells out the full class name; it is the same class as the other
   * four Barrier parameters.
   */
  private GroupItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull androidx.constraintlayout.widget.Barrier Barrier, @NonNull TextView Hard0,
      @NonNull TextView Hard1, @NonNull TextView Hard2, @NonNull Barrier barrier0,
      @NonNull Barrier barrier2, @NonNull Barrier barrier3, @NonNull Barrier barrier4,
      @NonNull ImageView descriptionImage, @NonNull TextView health, @NonNull View healthColour,
      @NonNull TextView monitorName, @NonNull TextView status, @NonNull TextView uptime) {
    this.rootView = rootView;
    this.Barrier = Barrier;
    this.Hard0 = Hard0;
    this.Hard1 = Hard1;
    this.Hard2 = Hard2;
    this.barrier0 = barrier0;
    this.barrier2 = barrier2;
    this.barrier3 = barrier3;
    this.barrier4 = barrier4;
    this.descriptionImage = descriptionImage;
    this.health = health;
    this.healthColour = healthColour;
    this.monitorName = monitorName;
    this.status = status;
    this.uptime = uptime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root; root-level layout attributes from the XML are not applied without a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the call return the inflated root for bind, while a non-null parent
    // still provides its layout params.
    View root = inflater.inflate(R.layout.group_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is reported below.
    int id;
    missingId: {
      id = R.id._barrier;
      // The local is named Barrier like the field. The found view is cast to the Barrier class on
      // assignment, so any other class throws ClassCastException.
      androidx.constraintlayout.widget.Barrier Barrier = ViewBindings.findChildViewById(rootView, id);
      if (Barrier == null) {
        break missingId;
      }

      id = R.id._hard0;
      TextView Hard0 = ViewBindings.findChildViewById(rootView, id);
      if (Hard0 == null) {
        break missingId;
      }

      id = R.id._hard1;
      TextView Hard1 = ViewBindings.findChildViewById(rootView, id);
      if (Hard1 == null) {
        break missingId;
      }

      id = R.id._hard2;
      TextView Hard2 = ViewBindings.findChildViewById(rootView, id);
      if (Hard2 == null) {
        break missingId;
      }

      id = R.id.barrier0;
      Barrier barrier0 = ViewBindings.findChildViewById(rootView, id);
      if (barrier0 == null) {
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

      // description_image and monitor_name are ids shared with other layouts; only views under
      // this root are searched.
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
      // health_colour is bound as a plain View, so any view class under that id satisfies the
      // lookup.
      View healthColour = ViewBindings.findChildViewById(rootView, id);
      if (healthColour == null) {
        break missingId;
      }

      id = R.id.monitor_name;
      TextView monitorName = ViewBindings.findChildViewById(rootView, id);
      if (monitorName == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // uptime is looked up last, so it is named in the exception only when every earlier view
      // exists.
      id = R.id.uptime;
      TextView uptime = ViewBindings.findChildViewById(rootView, id);
      if (uptime == null) {
        break missingId;
      }

      // The root is cast only after all lookups, so a missing child is reported before a wrong
      // root class could throw ClassCastException.
      return new GroupItemBinding((ConstraintLayout) rootView, Barrier, Hard0, Hard1, Hard2,
          barrier0, barrier2, barrier3, barrier4, descriptionImage, health, healthColour,
          monitorName, status, uptime);
    }
    // A missing barrier3 gives a message ending in id/barrier3, part of the package:type/entry
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
