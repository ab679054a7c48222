// Stand-in for Google Analytics for Firebase (com.google.firebase:firebase-analytics). The registry
// here serves it, but it cannot run in this build: it needs a FirebaseApp made from a
// google-services configuration the app does not have, and it would report to Google's servers.
// Only the member the app calls; it records and sends nothing.
package com.google.firebase.analytics;

import android.content.Context;

public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }
}
