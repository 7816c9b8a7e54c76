/*
 * Binds the views of the fragment_monitor_details layout to typed, final fields so callers can
 * reach each child without their own lookups. Callers start at either inflate overload, which
 * inflates the layout and hands its root to bind, or call bind directly on a root that is already
 * inflated. bind looks up each required child by resource ID in one fixed order and, only when all
 * are found, passes them to the private constructor. The first ID that is not found stops the
 * lookup and is reported by its resource name in a NullPointerException. Once built, the object
 * just holds those view references and returns the root from getRoot.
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

import com.calvodex.apm.R;

public final class FragmentMonitorDetailsBinding implements ViewBinding {
  /**
   * The layout's top-level view, typed as ConstraintLayout because bind casts the root it receives
   * to that class; getRoot returns this.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from the resource ID _status_group; the field name drops the leading underscore but
   * keeps the capital first letter.
   */
  @NonNull
  public final LinearLayout StatusGroup;

  @NonNull
  public final TextView availability;

  @NonNull
  public final View availabilityColour;

  /**
   * The Barrier fields are looked up and stored like any other child view, so each must be present
   * in the layout or bind fails.
   */
  @NonNull
  public final Barrier barrier1;

  @NonNull
  public final Barrier barrier3;

  @NonNull
  public final Barrier barrier4;

  @NonNull
  public final Barrier barrier5;

  @NonNull
  public final ConstraintLayout btnGroup;

  @NonNull
  public final LinearLayout btnManage;

  @NonNull
  public final ImageView btnManageIcon;

  @NonNull
  public final TextView btnManageTxt;

  @NonNull
  public final LinearLayout btnPing;

  @NonNull
  public final LinearLayout btnPollNow;

  @NonNull
  public final LinearLayout btnRootCauseAnalysis;

  @NonNull
  public final LinearLayout btnSuppressAlarms;

  @NonNull
  public final LinearLayout childMonitorGroup;

  /**
   * A SwipeRefreshLayout found as a child of the root, not the root itself; it is held here like
   * any other child view.
   */
  @NonNull
  public final SwipeRefreshLayout content;

  @NonNull
  public final TextView cpuUsage;

  @NonNull
  public final ImageView descriptionImage;

  @NonNull
  public final TextView diskUsage;

  @NonNull
  public final View divider;

  @NonNull
  public final View divider0;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final TextView hard0;

  @NonNull
  public final TextView hard1;

  @NonNull
  public final TextView hard2;

  @NonNull
  public final TextView hard3;

  @NonNull
  public final TextView hard4;

  @NonNull
  public final TextView health;

  @NonNull
  public final View healthColour;

  @NonNull
  public final TextView hostIp;

  @NonNull
  public final LinearLayout infoSection;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView lastPolled;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final TextView memoryUsage;

  @NonNull
  public final TextView name;

  @NonNull
  public final Button refreshButton;

  @NonNull
  public final TextView todayAvailability;

  @NonNull
  public final LinearLayout usageGroup;

  /**
   * Private, so bind is the only way to build an instance, and it calls this only after every
   * lookup has returned a non-null view. Each argument is stored unchanged in a final field, so a
   * binding refers to the same views for its whole life.
   */
  private FragmentMonitorDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout StatusGroup, @NonNull TextView availability,
      @NonNull View availabilityColour, @NonNull Barrier barrier1, @NonNull Barrier barrier3,
      @NonNull Barrier barrier4, @NonNull Barrier barrier5, @NonNull ConstraintLayout btnGroup,
      @NonNull LinearLayout btnManage, @NonNull ImageView btnManageIcon,
      @NonNull TextView btnManageTxt, @NonNull LinearLayout btnPing,
      @NonNull LinearLayout btnPollNow, @NonNull LinearLayout btnRootCauseAnalysis,
      @NonNull LinearLayout btnSuppressAlarms, @NonNull LinearLayout childMonitorGroup,
      @NonNull SwipeRefreshLayout content, @NonNull TextView cpuUsage,
      @NonNull ImageView descriptionImage, @NonNull TextView diskUsage, @NonNull View divider,
      @NonNull View divider0, @NonNull View divider1, @NonNull View divider2,
      @NonNull TextView hard0, @NonNull TextView hard1, @NonNull TextView hard2,
      @NonNull TextView hard3, @NonNull TextView hard4, @NonNull TextView health,
      @NonNull View healthColour, @NonNull TextView hostIp, @NonNull LinearLayout infoSection,
      @NonNull TextView infoText, @NonNull TextView lastPolled, @NonNull ProgressBar loader,
      @NonNull TextView memoryUsage, @NonNull TextView name, @NonNull Button refreshButton,
      @NonNull TextView todayAvailability, @NonNull LinearLayout usageGroup) {
    this.rootView = rootView;
    this.StatusGroup = StatusGroup;
    this.availability = availability;
    this.availabilityColour = availabilityColour;
    this.barrier1 = barrier1;
    this.barrier3 = barrier3;
    this.barrier4 = barrier4;
    this.barrier5 = barrier5;
    this.btnGroup = btnGroup;
    this.btnManage = btnManage;
    this.btnManageIcon = btnManageIcon;
    this.btnManageTxt = btnManageTxt;
    this.btnPing = btnPing;
    this.btnPollNow = btnPollNow;
    this.btnRootCauseAnalysis = btnRootCauseAnalysis;
    this.btnSuppressAlarms = btnSuppressAlarms;
    this.childMonitorGroup = childMonitorGroup;
    this.content = content;
    this.cpuUsage = cpuUsage;
    this.descriptionImage = descriptionImage;
    this.diskUsage = diskUsage;
    this.divider = divider;
    this.divider0 = divider0;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.hard0 = hard0;
    this.hard1 = hard1;
    this.hard2 = hard2;
    this.hard3 = hard3;
    this.hard4 = hard4;
    this.health = health;
    this.healthColour = healthColour;
    this.hostIp = hostIp;
    this.infoSection = infoSection;
    this.infoText = infoText;
    this.lastPolled = lastPolled;
    this.loader = loader;
    this.memoryUsage = memoryUsage;
    this.name = name;
    this.refreshButton = refreshButton;
    this.todayAvailability = todayAvailability;
    this.usageGroup = usageGroup;
  }

  /**
   * Returns the same root view that bind received, already cast to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false. With no parent, LayoutInflater does not
   * turn the root's layout attributes into LayoutParams, so the caller must give it a parent and
   * LayoutParams before it is shown.
   */
  @NonNull
  public static FragmentMonitorDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMonitorDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes LayoutInflater return the layout's own root rather
    // than the parent. bind depends on that, because it casts the view it receives to
    // ConstraintLayout. The parent is still passed so the root's layout attributes can be read
    // against it.
    View root = inflater.inflate(R.layout.fragment_monitor_details, parent, false);
    // The view is attached here, after inflation, so that root still refers to the layout's own
    // root. When attachToParent is true, parent must be non-null, or the addView call throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMonitorDetailsBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up. After a break out of the labeled block it still
    // names the view that was not found, and the error message is built from it.
    int id;
    // Each break leaves this labeled block and jumps to the error path below it. The return inside
    // the block is reached only when all lookups succeed.
    missingId: {
      // Each step sets id before the lookup so the failing ID survives the break.
      // ViewBindings.findChildViewById searches the children of rootView and returns null when
      // nothing matches.
      id = R.id._status_group;
      LinearLayout StatusGroup = ViewBindings.findChildViewById(rootView, id);
      if (StatusGroup == null) {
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

      id = R.id.barrier1;
      Barrier barrier1 = ViewBindings.findChildViewById(rootView, id);
      if (barrier1 == null) {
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

      id = R.id.btn_group;
      ConstraintLayout btnGroup = ViewBindings.findChildViewById(rootView, id);
      if (btnGroup == null) {
        break missingId;
      }

      // The lookup order matches the field order, so a change to the layout is reported at the
      // first missing view in this sequence. For example, if btn_ping were removed, id would be
      // R.id.btn_ping at the break, and no view after it would be checked.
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

      id = R.id.btn_ping;
      LinearLayout btnPing = ViewBindings.findChildViewById(rootView, id);
      if (btnPing == null) {
        break missingId;
      }

      id = R.id.btn_poll_now;
      LinearLayout btnPollNow = ViewBindings.findChildViewById(rootView, id);
      if (btnPollNow == null) {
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

      id = R.id.child_monitor_group;
      LinearLayout childMonitorGroup = ViewBindings.findChildViewById(rootView, id);
      if (childMonitorGroup == null) {
        break missingId;
      }

      id = R.id.content;
      SwipeRefreshLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.cpu_usage;
      TextView cpuUsage = ViewBindings.findChildViewById(rootView, id);
      if (cpuUsage == null) {
        break missingId;
      }

      id = R.id.description_image;
      ImageView descriptionImage = ViewBindings.findChildViewById(rootView, id);
      if (descriptionImage == null) {
        break missingId;
      }

      id = R.id.disk_usage;
      TextView diskUsage = ViewBindings.findChildViewById(rootView, id);
      if (diskUsage == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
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

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.hard0;
      TextView hard0 = ViewBindings.findChildViewById(rootView, id);
      if (hard0 == null) {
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

      id = R.id.hard3;
      TextView hard3 = ViewBindings.findChildViewById(rootView, id);
      if (hard3 == null) {
        break missingId;
      }

      id = R.id.hard4;
      TextView hard4 = ViewBindings.findChildViewById(rootView, id);
      if (hard4 == null) {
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

      id = R.id.host_ip;
      TextView hostIp = ViewBindings.findChildViewById(rootView, id);
      if (hostIp == null) {
        break missingId;
      }

      id = R.id.info_section;
      LinearLayout infoSection = ViewBindings.findChildViewById(rootView, id);
      if (infoSection == null) {
        break missingId;
      }

      // This ID is written in camel case as infoText rather than with underscores, so the R.id
      // name must match that spelling.
      id = R.id.infoText;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.last_polled;
      TextView lastPolled = ViewBindings.findChildViewById(rootView, id);
      if (lastPolled == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.memory_usage;
      TextView memoryUsage = ViewBindings.findChildViewById(rootView, id);
      if (memoryUsage == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // refreshButton is also a camel-case ID; it is bound as a Button, while the btn_ fields
      // above are bound as LinearLayout containers.
      id = R.id.refreshButton;
      Button refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      id = R.id.today_availability;
      TextView todayAvailability = ViewBindings.findChildViewById(rootView, id);
      if (todayAvailability == null) {
        break missingId;
      }

      id = R.id.usage_group;
      LinearLayout usageGroup = ViewBindings.findChildViewById(rootView, id);
      if (usageGroup == null) {
        break missingId;
      }

      // The cast needs the layout's top-level element to be a ConstraintLayout; any other root
      // class throws ClassCastException here, even after every lookup has succeeded.
      return new FragmentMonitorDetailsBinding((ConstraintLayout) rootView, StatusGroup,
          availability, availabilityColour, barrier1, barrier3, barrier4, barrier5, btnGroup,
          btnManage, btnManageIcon, btnManageTxt, btnPing, btnPollNow, btnRootCauseAnalysis,
          btnSuppressAlarms, childMonitorGroup, content, cpuUsage, descriptionImage, diskUsage,
          divider, divider0, divider1, divider2, hard0, hard1, hard2, hard3, hard4, health,
          healthColour, hostIp, infoSection, infoText, lastPolled, loader, memoryUsage, name,
          refreshButton, todayAvailability, usageGroup);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its full resource
    // name, so the message identifies which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException rather than as a null return, so every
    // bind or inflate call either returns a complete binding or throws.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
