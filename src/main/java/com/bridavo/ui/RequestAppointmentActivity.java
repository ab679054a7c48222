/*
 * Lets the user choose a date from today on, a morning or afternoon slot and a reason, then posts
 * an appointment request to the server. onCreate binds the views, creates the loader and shows
 * today's date. requestDate holds the chosen date, and mTxtRequestDate shows it formatted; that
 * display text is what gets sent. Submit sends only when a reason is entered. A successful reply
 * sets RESULT_OK and closes the screen, and every reply or failure dismisses the loader.
 */
package com.bridavo.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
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

import app.api.ApiClientManager;
import app.util.AppPreferences;
import app.util.DateUtils;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

import app.base.BaseActivity;
import app.network.NetworkUtils;

import java.util.Calendar;

import com.google.gson.JsonObject;

public class RequestAppointmentActivity extends BaseActivity {

  @BindView(R.id.btnCancel)
  Button btnCancel;

  @BindView(R.id.btnSubmit)
  Button btnSubmit;

  @BindView(R.id.edtReason)
  EditText mEdtReason;

  @BindView(R.id.radioButtonAfterNoon)
  RadioButton mRadioButtonAfterNoon;

  @BindView(R.id.radioButtonMorning)
  RadioButton mRadioButtonMorning;

  @BindView(R.id.txtRequestDate)
  TextView mTxtRequestDate;

  /**
   * Starts at the current moment and keeps that time of day. The picker changes only year, month
   * and day, and this value also sets the date the picker opens on.
   */
  private Calendar requestDate=Calendar.getInstance();
  private LoaderDialog progressDialog;

  /**
   * Checks only for emptiness, so a reason made only of spaces still counts as present.
   */
  private boolean hasReason() {
    return !TextUtils.isEmpty(this.mEdtReason.getText().toString());
  }

  private void showDatePicker() {
    FragmentTransaction ft=getSupportFragmentManager().beginTransaction();
    // Any dialog still attached under the "date_dialog" tag is removed in the same transaction, so
    // repeated taps on the date never stack two pickers.
    Fragment prev=getSupportFragmentManager().findFragmentByTag("date_dialog");
    if (prev != null) {
      ft.remove(prev);
    }
    ft.addToBackStack(null);
    DatePickerDialog newInstance=DatePickerDialog.newInstance(
        new DatePickerDialog.OnDateSetListener() {
          @Override
          public void onDateSet(DatePickerDialog view, int yearPicker, int monthOfYear, int dayOfMonth) {
            Calendar calendar=Calendar.getInstance();
            calendar.set(Calendar.YEAR, yearPicker);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            // monthOfYear is zero-based like Calendar.MONTH, so it is stored unchanged.
            requestDate.set(Calendar.YEAR, yearPicker);
            requestDate.set(Calendar.MONTH, monthOfYear);
            requestDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            mTxtRequestDate.setText(DateUtils.formatDate("MMM dd, yyyy", requestDate.getTimeInMillis()));
          }
        },
        requestDate.get(Calendar.YEAR), requestDate.get(Calendar.MONTH), this.requestDate.get(Calendar.DATE));
    // Days before today cannot be chosen.
    newInstance.setMinDate(Calendar.getInstance());
    newInstance.show(ft, "date_dialog");
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.activity_request_appointment;
  }

  /**
   * When offline, only a toast appears. Otherwise it shows the loader and enqueues the request, so
   * the method returns before any reply arrives.
   */
  protected void submitAppointment() {
    if (!NetworkUtils.isOnline(this)) {
      Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
    } else {
      progressDialog.show();
      try {

        JsonObject jsonObject=new JsonObject();
        jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
        jsonObject.addProperty("ParentId", AppPreferences.getUserId(this));
        jsonObject.addProperty("Reason", mEdtReason.getText().toString());
        // The server receives the displayed "MMM dd, yyyy" text rather than a timestamp, so
        // changing the display format also changes the request.
        jsonObject.addProperty("RequestDate", mTxtRequestDate.getText().toString());
        jsonObject.addProperty("SchoolCode", AppPreferences.getSchoolId(this));
        jsonObject.addProperty("SchoolId", AppPreferences.getSchoolIdAlt(this));

        // Slot is "Afternoon" only when that radio button is checked; in every other case,
        // including neither being checked, it is "Morning".
        jsonObject.addProperty("Slot", mRadioButtonAfterNoon.isChecked() ? "Afternoon" : "Morning");
        jsonObject.addProperty("StudentId", AppPreferences.getStudentId(this));

        // The request carries the shared API headers. enqueue runs it in the background and
        // delivers one of the two callbacks later.
        Call<JsonObject> jsonCall=ApiClientManager.getInstance(this).getMainClient().requestAppt(SchoolAppHelper.getApiHeaders(this), jsonObject);
        jsonCall.enqueue(new Callback<JsonObject>() {

          @Override
          public void onFailure(Call<JsonObject> call, Throwable t) {
            Toast.makeText(RequestAppointmentActivity.this, RequestAppointmentActivity.this.getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            if (progressDialog != null) {
              progressDialog.dismissIfShowing(RequestAppointmentActivity.this);
            }
          }

          @Override
          public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
            // A non-2xx status or an empty body shows the HTTP reason phrase. Otherwise the body's
            // Status field, compared without case, decides the outcome.
            if (!response.isSuccessful() || response.body() == null) {
              Toast.makeText(RequestAppointmentActivity.this, response.message(), Toast.LENGTH_SHORT).show();
            } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
              Toast.makeText(RequestAppointmentActivity.this, "Appointment requested successfully.", Toast.LENGTH_SHORT).show();
              // RESULT_OK tells the launching screen that a request was created, before this
              // screen closes.
              setResult(RESULT_OK);
              finish();
            } else {
              // Any Status other than Success shows the server's Message text.
              Toast.makeText(RequestAppointmentActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
            }
            if (progressDialog != null) {
              progressDialog.dismissIfShowing(RequestAppointmentActivity.this);
            }
          }
        });
      } catch (Exception exp) {
        // Only exceptions raised while building or enqueuing the request reach this block; errors
        // inside the callbacks do not.
        exp.printStackTrace();
      }
    }
  }

  @OnClick({R.id.txtRequestDate, R.id.btnSubmit, R.id.btnCancel})
  public void OnClick(View view) {
    switch (view.getId()) {
      case R.id.btnCancel:
        finish();
        return;
      case R.id.btnSubmit:
        if (hasReason()) {
          submitAppointment();
          return;
        }
        return;
      case R.id.txtRequestDate:
        showDatePicker();
        return;
      default:
        return;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must run before any bound field is used. The toolbar comes from BaseActivity when hasToolbar
    // is true.
    ButterKnife.bind(this);
    if (hasToolbar()) {
      setSupportActionBar(getToolbar());
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setHomeAsUpIndicator(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));
      getSupportActionBar().setTitle("Request Appointment");
    }
    // The loader must exist before submitAppointment can show it.
    progressDialog=new LoaderDialog(this, "Please wait...");
    // Fills the date field with today's date, so it is never blank before the picker is used.
    this.mTxtRequestDate.setText(DateUtils.formatDate("MMM dd, yyyy", requestDate.getTimeInMillis()));
  }
}
