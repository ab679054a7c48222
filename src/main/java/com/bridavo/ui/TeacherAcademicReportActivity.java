/*
 * Shows an academic activity report for either a teacher or a student over a date range. onCreate
 * reads the current session from the content provider, or from the saved school info JSON when the
 * provider has no rows. It fills the from-date with the session start and the to-date with today,
 * then sends the teacher or student request depending on the CALL_FROM extra. Both requests post
 * the dates as the two text views currently show them, and on success rebuild layoutMain with one
 * teacher_report row per array item. Tapping either date opens a picker that writes into that
 * view, and Get Report resends the request.
 */
package com.bridavo.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.api.ApiClientManager;
import app.school.data.DbContract;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bridavo.R;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import app.base.BaseActivity;
import app.network.NetworkUtils;

import java.util.Calendar;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.util.AppPreferences;
import app.util.DateUtils;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

public class TeacherAcademicReportActivity extends BaseActivity {

    @BindView(R.id.txtFromDate)
    TextView mTxtFromDate;
    @BindView(R.id.txtToDate)
    TextView mTxtToDate;
    @BindView(R.id.layoutMain)
    LinearLayout layoutMain;
    @BindView(R.id.relative_no_record)
    RelativeLayout relative_no_record;

    private LoaderDialog progressDialog;
    private static ContentResolver contentResolver;
    private static Cursor cursor;
    private Calendar calendar = Calendar.getInstance();

    private String toDateString = "";
    private int teacherId = -1, classId = -1;

