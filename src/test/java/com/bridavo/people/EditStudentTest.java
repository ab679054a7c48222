/*
 * Drives the student add and edit form against the harness server. Before each test, People.start
 * seeds the server with one Occupations row and the test logs in as the admin. Each test reaches
 * the form in one of two ways: directly with a class id, as the add button does, or through
 * editFromProfile, which clicks the profile's edit button. It then fills fields, submits and
 * checks the stored Students row, the last AddUpdateStudent5 request and the toast. One test logs
 * out and back in as the parent to read the birth date the admin changed.
 */
package com.bridavo.people;

import static com.bridavo.testing.AppTestHarness.idleUntil;
import static com.bridavo.testing.AppTestHarness.laidOut;
import static com.bridavo.testing.AppTestHarness.loginAs;
import static com.bridavo.testing.AppTestHarness.pickImage;
import static com.bridavo.testing.AppTestHarness.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import com.bridavo.R;
import com.bridavo.login.LoginTest;
import com.bridavo.ui.EditStudentActivity;
import com.bridavo.ui.KidsActivity;
import com.bridavo.ui.StudentProfileActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.util.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class EditStudentTest {
    @Before
    public void setUp() throws Exception {
        // Adds an Occupations table with a single Farmer row to the example data that People.start
        // prepares.
        People.start("{Occupations:[{Id:1,Title:'Farmer'}]}");
        // Runs every test here as the school admin.
        loginAs("sksa_admin");
    }

    /**
     * Casts the found view to EditText, so an id of any other view type throws ClassCastException.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void addStudentToAClass() throws Exception {
        // as the class student list's add button starts it
        EditStudentActivity activity = Robolectric.buildActivity(EditStudentActivity.class,
                new Intent().putExtra("bridavo.intent.extra.CLASS_ID", 2)).setup().get();
        // Spinner listing the classes; the form loads it and preselects from the CLASS_ID extra.
        Spinner classes = activity.findViewById(R.id.spnClassName);
        // Waits until both classes are listed and class 2 from the extra is selected; the ClassId
        // "2" check below depends on that preselection.
        idleUntil(() -> classes.getCount() == 2 && ((app.school.model.ClassInfo) classes.getSelectedItem()).getClassId() == 2, 5000);
        type(activity, R.id.edtStudentName, "Neha");
        // With only the name filled, the submit is refused with a toast about the father name, and
        // no dialog is expected yet.
        activity.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please enter father name", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.edtFatherName, "Raj");
        type(activity, R.id.edtMotherName, "Sita");
        type(activity, R.id.edtAddress, "2 Lane");
        type(activity, R.id.edtContactNumber, "98400");
        ((android.widget.TextView) activity.findViewById(R.id.txtAdmsnDate)).setText("Apr 01, 2024");
        // With every required field and the admission date text set, the submit opens an
        // AlertDialog, and the next line presses its positive button.
        activity.findViewById(R.id.btnSubmit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The form finishes itself after the save; the result code is read only once it is
        // finishing.
        idleUntil(activity::isFinishing, 5000);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Looks up the saved row by the typed name, so the name must be unique among the seeded
        // students.
        JsonObject neha = server().find("Students", "Name", "Neha");
        // ClassId comes from the spinner preselected by the extra; getAsString turns the stored
        // value into "2".
        assertEquals("2", neha.get("ClassId").getAsString());
        assertEquals("98400", neha.get("ContactNo").getAsString());
        // An add sets IsNewStudent to true in the request body.
        assertTrue(server().lastRequest("AddUpdateStudent5").body.get("IsNewStudent").getAsBoolean());
    }

    @Test
    public void editStudentFromProfile() throws Exception {
        // Kiran is student 1, whose father name and phone numbers People.start set.
        JsonObject kiran = server().find("Students", "StudentId", "1");
        // Gives the optional text fields empty strings so the profile and form have a value for
        // each key.
        for (String key : new String[]{"AdmNo", "MotherName", "GuardianName", "Address", "Email", "AltContactNo", "Pic", "AdhaarNo", "BloodGrp",
                "Category", "Religion", "PPPNo", "Rollno", "Gender"}) kiran.addProperty(key, "");
        // Dates use month/day/year with a time, so this DOB is July 5, 2015.
        kiran.addProperty("DOB", "07/05/2015 12:00:00 AM");
        kiran.addProperty("AdmDate", "04/01/2024 12:00:00 AM");
        // Sets the vehicle, station and house ids to -1.
        for (String key : new String[]{"DropVehicleId", "PickVehicleId", "TransportStationId", "HouseId"}) kiran.addProperty(key, -1);
        EditStudentActivity activity = editFromProfile(1);
        // The form is filled from the record, so it shows the father name Mohan that People.start
        // stored.
        assertEquals("Mohan", ((EditText) activity.findViewById(R.id.edtFatherName)).getText().toString());
        type(activity, R.id.edtMotherName, "Gita");
        // Changes the address to "3 Road", submits and waits for the form to finish.
        submit(activity, "3 Road");
        assertEquals("3 Road", server().find("Students", "StudentId", "1").get("Address").getAsString());
        // The admission date was not touched and comes back in the same month/day/year text it was
        // stored in.
        assertEquals("04/01/2024 12:00:00 AM", server().find("Students", "StudentId", "1").get("AdmDate").getAsString());
        assertEquals("Profile updated successfully.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editOfAStudentWithoutAnAdmissionDateIsSaved() throws Exception {
        // Student 9 has no AdmDate or DOB key at all, unlike Kiran above.
        server().table("Students").add(com.google.gson.JsonParser.parseString("{StudentId:9,Name:'Tara',ClassId:2,RollNo:5,SchoolCode:'SKSA',ParentUserId:0,"
                + "FatherName:'Vijay',MotherName:'Lata',Address:'4 Hill Road',ContactNo:'98500',AltContactNo:''}"));
        EditStudentActivity activity = editFromProfile(9);
        // A record without an admission date leaves the date field empty rather than failing to
        // fill the form.
        assertEquals("", ((android.widget.TextView) activity.findViewById(R.id.txtAdmsnDate)).getText().toString());
        submit(activity, "5 Lake Road");
        assertEquals("5 Lake Road", server().find("Students", "StudentId", "9").get("Address").getAsString());
        // The empty field is sent as an empty AdmDate, and the save still succeeds.
        assertEquals("", server().lastRequest("AddUpdateStudent5").text("AdmDate"));
    }

    @Test
    public void parentSeesTheBirthDateTheAdminChanged() throws Exception {
        // Stored as July 5, 2015 in month/day/year form.
        server().find("Students", "StudentId", "1").addProperty("DOB", "07/05/2015 12:00:00 AM");
        EditStudentActivity activity = editFromProfile(1);
        type(activity, R.id.edtMotherName, "Gita");
        // pickDate takes a 0-based month, so 2 is March: the day becomes Mar 05, 2015, as checked
        // at the end.
        People.pickDate(activity, R.id.txtDob, "date_dialog", 2015, 2, 5);
        submit(activity, "3 Road");
        // the parent logs in on the start screen of the parent's phone, picks Kiran and opens the Profile tile
        AppPreferences.resetAppData(RuntimeEnvironment.getApplication());
        // loginOnStartScreen returns the intent that opens the parent's list of children.
        KidsActivity kids = Robolectric.buildActivity(KidsActivity.class, LoginTest.loginOnStartScreen("sksa_parent", "parent123")).setup().get();
        // Row 0 of the two laid-out children is Kiran; clicking it selects her for the tiles.
        laidOut(kids.findViewById(R.id.recyclerKids), 2).findViewHolderForAdapterPosition(0).itemView.performClick();
        // Built with no extras; the assertion expects it to show the child picked by the row
        // click.
        StudentProfileActivity profile = Robolectric.buildActivity(StudentProfileActivity.class).setup().get();
        // The new birth date must reach the parent's profile with the "DOB : " prefix.
        assertEquals("DOB : Mar 05, 2015", ((android.widget.TextView) profile.findViewById(R.id.textDob)).getText().toString());
    }

    /** The class student list's row opens the profile, whose edit button opens the form. */
    private static EditStudentActivity editFromProfile(int studentId) throws Exception {
        // Opens the profile with the student id and class id 1, as the class list's row does.
        com.bridavo.ui.ProfileActivityNew profile = Robolectric.buildActivity(com.bridavo.ui.ProfileActivityNew.class,
                new Intent().putExtra("bridavo.intent.extra.STUDENT_ID", studentId).putExtra("bridavo.intent.extra.CLASS_ID", 1)).setup().get();
        // The edit button is clicked only after the profile has added its detail rows, that is,
        // once the student has loaded.
        idleUntil(() -> ((android.view.ViewGroup) profile.findViewById(R.id.profileSubLayout)).getChildCount() > 0, 5000);
        profile.findViewById(R.id.fabEdit).performClick();
        // The intent the edit button starts is checked and then passed to the form unchanged, so
        // the form gets exactly the profile's extras.
        Intent edit = shadowOf(profile).getNextStartedActivity();
        assertEquals(EditStudentActivity.class.getName(), edit.getComponent().getClassName());
        return Robolectric.buildActivity(EditStudentActivity.class, edit).setup().get();
    }

    /** Types the address, waits for the class list and submits the edit. */
    private static void submit(EditStudentActivity activity, String address) throws Exception {
        type(activity, R.id.edtAddress, address);
        Spinner classes = activity.findViewById(R.id.spnClassName);
        // Waits for both classes in the spinner before submitting.
        idleUntil(() -> classes.getCount() == 2, 5000);
        activity.findViewById(R.id.btnSubmit).performClick();
        // Callers read the server only after this, when the form is finishing.
        idleUntil(activity::isFinishing, 5000);
    }

    @Test
    public void addStudentWithPhoto() throws Exception {
        EditStudentActivity activity = Robolectric.buildActivity(EditStudentActivity.class,
                new Intent().putExtra("bridavo.intent.extra.CLASS_ID", 2)).setup().get();
        Spinner classes = activity.findViewById(R.id.spnClassName);
        idleUntil(() -> classes.getCount() == 2 && ((app.school.model.ClassInfo) classes.getSelectedItem()).getClassId() == 2, 5000);
        // Each one-element array holds one field id; all four fields get "Nia", and the saved row
        // is found by that name.
        for (int[] field : new int[][]{{R.id.edtStudentName}, {R.id.edtFatherName}, {R.id.edtMotherName}, {R.id.edtAddress}}) type(activity, field[0], "Nia");
        type(activity, R.id.edtContactNumber, "98410");
        ((android.widget.TextView) activity.findViewById(R.id.txtAdmsnDate)).setText("Apr 01, 2024");
        // Writes three bytes into a temp .jpg file to pick as the photo.
        java.io.File photo = java.io.File.createTempFile("nia", ".jpg");
        java.nio.file.Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // Hands the file to the form as its picked image.
        pickImage(activity, 200, photo);
        activity.findViewById(R.id.btnSubmit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(activity::isFinishing, 5000);
        JsonObject nia = server().find("Students", "Name", "Nia");
        // The Pic stored with the student equals the file name sent in the ImageUpload.php
        // request, so the upload's name is the one saved.
        assertEquals(server().lastRequest("ImageUpload.php").text("file"), nia.get("Pic").getAsString());
        assertEquals("Student added successfully", ShadowToast.getTextOfLatestToast());
    }
}
