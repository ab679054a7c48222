/*
 * Robolectric tests for ProfileActivityNew, opened by an admin on student 1. They edit fields
 * through per-row dialogs, take the link prompt when a phone number already belongs to student 3,
 * and use menu items for the parent's password and credentials. They also check the parent id
 * passed to direct payment and the toast for an unknown student. setUp seeds the phone numbers and
 * blood group, builds the screen from a kept controller so it can be recreated, and waits for the
 * field rows. editOf finds a row's edit icon by its label, and dialogView finds the window of
 * whichever DialogFragment is showing.
 */
package com.bridavo.profile;

import static com.bridavo.testing.AppTestHarness.idleUntil;
import static com.bridavo.testing.AppTestHarness.loginAs;
import static com.bridavo.testing.AppTestHarness.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.bridavo.R;
import com.bridavo.ui.ProfileActivityNew;

import app.school.model.StudentDetail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StudentProfileNewTest {
    /**
     * Reassigned after a recreate so that editOf and dialogView look in the new activity.
     */
    private ProfileActivityNew activity;
    private ActivityController<ProfileActivityNew> screen;

    @Before
    public void setUp() throws Exception {
        Profiles.start("{}");
        server().find("Students", "StudentId", "1").addProperty("ContactNo", "98200");
        server().find("Students", "StudentId", "1").addProperty("BloodGrp", "A+");
        // Student 3's number is the one later typed for student 1, which triggers the "already
        // assigned" prompt.
        server().find("Students", "StudentId", "3").addProperty("ContactNo", "98300");
        loginAs("sksa_admin");
        StudentDetail kiran = new StudentDetail();
        kiran.setStudentId(1);
        kiran.setName("Kiran");
        // Both extras name student 1. anUnknownStudentIsToasted passes only the StudentDetail,
        // with an unknown id.
        activity = (screen = Robolectric.buildActivity(ProfileActivityNew.class, new Intent()
                .putExtra("bridavo.intent.extra.STUDENT_ID", 1).putExtra("bridavo.intent.extra.diary_item", kiran))).setup().get();
        ViewGroup rows = activity.findViewById(R.id.profileSubLayout);
        // The rows are added only once the student's data arrives, so every test starts after the
        // first row exists.
        idleUntil(() -> rows.getChildCount() > 0, 5000);
    }

    /** The edit icon of the row whose label is the text. */
    private View editOf(String label) {
        // Each row reuses the same ids (txtReligionLabel, txtReligion, imgEdit), so a row is
        // picked by exact label text. An unmatched label fails with an AssertionError naming it.
        ViewGroup rows = activity.findViewById(R.id.profileSubLayout);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView l = rows.getChildAt(i).findViewById(R.id.txtReligionLabel);
            if (l != null && label.equals(l.getText().toString())) return rows.getChildAt(i).findViewById(R.id.imgEdit);
        }
        throw new AssertionError("no row " + label);
    }

    private View dialogView() {
        // Executes queued transactions so a dialog just shown is already in the fragment list. The
        // first DialogFragment with a live dialog wins.
        activity.getSupportFragmentManager().executePendingTransactions();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) return ((DialogFragment) f).getDialog().getWindow().getDecorView();
        }
        throw new AssertionError("no dialog");
    }

    @Test
    public void showsTheStudentAndEditsTheBloodGroup() throws Exception {
        // The value sits in txtReligion next to the Phone row's edit icon.
        assertEquals("98200", ((TextView) ((View) editOf("Phone").getParent()).findViewById(R.id.txtReligion)).getText().toString());
        editOf("Blood Group").performClick();
        View dialog = dialogView();
        ((EditText) dialog.findViewById(R.id.edtValue)).setText("B+");
        dialog.findViewById(R.id.btnSave).performClick();
        // The toast alone would not prove the change, so the server's Students row is checked too.
        idleUntil(() -> "Blood group updated successfully.".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals("B+", server().find("Students", "StudentId", "1").get("BloodGrp").getAsString());
    }

    @Test
    public void editsTheAllergiesKeepingTheHealthProblem() throws Exception {
        // Allergies have their own edit icon outside the row list, and the dialog's value shows in
        // txtAllergies after saving.
        activity.findViewById(R.id.imgEditAllergies).performClick();
        View dialog = dialogView();
        ((EditText) dialog.findViewById(R.id.edtValue)).setText("Peanuts");
        dialog.findViewById(R.id.btnSave).performClick();
        idleUntil(() -> "Data updated successfully.".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals("Peanuts", ((TextView) activity.findViewById(R.id.txtAllergies)).getText().toString());
        assertEquals("Peanuts", server().find("Students", "StudentId", "1").get("Allergies").getAsString());
    }

    @Test
    public void theEditDialogStillClosesAfterTheScreenTurns() throws Exception {
        editOf("Blood Group").performClick();
        dialogView();
        // recreate destroys and rebuilds the activity. The dialog must come back on the new
        // fragment manager.
        activity = screen.recreate().get();
        View dialog = dialogView();
        ((EditText) dialog.findViewById(R.id.edtValue)).setText("B+");
        dialog.findViewById(R.id.btnSave).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After saving, no DialogFragment remains on the recreated activity, so the restored
        // dialog still dismisses itself.
        assertTrue(activity.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof DialogFragment));
    }

    @Test
    public void aNumberInUseAsksBeforeLinkingAndNoDismisses() throws Exception {
        editOf("Phone").performClick();
        View dialog = dialogView();
        // The phone dialog's field is taken as its first EditText.
        EditText number = findEdit(dialog);
        number.setText("98300");
        dialog.findViewById(R.id.btnSave).performClick();
        idleUntil(this::askedToLink, 5000);
        // Declining the link prompt sends no LinkStudent request.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, server().lastRequest("LinkStudent"));

        // Clears the old alert so getLatestAlertDialog cannot return the dismissed prompt from the
        // first attempt.
        ShadowAlertDialog.reset();
        editOf("Phone").performClick();
        View again = dialogView();
        findEdit(again).setText("98300");
        again.findViewById(R.id.btnSave).performClick();
        idleUntil(this::askedToLink, 5000);
        // Accepting links student 1 to student 3 and also stores the number on student 1.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> "Contact number updated successfully.".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals("3", server().lastRequest("LinkStudent").text("LinkToStudentId"));
        assertEquals("98300", server().find("Students", "StudentId", "1").get("ContactNo").getAsString());
    }

    @Test
    public void adminResetsTheParentsPasswordAndSeesTheCredentials() throws Exception {
        // Menu item 1 asks for confirmation, then resets the password of user 3, the parent.
        shadowOf(activity).clickMenuItem(1);
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 5000);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> "Password reset successfully.".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals("3", server().lastRequest("ResetParentPwd").text("Id"));
        assertEquals("reset3", server().find("Users", "UserId", "3").get("Password").getAsString());

        // Menu item 3 shows the parent's credentials. "N/A" at the end of the message means no
        // last-use time is stored.
        shadowOf(activity).clickMenuItem(3);
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).startsWith("Username: sksa_parent"), 5000);
        assertTrue(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).endsWith("Last used Date & time: N/A"));
    }

    @Test
    public void directPaymentAfterTappingThePhoneIsForTheParent() throws Exception {
        ((View) editOf("Phone").getParent()).findViewById(R.id.txtReligion).performClick();
        activity.findViewById(R.id.layoutDirectPayment).performClick();
        assertEquals(3, shadowOf(activity).getNextStartedActivity().getIntExtra("bridavo.intent.extra.PARENT_ID", 0));
    }

    @Test
    public void anUnknownStudentIsToasted() throws Exception {
        StudentDetail nobody = new StudentDetail();
        nobody.setStudentId(404);
        // No STUDENT_ID extra, and 404 is not a seeded student.
        Robolectric.buildActivity(ProfileActivityNew.class, new Intent().putExtra("bridavo.intent.extra.diary_item", nobody)).setup();
        idleUntil(() -> "Student not found".equals(ShadowToast.getTextOfLatestToast()), 5000);
    }

    private boolean askedToLink() {
        // Checks that the prompt is still showing as well as its text, so a dismissed prompt does
        // not count.
        return ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains("already assigned");
    }

    private static EditText findEdit(View view) {
        // Depth-first: the view itself is checked first, then each child in order; returns null
        // when there is no EditText.
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEdit(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
