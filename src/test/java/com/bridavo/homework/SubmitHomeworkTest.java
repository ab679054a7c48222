/*
 * Drives homework end to end through the fake server. A parent opens a due homework from the list,
 * which records it as seen, and an empty submission is refused. The parent then picks a picture
 * through a local content provider and submits it with remarks. A teacher opens a stored
 * submission from the seen screen, adds remarks, and the server row is updated. Each screen is
 * built from the intent the previous one started, and each wait polls the server or the activity
 * for up to 5000 ms.
 */
package com.bridavo.homework;

import static com.bridavo.testing.AppTestHarness.laidOut;
import static com.bridavo.testing.AppTestHarness.idleUntil;
import static com.bridavo.testing.AppTestHarness.loginAs;
import static com.bridavo.testing.AppTestHarness.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bridavo.R;
import com.bridavo.ui.ParentHomeworkNoticeActivity;
import com.bridavo.ui.SubmitHomeworkActivity;
import com.bridavo.ui.ViewDetailsActivity;
import com.bridavo.ui.WorkSeenActivity;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.util.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class SubmitHomeworkTest {

    /**
     * Work 7 belongs to class 1 with subject 3, which has a matching subject row. Work 8 belongs
     * to class 2 and has no subject.
     */
    private static final String WORKS = "{Works:[{WorkId:7,ClassId:1,SubjectId:3,WorkType:'Homework',Title:'Tables',Desc:'Learn table of 2',Class:'I - A',Subject:'Maths',"
            + "TeacherName:'Tarun Teacher',WorkDate:'02/03/2025 00:00:00',WorkCreationDate:'02/02/2025 09:00:00',IsComment:false,ApprovalStatus:1,WorkImages:[]},"
            + "{WorkId:8,ClassId:2,WorkType:'Homework',Title:'Other class',Desc:'Not for Kiran',WorkImages:[]}],Subjects:[{ClassId:1,SubjectId:3,SubjectName:'Maths'}]}";

    /** The picker app this machine lacks: hands a picked file out as content://com.example.picker/<path>. */
    public static class Picker extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Returns one row with the file's name and byte length in the openable columns. For
            // the three-byte test page, that row is its temp name and 3.
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
            cursor.addRow(new Object[]{new File(uri.getPath()).getName(), new File(uri.getPath()).length()});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // The file is opened read-only; if it is missing, ParcelFileDescriptor.open throws
            // FileNotFoundException.
            return ParcelFileDescriptor.open(new File(uri.getPath()), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            // Every URI is reported as a PNG whatever the file holds.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not supported: insert returns null, and delete and update report zero
            // rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void parentOpensHomeworkAndSubmitsPicture() throws Exception {
        Works.start(WORKS);
        loginAs("sksa_parent");
        // Stores the parent's selected student, so the list request carries StudentId 1, as
        // asserted below.
        AppPreferences.setStudentId(RuntimeEnvironment.getApplication(), "1");
        ParentHomeworkNoticeActivity tabs = Robolectric.buildActivity(ParentHomeworkNoticeActivity.class, new Intent(RuntimeEnvironment.getApplication(), ParentHomeworkNoticeActivity.class)
                .putExtra("bridavo.intent.extra.STUDENT_ID", 1).putExtra("bridavo.intent.extra.REPORT_TYPE", "DUE").putExtra("extra_activity_from", "Homework")).setup().get();
        // Clicks the first row of the previous-work list once it has been laid out.
        Works.click(laidOut(tabs.findViewById(R.id.recyclerPreviousWork), 1), 0);
        assertEquals("1", server().lastRequest("GetWorksNewWithSubFilterV3").text("StudentId"));
        // The details screen is built from the intent the row click started. Opening it records
        // one WorkSeens row on the server.
        ViewDetailsActivity details = Robolectric.buildActivity(ViewDetailsActivity.class, shadowOf(tabs).getNextStartedActivity()).setup().get();
        idleUntil(() -> server().table("WorkSeens").size() == 1, 5000);
        TextView submit = details.findViewById(R.id.btnSubmitHomework);
        // The label is compared exactly, including its trailing space.
        assertEquals("Submit Homework ", submit.getText().toString());
        submit.performClick();
        SubmitHomeworkActivity s = Robolectric.buildActivity(SubmitHomeworkActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
        idleUntil(() -> server().lastRequest("GetWorkSubmitDetailsNew1") != null, 5000);
        s.findViewById(R.id.btnSubmitHomework).performClick();
        // With no file attached, submitting is refused with a toast.
        assertEquals("Please add your work.", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        s.findViewById(R.id.btnAdd).performClick();
        // The add button starts an ACTION_GET_CONTENT picker. The test answers it with
        // receiveResult instead of a real picker app.
        Intent pick = shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File page = File.createTempFile("page", ".png");
        Files.write(page.toPath(), new byte[]{1, 2, 3});
        // The provider must be registered before the result is delivered, so the activity can
        // resolve the URI's name, size and bytes.
        Robolectric.setupContentProvider(Picker.class, "com.example.picker");
        // The URI is the authority followed by the absolute temp path, so Picker maps it back to
        // that same file.
        shadowOf(s).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.example.picker" + page.getAbsolutePath())));
        // The image strip shows one child for the one picked file.
        assertEquals(1, ((ViewGroup) s.findViewById(R.id.llImage)).getChildCount());
        ((EditText) s.findViewById(R.id.edtRemarks)).setText("Done");
        shadowOf(Looper.getMainLooper()).idle();
        s.findViewById(R.id.btnSubmitHomework).performClick();
        // The activity finishes once the submit completes, so finishing is the signal to read the
        // stored row.
        idleUntil(s::isFinishing, 5000);
        JsonObject row = server().table("WorkSubmits").get(0).getAsJsonObject();
        assertEquals("Done", row.get("Remarks").getAsString());
        // Only the stored file path's extension is checked.
        assertTrue(row.getAsJsonArray("Files").get(0).getAsJsonObject().get("FilePath").getAsString().endsWith(".png"));
    }

    @Test
    public void teacherSeesSubmissionAndAddsRemarks() throws Exception {
        // Splices extra tables in before Subjects. Student 1 has seen work 7 and submitted it with
        // remarks and one png file, and the teacher remarks are still empty.
        Works.start(WORKS.replace("Subjects:", "WorkSeens:[{WorkId:7,StudentId:1,SeenAt:'02/03/2025 10:00:00 AM'}],WorkSubmits:[{WorkId:'7',StudentId:'1',Remarks:'Done',"
                + "TeacherRemarks:'',SeenAt:'',SubmitDateTime:'Feb 03 2025 11:00AM',Files:[{FilePath:'1_page.png',TypeOfFile:'png'}]}],Subjects:"));
        loginAs("sksa_teacher");
        // Opens the seen screen as if called from the previous-homework list for work 7. The
        // submitted list needs the server reply, so the test polls for its one row.
        WorkSeenActivity seen = Robolectric.buildActivity(WorkSeenActivity.class, new Intent(RuntimeEnvironment.getApplication(), WorkSeenActivity.class)
                .putExtra("bridavo.intent.extra.ID", 7).putExtra("bridavo.intent.extra.CALL_FROM", "PreviousHomeworkFragment")).setup().get();
        ViewGroup submitted = seen.findViewById(R.id.layoutWorkSubmittedBy);
        idleUntil(() -> submitted.getChildCount() == 1, 5000);
        // The not-seen list is expected to hold exactly one row alongside the submission.
        assertEquals(1, ((ViewGroup) seen.findViewById(R.id.layoutNotSeen)).getChildCount());
        // Tapping the submission row's homework image starts the submission screen.
        submitted.getChildAt(0).findViewById(R.id.imgHomework).performClick();
        SubmitHomeworkActivity s = Robolectric.buildActivity(SubmitHomeworkActivity.class, shadowOf(seen).getNextStartedActivity()).setup().get();
        // Polls until the student's remarks are loaded into the detail text.
        idleUntil(() -> "Done".equals(((TextView) s.findViewById(R.id.txtDetail)).getText().toString()), 5000);
        ((EditText) s.findViewById(R.id.edtRemarks)).setText("Well done");
        s.findViewById(R.id.btnAddRemarks).performClick();
        idleUntil(s::isFinishing, 5000);
        // After the screen finishes, the first stored submission carries the teacher's remarks.
        assertEquals("Well done", server().table("WorkSubmits").get(0).getAsJsonObject().get("TeacherRemarks").getAsString());
        // Saving the remarks is also expected to send a seen-list request.
        assertNotNull(server().lastRequest("WorkSeenList"));
    }
}
