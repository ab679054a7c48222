/*
 * Tests the screen that lists a class's subjects and forwards the tapped one to the next screen. A
 * teacher sees only their own subjects, and the tap opens the video list. A parent sees every
 * subject of the class, and the tap opens the study links. Each test passes the same two-subject
 * data to GalleryActivityTest.start before it logs in and builds the screen.
 */
package com.bridavo.gallery;

import static com.bridavo.testing.AppTestHarness.laidOut;
import static com.bridavo.testing.AppTestHarness.loginAs;
import static com.bridavo.testing.AppTestHarness.server;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.R;
import com.bridavo.ui.StudyLinksActivity;
import com.bridavo.ui.VideoSubjectActivity;
import com.bridavo.ui.YoutubeThumbnailActivityNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoSubjectActivityTest {

    /**
     * Two subjects of class 1: Maths (SubjectId 3, TeacherId 11) and Art (SubjectId 4, TeacherId
     * 12). A teacher's list therefore holds one row and a parent's list holds two.
     */
    private static final String SUBJECTS = "{Subjects:[{ClassId:'1',SubjectId:'3',SubjectName:'Maths',TeacherId:'11'},{ClassId:'1',SubjectId:'4',SubjectName:'Art',TeacherId:'12'}]}";

    @Test
    public void teacherPicksSubjectForVideos() throws Exception {
        GalleryActivityTest.start(SUBJECTS);
        loginAs("sksa_teacher");
        // CLASS_ID goes in as the int 1, but the forwarded intent is checked for the string "1"
        // further down, so the screen converts it on the way through.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoSubjectActivity.class).putExtra("extra_activity_from", "Videos")
                .putExtra("bridavo.intent.extra.CLASS_ID", 1).putExtra("bridavo.intent.extra.CLASS_NAME", "I-A");
        VideoSubjectActivity a = Robolectric.buildActivity(VideoSubjectActivity.class, intent).setup().get();
        // Only one row is expected because the subject request is filtered by the logged-in
        // teacher. The next assertion shows that teacher is 11, which leaves Maths and drops Art.
        RecyclerView grid = laidOut(a.findViewById(R.id.recyclerPreviousWork), 1);
        assertEquals("11", server().lastRequest("GetTeacherClassSubjects").text("TeacherId"));
        // Position 0 is Maths, so the started intent must carry SUBID "3".
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent videos = shadowOf(a).getNextStartedActivity();
        assertEquals(YoutubeThumbnailActivityNew.class.getName(), videos.getComponent().getClassName());
        assertEquals("3", videos.getStringExtra("bridavo.intent.extra.SUBID"));
        assertEquals("1", videos.getStringExtra("bridavo.intent.extra.CLASS_ID"));
        assertEquals("I-A", videos.getStringExtra("bridavo.intent.extra.CLASS_NAME"));
    }

    @Test
    public void parentPicksSubjectForStudyLinksFromDashboardWithoutSource() throws Exception {
        GalleryActivityTest.start(SUBJECTS);
        loginAs("sksa_parent");
        // A parent's intent carries no class, so the class id is stored in preferences first; the
        // screen reads it from there.
        app.util.AppPreferences.setClassId(RuntimeEnvironment.getApplication(), "1");
        Intent links = new Intent(RuntimeEnvironment.getApplication(), VideoSubjectActivity.class).putExtra("extra_activity_from", "Links");
        VideoSubjectActivity a = Robolectric.buildActivity(VideoSubjectActivity.class, links).setup().get();
        RecyclerView grid = laidOut(a.findViewById(R.id.recyclerPreviousWork), 2);
        // Position 1 is Art. The "Links" source sends the tap to StudyLinksActivity instead of the
        // video list.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(StudyLinksActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // a dashboard tile that hands over a bundle without the source key
        Intent plain = new Intent(RuntimeEnvironment.getApplication(), VideoSubjectActivity.class).putExtra("bridavo.intent.extra.CLASS_ID", 1);
        // Without extra_activity_from the screen must still build and lay out both subjects, using
        // the CLASS_ID extra. Nothing else is asserted.
        laidOut(Robolectric.buildActivity(VideoSubjectActivity.class, plain).setup().get().findViewById(R.id.recyclerPreviousWork), 2);
    }
}
