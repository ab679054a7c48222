/*
 * Shows teachers' leave applications for one status (pending, approved or rejected) in a vertical
 * list, with a date label and a horizontal strip of the seven days of a week above it.
 * onCreateView builds the loader, the leave adapter and both layouts, then calls loadWeekDays and
 * fetchLeaves. fetchLeaves posts the paging and status parameters and hands a "Success" reply's
 * array to showLeaves, which rebuilds the list and moves chunkStart. Filter, approve and reject
 * results all reset chunkStart to -1, clear the adapter and fetch again. Tapping a leave's contact
 * row may go through a runtime permission request, finished in onRequestPermissionsResult.
 */
package com.bridavo.Fragment;

import android.annotation.SuppressLint;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.bridavo.R;
import com.bridavo.adapter.AdapterHorizontalList;
import com.bridavo.adapter.TeacherLeavesAdapter;
import com.bridavo.dialog.LeavesApproveRejectDialog;
import com.bridavo.dialog.LeavesFilterDialog;
import com.bridavo.ui.SubmitLeaveApplicationActivity;
import com.bridavo.ui.TeacherProfileActivity;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import app.base.BaseFragment;

import app.network.NetworkUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.gson.BooleanTypeAdapter;

import app.school.model.LeaveApplication;
import app.school.model.TimestampedRecord;

import app.util.LoaderDialog;
import app.util.PermissionUtils;
import app.util.AppPreferences;
import app.util.DateUtils;
import app.util.SchoolAppHelper;

import app.api.ApiClientManager;

public class TeacherLeaveSummaryFragment extends BaseFragment {

    @BindView(R.id.recyclerLeaveSummary)
    RecyclerView mRecyclerLeaveSummary;
    @BindView(R.id.recyclerTime)
    RecyclerView mRecyclerViewTime;
    @BindView(R.id.date)
    TextView mTxtDate;
    @BindView(android.R.id.empty)
    TextView mTxtEmpty;

    private Context context;
    private TeacherLeavesAdapter leavesAdapter;
    /**
     * Holds the picked date across picker openings: showDatePicker seeds the dialog with it,
     * onDateSet writes the new year, month and day back into it, and onCreateView formats it for
     * the label.
     */
    private final Calendar calendar = Calendar.getInstance();
    /**
     * Created in onCreateView, so fetchLeaves must not run before the view exists; shown once per
     * request and dismissed by the request callbacks or by onDestroyView.
     */
    private LoaderDialog progressDialog;
    private boolean initialLoad = true;
    private String apiDate = "";
    /**
     * Number of the leave whose contact row was tapped last, kept so the call confirmation can
     * still be shown once the permission result arrives.
     */
    private String pendingContactEmail = "";
    // 0 = pending, 1 = approved, 2 = rejected
    private int leaveStatus = 0;
    // Id of the last loaded leave, -1 loads from the start
    private int chunkStart = -1;

    /**
     * Sets the action bar title, not its subtitle, by plain concatenation, so "(Pending)" gives
     * "Teacher Applied Leaves(Pending)"; the host activity must be an AppCompatActivity with a
     * support action bar.
     */
    private void updateSubtitle(String subtitle) {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Teacher Applied Leaves" + subtitle);
    }


    private void showDatePicker() {

        // An older picker still tagged "date_dialog" is removed in the same transaction, so
        // repeated taps leave at most one picker showing.
        FragmentTransaction fTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        Fragment fPrevious = getActivity().getSupportFragmentManager().findFragmentByTag("date_dialog");
        if (fPrevious != null) {
            fTransaction.remove(fPrevious);
        }
        fTransaction.addToBackStack(null);

        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);


