package com.bridavo.notices;

import static com.bridavo.notices.Notes.click;
import static com.bridavo.testing.AppTestHarness.idleUntil;
import static com.bridavo.testing.AppTestHarness.loginAs;
import static com.bridavo.testing.AppTestHarness.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.bridavo.R;
import com.bridavo.ui.NoticeTabActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CoordinatorNoticeTest {

    @Test
    public void coordinatorSendsNoticeToClass() throws Exception {
        Notes.start("{Notices:[]}");
        loginAs("sksa_teacher");
        Intent open = NoticeTabTest.fromDashboard().putExtra("bridavo.intent.extra.CLASS_ID", 1).putExtra("bridavo.intent.extra.TEACHER_CLASS_ID", 5);
        NoticeTabActivity tabs = Robolectric.buildActivity(NoticeTabActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        click(tabs.findViewById(R.id.btnSave));
        assertEquals("Please enter the title.", ShadowToast.getTextOfLatestToast());
        ((EditText) tabs.findViewById(R.id.edtTitle)).setText("Parents meeting");
        click(tabs.findViewById(R.id.btnSave));
        assertEquals("Please enter the description.", ShadowToast.getTextOfLatestToast());
        ((EditText) tabs.findViewById(R.id.edtContent1)).setText("Saturday at 10");
        click(tabs.findViewById(R.id.btnSave));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(tabs::isFinishing, 5000);
        assertEquals(Activity.RESULT_OK, shadowOf(tabs).getResultCode());
        JsonObject notice = server().find("Notices", "Title", "Parents meeting");
        assertEquals("Saturday at 10", notice.get("Description").getAsString());
        assertEquals("Class", notice.get("ForEntity").getAsString());
        assertEquals("1", notice.get("ForEntityIds").getAsString());
        assertEquals("2", notice.get("CreatedById").getAsString());
    }

    @Test
    public void blankTitleSendsNothing() throws Exception {
        Notes.start("{Notices:[]}");
        loginAs("sksa_teacher");
        Intent open = NoticeTabTest.fromDashboard().putExtra("bridavo.intent.extra.CLASS_ID", 1);
        NoticeTabActivity tabs = Robolectric.buildActivity(NoticeTabActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) tabs.findViewById(R.id.edtTitle)).setText(" ");
        ((EditText) tabs.findViewById(R.id.edtContent1)).setText("Saturday at 10");
        click(tabs.findViewById(R.id.btnSave));
        assertEquals("Please enter the title.", ShadowToast.getTextOfLatestToast());
        assertNull(server().lastRequest("CreateNoticeV2"));
    }
}
