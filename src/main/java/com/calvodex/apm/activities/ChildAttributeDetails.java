/*
 * Shows the child entries of one monitor as a list. onCreate parses the JSON string passed in the
 * "json" extra and uses its DISPLAYNAME as the toolbar title when it has text. displayList then
 * turns the parsed object into rows through JSONUtil.getChildList and PerformanceAdapter. Entering
 * slides in from the right, and toolbar up navigation goes through onBackPressed so both ways out
 * play the same reverse slide.
 */
package com.calvodex.apm.activities;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ListView;

import com.calvodex.apm.R;
import com.calvodex.apm.adapters.PerformanceAdapter;
import com.calvodex.apm.utils.APMUtil;
import com.calvodex.apm.utils.JSONUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ChildAttributeDetails extends AppCompatActivity {

    ListView child_attributes_list;
    JSONObject obj;
    Menu theMenu;
    View emptyview;
    JSONUtil jsonUtil = JSONUtil.INSTANCE;
    APMUtil apmUtil = APMUtil.INSTANCE;

    private Toolbar mToolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.childattlist);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        apmUtil.applyFontForToolbarTitle(this);
        getSupportActionBar().setTitle(R.string.childmonitordetails);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        child_attributes_list = (ListView)findViewById(R.id.child_list);
        emptyview = (View)findViewById(R.id.empty_View);
        Intent in = getIntent();
        String msg = in.getStringExtra("json");
        try {
            obj = new JSONObject(msg);
            String actionBarHeader = obj.optString("DISPLAYNAME");
            // optString returns an empty string for a missing key, so the length test keeps the
            // default resource title unless DISPLAYNAME has text.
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
        // Handling up as back and returning null leaves no parent intent to start, so the toolbar
        // arrow just finishes this screen with the reverse slide.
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
        ArrayList<JSONObject> list = jsonUtil.getChildList(obj);
        PerformanceAdapter dataAdapter = new PerformanceAdapter(getBaseContext(), R.layout.performance, list);
        // When the adapter has no rows, the list shows empty_View in its place.
        child_attributes_list.setEmptyView(emptyview);
        child_attributes_list.setAdapter(dataAdapter);
        dataAdapter.notifyDataSetChanged();
    }
}
