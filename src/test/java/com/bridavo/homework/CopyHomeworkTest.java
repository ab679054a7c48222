/*
 * Tests copying a teacher's homework and a syllabus topic to another section of the same subject.
 * Both tests seed two TeacherClasses rows for teacher 11 and subject 3: class 1 as TeacherClassId
 * 5 and class 2 as TeacherClassId 6. Each test opens the copy screen, tries to save with nothing
 * ticked, ticks the one section offered, saves, and reads the copied record from the test server.
 * The homework test also opens the other section's Previous tab to check that its rows name that
 * section.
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

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.bridavo.R;
import com.bridavo.testing.AppTestHarness;
import com.bridavo.ui.CopyHomeworkActivity;
import com.bridavo.ui.CopySubjectSyllabusActivity;
import com.bridavo.ui.SyllabusCoveredNextScreen;
import com.bridavo.ui.HomeworkTabActivity;
import com.bridavo.ui.ViewDetailsActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CopyHomeworkTest {

    @Test
    public void teacherCopiesHomeworkToOtherSection() throws Exception {
        // The fixture is rewritten in two places. Work 7 gains ClassId 1 and SubjectId 3 so that
        // its source section is known, and a TeacherClasses array is inserted just inside the
        // object's opening brace, ahead of Works.
        Works.start(PreviousHomeworkTest.WORKS.replace("WorkId:7,", "WorkId:7,ClassId:1,SubjectId:3,").replace("{Works:",
                "{TeacherClasses:[{TeacherClassId:5,TeacherId:11,ClassId:1,SubjectId:3},{TeacherClassId:6,TeacherId:11,ClassId:2,SubjectId:3}],Works:"));
        loginAs("sksa_teacher");
        // the timetable's Homework row with class and subject (AllTeacherTimeTableFragment case 2)
        HomeworkTabActivity tabs = Robolectric.buildActivity(HomeworkTabActivity.class, PreviousHomeworkTest.fromTimetable()
                .putExtra("bridavo.intent.extra.CLASS_ID", 1).putExtra("bridavo.intent.extra.SUBID", 3)).setup().get();
        // openPrevious ends on the details screen of work 7, whose copy link starts the copy
        // screen.
        ViewDetailsActivity details = PreviousHomeworkTest.openPrevious(tabs);
        details.findViewById(R.id.txtCopyHomework).performClick();
        CopySubjectSyllabusActivity copy = Robolectric.buildActivity(CopySubjectSyllabusActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
        Button save = copy.findViewById(R.id.btnSave);
        assertEquals("Copy Homework", save.getText().toString());
        save.performClick();
        // Saving with no section ticked is refused with a toast before any copy is made.
        assertEquals("Please select atleast one section.", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        // The data holds two sections, but only one row is listed, so only the other section
        // (class 2) is offered. Ticking row 0 selects it.
        Works.click(laidOut(copy.findViewById(R.id.recyclerPreviousWork), 1), 0);
        shadowOf(Looper.getMainLooper()).idle();
        save.performClick();
        // The Works table grows from two records (7 and 6) to three. The copy is WorkId 8, takes
        // ClassId 2 and TeacherClassId 6 from the ticked section, and keeps work 7's description.
        idleUntil(() -> server().table("Works").size() == 3, 5000);
        JsonObject copied = server().find("Works", "WorkId", "8");
        assertEquals("2", copied.get("ClassId").getAsString());
        assertEquals("6", copied.get("TeacherClassId").getAsString());
        assertEquals("Learn table of 2", copied.get("Desc").getAsString());
        // the other section's previous homework names that section
        HomeworkTabActivity other = Robolectric.buildActivity(HomeworkTabActivity.class, PreviousHomeworkTest.fromTimetable()
                .putExtra("bridavo.intent.extra.TEACHER_CLASS_ID", 6).putExtra("bridavo.intent.extra.CLASS_NAME", "II - A")).setup().get();
        ((TabLayout) other.findViewById(R.id.tab_layout)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        // Tab 1 is the Previous tab, as in openPrevious. Its first row must show the CLASS_NAME
        // passed for TeacherClassId 6.
        assertEquals("II - A", AppTestHarness.text(laidOut(other.findViewById(R.id.recyclerPreviousWork), 1), 0, R.id.txt_class));
    }

    @Test
    public void teacherCopiesSyllabusToOtherSection() throws Exception {
        // The fixture has one topic with SyllabusId 41 in class 1 and subject 3, so the copy is
        // looked up below as 42.
        Works.start("{TeacherClasses:[{TeacherClassId:5,TeacherId:11,ClassId:1,SubjectId:3},{TeacherClassId:6,TeacherId:11,ClassId:2,SubjectId:3}],"
                + "Syllabus:[{SyllabusId:'41',ClassId:1,SubjectId:3,Topic:'Fractions',SubTopics:'Halves',IsCovered:false,CompletionDate:''}]}");
        loginAs("sksa_teacher");
        SyllabusCoveredNextScreen topics = Robolectric.buildActivity(SyllabusCoveredNextScreen.class, new Intent(RuntimeEnvironment.getApplication(), SyllabusCoveredNextScreen.class)
                .putExtra("bridavo.intent.extra.SUBJECT", 3).putExtra("bridavo.intent.extra.CLASS_ID", 1).putExtra("bridavo.intent.extra.CLASS_NAME", "(I-A)- Maths")).setup().get();
        laidOut(topics.findViewById(R.id.recyclerTest), 1);
        shadowOf(topics).clickMenuItem(R.id.action_addEvent);
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment menu = null;
        // The add-event menu item shows a DialogFragment. The loop keeps the last DialogFragment
        // in the fragment manager, and its dialog holds the copy-syllabus link.
        for (Fragment f : topics.getSupportFragmentManager().getFragments()) if (f instanceof DialogFragment) menu = (DialogFragment) f;
        menu.getDialog().findViewById(R.id.txtCopySyllabus).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The syllabus copy opens CopyHomeworkActivity, while the homework copy above opens
        // CopySubjectSyllabusActivity.
        CopyHomeworkActivity copy = Robolectric.buildActivity(CopyHomeworkActivity.class, shadowOf(topics).getNextStartedActivity()).setup().get();
        Works.click(laidOut(copy.findViewById(R.id.recyclerPreviousWork), 1), 0);
        shadowOf(Looper.getMainLooper()).idle();
        copy.findViewById(R.id.btnSave).performClick();
        // The copy is a second Syllabus record, SyllabusId 42, placed in class 2.
        idleUntil(() -> server().table("Syllabus").size() == 2, 5000);
        assertEquals("2", server().find("Syllabus", "SyllabusId", "42").get("ClassId").getAsString());
    }
}
