package com.bridavo.ui;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import butterknife.BindView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.bridavo.LoginActivity;
import com.bridavo.R;
import com.bridavo.adapter.DashboardAdapter;
import com.bridavo.adapter.DashboardSectionAdapter;

import app.api.ApiClientManager;
import app.api.MasterApiClient;
import app.school.data.CountTable;
import app.school.model.ScheduleSlot;
import app.util.AppPreferences;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

import java.util.ArrayList;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.base.BaseActivity;
import app.network.NetworkUtils;
import com.google.android.play.core.appupdate.AppUpdateManager;

// Dashboard helpers: builds the module, general and transport lists, reads card
// counts, sends responses to the server and unsubscribes from topics before
// leaving the screen.
public class DashboardActivityUna extends BaseActivity
{
    private static final String HOMEWORK = "Homework";

    /**
     * Used only as a count key. The Homework tile shows the count stored under this name, not
     * under "Homework".
     */
    private static final String WORKS = "Works";

    private static final String STUDENTS = "Students";

    private static final String COD_REPORTS = "Reports";

    private static final String APPRECIATION_CARDS = "Appreciation Cards";

    /**
     * ACARDS and WCARDS are count keys only, read for the Appreciation and Warning tiles.
     */
    private static final String ACARDS = "ACards";

    private static final String WARNING_CARDS = "Warning Cards";

    private static final String WCARDS = "WCards";

    private static final String NOTICEBOARD = "Notices";

    private static final String TIMETABLE = "Timetable";

    private static final String CLASS_PERFORMANCE = "Class Performance";

    private static final String SYLLABUS = "Syllabus";

    private static final String CLASS_INCHARGE = "Class Incharge";

    private static final String NOTIFY = "Notify";

    private static final String GALLERY = "Gallery";

    private static final String EVENTS = "Events";

    private static final String DOWNLOADS = "Downloads";

    private static final String ACHIEVEMENTS = "Achievements";

    private static final String LEAVE_FORM = "Leave Form";

    private static final String MARK_ATTENDANCE = "Mark Attendance";

    private static final String STUDENT_ATTENDANCE = "Student Attendance";

    private static final String LIBRARY = "Library";

    private static final String YEAR_PLANNER = "Year Planner";

    private static final String ONLINE_SCHEDULE = "Online Schedule";

    private static final String TEST = "Test DB";
    private static final String STUDY_LINKS = "Study Links";
    private static final String STUDY_NOTES = "Study Notes";

    private static final String STUDY_VIDEOS = "Study Videos";

    private static final String HELP_LINK = "Help Link";

    private static final String CTET_TRAINING = "CTET Training";

    private DashboardAdapter dashboardAdapter;

    private DashboardSectionAdapter glanceModuleAdapter, analysisAdapter2;

    private DashboardSectionAdapter generalsAdapter;

    private ArrayList<ScheduleSlot> items;

    private LoaderDialog listener;

    private String contactInfo;

    private ContentResolver contentResolver;

    @BindView
    LinearLayout layoutButtons;

    @BindView
    RecyclerView recyclerCards, mRecyclerMainModule, recyclerGenerals, recyclerAnalysis;

    @BindView
    TextView mTxtCards, txtDailyAnalysis;

    @BindView
    View viewAnalysis, viewCards;

    private AppUpdateManager appUpdateManager;