                // Only the field calendar is carried forward; the local calendar set just above is
                // not read again in this listener.
                TeacherLeaveSummaryFragment.this.calendar.set(Calendar.YEAR, year);
                TeacherLeaveSummaryFragment.this.calendar.set(Calendar.MONTH, monthOfYear);
                TeacherLeaveSummaryFragment.this.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                // The date is formatted for the label and then parsed back with the English
                // formatter; if parsing throws, date keeps the current time it was created with.
                String dateSelected = DateUtils.format("MMM dd, yyyy", TeacherLeaveSummaryFragment.this.calendar.getTimeInMillis());
                DateFormat formatter = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);
                Date date = new Date();
                mTxtDate.setText(dateSelected);

                try {
                    date = formatter.parse(dateSelected);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Only dates inside the current session rebuild the week strip and refetch; others
                // leave the list as it was and show a toast.
                if (SchoolAppHelper.isDateInCurrentSession(date, getActivity())) {
                    loadWeekDays(getActivity(), date);
                } else {
                    Toast.makeText(getActivity(), "Time table is not available for this session.", Toast.LENGTH_SHORT).show();
                }

            }
        },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show(fTransaction, "date_dialog");
        // Limits are applied after show, on the same dialog instance that was just shown.
        SchoolAppHelper.setDatePickerLimits(getActivity(), datePickerDialog);

    }


    /**
     * Builds the seven days of the week containing date, starting at the locale's first day of
     * week, and binds them to the horizontal strip. With Sunday first and date on Wednesday the
     * 10th, the entries run Sunday 7 to Saturday 13, each carrying "10" as the selected day so the
     * adapter can mark it.
     */
    private void loadWeekDays(Context context, Date date) {
        List<TimestampedRecord> listDays = new ArrayList<>();
        for (int i = 0; i <= 6; i++) {
            Calendar calendarWeek = Calendar.getInstance();
            calendarWeek.setTime(date);
            // Each pass starts again from date and jumps back to the week's first day before
            // adding i days, so the loop does not depend on the previous pass.
            calendarWeek.set(Calendar.DAY_OF_WEEK, calendarWeek.getFirstDayOfWeek());
            calendarWeek.add(Calendar.DAY_OF_YEAR, i);

            Date d = calendarWeek.getTime();
            String day = (String) android.text.format.DateFormat.format("EEE", d.getTime());
            String dateNo = (String) android.text.format.DateFormat.format("dd", d.getTime());
            String selectedDate = (String) android.text.format.DateFormat.format("dd", date.getTime());
            listDays.add(new TimestampedRecord(day, dateNo, selectedDate, calendarWeek.getTimeInMillis()));

        }

        // Also starts a leave fetch every time the strip is rebuilt, whether from onCreateView,
        // the picker or a day tap.
        apiDate = DateUtils.format("MM/dd/yyyy", date.getTime());
        fetchLeaves();

        final AdapterHorizontalList mAdapter = new AdapterHorizontalList(context, mRecyclerViewTime, new AdapterHorizontalList.OnDayClickListener() {
            @Override
            public void onItemClick(View view, TimestampedRecord day, int position) {
                mTxtDate.setText(DateUtils.format("MMM dd, yyyy", day.timestamp));

                TextView txtName = view.findViewById(R.id.txtDate);
                txtName.setTextColor(SchoolAppHelper.getCompatColor(context, android.R.color.white));
                txtName.setBackgroundColor(SchoolAppHelper.getCompatColor(context, R.color.theme_primary));

                apiDate = DateUtils.format("MM/dd/yyyy", day.timestamp);
                fetchLeaves();
                // Rebuilding the strip around the tapped day also resets apiDate from that day and
                // starts its own fetch.
                loadWeekDays(getActivity(), new Date(day.timestamp));
            }
        });
        mAdapter.addDays(listDays);
        mRecyclerViewTime.setAdapter(mAdapter);

    }

    /**
     * Posts one page request and routes the reply to showLeaves, a toast, or nothing; the list is
     * only changed on a "Success" status.
     */
    private void fetchLeaves() {

        // Returns before the loader is shown, so there is nothing to dismiss on this path.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        // While the fragment is added, every callback path dismisses this loader: the "OK" early
        // return, the normal end of onResponse, and onFailure. Once it is gone, onDestroyView has.
        progressDialog.show();

        JsonObject reqParams = new JsonObject();
        // Pages hold 20 leaves; ChunkStart is -1 for the first page and otherwise the id
        // showLeaves saved from the last leave of the previous reply.
        reqParams.addProperty("ChunkSize", 20);
        reqParams.addProperty("ChunkStart", chunkStart);
        reqParams.addProperty("LeaveStatus", leaveStatus);
        reqParams.addProperty("DbCon", AppPreferences.getDbConnection(getActivity()));

        ApiClientManager.getInstance(getActivity())
                .getMainClient()
                .teacherLeaves(SchoolAppHelper.getApiHeaders(getActivity()), reqParams)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // Once the fragment is no longer added, getActivity may be null, so the
                        // reply is dropped here before any toast or view access.
                        if (!isAdded()) return;

                        if (response.isSuccessful() && response.body() != null) {

                            // An "OK" status dismisses the loader and returns without touching the
                            // list or the empty text.
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                                if (progressDialog != null) {
                                    progressDialog.dismissIfShowing(getActivity());
                                }
                                return;

                            } else {
                                if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                    JsonArray arrLeaves = response.body().get("TeacherLeaves").getAsJsonArray();
                                    showLeaves(arrLeaves);

                                } else {
                                    Toast.makeText(getActivity(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();

                                }
                            }
                        } else {

                            // A non-2xx reply or an empty body shows the HTTP reason phrase from
                            // the response.
                            Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                        }


                        // Reached after a "Success" or any other status, and after an HTTP
                        // failure; only the "OK" case dismisses earlier and returns.
                        if (progressDialog != null) {
                            progressDialog.dismissIfShowing(getActivity());
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (!isAdded()) return;
                        // Network errors and unparsable replies both end up here with the same
                        // generic message.
                        Toast.makeText(getActivity(), getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        if (progressDialog != null) {
                            progressDialog.dismissIfShowing(getActivity());
                        }
                    }
                });
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This is kept for dismissing the loader later. onDetach clears it again.
        this.context = context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    @SuppressLint("AlwaysShowAction")
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {


    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_leave_summary, container, false);
        bindViews(view);

        // Built before the first fetchLeaves call at the end of this method, which shows it.
        progressDialog = new LoaderDialog(getActivity(), "Please wait...");

        // The day strip and the date label start hidden; loadWeekDays still fills the strip, so
        // making them visible needs no other change.
        mRecyclerViewTime.setVisibility(View.GONE);
        // Matches the default leaveStatus of 0.
        updateSubtitle("(Pending)");
        mTxtDate.setVisibility(View.GONE);
        DateFormat formatter = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);
        Date date = new Date();
        try {
            // If the label's text at this point does not parse as "MMM dd, yyyy", date stays the
            // current time and the week strip is built around today.
            date = formatter.parse(mTxtDate.getText().toString());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        leavesAdapter = new TeacherLeavesAdapter(new TeacherLeavesAdapter.OnLeaveItemClickListener() {
            @Override
            public void onLeaveItemClick(View view, LeaveApplication leaveApplication, int pos) {

                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();

                DialogFragment dialogFragment;
                // Dispatches on the id of the view tapped inside the row; any id not listed opens
                // the leave in SubmitLeaveApplicationActivity.
                switch (view.getId()) {
                    case R.id.layoutName:
                        // The teacher id is passed as a String extra, not as an int.
                        startActivity(new Intent(getActivity(), TeacherProfileActivity.class).putExtra("bridavo.intent.extra.TEACHER_ID", String.valueOf(leaveApplication.getTeacherId())));

                        break;

                    case R.id.layoutContact:
                        // Stored before the permission check so onRequestPermissionsResult can use
                        // it after the system dialog returns.
                        pendingContactEmail = leaveApplication.getContactNo();

                        if (PermissionUtils.hasPermissions(getActivity(), PermissionUtils.CONTACT_PERMISSIONS)) {
                            SchoolAppHelper.showCallConfirmation(getActivity(), leaveApplication.getContactNo());

                        } else {

                            // When the system says a rationale is due, the request only starts
                            // after the user presses OK on an indefinite Snackbar.
                            if (PermissionUtils.shouldShowRationale(getActivity(), PermissionUtils.CONTACT_PERMISSIONS)) {
                                Snackbar
                                        .make(mTxtEmpty, R.string.permission_email_rationale, Snackbar.LENGTH_INDEFINITE)
                                        .setAction(android.R.string.ok, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                requestContactPermission();
                                            }
                                        })
                                        .show();
                            } else {
                                requestContactPermission();
                            }
                        }

                        break;
                    case R.id.txtApprove:
                        dialogFragment = new LeavesApproveRejectDialog(getActivity(), leaveApplication, "Teacher", "Approve", new LeavesApproveRejectDialog.ResultListener() {
                            @Override
                            public void onResult(boolean isSubmitted) {
                                if (isSubmitted) {
                                    // After a submitted approve or reject, paging restarts from
                                    // the first page under the current status filter.
                                    chunkStart = -1;
                                    leavesAdapter.clearLeaves();
                                    fetchLeaves();
                                }
                            }
                        });
                        dialogFragment.show(fragmentManager, "");

                        break;
                    case R.id.txtReject:
                        dialogFragment = new LeavesApproveRejectDialog(getActivity(), leaveApplication, "Teacher", "Reject", new LeavesApproveRejectDialog.ResultListener() {
                            @Override
                            public void onResult(boolean isSubmitted) {
                                if (isSubmitted) {
                                    chunkStart = -1;
                                    leavesAdapter.clearLeaves();
                                    fetchLeaves();
                                }
                            }
                        });
                        dialogFragment.show(fragmentManager, "");
                        break;

                    default:
                        Intent intent = new Intent(getActivity(), SubmitLeaveApplicationActivity.class);
                        intent.putExtra("bridavo.intent.extra.diary_item", leaveApplication);
                        startActivity(intent);
                        break;
                }
            }
        });

        // The label and apiDate both come from the field calendar, which at this point holds the
        // time the fragment was created.
        mTxtDate.setText(DateUtils.format("MMM dd, yyyy", calendar.getTimeInMillis()));
        apiDate = DateUtils.format("MM/dd/yyyy", calendar.getTimeInMillis());
        mRecyclerViewTime.setHasFixedSize(true);
        mRecyclerViewTime.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerLeaveSummary.setLayoutManager(layoutManager);

        // loadWeekDays already starts one fetch, and the next line starts another with the same
        // parameters.
        loadWeekDays(getActivity(), date);
        fetchLeaves();
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (progressDialog != null) {
            progressDialog.dismissIfShowing(context);
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }

    private void requestContactPermission() {
        // Request code 4 is the one onRequestPermissionsResult matches; other codes are passed to
        // super.
        requestPermissions(PermissionUtils.CONTACT_PERMISSIONS,
                4);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        if (requestCode == 4) {

            Snackbar snackbar = null;

            // A grant shows a short Snackbar whose onShown callback opens the call confirmation
            // for the number saved from the tapped row.
            if (PermissionUtils.allGranted(grantResults)) {

                snackbar = Snackbar.make(mTxtEmpty, "Permission granted.", Snackbar.LENGTH_SHORT);
                snackbar.setCallback(new Snackbar.Callback() {
                    @Override
                    public void onShown(Snackbar snackbar) {
                        super.onShown(snackbar);

                        SchoolAppHelper.showCallConfirmation(getActivity(), pendingContactEmail);
                    }

                });
            } else {
                // A denial only shows a longer Snackbar; its onDismissed callback adds nothing
                // beyond super.
                snackbar = Snackbar.make(mTxtEmpty, "Permission not granted. ", Snackbar.LENGTH_LONG);
                snackbar.setCallback(new Snackbar.Callback() {
                    @Override
                    public void onDismissed(Snackbar snackbar, int event) {
                        super.onDismissed(snackbar, event);

                    }

                });
            }

            snackbar.show();

        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Both the date label and the floating button land here; the label opens the date picker and
     * the button opens the status filter.
     */
    @OnClick({R.id.date, R.id.fab})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.date:
                showDatePicker();
                break;

            case R.id.fab:
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                // The dialog is opened with the current leaveStatus so it can show the active
                // choice.
                new LeavesFilterDialog(getActivity(), leaveStatus, "Teacher", new LeavesFilterDialog.LeavesFilterListener() {
                    @Override
                    public void onFilterSelected(int value) {

                        leaveStatus = value;
                        // Values other than 0, 1 and 2 still become leaveStatus and trigger a
                        // fetch, but leave the title unchanged.
                        switch (leaveStatus) {
                            case 0:
                                updateSubtitle("(Pending)");
                                break;
                            case 1:
                                updateSubtitle("(Approved)");
                                break;
                            case 2:
                                updateSubtitle("(Rejected)");
                                break;

                        }
                        // A new filter always restarts paging from -1 with an empty adapter.
                        chunkStart = -1;
                        leavesAdapter.clearLeaves();
                        fetchLeaves();
                    }

                }).show(fragmentManager, "");

                break;
        }
    }

    /**
     * Turns one page of JSON leaves into LeaveApplication objects, replaces the adapter's content
     * with them and sets chunkStart to the id of the last one; an empty array shows the empty text
     * and hides the list instead.
     */
    private void showLeaves(JsonArray arrLeaves) {
        if (arrLeaves.size() > 0) {

            // The adapter is cleared both before parsing and again before adding, so each call
            // shows only the leaves of this page.
            leavesAdapter.clearLeaves();
            ArrayList<LeaveApplication> listLeaves = new ArrayList<>();
            // Serialises nulls and reads boolean fields through BooleanTypeAdapter; the Gson
            // instance is built again on each call.
            Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
            for (int i = 0; i < arrLeaves.size(); i++) {
                JsonObject jsonObject = arrLeaves.get(i).getAsJsonObject();
                LeaveApplication leave = gson.fromJson(jsonObject, LeaveApplication.class);
                // The id and name are read from the teacher-specific keys and written into the
                // shared model, with a JSON null giving 0 or an empty string.
                leave.setLeaveApplyId(
                        !jsonObject.get("LeaveApplyTeacherId").isJsonNull() ? jsonObject.get("LeaveApplyTeacherId").getAsInt() : 0);
                leave.setStudentName(!jsonObject.get("TeacherName").isJsonNull() ? jsonObject.get("TeacherName").getAsString() : "");
                listLeaves.add(leave);
                // Overwritten on every pass, so for ids 41, 38 and 35 in that order chunkStart
                // ends at 35.
                chunkStart = leave.getLeaveApplyId();
            }
            leavesAdapter.clearLeaves();
            leavesAdapter.addLeaves(listLeaves);
            mRecyclerLeaveSummary.setAdapter(leavesAdapter);
            leavesAdapter.notifyDataSetChanged();

            mTxtEmpty.setVisibility(View.GONE);
            mRecyclerLeaveSummary.setVisibility(View.VISIBLE);
        } else {
            mTxtEmpty.setVisibility(View.VISIBLE);
            mRecyclerLeaveSummary.setVisibility(View.GONE);
        }
    }
}
