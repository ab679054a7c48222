/*
 * Takes a contact number, sends it with the app name to the login-details service, and reports the
 * reply. onClick checks network and input, shows the loader and calls submitQuery, whose callback
 * dismisses the loader and either opens a message dialog or shows a toast. Pressing OK in that
 * dialog closes the screen. The loader and view bindings are set up in onCreate, so a button press
 * depends on onCreate having run first.
 */
package com.bridavo.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bridavo.R;

import com.google.gson.JsonObject;

import app.api.MasterApiClient;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;
import app.network.NetworkUtils;
import app.base.BaseActivity;

public class SubmitQueryActivityNew extends BaseActivity {

    @BindView(R.id.edtMobile)
    EditText mEdtMobile;

    private LoaderDialog progressDialog;

    /**
     * Invoked through the generated binding's debounced click listener on btnSubmit, not through a
     * listener set in this class.
     */
    @OnClick(R.id.btnSubmit)
    void onClick() {
        String message = "";
        if (NetworkUtils.isNetworkAvailable(this)) {
            if (!TextUtils.isEmpty(mEdtMobile.getText().toString())) {
                // The loader is shown before the asynchronous call starts; both callback paths in
                // submitQuery dismiss it.
                progressDialog.show();
                submitQuery();
                // Returning here skips the toast below, which is only for the two failure
                // messages.
                return;
            } else {
                message = "Please enter username.";
            }
        } else {
            message = getString(R.string.not_responding);
        }

        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Request body has two string properties, ContactNo taken as typed (untrimmed) and AppName
     * from resources. Retrofit delivers both callbacks on the main thread, so they may touch views
     * and show dialogs directly.
     */
    private void submitQuery() {
        JsonObject param = new JsonObject();
        param.addProperty("ContactNo", mEdtMobile.getText().toString());
        param.addProperty("AppName", getString(R.string.app_name));

        MasterApiClient.getInstance().getService().getLoginDetails(param).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A successful response with no body goes to the same branch as an unsuccessful
                // one and toasts response.message().
                if (response.isSuccessful() && response.body() != null) {
                    // Status is compared ignoring case, so "Success", "SUCCESS" and "success" all
                    // take this branch.
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        // If the isJsonNull() check on Message is true, nothing is shown and the screen stays
                        // open.
                        if (!response.body().get("Message").isJsonNull()) {
                            showMessageDialog(response.body().get("Message").getAsString());
                        }
                    } else {
                        // This branch also checks has("Message"), so a reply without that key
                        // shows nothing and only dismisses the loader.
                        if (response.body().has("Message") && !response.body().get("Message").isJsonNull()) {
                            Toast.makeText(SubmitQueryActivityNew.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(SubmitQueryActivityNew.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                // Runs after every branch above, so the loader is cleared whatever the reply held.
                if (progressDialog != null) {
                    progressDialog.dismissDialog(SubmitQueryActivityNew.this);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(SubmitQueryActivityNew.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismissDialog(SubmitQueryActivityNew.this);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_submit_query_new;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife finds edtMobile and btnSubmit in the activity's current views; both are
        // required, so binding throws if the layout in place lacks either.
        ButterKnife.bind(this);
        if (hasToolbar()) {
            setSupportActionBar(findToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));
            getSupportActionBar().setTitle("Get Login");
        }
        // Created after binding, so it exists before any button press can call show().
        progressDialog = new LoaderDialog(this, "Please wait...");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow closes the screen, but the item is still passed to the base class.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Only shown for a success reply; OK dismisses the dialog and then finishes the activity, so
     * the screen stays open until the user acknowledges.
     */
    public void showMessageDialog(String msg) {

        new AlertDialog.Builder(this)
                .setTitle("Message")
                .setMessage(msg)
                .setPositiveButton("Ok",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finish();
                            }
                        })
                .create().show();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the loader if the screen is destroyed while a request is still pending.
        if (progressDialog != null)
            progressDialog.dismissDialog(this);
    }
}
