/*
 * Drives the role-based home dashboard under Robolectric against the stub server that
 * AppTestHarness starts. It checks what the screen loads and which screen each tile, header view,
 * menu item or push opens. Most tests reach the dashboard through open or parentDashboard. These
 * seed the server, mark a user logged in and build the activity through LoginTest.dashboard, so
 * the teardown shared with LoginTest destroys it. The server logs every request, so tests assert
 * both the screen and the fields the app sent. Loading is asynchronous, so checks wait with
 * AppTestHarness.idleUntil, capped at 5000 ms, rather than reading views right after setup.
 */
package com.bridavo.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import android.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.LoginActivity;
import com.bridavo.R;
import com.bridavo.Fragment.ApprovedWorkFragment;
import com.bridavo.Fragment.UnapprovedWorkFragment;
import com.bridavo.homework.ApproveWorkTest;
import com.bridavo.testing.AppTestHarness;
import com.bridavo.ui.ApproveWorkTabActivity;
import com.bridavo.ui.ClassListActivity;
import com.bridavo.ui.BusTrackingActivity;
import com.bridavo.ui.ChangePasswordActivity;
import com.bridavo.ui.ContactUsActivity;
import com.bridavo.ui.DashboardActivityUna;
import com.bridavo.ui.KidsActivity;
import com.bridavo.ui.LeaveApplicationsActivity;
import com.bridavo.ui.NoticeDashboardTabActivity;
import com.bridavo.ui.NotificationActivity;
import com.bridavo.ui.SessionListActivity;
import com.bridavo.ui.TeacherProfileActivity;
import com.bridavo.ui.TodaySummaryActivity;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.util.AppPreferences;

