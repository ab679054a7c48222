// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics). The registry here
// serves it, but it cannot run in this build: getInstance() throws unless a FirebaseApp was made
// from a google-services configuration, which the app does not have, and it would report to
// Google's servers. Only the members the app calls; it reports nothing.
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {

    private static FirebaseCrashlytics instance;

    private FirebaseCrashlytics() {
    }

    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) {
            instance = new FirebaseCrashlytics();
        }
        return instance;
    }

    public void setCustomKey(String key, String value) {
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
    }
}
