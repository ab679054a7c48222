/*
 * Tests the admin's homework screen for one day, and the details screen it opens. Covered are the
 * attachment slideshow, deleting a work, the due date shown when a work has no due time, and the
 * list of subjects that sent no homework. Both open helpers log in as the admin and pass the day
 * as a yyyy-MM-dd DATE extra. Tests change rows in the fake server directly through server().find
 * and server().table, so later requests see the change.
 */
package com.bridavo.homework;

import static com.bridavo.testing.AppTestHarness.laidOut;
import static com.bridavo.testing.AppTestHarness.idleUntil;
import static com.bridavo.testing.AppTestHarness.loginAs;
import static com.bridavo.testing.AppTestHarness.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.R;
import com.bridavo.testing.AppTestHarness;
import com.bridavo.ui.AdminHomeworkActivity;
import com.bridavo.ui.ImageSlideActivtiy;
import com.bridavo.ui.ViewDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdminHomeworkTest {

    /**
     * Dates read month first: work 7 was created 02/03/2025, which is 3 February and matches the
     * day "2025-02-03" opened below. Work 9 was created on 10 January, so that day's list holds
     * only work 7. Teacher class 5 (Maths) has work 7, while class 6 (Science) has none.
     */
    private static final String DATA = "{TeacherClasses:[{TeacherClassId:5,ClassId:1,SubjectId:3},{TeacherClassId:6,ClassId:1,SubjectId:4}],"
            + "Subjects:[{SubjectId:3,SubjectName:'Maths'},{SubjectId:4,SubjectName:'Science'}],"
            + "Works:[{WorkId:7,TeacherClassId:5,ClassId:1,WorkType:'Homework',Title:'Tables',Desc:'Learn table of 2',Class:'I - A',Subject:'Maths',"
            + "TeacherName:'Tarun Teacher',WorkDate:'02/04/2025 00:00:00',WorkTillDateTime:'02/04/2025 00:00:00',WorkCreationDate:'02/03/2025 09:00:00',IsComment:false,ApprovalStatus:1,WorkImages:[{FilePath:'1_page.png',TypeOfFile:'image'}]},"
            + "{WorkId:9,TeacherClassId:5,ClassId:1,WorkType:'Homework',Title:'Old',Desc:'Older',WorkCreationDate:'01/10/2025 09:00:00',WorkImages:[]}]}";

    /** The admin's glance screen tile (AdminOnGlanceActivity), for its date. */
    private static AdminHomeworkActivity open() throws Exception {
        Works.start(DATA);
        return open("2025-02-03");
    }

    /**
     * Takes the day in yyyy-MM-dd form, the same form that HomeworkNotSentSummary later receives
     * as AttendanceDate.
     */
    private static AdminHomeworkActivity open(String day) throws Exception {
        loginAs("sksa_admin");
        return Robolectric.buildActivity(AdminHomeworkActivity.class, new Intent(RuntimeEnvironment.getApplication(), AdminHomeworkActivity.class)
                .putExtra("bridavo.intent.extra.DATE", day)).setup().get();
    }

    @Test
    public void adminOpensDaysHomeworkAndDeletesIt() throws Exception {
        AdminHomeworkActivity a = open();
        RecyclerView list = laidOut(a.findViewById(R.id.recyclerPreviousWork), 1);
        // The download icon starts an activity with WorkId 7 as the int ID extra.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgDownload).performClick();
        assertEquals(7, shadowOf(a).getNextStartedActivity().getIntExtra("bridavo.intent.extra.ID", 0));
        Works.click(list, 0);
        ViewDetailsActivity details = Robolectric.buildActivity(ViewDetailsActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        // The details are fetched asynchronously, so the test waits for the title before asserting
        // on the request.
        idleUntil(() -> "Tables".equals(((TextView) details.findViewById(R.id.txtTitleDetail)).getText().toString()), 5000);
        assertEquals("7", server().lastRequest("GetWorkDetailsNew").text("WorkId"));
        ((ViewGroup) details.findViewById(R.id.llImage)).getChildAt(0).findViewById(0).performClick(); // the tile of attachment 0 takes id 0
        Intent slide = shadowOf(details).getNextStartedActivity();
        assertEquals(ImageSlideActivtiy.class.getName(), slide.getComponent().getClassName());
        // Only the end of the image path is checked: the school folder "SKSA" and the FilePath.
        assertTrue(slide.getStringArrayListExtra("bridavo.intent.extra.IMAGES").get(0).endsWith("WorkImages/SKSA/1_page.png"));
        // Menu item 1 on the details screen asks for confirmation; the positive button then
        // deletes.
        shadowOf(details).clickMenuItem(1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main-thread work the confirm click posted, before waiting for the screen to
        // finish.
        shadowOf(Looper.getMainLooper()).idle();
        idleUntil(details::isFinishing, 5000);
        assertNull(server().find("Works", "WorkId", "7"));
    }

    @Test
    public void homeworkWithoutDueTimeShowsItsDayAndItsSecondImageOpensAtThatImage() throws Exception {
        AdminHomeworkActivity a = open();
        com.google.gson.JsonObject work = server().find("Works", "WorkId", "7");
        // Without WorkTillDateTime the shown day falls back to WorkDate 02/04/2025, which is
        // rendered "Feb 04, 2025".
        work.remove("WorkTillDateTime");
        // A pdf comes first, so attachment indexes and image indexes differ by one.
        work.add("WorkImages", com.google.gson.JsonParser.parseString("[{FilePath:'notes.pdf',TypeOfFile:'pdf'},{FilePath:'1_page.png',TypeOfFile:'image'},{FilePath:'2_page.png',TypeOfFile:'image'}]"));
        Works.click(laidOut(a.findViewById(R.id.recyclerPreviousWork), 1), 0);
        ViewDetailsActivity details = Robolectric.buildActivity(ViewDetailsActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        idleUntil(() -> "Tables".equals(((TextView) details.findViewById(R.id.txtTitleDetail)).getText().toString()), 5000);
        assertEquals("Feb 04, 2025", ((TextView) details.findViewById(R.id.txtDummyDate)).getText().toString());
        ((ViewGroup) details.findViewById(R.id.llImage)).getChildAt(2).findViewById(2).performClick();
        Intent slide = shadowOf(details).getNextStartedActivity();
        assertTrue(slide.getStringArrayListExtra("bridavo.intent.extra.IMAGES").get(1).endsWith("WorkImages/SKSA/2_page.png"));
        // Attachment tile 2 is 2_page.png, but the slideshow's list holds images only: 1_page.png
        // at 0 and 2_page.png at 1. So it must open at position 1, not 2.
        assertEquals(1, slide.getIntExtra(app.util.SchoolAppHelper.extraPosition, -1));
    }

    @Test
    public void assignmentAddedThroughTheScreenShowsInItsDaysListAndDetails() throws Exception {
        Works.start(DATA);
        // Adds a work through the add screen and keeps the due-date text that screen produced.
        // That text is compared as-is in both the list and the details.
        String due = Works.addThroughScreen(R.id.chkAssignment);
        // The added work is created today, so the list is opened for today's date. Locale.ENGLISH
        // keeps the digits and the form stable.
        AdminHomeworkActivity a = open(new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ENGLISH).format(new java.util.Date()));
        RecyclerView list = laidOut(a.findViewById(R.id.recyclerPreviousWork), 1);
        assertEquals(due, AppTestHarness.text(list, 0, R.id.txtDueDate));
        Works.click(list, 0);
        ViewDetailsActivity details = Robolectric.buildActivity(ViewDetailsActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        AppTestHarness.settle();
        assertEquals(due, ((TextView) details.findViewById(R.id.txtDummyDate)).getText().toString());
    }

    @Test
    public void adminSeesSubjectsWithoutHomework() throws Exception {
        AdminHomeworkActivity a = open();
        laidOut(a.findViewById(R.id.recyclerPreviousWork), 1);
        // Menu item 1 shows the "not sent" summary as a DialogFragment, and idling the looper lets
        // it attach.
        shadowOf(a).clickMenuItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) a.getSupportFragmentManager().getFragments().get(0);
        RecyclerView classes = laidOut(dialog.getDialog().findViewById(R.id.recycler_view), 1);
        assertEquals("2025-02-03", server().lastRequest("HomeworkNotSentSummary").text("AttendanceDate"));
        TextView subjects = classes.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtSubjectName);
        // Class 1 has Maths with work 7 and Science with none, so only Science is listed.
        assertEquals("Subjects: Science", subjects.getText().toString());
        // Removes the first two rows of Works, the two works from DATA, and clears recorded
        // toasts.
        server().table("Works").remove(0);
        server().table("Works").remove(0);
        ShadowToast.reset();
    }
}
