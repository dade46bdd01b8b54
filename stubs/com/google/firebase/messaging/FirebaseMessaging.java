// Stand-in for the push client: no push server can be had here, so subscribing keeps the topic on this
// device's list.
package com.google.firebase.messaging;

import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {
    private static final FirebaseMessaging instance = new FirebaseMessaging();

    /** The topics this device is subscribed to. */
    public final Set<String> topics = new LinkedHashSet<>();

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    /** Subscribes this device to the topic. */
    public void subscribeToTopic(String topic) {
        // Only stored locally; the real one returns a server-bound Task.
        topics.add(topic);
    }
}
