/*
 * Lists outages from a database cursor, with rows grouped under sticky headers. Each row shows the
 * monitor name, the time of its modtime and how long ago that was, plus an icon whose drawable is
 * chosen from the file name in imgpath. Each header shows the date part of a row's modtime after a
 * "since" label. Grouping comes from the cursor's headerid column. The cursor must supply the
 * name, _id, imgpath, modtime and headerid columns.
 */
package com.calvodex.apm.adapters;

import android.content.Context;
import android.database.Cursor;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvodex.apm.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class OutagesAdapter extends StickyListHeadersCursorAdapter {
    int layoutId;
    static String day = "";
    private Context context;

    public OutagesAdapter(Context context, Cursor c) {
        super(context, c);
        this.layoutId = R.layout.outages_info;
        this.context = context;
    }

    /**
     * These calls detach and reattach the base adapter's inherited observers on the current
     * cursor, so they must alternate. Android's Observable throws if an observer is registered
     * twice or removed when it is not registered.
     */
    public void disableObservers() {
        getCursor().unregisterContentObserver(mChangeObserver);
        getCursor().unregisterDataSetObserver(mDataSetObserver);
    }

    public void enableObservers() {
        getCursor().registerContentObserver(mChangeObserver);
        getCursor().registerDataSetObserver(mDataSetObserver);
    }

    /**
     * Delegates to changeCursor from the base adapter. Unlike disableObservers, it replaces the
     * cursor itself.
     */
    public void setNewCursor(Cursor cur) {
        super.changeCursor(cur);
    }

    @Override
    public void bindView(final View view, Context ctx, Cursor cur) {
        // Views from newView already carry a holder. The null check covers any view that reaches
        // bindView without one.
        ViewHolder holder = (ViewHolder) view.getTag();
        if (holder == null) {
            holder = initHolder(view);
        }
        // The catch is empty. A failure, such as a missing column or a null imgpath, stops binding
        // at that step without any log, and the recycled row keeps its earlier values in the
        // remaining views.
        try {
            String name = cur.getString(cur.getColumnIndex("name"));
            String id = cur.getString(cur.getColumnIndex("_id"));
            String img = cur.getString(cur.getColumnIndex("imgpath"));
            long timelong = cur.getLong(cur.getColumnIndex("modtime"));

            // Only the time of day of modtime is shown here, using the device's time format. The
            // elapsed time goes in the separate timesince view.
            final String s = DateUtils.formatDateTime(context, timelong, DateUtils.FORMAT_SHOW_TIME);


            String[] splitimg = img.split("/");
            String[] splitimgname = splitimg[splitimg.length - 1].split("\\.");

            Date date = new Date();
            long millisecond = date.getTime();
            // The difference in milliseconds is broken into whole days plus hour, minute and
            // second remainders. For example, 93,784,000 ms gives 1 day, 2 hours, 3 minutes and 4
            // seconds.
            long diff = millisecond - timelong;
            long sec = (diff / 1000) % 60;
            long min = (diff / (60 * 1000)) % 60;
            long hour = (diff / (60 * 60 * 1000)) % 24;
            long days = (diff / (24 * 60 * 60 * 1000));

            holder.outages_monitor_name.setText(name);
            view.setTag(R.id.out_id, id);
            view.setTag(R.id.gname, name);

            holder.outages_monitor_time.setText(s);
            holder.outages_monitor_timesince.setText(days + " " + context.getResources().getString(R.string.outageslist_days) + " " + hour + " " + context.getResources().getString(R.string.outageshr) + " " + context.getResources().getString(R.string.outageslist_and) + " " + min + " " + context.getResources().getString(R.string.outagesmin));
            // Each later check overwrites the text set before it. Under a day, the text drops the
            // days; under an hour, only minutes remain; under a minute, only seconds are shown.
            if (days == 0) {
                holder.outages_monitor_timesince.setText(hour + " " + context.getResources().getString(R.string.outageshr) +
                        " " + context.getResources().getString(R.string.outageslist_and) + " " + min + " " + context.getResources().getString(R.string.outagesmin) + " ");
            }
            if (days == 0 && hour == 0) {
                holder.outages_monitor_timesince.setText(min +
                        " " + context.getResources().getString(R.string.outagesmin) + " ");
            }
            if (days == 0 && hour == 0 & min == 0) {
                holder.outages_monitor_timesince.setText(sec +
                        " " + context.getResources().getString(R.string.outagessecs) + " ");
            }


            int img_resID;
            String imagename;
            // The icon lookup uses the same rule as the other adapters: take the file name before
            // its first dot, lowercase it and cut it at '-'. An id of 0 falls back to the generic
            // monitor icon.
            splitimgname[0] = splitimgname[0].toLowerCase(Locale.getDefault());
            if (splitimgname[0].contains("-")) {
                imagename = splitimgname[0].split("\\-")[0];
                img_resID = context.getResources().getIdentifier(imagename, "drawable",
                        context.getPackageName());
            } else {
                img_resID = context.getResources().getIdentifier(splitimgname[0], "drawable",
                        context.getPackageName());
            }
            holder.outages_monitor_img.setTag(img_resID);

            holder.outages_monitor_img.setImageResource(img_resID);
            if (img_resID == 0) {
                holder.outages_monitor_img.setTag(R.drawable.monitor_icon);
                holder.outages_monitor_img.setImageResource(R.drawable.monitor_icon);
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public View newView(Context ctx, Cursor cursor, ViewGroup parent) {
        // The view is inflated with the context stored at construction, not the ctx argument.
        LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = vi.inflate(layoutId, null);
        initHolder(view);
        return view;
    }

    /**
     * The holder is stored as the view's tag so that bindView can find it on recycled views.
     */
    private ViewHolder initHolder(View convertView) {
        ViewHolder holder = new ViewHolder();
        holder.outages_monitor_name = (TextView) convertView.findViewById(R.id.outages_name);
        holder.outages_monitor_time = (TextView) convertView.findViewById(R.id.outages_duration);
        holder.outages_monitor_timesince = (TextView) convertView.findViewById(R.id.outages_time);
        holder.outages_monitor_img = (ImageView) convertView.findViewById(R.id.monitor_img);
        convertView.setTag(holder);
        return holder;
    }

    class ViewHolder {
        TextView outages_monitor_name;
        TextView outages_monitor_time;
        ImageView outages_monitor_img;
        TextView outages_monitor_timesince;
    }

    private headerViewHolder initHolder1(View convertView) {
        headerViewHolder holder = new headerViewHolder();
        holder.outages_header_text = (TextView) convertView.findViewById(R.id.text);
        convertView.setTag(holder);
        return holder;
    }


    class headerViewHolder {
        TextView outages_header_text;
    }

    @Override
    protected View newHeaderView(Context context, Cursor cursor) {
        final View view;

        LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = vi.inflate(R.layout.header, null);
        initHolder1(view);
        return view;
    }

    @Override
    protected void bindHeaderView(View view, Context context, Cursor cur) {
        headerViewHolder holder = (headerViewHolder) view.getTag();
        if (holder == null) {
            holder = initHolder1(view);
        }
        Long timelong = cur.getLong(cur.getColumnIndex("modtime"));
        // modtime is formatted with the pattern from the alarms_timeformat string. The header
        // keeps only the text before the first comma, so the result depends on where that pattern
        // puts its comma.
        SimpleDateFormat sdf = new SimpleDateFormat(
                context.getResources().getString(R.string.alarms_timeformat),
                Locale.getDefault());
        String string = sdf.format(timelong);
        String[] getstring = string.split(",");
        String headerText = getstring[0];
        holder.outages_header_text.setText(context.getResources().getString(R.string.since) + " " + headerText);
    }

    @Override
    protected long getHeaderId(Context context, Cursor cur) {
        // The header id is read straight from the headerid column, so how rows are grouped is
        // decided by the query that built the cursor.
        long mTag = cur.getLong(cur.getColumnIndex("headerid"));
        return mTag;
    }
}
