/*
 * Shows one list of students and keeps allStudents as the full copy. Every display, whether after
 * typing, a load or the initial arguments, goes through showStudents, which refilters that copy
 * with the current text. Without a handed-over list, loadStudents fetches the class's students and
 * replaces allStudents; a sort change posts the new order and then calls loadStudents again. Both
 * requests share loadingDialog and close it through dismissIfShowing. context is set in onAttach
 * and cleared in onDetach, and every network, toast and intent call reads it.
 */
package com.bridavo.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.bridavo.R;
import com.bridavo.adapter.AllStudentAdapterNew;
import com.bridavo.dialog.StudentSortOrderDialog;
import com.bridavo.ui.StudentAcademicReportActivity;
import com.bridavo.ui.TeacherAcademicReportActivity;

import app.api.ApiClientManager;
import app.base.BaseFragment;
import app.gson.BooleanTypeAdapter;
import app.network.NetworkUtils;
import app.school.model.StudentDetail;
import app.util.AppPreferences;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

import java.util.ArrayList;

/**
 * Lists students: the ones handed over under "bridavo.intent.extra.diary_item" (a driver's
 * route), or else the students of the CLASS_ID argument, for the subject SUBID when one is given.
 * The search field filters the shown list by name; the sorting button changes the class's roll
 * number order on the server; the phone icon calls the student's number. With CALL_FROM "Report" a
 * row opens the student's academic report and the fab the whole class's.
 */
public class StudentListFragment extends BaseFragment {
    public static final String TAG = "StudentListFragment";

    /**
     * Main student list; the second list and the date label are hidden in onCreateView.
     */
    @BindView(R.id.recyclerPreviousWork)
    RecyclerView mRecyclerView;
    @BindView(android.R.id.empty)
    TextView mTxtEmpty;
    @BindView(R.id.recyclerTime)
    RecyclerView mRecyclerTime;
    @BindView(R.id.date)
    TextView mTxtDate;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    @BindView(R.id.sortingStudents)
    Button btnSortingStudents;
    @BindView(R.id.edtSearch)
    EditText edtSearch;

