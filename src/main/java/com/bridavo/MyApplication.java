/*
 * Application class that sets up app-wide state once in onCreate. It overrides a font through
 * BitReader, stores itself in the static instance and marks the app as launched in preferences. It
 * then starts Firebase Analytics and Crashlytics, with keys taken from the stored school, user
 * type and user id, and registers one AppLifecycleCallbacks for both activity and component
 * events. The TextDecoder callbacks each clear the startup timestamp and update the static
 * inBackground and destroyed flags.
 */
package com.bridavo;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import androidx.multidex.MultiDex;

import app.util.AnalyticsTrackers;
import util.AppLifecycleCallbacks;
import app.util.AppPreferences;
import util.BitReader;
import util.TextDecoder;

public class MyApplication extends Application implements TextDecoder {
    private static String appSeeTestLabel = "";
    public static MyApplication instance;

    /**
     * Set to true by onEnterBackground and back to false by onEnterForeground. destroyed is only
     * ever set to true here.
     */
    public static boolean inBackground = false;
    public static boolean destroyed = false;

    /**
     * Registers callbacks for activity lifecycle and system component events.
     */
    private void registerCallbacks(AppLifecycleCallbacks callbacks) {
        // Register a listener so as to monitor the app foreground and backgrounds transitions
        registerActivityLifecycleCallbacks(callbacks);

        // Register a listener so as to monitor the system level component events
        registerComponentCallbacks(callbacks);
    }

    @Override
    public void onEnterForeground() {
        AppPreferences.setTimeStampStartup(this, "");
        Log.i("AppStatus", "In Foreground");
        inBackground = false;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, so the extra dex files are installed before onCreate or any
        // other class loading that needs them.
        MultiDex.install(this);
    }

    @Override
    public void onEnterBackground() {
        AppPreferences.setTimeStampStartup(this, "");
        Log.i("AppStatus", "In Background");
        inBackground = true;
    }

    @Override
    public void onAppDestroyed() {
        AppPreferences.setTimeStampStartup(this, "");
        Log.i("AppStatus", "On Destroyed");
        destroyed = true;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appSeeTestLabel = getString(R.string.app_see_test);
        BitReader.overrideFont(this, "MONOSPACE", "Roboto-Regular.ttf");

        // Assigned in onCreate, so it is null before the application has been created.
        instance = this;

        AppPreferences.setIsAppLaunched(this, true);

        FirebaseAnalytics.getInstance(this);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        // The Crashlytics keys hold the preference values read at launch. Changes made later in
        // the session are not reflected in them.
        crashlytics.setCustomKey("School Code", AppPreferences.getSchoolId(getApplicationContext()));
        crashlytics.setCustomKey("Type", String.valueOf(AppPreferences.getUserTypeId(getApplicationContext())));
        crashlytics.setCustomKey("UserID", String.valueOf(AppPreferences.getUserId(getApplicationContext())));

        AnalyticsTrackers.initialize2(this);
        AnalyticsTrackers.getInstance2().getTracker(AnalyticsTrackers.TrackerTarget.APP);

        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);

        // One AppLifecycleCallbacks object, built with this application, is registered for both
        // activity lifecycle and component events.
        registerCallbacks(new AppLifecycleCallbacks(this));
    }
}
