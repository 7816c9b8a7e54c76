/*
 * Abstract binding for the welcome screen layout, holding final references to ten of its views,
 * such as the server configuration and demo connection controls. The protected constructor stores
 * views that a subclass has already resolved. The inflate overloads build the layout
 * R.layout.fragment_login_module_welcome_screen, and the bind overloads wrap an existing view; the
 * overloads without a component fall back to DataBindingUtil.getDefaultComponent().
 */
package module.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import module.login.R;

public abstract class FragmentLoginModuleWelcomeScreenBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout configureServer;

  @NonNull
  public final TextView connectToDemo;

  @NonNull
  public final RelativeLayout connectToDemoLayout;

  @NonNull
  public final TextView connectToServer;

  @NonNull
  public final TextView connectToServerDesc;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final ImageView meImage;

  @NonNull
  public final TextView prodName;

  @NonNull
  public final TextView zoho;

  /**
   * _localFieldCount is the number of observable objects the subclass tracks; the ten views are
   * assigned once and never change.
   */
  protected FragmentLoginModuleWelcomeScreenBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout configureServer, TextView connectToDemo,
      RelativeLayout connectToDemoLayout, TextView connectToServer, TextView connectToServerDesc,
      RelativeLayout container, RelativeLayout mainLayout, ImageView meImage, TextView prodName,
      TextView zoho) {
    super(_bindingComponent, _root, _localFieldCount);
    this.configureServer = configureServer;
    this.connectToDemo = connectToDemo;
    this.connectToDemoLayout = connectToDemoLayout;
    this.connectToServer = connectToServer;
    this.connectToServerDesc = connectToServerDesc;
    this.container = container;
    this.mainLayout = mainLayout;
    this.meImage = meImage;
    this.prodName = prodName;
    this.zoho = zoho;
  }

  @NonNull
  public static FragmentLoginModuleWelcomeScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLoginModuleWelcomeScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters and the returned root view
    // is not added to it.
    return ViewDataBinding.<FragmentLoginModuleWelcomeScreenBinding>inflateInternal(inflater, R.layout.fragment_login_module_welcome_screen, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLoginModuleWelcomeScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLoginModuleWelcomeScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attaching, the caller must place the returned root into a
    // hierarchy itself.
    return ViewDataBinding.<FragmentLoginModuleWelcomeScreenBinding>inflateInternal(inflater, R.layout.fragment_login_module_welcome_screen, null, false, component);
  }

  public static FragmentLoginModuleWelcomeScreenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLoginModuleWelcomeScreenBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view belongs to the welcome screen layout.
    return (FragmentLoginModuleWelcomeScreenBinding)bind(component, view, R.layout.fragment_login_module_welcome_screen);
  }
}
