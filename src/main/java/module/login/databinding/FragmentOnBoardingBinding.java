/*
 * Gives the on-boarding page's three views to callers through final fields and static factories.
 * Each inflate overload ends in inflateInternal with R.layout.fragment_on_boarding, which picks
 * the phone or sw600dp subclass from the inflated root's tag. bind does the same for a view that
 * is already inflated. The overloads without a component pass DataBindingUtil's default component.
 */
package module.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import module.login.R;

/**
 * Data-binding base for one page of the on-boarding slider: an image, the page text and a short
 * line of information. The layout has a phone and a sw600dp variant.
 */
public abstract class FragmentOnBoardingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView onBoardingImage;

  @NonNull
  public final TextView onBoardingInfo;

  @NonNull
  public final TextView onBoardingTextMsg;

  /**
   * Subclasses pass the views in this order (image, info, message), matching their slots 1 to 3.
   */
  protected FragmentOnBoardingBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView onBoardingImage, TextView onBoardingInfo, TextView onBoardingTextMsg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.onBoardingImage = onBoardingImage;
    this.onBoardingInfo = onBoardingInfo;
    this.onBoardingTextMsg = onBoardingTextMsg;
  }


  @NonNull
  public static FragmentOnBoardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With a null root the inflated root gets no layout params from a parent, and attachToRoot
    // only has an effect with a non-null root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOnBoardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentOnBoardingBinding>inflateInternal(inflater, R.layout.fragment_on_boarding, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOnBoardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOnBoardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the root's layout_ attributes are not applied until it is added to
    // one.
    return ViewDataBinding.<FragmentOnBoardingBinding>inflateInternal(inflater, R.layout.fragment_on_boarding, null, false, component);
  }

  public static FragmentOnBoardingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOnBoardingBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding class is built for the view, and the result is cast to
    // this base type.
    return (FragmentOnBoardingBinding)bind(component, view, R.layout.fragment_on_boarding);
  }
}
