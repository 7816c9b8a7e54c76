/*
 * Binds the common_swipe_to_refresh_recycler_layout screen: a CoordinatorLayout root holding an
 * app bar, search fields, a swipe-to-refresh list, a loader, info and empty-state texts, a refresh
 * button and a scroll-up button. Each inflate overload builds the tree and hands its root to bind.
 * bind must find all twelve children by id before it builds anything, so any returned binding has
 * every field set. A screen that shares this layout can rely on each of these views being present,
 * but adding or renaming one in the layout means bind has to change with it.
 */
package com.calvodex.apm.databinding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import com.calvodex.apm.R;

public final class CommonSwipeToRefreshRecyclerLayoutBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final LinearLayout infoSection;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final TextView noContentInfo;

  @NonNull
  public final RecyclerView recyclerViewList;

  @NonNull
  public final Button refreshButton;

  @NonNull
  public final FloatingActionButton scrollUpFab;

  @NonNull
  public final TextInputEditText searchEditText;

  @NonNull
  public final TextInputLayout searchView;

  @NonNull
  public final SwipeRefreshLayout swipe2Refresh;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Takes the root plus one argument per child, in the same order the fields are declared and bind
   * looks them up.
   */
  private CommonSwipeToRefreshRecyclerLayoutBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBarLayout, @NonNull LinearLayout infoSection, @NonNull TextView infoText, @NonNull ProgressBar loader, @NonNull TextView noContentInfo, @NonNull RecyclerView recyclerViewList, @NonNull Button refreshButton, @NonNull FloatingActionButton scrollUpFab, @NonNull TextInputEditText searchEditText, @NonNull TextInputLayout searchView, @NonNull SwipeRefreshLayout swipe2Refresh, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.infoSection = infoSection;
    this.infoText = infoText;
    this.loader = loader;
    this.noContentInfo = noContentInfo;
    this.recyclerViewList = recyclerViewList;
    this.refreshButton = refreshButton;
    this.scrollUpFab = scrollUpFab;
    this.searchEditText = searchEditText;
    this.searchView = searchView;
    this.swipe2Refresh = swipe2Refresh;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonSwipeToRefreshRecyclerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonSwipeToRefreshRecyclerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets parent supply layout params without attaching yet;
    // attachToParent true then calls addView, so parent must not be null.
    View root = inflater.inflate(R.layout.common_swipe_to_refresh_recycler_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonSwipeToRefreshRecyclerLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each of the twelve lookups stores its id before searching, so a break leaves id naming the
    // view that was not found. They run in field order, from app_bar_layout to toolbar, so with
    // several views missing the earliest one in that order is reported.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.info_section;
      LinearLayout infoSection = ViewBindings.findChildViewById(rootView, id);
      if (infoSection == null) {
        break missingId;
      }

      // The ids infoText, refreshButton and swipe2Refresh are spelled as written rather than with
      // underscores, so renaming them in the layout means changing these lookups too.
      id = R.id.infoText;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.no_content_info;
      TextView noContentInfo = ViewBindings.findChildViewById(rootView, id);
      if (noContentInfo == null) {
        break missingId;
      }

      id = R.id.recycler_view_list;
      RecyclerView recyclerViewList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewList == null) {
        break missingId;
      }

      id = R.id.refreshButton;
      Button refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      id = R.id.scroll_up_fab;
      FloatingActionButton scrollUpFab = ViewBindings.findChildViewById(rootView, id);
      if (scrollUpFab == null) {
        break missingId;
      }

      id = R.id.search_edit_text;
      // search_edit_text and search_view are separate lookups, and each one must be found on its
      // own or bind fails.
      TextInputEditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.search_view;
      TextInputLayout searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.swipe2Refresh;
      SwipeRefreshLayout swipe2Refresh = ViewBindings.findChildViewById(rootView, id);
      if (swipe2Refresh == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout; a root of any other type throws ClassCastException
      // instead of returning a binding.
      return new CommonSwipeToRefreshRecyclerLayoutBinding((CoordinatorLayout) rootView, appBarLayout, infoSection, infoText, loader, noContentInfo, recyclerViewList, refreshButton, scrollUpFab, searchEditText, searchView, swipe2Refresh, toolbar);
    }
    // getResourceName turns the stored id into a readable name for the NullPointerException, so a
    // failed bind names the exact child it could not find.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
