/*
 * Stand-in for Firebase Cloud Messaging's FirebaseMessaging (firebase-messaging is not served here):
 * gives this process a registration token, made once at random, through a play-services Task.
 */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseMessaging {

    private static FirebaseMessaging instance;

    private final String token = UUID.randomUUID().toString();

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public Task<String> getToken() {
        // Completes at once, unlike Firebase's network-bound task.
        return Tasks.forResult(token);
    }
}
