/*
 * Exercises achievements reached from the gallery: viewing one with its images, deleting a single
 * image or the whole achievement, adding one with a picked picture, and saving a stored picture to
 * the phone. DATA seeds achievement 7, Chess, with images 1 and 2. The tests reach the detail
 * screen through open. It clicks a row in the gallery's Achievements list and builds
 * AchievmentNextScreenActivity from the intent that click started, so the detail screen gets
 * exactly what the gallery sends.
 */
package com.bridavo.gallery;

import static com.bridavo.testing.AppTestHarness.idleUntil;
import static com.bridavo.testing.AppTestHarness.loginAs;
import static com.bridavo.testing.AppTestHarness.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.R;
import com.bridavo.ui.AchievmentNextScreenActivity;
import com.bridavo.ui.AddAchievementActivity;
import com.bridavo.ui.GalleryActivity;
import com.bridavo.ui.ImageSlideActivtiy;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AchievementsTest {

    private static final String DATA = "{Achievements:[{AchievementId:'7',Title:'Chess',Details:'State champion',"
            + "AchievementImages:[{AchievementImageId:1,FilePath:'a.jpg',TypeOfFile:'image'},{AchievementImageId:2,FilePath:'b.jpg',TypeOfFile:'image'}]}]}";

    private AchievmentNextScreenActivity openFromGallery() throws Exception {
        return openFromGallery(DATA);
    }

    /**
     * Seeds the server through GalleryActivityTest.start, logs in as admin and opens the first
     * achievement.
     */
    private AchievmentNextScreenActivity openFromGallery(String data) throws Exception {
        GalleryActivityTest.start(data);
        loginAs("sksa_admin");
        return open(0);
    }

    /** The achievement at position of the gallery's Achievements list, opened. */
    private static AchievmentNextScreenActivity open(int position) throws Exception {
        GalleryActivity g = Robolectric.buildActivity(GalleryActivity.class, new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class)
                .putExtra("extra_activity_from", "Achievements")).setup().get();
        RecyclerView list = g.findViewById(R.id.downloads_recycler);
        // Waits for exactly position + 1 rows, so it assumes position is the list's last row once
        // the data has loaded.
        idleUntil(() -> list.getAdapter().getItemCount() == position + 1, 5000);
        // RecyclerView creates view holders only during layout, so measuring and laying out at
        // 1000 by 2000 gives findViewHolderForAdapterPosition a holder to return instead of null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent next = shadowOf(g).getNextStartedActivity();
        return Robolectric.buildActivity(AchievmentNextScreenActivity.class, next).setup().get();
    }

    @Test
    public void viewsAchievementAndDeletesOneImage() throws Exception {
        AchievmentNextScreenActivity a = openFromGallery();
        assertEquals("State champion", ((TextView) a.findViewById(R.id.txtDescription)).getText().toString());
        ViewGroup images = a.findViewById(R.id.llImage);
        // The two images in DATA give two children in llImage.
        assertEquals(2, images.getChildCount());
        images.getChildAt(1).findViewById(R.id.imageviewMain).performClick();
        Intent slide = shadowOf(a).getNextStartedActivity();
        assertEquals(ImageSlideActivtiy.class.getName(), slide.getComponent().getClassName());
        // The slide screen opens at the tapped image's index, 1 for the second.
        assertEquals(1, slide.getIntExtra("sampleschool.intent.extra.position", -1));
        // The cross asks for confirmation in a framework AlertDialog; its positive button sends
        // the delete and closes the screen.
        images.getChildAt(1).findViewById(R.id.btnCross).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(a::isFinishing, 5000);
        // Deleting the second child sends its AchievementImageId, 2, and the server keeps only
        // image 1 on achievement 7.
        assertEquals("2", server().lastRequest("DeleteAchievementImage").text("Id"));
        assertEquals(1, server().find("Achievements", "AchievementId", "7").getAsJsonArray("AchievementImages").size());
    }

    @Test
    public void adminDeletesAchievement() throws Exception {
        AchievmentNextScreenActivity a = openFromGallery();
        // The whole-achievement delete confirms in an androidx AlertDialog, not the framework one
        // used for images, so it is fetched through ShadowDialog; the screen then finishes with
        // RESULT_OK.
        shadowOf(a).clickMenuItem(R.id.action_delete);
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(a::isFinishing, 5000);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(0, server().table("Achievements").size());
    }

    @Test
    public void addsAchievementWithPickedImage() throws Exception {
        // Chess keeps its second picture (102), its first deleted
        GalleryActivityTest.start(DATA.replace("{AchievementImageId:1,FilePath:'a.jpg',TypeOfFile:'image'},", "").replace(":2,", ":102,"));
        loginAs("sksa_admin");
        // READ_MEDIA_IMAGES is granted first, as the test expects the camera tap to start the
        // picker intent straight away.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        AddAchievementActivity a = Robolectric.buildActivity(AddAchievementActivity.class).setup().get();
        a.findViewById(R.id.btnSave).performClick();
        // Save checks the name before the image: the first toast asks for a name, and only once
        // text is entered does it ask for an image.
        assertEquals("Please enter student name.", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.edtStudentname)).setText("Quiz");
        ((EditText) a.findViewById(R.id.edtAchievmentDetail)).setText("First prize");
        a.findViewById(R.id.btnSave).performClick();
        assertEquals("Please choose achievement image.", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.imgCamera).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent picker = shadowOf(a).getNextStartedActivity();
        // Writes a real 4 by 4 PNG to the cache so the URI from PickedFiles.uriFor points at
        // decodable image bytes.
        File png = new File(a.getCacheDir(), "prize.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(PickedFiles.uriFor(png)));
        a.findViewById(R.id.btnSave).performClick();
        idleUntil(a::isFinishing, 5000);
        // The new achievement is the table's second row, index 1, with the one picked image;
        // open(1) below relies on it being the last gallery row.
        assertEquals("Quiz", server().lastRequest("AddEditAchievements2").text("Title"));
        assertEquals(1, server().table("Achievements").get(1).getAsJsonObject().getAsJsonArray("AchievementImages").size());
        // the picture deleted from the new achievement's screen is its own
        AchievmentNextScreenActivity quiz = open(1);
        ((ViewGroup) quiz.findViewById(R.id.llImage)).getChildAt(0).findViewById(R.id.btnCross).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(quiz::isFinishing, 5000);
        assertEquals(1, server().find("Achievements", "AchievementId", "7").getAsJsonArray("AchievementImages").size());
    }

    @Test
    public void savesAchievementImageToThePhonesPictures() throws Exception {
        GalleryActivityTest.start(DATA);
        // the school's stored picture, uploaded as the web portal would
        okhttp3.RequestBody form = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM).addFormDataPart("SchoolCode", "SKSA")
                .addFormDataPart("file", "chess.png", okhttp3.RequestBody.create(java.nio.file.Files.readAllBytes(ImageScreensTest.png("chess.png").toPath()),
                        okhttp3.MediaType.parse("image/png"))).build();
        String stored;
        try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(server().baseUrl() + "Upload.php").post(form).build()).execute()) {
            // The upload answers Success. followed by the stored file name; stripping that prefix
            // leaves the name that replaces a.jpg in the seeded data.
            stored = r.body().string().substring("Success.".length());
        }
        // Registers the provider class from ImageScreensTest under the media authority before the
        // screen opens, so the download has a provider to write to.
        Robolectric.setupContentProvider(ImageScreensTest.MediaStoreStandIn.class, "media");
        AchievmentNextScreenActivity a = openFromGallery(DATA.replace("a.jpg", stored));
        // Clicks Download again on each poll until the success toast shows, rather than clicking
        // once and waiting.
        idleUntil(() -> {
            shadowOf(a).clickMenuItem(R.id.action_download);
            return "Image saved to gallery successfully.".equals(ShadowToast.getTextOfLatestToast());
        }, 5000);
    }
}
