/*
 * Holds the views of login.xml as final fields, along with the three bindable values (model, view
 * model and click listener) that the layout's expressions read. The views arrive through the
 * protected constructor, already found and cast by the subclass. The bindable values arrive later
 * through the abstract setters, which the subclass implements. The static inflate and bind
 * overloads all end in ViewDataBinding calls keyed by R.layout.login, and those without a
 * component argument use DataBindingUtil's default component.
 */
package module.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputLayout;
import module.login.R;
import module.login.ui.login.model.LoginModuleInfo;
import module.login.ui.login.viewmodel.LoginViewModel;

/**
 * Data-binding base for the older single-page login layout (login.xml): server, port and
 * credential fields two-way bound to a LoginModuleInfo model. No mapper lists this layout, so only
 * LoginBindingImpl builds it.
 */
public abstract class LoginBinding extends ViewDataBinding {
  /**
   * Fields follow the alphabetical order of their view ids, and the constructor parameters use the
   * same order, so a subclass must pass the views in exactly that order.
   */
  @NonNull
  public final RelativeLayout actualLayout;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView configureHost;

  @NonNull
  public final TextView connectToDemo;

  @NonNull
  public final RelativeLayout connectToDemoLayout;

  @NonNull
  public final LinearLayout copyright;

  @NonNull
  public final TextView copyrightText;

  @NonNull
  public final MaterialCheckBox httpCheckbox;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final RelativeLayout loadingProgressLayout;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final TextView loginButton;

  @NonNull
  public final ProgressBar loginPgBar;

  @NonNull
  public final Spinner loginSpinner;

  @NonNull
  public final LinearLayout loginView;

  @NonNull
  public final TextView logo;

  @NonNull
  public final TextInputLayout passBg;

  @NonNull
  public final EditText passWord;

  @NonNull
  public final TextInputLayout portBg;

  @NonNull
  public final EditText portNo;

  @NonNull
  public final TextView saveButton;

  @NonNull
  public final TextInputLayout serverBg;

  @NonNull
  public final EditText serverName;

  @NonNull
  public final ProgressBar serverPgBar;

  @NonNull
  public final LinearLayout serverView;

  @NonNull
  public final LinearLayout toolbarMock;

  @NonNull
  public final TextInputLayout userBg;

  @NonNull
  public final EditText userName;

  @NonNull
  public final ViewFlipper viewFlipper;

  /**
   * The local field count is the number of observable objects the subclass watches. It is passed
   * through to ViewDataBinding, which sizes its table of field listeners from it.
   */
  protected LoginBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout actualLayout, ImageView backButton, ImageView configureHost, TextView connectToDemo, RelativeLayout connectToDemoLayout, LinearLayout copyright, TextView copyrightText, MaterialCheckBox httpCheckbox, ProgressBar loadingProgressBar, RelativeLayout loadingProgressLayout, TextView loadingText, TextView loginButton, ProgressBar loginPgBar, Spinner loginSpinner, LinearLayout loginView, TextView logo, TextInputLayout passBg, EditText passWord, TextInputLayout portBg, EditText portNo, TextView saveButton, TextInputLayout serverBg, EditText serverName, ProgressBar serverPgBar, LinearLayout serverView, LinearLayout toolbarMock, TextInputLayout userBg, EditText userName, ViewFlipper viewFlipper) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actualLayout = actualLayout;
    this.backButton = backButton;
    this.configureHost = configureHost;
    this.connectToDemo = connectToDemo;
    this.connectToDemoLayout = connectToDemoLayout;
    this.copyright = copyright;
    this.copyrightText = copyrightText;
    this.httpCheckbox = httpCheckbox;
    this.loadingProgressBar = loadingProgressBar;
    this.loadingProgressLayout = loadingProgressLayout;
    this.loadingText = loadingText;
    this.loginButton = loginButton;
    this.loginPgBar = loginPgBar;
    this.loginSpinner = loginSpinner;
    this.loginView = loginView;
    this.logo = logo;
    this.passBg = passBg;
    this.passWord = passWord;
    this.portBg = portBg;
    this.portNo = portNo;
    this.saveButton = saveButton;
    this.serverBg = serverBg;
    this.serverName = serverName;
    this.serverPgBar = serverPgBar;
    this.serverView = serverView;
    this.toolbarMock = toolbarMock;
    this.userBg = userBg;
    this.userName = userName;
    this.viewFlipper = viewFlipper;
  }

  /**
   * Protected so the subclass can read it when writing the bindings. It stays null until setModel
   * runs.
   */
  @Bindable
  protected LoginModuleInfo mModel;

  /**
   * Null until setViewmodel runs, and read by the subclass like the model.
   */
  @Bindable
  protected LoginViewModel mViewmodel;

  /**
   * The listener the layout's click handlers call, null until setClickListener runs.
   */
  @Bindable
  protected View.OnClickListener mClickListener;

  /**
   * Returns whatever the concrete setModel stored in mModel, or null if nothing has been stored.
   */
  @Nullable
  public LoginModuleInfo getModel() {
    return mModel;
  }

  /**
   * Abstract so the concrete binding can both store the value and mark its own dirty flags.
   * getModel only sees what that implementation puts in mModel.
   */
  public abstract void setModel(@Nullable LoginModuleInfo model);

  @Nullable
  public LoginViewModel getViewmodel() {
    return mViewmodel;
  }

  public abstract void setViewmodel(@Nullable LoginViewModel viewmodel);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passes the parent so the root's layout params come from it. With attachToRoot the root is
    // also added to the parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LoginBinding>inflateInternal(inflater, R.layout.login, root, attachToRoot, component);
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attaching, so the caller must add the returned root to a parent itself.
    return ViewDataBinding.<LoginBinding>inflateInternal(inflater, R.layout.login, null, false, component);
  }

  public static LoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which layout the view came from so it can build the
    // matching binding. The result is cast, so the view must come from login.xml.
    return (LoginBinding)bind(component, view, R.layout.login);
  }
}
