/*
 * Shows the monitors associated with one infrastructure type. onCreate reads the type name and
 * image id from the launching intent, sets up the toolbar, and calls displayList. When online,
 * displayList starts an AssociatedMonitorsTask and wires pull-to-refresh to start another. The
 * task fetches a JSON response in the background, then on the UI thread either shows an error
 * dialog or binds the parsed rows, each tagged with the image id, through
 * AssociatedMonitorsAdapter. The `first` flag is shared across every task run, so the progress bar
 * and list footer appear only on the first load. Tapping a row opens DisplayMonitorDetails when
 * the network is up.
 */
package com.calvodex.apm.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.text.format.DateUtils;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calvodex.apm.R;
import com.calvodex.apm.adapters.AssociatedMonitorsAdapter;
import com.calvodex.apm.utils.APIUtil;
import com.calvodex.apm.utils.APMUtil;
import com.calvodex.apm.utils.AppDelegate;
import com.calvodex.apm.utils.JSONUtil;
import com.calvodex.apm.utils.ResponseFailureException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen state lives in the fields at the end of the class; `activity` is set in onCreate and
 * serves as the context inside the task and listener callbacks.
 */
public class DisplayInfrastructureDetails extends AppCompatActivity {
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.infrastructure_list);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        activity = this;


        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        apmUtil.applyFontForToolbarTitle(this);
        list_monitor_types = (PullToRefreshListView) findViewById(R.id.monitor_types_list);
        //Receive values from the passing intent
        Intent in = getIntent();
        typename = in.getStringExtra("typename");
        // Falls back to 0 when the intent has no "img" extra; the value is later copied into every
        // row.
        imgid = in.getIntExtra("img", 0);
        // Toolbar for this activity
        getSupportActionBar().setTitle(getResources().getString(R.string.groupdetails_associated_monitors));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // progress_bar must be assigned before displayList runs, because execute() calls the
        // task's onPreExecute on this thread straight away, and that makes the bar visible.
        progress_bar = (ProgressBar) findViewById(R.id.progressBar);
        displayList(typename);

    }

    /**
     * Routes the toolbar Up arrow through onBackPressed so it gets the same reverse slide
     * animation; returning null leaves no parent intent for AppCompat to start.
     */
    @Override
    public Intent getSupportParentActivityIntent() {
        onBackPressed();
        return null;
    }

    /**
     * Plays the mirror of the slide used in onCreate when the screen closes.
     */
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Set to 0 by the first task's onPreExecute and never reset, so setup done there happens once
     * per activity instance however many refreshes follow.
     */
    int first = 1;

    @SuppressLint("NewApi")
    public void displayList(String typeName) {
        // Connectivity is checked once here for the initial load; the refresh listener checks
        // again on every pull.
        Boolean netcheck = apmUtil.checkNetworkConnection();
        // Pull to refresh is switched back on in onPostExecute, or at once when offline, so a
        // pull cannot start a second request while the first load is still running.
        list_monitor_types.setPullToRefreshEnabled(false);//Pull to refresh stays off until the first load completes
        list_monitor_types.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshBase refreshView) {


                Boolean netcheck = apmUtil.checkNetworkConnection();
                if (netcheck) {
                    // The "last updated" label records when this pull started, not when its data
                    // arrives.
                    list_monitor_types.setLastUpdatedLabel(DateUtils.formatDateTime(
                            activity,
                            System.currentTimeMillis(),
                            DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL));
                    // A new task is created for each pull, since an AsyncTask instance can only be
                    // executed once.
                    AssociatedMonitorsTask task = new AssociatedMonitorsTask();
                    task.execute();
                } else {
                    Toast.makeText(activity, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                    // Offline pulls make no request, so the spinner must be stopped here or it
                    // would keep spinning.
                    list_monitor_types.onRefreshComplete();
                }


            }
        });
        if (netcheck) {
            AssociatedMonitorsTask task = new AssociatedMonitorsTask();
            task.execute();
        } else {
            Toast.makeText(activity, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            // No task runs when offline, so nothing else would re-enable pull-to-refresh; enabling
            // it here lets the user retry after reconnecting.
            list_monitor_types.setPullToRefreshEnabled(true);
        }
    }

    private class AssociatedMonitorsTask extends AsyncTask<Void, Void, JSONObject> {
        /**
         * Stays empty unless the request throws ResponseFailureException; onPostExecute uses it to
         * choose which error text to show.
         */
        String excep = "";

        @Override
        protected void onPreExecute() {
            // On the first run the footer is added; adding it on later runs would stack one extra
            // footer per refresh.
            if (first == 1) {
                progress_bar.setVisibility(View.VISIBLE);
                listview = list_monitor_types.getRefreshableView();
                TextView view = new TextView(activity);
                // An empty footer with zero lines takes no visible space. It is not selectable,
                // but it still counts as a list position after the last monitor.
                view.setLines(0);
                listview.addFooterView(view, null, false);
                first = 0;
            } else {
                // listview is still re-read here because onPostExecute uses the field to set the
                // adapter and click listener.
                listview = list_monitor_types.getRefreshableView();
            }

        }

        @Override
        protected JSONObject doInBackground(Void... params) {
            JSONObject obj = null;
            try {
                // Runs off the UI thread; if the call throws, obj stays null and the exception
                // message is kept in excep.
                obj = apmUtil.getMonitortypes(typename);
            } catch (ResponseFailureException e) {
                excep = e.getMessage();
            }
            return obj;
        }

        @Override
        protected void onPostExecute(JSONObject jObj) {
            // Both the success and failure paths end the refresh, so pull is re-enabled and the
            // spinner is stopped before branching.
            list_monitor_types.setPullToRefreshEnabled(true);
            list_monitor_types.onRefreshComplete();
            // For example, a ResponseFailureException with message "Timeout" shows "Timeout",
            // while a null result with no exception shows the generic connect error string.
            if (jObj == null) {
                if (!excep.equals("")) {
                    apmUtil.showdialog(excep, activity);
                } else {
                    apmUtil.showdialog(getResources().getString(R.string.connectexcep), activity);
                }
                progress_bar.setVisibility(View.GONE);
            } else {
                try {
                    progress_bar.setVisibility(View.GONE);
                    JSONArray arr = jsonUtil.parseresponse(jObj);
                    ArrayList<JSONObject> list = new ArrayList<JSONObject>();
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject o = arr.getJSONObject(i);
                        // Every row gets the same image id from the intent, so it travels with the
                        // row data handed to the adapter.
                        o.put("imgid", imgid);
                        list.add(o);
                    }
                    // A new adapter is built on every load, so a refresh replaces the old rows
                    // rather than appending to them.
                    AssociatedMonitorsAdapter dataAdapter = new AssociatedMonitorsAdapter(getBaseContext(), R.layout.monitor_list_layout, list);
                    listview.setAdapter(dataAdapter);
                    listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, final View clickedView, int position, long rowId) {
                            if (apmUtil.checkNetworkConnection()) {
                                // The id and name come from view tags set by the adapter; the
                                // footer is not selectable, so it never reaches here.
                                String id = clickedView.getTag(R.id.monitors_id).toString();
                                Intent k = new Intent();
                                k.putExtra("name", clickedView.getTag(R.id.gname).toString());
                                k.putExtra("Mid", id);
                                k.setClass(getBaseContext(), DisplayMonitorDetails.class);
                                startActivity(k);
                            } else {
                                Toast.makeText(getApplicationContext(), R.string.no_network, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });//on item click
                    dataAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }




    //Member Variables

    APIUtil apiUtil = APIUtil.INSTANCE;
    /**
     * Shared singletons; apmUtil handles network checks, the request and error dialogs, and
     * jsonUtil extracts the result array.
     */
    APMUtil apmUtil = APMUtil.INSTANCE;
    AppDelegate appIns = AppDelegate.appdelegateinstance;
    JSONUtil jsonUtil = JSONUtil.INSTANCE;
    AppCompatActivity activity;
    PullToRefreshListView list_monitor_types;
    String[] splittype = null;
    public String typename;
    int imgid;
    ProgressBar progress_bar;
    ListView listview;
    private Toolbar mToolbar;
}
