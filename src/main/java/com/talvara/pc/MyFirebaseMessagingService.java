/*
 * Receives Firebase Cloud Messaging messages; onMessageReceived reads each message's data map size
 * and notification, then returns.
 */
package com.talvara.pc;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        remoteMessage.getData().size();
        remoteMessage.getNotification();
    }
}
