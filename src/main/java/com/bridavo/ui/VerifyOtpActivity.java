/*
 * Completes an OTP login in one of two modes, chosen in onCreate from the launching intent. When
 * the intent carries the SchoolAppHelper.extraIsTfa key, verifyOtp sends the typed code together
 * with device and app details to the server, and a success response goes to saveUserSession.
 * Otherwise the typed code is compared on the device with expectedOtp, a slice of the Flag field
 * of a JSON response passed in the intent, and a match hands that stored response to
 * saveUserSession. saveUserSession writes the token and user details to AppPreferences, then
 * navigateToHome picks a start screen from the stored user type and finishes this task's
 * activities.
 */
package com.bridavo.ui;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bridavo.LoginActivity;
import com.bridavo.R;
import com.bridavo.ui.widget.OtpEditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.api.ApiClientManager;
import app.util.AppPreferences;
import app.util.DeviceInfo;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

import app.base.BaseActivity;

import app.network.NetworkUtils;

public class VerifyOtpActivity extends BaseActivity {

    @BindView(R.id.et_otp)
    OtpEditText edtOtp1;

    /**
     * Stays "" in the server-check mode and when Flag is empty; checkOtp compares input with it.
     */
    private String expectedOtp = "";
    /**
     * Set only in the on-device mode, where checkOtp passes it to saveUserSession.
     */
    private JsonObject responseJson;
    /**
     * Decides in OnClik between server verification and the on-device comparison.
     */
    private boolean teacherFlow = false;
    private LoaderDialog progressDialog;
    /**
     * Stays -1 until onCreate reads the teacher id in the server-check mode; it is sent as UserId.
     */
    private int userId = -1;

