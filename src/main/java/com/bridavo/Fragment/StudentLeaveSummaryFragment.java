/*
 * Shows student leave applications in a list, loaded from the StudentLeaves endpoint 20 rows at a
 * time with a ChunkStart cursor. A cursor of -1 asks for the first page, and later pages start
 * from the last row's leave apply id. onCreateView binds the views, builds the adapter and issues
 * the first fetchLeaves; each successful response goes through displayLeaves, which appends rows,
 * advances mChunkStart and sets mCanLoadMore. The endless scroll listener reads that flag to ask
 * for the next page. The status filter dialog and the approve and reject dialogs each reset
 * mChunkStart to -1 and clear the adapter before fetching, so the list restarts from the first
 * page, while row taps are routed by the tapped view's id.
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
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.bridavo.R;
import com.bridavo.adapter.AdapterHorizontalList;
import com.bridavo.adapter.StudentLeavesAdapter;
import com.bridavo.dialog.LeavesApproveRejectDialog;
import com.bridavo.dialog.LeavesFilterDialog;
import com.bridavo.ui.ProfileActivityNew;
import com.bridavo.ui.SubmitLeaveApplicationActivity;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import app.api.ApiClientManager;
import app.gson.BooleanTypeAdapter;
import app.school.model.LeaveApplication;
import app.school.model.TimestampedRecord;
import app.util.AppPreferences;
import app.util.DateUtils;
import app.util.EndlessScrollListener;
import app.util.LoaderDialog;
import app.util.PermissionUtils;
import app.util.SchoolAppHelper;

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

public class StudentLeaveSummaryFragment extends BaseFragment {
    /**
     * These four views are assigned by StudentLeaveSummaryFragment_ViewBinding from the inflated
     * layout and set back to null by its unbind.
     */
    @BindView(R.id.recyclerLeaveSummary)
    RecyclerView mRecyclerLeaveSummary;

    @BindView(R.id.recyclerTime)
    RecyclerView mRecyclerViewTime;
    @BindView(R.id.date)
     TextView mTxtDate;
    @BindView(android.R.id.empty)
     TextView mTxtEmpty;
    /**
     * Created in onCreateView, shown at the start of each fetchLeaves that passes the network
     * check, and dismissed on every callback path and again in onDestroyView.
     */
    private LoaderDialog mProgressDialog;

    private Context mContext;
    /**
     * Holds the date shown in mTxtDate and the date the picker opens on; it starts at the current
     * moment, and only onDateSet changes its year, month and day, keeping the time of day.
     */
    private final Calendar mCalendar = Calendar.getInstance();
    private StudentLeavesAdapter mAdapter;
    private boolean mPendingRefresh = true;
    /**
     * Gate for the endless scroll listener: it is set false just before a scroll-triggered fetch
     * so further scroll events start no second request, and displayLeaves sets it again from the
     * size of the batch that comes back.
     */
    private boolean mCanLoadMore = true;
    /**
     * The selected day as MM/dd/yyyy, rewritten in onCreateView, in loadWeekDates and on a day
     * tap.
     */
    private String mSelectedDateKey = "";
    /**
     * Number of the last contact tapped, kept because the call confirmation may only be shown
     * later, once the permission result arrives.
     */
    private String mSelectedContact = "";
    /**
     * Sent as LeaveStatus; the filter listener maps 0 to Pending, 1 to Approved, 2 to Rejected and
     * 3 to Hold in the title, and 0 is the starting value.
     */
    private int mLeaveStatusFilter = 0;
    /**
     * Paging cursor sent as ChunkStart: -1 for the first page, otherwise the leave apply id of the
     * last row received, set in displayLeaves.
     */
    private int mChunkStart = -1; // refresh

    /**
     * Request code 4 is the one onRequestPermissionsResult checks for before offering the call.
     */
    private void requestContactPermission() {
        requestPermissions(PermissionUtils.CONTACTS, 4);
    }

    /**
     * Turns one page of JSON rows into LeaveApplication objects, appends them to the adapter and
     * updates the paging state; an empty array ends paging and, on the first page only, swaps the
     * list for the empty text.
     */
    private void displayLeaves(JsonArray arrLeaves) {
        if (arrLeaves.size() > 0) {
            ArrayList<LeaveApplication> arrApplications = new ArrayList<>();
            // The BooleanTypeAdapter is registered for primitive boolean fields only, so Boolean
            // wrapper fields keep Gson's default handling.
            Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
            for (int i = 0; i < arrLeaves.size(); i++) {
                JsonElement jsonElement = arrLeaves.get(i);
                LeaveApplication application = gson.fromJson(jsonElement.getAsJsonObject(), LeaveApplication.class);
                arrApplications.add(application);

                // mChunkStart only changes at the last index, after this check, so every pass sees
                // the cursor from before this batch: a first page of 12 rows sets the flag false,
                // a first page of 20 sets it true, and any later page sets it true whatever its
                // size.
                if (mChunkStart == -1 && arrLeaves.size() < 20) {
                    mCanLoadMore = false;
                } else {
                    mCanLoadMore = true;
                }

                // The last row's id becomes the next cursor; a page ending with id 57 makes the
                // next request send ChunkStart 57.
                if (i == arrLeaves.size() - 1) {
                    mChunkStart = application.getLeaveApplyId();
                }
            }

            if (mChunkStart == -1) {
                mAdapter.clearLeaves();
            }

            // Rows are appended after any already held, so later pages extend the list.
            mAdapter.addLeaves(arrApplications);
            mAdapter.notifyDataSetChanged();

            mTxtEmpty.setVisibility(View.GONE);
            mRecyclerLeaveSummary.setVisibility(View.VISIBLE);
        } else {
            // An empty page stops further scroll loads; on a later page the rows already shown
            // stay visible.
            mCanLoadMore = false;

            if (mChunkStart == -1) {
                mTxtEmpty.setVisibility(View.VISIBLE);
                mRecyclerLeaveSummary.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets the action bar title, appending the suffix with no space, so "(Pending)" gives "Student
     * Applied Leaves(Pending)"; the host must be an AppCompatActivity with a support action bar,
     * or the cast or the call throws.
     */
    private void setToolbarSubtitle(String filtered) {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Student Applied Leaves" + filtered);
    }

    private void showDatePicker() {
        // Any picker already tagged date_dialog is removed in the same transaction, so only one is
        // added at a time, and the transaction goes on the back stack.
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag("date_dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year, int month, int day) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, month);
                        calendar.set(Calendar.DAY_OF_MONTH, day);

                        // The picker's month is zero-based like Calendar.MONTH, so the values are
                        // copied unchanged and the next picker opens on this date.
                        mCalendar.set(Calendar.YEAR, year);
                        mCalendar.set(Calendar.MONTH, month);
                        mCalendar.set(Calendar.DAY_OF_MONTH, day);
                        String sDate = DateUtils.formatDate("MMM dd, yyyy", mCalendar.getTimeInMillis());

                        DateFormat df = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);
                        mTxtDate.setText(sDate);
                        Date d = new Date();
                        // The formatted text is parsed back with an English locale; if that
                        // throws, d keeps the current moment and the week is built around today.
                        try {
                            d = df.parse(sDate);
                        } catch (java.text.ParseException e) {
                            e.printStackTrace();
                        }
                        // Only a date inside the current session, as SchoolAppHelper decides,
                        // rebuilds the week strip and refetches; otherwise a toast appears while
                        // mTxtDate still shows the picked date.
                        if (SchoolAppHelper.isDateInCurrentSession(d, getActivity())) {
                            loadWeekDates(getActivity(), d);
                        } else {
                            Toast.makeText(getActivity(), "Time table is not available for this session.", Toast.LENGTH_SHORT).show();
                        }


                    }
                }, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH)
        );
        datePickerDialog.show(ft, "date_dialog");
        // The limits are applied to the dialog after show has been called on it.
        SchoolAppHelper.setDatePickerLimits(getActivity(), datePickerDialog);
    }

    /**
     * Builds a seven-day strip for the week containing date, sets mSelectedDateKey from date and
     * fetches, then installs a new strip adapter whose day taps call back into this method.
     */
    private void loadWeekDates(final Context context, Date date) {
        List<TimestampedRecord> arrDays = new ArrayList<>();
        for (int i = 0; i <= 6; i++) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // Each pass moves to the locale's first day of the week and then forward i days; with
            // Sunday first and a Wednesday date, i = 0 gives the Sunday three days earlier and i =
            // 6 the Saturday after.
            calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
            calendar.add(Calendar.DAY_OF_YEAR, i);

            Date d = calendar.getTime();
            String sDayOfWeek = (String) android.text.format.DateFormat.format("EEE", d);
            String sDay = (String) android.text.format.DateFormat.format("dd", d);
            // sDate is the day number of date itself, the same in all seven entries, while sDay is
            // each entry's own day number.
            String sDate = (String) android.text.format.DateFormat.format("dd", date);
            arrDays.add(new TimestampedRecord(sDayOfWeek, sDay, sDate, calendar.getTimeInMillis()));
        }

        mSelectedDateKey = DateUtils.formatDate("MM/dd/yyyy", date.getTime());
        fetchLeaves();

        // A tap colors the tapped cell, shows and stores that day, fetches, and then rebuilds the
        // strip around that day by calling loadWeekDates again.
        AdapterHorizontalList adapterHorizontalList = new AdapterHorizontalList(context, mRecyclerViewTime, new AdapterHorizontalList.OnDayClickListener() {
            @Override
            public void onItemClick(View view, TimestampedRecord day, int position) {
                mTxtDate.setText(DateUtils.formatDate("MMM dd, yyyy", day.timestamp));

                TextView txtDate = view.findViewById(R.id.txtDate);

                txtDate.setTextColor(SchoolAppHelper.getCompatColor(context, android.R.color.white));

                txtDate.setBackgroundColor(SchoolAppHelper.getCompatColor(context, R.color.theme_primary));

                mSelectedDateKey = DateUtils.formatDate("MM/dd/yyyy", day.timestamp);
                fetchLeaves();
                loadWeekDates(getActivity(), new Date(day.timestamp));
            }
        });
        adapterHorizontalList.addDays(arrDays);
        mRecyclerViewTime.setAdapter(adapterHorizontalList);
    }

    /**
     * Sends one page request with the current cursor and status filter; Retrofit on Android runs
     * the callbacks on the main thread.
     */
    private void fetchLeaves() {
        // Without a network the method returns before the loader is shown, so nothing is left to
        // dismiss.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        mProgressDialog.show();

        JsonObject jsonObject = new JsonObject();
        // 20 must match the size displayLeaves compares against when deciding whether a first page
        // was the last.
        jsonObject.addProperty("ChunkSize", 20);
        jsonObject.addProperty("ChunkStart", mChunkStart);
        // When AppPreferences.getIsCod is true the stored id is sent as CordId, otherwise the
        // string "-1".
        String sCordId = AppPreferences.getIsCod(getActivity()) ? AppPreferences.getId(getActivity()) : "-1";
        jsonObject.addProperty("CordId", sCordId);
        jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(getActivity()));
        jsonObject.addProperty("LeaveStatus", mLeaveStatusFilter); // Filter
        ApiClientManager.getInstance(getActivity())
                .getMainClient()
                .StudentLeaves(SchoolAppHelper.getApiHeaders(getActivity()), jsonObject)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            // A Status of OK is handled apart from Success: it only dismisses the
                            // loader and returns, leaving the list unchanged.
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                                if (mProgressDialog != null) {
                                    mProgressDialog.dismissIfShowing(getActivity());
                                }

                                return;
                            }

                            // The body must carry Status, then StudentLeaves on Success or Message
                            // otherwise; JsonObject.get returns null for a missing member and the
                            // chained call would throw.
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                JsonArray arrLeaves = response.body().get("StudentLeaves").getAsJsonArray();
                                displayLeaves(arrLeaves);

                            } else {
                                Toast.makeText(getActivity(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // A non-2xx response or an empty body shows the HTTP reason phrase.
                            Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                        }
                        // Reached by every onResponse path except the OK return, which dismisses
                        // on its own.
                        if (mProgressDialog != null) {
                            mProgressDialog.dismissIfShowing(getActivity());
                        }

                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // Called for network failures and for failures converting the body, so the
                        // loader is dismissed here too.
                        Toast.makeText(getActivity(), getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        if (mProgressDialog != null) {
                            mProgressDialog.dismissIfShowing(getActivity());
                        }
                    }
                });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for onDestroyView, which dismisses the loader with it; onDetach sets it back to null.
        mContext = context;

    }

    /**
     * The menu stays empty; setHasOptionsMenu in onActivityCreated only makes this callback run.
     */
    @SuppressLint("AlwaysShowAction")
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_leave_summary, container, false);

        // bindViews must run before any bound field below is touched.
        bindViews(view);
        mProgressDialog = new LoaderDialog(getActivity(), "Please wait...");

        mRecyclerViewTime.setVisibility(View.GONE);
        mTxtDate.setVisibility(View.GONE);
        // The starting title matches mLeaveStatusFilter's initial value of 0.
        setToolbarSubtitle("(Pending)");

        DateFormat df = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);


        Date d = new Date();
        try {
            d = df.parse(mTxtDate.getText().toString());
        } catch (java.text.ParseException e) {
            e.printStackTrace();
        }

        // Row callbacks are told apart by the id of the tapped child view; any id not listed opens
        // the leave in SubmitLeaveApplicationActivity.
        mAdapter = new StudentLeavesAdapter(new StudentLeavesAdapter.OnLeaveClickListener() {
            @Override
            public void onLeaveClick(View view, LeaveApplication leave, int position) {
                final FragmentManager manager = getActivity().getSupportFragmentManager();
                final DialogFragment dialog;
                switch (view.getId()) {
                    case R.id.layoutName:
                        startActivity(new Intent(getActivity(), ProfileActivityNew.class).putExtra("bridavo.intent.extra.STUDENT_ID", leave.getStudentId()));
                        break;
                    case R.id.layoutContact:
                        // Stored before the permission check so onRequestPermissionsResult can
                        // still offer the call after a grant.
                        mSelectedContact = leave.getContactNo();
                        if (PermissionUtils.hasPermissions(getActivity(), PermissionUtils.CONTACTS)) {
                            SchoolAppHelper.showCallConfirmation(getActivity(), leave.getContactNo());
                        } else {
                            // When a rationale is due, the request waits for the snackbar's OK
                            // action; otherwise it is made at once.
                            if (PermissionUtils.shouldShowRequestPermissionRationale(getActivity(), PermissionUtils.CONTACTS)) {
                                Snackbar.make(mTxtEmpty, R.string.permission_email_rationale, Snackbar.LENGTH_INDEFINITE).setAction(android.R.string.ok, new View.OnClickListener() {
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
                    case R.id.txtApprove:
                        // Built with this row and the strings Student and Approve; when its
                        // listener reports true, the cursor goes back to -1 and the list is
                        // cleared and fetched from the first page.
                        dialog = new LeavesApproveRejectDialog(getActivity(), leave,"Student", "Approve", new LeavesApproveRejectDialog.ResultListener() {
                            @Override
                            public void onResult(boolean approved) {
                                if (approved) {
                                    mChunkStart = -1;
                                    mAdapter.clearLeaves();
                                    fetchLeaves();
                                }
                            }
                        });
                        dialog.show(manager, "");
                        break;
                    case R.id.txtReject:
                        // Same flow as approve with the string Reject; a true result also restarts
                        // the list from the first page.
                        dialog = new LeavesApproveRejectDialog(getActivity(), leave,"Student", "Reject", new LeavesApproveRejectDialog.ResultListener() {
                            @Override
                            public void onResult(boolean approved) {
                                if (approved) {
                                    mChunkStart = -1;
                                    mAdapter.clearLeaves();
                                    fetchLeaves();
                                }
                            }
                        });
                        dialog.show(manager, "");
                        break;
                    default:
                        Intent intent = new Intent(getActivity(), SubmitLeaveApplicationActivity.class);
                        // putExtra with an object needs LeaveApplication to be Serializable or
                        // Parcelable.
                        intent.putExtra("bridavo.intent.extra.diary_item", leave);
                        startActivity(intent);
                }
            }
        });

        // Both the label and the key start from mCalendar, which still holds the current moment
        // here.
        mTxtDate.setText(DateUtils.formatDate("MMM dd, yyyy", mCalendar.getTimeInMillis()));
        mSelectedDateKey = DateUtils.formatDate("MM/dd/yyyy", mCalendar.getTimeInMillis());

        mRecyclerViewTime.setHasFixedSize(true);
        // The horizontal layout is for the week strip that loadWeekDates fills.
        mRecyclerViewTime.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerLeaveSummary.setLayoutManager(layoutManager);
        mRecyclerLeaveSummary.setAdapter(mAdapter);

        // The flag is cleared before fetching, so repeated scroll events near the end start only
        // one request until displayLeaves sets it again.
        mRecyclerLeaveSummary.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int firstVisibleItem, int visibleItemCount) {
                if (mCanLoadMore) {
                    mCanLoadMore = false;
                    fetchLeaves();
                }
            }
        });

        // The first fetch runs with mChunkStart still -1.
        fetchLeaves();

        return view;
    }

    /**
     * onDestroyView runs before onDetach, so mContext is still set when the loader is dismissed
     * here.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mProgressDialog != null) {
            mProgressDialog.dismissIfShowing(mContext);
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
    }

    /**
     * Reached through the debouncing listeners that StudentLeaveSummaryFragment_ViewBinding sets
     * on the date label and the fab.
     */
    @OnClick({R.id.date, R.id.fab})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.date:
                showDatePicker();
                break;
            case R.id.fab:
                final FragmentManager manager = getActivity().getSupportFragmentManager();
                // The dialog opens on the current filter with the string Student; picking a filter
                // updates the title and restarts the list.
                final LeavesFilterDialog dialog = new LeavesFilterDialog(getActivity(), mLeaveStatusFilter, "Student",new LeavesFilterDialog.LeavesFilterListener() {
                    @Override
                    public void onFilterSelected(int leaveStatus) {
                        mLeaveStatusFilter = leaveStatus;
                        // A value outside 0 to 3 leaves the title as it was but is still stored
                        // and sent.
                        switch (mLeaveStatusFilter) {
                            case 0:
                                setToolbarSubtitle("(Pending)");
                                break;
                            case 1:
                                setToolbarSubtitle("(Approved)");
                                break;
                            case 2:
                                setToolbarSubtitle("(Rejected)");
                                break;
                            case 3:
                                setToolbarSubtitle("(Hold)");
                                break;
                        }

                        // Resetting the cursor and clearing the adapter before fetching makes the
                        // new filter's first page replace the old rows.
                        mChunkStart = -1;
                        mAdapter.clearLeaves();
                        fetchLeaves();
                    }
                });
                dialog.show(manager, "");
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 4, from requestContactPermission, is handled here; other codes go to
        // the superclass.
        if (requestCode == 4) {
            Snackbar snackbar = null;
            Snackbar.Callback callback = null;

            if (PermissionUtils.verifyPermissions(grantResults)) {
                snackbar = Snackbar.make(mTxtEmpty, "Permission granted.", Snackbar.LENGTH_SHORT);
                callback = new Snackbar.Callback() {
                    @Override
                    public void onShown(Snackbar snackbar) {
                        super.onShown(snackbar);
                        // The call confirmation for mSelectedContact appears once the grant
                        // snackbar is on screen.
                        SchoolAppHelper.showCallConfirmation(StudentLeaveSummaryFragment.this.getActivity(), mSelectedContact);

                    }
                };
            } else {
                snackbar = Snackbar.make(mTxtEmpty, "Permission not granted. ", Snackbar.LENGTH_LONG);
                callback = new Snackbar.Callback() {
                    @Override
                    public void onDismissed(Snackbar snackbar, int event) {
                        super.onDismissed(snackbar, event);
                    }
                };
            }
            snackbar.addCallback(callback).show();
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Enables the options menu callbacks for this fragment.
        setHasOptionsMenu(true);
    }
}
