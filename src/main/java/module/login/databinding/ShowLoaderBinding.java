/*
 * View binding for the show_loader layout, which has no child views the binding references. The
 * binding only wraps the RelativeLayout root, and inflate always ends in bind.
 */
package module.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import module.login.R;

public final class ShowLoaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ShowLoaderBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowLoaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.show_loader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowLoaderBinding bind(@NonNull View rootView) {
    // The explicit null check turns a null argument into an NPE whose message names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookups happen, so a non-RelativeLayout root fails only through this cast.
    return new ShowLoaderBinding((RelativeLayout) rootView);
  }
}
