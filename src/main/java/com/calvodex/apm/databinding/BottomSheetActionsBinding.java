/*
 * Declares the view holder for the bottom_sheet_actions layout on top of the data-binding runtime,
 * exposing twenty-eight public view references. These include time-interval radio buttons, date
 * and time labels, separators, a button and several layouts. The class is abstract, and
 * BottomSheetActionsBindingImpl supplies the runtime hooks and fills the fields. The static
 * inflate and bind methods call into ViewDataBinding rather than finding views themselves. The
 * overloads without a component argument pass DataBindingUtil.getDefaultComponent() to the
 * deprecated overloads that take one.
 */
package com.calvodex.apm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.calvodex.apm.R;

public abstract class BottomSheetActionsBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout bottomRelative;

  @NonNull
  public final RelativeLayout bottomSheetLayout;

  @NonNull
  public final RelativeLayout bottomSheetLayoutRect;

  @NonNull
  public final LinearLayout bottomSheetRadioLayout;

  @NonNull
  public final ImageButton closeFeedback;

  @NonNull
  public final LinearLayout dateTimePicker;

  @NonNull
  public final TextView desc;

  @NonNull
  public final RelativeLayout parentRelative;

  @NonNull
  public final TextView selectedTimeView;

  @NonNull
  public final RelativeLayout selectedTimeViewLayout;

  @NonNull
  public final View separator1;

  @NonNull
  public final View separator2;

  @NonNull
  public final RadioButton timeIntervalCustom;

  @NonNull
  public final RadioButton timeIntervalEightHrs;

  @NonNull
  public final RadioButton timeIntervalForever;

  @NonNull
  public final RadioButton timeIntervalOneDay;

  @NonNull
  public final RadioButton timeIntervalOneHr;

  @NonNull
  public final RadioButton timeIntervalOneWeek;

  @NonNull
  public final RadioGroup timeIntervalRadioGroup;

  @NonNull
  public final RadioButton timeIntervalTwelveHrs;

  @NonNull
  public final RadioButton timeIntervalTwoHrs;

  @NonNull
  public final TextView toDateLabel;

  @NonNull
  public final TextView toTimeLabel;

  @NonNull
  public final MaterialButton unmanageButton;

  @NonNull
  public final ImageView unmanageInfo;

  @NonNull
  public final TextView unmanageSubtitle;

  @NonNull
  public final TextView unmanageTitle;

  @NonNull
  public final LinearLayout unmanageTitleLayout;

  /**
   * _localFieldCount is the number of observable fields the runtime tracks for this binding. Views
   * are assigned in parameter order, so a subclass must pass its views in exactly this order or
   * fields end up holding the wrong views.
   */
  protected BottomSheetActionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout bottomRelative, RelativeLayout bottomSheetLayout,
      RelativeLayout bottomSheetLayoutRect, LinearLayout bottomSheetRadioLayout,
      ImageButton closeFeedback, LinearLayout dateTimePicker, TextView desc,
      RelativeLayout parentRelative, TextView selectedTimeView,
      RelativeLayout selectedTimeViewLayout, View separator1, View separator2,
      RadioButton timeIntervalCustom, RadioButton timeIntervalEightHrs,
      RadioButton timeIntervalForever, RadioButton timeIntervalOneDay,
      RadioButton timeIntervalOneHr, RadioButton timeIntervalOneWeek,
      RadioGroup timeIntervalRadioGroup, RadioButton timeIntervalTwelveHrs,
      RadioButton timeIntervalTwoHrs, TextView toDateLabel, TextView toTimeLabel,
      MaterialButton unmanageButton, ImageView unmanageInfo, TextView unmanageSubtitle,
      TextView unmanageTitle, LinearLayout unmanageTitleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomRelative = bottomRelative;
    this.bottomSheetLayout = bottomSheetLayout;
    this.bottomSheetLayoutRect = bottomSheetLayoutRect;
    this.bottomSheetRadioLayout = bottomSheetRadioLayout;
    this.closeFeedback = closeFeedback;
    this.dateTimePicker = dateTimePicker;
    this.desc = desc;
    this.parentRelative = parentRelative;
    this.selectedTimeView = selectedTimeView;
    this.selectedTimeViewLayout = selectedTimeViewLayout;
    this.separator1 = separator1;
    this.separator2 = separator2;
    this.timeIntervalCustom = timeIntervalCustom;
    this.timeIntervalEightHrs = timeIntervalEightHrs;
    this.timeIntervalForever = timeIntervalForever;
    this.timeIntervalOneDay = timeIntervalOneDay;
    this.timeIntervalOneHr = timeIntervalOneHr;
    this.timeIntervalOneWeek = timeIntervalOneWeek;
    this.timeIntervalRadioGroup = timeIntervalRadioGroup;
    this.timeIntervalTwelveHrs = timeIntervalTwelveHrs;
    this.timeIntervalTwoHrs = timeIntervalTwoHrs;
    this.toDateLabel = toDateLabel;
    this.toTimeLabel = toTimeLabel;
    this.unmanageButton = unmanageButton;
    this.unmanageInfo = unmanageInfo;
    this.unmanageSubtitle = unmanageSubtitle;
    this.unmanageTitle = unmanageTitle;
    this.unmanageTitleLayout = unmanageTitleLayout;
  }

  @NonNull
  public static BottomSheetActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Routes to the deprecated four-argument overload with the default component, so both paths
    // share one inflation call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomSheetActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding created for it. Its generic
    // return type lets it come back as this type without an explicit cast.
    return ViewDataBinding.inflateInternal(inflater, R.layout.bottom_sheet_actions, root, attachToRoot, component);
  }

  @NonNull
  public static BottomSheetActionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component and no parent, so the root is neither attached nor
    // given container layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomSheetActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the inflated root stands alone until a
    // caller adds it to a container.
    return ViewDataBinding.inflateInternal(inflater, R.layout.bottom_sheet_actions, null, false, component);
  }

  public static BottomSheetActionsBinding bind(@NonNull View view) {
    // Lets callers bind a view inflated elsewhere without choosing a component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BottomSheetActionsBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding for the given layout ID on view. The cast assumes view was inflated
    // from bottom_sheet_actions.
    return (BottomSheetActionsBinding)bind(component, view, R.layout.bottom_sheet_actions);
  }
}
