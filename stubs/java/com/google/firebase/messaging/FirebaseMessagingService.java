// Stand-in for Firebase Cloud Messaging's service (the real SDK cannot start without the maker's
// project keys): the system starts it for the MESSAGING_EVENT filter and hands it new tokens and
// messages; nothing here receives pushes.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }
}
