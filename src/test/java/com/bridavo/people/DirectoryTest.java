/*
 * Tests the directory search, the birthday list, and the student form and profile screen whose
 * saved birth dates feed that list, against a fake server restarted by People.start for each test
 * with an admin logged in. Searches type into edtSearch and poll the adapter count, checking the
 * Searchstring sent; student rows open ProfileActivityNew with an int student id, teacher rows
 * open TeacherProfileActivity with a string teacher id, and contact numbers dial after
 * People.confirmCall. Birthday tests read the date a first BirthdayListActivity shows, give server
 * rows that day in an earlier year, then build a second activity to see them listed. The last two
 * save a birth date through a screen and check it shows on the birthday list.
 */
package com.bridavo.people;

import static com.bridavo.testing.AppTestHarness.idleUntil;
import static com.bridavo.testing.AppTestHarness.loginAs;
import static com.bridavo.testing.AppTestHarness.server;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.R;
import com.bridavo.testing.AppTestHarness;
import com.bridavo.ui.BirthdayListActivity;
import com.bridavo.ui.EditStudentActivity;
import com.bridavo.ui.ProfileActivity;
import com.bridavo.ui.ProfileActivityNew;
import com.bridavo.ui.SearchDirectoryActivity;
import com.bridavo.ui.TeacherProfileActivity;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DirectoryTest {
    @Before
    public void setUp() throws Exception {
        People.start("{}");
        // CALL_PHONE is granted so the call confirmed by People.confirmCall starts ACTION_CALL.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        loginAs("sksa_admin");
    }

    @Test
    public void searchCallAndOpenProfiles() throws Exception {
        // The stored father name ends in a slash, and the row is expected to show "Father : Mohan"
        // without it.
        server().find("Students", "StudentId", "1").addProperty("FatherName", "Mohan/");
        SearchDirectoryActivity activity = Robolectric.buildActivity(SearchDirectoryActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerSearchStudent);
        EditText search = activity.findViewById(R.id.edtSearch);
        // "kir" matches one student, and the request carries the typed text as Searchstring.
        search.setText("kir");
        idleUntil(() -> list.getAdapter().getItemCount() == 1, 5000);
        assertEquals("kir", server().lastRequest("UserDirectory").text("Searchstring"));
        assertEquals("Class Name : I - A", AppTestHarness.text(list, 0, R.id.txt_class_name));
        assertEquals("Father : Mohan", AppTestHarness.text(list, 0, R.id.txt_father_name));
        // The contact number asks first; once confirmed, it dials 98200.
        AppTestHarness.row(list, 0).findViewById(R.id.txt_contactNumber).performClick();
        People.confirmCall();
        assertEquals("tel:98200", shadowOf(activity).getNextStartedActivity().getDataString());
        AppTestHarness.row(list, 0).performClick();
        Intent student = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProfileActivityNew.class.getName(), student.getComponent().getClassName());
        assertEquals(1, student.getIntExtra("bridavo.intent.extra.STUDENT_ID", 0));

        // For "ta" the no-record view is expected at once with no wait, whereas "tar" then finds
        // the teacher after the server answers; "tarz" matches nothing and shows the no-record
        // view again.
        search.setText("ta");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.relative_no_record).getVisibility());
        search.setText("tar");
        idleUntil(() -> list.getAdapter().getItemCount() == 1, 5000);
        AppTestHarness.row(list, 0).performClick();
        Intent teacher = shadowOf(activity).getNextStartedActivity();
        assertEquals(TeacherProfileActivity.class.getName(), teacher.getComponent().getClassName());
        assertEquals("11", teacher.getStringExtra("bridavo.intent.extra.TEACHER_ID"));
        search.setText("tarz");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.relative_no_record).getVisibility());
    }

    @Test
    public void textTypedOnBeforeTheAnswerFiltersIt() throws Exception {
        SearchDirectoryActivity activity = Robolectric.buildActivity(SearchDirectoryActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerSearchStudent);
        EditText search = activity.findViewById(R.id.edtSearch);
        search.setText("tar");
        search.setText("tarz");
        AppTestHarness.settle();
        assertEquals(0, list.getAdapter().getItemCount());
        search.setText("ta");
        search.setText("tar");
        search.setText("taru");
        AppTestHarness.settle();
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void birthdaysOfTheDay() throws Exception {
        BirthdayListActivity first = Robolectric.buildActivity(BirthdayListActivity.class).setup().get();
        // The date header is read back instead of computing today, so the test uses the same day
        // as the activity.
        String day = ((TextView) first.findViewById(R.id.date)).getText().toString();
        // Waiting for the empty view makes sure the first screen's request is done before server
        // rows are changed.
        idleUntil(() -> first.findViewById(android.R.id.empty).getVisibility() == View.VISIBLE, 5000);
        LocalDate date = LocalDate.parse(day, DateTimeFormatter.ofPattern("MMM dd, yyyy", Locale.ENGLISH));
        // Stores ISO yyyy-MM-dd dates for the same day 9 and 30 years earlier, so student 3 and
        // teacher 11 both have birthdays on the shown day.
        server().find("Students", "StudentId", "3").addProperty("DOB", date.minusYears(9).toString());
        server().find("Users", "Id", "11").addProperty("DOB", date.minusYears(30).toString());

        BirthdayListActivity activity = Robolectric.buildActivity(BirthdayListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerClasses);
        idleUntil(() -> list.getAdapter().getItemCount() == 2, 5000);
        // The request sends the header text itself as Searchstring, not an ISO date.
        assertEquals(day, server().lastRequest("BdayList").text("Searchstring"));
        // The student is listed first and the teacher second; the student row opens a profile with
        // int id 3, the teacher row opens TeacherProfileActivity with string id "11".
        assertEquals("Rohan", AppTestHarness.text(list, 0, R.id.txt_name));
        AppTestHarness.row(list, 0).performClick();
        assertEquals(3, shadowOf(activity).getNextStartedActivity().getIntExtra("bridavo.intent.extra.STUDENT_ID", 0));
        assertEquals("Tarun Teacher", AppTestHarness.text(list, 1, R.id.txt_name));
        AppTestHarness.row(list, 1).performClick();
        Intent teacher = shadowOf(activity).getNextStartedActivity();
        assertEquals(TeacherProfileActivity.class.getName(), teacher.getComponent().getClassName());
        assertEquals("11", teacher.getStringExtra("bridavo.intent.extra.TEACHER_ID"));
    }

    @Test
    public void birthdayWeekStripAndCall() throws Exception {
        BirthdayListActivity first = Robolectric.buildActivity(BirthdayListActivity.class).setup().get();
        String day = ((TextView) first.findViewById(R.id.date)).getText().toString();
        LocalDate date = LocalDate.parse(day, DateTimeFormatter.ofPattern("MMM dd, yyyy", Locale.ENGLISH));
        server().find("Students", "StudentId", "1").addProperty("DOB", date.minusYears(8).toString());
        BirthdayListActivity activity = Robolectric.buildActivity(BirthdayListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerClasses);
        idleUntil(() -> list.getAdapter().getItemCount() == 1, 5000);
        AppTestHarness.row(list, 0).findViewById(R.id.txt_contactNumber).performClick();
        People.confirmCall();
        assertEquals("tel:98200", shadowOf(activity).getNextStartedActivity().getDataString());

        RecyclerView strip = activity.findViewById(R.id.recyclerTime);
        int other = 0;
        while (((TextView) AppTestHarness.row(strip, other).findViewById(R.id.txtDate)).getText().toString().equals(String.format("%02d", date.getDayOfMonth()))) other++;
        AppTestHarness.row(strip, other).performClick();
        String picked = ((TextView) activity.findViewById(R.id.date)).getText().toString();
        // Picking another cell changes the header; the test then waits for a BdayList request with
        // that text and an empty list, since student 1's birthday falls only on the original day.
        org.junit.Assert.assertNotEquals(day, picked);
        idleUntil(() -> server().lastRequest("BdayList").text("Searchstring").equals(picked)
                && activity.findViewById(android.R.id.empty).getVisibility() == View.VISIBLE, 5000);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void aStudentAddedWithItsBirthDateShowsOnItsBirthday() throws Exception {
        // the class student list's add button starts the form
        EditStudentActivity form = Robolectric.buildActivity(EditStudentActivity.class, new Intent().putExtra("bridavo.intent.extra.CLASS_ID", 2)).setup().get();
        // The class spinner has to load its two entries before the form is filled.
        idleUntil(() -> ((Spinner) form.findViewById(R.id.spnClassName)).getCount() == 2, 5000);
        // Every required text field gets "Neha"; the student name is what the birthday row shows
        // later.
        for (int id : new int[]{R.id.edtStudentName, R.id.edtFatherName, R.id.edtMotherName, R.id.edtAddress}) ((EditText) form.findViewById(id)).setText("Neha");
        ((EditText) form.findViewById(R.id.edtContactNumber)).setText("98400");
        ((TextView) form.findViewById(R.id.txtAdmsnDate)).setText("Apr 01, 2024");
        // Born on today's date eight years back, so the birthday is today; pickDate takes a
        // zero-based month, hence the minus one (March is 2).
        LocalDate born = LocalDate.now().minusYears(8);
        People.pickDate(form, R.id.txtDob, "date_dialog", born.getYear(), born.getMonthValue() - 1, born.getDayOfMonth());
        // Submit opens a confirmation AlertDialog, and its positive button saves; the form
        // finishing marks the save as done.
        form.findViewById(R.id.btnSubmit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(form::isFinishing, 5000);

        BirthdayListActivity activity = Robolectric.buildActivity(BirthdayListActivity.class).setup().get();
        // laidOut waits for one laid-out row; the DOB line uses "MMM dd,yyyy" with no space after
        // the comma, unlike the header's "MMM dd, yyyy".
        RecyclerView list = AppTestHarness.laidOut(activity.findViewById(R.id.recyclerClasses), 1);
        assertEquals("Neha", AppTestHarness.text(list, 0, R.id.txt_name));
        assertEquals("Date of Birth : " + born.format(DateTimeFormatter.ofPattern("MMM dd,yyyy", Locale.ENGLISH)), AppTestHarness.text(list, 0, R.id.txt_dob));
    }

    @Test
    public void aTeachersBirthDateSavedInTheOwnProfileShowsOnTheBirthday() throws Exception {
        server().find("Users", "Id", "11").remove("DOB"); // the profile screen reads no yyyy-MM-dd date: the teacher has none yet
        // Logging in as the teacher makes the profile screen show user 11.
        loginAs("sksa_teacher");
        // the dashboard's Profile tile
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // Settling lets the profile load before a date is picked, so the load cannot overwrite it.
        AppTestHarness.settle();
        LocalDate born = LocalDate.now().minusYears(32);
        // The profile uses the textView6 field and the "Datepickerdialog" tag, while the student
        // form uses txtDob and "date_dialog".
        People.pickDate(profile, R.id.textView6, "Datepickerdialog", born.getYear(), born.getMonthValue() - 1, born.getDayOfMonth());
        profile.findViewById(R.id.btnUpdate).performClick();
        // Waits until UpdateProfile has been sent, then settles so its answer is handled before
        // the birthday list reads the server.
        idleUntil(() -> server().lastRequest("UpdateProfile") != null, 5000);
        AppTestHarness.settle();

        BirthdayListActivity activity = Robolectric.buildActivity(BirthdayListActivity.class).setup().get();
        RecyclerView list = AppTestHarness.laidOut(activity.findViewById(R.id.recyclerClasses), 1);
        assertEquals("Tarun Teacher", AppTestHarness.text(list, 0, R.id.txt_name));
        assertEquals("Date of Birth : " + born.format(DateTimeFormatter.ofPattern("MMM dd,yyyy", Locale.ENGLISH)), AppTestHarness.text(list, 0, R.id.txt_dob));
    }
}
