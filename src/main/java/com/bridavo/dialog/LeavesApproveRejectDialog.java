/*
 * Full-screen dialog that shows one leave application and lets the user approve or reject it with
 * remarks. The constructor supplies the leave, the role ("Teacher" or any other value), the action
 * and a result listener. onCreateView fills in the details and sets the button's label and color
 * from the action. Tapping the button calls submitLeaveAction with a status code taken from the
 * button text. The request goes to the teacher or the student endpoint, and on "Success" the
 * listener receives true and the dialog closes.
 */
package com.bridavo.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.api.ApiClientManager;
import app.school.model.LeaveApplication;
import app.util.AppPreferences;
import app.util.DateUtils;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

import com.bridavo.R;

import app.network.NetworkUtils;

import com.google.gson.JsonObject;

public class LeavesApproveRejectDialog extends DialogFragment {

    private Context context;
    private ResultListener listener;
    private LoaderDialog progressDialog;
    private LeaveApplication leave;
    /**
     * Compared with "Teacher" ignoring case to choose the endpoint; any other value uses the
     * student endpoint. It must not be null when the button is tapped.
     */
    private String userRole;
    /**
     * "Approve" in any case gives the approve label and green color; any other value gives
     * "Reject" in red.
     */
    private String action;

    @BindView(R.id.txtDateFrom) TextView mTxtDateFrom;
    @BindView(R.id.txtSubmittedOn) TextView mTxtSubmittedOn;
    @BindView(R.id.txtLeaveType) TextView txtLeaveType;
    @BindView(R.id.txtTeacherName) TextView mTxtTeacherName;
    @BindView(R.id.txtContactNo) TextView mTxtContactNo;
    @BindView(R.id.txtStatus) TextView txtStatus;
    @BindView(R.id.txtReasonNew) TextView txtReasonNew;
    @BindView(R.id.txtRemarks) EditText edtRemarks;
    @BindView(R.id.txtApproveReject) TextView txtApproveReject;
    @BindView(R.id.layoutLeaveType) LinearLayout layoutLeaveType;
    @BindView(R.id.chkNotifySms) CheckBox chkNotifySms;

    public LeavesApproveRejectDialog() {
    }

    @SuppressLint("ValidFragment")
    public LeavesApproveRejectDialog(Context context, LeaveApplication leave, String userRole, String action, ResultListener listener) {
        this.context = context;
        this.listener = listener;
        this.action = action;
        this.userRole = userRole;
        this.leave = leave;
    }

    /**
     * Sends the new status of a leave with the remarks to the server.
     */
    private void submitLeaveAction(final int leaveId, final int statusId, String comment) {
        if (!NetworkUtils.isNetworkAvailable(this.getActivity())) {
            Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        } else {
            progressDialog.show();

            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("LeaveId", leaveId);
            jsonObject.addProperty("Remarks", comment);
            jsonObject.addProperty("StatusId", statusId);
            jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this.getActivity()));
            jsonObject.addProperty("SchoolCode", AppPreferences.getSchoolId(this.getActivity()));
            jsonObject.addProperty("SchoolId", AppPreferences.getSchoolIdAlt(this.getActivity()));
            // The SMS flag comes straight from the checkbox state at the moment of the tap.
            jsonObject.addProperty("IsSMS", this.chkNotifySms.isChecked());

