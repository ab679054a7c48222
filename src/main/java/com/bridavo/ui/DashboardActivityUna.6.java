package com.bridavo.ui;
import android.content.ContentResolver;
import android.database.Cursor;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.bridavo.R;
import com.bridavo.adapter.DashboardAdapter;
import com.bridavo.adapter.DashboardSectionAdapter;

import java.util.ArrayList;
import app.school.data.DbContract;

import app.school.model.ScheduleSlot;

import app.util.SchoolAppHelper;
import app.util.AppPreferences;
import app.base.BaseActivity;

/**
 * Fills the dashboard RecyclerViews with ScheduleSlot lists for each role. Each section reassigns
 * items to a new ArrayList instead of clearing it, so a list already given to an adapter is never
 * changed afterwards.
 */
public class DashboardActivityUna extends BaseActivity {
    @BindView(R.id.recycler_main_module)
    RecyclerView mRecyclerMainModule;
    private ArrayList<ScheduleSlot> items;
    private DashboardSectionAdapter cardsAdapter;
    private DashboardSectionAdapter glanceModuleAdapter;
    private DashboardSectionAdapter generalsAdapter;
    private DashboardSectionAdapter analysisAdapter2;
    private DashboardSectionAdapter analysisAdapter;
    private DashboardAdapter dashboardAdapter;
    private ContentResolver contentResolver;
    @BindView(R.id.recycler_analysis)
    RecyclerView recyclerAnalysis;
    @BindView(R.id.recycler_generals)
    RecyclerView recyclerGenerals;
    @BindView(R.id.btn_messages)
    Button btnMessages;
    @BindView(R.id.layout_messages)
    RelativeLayout layoutMessages;
    @BindView(R.id.view_analysis)
    View viewAnalysis;

    @BindView(R.id.layout_wc)
    RelativeLayout layoutWc;

    @BindView(R.id.txt_daily_analysis)
    TextView txtDailyAnalysis;

    @BindView(R.id.txt_cards)
    TextView mTxtCards;

    @BindView(R.id.recycler_cards)
    RecyclerView recyclerCards;
    @BindView(R.id.layout_chat_admin)
    RelativeLayout layoutChatAdmin;

    @BindView(R.id.txt_title)
    TextView mTxtTitle;

