/*
 * Lets a signed-in user change their password. The three bound text fields are checked locally by
 * validateInputs, and only when they pass does changePassword post the old and new passwords with
 * the stored connection and user ids. A confirmed success shows a dialog whose OK button calls
 * logout, which sends a logout request carrying the device id and push token, then clears local
 * app data and restarts at the login screen. Both network calls share the one progressDialog
 * created in onCreate, and each response path dismisses it before showing feedback.
 */
package com.bridavo.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bridavo.LoginActivity;
import com.bridavo.R;

import app.api.ApiClientManager;
import app.util.AppPreferences;
import app.util.DeviceInfo;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

import app.base.BaseActivity;
import app.network.NetworkUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class ChangePasswordActivity extends BaseActivity {

    @BindView(R.id.edtOldPwd)
    EditText mEdtOldPwd;

    @BindView(R.id.edtNewPwd)
    EditText mEdtNewPwd;

    @BindView(R.id.edtConfirmPwd)
    EditText mEdtConfirmPwd;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Created once in onCreate and shared by the change-password and logout requests; the
     * callbacks null-check it before dismissing it.
     */
    LoaderDialog progressDialog;

    /**
     * Checks the fields in a fixed order and reports only the first problem, so with every field
     * empty the toast asks for the current password. Emptiness is tested on trimmed text, but the
     * match at the confirm step compares the raw text, so "abc " against "abc" is reported as a
     * mismatch. Returns true only when every check passes, and every false return has already
     * shown its toast.
     */
    public boolean validateInputs() {
        String message = "";
        if (!TextUtils.isEmpty(mEdtOldPwd.getText().toString().trim())) {
            if (!TextUtils.isEmpty(mEdtNewPwd.getText().toString().trim())) {
                // The new password may not be the reserved word "Radical"
                if (!mEdtNewPwd.getText().toString().trim().equalsIgnoreCase("Radical")) {
                    if (!TextUtils.isEmpty(mEdtConfirmPwd.getText().toString().trim())) {
                        if (TextUtils.equals(mEdtNewPwd.getText(), mEdtConfirmPwd.getText())) {
                            return true;
                        } else {
                            message = "Password do no match, please re-enter password";
                        }
                    } else {
                        message = "Please enter the confirm password";
                    }
                } else {
                    message = "Password cannot be radical, please choose different password.";
                }
            } else {
                message = "Please enter the new password";
            }
        } else {
            message = "Please enter the current password";
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_change_password;
    }

    /**
     * Validation gates the request, so changePassword never runs with an empty field or a confirm
     * value that differs from the new password.
     */
    @OnClick({R.id.btnChangePwd})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnChangePwd:
                if (validateInputs()) {
                    changePassword();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the toolbar is used below, because the bound fields stay null until
        // binding.
        ButterKnife.bind(this);
        toolbar.setNavigationIcon(R.drawable.ic_up);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        setupToolbar(toolbar);
        progressDialog = new LoaderDialog(this, "Please wait...");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action-bar home item finishes directly, while the toolbar's own navigation icon
            // goes through onBackPressed.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void changePassword() {

        // Checked before the dialog is shown, so an offline attempt returns without leaving the
        // loader on screen.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        JsonObject jsonBody = new JsonObject();
        jsonBody.addProperty("DbCon", AppPreferences.getDbConnection(this));
        // Passwords are sent exactly as typed, untrimmed, even though validation trimmed them for
        // its emptiness checks.
        jsonBody.addProperty("NewPassword", mEdtNewPwd.getText().toString());
        jsonBody.addProperty("OldPassword", mEdtOldPwd.getText().toString());
        // The stored user id is kept as a string and is converted so the server receives a JSON
        // number.
        jsonBody.addProperty("UserId", Integer.parseInt(AppPreferences.getActualUserId(this)));
        jsonBody.addProperty("UserTypeId", AppPreferences.getDashboardUserTypeId(this));

        // The call is asynchronous; on Android, Retrofit delivers onResponse or onFailure on the
        // main thread, which the toasts and dialogs below need.
        Call<JsonObject> call = ApiClientManager.getInstance(this).getMainClient().changePassword(SchoolAppHelper.getApiHeaders(this), jsonBody);

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, final Response<JsonObject> response) {

                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (progressDialog != null) {
                            progressDialog.dismissIfShowing(ChangePasswordActivity.this);
                        }
                        // Success needs both Status and Message to equal "Success", ignoring case.
                        // Status "Success" with any other Message falls to the toast, which shows
                        // the server's Message.
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success") && response.body().get("Message").getAsString().equalsIgnoreCase("SUCCESS")) {
                            final AlertDialog.Builder builder = new AlertDialog.Builder(ChangePasswordActivity.this);
                            builder.setTitle("Password Changed Successfully");
                            builder.setMessage("Your password has been changed successfully. For security reasons, please log in again with your new password.");
                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    logout();
                                }
                            });
                            // Not cancelable, so the dialog can only close through OK, which
                            // always leads into logout.
                            builder.setCancelable(false);
                            builder.show();
                        } else {
                            Toast.makeText(ChangePasswordActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (progressDialog != null) {
                            progressDialog.dismissIfShowing(ChangePasswordActivity.this);
                        }
                        // A successful HTTP status with an empty body shows the HTTP reason
                        // phrase.
                        Toast.makeText(ChangePasswordActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    if (progressDialog != null) {
                        progressDialog.dismissIfShowing(ChangePasswordActivity.this);
                    }
                    // A non-2xx status also shows only the HTTP reason phrase.
                    Toast.makeText(ChangePasswordActivity.this, response.message(), Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (progressDialog != null) {
                    progressDialog.dismissIfShowing(ChangePasswordActivity.this);
                }
                // Reached when no HTTP response arrives at all, for example when the connection
                // fails.
                Toast.makeText(ChangePasswordActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();

            }
        });

    }

    // Logs the device out of every linked database connection, then returns to the login screen
    private void logout() {
        JsonArray dbConnections = new JsonArray();
        // The Kid preference is parsed as a JSON array of connection entries. When it is empty,
        // the array stays empty and the single-connection branch below is used.
        if (!TextUtils.isEmpty(AppPreferences.getKid(this))) {
            dbConnections = SchoolAppHelper.parseJsonArray(AppPreferences.getKid(this));
        }
        SchoolAppHelper.parseJsonArray(AppPreferences.getSchoolInfo(this));
        JsonArray dbConnectionsArray = new JsonArray();
        // Each non-null entry must be an object with a "dbcon" string, which becomes one {"DbCon":
        // ...} item. For example, three entries with one JSON null produce two items. With no
        // entries at all, the current connection alone is sent.
        if (dbConnections.size() > 0) {
            for (int i = 0; i < dbConnections.size(); i++) {
                if (!dbConnections.get(i).isJsonNull()) {
                    JsonObject jsonBody = new JsonObject();
                    jsonBody.addProperty("DbCon", dbConnections.get(i).getAsJsonObject().get("dbcon").getAsString());
                    dbConnectionsArray.add(jsonBody);
                }
            }
        } else {
            JsonObject jsonBody = new JsonObject();
            jsonBody.addProperty("DbCon", AppPreferences.getDbConnection(this));
            dbConnectionsArray.add(jsonBody);
        }
        JsonObject jsonBody = new JsonObject();
        jsonBody.add("DbCons", dbConnectionsArray);
        jsonBody.addProperty("FCMToken", AppPreferences.getFcmToken(this));
        // Unlike the change request, these ids come from getUserId and getUserTypeId, and UserId
        // is added as stored rather than parsed.
        jsonBody.addProperty("UserId", AppPreferences.getUserId(this));
        jsonBody.addProperty("UserTypeId", AppPreferences.getUserTypeId(this));
        jsonBody.addProperty("DeviceId", DeviceInfo.getInstance().getDeviceId());
        Call<JsonObject> call = ApiClientManager.getInstance(this).getMainClient().logOut1(SchoolAppHelper.getApiHeaders(this), jsonBody);

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, final Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (progressDialog != null) {
                            progressDialog.dismissIfShowing(ChangePasswordActivity.this);
                        }
                        // Only Status is checked here. Local data and the cached API client are
                        // cleared before navigating, so the login screen starts without the old
                        // session.
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            Toast.makeText(ChangePasswordActivity.this, "Logout Successfully", Toast.LENGTH_SHORT).show();
                            AppPreferences.resetAppData(ChangePasswordActivity.this);
                            ApiClientManager.getInstance(ChangePasswordActivity.this).reset();
                            Intent login = new Intent(ChangePasswordActivity.this, LoginActivity.class);
                            // Together these flags start LoginActivity in a fresh task and remove
                            // this activity and everything beneath it, so Back cannot return to
                            // the signed-in screens.
                            login.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(login);
                        } else {
                            // On a non-success status the user stays on this screen, with local
                            // session data left in place and the password already changed on the
                            // server.
                            Toast.makeText(ChangePasswordActivity.this, "Failed", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (progressDialog != null) {
                            progressDialog.dismissIfShowing(ChangePasswordActivity.this);
                        }
                        Toast.makeText(ChangePasswordActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (progressDialog != null) {
                        progressDialog.dismissIfShowing(ChangePasswordActivity.this);
                    }
                    Toast.makeText(ChangePasswordActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (progressDialog != null) {
                    progressDialog.dismissIfShowing(ChangePasswordActivity.this);
                }
                // Same feedback as a failed change request. The local session is not cleared, so
                // the user stays signed in on this device.
                Toast.makeText(ChangePasswordActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
