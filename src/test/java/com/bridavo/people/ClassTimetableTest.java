/*
 * Tests the class list, the class timetable with its periods and students tabs, and the screens
 * they open, against a fake server. setUp seeds one period of class 1 on every weekday and logs in
 * as the admin. The helpers then wait for the timetable's pager fragment and its RecyclerView
 * before any row is read. Most tests tap a row, a button or a dialog entry, then read the next
 * started intent's component and extras, or the last request sent for a named server call. Several
 * tests recreate an activity to check that a dialog restored after the rotation still acts on the
 * rebuilt screen, and others check that a day or class choice holds across a switch.
 */
package com.bridavo.people;

import static com.bridavo.testing.AppTestHarness.idleUntil;
import static com.bridavo.testing.AppTestHarness.loginAs;
import static com.bridavo.testing.AppTestHarness.server;
import static com.bridavo.testing.AppTestHarness.settle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.Fragment.AllTeacherTimeTableFragment;
import com.bridavo.Fragment.StudentListFragment;
import com.bridavo.R;
import com.bridavo.testing.AppTestHarness;
import com.bridavo.ui.AllTeacherTimeTableActivity;
import com.bridavo.ui.ClassListActivity;
import com.bridavo.ui.FragmentHolderActivity;
import com.bridavo.ui.StudentAcademicReportActivity;
import com.bridavo.ui.TeacherAcademicReportActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClassTimetableTest {
    /**
     * Full weekday names, matching the DayOfWeek values the server rows carry.
     */
    private static final String[] DAYS = {"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"};

    @Before
    public void setUp() throws Exception {
        // Building one row per weekday means the timetable shows exactly one period whatever day
        // the test runs on.
        StringBuilder rows = new StringBuilder();
        for (String day : DAYS) {
            // A comma goes before each entry except the first, giving
            // "[{..Monday..},{..Tuesday..},...]" once the loop is done.
            rows.append(rows.length() == 0 ? "" : ",").append("{TeacherId:11,ClassId:1,SubjectId:5,SubjectName:'Maths',TeacherClassId:7,Period:'1',Timings:'9:00',DayOfWeek:'").append(day).append("'}");
        }
        People.start("{TimeTable:[" + rows + "]}");
        // Student 3's gender is set in the server data before any screen loads it.
        server().find("Students", "StudentId", "3").addProperty("Gender", "Female");
        loginAs("sksa_admin");
    }

    /** What a class row of the class list hands the timetable: class 1, "I-A". */
    private static Intent classOne() {
        // Class 1 is the only class with timetable rows in setUp; class 2 starts empty.
        return new Intent().putExtra("bridavo.intent.extra.CLASS_ID", 1).putExtra("bridavo.intent.extra.CLASS_NAME", "I-A");
    }

    /**
     * Returns the RecyclerView inside the fragment now held in pagerNew. It waits until that
     * fragment is of the requested type and has a view, because a tab switch replaces the fragment
     * after the tap returns.
     */
    private static RecyclerView list(FragmentActivity activity, Class<? extends Fragment> type) throws Exception {
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.pagerNew) != null
                && type.isInstance(activity.getSupportFragmentManager().findFragmentById(R.id.pagerNew))
                && activity.getSupportFragmentManager().findFragmentById(R.id.pagerNew).getView() != null, 5000);
        // The same recreated pager fragment is looked up again, so the returned list belongs to
        // the fragment that passed the wait.
        return activity.getSupportFragmentManager().findFragmentById(R.id.pagerNew).getView().findViewById(R.id.recyclerPreviousWork);
    }

    /** The class timetable started with the intent, once its one period shows. */
    private static AllTeacherTimeTableActivity timetable(Intent open) throws Exception {
        AllTeacherTimeTableActivity activity = Robolectric.buildActivity(AllTeacherTimeTableActivity.class, open).setup().get();
        RecyclerView periods = list(activity, AllTeacherTimeTableFragment.class);
        // One period is expected because setUp seeds class 1 on every day, and the list shows the
        // selected day only.
        idleUntil(() -> periods.getAdapter().getItemCount() == 1, 5000);
        return activity;
    }

    @Test
    public void pickClassThenTimetableAndStudents() throws Exception {
        // the dashboard's "Timetable" tile
        ClassListActivity classes = Robolectric.buildActivity(ClassListActivity.class,
                new Intent().putExtra("extra_activity_from", "Classes")).setup().get();
        RecyclerView classList = classes.findViewById(R.id.recyclerPreviousWork);
        // The default data yields two classes; row 0 is I-A, class 1.
        idleUntil(() -> classList.getAdapter().getItemCount() == 2, 5000);
        AppTestHarness.row(classList, 0).performClick();
        Intent open = shadowOf(classes).getNextStartedActivity();
        assertEquals(AllTeacherTimeTableActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("I-A", open.getStringExtra("bridavo.intent.extra.CLASS_NAME"));

        AllTeacherTimeTableActivity activity = timetable(open);
        RecyclerView periods = list(activity, AllTeacherTimeTableFragment.class);
        assertEquals("1", server().lastRequest("GetAllTeacherTimeTableForClass").text("ClassId"));
        // The faculty line joins the teacher's name with an incharge marker; its exact text is
        // checked here.
        assertEquals("Faculty: Tarun Teacher(CL. Incharge)", AppTestHarness.text(periods, 0, R.id.txt_name));
        AppTestHarness.row(periods, 0).performClick();
        // A tap on the period row passes the seeded TeacherId 11 as a String extra.
        assertEquals("11", shadowOf(activity).getNextStartedActivity().getStringExtra("bridavo.intent.extra.TEACHER_ID"));
        AppTestHarness.row(periods, 0).findViewById(R.id.img_category).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("")).getDialog().findViewById(R.id.txt_homework).performClick();
        Intent homework = shadowOf(activity).getNextStartedActivity();
        // TeacherClassId 7 and SubjectId 5 are taken from the seeded period row.
        assertEquals(7, homework.getIntExtra("bridavo.intent.extra.TEACHER_CLASS_ID", 0));
        assertEquals(5, homework.getIntExtra("bridavo.intent.extra.SUBID", 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // Tab 1 replaces the pager fragment, so list waits for a StudentListFragment before
        // reading rows.
        RecyclerView students = list(activity, StudentListFragment.class);
        idleUntil(() -> students.getAdapter().getItemCount() == 2, 5000);
        assertEquals("Kiran", AppTestHarness.text(students, 0, R.id.txt_name));
        ((EditText) activity.findViewById(R.id.edtSearch)).setText("roh");
        // Like the class student list, the search filters on the spot without idling.
        assertEquals(1, students.getAdapter().getItemCount());
        ((EditText) activity.findViewById(R.id.edtSearch)).setText("");

        activity.findViewById(R.id.sortingStudents).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DialogFragment sort = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("");
        ((Spinner) sort.getDialog().findViewById(R.id.spnSortOrder)).setSelection(1);
        sort.getDialog().findViewById(R.id.btnSubmit).performClick();
        // Exactly two student loads are expected: the first one on opening the tab and the reload
        // after the sort submit, which must put Rohan first.
        idleUntil(() -> server().requests("GetClassSubjectwiseStudents").size() == 2 && students.getAdapter().getItemCount() == 2
                && AppTestHarness.text(students, 0, R.id.txt_name).equals("Rohan"), 5000);
        assertEquals("1", server().lastRequest("UpdateRollNoNew").text("CategoryId"));
    }

    @Test
    public void categoryPickedInTheFilterRebuiltByARotationReloadsTheClasses() throws Exception {
        org.robolectric.android.controller.ActivityController<ClassListActivity> controller = Robolectric.buildActivity(ClassListActivity.class,
                new Intent().putExtra("extra_activity_from", "Classes")).setup();
        idleUntil(() -> ((RecyclerView) controller.get().findViewById(R.id.recyclerPreviousWork)).getAdapter().getItemCount() == 2, 5000);
        // The fab opens the category filter dialog, which the recreate below then rebuilds.
        controller.get().findViewById(R.id.fab).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ClassListActivity turned = controller.recreate().get();
        RecyclerView classList = turned.findViewById(R.id.recyclerPreviousWork);
        idleUntil(() -> classList.getAdapter().getItemCount() == 2, 5000);
        // Counting category requests after the rotation lets the wait expect exactly one more,
        // caused by the tap.
        int asked = server().requests("GetAllCategoryClasses").size();
        DialogFragment filter = (DialogFragment) turned.getSupportFragmentManager().findFragmentByTag("");
        // "All", the one category every load offers
        AppTestHarness.row(filter.getDialog().findViewById(R.id.recycler_view), 0).performClick();
        // The pick must send one new GetAllCategoryClasses request, keep both classes listed and
        // close the rebuilt dialog.
        idleUntil(() -> server().requests("GetAllCategoryClasses").size() == asked + 1 && classList.getAdapter().getItemCount() == 2, 5000);
        assertEquals(null, turned.getSupportFragmentManager().findFragmentByTag(""));
    }

    /** The class list's first row, as a dashboard tile with these extras opens the list. */
    private static Intent firstClass(Intent tile) throws Exception {
        // Builds the class list from the given tile extras, taps row 0 and returns the intent it
        // starts, which must target the timetable.
        ClassListActivity classes = Robolectric.buildActivity(ClassListActivity.class, tile).setup().get();
        RecyclerView classList = classes.findViewById(R.id.recyclerPreviousWork);
        idleUntil(() -> classList.getAdapter().getItemCount() == 2, 5000);
        AppTestHarness.row(classList, 0).performClick();
        Intent open = shadowOf(classes).getNextStartedActivity();
        assertEquals(AllTeacherTimeTableActivity.class.getName(), open.getComponent().getClassName());
        return open;
    }

    @Test
    public void switchClassThenInchargeReportCard() throws Exception {
        // the admin dashboard's "Classes" tile
        Intent open = firstClass(new Intent().putExtra("extra_activity_from", "Classes"));
        // A copy of the intent is used, so the admin's check does not change the extras used
        // later.
        AllTeacherTimeTableActivity other = Robolectric.buildActivity(AllTeacherTimeTableActivity.class, new Intent(open)).setup().get();
        android.view.Menu menu = shadowOf(other).getOptionsMenu();
        // For an admin the options menu may be absent, or it may lack the report card item; either
        // case passes.
        org.junit.Assert.assertTrue(menu == null || menu.findItem(R.id.action_get_report_card) == null);

        loginAs("sksa_teacher");
        // the teacher dashboard's "Class Incharge" tile
        open = firstClass(new Intent().putExtra("extra_activity_from", "Classes").putExtra("bridavo.intent.extra.is_class_incharge", true));
        AllTeacherTimeTableActivity activity = timetable(open);
        RecyclerView periods = list(activity, AllTeacherTimeTableFragment.class);
        settle();
        // switch class
        activity.getSupportFragmentManager().findFragmentById(R.id.pagerNew).getView().findViewById(R.id.fab).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The class picker dialog is found under the empty tag; its row 1 is class II-A.
        RecyclerView pick = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("")).getDialog().findViewById(R.id.recycler_view);
        AppTestHarness.row(pick, 1).performClick();
        // Class 2 has no timetable rows, so the wait ends when its request has gone out and the
        // empty view shows.
        idleUntil(() -> server().lastRequest("GetAllTeacherTimeTableForClass").text("ClassId").equals("2")
                && activity.findViewById(android.R.id.empty).getVisibility() == android.view.View.VISIBLE, 5000);
        assertEquals(android.view.View.GONE, periods.getVisibility());
        assertEquals("II-A", activity.getSupportActionBar().getTitle().toString());
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // After the switch, the report card menu item must act on class 2, not on the class the
        // screen opened with.
        shadowOf(activity).clickMenuItem(R.id.action_get_report_card);
        idleUntil(() -> server().lastRequest("TermMarksOfClassReport") != null && shadowOf(activity).peekNextStartedActivity() != null, 5000);
        Intent pdf = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pdf.getAction());
        org.junit.Assert.assertTrue(pdf.getDataString(), pdf.getDataString().contains("ReportPDF/SKSA/"));
        assertEquals("2", server().lastRequest("TermMarksOfClassReport").text("ClassId"));
        // ISO_8859_1 maps each byte to one char, so the raw PDF bytes can be searched as text
        // without decode errors.
        String report = new String(new java.net.URL(pdf.getDataString()).openStream().readAllBytes(), java.nio.charset.StandardCharsets.ISO_8859_1);
        // The report must name a student of class 2 and must not name Kiran, who belongs to class
        // 1.
        org.junit.Assert.assertTrue(report, report.contains("(Meera") && !report.contains("(Kiran"));
    }

    @Test
    public void aTappedDayStaysAfterASwitchOfClass() throws Exception {
        AllTeacherTimeTableActivity activity = timetable(classOne());
        android.view.View page = activity.getSupportFragmentManager().findFragmentById(R.id.pagerNew).getView();
        // recyclerTime is the strip of day buttons above the periods.
        RecyclerView days = page.findViewById(R.id.recyclerTime);
        // a day of the strip other than today
        String today = android.text.format.DateFormat.format("EEE", new java.util.Date()).toString();
        // The test picks a day other than today: if row 0 shows today's short name it taps row 1.
        // A return to today's day after the switch would then show up as a wrong count.
        int tap = today.equals(((android.widget.TextView) AppTestHarness.row(days, 0).findViewById(R.id.txtDay)).getText().toString()) ? 1 : 0;
        String day = ((android.widget.TextView) AppTestHarness.row(days, tap).findViewById(R.id.txtDay)).getText().toString();
        // Advancing 100 ms first lets the strip draw a frame before the tap is handled.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        AppTestHarness.row(days, tap).performClick();
        settle();
        // class II-A has one period, on the tapped day
        for (String name : DAYS) {
            // The short name from the strip, e.g. "Tue", picks the full weekday name it starts
            // with, e.g. "Tuesday". Class 2 thus gets one period on the tapped day only.
            if (name.startsWith(day)) server().table("TimeTable").add(com.google.gson.JsonParser.parseString("{TeacherId:11,ClassId:2,SubjectId:5,SubjectName:'Maths',TeacherClassId:8,Period:'1',Timings:'9:00',DayOfWeek:'" + name + "'}"));
        }
        page.findViewById(R.id.fab).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView pick = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("")).getDialog().findViewById(R.id.recycler_view);
        AppTestHarness.row(pick, 1).performClick();
        idleUntil(() -> server().lastRequest("GetAllTeacherTimeTableForClass").text("ClassId").equals("2"), 5000);
        settle();
        // One period shows only if the tapped day survived the class switch; on any other day
        // class 2 has none.
        assertEquals(1, ((RecyclerView) page.findViewById(R.id.recyclerPreviousWork)).getAdapter().getItemCount());
    }

    @Test
    public void aTimetableBackInFrontListsItsOwnClass() throws Exception {
        // The first timetable, for class 1, stays paused while the second one runs.
        org.robolectric.android.controller.ActivityController<AllTeacherTimeTableActivity> one =
                Robolectric.buildActivity(AllTeacherTimeTableActivity.class, classOne()).setup();
        // a second timetable, for class 2, opens over it and closes again
        one.pause();
        // The class 2 timetable goes through its whole lifecycle before the first one resumes.
        Robolectric.buildActivity(AllTeacherTimeTableActivity.class, new Intent().putExtra("bridavo.intent.extra.CLASS_ID", 2)
                .putExtra("bridavo.intent.extra.CLASS_NAME", "II-A")).setup().pause().stop().destroy();
        one.resume();
        ((TabLayout) one.get().findViewById(R.id.tab_layout)).getTabAt(1).select();
        list(one.get(), StudentListFragment.class);
        idleUntil(() -> server().lastRequest("GetClassSubjectwiseStudents") != null, 5000);
        // After resuming, the students tab of the first screen must still ask for class 1, not for
        // the class 2 seen last.
        assertEquals("1", server().lastRequest("GetClassSubjectwiseStudents").text("ClassId"));
    }

    @Test
    public void classPickedInThePickerRebuiltByARotationShowsItsTimetable() throws Exception {
        org.robolectric.android.controller.ActivityController<AllTeacherTimeTableActivity> controller = Robolectric.buildActivity(AllTeacherTimeTableActivity.class, classOne()).setup();
        RecyclerView periods = list(controller.get(), AllTeacherTimeTableFragment.class);
        idleUntil(() -> periods.getAdapter().getItemCount() == 1, 5000);
        controller.get().getSupportFragmentManager().findFragmentById(R.id.pagerNew).getView().findViewById(R.id.fab).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // recreate rebuilds the activity while the class picker opened by the fab is showing, so
        // the picker comes back as a restored dialog.
        AllTeacherTimeTableActivity turned = controller.recreate().get();
        RecyclerView again = list(turned, AllTeacherTimeTableFragment.class);
        idleUntil(() -> again.getAdapter().getItemCount() == 1, 5000);
        // The tap goes to the restored picker's row 1, which must drive the rebuilt activity.
        AppTestHarness.row(((DialogFragment) turned.getSupportFragmentManager().findFragmentByTag("")).getDialog().findViewById(R.id.recycler_view), 1).performClick();
        idleUntil(() -> server().lastRequest("GetAllTeacherTimeTableForClass").text("ClassId").equals("2"), 5000);
        assertEquals("II-A", turned.getSupportActionBar().getTitle().toString());
        settle();
    }

    @Test
    public void periodAcademicReportListsStudentsThenOpensReports() throws Exception {
        AllTeacherTimeTableActivity activity = timetable(classOne());
        RecyclerView periods = list(activity, AllTeacherTimeTableFragment.class);
        AppTestHarness.row(periods, 0).findViewById(R.id.img_category).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("")).getDialog().findViewById(R.id.txt_academic_report).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(FragmentHolderActivity.class.getName(), open.getComponent().getClassName());

        FragmentHolderActivity holder = Robolectric.buildActivity(FragmentHolderActivity.class, open).setup().get();
        idleUntil(() -> holder.findViewById(R.id.recyclerPreviousWork) != null
                && ((RecyclerView) holder.findViewById(R.id.recyclerPreviousWork)).getAdapter().getItemCount() == 2, 5000);
        RecyclerView students = holder.findViewById(R.id.recyclerPreviousWork);
        // The subject id 5 of the tapped period reaches the student request.
        assertEquals("5", server().lastRequest("GetClassSubjectwiseStudents").text("SubjectId"));
        AppTestHarness.row(students, 1).performClick();
        Intent report = shadowOf(holder).getNextStartedActivity();
        assertEquals(TeacherAcademicReportActivity.class.getName(), report.getComponent().getClassName());
        // The student-row tap passes 3 under the TEACHER_ID key, with CALL_FROM "Student".
        assertEquals(3, report.getIntExtra("bridavo.intent.extra.TEACHER_ID", 0));
        assertEquals(1, report.getIntExtra("bridavo.intent.extra.CLASS_ID", 0));
        assertEquals("Student", report.getStringExtra("bridavo.intent.extra.CALL_FROM"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The fab opens the whole-class academic report for class 1.
        holder.findViewById(R.id.fab).performClick();
        Intent classReport = shadowOf(holder).getNextStartedActivity();
        assertEquals(StudentAcademicReportActivity.class.getName(), classReport.getComponent().getClassName());
        assertEquals(1, classReport.getIntExtra("bridavo.intent.extra.CLASS_ID", 0));
        // The permission is granted only now, just before the phone tap, so that tap can start the
        // call intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        AppTestHarness.row(students, 0).findViewById(R.id.imgPhone).performClick();
        People.confirmCall();
        // Row 0's number 98200 must end up in the tel URI.
        assertEquals("tel:98200", shadowOf(holder).getNextStartedActivity().getDataString());
    }

    @Test
    public void classRowOpensTheScreenOfEachEntry() throws Exception {
        // All routes run as a teacher, so the teacher-only class loading can be told apart from
        // the routes that skip it.
        loginAs("sksa_teacher");
        // Each pair maps an extra_activity_from value to the simple class name of the screen that
        // a class row must open.
        String[][] routes = {{"teacher", "FragmentHolderActivity"}, {"fromAdminForDownload", "DownloadsActivity"}, {"teacherDiary", "DiaryActivity"},
                {"teacherDownload", "DownloadsActivity"}, {"teacherPerformance", "ParentPerformanceActivity"}, {"TestAdmin", "ParentPerformanceActivity"},
                {"Study Videos", "VideoSubjectActivity"}, {"Study Links", "VideoSubjectActivity"}, {"Study Notes", "VideoSubjectActivity"},
                {"AdminVideos", "VideoSubjectActivity"}, {"AdminLinks", "VideoSubjectActivity"}, {"AdminNotes", "VideoSubjectActivity"},
                {"Online Schedule", "VideoSubjectActivity"}, {"Classes", "AllTeacherTimeTableActivity"}};
        for (String[] route : routes) {
            // Counting GetTeacherTimeTable requests before each build shows whether this route's
            // class list asked for the teacher's classes.
            int teacherLoads = server().requests("GetTeacherTimeTable").size();
            ClassListActivity classes = Robolectric.buildActivity(ClassListActivity.class, new Intent().putExtra("extra_activity_from", route[0])).setup().get();
            RecyclerView classList = classes.findViewById(R.id.recyclerPreviousWork);
            idleUntil(() -> classList.getAdapter().getItemCount() == 2, 5000);
            // a teacher's own entries list the teacher's classes
            assertEquals(route[0], !route[0].startsWith("Admin") && !route[0].equals("fromAdminForDownload") && !route[0].equals("TestAdmin")
                    && !route[0].equals("Classes"), server().requests("GetTeacherTimeTable").size() > teacherLoads);
            // Row 1 is class 2, so every route must pass CLASS_ID 2.
            AppTestHarness.row(classList, 1).performClick();
            Intent open = shadowOf(classes).getNextStartedActivity();
            assertEquals(route[0], "com.bridavo.ui." + route[1], open.getComponent().getClassName());
            assertEquals(route[0], 2, open.getIntExtra("bridavo.intent.extra.CLASS_ID", 0));
        }
    }

    @Test
    public void periodOptionsOpenTheirScreens() throws Exception {
        AllTeacherTimeTableActivity activity = timetable(classOne());
        RecyclerView periods = list(activity, AllTeacherTimeTableFragment.class);
        Object[][] options = {{R.id.txt_syllabus, "SyllabusCoveredNextScreen"}, {R.id.txt_notice, "NoticeTabActivity"}, {R.id.txt_gallery, "GalleryActivity"},
                {R.id.txt_diary, "DiaryActivity"}, {R.id.txt_attendance, "AttendanceActivity"}, {R.id.txt_warning_cards, "StudentWarningCardListActivity"},
                {R.id.txt_appreciation_cards, "StudentWarningCardListActivity"}, {R.id.txt_test, "PerformanceTabActivityNew"},
                {R.id.txt_add_online_schedule, "AddOnlineScheduleActivity"}};
        // The options dialog is opened again for each entry, and each started intent is taken from
        // the queue in turn.
        for (Object[] option : options) {
            AppTestHarness.row(periods, 0).findViewById(R.id.img_category).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("")).getDialog().findViewById((int) option[0]).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Intent open = shadowOf(activity).getNextStartedActivity();
            assertEquals("com.bridavo.ui." + option[1], open.getComponent().getClassName());
        }
        // leave applications, where the school has them
        for (boolean leave : new boolean[]{false, true}) {
            // The false pass must only show the "not available" toast; the true pass must start
            // the leave screen.
            app.util.AppPreferences.setIsLeave(activity, leave);
            AppTestHarness.row(periods, 0).findViewById(R.id.img_category).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("")).getDialog().findViewById(R.id.txt_leaves).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        // Only the false pass made a toast, so the latest toast is still that one after the loop.
        assertEquals(activity.getString(R.string.this_feature_not_available), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        Intent leaves = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.bridavo.ui.LeaveApplicationsActivity", leaves.getComponent().getClassName());
        // The leave screen gets the period's teacher id 11 as an int extra.
        assertEquals(11, leaves.getIntExtra("bridavo.intent.extra.TEACHER_ID", 0));
        // A null here proves the false pass started nothing, since the queue held only the true
        // pass's intent.
        org.junit.Assert.assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void periodOptionsAfterARotation() throws Exception {
        org.robolectric.android.controller.ActivityController<AllTeacherTimeTableActivity> controller = Robolectric.buildActivity(AllTeacherTimeTableActivity.class, classOne()).setup();
        RecyclerView periods = list(controller.get(), AllTeacherTimeTableFragment.class);
        idleUntil(() -> periods.getAdapter().getItemCount() == 1, 5000);
        // The options dialog is open when the activity is recreated.
        AppTestHarness.row(periods, 0).findViewById(R.id.img_category).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        AllTeacherTimeTableActivity turned = controller.recreate().get();
        RecyclerView again = list(turned, AllTeacherTimeTableFragment.class);
        // The wait also requires that no dialog remain under the empty tag after the rotation,
        // before the options are opened again.
        idleUntil(() -> again.getAdapter().getItemCount() == 1 && turned.getSupportFragmentManager().findFragmentByTag("") == null, 5000);
        AppTestHarness.row(again, 0).findViewById(R.id.img_category).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((DialogFragment) turned.getSupportFragmentManager().findFragmentByTag("")).getDialog().findViewById(R.id.txt_syllabus).performClick();
        // The reopened dialog must start its screen from the rebuilt activity.
        assertEquals("com.bridavo.ui.SyllabusCoveredNextScreen", shadowOf(turned).getNextStartedActivity().getComponent().getClassName());
        settle();
    }

    @Test
    public void periodRowButtonsAndMenuOpenTheirScreens() throws Exception {
        AllTeacherTimeTableActivity activity = timetable(classOne());
        RecyclerView periods = list(activity, AllTeacherTimeTableFragment.class);
        AppTestHarness.row(periods, 0).findViewById(R.id.btn_syllabus).performClick();
        Intent syllabus = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.bridavo.ui.SyllabusCoveredNextScreen", syllabus.getComponent().getClassName());
        // The syllabus button passes the seeded SubjectId 5 as the SUBJECT extra.
        assertEquals(5, syllabus.getIntExtra("bridavo.intent.extra.SUBJECT", 0));
        AppTestHarness.row(periods, 0).findViewById(R.id.btn_homework).performClick();
        Intent homework = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.bridavo.ui.HomeworkTabActivity", homework.getComponent().getClassName());
        assertEquals(7, homework.getIntExtra("bridavo.intent.extra.TEACHER_CLASS_ID", 0));
        // the row menu without subject attendance: Diary, Notice, Event, Warning card, Leaves, Appreciation card, Test
        int[] items = {1, 6};
        String[] screens = {"NoticeTabActivity", "PerformanceTabActivityNew"};
        for (int i = 0; i < items.length; i++) {
            AppTestHarness.row(periods, 0).findViewById(R.id.btn_dot).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            // performItemClick acts as a tap on that position of the popup's list.
            SearchStudentTest.listIn(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, items[i], items[i]);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Intent open = shadowOf(activity).getNextStartedActivity();
            assertEquals("com.bridavo.ui." + screens[i], open.getComponent().getClassName());
            // CLASS_ID is compared through toString, so the test passes whether the extra is
            // stored as an int or a String.
            assertEquals("1", open.getExtras().get("bridavo.intent.extra.CLASS_ID").toString());
        }
    }

    @Test
    public void parentTimetableOfEachWeekday() throws Exception {
        while (server().table("TimeTable").size() > 1) server().table("TimeTable").remove(1);
        // Only the Monday row of class 1 is left in TimeTable, so exactly one weekday has a
        // period.
        loginAs("sksa_parent");
        // The parent screen takes its class and student from preferences, not from a class list.
        app.util.AppPreferences.setClassId(RuntimeEnvironment.getApplication(), "1");
        app.util.AppPreferences.setStudentId(RuntimeEnvironment.getApplication(), "1");
        // the parent dashboard's "Timetable" tile
        FragmentHolderActivity activity = Robolectric.buildActivity(FragmentHolderActivity.class, new Intent()
                .putExtra("bridavo.intent.extra.frag_tag", AllTeacherTimeTableFragment.TAG).putExtra("bridavo.intent.extra.CLASS_ID", "1")).setup().get();
        idleUntil(() -> server().lastRequest("GetAllTeacherTimeTableForClassStudent") != null
                && activity.findViewById(R.id.recyclerTime) != null && ((RecyclerView) activity.findViewById(R.id.recyclerTime)).getAdapter() != null, 5000);
        // The parent view asks for the student's timetable, keyed by the stored student id 1.
        assertEquals("1", server().lastRequest("GetAllTeacherTimeTableForClassStudent").text("StudentId"));
        // The fab is hidden for a parent, so a parent cannot switch class from here.
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.fab).getVisibility());
        RecyclerView periods = activity.findViewById(R.id.recyclerPreviousWork);
        RecyclerView days = activity.findViewById(R.id.recyclerTime);
        // the only period is on Monday, the strip's second day (weeks start on Sunday); a frame is drawn before each tap
        assertEquals("Mon", ((android.widget.TextView) AppTestHarness.row(days, 1).findViewById(R.id.txtDay)).getText().toString());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        AppTestHarness.row(days, 1).performClick();
        // Monday holds the only remaining period.
        assertEquals(1, periods.getAdapter().getItemCount());
        AppTestHarness.row(days, 2);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        AppTestHarness.row(days, 2).performClick();
        // Tuesday has no period, so the list is empty and the empty view shows.
        assertEquals(0, periods.getAdapter().getItemCount());
        assertEquals(android.view.View.VISIBLE, activity.findViewById(android.R.id.empty).getVisibility());
    }
}
