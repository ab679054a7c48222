/*
 * Looks up one student's fees by admission code and shows them under two tabs, payments received
 * and payments due. The code comes either from an intent extra, which locks the field and loads at
 * once, or from typing followed by the done button; switching tabs also reloads. Each trigger
 * checks that the code is non-empty and then calls loadFeeDetails with the selected tab position.
 * The callback swaps the single RecyclerView between the receipt adapter (tab 0) and a one-row
 * adapter holding the due text (tab 1), and toggles the no-record layout. The student name view's
 * tag records which admission code its text belongs to.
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
import android.view.inputmethod.InputMethodManager;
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
import com.bridavo.adapter.EasyFeeAdapter;
import com.bridavo.adapter.FreeTeacherAdapter;

import app.school.model.FeeReceipt2;
import app.school.model.PeriodAvailability;
import app.gson.BooleanTypeAdapter;
import app.api.ApiClientManager;
import app.util.AppPreferences;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

import app.base.BaseActivity;
import app.network.NetworkUtils;

import java.util.ArrayList;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class AdminEasyFeeDetailsActivity extends BaseActivity
{
    @BindView(R.id.recyclerPreviousWork)
    RecyclerView mRecyclerView;
    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNoRecord;
    @BindView(R.id.edtNo)
    TextView txtAdmissionNo;
    @BindView(R.id.txtStudentName)
    TextView mTxtStudentName;
    @BindView(R.id.empty_text)
    TextView mTxtEmpty;
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.image_no_record)
    ImageView mImgHW;
    @BindView(R.id.spin1)
    Spinner spin;
    @BindView(R.id.headerbar)
    LinearLayout mLayoutToolbar;
    private LoaderDialog loadingDialog;
    /**
     * Lists receipts for tab 0, and is the adapter attached when the screen opens so the list has
     * one before the first load.
     */
    private EasyFeeAdapter feeAdapter;
    /**
     * Reused on tab 1 to show the due amount as a single row, and its click listener does nothing.
     */
    private FreeTeacherAdapter teacherAdapter;
    /**
     * Rebuilt from scratch on each successful tab 0 response and then handed to feeAdapter.
     */
    private ArrayList<FeeReceipt2> feeReceipts;
    @Override
    protected int getLayoutResource()
    {
        return R.layout.activity_fee_details;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                // The up arrow set in onCreate only closes this screen.
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @OnClick(R.id.done)
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.done:
                if (validateAdmissionNo())
                {
                    // The keyboard is hidden before the request so the result list is not covered
                    // by it.
                    InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(txtAdmissionNo.getWindowToken(), 0);
                    // Reloads whichever tab is showing, so pressing done while on tab 1 refetches
                    // the due amount rather than the receipts.
                    loadFeeDetails(mTabLayout.getSelectedTabPosition());
                }
                break;
        }
    }
    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must run before any bound field is touched, since every @BindView field is null until
        // this call.
        ButterKnife.bind(this);
        mLayoutToolbar.setVisibility(View.VISIBLE);
        if (hasToolbar())
        {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));
            getSupportActionBar().setTitle("Fee Details");
        }
        /* Tab Layout Set Custom View */
        TabLayout.Tab tab1 = mTabLayout.newTab();
        // Each tab gets the shared custom layout, and its title is written into that layout's
        // tab_title view.
        tab1.setCustomView(R.layout.custom_tab_layout);
        TextView tv1 = tab1.getCustomView().findViewById(R.id.tab_title);
        tv1.setText("PAYMENTS RECEIVED");
        mTabLayout.addTab(tab1);
        TabLayout.Tab tab2 = mTabLayout.newTab();
        tab2.setCustomView(R.layout.custom_tab_layout);
        TextView tv2 = tab2.getCustomView().findViewById(R.id.tab_title);
        tv2.setText("PAYMENTS DUE");
        mTabLayout.addTab(tab2);
        for (int i = 0; i < mTabLayout.getTabCount(); i++)
        {
            // The custom view's parent is the tab's own view, cast to LinearLayout; giving it the
            // selector background styles each tab by its selected state.
            LinearLayout tabStrip = ((LinearLayout)mTabLayout.getTabAt(i).getCustomView().getParent());
            tabStrip.setBackground(ContextCompat.getDrawable(this, R.drawable.tab_selector));
        }
        mRecyclerView.setHasFixedSize(true);
        String admNo="";
        // The extra must be present and non-empty: then the code is copied into the field, which
        // is disabled so it cannot be edited, and admNo is set to trigger the load at the end.
        // With no extra, admNo stays empty and nothing loads until done is pressed.
        if (getIntent().getExtras()!=null&& getIntent().getExtras().containsKey("bridavo.intent.extra.Student Admission Code")&&!TextUtils.isEmpty(getIntent().getExtras().getString("bridavo.intent.extra.Student Admission Code"))) {
            admNo=getIntent().getExtras().getString("bridavo.intent.extra.Student Admission Code");
            txtAdmissionNo.setText(getIntent().getExtras().getString("bridavo.intent.extra.Student Admission Code"));
            txtAdmissionNo.setEnabled(false);
            hideKeyboard();
        }
        // A mutated copy of the drawable is tinted, so the multiply colour filter does not change
        // other places that use the same resource.
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.fee_collection).getConstantState()
                .newDrawable().mutate();
        drawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#219b3b"), PorterDuff.Mode.MULTIPLY));
        mImgHW.setBackground(drawable);
        mTxtEmpty.setText("Fee details not found.");
        // The listener is set only after both tabs were added, so selecting the first tab during
        // setup does not start a load.
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
        {
            @Override
            public void onTabSelected(TabLayout.Tab tab)
            {
                // Reads the position from the layout rather than from the tab argument, and does
                // nothing but show a toast when the code is empty.
                if (validateAdmissionNo())
                    loadFeeDetails(mTabLayout.getSelectedTabPosition());
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab)
            {
            }
            @Override
            public void onTabReselected(TabLayout.Tab tab)
            {
            }
        });
        // Created before the automatic load below, since loadFeeDetails calls show() on it without
        // a null check.
        loadingDialog=new LoaderDialog(this, "Please wait...");
        feeAdapter=new EasyFeeAdapter(new EasyFeeAdapter.FeeItemListener()
        {
            @Override
            public void onItemClick(View view,FeeReceipt2 fee,int position)
            {
            }
        });
        teacherAdapter=new FreeTeacherAdapter(new FreeTeacherAdapter.OnTeacherClickListener()
        {
            @Override
            public void onTeacherClick(View view, PeriodAvailability teacher)
            {
            }
        });
        // The no-record view is shown until a load succeeds with data.
        mLayoutNoRecord.setVisibility(View.VISIBLE);
        RecyclerView.LayoutManager layoutManager1 = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager1);
        mRecyclerView.setAdapter(feeAdapter);
        spin.setVisibility(View.GONE);
        // Loads automatically only when the admission code came from the intent.
        if (!TextUtils.isEmpty(admNo))
            loadFeeDetails(mTabLayout.getSelectedTabPosition());
    }
    @Override
    protected void onDestroy()
    {
        // Dismissing here keeps the loader window from outliving the activity.
        if (loadingDialog!=null)
            loadingDialog.dismissLoader(this);
        super.onDestroy();
    }
    @SuppressLint("SetTextI18n")
    private void loadFeeDetails(int position)
    {
        // Without a network the method returns before the loader is shown and before anything is
        // cleared, so the current list stays on screen.
        if (!NetworkUtils.isNetworkAvailable(this))
        {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog.show();
        // Receipts are cleared first so an old student's list does not stay visible while the new
        // request runs.
        feeAdapter.clearFees();
        // So is the student name when another admission code is asked for.
        if (!txtAdmissionNo.getText().toString().equals(mTxtStudentName.getTag()))
            mTxtStudentName.setVisibility(View.GONE);
        // The request body carries the stored database connection and the admission code exactly
        // as typed.
        JsonObject jobj=new JsonObject();
        jobj.addProperty("DbCon", AppPreferences.getDbConnection(this));
        jobj.addProperty("AdmNo",txtAdmissionNo.getText().toString());
        ApiClientManager.getInstance(this).getMainClient().getEasyFeeForStudent(SchoolAppHelper.getApiHeaders(this),jobj).enqueue(new Callback<JsonObject>()
        {
            @Override
            public void onResponse(Call<JsonObject> call,Response<JsonObject> response)
            {
                // A failed HTTP status or an empty body shows the HTTP message, and the lists are
                // left as they were.
                if (response.isSuccessful()&&response.body()!=null)
                {
                    // Status is compared case-insensitively: "OK" leaves the screen untouched,
                    // "Success" fills it, and any other value shows the body's Message field.
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("OK"))
                    {
                    }
                    else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success"))
                    {
                        // position was captured when the request was made, so the reply is drawn
                        // for the tab that was selected at that moment.
                        if (position==1)
                        {
                            ArrayList<PeriodAvailability> arr=new ArrayList<PeriodAvailability>();
                            // A JSON null FeeDue means nothing is owed and shows the no-record
                            // layout.
                            if (response.body().get("FeeDue").isJsonNull())
                            {
                                mLayoutNoRecord.setVisibility(View.VISIBLE);
                                feeAdapter.clearFees();
                                mRecyclerView.setVisibility(View.GONE);
                            }
                            else
                            {
                                // The FeeDue text is wrapped as the only item in a
                                // PeriodAvailability list, so the teacher adapter shows it as one
                                // row.
                                PeriodAvailability data=new PeriodAvailability();
                                data.setFreeTeachers(response.body().get("FeeDue").getAsString());
                                arr.add(data);
                                teacherAdapter.clear();
                                feeAdapter.clearFees();
                                teacherAdapter.addTeachers(arr);
                                teacherAdapter.notifyDataSetChanged();
                                mLayoutNoRecord.setVisibility(View.GONE);
                                // The adapter is swapped here because both tabs share one
                                // RecyclerView.
                                mRecyclerView.setAdapter(teacherAdapter);
                                mRecyclerView.setVisibility(View.VISIBLE);
                            }
                        }
                        else
                        {
                            feeReceipts=new ArrayList<FeeReceipt2>();
                            // Tab 0 reads the StudentFeeReceiptPayment array; the name view is
                            // left as it was when that array is empty.
                            JsonArray jsonArray=response.body().get("StudentFeeReceiptPayment").getAsJsonArray();
                            if (jsonArray.size()<=0)
                            {
                                mLayoutNoRecord.setVisibility(View.VISIBLE);
                                mRecyclerView.setVisibility(View.GONE);
                            }
                            else
                            {
                                // Uses a custom adapter for boolean fields; serializeNulls only
                                // affects writing JSON, not the parsing done here.
                                Gson gson = new GsonBuilder()
                                        .serializeNulls()
                                        .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
                                        .create();
                                for (int i=0;i<jsonArray.size();i++)
                                {
                                    FeeReceipt2 receipt=gson.fromJson(jsonArray.get(i).getAsJsonObject(), FeeReceipt2.class);
                                    // Only the first receipt sets the name. The tag stores the
                                    // code that was sent, for example "A12", so a later load for
                                    // "A12" keeps the name visible while any other code hides it.
                                    if (i==0)
                                    {
                                        mTxtStudentName.setText("Student Name: "+receipt.getStudentName());
                                        mTxtStudentName.setTag(jobj.get("AdmNo").getAsString());
                                        mTxtStudentName.setVisibility(View.VISIBLE);
                                    }
                                    feeReceipts.add(receipt);
                                }
                                mLayoutNoRecord.setVisibility(View.GONE);
                                feeAdapter.addFees(feeReceipts);
                                feeAdapter.notifyDataSetChanged();
                                mRecyclerView.setAdapter(feeAdapter);
                                mRecyclerView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    else
                        Toast.makeText(AdminEasyFeeDetailsActivity.this,response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                }
                else
                    Toast.makeText(AdminEasyFeeDetailsActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                // The loader is dismissed on every response path, including the error toasts
                // above.
                if (loadingDialog!=null)
                    loadingDialog.dismissLoader(AdminEasyFeeDetailsActivity.this);
            }
            @Override
            public void onFailure(Call<JsonObject> call,Throwable t)
            {
                // Any transport failure shows one generic message, and the lists are left as they
                // were.
                Toast.makeText(AdminEasyFeeDetailsActivity.this,getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (loadingDialog!=null)
                    loadingDialog.dismissLoader(AdminEasyFeeDetailsActivity.this);
            }
        });
    }
    private boolean validateAdmissionNo()
    {
        // Only emptiness is checked, so a code made only of spaces passes and is sent to the
        // server.
        if (TextUtils.isEmpty(txtAdmissionNo.getText().toString()))
        {
            Toast.makeText(this,"Please enter admission code.",Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
