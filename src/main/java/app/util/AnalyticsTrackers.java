package app.util;

import android.content.Context;

/**
 * Analytics entry point kept for the application's start-up calls. No analytics service is used,
 * so nothing is tracked.
 */
public class AnalyticsTrackers {

    public enum TrackerTarget {
        APP
    }

    private static AnalyticsTrackers instance;

    private AnalyticsTrackers() {
    }

    public static synchronized void initialize2(Context context) {
        if (instance == null) {
            instance = new AnalyticsTrackers();
        }
    }

    public static synchronized AnalyticsTrackers getInstance2() {
        if (instance == null) {
            throw new IllegalStateException("Call initialize2() before getInstance2()");
        }
        return instance;
    }

    public synchronized void getTracker(TrackerTarget target) {
    }
}
