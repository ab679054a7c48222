/*
 * Tests the teacher list and teacher profile. Before each test, Users is replaced with an admin,
 * the teacher Tarun (Id 11) and amar (Id 12). The setup also adds one Maths subject that Tarun
 * teaches in class 2 and one Staff row for Tarun, grants the call permission and logs in as the
 * admin. The tests cover searching the list and its row actions, the profile's tiles and its edit
 * form, whose saved result reloads the list, and the counts computed from attendance, substitution
 * and card rows. A last test covers an unknown teacher id and an empty staff save.
 */
package com.bridavo.people;

import static com.bridavo.testing.AppTestHarness.idleUntil;
import static com.bridavo.testing.AppTestHarness.loginAs;
import static com.bridavo.testing.AppTestHarness.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.R;
import com.bridavo.testing.AppTestHarness;
import com.bridavo.ui.AddStaffActivity;
import com.bridavo.ui.TeacherListActivity;
import com.bridavo.ui.TeacherProfileActivity;
import com.bridavo.ui.TimeTableActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TeacherListTest {
    @Before
    public void setUp() throws Exception {
        // Gson's add replaces a member with the same key, so these Users replace the example users
        // rather than adding to them.
        People.start("{Users:[{Username:'sksa_admin',Password:'admin123',UserTypeId:1,UserId:1,Id:1,Name:'Asha Admin',SchoolCode:'SKSA',IsCord:false,CanApprove:true,Pic:''},"
                + "{Username:'sksa_teacher',Password:'teach123',UserTypeId:3,UserId:2,Id:11,Name:'Tarun Teacher',SchoolCode:'SKSA',IsCord:true,CanApprove:false,Pic:'',ContactNo:'98100'},"
                + "{Username:'amar',Password:'x',UserTypeId:3,UserId:5,Id:12,Name:'amar Singh',SchoolCode:'SKSA',ContactNo:'98500'}],"
                + "Subjects:[{SubjectId:1,ClassId:2,TeacherId:11,SubjectName:'Maths'}],"
                + "Staff:[{TeacherId:11,Name:'Tarun Teacher',ContactNo:'98100',Gender:'Male',Designation:'TGT',StaffTypeId:2}]}");
        // Grants the call permission before any call tap.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        loginAs("sksa_admin");
    }

    @Test
    public void browseSearchCallAndOpenTimetable() throws Exception {
        TeacherListActivity activity = Robolectric.buildActivity(TeacherListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerPreviousWork);
        // The two teachers are listed, amar Singh first, so Tarun is row 1 in the tests below.
        idleUntil(() -> list.getAdapter().getItemCount() == 2, 5000);
        assertEquals("amar Singh", AppTestHarness.text(list, 0, R.id.txt_title));
        ((EditText) activity.findViewById(R.id.edtSearch)).setText("TAR");
        assertEquals(1, list.getAdapter().getItemCount());
        AppTestHarness.row(list, 0).findViewById(R.id.txt_phone_number).performClick();
        People.confirmCall();
        // Tarun's number 98100 is dialled after the confirmation.
        assertEquals("tel:98100", shadowOf(activity).getNextStartedActivity().getDataString());
        AppTestHarness.row(list, 0).findViewById(R.id.imgTimetable).performClick();
        Intent timetable = shadowOf(activity).getNextStartedActivity();
        assertEquals(TimeTableActivity.class.getName(), timetable.getComponent().getClassName());
        // The timetable gets the teacher id as an int extra.
        assertEquals(11, timetable.getIntExtra("bridavo.intent.extra.TEACHER_ID", 0));
        AppTestHarness.row(list, 0).findViewById(R.id.imgReport).performClick();
        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.bridavo.ui.TeacherAcademicReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(11, report.getIntExtra("bridavo.intent.extra.TEACHER_ID", 0));
        // The report also gets the teacher's name.
        assertEquals("Tarun Teacher", report.getStringExtra("bridavo.intent.extra.name"));
    }

    @Test
    public void profileShowsAndEditReloadsTheList() throws Exception {
        TeacherListActivity activity = Robolectric.buildActivity(TeacherListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerPreviousWork);
        idleUntil(() -> list.getAdapter().getItemCount() == 2, 5000);
        // Row 1 is Tarun.
        AppTestHarness.row(list, 1).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(TeacherProfileActivity.class.getName(), open.getComponent().getClassName());
        // The controller is kept so the same profile instance can receive a result later.
        ActivityController<TeacherProfileActivity> controller = Robolectric.buildActivity(TeacherProfileActivity.class, open).setup();
        TeacherProfileActivity profile = controller.get();
        TextView name = profile.findViewById(R.id.txtName);
        idleUntil(() -> name.getText().toString().equals("Tarun Teacher"), 5000);
        // Tarun's classes and his Maths subject in class II - A appear as these joined texts.
        assertEquals("I - A, II - A", ((TextView) profile.findViewById(R.id.txtClass)).getText().toString());
        assertEquals("II - A Maths", ((TextView) profile.findViewById(R.id.txtClasses)).getText().toString());
        profile.findViewById(R.id.layoutWarningCard).performClick();
        Intent cards = shadowOf(profile).getNextStartedActivity();
        // The warning card tile opens the cards with type "W" and the teacher id as a string.
        assertEquals("W", cards.getStringExtra("bridavo.intent.extra.card_type"));
        assertEquals("11", cards.getStringExtra("bridavo.intent.extra.TEACHER_ID"));
        // The looper is idled between clicks, as in People.pickDate, so the next click is handled.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        profile.findViewById(R.id.layoutLibrary).performClick();
        assertEquals(11, shadowOf(profile).getNextStartedActivity().getIntExtra("bridavo.intent.extra.TEACHER_ID", 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();

        profile.findViewById(R.id.fabEdit).performClick();
        Intent edit = shadowOf(profile).getNextStartedActivity();
        assertEquals(AddStaffActivity.class.getName(), edit.getComponent().getClassName());
        AddStaffActivity staff = Robolectric.buildActivity(AddStaffActivity.class, edit).setup().get();
        // Opened from a profile, the form is titled Edit Staff.
        assertEquals("Edit Staff", staff.getSupportActionBar().getTitle().toString());
        ((EditText) staff.findViewById(R.id.etDesignation)).setText("PGT");
        staff.findViewById(R.id.btnSave).performClick();
        idleUntil(staff::isFinishing, 5000);
        // Only the designation changed; the Staff row for 11 now holds PGT.
        assertEquals("PGT", server().find("Staff", "TeacherId", "11").get("Designation").getAsString());
        // An edit keeps the stored staff type, 2.
        assertEquals("2", server().lastRequest("AddEditTeacherV7").text("StaffTypeId"));

        // Gives the profile the form's OK result; the profile then sets RESULT_OK as its own
        // result.
        shadowOf(profile).receiveResult(edit, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(profile).getResultCode());
        // Passes that result on to the list, which asks GetAllTeachers a second time and still
        // shows two rows.
        shadowOf(activity).receiveResult(open, Activity.RESULT_OK, null);
        idleUntil(() -> server().requests("GetAllTeachers").size() == 2 && list.getAdapter().getItemCount() == 2, 5000);
    }

    @Test
    public void profileShowsCountsPhotoAndAttendance() throws Exception {
        // Today's date in ISO form, so one attendance row always falls on the day the test runs.
        String today = java.time.LocalDate.now().toString();
        server().find("Staff", "TeacherId", "11").addProperty("Pic", "tarun.jpg");
        // Adds, for Tarun, today's check-in, one absence, one CL leave, one substitution he
        // covered, one W card and two A cards. Teacher 12's absence must not count for him.
        com.google.gson.JsonParser.parseString("{TeacherAttendance:[{TeacherId:11,Date:'" + today + "',InDateTime:'" + today + "T09:00:00'},"
                + "{TeacherId:11,Date:'2025-02-03',IsAbsent:true},{TeacherId:11,Date:'2025-02-04',LeaveType:'CL'},{TeacherId:12,Date:'2025-02-04',IsAbsent:true}],"
                + "Substitutions:[{Date:'2025-02-04',Period:2,Class:'I-A',AbsentTeacherId:12,TeacherId:11}],"
                + "TeacherWCards:[{WCardId:1,TeacherId:11,CardType:'W'},{WCardId:2,TeacherId:11,CardType:'A'},{WCardId:3,TeacherId:11,CardType:'A'}]}")
                .getAsJsonObject().entrySet().forEach(e -> server().table(e.getKey()).addAll(e.getValue().getAsJsonArray()));
        TeacherListActivity activity = Robolectric.buildActivity(TeacherListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerPreviousWork);
        idleUntil(() -> list.getAdapter().getItemCount() == 2, 5000);
        AppTestHarness.row(list, 1).performClick();
        TeacherProfileActivity profile = Robolectric.buildActivity(TeacherProfileActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        TextView present = profile.findViewById(R.id.txtPresentCount);
        // Only today's row counts as present.
        idleUntil(() -> present.getText().toString().equals("1"), 5000);
        // Only the IsAbsent row for Tarun counts as absent; the leave row and teacher 12's absence
        // are not included.
        assertEquals("1", ((TextView) profile.findViewById(R.id.txtAbsentCount)).getText().toString());
        assertEquals("1", ((TextView) profile.findViewById(R.id.txtPercentageCount)).getText().toString());
        assertEquals("Present", ((TextView) profile.findViewById(R.id.txtPresent)).getText().toString());
        // Tarun covered one period for teacher 12, so one substitution.
        assertEquals("1", ((TextView) profile.findViewById(R.id.txtSubstitution)).getText().toString());
        assertEquals("1", ((TextView) profile.findViewById(R.id.warningCardCount)).getText().toString());
        // The two CardType A rows give this count of 2.
        assertEquals("2", ((TextView) profile.findViewById(R.id.appreciationCardsCount)).getText().toString());

        profile.findViewById(R.id.imageTeacher).performClick();
        Intent photo = shadowOf(profile).getNextStartedActivity();
        // The photo viewer gets a URL that ends in the school code folder and the stored Pic name.
        assertTrue(photo.getStringArrayListExtra("bridavo.intent.extra.IMAGES").get(0).endsWith("Pics/SKSA/tarun.jpg"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        profile.findViewById(R.id.layoutAttendanceDetail).performClick();
        Intent calendar = shadowOf(profile).getNextStartedActivity();
        assertEquals(com.bridavo.ui.FragmentHolderActivity.class.getName(), calendar.getComponent().getClassName());
        assertEquals("Teacher", calendar.getStringExtra("bridavo.intent.extra.CALL_FROM"));
        // Building the attendance screen is what sends the month's attendance request.
        Robolectric.buildActivity(com.bridavo.ui.FragmentHolderActivity.class, calendar).setup();
        idleUntil(() -> server().lastRequest("GetTeacherAttendanceForMonth") != null, 5000);
        // The request carries Tarun's id as Id.
        assertEquals("11", server().lastRequest("GetTeacherAttendanceForMonth").text("Id"));
    }

    @Test
    public void failedAnswersShowTheMessage() throws Exception {
        // No teacher has id 99.
        Robolectric.buildActivity(TeacherProfileActivity.class,
                new Intent().putExtra("bridavo.intent.extra.TEACHER_ID", "99")).setup();
        // The profile shows the not-found toast.
        idleUntil(() -> "Teacher not found".equals(ShadowToast.getTextOfLatestToast()), 5000);
        AddStaffActivity add = Robolectric.buildActivity(AddStaffActivity.class).setup().get();
        add.findViewById(R.id.btnSave).performClick();
        // An empty add form sends no save request.
        assertTrue(server().requests("AddEditTeacherV7").isEmpty());
        // The save button stays visible after the refused save.
        assertEquals(View.VISIBLE, add.findViewById(R.id.btnSave).getVisibility());
    }
}
