/*
 * Shows the details of one monitor group: availability percentages, a chart, outage counts split
 * between sub groups and monitors, a health message and a status icon. onCreate reads the group id
 * and name from the intent, binds the views, and then starts a chain of background requests.
 * GroupDetailsTask fills the header through displayres and starts GetAssociatedMonitorTask, which
 * builds the monitor adapter and starts SubGroupsTask, which builds the sub group adapter and
 * hides the progress bar. One sliding drawer shows either the monitors or the sub groups in a
 * single shared list, chosen in opendraw. A second drawer shows the health text. The tasks all
 * read the group id kept in position.
 */
package com.calvodex.apm.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.text.format.DateUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calvodex.apm.R;
import com.calvodex.apm.adapters.MonitorsAdapter;
import com.calvodex.apm.adapters.SubgroupsAdapter;
import com.calvodex.apm.database.DatabaseHandler;
import com.calvodex.apm.utils.APIUtil;
import com.calvodex.apm.utils.APMUtil;
import com.calvodex.apm.utils.AppDelegate;
import com.calvodex.apm.utils.JSONUtil;
import com.calvodex.apm.utils.ResponseFailureException;
import com.calvodex.apm.views.AvailabilityChartView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class DisplayGroupDetails extends AppCompatActivity {
    /**
     * sliding_drawer holds the shared list for monitors and sub groups, and sliding_drawer_health
     * holds the health web view; onBackPressed checks them in that order.
     */
    SlidingDrawer sliding_drawer, sliding_drawer_health;
    int height = 0;
    /**
     * Both adapters stay null until their tasks succeed, which is why opendraw checks for null
     * before notifying them.
     */
    MonitorsAdapter monitor_dataAdapter;
    SubgroupsAdapter subgrp_dataAdapter;
    TextView display_percent, associated_monitors, sub_groups, health_information, group_name, group_type, monitor_outages, subgrp_outages;
    /**
     * The group id taken from the "id" intent extra. The three later requests read it here rather
     * than from task parameters.
     */
    public String position;
    ProgressBar prog_bar;
    ListView listView;
    ScrollView scroll;
    LinearLayout linearlayout;
    TextView unavailtxt, unmanagdtxt, scheduledtxt;
    DrawerLayout mDrawerLayout;
    Menu theMenu;
    MenuItem searchItem;
    RelativeLayout relative_layout;
    ImageView avail_img;
    /**
     * A pull-to-refresh wrapper; listView is the inner list it wraps. The sub group adapter is set
     * on the wrapper, while the monitor adapter is set on the inner list.
     */
    PullToRefreshListView expandableList;
    int count = 0;

    /**
     * Holds this activity, so inner tasks and listeners can pass it as a context for dialogs,
     * toasts and date formatting. It must be set before initialiseGroupDetailsView, which builds a
     * footer view with it.
     */
    AppCompatActivity con;
    APIUtil apiUtil = APIUtil.INSTANCE;
    AppDelegate appIns = AppDelegate.appdelegateinstance;
    APMUtil apmUtil = APMUtil.INSTANCE;
    JSONUtil jsonUtil = JSONUtil.INSTANCE;
    DatabaseHandler db;
    String servername = null;
    private Toolbar mToolbar;

    /**
     * Sends the toolbar's up arrow through onBackPressed, so an open drawer is closed first and
     * the slide-out animation is used. Returning null means no parent intent is started as well.
     */
    @Override
    public Intent getSupportParentActivityIntent() {
        onBackPressed();
        return null;
    }

    /**
     * Back closes the sub group or monitor drawer first, then the health drawer. Only when both
     * are closed does it leave the activity, with the reverse of the slide animation used on
     * entry.
     */
    public void onBackPressed() {
        if (sliding_drawer.isOpened()) {
            sliding_drawer.animateClose();
        } else if (sliding_drawer_health.isOpened())
            sliding_drawer_health.animateClose();
        else {
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

    /**
     * The order matters here. setSupportActionBar must come before initialiseGroupDetailsView,
     * which sets the action bar title. The views must be bound before displayList starts tasks
     * that write to them.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grpdetails_layout);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        APMUtil.INSTANCE.applyFontForToolbarTitle(this);
        con = this;

        servername = appIns.getServername();
        Intent in = getIntent();
        position = in.getStringExtra("id");
        String name = in.getStringExtra("name");
        initialiseGroupDetailsView(name);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        displayList(position);
    }


    /**
     * Click handler shared by three views, told apart by their ids. Both list cases reuse one
     * drawer and one list, so each case resets the adapter, the click listener, the refresh state
     * and the close button text before opening the drawer.
     */
    public void opendraw(View v) {
        Button b = (Button) findViewById(R.id.slider_close_button);
        switch (v.getId()) {
            case R.id.sub_group_text:
                // Only the monitor list can be refreshed by pulling, so pull-to-refresh is turned
                // off whenever the sub groups are shown.
                expandableList.setPullToRefreshEnabled(false);
                b.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ack_arrow_down, 0);
                b.setVisibility(View.VISIBLE);
                b.setText(getResources().getString(R.string.groupdetails_subgroups));
                // If SubGroupsTask has not finished or has failed, the adapter is null and the
                // list shows nothing.
                expandableList.setAdapter(subgrp_dataAdapter);
                if (subgrp_dataAdapter != null)
                    subgrp_dataAdapter.notifyDataSetChanged();
                // Reads the sub group id and name from tags that the adapter puts on each row. It
                // passes them under the same "id" and "name" extras that onCreate reads, so a
                // nested group opens in a new instance of this activity.
                expandableList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                        if (apmUtil.checkNetworkConnection()) {
                            String id = arg1.getTag(R.id.subgrp_id).toString();
                            Intent k = new Intent();
                            k.putExtra("name", arg1.getTag(R.id.gname).toString());
                            k.putExtra("id", id);
                            k.setClass(getBaseContext(), DisplayGroupDetails.class);
                            startActivity(k);
                        } else {
                            Toast.makeText(getApplicationContext(), R.string.no_network, Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                sliding_drawer.animateOpen();

                break;
            // Pull-to-refresh is turned back on here, since the sub group case may have turned it
            // off before.
            case R.id.associated_monitors_textview:
                b.setVisibility(View.VISIBLE);
                expandableList.setPullToRefreshEnabled(true);
                listView.setAdapter(monitor_dataAdapter);
                if (monitor_dataAdapter != null)
                    monitor_dataAdapter.notifyDataSetChanged();
                // A new refresh listener replaces the old one each time the monitor drawer opens.
                // When offline, onRefreshComplete is called at once so the refresh indicator does
                // not stay visible.
                expandableList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
                    @Override
                    public void onRefresh(PullToRefreshBase refreshView) {
                        Boolean netcheck = apmUtil.checkNetworkConnection();
                        if (netcheck) {
                            // Stamps the label with the current date and time before the request,
                            // abbreviated and showing both date and time.
                            expandableList.setLastUpdatedLabel(DateUtils.formatDateTime(con, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_ABBREV_ALL));
                            RefreshedAssociatedMonitorTask task = new RefreshedAssociatedMonitorTask();
                            task.execute();
                        } else {
                            Toast.makeText(con, DisplayGroupDetails.this.getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                            expandableList.onRefreshComplete();
                        }
                    }
                });
                // Opens the monitor details screen, using the monitor id and name tags from the
                // tapped row under the "Mid" and "name" extras.
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                        if (apmUtil.checkNetworkConnection()) {
                            String id = arg1.getTag(R.id.monitors_id).toString();
                            Intent in = new Intent();
                            in.putExtra("Mid", (id));
                            in.putExtra("name", (arg1.getTag(R.id.gname).toString()));
                            in.setClass(getBaseContext(), DisplayMonitorDetails.class);
                            startActivity(in);
                        } else {
                            Toast.makeText(getApplicationContext(), R.string.no_network, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                b.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ack_arrow_down, 0);
                b.setText(" " + getResources().getString(R.string.groupdetails_associatedmonitors));
                sliding_drawer.animateOpen();
                break;
            // The health drawer has its own close button; the main drawer's button is left
            // unchanged.
            case R.id.health_text:
                Button button = (Button) findViewById(R.id.slider_close_button2);
                button.setVisibility(View.VISIBLE);
                button.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ack_arrow_down, 0);
                button.setText(getResources().getString(R.string.groupdetails_healthtxt));
                sliding_drawer_health.animateOpen();
                break;
        }

    }

    /**
     * Close handler for the health drawer's button. The close listener set in
     * initialiseGroupDetailsView hides the button again.
     */
    public void closed2(View v) {
        sliding_drawer_health.animateClose();
    }

    /**
     * Close handler for the main drawer's button.
     */
    public void closed(View v) {
        sliding_drawer.animateClose();
    }

    /**
     * Keeps a reference to the menu in theMenu before inflating the shared main menu into it.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        theMenu = menu;
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Starts the load chain with the group id. When offline it only shows a dialog, and the
     * progress bar stays as it is because onPreExecute never runs.
     */
    @SuppressLint("NewApi")
    public void displayList(String id) {

        Boolean netcheck = apmUtil.checkNetworkConnection();
        if (netcheck) {
            GroupDetailsTask task = new GroupDetailsTask();
            task.execute(new String[]{id});
        } else {
            APMUtil.INSTANCE.showdialog(getResources().getString(R.string.no_network), con);
        }

    }

    /**
     * Multiplies by the display density and adds 0.5 before truncating, which rounds half up. For
     * example, 10 at density 1.5 gives 15.5, returned as 15.
     */
    public int GetDipsFromPixel(float pixels) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (pixels * scale + 0.5f);
    }

    /**
     * Fills the header from the first object of the parsed response. Any exception, such as a
     * percentage that is not a number or an OUTAGES value without a slash, is printed and stops
     * the rest of the filling, so views set earlier keep their new values. The exception is caught
     * here, so GroupDetailsTask still goes on to load the associated monitors.
     */
    public void displayres(JSONArray arr) {

        try {
            JSONObject o = arr.getJSONObject(0);
            String outages = o.optString("OUTAGES");
            String availper = o.optString("TODAYAVAILPERCENT");
            String downper = o.optString("TODAYSCHEDDOWNPERCENT");
            String unmanagedper = o.optString("TODAYUNMANGDPERCENT");
            String unavailper = o.optString("TODAYUNAVAILPERCENT");
            String type = "";
            // Only the exact type "Monitor Group" is replaced with a localized string; any other
            // type is shown as received.
            if ("Monitor Group".equals(o.optString("Type"))) {
                type = getResources().getString(R.string.groupdType_monitorGroup);
            } else {
                type = o.optString("Type");
            }
            group_type.setText(getResources().getString(R.string.monitordetails_type) + " : " + type);
            // The four percentages are parsed only for the chart; the labels further down show the
            // original strings.
            Float todayavail = Float.parseFloat(availper);
            Float unavail = Float.parseFloat(unavailper);
            Float scheduleddown = Float.parseFloat(downper);
            Float unmanaged = Float.parseFloat(unmanagedper);
            String avail = o.optString("AVAILABILITYSTATUS");
            JSONArray subarry = o.optJSONArray("SubMonitorGroup");
            String healthmsg = o.optString("HEALTHMESSAGE");
            // Each call adds a new chart to the avail_chart layout, aligned to its right edge,
            // without removing an earlier one.
            AvailabilityChartView v = new AvailabilityChartView(this, todayavail, unmanaged, scheduleddown, unavail);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            v.setLayoutParams(params);
            relative_layout = (RelativeLayout) findViewById(R.id.avail_chart);
            relative_layout.addView(v);
            // When OUTAGES equals the outagestxt resource string, both counters show that string.
            // Both the sub group and monitor entries are then made unclickable and lose their
            // drawables, so opendraw cannot be reached from them.
            if (outages.equals(getResources().getString(R.string.outagestxt))) {
                subgrp_outages.setText(getResources().getString(R.string.outagestxt));
                monitor_outages.setText(getResources().getString(R.string.outagestxt));
                sub_groups.setCompoundDrawables(null, null, null, null);
                sub_groups.setText(getResources().getString(R.string.groupdetails_nosubgrps));
                sub_groups.setClickable(false);

                associated_monitors.setText(getResources().getString(R.string.groupdetails_noassociated_monitors));
                associated_monitors.setClickable(false);
                associated_monitors.setCompoundDrawables(null, null, null, null);
            } else if (subarry == null) {
                subgrp_outages.setText(getResources().getString(R.string.outagestxt));
                monitor_outages.setText(outages);
                sub_groups.setCompoundDrawables(null, null, null, null);
                sub_groups.setText(getResources().getString(R.string.groupdetails_nosubgrps));
                sub_groups.setClickable(false);

            } else {
                // OUTAGES is "down/total" across sub groups and monitors together; split it per kind
                String out = o.optString("OUTAGES");
                // For example, OUTAGES "3/10" with 4 sub groups, 2 of them with HEALTHSEVERITY 1,
                // gives sub groups 2/4 and monitors (3-2)/(10-4) = 1/6.
                String[] outages_count = out.split("/");
                int outages_numerator = Integer.parseInt(outages_count[0]);
                int outages_denominator = Integer.parseInt(outages_count[1]);

                int subgroup_outages_denominator = subarry.length();

                int monitor_outages_denominator = outages_denominator - subgroup_outages_denominator;

                // A sub group counts as an outage only when its HEALTHSEVERITY is exactly 1.
                // optInt gives 0 for a missing key, so such a sub group is not counted.
                int severity_count = 0;
                for (int i = 0; i < subarry.length(); i++) {
                    JSONObject obj = subarry.getJSONObject(i);

                    int healthsev = obj.optInt("HEALTHSEVERITY");
                    if (healthsev == 1) {
                        severity_count += 1;
                    }
                }
                int subgroup_outages_numerator = severity_count;
                int monitor_outages_numerator = outages_numerator - severity_count;

                subgrp_outages.setText(subgroup_outages_numerator + "/" + subgroup_outages_denominator);
                monitor_outages.setText(monitor_outages_numerator + "/" + monitor_outages_denominator);
                // The monitor entry is disabled when the computed text matches outagestxt;
                // otherwise it is labelled and left clickable.
                if (monitor_outages.getText().equals(getResources().getString(R.string.outagestxt))) {
                    associated_monitors.setText(getResources().getString(R.string.groupdetails_noassociated_monitors));
                    associated_monitors.setClickable(false);
                    associated_monitors.setCompoundDrawables(null, null, null, null);

                } else
                    associated_monitors.setText(getResources().getString(R.string.groupdetails_associated_monitors));
                sub_groups.setText(getResources().getString(R.string.groupdetails_subgrp));
            }
            // Each label shows the server's string with a percent sign added, with no rounding.
            display_percent.setText(availper + "%");
            unavailtxt.setText(unavailper + "%");
            scheduledtxt.setText(downper + "%");
            unmanagdtxt.setText(unmanagedper + "%");
            String msgstr = "";
            String[] healthmsgsplit = healthmsg.split("<br>");
            for (int j = 0; j < healthmsgsplit.length; j++) {
                msgstr += healthmsgsplit[j] + "\n";
            }
            // The health message is rendered as HTML in the web view, with font size 13, a fixed
            // font family and a light grey background.
            WebView health_txt = (WebView) findViewById(R.id.health_webview);
            WebSettings webSettings = health_txt.getSettings();
            webSettings.setDefaultFontSize(13);

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            webSettings.setFixedFontFamily("Roboto-Light");
            health_txt.loadDataWithBaseURL("", healthmsg, "text/html", "UTF-8", "");
            health_txt.setBackgroundColor(Color.parseColor("#f0f0f0"));

            // Only the exact values "up" and "down" pick the available or unavailable icon; any
            // other status, including an empty one, shows the unknown icon.
            if (avail.equals("up")) {
                avail_img.setBackgroundResource(R.drawable.ic_avail);
            } else if (avail.equals("down")) {
                avail_img.setBackgroundResource(R.drawable.ic_notavail);
            } else
                avail_img.setBackgroundResource(R.drawable.unknown);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds every view that the tasks and displayres write to, and sets the drawer listeners. It
     * must run before any task is started.
     */
    public void initialiseGroupDetailsView(String name) {
        sliding_drawer = (SlidingDrawer) findViewById(R.id.sliding_drawer);
        sliding_drawer_health = (SlidingDrawer) findViewById(R.id.sliding_drawer2);
        associated_monitors = (TextView) findViewById(R.id.associated_monitors_textview);
        sub_groups = (TextView) findViewById(R.id.sub_group_text);
        unmanagdtxt = (TextView) findViewById(R.id.unmanagedtxt);
        scheduledtxt = (TextView) findViewById(R.id.scheduledtxt);
        unavailtxt = (TextView) findViewById(R.id.unavailabletxt);
        group_name = (TextView) findViewById(R.id.groupname);
        group_type = (TextView) findViewById(R.id.grouptype);
        avail_img = (ImageView) findViewById(R.id.grp_avail_img);
        // The name from the intent is shown at once, before any request returns; the action bar
        // itself shows a fixed title.
        group_name.setText(name);
        getSupportActionBar().setTitle(getResources().getString(R.string.monitorgroupdetails));
        health_information = (TextView) findViewById(R.id.health_text);
        prog_bar = (ProgressBar) findViewById(R.id.progressBar);
        display_percent = (TextView) findViewById(R.id.percent_text);
        scroll = (ScrollView) findViewById(R.id.scroll);
        monitor_outages = (TextView) findViewById(R.id.monitor_outages_text);
        linearlayout = (LinearLayout) findViewById(R.id.grp_details_enclosing_layout);
        subgrp_outages = (TextView) findViewById(R.id.sub_grp_outages_text);
        expandableList = (PullToRefreshListView) findViewById(R.id.slider_list);
        // The inner list of the pull-to-refresh wrapper. Monitor adapters and the monitor click
        // listener are set on it directly.
        listView = expandableList.getRefreshableView();
        // A zero-line footer is added to the inner list, with isSelectable set to false.
        TextView view = new TextView(con);
        view.setLines(0);
        listView.addFooterView(view, null, false);
        // On opening, the scroll content fades to half opacity over 200 ms. setFillAfter keeps it
        // dimmed after the animation ends, until the close listener reverses it.
        sliding_drawer.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {
            public void onDrawerOpened() {
                final ScrollView sc = (ScrollView) findViewById(R.id.scroll);
                AlphaAnimation alpha = new AlphaAnimation(1.0F, 0.5F);
                alpha.setDuration(200);
                alpha.setFillAfter(true);
                alpha.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                    }
                });
                sc.startAnimation(alpha);
            }
        });
        // On closing, the dimming is reversed and the close button that opendraw made visible is
        // hidden again.
        sliding_drawer.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {
            public void onDrawerClosed() {
                final ScrollView sc = (ScrollView) findViewById(R.id.scroll);
                AlphaAnimation alpha = new AlphaAnimation(0.5F, 1.0F);
                alpha.setDuration(200);
                alpha.setFillAfter(true);
                alpha.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                    }
                });
                sc.startAnimation(alpha);
                Button b = (Button) findViewById(R.id.slider_close_button);
                b.setVisibility(View.GONE);
            }
        });

        // Same dimming as the main drawer, applied to the same scroll view.
        sliding_drawer_health.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {
            public void onDrawerOpened() {
                final ScrollView sc = (ScrollView) findViewById(R.id.scroll);
                AlphaAnimation alpha = new AlphaAnimation(1.0F, 0.5F);
                alpha.setDuration(200);
                alpha.setFillAfter(true);
                alpha.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                    }
                });
                sc.startAnimation(alpha);
            }
        });
        // Reverses the dimming and hides the health drawer's own close button.
        sliding_drawer_health.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {
            public void onDrawerClosed() {
                final ScrollView sc = (ScrollView) findViewById(R.id.scroll);
                AlphaAnimation alpha = new AlphaAnimation(0.5F, 1.0F);
                alpha.setDuration(200);
                alpha.setFillAfter(true);
                alpha.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                    }
                });
                sc.startAnimation(alpha);
                Button b = (Button) findViewById(R.id.slider_close_button2);
                b.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Second step of the load chain. It fetches the monitors for the group in position. On success
     * it builds the monitor adapter and then starts SubGroupsTask. A null result ends the chain
     * with a dialog and hides the progress bar.
     */
    private class GetAssociatedMonitorTask extends AsyncTask<String, Void, JSONObject> {
        String excep = "";

        /**
         * The urls argument is ignored. A ResponseFailureException message is kept in excep for
         * onPostExecute, so any other cause of a null result leads to the generic connection
         * message.
         */
        protected JSONObject doInBackground(String... urls) {
            JSONObject obj = null;
            try {
                obj = apmUtil.getAssociatedMonitors(position);
            } catch (ResponseFailureException e) {
                excep = e.getMessage();
            }
            return obj;
        }

        protected void onPostExecute(JSONObject jObj) {
            if (jObj == null) {
                if (!excep.equals(""))
                    APMUtil.INSTANCE.showdialog(excep, con);
                else
                    APMUtil.INSTANCE.showdialog(getResources().getString(R.string.connectexcep), con);
                prog_bar.setVisibility(View.GONE);
            } else {
                // If parsing fails, the adapter keeps its earlier value, which may be null, and
                // SubGroupsTask is still started.
                try {
                    ArrayList<JSONObject> list = jsonUtil.parsegroupresponse(jObj);
                    monitor_dataAdapter = new MonitorsAdapter(getBaseContext(), R.layout.monitors_list_info, list);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                SubGroupsTask subGroupsTask = new SubGroupsTask();
                subGroupsTask.execute();
            }
        }
    }

    /**
     * Started only by pulling on the monitor list. It does the same request as
     * GetAssociatedMonitorTask but replaces the list's adapter in place and does not start any
     * further task.
     */
    private class RefreshedAssociatedMonitorTask extends AsyncTask<String, Void, JSONObject> {
        String excep = "";

        protected JSONObject doInBackground(String... urls) {
            JSONObject obj = null;
            try {
                obj = apmUtil.getAssociatedMonitors(position);
            } catch (ResponseFailureException e) {
                excep = e.getMessage();
            }
            return obj;
        }

        protected void onPostExecute(JSONObject jObj) {
            // The refresh indicator is stopped first, so it ends on success, on failure and on
            // parse errors alike.
            expandableList.onRefreshComplete();
            if (jObj == null) {
                if (!excep.equals(""))
                    APMUtil.INSTANCE.showdialog(excep, con);
                else
                    APMUtil.INSTANCE.showdialog(getResources().getString(R.string.connectexcep), con);
            } else {
                try {
                    ArrayList<JSONObject> list = jsonUtil.parsegroupresponse(jObj);
                    monitor_dataAdapter = new MonitorsAdapter(getBaseContext(), R.layout.monitors_list_info, list);
                    listView.setAdapter(monitor_dataAdapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * First step of the load chain. It shows the progress bar, then fetches the group details by
     * the id passed to execute. On success it calls displayres and starts
     * GetAssociatedMonitorTask.
     */
    private class GroupDetailsTask extends AsyncTask<String, Void, JSONObject> {

        String excep = "";

        protected void onPreExecute() {
            prog_bar.setVisibility(View.VISIBLE);
        }

        protected JSONObject doInBackground(String... urls) {
            JSONObject obj = null;
            try {
                obj = apmUtil.getGroupDetails(urls[0]);
            } catch (ResponseFailureException e) {
                excep = e.getMessage();
            }
            return obj;
        }

        protected void onPostExecute(JSONObject jObj) {
            if (jObj == null) {
                if (!excep.equals(""))
                    APMUtil.INSTANCE.showdialog(excep, con);
                else
                    APMUtil.INSTANCE.showdialog(getResources().getString(R.string.connectexcep), con);
                prog_bar.setVisibility(View.GONE);
            } else {
                try {
                    // A non-empty "message" field in the first object is treated as an error from
                    // the server. It is shown as a dialog, and no further step is started.
                    JSONArray arr = jsonUtil.parseresponse(jObj);
                    String msg = arr.getJSONObject(0).optString("message");
                    if (msg.equals("")) {
                        displayres(arr);
                        GetAssociatedMonitorTask associatedMonitorTask = new GetAssociatedMonitorTask();
                        associatedMonitorTask.execute();
                    } else {
                        prog_bar.setVisibility(View.GONE);
                        APMUtil.INSTANCE.showdialog(msg, con);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    prog_bar.setVisibility(View.GONE);
                    APMUtil.INSTANCE.showdialog(getResources().getString(R.string.connectexcep), con);
                }
            }
        }
    }

    /**
     * Last step of the load chain; it hides the progress bar whether the request succeeds or
     * fails.
     */
    private class SubGroupsTask extends AsyncTask<String, Void, JSONObject> {

        String excep = "";

        @Override
        protected JSONObject doInBackground(String... params) {
            JSONObject obj = null;
            try {
                obj = apmUtil.getSubGrps(position);
            } catch (ResponseFailureException e) {
                excep = e.getMessage();
            }
            return obj;
        }

        protected void onPostExecute(JSONObject jObj) {
            if (jObj == null) {
                if (!excep.equals(""))
                    APMUtil.INSTANCE.showdialog(excep, con);
                else
                    APMUtil.INSTANCE.showdialog(getResources().getString(R.string.connectexcep), con);
                prog_bar.setVisibility(View.GONE);
            } else {
                prog_bar.setVisibility(View.GONE);
                // The enclosing details layout is made visible only here, after the sub group
                // response comes back without a null result.
                linearlayout.setVisibility(View.VISIBLE);
                try {
                    // Sub groups are parsed with a different parser from monitors. A parse failure
                    // leaves subgrp_dataAdapter unchanged, so the sub group drawer may open empty.
                    ArrayList<JSONObject> list = jsonUtil.parsegroupresponse2(jObj);
                    subgrp_dataAdapter = new SubgroupsAdapter(getApplicationContext(), R.layout.grps_list_info, list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
