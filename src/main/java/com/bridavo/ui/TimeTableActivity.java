/*
 * Shows one day's periods for a teacher and routes each period action to the screen it belongs to.
 * onCreate builds a seven-day strip for the current week and loads the current day. Tapping a day
 * moves the shared Calendar day and calls loadTimetable again, which writes the date into txtDate
 * and asks the server for that weekday's periods. open later reads txtDate back, both as the date
 * passed to some screens and to tell whether the shown day is today. txtDate must therefore always
 * hold the day currently loaded.
 */
package com.bridavo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.R;
import com.bridavo.adapter.AdapterHorizontalList;
import com.bridavo.adapter.TimetableAdapter;
import com.bridavo.dialog.TeacherTimetableDialog;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;

import app.api.ApiClientManager;
import app.base.BaseActivity;
import app.network.NetworkUtils;
import app.school.model.TimestampedRecord;
import app.school.model.TimetableSlot;
import app.util.AppPreferences;
import app.util.DateUtils;
import app.util.SchoolAppHelper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Timetable of a teacher (TEACHER_ID, name), or of the user: the periods of the day picked on the
 * week strip (GetTeacherTimeTable with DayOfWeek). A period's icons open its attendance, homework,
 * notice or syllabus; its menu opens TeacherTimetableDialog, whose options open those and the
 * planner, cards, test, academic report or online schedule.
 */
public class TimeTableActivity extends BaseActivity {

