/*
 * Declares the views of fragment_new_welcome_screen as final public fields, together with the
 * static ways to obtain them. The inflate overloads all end in ViewDataBinding.inflateInternal
 * with that layout id. inflateInternal returns the generated subclass for whichever layout variant
 * the resources resolve to. The bind overloads wrap a view that is already inflated. Overloads
 * without a component pass DataBindingUtil.getDefaultComponent(), and subclasses fill the fields
 * once through the protected constructor.
 */
package module.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.button.MaterialButton;
import module.login.R;

/**
 * Data-binding base for the on-boarding welcome screen (a slider of product pages with the
 * "connect to own server" and "try demo" buttons). The layout has a phone and a sw600dp variant,
 * each with its own generated subclass.
 */
public abstract class FragmentNewWelcomeScreenBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final LinearLayout onBoardButtons;

  @NonNull
  public final MaterialButton onBoardConnectToOwnServer;

  @NonNull
  public final MaterialButton onBoardTryDemo;

  @NonNull
  public final View onBoardingCircle1;

  @NonNull
  public final View onBoardingCircle2;

  @NonNull
  public final View onBoardingCircle3;

  @NonNull
  public final View onBoardingCircle4;

  @NonNull
  public final View onBoardingCircle5;

  @NonNull
  public final View onBoardingCircle6;

  @NonNull
  public final LinearLayout onBoardingMarkerContainer;

  /**
   * This is a ViewPager2, not the ViewPager that SlidingTabLayout.setViewPager takes, so that tab
   * row cannot attach to it.
   */
  @NonNull
  public final ViewPager2 onBoardingViewPager;

  @NonNull
  public final TextView onboardingBottomMsg;

  /**
   * The thirteen views arrive in the order of their ids and are stored unchanged; _localFieldCount
   * tells the base class how many observed fields the subclass tracks.
   */
  protected FragmentNewWelcomeScreenBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout mainLayout, LinearLayout onBoardButtons, MaterialButton onBoardConnectToOwnServer, MaterialButton onBoardTryDemo, View onBoardingCircle1, View onBoardingCircle2, View onBoardingCircle3, View onBoardingCircle4, View onBoardingCircle5, View onBoardingCircle6, LinearLayout onBoardingMarkerContainer, ViewPager2 onBoardingViewPager, TextView onboardingBottomMsg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mainLayout = mainLayout;
    this.onBoardButtons = onBoardButtons;
    this.onBoardConnectToOwnServer = onBoardConnectToOwnServer;
    this.onBoardTryDemo = onBoardTryDemo;
    this.onBoardingCircle1 = onBoardingCircle1;
    this.onBoardingCircle2 = onBoardingCircle2;
    this.onBoardingCircle3 = onBoardingCircle3;
    this.onBoardingCircle4 = onBoardingCircle4;
    this.onBoardingCircle5 = onBoardingCircle5;
    this.onBoardingCircle6 = onBoardingCircle6;
    this.onBoardingMarkerContainer = onBoardingMarkerContainer;
    this.onBoardingViewPager = onBoardingViewPager;
    this.onboardingBottomMsg = onboardingBottomMsg;
  }


  @NonNull
  public static FragmentNewWelcomeScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters; with true, the new views are
    // also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNewWelcomeScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentNewWelcomeScreenBinding>inflateInternal(inflater, R.layout.fragment_new_welcome_screen, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNewWelcomeScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNewWelcomeScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Without a parent the inflater creates no layout parameters for the root, so its layout_
    // attributes take effect only once it is added to a container.
    return ViewDataBinding.<FragmentNewWelcomeScreenBinding>inflateInternal(inflater, R.layout.fragment_new_welcome_screen, null, false, component);
  }

  public static FragmentNewWelcomeScreenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNewWelcomeScreenBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of this layout as inflated, because the result is cast to this
    // binding type.
    return (FragmentNewWelcomeScreenBinding)bind(component, view, R.layout.fragment_new_welcome_screen);
  }
}
