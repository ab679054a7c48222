/*
 * Creates a test, or edits the one named by TEST_ID, for a class and subject, and sends the test
 * and its marks to the server. onCreate reads the extras, wires the marks adapter, the max-marks
 * watcher, the graded checkbox and the buttons, then calls loadStudents to fill the rows and, for
 * an existing test, its fields. grades is filled by loadGrades the first time graded mode is
 * switched on. GradeDialog offers those grades, and typedMarks converts a picked grade into marks.
 * saveTest gathers typedMarks and sends everything to one of two endpoints, chosen by whether
 * testId is empty.
 */
package com.bridavo.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.R;
import com.bridavo.adapter.AddTestAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import app.api.ApiClientManager;
import app.base.BaseActivity;
import app.dialog2.GradeDialog;
import app.network.NetworkUtils;
import app.school.model.ExamMark;
import app.school.model.GradeEntry;
import app.util.AppPreferences;
import app.util.DateUtils;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adds a test for a class and subject, or edits the one TEST_ID names: its name, date, maximum
 * marks and each student's marks (ML -101, NA -100), or for a graded test each student's grade,
 * picked in GradeDialog from the school's grades. Save sends the test; Finalize saves and marks it
 * final. Either returns RESULT_OK so the caller reloads.
 */
public class AddTestActivity extends BaseActivity {

