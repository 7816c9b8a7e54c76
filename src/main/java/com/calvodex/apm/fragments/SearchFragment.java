/*
 * Shows a search box in the options menu and lists the monitors and groups the server returns for
 * a submitted query. Each submit starts a new SearchMonitorTask, which shows the progress bar,
 * fetches results off the main thread through APMUtil, and then fills the list through a
 * SearchResultsAdapter, shows an error dialog, or shows the no-network empty view. Text typed so
 * far is kept in searchQuery so a rebuilt menu can restore it. Tapping a row opens the group or
 * monitor detail screen, chosen from tags on the row view.
 */
package com.calvodex.apm.fragments;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.core.view.MenuItemCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.calvodex.apm.R;
import com.calvodex.apm.activities.DisplayGroupDetails;
import com.calvodex.apm.activities.DisplayMonitorDetails;
import com.calvodex.apm.activities.NavigationDrawerBase;
import com.calvodex.apm.adapters.InfrastructureAdapter;
import com.calvodex.apm.adapters.SearchResultsAdapter;
import com.calvodex.apm.utils.APIUtil;
import com.calvodex.apm.utils.APMUtil;
import com.calvodex.apm.utils.AppDelegate;
import com.calvodex.apm.utils.CursorUtil;
import com.calvodex.apm.utils.JSONUtil;
import com.calvodex.apm.utils.ResponseFailureException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchFragment extends Fragment implements
		ViewPager.OnPageChangeListener {
	ProgressBar bar;
	/**
	 * Set in onCreate by casting the host activity, so this fragment can only be hosted by a
	 * NavigationDrawerBase; any other host throws ClassCastException.
	 */
	NavigationDrawerBase context;
	TextView emptyview;
	ListView listViewtype;
	MenuItem searchItem;
	SearchView searchView;
	ListView search_Result_list;
	int pull = 0;
	/**
	 * Updated on every keystroke and written back into the search view when the menu is rebuilt;
	 * the empty string means there is nothing to restore.
	 */
	String searchQuery = "";
	InfrastructureAdapter dataAdapter2 = null;
	AppDelegate appIns = AppDelegate.appdelegateinstance;
	APIUtil apiUtil = APIUtil.INSTANCE;
	APMUtil apmUtil = APMUtil.INSTANCE;
	Cursor infrastructure_cursor = null;
	JSONUtil jsonUtil = JSONUtil.INSTANCE;
	CursorUtil cursorUtil = CursorUtil.INSTANCE;
	SearchMonitorTask task = new SearchMonitorTask();
	int click = 1;
	int selected = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		context = (NavigationDrawerBase) getActivity();
		// Without this call onCreateOptionsMenu is never invoked, and the search view and its
		// listener would not exist.
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.search_list_layout, container, false);
		bar = (ProgressBar) v.findViewById(R.id.progressBar);
		search_Result_list = (ListView) v.findViewById(R.id.search_results_list);
		emptyview = (TextView) v.findViewById(R.id.empty_View);
		return v;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.main1, menu);
		searchItem = menu.findItem(R.id.action_search1);
		searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
		searchView.setQueryHint(getResources().getString(R.string.searchmonitor));
		if (!searchQuery.equals("")) {
			// Passing false restores the text without submitting it, so rebuilding the menu does
			// not start a new search.
			searchView.setQuery(searchQuery, false);
		} 
		if (searchView != null) {
			// Expand the search field and bring up the keyboard
			searchView.setIconifiedByDefault(false);
			searchView.requestFocus();
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
			}
		
		SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextChange(String newText) {
				// Only stores the text; no search runs per keystroke, only on submit.
				searchQuery = newText;
				return true;
			}

			@Override
			public boolean onQueryTextSubmit(String query) {

				    InputMethodManager mgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			        mgr.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(), 0);
				// A fresh task is made per submit because an AsyncTask instance can be executed
				// only once; earlier tasks keep running, and whichever finishes last sets the
				// list.
				SearchMonitorTask task = new SearchMonitorTask();
				task.execute(query);
				return true;
			}

		};
		searchView.setOnQueryTextListener(queryTextListener);
		
	}


	/**
	 * noNetwork and excep carry the reason for a null result from doInBackground to onPostExecute
	 * on the main thread.
	 */
	private class SearchMonitorTask extends AsyncTask<String, Void, JSONObject> {
		int noNetwork =0;
		String excep ="";
		@Override
		protected void onPreExecute() {
			bar.setVisibility(View.VISIBLE);
		}

		@Override
		protected JSONObject doInBackground(String... urls) {
			JSONObject obj = null;
			if(apmUtil.checkNetworkConnection()){
				try{
					// urls[0] is the query text passed to execute, not a full URL.
					obj=apmUtil.getSearchResults(urls[0]);
				}catch(ResponseFailureException e){
					// Only this exception's message is kept; it becomes the dialog text in
					// onPostExecute.
					excep = e.getMessage();
				}
			}else{
				noNetwork = 1;
			}
			return obj;
		}

		@Override
		protected void onPostExecute(JSONObject jObj) {
			// The user left the search screen while it ran: nothing is left to show the result in.
			if (!isAdded()) return;
			ArrayList<JSONObject> list = new ArrayList<>();
			// Three outcomes: a null result with a connection shows a dialog (server message, or
			// the generic connect text when excep is empty); a null result with no connection
			// shows the no-network empty view; otherwise the JSON is parsed.
			if (jObj == null && noNetwork != 1) {
				if(!excep.equals("")){
					apmUtil.showdialog(excep,context);
				}else{
					apmUtil.showdialog(getResources().getString(R.string.connectexcep),context);
				}
				bar.setVisibility(View.GONE);
			} else if (jObj == null && noNetwork==1) {
				bar.setVisibility(View.GONE);
				Drawable not_avail_img = context.getBaseContext().getResources().getDrawable(R.drawable.ic_no_network);
				emptyview.setCompoundDrawablesWithIntrinsicBounds(null, not_avail_img,null, null);
				emptyview.setText(getResources().getString(R.string.no_network));
				// An adapter over the empty list makes the ListView display emptyview in place of
				// any earlier results.
				SearchResultsAdapter dataAdapter1 = new SearchResultsAdapter(context.getBaseContext(), R.layout.monitor_list_layout,list);
				search_Result_list.setEmptyView(emptyview);
				search_Result_list.setAdapter(dataAdapter1);
				dataAdapter1.notifyDataSetChanged();
			} else {
				try {
					bar.setVisibility(View.GONE);
						// With response-code 4037 the result array is not read and the list stays
						// empty, so the search-empty text shows; getString throws if the key is
						// missing, which lands in the catch below.
						if (!jObj.getString("response-code").equals("4037")) {
						JSONArray array = jsonUtil.parseresponse(jObj);
						int d = array.length();
						for (int i = 0; i < d; i++) {
							JSONObject o = array.getJSONObject(i);
							list.add(o);
						}
					}
						SearchResultsAdapter dataAdapter1 = new SearchResultsAdapter(context, R.layout.monitor_list_layout, list);
						// Clears the no-network image a previous search may have set, since the
						// same emptyview is reused across searches.
						emptyview.setCompoundDrawablesWithIntrinsicBounds(null, null,null,null);
						emptyview.setText(getResources().getString(R.string.search_empty_view));
						search_Result_list.setEmptyView(emptyview);
						search_Result_list.setAdapter(dataAdapter1);
						search_Result_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, final View view,int position, long rowId) {
								// Connectivity is checked again at tap time, so a detail screen is
								// not opened offline; a toast is shown instead.
								if(apmUtil.checkNetworkConnection()){
									String id = view.getTag(R.id.search_id).toString();
									String type = view.getTag(R.id.search_type).toString();
									String name = view.getTag(R.id.gname).toString();
									// Type HAI opens the group screen with extras id and name; any
									// other type opens the monitor screen with the id under Mid.
									if(type.equals("HAI")){
										Intent k = new Intent();
										k.putExtra("id", id);
										k.putExtra("name", name);
										k.setClass(context,DisplayGroupDetails.class);
										startActivity(k);
									}else{
										Intent k = new Intent();
										k.putExtra("Mid", id);
										k.putExtra("name", name);
										k.setClass(context,DisplayMonitorDetails.class);
										startActivity(k);
									}
								}else{
									Toast.makeText(context, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
								}
							}
						});
						dataAdapter1.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}

	}

	/**
	 * The three pager callbacks are empty; they exist only to satisfy
	 * ViewPager.OnPageChangeListener.
	 */
	@Override
	public void onPageSelected(int position) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

}
