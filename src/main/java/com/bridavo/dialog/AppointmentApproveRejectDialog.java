/*
 * Shows a full-screen dialog that approves or rejects one appointment. Remarks are required, and
 * an approval also carries a time chosen in a time picker. The action code set at construction (1
 * approves, anything else rejects) picks the button label and colour, whether the time row shows,
 * and whether acceptAppt or rejectAppt is called. onCreateView takes the appointment and action
 * back from the bundle written by onSaveInstanceState when the instance was rebuilt without them.
 * A click on the action button sends a JSON request through the shared API client, and a "Success"
 * status reaches the listener as onUpdated(true) before the dialog closes.
 */
package com.bridavo.dialog;

import android.annotation.SuppressLint;
import androidx.fragment.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import app.api.ApiClientManager;
import app.school.model.Appointment;
import app.util.AppPreferences;
import app.util.DateUtils;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bridavo.R;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import app.network.NetworkUtils;

import java.util.Calendar;

import com.google.gson.JsonObject;

public class AppointmentApproveRejectDialog extends DialogFragment {
    @BindView(R.id.txtAppointmentTime)
    TextView mTxtAppointmentTime;
    @BindView(R.id.layoutAppointmentTime)
    LinearLayout layoutAppointmentTime;
    @BindView(R.id.txtApproveReject)
    TextView txtApproveReject;
    @BindView(R.id.txtRemarks)
    EditText mEdtRemarks;
    /**
     * 1 means approve and every other value means reject, both for the screen built in
     * onCreateView and for the request built in submitAppointment.
     */
    private int actionType = 0;
    private OnAppointmentUpdatedListener callback;
    private Context context;
    /**
     * Starts at the moment the dialog object is created and holds the approval time. onCreateView
     * and the picker both format it into the 12-hour text on screen and the 24-hour
     * appointmentTime.
     */
    private Calendar appointmentCalendar = Calendar.getInstance();
    /**
     * Stays empty for rejections and is only sent as ApptTime when actionType is 1; for example
     * 14:05 is stored as "14:05" and shown as "02:05 PM".
     */
    private String appointmentTime = "";
    private LoaderDialog progressDialog;
    /**
     * Supplies the ApptId for the request, so it must be set by the time the action button is
     * clicked.
     */
    private Appointment appointmentIdProvider;

    //region Lifecycle methods
    public AppointmentApproveRejectDialog() {
    }

    /**
     * Only this constructor sets context, listener, appointment and action. They are held in
     * fields; a copy rebuilt through the no-argument constructor takes the appointment and action
     * back from its saved state, and its activity as context and listener.
     */
    @SuppressLint("ValidFragment")
    public AppointmentApproveRejectDialog(Context context, Appointment appointmentIdProvider, int actionType, OnAppointmentUpdatedListener callback) {
        this.context = context;
        this.callback = callback;
        this.actionType = actionType;
        this.appointmentIdProvider = appointmentIdProvider;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only fills what the argument constructor left unset, so a system-rebuilt dialog uses its
        // host as context and listener. The cast throws ClassCastException if that host does not
        // implement OnAppointmentUpdatedListener.
        if (this.context == null) this.context = context;
        if (callback == null) callback = (OnAppointmentUpdatedListener) context;
    }
    //endregion