    ArrayList<String> names = new ArrayList<>();
    /**
     * Tiles appear in the order they are added. Role and preference flags decide which ones are
     * present, so the list length varies per user.
     */
    private void loadTeacherSubDashboard() {
        // The analysis and cards sections are always hidden on this dashboard.
        recyclerAnalysis.setVisibility(View.GONE);
        txtDailyAnalysis.setVisibility(View.GONE);
        viewAnalysis.setVisibility(View.GONE);
        recyclerCards.setVisibility(View.GONE);
        mTxtCards.setVisibility(View.GONE);
        viewCards.setVisibility(View.GONE);

        items = new ArrayList<>();


        if (AppPreferences.getIsTeacherMarkAttendance(DashboardActivityUna.this)) {
            items.add(new ScheduleSlot(R.drawable.ic_attendance_color, MARK_ATTENDANCE));
        }

        if (AppPreferences.getIsCod(DashboardActivityUna.this)) {
            items.add(new ScheduleSlot(R.drawable.ic_student_attendance_color, STUDENT_ATTENDANCE));
            items.add(new ScheduleSlot(R.drawable.ic_student_attendance_color, STUDENTS));
            items.add(new ScheduleSlot(R.drawable.ic_homework_color, HOMEWORK, getCardCount(WORKS)));
        }

        items.add(new ScheduleSlot(R.drawable.ic_time_table_color, TIMETABLE));


        if (AppPreferences.getIsCod(DashboardActivityUna.this)) {
            items.add(new ScheduleSlot(R.drawable.ic_test_color, CLASS_PERFORMANCE));
            items.add(new ScheduleSlot(R.drawable.ic_syllabus_color, SYLLABUS));
            items.add(new ScheduleSlot(R.drawable.ic_notice_color, NOTICEBOARD, getCardCount(NOTICEBOARD)));
        }



        items.add(new ScheduleSlot(R.drawable.ic_appreciation_color, APPRECIATION_CARDS, getCardCount(ACARDS)));

        items.add(new ScheduleSlot(R.drawable.ic_warning, WARNING_CARDS, getCardCount(WCARDS)));
        if (AppPreferences.getIsCod(DashboardActivityUna.this)) {
            // The button row is shown for COD users only. Nothing here hides it again for other
            // users.
            layoutButtons.setVisibility(View.VISIBLE);
            items.add(new ScheduleSlot(R.drawable.ic_class_teacher_color, CLASS_INCHARGE));
        } else {
            items.add(new ScheduleSlot(R.drawable.ic_leave_color, LEAVE_FORM));
        }


        items.add(new ScheduleSlot(R.drawable.ic_notice_color, NOTIFY));
        items.add(new ScheduleSlot(R.drawable.ic_calendar_color, CALENDAR));
        items.add(new ScheduleSlot(R.drawable.ic_outpass_color, OUTPASS_REQUESTS));
        items.add(new ScheduleSlot(R.drawable.ic_inventory, INVENTORY));
        if (AppPreferences.getIsLibrary(DashboardActivityUna.this))
            items.add(new ScheduleSlot(R.drawable.ic_library, LIBRARY));
        if (AppPreferences.getIsShowYearPlanner(DashboardActivityUna.this)) {
            items.add(new ScheduleSlot(R.drawable.ic_calendar_color, YEAR_PLANNER));
        }

        if (AppPreferences.getIsStudentPortal(DashboardActivityUna.this))
            items.add(new ScheduleSlot(R.drawable.ic_student_portal, WEB_LOGIN));

        items.add(new ScheduleSlot(R.drawable.ic_contact_color, CONTACTS));
        items.add(new ScheduleSlot(R.drawable.ic_time_table_color, ONLINE_SCHEDULE));
        items.add(new ScheduleSlot(R.drawable.ic_time_table_color, TEST));

        if (AppPreferences.getIsCod(DashboardActivityUna.this)) {
            items.add(new ScheduleSlot(R.drawable.ic_reports, COD_REPORTS));
        }

        // Toppers, Management, Facebook, YouTube and About Us tiles appear only when their stored
        // value is non-empty.
        if (!TextUtils.isEmpty(AppPreferences.getToppers(DashboardActivityUna.this))) {
            items.add(new ScheduleSlot(R.drawable.ic_topper, TOPPERS));
        }

        if (!TextUtils.isEmpty(AppPreferences.getManagement(DashboardActivityUna.this))) {
            items.add(new ScheduleSlot(R.drawable.ic_principals, MANAGEMENT));
        }

        if (!TextUtils.isEmpty(AppPreferences.getFbLink(DashboardActivityUna.this))) {
            items.add(new ScheduleSlot(R.drawable.ic_facebook, FACEBOOK));
        }

        if (!TextUtils.isEmpty(AppPreferences.getYoutubeLink(DashboardActivityUna.this))) {
            items.add(new ScheduleSlot(R.drawable.ic_youtube, YOUTUBE));
        }

        if (!TextUtils.isEmpty(AppPreferences.getAboutUs(DashboardActivityUna.this))) {
            items.add(new ScheduleSlot(R.drawable.ic_about, ABOUT_US));
        }


        glanceModuleAdapter.setItems(items);
        glanceModuleAdapter.notifyDataSetChanged();
        mRecyclerMainModule.setAdapter(glanceModuleAdapter);

        // A new list is started for the generals section rather than reusing the one just passed
        // to the module adapter.
        items = new ArrayList<>();

        // The Gallery tile's badge shows the count stored under "Events".
        items.add(new ScheduleSlot(R.drawable.ic_gallery_color, GALLERY, getCardCount(EVENTS)));


        items.add(new ScheduleSlot(R.drawable.ic_video_color, STUDY_VIDEOS));
        items.add(new ScheduleSlot(R.drawable.ic_video_color, CTET_TRAINING));

        items.add(new ScheduleSlot(R.drawable.ic_study_links, STUDY_LINKS));
        items.add(new ScheduleSlot(R.drawable.ic_study_notes, STUDY_NOTES));

        items.add(new ScheduleSlot(R.drawable.ic_achievements_color, ACHIEVEMENTS, getCardCount(ACHIEVEMENTS)));
        items.add(new ScheduleSlot(R.drawable.ic_download_color_new, DOWNLOADS, getCardCount(DOWNLOADS)));
        if (AppPreferences.getShowWhatsappInApp(DashboardActivityUna.this) )
            items.add(new ScheduleSlot(R.drawable.ic_whatsapp, HELP_LINK));

        items.add(new ScheduleSlot(R.drawable.ic_settings_color, SETTINGS));
        generalsAdapter.setItems(items);
        generalsAdapter.notifyDataSetChanged();
        recyclerGenerals.setAdapter(generalsAdapter);
        // Subscribes to the school-wide topic for this school id. With id "ABC" the topic is
        // "ABC_SCHOOL".
        FirebaseMessaging.getInstance().subscribeToTopic(AppPreferences.getSchoolId(DashboardActivityUna.this) + "_SCHOOL");
    }

