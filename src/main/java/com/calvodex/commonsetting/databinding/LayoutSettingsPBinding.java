/*
 * Holds typed references to the views of the layout_settings_p layout so callers use fields
 * instead of repeated ID lookups. Either inflate overload creates the view tree and passes it to
 * bind, or a caller passes an existing tree to bind directly. bind resolves every required child
 * by ID and wraps the three divider children in DividerPBinding objects before the private
 * constructor runs. A binding is therefore built whole or not at all, and its final fields stay
 * tied to the tree it was made from.
 */
package com.calvodex.commonsetting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.calvodex.commonsetting.R;

public final class LayoutSettingsPBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout aboutUs;

  @NonNull
  public final LinearLayout analytics;

  @NonNull
  public final TextView appVersion;

  @NonNull
  public final LinearLayout applock;

  @NonNull
  public final MaterialButton btnLogout;

  @NonNull
  public final MaterialCardView followLinkedIn;

  @NonNull
  public final MaterialCardView followLinkedInMini;

  @NonNull
  public final TextView followText;

  @NonNull
  public final TextView getupdatesFromLinkedIn;

  @NonNull
  public final ImageView goIcon;

  @NonNull
  public final ImageView goIcon2;

  @NonNull
  public final ConstraintLayout linkedInContainer;

  @NonNull
  public final ImageView linkedinIcon;

  @NonNull
  public final LinearLayout personalize;

  /**
   * Not a raw View but whatever DividerPBinding.bind returned for the child with ID
   * personalize_divider; the same holds for the other two divider fields.
   */
  @NonNull
  public final DividerPBinding personalizeDivider;

  @NonNull
  public final LinearLayout privacy;

  @NonNull
  public final ConstraintLayout pushNotifications;

  @NonNull
  public final DividerPBinding pushNotificationsDivider;

  @NonNull
  public final MaterialCardView serverDetails;

  @NonNull
  public final TextView serverName;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final ConstraintLayout timeOutInterval;

  @NonNull
  public final DividerPBinding timeOutIntervalDivider;

  @NonNull
  public final TextView timeOutIntervalText1;

  @NonNull
  public final TextView timeoutEditIcon;

  /**
   * Private, so instances come only from bind (directly or through inflate), which null-checks
   * every argument before calling it; the constructor just stores each reference.
   */
  private LayoutSettingsPBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout aboutUs,
      @NonNull LinearLayout analytics, @NonNull TextView appVersion, @NonNull LinearLayout applock,
      @NonNull MaterialButton btnLogout, @NonNull MaterialCardView followLinkedIn,
      @NonNull MaterialCardView followLinkedInMini, @NonNull TextView followText,
      @NonNull TextView getupdatesFromLinkedIn, @NonNull ImageView goIcon,
      @NonNull ImageView goIcon2, @NonNull ConstraintLayout linkedInContainer,
      @NonNull ImageView linkedinIcon, @NonNull LinearLayout personalize,
      @NonNull DividerPBinding personalizeDivider, @NonNull LinearLayout privacy,
      @NonNull ConstraintLayout pushNotifications,
      @NonNull DividerPBinding pushNotificationsDivider,
      @NonNull MaterialCardView serverDetails, @NonNull TextView serverName,
      @NonNull TextView text1, @NonNull TextView text2,
      @NonNull ConstraintLayout timeOutInterval, @NonNull DividerPBinding timeOutIntervalDivider,
      @NonNull TextView timeOutIntervalText1, @NonNull TextView timeoutEditIcon) {
    this.rootView = rootView;
    this.aboutUs = aboutUs;
    this.analytics = analytics;
    this.appVersion = appVersion;
    this.applock = applock;
    this.btnLogout = btnLogout;
    this.followLinkedIn = followLinkedIn;
    this.followLinkedInMini = followLinkedInMini;
    this.followText = followText;
    this.getupdatesFromLinkedIn = getupdatesFromLinkedIn;
    this.goIcon = goIcon;
    this.goIcon2 = goIcon2;
    this.linkedInContainer = linkedInContainer;
    this.linkedinIcon = linkedinIcon;
    this.personalize = personalize;
    this.personalizeDivider = personalizeDivider;
    this.privacy = privacy;
    this.pushNotifications = pushNotifications;
    this.pushNotificationsDivider = pushNotificationsDivider;
    this.serverDetails = serverDetails;
    this.serverName = serverName;
    this.text1 = text1;
    this.text2 = text2;
    this.timeOutInterval = timeOutInterval;
    this.timeOutIntervalDivider = timeOutIntervalDivider;
    this.timeOutIntervalText1 = timeOutIntervalText1;
    this.timeoutEditIcon = timeoutEditIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout's top-level layout parameters are not resolved against
   * any container and nothing is attached; the caller adds getRoot to a view tree itself.
   */
  @NonNull
  public static LayoutSettingsPBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is called without
   * a check; a null parent with true throws NullPointerException before bind runs.
   */
  @NonNull
  public static LayoutSettingsPBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always passed as false, because with attach set LayoutInflater.inflate returns the
    // parent, not the new layout root that bind needs; the parent is still passed so the root gets
    // layout parameters generated from it.
    View root = inflater.inflate(R.layout.layout_settings_p, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a required child is missing, the root has already been
    // added to the parent when the exception is thrown.
    return bind(root);
  }

  /**
   * Accepts any tree whose root is a RelativeLayout containing every listed ID; a root of another
   * class passes the lookups and then fails at the cast with ClassCastException.
   */
  @NonNull
  public static LayoutSettingsPBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each failed check breaks out of this labeled block to the shared error path, and id still
    // holds the ID just tried. For example, if about_us, analytics and app_version are found but
    // applock is not, id equals R.id.applock when the break fires.
    missingId: {
      // Lookups run in this fixed order, so when several views are absent only the earliest is
      // reported: with both about_us and privacy missing, the error names about_us.
      id = R.id.about_us;
      LinearLayout aboutUs = ViewBindings.findChildViewById(rootView, id);
      if (aboutUs == null) {
        break missingId;
      }

      id = R.id.analytics;
      LinearLayout analytics = ViewBindings.findChildViewById(rootView, id);
      if (analytics == null) {
        break missingId;
      }

      id = R.id.app_version;
      TextView appVersion = ViewBindings.findChildViewById(rootView, id);
      if (appVersion == null) {
        break missingId;
      }

      id = R.id.applock;
      LinearLayout applock = ViewBindings.findChildViewById(rootView, id);
      if (applock == null) {
        break missingId;
      }

      id = R.id.btn_logout;
      MaterialButton btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.follow_linked_in;
      MaterialCardView followLinkedIn = ViewBindings.findChildViewById(rootView, id);
      if (followLinkedIn == null) {
        break missingId;
      }

      id = R.id.follow_linked_in_mini;
      MaterialCardView followLinkedInMini = ViewBindings.findChildViewById(rootView, id);
      if (followLinkedInMini == null) {
        break missingId;
      }

      id = R.id.follow_text;
      TextView followText = ViewBindings.findChildViewById(rootView, id);
      if (followText == null) {
        break missingId;
      }

      id = R.id.getupdates_from_linked_in;
      TextView getupdatesFromLinkedIn = ViewBindings.findChildViewById(rootView, id);
      if (getupdatesFromLinkedIn == null) {
        break missingId;
      }

      id = R.id.goIcon;
      ImageView goIcon = ViewBindings.findChildViewById(rootView, id);
      if (goIcon == null) {
        break missingId;
      }

      id = R.id.goIcon2;
      ImageView goIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (goIcon2 == null) {
        break missingId;
      }

      id = R.id.linked_in_container;
      ConstraintLayout linkedInContainer = ViewBindings.findChildViewById(rootView, id);
      if (linkedInContainer == null) {
        break missingId;
      }

      id = R.id.linkedin_icon;
      ImageView linkedinIcon = ViewBindings.findChildViewById(rootView, id);
      if (linkedinIcon == null) {
        break missingId;
      }

      id = R.id.personalize;
      LinearLayout personalize = ViewBindings.findChildViewById(rootView, id);
      if (personalize == null) {
        break missingId;
      }

      // The divider is fetched as a plain View, so no widget class is assumed for it; the null
      // check still runs before DividerPBinding.bind receives it.
      id = R.id.personalize_divider;
      View personalizeDivider = ViewBindings.findChildViewById(rootView, id);
      if (personalizeDivider == null) {
        break missingId;
      }
      // Wrapped right after its null check, so DividerPBinding.bind only gets a found view;
      // anything it throws leaves this method before the remaining lookups run.
      DividerPBinding binding_personalizeDivider = DividerPBinding.bind(personalizeDivider);

      id = R.id.privacy;
      LinearLayout privacy = ViewBindings.findChildViewById(rootView, id);
      if (privacy == null) {
        break missingId;
      }

      id = R.id.push_notifications;
      ConstraintLayout pushNotifications = ViewBindings.findChildViewById(rootView, id);
      if (pushNotifications == null) {
        break missingId;
      }

      id = R.id.push_notifications_divider;
      View pushNotificationsDivider = ViewBindings.findChildViewById(rootView, id);
      if (pushNotificationsDivider == null) {
        break missingId;
      }
      DividerPBinding binding_pushNotificationsDivider = DividerPBinding.bind(pushNotificationsDivider);

      id = R.id.server_details;
      MaterialCardView serverDetails = ViewBindings.findChildViewById(rootView, id);
      if (serverDetails == null) {
        break missingId;
      }

      id = R.id.server_name;
      TextView serverName = ViewBindings.findChildViewById(rootView, id);
      if (serverName == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.time_out_interval;
      ConstraintLayout timeOutInterval = ViewBindings.findChildViewById(rootView, id);
      if (timeOutInterval == null) {
        break missingId;
      }

      id = R.id.time_out_interval_divider;
      View timeOutIntervalDivider = ViewBindings.findChildViewById(rootView, id);
      if (timeOutIntervalDivider == null) {
        break missingId;
      }
      DividerPBinding binding_timeOutIntervalDivider = DividerPBinding.bind(timeOutIntervalDivider);

      id = R.id.time_out_interval_text1;
      TextView timeOutIntervalText1 = ViewBindings.findChildViewById(rootView, id);
      if (timeOutIntervalText1 == null) {
        break missingId;
      }

      // timeout_edit_icon is typed TextView, so the element with this ID must be a TextView or
      // subclass; the generic result of findChildViewById is cast at this assignment.
      id = R.id.timeout_edit_icon;
      TextView timeoutEditIcon = ViewBindings.findChildViewById(rootView, id);
      if (timeoutEditIcon == null) {
        break missingId;
      }

      // Reached only when all 26 lookups succeeded. Many arguments share the type TextView, so
      // swapping two of them would still compile but bind the wrong views to fields.
      return new LayoutSettingsPBinding((RelativeLayout) rootView, aboutUs, analytics, appVersion,
          applock, btnLogout, followLinkedIn, followLinkedInMini, followText,
          getupdatesFromLinkedIn, goIcon, goIcon2, linkedInContainer, linkedinIcon, personalize,
          binding_personalizeDivider, privacy, pushNotifications, binding_pushNotificationsDivider,
          serverDetails, serverName, text1, text2, timeOutInterval, binding_timeOutIntervalDivider,
          timeOutIntervalText1, timeoutEditIcon);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its
    // package:type/entry name, for example ending in id/applock.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's @NonNull result; a caller that must tolerate
    // a missing view has to catch this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
