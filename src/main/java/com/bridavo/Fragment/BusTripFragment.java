/*
 * Shows the trips of one bus route, either as a list fetched from the server or, when a URL
 * argument is given, as a web page. onCreateView binds the views, builds the adapter and loader,
 * then reads the bus number and route id from the arguments and picks the web page branch or the
 * list branch that calls loadTripsFromServer. Tapping a trip stores it in selectedTrip and opens
 * an options dialog. Option 1 opens driver attendance, and option 2 starts bus tracking once the
 * trip permissions are held, otherwise asking for them under request code 2.
 * onRequestPermissionsResult then resumes tracking for the stored selectedTrip.
 */
package com.bridavo.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import butterknife.BindView;

import com.google.android.gms.maps.MapView;
import com.google.android.material.snackbar.Snackbar;
import com.bridavo.R;
import com.bridavo.adapter.BusTripAdapter;
import com.bridavo.dialog.ChooseTripAttendanceDialog;
import com.bridavo.ui.BusTrackingActivity;
import com.bridavo.ui.DriverAttendanceActivity;

import app.api.ApiClientManager;
import app.gson.BooleanTypeAdapter;
import app.school.model.BusTrip;
import app.util.AppPreferences;
import app.util.LoaderDialog;
import app.util.PermissionUtils;
import app.util.SchoolAppHelper;

import app.base.BaseFragment;

import app.network.NetworkUtils;

