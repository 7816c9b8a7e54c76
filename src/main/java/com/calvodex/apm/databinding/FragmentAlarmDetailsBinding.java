/*
 * Exposes typed references to the fragment_alarm_details layout under a ConstraintLayout root. The
 * bound views include TextViews, ConstraintLayout barriers, two LinearLayout groups each with an
 * ImageView and a TextView, a SwipeRefreshLayout, a FloatingActionButton, a ProgressBar, a Button
 * and a CustomWebView. Both inflate overloads end in bind, which resolves the views one ID at a
 * time in the order of the constructor's parameters. bind then either constructs the binding with
 * all of them or throws, naming the first ID not found. The binding holds no other state, and its
 * final fields never change after construction.
 */
package com.calvodex.apm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.calvodex.apm.R;
import com.calvodex.apm.utils.CustomWebView;

public final class FragmentAlarmDetailsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is the exact view passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under the resource ID _hard1. Dropping the leading underscore leaves a field name
   * starting with a capital letter, unlike the other fields; Hard2 to Hard5 map to _hard2 to
   * _hard5 the same way.
   */
  @NonNull
  public final TextView Hard1;

  @NonNull
  public final TextView Hard2;

  @NonNull
  public final TextView Hard3;

  @NonNull
  public final TextView Hard4;

  @NonNull
  public final TextView Hard5;

  /**
   * Barrier is a ConstraintLayout helper that takes its position from the views it references. It
   * is looked up like any other child, and bind fails if it is absent.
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
  public final Barrier barrier6;

  @NonNull
  public final Barrier barrier7;

  @NonNull
  public final Barrier barrier8;

  /**
   * Typed as a LinearLayout, not a Button. Its ImageView and TextView are bound as separate fields
   * below, so each can be changed without searching inside this layout.
   */
  @NonNull
  public final LinearLayout btnAck;

  @NonNull
  public final ImageView btnAckImage;

  @NonNull
  public final TextView btnAckText;

  /**
   * Same LinearLayout, ImageView and TextView arrangement as btnAck, under the btn_clear IDs.
   */
  @NonNull
  public final LinearLayout btnClear;

  @NonNull
  public final ImageView btnClearImage;

  @NonNull
  public final TextView btnClearText;

  /**
   * A nested ConstraintLayout found by ID; it is a separate object from rootView, even though both
   * are ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout btnGroup;

  @NonNull
  public final ImageView btnOpenLinked;

  /**
   * The SwipeRefreshLayout under the ID content is found below the root, not as the root itself,
   * so rootView and this field are different objects.
   */
  @NonNull
  public final SwipeRefreshLayout content;

  @NonNull
  public final TextView createdOn;

  @NonNull
  public final ImageView descriptionImage;

  /**
   * Declared as plain View, so whatever view class carries this ID is accepted and no cast can
   * fail.
   */
  @NonNull
  public final View divider0;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final LinearLayout infoSection;

  /**
   * Bound from the camel-case ID infoText, unlike the snake_case IDs behind most fields, so the
   * field name matches the ID exactly.
   */
  @NonNull
  public final TextView infoText;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final ConstraintLayout mainHolder;

  @NonNull
  public final TextView name;

  /**
   * The only plain Button in this binding; its ID, refreshButton, is also camel case and matches
   * the field name.
   */
  @NonNull
  public final Button refreshButton;

  /**
   * Typed as the project's CustomWebView. The view under root_cause_analysis must be that class or
   * a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final CustomWebView rootCauseAnalysis;

  @NonNull
  public final TextView severity;

  /**
   * Like divider0, declared as plain View, so any view class is accepted under severity_colour.
   */
  @NonNull
  public final View severityColour;

  @NonNull
  public final TextView technician;

  @NonNull
  public final TextView type;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; each argument is
   * stored unchanged in the field of the same name.
   */
  private FragmentAlarmDetailsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView Hard1,
      @NonNull TextView Hard2, @NonNull TextView Hard3, @NonNull TextView Hard4,
      @NonNull TextView Hard5, @NonNull Barrier barrier0, @NonNull Barrier barrier1,
      @NonNull Barrier barrier2, @NonNull Barrier barrier3, @NonNull Barrier barrier4,
      @NonNull Barrier barrier6, @NonNull Barrier barrier7, @NonNull Barrier barrier8,
      @NonNull LinearLayout btnAck, @NonNull ImageView btnAckImage, @NonNull TextView btnAckText,
      @NonNull LinearLayout btnClear, @NonNull ImageView btnClearImage,
      @NonNull TextView btnClearText, @NonNull ConstraintLayout btnGroup,
      @NonNull ImageView btnOpenLinked, @NonNull SwipeRefreshLayout content,
      @NonNull TextView createdOn, @NonNull ImageView descriptionImage, @NonNull View divider0,
      @NonNull FloatingActionButton fab, @NonNull LinearLayout infoSection,
      @NonNull TextView infoText, @NonNull ProgressBar loader, @NonNull ConstraintLayout mainHolder,
      @NonNull TextView name, @NonNull Button refreshButton,
      @NonNull CustomWebView rootCauseAnalysis, @NonNull TextView severity,
      @NonNull View severityColour, @NonNull TextView technician, @NonNull TextView type) {
    this.rootView = rootView;
    this.Hard1 = Hard1;
    this.Hard2 = Hard2;
    this.Hard3 = Hard3;
    this.Hard4 = Hard4;
    this.Hard5 = Hard5;
    this.barrier0 = barrier0;
    this.barrier1 = barrier1;
    this.barrier2 = barrier2;
    this.barrier3 = barrier3;
    this.barrier4 = barrier4;
    this.barrier6 = barrier6;
    this.barrier7 = barrier7;
    this.barrier8 = barrier8;
    this.btnAck = btnAck;
    this.btnAckImage = btnAckImage;
    this.btnAckText = btnAckText;
    this.btnClear = btnClear;
    this.btnClearImage = btnClearImage;
    this.btnClearText = btnClearText;
    this.btnGroup = btnGroup;
    this.btnOpenLinked = btnOpenLinked;
    this.content = content;
    this.createdOn = createdOn;
    this.descriptionImage = descriptionImage;
    this.divider0 = divider0;
    this.fab = fab;
    this.infoSection = infoSection;
    this.infoText = infoText;
    this.loader = loader;
    this.mainHolder = mainHolder;
    this.name = name;
    this.refreshButton = refreshButton;
    this.rootCauseAnalysis = rootCauseAnalysis;
    this.severity = severity;
    this.severityColour = severityColour;
    this.technician = technician;
    this.type = type;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlarmDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlarmDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed so the inflater returns the layout root rather than parent, while a
    // non-null parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_alarm_details, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws a NullPointerException
    // before bind is reached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlarmDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup first writes its ID to id, and a null result breaks out of this labelled block
    // with id still naming that view. Only the first missing view is reported, even if several are
    // absent. For example, if _hard1 through _hard5 are found but barrier0 is not, id equals
    // R.id.barrier0 and the remaining lookups never run.
    missingId: {
      id = R.id._hard1;
      // findChildViewById is generic, so the TextView type comes from this declaration; a view of
      // another class under this ID throws ClassCastException here rather than producing null.
      TextView Hard1 = ViewBindings.findChildViewById(rootView, id);
      if (Hard1 == null) {
        break missingId;
      }

      id = R.id._hard2;
      TextView Hard2 = ViewBindings.findChildViewById(rootView, id);
      if (Hard2 == null) {
        break missingId;
      }

      id = R.id._hard3;
      TextView Hard3 = ViewBindings.findChildViewById(rootView, id);
      if (Hard3 == null) {
        break missingId;
      }

      id = R.id._hard4;
      TextView Hard4 = ViewBindings.findChildViewById(rootView, id);
      if (Hard4 == null) {
        break missingId;
      }

      id = R.id._hard5;
      TextView Hard5 = ViewBindings.findChildViewById(rootView, id);
      if (Hard5 == null) {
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

      id = R.id.barrier6;
      Barrier barrier6 = ViewBindings.findChildViewById(rootView, id);
      if (barrier6 == null) {
        break missingId;
      }

      id = R.id.barrier7;
      Barrier barrier7 = ViewBindings.findChildViewById(rootView, id);
      if (barrier7 == null) {
        break missingId;
      }

      id = R.id.barrier8;
      Barrier barrier8 = ViewBindings.findChildViewById(rootView, id);
      if (barrier8 == null) {
        break missingId;
      }

      id = R.id.btn_ack;
      LinearLayout btnAck = ViewBindings.findChildViewById(rootView, id);
      if (btnAck == null) {
        break missingId;
      }

      id = R.id.btn_ack_image;
      ImageView btnAckImage = ViewBindings.findChildViewById(rootView, id);
      if (btnAckImage == null) {
        break missingId;
      }

      id = R.id.btn_ack_text;
      TextView btnAckText = ViewBindings.findChildViewById(rootView, id);
      if (btnAckText == null) {
        break missingId;
      }

      id = R.id.btn_clear;
      LinearLayout btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btn_clear_image;
      ImageView btnClearImage = ViewBindings.findChildViewById(rootView, id);
      if (btnClearImage == null) {
        break missingId;
      }

      id = R.id.btn_clear_text;
      TextView btnClearText = ViewBindings.findChildViewById(rootView, id);
      if (btnClearText == null) {
        break missingId;
      }

      id = R.id.btn_group;
      ConstraintLayout btnGroup = ViewBindings.findChildViewById(rootView, id);
      if (btnGroup == null) {
        break missingId;
      }

      id = R.id.btn_open_linked;
      ImageView btnOpenLinked = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenLinked == null) {
        break missingId;
      }

      id = R.id.content;
      SwipeRefreshLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.created_on;
      TextView createdOn = ViewBindings.findChildViewById(rootView, id);
      if (createdOn == null) {
        break missingId;
      }

      id = R.id.description_image;
      ImageView descriptionImage = ViewBindings.findChildViewById(rootView, id);
      if (descriptionImage == null) {
        break missingId;
      }

      id = R.id.divider0;
      // Declared as View, so this lookup can only fail by returning null, never by a wrong class.
      View divider0 = ViewBindings.findChildViewById(rootView, id);
      if (divider0 == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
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

      id = R.id.main_holder;
      ConstraintLayout mainHolder = ViewBindings.findChildViewById(rootView, id);
      if (mainHolder == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.refreshButton;
      Button refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      id = R.id.root_cause_analysis;
      // Requires a CustomWebView or subclass under this ID; an ordinary WebView there fails with
      // ClassCastException at this assignment.
      CustomWebView rootCauseAnalysis = ViewBindings.findChildViewById(rootView, id);
      if (rootCauseAnalysis == null) {
        break missingId;
      }

      id = R.id.severity;
      TextView severity = ViewBindings.findChildViewById(rootView, id);
      if (severity == null) {
        break missingId;
      }

      id = R.id.severity_colour;
      View severityColour = ViewBindings.findChildViewById(rootView, id);
      if (severityColour == null) {
        break missingId;
      }

      id = R.id.technician;
      TextView technician = ViewBindings.findChildViewById(rootView, id);
      if (technician == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      // Reached only when all lookups returned non-null. The root cast throws ClassCastException
      // if the layout root is not a ConstraintLayout.
      return new FragmentAlarmDetailsBinding((ConstraintLayout) rootView, Hard1, Hard2, Hard3,
          Hard4, Hard5, barrier0, barrier1, barrier2, barrier3, barrier4, barrier6, barrier7,
          barrier8, btnAck, btnAckImage, btnAckText, btnClear, btnClearImage, btnClearText, btnGroup,
          btnOpenLinked, content, createdOn, descriptionImage, divider0, fab, infoSection, infoText,
          loader, mainHolder, name, refreshButton, rootCauseAnalysis, severity, severityColour,
          technician, type);
    }
    // Turns the stored numeric ID into its full resource name so the message identifies the view.
    // The exception type is NullPointerException even though the cause is a missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
