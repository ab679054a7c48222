/*
 * Starts the test server with the example data and checks that the runner's application is a
 * MyApplication. It then runs LoginActivity through its lifecycle and asserts that the username
 * field, the password field and the login button are visible, and that the button reads Login.
 */
package com.bridavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.bridavo.testing.AppTestHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: MyApplication, then LoginActivity, as the start command runs them. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startShowsTheLoginScreen() throws Exception {
        AppTestHarness.startServer(AppTestHarness.exampleData().toString());
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        // setup() drives the activity through create, start, post-create and resume, so its views
        // exist as they would after a real launch.
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.edtUsername).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.edtPassword).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.btnLogin).getVisibility());
        assertEquals("Login", ((TextView) a.findViewById(R.id.btnLogin)).getText().toString());
    }
}
