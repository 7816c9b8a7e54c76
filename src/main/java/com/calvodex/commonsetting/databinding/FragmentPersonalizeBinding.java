/*
 * Declares the data-binding base type for the fragment_personalize layout, holding three radio
 * buttons, a label and a theme selection layout. Its inflate and bind overloads either take a
 * binding component or fall back to DataBindingUtil's default one. They then hand the layout ID to
 * ViewDataBinding, which builds the concrete subclass that fills these fields.
 */
package com.calvodex.commonsetting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calvodex.commonsetting.R;

public abstract class FragmentPersonalizeBinding extends ViewDataBinding {
  @NonNull
  public final RadioButton auto;

  @NonNull
  public final RadioButton dark;

  @NonNull
  public final RadioButton light;

  @NonNull
  public final TextView personalizeLabel;

  @NonNull
  public final LinearLayout themeSelection;

  protected FragmentPersonalizeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton auto, RadioButton dark, RadioButton light, TextView personalizeLabel,
      LinearLayout themeSelection) {
    // _localFieldCount tells ViewDataBinding how many observable fields to track; the concrete
    // subclass passes zero.
    super(_bindingComponent, _root, _localFieldCount);
    this.auto = auto;
    this.dark = dark;
    this.light = light;
    this.personalizeLabel = personalizeLabel;
    this.themeSelection = themeSelection;
  }

  @NonNull
  public static FragmentPersonalizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Overloads without a component use the default component set on DataBindingUtil, which is
    // null unless one was set.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPersonalizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_personalize and returns its binding, attaching to
    // parent according to attachToParent.
    return ViewDataBinding.<FragmentPersonalizeBinding>inflateInternal(inflater, R.layout.fragment_personalize, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentPersonalizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPersonalizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null and attaching is off, so the result is a detached root.
    return ViewDataBinding.<FragmentPersonalizeBinding>inflateInternal(inflater, R.layout.fragment_personalize, null, false, component);
  }

  @NonNull
  public static FragmentPersonalizeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPersonalizeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The static ViewDataBinding.bind resolves the binding class for this layout ID; the cast
    // assumes the result is a FragmentPersonalizeBinding.
    return (FragmentPersonalizeBinding)bind(component, view, R.layout.fragment_personalize);
  }
}
