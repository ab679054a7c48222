package com.bridavo.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.bridavo.LoginActivity;
import com.bridavo.R;
import com.bridavo.testing.AppTestHarness;
import com.bridavo.ui.DashboardActivityUna;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Logging in from the start screen, per role. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private static Intent login(String username, String password) throws Exception {
        AppTestHarness.startServer(AppTestHarness.exampleData().toString());
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.edtUsername)).setText(username);
        ((EditText) a.findViewById(R.id.edtPassword)).setText(password);
        ((android.widget.CheckBox) a.findViewById(R.id.checkbox)).setChecked(true);
        a.findViewById(R.id.btnLogin).performClick();
        return next(a);
    }

    /** The next screen the activity starts (the notification-permission request is skipped). */
    static Intent next(android.app.Activity a) throws Exception {
        Intent[] found = new Intent[1];
        AppTestHarness.idleUntil(() -> {
            for (Intent i = shadowOf(a).getNextStartedActivity(); i != null && found[0] == null; i = shadowOf(a).getNextStartedActivity()) {
                if (i.getComponent() != null) found[0] = i;
            }
            return found[0] != null;
        }, 5000);
        return found[0];
    }

    @Test
    public void adminLogsInToTheDashboard() throws Exception {
        Intent next = login("sksa_admin", "admin123");
        assertEquals(DashboardActivityUna.class.getName(), next.getComponent().getClassName());
        assertNotNull(AppTestHarness.server().lastRequest("ValidateWithToken3"));
    }
}
