/*
 * Shows search results from a list of JSON objects, one row each, with the result name, a health
 * icon and a monitor icon chosen from the image path. The keys are mixed case, unlike the monitor
 * list's upper-case ones. Row views are recycled with a cached ViewHolder. The resource id,
 * subgroup and name are stored as keyed tags on each row view.
 */
package com.calvodex.apm.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvodex.apm.R;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;

public class SearchResultsAdapter extends ArrayAdapter {

    private ArrayList<JSONObject> jobjarray;

    private Context context;

    public SearchResultsAdapter(Context context, int textViewResourceId, ArrayList<JSONObject> jobjarray) {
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
            row = inflater.inflate(R.layout.monitor_list_layout, null);
        } else {
            holder = (ViewHolder) convertView.getTag();
            row = convertView;
        }
        if (holder == null) {
            holder = new ViewHolder();

            holder.search_result_name = (TextView) row.findViewById(R.id.mon_name);
            holder.search_result_healthimg = (ImageView) row.findViewById(R.id.mon_health_img);
            holder.search_result_img = (ImageView) row.findViewById(R.id.mon_img);
            row.setTag(holder);
        }

        final JSONObject jobj = jobjarray.get(position);

        try {
            String name = jobj.optString("DisplayName");
            // ResourceId and ImagePath are read with getString, which throws if either is missing.
            // The catch prints the error, leaving the name and icons from any earlier binding of
            // this recycled row.
            String id = jobj.getString("ResourceId");
            String imgpath = jobj.getString("ImagePath");
            String[] splitimg = imgpath.split("/");

            // This takes the third '/'-separated segment, not the last one. For
            // "/images/Apache-Server.gif" the split gives "", "images" and "Apache-Server.gif", so
            // index 2 is the file name. A path with fewer segments throws inside the try.
            String[] splitimgname = splitimg[2].split("\\.");

            String type = jobj.optString("SubGroup");
            // A missing HealthSeverity defaults to 0, which falls through to the unknown icon
            // below.
            int availability = jobj.optInt("HealthSeverity",0);

            holder.search_result_name.setText(name);

            // The row carries its resource id, subgroup type and display name as keyed tags,
            // alongside the holder stored under the unkeyed tag.
            row.setTag(R.id.search_id, id);
            row.setTag(R.id.search_type, type);
            row.setTag(R.id.gname, name);
            // Severity 1 selects the red drawable, 5 the green one and 4 the warning one. Every
            // other value shows the unknown icon.
            if (availability == 1) {
                holder.search_result_healthimg.setImageResource(R.drawable.red);

            } else if (availability == 5) {
                holder.search_result_healthimg.setImageResource(R.drawable.green);
            } else if (availability == 4) {
                holder.search_result_healthimg.setImageResource(R.drawable.warning);
            } else {
                holder.search_result_healthimg.setImageResource(R.drawable.unknown);
            }

            // Drawable names cannot contain '-', so only the part before it is looked up
            int img_resID;
            String imagename;
            splitimgname[0] = splitimgname[0].toLowerCase(Locale.getDefault());
            if (splitimgname[0].contains("-")) {
                imagename = splitimgname[0].split("\\-")[0];
                img_resID = context.getResources().getIdentifier(imagename, "drawable",
                        context.getPackageName());
            } else {
                img_resID = context.getResources().getIdentifier(splitimgname[0], "drawable",
                        context.getPackageName());
            }

            holder.search_result_img.setTag(img_resID);

            holder.search_result_img.setImageResource(img_resID);

            // getIdentifier returns 0 when no drawable matches the derived name. The generic
            // monitor icon then becomes both the image and the tag.
            if (img_resID == 0) {
                holder.search_result_img.setTag(R.drawable.monitor_icon);
                holder.search_result_img.setImageResource(R.drawable.monitor_icon);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return row;
    }

    class ViewHolder {
        TextView search_result_name;
        ImageView search_result_img;
        ImageView search_result_healthimg;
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
