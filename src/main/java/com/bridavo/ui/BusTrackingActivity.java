/*
 * Shows a school bus trip on a Google map in one of two modes, chosen by the IS_ON_TRIP extra read
 * in onCreate. Once the map is ready, a live trip calls loadLatestLocation and then polls it every
 * 15 seconds through refreshTask on the main-thread handler. Each live response replaces the map
 * contents with one marker for the newest logged point. A finished trip calls loadRouteTrack,
 * which draws every logged point from start to end and fits the camera to them. Both requests post
 * the same JSON body (empty ServerDateTime, stored DbCon, tripId) and store the response TimeStamp
 * in AppPreferences. On live trips, onPause and onStop remove the pending refresh, onResume
 * schedules it again, and onDestroy removes it in all cases.
 */
package com.bridavo.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseActivity;

import app.network.NetworkUtils;

import app.util.AppPreferences;
import app.util.DateUtils;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;
import app.util.SessionManager;

import app.api.ApiClientManager;

import com.bridavo.R;

/**
 * Expects the layout from getLayoutId to hold txt_bus_number, toolbar and a MapFragment with id
 * map. The two bound fields stay null until ButterKnife.bind runs in onCreate.
 */
public class BusTrackingActivity extends BaseActivity {
    @BindView(R.id.txt_bus_number)
    TextView mTxtBusNumber;
    @BindView(R.id.toolbar)
    Toolbar mActionBarToolbar;
    LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
    Cursor cursor = null;
    List<String> locationList;
    /**
     * Null until onMapReady assigns it. Each drawing step checks it, so a response that arrives
     * earlier only updates the bus label.
     */
    private GoogleMap map;
    private String tripId;
    private boolean approvalStatusReceived = false;
    /**
     * Read from the IS_ON_TRIP extra with a default of true. It chooses between live polling and a
     * single route load, gates the lifecycle handler calls, and gates drawing in
     * loadLatestLocation.
     */
    private boolean isOnTrip;
    private LoaderDialog progressDialog;
    private Marker currentMarker;
    /**
     * Raw coordinate text of the most recently read log entry, in the form parseLatLng accepts. An
     * empty value makes loadRouteTrack skip the entry and makes loadLatestLocation show the
     * no-data dialog.
     */
    private String lastLocation;
    /**
     * Created in onCreate without a looper argument, so it posts to the main thread; the lifecycle
     * methods below rely on it being set by then.
     */
    private Handler handler;
    /**
     * Placeholder that only reposts itself. onMapReady replaces it with the polling task for live
     * trips, and onResume, onPause and onStop post or remove whatever object the field holds at
     * that moment.
     */
    Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            handler.postDelayed(refreshTask, 15000); // Repeat every 15 seconds
        }
    };

    /**
     * Zoom carried between refreshes. loadLatestLocation copies the camera's current zoom into it
     * before each request, and any value below 5 is pulled back to 15 before use.
     */
    private float zoomLevel = 15;

    /**
     * Fetches every logged point of the trip and draws them as a chain of markers. Apart from the
     * offline early return, every exit path of the callbacks dismisses the loader shown here.
     */
    private void loadRouteTrack() {
        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }


        progressDialog.show();
        JsonObject body = new JsonObject();
        body.addProperty("ServerDateTime", "");
        body.addProperty("DbCon", AppPreferences.getDbConnection(this));
        body.addProperty("TripId", tripId);


        Call<JsonObject> call = ApiClientManager.getInstance(this).getMainClient().getAllLocationLogOfRouteTrip(SchoolAppHelper.getApiHeaders(this), body);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        // A Status of OK is treated as a reply with nothing to draw: the loader
                        // closes and the map is left as it was.
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                            if (progressDialog != null)
                                progressDialog.dismissIfShowing(BusTrackingActivity.this);
                            return;
                        }

                        // Only Success is read for LocationLog, VehicleData and TimeStamp. Any
                        // other status falls through to the Message toast below.
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            JsonArray locationLog = response.body().getAsJsonArray("LocationLog");

                            // Overwrites the stored server timestamp, which onCreate clears.
                            AppPreferences.setAdminServerDateTime(BusTrackingActivity.this, response.body().get("TimeStamp").getAsString());
                            int count = locationLog.size();
                            LatLngBounds.Builder builder = new LatLngBounds.Builder();
                            boolean hasPoints = false;
                            // With an empty log the map is neither cleared nor moved, so the
                            // previous view stays.
                            if (count > 0) {
                                if (map != null) {
                                    // Clears older markers so only this response's points remain.
                                    map.clear();
                                }

                                for (int i = 0; i < count; i++) {
                                    JsonObject jsonElement = locationLog.get(i).getAsJsonObject();
                                    lastLocation = jsonElement.get("Location").getAsString();
                                    // Entries with an empty Location are skipped. The icon choice
                                    // below still goes by array index, so if entry 0 is empty, no
                                    // placed point gets the start icon.
                                    if (TextUtils.isEmpty(lastLocation)) {
                                        continue;
                                    }
                                    // VehicleData is read again for every drawn entry, and the bus
                                    // label is rewritten each time from its RegNo.
                                    JsonObject vData = response.body().get("VehicleData").getAsJsonObject();
                                    String dateString = jsonElement.get("DateTimeAtDt").getAsString();

                                    // Collapses each run of spaces into one, so a timestamp with
                                    // two spaces before the hour matches the single-space patterns
                                    // handed to DateUtils.
                                    String date = dateString.replaceAll(" +", " ");

                                    String updatesAt = DateUtils.convertDateFormat("MMM dd yyyy h:mma", date, "MMM dd yyyy hh:mma");

                                    if (vData != null) {
                                        mTxtBusNumber.setText("Bus No :" + vData.get("RegNo").getAsString());

                                    }
                                    if (map != null) {
                                        // Index 0 gets the start icon and index count-1 gets the
                                        // end icon. With a single entry the first test wins, so
                                        // that lone point shows only the start icon.
                                        if (i == 0) {
                                            BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(R.drawable.route_start);
                                            currentMarker = map.addMarker(new MarkerOptions()
                                                    .position(parseLatLng(jsonElement.get("Location").getAsString()))
                                                    .title(updatesAt)
                                                    .icon(descriptor));
                                        }
                                        else if (i == count - 1) {
                                            BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(R.drawable.route_end);
                                            currentMarker = map.addMarker(new MarkerOptions()
                                                    .position(parseLatLng(jsonElement.get("Location").getAsString()))
                                                    .title(updatesAt)
                                                    .icon(descriptor));
                                        } else {
                                            currentMarker = map.addMarker(new MarkerOptions()
                                                    .position(parseLatLng(jsonElement.get("Location").getAsString()))
                                                    .title(updatesAt));
                                        }
                                        // zoomLevel is not applied as a zoom on this path; it is
                                        // only normalised here before it is used as padding below.
                                        if (zoomLevel < 5)
                                            zoomLevel = 15;

                                        // Only points actually placed on the map widen the bounds.
                                        // hasPoints guards builder.build(), which throws
                                        // IllegalStateException when nothing was included.
                                        builder.include(currentMarker.getPosition());
                                        hasPoints = true;
                                    }


                                }
                                if (hasPoints) {
                                    // newLatLngBounds takes its second argument as edge padding in
                                    // pixels. The zoom value truncated to an int becomes that
                                    // padding, so 15.7 gives 15 px around the fitted points.
                                    CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(builder.build(), (int) zoomLevel);
                                    map.animateCamera(cu);
                                }
                            }


                            if (progressDialog != null)
                                progressDialog.dismissIfShowing(BusTrackingActivity.this);
                            return;
                        }

                        // Any Status other than OK or Success shows the server's Message text.
                        if (progressDialog != null)
                            progressDialog.dismissIfShowing(BusTrackingActivity.this);
                        Toast.makeText(BusTrackingActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();

                        return;
                    }

                    // A successful HTTP reply with no body falls back to the HTTP status message.
                    if (progressDialog != null)
                        progressDialog.dismissIfShowing(BusTrackingActivity.this);
                    Toast.makeText(BusTrackingActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    return;
                }

                // Non-2xx replies also show the HTTP status message.
                if (progressDialog != null)
                    progressDialog.dismissIfShowing(BusTrackingActivity.this);

                Toast.makeText(BusTrackingActivity.this, response.message(), Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Network and response-conversion failures end here with a generic not-responding
                // toast.
                if (progressDialog != null)
                    progressDialog.dismissIfShowing(BusTrackingActivity.this);
                Toast.makeText(BusTrackingActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Fetches the newest logged point for the trip and, on a live trip, replaces the map contents
     * with a single marker centred in view. It is called from onMapReady, from the refresh task
     * and from the refresh menu item.
     */
    private void loadLatestLocation() {
        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        // Reads the user's current camera zoom before the request, so the marker is re-centred at
        // that zoom instead of a fixed one.
        if (map != null) {
            zoomLevel = map.getCameraPosition().zoom;
        }
        // An exception while showing the loader is printed, and the request still goes out.
        try {
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        JsonObject body = new JsonObject();
        body.addProperty("ServerDateTime", "");
        body.addProperty("DbCon", AppPreferences.getDbConnection(this));
        body.addProperty("TripId", tripId);

        Call<JsonObject> call = ApiClientManager.getInstance(this).getMainClient().getLocationLogOfRouteTrip(SchoolAppHelper.getApiHeaders(this), body);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {

                            if (progressDialog != null)
                                progressDialog.dismissIfShowing(BusTrackingActivity.this);

                            return;
                        }

                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            JsonArray locationLog = response.body().getAsJsonArray("LocationLog");
                            AppPreferences.setAdminServerDateTime(BusTrackingActivity.this, response.body().get("TimeStamp").getAsString());
                            // Only the first LocationLog entry is used, and nothing is drawn when
                            // isOnTrip is false. An empty log draws nothing and shows no dialog.
                            if (locationLog.size() > 0 && isOnTrip) {
                                JsonObject jsonElement = locationLog.get(0).getAsJsonObject();

                                lastLocation = jsonElement.get("Location").getAsString();
                                // An empty Location in the first entry skips drawing and opens
                                // showNoDataDialog instead.
                                if (!TextUtils.isEmpty(lastLocation)) {

                                    JsonObject vData = response.body().get("VehicleData").getAsJsonObject();

                                    if (vData != null) {
                                        mTxtBusNumber.setText("Bus No :" + vData.get("RegNo").getAsString());

                                    }
                                    if (map != null) {
                                        // Clearing first leaves exactly one marker, for the latest
                                        // point, after each refresh.
                                        map.clear();

                                        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(R.drawable.marker);

                                        String parsedString = jsonElement.get("DateTimeAtDt").getAsString();

                                        parsedString = parsedString.replaceAll(" +", " ");

                                        // The space-collapsed timestamp is parsed with one pattern
                                        // and formatted with another to build the marker title.
                                        String updatesAtdate = DateUtils.formatDateString("MMM dd yyyy  h:mm a", DateUtils.parseDateString("MMM dd yyyy hh:mma", parsedString));

                                        currentMarker = map.addMarker(new MarkerOptions()
                                                .position(parseLatLng(jsonElement.get("Location").getAsString()))
                                                .title(updatesAtdate)
                                        );
                                        // A zoom below 5 is raised to 15 before centring, so a
                                        // camera zoomed out to 3 comes back at 15.
                                        if (zoomLevel < 5)
                                            zoomLevel = 15;
                                        // Centres on the new point at the kept zoom, rather than
                                        // fitting bounds as loadRouteTrack does.
                                        CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(parseLatLng(jsonElement.get("Location").getAsString()), zoomLevel);

                                        map.animateCamera(cu);

                                    }
                                } else {
                                    // Show alert: "No data found."

                                    showNoDataDialog();

                                }
                            }
                            // Every Success reply closes the loader here, whether or not anything
                            // was drawn or the dialog opened.
                            if (progressDialog != null)
                                progressDialog.dismissIfShowing(BusTrackingActivity.this);

                            return;
                        }

                        if (progressDialog != null)
                            progressDialog.dismissIfShowing(BusTrackingActivity.this);

                        Toast.makeText(BusTrackingActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();

                        return;
                    }

                    if (progressDialog != null)
                        progressDialog.dismissIfShowing(BusTrackingActivity.this);

                    Toast.makeText(BusTrackingActivity.this, response.message(), Toast.LENGTH_SHORT).show();

                    return;
                }

                if (progressDialog != null)
                    progressDialog.dismissIfShowing(BusTrackingActivity.this);

                Toast.makeText(BusTrackingActivity.this, response.message(), Toast.LENGTH_SHORT).show();


            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (progressDialog != null)
                    progressDialog.dismissIfShowing(BusTrackingActivity.this);

                Toast.makeText(BusTrackingActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Shown when the newest log entry has an empty Location. Pressing Ok dismisses the dialog and
     * finishes the activity.
     */
    private void showNoDataDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Message");
        builder.setMessage("No data found.");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                finish();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bus_tracking;
    }

    /**
     * Turns text such as "(10.5,20.25)" into a LatLng by dropping all parentheses and splitting on
     * commas. "(10.5, 20.25)" also gives 10.5 and 20.25, because Double.parseDouble trims the
     * space. Null or empty text returns null. Text without a comma throws
     * ArrayIndexOutOfBoundsException, and non-numeric parts throw NumberFormatException; neither
     * is caught here.
     */
    public LatLng parseLatLng(String corStr) {
        if (!TextUtils.isEmpty(corStr)) {
            if (corStr.contains("(")) {
                corStr = corStr.replace("(", "");
            }
            if (corStr.contains(")")) {
                corStr = corStr.replace(")", "");
            }
            String[] parts = corStr.split(",");
            double lat = Double.parseDouble(parts[0]);
            double lng = Double.parseDouble(parts[1]);
            return new LatLng(lat, lng);
        } else {
            return null;
        }
    }


    /**
     * Binds views, sets up the toolbar and loader, reads the intent extras, then requests the map
     * asynchronously. Automatic loading starts only in the map callback.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before mTxtBusNumber or mActionBarToolbar is touched below, since both are null
        // until bound.
        ButterKnife.bind(this);

        setSupportActionBar(mActionBarToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mActionBarToolbar.setNavigationIcon(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));
        getSupportActionBar().setTitle(SchoolAppHelper.capitalize(getString(R.string.bus_trip)));

        progressDialog = new LoaderDialog(this, "Please wait...");


        // Set here because the refresh task and onResume post through it.
        handler = new Handler();

        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            // tripId stays null when the extra is absent, and it is then sent as a JSON null in
            // the request body.
            tripId = bundle.getString("bridavo.intent.extra.TRIP_ID");
            if (bundle.containsKey("bridavo.intent.extra.APPROVAL_STATUS")) {
                approvalStatusReceived = false;

            }
            if (bundle.containsKey("bridavo.intent.extra.BUS_NUMBER")) {
                // An empty or missing BUS_NUMBER value clears the label. Successful responses
                // later overwrite it with "Bus No :" and the RegNo.
                mTxtBusNumber.setText(!TextUtils.isEmpty(bundle.getString("bridavo.intent.extra.BUS_NUMBER")) ? "Bus Number: " + bundle.getString("bridavo.intent.extra.BUS_NUMBER") : "");

            }
            // Defaults to true, so a caller that sends no flag gets live polling.
            isOnTrip = bundle.getBoolean("bridavo.intent.extra.IS_ON_TRIP", true);
        }


        if (map == null) {
            ((MapFragment) getFragmentManager().findFragmentById(R.id.map))
                    .getMapAsync(new OnMapReadyCallback() {
                        @Override
                        public void onMapReady(GoogleMap googleMap) {
                            map = googleMap;
                            SessionManager session = new SessionManager(BusTrackingActivity.this);
                            // Without a stored location, the session is asked to obtain one;
                            // loading continues below either way.
                            if (!session.hasLocation()) {
                                session.requestLocation();
                            } else {
                                double latitude = session.getLatitude();
                                double longitude = session.getLongitude();
                                LatLng latLng = new LatLng(latitude, longitude);

                                CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(latLng, 15);
                            }
                            // Live trips load at once and then start polling; finished trips load
                            // the whole route instead.
                            if (approvalStatusReceived == false) {
                                progressDialog.show();
                                if (isOnTrip) {
                                    loadLatestLocation();
                                    // Replaces the placeholder task. Each run floors zoomLevel at
                                    // 15, requests the latest location, and reposts itself 15
                                    // seconds later while isOnTrip is true.
                                    refreshTask = new Runnable() {
                                        @Override
                                        public void run() {
                                            if (map != null) {
                                                zoomLevel=map.getCameraPosition().zoom;

                                            }
                                            if (zoomLevel<15)
                                                zoomLevel=15;

                                            loadLatestLocation();

                                            if (isOnTrip)
                                                handler.postDelayed(refreshTask, 15000); // Repeat every 15 seconds
                                        }
                                    };
                                    // Runs the first cycle immediately. This issues a second
                                    // request right after the one above and schedules the next
                                    // run.
                                    refreshTask.run();
                                } else {
                                    loadRouteTrack();
                                }
                            }


                        }
                    });
        }
        // Resets the stored server timestamp that each Success response overwrites.
        AppPreferences.clearAdminServerDateTime(this);
        locationList = new ArrayList<>();
        AppPreferences.setAdminServerDateTime(BusTrackingActivity.this, "");
    }


    /**
     * Inflates menu_map, whose action_refresh item triggers a manual loadLatestLocation.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_map, menu);
        return true;
    }

    /**
     * Removes the pending refresh and closes the loader so neither outlives the activity.
     */
    @Override
    protected void onDestroy() {

        handler.removeCallbacks(refreshTask);
        if (progressDialog != null) {
            progressDialog.dismissIfShowing(BusTrackingActivity.this);
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;


            // On a finished trip the request still runs, but loadLatestLocation draws only when
            // isOnTrip is true.
            case R.id.action_refresh:
                loadLatestLocation();
                return true;

        }
        return super.onOptionsItemSelected(item);

    }

    /**
     * Polling runs only while the screen is in the foreground: pause and stop remove the pending
     * run, and resume schedules the next one.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (isOnTrip) {
            handler.removeCallbacks(refreshTask);
        }
    }

    /**
     * Resume waits a full 15 seconds before the next refresh instead of loading at once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isOnTrip) {
            handler.postDelayed(refreshTask, 15000);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (isOnTrip) {
            handler.removeCallbacks(refreshTask);
        }
    }
}
