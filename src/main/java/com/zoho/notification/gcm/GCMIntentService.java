/*
 * Receives GCM callbacks for the app. Each incoming message is first handed to any listener
 * registered on the shared GCMNotification singleton. The singleton's notification mode then
 * decides whether to post a notification, schedule a delayed "broadcast_notification" broadcast,
 * or both. Registration, unregistration and errors are only logged, and the sender ID also comes
 * from the singleton.
 */
package com.zoho.notification.gcm;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;
import com.zoho.notification.util.GCMNotification;

public class GCMIntentService extends GCMBaseIntentService {

	Intent intent;

	@Override
	public void onCreate() {
		super.onCreate();
		// This is built before any callback runs, so the delayed broadcast always gets a non-null
		// intent.
		intent = new Intent("broadcast_notification");
	}

	private final Handler handler = new Handler();
	private Runnable updateCallBack = new Runnable() {
		public void run() {
			sendBroadcast(intent);
		}
	};

	@Override
	protected void onError(Context context, String errorId) {
		Log.e("TAG:NOTIFICATION","Error in GCM : "+errorId);
	}

	@Override
	protected void onMessage(Context context, Intent gcmIntent) {
		GCMNotification zhn = GCMNotification.INSTANCE;
		NotificationListener notificationListner = zhn.getNotificationListner();
		if (notificationListner != null) {
			notificationListner.onMessageReceived(gcmIntent);
		}
		// A mode outside 1001–1003 does nothing beyond the listener call.
		switch (zhn.getNotificationMode()) {
		// broadcast callback only
		case 1001:
			handler.removeCallbacks(updateCallBack);
			// Cancelling before reposting debounces bursts: messages at 0 ms and 600 ms yield a
			// single broadcast at 1600 ms.
			handler.postDelayed(updateCallBack, 1000);
			break;
		// automatic notification only
		case 1002:
			zhn.notify(gcmIntent);
			break;
		// automatic notification plus broadcast callback
		case 1003:
			zhn.notify(gcmIntent);
			handler.removeCallbacks(updateCallBack);
			handler.postDelayed(updateCallBack, 1000);
			break;
		}
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
		Log.d("TAG:NOTIFICATION","GCM on reg : "+registrationId);
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
		Log.d("TAG:NOTIFICATION","GCM on unreg : "+registrationId);

	}

	@Override
	protected String[] getSenderIds(Context context) {
		String SENDER_ID = GCMNotification.INSTANCE.getSenderId();
		return new String[]{SENDER_ID};
	}

}
