/*
 * Fetches the school's payment QR image and UPI ID from the server and shows them on screen.
 * onCreate binds the views, sets up the toolbar and loader, makes a tap on the image open a
 * full-screen viewer, then calls loadUpiDetails. The response callback builds imageUrl and fills
 * the views. openScannerImage later reads the same imageUrl field, so the image that was shown is
 * the one the viewer opens.
 */
package com.bridavo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import retrofit2.Response;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bridavo.R;

import java.util.ArrayList;

import com.google.gson.JsonObject;

import app.util.SchoolAppHelper;
import app.util.AppPreferences;
import app.util.LoaderDialog;
import app.api.ApiClientManager;
import app.base.BaseActivity;
import app.network.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;

public class SchoolScannerActivity extends BaseActivity {
    @BindView(android.R.id.empty)
    TextView mTxtEmpty;
    @BindView(R.id.txtUPIID)
    TextView txtUpiId;
    @BindView(R.id.imgScanner)
    ImageView mImgScanner;
    /**
     * Shown when the request starts and hidden in both onResponse and onFailure, so each path that
     * starts a request also closes the dialog.
     */
    private LoaderDialog loader;
    /**
     * Full address of the QR image. It starts empty and is set only when the response carries a
     * non-empty QRCodeImg name.
     */
    private String imageUrl = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_school_scanner;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must happen before any view field is used, since the click listener and the
        // callbacks below read mImgScanner, mTxtEmpty and txtUpiId.
        ButterKnife.bind(this);

        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));
            getSupportActionBar().setTitle("School Scanner");
        }

        loader = new LoaderDialog(this, "Please wait...");

        // The listener is attached before the request returns, so a tap opens the viewer with
        // whatever imageUrl holds at that moment.
        mImgScanner.setOnClickListener(this::openScannerImage);
        loadUpiDetails();
    }

    private void loadUpiDetails() {
        // When offline, a toast is shown and the method returns before the loader is shown, so
        // there is no dialog left to hide.
        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loader.show();

        // The request body carries the stored user id and database connection, read from
        // AppPreferences.
        JsonObject vrequest = new JsonObject();
        vrequest.addProperty("Id", AppPreferences.getUserId(this));
        vrequest.addProperty("DbCon", AppPreferences.getDbConnection(this));

        ApiClientManager.getInstance(this).getMainClient().getUPIDetails(SchoolAppHelper.getApiHeaders(this), vrequest)
            .enqueue(new Callback<JsonObject>() {

                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        // The Status value is compared without regard to case. Any value other
                        // than "Success" shows the body's Message text instead.
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {

                            // When MyUPIDetails is absent or JSON null, neither view is changed
                            // and both keep their layout state.
                            if (response.body().has("MyUPIDetails") && !response.body().get("MyUPIDetails").isJsonNull()) {
                                JsonObject upiResponse = response.body().getAsJsonObject("MyUPIDetails");
                                // The image is shown only when QRCodeImg is present, not null and
                                // not empty. Otherwise the empty-state text takes its place.
                                if (upiResponse.has("QRCodeImg") && !upiResponse.get("QRCodeImg").isJsonNull() && !TextUtils.isEmpty(upiResponse.get("QRCodeImg").getAsString())) {
                                    mImgScanner.setVisibility(View.VISIBLE);
                                    mTxtEmpty.setVisibility(View.GONE);

                                    // Built as host + "/PaymentQR/" + school id + "/" + file name.
                                    // For example, school id 12 and file name qr.png give
                                    // <host>/PaymentQR/12/qr.png.
                                    imageUrl = AppPreferences.getHostUrl(SchoolScannerActivity.this) + "/PaymentQR/" + AppPreferences.getSchoolId(SchoolScannerActivity.this) + "/" + upiResponse.get("QRCodeImg").getAsString();

                                    // Glide shows the placeholder drawable until the remote image
                                    // loads into the view.
                                    Glide.with(mImgScanner.getContext())
                                        .load(imageUrl)
                                        .placeholder(R.drawable.person_image_empty)
                                        .into(mImgScanner);
                                } else {
                                    mImgScanner.setVisibility(View.GONE);
                                    mTxtEmpty.setVisibility(View.VISIBLE);
                                }

                                // The UPI ID line is hidden unless the field is present, not null
                                // and not empty.
                                if (upiResponse.has("UPIId") && !upiResponse.get("UPIId").isJsonNull() && !TextUtils.isEmpty(upiResponse.get("UPIId").getAsString())) {
                                    txtUpiId.setVisibility(View.VISIBLE);
                                    txtUpiId.setText(Html.fromHtml("<b>UPI ID: </>" + upiResponse.get("UPIId").getAsString()));
                                } else {
                                    txtUpiId.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            Toast.makeText(SchoolScannerActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // For a failed HTTP status, or a successful one with no body, the HTTP
                        // reason phrase is shown.
                        Toast.makeText(SchoolScannerActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }

                    // Runs after every branch above, so the loader is closed whatever the response
                    // held.
                    if (loader != null) {
                        loader.hide(SchoolScannerActivity.this);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // Reached when the call could not complete, for example on a network error. A
                    // generic message is shown and the loader is closed.
                    Toast.makeText(SchoolScannerActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    if (loader != null) {
                        loader.hide(SchoolScannerActivity.this);
                    }
                }
            });
    }

    /**
     * The viewer expects a list of images, so the single URL is wrapped in a one-item list and
     * opened at position 0.
     */
    private void openScannerImage(View view) {
        ArrayList<String> photoList = new ArrayList<>();
        photoList.add(imageUrl);

        startActivity(new Intent(this, ImageSlideActivtiy.class)
            .putStringArrayListExtra("bridavo.intent.extra.IMAGES", photoList)
            .putExtra("bridavo.intent.extra.is_event", true)
            .putExtra(SchoolAppHelper.extraPosition, 0));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's Up arrow behaves like Back. Any other item returns false, leaving it
        // unhandled here.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return false;
    }
}
