/*
 * Shows an administrator a one-day summary of school activity, covering attendance, warning and
 * appreciation cards, fees, homework, library, notices, messages, events and birthdays, and opens
 * the matching detail screen when a tile is tapped. The date text field drives the whole screen:
 * onCreate fills it with today's date and requests data, the date picker rewrites it, and both the
 * refresh button and most tile launches read it back as a year-month-day string. loadGlanceData
 * posts that date with a stored database connection value and copies each JSON section it finds
 * into text views. It also keeps the attendance counts in fields, because the three chart-drawing
 * methods read those fields rather than the JSON.
 */
package com.bridavo.ui;

import androidx.fragment.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.api.ApiClientManager;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.google.gson.JsonObject;
import com.bridavo.R;

import app.databinding.AdminOnglanceBinding;

import java.util.ArrayList;
import java.util.Calendar;

import app.network.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.util.AppPreferences;
import app.util.DateUtils;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

/**
 * The activity owns the view binding, the loader dialog and the cached chart counts. The response
 * callback and the draw methods rely on that shared state being in place.
 */
public class AdminOnGlanceActivity extends AppCompatActivity {

    /**
     * Shown when a request starts. Both the response and failure callbacks dismiss it, so it does
     * not stay on screen after any reply.
     */
    private LoaderDialog progressDialog;
    /**
     * Seeds the picker's starting year, month and day and keeps the last picked day. Requests read
     * the text field, not this calendar.
     */
    private Calendar selectedDate;

    // Pie chart counts
    private int studentPresentCount = 0;
    private int studentAbsentCount = 0;
    private int studentLeaveCount = 0;
    /**
     * Teacher counts are filled from the TeacherAttendance section and read by
     * drawTeacherAttendanceChart.
     */
    private int teacherPresentCount = 0;
    private int teacherAbsentCount = 0;
    private int teacherLeaveCount = 0;
    /**
     * Set only when the teacher section carries a Substitutions key; otherwise it keeps its
     * earlier value, starting from 0.
     */
    private int substitutionCount = 0;
    private int staffPresentCount = 0;
    /**
     * Staff counts come from the NonTeacherAttendance section and feed
     * drawNonTeacherAttendanceChart.
     */
    private int staffAbsentCount = 0;
    private int staffLeaveCount = 0;

    /**
     * Set to null in onDestroy. The network callback checks for null before touching any view.
     */
    AdminOnglanceBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding must be inflated before setContentView and before any binding.onglance view
        // is used below.
        binding= AdminOnglanceBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // After setSupportActionBar, the toolbar's navigation icon is reported as
        // android.R.id.home, which onOptionsItemSelected handles by finishing.
        setSupportActionBar(binding.toolbar);
        // The home-as-up flag is turned off, but the icon is supplied directly on the toolbar on
        // the next line.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        binding.toolbar.setNavigationIcon(SchoolAppHelper.getCompatDrawable(AdminOnGlanceActivity.this, R.drawable.ic_up));
        getSupportActionBar().setTitle("At a Glance Data");

        // Starts as the current moment. Only its year, month and day are later changed by the
        // picker.
        selectedDate = Calendar.getInstance();
        progressDialog = new LoaderDialog(this, "Please wait...");

