/*
 * View binding for the spinner_dropdown_item layout, whose root element is itself a RadioButton.
 * The two inflate methods end in bind, which casts the root rather than searching for a child.
 */
package module.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import module.login.R;

public final class SpinnerDropdownItemBinding implements ViewBinding {
  @NonNull
  private final RadioButton rootView;

  /**
   * Refers to the same object as rootView, so changing either one changes the view that getRoot
   * returns.
   */
  @NonNull
  public final RadioButton radiobutton;

  private SpinnerDropdownItemBinding(@NonNull RadioButton rootView,
      @NonNull RadioButton radiobutton) {
    this.rootView = rootView;
    this.radiobutton = radiobutton;
  }

  @Override
  @NonNull
  public RadioButton getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerDropdownItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerDropdownItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.spinner_dropdown_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerDropdownItemBinding bind(@NonNull View rootView) {
    // Rejects a null root before the casts below, which would otherwise quietly let a null
    // through.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view itself is the radio button.
    RadioButton radiobutton = (RadioButton) rootView;

    // Passing the same view twice satisfies the constructor's two non-null parameters without any
    // child lookup.
    return new SpinnerDropdownItemBinding((RadioButton) rootView, radiobutton);
  }
}