import java.util.ArrayList;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class BusTripFragment extends BaseFragment implements ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Copied from the BUS_NUMBER argument in onCreateView and written into mTxtBusNumber.
     */
    private String busNumber;
    /**
     * Route whose trips are requested; stays 0 when the arguments carry no ROUTE_ID, since
     * Bundle.getInt defaults to 0.
     */
    private int routeId;
    /**
     * Last tapped trip; onRequestPermissionsResult reads it to start tracking after a grant,
     * because the dialog's trip is not available there.
     */
    private BusTrip selectedTrip;
    private BusTripAdapter busTripAdapter;
    /**
     * Created in onCreateView; shown while trips load and dismissed in the network callbacks, in
     * onPageFinished and in onDestroyView.
     */
    private LoaderDialog loadingDialog;

    @BindView(R.id.recyclerTrips)
    RecyclerView mRecyclerView;

    @BindView(android.R.id.empty)
    TextView mTxtEmpty;

    @BindView(R.id.txt_bus_number)
    TextView mTxtBusNumber;

    @BindView(R.id.map)
    MapView mapView;

    @BindView(R.id.webview)
    WebView mWebView;
    private Context context;

    /**
     * Type 1 opens driver attendance and type 2 starts tracking; any other type does nothing. The
     * trip id extra is put here as getTripId returns it, whereas startBusTracking sends it as a
     * String.
     */
    private void showTripOptionsDialog(final BusTrip trip) {
        final FragmentManager fm = getActivity().getSupportFragmentManager();
        ChooseTripAttendanceDialog chooseTripAttendanceDialog = new ChooseTripAttendanceDialog(new ChooseTripAttendanceDialog.OnAttendanceOptionListener() {
            @Override
            public void onOptionSelected(int type) {
                switch (type) {
                    case 1:
                        startActivity(new Intent(getActivity(), DriverAttendanceActivity.class).putExtra("bridavo.intent.extra.TRIP_ID", trip.getTripId()));
                        break;
                    case 2:
                        // Tracking needs all TRIP_PERMISSIONS. If some are missing, the user
                        // either sees a rationale Snackbar that stays until OK is tapped, or gets
                        // the system request straight away.
                        if (PermissionUtils.hasPermissions(getActivity(), PermissionUtils.TRIP_PERMISSIONS)) {
                            startBusTracking(trip);
                        } else {
                            if (PermissionUtils.shouldShowRationale(getActivity(), PermissionUtils.TRIP_PERMISSIONS)) {
                               Snackbar.make(mTxtEmpty, R.string.permission_email_rationale, Snackbar.LENGTH_INDEFINITE).setAction(android.R.string.ok, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        requestTripPermissions();
                                    }
                                }).show();
                            } else {
                                requestTripPermissions();
                            }
                        }
                        break;
                }

            }
        });
        chooseTripAttendanceDialog.show(fm, "");
    }

    /**
     * Without a network only a toast is shown. The request body carries RouteId and DbCon, and the
     * loader shown here is dismissed in both callbacks while the fragment is attached.
     */
    private void loadTripsFromServer() {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            loadingDialog.show();
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("RouteId", routeId);
            jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(getActivity()));
            ApiClientManager.getInstance(this.context).getMainClient().getAllRouteTrips(SchoolAppHelper.getApiHeaders(getActivity()), jsonObject)
                    .enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            if (!isAdded()) return;
                            // The body is used only if the HTTP call succeeded and has a body. A
                            // Status other than Success shows the server's Message, and an HTTP
                            // failure shows the response message.
                            if (response.isSuccessful() && (response.body() != null)) {
                                if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                    // A JSON null AllBusTrips leaves the list and the empty text
                                    // as they are; otherwise the trips are read from
                                    // AllBusTrips.Trips.
                                    if (!response.body().get("AllBusTrips").isJsonNull()) {
                                        JsonArray array = response.body().getAsJsonObject("AllBusTrips").get("Trips").getAsJsonArray();
                                        // Each Trips element is mapped to a BusTrip with
                                        // BooleanTypeAdapter handling its boolean fields.
                                        Gson gson = new GsonBuilder()
                                                .serializeNulls()
                                                .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
                                                .create();
                                        ArrayList<BusTrip> tripList = new ArrayList<>();
                                        if (array.size() > 0) {
                                            for (int i = 0; i < array.size(); i++) {
                                                BusTrip trip = gson.fromJson(array.get(i).getAsJsonObject(), BusTrip.class);
                                                tripList.add(trip);
                                            }
                                            // The parsed list goes to addTrips, and the whole list
                                            // is then redrawn with notifyDataSetChanged.
                                            busTripAdapter.addTrips(tripList);
                                            busTripAdapter.notifyDataSetChanged();
                                        } else {
                                            // An empty Trips array shows the empty text instead of
                                            // touching the adapter.
                                            mTxtEmpty.setVisibility(View.VISIBLE);
                                        }
                                    }
                                } else {
                                    Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                            }
                            // Reached on every onResponse path after the isAdded check, so the
                            // loader shown before the call closes whether trips loaded or not.
                            if (loadingDialog != null) {
                                loadingDialog.dismissSafely(context);
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            // Returns early after detach, so context, which onDetach nulls, is not
                            // used for the toast.
                            if (!isAdded()) return;
                            Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                            if (loadingDialog != null) {
                                loadingDialog.dismissSafely(context);
                            }
                        }
                    });
        } else {
            Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }
    }

    private void requestTripPermissions() {
        // request code 2 is handled in onRequestPermissionsResult
        requestPermissions(PermissionUtils.TRIP_PERMISSIONS, 2);
    }

    /**
     * Fixed size tells the RecyclerView that adapter changes do not alter its own size. Each tap
     * records the trip before opening the options dialog.
     */
    private void setupRecyclerView() {
        this.mRecyclerView.setHasFixedSize(true);
        busTripAdapter = new BusTripAdapter(new BusTripAdapter.OnTripClickListener() {
            @Override
            public void onTripClick(View v, BusTrip trip) {
                selectedTrip = trip;
                // open trip starting option dialog
                showTripOptionsDialog(selectedTrip);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        this.mRecyclerView.setLayoutManager(layoutManager);
        this.mRecyclerView.setAdapter(this.busTripAdapter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept until onDetach clears it. The network callbacks read this field, not a fresh lookup.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        android.view.View view = inflater.inflate(R.layout.activity_bus_trip, container, false);
        // setupRecyclerView and the lines below use the bound view fields, so binding has to come
        // first.
        bindViews(view);
        setupRecyclerView();
        // The label stays hidden, but its text still matters because startBusTracking reads the
        // bus number back from it.
        mTxtBusNumber.setVisibility(View.GONE);
        mTxtBusNumber.setText(busNumber);
        loadingDialog = new LoaderDialog(getActivity(), "Please wait...");
        BaseBundle bundle = this.getArguments();
        // Without arguments neither the web page nor the trip list is loaded, and routeId keeps 0.
        if (bundle != null) {
            busNumber = bundle.getString("bridavo.intent.extra.BUS_NUMBER");
            mTxtBusNumber.setText(busNumber);
            routeId = bundle.getInt("bridavo.intent.extra.ROUTE_ID");
            mRecyclerView.setVisibility(View.VISIBLE);
            mapView.setVisibility(View.GONE);
            String mapImageUrl = bundle.getString(SchoolAppHelper.extraUrl);
            // A non-empty URL argument switches to the web page: the list and map are hidden and
            // the page is loaded in place of the trip list.
            if (!TextUtils.isEmpty(bundle.getString(SchoolAppHelper.extraUrl))) {
                mWebView.getSettings().setJavaScriptEnabled(true);
                mWebView.getSettings().setLoadWithOverviewMode(true);
                mWebView.getSettings().setUseWideViewPort(false);
                mWebView.getSettings().setBuiltInZoomControls(true);
                mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
                mWebView.setWebChromeClient(new WebChromeClient());
                mWebView.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
                mapView.setVisibility(View.GONE);
                mWebView.loadUrl(mapImageUrl);
                // Links clicked in the page load in this same WebView, because
                // shouldOverrideUrlLoading loads them itself and returns true.
                mWebView.setWebViewClient(
                        new WebViewClient() {
                            @Override
                            public void onPageFinished(WebView view, String url) {
                                // The isShowing check matters because loadTripsFromServer, the
                                // only place that shows the loader, is not called on this path.
                                if ((loadingDialog != null) && (loadingDialog.isShowing())) {
                                    loadingDialog.dismiss();
                                }
                            }

                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                view.loadUrl(url);
                                return true;
                            }
                        }
                );
            } else {
                // The list path hides both the map and the web view before fetching the trips for
                // routeId.
                mRecyclerView.setVisibility(View.VISIBLE);
                mapView.setVisibility(View.GONE);
                mWebView.setVisibility(View.GONE);
                loadTripsFromServer();
            }
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes a loader that is still open when the view is torn down, for example while the
        // trip request is still in flight.
        if (loadingDialog != null) {
            loadingDialog.dismissSafely(context);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment holds no context once detached; the network callbacks check
        // isAdded before reading it.
        context = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The Up button is consumed here without any action, so it never reaches the
            // superclass handling.
            case android.R.id.home:
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 2 comes from requestTripPermissions; other codes go to the superclass. On a grant,
        // tracking starts once the Snackbar is shown, using selectedTrip from the last tap. On a
        // denial, a longer Snackbar is shown and nothing else happens.
        if (requestCode == 2) {
            boolean granted = PermissionUtils.allGranted(grantResults);
            Snackbar.make(mTxtEmpty, granted
                    ? "Permission granted."
                    : "Permission not granted. ", granted ? Snackbar.LENGTH_SHORT : Snackbar.LENGTH_LONG)
                    .addCallback(granted ? new Snackbar.Callback() {
                        @Override
                        public void onShown(Snackbar snackbar) {
                            super.onShown(snackbar);
                            startBusTracking(selectedTrip);
                        }
                    } : new Snackbar.Callback() {
                        @Override
                        public void onDismissed(Snackbar snackbar, int event) {
                            super.onDismissed(snackbar, event);
                        }
                    })
                    .show();
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void startBusTracking(BusTrip selectedTrip) {
        // isOnTrip is true when getTripStop is not blank after trim, and IS_ON_TRIP gets its
        // negation. So a stop of "  " sends true, and a stop such as "Main Gate" sends false.
        boolean isOnTrip = !TextUtils.isEmpty(selectedTrip.getTripStop().trim());
        // Capacity 3 matches the three extras put below.
        Bundle bundle = new Bundle(3);
        bundle.putString("bridavo.intent.extra.TRIP_ID", String.valueOf(selectedTrip.getTripId()));
        // The bus number is read from the TextView, which holds the BUS_NUMBER argument once onCreateView
        // has run.
        bundle.putString("bridavo.intent.extra.BUS_NUMBER", mTxtBusNumber.getText().toString());
        bundle.putBoolean("bridavo.intent.extra.IS_ON_TRIP", !isOnTrip);
        Intent intent = new Intent(getActivity(), BusTrackingActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Makes the fragment receive onOptionsItemSelected calls, including the Up button.
        setHasOptionsMenu(true);
    }
}
