/*
 * Gives typed, non-null access to the views of the fragment_push_notifications layout, whose root
 * is a FrameLayout. Both inflate overloads build the view tree and pass its root to bind. bind
 * finds fourteen children by id in a fixed order and only then calls the private constructor.
 * Seven of those children are SwitchMaterial toggles; the others are containers and text views.
 * Any absent child makes bind throw, so a returned binding never holds a null field.
 */
package com.calvodex.apm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.calvodex.apm.R;

public final class FragmentPushNotificationsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ScrollView defaultPushNotificationView;

  @NonNull
  public final TextView goToNotificationsSettings;

  @NonNull
  public final LinearLayout legacy;

  @NonNull
  public final LinearLayout notificationSettings;

  @NonNull
  public final LinearLayout pushNotificationsDisabledView;

  @NonNull
  public final SwitchMaterial switchClear;

  @NonNull
  public final SwitchMaterial switchCritical;

  @NonNull
  public final SwitchMaterial switchDown;

  @NonNull
  public final SwitchMaterial switchNotifyAfterLogout;

  @NonNull
  public final SwitchMaterial switchSound;

  @NonNull
  public final SwitchMaterial switchUp;

  @NonNull
  public final SwitchMaterial switchVibrate;

  @NonNull
  public final SwitchMaterial switchWarning;

  @NonNull
  public final TextView text1;

  /**
   * Only bind calls this, and only after all fourteen lookups have returned non-null views.
   */
  private FragmentPushNotificationsBinding(@NonNull FrameLayout rootView,
      @NonNull ScrollView defaultPushNotificationView,
      @NonNull TextView goToNotificationsSettings, @NonNull LinearLayout legacy,
      @NonNull LinearLayout notificationSettings,
      @NonNull LinearLayout pushNotificationsDisabledView,
      @NonNull SwitchMaterial switchClear, @NonNull SwitchMaterial switchCritical,
      @NonNull SwitchMaterial switchDown, @NonNull SwitchMaterial switchNotifyAfterLogout,
      @NonNull SwitchMaterial switchSound, @NonNull SwitchMaterial switchUp,
      @NonNull SwitchMaterial switchVibrate, @NonNull SwitchMaterial switchWarning,
      @NonNull TextView text1) {
    this.rootView = rootView;
    this.defaultPushNotificationView = defaultPushNotificationView;
    this.goToNotificationsSettings = goToNotificationsSettings;
    this.legacy = legacy;
    this.notificationSettings = notificationSettings;
    this.pushNotificationsDisabledView = pushNotificationsDisabledView;
    this.switchClear = switchClear;
    this.switchCritical = switchCritical;
    this.switchDown = switchDown;
    this.switchNotifyAfterLogout = switchNotifyAfterLogout;
    this.switchSound = switchSound;
    this.switchUp = switchUp;
    this.switchVibrate = switchVibrate;
    this.switchWarning = switchWarning;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // The caller decides where this view is attached, unless inflate already added it to a parent.
    return rootView;
  }

  @NonNull
  public static FragmentPushNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and attachToParent false, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPushNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the parent's LayoutParams type be applied to
    // the root. The call still returns the root itself for bind.
    View root = inflater.inflate(R.layout.fragment_push_notifications, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and then parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPushNotificationsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is reported below.
    int id;
    // Each step needs id set before its break; assigning it after the lookup would make a failure
    // report the previous view's id instead.
    missingId: {
      id = R.id.default_push_notification_view;
      // A view with this id that is not a ScrollView fails with ClassCastException at this
      // assignment rather than being reported as missing.
      ScrollView defaultPushNotificationView = ViewBindings.findChildViewById(rootView, id);
      if (defaultPushNotificationView == null) {
        break missingId;
      }

      id = R.id.go_to_notifications_settings;
      TextView goToNotificationsSettings = ViewBindings.findChildViewById(rootView, id);
      if (goToNotificationsSettings == null) {
        break missingId;
      }

      id = R.id.legacy;
      LinearLayout legacy = ViewBindings.findChildViewById(rootView, id);
      if (legacy == null) {
        break missingId;
      }

      id = R.id.notification_settings;
      LinearLayout notificationSettings = ViewBindings.findChildViewById(rootView, id);
      if (notificationSettings == null) {
        break missingId;
      }

      id = R.id.push_notifications_disabled_view;
      LinearLayout pushNotificationsDisabledView = ViewBindings.findChildViewById(rootView, id);
      if (pushNotificationsDisabledView == null) {
        break missingId;
      }

      id = R.id.switch_clear;
      // The switch ids must resolve to SwitchMaterial or a subclass; a plain Switch or
      // SwitchCompat with the same id does not fit this field.
      SwitchMaterial switchClear = ViewBindings.findChildViewById(rootView, id);
      if (switchClear == null) {
        break missingId;
      }

      id = R.id.switch_critical;
      SwitchMaterial switchCritical = ViewBindings.findChildViewById(rootView, id);
      if (switchCritical == null) {
        break missingId;
      }

      id = R.id.switch_down;
      SwitchMaterial switchDown = ViewBindings.findChildViewById(rootView, id);
      if (switchDown == null) {
        break missingId;
      }

      id = R.id.switch_notify_after_logout;
      SwitchMaterial switchNotifyAfterLogout = ViewBindings.findChildViewById(rootView, id);
      if (switchNotifyAfterLogout == null) {
        break missingId;
      }

      id = R.id.switch_sound;
      SwitchMaterial switchSound = ViewBindings.findChildViewById(rootView, id);
      if (switchSound == null) {
        break missingId;
      }

      id = R.id.switch_up;
      SwitchMaterial switchUp = ViewBindings.findChildViewById(rootView, id);
      if (switchUp == null) {
        break missingId;
      }

      id = R.id.switch_vibrate;
      SwitchMaterial switchVibrate = ViewBindings.findChildViewById(rootView, id);
      if (switchVibrate == null) {
        break missingId;
      }

      id = R.id.switch_warning;
      SwitchMaterial switchWarning = ViewBindings.findChildViewById(rootView, id);
      if (switchWarning == null) {
        break missingId;
      }

      id = R.id.text1;
      // text1 is the last lookup; when several views are missing, the earliest in this order is
      // the one named in the exception.
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      // The root is cast only after all lookups pass, so a missing child is reported even when the
      // root's class is wrong. A non-FrameLayout root then throws ClassCastException here.
      return new FragmentPushNotificationsBinding((FrameLayout) rootView,
          defaultPushNotificationView, goToNotificationsSettings, legacy, notificationSettings,
          pushNotificationsDisabledView, switchClear, switchCritical, switchDown,
          switchNotifyAfterLogout, switchSound, switchUp, switchVibrate, switchWarning, text1);
    }
    // For example, with switch_sound absent the message ends in id/switch_sound, the resource name
    // in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // Not caught here, so it reaches the caller of bind or of either inflate overload.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
