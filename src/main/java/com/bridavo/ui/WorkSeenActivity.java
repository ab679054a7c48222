/*
 * Shows, for one id passed in the launching intent, which students have seen or submitted a piece
 * of work, or in online-schedule mode which students attended. It posts the id to a server and
 * inflates one row per returned record. onCreate reads the extras and, only when a call-from extra
 * is present, labels the screen for the chosen mode and calls reload, which picks one of three
 * loaders. Each loader shows the shared LoaderDialog, enqueues a Retrofit call, parses the
 * returned array into StudentWork objects with Gson and passes them to showWorkSeen or
 * showAttendees. Turning on an attendee switch leads through a confirmation to markPresent, which
 * refetches attendees on success; a detail screen that returns RESULT_OK for request code 101 also
 * triggers a reload.
 */
package com.bridavo.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SwitchCompat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Objects;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.bridavo.R;

import app.gson.BooleanTypeAdapter;
import app.api.ApiClientManager;
import app.base.BaseActivity;
import app.school.model.StudentWork;
import app.network.NetworkUtils;
import app.util.AppPreferences;
import app.util.DateUtils;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

public class WorkSeenActivity extends BaseActivity {
    /**
     * Mode selector from the CALL_FROM extra, compared case-insensitively with "OnlineSchedule";
     * the empty default counts as work-seen mode in reload.
     */
    private String callFrom = "";
    /**
     * Sent as "Id" by every list request and as the schedule id by the Yes button; it is
     * package-private so PositiveClickListener can read it, and it stays -1 when the ID extra is
     * missing.
     */
    int workId = -1;
    private int classId = -1;
    private int spareId = -1;
    /**
     * A value of 2 selects the plan-based attendee request in reload; -1 when the TYPE extra is
     * absent.
     */
    private int type = -1;
    /**
     * One progress dialog shared by every request: each loader shows it before enqueueing, and
     * each response or failure path dismisses it.
     */
    private LoaderDialog loaderDialog;

    /**
     * The three containers take the inflated rows: NotSeen holds unseen or absent students, SeenBy
     * holds seen or attended ones, and WorkSubmittedBy holds students who submitted work, in work
     * mode only.
     */
    @BindView(R.id.layoutNotSeen)
    LinearLayout mLayoutNotSeen;
    @BindView(R.id.layoutSeenBy)
    LinearLayout mLayoutSeenBy;
    @BindView(R.id.layoutWorkSubmittedBy)
    LinearLayout mLayoutWorkSubmittedBy;
    @BindView(R.id.txtNotSeen)
    TextView mTxtNotSeen;
    @BindView(R.id.txtSeenBy)
    TextView mTxtSeenBy;
    @BindView(R.id.txtWorkSubmittedBy)
    TextView mTxtWorkSubmittedby;

