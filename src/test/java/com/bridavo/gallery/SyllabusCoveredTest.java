/*
 * Robolectric tests of the syllabus screens: the subject grid a parent opens for a class, and the
 * topic list a teacher edits. DATA holds two subjects in different classes and two Maths subtopics
 * of class 1. teachersTopics builds the topic screen, editFirstTopic opens the edit dialog of row
 * 0, and dialog fetches the newest dialog fragment. The tests cover the covered switch, adding a
 * topic, attaching a PDF through PickedFiles, renaming and deleting, saving after a rotation, and
 * cancelling during a save.
 */
package com.bridavo.gallery;

import static com.bridavo.testing.AppTestHarness.laidOut;
import static com.bridavo.testing.AppTestHarness.idleUntil;
import static com.bridavo.testing.AppTestHarness.loginAs;
import static com.bridavo.testing.AppTestHarness.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.R;
import com.bridavo.ui.SyllabusCoveredActivity;
import com.bridavo.ui.SyllabusCoveredNextScreen;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SyllabusCoveredTest {

    /**
     * Class 1 has only Maths, so the grid for class 1 shows one subject. Rows 41 (Halves) and 42
     * (Quarters) are both Fractions topics of Maths in class 1, and both start uncovered.
     */
    private static final String DATA = "{Subjects:[{ClassId:1,SubjectId:'3',SubjectName:'Maths'},{ClassId:2,SubjectId:'4',SubjectName:'Science'}],"
            + "Syllabus:[{SyllabusId:'41',ClassId:1,SubjectId:3,Topic:'Fractions',SubTopics:'Halves',IsCovered:false,CompletionDate:''},"
            + "{SyllabusId:'42',ClassId:1,SubjectId:3,Topic:'Fractions',SubTopics:'Quarters',IsCovered:false,CompletionDate:''}]}";

    /**
     * Idles first so pending fragment transactions are committed. It then returns the last
     * DialogFragment listed, or null when there is none. Returning the last one matters when one
     * dialog opens another.
     */
    static DialogFragment dialog(androidx.fragment.app.FragmentActivity a) {
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment found = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) found = (DialogFragment) f;
        }
        return found;
    }

    /** Teacher Tarun's topics of Maths for class I-A, as the subject list opens them. */
    private static org.robolectric.android.controller.ActivityController<SyllabusCoveredNextScreen> teachersTopics() throws Exception {
        GalleryActivityTest.start(DATA);
        loginAs("sksa_teacher");
        // Here the subject and class ids are ints, unlike the string extras of the study links
        // screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SyllabusCoveredNextScreen.class).putExtra("bridavo.intent.extra.SUBJECT", 3)
                .putExtra("bridavo.intent.extra.CLASS_ID", 1).putExtra("bridavo.intent.extra.CLASS_NAME", "(I-A)- Maths");
        return Robolectric.buildActivity(SyllabusCoveredNextScreen.class, intent).setup();
    }

    /** Taps the edit icon of the first topic and gives its dialog. */
    private static DialogFragment editFirstTopic(SyllabusCoveredNextScreen a) throws Exception {
        // Row 0 is syllabus 41, so its edit dialog shows the subtopic "Halves".
        laidOut(a.findViewById(R.id.recyclerTest), 2).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgEditTopic).performClick();
        return dialog(a);
    }

    @Test
    public void parentPicksSubjectOfChildsClass() throws Exception {
        GalleryActivityTest.start(DATA);
        loginAs("sksa_parent");
        SyllabusCoveredActivity a = Robolectric.buildActivity(SyllabusCoveredActivity.class, new Intent(RuntimeEnvironment.getApplication(), SyllabusCoveredActivity.class)
                .putExtra("bridavo.intent.extra.CLASS_ID", 1)).setup().get();
        RecyclerView grid = laidOut(a.findViewById(R.id.recyclerSyllabusCovered), 1);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SyllabusCoveredNextScreen.class.getName(), next.getComponent().getClassName());
        // The grid passes subject id 3 as an int extra, which the topic screen then reads.
        assertEquals(3, next.getIntExtra("bridavo.intent.extra.SUBJECT", 0));
        SyllabusCoveredNextScreen topics = Robolectric.buildActivity(SyllabusCoveredNextScreen.class, next).setup().get();
        laidOut(topics.findViewById(R.id.recyclerTest), 2);
    }

    @Test
    public void teacherMarksCoveredAddsTopicAndAttachesPdf() throws Exception {
        SyllabusCoveredNextScreen a = teachersTopics().get();
        RecyclerView list = laidOut(a.findViewById(R.id.recyclerTest), 2);
        ((SwitchCompat) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.switch_compat)).setChecked(true);
        idleUntil(() -> server().find("Syllabus", "SyllabusId", "42").get("IsCovered").getAsBoolean(), 5000);

        shadowOf(a).clickMenuItem(R.id.action_addEvent);
        // The add action first opens a chooser dialog; tapping its add-syllabus entry opens a
        // second dialog, which dialog() returns as the last one.
        dialog(a).getView().findViewById(R.id.txtAddSyllabus).performClick();
        DialogFragment add = dialog(a);
        ((EditText) add.getView().findViewById(R.id.edtTopicName)).setText("Decimals");
        ((EditText) add.getView().findViewById(R.id.edtChapterName)).setText("Tenths");
        add.getView().findViewById(R.id.btnSave).performClick();
        // Both the server table and the list must reach 3 rows, the two from DATA plus Decimals.
        idleUntil(() -> server().table("Syllabus").size() == 3 && list.getAdapter().getItemCount() == 3, 5000);

        a.findViewById(R.id.txtUploadPdf).performClick();
        Intent picker = shadowOf(a).getNextStartedActivity();
        File pdf = new File(a.getCacheDir(), "maths.pdf");
        // Writes just a PDF header so the picked file exists and has a size.
        Files.write(pdf.toPath(), "%PDF-1.4".getBytes());
        // uriFor registers PickedFiles, and the ".pdf" suffix makes it report application/pdf for
        // the returned URI.
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(PickedFiles.uriFor(pdf)));
        idleUntil(() -> a.findViewById(R.id.layoutPdf).isShown(), 5000);
        // The uploaded path ends with the picked file's name, taken from what PickedFiles reports.
        assertTrue(server().lastRequest("AddSyllabusPdf").text("FilePath").endsWith("maths.pdf"));
    }

    @Test
    public void teacherRenamesTopicAndDeletesSubTopic() throws Exception {
        SyllabusCoveredNextScreen a = teachersTopics().get();
        RecyclerView list = a.findViewById(R.id.recyclerTest);
        DialogFragment edit = editFirstTopic(a);
        assertEquals("Halves", ((EditText) edit.getView().findViewById(R.id.edtChapterName)).getText().toString());
        ((EditText) edit.getView().findViewById(R.id.edtChapterName)).setText("Half of a shape");
        edit.getView().findViewById(R.id.btnSave).performClick();
        idleUntil(() -> "Half of a shape".equals(server().find("Syllabus", "SyllabusId", "41").get("SubTopics").getAsString()), 5000);
        com.bridavo.testing.AppTestHarness.settle(); // the reload after saving answers before the next tap
        laidOut(list, 2);
        // Row 1's menu, via the popup helper of StudyLinksTest; deleting subtopic 42 leaves one
        // row on the server and in the list.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imgMenu).performClick();
        StudyLinksTest.pick(R.id.delete);
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> server().table("Syllabus").size() == 1 && list.getAdapter().getItemCount() == 1, 5000);
    }

    @Test
    public void chapterSavedInTheEditRebuiltByARotationIsStored() throws Exception {
        org.robolectric.android.controller.ActivityController<SyllabusCoveredNextScreen> controller = teachersTopics();
        editFirstTopic(controller.get());
        SyllabusCoveredNextScreen turned = controller.recreate().get();
        laidOut(turned.findViewById(R.id.recyclerTest), 2);
        DialogFragment edit = dialog(turned);
        ((EditText) edit.getView().findViewById(R.id.edtChapterName)).setText("Half of a shape");
        edit.getView().findViewById(R.id.btnSave).performClick();
        // The wait also requires three topic load requests, so the reload that follows the save
        // has been sent, not only the save itself.
        idleUntil(() -> "Half of a shape".equals(server().find("Syllabus", "SyllabusId", "41").get("SubTopics").getAsString())
                && server().requests("GetClassSubjectSyllabusV2").size() == 3, 5000);
        com.bridavo.testing.AppTestHarness.settle();
    }

    @Test
    public void cancelWhileTheChapterIsSaving() throws Exception {
        DialogFragment edit = editFirstTopic(teachersTopics().get());
        // As in StudyLinksTest, the test has no assertion: it passes if settle handles the held
        // answer after the dialog and its loader are closed without throwing.
        synchronized (server()) { // the save answers once the dialog is closed
            edit.getView().findViewById(R.id.btnSave).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            org.robolectric.shadows.ShadowDialog.getLatestDialog().cancel(); // back closes the loader
            edit.getView().findViewById(R.id.btnCancel).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        com.bridavo.testing.AppTestHarness.settle();
    }
}
