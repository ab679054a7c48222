/*
 * Shows a parent's direct fee transfers in a list, along with the school's UPI QR image and UPI ID
 * when the QR feature is on. setupViews starts the transfer request and, if enabled, a separate
 * UPI request. Both requests share one loader dialog, and every response and failure path of each
 * calls dismissIfShowing on it. User type 2 gets a menu action that opens AddDirectPaymentActivity
 * with request code 101, and a RESULT_OK reply for that code reloads the list. Tapping the QR
 * image opens it full screen in ImageSlideActivtiy.
 */
package com.bridavo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.bridavo.R;
import com.bridavo.adapter.MyDirectTransferAdapter;

import java.util.ArrayList;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.gson.BooleanTypeAdapter;
import app.school.model.FeePaymentRequest;
import app.school.model.FeeReceipt3;

import app.api.ApiClientManager;
import app.base.BaseActivity;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;
import app.util.AppPreferences;
import app.network.NetworkUtils;

public class DirectPaymentActivity extends BaseActivity {
    @BindView(R.id.recyclerDirectTransfer)
    RecyclerView recyclerView;
    @BindView(android.R.id.empty)
    TextView mTxtEmpty;
    @BindView(R.id.txtUPIID)
    TextView txtUpiId;
    @BindView(R.id.imgScanner)
    ImageView mImgScanner;
    @BindView(R.id.txtListDirectTranfer)
    TextView txtListDirectTranfer;
    @BindView(R.id.fab)
    FloatingActionButton fabButton;