    public WorkSeenActivity() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_work_seen;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every detail screen opened from a row uses request code 101, so a RESULT_OK return
        // refetches the current mode's lists and changes made there show up.
        if (resultCode == RESULT_OK && requestCode == 101) {
            reload();
        }

    }

    /**
     * Loads the lists for callFrom: "OnlineSchedule" loads attendees, anything else the work seen
     * lists.
     */
    private void reload() {
        // Work-seen mode clears all three containers itself before its request; the attendee paths
        // rely on showAttendees to clear the two containers they use.
        if (!callFrom.equalsIgnoreCase("OnlineSchedule")) {
            loadWorkSeen();
        } else if (type == 2) {
            // Reached only when type is 2; any other value, including the -1 default, uses the
            // plain attendee list below.
            loadAttendeesByPlan();
        } else {
            loadAttendees();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must happen before the mode branch below, which writes to the bound text views.
        ButterKnife.bind(this);
        if (this.hasToolbar()) {
            this.setSupportActionBar(this.getToolbar());
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            this.getSupportActionBar().setHomeAsUpIndicator(SchoolAppHelper.getCompatDrawable(
                    this, R.drawable.ic_up));
            this.getSupportActionBar().setTitle("Work Seen Detail");
        }

        // Created before reload runs, because each loader calls show on it without a null check.
        loaderDialog = new LoaderDialog(this, "Please wait...");
        // Without extras nothing is loaded and the bound containers stay empty.
        if (this.getIntent().getExtras() != null) {
            if (this.getIntent().getExtras().containsKey("bridavo.intent.extra.ID")) {
                this.workId = this.getIntent().getExtras().getInt("bridavo.intent.extra.ID");
            }

            if (this.getIntent().getExtras().containsKey("bridavo.intent.extra.CLASS_ID")) {
                this.classId = this.getIntent().getExtras().getInt("bridavo.intent.extra.CLASS_ID");
            }

            if (this.getIntent().getExtras().containsKey("bridavo.intent.extra.TYPE")) {
                this.type = this.getIntent().getExtras().getInt("bridavo.intent.extra.TYPE");
            }

            // Both the headings and the first load depend on this extra; when it is missing,
            // reload is never called from here.
            if (this.getIntent().getExtras().containsKey("bridavo.intent.extra.CALL_FROM")) {
                this.callFrom = this.getIntent().getExtras().getString("bridavo.intent.extra.CALL_FROM");
                if (this.callFrom.equalsIgnoreCase("OnlineSchedule")) {
                    mTxtSeenBy.setText("Attendees List");
                    mTxtNotSeen.setText("Non Attendees List");
                    ActionBar actionBar = getSupportActionBar();
                    // requireNonNull throws a NullPointerException if getSupportActionBar returns
                    // null, for example when no toolbar was set above.
                    Objects.requireNonNull(actionBar).setTitle("Attendees List");
                } else {
                    // Only work mode makes the submitted-by heading visible; attendee mode leaves
                    // it as the layout declares it.
                    this.mTxtWorkSubmittedby.setVisibility(View.VISIBLE);
                    this.mTxtSeenBy.setText(getString(R.string.work_seen_by));
                    this.mTxtNotSeen.setText(getString(R.string.work_not_seen_by));
                    ActionBar actionBar = getSupportActionBar();
                    Objects.requireNonNull(actionBar).setTitle("Work Seen Detail");
                }
                reload();
            }

        }
    }

    /**
     * Fetches the attendee list for workId from scheduleAttendListV2 and passes the parsed rows to
     * showAttendees. With no network it only shows a toast, leaving the current rows and the
     * dialog untouched.
     */
    private void loadAttendees() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, this.getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        } else {
            this.loaderDialog.show();
            JsonObject input = new JsonObject();
            // Request body is {DbCon, Id}, with DbCon read from stored preferences.
            input.addProperty("DbCon", AppPreferences.getDbConnection(this));
            input.addProperty("Id", this.workId);
            ApiClientManager.getInstance(this).getMainClient().scheduleAttendListV2(SchoolAppHelper.getApiHeaders(this), input).enqueue(new Callback<JsonObject>() {
                @Override
                @SuppressLint("SetTextI18n")
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        // A Status of "OK" means there is nothing to show: the dialog is dismissed
                        // and the callback returns early, skipping the shared dismiss at the end.
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                            if (loaderDialog != null) {
                                loaderDialog.dismissIfShowing(WorkSeenActivity.this);
                            }

                            return;
                        }

                        // Only "Success" with a non-null ScheduleAttends array updates the views;
                        // any other status shows the server's Message as a toast.
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            if (!response.body().get("ScheduleAttends").isJsonNull()) {
                                JsonArray workSeens = response.body().getAsJsonArray("ScheduleAttends");
                                // The Gson instance registers BooleanTypeAdapter for primitive
                                // boolean, so StudentWork's boolean fields are read through that
                                // adapter.
                                Gson gson = (new GsonBuilder()).serializeNulls().registerTypeAdapter(Boolean.TYPE, new BooleanTypeAdapter()).create();
                                ArrayList<StudentWork> list = new ArrayList<>();
                                // An empty array leaves the previous rows on screen, because
                                // showAttendees, which clears the containers, is never called.
                                if (workSeens.size() > 0) {
                                    for (int i = 0; i < workSeens.size(); ++i) {
                                        list.add(gson.fromJson(workSeens.get(i).getAsJsonObject(), StudentWork.class));
                                    }

                                    showAttendees(list);
                                }
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Unsuccessful HTTP status or empty body: the HTTP status message is
                        // shown.
                        Toast.makeText(WorkSeenActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }

                    // Every path except the early "OK" return ends here, so the dialog is
                    // dismissed exactly once.
                    if (loaderDialog != null) {
                        loaderDialog.dismissIfShowing(WorkSeenActivity.this);
                    }

                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable throwable) {
                    // Transport-level failure: a generic not-responding toast, then the dialog is
                    // dismissed.
                    Toast.makeText(WorkSeenActivity.this, WorkSeenActivity.this.getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    if (loaderDialog != null) {
                        loaderDialog.dismissIfShowing(WorkSeenActivity.this);
                    }

                }
            });
        }
    }

    /**
     * Same flow and response handling as loadAttendees, but posts to listOfAttendeesForOnlineTest;
     * the rows are still read from a ScheduleAttends array and drawn by showAttendees.
     */
    private void loadAttendeesByPlan() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, this.getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        } else {
            this.loaderDialog.show();
            JsonObject input = new JsonObject();
            input.addProperty("DbCon", AppPreferences.getDbConnection(this));
            // Same {DbCon, Id} body as the plain attendee request, so both endpoints are keyed by
            // workId.
            input.addProperty("Id", this.workId);
            ApiClientManager.getInstance(this).getMainClient().listOfAttendeesForOnlineTest(SchoolAppHelper.getApiHeaders(this), input).enqueue(new Callback<JsonObject>() {
                @Override
                @SuppressLint("SetTextI18n")
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                            if (loaderDialog != null) {
                                loaderDialog.dismissIfShowing(WorkSeenActivity.this);
                            }

                            return;
                        }

                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            if (!response.body().get("ScheduleAttends").isJsonNull()) {
                                JsonArray workSeens = response.body().getAsJsonArray("ScheduleAttends");
                                Gson gson = (new GsonBuilder()).serializeNulls().registerTypeAdapter(Boolean.TYPE, new BooleanTypeAdapter()).create();
                                ArrayList<StudentWork> list = new ArrayList<>();
                                if (workSeens.size() > 0) {
                                    for (int i = 0; i < workSeens.size(); ++i) {
                                        list.add(gson.fromJson(workSeens.get(i).getAsJsonObject(), StudentWork.class));
                                    }

                                    showAttendees(list);
                                }
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(WorkSeenActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }

                    if (loaderDialog != null) {
                        loaderDialog.dismissIfShowing(WorkSeenActivity.this);
                    }

                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable throwable) {
                    Toast.makeText(WorkSeenActivity.this, WorkSeenActivity.this.getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    if (loaderDialog != null) {
                        loaderDialog.dismissIfShowing(WorkSeenActivity.this);
                    }

                }
            });
        }
    }

    /**
     * Records one student as attended for a schedule; the Yes button calls it with workId as the
     * schedule id. Building and enqueueing the request sit inside a try block, so an exception
     * thrown there is printed and not rethrown to the dialog listener.
     */
    final void markPresent(int sheduleId, int studentId) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, this.getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        } else {
            this.loaderDialog.show();

            try {
                JsonObject input = new JsonObject();
                input.addProperty("DbCon", AppPreferences.getDbConnection(this));
                // Body is {DbCon, ScheduleId, StudentId}.
                input.addProperty("ScheduleId", sheduleId);
                input.addProperty("StudentId", studentId);
                ApiClientManager.getInstance(this).getMainClient().markScheduleAttend(SchoolAppHelper.getApiHeaders(this), input).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                // As in the loaders, "OK" ends the call with no refresh and no
                                // toast.
                                if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                                    if (loaderDialog != null) {
                                        loaderDialog.dismissIfShowing(WorkSeenActivity.this);
                                    }

                                    return;
                                }

                                // On "Success" the dialog is dismissed before loadAttendees runs,
                                // because loadAttendees shows the same dialog again for its own
                                // request and then redraws the rows.
                                if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                    if (loaderDialog != null) {
                                        loaderDialog.dismissIfShowing(WorkSeenActivity.this);
                                    }

                                    loadAttendees();
                                } else {
                                    // Any other status dismisses the dialog and shows the server's
                                    // Message.
                                    if (loaderDialog != null) {
                                        loaderDialog.dismissIfShowing(WorkSeenActivity.this);
                                    }

                                    Toast.makeText(WorkSeenActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // Successful HTTP status but no body: dismiss and show the HTTP
                                // status message.
                                if (loaderDialog != null) {
                                    loaderDialog.dismissIfShowing(WorkSeenActivity.this);
                                }

                                Toast.makeText(WorkSeenActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // Unsuccessful HTTP status: dismiss and show the HTTP status message.
                            if (loaderDialog != null) {
                                loaderDialog.dismissIfShowing(WorkSeenActivity.this);
                            }

                            Toast.makeText(WorkSeenActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable throwable) {
                        Toast.makeText(WorkSeenActivity.this, WorkSeenActivity.this.getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        if (loaderDialog != null) {
                            loaderDialog.dismissIfShowing(WorkSeenActivity.this);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rebuilds the attendee view from list: a record with a non-empty seenAt goes to SeenBy with
     * its time beside the name, and every other record goes to NotSeen with a present switch.
     */
    private void showAttendees(ArrayList<StudentWork> list) {
        LayoutInflater inflaterSeen = LayoutInflater.from(this);
        LayoutInflater inflaterNotSeen = LayoutInflater.from(this);
        // Both containers are cleared first, so each load replaces the rows instead of appending
        // to them.
        mLayoutSeenBy.removeAllViews();
        this.mLayoutNotSeen.removeAllViews();

        for (int i = 0; i < list.size(); ++i) {
            View view;
            // TextUtils.isEmpty treats both null and an empty string as not attended.
            if (!TextUtils.isEmpty(list.get(i).getSeenAt())) {
                view = inflaterSeen.inflate(R.layout.layout_textview, mLayoutSeenBy, false);
                TextView mTxtName = (TextView) view.findViewById(R.id.txtName);
                ImageView mImgViewHomework = (ImageView) view.findViewById(R.id.imgHomework);
                TextView mSeenAt = (TextView) view.findViewById(R.id.txtSeenAt);
                // The seen time goes in parentheses after the name; replaceAll first collapses
                // each run of spaces, tabs or newlines into a single space, so a double space
                // inside the server string reaches convertDate as one.
                mTxtName.setText(list.get(i).getStudent() + "(" + DateUtils.convertDate("MMM dd yyyy hh:mma", list.get(i).getSeenAt().replaceAll("\\s+", " "), "MMM dd yyyy h:mma") + ")");
                mTxtName.setVisibility(View.VISIBLE);
                // The info icon is shown only for records flagged isMultipleAttend; tapping it
                // opens the per-student detail screen.
                if (list.get(i).isMultipleAttend()) {
                    mImgViewHomework.setVisibility(View.VISIBLE);
                } else {
                    mImgViewHomework.setVisibility(View.GONE);
                }

                mImgViewHomework.setImageDrawable(SchoolAppHelper.getTintedDrawable(this, R.drawable.ic_info, -2, true));
                // The separate seen-at line is hidden because the time is already part of the name
                // text.
                mSeenAt.setVisibility(View.GONE);
                // A copy of i is taken because the anonymous listener can only capture an
                // effectively final local; it fixes the index for this row.
                int position = i;
                mImgViewHomework.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Request code 101 makes onActivityResult reload the lists when the detail
                        // screen returns RESULT_OK.
                        WorkSeenActivity.this.startActivityForResult((new Intent(WorkSeenActivity.this, ScheduleAttendedDetailActivity.class)).putExtra("bridavo.intent.extra.ID", WorkSeenActivity.this.workId)
                                .putExtra("bridavo.intent.extra.STUDENT_ID", list.get(position).getStudentId()), 101);
                    }
                });
                this.mLayoutSeenBy.addView(view);
            } else {
                view = inflaterNotSeen.inflate(R.layout.layout_textview, this.mLayoutNotSeen, false);
                TextView mTxtName = (TextView) view.findViewById(R.id.txtName);
                // Only not-attended rows show the switch; its listener keeps the list and index so
                // the confirmation can look up this row's student id.
                SwitchCompat switchCompat = (SwitchCompat) view.findViewById(R.id.switchPresent);
                switchCompat.setVisibility(View.VISIBLE);
                mTxtName.setText(list.get(i).getStudent());
                switchCompat.setOnCheckedChangeListener(new PresentToggleListener(this, switchCompat, list, i));
                this.mLayoutNotSeen.addView(view);
            }
        }
    }

    /**
     * Sorts each record into one of three containers: submitted work goes to WorkSubmittedBy with
     * its seen and submission times and an icon, seen-only records go to SeenBy with the seen
     * time, and the rest go to NotSeen with only the name. It does not clear the containers;
     * loadWorkSeen does that before each request.
     */
    private void showWorkSeen(ArrayList<StudentWork> list) {
        LayoutInflater inflaterSeen = LayoutInflater.from(this);
        LayoutInflater inflaterNotSeen = LayoutInflater.from(this);

        for (int i = 0; i < list.size(); ++i) {
            View view;
            // Submission takes priority, so a student who both saw and submitted the work appears
            // only under WorkSubmittedBy.
            if (list.get(i).isWorkSubmitted()) {
                view = inflaterSeen.inflate(R.layout.layout_textview, mLayoutSeenBy, false);
                TextView mTxtName = (TextView) view.findViewById(R.id.txtName);
                ImageView mImgViewHomework = (ImageView) view.findViewById(R.id.imgHomework);
                TextView mSubmittedOn = (TextView) view.findViewById(R.id.txtSubmittedOn);
                TextView mSeenAt = (TextView) view.findViewById(R.id.txtSeenAt);
                if (!TextUtils.isEmpty(list.get(i).getSeenAt())) {
                    // Seen times are parsed with "MM/dd/yyyy hh:mm:ss aa", a different input
                    // pattern from the submission time below and from the one used in the attendee
                    // view.
                    mSeenAt.setText("Seen at : " + DateUtils.convertDate("MM/dd/yyyy hh:mm:ss aa", list.get(i).getSeenAt().replaceAll("\\s+", " "), "MMM dd yyyy h:mma"));
                    mSeenAt.setVisibility(View.VISIBLE);
                } else {
                    mSeenAt.setVisibility(View.GONE);
                }

                if (list.get(i).isWorkSubmitted()) {
                    mImgViewHomework.setVisibility(View.VISIBLE);
                    DateUtils.convertDate("MMM dd yyyy hh:mma", list.get(i).getWorkSubmitDateTime().replaceAll("\\s+", " "), "MMM dd yyyy h:mma");
                    // The submission time uses the "MMM dd yyyy hh:mma" input pattern after
                    // whitespace runs are collapsed to single spaces.
                    mSubmittedOn.setText("Submitted on : " + DateUtils.convertDate("MMM dd yyyy hh:mma", list.get(i).getWorkSubmitDateTime().replaceAll("\\s+", " "), "MMM dd yyyy h:mma"));
                } else {
                    mImgViewHomework.setVisibility(View.GONE);
                }

                mTxtName.setText(list.get(i).getStudent());
                int position = i;
                // The icon opens SubmitHomeworkActivity with this student's name and id under
                // request code 101, so a RESULT_OK return reloads the lists.
                mImgViewHomework.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        WorkSeenActivity.this.startActivityForResult((new Intent(WorkSeenActivity.this, SubmitHomeworkActivity.class)).putExtra("bridavo.intent.extra.WORK_ID", WorkSeenActivity.this.workId)
                                .putExtra("bridavo.intent.extra.name", list.get(position).getStudent())
                                .putExtra("bridavo.intent.extra.STUDENT_ID", list.get(position).getStudentId()), 101);
                    }
                });
                this.mLayoutWorkSubmittedBy.addView(view);
            } else if (!TextUtils.isEmpty(list.get(i).getSeenAt())) {
                view = inflaterSeen.inflate(R.layout.layout_textview, mLayoutSeenBy, false);
                TextView mTxtName = (TextView) view.findViewById(R.id.txtName);
                ImageView mImgViewHomework = (ImageView) view.findViewById(R.id.imgHomework);
                TextView mSubmittedOn = (TextView) view.findViewById(R.id.txtSubmittedOn);
                TextView mSeenAt = (TextView) view.findViewById(R.id.txtSeenAt);
                if (!TextUtils.isEmpty(list.get(i).getSeenAt())) {
                    mSeenAt.setText("Seen at : " + DateUtils.convertDate("MM/dd/yyyy hh:mm:ss aa", list.get(i).getSeenAt().replaceAll("\\s+", " "), "MMM dd yyyy h:mma"));
                    mSeenAt.setVisibility(View.VISIBLE);
                } else {
                    mSeenAt.setVisibility(View.GONE);
                }

                // Seen-only rows hide the icon; the intent set up below differs from the submitted
                // branch by carrying no name extra.
                mImgViewHomework.setVisibility(View.GONE);
                mTxtName.setText(list.get(i).getStudent());
                int position = i;
                mImgViewHomework.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        WorkSeenActivity.this.startActivityForResult(new Intent(WorkSeenActivity.this,
                                SubmitHomeworkActivity.class)
                                .putExtra("bridavo.intent.extra.WORK_ID", WorkSeenActivity.this.workId)
                                .putExtra("bridavo.intent.extra.STUDENT_ID", list.get(position).getStudentId()), 101);
                    }
                });
                this.mLayoutSeenBy.addView(view);
            } else {
                // Neither seen nor submitted: the row shows only the name, with no icon or times
                // filled in here.
                view = inflaterNotSeen.inflate(R.layout.layout_textview, this.mLayoutNotSeen, false);
                TextView mTxtName = (TextView) view.findViewById(R.id.txtName);
                mTxtName.setText(list.get(i).getStudent());
                this.mLayoutNotSeen.addView(view);
            }
        }

    }

    /**
     * Fetches the work-seen list for workId from workSeenList and draws it with showWorkSeen.
     * Responses are handled as in the attendee loaders, except that the array is read from
     * WorkSeens.
     */
    private void loadWorkSeen() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, this.getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        } else {
            this.loaderDialog.show();
            JsonObject input = new JsonObject();
            input.addProperty("DbCon", AppPreferences.getDbConnection(this));
            input.addProperty("Id", this.workId);
            // All three containers are cleared before the request, so an empty, failed or "OK"
            // response leaves them empty instead of showing old rows.
            mLayoutSeenBy.removeAllViews();
            mLayoutNotSeen.removeAllViews();
            mLayoutWorkSubmittedBy.removeAllViews();
            ApiClientManager.getInstance(this).getMainClient().workSeenList(SchoolAppHelper.getApiHeaders(this), input).enqueue(new Callback<JsonObject>() {
                @Override
                @SuppressLint("SetTextI18n")
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                            if (loaderDialog != null) {
                                loaderDialog.dismissIfShowing(WorkSeenActivity.this);
                            }

                            return;
                        }

                        // Only "Success" with a non-null WorkSeens array fills the containers; any
                        // other status shows the server's Message.
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            if (!response.body().get("WorkSeens").isJsonNull()) {
                                JsonArray workSeens = response.body().getAsJsonArray("WorkSeens");
                                Gson gson = (new GsonBuilder()).serializeNulls().registerTypeAdapter(Boolean.TYPE, new BooleanTypeAdapter()).create();
                                ArrayList<StudentWork> list = new ArrayList<>();
                                // An empty array skips showWorkSeen, so the containers stay as
                                // they were cleared above.
                                if (workSeens.size() > 0) {
                                    for (int i = 0; i < workSeens.size(); ++i) {
                                        list.add(gson.fromJson(workSeens.get(i).getAsJsonObject(), StudentWork.class));
                                    }

                                    showWorkSeen(list);
                                }
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(WorkSeenActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }

                    // Every path except the early "OK" return dismisses the dialog here.
                    if (loaderDialog != null) {
                        loaderDialog.dismissIfShowing(WorkSeenActivity.this);
                    }

                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable throwable) {
                    // Transport-level failure: a generic not-responding toast, and the
                    // already-cleared containers stay empty.
                    Toast.makeText(WorkSeenActivity.this, WorkSeenActivity.this.getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    if (loaderDialog != null) {
                        loaderDialog.dismissIfShowing(WorkSeenActivity.this);
                    }

                }
            });
        }
    }
}
