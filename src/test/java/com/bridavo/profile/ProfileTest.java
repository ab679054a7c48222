/*
 * Robolectric tests drive profile screens against the in-process server that setUp reseeds before
 * every test. They cover a role's day summary, a help request, staff profile editing, error
 * toasts, a student card with a photo upload, and a driver's dates saved and read back. Each test
 * logs in as a seeded user, builds an activity and polls with idleUntil until the asynchronous
 * answer lands. It then checks both the views and what the server received or now stores. Several
 * tests depend on the Summaries rows and the Email added to user 11 in setUp.
 */
package com.bridavo.profile;

import static com.bridavo.testing.AppTestHarness.idleUntil;
import static com.bridavo.testing.AppTestHarness.loginAs;
import static com.bridavo.testing.AppTestHarness.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;


import com.bridavo.R;
import com.bridavo.ui.ChangePasswordActivity;
import com.bridavo.ui.NeedHelpActivity;
import com.bridavo.ui.ProfileActivity;
import com.bridavo.ui.StudentProfileActivity;
import com.bridavo.ui.TodaySummaryActivity;

import app.util.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * The Robolectric application, used for AppPreferences writes, for string lookups and for
     * reaching the connectivity service that one test switches off.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Computed at run time so that rows dated today fall on the same day as the summary
        // screen's query, whatever day the suite runs.
        String today = java.time.LocalDate.now().toString();
        // Four rows, of which only the third matches user 11, entity TEACHER and today together.
        // Each of the others differs in exactly one of those keys (old day, PARENT entity, Id 99),
        // so the summary test fails if any one filter is dropped.
        Profiles.start("{Summaries:[{Id:'11',Entity:'TEACHER',Day:'2020-01-02',SummaryText:'Another day'},{Id:'11',Entity:'PARENT',Day:'" + today + "',SummaryText:'Another role'},"
                + "{Id:'11',Entity:'TEACHER',Day:'" + today + "',SummaryText:'3 periods today'},{Id:'99',Entity:'TEACHER',Day:'" + today + "',SummaryText:'Not yours'}]}");
        // Gives the teacher a stored email, which teacherEditsOwnProfile waits for as the sign
        // that its profile has loaded.
        server().find("Users", "Id", "11").addProperty("Email", "tarun@school.invalid");
    }

    @Test
    public void teacherSeesOwnSummaryOfToday() throws Exception {
        loginAs("sksa_teacher");
        AppPreferences.setLoggedEntity(context, "TEACHER"); // as the dashboard stores it
        TodaySummaryActivity activity = Robolectric.buildActivity(TodaySummaryActivity.class).setup().get();
        LinearLayout main = activity.findViewById(R.id.main_layout);
        // Two waits are needed: the request is sent first, and txtSummary is still null until the
        // answer is shown inside main_layout.
        idleUntil(() -> server().lastRequest("GetDaySummary") != null, 5000);
        idleUntil(() -> main.findViewById(R.id.txtSummary) != null, 5000);
        assertEquals("3 periods today", ((TextView) main.findViewById(R.id.txtSummary)).getText().toString());
        // The request carries Id 11, the user row that sksa_teacher logs in as, which is why the
        // PARENT row and the Id 99 row stay out.
        assertEquals("11", server().lastRequest("GetDaySummary").text("Id"));
    }

    @Test
    public void parentSendsAHelpRequestAfterChoosingAnIssueAndDescribingIt() throws Exception {
        loginAs("sksa_parent");
        AppPreferences.setStudentId(context, "1");
        NeedHelpActivity activity = Robolectric.buildActivity(NeedHelpActivity.class).setup().get();
        // With no issue chosen, the first submit only toasts.
        activity.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please choose issue from dropdown", ShadowToast.getTextOfLatestToast());
        // Runs posted main-looper work so the next click is taken as a fresh one.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((Spinner) activity.findViewById(R.id.spnReasons)).setSelection(2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please enter description.", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.edtDescription)).setText("Attendance shows twice");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btnSubmit).performClick();
        // The success dialog is shown only after the server answers, so the wait matches both its
        // presence and its message text.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Saved successfully".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()), 5000);
        assertEquals("Bug found", server().lastRequest("ReportIssue").text("Title"));
        assertEquals("Attendance shows twice", server().lastRequest("ReportIssue").text("Description"));
        assertEquals("1", server().lastRequest("ReportIssue").text("StudentId"));
        // Besides the request fields, the stored row proves the description reached the Issues
        // table.
        assertEquals("Attendance shows twice", server().table("Issues").get(0).getAsJsonObject().get("Description").getAsString());
        // Confirming the success dialog is what closes the help screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void teacherEditsOwnProfile() throws Exception {
        loginAs("sksa_teacher");
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        EditText name = activity.findViewById(R.id.editText1);
        EditText email = activity.findViewById(R.id.editText2);
        // The seeded email appearing in editText2 marks the end of the profile load. Only then is
        // editText1's name worth checking.
        idleUntil(() -> "tarun@school.invalid".equals(email.getText().toString()), 5000);
        assertEquals("Tarun Teacher", name.getText().toString());
        email.setText("tarun@example.invalid");
        activity.findViewById(R.id.btnUpdate).performClick();
        idleUntil(() -> "Profile updated successfully".equals(ShadowToast.getTextOfLatestToast()), 5000);
        // The server-side Users row, not only the field, now holds the edited email.
        assertEquals("tarun@example.invalid", server().find("Users", "Id", "11").get("Email").getAsString());

        activity.findViewById(R.id.textchangePassword).performClick();
        // The change-password link starts ChangePasswordActivity rather than opening anything in
        // place.
        assertEquals(ChangePasswordActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // textView10 opens a date picker. executePendingTransactions is needed because showing a
        // fragment only queues its commit.
        activity.findViewById(R.id.textView10).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("Datepickerdialog"));
    }

    @Test
    public void unknownStaffAndNoNetworkAreToasted() throws Exception {
        loginAs("sksa_teacher");
        // Overrides the logged-in id with one that has no Users row, so the profile load answers
        // with a "Profile not found" toast.
        AppPreferences.setId(context, "404");
        Robolectric.buildActivity(ProfileActivity.class).setup();
        idleUntil(() -> "Profile not found".equals(ShadowToast.getTextOfLatestToast()), 5000);

        // With no active network the summary screen toasts no_network during setup itself, which
        // is why the next lines need no wait. It also sends no GetDaySummary request.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Robolectric.buildActivity(TodaySummaryActivity.class).setup();
        assertEquals(context.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        assertNull(server().lastRequest("GetDaySummary"));
    }

    @Test
    public void studentCardShowsTheChildAndOffersAPhotoPick() throws Exception {
        loginAs("sksa_parent");
        AppPreferences.setStudentId(context, "1");
        AppPreferences.setSchoolId(context, "SKSA");
        // One kid whose StudentId and SchoolCode match the two preferences just set. The card
        // reads its Name, Class and ContactNo, adding the "Class : " and "Contact Number : "
        // prefixes.
        AppPreferences.setKid(context, "[{StudentId:'1',SchoolCode:'SKSA',Name:'Kiran',Class:'I - A',DOB:'',ContactNo:'98200',Address:'2 Lane',Pic:''}]");
        StudentProfileActivity activity = Robolectric.buildActivity(StudentProfileActivity.class).setup().get();
        assertEquals("Kiran", ((TextView) activity.findViewById(R.id.textName)).getText().toString());
        assertEquals("Class : I - A", ((TextView) activity.findViewById(R.id.textClass)).getText().toString());
        assertEquals("Contact Number : 98200", ((TextView) activity.findViewById(R.id.textContact)).getText().toString());
        activity.findViewById(R.id.imageView1).performClick();
        // Tapping the photo starts a chooser, whose intent is reused to send back the result.
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, pick.getAction());
        android.graphics.Bitmap photo = android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888);
        // A 4x4 bitmap under the "data" extra stands in for the picked image, with RESULT_OK so
        // the screen uploads it.
        shadowOf(activity).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().putExtra("data", photo));
        idleUntil(() -> server().lastRequest("UpdateStudentPic") != null, 5000);
        // The uploaded Pic is non-empty. The same string must then show up in the stored Kid
        // preference, so the local copy follows the server.
        String stored = server().lastRequest("UpdateStudentPic").text("Pic");
        assertTrue(!stored.isEmpty());
        idleUntil(() -> AppPreferences.getKid(context).contains(stored), 5000);
    }

    @Test
    public void driverSavesTheProfileAndReopensIt() throws Exception {
        // Server-format dates. The screen shows them as "MMM dd, yyyy", for example "Jan 10 2030
        // 12:00AM" becomes "Jan 10, 2030".
        server().find("Users", "Id", "31").addProperty("DOB", "Jul 05 1990 12:00AM");
        server().find("Users", "Id", "31").addProperty("DateOfLicenseRenewal", "Jan 10 2030 12:00AM");
        loginAs("sksa_driver");
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        TextView renewal = activity.findViewById(R.id.textView10);
        idleUntil(() -> "Jan 10, 2030".equals(renewal.getText().toString()), 5000);
        // Saves without edits. Reopening then shows the dates read back from the server in the
        // same form, so a save keeps dates it does not touch.
        activity.findViewById(R.id.btnUpdate).performClick();
        idleUntil(() -> "Profile updated successfully".equals(ShadowToast.getTextOfLatestToast()), 5000);
        ProfileActivity again = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        idleUntil(() -> "Jan 10, 2030".equals(((TextView) again.findViewById(R.id.textView10)).getText().toString()), 5000);
        assertEquals("Jul 05, 1990", ((TextView) again.findViewById(R.id.textView6)).getText().toString());
    }
}