/** The home dashboard as LoginActivity opens it. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    /**
     * Seeds the server with data and marks username as logged in. It stores the device push token
     * the way the login screen would, then opens the dashboard with role as USER_TYPE and the
     * approve-work flag forced to true. It returns only after the startup request
     * (GetStartupData7) has reached the server and the title has text, so callers can read a
     * loaded screen without waiting themselves.
     */
    static DashboardActivityUna open(JsonObject data, String username, String role) throws Exception {
        AppTestHarness.startServer(data.toString());
        AppTestHarness.loginAs(username);
        // the login screen stores the device's push token
        AppPreferences.setFcmToken(RuntimeEnvironment.getApplication(), FirebaseMessaging.getInstance().getToken().getResult());
        // The role travels in the USER_TYPE extra, the same extra LoginActivity sets when it
        // routes a user here (see LoginTest.adminLogsInToTheDashboard).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DashboardActivityUna.class)
                .putExtra("bridavo.intent.extra.USER_TYPE", role).putExtra("bridavo.intent.extra.CAN_APPROVE_WORK", true);
        // Goes through LoginTest.dashboard rather than Robolectric directly so the controller is
        // recorded and destroyed in tearDown; the dashboard's slider timer would otherwise keep
        // posting page changes after the test.
        DashboardActivityUna a = LoginTest.dashboard(intent);
        // Waits for both conditions: the startup request is logged and the title is filled, so the
        // caller sees the screen after the server's answer has been applied.
        AppTestHarness.idleUntil(() -> AppTestHarness.server().lastRequest("GetStartupData7") != null
                && ((TextView) a.findViewById(R.id.txtTitle)).getText().length() > 0, 5000);
        return a;
    }

    @After
    public void tearDown() {
        // Pauses, stops and destroys every dashboard LoginTest.dashboard started in this test,
        // then clears the shared list for the next test.
        LoginTest.closeDashboards();
    }

    @Test
    public void adminDashboardShowsSchoolAndTiles() throws Exception {
        JsonObject data = AppTestHarness.exampleData();
        // Two notices are seeded, so the announcements badge should later read "2 New".
        data.add("Notices", JsonParser.parseString("[{\"NoticeId\":1},{\"NoticeId\":2}]"));
        DashboardActivityUna a = open(data, "sksa_admin", "admin");
        assertEquals("Example Public School", ((TextView) a.findViewById(R.id.txtTitle)).getText().toString());
        // the slider holds the school's scroller images (ScrollerPicCount 3)
        assertEquals(3, ((androidx.viewpager.widget.ViewPager) a.findViewById(R.id.vpPager)).getAdapter().getCount());
        TextView notices = a.findViewById(R.id.txtAnnouncementsCount);
        // open does not wait for the notice badge, so this waits for its text on its own.
        AppTestHarness.idleUntil(() -> notices.getText().toString().equals("2 New"), 5000);
        // The startup request carries the logged-in username.
        assertEquals("sksa_admin", AppTestHarness.server().lastRequest("GetStartupData7").text("Username"));
        assertNotNull(AppTestHarness.server().lastRequest("GetSearchConditions"));
        // the device's push token goes to the school
        AppTestHarness.idleUntil(() -> AppTestHarness.server().find("Users", "UserId", "1").has("FCMToken"), 5000);
        // The token stored on the server's Users record with UserId 1 must equal the token kept on
        // the device; the wait above makes sure the record has an FCMToken field before it is
        // read.
        assertEquals(AppPreferences.getFcmToken(a), AppTestHarness.server().find("Users", "UserId", "1").get("FCMToken").getAsString());

        // a tile opens its module
        RecyclerView tiles = a.findViewById(R.id.recyclerMainModule);
        // RecyclerView binds no view holders until it is measured and laid out; a 1000 by 2000 box
        // leaves room for the tile at adapter position 1.
        tiles.measure(0, 0);
        tiles.layout(0, 0, 1000, 2000);
        // Adapter position 1 is expected to hold the Classes tile; the click goes to the row's
        // layoutMain view.
        tiles.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.layoutMain).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ClassListActivity.class.getName(), next.getComponent().getClassName());
        // The opened module learns which tile started it through the extra_activity_from extra.
        assertEquals("Classes", next.getStringExtra("extra_activity_from"));
    }

    @Test
    public void leavingTheDashboardEndsItsSliderTimer() throws Exception {
        // Snapshot of the threads alive before the dashboard exists, so only timer threads it
        // creates are checked afterwards.
        java.util.Set<Thread> before = Thread.getAllStackTraces().keySet();
        open(AppTestHarness.exampleData(), "sksa_teacher", "teacher");
        // Takes the dashboard through pause, stop and destroy by hand. The controller stays in the
        // shared list, and closeDashboards tears it down again later, catching any
        // RuntimeException that raises.
        LoginTest.lastDashboard().pause().stop().destroy();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // java.util.Timer names its thread "Timer-" plus a number by default; only such
            // threads that appeared after the snapshot belong to this dashboard.
            if (t.getName().startsWith("Timer-") && !before.contains(t)) {
                // Gives each new timer thread up to 2 seconds to exit before asserting it has
                // ended.
                t.join(2000);
                assertFalse(t.isAlive());
            }
        }
    }

    @Test
    public void teacherWhoMayApproveOpensTeachersWork() throws Exception {
        JsonObject data = AppTestHarness.exampleDataWith(ApproveWorkTest.WITH_OTHERS);
        // Sets CanApprove on the second user record before anyone logs in, so the dashboard offers
        // a Teachers Work tile.
        data.getAsJsonArray("Users").get(1).getAsJsonObject().addProperty("CanApprove", true);
        // Logs in through the real start screen rather than open, so the dashboard gets exactly
        // the extras LoginActivity sets.
        DashboardActivityUna a = LoginTest.dashboard(LoginTest.login(data, "sksa_teacher", "teach123"));
        tile(a, "Teachers Work").findViewById(R.id.layoutMain).performClick();
        // The tab screen is built from the intent the tile click started, found through
        // LoginTest.next.
        ApproveWorkTabActivity tabs = Robolectric.buildActivity(ApproveWorkTabActivity.class, LoginTest.next(a)).setup().get();
        // Clicks the first pending item, which must carry WORK_ID 9; the approved tab's first item
        // below must carry 10, both from the WITH_OTHERS records.
        AppTestHarness.row(AppTestHarness.laidOut(ApproveWorkTest.list(tabs, UnapprovedWorkFragment.class), 1), 0).performClick();
        assertEquals(9, shadowOf(tabs).getNextStartedActivity().getIntExtra("bridavo.intent.extra.WORK_ID", 0));
        AppTestHarness.row(AppTestHarness.laidOut(ApproveWorkTest.list(tabs, ApprovedWorkFragment.class), 1), 0).performClick();
        assertEquals(10, shadowOf(tabs).getNextStartedActivity().getIntExtra("bridavo.intent.extra.WORK_ID", 0));
        // The pending-for-approval request names TeacherId 11.
        assertEquals("11", AppTestHarness.server().lastRequest("GetListPendingForApproval").text("TeacherId"));
    }

    /** The dashboard's tile that shows the name. */
    private static View tile(DashboardActivityUna a, String name) {
        RecyclerView tiles = a.findViewById(R.id.recyclerMainModule);
        tiles.measure(0, 0);
        // A taller box (4000) than elsewhere lets more tiles bind. Only children bound within this
        // box are searched, so a tile laid out beyond it would not be found.
        tiles.layout(0, 0, 1000, 4000);
        for (int i = 0; i < tiles.getChildCount(); i++) {
            View row = tiles.getChildAt(i);
            // Matches the displayed label exactly, including case.
            if (name.equals(((TextView) row.findViewById(R.id.txtName)).getText().toString())) return row;
        }
        // Fails with AssertionError; parentOfAChildWithNoPickBusSeesNoTrackingTile relies on this
        // to prove a tile is absent.
        throw new AssertionError("no tile " + name);
    }

    @Test
    public void logoutEndsTheSessionAndReturnsToLogin() throws Exception {
        DashboardActivityUna a = open(AppTestHarness.exampleData(), "sksa_teacher", "teacher");
        // The logout item only asks for confirmation; the dialog's positive button carries the
        // logout out.
        shadowOf(a).clickMenuItem(R.id.action_logout);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent next = LoginTest.next(a);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The LogOut1 request names UserId 2, the teacher logged in here.
        assertEquals("2", AppTestHarness.server().lastRequest("LogOut1").text("UserId"));
        // The local logged-in flag is cleared as well as the server session.
        assertFalse(AppPreferences.getIsLogin(a));
    }

    @Test
    public void parentLogsOutOfEveryChildsSchool() throws Exception {
        // Picks the first of the parent's two children.
        DashboardActivityUna a = parentDashboard(AppTestHarness.exampleData(), 0);
        AppTestHarness.idleUntil(() -> AppTestHarness.server().lastRequest("GetStartupData7") != null, 5000);
        // Lets pending work finish after startup so the logout runs on a fully loaded dashboard.
        AppTestHarness.settle();
        shadowOf(a).clickMenuItem(R.id.action_logout);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(LoginActivity.class.getName(), LoginTest.next(a).getComponent().getClassName());
        // The logout body holds one DbCons entry per child's school: two entries for this parent,
        // the first with DbCon sksa_db.
        com.google.gson.JsonArray dbCons = AppTestHarness.server().lastRequest("LogOut1").body.getAsJsonArray("DbCons");
        assertEquals(2, dbCons.size());
        assertEquals("sksa_db", dbCons.get(0).getAsJsonObject().get("DbCon").getAsString());
        // UserId 3 is the parent logged in by parentDashboard.
        assertEquals("3", AppTestHarness.server().lastRequest("LogOut1").text("UserId"));
        assertFalse(AppPreferences.getIsLogin(a));
    }

    @Test
    public void webLoginScansThePortalCode() throws Exception {
        DashboardActivityUna a = open(AppTestHarness.exampleData(), "sksa_admin", "admin");
        // The Web Login tile first shows a confirmation dialog; only its positive button launches
        // the scanner.
        tile(a, "Web Login").findViewById(R.id.layoutMain).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs posted main-thread work before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent scan = shadowOf(a).getNextStartedActivity();
        // The scanner is started by the SCAN action with no component, so it is read straight from
        // the shadow; LoginTest.next would skip an intent without a component.
        assertEquals("com.google.zxing.client.android.SCAN", scan.getAction());
        // Feeds back a result as if a code had been read; the scanned text travels in SCAN_RESULT.
        shadowOf(a).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "portal-4711"));
        // Waits until the server's WebLogins table holds one row, which shows the code was
        // processed.
        AppTestHarness.idleUntil(() -> AppTestHarness.server().table("WebLogins").size() == 1, 5000);
        assertEquals("portal-4711", AppTestHarness.server().lastRequest("ProcessDeviceQR").text("QRCode"));
    }

    @Test
    public void sessionMenuOpensTheSessionListAndWarnsOfAnOldSession() throws Exception {
        DashboardActivityUna a = open(AppTestHarness.exampleData(), "sksa_admin", "admin");
        // No warning shows while the stored session is the current one.
        assertEquals(View.GONE, a.findViewById(R.id.txtSessionWarning).getVisibility());
        // The menu item with id action_notification starts ContactUsActivity.
        shadowOf(a).getOptionsMenu().performIdentifierAction(R.id.action_notification, 0);
        assertEquals(ContactUsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        shadowOf(a).getOptionsMenu().performIdentifierAction(R.id.action_session, 0);
        // The session list is started for a result, so it is read from the for-result queue rather
        // than the plain one.
        Intent sessions = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(SessionListActivity.class.getName(), sessions.getComponent().getClassName());
        // The stored session is marked not current before the result is delivered.
        AppPreferences.setIsCurrentSession(a, false);
        shadowOf(a).receiveResult(sessions, Activity.RESULT_OK, null);
        // The warning is checked only after the dashboard has been paused and resumed.
        LoginTest.lastDashboard().pause().resume();
        assertEquals(View.VISIBLE, a.findViewById(R.id.txtSessionWarning).getVisibility());
    }

    @Test
    public void endedSessionLogsOutFromTheDashboard() throws Exception {
        AppTestHarness.startServer(AppTestHarness.exampleData().toString());
        AppTestHarness.loginAs("sksa_admin");
        // Ends the sessions of UserId 1 on the server before the dashboard starts, so the
        // dashboard runs against an ended session.
        AppTestHarness.server().endSessions("1");
        // Unlike open, no CAN_APPROVE_WORK extra is set.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DashboardActivityUna.class)
                .putExtra("bridavo.intent.extra.USER_TYPE", "admin");
        DashboardActivityUna a = LoginTest.dashboard(intent);
        // Waits until an AlertDialog is both the latest dialog and showing; its positive button
        // then logs the user out.
        AppTestHarness.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing(), 5000);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent next = LoginTest.next(a);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(AppPreferences.getIsLogin(a));
    }

    /** Clicks a header view (ButterKnife lets one click through per looper turn) and names the screen it opens. */
    private static Intent tap(DashboardActivityUna a, int id) {
        // Returns null when the click started nothing; each call pops one intent from the
        // started-activity queue.
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void headerShortcutsOpenTheirScreens() throws Exception {
        DashboardActivityUna a = open(AppTestHarness.exampleData(), "sksa_teacher", "teacher");
        // Each tap pops only the intent its own click started, so each check sees just that
        // click's screen.
        assertEquals(TodaySummaryActivity.class.getName(), tap(a, R.id.cardDasboard).getComponent().getClassName());
        assertEquals(NoticeDashboardTabActivity.class.getName(), tap(a, R.id.layoutAnnouncements).getComponent().getClassName());
        assertEquals(LeaveApplicationsActivity.class.getName(), tap(a, R.id.btnWarningCards).getComponent().getClassName());
        assertEquals(TeacherProfileActivity.class.getName(), tap(a, R.id.layoutStudentProfile).getComponent().getClassName());
        assertEquals(NotificationActivity.class.getName(), tap(a, R.id.layoutNotifications).getComponent().getClassName());
        assertEquals("com.bridavo.ui.MessagingActivty", tap(a, R.id.btnMessages).getComponent().getClassName());
        assertEquals("com.bridavo.ui.NeedHelpActivity", tap(a, R.id.layoutHelpNeeded).getComponent().getClassName());
    }

    @Test
    public void parentHeaderOpensTheChildsProfileAndNotes() throws Exception {
        // Picks the second child, so the header opens that child's screens.
        DashboardActivityUna a = parentDashboard(AppTestHarness.exampleData(), 1);
        AppTestHarness.idleUntil(() -> AppTestHarness.server().lastRequest("GetStartupData7") != null, 5000);
        Intent profile = tap(a, R.id.layoutStudentProfile);
        assertEquals("com.bridavo.ui.ProfileActivityNew", profile.getComponent().getClassName());
        // The profile screen gets the student id as an int extra.
        assertEquals(2, profile.getIntExtra("bridavo.intent.extra.STUDENT_ID", 0));
        Intent notes = tap(a, R.id.btnMessages);
        assertEquals("com.bridavo.ui.AdminNoteCommentActivity", notes.getComponent().getClassName());
        // The notes screen gets the same student id, 2, as a String extra instead.
        assertEquals("2", notes.getStringExtra("bridavo.intent.extra.STUDENT_ID"));
    }

    @Test
    public void parentSeesTheChildsCardsFromTheShortcutAndAPush() throws Exception {
        // A parent with a single child, StudentId 40, and two warning cards of one colour: cards 8
        // and 9.
        JsonObject data = AppTestHarness.exampleDataWith("{Users:[{Username:'nila_parent',Password:'nila9',UserTypeId:2,UserId:40,Id:41,Name:'Nila',SchoolCode:'SKSA'}],"
                + "Students:[{StudentId:40,Name:'Arjun',ClassId:1,RollNo:4,SchoolCode:'SKSA',ParentUserId:40,PickBusId:0,DropBusId:0}],"
                + "WCardColors:[{WCardColorId:'1',Color:'#ffff0000',ColorName:'Red',CardType:'W'}],"
                + "WCards:[{WCardId:8,StudentId:40,WCardColorId:'1',TeacherId:11,Reason:'Late',Status:'Issued',IssuedOn:'Jul 01 2024 10:00AM',CardType:'W'},"
                + "{WCardId:9,StudentId:40,WCardColorId:'1',TeacherId:11,Reason:'Uniform',Status:'Issued',IssuedOn:'Jul 03 2024 10:00AM',CardType:'W'}]}");
        // Logging in as this parent opens KidsActivity, built from the intent the login screen
        // started.
        KidsActivity kids = Robolectric.buildActivity(KidsActivity.class, LoginTest.login(data, "nila_parent", "nila9")).setup().get();
        // Taps the only child to open that child's dashboard.
        AppTestHarness.laidOut(kids.findViewById(R.id.recyclerKids), 1).findViewHolderForAdapterPosition(0).itemView.performClick();
        DashboardActivityUna a = LoginTest.dashboard(shadowOf(kids).getNextStartedActivity());
        AppTestHarness.settle();
        // First way in: the dashboard's warning-card shortcut.
        Intent shortcut = tap(a, R.id.layoutWarningCard);
        Context app = RuntimeEnvironment.getApplication();
        // Second way in: the push service handles a WCardParent message for card 9 of student 40
        // and posts a notification.
        Robolectric.buildService(com.bridavo.fcm.MyFirebaseMessagingService.class, new Intent().putExtra("heading", "Warning card")
                .putExtra("type", "WCardParent").putExtra("id", "9").putExtra("SchoolId", "101").putExtra("StudentId", "40")).create().startCommand(0, 1);
        // Pulls the intent saved inside the first posted notification's PendingIntent, which is
        // what a tap on it would start.
        Intent push = shadowOf(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0).contentIntent).getSavedIntent();
        // the tap opens LoginActivity, which hands the push to the notification list, which hands it to the router
        for (Class<? extends Activity> screen : List.of(LoginActivity.class, NotificationActivity.class, com.bridavo.ui.NotificationDetailActivity.class))
            push = LoginTest.next(Robolectric.buildActivity(screen, push).setup().get());
        // The shortcut intent and the routed push intent must each open a FragmentHolderActivity
        // listing both cards.
        for (Intent open : List.of(shortcut, push)) {
            RecyclerView cards = Robolectric.buildActivity(com.bridavo.ui.FragmentHolderActivity.class, open).setup().get().findViewById(R.id.recyclerPreviousWork);
            // Waits until the adapter exists and holds exactly the two seeded cards.
            AppTestHarness.idleUntil(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 2, 5000);
            // The second row shows the child's name with a "Name: " prefix.
            assertEquals("Name: Arjun", AppTestHarness.text(cards, 1, R.id.txt_student_name));
        }
    }

    @Test
    public void parentSeesTheChildMarkedAbsentToday() throws Exception {
        JsonObject data = AppTestHarness.exampleData();
        // Dated with LocalDate.now() so the absence always falls on the device's current day
        // whenever the test runs.
        data.add("Attendance", JsonParser.parseString("[{\"StudentId\":1,\"Date\":\"" + java.time.LocalDate.now() + "\",\"IsAbsent\":true}]"));
        DashboardActivityUna a = parentDashboard(data, 0);
        TextView present = a.findViewById(R.id.txtPresent);
        AppTestHarness.idleUntil(() -> present.getText().toString().equals("Absent"), 5000);
        assertEquals(View.VISIBLE, present.getVisibility());
        // An absence badge uses a GradientDrawable background in pure red.
        assertEquals(android.graphics.Color.RED, ((android.graphics.drawable.GradientDrawable) present.getBackground()).getColor().getDefaultColor());
    }

    @Test
    public void parentOfAChildWithNoPickBusSeesNoTrackingTile() throws Exception {
        JsonObject data = AppTestHarness.exampleData();
        // Sets the second child's PickBusId to JSON null, which is the case under test.
        data.getAsJsonArray("Students").get(1).getAsJsonObject().add("PickBusId", com.google.gson.JsonNull.INSTANCE);
        DashboardActivityUna a = parentDashboard(data, 1);
        // Finding Calendar first shows the tiles were bound, so the missing Tracking tile is not
        // simply an empty list.
        tile(a, "Calendar");
        org.junit.Assert.assertThrows(AssertionError.class, () -> tile(a, "Tracking"));
    }

    @Test
    public void parentTracksTheRunningBus() throws Exception {
        JsonObject data = AppTestHarness.exampleData();
        // One running trip, 7, on route 1.
        data.add("Trips", JsonParser.parseString("[{\"RouteId\":1,\"TripId\":7,\"IsRunning\":true}]"));
        DashboardActivityUna a = parentDashboard(data, 0);
        // The dashboard stores the running trip id in preferences; the tile is read only after
        // that has happened.
        AppTestHarness.idleUntil(() -> "7".equals(AppPreferences.getPicktripBusID(a)), 5000);
        View tile = tile(a, "Tracking");
        // without the location permission the tile asks for it
        tile.findViewById(R.id.layoutMain).performClick();
        // Without a granted permission, the click only requests location, fine location among the
        // requested permissions.
        assertTrue(java.util.Arrays.asList(shadowOf(a).getLastRequestedPermission().requestedPermissions)
                .contains(android.Manifest.permission.ACCESS_FINE_LOCATION));
        // Grants both location permissions to the app so the second click goes through.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        tile.findViewById(R.id.layoutMain).performClick();
        // LoginTest.next skips any intent without a component and returns the tracking screen.
        Intent track = LoginTest.next(a);
        assertEquals(BusTrackingActivity.class.getName(), track.getComponent().getClassName());
        assertEquals("7", track.getStringExtra("bridavo.intent.extra.TRIP_ID"));
        // The tracking screen is told the trip is under way through IS_ON_TRIP.
        assertTrue(track.getBooleanExtra("bridavo.intent.extra.IS_ON_TRIP", false));

        // a route with an outside tracking link: the tile opens the link
        AppTestHarness.server().table("Routes").add(JsonParser.parseString("{\"RouteId\":1,\"RouteUrl\":\"https://track.example/r1\"}"));
        // Pausing and resuming the dashboard lets it fetch again; the wait below confirms the link
        // was stored.
        LoginTest.lastDashboard().pause().resume();
        AppTestHarness.idleUntil(() -> "https://track.example/r1".equals(AppPreferences.getTransportUrl(a)), 5000);
        // The tile is looked up again after the reload instead of reusing the earlier view.
        tile = tile(a, "Tracking");
        tile.findViewById(R.id.layoutMain).performClick();
        // A VIEW intent carries no component, so it is read straight from the shadow rather than
        // through LoginTest.next.
        Intent link = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://track.example/r1", link.getDataString());
    }

    @Test
    public void updateCheckOffersNoUpdateWithoutThePlayStoreAndToldOfADownloadSaysSo() throws Exception {
        DashboardActivityUna a = open(AppTestHarness.exampleData(), "sksa_admin", "admin");
        // no Play Store here: the library answers the update check with a failure, no update flow starts
        org.junit.Assert.assertNull(shadowOf(a).getLastIntentSenderRequest());
        // the library's install-state broadcast reaches the listener the check registered
        Intent state = new Intent("com.google.android.play.core.install.ACTION_INSTALL_STATUS")
                .putExtra("package.name", a.getPackageName()).putExtra("install.status", InstallStatus.DOWNLOADING);
        // Clears earlier toasts so the null check below sees only what the broadcasts cause.
        org.robolectric.shadows.ShadowToast.reset();
        // The broadcast carries the package name and install.status extras that the update
        // listener reads.
        a.sendBroadcast(state);
        shadowOf(Looper.getMainLooper()).idle();
        // A DOWNLOADING status shows no toast.
        org.junit.Assert.assertNull(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Reuses the same intent with the status changed to DOWNLOADED, the case that does show a
        // toast.
        a.sendBroadcast(state.putExtra("install.status", InstallStatus.DOWNLOADED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("An update has just been downloaded.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void teacherWithTheDefaultPasswordIsAskedToChangeItAndCanSearch() throws Exception {
        JsonObject data = AppTestHarness.exampleData();
        // Turns on the school's TeacherPassword flag and gives the second user the password the
        // dialog then quotes.
        data.getAsJsonArray("Schools").get(0).getAsJsonObject().getAsJsonObject("SchoolAppFlag").addProperty("TeacherPassword", true);
        data.getAsJsonArray("Users").get(1).getAsJsonObject().addProperty("Password", "Acme");
        data.add("SearchConditions", JsonParser.parseString("[{\"Name\":\"Name\"},{\"Name\":\"Father Name\"}]"));
        DashboardActivityUna a = open(data, "sksa_teacher", "teacher");
        // Waits for the alert whose message quotes that password; the message text is compared,
        // not just the dialog type.
        AppTestHarness.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && "Your default password is Acme, please change this.".equals(
                String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage())), 5000);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs posted work so the change-password screen is started before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ChangePasswordActivity.class.getName(), LoginTest.next(a).getComponent().getClassName());

        // Waits until both seeded search conditions are stored in preferences, so the search box
        // is ready.
        AppTestHarness.idleUntil(() -> AppPreferences.getSearchConditions(a).size() == 2, 5000);
        android.widget.EditText search = a.findViewById(R.id.edtSearch);
        // Searching with an empty box only shows a toast.
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        assertEquals("Please enter name to search.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchBoxOpensTheConditionsAndStartsTheSearch() throws Exception {
        JsonObject data = AppTestHarness.exampleData();
        // Two search conditions are seeded, so the conditions dialog lists two rows.
        data.add("SearchConditions", JsonParser.parseString("[{\"Name\":\"Name\"},{\"Name\":\"Father Name\"}]"));
        DashboardActivityUna a = open(data, "sksa_admin", "admin");
        AppTestHarness.idleUntil(() -> AppPreferences.getSearchConditions(a).size() == 2, 5000);
        android.widget.EditText search = a.findViewById(R.id.edtSearch);
        search.setText("Kiran");
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // The editor action opened a dialog listing the conditions.
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        // Clears every condition first so only the one clicked next is chosen.
        d.findViewById(R.id.btnUncheckAll).performClick();
        android.widget.ListView list = d.findViewById(R.id.listConditions);
        // getView with no recycled view builds row 1, the second condition, outside the ListView;
        // clicking its list_item_layout selects it.
        list.getAdapter().getView(1, null, list).findViewById(R.id.list_item_layout).performClick();
        d.findViewById(R.id.btn_ok).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(com.bridavo.ui.SearchStudentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Kiran", next.getStringExtra("bridavo.intent.extra.name"));
        // The chosen condition's name travels in the DESCRIPTION extra and the typed text in name.
        assertEquals("Father Name", next.getStringExtra("bridavo.intent.extra.DESCRIPTION"));
    }

    /** A parent with the records of data picks one of two children, as after login, and gets that child's dashboard. */
    private static DashboardActivityUna parentDashboard(JsonObject data, int position) throws Exception {
        AppTestHarness.startServer(data.toString());
        AppTestHarness.loginAs("sksa_parent");
        // Built without an intent, as the logged-in parent's child list.
        KidsActivity kids = Robolectric.buildActivity(KidsActivity.class).setup().get();
        RecyclerView list = kids.findViewById(R.id.recyclerKids);
        // Children load asynchronously, so the list is laid out only after both rows exist.
        AppTestHarness.idleUntil(() -> list.getAdapter().getItemCount() == 2, 5000);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Registered through LoginTest.dashboard so tearDown destroys it.
        return LoginTest.dashboard(shadowOf(kids).getNextStartedActivity());
    }
}
