/*
 * Delivers push messages the way the platform would. It finds, through the package manager, the
 * service the manifest declares for the MESSAGING_EVENT action and starts it with the message
 * intent. Mockito intercepts every RemoteMessage built in the meantime, so the test can check that
 * the service read both the data and the notification of each message.
 */
package com.talvara.pc;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.verify;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedConstruction;
import org.mockito.Mockito;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {
    /** The push host's part: finds the app's service for MESSAGING_EVENT and starts it with the message. */
    private void deliver(Intent message) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        message.setAction("com.google.firebase.MESSAGING_EVENT").setPackage(context.getPackageName());
        ResolveInfo service = context.getPackageManager().resolveService(message, 0);
        // The class name comes from the manifest entry, so the test follows whichever service is
        // declared there.
        Class<? extends Service> type = Class.forName(service.serviceInfo.name).asSubclass(Service.class);
        Robolectric.buildService(type, message).create().startCommand(0, 1);
    }

    @Test
    public void incomingMessagesAreReadWithAndWithoutANotification() throws Exception {
        try (MockedConstruction<RemoteMessage> messages = Mockito.mockConstruction(RemoteMessage.class)) {
            deliver(new Intent().putExtra("contest", "9").putExtra("notification.title", "Results"));
            deliver(new Intent().putExtra("contest", "9"));
            // One RemoteMessage is built per delivery. verify with no count means each getter was
            // called exactly once, with or without the notification extras.
            assertEquals(2, messages.constructed().size());
            for (RemoteMessage message : messages.constructed()) {
                verify(message).getData();
                verify(message).getNotification();
            }
        }
    }
}
