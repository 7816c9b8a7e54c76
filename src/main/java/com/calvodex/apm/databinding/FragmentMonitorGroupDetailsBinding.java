/*
 * Holds typed, final references to the views of the fragment_monitor_group_details layout, so
 * callers reach them as fields instead of by repeated id lookups. Callers either pass an existing
 * layout root to bind, or call an inflate overload, which inflates the layout and then hands the
 * new root to bind. bind looks up each required id under that root in a fixed order and stops at
 * the first one that is absent, throwing with that id's resource name. Only when all 49 views are
 * found does it call the private constructor, and getRoot then returns the same root object that
 * bind was given.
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
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvodex.apm.R;

public final class FragmentMonitorGroupDetailsBinding implements ViewBinding {
  /**
   * The view bind was called with, cast to ConstraintLayout, so the layout's top-level element
   * must be a ConstraintLayout or bind fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound to R.id._barrier, a different id from R.id.barrier, which fills the lowercase barrier
   * field; the two are separate views despite the near-identical names.
   */
  @NonNull
  public final Barrier Barrier;

  /**
   * Hard0 through Hard5 are bound to R.id._hard0 through R.id._hard5; the field names drop the
   * leading underscore of their ids.
   */
  @NonNull
  public final TextView Hard0;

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

  @NonNull
  public final TextView availability;

  @NonNull
  public final View availabilityColour;

  @NonNull
  public final Barrier barrier;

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
  public final Barrier barrier5;

  @NonNull
  public final Barrier barrier6;

  @NonNull
  public final LinearLayout btnAddSubgroup;

  @NonNull
  public final LinearLayout btnAssociate;

  @NonNull
  public final TextView btnAssociateText;

  @NonNull
  public final LinearLayout btnDissociate;

  /**
   * btnGroup and btnGroupAction are typed as ConstraintLayout, not LinearLayout like the other btn
   * fields, so code that adds children or sets layout parameters on them must use ConstraintLayout
   * rules.
   */
  @NonNull
  public final ConstraintLayout btnGroup;

  @NonNull
  public final ConstraintLayout btnGroupAction;

  @NonNull
  public final LinearLayout btnManage;

  @NonNull
  public final ImageView btnManageIcon;

  @NonNull
  public final TextView btnManageTxt;

  @NonNull
  public final LinearLayout btnPollNow;

  @NonNull
  public final LinearLayout btnRefreshStatus;

  @NonNull
  public final LinearLayout btnRemoveSubgroup;

  @NonNull
  public final LinearLayout btnRootCauseAnalysis;

  @NonNull
  public final LinearLayout btnSuppressAlarms;

  @NonNull
  public final ComposeView composeView;

  /**
   * The layout's SwipeRefreshLayout, bound to R.id.content; callers attach refresh listeners and
   * toggle the refreshing state through this field.
   */
  @NonNull
  public final SwipeRefreshLayout content;

  @NonNull
  public final ImageView descriptionImage;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final TextView health;

  @NonNull
  public final View healthColour;

  @NonNull
  public final LinearLayout infoSection;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final TextView monitorOutages;

  @NonNull
  public final TextView name;

  /**
   * Bound to the camel-case id R.id.refreshButton, unlike the snake-case ids used for most other
   * views; renaming the id in the layout requires changing the lookup in bind too.
   */
  @NonNull
  public final Button refreshButton;

  @NonNull
  public final LinearLayout subGroups;

  @NonNull
  public final TextView subgrpOutages;

  @NonNull
  public final TextView todaySAvailability;

  @NonNull
  public final View transparentView;

  @NonNull
  public final TextView type;

  private FragmentMonitorGroupDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier _barrier, @NonNull TextView Hard0, @NonNull TextView Hard1,
      @NonNull TextView Hard2, @NonNull TextView Hard3, @NonNull TextView Hard4,
      @NonNull TextView Hard5, @NonNull TextView availability, @NonNull View availabilityColour,
      @NonNull Barrier barrier, @NonNull Barrier barrier0, @NonNull Barrier barrier1,
      @NonNull Barrier barrier2, @NonNull Barrier barrier3, @NonNull Barrier barrier4,
      @NonNull Barrier barrier5, @NonNull Barrier barrier6, @NonNull LinearLayout btnAddSubgroup,
      @NonNull LinearLayout btnAssociate, @NonNull TextView btnAssociateText,
      @NonNull LinearLayout btnDissociate, @NonNull ConstraintLayout btnGroup,
      @NonNull ConstraintLayout btnGroupAction, @NonNull LinearLayout btnManage,
      @NonNull ImageView btnManageIcon, @NonNull TextView btnManageTxt,
      @NonNull LinearLayout btnPollNow, @NonNull LinearLayout btnRefreshStatus,
      @NonNull LinearLayout btnRemoveSubgroup, @NonNull LinearLayout btnRootCauseAnalysis,
      @NonNull LinearLayout btnSuppressAlarms, @NonNull ComposeView composeView,
      @NonNull SwipeRefreshLayout content, @NonNull ImageView descriptionImage,
      @NonNull View divider1, @NonNull View divider2, @NonNull TextView health,
      @NonNull View healthColour, @NonNull LinearLayout infoSection, @NonNull TextView infoText,
      @NonNull ProgressBar loader, @NonNull TextView monitorOutages, @NonNull TextView name,
      @NonNull Button refreshButton, @NonNull LinearLayout subGroups,
      @NonNull TextView subgrpOutages, @NonNull TextView todaySAvailability,
      @NonNull View transparentView, @NonNull TextView type) {
    // Each field is assigned exactly once here and is final, so a binding always points at the
    // views found when it was created, even if the hierarchy later changes.
    this.rootView = rootView;
    // The parameter is named _barrier rather than Barrier, and its value lands in the capitalized
    // field, not in the lowercase barrier field assigned a few lines below.
    this.Barrier = _barrier;
    this.Hard0 = Hard0;
    this.Hard1 = Hard1;
    this.Hard2 = Hard2;
    this.Hard3 = Hard3;
    this.Hard4 = Hard4;
    this.Hard5 = Hard5;
    this.availability = availability;
    this.availabilityColour = availabilityColour;
    this.barrier = barrier;
    this.barrier0 = barrier0;
    this.barrier1 = barrier1;
    this.barrier2 = barrier2;
    this.barrier3 = barrier3;
    this.barrier4 = barrier4;
    this.barrier5 = barrier5;
    this.barrier6 = barrier6;
    this.btnAddSubgroup = btnAddSubgroup;
    this.btnAssociate = btnAssociate;
    this.btnAssociateText = btnAssociateText;
    this.btnDissociate = btnDissociate;
    this.btnGroup = btnGroup;
    this.btnGroupAction = btnGroupAction;
    this.btnManage = btnManage;
    this.btnManageIcon = btnManageIcon;
    this.btnManageTxt = btnManageTxt;
    this.btnPollNow = btnPollNow;
    this.btnRefreshStatus = btnRefreshStatus;
    this.btnRemoveSubgroup = btnRemoveSubgroup;
    this.btnRootCauseAnalysis = btnRootCauseAnalysis;
    this.btnSuppressAlarms = btnSuppressAlarms;
    this.composeView = composeView;
    this.content = content;
    this.descriptionImage = descriptionImage;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.health = health;
    this.healthColour = healthColour;
    this.infoSection = infoSection;
    this.infoText = infoText;
    this.loader = loader;
    this.monitorOutages = monitorOutages;
    this.name = name;
    this.refreshButton = refreshButton;
    this.subGroups = subGroups;
    this.subgrpOutages = subgrpOutages;
    this.todaySAvailability = todaySAvailability;
    this.transparentView = transparentView;
    this.type = type;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the object bind received, so getRoot() is the view a fragment would return from its
    // view-creation callback.
    return rootView;
  }

  @NonNull
  public static FragmentMonitorGroupDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means no parent layout parameters are generated for the root, and the
    // result is never attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMonitorGroupDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the inflated root itself rather than
    // the parent; bind needs that root. Passing the parent still lets the layout's own layout_
    // attributes be turned into parameters suited to that parent.
    View root = inflater.inflate(R.layout.fragment_monitor_group_details, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly. Attaching happens before bind, so a failed bind leaves the root already added to
    // the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must contain every required id in its hierarchy, and must itself be a
   * ConstraintLayout for the final cast to succeed.
   */
  @NonNull
  public static FragmentMonitorGroupDetailsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // id is reassigned before each lookup, so after a break it holds the id of the lookup that
    // failed. On success the block returns, and the lines after it are reached only through a
    // break.
    missingId: {
      id = R.id._barrier;
      // findChildViewById is generic in its return type, so the expected class comes from the
      // variable's declared type. A view of the wrong class under this id fails with a
      // ClassCastException at the assignment instead of taking the null branch.
      Barrier _barrier = ViewBindings.findChildViewById(rootView, id);
      if (_barrier == null) {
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

      id = R.id.availability;
      TextView availability = ViewBindings.findChildViewById(rootView, id);
      if (availability == null) {
        break missingId;
      }

      id = R.id.availability_colour;
      View availabilityColour = ViewBindings.findChildViewById(rootView, id);
      if (availabilityColour == null) {
        break missingId;
      }

      // This is the lowercase barrier, distinct from R.id._barrier looked up first; both must
      // exist in the layout for binding to succeed.
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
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

      id = R.id.barrier5;
      Barrier barrier5 = ViewBindings.findChildViewById(rootView, id);
      if (barrier5 == null) {
        break missingId;
      }

      id = R.id.barrier6;
      Barrier barrier6 = ViewBindings.findChildViewById(rootView, id);
      if (barrier6 == null) {
        break missingId;
      }

      // From here the btn_ views are looked up. The order only changes which id is reported when
      // several are missing, since the block breaks at the first null.
      id = R.id.btn_add_subgroup;
      LinearLayout btnAddSubgroup = ViewBindings.findChildViewById(rootView, id);
      if (btnAddSubgroup == null) {
        break missingId;
      }

      id = R.id.btn_associate;
      LinearLayout btnAssociate = ViewBindings.findChildViewById(rootView, id);
      if (btnAssociate == null) {
        break missingId;
      }

      id = R.id.btn_associate_text;
      TextView btnAssociateText = ViewBindings.findChildViewById(rootView, id);
      if (btnAssociateText == null) {
        break missingId;
      }

      id = R.id.btn_dissociate;
      LinearLayout btnDissociate = ViewBindings.findChildViewById(rootView, id);
      if (btnDissociate == null) {
        break missingId;
      }

      id = R.id.btn_group;
      ConstraintLayout btnGroup = ViewBindings.findChildViewById(rootView, id);
      if (btnGroup == null) {
        break missingId;
      }

      id = R.id.btn_group_action;
      ConstraintLayout btnGroupAction = ViewBindings.findChildViewById(rootView, id);
      if (btnGroupAction == null) {
        break missingId;
      }

      id = R.id.btn_manage;
      LinearLayout btnManage = ViewBindings.findChildViewById(rootView, id);
      if (btnManage == null) {
        break missingId;
      }

      id = R.id.btn_manage_icon;
      ImageView btnManageIcon = ViewBindings.findChildViewById(rootView, id);
      if (btnManageIcon == null) {
        break missingId;
      }

      id = R.id.btn_manage_txt;
      TextView btnManageTxt = ViewBindings.findChildViewById(rootView, id);
      if (btnManageTxt == null) {
        break missingId;
      }

      id = R.id.btn_poll_now;
      LinearLayout btnPollNow = ViewBindings.findChildViewById(rootView, id);
      if (btnPollNow == null) {
        break missingId;
      }

      id = R.id.btn_refresh_status;
      LinearLayout btnRefreshStatus = ViewBindings.findChildViewById(rootView, id);
      if (btnRefreshStatus == null) {
        break missingId;
      }

      id = R.id.btn_remove_subgroup;
      LinearLayout btnRemoveSubgroup = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveSubgroup == null) {
        break missingId;
      }

      id = R.id.btn_root_cause_analysis;
      LinearLayout btnRootCauseAnalysis = ViewBindings.findChildViewById(rootView, id);
      if (btnRootCauseAnalysis == null) {
        break missingId;
      }

      id = R.id.btn_suppress_alarms;
      LinearLayout btnSuppressAlarms = ViewBindings.findChildViewById(rootView, id);
      if (btnSuppressAlarms == null) {
        break missingId;
      }

      // The ComposeView is found like any other view; nothing here sets its content, so whatever
      // composable it shows must be set by the caller after binding.
      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.content;
      SwipeRefreshLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.description_image;
      ImageView descriptionImage = ViewBindings.findChildViewById(rootView, id);
      if (descriptionImage == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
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

      id = R.id.monitor_outages;
      TextView monitorOutages = ViewBindings.findChildViewById(rootView, id);
      if (monitorOutages == null) {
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

      id = R.id.sub_groups;
      LinearLayout subGroups = ViewBindings.findChildViewById(rootView, id);
      if (subGroups == null) {
        break missingId;
      }

      id = R.id.subgrp_outages;
      TextView subgrpOutages = ViewBindings.findChildViewById(rootView, id);
      if (subgrpOutages == null) {
        break missingId;
      }

      id = R.id.today_s_availability;
      TextView todaySAvailability = ViewBindings.findChildViewById(rootView, id);
      if (todaySAvailability == null) {
        break missingId;
      }

      id = R.id.transparent_view;
      View transparentView = ViewBindings.findChildViewById(rootView, id);
      if (transparentView == null) {
        break missingId;
      }

      // type is the last lookup; passing it means every required view was found, and control falls
      // through to the constructor call.
      id = R.id.type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly. Many share a type, such
      // as the seven TextView Hard and barrier groups, so a swapped pair would still compile and
      // bind the wrong views to fields.
      return new FragmentMonitorGroupDetailsBinding((ConstraintLayout) rootView, _barrier, Hard0,
          Hard1, Hard2, Hard3, Hard4, Hard5, availability, availabilityColour, barrier, barrier0,
          barrier1, barrier2, barrier3, barrier4, barrier5, barrier6, btnAddSubgroup, btnAssociate,
          btnAssociateText, btnDissociate, btnGroup, btnGroupAction, btnManage, btnManageIcon,
          btnManageTxt, btnPollNow, btnRefreshStatus, btnRemoveSubgroup, btnRootCauseAnalysis,
          btnSuppressAlarms, composeView, content, descriptionImage, divider1, divider2, health,
          healthColour, infoSection, infoText, loader, monitorOutages, name, refreshButton,
          subGroups, subgrpOutages, todaySAvailability, transparentView, type);
    }
    // getResourceName turns the numeric id into its package:type/entry name; for R.id.loader the
    // name ends in id/loader. It throws Resources.NotFoundException instead if the id is not in
    // the app's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers that want to handle a layout lacking a view must catch NullPointerException; its
    // message names the first missing id in lookup order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
