/*
 * Gives typed, non-null access to the views of the fragment_ping_dialog_dialog layout. Either
 * inflate overload builds the view tree and hands its root to bind. bind finds twelve children by
 * id and passes them, with the root, to the private constructor. The ConstraintLayout root is kept
 * twice, as rootView and as sheet. A missing child makes bind throw before any instance exists, so
 * every returned binding has all fields set.
 */
package com.calvodex.apm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.calvodex.apm.R;
import com.calvodex.apm.utils.CustomWebView;

public final class FragmentPingDialogDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final CustomWebView content;

  @NonNull
  public final ImageView descriptionImage;

  @NonNull
  public final View divider0;

  @NonNull
  public final View divider1;

  @NonNull
  public final LinearLayout hard0;

  @NonNull
  public final LinearLayout infoSection;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final LinearLayout monitorDetails;

  @NonNull
  public final TextView monitorName;

  @NonNull
  public final MaterialButton refreshButton;

  /**
   * Not looked up by id: bind fills it with the cast root view, so sheet and getRoot() are the
   * same object.
   */
  @NonNull
  public final ConstraintLayout sheet;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; it stores the
   * references without further checks.
   */
  private FragmentPingDialogDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView close,
      @NonNull CustomWebView content, @NonNull ImageView descriptionImage, @NonNull View divider0,
      @NonNull View divider1, @NonNull LinearLayout hard0, @NonNull LinearLayout infoSection,
      @NonNull TextView infoText, @NonNull ProgressBar loader, @NonNull LinearLayout monitorDetails,
      @NonNull TextView monitorName, @NonNull MaterialButton refreshButton,
      @NonNull ConstraintLayout sheet) {
    this.rootView = rootView;
    this.close = close;
    this.content = content;
    this.descriptionImage = descriptionImage;
    this.divider0 = divider0;
    this.divider1 = divider1;
    this.hard0 = hard0;
    this.infoSection = infoSection;
    this.infoText = infoText;
    this.loader = loader;
    this.monitorDetails = monitorDetails;
    this.monitorName = monitorName;
    this.refreshButton = refreshButton;
    this.sheet = sheet;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPingDialogDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout attributes from the XML are not turned into
    // LayoutParams, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPingDialogDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the new root rather than the parent. A
    // given parent still supplies the root's layout params, and attaching is done in the next
    // step.
    View root = inflater.inflate(R.layout.fragment_ping_dialog_dialog, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPingDialogDialogBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is reported below.
    int id;
    // Lookups run in a fixed order and each sets id first, so when several views are absent only
    // the earliest is reported. If close and loader are both missing, the message names close.
    missingId: {
      id = R.id.close;
      // The result is cast to the declared type on assignment, so a view with this id but another
      // class fails here with ClassCastException.
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.content;
      CustomWebView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.description_image;
      ImageView descriptionImage = ViewBindings.findChildViewById(rootView, id);
      if (descriptionImage == null) {
        break missingId;
      }

      id = R.id.divider0;
      View divider0 = ViewBindings.findChildViewById(rootView, id);
      if (divider0 == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.hard0;
      LinearLayout hard0 = ViewBindings.findChildViewById(rootView, id);
      if (hard0 == null) {
        break missingId;
      }

      id = R.id.info_section;
      LinearLayout infoSection = ViewBindings.findChildViewById(rootView, id);
      if (infoSection == null) {
        break missingId;
      }

      id = R.id.infoText;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.monitor_details;
      LinearLayout monitorDetails = ViewBindings.findChildViewById(rootView, id);
      if (monitorDetails == null) {
        break missingId;
      }

      id = R.id.monitor_name;
      TextView monitorName = ViewBindings.findChildViewById(rootView, id);
      if (monitorName == null) {
        break missingId;
      }

      id = R.id.refreshButton;
      MaterialButton refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      ConstraintLayout sheet = (ConstraintLayout) rootView;

      return new FragmentPingDialogDialogBinding((ConstraintLayout) rootView, close, content,
          descriptionImage, divider0, divider1, hard0, infoSection, infoText, loader,
          monitorDetails, monitorName, refreshButton, sheet);
    }
    // getResourceName gives the full package:type/entry name, so a missing refresh button yields a
    // message ending in id/refreshButton.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only after a break; it propagates out of both inflate overloads to their caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
