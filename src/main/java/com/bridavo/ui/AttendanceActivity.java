/*
 * Shows one class's student list for a chosen day, lets a teacher mark absences and remarks, and
 * submits, deletes or re-sorts that attendance through the main API client. onCreate reads the
 * class, date and caller from the intent extras, wires the list adapter's callbacks and starts
 * loadStudents. loadStudents fetches the roster and rebuilds three things from it: the absent-id
 * list, the absentee count and the extendedDetails array of StudentId/Remark pairs. Adapter
 * callbacks keep absentStudentIds and extendedDetails in step with the user's changes, and the
 * options menu sends both to submitAttendance or calls deleteAttendance. isAttendanceAlreadyMarked
 * and the static isDateEditable, both settled by the load response, decide which menu items
 * appear.
 */
package com.bridavo.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.bridavo.R;
import com.bridavo.R.drawable;
import com.bridavo.R.id;
import com.bridavo.R.layout;
import com.bridavo.R.string;
import com.bridavo.adapter.AttendanceAdapterCopy;
import com.bridavo.dialog.SortStudentDialog;

import app.api.ApiClientManager;
import app.gson.BooleanTypeAdapter;
import app.school.data.DbContract;
import app.school.model.StudentAttendance;
import app.util.AppPreferences;
import app.util.DateUtils;
import app.util.LoaderDialog;
import app.util.PermissionUtils;
import app.util.SchoolAppHelper;

