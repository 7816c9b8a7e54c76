/*
 * Shows saved servers as list rows read from the JSON objects given to the constructor, and ticks
 * the row whose "server" string equals the current host:port held by the AppDelegate singleton.
 * Each row's delete button edits shared static state. It rebuilds LoginActivity.json_array from
 * AppDelegate's server_jsonarray, drops the row's index, stores the result back through writeser,
 * refills json_array, and asks the list to redraw.
 */
package com.calvodex.apm.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.calvodex.apm.R;
import com.calvodex.apm.activities.LoginActivity;
import com.calvodex.apm.database.DatabaseHandler;
import com.calvodex.apm.utils.AppDelegate;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServerAdapter extends ArrayAdapter {

    RadioButton mSelectedRB;
    public static String check = "hi";


    /**
     * Rows to display, kept by reference; getCount, getItem and getView all read this list, and
     * each row's "server" value is both its label and its match key.
     */
    private ArrayList<JSONObject> jobjarray;
    private Context context;

    public ServerAdapter(Context context, int resource,
                         ArrayList<JSONObject> jobjarray) {
        // The list is not passed to ArrayAdapter, so the superclass's own storage stays empty;
        // getCount and getItem are overridden to read jobjarray instead.
        super(context, resource);

        this.jobjarray = jobjarray;
        this.context = context;
    }

    //return view from ViewHolder (viewholder pattern)
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        new DatabaseHandler(context);

         // A recycled row already carries its ViewHolder as tag; a new row is inflated with no
         // parent and gets its holder in the block below.
         if (convertView == null) {


            LayoutInflater itemInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = itemInflater.inflate(R.layout.serverdetails, null);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        if(holder == null) {
            holder = new ViewHolder();


            holder.server_name = (TextView) convertView.findViewById(R.id.server_name);
            holder.server_selection_image = (ImageView) convertView.findViewById(R.id.server_select_image);

            holder.delete_image=(ImageView)convertView.findViewById(R.id.server_delete_image);

            convertView.setTag(holder);
        }


        AppDelegate.appdelegateinstance.getSelected();
        // Key of the current server, e.g. name "apm.local" and port "8443" give "apm.local:8443";
        // a row counts as selected only when its "server" string equals this exactly.
        final String server=AppDelegate.appdelegateinstance.getServername()+":"+AppDelegate.appdelegateinstance.getPort();


        // Both branches set an image because a recycled row may still show the icon of the row it
        // displayed before.
        if(jobjarray.get(position).optString("server").equals(server))
        {
            holder.server_selection_image.setImageResource(R.drawable.tick);
        }

        else
        {
            holder.server_selection_image.setImageResource(R.drawable.ic_ra_select);
        }


        holder.server_name.setText(jobjarray.get(position).optString("server"));

        holder.delete_image.setImageResource(R.drawable.ic_delete);
        // A new listener is set on each bind so that it captures this row's position and the
        // server key computed above.
        holder.delete_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the currently selected server cannot be deleted
                if(!jobjarray.get(position).optString("server").equals(server)){


                    JSONObject jobj;
                    // Clears json_array and refills it from server_jsonarray so that list indices
                    // line up with the stored array; an entry that fails getJSONObject is logged
                    // and left out.
                    LoginActivity.json_array.removeAll(LoginActivity.json_array);

                    for(int i=0;i<AppDelegate.appdelegateinstance.server_jsonarray.length();i++)
                    {
                        try {

                            jobj=(JSONObject)AppDelegate.appdelegateinstance.server_jsonarray.getJSONObject(i);
                            LoginActivity.json_array.add(jobj);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }

                    // Removal is by index, so this assumes position in this adapter is the same
                    // index as in server_jsonarray; the shortened list then becomes the new
                    // JSONArray, which writeser persists.
                    LoginActivity.json_array.remove(position);
                    AppDelegate.appdelegateinstance.server_jsonarray=new JSONArray(LoginActivity.json_array);

                    AppDelegate.appdelegateinstance.writeser();

                    // Refills json_array from the array just saved, so it mirrors the stored
                    // servers before the list redraws.
                    LoginActivity.json_array.removeAll(LoginActivity.json_array);

                    for(int i=0;i<AppDelegate.appdelegateinstance.server_jsonarray.length();i++)
                    {
                        try {

                            jobj=(JSONObject)AppDelegate.appdelegateinstance.server_jsonarray.getJSONObject(i);
                            LoginActivity.json_array.add(jobj);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }

                    notifyDataSetChanged();
                }


                else{
                    // The list and the stored array are left unchanged; only a short message is
                    // shown.
                    Toast toast = Toast.makeText(context, context.getResources().getString(R.string.deleteserver), Toast.LENGTH_SHORT);
                    toast.show();
                }

            }
        });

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
        // The row id is just the position, so ids are not stable across deletes.
        return position;
    }

    /**
     * Caches a row's child views so findViewById runs only when that row is first inflated.
     */
    class ViewHolder {
        TextView server_name;
        ImageView server_selection_image;
        ImageView delete_image;
    }
}