    private String callFrom = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teacher_academic_report;
    }

    /**
     * Returns the CurrentSession value for the stored db connection, or null when neither source
     * has one or any step throws. The provider is tried first; the saved school info JSON array is
     * used only when the provider returns no rows.
     */
    public String getCurrentSession(Context context) {
        String currentSession = null;
        try {
            contentResolver = context.getContentResolver();
            cursor = contentResolver.query(DbContract.contentUri, new String[]{"dbCon", "CurrentSession", "student_id"},
                    "dbCon =? ",
                    new String[]{AppPreferences.getDbConnection(context)}, null, null);


            // For user type 2 the cursor is replaced by a query also filtered by the stored
            // student id, so only that student's row counts.
            if (AppPreferences.getUserTypeId(context) == 2) {
                cursor = contentResolver.query(DbContract.contentUri, new String[]{"dbCon", "CurrentSession", "student_id"},
                        "dbCon =? AND student_id =? ",
                        new String[]{AppPreferences.getDbConnection(context), AppPreferences.getStudentId(context)}, null, null);
            }

            if (cursor.getCount() > 0) {
                // Each row overwrites currentSession, so with several matching rows the last one
                // is returned.
                while (cursor.moveToNext()) {
                    currentSession = cursor.getString(cursor.getColumnIndexOrThrow("CurrentSession"));
                }
            } else {
                JsonArray jsonArray = SchoolAppHelper.parseJsonArray(AppPreferences.getSchoolInfo(context));
                if (jsonArray.size() > 0) {
                    // Matching by student id and school code is needed only for user type 2 with
                    // more than one entry; otherwise the first entry's CurrentSession is used
                    // directly.
                    if (AppPreferences.getUserTypeId(context) == 2 && jsonArray.size() > 1) {
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();

                            // A stored student id that is not numeric throws NumberFormatException
                            // here, which the catch below turns into a null or partial result.
                            int studentId = Integer.parseInt(AppPreferences.getStudentId(context));

                            if (studentId == jsonObject.get("StudentId").getAsInt()
                                    && AppPreferences.getSchoolId(context).equalsIgnoreCase(jsonObject.get("Code").getAsString())) {

                                if (jsonArray.get(0).getAsJsonObject().has("CurrentSession")) {
                                    currentSession = jsonObject.get("CurrentSession").getAsString();
                                }
                                break;
                            }
                        }
                    } else if (jsonArray.get(0).getAsJsonObject().has("CurrentSession")) {
                        currentSession = jsonArray.get(0).getAsJsonObject().get("CurrentSession").getAsString();
                    }
                }
            }

            return currentSession;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block runs before either return, so the cursor held in the static field
            // is closed on success and on exception.
            if (cursor != null) {
                cursor.close();
            }
        }
        return currentSession;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        if (isToolbarPresent()) {
            setSupportActionBar(getToolbarView());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));
            getSupportActionBar().setTitle("Teacher Report");
        }


        // The session is read before the extras because the from-date is filled from it below.
        String currentSessionDate = getCurrentSession(this);

        progressDialog = new LoaderDialog(this, "Please wait...");

        if (getIntent().getExtras() != null) {
            // Bundle.getInt returns 0 when the key is missing, so teacherId stays -1 only when
            // there are no extras at all.
            teacherId = getIntent().getExtras().getInt("bridavo.intent.extra.TEACHER_ID");
            if (getIntent().getExtras().containsKey("bridavo.intent.extra.name")) {
                // When a name extra is present the title becomes that name followed by " Report",
                // replacing "Teacher Report".
                getSupportActionBar().setTitle((getIntent().getExtras().getString("bridavo.intent.extra.name") + " Report"));
            }
            if (getIntent().getExtras().containsKey("bridavo.intent.extra.CALL_FROM")) {
                callFrom = getIntent().getExtras().getString("bridavo.intent.extra.CALL_FROM");
            }
            if (getIntent().getExtras().containsKey("bridavo.intent.extra.CLASS_ID")) {
                classId = getIntent().getExtras().getInt("bridavo.intent.extra.CLASS_ID");

            }
        }

        // The session string is split on "-" into its start and end parts, with the start read in
        // dd/MM/yyyy form. A null session gives two empty parts, so the from-date keeps its layout
        // text.
        String array[] = currentSessionDate == null ? new String[]{"", ""} : currentSessionDate.split("-");
        if (!TextUtils.isEmpty(array[0]))
            mTxtFromDate.setText(DateUtils.convertDate("dd/MM/yyyy", array[0], "MMM dd, yyyy"));
        // The session end is kept in toDateString, while the visible to-date is always today.
        toDateString = array[1];
        mTxtToDate.setText(DateUtils.currentDate("MMM dd, yyyy"));

        // Only a CALL_FROM of "Student", in any letter case, selects the student report; an empty
        // or different value falls through to the teacher report.
        if (!TextUtils.isEmpty(callFrom) && callFrom.equalsIgnoreCase("Student")) {
            loadStudentReport();
        } else {
            loadTeacherReport();
        }
    }

    /**
     * Get Report repeats the same branch as onCreate, so the request is rebuilt from whatever the
     * date views show now.
     */
    @OnClick({R.id.txtFromDate, R.id.txtToDate, R.id.txtGetReport})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txtFromDate:
                showDatePicker(true);
                break;

            case R.id.txtToDate:
                showDatePicker(false);
                break;

            case R.id.txtGetReport:
                if (!TextUtils.isEmpty(callFrom) && callFrom.equalsIgnoreCase("Student")) {
                    loadStudentReport();
                } else {
                    loadTeacherReport();
                }
                break;
        }
    }

    /**
     * Without a network it shows a toast and returns before the loader is shown, so no dismiss is
     * needed on that path.
     */
    protected void loadTeacherReport() {

        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();

        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(TeacherAcademicReportActivity.this));
            // Dates are sent exactly as the text views display them, not converted back to another
            // format.
            jsonObject.addProperty("Datefrom", mTxtFromDate.getText().toString());
            jsonObject.addProperty("DateTill", mTxtToDate.getText().toString());
            jsonObject.addProperty("TeacherId", teacherId);

            ApiClientManager.getInstance(TeacherAcademicReportActivity.this).getMainClient()
                    .getTeacherAcademicReport(SchoolAppHelper.getApiHeaders(TeacherAcademicReportActivity.this), jsonObject)
                    .enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                            // A failed HTTP status or empty body shows the HTTP message, while a
                            // body whose Status is not "Success" shows the server's Message field.
                            if (response.isSuccessful() && response.body() != null) {
                                if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                    JsonArray jsonArray = response.body().get("TeacherSummary").getAsJsonArray();
                                    renderTeacherSummary(jsonArray);
                                } else {
                                    Toast.makeText(TeacherAcademicReportActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(TeacherAcademicReportActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                            }

                            // The loader is dismissed after every onResponse path and in
                            // onFailure, so it never stays up after a reply or a network error.
                            if (progressDialog != null) {
                                progressDialog.dismissIfShowing(TeacherAcademicReportActivity.this);
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            Toast.makeText(TeacherAcademicReportActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();

                            if (progressDialog != null) {
                                progressDialog.dismissIfShowing(TeacherAcademicReportActivity.this);
                            }
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as loadTeacherReport, but the body also carries a class id and the reply's
     * OverallStudentData array is rendered per subject.
     */
    private void loadStudentReport() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(TeacherAcademicReportActivity.this));
        // In student mode the id read from the TEACHER_ID extra is sent as StudentId.
        jsonObject.addProperty("StudentId", teacherId);
        // classId is -1 when the CLASS_ID extra is absent.
        jsonObject.addProperty("ClassId", classId);
        jsonObject.addProperty("Datefrom", mTxtFromDate.getText().toString());
        jsonObject.addProperty("DateTill", mTxtToDate.getText().toString());

        ApiClientManager.getInstance(TeacherAcademicReportActivity.this).getMainClient()
                .getStudentAcademicReport(SchoolAppHelper.getApiHeaders(TeacherAcademicReportActivity.this), jsonObject)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                        if (response.isSuccessful() && response.body() != null) {
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                JsonArray jsonArray = response.body().get("OverallStudentData").getAsJsonArray();
                                renderStudentReport(jsonArray);
                            } else {
                                Toast.makeText(TeacherAcademicReportActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(TeacherAcademicReportActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }

                        if (progressDialog != null) {
                            progressDialog.dismissIfShowing(TeacherAcademicReportActivity.this);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Toast.makeText(TeacherAcademicReportActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();

                        if (progressDialog != null) {
                            progressDialog.dismissIfShowing(TeacherAcademicReportActivity.this);
                        }
                    }
                });

    }

    /**
     * Old rows are removed first, so repeated Get Report taps replace the list rather than append
     * to it. An empty array leaves the list blank and shows the no-record layout.
     */
    private void renderStudentReport(JsonArray jsonArray) {
        layoutMain.removeAllViews();
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        if (jsonArray.size() > 0) {
            relative_no_record.setVisibility(View.GONE);
            for (int i = 0; i < jsonArray.size(); i++) {
                JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                // Inflating with attachToRoot false gives the row layout parameters from
                // layoutMain without adding it, and addView below adds it once.
                View view = layoutInflater.inflate(R.layout.teacher_report, layoutMain, false);
                TextView txtClassName = view.findViewById(R.id.txtClassName);
                TextView txtDetail = view.findViewById(R.id.txtDetail);
                txtClassName.setText(jsonObject.get("Subject").getAsString());
                // Each value is a JsonElement joined through its toString, so numbers appear as
                // written and strings appear in quotes; WorkSubmitted 3 and TotalWork 5 give the
                // line "Work = 3/5".
                txtDetail.setText(
                        "Work = " + jsonObject.get("WorkSubmitted") + "/" + jsonObject.get("TotalWork") + "\n" +
                                "Assignment = " + jsonObject.get("AssignmentSubmitted") + "/" + jsonObject.get("TotalAssignment") + "\n" +
                                "Test = " + jsonObject.get("TestSubmitted") + "/" + jsonObject.get("TotalTest") + "\n" +
                                "Online test = " + jsonObject.get("OnlineTestSubmitted") + "/" + jsonObject.get("TotalOnlineTest") + "\n" +
                                "Schedule = " + jsonObject.get("ScheduleAttended") + "/" + jsonObject.get("TotalSchedule") + "\n");
                layoutMain.addView(view);
            }
        } else {
            relative_no_record.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Builds one row per class with only totals, using the same clear, inflate and no-record
     * handling as renderStudentReport.
     */
    private void renderTeacherSummary(JsonArray jsonArray) {
        layoutMain.removeAllViews();
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        if (jsonArray.size() > 0) {
            relative_no_record.setVisibility(View.GONE);
            for (int i = 0; i < jsonArray.size(); i++) {
                JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                View view = layoutInflater.inflate(R.layout.teacher_report, layoutMain, false);
                TextView txtClassName = view.findViewById(R.id.txtClassName);
                TextView txtDetail = view.findViewById(R.id.txtDetail);
                txtClassName.setText(jsonObject.get("Class").getAsString());
                txtDetail.setText(
                        "Total Work = " + jsonObject.get("TotalWork") + "\n" +
                                "Total Assignment = " + jsonObject.get("TotalAssignment") + "\n" +
                                "Total Test = " + jsonObject.get("TotalTest") + "\n" +
                                "Total Schedule = " + jsonObject.get("TotalSchedule") + "\n" +
                                "TotalOnlineTest = " + jsonObject.get("TotalOnlineTest") + "\n");
                layoutMain.addView(view);
            }
        } else {
            relative_no_record.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Show date picker.
     */
    private void showDatePicker(final boolean fromDate) {
        // Any picker already shown under "date_dialog" is removed in the same transaction, so only
        // one picker is open at a time.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        Fragment prev = getSupportFragmentManager().findFragmentByTag("date_dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        // Adding to the back stack lets Back close the picker and undo this transaction.
        ft.addToBackStack(null);
        // Create and show the dialog fragment
        DatePickerDialog dialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePickerDialog view, int mYear, int mMonth, int mDay) {
                Calendar calendar1 = Calendar.getInstance();
                calendar1.set(Calendar.YEAR, mYear);
                calendar1.set(Calendar.MONTH, mMonth);
                calendar1.set(Calendar.DAY_OF_MONTH, mDay);
                // The shared calendar field is updated so the next picker, for either date, opens
                // on the last picked day instead of today.
                calendar.set(Calendar.YEAR, mYear);
                calendar.set(Calendar.MONTH, mMonth);
                calendar.set(Calendar.DAY_OF_MONTH, mDay);
                // The picked date is formatted with "MMM dd,yyyy", without the space after the
                // comma that onCreate uses.
                String date = DateUtils.formatDate("MMM dd,yyyy", calendar.getTimeInMillis());
                if (fromDate) {
                    mTxtFromDate.setText(date);
                } else {
                    mTxtToDate.setText(date);
                }

            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar
                .get(Calendar.DAY_OF_MONTH));

        // SchoolAppHelper applies its date limits to the dialog before it is shown.
        SchoolAppHelper.setDatePickerLimits(this, dialog);
        dialog.show(ft, "date_dialog");
    }

}
