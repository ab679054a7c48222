/*
 * Shows a student's fee details under two tabs, DUE and HISTORY, both filled from one fee request
 * to the server. onCreate reads the student id, fills the name and class header from stored kid
 * JSON, builds the tabs and adapters, then calls loadFees for the selected tab. Each tab change,
 * and a flagged onResume, calls loadFees again. In its callback, loadFees reads either the FeeDue
 * string or the EasyFeesForStudent array, depending on the tab it was called for, and swaps the
 * recycler between two adapters. One loader dialog is shared by every request and is dismissed on
 * response, failure and destroy.
 */
package com.bridavo.ui;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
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
import com.bridavo.adapter.FreeTeacherAdapter;

import app.api.ApiClientManager;
import app.gson.BooleanTypeAdapter;
import app.util.AppPreferences;
import app.util.DateUtils;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

import app.base.BaseActivity;
import app.network.NetworkUtils;

import java.util.ArrayList;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.school.model.FeeReceipt3;
import app.school.model.PeriodAvailability;

public class ParentEasyFeeDetailsActivity extends BaseActivity {

    /**
     * Public static flag. When it is true at onResume, it is reset to false and the selected tab
     * is reloaded, so a set flag causes at most one extra request.
     */
    public static boolean refreshOnResume = false;

    @BindView(R.id.empty_text)
    TextView mTxtEmpty;

    @BindView(R.id.txtName)
    TextView mTxtName;

    @BindView(R.id.txtClass)
    TextView mTxtClass;

    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNoRecord;

    @BindView(R.id.recyclerFeePayment)
    RecyclerView mRecyclerFeePayment;
    /**
     * Adapter for HISTORY receipts. It and teacherAdapter are both created in setupRecycler and
     * take turns as the recycler's adapter.
     */
    private FeePaymentAdapter feePaymentAdapter;

    @BindView(R.id.image_no_record)
    ImageView mImgHW;

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;

    private LoaderDialog progressDialog;
    /**
     * Empty unless the intent carries a student id; loadFees then falls back to the id stored in
     * AppPreferences.
     */
    private String studentId = "";
    /**
     * Adapter for the DUE tab, showing the single FeeDue string wrapped in a PeriodAvailability
     * item.
     */
    private FreeTeacherAdapter teacherAdapter;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_fee_payment;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the views before any view field is touched; every bound field is null until this
        // call.
        ButterKnife.bind(this);

