package util;

/**
 * Hooks for the application's foreground, background and destroyed transitions, called by
 * AppLifecycleCallbacks.
 */
public interface TextDecoder {

    void onEnterForeground();

    void onEnterBackground();

    void onAppDestroyed();
}
