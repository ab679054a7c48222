/*
 * Tests the video screens: the per-subject list with its two tabs, playing a video, the teacher's
 * add and delete flow, the CTET list with its search box, and the older list screen. Each test
 * passes VIDEOS to GalleryActivityTest.start, logs in as a parent or a teacher, and builds the
 * activity under test with Robolectric. Most tests then drive clicks and read back the intents the
 * screen started or the requests the fake server recorded. Work that runs off the main thread is
 * awaited with idleUntil and a 5000 ms limit.
 */
package com.bridavo.gallery;

import static com.bridavo.testing.AppTestHarness.laidOut;
import static com.bridavo.testing.AppTestHarness.idleUntil;
import static com.bridavo.testing.AppTestHarness.loginAs;
import static com.bridavo.testing.AppTestHarness.server;
import static com.bridavo.testing.AppTestHarness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.bridavo.R;
import com.bridavo.ui.AddVideoActivity;
import com.bridavo.ui.CtetTrainingVideos;
import com.bridavo.ui.VideoActivity;
import com.bridavo.ui.YoutubeThumbnailActivityNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideosTest {

    /**
     * Two Maths videos for class 1: 7 is a school video and 8 is not, which is what splits them
     * between the two tabs. The two MasterVideos rows feed only the CTET screen.
     */
    private static final String VIDEOS = "{Videos:[{VideoId:7,ClassId:'1',SubjectId:'3',Title:'Fractions',Chapter:'1',Link:'https://youtu.be/abcdefghijk',IsSchoolVideo:true},"
            + "{VideoId:8,ClassId:'1',SubjectId:'3',Title:'General maths',Chapter:'1',Link:'https://youtu.be/bcdefghijkl',IsSchoolVideo:false}],"
            + "MasterVideos:[{VideoId:1,Title:'CTET pedagogy',Description:'Child development',VideoLink:'https://youtu.be/cdefghijklm'},"
            + "{VideoId:2,Title:'CTET maths',Description:'Numbers',VideoLink:'https://youtu.be/efghijklmno'}]}";

    /**
     * The subject screen receives SUBID and CLASS_ID as strings. oldScreenListsGeneralVideos
     * reuses the same extras.
     */
    private static Intent subjectVideos() {
        return new Intent(RuntimeEnvironment.getApplication(), YoutubeThumbnailActivityNew.class).putExtra("bridavo.intent.extra.SUBJECT", "Maths")
                .putExtra("bridavo.intent.extra.SUBID", "3").putExtra("bridavo.intent.extra.CLASS_ID", "1");
    }

    @Test
    public void parentPlaysSchoolVideoAndItIsReportedWatched() throws Exception {
        GalleryActivityTest.start(VIDEOS);
        loginAs("sksa_parent");
        // the parent's dashboard stores the child it shows
        app.util.AppPreferences.setStudentId(RuntimeEnvironment.getApplication(), "1");
        YoutubeThumbnailActivityNew a = Robolectric.buildActivity(YoutubeThumbnailActivityNew.class, subjectVideos()).setup().get();
        // One row, because the first tab shows only the school video, 7 "Fractions".
        RecyclerView list = laidOut(a.findViewById(R.id.recyclerPreviousWork), 1);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image_play).performClick();
        Intent play = shadowOf(a).getNextStartedActivity();
        // The play intent carries the whole link under con_is_video_id, not a bare id.
        assertEquals("https://youtu.be/abcdefghijk", play.getStringExtra("con_is_video_id"));
        // Building VideoActivity is what triggers the watched report. The report arrives
        // asynchronously, so the test waits for the MarkVideoSeen request to appear.
        Robolectric.buildActivity(VideoActivity.class, play).setup();
        idleUntil(() -> server().lastRequest("MarkVideoSeen") != null, 5000);
        assertEquals("7", server().lastRequest("MarkVideoSeen").text("VideoId"));
        // StudentId "1" comes from the preference set above, not from the intent.
        assertEquals("1", server().lastRequest("MarkVideoSeen").text("StudentId"));
    }

    @Test
    public void teacherAddsAndDeletesSchoolVideo() throws Exception {
        GalleryActivityTest.start(VIDEOS);
        loginAs("sksa_teacher");
        YoutubeThumbnailActivityNew a = Robolectric.buildActivity(YoutubeThumbnailActivityNew.class, subjectVideos()).setup().get();
        RecyclerView list = laidOut(a.findViewById(R.id.recyclerPreviousWork), 1);
        // The eye icon opens the viewers list for the video. It passes CALL_FROM "Video" and the
        // VideoId as an int extra.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgEye).performClick();
        Intent viewers = shadowOf(a).getNextStartedActivity();
        assertEquals("Video", viewers.getStringExtra("bridavo.intent.extra.CALL_FROM"));
        assertEquals(7, viewers.getIntExtra("bridavo.intent.extra.ID", 0));
        // Menu item 1 is the add action, which starts AddVideoActivity.
        shadowOf(a).clickMenuItem(1);
        Intent add = shadowOf(a).getNextStartedActivity();
        assertEquals(AddVideoActivity.class.getName(), add.getComponent().getClassName());
        AddVideoActivity form = Robolectric.buildActivity(AddVideoActivity.class, add).setup().get();
        // Saving an empty form must send no AddVideos request.
        form.findViewById(R.id.btnSave).performClick();
        assertFalse(server().requests("AddVideos").size() > 0);
        ((EditText) form.findViewById(R.id.edtTitle)).setText("Decimals");
        ((EditText) form.findViewById(R.id.edtChapter)).setText("2");
        ((EditText) form.findViewById(R.id.edtYoutubelink)).setText("https://youtu.be/defghijklmn");
        form.findViewById(R.id.btnSave).performClick();
        // Saving succeeds asynchronously; the form finishing marks that the add completed.
        idleUntil(form::isFinishing, 5000);
        // The form's result code is handed back by hand, as Robolectric does not deliver it on its
        // own. This makes the list reload, so it then holds two school videos: 7 and the new one.
        shadowOf(a).receiveResult(add, shadowOf(form).getResultCode(), null);
        laidOut(list, 2);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgDelete).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the delete is confirmed in the dialog, the test waits until row 7 is gone from the
        // server's Videos table.
        idleUntil(() -> server().find("Videos", "VideoId", "7") == null, 5000);
    }

    @Test
    public void eachTabShowsOnlyItsOwnList() throws Exception {
        GalleryActivityTest.start(VIDEOS);
        loginAs("sksa_parent");
        YoutubeThumbnailActivityNew a = Robolectric.buildActivity(YoutubeThumbnailActivityNew.class, subjectVideos()).setup().get();
        TabLayout tabs = a.findViewById(R.id.tab_layout);
        ViewGroup pager = a.findViewById(R.id.linearPager);
        tabs.getTabAt(1).select();
        // Tab selection swaps fragments through a transaction, and this applies it at once so the
        // pager can be inspected.
        a.getSupportFragmentManager().executePendingTransactions();
        // A single child shows that the previous tab's page is replaced rather than stacked.
        assertEquals(1, pager.getChildCount());
        // Tab 1 holds the non-school video 8, "General maths".
        assertEquals("General maths", text(laidOut(pager.findViewById(R.id.recyclerPreviousWork), 1), 0, R.id.textview1));
        tabs.getTabAt(0).select();
        a.getSupportFragmentManager().executePendingTransactions();
        assertEquals(1, pager.getChildCount());
        assertEquals("Fractions", text(laidOut(pager.findViewById(R.id.recyclerPreviousWork), 1), 0, R.id.textview1));
    }

    @Test
    public void ctetVideosOpenInYoutube() throws Exception {
        GalleryActivityTest.start(VIDEOS);
        loginAs("sksa_teacher");
        CtetTrainingVideos a = Robolectric.buildActivity(CtetTrainingVideos.class).setup().get();
        // Both master videos are listed before any search.
        RecyclerView list = laidOut(a.findViewById(R.id.recyclerPreviousWork), 2);
        ((EditText) a.findViewById(R.id.edtSearch)).setText("pedagogy");
        // Typing "pedagogy" filters the list down to "CTET pedagogy". Its description, "Child
        // development", does not contain the word, so the match comes from the title.
        laidOut(list, 1);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image_play).performClick();
        // CTET videos start an intent whose data is the VideoLink itself, rather than
        // VideoActivity.
        assertEquals(Uri.parse("https://youtu.be/cdefghijklm"), shadowOf(a).getNextStartedActivity().getData());
    }

    @Test
    public void oldScreenListsGeneralVideos() throws Exception {
        GalleryActivityTest.start(VIDEOS);
        loginAs("sksa_parent");
        // setClass keeps the subject extras and only retargets the intent at the older screen.
        Intent intent = subjectVideos().setClass(RuntimeEnvironment.getApplication(), com.bridavo.ui.YoutubeThunailActivty.class);
        com.bridavo.ui.YoutubeThunailActivty a = Robolectric.buildActivity(com.bridavo.ui.YoutubeThunailActivty.class, intent).setup().get();
        laidOut(a.findViewById(R.id.recyclerPreviousWork), 1);
        // The older screen asks GetStandardVideos, passing SUBID "3" as SubjectId.
        assertEquals("3", server().lastRequest("GetStandardVideos").text("SubjectId"));
    }
}
