/*
 * Drives LoginActivity and the screens it routes to, per role, under Robolectric against the stub
 * server. It also holds the helpers other tests call: login, loginOnStartScreen, dashboard,
 * lastDashboard, closeDashboards and next. Dashboards built through dashboard go into one static
 * list shared by every class that calls it, and both this class's tearDown and DashboardTest's
 * empty it. next is how most tests follow navigation: it waits until an activity has started an
 * intent that names a component. Tests assert the routed screen, its extras, stored preferences
 * and the requests the server logged.
 */
package com.bridavo.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.LoginActivity;
import com.bridavo.R;
import com.bridavo.testing.AppTestHarness;
import com.bridavo.ui.DashboardActivityUna;
import com.bridavo.ui.DashboardActivity;
import com.bridavo.ui.DriverDashboardActivity;
import com.bridavo.ui.SchoolActivity;
import com.bridavo.ui.KidsActivity;
import com.bridavo.ui.NotificationActivity;
import com.bridavo.ui.VerifyOtpActivity;
import com.bridavo.ui.VideoActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.util.AppPreferences;
import app.util.SchoolAppHelper;

/** Logging in from the start screen, per role. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Same as the data-taking form, on the default example data.
     */
    private static Intent login(String username, String password) throws Exception {
        return login(AppTestHarness.exampleData(), username, password);
    }

    /**
     * Restarts the server with data, then logs in through the start screen; returns the intent for
     * the screen LoginActivity routes to.
     */
    static Intent login(JsonObject data, String username, String password) throws Exception {
        AppTestHarness.startServer(data.toString());
        return loginOnStartScreen(username, password);
    }

    /** Logs in on the start screen, on the records the running server holds; the screen LoginActivity opens next. */
    public static Intent loginOnStartScreen(String username, String password) throws Exception {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.edtUsername)).setText(username);
        ((EditText) a.findViewById(R.id.edtPassword)).setText(password);
        ((android.widget.CheckBox) a.findViewById(R.id.checkbox)).setChecked(true);
        // The terms checkbox is ticked first; otherwise the click only shows a toast, as
        // wrongPasswordAndOtpAreRefused shows.
        a.findViewById(R.id.btnLogin).performClick();
        return next(a);
    }

    /**
     * Static, so it is shared across tests and across test classes; only closeDashboards empties
     * it.
     */
    private static final List<ActivityController<?>> dashboards = new ArrayList<>();

    /**
     * Starts a DashboardActivityUna and destroys it after the test: its slider timer keeps posting
     * page changes, which must not reach a window that outlives the test.
     */
    static DashboardActivityUna dashboard(Intent intent) {
        // setup takes the activity from create through to visible.
        ActivityController<DashboardActivityUna> c = Robolectric.buildActivity(DashboardActivityUna.class, intent).setup();
        dashboards.add(c);
        return c.get();
    }

    static ActivityController<?> lastDashboard() {
        // The most recently started dashboard of the current test; throws if none was started,
        // because the list is cleared after every test.
        return dashboards.get(dashboards.size() - 1);
    }

    static void closeDashboards() {
        for (ActivityController<?> c : dashboards) {
            try {
                // A controller the test already took through these steps may throw; that is
                // ignored so the remaining dashboards still close.
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished by the test
            }
        }
        // Emptied so the next test starts with no controllers.
        dashboards.clear();
    }

    @After
    public void tearDown() {
        closeDashboards();
    }

    /** The next screen the activity starts (the notification-permission request is skipped). */
    public static Intent next(android.app.Activity a) throws Exception {
        // A one-element array lets the lambda, which may only capture effectively final variables,
        // record the match.
        Intent[] found = new Intent[1];
        AppTestHarness.idleUntil(() -> {
            // On each poll it drains the started-activity queue, dropping intents with no
            // component, such as the notification-permission request, and stops at the first that
            // names a screen. Intents it drops are gone from the queue.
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
        assertEquals("admin", next.getStringExtra("bridavo.intent.extra.USER_TYPE"));
        // The login went through the ValidateWithToken3 request.
        assertNotNull(AppTestHarness.server().lastRequest("ValidateWithToken3"));
    }

    @Test
    public void parentPicksAChildForTheDashboard() throws Exception {
        Intent next = login("sksa_parent", "parent123");
        // A parent is routed to the child list first, not straight to a dashboard.
        assertEquals(KidsActivity.class.getName(), next.getComponent().getClassName());
        KidsActivity kids = Robolectric.buildActivity(KidsActivity.class, next).setup().get();
        RecyclerView list = kids.findViewById(R.id.recyclerKids);
        // Waits until both children are listed before laying out the list.
        AppTestHarness.idleUntil(() -> list.getAdapter().getItemCount() == 2, 5000);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Meera", ((TextView) row.findViewById(R.id.txtName)).getText().toString());
        row.performClick();
        Intent dashboard = shadowOf(kids).getNextStartedActivity();
        assertEquals(DashboardActivityUna.class.getName(), dashboard.getComponent().getClassName());
        assertEquals("parent", dashboard.getStringExtra("bridavo.intent.extra.USER_TYPE"));
        assertEquals("KidsActivity", dashboard.getStringExtra("bridavo.intent.extra.CALL_FROM"));
        // Picking a child stores its id, 2, in preferences.
        assertEquals("2", AppPreferences.getStudentId(kids));

        // the child's dashboard: the school's answer names the child's class
        DashboardActivityUna home = dashboard(dashboard);
        TextView cls = home.findViewById(R.id.txtClassSection);
        // The class label comes from the startup answer, so it is waited for.
        AppTestHarness.idleUntil(() -> cls.getText().toString().equals("Class Name : II-A"), 5000);
        assertEquals("Meera", ((TextView) home.findViewById(R.id.txtStudentName)).getText().toString());
        // The child's dashboard requests startup data as PARENT.
        assertEquals("PARENT", AppTestHarness.server().lastRequest("GetStartupData7").text("Entity"));
    }

    @Test
    public void driverLogsInToTheDriverDashboard() throws Exception {
        // trip 7 runs on the driver's route
        Intent next = login(AppTestHarness.exampleDataWith("{Routes:[{RouteId:5,RouteNo:'R5',VehicleId:1,DriverId:31}],Trips:[{TripId:7,RouteId:5,TripStop:''}]}"),
                "sksa_driver", "drive123");
        assertEquals(DriverDashboardActivity.class.getName(), next.getComponent().getClassName());
        // Login stores trip 7, the trip seeded on route 5, whose DriverId is 31.
        assertEquals(7, AppPreferences.getTripId(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void wrongPasswordAndOtpAreRefused() throws Exception {
        JsonObject data = AppTestHarness.exampleData();
        // TFA 2 is set on the school and an OTP on the second user record.
        data.getAsJsonArray("Schools").get(0).getAsJsonObject().addProperty("TFA", 2);
        data.getAsJsonArray("Users").get(1).getAsJsonObject().addProperty("OTP", "4321");
        // Adds a user with UserTypeId 5, which the app refuses below.
        data.getAsJsonArray("Users").add(com.google.gson.JsonParser.parseString(
                "{\"Username\":\"sksa_student\",\"Password\":\"st1\",\"UserTypeId\":5,\"UserId\":13,\"Name\":\"Sid\",\"SchoolCode\":\"SKSA\"}"));
        AppTestHarness.startServer(data.toString());
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.edtUsername)).setText("sksa_teacher");
        ((EditText) a.findViewById(R.id.edtPassword)).setText("wrong");
        // The checkbox is not yet ticked, so the click stops at the terms toast.
        a.findViewById(R.id.btnLogin).performClick();
        assertEquals("Please accept the terms and conditions to continue.", ShadowToast.getTextOfLatestToast());
        ((android.widget.CheckBox) a.findViewById(R.id.checkbox)).setChecked(true);
        a.findViewById(R.id.btnLogin).performClick();
        // A wrong password is refused asynchronously, so the toast is waited for.
        AppTestHarness.idleUntil(() -> "Invalid username or password.".equals(ShadowToast.getTextOfLatestToast()), 5000);
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) a.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // With no active network the click shows a toast at once.
        shadowOf(cm).setActiveNetworkInfo(null);
        a.findViewById(R.id.btnLogin).performClick();
        assertEquals("No network connection", ShadowToast.getTextOfLatestToast());
        // Restores a connected Wi-Fi network for the logins that follow.
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        // the app refuses students
        ((EditText) a.findViewById(R.id.edtUsername)).setText("sksa_student");
        ((EditText) a.findViewById(R.id.edtPassword)).setText("st1");
        a.findViewById(R.id.btnLogin).performClick();
        AppTestHarness.idleUntil(() -> "You are not authenticate to login in app.".equals(ShadowToast.getTextOfLatestToast()), 5000);
        // After a refused login the user stays logged out on the still-open start screen, with no
        // dialog left showing.
        assertEquals(false, AppPreferences.getIsLogin(a));
        assertEquals(false, a.isFinishing());
        assertEquals(false, org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());

        // login restarts the server on the same data, now with the correct teacher password.
        Intent otp = login(data, "sksa_teacher", "teach123");
        assertEquals(VerifyOtpActivity.class.getName(), otp.getComponent().getClassName());
        VerifyOtpActivity v = Robolectric.buildActivity(VerifyOtpActivity.class, otp).setup().get();
        ((EditText) v.findViewById(R.id.et_otp)).setText("1111");
        v.findViewById(R.id.verify_otp_btn).performClick();
        // With TFA 2 a wrong OTP is refused asynchronously, unlike the immediate on-device check
        // in deviceOtpIsCheckedOnTheDevice.
        AppTestHarness.idleUntil(() -> "Invalid OTP.".equals(ShadowToast.getTextOfLatestToast()), 5000);
        ((EditText) v.findViewById(R.id.et_otp)).setText("4321");
        v.findViewById(R.id.verify_otp_btn).performClick();
        Intent dashboard = next(v);
        assertEquals(DashboardActivityUna.class.getName(), dashboard.getComponent().getClassName());
        assertEquals("teacher", dashboard.getStringExtra("bridavo.intent.extra.USER_TYPE"));
    }

    @Test
    public void superAdminPicksASchool() throws Exception {
        JsonObject data = AppTestHarness.exampleData();
        // A user with UserTypeId 0 and no SchoolCode.
        data.getAsJsonArray("Users").add(com.google.gson.JsonParser.parseString(
                "{\"Username\":\"group_super\",\"Password\":\"super1\",\"UserTypeId\":0,\"UserId\":9,\"Name\":\"Sam Super\"}"));
        Intent next = login(data, "group_super", "super1");
        assertEquals(SchoolActivity.class.getName(), next.getComponent().getClassName());
        SchoolActivity a = Robolectric.buildActivity(SchoolActivity.class, next).setup().get();
        android.view.ViewGroup cards = a.findViewById(R.id.layoutSchool);
        // The seeded data yields exactly one school card.
        assertEquals(1, cards.getChildCount());
        assertEquals("Example Public School", ((TextView) cards.getChildAt(0).findViewById(R.id.txtName)).getText().toString());
        cards.getChildAt(0).performClick();
        Intent dashboard = next(a);
        assertEquals(DashboardActivity.class.getName(), dashboard.getComponent().getClassName());
        // Picking the school validates as that school's admin account, sksa_admin, and stores
        // UserTypeId 1.
        assertEquals("sksa_admin", AppTestHarness.server().lastRequest("ValidateWithToken3").text("Username"));
        assertEquals(1, AppPreferences.getUserTypeId(a));

        // the legacy dashboard: its tiles open modules
        DashboardActivity home = Robolectric.buildActivity(DashboardActivity.class, dashboard).setup().get();
        RecyclerView tiles = home.findViewById(R.id.recyclerDashboard);
        // Tiles load asynchronously, so the list is laid out only once it has items.
        AppTestHarness.idleUntil(() -> tiles.getAdapter().getItemCount() > 0, 5000);
        tiles.measure(0, 0);
        tiles.layout(0, 0, 1000, 2000);
        tiles.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent classes = next(home);
        assertEquals("com.bridavo.ui.ClassListActivity", classes.getComponent().getClassName());

        // logging out of the school returns the super admin to the school list, still logged in
        AppTestHarness.settle();
        // On this dashboard, menu item id 2 is logout; android.R.id.button1 is the confirmation
        // dialog's positive button.
        shadowOf(home).clickMenuItem(2);
        ((android.widget.Button) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(android.R.id.button1)).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(SchoolActivity.class.getName(), next(home).getComponent().getClassName());
        assertEquals("1", AppTestHarness.server().lastRequest("LogOut1").text("UserId"));
        // The school session (UserId 1) is logged out, but the user stays logged in and returns to
        // the school list.
        assertEquals(true, AppPreferences.getIsLogin(home));
    }

    @Test
    public void loggedInUserIsRoutedOrOpensThePushTarget() throws Exception {
        AppTestHarness.startServer(AppTestHarness.exampleData().toString());
        AppTestHarness.loginAs("sksa_teacher");
        // With a user already logged in and no push extras, the start screen routes straight to
        // the dashboard.
        LoginActivity start = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent home = next(start);
        assertEquals(DashboardActivityUna.class.getName(), home.getComponent().getClassName());
        assertEquals("teacher", home.getStringExtra("bridavo.intent.extra.USER_TYPE"));

        Intent push = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra(SchoolAppHelper.typeKey, "Notice").putExtra(SchoolAppHelper.idKey, "12");
        LoginActivity fromPush = Robolectric.buildActivity(LoginActivity.class, push).setup().get();
        Intent target = next(fromPush);
        // A Notice push opening LoginActivity is forwarded to the notification list, keeping the
        // same id.
        assertEquals(NotificationActivity.class.getName(), target.getComponent().getClassName());
        assertEquals("12", target.getStringExtra(SchoolAppHelper.idKey));

        // a school video's push: the player gets the video's id as the number it reports watched
        Intent videoPush = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra(SchoolAppHelper.typeKey, "Video")
                .putExtra(SchoolAppHelper.idKey, "7").putExtra(SchoolAppHelper.linkKey, "https://youtu.be/abcdefghijk");
        Intent video = next(Robolectric.buildActivity(LoginActivity.class, videoPush).setup().get());
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        // The video id arrives as the String "7" and is handed on as the int 7.
        assertEquals(7, video.getIntExtra("bridavo.intent.extra.ID", 0));
    }

    @Test
    public void parentWithOneChildOpensThatChildsDashboard() throws Exception {
        JsonObject data = AppTestHarness.exampleData();
        // Sets ParentUserId to 0 on the second child, leaving the parent one child; the child list
        // still appears.
        data.getAsJsonArray("Students").get(1).getAsJsonObject().addProperty("ParentUserId", 0);
        Intent next = login(data, "sksa_parent", "parent123");
        assertEquals(KidsActivity.class.getName(), next.getComponent().getClassName());
        KidsActivity kids = Robolectric.buildActivity(KidsActivity.class, next).setup().get();
        View row = AppTestHarness.laidOut(kids.findViewById(R.id.recyclerKids), 1).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Kiran", ((TextView) row.findViewById(R.id.txtName)).getText().toString());
        row.performClick();
        Intent dashboard = shadowOf(kids).getNextStartedActivity();
        assertEquals(DashboardActivityUna.class.getName(), dashboard.getComponent().getClassName());
        // The remaining child's dashboard gets STUDENT_ID 1.
        assertEquals(1, dashboard.getIntExtra("bridavo.intent.extra.STUDENT_ID", 0));
    }

    @Test
    public void deviceOtpIsCheckedOnTheDevice() throws Exception {
        // Without TFA 2 on the school, the user's OTP is checked on the device.
        JsonObject data = AppTestHarness.exampleData();
        data.getAsJsonArray("Users").get(1).getAsJsonObject().addProperty("OTP", "4321");
        Intent otp = login(data, "sksa_teacher", "teach123");
        assertEquals(VerifyOtpActivity.class.getName(), otp.getComponent().getClassName());
        VerifyOtpActivity v = Robolectric.buildActivity(VerifyOtpActivity.class, otp).setup().get();
        ((EditText) v.findViewById(R.id.et_otp)).setText("1111");
        v.findViewById(R.id.verify_otp_btn).performClick();
        // The wrong code is refused at once with a toast, with no wait.
        assertEquals("Please input valid OTP.", ShadowToast.getTextOfLatestToast());
        // Runs posted work before the retry.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((EditText) v.findViewById(R.id.et_otp)).setText("4321");
        v.findViewById(R.id.verify_otp_btn).performClick();
        Intent dashboard = next(v);
        assertEquals(DashboardActivityUna.class.getName(), dashboard.getComponent().getClassName());
        assertEquals("teacher", dashboard.getStringExtra("bridavo.intent.extra.USER_TYPE"));
        // No AuthenticateOTP request reached the server, which shows the code was checked locally.
        assertEquals(null, AppTestHarness.server().lastRequest("AuthenticateOTP"));
        assertEquals(true, AppPreferences.getIsLogin(v));
    }

    @Test
    public void superAdminLogsOutFromTheSchoolList() throws Exception {
        JsonObject data = AppTestHarness.exampleData();
        data.getAsJsonArray("Users").add(com.google.gson.JsonParser.parseString(
                "{\"Username\":\"group_super\",\"Password\":\"super1\",\"UserTypeId\":0,\"UserId\":9,\"Name\":\"Sam Super\"}"));
        Intent next = login(data, "group_super", "super1");
        SchoolActivity a = Robolectric.buildActivity(SchoolActivity.class, next).setup().get();
        // On the school list, menu item 2 is logout.
        shadowOf(a).clickMenuItem(2);
        ((android.widget.Button) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(android.R.id.button1)).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent login = next(a);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The super admin's UserId, 9, is logged out, and this time the local flag is cleared.
        assertEquals("9", AppTestHarness.server().lastRequest("LogOut1").text("UserId"));
        assertEquals(false, AppPreferences.getIsLogin(a));
    }

    @Test
    public void eventsStaffSearchesStudentsAndLogsOutOnTheLegacyDashboard() throws Exception {
        JsonObject data = AppTestHarness.exampleData();
        // A user with UserTypeId 7, whom login routes to the legacy DashboardActivity.
        data.getAsJsonArray("Users").add(com.google.gson.JsonParser.parseString(
                "{\"Username\":\"sksa_events\",\"Password\":\"ev1\",\"UserTypeId\":7,\"UserId\":12,\"Id\":41,\"Name\":\"Eva Events\",\"SchoolCode\":\"SKSA\"}"));
        Intent next = login(data, "sksa_events", "ev1");
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        DashboardActivity a = Robolectric.buildActivity(DashboardActivity.class, next).setup().get();
        // the device's push token (stored by the login screen) goes to the school
        AppTestHarness.idleUntil(() -> AppTestHarness.server().lastRequest("UpdateFCMToken") != null, 5000);
        // The NewFCMToken sent equals the stored token, and the stored token is also asserted
        // non-empty.
        assertEquals(AppPreferences.getFcmToken(a), AppTestHarness.server().lastRequest("UpdateFCMToken").text("NewFCMToken"));
        assertEquals(false, AppPreferences.getFcmToken(a).isEmpty());
        EditText search = a.findViewById(R.id.edtSearch);
        assertEquals(View.VISIBLE, search.getVisibility());
        search.setText("Kiran");
        // Searching with a typed name opens SearchStudentActivity and passes the text in the name
        // extra.
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        Intent found = next(a);
        assertEquals("com.bridavo.ui.SearchStudentActivity", found.getComponent().getClassName());
        assertEquals("Kiran", found.getStringExtra("bridavo.intent.extra.name"));

        shadowOf(a).clickMenuItem(2);
        ((android.widget.Button) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(android.R.id.button1)).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), next(a).getComponent().getClassName());
        // Logout names the user's UserId, 12.
        assertEquals("12", AppTestHarness.server().lastRequest("LogOut1").text("UserId"));
    }

    @Test
    public void guestOnTheLegacyDashboardGoesToLogin() throws Exception {
        AppTestHarness.startServer(AppTestHarness.exampleData().toString());
        AppTestHarness.loginAs("sksa_admin"); // the school is stored, the user is not logged in
        // Clears the logged-in flag and keeps the stored school.
        AppPreferences.setIsLogin(RuntimeEnvironment.getApplication(), false);
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // Keeps the current network info so it can be restored later.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // The dashboard is created while offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        DashboardActivity a = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // A guest gets four tiles.
        assertEquals(4, ((RecyclerView) a.findViewById(R.id.recyclerDashboard)).getAdapter().getItemCount());
        // For a guest, menu item 2 is titled Login.
        assertEquals("Login", shadowOf(a).getOptionsMenu().findItem(2).getTitle().toString());
        // The network is restored before the Login item is used.
        shadowOf(cm).setActiveNetworkInfo(online);
        shadowOf(a).clickMenuItem(2);
        ((android.widget.Button) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(android.R.id.button1)).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), next(a).getComponent().getClassName());
    }

    @Test
    public void guestWithTheNetworkSeesTheGuestTilesAndGoesToLogin() throws Exception {
        AppTestHarness.startServer(AppTestHarness.exampleData().toString());
        // the school the master named is stored (as the login screen stores it), no one has logged in: no role, no user id
        com.google.gson.JsonArray schools = stubserver.LoginEndpoints.schoolInfo(AppTestHarness.server(), AppTestHarness.server().find("Users", "Username", "sksa_admin"));
        AppPreferences.setSchoolInfo(RuntimeEnvironment.getApplication(), schools.toString());
        new app.school.data.SchoolDataStore().storeSchools(schools, RuntimeEnvironment.getApplication());
        DashboardActivity a = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // With the network up, a guest still gets the same four tiles and the Login item.
        assertEquals(4, ((RecyclerView) a.findViewById(R.id.recyclerDashboard)).getAdapter().getItemCount());
        assertEquals("Login", shadowOf(a).getOptionsMenu().findItem(2).getTitle().toString());
        shadowOf(a).clickMenuItem(2);
        ((android.widget.Button) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(android.R.id.button1)).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), next(a).getComponent().getClassName());
        // The Login item still sends LogOut1, with an empty UserId because no user is stored.
        assertEquals("", AppTestHarness.server().lastRequest("LogOut1").text("UserId"));
    }
}
