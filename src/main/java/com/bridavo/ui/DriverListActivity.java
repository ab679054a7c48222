/*
 * Shows the drivers known to the server as an expandable list. onCreate binds the views, tints the
 * empty-state icon and builds a DriverAdapter whose item clicks open DriverStudentListTabActivity
 * with the clicked node's route id. It then creates the loader and calls loadDrivers, which posts
 * the saved DB connection to getAllDrivers. On a success status, each driver becomes a level-0
 * OptionNode holding the Driver and a blank BusRoute, with one level-1 child per route. The loader
 * is shown before the request and dismissed in every response and failure branch.
 */
package com.bridavo.ui;

import android.annotation.SuppressLint;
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridavo.R;
import com.bridavo.adapter.DriverAdapter;

import java.util.ArrayList;

import app.api.ApiClientManager;
import app.gson.BooleanTypeAdapter;
import app.school.model.BusRoute;
import app.school.model.Driver;
import app.school.model.OptionNode;
import app.util.AppPreferences;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

import app.base.BaseActivity;
import app.network.NetworkUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class DriverListActivity extends BaseActivity {
	/*
	 * view binding
	 * */
	@BindView(R.id.image_no_record)
	ImageView mImgHW;
	@BindView(R.id.empty_text)
	TextView mTxtEmpty;
	@BindView(R.id.relative_no_record)
	RelativeLayout mLayoutNoRecord;
	@BindView(R.id.recyclerPreviousWork)
	RecyclerView mRecyclerView;
	@BindView(R.id.headerbar)
	LinearLayout mLayout;
	
	/**
	 * Loader Dailog
	 */
	private LoaderDialog loaderDialog;
	
	/**
	 * Driver Adapter
	 */
	private DriverAdapter adapter;
	
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_list;
	}
	
	/**
	 * Get Driver List from server and show in Adapter
	 */
	protected void loadDrivers() {
		// Without a network the method returns before the loader is shown, so nothing needs
		// dismissing.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			Toast.makeText(this, getString(R.string.no_network),
					Toast.LENGTH_SHORT).show();
			return;
		}
		// loaderDialog is used without a null check, so it must already exist; onCreate creates it
		// just before calling this method.
		loaderDialog.show();
		try {
			JsonObject jsonObject = new JsonObject();
			// The request body carries only the stored DbCon value.
			jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
			Call<JsonObject> getPreviousWorkResponseCall = ApiClientManager
					.getInstance(this).getMainClient()
					.getAllDrivers(SchoolAppHelper.getApiHeaders(this), jsonObject);
			
			getPreviousWorkResponseCall.enqueue(new Callback<JsonObject>() {
				@Override
				public void onResponse(Call<JsonObject> call,
									Response<JsonObject> response) {
					if (response.isSuccessful()) {
						if (response.body() != null) {
							// Status is compared ignoring case, so "success" also counts; any
							// other status shows the server's Message text instead.
							if (response.body().get("Status").getAsString()
									.equalsIgnoreCase("Success")) {
								JsonArray driverArray = response.body().getAsJsonArray("Drivers");
								if (driverArray.size() > 0) {
									int count = driverArray.size();
									ArrayList<OptionNode> mainOptions = new ArrayList<>();
									// The registered BooleanTypeAdapter is used for primitive
									// boolean fields when Driver and BusRoute are read from JSON.
									Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class,
											new BooleanTypeAdapter()).create();
									for (int i = 0; i < count; i++) {
										JsonObject driverJson = driverArray.get(i).getAsJsonObject();
										Driver driver = gson.fromJson(driverJson, Driver.class);
										// Every driver starts as not available, whatever the JSON
										// says.
										driver.setAvailable(false);
										JsonArray routeArray = driverJson.get("Routes").getAsJsonArray();
										
										// The root node is level 0 and has a blank BusRoute; each
										// route becomes a level-1 child that shares the same
										// Driver. For example, a driver with two routes gives one
										// root with two children.
										OptionNode node = new OptionNode(0, driver,
												new BusRoute());
										node.children = new ArrayList<>();
										for (int j = 0; j < routeArray.size(); j++) {
											BusRoute busRoute =
													gson.fromJson(routeArray.get(j).getAsJsonObject(),
															BusRoute.class);
											OptionNode node1 = new OptionNode(1,
													driver, busRoute);
											node.children.add(node1);
										}
										mainOptions.add(node);
									}
									
									mLayoutNoRecord.setVisibility(View.GONE);
									adapter.addRows(mainOptions);
									adapter.notifyDataSetChanged();
								} else {
									// An empty Drivers array shows the "Driver not found" panel
									// and leaves the adapter untouched.
									mLayoutNoRecord.setVisibility(View.VISIBLE);
								}
								if (loaderDialog != null) {
									loaderDialog.dismissLoader(DriverListActivity.this);
								}
								
							} else {
								if (loaderDialog != null) {
									loaderDialog.dismissLoader(DriverListActivity.this);
								}
								Toast.makeText(DriverListActivity.this,
										response.body().get("Message")
												.getAsString(),
										Toast.LENGTH_SHORT).show();
							}
							
						} else {
							if (loaderDialog != null) {
								loaderDialog.dismissLoader(DriverListActivity.this);
							}
							Toast.makeText(DriverListActivity.this,
									response.message(),
									Toast.LENGTH_SHORT).show();
						}
					} else {
						if (loaderDialog != null) {
							loaderDialog.dismissLoader(DriverListActivity.this);
						}
						Toast.makeText(DriverListActivity.this, response.message(),
								Toast.LENGTH_SHORT).show();
					}
				}
				
				@Override
				public void onFailure(Call<JsonObject> call, Throwable t) {
					if (loaderDialog != null) {
						loaderDialog.dismissLoader(DriverListActivity.this);
					}
					Toast.makeText(DriverListActivity.this,
							getString(R.string.not_responding),
							Toast.LENGTH_SHORT).show();
				}
			});
		} catch (Exception e) {
			// log the error
			e.printStackTrace();
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// studentPhones is created empty here, so the loop never runs and the text saved as the
		// selected student comes from an empty builder.
		ArrayList<String> studentPhones = new ArrayList();
		StringBuilder builder = new StringBuilder();
		if (studentPhones.size() > 0) {
			for (String value : studentPhones) {
				builder.append(value);
			}
		}
		AppPreferences.setSelectedStudent(DriverListActivity.this,
				builder.toString());
		finish();
	}
	
	@Override
	@SuppressLint("SetTextI18n")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
		if (hasToolbar()) {
			setSupportActionBar(getToolbar());
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setHomeAsUpIndicator(SchoolAppHelper.getCompatDrawable(this,
					R.drawable.ic_up));
			getSupportActionBar().setTitle("Drivers");
		}
		Drawable myFabSrc = androidx.core.content.ContextCompat
				.getDrawable(this, R.drawable.driver);
		// Calling newDrawable on the constant state and then mutate gives a private copy, so the
		// color filter does not tint other users of the same drawable resource.
		final Drawable willBeWhite = myFabSrc.getConstantState().newDrawable();
		willBeWhite.mutate().setColorFilter(new PorterDuffColorFilter(
				Color.parseColor("#27ae60"), PorterDuff.Mode.MULTIPLY));
		mImgHW.setBackground(willBeWhite);
		mTxtEmpty.setText("Driver not found");
		mLayout.setVisibility(View.VISIBLE);
		mRecyclerView.setHasFixedSize(true);
		adapter = new DriverAdapter(new DriverAdapter.DriverItemListener() {
			@Override
			public void onItemClick(View v, OptionNode item, int routeName) {
				Bundle bundle = new Bundle();
				bundle.putInt("bridavo.intent.extra" +
						".ROUTE_ID", item.meta.getRouteId());
				Intent intent = new Intent(DriverListActivity.this,
						DriverStudentListTabActivity.class);
				startActivity(intent.putExtras(bundle));
			}
		});
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(this,
				LinearLayoutManager.VERTICAL, false);
		mRecyclerView.setLayoutManager(mLayoutManager);
		mRecyclerView.setAdapter(adapter);
		
		// Loader Dailog instantiatation
		loaderDialog = new LoaderDialog(DriverListActivity.this,
				"Please wait...");
		loadDrivers();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// No menu is inflated, so only the toolbar's up button can produce item events.
		return true;
	}
	
	@Override
	protected void onDestroy() {
		// The loader is dismissed here so it does not outlive the activity's window.
		if (loaderDialog != null) {
			loaderDialog.dismissLoader(this);
		}
		super.onDestroy();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		switch (item.getItemId()) {
			// An item with id 1 and the up button both close the screen.
			case 1:
				finish();
				return true;
			case android.R.id.home:
				finish();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return true;
	}
	
}