            Call<JsonObject> call;
            // The role decides which update endpoint is used; both get the same body and headers.
            if (this.userRole.equalsIgnoreCase("Teacher")) {
                call = ApiClientManager.getInstance(this.context).getMainClient().updateTeacherLeaveStatus(SchoolAppHelper.getApiHeaders(context), jsonObject);
            } else {
                call = ApiClientManager.getInstance(this.context).getMainClient().updateStudentLeaveStatus(SchoolAppHelper.getApiHeaders(context), jsonObject);
            }
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            // An "OK" status only closes the loader and returns early. The dialog
                            // stays open and the listener is not called.
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                                if (progressDialog != null) {
                                    progressDialog.dismissIfShowing(getActivity());
                                }
                                return;
                            }else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                if (progressDialog != null) {
                                    progressDialog.dismissIfShowing(getActivity());
                                }
                                listener.onResult(true);
                                getDialog().dismiss();
                            } else {
                                // Any other status shows the server's "Message"; the shared step
                                // after the branches then closes the loader.
                                Toast.makeText(getActivity(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                            if (progressDialog != null) {
                                progressDialog.dismissIfShowing(getActivity());
                            }
                        }
                    } else {
                        Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                    }
                    // Runs for every response path except the early "OK" return. This covers
                    // non-success statuses and HTTP errors, whose branches do not close the loader
                    // themselves.
                    if (progressDialog != null) {
                        progressDialog.dismissIfShowing(getActivity());
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Toast.makeText(getActivity(), getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    if (progressDialog != null) {
                        progressDialog.dismissIfShowing(getActivity());
                    }
                }
            });
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_leave_approve_reject, container, false);
        ButterKnife.bind(this, v);
        // Remove default title
        this.getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.getDialog().setTitle("");
        this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Created here so it exists before any tap can reach submitLeaveAction, which calls show
        // on it directly.
        this.progressDialog = new LoaderDialog(this.context, "Please wait...");
        // Asks for the soft keyboard to show for the remarks field.
        InputMethodManager imm = (InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(this.edtRemarks, InputMethodManager.SHOW_IMPLICIT);

        if (this.leave != null) {
            // Dates arrive as "MM/dd/yyyy hh:mm:ss aa" and are shown as "MMM dd,yyyy". With the
            // single-day setting only the start date is shown; otherwise the text is "start -
            // end".
            if (AppPreferences.getIsSingleDayLeave(this.mTxtDateFrom.getContext())) {
                this.mTxtDateFrom.setText(DateUtils.formatDate("MM/dd/yyyy hh:mm:ss aa", leave.getDateFrom(), "MMM dd,yyyy"));
            } else {
                this.mTxtDateFrom.setText(DateUtils.formatDate("MM/dd/yyyy hh:mm:ss aa", leave.getDateFrom(), "MMM dd,yyyy") +
                                " - " + DateUtils.formatDate("MM/dd/yyyy hh:mm:ss aa", leave.getDateTo(), "MMM dd,yyyy"));
            }

            this.mTxtSubmittedOn.setText(DateUtils.formatDate("MM/dd/yyyy hh:mm:ss aa", leave.getSubmittedOn(), "MMM dd,yyyy"));

            // TextUtils.isEmpty treats null as empty, so a missing leave type hides the whole row.
            if (!TextUtils.isEmpty(leave.getTypeOfLeave())) {
                this.txtLeaveType.setText(leave.getTypeOfLeave());
                layoutLeaveType.setVisibility(View.VISIBLE);
            } else {
                layoutLeaveType.setVisibility(View.GONE);
            }

            // The view named for a teacher shows the student name field for both roles.
            this.mTxtTeacherName.setText(leave.getStudentName());
            this.mTxtContactNo.setText(leave.getContactNo());
            // Status text is set only for id 0 (pending) and id 3 (on hold); any other id keeps
            // the text from the layout.
            if (leave.getStatusId() == 0 || leave.getStatusId() == 3) {
                if (leave.getStatusId() == 3) {
                    this.txtStatus.setText(SchoolAppHelper.onHoldStatus);
                } else if (leave.getStatusId() == 0) {
                    this.txtStatus.setText(SchoolAppHelper.pendingStatus);
                }
            }

            this.txtReasonNew.setText(leave.getReason());
        }

        if (this.action.equalsIgnoreCase("Approve")) {
            this.txtApproveReject.setText("Approve");
            txtApproveReject.setBackgroundColor(SchoolAppHelper.getCompatColor(context, R.color.green));
        } else {
            this.txtApproveReject.setText("Reject");
            txtApproveReject.setBackgroundColor(SchoolAppHelper.getCompatColor(context, R.color.red_new));
        }

        return v;
    }

    @OnClick({R.id.txtApproveReject})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.txtApproveReject:
                this.submitLeaveAction(this.leave.getLeaveApplyId(),
                                this.txtApproveReject.getText().toString().equalsIgnoreCase("Approve") ? SchoolAppHelper.codeOne : SchoolAppHelper.codeTwo,
                                this.edtRemarks.getText().toString());
                break;
            default:
                break;
        }
    }

    /**
     * Callback listener for result set
     */
    public interface ResultListener {
        /**
         * Called with true only after the server answers "Success".
         */
        void onResult(boolean result);
    }
}
