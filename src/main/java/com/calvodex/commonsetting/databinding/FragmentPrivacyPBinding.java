/*
 * Binds the fragment_privacy_p layout, exposing four switches, three section layouts, four text
 * views and a nested binding for an included divider. Inflation routes through bind, which looks
 * up twelve children in a fixed order. It stops at the first one that is absent and reports that
 * view's resource name in a NullPointerException.
 */
package com.calvodex.commonsetting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.calvodex.commonsetting.R;

public final class FragmentPrivacyPBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SwitchMaterial crashSwitch;

  @NonNull
  public final LinearLayout privacypolicyLayout;

  @NonNull
  public final LinearLayout screenshotLayout;

  /**
   * Not a view but a DividerPBinding wrapping the included divider_p root, so the divider's own
   * view is reached through getRoot.
   */
  @NonNull
  public final DividerPBinding screenshotLayoutDivider;

  @NonNull
  public final SwitchMaterial screenshotStatus;

  @NonNull
  public final TextView shake2FeedbackHint;

  @NonNull
  public final LinearLayout shake2FeedbackSection;

  @NonNull
  public final SwitchMaterial shakeOn;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final SwitchMaterial usageSwitch;

  private FragmentPrivacyPBinding(@NonNull RelativeLayout rootView,
      @NonNull SwitchMaterial crashSwitch, @NonNull LinearLayout privacypolicyLayout,
      @NonNull LinearLayout screenshotLayout, @NonNull DividerPBinding screenshotLayoutDivider,
      @NonNull SwitchMaterial screenshotStatus, @NonNull TextView shake2FeedbackHint,
      @NonNull LinearLayout shake2FeedbackSection, @NonNull SwitchMaterial shakeOn,
      @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3,
      @NonNull SwitchMaterial usageSwitch) {
    this.rootView = rootView;
    this.crashSwitch = crashSwitch;
    this.privacypolicyLayout = privacypolicyLayout;
    this.screenshotLayout = screenshotLayout;
    this.screenshotLayoutDivider = screenshotLayoutDivider;
    this.screenshotStatus = screenshotStatus;
    this.shake2FeedbackHint = shake2FeedbackHint;
    this.shake2FeedbackSection = shake2FeedbackSection;
    this.shakeOn = shakeOn;
    this.textView = textView;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.usageSwitch = usageSwitch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrivacyPBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrivacyPBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the layout root; parent only shapes layout parameters
    // until the optional addView.
    View root = inflater.inflate(R.layout.fragment_privacy_p, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrivacyPBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order, and id is reassigned before each one. So if crash_switch
      // exists but privacypolicy_layout does not, the message names privacypolicy_layout even when
      // later views are also absent.
      id = R.id.crash_switch;
      SwitchMaterial crashSwitch = ViewBindings.findChildViewById(rootView, id);
      if (crashSwitch == null) {
        break missingId;
      }

      id = R.id.privacypolicy_layout;
      LinearLayout privacypolicyLayout = ViewBindings.findChildViewById(rootView, id);
      if (privacypolicyLayout == null) {
        break missingId;
      }

      id = R.id.screenshot_layout;
      LinearLayout screenshotLayout = ViewBindings.findChildViewById(rootView, id);
      if (screenshotLayout == null) {
        break missingId;
      }

      id = R.id.screenshot_layout_divider;
      // The divider is fetched as a plain View because its type is settled by
      // DividerPBinding.bind, which casts it to LinearLayout.
      View screenshotLayoutDivider = ViewBindings.findChildViewById(rootView, id);
      if (screenshotLayoutDivider == null) {
        break missingId;
      }
      // This is bound before the remaining lookups, so a divider root that is not a LinearLayout
      // throws a ClassCastException even if a later view is missing.
      DividerPBinding binding_screenshotLayoutDivider = DividerPBinding.bind(screenshotLayoutDivider);

      id = R.id.screenshot_status;
      SwitchMaterial screenshotStatus = ViewBindings.findChildViewById(rootView, id);
      if (screenshotStatus == null) {
        break missingId;
      }

      id = R.id.shake2FeedbackHint;
      TextView shake2FeedbackHint = ViewBindings.findChildViewById(rootView, id);
      if (shake2FeedbackHint == null) {
        break missingId;
      }

      id = R.id.shake2FeedbackSection;
      LinearLayout shake2FeedbackSection = ViewBindings.findChildViewById(rootView, id);
      if (shake2FeedbackSection == null) {
        break missingId;
      }

      id = R.id.shake_on;
      SwitchMaterial shakeOn = ViewBindings.findChildViewById(rootView, id);
      if (shakeOn == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.usage_switch;
      // usage_switch is checked last, so it is reported only when all eleven earlier lookups
      // succeeded.
      SwitchMaterial usageSwitch = ViewBindings.findChildViewById(rootView, id);
      if (usageSwitch == null) {
        break missingId;
      }

      // Every lookup succeeded here; the root must still be a RelativeLayout for this cast to
      // pass.
      return new FragmentPrivacyPBinding((RelativeLayout) rootView, crashSwitch, privacypolicyLayout, screenshotLayout,
          binding_screenshotLayoutDivider, screenshotStatus, shake2FeedbackHint,
          shake2FeedbackSection, shakeOn, textView, textView2, textView3, usageSwitch);
    }
    // This is reached only through a break, so id is the first missing view's ID; getResourceName
    // turns it into a readable package:type/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
