/*
 * Lists child monitors from a list of JSON objects, one row per object showing its DISPLAYNAME.
 * The superclass receives no data, so count, item and id are answered from the held list. getView
 * reuses recycled rows through a holder kept as the row's tag.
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

public class ChildMonitorsAdapter extends ArrayAdapter {
    private ArrayList<JSONObject> jobjarray;
    private Context context;

    public ChildMonitorsAdapter(Context c, int textViewResourceId, ArrayList<JSONObject> objects) {
        super(c, textViewResourceId);
        // The list is not copied, so changes the caller makes to it appear here on the next read.
        jobjarray = objects;
        context = c;
    }

    class ViewHolder {
        TextView child_monitor_name;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder = null;

        // Only a new row needs inflating and a holder built; a recycled one brings its holder as
        // its tag.
        if (row == null) {
            LayoutInflater inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflator.inflate(R.layout.childmonitors, null);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        if (holder == null) {
            holder = new ViewHolder();
            holder.child_monitor_name = (TextView) row.findViewById(R.id.childname);
            row.setTag(holder);
        }

        JSONObject o = jobjarray.get(position);

        try {
            // optString yields an empty string when DISPLAYNAME is missing, so such a row shows
            // blank rather than a stale name.
            String name = o.optString("DISPLAYNAME");

            holder.child_monitor_name.setText(name);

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
        // Ids are positions, so they are not stable when the list changes.
        return position;
    }
}
