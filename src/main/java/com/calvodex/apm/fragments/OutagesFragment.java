/*
 * Loads a locally cached outage list, refreshes it from the monitoring API when asked or when the
 * cache is empty, and shows it in a sticky-header list with pull-to-refresh and a name search.
 * onCreateView calls displayList, which starts a GetFragmentsTask. The task rewrites the outages
 * table from the API response if needed and returns a cursor over it. onPostExecute picks the
 * empty-state image and text and passes the cursor to populateListMonitoroutages, which builds the
 * adapter on first use and swaps its cursor afterwards. Search text is filtered through the
 * adapter's query provider. cleanupCursor closes the adapter's cursor when the view or fragment is
 * destroyed.
 */
package com.calvodex.apm.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.loader.content.CursorLoader;
import androidx.core.view.MenuItemCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.SearchView;
import android.text.format.DateFormat;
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
import com.calvodex.apm.R;
import com.calvodex.apm.activities.DisplayMonitorDetails;
import com.calvodex.apm.activities.NavigationDrawerBase;
import com.calvodex.apm.activities.StickyPullToRefreshListView;
import com.calvodex.apm.adapters.OutagesAdapter;
import com.calvodex.apm.database.DBContract;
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

public class OutagesFragment extends Fragment implements ViewPager.OnPageChangeListener {

    static final int MENU_MANUAL_REFRESH = 0;
    private StickyPullToRefreshListView mPullRefreshListView3;
    Activity context;
    /**
     * Set to 1 by a pull-to-refresh so the next task fetches from the network even when cached
     * rows exist; doInBackground resets it to 0.
     */
    int pull = 0;
    StickyListHeadersListView listViewout;
    MenuItem searchItem;
    SearchView searchView;
    /**
     * Null until the first populate, and set back to null by cleanupCursor so that the next
     * populate builds a fresh adapter and footer.
     */
    OutagesAdapter dataAdapter3 = null;
    NavigationDrawerBase activity;
    ProgressBar bar;
    AppDelegate appIns = AppDelegate.appdelegateinstance;
    APIUtil apiUtil = APIUtil.INSTANCE;
    APMUtil apmUtil = APMUtil.INSTANCE;
    TextView txt, txt2;
    /**
     * The cursor last handed to the adapter by a cursor swap or by the search filter; it is closed
     * before the next swap replaces it.
     */
    Cursor outages_cursor = null;
    Boolean search_view_open = false;
    JSONUtil jsonUtil = JSONUtil.INSTANCE;
    CursorUtil cursorUtil = CursorUtil.INSTANCE;
    static int page = 0;
    public int position;
    ImageView empty_img;
    RelativeLayout emptyview_layout;

    /**
     * Only one task is kept; each new load cancels this one before replacing it, because an
     * AsyncTask instance can execute only once.
     */
    GetFragmentsTask task = new GetFragmentsTask();

    /**
     * Makes the progress bar appear only for the first load; later loads rely on the
     * pull-to-refresh indicator.
     */
    int first = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        // The host activity must be a NavigationDrawerBase, or this cast throws
        // ClassCastException; the reference is used to lock the drawer during search.
        activity = (NavigationDrawerBase) getActivity();
        // Add this line in order for this fragment to handle menu events.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView;

        // The inflated layout must supply every view id looked up below, or the matching field
        // stays null.
        rootView = inflater.inflate(R.layout.fragment_layout_withsticky, container, false);

        bar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        txt2 = (TextView) rootView.findViewById(R.id.emptytxt);
        empty_img = (ImageView) rootView.findViewById(R.id.empty_img);
        emptyview_layout = (RelativeLayout) rootView.findViewById(R.id.empty_view_layout);


        mPullRefreshListView3 = (StickyPullToRefreshListView) rootView.findViewById(R.id.frame_content3);
        listViewout = mPullRefreshListView3.getRefreshableView();

