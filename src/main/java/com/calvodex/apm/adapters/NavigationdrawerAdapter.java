/*
 * Backs an expandable navigation drawer in which each group is a header title and its children are
 * the item titles mapped to that title. One child is highlighted, picked by group and child
 * position through setSelected; the highlighted row gets a tinted icon and text in the primary
 * color. Each child's icon is looked up by name in a single flat array, using a fixed offset per
 * group. getSelected turns the same group/child pair into that flat index.
 */
package com.calvodex.apm.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvodex.apm.R;

import java.util.HashMap;
import java.util.List;

public class NavigationdrawerAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<String> listDataHeader; // header titles
    // child data in format of header title, child title
    private HashMap<String, List<String>> listDataChild;
    /**
     * grpid and childid mark the highlighted child. Both start at 0, so the first child of the
     * first group is highlighted until setSelected is called.
     */
    int grpid, childid, sel;
    String[] imgnames = null;

    public NavigationdrawerAdapter(Context context, HashMap<String, List<String>> listChildData, List<String> listDataHeader, String[] img) {
        this.listDataChild = listChildData;
        this.listDataHeader = listDataHeader;

        this.context = context;
        this.imgnames = img;
    }

    public void setSelected(int grp, int selected) {
        grpid = grp;
        childid = selected;
    }

    /**
     * The flat index uses the same offsets as the icon lookup in getChildView. Group 1, child 0
     * gives 4, and group 2, child 1 gives 6. For group 0, or any group above 2, the child position
     * is returned unchanged.
     */
    public int getSelected() {
        int sel = childid;
        if (grpid == 2)
            sel = childid + 5;
        else if (grpid == 1)
            sel = childid + 4;
        return sel;
    }

    /**
     * Stores the value in sel and calls notifyDataSetChanged so the list rebuilds its visible
     * rows.
     */
    public void setselected(int selectd) {
        sel = selectd;
        notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Children are found by header title, so two groups with the same title share one child
        // list. A title with no entry in the map makes get return null.
        return this.listDataChild.get(this.listDataHeader.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        final String childText = (String) getChild(groupPosition, childPosition);

        View row;

        ViewHolder holder = null;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.drawer_list_item, null);
        } else {
            row = convertView;
            holder = (ViewHolder) convertView.getTag();
        }
        if (holder == null) {
            holder = new ViewHolder();

            holder.drawer_item_name = (TextView) row.findViewById(R.id.list_item_name);

            holder.drawer_item_img = (ImageView) row.findViewById(R.id.list_item_image);
            row.setTag(holder);
        }
        int imgid = 0;
        try {

            holder.drawer_item_name.setText(childText);
            String imagename;
            if (childText.contains(" ")) {
                imagename = childText.split("\\s+")[0];
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        /*** Highlight the selected item's background, icon and text color */

        if (childPosition == childid && groupPosition == grpid) {
            row.setBackgroundColor(Color.parseColor("#efefef"));

            // With these offsets, imgnames holds the icons for group 0 from index 0, for group 1
            // from index 4 and for every later group from index 5. So group 1, child 0 uses
            // imgnames[4].
            if (groupPosition == 0)
                imgid = context.getResources().getIdentifier(imgnames[childPosition], "drawable",
                        context.getPackageName());
            else if (groupPosition == 1)
                imgid = context.getResources().getIdentifier(imgnames[childPosition + 4],
                        "drawable", context.getPackageName());
            else
                imgid = context.getResources().getIdentifier(imgnames[childPosition + 5],
                        "drawable", context.getPackageName());

            // Every name looked up here must match a drawable. getIdentifier returns 0 for an
            // unknown name, and then the ImageView has no background for getBackground to return.
            holder.drawer_item_img.setBackgroundResource(imgid);

            /*** color for listview text */

            holder.drawer_item_name.setTextColor(context.getResources().getColor(R.color.colorPrimary));

            /*** change drawer icon color */

            Drawable myIcon = holder.drawer_item_img.getBackground();
            // mutate gives this ImageView its own drawable state, so the color filter does not
            // tint other users of the same drawable resource. MULTIPLY scales the icon's colors by
            // the primary color.
            myIcon.mutate().setColorFilter(context.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
            // The same tinted drawable is also set as the image, so the ImageView shows it as both
            // background and foreground.
            holder.drawer_item_img.setImageDrawable(myIcon);

        } else {
            // The unselected style uses a white background and the secondary text color. The icon
            // is tinted with that secondary color in the same way as the selected one.
            row.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.drawer_item_name.setTextColor(context.getResources().getColor(R.color.colorSecondaryText));
            if (groupPosition == 0)
                imgid = context.getResources().getIdentifier(imgnames[childPosition], "drawable",
                        context.getPackageName());
            else if (groupPosition == 1)
                imgid = context.getResources().getIdentifier(imgnames[childPosition + 4],
                        "drawable", context.getPackageName());
            else
                imgid = context.getResources().getIdentifier(imgnames[childPosition + 5],
                        "drawable", context.getPackageName());
            holder.drawer_item_img.setBackgroundResource(imgid);

            Drawable myIcon = holder.drawer_item_img.getBackground();
            myIcon.mutate().setColorFilter(context.getResources().getColor(R.color.colorSecondaryText), PorterDuff.Mode.MULTIPLY);
            holder.drawer_item_img.setImageDrawable(myIcon);
        }
        return row;

    }

    class ViewHolder {
        TextView drawer_item_name;
        ImageView drawer_item_img;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return this.listDataChild.get(this.listDataHeader.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Every group reports id 0, and hasStableIds returns false.
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        String headerTitle = (String) getGroup(groupPosition);
        // Group headers have no holder: the header TextView is looked up again on every call, and
        // recycled views are reused as they are.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.grpheader, null);
        }
        TextView lblListHeader = (TextView) convertView.findViewById(R.id.ListHeader);
        lblListHeader.setText(headerTitle);

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