        if (hasToolbar()) {
            setSupportActionBar(this.getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));
            getSupportActionBar().setTitle("Fee Payment");
        }

        // Only a present extra replaces the default empty id; a missing extra leaves studentId
        // empty.
        if (getIntent().getExtras() != null && getIntent().getExtras()
                .containsKey("exampleschool.intent.extra.STUDENT_ID")) {
            studentId = getIntent().getExtras().getString("exampleschool.intent.extra.STUDENT_ID");
        }

        Drawable drawable1 = ContextCompat.getDrawable(this, R.drawable.ic_holiday_homework);
        // Takes a new, mutated copy of the drawable, so the colour filter applies only to this
        // image and not to other users of the same resource.
        Drawable mDrawable = drawable1.getConstantState().newDrawable().mutate();
        mDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#d35400"),
                PorterDuff.Mode.MULTIPLY));
        mImgHW.setBackground(mDrawable);

        mTxtEmpty.setText("Fee not found.");

        // The stored kids value is a JSON array. The first entry whose StudentId and SchoolCode
        // match the stored ones, ignoring case, fills the header; no match leaves the header
        // unchanged.
        if (!TextUtils.isEmpty(AppPreferences.getKid(this))) {
            JsonParser parser = new JsonParser();
            JsonArray array = parser.parse(AppPreferences.getKid(this)).getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                JsonObject object = array.get(i).getAsJsonObject();
                if (AppPreferences.getStudentId(this).equalsIgnoreCase(object.get("StudentId").getAsString()) &&
                        AppPreferences.getSchoolId(this).equalsIgnoreCase(object.get("SchoolCode").getAsString())) {
                    mTxtName.setText(object.get("Name").getAsString());
                    mTxtClass.setText(object.get("Class").getAsString());
                    break;
                }
            }
        }

        // DUE must be position 0 and HISTORY position 1, because loadFees branches on exactly
        // those positions.
        mTabLayout.addTab(mTabLayout.newTab().setText("DUE"));
        mTabLayout.addTab(mTabLayout.newTab().setText("HISTORY"));

        // The adapters and the dialog must exist before the first loadFees call, because loadFees
        // shows the dialog at once and its callback uses both adapters.
        setupRecycler();
        progressDialog = new LoaderDialog(this, "Please wait...");
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int pos = tab.getPosition();
                // Only the two known tab positions trigger a load; reselecting a tab does not
                // reload.
                if (pos == 0 || pos == 1) {
                    loadFees(mTabLayout.getSelectedTabPosition());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });

        // First load, for the tab the TabLayout selected when the first tab was added, normally
        // DUE.
        loadFees(mTabLayout.getSelectedTabPosition());
    }

    /**
     * Posts the fee request for the current student and renders one half of the reply. The
     * callback captures tabPosition, so the reply is read for the tab selected when the request
     * started, not when the reply arrives. Without a network it shows a toast and returns before
     * the dialog is shown.
     */
    private void loadFees(int tabPosition) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        progressDialog.show();
        JsonObject object = new JsonObject();
        object.addProperty("DbCon", AppPreferences.getDbConnection(this));
        // Example: with studentId empty, the Id sent is AppPreferences.getStudentId.
        object.addProperty("Id", !TextUtils.isEmpty(studentId) ? studentId : AppPreferences.getStudentId(this));
        ApiClientManager.getInstance(this).getMainClient().getEasyFeeForStudent(SchoolAppHelper.getApiHeaders(this), object)
                .enqueue(new Callback<JsonObject>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            // Built per response. It registers BooleanTypeAdapter for primitive
                            // boolean fields, keeps nulls when serializing, and is used only to
                            // map history entries into FeeReceipt3.
                            Gson gson = new GsonBuilder().serializeNulls()
                                    .registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                            // A reply whose Status is not Success, ignoring case, changes no view;
                            // only the dialog is dismissed below.
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {

                                if (tabPosition == 0) {
                                    ArrayList<PeriodAvailability> teacherList = new ArrayList<>();

                                    // A JSON null FeeDue shows the no-record layout and hides the
                                    // list, instead of creating an empty due row.
                                    if (response.body().get("FeeDue").isJsonNull()) {
                                        mLayoutNoRecord.setVisibility(View.VISIBLE);
                                        feePaymentAdapter.clearItems();
                                        mRecyclerFeePayment.setVisibility(View.GONE);
                                    } else {
                                        PeriodAvailability teacher = new PeriodAvailability();
                                        // The due value is read as a string and becomes the only
                                        // row of the DUE list.
                                        teacher.setFreeTeachers(response.body().get("FeeDue").getAsString());
                                        teacherList.add(teacher);

                                        // Both adapters are cleared before the swap, so the
                                        // adapter not attached to the recycler holds no stale
                                        // rows.
                                        teacherAdapter.clear();
                                        feePaymentAdapter.clearItems();
                                        teacherAdapter.addTeachers(teacherList);
                                        teacherAdapter.notifyDataSetChanged();
                                        mLayoutNoRecord.setVisibility(View.GONE);
                                        mRecyclerFeePayment.setAdapter(teacherAdapter);
                                        mRecyclerFeePayment.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    // An empty history array shows the no-record layout. The array
                                    // is looked up in the body again on each access in the loop
                                    // below.
                                    if (response.body().getAsJsonArray("EasyFeesForStudent").size() <= 0) {
                                        mLayoutNoRecord.setVisibility(View.VISIBLE);
                                        mRecyclerFeePayment.setVisibility(View.GONE);
                                        feePaymentAdapter.clearItems();
                                    } else {
                                        ArrayList<FeeReceipt3> testList = new ArrayList<>();
                                        String strDate = "";
                                        for (int i = 0; i < response.body().getAsJsonArray("EasyFeesForStudent").size(); i++) {
                                            FeeReceipt3 feePayment = (gson.fromJson(response.body()
                                                    .getAsJsonArray("EasyFeesForStudent").get(i).getAsJsonObject(), FeeReceipt3.class));
                                            // Each non-empty payment date is reformatted to "MMM
                                            // dd, yyyy". The "MMM dd yyyy" form is 3+1+2+1+4 = 11
                                            // characters, so a longer value must carry a time
                                            // part.
                                            if (!TextUtils.isEmpty(feePayment.getPaymentDate())) {
                                                String pattern = "MMM dd yyyy";
                                                // Quotation marks in the raw value are stripped
                                                // before parsing.
                                                String dateStr = feePayment.getPaymentDate()
                                                        .replace("\"", "");
                                                // Longer values carry a time part as well
                                                if (dateStr.length() > 11) {
                                                    // Runs of spaces become single spaces, so the value
                                                    // fits the single spaces in the "MMM dd yyyy h:mma"
                                                    // pattern.
                                                    dateStr = dateStr.replaceAll(" +", " ");
                                                    pattern = "MMM dd yyyy h:mma";
                                                }
                                                strDate = DateUtils.formatDate("MMM dd, yyyy",
                                                        DateUtils.parseMillis(pattern, dateStr));
                                            }

                                            feePayment.setPaymentDate(strDate);
                                            testList.add(feePayment);
                                        }

                                        feePaymentAdapter.clearItems();
                                        teacherAdapter.clear();

                                        // Receipt mode is switched on before the items are added.
                                        feePaymentAdapter.setReceiptMode(true);
                                        feePaymentAdapter.addItems(testList);
                                        feePaymentAdapter.notifyDataSetChanged();
                                        mLayoutNoRecord.setVisibility(View.GONE);
                                        mRecyclerFeePayment.setAdapter(feePaymentAdapter);
                                        mRecyclerFeePayment.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        } else {
                            // Non-success HTTP codes and empty bodies both end here, showing the
                            // response message.
                            Toast.makeText(ParentEasyFeeDetailsActivity.this, response.message(),
                                    Toast.LENGTH_SHORT).show();
                        }

                        // Runs on every response path, whatever the status.
                        if (progressDialog != null) {
                            progressDialog.dismissIfShowing(ParentEasyFeeDetailsActivity.this);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // Transport errors arrive here; only a toast is shown, and the lists keep
                        // their previous content.
                        Toast.makeText(ParentEasyFeeDetailsActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();

                        if (progressDialog != null) {
                            progressDialog.dismissIfShowing(ParentEasyFeeDetailsActivity.this);
                        }
                    }
                });
    }

    private void setupRecycler() {
        // Fixed size tells the recycler that item changes do not change its own size.
        mRecyclerFeePayment.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                RecyclerView.VERTICAL, false);
        mRecyclerFeePayment.setLayoutManager(layoutManager);

        // Both click listeners are empty, so rows do not react to taps.
        feePaymentAdapter = new FeePaymentAdapter(new FeePaymentAdapter.FeePaymentClickListener() {
            @Override
            public void onItemClick(View view, FeeReceipt3 feePayment, int position) {

            }
        });

        teacherAdapter = new FreeTeacherAdapter(new FreeTeacherAdapter.OnTeacherClickListener() {
            @Override
            public void onTeacherClick(View view, PeriodAvailability teacher) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps a showing dialog from outliving the activity window.
        if (progressDialog != null) {
            progressDialog.dismissIfShowing(this);
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow closes the screen; the call still falls through to the superclass.
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Cleared before loading, so a second onResume does not reload again.
        if (refreshOnResume) {
            refreshOnResume = false;
            loadFees(mTabLayout.getSelectedTabPosition());
        }
    }
}
