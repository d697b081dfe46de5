/*
 * Handles Firebase Cloud Messaging callbacks: incoming messages go straight to the base class, and
 * each new registration token is logged before the base handler runs.
 */
package com.mobile.mahabhumi;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
    }


@Override
    public void onNewToken(String token) {
        Log.d("Refreshed token: ", token);
        super.onNewToken(token);
    }
}
