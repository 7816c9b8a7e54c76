/*
 * Binds group rows from a cursor into list items showing the name, outage text, uptime percentage
 * with a two-part bar, and a health icon. newView inflates the layout and tags it with a holder
 * that bindView reuses. disableObservers and enableObservers detach and reattach the adapter's
 * notifications on the current cursor, and setNewCursor swaps in a new cursor without
 * unregistering from the old one.
 */
package com.calvodex.apm.adapters;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import androidx.cursoradapter.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvodex.apm.R;

public class GroupsAdapter extends CursorAdapter {
    private Context context;
    int layoutId = R.layout.grps_list_info;

    public GroupsAdapter(Context context, Cursor c) {
        super(context, c);
        this.context = context;
    }

    /**
     * Android's observables throw IllegalStateException on a double unregister or a double
     * register, so this and enableObservers must alternate on the same cursor.
     */
    public void disableObservers() {
        mCursor.unregisterContentObserver(mChangeObserver);
        mCursor.unregisterDataSetObserver(mDataSetObserver);
    }

    public void enableObservers() {
        mCursor.registerContentObserver(mChangeObserver);
        mCursor.registerDataSetObserver(mDataSetObserver);
    }

    /**
     * Setting mCursor to null first makes changeCursor skip unregistering observers from the old
     * cursor, which the caller may have disabled; the old cursor is closed here before the swap.
     */
    public void setNewCursor(Cursor cursor) {
        Cursor old = mCursor;
        mCursor = null;
        if (old != null && old != cursor) {
            old.close();
        }
        // With mCursor already null, changeCursor has nothing to unregister or close; it registers
        // the observers on the new cursor, so passing the current cursor again needs its observers
        // disabled first, or registration throws IllegalStateException.
        super.changeCursor(cursor);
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
            String id = cursor.getString(cursor.getColumnIndex("_id"));
            int health = cursor.getInt(cursor.getColumnIndex("health"));
            String outages = cursor.getString(cursor.getColumnIndex("outage"));
            int uptime = cursor.getInt(cursor.getColumnIndex("uptime"));
            // uptime is a whole-number percentage shown with a percent sign appended.
            String uptimeStr = uptime+"%";
            holder.uptime_percent.setText(uptimeStr);

            // The row view carries the group's _id and name under their own tag keys, separate
            // from the holder tag.
            view.setTag(R.id.grp_id, id);
            view.setTag(R.id.gname, name);

            holder.group_name.setText(name);
            holder.outages.setText(outages);
            holder.uptime.setText(context.getResources().getString(R.string.uptimetxt) + "  :");

            // The bar spans 200 dp split by uptime: 75 gives 150 dp filled and 50 dp empty, which
            // at density 2.0 becomes 300 and 100 pixels, with the added 0.5f rounding before the
            // int cast.
            int max = 200;
            int width = (uptime*max)/100;
            int widh_mis = max-width;

            float scale = context.getResources().getDisplayMetrics().density;
            int pxwidth = (int)(width*scale+0.5f);
            int pxwidh_mis =(int)(widh_mis*scale+0.5f);


            holder.uptime_bar_1.setWidth(pxwidth);
            holder.uptime_bar_2.setWidth(pxwidh_mis);
            // Both colours are set on every bind, so a reused view never keeps different bar
            // colours.
            holder.uptime_bar_1.setBackgroundColor(Color.parseColor("#89C35C"));
            holder.uptime_bar_2.setBackgroundColor(Color.parseColor("#c1c6c9"));

            // Codes 5, 1 and 4 pick green, red and warning; any other value shows unknown.
            if (health == 5) {
                holder.health.setImageResource(R.drawable.green);
            } else if (health == 1) {
                holder.health.setImageResource(R.drawable.red);
            } else if (health == 4) {
                holder.health.setImageResource(R.drawable.warning);
            } else {
                holder.health.setImageResource(R.drawable.unknown);
            }

        } catch (Exception e) {
            // A failure mid-bind is printed and leaves the remaining views as the reused row last
            // had them.
            e.printStackTrace();
        }

    }

    @Override
    public View newView(Context viewContext, Cursor cursor, ViewGroup parent) {
        // Inflates with the adapter's stored context and no parent, and tags the view with its
        // holder so bindView finds it.
        LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = vi.inflate(layoutId, null);
        // set up the ViewHolder
        initHolder(view);
        return view;
    }
    class ViewHolder {
        TextView group_name;
        TextView outages;
        TextView uptime;
        TextView uptime_percent;
        TextView uptime_bar_1;
        TextView uptime_bar_2;
        ImageView health;
    }

    /**
     * Looks up every child once and stores the holder as the view's plain tag, which bindView
     * reads back.
     */
    private ViewHolder initHolder(View view) {
        ViewHolder holder = new ViewHolder();
        holder = new ViewHolder();
        holder.group_name = (TextView) view.findViewById(R.id.grp_name);
        holder.outages = (TextView) view.findViewById(R.id.outages);
        holder.uptime = (TextView) view.findViewById(R.id.uptime_msg);
        holder.uptime_percent = (TextView)view.findViewById(R.id.uptime_percent);
        holder.uptime_bar_1 = (TextView)view.findViewById(R.id.uptime_text1);
        holder.uptime_bar_2 = (TextView)view.findViewById(R.id.uptime_text2);
        holder.health = (ImageView) view.findViewById(R.id.grp_img);
        view.setTag(holder);
        return holder;
    }
}