    private void verifyOtp() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        // Shown only after the network check passes; each callback branch dismisses it.
        progressDialog.show();

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
        jsonObject.addProperty("Token", AppPreferences.getToken(this));
        jsonObject.addProperty("UserId", userId);
        jsonObject.addProperty("OTP", edtOtp1.getText().toString());
        jsonObject.addProperty("DeviceId", DeviceInfo.getInstance().getDeviceId());
        PackageInfo pInfo = null;
        PackageManager manager = getPackageManager();
        try {
            pInfo = manager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Sends the integer version code of this app's own package.
        jsonObject.addProperty("Ver", pInfo.versionCode);
        jsonObject.addProperty("DeviceType", "Android");
        jsonObject.addProperty("FCMToken", AppPreferences.getFcmToken(this));
        jsonObject.addProperty("DeviceName", Build.DEVICE);
        jsonObject.addProperty("DeviceModel", Build.MODEL);
        jsonObject.addProperty("DeviceVer", Build.VERSION.RELEASE);
        jsonObject.addProperty("SchoolId", AppPreferences.getSchoolIdAlt(this));
        jsonObject.addProperty("SchoolCode", AppPreferences.getSchoolId(this));
        // The app name string resource, compared without case, decides whether TeacherApp or
        // SchoolApp is sent.
        jsonObject.addProperty("AppType", getString(R.string.app_name).equalsIgnoreCase("Example Staff App") ? "TeacherApp" : "SchoolApp");

        ApiClientManager.getInstance(this).getMainClient().authenticateOTP(
                SchoolAppHelper.getApiHeaders(this),
                jsonObject
        ).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                // A 2xx code with a null body takes the else branch and shows the HTTP message.
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        saveUserSession(response.body());
                    } else {
                        Toast.makeText(VerifyOtpActivity.this,
                                response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(VerifyOtpActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }

                // One dismissal covers every onResponse branch, and it runs after saveUserSession
                // has already started navigation.
                if (progressDialog != null) progressDialog.dismissIfShowing(VerifyOtpActivity.this);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(VerifyOtpActivity.this,
                        getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) progressDialog.dismissIfShowing(VerifyOtpActivity.this);
            }
        });
    }

    /**
     * Reads fields in order; a missing field or a wrong type throws, and the catch only prints it,
     * so the values stored so far stay and no navigation happens. The token is stored before the
     * type check, so a type-5 user who is rejected keeps the new token.
     */
    private void saveUserSession(JsonObject response) {
        try {
            AppPreferences.setToken(this, response.get("UserToken").getAsString());
            JsonObject userInfo = response.get("userinfo").getAsJsonObject();
            if (userInfo.get("UserTypeId").getAsInt() == 5) {
                Toast.makeText(this, "You are not authenticate to login in app.", Toast.LENGTH_SHORT).show();
                return;
            }
            AppPreferences.setTeacherInfo(VerifyOtpActivity.this, userInfo.toString());
            AppPreferences.setId(VerifyOtpActivity.this, String.valueOf(userInfo.get("Id").getAsInt()));
            AppPreferences.setUserId(VerifyOtpActivity.this, String.valueOf(userInfo.get("UserId").getAsInt()));
            AppPreferences.setActualUserId(this, String.valueOf(userInfo.get("UserId").getAsInt()));
            AppPreferences.setUserTypeId(VerifyOtpActivity.this, userInfo.get("UserTypeId").getAsInt());
            // Both the user type and the dashboard type get the same value; navigateToHome reads
            // the dashboard type first.
            AppPreferences.setDashboardUserTypeId(VerifyOtpActivity.this, userInfo.get("UserTypeId").getAsInt());
            AppPreferences.setIsCod(VerifyOtpActivity.this, userInfo.get("IsCord").getAsBoolean());
            AppPreferences.setIsLogin(VerifyOtpActivity.this, true);
            AppPreferences.setIsApprove(VerifyOtpActivity.this, userInfo.get("CanApprove").getAsBoolean());
            AppPreferences.setUserNameNew(VerifyOtpActivity.this, userInfo.get("Name").getAsString());

            // A present but JSON-null Pic is stored as ""; when Pic is absent the stored image is
            // left as it was.
            if (userInfo.has("Pic"))
                AppPreferences.setLoggedInUserImage(
                        VerifyOtpActivity.this,
                        userInfo.get("Pic").isJsonNull() ? "" : userInfo.get("Pic").getAsString()
                );

            if (userInfo.has("VehicleId") && !userInfo.get("VehicleId").isJsonNull())
                AppPreferences.setVehicleId(VerifyOtpActivity.this, userInfo.get("VehicleId").getAsString());

            // A JSON-null TripId inside TripInfo is stored as -1.
            if (userInfo.has("TripInfo")) {
                if (!userInfo.get("TripInfo").isJsonNull())
                    AppPreferences.setTripId(
                            VerifyOtpActivity.this,
                            userInfo.get("TripInfo").getAsJsonObject().get("TripId").isJsonNull() ? -1 : userInfo.get("TripInfo").getAsJsonObject().get("TripId").getAsInt()
                    );
            }
            JsonArray studentList = new JsonArray();
            // Stores the students as JSON text and sets the teacher-ward flag; navigateToHome
            // reads the text for type 3 and the flag for type 2.
            if (userInfo.has("StudentsInfo")) {
                if (!userInfo.get("StudentsInfo").isJsonNull()) {
                    AppPreferences.setStudentInfo(this, userInfo.get("StudentsInfo").getAsJsonArray().toString());
                    AppPreferences.setIsTeacherWard(this, true);
                }
            }
            navigateToHome(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // Opens the home screen that belongs to the logged-in user's type
    private void navigateToHome(boolean refreshToken) {
        // -1 for the dashboard type falls back to the plain user type.
        int userType = AppPreferences.getDashboardUserTypeId(this);
        if (userType == -1) userType = AppPreferences.getUserTypeId(this);
        Intent intent = null;
        Bundle extras = new Bundle();

        // Example: type 3 with stored student info "[]" opens DashboardActivityUna with USER_TYPE
        // "teacher"; with a non-empty list it opens TeacherWardActivity.
        switch (userType) {
            case 0:
                intent = new Intent(this, SchoolActivity.class);
                break;
            case 8:
                extras.putString("bridavo.intent.extra.USER_TYPE", "Accounts");
                intent = new Intent(this, DashboardActivity.class);
                break;
            case 2:
                if (AppPreferences.getIsTeacherWard(this)) {
                    intent = new Intent(this, TeacherWardActivity.class);
                } else
                    intent = new Intent(this, KidsActivity.class);
                break;
            case 5:
                extras.putString("bridavo.intent.extra.USER_TYPE", "student");
                intent = new Intent(this, DashboardActivity.class);
                break;
            case 3:
                // An empty string and an empty JSON array both count as having no students.
                if (TextUtils.isEmpty(AppPreferences.getStudentInfo(this)) ||
                        AppPreferences.getStudentInfo(this).equalsIgnoreCase("[]")) {
                    extras.putString("bridavo.intent.extra.USER_TYPE", "teacher");
                    extras.putBoolean("bridavo.intent.extra.CAN_APPROVE_WORK", AppPreferences.getIsApprove(this));
                    intent = new Intent(this, DashboardActivityUna.class);
                } else {
                    intent = new Intent(this, TeacherWardActivity.class);
                    // Started here without extras, and intent is set to null, so the shared block
                    // below neither starts it again nor calls finishAffinity.
                    startActivity(intent);
                    intent = null;
                }
                break;
            case 1:
                extras.putString("bridavo.intent.extra.USER_TYPE", "admin");
                extras.putBoolean("bridavo.intent.extra.CAN_APPROVE_WORK", AppPreferences.getIsApprove(this));
                intent = new Intent(this, DashboardActivityUna.class);
                break;
            case 6:
                extras.putString("bridavo.intent.extra.USER_TYPE", "transportIncharge");
                intent = new Intent(this, DashboardActivity.class);
                break;
            case 4:
                intent = new Intent(this, DriverDashboardActivity.class);
                break;
            case 7:
                extras.putString("bridavo.intent.extra.USER_TYPE", "events");
                intent = new Intent(this, DashboardActivity.class);
                break;
            case 9:
                // With refreshToken true the user type becomes 1 and the user id "1", while the
                // dashboard type stays 9; screens that check the user type, such as
                // TestDetailActivity's edit item, then act as for type 1.
                if (refreshToken) {
                    AppPreferences.setUserTypeId(VerifyOtpActivity.this, 1);
                    AppPreferences.setUserId(VerifyOtpActivity.this, "1");
                }
                extras.putString("bridavo.intent.extra.USER_TYPE", "Academic");
                intent = new Intent(this, DashboardActivityUna.class);
                break;
            case 10:
                extras.putString("bridavo.intent.extra.USER_TYPE", "Administrative");
                intent = new Intent(this, DashboardActivityUna.class);
                break;
            case 12:
                extras.putString("bridavo.intent.extra.USER_TYPE", "Reception");
                intent = new Intent(this, DashboardActivityUna.class);
                break;
            case 13:
                extras.putString("bridavo.intent.extra.USER_TYPE", "Library");
                intent = new Intent(this, DashboardActivityUna.class);
                break;
            case 17:
                extras.putString("bridavo.intent.extra.USER_TYPE", "Doctor");
                intent = new Intent(this, DashboardActivityUna.class);
                break;
            // Any unlisted type, such as 11 or 14, clears stored app data and resets the API
            // client, and leaves the user on this screen because intent stays null.
            default:
                if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
                AppPreferences.resetAppData(this);
                ApiClientManager.getInstance(this).reset();
                Toast.makeText(this, "You are not authenticate to login in app", Toast.LENGTH_SHORT).show();
        }
        if (intent != null) {
            startActivity(intent.putExtras(extras));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // Finishes this activity and those below it in the task with the same affinity, so
            // Back does not return to the login screens.
            finishAffinity();
        }
    }

    /**
     * Both bound views land here; txtLogin returns to LoginActivity and finishes this screen.
     */
    @OnClick({R.id.verify_otp_btn, R.id.txtLogin})
    public void OnClik(View view) {
        switch (view.getId()) {
            case R.id.txtLogin:
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                break;
            case R.id.verify_otp_btn:
                if (teacherFlow)
                    validateAndVerify();
                else checkOtp();
                break;
        }
    }

    /**
     * The match ignores case; empty input shows "Invalid OTP", and when expectedOtp is "" no
     * non-empty input can match.
     */
    private void checkOtp() {
        if (!TextUtils.isEmpty(edtOtp1.getText())) {
            if (edtOtp1.getText().toString().equalsIgnoreCase(expectedOtp))
                saveUserSession(responseJson);
            else
                Toast.makeText(this, "Please input valid OTP.", Toast.LENGTH_SHORT).show();
        } else
            Toast.makeText(this, "Invalid OTP", Toast.LENGTH_SHORT).show();
    }

    /**
     * Only checks that the field is not empty; the server decides whether the code is right.
     */
    private void validateAndVerify() {
        if (!TextUtils.isEmpty(edtOtp1.getText())) {
            verifyOtp();
        } else Toast.makeText(this, "Please input OTP", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verify_otp;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        progressDialog = new LoaderDialog(this, "Please wait...");
        // Requires the launching intent to carry extras.
        if (getIntent().getExtras().containsKey(SchoolAppHelper.extraIsTfa)) {
            teacherFlow = true;
            userId = getIntent().getExtras().getInt("bridavo.intent.extra.USer_TEACHER_ID");
        } else if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("bridavo.intent.extra.JSON")) {
            responseJson = SchoolAppHelper.parseJsonObject(getIntent().getExtras().getString("bridavo.intent.extra.JSON"));
            // Example: a Flag of length 10 keeps the 4 characters at indexes 4 to 7; length 6
            // yields "", and shorter flags make substring throw.
            if (!TextUtils.isEmpty(expectedOtp = responseJson.get("Flag").getAsString())) {
                // Keep the part of the flag between its first four and last two characters
                expectedOtp = expectedOtp.substring(4, (expectedOtp.length() - 2));
            }
        }
    }
}
