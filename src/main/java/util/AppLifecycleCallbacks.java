/*
 * Feeds two counters and a foreground flag from the activity lifecycle callbacks, so the
 * listener's hooks fire once per application transition rather than once per activity. Start and
 * stop callbacks move startedCount, and create and destroy callbacks move createdCount. The
 * background hook can be reached from two paths: the last stop, or a UI-hidden memory trim.
 * enterBackground checks the flag so these two paths cannot report twice in a row, and the next
 * start reports foreground again.
 */
package util;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Counts started and created activities and reports the application's transitions to the
 * listener: foreground when the first activity starts, background when the last one stops or the
 * UI is hidden, destroyed when the last activity is destroyed.
 */
public class AppLifecycleCallbacks implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {

    private final TextDecoder listener;
    /**
     * When one activity opens another, the new one starts before the old one stops. The count then
     * goes 1, 2, 1 and does not pass through zero, so no background report fires in between.
     */
    private int startedCount = 0;
    private int createdCount = 0;
    private boolean inForeground = false;

    public AppLifecycleCallbacks(TextDecoder listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        createdCount++;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        if (!inForeground) {
            inForeground = true;
            listener.onEnterForeground();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The guard keeps the count from going below zero when a stop arrives without a counted
        // start. Only the step from 1 to 0 reports background.
        if (startedCount > 0 && --startedCount == 0) {
            enterBackground();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Uses the same guard as for stops: only the step from one created activity to none calls
        // onAppDestroyed.
        if (createdCount > 0 && --createdCount == 0) {
            listener.onAppDestroyed();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        // TRIM_MEMORY_UI_HIDDEN means none of the app's UI is visible any more. Other trim levels
        // are ignored here.
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            enterBackground();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onLowMemory() {
    }

    private void enterBackground() {
        if (inForeground) {
            inForeground = false;
            listener.onEnterBackground();
        }
    }
}
