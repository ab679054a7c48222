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

    private static final String DATA = "{TeacherClasses:[{TeacherClassId:5,ClassId:1,SubjectId:3}],Works:[]}";

    @Test
    public void teacherPreviewsAndSendsHomework() throws Exception {
        Works.start(DATA);
        loginAs("sksa_teacher");
        HomeworkTabActivity tabs = Robolectric.buildActivity(HomeworkTabActivity.class, PreviousHomeworkTest.fromTimetable()).setup().get();
        tabs.findViewById(R.id.btnSave).performClick();
        assertEquals("Please enter description", ShadowToast.getTextOfLatestToast());
        ((RichEditor) tabs.findViewById(R.id.editor)).setHtml("Learn table of 2");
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
        assertEquals("I - A", work.get("Class").getAsString());
    }
}
