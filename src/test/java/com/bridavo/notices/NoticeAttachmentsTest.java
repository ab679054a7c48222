/*
 * Sends notices from NewNoticeFragment inside NoticeTabActivity as the admin, then reads back what
 * the harness server received and stored. open seeds a school with an empty Notices table and a
 * session covering this year and the next five, with SMS and rich text both following one flag.
 * picked writes a file to the cache and returns the result a content picker would give, and
 * pickDate drives the date and time pickers. send confirms and waits for the screen to finish, and
 * openSent reopens the screen on its Sent tab so the listed notice can be checked. One test
 * attaches a pdf and an audio file and plays the audio back from the sent notice; the other walks
 * the SMS and due-date checks and what they store.
 */
package com.bridavo.notices;

import static com.bridavo.notices.Notes.click;
import static com.bridavo.testing.AppTestHarness.idleUntil;
import static com.bridavo.testing.AppTestHarness.laidOut;
import static com.bridavo.testing.AppTestHarness.loginAs;
import static com.bridavo.testing.AppTestHarness.row;
import static com.bridavo.testing.AppTestHarness.server;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.bridavo.Fragment.NewNoticeFragment;
import com.bridavo.R;
import com.bridavo.dialog.AudioTypeDialog;
import com.bridavo.gallery.PickedFiles;
import com.bridavo.testing.AppTestHarness;
import com.bridavo.ui.AudioRecorderActivity;
import com.bridavo.ui.NoticeTabActivity;
import com.bridavo.ui.ViewDetailsActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;

import jp.wasabeef.richeditor.RichEditor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** NewNoticeFragment's pdf and audio attachments, SMS and due date, as the admin sends a notice from the dashboard. */
@RunWith(RobolectricTestRunner.class)
public class NoticeAttachmentsTest {

    /**
     * Read from the clock when the class loads. Every date the tests pick or expect is built from
     * it, so the assertions hold in any year.
     */
    private static final int YEAR = Calendar.getInstance().get(Calendar.YEAR);

    /**
     * The school's session runs from this year to five years on, so that the due-date picker offers next year;
     * an SMS school has SMS and rich text on (without rich text an untouched editor's null text fails to parse).
     */
    public static NoticeTabActivity open(boolean smsSchool) throws Exception {
        JsonObject data = AppTestHarness.exampleDataWith("{Notices:[]}");
        JsonObject school = data.getAsJsonArray("Schools").get(0).getAsJsonObject();
        // The bounds are day/month/year, from 01/01 of YEAR to 31/12 of YEAR + 5.
        school.addProperty("CurrentSession", "01/01/" + YEAR + "-31/12/" + (YEAR + 5));
        school.addProperty("IsSMS", smsSchool);
        school.addProperty("IsRichTextFeature", smsSchool);
        AppTestHarness.startServer(data.toString());
        loginAs("sksa_admin");
        // NoticeTabTest.fromDashboard supplies the intent the dashboard uses, so the screen opens
        // as it does there.
        NoticeTabActivity tabs = Robolectric.buildActivity(NoticeTabActivity.class, NoticeTabTest.fromDashboard()).setup().get();
        // Running the main looper's queued work lets the screen finish starting before a test
        // touches it.
        shadowOf(Looper.getMainLooper()).idle();
        return tabs;
    }

