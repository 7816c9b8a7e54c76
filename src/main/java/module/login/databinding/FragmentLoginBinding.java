/*
 * Declares the typed view references and data-binding variables of the fragment_login layout. A
 * concrete subclass created through ViewDataBinding receives every view in constructor order and
 * implements the three setters. The static inflate and bind factories build or attach the view
 * tree through ViewDataBinding; the non-deprecated forms substitute DataBindingUtil's default
 * component. Callers then supply a LoginModuleInfo, a LoginViewModel and a click listener through
 * the setters, and the getters return whatever has been assigned to the matching protected fields.
 */
package module.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import module.login.R;
import module.login.ui.login.model.LoginModuleInfo;
import module.login.ui.login.viewmodel.LoginViewModel;
import module.login.ui.utilities.LoginCustomSpinner;

public abstract class FragmentLoginBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout actualLayout;

  @NonNull
  public final ImageView addServerButton;

  /**
   * A Material Components ExtendedFloatingActionButton, separate from the ImageView held in
   * addServerButton.
   */
  @NonNull
  public final ExtendedFloatingActionButton addServerFab;

  @NonNull
  public final ImageView backArrowSaml;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView configureHost;

  @NonNull
  public final TextView connectToDemo;

  @NonNull
  public final RelativeLayout connectToDemoLayout;

  @NonNull
  public final RelativeLayout connectToDemoLinearLayout;

  @NonNull
  public final LinearLayout credentialLayout;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View dashedLine;

  @NonNull
  public final ImageView deleteServerButton;

  /**
   * Declared as an ImageView, so only ImageView methods are available on it.
   */
  @NonNull
  public final ImageView dividerLayout;

  @NonNull
  public final TextView emailUs;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final RadioButton httpRadioButton;

  @NonNull
  public final LinearLayout httpsInfoCard;

  @NonNull
  public final ImageView httpsInfoClose;

  @NonNull
  public final ImageView httpsInfoMore;

  @NonNull
  public final TextView httpsInfoText;

  @NonNull
  public final RadioButton httpsRadioButton;

  /**
   * One of three separate ProgressBar fields, along with loginPgBar and serverPgBar, each bound to
   * its own view in the layout.
   */
  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final RelativeLayout loadingProgressLayout;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final TextView loginButton;

  @NonNull
  public final ImageView loginHelpButton;

  @NonNull
  public final RelativeLayout loginLocalLayout;

  @NonNull
  public final TextView loginLocally;

  /**
   * The only ConstraintLayout among the fields; the other containers are RelativeLayout,
   * LinearLayout, FrameLayout, ScrollView or ViewFlipper.
   */
  @NonNull
  public final ConstraintLayout loginMainLayout;

  @NonNull
  public final ProgressBar loginPgBar;

  /**
   * Typed as this module's LoginCustomSpinner, so callers get that class's own methods without
   * casting.
   */
  @NonNull
  public final LoginCustomSpinner loginSpinner;

  @NonNull
  public final TextView loginUsingSaml;

  @NonNull
  public final LinearLayout loginView;

  @NonNull
  public final TextView logo;

  @NonNull
  public final LinearLayout logoLayout;

  @NonNull
  public final RelativeLayout main1;

  @NonNull
  public final LinearLayout multipleServerView;

  @NonNull
  public final TextView note1;

  @NonNull
  public final RelativeLayout note1Layout;

  @NonNull
  public final TextView note2;

  @NonNull
  public final RelativeLayout note2Layout;

  @NonNull
  public final RelativeLayout noteLayout;

  @NonNull
  public final TextView noteTitle;

  @NonNull
  public final RelativeLayout part2Layout;

  /**
   * TextInputLayout and TextInputEditText fields are separate references, and each is bound to its
   * own id.
   */
  @NonNull
  public final TextInputLayout passBg;

  @NonNull
  public final TextInputEditText passWord;

  @NonNull
  public final TextInputLayout portBg;

  @NonNull
  public final TextInputEditText portNo;

  @NonNull
  public final LinearLayout portNoView;

  @NonNull
  public final LinearLayout previewLayout;

  @NonNull
  public final LinearLayout protocolLayout;

  @NonNull
  public final RadioGroup protocolRadioGrp;

  @NonNull
  public final TextView roundedText;

  @NonNull
  public final RelativeLayout samlLayout;

  @NonNull
  public final TextView saveButton;

  /**
   * The saved-server fields sort by name as strings, so savedServer10 comes right after
   * savedServer1 here and in the constructor.
   */
  @NonNull
  public final RadioButton savedServer1;

  @NonNull
  public final RadioButton savedServer10;

  @NonNull
  public final RadioButton savedServer2;

  @NonNull
  public final RadioButton savedServer3;

  @NonNull
  public final RadioButton savedServer4;

  /**
   * Unlike the other nine saved-server buttons, this one is typed AppCompatRadioButton. That is a
   * RadioButton subclass, so code that treats all ten alike can still hold them as RadioButton.
   */
  @NonNull
  public final AppCompatRadioButton savedServer5;

  @NonNull
  public final RadioButton savedServer6;

  @NonNull
  public final RadioButton savedServer7;

  @NonNull
  public final RadioButton savedServer8;

  @NonNull
  public final RadioButton savedServer9;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final RelativeLayout separatorLayout;

  @NonNull
  public final LinearLayout serverActions;

  @NonNull
  public final TextInputLayout serverBg;

  @NonNull
  public final RelativeLayout serverDetailsLayout;

  @NonNull
  public final TextView serverDetailsString;

  @NonNull
  public final RelativeLayout serverEntryView;

  @NonNull
  public final TextView serverHint;

  @NonNull
  public final TextInputEditText serverName;

  @NonNull
  public final LinearLayout serverNameView;

  @NonNull
  public final TextView serverPageTitle;

  @NonNull
  public final ProgressBar serverPgBar;

  @NonNull
  public final RadioGroup serverRadioGroup;

  @NonNull
  public final LinearLayout serverView;

  @NonNull
  public final LinearLayout sub1;

  @NonNull
  public final TextView timeoutInterval;

  @NonNull
  public final RelativeLayout toolbarMock;

  @NonNull
  public final FrameLayout topFrame;

  @NonNull
  public final TextView urlPreviewText;

  @NonNull
  public final TextInputLayout userBg;

  @NonNull
  public final TextInputEditText userName;

  /**
   * ViewFlipper shows one child at a time; switching children changes which part of the layout is
   * visible.
   */
  @NonNull
  public final ViewFlipper viewFlipper;

  @NonNull
  public final TextView visitWebsite;

  @NonNull
  public final TextView zoho;

  @Bindable
  protected LoginModuleInfo mModel;

  /**
   * Assigned by the subclass's setViewmodel and read back by getViewmodel.
   */
  @Bindable
  protected LoginViewModel mViewmodel;

  /**
   * Holds the listener passed to setClickListener; it stays null until one is assigned.
   */
  @Bindable
  protected View.OnClickListener mClickListener;

  /**
   * Every view arrives by position, in the same sorted order as the fields. Many neighbours share
   * a type (TextView, RelativeLayout, RadioButton), so a reordered argument still compiles and
   * silently binds the wrong view to a field. _localFieldCount goes unchanged to ViewDataBinding
   * for its observable-field tracking.
   */
  protected FragmentLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout actualLayout, ImageView addServerButton,
      ExtendedFloatingActionButton addServerFab, ImageView backArrowSaml, ImageView backButton,
      TextView configureHost, TextView connectToDemo, RelativeLayout connectToDemoLayout,
      RelativeLayout connectToDemoLinearLayout, LinearLayout credentialLayout, View dashedLine,
      ImageView deleteServerButton, ImageView dividerLayout, TextView emailUs,
      FrameLayout frameLayout, RadioButton httpRadioButton, LinearLayout httpsInfoCard,
      ImageView httpsInfoClose, ImageView httpsInfoMore, TextView httpsInfoText,
      RadioButton httpsRadioButton, ProgressBar loadingProgressBar,
      RelativeLayout loadingProgressLayout, TextView loadingText, TextView loginButton,
      ImageView loginHelpButton, RelativeLayout loginLocalLayout, TextView loginLocally,
      ConstraintLayout loginMainLayout, ProgressBar loginPgBar, LoginCustomSpinner loginSpinner,
      TextView loginUsingSaml, LinearLayout loginView, TextView logo, LinearLayout logoLayout,
      RelativeLayout main1, LinearLayout multipleServerView, TextView note1,
      RelativeLayout note1Layout, TextView note2, RelativeLayout note2Layout,
      RelativeLayout noteLayout, TextView noteTitle, RelativeLayout part2Layout,
      TextInputLayout passBg, TextInputEditText passWord, TextInputLayout portBg,
      TextInputEditText portNo, LinearLayout portNoView, LinearLayout previewLayout,
      LinearLayout protocolLayout, RadioGroup protocolRadioGrp, TextView roundedText,
      RelativeLayout samlLayout, TextView saveButton, RadioButton savedServer1,
      RadioButton savedServer10, RadioButton savedServer2, RadioButton savedServer3,
      RadioButton savedServer4, AppCompatRadioButton savedServer5, RadioButton savedServer6,
      RadioButton savedServer7, RadioButton savedServer8, RadioButton savedServer9,
      ScrollView scrollView, RelativeLayout separatorLayout, LinearLayout serverActions,
      TextInputLayout serverBg, RelativeLayout serverDetailsLayout, TextView serverDetailsString,
      RelativeLayout serverEntryView, TextView serverHint, TextInputEditText serverName,
      LinearLayout serverNameView, TextView serverPageTitle, ProgressBar serverPgBar,
      RadioGroup serverRadioGroup, LinearLayout serverView, LinearLayout sub1,
      TextView timeoutInterval, RelativeLayout toolbarMock, FrameLayout topFrame,
      TextView urlPreviewText, TextInputLayout userBg, TextInputEditText userName,
      ViewFlipper viewFlipper, TextView visitWebsite, TextView zoho) {
    // The base class is set up first. The view fields are final and assigned once here, so they
    // stay fixed for the life of the binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.actualLayout = actualLayout;
    this.addServerButton = addServerButton;
    this.addServerFab = addServerFab;
    this.backArrowSaml = backArrowSaml;
    this.backButton = backButton;
    this.configureHost = configureHost;
    this.connectToDemo = connectToDemo;
    this.connectToDemoLayout = connectToDemoLayout;
    this.connectToDemoLinearLayout = connectToDemoLinearLayout;
    this.credentialLayout = credentialLayout;
    this.dashedLine = dashedLine;
    this.deleteServerButton = deleteServerButton;
    this.dividerLayout = dividerLayout;
    this.emailUs = emailUs;
    this.frameLayout = frameLayout;
    this.httpRadioButton = httpRadioButton;
    this.httpsInfoCard = httpsInfoCard;
    this.httpsInfoClose = httpsInfoClose;
    this.httpsInfoMore = httpsInfoMore;
    this.httpsInfoText = httpsInfoText;
    this.httpsRadioButton = httpsRadioButton;
    this.loadingProgressBar = loadingProgressBar;
    this.loadingProgressLayout = loadingProgressLayout;
    this.loadingText = loadingText;
    this.loginButton = loginButton;
    this.loginHelpButton = loginHelpButton;
    this.loginLocalLayout = loginLocalLayout;
    this.loginLocally = loginLocally;
    this.loginMainLayout = loginMainLayout;
    this.loginPgBar = loginPgBar;
    this.loginSpinner = loginSpinner;
    this.loginUsingSaml = loginUsingSaml;
    this.loginView = loginView;
    this.logo = logo;
    this.logoLayout = logoLayout;
    this.main1 = main1;
    this.multipleServerView = multipleServerView;
    this.note1 = note1;
    this.note1Layout = note1Layout;
    this.note2 = note2;
    this.note2Layout = note2Layout;
    this.noteLayout = noteLayout;
    this.noteTitle = noteTitle;
    this.part2Layout = part2Layout;
    this.passBg = passBg;
    this.passWord = passWord;
    this.portBg = portBg;
    this.portNo = portNo;
    this.portNoView = portNoView;
    this.previewLayout = previewLayout;
    this.protocolLayout = protocolLayout;
    this.protocolRadioGrp = protocolRadioGrp;
    this.roundedText = roundedText;
    this.samlLayout = samlLayout;
    this.saveButton = saveButton;
    this.savedServer1 = savedServer1;
    this.savedServer10 = savedServer10;
    this.savedServer2 = savedServer2;
    this.savedServer3 = savedServer3;
    this.savedServer4 = savedServer4;
    this.savedServer5 = savedServer5;
    this.savedServer6 = savedServer6;
    this.savedServer7 = savedServer7;
    this.savedServer8 = savedServer8;
    this.savedServer9 = savedServer9;
    this.scrollView = scrollView;
    this.separatorLayout = separatorLayout;
    this.serverActions = serverActions;
    this.serverBg = serverBg;
    this.serverDetailsLayout = serverDetailsLayout;
    this.serverDetailsString = serverDetailsString;
    this.serverEntryView = serverEntryView;
    this.serverHint = serverHint;
    this.serverName = serverName;
    this.serverNameView = serverNameView;
    this.serverPageTitle = serverPageTitle;
    this.serverPgBar = serverPgBar;
    this.serverRadioGroup = serverRadioGroup;
    this.serverView = serverView;
    this.sub1 = sub1;
    this.timeoutInterval = timeoutInterval;
    this.toolbarMock = toolbarMock;
    this.topFrame = topFrame;
    this.urlPreviewText = urlPreviewText;
    this.userBg = userBg;
    this.userName = userName;
    this.viewFlipper = viewFlipper;
    this.visitWebsite = visitWebsite;
    this.zoho = zoho;
  }

  @Nullable
  public LoginModuleInfo getModel() {
    // Returns null until something assigns mModel, because the field starts with no value.
    return mModel;
  }

  /**
   * Implemented by the concrete subclass; it takes null, which getModel can then return.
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

  /**
   * Implemented by the concrete subclass; the listener it receives is what getClickListener
   * returns.
   */
  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with DataBindingUtil's default component, which is null if none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_login, attaches it to root only when attachToRoot is true,
    // and returns the binding the mapper creates for this layout id.
    return ViewDataBinding.<FragmentLoginBinding>inflateInternal(inflater, R.layout.fragment_login, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with false means the tree is built detached and without parent layout params.
    return ViewDataBinding.<FragmentLoginBinding>inflateInternal(inflater, R.layout.fragment_login, null, false, component);
  }

  public static FragmentLoginBinding bind(@NonNull View view) {
    // Uses the default component, like the non-deprecated inflate forms.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind resolves a binding from the layout id, and the cast relies on it returning a
    // subclass of this type.
    return (FragmentLoginBinding)bind(component, view, R.layout.fragment_login);
  }
}
