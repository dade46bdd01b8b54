package com.talvara.pc;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.v_2;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void p(v_2 remoteMessage) {
        remoteMessage.v().size();
        remoteMessage.w();
    }
}
