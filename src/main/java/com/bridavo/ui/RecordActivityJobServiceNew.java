/*
 * Runs a driver's route-trip screen. Pressing Start asks for fine location and, from Android Q,
 * background location, then checks that a location provider is on, and finally asks the server to
 * start the trip, keeping the returned trip id in AppPreferences. During a trip, locations come
 * from a bound LocationUpdatesService by local broadcast and are posted through sendLocationBatch
 * along with any rows stored under LocationContract. Stopping first uploads the remaining
 * locations (unless the trip came in as already active), then stops the trip on the server, clears
 * the stored trip state, stops the service and closes the screen. The service stays bound from
 * onStart to onStop, and the receiver stays registered from onResume to onPause.
 */
package com.bridavo.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bridavo.R;
import com.bridavo.location.LocationUpdatesService;

import app.api.ApiClientManager;
import app.school.data.LocationContract;
import app.school.model.OptionItem;
import app.util.AppPreferences;
import app.util.DateUtils;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;
import app.util.SessionManager;

import app.base.BaseActivity;
import app.network.NetworkUtils;

import java.util.ArrayList;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * The layout comes from getLayoutId, which BaseActivity calls. The Start button's text, "Start" or
 * "Stop", is the trip state that the other buttons check.
 */
public class RecordActivityJobServiceNew extends BaseActivity {

    private static final String TAG = RecordActivityJobServiceNew.class.getSimpleName();
    @BindView(R.id.btnStart)
    Button mBtnStart;
    @BindView(R.id.btnMarkAttendance)
    Button mBtnMarkAttendance;
    @BindView(R.id.btnRaiseAlarm)
    Button mBtnRaiseAlarm;
    @BindView(R.id.btnPick)
    Button mBtnPick;
    @BindView(R.id.btnDrop)
    Button mBtnDrop;
    @BindView(R.id.toolbar_actionbar)
    Toolbar mActionBarToolbar;
    /**
     * A new instance is created on every button press in onClick, and uploadLocations reads it. So
     * it is set only once the user has tapped a button.
     */
    SessionManager locationTracker;
    Location lastLocation;
    private LoaderDialog progressDialog;
    /**
     * The two request codes tell the fine-location and background-location prompts apart when
     * results come back in onRequestPermissionsResult.
     */
    private int locationPermissionRequestCode = 1;
    private int backgroundPermissionRequestCode = 2;
    /**
     * routeId, tripType and tripActive are filled from the launching intent's extras in onCreate.
     * Without extras they stay 0, null and false.
     */
    private int routeId;
    private String tripType;
    /**
     * When true, Start goes straight to the server without the permission and provider checks.
     * Stop then skips the final location upload.
     */
    private boolean tripActive = false;
    /**
     * Rebuilt before each use, so it never holds more than one entry.
     */
    private ArrayList<OptionItem> pendingLocations;
    private MessageHandler handler;
    private LocationReceiver locationReceiver;

    // A reference to the service used to get location updates.
    private LocationUpdatesService locationService = null;
    // Tracks the bound state of the service.
    private boolean isServiceBound = false;

