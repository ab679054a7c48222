/*
 * Runs the driver's trip screen: it starts a route trip on the server, tracks location while the
 * trip is active, and uploads the collected points when the trip is stopped. The Start button's
 * label ("Start" or "Stop") is the state the click handler reads, and it is restored from the trip
 * id in AppPreferences in onCreate and onResume. Starting posts the route, user and trip type,
 * stores the returned trip id, asks the location service for updates and uploads the current fix.
 * Stopping first uploads the current fix plus every row in the LocationContract provider, and only
 * after the server accepts that upload does it call stop-trip, which clears the stored trip state
 * and closes the screen. The local broadcast receiver is registered between onResume and onPause,
 * and the location service is bound in onStart and unbound in onStop.
 */
package com.bridavo.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.bridavo.R;
import com.bridavo.location.LocationUpdatesService;

import java.util.ArrayList;

import app.api.ApiClientManager;
import app.base.BaseActivity;
import app.network.NetworkUtils;
import app.school.data.LocationContract;
import app.school.model.OptionItem;
import app.util.AppPreferences;
import app.util.DateUtils;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;
import app.util.SessionManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class RecordActivityJobService extends BaseActivity {

    private static final String TAG = "RecordActivityJobService";

    /**
     * Both values come from the launching intent's extras in onCreate and are sent only in the
     * start-trip request; without extras they keep their defaults, null and 0.
     */
    private String tripType;
    private int routeId;

    /**
     * Shown before each start or stop request and dismissed in every success, error and failure
     * callback, so each outcome clears the spinner.
     */
    private LoaderDialog progressDialog;
    /**
     * Rebuilt from scratch on each use and holds at most one formatted fix with its timestamp.
     */
    private ArrayList<OptionItem> items;
    /**
     * Calls on this service in the trip callbacks and the permission result assume it has been
     * connected before a response arrives.
     */
    private LocationUpdatesService locationService;
    /**
     * Gates unbindService in onStop and is reset to false afterwards, so a second onStop does not
     * unbind again.
     */
    private boolean isBound;

    // Monitors the state of the connection to the service.
    private ServiceConnection serviceConnection;
    /**
     * Registered in onResume and unregistered in onPause, so broadcasts arrive only while the
     * screen is in the foreground.
     */
    private LocationReceiver locationReceiver;
    /**
     * Set to null in onDestroy so nothing keeps a reference to it after the activity is gone.
     */
    private LocationHandler handler;

    Location lastLocation;
    /**
     * Recreated on every button click in onClick; sendLocations uses it, and it is reached only
     * after such a click (the stop path directly, the start path through the start-trip response).
     */
    SessionManager locationTracker;

    /**
     * The text of this button ("Start" or "Stop") is the trip state that onClick branches on.
     */
    @BindView(R.id.btnStart)
    Button mBtnStart;
    @BindView(R.id.btnDrop)
    Button mBtnDrop;
    @BindView(R.id.btnPick)
    Button mBtnPick;
    @BindView(R.id.btnMarkAttendance)
    Button mBtnMarkAttendance;
    @BindView(R.id.btnRaiseAlarm)
    Button mBtnRaiseAlarm;

    @BindView(R.id.toolbar)
    Toolbar mActionBarToolbar;

    /**
     * Keeps the latest location parcelable sent under the "com.sampleschool.location" extra by
     * local broadcasts with the action registered in onResume.
     */
    private class LocationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            Location location = intent.getParcelableExtra(
                    "com.sampleschool.location");

            // Overwritten on every broadcast; getParcelableExtra returns null when the extra is
            // absent, so a broadcast without it clears the stored location.
            lastLocation = intent.getParcelableExtra("com.sampleschool.location");
        }
    }

    /**
     * Handles only messages whose what is 9999, taking the Location from the message object; other
     * codes are ignored after logging.
     */
    @SuppressLint("HandlerLeak")
    class LocationHandler extends Handler {
        @Override
        public void handleMessage(Message inputMessage) {
            Log.i(TAG, "handleMessage..." + inputMessage.toString());
            super.handleMessage(inputMessage);

            switch (inputMessage.what) {
                // New location delivered in the message object
                case 9999:
                    Location location = (Location) inputMessage.obj;

                    items = new ArrayList<>();
                    OptionItem optionItem = new OptionItem(formatLocation(location), DateUtils.getCurrentDateTime("MM/dd/yyyy HH:mm:ss"));
                    items.add(optionItem);

                    // The array passed on is new and empty, so this upload carries only the rows
                    // read from the location provider inside uploadLocations.
                    JsonArray jsonArray = new JsonArray();
                    optionItem = items.get(0);

                    // Any id of 0 or below, including the -1 used elsewhere for no trip, stops the
                    // location service instead of uploading.
                    if (AppPreferences.getTripId(RecordActivityJobService.this) > 0) {
                        if (NetworkUtils.isNetworkAvailable(RecordActivityJobService.this)) {
                            uploadLocations(false, jsonArray);
                        }
                    } else {
                        Intent serviceIntent = new Intent(RecordActivityJobService.this, LocationUpdatesService.class);
                        stopService(serviceIntent);
                    }

                    break;
            }
        }
    }

    /**
     * Checks fine location only; coarse-only access counts as not granted.
     */
    private boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Active trips give the attendance and alarm buttons the theme colour and inactive ones grey,
     * matching onClick, which rejects both buttons while the label reads "Start".
     */
    private void updateButtonColors(boolean isRoundTripOrStart) {
        @ColorRes
        int colorRes = R.color.text_grey;
        if (isRoundTripOrStart) {
            colorRes = R.color.theme_primary;
        }
        mBtnMarkAttendance.setBackgroundColor(SchoolAppHelper.getCompatColor(this, colorRes));
        mBtnRaiseAlarm.setBackgroundColor(SchoolAppHelper.getCompatColor(this, colorRes));
    }

    /**
     * Sends RouteId, UserId, TripType and DbCon asynchronously; Retrofit delivers the callbacks on
     * the main thread, which is why they can touch views directly.
     */
    private void sendStartTrip() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("RouteId", routeId);
        jsonObject.addProperty("UserId", AppPreferences.getUserId(this));
        jsonObject.addProperty("TripType", tripType);
        jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));

        Call<JsonObject> call = ApiClientManager.getInstance(this).getMainClient().startRouteTrip(SchoolAppHelper.getApiHeaders(this), jsonObject);
        call.enqueue(new Callback<JsonObject>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A response counts as accepted only when the HTTP call succeeded, a body exists
                // and its "Status" equals "Success" ignoring case.
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        AppPreferences.setIsTripOn(RecordActivityJobService.this, true);
                        mBtnStart.setText("Stop");
                        updateButtonColors(true);
                        int tripId = response.body().get("ID").getAsInt();
                        AppPreferences.setTripId(RecordActivityJobService.this, tripId);

                        // Tracking starts first, then sendLocations(false) uploads the current fix
                        // plus stored rows without ending the trip.
                        locationService.requestLocationUpdates();
                        sendLocations(false);
                    } else if (response.body().get("Message").getAsString().contains("Another trip is already on.")) {
                        Toast.makeText(RecordActivityJobService.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        int tripId = response.body().get("ID").getAsInt();
                        AppPreferences.setTripId(RecordActivityJobService.this, tripId);
                        mBtnStart.setText("Stop");
                        locationService.requestLocationUpdates();
                        updateButtonColors(true);
                    } else {
                        Toast.makeText(RecordActivityJobService.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(RecordActivityJobService.this, response.message(), Toast.LENGTH_SHORT).show();
                }

                // Runs after every branch above, so a rejected start also hides the spinner.
                if (progressDialog != null) {
                    progressDialog.dismissDialog(RecordActivityJobService.this);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(RecordActivityJobService.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismissDialog(RecordActivityJobService.this);
                }
            }
        });
    }

    /**
     * Reached only from a successful upload made with clearAfterSend true, so the stored points
     * have been accepted before the trip is closed; it sends just TripId and DbCon.
     */
    private void sendStopTrip() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("TripId", AppPreferences.getTripId(this));
        jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));

        Call<JsonObject> call = ApiClientManager.getInstance(this).getMainClient().stopRouteTrip(SchoolAppHelper.getApiHeaders(this), jsonObject);
        call.enqueue(new Callback<JsonObject>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // On success the order is: stop updates, reset the buttons, clear the stored
                    // counters and trip flags, stop the GPS tracker and the service, then finish
                    // the activity.
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        mBtnStart.setText("Start");

                        locationService.removeLocationUpdates();
                        updateButtonColors(false);
                        mBtnStart.setVisibility(View.GONE);

                        AppPreferences.clearCount(RecordActivityJobService.this);
                        // Setting 0 here makes the handler's greater-than-zero test treat any
                        // later location message as having no trip, so it stops the service.
                        AppPreferences.setTripId(RecordActivityJobService.this, 0);
                        AppPreferences.setIsTripOn(RecordActivityJobService.this, false);
                        if (locationTracker != null) {
                            locationTracker.stopUsingGps();
                        }

                        Intent serviceIntent = new Intent(RecordActivityJobService.this, LocationUpdatesService.class);
                        RecordActivityJobService.this.stopService(serviceIntent);
                        AppPreferences.clearTripId(RecordActivityJobService.this);

                        Toast.makeText(RecordActivityJobService.this, "Trip stop successfully.", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        // A rejected stop leaves the trip open so the user can press Stop again;
                        // the provider rows were already deleted by the upload, so a retry sends
                        // only a fresh fix.
                        Toast.makeText(RecordActivityJobService.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(RecordActivityJobService.this, response.message(), Toast.LENGTH_SHORT).show();
                }

                if (progressDialog != null) {
                    progressDialog.dismissDialog(RecordActivityJobService.this);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(RecordActivityJobService.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismissDialog(RecordActivityJobService.this);
                }
            }
        });
    }

    /**
     * Both branches use request code 34, the only code onRequestPermissionsResult acts on; the
     * rationale branch waits for the user to tap OK on an indefinite snackbar anchored to the drop
     * button.
     */
    private void requestLocationPermission() {
        boolean shouldProvideRationale =
                ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION);

        // Provide an additional rationale to the user. This would happen if the user denied the
        // request previously, but didn't check the "Don't ask again" checkbox.
        if (shouldProvideRationale) {
            Log.i(TAG, "Displaying permission rationale to provide additional context.");
            Snackbar.make(mBtnDrop, R.string.permission_rationale, BaseTransientBottomBar.LENGTH_INDEFINITE)
                    .setAction(R.string.ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Request permission
                            ActivityCompat.requestPermissions(RecordActivityJobService.this,
                                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                    34);
                        }
                    })
                    .show();
        } else {
            Log.i(TAG, "Requesting permission");
            // Request permission. It's possible this can be auto answered if device policy
            // sets the permission in a given state or the user denied the request
            // previously and ticked the 'Don't ask again' checkbox.
            ActivityCompat.requestPermissions(RecordActivityJobService.this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    34);
        }
    }

    /**
     * Collects at most one fix from the tracker, converts it to a JSON item and hands the array to
     * uploadLocations, which adds the stored rows and posts them all.
     */
    private void sendLocations(final boolean clearAfterSend) {

        items = new ArrayList<>();
        OptionItem optionItem;
        // A fix is added only when the tracker reports it can locate and returns a non-null
        // location; otherwise the array stays empty.
        if (locationTracker.canGetLocation()) {
            if (locationTracker.getLocation() != null) {
                optionItem = new OptionItem(
                        formatLocation(locationTracker.getLocation()),
                        DateUtils.getCurrentDateTime("MM/dd/yyyy HH:mm:ss"));

                items.add(optionItem);
            }
        }
        // Called whether or not a fix was read, so the tracker stops using GPS after every send.
        locationTracker.stopUsingGps();

        JsonArray jsonArray = new JsonArray();
        final int totalCount = items.size();
        // With no fix the empty array is still uploaded, so stored provider rows are sent and,
        // with clearAfterSend, the trip can still be stopped.
        if (totalCount > 0) {
            for (int i = 0; i < totalCount; i++) {
                optionItem = items.get(i);

                JsonObject itemJsonObject = new JsonObject();
                // A fix at 12.5 latitude and 77.25 longitude gives a Location of "12.5,77.25" and
                // a LocTime in the "MM/dd/yyyy HH:mm:ss" pattern.
                itemJsonObject.addProperty("Location", optionItem.getLabel());
                itemJsonObject.addProperty("LocTime", optionItem.getValue());
                jsonArray.add(itemJsonObject);
            }
        }

        uploadLocations(clearAfterSend, jsonArray);
    }

    /**
     * Appends every provider row to the caller's array, which is modified in place, then posts the
     * whole set as one trip log; on server success the provider rows are deleted, and with
     * clearAfterSend the trip is then stopped.
     */
    private void uploadLocations(final boolean clearAfterSend, final JsonArray uploadJsonArray) {
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(
                    LocationContract.CONTENT_URI,
                    LocationContract.LocationEntry.PROJECTION,
                    null,
                    null,
                    null
            );

            // Column 0 is read as the location string and column 1 as epoch milliseconds; a null
            // cursor or read error lands in the catch block and the upload still goes ahead with
            // what was collected.
            while (cursor.moveToNext()) {
                JsonObject itemJsonObject = new JsonObject();
                itemJsonObject.addProperty("Location", cursor.getString(0));
                // Stored millis are formatted with the same pattern as live fixes so every item in
                // the upload uses one time format.
                itemJsonObject.addProperty("LocTime", DateUtils.millisToDate("MM/dd/yyyy HH:mm:ss", cursor.getLong(1)));
                uploadJsonArray.add(itemJsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // Now make api call to upload locations
        JsonObject jsonObject = new JsonObject();
        // The request body holds the Locations array, the current TripId and DbCon.
        jsonObject.add("Locations", uploadJsonArray);
        jsonObject.addProperty("TripId", AppPreferences.getTripId(this));
        jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));

        Call<JsonObject> call = ApiClientManager.getInstance(this).getMainClient().createTripLog(SchoolAppHelper.getApiHeaders(this), jsonObject);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        // Both branches delete the provider rows with an empty selection and no
                        // arguments; only the stop path then chains sendStopTrip.
                        if (clearAfterSend) {
                            getContentResolver().delete(LocationContract.CONTENT_URI, "", new String[]{});
                            // Stop-trip is requested only after the upload is accepted, so a
                            // failed upload leaves the trip running and the rows kept.
                            sendStopTrip();
                        } else {
                            getContentResolver().delete(LocationContract.CONTENT_URI, "", new String[]{});
                        }
                    } else {
                        // A rejected upload keeps the provider rows, so they are sent again with
                        // the next upload.
                        Toast.makeText(RecordActivityJobService.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(RecordActivityJobService.this, response.message(), Toast.LENGTH_SHORT).show();
                }

                if (progressDialog != null) {
                    progressDialog.dismissDialog(RecordActivityJobService.this);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(RecordActivityJobService.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismissDialog(RecordActivityJobService.this);
                }
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_record;
    }

    /**
     * Converts location into a "latitude,longitude" string, or an empty string for null.
     */
    public String formatLocation(Location location) {
        String result = "";
        if (location != null) {
            // For latitude 12.5 and longitude 77.25 String.valueOf yields "12.5,77.25", with no
            // space after the comma.
            result = String.valueOf(location.getLatitude()) + "," + String.valueOf(location.getLongitude());
        }
        return result;
    }

    /**
     * Attendance and alarm are refused while the label reads "Start"; attendance passes the stored
     * trip id to the next screen under the ID extra.
     */
    @OnClick({R.id.btnMarkAttendance, R.id.btnRaiseAlarm, R.id.btnStart})
    public void onClick(final View view) {
        Intent intent;
        locationTracker = new SessionManager(this);
        switch (view.getId()) {
            case R.id.btnMarkAttendance:
                if (mBtnStart.getText().toString().equalsIgnoreCase("Start")) {
                    Toast.makeText(this, "Currently no active trip.", Toast.LENGTH_SHORT).show();
                    return;
                }
                intent = new Intent(this, DriverAttendanceActivity.class);
                intent.putExtra("sampleschool.intent.extra.ID", AppPreferences.getTripId(this));
                startActivity(intent);
                break;
            case R.id.btnRaiseAlarm:
                if (mBtnStart.getText().toString().equalsIgnoreCase("Start")) {
                    Toast.makeText(this, "Currently no active trip.", Toast.LENGTH_SHORT).show();
                    return;
                }
                intent = new Intent(this, RaiseAlarmActivity.class);
                startActivity(intent);
                break;
            // Start checks, in order, that the tracker can locate, that fine location is granted
            // and that the network is up, and each failed check returns before any request is
            // made; Stop uploads with clearAfterSend true, which chains the stop-trip call.
            case R.id.btnStart:

                // check send locations
                if (mBtnStart.getText().toString().equalsIgnoreCase("Start")) {
                    if (!locationTracker.canGetLocation()) {
                        locationTracker.showSettingsAlert();
                        return;
                    }

                    if (!hasLocationPermission()) {
                        requestLocationPermission();
                        return;
                    }

                    if (NetworkUtils.isNetworkAvailable(this)) {
                        // The dialog is shown before the request so the callbacks have something
                        // to dismiss.
                        progressDialog.show();
                        sendStartTrip();
                    } else {
                        Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    if (NetworkUtils.isNetworkAvailable(this)) {
                        progressDialog.show();
                        sendLocations(true);
                    } else {
                        Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                break;
        }
    }

    /**
     * Creates the receiver, handler and progress dialog before any callback can need them, reads
     * the route extras, and restores the button state from the stored trip id.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        locationReceiver = new LocationReceiver();

        if (mActionBarToolbar != null) {
            setSupportActionBar(mActionBarToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            mActionBarToolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_up));
        }

        handler = new LocationHandler();
        progressDialog = new LoaderDialog(this, "Please wait...");


        if (getIntent().getExtras() != null) {
            routeId = getIntent().getExtras().getInt("sampleschool.intent.extra.ROUTE_ID");
            tripType = getIntent().getExtras().getString("sampleschool.intent.extra.ROUTE_TYPE");
            getSupportActionBar()
                    .setTitle(getIntent().getExtras().getString(SchoolAppHelper.extraTitle));
        }

        // -1 is the only value treated as no trip here and in onResume; any other stored id, 0
        // included, restores the Stop state and hides the pick and drop buttons.
        if (AppPreferences.getTripId(this) == -1) {
            mBtnStart.setText("Start");
            updateButtonColors(false);
        } else {
            updateButtonColors(true);
            mBtnStart.setText("Stop");
            mBtnStart.setVisibility(View.VISIBLE);

            mBtnPick.setVisibility(View.GONE);
            mBtnDrop.setVisibility(View.GONE);
        }
    }

    /**
     * Dismisses a still-showing dialog so its window is not left attached to a destroyed activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        handler = null;
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * The toolbar's up arrow closes this screen instead of navigating to a parent.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Pairs with the registration in onResume so the receiver is not left registered while the
     * screen is hidden.
     */
    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(
                locationReceiver);

        Log.e(TAG, "onPause!");
        super.onPause();
    }


    /**
     * Acts only on Android R and above and only on request code 34; an empty result means the
     * dialog was cancelled, a grant starts location updates, and a denial offers an action that
     * opens this app's details settings.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Below Android R the result is ignored, so a grant there starts no updates from this
        // method.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Log.i(TAG, "onRequestPermissionResult");
            if (requestCode == 34) {
                if (grantResults.length <= 0) {
                    // If user interaction was interrupted, the permission request is cancelled and you
                    // receive empty arrays.
                    Log.i(TAG, "User interaction was cancelled.");
                } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission was granted.
                    locationService.requestLocationUpdates();
                } else {
                    // Permission denied.

                    Snackbar.make(mBtnDrop, R.string.permission_denied_explanation,
                            BaseTransientBottomBar.LENGTH_INDEFINITE)
                            .setAction(R.string.settings, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Build intent that displays the App settings screen.
                                    Intent intent = new Intent();
                                    intent.setAction(
                                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package",
                                            getApplicationContext().getPackageName(), null);
                                    intent.setData(uri);
                                    // NEW_TASK lets the settings screen start from the listener as
                                    // its own task.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }
                            })
                            .show();
                }
            }
        }
    }

    /**
     * Re-registers the receiver and refreshes the button label from the stored trip id, so
     * returning to the screen reflects trip changes made elsewhere.
     */
    @Override
    protected void onResume() {
        Log.e(TAG, "onResume!");
        super.onResume();

        LocalBroadcastManager.getInstance(this).registerReceiver(locationReceiver,
                new IntentFilter("com.sampleschool.broadcast"));

        invalidateOptionsMenu();
        mBtnStart.setText(AppPreferences.getTripId(this) == -1 ? "Start" : "Stop");
    }

    /**
     * Binding with BIND_AUTO_CREATE starts the location service if needed; it pairs with the
     * unbind in onStop.
     */
    @Override
    protected void onStart() {
        super.onStart();
        bindService(new Intent(this, LocationUpdatesService.class), serviceConnection,
                Context.BIND_AUTO_CREATE);
    }

    /**
     * Unbinds only when isBound is set, so onStop does nothing to the service otherwise.
     */
    @Override
    protected void onStop() {
        Log.e(TAG, "onStop!");
        if (isBound) {
            unbindService(serviceConnection);
            isBound = false;
        }
        super.onStop();
    }
}