    //region UI
    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_appointment_approve_reject, container, false);
        ButterKnife.bind(this, v);
        // A live instance keeps its constructor values; only a rebuilt one, whose appointment is
        // still null, reads the keys saved in onSaveInstanceState.
        if (savedInstanceState != null && appointmentIdProvider == null) {
            appointmentIdProvider = savedInstanceState.getParcelable("appointment");
            actionType = savedInstanceState.getInt("actionType");
        }

        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getDialog().setTitle("");
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The loader is created with each view so submitAppointment can show it and the response
        // callbacks can dismiss it.
        progressDialog = new LoaderDialog(context, "Please wait...");
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(mEdtRemarks, InputMethodManager.SHOW_IMPLICIT);
        if (actionType == 1) {
            txtApproveReject.setText("Approve");
            txtApproveReject.setBackgroundColor(SchoolAppHelper.getCompatColor(context, R.color.green));
            layoutAppointmentTime.setVisibility(View.VISIBLE);
            // Both strings come from the same instant, so the shown time and the ApptTime sent
            // agree until the picker changes them.
            mTxtAppointmentTime.setText(DateUtils.format("hh:mm a", appointmentCalendar.getTimeInMillis()));
            appointmentTime = DateUtils.format("HH:mm", appointmentCalendar.getTimeInMillis());
        } else {
            txtApproveReject.setText("Reject");
            txtApproveReject.setBackgroundColor(SchoolAppHelper.getCompatColor(context, R.color.red_new));
            // With the row hidden the picker cannot be opened, so appointmentTime stays empty.
            layoutAppointmentTime.setVisibility(View.GONE);
        }

        return v;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back in onCreateView.
        outState.putParcelable("appointment", appointmentIdProvider);
        outState.putInt("actionType", actionType);
    }
    //endregion

    //region private methods

    /**
     * @param apptId     appointment id
     * @param actionType 1 approves the appointment, any other value rejects it
     * @param remarks    remarks (the request reads the remarks field directly)
     */
    private void submitAppointment(int apptId, int actionType, String remarks) {
        // Without a network only a toast appears: no loader, no request and no listener call.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        progressDialog.show();

        final JsonObject request = new JsonObject();
        request.addProperty("ApptId", apptId);
        // DbCon, SchoolCode and SchoolId are read from stored preferences on every submit.
        request.addProperty("DbCon", AppPreferences.getDbConnection(context));
        request.addProperty("Remarks", mEdtRemarks.getText().toString());
        request.addProperty("SchoolCode", AppPreferences.getSchoolId(getActivity()));
        request.addProperty("SchoolId", AppPreferences.getSchoolIdAlt(getActivity()));
        Call<JsonObject> call;
        // Only approvals add ApptTime; every other field is shared by both calls.
        if (actionType == 1) {
            request.addProperty("ApptTime", appointmentTime);
            call = ApiClientManager.getInstance(context).getMainClient().acceptAppt(SchoolAppHelper.getApiHeaders(context), request);
        } else {
            call = ApiClientManager.getInstance(context).getMainClient().rejectAppt(SchoolAppHelper.getApiHeaders(context), request);
        }
        // The callback runs after the request ends, possibly after the dialog is gone, so each
        // branch first checks isAdded() before using getActivity() or getString().
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!isAdded()) return;
                if (response.isSuccessful()) {
                    // A 2xx reply with no body shows the HTTP status message instead of a server
                    // message.
                    if (response.body() == null) {
                        Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                        if (progressDialog != null) {
                            progressDialog.dismissLoader(getActivity());
                        }
                    } else {
                        // The Status field, compared without case, picks the outcome: "OK" only
                        // dismisses the loader and returns, "Success" notifies the listener with
                        // true and closes the dialog, and any other value shows the body's Message
                        // text.
                        if (!response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                if (progressDialog != null) {
                                    progressDialog.dismissLoader(getActivity());
                                }
                                callback.onUpdated(true);
                                getDialog().dismiss();
                            } else {
                                Toast.makeText(getActivity(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (progressDialog != null) {
                                progressDialog.dismissLoader(getActivity());
                            }
                            return;
                        }
                    }

                } else {
                    // A non-2xx status shows its message and the listener is not called.
                    Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                }
                if (progressDialog != null) {
                    progressDialog.dismissLoader(getActivity());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (!isAdded()) return;
                // Network or conversion failures show a fixed "not responding" string; the dialog
                // stays open for another try.
                Toast.makeText(getActivity(), getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismissLoader(getActivity());
                }
            }
        });
    }
    //endregion

    //region ButterKnife Click Listener
    @OnClick({R.id.txtAppointmentTime, R.id.txtApproveReject})
    public void OnClick(View view) {
        // Both bound views share this handler and the view id picks the action.
        switch (view.getId()) {
            case R.id.txtAppointmentTime:
                showTimePicker();
                break;
            case R.id.txtApproveReject:
                // Remarks are required for both actions; empty text stops before any network
                // check.
                if (!TextUtils.isEmpty(mEdtRemarks.getText().toString())) {
                    submitAppointment(appointmentIdProvider.getApptId(), actionType, mEdtRemarks.getText().toString());
                } else {
                    Toast.makeText(context, "Please enter remarks.", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    //endregion

    //region Interfaces
    public interface OnAppointmentUpdatedListener {
        /**
         * The shown code calls this only with true, once the server answers "Success".
         */
        void onUpdated(boolean isUpdated);
    }
    //endregion

    //region Time picker
    private void showTimePicker() {
        // Uses the activity's fragment manager, so the picker is shown beside this dialog, not as
        // its child.
        FragmentManager fm = getActivity().getSupportFragmentManager();
        // The picker opens at the stored hour and minute in 12-hour mode, since the last argument
        // is false.
        TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
                Calendar tempCalendar = Calendar.getInstance();
                tempCalendar.set(Calendar.HOUR, hourOfDay);
                tempCalendar.set(Calendar.MINUTE, minute);
                tempCalendar.set(Calendar.SECOND, second);
                // Only hour, minute and second change, so the date stays that of
                // appointmentCalendar; picking 9:30 PM gives HOUR_OF_DAY 21, shows "09:30 PM" and
                // stores "21:30".
                appointmentCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                appointmentCalendar.set(Calendar.MINUTE, minute);
                appointmentCalendar.set(Calendar.SECOND, second);
                mTxtAppointmentTime.setText(DateUtils.format("hh:mm a", appointmentCalendar.getTimeInMillis()));
                appointmentTime = DateUtils.format("HH:mm", appointmentCalendar.getTimeInMillis());
            }
        }, appointmentCalendar.get(Calendar.HOUR_OF_DAY), appointmentCalendar.get(Calendar.MINUTE), false);
        // The earliest time offered is the current minute, not the time chosen before.
        Calendar now = Calendar.getInstance();
        timePickerDialog.setMinTime(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), 0);
        timePickerDialog.show(fm, "");
    }
    //endregion
}
