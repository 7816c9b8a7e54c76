// Stand-in for the outside GCM notification SDK (com.zoho.notification), which no registry
// serves: the Application base that supplies the notification's content and registers the
// device. GCM is shut down, so registerNotification() makes the registration id on the device
// (kept in the SDK's preferences) and hands it to registerWithAppServer off the main thread.
// Only the members the project uses.
package com.zoho.notification.application;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.zoho.notification.util.GCMNotification;

import java.util.UUID;

public abstract class GCMApplication extends Application {

    public abstract String[] parseMessage(Intent intent);

    public abstract int getNotificationIcon(Intent intent);

    public abstract Intent getOnClickIntent(Intent intent);

    public abstract String getSenderId();

    public abstract Uri getCustomNotificationToneUri();

    public abstract Intent getDeleteIntent(Intent intent);

    public abstract void registerWithAppServer(String regId);

    public GCMNotification getGCMNotification() {
        GCMNotification.INSTANCE.attach(this);
        return GCMNotification.INSTANCE;
    }

    public void registerNotification() {
        getGCMNotification();
        SharedPreferences prefs = getSharedPreferences("gcm_notification", MODE_PRIVATE);
        String id = prefs.getString("registration_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("registration_id", id).apply();
        }
        final String regId = id;
        new Thread(new Runnable() {
            @Override
            public void run() {
                registerWithAppServer(regId);
            }
        }, "gcm-register").start();
    }
}
