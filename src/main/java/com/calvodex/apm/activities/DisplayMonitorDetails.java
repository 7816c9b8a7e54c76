package com.calvodex.apm.activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import android.widget.Toast;

import com.calvodex.apm.R;
import com.calvodex.apm.adapters.ChildMonitorsAdapter;
import com.calvodex.apm.adapters.PerformanceAdapter;
import com.calvodex.apm.utils.APIUtil;
import com.calvodex.apm.utils.APMUtil;
import com.calvodex.apm.utils.AppDelegate;
import com.calvodex.apm.utils.JSONUtil;
import com.calvodex.apm.utils.ResponseFailureException;
import com.calvodex.apm.views.AvailabilityChartView;

import java.io.BufferedReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most view fields are bound once in onCreate; the inner AsyncTask classes read and write the
 * other fields from onPreExecute and onPostExecute, which run on the main thread, while their
 * doInBackground methods only read mid, resource_id, id1, attrid and pick.
 */
public class DisplayMonitorDetails extends AppCompatActivity {
	
	
	TextView alarm_name;
	
	TextView unmanaged_txt;
	TextView alarm_type;
	TextView scheduled_txt;
	TextView unavail_txt;
	TextView alarm_status;
	TextView alarm_time;
	TextView alarm_technician;
	TextView monitor_name;
	TextView monitor_type;
	Button ack;
	Button pollnow;
	
	TextView percent_text;
 	
	LinearLayout layoutfinal;
	
	LinearLayout layout;
	
	ImageView avail_icon;
	
	ImageView healthimg;
	
	ProgressBar prog_bar;
	
	Menu theMenu;
	
	MenuItem searchItem;
	
	 ListView childMonitorsList;
	
	ListView listView;
    Animation animFadein;
    
    Button ping;
    Button unmanage;
		
	String servername;
	
    AppCompatActivity activity;
    
    Thread thread;
    
    ListView expandableList;
    
	SlidingDrawer sliding_drawer;
    
    SlidingDrawer sliding_drawer_health;
    
    LinearLayout alarmlayout;
	
	/**
	 * Container for the availability chart; it stays null until a details load reaches the line
	 * that looks it up, which is why the clear task checks it before removing the chart.
	 */
	RelativeLayout l1;
	
	LinearLayout l;
	
	/**
	 * The chart view added by the latest details load; the poll and clear tasks remove it before
	 * reloading, so the new chart replaces it instead of sitting beside it.
	 */
	AvailabilityChartView v;
	
	private Toolbar mToolbar;
	ImageView alarm_health_img;
	
	 WebView alarm_details_webview;
	
	/**
	 * Rebuilt on every details load from the CHILDMONITORS array, in the same order as jsonarr2.
	 */
	ChildMonitorsAdapter childmonitor_dataAdapter;
	
	/**
	 * Built from the Attribute array by each details load and put into the performance drawer by
	 * opendraw; it is null until the first load succeeds.
	 */
	PerformanceAdapter performace_dataAdapter;
	
	WebView pingdata;
	
	TextView percent;
	
	 /**
	  * RESOURCEID from the alarm response, set only by GetAlarmDetailTask and sent together with
	  * attrid by the pick and clear tasks.
	  */
	 String id1;
	 
	 String attrid;
	 
	 /**
	  * Mid from the monitor details.
	  */
	 
	public String mid;
	
   /**
    * RESOURCEID from the monitor details response; null until MonitorDetailsTask succeeds, and
    * sent by the ping, poll and manage tasks.
    */
   String resource_id = null;
	
	 /**
	  * jsonarr2 represents the json array containing all the child monitors
	  */
	
	JSONArray jsonarr2 = null;
		
	/**
	  * Instance of JSONUtil class.
	  */
	
	JSONUtil jsonUtil=JSONUtil.INSTANCE;
	
	TextView host;
	
	/**
	 * Set to 1 by the ping button just before the ping task starts; the ping task shows its output
	 * only while it is 1 and then resets it to 0.
	 */
	int position1 = 0;
	
	/**
	 * Set by GetAlarmDetailTask to 1 when TECHNICIAN is "None" and to 0 otherwise;
	 * AlarmPickOperationsTask uses it to choose pick or unpick.
	 */
	int pick =0;
	
	/**
	  * instance of APIUtil class.
	  */
	
	APIUtil apiUtil=APIUtil.INSTANCE;
	
	 /**
	  * instance of APMUtil class.
	  */
	
	APMUtil apmUtil=APMUtil.INSTANCE;
	
	AppDelegate appIns=AppDelegate.appdelegateinstance;
	
	TextView healthmsg;
	
	TextView poll;
	
	/**
	 * Sends a ping for resource_id and shows the returned Output as HTML in the pingdata frame.
	 */
	private class MonitorPingOperationsTask extends AsyncTask<Void, Void, JSONObject> {
		
		ProgressDialog pd;
		
		String excep = "";
	       /**
	        * The dialog cannot be cancelled, so the screen stays blocked until onPostExecute
	        * dismisses it.
	        */
	       protected void onPreExecute() {
	   		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
	   			pd = new ProgressDialog(activity);
	   		}
	   		else {
	   			pd = new ProgressDialog(activity);
	   		}
	   		pd.setTitle(getResources().getString(R.string.pinging));
	   		pd.setMessage(getResources().getString(R.string.progressdialog_pleasewait));
	   		pd.setCancelable(false);
	   		pd.setIndeterminate(true);
	   		pd.show();
	   		}
	       BufferedReader br = null;
	       

