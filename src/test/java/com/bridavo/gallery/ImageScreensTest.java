/*
 * Tests of the image screens: editing and uploading a profile photo from the slide viewer,
 * replacing and deleting dashboard scroller images, the full-size viewer, and the rotate-and-save
 * editor. png writes small real image files into the app cache for these screens to load. The
 * editor saves through MediaStore, so MediaStoreStandIn is registered under the "media" authority
 * to take its inserts and writes.
 */
package com.bridavo.gallery;

import static com.bridavo.testing.AppTestHarness.idleUntil;
import static com.bridavo.testing.AppTestHarness.laidOut;
import static com.bridavo.testing.AppTestHarness.loginAs;
import static com.bridavo.testing.AppTestHarness.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.R;
import com.bridavo.ui.EditImageActivity;
import com.bridavo.ui.ImageSlideActivtiy;
import com.bridavo.ui.ManageDashboardScrollerImagesActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import app.util.SchoolAppHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ImageScreensTest {

    /**
     * Writes an 8×8 ARGB bitmap as PNG into the cache directory under the given name, replacing
     * any file already there, and returns that file.
     */
    static File png(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void profilePhotoIsEditedAndUploaded() throws Exception {
        GalleryActivityTest.start("{}");
        loginAs("sksa_admin");
        ArrayList<String> photos = new ArrayList<>();
        photos.add(Uri.fromFile(png("kiran.png")).toString());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageSlideActivtiy.class).putStringArrayListExtra("bridavo.intent.extra.IMAGES", photos)
                .putExtra(SchoolAppHelper.extraPosition, 0).putExtra(SchoolAppHelper.extraIsRotateOnly, true)
                .putExtra("bridavo.intent.extra.STUDENT_ID", 1).putExtra(SchoolAppHelper.extraIsEdit, true);
        ImageSlideActivtiy a = Robolectric.buildActivity(ImageSlideActivtiy.class, intent).setup().get();
        // Taps edit again on every poll instead of once, and stops as soon as a start is queued.
        // peek leaves the queued intent in place for getNextStartedActivity below.
        idleUntil(() -> {
            shadowOf(a).clickMenuItem(R.id.action_edit);
            return shadowOf(a).peekNextStartedActivity() != null;
        }, 5000);
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertEquals(EditImageActivity.class.getName(), edit.getComponent().getClassName());
        // The editor is handed a file path in the name extra, and that file must exist.
        assertTrue(new File(edit.getStringExtra("bridavo.intent.extra.name")).exists());
        File edited = png("edited.png");
        // Answers as the editor would, with RESULT_OK and extraUrl naming a new file. The slide
        // viewer then uploads that file and finishes.
        shadowOf(a).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra(SchoolAppHelper.extraUrl, edited.getPath()));
        idleUntil(a::isFinishing, 5000);
        // The new picture lands on student 1, the STUDENT_ID extra, and that id is also sent as
        // the upload's EntityId.
        assertTrue(server().find("Students", "StudentId", "1").get("Pic").getAsString().endsWith("edited.png"));
        assertEquals("1", server().lastRequest("ImageUpload.php").text("EntityId"));
    }

    @Test
    public void adminReplacesAndDeletesDashboardScrollerImage() throws Exception {
        GalleryActivityTest.start("{ScrollerImages:[{SchoolCode:'SKSA',PicName:'2.jpg',File:'old.jpg'}]}");
        loginAs("sksa_admin");
        // With CAMERA already granted, the camera button leads straight to the capture intent and
        // raises no permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        ManageDashboardScrollerImagesActivity a = Robolectric.buildActivity(ManageDashboardScrollerImagesActivity.class).setup().get();
        // The grid shows 3 slots although the table holds one image. By the requests checked
        // below, slot 0 uploads as "1.jpg" and slot 1 deletes "2.jpg", so slot n stands for
        // picture n+1.
        RecyclerView grid = laidOut(a.findViewById(R.id.recycler_images), 3);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_camera).performClick();
        // Runs the work the dialog's click posted, so the capture intent is queued before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent camera = shadowOf(a).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // A capture result carries its thumbnail bitmap in the "data" extra, which is what the
        // screen reads here.
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        idleUntil(() -> "Image updated successfully.".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals("1.jpg", server().lastRequest("ScrollerImageUpload.php").text("PicName"));
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imgDelete).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The upload added 1.jpg next to 2.jpg (2 rows), and deleting 2.jpg leaves 1 row.
        idleUntil(() -> server().table("ScrollerImages").size() == 1, 5000);
        assertEquals("2.jpg", server().lastRequest("DeleteScrollerImage").text("ImageName"));
    }

    @Test
    public void fullViewShowsTheImage() throws Exception {
        // The viewer takes its image as a URI string; the test passes once the ImageView has a
        // drawable.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.bridavo.ui.ImageFullViewActivity.class)
                .putExtra(SchoolAppHelper.extraImageUrl, Uri.fromFile(png("notice.png")).toString());
        com.bridavo.ui.ImageFullViewActivity a = Robolectric.buildActivity(com.bridavo.ui.ImageFullViewActivity.class, intent).setup().get();
        android.widget.ImageView image = a.findViewById(R.id.imgFullView);
        idleUntil(() -> image.getDrawable() != null, 5000);
    }

    @Test
    public void editorRotatesAndSavesThePhoto() throws Exception {
        File photo = png("photo.png");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditImageActivity.class)
                .putExtra("bridavo.intent.extra.name", photo.getPath()).putExtra(SchoolAppHelper.extraIsRotateOnly, true);
        // MediaStore content URIs use the "media" authority, so registering under it routes the
        // editor's inserts and file writes to the provider below.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        EditImageActivity a = Robolectric.buildActivity(EditImageActivity.class, intent).setup().get();
        // Calls the tool callback directly instead of tapping the tool strip.
        a.onToolSelected(tools.ToolType.ROTATE_RIGHT);
        a.findViewById(R.id.imgSave).performClick();
        idleUntil(a::isFinishing, 10000);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The editor returns RESULT_OK with extraUrl naming the saved file, and that file exists
        // on disk.
        assertTrue(new File(shadowOf(a).getResultIntent().getStringExtra(SchoolAppHelper.extraUrl)).exists());
    }

    /** The device's media store, which this machine lacks: an inserted image gets a file path (DATA) in the cache. */
    public static class MediaStoreStandIn extends android.content.ContentProvider {
        /**
         * Maps each inserted item's URI string to a file path in the cache; queries and file opens
         * look items up here.
         */
        private final java.util.Map<String, String> paths = new java.util.HashMap<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, android.content.ContentValues values) {
            // Item ids count up from the number of stored entries: the first insert gets .../1,
            // the second .../2. Two inserts with the same DISPLAY_NAME map to the same file.
            Uri item = Uri.withAppendedPath(uri, String.valueOf(paths.size() + 1));
            paths.put(item.toString(), new File(getContext().getCacheDir(), values.getAsString(MediaStore.Images.Media.DISPLAY_NAME)).getPath());
            return item;
        }

        @Override
        public android.database.Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // A single DATA column, the way callers resolve an item's file path; an unknown URI
            // yields a cursor with no rows.
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            if (paths.containsKey(uri.toString())) cursor.addRow(new Object[]{paths.get(uri.toString())});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI reports image/png, whatever was inserted.
            return "image/png";
        }

        @Override
        public android.os.ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // writes only: Robolectric's image decoder cannot read back what its Bitmap.compress wrote
            if (!mode.contains("w")) throw new java.io.FileNotFoundException(uri.toString());
            // MODE_CREATE is added to the requested mode so that the first write creates the cache
            // file.
            return android.os.ParcelFileDescriptor.open(new File(paths.get(uri.toString())),
                    android.os.ParcelFileDescriptor.parseMode(mode) | android.os.ParcelFileDescriptor.MODE_CREATE);
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Nothing is deleted or updated; both report 0 rows affected.
            return 0;
        }

        @Override
        public int update(Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
