/*
 * Shows one student's fee payments in two tabs, "PAYMENTS RECEIVED" and "PAYMENTS DUE", fetched
 * from the school API by admission code and fee schedule. onCreate builds the tabs, adapters and
 * spinner, requests the schedule list, and loads received payments at once when an admission code
 * came in the intent. The tab listener and the done button both use the isReceivedTab/isOnlineTab
 * flags to choose loadReceivedPayments or loadFeeDetails. Each of those clears the lists, posts
 * the admission text and selectedScheduleId, and fills feeDetailAdapter from the JSON reply. The
 * spinner only writes selectedScheduleId, so the schedule counts on the next load, and one
 * LoaderDialog is shared by all three requests.
 */
package com.bridavo.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.bridavo.R;
import com.bridavo.adapter.FeeDetailAdapter;
import com.bridavo.adapter.FeeReceivelAdapter;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseActivity;
import app.network.NetworkUtils;

import app.gson.BooleanTypeAdapter;
import app.api.ApiClientManager;
import app.school.model.ExamScore;
import app.school.model.FeePayment;
import app.school.model.FeeSchedule;
import app.util.AppPreferences;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class FeeDetailsActivity extends BaseActivity {
    /**
     * Holds the admission code, typed or passed in; its text is the AdmNo sent by both payment
     * loads, and an empty value stops any load with a toast.
     */
    @BindView(R.id.edtNo)
    TextView txtAdmissionNo;
    /**
     * Fee schedule chooser filled by loadFeeSchedules; picking an item sets selectedScheduleId.
     */
    @BindView(R.id.spin1)
    Spinner spin;
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.headerbar)
    LinearLayout mLayout;
    @BindView(R.id.empty_text)
    TextView mTxtEmpty;
    @BindView(R.id.btnShowOnlineTransaction)
    Button btnShowOnlineTransaction;
    @BindView(R.id.image_no_record)
    ImageView mImgHW;
    @BindView(R.id.recyclerPreviousWork)
    RecyclerView mRecyclerView;
    /**
     * Empty-state panel: visible from start-up and after a load returns an empty array, hidden
     * once rows arrive.
     */
    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNoRecord;
    /**
     * Shows the rows of both tabs: both payment loads put their FeePayment lists here and switch
     * the RecyclerView to it.
     */
    private FeeDetailAdapter feeDetailAdapter;
    /**
     * The list's first adapter; every load clears it before the list is switched to
     * feeDetailAdapter.
     */
    private FeeReceivelAdapter feeReceiptAdapter;
    /**
     * Starts at -1, the same id the leading "All" spinner entry carries, and is sent as
     * FeeScheduleId by both payment loads.
     */
    private int selectedScheduleId = -1;
    private LoaderDialog progressDialog;
    private ArrayList<FeeSchedule> feeSchedules = new ArrayList<>();
    /**
     * True while the second tab ("PAYMENTS DUE") is selected; set together with isReceivedTab so
     * that just one of the two is true.
     */
    private boolean isOnlineTab;
    private boolean isReceivedTab = true;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fee_details;
    }

    /**
     * Wired to both buttons by FeeDetailsActivity_ViewBinding. The online-transaction button
     * passes the current admission text, even when empty; done reloads whichever tab is current,
     * or toasts when no code is entered.
     */
    @OnClick({R.id.btnShowOnlineTransaction, R.id.done})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnShowOnlineTransaction) {
            startActivity(new Intent(this, StudentOnlineTransactionActivity.class).putExtra("bridavo.intent.extra.name", txtAdmissionNo.getText().toString()));
        } else if (id == R.id.done) {
            if (isAdmissionNoEmpty()) {
                Toast.makeText(this, "Please enter admission code.", Toast.LENGTH_SHORT).show();
            } else {
                // Closes the keyboard left open by the admission field before the list reloads.
                InputMethodManager manager = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                manager.hideSoftInputFromWindow(txtAdmissionNo.getWindowToken(), 0);
                if (isReceivedTab) {
                    loadReceivedPayments();
                } else if (isOnlineTab) {
                    loadFeeDetails();
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills every @BindView field through FeeDetailsActivity_ViewBinding, so it must run
        // before any of those fields is touched below.
        ButterKnife.bind(this);
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));
            getSupportActionBar().setTitle("Fee Details");
        }
        progressDialog = new LoaderDialog(this, "Please wait...");
        mLayout.setVisibility(View.VISIBLE);
        // Tab order matters: onTabSelected treats position 0 as received payments and any other
        // position as payments due.
        TabLayout.Tab tab1 = mTabLayout.newTab();
        tab1.setCustomView(R.layout.custom_tab_layout);
        TextView item1 = (TextView) tab1.getCustomView().findViewById(
                R.id.tab_title);
        item1.setText("PAYMENTS RECEIVED");
        mTabLayout.addTab(tab1);
        TabLayout.Tab tab2 = mTabLayout.newTab();
        tab2.setCustomView(R.layout.custom_tab_layout);
        TextView item2 = (TextView) tab2.getCustomView().findViewById(
                R.id.tab_title);
        item2.setText("PAYMENTS DUE");
        mTabLayout.addTab(tab2);
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            // The custom view's parent is the tab's own view; casting it to LinearLayout lets it
            // take the tab_selector background.
            LinearLayout tab_linear_layout = (LinearLayout) mTabLayout.getTabAt(i).getCustomView().getParent();
            tab_linear_layout.setBackground(ContextCompat.getDrawable(this, R.drawable.tab_selector));
        }
        mRecyclerView.setHasFixedSize(true);
        String studentAdmissionCode = "";
        // A non-empty code from the intent is filled in and the field disabled, so the code cannot
        // be edited and the keyboard stays hidden.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("bridavo.intent.extra.Student Admission Code")) {
                studentAdmissionCode = getIntent().getExtras().getString("bridavo.intent.extra.Student Admission Code");
            }
            if (!TextUtils.isEmpty(studentAdmissionCode)) {
                txtAdmissionNo.setText(studentAdmissionCode);
                txtAdmissionNo.setEnabled(false);
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }
        }
        // Taking a mutated copy of the constant state keeps the green tint from changing other
        // places that use fee_collection.
        Drawable mDrawable = ContextCompat.getDrawable(this, R.drawable.fee_collection).getConstantState().newDrawable().mutate();
        mDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#219b3b"), PorterDuff.Mode.MULTIPLY));
        mImgHW.setBackground(mDrawable);
        mTxtEmpty.setText("Fee details not found.");
        // Reselecting the current tab does nothing, so a reload of the same tab goes through the
        // done button.
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab1) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab1) {
                if (tab1.getPosition() == 0) {
                    isReceivedTab = true;
                    isOnlineTab = false;
                    if (!isAdmissionNoEmpty()) {
                        loadReceivedPayments();
                        return;
                    }
                } else {
                    isOnlineTab = true;
                    isReceivedTab = false;
                    if (!isAdmissionNoEmpty()) {
                        loadFeeDetails();
                        return;
                    }
                }
                Toast.makeText(FeeDetailsActivity.this, "Please enter admission code.", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab1) {

            }
        });
        // Rows of both tabs use this listener: a tap on the info view opens the receipt PDF, any
        // other tap opens FeePaymentNextActivity with the payment's details.
        feeDetailAdapter = new FeeDetailAdapter(new FeeDetailAdapter.FeeDetailClickListener() {
            @Override
            public void onItemClick(View view, FeePayment feePayment, int position) {
                Intent intent;
                if (view.getId() == R.id.info) {
                    // Open the receipt PDF in an external viewer
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // The URL is host + "FeeReceipts/" + school id + "/" + receipt payment id +
                    // ".pdf"; for school 12 and receipt payment 345 the path ends in
                    // "FeeReceipts/12/345.pdf".
                    intent.setDataAndType(Uri.parse(AppPreferences.getHostUrl(FeeDetailsActivity.this) + "FeeReceipts/" + AppPreferences.getSchoolId(FeeDetailsActivity.this) + "/" + feePayment.getReceiptPaymentId() + ".pdf"), "application/pdf");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    // When no installed app handles a PDF view, the method toasts and returns
                    // before startActivity, which would otherwise throw ActivityNotFoundException.
                    List<ResolveInfo> target = getPackageManager().queryIntentActivities(intent, 0);
                    // A VmPolicy built with no options turns off every VM-wide StrictMode check
                    // for the process.
                    StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
                    if (target.size() <= 0) {
                        Toast.makeText(FeeDetailsActivity.this, "There is no application to show pdf file", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    intent = new Intent(FeeDetailsActivity.this, FeePaymentNextActivity.class);
                    intent.putExtra("bridavo.intent.extra.recipet", feePayment.getReceiptId());
                    intent.putExtra("bridavo.intent.extra.IS_PAY", true);
                    intent.putExtra("bridavo.intent.extra.name", feePayment.getStudentName());
                    // Amounts travel as strings made by String.valueOf, so the next screen
                    // receives text, not numbers.
                    intent.putExtra("bridavo.intent.extra.amount", String.valueOf(feePayment.getAmount()));
                    intent.putExtra("bridavo.intent.extra.amount_paid", String.valueOf(feePayment.getPaymentAmount()));
                    intent.putExtra("bridavo.intent.extra.payment_status", feePayment.getPaymentStatus());
                    intent.putExtra(SchoolAppHelper.extraRemarks, feePayment.getRemarks());
                    // Contact and email are always sent as empty strings.
                    intent.putExtra(SchoolAppHelper.extraContact, "");
                    intent.putExtra(SchoolAppHelper.extraEmail, "");
                    intent.putExtra(SchoolAppHelper.extraImageUrl, feePayment.getPic());
                }
                startActivity(intent);
            }
        });
        // Maps ExamScore fields onto the payment screen: record id as receipt, percentage as both
        // amount and amount paid, exam name as remarks, with empty name, contact and email.
        feeReceiptAdapter = new FeeReceivelAdapter(new FeeReceivelAdapter.FeeReceiveClickListener() {
            @Override
            public void onItemClick(View view, ExamScore score, int position) {
                Intent intent = new Intent(FeeDetailsActivity.this, FeePaymentNextActivity.class);
                intent.putExtra("bridavo.intent.extra.recipet", score.getRecordId());
                intent.putExtra("bridavo.intent.extra.IS_PAY", true);
                intent.putExtra("bridavo.intent.extra.name", "");
                intent.putExtra("bridavo.intent.extra.amount", score.getPercentage());
                intent.putExtra("bridavo.intent.extra.amount_paid", score.getPercentage());
                intent.putExtra(SchoolAppHelper.extraRemarks, score.getExamName());
                intent.putExtra(SchoolAppHelper.extraContact, "");
                intent.putExtra(SchoolAppHelper.extraEmail, "");
                startActivity(intent);
            }
        });
        // The no-record panel stays visible until a load returns at least one row.
        mLayoutNoRecord.setVisibility(View.VISIBLE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // The list starts on feeReceiptAdapter; both payment loads swap it to feeDetailAdapter
        // once rows arrive.
        mRecyclerView.setAdapter(feeReceiptAdapter);
        spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Integer.parseInt throws NumberFormatException for a non-numeric id; the "All"
                // entry yields -1.
                FeeSchedule schedule = (FeeSchedule) parent.getSelectedItem();
                // No reload happens here; the new id is used on the next tab change or done click.
                selectedScheduleId = Integer.parseInt(schedule.getFeeScheduleId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The schedule request and the received-payments request below can be in flight together
        // and share progressDialog.
        loadFeeSchedules();
        // Matches the flags to tab 0, which is selected by default.
        isReceivedTab = true;
        isOnlineTab = false;
        // Auto-loads only when the intent supplied a code, since the field is otherwise still
        // empty at this point.
        if (!(TextUtils.isEmpty(txtAdmissionNo.getText().toString()))) {
            loadReceivedPayments();
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the dialog so it does not outlive the activity's window when a request is still
        // running.
        if (progressDialog != null) {
            progressDialog.dismissIfShowing(this);
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow just finishes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * True only for zero-length text; a code of spaces counts as entered and is sent as is.
     */
    private boolean isAdmissionNoEmpty() {
        return TextUtils.isEmpty(txtAdmissionNo.getText().toString());
    }

    /**
     * Loads fees due. Without a network it only toasts no_network. Both adapters are cleared
     * first, so old rows are gone while the request runs; the body carries DbCon, AdmNo and
     * FeeScheduleId.
     */
    private void loadFeeDetails() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            progressDialog.show();
            feeDetailAdapter.clearItems();
            feeReceiptAdapter.clearItems();
            JsonObject data = new JsonObject();
            data.addProperty("DbCon", AppPreferences.getDbConnection(this));
            data.addProperty("AdmNo", txtAdmissionNo.getText().toString());
            data.addProperty("FeeScheduleId", selectedScheduleId);
            ApiClientManager.getInstance(FeeDetailsActivity.this).getMainClient().getAllDueFeeForStudent(SchoolAppHelper.getApiHeaders(this), data).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // Replies are sorted by Status, compared case-insensitively: a failed HTTP
                    // call or empty body toasts the HTTP message, "OK" closes the dialog and
                    // leaves the list empty, "Success" reads FeeReceipts, and anything else toasts
                    // the reply's Message.
                    if (!response.isSuccessful() || response.body() == null) {
                        Toast.makeText(FeeDetailsActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    } else if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            return;
                        }
                        return;
                    } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        ArrayList<FeePayment> list = new ArrayList<>();
                        JsonArray array = response.body().get("FeeReceipts").getAsJsonArray();
                        if (array.size() > 0) {
                            // serializeNulls only affects output; the BooleanTypeAdapter is used
                            // when JSON values are read into primitive boolean fields of
                            // FeePayment.
                            Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(Boolean.TYPE, new BooleanTypeAdapter()).create();
                            for (int i = 0; i < array.size(); i++) {
                                list.add(gson.fromJson(array.get(i).getAsJsonObject(), FeePayment.class));
                            }
                            mLayoutNoRecord.setVisibility(View.GONE);
                            feeDetailAdapter.addItems(list);
                            feeDetailAdapter.notifyDataSetChanged();
                            mRecyclerView.setAdapter(feeDetailAdapter);
                        } else {
                            // With an empty array the panel shows over the list that was cleared
                            // before the request.
                            mLayoutNoRecord.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Toast.makeText(FeeDetailsActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                    if (progressDialog != null) {
                        progressDialog.dismissIfShowing(FeeDetailsActivity.this);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Toast.makeText(FeeDetailsActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    if (progressDialog != null) {
                        progressDialog.dismissIfShowing(FeeDetailsActivity.this);
                    }
                }
            });
            return;
        }
        Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
    }

    /**
     * Loads received payments the same way as loadFeeDetails, but calls getAllPaidFeeForStudent
     * and reads the StudentFeeReceiptPayment array.
     */
    private void loadReceivedPayments() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            progressDialog.show();
            feeReceiptAdapter.clearItems();
            feeDetailAdapter.clearItems();
            JsonObject data = new JsonObject();
            data.addProperty("DbCon", AppPreferences.getDbConnection(this));
            data.addProperty("AdmNo", txtAdmissionNo.getText().toString());
            data.addProperty("FeeScheduleId", selectedScheduleId);
            ApiClientManager.getInstance(this).getMainClient().getAllPaidFeeForStudent(SchoolAppHelper.getApiHeaders(this), data).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (!response.isSuccessful() || response.body() == null) {
                        Toast.makeText(FeeDetailsActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    } else if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            return;
                        }
                        return;
                    } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        ArrayList<FeePayment> list = new ArrayList<>();
                        JsonArray array = response.body().get("StudentFeeReceiptPayment").getAsJsonArray();
                        if (array.size() > 0) {
                            Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(Boolean.TYPE, new BooleanTypeAdapter()).create();
                            for (int i = 0; i < array.size(); i++) {
                                FeePayment feePayment = gson.fromJson(array.get(i).getAsJsonObject(), FeePayment.class);
                                // Rows from this tab are forced to paid = true, while rows from
                                // loadFeeDetails keep whatever the JSON gave, since both go into
                                // the same adapter.
                                feePayment.setPaid(true);
                                list.add(feePayment);
                            }
                            mLayoutNoRecord.setVisibility(View.GONE);
                            feeDetailAdapter.addItems(list);
                            feeDetailAdapter.notifyDataSetChanged();
                            mRecyclerView.setAdapter(feeDetailAdapter);
                        } else {
                            mLayoutNoRecord.setVisibility(View.VISIBLE);
                        }
                        if (progressDialog != null) {
                            progressDialog.dismissIfShowing(FeeDetailsActivity.this);
                        }
                    } else {
                        Toast.makeText(FeeDetailsActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                    if (progressDialog != null) {
                        progressDialog.dismissIfShowing(FeeDetailsActivity.this);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Toast.makeText(FeeDetailsActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    if (progressDialog != null) {
                        progressDialog.dismissIfShowing(FeeDetailsActivity.this);
                    }
                }
            });
            return;
        }
        Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
    }

    /**
     * Fetches schedules for the spinner, sending only DbCon; it clears feeReceiptAdapter but
     * leaves feeDetailAdapter untouched.
     */
    private void loadFeeSchedules() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            progressDialog.show();
            feeReceiptAdapter.clearItems();
            JsonObject data = new JsonObject();
            data.addProperty("DbCon", AppPreferences.getDbConnection(this));
            ApiClientManager.getInstance(this).getMainClient().getFeeScheduleList(SchoolAppHelper.getApiHeaders(this), data).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        if (progressDialog != null) {
                            progressDialog.dismissIfShowing(FeeDetailsActivity.this);
                        }
                        // On "OK" the dialog is already closed and the spinner gets no adapter.
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                            return;
                        }
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            JsonArray array = response.body().get("ListOfFeeSchedule").getAsJsonArray();
                            // The list is replaced on each Success; with an empty array the
                            // spinner is not given a new adapter.
                            feeSchedules = new ArrayList<>();
                            if (array.size() > 0) {
                                Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(Boolean.TYPE, new BooleanTypeAdapter()).create();
                                // Leading entry with id -1 stands for all schedules
                                FeeSchedule schedule1 = new FeeSchedule();
                                schedule1.setFeeScheduleId("-1");
                                schedule1.setScheduleName("All");
                                feeSchedules.add(schedule1);
                                for (int i = 0; i < array.size(); i++) {
                                    FeeSchedule schedule = gson.fromJson(array.get(i).getAsJsonObject(), FeeSchedule.class);
                                    feeSchedules.add(schedule);
                                }
                                // With two schedules from the server the spinner gets three
                                // entries, position 0 being "All" with id -1.
                                spin.setAdapter(new FeeScheduleSpinnerAdapter(FeeDetailsActivity.this, android.R.layout.simple_spinner_dropdown_item, feeSchedules));
                            }
                        } else {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            Toast.makeText(FeeDetailsActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(FeeDetailsActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                    if (progressDialog != null) {
                        progressDialog.dismissIfShowing(FeeDetailsActivity.this);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Toast.makeText(FeeDetailsActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    if (progressDialog != null) {
                        progressDialog.dismissIfShowing(FeeDetailsActivity.this);
                    }
                }
            });
            return;
        }
        Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
    }

    /**
     * Draws each schedule's name for both the closed spinner and its drop-down, using the same
     * platform layout.
     */
    public class FeeScheduleSpinnerAdapter extends ArrayAdapter<FeeSchedule> {
        ArrayList<FeeSchedule> items;
        private FeeScheduleSpinnerAdapter(Context context, int resource, ArrayList<FeeSchedule> objects) {
            super(context, resource, objects);
            items = objects;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return createItemView(position, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return createItemView(position, parent);
        }

        /**
         * Inflates a new row on each call, ignoring convertView, and fills text1 with the schedule
         * name at that position.
         */
        private View createItemView(int position, ViewGroup parent) {
            View view = getLayoutInflater().inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
            TextView txtValues = view.findViewById(android.R.id.text1);
            txtValues.setText((items.get(position)).getScheduleName());
            return view;
        }
    }
}
