// Stand-in for the outside GCM notification SDK (com.zoho.notification), which no registry
// serves: the listener told of every push message. Only the members the project uses.
package com.zoho.notification.gcm;

import android.content.Intent;

public interface NotificationListener {
    void onMessageReceived(Intent gcmIntent);
}