        // Starts a load each time the view is recreated, so returning to this fragment re-reads
        // the table.
        displayList();

        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        super.onCreateOptionsMenu(menu, inflater);

        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.fragment_menu, menu);

        // Get the SearchView
        searchItem = menu.findItem(R.id.action_search);
        // Getting the search view manager
        SearchManager manager = (SearchManager) context
                .getSystemService(Context.SEARCH_SERVICE);
        // Getting the compat search view
        searchView = ((SearchView) MenuItemCompat.getActionView(searchItem));
        searchView.setQueryHint(getResources().getString(R.string.search_down_monitors));
        SearchView.OnQueryTextListener textChangeListener = new SearchView.OnQueryTextListener() {
            // This happens when the text actually changes
            @Override
            public boolean onQueryTextChange(String newText) {


                // Filtering is skipped while a refresh runs, because the refresh is about to swap
                // in a new cursor anyway.
                if (dataAdapter3 != null && !mPullRefreshListView3.isRefreshing())
                    dataAdapter3.getFilter().filter(newText);


                // Pull-to-refresh is turned off while a query is typed; only collapsing the search
                // view turns it back on, not clearing the text.
                if (newText.length() > 0 && mPullRefreshListView3 != null) {
                    mPullRefreshListView3.setMode(PullToRefreshBase.Mode.DISABLED);
                }

                return true;

            }

            // This happens when submit is done, hide the soft keyboard when
            // submit is done
            @Override
            public boolean onQueryTextSubmit(String query) {
                InputMethodManager inputManager = (InputMethodManager) context
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(context.getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                return true;
            }
        };
        searchView.setOnQueryTextListener(textChangeListener);


        MenuItemCompat.setOnActionExpandListener(searchItem, new MenuItemCompat.OnActionExpandListener() {

            @Override
            public boolean onMenuItemActionExpand(MenuItem menuItem) {

                // Update the variable when state of the search
                // view changes
                search_view_open = true;
                // The navigation drawer stays locked for as long as the search view is expanded.
                activity.locknavigationDrawer();

                return true;

            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem menuItem) {

                // Setting an empty query fires onQueryTextChange with "", which filters with "%%"
                // and so brings back every row.
                searchView.setQuery("", false);
                if (mPullRefreshListView3 != null) {
                    mPullRefreshListView3.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
                }

                search_view_open = false;
                activity.unlocknavigationDrawer();

                searchView.clearFocus();

                return true;
            }
        });


    }

    @SuppressLint("NewApi")
    public void displayList() {

        // Pulling is blocked until the task's onPostExecute enables it again, so a second refresh
        // cannot start during the first load.
        mPullRefreshListView3.setPullToRefreshEnabled(false);
        // Cancelling with true means the old task's onPostExecute does not run, so only the newest
        // task updates the list.
        task.cancel(true);
        task = new GetFragmentsTask();
        task.execute("3");

        mPullRefreshListView3.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<StickyListHeadersListView>() {
            public void onRefresh(PullToRefreshBase<StickyListHeadersListView> refreshView) {
                Boolean netcheck = apmUtil.checkNetworkConnection();
                if (netcheck) {
                    // Forces the next task to go to the network instead of reusing the cached
                    // table.
                    pull = 1;
                    mPullRefreshListView3.setLastUpdatedLabel(DateUtils.formatDateTime(context, System
                            .currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                            | DateUtils.FORMAT_ABBREV_ALL));

                    task.cancel(true);
                    task = new GetFragmentsTask();
                    task.execute("3");

                } else {
                    // Without a connection the refresh animation is ended at once and no task
                    // starts.
                    Toast.makeText(context, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                    mPullRefreshListView3.onRefreshComplete();
                }
            }
        });
    }

    /**
     * The ViewPager page callbacks take no action here.
     */
    public void onPageScrollStateChanged(int arg0) {
    }

    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    public void onPageSelected(int arg0) {
    }

    /**
     * Loads outages off the main thread. ch = 1 marks that there was no network, handle = 1 marks
     * any path that did not finish a fresh fetch, and excep holds the failure message from the API
     * call.
     */
    private class GetFragmentsTask extends AsyncTask<String, Void, Cursor> {

        String excep = "";
        int ch = 0, handle = 0;

        @Override
        protected void onPreExecute() {
            // Search stays disabled during a load so the filter does not query a table that is
            // being rewritten.
            if (searchItem != null)
                searchItem.setEnabled(false);
            if (first == 1) {
                bar.setVisibility(View.VISIBLE);
                first = 0;
            }
        }


        @Override
        protected Cursor doInBackground(String... mid) {

            ArrayList<JSONObject> list = new ArrayList<JSONObject>();

            // The cached rows are read first; this cursor is returned unchanged when no fetch is
            // needed.
            Cursor cur = cursorUtil.getOutages();
            if (apmUtil.checkNetworkConnection()) {

                // A fetch happens only after a pull-to-refresh or when the cache is empty. For
                // example, a first launch with 0 cached rows fetches, while reopening with 5
                // cached rows returns those 5 without a network call.
                if (pull == 1 || (cur.getCount() == 0)) {
                    pull = 0;
                    // The cached cursor is closed before the table it reads from is deleted and
                    // refilled.
                    cur.close();
                    try {

                        // Adapter observers are paused while rows are deleted and inserted;
                        // populateListMonitoroutages turns them back on.
                        if (dataAdapter3 != null) {
                            dataAdapter3.disableObservers();
                        }

                        JSONObject obj = apmUtil.getMonitorOutages();
                        // When the response object is null, the table is left as it was and
                        // nothing is inserted, so the re-read returns the old rows.
                        if (obj != null) {

                            JSONArray arr = jsonUtil.parseresponse(obj);


                            // The table is cleared only after parsing succeeds, so it ends up
                            // holding just the latest response.
                            cursorUtil.deleteOutagesTable();


                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject o = arr.optJSONObject(i);


                                o.optInt("HEALTHSEVERITY");


                                int avail = o.optInt("AVAILABILITYSEVERITY");

                                long time = o.optLong("LASTALARMTIME");

                                // Turns the alarm time into ddMMyyyy digits parsed as a long, so
                                // every outage on the same calendar day gets the same header id
                                // for the sticky section headers.
                                String dateString = (String) DateFormat.format("ddMMyyyy", time);

                                try {
                                    o.put("headerid", Long.parseLong(dateString));
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }


                                // Only entries whose AVAILABILITYSEVERITY is 1 are kept for
                                // insertion.
                                if (avail == 1) {
                                    list.add(o);
                                }

                            }
                        }


                        // Each kept entry becomes one row in the outages table, with its alarm
                        // time as a long and the day header id computed above.
                        for (int j = 0; j < list.size(); j++) {
                            JSONObject o = list.get(j);
                            String name = o.optString("DISPLAYNAME");
                            String modtime = o.optString("LASTALARMTIME");
                            long time = Long.parseLong(modtime);
                            String id = o.optString("RESOURCEID");
                            long id1 = o.optLong("headerid");

                            String type = o.optString("TYPE");
                            String imgpath = o.optString("IMAGEPATH");
                            cursorUtil.insertOutages(id, name, type, imgpath, time, id1);
                        }
                        cur = cursorUtil.getOutages();
                    } catch (ResponseFailureException e) {
                        excep = e.getMessage();
                        handle = 1;
                        cur = cursorUtil.getOutages();

                    }

                }

            } else {
                // No connection: both flags are set, and the cursor is reopened over the cached
                // table so the list can still show it.
                ch = 1;
                handle = 1;
                cur.close();
                cur = cursorUtil.getOutages();

            }
            return cur;
        }

        @Override
        protected void onPostExecute(Cursor cur) {
            // These resets run even when the fragment is hidden, so search, the spinner and
            // pull-to-refresh never stay stuck.
            if (searchItem != null)
                searchItem.setEnabled(true);
            bar.setVisibility(View.GONE);
            mPullRefreshListView3.setPullToRefreshEnabled(true);
            mPullRefreshListView3.onRefreshComplete();


            // Dialogs, text and list updates happen only while the fragment is attached and
            // visible.
            if (isVisible() && !isDetached() && isAdded()) {


                if (handle == 1) {


                    // ch != 1 means the network was up but the API call failed; the server message
                    // is shown if there is one, otherwise a generic connection message.
                    if (ch != 1) {

                        if (!excep.equals("")) {
                            apmUtil.showdialog(excep, context);
                        } else
                            apmUtil.showdialog(getResources().getString(R.string.connectexcep), context);
                    }

                    if (ch == 1) {
                        Toast.makeText(context, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                    }

                    bar.setVisibility(View.GONE);

                    // getOutages() returns 1 once any load has succeeded (it is set below), so
                    // after that the no-outages text is shown even when offline; the no-network
                    // image appears only before any success.
                    if (appIns.getOutages() == 1) {
                        empty_img.setBackgroundResource(R.drawable.nooutages);
                        txt2.setText(getResources().getString(R.string.monitoroutagestxt));
                    } else if (ch == 1) {
                        empty_img.setBackgroundResource(R.drawable.ic_no_network);
                        txt2.setText(getResources().getString(R.string.no_network));
                    } else if (ch != 1 && appIns.getOutages() != 1) {

                        empty_img.setBackgroundResource(R.drawable.nooutages);
                        txt2.setText("No Monitor Outages");
                    }
                    populateListMonitoroutages(cur);

                } else {

                    try {
                        // Marks that a fresh load has succeeded, which the error path uses to
                        // choose its empty-state text.
                        appIns.setoutages(1);
                        empty_img.setBackgroundResource(R.drawable.nooutages);
                        txt2.setText(getResources().getString(R.string.monitoroutagestxt));
                        populateListMonitoroutages(cur);
                        bar.setVisibility(View.GONE);
                    } catch (Exception e) {
                    }

                }


            }

        }


        /**
         * Update the listview with the outages in the given cursor
         */
        public void populateListMonitoroutages(Cursor cur) {

            bar.setVisibility(View.GONE);

            // Resumes the observers that doInBackground paused before rewriting the table.
            if (dataAdapter3 != null) {
                dataAdapter3.enableObservers();
            }


            TextView view = new TextView(context);
            view.setLines(0);

            // A thin divider line will be the last row
            if (dataAdapter3 == null) {

                View v = new View(context);
                v.setLayoutParams(new ListView.LayoutParams(
                        ListView.LayoutParams.FILL_PARENT, 1));
                v.setBackgroundColor(Color.parseColor("#c8c8c8"));
                listViewout.addFooterView(v, null, false);
                mPullRefreshListView3.setPullToRefreshEnabled(true);
                dataAdapter3 = new OutagesAdapter(context, cur);
                // Must run after the adapter is created, because searchListener dereferences
                // dataAdapter3.
                searchListener();
                // The empty layout appears whenever the adapter has zero rows, showing the image
                // and text chosen in onPostExecute.
                listViewout.setEmptyView(emptyview_layout);
                listViewout.setAdapter(dataAdapter3);
                listViewout.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> arg0, View v, int position,
                                            long arg3) {


                        // Details open only with a connection; the monitor id and name come from
                        // tags stored on the tapped row view.
                        Boolean netcheck = apmUtil.checkNetworkConnection();
                        if (netcheck) {
                            String id = v.getTag(R.id.out_id)
                                    .toString();
                            Intent intent = new Intent();
                            intent.putExtra(
                                    "name",
                                    v.getTag(R.id.gname)
                                            .toString());

                            intent.putExtra("Mid", id);
                            intent.setClass(context, DisplayMonitorDetails.class);
                            startActivity(intent);


                        } else {

                            Toast.makeText(context, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                        }

                    }

                });
            } else {
                // The earlier cursor is released from the activity and closed before the new one
                // takes its place.
                if (outages_cursor != null) {
                    context.stopManagingCursor(outages_cursor);
                    outages_cursor.close();
                }
                dataAdapter3.changeCursor(cur);
                outages_cursor = cur;
                // The activity now manages the new cursor until the next swap or until
                // cleanupCursor runs.
                context.startManagingCursor(outages_cursor);
            }


            dataAdapter3.notifyDataSetChanged();

        }

    }

    public void searchListener() {


        // Runs for every filter request; the cursor it returns replaces the adapter's current one.
        dataAdapter3.setFilterQueryProvider(new FilterQueryProvider() {
            @Override
            public Cursor runQuery(CharSequence constraint) {


                String[] projection = {"_id",
                        "name", "imgpath",
                        "headerid", "modtime", "category",};

                String selection = "name like ?";
                // The query is matched as a substring of the name; for example "web" becomes
                // "%web%" and matches "mywebsite", while an empty query gives "%%" and matches
                // every row.
                String[] selectionArgs = {"%" + constraint.toString() + "%"};
                // Newest alarms come first.
                String sortOrder = "modtime DESC";

                CursorLoader cursorLoader = new CursorLoader(context,
                        DBContract.OUTAGES_URI, projection, selection, selectionArgs, sortOrder);
                // loadInBackground runs the query synchronously on the filter's worker thread.
                Cursor temp = cursorLoader.loadInBackground();


                // The adapter's current cursor is released from activity management before the new
                // cursor replaces it.
                if (dataAdapter3 != null) {
                    Cursor olcd = dataAdapter3.getCursor();
                    if (olcd != null)
                        context.stopManagingCursor(olcd);
                }
                // Remembered so the next cursor swap in populateListMonitoroutages closes it.
                outages_cursor = temp;
                return temp;
            }
        });
    }

    /**
     * Called from both onDestroyView and onDestroy; the second call does nothing because
     * dataAdapter3 is already null.
     */
    void cleanupCursor() {
        if (dataAdapter3 != null) {
            Cursor oldc = dataAdapter3.getCursor();
            if (oldc != null) {
                context.stopManagingCursor(oldc);
                oldc.close();
            }
            // Clearing the adapter makes the next populate rebuild the footer, adapter and
            // listeners on the new list view.
            dataAdapter3 = null;
            // Resets the search text so a recreated list does not start out filtered.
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


}
