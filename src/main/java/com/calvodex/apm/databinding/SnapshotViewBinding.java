/*
 * Holds typed references to the views of the snapshot_view layout, so callers can reach them
 * without repeated lookups. Each inflate overload builds the view tree and hands it to bind. bind
 * finds each required child by ID, stops at the first one that is absent and reports it by
 * resource name. Otherwise it builds a holder whose fields never change after construction. The
 * root is treated as a ConstraintLayout and is exposed both through getRoot and as baseLayout,
 * which are the same object.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvodex.apm.R;

public final class SnapshotViewBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot and also stored in baseLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView Hard1;

  @NonNull
  public final TextView Hard2;

  @NonNull
  public final TextView availDown;

  @NonNull
  public final TextView availUnknown;

  @NonNull
  public final TextView availUp;

  /**
   * The Barrier and Guideline fields are ConstraintLayout helpers that only position other
   * children and draw nothing of their own.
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

  /**
   * Same object as rootView: bind casts the root itself into this field instead of looking up a
   * child.
   */
  @NonNull
  public final ConstraintLayout baseLayout;

  @NonNull
  public final ImageView descriptionImage;

  @NonNull
  public final Guideline guideline0;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final Guideline guidelineHorizontal;

  @NonNull
  public final TextView healthClear;

  @NonNull
  public final TextView healthCritical;

  @NonNull
  public final TextView healthUnknown;

  @NonNull
  public final TextView healthWarning;

  @NonNull
  public final TextView name;

  /**
   * Private, so instances come only from bind, after every view has been found; the arguments are
   * stored as given.
   */
  private SnapshotViewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView Hard1,
      @NonNull TextView Hard2, @NonNull TextView availDown, @NonNull TextView availUnknown,
      @NonNull TextView availUp, @NonNull Barrier barrier0, @NonNull Barrier barrier1,
      @NonNull Barrier barrier2, @NonNull Barrier barrier3, @NonNull Barrier barrier4,
      @NonNull ConstraintLayout baseLayout, @NonNull ImageView descriptionImage,
      @NonNull Guideline guideline0, @NonNull Guideline guideline2, @NonNull Guideline guideline3,
      @NonNull Guideline guidelineHorizontal, @NonNull TextView healthClear,
      @NonNull TextView healthCritical, @NonNull TextView healthUnknown,
      @NonNull TextView healthWarning, @NonNull TextView name) {
    this.rootView = rootView;
    this.Hard1 = Hard1;
    this.Hard2 = Hard2;
    this.availDown = availDown;
    this.availUnknown = availUnknown;
    this.availUp = availUp;
    this.barrier0 = barrier0;
    this.barrier1 = barrier1;
    this.barrier2 = barrier2;
    this.barrier3 = barrier3;
    this.barrier4 = barrier4;
    this.baseLayout = baseLayout;
    this.descriptionImage = descriptionImage;
    this.guideline0 = guideline0;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.guidelineHorizontal = guidelineHorizontal;
    this.healthClear = healthClear;
    this.healthCritical = healthCritical;
    this.healthUnknown = healthUnknown;
    this.healthWarning = healthWarning;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SnapshotViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the view gets no layout params from a parent and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SnapshotViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the call returns the new root
    // rather than the parent while still using parent to build layout params; the view is added by
    // hand below.
    View root = inflater.inflate(R.layout.snapshot_view, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Missing views are detected in bind, so a layout lacking a required child fails here, not
    // during inflation.
    return bind(root);
  }

  @NonNull
  public static SnapshotViewBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so after a break it holds the ID of the first view that was not
    // found.
    int id;
    // The labeled block gives a single exit: any missing view breaks out to the error code after
    // the block, while success returns from inside it.
    missingId: {
      id = R.id._hard1;
      // findChildViewById searches the children of rootView, so a view with this ID must sit below
      // the root and cannot be the root itself.
      TextView Hard1 = ViewBindings.findChildViewById(rootView, R.id._hard1);
      if (Hard1 == null) {
        break missingId;
      }

      id = R.id._hard2;
      TextView Hard2 = ViewBindings.findChildViewById(rootView, R.id._hard2);
      if (Hard2 == null) {
        break missingId;
      }

      id = R.id.avail_down;
      TextView availDown = ViewBindings.findChildViewById(rootView, R.id.avail_down);
      if (availDown == null) {
        break missingId;
      }

      id = R.id.avail_unknown;
      TextView availUnknown = ViewBindings.findChildViewById(rootView, R.id.avail_unknown);
      if (availUnknown == null) {
        break missingId;
      }

      id = R.id.avail_up;
      TextView availUp = ViewBindings.findChildViewById(rootView, R.id.avail_up);
      if (availUp == null) {
        break missingId;
      }

      id = R.id.barrier0;
      Barrier barrier0 = ViewBindings.findChildViewById(rootView, R.id.barrier0);
      if (barrier0 == null) {
        break missingId;
      }

      id = R.id.barrier1;
      Barrier barrier1 = ViewBindings.findChildViewById(rootView, R.id.barrier1);
      if (barrier1 == null) {
        break missingId;
      }

      id = R.id.barrier2;
      Barrier barrier2 = ViewBindings.findChildViewById(rootView, R.id.barrier2);
      if (barrier2 == null) {
        break missingId;
      }

      id = R.id.barrier3;
      Barrier barrier3 = ViewBindings.findChildViewById(rootView, R.id.barrier3);
      if (barrier3 == null) {
        break missingId;
      }

      id = R.id.barrier4;
      Barrier barrier4 = ViewBindings.findChildViewById(rootView, R.id.barrier4);
      if (barrier4 == null) {
        break missingId;
      }

      // The root needs no lookup and is cast directly; a root that is not a ConstraintLayout fails
      // here with ClassCastException instead of the missing-view error.
      ConstraintLayout baseLayout = (ConstraintLayout) rootView;

      id = R.id.description_image;
      ImageView descriptionImage = ViewBindings.findChildViewById(rootView, R.id.description_image);
      if (descriptionImage == null) {
        break missingId;
      }

      id = R.id.guideline0;
      Guideline guideline0 = ViewBindings.findChildViewById(rootView, R.id.guideline0);
      if (guideline0 == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, R.id.guideline2);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, R.id.guideline3);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.guideline_horizontal;
      Guideline guidelineHorizontal = ViewBindings.findChildViewById(rootView, R.id.guideline_horizontal);
      if (guidelineHorizontal == null) {
        break missingId;
      }

      id = R.id.health_clear;
      TextView healthClear = ViewBindings.findChildViewById(rootView, R.id.health_clear);
      if (healthClear == null) {
        break missingId;
      }

      id = R.id.health_critical;
      TextView healthCritical = ViewBindings.findChildViewById(rootView, R.id.health_critical);
      if (healthCritical == null) {
        break missingId;
      }

      id = R.id.health_unknown;
      TextView healthUnknown = ViewBindings.findChildViewById(rootView, R.id.health_unknown);
      if (healthUnknown == null) {
        break missingId;
      }

      id = R.id.health_warning;
      TextView healthWarning = ViewBindings.findChildViewById(rootView, R.id.health_warning);
      if (healthWarning == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, R.id.name);
      if (name == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view.
      return new SnapshotViewBinding((ConstraintLayout) rootView, Hard1, Hard2, availDown,
          availUnknown, availUp, barrier0, barrier1, barrier2, barrier3, barrier4, baseLayout,
          descriptionImage, guideline0, guideline2, guideline3, guidelineHorizontal, healthClear,
          healthCritical, healthUnknown, healthWarning, name);
    }
    // Example: if health_unknown is absent, id is still R.id.health_unknown and getResourceName
    // yields its full name in package:id/health_unknown form.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views surface as NullPointerException, so code catching that type also catches a
    // layout that lacks one of these IDs.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
