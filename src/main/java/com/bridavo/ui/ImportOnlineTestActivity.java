/*
 * Turns an online test schedule into a class test. The schedule, class and subject ids come from
 * the starting extras; the user types a name, picks a date and may mark the test public. onDateSet
 * stores the chosen date in the calendar field and shows it in the date text, and Save sends the
 * name, flag and calendar date through addOnlineTestMarksV3, closing the screen when the server
 * reports success.
 */
package com.bridavo.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bridavo.R;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;

import app.api.ApiClientManager;
import app.base.BaseActivity;
import app.util.AppPreferences;
import com.google.gson.JsonObject;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.util.DateUtils;
import app.util.SchoolAppHelper;

public class ImportOnlineTestActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.edtName)
    EditText mEdtName;

    @BindView(R.id.btnSave)
    Button btnSave;

    @BindView(R.id.checkPublic)
    CheckBox mCheckPublic;

    @BindView(R.id.txtDate)
    TextView mTxtDate;

    /**
     * Holds the picked date; it starts at creation time and only year, month and day are later
     * overwritten, so the time of day stays that of the screen's opening.
     */
    private final Calendar calendar = Calendar.getInstance();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_import_online_test;
    }


    /**
     * Cancel closes the screen; the date text opens a picker preset to today each time, not to the
     * previous choice.
     */
    @OnClick(
            {R.id.btnCancel, R.id.txtDate})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnCancel:
                finish();
                break;
            case R.id.txtDate:
                final Calendar myCalendar = Calendar.getInstance();

                DatePickerDialog
                        .newInstance(this, myCalendar.get(
                                Calendar.YEAR),
                                myCalendar.get(Calendar.MONTH),
                                myCalendar.get(Calendar.DAY_OF_MONTH))
                        .show(getSupportFragmentManager(), "Datepickerdialog");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));

        Bundle bundle = getIntent().getExtras();
        // The extras bundle is captured once here and read again on every save.
        btnSave.setOnClickListener(v -> importTest(bundle));
    }

    /**
     * Makes a class test of the name, date and visibility given from the online test schedule in
     * the ID extra; the server fills it with the online marks.
     */
    private void importTest(Bundle bundle) {
        // The date text is only checked for being non-empty; the date actually sent comes from the
        // calendar field.
        if (TextUtils.isEmpty(mEdtName.getText().toString()) || TextUtils.isEmpty(mTxtDate.getText().toString())) {
            Toast.makeText(this, "Please enter test name and date.", Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
        // Bundle.getInt yields 0 for any id extra that is absent.
        jsonObject.addProperty("ScheduleId", bundle.getInt("bridavo.intent.extra.ID"));
        jsonObject.addProperty("ClassId", bundle.getInt("bridavo.intent.extra.CLASS_ID"));
        jsonObject.addProperty("SubjectId", bundle.getInt("bridavo.intent.extra.SUBID"));
        jsonObject.addProperty("TestTitle", mEdtName.getText().toString());
        // The request uses the MM/dd/yyyy pattern, while the screen shows the MMM dd, yyyy
        // pattern.
        jsonObject.addProperty("DateOfTest", DateUtils.formatDate("MM/dd/yyyy", calendar.getTimeInMillis()));
        jsonObject.addProperty("IsPublic", mCheckPublic.isChecked());
        ApiClientManager.getInstance(this).getMainClient().addOnlineTestMarksV3(SchoolAppHelper.getApiHeaders(this), jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // The server's Message is shown whatever the status, and only a "Success"
                    // status, ignoring case, closes the screen; otherwise the form stays for
                    // another try.
                    Toast.makeText(ImportOnlineTestActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) finish();
                } else {
                    Toast.makeText(ImportOnlineTestActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(ImportOnlineTestActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The picker's zero-based month matches Calendar.MONTH, so no offset is needed.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        // Used for display only; the request builds its own date string from the same calendar.
        String myFormat = "MMM dd, yyyy";
        String formatted = DateUtils.formatDate(myFormat, calendar.getTimeInMillis());
        mTxtDate.setText(formatted);
    }
}
