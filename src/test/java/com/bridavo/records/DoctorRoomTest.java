/*
 * Robolectric tests for the admin's doctor-room screens and the health-card screen, run against
 * the test server that AppTestHarness starts with example data plus two visit logs, logged in as
 * an admin. A typical test opens the visit list, records a visit through the add-visit dialog and
 * then checks the new server row and how it shows in the list, the student's health info and both
 * at-a-glance screens. The last test fills in a health checkup and follows it to its detail view
 * and the student's checkup tab. The two helpers share the spinner steps, and each waits with
 * idleUntil for an adapter to fill before selecting from it.
 */
package com.bridavo.records;

import static com.bridavo.testing.AppTestHarness.idleUntil;
import static com.bridavo.testing.AppTestHarness.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.R;
import com.bridavo.testing.AppTestHarness;
import com.bridavo.Fragment.HelathCheckupFragment;
import com.bridavo.dialog.AddDoctorVistDialog;
import com.bridavo.ui.AdminDocRoomVisitActivity;
import com.bridavo.ui.HealthInfoActivity;
import com.bridavo.ui.IssueHealthCardActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DoctorRoomTest {
    @After
    public void tearDown() {
        // Drains work still queued on the main looper so it runs inside this test rather than
        // spilling into the next one.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() throws Exception {
        JsonObject data = AppTestHarness.exampleData();
        // Visit 1 belongs to student 1 on 07/01/2024 and visit 2 to student 2 on 07/02/2024, so
        // the list for 2024-07-01 starts with one row and a new visit is stored as VisitId 3.
        data.add("DrVisitLogs", JsonParser.parseString("[{'VisitId':1,'StudentId':1,'DateOfVisit':'07/01/2024 10:00:00 AM','ObserverName':'Dr Rao','Reason':'Fever','Prescription':'Rest'},"
                + "{'VisitId':2,'StudentId':2,'DateOfVisit':'07/02/2024 10:00:00 AM','ObserverName':'Dr Rao','Reason':'Cough','Prescription':'Syrup'}]"));
        AppTestHarness.startServer(data.toString());
        // The checkup test expects the saved observer name "Asha Admin" without typing one, so it
        // depends on this login.
        AppTestHarness.loginAs("sksa_admin");
    }

    /** Picks the last class, then the last of its students, in the spinners under root. */
    private static void pickLastStudent(android.view.View root) throws InterruptedException {
        Spinner classes = root.findViewById(R.id.spnClass);
        // Waits for at least two entries before selecting index count - 1, so the choice is not
        // the spinner's first entry; with three entries it selects index 2.
        idleUntil(() -> classes.getAdapter() != null && classes.getAdapter().getCount() >= 2, 5000);
        classes.setSelection(classes.getAdapter().getCount() - 1);
        LibraryTest.frame(root);
        Spinner students = root.findViewById(R.id.spnStudent);
        // The student list loads for the class just chosen, so it is awaited, settled and framed
        // before selecting; otherwise the selection could be made from a list that is then
        // replaced.
        idleUntil(() -> students.getAdapter() != null && students.getAdapter().getCount() >= 1, 5000);
        AppTestHarness.settle();
        LibraryTest.frame(root);
        students.setSelection(students.getAdapter().getCount() - 1);
        LibraryTest.frame(root);
    }

    /** The add-visit dialog the list's button opens, with the last class's last student picked. */
    private static AddDoctorVistDialog visitOfLastStudent(AdminDocRoomVisitActivity activity) throws InterruptedException {
        activity.findViewById(R.id.fab).performClick();
        // The dialog is shown under the empty tag, so that is the only way to find it.
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("") != null, 5000);
        AddDoctorVistDialog visit = (AddDoctorVistDialog) activity.getSupportFragmentManager().findFragmentByTag("");
        // The dialog's spinners live in its own window, not in the activity's layout, so the
        // search starts at the dialog's decor view.
        pickLastStudent(visit.getDialog().getWindow().getDecorView());
        return visit;
    }

    @Test
    public void visitsOfTheDayAndRecordOne() throws Exception {
        // The DATE extra limits the list to 2024-07-01, which only visit 1 matches, hence one row
        // naming student 1, Kiran.
        AdminDocRoomVisitActivity activity = Robolectric.buildActivity(AdminDocRoomVisitActivity.class,
                new Intent().setClassName("com.bridavo", AdminDocRoomVisitActivity.class.getName())
                        .putExtra("bridavo.intent.extra.DATE", "2024-07-01")).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerPreviousWork);
        idleUntil(() -> list.getAdapter().getItemCount() == 1, 5000);
        assertEquals("Kiran", AppTestHarness.text(list, 0, R.id.txtStudentName));

        // The last class's last student is student 2, the id later used for the health info and
        // the saved checkup.
        AddDoctorVistDialog visit = visitOfLastStudent(activity);
        Dialog dialog = visit.getDialog();
        ((EditText) dialog.findViewById(R.id.edtObservername)).setText("Dr Sen");
        ((EditText) dialog.findViewById(R.id.edtReason)).setText("Headache");
        // Saving with the prescription still empty is rejected with a toast, and the later wait
        // for three rows shows no visit was stored by this click.
        dialog.findViewById(R.id.btnSave).performClick();
        assertEquals("Please enter prescription.", ShadowToast.getTextOfLatestToast());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // an afternoon visit of that day
        dialog.findViewById(R.id.txtDateOfVisit).performClick();
        // The month argument is zero-based, so 6 means July and the visit falls on 2024-07-01, the
        // day the list shows.
        visit.onDateSet(null, 2024, 6, 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Setting the date opens a time picker fragment, which is found by type among the
        // activity's fragments.
        TimePickerDialog time = (TimePickerDialog) activity.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof TimePickerDialog).findFirst().get();
        // Sets 16:40:21, which the screens later render as 04:40PM.
        time.getOnTimeSetListener().onTimeSet(time, 16, 40, 21);
        time.dismiss();
        ((EditText) dialog.findViewById(R.id.edtPrescription)).setText("Water");
        dialog.findViewById(R.id.btnSave).performClick();
        // The third row is the new visit; it is then looked up as VisitId 3 to check the stored
        // reason.
        idleUntil(() -> server().table("DrVisitLogs").size() == 3, 5000);
        assertEquals("Headache", server().find("DrVisitLogs", "VisitId", "3").get("Reason").getAsString());
        // the list reloads once the dialog's snackbar has gone; it and the student's visits show 04:40PM
        idleUntil(() -> {
            // Each poll frames the dialog and advances the clock by 500 ms so the snackbar's
            // timeout can pass and the list can reload with a second row for that day.
            LibraryTest.frame(dialog.getWindow().getDecorView());
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            return list.getAdapter().getItemCount() == 2;
        }, 5000);
        // Row 1 is the new visit, listed after visit 1 of the same day.
        assertTrue(AppTestHarness.text(list, 1, R.id.txtDate).endsWith("04:40PM"));
        HealthInfoActivity info = Robolectric.buildActivity(HealthInfoActivity.class, new Intent().setClassName("com.bridavo", HealthInfoActivity.class.getName())
                .putExtra("bridavo.intent.extra.STUDENT_ID", 2)).setup().get();
        // The first pager page holds student 2's visits: the seeded visit 2 plus the new one, two
        // rows in all.
        RecyclerView visits = info.getSupportFragmentManager().findFragmentById(R.id.pagerNew).getView().findViewById(R.id.recyclerPreviousWork);
        idleUntil(() -> visits.getAdapter().getItemCount() == 2, 5000);
        assertTrue(AppTestHarness.text(visits, 1, R.id.txtDateOfVisit).endsWith("04:40PM"));

        // clickMenuItem takes a menu item id; id 1 starts IssueHealthCardActivity.
        shadowOf(activity).clickMenuItem(1);
        assertEquals(IssueHealthCardActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tappingAVisitsContactNumberKeepsTheList() throws Exception {
        AdminDocRoomVisitActivity activity = Robolectric.buildActivity(AdminDocRoomVisitActivity.class,
                new Intent().setClassName("com.bridavo", AdminDocRoomVisitActivity.class.getName())
                        .putExtra("bridavo.intent.extra.DATE", "2024-07-01")).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerPreviousWork);
        idleUntil(() -> list.getAdapter().getItemCount() == 1, 5000);
        // Clicking the contact number of a row must leave the list as it was, still showing Kiran
        // in row 0.
        AppTestHarness.row(list, 0).findViewById(R.id.txtContactNo).performClick();
        assertEquals("Kiran", AppTestHarness.text(list, 0, R.id.txtStudentName));
    }

    @Test
    public void visitRecordedNowCountsOnTheAdminsAndTheChildsGlance() throws Exception {
        // No DATE extra and no date picked, so the visit is recorded for the current time; the
        // seeded 2024 visits do not count toward today.
        AdminDocRoomVisitActivity activity = Robolectric.buildActivity(AdminDocRoomVisitActivity.class).setup().get();
        Dialog dialog = visitOfLastStudent(activity).getDialog();
        ((EditText) dialog.findViewById(R.id.edtObservername)).setText("Dr Sen");
        ((EditText) dialog.findViewById(R.id.edtReason)).setText("Headache");
        ((EditText) dialog.findViewById(R.id.edtPrescription)).setText("Water");
        dialog.findViewById(R.id.btnSave).performClick();
        idleUntil(() -> server().table("DrVisitLogs").size() == 3, 5000);
        com.bridavo.ui.AdminOnGlanceActivity glance = Robolectric.buildActivity(com.bridavo.ui.AdminOnGlanceActivity.class).setup().get();
        AppTestHarness.settle();
        // The admin's glance counts one doctor visit, the one just saved.
        assertEquals("1", ((android.widget.TextView) glance.findViewById(R.id.docVisitsText)).getText().toString());
        AppTestHarness.loginAs("sksa_parent");
        // Switching to the parent account and student 2 shows the same visit counted on the
        // child's glance.
        app.util.AppPreferences.setStudentId(glance, "2"); // Meera, the student picked
        com.bridavo.ui.StudentOnGlanceActivity childs = Robolectric.buildActivity(com.bridavo.ui.StudentOnGlanceActivity.class).setup().get();
        AppTestHarness.settle();
        assertEquals("Today: 1", ((android.widget.TextView) childs.findViewById(R.id.tvDocVistToday)).getText().toString());
    }

    @Test
    public void recordsHealthCheckup() throws Exception {
        IssueHealthCardActivity card = Robolectric.buildActivity(IssueHealthCardActivity.class).setup().get();
        card.findViewById(R.id.btnSave).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // An empty form shows the message in the window, and the assertNull that follows confirms
        // no AddHealthCardDetails request went out.
        assertTrue(Rows.shows(card.getWindow().getDecorView(), "Please fill/select atleast one value."));
        assertNull(server().lastRequest("AddHealthCardDetails"));

        pickLastStudent(card.getWindow().getDecorView());
        ((CheckBox) card.findViewById(R.id.chkCavity)).setChecked(true);
        ((CheckBox) card.findViewById(R.id.chkMalocclusion)).setChecked(true);
        ((EditText) card.findViewById(R.id.edtRightEye)).setText("6/6");
        card.findViewById(R.id.btnSave).performClick();
        // Afterwards the table holds just this card, stored with HealthCardId 1 and StudentId 2,
        // the student picked.
        idleUntil(() -> server().table("HealthCards").size() == 1, 5000);
        JsonObject saved = server().table("HealthCards").get(0).getAsJsonObject();
        assertEquals("2", saved.get("StudentId").getAsString());
        assertTrue(saved.get("Dental_Cavity").getAsBoolean());
        assertEquals("1", saved.get("HealthCardId").getAsString());
        // No observer name was entered; the stored one matches the admin login.
        assertEquals("Asha Admin", saved.get("ObserverName").getAsString());
        // its details show the findings that were ticked
        com.bridavo.ui.HealthCheckupDetailActivity details = Robolectric.buildActivity(com.bridavo.ui.HealthCheckupDetailActivity.class, new Intent()
                .setClassName("com.bridavo", com.bridavo.ui.HealthCheckupDetailActivity.class.getName()).putExtra("bridavo.intent.extra.ID", 1)).setup().get();
        // The detail screen for card 1 is polled until the cavity box is ticked, which shows the
        // card has loaded, before the malocclusion box is checked.
        idleUntil(() -> ((CheckBox) details.findViewById(R.id.chkCavity)).isChecked(), 5000);
        assertTrue(((CheckBox) details.findViewById(R.id.chkMalocclusion)).isChecked());

        // the student's profile opens the health info; its Health Checkup tab lists the checkup of today
        HealthInfoActivity info = Robolectric.buildActivity(HealthInfoActivity.class, new Intent().setClassName("com.bridavo", HealthInfoActivity.class.getName())
                .putExtra("bridavo.intent.extra.STUDENT_ID", 2)).setup().get();
        ((com.google.android.material.tabs.TabLayout) info.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // Selecting tab 1 swaps the pager fragment and sends GetstudentHealthCard; settle then
        // lets the answer fill the list.
        idleUntil(() -> info.getSupportFragmentManager().findFragmentById(R.id.pagerNew) instanceof HelathCheckupFragment
                && server().lastRequest("GetstudentHealthCard") != null, 5000);
        AppTestHarness.settle();
        RecyclerView checkups = info.getSupportFragmentManager().findFragmentById(R.id.pagerNew).getView().findViewById(R.id.recyclerPreviousWork);
        // The card was saved today, so its row shows today's date in the English "MMM dd yyyy"
        // form.
        assertTrue(AppTestHarness.text(checkups, 0, R.id.txtDateOfVisit).contains(java.time.LocalDate.now().format(java.time.format.DateTimeFormatter.ofPattern("MMM dd yyyy", java.util.Locale.ENGLISH))));
    }
}
