/*
 * Declares the data-binding holder for the temp layout: a public field for each view with an ID,
 * plus static factories that inflate or bind the layout. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.temp, and bind ends in ViewDataBinding.bind. The
 * library therefore supplies the concrete instance, which fills these fields through the protected
 * constructor. Overloads without a component argument use DataBindingUtil.getDefaultComponent().
 */
package com.calvodex.apm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.calvodex.apm.R;

/**
 * Abstract, so only a subclass can be created; the view fields are set once in the constructor and
 * never reassigned.
 */
public abstract class TempBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottomSheetLayout;

  @NonNull
  public final LinearLayout bottomSheetRadioLayout;

  @NonNull
  public final ImageButton closeFeedback;

  @NonNull
  public final LinearLayout dateTimePicker;

  @NonNull
  public final TextView selectedTimeView;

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
  public final TextView unmanageTitle;

  /**
   * _localFieldCount tells ViewDataBinding how many observable local fields to track; the view
   * arguments are stored as given, with no null checks.
   */
  protected TempBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottomSheetLayout, LinearLayout bottomSheetRadioLayout,
      ImageButton closeFeedback, LinearLayout dateTimePicker, TextView selectedTimeView,
      View separator2, RadioButton timeIntervalCustom, RadioButton timeIntervalEightHrs,
      RadioButton timeIntervalForever, RadioButton timeIntervalOneDay,
      RadioButton timeIntervalOneHr, RadioButton timeIntervalOneWeek,
      RadioGroup timeIntervalRadioGroup, RadioButton timeIntervalTwelveHrs,
      RadioButton timeIntervalTwoHrs, TextView toDateLabel, TextView toTimeLabel,
      MaterialButton unmanageButton, TextView unmanageTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSheetLayout = bottomSheetLayout;
    this.bottomSheetRadioLayout = bottomSheetRadioLayout;
    this.closeFeedback = closeFeedback;
    this.dateTimePicker = dateTimePicker;
    this.selectedTimeView = selectedTimeView;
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
    this.unmanageTitle = unmanageTitle;
  }

  @NonNull
  public static TempBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot decides whether the inflated view is added to root; the default component fills
    // in the missing argument.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TempBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The component is passed to inflateInternal unchanged and may be null.
    return ViewDataBinding.<TempBinding>inflateInternal(inflater, R.layout.temp, root, attachToRoot, component);
  }

  @NonNull
  public static TempBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TempBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attach false gives the view no parent layout params and leaves it
    // detached.
    return ViewDataBinding.<TempBinding>inflateInternal(inflater, R.layout.temp, null, false, component);
  }

  public static TempBinding bind(@NonNull View view) {
    // The view must already hold the temp layout; the default component is used.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TempBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind resolves the binding for R.layout.temp, and the cast assumes that the
    // result is a TempBinding.
    return (TempBinding)bind(component, view, R.layout.temp);
  }
}
