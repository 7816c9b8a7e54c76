// Stand-in for the outside GCM notification SDK (com.zoho.notification), which no registry
// serves: the notification settings (mode, listener, sound, vibration) and notify(), which shows
// a push message as a notification built from the application's parseMessage, icon and click
// intent. Only the members the project uses.
package com.zoho.notification.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.zoho.notification.application.GCMApplication;
import com.zoho.notification.gcm.NotificationListener;

/**
 * Keeps its settings as fields of the one enum instance, starting with notifications, sound and
 * vibration on, multiple off and mode 1002. notify() does nothing until attach() has supplied the
 * application. Without multiple, every message reuses id 1, which replaces the notification shown
 * before.
 */
public enum GCMNotification {
    INSTANCE;

    private static final String CHANNEL = "gcm_notifications";

    private GCMApplication application;
    private NotificationListener listener;
    private int mode = 1002;
    private boolean enabled = true, multiple, sound = true, vibration = true;
    private int lastId;

    public void attach(GCMApplication application) {
        this.application = application;
    }

    public void setNotificatonMode(int mode) {
        this.mode = mode;
    }

    public int getNotificationMode() {
        return mode;
    }

    public void setNotificationListener(NotificationListener listener) {
        this.listener = listener;
    }

    public NotificationListener getNotificationListner() {
        return listener;
    }

    public void enableNotifications(boolean enable) {
        enabled = enable;
    }

    public void enableMultipleNotifications(boolean enable) {
        multiple = enable;
    }

    public void enableNotificationSound(boolean enable) {
        sound = enable;
    }

    public void enableNotificationVibration(boolean enable) {
        vibration = enable;
    }

    public Boolean getNotificationSoundStatus() {
        return sound;
    }

    public Boolean getNotificationVibrationStatus() {
        return vibration;
    }

    public String getSenderId() {
        return application != null ? application.getSenderId() : null;
    }

    /** Shows the message: title from parseMessage()[0], text from [1]; one at a time unless multiple. */
    public void notify(Intent gcmIntent) {
        if (!enabled || application == null) return;
        String[] text = application.parseMessage(gcmIntent);
        NotificationManager manager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(application, CHANNEL);
        } else {
            builder = new Notification.Builder(application);
        }
        builder.setSmallIcon(application.getNotificationIcon(gcmIntent))
                .setContentTitle(text.length > 0 ? text[0] : null)
                .setContentText(text.length > 1 ? text[1] : null)
                .setAutoCancel(true)
                .setDefaults((sound ? Notification.DEFAULT_SOUND : 0) | (vibration ? Notification.DEFAULT_VIBRATE : 0));
        if (application.getCustomNotificationToneUri() != null && sound) builder.setSound(application.getCustomNotificationToneUri());
        Intent click = application.getOnClickIntent(gcmIntent);
        if (click != null)
            builder.setContentIntent(PendingIntent.getActivity(application, 0, click, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        Intent delete = application.getDeleteIntent(gcmIntent);
        if (delete != null)
            builder.setDeleteIntent(PendingIntent.getBroadcast(application, 0, delete, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        manager.notify(multiple ? ++lastId : 1, builder.build());
    }
}
