/*
 * Shows a screen of notification preferences (health critical, warning and clear, availability up
 * and down, sound, vibration, and notify after logout) as text rows, each with a tick drawable
 * when on or ic_ra_select when off. onCreateView reads the current values from AppDelegate and
 * GCMNotification into Boolean fields, then displayList paints the icons and attaches click
 * handlers. A click flips its field, swaps the icon and reveals the save and dummy menu items.
 * Health, availability and logout flags go to AppDelegate at once, while sound and vibration wait
 * for save_notifications. Saving runs UpdateNotifications, which calls registerNotification off
 * the main thread and restores the save item afterwards.
 */
package com.calvodex.apm.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.core.view.MenuItemCompat;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.calvodex.apm.R;
import com.calvodex.apm.utils.APIUtil;
import com.calvodex.apm.utils.APMUtil;
import com.calvodex.apm.utils.AppDelegate;
import com.calvodex.apm.utils.CursorUtil;
import com.calvodex.apm.utils.JSONUtil;
import com.zoho.notification.util.GCMNotification;

public class NotificationsFragment extends Fragment implements
		ViewPager.OnPageChangeListener {
	static int page = 0;

	TextView healthcritical, healthwarning, healthclear;
	TextView availdown, availup;
	Button notification_button, logout_button;

	/**
	 * Working copies of each preference; they are compared with == true or unboxed directly in the
	 * handlers, so each must be non-null once onCreateView has filled it.
	 */
	public Boolean sound_enabled,vibrate_enabled;
	public Boolean hc, hw, hcl;
	public Boolean aup, adown;
	public Boolean notify_logout;

	TextView txt, txt2;

	/**
	 * Shared singletons captured when the fragment is constructed; appIns holds the preference
	 * flags that the click handlers update and that registerNotification is called on.
	 */
	AppDelegate appIns = AppDelegate.appdelegateinstance;
	APIUtil apiUtil = APIUtil.INSTANCE;
	APMUtil apmUtil = APMUtil.INSTANCE;
	JSONUtil jsonUtil = JSONUtil.INSTANCE;
	CursorUtil cursorUtil = CursorUtil.INSTANCE;
	int first = 1;
	GCMNotification gcmNotification = GCMNotification.INSTANCE;

	Activity context;
	static final int MENU_MANUAL_REFRESH = 0;

	MenuItem save,dummy;
	public int position;
	TextView sound, vib,notifyaftrlogout;

	@Override
	public void onPageSelected(int arg0) {

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept so the click handlers and the no-network toast can reach resources; it is the
		// activity the fragment was attached to when created.
		context = getActivity();
		// Without this call onCreateOptionsMenu is never invoked, and save and dummy, which every
		// click handler touches, would stay unassigned.
		setHasOptionsMenu(true);
	}

	// True while there are unsaved changes and the save action is shown
	public Boolean visible = false;;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.notifications_layout, container,
				false);

		healthcritical = (TextView) view
				.findViewById(R.id.healthnotify_critical);
		healthwarning = (TextView) view.findViewById(R.id.healthnotify_warning);
		healthclear = (TextView) view.findViewById(R.id.healthnotify_clear);
		availup = (TextView) view.findViewById(R.id.availnotify_up);
		availdown = (TextView) view.findViewById(R.id.availnotify_down);
		sound = (TextView) view.findViewById(R.id.sound);
		notifyaftrlogout = (TextView) view.findViewById(R.id.notify_aftr_logout);
		vib = (TextView) view.findViewById(R.id.vib);

		hc = appIns.getHealth_critical();
		hw = appIns.getHealth_warning();
		hcl = appIns.getHealth_clear();
		aup = appIns.getAvail_up();
		sound_enabled = gcmNotification.getNotificationSoundStatus();
		vibrate_enabled = gcmNotification.getNotificationVibrationStatus();
		aup = appIns.getAvail_up();
		adown = appIns.getAvail_down();
		notify_logout = appIns.getNotify_after_logout();

		// Writes the values just read back through the short setters, so the state the handlers
		// later update through setHc and the others starts from the stored settings rather than
		// from whatever those setters last held.
		appIns.setHc(hc);
		appIns.setHw(hw);
		appIns.setHcl(hcl);
		appIns.setAdown(adown);
		appIns.setAup(aup);
		appIns.setLogout(notify_logout);


		// Must run after the fields above are filled, because the handlers toggle from the fields
		// while setimages paints from the getters; both need to agree on the starting state.
		displayList();
		return view;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.main2, menu);

		save = menu.findItem(R.id.action_notify);
		dummy = menu.findItem(R.id.dummy);
		// Restores the save item when the menu is rebuilt while edits are pending, for example
		// after a toggle set visible to true and the options menu was recreated.
		if (visible) {
			save.setVisible(true);
			dummy.setVisible(true);
		}
		save.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(MenuItem menuItem) {

				// Cleared before saving; if registration throws, UpdateNotifications.onPostExecute
				// sets it back to true and shows the save item again.
				visible = false;
				save_notifications();

				// Returning false leaves the click unconsumed, so normal options item handling
				// still receives it.
				return false;
			}
		});
	}

	@SuppressLint("NewApi")
	public void displayList() {
		// Icons are painted from the stored settings before any handler can change a field.
		setimages();

		healthcritical.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {

				// Only the first toggle after a save reveals the menu items; later toggles skip
				// this. Toggling a row twice restores its value but leaves save shown.
				if (!visible) {
					save.setVisible(true);
					dummy.setVisible(true);
					visible = true;
				}
				// For example, with hc true a click shows ic_ra_select, sets hc to false and
				// passes false to setHc; a second click shows the tick and passes true.
				if (hc == true) {
					Drawable img = context.getResources().getDrawable(
							R.drawable.ic_ra_select);
					img.setBounds(0, 0, 30, 30);
					healthcritical.setCompoundDrawablesWithIntrinsicBounds(
							null, null, img, null);
					hc = false;
				} else {
					Drawable img = context.getResources().getDrawable(
							R.drawable.tick);
					healthcritical.setCompoundDrawablesWithIntrinsicBounds(
							null, null, img, null);
					hc = true;
				}
				appIns.setHc(hc);

			}
		});
		healthwarning.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				if (!visible) {
					save.setVisible(true);
					dummy.setVisible(true);
					visible = true;
				}
				if (hw == true) {
					Drawable img = context.getResources().getDrawable(
							R.drawable.ic_ra_select);

					healthwarning.setCompoundDrawablesWithIntrinsicBounds(null,
							null, img, null);
					hw = false;
				} else {
					Drawable img = context.getResources().getDrawable(
							R.drawable.tick);

					healthwarning.setCompoundDrawablesWithIntrinsicBounds(null,
							null, img, null);
					hw = true;
				}
				appIns.setHw(hw);
			}
		});
		healthclear.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				if (!visible) {
					save.setVisible(true);
					dummy.setVisible(true);
					visible = true;
				}
				if (hcl == true) {
					Drawable img = context.getResources().getDrawable(
							R.drawable.ic_ra_select);

					healthclear.setCompoundDrawablesWithIntrinsicBounds(null,
							null, img, null);
					hcl = false;
				} else {
					Drawable img = context.getResources().getDrawable(
							R.drawable.tick);

					healthclear.setCompoundDrawablesWithIntrinsicBounds(null,
							null, img, null);
					hcl = true;
				}
				appIns.setHcl(hcl);
			}
		});

		availdown.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				if (!visible) {
					save.setVisible(true);
					dummy.setVisible(true);
					visible = true;
				}
				if (adown == true) {
					Drawable img = context.getResources().getDrawable(
							R.drawable.ic_ra_select);

					availdown.setCompoundDrawablesWithIntrinsicBounds(null,
							null, img, null);
					adown = false;
				} else {
					Drawable img = context.getResources().getDrawable(
							R.drawable.tick);

					availdown.setCompoundDrawablesWithIntrinsicBounds(null,
							null, img, null);
					adown = true;
				}
				appIns.setAdown(adown);
			}
		});
		availup.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {

				if (!visible) {
					save.setVisible(true);
					dummy.setVisible(true);
					visible = true;
				}
				if (aup == true) {
					Drawable img = context.getResources().getDrawable(
							R.drawable.ic_ra_select);

					availup.setCompoundDrawablesWithIntrinsicBounds(null, null,
							img, null);
					aup = false;
				} else {
					Drawable img = context.getResources().getDrawable(
							R.drawable.tick);

					availup.setCompoundDrawablesWithIntrinsicBounds(null, null,
							img, null);
					aup = true;
				}
				appIns.setAup(aup);
			}
		});

		sound.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {

				if (!visible) {
					save.setVisible(true);
					dummy.setVisible(true);
					visible = true;
				}

					// Unlike the health and availability rows, this only changes the local field;
					// the value reaches GCMNotification in save_notifications.
					if (sound_enabled) {

						Drawable img = context.getResources().getDrawable(
								R.drawable.ic_ra_select);

						sound.setCompoundDrawablesWithIntrinsicBounds(null,
								null, img, null);

						sound_enabled = false;
					}

					else {
						Drawable img = context.getResources().getDrawable(
								R.drawable.tick);
						sound.setCompoundDrawablesWithIntrinsicBounds(null,
								null, img, null);
						sound_enabled = true;
					}

			}
		});

		vib.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				if (!visible) {
					save.setVisible(true);
					dummy.setVisible(true);
					visible = true;
				}

					// Same as sound: the vibration choice stays local until save_notifications
					// calls enableNotificationVibration.
					if (vibrate_enabled) {

						Drawable img = context.getResources().getDrawable(
								R.drawable.ic_ra_select);

						vib.setCompoundDrawablesWithIntrinsicBounds(null, null,
								img, null);

						vibrate_enabled = false;
					}

					else {
						Drawable img = context.getResources().getDrawable(
								R.drawable.tick);
						vib.setCompoundDrawablesWithIntrinsicBounds(null, null,
								img, null);
						vibrate_enabled = true;
					}

			}
		});

		notifyaftrlogout.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View arg0) {
				if (!visible) {
					save.setVisible(true);
					dummy.setVisible(true);
					visible = true;
				}

					// Handled like the health rows, so the new value is passed to setLogout
					// immediately rather than at save time.
					if (notify_logout) {

						Drawable img = context.getResources().getDrawable(
								R.drawable.ic_ra_select);

						notifyaftrlogout.setCompoundDrawablesWithIntrinsicBounds(null, null,
								img, null);

						notify_logout = false;
					}

					else {
						Drawable img = context.getResources().getDrawable(
								R.drawable.tick);
						notifyaftrlogout.setCompoundDrawablesWithIntrinsicBounds(null, null,
								img, null);
						notify_logout = true;
					}
					appIns.setLogout(notify_logout);

			}
		});

	}

	/**
	 * Reads straight from the GCMNotification and AppDelegate getters rather than the fields, so
	 * it reflects stored state; each row gets the tick when its getter is true and ic_ra_select
	 * otherwise.
	 */
	public void setimages() {
		if (gcmNotification.getNotificationSoundStatus()) {
			Drawable img = context.getResources().getDrawable(R.drawable.tick);
			sound.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);
		} else {
			Drawable img = context.getResources().getDrawable(
					R.drawable.ic_ra_select);
			sound.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);
		}
		if (gcmNotification.getNotificationVibrationStatus()) {
			Drawable img = context.getResources().getDrawable(R.drawable.tick);
			vib.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);
		} else {
			Drawable img = context.getResources().getDrawable(
					R.drawable.ic_ra_select);
			vib.setCompoundDrawablesWithIntrinsicBounds(null, null, img,
					null);
		}
		if(appIns.getHealth_critical()){
			Drawable img = context.getResources().getDrawable(
					R.drawable.tick);
			healthcritical.setCompoundDrawablesWithIntrinsicBounds(null, null,
					img, null);
		}else{
			Drawable img = context.getResources().getDrawable(
					R.drawable.ic_ra_select);
			healthcritical.setCompoundDrawablesWithIntrinsicBounds(null, null,
					img, null);
		}
		if(appIns.getHealth_warning()){
			Drawable img = context.getResources().getDrawable(
					R.drawable.tick);
			healthwarning.setCompoundDrawablesWithIntrinsicBounds(null, null,
					img, null);
		}else{
			Drawable img = context.getResources().getDrawable(
					R.drawable.ic_ra_select);
			healthwarning.setCompoundDrawablesWithIntrinsicBounds(null, null,
					img, null);
		}
		if(appIns.getHealth_clear()){
			Drawable img = context.getResources().getDrawable(
					R.drawable.tick);
			healthclear.setCompoundDrawablesWithIntrinsicBounds(null, null,
					img, null);
		}else{
			Drawable img = context.getResources().getDrawable(
					R.drawable.ic_ra_select);
			healthclear.setCompoundDrawablesWithIntrinsicBounds(null, null,
					img, null);
		}
		if(appIns.getAvail_up()){
			Drawable img = context.getResources().getDrawable(
					R.drawable.tick);
			availup.setCompoundDrawablesWithIntrinsicBounds(null, null,
					img, null);
		}else{
			Drawable img = context.getResources().getDrawable(
					R.drawable.ic_ra_select);
			availup.setCompoundDrawablesWithIntrinsicBounds(null, null,
					img, null);
		}
		if(appIns.getAvail_down()){
			Drawable img = context.getResources().getDrawable(
					R.drawable.tick);
			availdown.setCompoundDrawablesWithIntrinsicBounds(null, null,
					img, null);
		}else{
			Drawable img = context.getResources().getDrawable(
					R.drawable.ic_ra_select);
			availdown.setCompoundDrawablesWithIntrinsicBounds(null, null,
					img, null);
		}
		if(appIns.getNotify_after_logout()){
			Drawable img = context.getResources().getDrawable(
					R.drawable.tick);
			notifyaftrlogout.setCompoundDrawablesWithIntrinsicBounds(null, null,
					img, null);
		}else{
			Drawable img = context.getResources().getDrawable(
					R.drawable.ic_ra_select);
			notifyaftrlogout.setCompoundDrawablesWithIntrinsicBounds(null, null,
					img, null);
		}
	}

	/**
	 * Sound and vibration are pushed to GCMNotification whether or not a network is available; the
	 * other flags are already in AppDelegate, so only the registration call depends on
	 * connectivity, and without a connection only a toast is shown.
	 */
	public void save_notifications() {
		// Each if/else passes the same value as the flag itself, so true enables and false
		// disables.
		if(sound_enabled)
			gcmNotification.enableNotificationSound(true);
			else
		gcmNotification.enableNotificationSound(false);
		if(vibrate_enabled)
			gcmNotification.enableNotificationVibration(true);
			else
		gcmNotification.enableNotificationVibration(false);
		
		if (apmUtil.checkNetworkConnection()) {

			update();
		} else
			Toast.makeText(context, getResources().getString(R.string.no_network),
					Toast.LENGTH_SHORT).show();

	}

	/**
	 * A fresh task is built per save because an AsyncTask instance can be executed only once.
	 */
	public void update() {
		NotificationsFragment.UpdateNotifications task = new NotificationsFragment.UpdateNotifications();
		task.execute();

	}

	/**
	 * Runs the registration in the background and manages the save item around it: disabled with a
	 * progress view while running, then hidden on success or kept visible on failure.
	 */
	private class UpdateNotifications extends AsyncTask<Void, Void, Void> {

		// Set when registration throws, so onPostExecute keeps the save action shown.
		boolean failed = false;

		@Override
		protected void onPreExecute() {

			// Replaces the save icon with a progress layout and disables it, so the save action
			// cannot be clicked again while the task runs.
			MenuItemCompat.setActionView(save, R.layout.action_progress);
			save.setEnabled(false);
		}

		@Override
		protected Void doInBackground(Void... params) {

			// Connectivity is checked again because it may have changed since save_notifications;
			// when it is down nothing is sent, failed stays false, and onPostExecute hides the
			// save item as if the save succeeded.
			if (apmUtil.checkNetworkConnection()) {
				try {
					// Any failure here is printed and onPostExecute keeps the save action shown,
					// so the changes remain marked as unsaved.
					appIns.registerNotification();
				} catch (Exception e) {
					e.printStackTrace();
					failed = true;
				}

			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			// Undoes onPreExecute on both paths so the save item is clickable again and shows its
			// normal icon.
			save.setEnabled(true);
			MenuItemCompat.setActionView(save, null);
			if (failed) {
				save.setVisible(true);
				dummy.setVisible(true);
				visible = true;
				return;
			}
			// On success both items are hidden; visible was already cleared in the menu click
			// handler, so the next toggle shows them again.
			save.setVisible(false);
			dummy.setVisible(false);
			save.setVisible(false);
			
		}

	}
}
