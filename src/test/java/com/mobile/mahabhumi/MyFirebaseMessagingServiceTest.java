/*
 * Starts the messaging service under Robolectric, passes it a new token and then an empty message.
 * It checks that the token is logged under the tag "Refreshed token: ".
 */
package com.mobile.mahabhumi;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    @Test
    public void aNewTokenIsLogged() {
        // create() runs onCreate only; the service is neither started nor bound.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onNewToken("token-1");
        service.onMessageReceived(new RemoteMessage(new Bundle()));
        assertEquals("token-1", ShadowLog.getLogsForTag("Refreshed token: ").get(0).msg);
    }
}
