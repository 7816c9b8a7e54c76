/*
 * Binds monitor-type rows from a cursor into list items with the type's name, an outage line, a
 * health icon and a type icon resolved from the row's image path. newView tags each view with a
 * holder that bindView reuses, and bindView also tags the row with its category. disableObservers
 * and enableObservers detach and reattach notifications on the current cursor. setNewCursor closes
 * the old cursor without unregistering from it.
 */
package com.calvodex.apm.adapters;

import android.content.Context;
import android.database.Cursor;
import androidx.cursoradapter.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvodex.apm.R;

import java.util.Locale;

public class InfrastructureAdapter  extends CursorAdapter {
    private Context context;
    int layoutId = R.layout.monitor_type_info;

    public InfrastructureAdapter(Context context, Cursor c) {
        super(context, c);
        this.context = context;
    }

    /**
     * Unregistering twice or registering twice throws IllegalStateException, so this and
     * enableObservers must be called in turn.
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
        // mCursor is null here, so changeCursor unregisters and closes nothing and then registers
        // the observers on the given cursor; passing the current cursor again therefore needs its
        // observers disabled first.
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
            // downcount is read as a health code: 5 shows green, 4 warning, 1 red, and any other
            // value unknown.
            int down = cursor.getInt(cursor.getColumnIndex("downcount"));
            String outages = cursor.getString(cursor.getColumnIndex("outage"));
            String type = cursor.getString(cursor.getColumnIndex("category"));
            String imgpath = cursor.getString(cursor.getColumnIndex("imgpath"));

            int id = 0;

            holder.type_name.setText(name);
            // The outage value is appended straight after the resource prefix, so any separator
            // must come from the string resource.
            holder.type_outages.setText(context.getResources().getString(R.string.list_grp_outages)+outages);

            // The row view carries the category under mon_types, separate from the holder tag.
            view.setTag(R.id.mon_types, type);

            if (down == 5) {
                holder.health_img.setImageResource(R.drawable.green);
            } else if (down == 4) {
                holder.health_img.setImageResource(R.drawable.warning);
            } else if (down == 1) {
                holder.health_img.setImageResource(R.drawable.red);
            } else {
                holder.health_img.setImageResource(R.drawable.unknown);
            }

            // The image name is the last path segment before its first dot, lowercased:
            // "/icons/Disk-Volume.png" gives "disk-volume", and the hyphen branch then looks up a
            // drawable named "disk"; a null imgpath throws and is caught below.
            String[] splitimg = imgpath.split("/");
            String[] splitimgname = splitimg[splitimg.length-1].split("\\.");
            splitimgname[0] = splitimgname[0].toLowerCase(Locale.getDefault());

            if(splitimgname[0].contains("-"))
            {
                String[] imgname1 = splitimgname[0].split("\\-");
                id = context.getResources().getIdentifier(imgname1[0], "drawable", context.getPackageName());

            }
            else
                id = context.getResources().getIdentifier(splitimgname[0], "drawable", context.getPackageName());

            // The tag records the resource id shown; when getIdentifier found nothing it returned
            // 0, and monitor_icon replaces both the tag and the image.
            holder.monitor_type_img.setTag(id);
            holder.monitor_type_img.setImageResource(id);

            if(id == 0){
                holder.monitor_type_img.setTag(R.drawable.monitor_icon);
                holder.monitor_type_img.setImageResource(R.drawable.monitor_icon);
            }

        } catch (Exception e) {
            // Any failure is printed and leaves the rest of the reused row as it was.
            e.printStackTrace();
        }

    }

    @Override
    public View newView(Context viewContext, Cursor cursor, ViewGroup parent) {
        // Uses the adapter's stored context rather than viewContext, and tags the view with a
        // holder here so bindView rarely has to build one.
        LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = vi.inflate(layoutId, null);
        // set up the ViewHolder
        initHolder(view);
        return view;
    }
    class ViewHolder {
        TextView type_name;
        TextView type_outages;
        ImageView health_img;
        ImageView monitor_type_img;
    }

    /**
     * Finds the four child views once and stores them as the view's plain tag for later binds.
     */
    private ViewHolder initHolder(View convertView) {
        ViewHolder holder = new ViewHolder();
        holder.type_name = (TextView) convertView.findViewById(R.id.type_name);
        holder.type_outages = (TextView) convertView.findViewById(R.id.type_outages);
        holder.health_img = (ImageView)convertView.findViewById(R.id.health_image);
        holder.monitor_type_img = (ImageView)convertView.findViewById(R.id.mon_type_img);
        convertView.setTag(holder);
        return holder;
    }
}
