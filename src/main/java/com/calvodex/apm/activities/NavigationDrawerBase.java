/*
 * Hosts the app's main screen: a toolbar, a drawer holding a three-group expandable menu, and a
 * content frame whose fragment is swapped when a menu child is tapped. The adapter's selection is
 * handled as one flat index (view items 0–3, advanced search 4, settings items 5–8). The click
 * handler decodes that index back into group and child, and the same index is stored through
 * AppDelegate.setnavpos. A title chosen during a click is held in mTitle and only put on the
 * toolbar once the drawer finishes closing. Logout either clears local state at once or first runs
 * a background deregistration task, and then opens LoginActivity.
 */
package com.calvodex.apm.activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import com.google.android.material.navigation.NavigationView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.calvodex.apm.R;
import com.calvodex.apm.adapters.NavigationdrawerAdapter;
import com.calvodex.apm.fragments.AboutusFragment;
import com.calvodex.apm.fragments.AlarmsFragment;
import com.calvodex.apm.fragments.InfrastructureFragment;
import com.calvodex.apm.fragments.NavigationDrawerFragments;
import com.calvodex.apm.fragments.NotificationsFragment;
import com.calvodex.apm.fragments.OutagesFragment;
import com.calvodex.apm.fragments.SearchFragment;
import com.calvodex.apm.utils.APMUtil;
import com.calvodex.apm.utils.AppDelegate;
import com.calvodex.apm.utils.CursorUtil;
import com.calvodex.apm.utils.ResponseFailureException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NavigationDrawerBase extends AppCompatActivity implements SearchView.OnQueryTextListener, SearchView.OnCloseListener {
	APMUtil apmUtil = APMUtil.INSTANCE;

	DrawerLayout mDrawerLayout;
	ExpandableListView mDrawerList;

	ActionBar mActionBar;
	ActionBarDrawerToggle mDrawerToggle;
	AppCompatActivity con;
	SearchView searchView;
	int setting = 0;
	/**
	 * Fragment now in content_frame; its options menu is turned off while the drawer is open or
	 * just before it is replaced, and turned back on when the drawer closes.
	 */
	Fragment currentfrag = null;
	NavigationdrawerAdapter adapter;
	AppDelegate appIns = AppDelegate.appdelegateinstance;
	Point point;
	int selected = 1;

	NavigationView mNavigationView;
	/**
	 * 0 while a view-group item is shown, 1 after an operations or settings item.
	 */
	int settings = 0;
	/**
	 * Title applied to the toolbar by onDrawerClosed, so a title set during a click appears only
	 * once the drawer has closed.
	 */
	String mTitle = "";
	/**
	 * Labels from R.array.apm; indices 0–3 fill the view group and 4–7 the settings group, so the
	 * array needs at least eight entries.
	 */
	String[] drawer = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The manager and the first transaction are taken before super.onCreate; that transaction
		// is committed further down, after the starting fragment is added.
		fragmentManager = getSupportFragmentManager();
		drawer = getResources().getStringArray(R.array.apm);
		ft = fragmentManager.beginTransaction();
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.navigation_drawer_fragment_layout);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		apmUtil.applyFontForToolbarTitle(this);
		con = this;
		mTitle = (String) getTitle();
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ExpandableListView) findViewById(R.id.drawer_list);
		mNavigationView = (NavigationView) findViewById(R.id.nav_view);
		// The toggle links the toolbar's home icon to the drawer, and its callbacks switch the
		// title and the current fragment's options menu as the drawer opens and closes.
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar,
				R.string.drawer_open, R.string.drawer_close) {
			@Override
			public void onDrawerClosed(View view) {
				// Restores the title chosen by the last click and gives the current fragment its
				// options menu back.
				getSupportActionBar().setTitle(mTitle);
				if (currentfrag != null) {
					currentfrag.setHasOptionsMenu(true);
				}
			}

			@Override
			public void onDrawerOpened(View drawerView) {
				getSupportActionBar().setTitle(
						getResources().getString(R.string.app_name));
				InputMethodManager imm = (InputMethodManager) con
						.getSystemService(INPUT_METHOD_SERVICE);
				if (currentfrag != null) {
					currentfrag.setHasOptionsMenu(false);
				}
				// Only a focused view gives a window token to hide the soft keyboard from; with
				// nothing focused the keyboard is left alone.
				View focused = getCurrentFocus();
				if (focused != null) {
					imm.hideSoftInputFromWindow(focused.getWindowToken(),
							0);
				}
			}
		};
		mDrawerLayout.setDrawerListener(mDrawerToggle);
		// Children are looked up by header text, so the three header strings must differ, or one
		// group's list would overwrite another's in the map.
		List<String> listDataHeader = new ArrayList<>();
		HashMap<String, List<String>> listDataChild = new HashMap<String, List<String>>();

		listDataHeader.add(getResources().getString(R.string.navigationdrawer_view));
		listDataHeader.add(getResources().getString(R.string.operations));
		listDataHeader.add(getResources().getString(R.string.navigationdrawer_setting));


		List<String> listcat = new ArrayList<>();
		listcat.add(drawer[0]);
		listcat.add(drawer[1]);
		listcat.add(drawer[2]);
		listcat.add(drawer[3]);



		List<String> listop = new ArrayList<>();
		listop.add(getResources().getString(R.string.advanced_search));
		settings = 0;

		List<String> Settingslist = new ArrayList<>();
		Settingslist.add(drawer[4]);
		Settingslist.add(drawer[5]);
		Settingslist.add(drawer[6]);
		Settingslist.add(drawer[7]);

		listDataChild.put(listDataHeader.get(0), listcat);
		listDataChild.put(listDataHeader.get(1), listop);
		listDataChild.put(listDataHeader.get(2), Settingslist);
		// Nine names, the same count as the children across the three groups (4 + 1 + 4).
		String[] imgs = {"groups", "infrastructure", "alarms", "outages",
				"advance_search", "notifications", "about", "rate", "logout"};

		adapter = new NavigationdrawerAdapter(con, listDataChild,
				listDataHeader, imgs);


		// settings has just been set to 0, so only the last branch runs here and the first view
		// item starts selected.
		if (settings > 4) { // an item of the settings group is selected
			adapter.setSelected(2, settings - 5);
		} else if (settings > 3) {
			adapter.setSelected(1, settings - 4);
		} else { // an item of the view group is selected
			adapter.setSelected(0, settings);
		}

		mDrawerList.setAdapter(adapter);
		// All groups are expanded up front; the group click listener below keeps them from
		// collapsing.
		mDrawerList.expandGroup(0);
		mDrawerList.expandGroup(1);
		mDrawerList.expandGroup(2);
		mDrawerList.setDividerHeight(1);

		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// to start with groups fragment
		NavigationDrawerFragments rFragment = new NavigationDrawerFragments();
		// Recorded as current so the drawer callbacks can toggle its options menu.
		currentfrag = rFragment;
		ft.replace(R.id.content_frame, rFragment, "addedfragment");
		
		ft.commit();
		
		// Flat index 0 and the first label record the starting position in AppDelegate, while the
		// toolbar shows the separate groups title string.
		appIns.setnavpos(0, drawer[0]);
		mTitle = getResources().getString(R.string.navigationdrawer_groups);
		getSupportActionBar().setTitle(mTitle);
		closeDrawer();

		mDrawerList
				.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
					@Override
					public boolean onGroupClick(ExpandableListView parent,
												android.view.View v, int groupPosition, long id) {
						// Returning true marks the click as handled, so ExpandableListView skips
						// its own expand/collapse and the groups stay open.
						return true;
					}
				});

		mDrawerList
				.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

					@Override
					public boolean onChildClick(ExpandableListView parent,
												View v, int groupPosition, int position, long id) {

						// The adapter's flat selection is split back into group and child: 5 and
						// above is the settings group (6 gives group 2, child 1), 4 is advanced
						// search, and lower values are view items.
						int selectedchild = 0, selectedgroup = 0;
						if (adapter.getSelected() >= 5) {
							selectedchild = adapter.getSelected() - 5;
							selectedgroup = 2;
						} else if (adapter.getSelected() >= 4) {
							selectedchild = adapter.getSelected() - 4;
							selectedgroup = 1;
						} else {
							selectedchild = adapter.getSelected();
							selectedgroup = 0;
						}

						// Tapping the item already selected only closes the drawer, so the
						// fragment is not rebuilt.
						if (selectedchild == position
								&& selectedgroup == groupPosition) {
							closeDrawer();
						} else {
							// The market URI is built from this app's package name. Without an
							// installed app that can handle market links, nothing is opened.
							if (groupPosition == 2 && position == 2) {//rate us
								Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + con.getPackageName()));
								try {
									startActivity(intent);
								} catch (ActivityNotFoundException e) {
									e.printStackTrace();
								}
							} else if (groupPosition == 2 && position == 3) {//logout
								// This only asks for confirmation; nothing is cleared until the
								// dialog's positive button is pressed.
								logoutaction();
							} else if (groupPosition == 0 && position == 0) {
								// groups

								NavigationDrawerFragments rFragment = new NavigationDrawerFragments();
								fragmentManager = getSupportFragmentManager();
								
								ft = fragmentManager.beginTransaction();
								// The outgoing fragment's options menu is switched off before the
								// replace, so its items drop from the toolbar; each branch below
								// does the same.
								currentfrag.setHasOptionsMenu(false);
								ft.replace(R.id.content_frame, rFragment,
										"addedfragment");
								currentfrag = rFragment;
								ft.commit();
							} else if (groupPosition == 0 && position == 1) {
								// Infrastructure

								InfrastructureFragment rFragment = new InfrastructureFragment();
								fragmentManager = getSupportFragmentManager();
								
								ft = fragmentManager.beginTransaction();
								currentfrag.setHasOptionsMenu(false);
								currentfrag = rFragment;

								ft.replace(R.id.content_frame, rFragment,
										"addedfragment");
								ft.commit();
							} else if (groupPosition == 0 && position == 2) {
								// Alarms

								AlarmsFragment rFragment = new AlarmsFragment();
								fragmentManager = getSupportFragmentManager();
								
								ft = fragmentManager.beginTransaction();
								currentfrag.setHasOptionsMenu(false);
								currentfrag = rFragment;
								ft.replace(R.id.content_frame, rFragment,
										"addedfragment");
								ft.commit();
							} else if (groupPosition == 0 && position == 3) {
								// Outages

								OutagesFragment rFragment = new OutagesFragment();
								fragmentManager = getSupportFragmentManager();
								
								ft = fragmentManager.beginTransaction();
								currentfrag.setHasOptionsMenu(false);
								currentfrag = rFragment;
								ft.replace(R.id.content_frame, rFragment,
										"addedfragment");
								ft.commit();
							} else if (groupPosition == 2 && position == 0) {
								// Notifications
								adapter.setSelected(groupPosition, position);
								// The selection moves to Notifications before the build check, so
								// it changes even when the dialog is shown instead.
								adapter.notifyDataSetChanged();
								if (!appIns.getBuild().equals("")) {
									// The notifications screen opens only when the stored build
									// value is non-empty and at least 11500; the value must parse
									// as an integer. Any other case shows the push-notification
									// dialog.
									if (Integer.parseInt(appIns.getBuild()) >= 11500) {
										NotificationsFragment rFragment = new NotificationsFragment();
										fragmentManager = getSupportFragmentManager();
										
										ft = fragmentManager.beginTransaction();
										currentfrag.setHasOptionsMenu(false);
										currentfrag = rFragment;
										ft.replace(R.id.content_frame, rFragment,
												"addedfragment");
										ft.commit();
										mTitle = drawer[4];
										settings = 1;

										// Settings children map to flat index child + 5, so
										// Notifications is stored as 5.
										appIns.setnavpos(position + 5, mTitle);
									} else {
										apmUtil.showdialog(getResources().getString(R.string.notifications_pushnot), con);
									}
								} else {
									apmUtil.showdialog(getResources().getString(R.string.notifications_pushnot), con);
								}
							} else if (groupPosition == 2 && position == 1) {
								// about us

								AboutusFragment rFragment = new AboutusFragment();
								fragmentManager = getSupportFragmentManager();
								
								ft = fragmentManager.beginTransaction();
								currentfrag.setHasOptionsMenu(false);
								currentfrag = rFragment;
								ft.replace(R.id.content_frame, rFragment,
										"addedfragment");
								ft.commit();
								settings = 1;
								// This call still carries the title from before the click; the
								// chain below repeats setnavpos for About (flat index 6) with
								// drawer[5] as the title.
								appIns.setnavpos(position + 5, mTitle);
							} else if (groupPosition == 1 && position == 0) {
								// advanced search
								adapter.setSelected(groupPosition, position);
								adapter.notifyDataSetChanged();
								SearchFragment rFragment = new SearchFragment();
								fragmentManager = getSupportFragmentManager();
								
								ft = fragmentManager.beginTransaction();
								currentfrag.setHasOptionsMenu(false);
								currentfrag = rFragment;
								ft.replace(R.id.content_frame, rFragment,
										"addedfragment");
								ft.commit(); 
								settings = 1;
								// Operations children map to flat index child + 4; the chain below
								// repeats this call with an empty title.
								appIns.setnavpos(position + 4, mTitle);
							}

							// Second pass over the click: sets the title, settings flag, adapter
							// highlight and stored position for the view items, About and advanced
							// search. Notifications, rate and logout are not in this chain.
							if (position == 0 && groupPosition == 0) {
								mTitle = drawer[0];
								settings = 0;
								adapter.setSelected(groupPosition, position);
								adapter.notifyDataSetChanged();
								appIns.setnavpos(position, mTitle);
							} else if (position == 1 && groupPosition == 0) {
								mTitle = drawer[1];
								settings = 0;
								adapter.setSelected(groupPosition, position);
								adapter.notifyDataSetChanged();
								appIns.setnavpos(position, mTitle);
							} else if (position == 2 && groupPosition == 0) {
								mTitle = drawer[2];
								settings = 0;
								adapter.setSelected(groupPosition, position);
								adapter.notifyDataSetChanged();
								appIns.setnavpos(position, mTitle);
							} else if (position == 3 && groupPosition == 0) {
								mTitle = drawer[3];
								settings = 0;
								adapter.setSelected(groupPosition, position);
								adapter.notifyDataSetChanged();
								appIns.setnavpos(position, mTitle);
							} else if (position == 1 && groupPosition == 2) {
								mTitle = drawer[5];
								settings = 1;
								adapter.setSelected(groupPosition, position);
								adapter.notifyDataSetChanged();
								appIns.setnavpos(position + 5, mTitle);
							} else if (position == 0 && groupPosition == 1) {
								mTitle = "";
								settings = 1;
								adapter.setSelected(groupPosition, position);
								adapter.notifyDataSetChanged();
								appIns.setnavpos(position + 4, mTitle);
							}

							// Rate and logout leave the drawer open, since one hands off to the
							// store and the other raises a confirmation dialog; every other item
							// closes it.
							boolean logOption = (groupPosition == 2 && position == 3);
							boolean rateusOption = (groupPosition == 2 && position == 2);
							if (!logOption && !rateusOption)
								closeDrawer();
						}

						return true;

					}
				});

	}

	@Override
	public void onResume() {
		super.onResume();
		// Registered here and unregistered in onPause, so the two calls stay paired across each
		// resume and pause.
		IntentFilter filter = new IntentFilter("broadcast_notification");
		registerReceiver(broadcastReceiver, filter);

	}

	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

		}
	};

	public void locknavigationDrawer() {
		// The null check makes these calls a no-op before onCreate has found the drawer layout.
		if (mDrawerLayout != null) {
			mDrawerLayout.setDrawerLockMode(mDrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		}
	}

	public void unlocknavigationDrawer() {
		if (mDrawerLayout != null) {
			mDrawerLayout.setDrawerLockMode(mDrawerLayout.LOCK_MODE_UNLOCKED);
		}
	}

	private void closeDrawer() {
		// The close is posted to run 60 ms later on this thread's looper, rather than inside the
		// current call.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mDrawerLayout.closeDrawer(mNavigationView);
			}
		}, 60);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Must match the registration in onResume; unregistering a receiver that is not registered
		// throws IllegalArgumentException.
		unregisterReceiver(broadcastReceiver);
	}
	
	@Override
	public void onBackPressed() {
		// Back sends the whole task to the background instead of finishing this activity, so it
		// never returns to an earlier screen.
		moveTaskToBack(true);

	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Syncs the drawer indicator with the drawer's state once the activity's state has been
		// restored.
		mDrawerToggle.syncState();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toggle consumes the home button to open or close the drawer; other items go to the
		// default handling.
		if (mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onClose() {
		// Returning false from these search callbacks leaves the SearchView's default behaviour in
		// place.
		return false;
	}

	@Override
	public boolean onQueryTextChange(String arg0) {
		return false;
	}

	@Override
	public boolean onQueryTextSubmit(String arg0) {
		return false;
	}

	@SuppressLint("NewApi")
	public void logoutaction() {

		// Without a connection only a toast is shown and no dialog appears.
		if (apmUtil.checkNetworkConnection()) {
			AlertDialog.Builder alert = null;
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				alert = new AlertDialog.Builder(con);
			} else {
				alert = new AlertDialog.Builder(con);
			}
			alert.setTitle(getResources().getString(R.string.logoutdialog));

			alert.setMessage(getResources().getString(R.string.logoutdialog_areyousure));

			alert.setNegativeButton(
					getResources().getString(R.string.logout_cancel), null);

			alert.setPositiveButton(
					getResources().getString(R.string.logoutdialog),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,
											int whichButton) {
							// The connection is checked again on confirm, as it may have dropped
							// while the dialog was open.
							if (apmUtil.checkNetworkConnection()) {
								// An empty second device id skips server deregistration: local
								// data is cleared and the login screen opened directly.
								if (appIns.getDeviceId_2().equals("")) {


									appIns.setKey("", "", "", "");

									appIns.setnavpos(0, drawer[0]);

									// Local alarm, group, outage and type tables and the visit
									// counters are cleared, so the next login starts empty.
									CursorUtil cursorUtil = CursorUtil.INSTANCE;
									cursorUtil.deleteCriticalAlarms();
									cursorUtil.deleteWarningAlarms();
									cursorUtil.deleteClearAlarms();
									cursorUtil.deleteGroupTable();
									cursorUtil.deleteOutagesTable();
									cursorUtil.deleteTypeTable();

									appIns.setvisitcritical(0);
									appIns.setvisitwarning(0);
									appIns.setvisitclear(0);
									appIns.setgrp(0);
									appIns.setinfra(0);
									appIns.setoutages(0);

									// Rebuilds the notify list without the entry for the current
									// server, user and port. optString gives "" for a missing key,
									// and an element that is not a JSON object is logged and
									// dropped.
									ArrayList<JSONObject> json_array = new ArrayList<JSONObject>();
									for (int i = 0; i < appIns.notify_jsonarray.length(); i++) {
										try {
											JSONObject ob = appIns.notify_jsonarray.getJSONObject(i);
											String server = ob.optString("server");
											String user = ob.optString("user");
											String port = ob.optString("port");
											if (server.equals(appIns.getServername()) && user.equals(appIns.getUser_2()) && port.equals(appIns.getPort())) {

											} else
												json_array.add(ob);
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}
									// The six current flags, in this order, are saved for the
									// current server, user and device through set_notify_list.
									String[] notifications = new String[]{
											appIns.getHealth_critical().toString(),
											appIns.getHealth_warning().toString(),
											appIns.getHealth_clear().toString(),
											appIns.getAvail_up().toString(),
											appIns.getAvail_down().toString(),
											appIns.getNotify_after_logout().toString()};
									appIns.notify_jsonarray = new JSONArray(json_array);
									appIns.set_notify_list(appIns.getServername(), appIns.getUser_2(), notifications, appIns.getDeviceId_2(), appIns.getPort());

									Intent k = new Intent();
									k.setClass(con, LoginActivity.class);
									// CLEAR_TOP with NEW_TASK opens LoginActivity and closes any
									// activities above it if it is already in the task.
									k.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									k.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									con.startActivity(k);

								} else {
									// With notify-after-logout off, the device is first
									// deregistered on the server and the logout finishes in
									// onPostExecute; with it on, local data is cleared without
									// deregistering.
									if (!appIns
											.getNotify_after_logout()) {
										DeRegTaskLogout task = new DeRegTaskLogout();
										task.execute();
									} else {
										appIns.setnavpos(0, drawer[0]);

										CursorUtil cursorUtil = CursorUtil.INSTANCE;
										cursorUtil.deleteCriticalAlarms();
										cursorUtil.deleteWarningAlarms();
										cursorUtil.deleteClearAlarms();
										cursorUtil.deleteGroupTable();
										cursorUtil.deleteOutagesTable();
										cursorUtil.deleteTypeTable();

										appIns.setvisitcritical(0);
										appIns.setvisitwarning(0);
										appIns.setvisitclear(0);
										appIns.setgrp(0);
										appIns.setinfra(0);
										appIns.setoutages(0);

										ArrayList<JSONObject> json_array = new ArrayList<JSONObject>();
										for (int i = 0; i < appIns.notify_jsonarray.length(); i++) {
											try {
												JSONObject ob = appIns.notify_jsonarray.getJSONObject(i);
												String server = ob.optString("server");
												String user = ob.optString("user");
												String port = ob.optString("port");
												if (server.equals(appIns.getServername()) && user.equals(appIns.getUser_2()) && port.equals(appIns.getPort())) {

												} else
													json_array.add(ob);
											} catch (JSONException e) {
												e.printStackTrace();
											}
										}
										String[] notifications = new String[]{appIns.getHealth_critical().toString(), appIns.getHealth_warning().toString(), appIns.getHealth_clear().toString(), appIns.getAvail_up().toString(), appIns.getAvail_down().toString(), appIns.getNotify_after_logout().toString()};
										appIns.notify_jsonarray = new JSONArray(json_array);
										// The list is saved while the flags are still set, and
										// only then are the key and flags cleared below, so the
										// stored entry keeps the user's notification choices.
										appIns.set_notify_list(appIns.getServername(), appIns.getUser_2(), notifications, appIns.getDeviceId_2(), appIns.getPort());

										appIns.setKey("", "", "", "");

										appIns.sethealth_clear(false);
										appIns.sethealth_critical(false);
										appIns.sethealth_warning(false);

										appIns.setavail_up(false);
										appIns.setavail_down(false);

										appIns.setnotify_aftr_logout(false);

										Intent k = new Intent();
										k.setClass(con, LoginActivity.class);
										k.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										k.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										con.startActivity(k);

									}

								}
							} else {
								apmUtil.showdialog(getResources().getString(R.string.no_network), con);
							}
						}
					});
			AlertDialog alertDialog = alert.show();
			alertDialog.show();
		} else
			Toast.makeText(con, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();

	}

	FragmentManager fragmentManager = null;
	FragmentTransaction ft = null;

	/**
	 * Runs the server deregistration off the main thread behind a non-cancelable progress dialog,
	 * then finishes the logout on the main thread if a result came back.
	 */
	private class DeRegTaskLogout extends AsyncTask<String, Void, JSONObject> {
		ProgressDialog pd;
		/**
		 * Message of a ResponseFailureException from the background call; stays "" when the call
		 * did not throw.
		 */
		String excep = "";

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(con);
			pd.setTitle(getResources().getString(R.string.loggingout));
			pd.setMessage(getResources().getString(R.string.progressdialog_pleasewait));
			pd.setCancelable(false);
			pd.setIndeterminate(true);
			pd.show();

		}

		@Override
		protected JSONObject doInBackground(String... urls) {
			JSONObject jobj = null;
			JSONObject jObj = new JSONObject();
			// With an empty registration id no request is sent, because there is nothing to
			// deregister, so an empty result is returned and onPostExecute logs the user out.
			if (!appIns.getReg_id().equals("")) {
				try {

					// On ResponseFailureException jobj stays null, and the message is kept for
					// onPostExecute.
					jobj = apmUtil.deregdetails();

				} catch (ResponseFailureException e) {
					excep = e.getMessage();
				}
			} else {
				jobj = jObj;
			}
			return jobj;
		}

		@Override
		protected void onPostExecute(JSONObject jObj) {
			if (pd != null && pd.isShowing()) {
				pd.dismiss();
			}
			// A null result means failure: the stored message is shown if there is one, otherwise
			// the connection toast, and the user stays logged in.
			if (jObj == null) {
				if (!excep.equals("")) {
					apmUtil.showdialog("" + excep, con);
				}  else {
					Toast.makeText(con, getResources().getString(R.string.connectexcep), Toast.LENGTH_SHORT).show();
				}
			} else {
				// Any non-null result counts as success and its contents are not read. Unlike the
				// notify-after-logout path, the notification flags are not reset here.
				appIns.setKey("", "", "", "");

				appIns.setnavpos(0, drawer[0]);

				CursorUtil cursorUtil = CursorUtil.INSTANCE;
				cursorUtil.deleteCriticalAlarms();
				cursorUtil.deleteWarningAlarms();
				cursorUtil.deleteClearAlarms();
				cursorUtil.deleteGroupTable();
				cursorUtil.deleteOutagesTable();
				cursorUtil.deleteTypeTable();

				appIns.setvisitcritical(0);
				appIns.setvisitwarning(0);
				appIns.setvisitclear(0);
				appIns.setgrp(0);
				appIns.setinfra(0);
				appIns.setoutages(0);

				ArrayList<JSONObject> json_array = new ArrayList<JSONObject>();
				for (int i = 0; i < appIns.notify_jsonarray.length(); i++) {
					try {
						JSONObject ob = appIns.notify_jsonarray.getJSONObject(i);
						String server = ob.optString("server");
						String user = ob.optString("user");
						String port = ob.optString("port");
						if (server.equals(appIns.getServername()) && user.equals(appIns.getUser_2()) && port.equals(appIns.getPort())) {

						} else
							json_array.add(ob);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				String[] notifications = new String[]{appIns.getHealth_critical().toString(), appIns.getHealth_warning().toString(), appIns.getHealth_clear().toString(), appIns.getAvail_up().toString(), appIns.getAvail_down().toString(), appIns.getNotify_after_logout().toString()};
				appIns.notify_jsonarray = new JSONArray(json_array);
				appIns.set_notify_list(appIns.getServername(), appIns.getUser_2(), notifications, appIns.getDeviceId_2(), appIns.getPort());

				Intent k = new Intent();
				k.setClass(con, LoginActivity.class);
				k.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				k.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				con.startActivity(k);
			}
		}
	}

}