    /**
     * Builds the main grid, cards and general sections for the academic role. Entry order here is
     * display order.
     */
    private void loadAcademicSubDashboard() {

        // The wc layout is hidden and the messages button is drawn on the rounded layout
        // background instead of its own.
        layoutWc.setVisibility(View.GONE);
        btnMessages.setBackground(null);
        layoutMessages.setBackground(SchoolAppHelper.getCompatDrawable(this, R.drawable.rounded_corners_notifications));

        Cursor xCursor = null;
        try {

            // The rows are filtered by the stored database connection. The cursor is closed in
            // finally on both the normal and the exception path.
            xCursor = contentResolver.query(DbContract.CONTENT_URI, new String[]{"dbCon", "isFee", "is_principal_note", "is_Ext_attandance", "name"}, "dbCon =? ", new String[]{AppPreferences.getDbConnection(this)}, null, null);

            items = new ArrayList<>();

            items.add(new ScheduleSlot(R.drawable.ic_student_attendance_color, "Student Attendance"));
            items.add(new ScheduleSlot(R.drawable.ic_student_attendance_color, "Students"));
            items.add(new ScheduleSlot(R.drawable.ic_teacher_attendance, "Teacher Attendance"));
            items.add(new ScheduleSlot(R.drawable.ic_homework_color, "Homework"));
            items.add(new ScheduleSlot(R.drawable.ic_notice_color, "Teacher Notices"));
            items.add(new ScheduleSlot(R.drawable.ic_syllabus_color, "Syllabus"));
            items.add(new ScheduleSlot(R.drawable.ic_diary_color, "Planner"));
            items.add(new ScheduleSlot(R.drawable.ic_health, "School Infirmary"));
            items.add(new ScheduleSlot(R.drawable.ic_daybook, "Day Book"));
            items.add(new ScheduleSlot(R.drawable.ic_time_table_color, "Online Schedule"));
            items.add(new ScheduleSlot(R.drawable.ic_leave_color, "Student Leaves"));
            items.add(new ScheduleSlot(R.drawable.ic_leave_color, "Teacher Leaves"));
            items.add(new ScheduleSlot(R.drawable.ic_time_table_color, "Timetable"));
            items.add(new ScheduleSlot(R.drawable.ic_outpass_color, "Outpasses"));
            items.add(new ScheduleSlot(R.drawable.ic_gift, "Birthdays"));
            // Entries from here on depend on AppPreferences. A null or empty link or text counts
            // as absent because TextUtils.isEmpty is true for both, and every hidden entry shifts
            // the later entries up one position.
            if (AppPreferences.getIsAppointmentFeature(this)) {
                items.add(new ScheduleSlot(R.drawable.ic_appointment, "Appointment"));
            }
            items.add(new ScheduleSlot(R.drawable.ic_diary_color, "Directories"));
            if (AppPreferences.getIsShowYearPlanner(this))
                items.add(new ScheduleSlot(R.drawable.ic_calendar_color, "Year Planner"));
            if (!TextUtils.isEmpty(AppPreferences.getToppers(this)))
                items.add(new ScheduleSlot(R.drawable.ic_topper, "Toppers"));
            if (!TextUtils.isEmpty(AppPreferences.getManagement(this)))
                items.add(new ScheduleSlot(R.drawable.ic_principals, "Management"));
            if (AppPreferences.getIsStudentPortal(this))
                items.add(new ScheduleSlot(R.drawable.ic_student_portal, "Web Login"));
            if (!TextUtils.isEmpty(AppPreferences.getFbLink(this)))
                items.add(new ScheduleSlot(R.drawable.ic_facebook, "Facebook"));
            if (!TextUtils.isEmpty(AppPreferences.getYoutubeLink(this)))
                items.add(new ScheduleSlot(R.drawable.ic_youtube, "YouTube"));
            if (!TextUtils.isEmpty(AppPreferences.getAboutUs(this)))
                items.add(new ScheduleSlot(R.drawable.ic_about, "About Us"));

            analysisAdapter.setItems(items);
            analysisAdapter.notifyDataSetChanged();
            // In this role the main grid is backed by analysisAdapter. The admin role puts
            // glanceModuleAdapter in the same RecyclerView, so whichever load ran last decides
            // what it shows.
            mRecyclerMainModule.setAdapter(analysisAdapter);

            // The analysis section is hidden for this role because its attendance, homework,
            // notice and leave entries are already part of the main grid above.
            recyclerAnalysis.setVisibility(View.GONE);
            txtDailyAnalysis.setVisibility(View.GONE);
            viewAnalysis.setVisibility(View.GONE);

            // transport list is built but replaced before it is shown
            items = new ArrayList<>();
            items.add(new ScheduleSlot(R.drawable.ic_bus_color, "Buses"));
            items.add(new ScheduleSlot(R.drawable.ic_driver_color, "Drivers"));

            items = new ArrayList<>();
            mTxtCards.setText(Html.fromHtml("CARDS"));

            // Only the student cards carry a count, taken from getCardCount with the keys "ACards"
            // and "WCards". The teacher cards use the constructor without a count.
            items.add(new ScheduleSlot(R.drawable.ic_appreciation_color, "Students Appreciation Cards", getCardCount("ACards")));

            items.add(new ScheduleSlot(R.drawable.ic_warning, "Students Warning Cards", getCardCount("WCards")));

            items.add(new ScheduleSlot(R.drawable.ic_appreciation_color, "Teachers Appreciation Cards"));

            items.add(new ScheduleSlot(R.drawable.ic_warning, "Teachers Warning Cards"));

            cardsAdapter.setItems(items);
            cardsAdapter.notifyDataSetChanged();
            recyclerCards.setAdapter(cardsAdapter);

            items = new ArrayList<>();
            items.add(new ScheduleSlot(R.drawable.ic_class_color, "Classes"));
            items.add(new ScheduleSlot(R.drawable.ic_teacher_color, "Staff"));
            items.add(new ScheduleSlot(R.drawable.ic_result, "Class Performance"));
            items.add(new ScheduleSlot(R.drawable.ic_substitution, "Substitution"));
            items.add(new ScheduleSlot(R.drawable.ic_download_color_new, "Downloads", getCardCount("Downloads")));
            items.add(new ScheduleSlot(R.drawable.ic_achievements_color, "Achievements", getCardCount("Achievements")));
            items.add(new ScheduleSlot(R.drawable.ic_calendar_color, "Calendar"));
            items.add(new ScheduleSlot(R.drawable.ic_gallery_color, "Gallery", getCardCount("Events")));
            items.add(new ScheduleSlot(R.drawable.ic_contact_color, "Contacts"));
            if (AppPreferences.getShowWhatsappInApp(this))
                items.add(new ScheduleSlot(R.drawable.ic_whatsapp, "Help Link"));
            items.add(new ScheduleSlot(R.drawable.ic_settings_color, "Settings"));

            // The topic name is the school id followed by "_SCHOOL", for example id 42 gives
            // "42_SCHOOL". The call runs on every load with the same topic.
            FirebaseMessaging.getInstance().subscribeToTopic(AppPreferences.getSchoolId(this) + "_SCHOOL");
            generalsAdapter.setItems(items);
            generalsAdapter.notifyDataSetChanged();
            recyclerGenerals.setAdapter(generalsAdapter);


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (xCursor != null) {
                xCursor.close();
            }
        }
    }

