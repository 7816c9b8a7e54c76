/*
 * Shows alarm rows from a cursor in a sticky-header list, with headers keyed by the cursor's
 * headerid column and labelled from its modtime. newView and newHeaderView inflate layouts and tag
 * them with view holders, which bindView and bindHeaderView reuse to fill in name, time, message
 * and an icon resolved from the row's imgpath. disableObservers and enableObservers detach the
 * adapter from the current cursor's change notifications and attach it again.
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
import java.util.Locale;

public class AlarmsAdapter extends StickyListHeadersCursorAdapter {

    private Context context;
    int layoutId = R.layout.alarms_list_info;
    static String day = "";

    public AlarmsAdapter(Context context, Cursor c) {
        super(context, c);
        this.context = context;
    }

    /**
     * Android's observables throw IllegalStateException when an observer is unregistered twice or
     * registered twice, so this and enableObservers must be called in turn.
     */
    public void disableObservers() {
        getCursor().unregisterContentObserver(mChangeObserver);
        getCursor().unregisterDataSetObserver(mDataSetObserver);
    }

    public void enableObservers() {
        getCursor().registerContentObserver(mChangeObserver);
        getCursor().registerDataSetObserver(mDataSetObserver);
    }

    @Override
    protected View newHeaderView(Context context, Cursor cursor) {
        LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = vi.inflate(R.layout.header, null);
        // set up the ViewHolder
        initHolder1(view);
        return view;
    }

    @Override
    protected void bindHeaderView(View view, Context context, Cursor cursor) {
        // many Views-based Adapters postpone the creation of the ViewHolder by checking if convertView is null
        HeaderViewHolder holder = (HeaderViewHolder) view.getTag();
        if (holder == null) {
            holder = initHolder1(view);
        }

        // The header is written only when modtime's string form is non-empty; otherwise the label
        // keeps whatever text the reused view last held.
        if (!(cursor.getString(cursor.getColumnIndex("modtime")).equals(""))) {
            long timelong = cursor.getLong(cursor.getColumnIndex("modtime"));
            SimpleDateFormat sdf = new SimpleDateFormat(context.getResources().getString(R.string.alarms_timeformat), Locale.getDefault());
            // The long is formatted as a millisecond timestamp with the resource's pattern, and
            // only the text before the first comma is kept, so a pattern with a time part after a
            // comma yields a header without the time.
            String headerText = sdf.format(timelong).split(",")[0];

            holder.alarm_header_text.setText(headerText);

        }
    }

    @Override
    protected long getHeaderId(Context context, Cursor cursor) {
        // Header identity comes from the headerid column rather than modtime, so the query decides
        // which rows fall under one header.
        return cursor.getLong(cursor.getColumnIndex("headerid"));
    }

    @Override
    public void bindView(View view, Context viewContext, Cursor cursor) {

        // many Views-based Adapters postpone the creation of the ViewHolder by checking if convertView is null
        ViewHolder holder = (ViewHolder) view.getTag();
        if (holder == null) {
            holder = initHolder(view);
        }
        try {
            String name = cursor.getString(cursor.getColumnIndex("name"));
            String alarmid = cursor.getString(cursor.getColumnIndex("_id"));
            String type = cursor.getString(cursor.getColumnIndex("category"));
            String shortmsg = cursor.getString(cursor.getColumnIndex("msg"));
            String imgpath = cursor.getString(cursor.getColumnIndex("imgpath"));

            long timelong = cursor.getLong(cursor.getColumnIndex("modtime"));
            // FORMAT_SHOW_TIME renders only the clock time from the millisecond modtime, in the
            // device's time format.
            String timeText = DateUtils.formatDateTime(context, timelong, DateUtils.FORMAT_SHOW_TIME);

            // imgpath is cut to its last path segment and then at dots: "/icons/Disk-Volume.png"
            // gives "Disk-Volume", which is lowercased below; a null imgpath throws and is caught
            // below.
            String[] splitimg = imgpath.split("/");
            String[] splitimgname = splitimg[splitimg.length-1].split("\\.");

            int id=0;

            // An empty name blanks the three texts but leaves the icon and alarm_id tag from the
            // row this view last showed; a null name throws NullPointerException, caught below.
            if (name.equals("")) {
                holder.alarm_name.setText("");
                holder.alarm_time.setText("");
                holder.alarm_msg.setText("");
            }
            else {
                holder.alarm_name.setText(name);
                holder.alarm_time.setText(timeText);
                holder.alarm_msg.setText(shortmsg);

                splitimgname[0] = splitimgname[0].toLowerCase(Locale.getDefault());

                // A hyphenated name keeps only the part before the first hyphen, so "disk-volume"
                // looks up a drawable named "disk"; the HAI category gets its fixed icon only when
                // the name has no hyphen, and getIdentifier returns 0 when no such drawable
                // exists.
                if(splitimgname[0].contains("-"))
                {
                    String[] imgname1 = splitimgname[0].split("\\-");
                    id = context.getResources().getIdentifier(imgname1[0], "drawable", context.getPackageName());

                }
                else if(type.equals("HAI"))
                    id = context.getResources().getIdentifier("icon_monitors_mg", "drawable", context.getPackageName());
                else{
                    id = context.getResources().getIdentifier(splitimgname[0], "drawable", context.getPackageName());
                }


                // The image's tag records which resource id is shown, and is replaced with
                // monitor_icon's id when the lookup gave 0.
                holder.alarm_img.setTag(id);
                holder.alarm_img.setImageResource(id);

                if(id == 0){
                    holder.alarm_img.setTag(R.drawable.monitor_icon);
                    holder.alarm_img.setImageResource(R.drawable.monitor_icon);
                }

                // Only named rows get their _id stored on the row view under alarm_id.
                view.setTag(R.id.alarm_id, alarmid);
            }

        } catch (Exception e) {
            // A failure while reading columns or splitting the path is printed, and the row stays
            // partly bound instead of breaking the list.
            e.printStackTrace();

        }

    }

    @Override
    public View newView(Context viewContext, Cursor cursor, ViewGroup parent) {
        // Inflates with the adapter's stored context rather than viewContext, and tags the view
        // with its holder so bindView normally finds one.
        LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = vi.inflate(layoutId, null);
        // set up the ViewHolder
        initHolder(view);
        return view;
    }

    private ViewHolder initHolder(View convertView){
        ViewHolder holder = new ViewHolder();
        holder.alarm_name = (TextView) convertView.findViewById(R.id.txt1);
        holder.alarm_time = (TextView) convertView.findViewById(R.id.time);
        holder.alarm_msg = (TextView) convertView.findViewById(R.id.msg);
        holder.alarm_img = (ImageView) convertView.findViewById(R.id.m_img);
        convertView.setTag(holder);
        return holder;

    }

    private HeaderViewHolder initHolder1(View convertView) {
        HeaderViewHolder holder1 = new HeaderViewHolder();
        holder1.alarm_header_text = (TextView) convertView.findViewById(R.id.text);
        convertView.setTag(holder1);

        return holder1;
    }

    /**
     * Caches the row's child views so binding skips repeated findViewById calls; it lives in the
     * row view's plain tag.
     */
    public static class ViewHolder {
        TextView alarm_name;
        TextView alarm_msg;
        TextView alarm_time;
        ImageView alarm_img;
    }

    public static class HeaderViewHolder {
        TextView alarm_header_text;
    }
}
