/*
 * Lets the user pick one date and requests a day book report PDF for it from the school server,
 * then opens the returned file. Tapping the date text opens a picker that writes the formatted
 * date into txtFromDate and remembers it in calendar; tapping done checks that text and calls
 * requestDayBookReport. The request sends that text with stored connection, school and user values
 * and shows a loader while the call runs. Each callback path dismisses the loader before opening
 * the file or showing a toast. The list and its adapter are set up in onCreate.
 */
package com.bridavo.ui;

import android.annotation.SuppressLint;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.api.ApiClientManager;

import com.bridavo.R;
import com.bridavo.adapter.DailyFeeDetailAdapter;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import app.school.model.Payment;

import java.util.Calendar;

import com.google.gson.JsonObject;

import app.util.AppPreferences;
import app.util.DateUtils;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

import app.base.BaseActivity;
import app.network.NetworkUtils;

public class DayBookReportActivity extends BaseActivity {
    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNoRecord;
    @BindView(R.id.image_no_record)
    ImageView mImgHW;
    @BindView(R.id.empty_text)
    TextView mTxtEmpty;
    @BindView(R.id.recyclerPreviousWork)
    RecyclerView mRecyclerView;
    @BindView(R.id.headerbar)
    LinearLayout mLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.textFromDate)
    TextView txtFromDate;
    /**
     * Created in onCreate; requestDayBookReport calls show on it with no null check, so a request
     * must not start before onCreate.
     */
    private LoaderDialog progressDialog;

    /**
     * Holds the last picked date and seeds the picker with it; the constructor starts it at the
     * current time, so the first picker opens on today.
     */
    private Calendar calendar;
    /**
     * Emptied at the start of each request.
     */
    private DailyFeeDetailAdapter feeAdapter;

    public DayBookReportActivity() {
        this.calendar = Calendar.getInstance();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_day_report;
    }

    /**
     * ButterKnife attaches this to both the date text and the done view, so the view id decides
     * the action.
     */
    @OnClick({R.id.textFromDate, R.id.done})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textFromDate:
                this.showDatePicker();
                break;
            case R.id.done:
                // The date text is sent to the server as it stands, so both an empty field and the
                // "From Date" placeholder are rejected before any request.
                if (!TextUtils.isEmpty(this.txtFromDate.getText().toString()) && !this.txtFromDate.getText().toString().equalsIgnoreCase("From Date")) {
                    this.requestDayBookReport();
                    return;
                }
                Toast.makeText(this, "Please select valid from date.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns with a toast when offline, before the loader is shown, so that path needs no
     * dismiss.
     */
    private void requestDayBookReport() {
        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        this.progressDialog.show();
        // Clearing first means rows from an earlier request are gone even if this one fails.
        this.feeAdapter.clearItems();
        final JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
        jsonObject.addProperty("AttendanceDate", this.txtFromDate.getText().toString());
        jsonObject.addProperty("SchoolCode", AppPreferences.getSchoolId(this));
        // Sent as true on every request, and a Success reply's Message is then used as a file name
        // under ReportPDF.
        jsonObject.addProperty("IsPdf", Boolean.TRUE);
        jsonObject.addProperty("UserId", AppPreferences.getUserId(this));
        // Retrofit on Android delivers both callbacks on the main thread, so the toasts and dialog
        // calls inside them run there.
        ApiClientManager.getInstance(this).getMainClient().dayBookReport2(SchoolAppHelper.getApiHeaders(this), jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(final Call<JsonObject> call, final Throwable t) {
                // Covers network failure or an exception while making the call: the loader is
                // closed and a generic not-responding toast is shown.
                if (DayBookReportActivity.this.progressDialog != null) {
                    DayBookReportActivity.this.progressDialog.dismissIfShowing(DayBookReportActivity.this);
                }
                Toast.makeText(DayBookReportActivity.this, DayBookReportActivity.this.getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(final Call<JsonObject> call, final Response<JsonObject> response) {
                // A 2xx reply with a body is routed on its Status text, compared ignoring case; a
                // 2xx reply with no body and a non-2xx reply both toast the reason phrase from
                // response.message().
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        // Status OK only closes the loader, with nothing shown to the user.
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                            if (DayBookReportActivity.this.progressDialog != null && DayBookReportActivity.this.progressDialog.isShowing()) {
                                DayBookReportActivity.this.progressDialog.dismiss();
                            }
                            return;
                        } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            // The URL is host + ReportPDF/ + school id + / + Message, so with
                            // school id 12 and Message r.pdf it ends in ReportPDF/12/r.pdf.
                            SchoolAppHelper.openDocument(AppPreferences.getHostUrl(DayBookReportActivity.this) + "ReportPDF/" + AppPreferences.getSchoolId(DayBookReportActivity.this) + "/" + response.body().get("Message").getAsString(), DayBookReportActivity.this);
                            if (DayBookReportActivity.this.progressDialog != null && DayBookReportActivity.this.progressDialog.isShowing()) {
                                DayBookReportActivity.this.progressDialog.dismiss();
                            }
                            return;
                        }
                        // Any other Status is shown to the user through its Message text.
                        if (DayBookReportActivity.this.progressDialog != null && DayBookReportActivity.this.progressDialog.isShowing()) {
                            DayBookReportActivity.this.progressDialog.dismiss();
                        }
                        Toast.makeText(DayBookReportActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        if (DayBookReportActivity.this.progressDialog != null) {
                            DayBookReportActivity.this.progressDialog.dismissIfShowing(DayBookReportActivity.this);
                        }
                        Toast.makeText(DayBookReportActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                if (DayBookReportActivity.this.progressDialog != null) {
                    DayBookReportActivity.this.progressDialog.dismissIfShowing(DayBookReportActivity.this);
                }
                Toast.makeText(DayBookReportActivity.this, response.message(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showDatePicker() {
        // Removing a dialog already tagged date_dialog in the same transaction keeps only one
        // picker on screen if the text is tapped again; addToBackStack lets Back pop the
        // transaction.
        final FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
        final Fragment fragmentByTag = this.getSupportFragmentManager().findFragmentByTag("date_dialog");
        if (fragmentByTag != null) {
            fragmentTransaction.remove(fragmentByTag);
        }
        fragmentTransaction.addToBackStack(null);
        // The picker opens on the date currently held in calendar.
        DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(final DatePickerDialog dialog, final int year, final int month, final int day) {
                final Calendar selected = Calendar.getInstance();
                // Month is zero-based as the picker passes it, so 0 is January.
                selected.set(Calendar.YEAR, year);
                selected.set(Calendar.MONTH, month);
                selected.set(Calendar.DAY_OF_MONTH, day);
                // Only the date parts of calendar change, so its time of day stays what it was
                // when the activity was constructed.
                DayBookReportActivity.this.calendar.set(Calendar.YEAR, year);
                DayBookReportActivity.this.calendar.set(Calendar.MONTH, month);
                DayBookReportActivity.this.calendar.set(Calendar.DAY_OF_MONTH, day);
                // This text is what onClick validates before a request and what the request sends
                // as AttendanceDate.
                final String dateText = DateUtils.formatDate("MMM dd, yyyy", DayBookReportActivity.this.calendar.getTimeInMillis());
                DayBookReportActivity.this.txtFromDate.setText(dateText);
            }
        }, this.calendar.get(Calendar.YEAR), this.calendar.get(Calendar.MONTH), this.calendar.get(Calendar.DAY_OF_MONTH)).show(fragmentTransaction, "date_dialog");
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind looks up the @BindView ids in the activity's content view, which must
        // already be in place when it runs.
        ButterKnife.bind(this);
        if (this.hasToolbar()) {
            this.setSupportActionBar(this.getToolbar());
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            this.getSupportActionBar().setHomeAsUpIndicator(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));
        }
        this.mLayout.setVisibility(View.VISIBLE);
        this.getSupportActionBar().setTitle("Day Book Report");
        this.mRecyclerView.setHasFixedSize(true);
        // newDrawable plus mutate gives this image its own drawable state, so the color filter
        // does not tint other users of the fee_summary drawable.
        Drawable newDrawable = ContextCompat.getDrawable(this, R.drawable.fee_summary).getConstantState().newDrawable();
        newDrawable = newDrawable.mutate();
        newDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#97afc3"), PorterDuff.Mode.MULTIPLY));
        this.mImgHW.setBackground(newDrawable);
        this.mTxtEmpty.setText("Fee detail not found.");
        this.progressDialog = new LoaderDialog(this, "Please wait...");
        // Item clicks are accepted and ignored.
        this.feeAdapter = new DailyFeeDetailAdapter(new DailyFeeDetailAdapter.OnFeeItemClickListener() {
            @Override
            public void onItemClick(final View view, final Payment payment, final int position) {
            }
        });
        // Orientation 1 is LinearLayoutManager's vertical constant, and the list is not reversed.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, 1, false);
        this.mRecyclerView.setLayoutManager(layoutManager);
        this.mRecyclerView.setAdapter(this.feeAdapter);
    }

    @Override
    protected void onDestroy() {
        // Dismissing here avoids leaking the dialog window when the activity is destroyed with the
        // loader still showing.
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Only the toolbar home arrow is handled here, by finishing the activity; other items go
        // to the superclass.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        this.finish();
        return true;
    }
}
