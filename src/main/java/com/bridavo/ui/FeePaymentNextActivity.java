/*
 * Shows the fee breakup for one fee receipt or for a batch of receipts, and starts an online
 * payment for it. onCreate reads the launching Intent. A parcelable receipt list selects batch
 * mode; otherwise single-receipt extras fill the totals, the student details and the payment
 * button state. It then calls loadFeeDetails, which fetches the breakup and appends one row per
 * fee head. The payment button opens PaymentDialog with the due amount, and the confirmed amount
 * goes to submitMultiplePayment or payFeeReceipt depending on whether feeReceipts is non-empty. A
 * successful initiate call stores the returned id in traxId and hands it to openPaymentPage.
 */
package com.bridavo.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;

import app.api.ApiClientManager;
import app.dialog2.PaymentDialog;
import app.school.data.DbContract;
import app.school.model.FeeReceipt3;
import app.util.AppPreferences;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

import com.bumptech.glide.Glide;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.bridavo.R;

import app.base.BaseActivity;
import app.network.NetworkUtils;

public class FeePaymentNextActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Assigned in onCreate to the most recently created instance; nothing in this class clears it.
     */
    public static FeePaymentNextActivity instance;
    /**
     * Transaction id taken from the "ID" field of a successful initiate response; openPaymentPage
     * reads it, so it must be set before that runs.
     */
    private String traxId;
    private LoaderDialog progressDialog;
    @BindView(R.id.layoutDetail)
    LinearLayout mLayout;

    @BindView(R.id.imgProfile)
    ImageView imgKid;

    @BindView(R.id.txtName)
    TextView mTxtName;

    @BindView(R.id.txtClass)
    TextView mTxtClass;

    @BindView(R.id.txtPhoneNo)
    TextView mTxtPhoneNo;

    @BindView(R.id.btnPayment)
    Button mBtnPayment;

    @BindView(R.id.txtTotalAmount)
    TextView mTxtTotalAmount;

    /**
     * In single mode this is the receipt amount from the Intent; in batch mode it is the sum of
     * all receipt amounts. The amount confirmed in PaymentDialog overwrites it before any payment
     * request.
     */
    private Double totalAmount = 0.0;
    /**
     * Sum already paid. It stays 0.0 when no paid extra is given or the extra fails to parse, and
     * at 0.0 the paid and pending rows are not shown.
     */
    private Double paidAmount = 0.0;
    /**
     * Total minus paid, computed in onCreate and passed to PaymentDialog; e.g. total 5000.0 and
     * paid 2000.0 give 3000.0.
     */
    private Double dueAmount = 0.0;
    private String photoUrl = "", feeReceiptId, studentName;
    private String intentKey;
    private String classCode;
    private String sectionCode;

    /**
     * Non-empty only in batch mode; its size decides which breakup and payment endpoints are
     * called.
     */
    private ArrayList<FeeReceipt3> feeReceipts = new ArrayList<>();
    /**
     * Holds one object carrying FeeReceiptId for each batch receipt; it is built in onCreate and
     * sent by loadFeeDetails.
     */
    private JsonArray feeReceiptArray = new JsonArray();

    /**
     * Initiates payment for the single receipt. The connectivity check comes first, so no loader
     * is shown when offline. Integer.parseInt on the receipt, user and school ids throws
     * NumberFormatException if any of them is not numeric.
     */
    private void payFeeReceipt() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        JsonObject jsonObject = new JsonObject();
        // The amount passes through its string form into a Float; e.g. 2500.0 becomes "2500.0" and
        // then 2500.0f.
        jsonObject.addProperty("Amount", Float.valueOf(String.valueOf(totalAmount)));
        jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
        jsonObject.addProperty("FeeReceiptId", Integer.parseInt(feeReceiptId));
        jsonObject.addProperty("ParentId", Integer.parseInt(AppPreferences.getUserId(this)));
        jsonObject.addProperty("SchoolId", Integer.parseInt(AppPreferences.getSchoolIdAlt(this)));
        ApiClientManager.getInstance(this).getMainClient().initiateFeePayment2(SchoolAppHelper.getApiHeaders(this), jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // Status is matched case-insensitively against "Success"; any other value
                    // shows the server's Message text.
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        traxId = response.body().get("ID").getAsString();

                        // Dismissed before leaving for the payment page; the dismissIfShowing call
                        // below also runs on every path, including this one.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        openPaymentPage();

                    } else {
                        Toast.makeText(FeePaymentNextActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();

                    }
                } else {
                    // A non-2xx status or an empty body shows the HTTP status message.
                    Toast.makeText(FeePaymentNextActivity.this, response.message(), Toast.LENGTH_SHORT).show();

                }
                if (progressDialog != null) {
                    progressDialog.dismissIfShowing(FeePaymentNextActivity.this);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // On a transport failure a generic message is shown, and the loader is closed so
                // the screen is not left blocked.
                Toast.makeText(FeePaymentNextActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismissIfShowing(FeePaymentNextActivity.this);
                }
            }
        });

    }

    /**
     * Fetches the fee breakup and appends its rows to mLayout. Rows are only added, never cleared,
     * so each call stacks another set below the existing ones.
     */
    private void loadFeeDetails() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));

        Call<JsonObject> apiCall;
        // Batch mode sends the prebuilt receipt array. Single mode sends the receipt id as a
        // string, whereas payFeeReceipt sends it as an integer.
        if (feeReceipts.size() > 0) {
            jsonObject.add("FeeReceipts", feeReceiptArray);
            apiCall = ApiClientManager.getInstance(this).getMainClient().viewMultipleFeeBreakup(SchoolAppHelper.getApiHeaders(this), jsonObject);
        } else {
            jsonObject.addProperty("FeeReceiptId", feeReceiptId);
            apiCall = ApiClientManager.getInstance(this).getMainClient().viewFeeBreakup(SchoolAppHelper.getApiHeaders(this), jsonObject);
        }
        apiCall.enqueue(new Callback<JsonObject>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        // An empty FeeDetails array adds nothing, not even the paid or pending
                        // rows.
                        if (response.body().getAsJsonArray("FeeDetails").size() > 0) {
                            for (int i = 0; i < response.body().getAsJsonArray("FeeDetails").size(); i++) {
                                JsonObject object = response.body().getAsJsonArray("FeeDetails").get(i).getAsJsonObject();
                                View view = View.inflate(FeePaymentNextActivity.this, R.layout.layout_fee_items, null);
                                TextView tvName = (TextView) view.findViewById(R.id.txtName);
                                tvName.setText(object.get("FeeHead").getAsString());
                                TextView tvAmount = (TextView) view.findViewById(R.id.txtAmount);
                                tvAmount.setText(String.valueOf(object.get("Amount").getAsDouble()));
                                mLayout.addView(view);
                            }
                            // The paid and pending rows appear only when something has been paid;
                            // e.g. total 5000.0 and paid 2000.0 add rows showing 2000.0 and
                            // 3000.0.
                            if(paidAmount!=null &&paidAmount!=0.0){
                                View view = View.inflate(FeePaymentNextActivity.this, R.layout.layout_fee_items, null);
                                TextView tvName = (TextView) view.findViewById(R.id.txtName);
                                tvName.setText("Paid Amount");
                                TextView tvAmount = (TextView) view.findViewById(R.id.txtAmount);
                                tvAmount.setText(String.valueOf(paidAmount));
                                mLayout.addView(view);
                            }
                            if(paidAmount!=null &&paidAmount!=0.0){
                                View view = View.inflate(FeePaymentNextActivity.this, R.layout.layout_fee_items, null);
                                TextView tvName = (TextView) view.findViewById(R.id.txtName);
                                tvName.setText("Pending Amount");
                                TextView tvAmount = (TextView) view.findViewById(R.id.txtAmount);
                                // Pending is recomputed from totalAmount rather than read from
                                // dueAmount; both hold the same value until PaymentDialog
                                // overwrites totalAmount.
                                tvAmount.setText(String.valueOf(totalAmount - paidAmount));
                                mLayout.addView(view);
                            }
                        }
                    } else {
                        Toast.makeText(FeePaymentNextActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();

                    }
                } else {
                    Toast.makeText(FeePaymentNextActivity.this, response.message(), Toast.LENGTH_SHORT).show();

                }

                if (progressDialog != null) {
                    progressDialog.dismissIfShowing(FeePaymentNextActivity.this);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(FeePaymentNextActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismissIfShowing(FeePaymentNextActivity.this);
                }
            }
        });

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_fee_payment_next;
    }

    /**
     * Only delegates to the superclass. The payment page is opened with startActivity, so no
     * result comes back here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Opens PaymentDialog seeded with dueAmount. A confirmed amount replaces totalAmount. A null
     * or 0.0 amount sends nothing; otherwise batch or single payment is chosen by whether
     * feeReceipts is non-empty.
     */
    @OnClick(R.id.btnPayment)
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnPayment:
                FragmentManager fm = getSupportFragmentManager();
                PaymentDialog loyaltyPointsDialog = new PaymentDialog(this, dueAmount, new PaymentDialog.AmountListener() {
                    @Override
                    public void onAmountConfirmed(Double amount) {
                        totalAmount=amount;
                        if(totalAmount!=null && totalAmount!=0.0){
                            if (feeReceipts.size() > 0) {
                                submitMultiplePayment();
                            } else {
                                payFeeReceipt();
                            }
                        }
                    }
                });
                loyaltyPointsDialog.show(fm, "");
                break;

        }

    }

    /**
     * Initiates one payment covering every receipt in feeReceipts, and handles the response the
     * same way payFeeReceipt does.
     */
    private void submitMultiplePayment() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();

        // This local array is rebuilt from feeReceipts. It hides the field of the same name but
        // holds the same receipt ids.
        JsonArray feeReceiptArray = new JsonArray();
        for (int i = 0; i < feeReceipts.size(); i++) {
            JsonObject object = new JsonObject();
            object.addProperty("FeeReceiptId", feeReceipts.get(i).getReceiptId());
            feeReceiptArray.add(object);
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
        jsonObject.addProperty("ParentId", Integer.parseInt(AppPreferences.getUserId(this)));
        jsonObject.addProperty("SchoolId", Integer.parseInt(AppPreferences.getSchoolIdAlt(this)));
        jsonObject.addProperty("Amount", Float.valueOf(String.valueOf(totalAmount)));
        jsonObject.add("FeeReceipts", feeReceiptArray);
        ApiClientManager.getInstance(this).getMainClient().initiateMultipleFeePayment(SchoolAppHelper.getApiHeaders(this), jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        traxId = response.body().get("ID").getAsString();
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        openPaymentPage();
                    } else {
                        Toast.makeText(FeePaymentNextActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();

                    }
                } else {
                    Toast.makeText(FeePaymentNextActivity.this, response.message(), Toast.LENGTH_SHORT).show();

                }
                if (progressDialog != null) {
                    progressDialog.dismissIfShowing(FeePaymentNextActivity.this);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(FeePaymentNextActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismissIfShowing(FeePaymentNextActivity.this);
                }
            }
        });
    }

    /**
     * Returns true only for user type 2 when the provider row for the current DB connection has
     * IsFeeOnlinePayment equal to 1. A missing cursor, no matching row, a missing column or any
     * other exception all yield false, and the finally block closes the cursor on every path.
     */
    @SuppressLint("Range")
    private boolean isOnlinePaymentEnabled() {
        if (AppPreferences.getUserTypeId(this) != 2) return false;
        Cursor cr = null;
        try {
            cr = getContentResolver().query(DbContract.CONTENT_URI, new String[]{"dbCon", "IsFeeOnlinePayment"}, "dbCon =? ", new String[]{AppPreferences.getDbConnection(this)}, null, null);
            if (cr == null) return false;
            if (!cr.moveToFirst()) return false;
            // getColumnIndexOrThrow throws when the column is absent; the catch below turns that
            // into false.
            return cr.getInt(cr.getColumnIndexOrThrow("IsFeeOnlinePayment")) == 1;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cr != null) cr.close();
        }
        return false;
    }

    /**
     * ButterKnife.bind must run before any bound view is touched. Intent extras are then read for
     * batch or single mode, name and class are overridden from the stored kid list, and the
     * breakup is loaded last.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        progressDialog = new LoaderDialog(this, "Please wait...");
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));
            getSupportActionBar().setTitle("Fee Details");
        }
        instance = this;
        mTxtPhoneNo.setText("");
        progressDialog = new LoaderDialog(this, "Please wait...");
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("bridavo.intent.extra.item_array")) {
                feeReceipts = getIntent().getExtras().getParcelableArrayList("bridavo.intent.extra.item_array");
                // Only the single branch sets the button visibility, photo and total text. In
                // batch mode they keep their layout defaults, apart from the name and class set
                // from the kid list below.
                if (feeReceipts.size() > 0) {
                    // Receipt amounts are strings parsed with Double.parseDouble; e.g. amounts
                    // "1200" and "1000" with paid "200" and "0" give total 2200.0, paid 200.0 and
                    // due 2000.0.
                    for (int i = 0; i < feeReceipts.size(); i++) {
                        totalAmount += Double.parseDouble(feeReceipts.get(i).getAmount());
                        paidAmount+=Double.parseDouble(feeReceipts.get(i).getAmountPaid());
                        JsonObject object = new JsonObject();
                        object.addProperty("FeeReceiptId", feeReceipts.get(i).getReceiptId());
                        feeReceiptArray.add(object);
                    }
                    dueAmount=totalAmount-paidAmount;
                }

            } else {
                feeReceiptId = getIntent().getExtras().getString("bridavo.intent.extra.recipet");
                intentKey = getIntent().getExtras().getString(SchoolAppHelper.EXTRA_INTENT_KEY);
                // The amount extra is required: a missing or non-numeric value throws here, unlike
                // the paid amount below, whose NumberFormatException is caught.
                totalAmount = Double.valueOf(getIntent().getExtras().getString("bridavo.intent.extra.amount"));
                studentName = getIntent().getExtras().getString("bridavo.intent.extra.name");
                String profilePic = "";
                if (getIntent().getExtras().containsKey(SchoolAppHelper.extraImageUrl) && !TextUtils.isEmpty(getIntent().getExtras().getString(SchoolAppHelper.extraImageUrl))) {
                    profilePic = getIntent().getExtras().getString(SchoolAppHelper.extraImageUrl);
                    // The photo URL is host + "Pics/" + school id + "/" + file name. Without an
                    // image extra it stays empty, and Glide is skipped.
                    photoUrl = AppPreferences.getHostUrl(this) + "Pics/" + AppPreferences.getSchoolId(this) + "/" + profilePic;
                }
                if(!TextUtils.isEmpty(photoUrl)){
                    Glide.with(this).load(photoUrl).into(imgKid);
                }
                try{
                    if (getIntent().getExtras().containsKey("bridavo.intent.extra.amount_paid")  && !TextUtils.isEmpty(getIntent().getExtras().getString("bridavo.intent.extra.amount_paid"))) {
                        paidAmount = Double.valueOf(getIntent().getExtras().getString("bridavo.intent.extra.amount_paid"));
                    }
                }
                catch (NumberFormatException e){
                    e.printStackTrace();
                }

                // Defaults to 0 when the extra is absent, which shows the button if online payment
                // is enabled.
                int paymentStatus = getIntent().getExtras().getInt("bridavo.intent.extra.payment_status");
                mTxtName.setText(studentName);
                classCode = getIntent().getExtras().getString(SchoolAppHelper.EXTRA_CLASS);
                sectionCode = getIntent().getExtras().getString(SchoolAppHelper.EXTRA_SECTION);
                dueAmount=totalAmount-paidAmount;
                // The button is hidden for user type 1 or when online payment is off.
                // isOnlinePaymentEnabled already returns false for any type other than 2.
                if (AppPreferences.getUserTypeId(this) == 1 || !isOnlinePaymentEnabled()) {
                    mBtnPayment.setVisibility(View.GONE);
                } else {
                    // Status 0 or 2 shows the button and 1 hides it; any other value keeps the
                    // layout's visibility.
                    switch (paymentStatus) {
                        case 0:
                            mBtnPayment.setVisibility(View.VISIBLE);
                            break;
                        case 1:
                            mBtnPayment.setVisibility(View.GONE);
                            break;
                        case 2:
                            mBtnPayment.setVisibility(View.VISIBLE);
                            break;
                    }
                }
                mTxtTotalAmount.setText("\u20B9 " + totalAmount);
            }
        }
        // The stored kid list is a JSON array. The first entry whose StudentId and SchoolCode
        // match the current preferences, compared case-insensitively, overrides the name and sets
        // the class; a JSON null class is shown as empty.
        if (!TextUtils.isEmpty(AppPreferences.getKid(this))) {
            JsonArray array = new JsonParser().parse(AppPreferences.getKid(this)).getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                JsonObject obj = array.get(i).getAsJsonObject();
                if (AppPreferences.getStudentId(this).equalsIgnoreCase(obj.get("StudentId").getAsString())&& AppPreferences.getSchoolId(this).equalsIgnoreCase(obj.get("SchoolCode").getAsString())) {
                    mTxtName.setText(obj.get("Name").getAsString());
                    mTxtClass.setText(!obj.get("Class").isJsonNull() ? obj.get("Class").getAsString() : "");
                    break;
                }
            }
        }
        // Runs last so that feeReceiptArray, feeReceiptId and paidAmount are already set when the
        // request is built and its rows are drawn.
        loadFeeDetails();
    }

    /**
     * Dismisses a loader that is still visible so it is not left attached to the finishing
     * activity's window.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar up arrow closes the screen; the call still falls through to the superclass.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    // Opens the payment page for the created transaction in the browser.
    private void openPaymentPage() {
        try {
            // traxId and the DB connection are appended as query parameters, so a successful
            // initiate call must have set traxId first.
            String url = "https://payments.example/MPayment/Default.aspx?TraxID=" + traxId + "&XCDOB=" + AppPreferences.getDbConnection(this);
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            // ACTION_VIEW hands the URL to whichever app handles it. If none does, startActivity
            // throws ActivityNotFoundException, which the catch only logs.
            startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
