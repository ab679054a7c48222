package com.bridavo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bridavo.R;
import com.bridavo.adapter.StudentsAcademicReportAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;

import app.api.ApiClientManager;
import app.base.BaseActivity;
import app.network.NetworkUtils;
import app.school.model.StudentProgress;
import app.util.AppPreferences;
import app.util.DateUtils;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The academic report of each student of a class (CLASS_ID, CLASS_NAME) between two dates: work,
 * assignments, tests, online tests and classes, done of given. A row opens that student's report
 * by subject.
 */
public class StudentAcademicReportActivity extends BaseActivity {

    @BindView(R.id.txtFromDate)
    TextView mTxtFromDate;
    @BindView(R.id.txtToDate)
    TextView mTxtToDate;
    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNorecord;
    @BindView(R.id.recyclerReportData)
    RecyclerView mRecyclerStudentReport;

    private int classId;
    private StudentsAcademicReportAdapter adapter;
    private LoaderDialog progressDialog;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_student_academic_report;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        if (getIntent().getExtras() != null) classId = getIntent().getExtras().getInt("bridavo.intent.extra.CLASS_ID");
        showUpToolbar("Academic Report");
        progressDialog = new LoaderDialog(this, "Please wait...");
        Calendar monthStart = Calendar.getInstance();
        monthStart.set(Calendar.DAY_OF_MONTH, 1);
        mTxtFromDate.setText(DateUtils.formatDate("MMM dd, yyyy", monthStart.getTimeInMillis()));
        mTxtToDate.setText(DateUtils.formatDate("MMM dd, yyyy", System.currentTimeMillis()));
        adapter = new StudentsAcademicReportAdapter((v, student, position) -> startActivity(new Intent(this, TeacherAcademicReportActivity.class)
                .putExtra("bridavo.intent.extra.TEACHER_ID", student.getStudentId()).putExtra("bridavo.intent.extra.CLASS_ID", classId)
                .putExtra("bridavo.intent.extra.name", student.getStudentName()).putExtra("bridavo.intent.extra.CALL_FROM", "Student")));
        mRecyclerStudentReport.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerStudentReport.setAdapter(adapter);
        loadReport();
    }

    @OnClick({R.id.txtFromDate, R.id.txtToDate, R.id.txtGetReport})
    public void onClick(View v) {
        if (v.getId() == R.id.txtGetReport) {
            loadReport();
            return;
        }
        TextView field = (TextView) v;
        Calendar shown = Calendar.getInstance();
        shown.setTime(DateUtils.parseDate("MMM dd, yyyy", field.getText().toString()));
        DatePickerDialog.newInstance((view, year, month, day) -> {
            Calendar picked = Calendar.getInstance();
            picked.set(year, month, day);
            field.setText(DateUtils.formatDate("MMM dd, yyyy", picked.getTimeInMillis()));
        }, shown.get(Calendar.YEAR), shown.get(Calendar.MONTH), shown.get(Calendar.DAY_OF_MONTH)).show(getSupportFragmentManager(), "date_dialog");
    }

    private void loadReport() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
        jsonObject.addProperty("ClassId", classId);
        jsonObject.addProperty("Datefrom", mTxtFromDate.getText().toString());
        jsonObject.addProperty("DateTill", mTxtToDate.getText().toString());
        ApiClientManager.getInstance(this).getMainClient().getAllStudentAcademicReport(SchoolAppHelper.getApiHeaders(this), jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                progressDialog.dismissIfShowing(StudentAcademicReportActivity.this);
                if (response.isSuccessful() && response.body() != null && response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                    ArrayList<StudentProgress> rows = new ArrayList<>();
                    for (JsonElement e : response.body().getAsJsonArray("StudentsReport")) rows.add(new Gson().fromJson(e, StudentProgress.class));
                    adapter.clear();
                    adapter.addItems(rows);
                    mLayoutNorecord.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    Toast.makeText(StudentAcademicReportActivity.this, response.body() != null ? response.body().get("Message").getAsString() : response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progressDialog.dismissIfShowing(StudentAcademicReportActivity.this);
                Toast.makeText(StudentAcademicReportActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
