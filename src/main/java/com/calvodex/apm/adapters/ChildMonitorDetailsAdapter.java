/*
 * Lists child monitor entries from a list of JSON objects, showing each one's DISPLAYNAME in a
 * single text view. Count and items are read from the held list because the superclass receives no
 * data, and getView reuses rows through a holder stored as the row's tag.
 */
package com.calvodex.apm.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.calvodex.apm.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class ChildMonitorDetailsAdapter extends ArrayAdapter {
    private ArrayList<JSONObject> jobjarray;
    private Context context;

    public ChildMonitorDetailsAdapter(Context c, int textViewResourceId, ArrayList<JSONObject> objects) {
        // The list is kept by reference, so getCount and getItem follow the caller's list as it is
        // at each call.
        super(c, textViewResourceId);
        jobjarray = objects;
        context = c;
    }

    class ViewHolder {
        TextView child_monitor_detail_name;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder = null;

        // Only a freshly inflated row lacks a holder tag and needs the lookup below.
        if (row == null) {
            LayoutInflater inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflator.inflate(R.layout.childmonitordetails, null);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        if (holder == null) {
            holder = new ViewHolder();
            holder.child_monitor_detail_name = (TextView) row.findViewById(R.id.child_monitor_text);
            row.setTag(holder);
        }

        JSONObject o = jobjarray.get(position);

        try {
            // getString throws JSONException when DISPLAYNAME is missing; it is printed, and a
            // recycled row keeps the name it showed before.
            String name = o.getString("DISPLAYNAME");

            holder.child_monitor_detail_name.setText(name);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

       return row;
    }

    @Override
    public int getCount() {
        return jobjarray.size();
    }

    @Override
    public Object getItem(int position) {
        return jobjarray.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, not stable across list changes.
        return position;
    }
}
