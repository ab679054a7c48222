/*
 * Lets the user tick entries in one server-loaded list (classes, teachers, drivers, boarders,
 * batch masters or the students of a class) and hands back the ticked ids. onCreate reads the
 * intent extras, including a prior selection as a comma-joined string, then picks one loader from
 * the user type and the "extra_activity_from" value. Each loader posts a JSON body through
 * Retrofit and, on success, fills the shared adapter with a "Select All" row of id -1 followed by
 * items pre-checked when their id is in selectedStudentIds. Row taps then edit selectedStudentIds
 * and the rows' checked flags together, and the search box filters allStudents by name. Back, home
 * and Done store the ids in preferences as "id," pieces, and Done also returns them as a result.
 */
package com.bridavo.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridavo.R;
import com.bridavo.adapter.StudentAdapter;

import app.api.ApiClientManager;
import app.api.MasterApiClient;
import app.gson.BooleanTypeAdapter;
import app.school.model.ClassInfo;
import app.school.model.Driver;
import app.school.model.SelectableItem;
import app.school.model.StudentDetail;
import app.school.model.TeacherItem;
import app.util.AppPreferences;
import app.util.DateUtils;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;
import app.base.BaseActivity;
import app.base.ItemListAdapter.OnItemClickListener;
import app.network.NetworkUtils;
import selection.Selectable;

