/*
 * Wraps an inflated login_divider root for view binding. With no ids inside there are no child
 * fields to look up, and each factory ends in bind, which only stores the root.
 */
package module.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import module.login.R;

/**
 * View binding for the login_divider layout, a single line view with no ids inside. The
 * troubleshoot screen includes it as "divider".
 */
public final class LoginDividerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private LoginDividerBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and then added by hand, so a true attachToParent
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.login_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginDividerBinding bind(@NonNull View rootView) {
    // The annotation is not enforced at run time, so a null root is rejected here with the
    // parameter name in the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LoginDividerBinding(rootView);
  }
}
