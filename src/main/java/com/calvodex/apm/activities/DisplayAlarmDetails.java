/*
 * Shows one alarm and lets the user clear, acknowledge or unacknowledge it. onCreate takes the id
 * from the "alarmid" extra and starts AlarmDetailsTask. That task fetches the alarm off the main
 * thread, fills the views, and stores the resource id, attribute id and pick flag that the later
 * operations send. clearalarm and pickalarm each run a task behind a blocking progress dialog, and
 * a response code of "4000" starts a fresh AlarmDetailsTask so the screen shows the new state.
 * Each task reports failure in a dialog, preferring the ResponseFailureException message over a
 * generic connection text.
 */
package com.calvodex.apm.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.calvodex.apm.R;
import com.calvodex.apm.utils.APIUtil;
import com.calvodex.apm.utils.APMUtil;
import com.calvodex.apm.utils.AppDelegate;
import com.calvodex.apm.utils.JSONUtil;
import com.calvodex.apm.utils.ResponseFailureException;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DisplayAlarmDetails extends AppCompatActivity {

    ProgressBar prog_bar;
    TextView alarm_name,alarm_status,alarm_technician,alarm_time,alarm_type;
    LinearLayout layout ;
    ImageView alarm_health_img;
    Button acknowledge_button;
    WebView alarm_details_webview;
    /**
     * intent_id is the alarm to fetch; alarm_id and attrid are filled only by a successful
     * AlarmDetailsTask and are what the clear, pick and unpick calls send.
     */
    String intent_id,alarm_id,attrid;
    MenuItem searchItem;
    Menu theMenu;
    APIUtil apiUtil = APIUtil.INSTANCE;
    JSONUtil jsonUtil = JSONUtil.INSTANCE;
    APMUtil apmUtil = APMUtil.INSTANCE;
    AppDelegate appIns = AppDelegate.appdelegateinstance;
    /**
     * Set in onCreate; the tasks use it as the context for their dialogs and toasts.
     */
    AppCompatActivity activity;
    /**
     * 1 when the loaded alarm has no technician, which selects the pick call; 0 otherwise, which
     * selects the unpick call.
     */
    int pick=0;
    private Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alarmdetails);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        apmUtil.applyFontForToolbarTitle(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.alarmdetails);
        Intent intent = getIntent();
        intent_id = intent.getStringExtra("alarmid");
        // Views must be bound before the task starts, because execute runs onPreExecute at once
        // and it shows prog_bar.
        initialiseAlarmView();
        // Must be assigned before the task is started, since its results are shown through this
        // reference.
        activity = this;
        getalarmdata();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        theMenu = menu;
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public Intent getSupportParentActivityIntent() {
        onBackPressed();
        return null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }


    public void getalarmdata() {
        AlarmDetailsTask task = new AlarmDetailsTask();
        task.execute();
    }

    /**
     * The View parameter fits the click-handler signature and is not read. With no connection only
     * a toast appears and no request is made.
     */
    public void clearalarm(View v){
        Boolean check = apmUtil.checkNetworkConnection();
        if (check){
            AlarmClearOperationsTask task = new AlarmClearOperationsTask();
            task.execute();
        }
        else
        {
            Toast.makeText(getBaseContext(),R.string.no_network,Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same network gate as clearalarm; whether pick or unpick runs is decided later from the pick
     * field.
     */
    public void pickalarm(View v){
        Boolean check = apmUtil.checkNetworkConnection();
        if (check){
            AlarmPickOperationsTask task = new AlarmPickOperationsTask();
            task.execute();
        }
        else
        {
            Toast.makeText(getBaseContext(),R.string.no_network,Toast.LENGTH_SHORT).show();
        }
    }

    private class AlarmDetailsTask extends AsyncTask<String,Void,JSONObject> {
        /**
         * check becomes 1 when there is no network, so onPostExecute can tell a skipped request
         * from a failed one. excep stays empty unless the request threw.
         */
        int check=0;
        String excep="";

        @Override
        protected void onPreExecute() {
            // Updating UI for the beginning of AsyncTask
            prog_bar.setVisibility(View.VISIBLE);
        }

        @SuppressWarnings("deprecation")
        @Override
        protected JSONObject doInBackground(String... urls) {
            JSONObject obj = null;
            if(apmUtil.checkNetworkConnection()) {

                try {
                    obj = apmUtil.getAlarmData(intent_id);

                } catch (ResponseFailureException e) {
                    excep=e.getMessage();
                }
            }
            else
                check=1;
            return obj;
        }

        protected void onPostExecute(JSONObject jObj)
        {
            // Three outcomes: a failed request shows a dialog with the exception message or the
            // generic connection text, no network shows a toast, and a result fills the views.
            if (jObj == null && check != 1) {
                if(!excep.equals(""))
                    apmUtil.showdialog(excep, activity);
                else
                    apmUtil.showdialog(getResources().getString(R.string.connectexcep), activity);
            } else if (jObj == null && check == 1) {

                Toast.makeText(activity, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                prog_bar.setVisibility(View.GONE);
            } else {
                try
                {

                    // Only the first element of the parsed response is shown. Any exception while
                    // filling the views is printed, and the progress bar is still hidden
                    // afterwards.
                    JSONObject o = jsonUtil.parseresponse(jObj).optJSONObject(0);
                    String name = o.optString("DISPLAYNAME");
                    String type = o.optString("TYPEDISPLAYNAME");
                    String status = o.optString("STATUS");
                    // Known statuses are matched case-insensitively and replaced by localized
                    // text; any other value is shown as received.
                    if("critical".equalsIgnoreCase(status))
                        status=getResources().getString(R.string.alarmType_critical);
                    else if("warning".equalsIgnoreCase(status))
                        status=getResources().getString(R.string.alarmType_warning);
                    else if("clear".equalsIgnoreCase(status))
                        status=getResources().getString(R.string.alarmType_clear);
                    long time = o.optLong("MODTIME");
                    String tech = o.optString("TECHNICIAN");
                    // A TECHNICIAN of "None" means nobody holds the alarm, so the button offers
                    // acknowledge and pick is set to 1 for the pick call. Otherwise the button
                    // offers unacknowledge.
                    if(tech.equals("None")){
                        acknowledge_button.setText(R.string.acknowledgealarm);
                        tech = getResources().getString(R.string.none);
                        pick=1;
                    }
                    else
                    {
                        pick=0;
                        acknowledge_button.setText(R.string.unacknowledgealarm);
                    }
                    int health = o.optInt("HEALTHSEVERITY");
                    String healthmsg = o.optString("MESSAGE");


                    // These ids are kept in fields for the clear, pick and unpick requests that
                    // follow.
                    alarm_id = o.optString("RESOURCEID");
                    attrid = o.optString("ATTRIBUTEID");

                    prog_bar.setVisibility(View.GONE);
                    layout.setVisibility(View.VISIBLE);
                    WebSettings webSettings = alarm_details_webview.getSettings();
                    webSettings.setDefaultFontSize(13);
                    alarm_details_webview.setWebChromeClient(new WebChromeClient() {
                        public void onProgressChanged(WebView view, int progress) {

                            // WebView progress runs from 0 to 100 while Activity.setProgress
                            // expects 0 to 10000, so 50 becomes 5000.
                            activity.setProgress(progress * 100);
                        }
                    });
                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                    webSettings.setFixedFontFamily("Roboto-Light");
                    // MESSAGE is rendered as HTML rather than plain text.
                    alarm_details_webview.loadDataWithBaseURL("", healthmsg, "text/html", "UTF-8", "");

                    SimpleDateFormat sdf = new SimpleDateFormat(getResources().getString(R.string.alarms_timeformat), Locale.getDefault());

                    // DateFormat.format accepts the Long as a Number of milliseconds since the
                    // epoch. A missing MODTIME reads as 0 through optLong.
                    String modtime = sdf.format(Long.valueOf(time));


                    alarm_name.setText(name);
                    // HEALTHSEVERITY 5 shows green and 4 shows the warning icon. Any other value,
                    // including a missing one read as 0, shows red.
                    if (health == 5) {
                        alarm_health_img.setImageResource(R.drawable.green);
                    } else if (health == 4) {
                        alarm_health_img.setImageResource(R.drawable.warning);
                    } else {
                        alarm_health_img.setImageResource(R.drawable.red);
                    }

                    alarm_type.setText(type);
                    alarm_status.setText(status);
                    alarm_time.setText(modtime);
                    alarm_technician.setText(tech);


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Reached on every branch, so the spinner is hidden once the task ends.
            prog_bar.setVisibility(View.GONE);
        }
    }

    public void initialiseAlarmView()
    {
        alarm_name = (TextView) findViewById(R.id.alarm_name);
        alarm_type = (TextView) findViewById(R.id.alarm_type_name);
        prog_bar = (ProgressBar) findViewById(R.id.prog_bar);
        layout = (LinearLayout) findViewById(R.id.alarmlayout);
        alarm_status = (TextView) findViewById(R.id.alarm_status_text);
        acknowledge_button = (Button) findViewById(R.id.ack_button);
        alarm_time = (TextView) findViewById(R.id.alarm_time_text);
        alarm_technician = (TextView) findViewById(R.id.alarm_tech_text);
        alarm_health_img = (ImageView) findViewById(R.id.alarm_status);
        alarm_details_webview = (WebView) findViewById(R.id.alarm_root_Cause);
    }

    private class AlarmClearOperationsTask extends AsyncTask<Void,Void,JSONObject> {
        ProgressDialog pd;
        String excep="";
        @Override
        protected void onPreExecute() {
            // The dark Holo theme constant exists from API 11, so older devices get the default
            // dialog.
            if (Build.VERSION.SDK_INT >= 11)
                pd = new ProgressDialog(activity, ProgressDialog.THEME_HOLO_DARK);
            else
                pd = new ProgressDialog(activity);
            pd.setTitle(getResources().getString(R.string.clearalarmdialog));
            pd.setMessage(getResources().getString(R.string.progressdialog_pleasewait));
            // The dialog is not cancelable, so the user cannot act again until the request
            // returns.
            pd.setCancelable(false);
            pd.setIndeterminate(true);
            pd.show();
        }

        @SuppressWarnings("deprecation")
        @Override
        protected JSONObject doInBackground(Void... params) {
            JSONObject obj = null;
            try {
                // Sends the ids stored by the last successful details load.
                obj = apmUtil.performClearAlarmOperation(alarm_id,attrid);

            } catch (ResponseFailureException e) {
                excep=e.getMessage();
            }
            return obj;
        }

        protected void onPostExecute(JSONObject jObj)
        {
            // The dialog is dismissed first, so the result dialog or toast is not hidden behind
            // it.
            if (pd != null && pd.isShowing())
            {
                pd.dismiss();
            }

            if (jObj == null ){
                if(!excep.equals(""))
                    apmUtil.showdialog(excep, activity);
                else
                    apmUtil.showdialog(getResources().getString(R.string.connectexcep), activity);
            }
            else
            {
                JSONArray array=jsonUtil.parseresponse(jObj);

                try {
                    // getJSONObject throws when the parsed array has no first element; that ends
                    // in the catch and nothing is shown.
                    String msg=array.getJSONObject(0).optString("message");
                    // Only response-code "4000" counts as success: its message is toasted and the
                    // details are reloaded. Any other code shows the message in a dialog.
                    if (!jObj.optString("response-code").equals("4000")) {
                        apmUtil.showdialog("" + msg, activity);
                    }
                    else{
                        Toast.makeText(activity,msg,Toast.LENGTH_SHORT).show();
                        AlarmDetailsTask task = new AlarmDetailsTask();
                        task.execute();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private class AlarmPickOperationsTask extends AsyncTask<Void,Void,JSONObject> {
        ProgressDialog pd;
        String excep="";
        @Override
        protected void onPreExecute() {
            if (Build.VERSION.SDK_INT >= 11)
                pd = new ProgressDialog(activity, ProgressDialog.THEME_HOLO_DARK);
            else
                pd = new ProgressDialog(activity);
            // The title follows the current button label, so it names the action the user tapped.
            if(acknowledge_button.getText().toString().equals(getResources().getString(R.string.acknowledgealarm)))
                pd.setTitle(getResources().getString(R.string.acknowledgealarmdialog));
            else
                pd.setTitle(getResources().getString(R.string.unacknowledgealarmdialog));
            pd.setMessage(getResources().getString(R.string.progressdialog_pleasewait));
            pd.setCancelable(false);
            pd.setIndeterminate(true);
            pd.show();
        }

        @SuppressWarnings("deprecation")
        @Override
        protected JSONObject doInBackground(Void... params) {
            JSONObject obj = null;
            try {
                // pick is only ever set to 0 or 1, so exactly one of these two calls runs.
                if(pick==1)
                    obj = apmUtil.performPickAlarmOperation(alarm_id,attrid);
                if(pick==0)
                    obj = apmUtil.performUnPickAlarmOperation(alarm_id,attrid);

            } catch (ResponseFailureException e) {
                excep=e.getMessage();
            }
            return obj;
        }

        protected void onPostExecute(JSONObject jObj)
        {
            if (pd != null && pd.isShowing())
            {
                pd.dismiss();
            }

            if (jObj == null ){
                if(!excep.equals(""))
                    apmUtil.showdialog(excep, activity);
                else
                    apmUtil.showdialog(getResources().getString(R.string.connectexcep), activity);
            }
            else
            {
                JSONArray array=jsonUtil.parseresponse(jObj);

                try {
                    String msg = array.getJSONObject(0).optString("message");
                    // As with clearing, only "4000" is success; other codes show the server
                    // message in a dialog.
                    if (!jObj.optString("response-code").equals("4000")){
                        apmUtil.showdialog("" + msg, activity);
                    }
                    else{
                        Toast.makeText(activity,msg,Toast.LENGTH_SHORT).show();
                        AlarmDetailsTask task = new AlarmDetailsTask();
                        task.execute();
                        // The label is flipped right away, and the reload started just above sets
                        // it again from TECHNICIAN when it finishes.
                        if(acknowledge_button.getText().toString().equals(getResources().getString(R.string.acknowledgealarm)))
                            acknowledge_button.setText(getResources().getString(R.string.unacknowledgealarm));
                        else
                            acknowledge_button.setText(getResources().getString(R.string.acknowledgealarm));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
