/*
 * Drives the library screens under Robolectric against a fake server seeded with two books, the
 * second of them already issued to a student. Each test starts a screen from an intent and feeds
 * it input through views, spinners, menus and dialogs as a user would. It then waits with
 * idleUntil for an adapter or a server table to reach an expected state, and asserts on the shown
 * text or on the last request of a named kind. The helpers start, frame, found and issueToStudent
 * hold the shared steps. Order matters: a screen's first load must settle before a search is sent,
 * and a spinner's selection needs a frame before its callback runs.
 */
package com.bridavo.records;

import static com.bridavo.testing.AppTestHarness.idleUntil;
import static com.bridavo.testing.AppTestHarness.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.R;
import com.bridavo.testing.AppTestHarness;
import com.bridavo.ui.AdminOnGlanceActivity;
import com.bridavo.ui.BookHistoryActivity;
import com.bridavo.ui.IssueBookActivity;
import com.bridavo.ui.LibraryActivity;
import com.bridavo.ui.SearchLibraryBookActivity;
import com.bridavo.ui.StudentOnGlanceActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.util.AppPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    /** Runs what the screens left posted (ButterKnife re-enables clicks after a frame). */
    @After
    public void tearDown() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() throws Exception {
        // Adds both library tables to the example data, so each test begins with book 1 free and
        // book 2 issued to student 1. That issue has IsIssue true, an empty return date and no
        // teacher (TeacherId -1).
        JsonObject data = AppTestHarness.exampleData();
        data.add("BookMasters", JsonParser.parseString("[{'BookMasterId':1,'BookCode':'B-1','Name':'Panchatantra'},"
                + "{'BookMasterId':2,'BookCode':'B-2','Name':'Malgudi Days'}]"));
        data.add("BookIssues", JsonParser.parseString("[{'BookIssueId':1,'BookMasterId':2,'StudentId':1,'TeacherId':-1,"
                + "'DateOfIssue':'07/01/2024 10:00:00 AM','DateOfReturn':'','IsIssue':true}]"));
        // The server is started with the seeded data before the admin login, so both are in place
        // for any screen a test starts.
        AppTestHarness.startServer(data.toString());
        AppTestHarness.loginAs("sksa_admin");
    }

    /**
     * Points the intent at the screen by package and class name, then runs the activity through
     * setup (create, start, resume) and returns it. The intent passed in is changed by
     * setClassName, not copied.
     */
    private static <T extends Activity> T start(Class<T> screen, Intent extras) {
        return Robolectric.buildActivity(screen, extras.setClassName("com.bridavo", screen.getName())).setup().get();
    }

    /** Lets a frame pass, as a user's pause does (layout, then the spinner's selection callback). */
    static void frame(Activity activity) {
        frame(activity.getWindow().getDecorView());
    }

    /**
     * Measures and lays out the whole tree at an exact 720 by 1280 size before idling the main
     * looper. This gives views real bounds, so work that waits for layout, such as a spinner's
     * selection listener, is posted and then run.
     */
    static void frame(android.view.View root) {
        root.measure(android.view.View.MeasureSpec.makeMeasureSpec(720, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1280, android.view.View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Searches the book list for the text as a user does; the list once it holds count books. */
    private static RecyclerView found(SearchLibraryBookActivity search, String name, int count) throws InterruptedException {
        EditText text = search.findViewById(R.id.edtSearch);
        text.setText(name);
        // the screen loads on start: a search sent before that answer lands would add its rows to the first load's
        AppTestHarness.settle();
        // Sending IME_ACTION_SEARCH to the field runs the search as the keyboard's search key
        // would, using the text set above as the query.
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = search.findViewById(R.id.recyclerLibraryData);
        AppTestHarness.settle();
        // Settling after the action and then polling the adapter lets the server's answer reach
        // the list. An exact count means rows appended to a stale list would not pass.
        idleUntil(() -> list.getAdapter().getItemCount() == count, 5000);
        return list;
    }

    /** Picks the first class, then its student at the position (counted from the end when negative), and saves, as a user fills the issue form. */
    private static void issueToStudent(IssueBookActivity issuing, int student) throws InterruptedException {
        Spinner classes = issuing.findViewById(R.id.spnClassName);
        // Waits until the class spinner has an adapter with three entries, because a selection
        // made before the classes load would land on a missing or different adapter.
        idleUntil(() -> classes.getAdapter() != null && classes.getAdapter().getCount() == 3, 5000);
        // setSelection without animation only records the choice. The listener runs after the
        // frame below and loads that class's students, which is why a settle and a second frame
        // follow before the student spinner is read.
        classes.setSelection(1, false);
        frame(issuing);
        AppTestHarness.settle();
        frame(issuing);
        Spinner students = issuing.findViewById(R.id.spnStudentName);
        idleUntil(() -> students.getAdapter() != null && students.getAdapter().getCount() > 1, 5000);
        // A negative position counts back from the adapter's size: with four entries, -1 selects
        // position 3, the last student.
        students.setSelection(student < 0 ? students.getAdapter().getCount() + student : student);
        // Another frame delivers the student selection before the click, so the submit handler
        // sees the chosen student.
        frame(issuing);
        issuing.findViewById(R.id.btnSubmit).performClick();
    }

    @Test
    public void booksIssuedToStudent() throws Exception {
        // Opens the book list for student 1. Its one row is the seeded issue of book 2, and the
        // request sent must carry that id as StudentId.
        LibraryActivity activity = start(LibraryActivity.class, new Intent()
                .putExtra("bridavo.intent.extra.STUDENT_ID", 1).putExtra("bridavo.intent.extra.name", "Kiran"));
        RecyclerView list = activity.findViewById(R.id.recyclerLibraryData);
        idleUntil(() -> list.getAdapter().getItemCount() == 1, 5000);
        assertEquals("1", server().lastRequest("StudentBookListV2").text("StudentId"));
        // The menu item with id 2 opens the book search, which is checked through the class name
        // of the next started activity.
        shadowOf(activity).clickMenuItem(2);
        assertEquals(SearchLibraryBookActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchIssueReturnAndHistory() throws Exception {
        SearchLibraryBookActivity search = start(SearchLibraryBookActivity.class, new Intent());
        // Searching "panch" narrows the list to book 1, the free one. Its Issue link starts the
        // issue form with the book's id in the ID extra.
        RecyclerView list = found(search, "panch", 1);
        AppTestHarness.row(list, 0).findViewById(R.id.txtIssue).performClick();
        Intent issue = shadowOf(search).getNextStartedActivity();
        assertEquals(1, issue.getIntExtra("bridavo.intent.extra.ID", -1));

        // The form is built from the exact intent the link started, so the extras it carries must
        // be enough for the form to work.
        IssueBookActivity issuing = Robolectric.buildActivity(IssueBookActivity.class, issue).setup().get();
        // Issuing to the last student of the first class adds a second BookIssues row, and the
        // request must name student 3.
        issueToStudent(issuing, -1);
        idleUntil(() -> server().table("BookIssues").size() == 2, 5000);
        assertEquals("3", server().lastRequest("IssueBook").text("StudentId"));

        // An empty search reloads both books into the same list. Row 1 is then book 2, so its
        // History request carries Id 2 and returns its one seeded issue.
        found(search, "", 2);
        AppTestHarness.row(list, 1).findViewById(R.id.txtHistory).performClick();
        Intent history = shadowOf(search).getNextStartedActivity();
        BookHistoryActivity historyScreen = Robolectric.buildActivity(BookHistoryActivity.class, history).setup().get();
        RecyclerView rows = historyScreen.findViewById(R.id.recyclerBookHistory);
        idleUntil(() -> rows.getAdapter().getItemCount() == 1, 5000);
        assertEquals("2", server().lastRequest("IssueBookHistory").text("Id"));
    }

    @Test
    public void bookIssuedThroughTheFormShowsInHistoryAndCountsOnTheAdminsAndTheChildsGlance() throws Exception {
        IssueBookActivity issuing = start(IssueBookActivity.class, new Intent().putExtra("bridavo.intent.extra.ID", 1));
        // Issues free book 1 to the student at position 1 straight from the form, without going
        // through the search screen.
        issueToStudent(issuing, 1);
        idleUntil(() -> server().table("BookIssues").size() == 2, 5000);
        // as the book list's History opens it
        BookHistoryActivity history = start(BookHistoryActivity.class, new Intent().putExtra("bridavo.intent.extra.ID", 1).putExtra("extra_activity_from", "Book History"));
        RecyclerView rows = history.findViewById(R.id.recyclerBookHistory);
        idleUntil(() -> rows.getAdapter().getItemCount() == 1, 5000);
        // The test takes today's date from LocalDate.now in MM/dd/yyyy. The new issue must be
        // stamped with that day, and an open issue shows an empty return date.
        assertTrue(AppTestHarness.text(rows, 0, R.id.txt_date_of_issue).startsWith("Date of issue - "
                + java.time.LocalDate.now().format(java.time.format.DateTimeFormatter.ofPattern("MM/dd/yyyy"))));
        assertEquals("Date of return - ", AppTestHarness.text(rows, 0, R.id.txt_date_of_return));
        // A fresh admin glance is read after settling: one book issued, none returned.
        AdminOnGlanceActivity admins = start(AdminOnGlanceActivity.class, new Intent());
        AppTestHarness.settle();
        assertEquals("1", ((TextView) admins.findViewById(R.id.booksIssuedText)).getText().toString());
        assertEquals("0", ((TextView) admins.findViewById(R.id.booksReturnedText)).getText().toString());
        // Switching to the parent login and storing student id 1 makes the child's glance count
        // that child's books. That is the seeded book 2 plus book 1 just issued, two in all.
        AppTestHarness.loginAs("sksa_parent");
        AppPreferences.setStudentId(RuntimeEnvironment.getApplication(), "1");
        StudentOnGlanceActivity childs = start(StudentOnGlanceActivity.class, new Intent());
        AppTestHarness.settle();
        assertEquals("2", ((TextView) childs.findViewById(R.id.tvBooks)).getText().toString());
    }

    @Test
    public void bookLentToATeacherShowsTheTeacherInListAndHistory() throws Exception {
        // Rewrites the seeded issue in the server's table before the screen starts, so book 2 is
        // held by teacher 11 instead of a student from the first load on.
        JsonObject issue = server().find("BookIssues", "BookIssueId", "1");
        issue.addProperty("StudentId", -1);
        issue.addProperty("TeacherId", 11);
        SearchLibraryBookActivity search = start(SearchLibraryBookActivity.class, new Intent());
        RecyclerView list = found(search, "malgudi", 1);
        // With a teacher on the issue, both the list row and the history row label the holder as a
        // teacher by name, rather than as a student.
        assertEquals("Issued To - Tarun Teacher", AppTestHarness.text(list, 0, R.id.txt_student_name));
        AppTestHarness.row(list, 0).findViewById(R.id.txtHistory).performClick();
        BookHistoryActivity history = Robolectric.buildActivity(BookHistoryActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        RecyclerView rows = history.findViewById(R.id.recyclerBookHistory);
        idleUntil(() -> rows.getAdapter().getItemCount() == 1, 5000);
        assertEquals("Teacher name - Tarun Teacher", AppTestHarness.text(rows, 0, R.id.txt_student_name));
        assertEquals("Book Name - Malgudi Days", AppTestHarness.text(rows, 0, R.id.txt_book_name));
    }

    @Test
    public void libraryCardFindsByClassAndReturns() throws Exception {
        // Opened as a student library card with no book id, the history screen needs a class to be
        // picked before it lists any rows.
        BookHistoryActivity card = start(BookHistoryActivity.class, new Intent().putExtra("extra_activity_from", "Student Library Card"));
        Spinner classes = card.findViewById(R.id.spnClassName);
        idleUntil(() -> classes.getAdapter() != null && classes.getAdapter().getCount() == 3, 5000);
        classes.setSelection(1, false);
        frame(card);
        RecyclerView rows = card.findViewById(R.id.recyclerBookHistory);
        idleUntil(() -> rows.getAdapter().getItemCount() == 1, 5000);
        assertEquals("Student name - Kiran", AppTestHarness.text(rows, 0, R.id.txt_student_name));
        // Return opens a dialog fragment; the test waits until the fragment manager holds it
        // before pressing its Save button.
        AppTestHarness.row(rows, 0).findViewById(R.id.txtReturn).performClick();
        idleUntil(() -> card.getSupportFragmentManager().findFragmentByTag("") != null, 5000);
        androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment) card.getSupportFragmentManager().findFragmentByTag("");
        dialog.getDialog().findViewById(R.id.btnSave).performClick();
        // Waits for both the ReturnBook request and the seeded issue's IsIssue turning false,
        // since either could be seen before the other.
        idleUntil(() -> server().lastRequest("ReturnBook") != null && !server().find("BookIssues", "BookIssueId", "1").get("IsIssue").getAsBoolean(), 5000);
        assertEquals("2", server().lastRequest("ReturnBook").text("BookMasterId"));
        // A fresh admin glance then counts that one return.
        AdminOnGlanceActivity glance = start(AdminOnGlanceActivity.class, new Intent());
        AppTestHarness.settle();
        assertEquals("1", ((TextView) glance.findViewById(R.id.booksReturnedText)).getText().toString());
    }

    @Test
    public void returnSavedInTheDialogRebuiltByARotationReloadsTheList() throws Exception {
        // The controller is kept so the same screen can be recreated as a rotation would.
        org.robolectric.android.controller.ActivityController<SearchLibraryBookActivity> controller = Robolectric.buildActivity(SearchLibraryBookActivity.class,
                new Intent().setClassName("com.bridavo", SearchLibraryBookActivity.class.getName())).setup();
        // On book 2, which is issued, the Issue link opens the return dialog on this screen
        // instead of starting another.
        AppTestHarness.row(found(controller.get(), "malgudi", 1), 0).findViewById(R.id.txtIssue).performClick();
        // recreate destroys the activity and builds a new one from saved state. The dialog read
        // below is therefore the one the fragment manager restored, not the one first shown.
        SearchLibraryBookActivity turned = controller.recreate().get();
        AppTestHarness.settle();
        android.app.Dialog dialog = ((androidx.fragment.app.DialogFragment) turned.getSupportFragmentManager().findFragmentByTag("")).getDialog();
        assertEquals("Book Code - B-2", ((TextView) dialog.findViewById(R.id.txtBookCode)).getText().toString());
        // Book list requests are counted before saving, so the wait below sees exactly one reload
        // sent after the return by the rebuilt screen.
        int asked = server().requests("ListOfBookMaster").size();
        dialog.findViewById(R.id.btnSave).performClick();
        idleUntil(() -> !server().find("BookIssues", "BookIssueId", "1").get("IsIssue").getAsBoolean()
                && server().requests("ListOfBookMaster").size() == asked + 1, 5000);
        assertEquals("2", server().lastRequest("ReturnBook").text("BookMasterId"));
    }

    @Test
    public void returnDialogClosedWhileItsRequestIsUnderWay() throws Exception {
        SearchLibraryBookActivity search = start(SearchLibraryBookActivity.class, new Intent());
        AppTestHarness.row(found(search, "malgudi", 1), 0).findViewById(R.id.txtIssue).performClick();
        // Idling after the click lets the fragment transaction commit, so the dialog can be
        // fetched from the fragment manager.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.app.Dialog dialog = ((androidx.fragment.app.DialogFragment) search.getSupportFragmentManager().findFragmentByTag("")).getDialog();
        synchronized (server()) { // the return answers once the dialog is closed
            // Inside the lock the save's loader dialog appears, and both dialogs are cancelled
            // before the server can answer.
            dialog.findViewById(R.id.btnSave).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            org.robolectric.shadows.ShadowDialog.getLatestDialog().cancel(); // back closes the loader, then the dialog
            dialog.cancel();
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        // Once the lock is released the answer arrives with no dialog open. The return must still
        // be recorded on the server.
        AppTestHarness.settle();
        assertFalse(server().find("BookIssues", "BookIssueId", "1").get("IsIssue").getAsBoolean());
    }

    @Test
    public void issueRefusedForIssuedBookAndWithoutChoice() throws Exception {
        IssueBookActivity issuing = start(IssueBookActivity.class, new Intent().putExtra("bridavo.intent.extra.ID", 2));
        // Book 2 is already issued. Pressing Submit before any class or student is chosen must
        // send no request at all.
        issuing.findViewById(R.id.btnSubmit).performClick();
        assertEquals(null, server().lastRequest("IssueBook"));
        issueToStudent(issuing, 1);
        // Both the request and a toast are awaited, because the refusal only comes back after the
        // request reaches the server.
        idleUntil(() -> server().lastRequest("IssueBook") != null && ShadowToast.getTextOfLatestToast() != null, 5000);
        assertEquals("Book is already issued", ShadowToast.getTextOfLatestToast());
        // The refused issue leaves the form open instead of finishing it.
        assertFalse(issuing.isFinishing());
    }

    @Test
    public void deletesSecondBookAndNeedsNetwork() throws Exception {
        SearchLibraryBookActivity search = start(SearchLibraryBookActivity.class, new Intent());
        EditText text = search.findViewById(R.id.edtSearch);
        RecyclerView list = found(search, "", 2);
        // An empty search lists both books, and row 1 is book 2, whose delete needs the confirming
        // dialog's positive button.
        AppTestHarness.row(list, 1).findViewById(R.id.imgDelete).performClick();
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for the server's table to lose book 2, then checks that the delete request named
        // id 2.
        idleUntil(() -> server().find("BookMasters", "BookMasterId", "2") == null, 5000);
        assertEquals("2", server().lastRequest("DeleteBookMaster").text("Id"));
        // the answer comes on OkHttp's thread: wait for it, then for the snackbar to close
        idleUntil(() -> {
            // Each poll lays out the screen and moves the clock on by half a second. This binds
            // the reloaded rows and lets the snackbar's timeout pass.
            frame(search);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            return list.getAdapter().getItemCount() != 2;
        }, 5000);
        assertEquals("Book Name - Panchatantra", AppTestHarness.text(list, 0, R.id.txt_book_name));
        assertEquals(1, list.getAdapter().getItemCount());

        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) search.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // With no active network, the search must be refused on the device: a toast is shown and
        // no book list request is added beyond the count taken just before.
        shadowOf(cm).setActiveNetworkInfo(null);
        int asked = server().requests("ListOfBookMaster").size();
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("No network connection", ShadowToast.getTextOfLatestToast());
        assertEquals(asked, server().requests("ListOfBookMaster").size());
    }
}
