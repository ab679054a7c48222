/*
 * Exercises the per-class student list against the default data that People.start("{}") seeds. The
 * first test selects a class, filters by the search box, and opens the profile and add-student
 * screens from the started intents. It then blocks one ticked student and deletes another, reading
 * the results back from the server's Students table. The second test checks that the sort dialog
 * opens only once a class is chosen, and that submitting it sends UpdateRollNoNew and reloads the
 * list in the new order. Both tests count GetClassSubjectwiseStudents requests before an action,
 * so a later reload can be told apart from loads that happened earlier.
 */
package com.bridavo.people;

import static com.bridavo.testing.AppTestHarness.idleUntil;
import static com.bridavo.testing.AppTestHarness.loginAs;
import static com.bridavo.testing.AppTestHarness.server;
import static com.bridavo.testing.AppTestHarness.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.R;
import com.bridavo.testing.AppTestHarness;
import com.bridavo.ui.ClassStudentListActivity;
import com.bridavo.ui.EditStudentActivity;
import com.bridavo.ui.ProfileActivityNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ClassStudentsTest {
    @Test
    public void studentsOfAClassSearchOpenAddBlockDelete() throws Exception {
        People.start("{}");
        loginAs("sksa_admin");
        ClassStudentListActivity activity = Robolectric.buildActivity(ClassStudentListActivity.class).setup().get();
        Spinner classes = activity.findViewById(R.id.spnClass);
        // Three spinner entries come from the default data; position 1 is the class with ClassId
        // 1, as the request check below shows.
        idleUntil(() -> classes.getCount() == 3, 5000);
        classes.setSelection(1);
        RecyclerView list = activity.findViewById(R.id.recyclerPreviousWork);
        idleUntil(() -> list.getAdapter().getItemCount() == 2, 5000);
        settle(); // Robolectric's setSelection and the spinner's layout each load the class: both answers in first
        assertEquals("1", server().lastRequest("GetClassSubjectwiseStudents").text("ClassId"));
        ((EditText) activity.findViewById(R.id.edtSearch)).setText("roh");
        // The count is read right after setText with no idling, so the search filters the loaded
        // rows on the spot and sends no request; "roh" leaves one of the two.
        assertEquals(1, list.getAdapter().getItemCount());
        ((EditText) activity.findViewById(R.id.edtSearch)).setText("");
        assertEquals(2, list.getAdapter().getItemCount());

        // Row 0 is the student with id 1, passed to the profile screen as an int extra.
        AppTestHarness.row(list, 0).performClick();
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProfileActivityNew.class.getName(), profile.getComponent().getClassName());
        assertEquals(1, profile.getIntExtra("bridavo.intent.extra.STUDENT_ID", 0));
        activity.findViewById(R.id.fabMenuAdd).performClick();
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditStudentActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(1, add.getIntExtra("bridavo.intent.extra.CLASS_ID", 0));

        // Row 1 is StudentId 3, the student whose server row gains BlockType below.
        AppTestHarness.row(list, 1).findViewById(R.id.chkSelect).performClick();
        activity.findViewById(R.id.fabMenuBlock).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The block dialog is shown under the empty tag, which is why findFragmentByTag("") finds
        // it.
        DialogFragment block = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("");
        ((Spinner) block.getDialog().findViewById(R.id.spnBlockType)).setSelection(1);
        // The request count taken before saving lets the wait below tell the post-block reload
        // apart from earlier loads.
        int loads = server().requests("GetClassSubjectwiseStudents").size();
        block.getDialog().findViewById(R.id.btnSave).performClick();
        idleUntil(() -> server().find("Students", "StudentId", "3").has("BlockType"), 5000);
        assertEquals("Block", server().find("Students", "StudentId", "3").get("BlockType").getAsString());

        // the list reloads, forgetting the ticks, once the "blocked" snackbar has closed
        idleUntil(() -> {
            // Each poll moves the main looper clock on four seconds, so the snackbar's timeout can
            // run and start the reload.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
            return server().requests("GetClassSubjectwiseStudents").size() > loads;
        }, 5000);
        settle();
        // The reload has cleared the ticks, so only row 0 (StudentId 1) is selected for deletion.
        AppTestHarness.row(list, 0).findViewById(R.id.chkSelect).performClick();
        activity.findViewById(R.id.fabMenuDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> list.getAdapter().getItemCount() == 1, 5000);
        // The delete must remove the row from the server table as well as from the list, so find
        // returns null.
        assertNull(server().find("Students", "StudentId", "1"));
    }

    @Test
    public void sortOrderNeedsAClassThenReordersOnTheServer() throws Exception {
        People.start("{}");
        // The server row is changed before login and the first load, so the app only ever sees
        // student 3 with this gender.
        server().find("Students", "StudentId", "3").addProperty("Gender", "Female");
        loginAs("sksa_admin");
        ClassStudentListActivity activity = Robolectric.buildActivity(ClassStudentListActivity.class).setup().get();
        Spinner classes = activity.findViewById(R.id.spnClass);
        idleUntil(() -> classes.getCount() == 3, 5000);
        activity.findViewById(R.id.fabMenuSort).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // With no class chosen yet, the sort tap must not show a dialog under the empty tag.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(""));

        classes.setSelection(1);
        RecyclerView list = activity.findViewById(R.id.recyclerPreviousWork);
        idleUntil(() -> list.getAdapter().getItemCount() == 2, 5000);
        // This is the order before any sorting; the check after submit expects Rohan in this place
        // instead.
        assertEquals("Kiran", AppTestHarness.text(list, 0, R.id.txt_name));
        settle();
        activity.findViewById(R.id.fabMenuSort).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DialogFragment sort = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("");
        ((Spinner) sort.getDialog().findViewById(R.id.spnSortOrder)).setSelection(1);
        // The load count taken before submitting tells the reload after the roll-number update
        // apart from the earlier loads.
        int loads = server().requests("GetClassSubjectwiseStudents").size();
        sort.getDialog().findViewById(R.id.btnSubmit).performClick();
        idleUntil(() -> server().lastRequest("UpdateRollNoNew") != null, 5000);
        // CategoryId carries the selected class id "1".
        assertEquals("1", server().lastRequest("UpdateRollNoNew").text("CategoryId"));
        // Each poll advances the clock four seconds, as in the block test, until a new load has
        // arrived and shows Rohan first.
        idleUntil(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
            return server().requests("GetClassSubjectwiseStudents").size() > loads && list.getAdapter().getItemCount() == 2
                    && AppTestHarness.text(list, 0, R.id.txt_name).equals("Rohan");
        }, 5000);
    }
}
