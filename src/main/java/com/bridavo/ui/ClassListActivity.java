/*
 * Shows a three-column grid of classes loaded from a server and, when a class is tapped, opens a
 * screen chosen by the "extra_activity_from" string in the launching intent. onCreate reads that
 * string and the class-incharge flag, builds the adapter and the loader, then calls loadClasses,
 * which picks either the teacher or the admin endpoint. Each load posts a JSON request carrying
 * the selected category, rebuilds the category list and appends the parsed classes to the adapter.
 * The floating button opens a category filter dialog; its callback stores the chosen id, clears
 * the adapter and loads again. Unsuccessful responses are also posted to a separate logging
 * service through sendErrorLog.
 */
package com.bridavo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.bridavo.Fragment.NewNoticeFragment;
import com.bridavo.R;
import com.bridavo.adapter.ClassListAdapter;

import java.util.ArrayList;

import app.api.ApiClientManager;
import app.api.MasterApiClient;
import app.base.BaseActivity;
import app.dialog2.ClassFilterDialog;
import app.gson.BooleanTypeAdapter;
import app.school.model.Category;
import app.school.model.ClassInfo;
import app.network.NetworkUtils;
import app.util.AppPreferences;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

public class ClassListActivity extends BaseActivity implements ClassFilterDialog.ClassSelectionListener {
	@BindView(android.R.id.empty)
	TextView mTxtEmpty;
	@BindView(R.id.toolbar)
	Toolbar mActionBarToolbar;
	@BindView(R.id.headerbar)
	LinearLayout mLayout;
	@BindView(R.id.recyclerPreviousWork)
	RecyclerView mRecyclerView;

	@BindView(R.id.fab)
	FloatingActionButton fab;

	/**
	 * Replaced with a new list on each successful load, so it holds only the latest batch; the
	 * adapter keeps its own rows.
	 */
	private ArrayList<ClassInfo> classItems;
	private ClassListAdapter classAdapter;

	/**
	 * Read once from the intent extras. It picks both the endpoint in loadClasses and the
	 * destination in the click listener, and both compare it case-insensitively.
	 */
	String activityFrom;

	/**
	 * Sent as CategoryId on every load. -1 matches the "All" entry that each load puts at the head
	 * of categories, so the initial load and the "All" choice send the same value.
	 */
	private int selectedCategoryId = -1;
	/**
	 * Stays false unless the launching intent carries the extra. It is forwarded only by the
	 * fallback branch that opens AllTeacherTimeTableActivity.
	 */
	private boolean isClassIncharge;
	/**
	 * Null until a load succeeds, then rebuilt on every successful load so the filter dialog
	 * always lists the latest categories.
	 */
	private ArrayList<Category> categories;
	private LoaderDialog progressDialog;

	/**
	 * ButterKnife routes fab clicks here. The dialog gets the current categories and
	 * selectedCategoryId so it can mark the active choice, and this activity as listener so the
	 * pick comes back to onClassSelected.
	 */
	@OnClick(R.id.fab)
	public void OnClick(View view) {
		switch (view.getId()) {
			case R.id.fab:

				FragmentManager fragmentManager = getSupportFragmentManager();
				// Before any load has succeeded, the dialog gets an empty list instead of null.
				if (categories == null)
					categories = new ArrayList<>();
				ClassFilterDialog classFilterDialog = new ClassFilterDialog(this, categories,
						selectedCategoryId, "Student", this);
				classFilterDialog.show(fragmentManager, "");
				break;
		}
	}

	@Override
	public void onClassSelected(int categoryId) {
		selectedCategoryId = categoryId;

		classAdapter.clearClasses();
		loadClasses();
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.fragment_class_list;
	}

