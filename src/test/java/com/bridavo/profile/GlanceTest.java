package com.bridavo.profile;

import static com.bridavo.testing.AppTestHarness.idleUntil;
import static com.bridavo.testing.AppTestHarness.loginAs;
import static com.bridavo.testing.AppTestHarness.server;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bridavo.R;
import com.bridavo.notices.NoticeAttachmentsTest;
import com.bridavo.ui.AdminAttendanceActivity;
import com.bridavo.ui.AdminOnGlanceActivity;
import com.bridavo.ui.FragmentHolderActivity;
import com.bridavo.ui.NoticeTabActivity;
import com.bridavo.ui.StudentOnGlanceActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import app.util.AppPreferences;

import jp.wasabeef.richeditor.RichEditor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GlanceTest {
    private String today;

    @Before
    public void setUp() throws Exception {
        today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Calendar.getInstance().getTime());
        Profiles.start(("{Attendance:[{StudentId:'1',Date:'D',IsAbsent:false},{StudentId:'3',Date:'D',IsAbsent:true},"
                + "{StudentId:'1',Date:'2020-01-02',IsAbsent:true,Remark:'1'}],"
                + "WCards:[{StudentId:'1',CardType:'A',Date:'D',ApprovalStatus:'1'},{StudentId:'3',CardType:'A',Date:'D',ApprovalStatus:'0'},"
                + "{StudentId:'1',CardType:'W',Date:'2020-01-02',ApprovalStatus:'1'}],"
                + "Works:[{WorkId:'1',ClassId:'1',Date:'D'}]}").replace("'D'", "'" + today + "'"));
    }

    @Test
    public void adminSeesTheDaysCountsAndOpensAttendanceOnThatDate() throws Exception {
        loginAs("sksa_admin");
        AdminOnGlanceActivity activity = Robolectric.buildActivity(AdminOnGlanceActivity.class).setup().get();
        TextView strength = activity.findViewById(R.id.studentStrengthText);
        idleUntil(() -> "3".equals(strength.getText().toString()), 5000);
        assertEquals(today, server().lastRequest("AdminGlance").text("EffectiveDate"));
        assertEquals("1", ((TextView) activity.findViewById(R.id.studentAbsentText)).getText().toString());
        assertEquals("1", ((TextView) activity.findViewById(R.id.appreciationPendingText)).getText().toString());
        assertEquals("2", ((TextView) activity.findViewById(R.id.appreciationTotalText)).getText().toString());

        activity.findViewById(R.id.attendanceLayout).performClick();
        Intent attendance = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdminAttendanceActivity.class.getName(), attendance.getComponent().getClassName());
        assertEquals(today, attendance.getStringExtra("bridavo.intent.extra.DATE"));
    }

    @Test
    public void parentSeesTheChildsDayAndOpensItsAttendance() throws Exception {
        loginAs("sksa_parent");
        AppPreferences.setStudentId(RuntimeEnvironment.getApplication(), "1");
        StudentOnGlanceActivity activity = Robolectric.buildActivity(StudentOnGlanceActivity.class).setup().get();
        TextView status = activity.findViewById(R.id.tvAttendanceStatus);
        idleUntil(() -> "Present".equals(status.getText().toString()), 5000);
        assertEquals("1", ((TextView) activity.findViewById(R.id.tvHWAssigned)).getText().toString());
        assertEquals("1", ((TextView) activity.findViewById(R.id.txtPresents)).getText().toString());
        assertEquals("1", ((TextView) activity.findViewById(R.id.txtTotalLeaves)).getText().toString());

        activity.findViewById(R.id.cardAttendanceStatus).performClick();
        Intent calendar = shadowOf(activity).getNextStartedActivity();
        assertEquals(FragmentHolderActivity.class.getName(), calendar.getComponent().getClassName());
        assertEquals(1, calendar.getIntExtra("bridavo.intent.extra.STUDENT_ID", 0));
    }

    @Test
    public void anUnknownStudentIsToasted() throws Exception {
        loginAs("sksa_parent");
        AppPreferences.setStudentId(RuntimeEnvironment.getApplication(), "404");
        Robolectric.buildActivity(StudentOnGlanceActivity.class).setup();
        idleUntil(() -> "Student not found".equals(ShadowToast.getTextOfLatestToast()), 5000);
    }

    @Test
    public void adminsNoticeOfTodayCountsOnTheGlance() throws Exception {
        NoticeTabActivity form = NoticeAttachmentsTest.open(false); // the admin's, from the dashboard
        ((EditText) form.findViewById(R.id.edtTitle)).setText("Sports day");
        ((RichEditor) form.findViewById(R.id.editor)).setHtml("On Friday");
        NoticeAttachmentsTest.pickDate(form, R.id.txtAssignmentFromDate); // shown from next year, sent today
        form.findViewById(R.id.btnSave).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(form::isFinishing, 5000);
        AdminOnGlanceActivity activity = Robolectric.buildActivity(AdminOnGlanceActivity.class).setup().get();
        TextView strength = activity.findViewById(R.id.studentStrengthText);
        idleUntil(() -> "3".equals(strength.getText().toString()), 5000);
        assertEquals("1", ((TextView) activity.findViewById(R.id.totalNoticeText)).getText().toString());
        assertEquals("1", ((TextView) activity.findViewById(R.id.adminNoticeText)).getText().toString());
        assertEquals("0", ((TextView) activity.findViewById(R.id.teacherNoticeText)).getText().toString());
    }

    @Test
    public void parentsNoteOfTodayCountsOnTheChildsGlance() throws Exception {
        loginAs("sksa_parent");
        AppPreferences.setStudentId(RuntimeEnvironment.getApplication(), "1");
        // as the Messages screen's add button opens the note form
        FragmentHolderActivity form = Robolectric.buildActivity(FragmentHolderActivity.class, new Intent(RuntimeEnvironment.getApplication(), FragmentHolderActivity.class)
                .putExtra("bridavo.intent.extra.frag_tag", "AdminNoteFragment")).setup().get();
        ((EditText) form.findViewById(R.id.edtTitle)).setText("Lunch box");
        ((EditText) form.findViewById(R.id.edtContent1)).setText("Kiran left his lunch box");
        form.findViewById(R.id.btnSave).performClick();
        idleUntil(form::isFinishing, 5000);
        StudentOnGlanceActivity activity = Robolectric.buildActivity(StudentOnGlanceActivity.class).setup().get();
        TextView status = activity.findViewById(R.id.tvAttendanceStatus);
        idleUntil(() -> "Present".equals(status.getText().toString()), 5000);
        assertEquals("1", ((TextView) activity.findViewById(R.id.tvMessages)).getText().toString());
    }
}
