/*
 * Lets the user issue one book to either a student or a teacher. The book's id, code and name
 * arrive as intent extras. A type spinner switches between a class-then-student picker and a
 * teacher picker. Classes load on start, teachers load the first time Teacher is chosen, and
 * students load each time a real class is picked. Each spinner listener writes its choice into the
 * shared selected*Id fields, using -1 for "nothing chosen", and clears the ids that belong to the
 * other person type. On Submit those fields are validated and sent in one issue request, and the
 * screen closes with RESULT_OK once the success message is dismissed.
 */
package com.bridavo.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import retrofit2.Callback;
import retrofit2.Response;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.bridavo.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;

import app.api.ApiClientManager;
import app.gson.BooleanTypeAdapter;
import app.school.model.ClassInfo;
import app.school.model.StudentDetail;
import app.school.model.TeacherItem;
import app.util.AppPreferences;
import app.util.DateUtils;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

import app.base.BaseActivity;
import app.network.NetworkUtils;

public class IssueBookActivity extends BaseActivity {

    /**
     * Every id below uses -1 to mean "not chosen". The "Please select" placeholder rows carry that
     * same -1, so picking a placeholder counts as no choice.
     */
    private int selectedClassId = -1;
    private int bookMasterId = -1;
    private int selectedStudentId = -1;
    private int selectedTeacherId = -1;
    /**
     * Empty until the type spinner reports a selection. validateSelection treats any value other
     * than "Teacher", this empty string included, as the student path.
     */
    private String personType = "";
    /**
     * Kept as a field so that loadTeachers runs again only while the list is null or empty. Index
     * 0 is always the "Please select" placeholder once it has loaded.
     */
    private ArrayList<TeacherItem> teachers;
    /**
     * Shown before each request and dismissed in every response and failure branch of that
     * request.
     */
    private LoaderDialog progressDialog;

    @BindView(R.id.spnClassName)
    Spinner mSpnClassName;
    @BindView(R.id.spnType)
    Spinner mSpnType;
    @BindView(R.id.spnTeacherName)
    Spinner mSpnTeacherName;
    @BindView(R.id.spnStudentName)
    Spinner mSpnStudentName;
    @BindView(R.id.layoutTeacherName)
    LinearLayout layoutTeacherName;
    @BindView(R.id.layoutStudentName)
    LinearLayout layoutStudentName;
    @BindView(R.id.layoutClassName)
    LinearLayout layoutClassName;
    @BindView(R.id.txtBookCode)
    TextView txtBookCode;
    @BindView(R.id.txtBookName)
    TextView txtBookName;
    @BindView(R.id.btnCancel)
    Button btnCancel;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;

    /**
     * Cancel closes the screen without setting a result. Submit sends the request only when
     * validateSelection passes, so a rejected selection leaves the screen open with a Snackbar
     * showing why.
     */
    @OnClick({R.id.btnCancel, R.id.btnSubmit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCancel:
                finish();
                break;
            case R.id.btnSubmit:
                if (validateSelection())
                    issueBook();
                break;
        }
    }

    /**
     * Check whether teacher or student selected.
     */
    private boolean validateSelection() {
        // On the teacher path only selectedTeacherId matters. On the student path the class is
        // checked before the student, so the message names the first missing choice: with class -1
        // the user sees "Please select class" even if a student id is still set.
        if (personType.equalsIgnoreCase("Teacher")) {
            if (selectedTeacherId != -1)
                return true;
            else
                Snackbar.make(mSpnType, "Please select teacher", Snackbar.LENGTH_SHORT)
                        .show();
        } else {
            if (selectedClassId != -1) {
                if (selectedStudentId != -1)
                    return true;
                else
                    Snackbar.make(mSpnType, "Please select student", Snackbar.LENGTH_SHORT)
                            .show();
            } else {
                Snackbar.make(mSpnType, "Please select class", Snackbar.LENGTH_SHORT)
                        .show();
            }
        }
        // Reached only after one of the Snackbars has been shown.
        return false;
    }

