// Stand-in for GCMBaseIntentService of Google's old GCM client helper (gcm.jar), which no registry
// serves (the GCM service itself is shut down). An IntentService that hands the GCM broadcasts it
// receives to the callbacks: a message, a registration, an unregistration or an error. Only the
// members the project uses.
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {

    private final String[] senderIds;

    protected GCMBaseIntentService() {
        this(new String[0]);
    }

    protected GCMBaseIntentService(String... senderIds) {
        super("GCMIntentService");
        this.senderIds = senderIds;
    }

    /**
     * With no ids given, this returns an empty array; gcm.jar's class throws IllegalStateException
     * instead.
     */
    protected String[] getSenderIds(Context context) {
        return senderIds;
    }

    protected abstract void onMessage(Context context, Intent intent);

    protected abstract void onError(Context context, String errorId);

    protected abstract void onRegistered(Context context, String registrationId);

    protected abstract void onUnregistered(Context context, String registrationId);

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) return;
        Context context = getApplicationContext();
        if ("com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction())) {
            onMessage(context, intent);
        } else if ("com.google.android.c2dm.intent.REGISTRATION".equals(intent.getAction())) {
            if (intent.getStringExtra("error") != null) onError(context, intent.getStringExtra("error"));
            else if (intent.getStringExtra("unregistered") != null) onUnregistered(context, intent.getStringExtra("unregistered"));
            else if (intent.getStringExtra("registration_id") != null) onRegistered(context, intent.getStringExtra("registration_id"));
        }
    }
}