    /**
     * -1 means no teacher was passed; onCreate then uses the logged-in user's stored id, parsed to
     * an int.
     */
    private int teacherId = -1;
    private String teacherName = "";
    private String activityFrom = "";
    /**
     * The day being shown. It starts as now and is moved by the week strip.
     */
    private final Calendar day = Calendar.getInstance();
    private TimetableAdapter adapter;
    private TextView txtDate;
    private View emptyView;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_timetable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            teacherId = extras.getInt("bridavo.intent.extra.TEACHER_ID", -1);
            teacherName = extras.getString("bridavo.intent.extra.name", "");
            activityFrom = extras.getString("extra_activity_from", "");
        }
        if (teacherId == -1) {
            teacherId = Integer.parseInt(AppPreferences.getId(this));
        }
        showUpToolbar(TextUtils.isEmpty(teacherName) ? "Time Table" : teacherName);
        txtDate = findViewById(R.id.date);
        emptyView = findViewById(android.R.id.empty);
        RecyclerView days = findViewById(R.id.recyclerTime);
        days.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        ArrayList<TimestampedRecord> week = new ArrayList<>();
        // Each pass clones day, moves it back to the first day of its week, then forward i days.
        // With Sunday as the first day and day a Wednesday the 15th, i = 0..6 gives Sunday the
        // 12th to Saturday the 18th. Each timestamp keeps day's clock time.
        for (int i = 0; i < 7; i++) {
            Calendar c = (Calendar) day.clone();
            c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek());
            c.add(Calendar.DAY_OF_YEAR, i);
            // Each record holds the short day name, its day of month, the current day's day of
            // month (the same for all seven) and the timestamp.
            week.add(new TimestampedRecord((String) DateFormat.format("EEE", c), (String) DateFormat.format("dd", c),
                    (String) DateFormat.format("dd", day), c.getTimeInMillis()));
        }
        AdapterHorizontalList strip = new AdapterHorizontalList(this, days, (view, record, position) -> {
            // Choosing a day only moves day to that record's timestamp. The strip is not rebuilt,
            // so it stays on the week built in onCreate.
            day.setTimeInMillis(record.timestamp);
            loadTimetable();
        });
        strip.addDays(week);
        days.setAdapter(strip);
        RecyclerView periods = findViewById(R.id.recyclerClasses);
        periods.setLayoutManager(new LinearLayoutManager(this));
        // The four icons map to the same codes TeacherTimetableDialog hands back: 1 attendance, 2
        // homework, 3 notice, 4 syllabus. Any other clicked view opens the dialog, and the code it
        // returns also goes through open.
        adapter = new TimetableAdapter((view, slot, type) -> {
            if (view.getId() == R.id.btn_attendance) open(slot, 1);
            else if (view.getId() == R.id.btn_homework) open(slot, 2);
            else if (view.getId() == R.id.btn_notice) open(slot, 3);
            else if (view.getId() == R.id.btn_syllabus) open(slot, 4);
            else new TeacherTimetableDialog(this, true, activityFrom, code -> open(slot, code)).show(getSupportFragmentManager(), "");
        });
        periods.setAdapter(adapter);
        loadTimetable();
    }

    private void loadTimetable() {
        // The date label and the list are reset before the network check, so even offline the old
        // day's periods never show under the new date.
        txtDate.setText(DateUtils.format("MMM dd, yyyy", day.getTimeInMillis()));
        adapter.clearItems();
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject request = new JsonObject();
        request.addProperty("DbCon", AppPreferences.getDbConnection(this));
        request.addProperty("TeacherId", teacherId);
        // The server is asked by the weekday's full name formatted from day, such as "Wednesday",
        // not by date.
        request.addProperty("DayOfWeek", (String) DateFormat.format("EEEE", day));
        ApiClientManager.getInstance(this).getMainClient()
                .getTeacherTimeTable(SchoolAppHelper.getApiHeaders(this), request)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (!response.isSuccessful() || response.body() == null) {
                            Toast.makeText(TimeTableActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        } else if (!response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            Toast.makeText(TimeTableActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        } else {
                            ArrayList<TimetableSlot> slots = new ArrayList<>();
                            JsonArray rows = response.body().getAsJsonArray("TimeTableData");
                            // Only the TimetableSlot fields marked with Gson's @Expose are filled
                            // from each row.
                            for (int i = 0; i < rows.size(); i++) slots.add(new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(rows.get(i), TimetableSlot.class));
                            // Clearing again before adding keeps a response from appending to rows
                            // already put in by a response for an earlier day.
                            adapter.clearItems();
                            adapter.addItems(slots);
                            // The empty view appears only when the day has no periods.
                            emptyView.setVisibility(slots.isEmpty() ? View.VISIBLE : View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Toast.makeText(TimeTableActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /** Opens the screen of a period's option (TeacherTimetableDialog's codes). */
    private void open(TimetableSlot slot, int code) {
            // Stays null for codes with no case, such as 9 or 12, so nothing opens.
            Intent intent = null;
            // Both sides use the same "MMM dd, yyyy" format, so the strings match only when the
            // shown day is today.
            boolean today = DateUtils.format("MMM dd, yyyy", System.currentTimeMillis()).equals(txtDate.getText().toString());
            switch (code) {
                case 1:
                    // Attendance gets the shown date as text and the subject id as a String, while
                    // homework and the card list pass SUBID as an int. A Bundle extra must keep
                    // the type the receiving screen reads.
                    intent = new Intent(this, AttendanceActivity.class)
                            .putExtra("bridavo.intent.extra.SELECTED_DATE", txtDate.getText().toString())
                            .putExtra("bridavo.intent.extra.CLASS_NAME", slot.getClassName())
                            .putExtra("bridavo.intent.extra.SUBID", String.valueOf(slot.getSubjectId()))
                            .putExtra("bridavo.intent.extra.DATE", today);
                    break;
                case 2:
                    // Homework and notice get TEACHER_ID as a String, while the card list,
                    // academic report and online schedule get it as an int.
                    intent = new Intent(this, HomeworkTabActivity.class)
                            .putExtra("bridavo.intent.extra.CLASS_ID", slot.getClassId())
                            .putExtra("bridavo.intent.extra.CLASS_NAME", slot.getClassName())
                            .putExtra("bridavo.intent.extra.SUBID", slot.getSubjectId())
                            .putExtra("bridavo.intent.extra.TEACHER_ID", String.valueOf(teacherId))
                            .putExtra("bridavo.intent.extra.DATE", today);
                    break;
                case 3:
                    intent = new Intent(this, NoticeTabActivity.class)
                            .putExtra("bridavo.intent.extra.TEACHER_ID", String.valueOf(teacherId))
                            .putExtra("bridavo.intent.extra.CLASS_ID", slot.getClassId())
                            .putExtra("bridavo.intent.extra.SELECTED_DATE", txtDate.getText().toString())
                            .putExtra("bridavo.intent.extra.CLASS_NAME", slot.getClassName())
                            .putExtra("bridavo.intent.extra.DATE", today);
                    break;
                case 4:
                    // Syllabus always gets DATE false, whatever day is shown. Its CLASS_NAME joins
                    // class and subject: "7A" and "Maths" give "7A-Maths".
                    intent = new Intent(this, SyllabusCoveredNextScreen.class)
                            .putExtra("bridavo.intent.extra.CLASS_ID", slot.getClassId())
                            .putExtra("bridavo.intent.extra.SUBJECT", slot.getSubjectId())
                            .putExtra("bridavo.intent.extra.CLASS_NAME", slot.getClassName() + "-" + slot.getSubjectName())
                            .putExtra("bridavo.intent.extra.DATE", false);
                    break;
                case 5:
                    // Code 5 passes the subject id under SUBJECT.
                    intent = new Intent(this, DiaryActivity.class)
                            .putExtra("bridavo.intent.extra.CLASS_ID", slot.getClassId())
                            .putExtra("bridavo.intent.extra.CLASS_NAME", slot.getClassName())
                            .putExtra("bridavo.intent.extra.SUBJECT", slot.getSubjectId());
                    break;
                // Codes 6 and 7 open the same card list: 6 passes card type "W" and 7 passes "A".
                // is_admin is true only for user type 1.
                case 6:
                case 7:
                    intent = new Intent(this, StudentWarningCardListActivity.class)
                            .putExtra("bridavo.intent.extra.TEACHER_ID", teacherId)
                            .putExtra("bridavo.intent.extra.SUBID", slot.getSubjectId())
                            .putExtra("bridavo.intent.extra.CLASS_ID", slot.getClassId())
                            .putExtra("bridavo.intent.extra.card_type", code == 6 ? "W" : "A")
                            .putExtra("bridavo.intent.extra.is_admin", AppPreferences.getUserTypeId(this) == 1);
                    break;
                case 8:
                    // The performance screen gets the subject name, not its id, under SUBJECT, and
                    // both ids as Strings.
                    intent = new Intent(this, PerformanceTabActivityNew.class)
                            .putExtra("bridavo.intent.extra.SUBJECT", slot.getSubjectName())
                            .putExtra("bridavo.intent.extra.CLASS_NAME", slot.getClassName())
                            .putExtra("bridavo.intent.extra.CLASS_ID", String.valueOf(slot.getClassId()))
                            .putExtra("bridavo.intent.extra.SUBID", String.valueOf(slot.getSubjectId()))
                            .putExtra("extra_activity_from", "teacherPerformance");
                    break;
                case 10:
                    // The academic report depends only on the teacher, not on the chosen period.
                    intent = new Intent(this, TeacherAcademicReportActivity.class)
                            .putExtra("bridavo.intent.extra.TEACHER_ID", teacherId)
                            .putExtra("bridavo.intent.extra.name", teacherName);
                    break;
                case 11:
                    intent = new Intent(this, AddOnlineScheduleActivity.class)
                            .putExtra("bridavo.intent.extra.CLASS_ID", String.valueOf(slot.getClassId()))
                            .putExtra("bridavo.intent.extra.SUBID", String.valueOf(slot.getSubjectId()))
                            .putExtra("bridavo.intent.extra.TEACHER_ID", teacherId);
                    break;
            }
            if (intent != null) {
                // Every screen opened from a period also gets that period's teacher-class id.
                startActivity(intent.putExtra("bridavo.intent.extra.TEACHER_CLASS_ID", slot.getTeacherClassId()));
            }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes the screen; other items go to BaseActivity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