    private AllStudentAdapterNew adapter;
    /**
     * Full list that the search filters from; it is replaced, never appended to, by the arguments
     * or by each successful load.
     */
    private ArrayList<StudentDetail> allStudents = new ArrayList<>();
    private LoaderDialog loadingDialog;
    /**
     * Set in onAttach and cleared in onDetach; all toasts, intents, preference reads and the
     * dialog use it.
     */
    private Context context;
    // -1 when no class was passed; the list then comes from the arguments only
    private int classId = -1;
    /**
     * -1 when no subject was passed; sent unchanged as SubjectId.
     */
    private int subjectId = -1;
    // "Report" (a period's "academic report"): a row opens the student's report, the fab the class's
    private String callFrom = "";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_student_list, container, false);
        // Fills the @BindView fields, so it must run before any of them is touched below.
        bindViews(rootView);

        mTxtEmpty.setText("Record not found.");
        mRecyclerTime.setVisibility(View.GONE);
        mTxtDate.setVisibility(View.GONE);
        fab.setVisibility(View.GONE);

        // The phone icon always offers a call. Other row clicks act only in "Report" mode, and the
        // btn_dot view never opens a report.
        adapter = new AllStudentAdapterNew(new AllStudentAdapterNew.StudentItemClickListener() {
            @Override
            public void onItemClick(View view, StudentDetail studentDetail, int position) {
                if (view.getId() == R.id.imgPhone) {
                    SchoolAppHelper.showCallConfirmation(context, studentDetail.getContactNo());
                } else if (callFrom.equals("Report") && view.getId() != R.id.btn_dot) {
                    // The student's id is sent under the TEACHER_ID key, with CALL_FROM set to
                    // "Student" and the current classId.
                    startActivity(new Intent(context, TeacherAcademicReportActivity.class)
                            .putExtra("bridavo.intent.extra.TEACHER_ID", studentDetail.getStudentId())
                            .putExtra("bridavo.intent.extra.CLASS_ID", classId)
                            .putExtra("bridavo.intent.extra.name", studentDetail.getName())
                            .putExtra("bridavo.intent.extra.CALL_FROM", "Student"));
                }
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(adapter);
        // One dialog serves both requests; touching outside does not close it, so it stays until a
        // response or failure arrives.
        loadingDialog = new LoaderDialog(context, "Please wait...");
        loadingDialog.setCanceledOnTouchOutside(false);

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters locally on every change, with no request, so typing works the same for a
                // handed-over list and a loaded one.
                showStudents(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        Bundle bundle = getArguments();
        // A handed-over list wins over class arguments. classId stays -1 and callFrom empty, so
        // the fab stays hidden and rows only offer calls.
        if (bundle != null && bundle.containsKey("bridavo.intent.extra.diary_item")) {
            ArrayList<StudentDetail> students = bundle.getParcelableArrayList("bridavo.intent.extra.diary_item");
            if (students != null) {
                // A null list leaves allStudents empty, so the empty message shows.
                allStudents = students;
            }
            // There is no class to reorder, so the sort button is hidden.
            btnSortingStudents.setVisibility(View.GONE);
            showStudents("");
        } else {
            if (bundle != null) {
                // Missing keys keep the defaults -1, -1 and "", in which case the request is sent
                // with ClassId -1.
                classId = bundle.getInt("bridavo.intent.extra.CLASS_ID", -1);
                subjectId = bundle.getInt("bridavo.intent.extra.SUBID", -1);
                callFrom = bundle.getString("bridavo.intent.extra.CALL_FROM", "");
            }
            fab.setVisibility(callFrom.equals("Report") ? View.VISIBLE : View.GONE);
            // The sort button appears only when the stored roll-number sorting preference is on.
            btnSortingStudents.setVisibility(AppPreferences.getRollNoSorting(context) ? View.VISIBLE : View.GONE);
            loadStudents();
        }
        return rootView;
    }

    /**
     * Shows the students whose name contains the text, ignoring case; an empty text shows all.
     */
    private void showStudents(String text) {
        ArrayList<StudentDetail> shown = new ArrayList<>();
        for (StudentDetail student : allStudents) {
            // Compares the lowercased name with the lowercased text, so "AR" matches a name
            // containing "ar". The empty text is contained in every name, but a student with a
            // null name never shows.
            if (student.getName() != null && student.getName().toLowerCase().contains(text.toLowerCase())) {
                shown.add(student);
            }
        }
        adapter.clearStudents();
        adapter.addStudents(shown);
        adapter.notifyDataSetChanged();
        // The empty message appears whenever the filter leaves no student, including after a load
        // that returned none.
        mTxtEmpty.setVisibility(shown.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void loadStudents() {
        // Offline, nothing is sent and the dialog never opens, so the list keeps whatever it
        // showed.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog.show();
        JsonObject jData = new JsonObject();
        jData.addProperty("DbCon", AppPreferences.getDbConnection(context));
        jData.addProperty("ClassId", classId);
        // SortBy is always "RollNo", and the DbCon value from preferences goes with every request
        // here.
        jData.addProperty("SortBy", "RollNo");
        jData.addProperty("SubjectId", subjectId);
        ApiClientManager.getInstance(context).getMainClient().getClassSubjectwiseStudents(SchoolAppHelper.getApiHeaders(context), jData)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            // Status is compared ignoring case; any other value shows the server's
                            // Message instead of changing the list.
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                // The list is replaced before the Students check, so a success
                                // without students empties it.
                                allStudents = new ArrayList<>();
                                if (response.body().has("Students") && !response.body().get("Students").isJsonNull()) {
                                    JsonArray students = response.body().getAsJsonArray("Students");
                                    // Built once per response rather than per student;
                                    // BooleanTypeAdapter is used for every primitive boolean field
                                    // of StudentDetail.
                                    Gson gson = new GsonBuilder().serializeNulls()
                                            .registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                                    for (int i = 0; i < students.size(); i++) {
                                        allStudents.add(gson.fromJson(students.get(i).getAsJsonObject(), StudentDetail.class));
                                    }
                                }
                                if (mRecyclerView != null) {
                                    // Reapplies the text already in the search field, so a filter
                                    // typed during the load still holds.
                                    showStudents(edtSearch.getText().toString());
                                }
                            } else {
                                Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                        }
                        // Dismissed on every response path, after the list is updated.
                        if (loadingDialog != null) {
                            loadingDialog.dismissIfShowing(context);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // A failure leaves allStudents as it was.
                        Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        if (loadingDialog != null) {
                            loadingDialog.dismissIfShowing(context);
                        }
                    }
                });
    }

    @OnClick({R.id.fab, R.id.sortingStudents})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.fab:
                // The fab is visible only in "Report" mode and opens the class report for classId.
                startActivity(new Intent(context, StudentAcademicReportActivity.class).putExtra("bridavo.intent.extra.CLASS_ID", classId));
                break;
            case R.id.sortingStudents:
                // -1 means no class came in the arguments, so there is no roll order to change.
                if (classId == -1) {
                    Snackbar.make(mTxtEmpty, "Please select class first.", Snackbar.LENGTH_SHORT).show();
                    break;
                }
                new StudentSortOrderDialog(1, new StudentSortOrderDialog.SortOrderListener() {
                    @Override
                    public void onSortOrderSelected(int id) {
                        // -1 means no order was picked
                        if (id != -1) {
                            // Only a picked order reaches the server.
                            updateSortOrder(id);
                        }
                    }
                }).show(getActivity().getSupportFragmentManager(), "");
                break;
        }
    }

    /**
     * Sends the chosen order as Id for this class (CategoryId) and reloads the list on "Success".
     */
    private void updateSortOrder(int sortId) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog.show();
        JsonObject jData = new JsonObject();
        jData.addProperty("DbCon", AppPreferences.getDbConnection(context));
        // Id carries the picked order and CategoryId the class it applies to.
        jData.addProperty("Id", sortId);
        jData.addProperty("CategoryId", classId);
        ApiClientManager.getInstance(context).getMainClient().updateRollNo(SchoolAppHelper.getApiHeaders(context), jData)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // Closed before loadStudents, which opens the same dialog again for the
                        // reload.
                        if (loadingDialog != null) {
                            loadingDialog.dismissIfShowing(context);
                        }
                        if (response.isSuccessful() && response.body() != null) {
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                // A full reload replaces allStudents and keeps the search text.
                                loadStudents();
                            } else {
                                Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        if (loadingDialog != null) {
                            loadingDialog.dismissIfShowing(context);
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // Closed before super while context still points at the activity, so dismissIfShowing can
        // check whether it is finishing.
        if (loadingDialog != null) {
            loadingDialog.dismissIfShowing(context);
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped so the fragment holds no activity after detaching; context is null from here on.
        context = null;
    }
}
