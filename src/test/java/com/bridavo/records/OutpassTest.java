/*
 * Exercises the outpass screens under Robolectric against a fake server seeded with two outpasses:
 * one for student 1 with a contact person, and one for student 2 without. Tests log in as staff or
 * a parent and open the list, the admin list or the issue form. They fill fields as a user would,
 * then check both the rows shown and the rows the server stores. An issued outpass is stored with
 * id 3, after the two seeded ones. The OTP tests read the code the server stored in OutPassOtps
 * and type it into the OTP dialog, once after a camera photo and once after the form is rebuilt by
 * a rotation.
 */
package com.bridavo.records;

import static com.bridavo.testing.AppTestHarness.idleUntil;
import static com.bridavo.testing.AppTestHarness.server;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.R;
import com.bridavo.testing.AppTestHarness;
import com.bridavo.ui.AdminOnGlanceActivity;
import com.bridavo.ui.AdminOutpassActivity;
import com.bridavo.ui.IssueOutpassActivity;
import com.bridavo.ui.OutpassActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.util.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class OutpassTest {
    @After
    public void tearDown() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() throws Exception {
        // Only the outpass table is added here; no login is made, since each test logs in with its
        // own role.
        JsonObject data = AppTestHarness.exampleData();
        data.add("OutPasses", JsonParser.parseString("[{'OutPassId':1,'StudentId':1,'ForDate':'Jul 01 2024 10:00AM','IssuedBy':1,'Remarks':'Fever',"
                + "'ContactName':'Ravi','ContactNo':'900','Relationship':'Uncle','Img':''},"
                + "{'OutPassId':2,'StudentId':2,'ForDate':'Jul 02 2024 11:00AM','IssuedBy':1,'Remarks':'Wedding','ContactName':'','ContactNo':'','Relationship':'','Img':''}]"));
        AppTestHarness.startServer(data.toString());
    }

    @Test
    public void staffSeeStudentsOutpassesAndIssueNewThatCountsOnTheGlance() throws Exception {
        AppTestHarness.loginAs("sksa_admin");
        // The list is opened for student 1 with the id as a string and the family details as a
        // JSON extra.
        OutpassActivity activity = Robolectric.buildActivity(OutpassActivity.class, new Intent()
                .setClassName("com.bridavo", OutpassActivity.class.getName()).putExtra("bridavo.intent.extra.STUDENT_ID", "1")
                .putExtra("bridavo.intent.extra.JSON", "{'FatherName':'Mohan','FatherPic':null,'MotherName':null,'MotherPic':null,'GuardianName':null,'GuardianPic':null}").putExtra("bridavo.intent.extra.CALL_FROM", "Student")).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerPreviousWork);
        // Only student 1's seeded outpass is listed, and its row shows the contact person.
        idleUntil(() -> list.getAdapter().getItemCount() == 1, 5000);
        assertEquals("Kiran", AppTestHarness.text(list, 0, R.id.txtStudentName));
        assertEquals("Ravi", AppTestHarness.text(list, 0, R.id.txtContactPersonName));
        activity.findViewById(R.id.fab).performClick();
        Intent issue = shadowOf(activity).getNextStartedActivity();
        assertEquals(IssueOutpassActivity.class.getName(), issue.getComponent().getClassName());
        // The student id went in as the string "1" but reaches the issue form as an int, so the
        // list screen converts it before starting the form.
        assertEquals(1, issue.getIntExtra("bridavo.intent.extra.STUDENT_ID", -1));

        IssueOutpassActivity form = Robolectric.buildActivity(IssueOutpassActivity.class, issue).setup().get();
        // An empty reason is refused with a toast before any request. Idling afterwards runs what
        // the click posted, ahead of the second submit.
        form.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please enter reason.", ShadowToast.getTextOfLatestToast());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((EditText) form.findViewById(R.id.edtReason)).setText("Dentist");
        form.findViewById(R.id.btnSubmit).performClick();
        // The form finishing marks a successful save. The new row takes id 3 and keeps the reason
        // as Remarks and the student id as given.
        idleUntil(form::isFinishing, 5000);
        JsonObject saved = server().find("OutPasses", "OutPassId", "3");
        assertEquals("Dentist", saved.get("Remarks").getAsString());
        assertEquals("1", saved.get("StudentId").getAsString());
        // Delivering RESULT_OK for the issue intent back to the list screen makes it reload, now
        // with two rows for student 1.
        shadowOf(activity).receiveResult(issue, android.app.Activity.RESULT_OK, null);
        idleUntil(() -> list.getAdapter().getItemCount() == 2, 5000);
        // A fresh admin glance counts the outpass just issued as one.
        AdminOnGlanceActivity glance = Robolectric.buildActivity(AdminOnGlanceActivity.class).setup().get();
        AppTestHarness.settle();
        assertEquals("1", ((android.widget.TextView) glance.findViewById(R.id.outpassIssuedText)).getText().toString());
    }

    @Test
    public void parentSeesOwnAndAdminSeesAll() throws Exception {
        AppTestHarness.loginAs("sksa_parent");
        // A parent login with student id 2 stored lists only that child's outpass, and the add
        // button is hidden.
        AppPreferences.setStudentId(RuntimeEnvironment.getApplication(), "2");
        OutpassActivity own = Robolectric.buildActivity(OutpassActivity.class).setup().get();
        RecyclerView list = own.findViewById(R.id.recyclerPreviousWork);
        idleUntil(() -> list.getAdapter().getItemCount() == 1, 5000);
        assertEquals("Meera", AppTestHarness.text(list, 0, R.id.txtStudentName));
        assertEquals(View.GONE, own.findViewById(R.id.fab).getVisibility());

        AppTestHarness.loginAs("sksa_admin");
        // The admin list shows both seeded outpasses, with student 2's in row 1.
        AdminOutpassActivity all = Robolectric.buildActivity(AdminOutpassActivity.class).setup().get();
        RecyclerView rows = all.findViewById(R.id.recyclerPreviousWork);
        idleUntil(() -> rows.getAdapter().getItemCount() == 2, 5000);
        assertEquals("Wedding", AppTestHarness.text(rows, 1, R.id.txtDescription));
    }

    @Test
    public void outpassWithOtpAndPhotoOfPickupPerson() throws Exception {
        AppTestHarness.loginAs("sksa_admin");
        IssueOutpassActivity form = Robolectric.buildActivity(IssueOutpassActivity.class, new Intent()
                .setClassName("com.bridavo", IssueOutpassActivity.class.getName()).putExtra("bridavo.intent.extra.STUDENT_ID", 2)).setup().get();
        ((android.widget.CheckBox) form.findViewById(R.id.chkGenerateOtp)).setChecked(true);
        ((EditText) form.findViewById(R.id.edtReason)).setText("Early leave");
        ((EditText) form.findViewById(R.id.edtPersonName)).setText("Ravi");
        ((EditText) form.findViewById(R.id.edtRelation)).setText("Uncle");
        ((EditText) form.findViewById(R.id.edtPhoneNumber)).setText("900");
        // With OTP ticked and contact details filled but no photo, submit is refused. The message
        // is searched for across the whole window rather than read from a toast.
        form.findViewById(R.id.btnSubmit).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        org.junit.Assert.assertTrue(Rows.shows(form.getWindow().getDecorView(), "Please choose contact person image.."));

        // Camera permission is granted before the chooser is opened, so its camera button can go
        // on to start the capture intent the test waits for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        form.findViewById(R.id.layoutChooseImage).performClick();
        ((android.app.Dialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).findViewById(R.id.btn_camera).performClick();
        idleUntil(() -> shadowOf(form).peekNextStartedActivity() != null, 5000);
        Intent camera = shadowOf(form).getNextStartedActivity();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The capture result carries a 4 by 4 bitmap under the data extra, which is where the form
        // takes the photo from.
        shadowOf(form).receiveResult(camera, android.app.Activity.RESULT_OK,
                new Intent().putExtra("data", android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)));

        // Moving the clock on three seconds lets work posted with a delay after the photo arrives
        // run before the next submit.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        form.findViewById(R.id.btnSubmit).performClick();
        // This time submit opens the OTP dialog fragment. The code typed into it is read from the
        // first OutPassOtps row the server stored.
        idleUntil(() -> form.getSupportFragmentManager().findFragmentByTag("") != null, 5000);
        android.app.Dialog otp = ((androidx.fragment.app.DialogFragment) form.getSupportFragmentManager().findFragmentByTag("")).getDialog();
        String sent = server().table("OutPassOtps").get(0).getAsJsonObject().get("Otp").getAsString();
        ((EditText) otp.findViewById(R.id.et_otp)).setText(sent);
        otp.findViewById(R.id.btnSubmit).performClick();
        idleUntil(form::isFinishing, 5000);
        // The saved outpass must name the contact and hold, as Img, the same file name that was
        // sent in the image upload request.
        JsonObject saved = server().find("OutPasses", "OutPassId", "3");
        assertEquals("Ravi", saved.get("ContactName").getAsString());
        assertEquals(server().lastRequest("UploadOutPassImageForApp.php").text("file"), saved.get("Img").getAsString());
    }

    @Test
    public void otpEnteredInTheDialogRebuiltByARotationIssuesTheOutpassWithThePhoto() throws Exception {
        AppTestHarness.loginAs("sksa_admin");
        org.robolectric.android.controller.ActivityController<IssueOutpassActivity> controller = Robolectric.buildActivity(IssueOutpassActivity.class, new Intent()
                .setClassName("com.bridavo", IssueOutpassActivity.class.getName()).putExtra("bridavo.intent.extra.STUDENT_ID", 2)).setup();
        IssueOutpassActivity form = controller.get();
        ((android.widget.CheckBox) form.findViewById(R.id.chkGenerateOtp)).setChecked(true);
        ((EditText) form.findViewById(R.id.edtReason)).setText("Early leave");
        ((EditText) form.findViewById(R.id.edtPersonName)).setText("Ravi");
        ((EditText) form.findViewById(R.id.edtRelation)).setText("Uncle");
        ((EditText) form.findViewById(R.id.edtPhoneNumber)).setText("900");
        // A small temporary file is handed to the form as the picked image, so the camera flow is
        // not needed here.
        java.io.File photo = java.io.File.createTempFile("ravi", ".jpg");
        java.nio.file.Files.write(photo.toPath(), new byte[]{1, 2, 3});
        AppTestHarness.pickImage(form, 222, photo);
        form.findViewById(R.id.btnSubmit).performClick();
        idleUntil(() -> form.getSupportFragmentManager().findFragmentByTag("") != null, 5000);
        // recreate rebuilds the form from saved state while the OTP dialog is up. The code is
        // typed into the dialog that the rebuilt form's fragment manager restored, and that
        // rebuilt form must finish.
        IssueOutpassActivity turned = controller.recreate().get();
        android.app.Dialog otp = ((androidx.fragment.app.DialogFragment) turned.getSupportFragmentManager().findFragmentByTag("")).getDialog();
        ((EditText) otp.findViewById(R.id.et_otp)).setText(server().table("OutPassOtps").get(0).getAsJsonObject().get("Otp").getAsString());
        otp.findViewById(R.id.btnSubmit).performClick();
        idleUntil(turned::isFinishing, 5000);
        JsonObject saved = server().find("OutPasses", "OutPassId", "3");
        assertEquals("Ravi", saved.get("ContactName").getAsString());
        assertEquals(server().lastRequest("UploadOutPassImageForApp.php").text("file"), saved.get("Img").getAsString());
    }
}