    /**
     * The entries are the literal strings "Student" then "Teacher", and the listener below matches
     * on these exact texts, ignoring case.
     */
    private void setupTypeSpinner() {
        ArrayList<String> stringArrayList = new ArrayList<>();
        stringArrayList.add("Student");
        stringArrayList.add("Teacher");

        ArrayAdapter<String> typeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, stringArrayList);
        typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpnType.setAdapter(typeAdapter);
        mSpnType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Switching type re-reads the other spinners' current selections rather than
                // trusting the fields. The teacher, student and class listeners each reset the ids
                // of the opposite type, so stale values would otherwise remain.
                if (mSpnType.getSelectedItem().toString().equalsIgnoreCase("Teacher")) {
                    personType = "Teacher";
                    TeacherItem teacherItem = (TeacherItem) mSpnTeacherName.getSelectedItem();
                    // Teacher ids are strings, so they are parsed here. The placeholder's "-1"
                    // parses to the -1 sentinel, and a spinner with no adapter yields null, which
                    // also maps to -1.
                    selectedTeacherId = teacherItem != null ? Integer.parseInt(teacherItem.getTeacherId()) : -1;
                    selectedStudentId = -1;
                    // show teacher layout
                    layoutTeacherName.setVisibility(View.VISIBLE);
                    layoutStudentName.setVisibility(View.GONE);
                    layoutClassName.setVisibility(View.GONE);
                    // Teachers are fetched lazily, and again whenever an earlier load left the
                    // list empty or null.
                    if (teachers == null || teachers.size() == 0)
                        loadTeachers();
                } else {
                    personType = "Student";
                    // Switching back to Student restores selectedClassId from the class spinner,
                    // because picking a teacher sets it to -1.
                    ClassInfo classInfo = (ClassInfo) mSpnClassName.getSelectedItem();
                    selectedClassId = classInfo != null ? classInfo.getClassId() : -1;
                    StudentDetail studentModel = (StudentDetail) mSpnStudentName.getSelectedItem();
                    selectedStudentId = studentModel != null ? studentModel.getStudentId() : -1;
                    selectedTeacherId = -1;
                    // show student and class layouts
                    layoutTeacherName.setVisibility(View.GONE);
                    layoutStudentName.setVisibility(View.VISIBLE);
                    layoutClassName.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_issue_book;
    }

