package com.bridavo.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import android.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.LoginActivity;
import com.bridavo.R;
import com.bridavo.testing.AppTestHarness;
import com.bridavo.ui.ClassListActivity;
import com.bridavo.ui.DashboardActivityUna;
import com.bridavo.ui.SessionListActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.util.AppPreferences;

/** The home dashboard as LoginActivity opens it. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    private static ActivityController<DashboardActivityUna> controller;

    static DashboardActivityUna open(JsonObject data, String username, String role) throws Exception {
        AppTestHarness.startServer(data.toString());
        AppTestHarness.loginAs(username);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DashboardActivityUna.class)
                .putExtra("bridavo.intent.extra.USER_TYPE", role).putExtra("bridavo.intent.extra.CAN_APPROVE_WORK", true);
        controller = Robolectric.buildActivity(DashboardActivityUna.class, intent).setup();
        DashboardActivityUna a = controller.get();
        AppTestHarness.idleUntil(() -> AppTestHarness.server().lastRequest("GetStartupData7") != null
                && ((TextView) a.findViewById(R.id.txtTitle)).getText().length() > 0, 5000);
        return a;
    }

    @Test
    public void adminDashboardShowsSchoolAndTiles() throws Exception {
        JsonObject data = AppTestHarness.exampleData();
        data.add("Notices", JsonParser.parseString("[{\"NoticeId\":1},{\"NoticeId\":2}]"));
        DashboardActivityUna a = open(data, "sksa_admin", "admin");
        assertEquals("Example Public School", ((TextView) a.findViewById(R.id.txtTitle)).getText().toString());
        assertEquals("2 New", ((TextView) a.findViewById(R.id.txtAnnouncementsCount)).getText().toString());
        assertEquals("sksa_admin", AppTestHarness.server().lastRequest("GetStartupData7").text("Username"));
        assertNotNull(AppTestHarness.server().lastRequest("GetSearchConditions"));

        // a tile opens its module
        RecyclerView tiles = a.findViewById(R.id.recyclerMainModule);
        tiles.measure(0, 0);
        tiles.layout(0, 0, 1000, 2000);
        tiles.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.layoutMain).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ClassListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Classes", next.getStringExtra("extra_activity_from"));
    }

    @Test
    public void logoutEndsTheSessionAndReturnsToLogin() throws Exception {
        DashboardActivityUna a = open(AppTestHarness.exampleData(), "sksa_teacher", "teacher");
        shadowOf(a).clickMenuItem(R.id.action_logout);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent next = LoginTest.next(a);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", AppTestHarness.server().lastRequest("LogOut1").text("UserId"));
        assertFalse(AppPreferences.getIsLogin(a));
    }

    @Test
    public void webLoginScansThePortalCode() throws Exception {
        DashboardActivityUna a = open(AppTestHarness.exampleData(), "sksa_admin", "admin");
        RecyclerView tiles = a.findViewById(R.id.recyclerMainModule);
        tiles.measure(0, 0);
        tiles.layout(0, 0, 1000, 4000);
        View tile = null;
        for (int i = 0; i < tiles.getChildCount(); i++) {
            View row = tiles.getChildAt(i);
            if ("Web Login".equals(((TextView) row.findViewById(R.id.txtName)).getText().toString())) tile = row;
        }
        tile.findViewById(R.id.layoutMain).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent scan = shadowOf(a).getNextStartedActivity();
        assertEquals("com.google.zxing.client.android.SCAN", scan.getAction());
        shadowOf(a).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "portal-4711"));
        AppTestHarness.idleUntil(() -> AppTestHarness.server().table("WebLogins").size() == 1, 5000);
        assertEquals("portal-4711", AppTestHarness.server().lastRequest("ProcessDeviceQR").text("QRCode"));
    }

    @Test
    public void sessionMenuOpensTheSessionListAndWarnsOfAnOldSession() throws Exception {
        DashboardActivityUna a = open(AppTestHarness.exampleData(), "sksa_admin", "admin");
        assertEquals(View.GONE, a.findViewById(R.id.txtSessionWarning).getVisibility());
        shadowOf(a).getOptionsMenu().performIdentifierAction(R.id.action_session, 0);
        Intent sessions = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(SessionListActivity.class.getName(), sessions.getComponent().getClassName());
        AppPreferences.setIsCurrentSession(a, false);
        shadowOf(a).receiveResult(sessions, Activity.RESULT_OK, null);
        controller.pause().resume();
        assertEquals(View.VISIBLE, a.findViewById(R.id.txtSessionWarning).getVisibility());
    }
}
