/*
 * Keeps the app's session and settings in fields and mirrors them to the private SharedPreferences
 * file named by PREFERENCE_FILE. onCreate publishes the static instance, sets up the
 * push-notification library and calls loadPreference, which fills every field from stored values
 * or hard-coded defaults. The lowercase setters update a field and commit it to preferences, while
 * the camelCase setters only touch memory. The server list and the notification-registration list
 * are held as JSONArrays that are appended to and written back as JSON strings. The library
 * callbacks build the notification text, its tap intent and the sender id, and hand a new
 * registration id to APMUtil.
 */
package com.calvodex.apm.utils;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.Uri;
import android.util.Log;

import com.calvodex.apm.R;
import com.calvodex.apm.activities.LoginActivity;
import com.zoho.notification.application.GCMApplication;
import com.zoho.notification.gcm.NotificationListener;
import com.zoho.notification.util.GCMNotification;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppDelegate extends GCMApplication {
	/**
	 * Set in onCreate; writeinstall writes through this reference, so it must point at the running
	 * instance before that is called.
	 */
	public static AppDelegate appdelegateinstance = null;
      public static final String PREFERENCE_FILE = "pref";
	String servername = null;
	String port = null;
	 String key = null;
	/**
	 * Array of objects, each with a "server" key; starts from the stored "serverlist" or a
	 * one-entry default, setlist appends to it and writeser persists it.
	 */
	public JSONArray server_jsonarray = null;
	/**
	 * One object per set_notify_list call, holding server, user, port, device id and the six
	 * notification-type strings; stored under "notifylist".
	 */
	public JSONArray notify_jsonarray = null;
	 int selected = 0;
	 String serverlist = null;
	 Boolean install = null;
	 /**
	  * Only changed through their own setters; loadPreference and updatenotify use the health_ and
	  * avail_ fields instead.
	  */
	 Boolean hc = null;
	 Boolean hw = null;
	 Boolean hcl = null;
	 Boolean aup = null;
	 Boolean adown = null;
	 Boolean logout = null;
	 String notifylist = null;
	 String user = null;
	 String build = null;
	 String regId = null;
	 String sender_id = null;
	 String deviceId = null;
	 /**
	  * Stays -1 until loadPreference replaces it with the stored "listpos" or 0.
	  */
	 int listpos = -1;
	 String reg_id = null;
	 String username = null, role;
	 int visitcritical, visitwarning, visitclear ;
	 private int timeout;
	 int navigation_position = 0;
	 String title = null;
	 int group = 0, infrastructure = 0, outages = 0;
	 
	 /**
	  * Loaded at startup with default false and written by updatenotify or the lowercase setters.
	  */
	 private Boolean health_critical = null;
	 private Boolean health_warning = null;
	 private Boolean health_clear = null;
	 private Boolean avail_up = null;
	 private Boolean avail_down = null;
	 private Boolean notify_after_logout = null;
     String list = null;
	@Override
	public void onCreate() {
		super.onCreate();
		// Published before loadPreference runs, so the instance is reachable as soon as the
		// application object exists.
		appdelegateinstance = this;
		GCMNotification gcmNotification = getGCMNotification();
        gcmNotification.setNotificatonMode(1003);
		// The listener only logs each received message.
		gcmNotification.setNotificationListener(gcmNotificationListener);
// From here on, the getters return stored or default values rather than the null and zero field
// initialisers.
loadPreference();
	}
	
	//settors
public void settimeout(int a){
	
	// Each lowercase setter follows the same pattern: update the field, then commit one preference
	// key synchronously; setTimeout alone changes only memory.
	this.timeout = a;
	SharedPreferences preferences = getSharedPreferences(PREFERENCE_FILE,MODE_PRIVATE);
	Editor edit = preferences.edit();
	edit.putInt("timeout", a);
    edit.commit();
}



public void setvisitcritical(int a){
	visitcritical = a;
	SharedPreferences preferences = getSharedPreferences(PREFERENCE_FILE,MODE_PRIVATE);
	Editor edit = preferences.edit();
	edit.putInt("visitcritical", a);
    edit.commit();
}

public void setvisitwarning(int a){
	visitwarning = a;
	SharedPreferences preferences = getSharedPreferences(PREFERENCE_FILE,MODE_PRIVATE);
	Editor edit = preferences.edit();
	edit.putInt("visitwarning", a);
    edit.commit();
}
/**
 * Navigation position and title are saved together so that a restart restores both, with title
 * defaulting to "Groups".
 */
public void setnavpos(int a, String l){
	setNavpos(a);
	setTitle(l);
	 SharedPreferences preferences = getSharedPreferences(PREFERENCE_FILE,MODE_PRIVATE);
	 Editor edit = preferences.edit();
	 edit.putInt("navpos", a);
	 edit.putString("title", l);
	 edit.commit();
}

public void setgrp(int a){
	setGrp(a);
	SharedPreferences preferences = getSharedPreferences(PREFERENCE_FILE,MODE_PRIVATE);
	Editor edit = preferences.edit();
	edit.putInt("grp", a);
    edit.commit();
}

public void setinfra(int a){
	setInfra(a);
	 SharedPreferences preferences = getSharedPreferences(PREFERENCE_FILE,MODE_PRIVATE);
	 Editor edit = preferences.edit();
	 edit.putInt("infra", a);
	 edit.commit();
}
/**
 * The Boolean is unboxed by putBoolean, so null throws a NullPointerException after the field has
 * already changed but before anything is committed; the other Boolean setters below behave the
 * same.
 */
public void sethealth_clear(Boolean a){
	setHealth_clear(a);
	 SharedPreferences preferences = getSharedPreferences(PREFERENCE_FILE,MODE_PRIVATE);
	 Editor edit = preferences.edit();
	 edit.putBoolean("health_clear", a);
	 edit.commit();
}
public void setdevice_Id(String s){
	setDeviceId(s);
	 SharedPreferences preferences = getSharedPreferences(PREFERENCE_FILE,MODE_PRIVATE);
	 Editor edit = preferences.edit();
	 edit.putString("deviceId",s);
	 edit.commit();
}

public void sethealth_critical(Boolean a){
	setHealth_critical(a);
	SharedPreferences preferences = getSharedPreferences(PREFERENCE_FILE,MODE_PRIVATE);
	Editor edit = preferences.edit();
	edit.putBoolean("health_critical", a);
	edit.commit();
}
public void sethealth_warning(Boolean a){
	setHealth_warning(a);
	 SharedPreferences preferences = getSharedPreferences(PREFERENCE_FILE,MODE_PRIVATE);
	 Editor edit = preferences.edit();
	 edit.putBoolean("health_warning", a);
	 edit.commit();
}
public void setavail_up(Boolean a){
	setAvail_up(a);
	 SharedPreferences preferences = getSharedPreferences(PREFERENCE_FILE,MODE_PRIVATE);
	 Editor edit = preferences.edit();
	 edit.putBoolean("avail_up", a);
	 edit.commit();
}
public void setavail_down(Boolean a){
	setAvail_down(a);
	 SharedPreferences preferences = getSharedPreferences(PREFERENCE_FILE,MODE_PRIVATE);
	 Editor edit = preferences.edit();
	 edit.putBoolean("avail_down", a);
	 edit.commit();
}
public void setnotify_aftr_logout(Boolean a){
	setNotify_after_logout(a);
	 SharedPreferences preferences = getSharedPreferences(PREFERENCE_FILE,MODE_PRIVATE);
	 Editor edit = preferences.edit();
	 edit.putBoolean("notify_aftr_logout", a);
	 edit.commit();
}
public void setoutages(int a){
	setOutages(a);
	 SharedPreferences preferences = getSharedPreferences(PREFERENCE_FILE,MODE_PRIVATE);
	 Editor edit = preferences.edit();
	 edit.putInt("outages", a);
	 edit.commit();
}
public void setvisitclear(int a){
	visitclear = a;
	SharedPreferences preferences = getSharedPreferences(PREFERENCE_FILE,MODE_PRIVATE);
	Editor edit = preferences.edit();
	edit.putInt("visitclear", a);
    edit.commit();
}





/**
 * Stores the host under "pos", not "servername", together with port and list index; for example
 * ("host", "443", 2) restores as servername "host", port "443", selected 2.
 */
public void setPosition(String m, String p , int a){
	setPort(p);
	setServername(m);
	setSelected(a);
	 SharedPreferences preferences = getSharedPreferences(PREFERENCE_FILE,MODE_PRIVATE);
	 Editor edit = preferences.edit();
	 edit.putString("pos", m);
	 edit.putInt("selected", a);
	 edit.putString("port", p);
	 edit.commit();
}
/**
 * Changes only the selected index and leaves host and port as they are.
 */
public void setpagerpos( int a){
	SharedPreferences preferences = getSharedPreferences(PREFERENCE_FILE,MODE_PRIVATE);
	setSelected(a);
	Editor edit = preferences.edit();
	edit.putInt("selected", a);
    edit.commit();
}


	private NotificationListener gcmNotificationListener = new NotificationListener() {
		
		@Override
		public void onMessageReceived(Intent gcmIntent) {
			
			Log.e("TAG:NOTIFICATION", "ON Message received");
			
		}
	};
	/**
	 * Defaults when a key is absent: server demo.apm.example, port "443", timeout 30, install
	 * true, title "Groups", all notification flags false, counters 0, strings empty.
	 */
	private void loadPreference() {
		
		JSONArray jsonarray = new JSONArray();
		SharedPreferences preferences = getSharedPreferences(PREFERENCE_FILE,MODE_PRIVATE);
		setServername(preferences.getString("pos", "demo.apm.example"));
		setPort(preferences.getString("port", "443"));
		setKey(preferences.getString("key", ""));
		setUser(preferences.getString("user" , ""));
		setReg_id(preferences.getString("reg_id" , ""));
		setVisitcritical(preferences.getInt("visitcritical",0));
		setVisitwarning(preferences.getInt("visitwarning",0));
		setTimeout(preferences.getInt("timeout", 30));
		setVisitclear(preferences.getInt("visitclear",0));
		setNavpos(preferences.getInt("navpos",0));
		install = preferences.getBoolean("install", true);
		setUsernamefield(preferences.getString("username" , ""));
		setBuild(preferences.getString("build" , ""));
		group = preferences.getInt("grp", 0);
		setHealth_critical(preferences.getBoolean("health_critical", false));
		setHealth_warning(preferences.getBoolean("health_warning", false));
		setHealth_clear(preferences.getBoolean("health_clear", false));
		setAvail_up(preferences.getBoolean("avail_up", false));
		setAvail_down(preferences.getBoolean("avail_down", false));
		setNotify_after_logout(preferences.getBoolean("notify_aftr_logout", false));
		setDeviceId(preferences.getString("deviceId", ""));
		infrastructure = preferences.getInt("infra", 0);
		outages = preferences.getInt("outages", 0);
		setTitle(preferences.getString("title", "Groups"));
		setSelected(preferences.getInt("selected", 0));
        notifylist = preferences.getString("notifylist", "");
        // Runs on every startup regardless of stored settings.
        GCMNotification.INSTANCE.enableMultipleNotifications(true);
		serverlist = preferences.getString("serverlist", "");
		// The lookup key is whatever sender_id holds at this moment, and the literal is the value
		// used when that key has no entry.
		setsenderId(preferences.getString(getsenderId(), "YOUR_GCM_SENDER_ID"));
		JSONObject jobj1 = new JSONObject();
		JSONArray json = new JSONArray();
		json.put(jobj1);
		// notifylist was read with a default of "", so it is never null here; on first load the
		// else-if branch runs instead.
		if (notifylist == null && notify_jsonarray == null) {
			
			notify_jsonarray = json;
		} else if (notify_jsonarray == null) {
			
			
			// With no stored list this returns "[{}]", so notify_jsonarray starts with one empty
			// object rather than being empty.
			notifylist = preferences.getString("notifylist", json.toString());
			
			try {
				// If the stored text is not a valid JSON array, notify_jsonarray stays null and
				// later calls that use it will throw.
				notify_jsonarray = new JSONArray(notifylist);
			} catch (JSONException e) {
				
				e.printStackTrace();
			}
			
		}
		json = new JSONArray();
		JSONObject jobj = new JSONObject();

		try {
			jobj.put("server", "demo.apm.example:443");
			json.put(jobj);
		} catch (JSONException e) {
			
			e.printStackTrace();
		}

	

		// As with the notify list, serverlist is non-null here; with nothing stored the fallback
		// gives [{"server":"demo.apm.example:443"}], one entry at index 0.
		if (serverlist == null && server_jsonarray == null) {
			server_jsonarray = json;
		} else if (server_jsonarray == null) {
			serverlist = preferences.getString("serverlist", json.toString());
			try {
				server_jsonarray = new JSONArray(serverlist);
			} catch (JSONException e) {
				
				e.printStackTrace();
			}
			
		}
		setRole(preferences.getString("role" , ""));
		listpos = preferences.getInt("listpos", 0);
		// selected is read a second time; both reads use the same key and default.
		setSelected(preferences.getInt("selected", 0));
		
		list = preferences.getString("list","");
		
	}
	
	/**
	 * Like setPosition but leaves the selected index untouched.
	 */
	public void setpos(String m, String p){
		
		
		setPort(p);
		setServername(m);
		SharedPreferences preferences = getSharedPreferences(PREFERENCE_FILE,MODE_PRIVATE);
		Editor edit = preferences.edit();
		edit.putString("pos", m);
		edit.putString("port", p);
		edit.commit();
	}
	

	/**
	 * Requires server_jsonarray to be non-null; otherwise toString throws before anything is
	 * written.
	 */
	public void writeser() {
		
		SharedPreferences preferences = getSharedPreferences(PREFERENCE_FILE,
				MODE_PRIVATE);

		Editor edit = preferences.edit();
		
		edit.putString("serverlist", server_jsonarray.toString());
		

		edit.commit();
	}
	/**
	 * Stores the flag as well as setting it on the shared instance, which is this object once
	 * onCreate has run.
	 */
	public void writeinstall(Boolean val) {
		
		SharedPreferences preferences = getSharedPreferences(PREFERENCE_FILE,
				MODE_PRIVATE);
		Editor edit = preferences.edit();
		edit.putBoolean("install", val);
		appdelegateinstance.install = val;
		edit.commit();
	}
	/**
	 * Parameter order differs from the key order below; every argument must be non-null because
	 * each is unboxed by putBoolean.
	 */
	public void updatenotify(Boolean hc , Boolean hw , Boolean hcl ,Boolean adown , Boolean aup, Boolean notify_logout ) {
		
		
		setHealth_clear(hcl);
		setHealth_critical(hc);
		setHealth_warning(hw);
		setAvail_down(adown);
		setAvail_up(aup);
		setNotify_after_logout(notify_logout);
		SharedPreferences preferences = getSharedPreferences(PREFERENCE_FILE,MODE_PRIVATE);
		Editor edit = preferences.edit();
		edit.putBoolean("avail_up", aup);
		edit.putBoolean("avail_down", adown);
		edit.putBoolean("health_clear", hcl);
		edit.putBoolean("health_critical", hc);
		edit.putBoolean("health_warning", hw);
		edit.putBoolean("notify_aftr_logout", notify_logout);
		edit.commit();
	}
	
	
	/**
	 * Appends one registration entry and saves the whole array; notitypes must hold at least six
	 * elements and notify_jsonarray must be non-null.
	 */
	public void set_notify_list(String servername, String user ,String[] notitypes,String devId,String port) {
		
		SharedPreferences preferences = getSharedPreferences(PREFERENCE_FILE,
				MODE_PRIVATE);
		Editor edit = preferences.edit();
		JSONObject obj;
		String s = null;
		try {
			obj = new JSONObject();
			obj.put("server", servername);
			obj.put("user", user);
			obj.put("port", port);
			// Indices 0 to 5 map to health critical, warning, clear, availability up, down and
			// notify-after-logout.
			obj.put("healthcrit", notitypes[0]);
			obj.put("healthwarn", notitypes[1]);
			obj.put("healthclear", notitypes[2]);
			obj.put("availup", notitypes[3]);
			obj.put("availdown", notitypes[4]);
			obj.put("notifylogout", notitypes[5]);
			
			obj.put("deviceId",devId);
			// Entries are appended, never replaced, so repeating a call for the same server and
			// user adds a second entry.
			notify_jsonarray.put(obj);
			
			s = notify_jsonarray.toString();
			edit.putString("notifylist", s);
			edit.putString("deviceId",devId);
			
		} catch (JSONException e1) {
			
			e1.printStackTrace();
		}
		
		// If a JSONException occurred, s is still null and notifylist becomes null, yet
		// setDeviceId still runs and the commit still happens.
		notifylist = s;
		setDeviceId(devId);
		edit.commit();
	}
	
	/**
	 * Saves notify_jsonarray in its current state, so any entries the caller removed beforehand
	 * are persisted.
	 */
	public void set_notify_list_Removal() {
		
		SharedPreferences preferences = getSharedPreferences(PREFERENCE_FILE,
				MODE_PRIVATE);
		Editor edit = preferences.edit();
		String s = notify_jsonarray.toString();
		edit.putString("notifylist", s);
		// Only the in-memory device id is cleared; the stored "deviceId" key keeps its old value.
		setDeviceId("");
		notifylist = s;
		edit.commit();
	}
	
	
	
	
	/**
	 * Appends a server and makes it the selected one.
	 */
	public void setlist(String servername) {
		
		SharedPreferences preferences = getSharedPreferences(PREFERENCE_FILE,
				MODE_PRIVATE);
		Editor edit = preferences.edit();
		JSONObject obj;
		String s = null;
		int lis = 0;
		try {
			obj = new JSONObject();
			obj.put("server", servername);
			server_jsonarray.put(obj);
			s = server_jsonarray.toString();
			edit.putString("serverlist", s);
			// For example, appending to the one-entry default list gives length 2, so selected
			// becomes 1; after an exception lis stays 0 and selection resets to the first entry.
			lis = server_jsonarray.length() - 1;
			edit.putInt("selected", lis);
		} catch (JSONException e1) {
			
			e1.printStackTrace();
		}
		
		serverlist = s;
		setSelected(lis);
		edit.commit();
	}
	
	/**
	 * Saves key, user, role and build in one commit; the single-argument setKey changes only the
	 * field and is what loadPreference uses.
	 */
	public void setKey(String key , String user , String role , String build) {
		
		this.key = key;
		setRole(role);
		setUser(user);
		setBuild(build);
		SharedPreferences preferences = getSharedPreferences(PREFERENCE_FILE,MODE_PRIVATE);
		Editor edit = preferences.edit();
		edit.putString("key", key);
		edit.putString("role" , role);
		edit.putString("user", user);
		edit.putString("build", build);
		edit.commit();
	}
	
	/**
	 * Writes the "username" key, which is separate from the "user" value saved by setKey.
	 */
	public void setUsername(String usr) {
	    setUsernamefield(usr);
		SharedPreferences preferences = getSharedPreferences(PREFERENCE_FILE,
				MODE_PRIVATE);
		Editor edit = preferences.edit();
		edit.putString("username", usr);
		
		edit.commit();
	}
	
	public AppDelegate() {
		
	}


	
	public String getServername() {
		return servername;
	}

	public void setServername(String servername) {
		this.servername = servername;
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public int getTimeout() {
		return timeout;
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	

	

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public int getSelected() {
		return selected;
	}

	public void setSelected(int selected) {
		this.selected = selected;
	}


	public int getVisitcritical() {
		return visitcritical;
	}

	public void setVisitcritical(int visit1) {
		
		this.visitcritical = visit1;
	}

	public int getVisitwarning() {
		return visitwarning;
	}

	public void setVisitwarning(int visit2) {
		this.visitwarning = visit2;
	}
	
public int getVisitclear() {
		
		return visitclear;
	}

	public void setVisitclear(int visit3) {
		this.visitclear = visit3;
	}
	
public String getTitle() {
		
		return title;
	}

	public void setTitle(String title2) {
		this.title = title2;
	}

	/**
	 * Builds the notification text from the "message" extra.
	 */
	@Override
public String[] parseMessage(Intent intent) {
		
		
		intent.getExtras();

		// Null when the intent carries no "message" extra.
		String lastEventMsg = intent.getStringExtra("message");
		 
		// The first element is the title from string resources; the message fills the second and
		// third.
		String[] mes = { getResources().getString(R.string.apmnotification), lastEventMsg, lastEventMsg };
		return mes;
	}

	@Override
	public int getNotificationIcon(Intent intent) {

		return R.drawable.amp_not;
	}

	@Override
	public Intent getOnClickIntent(Intent arg0) {
		
		// Tapping the notification opens LoginActivity.
		Intent i = new Intent(getApplicationContext(), LoginActivity.class);

		// setFlags replaces any flags already on the intent with this single value.
		i.setFlags(4194304);
		return i;

	}

	@Override
	public String getSenderId() {
		
		// Returns whatever loadPreference stored in sender_id.
		return getsenderId();
	}

	@Override
	public Uri getCustomNotificationToneUri() {
		
		return null;
	}

	@Override
	public Intent getDeleteIntent(Intent arg0) {
		
		return null;
	}

	/**
	 * Saves the new registration id to preferences and memory before handing it to APMUtil, so the
	 * stored id is already current when that call runs.
	 */
	@Override
	public void registerWithAppServer(String regId) {
		SharedPreferences preferences = getSharedPreferences(PREFERENCE_FILE,
				MODE_PRIVATE);
		Editor edit = preferences.edit();
		edit.putString("reg_id", regId);
		GCMNotification.INSTANCE.enableNotifications(false);
		
		setReg_id(regId);
		edit.commit();
		APMUtil.INSTANCE.executepushnotification(regId);
		
	}	
	/**
	 * Persists an id without the library and APMUtil steps that registerWithAppServer performs.
	 */
	public void setregid(String reg) {
		
		SharedPreferences preferences = getSharedPreferences(PREFERENCE_FILE,
				MODE_PRIVATE);
		Editor edit = preferences.edit();
		edit.putString("reg_id", reg);
		this.reg_id = reg;
		edit.commit();
	}
	public String getsenderId() {
		return sender_id;
	}

	public void setsenderId(String sen) {
		this.sender_id = sen;
	}
	public String getReg_id() {
		return reg_id;
	}

	public void setReg_id(String reg_id) {
		this.reg_id = reg_id;
	}

	public int getGrp() {
		return group;
	}

	public void setGrp(int grp) {
		this.group = grp;
	}
	public int getInfra() {
		return infrastructure;
	}

	public void setInfra(int infra) {
		this.infrastructure = infra;
	}
	public int getOutages() {
		return outages;
	}

	public void setOutages(int outages) {
		this.outages = outages;
	}
	/**
	 * Returns the value set through setKey or setUser, not the one set through setUsername.
	 */
	public String getUser_2() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}
	/**
	 * Reflects the last setDeviceId call, including the empty string set by
	 * set_notify_list_Removal.
	 */
	public String getDeviceId_2() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	public Boolean getHc() {
		return hc;
	}

	public void setHc(Boolean hc) {
		this.hc = hc;
	}
	
	public Boolean getHw() {
		return hw;
	}

	public void setHw(Boolean hw) {
		this.hw = hw;
	}
	public Boolean getHcl() {
		return hcl;
	}

	public void setHcl(Boolean hcl) {
		this.hcl = hcl;
	}
	public Boolean getAdown() {
		return adown;
	}

	public void setAdown(Boolean adown) {
		this.adown = adown;
	}
	
	public Boolean getAup() {
		return aup;
	}

	public void setAup(Boolean aup) {
		this.aup = aup;
	}

	public Boolean getLogout() {
		return logout;
	}

	public void setLogout(Boolean logout) {
		this.logout = logout;
	}

	public String getBuild() {
		return build;
	}

	public void setBuild(String build) {
		this.build = build;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}
/**
 * Returns the field written by setUsername and loaded from the "username" key.
 */
public String getUsernamefield() {
		
		return username;
	}

	public void setUsernamefield(String u) {
		this.username = u;
	}
	public int getNavpos() {
		
		return navigation_position;
	}

	public void setNavpos(int n) {
		this.navigation_position = n;
	}
	public Boolean getHealth_critical() {
		return health_critical;
	}

	public void setHealth_critical(Boolean health_critical) {
		this.health_critical = health_critical;
	}

	public Boolean getHealth_warning() {
		return health_warning;
	}

	public void setHealth_warning(Boolean health_warning) {
		this.health_warning = health_warning;
	}

	public Boolean getHealth_clear() {
		return health_clear;
	}

	public void setHealth_clear(Boolean health_clear2) {
		this.health_clear = health_clear2;
	}

	public Boolean getAvail_up() {
		return avail_up;
	}

	public void setAvail_up(Boolean avail_up) {
		this.avail_up = avail_up;
	}

	public Boolean getAvail_down() {
		return avail_down;
	}

	public void setAvail_down(Boolean avail_down) {
		this.avail_down = avail_down;
	}

	public Boolean getNotify_after_logout() {
		return notify_after_logout;
	}

	public void setNotify_after_logout(Boolean notify_after_logout) {
		this.notify_after_logout = notify_after_logout;
	}
	}
