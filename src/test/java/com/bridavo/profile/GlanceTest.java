/*
 * Checks the at-a-glance dashboards for admin and parent against a server seeded with records
 * dated today and on an older date. The setup replaces the 'D' placeholder with today's yyyy-MM-dd
 * date and 'T' with today in the "MMM dd yyyy hh:mma" form, so each count can be traced to the
 * rows dated today. Some tests first create a notice, an event or a parent note through their own
 * forms. They then check that the admin or child dashboard counts it. The shown helper joins
 * several counter views into one string, so one assertion covers a group.
 */
package com.bridavo.profile;

import static com.bridavo.testing.AppTestHarness.idleUntil;
import static com.bridavo.testing.AppTestHarness.loginAs;
import static com.bridavo.testing.AppTestHarness.server;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bridavo.R;
import com.bridavo.notices.NoticeAttachmentsTest;
import com.bridavo.ui.AddEventActivity;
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
        // Today's date in ISO order. Later code takes substring(4), which is "-MM-dd", to build
        // birthdays that fall today.
        today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Calendar.getInstance().getTime());
        // Replacing the quoted placeholders 'D' and 'T', not bare letters, keeps other values such
        // as the card types 'A' and 'W' unchanged.
        Profiles.start(("{Attendance:[{StudentId:'1',Date:'D',IsAbsent:false},{StudentId:'3',Date:'D',IsAbsent:true},"
                + "{StudentId:'1',Date:'2020-01-02',IsAbsent:true,Remark:'1'}],"
                + "WCards:[{StudentId:'1',CardType:'A',Date:'D',ApprovalStatus:'1'},{StudentId:'3',CardType:'A',Date:'D',ApprovalStatus:'0'},"
                + "{StudentId:'1',CardType:'W',Date:'2020-01-02',ApprovalStatus:'1'}],"
                + "Works:[{WorkId:'1',ClassId:'1',TeacherClassId:'5',Date:'D'}],"
                + "TeacherClasses:[{TeacherClassId:'5',TeacherId:11,ClassId:1,SubjectId:3},{TeacherClassId:'6',TeacherId:11,ClassId:2,SubjectId:4}],"
                + "Events:[{EventId:'1',Date:'D',Participants:[{Entity:'Student',EntityId:'1'}]},{EventId:'2',Date:'2020-01-02',Participants:[{Entity:'Student',EntityId:'1'}]}],"
                + "FeeReceipts:[{FeeReceiptId:'10',StudentId:1,Amount:1000,DueDate:'D'},{FeeReceiptId:'11',StudentId:3,Amount:800,DueDate:'2999-01-01'}],"
                + "FeePayments:[{FeeReceiptPaymentId:1,FeeReceiptId:'10',PaymentAmount:300,PaymentDate:'D'},{FeeReceiptPaymentId:2,FeeReceiptId:'10',PaymentAmount:200,PaymentDate:'2020-01-02'}],"
                + "Syllabus:[{SyllabusId:'1',ClassId:1,SubjectId:3,IsCovered:true,CompletionDate:'T'},{SyllabusId:'2',ClassId:1,SubjectId:3,IsCovered:false,CompletionDate:''}],"
                + "ParentNotes:[{ParentNoteId:1,ParentId:3,StudentId:2,Title:'Bus',DateCreated:'T'},{ParentNoteId:2,ParentId:3,StudentId:3,Title:'Fee',DateCreated:'T'}],"
                + "NoteComments:[{ParentNoteCommentId:1,ParentId:3,StudentId:2,Comment:'Noted',CreatedByEntity:'Admin'}]}").replace("'D'", "'" + today + "'")
                .replace("'T'", "'" + new SimpleDateFormat("MMM dd yyyy hh:mma", Locale.ENGLISH).format(Calendar.getInstance().getTime()) + "'"));
    }

    @Test
    public void adminSeesTheDaysCountsAndOpensAttendanceOnThatDate() throws Exception {
        // Giving student 3 and the teacher user a DOB of 2016 plus today's month and day makes
        // each a birthday today, which gives the "1 1" birthday counts.
        server().find("Students", "StudentId", "3").addProperty("DOB", "2016" + today.substring(4));
        server().find("Users", "Username", "sksa_teacher").addProperty("DOB", "2016" + today.substring(4));
        loginAs("sksa_admin");
        AdminOnGlanceActivity activity = Robolectric.buildActivity(AdminOnGlanceActivity.class).setup().get();
        TextView strength = activity.findViewById(R.id.studentStrengthText);
        // A student strength of 3 marks the dashboard as loaded, so the later assertions read
        // values that are already filled in.
        idleUntil(() -> "3".equals(strength.getText().toString()), 5000);
        assertEquals(today, server().lastRequest("AdminGlance").text("EffectiveDate"));
        // Of today's attendance rows, student 1 is present and student 3 is absent, so the absent
        // count is 1. The 2020 absence has another date and is not counted.
        assertEquals("1", ((TextView) activity.findViewById(R.id.studentAbsentText)).getText().toString());
        assertEquals("1", ((TextView) activity.findViewById(R.id.appreciationPendingText)).getText().toString());
        assertEquals("2", ((TextView) activity.findViewById(R.id.appreciationTotalText)).getText().toString());
        // One work is dated today, for teacher class 5 and not for class 6. Of the two teacher
        // classes, 1 has homework sent and 1 does not, out of 2 lectures.
        assertEquals("1 1 2", shown(activity, R.id.hwSentText, R.id.hwNotSentText, R.id.totalLecturesText));
        assertEquals("2 1", shown(activity, R.id.eventsTotalText, R.id.eventsAddedTodayText));
        // Receipt 10 is due today for 1000. Payments of 300 and 200 leave 500 pending, while only
        // the 300 paid today counts as received. Receipt 11 is due in 2999 and adds nothing.
        assertEquals("500 300", shown(activity, R.id.feePendingText, R.id.feeReceivedText));
        assertEquals("1", shown(activity, R.id.syllabusDoneText));
        // Both parent notes are dated today, so 2 are received. Only student 2's note has a
        // comment, so 1 is not replied.
        assertEquals("2 1", shown(activity, R.id.messagesReceivedText, R.id.messagesNotRepliedText));
        assertEquals("1 1", shown(activity, R.id.staffBirthdaysText, R.id.studentBirthdaysText));

        activity.findViewById(R.id.attendanceLayout).performClick();
        Intent attendance = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdminAttendanceActivity.class.getName(), attendance.getComponent().getClassName());
        // The attendance screen is opened for the same date the dashboard requested as
        // EffectiveDate.
        assertEquals(today, attendance.getStringExtra("bridavo.intent.extra.DATE"));
    }

    /** The texts the views show, joined by a space. */
    private static String shown(Activity activity, int... ids) {
        StringBuilder texts = new StringBuilder();
        for (int id : ids) texts.append(texts.length() == 0 ? "" : " ").append(((TextView) activity.findViewById(id)).getText());
        return texts.toString();
    }

    @Test
    public void parentSeesTheChildsDayAndOpensItsAttendance() throws Exception {
        loginAs("sksa_parent");
        // The student id is stored as the string "1" in preferences, yet the attendance card
        // passes it on as the int extra checked below.
        AppPreferences.setStudentId(RuntimeEnvironment.getApplication(), "1");
        StudentOnGlanceActivity activity = Robolectric.buildActivity(StudentOnGlanceActivity.class).setup().get();
        TextView status = activity.findViewById(R.id.tvAttendanceStatus);
        idleUntil(() -> "Present".equals(status.getText().toString()), 5000);
        assertEquals("1", ((TextView) activity.findViewById(R.id.tvHWAssigned)).getText().toString());
        assertEquals("1", ((TextView) activity.findViewById(R.id.txtPresents)).getText().toString());
        assertEquals("1", ((TextView) activity.findViewById(R.id.txtTotalLeaves)).getText().toString());
        // Student 1 takes part in event 1, dated today, and event 2, dated 2020. That gives Today:
        // 1 and Total: 2, read from the two views.
        assertEquals("Today: 1 Total: 2", shown(activity, R.id.tvParticipatedToday, R.id.tvParticipatedTotal));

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
        // No student has id 404, so the only outcome is a toast, checked by polling for its text.
        idleUntil(() -> "Student not found".equals(ShadowToast.getTextOfLatestToast()), 5000);
    }

    @Test
    public void adminsNoticeOfTodayCountsOnTheGlance() throws Exception {
        NoticeTabActivity form = NoticeAttachmentsTest.open(false); // the admin's, from the dashboard
        ((EditText) form.findViewById(R.id.edtTitle)).setText("Sports day");
        ((RichEditor) form.findViewById(R.id.editor)).setHtml("On Friday");
        // Per the existing note, the date picked only sets when the notice is shown. The notice is
        // created today, so it still counts among today's notices.
        NoticeAttachmentsTest.pickDate(form, R.id.txtAssignmentFromDate); // shown from next year, sent today
        form.findViewById(R.id.btnSave).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(form::isFinishing, 5000);
        AdminOnGlanceActivity activity = Robolectric.buildActivity(AdminOnGlanceActivity.class).setup().get();
        TextView strength = activity.findViewById(R.id.studentStrengthText);
        idleUntil(() -> "3".equals(strength.getText().toString()), 5000);
        assertEquals("1", ((TextView) activity.findViewById(R.id.totalNoticeText)).getText().toString());
        assertEquals("1", ((TextView) activity.findViewById(R.id.adminNoticeText)).getText().toString());
        // The notice was created from the admin form, so the admin count is 1 and the teacher
        // count is 0.
        assertEquals("0", ((TextView) activity.findViewById(R.id.teacherNoticeText)).getText().toString());
    }

    @Test
    public void classTeachersEventOfTodayCountsOnTheGlance() throws Exception {
        loginAs("sksa_teacher");
        // as the coordinator's gallery (GalleryCordinator) opens the event form from its add item
        AddEventActivity form = Robolectric.buildActivity(AddEventActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.edtTitle)).setText("Science Fair");
        form.findViewById(R.id.btnSave).performClick();
        // A started activity shows that the save finished. Waiting for it keeps the new event from
        // being missed by the admin's dashboard.
        idleUntil(() -> shadowOf(form).peekNextStartedActivity() != null, 5000);
        loginAs("sksa_admin");
        AdminOnGlanceActivity activity = Robolectric.buildActivity(AdminOnGlanceActivity.class).setup().get();
        TextView strength = activity.findViewById(R.id.studentStrengthText);
        idleUntil(() -> "3".equals(strength.getText().toString()), 5000);
        // The seed already has event 1 dated today, and the teacher's new event makes 2. Only the
        // new one was created by a class teacher.
        assertEquals("2 1", shown(activity, R.id.eventsAddedTodayText, R.id.eventsByClassTeacherText));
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
        // The seeded notes are for students 2 and 3. The note saved here is the only one on
        // student 1's dashboard, so the message count is 1.
        assertEquals("1", ((TextView) activity.findViewById(R.id.tvMessages)).getText().toString());
    }
}
