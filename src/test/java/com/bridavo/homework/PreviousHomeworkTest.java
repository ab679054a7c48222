/*
 * Tests the teacher's Previous tab in HomeworkTabActivity and the details screen it opens. It also
 * supplies the fixture and helpers that other homework tests reuse: WORKS, fromTimetable,
 * openPrevious and restore. The tests cover updating a work, showing the due day and subject of a
 * work added through the form, and opening a solution file already on disk. Others list and
 * restore an inactive work, leave the screen while or after the restore answers, and load a
 * further chunk that comes back empty. Server state is read back through server(), after idleUntil
 * waits for the asynchronous work.
 */
package com.bridavo.homework;

import static com.bridavo.testing.AppTestHarness.laidOut;
import static com.bridavo.testing.AppTestHarness.idleUntil;
import static com.bridavo.testing.AppTestHarness.loginAs;
import static com.bridavo.testing.AppTestHarness.server;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.R;
import com.bridavo.testing.AppTestHarness;
import com.bridavo.ui.HomeworkTabActivity;
import com.bridavo.ui.ViewDetailsActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PreviousHomeworkTest {

    /**
     * Work 7 is active, with comments on. Work 6 has IsActive false, so the tab lists only work 7
     * unless inactive works are asked for. Other tests edit this string with exact substring
     * replaces, for example "IsComment:true", "WorkId:7," and "{Works:", and by dropping its last
     * character. Changing its spacing, order or final brace breaks them.
     */
    static final String WORKS = "{Works:[{WorkId:7,TeacherClassId:5,WorkType:'Homework',Title:'Tables',Desc:'Learn table of 2',Class:'I - A',Subject:'Maths',"
            + "TeacherName:'Tarun Teacher',WorkDate:'02/03/2025 00:00:00',WorkCreationDate:'02/02/2025 09:00:00',IsComment:true,ApprovalStatus:0,WorkImages:[]},"
            + "{WorkId:6,TeacherClassId:5,WorkType:'Homework',Title:'Old',Desc:'Withdrawn',Class:'I - A',Subject:'Maths',IsActive:false,ApprovalStatus:0,WorkImages:[]}]}";

    /** The teacher's timetable row "Homework" button (AllTeacherTimeTableFragment). */
    static Intent fromTimetable() {
        // TEACHER_CLASS_ID 5 matches both works, and TEACHER_ID 11 matches the TeacherClasses rows
        // other tests seed. DATE is passed here as a boolean.
        return new Intent(RuntimeEnvironment.getApplication(), HomeworkTabActivity.class).putExtra("bridavo.intent.extra.TEACHER_CLASS_ID", 5)
                .putExtra("bridavo.intent.extra.CLASS_NAME", "I - A").putExtra("bridavo.intent.extra.TEACHER_ID", "11").putExtra("bridavo.intent.extra.DATE", true);
    }

    /**
     * Selects tab 1 and expects one row, because work 6 is inactive. It checks that the list
     * request used TeacherClassId 5, then clicks row 0 and builds the details activity from the
     * intent it started.
     */
    static ViewDetailsActivity openPrevious(HomeworkTabActivity tabs) throws Exception {
        ((TabLayout) tabs.findViewById(R.id.tab_layout)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = laidOut(tabs.findViewById(R.id.recyclerPreviousWork), 1);
        assertEquals("5", server().lastRequest("GetPreviousWorksV2").text("TeacherClassId"));
        Works.click(list, 0);
        Intent open = shadowOf(tabs).getNextStartedActivity();
        return Robolectric.buildActivity(ViewDetailsActivity.class, open).setup().get();
    }

    @Test
    public void teacherUpdatesPreviousHomework() throws Exception {
        Works.start(WORKS);
        loginAs("sksa_teacher");
        ViewDetailsActivity details = openPrevious(Robolectric.buildActivity(HomeworkTabActivity.class, fromTimetable()).setup().get());
        EditText text = details.findViewById(R.id.edtContent);
        assertEquals("Learn table of 2", text.getText().toString());
        text.setText("Learn table of 3");
        Button update = details.findViewById(R.id.btnSave);
        // The save button is labelled Update for an existing work. The new text is stored in the
        // Description field, while the fixture supplies it as Desc.
        assertEquals("Update", update.getText().toString());
        update.performClick();
        idleUntil(details::isFinishing, 5000);
        assertEquals("Learn table of 3", server().find("Works", "WorkId", "7").get("Description").getAsString());
    }

    @Test
    public void homeworkAddedThroughTheScreenShowsItsDueDayAndSubject() throws Exception {
        Works.start("{TeacherClasses:[{TeacherClassId:5,TeacherId:11,ClassId:1,SubjectId:3}],Subjects:[{SubjectId:3,SubjectName:'Maths',ClassId:1}]}");
        // addThroughScreen returns the due text it produced. The same text must appear in the list
        // row and on the details screen, with the subject name looked up from Subjects.
        String due = Works.addThroughScreen(R.id.chkHomework);
        HomeworkTabActivity tabs = Robolectric.buildActivity(HomeworkTabActivity.class, fromTimetable()).setup().get();
        ViewDetailsActivity details = openPrevious(tabs);
        assertEquals(due, AppTestHarness.text(tabs.findViewById(R.id.recyclerPreviousWork), 0, R.id.txt_date));
        assertEquals(due, ((TextView) details.findViewById(R.id.txtDummyDate)).getText().toString());
        assertEquals("Maths", AppTestHarness.text(tabs.findViewById(R.id.recyclerPreviousWork), 0, R.id.txt_subject));
        assertEquals("Maths", ((TextView) details.findViewById(R.id.txtSubject)).getText().toString());
    }

    @Test
    public void downloadedSolutionOpensWithoutAnotherDownload() throws Exception {
        Works.start(WORKS.replace("IsComment:true,", "IsComment:true,IsSolution:true,FilePath:'sol.pdf',"));
        loginAs("sksa_teacher");
        java.io.File folder = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "BridaVo"); // as the earlier download left it
        folder.mkdirs();
        // A file whose content starts with a PDF header is placed where the fixture's FilePath
        // points inside that folder, before the details screen opens.
        java.nio.file.Files.write(new java.io.File(folder, "sol.pdf").toPath(), "%PDF-1.4".getBytes());
        ViewDetailsActivity details = openPrevious(Robolectric.buildActivity(HomeworkTabActivity.class, fromTimetable()).setup().get());
        TextView solution = details.findViewById(R.id.textDownload);
        // Because the file exists, the link offers to view it. The click then starts an
        // ACTION_VIEW intent on a content URI for that same file instead of downloading it again.
        assertEquals("Click here to view solution", solution.getText().toString());
        com.bridavo.gallery.ClassMaterialTest.pdfViewerInstalled();
        solution.performClick();
        Intent view = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content://com.bridavo.provider/files/BridaVo/sol.pdf", view.getData().toString());
    }

    /** Tarun's Previous tab, switched by the fab's filter to the one inactive work; the restore button of its row. */
    static android.view.View restore(org.robolectric.android.controller.ActivityController<HomeworkTabActivity> screen) throws Exception {
        Works.start(WORKS);
        loginAs("sksa_teacher");
        HomeworkTabActivity tabs = screen.setup().get();
        ((TabLayout) tabs.findViewById(R.id.tab_layout)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = laidOut(tabs.findViewById(R.id.recyclerPreviousWork), 1);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgDownload).performClick();
        assertEquals(ViewDetailsActivity.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
        tabs.findViewById(R.id.fab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // Both conditions are needed: the list already holds one row (work 7) before the switch,
        // so a count of 1 alone could pass before the inactive list arrives.
        idleUntil(() -> "true".equals(server().lastRequest("GetPreviousWorksV2").text("ShowInactive")) && list.getAdapter().getItemCount() == 1, 5000);
        return laidOut(list, 1).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_approved_status);
    }

    @Test
    public void teacherListsInactiveHomeworkAndRestoresIt() throws Exception {
        restore(Robolectric.buildActivity(HomeworkTabActivity.class, fromTimetable())).performClick();
        // Clicking the status icon sends ReviveHomework with Id 6, and the server then marks work
        // 6 active.
        idleUntil(() -> server().find("Works", "WorkId", "6").get("IsActive").getAsBoolean(), 5000);
        assertEquals("6", server().lastRequest("ReviveHomework").text("Id"));
    }

    @Test
    public void teacherLeavesBeforeTheRestoreIsAnswered() throws Exception {
        org.robolectric.android.controller.ActivityController<HomeworkTabActivity> screen = Robolectric.buildActivity(HomeworkTabActivity.class, fromTimetable());
        android.view.View restore = restore(screen);
        synchronized (server()) { // the restore answers once the screen is closed
            restore.performClick();
            screen.pause().stop().destroy();
        }
        // After the lock is released, the delayed answer arrives with no live screen. Settling
        // lets it run, and the test passes as long as nothing throws.
        AppTestHarness.settle();
    }

    @Test
    public void teacherLeavesRightAfterTheRestore() throws Exception {
        org.robolectric.android.controller.ActivityController<HomeworkTabActivity> screen = Robolectric.buildActivity(HomeworkTabActivity.class, fromTimetable());
        restore(screen).performClick();
        idleUntil(() -> server().find("Works", "WorkId", "6").get("IsActive").getAsBoolean(), 5000);
        AppTestHarness.settle();
        // Here the restore has already answered, but the screen is destroyed before the snackbar's
        // delayed reload.
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5)); // the restore's snackbar goes, then reloads
    }

    @Test
    public void emptyFurtherChunkKeepsTheLoadedList() throws Exception {
        StringBuilder works = new StringBuilder("{Works:[");
        // Builds 20 works with ids 1 to 20, all for TeacherClassId 5. The comma is added only from
        // the second entry, so the text reads {WorkId:1,...},{WorkId:2,...}.
        for (int i = 1; i <= 20; i++) works.append(i > 1 ? "," : "").append("{WorkId:").append(i).append(",TeacherClassId:5,WorkType:'Homework',Title:'W").append(i).append("',WorkImages:[]}");
        Works.start(works.append("]}").toString());
        loginAs("sksa_teacher");
        HomeworkTabActivity tabs = Robolectric.buildActivity(HomeworkTabActivity.class, fromTimetable()).setup().get();
        ((TabLayout) tabs.findViewById(R.id.tab_layout)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        // All 20 works come in the first load.
        RecyclerView list = laidOut(tabs.findViewById(R.id.recyclerPreviousWork), 20);
        // Laying the list out only 300 pixels high and scrolling far past its end reaches the last
        // row. That makes the screen ask for a further chunk, seen as ChunkStart "1" in the
        // request.
        list.layout(0, 0, 1000, 300);
        list.scrollBy(0, 100000);
        idleUntil(() -> "1".equals(server().lastRequest("GetPreviousWorksV2").text("ChunkStart")), 5000);
        AppTestHarness.settle();
        // The server has no more works, so the further chunk is empty, and the list already loaded
        // must stay visible.
        assertEquals(android.view.View.VISIBLE, list.getVisibility());
    }
}