        // The field must hold a date before loadGlanceData runs, because the request body takes
        // EffectiveDate from this text.
        binding.onglance.dateText.setText(DateUtils.format("yyyy-MM-dd", Calendar.getInstance().getTimeInMillis()));
        // The first load happens here for today, without waiting for a refresh tap.
        loadGlanceData();
        // Each tile's listener is a method reference. Most of them pass the current date text on
        // to the screen they open.
        binding.onglance.dateText.setOnClickListener(this::onDateFieldClicked);
        binding.onglance.refreshButton.setOnClickListener(this::onRefreshClicked);
        binding.onglance.attendanceLayout.setOnClickListener(this::openAttendance);
        binding.onglance.studentLeaveLayout.setOnClickListener(this::openStudentLeaves);
        binding.onglance.teacherLeaveLayout.setOnClickListener(this::openTeacherLeaves);
        binding.onglance.substitutionLayout.setOnClickListener(this::openSubstitutions);
        binding.onglance.teacherAttendanceLayout.setOnClickListener(this::openTeacherAttendance);
        binding.onglance.teacherAttendanceEntryLayout.setOnClickListener(this::openTeacherAttendanceEntry);
        binding.onglance.outpassLayout.setOnClickListener(this::openOutpass);
        binding.onglance.syllabusLayout.setOnClickListener(this::openSyllabusSummary);
        binding.onglance.homeworkLayout.setOnClickListener(this::openHomework);
        binding.onglance.noticeLayout.setOnClickListener(this::openNoticesFromGlance);
        binding.onglance.collectionLayout.setOnClickListener(this::openCollection);
        binding.onglance.warningCardLayout.setOnClickListener(this::openWarningCards);
        binding.onglance.appreciationCardLayout.setOnClickListener(this::openAppreciationCards);
        binding.onglance.messagingLayout.setOnClickListener(this::openMessaging);
        binding.onglance.docRoomVisitLayout.setOnClickListener(this::openDocRoomVisits);
        binding.onglance.galleryLayout.setOnClickListener(this::openGallery);
        binding.onglance.birthdayLayout.setOnClickListener(this::openBirthdays);
        // The library tile uses GONE rather than INVISIBLE, so the layout takes no space for it
        // when the library preference is off.
        if(AppPreferences.getIsLibrary(AdminOnGlanceActivity.this))binding.onglance.libraryLayout.setVisibility(View.VISIBLE);
        else binding.onglance.libraryLayout.setVisibility(View.GONE);
        // The messaging tile is hidden the same way when chat is turned off. A GONE view receives
        // no taps, so its listener above has no effect then.
        if(AppPreferences.getShowChat(AdminOnGlanceActivity.this))binding.onglance.messagingLayout.setVisibility(View.VISIBLE);
        else binding.onglance.messagingLayout.setVisibility(View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu is inflated, so the toolbar shows only its navigation icon.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up icon closes this screen. The call still falls through to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the transaction by hand so that any earlier picker tagged "date_dialog" is removed
     * first, which keeps repeated taps from stacking two dialogs.
     */
    private void showDatePicker() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        androidx.fragment.app.Fragment prev = getSupportFragmentManager().findFragmentByTag("date_dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        // Adding the transaction to the back stack lets the back button pop the dialog like any
        // other fragment transaction.
        ft.addToBackStack(null);
        // Calendar.MONTH is zero-based, the same as the picker's monthOfYear, so the values pass
        // straight through with no plus or minus one.
        com.wdullaer.materialdatetimepicker.date.DatePickerDialog dialog = com.wdullaer.materialdatetimepicker.date.DatePickerDialog.newInstance(
                new com.wdullaer.materialdatetimepicker.date.DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(com.wdullaer.materialdatetimepicker.date.DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
                        Calendar cal = Calendar.getInstance();
                        cal.set(Calendar.YEAR, year);
                        cal.set(Calendar.MONTH, monthOfYear);
                        cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        // Updating selectedDate makes the next picker open on the day just chosen.
                        // The hour and minute are left as they were.
                        selectedDate.set(Calendar.YEAR, year);
                        selectedDate.set(Calendar.MONTH, monthOfYear);
                        selectedDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        // Only the field text changes here. The counts for the new day load when
                        // refresh is tapped, and the tiles immediately pass the new date.
                        String dateStr = DateUtils.format("yyyy-MM-dd", selectedDate.getTimeInMillis());
                        binding.onglance.dateText.setText(dateStr);
                    }
                },
                selectedDate.get(Calendar.YEAR),
                selectedDate.get(Calendar.MONTH),
                selectedDate.get(Calendar.DAY_OF_MONTH)
        );
        // Showing with the same tag lets the next call find and remove this dialog.
        dialog.show(ft, "date_dialog");
    }

    private void onDateFieldClicked(View v) {
        showDatePicker();
    }

    /**
     * Re-runs the full request using whatever date the text field holds now.
     */
    private void onRefreshClicked(View v) {
        loadGlanceData();
    }