	/**
	 * Sets up the adapter whose click listener turns activityFrom into a target activity and a
	 * bundle of extras, then attaches it to a vertical three-column grid.
	 */
	private void setupRecyclerView() {
		mRecyclerView.setHasFixedSize(true);
		classAdapter = new ClassListAdapter(new ClassListAdapter.OnClassClickListener() {
			@Override
			public void onClassClick(View view, ClassInfo classInfo, int position) {
				Intent intent;
				Bundle bundle = new Bundle();
				// Branches are tested top to bottom with equalsIgnoreCase, so "TEACHER" takes the
				// teacher branch. Most branches build CLASS_NAME as name-section: class "7" with
				// section "B" gives "7-B", and an empty section gives just "7".
				if (activityFrom.equalsIgnoreCase("TestAdmin")) {
					bundle.putInt("bridavo.intent.extra.CLASS_ID", classInfo.getClassId());
					bundle.putString("bridavo.intent.extra.CLASS_NAME", !TextUtils.isEmpty(classInfo.getSection()) ?
							classInfo.getName() + "-" + classInfo.getSection() : classInfo.getName());
					bundle.putString("extra_activity_from", "TestAdmin");
					intent = new Intent(ClassListActivity.this, ParentPerformanceActivity.class);
				} else if (activityFrom.equalsIgnoreCase("teacher")) {
					bundle.putInt("bridavo.intent.extra.CLASS_ID", classInfo.getClassId());
					bundle.putBoolean("bridavo.intent.extra.DATE", true);
					bundle.putString("bridavo.intent.extra.frag_tag", NewNoticeFragment.noticeTag);
					bundle.putString("bridavo.intent.extra.CLASS_NAME", !TextUtils.isEmpty(classInfo.getSection()) ?
							classInfo.getName() + "-" + classInfo.getSection() : classInfo.getName());
					bundle.putInt("bridavo.intent.extra.TEACHER_CLASS_ID", classInfo.getTeacherClassId());
					intent = new Intent(ClassListActivity.this, FragmentHolderActivity.class);
				} else if (activityFrom.equalsIgnoreCase("fromAdminForDownload")) {
					bundle.putInt("bridavo.intent.extra.CLASS_ID", classInfo.getClassId());
					bundle.putString("bridavo.intent.extra.CLASS_NAME", !TextUtils.isEmpty(classInfo.getSection()) ?
							classInfo.getName() + "-" + classInfo.getSection() : classInfo.getName());
					intent = new Intent(ClassListActivity.this, DownloadsActivity.class);
				} else if (activityFrom.equalsIgnoreCase("teacherDiary")) {
					bundle.putInt("bridavo.intent.extra.CLASS_ID", classInfo.getClassId());
					bundle.putString("bridavo.intent.extra.CLASS_NAME", classInfo.getName());
					bundle.putInt("bridavo.intent.extra.TEACHER_CLASS_ID", classInfo.getTeacherClassId());
					intent = new Intent(ClassListActivity.this, DiaryActivity.class);
				} else if (activityFrom.equalsIgnoreCase("teacherDownload")) {
					bundle.putInt("bridavo.intent.extra.CLASS_ID", classInfo.getClassId());
					bundle.putString("bridavo.intent.extra.CLASS_NAME", classInfo.getName());
					intent = new Intent(ClassListActivity.this, DownloadsActivity.class);
				} else if (activityFrom.equalsIgnoreCase("teacherPerformance")) {
					bundle.putInt("bridavo.intent.extra.CLASS_ID", classInfo.getClassId());
					bundle.putString("bridavo.intent.extra.CLASS_NAME", !TextUtils.isEmpty(classInfo.getSection()) ?
							classInfo.getName() + "-" + classInfo.getSection() : classInfo.getName());
					bundle.putString("extra_activity_from", "teacherPerformance");
					intent = new Intent(ClassListActivity.this, ParentPerformanceActivity.class);
				} else if (activityFrom.equalsIgnoreCase("Study Videos")) {
					bundle.putInt("bridavo.intent.extra.CLASS_ID", classInfo.getClassId());
					bundle.putString("bridavo.intent.extra.CLASS_NAME", !TextUtils.isEmpty(classInfo.getSection()) ?
							classInfo.getName() + "-" + classInfo.getSection() : classInfo.getName());
					bundle.putString("extra_activity_from", "Videos");
					intent = new Intent(ClassListActivity.this, VideoSubjectActivity.class);
				} else if (activityFrom.equalsIgnoreCase("Study Links")) {
					bundle.putInt("bridavo.intent.extra.CLASS_ID", classInfo.getClassId());
					bundle.putString("bridavo.intent.extra.CLASS_NAME", !TextUtils.isEmpty(classInfo.getSection()) ?
							classInfo.getName() + "-" + classInfo.getSection() : classInfo.getName());
					bundle.putString("extra_activity_from", "Links");
					intent = new Intent(ClassListActivity.this, VideoSubjectActivity.class);
				} else if (activityFrom.equalsIgnoreCase("Study Notes")) {
					bundle.putInt("bridavo.intent.extra.CLASS_ID", classInfo.getClassId());
					bundle.putString("bridavo.intent.extra.CLASS_NAME", !TextUtils.isEmpty(classInfo.getSection()) ?
							classInfo.getName() + "-" + classInfo.getSection() : classInfo.getName());
					bundle.putString("extra_activity_from", "Notes");
					intent = new Intent(ClassListActivity.this, VideoSubjectActivity.class);
				} else if (activityFrom.equalsIgnoreCase("AdminLinks")) {
					bundle.putInt("bridavo.intent.extra.CLASS_ID", classInfo.getClassId());
					bundle.putString("bridavo.intent.extra.CLASS_NAME", !TextUtils.isEmpty(classInfo.getSection()) ?
							classInfo.getName() + "-" + classInfo.getSection() : classInfo.getName());
					bundle.putString("extra_activity_from", "Links");
					intent = new Intent(ClassListActivity.this, VideoSubjectActivity.class);
				} else if (activityFrom.equalsIgnoreCase("AdminNotes")) {
					bundle.putInt("bridavo.intent.extra.CLASS_ID", classInfo.getClassId());
					bundle.putString("bridavo.intent.extra.CLASS_NAME", !TextUtils.isEmpty(classInfo.getSection()) ?
							classInfo.getName() + "-" + classInfo.getSection() : classInfo.getName());
					bundle.putString("extra_activity_from", "Notes");
					intent = new Intent(ClassListActivity.this, VideoSubjectActivity.class);
				} else if (activityFrom.equalsIgnoreCase("AdminVideos")) {
					bundle.putInt("bridavo.intent.extra.CLASS_ID", classInfo.getClassId());
					bundle.putString("bridavo.intent.extra.CLASS_NAME", !TextUtils.isEmpty(classInfo.getSection()) ?
							classInfo.getName() + "-" + classInfo.getSection() : classInfo.getName());
					bundle.putString("extra_activity_from", "Videos");
					intent = new Intent(ClassListActivity.this, VideoSubjectActivity.class);
				} else if (activityFrom.equalsIgnoreCase("Online Schedule")) {
					bundle.putInt("bridavo.intent.extra.CLASS_ID", classInfo.getClassId());
					bundle.putString("bridavo.intent.extra.CLASS_NAME", !TextUtils.isEmpty(classInfo.getSection()) ?
							classInfo.getName() + "-" + classInfo.getSection() : classInfo.getName());
					bundle.putString("extra_activity_from", "Online Schedule");
					intent = new Intent(ClassListActivity.this, VideoSubjectActivity.class);
				} else {
					bundle.putInt("bridavo.intent.extra.CLASS_ID", classInfo.getClassId());
					bundle.putBoolean("bridavo.intent.extra.is_class_incharge", isClassIncharge);
					bundle.putString("bridavo.intent.extra.CLASS_NAME", !TextUtils.isEmpty(classInfo.getSection()) ?
							classInfo.getName() + "-" + classInfo.getSection() : classInfo.getName());
					intent = new Intent(ClassListActivity.this, AllTeacherTimeTableActivity.class);
				}
				// putExtras copies the bundle's entries into the intent before the launch.
				startActivity(intent.putExtras(bundle));
			}
		});

		GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false);
		mRecyclerView.setLayoutManager(gridLayoutManager);

