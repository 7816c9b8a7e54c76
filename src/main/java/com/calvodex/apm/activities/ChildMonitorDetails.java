/*
 * Lists the child monitors of a monitor and opens the attributes of one when it is tapped.
 * onCreate parses the "json" extra into obj and titles the toolbar with its DISPLAYNAME.
 * displayList builds rows from JSONUtil.getChildMonitorsList(obj). On a tap it passes the matching
 * CHILDMONITORINFO element as a JSON string to ChildAttributeDetails, which parses it the same
 * way. obj is read both when the rows are built and again on each tap.
 */
package com.calvodex.apm.activities;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calvodex.apm.R;
import com.calvodex.apm.adapters.ChildMonitorDetailsAdapter;
import com.calvodex.apm.utils.APMUtil;
import com.calvodex.apm.utils.JSONUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ChildMonitorDetails extends AppCompatActivity {

    ListView child_monitors_list;
    JSONObject obj;
    Menu theMenu;
    View emptyview;
    JSONUtil jsonUtil = JSONUtil.INSTANCE;
    APMUtil apmUtil = APMUtil.INSTANCE;

    private Toolbar mToolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.childmonitorlist);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        apmUtil.applyFontForToolbarTitle(this);
        getSupportActionBar().setTitle(R.string.childmonitordetails);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        child_monitors_list = (ListView)findViewById(R.id.child_list);
        emptyview = (View)findViewById(R.id.empty_View);
        Intent in = getIntent();
        String jsonobj=in.getStringExtra("json");
        try {
            obj = new JSONObject(jsonobj);
            String actionBarHeader = obj.optString("DISPLAYNAME");
            // optString gives an empty string for a missing key, so the resource title stays
            // unless DISPLAYNAME has text.
            if(actionBarHeader!=null && actionBarHeader.length()!=0) {
                getSupportActionBar().setTitle(actionBarHeader);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        displayList();
    }

    @Override
    public Intent getSupportParentActivityIntent() {
        // Treating up as back and returning null means no parent intent is started; the arrow
        // finishes this screen with the reverse slide.
        onBackPressed();
        return null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        theMenu=menu;
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }


    public void displayList() {
        ArrayList<JSONObject> list = jsonUtil.getChildMonitorsList(obj);
        ChildMonitorDetailsAdapter dataAdapter = new ChildMonitorDetailsAdapter(getBaseContext(), R.layout.childmonitordetails, list);
        child_monitors_list.setEmptyView(emptyview);
        child_monitors_list.setAdapter(dataAdapter);
        child_monitors_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

                // The local obj shadows the field, so the field is reached through
                // ChildMonitorDetails.this. The tapped row's position indexes CHILDMONITORINFO
                // directly, e.g. the third row sends element 2.
                JSONObject obj = ChildMonitorDetails.this.obj.optJSONArray("CHILDMONITORINFO").optJSONObject(position);
                String s = obj.toString();
                Intent in = new Intent();
                // The key is "json" because ChildAttributeDetails reads the same extra and parses
                // it into its own object.
                in.putExtra("json", s);
                in.setClass(getBaseContext(), ChildAttributeDetails.class);
                startActivity(in);
            }
        });
        dataAdapter.notifyDataSetChanged();
    }
}