    /**
     * locationService is filled here once the bind started in onStart completes. startTripOnServer
     * and stopTripOnServer call it to start and remove location updates.
     */
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LocationUpdatesService.LocalBinder binder = (LocationUpdatesService.LocalBinder) service;
            locationService = binder.getService();
            isServiceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            locationService = null;
            isServiceBound = false;
        }
    };

    /**
     * When the system reports that a rationale should be shown, the dialog offers Allow and
     * Denied. Otherwise it offers only Enable. Both positive buttons request fine location with
     * code 1, and the flow resumes in onRequestPermissionsResult.
     */
    private void showLocationPermissionDialog() {
        AlertDialog dialog;
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            dialog = new AlertDialog.Builder(this)
                    .setTitle("Location")
                    .setMessage("Bright Acorns collects Location data to show the school bus tracking to the admin and to the parents even when the app is in background or closed or not in use.")
                    .setPositiveButton("Allow", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(RecordActivityJobServiceNew.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, locationPermissionRequestCode);
                        }
                    })
                    .setNegativeButton("Denied", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            return;
                        }
                    })
                    .create();
        } else {
            dialog = new AlertDialog.Builder(this)
                    .setTitle("Location")
                    .setMessage("Bright Acorns collects Location data to show the school bus tracking to the admin and to the parents even when the app is in background or closed or not in use.")
                    .setPositiveButton("Enable", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(RecordActivityJobServiceNew.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, locationPermissionRequestCode);
                        }
                    })
                    .create();
        }
        dialog.show();
    }

    private void showBackgroundLocationDialog() {
        // With a rationale, the user is told to pick the always-allow option before the request;
        // with no rationale, the system prompt appears at once with code 2.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
            new AlertDialog.Builder(this)
                    .setTitle("Permission Needed!")
                    .setMessage("Background Location Permission Needed!, tap \"Allow all time in the next screen\"")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(RecordActivityJobServiceNew.this, new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION}, backgroundPermissionRequestCode);
                        }
                    })
                    .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .create()
                    .show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION}, backgroundPermissionRequestCode);
        }
    }

    /**
     * Reads whether the GPS and network providers are on. An exception from either check leaves
     * that flag false. Either provider is enough to go on.
     */
    private void checkLocationSettings() {
        LocationManager service = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        boolean gps_enabled = false;
        boolean network_enabled = false;

        try {
            gps_enabled = service.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception e) {
        }

        try {
            network_enabled = service.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception e) {
        }

        // With both providers off, the user is sent to the system location settings and the flow
        // stops there, so Start must be pressed again afterwards.
        if (!gps_enabled && !network_enabled) {
            // notify user
            new AlertDialog.Builder(RecordActivityJobServiceNew.this)
                    .setTitle("Turn on location/GPS")
                    .setMessage("Your location/GPS setting must be turned on for Bright Acorn driver tracking to work. Please turn on loction/GPS in the phone settings")
                    .setPositiveButton("Go to settings", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));

                        }
                    })
                    .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            return;
                        }
                    })
                    .show();

        } else {
            // The loader is shown before the request, and every response or failure path in
            // startTripOnServer dismisses it.
            if (NetworkUtils.isNetworkAvailable(RecordActivityJobServiceNew.this)) {
                progressDialog.show();
                startTripOnServer();
            } else
                Toast.makeText(this, getString(R.string.no_network),
                        Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs the chain in order: fine location, then background location on Q and later, then the
     * provider check. Whenever a permission is missing it hands off to a dialog, and
     * onRequestPermissionsResult picks the chain up again.
     */
    private void requestLocationPermissions() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            showLocationPermissionDialog();
        } else {
            // Background location is a separate permission only from Q on, so older versions go
            // straight to the provider check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    showBackgroundLocationDialog();
                    return;
                }
            }
            checkLocationSettings();
        }
    }

    /**
     * Only recolours the attendance and alarm buttons: primary when a trip runs, grey otherwise.
     * It does not disable them; onClick guards them by the Start button's text.
     */
    private void setTripButtonState(boolean state) {
        if (state) {
            mBtnMarkAttendance.setBackgroundColor(SchoolAppHelper.getCompatColor(this, R.color.theme_primary));
            mBtnRaiseAlarm.setBackgroundColor(SchoolAppHelper.getCompatColor(this, R.color.theme_primary));
        } else {
            mBtnMarkAttendance.setBackgroundColor(SchoolAppHelper.getCompatColor(this, R.color.text_grey));
            mBtnRaiseAlarm.setBackgroundColor(SchoolAppHelper.getCompatColor(this, R.color.text_grey));
        }
    }

    /**
     * Posts the route, user, trip type and database connection value to startRouteTrip. The reply
     * arrives asynchronously in the callback below, which updates the screen.
     */
    private void startTripOnServer() {
        JsonObject body = new JsonObject();
        body.addProperty("RouteId", routeId);
        body.addProperty("UserId", AppPreferences.getUserId(this));
        body.addProperty("TripType", tripType);
        body.addProperty("DbCon", AppPreferences.getDbConnection(this));

        ApiClientManager.getInstance(this).getMainClient()
                .startRouteTrip(SchoolAppHelper.getApiHeaders(this), body)
                .enqueue(new Callback<JsonObject>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful() && (response.body() != null)) {
                            // On Success the trip is marked on, the button flips to Stop, the
                            // server's ID becomes the stored trip id, and the service starts
                            // location updates.
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                AppPreferences.setIsTripOn(RecordActivityJobServiceNew.this, true);
                                mBtnStart.setText("Stop");
                                setTripButtonState(true);
                                int id = response.body().get("ID").getAsInt();
                                AppPreferences.setTripId(RecordActivityJobServiceNew.this, id);
                                locationService.requestLocationUpdates();
                                // Only a trip that was not already active gets a first upload
                                // here. That upload reads locationTracker, which onClick has set
                                // before this path can run.
                                if (!tripActive) {
                                    uploadLocations(false);
                                }
                            } else {
                                // This reply still carries the running trip's ID. The screen
                                // adopts that ID and resumes tracking, but unlike the Success
                                // branch it does not set the trip-on flag.
                                if (response.body().get("Message").getAsString().contains("Another trip is already on.")) {
                                    Toast.makeText(RecordActivityJobServiceNew.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                                    int id = response.body().get("ID").getAsInt();
                                    AppPreferences.setTripId(RecordActivityJobServiceNew.this, id);
                                    mBtnStart.setText("Stop");
                                    locationService.requestLocationUpdates();
                                    setTripButtonState(true);
                                } else {
                                    Toast.makeText(RecordActivityJobServiceNew.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            Toast.makeText(RecordActivityJobServiceNew.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                        if (progressDialog != null) {
                            progressDialog.dismissLoader(RecordActivityJobServiceNew.this);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Toast.makeText(RecordActivityJobServiceNew.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        if (progressDialog != null) {
                            progressDialog.dismissLoader(RecordActivityJobServiceNew.this);
                        }
                    }
                });
    }

    /**
     * Sends the stored trip id and database connection value to stopRouteTrip. Only a Success
     * reply changes local state. Any other reply or a failure leaves the trip running, so Stop can
     * be pressed again.
     */
    private void stopTripOnServer() {
        JsonObject object = new JsonObject();
        object.addProperty("TripId", AppPreferences.getTripId(this));
        object.addProperty("DbCon", AppPreferences.getDbConnection(this));

        ApiClientManager.getInstance(this).getMainClient()
                .stopRouteTrip(SchoolAppHelper.getApiHeaders(this), object)
                .enqueue(new Callback<JsonObject>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful() && (response.body() != null)) {
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                // Undoes what startTripOnServer set up. It stops updates, greys
                                // the buttons, hides Start, and resets the count, trip id and
                                // trip-on flag.
                                mBtnStart.setText("Start");
                                locationService.removeLocationUpdates();
                                setTripButtonState(false);
                                mBtnStart.setVisibility(View.GONE);
                                AppPreferences.clearCount(RecordActivityJobServiceNew.this);
                                // The id is set to 0 before clearTripId runs. MessageHandler
                                // treats any id that is not above 0 as no trip and stops the
                                // service.
                                AppPreferences.setTripId(RecordActivityJobServiceNew.this, 0);
                                AppPreferences.setIsTripOn(RecordActivityJobServiceNew.this, false);
                                if (locationTracker != null)
                                    locationTracker.stopUsingLocation();
                                Intent intent = new Intent(RecordActivityJobServiceNew.this, LocationUpdatesService.class);
                                stopService(intent);
                                AppPreferences.clearTripId(RecordActivityJobServiceNew.this);
                                Toast.makeText(RecordActivityJobServiceNew.this, "Trip stop successfully.", Toast.LENGTH_SHORT).show();
                                // Closing the screen leads to onStop, which unbinds from the
                                // service stopped just above.
                                finish();
                            } else
                                Toast.makeText(RecordActivityJobServiceNew.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(RecordActivityJobServiceNew.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                        if (progressDialog != null) {
                            progressDialog.dismissLoader(RecordActivityJobServiceNew.this);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Toast.makeText(RecordActivityJobServiceNew.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        if (progressDialog != null) {
                            progressDialog.dismissLoader(RecordActivityJobServiceNew.this);
                        }
                    }
                });
    }

    /**
     * Takes at most one fresh fix from locationTracker. It stamps the fix with the current time in
     * MM/dd/yyyy HH:mm:ss and turns it into a JSON entry with Location and LocTime keys. The entry
     * is then sent together with the stored rows; finish is passed through to decide whether a
     * stop follows.
     */
    private void uploadLocations(final boolean finish) {

        pendingLocations = new ArrayList<>();
        if (locationTracker.canGetLocation() && (locationTracker.getLocation() != null)) {
            // For example, a fix at latitude 12.5 and longitude 77.25 becomes Location
            // "12.5,77.25", with LocTime set to the time of this call.
            pendingLocations.add(new OptionItem(formatLocation(locationTracker.getLocation()), DateUtils.getCurrentDate("MM/dd/yyyy HH:mm:ss")));
        }
        // The tracker is stopped right after the single read, so no more fixes are gathered
        // between batches.
        locationTracker.stopUsingLocation();

        JsonArray locations = new JsonArray();
        int size = pendingLocations.size();
        // With no usable fix the array stays empty, and the batch then carries only the stored
        // rows.
        if (size > 0) {
            for (int pos = 0; pos < size; pos++) {
                OptionItem item = pendingLocations.get(pos);
                JsonObject object = new JsonObject();
                object.addProperty("Location", item.getLabel());
                object.addProperty("LocTime", item.getValue());
                locations.add(object);
            }
        }

        sendLocationBatch(finish, locations);
    }

    /**
     * Adds each stored LocationContract row after the entries passed in. Column 0 is the location
     * text and column 1 is epoch milliseconds, formatted in the same pattern. The batch is wrapped
     * with TripId and DbCon and posted to createTripLog.
     */
    private void sendLocationBatch(boolean finish, JsonArray locations) {
        Cursor cursor = null;

        // Any query error, a null cursor included, is caught and logged. The batch is still sent
        // with whatever was gathered, and the finally block always closes an opened cursor.
        try {
            cursor = getContentResolver().query(LocationContract.CONTENT_URI, LocationContract.Columns.PROJECTION, null, null, null);
            while (cursor.moveToNext()) {
                JsonObject object = new JsonObject();
                object.addProperty("Location", cursor.getString(0));
                object.addProperty("LocTime", DateUtils.formatDate("MM/dd/yyyy HH:mm:ss", cursor.getLong(1)));
                locations.add(object);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        JsonObject object = new JsonObject();
        object.add("Locations", locations);
        object.addProperty("TripId", AppPreferences.getTripId(this));
        object.addProperty("DbCon", AppPreferences.getDbConnection(this));

        final boolean finishTrip = finish;

        ApiClientManager.getInstance(this).getMainClient()
                .createTripLog(SchoolAppHelper.getApiHeaders(this), object)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful() && (response.body() != null)) {
                            // Stored rows are deleted only after the server reports Success. After
                            // a rejected or failed upload they stay for the next batch.
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                // With finish set, the stop request is chained after a successful
                                // upload, so the trip ends only once its locations are accepted.
                                if (finishTrip) {
                                    getContentResolver().delete(LocationContract.CONTENT_URI, "", new String[]{});
                                    stopTripOnServer();
                                } else {
                                    getContentResolver().delete(LocationContract.CONTENT_URI, "", new String[]{});
                                }
                            } else
                                Toast.makeText(RecordActivityJobServiceNew.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(RecordActivityJobServiceNew.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                        // The loader is dismissed on every response and failure path, matching the
                        // show in onClick before uploadLocations(true).
                        if (progressDialog != null) {
                            progressDialog.dismissLoader(RecordActivityJobServiceNew.this);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Toast.makeText(RecordActivityJobServiceNew.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        if (progressDialog != null) {
                            progressDialog.dismissLoader(RecordActivityJobServiceNew.this);
                        }
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_record;
    }

    /**
     * Joins latitude and longitude with a comma using Java's default double-to-string conversion,
     * so 12.5 and 77.25 give "12.5,77.25". A null location gives an empty string.
     */
    public String formatLocation(Location location) {
        if (location != null) {
            String latitude = "" + location.getLatitude();
            String longitude = "" + location.getLongitude();
            return latitude + "," + longitude;
        }
        return "";
    }

    @OnClick({R.id.btnStart, R.id.btnMarkAttendance, R.id.btnRaiseAlarm})
    public void onClick(View view) {
        Intent intent;

        // Replaced on every press, so each tap starts from a fresh tracker, and uploadLocations
        // stops the one it reads.
        locationTracker = new SessionManager(RecordActivityJobServiceNew.this);

        switch (view.getId()) {
            case R.id.btnMarkAttendance:
                // A "Start" label means no trip is running. Attendance is then refused; otherwise
                // the stored trip id is handed to DriverAttendanceActivity.
                if (mBtnStart.getText().toString().equalsIgnoreCase("Start"))
                    Toast.makeText(this, "Currently no active trip.", Toast.LENGTH_SHORT).show();
                else {
                    intent = new Intent(this, DriverAttendanceActivity.class).
                            putExtra("bridavo.intent.extra.ID", AppPreferences.getTripId(this));
                    startActivity(intent);
                }
                break;

            case R.id.btnRaiseAlarm:
                // Uses the same label check as attendance before opening RaiseAlarmActivity.
                if (mBtnStart.getText().toString().equalsIgnoreCase("Start"))
                    Toast.makeText(this, "Currently no active trip.", Toast.LENGTH_SHORT).show();
                else {
                    intent = new Intent(this, RaiseAlarmActivity.class);
                    startActivity(intent);
                }
                break;

            case R.id.btnStart:
                // Start with tripActive calls the server directly, with no permission or provider
                // checks and no loader. Start otherwise runs the permission chain. Stop with
                // tripActive stops directly. Stop otherwise needs a network, then uploads with
                // finish true, so the stop follows a successful upload.
                if (mBtnStart.getText().toString().equalsIgnoreCase("Start")) {
                    if (tripActive)
                        startTripOnServer();
                    else
                        requestLocationPermissions();
                } else {
                    if (tripActive)
                        stopTripOnServer();
                    else {
                        if (NetworkUtils.isNetworkAvailable(RecordActivityJobServiceNew.this)) {
                            progressDialog.show();
                            uploadLocations(true);
                        } else
                            Toast.makeText(this, getString(R.string.no_network),
                                    Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }

    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come after super.onCreate, because BaseActivity sets the layout whose views
        // these fields refer to.
        ButterKnife.bind(this);
        locationReceiver = new LocationReceiver();

        if (null != mActionBarToolbar) {
            setSupportActionBar(mActionBarToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            mActionBarToolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_up));
        }

        handler = new MessageHandler();

        progressDialog = new LoaderDialog(this, "Please wait...");

        // Extras are optional. The title comes from them only when they are present.
        if (getIntent().getExtras() != null) {
            routeId = getIntent().getExtras().getInt("bridavo.intent.extra.ROUTE_ID");
            tripType = getIntent().getExtras().getString("bridavo.intent.extra.ROUTE_TYPE");
            tripActive = getIntent().getExtras().getBoolean(SchoolAppHelper.extraIsRouteUrl);
            getSupportActionBar().setTitle(getIntent().getExtras().getString(SchoolAppHelper.extraTitle));
        }

        // A stored trip id of -1 means no trip. Any other value puts the screen back in the
        // running state: Stop is shown, the buttons are coloured, and Pick and Drop are hidden.
        if (AppPreferences.getTripId(this) == -1) {
            mBtnStart.setText("Start");
            setTripButtonState(false);
        } else {
            setTripButtonState(true);
            mBtnStart.setText("Stop");
            mBtnStart.setVisibility(View.VISIBLE);
            mBtnPick.setVisibility(View.GONE);
            mBtnDrop.setVisibility(View.GONE);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the handler and closing a showing loader prevents work or a window from
        // outliving the screen.
        handler = null;
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        // Unregistering here, paired with registering in onResume, means broadcasts sent while the
        // screen is paused are not uploaded by this screen.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(locationReceiver);
        Log.e(TAG, "onPause!");
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted request delivers no results and ends the flow like a denial.
        if (grantResults.length == 0)
            return;
        // On Q and later, a fine-location grant moves on to the background check, or straight to
        // the provider check when background access is already held.
        if (requestCode == locationPermissionRequestCode) {
            if ((grantResults[0] == PackageManager.PERMISSION_GRANTED) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    showBackgroundLocationDialog();
                } else {
                    checkLocationSettings();
                }
            }
        } else if (requestCode == backgroundPermissionRequestCode) {
            // A background grant moves on to the provider check. A denial ends the flow with no
            // message.
            if ((grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                checkLocationSettings();
            }
        }
    }

    @Override
    protected void onResume() {
        Log.e(TAG, "onResume!");
        super.onResume();
        // The action string must match the one used by whatever sends the location broadcasts, and
        // "com.bridavo.location" is the extra the receiver reads.
        LocalBroadcastManager.getInstance(this).registerReceiver(locationReceiver,
                new IntentFilter("com.bridavo.broadcast"));
        invalidateOptionsMenu();
        // The label is rebuilt from the stored trip id each time the screen returns, so it follows
        // the stored state rather than the last label shown.
        mBtnStart.setText(AppPreferences.getTripId(this) == -1 ? "Start" : "Stop");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // BIND_AUTO_CREATE creates the service if it is not running. serviceConnection fills
        // locationService once the bind is connected.
        bindService(new Intent(this, LocationUpdatesService.class), serviceConnection,
                Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onStop() {
        Log.e(TAG, "onStop!");
        // The flag stops unbinding when the connection never completed or was already dropped.
        if (isServiceBound) {
            unbindService(serviceConnection);
            isServiceBound = false;
        }
        super.onStop();
    }

    /**
     * Handles message code 9999 carrying a Location. When the stored trip id is above 0 and the
     * network is up, it calls sendLocationBatch with an empty array, so only stored rows are
     * uploaded. With no positive trip id it stops LocationUpdatesService. Other codes are ignored.
     */
    @SuppressLint("HandlerLeak")
    class MessageHandler extends Handler {

        @Override
        public void handleMessage(Message message) {
            Log.i(TAG, "handleMessage..." + message.toString());
            super.handleMessage(message);
            switch (message.what) {
                case 9999:
                    Location location = (Location) message.obj;
                    String gps_string = formatLocation(location);
                    pendingLocations = new ArrayList<>();
                    pendingLocations.add(new OptionItem(gps_string, DateUtils.getCurrentDate("MM/dd/yyyy HH:mm:ss")));
                    JsonArray locations = new JsonArray();
                    OptionItem item = pendingLocations.get(0);
                    if (AppPreferences.getTripId(RecordActivityJobServiceNew.this) > 0) {
                        if (NetworkUtils.isNetworkAvailable(RecordActivityJobServiceNew.this)) {
                            sendLocationBatch(false, locations);
                        }
                    } else {
                        Intent intent = new Intent(RecordActivityJobServiceNew.this, LocationUpdatesService.class);
                        stopService(intent);
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Each broadcast becomes a one-entry batch, plus any stored rows. The entry uses
     * SchoolAppHelper.formatLocation and the time it was received, not the time of the fix.
     */
    private class LocationReceiver extends BroadcastReceiver {
        // Receives location broadcasts and uploads them for the current trip
        @Override
        public void onReceive(final Context context, final Intent intent) {
            Location location = intent.getParcelableExtra("com.bridavo.location");
            lastLocation = intent.getParcelableExtra("com.bridavo.location");
            // A broadcast without the location extra is ignored. The trip id is not checked here,
            // so the batch is sent with whatever id is stored.
            if (location != null) {
                Log.d(TAG, " " + SchoolAppHelper.formatLocation(location) + "ForGround");
                JsonArray locations = new JsonArray();
                JsonObject object = new JsonObject();
                object.addProperty("Location", SchoolAppHelper.formatLocation(location));
                object.addProperty("LocTime", DateUtils.getCurrentDate("MM/dd/yyyy HH:mm:ss"));
                locations.add(object);
                sendLocationBatch(false, locations);
            }


        }
    }
}