    /**
     * This only swaps the items of dashboardAdapter. It does not attach the adapter to any view,
     * so it refreshes only a view already using it.
     */
    private void loadTransportDashboard() {
        items = new ArrayList<>();
        items.add(new ScheduleSlot(R.drawable.busses, BUSES));
        items.add(new ScheduleSlot(R.drawable.driver, DRIVERS));
        items.add(new ScheduleSlot(R.drawable.settings_main, SETTINGS));
        dashboardAdapter.setItems(items);
        dashboardAdapter.notifyDataSetChanged();
    }


    public static final String TOPPERS = "Toppers";
    public static final String MANAGEMENT = "Management";
    private static final String SETTINGS = "Settings";

    private static final String CALENDAR = "Calendar";
    private static final String OUTPASS_REQUESTS = "Outpasses";

    private static final String INVENTORY = "Inventory";

    private static final String CONTACTS = "Contacts";
    private static final String FACEBOOK = "Facebook";
    private static final String YOUTUBE = "YouTube";
    private static final String ABOUT_US = "About Us";

    private static final String BUSES = "Buses";

    private static final String DRIVERS = "Drivers";
    public static final String WEB_LOGIN = "Web Login";

    // Reads the stored count for the given card name; 0 when missing or unparsable.
    private int getCardCount(String name) {
        int count = 0;
        String name_val = "name =? ";
        Cursor c = null;
        try {
            c = contentResolver.query(CountTable.CONTENT_URI, new String[]{"count",},
                    name_val, new String[]{name}, null, null);

            // Only the first matching row is read; any further rows for the same name are ignored.
            while (c.moveToNext()) {
                count = Integer.parseInt(c.getString(c.getColumnIndexOrThrow("count")));
                break;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return count;

    }


    private void sendResponse(String code, String response) {
        // When offline, nothing is sent and no message is shown.
        if (!NetworkUtils.isConnected(DashboardActivityUna.this))
            return;
        try {
            JsonObject j = new JsonObject();
            j.addProperty("InputRequest", code);
            j.addProperty("Response", response);
            j.addProperty("SchoolCode", AppPreferences.getSchoolId(DashboardActivityUna.this));
            j.addProperty("ServiceUrl", AppPreferences.getService(DashboardActivityUna.this));
            j.addProperty("Token", String.valueOf(SchoolAppHelper.getApiHeaders(DashboardActivityUna.this)));
            j.addProperty("UserId", AppPreferences.getUserId(DashboardActivityUna.this));
            MasterApiClient.getInstance().getService().submitResponse(j).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    response.d();
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // The loader is dismissed only if one was set, and the not-responding toast is
                    // shown for any failed call.
                    if (listener != null)
                        listener.dismissIfShowing(DashboardActivityUna.this);
                    Toast.makeText(DashboardActivityUna.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void unsubscribeAndExit(JsonArray feedbackStudentReports) {
        // Stored school info parsed as an array. Each entry must carry "StudentId" and "Code" for
        // the match below.
        JsonArray schools = SchoolAppHelper.parseJsonArray(AppPreferences.getSchoolInfo(DashboardActivityUna.this));
        if (feedbackStudentReports.size() > 0) {
            for (int i = 0; i < feedbackStudentReports.size(); i++) {
                // Null entries in the report array are skipped. An empty array, or no stored
                // schools, skips every unsubscribe, but the screen still exits below.
                if (!(feedbackStudentReports.get(i).isJsonNull())) {
                    JsonObject school = feedbackStudentReports.get(i).getAsJsonObject();
                    if (schools.size() > 0) {
                        for (int j = 0; j < schools.size(); j++) {
                            JsonObject cur = schools.get(j).getAsJsonObject();
                            // A report entry applies only when both StudentId and school code
                            // match a stored school; codes compare ignoring case, so "abc" matches
                            // "ABC". The topic prefix is taken from the stored Code.
                            if (school.get("StudentId").getAsInt() == cur.get("StudentId").getAsInt()) {
                                if (school.get("SchoolCode").getAsString().equalsIgnoreCase(cur.get("Code").getAsString())) {
                                    String code = cur.get("Code").getAsString();
                                    // With Code "ABC" and ClassId 5, this leaves "ABC_CLASS_5",
                                    // and the next line leaves "ABC_SCHOOL_ABC".
                                    FirebaseMessaging.getInstance().unsubscribeFromTopic(code + "_CLASS_" + school.get("ClassId").getAsInt());
                                    FirebaseMessaging.getInstance().unsubscribeFromTopic(code + "_SCHOOL_" + code);
                                    // A bus id of 0 or less means no bus, so no bus topic is left.
                                    // With PickBusId 12 the topic is "ABC_BUS_12".
                                    if (school.get("PickBusId").getAsInt() > 0)
                                        FirebaseMessaging.getInstance().unsubscribeFromTopic(code + "_BUS_" + school.get("PickBusId").getAsInt());
                                    if (school.get("DropBusId").getAsInt() > 0)
                                        FirebaseMessaging.getInstance().unsubscribeFromTopic(code + "_BUS_" + school.get("DropBusId").getAsInt());
                                }
                            }
                        }
                    }

                }
            }
        }
        Intent intent;
        // Non-super-admins lose all stored app data and return to login. A super admin keeps the
        // data, has only the dashboard user type cleared to 0, and goes back to school selection.
        if (!AppPreferences.getIsSuperAdmin(DashboardActivityUna.this)) {
            AppPreferences.resetAppData(DashboardActivityUna.this);
            ApiClientManager.getInstance(DashboardActivityUna.this).reset();
            intent = new Intent(DashboardActivityUna.this, LoginActivity.class);
        } else {
            AppPreferences.setDashboardUserTypeId(DashboardActivityUna.this, 0);
            ApiClientManager.getInstance(DashboardActivityUna.this).reset();
            intent = new Intent(DashboardActivityUna.this, SchoolActivity.class);
        }
        // Clearing the task means Back cannot return to this dashboard after logout or switching
        // school.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