    @Override
    protected void onCreate(final Bundle state) {
        super.onCreate(state);
        // Binding must happen before any @BindView field is used, which starts with the
        // toolbar-independent views and spinners further down.
        butterknife.ButterKnife.bind(this);
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Issue Book");
        }
        progressDialog = new LoaderDialog(this, "Please wait...");
        // Each extra is optional. Without "bridavo.intent.extra.ID" the bookMasterId stays -1 and
        // is sent to the server as -1.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("bridavo.intent.extra.SUBID")) {
                // Html.fromHtml renders the label in bold, followed by the plain value. For
                // example, a code "B12" shows as a bold "Book Code - " then B12.
                txtBookCode.setText(Html.fromHtml("<b>Book Code - </b>" + getIntent().getExtras().getString("bridavo.intent.extra.SUBID")));
            }
            if (getIntent().getExtras().containsKey("bridavo.intent.extra.name")) {
                txtBookName.setText(Html.fromHtml("<b>Book Name - </b>" + getIntent().getExtras().getString("bridavo.intent.extra.name")));
            }
            if (getIntent().getExtras().containsKey("bridavo.intent.extra.ID")) {
                bookMasterId = getIntent().getExtras().getInt("bridavo.intent.extra.ID");
            }
        }
        // The type listener is attached before the class request is started. The class, student
        // and teacher listeners below are attached after it, but the class adapter is only set
        // later in the asynchronous callback, so those listeners are in place by then.
        setupTypeSpinner();
        loadClasses();

        /**
         * Listen class change event and load the students list
         */

        mSpnClassName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Row 0 is the placeholder with id -1. Choosing it empties the student spinner and
                // clears both person ids, so a Submit then fails with "Please select class".
                ClassInfo classInfo = (ClassInfo) adapterView.getSelectedItem();
                selectedClassId = classInfo.getClassId();
                if (selectedClassId != -1)
                    loadStudents();
                else {
                    mSpnStudentName.setAdapter(null);
                    selectedStudentId = -1;
                    selectedTeacherId = -1;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Choosing a student, the placeholder included, clears any teacher id. The placeholder
        // leaves selectedStudentId at -1.
        mSpnStudentName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                StudentDetail studentModel = (StudentDetail) adapterView.getSelectedItem();
                selectedStudentId = studentModel.getStudentId();
                selectedTeacherId = -1;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Choosing a teacher also clears the class id. That is why the Student branch of the type
        // listener reads the class spinner again.
        mSpnTeacherName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                TeacherItem teacherItem = (TeacherItem) adapterView.getSelectedItem();
                selectedTeacherId = Integer.parseInt(teacherItem.getTeacherId());
                selectedStudentId = -1;
                selectedClassId = -1;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Fetches every class and fills the class spinner. The Id and CategoryId values of -1 are
     * passed as they stand. With no network the method returns after a Toast and never shows the
     * dialog.
     */
    protected void loadClasses() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            JsonObject params = new JsonObject();
            params.addProperty("DbCon", AppPreferences.getDbConnection(this));
            params.addProperty("Id", -1);
            params.addProperty("CategoryId", -1);
            progressDialog.show();
            // The try around this only covers building and queuing the call. Exceptions thrown
            // later inside the callback are not caught by it.
            ApiClientManager.getInstance(this).getMainClient().getAllCategoryClasses(SchoolAppHelper.getApiHeaders(this), params).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(retrofit2.Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().get("Status").getAsString()
                                .equalsIgnoreCase("Success")) {
                            JsonArray classList = response.body().getAsJsonArray("Classes");
                            ArrayList<ClassInfo> classes = new ArrayList<ClassInfo>();
                            // The placeholder goes in at index 0 before the server rows, so server
                            // classes start at index 1. ClassSpinnerAdapter relies on that
                            // position when it renders.
                            ClassInfo classInfoModel = new ClassInfo("Please select", -1);
                            classes.add(classInfoModel);
                            // With an empty "Classes" array no adapter is set, and the spinner
                            // keeps whatever it showed before.
                            if (classList.size() > 0) {
                                // Built with BooleanTypeAdapter registered for primitive booleans,
                                // so boolean fields in each class object go through that adapter
                                // during mapping.
                                Gson gson = new GsonBuilder()
                                        .serializeNulls()
                                        .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
                                        .create();
                                for (int i = 0; i < classList.size(); i++) {
                                    ClassInfo classInfo = gson.fromJson(classList.get(i).getAsJsonObject(), ClassInfo.class);
                                    classes.add(classInfo);
                                }
                                ClassSpinnerAdapter classSpinnerAdapter = new ClassSpinnerAdapter(IssueBookActivity.this,
                                        android.R.layout.simple_spinner_dropdown_item, classes);
                                mSpnClassName.setAdapter(classSpinnerAdapter);
                            }
                            if (progressDialog != null) {
                                progressDialog.dismissDialog(IssueBookActivity.this);
                            }
                        } else {
                            if (progressDialog != null) {
                                progressDialog.dismissDialog(IssueBookActivity.this);
                            }
                            // A non-"Success" status shows the server's "Message" text. A non-2xx
                            // response or a null body shows the HTTP reason phrase instead.
                            Toast.makeText(IssueBookActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT)
                                    .show();
                        }
                    } else {
                        if (progressDialog != null) {
                            progressDialog.dismissDialog(IssueBookActivity.this);
                        }
                        Toast.makeText(IssueBookActivity.this, response.message(), Toast.LENGTH_SHORT)
                                .show();
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<JsonObject> call, Throwable t) {
                    if (progressDialog != null) {
                        progressDialog.dismissDialog(IssueBookActivity.this);
                    }
                    Toast.makeText(IssueBookActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT)
                            .show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches all teachers into the shared teachers field and sets the teacher spinner. The dialog
     * is shown before the try, and it is dismissed once after whichever response branch runs.
     */
    protected void loadTeachers() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        try {
            JsonObject params = new JsonObject();
            params.addProperty("DbCon", AppPreferences.getDbConnection(this));
            ApiClientManager.getInstance(this).getMainClient().getAllTeachers(SchoolAppHelper.getApiHeaders(this), params).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(retrofit2.Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().get("Status").getAsString()
                                .equalsIgnoreCase("Success")) {
                            // A JSON null "Teachers" value leaves teachers unchanged, so a later
                            // switch to Teacher triggers another load while the list is still
                            // empty.
                            if (!response.body().get("Teachers").isJsonNull()) {
                                JsonArray teacherList = response.body().getAsJsonArray("Teachers");
                                Gson gson = new GsonBuilder()
                                        .serializeNulls()
                                        .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
                                        .create();
                                teachers = new ArrayList<>();
                                TeacherItem teacherItem = new TeacherItem("-1", "Please select");
                                teachers.add(teacherItem);
                                if (teacherList.size() > 0) {
                                    for (int i = 0; i < teacherList.size(); i++) {
                                        TeacherItem teacher = gson.fromJson(teacherList.get(i).getAsJsonObject(), TeacherItem.class);
                                        teachers.add(teacher);
                                    }
                                    // Only the sublist after index 0 is sorted, so the placeholder
                                    // stays first. The comparison lowercases both names, so
                                    // ["Please select", "beta", "Alpha"] becomes ["Please select",
                                    // "Alpha", "beta"].
                                    Collections.sort(teachers.subList(1, teachers.size()), new Comparator<TeacherItem>() {
                                        @Override
                                        public int compare(final TeacherItem object1, final TeacherItem object2) {
                                            return object1.getName().toLowerCase().compareTo(object2.getName().toLowerCase());
                                        }
                                    });
                                    // The adapter is set only when the server returned at least
                                    // one teacher. Otherwise teachers holds just the placeholder
                                    // while the spinner keeps its previous adapter.
                                    TeacherSpinnerAdapter teacherSpinnerAdapter = new TeacherSpinnerAdapter(IssueBookActivity.this,
                                            android.R.layout.simple_spinner_dropdown_item, teachers);
                                    mSpnTeacherName.setAdapter(teacherSpinnerAdapter);
                                }
                            }
                        } else {
                            Toast.makeText(IssueBookActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT)
                                    .show();
                        }
                    } else {
                        Toast.makeText(IssueBookActivity.this, response.message(), Toast.LENGTH_SHORT)
                                .show();
                    }
                    if (progressDialog != null) {
                        progressDialog.dismissDialog(IssueBookActivity.this);
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<JsonObject> call, Throwable t) {
                    Toast.makeText(IssueBookActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT)
                            .show();
                    if (progressDialog != null) {
                        progressDialog.dismissDialog(IssueBookActivity.this);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the issue request built from the current selection. Both StudentId and TeacherId are
     * always sent, with -1 for the one that is not in use. It runs only after validateSelection
     * has passed.
     */
    protected void issueBook() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            JsonObject params = new JsonObject();
            params.addProperty("DbCon", AppPreferences.getDbConnection(this));
            params.addProperty("BookMasterId", bookMasterId);
            // The issue time is the device's current time, formatted as month/day/year with a
            // 12-hour clock and an AM/PM marker.
            params.addProperty("DateOfIssue", DateUtils.formatDate("MM/dd/yyyy hh:mm:ss aa",
                    Calendar.getInstance().getTimeInMillis()));
            params.addProperty("IsIssue", true);
            params.addProperty("StudentId", selectedStudentId);
            params.addProperty("TeacherId", selectedTeacherId);
            progressDialog.show();
            ApiClientManager.getInstance(this).getMainClient().issueBook(SchoolAppHelper.getApiHeaders(this), params).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(retrofit2.Call<JsonObject> call, Response<JsonObject> response) {
                    // A successful HTTP response with a null body is handled separately from a
                    // non-2xx response, but both show response.message().
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            if (response.body().get("Status").getAsString()
                                    .equalsIgnoreCase("Success")) {
                                // close the screen once the confirmation is dismissed
                                Snackbar.make(mSpnType, "Book Issued successfully.", Snackbar.LENGTH_SHORT)
                                        .addCallback(new Snackbar.Callback() {
                                            // The result is set and the activity finished only
                                            // after the Snackbar is dismissed, whether it times
                                            // out or is swiped, so the user sees the confirmation
                                            // first.
                                            @Override
                                            public void onDismissed(Snackbar snackbar, int event) {
                                                super.onDismissed(snackbar, event);
                                                setResult(RESULT_OK);
                                                finish();
                                            }
                                        })
                                        .show();
                                // The dialog is dismissed straight after the Snackbar is shown,
                                // without waiting for it to be dismissed.
                                if (progressDialog != null) {
                                    progressDialog.dismissDialog(IssueBookActivity.this);
                                }
                            } else {
                                if (progressDialog != null) {
                                    progressDialog.dismissDialog(IssueBookActivity.this);
                                }
                                Toast.makeText(IssueBookActivity.this, response.body().get("Message").getAsString(),
                                        Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (progressDialog != null) {
                                progressDialog.dismissDialog(IssueBookActivity.this);
                            }
                            Toast.makeText(IssueBookActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (progressDialog != null) {
                            progressDialog.dismissDialog(IssueBookActivity.this);
                        }
                        Toast.makeText(IssueBookActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<JsonObject> call, Throwable t) {
                    if (progressDialog != null) {
                        progressDialog.dismissDialog(IssueBookActivity.this);
                    }
                    Toast.makeText(IssueBookActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the students of selectedClassId and sets the student spinner. It is called from the
     * class listener only when a real class, not -1, is chosen.
     */
    protected void loadStudents() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        try {
            JsonObject params = new JsonObject();
            params.addProperty("DbCon", AppPreferences.getDbConnection(this));
            params.addProperty("ClassId", selectedClassId);
            ApiClientManager.getInstance(this).getMainClient().studentsOfClass1(SchoolAppHelper.getApiHeaders(this), params).enqueue(new Callback<JsonObject>() {

                @Override
                public void onResponse(retrofit2.Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().get("Status").getAsString()
                                .equalsIgnoreCase("Success")) {
                            // A JSON null "Students" value, or an empty array, sets no adapter, so
                            // the student spinner keeps its previous adapter.
                            if (!response.body().get("Students").isJsonNull()) {
                                JsonArray studentList = response.body().getAsJsonArray("Students");
                                Gson gson = new GsonBuilder()
                                        .serializeNulls()
                                        .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
                                        .create();
                                ArrayList<StudentDetail> students = new ArrayList<>();
                                if (studentList.size() > 0) {
                                    // placeholder entry shown first in the spinner
                                    StudentDetail studentItem = new StudentDetail();
                                    studentItem.setSelectAllText("Select All");
                                    studentItem.setName("Please select");
                                    studentItem.setStudentId(-1);
                                    studentItem.setChecked(false);
                                    students.add(studentItem);
                                    for (int i = 0; i < studentList.size(); i++) {
                                        StudentDetail student = gson.fromJson(studentList.get(i).getAsJsonObject(), StudentDetail.class);
                                        // Every row starts unchecked, whatever the server sent for
                                        // that field.
                                        student.setChecked(false);
                                        students.add(student);
                                    }
                                    StudentSpinnerAdapter studentSpinnerAdapter = new StudentSpinnerAdapter(IssueBookActivity.this,
                                            android.R.layout.simple_spinner_dropdown_item, students);
                                    // Setting the adapter makes the spinner report its first row,
                                    // the placeholder, through the student listener, which resets
                                    // selectedStudentId to -1 for the new class.
                                    mSpnStudentName.setAdapter(studentSpinnerAdapter);
                                }
                            }
                        } else {
                            Toast.makeText(IssueBookActivity.this, response.body()
                                    .get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(IssueBookActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                    if (progressDialog != null) {
                        progressDialog.dismissDialog(IssueBookActivity.this);
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<JsonObject> call, Throwable t) {
                    Toast.makeText(IssueBookActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT)
                            .show();
                    if (progressDialog != null) {
                        progressDialog.dismissDialog(IssueBookActivity.this);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows each student by getName(), using the same layout for the closed spinner and the
     * dropdown rows.
     */
    public class StudentSpinnerAdapter extends ArrayAdapter<StudentDetail> {
        ArrayList<StudentDetail> values;

        public StudentSpinnerAdapter(Context context, int textViewResourceId, ArrayList<StudentDetail> values) {
            super(context, textViewResourceId, values);
            this.values = values;
        }

        @Override
        public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
            return getItemView(position, cnvtView, prnt);
        }

        @Override
        public View getView(int pos, View cnvtView, ViewGroup prnt) {
            return getItemView(pos, cnvtView, prnt);
        }

        /**
         * A new row is inflated on every call and convertView is ignored. Only the text is filled
         * in, from the list passed to the constructor.
         */
        public View getItemView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = getLayoutInflater();
            View spinView = inflater.inflate(android.R.layout.simple_spinner_item, parent, false);
            TextView txtName = spinView.findViewById(android.R.id.text1);
            txtName.setText(values.get(position).getName());
            return spinView;
        }
    }

    /**
     * Works the same way as StudentSpinnerAdapter, but for TeacherItem rows. Index 0 is the
     * "Please select" teacher that loadTeachers inserts.
     */
    public class TeacherSpinnerAdapter extends ArrayAdapter<TeacherItem> {
        ArrayList<TeacherItem> items;

        public TeacherSpinnerAdapter(Context context, int textViewResourceId, ArrayList<TeacherItem> items) {
            super(context, textViewResourceId, items);
            this.items = items;
        }

        @Override
        public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
            return getItemView(position, cnvtView, prnt);
        }

        @Override
        public View getView(int pos, View cnvtView, ViewGroup prnt) {
            return getItemView(pos, cnvtView, prnt);
        }

        public View getItemView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = getLayoutInflater();
            View spinView = inflater.inflate(android.R.layout.simple_spinner_item, parent, false);
            TextView txtName = spinView.findViewById(android.R.id.text1);
            txtName.setText(items.get(position).getName());

            return spinView;
        }
    }

    /**
     * Shows classes in both the closed spinner and the dropdown, using a different text for the
     * placeholder row.
     */
    public class ClassSpinnerAdapter extends ArrayAdapter<ClassInfo> {
        ArrayList<ClassInfo> values;

        public ClassSpinnerAdapter(Context context, int textViewResourceId, ArrayList<ClassInfo> values) {
            super(context, textViewResourceId, values);
            this.values = values;
        }

        @Override
        public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
            return getItemView(position, cnvtView, prnt);
        }

        @Override
        public View getView(int pos, View cnvtView, ViewGroup prnt) {
            return getItemView(pos, cnvtView, prnt);
        }

        public View getItemView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = getLayoutInflater();
            View spinView = inflater.inflate(android.R.layout.simple_spinner_item, parent, false);
            TextView txtName = spinView.findViewById(android.R.id.text1);
            // Row 0 is the placeholder built as ClassInfo("Please select", -1) and shows
            // getClassName(). Every other row joins name and section with a hyphen, so name "5"
            // and section "A" show as "5-A".
            if (position == 0)
                txtName.setText(values.get(position).getClassName());
            else
                txtName.setText(values.get(position).getName() + "-" + values.get(position).getSection());
            return spinView;
        }
    }
}
