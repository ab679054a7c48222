/*
 * Shows a searchable list of staff, sorted by name and fetched from a remote API, filtered by a
 * staff category passed in the fragment arguments. Taps on a row start a phone call, an academic
 * report, a timetable or a profile screen. onCreateView binds the views, wires the adapter's click
 * listener and the two search listeners, then calls loadTeachers, which posts a JSON request and
 * on success replaces the teachers field with the parsed, sorted list and hands it to the adapter.
 * Both search listeners filter that same field, so they find nothing until a load has completed.
 * Screens started with request code 200 trigger a reload when they return RESULT_OK.
 */
package com.bridavo.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.bridavo.R;
import com.bridavo.adapter.AllTeacherAdapter;
import com.bridavo.ui.AddStaffActivity;
import com.bridavo.ui.TeacherAcademicReportActivity;
import com.bridavo.ui.TeacherProfileActivity;
import com.bridavo.ui.TimeTableActivity;

import app.base.BaseFragment;

import app.network.NetworkUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.school.model.TeacherItem;

import app.api.ApiClientManager;
import app.gson.BooleanTypeAdapter;
import app.util.LoaderDialog;
import app.util.PermissionUtils;
import app.util.AppPreferences;
import app.util.SchoolAppHelper;

public class TeacherListFragment extends BaseFragment {
    @BindView(R.id.recyclerPreviousWork)
    RecyclerView mRecyclerView;

    @BindView(R.id.fab)
    FloatingActionButton fab;

    @BindView(R.id.edtSearch)
    EditText edtSearch;

    @BindView(R.id.headerbar)
    LinearLayout layoutHeader;

    /**
     * List from the last successful load, sorted by lower-cased name and null until then; the
     * search listeners filter this list, not the adapter's current contents, so clearing a search
     * restores every loaded row.
     */
    private ArrayList<TeacherItem> teachers;
    private AllTeacherAdapter adapter;

    private LoaderDialog progressDialog;

    /**
     * Row last tapped, kept so that onRequestPermissionsResult can still dial that teacher's
     * number after the permission dialog returns.
     */
    private TeacherItem selectedTeacher;

    @BindView(android.R.id.empty)
    TextView mTxtEmpty;

    /**
     * Staff category read from the arguments; loadTeachers maps "Teachers", "NonTeacher" and
     * "OfficeStaff" to StaffTypeId 2, 1 and 3, and any other value sends the request without a
     * StaffTypeId.
     */
    private String userType = "";

    private void openAddStaff(View view){
        Intent intent = new Intent(getHostActivity(), AddStaffActivity.class);
        // Request code 200 is shared with the profile screen, and onActivityResult reloads the
        // list for either when it gets RESULT_OK.
        startActivityForResult(intent, 200);
    }