    /**
     * Each id defaults to an empty string when no extras arrive. An empty testId means a new test,
     * and that choice sets both the toolbar title and the save endpoint.
     */
    private String classId = "";
    private String subjectId = "";
    private String subjectName = "";
    private String className = "";
    private String testId = "";
    private String callFrom = "";
    private AddTestAdapter adapter;
    private RecyclerView recyclerView;
    private EditText edtTestName, edtMaxMarks;
    private TextView txtDate;
    /**
     * Filled only by loadGrades. It is read by GradeDialog and by typedMarks, which turn a grade
     * name into marks.
     */
    private final ArrayList<GradeEntry> grades = new ArrayList<>();
    private LoaderDialog progressDialog;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_test;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            classId = extras.getString("bridavo.intent.extra.CLASS_ID", "");
            subjectId = extras.getString("bridavo.intent.extra.SUBID", "");
            subjectName = extras.getString("bridavo.intent.extra.SUBJECT", "");
            className = extras.getString("bridavo.intent.extra.CLASS_NAME", "");
            testId = extras.getString("bridavo.intent.extra.TEST_ID", "");
            callFrom = extras.getString("bridavo.intent.extra.CALL_FROM", "");
        }
        showUpToolbar(TextUtils.isEmpty(testId) ? "Add Test" : "Edit Test");
        progressDialog = new LoaderDialog(this, "Please wait...");
        edtTestName = findViewById(R.id.edtTestName);
        edtMaxMarks = findViewById(R.id.edtMaxMarks);
        txtDate = findViewById(R.id.txtDate);
        ((TextView) findViewById(R.id.txtSubjectName)).setText(className + " " + subjectName);
        // Starts at today's date. For an existing test, loadStudents replaces it with the server's
        // DateOfTest.
        txtDate.setText(DateUtils.formatDate("MM/dd/yyyy", System.currentTimeMillis()));
        // Only a click on a row's grade field opens GradeDialog. The picked grade is written into
        // that same field, which typedMarks later reads.
        adapter = new AddTestAdapter((v, item, position, isChecked) -> {
            if (v.getId() == R.id.edtGradeObtained) new GradeDialog(this, "Grade", grades,
                    (id, grade, entry) -> ((EditText) v).setText(grade)).show(getSupportFragmentManager(), "grade");
        });
        // The rows reject marks above the maximum typed here; an empty field or a lone point allows none.
        edtMaxMarks.addTextChangedListener(new android.text.TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override public void afterTextChanged(android.text.Editable s) {
                // For example, "45.5" sets a maximum of 45.5. Text that cannot be parsed sets 0.
                try { adapter.setMaxMarks(Float.parseFloat(s.toString())); } catch (NumberFormatException e) { adapter.setMaxMarks(0); }
            }
        });
        recyclerView = findViewById(R.id.recyclerDetail);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        ((CheckBox) findViewById(R.id.chkIsGraded)).setOnCheckedChangeListener((v, graded) -> {
            adapter.setGradeMode(graded);
            adapter.notifyDataSetChanged();
            if (graded && grades.isEmpty()) loadGrades();
        });
        // Save and Finalize share saveTest and differ only in the IsFinalize flag they send.
        findViewById(R.id.btnSave).setOnClickListener(v -> saveTest(false));
        findViewById(R.id.btnFinalize).setOnClickListener(v -> saveTest(true));
        // Called last, because its response fills the adapter and edtMaxMarks, which must already
        // be set up.
        loadStudents();
    }

    /**
     * The students of the class with the marks the test already holds, and the test's own fields.
     */
    private void loadStudents() {
        // With no network the rows stay empty. Nothing retries the load, but saving still works
        // with no rows.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
        jsonObject.addProperty("ClassId", classId);
        // Empty for a new test, in which case the response fills only the student rows.
        jsonObject.addProperty("TestId", testId);
        ApiClientManager.getInstance(this).getMainClient().getTestResultsForClassStudents(SchoolAppHelper.getApiHeaders(this), jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                progressDialog.dismissIfShowing(AddTestActivity.this);
                // Any non-Success status, an HTTP error or an empty body goes to the else branch.
                if (response.isSuccessful() && response.body() != null && response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                    ArrayList<ExamMark> marks = new ArrayList<>();
                    for (JsonElement e : response.body().getAsJsonArray("Students")) marks.add(new Gson().fromJson(e, ExamMark.class));
                    adapter.addItems(marks);
                    // The Test object is read only when the server includes it. Its TotalMarks
                    // passes through the watcher above, so the rows get the stored maximum.
                    if (response.body().has("Test")) {
                        JsonObject test = response.body().getAsJsonObject("Test");
                        edtTestName.setText(test.get("TestTitle").getAsString());
                        txtDate.setText(test.get("DateOfTest").getAsString());
                        edtMaxMarks.setText(test.get("TotalMarks").getAsString()); // its watcher gives the rows the maximum
                    }
                } else {
                    // Prefers the server's Message when a body exists, and falls back to the HTTP
                    // status message.
                    Toast.makeText(AddTestActivity.this, response.body() != null ? response.body().get("Message").getAsString() : response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progressDialog.dismissIfShowing(AddTestActivity.this);
                Toast.makeText(AddTestActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The school's grades, offered by GradeDialog in a graded test's rows.
     */
    private void loadGrades() {
        // No loader is shown for this call; the grade list simply fills in the background.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
        ApiClientManager.getInstance(this).getMainClient().listTermAndGradeV3(SchoolAppHelper.getApiHeaders(this), jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null && response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                    // Appends each grade. A grade picked in GradeDialog is matched against these
                    // entries by name in typedMarks.
                    for (JsonElement e : response.body().getAsJsonArray("Grades")) grades.add(new Gson().fromJson(e, GradeEntry.class));
                } else {
                    Toast.makeText(AddTestActivity.this, response.body() != null ? response.body().get("Message").getAsString() : response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(AddTestActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The marks typed in each row: ML is -101, NA -100, an empty field -102; a graded row also
     * sends its Grade.
     */
    private JsonArray typedMarks() {
        JsonArray marks = new JsonArray();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Returns null for rows not currently laid out. Those rows fall back to the item's
            // stored marks.
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
            // A row off screen sends what its item holds: the stored marks or what was entered there.
            String typed = TextUtils.isEmpty(adapter.getItem(i).getMarksObtained()) ? "-102" : adapter.getItem(i).getMarksObtained();
            // A visible row's checkboxes outrank its text: ML wins over NA, and NA wins over typed
            // marks. For example, ML and NA both checked sends "-101".
            if (holder != null) {
                String text = ((EditText) holder.itemView.findViewById(R.id.edtMarksObtained)).getText().toString();
                typed = ((CheckBox) holder.itemView.findViewById(R.id.chkML)).isChecked() ? "-101"
                        : ((CheckBox) holder.itemView.findViewById(R.id.chkNA)).isChecked() ? "-100" : TextUtils.isEmpty(text) ? "-102" : text;
            }
            JsonObject mark = new JsonObject();
            mark.addProperty("StudentId", adapter.getItem(i).getStudentId());
            mark.addProperty("MarksObtained", typed);
            // Grade is added only for visible rows while graded mode is on. Off-screen rows send
            // only their marks.
            if (holder != null && ((CheckBox) findViewById(R.id.chkIsGraded)).isChecked()) {
                String grade = ((EditText) holder.itemView.findViewById(R.id.edtGradeObtained)).getText().toString();
                mark.addProperty("Grade", grade);
                // Matching is exact and case-sensitive. If grade "A" has marks 90, MarksObtained
                // becomes "90". If several entries match, the last one wins, and if none match,
                // the typed value stays.
                for (GradeEntry entry : grades) {
                    if (entry.getGrade().equals(grade)) mark.addProperty("MarksObtained", String.valueOf(entry.getMarks()));
                }
            }
            marks.add(mark);
        }
        return marks;
    }

    private void saveTest(boolean finalize) {
        // Only checks that the fields are non-empty; the text itself is sent as typed.
        if (TextUtils.isEmpty(edtTestName.getText().toString()) || TextUtils.isEmpty(edtMaxMarks.getText().toString())) {
            Toast.makeText(this, "Please enter test name and maximum marks.", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
        jsonObject.addProperty("TestId", testId);
        jsonObject.addProperty("ClassId", classId);
        jsonObject.addProperty("SubjectId", subjectId);
        jsonObject.addProperty("TestTitle", edtTestName.getText().toString());
        jsonObject.addProperty("DateOfTest", txtDate.getText().toString());
        jsonObject.addProperty("TotalMarks", edtMaxMarks.getText().toString());
        // Reads the checkboxes at the moment of sending, so toggling them after loading counts.
        jsonObject.addProperty("IsPublic", ((CheckBox) findViewById(R.id.chkIsPublic)).isChecked());
        jsonObject.addProperty("IsGrade", ((CheckBox) findViewById(R.id.chkIsGraded)).isChecked());
        jsonObject.addProperty("IsFinalize", finalize);
        jsonObject.add("Marks", typedMarks());
        // A new test goes to addTestV3 and an existing one to FinalizeTestUpdation2. Both carry
        // the same payload, including IsFinalize.
        Call<JsonObject> call = TextUtils.isEmpty(testId)
                ? ApiClientManager.getInstance(this).getMainClient().addTestV3(SchoolAppHelper.getApiHeaders(this), jsonObject)
                : ApiClientManager.getInstance(this).getMainClient().FinalizeTestUpdation2(SchoolAppHelper.getApiHeaders(this), jsonObject);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                progressDialog.dismissIfShowing(AddTestActivity.this);
                if (response.isSuccessful() && response.body() != null) {
                    // The server's Message is shown for every status. Only Success sets RESULT_OK
                    // and closes the screen; otherwise the entries stay for another try.
                    Toast.makeText(AddTestActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                } else {
                    Toast.makeText(AddTestActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progressDialog.dismissIfShowing(AddTestActivity.this);
                Toast.makeText(AddTestActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen without setting a result, so the caller is not
        // told to reload.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
