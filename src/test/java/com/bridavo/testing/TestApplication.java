package com.bridavo.testing;

import java.lang.reflect.Method;

import org.robolectric.TestLifecycleApplication;

import com.bridavo.MyApplication;

/**
 * The app as the tests run it (robolectric.properties names it): after each test the harness lets
 * the test's own server calls land on its own screens, so none lands in the next test.
 */
public class TestApplication extends MyApplication implements TestLifecycleApplication {
    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        AppTestHarness.settle();
    }
}
