package com.bridavo.notices;

import static com.bridavo.notices.Notes.laidOut;
import static com.bridavo.notices.Notes.row;
import static com.bridavo.testing.AppTestHarness.idleUntil;
import static com.bridavo.testing.AppTestHarness.loginAs;
import static com.bridavo.testing.AppTestHarness.server;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.R;
import com.bridavo.ui.FragmentHolderActivity;
import com.bridavo.ui.NoticeTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.util.SchoolAppHelper;

@RunWith(RobolectricTestRunner.class)
public class PreviousNoticeTest {

    private static String title(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.txt_titile)).getText().toString();
    }

    @Test
    public void adminListsTeachersNoticesAndAddsOne() throws Exception {
        Notes.start(NoticeDashboardTest.NOTICES.replace("]}", "," + NoticeDashboardTest.notice(5, "Test on Monday", "Class", "1")
                .replace("CreatedById:'1'", "CreatedById:'2',TeacherClassId:5") + "]}"));
        loginAs("sksa_admin");
        // as AllTeacherTimeTableFragment opens a teacher's notices
        Intent open = new Intent().setClassName("com.bridavo", NoticeTabActivity.class.getName())
                .putExtra("bridavo.intent.extra.TEACHER_CLASS_ID", 5).putExtra("bridavo.intent.extra.TEACHER_ID", "11")
                .putExtra("bridavo.intent.extra.USer_TEACHER_ID", "2").putExtra("bridavo.intent.extra.CLASS_ID", 1)
                .putExtra("bridavo.intent.extra.CLASS_NAME", "I-A").putExtra("extra_activity_from", "AdminTeacherNotice")
                .putExtra("bridavo.intent.extra.DATE", true);
        NoticeTabActivity tabs = Robolectric.buildActivity(NoticeTabActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = laidOut(tabs.findViewById(R.id.recyclerPreviousWork), 1);
        assertEquals("Announcements - I-A", tabs.getSupportActionBar().getTitle().toString());
        assertEquals("Test on Monday", title(list, 0));
        assertEquals("5", server().lastRequest("ShowMyCreatedNoticesForClass").text("TeacherClassId"));
        shadowOf(tabs).clickMenuItem(2);
        Intent add = shadowOf(tabs).getNextStartedActivity();
        assertEquals(FragmentHolderActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("11", add.getStringExtra("bridavo.intent.extra.TEACHER_ID"));
        assertEquals(1, add.getIntExtra("bridavo.intent.extra.CLASS_ID", 0));
        server().table("Notices").add(com.google.gson.JsonParser.parseString(NoticeDashboardTest.notice(6, "Test moved", "Class", "1")
                .replace("CreatedById:'1'", "CreatedById:'2',TeacherClassId:5")));
        shadowOf(tabs).receiveResult(add, 3, new Intent().putExtra(SchoolAppHelper.extraIsOk, true));
        idleUntil(() -> list.getAdapter().getItemCount() == 2, 5000);
        assertEquals("Test moved", title(list, 0));
    }

    @Test
    public void adminReadsNoticesOfStudentsParent() throws Exception {
        Notes.start(NoticeDashboardTest.NOTICES);
        loginAs("sksa_admin");
        // as SearchStudentActivity's notice button opens it
        Intent open = new Intent().setClassName("com.bridavo", FragmentHolderActivity.class.getName())
                .putExtra("bridavo.intent.extra.frag_tag", "PreviousNoticeFragment").putExtra("bridavo.intent.extra.PARENT_ID", "3")
                .putExtra("bridavo.intent.extra.name", "Kiran");
        FragmentHolderActivity holder = Robolectric.buildActivity(FragmentHolderActivity.class, open).setup().get();
        RecyclerView list = laidOut(holder.findViewById(R.id.recyclerPreviousWork), 3);
        assertEquals("Notice - Kiran", holder.getSupportActionBar().getTitle().toString());
        assertEquals("Bus route", title(list, 0));
        assertEquals("Class picnic", title(list, 2));
        assertEquals("2", server().lastRequest("GetRelevantNotices").text("UserTypeId"));
    }
}
