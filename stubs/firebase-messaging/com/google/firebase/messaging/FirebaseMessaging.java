// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging). The registry here
// serves the AAR, but this build cannot use it: it needs a google-services configuration and a
// FirebaseApp that the app never sets up, and getInstance() throws without them. Only the members
// the app calls. Nothing is sent to a push service: topic calls complete at once, and the token is
// a random id made once per process.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseMessaging {

    private static FirebaseMessaging instance;

    private final String token = UUID.randomUUID().toString();

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public Task<String> getToken() {
        return Tasks.forResult(token);
    }

    public Task<Void> subscribeToTopic(String topic) {
        return Tasks.forResult(null);
    }

    public Task<Void> unsubscribeFromTopic(String topic) {
        return Tasks.forResult(null);
    }
}
