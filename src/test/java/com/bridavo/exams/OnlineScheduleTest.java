package com.bridavo.exams;

import static com.bridavo.exams.PerformanceTest.start;
import static com.bridavo.testing.AppTestHarness.idleUntil;
import static com.bridavo.testing.AppTestHarness.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.TextView;

import android.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.R;
import com.bridavo.ui.OnlineScheduleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.util.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class OnlineScheduleTest {
    private static String schedules() {
        String today = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH).format(new Date());
        return "{Schedules:[{ScheduleId:7,ClassId:1,SubjectId:5,SubjectName:'Maths',ClassName:'I',Title:'Fractions',ScheduleType:1,"
                + "ScheduleTypeDetail:'Class',Link:'https://meet.example.invalid/abc',DateFrom:'" + today + " 00:01:00',DateTill:'" + today
                + " 23:59:00',CreatedByUserId:2,Creator:'Tarun'},{ScheduleId:8,ClassId:2,Title:'Other class',ScheduleType:1,DateFrom:'" + today
                + " 00:01:00',DateTill:'" + today + " 23:59:00',CreatedByUserId:2}]}";
    }

    private static RecyclerView list(OnlineScheduleActivity screen) {
        return screen.findViewById(R.id.recyclerClasses);
    }

    @Test
    public void studentJoinsTodaysClassInTheBrowser() throws Exception {
        start(schedules(), "sksa_parent");
        AppPreferences.setStudentId(RuntimeEnvironment.getApplication(), "1");
        ComponentName chrome = new ComponentName("com.android.chrome", "com.google.android.apps.chrome.Main");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(chrome);
        IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
        view.addCategory(Intent.CATEGORY_DEFAULT);
        view.addDataScheme("https");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(chrome, view);
        // the student dashboard's "Online Classes" tile starts it with no extras
        OnlineScheduleActivity screen = Robolectric.buildActivity(OnlineScheduleActivity.class).setup().get();
        idleUntil(() -> list(screen).getAdapter().getItemCount() == 1, 5000);
        assertEquals("1", server().lastRequest("ListStudentSchedule").text("StudentId"));
        list(screen).measure(0, 0);
        list(screen).layout(0, 0, 1000, 2000);
        assertEquals("Fractions", ((TextView) list(screen).getChildAt(0).findViewById(R.id.txt_title)).getText().toString());
        list(screen).getChildAt(0).findViewById(R.id.btnStartJoin).performClick();
        idleUntil(() -> server().lastRequest("MarkScheduleAttend") != null, 5000);
        assertEquals("7", server().lastRequest("MarkScheduleAttend").text("ScheduleId"));
        idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null, 5000);
        Intent join = shadowOf(screen).getNextStartedActivity();
        assertEquals("https://meet.example.invalid/abc", join.getDataString());
        assertEquals("com.android.chrome", join.getPackage());
    }

    @Test
    public void teacherDeletesAScheduleAndAdminFiltersNone() throws Exception {
        start(schedules(), "sksa_teacher");
        OnlineScheduleActivity screen = Robolectric.buildActivity(OnlineScheduleActivity.class).setup().get();
        idleUntil(() -> list(screen).getAdapter().getItemCount() == 2, 5000);
        assertEquals("2", server().lastRequest("ListTeacherScheduleV2").text("UserId"));
        list(screen).measure(0, 0);
        list(screen).layout(0, 0, 1000, 2000);
        list(screen).getChildAt(0).findViewById(R.id.imgDelete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> server().lastRequest("DeleteSchedule") != null, 5000);
        assertEquals("7", server().lastRequest("DeleteSchedule").text("Id"));
        assertTrue(server().find("Schedules", "ScheduleId", "7").get("IsDeleted").getAsBoolean());
    }
}