import java.util.ArrayList;
import java.util.Arrays;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class StudentListActivity extends BaseActivity {

    /**
     * Class id from the intent, sent as "TeacherClassId" when loading attendance students;
     * Bundle.getInt leaves it at 0 when the extra is missing.
     */
    private int teacherClassId;
    /**
     * Date text from the intent that loadAttendanceStudents parses into the request's
     * "AttendanceDateTime"; the other loaders do not read it.
     */
    private String selectedDate;
    /**
     * Subject id from the intent, sent as "SubjectId" by loadAttendanceStudents; it stays null
     * when the extra is absent.
     */
    private String subjectId;
    /**
     * Progress dialog shown in onCreate just before a loader runs; each callback branch of the
     * loaders dismisses it, and onDestroy dismisses it if it is still up.
     */
    private LoaderDialog loader;
    /**
     * Single adapter reused by every loader, the click listener and both search listeners;
     * whichever call to setItems ran last decides which rows the listener walks through.
     */
    private StudentAdapter adapter;
    /**
     * Ticked ids as strings, the group ids -1 to -4 included; rows are matched against it by
     * comparing with String.valueOf of their id. It starts empty, may be replaced by the split
     * intent extra, and the group branches of the click listener add without a contains test, so
     * an id can appear more than once.
     */
    private ArrayList<String> selectedStudentIds;
    /**
     * The list's android.R.id.empty view; loaders show it when the server returns no rows, and the
     * search listeners toggle it by match count.
     */
    private TextView emptyView;
    /**
     * Source screen from "extra_activity_from"; onCreate calls equalsIgnoreCase on it whenever the
     * device is online, so callers must supply it.
     */
    private String activityFrom;

    /**
     * Search box bound by ButterKnife.bind in onCreate; onCreate makes it visible only on the
     * paths that load attendance students.
     */
    @BindView(R.id.edtSearch)
    EditText edtSearch;

    /**
     * Full list the search listeners filter; only loadAttendanceStudents fills it, with the Select
     * All row at index 0, so a query such as "all" keeps that row like any other match.
     */
    private ArrayList<StudentDetail> allStudents = new ArrayList<>();

    /**
     * Layout whose search box, header bar, recycler and empty view onCreate looks up after
     * super.onCreate.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list;
    }

    /**
     * Saves the current selection on back, in the same comma-joined form as the menu actions but
     * without setting a result. With ids ["12","-1"] the stored string is "12,-1,"; an empty list
     * stores "".
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        StringBuilder selectedIds = new StringBuilder();
        if (selectedStudentIds.size() > 0) {
            for (String id : selectedStudentIds) {
                selectedIds.append(id).append(",");
            }
        }
        AppPreferences.setSelectedStudent(this, selectedIds.toString());
        finish();
    }

    /**
     * Wires the views and the row-click rules, reads the extras, then starts at most one network
     * load; the search listeners are attached last and only filter once a load has filled
     * allStudents.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to come before edtSearch is touched a few lines below, or the field would
        // still be null.
        ButterKnife.bind(this);

        // The toolbar becomes the action bar so the up arrow and the per-source titles set further
        // down have a bar to appear in.
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));
        }
        SchoolAppHelper.setEditTextDrawableLeft(edtSearch, R.drawable.ic_search_black_24dp, this);

        emptyView = (TextView) findViewById(android.R.id.empty);
        findViewById(R.id.headerbar).setVisibility(View.VISIBLE);

        // Created here, before the listener can fire, so a tap works even when no prior selection
        // was passed; the extras block below may swap in a new list.
        selectedStudentIds = new ArrayList<String>();
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerPreviousWork);
        recyclerView.setHasFixedSize(true);
        adapter = new StudentAdapter(this);
        // Negative ids are the group rows: -1 all, -2 teachers, -3 non teaching, -4 office staff
        adapter.setOnItemClickListener(new OnItemClickListener<Selectable>() {
            @Override
            public void onItemClick(View view, Selectable item) {
                // Ids are parsed as ints, so each row id must be numeric text, as the negative
                // group ids are.
                int id = Integer.parseInt(item.getId());
                boolean checked = item.isChecked();
                if (checked) {
                    // Unticking Select All drops the whole selection by swapping in a new list and
                    // unchecks every row, group rows included.
                    if (id == -1) {
                        selectedStudentIds = new ArrayList<>();
                        for (int i = 0; i < adapter.getItemCount(); i++) {
                            adapter.getItem(i).setChecked(false);
                            adapter.notifyDataSetChanged();
                        }
                    } else if (id == -2) {
                        // Unticking the teaching group unchecks every row that is neither marked
                        // "(NT)" or "(Office Staff)" nor the -3 or -4 header, so the -1 and -2
                        // rows are unchecked too, and drops those ids from the selection.
                        for (int i = 0; i < adapter.getItemCount(); i++) {
                            if (!adapter.getItem(i).getName().contains("(NT)") &&
                                    !adapter.getItem(i).getId().equalsIgnoreCase("-3") &&
                                    !adapter.getItem(i).getName().contains("(Office Staff)") &&
                                    !adapter.getItem(i).getId().equalsIgnoreCase("-4")) {
                                adapter.getItem(i).setChecked(false);
                                adapter.notifyDataSetChanged();
                                if (selectedStudentIds.contains(adapter.getItem(i).getId())) {
                                    // remove(Object) drops only the first matching entry, so a
                                    // duplicated id keeps its other copies.
                                    selectedStudentIds.remove(adapter.getItem(i).getId());
                                }
                            }
                        }
                    } else if (id == -3) {
                        // Unticking the non-teaching group unchecks rows named with "(NT)" plus
                        // any row whose id contains "-3" or "-1", which takes in the group header
                        // and Select All; ids are matched by substring here, not equality.
                        for (int i = 0; i < adapter.getItemCount(); i++) {
                            if (adapter.getItem(i).getName().contains("(NT)") ||
                                    adapter.getItem(i).getId().contains("-3") || adapter.getItem(i).getId().contains("-1")) {
                                adapter.getItem(i).setChecked(false);
                                adapter.notifyDataSetChanged();
                                if (selectedStudentIds.contains(adapter.getItem(i).getId())) {
                                    selectedStudentIds.remove(adapter.getItem(i).getId());
                                }
                            }
                        }
                    } else if (id == -4) {
                        // Mirrors the non-teaching branch with "(Office Staff)" names and ids
                        // containing "-4" or "-1".
                        for (int i = 0; i < adapter.getItemCount(); i++) {
                            if (adapter.getItem(i).getName().contains("(Office Staff)") ||
                                    adapter.getItem(i).getId().contains("-4") || adapter.getItem(i).getId().contains("-1")) {
                                adapter.getItem(i).setChecked(false);
                                adapter.notifyDataSetChanged();
                                if (selectedStudentIds.contains(adapter.getItem(i).getId())) {
                                    selectedStudentIds.remove(adapter.getItem(i).getId());
                                }
                            }
                        }
                    } else {
                        // Unticking a single row. Inside the loop the header of the row's group is
                        // unchecked at its fixed position (2 for "(NT)", 3 for "(Office Staff)", 1
                        // otherwise), the order loadTeachers builds; the id tests leave lists
                        // without those headers untouched.
                        if (selectedStudentIds.size() > 0) {
                            for (int i = 0; i < selectedStudentIds.size(); i++) {
                                if (item.getName().contains("(NT)")) {
                                    // The count guard keeps short lists, such as one with just
                                    // Select All and a single row, from being read past their end.
                                    if (adapter.getItemCount() > 2 && adapter.getItem(2).getId().equalsIgnoreCase("-3")) {
                                        adapter.getItem(2).setChecked(false);
                                    }
                                } else if (item.getName().contains("(Office Staff)")) {
                                    if (adapter.getItemCount() > 3 && adapter.getItem(3).getId().equalsIgnoreCase("-4")) {
                                        adapter.getItem(3).setChecked(false);
                                    }
                                } else {
                                    if (adapter.getItemCount() > 1 && adapter.getItem(1).getId().equalsIgnoreCase("-2")) {
                                        adapter.getItem(1).setChecked(false);
                                    }
                                }
                                // Trace: selection ["-2","15","22"] and row 22 tapped. At i=0 and
                                // i=1 only the header is unchecked; at i=2 the ids match, the row
                                // is unchecked and index 2 removed, leaving ["-2","15"]; the lines
                                // after the loop then drop "-2" and leave ["15"].
                                if (String.valueOf(id).equalsIgnoreCase(String.valueOf(selectedStudentIds.get(i)))) {
                                    item.setChecked(false);
                                    // Removing by index shifts the later entries down, which is
                                    // why the loop breaks straight after.
                                    selectedStudentIds.remove(i);
                                    adapter.notifyDataSetChanged();
                                    break;
                                }
                            }
                            // The row's group header and Select All no longer hold, so their ids
                            // leave the selection as well.
                            selectedStudentIds.remove(item.getName().contains("(NT)") ? "-3"
                                    : item.getName().contains("(Office Staff)") ? "-4" : "-2");
                            selectedStudentIds.remove("-1");
                            // Row 0 is unchecked only when its id is -1, so a list whose first row
                            // is a real item is left alone.
                            if (adapter.getItemCount() > 0 && adapter.getItem(0).getId().equalsIgnoreCase("-1")) {
                                adapter.getItem(0).setChecked(false);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                } else {
                    // Ticking branch: the tapped row was unchecked before the tap.
                    if (id == -1) {
                        // Ticking Select All adds every row id not yet present, group headers
                        // included, and checks every row; for the teacher list that puts "-1"
                        // through "-4" in the selection too.
                        for (int i = 0; i < adapter.getItemCount(); i++) {
                            if (!selectedStudentIds.contains(String.valueOf(adapter.getItem(i).getId())))
                                selectedStudentIds.add(String.valueOf(adapter.getItem(i).getId()));
                            adapter.getItem(i).setChecked(true);
                            adapter.notifyDataSetChanged();
                        }
                    } else if (id == -2) {
                        // Ticking the teaching group adds and checks each row that is not
                        // non-teaching, office staff, or the -1, -3 or -4 header; the -2 header
                        // itself is added. These adds skip the contains test used for Select All.
                        for (int i = 0; i < adapter.getItemCount(); i++) {
                            if (!adapter.getItem(i).getName().contains("(NT)") &&
                                    !adapter.getItem(i).getId().equalsIgnoreCase("-3")
                                    && !adapter.getItem(i).getName().contains("(Office Staff)") &&
                                    !adapter.getItem(i).getId().equalsIgnoreCase("-4") &&
                                    !adapter.getItem(i).getId().equalsIgnoreCase("-1")) {
                                selectedStudentIds.add(String.valueOf(adapter.getItem(i).getId()));
                                adapter.getItem(i).setChecked(true);
                                adapter.notifyDataSetChanged();
                            }
                        }
                        // Rows 1 to 3 are read without a size check, so this branch assumes the
                        // teacher layout with three group headers after Select All. When all three
                        // are checked, row 0 is checked as well, though "-1" itself is not added
                        // to the selection here.
                        if (adapter.getItem(1).isChecked() && adapter.getItem(2).isChecked() && adapter.getItem(3).isChecked())
                            adapter.getItem(0).setChecked(true);
                    } else if (id == -3) {
                        // Ticking the non-teaching group adds rows named with "(NT)" or whose id
                        // contains "-3", the header included. The Select All test runs on every
                        // pass of the loop rather than once after it.
                        for (int i = 0; i < adapter.getItemCount(); i++) {
                            if (adapter.getItem(i).getName().contains("(NT)") ||
                                    adapter.getItem(i).getId().contains("-3")) {
                                selectedStudentIds.add(String.valueOf(adapter.getItem(i).getId()));
                                adapter.getItem(i).setChecked(true);
                                adapter.notifyDataSetChanged();
                            }
                            if (adapter.getItem(1).isChecked() && adapter.getItem(2).isChecked() && adapter.getItem(3).isChecked())
                                adapter.getItem(0).setChecked(true);
                        }
                    } else if (id == -4) {
                        // Same as the non-teaching branch, matching "(Office Staff)" names or ids
                        // containing "-4".
                        for (int i = 0; i < adapter.getItemCount(); i++) {
                            if (adapter.getItem(i).getName().contains("(Office Staff)") ||
                                    adapter.getItem(i).getId().contains("-4")) {
                                selectedStudentIds.add(String.valueOf(adapter.getItem(i).getId()));
                                adapter.getItem(i).setChecked(true);
                                adapter.notifyDataSetChanged();
                            }
                            if (adapter.getItem(1).isChecked() && adapter.getItem(2).isChecked() && adapter.getItem(3).isChecked())
                                adapter.getItem(0).setChecked(true);
                        }
                    } else {
                        // A plain row adds only its own id; the group header and Select All keep
                        // their state even when this tick completes a group.
                        selectedStudentIds.add(String.valueOf(id));
                        item.setChecked(true);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,
                false));
        recyclerView.setAdapter(adapter);
        // When the bundle is null the fields keep their defaults (0 or null) and the selection
        // stays empty.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            teacherClassId = bundle.getInt("bridavo.intent.extra.TEACHER_CLASS_ID");
            selectedDate = bundle.getString("bridavo.intent.extra.SELECTED_DATE");
            if (bundle.containsKey("bridavo.intent.extra.STUDENT_LIST")) {
                // The prior selection arrives in the comma form this screen stores: "12,-1,"
                // splits into ["12","-1"], since String.split drops trailing empty strings. An
                // empty string yields one empty entry, which matches no row id.
                selectedStudentIds = new ArrayList<String>(Arrays.asList(bundle.getString("bridavo.intent.extra.STUDENT_LIST").split(",")));
            }
            if (bundle.containsKey("extra_activity_from"))
                activityFrom = getIntent().getExtras().getString("extra_activity_from");

            if (bundle.containsKey("bridavo.intent.extra.SUBID"))
                subjectId = getIntent().getExtras().getString("bridavo.intent.extra.SUBID");
        }

        // Built before the network check so the loaders and onDestroy can reach it.
        loader = new LoaderDialog(this, "Please wait...");
        // "Students" is the default title; the class, teacher, driver, boarder and alumni branches
        // replace it.
        getSupportActionBar().setTitle(SchoolAppHelper.capitalize("Students"));

        // Offline, only a toast is shown: the loader never appears and the list stays empty.
        if (NetworkUtils.isConnected(this)) {
            loader.show();
            // For user type 1 the source string picks one of five loaders, falling back to the
            // students of a class with the search box shown. The inner test repeats the outer one,
            // so only activityFrom decides here.
            if (AppPreferences.getUserTypeId(this) == 1) {
                if (AppPreferences.getUserTypeId(this) == 1) {
                    // "class" and "Class Coordinator" both load classes; matching ignores case, so
                    // "TEACHER" also selects the teacher list.
                    if (activityFrom.equalsIgnoreCase("class") || activityFrom.equalsIgnoreCase("Class Coordinator")) {
                        loadClasses();
                        getSupportActionBar().setTitle("Class");
                    } else if (activityFrom.equalsIgnoreCase("teacher")) {
                        loadTeachers();
                        getSupportActionBar().setTitle("Teachers");
                    } else if (activityFrom.equalsIgnoreCase("driver")) {
                        loadDrivers();
                        getSupportActionBar().setTitle("Drivers");
                    } else if (activityFrom.equalsIgnoreCase("boarder")) {
                        loadBoarders();
                        getSupportActionBar().setTitle("Boarder");
                    } else if (activityFrom.equalsIgnoreCase("Alumni")) {
                        loadBatchMasters();
                        getSupportActionBar().setTitle("Alumni");
                    } else {
                        edtSearch.setVisibility(View.VISIBLE);
                        loadAttendanceStudents();
                    }
                }
            } else {
                // Any other user type can reach only the class list, through "Class Coordinator";
                // every other source loads the attendance students.
                if (activityFrom.equalsIgnoreCase("Class Coordinator")) {
                    getSupportActionBar().setTitle("Class");
                    loadClasses();
                } else {
                    edtSearch.setVisibility(View.VISIBLE);
                    loadAttendanceStudents();
                }
            }
        } else {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }

        // On the keyboard's search action, keeps allStudents rows whose lower-cased name contains
        // the lower-cased query, so "ALL" keeps the "Select All" row. With no match the empty view
        // is shown but the adapter keeps its previous rows. Returns true only for the search
        // action, leaving other editor actions to default handling.
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                ArrayList<StudentDetail> selected = new ArrayList<StudentDetail>();
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (allStudents != null && allStudents.size() > 0) {
                        for (int i = 0; i < allStudents.size(); i++) {
                            if (allStudents.get(i).getName().toLowerCase().
                                    contains(edtSearch.getText().toString().toLowerCase())) {
                                selected.add(allStudents.get(i));
                            }
                        }
                        adapter.setFiltering(true);
                        if (selected.size() > 0) {
                            adapter.setItems(selected);
                            emptyView.setVisibility(View.GONE);
                        } else {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }
                    return true;
                }
                return false;
            }
        });

        // Filters on each keystroke with the same case-free substring test as the search action;
        // once the text is cleared, the full allStudents list is put back.
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    ArrayList<StudentDetail> selected = new ArrayList<StudentDetail>();
                    if (allStudents != null && allStudents.size() > 0) {
                        for (int i = 0; i < allStudents.size(); i++) {
                            if (allStudents.get(i).getName().toLowerCase().contains(s.toString().toLowerCase())) {
                                selected.add(allStudents.get(i));
                            }
                        }
                        adapter.setFiltering(true);
                        if (selected.size() > 0) {
                            adapter.setItems(selected);
                            emptyView.setVisibility(View.GONE);
                        } else
                            emptyView.setVisibility(View.VISIBLE);
                    }
                } else {
                    adapter.setFiltering(true);
                    adapter.setItems(allStudents);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Loads batch masters for the alumni source. Unlike the other loaders it rechecks the network
     * itself, goes through MasterApiClient and sends no API headers; each callback branch
     * dismisses the loader.
     */
    private void loadBatchMasters() {
        if (NetworkUtils.isConnected(this)) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("DbCon", "");
            Call<JsonObject> call = MasterApiClient.getInstance().getService().getBatchMasterList(jsonObject);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        JsonObject responseObject = response.body();
                        // A "Status" other than "Success" shows the server's "Message" instead of
                        // changing the list.
                        if (responseObject.get("Status").getAsString().equalsIgnoreCase("Success")) {
                            JsonArray jsonArrayBatchMaster = responseObject.getAsJsonArray("ListOfBatchMaster");
                            ArrayList<SelectableItem> batchMasters = new ArrayList<>();
                            if (jsonArrayBatchMaster.size() > 0) {
                                // The Select All row goes first and is checked when "-1" is
                                // already in the selection, as with a selection stored on an
                                // earlier visit.
                                SelectableItem allOption = new SelectableItem("Select All", -1);
                                batchMasters.add(allOption);
                                boolean isChecked = false;
                                for (int i = 0; i < selectedStudentIds.size(); i++) {
                                    if (String.valueOf(-1).equalsIgnoreCase(selectedStudentIds.get(i))) {
                                        isChecked = true;
                                        batchMasters.get(0).setChecked(isChecked);
                                        break;
                                    }
                                }
                                // Gson built with BooleanTypeAdapter for primitive boolean fields
                                // of the parsed items; the same setup recurs in every loader.
                                Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                                for (int i = 0; i < jsonArrayBatchMaster.size(); i++) {
                                    isChecked = false;
                                    SelectableItem item;
                                    item = gson.fromJson(jsonArrayBatchMaster.get(i).getAsJsonObject(), SelectableItem.class);
                                    // An item is checked when String.valueOf of its id equals a
                                    // selected id, so a selection of "7" checks the item whose id
                                    // is 7.
                                    for (int j = 0; j < selectedStudentIds.size(); j++) {
                                        if (String.valueOf(item.getItemId())
                                                .equalsIgnoreCase(selectedStudentIds.get(j))) {
                                            isChecked = true;
                                            break;
                                        }
                                    }
                                    item.setChecked(isChecked);
                                    batchMasters.add(item);
                                }
                                adapter.setItems(batchMasters);
                                adapter.notifyDataSetChanged();
                            } else {
                                // An empty array shows the empty view and leaves the adapter's
                                // current rows in place.
                                emptyView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            Toast.makeText(StudentListActivity.this, responseObject.get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(StudentListActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                    if (loader != null)
                        loader.dismissDialog(StudentListActivity.this);
                }

                // A transport failure shows the not_responding string; the list is not touched.
                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Toast.makeText(StudentListActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    if (loader != null)
                        loader.dismissDialog(StudentListActivity.this);
                }
            });
        } else {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads the class list. A user of type 3 for whom getIsCod is true sends their user id as
     * "Id"; every other user sends -1.
     */
    protected void loadClasses() {

        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(StudentListActivity.this));
            if (AppPreferences.getUserTypeId(StudentListActivity.this) == 3
                    && AppPreferences.getIsCod(StudentListActivity.this)) {
                jsonObject.addProperty("Id", AppPreferences.getUserId(StudentListActivity.this));
            } else {
                jsonObject.addProperty("Id", -1);
            }

            // The request carries the headers from getApiHeaders and the stored DbCon.
            Call<JsonObject> call = ApiClientManager.getInstance(StudentListActivity.this).getMainClient().getAllClasses(SchoolAppHelper.getApiHeaders(this), jsonObject);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            JsonObject jsonObject = response.body();
                            if (jsonObject.get("Status").getAsString().equalsIgnoreCase("Success")) {
                                JsonArray jsonArrayClasses = jsonObject.getAsJsonArray("Classes");
                                ArrayList<ClassInfo> classes = new ArrayList<>();
                                if (jsonArrayClasses.size() > 0) {
                                    Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                                    boolean isChecked = false;

                                    // Select All is pre-checked when "-1" was in the incoming
                                    // selection.
                                    for (int i = 0; i < selectedStudentIds.size(); i++) {
                                        if (String.valueOf(-1).equalsIgnoreCase(selectedStudentIds.get(i))) {
                                            isChecked = true;
                                            break;
                                        }
                                    }
                                    ClassInfo allInfo = new ClassInfo();
                                    allInfo.setName("Select All");
                                    allInfo.setClassId(-1);
                                    allInfo.setChecked(isChecked);
                                    classes.add(allInfo);

                                    // isChecked is reset at the top of each pass, so a class is
                                    // checked only when its own id is selected.
                                    for (int i = 0; i < jsonArrayClasses.size(); i++) {
                                        isChecked = false;
                                        ClassInfo classInfo;
                                        classInfo = gson.fromJson(jsonArrayClasses.get(i).getAsJsonObject(), ClassInfo.class);
                                        for (int j = 0; j < selectedStudentIds.size(); j++) {
                                            if (String.valueOf(classInfo.getClassId())
                                                    .equalsIgnoreCase(selectedStudentIds.get(j))) {
                                                isChecked = true;
                                                break;
                                            }
                                        }
                                        classInfo.setChecked(isChecked);
                                        classes.add(classInfo);
                                    }
                                    // Hides the empty view before the rows are shown.
                                    emptyView.setVisibility(View.GONE);
                                    adapter.setItems(classes);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    emptyView.setVisibility(View.VISIBLE);
                                }
                                // Each branch of this callback dismisses the loader itself rather
                                // than once at the end.
                                if (loader != null) {
                                    loader.dismissDialog(StudentListActivity.this);
                                }
                            } else {
                                if (loader != null) {
                                    loader.dismissDialog(StudentListActivity.this);
                                }
                                Toast.makeText(StudentListActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (loader != null) {
                                loader.dismissDialog(StudentListActivity.this);
                            }
                            Toast.makeText(StudentListActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (loader != null) {
                            loader.dismissDialog(StudentListActivity.this);
                        }
                        Toast.makeText(StudentListActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (loader != null) {
                        loader.dismissDialog(StudentListActivity.this);
                    }
                    Toast.makeText(StudentListActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads boarding students with the same Select All row and pre-check rule as the other
     * loaders; allStudents is left as it is, so the search does not see these rows.
     */
    protected void loadBoarders() {
        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(StudentListActivity.this));

            Call<JsonObject> call = ApiClientManager.getInstance(StudentListActivity.this).getMainClient().getBoarderStudents(SchoolAppHelper.getApiHeaders(this), jsonObject);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        JsonObject jsonObject = response.body();
                        if (jsonObject.get("Status").getAsString().equalsIgnoreCase("Success")) {
                            // A JSON null "Students" leaves the list as it was, with no empty view
                            // and no toast.
                            if (!jsonObject.get("Students").isJsonNull()) {
                                JsonArray jsonArrayStudents = jsonObject.getAsJsonArray("Students");
                                Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                                ArrayList<StudentDetail> students = new ArrayList<>();
                                if (jsonArrayStudents.size() > 0) {
                                    boolean isChecked = false;
                                    for (int i = 0; i < selectedStudentIds.size(); i++) {
                                        if (String.valueOf(-1).equalsIgnoreCase(selectedStudentIds.get(i))) {
                                            isChecked = true;
                                            break;
                                        }
                                    }
                                    // The Select All row carries its label both as name and as
                                    // select-all text, built the same way as in
                                    // loadAttendanceStudents.
                                    StudentDetail allDetail = new StudentDetail();
                                    allDetail.setName("Select All");
                                    allDetail.setSelectAllText("Select All");
                                    allDetail.setStudentId(-1);
                                    allDetail.setChecked(isChecked);
                                    students.add(allDetail);
                                    for (int i = 0; i < jsonArrayStudents.size(); i++) {
                                        isChecked = false;
                                        StudentDetail studentDetail;
                                        studentDetail = gson.fromJson(jsonArrayStudents.get(i).getAsJsonObject(), StudentDetail.class);
                                        for (int j = 0; j < selectedStudentIds.size(); j++) {
                                            if (String.valueOf(studentDetail.getStudentId())
                                                    .equalsIgnoreCase(selectedStudentIds.get(j))) {
                                                isChecked = true;
                                                break;
                                            }
                                        }
                                        studentDetail.setChecked(isChecked);
                                        students.add(studentDetail);
                                    }
                                    adapter.setItems(students);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    emptyView.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            Toast.makeText(StudentListActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(StudentListActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                    if (loader != null) {
                        loader.dismissDialog(StudentListActivity.this);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Toast.makeText(StudentListActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    if (loader != null) {
                        loader.dismissDialog(StudentListActivity.this);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads drivers; this loader has no try block, so an exception while building the request
     * propagates to onCreate.
     */
    protected void loadDrivers() {

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(StudentListActivity.this));

        Call<JsonObject> call = ApiClientManager.getInstance(StudentListActivity.this).getMainClient().getAllDrivers(SchoolAppHelper.getApiHeaders(this), jsonObject);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        JsonObject jsonObject = response.body();
                        if (jsonObject.get("Status").getAsString().equalsIgnoreCase("Success")) {
                            JsonArray jsonArrayStudents = jsonObject.getAsJsonArray("Drivers");
                            int jsonArrayStudentsSize = jsonArrayStudents.size();
                            ArrayList<Driver> students = new ArrayList<>();
                            if (jsonArrayStudentsSize > 0) {
                                boolean isChecked = false;

                                for (int i = 0; i < selectedStudentIds.size(); i++) {
                                    if (String.valueOf(-1).equalsIgnoreCase(selectedStudentIds.get(i))) {
                                        isChecked = true;
                                        break;
                                    }
                                }
                                // Drivers name their Select All row through setDriverName rather
                                // than setName.
                                Driver allDriver = new Driver();
                                allDriver.setDriverName("Select All");
                                allDriver.setDriverId(-1);
                                allDriver.setChecked(isChecked);
                                students.add(allDriver);
                                Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                                for (int i = 0; i < jsonArrayStudentsSize; i++) {
                                    isChecked = false;
                                    Driver studentDetail;
                                    studentDetail = gson.fromJson(jsonArrayStudents.get(i).getAsJsonObject(), Driver.class);
                                    for (int j = 0; j < selectedStudentIds.size(); j++) {
                                        if (String.valueOf(studentDetail.getDriverId())
                                                .equalsIgnoreCase(selectedStudentIds.get(j))) {
                                            isChecked = true;
                                            break;
                                        }
                                    }
                                    studentDetail.setChecked(isChecked);
                                    students.add(studentDetail);
                                }
                                emptyView.setVisibility(View.GONE);
                                adapter.setItems(students);
                                adapter.notifyDataSetChanged();
                            } else {
                                emptyView.setVisibility(View.VISIBLE);
                            }
                            if (loader != null) {
                                loader.dismissDialog(StudentListActivity.this);
                            }
                        } else {
                            if (loader != null) {
                                loader.dismissDialog(StudentListActivity.this);
                            }
                            Toast.makeText(StudentListActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (loader != null) {
                            loader.dismissDialog(StudentListActivity.this);
                        }
                        Toast.makeText(StudentListActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (loader != null) {
                        loader.dismissDialog(StudentListActivity.this);
                    }
                    Toast.makeText(StudentListActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (loader != null) {
                    loader.dismissDialog(StudentListActivity.this);
                }
                Toast.makeText(StudentListActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Loads the students of a class for attendance and is the only loader that replaces
     * allStudents, which the search listeners then filter.
     */
    protected void loadAttendanceStudents() {
        try {
            // Converts the notice form's date "MMM dd yyyy hh:mma" (its time unread) to "MM/dd/yyyy", e.g. a month of "Jan" becomes
            // "01". A parse failure lands in the catch below, and then no request is sent.
            String selectedWorkDate = DateUtils.formatDate("MM/dd/yyyy", DateUtils.parseDate
                    ("MMM dd yyyy", selectedDate));
            // Request fields: DbCon, the converted date, the class id and the subject id, the last
            // two straight from the intent.
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
            jsonObject.addProperty("AttendanceDateTime", selectedWorkDate);
            jsonObject.addProperty("TeacherClassId", teacherClassId);
            jsonObject.addProperty("SubjectId", subjectId);
            // Sent with the common API headers through the studentsOfClass1 call.
            Call<JsonObject> call = ApiClientManager.getInstance(this).getMainClient().studentsOfClass1(SchoolAppHelper.getApiHeaders(this), jsonObject);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        JsonObject jsonObject = response.body();
                        if (jsonObject.get("Status").getAsString().equalsIgnoreCase("Success")) {
                            // A JSON null "Students" leaves allStudents and the list untouched.
                            if (!jsonObject.get("Students").isJsonNull()) {
                                JsonArray jsonArrayStudents = jsonObject.getAsJsonArray("Students");
                                Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                                // A fresh list replaces the old one, so a later search sees only
                                // rows from this response.
                                allStudents = new ArrayList<>();
                                if (jsonArrayStudents.size() > 0) {
                                    boolean isChecked = false;
                                    for (int i = 0; i < selectedStudentIds.size(); i++) {
                                        if (String.valueOf(-1).equalsIgnoreCase(selectedStudentIds.get(i))) {
                                            isChecked = true;
                                            break;
                                        }
                                    }

                                    // Select All sits at index 0 of allStudents, so the search
                                    // filters it along with the students.
                                    StudentDetail allDetail = new StudentDetail();
                                    allDetail.setName("Select All");
                                    allDetail.setSelectAllText("Select All");
                                    allDetail.setStudentId(-1);
                                    allDetail.setChecked(isChecked);
                                    allStudents.add(allDetail);
                                    for (int i = 0; i < jsonArrayStudents.size(); i++) {
                                        StudentDetail studentDetail;
                                        studentDetail = gson.fromJson(jsonArrayStudents.get(i).getAsJsonObject(), StudentDetail.class);
                                        for (int j = 0; j < selectedStudentIds.size(); j++) {
                                            if (String.valueOf(studentDetail.getStudentId())
                                                    .equalsIgnoreCase(selectedStudentIds.get(j))) {
                                                isChecked = true;
                                                break;
                                            }
                                        }
                                        studentDetail.setChecked(isChecked);
                                        allStudents.add(studentDetail);
                                        isChecked = false;
                                    }
                                    adapter.setItems(allStudents);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    emptyView.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            Toast.makeText(StudentListActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(StudentListActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                    if (loader != null) {
                        loader.dismissDialog(StudentListActivity.this);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Toast.makeText(StudentListActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    if (loader != null) {
                        loader.dismissDialog(StudentListActivity.this);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a single Done action with id 1, shown in the bar with its text; onOptionsItemSelected
     * handles that id in case 1.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Adds the "Done" action to the app bar
        MenuItem menuItem = menu.add(android.view.Menu.NONE, 1, 1,
                R.string.action_done)
                .setIcon(R.drawable.ic_action_done);

        menuItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS |
                MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        return true;
    }

    /**
     * Returning true keeps the menu shown; nothing in it changes between openings.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Loads staff into four header rows followed by the staff items. The click listener depends on
     * this order: Select All (-1) at 0, teaching (-2) at 1, non-teaching (-3) at 2 and office
     * staff (-4) at 3.
     */
    protected void loadTeachers() {
        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(StudentListActivity.this));

            Call<JsonObject> call = ApiClientManager.getInstance(this).getMainClient().getAllTeachersV2(SchoolAppHelper.getApiHeaders(this), jsonObject);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        JsonObject jsonObject = response.body();
                        if (jsonObject.get("Status").getAsString().equalsIgnoreCase("Success")) {
                            if (!jsonObject.get("Teachers").isJsonNull()) {
                                JsonArray jsonArrayStudents = jsonObject.getAsJsonArray("Teachers");
                                Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                                ArrayList<TeacherItem> teachers = new ArrayList<>();
                                if (jsonArrayStudents.size() > 0) {
                                    boolean isChecked = false;
                                    // One pass over the selection sets each header's flag;
                                    // ["-3","41"] checks only the non-teaching header before the
                                    // items are read.
                                    boolean isCheckedTeaching = false, isCheckedNT = false, isCheckedOS = false;
                                    for (int i = 0; i < selectedStudentIds.size(); i++) {
                                        if (String.valueOf(-1).equalsIgnoreCase(selectedStudentIds.get(i))) {
                                            isChecked = true;
                                        } else if (String.valueOf(-2).equalsIgnoreCase(selectedStudentIds.get(i))) {
                                            isCheckedTeaching = true;
                                        } else if (String.valueOf(-3).equalsIgnoreCase(selectedStudentIds.get(i))) {
                                            isCheckedNT = true;
                                        } else if (String.valueOf(-4).equalsIgnoreCase(selectedStudentIds.get(i))) {
                                            isCheckedOS = true;
                                        }
                                    }

                                    // Teacher ids are strings here, so the headers get "-1"
                                    // through "-4" as text.
                                    TeacherItem allTeacher = new TeacherItem();
                                    allTeacher.setName("Select All");
                                    allTeacher.setTeacherId("-1");
                                    allTeacher.setChecked(isChecked);
                                    teachers.add(allTeacher);
                                    TeacherItem allTeachersTeaching = new TeacherItem();
                                    allTeachersTeaching.setName("Select All Teachers");
                                    allTeachersTeaching.setTeacherId("-2");
                                    allTeachersTeaching.setChecked(isCheckedTeaching);
                                    teachers.add(allTeachersTeaching);
                                    TeacherItem allTeachersNT = new TeacherItem();
                                    allTeachersNT.setName("Select All Non Teaching");
                                    allTeachersNT.setTeacherId("-3");
                                    allTeachersNT.setChecked(isCheckedNT);
                                    teachers.add(allTeachersNT);
                                    TeacherItem allTeachersOS = new TeacherItem();
                                    allTeachersOS.setName("Select All Office Staff");
                                    allTeachersOS.setTeacherId("-4");
                                    allTeachersOS.setChecked(isCheckedOS);
                                    teachers.add(allTeachersOS);
                                    // Items are checked by id alone; the click listener later
                                    // sorts them into groups by "(NT)" and "(Office Staff)" in
                                    // their names.
                                    for (int i = 0; i < jsonArrayStudents.size(); i++) {
                                        isChecked = false;
                                        TeacherItem studentDetail;
                                        studentDetail = gson.fromJson(jsonArrayStudents.get(i).getAsJsonObject(), TeacherItem.class);
                                        for (int j = 0; j < selectedStudentIds.size(); j++) {
                                            if (String.valueOf(studentDetail.getTeacherId())
                                                    .equalsIgnoreCase(selectedStudentIds.get(j))) {
                                                isChecked = true;
                                                break;
                                            }
                                        }
                                        studentDetail.setChecked(isChecked);
                                        teachers.add(studentDetail);
                                    }
                                    adapter.setItems(teachers);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    emptyView.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            Toast.makeText(StudentListActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(StudentListActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                    if (loader != null) {
                        loader.dismissDialog(StudentListActivity.this);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Toast.makeText(StudentListActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    if (loader != null) {
                        loader.dismissDialog(StudentListActivity.this);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses the dialog if a request is still running, so it does not outlive the activity's
     * window.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loader != null && loader.isShowing())
            loader.dismiss();
    }

    /**
     * Joins the ids first, as onBackPressed does; home only stores them, while Done also returns
     * the list.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        StringBuilder selectedIds = new StringBuilder();
        if (selectedStudentIds.size() > 0) {
            for (String id : selectedStudentIds) {
                selectedIds.append(id).append(",");
            }
        }
        switch (item.getItemId()) {
            // Up navigation stores the joined ids and closes without setting a result.
            case android.R.id.home:
                AppPreferences.setSelectedStudent(this, selectedIds.toString());
                finish();
                break;
            // Done stores the joined string and returns the ArrayList itself as the result extra
            // under the STUDENT_LIST key with RESULT_OK.
            case 1:
                AppPreferences.setSelectedStudent(this, selectedIds.toString());
                Intent intent = new Intent();
                intent.putExtra("bridavo.intent.extra.STUDENT_LIST", selectedStudentIds);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            default:
                // Other items go to the superclass handler, whose return value is passed on.
                return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
