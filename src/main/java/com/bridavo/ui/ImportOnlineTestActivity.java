package com.bridavo.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bridavo.R;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;

import app.base.BaseActivity;
import app.util.DateUtils;
import app.util.SchoolAppHelper;

/**
 * Form with a name, a public flag and a date. Only the cancel button and the date field have click
 * handling here.
 */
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
     * Keeps the time of day from when the activity was created; onDateSet changes only the year,
     * month and day.
     */
    private final Calendar calendar = Calendar.getInstance();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_import_online_test;
    }


    @OnClick(
            {R.id.btnCancel, R.id.txtDate})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnCancel:
                finish();
                break;
            case R.id.txtDate:
                final Calendar myCalendar = Calendar.getInstance();

                // The picker always opens on today's date, not on a date picked earlier.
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

    }

    /**
     * Fields 1, 2 and 5 are Calendar.YEAR, MONTH and DAY_OF_MONTH. The picker's zero-based month
     * matches Calendar.MONTH, so no offset is needed.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        calendar.set(1, year);
        calendar.set(2, monthOfYear);
        calendar.set(5, dayOfMonth);

        // Shows a short month name, a two-digit day and a four-digit year.
        String myFormat = "MMM dd, yyyy";
        String formatted = DateUtils.formatDate(myFormat, calendar.getTimeInMillis());
        mTxtDate.setText(formatted);
    }
}
