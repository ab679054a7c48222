/*
 * Runs the login screen: on start it either forwards a notification tap, sends an already
 * logged-in user to a screen chosen by stored user type, or shows the login form and fetches
 * support settings. Signing in is two network stages: performLogin calls the master API and stores
 * the token, user type and school list. Types 0 and 2 finish there, while type -1 goes on to
 * loginWithDeviceDetails, which sends device and stored values to the main client. That second
 * stage may open OTP verification, or it stores the profile and routes through navigateByUserType.
 * The fields tfaType, whatsappNumber, binding and loadingDialog are shared between the UI thread
 * and the Retrofit callbacks.
 */
package com.bridavo;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.text.HtmlCompat;

import app.api.ApiClientManager;
import app.api.MasterApiClient;
import app.databinding.LoginBinding;
import app.school.data.DbContract;
import app.school.data.SchoolDataStore;
import app.network.NetworkUtils;
import app.util.AppPreferences;
import app.util.DeviceInfo;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.messaging.FirebaseMessaging;
import com.bridavo.ui.DashboardActivity;
import com.bridavo.ui.DashboardActivityUna;
import com.bridavo.ui.DriverDashboardActivity;
import com.bridavo.ui.KidsActivity;
import com.bridavo.ui.NotificationActivity;
import com.bridavo.ui.RegisterAsAlumniActivity;
import com.bridavo.ui.SchoolActivity;
import com.bridavo.ui.SubmitQueryActivityNew;
import com.bridavo.ui.TeacherWardActivity;
import com.bridavo.ui.VerifyOtpActivity;
import com.bridavo.ui.VideoActivity;

