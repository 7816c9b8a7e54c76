/*
 * Hosts the alarm lists in a ViewPager with a sliding tab strip and a toolbar search that forwards
 * every query change to the pager's adapter. The flag search_view_open links the search
 * expand/collapse listener to the page listener: any page scroll collapses an open search.
 * Collapsing clears the query, unlocks the navigation drawer and calls the adapter's enableptr.
 * The adapter receives this fragment, and disableSearch/enableSearch toggle the search menu item.
 * onDestroy releases the adapter's cursors for pages "0" to "2" and detaches the page listeners.
 */
package com.calvodex.apm.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.core.view.MenuItemCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calvodex.apm.R;
import com.calvodex.apm.activities.NavigationDrawerBase;
import com.calvodex.apm.adapters.ViewPagerAlarmsAdapter;
import com.calvodex.apm.utils.APIUtil;
import com.calvodex.apm.utils.APMUtil;
import com.calvodex.apm.utils.AppDelegate;
import com.calvodex.apm.utils.CursorUtil;
import com.calvodex.apm.utils.JSONUtil;
import com.calvodex.apm.views.SlidingTabLayout;

public class AlarmsFragment extends Fragment

{
    SlidingTabLayout mSlidingTabLayout;
    ProgressBar bar;
    TextView txt;
    TextView txt2;
    Activity context;
    public ViewPager viewpager;
    ViewPagerAlarmsAdapter pageAdapter;
    SearchView searchView;
    MenuItem searchItem;
    NavigationDrawerBase activity;
    static final int MENU_MANUAL_REFRESH = 0;
    AppDelegate appIns = AppDelegate.appdelegateinstance;
    APIUtil apiUtil = APIUtil.INSTANCE;
    APMUtil apmUtil = APMUtil.INSTANCE;
    JSONUtil jsonUtil = JSONUtil.INSTANCE;
    CursorUtil cursorUtil = CursorUtil.INSTANCE;
    /**
     * True only between the search item's expand and collapse callbacks.
     */
    Boolean search_view_open = false;
    int first = 1;
    public int position;

    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        context = this.getActivity();
        // The cast requires the host activity to be a NavigationDrawerBase, otherwise it throws
        // ClassCastException; it is used to lock and unlock the drawer.
        activity = (NavigationDrawerBase) this.getActivity();
        // Without this, onCreateOptionsMenu is never called and no search item exists.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.fragment_menu, menu);
        searchItem = menu.findItem(R.id.action_search);
        searchView = (SearchView)
                MenuItemCompat.getActionView(searchItem);
        searchView.setQueryHint(context.getResources().getString(R.string.search_alarms));
        SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
            public boolean onQueryTextChange(String newText) {
                // Guards text changes that arrive before displayList has created the adapter.
                if (pageAdapter != null) {
                    // The whole current query is passed on each keystroke, including "" when the
                    // query is cleared.
                    pageAdapter.adapterchanges(newText);
                }
                return true;
            }

            public boolean onQueryTextSubmit(String query) {
                // Submitting only hides the keyboard, since filtering already happened as the text
                // changed; returning true marks the submit as handled.
                InputMethodManager inputManager = (InputMethodManager)
                        context.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(context
                        .getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                return true;
            }
        };
        searchView.setOnQueryTextListener(queryTextListener);
        MenuItemCompat.setOnActionExpandListener(searchItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Setting the query to "" fires onQueryTextChange with an empty string, which
                // resets the adapter's filter before the drawer is unlocked.
                searchView.setQuery("", false);
                activity.unlocknavigationDrawer();
                search_view_open = false;
                searchView.clearFocus();
                pageAdapter.enableptr();
                return true;

            }

            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                // The drawer stays locked while search is open and is unlocked again in the
                // collapse callback.
                activity.locknavigationDrawer();
                search_view_open = true;
                return true;
            }
        });

    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.viewpager_layout, container, false);
        viewpager = (ViewPager) v.findViewById(R.id.viewpager);
        viewpager.setOffscreenPageLimit(1);
        // displayList runs first so the pager already has its adapter when the tab strip is
        // attached.
        displayList();
        mSlidingTabLayout = (SlidingTabLayout) v.findViewById(R.id.stl_sliding_tabs);
        mSlidingTabLayout.setCustomTabView(R.layout.custom_tab_view, R.id.tv_custom_tab);
        mSlidingTabLayout.setViewPager(viewpager);
        mSlidingTabLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        mSlidingTabLayout.setDividerColors(getResources().getColor(android.R.color.transparent));
        mSlidingTabLayout.setSelectedIndicatorColors(getResources().getColor(android.R.color.white));
        return v;
    }

    @SuppressLint("NewApi")
    public void displayList() {
        // Overrides the earlier limit of 1: two pages on each side are kept, so with three pages
        // and page 1 current, pages 0 and 2 both stay alive.
        viewpager.setOffscreenPageLimit(2);
        pageAdapter = new ViewPagerAlarmsAdapter(context, this);
        viewpager.setAdapter(pageAdapter);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Uses the selected page rather than the position argument, which during a drag is
                // the leftmost visible page.
                int i = viewpager.getCurrentItem();
                pageAdapter.setcurrentpos(i);

            }

            @Override
            public void onPageSelected(int position) {
                int i = viewpager.getCurrentItem();
                Boolean search_result = search_view_open;
                pageAdapter.setcurrentpos(i);

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Any scroll state change, including the start of a drag, collapses an open
                // search, which in turn runs the collapse listener.
                if (search_view_open)
                    MenuItemCompat.collapseActionView(searchItem);

            }
        });
    }

    @Override
    public void onDestroy() {
        // Releases the cursors the adapter holds under keys "0", "1" and "2" before the fragment
        // is torn down.
        pageAdapter.cleanUpCursor(Integer.toString(0));
        pageAdapter.cleanUpCursor(Integer.toString(1));
        pageAdapter.cleanUpCursor(Integer.toString(2));
        viewpager.clearOnPageChangeListeners();
        super.onDestroy();
    }

    public void disableSearch() {
        // searchItem is set only once onCreateOptionsMenu has run, so calls made before that do
        // nothing.
        if (searchItem != null) {
            searchItem.setEnabled(false);
        }
    }

    public void enableSearch() {
        if (searchItem != null) {
            searchItem.setEnabled(true);
        }
    }

}
