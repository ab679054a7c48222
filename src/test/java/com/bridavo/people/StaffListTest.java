/*
 * Tests the staff list with two Staff rows: Tarun with type 2 and Gopal with type 1. The call
 * permission is granted before each test. The first test checks the tabbed staff list, its text
 * filter and row actions, adds a staff member whose saved result reloads the list, then opens the
 * tab for type 1. The second saves a staff member with type, dates, text fields and a photo, then
 * reopens the record through the profile's edit button and checks the form is filled. The third
 * adds a teacher and another staff member with addStaff. It then checks the teacher list,
 * directory search, birthday list, notice recipient pick and a login query by phone number.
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
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.Fragment.TeacherListFragment;
import com.bridavo.R;
import com.bridavo.adapter.StudentAdapter;
import com.bridavo.testing.AppTestHarness;
import com.bridavo.ui.AddStaffActivity;
import com.bridavo.ui.BirthdayListActivity;
import com.bridavo.ui.SearchDirectoryActivity;
import com.bridavo.ui.StaffListActivity;
import com.bridavo.ui.StudentListActivity;
import com.bridavo.ui.SubmitQueryActivityNew;
import com.bridavo.ui.TeacherAcademicReportActivity;
import com.bridavo.ui.TeacherListActivity;
import com.bridavo.ui.TeacherProfileActivity;
import com.google.android.material.tabs.TabLayout;

import java.time.LocalDate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StaffListTest {
    @Before
    public void setUp() throws Exception {
        // Staff rows with different StaffTypeId values, so each tab shows a different person.
        People.start("{Staff:[{TeacherId:11,Name:'Tarun Teacher',ContactNo:'98100',StaffTypeId:2},"
                + "{TeacherId:12,Name:'Gopal Guard',ContactNo:'98700',StaffTypeId:1}]}");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
    }

    @Test
    public void staffByTypeSearchCallReportAndAdd() throws Exception {
        loginAs("sksa_admin");
        StaffListActivity activity = Robolectric.buildActivity(StaffListActivity.class).setup().get();
        // The screen shows three tabs.
        assertEquals(3, ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabCount());
        // ContactsTest.list returns the RecyclerView of the TeacherListFragment shown first.
        RecyclerView list = ContactsTest.list(activity, TeacherListFragment.class);
        idleUntil(() -> list.getAdapter().getItemCount() == 1, 5000);
        // The first tab's GetAllStaff request asks for type "2", so only Tarun is listed.
        assertEquals("2", server().requests("GetAllStaff").get(0).text("StaffTypeId"));
        assertEquals("Tarun Teacher", AppTestHarness.text(list, 0, R.id.txt_title));
        ((EditText) activity.findViewById(R.id.edtSearch)).setText("zz");
        assertEquals(0, list.getAdapter().getItemCount());
        ((EditText) activity.findViewById(R.id.edtSearch)).setText("");
        AppTestHarness.row(list, 0).findViewById(R.id.txt_phone_number).performClick();
        People.confirmCall();
        // Tarun's ContactNo "98100" is dialled after the confirmation.
        assertEquals("tel:98100", shadowOf(activity).getNextStartedActivity().getDataString());
        AppTestHarness.row(list, 0).findViewById(R.id.imgReport).performClick();
        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals(TeacherAcademicReportActivity.class.getName(), report.getComponent().getClassName());
        // The report screen gets the teacher id as an int extra, 11.
        assertEquals(11, report.getIntExtra("bridavo.intent.extra.TEACHER_ID", 0));
        AppTestHarness.row(list, 0).findViewById(R.id.imgTimetable).performClick();
        Intent timetable = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.bridavo.ui.TimeTableActivity.class.getName(), timetable.getComponent().getClassName());
        assertEquals(11, timetable.getIntExtra("bridavo.intent.extra.TEACHER_ID", 0));
        AppTestHarness.row(list, 0).performClick();
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.bridavo.ui.TeacherProfileActivity.class.getName(), profile.getComponent().getClassName());
        // The profile gets the id as the string "11", not an int as above, plus TYPE set to true.
        assertEquals("11", profile.getStringExtra("bridavo.intent.extra.TEACHER_ID"));
        assertTrue(profile.getBooleanExtra("bridavo.intent.extra.TYPE", false));

        // The floating button starts the add form, and its intent is reused to build the form.
        activity.findViewById(R.id.fab).performClick();
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddStaffActivity.class.getName(), add.getComponent().getClassName());
        AddStaffActivity staff = Robolectric.buildActivity(AddStaffActivity.class, add).setup().get();
        // Saving the empty form sends no AddEditTeacherV7 request.
        staff.findViewById(R.id.btnSave).performClick();
        assertTrue(server().requests("AddEditTeacherV7").isEmpty());
        ((EditText) staff.findViewById(R.id.etName)).setText("Nina New");
        ((EditText) staff.findViewById(R.id.etContactNo)).setText("98900");
        // Waits for the three class choices before selecting one.
        idleUntil(() -> ((Spinner) staff.findViewById(R.id.spClass)).getCount() == 3, 5000);
        ((Spinner) staff.findViewById(R.id.spClass)).setSelection(2);
        // Position 2 of the class spinner is sent as ClassId "2", as checked below.
        staff.findViewById(R.id.btnSave).performClick();
        idleUntil(staff::isFinishing, 5000);
        // The form finishes with RESULT_OK after a save.
        assertEquals(Activity.RESULT_OK, shadowOf(staff).getResultCode());
        assertEquals("2", server().lastRequest("AddEditTeacherV7").text("ClassId"));
        // Robolectric does not pass the finished form's result to the list, so the test hands it
        // over with the add intent.
        shadowOf(activity).receiveResult(add, Activity.RESULT_OK, null);
        // The new staff member falls under the first tab's type, so the list grows from one row to
        // two.
        idleUntil(() -> list.getAdapter().getItemCount() == 2, 5000);
        assertEquals("98900", server().find("Staff", "Name", "Nina New").get("ContactNo").getAsString());

        // the NON TEACHING tab lists staff type 1
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // The ViewPager behind the tabs; instantiateItem below returns the fragment at position 1.
        androidx.viewpager.widget.ViewPager pager = activity.findViewById(R.id.pager);
        ContactsTest.list(activity, TeacherListFragment.class);
        // The second tab's own list view, read from its fragment's view.
        RecyclerView others = ((androidx.fragment.app.Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView().findViewById(R.id.recyclerPreviousWork);
        // The second tab shows only Gopal Guard, the type 1 staff member.
        idleUntil(() -> others.getAdapter().getItemCount() == 1 && AppTestHarness.text(others, 0, R.id.txt_title).equals("Gopal Guard"), 5000);
    }

    @Test
    public void addedStaffsPhotoTypeDatesAndOtherFieldsShowInItsProfilesEditForm() throws Exception {
        // Runs the add and then the profile edit as the admin.
        loginAs("sksa_admin");
        // TeacherListFragment's fab starts the form with no extras
        AddStaffActivity staff = Robolectric.buildActivity(AddStaffActivity.class).setup().get();
        ((EditText) staff.findViewById(R.id.etName)).setText("Oma Office");
        ((EditText) staff.findViewById(R.id.etContactNo)).setText("98950");
        ((Spinner) staff.findViewById(R.id.spStaffType)).setSelection(2, false);
        // Months are 0-based: 6 is July, so the DOB shows as "Jul 05, 1990" in the edit form.
        People.pickDate(staff, R.id.tvDob, "date_dialog", 1990, 6, 5);
        // 3 is April, so the joining date shows as "Apr 01, 2020".
        People.pickDate(staff, R.id.tvDoj, "date_dialog", 2020, 3, 1);
        // Each of these fields gets "v" plus its own id, so each value is different and can be
        // checked back field by field.
        int[] ids = {R.id.etEmployeeCode, R.id.etMaritalStatus, R.id.etQualification, R.id.etAadhaarNo, R.id.etPanNo, R.id.etBloodGroup, R.id.etUanNo, R.id.etSpouseName};
        for (int id : ids) ((EditText) staff.findViewById(id)).setText("v" + id);
        java.io.File photo = java.io.File.createTempFile("staff", ".jpg");
        java.nio.file.Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // Picks a three-byte temp image for the staff photo, then idles the looper before saving.
        AppTestHarness.pickImage(staff, 200, photo);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        staff.findViewById(R.id.btnSave).performClick();
        idleUntil(staff::isFinishing, 5000);
        // Staff type spinner position 2 is sent as StaffTypeId "3".
        assertEquals("3", server().lastRequest("AddEditTeacherV7").text("StaffTypeId"));
        // The Img sent with the staff record equals the file name of the image upload.
        assertEquals(server().lastRequest("ImageUpload.php").text("file"), server().lastRequest("AddEditTeacherV7").text("Img"));
        com.google.gson.JsonObject added = server().find("Staff", "Name", "Oma Office");
        // The saved row keeps that same file name as its Pic.
        assertEquals(server().lastRequest("ImageUpload.php").text("file"), added.get("Pic").getAsString());
        // a record without a stored gender still fills the form
        added.remove("Gender");
        // the staff list's row opens the profile, whose edit button opens the form on it
        TeacherProfileActivity profile = Robolectric.buildActivity(TeacherProfileActivity.class, new Intent().putExtra("bridavo.intent.extra.TEACHER_ID",
                added.get("TeacherId").getAsString()).putExtra("bridavo.intent.extra.TYPE", true)).setup().get();
        // Waits for the profile to load the record before pressing edit.
        idleUntil(() -> ((TextView) profile.findViewById(R.id.txtName)).getText().toString().equals("Oma Office"), 5000);
        profile.findViewById(R.id.fabEdit).performClick();
        // The edit button starts the form for a result, so the intent is taken from the
        // started-for-result record.
        AddStaffActivity edit = Robolectric.buildActivity(AddStaffActivity.class, shadowOf(profile).getNextStartedActivityForResult().intent).setup().get();
        assertEquals("Jul 05, 1990", ((TextView) edit.findViewById(R.id.tvDob)).getText().toString());
        assertEquals("Apr 01, 2020", ((TextView) edit.findViewById(R.id.tvDoj)).getText().toString());
        // Every text field saved earlier reappears unchanged in the edit form.
        for (int id : ids) assertEquals("v" + id, ((TextView) edit.findViewById(id)).getText().toString());
    }

    /**
     * Adds one staff member with the phone 98990, the given staff type position and a birth date,
     * then waits for the form to finish.
     */
    private static void addStaff(String name, int typePosition, LocalDate dob) throws Exception {
        AddStaffActivity staff = Robolectric.buildActivity(AddStaffActivity.class).setup().get();
        ((EditText) staff.findViewById(R.id.etName)).setText(name);
        ((EditText) staff.findViewById(R.id.etContactNo)).setText("98990");
        ((Spinner) staff.findViewById(R.id.spStaffType)).setSelection(typePosition, false);
        // Converts LocalDate's 1-based month to the picker's 0-based one: April, month 4, becomes
        // 3.
        People.pickDate(staff, R.id.tvDob, "date_dialog", dob.getYear(), dob.getMonthValue() - 1, dob.getDayOfMonth());
        staff.findViewById(R.id.btnSave).performClick();
        idleUntil(staff::isFinishing, 5000);
    }

    @Test
    public void addedTeacherShowsInTheTeacherListsAndAddedOtherStaffInTheRecipientPick() throws Exception {
        loginAs("sksa_admin");
        // A birth date exactly thirty years back, so today is the birthday of both added staff.
        LocalDate born = LocalDate.now().minusYears(30);
        // Type position 0 gives a teacher.
        addStaff("Nina New", 0, born);
        // Type position 1 gives non-teaching staff, shown below with the "(NT)" suffix.
        addStaff("Otto Odd", 1, born);
        TeacherListActivity teachers = Robolectric.buildActivity(TeacherListActivity.class).setup().get();
        RecyclerView list = teachers.findViewById(R.id.recyclerPreviousWork);
        // Only Nina and Otto are in the Staff table here, and the teacher list shows two rows.
        idleUntil(() -> list.getAdapter().getItemCount() == 2, 5000);
        assertEquals("Nina New", AppTestHarness.text(list, 0, R.id.txt_title));
        SearchDirectoryActivity directory = Robolectric.buildActivity(SearchDirectoryActivity.class).setup().get();
        ((EditText) directory.findViewById(R.id.edtSearch)).setText("nin");
        RecyclerView found = directory.findViewById(R.id.recyclerSearchStudent);
        // "nin" matches Nina only, giving one result.
        idleUntil(() -> found.getAdapter().getItemCount() == 1, 5000);
        RecyclerView birthdays = Robolectric.buildActivity(BirthdayListActivity.class).setup().get().findViewById(R.id.recyclerClasses);
        idleUntil(() -> birthdays.getAdapter().getItemCount() > 0, 5000);
        // Nina is the last birthday row, since her birthday falls today.
        assertEquals("Nina New", AppTestHarness.text(birthdays, birthdays.getAdapter().getItemCount() - 1, R.id.txt_name));
        // the notice form's staff pick: the teachers, then the other staff marked (NT) / (Office Staff)
        StudentListActivity pick = Robolectric.buildActivity(StudentListActivity.class, new Intent().putExtra("extra_activity_from", "teacher")).setup().get();
        RecyclerView recipients = pick.findViewById(R.id.recyclerPreviousWork);
        // Eight recipients in all: the teachers first, then the other staff.
        idleUntil(() -> recipients.getAdapter().getItemCount() == 8, 5000);
        // Nina is at index 5.
        assertEquals("Nina New", ((StudentAdapter) recipients.getAdapter()).getItem(5).getName());
        // the id a notice to her is sent with is no user's (the users' Ids run to 31), so it reaches no one else
        assertEquals("32", ((StudentAdapter) recipients.getAdapter()).getItem(5).getId());
        // Otto comes after her with the "(NT)" suffix at index 7.
        assertEquals("Otto Odd (NT)", ((StudentAdapter) recipients.getAdapter()).getItem(7).getName());
        // she has no login yet: asking for the login details of her number finds no account
        SubmitQueryActivityNew query = Robolectric.buildActivity(SubmitQueryActivityNew.class).setup().get();
        ((EditText) query.findViewById(R.id.edtMobile)).setText("98990");
        // Asks for the login details of Nina's and Otto's number, 98990.
        query.findViewById(R.id.btnSubmit).performClick();
        // No user has that number, so the toast reports that no account is registered with it.
        idleUntil(() -> "No account is registered with 98990.".equals(ShadowToast.getTextOfLatestToast()), 5000);
    }
}
