/*
 * Tracks the device location for a trip and uploads it to the server, working as a bound service
 * that becomes a foreground service when its last client unbinds while updates are requested.
 * Fused location fixes arrive through locationCallback into handleNewLocation, which registers a
 * GPS listener, broadcasts the fix locally and refreshes the ongoing notification. Each non-null
 * GPS fix is written to the LocationContract provider, and when a network is available
 * sendLocationsToServer uploads the stored rows, deleting them after a successful reply. Clients
 * call requestLocationUpdates after binding and removeLocationUpdates to stop. A requested flag in
 * SchoolAppHelper persists between these calls and decides whether onUnbind promotes the service.
 */
package com.bridavo.location;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.bridavo.LoginActivity;
import com.bridavo.MyApplication;
import com.bridavo.R;

import app.network.NetworkUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationServices;

import app.util.SchoolAppHelper;
import app.util.AppPreferences;
import app.util.DateUtils;

import app.api.ApiClientManager;
import app.school.data.LocationContract;

public class LocationUpdatesService extends Service {
    private NotificationManager notificationManager;
    private LocationRequest locationRequest;
    private FusedLocationProviderClient fusedLocationClient;
    private LocationCallback locationCallback;

    private final IBinder binder = new LocalBinder();

    /**
     * Set by onConfigurationChanged and cleared on bind or rebind, so an unbind caused by a client
     * being recreated after a configuration change does not promote the service to the foreground.
     */
    private boolean changingConfiguration = false;

    private Handler handler;
    /**
     * Coordinates of the most recent fused fix; both are null until the first one arrives.
     */
    Double Latitude, Longitude;
    /**
     * Seeded by requestLastLocation and replaced on each handled fused fix; getNotification
     * formats it as the notification text.
     */
    private Location currentLocation;
    @Override
    public IBinder onBind(Intent intent) {
        Log.i("Tag", "in onBind()");
        // A bound client is present, so the service leaves the foreground; passing true also
        // removes the ongoing notification.
        stopForeground (true);
        changingConfiguration = false;
        return binder;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig){
        super.onConfigurationChanged (newConfig);
        changingConfiguration = true;
    }

