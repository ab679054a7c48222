/*
 * Drives the driver's home screen: each resume posts stored credentials and tokens to a startup
 * endpoint and reacts to the returned code, and buttons open route, log, alarm, profile,
 * student-list and notice screens, several of them behind a location permission request. When a
 * stored trip id is above zero, onCreate starts LocationUpdatesService with a Messenger for
 * LocationHandler, whose location messages upload cached provider rows as a trip log. Logout posts
 * per-school connections, then unsubscribes messaging topics, clears preferences, stops the
 * service and returns to login. permissionGranted and pendingRequestCode carry a button choice
 * across the asynchronous permission dialog.
 */
package com.bridavo.ui;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.messaging.FirebaseMessaging;
import com.bridavo.LoginActivity;
import com.bridavo.R;
import com.bridavo.location.LocationUpdatesService;

import app.api.ApiClientManager;
import app.school.data.LocationContract;
import app.school.data.SchoolDataStore;
import app.school.model.OptionItem;
import app.util.LoaderDialog;
import app.util.PermissionUtils;
import app.util.SchoolAppHelper;
import app.util.SessionManager;
import app.util.AppPreferences;
import app.util.DeviceInfo;

import app.base.BaseActivity;
import app.network.NetworkUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * The BindView fields are filled by ButterKnife.bind in onCreate, so they stay null until that
 * call has run; BaseActivity supplies the layout through getLayoutResId.
 */
public class DriverDashboardActivity extends BaseActivity {

    /**
     * Looked up by id in onCreate and may be null, in which case no support action bar is set.
     */
    private Toolbar toolbar;
    @BindView(R.id.btnLogs)
    Button mBtnLogs;
    @BindView(R.id.btnNotices)
    Button mBtnNotices;
    @BindView(R.id.btnReportIssue)
    Button mBtnReportIssues;
    @BindView(R.id.btnRecord)
    Button mBtnRecord;
    /**
     * Created in onCreate and shown only by fetchStartupInfo; every network callback in this class
     * dismisses it when it is non-null.
     */
    private LoaderDialog progressDialog;

    /**
     * Starts true, so buttons open their screens directly until checkPermissionsThenOpen or a
     * denied permission result sets it to false.
     */
    private boolean permissionGranted = true;
    /**
     * Holds the openScreen option (Menu.FIRST to Menu.FIRST + 4) chosen while permission was
     * missing; onRequestPermissionsResult replays it once access is granted. It is 0 until a
     * button sets it.
     */
    private int pendingRequestCode;

    /**
     * Without a network connection this only shows a toast and returns, so no preference is
     * cleared and the user stays signed in.
     */
    private void logout() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        JsonArray kidsJson = new JsonArray();

        // The stored kids value is a JSON array string; when it is empty, kidsJson stays an empty
        // array, which selects the single-connection branch below.
        if (!TextUtils.isEmpty(AppPreferences.getKid(this))) {
            JsonParser parser = new JsonParser();
            kidsJson = parser.parse(AppPreferences.getKid(this)).getAsJsonArray();
        }
        JsonParser parser = new JsonParser();
        // Unlike the kids value, the school info string is parsed without an emptiness check, so
        // this step expects a JSON array to be stored.
        JsonArray schoolInfoJson = parser.parse(AppPreferences.getSchoolInfo(this)).getAsJsonArray();

        JsonArray dbcons = new JsonArray();

        // Pairs each kid with school entries by StudentId. For example, kids [{StudentId:7}] and
        // school info [{StudentId:7, DBCon:"a"}, {StudentId:9, DBCon:"b"}] give DbCons
        // [{DbCon:"a"}]. A kid with no matching entry adds nothing.
        if (kidsJson.size() > 0) {
            for (int i = 0; i < kidsJson.size(); i++) {
                JsonObject item = new JsonObject();
                if (schoolInfoJson.size() > 0) {
                    for (int j = 0; j < schoolInfoJson.size(); j++) {
                        JsonObject objItem = schoolInfoJson.get(j).getAsJsonObject();
                        // The item object is created once per kid, so a kid that matches several
                        // entries adds that same object once per match, holding the DBCon of the
                        // last match.
                        if (kidsJson.get(i).getAsJsonObject().get("StudentId").getAsInt() ==
                                objItem.get("StudentId").getAsInt()) {
                            // The server field is read as "DBCon" but sent under the key "DbCon".
                            item.addProperty("DbCon", objItem.get("DBCon").getAsString());
                            dbcons.add(item);

                        }
                    }


                }


            }
        } else {

            // With no kids stored, the request carries only the user's single stored connection.
            JsonObject item = new JsonObject();
            item.addProperty("DbCon", AppPreferences.getDbConnection(this));
            dbcons.add(item);

        }

