/*
 * Exercises account flows against the fake server. A password change goes through local checks and
 * a server check, then logs the user out. An older session is selected and its connection stored.
 * A teacher who is also a parent chooses between acting for a ward and acting as themselves. The
 * login screen offers support and forgot-password recovery, and an alumnus registers. The private
 * helpers type into fields, wait for a titled alert and confirm the latest dialog. Each test
 * starts its own server, and tearDown closes any dashboards opened through LoginTest.
 */
package com.bridavo.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.LoginActivity;
import com.bridavo.R;
import com.bridavo.testing.AppTestHarness;
import com.bridavo.ui.ChangePasswordActivity;
import com.bridavo.ui.DashboardActivityUna;
import com.bridavo.ui.RegisterAsAlumniActivity;
import com.bridavo.ui.SessionListActivity;
import com.bridavo.ui.SubmitQueryActivityNew;
import com.bridavo.ui.TeacherWardActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.util.AppPreferences;

/** Password change, session switch, ward pick and login recovery. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Replaces the field's whole text in a single call.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Waits for the alert with the title (the loader is a dialog too). */
    private static AlertDialog alert(String title) throws Exception {
        // Polls for up to 5000 ms because a loading dialog may be the latest dialog first. Only an
        // AlertDialog with a matching title ends the wait. String.valueOf turns a null title into
        // the text null, which never matches a real title.
        AppTestHarness.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && title.equals(String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle())), 5000);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Clicks the positive button of whichever dialog is latest, then runs what that click posted
     * on the main looper.
     */
    private static void clickPositive() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        // After every test, closes through LoginTest's helper any dashboards the test left open.
        LoginTest.closeDashboards();
    }

    @Test
    public void changePasswordThenLogsOut() throws Exception {
        AppTestHarness.startServer(AppTestHarness.exampleData().toString());
        AppTestHarness.loginAs("sksa_teacher");
        ChangePasswordActivity a = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        // The checks come in order, each reported by a toast: a forbidden new password, then a
        // mismatched confirmation, then a wrong old password.
        type(a, R.id.edtOldPwd, "wrong");
        type(a, R.id.edtNewPwd, "radical");
        a.findViewById(R.id.btnChangePwd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Password cannot be radical, please choose different password.", ShadowToast.getTextOfLatestToast());
        type(a, R.id.edtNewPwd, "new123");
        type(a, R.id.edtConfirmPwd, "new124");
        a.findViewById(R.id.btnChangePwd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Password do no match, please re-enter password", ShadowToast.getTextOfLatestToast());
        type(a, R.id.edtConfirmPwd, "new123");
        a.findViewById(R.id.btnChangePwd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only when both new fields match does the request reach the server. Its refusal arrives
        // later, so the test polls for the toast.
        AppTestHarness.idleUntil(() -> "Old password is incorrect.".equals(ShadowToast.getTextOfLatestToast()), 5000);
        type(a, R.id.edtOldPwd, "teach123");
        a.findViewById(R.id.btnChangePwd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        alert("Password Changed Successfully");
        // The server's row for user 2 now holds the new password.
        assertEquals("new123", AppTestHarness.server().find("Users", "UserId", "2").get("Password").getAsString());
        clickPositive();
        // Confirming the alert logs out: the next activity is the login screen, a logout request
        // names user 2, and the login flag is cleared.
        Intent next = LoginTest.next(a);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", AppTestHarness.server().lastRequest("LogOut1").text("UserId"));
        assertFalse(AppPreferences.getIsLogin(a));
    }

    @Test
    public void switchSessionStoresItsConnection() throws Exception {
        JsonObject data = AppTestHarness.exampleData();
        // Two sessions of the same school: the current one, and an older one with its own
        // connection name.
        data.add("Sessions", JsonParser.parseString("[{\"SchoolCode\":\"SKSA\",\"SessionName\":\"2024-25\",\"SessionDbCon\":\"sksa_db\",\"IsCurrent\":true},"
                + "{\"SchoolCode\":\"SKSA\",\"SessionName\":\"2023-24\",\"SessionDbCon\":\"sksa_db_2023\",\"IsCurrent\":false}]"));
        AppTestHarness.startServer(data.toString());
        AppTestHarness.loginAs("sksa_admin");
        SessionListActivity a = Robolectric.buildActivity(SessionListActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerSession);
        // Polls until both sessions load, then measures and lays out the list by hand so view
        // holders exist to click.
        AppTestHarness.idleUntil(() -> list.getAdapter().getItemCount() == 2, 5000);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Picking the session that is already current is refused with a toast.
        assertEquals("You are already in this session.", ShadowToast.getTextOfLatestToast());
        // Removing the older session from the server table makes the next pick fail with a
        // not-found toast. The removed element is kept so it can be put back.
        com.google.gson.JsonElement gone = AppTestHarness.server().table("Sessions").remove(1); // refused while the school has dropped it
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        AppTestHarness.settle();
        assertEquals("Session not found.", ShadowToast.getTextOfLatestToast());
        // With the row restored, the same pick now succeeds.
        AppTestHarness.server().table("Sessions").add(gone);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Success finishes with RESULT_OK and stores the chosen session's connection and a
        // not-current flag.
        AppTestHarness.idleUntil(a::isFinishing, 5000);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("sksa_db_2023", AppPreferences.getDbConnection(a));
        assertFalse(AppPreferences.getIsCurrentSession(a));
    }

    @Test
    public void teacherPicksWardOrSelf() throws Exception {
        JsonObject data = AppTestHarness.exampleData();
        // Adds a student whose ParentUserId is 2, the teacher's own user id, so login offers a
        // ward choice.
        data.getAsJsonArray("Students").add(JsonParser.parseString(
                "{\"StudentId\":5,\"Name\":\"Tara\",\"ClassId\":1,\"RollNo\":2,\"SchoolCode\":\"SKSA\",\"ParentUserId\":2,\"PickBusId\":0,\"DropBusId\":0}"));
        Intent start = LoginTest.login(data, "sksa_teacher", "teach123");
        // A teacher with a ward lands on the ward picker rather than a dashboard.
        assertEquals(TeacherWardActivity.class.getName(), start.getComponent().getClassName());
        TeacherWardActivity a = Robolectric.buildActivity(TeacherWardActivity.class, start).setup().get();
        LinearLayout rows = a.findViewById(R.id.layoutMain);
        // There are two rows: the teacher's own row first, then the ward.
        assertEquals(2, rows.getChildCount());
        rows.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent ward = shadowOf(a).getNextStartedActivity();
        assertEquals(DashboardActivityUna.class.getName(), ward.getComponent().getClassName());
        assertEquals("parent", ward.getStringExtra("bridavo.intent.extra.USER_TYPE"));
        assertEquals("Tara", ward.getStringExtra("bridavo.intent.extra.name"));
        // Acting for the ward sets the stored user type id to 2. Acting as self later sets it back
        // to 3.
        assertEquals(2, AppPreferences.getUserTypeId(a));
        // the ward's dashboard: the school's service stays the server's address
        assertEquals(AppTestHarness.server().serviceUrl(), AppPreferences.getService(a));
        DashboardActivityUna home = LoginTest.dashboard(ward);
        // The ward's dashboard loads its startup data with the PARENT entity and shows the ward's
        // name.
        AppTestHarness.idleUntil(() -> AppTestHarness.server().lastRequest("GetStartupData7") != null, 5000);
        assertEquals("Tara", ((TextView) home.findViewById(R.id.txtStudentName)).getText().toString());
        assertEquals("PARENT", AppTestHarness.server().lastRequest("GetStartupData7").text("Entity"));
        AppTestHarness.settle();
        // The ward dashboard is closed before the self row is picked.
        LoginTest.closeDashboards();
        rows.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent self = shadowOf(a).getNextStartedActivity();
        assertEquals("teacher", self.getStringExtra("bridavo.intent.extra.USER_TYPE"));
        assertEquals(3, AppPreferences.getUserTypeId(a));
        // Picking self registers the device again: this is the second such request, still for user
        // 2.
        AppTestHarness.idleUntil(() -> AppTestHarness.server().requests("AssociateUserDevice").size() == 2, 5000);
        assertEquals("2", AppTestHarness.server().lastRequest("AssociateUserDevice").text("UserId"));

        // Clicks the menu item with id 1, then the dialog's button1, which is its positive button.
        // This logs out user 2.
        shadowOf(a).clickMenuItem(1);
        ((android.widget.Button) ShadowDialog.getLatestDialog().findViewById(android.R.id.button1)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), LoginTest.next(a).getComponent().getClassName());
        assertEquals("2", AppTestHarness.server().lastRequest("LogOut1").text("UserId"));
        assertFalse(AppPreferences.getIsLogin(a));
    }

    @Test
    public void forgotPasswordAsksForLoginDetails() throws Exception {
        AppTestHarness.startServer(AppTestHarness.exampleData().toString());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // support: a WhatsApp chat with the number the master's settings give
        AppTestHarness.idleUntil(() -> AppTestHarness.server().lastRequest("GetSchoolInfo") != null, 5000);
        shadowOf(Looper.getMainLooper()).idle();
        login.findViewById(R.id.layoutSupport).performClick();
        Intent chat = LoginTest.next(login);
        // Support starts a chat intent aimed at one package, with a jid extra built from the
        // configured number.
        assertEquals("com.whatsapp", chat.getPackage());
        assertEquals("910000000001@s.whatsapp.net", chat.getStringExtra("jid"));
        login.findViewById(R.id.txtForgotPassword).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = LoginTest.next(login);
        assertEquals(SubmitQueryActivityNew.class.getName(), intent.getComponent().getClassName());
        SubmitQueryActivityNew a = Robolectric.buildActivity(SubmitQueryActivityNew.class, intent).setup().get();
        a.findViewById(R.id.btnSubmit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // An empty user name is refused with a toast.
        assertEquals("Please enter username.", ShadowToast.getTextOfLatestToast());
        type(a, R.id.edtMobile, "910000000099");
        a.findViewById(R.id.btnSubmit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The server refuses a number with no account, and the refusal arrives as a toast.
        AppTestHarness.idleUntil(() -> "No account is registered with 910000000099.".equals(ShadowToast.getTextOfLatestToast()), 5000);
        type(a, R.id.edtMobile, "910000000011");
        a.findViewById(R.id.btnSubmit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A known number brings up an appcompat dialog whose message holds the account's user
        // name. Confirming it finishes the screen.
        AppTestHarness.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog, 5000);
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("sksa_teacher"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }

    @Test
    public void alumnusRegistersFromTheLoginScreen() throws Exception {
        JsonObject data = AppTestHarness.exampleData();
        // Sets the school's RegisterAlumni flag, and the test polls until the register button
        // becomes visible.
        data.getAsJsonArray("Schools").get(0).getAsJsonObject().addProperty("RegisterAlumni", true);
        data.add("Batches", JsonParser.parseString("[{\"Id\":4,\"Title\":\"2019-20\"}]"));
        AppTestHarness.startServer(data.toString());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View register = login.findViewById(R.id.btnRegisterAsAlumini);
        AppTestHarness.idleUntil(() -> register.getVisibility() == View.VISIBLE, 5000);
        register.performClick();
        Intent intent = LoginTest.next(login);
        RegisterAsAlumniActivity a = Robolectric.buildActivity(RegisterAsAlumniActivity.class, intent).setup().get();
        android.widget.Spinner batch = a.findViewById(R.id.spnBatch);
        // The spinner holds two entries for the one batch. Selecting position 1 stores BatchId 4,
        // as asserted below.
        AppTestHarness.idleUntil(() -> batch.getAdapter() != null && batch.getAdapter().getCount() == 2, 5000);
        type(a, R.id.edtName, "Anil");
        a.findViewById(R.id.btnSubmit).performClick();
        // A name alone is refused for lacking a contact number.
        assertEquals("Please enter contact number.", ShadowToast.getTextOfLatestToast());
        type(a, R.id.edtContactNumber, "910000000077");
        batch.setSelection(1);
        a.findViewById(R.id.btnSubmit).performClick();
        AppTestHarness.idleUntil(a::isFinishing, 5000);
        JsonObject row = AppTestHarness.server().find("Alumni", "ContactNo", "910000000077");
        // A new alumni row is stored with status Pending.
        assertEquals("Pending", row.get("Status").getAsString());
        assertEquals(4, row.get("BatchId").getAsInt());
        assertEquals("", row.get("DOB").getAsString()); // no date picked
    }
}