		mRecyclerView.setAdapter(classAdapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
		if (mActionBarToolbar != null) {
			setSupportActionBar(mActionBarToolbar);

			// After setSupportActionBar, getSupportActionBar returns the bar backed by
			// mActionBarToolbar.
			getSupportActionBar().setDisplayHomeAsUpEnabled(true); // show back button
			mActionBarToolbar.setNavigationIcon(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));
		}
		if (getIntent().getExtras() != null) {
			activityFrom = getIntent().getExtras().getString("extra_activity_from");
			// isClassIncharge keeps its default of false when the extra is absent.
			if (getIntent().getExtras().containsKey("bridavo.intent.extra.is_class_incharge")) {
				isClassIncharge = getIntent().getExtras().getBoolean("bridavo.intent.extra.is_class_incharge");
			}
		}

		fab.setVisibility(View.VISIBLE);

		getSupportActionBar().setTitle(SchoolAppHelper.capitalize("Classes"));
		mLayout.setVisibility(View.VISIBLE);

		setupRecyclerView();

		progressDialog = new LoaderDialog(this, "Please wait...");

		loadClasses();
	}

	// Only the sources named here load through the teacher endpoint, both on start and after a
	// category is picked. Every other value loads through the admin endpoint.
	private void loadClasses() {
		if (activityFrom.equalsIgnoreCase("teacher") || activityFrom.equalsIgnoreCase("teacherDownload")
				|| activityFrom.equalsIgnoreCase("teacherDiary") || activityFrom.equalsIgnoreCase("teacherPerformance")
				|| activityFrom.equalsIgnoreCase("Study Videos") || activityFrom.equalsIgnoreCase("Study Links")
				|| activityFrom.equalsIgnoreCase("Online Schedule") || activityFrom.equalsIgnoreCase("Study Notes")) {
			loadTeacherClasses();
		} else {
			loadAdminClasses();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Both Menu.FIRST and the up arrow close the screen. Other ids go to the base class.
		switch (item.getItemId()) {
			case Menu.FIRST:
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

	@Override
	protected void onDestroy() {
		if (progressDialog != null)
			progressDialog.dismissIfShowing(this);
		super.onDestroy();
	}

	/**
	 * Fire-and-forget report of a bad exchange. It is skipped silently when offline. It sends the
	 * request and response text plus the stored school code, service URL, stringified API headers
	 * and user id to the master client's logBadRequests. Any exception while building or enqueuing
	 * is only printed.
	 */
	private void sendErrorLog(String request, String response) {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			return;
		}
		try {
			JsonObject requestObjectLatLong = new JsonObject();
			requestObjectLatLong.addProperty("InputRequest", request);
			requestObjectLatLong.addProperty("Response", response);
			requestObjectLatLong.addProperty("SchoolCode", AppPreferences.getSchoolId(this));
			requestObjectLatLong.addProperty("ServiceUrl", AppPreferences.getService(this));
			requestObjectLatLong.addProperty("Token", String.valueOf(SchoolAppHelper.getApiHeaders(this)));
			requestObjectLatLong.addProperty("UserId", AppPreferences.getUserId(this));

			Call<JsonObject> responseCallLatLong = MasterApiClient.getInstance().getService()
					.logBadRequests(requestObjectLatLong);
			responseCallLatLong.enqueue(new Callback<JsonObject>() {
				@Override
				public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
					// The result of the log call is ignored; nothing changes on success.
					response.isSuccessful();
				}

				@Override
				public void onFailure(Call<JsonObject> call, Throwable t) {
					if (progressDialog != null)
						progressDialog.dismissIfShowing(ClassListActivity.this);
					Toast.makeText(ClassListActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads classes through getAllCategoryClasses. When offline it only shows a toast and returns
	 * before the loader appears. On success, categories and the adapter rows are refreshed from
	 * the response's Categories and Classes arrays.
	 */
	protected void loadAdminClasses() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
			return;
		}
		try {
			JsonObject requestObject = new JsonObject();
			requestObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
			// Id is the stored id only when getUserTypeId is 3 and getIsCod is true. Otherwise -1
			// is sent.
			if(AppPreferences.getUserTypeId(this) == 3 && AppPreferences.getIsCod(this))
				requestObject.addProperty("Id", AppPreferences.getId(this));
			else
				requestObject.addProperty("Id", -1);
			requestObject.addProperty("CategoryId", selectedCategoryId);

			// Every path in the callback below dismisses the loader once the call is enqueued.
			progressDialog.show();

			Call<JsonObject> responseCall = ApiClientManager.getInstance(this)
					.getMainClient()
					.getAllCategoryClasses(SchoolAppHelper.getApiHeaders(this), requestObject);
			responseCall.enqueue(new Callback<JsonObject>() {

				@Override
				public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
					if (response.isSuccessful()) {
						if (response.body() != null) {
							// Only a Status of "Success", in any letter case, is parsed. Any other
							// status shows the server's Message text and leaves the list
							// unchanged.
							if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
								JsonArray jsArray = response.body().getAsJsonArray("Classes");
								JsonArray catArray = response.body().getAsJsonArray("Categories");

								// Categories are rebuilt from scratch with "All" (id -1) first,
								// then the server's entries in their order. Two server categories
								// give a list of three.
								categories = new ArrayList<>();
								Category category = new Category(-1, "All");
								categories.add(category);
								if (catArray.size() > 0) {
									// Gson is configured with BooleanTypeAdapter for primitive
									// boolean fields, so those fields in Category and ClassInfo
									// are read through it.
									Gson gson = new GsonBuilder()
											.serializeNulls()
											.registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
											.create();
									for (int i = 0; i < catArray.size(); i++) {
										category = gson.fromJson(catArray.get(i).getAsJsonObject(), Category.class);
										categories.add(category);
									}
								}
								classItems = new ArrayList<>();
								// An empty Classes array shows the empty text and adds nothing to
								// the adapter.
								if (jsArray.size() > 0) {
									Gson gson = new GsonBuilder()
											.serializeNulls()
											.registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
											.create();
									for (int i = 0; i < jsArray.size(); i++) {
										ClassInfo classInfo = gson.fromJson(jsArray.get(i).getAsJsonObject(), ClassInfo.class);
										classItems.add(classInfo);
									}
									mTxtEmpty.setVisibility(View.GONE);
									// The batch is appended, then the whole list is redrawn.
									classAdapter.addClasses(classItems);
									classAdapter.notifyDataSetChanged();
								} else {
									mTxtEmpty.setVisibility(View.VISIBLE);
								}
								if (progressDialog != null)
									progressDialog.dismissIfShowing(ClassListActivity.this);
							} else {
								if (progressDialog != null)
									progressDialog.dismissIfShowing(ClassListActivity.this);
								Toast.makeText(ClassListActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
							}
						} else {
							if (progressDialog != null)
								progressDialog.dismissIfShowing(ClassListActivity.this);

							sendErrorLog(requestObject.toString(), response.toString());
							Toast.makeText(ClassListActivity.this, response.message(), Toast.LENGTH_SHORT).show();
						}
					} else {
						if (progressDialog != null)
							progressDialog.dismissIfShowing(ClassListActivity.this);
						Toast.makeText(ClassListActivity.this, response.message(), Toast.LENGTH_SHORT).show();
						sendErrorLog(requestObject.toString(), response.toString());
					}
				}

				@Override
				public void onFailure(Call<JsonObject> call, Throwable t) {
					if (progressDialog != null)
						progressDialog.dismissIfShowing(ClassListActivity.this);
					Toast.makeText(ClassListActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same flow as loadAdminClasses, but it calls getTeacherTimeTable with TeacherId set to the
	 * stored id and reads classes from TimeTableData. A missing Categories array is tolerated
	 * here.
	 */
	protected void loadTeacherClasses() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
			return;
		}
		try {
			JsonObject requestObject = new JsonObject();
			requestObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
			requestObject.addProperty("TeacherId", AppPreferences.getId(this));
			requestObject.addProperty("CategoryId", selectedCategoryId);

			progressDialog.show();

			Call<JsonObject> responseCall = ApiClientManager.getInstance(this)
					.getMainClient()
					.getTeacherTimeTable(SchoolAppHelper.getApiHeaders(this), requestObject);
			responseCall.enqueue(new Callback<JsonObject>() {

				@Override
				public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
					if (response.isSuccessful()) {
						if (response.body() != null) {
							if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
								JsonArray jsArray = response.body().getAsJsonArray("TimeTableData");
								JsonArray catArray = response.body().getAsJsonArray("Categories");

								categories = new ArrayList<>();
								Category category = new Category(-1, "All");
								categories.add(category);
								if (catArray != null && catArray.size() > 0) {
									Gson gson = new GsonBuilder()
											.serializeNulls()
											.registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
											.create();
									for (int i = 0; i < catArray.size(); i++) {
										category = gson.fromJson(catArray.get(i).getAsJsonObject(), Category.class);
										categories.add(category);
									}
								}
								classItems = new ArrayList<>();
								if (jsArray.size() > 0) {
									Gson gson = new GsonBuilder()
											.serializeNulls()
											.registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
											.create();
									for (int i = 0; i < jsArray.size(); i++) {
										ClassInfo classInfo = gson.fromJson(jsArray.get(i).getAsJsonObject(), ClassInfo.class);
										classItems.add(classInfo);
									}
									mTxtEmpty.setVisibility(View.GONE);
									classAdapter.addClasses(classItems);
									classAdapter.notifyDataSetChanged();
								} else {
									mTxtEmpty.setVisibility(View.VISIBLE);
								}
								if (progressDialog != null)
									progressDialog.dismissIfShowing(ClassListActivity.this);
								// Returning here means the sendErrorLog call after the branches
								// runs only for a non-Success status, a null body or an HTTP
								// error.
								return;
							} else {
								if (progressDialog != null)
									progressDialog.dismissIfShowing(ClassListActivity.this);
								Toast.makeText(ClassListActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
							}
						} else {
							if (progressDialog != null)
								progressDialog.dismissIfShowing(ClassListActivity.this);
							Toast.makeText(ClassListActivity.this, response.message(), Toast.LENGTH_SHORT).show();
						}
					} else {
						if (progressDialog != null)
							progressDialog.dismissIfShowing(ClassListActivity.this);
						Toast.makeText(ClassListActivity.this, response.message(), Toast.LENGTH_SHORT).show();
					}
					// Unlike loadAdminClasses, this also logs responses whose Status is not
					// "Success".
					sendErrorLog(requestObject.toString(), response.toString());
				}

				@Override
				public void onFailure(Call<JsonObject> call, Throwable t) {
					if (progressDialog != null)
						progressDialog.dismissIfShowing(ClassListActivity.this);
					Toast.makeText(ClassListActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
