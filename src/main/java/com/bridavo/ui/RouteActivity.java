/*
 * Lists the bus routes of the vehicle stored in preferences, and opens RecordActivityJobServiceNew
 * with the details of a tapped route. onCreate sets up the toolbar, a tinted empty-state image,
 * the adapter and its click handler. Then, if online, it shows the loader and calls loadRoutes,
 * whose callback fills the adapter and switches between the list and the empty-state layout. A
 * stored trip id other than -1 opens RecordActivityJobServiceNew straight away on create.
 */
package com.bridavo.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridavo.R;
import com.bridavo.adapter.RouteAdapter;

import java.util.ArrayList;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.api.ApiClientManager;
import app.gson.BooleanTypeAdapter;
import app.school.model.BusRoute;
import app.util.AppPreferences;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

import app.base.BaseActivity;
import app.network.NetworkUtils;

public class RouteActivity extends BaseActivity {

  /**
   * Created in onCreate before loadRoutes runs, because the response callback adds routes to it.
   */
  private RouteAdapter adapter;

  @BindView(R.id.headerbar)
  LinearLayout layout;

  private LoaderDialog loaderDialog;

  @BindView(R.id.image_no_record)
  ImageView mImgHW;

  @BindView(R.id.relative_no_record)
  RelativeLayout mLayoutNoRecord;

  @BindView(R.id.recyclerPreviousWork)
  RecyclerView mRecyclerView;

  @BindView(R.id.empty_text)
  TextView mTxtEmpty;

  @Override
  protected int getLayoutResId() {
    return R.layout.fragment_list;
  }

  /**
   * Posts DbCon and VehicleId and returns at once; the routes arrive in the callback. adapter,
   * loaderDialog and the bound views must already be set up.
   */
  protected void loadRoutes() {
    try {

      JsonObject jsonObject=new JsonObject();
      jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
      jsonObject.addProperty("VehicleId", AppPreferences.getVehicleId(this));
      Call<JsonObject> jsonCall=ApiClientManager.getInstance(this).getMainClient().allRoutesOfVehicle(SchoolAppHelper.getApiHeaders(this), jsonObject);
      jsonCall.enqueue(new Callback<JsonObject>() {
        @Override
        public void onFailure(Call<JsonObject> call, Throwable t) {
          Toast.makeText(RouteActivity.this, RouteActivity.this.getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
          if (loaderDialog != null) {
            loaderDialog.dismissIfShowing(RouteActivity.this);
          }
        }

        @Override
        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
          // With Success status and a non-null Routes array, one or more items are shown in the
          // list and an empty array shows the no-record layout. A JSON null Routes value leaves
          // both views unchanged.
          if (response.isSuccessful() && response.body() != null) {
            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
              if (!response.body().get("Routes").isJsonNull()) {
                JsonArray dataAry=response.body().getAsJsonArray("Routes");
                // The custom adapter handles primitive boolean fields of BusRoute; serializeNulls
                // affects only writing JSON, not this parsing.
                Gson gson=new GsonBuilder().serializeNulls().registerTypeAdapter(Boolean.TYPE, new BooleanTypeAdapter()).create();
                ArrayList<BusRoute> BusRoutes=new ArrayList<>();
                if (dataAry.size() > 0) {
                  for (int i=0; i < dataAry.size(); i++) {
                    // Each array element must be a JSON object, and each is mapped to one
                    // BusRoute.
                    BusRoutes.add(gson.fromJson(dataAry.get(i).getAsJsonObject(), BusRoute.class));
                  }
                  adapter.addRoutes(BusRoutes);
                  // Tells the list that all rows may have changed, so every visible row is
                  // redrawn.
                  adapter.notifyDataSetChanged();
                  mLayoutNoRecord.setVisibility(View.GONE);
                  mRecyclerView.setVisibility(View.VISIBLE);
                } else {
                  mLayoutNoRecord.setVisibility(View.VISIBLE);
                  mRecyclerView.setVisibility(View.GONE);
                }
              }
            } else {
              Toast.makeText(RouteActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
            }
          } else {
            Toast.makeText(RouteActivity.this, response.message(), Toast.LENGTH_SHORT).show();
          }
          // The loader is dismissed on every response path, successful or not.
          if (loaderDialog != null) {
            loaderDialog.dismissIfShowing(RouteActivity.this);
          }
        }

      });

    } catch (Exception exp) {
      exp.printStackTrace();
    }
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  @SuppressLint("SetTextI18n")
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
    if (hasToolbar()) {
      setSupportActionBar(getToolbar());
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setHomeAsUpIndicator(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));
      getSupportActionBar().setTitle(SchoolAppHelper.capitalize("Route"));
    }

    // A new, mutated drawable copy is made, so the color filter tints only this image and not
    // other uses of ic_route that share its state.
    Drawable drawable=ContextCompat.getDrawable(this, R.drawable.ic_route).getConstantState().newDrawable().mutate();
    // MULTIPLY scales each pixel of the icon by the parsed green color.
    drawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#27ae60"), PorterDuff.Mode.MULTIPLY));
    mImgHW.setBackground(drawable);

    mTxtEmpty.setText("Route not found");
    layout.setVisibility(View.VISIBLE);

    // Lets RecyclerView skip re-measuring itself when items change.
    mRecyclerView.setHasFixedSize(true);
        adapter = new RouteAdapter(new RouteAdapter.OnRouteClickListener() {
      @Override
      public void onItemClick(View view, BusRoute route, int pos) {
        // Starts RecordActivityJobServiceNew as an activity with four extras: route id, route
        // type, whether the route URL is non-empty, and a title of the form type, " - ", number.
        // For example, type "A" with number 12 gives "A - 12".
        Intent service=new Intent(RouteActivity.this, RecordActivityJobServiceNew.class);
        service.putExtra("bridavo.intent.extra.ROUTE_ID", route.getRouteId());
        service.putExtra("bridavo.intent.extra.ROUTE_TYPE", route.getRouteType());
        service.putExtra(SchoolAppHelper.extraIsRouteUrl, !TextUtils.isEmpty(route.getRouteUrl()));
        service.putExtra(SchoolAppHelper.extraTitle, route.getRouteType()+" - "+route.getRouteNo());
        startActivity(service);
      }
    });

    // When the stored trip id is not -1, that screen opens at once with no route extras, on top of
    // this list.
    if (AppPreferences.getTripId(this) != -1){
      startActivity(new Intent(this, RecordActivityJobServiceNew.class));
    }
    LinearLayoutManager mLayoutManager=new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    mRecyclerView.setLayoutManager(mLayoutManager);
    mRecyclerView.setAdapter(adapter);
    loaderDialog=new LoaderDialog(this, "Please wait...");

    // When offline, only a toast appears; no routes are requested and there is no retry.
    if (!NetworkUtils.isOnline(this)) {
      Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
    }else {
      loaderDialog.show();
      loadRoutes();
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Returns true without inflating anything, so no items are added to the options menu.
    return true;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Dismisses the loader if it is still showing when the activity is destroyed before a reply
    // arrives.
    if (loaderDialog != null) {
      loaderDialog.dismissIfShowing(this);
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // Item id 1 and the home arrow both close the screen; any other id goes to the default
      // handling.
      case 1:
        finish();
        return true;
      case android.R.id.home:
        finish();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    return true;
  }
}
