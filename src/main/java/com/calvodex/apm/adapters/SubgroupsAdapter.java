/*
 * Shows subgroups as list rows built from JSON objects: name, today's availability percentage as
 * text and as a two-part bar 150 dp wide, and a health icon chosen by severity code. Row views are
 * reused through a ViewHolder tag. Each bound row is also tagged with its resource id and display
 * name under R.id.subgrp_id and R.id.gname, so code holding the view can tell which subgroup it
 * shows.
 */
package com.calvodex.apm.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvodex.apm.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class SubgroupsAdapter extends ArrayAdapter {

    private ArrayList<JSONObject> jobjarray;
    private Context context;

    public SubgroupsAdapter(Context context, int resource,
                         ArrayList<JSONObject> jobjarray) {
        // The list is not passed to ArrayAdapter; getCount and getItem are overridden to read
        // jobjarray instead.
        super(context, resource);

        this.jobjarray = jobjarray;
        this.context = context;
    }

    //return view from ViewHolder (viewholder pattern)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;


        if (convertView == null) {


            LayoutInflater itemInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = itemInflater.inflate(R.layout.subgrp_layout, null);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        if(holder == null) {



            holder = new ViewHolder();


            holder.subgrp_name = (TextView) convertView.findViewById(R.id.grp_name);
            holder.subgrp_outages_text_hide = (TextView) convertView.findViewById(R.id.outages);
            holder.subgrp_uptime = (TextView) convertView.findViewById(R.id.uptime_percent);
            holder.subgrp_outages_hide = (TextView) convertView.findViewById(R.id.outages_text);

            holder.subgrp_uptimebar_1 = (TextView) convertView.findViewById(R.id.uptime_text1);
            holder.subgrp_uptimebar_2 = (TextView) convertView.findViewById(R.id.uptime_text2);

            holder.subgroup_health_img = (ImageView) convertView.findViewById(R.id.grp_img);

            convertView.setTag(holder);
        }


        // The fields are read with opt* methods, so a missing key gives "" or 0 instead of
        // throwing.
        final JSONObject obj = jobjarray.get(position);


        try {
            String dis=obj.optString("DISPLAYNAME");
            Integer uptime=obj.optInt("TODAYAVAILPERCENT");
            int sevarity=obj.optInt("HEALTHSEVERITY");
            String resid=obj.optString("RESOURCEID");
            holder.subgrp_name.setText(dis);
            // The outage views are hidden on every bind, including recycled rows.
            holder.subgrp_outages_text_hide.setVisibility(View.GONE);
            holder.subgrp_outages_hide.setVisibility(View.GONE);
            // A keyed tag, so the ViewHolder stored under the default tag is left in place.
            convertView.setTag(R.id.subgrp_id,resid);

            // uptime bar spans 150dp in total
            int  uptime1=((uptime*150)/100);


            // dp to pixels: multiply by density, then add 0.5 so the int cast rounds. Example:
            // uptime 73 gives 73*150/100 = 109 dp (integer division); at density 2.0 the green
            // part is (int)218.5 = 218 px and the gray part is (int)(41*2+0.5) = 82 px.
            float scale = context.getResources().getDisplayMetrics().density;

            int up_bar1 = (int) (uptime1 * scale + 0.5f);


            // The gray part takes the rest of the 150 dp, so together the two parts always span
            // the full bar.
            int up_bar2 = (int) ((150 - uptime1) * scale + 0.5f);



            holder.subgrp_uptime.setText(uptime.toString()+"%");
            holder.subgrp_uptimebar_1.setWidth(up_bar1);
            holder.subgrp_uptimebar_2.setWidth(up_bar2);

            holder.subgrp_uptimebar_1.setBackgroundColor(Color.parseColor("#89C35C"));
            holder.subgrp_uptimebar_2.setBackgroundColor(Color.GRAY);


            // Severity codes map to icons: 5 green, 1 red, 4 warning; any other value, including 0
            // from a missing key, shows unknown.
            if(sevarity==5) {
                holder.subgroup_health_img.setImageResource(R.drawable.green);
            }

            else if(sevarity==1)
            {
                holder.subgroup_health_img.setImageResource(R.drawable.red);
            }
            else if(sevarity==4)
            {
                holder.subgroup_health_img.setImageResource(R.drawable.warning);
            }


            else
            {
                holder.subgroup_health_img.setImageResource(R.drawable.unknown);
            }
            convertView.setTag(R.id.gname, dis);
        } catch (Exception e) {
            // Any exception while binding is only logged, and the row is returned with whatever
            // fields were set before it.
            e.printStackTrace();
        }


        return convertView;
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
        // The row id is just the position.
        return position;
    }

    /**
     * Holds a row's views, looked up once per inflated row and reused through the view's tag.
     */
    class ViewHolder {
        TextView subgrp_name;
        TextView subgrp_outages_text_hide;
        TextView subgrp_uptime;
        TextView subgrp_outages_hide;
        ImageView subgroup_health_img;

        TextView subgrp_uptimebar_1;
        TextView subgrp_uptimebar_2;

        TextView txt3;
    }
}