import app.base.BaseActivity;
import app.network.NetworkUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class AttendanceActivity  extends BaseActivity {
    /**
     * These views are injected by ButterKnife.bind in onCreate, so every one of them is null until
     * that call; mActionBarToolbar is still null-checked there before use.
     */
    @BindView(id.mActionBarToolbar)
    Toolbar mActionBarToolbar;

    @BindView(id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(id.txt_class)
    TextView mTxtClass;
    @BindView(id.txt_date)
    TextView mTxtDate;
    @BindView(id.txt_absentees_count)
    TextView mTxtAbsenteesCount;

    @BindView(id.txt_empty)
    TextView mTxtEmpty;

    @BindView(id.fab)
    FloatingActionButton fab;

    /**
     * Holds the roster from the latest successful load. It is replaced on each such load, and the
     * name sort in showSortDialog sorts it in place and hands it back to the adapter.
     */
    private ArrayList<StudentAttendance> students = new ArrayList<>();
    private AttendanceAdapterCopy adapter;
    /**
     * Static, so one value is shared by every instance of this activity. It is read when building
     * the options menu and copied into each student's marked flag during a load.
     */
    public static boolean isDateEditable;
    private LoaderDialog loadingDialog;
    private int teacherClassId;
    /**
     * Ids of students currently marked absent, kept as strings. It is created empty in onCreate,
     * rebuilt from the server when a load returns students, and edited by onAttendanceChanged; its
     * size decides whether submitting first asks about notifying parents.
     */
    private ArrayList<String> absentStudentIds;
    /**
     * Computed once in onCreate from the date text and sent as AttendanceDateTime on submit; load
     * and delete instead send their own MM/dd/yyyy form of the same date.
     */
    String attendanceDateTime = null;
    /**
     * Starts true, so any options menu built before the first load response goes through the
     * already-marked branch and shows both done and delete.
     */
    private boolean isAttendanceAlreadyMarked = true;
    /**
     * One StudentId/Remark object per loaded student, sent whole as ExtendedDetails on submit;
     * loadStudents replaces it with an empty array before each request.
     */
    private JsonArray extendedDetails = new JsonArray();
    /**
     * Set in onCreate from the local settings row that matches the current database connection.
     */
    private boolean isExternalAttendance;
    /**
     * Empty by default so the equalsIgnoreCase call in loadStudents has a non-null receiver when
     * the caller did not pass this extra.
     */
    private String callFrom = "";
    /**
     * Sent to the server as SortBy on every load. The roll-number choice reloads with it; the name
     * choice sorts locally but also sets it to "Name", so a later reload (for example after a
     * delete) asks the server for that order.
     */
    private String sortBy = "RollNo";
    private String contactNo = "";
    /**
     * Tells the sort dialog which option is current: 1 after a roll-number sort, 2 after a name
     * sort, per the assignments in showSortDialog.
     */
    private int sortMode = 1;
    /**
     * Kept in step by the load response and by onAbsentCountChanged, and passed back to the
     * adapter when the name sort refills it.
     */
    private int absenteesCount = 0;
    /**
     * Becomes true once a switch toggle runs its update loop on a non-empty extendedDetails since
     * the last load. A roll-number sort then asks for confirmation first, because reloading
     * discards the current marks.
     */
    private boolean isSwitchChanged;


    @Override
    protected int getLayoutId() {
        return layout.activity_attendance;
    }

    /**
     * Non-cancelable, so the user must choose; both buttons submit, and only the IsNotify flag
     * differs. The done action calls this only when at least one student id is in
     * absentStudentIds.
     */
    public void showNotifyConfirmation() {
        new androidx.appcompat.app.AlertDialog.Builder(AttendanceActivity.this)
                .setTitle("Confirm")
                .setCancelable(false)
                .setMessage("Do you want to notify the parents of the absentees?")
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        submitAttendance(false);
                    }
                }).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                submitAttendance(true);
            }
        }).create().show();
    }

    /**
     * Bound by ButterKnife.bind; the fab is the only view wired here, and it opens the sort
     * dialog.
     */
    @OnClick({id.fab})
    public void onClick(View v) {
        if (v.getId() == id.fab) {
            showSortDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any bound view field is touched, since it fills them and attaches the
        // fab click handler.
        ButterKnife.bind(this);
        if (mActionBarToolbar != null) {
            setSupportActionBar(mActionBarToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            mActionBarToolbar.setNavigationIcon(SchoolAppHelper.getCompatDrawable(this,drawable.ic_up));
        }

        fab.setVisibility(View.VISIBLE);
        mRecyclerView.setHasFixedSize(true);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Bundle.getInt returns 0 and getBoolean returns false when a key is absent, so a
            // missing class id or date flag falls back to those values.
            teacherClassId = extras.getInt("bridavo.intent.extra.TEACHER_CLASS_ID");
            mTxtDate.setText(extras.getString("bridavo.intent.extra.SELECTED_DATE"));
            mTxtClass.setText(extras.getString("bridavo.intent.extra.CLASS_NAME"));
            // This is only the starting value; a successful load forces it to true for user type 1
            // or a "coordinateClass" caller.
            isDateEditable = extras.getBoolean("bridavo.intent.extra.DATE");
            if (extras.containsKey("bridavo.intent.extra.CALL_FROM"))
                callFrom = extras.getString("bridavo.intent.extra.CALL_FROM");
        }
        // Appends a fixed time to the displayed date and passes it, with the patterns "MMM dd,
        // yyyy  hh:mmaa" and "MMM dd, yyyy", to DateUtils.changeDateFormat. The result is what
        // submitAttendance sends, so this must follow the extras block that sets mTxtDate.
        attendanceDateTime = mTxtDate.getText().toString() + "  11:59am";
        attendanceDateTime = DateUtils.changeDateFormat("MMM dd, yyyy  hh:mmaa", attendanceDateTime, "MMM dd, yyyy");
        absentStudentIds = new ArrayList<>();
        adapter = new AttendanceAdapterCopy(this, new AttendanceAdapterCopy.OnAttendanceChangeListener() {
            @Override
            public void onAbsentCountChanged(int count) {
                // Keeps the field and the header in step with the adapter's own count, so a later
                // name sort passes the current figure back to the adapter.
                absenteesCount = count;
                mTxtAbsenteesCount.setText("Absentees: " + count);
            }

            @Override public void onAttendanceChanged(View view, StudentAttendance item, boolean isAdding) {
                // With isAdding true the id is appended as text without checking for an existing
                // entry. Otherwise the first entry whose text equals the id is removed; for
                // example id 12 removes "12". An id that is not present leaves the list unchanged.
                int studentId = item.getStudentId();
                // This local name refers to the same list object as the field, so additions and
                // removals here change the field.
                ArrayList<String> absentStudentIds = AttendanceActivity.this.absentStudentIds;
                if (!isAdding) {
                    if (absentStudentIds.size() > 0) {
                        for (int position = 0; position < absentStudentIds.size(); position++) {
                            if (String.valueOf(studentId).equalsIgnoreCase(String.valueOf(absentStudentIds.get(position)))) {
                                absentStudentIds.remove(position);
                                break;
                            }
                        }
                    }
                } else {
                    absentStudentIds.add(String.valueOf(studentId));
                }
            }

            @Override
            public void onStudentClick(View view, StudentAttendance student) {
                JsonObject jsonObject;
                // Dispatches on the id of the child view that was clicked inside the row.
                switch (view.getId()) {
                    // The full-day, half-day and switch cases all do the same thing. The matching
                    // entry in extendedDetails is replaced by a fresh object carrying the remark
                    // the student object holds at click time, and it moves to the end of the
                    // array. A student with no entry is not added, and the whole list is then
                    // redrawn.
                    case id.btnRadioFullDay:
                        for (int i = 0; i < extendedDetails.size(); i++) {
                            if (extendedDetails.get(i).getAsJsonObject().get("StudentId").getAsInt() == student.getStudentId()) {
                                jsonObject = new JsonObject();
                                jsonObject.addProperty("StudentId", student.getStudentId());
                                jsonObject.addProperty("Remark", student.getRemark());
                                extendedDetails.remove(i);
                                extendedDetails.add(jsonObject);
                                break;
                            }
                        }
                        adapter.notifyDataSetChanged();
                        break;


                    case id.btnRadioHalfDay:
                        for (int i = 0; i < extendedDetails.size(); i++) {
                            if (extendedDetails.get(i).getAsJsonObject().get("StudentId").getAsInt() == student.getStudentId()) {
                                jsonObject = new JsonObject();
                                jsonObject.addProperty("StudentId", student.getStudentId());
                                jsonObject.addProperty("Remark", student.getRemark());
                                extendedDetails.remove(i);
                                extendedDetails.add(jsonObject);
                                break;
                            }
                        }
                        adapter.notifyDataSetChanged();
                        break;


                    case id.txt_contact_no:
                        // Saved so that onRequestPermissionsResult can still open the call
                        // confirmation for this number after the system permission dialog returns.
                        contactNo = student.getContactNo();
                        String[] callPermissions = PermissionUtils.CALL_PERMISSIONS;
                        if (PermissionUtils.hasPermissions(AttendanceActivity.this, callPermissions)) {
                            SchoolAppHelper.showCallConfirmation(AttendanceActivity.this, student.getContactNo());
                        } else {
                            if (PermissionUtils.shouldShowRationale(AttendanceActivity.this, callPermissions)) {
                                // The rationale snackbar stays until its OK action is tapped, and
                                // that tap is what triggers the permission request.
                                Snackbar.make(mTxtEmpty, string.permission_email_rationale, Snackbar.LENGTH_INDEFINITE)
                                        .setAction(android.R.string.ok, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                requestContactPermission();
                                            }
                                        }).show();
                            } else {
                                requestContactPermission();
                            }
                        }
                        break;

                    case id.txtViewLeave:
                        // Opens the leave application screen for this student's leave id, marked
                        // as coming from a student leave.
                        Intent intent = new Intent(AttendanceActivity.this, SubmitLeaveApplicationActivity.class);
                        intent.putExtra("bridavo.intent.extra.CALL_FROM", "StudentLeave");
                        intent.putExtra("bridavo.intent.extra.ID", student.getLeaveApplyId());
                        startActivity(intent);
                        break;

                    case id.switch_compat:

                        for (int i = 0; i < extendedDetails.size(); i++) {
                            // Set on the first pass of the loop, so it becomes true whenever
                            // extendedDetails has at least one entry, whether or not this student
                            // matched.
                            isSwitchChanged=true;
                            if (extendedDetails.get(i).getAsJsonObject().get("StudentId").getAsInt() == student.getStudentId()) {
                                jsonObject = new JsonObject();
                                jsonObject.addProperty("StudentId", student.getStudentId());
                                jsonObject.addProperty("Remark", student.getRemark());
                                extendedDetails.remove(i);
                                extendedDetails.add(jsonObject);
                                break;
                            }
                        }
                        adapter.notifyDataSetChanged();
                        break;

                }
            }
        });
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        // Created before loadStudents, which shows it immediately.
        loadingDialog = new LoaderDialog(this, "Please wait...");
        // The network request is asynchronous, so it is already in flight while the settings query
        // below runs on this thread.
        loadStudents();
        Cursor cursor = null;
        try {
            // Looks up the local provider row whose dbCon equals the current connection string.
            // Only the first row's is_Ext_attandance is read, and only the value 1 sets the flag;
            // no row, a cursor without that column, or any other value leaves it false.
            cursor = getContentResolver().query(DbContract.CONTENT_URI, new String[]{"dbCon", "isFee",
                            "is_principal_note", "is_Ext_attandance"},
                    "dbCon =? ", new String[]{AppPreferences.getDbConnection(this)}, null, null);

            if (cursor != null) {
                if (cursor.moveToNext()) {
                    isExternalAttendance = cursor.getInt(cursor.getColumnIndexOrThrow("is_Ext_attandance")) == 1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on both the normal and the exception path, so the cursor is closed even when
            // the column lookup throws.
            if (cursor != null)
                cursor.close();
        }
    }

    private void loadStudents() {
        // Without a network the method toasts and returns, leaving the current list, absences and
        // extended details untouched.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // The adapter, extendedDetails and isSwitchChanged are reset before the request goes
            // out, so local marks are dropped even if the request later fails.
            adapter.clearItems();
            extendedDetails=new JsonArray();
            isSwitchChanged=false;
            loadingDialog.show();
            // Parses the displayed date with the English-locale pattern "MMM dd, yyyy" and
            // reformats it as MM/dd/yyyy for the request; a ParseException skips the request and
            // lands in the catch below.
            String attendanceDate = DateUtils.formatDate("MM/dd/yyyy", new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH).parse(mTxtDate.getText().toString()).getTime());
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
            jsonObject.addProperty("TeacherClassId", teacherClassId);
            jsonObject.addProperty("AttendanceDateTime", attendanceDate);
            jsonObject.addProperty("SortBy", sortBy);

            ApiClientManager.getInstance(this).getMainClient().getExtendedAttendance(SchoolAppHelper.getApiHeaders(this), jsonObject)
                    .enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            // A Status of "OK" only dismisses the loader, leaving the cleared list
                            // empty; "Success" fills the list; any other status toasts the
                            // server's Message. A non-2xx reply or an empty body toasts the HTTP
                            // message.
                            if (response.isSuccessful()) {
                                if (response.body() != null) {
                                    if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                                        if (loadingDialog != null)
                                            loadingDialog.dismissIfShowing(AttendanceActivity.this);
                                    } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                        JsonArray jsonArray = response.body().getAsJsonArray("Students");
                                        int count = jsonArray.size();
                                        students = new ArrayList<>();
                                        // Read before the count check; an empty roster overrides
                                        // it to true further down.
                                        isAttendanceAlreadyMarked = response.body().get("IsAttendanceAlreadyMarked").getAsBoolean();
                                        // User type 1 and the "coordinateClass" caller can always
                                        // edit, whatever the intent extra said;
                                        // invalidateOptionsMenu then rebuilds the menu with the
                                        // new flags.
                                        if (AppPreferences.getUserTypeId(AttendanceActivity.this) == 1 || callFrom.equalsIgnoreCase("coordinateClass"))
                                            isDateEditable = true;
                                        invalidateOptionsMenu();
                                        if (count > 0) {
                                            // Uses serializeNulls and registers BooleanTypeAdapter
                                            // for primitive boolean fields, then maps each student
                                            // object with it.
                                            Gson gson = new GsonBuilder()
                                                    .serializeNulls()
                                                    .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
                                                    .create();
                                            // Absences are rebuilt only from each student's
                                            // isAbsent flag as returned, so the list and the count
                                            // reflect the saved state rather than earlier local
                                            // edits.
                                            absentStudentIds = new ArrayList<>();
                                            absenteesCount = 0;
                                            for (int i = 0; i < count; i++) {
                                                JsonObject jObj = jsonArray.get(i).getAsJsonObject();
                                                StudentAttendance student = gson.fromJson(jObj, StudentAttendance.class);

                                                // A null Remark counts as 1, and submitted is true
                                                // only for remark 1; for example Remark 2 gives
                                                // submitted false.
                                                int remark = 1;
                                                if (!jObj.get("Remark").isJsonNull())
                                                    remark = jObj.get("Remark").getAsInt();
                                                // Every student's marked flag follows isDateEditable
                                                // as resolved just above.
                                                student.setMarked(isDateEditable);
                                                student.setSelected(false);
                                                student.setSubmitted(remark == 1);
                                                students.add(student);
                                                if (student.isAbsent()) {
                                                    // The id is taken from the raw StudentId field and
                                                    // stored as text, the same form onAttendanceChanged
                                                    // compares against.
                                                    absentStudentIds.add(String.valueOf(jObj.get("StudentId").getAsInt()));
                                                    absenteesCount = absenteesCount + 1;
                                                }
                                                // Runs on every pass, so the empty text is hidden as
                                                // soon as the roster has any student.
                                                mTxtEmpty.setVisibility(View.GONE);

                                                JsonObject jsonObject = new JsonObject();
                                                jsonObject.addProperty("StudentId", student.getStudentId());
                                                // The entry uses the deserialized student's
                                                // getRemark, not the local remark variable, so a
                                                // null Remark does not become 1 here.
                                                jsonObject.addProperty("Remark", student.getRemark());
                                                extendedDetails.add(jsonObject);

                                            }

                                            // The absentee count goes along with the items, so the
                                            // adapter starts from the same figure as the header.
                                            adapter.addItems(students, absenteesCount);
                                            adapter.notifyDataSetChanged();


                                            // The header shows the count from this response alone.
                                            mTxtAbsenteesCount.setText("Absentees: " + absenteesCount);
                                        } else {
                                            // An empty roster is treated as already marked. The
                                            // empty text is shown and the menu is rebuilt, which
                                            // brings up both done and delete.
                                            isAttendanceAlreadyMarked = true;
                                            mTxtEmpty.setVisibility(View.VISIBLE);
                                            invalidateOptionsMenu();
                                        }
                                        if (loadingDialog != null)
                                            loadingDialog.dismissIfShowing(AttendanceActivity.this);
                                    } else {
                                        if (loadingDialog != null)
                                            loadingDialog.dismissIfShowing(AttendanceActivity.this);
                                        Toast.makeText(AttendanceActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    if (loadingDialog != null)
                                        loadingDialog.dismissIfShowing(AttendanceActivity.this);
                                    Toast.makeText(AttendanceActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                if (loadingDialog != null)
                                    loadingDialog.dismissIfShowing(AttendanceActivity.this);
                                Toast.makeText(AttendanceActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            if (loadingDialog != null)
                                loadingDialog.dismissIfShowing(AttendanceActivity.this);
                            // A transport failure or an unreadable body ends here, with only the
                            // loader dismissed and a generic message shown.
                            Toast.makeText(AttendanceActivity.this, getString(string.not_responding), Toast.LENGTH_SHORT).show();
                        }
                    });
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // There are three outcomes. If attendance is not yet marked and the date is editable, only
        // done is shown. If it is not marked and not editable, no items are added. If it is
        // already marked, delete and done are both shown regardless of editability.
        if (!isAttendanceAlreadyMarked) {
            if (isDateEditable) {
                getMenuInflater().inflate(R.menu.menu_attendance, menu);
                menu.findItem(id.action_done).setIcon(SchoolAppHelper.getTintedDrawable(AttendanceActivity.this, drawable.ic_tick, android.R.color.white, true));
                menu.findItem(id.action_delete).setVisible(false);
            }
        } else {
            getMenuInflater().inflate(R.menu.menu_attendance, menu);
            menu.findItem(id.action_delete).setIcon(SchoolAppHelper.getTintedDrawable(AttendanceActivity.this, drawable.ic_delete_button, -2, true));
            menu.findItem(id.action_done).setIcon(SchoolAppHelper.getTintedDrawable(AttendanceActivity.this, drawable.ic_tick, android.R.color.white, true));
        }
        // Returning true keeps the menu displayed even when no items were inflated.
        return true;
    }

    @Override
    protected void onDestroy() {
        // Any loader still showing is dismissed before the activity goes away.
        if (loadingDialog != null)
            loadingDialog.dismissIfShowing(AttendanceActivity.this);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        // Items other than done are handled first: home finishes, delete asks for confirmation,
        // and anything else goes to the superclass.
        if (i != id.action_done) {
            if (i == android.R.id.home) {
                finish();
                return true;
            }
            if (i == id.action_delete) {
                new AlertDialog.Builder(AttendanceActivity.this)
                        .setTitle("Confirm")
                        .setMessage("Are you sure you want to delete attendance ?")
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                deleteAttendance();
                            }
                        }).create().show();
                return true;
            }
            return super.onOptionsItemSelected(item);
        }

        // Done asks about notifying parents only when at least one absent id is held; otherwise it
        // submits with IsNotify false straight away.
        if (absentStudentIds.size() > 0)
            showNotifyConfirmation();
        else
            submitAttendance(false);
        return true;
    }

    private void deleteAttendance() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        // The loader is shown before the try, so the catch below dismisses it if the date parse or
        // request building throws.
        loadingDialog.show();
        try {
            // Converts the displayed date the same way loadStudents does, so delete and load
            // address the same day.
            String attendanceDate = DateUtils.formatDate("MM/dd/yyyy", new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH).parse(mTxtDate.getText().toString()).getTime());
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
            jsonObject.addProperty("TeacherClassId", teacherClassId);
            jsonObject.addProperty("AttendanceDateTime", attendanceDate);
            ApiClientManager.getInstance(this).getMainClient().deleteAttendance(SchoolAppHelper.getApiHeaders(this), jsonObject)
                    .enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            if (response.isSuccessful()) {
                                if (response.body() != null) {
                                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                        // loadStudents runs only when this snackbar is dismissed,
                                        // so the refreshed list arrives after the message goes
                                        // away; the loader is dismissed at once.
                                        Snackbar.make(mRecyclerView, "Attendance deleted successfully.", Snackbar.LENGTH_SHORT).addCallback(new Snackbar.Callback() {
                                            @Override
                                            public void onDismissed(Snackbar snackbar, int event) {
                                                super.onDismissed(snackbar, event);
                                                loadStudents();
                                            }
                                        }).show();
                                        if (loadingDialog != null)
                                            loadingDialog.dismissIfShowing(AttendanceActivity.this);
                                    } else {
                                        if (loadingDialog != null)
                                            loadingDialog.dismissIfShowing(AttendanceActivity.this);
                                        Toast.makeText(AttendanceActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    if (loadingDialog != null)
                                        loadingDialog.dismissIfShowing(AttendanceActivity.this);
                                    Toast.makeText(AttendanceActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                if (loadingDialog != null)
                                    loadingDialog.dismissIfShowing(AttendanceActivity.this);
                                Toast.makeText(AttendanceActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            if (loadingDialog != null)
                                loadingDialog.dismissIfShowing(AttendanceActivity.this);
                            Toast.makeText(AttendanceActivity.this, getString(string.not_responding), Toast.LENGTH_SHORT).show();
                        }
                    });
        } catch (Exception e) {
            if (loadingDialog != null)
                loadingDialog.dismissIfShowing(AttendanceActivity.this);
            e.printStackTrace();
        }
    }

    private void submitAttendance(boolean isNotify) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog.show();

        JsonObject jsonObject = new JsonObject();
        // Ids are joined with a trailing comma and the last character is cut off; for example
        // ["12","7"] gives "12,7," and then "12,7". An empty list sends null, which
        // JsonObject.addProperty stores as JSON null.
        StringBuilder absentStudentIdsConcat = new StringBuilder();
        for (String absentStudent : absentStudentIds) {
            absentStudentIdsConcat.append(absentStudent).append(",");
        }

        jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
        jsonObject.addProperty("TeacherClassId", teacherClassId);
        jsonObject.addProperty("AbsentStudentIds", !TextUtils.isEmpty(absentStudentIdsConcat.toString()) ? absentStudentIdsConcat.toString().substring(0, absentStudentIdsConcat.toString().length() - 1) : null);
        // Uses the date-time computed in onCreate, not the MM/dd/yyyy form that load and delete
        // send.
        jsonObject.addProperty("AttendanceDateTime", attendanceDateTime);
        jsonObject.addProperty("IsNotify", isNotify);
        jsonObject.addProperty("SchoolCode", AppPreferences.getSchoolId(this));
        jsonObject.add("ExtendedDetails", extendedDetails);


        ApiClientManager.getInstance(this).getMainClient().markClassExtendedAttendance(SchoolAppHelper.getApiHeaders(this), jsonObject)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                // "OK" only dismisses the loader and keeps the screen open;
                                // "Success" toasts and finishes; any other status shows the
                                // server's Message.
                                if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                                    if (loadingDialog != null)
                                        loadingDialog.dismissIfShowing(AttendanceActivity.this);
                                } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                    Toast.makeText(AttendanceActivity.this, "Attendance marked successfully.", Toast.LENGTH_SHORT).show();
                                    finish();
                                    if (loadingDialog != null)
                                        loadingDialog.dismissIfShowing(AttendanceActivity.this);
                                } else {
                                    if (loadingDialog != null)
                                        loadingDialog.dismissIfShowing(AttendanceActivity.this);
                                    Toast.makeText(AttendanceActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                if (loadingDialog != null)
                                    loadingDialog.dismissIfShowing(AttendanceActivity.this);
                                Toast.makeText(AttendanceActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (loadingDialog != null)
                                loadingDialog.dismissIfShowing(AttendanceActivity.this);
                            Toast.makeText(AttendanceActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (loadingDialog != null)
                            loadingDialog.dismissIfShowing(AttendanceActivity.this);
                        Toast.makeText(AttendanceActivity.this, getString(string.not_responding), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void requestContactPermission() {
        // Request code 4 must match the check in onRequestPermissionsResult. Below API 23 nothing
        // is requested and no result callback follows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            requestPermissions(PermissionUtils.CALL_PERMISSIONS, 4);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions
            , int[] grantResults) {
        if (requestCode == 4) {
            Snackbar snackbar;
            // When granted, the call confirmation opens as the snackbar appears, using contactNo
            // saved at click time. When refused, only a longer snackbar is shown.
            if (PermissionUtils.verifyPermissions(grantResults)) {
                snackbar = Snackbar.make(mTxtEmpty, "Permission granted.", Snackbar.LENGTH_SHORT)
                        .setCallback(new Snackbar.Callback() {
                            @Override
                            public void onShown(Snackbar transientBottomBar) {
                                super.onShown(transientBottomBar);
                                SchoolAppHelper.showCallConfirmation(AttendanceActivity.this, contactNo);
                            }
                        });

            } else {
                snackbar = Snackbar.make(mTxtEmpty, "Permissions not granted. ", Snackbar.LENGTH_LONG)
                        .setCallback(new Snackbar.Callback() {
                            @Override
                            public void onDismissed(Snackbar snackbar, int event) {
                                super.onDismissed(snackbar, event);
                            }
                        });
            }
            snackbar.show();
        } else {
            // Other request codes are passed to the superclass unchanged.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void showSortDialog() {
        FragmentManager fm = getSupportFragmentManager();
        // The current sortMode preselects the dialog's option. The "Name" choice sorts the held
        // roster locally and refills the adapter, leaving absentStudentIds and extendedDetails as
        // they are. The "RollNo" choice reloads from the server, which discards local marks; when
        // isSwitchChanged is set it asks first, and choosing No keeps everything.
        SortStudentDialog sortStudentDialog = new SortStudentDialog(sortMode, new SortStudentDialog.SortStudentListener() {
            @Override
            public void onSortSelected(String filter) {
                switch (filter) {
                    case "Name":
                            sortBy = filter;
                            sortMode=2;
                            Collections.sort(students, new Comparator<StudentAttendance>() {
                                @Override
                                public int compare(StudentAttendance item1, StudentAttendance item2) {
                                    // Compares lower-cased names, so ordering ignores letter case;
                                    // for example "adam" and "Adam" compare equal.
                                    return item1.getName().toLowerCase().compareTo(item2.getName().toLowerCase());
                                }
                            });
                            // The adapter is cleared and refilled with the same list and the
                            // current absentee count, so the header figure is unchanged.
                            adapter.clearItems();
                            adapter.addItems(students,absenteesCount);
                        break;

                    case "RollNo":
                        // With no switch changes since the last load, the reload happens at once
                        // without confirmation.
                        if (!isSwitchChanged) {
                            sortBy = filter;
                            sortMode=1;
                            loadStudents();
                        }
                        else{
                            new AlertDialog.Builder(AttendanceActivity.this)
                                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            sortBy = filter;
                                            sortMode=1;
                                            loadStudents();
                                            dialog.dismiss();
                                        }
                                    })
                                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .setMessage("Please note that if you change the filter option then current selection will be lost. Are you sure you want to change the filter ? ")
                                    .create().show();
                        }
                        break;
                }
            }
        });
        // The dialog is shown through the support fragment manager with an empty tag.
        sortStudentDialog.show(fm, "");
    }
}
