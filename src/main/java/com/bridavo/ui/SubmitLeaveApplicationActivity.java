/*
 * Shows one leave application form that either collects a new request or displays an existing one
 * read-only. onCreate reads the intent extras and the stored user type to choose student or
 * teacher mode. It then fills the form from a passed LeaveApplication, fetches a saved record by
 * id, or leaves the form open for entry. Date taps open a picker whose result lands in onDateSet,
 * which keeps fromDate, the date labels and the day total in step. Submit validates, posts the
 * form as JSON to the student or teacher endpoint, and finishes with RESULT_OK on a "Success"
 * status, while the shared progressDialog is shown before each request and dismissed in every
 * callback path.
 */
package com.bridavo.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bridavo.R;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import app.base.BaseActivity;
import app.network.NetworkUtils;

import java.util.Calendar;
import java.util.Date;

import app.gson.BooleanTypeAdapter;
import app.api.ApiClientManager;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import app.school.model.LeaveApplication;

import app.util.AppPreferences;
import app.util.DateUtils;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

/**
 * Acts as its own DatePickerDialog listener, so the from and to pickers both report to the same
 * onDateSet and are told apart only by pickingFromDate.
 */
public class SubmitLeaveApplicationActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener {


    @BindView(R.id.txtFromDate)
    TextView mTxtFromDate;
    @BindView(R.id.txtToDate)
    TextView mTxtToDate;
    @BindView(R.id.edtTotalDays)
    TextView mEdtTotalDays;
    @BindView(R.id.edtSubmittedBy)
    EditText mEdtSubmittedBy;
    @BindView(R.id.edtReasonForLeave)
    EditText mEdtReasonForLeave;
    @BindView(R.id.btnSubmit)
    Button mBtnSubmit;
    @BindView(R.id.txtTextChanged)
    TextView mTxtChanger;
    @BindView(R.id.layoutStatus)
    LinearLayout mLayoutStatus;

    @BindView(R.id.spinLeaves)
    Spinner spinLeaves;
    @BindView(R.id.txtStatus)
    TextView txtStatus;
    @BindView(R.id.layoutLeavesType)
    LinearLayout layoutLeavesType;

    @BindView(R.id.radioFull)
    RadioButton radioFull;

    @BindView(R.id.radioHalf)
    RadioButton radioHalf;

    @BindView(R.id.layoutRemarks)
    LinearLayout layoutRemarks;

    @BindView(R.id.txtRemarks)
    TextView txtRemarks;

    /**
     * Set only in onDateSet when the from picker reports; while it is null the to picker refuses
     * to open and validation fails. Calendar.getTime returns a new Date, so later picks that
     * change calendar leave this value alone.
     */
    private Date fromDate;
    /**
     * Set by onClick just before a picker opens, and read by onDateSet to decide which label the
     * chosen date fills.
     */
    private boolean pickingFromDate;
    /**
     * Holds the last date picked in either picker. Only year, month and day are ever changed on
     * it, so every pick keeps the time of day from when the activity was created and two picks
     * differ only in their day fields.
     */
    private final Calendar calendar = Calendar.getInstance();
    /**
     * Created in onCreate before any request can start, shown before each network call, and
     * dismissed by every callback, by the catch blocks and by onDestroy.
     */
    private LoaderDialog progressDialog;
    Bundle extras = new Bundle();

    /**
     * Leave passed in the intent; when present the form only displays it and no request is made.
     */
    private LeaveApplication diaryItem;

    /**
     * Record id from the intent, with -1 meaning none. When set and no diaryItem was passed,
     * onCreate fetches that record and shows it read-only.
     */
    private int itemId = -1;

    /**
     * Student id from the intent, sent in place of the stored student id only when the user type
     * is 12.
     */
    private int studentId = -1;

