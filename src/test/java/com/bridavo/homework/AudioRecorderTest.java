/*
 * Drives the homework voice-note flow with Robolectric. A parent's submit screen opens the
 * recorder, and the recorder starts the recording service. The file that LocalStorage names is
 * filled with bytes, then the recording is stopped and confirmed, and the result is handed back to
 * the submit screen. That screen then uploads the note to the test server. A second test checks
 * that backing out while recording finishes the screen and stops the service once the activity is
 * destroyed. The main looper is idled between steps so that posted UI work runs before the next
 * check.
 */
package com.bridavo.homework;

import static com.bridavo.testing.AppTestHarness.idleUntil;
import static com.bridavo.testing.AppTestHarness.loginAs;
import static com.bridavo.testing.AppTestHarness.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.bridavo.R;
import com.bridavo.service.RecordingService;
import com.bridavo.ui.AudioRecorderActivity;
import com.bridavo.ui.SubmitHomeworkActivity;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import app.school.model.LocalStorage;
import app.util.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class AudioRecorderTest {

    @Test
    public void studentRecordsVoiceNoteAndSubmitsIt() throws Exception {
        Works.start("{Works:[{WorkId:7,ClassId:1,WorkType:'Homework',Desc:'Read aloud'}]}");
        loginAs("sksa_parent");
        AppPreferences.setStudentId(RuntimeEnvironment.getApplication(), "1");
        SubmitHomeworkActivity s = Robolectric.buildActivity(SubmitHomeworkActivity.class, new Intent(RuntimeEnvironment.getApplication(), SubmitHomeworkActivity.class)
                .putExtra("bridavo.intent.extra.WORK_ID", 7).putExtra("bridavo.intent.extra.is_work_submitted", false)).setup().get();
        s.findViewById(R.id.imgRecordVoice).performClick();
        Intent record = shadowOf(s).getNextStartedActivity();
        // The permission is granted before the recorder activity is created, so the record click
        // below runs with the permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AudioRecorderActivity recorder = Robolectric.buildActivity(AudioRecorderActivity.class, record).setup().get();
        recorder.findViewById(R.id.btnRecord).performClick();
        Intent start = shadowOf(recorder).getNextStartedService();
        // The caller travels as CALL_FROM, and the file name checked below begins with the same
        // word.
        assertEquals("Homework", start.getStringExtra("bridavo.intent.extra.CALL_FROM"));
        // Robolectric does not run started services by itself, so the service is built from the
        // captured intent and taken through create and one start command with flags 0 and start id
        // 1.
        ServiceController<RecordingService> service = Robolectric.buildService(RecordingService.class, start).create().startCommand(0, 1);
        File note = LocalStorage.getInstance().getFile();
        assertTrue(note.getName().startsWith("Homework_") && note.getName().endsWith(".m4a"));
        Files.write(note.toPath(), new byte[]{0, 0, 0, 24}); // what the microphone gave
        shadowOf(Looper.getMainLooper()).idle();
        // A second click on the same button stops the recording. Destroying the controller then
        // tears the service down before the confirmation dialog's positive button accepts the
        // note.
        recorder.findViewById(R.id.btnRecord).performClick();
        service.destroy();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(recorder.isFinishing());
        // Robolectric does not pass results between activities, so the recorder's result code and
        // intent are fed back to the submit screen against the intent that started the recorder.
        shadowOf(s).receiveResult(record, shadowOf(recorder).getResultCode(), shadowOf(recorder).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        s.findViewById(R.id.btnSubmitHomework).performClick();
        idleUntil(s::isFinishing, 5000);
        // The multipart files[] field must end with the recorded file's name, and the stored
        // submission's first file must be typed m4a.
        assertTrue(server().lastRequest("UploadWorkSubmit.php").text("files[]").endsWith(note.getName()));
        JsonObject file = server().table("WorkSubmits").get(0).getAsJsonObject().getAsJsonArray("Files").get(0).getAsJsonObject();
        assertEquals("m4a", file.get("TypeOfFile").getAsString());
    }

    @Test
    public void leavingWhileRecordingStopsTheRecording() throws Exception {
        Works.start("{}");
        loginAs("sksa_parent");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The controller is kept so that the lifecycle can be driven down to destroy after the
        // back press.
        org.robolectric.android.controller.ActivityController<AudioRecorderActivity> screen = Robolectric.buildActivity(AudioRecorderActivity.class).setup();
        screen.get().findViewById(R.id.btnRecord).performClick();
        assertEquals(RecordingService.class.getName(), shadowOf(screen.get()).getNextStartedService().getComponent().getClassName());
        screen.get().getOnBackPressedDispatcher().onBackPressed();
        assertTrue(screen.get().isFinishing());
        // The stop is checked only after pause, stop and destroy, so the recorder may issue it in
        // any of those callbacks.
        screen.pause().stop().destroy();
        assertEquals(RecordingService.class.getName(), shadowOf(screen.get()).getNextStoppedService().getComponent().getClassName());
    }
}