    @SuppressLint("NewApi")
    private void requestContactPermissions() {
        // Request code 4 is the only one onRequestPermissionsResult handles itself; any other code
        // goes to the superclass.
        requestPermissions(PermissionUtils.PERMISSIONS, 4);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        // Fills the @BindView fields through the generated binding class, so every view access
        // below must come after this call.
        ButterKnife.bind(this, view);

        // Without arguments userType stays empty, which matches no category in loadTeachers.
        if(getArguments() != null){
            userType = getArguments().getString("bridavo.intent.extra.TYPE");
        }

        edtSearch.setVisibility(View.VISIBLE);
        edtSearch.setHint("Search teacher by name");

        layoutHeader.setVisibility(View.GONE);

        SchoolAppHelper.setEditTextDrawableLeft(edtSearch, R.drawable.ic_search_black_24dp, getHostActivity());

        mRecyclerView.setHasFixedSize(true);

        // The add-staff button is shown only when the stored user type id is 1.
        if(AppPreferences.getUserTypeId(getHostActivity()) == 1) {
            fab.setVisibility(View.VISIBLE);
        }else{
            fab.setVisibility(View.GONE);
        }

        fab.setImageDrawable(SchoolAppHelper.getCompatDrawable(getHostContext(), R.drawable.ic_add_white));
        fab.setOnClickListener(view1 -> openAddStaff(view1));

        adapter = new AllTeacherAdapter(new AllTeacherAdapter.TeacherItemClickListener() {
            @Override
            public void onItemClick(View view, TeacherItem teacher, int position) {
                // Stored before the switch so the permission callback can still reach this teacher
                // once the dialog has been answered.
                selectedTeacher = teacher;
                // The id of the tapped child view picks the action; any other id, including a tap
                // on the row itself, falls to default and opens the profile.
                switch (view.getId()) {
                    case R.id.txt_phone_number:
                        if (PermissionUtils.hasPermissions(getHostActivity(), PermissionUtils.PERMISSIONS)) {
                            SchoolAppHelper.showCallConfirmation(getHostActivity(), selectedTeacher.getContactNo());
                        } else if (PermissionUtils.shouldShowRationale(getHostActivity(), PermissionUtils.PERMISSIONS)) {
                            // -2 is Snackbar.LENGTH_INDEFINITE, so the rationale stays on screen
                            // until the user presses OK, which then asks for the permissions.
                            Snackbar.make(mRecyclerView, R.string.permission_email_rationale,
                                    -2)
                                    .setAction(android.R.string.ok, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            requestContactPermissions();
                                        }
                                    })
                                    .show();
                        } else {
                            // No rationale is due, so the system dialog is requested straight
                            // away; the call itself waits for onRequestPermissionsResult.
                            requestContactPermissions();
                        }
                        break;

                    case R.id.imgReport:

                        Intent reportIntent = new Intent(getHostActivity(), TeacherAcademicReportActivity.class);
                        // The report and timetable screens get the id parsed to an int, while the
                        // profile gets the raw string; Integer.parseInt throws
                        // NumberFormatException unless the id is a decimal integer.
                        reportIntent.putExtra("bridavo.intent.extra.TEACHER_ID", Integer.parseInt(teacher.getTeacherId()));
                        reportIntent.putExtra("bridavo.intent.extra.name", teacher.getName());
                        startActivity(reportIntent);
                        break;

                    case R.id.imgTimetable:
                        Intent i = new Intent(getHostActivity(), TimeTableActivity.class);
                        i.putExtra("bridavo.intent.extra.TEACHER_ID", Integer.parseInt(teacher.getTeacherId()));
                        i.putExtra("bridavo.intent.extra.name", teacher.getName());
                        startActivity(i);
                        break;

                    default:
                        Intent intent = new Intent(getHostActivity(), TeacherProfileActivity.class);
                        intent.putExtra("bridavo.intent.extra.TEACHER_ID", teacher.getTeacherId());
                        // isSelected is true only when loadTeachers fetched the list with userType
                        // "Teachers", so the profile learns which kind of list it was opened from.
                        intent.putExtra("bridavo.intent.extra.TYPE", teacher.isSelected());
                        startActivityForResult(intent, 200);
                        break;
                }
            }
        });

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getHostActivity(), RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);

        // Created before loadTeachers, which shows this dialog and clears the adapter, so both
        // must exist by this point.
        progressDialog = new LoaderDialog(getHostActivity(), "Please wait...");

        loadTeachers();

        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled and consumed by returning true;
                // other actions return false and fall through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    ArrayList<TeacherItem> temp = new ArrayList<>();

                    // Before a load has completed, the search leaves the adapter untouched but
                    // still consumes the action.
                    if(teachers != null && teachers.size() > 0) {
                        for (int i = 0; i < teachers.size(); i++) {
                            // Matching is a case-insensitive substring test, so a query "AB"
                            // becomes "ab" and matches any name containing "ab", "Ab" or "AB"
                            // anywhere.
                            if (teachers.get(i).getName().toLowerCase().contains(edtSearch.getText().toString().toLowerCase())) {
                                temp.add(teachers.get(i));
                            }
                        }

                        // The adapter is cleared first, so a query with no matches leaves it empty
                        // and shows the empty-state text instead.
                        adapter.clearTeachers();
                        if (temp.size() > 0) {
                            adapter.addTeachers(temp);
                            mTxtEmpty.setVisibility(View.GONE);
                        } else {
                            mTxtEmpty.setVisibility(View.VISIBLE);
                        }
                    }


                    return true;
                }
                return false;
            }
        });
        edtSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {

                // Runs on every keystroke, so the list follows the text without pressing search; a
                // non-empty query filters, and clearing the box restores the whole list.
                if(cs.length() > 0) {

                    ArrayList<TeacherItem> temp = new ArrayList<>();

                    // Same filter as the search action; with no completed load the adapter keeps
                    // whatever it currently shows.
                    if(teachers != null && teachers.size() > 0) {
                        for (int i = 0; i < teachers.size(); i++) {
                            if (teachers.get(i).getName().toLowerCase().contains(cs.toString().toLowerCase())) {
                                temp.add(teachers.get(i));
                            }
                        }

                        adapter.clearTeachers();
                        if (temp.size() > 0) {
                            adapter.addTeachers(temp);
                            mTxtEmpty.setVisibility(View.GONE);
                        } else {
                            mTxtEmpty.setVisibility(View.VISIBLE);
                        }
                    }

                }else{
                    adapter.clearTeachers();
                    // Restores the full loaded list, or shows the empty text when nothing has been
                    // loaded or the last load returned no staff.
                    if(teachers != null && teachers.size() > 0) {
                        adapter.addTeachers(teachers);
                        mTxtEmpty.setVisibility(View.GONE);
                    }else{
                        mTxtEmpty.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });

        return view;
    }

    @Override
    public void onPause() {

        // Hide the progress view when the fragment is paused.
        if (progressDialog != null) {
            progressDialog.dismissIfShowing(getHostActivity());
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Callback received when a permissions request has been completed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 4 matches the code used in requestContactPermissions.
        if (requestCode == 4) {
            // Check if permissions have been granted.
            if (PermissionUtils.allGranted(grantResults)) {
                // Permission is granted
                Snackbar.make(mRecyclerView, "Permission granted.", Snackbar.LENGTH_SHORT)
                        .addCallback(new Snackbar.Callback() {
                            @Override
                            public void onShown(Snackbar transientBottomBar) {
                                super.onShown(transientBottomBar);
                                // The call confirmation opens once the snackbar appears, using the
                                // number of the row tapped before the permission dialog.
                                SchoolAppHelper.showCallConfirmation(getHostActivity(), selectedTeacher.getContactNo());
                            }
                        })
                        .show();
            } else {
                Snackbar.make(mRecyclerView, "Permissions not granted. ",
                        Snackbar.LENGTH_LONG)
                        .addCallback(new Snackbar.Callback() {
                            @Override
                            public void onDismissed(Snackbar snackbar, int event) {
                                super.onDismissed(snackbar, event);
                            }
                        })
                        .show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    protected void loadTeachers() {
        // Without a network the method returns before clearing anything, so the adapter and the
        // teachers field keep their previous contents.
        if (!NetworkUtils.isNetworkAvailable(getHostActivity())) {
            Toast.makeText(getHostActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        // Cleared before the request, so the list stays empty while the call is in flight.
        adapter.clearTeachers();

        progressDialog.show();

        // Set in the switch and then copied into the final selected, because the anonymous
        // callback can only capture effectively final locals.
        boolean isTeacherList = false;

        try {
            final JsonObject param = new JsonObject();
            // Every request carries the stored DbCon value, whatever the category.
            param.addProperty("DbCon", AppPreferences.getDbConnection(getHostActivity()));

            switch (userType){
                case "Teachers":
                    param.addProperty("StaffTypeId", 2);
                    isTeacherList = true;
                    break;

                case "NonTeacher":
                    param.addProperty("StaffTypeId", 1);
                    break;

                case "OfficeStaff":
                    param.addProperty("StaffTypeId", 3);
                    break;
            }


            final boolean selected = isTeacherList;

            // enqueue returns at once; the callbacks run later on the main thread, after the
            // fragment may already have left its activity.
            ApiClientManager.getInstance(getHostActivity()).getMainClient().getAllStaff(
                    SchoolAppHelper.getApiHeaders(getHostActivity()), param)
                    .enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, final Response<JsonObject> response) {

                            // A fragment no longer added has no usable host, so the response is
                            // dropped without touching views, toasts or the loader.
                            if (!isAdded()) return;
                            if (response.isSuccessful() && response.body() != null) {
                                // Status is compared case-insensitively; any other value shows the
                                // server's Message text instead of a list.
                                if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {

                                    // A JSON null Teachers leaves the teachers field from the
                                    // previous load and the adapter empty, without showing the
                                    // empty text.
                                    if (!response.body().get("Teachers").isJsonNull()) {

                                        JsonArray teachersArray = response.body().getAsJsonArray("Teachers");
                                        // BooleanTypeAdapter handles primitive boolean fields of
                                        // TeacherItem during fromJson; serializeNulls affects only
                                        // serialization.
                                        Gson gson = new GsonBuilder()
                                                .serializeNulls()
                                                .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
                                                .create();


                                        // A fresh list replaces the previous one, so searches see
                                        // only this load's results.
                                        teachers = new ArrayList<>();

                                        if (teachersArray.size() > 0) {
                                            for (int i = 0; i < teachersArray.size(); i++) {
                                                TeacherItem ti = gson.fromJson(teachersArray.get(i).getAsJsonObject(), TeacherItem.class);
                                                // Every item gets the same flag, later passed to the
                                                // profile screen as its TYPE extra.
                                                ti.setSelected(selected);
                                                teachers.add(ti);
                                            }


                                            // Sorting compares lower-cased names by
                                            // String.compareTo, so "b" and "A" compare as "b" and
                                            // "a", and "A" comes first.
                                            Collections.sort(teachers, new Comparator<TeacherItem>() {
                                                @Override
                                                public int compare(TeacherItem contact1, TeacherItem contact2) {
                                                    return (contact1.getName().toLowerCase()).compareTo((contact2.getName().toLowerCase()));
                                                }
                                            });


                                            adapter.addTeachers(teachers);
                                            // Refreshes the RecyclerView after the sorted list is
                                            // added.
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            // An empty array leaves teachers as an empty list, so
                                            // later searches also show only the empty text.
                                            mTxtEmpty.setVisibility(View.VISIBLE);
                                        }
                                    }

                                } else {
                                    Toast.makeText(getHostActivity(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // An HTTP error or an empty body shows the HTTP status message.
                                Toast.makeText(getHostActivity(), response.message(), Toast.LENGTH_SHORT).show();
                            }

                            // The loader is dismissed on every response path to an added fragment
                            // (onPause dismissed it otherwise), and again in onFailure, so it never
                            // stays up after the call ends.
                            if (progressDialog != null) {
                                progressDialog.dismissIfShowing(getHostActivity());
                            }

                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {

                            if (!isAdded()) return;
                            // A network or conversion failure shows a generic not-responding
                            // message and leaves the adapter empty.
                            Toast.makeText(getHostActivity(), getString(R.string.not_responding), Toast.LENGTH_SHORT).show();

                            if (progressDialog != null) {
                                progressDialog.dismissIfShowing(getHostActivity());
                            }

                        }
                    });
        } catch (Exception e) {
            // Exceptions raised while building or enqueuing the request are only printed.
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int responseCode,
                                 Intent data) {
        super.onActivityResult(requestCode, responseCode, data);
        // Only request code 200 is handled, used by both the add-staff and the profile screens.
        switch (requestCode) {
            case 200:
                if (responseCode == Activity.RESULT_OK) {
                    loadTeachers();
                }
                break;
        }
    }
}