    /**
     * Starts as an empty string rather than null, so the equalsIgnoreCase check in onCreate works
     * when the extra is absent; the value "StudentLeave" switches the screen to student mode.
     */
    private String callFrom = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_submit_leave_application;
    }

    /**
     * Turns the form into a read-only view. The reason field loses its key listener, so it cannot
     * be typed into but stays readable in black; the submit button is removed and the status row
     * appears. The date labels, leave type spinner and full/half radios stop responding. Nothing
     * in this class re-enables them, so once this runs the screen stays read-only.
     */
    public void disableEditing() {

        mEdtReasonForLeave.setTextColor(SchoolAppHelper.getCompatColor(this, android.R.color.black));
        mEdtReasonForLeave.setKeyListener(null);
        mEdtSubmittedBy.setTextColor(SchoolAppHelper.getCompatColor(this, android.R.color.black));
        mEdtTotalDays.setTextColor(SchoolAppHelper.getCompatColor(this, android.R.color.black));
        mEdtSubmittedBy.setEnabled(false);
        mBtnSubmit.setVisibility(View.GONE);

        mLayoutStatus.setVisibility(View.VISIBLE);
        mTxtFromDate.setEnabled(false);
        mTxtToDate.setEnabled(false);
        spinLeaves.setEnabled(false);
        radioFull.setEnabled(false);
        radioHalf.setEnabled(false);

    }

    /**
     * Handles the submit button and both date labels. The picker is built on every tap, opened on
     * today's date, though the submit path never shows it.
     */
    @OnClick({R.id.btnSubmit, R.id.txtFromDate, R.id.txtToDate})
    void onClick(View v) {
        final Calendar calendar = Calendar.getInstance();
        DatePickerDialog dpd = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Submission needs valid input and a network. The dialog shown here is closed by the
        // request's callbacks, or by the catch block if building the request throws.
        if (v.getId() == R.id.btnSubmit) {
            if (!isInputValid())
                return;
            if (NetworkUtils.isNetworkAvailable(this)) {
                progressDialog.show();
                // User types 2 and 12 post to the student endpoint and every other type posts to
                // the teacher one. Unlike the mode chosen in onCreate, callFrom plays no part in
                // this choice.
                if (2 == AppPreferences.getUserTypeId(this) || 12 == AppPreferences.getUserTypeId(this)) {
                    submitStudentLeave();
                } else {
                    submitTeacherLeave();
                }
            } else
                Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        } else if (v.getId() == R.id.txtFromDate) {
            // The flag must be set before the picker returns, since onDateSet reads it to decide
            // that the from label is being filled.
            pickingFromDate = true;
            dpd.show(getSupportFragmentManager(), "Datepickerdialog");
            SchoolAppHelper.setDatePickerLimits(this, dpd);
            calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            // The local calendar, not the field of the same name, supplies this minimum, so the
            // earliest selectable day is the current date; it is applied after the helper's
            // limits.
            dpd.setMinDate(calendar);
        } else if (v.getId() == R.id.txtToDate) {
            // With single-day leave on, the to date is never picked by hand; onDateSet copies the
            // from date into the to label instead.
            if (AppPreferences.getIsSingleDayLeave(this)) {
                return;
            }
            // onDateSet compares the to date against fromDate, so the to picker stays closed until
            // a from date exists.
            if (fromDate == null) {
                Toast.makeText(this, "Please select from date first.", Toast.LENGTH_SHORT).show();
                return;
            }
            pickingFromDate = false;
            dpd.show(getSupportFragmentManager(), "Datepickerdialog");
            SchoolAppHelper.setDatePickerLimits(this, dpd);
            calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            // As for the from date, the minimum is today, so this picker does not itself stop a
            // day earlier than fromDate; onDateSet rejects that case.
            dpd.setMinDate(calendar);
        }
    }

    /**
     * Checks fields in order and shows a toast for the first problem only: a missing from date,
     * then an empty reason, then an empty submitted-by field unless the user type is 3. The to
     * date is not checked, because picking a from date always fills the to label too.
     */
    private boolean isInputValid() {
        String message = null;
        boolean isValid = false;
        if (fromDate == null) {
            message = "Please select from date.";

        } else if (TextUtils.isEmpty(mEdtReasonForLeave.getText())) {

            message = "Please enter reason for leave.";

        } else if (TextUtils.isEmpty(mEdtSubmittedBy.getText()) && 3 != AppPreferences.getUserTypeId(this)) {
            message = "Please enter submitted by.";
        }

        if (message != null) {

            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            isValid = false;
        } else {
            isValid = true;
        }

        return isValid;

    }

    /**
     * Fills the form from a passed LeaveApplication, converting its timestamps from "MM/dd/yyyy
     * hh:mm:ss aa" to "MMM dd, yyyy" labels, and then locks it through disableEditing.
     */
    private void showLeave(LeaveApplication leave) {

        mTxtFromDate.setText(DateUtils.convertDateFormat("MM/dd/yyyy hh:mm:ss aa", leave.getDateFrom(), "MMM dd, yyyy"));
        mTxtToDate.setText(DateUtils.convertDateFormat("MM/dd/yyyy hh:mm:ss aa", leave.getDateTo(), "MMM dd, yyyy"));
        mEdtTotalDays.setText(String.valueOf(leave.getTotalDays()));
        mEdtSubmittedBy.setText(leave.getSubmittedBy());
        // A leave that is not full-day is shown as half-day, so one of the two radios always ends
        // up checked.
        if (leave.isFullDayLeave()) {
            radioFull.setChecked(true);
        } else
            radioHalf.setChecked(true);

        // Matching is case-insensitive: "Sick" selects spinner position 1 and any other type
        // selects position 0. An empty type hides the row.
        if (!TextUtils.isEmpty(leave.getTypeOfLeave())) {
            if (leave.getTypeOfLeave().equalsIgnoreCase("Sick"))
                spinLeaves.setSelection(1);
            else
                spinLeaves.setSelection(0);

            layoutLeavesType.setVisibility(View.VISIBLE);
        } else
            layoutLeavesType.setVisibility(View.GONE);

        mEdtReasonForLeave.setText(leave.getReason());
        // Remarks stay hidden, as onCreate left them, unless the leave carries some.
        if (!TextUtils.isEmpty(leave.getRemarks())) {
            txtRemarks.setText(leave.getRemarks());
            layoutRemarks.setVisibility(View.VISIBLE);
        }

        // Status ids 0 to 3 map to the helper's status labels; any other id leaves the text as it
        // was.
        switch (leave.getStatusId()) {
            case 1:
                txtStatus.setText(SchoolAppHelper.approvedStatus);
                break;
            case 2:
                txtStatus.setText(SchoolAppHelper.rejectedStatus);
                break;
            case 3:
                txtStatus.setText(SchoolAppHelper.onHoldStatus);
                break;
            case 0:
                txtStatus.setText(SchoolAppHelper.pendingStatus);
                break;
        }

        disableEditing();

    }

    /**
     * Builds the student request body from what is on screen. By now the date labels hold "MMM dd,
     * yyyy" text, because validation needs fromDate and onDateSet writes both labels whenever it
     * sets it; they are converted to "MM/dd/yyyy hh:mma". SchoolCode and SchoolId both carry the
     * stored school id, TotalDays goes as a string, and IsFullDayLeave follows the full-day radio.
     */
    private void submitStudentLeave() {
        try {
            JsonObject params = new JsonObject();
            params.addProperty("DateFrom", DateUtils.convertDateFormat("MMM dd, yyyy", mTxtFromDate.getText().toString(), "MM/dd/yyyy hh:mma"));
            params.addProperty("DateTo", DateUtils.convertDateFormat("MMM dd, yyyy", mTxtToDate.getText().toString(), "MM/dd/yyyy hh:mma"));
            params.addProperty("DbCon", AppPreferences.getDbConnection(this));
            params.addProperty("Reason", mEdtReasonForLeave.getText().toString());
            // Type 12 sends the id handed in through the intent; every other user type sends the
            // id saved in preferences.
            if (AppPreferences.getUserTypeId(this) == 12) {
                params.addProperty("StudentId", studentId);
            } else {
                params.addProperty("StudentId", AppPreferences.getStudentId(this));
            }
            params.addProperty("SubmittedBy", mEdtSubmittedBy.getText().toString());
            params.addProperty("TotalDays", mEdtTotalDays.getText().toString());
            params.addProperty("SchoolCode", AppPreferences.getSchoolId(this));
            params.addProperty("SchoolId", AppPreferences.getSchoolId(this));
            params.addProperty("IsFullDayLeave", radioFull.isChecked());

            Call<JsonObject> requestCall = ApiClientManager.getInstance(this).getMainClient()
                    .applyLeave(SchoolAppHelper.getApiHeaders(this), params);
            // enqueue runs the call in the background, and Retrofit on Android delivers these
            // callbacks on the main thread, so they can update views and show toasts directly.
            requestCall.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // There are three outcomes. A body whose Status equals "Success", ignoring
                    // case, closes the screen with RESULT_OK. Any other Status shows the body's
                    // Message. A non-2xx response or an empty body shows the HTTP reason phrase.
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            Toast.makeText(SubmitLeaveApplicationActivity.this, "Leave submitted successfully.", Toast.LENGTH_SHORT).show();
                            setResult(Activity.RESULT_OK);
                            finish();
                        } else
                            Toast.makeText(SubmitLeaveApplicationActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(SubmitLeaveApplicationActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }

                    // The dialog is closed after every response, including the success path where
                    // finish has already been called.
                    if (progressDialog != null)
                        progressDialog.dismissSafely(SubmitLeaveApplicationActivity.this);
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Toast.makeText(SubmitLeaveApplicationActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    if (progressDialog != null)
                        progressDialog.dismissSafely(SubmitLeaveApplicationActivity.this);
                }
            });
        } catch (Exception e) {
            // Covers exceptions thrown while building the body or creating and enqueuing the call;
            // no callback runs in that case, so the dialog has to be closed here.
            e.printStackTrace();
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
        }
    }

    /**
     * Same flow as submitStudentLeave, but for the teacher endpoint. There is no SubmittedBy
     * field, the teacher id comes from the stored user id, and the spinner's current item is sent
     * as TypeOfLeave.
     */
    private void submitTeacherLeave() {
        try {
            JsonObject params = new JsonObject();
            params.addProperty("DateFrom", DateUtils.convertDateFormat("MMM dd, yyyy", mTxtFromDate.getText().toString(), "MM/dd/yyyy hh:mma"));
            params.addProperty("DateTo", DateUtils.convertDateFormat("MMM dd, yyyy", mTxtToDate.getText().toString(), "MM/dd/yyyy hh:mma"));
            params.addProperty("DbCon", AppPreferences.getDbConnection(this));
            params.addProperty("Reason", mEdtReasonForLeave.getText().toString());
            params.addProperty("TeacherId", AppPreferences.getId(this));
            params.addProperty("TotalDays", mEdtTotalDays.getText().toString());
            // Relies on the spinner having an item selected; its text is sent as it stands.
            params.addProperty("TypeOfLeave", spinLeaves.getSelectedItem().toString());
            params.addProperty("SchoolCode", AppPreferences.getSchoolId(this));
            params.addProperty("SchoolId", AppPreferences.getSchoolId(this));
            params.addProperty("IsFullDayLeave", radioFull.isChecked());

            Call<JsonObject> requestCall = ApiClientManager.getInstance(this).getMainClient()
                    .applyTeacherLeave(SchoolAppHelper.getApiHeaders(this), params);
            requestCall.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            Toast.makeText(SubmitLeaveApplicationActivity.this, "Leave submitted successfully.", Toast.LENGTH_SHORT).show();
                            setResult(Activity.RESULT_OK);
                            finish();
                        } else
                            Toast.makeText(SubmitLeaveApplicationActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(SubmitLeaveApplicationActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }

                    if (progressDialog != null)
                        progressDialog.dismissSafely(SubmitLeaveApplicationActivity.this);
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Toast.makeText(SubmitLeaveApplicationActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    if (progressDialog != null)
                        progressDialog.dismissSafely(SubmitLeaveApplicationActivity.this);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
        }
    }

    /**
     * Fetches one student leave by id and fills the form that onCreate has already locked. Dates
     * in this response are "yyyy-MM-dd" text, unlike the format showLeave reads. Leave type, full
     * or half day, and remarks are not taken from this response.
     */
    private void loadStudentLeave(int id) {
        try {
            JsonObject params = new JsonObject();
            params.addProperty("DbCon", AppPreferences.getDbConnection(this));
            params.addProperty("Id", id);

            Call<JsonObject> requestCall = ApiClientManager.getInstance(this).getMainClient()
                    .viewLeave(SchoolAppHelper.getApiHeaders(this), params);
            requestCall.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            new GsonBuilder()
                                    .serializeNulls()
                                    .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
                                    .create();
                            // A JSON null StudentLeaveInfo leaves the form blank and shows no
                            // message.
                            if (!response.body().get("StudentLeaveInfo").isJsonNull()) {

                                JsonObject jobj = response.body().get("StudentLeaveInfo").getAsJsonObject();

                                mTxtFromDate.setText(DateUtils.convertDateFormat("yyyy-MM-dd", jobj.get("DateFrom").getAsString(), "MMM dd, yyyy"));
                                mTxtToDate.setText(DateUtils.convertDateFormat("yyyy-MM-dd", jobj.get("DateTo").getAsString(), "MMM dd, yyyy"));
                                mEdtReasonForLeave.setText(jobj.get("Reason").getAsString());
                                mEdtSubmittedBy.setText(jobj.get("SubmittedBy").getAsString());
                                mEdtTotalDays.setText(jobj.get("TotalDays").getAsString());

                                switch (jobj.get("StatusId").getAsInt()) {
                                    case 1:
                                        txtStatus.setText(SchoolAppHelper.approvedStatus);
                                        break;
                                    case 2:
                                        txtStatus.setText(SchoolAppHelper.rejectedStatus);
                                        break;
                                    case 3:
                                        txtStatus.setText(SchoolAppHelper.onHoldStatus);
                                        break;
                                    case 0:
                                        txtStatus.setText(SchoolAppHelper.pendingStatus);
                                        break;
                                }

                            }

                        } else
                            Toast.makeText(SubmitLeaveApplicationActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(SubmitLeaveApplicationActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }

                    if (progressDialog != null)
                        progressDialog.dismissSafely(SubmitLeaveApplicationActivity.this);
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Toast.makeText(SubmitLeaveApplicationActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    if (progressDialog != null)
                        progressDialog.dismissSafely(SubmitLeaveApplicationActivity.this);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
        }
    }

    /**
     * Teacher counterpart of loadStudentLeave. It reads the record from the "TaecherLeaveInfo" key
     * exactly as written and also sets the leave type row; there is no SubmittedBy field to fill.
     */
    private void loadTeacherLeave(int id) {
        try {
            JsonObject params = new JsonObject();
            params.addProperty("DbCon", AppPreferences.getDbConnection(this));
            params.addProperty("Id", id);

            Call<JsonObject> requestCall = ApiClientManager.getInstance(this).getMainClient()
                    .viewTeacherLeave(SchoolAppHelper.getApiHeaders(this), params);
            requestCall.enqueue(new Callback<JsonObject>() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            new GsonBuilder()
                                    .serializeNulls()
                                    .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
                                    .create();
                            // A JSON null becomes a null jobj, and the form is then left blank
                            // without a message.
                            JsonObject jobj = response.body().get("TaecherLeaveInfo").isJsonNull() ? null : response.body().get("TaecherLeaveInfo").getAsJsonObject();

                            if (jobj != null) {
                                mTxtFromDate.setText(DateUtils.convertDateFormat("yyyy-MM-dd", jobj.get("DateFrom").getAsString(), "MMM dd, yyyy"));
                                mTxtToDate.setText(DateUtils.convertDateFormat("yyyy-MM-dd", jobj.get("DateTo").getAsString(), "MMM dd, yyyy"));
                                mEdtReasonForLeave.setText(jobj.get("Reason").getAsString());
                                mEdtTotalDays.setText(jobj.get("TotalDays").getAsString());

                                // A JSON null or empty type hides the row. The null check has to
                                // come first, because Gson's getAsString throws on a JsonNull.
                                if (jobj.get("TypeOfLeave").isJsonNull() || TextUtils.isEmpty(jobj.get("TypeOfLeave").getAsString()))
                                    layoutLeavesType.setVisibility(View.GONE);
                                else {


                                    // Same mapping as showLeave: "Sick", ignoring case, selects
                                    // position 1 and any other type selects position 0.
                                    if (jobj.get("TypeOfLeave").getAsString().equalsIgnoreCase("Sick"))
                                        spinLeaves.setSelection(1);
                                    else
                                        spinLeaves.setSelection(0);


                                    layoutLeavesType.setVisibility(View.VISIBLE);
                                }

                                switch (jobj.get("StatusId").getAsInt()) {
                                    case 1:
                                        txtStatus.setText(SchoolAppHelper.approvedStatus);
                                        break;
                                    case 2:
                                        txtStatus.setText(SchoolAppHelper.rejectedStatus);
                                        break;
                                    case 3:
                                        txtStatus.setText(SchoolAppHelper.onHoldStatus);
                                        break;
                                    case 0:
                                        txtStatus.setText(SchoolAppHelper.pendingStatus);
                                        break;
                                }

                            }

                        } else
                            Toast.makeText(SubmitLeaveApplicationActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(SubmitLeaveApplicationActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }

                    if (progressDialog != null)
                        progressDialog.dismissSafely(SubmitLeaveApplicationActivity.this);
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Toast.makeText(SubmitLeaveApplicationActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    if (progressDialog != null)
                        progressDialog.dismissSafely(SubmitLeaveApplicationActivity.this);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
        }
    }

    /**
     * Order matters here. Views are bound before any are touched, the loader dialog exists before
     * a fetch can show it, and the extras are read before the mode and display choices that depend
     * on them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));
            getSupportActionBar().setTitle("Leave Application");
        }
        progressDialog = new LoaderDialog(this, "Please wait...");
        progressDialog.setCanceledOnTouchOutside(false);

        // Each extra is read only when its key is present, so absent ones keep the defaults of
        // null, -1 and the empty string.
        if (getIntent().getExtras() != null) {

            if (getIntent().getExtras().containsKey("bridavo.intent.extra.diary_item"))
                diaryItem = getIntent().getExtras().getParcelable("bridavo.intent.extra.diary_item");
            if (getIntent().getExtras().containsKey("bridavo.intent.extra.ID"))
                itemId = getIntent().getExtras().getInt("bridavo.intent.extra.ID");
            if (getIntent().getExtras().containsKey("bridavo.intent.extra.CALL_FROM"))
                callFrom = getIntent().getExtras().getString("bridavo.intent.extra.CALL_FROM");

            if (getIntent().getExtras().containsKey("bridavo.intent.extra.STUDENT_ID"))
                studentId = getIntent().getExtras().getInt("bridavo.intent.extra.STUDENT_ID");

        }
        // The status row appears only once disableEditing runs for an existing leave.
        mLayoutStatus.setVisibility(View.GONE);
        // Student mode shows the submitted-by field and hides the leave type; teacher mode does
        // the reverse. callFrom lets a user of any other type open a leave in student mode.
        boolean studentLeave = 2 == AppPreferences.getUserTypeId(this) || 12 == AppPreferences.getUserTypeId(this) || callFrom.equalsIgnoreCase("StudentLeave");
        if (studentLeave) {
            mEdtSubmittedBy.setVisibility(View.VISIBLE);
            layoutLeavesType.setVisibility(View.GONE);
        } else {
            mEdtSubmittedBy.setVisibility(View.GONE);
            layoutLeavesType.setVisibility(View.VISIBLE);

            // With single-day leave the to label is hidden, yet onDateSet still writes the from
            // date into it, so the request sends equal DateFrom and DateTo.
            if (AppPreferences.getIsSingleDayLeave(this)) {
                mTxtToDate.setVisibility(View.GONE);
            }
            // Placeholder text only. Submission never reads it back as a date, because validation
            // blocks until a picked date has replaced it.
            mTxtFromDate.setText("Leave Date");
        }

        layoutRemarks.setVisibility(View.GONE);

        // A passed leave wins over an id. With neither, the form stays editable for a new request.
        if (diaryItem != null) {
            showLeave(diaryItem);
        } else if (itemId != -1) {
            // Locked before the fetch, so the form is read-only even when there is no network and
            // nothing loads.
            disableEditing();

            if (NetworkUtils.isNetworkAvailable(this)) {
                progressDialog.show();

                // User types 2 and 12, or callFrom "StudentLeave", load the student record. Every other
                // case loads the teacher record.
                if (studentLeave)
                    loadStudentLeave(itemId);
                else
                    loadTeacherLeave(itemId);
            } else
                Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }


        mEdtReasonForLeave.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void afterTextChanged(Editable s) {
                // The counter updates only while the text is shorter than 500 characters; with 120
                // characters typed it shows "280/400".
                if ((500 - s.toString().length()) > 0) {
                    mTxtChanger.setText((400 - s.toString().length()) + "/400");
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });


        spinLeaves.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {


            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }

        });

        // Keeps the soft keyboard hidden when the screen opens, so it appears only once a field is
        // tapped.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // Closes a dialog still showing for a request in flight before the activity's window goes
        // away.
        if (progressDialog != null)
            progressDialog.dismissSafely(this);

        super.onDestroy();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow set in onCreate finishes the screen without setting a result; the item
            // is still passed on to the superclass.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        Calendar newDate = Calendar.getInstance();
        newDate.set(Calendar.YEAR, year);
        newDate.set(Calendar.MONTH, monthOfYear);
        newDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        // Writing into the field calendar rather than a fresh one keeps the time of day fixed
        // across picks, so from and to differ only in their day fields.
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        String dateFormatCurrent = DateUtils.formatDate("MMM dd, yyyy", calendar.getTimeInMillis());
        long diff;
        long diffInDays;


        // Picking a from date also resets the to label to the same day and the total to 1. date2
        // and fromDate come from the same calendar state, so diff is 0 in this branch.
        if (pickingFromDate) {
            fromDate = calendar.getTime();

            Date date2 = calendar.getTime();

            mTxtFromDate.setText(dateFormatCurrent);

            String dateFormatNext = DateUtils.formatDate("MMM dd, yyyy", calendar.getTimeInMillis());
            mTxtToDate.setText(dateFormatNext);

            diff = date2.getTime() - (fromDate.getTime());
            diffInDays = diff / (1000 * 60 * 60 * 24);

            if (diff != 0) {
                mEdtTotalDays.setText(String.valueOf(diffInDays + 1));
            } else {
                mEdtTotalDays.setText("1");
            }

        } else {
            Date date2 = calendar.getTime();
            // A to date before fromDate is refused with a toast, leaving the label and total as
            // they were; the same day is allowed.
            if (date2.before(fromDate)) {
                Toast.makeText(this, "To date should be equal or greater then from date.", Toast.LENGTH_SHORT).show();
                return;
            }
            mTxtToDate.setText(dateFormatCurrent);

            // The count is inclusive. A to date two days after the from date gives a diff of
            // 172800000 ms, which integer division by 86400000 turns into 2, so the total is 3. A
            // diff of 0 gives 1 in either branch.
            diff = date2.getTime() - (fromDate.getTime());
            diffInDays = diff / (1000 * 60 * 60 * 24);

            if (diff != 0) {
                mEdtTotalDays.setText(String.valueOf(diffInDays + 1));
            } else {
                mEdtTotalDays.setText("1");
            }

        }

    }
}
