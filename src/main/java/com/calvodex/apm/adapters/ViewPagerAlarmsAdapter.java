/*
 * Shows three alarm lists (critical, warning and clear) as ViewPager pages, each inflated once in
 * the constructor and kept in alarmsHashView for reuse. Each time a page is instantiated or pulled
 * to refresh, a GetAlarmsTask reads that severity's rows from the local database. If the network
 * is up and either a refresh was requested or the table is empty, the task fetches from the
 * server, rewrites the table and queries it again; onPostExecute then builds the page's
 * AlarmsAdapter on first load or swaps in the new cursor. The strings "0", "1" and "2" select the
 * severity everywhere, and the per-severity adapter and cursor fields are shared by the task, the
 * search filter providers and cleanUpCursor.
 */
package com.calvodex.apm.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import androidx.loader.content.CursorLoader;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FilterQueryProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.calvodex.apm.R;
import com.calvodex.apm.activities.DisplayAlarmDetails;
import com.calvodex.apm.activities.StickyPullToRefreshListView;
import com.calvodex.apm.database.DBContract;
import com.calvodex.apm.fragments.AlarmsFragment;
import com.calvodex.apm.utils.APIUtil;
import com.calvodex.apm.utils.APMUtil;
import com.calvodex.apm.utils.AppDelegate;
import com.calvodex.apm.utils.CursorUtil;
import com.calvodex.apm.utils.JSONUtil;
import com.calvodex.apm.utils.ResponseFailureException;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ViewPagerAdapter to hold the 3 alarm lists (Critical, Warning and Clear)
 */
public class ViewPagerAlarmsAdapter extends PagerAdapter {

	Context cont;
	SparseArray<View> slaListItem;
	/**
	 * pull becomes 1 after any successful pull-to-refresh start and is never set back to 0, so
	 * from then on onPreExecute keeps the progress bar hidden; pulltoref asks the next task to
	 * skip the cached rows and is cleared by that task; currentpos is the page that search and
	 * enableptr act on.
	 */
	int visit1 = 0, visit2 = 0, visit3 = 0, pull = 0, pulltoref = 0, currentpos = 0;
	/**
	 * One adapter per page; each stays null until its first onPostExecute builds it, and
	 * cleanUpCursor sets it back to null so the next load builds a fresh one.
	 */
	AlarmsAdapter critical = null, warning = null, clear = null;
	APIUtil apiUtil;
	/**
	 * Cursor currently shown by each page's adapter, tracked so it can be unmanaged and closed
	 * when a new cursor replaces it.
	 */
	Cursor curcritical = null, clearcur = null, warningcur = null;
	APMUtil apmUtil;
	JSONUtil jsonUtil;
	CursorUtil cursorUtil;
	/**
	 * While 1, onPreExecute may show the progress bar once; setListView sets it back to 1 for
	 * every new task.
	 */
	int first = 1;
	/**
	 * Page titles indexed by position; their length of 3 is the page count.
	 */
	private String titles[] = null;
	String servername = null;
	Activity activity;
	/**
	 * Maps positions 0 to 2 to the inflated page views, which survive destroyItem and are re-added
	 * by instantiateItem.
	 */
	private SparseArray<View> alarmsHashView;
	/**
	 * Outer pull-to-refresh wrappers of each page's list, filled in by getListViewHolder.
	 */
	StickyPullToRefreshListView criticalListViewHolder, clearListViewHolder,
			warningListViewHolder;
	/**
	 * Inner sticky-header lists obtained from the wrappers, used for adapters, empty views,
	 * footers and click listeners.
	 */
	StickyListHeadersListView criticalListView,warningListView,clearListView;
	AlarmsFragment alarm_activity;

	public ViewPagerAlarmsAdapter(Activity activity, AlarmsFragment frag) {
		apiUtil= APIUtil.INSTANCE;
		apmUtil = APMUtil.INSTANCE;
		jsonUtil = JSONUtil.INSTANCE;
		cursorUtil=CursorUtil.INSTANCE;

		titles=new String[3];
		titles[0] = activity.getResources()
				.getString(R.string.health_notify_critical);
		titles[1] = activity.getResources()
				.getString(R.string.health_notify_warning);
		titles[2] = activity.getResources()
				.getString(R.string.health_notify_clear);
		servername = AppDelegate.appdelegateinstance.getServername();


		this.activity = activity;
		alarm_activity = frag;
		alarmsHashView = new SparseArray<View>();
		// Order matters: setTotalViews fills alarmsHashView, getListViewHolder reads it to find
		// the lists, and enablePullToRefresh needs the holders found there.
		setTotalViews();
		getListViewHolder();
		enablePullToRefresh();
	}

