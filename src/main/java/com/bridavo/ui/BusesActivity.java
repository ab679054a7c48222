/*
 * Shows a list of buses fetched from a server, with each bus's routes grouped under it, and opens
 * a trip screen for a tapped bus. onCreate binds the views, styles the toolbar and the empty-state
 * icon, builds the RecyclerView and its adapter, creates the loader dialog and then calls
 * loadBuses, which relies on the adapter and the dialog already existing. loadBuses posts the
 * stored database connection value, parses the asynchronous reply into TreeNode roots with route
 * children, and hands them to the adapter or reveals the no-record layout. The loader dialog is
 * shared by the request callbacks and onDestroy, and each of them dismisses it.
 */
package com.bridavo.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridavo.R;
import com.bridavo.adapter.BusAdapterNew;

import app.api.ApiClientManager;
import app.base.BaseActivity;
import app.gson.BooleanTypeAdapter;
import app.school.model.BusInfo;
import app.school.model.BusRoute;
import app.school.model.TreeNode;
import app.util.AppPreferences;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;
import app.network.NetworkUtils;

import java.util.ArrayList;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class BusesActivity extends BaseActivity {

  /**
   * Created in onCreate before loadBuses runs, because loadBuses calls show() on it without a null
   * check.
   */
  private LoaderDialog loadingDialog;
  /**
   * Starts empty in onCreate and is joined into the saved selected-student value when the user
   * goes back.
   */
  private ArrayList<String> selectedNames;
  /**
   * Built in setupRecyclerView; the response callback adds parsed items to it, so
   * setupRecyclerView must run before loadBuses.
   */
  private BusAdapterNew busAdapter;

  @BindView(R.id.image_no_record) ImageView mImgHW;
  @BindView(R.id.relative_no_record) RelativeLayout mLayoutNoRecord;
  @BindView(value = R.id.toolbar) Toolbar mActionBarToolbar;
  @BindView(R.id.recyclerPreviousWork) RecyclerView mRecyclerView;
  @BindView(R.id.headerbar) LinearLayout mLayout;
  @BindView(R.id.empty_text) TextView mTxtEmpty;

  @Override protected int getLayoutId() {
    return R.layout.fragment_list;
  }

  /**
   * Returning true keeps the options menu enabled without inflating any items into it.
   */
  @Override public boolean onCreateOptionsMenu(Menu menu) {
    return true;
  }

  @Override public boolean onPrepareOptionsMenu(Menu menu) {
    return true;
  }

  public void setupRecyclerView() {
    mRecyclerView.setHasFixedSize(true);
    // Each tap copies the bus id, trip id, number, trip state and route URL from the node's entry
    // into the extras, and the route id from its meta, then starts BusTripActivity.
    busAdapter = new BusAdapterNew(new BusAdapterNew.OnBusClickListener() {

      @Override public void onItemClick(View v, TreeNode model, int position) {

        Bundle extras = new Bundle(2);
        extras.putInt("bridavo.intent.extra.BUS_ID", model.entry.getBusId());
        extras.putInt("bridavo.intent.extra.TRIP_ID", model.entry.getTripId());
        extras.putString("bridavo.intent.extra.BUS_NUMBER",
            model.entry.getBusNo());
        extras.putBoolean("bridavo.intent.extra.IS_ON_TRIP", model.entry.isOnTrip());
        extras.putString(SchoolAppHelper.extraUrl, model.entry.getRouteUrl());
        extras.putInt("bridavo.intent.extra.ROUTE_ID", model.meta.getRouteId());

        Intent intent = new Intent(BusesActivity.this, BusTripActivity.class);
        intent.putExtras(extras);
        startActivity(intent);
      }
    });

    LinearLayoutManager mLayoutManager =
        new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    mRecyclerView.setLayoutManager(mLayoutManager);
    mRecyclerView.setAdapter(busAdapter);
  }

  protected void loadBuses() {
    // Without a network only a toast is shown, and the dialog is never opened, so nothing needs
    // dismissing.
    if (!NetworkUtils.isNetworkAvailable(this)) {
      Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
      return;
    }

    // The catch covers only building and enqueueing the call, because the callbacks below run
    // after loadBuses has returned.
    try {

      loadingDialog.show();

      JsonObject jsonObject = new JsonObject();
      // The request body holds a single DbCon property carrying the stored connection value.
      jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));

      ApiClientManager.getInstance(this)
          .getMainClient()
          .getallBuses3(SchoolAppHelper.getApiHeaders(this), jsonObject)
          .enqueue(new Callback<JsonObject>() {
            @Override public void onResponse(Call<JsonObject> call,
                Response<JsonObject> response) {
              if (response.isSuccessful()) {
                if (response.body() != null) {

                  JsonObject jsonResponse = response.body();
                  String status = jsonResponse.get("Status").getAsString();

                  // Status is compared case-insensitively, so "success" also passes; any other
                  // value shows the server's Message text instead.
                  if (status.equalsIgnoreCase("Success")) {
                    JsonArray busArray = jsonResponse.getAsJsonArray("Buses");

                    int arraySize = busArray.size();
                    if (arraySize > 0) {
                      ArrayList<TreeNode> items = new ArrayList<>();

                      // Nulls are serialized, and primitive boolean fields of BusInfo and BusRoute
                      // are read through BooleanTypeAdapter.
                      Gson gson =
                          new GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                      for (int y = 0; y < arraySize; y++) {

                        JsonObject busObj = busArray.get(y).getAsJsonObject();
                        // The whole bus object is mapped onto BusInfo, and its Routes array is
                        // then read separately to build the children.
                        BusInfo entry = gson.fromJson(busObj, BusInfo.class);

                        // fetch routes
                        JsonArray routeArray = busObj.get("Routes").getAsJsonArray();
                        // type 0: the bus itself, type 1: one of its routes
                        TreeNode myRoot = new TreeNode(0, entry, new BusRoute());
                        myRoot.children = new ArrayList<>();

                        // For example, a bus with two routes gives one type-0 root with two type-1
                        // children that all share the same BusInfo, while a bus with no routes
                        // gets an empty children list.
                        for (int x = 0; x < routeArray.size(); x++) {

                          BusRoute route = gson.fromJson(routeArray.get(x).getAsJsonObject(), BusRoute.class);
                          myRoot.children.add(new TreeNode(1, entry, route));
                        }

                        items.add(myRoot);
                      }

                      mLayoutNoRecord.setVisibility(View.GONE);
                      busAdapter.addItems(items);
                      // The whole list is redrawn once after the full batch has been added.
                      busAdapter.notifyDataSetChanged();
                    } else {
                      // A successful reply with an empty Buses array shows the no-record layout
                      // and leaves the adapter untouched.
                      mLayoutNoRecord.setVisibility(View.VISIBLE);
                    }

                    if (loadingDialog != null) {
                      loadingDialog.dismissIfShowing(BusesActivity.this);
                    }
                    return;
                  } else {
                    if (loadingDialog != null) {
                      loadingDialog.dismissIfShowing(BusesActivity.this);
                    }
                    Toast.makeText(BusesActivity.this, jsonResponse.get("Message").getAsString(),
                        Toast.LENGTH_SHORT).show();
                  }
                } else {
                  if (loadingDialog != null) {
                    loadingDialog.dismissIfShowing(BusesActivity.this);
                  }
                  // A successful HTTP status with no body shows the HTTP reason phrase.
                  Toast.makeText(BusesActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
              } else {
                if (loadingDialog != null) {
                  loadingDialog.dismissIfShowing(BusesActivity.this);
                }
                // Non-2xx statuses also show the HTTP reason phrase rather than any server
                // message.
                Toast.makeText(BusesActivity.this, response.message(), Toast.LENGTH_SHORT).show();
              }
            }

            @Override public void onFailure(Call<JsonObject> call, Throwable t) {
              if (loadingDialog != null) loadingDialog.dismissIfShowing(BusesActivity.this);
              // onFailure covers calls that got no HTTP response at all, and shows the generic
              // not-responding text.
              Toast.makeText(BusesActivity.this, getString(R.string.not_responding),
                  Toast.LENGTH_SHORT).show();
            }
          });
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  @Override public void onBackPressed() {
    super.onBackPressed();
    // The names are appended with no separator, so ["A","B"] is stored as "AB", and an empty list
    // stores an empty string.
    StringBuilder names = new StringBuilder();
    if (selectedNames.size() > 0) {
      for (String name : selectedNames) {
        names.append(name);
      }
    }
    AppPreferences.setSelectedStudent(this, names.toString());
    finish();
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Binding must come before any use of the @BindView fields below.
    ButterKnife.bind(this);

    if (mActionBarToolbar != null) {
      setSupportActionBar(mActionBarToolbar);
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      mActionBarToolbar.setNavigationIcon(
          SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));
      getSupportActionBar().setTitle(SchoolAppHelper.capitalize("Buses"));
    }

    // A new drawable from the constant state is mutated, so the colour filter tints only this copy
    // and not other users of the same resource.
    Drawable d = ContextCompat.getDrawable(this, R.drawable.busses)
        .getConstantState()
        .newDrawable()
        .mutate();
    // MULTIPLY blends the parsed colour with the icon's own pixels.
    d.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#c0392b"), PorterDuff.Mode.MULTIPLY));

    mImgHW.setBackground(d);

    mTxtEmpty.setText("Bus not found");
    mLayout.setVisibility(View.VISIBLE);

    // Created here before any back press can read it.
    selectedNames = new ArrayList<>();
    setupRecyclerView();

    loadingDialog = new LoaderDialog(this, "Please wait...");
    loadBuses();
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    // Both the up arrow and item id 1 close the screen, and any other id is passed to the
    // superclass.
    switch (id) {
      case android.R.id.home:
        finish();
        return true;
      case 1:
        finish();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override protected void onDestroy() {
    // Closes the dialog if the activity is destroyed while a request is still pending.
    if (loadingDialog != null) {
      loadingDialog.dismissIfShowing(this);
    }
    super.onDestroy();
  }
}