    /** The picker app hands back the file as content://com.example.picker/<path>. */
    private static Intent picked(String name, byte[] content) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), content);
        // Registers PickedFiles under the authority the Uri names, so the app can resolve the
        // content Uri the test hands back.
        Robolectric.setupContentProvider(PickedFiles.class, "com.example.picker");
        // The absolute path starts with a slash, so appending it to the authority yields a content
        // Uri whose path is the cache file's path.
        return new Intent().setData(Uri.parse("content://com.example.picker" + file.getAbsolutePath()));
    }

    /** The date the label's pickers give: Jan 15 next year, 10:30. */
    public static void pickDate(NoticeTabActivity tabs, int label) {
        click(tabs.findViewById(label));
        NewNoticeFragment form = null;
        // The last NewNoticeFragment found wins. If none is attached, form stays null and the next
        // call throws.
        for (Fragment f : tabs.getSupportFragmentManager().getFragments()) if (f instanceof NewNoticeFragment) form = (NewNoticeFragment) f;
        // Calls the date callback directly with null as the picker. Month 0 is January, so the due
        // day becomes Jan 15 of YEAR + 1.
        form.onDateSet(null, YEAR + 1, 0, 15);
        // Idling lets the form show its time picker, which is then looked up under the empty tag.
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog time = (TimePickerDialog) tabs.getSupportFragmentManager().findFragmentByTag("");
        // Hour 10, minute 30 and second 0 give 10:30AM.
        time.getOnTimeSetListener().onTimeSet(time, 10, 30, 0);
        // The picker was answered through its listener rather than its buttons, so it is dismissed
        // by hand.
        time.dismiss();
    }

    /** The notices screen as the dashboard opens it again, on its Sent tab. */
    private static NoticeTabActivity openSent() {
        // Tab 1 is the Sent tab, and idling lets it load before any rows are read.
        NoticeTabActivity sent = Robolectric.buildActivity(NoticeTabActivity.class, NoticeTabTest.fromDashboard()).setup().get();
        ((TabLayout) sent.findViewById(R.id.tab_layout)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        return sent;
    }

    private static void send(NoticeTabActivity tabs) throws Exception {
        // Save asks for confirmation, and the dialog's positive button sends.
        click(tabs.findViewById(R.id.btnSave));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Sending ends with the screen finishing, and the wait has a 5000 limit.
        idleUntil(tabs::isFinishing, 5000);
    }

    private static AudioTypeDialog audioDialog(NoticeTabActivity tabs) {
        // Each call taps imgAttachment again and returns the AudioTypeDialog found among the
        // fragments. If there is none, it raises AssertionError.
        click(tabs.findViewById(R.id.imgAttachment));
        for (Fragment f : tabs.getSupportFragmentManager().getFragments()) if (f instanceof AudioTypeDialog) return (AudioTypeDialog) f;
        throw new AssertionError("no audio dialog");
    }

    @Test
    public void adminSendsPdfAndAudioWithNotice() throws Exception {
        // Opens a school without SMS or rich text.
        NoticeTabActivity tabs = open(false);
        click(tabs.findViewById(R.id.imgAttach));
        Intent pdfPicker = shadowOf(tabs).getNextStartedActivity();
        // The pdf button opens the document picker restricted to pdf.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pdfPicker.getAction());
        assertEquals("application/pdf", pdfPicker.getType());
        // The picked file begins with a pdf header.
        shadowOf(tabs).receiveResult(pdfPicker, Activity.RESULT_OK, picked("timetable.pdf", "%PDF-1.4".getBytes()));

        // Choosing to record starts AudioRecorderActivity, and the test delivers no result for it.
        audioDialog(tabs).getView().findViewById(R.id.txtRecordAudio).performClick();
        assertEquals(AudioRecorderActivity.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is opened again, this time to choose an audio file.
        audioDialog(tabs).getView().findViewById(R.id.txtChooseFile).performClick();
        Intent audioPicker = shadowOf(tabs).getNextStartedActivity();
        assertEquals("audio/*", audioPicker.getType());
        // These four bytes are checked again at the end, when the sent notice's audio is played.
        shadowOf(tabs).receiveResult(audioPicker, Activity.RESULT_OK, picked("welcome.m4a", new byte[]{0, 0, 0, 24}));
        shadowOf(Looper.getMainLooper()).idle();
        // With a pdf attached, a second tap on the pdf button gives this toast.
        click(tabs.findViewById(R.id.imgAttach));
        assertEquals("At a time you can only select photos or pdf. Please remove photos to select pdf. ", ShadowToast.getTextOfLatestToast());

        ((EditText) tabs.findViewById(R.id.edtTitle)).setText("Timetable");
        ((RichEditor) tabs.findViewById(R.id.editor)).setHtml("New timetable and a message");
        send(tabs);
        // The pdf goes up in the NoticeUploadMultiple.php request as the single files[] part,
        // named after the picked file.
        JsonArray pdfParts = server().lastRequest("NoticeUploadMultiple.php").body.getAsJsonArray("files[]");
        assertEquals(1, pdfParts.size());
        assertTrue(pdfParts.get(0).getAsString().endsWith("timetable.pdf"));
        // The audio takes its own route: an upload URL is requested by file name, then AudioUpload
        // sends the file.
        assertEquals("welcome.m4a", server().lastRequest("GetUploadUrl").text("FileName"));
        assertEquals("welcome.m4a", server().lastRequest("AudioUpload").text("file"));
        // The stored notice lists the pdf first, with the uploaded path and type pdf, then the
        // audio with its name and type m4a.
        JsonArray files = server().find("Notices", "Title", "Timetable").getAsJsonArray("NoticeImages");
        assertEquals(pdfParts.get(0).getAsString(), files.get(0).getAsJsonObject().get("FilePath").getAsString());
        assertEquals("pdf", files.get(0).getAsJsonObject().get("TypeOfFile").getAsString());
        assertEquals("welcome.m4a", files.get(1).getAsJsonObject().get("FilePath").getAsString());
        assertEquals("m4a", files.get(1).getAsJsonObject().get("TypeOfFile").getAsString());

        // the sent notice's audio tile plays the file that was uploaded
        NoticeTabActivity sent = openSent();
        // The Sent list holds just this notice, and tapping it opens its details.
        row(laidOut(sent.findViewById(R.id.recyclerPreviousWork), 1), 0).performClick();
        ViewDetailsActivity details = Robolectric.buildActivity(ViewDetailsActivity.class, shadowOf(sent).getNextStartedActivity()).setup().get();
        ((ViewGroup) details.findViewById(R.id.llImage)).getChildAt(1).findViewById(1).performClick();
        // The tap above, on the view with id 1 inside child 1 of llImage, the second attachment
        // and so the audio tile, starts playback. peek leaves the intent queued for the get below.
        idleUntil(() -> shadowOf(details).peekNextStartedActivity() != null, 5000);
        // Opening the started intent's data as a URL must give back exactly the bytes that were
        // uploaded.
        try (java.io.InputStream played = new java.net.URL(shadowOf(details).getNextStartedActivity().getData().toString()).openStream()) {
            assertArrayEquals(new byte[]{0, 0, 0, 24}, played.readAllBytes());
        }
    }

    @Test
    public void adminSendsSmsNoticeWithDueDate() throws Exception {
        // Opens an SMS school, so the SMS box is offered.
        NoticeTabActivity tabs = open(true);
        ((EditText) tabs.findViewById(R.id.edtTitle)).setText("Fee reminder");
        // Ticking chkDate asks for a due date, and saving before one is picked is refused with the
        // toast below.
        click(tabs.findViewById(R.id.chkDate));
        click(tabs.findViewById(R.id.btnSave));
        assertEquals("Due date should be after from date", ShadowToast.getTextOfLatestToast());
        // The due date becomes Jan 15 of YEAR + 1, 10:30AM.
        pickDate(tabs, R.id.txtAssignmentDummyDueDate);

        View sms = tabs.findViewById(R.id.chkSms);
        assertEquals(View.VISIBLE, sms.getVisibility());
        sms.performClick();
        // Ticking the box shows the SMS text field.
        assertEquals(View.VISIBLE, tabs.findViewById(R.id.edtSms).getVisibility());
        click(tabs.findViewById(R.id.btnSave));
        assertEquals("Please enter the SMS text.", ShadowToast.getTextOfLatestToast());
        ((EditText) tabs.findViewById(R.id.edtSms)).setText(new String(new char[151]).replace('\0', 'a'));
        // The text set above is 151 NUL characters turned into 'a', one over the 150 limit.
        click(tabs.findViewById(R.id.btnSave));
        assertEquals("Kindly adhere to the character limit of 150 for SMS message.", ShadowToast.getTextOfLatestToast());
        // Neither refusal reached the server, since no CreateCombinedNoticeV3 request has been
        // made.
        assertNull(server().lastRequest("CreateCombinedNoticeV3"));
        ((EditText) tabs.findViewById(R.id.edtSms)).setText("Fees are due on Jan 15");
        send(tabs);
        // The stored notice has SMS on, and both SMSText and Description hold the SMS text, though
        // the editor was never filled.
        JsonObject notice = server().find("Notices", "Title", "Fee reminder");
        assertTrue(notice.get("IsSmS").getAsBoolean());
        assertEquals("Fees are due on Jan 15", notice.get("SMSText").getAsString());
        assertEquals("Fees are due on Jan 15", notice.get("Description").getAsString());
        // The picked date and time go out as Jan 15, YEAR + 1, 10:30AM.
        assertEquals("Jan 15 " + (YEAR + 1) + " 10:30AM", server().lastRequest("CreateCombinedNoticeV3").text("NoticeDateTime"));
        // FromDate was never picked, so only its form is checked: a three-letter month, a
        // two-digit day, a four-digit year, hh:mm and then AM or PM.
        assertTrue(notice.get("FromDate").getAsString().matches("[A-Z][a-z]{2} \\d{2} \\d{4} \\d{2}:\\d{2}[AP]M"));
        // the Sent list shows the due day
        View row = row(laidOut(openSent().findViewById(R.id.recyclerPreviousWork), 1), 0);
        // The Sent row shows the due day only, with a comma before YEAR + 1.
        assertEquals("Jan 15, " + (YEAR + 1), ((TextView) row.findViewById(R.id.txt_date)).getText().toString());
    }
}
