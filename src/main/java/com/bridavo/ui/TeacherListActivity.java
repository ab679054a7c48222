/*
 * Shows a searchable list of teachers fetched from a remote API, and routes taps on each row to a
 * timetable, report or profile screen or to a phone call. onCreate binds the views, builds the
 * adapter with its click handler, creates the loader dialog and then calls loadTeachers.
 * loadTeachers posts the stored DB connection value, parses the "Teachers" array with Gson, sorts
 * it by lowercase name and fills the adapter. The sorted list stays in the teachers field, and
 * both search listeners filter copies of it into the adapter. selectedTeacher is set on each tap
 * and read again when the call permission result arrives; returning from the profile screen with
 * RESULT_OK reloads the list.
 */
package com.bridavo.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.bridavo.R;
import com.bridavo.adapter.AllTeacherAdapter;

import app.api.ApiClientManager;
import app.gson.BooleanTypeAdapter;
import app.util.AppPreferences;
import app.util.LoaderDialog;
import app.util.PermissionUtils;
import app.util.SchoolAppHelper;

import app.base.BaseActivity;
import app.network.NetworkUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.school.model.TeacherItem;

public class TeacherListActivity extends BaseActivity {

    /**
     * ButterKnife.bind in onCreate fills these four fields, so they are null before that call.
     */
    @BindView(android.R.id.empty)
    TextView mTxtEmpty;
    @BindView(R.id.recyclerPreviousWork)
    RecyclerView mRecyclerView;
    @BindView(R.id.headerbar)
    LinearLayout layoutHeader;
    @BindView(R.id.edtSearch)
    EditText edtSearch;

    /**
     * Created in onCreate before the first loadTeachers call, because loadTeachers shows it and
     * both network callbacks dismiss it.
     */
    private LoaderDialog loaderDialog;
    private AllTeacherAdapter teacherAdapter;
    /**
     * Holds the sorted list from the last response that had a non-null Teachers array, and is
     * replaced on each such load. It is null until then, which is why the search code checks it.
     * Filtering never changes it, so clearing the search text can restore the full list.
     */
    private ArrayList<TeacherItem> teachers;
    /**
     * Set on every row tap because the permission result arrives later, in
     * onRequestPermissionsResult, and still needs the tapped teacher's contact number.
     */
    private TeacherItem selectedTeacher;

    @SuppressLint("NewApi")
    private void requestContactPermissions() {
        // Request code 4 must match the check in onRequestPermissionsResult, or the result falls
        // through to super.
        requestPermissions(PermissionUtils.CALL_PERMISSIONS, 4);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.teacher_list_layout;
    }

