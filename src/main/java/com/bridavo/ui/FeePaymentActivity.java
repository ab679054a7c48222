/*
 * Shows one student's fees in two tabs, a schedule of dues and a payment history, both fetched
 * from the server through Retrofit and shown in a single RecyclerView whose adapter switches
 * between schedule and receipt mode. The name, class, contact number and email in the header come
 * from the student JSON kept in AppPreferences. Schedule rows ticked by the user are gathered in
 * selectedItems and handed to FeePaymentNextActivity. The pay button appears only when
 * isOnlinePaymentEnabled passes, which needs user type 2 and a flag in a content provider row. The
 * static refreshOnResume flag makes the next onResume reload the schedule.
 */
package com.bridavo.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

import com.google.android.material.tabs.TabLayout;
import com.bridavo.R;
import com.bridavo.adapter.FeePaymentAdapter;

import app.api.ApiClientManager;
import app.base.BaseActivity;
import app.gson.BooleanTypeAdapter;
import app.network.NetworkUtils;
import app.school.data.DbContract;
import app.school.model.FeeReceipt3;
import app.util.AppPreferences;
import app.util.DateUtils;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

import java.util.ArrayList;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class FeePaymentActivity extends BaseActivity {
    /**
     * When true, the next onResume clears it and reloads the schedule; being static, any code can
     * set it without a reference to this instance.
     */
    public static boolean refreshOnResume;
    @BindView(R.id.empty_text)
    TextView mTxtEmpty;
    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNoRecord;
    @BindView(R.id.image_no_record)
    ImageView mImgHW;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.txtName)
    TextView mTxtName;
    @BindView(R.id.txtClass)
    TextView mTxtClass;
    @BindView(R.id.recyclerFeePayment)
    RecyclerView mRecyclerFeePayment;
    @BindView(R.id.btnMakePayment)
    Button btnMakePayment;
    @BindView(R.id.btnDirectPayment)
    Button btnDirectPayment;
    @BindView(R.id.btnShowOnlineTransaction)
    Button btnShowOnlineTransaction;

    /**
     * Last schedule list built by loadFeeSchedule and passed whole to DirectPaymentActivity; it
     * stays null until a response arrives with a non-null FeeReceipts field.
     */
    private ArrayList<FeeReceipt3> feeReceipts;

    private FeePaymentAdapter adapter;
    private LoaderDialog progressDialog;
    /**
     * Schedule rows the user has ticked, kept in step with each item's selected flag by the
     * checkbox handler; loadFeeSchedule replaces it with a new empty list on every call.
     */
    private ArrayList<FeeReceipt3> selectedItems = new ArrayList<>();
    /**
     * contactNumber and email come from the matching student record, or an empty string when that
     * JSON field is null, and are forwarded to FeePaymentNextActivity on a schedule row click.
     */
    private String contactNumber;
    private String email;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fee_payment;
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
            getSupportActionBar().setTitle("Fee Payment");
        }
        // Copying the constant state and mutating gives this view its own drawable, so the colour
        // filter does not tint other users of the same resource.
        Drawable mDrawable = ContextCompat.getDrawable(this, R.drawable.ic_holiday_homework).getConstantState().newDrawable().mutate();
        mDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#d35400"), PorterDuff.Mode.MULTIPLY));
        mImgHW.setBackground(mDrawable);
        mTxtEmpty.setText("Fee not found.");
        // The stored info is a JSON array of student records, and the first one whose StudentId
        // and SchoolCode both match the current preferences, ignoring case, fills the header; if
        // none match, the header keeps its layout text.
        if (!TextUtils.isEmpty(AppPreferences.getStudentInfo(this))) {
            JsonArray array = new JsonParser().parse(AppPreferences.getStudentInfo(this)).getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                JsonObject object = array.get(i).getAsJsonObject();
                if (AppPreferences.getStudentId(this).equalsIgnoreCase(object.get("StudentId").getAsString()) && AppPreferences.getSchoolId(this).equalsIgnoreCase(object.get("SchoolCode").getAsString())) {
                    mTxtName.setText(object.get("Name").getAsString());
                    mTxtClass.setText(object.get("Class").isJsonNull() ? "" : object.get("Class").getAsString());
                    contactNumber = !object.get("ContactNo").isJsonNull() ? object.get("ContactNo").getAsString() : "";
                    email = !object.get("Email").isJsonNull() ? object.get("Email").getAsString() : "";
                    break;
                }
            }
        }
        if (isOnlinePaymentEnabled()) {
            btnMakePayment.setVisibility(View.VISIBLE);
        } else {
            btnMakePayment.setVisibility(View.GONE);
        }
        mTabLayout.setTabTextColors(Color.BLACK, Color.BLACK);
        mTabLayout.addTab(mTabLayout.newTab().setText("SCHEDULE"));
        mTabLayout.addTab(mTabLayout.newTab().setText("HISTORY"));
        mRecyclerFeePayment.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyclerFeePayment.setLayoutManager(layoutManager);
        // Every click in a row reaches this listener with the clicked child view. The PDF path is
        // built on each click but only the info icon uses it: with school id S1 and receipt 42 it
        // ends in /FeeReceipts/S1/42.pdf.
        adapter = new FeePaymentAdapter(new FeePaymentAdapter.FeePaymentClickListener() {
            @Override
            public void onItemClick(View v, FeeReceipt3 item, int position) {
                Intent intent;
                String path = AppPreferences.getHostUrl(FeePaymentActivity.this) + "/FeeReceipts/" + AppPreferences.getSchoolId(FeePaymentActivity.this) + "/" + item.getReceiptId() + ".pdf";
                switch (v.getId()) {
                    case R.id.info:
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(path));
                        startActivity(intent);
                        break;
                    // The checkbox toggles both the item's selected flag and its list membership
                    // together; if the two already disagree, for example selected but not in the
                    // list, the click returns without changing anything.
                    case R.id.chkFeePayemnt:
                        if (item.isSelected()) {
                            if (selectedItems.contains(item)) {
                                selectedItems.remove(item);
                                item.setSelected(false);
                            } else {
                                return;
                            }
                        } else {
                            if (!selectedItems.contains(item)) {
                                selectedItems.add(item);
                                item.setSelected(true);
                            } else {
                                return;
                            }
                        }
                        break;
                    // A plain row click opens the detail screen with that receipt's fields on the
                    // schedule tab, and opens the receipt URL in a viewer through ACTION_VIEW on
                    // the history tab.
                    default:
                        if (mTabLayout.getSelectedTabPosition() == 0) {
                            intent = new Intent(FeePaymentActivity.this, FeePaymentNextActivity.class);
                            intent.putExtra("bridavo.intent.extra.recipet", item.getReceiptId());
                            intent.putExtra("bridavo.intent.extra.IS_PAY", item.isPaid());
                            intent.putExtra("bridavo.intent.extra.name", mTxtName.getText().toString());
                            intent.putExtra("bridavo.intent.extra.amount", item.getAmount());
                            intent.putExtra("bridavo.intent.extra.amount_paid", item.getAmountPaid());
                            intent.putExtra("bridavo.intent.extra.payment_status", item.getPaymentStatus());
                            intent.putExtra(SchoolAppHelper.EXTRA_RECEIPT_DETAIL, item.getReceiptDetail());
                            intent.putExtra(SchoolAppHelper.extraContact, contactNumber);
                            intent.putExtra(SchoolAppHelper.extraEmail, email);
                            intent.putExtra(SchoolAppHelper.EXTRA_FEE_DETAIL, item.getFeeDetail());
                        } else {
                            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getReceiptUrl()));
                        }
                        startActivity(intent);
                        break;
                }
            }
        });
        progressDialog = new LoaderDialog(this, "Please wait...");
        // Only a change of tab reloads data; reselecting the current tab is ignored.
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        // Payment is offered only from the schedule tab, so the history tab always
                        // hides the button.
                        btnMakePayment.setVisibility(isOnlinePaymentEnabled() ? View.VISIBLE : View.GONE);
                        loadFeeSchedule();
                        break;

                    case 1:
                        btnMakePayment.setVisibility(View.GONE);
                        loadPaymentHistory();
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // At least one ticked row is needed; the list travels as a parcelable extra, which the
        // compiler allows only because FeeReceipt3 is Parcelable.
        btnMakePayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectedItems.size() > 0) {
                    Intent intent = new Intent(FeePaymentActivity.this, FeePaymentNextActivity.class);
                    intent.putParcelableArrayListExtra("bridavo.intent.extra.item_array", selectedItems);
                    startActivity(intent);
                } else
                    Toast.makeText(FeePaymentActivity.this, "Please select atleast one fee to proceed.", Toast.LENGTH_SHORT).show();
            }
        });

        // User type 2 is also the first condition in isOnlinePaymentEnabled, so other user types
        // see none of the three payment buttons.
        if (AppPreferences.getUserTypeId(this) == 2) {
            btnDirectPayment.setVisibility(View.VISIBLE);
            btnShowOnlineTransaction.setVisibility(View.VISIBLE);
        } else {
            btnDirectPayment.setVisibility(View.GONE);
            btnShowOnlineTransaction.setVisibility(View.GONE);

        }

        btnDirectPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(FeePaymentActivity.this, DirectPaymentActivity.class).putParcelableArrayListExtra("bridavo.intent.extra.item_array", feeReceipts));
            }
        });

        btnShowOnlineTransaction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The admission code is sent under the extra key that the detail screen uses for
                // the student name.
                startActivity(new Intent(FeePaymentActivity.this, StudentOnlineTransactionActivity.class).putExtra("bridavo.intent.extra.name",  AppPreferences.getAdmissionCode(FeePaymentActivity.this)));
            }
        });
        // The first load is enqueued before the adapter is attached, but Retrofit delivers the
        // callback on the main thread only after onCreate has returned, so the adapter is in place
        // by then.
        loadFeeSchedule();
        mRecyclerFeePayment.setAdapter(adapter);
    }

    /**
     * Posts DbCon and StudentId, then builds a FeeReceipt3 list in which each receipt id is
     * replaced by FeeReceiptPaymentId and each payment date is reformatted, and shows it in
     * receipt mode. When offline it only shows a toast.
     */
    private void loadPaymentHistory() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
        jsonObject.addProperty("StudentId", AppPreferences.getStudentId(this));
        ApiClientManager.getInstance(this).getMainClient().getAllFeePaymentsForStudent(SchoolAppHelper.getApiHeaders(this), jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        if (!response.body().get("FeeReceiptPayments").isJsonNull()) {
                            JsonArray array = response.body().getAsJsonArray("FeeReceiptPayments");
                            // serializeNulls plus a custom adapter for primitive boolean fields,
                            // matching the parser used for the schedule.
                            Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                            ArrayList<FeeReceipt3> list = new ArrayList<>();
                            if (array.size() > 0) {
                                // Declared outside the loop, so a record with an empty date takes
                                // the formatted date of the record before it, or an empty string
                                // if it is the first.
                                String paymentDate = "";
                                for (int i = 0; i < array.size(); i++) {
                                    FeeReceipt3 vo = gson.fromJson(array.get(i).getAsJsonObject(), FeeReceipt3.class);
                                    // When present and not JSON null, the payment id overrides the
                                    // receipt id, stored as the decimal string of its int value.
                                    if (array.get(i).getAsJsonObject().has("FeeReceiptPaymentId"))
                                        if (!array.get(i).getAsJsonObject().get("FeeReceiptPaymentId").isJsonNull())
                                            vo.setReceiptId(String.valueOf(array.get(i).getAsJsonObject().get("FeeReceiptPaymentId").getAsInt()));
                                    if (!TextUtils.isEmpty(vo.getPaymentDate())) {
                                        String dDate;
                                        String date;
                                        // Quotes are stripped first. A date-only value in the
                                        // month-abbreviation, two-digit day, four-digit year form
                                        // is exactly 11 characters long, so any longer string is
                                        // parsed with a time part after runs of spaces are
                                        // collapsed to one.
                                        String dateStr = vo.getPaymentDate().replace("\"", "");
                                        if (dateStr.length() > 11) {
                                            dDate = "MMM dd yyyy h:mma";
                                            date = dateStr.replaceAll(" +", " ");
                                        } else {
                                            dDate = "MMM dd yyyy";
                                            date = dateStr;
                                        }
                                        paymentDate = DateUtils.formatDate("MMM dd, yyyy", DateUtils.parseDate(dDate, date));
                                    }
                                    vo.setPaymentDate(paymentDate);
                                    list.add(vo);
                                }
                                // Contents are cleared and receipt mode set before the new items
                                // are added, so history rows never mix with schedule rows.
                                adapter.clearItems();
                                adapter.setReceiptMode(true);
                                adapter.addItems(list);
                                adapter.notifyDataSetChanged();
                                mLayoutNoRecord.setVisibility(View.GONE);
                            } else {
                                mLayoutNoRecord.setVisibility(View.VISIBLE);
                                adapter.clearItems();
                            }
                        } else {
                            mLayoutNoRecord.setVisibility(View.VISIBLE);
                            adapter.clearItems();
                        }
                    } else {
                        // A non-Success status shows the server message and leaves the current
                        // list on screen.
                        Toast.makeText(FeePaymentActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(FeePaymentActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                // The dialog is dismissed on every response path, including failed HTTP responses.
                if (progressDialog != null) {
                    progressDialog.dismissIfShowing(FeePaymentActivity.this);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(FeePaymentActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismissIfShowing(FeePaymentActivity.this);
                }
            }
        });
    }

    /**
     * Resets the selection before the network check, so ticked rows are dropped even when offline;
     * it then posts DbCon, FeeScheduleId and StudentId and shows the result in schedule mode.
     */
    private void loadFeeSchedule() {
        if (isOnlinePaymentEnabled()) {
            btnMakePayment.setVisibility(View.VISIBLE);
        }else{
            btnMakePayment.setVisibility(View.GONE);
        }


        selectedItems = new ArrayList<>();
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
        jsonObject.addProperty("FeeScheduleId", "-1");
        jsonObject.addProperty("StudentId", AppPreferences.getStudentId(this));
        ApiClientManager.getInstance(this).getMainClient().getAllFeeForStudent(SchoolAppHelper.getApiHeaders(this), jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        if (!response.body().get("FeeReceipts").isJsonNull()) {
                            JsonArray array = response.body().getAsJsonArray("FeeReceipts");
                            Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                            // feeReceipts is replaced only when FeeReceipts is non-null; if that
                            // field is null, the list and no-record view stay as they were.
                            feeReceipts = new ArrayList<>();
                            if (array.size() > 0) {
                                for (int i = 0; i < array.size(); i++) {
                                    FeeReceipt3 vo = gson.fromJson(array.get(i).getAsJsonObject(), FeeReceipt3.class);
                                    feeReceipts.add(vo);
                                }
                                adapter.clearItems();
                                adapter.setReceiptMode(false);
                                adapter.addItems(feeReceipts);
                                adapter.notifyDataSetChanged();
                                mLayoutNoRecord.setVisibility(View.GONE);
                            } else {
                                // With no dues there is nothing to pay, so the pay button is
                                // hidden along with the empty list.
                                btnMakePayment.setVisibility(View.GONE);
                                mLayoutNoRecord.setVisibility(View.VISIBLE);

                                adapter.clearItems();
                            }
                        }
                    } else {
                        Toast.makeText(FeePaymentActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(FeePaymentActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                if (progressDialog != null) {
                    progressDialog.dismissIfShowing(FeePaymentActivity.this);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(FeePaymentActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismissIfShowing(FeePaymentActivity.this);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a dialog that is still showing from outliving the activity's
        // window.
        if (progressDialog != null)
            progressDialog.dismissIfShowing(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up in the toolbar closes the screen rather than navigating to a parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Returns false for any user type other than 2. Otherwise it reads the first provider row
     * whose dbCon equals the stored connection and returns true only if IsFeeOnlinePayment is 1. A
     * missing row, a missing column or any exception gives false, and the cursor is closed in
     * finally on every path.
     */
    @SuppressLint("Range")
    private boolean isOnlinePaymentEnabled() {

        if (AppPreferences.getUserTypeId(this) != 2)
            return false;

        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(
                    DbContract.CONTENT_URI,
                    new String[]{"dbCon", "IsFeeOnlinePayment"},
                    "dbCon =? ",
                    new String[]{AppPreferences.getDbConnection(this)},
                    null,
                    null
            );

            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(cursor.getColumnIndexOrThrow("IsFeeOnlinePayment")) == 1;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }



    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the reload, so each request causes exactly one refresh.
        if (refreshOnResume) {
            refreshOnResume = false;

            loadFeeSchedule();
        }
    }
}