    /**
     * Offline, it shows a toast and returns before the loader appears, so the previously shown
     * numbers stay as they were.
     */
    private void loadGlanceData() {

        if (!NetworkUtils.isConnected(AdminOnGlanceActivity.this)) {
            Toast.makeText(AdminOnGlanceActivity.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        JsonObject json = new JsonObject();
        // The date is read from the field as displayed, for example a year-month-day string
        // written by DateUtils.format.
        json.addProperty("EffectiveDate", binding.onglance.dateText.getText().toString());
        // The stored database connection value travels in the body alongside the date.
        json.addProperty("DbCon", AppPreferences.getDbConnection(AdminOnGlanceActivity.this));
        // enqueue runs the call in the background, and Retrofit on Android delivers the callbacks
        // on the main thread, so the views can be updated directly.
        ApiClientManager.getInstance(AdminOnGlanceActivity.this).getMainClient().adminGlance(SchoolAppHelper.getApiHeaders(AdminOnGlanceActivity.this),json).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // isSuccessful covers HTTP 2xx codes. Other codes go to the toast that shows the
                // HTTP reason text.
                if (response.isSuccessful()) {
                    // Business success is judged by the Status string, compared case-insensitively
                    // with "Success". Any other status shows the server's Message.
                    if (response.body() != null && response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        // The binding check covers a reply that arrives after onDestroy has
                        // cleared it. GlanceData must exist and not be JSON null.
                        if (binding != null && response.body().has("GlanceData") && !response.body().get("GlanceData").isJsonNull()) {
                            JsonObject glanceData = response.body().getAsJsonObject("GlanceData");
                            // Appreciation Card Data
                            if (glanceData.has("AppreciationCardData") && !glanceData.get("AppreciationCardData").isJsonNull()) {
                                JsonObject appreciationCardData = glanceData.getAsJsonObject("AppreciationCardData");
                                // Numbers are converted to text, for example an Approved value of
                                // 5 shows as "5".
                                binding.onglance.appreciationApprovedText.setText(String.valueOf(appreciationCardData.get("Approved").getAsInt()));
                                binding.onglance.appreciationPendingText.setText(String.valueOf(appreciationCardData.get("Pending").getAsInt()));
                                binding.onglance.appreciationRejectedText.setText(String.valueOf(appreciationCardData.get("Rejected").getAsInt()));
                                binding.onglance.appreciationTotalText.setText(String.valueOf(appreciationCardData.get("Total").getAsInt()));
                            }
                            // Warning Card Data
                            if (glanceData.has("WarningCardData") && !glanceData.get("WarningCardData").isJsonNull()) {
                                JsonObject warningCardData = glanceData.getAsJsonObject("WarningCardData");
                                binding.onglance.warningApprovedText.setText(String.valueOf(warningCardData.get("Approved").getAsInt()));
                                binding.onglance.warningPendingText.setText(String.valueOf(warningCardData.get("Pending").getAsInt()));
                                binding.onglance.warningRejectedText.setText(String.valueOf(warningCardData.get("Rejected").getAsInt()));
                                binding.onglance.warningTotalText.setText(String.valueOf(warningCardData.get("Total").getAsInt()));
                            }
                            // Attendance Data
                            if (glanceData.has("AttendanceData") && !glanceData.get("AttendanceData").isJsonNull()) {
                                JsonObject attendanceData = glanceData.getAsJsonObject("AttendanceData");
                                if (!attendanceData.isJsonNull()) {
                                    // Non-Teacher Attendance
                                    if (attendanceData.has("NonTeacherAttendance") && !attendanceData.get("NonTeacherAttendance").isJsonNull()) {
                                        // The staff counts are stored in fields because
                                        // drawNonTeacherAttendanceChart reads the fields rather
                                        // than this JSON object.
                                        JsonObject nonTeacherAttendance = attendanceData.getAsJsonObject("NonTeacherAttendance");
                                        binding.onglance.nonTeacherAbsentText.setText(String.valueOf(nonTeacherAttendance.get("Absent").getAsInt()));
                                        binding.onglance.nonTeacherLeaveText.setText(String.valueOf(nonTeacherAttendance.get("Leave").getAsInt()));
                                        binding.onglance.nonTeacherPresentText.setText(String.valueOf(nonTeacherAttendance.get("Present").getAsInt()));
                                        binding.onglance.nonTeacherStrengthText.setText(String.valueOf(nonTeacherAttendance.get("Strength").getAsInt()));
                                        binding.onglance.nonTeacherMarkedText.setText(String.valueOf(nonTeacherAttendance.get("AttendanceMarked").getAsInt()));
                                        staffPresentCount = nonTeacherAttendance.get("Present").getAsInt();
                                        staffAbsentCount = nonTeacherAttendance.get("Absent").getAsInt();
                                        staffLeaveCount = nonTeacherAttendance.get("Leave").getAsInt();
                                        // When all three counts are zero, a pie would have nothing
                                        // to divide, so the chart is hidden. For example, 0, 0, 0
                                        // hides it, while 12, 1, 0 draws it.
                                        if (staffPresentCount == 0 && staffAbsentCount == 0 && staffLeaveCount == 0) binding.onglance.nonTeacherAttendanceChart.setVisibility(View.GONE);
                                        else {
                                            drawNonTeacherAttendanceChart();
                                            // The chart is redrawn before it becomes visible
                                            // again, so it never shows data left over from an
                                            // earlier day.
                                            binding.onglance.nonTeacherAttendanceChart.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    // Teacher Attendance
                                    if (attendanceData.has("TeacherAttendance") && !attendanceData.get("TeacherAttendance").isJsonNull()) {
                                        JsonObject teacherAttendance = attendanceData.getAsJsonObject("TeacherAttendance");
                                        binding.onglance.teacherAbsentText.setText(String.valueOf(teacherAttendance.get("Absent").getAsInt()));
                                        binding.onglance.teacherLeaveText.setText(String.valueOf(teacherAttendance.get("Leave").getAsInt()));
                                        binding.onglance.teacherPresentText.setText(String.valueOf(teacherAttendance.get("Present").getAsInt()));
                                        binding.onglance.teacherStrengthText.setText(String.valueOf(teacherAttendance.get("Strength").getAsInt()));
                                        binding.onglance.teacherMarkedText.setText(String.valueOf(teacherAttendance.get("AttendanceMarked").getAsInt()));
                                        teacherPresentCount = teacherAttendance.get("Present").getAsInt();
                                        teacherAbsentCount = teacherAttendance.get("Absent").getAsInt();
                                        teacherLeaveCount = teacherAttendance.get("Leave").getAsInt();
                                        // Substitutions is the only key in this section that is
                                        // checked before it is read.
                                        if (teacherAttendance.has("Substitutions")) {
                                            substitutionCount = teacherAttendance.get("Substitutions").getAsInt();
                                        }
                                        // The hide test ignores substitutionCount. Present, absent
                                        // and leave of 0, 0, 0 hide the chart even if
                                        // substitutions is 3.
                                        if (teacherPresentCount == 0 && teacherAbsentCount == 0 && teacherLeaveCount == 0) binding.onglance.teacherAttendanceChart.setVisibility(View.GONE);
                                        else {
                                            drawTeacherAttendanceChart();
                                            binding.onglance.teacherAttendanceChart.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    // Student Attendance
                                    if (attendanceData.has("StudentAttendance") && !attendanceData.get("StudentAttendance").isJsonNull()) {
                                        JsonObject studentAttendance = attendanceData.getAsJsonObject("StudentAttendance");
                                        binding.onglance.studentAbsentText.setText(String.valueOf(studentAttendance.get("Absent").getAsInt()));
                                        binding.onglance.studentLeaveText.setText(String.valueOf(studentAttendance.get("Leave").getAsInt()));
                                        binding.onglance.studentPresentText.setText(String.valueOf(studentAttendance.get("Present").getAsInt()));
                                        binding.onglance.studentStrengthText.setText(String.valueOf(studentAttendance.get("Strength").getAsInt()));
                                        binding.onglance.studentMarkedText.setText(String.valueOf(studentAttendance.get("AttendanceMarked").getAsInt()));
                                        // Student counts go into the fields first, then
                                        // drawStudentAttendanceChart builds its slices from them.
                                        studentPresentCount = studentAttendance.get("Present").getAsInt();
                                        studentAbsentCount = studentAttendance.get("Absent").getAsInt();
                                        studentLeaveCount = studentAttendance.get("Leave").getAsInt();
                                        if (studentPresentCount == 0 && studentAbsentCount == 0 && studentLeaveCount == 0) binding.onglance.studentAttendanceChart.setVisibility(View.GONE);
                                        else {
                                            drawStudentAttendanceChart();
                                            binding.onglance.studentAttendanceChart.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            }
                            // Doc Visits
                            if (glanceData.has("DocVisits") && !glanceData.get("DocVisits").isJsonNull()) {
                                // DocVisits is a single number at the top level of GlanceData, not
                                // a nested object.
                                binding.onglance.docVisitsText.setText(String.valueOf(glanceData.get("DocVisits").getAsInt()));
                            }
                            // Fee Data
                            if (glanceData.has("FeeData") && !glanceData.get("FeeData").isJsonNull()) {
                                JsonObject feeData = glanceData.getAsJsonObject("FeeData");
                                // Fee values are read as strings and shown exactly as the server
                                // sends them. String.valueOf on a String returns it unchanged.
                                binding.onglance.feePendingText.setText(String.valueOf(feeData.get("FeePending").getAsString()));
                                binding.onglance.feeReceivedText.setText(String.valueOf(feeData.get("FeeReceived").getAsString()));
                            }
                            // HW Data
                            if (glanceData.has("HWData") && !glanceData.get("HWData").isJsonNull()) {
                                JsonObject hwData = glanceData.getAsJsonObject("HWData");
                                // The three homework counts are written independently. No total is
                                // computed on the client side.
                                binding.onglance.hwNotSentText.setText(String.valueOf(hwData.get("HWNotSent").getAsInt()));
                                binding.onglance.hwSentText.setText(String.valueOf(hwData.get("HWSent").getAsInt()));
                                binding.onglance.totalLecturesText.setText(String.valueOf(hwData.get("TotalLectures").getAsInt()));
                            }
                            // Library Data
                            if (glanceData.has("LibraryData") && !glanceData.get("LibraryData").isJsonNull()) {
                                JsonObject libraryData = glanceData.getAsJsonObject("LibraryData");
                                // These views are filled even while the library tile is hidden by
                                // preference.
                                binding.onglance.booksIssuedText.setText(String.valueOf(libraryData.get("BooksIssued").getAsInt()));
                                binding.onglance.booksReturnedText.setText(String.valueOf(libraryData.get("BooksReturned").getAsInt()));
                            }
                            // Notice Data
                            if (glanceData.has("NoticeData") && !glanceData.get("NoticeData").isJsonNull()) {
                                JsonObject noticeData = glanceData.getAsJsonObject("NoticeData");
                                // Admin, teacher and total notice counts each come straight from
                                // the server. None is derived from the others.
                                binding.onglance.adminNoticeText.setText(String.valueOf(noticeData.get("AdminNotice").getAsInt()));
                                binding.onglance.teacherNoticeText.setText(String.valueOf(noticeData.get("TeacherNotice").getAsInt()));
                                binding.onglance.totalNoticeText.setText(String.valueOf(noticeData.get("TotalNotice").getAsInt()));
                            }
                            // Out Pass
                            if (glanceData.has("OutPassIssued") && !glanceData.get("OutPassIssued").isJsonNull()) {
                                // OutPassIssued, SyllabusDone and Tests below are scalar counts at
                                // the top level, each with its own presence and null check.
                                binding.onglance.outpassIssuedText.setText(String.valueOf(glanceData.get("OutPassIssued").getAsInt()));
                            }
                            // Syllabus Done
                            if (glanceData.has("SyllabusDone") && !glanceData.get("SyllabusDone").isJsonNull()) {
                                binding.onglance.syllabusDoneText.setText(String.valueOf(glanceData.get("SyllabusDone").getAsInt()));
                            }
                            // Tests
                            if (glanceData.has("Tests") && !glanceData.get("Tests").isJsonNull()) {
                                binding.onglance.testsText.setText(String.valueOf(glanceData.get("Tests").getAsInt()));
                            }
                            // Messages Info
                            if (glanceData.has("MessagesInfo") && !glanceData.get("MessagesInfo").isJsonNull()) {
                                JsonObject messagesInfo = glanceData.getAsJsonObject("MessagesInfo");
                                // The received and not-replied message counts map to two separate
                                // views.
                                binding.onglance.messagesReceivedText.setText(String.valueOf(messagesInfo.get("TotalMessageReceived").getAsInt()));
                                binding.onglance.messagesNotRepliedText.setText(String.valueOf(messagesInfo.get("MessageNotReplied").getAsInt()));
                            }
                            // Events
                            if (glanceData.has("Events") && !glanceData.get("Events").isJsonNull()) {
                                JsonObject events = glanceData.getAsJsonObject("Events");
                                // Events carry three separate counts: total, added today and added
                                // by class teacher.
                                binding.onglance.eventsTotalText.setText(String.valueOf(events.get("Total").getAsInt()));
                                binding.onglance.eventsAddedTodayText.setText(String.valueOf(events.get("AddedToday").getAsInt()));
                                binding.onglance.eventsByClassTeacherText.setText(String.valueOf(events.get("AddedByClassTeacher").getAsInt()));
                            }
                            // Today's Birthdays
                            if (glanceData.has("TodaysBirthdays") && !glanceData.get("TodaysBirthdays").isJsonNull()) {
                                JsonObject birthdays = glanceData.getAsJsonObject("TodaysBirthdays");
                                // The student key is spelled StudentsBirthdays, unlike the staff
                                // key, and must match the server exactly.
                                binding.onglance.staffBirthdaysText.setText(String.valueOf(birthdays.get("StaffBirthdays").getAsInt()));
                                binding.onglance.studentBirthdaysText.setText(String.valueOf(birthdays.get("StudentsBirthdays").getAsInt()));
                            }
                        }
                    } else {
                        // This branch handles a non-success Status and shows the server's Message
                        // text as a short toast.
                        Toast.makeText(AdminOnGlanceActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // For a non-2xx HTTP code, response.message() gives the HTTP reason phrase.
                    Toast.makeText(AdminOnGlanceActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                // Runs after every outcome of onResponse, so the loader closes whether the data
                // was shown or a toast was raised.
                if (progressDialog != null) {
                    progressDialog.dismissIfShowing(AdminOnGlanceActivity.this);
                }
            }
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // onFailure covers calls that produced no HTTP response, such as connection errors
                // or timeouts. It shows a generic not-responding message.
                Toast.makeText(AdminOnGlanceActivity.this,getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismissIfShowing(AdminOnGlanceActivity.this);
                }
            }
        });
    }

    private void openAttendance(View v) {
        // Passes the displayed date so the attendance screen opens on the same day as this
        // summary.
        startActivity(new Intent(AdminOnGlanceActivity.this, AdminAttendanceActivity.class).putExtra("bridavo.intent.extra.DATE", binding.onglance.dateText.getText().toString()));
    }

    private void openStudentLeaves(View v) {
        // LeaveSummaryActivity serves both student and teacher leaves, chosen by the CALL_FROM
        // value "Student" or "Teacher".
        startActivity(new Intent(AdminOnGlanceActivity.this, LeaveSummaryActivity.class).putExtra("bridavo.intent.extra.CALL_FROM", "Student"));
    }

    private void openTeacherLeaves(View v) {
        startActivity(new Intent(AdminOnGlanceActivity.this, LeaveSummaryActivity.class).putExtra("bridavo.intent.extra.CALL_FROM", "Teacher"));
    }

    private void openSubstitutions(View v) {
        // The substitution screen receives the displayed date in the same extra key used by the
        // other date-aware tiles.
        startActivity(new Intent(AdminOnGlanceActivity.this, SubstitutionActivity.class).putExtra("bridavo.intent.extra.DATE", binding.onglance.dateText.getText().toString()));
    }

    private void openTeacherAttendance(View v) {
        // Opens teacher attendance for the displayed date.
        startActivity(new Intent(AdminOnGlanceActivity.this, TeacherAttendanceActivity.class).putExtra("bridavo.intent.extra.DATE", binding.onglance.dateText.getText().toString()));
    }

    private void openTeacherAttendanceEntry(View v) {
        // Launches TeacherAttendanceActivity with the displayed date.
        startActivity(new Intent(AdminOnGlanceActivity.this, TeacherAttendanceActivity.class).putExtra("bridavo.intent.extra.DATE", binding.onglance.dateText.getText().toString()));
    }

    private void openOutpass(View v) {
        // The outpass screen is opened without a date or mode extra.
        startActivity(new Intent(AdminOnGlanceActivity.this, OutpassActivity.class));
    }

    private void openSyllabusSummary(View v) {
        // AdminNoticeActivity is reused for syllabus data. CALL_FROM set to "Syllabus Summary"
        // selects that mode, and the date goes with it.
        startActivity(new Intent(AdminOnGlanceActivity.this, AdminNoticeActivity.class).putExtra("bridavo.intent.extra.CALL_FROM", "Syllabus Summary").putExtra("bridavo.intent.extra.DATE", binding.onglance.dateText.getText().toString()));
    }

    private void openHomework(View v) {
        startActivity(new Intent(AdminOnGlanceActivity.this, AdminHomeworkActivity.class).putExtra("bridavo.intent.extra.DATE", binding.onglance.dateText.getText().toString()));
    }

    private void openNoticesFromGlance(View v) {
        // The same AdminNoticeActivity opens in notice mode through CALL_FROM "OnGlance", together
        // with the displayed date.
        startActivity(new Intent(AdminOnGlanceActivity.this, AdminNoticeActivity.class).putExtra("bridavo.intent.extra.CALL_FROM", "OnGlance").putExtra("bridavo.intent.extra.DATE", binding.onglance.dateText.getText().toString()));
    }

    private void openCollection(View v) {
        // The collection screen also gets CALL_FROM "OnGlance" and the date, so it can tell where
        // it was opened from.
        startActivity(new Intent(AdminOnGlanceActivity.this, CollectionActivity.class).putExtra("bridavo.intent.extra.CALL_FROM", "OnGlance").putExtra("bridavo.intent.extra.DATE", binding.onglance.dateText.getText().toString()));
    }

    /**
     * Called only from the response callback after the student fields are set and at least one of
     * them is non-zero. It rebuilds the chart data completely on every call.
     */
    private void drawStudentAttendanceChart() {
        PieChart studentAttendancePie = binding.onglance.studentAttendanceChart;
        // Create chart entries
        ArrayList<PieEntry> pieEntries = new ArrayList<>();
        // Slice sizes are proportional to the raw counts. For example, 40, 5 and 5 cover 288, 36
        // and 36 degrees. A zero count gives an empty slice that still carries a label.
        pieEntries.add(new PieEntry(studentPresentCount, "Present"));
        pieEntries.add(new PieEntry(studentAbsentCount, "Absent"));
        pieEntries.add(new PieEntry(studentLeaveCount, "Leaves"));
        // Define colors for each segment
        ArrayList<Integer> colors = new ArrayList<>();
        // Colors are applied by index, so their order must match the entries: green for present,
        // red for absent, yellow for leaves.
        colors.add(ContextCompat.getColor(this, R.color.green)); // Present
        colors.add(ContextCompat.getColor(this, R.color.red));   // Absent
        colors.add(ContextCompat.getColor(this, R.color.yellow));   // Leaves


        // The empty label leaves the legend with no dataset title.
        PieDataSet pieDataSet = new PieDataSet(pieEntries, "");
        pieDataSet.setColors(colors);
        pieDataSet.setValueTextColor(Color.BLACK);
        pieDataSet.setValueTextSize(12f);
        // Values and entry labels are placed outside the slices so that small slices stay
        // readable.
        pieDataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        pieDataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        PieData pieData = new PieData(pieDataSet);
        // The drawn values are the counts themselves, because percent values are not enabled.
        pieData.setDrawValues(true);
        studentAttendancePie.setData(pieData);

        // Customize chart appearance
        studentAttendancePie.setHoleColor(ContextCompat.getColor(this, R.color.text_black));
        // A hole radius of 0, together with the zero transparent circle on the next line, draws a
        // solid pie with no centre ring.
        studentAttendancePie.setHoleRadius(0f);
        studentAttendancePie.setTransparentCircleRadius(0f);
        studentAttendancePie.getDescription().setEnabled(false);

        studentAttendancePie.setRotationEnabled(true);
        studentAttendancePie.setDragDecelerationFrictionCoef(0.9f);
        // The first slice starts at 295 degrees instead of the default start angle.
        studentAttendancePie.setRotationAngle(295);
        studentAttendancePie.setHighlightPerTapEnabled(true);
        studentAttendancePie.setEntryLabelColor(Color.BLACK);

        // invalidate forces a redraw with the new data, since setData alone may leave the old
        // frame on screen.
        studentAttendancePie.invalidate();
    }

    /**
     * Has the same layout as the student chart, with a fourth substitutions slice. Shares are
     * taken over all four counts, so 20, 2, 2 and 4 give substitutions 4/28 of the circle.
     */
    private void drawTeacherAttendanceChart() {
        PieChart teacherAttendancePie = binding.onglance.teacherAttendanceChart;
        // Create chart entries
        ArrayList<PieEntry> pieEntries = new ArrayList<>();

        pieEntries.add(new PieEntry(teacherPresentCount, "Present"));
        pieEntries.add(new PieEntry(teacherAbsentCount, "Absent"));
        pieEntries.add(new PieEntry(teacherLeaveCount, "Leaves"));
        // substitutionCount may still hold the value from an earlier response if this one had no
        // Substitutions key.
        pieEntries.add(new PieEntry(substitutionCount, "Substitutions"));
        // Define colors for each segment
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(ContextCompat.getColor(this, R.color.green)); // Present
        colors.add(ContextCompat.getColor(this, R.color.red));   // Absent
        colors.add(ContextCompat.getColor(this, R.color.yellow));   // Leaves
        // Blue matches the fourth entry, substitutions, by index.
        colors.add(ContextCompat.getColor(this, R.color.blue));   //substitution

        PieDataSet pieDataSet = new PieDataSet(pieEntries, "");
        pieDataSet.setColors(colors);
        pieDataSet.setValueTextColor(Color.BLACK);
        pieDataSet.setValueTextSize(12f);
        pieDataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        pieDataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        PieData pieData = new PieData(pieDataSet);
        pieData.setDrawValues(true);
        // Setting new data replaces the previous pie completely, so each load draws from scratch.
        teacherAttendancePie.setData(pieData);

        // Customize chart appearance
        teacherAttendancePie.setHoleColor(ContextCompat.getColor(this, R.color.text_black));
        teacherAttendancePie.setHoleRadius(0f);
        teacherAttendancePie.setTransparentCircleRadius(0f);
        teacherAttendancePie.getDescription().setEnabled(false);
        teacherAttendancePie.setRotationEnabled(true);
        teacherAttendancePie.setDragDecelerationFrictionCoef(0.9f);
        teacherAttendancePie.setRotationAngle(295);
        teacherAttendancePie.setHighlightPerTapEnabled(true);
        teacherAttendancePie.setEntryLabelColor(Color.BLACK);

        // Redraws the teacher pie after its data and styling are applied.
        teacherAttendancePie.invalidate();
    }

    /**
     * Builds the staff pie from the three staff fields with the same styling as the student chart.
     */
    private void drawNonTeacherAttendanceChart() {
        PieChart nonTeacherAttendancePie = binding.onglance.nonTeacherAttendanceChart;

        // Create chart entries
        ArrayList<PieEntry> pieEntries = new ArrayList<>();
        // Entry order, present then absent then leaves, lines up with the first three colors
        // below.
        pieEntries.add(new PieEntry(staffPresentCount, "Present"));
        pieEntries.add(new PieEntry(staffAbsentCount, "Absent"));
        pieEntries.add(new PieEntry(staffLeaveCount, "Leaves"));
        // Define colors for each segment
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(ContextCompat.getColor(this, R.color.green)); // Present
        colors.add(ContextCompat.getColor(this, R.color.red));   // Absent
        colors.add(ContextCompat.getColor(this, R.color.yellow));   // Leaves
        colors.add(ContextCompat.getColor(this, R.color.blue));

        PieDataSet pieDataSet = new PieDataSet(pieEntries, "");
        pieDataSet.setColors(colors);
        pieDataSet.setValueTextColor(Color.BLACK);
        pieDataSet.setValueTextSize(12f);
        pieDataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        pieDataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        PieData pieData = new PieData(pieDataSet);
        pieData.setDrawValues(true);
        // The data is attached before the styling calls, and invalidate at the end applies both
        // together.
        nonTeacherAttendancePie.setData(pieData);
        // Customize chart appearance
        nonTeacherAttendancePie.setHoleColor(ContextCompat.getColor(this, R.color.text_black));
        nonTeacherAttendancePie.setHoleRadius(0f);
        nonTeacherAttendancePie.setTransparentCircleRadius(0f);
        nonTeacherAttendancePie.getDescription().setEnabled(false);

        nonTeacherAttendancePie.setRotationEnabled(true);
        nonTeacherAttendancePie.setDragDecelerationFrictionCoef(0.9f);
        nonTeacherAttendancePie.setRotationAngle(295);
        nonTeacherAttendancePie.setHighlightPerTapEnabled(true);
        nonTeacherAttendancePie.setEntryLabelColor(Color.BLACK);

        // Redraws the staff pie with its updated data.
        nonTeacherAttendancePie.invalidate();
    }

    private void openWarningCards(View v) {
        // AdminWaningCardActivity serves both card kinds. A card_type of "W" selects warning
        // cards.
        startActivity(new Intent(AdminOnGlanceActivity.this, AdminWaningCardActivity.class).putExtra("bridavo.intent.extra.card_type", "W"));
    }

    private void openAppreciationCards(View v) {
        // The same activity with card_type "A" shows appreciation cards.
        startActivity(new Intent(AdminOnGlanceActivity.this, AdminWaningCardActivity.class).putExtra("bridavo.intent.extra.card_type", "A"));
    }

    private void openMessaging(View v) {
        // Reachable only while the messaging tile is visible, which depends on the chat
        // preference.
        startActivity(new Intent(AdminOnGlanceActivity.this, MessagingActivty.class));
    }

    private void openDocRoomVisits(View v) {
        // Doc room visits open for the date shown in the field.
        startActivity(new Intent(AdminOnGlanceActivity.this, AdminDocRoomVisitActivity.class).putExtra("bridavo.intent.extra.DATE", binding.onglance.dateText.getText().toString()));
    }

    private void openGallery(View v){
        // The gallery uses a differently named extra key, "extra_activity_from", with the value
        // "Gallery".
        startActivity(new Intent(AdminOnGlanceActivity.this, GalleryActivity.class).putExtra("extra_activity_from", "Gallery"));
    }

    private void openBirthdays(View v){
        // The birthday list is opened without a date, unlike most tiles.
        startActivity(new Intent(AdminOnGlanceActivity.this, BirthdayListActivity.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the binding lets a reply that is still pending see null and skip every view
        // update.
        binding=null;
    }
}
