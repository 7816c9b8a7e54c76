/*
 * Builds the About screen: it shows the app's version name read from the package manager, and the
 * user, role and server taken from the shared AppDelegate. It turns the support email, phone
 * number and web link, whose values come from the layout text, into click targets that launch
 * email, dialer and browser intents. A sliding drawer swaps its button's arrow icon on open and
 * close. The ViewPager page-change callbacks are implemented but do nothing.
 */
package com.calvodex.apm.fragments;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import android.widget.Toast;

import com.calvodex.apm.R;
import com.calvodex.apm.utils.APIUtil;
import com.calvodex.apm.utils.APMUtil;
import com.calvodex.apm.utils.AppDelegate;
import com.calvodex.apm.utils.CursorUtil;
import com.calvodex.apm.utils.JSONUtil;

public class AboutusFragment extends Fragment implements ViewPager.OnPageChangeListener {
	public TextView rate;
	public TextView about;
	public TextView user;
	public TextView role;
	public TextView serverdetails;
	static final int MENU_MANUAL_REFRESH = 0;
	Activity context;
	AppDelegate appIns = AppDelegate.appdelegateinstance;
	APIUtil apiUtil = APIUtil.INSTANCE;
	APMUtil apmUtil = APMUtil.INSTANCE;
	JSONUtil jsonUtil = JSONUtil.INSTANCE;
	CursorUtil cursorUtil = CursorUtil.INSTANCE;
	SlidingDrawer sliding_drawer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Captured here because onCreate runs before onCreateView, which with its email click
		// handler uses this activity for PackageManager lookups.
		context = getActivity();

	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.aboutuslayout, container, false);
		// Stays empty if the package lookup fails, so the label then shows only the prefix and a
		// trailing space.
		String versionno = "";
		user = (TextView) v.findViewById(R.id.user_text);
		role = (TextView) v.findViewById(R.id.role_text);
		sliding_drawer = (SlidingDrawer) v.findViewById(R.id.sliding_drawer);
		final Button b = (Button) v.findViewById(R.id.slider_close_button);
		TextView version = (TextView) v.findViewById(R.id.version);
		try {
			// Looks up this app's own package, so NameNotFoundException is only there to satisfy
			// the checked exception.
			versionno = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e2) {
			e2.printStackTrace();
		}
		version.setText(getResources().getString(R.string.aboutus_version) + " " + versionno);

		TextView mail = (TextView) v.findViewById(R.id.supportlink);
		final TextView phone = (TextView) v.findViewById(R.id.contactnumber);
		final TextView web = (TextView) v.findViewById(R.id.weblink);
		// Read once when the view is built, so the recipient is whatever text the layout gave the
		// mail field.
		final String mailid = mail.getText().toString();
		mail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/html");
				intent.putExtra("android.intent.extra.EMAIL", new String[] { mailid });
				intent.putExtra("android.intent.extra.SUBJECT", "APM Feedback");
				String sdk = Build.VERSION.SDK; // API Level
				String manufacturer = Build.MANUFACTURER;
				String model = Build.MODEL; // model or product
				String os = Build.VERSION.RELEASE;
				String buildno = Build.ID;
				String versionno = "";
				try {
					// The outer versionno is reassigned in its try block, so it is not effectively
					// final and cannot be captured by this anonymous class; the lookup is repeated
					// at click time.
					versionno = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				// Blank lines come first so the device block sits below where the user types, e.g.
				// "Manufacturer :X\nAPI Version : 30\n..." followed by the app version line.
				String content = "\n\n\n\n\n" + "-----------------\n" + "Device Details:\n" + "Manufacturer :" + manufacturer + "\nAPI Version : " + sdk + "\nDevice Model : "
						+ model + "\nAndroid Version : " + os + "\nBuild ID : " + buildno + "\n\n\n" + "Application Details:\n" + "Applications Manager Version:" + versionno;
				intent.putExtra("android.intent.extra.TEXT", content);
				startActivity(intent);
			}
		});
		// The right compound drawable shows a down arrow while the drawer is open and an up arrow
		// once it closes; left, top and bottom stay empty (0).
		sliding_drawer.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {
			public void onDrawerOpened() {
				b.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ack_arrow_down, 0);
			}
		});

		sliding_drawer.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {

			public void onDrawerClosed() {
				b.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ack_arrow_up, 0);
			}
		});
		phone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// The number is read at click time and prefixed with "tel:"; ACTION_DIAL only
					// opens the dialer with it filled in and does not place the call.
					Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.getText()));
					startActivity(i);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(getActivity(), "No application found to perform this operation", Toast.LENGTH_SHORT).show();
				}

			}
		});

		web.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The link text is parsed as-is, so it needs a full URI with a scheme for a
				// browser to resolve it.
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(web.getText().toString()));
				startActivity(i);
			}
		});
		serverdetails = (TextView) v.findViewById(R.id.server_text);
		user.setText(appIns.getUser_2());
		role.setText(appIns.getRole());
		// Shown as name and port joined by a colon, e.g. host "srv" and port 8443 gives
		// "srv:8443".
		serverdetails.setText(appIns.getServername() + ":" + appIns.getPort());
		// A TextView only runs a marquee while selected, so this lets long server text scroll if
		// the layout enables marquee.
		serverdetails.setSelected(true);
		return v;
	}

	/**
	 * These three callbacks are empty; implementing the listener adds no behaviour to this
	 * fragment.
	 */
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	public void onPageSelected(int position) {

	}

	public void onPageScrollStateChanged(int state) {

	}
}
