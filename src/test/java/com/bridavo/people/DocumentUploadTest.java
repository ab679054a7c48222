package com.bridavo.people;

import static com.bridavo.testing.AppTestHarness.idleUntil;
import static com.bridavo.testing.AppTestHarness.loginAs;
import static com.bridavo.testing.AppTestHarness.server;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import android.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.R;
import com.bridavo.gallery.PickedFiles;
import com.bridavo.testing.AppTestHarness;
import com.bridavo.ui.DocumentUploadActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.util.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class DocumentUploadTest {
    @Test
    public void parentUploadsPdfViewsAndDeletes() throws Exception {
        // Two documents for different students; only student 1's is listed, giving one row.
        People.start("{Documents:[{DocumentId:1,StudentId:1,Title:'TC',FileName:'tc.jpg',Type:'jpg'},{DocumentId:2,StudentId:2,Title:'Other',FileName:'o.jpg',Type:'jpg'}]}");
        loginAs("sksa_parent");
        // The stored student id matches the intent extra.
        AppPreferences.setStudentId(RuntimeEnvironment.getApplication(), "1");
        // as the student profile's documents tile starts it
        DocumentUploadActivity activity = Robolectric.buildActivity(DocumentUploadActivity.class,
                new Intent().putExtra("bridavo.intent.extra.STUDENT_ID", 1)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerDocuments);
        idleUntil(() -> list.getAdapter().getItemCount() == 1, 5000);

        // The upload tile opens a chooser dialog, and its txtDownload option starts
        // ACTION_OPEN_DOCUMENT for application/pdf.
        activity.findViewById(R.id.txtUploadDocument).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtDownload).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
        assertEquals("application/pdf", pick.getType());
        File pdf = new File(RuntimeEnvironment.getApplication().getCacheDir(), "marks.pdf");
        // Writes a minimal PDF header so the provider has a real file to serve; the URI path is
        // that file's absolute path after the authority.
        Files.write(pdf.toPath(), "%PDF-1.4".getBytes());
        Robolectric.setupContentProvider(PickedFiles.class, "com.example.picker");
        // Returning the picked URI as the activity result starts the upload.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.example.picker" + pdf.getAbsolutePath())));
        idleUntil(() -> server().requests("UploadDocumentByParent").size() == 1, 5000);
        // the list reloads once the "uploaded" snackbar has gone
        idleUntil(() -> {
            // Each poll advances the main looper clock by 500 ms so delayed work, such as the
            // snackbar timing out, can run.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            return list.getAdapter().getItemCount() == 2;
        }, 5000);
        // The upload is sent with Type "pdf" and the student id 1 from the extra.
        assertEquals("pdf", server().lastRequest("UploadDocumentByParent").text("Type"));
        assertEquals("1", server().lastRequest("UploadDocumentByParent").text("StudentId"));

        // Deletes the first row (TC, id 1) after confirming, then waits until the server row is
        // gone and the list is back to one.
        AppTestHarness.row(list, 0).findViewById(R.id.imgDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> server().find("Documents", "DocumentId", "1") == null && list.getAdapter().getItemCount() == 1, 5000);
    }

    @Test
    public void adminSeesTheDocumentsOfTheProfileStudent() throws Exception {
        // The admin opens student 3, whose only document is the second row; the request uses
        // StudentId 3, and the upload tile is GONE for an admin.
        People.start("{Documents:[{DocumentId:1,StudentId:1,Title:'TC',FileName:'tc.jpg',Type:'jpg'},{DocumentId:2,StudentId:3,Title:'Other',FileName:'o.jpg',Type:'jpg'}]}");
        loginAs("sksa_admin");
        // as ProfileActivityNew's documents tile starts it
        DocumentUploadActivity activity = Robolectric.buildActivity(DocumentUploadActivity.class,
                new Intent().putExtra("bridavo.intent.extra.STUDENT_ID", 3).putExtra("bridavo.intent.extra.name", "Rohan")).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerDocuments);
        idleUntil(() -> list.getAdapter().getItemCount() == 1, 5000);
        assertEquals("3", server().lastRequest("GetDocumentByParent").text("StudentId"));
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.txtUploadDocument).getVisibility());
    }

    @Test
    public void parentViewsADocumentAndUploadsAPhoto() throws Exception {
        People.start("{Documents:[{DocumentId:1,StudentId:1,Title:'TC',FileName:'tc.jpg',Type:'jpg'}]}");
        loginAs("sksa_parent");
        AppPreferences.setStudentId(RuntimeEnvironment.getApplication(), "1");
        // Granting READ_MEDIA_IMAGES lets the photo option go straight to the picker without
        // asking for the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES);
        DocumentUploadActivity activity = Robolectric.buildActivity(DocumentUploadActivity.class,
                new Intent().putExtra("bridavo.intent.extra.STUDENT_ID", 1)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerDocuments);
        idleUntil(() -> list.getAdapter().getItemCount() == 1, 5000);
        // Clicking a row opens a viewer whose IMAGES list starts with a path ending in
        // ParentDocument/SKSA/tc.jpg.
        AppTestHarness.row(list, 0).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        org.junit.Assert.assertTrue(view.getStringArrayListExtra("bridavo.intent.extra.IMAGES").get(0).endsWith("ParentDocument/SKSA/tc.jpg"));

        activity.findViewById(R.id.txtUploadDocument).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtPlay).performClick();
        // Idling runs the posted picker start, so the next started activity can be read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "leaving.jpg");
        // Any bytes will do for the photo; the upload is then expected with Type "jpg".
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        Robolectric.setupContentProvider(PickedFiles.class, "com.example.picker");
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.example.picker" + photo.getAbsolutePath())));
        idleUntil(() -> server().requests("UploadDocumentByParent").size() == 1, 5000);
        assertEquals("jpg", server().lastRequest("UploadDocumentByParent").text("Type"));
        idleUntil(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            return list.getAdapter().getItemCount() == 2;
        }, 5000);
    }
}
