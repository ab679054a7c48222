/*
 * Covers the notice lists the admin opens for a teacher's class and for a student's parent, and
 * the student picker reached from the class's notice form. openTeachersNotices seeds an extra
 * notice created by user 2 for teacher class 5, opens NoticeTabActivity with the extras
 * AllTeacherTimeTableFragment sends, and checks the loaded list. It returns the add button's
 * Intent and leaves the activity and list in fields for the test to reuse. send fills, confirms
 * and waits for a form. The parent-list tests open FragmentHolderActivity with the
 * PreviousNoticeFragment tag and a PARENT_ID of 3.
 */
package com.bridavo.notices;

import static com.bridavo.notices.Notes.click;
import static com.bridavo.testing.AppTestHarness.row;
import static com.bridavo.testing.AppTestHarness.idleUntil;
import static com.bridavo.testing.AppTestHarness.laidOut;
import static com.bridavo.testing.AppTestHarness.loginAs;
import static com.bridavo.testing.AppTestHarness.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.R;
import com.bridavo.testing.AppTestHarness;
import com.bridavo.ui.FragmentHolderActivity;
import com.bridavo.ui.NoticeTabActivity;
import com.bridavo.ui.StudentListActivity;
import com.google.gson.JsonObject;

import jp.wasabeef.richeditor.RichEditor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PreviousNoticeTest {

    /**
     * Reads the title text of the row at the given adapter position.
     */
    private static String title(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.txt_titile)).getText().toString();
    }

    /**
     * Set by openTeachersNotices; JUnit builds a new test instance for each test method, so these
     * never carry over between tests.
     */
    private NoticeTabActivity tabs;
    private RecyclerView list;

    /** As AllTeacherTimeTableFragment opens a teacher's notices; the list shows them, then the add button's Intent. */
    private Intent openTeachersNotices() throws Exception {
        // Replaces the seed's closing "]}" to append one more notice, changed from creator 1 to
        // creator 2 and tied to teacher class 5, and adds a TeacherClasses table linking class 5
        // to teacher 11 and class 1.
        Notes.start(NoticeDashboardTest.NOTICES.replace("]}", "," + NoticeDashboardTest.notice(5, "Test on Monday", "Class", "1")
                .replace("CreatedById:'1'", "CreatedById:'2',TeacherClassId:5") + "],TeacherClasses:[{TeacherClassId:5,TeacherId:11,ClassId:1,SubjectId:3}]}"));
        loginAs("sksa_admin");
        // TEACHER_ID ("11") and USer_TEACHER_ID ("2") are different ids; the assertions after
        // sending show which one becomes the creator.
        Intent open = new Intent().setClassName("com.bridavo", NoticeTabActivity.class.getName())
                .putExtra("bridavo.intent.extra.TEACHER_CLASS_ID", 5).putExtra("bridavo.intent.extra.TEACHER_ID", "11")
                .putExtra("bridavo.intent.extra.USer_TEACHER_ID", "2").putExtra("bridavo.intent.extra.CLASS_ID", 1)
                .putExtra("bridavo.intent.extra.CLASS_NAME", "I-A").putExtra("extra_activity_from", "AdminTeacherNotice")
                .putExtra("bridavo.intent.extra.DATE", true);
        tabs = Robolectric.buildActivity(NoticeTabActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        list = laidOut(tabs.findViewById(R.id.recyclerPreviousWork), 1);
        // The title joins "Announcements - " with the CLASS_NAME extra.
        assertEquals("Announcements - I-A", tabs.getSupportActionBar().getTitle().toString());
        assertEquals("Test on Monday", title(list, 0));
        // The list is fetched for teacher class 5, the TEACHER_CLASS_ID extra.
        assertEquals("5", server().lastRequest("ShowMyCreatedNoticesForClass").text("TeacherClassId"));
        // Menu item 2 starts the add form inside FragmentHolderActivity rather than another tab.
        shadowOf(tabs).clickMenuItem(2);
        Intent add = shadowOf(tabs).getNextStartedActivity();
        assertEquals(FragmentHolderActivity.class.getName(), add.getComponent().getClassName());
        return add;
    }

    /**
     * Fills title and editor, saves, confirms the dialog and waits up to 5000 ms for the form to
     * finish; any validation refusal would leave it open and time out.
     */
    private static void send(FragmentHolderActivity form, String title) throws Exception {
        ((EditText) form.findViewById(R.id.edtTitle)).setText(title);
        ((RichEditor) form.findViewById(R.id.editor)).setHtml("Moved to Tuesday");
        click(form.findViewById(R.id.btnSave));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(form::isFinishing, 5000);
    }

    @Test
    public void adminListsTeachersNoticesAndAddsOne() throws Exception {
        Intent add = openTeachersNotices();
        FragmentHolderActivity form = Robolectric.buildActivity(FragmentHolderActivity.class, add).setup().get();
        // The form's title joins "Notice - " with the class name passed on from the list screen.
        assertEquals("Notice - I-A", form.getSupportActionBar().getTitle().toString());
        send(form, "Test moved");
        JsonObject notice = server().find("Notices", "Title", "Test moved");
        // The creator is the teacher id 11 from TEACHER_ID, not the logged-in admin's id or the
        // USer_TEACHER_ID of 2.
        assertEquals("11", notice.get("CreatedById").getAsString());
        JsonObject to = notice.getAsJsonArray("Recipients").get(0).getAsJsonObject();
        // The notice goes to class 1, the CLASS_ID extra, with no recipient box ticked.
        assertEquals("Class:1", to.get("ForEntity").getAsString() + ":" + to.get("ForEntityIds").getAsString());
        // Passes the form's real result code and Intent back to the list, which then reloads.
        shadowOf(tabs).receiveResult(add, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        // The list grows from one notice to two, with the new one in the first row.
        idleUntil(() -> list.getAdapter().getItemCount() == 2, 5000);
        assertEquals("Test moved", title(list, 0));
    }

    @Test
    public void adminSendsToStudentsOfTeachersClass() throws Exception {
        Intent add = openTeachersNotices();
        FragmentHolderActivity form = Robolectric.buildActivity(FragmentHolderActivity.class, add).setup().get();
        click(form.findViewById(R.id.btnSave)); // refused: no title yet
        // From this form chkStudent opens StudentListActivity.
        click(form.findViewById(R.id.chkStudent));
        Intent pick = shadowOf(form).getNextStartedActivity();
        assertEquals(StudentListActivity.class.getName(), pick.getComponent().getClassName());
        StudentListActivity students = Robolectric.buildActivity(StudentListActivity.class, pick).setup().get();
        RecyclerView rows = laidOut(students.findViewById(R.id.recyclerPreviousWork), 3);
        assertEquals("Students", students.getSupportActionBar().getTitle().toString());
        // The students are loaded for teacher class 5 with a date written as two digits, two
        // digits and four digits separated by slashes.
        assertEquals("5", server().lastRequest("StudentsOfClass1").text("TeacherClassId"));
        assertTrue(server().lastRequest("StudentsOfClass1").text("AttendanceDateTime").matches("\\d{2}/\\d{2}/\\d{4}"));
        // Ticking the third of three rows yields the recipient Student:3 below.
        row(rows, 2).performClick();
        shadowOf(students).clickMenuItem(1);
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, shadowOf(students).getResultIntent());
        send(form, "Rohan's test");
        JsonObject to = server().find("Notices", "Title", "Rohan's test").getAsJsonArray("Recipients").get(0).getAsJsonObject();
        assertEquals("Student:3", to.get("ForEntity").getAsString() + ":" + to.get("ForEntityIds").getAsString());
    }

    @Test
    public void aStudentFoundBySearchCanBeUnticked() throws Exception {
        FragmentHolderActivity form = Robolectric.buildActivity(FragmentHolderActivity.class, openTeachersNotices()).setup().get();
        click(form.findViewById(R.id.chkStudent));
        StudentListActivity students = Robolectric.buildActivity(StudentListActivity.class, shadowOf(form).getNextStartedActivity()).setup().get();
        RecyclerView rows = laidOut(students.findViewById(R.id.recyclerPreviousWork), 3);
        ((EditText) students.findViewById(R.id.edtSearch)).setText("Rohan");
        // Typing "Rohan" narrows the list from three rows to one.
        laidOut(rows, 1);
        // Tapping the same filtered row twice ticks and unticks it, so the returned list must be
        // empty; the untick is applied to the student found by search.
        click(row(rows, 0));
        click(row(rows, 0));
        shadowOf(students).clickMenuItem(1);
        assertTrue(shadowOf(students).getResultIntent().getStringArrayListExtra("bridavo.intent.extra.STUDENT_LIST").isEmpty());
    }

    @Test
    public void aStudentUntickedAfterSelectAllIsLeftOut() throws Exception {
        FragmentHolderActivity form = Robolectric.buildActivity(FragmentHolderActivity.class, openTeachersNotices()).setup().get();
        click(form.findViewById(R.id.chkStudent));
        StudentListActivity students = Robolectric.buildActivity(StudentListActivity.class, shadowOf(form).getNextStartedActivity()).setup().get();
        RecyclerView rows = laidOut(students.findViewById(R.id.recyclerPreviousWork), 3);
        // Taps the third row, the first row, then the third again; only "1" is returned, so the
        // third row's second tap removes it.
        click(row(rows, 2));
        click(row(rows, 0));
        click(row(rows, 2));
        shadowOf(students).clickMenuItem(1);
        assertEquals(java.util.Arrays.asList("1"), shadowOf(students).getResultIntent().getStringArrayListExtra("bridavo.intent.extra.STUDENT_LIST"));
    }

    @Test
    public void adminReadsNoticesOfStudentsParent() throws Exception {
        Notes.start(NoticeDashboardTest.NOTICES);
        loginAs("sksa_admin");
        // as SearchStudentActivity's notice button opens it
        Intent open = new Intent().setClassName("com.bridavo", FragmentHolderActivity.class.getName())
                .putExtra("bridavo.intent.extra.frag_tag", "PreviousNoticeFragment").putExtra("bridavo.intent.extra.PARENT_ID", "3")
                .putExtra("bridavo.intent.extra.name", "Kiran");
        FragmentHolderActivity holder = Robolectric.buildActivity(FragmentHolderActivity.class, open).setup().get();
        // The parent's list shows all three seeded notices, in the order the server returns them.
        RecyclerView list = laidOut(holder.findViewById(R.id.recyclerPreviousWork), 3);
        // The title joins "Notice - " with the name extra.
        assertEquals("Notice - Kiran", holder.getSupportActionBar().getTitle().toString());
        assertEquals("Bus route", title(list, 0));
        assertEquals("Class picnic", title(list, 2));
        // The list is requested with UserTypeId 2.
        assertEquals("2", server().lastRequest("GetRelevantNotices").text("UserTypeId"));
    }

    @Test
    public void parentsNoticesReloadAfterDetailsReturnOk() throws Exception {
        Notes.start(NoticeDashboardTest.NOTICES);
        loginAs("sksa_admin");
        Intent open = new Intent().setClassName("com.bridavo", FragmentHolderActivity.class.getName())
                .putExtra("bridavo.intent.extra.frag_tag", "PreviousNoticeFragment").putExtra("bridavo.intent.extra.PARENT_ID", "3");
        FragmentHolderActivity holder = Robolectric.buildActivity(FragmentHolderActivity.class, open).setup().get();
        RecyclerView list = laidOut(holder.findViewById(R.id.recyclerPreviousWork), 3);
        // Tapping a row starts the details screen; answering it with RESULT_OK must trigger a
        // second GetRelevantNotices request.
        click(row(list, 0));
        shadowOf(holder).receiveResult(shadowOf(holder).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        idleUntil(() -> server().requests("GetRelevantNotices").size() == 2, 5000);
        laidOut(list, 3);
        // The reload asks with ChunkStart -1.
        assertEquals("-1", server().lastRequest("GetRelevantNotices").text("ChunkStart"));
    }

    @Test
    public void aNoticeWithALongCreationDateOpensWithoutTheDateOfTheNoticeOpenedBefore() throws Exception {
        // Gives the "Class picnic" notice a creation date with a time of day, unlike the other
        // notices.
        Notes.start(NoticeDashboardTest.NOTICES.replace("NoticeCreationDate:'02/01/2025',EntityFor:'Student'",
                "NoticeCreationDate:'02/01/2025 09:00:00 AM',EntityFor:'Student'"));
        loginAs("sksa_admin");
        Intent open = new Intent().setClassName("com.bridavo", FragmentHolderActivity.class.getName())
                .putExtra("bridavo.intent.extra.frag_tag", "PreviousNoticeFragment").putExtra("bridavo.intent.extra.PARENT_ID", "3");
        FragmentHolderActivity holder = Robolectric.buildActivity(FragmentHolderActivity.class, open).setup().get();
        RecyclerView list = laidOut(holder.findViewById(R.id.recyclerPreviousWork), 3);
        click(row(list, 2)); // Class picnic
        // The long date is still passed as its short display form, read with the month first.
        assertEquals("Feb 01, 2025", shadowOf(holder).getNextStartedActivity().getStringExtra("bridavo.intent.extra.SELECTED_DATE"));
        click(row(list, 0)); // Bus route
        // The Bus route row passes no SELECTED_DATE, so the date set by the previous tap is not
        // carried over.
        assertNull(shadowOf(holder).getNextStartedActivity().getStringExtra("bridavo.intent.extra.SELECTED_DATE"));
    }

    @Test
    public void leavingAParentsOrATeachersNoticesBeforeTheyArrive() throws Exception {
        // Opens the teacher's list once so the tabs field holds an Intent to reuse below.
        openTeachersNotices();
        // Builds and destroys a teacher list and a parent list while this thread holds the server
        // object's monitor, so server code that synchronizes on that object waits until both
        // screens are gone.
        synchronized (server()) { // both lists answer once their screens are closed
            Robolectric.buildActivity(NoticeTabActivity.class, tabs.getIntent()).setup().pause().stop().destroy();
            Robolectric.buildActivity(FragmentHolderActivity.class, new Intent().setClassName("com.bridavo", FragmentHolderActivity.class.getName())
                    .putExtra("bridavo.intent.extra.frag_tag", "PreviousNoticeFragment").putExtra("bridavo.intent.extra.PARENT_ID", "3")).setup().pause().stop().destroy();
        }
        // Lets the pending answers arrive after the screens are destroyed; the test passes if
        // nothing fails meanwhile.
        AppTestHarness.settle();
    }
}
