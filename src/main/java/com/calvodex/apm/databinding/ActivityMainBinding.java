/*
 * Gives typed access to the activity_main layout: a DrawerLayout root and two TextViews. The
 * inflate overloads build the view tree and pass its root to bind. bind looks up each child by id
 * and throws if either is absent, so any binding it returns has both fields set.
 */
package com.calvodex.apm.databinding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvodex.apm.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final TextView followLinkedIn;

  @NonNull
  public final TextView navDrawerAppVersion;

  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull TextView followLinkedIn, @NonNull TextView navDrawerAppVersion) {
    this.rootView = rootView;
    this.followLinkedIn = followLinkedIn;
    this.navDrawerAppVersion = navDrawerAppVersion;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false so that parent can still supply layout
    // params; it is added only when asked, and that call needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id before searching, so a break leaves id naming the view that was not
    // found; follow_linked_in is checked before nav_drawer_app_version.
    missingId: {
      id = R.id.follow_linked_in;
      TextView followLinkedIn = ViewBindings.findChildViewById(rootView, id);
      if (followLinkedIn == null) {
        break missingId;
      }

      id = R.id.nav_drawer_app_version;
      TextView navDrawerAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (navDrawerAppVersion == null) {
        break missingId;
      }

      // The cast expects a DrawerLayout root; any other root type throws ClassCastException here.
      return new ActivityMainBinding((DrawerLayout) rootView, followLinkedIn, navDrawerAppVersion);
    }
    // getResourceName turns the id of the missing view into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