    @Override
    public void onCreate(){
        fusedLocationClient = LocationServices.getFusedLocationProviderClient (this);
        // Only the last location of each delivered batch is handled.
        locationCallback = new LocationCallback () {
            @Override
            public void onLocationResult(LocationResult locationResult){
                super.onLocationResult (locationResult);
                handleNewLocation (locationResult.getLastLocation ());
            }
        };
        createLocationRequest ();
        // Seeds currentLocation asynchronously, so a notification built before the first fix can
        // still show a position.
        requestLastLocation ();
        // A background looper owned by the service; onDestroy clears its pending callbacks.
        HandlerThread handlerThread = new HandlerThread ("Tag");
        handlerThread.start ();
        handler = new Handler (handlerThread.getLooper ());
        notificationManager = (NotificationManager)getSystemService (NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getString (R.string.app_name);
            // This channel id must match the one getNotification sets on Android 8.0 and later.
            NotificationChannel mChannel = new NotificationChannel ("channel_01", name, NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel (mChannel);
        }
    }
    private void createLocationRequest(){
        locationRequest = new LocationRequest ();
        // Asks for a fix about every 1000 ms at balanced power, which favours network-based
        // positions over GPS.
        locationRequest.setInterval (1000);
        locationRequest.setPriority (LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
    }
    private void requestLastLocation(){
        // getLastLocation throws SecurityException when location permission is missing; the
        // failure is only logged, and currentLocation keeps its previous value.
        try {
            fusedLocationClient.getLastLocation ().addOnCompleteListener (new OnCompleteListener<Location>() {
                @Override
                public void onComplete(Task<Location> task){
                    if (task.isSuccessful () && task.getResult ()!=null) {
                        currentLocation = task.getResult ();
                    } else {
                        Log.w ("Tag", "Failed to get location.");
                    }
                }
            });
        } catch (SecurityException e) {
            Log.d ("Tag","Lost location permission." + e);
        }
    }
    private Notification getNotification(){
        Intent intent = new Intent (this, LocationUpdatesService.class);
        CharSequence text = SchoolAppHelper.formatLocation (currentLocation);
        // onStartCommand reads this extra and, when it is true, stops updates and the service.
        intent.putExtra ("com.bridavo.started_from_notification", true);
        PendingIntent serviceIntent = PendingIntent.getService (this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        PendingIntent activityIntent = PendingIntent.getActivity (this, 0, new Intent(this, LoginActivity.class), PendingIntent.FLAG_IMMUTABLE);
        // The action opens LoginActivity; the ongoing flag keeps the user from swiping the
        // notification away while it stands for the foreground service.
        NotificationCompat.Builder builder = new NotificationCompat.Builder (this)
                .addAction (R.mipmap.ic_launcher, getString (R.string.app_name), activityIntent)
                .setContentText (text)
                .setContentTitle (SchoolAppHelper.getLocationUpdatedMessage (this))
                .setOngoing (true)
                .setPriority (Notification.PRIORITY_HIGH)
                .setSmallIcon (R.mipmap.ic_launcher)
                .setTicker (text)
                .setWhen (System.currentTimeMillis ());
        // Needed because the builder was created without a channel id, and Android 8.0 and later
        // drop notifications that have none.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) builder.setChannelId ("channel_01");
        return builder.build ();
    }
    private void handleNewLocation ( Location location) {
            // Built before the fields below are overwritten, so it holds the previous fix, for
            // example "null:null" on the first call; it is used only in the log lines at the end.
            String currentLatLong = String.valueOf (Latitude + ":" + Longitude);
            Latitude = location.getLatitude ();
            Longitude = location.getLongitude ();
            // Besides the fused fix, a platform GPS listener is registered here; the rows stored
            // and uploaded come from its fixes, not from the fused location.
            LocationManager mgr = (LocationManager) this.getSystemService(Service.LOCATION_SERVICE);
            LocationListener locationListen = new LocationListener() {
                @Override
                public void onLocationChanged(Location locTea) {
                    if (locTea != null) {
                        Log.i ("Location", "Location is : " + Latitude + "," + Longitude);
                        Log.i ("Location", "Location is Provider : " + locTea.getProvider ());
                        Log.i ("Location", "Location is : " + locTea.getTime ());
                        Log.i ("Location", "Location is : " + locTea.getAccuracy ());

                        // The latest GPS position is also kept in preferences as "lat,lng", while
                        // the provider row below uses "lat:lng".
                        AppPreferences.setLocationLog (LocationUpdatesService.this, locTea.getLatitude () + "," + locTea.getLongitude ());

                        ContentValues contentValues = new ContentValues ();
                        contentValues.put ("Location", locTea.getLatitude () + ":" + locTea.getLongitude ());
                        // Date holds the insert time in milliseconds, which sendLocationsToServer
                        // formats as a UTC date.
                        contentValues.put ("Date", DateUtils.getCurrentTimeMillis ());
                        contentValues.put ("is_update", true);

                        getContentResolver ().insert (LocationContract.CONTENT_URI, contentValues);

                        // Fixes stored while offline stay in the provider and go up with the next
                        // upload that runs while a network is available.
                        if (NetworkUtils.isNetworkAvailable (LocationUpdatesService.this)) {
                            sendLocationsToServer ();
                        }
                    } else {
                        Log.i ("Location", "Location is : " + "null");

                    }
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {

                }

                @Override
                public void onProviderEnabled(String provider) {

                }

                @Override
                public void onProviderDisabled(String provider) {

                }
            };
            // With neither fine nor coarse permission the method returns here, so no listener is
            // registered, currentLocation is not updated, and no broadcast or notification refresh
            // happens.
            if (ContextCompat.checkSelfPermission (this, Manifest.permission.ACCESS_FINE_LOCATION) !=PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission (this, Manifest.permission.ACCESS_COARSE_LOCATION)!=PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // A minimum time and distance of zero ask for every GPS fix the provider produces.
            mgr.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListen);

            Log.e ("Tag", "GPS PROVIDER");
            currentLocation = location;


            MyApplication currentLoc = (MyApplication) getApplicationContext ();
            // Bound activities can listen for this action; the Location travels as a Parcelable
            // extra.
            Intent intent = new Intent ("com.bridavo.broadcast");
            intent.putExtra ("com.bridavo.location", location);
        LocalBroadcastManager.getInstance (getApplicationContext ()).sendBroadcast (intent);
        // The notification is refreshed only while the service is in the foreground; reusing the
        // startForeground id replaces its text with the new position.
        if(isServiceRunningInForeground (this)) {
            notificationManager.notify (12345678, getNotification ());
            // MyApplication's static flags only choose which log line is written.
            if(MyApplication.destroyed){
                Log.d ("Tag", "New location: " + currentLatLong+"Close");
            }else if(MyApplication.inBackground){
                Log.d ("Tag", "New location: " + currentLatLong+"BackGround");
            }
        }
    }
    public void sendLocationsToServer(){
        JsonArray button = new JsonArray ();
        try {
            // Every stored row is read, so a single request carries all points collected since the
            // last successful upload.
            Cursor cursor = getContentResolver ().query (LocationContract.CONTENT_URI, LocationContract.Columns.PROJECTION, null, null, null);
            try {
                // A failure while reading is logged and the rows read so far are still sent; the
                // finally block closes the cursor either way.
                while (cursor.moveToNext ()) {
                    JsonObject locButton = new JsonObject ();
                    locButton.addProperty ("Location", cursor.getString (0));
                    locButton.addProperty ("LocTime", SchoolAppHelper.formatUtcDate (cursor.getLong (1)));
                    button.add (locButton);
                }
            }catch(Exception e) {
                e.printStackTrace ();
            }finally{
                if (cursor != null) {
                    cursor.close ();
                }
            }


            JsonObject jsonObject = new JsonObject ();
            jsonObject.add ("Locations", button);
            // TripId and DbCon are read from preferences at send time, not when each point was
            // stored.
            jsonObject.addProperty ("TripId", AppPreferences.getTripId (this));
            jsonObject.addProperty ("DbCon", AppPreferences.getDbConnection (this));
            ApiClientManager.getInstance (this).getMainClient ().createTripLog (SchoolAppHelper.getApiHeaders (this), jsonObject).enqueue (new Callback<JsonObject> () {
                @Override
                @SuppressLint("SetTextI18n")
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful ()) {
                        // Rows are deleted only when the body reports Status "Success"; the empty
                        // selection matches every row in the provider.
                        if (response.body () != null && response.body ().get ("Status").getAsString ().equalsIgnoreCase ("Success")) {
                            getContentResolver ().delete (LocationContract.CONTENT_URI, "", new String[]{});
                        } else {
                            // On any other status the rows stay stored and are sent again with the
                            // next upload.
                            Toast.makeText (LocationUpdatesService.this, response.message (), Toast.LENGTH_SHORT).show ();
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // A network failure also leaves the rows in place for a later attempt.
                    Toast.makeText (LocationUpdatesService.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show ();
                }
            });
        }catch(Exception e) {

            e.printStackTrace ();
            Toast.makeText (LocationUpdatesService.this, e.toString (), Toast.LENGTH_SHORT).show ();
        }

    }
    public void removeLocationUpdates() {
        Log.i("Tag", "Removing location updates");
        try {
            // If this throws, the requested flag is set back to true, so the service is still
            // promoted on the next unbind.
            fusedLocationClient.removeLocationUpdates(locationCallback);
            SchoolAppHelper.setLocationUpdatesRequested (this, false);
            // stopSelf ends only the started state; the service stays alive while clients are
            // bound.
            stopSelf();
        } catch ( SecurityException e) {
            // Update preferences.
            SchoolAppHelper.setLocationUpdatesRequested (this, true);
            Log.d("Tag", "Lost location permission. Could not remove updates. " + e);
        }
    }
    public void requestLocationUpdates(){
        Log.i("Tag", "Requesting location updates");

        // The flag is set before requesting, so onUnbind sees it; on SecurityException it is reset
        // to false.
        SchoolAppHelper.setLocationUpdatesRequested (this, true);
        // Starting the service as well as binding it keeps it alive after the last client unbinds,
        // which lets onUnbind promote it to the foreground.
        startService (new Intent (getApplicationContext (), LocationUpdatesService.class));
        try {
            // Callbacks are delivered on the looper of the calling thread.
            fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
        } catch (SecurityException e) {
            SchoolAppHelper.setLocationUpdatesRequested (this, false);
            Log.d("Tag", "Lost location permission. Could not request updates. " + e);
        }
    }
    public class LocalBinder extends Binder {
        /**
         * Lets a bound client in the same process call requestLocationUpdates and
         * removeLocationUpdates directly.
         */
        public LocationUpdatesService getService() {
            return LocationUpdatesService.this;
        }
    }
    public boolean isServiceRunningInForeground (Context context){
        ActivityManager manager = (ActivityManager) context.getSystemService (Context.ACTIVITY_SERVICE);
        // Scans the running services for one whose class name matches this class and reports
        // whether it is in the foreground; no match gives false.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices (Integer.MAX_VALUE)) {
            if (getClass ().getName ().equals (service.service.getClassName ())) {
                if (service.foreground) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int onStartCommand( Intent intent, int flags, int startId){
        Log.i("Tag", "Service started");
        // A start from the notification action turns tracking off; other starts, such as the one
        // in requestLocationUpdates, change nothing.
        boolean startedFromNotification = intent.getBooleanExtra ("com.bridavo.started_from_notification", false);
        if (startedFromNotification) {
            removeLocationUpdates();
            stopSelf();
        }
        // The system does not recreate the service after killing it.
        return START_NOT_STICKY;
    }
    @Override
    public boolean onUnbind(Intent intent){
        Log.i("Tag", "Last client unbound from service");
        if (!changingConfiguration && SchoolAppHelper.isLocationUpdatesRequested (this)) {
            Log.d("Tag", "Starting foreground service");
            // Uses the same id as the refresh in handleNewLocation, so later fixes update this
            // notification.
            startForeground (12345678, getNotification());
        }
        // Returning true makes the system call onRebind, not onBind, when a client binds again.
        return true;
    }
    @Override
    public void onRebind(Intent intent){
        Log.i("Tag", "in onRebind()");
        // Leaves the foreground as onBind does, since a client is attached again.
        stopForeground (true);
        changingConfiguration = false;
        super.onRebind (intent);
    }
    @Override
    public void onDestroy(){
        // Clears pending work on the handler thread's looper.
        handler.removeCallbacksAndMessages (null);
    }
}
