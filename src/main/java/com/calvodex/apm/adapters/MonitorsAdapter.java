/*
 * Shows one row per monitor from a list of JSON objects, each with a name, a type, a health icon,
 * today's availability percentage with a two-part bar, and a monitor icon. The icon's drawable is
 * chosen from the file name in the object's image path. getView recycles row views and caches
 * their child views in a ViewHolder stored as the row's tag. The count and items come from the
 * list passed to the constructor, which is kept by reference.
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
import java.util.Locale;

import org.json.JSONObject;

public class MonitorsAdapter extends ArrayAdapter {

    private ArrayList<JSONObject> jobjarray;

    private Context context;

    public MonitorsAdapter(Context context, int textViewResourceId, ArrayList<JSONObject> jobjarray) {
        // The list is not passed to the superclass, so ArrayAdapter's own storage stays empty.
        // That is why getCount and getItem are overridden to read jobjarray. getView inflates its
        // own layout, so textViewResourceId plays no part in the rows built here.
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
            row = inflater.inflate(R.layout.monitors_list_info_grp, null);
        } else {
            holder = (ViewHolder) convertView.getTag();
            row = convertView;
        }
        // holder is null both for a freshly inflated row and for a recycled row without a holder
        // tag. Either way the child views are looked up once and cached on that row view.
        if (holder == null) {
            holder = new ViewHolder();

            holder.monitor_name = (TextView) row.findViewById(R.id.list_item_name);

            holder.display_percent = (TextView) row.findViewById(R.id.uptime_percent);
            holder.monitor_type = (TextView) row.findViewById(R.id.type);

            holder.uptime_bar_1 = (TextView) row.findViewById(R.id.uptime_text1);
            holder.uptime_bar_2 = (TextView) row.findViewById(R.id.uptime_text2);

            holder.monitor_img = (ImageView) row.findViewById(R.id.mon_img);
            holder.healthimg = (ImageView) row.findViewById(R.id.health_img);
            row.setTag(holder);
        }

        final JSONObject o = jobjarray.get(position);
        // All binding runs inside one try. An exception stops binding at that step and is printed,
        // and the remaining views keep whatever a previous binding of this recycled row left in
        // them.
        try {
            Integer dp1;
            Integer dp2;
            String name = o.optString("DISPLAYNAME");
            String imgpath = o.optString("IMAGEPATH");

            Integer uptime = o.optInt("TODAYAVAILPERCENT");
            final String id = o.optString("RESOURCEID");
            String type = o.optString("TYPE");
            int health = o.optInt("HEALTHSEVERITY");

            // HEALTHSEVERITY 5 selects the green drawable, 4 the warning drawable and 1 the red
            // one. Any other value, including the 0 that optInt returns when the key is missing,
            // shows the unknown icon.
            if (health == 5) {

                holder.healthimg.setImageResource(R.drawable.green);
            } else if (health == 4) {
                holder.healthimg.setImageResource(R.drawable.warning);

            } else if (health == 1) {
                holder.healthimg.setImageResource(R.drawable.red);

            } else {
                holder.healthimg.setImageResource(R.drawable.unknown);
            }

            holder.monitor_name.setText(name);
            // The bar is 150 dp wide in total and is split by uptime in integer arithmetic. For
            // uptime 73, r = 10950 / 100 = 109, so the bars get 109 and 41 dp; at density 2.0
            // these become 218 and 82 pixels. A missing percentage gives 0, which leaves the whole
            // bar gray.
            final int r = uptime * 150 / 100;
            final float scale = context.getResources().getDisplayMetrics().density;
            dp1 = (int) (r + 0.5f);
            dp2 = (int) (150 - r + 0.5f);
            dp1 = (int) (dp1 * scale);
            dp2 = (int) (dp2 * scale);
            holder.display_percent.setText(uptime.toString() + "%");
            holder.uptime_bar_1.setWidth(dp1);
            holder.uptime_bar_2.setWidth(dp2);
            holder.uptime_bar_1.setBackgroundColor(Color.parseColor("#89C35C"));
            holder.uptime_bar_2.setBackgroundColor(Color.GRAY);
            // These keyed tags store the resource id and display name on the row view itself, next
            // to the holder stored under the unkeyed tag.
            row.setTag(R.id.monitors_id, id);
            row.setTag(R.id.gname, name);
            holder.monitor_type.setText(type);
            // The drawable name is the last path segment up to its first dot, lowercased and cut
            // at the first '-'. For example, "/images/Apache-Server.gif" becomes "apache".
            final String[] splitimg = imgpath.split("/");
            String[] splitimgname = splitimg[splitimg.length - 1].split("\\.");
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
            holder.monitor_img.setTag(img_resID);

            holder.monitor_img.setImageResource(img_resID);

            // getIdentifier returns 0 when no drawable has that name. In that case the generic
            // monitor icon replaces it, both as the image and as the tag.
            if (img_resID == 0) {
                holder.monitor_img.setTag(R.drawable.monitor_icon);
                holder.monitor_img.setImageResource(R.drawable.monitor_icon);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return row;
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
        // Ids are just positions, so they change whenever the list is reordered.
        return position;
    }

    class ViewHolder {
        TextView monitor_name;
        TextView display_percent;
        TextView monitor_type;
        ImageView monitor_img;
        TextView uptime_bar_1;
        TextView uptime_bar_2;
        ImageView healthimg;
    }
}
