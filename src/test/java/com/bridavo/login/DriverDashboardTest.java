/*
 * Walks the driver's home screen end to end in a single test: the startup request, the screen each
 * button and menu item opens with its extras, and logout. The driver is marked logged in through
 * AppTestHarness and the dashboard is built directly, without the start screen. Each click is
 * followed by a main-looper idle and LoginTest.next, which waits for the started intent and skips
 * any without a component.
 */
package com.bridavo.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;

import com.bridavo.LoginActivity;
import com.bridavo.R;
import com.bridavo.testing.AppTestHarness;
import com.bridavo.ui.DriverDashboardActivity;
import com.bridavo.ui.DriverStudentListTabActivity;
import com.bridavo.ui.RouteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.util.AppPreferences;

/** The driver's home as LoginActivity opens it. */
@RunWith(RobolectricTestRunner.class)
public class DriverDashboardTest {
    @Test
    public void driverOpensRouteAndStudents() throws Exception {
        AppTestHarness.startServer(AppTestHarness.exampleData().toString());
        AppTestHarness.loginAs("sksa_driver");
        DriverDashboardActivity a = Robolectric.buildActivity(DriverDashboardActivity.class).setup().get();
        AppTestHarness.idleUntil(() -> AppTestHarness.server().lastRequest("GetStartupData7") != null, 5000);
        // The startup request identifies the caller as DRIVER.
        assertEquals("DRIVER", AppTestHarness.server().lastRequest("GetStartupData7").text("Entity"));
        a.findViewById(R.id.btnRecord).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent route = LoginTest.next(a);
        assertEquals(RouteActivity.class.getName(), route.getComponent().getClassName());
        // The route screen is told it was opened from the dashboard.
        assertEquals("dashboard", route.getStringExtra("bridavo.intent.extra.CALL_FROM"));
        a.findViewById(R.id.btnList).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent students = LoginTest.next(a);
        assertEquals(DriverStudentListTabActivity.class.getName(), students.getComponent().getClassName());
        // The student list receives ROUTE_ID -1, distinct from getIntExtra's fallback of 0, so the
        // extra was set.
        assertEquals(-1, students.getIntExtra("bridavo.intent.extra.ROUTE_ID", 0));

        // Pairs of button id name and expected screen class name; ids are resolved by name at run
        // time through getIdentifier.
        String[][] buttons = {{"btnLogs", "LogActivity"}, {"btnReportIssue", "RaiseAlarmActivity"},
                {"btnProfile", "ProfileActivity"}, {"btnNotices", "ParentHomeworkNoticeActivity"}};
        for (String[] button : buttons) {
            a.findViewById(a.getResources().getIdentifier(button[0], "id", a.getPackageName())).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent opened = LoginTest.next(a);
            assertEquals("com.bridavo.ui." + button[1], opened.getComponent().getClassName());
            // Only the notices button passes a student id, 31.
            if (button[0].equals("btnNotices")) assertEquals(31, opened.getIntExtra("bridavo.intent.extra.STUDENT_ID", 0));
        }

        // Menu items are addressed by raw ids: Menu.FIRST + 1 opens notifications and Menu.FIRST +
        // 2 logs out.
        shadowOf(a).clickMenuItem(Menu.FIRST + 1);
        assertEquals("com.bridavo.ui.NotificationActivity", LoginTest.next(a).getComponent().getClassName());

        // logout
        shadowOf(a).clickMenuItem(Menu.FIRST + 2);
        // android.R.id.button1 is the positive button of the confirmation dialog.
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((android.widget.Button) confirm.findViewById(android.R.id.button1)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent login = LoginTest.next(a);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Logout names the driver's UserId, 4, and the local logged-in flag is cleared.
        assertEquals("4", AppTestHarness.server().lastRequest("LogOut1").text("UserId"));
        assertFalse(AppPreferences.getIsLogin(a));
    }
}