    /**
     * The chat entry follows getShowChat, while the messages layout is always hidden for this
     * role.
     */
    private void loadAdminDashboard() {
        if (AppPreferences.getShowChat(this))
            layoutChatAdmin.setVisibility(View.VISIBLE);
        else
            layoutChatAdmin.setVisibility(View.GONE);
        layoutMessages.setVisibility(View.GONE);
        updateCountBadges();
    }

    /**
     * Only replaces dashboardAdapter's data. It does not attach the adapter to any RecyclerView.
     */
    private void loadAccountsDashboard() {

        items = new ArrayList<>();
        items.add(new ScheduleSlot(R.drawable.ic_fees_collection_color, "Fee Collection"));
        items.add(new ScheduleSlot(R.drawable.ic_defaulters_color, "Defaulters"));
        items.add(new ScheduleSlot(R.drawable.ic_fees_summary_color, "Daily Fee Summary"));
        items.add(new ScheduleSlot(R.drawable.ic_fees_details_color, "Fee Details"));
        items.add(new ScheduleSlot(R.drawable.ic_settings_color, "Settings"));

        dashboardAdapter.setItems(items);
        dashboardAdapter.notifyDataSetChanged();
    }

    /**
     * The chat entry follows getShowChat, while the messages layout is always hidden for this
     * role.
     */
    private void loadChatAdminDashboard() {
        if (AppPreferences.getShowChat(this))
            layoutChatAdmin.setVisibility(View.VISIBLE);
        else
            layoutChatAdmin.setVisibility(View.GONE);
        layoutMessages.setVisibility(View.GONE);
        updateCountBadges();
    }

