/*
 * Binds the multiple_server_list layout, whose only view is a MaterialRadioButton at the root, so
 * selectedServer and getRoot() return the same button. inflate creates it, attaching to parent
 * only when asked, and bind wraps it.
 */
package module.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.radiobutton.MaterialRadioButton;

import module.login.R;

public final class MultipleServerListBinding implements ViewBinding {
  @NonNull
  private final MaterialRadioButton rootView;

  @NonNull
  public final MaterialRadioButton selectedServer;

  private MultipleServerListBinding(@NonNull MaterialRadioButton rootView,
      @NonNull MaterialRadioButton selectedServer) {
    this.rootView = rootView;
    this.selectedServer = selectedServer;
  }

  @Override
  @NonNull
  public MaterialRadioButton getRoot() {
    return rootView;
  }

  @NonNull
  public static MultipleServerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultipleServerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent, if given, only supplies layout params here. attachToParent set to true with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.multiple_server_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultipleServerListBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup takes place, because the root view is the radio button itself. A root of any other
    // class fails the cast with ClassCastException.
    MaterialRadioButton selectedServer = (MaterialRadioButton) rootView;

    return new MultipleServerListBinding((MaterialRadioButton) rootView, selectedServer);
  }
}
