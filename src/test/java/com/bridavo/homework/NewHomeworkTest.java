/*
 * Tests the teacher's new-homework form in HomeworkTabActivity, seeded with one TeacherClasses row
 * and no works. The first test checks that a description is required, previews the rich-text
 * content, then saves and reads the stored work back. The second marks the work as an assignment
 * and picks a due date before its from date. It then checks that the save is refused with no
 * AssignWorkWithLinks request made. pickDate fills a date field by calling the form's date and
 * time callbacks directly instead of tapping the pickers.
 */
package com.bridavo.homework;

import static com.bridavo.testing.AppTestHarness.idleUntil;
import static com.bridavo.testing.AppTestHarness.loginAs;
import static com.bridavo.testing.AppTestHarness.server;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.bridavo.R;
import com.bridavo.ui.HomeworkTabActivity;
import com.bridavo.ui.PreviewActivity;
import com.google.gson.JsonObject;

import jp.wasabeef.richeditor.RichEditor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewHomeworkTest {

    /**
     * Works starts empty, so the saved work is index 0 of the server's table.
     */
    private static final String DATA = "{TeacherClasses:[{TeacherClassId:5,ClassId:1,SubjectId:3}],Works:[]}";

    @Test
    public void teacherPreviewsAndSendsHomework() throws Exception {
        Works.start(DATA);
        loginAs("sksa_teacher");
        HomeworkTabActivity tabs = Robolectric.buildActivity(HomeworkTabActivity.class, PreviousHomeworkTest.fromTimetable()).setup().get();
        tabs.findViewById(R.id.btnSave).performClick();
        // The first save runs with the editor still empty and is refused with a toast.
        assertEquals("Please enter description", ShadowToast.getTextOfLatestToast());
        ((RichEditor) tabs.findViewById(R.id.editor)).setHtml("Learn table of 2");
        // The looper is idled so that anything posted by setHtml runs before the preview is
        // opened.
        shadowOf(Looper.getMainLooper()).idle();
        tabs.findViewById(R.id.btnPreview).performClick();
        Intent preview = shadowOf(tabs).getNextStartedActivity();
        PreviewActivity p = Robolectric.buildActivity(PreviewActivity.class, preview).setup().get();
        assertEquals("Learn table of 2", ((TextView) p.findViewById(R.id.txtContent)).getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        tabs.findViewById(R.id.btnSave).performClick();
        idleUntil(tabs::isFinishing, 5000);
        assertEquals("Work added successfully.", ShadowToast.getTextOfLatestToast());
        JsonObject work = server().table("Works").get(0).getAsJsonObject();
        assertEquals("Learn table of 2", work.get("Description").getAsString());
        assertEquals("Homework", work.get("WorkType").getAsString());
        // The stored Class comes from the CLASS_NAME extra of the timetable intent.
        assertEquals("I - A", work.get("Class").getAsString());
    }

    /** Picks the date and then the time (10:30) for the label, as its pickers give them. */
    private static void pickDate(HomeworkTabActivity tabs, int label, int year, int month, int day) {
        tabs.findViewById(label).performClick();
        com.bridavo.Fragment.NewHomeworkFragment form = null;
        for (androidx.fragment.app.Fragment f : tabs.getSupportFragmentManager().getFragments()) {
            // The loop keeps the last NewHomeworkFragment found, which owns the date callback.
            if (f instanceof com.bridavo.Fragment.NewHomeworkFragment) form = (com.bridavo.Fragment.NewHomeworkFragment) f;
        }
        // The callback is called with a null picker, so the form must read only the three numbers.
        // The month is zero-based as in Calendar, so 0 is January.
        form.onDateSet(null, year, month, day);
        shadowOf(Looper.getMainLooper()).idle();
        com.wdullaer.materialdatetimepicker.time.TimePickerDialog time =
                (com.wdullaer.materialdatetimepicker.time.TimePickerDialog) tabs.getSupportFragmentManager().findFragmentByTag("");
        // The time callback gets 10 hours, 30 minutes and 0 seconds. Dismissing the dialog and
        // idling clears it before the next field is picked.
        time.getOnTimeSetListener().onTimeSet(time, 10, 30, 0);
        time.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void assignmentDueBeforeItsFromDateIsRefused() throws Exception {
        Works.start(DATA);
        loginAs("sksa_teacher");
        HomeworkTabActivity tabs = Robolectric.buildActivity(HomeworkTabActivity.class, PreviousHomeworkTest.fromTimetable()).setup().get();
        ((RichEditor) tabs.findViewById(R.id.editor)).setHtml("Model of the solar system");
        tabs.findViewById(R.id.chkAssignment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Using next year keeps both picked dates after today whenever the test runs.
        int year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) + 1;
        pickDate(tabs, R.id.txtAssignmentDummyFromDate, year, 0, 20);
        // The due date is the 10th and the from date the 20th of the same month, so the due date
        // falls ten days before the from date.
        pickDate(tabs, R.id.txtAssignmentDummyDueDate, year, 0, 10);
        tabs.findViewById(R.id.btnSave).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Due date should be greater then from date.", ShadowToast.getTextOfLatestToast());
        // A null last request shows the refusal happened before anything was sent.
        org.junit.Assert.assertNull(server().lastRequest("AssignWorkWithLinks"));
    }
}
