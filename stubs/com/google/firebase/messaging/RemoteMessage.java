// Stand-in for the push client's incoming message, read from the push host's intent extras: the extras
// named "notification.<key>" form the notification part, the others the data map.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private static final String NOTIFICATION = "notification.";
    private final Map<String, String> data = new HashMap<>();
    private Map<String, String> notification;

    public RemoteMessage(Bundle extras) {
        if (extras == null) {
            return;
        }
        for (String key : extras.keySet()) {
            String value = String.valueOf(extras.get(key));
            if (key.startsWith(NOTIFICATION)) {
                if (notification == null) {
                    notification = new HashMap<>();
                }
                notification.put(key.substring(NOTIFICATION.length()), value);
            } else {
                // Unlike the real getData, reserved google. and gcm. keys are kept.
                data.put(key, value);
            }
        }
    }

    /** The data part. */
    public Map<String, String> getData() {
        return data;
    }

    /** The notification part, null when the message has none. */
    public Map<String, String> getNotification() {
        // The real method returns a Notification object instead.
        return notification;
    }
}
