/*
 * Shows a pull-to-refresh list of monitor types read from a local content provider table, and
 * refills that table from the server when it is empty or when the user pulls down. onCreateView
 * binds the views and calls displayList, which runs a GetFragmentsTask. The task either reuses the
 * cached rows or downloads, clears and re-inserts them, then chooses the empty-view text and
 * passes the cursor to populateListMonitortypes. That method builds the InfrastructureAdapter on
 * first use and swaps cursors after that, while the search box filters with a LIKE query on the
 * name column. The fields first, pull, dataAdapter2 and infrastructure_cursor are shared by the UI
 * callbacks and the task, and cleanupCursor releases the adapter's cursor when the view or
 * fragment is destroyed.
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
import com.calvodex.apm.activities.DisplayInfrastructureDetails;
import com.calvodex.apm.activities.NavigationDrawerBase;
import com.calvodex.apm.adapters.InfrastructureAdapter;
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

/**
 * The three ViewPager.OnPageChangeListener callbacks below have empty bodies, so page changes do
 * nothing here.
 */
public class InfrastructureFragment extends Fragment implements ViewPager.OnPageChangeListener {

    public int position;
    static final int MENU_MANUAL_REFRESH = 0;
    Activity context;
    NavigationDrawerBase activity;
    TextView txt2;
    private PullToRefreshListView mPullRefreshListView;
    static int page = 0;
    /**
     * Set to 1 by a pull-down refresh so the next task downloads even when cached rows exist;
     * doInBackground resets it to 0 before fetching.
     */
    int pull = 0;
    ListView listViewtype;
    TextView txt;
    Boolean search_view_open = false;
    RelativeLayout emptyview_layout;
    ProgressBar progress_bar;
    SearchView searchView;
    ImageView empty_img;
    MenuItem searchItem;
    MenuItem search_criteria;
    /**
     * Stays null until the first populateListMonitortypes call, and cleanupCursor sets it back to
     * null; while it is null, doInBackground skips disableObservers and cleanupCursor does
     * nothing.
     */
    InfrastructureAdapter dataAdapter2 = null;
    AppDelegate appIns = AppDelegate.appdelegateinstance;
    APIUtil apiUtil = APIUtil.INSTANCE;
    APMUtil apmUtil = APMUtil.INSTANCE;
    /**
     * The cursor the list currently shows; both populateListMonitortypes and the filter query
     * replace it, so the next populate closes the latest one.
     */
    Cursor infrastructure_cursor = null;
    JSONUtil jsonUtil = JSONUtil.INSTANCE;
    CursorUtil cursorUtil = CursorUtil.INSTANCE;
    /**
     * An AsyncTask instance can run only once, so displayList and onRefresh each create a new task
     * before calling execute.
     */
    GetFragmentsTask task = new GetFragmentsTask();
    /**
     * Starts at 1 and is cleared in the first onPreExecute, so the progress bar appears only for
     * the initial load; later loads show the pull-to-refresh indicator instead.
     */
    int first = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        // The cast requires the host activity to be a NavigationDrawerBase, because the search
        // listeners lock and unlock its drawer.
        activity = (NavigationDrawerBase) getActivity();
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v;
        v = inflater.inflate(R.layout.fragment_layout, container, false);
        progress_bar = (ProgressBar) v.findViewById(R.id.progressBar);
        txt = (TextView) v.findViewById(R.id.emptytxt);
        empty_img = (ImageView) v.findViewById(R.id.empty_img);
        mPullRefreshListView = (PullToRefreshListView) v.findViewById(R.id.frame_content);
        emptyview_layout = (RelativeLayout) v.findViewById(R.id.empty_view_layout);
        listViewtype = mPullRefreshListView.getRefreshableView();
        // Loading starts only once the views are bound, because the task's callbacks use
        // progress_bar, the list and the empty view.
        displayList();
        return v;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.fragment_menu,menu);
        searchItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setQueryHint(getResources().getString(R.string.search_monitor_types));
        SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
            public boolean onQueryTextChange(String s) {
                // No filtering happens while a pull refresh is running, so text typed during a
                // refresh is not applied to the list.
                if (dataAdapter2 != null && !mPullRefreshListView.isRefreshing()) {
                    dataAdapter2.getFilter().filter(s);
                }
                // Any non-empty query turns pull-to-refresh off. Only the collapse listener sets
                // PULL_DOWN_TO_REFRESH again, so deleting the text leaves it off.
                if (s.length() > 0 && mPullRefreshListView != null) {
                    mPullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
                }
                return true;
            }
            public boolean onQueryTextSubmit(String query) {
                InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                // Submitting only hides the keyboard, because the list is already filtered on each
                // text change.
                inputManager.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                return true;
            }
        };
        searchView.setOnQueryTextListener(queryTextListener);
        MenuItemCompat.setOnActionExpandListener(searchItem, new MenuItemCompat.OnActionExpandListener() {
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Clearing the query makes onQueryTextChange filter with an empty string, which
                // brings back the full list.
                searchView.setQuery("", false);
                searchView.clearFocus();
                search_view_open = false;
                activity.unlocknavigationDrawer();
                if (mPullRefreshListView != null) {
                    mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
                }
                return true;
            }

            public boolean onMenuItemActionExpand(MenuItem item) {
                search_view_open = true;
                // The drawer stays locked while the search field is expanded, and the collapse
                // listener unlocks it.
                activity.locknavigationDrawer();
                return true;
            }
        });
    }

    @SuppressLint("NewApi")
    public void displayList() {
        // Pull-to-refresh stays off until the first task's onPostExecute turns it on, so a pull
        // cannot start a second load during the initial one.
        mPullRefreshListView.setPullToRefreshEnabled(false);
        task = new GetFragmentsTask();
        task.execute("");
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshBase refreshView) {
                Boolean netcheck = apmUtil.checkNetworkConnection();
                // With a network, pull=1 forces a download and the label is stamped with the
                // current time. Without one, onRefreshComplete has to be called here because no
                // task will end the spinner.
                if (netcheck == true) {
                    pull = 1;
                    mPullRefreshListView.setLastUpdatedLabel(DateUtils.formatDateTime(context, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL));
                    task = new GetFragmentsTask();
                    task.execute("");
                } else {
                    Toast.makeText(context, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                    mPullRefreshListView.onRefreshComplete();
                }
            }
        });
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int i) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    public void searchListener() {
        // runQuery runs on every filter call. For the text "disk" it binds "%disk%", which matches
        // any name containing disk, and it returns the six projected columns the adapter reads.
        dataAdapter2.setFilterQueryProvider(new FilterQueryProvider() {
            public Cursor runQuery(CharSequence constraint) {
                CursorLoader cursorLoader;
                Cursor temp;
                String[] projection = new String[]{"_id", "name", "imgpath",
                        "downcount", "outage", "category"};
                String[] arguments = new String[]{"%" + constraint.toString() + "%"};
                cursorLoader = new CursorLoader(context, DBContract.MONITORTYPES_URI, projection, "name like ?", arguments, null);
                // loadInBackground runs the query synchronously on the filter's worker thread.
                temp = cursorLoader.loadInBackground();
                if (dataAdapter2 != null) {
                    Cursor oldCursor = dataAdapter2.getCursor();
                    if (oldCursor != null) {
                        // The old cursor is only unmanaged here. The adapter's filter then passes
                        // the result to changeCursor, which closes the old cursor.
                        context.stopManagingCursor(oldCursor);
                    }
                }
                // Recorded so the next populateListMonitortypes call unmanages and closes this
                // filtered cursor instead of the original one.
                infrastructure_cursor = temp;
                return temp;
            }
        });
    }



    /**
     * Called from both onDestroyView and onDestroy. The second call does nothing because
     * dataAdapter2 is already null, and the null adapter makes the next populate build a new
     * adapter and listeners.
     */
    void cleanupCursor() {
        if (dataAdapter2 != null) {
            Cursor cursor = dataAdapter2.getCursor();
            if (cursor != null) {
                context.stopManagingCursor(cursor);
                cursor.close();
            }
            dataAdapter2 = null;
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

    /**
     * Per-run flags: handle=1 sends onPostExecute down the error path, ch=1 marks no network, and
     * excep holds the server failure message.
     */
    private class GetFragmentsTask extends AsyncTask<String, Void, Cursor> {

        String excep = "";
        int ch = 0;
        int handle = 0;

        protected void onPreExecute() {

            // Search stays disabled during a load, so no filter query runs while the table is
            // being rebuilt.
            if (searchItem != null) {
                searchItem.setEnabled(false);
            }
            if (first == 1) {
                progress_bar.setVisibility(View.VISIBLE);
                first = 0;
            }
        }

        protected Cursor doInBackground(String... urls) {

            JSONArray arr;
            ArrayList<JSONObject> list = new ArrayList<JSONObject>();
            JSONObject o;
            Cursor cur = cursorUtil.getMonitorTypes();
            if (apmUtil.checkNetworkConnection() == true) {
                // A download happens only for a pull refresh or an empty cache. With 12 cached
                // rows and pull==0, the cached cursor is returned unchanged.
                if (pull == 1 || cur.getCount() == 0) {
                    cur.close();
                    pull = 0;
                    try {
                        if (dataAdapter2 != null) {
                            // Paired with enableObservers at the start of
                            // populateListMonitortypes, which runs after the table has been
                            // refilled.
                            dataAdapter2.disableObservers();
                        }
                        JSONObject obj = apmUtil.getMonitorTypes();
                        // A null response leaves the list empty, so the delete below still runs
                        // and the table ends up with no rows.
                        if (obj != null) {
                            arr = jsonUtil.parseresponse(obj);
                            for (int i = 0; i < arr.length(); i++) {
                                 o = arr.optJSONObject(i);
                                list.add(o);
                            }
                        }
                        // Old rows are deleted only after the response has been parsed, so if the
                        // exception is thrown before this line the cached rows remain.
                        cursorUtil.deleteTypeTable();
                        for (int i = 0; i < list.size(); i++) {
                            o = list.get(i);
                            // optString gives "" for missing keys and optInt gives 0 when
                            // HEALTHSEVERITY is missing. insertType takes SUBGROUP before IMAGE,
                            // matching the name, type, imgPath order.
                            String name = o.optString("DISPLAYNAME");
                            String type = o.optString("SUBGROUP");
                            String outages = o.optString("OUTAGES");
                            String imgPath = o.optString("IMAGE");
                            int down = o.optInt("HEALTHSEVERITY", 0);
                            cursorUtil.insertType(0, name, type, imgPath, outages, down);
                        }
                        // The table is queried again so the returned cursor holds the rows just
                        // inserted.
                        cur = cursorUtil.getMonitorTypes();
                    } catch (ResponseFailureException e) {
                        excep = e.getMessage();
                        handle = 1;
                        // The table is read again so whatever rows are left are still shown
                        // beneath the error dialog.
                        cur = cursorUtil.getMonitorTypes();
                    }
                }
            } else {
                ch = 1;
                handle = 1;
                cur.close();
                // Offline, the cursor is closed and reopened, and the cached rows are returned
                // together with the no-network flags.
                cur = cursorUtil.getMonitorTypes();
            }
            return cur;
        }

        protected void onPostExecute(Cursor cur) {

            if (searchItem != null) {
                searchItem.setEnabled(true);
            }
            progress_bar.setVisibility(View.GONE);
            // Pull-to-refresh is turned back on and the spinner stopped after every load, before
            // the visibility check, so this state resets even when the fragment is hidden.
            mPullRefreshListView.setPullToRefreshEnabled(true);
            mPullRefreshListView.onRefreshComplete();
            // getResources and the dialogs need an attached fragment, so all UI updates below run
            // only while it is visible and added.
            if (isVisible() && !isDetached() && isAdded()) {
                if (handle == 1) {
                    // Server errors show a dialog with the server message, or the generic connect
                    // text when the message is empty. A missing network shows only a toast.
                    if (ch != 1) {
                        if (!excep.equals("")) {
                            apmUtil.showdialog(excep, context);
                        } else {
                            apmUtil.showdialog(getResources().getString(R.string.connectexcep), context);
                        }
                    }
                    if (ch == 1) {
                        Toast.makeText(context, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                    }
                    progress_bar.setVisibility(View.GONE);
                    // getInfra() returns 1 once any load has succeeded, so a later offline load
                    // still shows the "no types" empty view rather than the no-network image.
                    if (appIns.getInfra() == 1) {
                        empty_img.setBackgroundResource(R.drawable.notypes);
                        txt.setText(getResources().getString(R.string.monitortypestxt));
                    } else if (ch == 1) {
                        empty_img.setBackgroundResource(R.drawable.ic_no_network);
                        txt.setText(getResources().getString(R.string.no_network));
                    } else if (ch != 1 && appIns.getInfra() != 1) {
                        empty_img.setBackgroundResource(R.drawable.notypes);
                        txt.setText(getResources().getString(R.string.monitortypestxt));
                    }
                    populateListMonitortypes(cur);
                } else {
                    try {
                        // A successful load records infra=1 on the app-wide AppDelegate, and the
                        // error branch reads that value.
                        appIns.setinfra(1);
                        empty_img.setBackgroundResource(R.drawable.notypes);
                        txt.setText(getResources().getString(R.string.monitortypestxt));
                        populateListMonitortypes(cur);
                        progress_bar.setVisibility(View.GONE);
                    } catch (Exception e) {

                    }
                }
            }
        }

        /**
         * The first call creates the adapter, footer, empty view, click listener and filter. Later
         * calls close the previous cursor and swap in the new one.
         */
        public void populateListMonitortypes(Cursor cur) {

            progress_bar.setVisibility(View.GONE);
            if (dataAdapter2 != null) {
                dataAdapter2.enableObservers();
            }
            // The zero-line, non-selectable footer is added only when the adapter is created,
            // because it has to be added before setAdapter.
            TextView view = new TextView(context);
            view.setLines(0);
            if (dataAdapter2 == null) {
                listViewtype.addFooterView(view, null, false);
                infrastructure_cursor = cur;
                dataAdapter2 = new InfrastructureAdapter(context, cur);
                // searchListener calls setFilterQueryProvider on dataAdapter2, so it must run
                // after the adapter is constructed.
                searchListener();
                listViewtype.setEmptyView(emptyview_layout);
                listViewtype.setAdapter(dataAdapter2);
                listViewtype.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position,
                                            long id) {
                        Boolean netcheck = apmUtil.checkNetworkConnection();
                        if (netcheck == true) {
                            // Reads the tags the adapter set on the row, the type name and the
                            // ImageView's Integer tag, and passes them as the "typename" and "img"
                            // extras.
                            String type = view.getTag(R.id.mon_types).toString();
                            ImageView img = (ImageView) view.findViewById(R.id.mon_type_img);
                            Intent k = new Intent();
                            k.putExtra("typename", type);
                            k.putExtra("img", (Integer) img.getTag());
                            k.setClass(context, DisplayInfrastructureDetails.class);
                            startActivity(k);
                        } else {
                            Toast.makeText(context, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                // The cursor is tied to the activity lifecycle. Each replacement first stops
                // managing the previous cursor, so the activity never keeps a cursor that has been
                // closed.
                context.startManagingCursor(infrastructure_cursor);
            } else {
                if (infrastructure_cursor != null) {
                    context.stopManagingCursor(infrastructure_cursor);
                    // The previous cursor is unmanaged and closed before changeCursor, and the new
                    // cursor is then recorded and managed in its place.
                    infrastructure_cursor.close();
                }
                dataAdapter2.changeCursor(cur);
                infrastructure_cursor = cur;
                context.startManagingCursor(infrastructure_cursor);
            }
            // Makes the list redraw against the current cursor on both paths.
            dataAdapter2.notifyDataSetChanged();
        }
    }

}
