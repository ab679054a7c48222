/*
 * Tests class-material screens for teacher and parent logins: opening a downloaded class file,
 * listing a student's events and skipping the request when offline, and opening study-note links.
 * Each test seeds the fake server, logs in and drives the screen under Robolectric.
 * pdfViewerInstalled registers a viewer activity, so VIEW intents for PDFs resolve and the shadow
 * can capture them.
 */
package com.bridavo.gallery;

import static com.bridavo.testing.AppTestHarness.laidOut;
import static com.bridavo.testing.AppTestHarness.loginAs;
import static com.bridavo.testing.AppTestHarness.server;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.R;
import com.bridavo.ui.DownloadsActivity;
import com.bridavo.ui.StudentEventsActivity;
import com.bridavo.ui.StudyNotesActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ClassMaterialTest {

    /**
     * Registers a PDF viewer for both content and https data. The activity is added before its
     * filter is attached, so a FileProvider file and a web link both resolve to it.
     */
    public static void pdfViewerInstalled() throws Exception {
        ComponentName viewer = new ComponentName("com.example.pdf", "com.example.pdf.View");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("application/pdf");
        for (String scheme : new String[]{"content", "https"}) filter.addDataScheme(scheme);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(viewer);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(viewer, filter);
    }

    @Test
    public void teacherOpensDownloadedClassFile() throws Exception {
        // Only the first download is for class 1, the class passed in below, so the list holds one
        // row.
        GalleryActivityTest.start("{Downloads:[{DownloadId:'1',ClassId:1,Name:'Term plan',Type:'Notice',FilePath:'plan.pdf'},{DownloadId:'2',ClassId:2,Name:'Other',Type:'Notice',FilePath:'x.pdf'}]}");
        loginAs("sksa_teacher");
        // Writes a one-byte plan.pdf under the app's files folder, so the download's file exists
        // on the device when it is tapped.
        File saved = new File(RuntimeEnvironment.getApplication().getFilesDir(), "BridaVo/plan.pdf");
        saved.getParentFile().mkdirs();
        Files.write(saved.toPath(), new byte[]{1});
        pdfViewerInstalled();
        // FileProvider keeps the roots of the first test's data folders for the whole run; drop them
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // Class id 1 picks the Term plan row; the class name is passed along with it.
        DownloadsActivity a = Robolectric.buildActivity(DownloadsActivity.class, new Intent(RuntimeEnvironment.getApplication(), DownloadsActivity.class)
                .putExtra("bridavo.intent.extra.CLASS_ID", 1).putExtra("bridavo.intent.extra.CLASS_NAME", "I-A")).setup().get();
        RecyclerView list = laidOut(a.findViewById(R.id.downloads_recycler), 1);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgDownload).performClick();
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The intent's type is application/pdf, matching the filter that pdfViewerInstalled
        // registered.
        assertEquals("application/pdf", view.getType());
    }

    @Test
    public void parentSeesChildsEventsAndNothingWithoutNetwork() throws Exception {
        // Only Sports Day lists student 1, who is the student the screen is opened for; Debate is
        // for student 9.
        GalleryActivityTest.start("{Events:[{EventId:1,Title:'Sports Day',FromDate:'Feb 01 2025 10:00AM',ToDate:'Feb 01 2025 01:00PM',Participants:[{Entity:'Student',EntityId:'1'}]},"
                + "{EventId:2,Title:'Debate',FromDate:'Feb 02 2025 10:00AM',Participants:[{Entity:'Student',EntityId:'9'}]}]}");
        loginAs("sksa_parent");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudentEventsActivity.class).putExtra("bridavo.intent.extra.STUDENT_ID", 1);
        StudentEventsActivity a = Robolectric.buildActivity(StudentEventsActivity.class, intent).setup().get();
        // One row, so the other student's event is left out.
        laidOut(a.findViewById(R.id.recyclerSearchStudent), 1);
        // Clearing the active network and marking the default one inactive leaves the next screen
        // with no connection.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(null);
        shadowOf(cm).setDefaultNetworkActive(false);
        // The count is taken before the second start, so an unchanged count proves that no
        // participation request was sent offline.
        int before = server().requests("GetEventStudentParticipation").size();
        Robolectric.buildActivity(StudentEventsActivity.class, intent).setup();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        assertEquals(before, server().requests("GetEventStudentParticipation").size());
    }

    @Test
    public void studyNotesOpenThePdfLink() throws Exception {
        // The first note has an https PDF link, and the second has text that is not a URL.
        GalleryActivityTest.start("{StudyNotes:[{NoteId:1,ClassId:'1',SubjectId:'3',Title:'Fractions',Topic:'Maths',SeqNo:1,Link:'https://notes.invalid/f.pdf'},"
                + "{NoteId:2,ClassId:'1',SubjectId:'3',Title:'Broken',Topic:'Maths',SeqNo:2,Link:'not a link'}]}");
        loginAs("sksa_parent");
        pdfViewerInstalled();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudyNotesActivity.class).putExtra("bridavo.intent.extra.SUBJECT", "Maths")
                .putExtra("bridavo.intent.extra.SUBID", "3").putExtra("bridavo.intent.extra.CLASS_ID", "1");
        StudyNotesActivity a = Robolectric.buildActivity(StudyNotesActivity.class, intent).setup().get();
        RecyclerView list = laidOut(a.findViewById(R.id.recyclerPreviousWork), 2);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The started intent carries the note's link as its data URI.
        assertEquals(Uri.parse("https://notes.invalid/f.pdf"), shadowOf(a).getNextStartedActivity().getData());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Tapping the note with the bad link only toasts, so nothing is started for it.
        assertEquals("URL is not valid.", ShadowToast.getTextOfLatestToast());
    }
}