    /**
     * When offline it only shows a toast and returns, so the current rows stay on screen.
     * Otherwise it clears the rows and shows the loader before sending the request.
     */
    protected void loadTeachers(){

        if (!NetworkUtils.isNetworkAvailable(TeacherListActivity.this)) {
            Toast.makeText(TeacherListActivity.this,
                    getString(R.string.no_network),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        teacherAdapter.clearTeachers();
        loaderDialog.show();

        try {
            JsonObject postParameters = new JsonObject();
            // The request body carries only the DbCon value read from preferences.
            postParameters.addProperty("DbCon", AppPreferences.getDbConnection(this));

            Call<JsonObject> repos = ApiClientManager.getInstance(this)
                    .getMainClient()
                    .getAllTeachers(SchoolAppHelper.getApiHeaders(this),postParameters);
            // enqueue returns at once. Retrofit delivers the callbacks on the Android main thread,
            // which lets them touch the adapter and views directly.
            repos.enqueue(new Callback<JsonObject>() {

                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        // Status is compared case-insensitively. Any other value shows the
                        // response's Message field as a toast.
                        String success = response.body().get("Status").getAsString();
                        if(success.equalsIgnoreCase("Success")) {
                            // A JSON null Teachers value leaves the list cleared without showing
                            // the empty text.
                            if (!response.body().get("Teachers").isJsonNull()) {
                                JsonArray jsonArray = response.body().getAsJsonArray("Teachers");
                                // BooleanTypeAdapter is registered for primitive boolean fields of
                                // TeacherItem.
                                Gson gson = new GsonBuilder()
                                        .serializeNulls()
                                        .registerTypeAdapter(Boolean.TYPE, new BooleanTypeAdapter()).create();

                                teachers = new ArrayList();
                                if (jsonArray.size() > 0) {
                                    for (int i = 0; i < jsonArray.size(); i++) {
                                        TeacherItem teacherItem = gson.fromJson(jsonArray.get(i).getAsJsonObject(), TeacherItem.class);
                                        teachers.add(teacherItem);
                                    }
                                    // Lowercasing both names makes the order case-insensitive. For
                                    // example, "alice" sorts before "Bob" because "alice" < "bob",
                                    // whereas plain compareTo would put "Bob" first, since
                                    // uppercase letters sort before lowercase ones.
                                    Collections.sort(teachers, new Comparator<TeacherItem>() {
                                        @Override
                                        public int compare(TeacherItem o1, TeacherItem o2) {
                                            return o1.getName().toLowerCase().compareTo(o2.getName().toLowerCase());
                                        }
                                    });

                                    teacherAdapter.addTeachers(teachers);
                                    teacherAdapter.notifyDataSetChanged();
                                } else {
                                    // An empty array shows the empty-state text instead of rows.
                                    mTxtEmpty.setVisibility(View.VISIBLE);
                                }
                            }
                        }else {
                            Toast.makeText(TeacherListActivity.this,
                                    response.body().get("Message").getAsString(),
                                    Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }else {
                        Toast.makeText(TeacherListActivity.this,
                                response.message(),
                                Toast.LENGTH_SHORT)
                                .show();
                    }
                    // Runs after every branch of onResponse, so the loader closes whether the
                    // response succeeded or failed.
                    if(loaderDialog!=null)
                        loaderDialog.dismissIfShowing(TeacherListActivity.this);
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // 0 is the value of Toast.LENGTH_SHORT.
                    Toast.makeText(TeacherListActivity.this,getString(R.string.not_responding),0)
                            .show();
                    if(loaderDialog!=null)
                        loaderDialog.dismissIfShowing(TeacherListActivity.this);
                }
            });

        }catch (Exception e){
            // This catches only errors raised while building or enqueuing the call. Exceptions
            // inside the callbacks happen later and are not caught here.
            e.printStackTrace();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 200 is the request code used when the profile screen is opened. The list is reloaded
        // only when that screen returns RESULT_OK.
        if(requestCode==200){
            if(resultCode==RESULT_OK){
                loadTeachers();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any bound field is used below.
        ButterKnife.bind(this);
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(SchoolAppHelper.getCompatDrawable(this,R.drawable.ic_up));
        }
        SchoolAppHelper.setEditTextDrawableLeft(edtSearch,R.drawable.ic_search_black_24dp,this);
        mRecyclerView.setHasFixedSize(true);
        // The tapped child view's id chooses the action. Timetable and report fall through to the
        // shared extras at the end, while the phone and profile branches return early.
        teacherAdapter = new AllTeacherAdapter(new AllTeacherAdapter.TeacherItemClickListener() {
            @Override
            public void onItemClick(View view, TeacherItem teacherItem, int position) {
                Intent intent;
                selectedTeacher = teacherItem;
                int viewId = view.getId();
                // The timetable and report screens both receive the id as an int and the name as a
                // string.
                if (viewId == R.id.imgTimetable){
                    intent = new Intent(TeacherListActivity.this,TimeTableActivity.class);
                }else if(viewId == R.id.imgReport){
                    intent = new Intent(TeacherListActivity.this,TeacherAcademicReportActivity.class);
                }else if(viewId == R.id.txt_phone_number){
                    // Permissions already granted: go straight to the call.
                    if (PermissionUtils.hasPermissions(TeacherListActivity.this, PermissionUtils.CALL_PERMISSIONS)) {
                        // With permission already held, the call confirmation opens right away.
                        SchoolAppHelper.showCallConfirmation(TeacherListActivity.this,selectedTeacher.
                                getContactNo());
                        return;
                    }

                    // When the system says to explain the request, an indefinite Snackbar waits
                    // for OK before asking. Otherwise the permission is requested at once.
                    if (PermissionUtils.shouldShowRationale(TeacherListActivity.this, PermissionUtils.CALL_PERMISSIONS)) {
                        Snackbar.make(mRecyclerView, R.string.permission_email_rationale, Snackbar.LENGTH_INDEFINITE)
                                .setAction(android.R.string.ok, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        requestContactPermissions();
                                    }
                                })
                                .show();

                    } else {
                        requestContactPermissions();
                    }
                    // Returns so that the intent code below never runs for phone taps.
                    return;
                }else{
                    // The profile screen gets the id as the string from getTeacherId, not parsed
                    // to int as in the branch below.
                    intent = new Intent(TeacherListActivity.this,TeacherProfileActivity.class);
                    intent.putExtra("bridavo.intent.extra.TEACHER_ID",teacherItem.getTeacherId());
                    // Started for a result with code 200, so onActivityResult can reload the list
                    // after edits.
                    TeacherListActivity.this.startActivityForResult(intent,200);
                    return;
                }
                // Integer.parseInt throws NumberFormatException if the teacher id is not numeric.
                intent.putExtra("bridavo.intent.extra.TEACHER_ID",Integer.parseInt(teacherItem.getTeacherId()));
                intent.putExtra("bridavo.intent.extra.name",teacherItem.getName());
                TeacherListActivity.this.startActivity(intent);
            }
        });
        getSupportActionBar().setTitle(SchoolAppHelper.capitalize("Teachers"));
        layoutHeader.setVisibility(View.VISIBLE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(TeacherListActivity.this,
                LinearLayoutManager.VERTICAL,
                false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(teacherAdapter);

        // Must exist before loadTeachers, which calls show on it.
        loaderDialog = new LoaderDialog(this,"Please wait...");
        loadTeachers();

        // On the keyboard's search action, it keeps teachers whose lowercase name contains the
        // lowercase query. For example, "ann" matches "Joanne". An empty query matches every name,
        // because contains("") is true.
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    ArrayList<TeacherItem> selTeacherItems = new ArrayList<>();
                    // With no loaded teachers nothing changes, but the action is still reported as
                    // handled.
                    if(teachers!=null && teachers.size()>0){
                        for (int i = 0; i < teachers.size(); i++) {
                            if (teachers.get(i).getName().toLowerCase().contains(edtSearch.getText().toString().toLowerCase())) {
                                selTeacherItems.add(teachers.get(i));
                            }
                        }
                        teacherAdapter.clearTeachers();
                        if(selTeacherItems.size()>0){
                            teacherAdapter.addTeachers(selTeacherItems);
                            mTxtEmpty.setVisibility(View.GONE);
                        } else {
                            mTxtEmpty.setVisibility(View.VISIBLE);
                        }
                    }

                    // Returning true marks the search action as consumed.
                    return true;
                }
                return false;
            }
        });

        // Filters on every edit using the same substring rule as the search action. Clearing the
        // text puts back the full sorted list, or the empty text when none was loaded.
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty text builds a filtered copy, so the teachers field itself is never
                // narrowed.
                if(s.length()>0){
                    ArrayList<TeacherItem> selTeacherItems = new ArrayList<>();
                    if(teachers!=null && teachers.size()>0){
                        for (int i = 0; i < teachers.size(); i++) {
                            if (teachers.get(i).getName().toLowerCase().contains(s.toString().toLowerCase())) {
                                selTeacherItems.add(teachers.get(i));
                            }
                        }
                        teacherAdapter.clearTeachers();
                        if(selTeacherItems.size()>0){
                            teacherAdapter.addTeachers(selTeacherItems);
                            mTxtEmpty.setVisibility(View.GONE);
                        }else {
                            mTxtEmpty.setVisibility(View.VISIBLE);
                        }
                    }
                }else {
                    teacherAdapter.clearTeachers();
                    if(teachers!=null && teachers.size()>0){
                        teacherAdapter.addTeachers(teachers);
                        mTxtEmpty.setVisibility(View.GONE);
                    }else {
                        mTxtEmpty.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a loader still showing when the activity is destroyed, so its window does not
        // outlive the activity.
        if(loaderDialog!=null)
            loaderDialog.dismissIfShowing(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // The up arrow set in onCreate simply closes this screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        // 4 is the code passed in requestContactPermissions.
        if (requestCode == 4) {
            Snackbar snackbar;
            if(PermissionUtils.allGranted(grantResults)){
                snackbar = Snackbar.make(mRecyclerView,
                        "Permission granted.",Snackbar.LENGTH_SHORT);
                // The call confirmation opens once the "granted" Snackbar appears, and dials the
                // teacher stored by the last tap.
                snackbar.addCallback(new Snackbar.Callback() {
                    @Override
                    public void onShown(Snackbar snackbar) {
                        super.onShown(snackbar);
                        SchoolAppHelper.showCallConfirmation(TeacherListActivity.this,selectedTeacher.
                                getContactNo());
                    }
                });
            }else{

                snackbar = Snackbar.make(mRecyclerView,
                        "Permissions not granted. ",
                        Snackbar.LENGTH_LONG);
                snackbar.addCallback(new Snackbar.Callback() {
                    @Override
                    public void onDismissed(Snackbar snackbar, int event) {
                        super.onDismissed(snackbar, event);
                    }
                });
            }
            snackbar.show();

        } else {
            // Other request codes go to the superclass.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
