/*
 * Lets the user pick a from date and a till date, then loads a daily fee report for that range
 * into a list. The two date text views double as the stored values: showDatePicker writes a
 * formatted date into one of them, and loadDailyFees sends their text as DateFrom and DateTill.
 * The done button checks that both were set first. The SchoolDataStore IsEasyFee flag decides
 * which of two report endpoints is called. Success responses are parsed into Payment items with
 * Gson; other outcomes dismiss the loader and show a message.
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
import app.gson.BooleanTypeAdapter;
import app.school.data.SchoolDataStore;
import app.school.model.Payment;
import app.util.AppPreferences;
import app.util.DateUtils;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

import com.bridavo.R;
import com.bridavo.adapter.DailyFeeDetailAdapter;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import app.base.BaseActivity;
import app.network.NetworkUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class DailyFeeSummaryActivity extends BaseActivity{


    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNoRecord;

    @BindView(R.id.recyclerPreviousWork)
    RecyclerView mRecyclerView;

    /**
     * txtFromDate is bound to the textdueDate view and txtTillDate to textFromDate. onClick relies
     * on this pairing to decide which field a picked date fills.
     */
    @BindView(R.id.textdueDate)
    TextView txtFromDate;
    @BindView(R.id.textFromDate)
    TextView txtTillDate;
    @BindView(R.id.empty_text)
    TextView mTxtEmpty;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.headerbar)
    LinearLayout mLayout;

    @BindView(R.id.image_no_record)
    ImageView mImgHW;


    private LoaderDialog progressDialog;
    private ArrayList<Payment> fees;

    private DailyFeeDetailAdapter adapter;

    /**
     * Shared by every opening of the picker. It seeds the dialog's initial date and keeps the last
     * picked date, so reopening either picker starts at the previous choice.
     */
    private Calendar calendar = Calendar.getInstance();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fee_collection;
    }



    /**
     * Must run after onCreate has created progressDialog and adapter. The dates are sent as the
     * displayed text, in the MMM dd, yyyy form that the picker writes.
     */
    private void loadDailyFees(){
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        progressDialog.show();
        adapter.clearItems();


        JsonObject request = new JsonObject();
        // Each request carries the stored database connection value from AppPreferences as DbCon.
        request.addProperty("DbCon", AppPreferences.getDbConnection(this));
        request.addProperty("DateFrom",txtFromDate.getText().toString());
        request.addProperty("DateTill",txtTillDate.getText().toString());

        Call<JsonObject> feeCall;

        // With easy fee enabled, WingId -1 is added and the V2 easy-fee report is requested.
        // Otherwise the plain daily report is requested without WingId. Both calls send the same
        // API headers.
        if(new SchoolDataStore().isEasyFeeEnabled(this, "IsEasyFee")) {
            request.addProperty("WingId", -1);
            feeCall = ApiClientManager.getInstance(this).getMainClient().dailyEasyFeeReportV2(
                    SchoolAppHelper.getApiHeaders(this), request);
        } else {
            feeCall = ApiClientManager.getInstance(this).getMainClient().dailyFeeReport(
                    SchoolAppHelper.getApiHeaders(this), request);
        }

        feeCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> resp) {
                if (resp.isSuccessful()) {
                    if (resp.body() != null) {
                        // An OK status only dismisses the loader. The list stays as it was cleared
                        // before the call, and no message is shown.
                        if(resp.body().get("Status").getAsString().equalsIgnoreCase("OK")){
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        } else  if(resp.body().get("Status").getAsString().equalsIgnoreCase("Success")){
                            Payment d;
                            DailyFeeSummaryActivity.this.fees = new ArrayList<>();
                            JsonArray ary = resp.body().get("DailyFeeInfo").getAsJsonArray();
                            // An empty DailyFeeInfo array shows the no-record layout instead, and
                            // the list stays cleared.
                            if (ary.size() > 0) {
                                Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                                for (int i = 0; i < ary.size(); i++) {
                                    d = gson.fromJson(ary.get(i).getAsJsonObject(), Payment.class);
                                    fees.add(d);
                                }

                                mLayoutNoRecord.setVisibility(View.GONE);
                                adapter.addItems(fees);
                                adapter.notifyDataSetChanged();
                            } else {
                                mLayoutNoRecord.setVisibility(View.VISIBLE);

                            }
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        } else {
                            // Any other status dismisses the loader and then shows the server's
                            // Message text.
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            Toast.makeText(DailyFeeSummaryActivity.this,
                                    (resp.body().get("Message").getAsString()), Toast.LENGTH_SHORT)
                                    .show();
                        }

                    } else {
                        // A 2xx response with no body shows the HTTP status message, the same as a
                        // non-2xx response below.
                        if (progressDialog != null) {
                            progressDialog.dismissSafely(DailyFeeSummaryActivity.this);
                        }
                        Toast.makeText(DailyFeeSummaryActivity.this, resp.message(),
                                Toast.LENGTH_SHORT).show();
                    }



                } else {
                    if (progressDialog != null) {
                        progressDialog.dismissSafely(DailyFeeSummaryActivity.this);
                    }
                    Toast.makeText(DailyFeeSummaryActivity.this, resp.message(),
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (progressDialog != null) {
                    progressDialog.dismissSafely(DailyFeeSummaryActivity.this);
                }
                Toast.makeText(DailyFeeSummaryActivity.this, getString(R.string.not_responding),
                        Toast.LENGTH_SHORT).show();
            }
        });
    }



    // date picker dialog
    private void showDatePicker(final boolean isFromDate) {
        // Any earlier dialog tagged date_dialog is removed in the same transaction before the new
        // one is shown, so only one picker is on screen. addToBackStack lets Back pop it.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("date_dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        DatePickerDialog datePickerDialog = DatePickerDialog
                .newInstance(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year, int month,
                                                    int day) {

                        Calendar validate = Calendar.getInstance();
                        validate.set(Calendar.YEAR, year);
                        validate.set(Calendar.MONTH, month);
                        validate.set(Calendar.DAY_OF_MONTH, day);


                        // The picked date is copied into calendar, which keeps the time of day
                        // from when the activity was created.
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, month);
                        calendar.set(Calendar.DAY_OF_MONTH, day);

                        Date today = new Date();
                        // Example: picking tomorrow gives a time later than now, so compareTo
                        // returns a negative value; the toast is shown and no text is set. Picking
                        // today keeps the earlier time of day, so it passes.
                        if (today.compareTo(calendar.getTime()) < 0) {
                            Toast.makeText(DailyFeeSummaryActivity.this,"You are not allowed to select future date",Toast.LENGTH_SHORT).show();
                            return;
                        }

                        String s = DateUtils.format("MMM dd, yyyy",
                                calendar.getTimeInMillis());

                        // isFromDate true fills txtFromDate (the textdueDate view); false fills
                        // txtTillDate.
                        if (isFromDate) {
                            txtFromDate.setText(s);
                        } else {
                            txtTillDate.setText(s);
                        }
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DATE));
        datePickerDialog
                .show(
                        ft, "date_dialog");
    }

    /**
     * For done, both date texts must be non-empty and must not equal the placeholders "From Date"
     * or "Till Date", compared ignoring case, before loading starts. The first field that fails
     * shows its toast and stops the check.
     */
    @OnClick({R.id.textdueDate, R.id.textFromDate, R.id.done})
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.done) {
            if (TextUtils.isEmpty(txtFromDate.getText().toString())
                    || txtFromDate.getText().toString().equalsIgnoreCase("From Date")) {

                Toast.makeText(DailyFeeSummaryActivity.this,
                        "Please select valid from date.", Toast.LENGTH_SHORT)
                        .show();


            } else if (TextUtils.isEmpty(txtTillDate.getText().toString()) || txtTillDate.getText().toString().equalsIgnoreCase("Till Date")) {

                Toast.makeText(DailyFeeSummaryActivity.this,
                        "Please select valid till date.", Toast.LENGTH_SHORT)
                        .show();

            } else {

                loadDailyFees();
            }
        } else if (id == R.id.textFromDate) {
            // The textFromDate view holds the till date, so it opens the picker with isFromDate
            // false; textdueDate opens it with true.
            showDatePicker(false);
        } else if (id == R.id.textdueDate) {
            showDatePicker(true);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));

        }

        mLayout.setVisibility(View.VISIBLE);
        getSupportActionBar().setTitle("Daily Fee Details");
        mRecyclerView.setHasFixedSize(true);


        // The drawable is copied through its constant state and mutated before tinting. This way
        // the MULTIPLY filter applies only to this instance and not to other users of the same
        // resource.
        Drawable d = ContextCompat.getDrawable(this, R.drawable.fee_summary).getConstantState().newDrawable().mutate();
        d.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#97afc3"), PorterDuff.Mode.MULTIPLY));
        mImgHW.setBackground(d);
        mTxtEmpty.setText("Fee detail not found.");

        progressDialog = new LoaderDialog(this, "Please wait...");

        // Rows ignore clicks, because this listener does nothing.
        adapter = new DailyFeeDetailAdapter(new DailyFeeDetailAdapter.OnFeeItemClickListener() {
            @Override
            public void onItemClick(View v, Payment item, int pos) {
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(adapter);


    }



    @Override
    protected void onDestroy() {
        // Dismissing a loader that is still showing before destruction avoids leaking its window
        // when the activity ends mid-request.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's up arrow simply finishes the activity.
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
