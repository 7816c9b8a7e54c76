/*
 * Lists monitors from a list of JSON objects, one row per object, showing the display name, a
 * health icon and an icon whose resource id comes from the object itself. The superclass is built
 * without the data, so count, item and id are all answered from the held list. getView inflates a
 * row or reuses one and binds it through a holder kept as the row's tag.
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

import org.json.JSONObject;

public class AssociatedMonitorsAdapter extends ArrayAdapter {
    private ArrayList<JSONObject> jobjarray;
    private Context context;

    public AssociatedMonitorsAdapter(Context c, int textViewResourceId, ArrayList<JSONObject> objects) {
        // ArrayAdapter gets no objects; the list is held here uncopied, so later changes to it
        // show once the list view rebinds.
        super(c, textViewResourceId);
        jobjarray = objects;
        context = c;
    }

    class ViewHolder {
        TextView monitor_name;
        ImageView monitor_health_img;
        ImageView monitor_img;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder = null;

        // A freshly inflated row has no holder; a recycled row brings its holder as its tag, and
        // only a missing one triggers the findViewById lookups.
        if (row == null) {
            LayoutInflater inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflator.inflate(R.layout.monitor_list_layout, null);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        if (holder == null) {
            holder = new ViewHolder();
            holder.monitor_name = (TextView) row.findViewById(R.id.mon_name);
            holder.monitor_health_img = (ImageView)row.findViewById(R.id.mon_health_img);
            holder.monitor_img = (ImageView)row.findViewById(R.id.mon_img);
            row.setTag(holder);
        }

        JSONObject o = jobjarray.get(position);

        try {
            String name = o.optString("DISPLAYNAME");
            String resource_id = o.optString("RESOURCEID");
            // imgid must already be a drawable resource id; optInt gives 0 when the key is
            // missing, as it does for HEALTHSEVERITY below.
            int img_id = o.optInt("imgid");

            int health = o.optInt("HEALTHSEVERITY",0);

            holder.monitor_name.setText(name);

            // The row also carries the monitor's RESOURCEID and name under separate tag keys,
            // alongside the holder tag.
            row.setTag(R.id.monitors_id,resource_id);
            row.setTag(R.id.gname, name);

            // Codes 1, 4 and 5 pick red, warning and green; any other value, including the default
            // 0, shows unknown.
            if (health == 1) {
                holder.monitor_health_img.setImageResource(R.drawable.red);
            } else if (health == 4) {
                holder.monitor_health_img.setImageResource(R.drawable.warning);
            } else if (health == 5) {
                holder.monitor_health_img.setImageResource(R.drawable.green);
            } else {
                holder.monitor_health_img.setImageResource(R.drawable.unknown);
            }

            holder.monitor_img.setImageResource(img_id);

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
        // Ids are positions, so they change whenever items are inserted or removed ahead of a row.
        return position;
    }
}
