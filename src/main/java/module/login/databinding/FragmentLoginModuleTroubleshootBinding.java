/*
 * Abstract binding for the troubleshoot screen layout, holding final references to eight of its
 * children, one of which is a nested binding. A subclass supplies the resolved views through the
 * protected constructor. The static inflate overloads create views from
 * R.layout.fragment_login_module_troubleshoot, and the bind overloads wrap a view that already
 * exists; overloads without a component use DataBindingUtil.getDefaultComponent().
 */
package module.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import module.login.R;

public abstract class FragmentLoginModuleTroubleshootBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout apmTimeOutErrorHint;

  @NonNull
  public final TextView appverison;

  @NonNull
  public final ImageView backButton;

  /**
   * A nested binding for an included layout, not a plain view.
   */
  @NonNull
  public final LoginDividerBinding divider;

  @NonNull
  public final LinearLayout loginFailedGroup;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final TextView serverUrl;

  @NonNull
  public final LinearLayout toolbarMock;

  /**
   * _localFieldCount is the number of observable objects the subclass tracks; the views arrive
   * already resolved from the layout.
   */
  protected FragmentLoginModuleTroubleshootBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout apmTimeOutErrorHint, TextView appverison,
      ImageView backButton, LoginDividerBinding divider, LinearLayout loginFailedGroup,
      ScrollView scroll, TextView serverUrl, LinearLayout toolbarMock) {
    super(_bindingComponent, _root, _localFieldCount);
    this.apmTimeOutErrorHint = apmTimeOutErrorHint;
    this.appverison = appverison;
    this.backButton = backButton;
    this.divider = divider;
    this.loginFailedGroup = loginFailedGroup;
    this.scroll = scroll;
    this.serverUrl = serverUrl;
    this.toolbarMock = toolbarMock;
  }

  @NonNull
  public static FragmentLoginModuleTroubleshootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLoginModuleTroubleshootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters and the returned root view
    // is not added to it.
    return ViewDataBinding.<FragmentLoginModuleTroubleshootBinding>inflateInternal(inflater, R.layout.fragment_login_module_troubleshoot, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLoginModuleTroubleshootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLoginModuleTroubleshootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attaching, the caller must add the returned root to a view
    // hierarchy itself.
    return ViewDataBinding.<FragmentLoginModuleTroubleshootBinding>inflateInternal(inflater, R.layout.fragment_login_module_troubleshoot, null, false, component);
  }

  public static FragmentLoginModuleTroubleshootBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLoginModuleTroubleshootBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view belongs to the troubleshoot layout.
    return (FragmentLoginModuleTroubleshootBinding)bind(component, view, R.layout.fragment_login_module_troubleshoot);
  }
}