import java.util.Objects;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * One onClick handler serves the login button, both forgot-password views and the support row,
 * telling them apart by view id; the alumni button uses a method reference instead.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Stays null when onCreate forwards a notification and returns early, and is set to null again
     * in onDestroy, so callbacks that run late must not assume it exists.
     */
    private LoginBinding binding;

    /**
     * Stays 0 unless performLogin finds a non-null "TFA" value in the first SchoolInfo entry;
     * loginWithDeviceDetails then sends it as "TFA".
     */
    private int tfaType = 0;
    private String whatsappNumber = "910000000000";

    /**
     * Built once in onCreate and shown only by performLogin; every callback that ends a login
     * attempt without leaving the screen dismisses it.
     */
    private LoaderDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Created before the logged-in check, so it exists on every path, including the early
        // return, and onDestroy can always dismiss it.
        loadingDialog = new LoaderDialog(this, "Please wait...");
        SchoolAppHelper.requestNotificationPermission(this);
        // A stored login flag skips the form: the user is either forwarded to the content a
        // notification points to or routed to a dashboard.
        if (AppPreferences.getIsLogin(this)) {
            // A non-null type extra means the activity was opened from a notification. The payload
            // is handed on and the activity finishes without inflating its layout.
            if (getIntent().getExtras() != null && getIntent().getExtras().containsKey(SchoolAppHelper.typeKey) && getIntent().getExtras().getString(SchoolAppHelper.typeKey) != null) {
                String type = getIntent().getExtras().getString(SchoolAppHelper.typeKey);
                Objects.requireNonNull(type);
                Intent intent;
                if (type.equalsIgnoreCase("Video")) {
                    intent = new Intent(this, VideoActivity.class);
                    intent.putExtra("con_is_video_id", getIntent().getStringExtra(SchoolAppHelper.linkKey));
                    // The id extra must be a numeric string here, because Integer.parseInt throws
                    // on null or non-digit text.
                    intent.putExtra("bridavo.intent.extra.ID", Integer.parseInt(getIntent().getStringExtra(SchoolAppHelper.idKey)));
                    intent.putExtra("bridavo.intent.extra.IS_SCHOOL_VIDEO", true);
                } else {
                    // Any type other than "Video" (compared without case) opens the notification
                    // screen, and the six payload extras are copied across unchanged as strings.
                    intent = new Intent(this, NotificationActivity.class);
                    intent.putExtra(SchoolAppHelper.typeKey, getIntent().getStringExtra(SchoolAppHelper.typeKey));
                    intent.putExtra(SchoolAppHelper.idKey, getIntent().getStringExtra(SchoolAppHelper.idKey));
                    intent.putExtra(SchoolAppHelper.classIdKey, getIntent().getStringExtra(SchoolAppHelper.classIdKey));
                    intent.putExtra(SchoolAppHelper.studentIdKey, getIntent().getStringExtra(SchoolAppHelper.studentIdKey));
                    intent.putExtra(SchoolAppHelper.schoolIdKey, getIntent().getStringExtra(SchoolAppHelper.schoolIdKey));
                    intent.putExtra(SchoolAppHelper.linkKey, getIntent().getStringExtra(SchoolAppHelper.linkKey));
                }
                startActivity(intent);
                // Finishing here keeps the login screen out of the back stack.
                finish();
                return;
            }
            // The layout is inflated and its listeners set even though navigateByUserType always
            // calls finish at its end.
            binding = LoginBinding.inflate(getLayoutInflater());
            setContentView(binding.getRoot());

            binding.btnLogin.setOnClickListener(this);
            binding.txtForgotPassword.setOnClickListener(this);
            binding.btnClickHere.setOnClickListener(this);
            binding.layoutSupport.setOnClickListener(this);
            // false stops the type 9 branch from rewriting the stored user type and user id,
            // because that rewrite only happens during a fresh login.
            navigateByUserType(false);
        } else {

            binding = LoginBinding.inflate(getLayoutInflater());
            setContentView(binding.getRoot());

            binding.btnLogin.setOnClickListener(this);
            binding.txtForgotPassword.setOnClickListener(this);
            binding.btnClickHere.setOnClickListener(this);
            binding.layoutSupport.setOnClickListener(this);

            // A null selection deletes every row behind DbContract.CONTENT_URI, so a logged-out
            // start begins with empty local data.
            getContentResolver().delete(DbContract.CONTENT_URI, null, null);

            // The two anchors become clickable only because the movement method below is set;
            // without it they would show as plain text.
            Spanned sp = Html.fromHtml("Agree <a href=\"" + getString(R.string.privacy_policy_url) + "\">Privacy policy</a> and <a "
                    + "href=\"http://schoolapp.example/terms-of-service.html\">terms and conditions.</a>");

            binding.txtCheckBox.setText(sp);
            binding.txtCheckBox.setMovementMethod(LinkMovementMethod.getInstance());

            if (!TextUtils.isEmpty("SKSA")) {
                // Shows the default number until loadSupportSettings returns a value from the
                // server.
                String supportText = "Customer Support (Text only) <b> <br> +" + whatsappNumber + "</b><small> (Mon - Fri (10:00AM - 06:30PM)) </small>";

                binding.txtCustomerSupport.setText(HtmlCompat.fromHtml(supportText, HtmlCompat.FROM_HTML_MODE_COMPACT));
                // The reply can replace the number and switch the visibility of the support row
                // and the alumni button.
                loadSupportSettings();
            }

            // openAlumniRegistration takes a View so that it matches the OnClickListener signature
            // and can be passed as a method reference.
            binding.btnRegisterAsAlumini.setOnClickListener(this::openAlumniRegistration);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the stored FCM token is refreshed before loginWithDeviceDetails
        // reads it with AppPreferences.getFcmToken.
        registerFcmToken();
    }

    private void registerFcmToken() {
        // getToken is asynchronous; on failure the callback returns early and the previously
        // stored token stays in place.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull Task<String> task) {
                if (!task.isSuccessful()) {
                    return;
                }

                // Get the token & Store
                AppPreferences.setFcmToken(getApplicationContext(), task.getResult());
            }
        });
    }

    /**
     * Fetches school info for the fixed code "SKSA" and applies three settings from it: support
     * number, support row visibility and alumni button visibility. With no network it shows a
     * toast and sends nothing.
     */
    private void loadSupportSettings() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(LoginActivity.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        // Create the Json Object
        JsonObject jsonObject = new JsonObject();

        // Add some parameter
        jsonObject.addProperty("SchoolCode", "SKSA");

        MasterApiClient.getInstance().getService().getSchoolInfo(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // After onDestroy binding is null, so a reply that arrives after the screen is
                // gone is ignored rather than touching views.
                if (binding == null) return;
                if (response.isSuccessful() && response.body() != null) {
                    // Only a "Success" status applies the settings; any other status shows the
                    // server's "Message" text.
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        // A missing or empty InAppSupportNumber keeps the current number, for
                        // example the default set in onCreate.
                        if (response.body().has("InAppSupportNumber") && !TextUtils.isEmpty(response.body().get("InAppSupportNumber").getAsString())) {
                            whatsappNumber = response.body().get("InAppSupportNumber").getAsString();
                            String supportText = "Customer Support (Text only) <b> <br> +" + whatsappNumber + "</b><small> (Mon - Fri (10:00AM - 06:30PM)) </small>";
                            binding.txtCustomerSupport.setText(HtmlCompat.fromHtml(supportText, HtmlCompat.FROM_HTML_MODE_COMPACT));
                        }

                        // A missing flag counts as false, so the support row is hidden unless the
                        // server sends true; the alumni check below works the same way.
                        if (response.body().has("ShowWhatsappAtLogin") && response.body().get("ShowWhatsappAtLogin").getAsBoolean()) {
                            binding.layoutSupport.setVisibility(View.VISIBLE);
                        } else {
                            binding.layoutSupport.setVisibility(View.GONE);
                        }

                        if (response.body().has("RegisterAlumni") && response.body().get("RegisterAlumni").getAsBoolean()) {
                            binding.btnRegisterAsAlumini.setVisibility(View.VISIBLE);
                        } else {
                            binding.btnRegisterAsAlumini.setVisibility(View.GONE);
                        }
                    } else {
                        Toast.makeText(LoginActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    final String message = response.message();
                    Toast.makeText(LoginActivity.this, message, Toast.LENGTH_SHORT).show();
                }

                // This request never shows the dialog, but dismissSafely is still called, so an
                // open dialog from a login attempt would close too.
                if (loadingDialog != null) {
                    loadingDialog.dismissSafely(LoginActivity.this);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Network or parsing failures only show a toast, and the default support text and
                // visibilities stay as they are.
                Toast.makeText(LoginActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (loadingDialog != null) {
                    loadingDialog.dismissSafely(LoginActivity.this);
                }
            }
        });
    }

    /**
     * Opens alumni registration on top of this screen without finishing it, so back returns here.
     */
    private void openAlumniRegistration(View view) {
        startActivity(new Intent(this, RegisterAsAlumniActivity.class));
    }

    /**
     * First login stage: posts the credentials with a school group to the master API, stores the
     * returned token, user type and school list, and then branches on UserTypeId.
     */
    private void performLogin(String username, String password) {
        try {
            // Branches that open another screen leave the dialog showing, and onDestroy then
            // dismisses it.
            loadingDialog.show();
            // Create the Json Object
            JsonObject jsonObject = new JsonObject();

            // Add some parameter
            jsonObject.addProperty("Username", username);
            jsonObject.addProperty("Password", password);
            // The group prefix is the text before the first underscore: "SGGS_104" gives "SGGS",
            // and a name with no underscore uses the whole name.
            String[] strings = username.split("_");
            jsonObject.addProperty("SchoolGroup", strings[0]);
            // Gson's addProperty replaces an existing key, so this value wins: "SGGS" when the
            // prefix equals SGGS in any case, otherwise "SKSA".
            jsonObject.addProperty("SchoolGroup", !strings[0].equalsIgnoreCase("SGGS") ?
                    "SKSA" : "SGGS");

            // The try block covers only code that runs right away; exceptions inside the callbacks
            // happen later and are not caught here.
            MasterApiClient.getInstance().getService().initialLoginV3(jsonObject).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            // A status of "OK" just closes the dialog and stays on the form, with
                            // nothing stored.
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                                if (loadingDialog != null) {
                                    loadingDialog.dismissSafely(LoginActivity.this);
                                }
                                return;
                            }

                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                // The credentials are stored as a single "username:password"
                                // string.
                                AppPreferences.setUserName(LoginActivity.this, username + ":" + password);

                                // Set the auth token
                                AppPreferences.setToken(LoginActivity.this, response.body().get("Token").getAsString());

                                JsonObject object = response.body().get("Info").getAsJsonObject();

                                // The value is stored both as the user type and as the dashboard
                                // type; navigateByUserType reads the dashboard type first.
                                int is_student = object.get("UserTypeId").getAsInt();
                                AppPreferences.setUserTypeId(LoginActivity.this, is_student);
                                AppPreferences.setDashboardUserTypeId(LoginActivity.this, is_student);

                                JsonArray jsonArray = object.getAsJsonArray("SchoolInfo");

                                // Only the first SchoolInfo entry is checked for TFA, and tfaType
                                // keeps its previous value if that entry lacks it.
                                if (jsonArray != null && jsonArray.size() > 0) {
                                    JsonObject jsonObject1 = jsonArray.get(0).getAsJsonObject();

                                    if (jsonObject1.has("TFA") && !jsonObject1.get("TFA").isJsonNull()) {
                                        tfaType = jsonObject1.get("TFA").getAsInt();
                                    }
                                }

                                AppPreferences.setSchoolInfo(LoginActivity.this, object.getAsJsonArray("SchoolInfo").toString());
                                // SchoolDataStore receives the same array whose string form was
                                // saved just above.
                                new SchoolDataStore().storeSchools(jsonArray, LoginActivity.this);

                                // Type 5 is rejected after the token and school data are already
                                // saved; resetAppData then clears stored app data before the
                                // message is shown.
                                if (is_student == 5) {
                                    if (loadingDialog != null) {
                                        loadingDialog.dismissSafely(LoginActivity.this);
                                    }
                                    AppPreferences.resetAppData(LoginActivity.this);
                                    Toast.makeText(LoginActivity.this, "You are not authenticate to login in app.", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                // Type 0 is marked as logged in and goes straight to
                                // SchoolActivity without the second stage.
                                if (is_student == 0) {
                                    AppPreferences.setIsLogin(LoginActivity.this, true);
                                    AppPreferences.setUserId(LoginActivity.this, String.valueOf(object.get("UserId").getAsInt()));
                                    LoginActivity.this.startActivity(new Intent(LoginActivity.this, SchoolActivity.class));
                                    LoginActivity.this.finish();
                                    return;
                                }

                                // Type -1 continues to the device-details stage only while
                                // SchoolAppHelper.isReady is false; otherwise it is turned away
                                // with a message.
                                if (is_student == -1) {
                                    if (!SchoolAppHelper.isReady) {
                                        loginWithDeviceDetails(username, password);
                                        return;
                                    } else {
                                        if (loadingDialog != null) {
                                            loadingDialog.dismissSafely(LoginActivity.this);
                                        }

                                        Toast.makeText(LoginActivity.this, "You are not authenticate to login in app.", Toast.LENGTH_SHORT)
                                                .show();
                                        return;
                                    }
                                }

                                // Type 2 stores its user ids and the student photo-edit flag from
                                // the first school entry, then opens KidsActivity.
                                if (is_student == 2) {
                                    AppPreferences.setUserId(LoginActivity.this, String.valueOf(object.get("UserId").getAsInt()));
                                    if (!object.get("SchoolInfo").isJsonNull()) {
                                        JsonArray ward = object.get("SchoolInfo").getAsJsonArray();
                                        if (ward.size() > 0) {
                                            JsonObject object1 = ward.get(0).getAsJsonObject();
                                            // CanStudentEditPic must be present in the first
                                            // entry, because getAsBoolean is called on it without
                                            // a has check.
                                            AppPreferences.setCanStudentEditPic(LoginActivity.this, object1.get("CanStudentEditPic").getAsBoolean());
                                        }
                                    }

                                    AppPreferences.setActualUserId(LoginActivity.this, String.valueOf(object.get("UserId").getAsInt()));

                                    AppPreferences.setSchool(LoginActivity.this, jsonArray.toString());
                                    // The bundle is empty, so KidsActivity receives no extras from
                                    // this path.
                                    Bundle bundle = new Bundle();
                                    AppPreferences.setIsLogin(LoginActivity.this, true);
                                    Intent intent = new Intent(LoginActivity.this, KidsActivity.class);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                    LoginActivity.this.finish();
                                    return;
                                }
                            } else {
                                Toast.makeText(LoginActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();

                                if (loadingDialog != null) {
                                    loadingDialog.dismissSafely(LoginActivity.this);
                                }
                            }
                        } else {
                            if (loadingDialog != null) {
                                loadingDialog.dismissSafely(LoginActivity.this);
                            }

                            Toast.makeText(LoginActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // An HTTP error status closes the dialog and shows the HTTP reason phrase
                        // from Retrofit.
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }

                        final String message = response.message();
                        Toast.makeText(LoginActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (loadingDialog != null) {
                        loadingDialog.dismissSafely(LoginActivity.this);
                    }

                    Toast.makeText(LoginActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Second login stage: sends device details, stored values and tfaType to the main API client.
     * The reply may redirect to OTP verification or provide the full profile, which is stored
     * before navigateByUserType runs.
     */
    private void loginWithDeviceDetails(String username, String password) {
        // Create the Json Object
        JsonObject jsonObject = new JsonObject();
        // The package's own PackageInfo supplies versionCode for the "Ver" field.
        PackageManager m = getPackageManager();
        String s = getPackageName();
        PackageInfo p = null;

        try {
            p = m.getPackageInfo(s, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Add some parameter
        jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
        jsonObject.addProperty("DeviceId", DeviceInfo.getInstance().getDeviceId());
        jsonObject.addProperty("DeviceType", "Android");
        jsonObject.addProperty("FCMToken", AppPreferences.getFcmToken(this));
        jsonObject.addProperty("Password", password);
        jsonObject.addProperty("SchoolCode", AppPreferences.getSchoolId(this));
        jsonObject.addProperty("SchoolId", AppPreferences.getSchoolIdAlt(this));
        jsonObject.addProperty("Username", username);
        jsonObject.addProperty("Token", AppPreferences.getToken(this));
        jsonObject.addProperty("Ver", p.versionCode);
        jsonObject.addProperty("DeviceName", android.os.Build.DEVICE);
        jsonObject.addProperty("DeviceModel", android.os.Build.MODEL);
        jsonObject.addProperty("DeviceVer", android.os.Build.VERSION.RELEASE);
        jsonObject.addProperty("TFA", tfaType);

        // The app type depends on whether the app_name resource equals a fixed teacher app name,
        // compared without case.
        boolean isForTeacher = getString(R.string.app_name).equalsIgnoreCase("Example Teachers");
        jsonObject.addProperty("AppType", isForTeacher ? "TeacherApp" : "SchoolApp");
        // This request goes through ApiClientManager's main client, not the master client used by
        // performLogin.
        ApiClientManager.getInstance(this).getMainClient().validateWithToken3(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        // As in the first stage, "OK" closes the dialog and stops with nothing
                        // stored.
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                            if (loadingDialog != null) {
                                loadingDialog.dismissSafely(LoginActivity.this);
                            }
                            return;
                        }

                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            if (loadingDialog != null) {
                                loadingDialog.dismissSafely(LoginActivity.this);
                            }

                            // A non-empty Flag hands the whole response JSON to VerifyOtpActivity
                            // and returns before any token or profile is stored. This activity
                            // stays open underneath.
                            if (response.body().has("Flag") && !response.body().get("Flag").isJsonNull()
                                    && !TextUtils.isEmpty(response.body().get("Flag").getAsString())) {
                                startActivity(new Intent(LoginActivity.this, VerifyOtpActivity.class).putExtra("bridavo.intent.extra.JSON", response.body().toString()));
                                return;
                            }

                            // When IsTFA is true, OTP verification is opened with only the
                            // userinfo UserId and the TFA extra set to true; again nothing is
                            // stored here.
                            if (response.body().has("IsTFA") && response.body().get("IsTFA").getAsBoolean()) {
                                startActivity(new Intent(LoginActivity.this, VerifyOtpActivity.class).putExtra("bridavo.intent.extra.USer_TEACHER_ID",
                                        response.body().get("userinfo").getAsJsonObject().get("UserId").getAsInt()).putExtra(SchoolAppHelper.extraIsTfa, true));
                                return;
                            }

                            // Set the auth token
                            AppPreferences.setToken(LoginActivity.this, response.body().get("UserToken").getAsString());
                            JsonObject object = response.body().get("userinfo").getAsJsonObject();
                            int is_teacher = object.get("UserTypeId").getAsInt();


                            // Type 5 shows the message and stops here, before any userinfo field
                            // is stored.
                            if (is_teacher == 5) {
                                Toast.makeText(LoginActivity.this, "You are not authenticate to login in app.", Toast.LENGTH_SHORT)
                                        .show();
                                return;
                            }

                            // Stays empty unless StudentsInfo is present.
                            JsonArray jsonArray = new JsonArray();

                            AppPreferences.setTeacherInfo(LoginActivity.this, object.toString());
                            AppPreferences.setId(LoginActivity.this, String.valueOf(object.get("Id").getAsInt()));
                            AppPreferences.setUserId(LoginActivity.this, String.valueOf(object.get("UserId").getAsInt()));
                            AppPreferences.setActualUserId(LoginActivity.this, String.valueOf(object.get("UserId").getAsInt()));
                            AppPreferences.setUserTypeId(LoginActivity.this, object.get("UserTypeId").getAsInt());
                            AppPreferences.setDashboardUserTypeId(LoginActivity.this, object.get("UserTypeId").getAsInt());
                            // IsCord, CanApprove and Name are read without a has check, so the
                            // response must include them.
                            AppPreferences.setIsCod(LoginActivity.this, object.get("IsCord").getAsBoolean());
                            AppPreferences.setIsLogin(LoginActivity.this, true);
                            AppPreferences.setIsApprove(LoginActivity.this, object.get("CanApprove").getAsBoolean());
                            AppPreferences.setUserNameNew(LoginActivity.this, object.get("Name").getAsString());

                            // A Pic key holding JSON null is stored as an empty string; a missing
                            // key leaves the stored image unchanged.
                            if (object.has("Pic")) {
                                AppPreferences.setLoggedInUserImage(LoginActivity.this,
                                        !object.get("Pic").isJsonNull() ? object.get("Pic").getAsString() : "");
                            }

                            if (object.has("VehicleId") && !object.get("VehicleId").isJsonNull()) {
                                AppPreferences.setVehicleId(LoginActivity.this,
                                        object.get("VehicleId").getAsString());
                            }

                            if (object.has("TripInfo") && !object.get("TripInfo").isJsonNull()) {
                                // A TripInfo object whose TripId is JSON null stores -1 as the
                                // trip id.
                                final int tripId = !object.get("TripInfo").getAsJsonObject().get("TripId").isJsonNull() ?
                                        object.get("TripInfo").getAsJsonObject().get("TripId").getAsInt() : -1;
                                AppPreferences.setTripId(LoginActivity.this,
                                        tripId);
                            }

                            // StudentsInfo marks the user as a teacher with wards; cases 2 and 3
                            // in navigateByUserType read these two values.
                            if (object.has("StudentsInfo") && !object.get("StudentsInfo").isJsonNull()) {
                                jsonArray = object.get("StudentsInfo").getAsJsonArray();
                                AppPreferences.setStudentInfo(LoginActivity.this, jsonArray.toString());
                                AppPreferences.setIsTeacherWard(LoginActivity.this, true);
                            }

                            // true allows case 9 to rewrite the stored user type and user id.
                            navigateByUserType(true);
                        } else {
                            Toast.makeText(LoginActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();

                            if (loadingDialog != null) {
                                loadingDialog.dismissSafely(LoginActivity.this);
                            }
                        }
                    } else {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }

                        Toast.makeText(LoginActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }

                    final String message = response.message();
                    Toast.makeText(LoginActivity.this, message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (loadingDialog != null) {
                    loadingDialog.dismissSafely(LoginActivity.this);
                }

                Toast.makeText(LoginActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Chooses the next screen from the stored dashboard type, falling back to the plain user type
     * when the dashboard type is -1. It then starts that screen with the bundle as extras and
     * finishes this activity on every path.
     */
    private void navigateByUserType(boolean isLogin) {
        int userTypeId = AppPreferences.getDashboardUserTypeId(this);
        if (userTypeId == -1) {
            userTypeId = AppPreferences.getUserTypeId(this);
        }

        Intent intent = null;
        Bundle bundle = new Bundle();
        // Several types share a dashboard and differ only in the USER_TYPE string: 1, 3, 9, 10,
        // 12, 13 and 17 use DashboardActivityUna, and 5, 6, 7 and 8 use DashboardActivity.
        switch (userTypeId) {
            case 17:
                bundle.putString("bridavo.intent.extra.USER_TYPE", "Doctor");
                intent = new Intent(this, DashboardActivityUna.class);
                break;
            case 12:
                bundle.putString("bridavo.intent.extra.USER_TYPE", "Reception");
                intent = new Intent(this, DashboardActivityUna.class);
                break;
            case 6:
                bundle.putString("bridavo.intent.extra.USER_TYPE", "transportIncharge");
                intent = new Intent(this, DashboardActivity.class);
                break;
            case 8:
                bundle.putString("bridavo.intent.extra.USER_TYPE", "Accounts");
                intent = new Intent(this, DashboardActivity.class);
                break;
            case 2:
                // The teacher-ward flag set by loginWithDeviceDetails decides between the ward
                // screen and the kids screen.
                if (AppPreferences.getIsTeacherWard(this)) {
                    intent = new Intent(this, TeacherWardActivity.class);
                } else {
                    intent = new Intent(this, KidsActivity.class);
                }
                break;
            case 10:
                bundle.putString("bridavo.intent.extra.USER_TYPE", "Administrative");
                intent = new Intent(this, DashboardActivityUna.class);
                break;
            case 7:
                bundle.putString("bridavo.intent.extra.USER_TYPE", "events");
                intent = new Intent(this, DashboardActivity.class);
                break;
            case 5:
                bundle.putString("bridavo.intent.extra.USER_TYPE", "student");
                intent = new Intent(this, DashboardActivity.class);
                break;
            case 4:
                intent = new Intent(this, DriverDashboardActivity.class);
                break;
            case 3:
                // Student info that is empty or exactly "[]" leads to the teacher dashboard.
                // Otherwise TeacherWardActivity is started directly, intent stays null and the
                // bundle goes unused.
                if (TextUtils.isEmpty(AppPreferences.getStudentInfo(this))
                        || AppPreferences.getStudentInfo(this).equalsIgnoreCase("[]")) {
                    bundle.putString("bridavo.intent.extra.USER_TYPE", "teacher");
                    bundle.putBoolean("bridavo.intent.extra.CAN_APPROVE_WORK", AppPreferences.getIsApprove(this));
                    intent = new Intent(this, DashboardActivityUna.class);
                } else {
                    startActivity(new Intent(this, TeacherWardActivity.class));
                }
                break;
            case 1:
                bundle.putString("bridavo.intent.extra.USER_TYPE", "admin");
                bundle.putBoolean("bridavo.intent.extra.CAN_APPROVE_WORK", AppPreferences.getIsApprove(this));
                intent = new Intent(this, DashboardActivityUna.class);
                break;
            case 0:
                intent = new Intent(this, SchoolActivity.class);
                break;
            case 9:
                // On a fresh login, type 9 stores user type 1 and user id "1". The dashboard type
                // stays 9, so later launches still reach this case.
                if (isLogin) {
                    AppPreferences.setUserTypeId(this, 1);
                    AppPreferences.setUserId(this, "1");
                }
                bundle.putString("bridavo.intent.extra.USER_TYPE", "Academic");
                intent = new Intent(this, DashboardActivityUna.class);
                break;
            case 13:
                bundle.putString("bridavo.intent.extra.USER_TYPE", "Library");
                intent = new Intent(this, DashboardActivityUna.class);
                break;
            // An unknown type, including -1 when both stored values are -1, clears stored app
            // data, resets the API clients and opens no screen.
            default:
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                AppPreferences.resetAppData(this);
                ApiClientManager.getInstance(this).reset();
                Toast.makeText(this, "You are not authenticate to login in app", Toast.LENGTH_SHORT).show();
                break;
        }

        if (intent != null) {
            startActivity(intent.putExtras(bundle));
        }
        // finish runs even in the default case, so the login screen closes after the rejection
        // message too.
        finish();
    }

    /**
     * Needs binding to be set, because the snackbar is anchored to txtCheckBox. Empty fields or no
     * network stop before any request is sent.
     */
    public void validateAndLogin(String username, String password) {

        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            Snackbar.make(binding.txtCheckBox,
                    "Please enter all required information.", Snackbar.LENGTH_SHORT).show();
            return;
        }

        if (NetworkUtils.isNetworkAvailable(this)) {
            performLogin(username, password);
        } else {
            Toast.makeText(LoginActivity.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Both a component and a package are set, so the intent can only go to that one app. setAction
     * replaces the MAIN action given in the constructor with SEND.
     */
    @SuppressLint("NewApi")
    public void openWhatsAppSupport() {
        try {
            Intent sendIntent = new Intent("android.intent.action.MAIN");
            sendIntent.setComponent(new ComponentName("com.whatsapp", "com.whatsapp.Conversation"));
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT, "");
            sendIntent.putExtra("jid", whatsappNumber + "@s.whatsapp.net"); //phone number without "+" prefix

            sendIntent.setPackage("com.whatsapp");
            startActivity(sendIntent);
        } catch (Exception e) {
            Toast.makeText(this, "There is no application to open this.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnLogin) {
            // Login goes ahead only while the terms checkbox is ticked.
            if (binding.checkbox.isChecked()) {
                validateAndLogin(binding.edtUsername.getText().toString(), binding.edtPassword.getText().toString());
            } else {
                Toast.makeText(this, "Please accept the terms and conditions to continue.", Toast.LENGTH_SHORT).show();
            }
        } else if (v.getId() == R.id.btnClickHere || v.getId() == R.id.txtForgotPassword) {
            Intent i = new Intent(this, SubmitQueryActivityNew.class);

            // The stored DB connection is cleared before the query screen opens; both views lead
            // to the same screen.
            AppPreferences.setDbConnection(this, "");
            startActivity(i);
        } else if (v.getId() == R.id.layoutSupport) {
            openWhatsAppSupport();
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy. binding is cleared afterwards so that
        // loadSupportSettings' late replies skip their view updates.
        if (loadingDialog != null) {
            loadingDialog.dismissSafely(this);
        }
        super.onDestroy();
        binding = null;
    }

}