	/**
	 * Looks up the pull-to-refresh list in every sub-tab of alarms and adds a
	 * thin divider view as footer to each inner ListView.
	 */
	private void getListViewHolder() {
		StickyPullToRefreshListView ListViewHolder;
		// Loop index i is the page position, so each page's list is stored in the matching
		// critical, warning or clear field.
		for (int i = 0; i < 3; i++) {
			ListViewHolder = (StickyPullToRefreshListView) alarmsHashView.get(i)
					.findViewById(R.id.alarm_listview);
			if (i == 0) {
				criticalListViewHolder = ListViewHolder;
				criticalListView=criticalListViewHolder.getRefreshableView();
				View v=new View(activity);
				// Full-width, one-pixel-tall footer drawn as a divider below the last row; passing
				// false makes it unselectable.
				v.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
				v.setBackgroundColor(Color.parseColor("#c8c8c8"));
				criticalListView.addFooterView(v, null, false);
			}

			if (i == 1) {
				warningListViewHolder = ListViewHolder;
				warningListView=warningListViewHolder.getRefreshableView();
				View v=new View(activity);
				v.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
				v.setBackgroundColor(Color.parseColor("#c8c8c8"));
				warningListView.addFooterView(v, null, false);
			}

			if (i == 2) {
				clearListViewHolder = ListViewHolder;
				clearListView=clearListViewHolder.getRefreshableView();
				View v=new View(activity);
				v.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
				v.setBackgroundColor(Color.parseColor("#c8c8c8"));
				clearListView.addFooterView(v, null, false);
			}
		}
	}