    /**
     * Builds the main grid, analytics, general and cards sections for the admin role. The school
     * name and the fee entries come from the DbContract row for the stored connection.
     */
    private void loadAdminSubDashboard() {
        // The wc layout is hidden and the messages button is drawn on the rounded layout
        // background instead of its own.
        layoutWc.setVisibility(View.GONE);
        btnMessages.setBackground(null);
        layoutMessages.setBackground(SchoolAppHelper.getCompatDrawable(this, R.drawable.rounded_corners_notifications));
        Cursor xCursor = null;
        try {

            xCursor = contentResolver.query(DbContract.CONTENT_URI, new String[]{"dbCon", "isFee", "is_principal_note", "is_Ext_attandance", "name"}, "dbCon =? ", new String[]{AppPreferences.getDbConnection(this)}, null, null);
            items = new ArrayList<>();
            items.add(new ScheduleSlot(R.drawable.ic_magnify, "At a Glance"));
            items.add(new ScheduleSlot(R.drawable.ic_class_color, "Classes"));
            items.add(new ScheduleSlot(R.drawable.ic_time_table_color, "Timetable"));
            items.add(new ScheduleSlot(R.drawable.ic_teacher_color, "Staff"));
            items.add(new ScheduleSlot(R.drawable.ic_student_attendance_color, "Students"));
            items.add(new ScheduleSlot(R.drawable.ic_syllabus_color, "Syllabus"));
            items.add(new ScheduleSlot(R.drawable.ic_calendar_color, "Calendar"));
            items.add(new ScheduleSlot(R.drawable.ic_driver_color, "Drivers"));
            items.add(new ScheduleSlot(R.drawable.ic_contact_color, "Contacts"));
            items.add(new ScheduleSlot(R.drawable.ic_time_table_color, "Online Schedule"));

            // moveToFirst is false for a null-free but empty cursor, so when no row matches the
            // stored connection the title keeps its previous text and the fee entries are left
            // out. When several rows match, only the first is read.
            if (xCursor != null && xCursor.moveToFirst()) {
                // getColumnIndexOrThrow throws IllegalArgumentException if the projection lacks a
                // column. That lands in the catch below before glanceModuleAdapter.setItems runs,
                // so none of this role's sections are filled.
                mTxtTitle.setText(xCursor.getString(xCursor.getColumnIndexOrThrow("name")));
                // The selected state is what lets a marquee-ellipsized TextView scroll a long
                // school name.
                mTxtTitle.setSelected(true);
                // Fee entries appear only when isFee is exactly 1, and they are inserted between
                // "Online Schedule" and "Reports". Every entry after them moves down four
                // positions when fees are enabled.
                if (xCursor.getInt(xCursor.getColumnIndexOrThrow("isFee")) == 1) {
                    items.add(new ScheduleSlot(R.drawable.ic_fees_collection_color, "Fee Collection"));
                    items.add(new ScheduleSlot(R.drawable.ic_fees_summary_color, "Daily Fee Summary"));
                    items.add(new ScheduleSlot(R.drawable.ic_fees_details_color, "Fee Details"));
                    items.add(new ScheduleSlot(R.drawable.ic_defaulters_color, "Defaulters"));
                }


            }

            items.add(new ScheduleSlot(R.drawable.ic_reports, "Reports"));
            items.add(new ScheduleSlot(R.drawable.ic_direct_debit, "Direct Payment"));
            items.add(new ScheduleSlot(R.drawable.ic_diary_color, "Directories"));

            items.add(new ScheduleSlot(R.drawable.ic_outpass_color, "Outpasses"));
            items.add(new ScheduleSlot(R.drawable.ic_gift, "Birthdays"));

            // Entries from here on depend on AppPreferences. A null or empty link or text counts
            // as absent because TextUtils.isEmpty is true for both, and every hidden entry shifts
            // the later entries up one position.
            if (AppPreferences.getIsAppointmentFeature(this))
                items.add(new ScheduleSlot(R.drawable.ic_appointment, "Appointment"));

            if (AppPreferences.getIsLibrary(this))
                items.add(new ScheduleSlot(R.drawable.ic_library, "Library"));

            if (AppPreferences.getIsShowYearPlanner(this))
                items.add(new ScheduleSlot(R.drawable.ic_calendar_color, "Year Planner"));

            if (!TextUtils.isEmpty(AppPreferences.getToppers(this)))
                items.add(new ScheduleSlot(R.drawable.ic_topper, "Toppers"));

            if (!TextUtils.isEmpty(AppPreferences.getManagement(this)))
                items.add(new ScheduleSlot(R.drawable.ic_principals, "Management"));

            if (AppPreferences.getIsStudentPortal(this))
                items.add(new ScheduleSlot(R.drawable.ic_student_portal, "Web Login"));

            if (AppPreferences.getIsShowAlumni(this))
                items.add(new ScheduleSlot(R.drawable.ic_alumni, "Alumni"));

            if (!TextUtils.isEmpty(AppPreferences.getFbLink(this)))
                items.add(new ScheduleSlot(R.drawable.ic_facebook, "Facebook"));

            if (!TextUtils.isEmpty(AppPreferences.getYoutubeLink(this)))
                items.add(new ScheduleSlot(R.drawable.ic_youtube, "YouTube"));

            if (!TextUtils.isEmpty(AppPreferences.getAboutUs(this)))
                items.add(new ScheduleSlot(R.drawable.ic_about, "About Us"));

            glanceModuleAdapter.setItems(items);
            glanceModuleAdapter.notifyDataSetChanged();
            mRecyclerMainModule.setAdapter(glanceModuleAdapter);

            //Analytics
            items = new ArrayList<>();
            items.add(new ScheduleSlot(R.drawable.ic_student_attendance_color, "Student Attendance"));
            items.add(new ScheduleSlot(R.drawable.ic_teacher_attendance, "Teacher Attendance"));
            items.add(new ScheduleSlot(R.drawable.ic_homework_color, "Homework"));
            items.add(new ScheduleSlot(R.drawable.ic_syllabus_color, "Syllabus Summary"));
            items.add(new ScheduleSlot(R.drawable.ic_notice_color, "Teacher Notices"));
            items.add(new ScheduleSlot(R.drawable.ic_leave_color, "Student Leaves"));
            items.add(new ScheduleSlot(R.drawable.ic_leave_color, "Teacher Leaves"));
            items.add(new ScheduleSlot(R.drawable.ic_result, "Class Performance"));
            items.add(new ScheduleSlot(R.drawable.ic_substitution, "Substitution"));
            items.add(new ScheduleSlot(R.drawable.ic_diary_color, "Planner"));
            items.add(new ScheduleSlot(R.drawable.ic_health, "School Infirmary"));
            items.add(new ScheduleSlot(R.drawable.ic_daybook, "Day Book"));

            // Here the analytics list goes to recyclerAnalysis through analysisAdapter2, because
            // analysisAdapter is the one the academic role places in the main grid.
            analysisAdapter2.setItems(items);
            analysisAdapter2.notifyDataSetChanged();
            recyclerAnalysis.setAdapter(analysisAdapter2);

            items = new ArrayList<>();
            items.add(new ScheduleSlot(R.drawable.ic_video_color, "Study Videos"));
            items.add(new ScheduleSlot(R.drawable.ic_gallery_color, "Gallery", getCardCount("Events")));
            items.add(new ScheduleSlot(R.drawable.ic_study_links, "Study Links"));
            items.add(new ScheduleSlot(R.drawable.ic_study_notes, "Study Notes"));
            items.add(new ScheduleSlot(R.drawable.ic_achievements_color, "Achievements", getCardCount("Achievements")));
            items.add(new ScheduleSlot(R.drawable.ic_download_color_new, "Downloads", getCardCount("Downloads")));

            items.add(new ScheduleSlot(R.drawable.ic_bus_color, "Buses"));
            if (AppPreferences.getShowWhatsappInApp(this))
                items.add(new ScheduleSlot(R.drawable.ic_whatsapp, "Help Link"));

            items.add(new ScheduleSlot(R.drawable.ic_settings_color, "Settings"));
            // The topic name is the school id followed by "_SCHOOL", for example id 42 gives
            // "42_SCHOOL". The call runs on every load with the same topic.
            FirebaseMessaging.getInstance().subscribeToTopic(AppPreferences.getSchoolId(this) + "_SCHOOL");
            generalsAdapter.setItems(items);
            generalsAdapter.notifyDataSetChanged();
            recyclerGenerals.setAdapter(generalsAdapter);

            mTxtCards.setText(Html.fromHtml("CARDS"));
            items = new ArrayList<>();
            items.add(new ScheduleSlot(R.drawable.ic_appreciation_color, "Students Appreciation Cards", getCardCount("ACards")));

            items.add(new ScheduleSlot(R.drawable.ic_warning, "Students Warning Cards", getCardCount("WCards")));

            items.add(new ScheduleSlot(R.drawable.ic_appreciation_color, "Teachers Appreciation Cards"));

            items.add(new ScheduleSlot(R.drawable.ic_warning, "Teachers Warning Cards"));

            cardsAdapter.setItems(items);
            cardsAdapter.notifyDataSetChanged();
            recyclerCards.setAdapter(cardsAdapter);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (xCursor != null) {
                xCursor.close();
            }
        }
    }
}
