/*
 * Tests the class planner screens against the seeded fake server. The cases are writing an entry
 * with a topic from the topic list, opening earlier entries in the slider and editing one, a
 * parent reading a class's entries, leaving screens while answers are held back, and entries
 * without topics. DATA gives teacher class 5 for class 1, subject 3. It holds one syllabus topic
 * each for subjects 3 and 4, plus one existing entry. fromClassList builds the teacher's intent
 * with the class name, teacher class, subject and class ids; the parent tests pass only the class
 * id.
 */
package com.bridavo.gallery;

import static com.bridavo.testing.AppTestHarness.laidOut;
import static com.bridavo.testing.AppTestHarness.idleUntil;
import static com.bridavo.testing.AppTestHarness.loginAs;
import static com.bridavo.testing.AppTestHarness.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bridavo.R;
import com.bridavo.testing.AppTestHarness;
import com.bridavo.ui.DiaryActivity;
import com.bridavo.ui.FragmentHolderActivity;
import com.bridavo.ui.SelectTopicListActivity;
import com.bridavo.ui.SliderDiaryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DiaryTest {

    private static final String DATA = "{TeacherClasses:[{TeacherClassId:5,ClassId:1,SubjectId:3}],"
            + "Syllabus:[{SyllabusId:'41',ClassId:1,SubjectId:3,Topic:'Fractions',SubTopics:'Halves',IsCovered:false,CompletionDate:''},"
            + "{SyllabusId:'42',ClassId:1,SubjectId:4,Topic:'Plants',SubTopics:'Leaves',IsCovered:false,CompletionDate:''}],"
            + "Diaries:[{DairyId:'1',TeacherClassId:'5',ClassId:1,DairyDate:'Feb 03 2025 12:00AM',LastModifiedDate:'Feb 03 2025 09:00AM',DairyText:'Read chapter 2',Syllabus:[]}]}";

    private static Intent fromClassList() {
        return new Intent(RuntimeEnvironment.getApplication(), DiaryActivity.class).putExtra("bridavo.intent.extra.CLASS_NAME", "I-A")
                .putExtra("bridavo.intent.extra.TEACHER_CLASS_ID", 5).putExtra("bridavo.intent.extra.SUBJECT", 3).putExtra("bridavo.intent.extra.CLASS_ID", 1);
    }

    @Test
    public void teacherWritesPlannerWithPickedTopic() throws Exception {
        GalleryActivityTest.start(DATA);
        loginAs("sksa_teacher");
        DiaryActivity a = Robolectric.buildActivity(DiaryActivity.class, fromClassList()).setup().get();
        // An empty description is refused with a toast before any topic is picked or request sent.
        a.findViewById(R.id.btnAdd).performClick();
        assertEquals("Please enter the description.", ShadowToast.getTextOfLatestToast());
        // The topic field starts SelectTopicListActivity for a result, and the test runs that
        // screen from the captured intent.
        a.findViewById(R.id.txtTopicList).performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(SelectTopicListActivity.class.getName(), pick.getComponent().getClassName());
        SelectTopicListActivity topics = Robolectric.buildActivity(SelectTopicListActivity.class, pick).setup().get();
        RecyclerView list = topics.findViewById(R.id.recyclerTest);
        // One row, because topic 41 is for subject 3 and topic 42 belongs to subject 4.
        idleUntil(() -> list.getAdapter().getItemCount() == 1, 5000);
        // Measuring and laying out creates the view holders so the row's checkbox can be clicked.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.checkBox).performClick();
        // Done sets the picked topics as the picker's result, which is then handed to the planner
        // as if the picker had finished.
        shadowOf(topics).clickMenuItem(R.id.action_done);
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, shadowOf(topics).getResultIntent());
        ((EditText) a.findViewById(R.id.edtContent)).setText("Practice sums");
        a.findViewById(R.id.btnAdd).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // the loader holds the button while the save runs
        // The planner finishes once the save has answered.
        idleUntil(a::isFinishing, 5000);
        // SyllabusIds carries the one picked topic, 41.
        assertEquals("41", server().lastRequest("CreateDairyEntry").text("SyllabusIds"));
        // Two entries: the seeded one and the new one.
        assertEquals(2, server().table("Diaries").size());
    }

    @Test
    public void previousPlannerOpensSliderAndTeacherEditsEntry() throws Exception {
        GalleryActivityTest.start(DATA);
        loginAs("sksa_teacher");
        DiaryActivity a = Robolectric.buildActivity(DiaryActivity.class, fromClassList()).setup().get();
        ((ViewPager) a.findViewById(R.id.pager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = a.findViewById(R.id.recyclerPreviousWork);
        idleUntil(() -> list.getAdapter().getItemCount() == 1, 5000);
        // The teacher's load is keyed by the teacher class id from the intent, 5.
        assertEquals("5", server().lastRequest("GetDairyEnteries").text("TeacherClassId"));
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Tapping an entry starts the slider, which is then built from the captured intent.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent slide = shadowOf(a).getNextStartedActivity();
        SliderDiaryActivity s = Robolectric.buildActivity(SliderDiaryActivity.class, slide).setup().get();
        // The slider's edit item opens the entry in FragmentHolderActivity rather than in another
        // planner.
        shadowOf(s).clickMenuItem(R.id.action_edit);
        Intent edit = shadowOf(s).getNextStartedActivity();
        assertEquals(FragmentHolderActivity.class.getName(), edit.getComponent().getClassName());
        FragmentHolderActivity holder = Robolectric.buildActivity(FragmentHolderActivity.class, edit).setup().get();
        EditText text = holder.findViewById(R.id.edtContent);
        // The editor opens with the entry's stored text.
        assertEquals("Read chapter 2", text.getText().toString());
        text.setText("Read chapter 3");
        holder.findViewById(R.id.btnAdd).performClick();
        idleUntil(holder::isFinishing, 5000);
        // The server row for entry 1 now holds the edited text.
        assertEquals("Read chapter 3", server().find("Diaries", "DairyId", "1").get("DairyText").getAsString());
        // Handing the editor's result code and intent back to the slider sets its static
        // diaryUpdated flag.
        shadowOf(s).receiveResult(edit, shadowOf(holder).getResultCode(), shadowOf(holder).getResultIntent());
        assertTrue(SliderDiaryActivity.diaryUpdated);
    }

    @Test
    public void parentReadsClassPlanner() throws Exception {
        GalleryActivityTest.start(DATA);
        loginAs("sksa_parent");
        DiaryActivity a = Robolectric.buildActivity(DiaryActivity.class, new Intent(RuntimeEnvironment.getApplication(), DiaryActivity.class)
                .putExtra("bridavo.intent.extra.CLASS_ID", 1)).setup().get();
        laidOut(a.findViewById(R.id.recyclerPreviousWork), 1);
        // The parent's load is keyed by the class id alone, 1.
        assertEquals("1", server().lastRequest("GetDairyEnteriesForClass").text("ClassId"));
    }

    @Test
    public void teacherLeavesThePlannerBeforeItsAnswersArrive() throws Exception {
        GalleryActivityTest.start(DATA);
        loginAs("sksa_teacher");
        synchronized (server()) { // the previous entries answer once the screen is closed
            Robolectric.buildActivity(DiaryActivity.class, fromClassList()).setup().pause().stop().destroy();
        }
        // Settling lets the held answers reach the destroyed first screen before the second one
        // opens.
        AppTestHarness.settle();
        ActivityController<DiaryActivity> a = Robolectric.buildActivity(DiaryActivity.class, fromClassList()).setup();
        // Lets the second screen's loads finish before typing, so only the save remains pending.
        AppTestHarness.settle();
        ((EditText) a.get().findViewById(R.id.edtContent)).setText("Practice sums");
        synchronized (server()) { // the save answers once the screen is closed
            a.get().findViewById(R.id.btnAdd).performClick();
            a.pause().stop().destroy();
        }
        AppTestHarness.settle();
        // Two rows, so the save that was sent before destroy still reached the server.
        assertEquals(2, server().table("Diaries").size());
    }

    @Test
    public void parentLeavesThePlannerBeforeItArrives() throws Exception {
        GalleryActivityTest.start(DATA);
        loginAs("sksa_parent");
        synchronized (server()) { // the entries answer once the screen is closed
            Robolectric.buildActivity(DiaryActivity.class, new Intent(RuntimeEnvironment.getApplication(), DiaryActivity.class)
                    .putExtra("bridavo.intent.extra.CLASS_ID", 1)).setup().pause().stop().destroy();
        }
        // The test passes if the late entries reach the destroyed screen without throwing.
        AppTestHarness.settle();
    }

    @Test
    public void parentSeesPlannerEntriesWithoutTopics() throws Exception {
        // The replace drops the seeded entry's empty Syllabus and appends entry 2 for class 1,
        // which has Syllabus null and no TeacherClassId.
        GalleryActivityTest.start(DATA.replace(",Syllabus:[]}", "},{DairyId:'2',ClassId:1,DairyDate:'Feb 04 2025 12:00AM',LastModifiedDate:'Feb 04 2025 09:00AM',DairyText:'Read chapter 3',Syllabus:null}"));
        loginAs("sksa_parent");
        DiaryActivity a = Robolectric.buildActivity(DiaryActivity.class, new Intent(RuntimeEnvironment.getApplication(), DiaryActivity.class)
                .putExtra("bridavo.intent.extra.CLASS_ID", 1)).setup().get();
        RecyclerView list = laidOut(a.findViewById(R.id.recyclerPreviousWork), 2);
        // Row 1 is opened in the slider, and setting the slider up must not fail on an entry
        // without topics.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Robolectric.buildActivity(SliderDiaryActivity.class, shadowOf(a).getNextStartedActivity()).setup();
    }

    @Test
    public void teacherSeesAPlannerEntryWithoutTopics() throws Exception {
        // Only the diary's empty list matches, because the top-level Syllabus table starts with [{
        // and is left as it is.
        GalleryActivityTest.start(DATA.replace("Syllabus:[]", "Syllabus:null"));
        loginAs("sksa_teacher");
        laidOut(Robolectric.buildActivity(DiaryActivity.class, fromClassList()).setup().get().findViewById(R.id.recyclerPreviousWork), 1);
    }
}
