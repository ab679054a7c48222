/*
 * Drives NoticeTabActivity under Robolectric as a logged-in admin and checks, through the
 * harness's fake server, which notices get stored and what the screens then show. Most tests seed
 * the server, log in, build the activity with the Intent from fromDashboard and idle the main
 * looper before touching the form. They fill the title and the rich-text editor, tap save, confirm
 * the positive button of the latest AlertDialog, and wait for the activity to finish before
 * reading the stored notice with server().find. adminForm and sendToFirstClass bundle those steps
 * for the last tests, which follow a sent notice into the parent's dashboard and notification
 * screens.
 */
package com.bridavo.notices;

import static com.bridavo.notices.Notes.click;
import static com.bridavo.testing.AppTestHarness.row;
import static com.bridavo.testing.AppTestHarness.idleUntil;
import static com.bridavo.testing.AppTestHarness.laidOut;
import static com.bridavo.testing.AppTestHarness.loginAs;
import static com.bridavo.testing.AppTestHarness.server;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.R;
import com.bridavo.ui.NoticeTabActivity;
import com.bridavo.ui.StudentListActivity;
import com.bridavo.ui.ViewDetailsActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import jp.wasabeef.richeditor.RichEditor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NoticeTabTest {

    /**
     * Builds the Intent the teacher dashboard sends, naming the component by package and class
     * name so no Context is needed. Every test that opens the admin form goes through this Intent,
     * so changing the extra's key or value changes what all of them exercise.
     */
    static Intent fromDashboard() {
        return new Intent().setClassName("com.bridavo", NoticeTabActivity.class.getName())
                .putExtra("bridavo.intent.extra.IS_TEACHER_DASHBORAD", true);
    }

    @Test
    public void adminSendsNoticeToSchoolAndListsIt() throws Exception {
        // The seed lists no notices, so the single "Sports day" notice found later can only be the
        // one this test sends.
        Notes.start("{Notices:[]}");
        loginAs("sksa_admin");
        NoticeTabActivity tabs = Robolectric.buildActivity(NoticeTabActivity.class, fromDashboard()).setup().get();
        // Runs the tasks queued on the main looper during setup, so the form has finished its own
        // start-up work before the test types into it.
        shadowOf(Looper.getMainLooper()).idle();
        // An empty form is refused with a toast; the title is checked before the description, so
        // this first toast names the title.
        click(tabs.findViewById(R.id.btnSave));
        assertEquals("Please enter the title.", ShadowToast.getTextOfLatestToast());
        ((EditText) tabs.findViewById(R.id.edtTitle)).setText("Sports day");
        click(tabs.findViewById(R.id.btnSave));
        assertEquals("Please enter the description.", ShadowToast.getTextOfLatestToast());
        ((RichEditor) tabs.findViewById(R.id.editor)).setHtml("Sports day is on Friday");
        click(tabs.findViewById(R.id.btnSave));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Sending finishes in the background; the test waits up to 5000 ms for the activity to
        // finish and only then reads the server.
        idleUntil(tabs::isFinishing, 5000);
        JsonObject notice = server().find("Notices", "Title", "Sports day");
        assertEquals("Sports day is on Friday", notice.get("Description").getAsString());
        // No recipient box was ticked, yet the first recipient must be the whole school.
        assertEquals("School", notice.getAsJsonArray("Recipients").get(0).getAsJsonObject().get("ForEntity").getAsString());
        // The logged-in admin's id, 1, is stored as the creator and is sent again below as UserId
        // when the created notices are listed.
        assertEquals("1", notice.get("CreatedById").getAsString());

        // The first activity finished after sending, so a fresh one is built; tab index 1 is the
        // list of notices this user has created.
        tabs = Robolectric.buildActivity(NoticeTabActivity.class, fromDashboard()).setup().get();
        ((TabLayout) tabs.findViewById(R.id.tab_layout)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        // The expected row count of one matches the single notice just stored.
        RecyclerView list = laidOut(tabs.findViewById(R.id.recyclerPreviousWork), 1);
        assertEquals("1", server().lastRequest("ShowMyCreatedNotices").text("UserId"));
        assertEquals("Sports day", ((TextView) row(list, 0).findViewById(R.id.txt_titile)).getText().toString());
        row(list, 0).performClick();
        Intent details = shadowOf(tabs).getNextStartedActivity();
        assertEquals(ViewDetailsActivity.class.getName(), details.getComponent().getClassName());
        // Tapping the row opens ViewDetailsActivity with the notice's server id in WORK_ID; the
        // default of -1 makes a missing extra fail the assertion.
        assertEquals(notice.get("NoticeId").getAsInt(), details.getIntExtra("bridavo.intent.extra.WORK_ID", -1));
    }

    @Test
    public void adminLeavesBeforeTheNoticeIsCreated() throws Exception {
        Notes.start("{Notices:[]}");
        loginAs("sksa_admin");
        // The controller is kept, not just the activity, so the test can drive pause, stop and
        // destroy itself.
        org.robolectric.android.controller.ActivityController<NoticeTabActivity> screen = Robolectric.buildActivity(NoticeTabActivity.class, fromDashboard()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) screen.get().findViewById(R.id.edtTitle)).setText("Sports day");
        ((RichEditor) screen.get().findViewById(R.id.editor)).setHtml("Sports day is on Friday");
        click(screen.get().findViewById(R.id.btnSave));
        // The confirm click and the full teardown both run while this thread holds the server
        // object's monitor, so any server code that synchronizes on that object cannot run until
        // the screen is destroyed.
        synchronized (server()) { // the notice is created once the screen is closed
            click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
            screen.pause().stop().destroy();
        }
        // Once the lock is released the pending work is let finish; the notice must still be
        // stored even though its screen is gone.
        com.bridavo.testing.AppTestHarness.settle();
        assertEquals("Sports day is on Friday", server().find("Notices", "Title", "Sports day").get("Description").getAsString());
    }

    @Test
    public void adminPicksTeacherRecipients() throws Exception {
        Notes.start("{Notices:[]}");
        loginAs("sksa_admin");
        NoticeTabActivity tabs = Robolectric.buildActivity(NoticeTabActivity.class, fromDashboard()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) tabs.findViewById(R.id.edtTitle)).setText("Staff meeting");
        ((RichEditor) tabs.findViewById(R.id.editor)).setHtml("At 4 pm");
        // For the admin, chkStudent starts a picker whose extra_activity_from is "teacher", so
        // this box picks teachers rather than students.
        click(tabs.findViewById(R.id.chkStudent));
        Intent pick = shadowOf(tabs).getNextStartedActivity();
        assertEquals("teacher", pick.getStringExtra("extra_activity_from"));
        // Ticking the box alone selects nobody until the picker returns a result, so saving is
        // refused with a toast.
        click(tabs.findViewById(R.id.btnSave));
        assertEquals("Please select at least one entity for send notice.", ShadowToast.getTextOfLatestToast());

        // The picker is built from the captured Intent, so it receives exactly the extras the form
        // sent.
        StudentListActivity list = Robolectric.buildActivity(StudentListActivity.class, pick).setup().get();
        RecyclerView rows = laidOut(list.findViewById(R.id.recyclerPreviousWork), 5);
        assertEquals("Teachers", list.getSupportActionBar().getTitle().toString());
        // Ticks the fifth of the five listed teachers, then menu item 1 confirms the choice and
        // ends the picker with RESULT_OK.
        row(rows, 4).performClick();
        shadowOf(list).clickMenuItem(1);
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        // Robolectric does not pass results between activities on its own, so the picker's result
        // Intent is handed to the form by hand.
        shadowOf(tabs).receiveResult(pick, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        click(tabs.findViewById(R.id.btnSave));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(tabs::isFinishing, 5000);
        JsonObject to = server().find("Notices", "Title", "Staff meeting").getAsJsonArray("Recipients").get(0).getAsJsonObject();
        assertEquals("Teacher", to.get("ForEntity").getAsString());
        // Only the fifth row was ticked, so ForEntityIds holds the one id "11".
        assertEquals("11", to.get("ForEntityIds").getAsString());
    }

    @Test
    public void adminSendsToAlumniDriversAndBoarders() throws Exception {
        // Adds a driver with DriverId 31 and a batch with Id 5 to the example data; the next two
        // lines switch on RegisterAlumni for the first school and mark the third student as a
        // boarder.
        JsonObject data = com.bridavo.testing.AppTestHarness.exampleDataWith("{Notices:[],Drivers:[{DriverId:31,Name:'Dev Driver'}],Batches:[{Id:5,Title:'2019'}]}");
        data.getAsJsonArray("Schools").get(0).getAsJsonObject().addProperty("RegisterAlumni", true);
        data.getAsJsonArray("Students").get(2).getAsJsonObject().addProperty("IsBoarder", true);
        // Starts the server directly with the edited data rather than through Notes.start.
        com.bridavo.testing.AppTestHarness.startServer(data.toString());
        loginAs("sksa_admin");
        NoticeTabActivity tabs = Robolectric.buildActivity(NoticeTabActivity.class, fromDashboard()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) tabs.findViewById(R.id.edtTitle)).setText("Annual day");
        ((RichEditor) tabs.findViewById(R.id.editor)).setHtml("All are invited");
        // The boxes are ticked in the order alumni, driver, boarder.
        Notes.pick(tabs, R.id.chkAlumni, "Alumni", 2);
        Notes.pick(tabs, R.id.chkDriver, "Drivers", 2);
        Notes.pick(tabs, R.id.chkBoarders, "Boarder", 2);
        click(tabs.findViewById(R.id.btnSave));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(tabs::isFinishing, 5000);
        com.google.gson.JsonArray to = server().find("Notices", "Title", "Annual day").getAsJsonArray("Recipients");
        // One recipient entry per ticked box, stored in the order driver, boarder, alumni, which
        // differs from the order of the taps.
        assertEquals(3, to.size());
        // 31 is the seeded driver's DriverId; the alumni entry's 5 is the seeded batch's Id.
        assertEquals("Driver:31", to.get(0).getAsJsonObject().get("ForEntity").getAsString() + ":" + to.get(0).getAsJsonObject().get("ForEntityIds").getAsString());
        assertEquals("Boarder:3", to.get(1).getAsJsonObject().get("ForEntity").getAsString() + ":" + to.get(1).getAsJsonObject().get("ForEntityIds").getAsString());
        assertEquals("Alumni:5", to.get(2).getAsJsonObject().get("ForEntity").getAsString() + ":" + to.get(2).getAsJsonObject().get("ForEntityIds").getAsString());
    }

    @Test
    public void adminSendsPhotoWithNotice() throws Exception {
        Notes.start("{Notices:[]}");
        loginAs("sksa_admin");
        // Grants the camera permission before the activity starts, so no permission request stands
        // between the tap and the camera Intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        NoticeTabActivity tabs = Robolectric.buildActivity(NoticeTabActivity.class, fromDashboard()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        click(tabs.findViewById(R.id.imgCamera));
        // The camera icon opens a dialog, and its btn_camera button leads to the capture Intent
        // once the looper is idled.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_camera).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent camera = shadowOf(tabs).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Returns an 8x8 bitmap in the "data" extra, the form in which ACTION_IMAGE_CAPTURE hands
        // back a thumbnail.
        shadowOf(tabs).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        ((EditText) tabs.findViewById(R.id.edtTitle)).setText("Sports day");
        ((RichEditor) tabs.findViewById(R.id.editor)).setHtml("See the photo");
        click(tabs.findViewById(R.id.btnSave));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(tabs::isFinishing, 5000);
        JsonObject image = server().find("Notices", "Title", "Sports day").getAsJsonArray("NoticeImages").get(0).getAsJsonObject();
        assertEquals("jpg", image.get("TypeOfFile").getAsString());
        // The stored FilePath must equal the first files[] entry of the NoticeUploadMultiple.php
        // request, tying the notice to the uploaded file.
        assertEquals(server().lastRequest("NoticeUploadMultiple.php").body.getAsJsonArray("files[]").get(0).getAsString(), image.get("FilePath").getAsString());
    }

    /** The admin's form from the dashboard, on the example school with no notices. */
    private static NoticeTabActivity adminForm() throws Exception {
        Notes.start("{Notices:[]}");
        loginAs("sksa_admin");
        NoticeTabActivity tabs = Robolectric.buildActivity(NoticeTabActivity.class, fromDashboard()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return tabs;
    }

    /** "Class photo", "Wear the uniform", sent to the first class; the notice stored. */
    private static JsonObject sendToFirstClass(NoticeTabActivity tabs) throws Exception {
        ((EditText) tabs.findViewById(R.id.edtTitle)).setText("Class photo");
        ((RichEditor) tabs.findViewById(R.id.editor)).setHtml("Wear the uniform");
        // Picks from the class picker; the Class:1 recipient asserted later comes from this
        // choice.
        Notes.pick(tabs, R.id.chkAdminClass, "Class", 3);
        click(tabs.findViewById(R.id.btnSave));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(tabs::isFinishing, 5000);
        return server().find("Notices", "Title", "Class photo");
    }

    @Test
    public void backgroundColourButtonColoursTheBackground() throws Exception {
        NoticeTabActivity tabs = adminForm();
        RichEditor editor = tabs.findViewById(R.id.editor);
        shadowOf(editor).getWebViewClient().onPageFinished(editor, "file:///android_asset/editor.html"); // its page has loaded
        // With the page marked as loaded, the background-colour button opens a dialog; confirming
        // it straight away sends red, #FF0000, to the editor as a javascript: URL.
        click(tabs.findViewById(R.id.action_bg_color));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("javascript:RE.setTextBackgroundColor('#FF0000');", shadowOf(editor).getLastEvaluatedJavascript());
    }

    @Test
    public void adminSendsToClassAndItsParentReadsIt() throws Exception {
        NoticeTabActivity tabs = adminForm();
        click(tabs.findViewById(R.id.btnSave)); // refused: no title yet
        // The refused save leaves the form open, so sendToFirstClass fills and sends from the same
        // screen.
        JsonObject to = sendToFirstClass(tabs).getAsJsonArray("Recipients").get(0).getAsJsonObject();
        assertEquals("Class", to.get("ForEntity").getAsString());
        assertEquals("1", to.get("ForEntityIds").getAsString());

        // Switching to the parent shows whether a class notice reaches a parent of that class.
        loginAs("sksa_parent");
        com.bridavo.ui.NoticeDashboardTabActivity parent = Robolectric.buildActivity(com.bridavo.ui.NoticeDashboardTabActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The first fragment of the parent's dashboard holds the list of notices, expected to hold
        // one row.
        RecyclerView forMe = laidOut(((androidx.fragment.app.Fragment) parent.getSupportFragmentManager().getFragments().get(0)).getView().findViewById(R.id.recyclerPreviousWork), 1);
        assertEquals("Class photo", ((TextView) row(forMe, 0).findViewById(R.id.txt_titile)).getText().toString());
    }

    @Test
    public void parentOpensTheNoticeFromItsNotification() throws Exception {
        // The notification added below points at this notice through its NoticeId.
        JsonObject notice = sendToFirstClass(adminForm());
        // the notification the server keeps for the class's parent (UserId 3)
        server().table("Notifications").add(com.google.gson.JsonParser.parseString("{NotificationDetailId:1,NotificationText:'Class photo',IsRead:false,UserId:'3',"
                + "CategoryId:4,DateCreated:'Jan 05 2026 10:00AM',Details:{Id:" + notice.get("NoticeId") + ",NotificationType:7}}"));

        loginAs("sksa_parent");
        com.bridavo.ui.NotificationActivity notifications = Robolectric.buildActivity(com.bridavo.ui.NotificationActivity.class).setup().get();
        // Tapping the only notification starts ViewDetailsActivity, which is then built from that
        // started Intent.
        row(laidOut(notifications.findViewById(R.id.recyclerNotification), 1), 0).performClick();
        ViewDetailsActivity details = Robolectric.buildActivity(ViewDetailsActivity.class, shadowOf(notifications).getNextStartedActivity()).setup().get();
        TextView title = details.findViewById(R.id.txtType);
        // The details load after the screen is built, so the test waits for the title instead of
        // reading it at once.
        idleUntil(() -> "Class photo".equals(title.getText().toString()), 5000);
        assertEquals("Wear the uniform", ((EditText) details.findViewById(R.id.edtContent)).getText().toString());
        // The shown date must equal today's date in English as MMM dd, yyyy, not the DateCreated
        // stored with the notification.
        assertEquals(new java.text.SimpleDateFormat("MMM dd, yyyy", java.util.Locale.ENGLISH).format(new java.util.Date()),
                ((TextView) details.findViewById(R.id.txtDummyDate)).getText().toString());
    }
}
