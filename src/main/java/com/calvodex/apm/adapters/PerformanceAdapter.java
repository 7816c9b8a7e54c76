/*
 * Shows one row per performance attribute from a list of JSON objects, with the display name in
 * one view and the value followed by its units in another. Row views are recycled, and each caches
 * its two TextViews in a ViewHolder stored as its tag.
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

public class PerformanceAdapter extends ArrayAdapter {

    private ArrayList<JSONObject> jobjarray;

    private Context context;

    public PerformanceAdapter(Context context, int textViewResourceId, ArrayList<JSONObject> jobjarray) {
        // The list is kept here and not handed to the superclass, so getCount and getItem are
        // overridden to read it.
        super(context, textViewResourceId);
        this.jobjarray = jobjarray;
        this.context = context;
    }

    public
    @Override
    View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        final View row;


        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.performance, null);
        } else {
            holder = (ViewHolder) convertView.getTag();
            row = convertView;
        }
        if (holder == null) {
            holder = new ViewHolder();

            holder.attribute_name = (TextView) row.findViewById(R.id.attrname);
            holder.attribute_value = (TextView) row.findViewById(R.id.attrvalue);
            row.setTag(holder);
        }

        final JSONObject jobj = jobjarray.get(position);

        try {
            // getString throws when DISPLAYNAME is missing. The catch prints the error, and a
            // recycled row keeps its previous text. Value and Units are optional and default to
            // empty strings.
            String attrname = jobj.getString("DISPLAYNAME");
            String attrvalue = jobj.optString("Value");
            String units = jobj.optString("Units");

            holder.attribute_name.setText(attrname);

            // For Value "42" and Units "ms", the row shows "42 ms". With no units there is a
            // trailing space.
            holder.attribute_value.setText(attrvalue + " " + units);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return row;
    }

    class ViewHolder {
        TextView attribute_name;
        TextView attribute_value;
    }

    @Override
    public int getCount() {
        return this.jobjarray.size();
    }

    @Override
    public Object getItem(int position) {
        return this.jobjarray.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
