/*
 * Lists outpasses fetched for one student and lets the user place a call to either number on an
 * outpass. onCreate reads the extras, falls back to the stored student id, sets up the shared list
 * layout and OutpassAdapter, then calls loadOutpasses. loadOutpasses posts the student id and
 * optional outpass id and replaces the adapter's items with the GatePass rows. The fab starts
 * IssueOutpassActivity with request code 101, and a RESULT_OK return reloads the list.
 */
package com.bridavo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.R;
import com.bridavo.adapter.OutpassAdapter;
import com.google.gson.JsonObject;

import app.api.ApiClientManager;
import app.base.BaseActivity;
import app.school.model.GatePass;
import app.util.AppPreferences;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

/**
 * Outpasses of a student (STUDENT_ID, JSON with the student's details), or the one a notification
 * names (ID, CLASS_ID), or the user's own. Staff opening a student's (CALL_FROM "Student") issue a
 * new one with the fab (IssueOutpassActivity).
 */
public class OutpassActivity extends BaseActivity {

    /**
     * Every extra defaults to an empty string, so the fields are never null.
     */
    private String studentId = "";
    private String studentJson = "";
    private String callFrom = "";
    private String activityFrom = "";
    private String outpassId = "";
    private String classId = "";
    private OutpassAdapter adapter;
    private LoaderDialog loaderDialog;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            studentId = extras.getString("bridavo.intent.extra.STUDENT_ID", "");
            studentJson = extras.getString("bridavo.intent.extra.JSON", "");
            callFrom = extras.getString("bridavo.intent.extra.CALL_FROM", "");
            activityFrom = extras.getString("extra_activity_from", "");
            outpassId = extras.getString("bridavo.intent.extra.ID", "");
            classId = extras.getString("bridavo.intent.extra.CLASS_ID", "");
        }
        showUpToolbar("Outpass");
        // With no STUDENT_ID extra the signed-in user's own student id from preferences is used.
        if (TextUtils.isEmpty(studentId)) {
            studentId = AppPreferences.getStudentId(this);
        }
        loaderDialog = new LoaderDialog(this, "Please wait...");
        ((TextView) findViewById(R.id.empty_text)).setText("Record not found.");
        // The shared list layout carries a search box and a test-marks button that this screen
        // hides.
        findViewById(R.id.edtSearch).setVisibility(View.GONE);
        findViewById(R.id.btnTestMarks).setVisibility(View.GONE);
        RecyclerView recyclerView = findViewById(R.id.recyclerPreviousWork);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Only taps on the two number views act; each asks for confirmation before calling the
        // contact number or the contact person's number.
        adapter = new OutpassAdapter((view, item, position) -> {
            if (view.getId() == R.id.txtContactNo) {
                SchoolAppHelper.showCallConfirmation(this, item.getContactNo());
            } else if (view.getId() == R.id.txtPersonNo) {
                SchoolAppHelper.showCallConfirmation(this, item.getContactPersonNo());
            }
        });
        recyclerView.setAdapter(adapter);
        View fab = findViewById(R.id.fab);
        // The fab shows only when CALL_FROM is "Student" (case-insensitive); other entries are
        // view-only.
        fab.setVisibility(callFrom.equalsIgnoreCase("Student") ? View.VISIBLE : View.GONE);
        // The issue screen receives the student id as an int parsed from the string field, along
        // with the student JSON passed in.
        fab.setOnClickListener(v -> startActivityForResult(new Intent(this, IssueOutpassActivity.class)
                .putExtra("bridavo.intent.extra.STUDENT_ID", Integer.parseInt(studentId))
                .putExtra("bridavo.intent.extra.JSON", studentJson), 101));
        loadOutpasses();
    }

    private void loadOutpasses() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
        // Id is the student id; OutPassId is the notification's outpass id, or an empty string
        // when none was given.
        jsonObject.addProperty("Id", studentId);
        jsonObject.addProperty("OutPassId", outpassId);
        // loadRows receives the call, the loader, the OutPasses response key and GatePass as row
        // type; the lambda gets the parsed list.
        loadRows(ApiClientManager.getInstance(this).getMainClient().getAllStudentOutPasses(SchoolAppHelper.getApiHeaders(this), jsonObject),
                loaderDialog, "OutPasses", GatePass.class, outpasses -> {
                    // Clearing before adding replaces the list, so a reload after issuing an
                    // outpass shows no duplicates.
                    adapter.clearItems();
                    adapter.addItems(outpasses);
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the issue screen triggers a reload.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            loadOutpasses();
        }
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
