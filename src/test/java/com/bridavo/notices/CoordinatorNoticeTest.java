/*
 * Walks the notice creation form in NoticeTabActivity for an academic coordinator and for a class
 * teacher. The open helper adds a coordinator user, logs in, launches the tab screen from the
 * dashboard intent and checks that the new-notice pane holds NewNoticeFragmentCoordinator. One
 * test presses Save to reach each validation toast in turn, then confirms the dialog and reads
 * back the stored notice. Another sends to one student from a timetable slot, and the last checks
 * that a blank title sends no request.
 */
package com.bridavo.notices;

import static com.bridavo.notices.Notes.click;
import static com.bridavo.testing.AppTestHarness.idleUntil;
import static com.bridavo.testing.AppTestHarness.loginAs;
import static com.bridavo.testing.AppTestHarness.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.bridavo.Fragment.NewNoticeFragmentCoordinator;
import com.bridavo.R;
import com.bridavo.ui.NoticeTabActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** An academic coordinator (staff type 9, IsCord) opens Notice on the dashboard: NoticeTabActivity shows the coordinator's form. */
@RunWith(RobolectricTestRunner.class)
public class CoordinatorNoticeTest {

    private static NoticeTabActivity open() throws Exception {
        Notes.start("{Notices:[]}");
        // UserTypeId 9 together with IsCord true is the profile that is expected to make the tab
        // screen pick the coordinator form.
        server().table("Users").add(com.google.gson.JsonParser.parseString("{Username:'sksa_academic',Password:'acad123',UserTypeId:9,UserId:5,Id:12,"
                + "Name:'Anu Academic',SchoolCode:'SKSA',IsCord:true,CanApprove:true,Pic:''}"));
        loginAs("sksa_academic");
        NoticeTabActivity tabs = Robolectric.buildActivity(NoticeTabActivity.class, NoticeTabTest.fromDashboard()).setup().get();
        // Idling the main looper lets the pager's fragments attach before the new-notice pane is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(NewNoticeFragmentCoordinator.class, tabs.getSupportFragmentManager().findFragmentById(R.id.pagerNew).getClass());
        return tabs;
    }

    @Test
    public void coordinatorSendsNoticeToClass() throws Exception {
        NoticeTabActivity tabs = open();
        click(tabs.findViewById(R.id.btnSave));
        // Validation runs in a fixed order: class selection first, then title, then description.
        // Each step fills in only what the last toast asked for.
        assertEquals("Please select class(s) to create notice.", ShadowToast.getTextOfLatestToast());
        Notes.pick(tabs, R.id.chkAdminClass, "Class", 3);
        click(tabs.findViewById(R.id.btnSave));
        assertEquals("Please enter the title.", ShadowToast.getTextOfLatestToast());
        ((EditText) tabs.findViewById(R.id.edtTitle)).setText("Parents meeting");
        click(tabs.findViewById(R.id.btnSave));
        assertEquals("Please enter the description.", ShadowToast.getTextOfLatestToast());
        ((EditText) tabs.findViewById(R.id.edtContent1)).setText("Saturday at 10");
        click(tabs.findViewById(R.id.btnSave));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Sending happens after the dialog is confirmed and not at once, so the test idles for up
        // to five seconds until the activity finishes, then expects RESULT_OK.
        idleUntil(tabs::isFinishing, 5000);
        assertEquals(Activity.RESULT_OK, shadowOf(tabs).getResultCode());
        JsonObject notice = server().find("Notices", "Title", "Parents meeting");
        assertEquals("Saturday at 10", notice.get("Description").getAsString());
        assertEquals("Class", notice.get("ForEntity").getAsString());
        // The stored notice records the target kind and the chosen class id; CreatedById is "1",
        // not the login's UserId 5 or Id 12.
        assertEquals("1", notice.get("ForEntityIds").getAsString());
        assertEquals("1", notice.get("CreatedById").getAsString());
    }

    @Test
    public void classTeacherSendsNoticeToOneStudent() throws Exception {
        Notes.start("{Notices:[]}");
        loginAs("sksa_teacher");
        // a class II-A slot's Notice in the teacher's timetable (TimeTableActivity)
        NoticeTabActivity tabs = Robolectric.buildActivity(NoticeTabActivity.class, new Intent().setClassName("com.bridavo", NoticeTabActivity.class.getName())
                .putExtra("bridavo.intent.extra.TEACHER_ID", "11").putExtra("bridavo.intent.extra.CLASS_ID", 2).putExtra("bridavo.intent.extra.DATE", true)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The class comes from the intent, so only a student has to be picked; the stored
        // ForEntityIds then holds that one student's id.
        Notes.pick(tabs, R.id.chkStudent, "Students", 4); // Kiran
        ((EditText) tabs.findViewById(R.id.edtTitle)).setText("Bring the book");
        ((EditText) tabs.findViewById(R.id.edtContent1)).setText("Tomorrow");
        click(tabs.findViewById(R.id.btnSave));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(tabs::isFinishing, 5000);
        assertEquals("1", server().find("Notices", "Title", "Bring the book").get("ForEntityIds").getAsString());
    }

    @Test
    public void blankTitleSendsNothing() throws Exception {
        NoticeTabActivity tabs = open();
        // A student selection is written straight into preferences, so the title is the only field
        // left blank; a lone space counts as blank.
        app.util.AppPreferences.setSelectedStudent(tabs, "1,");
        ((EditText) tabs.findViewById(R.id.edtTitle)).setText(" ");
        ((EditText) tabs.findViewById(R.id.edtContent1)).setText("Saturday at 10");
        click(tabs.findViewById(R.id.btnSave));
        assertEquals("Please enter the title.", ShadowToast.getTextOfLatestToast());
        // No CreateNoticeV2 request was recorded, so validation stopped the send before anything
        // reached the server.
        assertNull(server().lastRequest("CreateNoticeV2"));
    }
}
