/*
 * Lists the leave applications of one student or one teacher, loaded from the school API, and
 * opens a tapped one in SubmitLeaveApplicationActivity. onCreate works out from the intent extras
 * and the stored user type whether the list is student or teacher leaves, and whether it is the
 * user's own. That choice sets which adapter is attached and which endpoint and response key
 * loadLeaves and showLeaves use. The isStudentLeaves field is set once in onCreate and read by
 * every later step. Returning RESULT_OK from the new-application screen triggers a fresh load.
 */
package com.bridavo.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.R;
import com.bridavo.adapter.StudentLeavesAdapter;
import com.bridavo.adapter.TeacherLeavesAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import app.api.ApiClientManager;
import app.base.BaseActivity;
import app.gson.BooleanTypeAdapter;
import app.network.NetworkUtils;
import app.school.model.LeaveApplication;
import app.util.AppPreferences;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Leave applications of one student (STUDENT_ID, or a parent's own child) or one teacher (TEACHER_ID, or
 * the staff user), without approve and reject. The user's own list offers a new application.
 */
public class LeaveApplicationsActivity extends BaseActivity {

    /**
     * -1 means the extra was not given; onCreate and loadLeaves both test for this value.
     */
    private int studentId = -1;
    private int teacherId = -1;
    private boolean isStudentLeaves;
    private StudentLeavesAdapter studentAdapter;
    private TeacherLeavesAdapter teacherAdapter;
    private RecyclerView recyclerView;
    private View noRecordView;
    private LoaderDialog progressDialog;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            studentId = extras.getInt("bridavo.intent.extra.STUDENT_ID", -1);
            teacherId = extras.getInt("bridavo.intent.extra.TEACHER_ID", -1);
        }
        // The stored user type only matters when no id extra was passed, that is, for the user's
        // own list.
        int userType = AppPreferences.getUserTypeId(this);
        // With no student and no teacher id the list is the signed-in user's own, which also
        // decides whether the fab shows.
        boolean isOwn = studentId == -1 && teacherId == -1;
        // A given student id wins even if a teacher id is also present. For example, with no
        // extras and user type 12, isOwn is true and student leaves are shown; with only
        // TEACHER_ID 5, isOwn is false and teacher leaves are shown.
        isStudentLeaves = studentId != -1 || (isOwn && (userType == 2 || userType == 12));
        showUpToolbar("Leave Applications");
        progressDialog = new LoaderDialog(this, "Please wait...");
        recyclerView = findViewById(R.id.recyclerPreviousWork);
        noRecordView = findViewById(R.id.relative_no_record);
        ((TextView) findViewById(R.id.empty_text)).setText("No leave applications.");
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Only the adapter for the chosen mode is created, so the other adapter field stays null;
        // showLeaves relies on the same flag to touch only the one that exists.
        if (isStudentLeaves) {
            studentAdapter = new StudentLeavesAdapter(false, (v, leave, position) -> showLeave(leave));
            recyclerView.setAdapter(studentAdapter);
        } else {
            teacherAdapter = new TeacherLeavesAdapter(false, (v, leave, position) -> showLeave(leave));
            recyclerView.setAdapter(teacherAdapter);
        }
        View fab = findViewById(R.id.fab);
        // Only the user's own list offers a new application; lists opened for someone else hide
        // the fab.
        fab.setVisibility(isOwn ? View.VISIBLE : View.GONE);
        // Request code 1 is matched in onActivityResult to reload after a successful submission.
        fab.setOnClickListener(v -> startActivityForResult(new Intent(this, SubmitLeaveApplicationActivity.class), 1));
        loadLeaves();
    }

    /**
     * Passes the parcelled application under the diary_item extra so the submit screen opens it
     * for viewing, not as a new form.
     */
    private void showLeave(LeaveApplication leave) {
        Intent intent = new Intent(this, SubmitLeaveApplicationActivity.class);
        intent.putExtra("bridavo.intent.extra.diary_item", leave);
        startActivity(intent);
    }

    /**
     * Posts DbCon plus either StudentId or TeacherId to the summary endpoint for the current mode,
     * then hands the matching array to showLeaves.
     */
    private void loadLeaves() {
        // Without a network nothing is requested and the current list stays as it is.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        JsonObject params = new JsonObject();
        params.addProperty("DbCon", AppPreferences.getDbConnection(this));
        Call<JsonObject> call;
        if (isStudentLeaves) {
            // The id is sent as a string: an explicit STUDENT_ID is converted, otherwise the
            // student id stored in preferences is used.
            params.addProperty("StudentId", studentId != -1 ? String.valueOf(studentId) : AppPreferences.getStudentId(this));
            call = ApiClientManager.getInstance(this).getMainClient().studentLeavesSummary(SchoolAppHelper.getApiHeaders(this), params);
        } else {
            // Same rule for teachers: an explicit TEACHER_ID, else the id stored in preferences
            // for the signed-in user.
            params.addProperty("TeacherId", teacherId != -1 ? String.valueOf(teacherId) : AppPreferences.getId(this));
            call = ApiClientManager.getInstance(this).getMainClient().teacherLeavesSummary(SchoolAppHelper.getApiHeaders(this), params);
        }
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                progressDialog.dismissIfShowing(LeaveApplicationsActivity.this);
                // An HTTP error or an empty body shows the HTTP status message and leaves the list
                // untouched.
                if (!response.isSuccessful() || response.body() == null) {
                    Toast.makeText(LeaveApplicationsActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                } else if (!response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                    Toast.makeText(LeaveApplicationsActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                } else {
                    // The array key follows the same flag that chose the endpoint: StudentLeaves
                    // or TeacherLeaves.
                    showLeaves(response.body().getAsJsonArray(isStudentLeaves ? "StudentLeaves" : "TeacherLeaves"));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Any transport failure shows one generic message; the loader is dismissed first
                // so it cannot stay on screen.
                progressDialog.dismissIfShowing(LeaveApplicationsActivity.this);
                Toast.makeText(LeaveApplicationsActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showLeaves(JsonArray rows) {
        // BooleanTypeAdapter is registered for primitive boolean fields of LeaveApplication, so
        // those fields are read through it instead of Gson's default.
        Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
        ArrayList<LeaveApplication> leaves = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            JsonObject row = rows.get(i).getAsJsonObject();
            LeaveApplication leave = gson.fromJson(row, LeaveApplication.class);
            // Rows that carry TeacherName have it stored through setStudentName, so teacher rows
            // fill the same name field the student rows use.
            if (row.has("TeacherName")) leave.setStudentName(row.get("TeacherName").getAsString());
            leaves.add(leave);
        }
        // Clearing before adding replaces the list, so a reload after a new submission does not
        // duplicate rows.
        if (isStudentLeaves) {
            studentAdapter.clearLeaves();
            studentAdapter.addLeaves(leaves);
        } else {
            teacherAdapter.clearLeaves();
            teacherAdapter.addLeaves(leaves);
        }
        // An empty array shows the no-record view and hides the list; any row does the reverse.
        noRecordView.setVisibility(leaves.isEmpty() ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(leaves.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reload only when the submit screen reports success; a cancelled form leaves the list as
        // it was.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) loadLeaves();
    }

    @Override
    protected void onDestroy() {
        // Dismissing here handles a request still running when the screen closes, since its
        // callback would otherwise leave the loader attached to a finished activity.
        if (progressDialog != null) progressDialog.dismissIfShowing(this);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow just closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