    private MyDirectTransferAdapter adapter;
    private LoaderDialog loaderDialog;
    /**
     * -1 means no id was passed, so loadDirectTransfers falls back to the ids stored in
     * AppPreferences.
     */
    private int studentId = -1;
    private int parentId = -1;
    /**
     * Set only when the UPI response carries a non-empty QRCodeImg; openQrImage passes it on as it
     * stands.
     */
    private String qrUrl = "";
    private ArrayList<FeeReceipt3> paymentItems;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_direct_payment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 101, the add-payment screen started from the menu,
        // triggers a reload; any other result leaves the list as it is.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 101:
                    loadDirectTransfers();
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        if (hasActionBarToolbar()) {
            setSupportActionBar(getActionBarToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));
            getSupportActionBar().setTitle("Direct Payment");
        }
        // The floating button is hidden right away; adding a payment goes through the toolbar menu
        // item instead.
        fabButton.setVisibility(View.GONE);
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("bridavo.intent.extra.STUDENT_ID")) {
                studentId = getIntent().getExtras().getInt("bridavo.intent.extra.STUDENT_ID");
            }
            if (getIntent().getExtras().containsKey("bridavo.intent.extra.PARENT_ID")) {
                parentId = getIntent().getExtras().getInt("bridavo.intent.extra.PARENT_ID");
            }
        }
        // Created before setupViews because both requests started there call show on it.
        loaderDialog = new LoaderDialog(this, "Please wait...");
        setupViews();
        // The QR image opens as a single-image list at position 0 in the image slide screen.
        mImgScanner.setOnClickListener(view -> openQrImage(view));
    }

    private void openQrImage(View view) {
        ArrayList<String> imagesList = new ArrayList<>();
        imagesList.add(qrUrl);
        startActivity(
                new Intent(this, ImageSlideActivtiy.class)
                        .putStringArrayListExtra("bridavo.intent.extra.IMAGES", imagesList)
                        .putExtra("bridavo.intent.extra.is_event", true)
                        .putExtra(SchoolAppHelper.extraPosition, 0));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only user type 2 gets the add item, with id 1, which onOptionsItemSelected maps to the
        // add-payment screen.
        if (AppPreferences.getUserTypeId(this) == 2) {
            menu.add(0, 1, 1, "").setIcon(R.drawable.ic_add_circle_outline_white).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        }
        return super.onCreateOptionsMenu(menu);
    }

    private void setupViews() {
        adapter = new MyDirectTransferAdapter(new MyDirectTransferAdapter.DirectTransferClickListener() {
            @Override
            public void onTransferClick(View view, FeePaymentRequest transfer, int position) {

            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        loadDirectTransfers();
        // With the QR feature off, the scanner image, UPI ID and list header are all hidden and no
        // UPI request is made.
        if (AppPreferences.getIsQrCode(this)) {
            loadUpiDetails();
        } else {
            mImgScanner.setVisibility(View.GONE);
            txtUpiId.setVisibility(View.GONE);
            txtListDirectTranfer.setVisibility(View.GONE);
        }
    }

    /**
     * Without a network connection it shows a toast and returns before showing the loader, so
     * there is nothing to dismiss.
     */
    private void loadUpiDetails() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loaderDialog.show();
        JsonObject jsonObject = new JsonObject();
        // The request sends the stored student id and database connection value from
        // AppPreferences, not the ids passed in the intent.
        jsonObject.addProperty("Id", AppPreferences.getStudentId(this));
        jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
        ApiClientManager.getInstance(this).getMainClient().getUPIDetails(SchoolAppHelper.getApiHeaders(this), jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // Any status other than "Success", compared without regard to case, shows the
                    // server's Message text. A success without a non-null MyUPIDetails leaves the
                    // views unchanged.
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        if (response.body().has("MyUPIDetails") && !response.body().get("MyUPIDetails").isJsonNull()) {
                            JsonObject jsonObject2 = response.body().getAsJsonObject("MyUPIDetails");
                            // The image is shown only for a present, non-null, non-empty file
                            // name; otherwise it is hidden.
                            if (jsonObject2.has("QRCodeImg") && !jsonObject2.get("QRCodeImg").isJsonNull() && !TextUtils.isEmpty(jsonObject2.get("QRCodeImg").getAsString())) {
                                mImgScanner.setVisibility(View.VISIBLE);
                                // The URL joins the stored host, "/PaymentQR/", the school id and
                                // the file name. For example, host H, school 5 and file F give
                                // "H/PaymentQR/5/F".
                                qrUrl = AppPreferences.getHostUrl(DirectPaymentActivity.this) + "/PaymentQR/" + AppPreferences.getSchoolId(DirectPaymentActivity.this) + "/" + jsonObject2.get("QRCodeImg").getAsString();
                                Glide.with(mImgScanner.getContext())
                                        .load(qrUrl)
                                        .placeholder(R.drawable.person_image_empty)
                                        .into(mImgScanner);
                            } else {
                                mImgScanner.setVisibility(View.GONE);
                            }
                            // The UPI ID line follows the same present, non-null, non-empty rule
                            // as the QR image.
                            if (jsonObject2.has("UPIId") && !jsonObject2.get("UPIId").isJsonNull() && !TextUtils.isEmpty(jsonObject2.get("UPIId").getAsString())) {
                                txtUpiId.setVisibility(View.VISIBLE);
                                txtUpiId.setText(Html.fromHtml("<b>UPI ID: </>" + jsonObject2.get("UPIId").getAsString()));
                            } else {
                                txtUpiId.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        Toast.makeText(DirectPaymentActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(DirectPaymentActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                // Runs after every branch of onResponse, so the loader is dismissed on success, on
                // a server error status and on an HTTP error.
                if (loaderDialog != null) {
                    loaderDialog.dismissIfShowing(DirectPaymentActivity.this);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(DirectPaymentActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (loaderDialog != null) {
                    loaderDialog.dismissIfShowing(DirectPaymentActivity.this);
                }
            }
        });
    }

    /**
     * Called from setupViews and again after a successful add. It clears the adapter and the
     * recycler's child views before the request, so a failed reload leaves an empty list.
     */
    private void loadDirectTransfers() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loaderDialog.show();
        adapter.clear();
        recyclerView.removeAllViews();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
        // Intent ids win; otherwise the logged-in user id and the stored student id are sent as
        // ParentId and StudentId.
        if (parentId == -1) {
            jsonObject.addProperty("ParentId", AppPreferences.getUserId(this));
        } else {
            jsonObject.addProperty("ParentId", parentId);
        }
        if (studentId == -1) {
            jsonObject.addProperty("StudentId", AppPreferences.getStudentId(this));

        } else {
            jsonObject.addProperty("StudentId", studentId);

        }
        ApiClientManager.getInstance(this).getMainClient().listMyDirectTransfers(SchoolAppHelper.getApiHeaders(this), jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        // A JSON null MyDirectTransfers changes neither the list nor the empty
                        // view.
                        if (!response.body().get("MyDirectTransfers").isJsonNull()) {
                            JsonArray jsonArry = response.body().getAsJsonArray("MyDirectTransfers");
                            // The custom adapter decides how boolean fields in each transfer are
                            // read. serializeNulls affects only output, so it has no effect on
                            // this parsing.
                            Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                            ArrayList<FeePaymentRequest> transfers = new ArrayList<>();
                            // A non-empty array is parsed element by element into
                            // FeePaymentRequest objects and added in one call. An empty array
                            // shows the empty text and hides the list instead.
                            if (jsonArry.size() > 0) {
                                for (int i = 0; i < jsonArry.size(); i++) {
                                    JsonObject jsonObject = jsonArry.get(i).getAsJsonObject();
                                    FeePaymentRequest feePaymentRequest = gson.fromJson(jsonObject, FeePaymentRequest.class);
                                    transfers.add(feePaymentRequest);
                                }
                                adapter.addTransfers(transfers);
                                mTxtEmpty.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                            } else {
                                mTxtEmpty.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        Toast.makeText(DirectPaymentActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(DirectPaymentActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                // As in loadUpiDetails, the loader is dismissed whatever the response, so neither
                // request leaves it open.
                if (loaderDialog != null) {
                    loaderDialog.dismissIfShowing(DirectPaymentActivity.this);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(DirectPaymentActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (loaderDialog != null) {
                    loaderDialog.dismissIfShowing(DirectPaymentActivity.this);
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case 1:
                // Request code 101 ties the add screen's result back to onActivityResult, which
                // reloads the list on RESULT_OK.
                startActivityForResult(
                        new Intent(this, AddDirectPaymentActivity.class)
                                .putParcelableArrayListExtra("bridavo.intent.extra.item_array", paymentItems),
                        101);
                break;
        }
        // Every item, including id 1, still goes to the base handler, and its result is what this
        // method returns.
        return super.onOptionsItemSelected(item);
    }
}
