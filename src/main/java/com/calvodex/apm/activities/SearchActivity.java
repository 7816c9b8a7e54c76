/*
 * Searches for monitors and groups from a SearchView in the action bar. onCreateOptionsMenu sets
 * up the SearchView; a submitted query hides the keyboard and starts a SearchMonitorTask, while
 * typing alone does nothing. The task checks connectivity and fetches results in the background.
 * On the UI thread it then shows one of three outcomes: an error dialog, an offline empty view
 * with an icon, or a results list bound through SearchResultsAdapter. Tapping a result opens
 * DisplayGroupDetails when its type tag is "HAI", or DisplayMonitorDetails for any other type.
 */
package com.calvodex.apm.activities;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.core.view.MenuItemCompat;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.calvodex.apm.R;
import com.calvodex.apm.adapters.SearchResultsAdapter;
import com.calvodex.apm.utils.APIUtil;
import com.calvodex.apm.utils.APMUtil;
import com.calvodex.apm.utils.AppDelegate;
import com.calvodex.apm.utils.JSONUtil;
import com.calvodex.apm.utils.ResponseFailureException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchActivity extends AppCompatActivity {

    //Member Variables
    AppCompatActivity activity;
    ProgressBar bar;
    ListView search_Result_list;
    TextView emptyview;
    int click = 1;
    int selected = 0;
    Menu theMenu;
    MenuItem searchItem;
    SearchView searchView;
    /**
     * Shared singletons; apmUtil performs the network check, the search request and the error
     * dialogs, and jsonUtil extracts the result array.
     */
    APIUtil apiUtil = APIUtil.INSTANCE;
    JSONUtil jsonUtil = JSONUtil.INSTANCE;
    APMUtil apmUtil = APMUtil.INSTANCE;
    AppDelegate appIns = AppDelegate.appdelegateinstance;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.search_list_layout);
        activity = this;
        bar = (ProgressBar) findViewById(R.id.progressBar);
        search_Result_list = (ListView) findViewById(R.id.search_results_list);
        // One empty view is reused by every search; each outcome rewrites its icon and text before
        // it is attached.
        emptyview = (TextView) findViewById(R.id.empty_View);
        // The title is blanked, leaving the toolbar to show the search field from the menu and the
        // Up arrow.
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        theMenu = menu;
        getMenuInflater().inflate(R.menu.main1, menu);
        // The SearchView is the action view of this menu item, so everything below depends on the
        // main1 menu having been inflated first.
        searchItem = menu.findItem(R.id.action_search1);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setQueryHint(getResources().getString(R.string.searchmonitor));
        if (searchView != null) {
            // Binds the field to this activity's searchable configuration, looked up by its
            // component name.
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
            // Keeps the query field expanded instead of collapsing it to an icon.
            searchView.setIconifiedByDefault(false);
        }

        SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
            public boolean onQueryTextChange(String newText) {

                // Returning true consumes each keystroke without searching, so results change only
                // on submit.
                return true;
            }

            public boolean onQueryTextSubmit(String query) {


                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the soft keyboard using the focused view's window token before the request
                // starts.
                inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // Each submission needs a new task, since an AsyncTask instance can only be
                // executed once.
                SearchMonitorTask task = new SearchMonitorTask();
                task.execute(query);
                return true;
            }
        };
        searchView.setOnQueryTextListener(queryTextListener);

        return super.onCreateOptionsMenu(menu);
    }
    

    /**
     * The Up arrow just runs back navigation; returning null leaves AppCompat no parent intent to
     * start.
     */
    @Override
    public Intent getSupportParentActivityIntent() {
        onBackPressed();
        return null;
    }


    private class SearchMonitorTask extends AsyncTask<String, Void, JSONObject> {
        /**
         * Holds the message of a ResponseFailureException; it stays empty when the request fails
         * without throwing.
         */
        String excep = "";
        /**
         * Set to 1 only when the device is offline, so onPostExecute can tell "no network" apart
         * from "request failed", since both leave the result null.
         */
        int ch = 0;

        @Override
        protected void onPreExecute() {
            bar.setVisibility(View.VISIBLE);
        }

        @Override
        protected JSONObject doInBackground(String... urls) {
            JSONObject obj = null;
            // The connectivity check runs on the background thread as part of each search.
            Boolean netCheck = apmUtil.checkNetworkConnection();
            if (netCheck) {
                try {
                    obj = apmUtil.getSearchResults(urls[0]);
                } catch (ResponseFailureException e) {
                    excep = e.getMessage();
                }
            } else {
                ch = 1;

            }
            return obj;
        }

        @Override
        protected void onPostExecute(JSONObject jObj) {
            // Created empty before branching so the offline branch can bind an empty adapter,
            // which makes the list show its empty view.
            ArrayList<JSONObject> list = new ArrayList<JSONObject>();
            // Online but no result: only a dialog is shown, and the list keeps whatever the
            // previous search bound.
            if ((jObj == null) && (ch != 1)) {
                if (!excep.equals("")) {
                    apmUtil.showdialog(excep, activity);
                } else {
                    apmUtil.showdialog(getResources().getString(R.string.connectexcep), activity);
                }
                bar.setVisibility(View.GONE);

            } else if ((jObj == null) && (ch == 1)) {
                // Offline: the previous results are replaced by an empty list, and the empty view
                // shows the no-network icon and text.
                bar.setVisibility(View.GONE);
                Drawable not_avail_img = getBaseContext().getResources().getDrawable(R.drawable.ic_no_network);
                emptyview.setCompoundDrawablesWithIntrinsicBounds(null, not_avail_img, null, null);
                emptyview.setText(getResources().getString(R.string.no_network));
                SearchResultsAdapter dataAdapter1 = new SearchResultsAdapter(getBaseContext(), R.layout.monitor_list_layout, list);
                // The ListView shows this view whenever its adapter has no items.
                search_Result_list.setEmptyView(emptyview);
                search_Result_list.setAdapter(dataAdapter1);
                dataAdapter1.notifyDataSetChanged();
            } else {
                try {
                    bar.setVisibility(View.GONE);
                    // When response-code is "4037", parsing is skipped and the list stays empty,
                    // so the search-empty text is shown. A missing response-code key throws and is
                    // caught below.
                    if (!(jObj.getString("response-code").equals("4037"))) {
                        JSONArray array = jsonUtil.parseresponse(jObj);
                        int d = array.length();
                        for (int i = 0; i < d; i++) {
                            JSONObject o = array.getJSONObject(i);
                            list.add(o);
                        }

                    }
                    SearchResultsAdapter dataAdapter1 = new SearchResultsAdapter(getBaseContext(), R.layout.monitor_list_layout, list);
                    // Clears any no-network icon left on the shared empty view by an earlier
                    // offline search.
                    emptyview.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    emptyview.setText(getResources().getString(R.string.search_empty_view));
                    search_Result_list.setEmptyView(emptyview);


                    // Binding a new adapter replaces the previous results entirely.
                    search_Result_list.setAdapter(dataAdapter1);

                    search_Result_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, final View clickedView, int position, long rowId) {
                            Boolean netCheck = apmUtil.checkNetworkConnection();

                            if (netCheck) {
                                // The id, type and name are read from tags the adapter set on each
                                // row view.
                                String id = clickedView.getTag(R.id.search_id).toString();
                                String type = clickedView.getTag(R.id.search_type).toString();
                                String name = clickedView.getTag(R.id.gname).toString();
                                // For example, a row tagged "HAI" opens group details with the
                                // extra "id", while any other type opens monitor details with the
                                // extra "Mid".
                                if (type.equals("HAI")) {

                                    Intent k = new Intent();
                                    k.putExtra("id", id);
                                    k.putExtra("name", name);
                                    k.setClass(getBaseContext(), DisplayGroupDetails.class);
                                    startActivity(k);
                                } else {
                                    Intent k = new Intent();
                                    k.putExtra("Mid", id);
                                    k.putExtra("name", name);
                                    k.setClass(getBaseContext(), DisplayMonitorDetails.class);
                                    startActivity(k);
                                }
                            } else {
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();

                            }
                        }
                    });//on item click
                    dataAdapter1.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