	/**
	 * Enable pull to refresh. The pull to refresh can be triggered for each of
	 * the list independently. onRefresh() is called when the list is pulled to
	 * refresh. If the Network is available the alarms are reloaded from the
	 * server, otherwise a toast is shown and the refresh is completed.
	 */
	private void enablePullToRefresh() {
		// Each page has its own listener; each one starts a task only for its own position and
		// passes that position as the string argument.
		criticalListViewHolder.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh(PullToRefreshBase refreshView) {
				if (apmUtil.checkNetworkConnection()) {
					// pull keeps the progress bar hidden for this and later loads, and pulltoref
					// makes doInBackground fetch from the server even when cached rows exist.
					pull = 1;
					View outagesPage = alarmsHashView.get(0);
					criticalListViewHolder.setLastUpdatedLabel(DateUtils
							.formatDateTime(activity,
									System.currentTimeMillis(),
									DateUtils.FORMAT_SHOW_TIME
											| DateUtils.FORMAT_SHOW_DATE
											| DateUtils.FORMAT_ABBREV_ALL));
					pulltoref=1;
					GetAlarmsTask task= new GetAlarmsTask(outagesPage);
					// Uses the default execute, unlike instantiateItem, which uses the thread pool
					// executor.
					task.execute("0");
				} else {
					Toast.makeText(
							activity,
							activity.getResources().getString(
									R.string.no_network),
							Toast.LENGTH_SHORT).show();
					// With no network, no task runs, so the spinner must be stopped here or it
					// would keep spinning.
					criticalListViewHolder.onRefreshComplete();

				}
			}
		});
		
		clearListViewHolder.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh(PullToRefreshBase refreshView) {
				// The clear page is position 2 and warning is position 1, although their listeners
				// are registered in the other order.
				View outagesPage = alarmsHashView.get(2);
				if (apmUtil.checkNetworkConnection()) {
					pulltoref=1;
					clearListViewHolder.setLastUpdatedLabel(DateUtils
							.formatDateTime(activity,
									System.currentTimeMillis(),
									DateUtils.FORMAT_SHOW_TIME
											| DateUtils.FORMAT_SHOW_DATE
											| DateUtils.FORMAT_ABBREV_ALL));
					pull = 1;
					GetAlarmsTask task= new GetAlarmsTask(outagesPage);
					task.execute("2");

				} else {
					Toast.makeText(
							activity,
							activity.getResources().getString(
									R.string.no_network),
									Toast.LENGTH_SHORT).show();
					clearListViewHolder.onRefreshComplete();
				}
			}
		});
		
		warningListViewHolder.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh(
					PullToRefreshBase refreshView) {
				View outagesPage = alarmsHashView.get(1);
				if (apmUtil.checkNetworkConnection()) {
					pulltoref=1;
					warningListViewHolder.setLastUpdatedLabel(DateUtils
							.formatDateTime(activity,
									System.currentTimeMillis(),
									DateUtils.FORMAT_SHOW_TIME
											| DateUtils.FORMAT_SHOW_DATE
											| DateUtils.FORMAT_ABBREV_ALL));
					pull = 1;
					GetAlarmsTask task= new GetAlarmsTask(outagesPage);
					task.execute("1");
				} else {
					Toast.makeText(
							activity,
							activity.getResources().getString(
									R.string.no_network),
									Toast.LENGTH_SHORT).show();
					warningListViewHolder.onRefreshComplete();
				}
			}
		});
	}

	/**
	 * Builds a FrameLayout holding a new pull-to-refresh ListView.
	 * 
	 * @return FrameLayout containing the ListView.
	 */
	private FrameLayout initiateListView() {
		// Wraps a newly built pull-to-refresh list in a FrameLayout; no layout params are set, so
		// both use their defaults.
		FrameLayout compositeLayout = new FrameLayout(activity);
		StickyPullToRefreshListView compositeListView = new StickyPullToRefreshListView(
				activity);
	
		compositeLayout.addView(compositeListView);

		return compositeLayout;
	}

	private void setTotalViews() {
		View alarmsPage;
		for (int i = 0; i < 3; i++) {
			// Inflated with no parent, so the page is attached to the pager only when
			// instantiateItem adds it.
			alarmsPage = LayoutInflater.from(activity).inflate(
					R.layout.alarm_list_layout, null);
			alarmsHashView.put(i, alarmsPage);
		}

	}

	@Override
	@SuppressLint("NewApi")
	public Object instantiateItem(ViewGroup collection, int position) {
		
		
		 // The same page view is reused, and a new load task starts every time the pager
		 // instantiates the page, so a page brought back after destroyItem reloads its data.
		 View outagesPage=alarmsHashView.get(position);
		 
			GetAlarmsTask task;
			if (position == 0) {
				task=new GetAlarmsTask(outagesPage);
				// On SDK levels above 11 the thread pool lets the tasks of neighbouring pages run
				// side by side instead of one after another on the default serial executor.
				if (Build.VERSION.SDK_INT > 11) {
					task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "0");
				} else {
					task.execute("0");
				}
			}

			if (position == 1) {
				task=new GetAlarmsTask(outagesPage);
				if (Build.VERSION.SDK_INT >11) {
					task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
							"1");
				} else {
					task.execute("1");
				}
			}

			if (position == 2) {
				task=new GetAlarmsTask(outagesPage);
				if (Build.VERSION.SDK_INT >11) {
					task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
							"2");
				} else {
					task.execute("2");
				}
			}

		 // The page view itself is returned as the key object, which isViewFromObject matches with
		 // equals.
		 collection.addView(outagesPage);
		return outagesPage;
	}

	@Override
	public int getCount() {
		return titles.length;
	}

	/**
	 * Only detaches the view; it stays in alarmsHashView, and its adapter and cursor stay open.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);

	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}

	/**
	 * AsyncTask to get the Data to be displayed in the ListView (Alarm List).
	 * The alarms are first read from the database; on pull to refresh or when
	 * the database holds no alarms, they are fetched from the server, stored
	 * in the database and then displayed in the list. Without network the
	 * database data is shown.
	 */
	private class GetAlarmsTask extends AsyncTask<String, Void, Cursor> {
		
		StickyPullToRefreshListView listview;
		ProgressBar prog;
		TextView emptyviewtext;
		RelativeLayout emptyview_layout;
		ImageView emptyview_img;
		/**
		 * Message from a failed server call; left empty, onPostExecute shows the generic
		 * connection message instead.
		 */
		String excep = "";
		String pos=null;
		Cursor cur=null;
		/**
		 * handle is 1 when the load took the server-failure or offline path, and ch is 1 only for
		 * the offline path; both 0 means the rows came from the database or from a successful
		 * fetch.
		 */
		int handle = 0, ch = 0;
		/**
		 * Alarm objects parsed from the server reply, each with an added headerId, written to the
		 * database below.
		 */
		ArrayList<JSONObject> list=new ArrayList<JSONObject>();

		public GetAlarmsTask(View alarmView) {
			// Runs on the UI thread when the task is created, so the page's views are looked up
			// before any background work starts.
			setListView(alarmView);
		}

		@Override
		protected void onPreExecute() {
			// Search stays disabled while the list may change underneath it; onPostExecute enables
			// it again in every outcome.
			alarm_activity.disableSearch();

			// Because setListView resets first to 1 for every task, it is the pull flag that keeps
			// the bar hidden once any refresh has happened.
			if (first == 1 && pull == 0) {
				prog.setVisibility(View.VISIBLE);
				first = 0;
			}
		}

		@Override
		protected Cursor doInBackground(String... arg0) {
			// Position string passed to execute; a value other than "0", "1" or "2" leaves cur
			// null.
			pos=arg0[0];
			if(pos.equals("0")){
				cur=cursorUtil.getCriticalAlarms();
				// Observers of an existing adapter are disabled for the duration of the load;
				// every branch of onPostExecute calls enableObservers again.
				if (critical != null) {
							critical.disableObservers();
				}
			}
			else if(pos.equals("1")){
				cur=cursorUtil.getWarningAlarms();
				if (warning != null) {
							warning.disableObservers();
				}
			}
			else if(pos.equals("2")){
				cur=cursorUtil.getClearAlarms();
				if (clear != null) {
							clear.disableObservers();
				}
			}

			if (apmUtil.checkNetworkConnection()) {
				// pulltoref is shared by all three pages, so whichever task gets here first
				// consumes it; with the network up and cached rows present and no refresh
				// requested, the cached cursor is returned unchanged.
				if (pulltoref==1 || cur.getCount() == 0) {
					pulltoref=0;
					// The cached cursor is closed because a new query replaces it after the table
					// is rewritten.
					cur.close();
					try {

						// The page position is passed to the server call to select the severity.
						JSONObject jobj=apmUtil.getAlarms(arg0[0]);
						if(jobj!=null){
							JSONArray arr=jsonUtil.parseresponse(jobj);
							JSONObject obj=arr.optJSONObject(0);
							if(obj!=null){
								String msg=obj.optString("Message");
								// A first element whose Message equals the empty-view text means
								// the server has no alarms, so nothing is added to list and the
								// table is cleared below.
								if(!msg.equals(activity.getResources().getString(R.string.alarms_emptyview_text))){
									JSONObject o;
									long time;
									String s;
									for(int i=0;i<arr.length();i++){
										o=arr.optJSONObject(i);
										// headerId groups rows by day: MODTIME is formatted as
										// ddMMyyyy and parsed as a long, so a day 7, month 11
										// timestamp yields digits 0711 plus the four-digit year,
										// read as one number without the leading zero, shared by
										// every alarm of that day.
										time=o.optLong("MODTIME");
										s=(String) DateFormat.format("ddMMyyyy", time);
										try {
											o.put("headerId", Long.parseLong(s));
										} catch (NumberFormatException e) {
												e.printStackTrace();
										} catch (JSONException e) {
											e.printStackTrace();
										}
										list.add(o);
									}
								}
							}
						}	
						// The table for this severity is emptied and refilled from list, then
						// queried again; an empty list leaves an empty table.
						if(pos.equals("0")){
							cursorUtil.deleteCriticalAlarms();
							JSONObject o;
							for(int i=0;i<list.size();i++){
								o=list.get(i);
								String alarmid=o.optString("RESOURCEID");
								String name=o.optString("DISPLAYNAME");
								String type=o.optString("TYPE");
								String img=o.optString("IMAGEPATH");
								long modtime=o.optLong("MODTIME");
								String shortmsg=o.optString("SHORTMESSAGE");
								long headerid=o.optLong("headerId");
								cursorUtil.insertAlarmsCritical(alarmid, name, type, img, modtime, shortmsg, headerid);

							}

							cur=cursorUtil.getCriticalAlarms();


						}
						else if(pos.equals("1")){
							cursorUtil.deleteWarningAlarms();
							JSONObject o;
							for(int i=0;i<list.size();i++){
								o=list.get(i);
								String alarmid=o.optString("RESOURCEID");
								String name=o.optString("DISPLAYNAME");
								String type=o.optString("TYPE");
								long modtime=o.optLong("MODTIME");
								String shortmsg=o.optString("SHORTMESSAGE");
								long headerid=o.optLong("headerId");
								String img=o.optString("IMAGEPATH");
								cursorUtil.insertAlarmsWarning(alarmid, name, type, img, modtime, shortmsg, headerid);

							}
							cur=cursorUtil.getWarningAlarms();


						}
						else if(pos.equals("2")){
							cursorUtil.deleteClearAlarms();
							JSONObject o;
							for(int i=0;i<list.size();i++){
								o=list.get(i);
								String alarmid=o.optString("RESOURCEID");
								String name=o.optString("DISPLAYNAME");
								String type=o.optString("TYPE");
								long modtime=o.optLong("MODTIME");
								String shortmsg=o.optString("SHORTMESSAGE");
								long headerid=o.optLong("headerId");
								String img=o.optString("IMAGEPATH");
								cursorUtil.insertAlarmsClear(alarmid, name, type, img, modtime, shortmsg, headerid);

							}
							cur=cursorUtil.getClearAlarms();

						}

					} catch (ResponseFailureException e) {
						excep = e.getMessage();
						handle = 1;
						if(pos.equals("0")){
							cur=cursorUtil.getCriticalAlarms();
						}
						else if(pos.equals("1")){
							cur=cursorUtil.getWarningAlarms();
						}
						else if(pos.equals("2")){
							cur=cursorUtil.getClearAlarms();
						}


					}
				}
				
			}
			else {
				// Offline: the flags route onPostExecute to the no-network toast and empty view,
				// and the cursor is reopened from the database.
				ch = 1;
				handle = 1;
				cur.close();
				if(pos.equals("0")){
					cur=cursorUtil.getCriticalAlarms();
				}
				else if(pos.equals("1")){
					cur=cursorUtil.getWarningAlarms();
				}
				else if(pos.equals("2")){
					cur=cursorUtil.getClearAlarms();
				}
			}
			return cur;
		}

		@Override
		protected void onPostExecute(final Cursor cur) {
			alarm_activity.enableSearch();
			// The list is updated only while the fragment is attached and visible. Otherwise the
			// cursor returned here is closed unused.
			if (alarm_activity.isVisible() && !alarm_activity.isDetached()
					&& alarm_activity.isAdded()) {

				// Failure or offline path: give feedback first, then set up the empty view and the
				// list.
				if (handle == 1) {
					// Server failure rather than offline: show the server message if there was
					// one, otherwise the generic connection message.
					if(ch!=1){
						if (!excep.equals("")) {
							apmUtil.showdialog(excep, activity);
						} else {

							apmUtil.showdialog(
									activity.getResources().getString(R.string.connectexcep),
									activity);
						}
					}

					if(ch==1){
						Toast.makeText(activity, activity.getResources().getString(
								R.string.no_network), Toast.LENGTH_SHORT).show();
					}


					// The bar is hidden in every outcome of this branch, whether or not
					// onPreExecute showed it.
					prog.setVisibility(ProgressBar.GONE);

					// The visit flag is set only after a successful load, so a page that has
					// loaded before shows the no-alarms view even offline; the no-network view
					// appears only for a page that has never loaded, and a server failure on such
					// a page falls through to the no-alarms view.
					if(pos.equals("0")){
						if(AppDelegate.appdelegateinstance.getVisitcritical()==1){
							emptyview_img.setBackgroundResource(R.drawable.no_critical_alarm);
							emptyviewtext.setText(activity.getResources()
									.getString(R.string.alarms_emptyview_text));
						}
						else if(ch==1){
							emptyview_img.setBackgroundResource(R.drawable.ic_no_network);
							emptyviewtext.setText(activity.getResources()
									.getString(R.string.no_network));
						}
						else if(ch!=1 && AppDelegate.appdelegateinstance.getVisitcritical()!=1){
							emptyview_img.setBackgroundResource(R.drawable.no_critical_alarm);
							emptyviewtext.setText(activity.getResources()
									.getString(R.string.alarms_emptyview_text));
						}



					}
					else if(pos.equals("1")){
						if(AppDelegate.appdelegateinstance.getVisitwarning()==1){
							emptyview_img.setBackgroundResource(R.drawable.no_critical_alarm);
							emptyviewtext.setText(activity.getResources()
									.getString(R.string.alarms_emptyview_text));
						}
						else if(ch==1){
							emptyview_img.setBackgroundResource(R.drawable.ic_no_network);
							emptyviewtext.setText(activity.getResources()
									.getString(R.string.no_network));
						}
						else if(ch!=1 && AppDelegate.appdelegateinstance.getVisitwarning()!=1){
							emptyview_img.setBackgroundResource(R.drawable.no_critical_alarm);
							emptyviewtext.setText(activity.getResources()
									.getString(R.string.alarms_emptyview_text));
						}
					}
					else if(pos.equals("2")){
						if(AppDelegate.appdelegateinstance.getVisitclear()==1){
							emptyview_img.setBackgroundResource(R.drawable.noalarm);
							emptyviewtext.setText(activity.getResources()
									.getString(R.string.alarms_emptyview_text));
						}
						else if(ch==1){
							emptyview_img.setBackgroundResource(R.drawable.ic_no_network);
							emptyviewtext.setText(activity.getResources()
									.getString(R.string.no_network));
						}
						else if(ch!=1 && AppDelegate.appdelegateinstance.getVisitclear()!=1){
							emptyview_img.setBackgroundResource(R.drawable.noalarm);
							emptyviewtext.setText(activity.getResources()
									.getString(R.string.alarms_emptyview_text));
						}

					}

					// Each page follows the same steps: finish the refresh, allow pulling again,
					// re-enable observers, then either build the adapter on first load or swap the
					// cursor.
					if(pos.equals("0")){
						criticalListViewHolder.onRefreshComplete();
						criticalListViewHolder.setPullToRefreshEnabled(true);
						if (critical != null) {
							critical.enableObservers();
						}
						if (critical == null) {
							curcritical = cur;

							criticalListView.setEmptyView(emptyview_layout);
							// A tap reads the alarm id from the row's R.id.alarm_id tag and opens
							// DisplayAlarmDetails with it as the alarmid extra; without network
							// only a toast is shown.
							criticalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> arg0,
										View arg1, int arg2, long arg3) {
									if (apmUtil.checkNetworkConnection()) {							

										String alarmId = arg1.getTag(R.id.alarm_id)
												.toString();
										Intent k = new Intent();
										k.putExtra("alarmid", alarmId);
										k.setClass(activity, DisplayAlarmDetails.class);
										activity.startActivity(k);

									} else {
										Toast.makeText(
												activity,
												activity.getResources().getString(
														R.string.no_network),
														Toast.LENGTH_SHORT).show();

									}

								}
							});
							critical = new AlarmsAdapter(
									activity, cur);
							criticalListView.setAdapter(critical);
							// Must follow the adapter's creation, because searchListener sets the
							// filter provider on that adapter.
							searchListener(pos);
							critical.notifyDataSetChanged();
							activity.startManagingCursor(curcritical);
						} else {
							// On later loads the old cursor is unmanaged and closed before the
							// adapter switches to the new one, which the activity then manages
							// instead.
							if (curcritical != null) {
								activity.stopManagingCursor(curcritical);
								curcritical.close();
							}
							critical.changeCursor(cur);
							curcritical = cur;
							activity.startManagingCursor(curcritical);
						}
					}
					else if(pos.equals("1")){
						warningListViewHolder.onRefreshComplete();
						warningListViewHolder.setPullToRefreshEnabled(true);
						if(warning!=null){
							warning.enableObservers();
						}
						if(warning==null){
							warningcur=cur;
							warningListView.setEmptyView(emptyview_layout);
							warningListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> arg0,
										View arg1, int arg2, long arg3) {
									if (apmUtil.checkNetworkConnection()) {							

										String alarmId = arg1.getTag(R.id.alarm_id)
												.toString();
										Intent k = new Intent();
										k.putExtra("alarmid", alarmId);
										k.setClass(activity, DisplayAlarmDetails.class);
										activity.startActivity(k);

									} else {
										Toast.makeText(
												activity,
												activity.getResources().getString(
														R.string.no_network),
														Toast.LENGTH_SHORT).show();

									}

								}
							});
							warning=new AlarmsAdapter(activity,cur);
							warningListView.setAdapter(warning);
							searchListener(pos);
							warning.notifyDataSetChanged();
							activity.startManagingCursor(warningcur);
						}
						else{
							if(warningcur!=null){
								activity.stopManagingCursor(warningcur);
								warningcur.close();
							}
							warning.changeCursor(cur);
							warningcur=cur;
							activity.startManagingCursor(warningcur);
						}


					}
					else if(pos.equals("2")){
						clearListViewHolder.onRefreshComplete();
						clearListViewHolder.setPullToRefreshEnabled(true);
						if(clear!=null){
							clear.enableObservers();
						}
						if(clear==null){
							clearcur=cur;
							
							
							clearListView.setEmptyView(emptyview_layout);
							clearListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> arg0,
										View arg1, int arg2, long arg3) {
									if (apmUtil.checkNetworkConnection()) {							

										String alarmId = arg1.getTag(R.id.alarm_id)
												.toString();
										Intent k = new Intent();
										k.putExtra("alarmid", alarmId);
										k.setClass(activity, DisplayAlarmDetails.class);
										activity.startActivity(k);

									} else {
										Toast.makeText(
												activity,
												activity.getResources().getString(
														R.string.no_network),
														Toast.LENGTH_SHORT).show();

									}

								}
							});
							clear=new AlarmsAdapter(activity,cur);
							// Only the clear page gets this extra one-line blank footer, and it is
							// added before setAdapter.
							TextView view = new TextView(activity);
							view.setLines(1);
							clearListView.addFooterView(view);
							clearListView.setAdapter(clear);
							searchListener(pos);
							clear.notifyDataSetChanged();
							activity.startManagingCursor(clearcur);
						}
						else{
							if(clearcur!=null){
								activity.stopManagingCursor(clearcur);
								clearcur.close();
							}
							clear.changeCursor(cur);
							clearcur=cur;
							activity.startManagingCursor(clearcur);
						}
					}

				} else {
					// Success path: the visit flag is set first so that later failed or offline
					// loads of this page show the no-alarms view instead of the no-network view.
					prog.setVisibility(ProgressBar.GONE);
					try {
						if(pos.equals("0")){
							AppDelegate.appdelegateinstance.setvisitcritical(1);
						}
						else if(pos.equals("1")){
							AppDelegate.appdelegateinstance.setvisitwarning(1);
						}
						else if(pos.equals("2")){
							AppDelegate.appdelegateinstance.setvisitclear(1);
						}
						if(pos.equals("0")){
							criticalListViewHolder.onRefreshComplete();
							criticalListViewHolder.setPullToRefreshEnabled(true);
							if(critical!=null){
								critical.enableObservers();
							}
							if(critical==null){
								curcritical=cur;
								// With no adapter yet, the empty view is set to the no-alarms
								// image and text before it is attached to the list.
								emptyview_img.setBackgroundResource(R.drawable.no_critical_alarm);
								emptyviewtext.setText(activity.getResources()
										.getString(R.string.alarms_emptyview_text));
								criticalListView.setEmptyView(emptyview_layout);
								criticalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

									@Override
									public void onItemClick(AdapterView<?> arg0,
											View arg1, int arg2, long arg3) {
										if (apmUtil.checkNetworkConnection()) {							

											String alarmId = arg1.getTag(R.id.alarm_id)
													.toString();
											Intent k = new Intent();
											k.putExtra("alarmid", alarmId);
											k.setClass(activity, DisplayAlarmDetails.class);
											activity.startActivity(k);

										} else {
											Toast.makeText(
													activity,
													activity.getResources().getString(
															R.string.no_network),
															Toast.LENGTH_SHORT).show();

										}

									}
								});
								critical=new AlarmsAdapter(activity,cur);
						// The critical page gets its one-line blank footer only when its first
						// load succeeds, not when it first loads on the failure path.
						TextView view = new TextView(activity);
						view.setLines(1);
						criticalListView.addFooterView(view);
								criticalListView.setAdapter(critical);
								searchListener(pos);
								critical.notifyDataSetChanged();
								activity.startManagingCursor(curcritical);
							}
							else{
								if(curcritical!=null){
									activity.stopManagingCursor(curcritical);
									curcritical.close();
								}
								critical.changeCursor(cur);
								curcritical=cur;
								activity.startManagingCursor(curcritical);
							}


						}
						else if(pos.equals("1")){
							warningListViewHolder.onRefreshComplete();
							warningListViewHolder.setPullToRefreshEnabled(true);
							if(warning!=null){
								warning.enableObservers();
							}
							if(warning==null){
								warningcur=cur;
								emptyview_img.setBackgroundResource(R.drawable.no_critical_alarm);
								emptyviewtext.setText(activity.getResources()
										.getString(R.string.alarms_emptyview_text));
								warningListView.setEmptyView(emptyview_layout);
								warningListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

									@Override
									public void onItemClick(AdapterView<?> arg0,
											View arg1, int arg2, long arg3) {
										if (apmUtil.checkNetworkConnection()) {							

											String alarmId = arg1.getTag(R.id.alarm_id)
													.toString();
											Intent k = new Intent();
											k.putExtra("alarmid", alarmId);
											k.setClass(activity, DisplayAlarmDetails.class);
											activity.startActivity(k);

										} else {
											Toast.makeText(
													activity,
													activity.getResources().getString(
															R.string.no_network),
															Toast.LENGTH_SHORT).show();

										}

									}
								});
								warning=new AlarmsAdapter(activity,cur);
								warningListView.setAdapter(warning);
								searchListener(pos);
								warning.notifyDataSetChanged();
								activity.startManagingCursor(warningcur);

							}
							else{
								if(warningcur!=null){
									activity.stopManagingCursor(warningcur);
									warningcur.close();
								}
								warning.changeCursor(cur);
								warningcur=cur;
								activity.startManagingCursor(warningcur);
							}


						}
						else if(pos.equals("2")){
							clearListViewHolder.onRefreshComplete();
							clearListViewHolder.setPullToRefreshEnabled(true);
							if(clear!=null){
								clear.enableObservers();
							}
							if(clear==null){
								clearcur=cur;
								emptyview_img.setBackgroundResource(R.drawable.noalarm);
								emptyviewtext.setText(activity.getResources()
										.getString(R.string.alarms_emptyview_text));
								clearListView.setEmptyView(emptyview_layout);
								clearListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

									@Override
									public void onItemClick(AdapterView<?> arg0,
											View arg1, int arg2, long arg3) {
										if (apmUtil.checkNetworkConnection()) {							

											String alarmId = arg1.getTag(R.id.alarm_id)
													.toString();
											Intent k = new Intent();
											k.putExtra("alarmid", alarmId);
											k.setClass(activity, DisplayAlarmDetails.class);
											activity.startActivity(k);

										} else {
											Toast.makeText(
													activity,
													activity.getResources().getString(
															R.string.no_network),
															Toast.LENGTH_SHORT).show();

										}

									}
								});
								clear=new AlarmsAdapter(activity,cur);
						TextView view = new TextView(activity);
						view.setLines(1);
						clearListView.addFooterView(view);
								clearListView.setAdapter(clear);
								searchListener(pos);
								clear.notifyDataSetChanged();
								activity.startManagingCursor(clearcur);

							}
							else{
								if(clearcur!=null){
									activity.stopManagingCursor(clearcur);
									clearcur.close();
								}
								clear.changeCursor(cur);

								clearcur=cur;
								activity.startManagingCursor(clearcur);
							}

						}



					} catch (Exception e) {
					}

				}
			} else {
				// The fragment is gone or hidden, so the cursor is closed unused, but the refresh
				// is still finished, pulling is allowed again and observers are re-enabled so the
				// page is not left stuck.
				cur.close();
				listview.onRefreshComplete();
				listview.setPullToRefreshEnabled(true);
				if (pos.equals("0") && critical != null) {
					critical.enableObservers();
				} else if (pos.equals("1") && warning != null) {
					warning.enableObservers();
				} else if (pos.equals("2") && clear != null) {
					clear.enableObservers();
				}
			}
		}

		/**
		 * Method to set the ListView and EmptyView
		 * 
		 * @param alarmView
		 */
		private void setListView(View alarmView) {
			// Pulling is disabled from the task's creation until onPostExecute enables it again,
			// so a second refresh cannot start during a load.
			listview = (StickyPullToRefreshListView) alarmView.findViewById(R.id.alarm_listview);
			listview.setPullToRefreshEnabled(false);
			prog = (ProgressBar) alarmView.findViewById(R.id.progressBar);
			emptyviewtext = (TextView) alarmView.findViewById(R.id.emptytxt);
			emptyview_img = (ImageView) alarmView.findViewById(R.id.empty_img);
		
			emptyview_layout = (RelativeLayout) alarmView
					.findViewById(R.id.empty_view_layout);

			// Setting first back to 1 lets this task's onPreExecute show the progress bar, unless
			// pull is already set.
			first = 1;

		}

	}

	/**
	 * Method to Filter the cursor according to the search query
	 * 
	 * @param query
	 */
	public void adapterchanges(String query) {

		// Only the current page is filtered, and not while it is refreshing; a non-empty query
		// also disables pull-to-refresh, which enableptr restores when search closes.
		if (currentpos == 0) {
			if (critical != null && !criticalListViewHolder.isRefreshing()) {
				critical.getFilter().filter(query);
			}

			if (query.length() > 0 && criticalListViewHolder != null) {
				criticalListViewHolder.setMode(PullToRefreshBase.Mode.DISABLED);
			}
		}

		if (currentpos == 1) {
			if (warning != null
					&& !warningListViewHolder.isRefreshing()) {
				warning.getFilter().filter(query);
			}

			if (query.length() > 0
					&& warningListViewHolder != null) {
				warningListViewHolder.setMode(PullToRefreshBase.Mode.DISABLED);
			}

		}

		if (currentpos == 2) {
			if (clear != null && !clearListViewHolder.isRefreshing()) {
				clear.getFilter().filter(query);
			}

			if (query.length() > 0
					&& clearListViewHolder != null) {
				clearListViewHolder.setMode(PullToRefreshBase.Mode.DISABLED);
			}
		}

	}

	// This method is used to set the current position of the view pager page.
	public void setcurrentpos(int pos) {
		// Set by the fragment when the pager's page changes; adapterchanges and enableptr use it
		// to choose a list.
		currentpos = pos;
	}

	/**
	 * Seach Listener for the ListViews of the Alarms Page Search Query is used
	 * to re-query the cursors of Adapter to filter through the list items
	 * 
	 * @param pos
	 */
	public void searchListener(String pos){
		// Must be called after the matching adapter exists, since it sets the filter provider on
		// that adapter.
		if(pos.equals("0")){
			critical.setFilterQueryProvider(new FilterQueryProvider() {
				String[] projection = { "_id",
						"name", "category","imgpath","modtime","msg","headerid"};
				Cursor temp;
				CursorLoader cursorLoader;

				@Override
				public Cursor runQuery(CharSequence constraint) {
					// Wraps the query in wildcards so any name containing it matches; a query of
					// db becomes %db% in the name like ? clause, newest modtime first.
					String[] arg = { "%" + constraint.toString() + "%" };
					String order = "modtime DESC";
					cursorLoader = new CursorLoader(activity,
							DBContract.ALARMS1_URI, projection,
							"name like ?", arg, order);
					// Called directly on the filter's worker thread, not through a loader manager.
					temp = cursorLoader.loadInBackground();

					if (critical != null) {
						Cursor old = critical.getCursor();

						if (old != null) {
							// The adapter's current cursor is unmanaged here, and the new one is
							// stored in curcritical so a later load can unmanage and close it.
							activity.stopManagingCursor(old);
						}
					}
					curcritical = temp;
					return temp;

				}
			});
		}

		if(pos.equals("1")){
			// Same filter as the critical page, but against the warning table URI, with the result
			// stored in warningcur.
			warning.setFilterQueryProvider(new FilterQueryProvider() {
				String[] projection = { "_id",
						"name", "category","imgpath","modtime","msg","headerid"};
				Cursor temp;
				CursorLoader cursorLoader;

				@Override
				public Cursor runQuery(CharSequence constraint) {
					String[] arg = { "%" + constraint.toString() + "%" };
					String order = "modtime DESC";
					cursorLoader = new CursorLoader(activity,
							DBContract.ALARMS2_URI, projection,
							"name like ?", arg, order);
					temp = cursorLoader.loadInBackground();

					if (warning != null) {
						Cursor old = warning.getCursor();

						if (old != null) {
							activity.stopManagingCursor(old);
						}
					}
					warningcur = temp;
					return temp;

				}
			});
		}

		if(pos.equals("2")){
			// Same filter again, against the clear table URI, with the result stored in clearcur.
			clear.setFilterQueryProvider(new FilterQueryProvider() {
				String[] projection = { "_id",
						"name", "category","imgpath","modtime","msg","headerid"};
				Cursor temp;
				CursorLoader cursorLoader;

				@Override
				public Cursor runQuery(CharSequence constraint) {
					String[] arg = { "%" + constraint.toString() + "%" };
					String order = "modtime DESC";
					cursorLoader = new CursorLoader(activity,
							DBContract.ALARMS3_URI, projection,
							"name like ?", arg, order);
					temp = cursorLoader.loadInBackground();

					if (clear != null) {
						Cursor old = clear.getCursor();

						if (old != null) {
							activity.stopManagingCursor(old);
						}
					}
					clearcur = temp;
					return temp;

				}
			});
		}
	}

	/**
	 * Enable Pull to refresh of listView After search is closed
	 */
	public void enableptr() {
		// Restores pull-down mode only on the current page, undoing the DISABLED mode that
		// adapterchanges sets while a query is typed.
		if(currentpos==0 && criticalListViewHolder!=null){
				criticalListViewHolder.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		}
		if(currentpos==1 && warningListViewHolder!=null){
			warningListViewHolder.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		}
		if(currentpos==2 && clearListViewHolder!=null){
			clearListViewHolder.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		}

	}

	/**
	 * Closes the cursor of the given list's adapter and drops the adapter.
	 */

	public void cleanUpCursor(String pos) {
		// Unmanages and closes the adapter's cursor, then drops the adapter so the next
		// onPostExecute for that page builds a new one with fresh listeners.
		if(pos.equals("0")){
			if (critical != null) {
				Cursor old = critical.getCursor();
				if (old != null) {
					activity.stopManagingCursor(old);
					old.close();
				}
				critical = null;
			}
		}
		if(pos.equals("1")){
			if (warning != null) {
				Cursor old = warning.getCursor();
				if (old != null) {
					activity.stopManagingCursor(old);
					old.close();
				}
				warning = null;
			}

		}
		if(pos.equals("2")){
			if (clear != null) {
				Cursor old = clear.getCursor();
				if (old != null) {
					activity.stopManagingCursor(old);
					old.close();
				}
				clear = null;
			}
		}

	}

}