		@Override
		protected JSONObject doInBackground(Void... params) {
			
			JSONObject obj=null;
			try
			{
				obj= apmUtil.perfrommonitorpingop(resource_id);
				
			}
			catch(ResponseFailureException ex)
			{
				// Keeps the server's failure text for onPostExecute; returning null sends control
				// to its error-dialog branch.
				excep=ex.getMessage();
				return null;
			}
			return obj;
		}
		protected void onPostExecute(JSONObject jObj){
			
			if(pd!=null && pd.isShowing())
			{
				pd.dismiss();
			}
			if(jObj==null)
			{
				// A non-empty excep means the request failed with a message; a null result with an
				// empty excep falls back to the generic connection error.
				if(!excep.equals(""))
				{
					apmUtil.showdialog(excep, activity);
				}
				else
				{
					apmUtil.showdialog(getResources().getString(R.string.connectexcep), activity);
					
				}
			}
			else
			{
				
				
				try {
					
					// The first element of the parsed array carries the message and, when the
					// request succeeds, the Output text.
					JSONArray arr=jsonUtil.parseresponse(jObj);
					
					JSONObject mainobj=arr.getJSONObject(0);
					
				String msgresp = mainobj.optString("message");
				
				String resp  = jObj.optString("response-code");
				
				// Any response-code other than "4000" shows the server message as a dialog and
				// goes no further.
				if(!resp.equals("4000"))
				{
				    apmUtil.showdialog(""+msgresp, activity);
				}
				else 
				{
					JSONObject o = arr.optJSONObject(0);
					
					  // Output is shown only while position1 is 1, as set by the ping button, and
					  // the flag is reset at once so a later result needs a new click.
					  if(position1 == 1)
                      {
                          position1 = 0;
                          
                          FrameLayout fl = (FrameLayout) findViewById(R.id.fl);
                          
                          String msg = o.optString("Output");
                          
                          // An empty Output, which includes a missing key because optString
                          // returns "", shows the data-not-available dialog instead.
                          if(!msg.equals(""))
                          {
                          WebSettings webSettings = pingdata.getSettings();
                          
                          webSettings.setDefaultFontSize(13);
                          
                          Typeface.createFromAsset(
                        		    getAssets(), "fonts/Roboto-Light.ttf");
                          
                          
                              webSettings.setFixedFontFamily("Roboto-Light");
                          
                          
                        // The Output string is loaded as HTML into pingdata, and the enclosing fl
                        // frame is made visible; close() hides it again.
                        pingdata.loadDataWithBaseURL("", msg,
                                "text/html", "UTF-8", "");
                        
                        fl.setVisibility(View.VISIBLE);
                        
                          }
                          else
                          {
                              apmUtil.showdialog(getResources().getString(R.string.childmonitordetail_datanotavailable), activity);
                              
                            
                          }
                         
                      }
                      
                      
					
				}
				    
			} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		
	}
	@Override
	public void onBackPressed() {
	    // Back first closes whichever drawer is open, checking the performance drawer before the
	    // alarm drawer; the activity is left only when both are closed.
	    if (sliding_drawer.isOpened()) {
	        sliding_drawer.animateClose();
        }
	    else if (sliding_drawer_health.isOpened()) {
	        sliding_drawer_health.animateClose();
        }
	    else {

	    super.onBackPressed();
	  
	    // Plays the reverse of the slide transition applied in onCreate.
	    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	
	}
	
	@Override
	public Intent getSupportParentActivityIntent() {
		// Up navigation goes through onBackPressed, so it closes an open drawer first; returning
		// null gives the support library no parent intent to launch.
		onBackPressed();
		return null;
	}
    
    /**
     * Toggles the monitor between managed and unmanaged, passing the button's current label to
     * APMUtil and flipping the label on success.
     */
    private class MonitorOperationsManageTask extends AsyncTask<String, Void, JSONObject> {
		
		ProgressDialog pd;
		
		String excep = "";
	       protected void onPreExecute() {
	   		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
	   			pd = new ProgressDialog(activity);
	   		}
	   		else {
	   			pd = new ProgressDialog(activity);
	   		}
	   		
	   		// The dialog title follows the button's current label, which names the action about to
	   		// run.
	   		if(unmanage.getText().toString().equals(getResources().getString(R.string.unmanagebutton)))
	   		pd.setTitle(getResources().getString(R.string.unmanaging));
	   		else
                pd.setTitle(getResources().getString(R.string.managing));
	   		
	   		pd.setMessage(getResources().getString(R.string.progressdialog_pleasewait));
	   		pd.setCancelable(false);
	   		pd.setIndeterminate(true);
	   		pd.show();
	   		}
	    
	       

		@Override
		protected JSONObject doInBackground(String... urls) {
			
			JSONObject obj=null;
			
			try
			{
				// urls[0] is the label text passed from the click listener, so the request carries
				// the action that the label named.
				obj= apmUtil.perfrommonitormanageop(urls[0],resource_id);
				
			}
			catch(ResponseFailureException ex)
			{
				excep=ex.getMessage();
				return null;
			}
			return obj;
		}
		protected void onPostExecute(JSONObject jObj){
			
			if(pd!=null && pd.isShowing())
			{
				pd.dismiss();
			}
			
			
			
			if(jObj==null)
			{
				if(!excep.equals(""))
				{
					apmUtil.showdialog(excep, activity);
				}
				else
				{
					apmUtil.showdialog(getResources().getString(R.string.connectexcep), activity);
					
				}
			}
			else
			{
				
				
				try {
					
					JSONArray c =  jsonUtil.parseresponse(jObj);
					
                    String mainmessage = c.getJSONObject(0).optString("message");
                    
                    String resp  = jObj.optString("response-code");
                    
                    
                    if(!resp.equals("4000"))
                    {
                        apmUtil.showdialog(""+mainmessage, activity);  
                    }
                    else
                    {
                        Toast.makeText(activity, mainmessage, Toast.LENGTH_SHORT).show();
                        
                        // The label flips only when the message differs from the adminservercheck
                        // string; with that message the toast still shows but the label stays.
                        if(!mainmessage.equals(getResources().getString(R.string.adminservercheck)))
                        {
                            
                    
                            
                            // Flips between the manage and unmanage labels, so the next click asks
                            // for the opposite action.
                            if(unmanage.getText().toString().equals(getResources().getString(R.string.managebutton)))
                            unmanage.setText(getResources().getString(R.string.unmanagebutton));
                            else
                            unmanage.setText(getResources().getString(R.string.managebutton));
                                        
                            
                        }
                        
                        
                    }
                        
                

				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		
	}
	/**
	  * AsyncTask to perform Poll operation for monitors.
	  */
	private class MonitorPollOperationsTask extends AsyncTask<Void, Void, JSONObject> {
		
		ProgressDialog pd;
		
		String excep = "";
	       protected void onPreExecute() {
	   		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
	   			pd = new ProgressDialog(activity);
	   		}
	   		else {
	   			pd = new ProgressDialog(activity);
	   		}
	   		pd.setTitle(getResources().getString(R.string.pollingdialog));
	   		pd.setMessage(getResources().getString(R.string.progressdialog_pleasewait));
	   		pd.setCancelable(false);
	   		pd.setIndeterminate(true);
	   		pd.show();
	   		}
	       

		@Override
		protected JSONObject doInBackground(Void... params) {
			
			JSONObject obj=null;
			try
			{
				obj= apmUtil.perfrommonitorpollop(resource_id);
				
			}
			catch(ResponseFailureException ex)
			{
				excep=ex.getMessage();
				return null;
			}
			return obj;
		}
		protected void onPostExecute(JSONObject jObj){
			
			if(pd!=null && pd.isShowing())
			{
				pd.dismiss();
			}
			if(jObj==null)
			{
				if(!excep.equals(""))
				{
					apmUtil.showdialog(excep, activity);
				}
				else
				{
					apmUtil.showdialog(getResources().getString(R.string.connectexcep), activity);
					
				}
			}
			else
			{
				
				
				try {
					
					JSONArray arr=jsonUtil.parseresponse(jObj);
					
					JSONObject mainobj=arr.getJSONObject(0);
					
				String msgresp = mainobj.optString("message");
				
				String resp  = jObj.optString("response-code");
				
				if(!resp.equals("4000"))
				{
				    	apmUtil.showdialog(""+msgresp, activity);
				        
				}
				else 
				{
					    Toast.makeText(activity, msgresp, Toast.LENGTH_SHORT).show();
					    
					    // On success the details are reloaded: the progress bar is hidden, the old
					    // chart is removed from l1 because each MonitorDetailsTask adds a new one,
					    // and a new MonitorDetailsTask starts if the network is up.
					    prog_bar.setVisibility(View.GONE);
					    
					    arr.getJSONObject(0);
					    
					    
					    l1.removeView(v);
					    
					    Boolean netcheck = apmUtil.checkNetworkConnection();
			              
			                if (netcheck) {
			                    
			                    MonitorDetailsTask task=new MonitorDetailsTask(); 
					    
					           task.execute();
			                   }
			                else {
			                    	apmUtil.showdialog(getResources().getString(R.string.no_network), activity);
			                     
			                     }
					
				}
				    
			} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		
	}
	/**
	  * Hides the ping output frame.
	  *
	  * @param v the View
	  */
	
	public void close(View v){
		// fl is the frame that the ping task made visible to show its output.
		FrameLayout fl = (FrameLayout) findViewById(R.id.fl);
		
		fl.setVisibility(View.GONE);
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		
		 
		    
	        super.onCreate(savedInstanceState);
	        
	        setContentView(R.layout.monitor_details_layout);
	        
	        // This slide-in is reversed by the transition in onBackPressed.
	        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	        
         

           mToolbar = (Toolbar) findViewById(R.id.toolbar);
            
            setSupportActionBar(mToolbar);

            
            APMUtil.applyFontForToolbarTitle(this);	
	       

            
	        // Every task uses activity as its dialog and toast context, so it must be set before
	        // displayList starts any of them.
	        activity =this;
	        
	      servername=appIns.getServername();
	    		  
	  
	      
	        Intent in = getIntent();
	        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	    	
	    	sliding_drawer = (SlidingDrawer) findViewById(R.id.sliding_drawer);
            
            sliding_drawer_health = (SlidingDrawer) findViewById(R.id.sliding_drawer2);
            
            
            // The Mid extra identifies the monitor for both the details and the alarm requests;
            // the name extra is shown in monitor_name before any data loads.
            mid = in.getStringExtra("Mid");
            String name = in.getStringExtra("name");
            
            ActionBar actionBar = getSupportActionBar();

            actionBar.setTitle(getResources().getString(R.string.monitordetailstxt));
        
            actionBar.setDisplayHomeAsUpEnabled(true);
            
            
            pollnow = (Button) findViewById(R.id.pollnw);
            
            monitor_name  = (TextView) findViewById(R.id.monname);
            
            monitor_type = (TextView) findViewById(R.id.montype);
            
            monitor_name.setText(name);
            
            alarm_name = (TextView) findViewById(R.id.alarm_name);
            
            alarm_type = (TextView) findViewById(R.id.alarm_type_name);
            
            // prog_bar is bound here and bound again to R.id.progressBar below; the tasks show and
            // hide the later one.
            prog_bar=(ProgressBar)findViewById(R.id.prog_bar);
            
            
            
           
            alarmlayout =(LinearLayout)findViewById(R.id.alarmlayout);
            
            alarm_status =(TextView)findViewById(R.id.alarm_status_text);
            
            ack =  (Button) findViewById(R.id.ack_button);
            
            
           
            alarm_time =(TextView)findViewById(R.id.alarm_time_text);
            
            alarm_technician =(TextView)findViewById(R.id.alarm_tech_text);
            
            alarm_health_img = (ImageView) findViewById(R.id.alarm_status);
            
            
            
            alarm_details_webview=(WebView)findViewById(R.id.alarm_root_Cause);
            
            ping=(Button)findViewById(R.id.ping);
            
            unmanage=(Button) findViewById(R.id.unmanage);
            
            avail_icon =(ImageView) findViewById(R.id.mon_avail_img);
            
            
            
            unmanaged_txt =(TextView)findViewById(R.id.unmanagedtxt);
            
            scheduled_txt =(TextView)findViewById(R.id.scheduledtxt);
            
            unavail_txt =(TextView)findViewById(R.id.unavailabletxt);
            
            healthmsg=(TextView)findViewById(R.id.healthmsg);
            
            host=(TextView)findViewById(R.id.host);
            
            poll=(TextView)findViewById(R.id.poll);
            
            percent_text=(TextView)findViewById(R.id.percent_text);
            
           
           
            layoutfinal=(LinearLayout)findViewById(R.id.layoutfinal);
           
          
            
            l=(LinearLayout)findViewById(R.id.grp_details_enclosing_layout);
            
            expandableList=(ListView)findViewById(R.id.slider_list);
            
            childMonitorsList = (ListView)findViewById(R.id.lv_child_monitors);
            
            
            pingdata=(WebView)findViewById(R.id.pingdata);
            
            prog_bar=(ProgressBar)findViewById(R.id.progressBar);
            
            
           // Each drawer listener fades the scroll view behind it: opening animates alpha from 1
           // to 0.5 and closing from 0.5 back to 1, and setFillAfter keeps the final value. The
           // close listeners also hide the close button that opendraw made visible.
           sliding_drawer.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {
		
		
		public void onDrawerClosed() {
						
			 ScrollView sc = (ScrollView) findViewById(R.id.scrollmonitor);
		      
		        AlphaAnimation alpha = new AlphaAnimation(0.5F, 1.0F);
		        alpha.setDuration(200);
		        alpha.setFillAfter(true); // Tell it to persist after the animation ends
		        alpha.setAnimationListener(new Animation.AnimationListener() {

					
					public void onAnimationStart(Animation animation) {
						
					}

					
					public void onAnimationRepeat(Animation animation) {
						
					}

					
					public void onAnimationEnd(Animation animation) {
						
					}
				});
		      
		        sc.startAnimation(alpha);
		        
		        // Hidden here because opendraw shows it only while the performance drawer is open.
		        Button close=(Button) findViewById(R.id.slider_close_button);
		       
	            
	            close.setVisibility(View.GONE);
			
		}
	});
           
           sliding_drawer.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {
        		
    			
    			public void onDrawerOpened() {
    				
    				 ScrollView sc = (ScrollView) findViewById(R.id.scrollmonitor);
    			      
    			        AlphaAnimation alpha = new AlphaAnimation(1F, 0.5F);
    			        alpha.setDuration(200);
    			        alpha.setFillAfter(true); // Tell it to persist after the animation ends
    			        alpha.setAnimationListener(new Animation.AnimationListener() {

    						
    						public void onAnimationStart(Animation animation) {
    							
    						}

    						
    						public void onAnimationRepeat(Animation animation) {
    							
    						}

    						
    						public void onAnimationEnd(Animation animation) {
    							
    						}
    					});
    			      
    			        sc.startAnimation(alpha);
    				
    			}
    		});
           
           sliding_drawer_health.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {
   			
   			
   			public void onDrawerOpened() {
   				
   				 ScrollView sc = (ScrollView) findViewById(R.id.scrollmonitor);
   			      
   			        AlphaAnimation alpha = new AlphaAnimation(1F, 0.5F);
   			        alpha.setDuration(200);
   			        alpha.setFillAfter(true); // Tell it to persist after the animation ends
   			        alpha.setAnimationListener(new Animation.AnimationListener() {

   						
   						public void onAnimationStart(Animation animation) {
   							
   						}

   						
   						public void onAnimationRepeat(Animation animation) {
   							
   						}

   						
   						public void onAnimationEnd(Animation animation) {
   							
   						}
   					});
   			      
   			        sc.startAnimation(alpha);
   				
   			}
   		});
           
           sliding_drawer_health.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {

               
               public void onDrawerClosed() {
                    
                    ScrollView sc = (ScrollView) findViewById(R.id.scrollmonitor);
                   
                   
                   AlphaAnimation alpha = new AlphaAnimation(0.5F, 1.0F);
                   alpha.setDuration(200);
                   alpha.setFillAfter(true); // Tell it to persist after the animation ends
                   alpha.setAnimationListener(new Animation.AnimationListener() {

                       
                       public void onAnimationStart(Animation animation) {
                           
                       }

                       
                       public void onAnimationRepeat(Animation animation) {
                           
                       }

                       
                       public void onAnimationEnd(Animation animation) {
                           
                       }
                   });
                 
                   sc.startAnimation(alpha);
                   
                   // Hidden here because opendraw shows it only while the alarm drawer is open.
                   Button close=(Button) findViewById(R.id.slider_close_button2);
                   
                   
                   
                   close.setVisibility(View.GONE);
                   
               }
           });
            
	       
	        // Starts the first details load, which in turn starts the alarm load.
	        displayList(mid); 
	        
        }
	
	/**
     * Click handler for the alarm view; does nothing.
     *
     * @param z which represents the View.
     */
	
	public void displayalarm(View z){
		
	}
    
	
	
	/**
	  * Opens the performance slider or the alarm details slider for the clicked view.
	  *
	  * @param v which represents the View.
	  */
	
	public void opendraw(View v){
		
		// Both cases follow one pattern: show that drawer's close button with a down arrow and a
		// title, then animate the drawer open; any other view id does nothing.
		Button b1 = (Button) findViewById(R.id.slider_close_button);
		
		switch (v.getId()) {
        case R.id.perf:
        	
        	b1.setVisibility(View.VISIBLE);
        	
        	b1.setCompoundDrawablesWithIntrinsicBounds( 0, 0,R.drawable.ack_arrow_down, 0);
        	
        	b1.setText(" "+getResources().getString(R.string.monitordetails_perf));
        	
        	 // The adapter is set again on each open so the list shows the data from the newest
        	 // details load; it is only assigned once MonitorDetailsTask has succeeded.
        	 expandableList.setAdapter(performace_dataAdapter);
             
             performace_dataAdapter.notifyDataSetChanged();
             
             expandableList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                 
                 public void onItemClick(AdapterView<?> arg0, View arg1,
                         int position, long arg3) {
                     
                 }
             });
             sliding_drawer.animateOpen();
            break;
            
         case R.id.healthmsg:
                
                
                    Button close=(Button) findViewById(R.id.slider_close_button2);
                
                    close.setVisibility(View.VISIBLE);
                
                    close.setCompoundDrawablesWithIntrinsicBounds( 0, 0,R.drawable.ack_arrow_down, 0);
              
                    close.setText(" "+getResources().getString(R.string.alarmdetails));
                
                
                // Opening this drawer makes its open listener dim the scroll view.
                sliding_drawer_health.animateOpen();
            break;      
         
         default:
        	            
            break;
		}
		
	}
       
		/**
		  * Click handler to clear the alarm.
		  *
		  * @param v represents the View
		  */
		
		public void clearalarm(View v){
			
			
			// The clear task sends id1 and attrid, which GetAlarmDetailTask must already have set.
			Boolean check = apmUtil.checkNetworkConnection();
			
			
			if(check==true)
			{
			AlarmClearOperationsTask task=new AlarmClearOperationsTask();
			task.execute();
			}
			else
			{
				Toast.makeText(getBaseContext(), R.string.no_network, Toast.LENGTH_SHORT).show();
			}
			
		}      
	
	
	/**
     * Click handler to pick or unpick the alarm.
     *
     * @param v which represents the View.
     */
	
	public void pickalarm(View v){
		
		

		// Whether the task picks or unpicks depends on pick, set from the technician field by the
		// latest alarm load.
		Boolean check = apmUtil.checkNetworkConnection();
		
		
		if(check==true)
		{
		
		AlarmPickOperationsTask task=new AlarmPickOperationsTask();
		task.execute();
		}
		else
		{
			Toast.makeText(getBaseContext(), R.string.no_network, Toast.LENGTH_SHORT).show();
		}
		
	}

	
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
	 */
	
	public boolean onCreateOptionsMenu(Menu menu) {
	   
		theMenu=menu;
	  getMenuInflater().inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	/**
	  * perform Operation on Pick and UnPick Alarm.
	  */
	
	private class AlarmPickOperationsTask extends AsyncTask<Void, Void, JSONObject> {
		
		ProgressDialog pd;
		
		String excep = "";
	       protected void onPreExecute() {
	   		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
	   			pd = new ProgressDialog(activity);
	   		}
	   		else {
	   			pd = new ProgressDialog(activity);
	   		}
	   		
	   		// The title names acknowledging while the button shows the acknowledge label, and
	   		// unacknowledging otherwise.
	   		if(ack.getText().toString().equals(getResources().getString(R.string.acknowledgealarm)))
	   		{
	   			pd.setTitle(getResources().getString(R.string.acknowledgealarmdialog));
	   		}
	   		else
	   		{
	   			pd.setTitle(getResources().getString(R.string.unacknowledgealarmdialog));
	   		}
	   		
	   		pd.setMessage(getResources().getString(R.string.progressdialog_pleasewait));
	   		pd.setCancelable(false);
	   		pd.setIndeterminate(true);
	   		pd.show();
	   		}
	       

		@Override
		protected JSONObject doInBackground(Void... params) {
			
			JSONObject obj=null;
			try
			{
				// With pick 1 the alarm is picked and with 0 it is unpicked; the shown code gives
				// pick no other value, so exactly one request is sent.
				if(pick == 1)
				obj= apmUtil.performPickAlarmOperation(id1,attrid);
				
				if(pick == 0)
				obj= apmUtil.performUnPickAlarmOperation(id1,attrid);
			}
			catch(ResponseFailureException ex)
			{
				excep=ex.getMessage();
				return null;
			}
			return obj;
		}
		protected void onPostExecute(JSONObject jObj){
			
			if(pd!=null && pd.isShowing())
			{
				pd.dismiss();
			}
			if(jObj==null)
			{
				if(!excep.equals(""))
				{
					apmUtil.showdialog(excep, activity);
				}
				else
				{
					apmUtil.showdialog(getResources().getString(R.string.connectexcep), activity);
					
				}
			}
			else
			{
				
				JSONArray array=jsonUtil.parseresponse(jObj);
				
				try {
					
					JSONObject mainobj=array.getJSONObject(0);
					
				String msgresp = mainobj.optString("message");
				
				
				String resp  = jObj.optString("response-code");
				
				// A response-code other than "4000" leaves the label and alarm data as they are
				// and only shows the server message.
				if(!resp.equals("4000"))
				{
				    apmUtil.showdialog(""+msgresp, activity);
				        
				}
				else 
				{
				
				
				Toast.makeText(activity, msgresp, Toast.LENGTH_SHORT).show();
				
					// The label flips at once, then GetAlarmDetailTask reloads the alarm and sets
					// both the label and pick again from the server's TECHNICIAN value.
					if(ack.getText().toString().equals(getResources().getString(R.string.acknowledgealarm)))
					{
						ack.setText(getResources().getString(R.string.unacknowledgealarm));
					}
					else
					{
						ack.setText(getResources().getString(R.string.acknowledgealarm));
					}
				
					
					GetAlarmDetailTask task = new GetAlarmDetailTask();
			  		
			  		task.execute();
			  		
			  		
			  			if(pd!=null && pd.isShowing())
						{
							pd.dismiss();
						}
			  		
				}
				
				} catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		}
		
	}
	
	/**
	  * perform Operation on Alarm Clear Operations.
	  */
	
	private class AlarmClearOperationsTask extends AsyncTask<Void, Void, JSONObject> {
		
		ProgressDialog pd;
		
		String excep = "";
	       protected void onPreExecute() {
	   		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
	   			pd = new ProgressDialog(activity);
	   		}
	   		else {
	   			pd = new ProgressDialog(activity);
	   		}
	   		
	   		pd.setTitle(getResources().getString(R.string.clearalarmdialog));
	   		
	   		pd.setMessage(getResources().getString(R.string.progressdialog_pleasewait));
	   		pd.setCancelable(false);
	   		pd.setIndeterminate(true);
	   		pd.show();
	   		}
	       

		@Override
		protected JSONObject doInBackground(Void... params) {
			
			JSONObject obj=null;
			try
			{
				// Sends the id1 and attrid values from the latest alarm load.
				obj= apmUtil.performClearAlarmOperation(id1,attrid);
				
			}
			catch(ResponseFailureException ex)
			{
				excep=ex.getMessage();
				return null;
			}
			return obj;
		}
		protected void onPostExecute(JSONObject jObj){
			
			if(pd!=null && pd.isShowing())
			{
				pd.dismiss();
			}
			if(jObj==null)
			{
				if(!excep.equals(""))
				{
					apmUtil.showdialog(excep, activity);
				}
				else
				{
					apmUtil.showdialog(getResources().getString(R.string.connectexcep), activity);
					
				}
			}
			else
			{
				
				JSONArray arr=jsonUtil.parseresponse(jObj);
				
				JSONObject obj = arr.optJSONObject(0);
				
				 String msgresp = obj.optString("message");
	                
	                String resp  = jObj.optString("response-code");
	                // Only response-code "4000" takes the reload path; any other code shows the
	                // message as a dialog.
	                if(!resp.equals("4000"))
	                {
	                    apmUtil.showdialog(""+msgresp, activity);
	                        
	                }
	                else 
	                {
				
				Toast.makeText(activity, msgresp, Toast.LENGTH_SHORT).show();
				
				
					
					// Reloads the alarm, removes the current chart, and reloads the details;
					// MonitorDetailsTask starts another GetAlarmDetailTask when it finishes, so
					// the alarm is requested a second time then.
					GetAlarmDetailTask task = new GetAlarmDetailTask();
			  		
			  		task.execute();
			  		
			  		
			  		// l1 is null until a details load has looked it up, so the check skips removal
			  		// when no chart container has been bound yet.
			  		if(l1 != null)
			  			l1.removeView(v);
			  		
			  			if(pd!=null && pd.isShowing())
						{
							pd.dismiss();
						}
						
						 MonitorDetailsTask task1=new MonitorDetailsTask(); 
						    
				           task1.execute();
						
	                }
				
			 
				}
		}
		
	}   
 
	/**
	 * Closes the performance drawer; its close listener then restores the scroll view's opacity
	 * and hides the close button.
	 */
	public void closed(View v){
		
		sliding_drawer.animateClose();
	}
	
	@SuppressLint("NewApi")
	public void displayList(String position2){
		
		// With no network a dialog is shown and neither the details nor the alarm is loaded.
		Boolean netcheck = apmUtil.checkNetworkConnection();
		
		if (netcheck) {
			MonitorDetailsTask task=new MonitorDetailsTask();
			
			task.execute();
		}
		else {
			apmUtil.showdialog(getResources().getString(R.string.no_network), activity);
		}
	}
	
	/**
	  * Background AsyncTask which gets the monitor details data.
	  */
	
	private class MonitorDetailsTask extends AsyncTask<Void, Void, JSONObject> {
		
	      
		String excep = "";
	       protected void onPreExecute() {
		  
	       	 // 0 is View.VISIBLE; the bar stays visible until this task or GetAlarmDetailTask
	       	 // hides it.
	       	 prog_bar.setVisibility(0);
	    		}

		
		@Override
		protected JSONObject doInBackground(Void... params) {
			JSONObject obj=null;
			try
			{
				obj= apmUtil.getMonitordetails(mid);
			}
			catch(ResponseFailureException ex)
			{
				excep=ex.getMessage();
				return null;
			}
			return obj;
		}
		protected void onPostExecute(JSONObject jObj){
			// On this failure path the progress bar is hidden and no alarm load is started.
			if(jObj==null)
			{
				if(!excep.equals(""))
				{
					apmUtil.showdialog(excep, activity);
				}
				else
				{
					apmUtil.showdialog(getResources().getString(R.string.connectexcep), activity);
					
				}
				prog_bar.setVisibility(View.GONE);
			}
			else
			{
				
				try {
					
					
					
					final ArrayList<JSONObject> list = new ArrayList<JSONObject>();
					
					final ArrayList<JSONObject> list1 = new ArrayList<JSONObject>();
					
					final JSONArray arr=jsonUtil.parseresponse(jObj);
					
					final JSONObject o = arr.optJSONObject(0);
					
					
					 String msg = o.optString("message");
					
					 
					 // An empty message marks a details payload; any non-empty message is shown as
					 // a dialog instead of filling the screen.
					 if(msg.equals(""))
					 {
					// getJSONArray throws when Attribute is missing, which sends control to the
					// catch below and skips the rest of the screen setup.
					JSONArray jsonarr = o.getJSONArray("Attribute");
					
					for(int i=0;i<jsonarr.length(); i++)
					{
						
						JSONObject newobj = jsonarr.getJSONObject(i);
						list.add(newobj);
						
					}
					
					performace_dataAdapter = new PerformanceAdapter(getBaseContext(),R.layout.performance, list);
					
					jsonarr2=o.optJSONArray("CHILDMONITORS");
					
					
					// CHILDMONITORS is optional; a missing or empty array leaves list1 empty, so
					// the child list shows no rows.
					if(jsonarr2!=null && jsonarr2.length()>0)
					for(int i=0;i<jsonarr2.length(); i++)
					{
						 JSONObject newobj = jsonarr2.getJSONObject(i);
					list1.add(newobj);
					}
					
					
					childmonitor_dataAdapter = new ChildMonitorsAdapter(getBaseContext(),R.layout.childmonitors, list1);
					
					childMonitorsList.setAdapter(childmonitor_dataAdapter);
					
					
					childmonitor_dataAdapter.notifyDataSetChanged();
				
					
							// Sets the list's height to the total height of its rows, as computed
							// by setListViewHeight.
							setListViewHeight(childMonitorsList);
						
							childMonitorsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					            
								public void onItemClick(AdapterView<?> arg0, View arg1,
					                    int position, long arg3) {
									
									Boolean netcheck = apmUtil.checkNetworkConnection();
				                    
			                        if (netcheck) {
			                        
			                        if(jsonarr2!=null){
					      
					                          // position indexes jsonarr2 directly, which matches
					                          // the adapter because list1 was filled from jsonarr2
					                          // in the same order; the child's full JSON text goes
					                          // to ChildMonitorDetails as the json extra.
					                          JSONObject obj = jsonarr2.optJSONObject(position);
					                          
					                          String s = obj.toString();
					                          
					                          Intent k=new Intent();
					                          
					                          k.putExtra("json", s);
					                          
					                          k.setClass(getBaseContext(), ChildMonitorDetails.class);
					                          
					                          startActivity(k);
					                          
					                          
					                          }
			                        else
			                        	Toast.makeText(getApplicationContext(), R.string.no_network, Toast.LENGTH_SHORT).show();
			                        }
					                
					      
					            }
					        });
					
					
					// With an empty Attribute array the performance entry loses its drawable,
					// shows the no-performance text and stops taking clicks, so the performance
					// drawer cannot be opened.
					if(jsonarr!=null && jsonarr.length() == 0)
					{
						
						TextView performance_text = (TextView) findViewById(R.id.perf);
						
						performance_text.setCompoundDrawables(null, null, null, null);
												
						performance_text.setText(getResources().getString(R.string.monitordetails_noperf));
						
						performance_text.setClickable(false);
					}
					
							
					o.optString("DISPLAYNAME");
					
					// resource_id must be set before the listeners below run, since the ping, poll
					// and manage tasks send it.
					resource_id = o.optString("RESOURCEID");
				
					String type = o.optString("TYPE");
				
					
					int availability = o.optInt("AVAILABILITYSEVERITY",0);
					
					String managed = o.optString("MANAGED");
					
					
					// MANAGED is compared as the text "true"; any other value, including a missing
					// key, gives the manage label.
					if(managed.equals("true"))
					{
						unmanage.setText(getResources().getString(R.string.unmanagebutton));
					}
					else
					{
						unmanage.setText(getResources().getString(R.string.managebutton));
					}
					
					int health = o.optInt("HEALTHSEVERITY",0);
					String res = o.optString("RESOURCENAME");
					
					String availper = o.optString("TODAYAVAILPERCENT");
					
					monitor_type.setText(getResources().getString(R.string.monitordetails_type)+" : "+type);
				  	
					String downper = o.optString("TODAYSCHEDDOWNPERCENT");
					
					String unmanagedper = o.optString("TODAYUNMANGDPERCENT");
					
					String unavailper = o.optString("TODAYUNAVAILPERCENT");
					
					// Each percentage string such as "97.5" becomes 97.5f; a missing key yields ""
					// from optString, parseFloat throws on it, and the catch below skips the chart
					// and everything after it in this block.
					Float avail = Float.parseFloat(availper);
					
					Float unavail = Float.parseFloat(unavailper);
					
					Float scheduleddown = Float.parseFloat(downper);
					
					Float unmanaged = Float.parseFloat(unmanagedper);
					
					// The chart takes the four values in the order available, unmanaged, scheduled
					// down, unavailable.
					v = new AvailabilityChartView(DisplayMonitorDetails.this, avail, unmanaged, scheduleddown, unavail);
					
			 		ActionBar.LayoutParams params = new ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT); 
			        params.gravity = Gravity.CENTER;
					 v.setLayoutParams(params);  
					
					 // l1 is looked up here on every load, so it stays null until a load reaches
					 // this line.
					 l1 = (RelativeLayout)findViewById(R.id.avail_chart);
					
					 
			 		 l1.addView(v);
					
					
					String lastpoll = o.optString("LASTPOLLEDTIME");
					
					unavail_txt.setText(unavailper+"%");
					
					scheduled_txt.setText(downper+"%");
					
					unmanaged_txt.setText(unmanagedper+"%");
					
					// 8 is View.GONE.
					prog_bar.setVisibility(8);
					
					l.setVisibility(View.VISIBLE);
					
					
					percent_text.setText(availper+"%");
					
					 
					host.setText(res);
					
					host.setSelected(true);
					
					
					poll.setText(lastpoll);
					
					poll.setSelected(true);
					
					
					// These listeners are set again on each successful load, replacing the
					// previous ones, so they run only after resource_id has been set above.
					pollnow.setOnClickListener(new View.OnClickListener() {
						
						
						@SuppressLint("NewApi")
						public void onClick(View arg0) {
							
							Boolean netcheck = apmUtil.checkNetworkConnection();
			                   
			                if (netcheck) {
			              	MonitorPollOperationsTask task = new MonitorPollOperationsTask();
							task.execute();
			                   }
			                else {
			                    	    apmUtil.showdialog(getResources().getString(R.string.no_network), activity);
			                     
			                          }
					    	
						}
					});
				
					
					ping.setOnClickListener(new View.OnClickListener() {
						
						
						
						@SuppressLint("NewApi")
						public void onClick(View arg0) {
							
							Boolean netcheck = apmUtil.checkNetworkConnection();
			                   
			                if (netcheck) {
			              	    MonitorPingOperationsTask task = new MonitorPingOperationsTask();
			              	    // position1 is set before execute so that the ping task's
			              	    // onPostExecute, which runs later on this thread, finds it at 1.
			              	    position1 =1;
							
							        task.execute();
			                   }
			                else {
			                    	    apmUtil.showdialog(getResources().getString(R.string.no_network), activity);
			                     
			                          }
							
							
						}
					});
					
					unmanage.setOnClickListener(new View.OnClickListener() {
						
						@SuppressLint("NewApi")
						public void onClick(View arg0) {
							
							Boolean netcheck = apmUtil.checkNetworkConnection();
			                   
			                if (netcheck) {
			                	// findViewById on the clicked view finds that view itself, since
			                	// it carries the unmanage id, so str is the current label.
			                	Button b = (Button)arg0.findViewById(R.id.unmanage);
			                	
			                	String str =b.getText().toString();
			                	
			                	MonitorOperationsManageTask task = new MonitorOperationsManageTask();
			                	
								task.execute(str);
			                   }
			                else {
			                    	    apmUtil.showdialog(getResources().getString(R.string.no_network), activity);
			                     
			                          }
							
						}
					});
					
					
					// AVAILABILITYSEVERITY 5 sets ic_avail as the icon background, 1 sets
					// ic_notavail, and any other value, including the default 0, sets unknown.
					if(availability == 5)
					{
						Drawable avail_img = getBaseContext().getResources().getDrawable(R.drawable.ic_avail);
						avail_img.setBounds(0, 0, 30, 30);
						
						avail_icon.setBackgroundResource(R.drawable.ic_avail);
						
					}
					else if(availability ==1)
					{
						Drawable not_avail_img = getBaseContext().getResources().getDrawable(R.drawable.ic_notavail);
						not_avail_img.setBounds(0, 0, 30, 30);
						
						avail_icon.setBackgroundResource(R.drawable.ic_notavail);
						
					}
					else
					{
						Drawable not_avail_img = getBaseContext().getResources().getDrawable(R.drawable.unknown);
						not_avail_img.setBounds(0, 0, 30, 30);
						
						avail_icon.setBackgroundResource(R.drawable.unknown);
						
					}
					
					
					// For HEALTHSEVERITY 5 and for any value other than 4 or 1, the text loses its
					// compound drawables and stops taking clicks; 4 and 1 change only the text,
					// leaving its drawables and clickable state as they were.
					if(health == 5)
					{
						
						healthmsg.setText(getResources().getString(R.string.monitordetails_clearhealth));
						Drawable health_img = getBaseContext().getResources().getDrawable(R.drawable.green);
						health_img.setBounds(0, 0, 30, 30);
						
						healthmsg.setCompoundDrawables(null, null, null, null);
						
						healthmsg.setClickable(false);
						
					}
					else  if(health == 4)
					{
						
						healthmsg.setText(getResources().getString(R.string.monitordetails_warninghealth));
						
					}
					
					else  if(health == 1)
					{
					    
					    healthmsg.setText(getResources().getString(R.string.monitordetails_criticalhealth));
					    
					}
					
					else
					{
                        
                        healthmsg.setText(getResources().getString(R.string.monitordetails_unknownhealth));
						
						Drawable health_img = getBaseContext().getResources().getDrawable(R.drawable.green);
						health_img.setBounds(0, 0, 30, 30);
						
						healthmsg.setCompoundDrawables(null, null, null, null);
						
						healthmsg.setClickable(false);
						
					}
					
					 }
					else
					 {
						prog_bar.setVisibility(View.GONE);
						
						apmUtil.showdialog(msg, activity);
					}
					
					
					
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			  
			    // Runs after any non-null response, even when parsing above failed, so the alarm
			    // section loads whenever the details request returned data.
			    GetAlarmDetailTask task = new GetAlarmDetailTask();
		  		
		  		task.execute();
			}
		}
		
	}
	
	/**
	 * Gives a ListView a fixed height equal to all its rows measured at the list's width, plus the
	 * dividers between them; with no adapter it changes nothing.
	 */
	public static void setListViewHeight(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();

        if (listAdapter == null)
            // pre-condition
            return;

        int totalHeight = 0;
        // Uses the list's current width, so a list that has not been laid out yet yields a width
        // of 0.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(),
                View.MeasureSpec.UNSPECIFIED);

        View listItem = null;
        for (int i = 0; i < listAdapter.getCount(); i++)
        {
            // Passing the previous row in as the recycled view lets the adapter reuse it; its
            // height is read right after measuring, before the next reuse.
            listItem = listAdapter.getView(i, listItem, listView);
            
            if(i==0) 
                listItem.setLayoutParams(new android.view.ViewGroup.LayoutParams(desiredWidth, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
            
            // MeasureSpec.UNSPECIFIED, which is 0, used as the height spec lets each row report
            // its natural height.
            listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += listItem.getMeasuredHeight();
        }

   
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Example: three rows of 48 px with a 2 px divider give 144 + 2 × 2 = 148 px. With zero
        // rows the sum is 0 and the divider term is negative, so the height becomes minus one
        // divider height.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
       
    }
	
	/**
	 * Loads the alarm for mid, fills the alarm section, and sets id1, attrid and pick for the pick
	 * and clear tasks. Unlike the other tasks it checks the network itself; check set to 1 marks
	 * that case, so onPostExecute shows a toast instead of a dialog.
	 */
	private class GetAlarmDetailTask extends AsyncTask<String, Void, JSONObject> {
		
	       
		int check=0;
		String excep = "";
	       protected void onPreExecute() {
	    		}

		
		@Override
		protected JSONObject doInBackground(String... urls) {
				
			JSONObject obj=null;
			
			
			Boolean check1 = apmUtil.checkNetworkConnection();
			
			if(check1==true)
			{
			try
			{
				obj=apmUtil.getAlarmData(mid);
				
			}
			catch(ResponseFailureException ex)
			{
				// A failure leaves obj null and falls through to return it, so onPostExecute sees
				// null with excep set and check still 0.
				excep=ex.getMessage();
				
			}
			
			}
			else
			{
				check=1;
				return null;
			}
			return obj;
			}
		protected void onPostExecute(JSONObject jObj){
			// 8 is View.GONE; the bar is hidden on every outcome of this task.
			prog_bar.setVisibility(8);
			
			if(jObj==null && check!=1)
			{
				if(!excep.equals(""))
				{
					apmUtil.showdialog(excep, activity);
				}
				else
				{
					apmUtil.showdialog(getResources().getString(R.string.connectexcep), activity);
					                   	
				}
			}
			else if(jObj == null && check==1)
			{
				Toast.makeText(activity, R.string.no_network, Toast.LENGTH_SHORT).show();
				
				prog_bar.setVisibility(View.GONE);
			}
			else
			{
				try {
					
					JSONArray alarms = jsonUtil.parseresponse(jObj);

					JSONObject obj = alarms.getJSONObject(0);
				
				String name = obj.optString("DISPLAYNAME");
						
				String type = obj.optString("TYPEDISPLAYNAME");
			
				String status  =obj.optString("STATUS");
				
				long time = obj.optLong("MODTIME");
				
				String tech = obj.optString("TECHNICIAN");
				
				// A TECHNICIAN of "None" gives the acknowledge label and pick 1; any other value,
				// including a missing key, gives the unacknowledge label and pick 0.
				if(tech.equals("None"))
				{
					ack.setText(getResources().getString(R.string.acknowledgealarm));
					
					pick =1;
				}
				else
				{
					
					pick = 0;
					
					ack.setText(getResources().getString(R.string.unacknowledgealarm));
				}
				
				int health = obj.optInt("HEALTHSEVERITY");
				
				String healthmsg = obj.optString("MESSAGE");
				
				
				id1 = obj.optString("RESOURCEID");
				attrid=obj.optString("ATTRIBUTEID");
				
				
				prog_bar.setVisibility(View.GONE);
				
				alarmlayout.setVisibility(View.VISIBLE);
				
				WebSettings webSettings = alarm_details_webview.getSettings();
		          
		          webSettings.setDefaultFontSize(13);
		          
		          getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		          
		          webSettings.setFixedFontFamily("Roboto-Light");
		          
		          // MESSAGE is loaded as HTML into the WebView; the local healthmsg hides the
		          // healthmsg TextView field within this method.
		          alarm_details_webview.loadDataWithBaseURL("", healthmsg,
		              "text/html", "UTF-8", "");
		          
					
					// DateFormat.format with a Number treats it as milliseconds since the epoch,
					// so MODTIME is formatted with the alarms_timeformat pattern in the default
					// locale; a missing MODTIME is 0 and formats as the epoch.
					SimpleDateFormat sdf = new SimpleDateFormat(activity.getResources().getString(R.string.alarms_timeformat), Locale.getDefault());
					
					String modtime = sdf.format(time);
				
				alarm_name.setText(name);
				
				
				// HEALTHSEVERITY 5 shows green, 4 warning, 1 red, and any other value, including a
				// missing key, shows unknown.
				if(health == 5)
				{
					alarm_health_img.setImageResource(R.drawable.green);
				}
				else  if(health == 4)
				{
					alarm_health_img.setImageResource(R.drawable.warning);
				}
				
				else  if(health == 1)
				{
					alarm_health_img.setImageResource(R.drawable.red);
				}
				
				else
				{
					alarm_health_img.setImageResource(R.drawable.unknown);
				}
				
				
				alarm_type.setText(type);
				
				alarm_status.setText(status);
				
				alarm_time.setText(modtime);
				
				alarm_technician.setText(tech);
				
				}
				
				
				catch(Exception e)
				{
					e.printStackTrace();
				}

			}
		}
	
		
	}
	
}
