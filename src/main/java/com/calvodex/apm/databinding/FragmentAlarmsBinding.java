/*
 * Holds typed references to the fragment_alarms layout: a LinearLayout root containing two
 * ComposeViews, a Material TabLayout and a ViewPager2. Both inflate overloads end in bind. bind
 * finds the four children by ID in a fixed order and then either constructs the binding or throws
 * a NullPointerException naming the first ID it could not find.
 */
package com.calvodex.apm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.calvodex.apm.R;

public final class FragmentAlarmsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * ComposeView hosts Jetpack Compose content inside this view hierarchy; the binding only finds
   * it and sets no content on it.
   */
  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final ComposeView composeViewTitle;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentAlarmsBinding(@NonNull LinearLayout rootView, @NonNull ComposeView composeView,
      @NonNull ComposeView composeViewTitle, @NonNull TabLayout tabs,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.composeViewTitle = composeViewTitle;
    this.tabs = tabs;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlarmsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlarmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passing false returns the inflated root rather than parent, while parent still
    // supplies layout params; attachToParent true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_alarms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlarmsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so after a break it names the view that was null. For example,
    // with compose_view and compose_view_title present but tabs absent, the message names tabs and
    // view_pager is never looked up.
    missingId: {
      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.compose_view_title;
      ComposeView composeViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (composeViewTitle == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a LinearLayout throws
      // ClassCastException here.
      return new FragmentAlarmsBinding((LinearLayout) rootView, composeView, composeViewTitle, tabs,
          viewPager);
    }
    // getResourceName turns the integer ID into its full resource name, so the message identifies
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
