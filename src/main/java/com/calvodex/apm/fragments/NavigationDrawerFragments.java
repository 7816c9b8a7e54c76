/*
 * Shows a list of monitor groups that are cached in a local database table, and fetches them from
 * the server when the table is empty or the user pulls down to refresh. A background task reads
 * the cached rows. If the network is up and a refresh is due, it deletes the table, downloads and
 * inserts each group, then queries the table again. The resulting cursor goes to populatelistview,
 * which builds the adapter on the first call and swaps cursors on later calls. The search action
 * filters rows with a LIKE query on the name and locks the navigation drawer while it is open.
 */
package com.calvodex.apm.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.loader.content.CursorLoader;
import androidx.core.view.MenuItemCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.SearchView;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FilterQueryProvider;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calvodex.apm.R;
import com.calvodex.apm.activities.DisplayGroupDetails;
import com.calvodex.apm.activities.NavigationDrawerBase;
import com.calvodex.apm.adapters.GroupsAdapter;
import com.calvodex.apm.database.DBContract;
import com.calvodex.apm.utils.APIUtil;
import com.calvodex.apm.utils.APMUtil;
import com.calvodex.apm.utils.AppDelegate;
import com.calvodex.apm.utils.CursorUtil;
import com.calvodex.apm.utils.JSONUtil;
import com.calvodex.apm.utils.ResponseFailureException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NavigationDrawerFragments extends Fragment implements
		ViewPager.OnPageChangeListener {

	public int position;

	/**
	 * Set to 1 by the pull-to-refresh listener so the next task downloads even when cached rows
	 * exist; doInBackground resets it to 0 as soon as it acts on it.
	 */
	int pull = 0;
	String server = null;

	static final int MENU_MANUAL_REFRESH = 0;
	Boolean search_view_open = false;
	GroupsAdapter dataAdapter1 = null;
	ProgressBar bar;
	TextView txt, txt2;
	AppDelegate appIns = AppDelegate.appdelegateinstance;
	APIUtil apiUtil = APIUtil.INSTANCE;
	APMUtil apmUtil = APMUtil.INSTANCE;
	/**
	 * The cursor currently shown and registered with the activity through startManagingCursor;
	 * populatelistview closes it before swapping in a new one.
	 */
	Cursor group_cursor = null;
	NavigationDrawerBase con;
	private PullToRefreshListView mPullRefreshListView;

	Activity context;
	public ViewPager viewpager;
	JSONUtil jsonUtil = JSONUtil.INSTANCE;
	CursorUtil cursorUtil = CursorUtil.INSTANCE;

	ListView listView, grplistView;

	RelativeLayout emptyview_layout;
	ImageView empty_img;
	FragmentsTask task = new FragmentsTask();
	MenuItem searchItem;
	SearchView searchView;
	/**
	 * Stays 1 until the first task's onPreExecute shows the progress bar, so later refreshes show
	 * only the pull-to-refresh indicator.
	 */
	int first = 1;
	MenuItem search_criteria;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		server = appIns.getServername();
		context = getActivity();
		// The host activity must be a NavigationDrawerBase, because the search listeners call its
		// drawer lock methods.
		con = (NavigationDrawerBase) getActivity();
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);

		inflater.inflate(R.menu.fragment_menu, menu);
		searchItem = menu.findItem(R.id.action_search);
		searchItem.setEnabled(true);
		searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
		searchView.setQueryHint(getResources().getString(
				R.string.search_monitor_group));

		SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
			public boolean onQueryTextChange(String s) {

				// Filtering is skipped during a refresh, because the task may be deleting and
				// refilling the table at that moment.
				if (dataAdapter1 != null && !mPullRefreshListView.isRefreshing())
					dataAdapter1.getFilter().filter(s);

				// A non-empty query turns pull-to-refresh off, and only collapsing the search view
				// turns it back on.
				if (s.length() > 0 && mPullRefreshListView != null) {

					mPullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
				}
				return true;
			}

			@Override
			public boolean onQueryTextSubmit(String query) {

				InputMethodManager inputManager = (InputMethodManager) context
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.hideSoftInputFromWindow(context.getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

				// Returning true marks the submit as handled after the keyboard is hidden.
				return true;
			}
		};
		searchView.setOnQueryTextListener(queryTextListener);

		MenuItemCompat.setOnActionExpandListener(searchItem,
				new MenuItemCompat.OnActionExpandListener() {
					@Override
					public boolean onMenuItemActionCollapse(MenuItem item) {

						// Clearing the query fires onQueryTextChange with an empty string, which
						// restores the unfiltered list before pull-to-refresh is turned back on.
						searchView.setQuery("", false);
						searchView.clearFocus();
						con.unlocknavigationDrawer();
						search_view_open = false;
						if (mPullRefreshListView != null)
							mPullRefreshListView
									.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);

						return true;
					}

					@Override
					public boolean onMenuItemActionExpand(MenuItem item) {

						con.locknavigationDrawer();
						search_view_open = true;

						return true;
					}
				});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		final View v = inflater.inflate(R.layout.fragment_layout, container,
				false);
		// These views must be bound before displayList, because the task's onPreExecute and
		// onPostExecute use bar and the list.
		bar = (ProgressBar) v.findViewById(R.id.progressBar);
		txt = (TextView) v.findViewById(R.id.emptytxt);
		empty_img = (ImageView) v.findViewById(R.id.empty_img);
		emptyview_layout = (RelativeLayout) v
				.findViewById(R.id.empty_view_layout);

		mPullRefreshListView = (PullToRefreshListView) v
				.findViewById(R.id.frame_content);
		grplistView = (ListView) mPullRefreshListView.getRefreshableView();
		displayList();

		return v;
	}

	@SuppressLint("NewApi")
	public void displayList() {
		// Pull-to-refresh stays off until the first load's onPostExecute turns it on, so a second
		// task cannot start during the first load.
		mPullRefreshListView.setPullToRefreshEnabled(false);
		task = new FragmentsTask();
		task.execute("");

		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			public void onRefresh(PullToRefreshBase refreshView) {
				// When offline, the listener ends the refresh at once, otherwise the indicator
				// would keep spinning because no task would call onRefreshComplete.
				Boolean netcheck = apmUtil.checkNetworkConnection();
				if (netcheck) {
					pull = 1;
					mPullRefreshListView.setLastUpdatedLabel(DateUtils
							.formatDateTime(context,
									System.currentTimeMillis(),
									DateUtils.FORMAT_SHOW_TIME
											| DateUtils.FORMAT_SHOW_DATE
											| DateUtils.FORMAT_ABBREV_ALL));
					// A new task is created each time because an AsyncTask instance can be
					// executed only once.
					task = new FragmentsTask();
					task.execute("");
				} else {
					Toast.makeText(context,
							getResources().getString(R.string.no_network),
							Toast.LENGTH_SHORT).show();
					mPullRefreshListView.onRefreshComplete();
				}
			}
		});

	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
	}

	public void searchListener() {
		// dataAdapter1 must be non-null here; populatelistview calls this right after it creates
		// the adapter.
		dataAdapter1.setFilterQueryProvider(new FilterQueryProvider() {

			@Override
			public Cursor runQuery(CharSequence constraint) {
				String[] projection = { "_id", "name", "health", "uptime",
						"outage" };
				// Wrapping the text in % matches it anywhere in the name, so "web" becomes "%web%"
				// and matches "Main web servers"; the text is passed as a bound argument.
				String[] arguments = { "%" + constraint.toString() + "%" };
				String sortOrder = "health ASC";

				CursorLoader cursorLoader = new CursorLoader(context,
						DBContract.MONITORGRPS_URI, projection,
						"name like ?", arguments,
						sortOrder);

				// Runs the query at once on the calling thread and returns the cursor, with no
				// loader manager involved.
				Cursor temp = cursorLoader.loadInBackground();
				if (dataAdapter1 != null) {
					Cursor oldCursor = dataAdapter1.getCursor();
					if (oldCursor != null) {
						// The outgoing cursor is unregistered so the activity stops managing it
						// once the filter result replaces it.
						context.stopManagingCursor(oldCursor);
					}
				}
				group_cursor = temp;
				return temp;
			}
		});
	}

	/**
	 * Both onDestroyView and onDestroy call this; because dataAdapter1 is set to null, the second
	 * call does nothing, and a recreated view builds a fresh adapter.
	 */
	void cleanupCursor() {
		if (dataAdapter1 != null) {
			Cursor cursor = dataAdapter1.getCursor();
			if (cursor != null) {
				context.stopManagingCursor(cursor);
				cursor.close();
			}
			dataAdapter1 = null;
			searchView.setQuery("", false);
		}

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		cleanupCursor();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		cleanupCursor();
	}

	private class FragmentsTask extends AsyncTask<String, Void, Cursor> {
		/**
		 * handle set to 1 marks a fallback to cached rows with a message, ch set to 1 means the
		 * cause was no network, and excep holds the server's error text, with empty meaning use
		 * the generic message.
		 */
		String excep = "";
		int ch = 0;
		int handle = 0;

		protected void onPreExecute() {
			if (searchItem != null) {
				searchItem.setEnabled(false);
			}

			if (first == 1) {
				bar.setVisibility(View.VISIBLE);
				first = 0;
			}
		}

		protected Cursor doInBackground(String... urls) {
			ArrayList<JSONObject> list = new ArrayList<JSONObject>();

			// The cache is read first so that an empty table starts a download even without a
			// pull.
			Cursor cur = cursorUtil.getMonitorGroups();

			Boolean netcheck = apmUtil.checkNetworkConnection();
			if (netcheck) { // check network connection
				// When neither condition holds, the cached cursor is returned unchanged and the
				// server is not called.
				if (pull == 1 || cur.getCount() == 0) {
					pull = 0;
					cur.close();
					try {
						if (dataAdapter1 != null)
							dataAdapter1.disableObservers();

						JSONObject obj = apmUtil.getGroups();
						// When the response is null the table is not deleted and the list stays
						// empty, so the query below returns the old rows.
						if (obj != null) {

							JSONArray arr = jsonUtil.parseresponse(obj);
							// The table is deleted only after parsing; if the exception caught
							// below occurs earlier, the cached rows stay in place.
							cursorUtil.deleteGroupTable();

							for (int i = 0; i < arr.length(); i++) {

								JSONObject o = arr.optJSONObject(i);

								list.add(o);
							}
						}

						for (int i = 0; i < list.size(); i++) {
							JSONObject o = list.get(i);
							// optString and optInt return "" and 0 for missing keys, so an entry
							// with absent fields is still inserted with those defaults.
							String name = o.optString("DISPLAYNAME");
							String outages = o.optString("OUTAGES");
							int health = o.optInt("HEALTHSEVERITY");
							String rid = o.optString("RESOURCEID");
							int uptime = o.optInt("TODAYAVAILPERCENT");

							cursorUtil.insertGrp(rid, name, health, outages,
									uptime);

						}
						cur = cursorUtil.getMonitorGroups();

					} catch (ResponseFailureException e) {
						// This message is shown later in a dialog on the UI thread, and the list
						// falls back to whatever rows the table holds.
						excep = e.getMessage();
						handle = 1;

						cur = cursorUtil.getMonitorGroups();
					}

				}
			} else { // no network connection
				// When offline, the cursor is closed and opened again, so the list still shows
				// cached rows and onPostExecute shows a toast.
				ch = 1;
				handle = 1;
				cur.close();
				cur = cursorUtil.getMonitorGroups();
			}

			return cur;

		}

		protected void onPostExecute(Cursor cur) {
			if (searchItem != null) {
				searchItem.setEnabled(true);
			}

			// The progress bar is hidden and pull-to-refresh re-enabled before the visibility
			// check, so the indicator stops even when the fragment is no longer shown.
			bar.setVisibility(View.GONE);
			mPullRefreshListView.setPullToRefreshEnabled(true);
			mPullRefreshListView.onRefreshComplete();
			// When the fragment is hidden or detached, the returned cursor is never passed to the
			// adapter.
			if (isVisible() && !isDetached() && isAdded()) {
				if (handle == 1) {
					if (ch != 1) {

						if (!excep.equals("")) {
							apmUtil.showdialog(excep, context);

						} else {
							apmUtil.showdialog(
									getResources().getString(
											R.string.connectexcep), context);

						}

					}
					if (ch == 1) {
						Toast.makeText(context,
								getResources().getString(R.string.no_network),
								Toast.LENGTH_SHORT).show();
					}

					bar.setVisibility(View.GONE);

					// getGrp is 1 after any earlier successful load (see setgrp below), so the
					// empty view keeps the "no groups" picture even when offline. For example, a
					// successful load of zero groups followed by an offline pull shows the toast
					// but keeps the nogrps image.
					if (appIns.getGrp() == 1) {
						empty_img.setBackgroundResource(R.drawable.nogrps);
						txt.setText(getResources().getString(
								R.string.monitorgrpstxt));
					} else if (ch == 1) {
						empty_img
								.setBackgroundResource(R.drawable.ic_no_network);
						txt.setText(getResources()
								.getString(R.string.no_network));

					} else if (ch != 1 && appIns.getGrp() != 1) {
						empty_img.setBackgroundResource(R.drawable.nogrps);
						txt.setText(getResources().getString(
								R.string.monitorgrpstxt));
					}
					populatelistview(cur);
				} else {
					try {
						// A successful load is recorded here, and the check above reads it on
						// later error paths.
						appIns.setgrp(1);
						empty_img.setBackgroundResource(R.drawable.nogrps);
						txt.setText(getResources().getString(
								R.string.monitorgrpstxt));

						populatelistview(cur);
						bar.setVisibility(View.GONE);
					} catch (Exception e) {
					}
				}

			}

		}

		public void populatelistview(Cursor cur) {
			bar.setVisibility(View.GONE);
			// A zero-line TextView is added as a non-selectable footer, and only on the first
			// call, because it sits inside the adapter-creation branch.
			TextView view = new TextView(context);
			view.setLines(0);
			if (dataAdapter1 != null)
				dataAdapter1.enableObservers();
			if (dataAdapter1 == null) {

				group_cursor = cur;
				grplistView.addFooterView(view, null, false);
				grplistView.setEmptyView(emptyview_layout);
				grplistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View v,
							int position, long rowId) {
						Boolean netcheck = apmUtil.checkNetworkConnection();
						if (netcheck) {
							// The clicked row's id and name are read from tags on its view and
							// passed to the details screen as extras.
							String id = v.getTag(R.id.grp_id).toString();
							String name = v.getTag(R.id.gname).toString();
							Intent k = new Intent();
							k.putExtra("id", id);
							k.putExtra("name", name);
							k.setClass(context, DisplayGroupDetails.class);
							startActivity(k);
						} else {
							Toast.makeText(
									context,
									getResources().getString(
											R.string.no_network),
									Toast.LENGTH_SHORT).show();
						}

					}
				});

				dataAdapter1 = new GroupsAdapter(context, cur);
				searchListener();

				grplistView.setAdapter(dataAdapter1);
				// The first cursor is registered with the activity together with the new adapter.
				context.startManagingCursor(group_cursor);

			} else {
				// On later loads the previous cursor is unregistered and closed before
				// changeCursor, and the new cursor becomes the managed one.
				if (group_cursor != null) {
					context.stopManagingCursor(group_cursor);
					group_cursor.close();
				}
				dataAdapter1.changeCursor(cur);
				group_cursor = cur;
				context.startManagingCursor(group_cursor);
			}
			// Refreshes the list in both branches, whether the adapter was just created or only
			// given a new cursor.
			dataAdapter1.notifyDataSetChanged();

		}

	}

}
