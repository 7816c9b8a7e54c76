/*
 * Declares the typed view holder for the login_tfa_fragment layout on top of the data-binding base
 * class. The static inflate and bind methods pass the layout id to ViewDataBinding, which builds
 * the binding instance. The constructor stores one final reference per view. Callers read the
 * public fields after inflate or bind returns. No field is ever reassigned, so each reference
 * stays tied to the view tree the binding was built from. The overloads that take no component all
 * pass DataBindingUtil.getDefaultComponent().
 */
package module.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import module.login.R;
import module.login.ui.utilities.CustomEditText;

/**
 * Abstract, so instances come only from the data-binding machinery behind inflate and bind, not
 * from direct construction here.
 */
public abstract class LoginTfaFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView backButton;

  @NonNull
  public final RelativeLayout buttons;

  @NonNull
  public final TextView commonMessage;

  @NonNull
  public final LinearLayout copyright;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final RelativeLayout loadingProgressLayout;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final TextView logo;

  @NonNull
  public final LinearLayout logoLayout;

  @NonNull
  public final LinearLayout noteLayout;

  @NonNull
  public final MaterialButton okButton;

  @NonNull
  public final RelativeLayout problemInAuthentication;

  @NonNull
  public final AppCompatTextView resendOtp;

  @NonNull
  public final RelativeLayout resendOtpLayout;

  @NonNull
  public final ProgressBar serverPgBar;

  @NonNull
  public final TextView tfaErrorText;

  @NonNull
  public final RelativeLayout tfaErrorTextLayout;

  @NonNull
  public final CustomEditText tfaOtp;

  @NonNull
  public final TextInputLayout tfaOtpTextLayout;

  @NonNull
  public final RelativeLayout tfaParentLayout;

  @NonNull
  public final TextView zoho;

  /**
   * The three leading arguments go straight to ViewDataBinding, and each view argument is kept in
   * the field of the same name. A subclass must pass the views in exactly this order, because a
   * swap between two parameters of the same type, such as two TextViews, would still compile and
   * leave fields pointing at the wrong widgets.
   */
  protected LoginTfaFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView backButton, RelativeLayout buttons, TextView commonMessage, LinearLayout copyright,
      ProgressBar loadingProgressBar, RelativeLayout loadingProgressLayout, TextView loadingText,
      TextView logo, LinearLayout logoLayout, LinearLayout noteLayout, MaterialButton okButton,
      RelativeLayout problemInAuthentication, AppCompatTextView resendOtp,
      RelativeLayout resendOtpLayout, ProgressBar serverPgBar, TextView tfaErrorText,
      RelativeLayout tfaErrorTextLayout, CustomEditText tfaOtp, TextInputLayout tfaOtpTextLayout,
      RelativeLayout tfaParentLayout, TextView zoho) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.buttons = buttons;
    this.commonMessage = commonMessage;
    this.copyright = copyright;
    this.loadingProgressBar = loadingProgressBar;
    this.loadingProgressLayout = loadingProgressLayout;
    this.loadingText = loadingText;
    this.logo = logo;
    this.logoLayout = logoLayout;
    this.noteLayout = noteLayout;
    this.okButton = okButton;
    this.problemInAuthentication = problemInAuthentication;
    this.resendOtp = resendOtp;
    this.resendOtpLayout = resendOtpLayout;
    this.serverPgBar = serverPgBar;
    this.tfaErrorText = tfaErrorText;
    this.tfaErrorTextLayout = tfaErrorTextLayout;
    this.tfaOtp = tfaOtp;
    this.tfaOtpTextLayout = tfaOtpTextLayout;
    this.tfaParentLayout = tfaParentLayout;
    this.zoho = zoho;
  }

  @NonNull
  public static LoginTfaFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Delegates to the four-argument overload with the default component, so both paths reach the
    // same inflateInternal call.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LoginTfaFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates login_tfa_fragment into parent, attaching only when attachToParent
    // is true, and returns the binding made for that layout, typed by the explicit generic
    // argument.
    return ViewDataBinding.<LoginTfaFragmentBinding>inflateInternal(inflater, R.layout.login_tfa_fragment, parent, attachToParent, component);
  }

  @NonNull
  public static LoginTfaFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LoginTfaFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and a false attach flag mean the returned root is detached, so the caller must
    // add it to a hierarchy itself.
    return ViewDataBinding.<LoginTfaFragmentBinding>inflateInternal(inflater, R.layout.login_tfa_fragment, null, false, component);
  }

  @NonNull
  public static LoginTfaFragmentBinding bind(@NonNull View view) {
    // Binds a view tree that is already inflated, which should come from login_tfa_fragment.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LoginTfaFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The protected ViewDataBinding.bind resolves a binding from the component, the view and the
    // layout id, and the cast narrows that result to this class.
    return (LoginTfaFragmentBinding)bind(component, view, R.layout.login_tfa_fragment);
  }
}
