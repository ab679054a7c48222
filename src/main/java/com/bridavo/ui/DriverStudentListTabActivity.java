/*
 * Lists the students of a bus route. onCreate reads a route id from the intent. With a route id,
 * it hides the tabs and loads that route's students directly. Otherwise it loads the saved
 * vehicle's routes, adds one tab per route tagged with its RouteId, and loads students for the
 * first tab and for each tab the user selects. loadStudents parses the Students array into
 * StudentDetail objects and puts a StudentListFragment carrying that list into the container. Both
 * requests show progressDialog before enqueuing and dismiss it in their callbacks.
 */
package com.bridavo.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentStatePagerAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.bridavo.Fragment.StudentListFragment;
import com.bridavo.R;

import java.util.ArrayList;

import app.api.ApiClientManager;
import app.gson.BooleanTypeAdapter;
import app.school.model.StudentDetail;
import app.util.AppPreferences;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

import app.base.BaseActivity;
import app.network.NetworkUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class DriverStudentListTabActivity extends BaseActivity {
	
	/**
	 * Loader Dailog
	 */
	private LoaderDialog progressDialog;
	
	/**
	 * Student List from server
	 */
	ArrayList<StudentDetail> students = new ArrayList<>();
	
	/*
	 * Route id passed in the intent, -1 when none was passed.
	 * */
	private int routeId = -1;
	
	/*
	 * view binding
	 * */
	@BindView(R.id.tab_layout)
	TabLayout tabLayout;
	
	TabPagerAdapter pagerAdapter;
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_driver_student;
	}
	
	/**
	 * Get student list from server according to route Id
	 *
	 * @param routeId route id
	 */
	protected void loadStudents(String routeId) {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			Toast
					.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT)
					.show();
			return;
		}
		progressDialog.show();
		try {
			JsonObject jsonObject = new JsonObject();
			jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
			// The route id is sent as a string, as taken from the intent value or the tab tag.
			jsonObject.addProperty("RouteId", routeId);
			Call<JsonObject> getStudents = ApiClientManager.getInstance(this).getMainClient()
					.getStudentsForRoute(SchoolAppHelper.getApiHeaders(this), jsonObject);
			
			getStudents.enqueue(new Callback<JsonObject>() {
				@Override
				public void onResponse(Call<JsonObject> call,
									Response<JsonObject> response) {
					if (response.isSuccessful()) {
						if (response.body() != null) {
							if (response.body().get("Status").getAsString()
									.equalsIgnoreCase("Success")) {
								JsonArray studentsArray = response.body().getAsJsonArray("Students");
								Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class,
										new BooleanTypeAdapter()).create();
								// A fresh list drops the previous route's students. An empty
								// Students array still shows the fragment, with no rows.
								students = new ArrayList<>();
								if (studentsArray.size() > 0) {
									for (int i = 0; i < studentsArray.size(); i++) {
										StudentDetail studentDetail =
												gson.fromJson(studentsArray.get(i).getAsJsonObject(),
														StudentDetail.class);
										students.add(studentDetail);
									}
								}
								Bundle mBundle = new Bundle();
								Fragment fragment = new StudentListFragment();
								// putParcelableArrayList requires StudentDetail to be Parcelable.
								mBundle.putParcelableArrayList("bridavo" +
										".intent" +
										".extra.diary_item", students);
								fragment.setArguments(mBundle);
								FragmentTransaction transaction =
										getSupportFragmentManager().beginTransaction();
								transaction.replace(R.id.container, fragment);
								// commitAllowingStateLoss lets the replace go through even if the
								// activity's state was saved before this async response arrived;
								// the change may then be lost when the activity is restored.
								transaction.commitAllowingStateLoss();
							} else {
								Toast
										.makeText(DriverStudentListTabActivity.this,
												response.body().get("Message").getAsString(),
												Toast.LENGTH_SHORT).show();
							}
							pagerAdapter =
									new TabPagerAdapter(getSupportFragmentManager(),
											tabLayout.getTabCount());
						} else {
							Toast
									.makeText(DriverStudentListTabActivity.this,
											response.message(), Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(DriverStudentListTabActivity.this,
								response.message(), Toast.LENGTH_SHORT).show();
					}
					// In this callback the loader is dismissed once, after every response branch.
					if (progressDialog != null) {
						progressDialog.dismissLoader(DriverStudentListTabActivity.this);
					}
				}
				
				@Override
				public void onFailure(Call<JsonObject> call, Throwable t) {
					Toast
							.makeText(DriverStudentListTabActivity.this,
									getString(R.string.not_responding),
									Toast.LENGTH_SHORT)
							.show();
					if (progressDialog != null) {
						progressDialog.dismissLoader(DriverStudentListTabActivity.this);
					}
				}
			});
		} catch (Exception e) {
			// log the error
			e.printStackTrace();
		}
	}
	
	/**
	 * Get route list from server for the saved vehicle.
	 */
	protected void loadRoutes() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			Toast
					.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT)
					.show();
			return;
		}
		progressDialog.show();
		try {
			JsonObject jsonObject = new JsonObject();
			jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
			// Routes are requested for the vehicle id saved in preferences.
			jsonObject.addProperty("VehicleId", AppPreferences.getVehicleId(this));
			Call<JsonObject> routes = ApiClientManager.getInstance(this).getMainClient()
					.allRoutesOfVehicle(SchoolAppHelper.getApiHeaders(this), jsonObject);
			routes.enqueue(new Callback<JsonObject>() {
				@Override
				public void onResponse(Call<JsonObject> call,
									Response<JsonObject> response) {
					if (response.isSuccessful()) {
						if (response.body() != null) {
							if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
								JsonArray jsonArray = response.body().getAsJsonArray("Routes");
								if (jsonArray.size() > 0) {
									for (int i = 0; i < jsonArray.size(); i++) {
										JsonObject routeJson =
												jsonArray.get(i).getAsJsonObject();
										TabLayout.Tab tab =
												tabLayout.newTab();
										tab.setCustomView(R.layout.custom_tab_layout);
										TextView tabsTitle =
												tab.getCustomView()
														.findViewById(R.id.tab_title);
												tabsTitle.setText
														(routeJson.get("RouteNo").getAsString());
										// The tag is stored as a String because onTabSelected
										// casts it back to String.
										tab.setTag(routeJson.get("RouteId").getAsString());
										tabLayout.addTab(tab);
										// Each time a tab is added, every tab's background is set
										// again. With three routes, for example, backgrounds are
										// set 1+2+3 = 6 times.
										for (int k = 0; k < tabLayout.getTabCount(); k++) {
											LinearLayout layout =
													(LinearLayout) tabLayout.getTabAt(k).getCustomView().getParent
															();
											layout.setBackground(androidx.core.content
													.ContextCompat.getDrawable(DriverStudentListTabActivity.this,
													R.drawable.tab_selector));
										}
									}
									// The loader stays up here; loadStudents shows it again, and
									// its own callback dismisses it.
									try {
										TabLayout.Tab tab = tabLayout.getTabAt(0);
										loadStudents(String.valueOf(tab.getTag()));
										
									} catch (Exception e) {
										e.printStackTrace();
									}
								} else {
									// With no routes the tab strip is hidden and the user is told
									// none were found.
									tabLayout.setVisibility(View.GONE);
									if (progressDialog != null) {
										progressDialog.dismissLoader(DriverStudentListTabActivity.this);
									}
									Toast.makeText(DriverStudentListTabActivity.this,
											"No route" +
													" found.",
											Toast.LENGTH_SHORT).show();
								}
							} else {
								if (progressDialog != null) {
									progressDialog.dismissLoader(DriverStudentListTabActivity
											.this);
								}
								Toast
										.makeText(DriverStudentListTabActivity.this,
												response.body().get("Message").getAsString(),
												Toast.LENGTH_SHORT)
										.show();
							}
							
						} else {
							if (progressDialog != null) {
								progressDialog.dismissLoader(DriverStudentListTabActivity.this);
							}
							Toast
									.makeText(DriverStudentListTabActivity.this,
											response.message(), Toast.LENGTH_SHORT).show();
						}
					} else {
						if (progressDialog != null) {
							progressDialog.dismissLoader(DriverStudentListTabActivity.this);
						}
						Toast
								.makeText(DriverStudentListTabActivity.this,
										response.message(), Toast.LENGTH_SHORT)
								.show();
					}
				}
				
				@Override
				public void onFailure(Call<JsonObject> call, Throwable t) {
					if (progressDialog != null) {
						progressDialog.dismissLoader(DriverStudentListTabActivity.this);
					}
					Toast.makeText(DriverStudentListTabActivity.this,
							getString(R.string.not_responding),
							Toast.LENGTH_SHORT)
							.show();
				}
			});
			
		} catch (Exception e) {
			// log the error
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
		if (hasToolbar()) {
			setSupportActionBar(getToolbar());
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setHomeAsUpIndicator(SchoolAppHelper
					.getCompatDrawable(this, R.drawable.ic_up));
			getSupportActionBar().setTitle("Students");
		}
		progressDialog = new LoaderDialog(DriverStudentListTabActivity.this,
				"Please wait...");
		if (getIntent().getExtras() != null) {
			// Bundle.getInt returns 0 when the key is absent, so routeId stays -1 only when the
			// intent carries no extras.
			routeId = getIntent().getExtras()
					.getInt("bridavo.intent.extra.ROUTE_ID");
		}
		if (routeId != -1) {
			// A single route needs no tabs, so the strip is hidden and students load at once.
			tabLayout.setVisibility(View.GONE);
			loadStudents(String.valueOf(routeId));
		} else {
			tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
			tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
				@Override
				public void onTabReselected(TabLayout.Tab tab) {
				}
				
				@Override
				public void onTabSelected(TabLayout.Tab tab) {
					if (tabLayout != null) {
						try {
							// The tag set in loadRoutes holds the RouteId string, so each
							// selection loads that route's students.
							loadStudents((String) tab.getTag());
						} catch (Exception e) {
							// log the error
							e.printStackTrace();
						}
					}
				}
				
				@Override
				public void onTabUnselected(TabLayout.Tab tab) {
				}
			});
			// The tab listener is attached before loadRoutes adds any tabs, so later selections
			// trigger student loads.
			loadRoutes();
		}
	}
	
	@Override
	protected void onDestroy() {
		// The loader is dismissed here so it does not outlive the activity's window.
		if (progressDialog != null) {
			progressDialog.dismissLoader(this);
		}
		super.onDestroy();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	/*
	 * class TabPagerAdapter started from here
	 * */
	public class TabPagerAdapter extends FragmentStatePagerAdapter {
		int tabCount;
		
		/**
		 * The page count is fixed at construction, from the number of tabs present at that moment.
		 */
		public TabPagerAdapter(FragmentManager fm, int NumOfTabs) {
			super(fm);
			this.tabCount = NumOfTabs;
		}
		
		@Override
		public int getCount() {
			return tabCount;
		}
		
		@Override
		public Fragment getItem(int position) {
			// Positions 0 and 1 both get a StudentListFragment carrying the current students list;
			// any other position returns null.
			Fragment fragment;
			Bundle mBundle = new Bundle();
			switch (position) {
				case 0:
					fragment = new StudentListFragment();
					mBundle.putParcelableArrayList("bridavo.intent" +
							".extra.diary_item", students);
					
					fragment.setArguments(mBundle);
					return fragment;
				case 1:
					fragment = new StudentListFragment();
					mBundle.putParcelableArrayList("bridavo.intent" +
							".extra.diary_item", students);
					fragment.setArguments(mBundle);
					return fragment;
				
			}
			return null;
		}
	}
	
}
