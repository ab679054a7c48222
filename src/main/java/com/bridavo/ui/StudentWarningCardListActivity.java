package com.bridavo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.R;
import com.bridavo.adapter.StudentWarningListAdapter;
import com.google.gson.JsonObject;

import app.api.ApiClientManager;
import app.base.BaseActivity;
import app.school.model.StudentProfile3;
import app.util.AppPreferences;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

/**
 * Warning (card_type "W") or appreciation ("A") cards a teacher (TEACHER_ID) issued to students,
 * optionally of one class and subject (CLASS_ID, SUBID): each student with a count per card colour.
 * A student opens CreateCardsActivity (CALL_FROM "IssueStudentCard"): a new card, and the cards the
 * teacher gave that student.
 */
public class StudentWarningCardListActivity extends BaseActivity {

    private int teacherId = -1;
    private int subjectId = -1;
    private int classId = -1;
    private String cardType = "";
    private boolean isAdmin;
    private StudentWarningListAdapter adapter;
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
            teacherId = extras.getInt("bridavo.intent.extra.TEACHER_ID", -1);
            subjectId = extras.getInt("bridavo.intent.extra.SUBID", -1);
            classId = extras.getInt("bridavo.intent.extra.CLASS_ID", -1);
            cardType = extras.getString("bridavo.intent.extra.card_type", "");
            isAdmin = extras.getBoolean("bridavo.intent.extra.is_admin", false);
        }
        showUpToolbar(cardType.equalsIgnoreCase("A") ? "Appreciation Cards" : "Warning Cards");
        if (!cardType.equalsIgnoreCase("A")) {
            cardType = "W";
        }
        if (teacherId == -1) {
            teacherId = Integer.parseInt(AppPreferences.getId(this));
        }
        loaderDialog = new LoaderDialog(this, "Please wait...");
        ((TextView) findViewById(R.id.empty_text)).setText("Record not found.");
        findViewById(R.id.edtSearch).setVisibility(View.GONE);
        findViewById(R.id.btnTestMarks).setVisibility(View.GONE);
        findViewById(R.id.fab).setVisibility(View.GONE);
        RecyclerView recyclerView = findViewById(R.id.recyclerPreviousWork);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new StudentWarningListAdapter(false, (v, student) -> startActivityForResult(new Intent(this, CreateCardsActivity.class)
                .putExtra("bridavo.intent.extra.diary_item", student)
                .putExtra("bridavo.intent.extra.card_type", cardType)
                .putExtra("bridavo.intent.extra.CALL_FROM", "IssueStudentCard")
                .putExtra("bridavo.intent.extra.TEACHER_ID", String.valueOf(teacherId)), 101));
        recyclerView.setAdapter(adapter);
        loadStudents();
    }

    private void loadStudents() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
        jsonObject.addProperty("TeacherId", teacherId);
        jsonObject.addProperty("ClassId", classId);
        jsonObject.addProperty("SubjectId", subjectId);
        jsonObject.addProperty("CardType", cardType);
        loadRows(ApiClientManager.getInstance(this).getMainClient().listAllWCardsIssuedByTeacher(SchoolAppHelper.getApiHeaders(this), jsonObject),
                loaderDialog, "Students", StudentProfile3.class, students -> {
                    adapter.clear();
                    adapter.addItems(students);
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        loadStudents();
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
