/*
 * Checks a teacher's timetable screen against rows seeded into the test server's TimeTable table.
 * The screen is opened the way the teacher list opens it, with a teacher id and a name. The test
 * checks that the screen requests the timetable for that teacher and shows one Maths row. It
 * checks the row's menu and attendance button, which start homework and attendance screens with
 * the row's ids. It then empties the teacher's rows on the server, picks another day and expects
 * the empty view.
 */
package com.bridavo.people;

import static com.bridavo.testing.AppTestHarness.idleUntil;
import static com.bridavo.testing.AppTestHarness.loginAs;
import static com.bridavo.testing.AppTestHarness.server;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.R;
import com.bridavo.testing.AppTestHarness;
import com.bridavo.ui.AttendanceActivity;
import com.bridavo.ui.HomeworkTabActivity;
import com.bridavo.ui.TimeTableActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimeTableTest {
    private static final String[] DAYS = {"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"};

    @Test
    public void teacherTimetableOfADayAndPeriodOptions() throws Exception {
        StringBuilder rows = new StringBuilder();
        for (String day : DAYS) {
            // Builds seven comma-joined Maths rows for teacher 11, one per entry in DAYS, all
            // period 1. The comma goes only before entries after the first, because the builder is
            // still empty on the first pass.
            rows.append(rows.length() == 0 ? "" : ",").append("{TeacherId:11,ClassId:2,SubjectId:5,SubjectName:'Maths',TeacherClassId:7,Period:'1',Timings:'9:00',DayOfWeek:'").append(day).append("'}");
        }
        // The extra Art row belongs to teacher 12 and has no period or timing, so it must never
        // appear on teacher 11's screen.
        People.start("{TimeTable:[" + rows + ",{TeacherId:12,ClassId:1,SubjectId:6,SubjectName:'Art',TeacherClassId:8,DayOfWeek:'Monday'}]}");
        loginAs("sksa_admin");
        // as the teacher list's timetable icon starts it
        TimeTableActivity activity = Robolectric.buildActivity(TimeTableActivity.class, new Intent()
                .putExtra("bridavo.intent.extra.TEACHER_ID", 11).putExtra("bridavo.intent.extra.name", "Tarun Teacher")).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerClasses);
        // Polls until the adapter holds exactly one row, with a limit of 5000, because the load
        // finishes after setup returns.
        idleUntil(() -> list.getAdapter().getItemCount() == 1, 5000);
        assertEquals("11", server().lastRequest("GetTeacherTimeTable").text("TeacherId"));
        assertEquals("Subject: Maths", AppTestHarness.text(list, 0, R.id.txt_subject));
        // The class label comes from the row's ClassId 2 and the class data the server holds, not
        // from anything in the seeded timetable row.
        assertEquals("Class: II - A(CL. Incharge)", AppTestHarness.text(list, 0, R.id.txt_class_name));

        AppTestHarness.row(list, 0).findViewById(R.id.img_menu).performClick();
        // Drains the main looper so the dialog fragment shown by the menu click is committed
        // before the fragment manager is searched.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("");
        dialog.getDialog().findViewById(R.id.txt_homework).performClick();
        Intent homework = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeworkTabActivity.class.getName(), homework.getComponent().getClassName());
        // TeacherClassId 7 and ClassId 2 are the values of the tapped row. The default 0 makes a
        // missing extra fail the assertion.
        assertEquals(7, homework.getIntExtra("bridavo.intent.extra.TEACHER_CLASS_ID", 0));
        assertEquals(2, homework.getIntExtra("bridavo.intent.extra.CLASS_ID", 0));

        AppTestHarness.row(list, 0).findViewById(R.id.btn_attendance).performClick();
        assertEquals(AttendanceActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        server().table("TimeTable").remove(0);
        while (server().table("TimeTable").size() > 1) server().table("TimeTable").remove(0);
        RecyclerView days = activity.findViewById(R.id.recyclerTime);
        // Clicking the fourth day in the day strip makes the screen fetch again. With teacher 11's
        // rows gone, it shows the empty view and clears the list.
        AppTestHarness.row(days, 3).performClick();
        idleUntil(() -> activity.findViewById(android.R.id.empty).getVisibility() == View.VISIBLE, 5000);
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