        JsonObject params = new JsonObject();
        params.add("DbCons", dbcons);

        params.addProperty("FCMToken", AppPreferences.getFcm(this));
        params.addProperty("UserId", AppPreferences.getUserId(this));
        params.addProperty("UserTypeId", AppPreferences.getUserTypeId(this));

        // A final copy is needed so the anonymous callback can read the kids array after this
        // method returns.
        final JsonArray kidsList = kidsJson;
        Call<JsonObject> call = ApiClientManager.getInstance(this)
                .getMainClient()
                .logOut1(SchoolAppHelper.getApiHeaders(this), params);
        // enqueue runs the request in the background, and Retrofit on Android delivers onResponse
        // and onFailure on the main thread, so the toasts and activity calls inside are allowed.
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
                        // The status is compared case-insensitively. Anything other than "Success"
                        // only shows a "Failed" toast and leaves every stored value in place.
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            Toast.makeText(DriverDashboardActivity.this, "Logout Successfully",
                                    Toast.LENGTH_SHORT).show();

                            String schoolId, schoolCode;

                            // Repeats the kid-to-school pairing to rebuild topic names. For
                            // example, Code "ABC", ClassId 4 and SchoolId 12 unsubscribe
                            // "ABC_CLASS_4" and "ABC_SCHOOL_12". Bus topics are dropped only when
                            // the bus id is above zero.
                            if (kidsList.size() > 0) {
                                for (int i = 0; i < kidsList.size(); i++) {
                                    JsonObject objItem = kidsList.get(i).getAsJsonObject();
                                    if (schoolInfoJson.size() > 0) {
                                        for (int j = 0; j < schoolInfoJson.size(); j++) {
                                            JsonObject sItem = schoolInfoJson.get(j).getAsJsonObject();
                                            if (objItem.get("StudentId").getAsInt() ==
                                                    sItem.get("StudentId").getAsInt()) {
                                                schoolId = String.valueOf(sItem.get("SchoolId").getAsInt());
                                                schoolCode = sItem.get("Code").getAsString();

                                                FirebaseMessaging.getInstance().unsubscribeFromTopic(schoolCode + "_CLASS_" + objItem.get("ClassId").getAsInt());
                                                FirebaseMessaging.getInstance().unsubscribeFromTopic(schoolCode + "_SCHOOL_" + schoolId);

                                                if (objItem.get("PickBusId").getAsInt() > 0) {
                                                    FirebaseMessaging.getInstance().unsubscribeFromTopic(schoolCode + "_PICKBUS_" + objItem.get("PickBusId").getAsInt());

                                                }
                                                if (objItem.get("DropBusId").getAsInt() > 0) {
                                                    FirebaseMessaging.getInstance().unsubscribeFromTopic(schoolCode + "_DROPBUS_" + objItem.get("DropBusId").getAsInt());


                                                }
                                            }
                                        }

                                    }

                                }
                            }
                            // Counts, trip state, session and trip id are cleared and the location
                            // service is stopped before resetAppData. The school-wide topic name
                            // is read from preferences before resetAppData runs.
                            AppPreferences.clearCount(DriverDashboardActivity.this);
                            AppPreferences.setIsTripOn(DriverDashboardActivity.this, false);
                            new SessionManager(DriverDashboardActivity.this).logout();
                            AppPreferences.clearTripId(DriverDashboardActivity.this);
                            Intent intent = new Intent(DriverDashboardActivity.this, LocationUpdatesService.class);
                            stopService(intent);
                            FirebaseMessaging.getInstance().unsubscribeFromTopic(AppPreferences.getSchoolId(DriverDashboardActivity.this) + "_SCHOOL_" +
                                    AppPreferences.getSchoolIdAlt(DriverDashboardActivity.this));
                            AppPreferences.resetAppData(DriverDashboardActivity.this);
                            Intent login = new Intent(DriverDashboardActivity.this, LoginActivity.class);
                            // CLEAR_TOP, together with finish() below, removes this dashboard, so
                            // Back from the login screen does not come back here.
                            login.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(login);
                            finish();
                        } else {
                            Toast.makeText(DriverDashboardActivity.this, "Failed",
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // A successful HTTP reply with an empty body dismisses the loader through
                        // dismissDialog and shows the HTTP status message.
                        if (progressDialog != null) progressDialog.dismissDialog(DriverDashboardActivity.this);
                        Toast.makeText(DriverDashboardActivity.this, response.message(),
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (progressDialog != null) progressDialog.dismissDialog(DriverDashboardActivity.this);
                    Toast.makeText(DriverDashboardActivity.this, response.message(),
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

                // Covers transport errors such as timeouts or no connection. The session is kept,
                // so the user can try to log out again.
                if (progressDialog != null) progressDialog.dismissDialog(DriverDashboardActivity.this);
                Toast.makeText(DriverDashboardActivity.this, getString(R.string.not_responding),
                        Toast.LENGTH_SHORT).show();
            }
        });


    }

    /**
     * Called on every onResume. It needs network access, shows the loader, and posts login,
     * version, device and token details, so the server can check the session on each return to the
     * screen.
     */
    private void fetchStartupInfo() {

        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();


        JsonObject params = new JsonObject();
        params.addProperty("DbCon", AppPreferences.getDbConnection(this));
        params.addProperty("DeviceTypeId", "1");
        String entity = null;
        // Maps the dashboard user type id to the Entity string the server expects. Ids 2 and 5
        // both map to PARENT, and only 1 to 6 and 8 to 10 have cases.
        switch (AppPreferences.getDashboardUserTypeId(this)) {
            case 1:
                entity = "ADMIN";
                break;
            case 2:
            case 5:
                entity = "PARENT";
                break;
            case 3:
                entity = "TEACHER";
                break;
            case 4:
                entity = "DRIVER";
                break;
            case 6:
                entity = "TRANSPORTINCHARGE";
                break;
            case 8:
                entity = "ACCOUNTS";
                break;
            case 9:
                entity = "ACADEMIC";
                break;
            case 10:
                entity = "ADMINISTRATIVE";
                break;
        }
        params.addProperty("Entity", entity);
        // Overwrites the plain "Driver" entity that onCreate stored with the mapped value, for
        // example "DRIVER" for type 4.
        AppPreferences.setLoggedEntity(this, entity);
        String entityId;
        // Parents are identified by user id and all other entities by the stored id. The chosen
        // value is also saved as the logged entity id.
        if (entity.equalsIgnoreCase("PARENT")) {
            params.addProperty("EntityId", AppPreferences.getUserId(this));
            entityId = AppPreferences.getUserId(this);
        } else {
            params.addProperty("EntityId", AppPreferences.getId(this));
            entityId = AppPreferences.getId(this);
        }
        AppPreferences.setLoggedEntityId(this, entityId);
        // The stored user name has the form "name:password": index 1 after splitting on ':' is
        // sent as Pwd and index 0 as Username. For example, "jdoe:pass1" gives Username "jdoe" and
        // Pwd "pass1". With more colons, Pwd keeps only the part between the first and second.
        params.addProperty("Pwd", AppPreferences.getUserName(this).split(":")[1]);
        params.addProperty("StudentId", AppPreferences.getStudentId(this));
        params.addProperty("UserId", AppPreferences.getActualUserId(this));
        params.addProperty("Username", AppPreferences.getUserName(this).split(":")[0]);

        // Looks up this app's own package so the installed versionCode can be sent as Ver.
        PackageManager manager = getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        params.addProperty("Ver", info.versionCode);

        // A second StudentId with the same value replaces the first entry in the JsonObject, so
        // the body holds a single StudentId.
        params.addProperty("StudentId", AppPreferences.getStudentId(this));
        // NewFCMToken is the latest token in preferences. OldFCMToken is the one last saved by
        // registerFcmToken through setFcm.
        params.addProperty("NewFCMToken", AppPreferences.getFcmToken(this));
        params.addProperty("OldFCMToken", AppPreferences.getFcm(getApplicationContext()));
        params.addProperty("UserTypeId", AppPreferences.getUserTypeId(getApplicationContext()));
        params.addProperty("DeviceId", DeviceInfo.getInstance().getDeviceId());

        Call<JsonObject> call = ApiClientManager.getInstance(this).getMainClient()
                .getStartupData7(SchoolAppHelper.getApiHeaders(this), params);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {


                // For a non-null body the loader is dismissed first. A JSON-null Status or "OK"
                // then does nothing further, and only "Success" reads ID as a result code.
                if (response.isSuccessful()) {
                    String message = null;
                    if (response.body() != null) {
                        if (progressDialog != null) progressDialog.dismissDialog(DriverDashboardActivity.this);
                        if (response.body().get("Status").isJsonNull()) {

                        } else if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {

                        } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {


                            int errorCode = response.body().get("ID").getAsInt();
                            message = response.body().get("Message").getAsString();
                            // Code -2 shows a dialog that cannot be cancelled and whose OK calls
                            // logout; its return skips storing schools and counts. Code 0 shows a
                            // dialog whose OK ends the process with System.exit(0), but its break
                            // still lets the data below be stored. Code 1 toasts a non-empty
                            // message, and other codes do nothing here.
                            switch (errorCode) {
                                case -2:
                                    new AlertDialog.Builder(DriverDashboardActivity.this)
                                            .setPositiveButton(android.R.string.ok,
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(
                                                                DialogInterface dialog,
                                                                int which) {
                                                            logout();
                                                        }
                                                    })
                                            .setMessage(message)
                                            .setCancelable(false)
                                            .create().show();
                                    return;
                                case 0:
                                    new AlertDialog.Builder(DriverDashboardActivity.this)
                                            .setPositiveButton(android.R.string.ok,
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(
                                                                DialogInterface dialog,
                                                                int which) {
                                                            System.exit(0);
                                                        }
                                                    })
                                            .setMessage(message)
                                            .setCancelable(false)
                                            .create().show();
                                    break;
                                case 1:
                                    if (!TextUtils.isEmpty(message))
                                        Toast.makeText(DriverDashboardActivity.this, message, Toast.LENGTH_SHORT).show();
                                    break;
                            }

                            // A JSON-null SchoolInfoObj is stored as an empty array. The
                            // StartupInfo object is passed straight to storeCounts.
                            new SchoolDataStore().storeSchools(!response.body().get("SchoolInfoObj").isJsonNull() ?
                                            response.body().get("SchoolInfoObj").getAsJsonArray() : new JsonArray(),
                                    DriverDashboardActivity.this);
                            new SchoolDataStore().storeCounts(response.body().getAsJsonObject("StartupInfo"),
                                    DriverDashboardActivity.this);

                        }
                        // Any response with a body ends here, whatever its Status, so the generic
                        // toast below appears only for HTTP errors or an empty body.
                        return;
                    } else {
                        if (progressDialog != null) progressDialog.dismissDialog(DriverDashboardActivity.this);
                    }
                } else {
                    if (progressDialog != null) progressDialog.dismissDialog(DriverDashboardActivity.this);
                }
                // Reached only when the HTTP call failed or the body was null, and shows the HTTP
                // status message.
                Toast.makeText(DriverDashboardActivity.this, response.message(),
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

                if (progressDialog != null) progressDialog.dismissDialog(DriverDashboardActivity.this);
                Toast.makeText(DriverDashboardActivity.this, getString(R.string.not_responding),
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * ButterKnife routes every listed id here. btnProfile and btnList have no bound fields but are
     * still handled by this method.
     */
    @OnClick({R.id.btnRecord, R.id.btnLogs, R.id.btnReportIssue, R.id.btnProfile, R.id.btnList, R.id.btnNotices})
    public void onClick(View view) {

        Intent intent;
        switch (view.getId()) {
            // Record and Logs go through checkPermissionsThenOpen when permissionGranted is false,
            // while Report Issue, Profile and List request permission directly. In both cases the
            // chosen option is saved first so it can be replayed.
            case R.id.btnRecord:
                if (permissionGranted) {
                    openScreen(Menu.FIRST);
                } else {
                    pendingRequestCode = Menu.FIRST;
                    checkPermissionsThenOpen();
                }
                break;
            case R.id.btnLogs:
                if (permissionGranted) {
                    openScreen(Menu.FIRST + 1);
                } else {
                    pendingRequestCode = Menu.FIRST + 1;
                    checkPermissionsThenOpen();
                }
                break;
            case R.id.btnReportIssue:
                if (permissionGranted) {
                    openScreen(Menu.FIRST + 2);
                } else {
                    pendingRequestCode = Menu.FIRST + 2;
                    requestLocationPermission();
                }
                break;
            case R.id.btnProfile:
                if (permissionGranted) {
                    openScreen(Menu.FIRST + 3);
                } else {
                    pendingRequestCode = Menu.FIRST + 3;
                    requestLocationPermission();
                }
                break;
            case R.id.btnList:
                if (permissionGranted) {
                    openScreen(Menu.FIRST + 4);
                } else {
                    pendingRequestCode = Menu.FIRST + 4;
                    requestLocationPermission();
                }
                break;
            case R.id.btnNotices:
                intent = new Intent(this, ParentHomeworkNoticeActivity.class);
                Bundle b = new Bundle();
                // The stored id must parse as an int, or parseInt throws NumberFormatException.
                // The notice screen gets it as the student id, along with a PENDING report type
                // and a "Notice" origin extra.
                b.putInt("bridavo.intent.extra.STUDENT_ID", Integer.parseInt(AppPreferences.getId(this)));
                b.putString("bridavo.intent.extra.REPORT_TYPE", "PENDING");
                b.putString("extra_activity_from", "Notice");
                intent.putExtras(b);
                startActivity(intent);
                break;
        }
    }

    /**
     * Clears the permission flag, then either shows an indefinite Snackbar whose OK action
     * requests permission (when hasPermissions returns true) or requests it at once. Both paths
     * finish in onRequestPermissionsResult.
     */
    public void checkPermissionsThenOpen() {
        permissionGranted = false;

        if (PermissionUtils.hasPermissions(this, PermissionUtils.LOCATION_PERMISSIONS)) {
            permissionGranted = false;
            Snackbar.make(mBtnRecord, R.string.permission_email_rationale,
                    Snackbar.LENGTH_INDEFINITE)
                    .setAction(android.R.string.ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            requestLocationPermission();
                        }
                    })
                    .show();
        } else {
            // Request the permissions directly.
            requestLocationPermission();
        }
    }

    private void requestLocationPermission() {
        // Uses request code Menu.FIRST + 1, which equals 2. This is the only code that
        // onRequestPermissionsResult handles itself; other codes go to the superclass.
        ActivityCompat.requestPermissions(this, PermissionUtils.LOCATION_PERMISSIONS, Menu.FIRST + 1);
    }

    /**
     * Turns an option value into the matching screen. Each button and the permission callback pass
     * the same Menu.FIRST-based values, so these cases must stay in step with onClick.
     */
    public void openScreen(int option) {

        Intent intent = null;
        Bundle bundle = null;
        switch (option) {
            case Menu.FIRST:
                intent = new Intent(this, RouteActivity.class);
                intent.putExtra("bridavo.intent.extra.CALL_FROM", "dashboard");
                break;
            case Menu.FIRST + 1:
                intent = new Intent(this, LogActivity.class);
                break;
            case Menu.FIRST + 2:
                intent = new Intent(this, RaiseAlarmActivity.class);
                break;
            case Menu.FIRST + 3:
                intent = new Intent(this, ProfileActivity.class);
                break;
            case Menu.FIRST + 4:
                bundle = new Bundle();
                AppPreferences.getId(this);
                // The student list screen always receives -1 as its route id extra.
                int routeId = -1;
                bundle.putInt("bridavo.intent.extra.ROUTE_ID", routeId);

                intent = new Intent(this, DriverStudentListTabActivity.class);

                break;


        }
        // Only the student-list option creates a bundle, and it always sets an intent as well. An
        // option with no case, such as 0, leaves both null and returns without starting anything.
        if (bundle != null) intent = intent.putExtras(bundle);
        else if (intent == null) return;
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come after super.onCreate, because only then does the layout from
        // getLayoutResId exist for ButterKnife to search.
        ButterKnife.bind(this);

        toolbar = findViewById(R.id.toolbar_actionbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }

        AppPreferences.setLoggedEntity(this, "Driver");

        // The loader has to exist before onResume, because fetchStartupInfo calls show() on it
        // without a null check.
        progressDialog = new LoaderDialog(this, "Please wait...");
        progressDialog.setCanceledOnTouchOutside(false);

        // Subscribes to the "<schoolId>_SCHOOL" topic each time the activity is created.
        FirebaseMessaging.getInstance().subscribeToTopic(AppPreferences.getSchoolId(this) + "_SCHOOL");

        // The handler is created before the service starts, so the Messenger passed under
        // "msg-intent-key" wraps a live handler. The service is started only for an active trip
        // that is not already running, which avoids starting it twice.
        locationHandler = new LocationHandler();
        if (AppPreferences.getTripId(this) > 0 && !isServiceRunning(LocationUpdatesService.class)) {

            Intent intent = new Intent(this, LocationUpdatesService.class);
            intent.putExtra("msg-intent-key", new Messenger(locationHandler));
            startService(intent);
        }
        // A token is registered with the server only when none has been saved before.
        // registerFcmToken then saves it, so later creations skip this call.
        if (TextUtils.isEmpty(AppPreferences.getFcm(this)))
            registerFcmToken(AppPreferences.getFcmToken(this));

    }

    /**
     * Compares each running service's class name with the given class name and returns true on the
     * first match. Returns false when nothing matches or the list is empty.
     */
    private boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_driver;
    }

    /**
     * Adds notification and logout icons with ids Menu.FIRST + 1 and Menu.FIRST + 2, the ids that
     * onOptionsItemSelected checks. Their order values 2 and 3 place notifications before logout.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        menu.add(Menu.NONE, Menu.FIRST + 1, 2, "").setIcon(getResources()
                .getDrawable(R.drawable.ic_notification))
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add(Menu.NONE, Menu.FIRST + 2, 3, "").setIcon(getResources()
                .getDrawable(R.drawable.logout))
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Set in onCreate and nulled in onDestroy.
     */
    private LocationHandler locationHandler;

    /**
     * An inner class, so it can reach the activity's context, loader and preferences. The lint
     * check about non-static handlers is suppressed for it.
     */
    @SuppressLint("HandlerLeak")
    class LocationHandler extends Handler {
        /**
         * Formats the helper's UTC time in milliseconds as month/day/year with 24-hour time, using
         * a US locale and UTC so the text does not depend on the device's settings.
         */
        private String currentTimestamp() {
            DateFormat df = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US);
            df.setTimeZone(TimeZone.getTimeZone("UTC"));
            return df.format(new java.sql.Date(SchoolAppHelper.getUtcTimeMillis()));
        }

        /**
         * Formats an epoch-millisecond value from the location cache with the same UTC pattern, so
         * cached and live times share one format.
         */
        private String formatTimestamp(long timestamp) {
            DateFormat df = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US);
            df.setTimeZone(TimeZone.getTimeZone("UTC"));
            return df.format(timestamp);
        }

        /**
         * Gives "latitude,longitude" using the doubles' default text, or an empty string for a
         * null location.
         */
        private String locationToString(Location location) {

            if (location != null) {

                return location.getLatitude() + "," + location.getLongitude();
            } else return "";
        }

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);

            // Only message code 9999 is handled. Any other what value reaches only the default
            // Handler behaviour.
            switch (msg.what) {
                case 9999:

                    // The sender must put a Location in obj for this code. A null obj is still
                    // accepted by locationToString.
                    Location location = (Location) msg.obj;
                    ArrayList<OptionItem> items = new ArrayList<>();
                    OptionItem item = new OptionItem(locationToString(location),
                            currentTimestamp());
                    items.add(item);

                    JsonArray data = new JsonArray();

                    // A trip id above zero means a trip is active. With no network the cached rows
                    // stay in the provider for a later message. With no active trip the service is
                    // stopped.
                    boolean isTripOn = AppPreferences.getTripId(DriverDashboardActivity
                            .this) > 0;

                    if (isTripOn) {

                        boolean hasNetwork = NetworkUtils.isNetworkAvailable(DriverDashboardActivity.this);

                        if (hasNetwork) {
                            uploadCachedLocations(data);
                        }

                    } else {
                        Intent intent = new Intent(DriverDashboardActivity.this, LocationUpdatesService.class);
                        stopService(intent);

                    }
                    return;
            }
        }

        /**
         * Reads every cached row, using column 0 as the location text and column 1 as epoch
         * milliseconds, in the order of LocationContract's projection. A read error is logged and
         * the rows read so far are still sent, and the cursor is closed in finally.
         */
        private void uploadCachedLocations(JsonArray data) {

            Cursor c = DriverDashboardActivity.this.getContentResolver().query(LocationContract.CONTENT_URI, LocationContract.Columns.PROJECTION, null, null, null);


            try {
                while(c.moveToNext()){
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Location",c.getString(0));
                    jsonObject.addProperty("LocTime",formatTimestamp(c.getLong(1)));
                    data.add(jsonObject);

                }
            }catch (Exception e){
                e.printStackTrace();
            }finally {
                if(c!=null)c.close();
            }


            // The trip log request carries every cached location together with the current trip id
            // and database connection.
            JsonObject params = new JsonObject();
            params.add("Locations", data);
            params.addProperty("TripId", AppPreferences.getTripId(DriverDashboardActivity.this));
            params.addProperty("DbCon", AppPreferences.getDbConnection(DriverDashboardActivity.this));

            Call<JsonObject> call = ApiClientManager.getInstance(DriverDashboardActivity
                    .this).getMainClient()
                    .createTripLog(SchoolAppHelper.getApiHeaders
                            (DriverDashboardActivity.this), params);
            call.enqueue(new retrofit2.Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                    if (response.isSuccessful() && response.body() != null) {
                        // Rows are deleted only after the server reports Success, so a failed
                        // upload keeps them to be sent with the next location message.
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            DriverDashboardActivity.this.getContentResolver().delete(LocationContract.CONTENT_URI, "", new String[]{});
                        } else {
                            Toast.makeText(DriverDashboardActivity.this,
                                    response.body().get("Message").getAsString(),
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(DriverDashboardActivity.this, response.message(),
                                Toast.LENGTH_SHORT).show();
                    }
                    // Dismissed after every reply, whether it succeeded or not.
                    if (progressDialog != null) progressDialog.dismissDialog(DriverDashboardActivity.this);
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Toast.makeText(DriverDashboardActivity.this, getString(R.string.not_responding),
                            Toast.LENGTH_SHORT).show();
                    if (progressDialog != null) progressDialog.dismissDialog(DriverDashboardActivity.this);
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // Drops the activity's reference to the handler and dismisses the loader before the
        // superclass is destroyed.
        locationHandler = null;
        if (progressDialog != null) progressDialog.dismissDialog(this);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Menu.FIRST + 1 opens notifications and returns through the superclass call. Menu.FIRST +
        // 2 asks for confirmation, and only its "Yes" button calls logout.
        switch (item.getItemId()) {
            case Menu.FIRST + 1:
                Intent intent = new Intent(DriverDashboardActivity.this, NotificationActivity.class);
                startActivity(intent);
                break;
            case Menu.FIRST + 2:
                new AlertDialog.Builder(this)
                        .setTitle("Confirm")
                        .setMessage("Are you sure you want to logout ?")
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                logout();
                            }
                        })
                        .create()
                        .show();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Callback received when a permissions request has been completed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // When permission is granted, the flag is set and a Snackbar with duration -1 (the value
        // of Snackbar.LENGTH_SHORT) is shown. Its onShown callback opens the saved pending screen;
        // if no button set one, the value is 0 and openScreen ignores it.
        if (requestCode == Menu.FIRST + 1) {
            Snackbar snackbar;
            Snackbar.Callback callback = null;
            int statusCode = -1;
            if (PermissionUtils.isGranted(grantResults)) {
                permissionGranted = true;
                snackbar = Snackbar.make(mBtnRecord, "Permission granted.",
                        statusCode);
                callback = new Snackbar.Callback() {
                    @Override
                    public void onShown(Snackbar snackbar) {
                        super.onShown(snackbar);
                        openScreen(pendingRequestCode);
                    }
                };

            } else {
                // When permission is denied, the flag stays false and a long Snackbar is shown.
                // Nothing opens, and the next button tap asks again.
                permissionGranted = false;
                snackbar = Snackbar.make(mBtnRecord, "Permission not granted. ",
                        Snackbar.LENGTH_LONG);
                callback = new Snackbar.Callback() {
                    @Override
                    public void onDismissed(Snackbar transientBottomBar, int event) {
                        super.onDismissed(transientBottomBar, event);
                    }
                };
            }
            snackbar.addCallback(callback).show();
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onCreate and again each time the screen comes back to the foreground, so
        // startup checks such as forced logout or exit happen on every return.
        fetchStartupInfo();

    }


    /**
     * Builds one DbCon entry per stored kid from each kid's "dbcon" field, or a single entry from
     * the stored connection when there are no kids. It posts them with the old and new tokens, and
     * the reply is ignored.
     */
    private void registerFcmToken(String token) {
        try {
            if (!TextUtils.isEmpty(token)) {
                JsonArray kids = new JsonArray();

                if (!TextUtils.isEmpty(AppPreferences.getKid(getApplicationContext()))) {
                    kids = SchoolAppHelper.parseJsonArray(AppPreferences.getKid(getApplicationContext()));
                }
                JsonArray cons = new JsonArray();

                if (kids.size() > 0) {
                    for (int i = 0; i < kids.size(); i++) {
                        JsonObject data = new JsonObject();
                        data.addProperty("DbCon", kids.get(i).getAsJsonObject().get("dbcon").getAsString());
                        cons.add(data);
                    }
                } else {
                    JsonObject data = new JsonObject();
                    data.addProperty("DbCon", AppPreferences.getDbConnection(this));
                    cons.add(data);
                }


                JsonObject object = new JsonObject();
                object.add("DbCons", cons);
                object.addProperty("DeviceTypeId", "1");
                // Uses the stored id for every user type except 2, which uses the user id instead.
                object.addProperty("Id", AppPreferences.getUserTypeId(getApplicationContext()) != 2 ? AppPreferences.getId(getApplicationContext()) : AppPreferences.getUserId(getApplicationContext()));
                object.addProperty("NewFCMToken", token);
                object.addProperty("OldFCMToken", AppPreferences.getFcm(getApplicationContext()));
                object.addProperty("UserTypeId", AppPreferences.getUserTypeId(getApplicationContext()));

                Call<JsonObject> call = ApiClientManager.getInstance(this)
                        .getMainClient()
                        .updateFCMToken(SchoolAppHelper.getApiHeaders(this), object);

                call.enqueue(new Callback<JsonObject>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                    }
                });

            }
            // Runs outside the emptiness check and right after enqueue, before any server reply.
            // The next startup request therefore sends this token as OldFCMToken, and an empty
            // token is saved too.
            AppPreferences.setFcm(getApplicationContext(), token);

        } catch (Exception e) {
            // Any exception while parsing kids or building the request is only logged. If it is
            // thrown before setFcm, the token is not saved and onCreate tries again next time.
            e.printStackTrace();
        }


    }


}
