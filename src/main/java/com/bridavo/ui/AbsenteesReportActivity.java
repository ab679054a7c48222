/*
 * Lists students who are regularly absent over a number of days typed by the user, and lets the
 * user call a student's contact number. A search starts from the submit icon or the keyboard Done
 * action; it requires a non-empty days field and posts a JSON request with the stored database
 * connection, the days, today's date and a coordinator id. The asynchronous callback hides the
 * loader and either fills the RecyclerView through showAbsentees or shows a toast. Tapping a row's
 * phone icon stores its number in selectedPhone. If phone permission is held it opens a call
 * confirmation; otherwise it requests permission with code 4, and onRequestPermissionsResult
 * resumes the call from selectedPhone.
 */
package com.bridavo.ui;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.android.material.snackbar.Snackbar;
import com.bridavo.R;
import com.bridavo.adapter.AbsenteeReportAdapter;

import java.util.ArrayList;
import java.util.Calendar;

import app.api.ApiClientManager;
import app.databinding.AbsenteesReportBinding;
import app.gson.BooleanTypeAdapter;
import app.school.model.StudentInfo;
import app.util.AppPreferences;
import app.util.DateUtils;
import app.util.LoaderDialog;
import app.util.PermissionUtils;
import app.util.SchoolAppHelper;

import app.network.NetworkUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class AbsenteesReportActivity extends androidx.appcompat.app.AppCompatActivity {

	/**
	 * Holds the time the activity was created; onCreate reads it once to build effectiveDate.
	 */
	private final Calendar		calendar		= Calendar.getInstance();

	TextView					emptyView;
	AbsenteesReportBinding		binding;
	/**
	 * Carries the tapped number from the row click to the permission result, which runs later.
	 */
	String						selectedPhone	= "";

	private AbsenteeReportAdapter	adapter;
	private LoaderDialog		    loadingDialog;
	/**
	 * Today's date as MM/dd/yyyy, fixed in onCreate and sent as EffectiveDateTime with every
	 * search.
	 */
	private String					effectiveDate	= "";

	private void loadAbsentees()
	{
		// Offline, the method only shows a toast; no loader appears and no request is sent.
		if (!NetworkUtils.isConnected(this)) {
			Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
			return;
		}
		this.loadingDialog.show();
		final JsonObject params = new JsonObject();
		params.addProperty("DbCon", AppPreferences.getDbConnection(this));
		params.addProperty("Days", binding.content.edtDays.getText().toString());
		params.addProperty("EffectiveDateTime", this.effectiveDate);
		// Only user type 3 with the coordinator flag sends its own id; every other user sends -1.
		if (AppPreferences.getUserTypeId(this) == 3 && AppPreferences.getIsCod(this)) {
			params.addProperty("CordId", AppPreferences.getId(this));
		} else {
			params.addProperty("CordId", -1);
		}
		// Retrofit runs the call in the background and delivers these callbacks on the main
		// thread, so they may touch views.
		ApiClientManager.getInstance(this).getMainClient().getRegularAbsentees(SchoolAppHelper.getApiHeaders(this), params)
			.enqueue(new Callback<JsonObject>() {

				@Override
				public void onFailure(Call<JsonObject> call, Throwable t)
				{
					if (AbsenteesReportActivity.this.loadingDialog != null) {
						AbsenteesReportActivity.this.loadingDialog.dismiss(AbsenteesReportActivity.this);
					}
					Toast.makeText(AbsenteesReportActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT)
						.show();
				}

				@Override
				public void onResponse(Call<JsonObject> call, Response<JsonObject> response)
				{
					if (response.isSuccessful()) {
						if (response.body() != null) {
							// The Status check ignores case. "OK" only hides the loader and leaves
							// the list as it was, "Success" loads RegularAbsenteesInfo, and any
							// other value shows the server's Message.
							if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
								if (AbsenteesReportActivity.this.loadingDialog != null) {
									AbsenteesReportActivity.this.loadingDialog.dismiss(AbsenteesReportActivity.this);
								}
							} else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
								if (AbsenteesReportActivity.this.loadingDialog != null) {
									AbsenteesReportActivity.this.loadingDialog.dismiss(AbsenteesReportActivity.this);
								}
								// getAsJsonArray returns null when the key is absent, and
								// showAbsentees then shows the empty view.
								final JsonArray absentees = response.body().getAsJsonArray("RegularAbsenteesInfo");
								showAbsentees(absentees);
							} else {
								if (AbsenteesReportActivity.this.loadingDialog != null) {
									AbsenteesReportActivity.this.loadingDialog.dismiss(AbsenteesReportActivity.this);
								}
								Toast.makeText(AbsenteesReportActivity.this,
									response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
							}
						} else {
							// With a successful HTTP code but no body, or a failed HTTP code, the
							// HTTP reason phrase is shown.
							if (AbsenteesReportActivity.this.loadingDialog != null) {
								AbsenteesReportActivity.this.loadingDialog.dismiss(AbsenteesReportActivity.this);
							}
							Toast.makeText(AbsenteesReportActivity.this, response.message(), Toast.LENGTH_SHORT)
								.show();
						}
					} else {
						if (AbsenteesReportActivity.this.loadingDialog != null) {
							AbsenteesReportActivity.this.loadingDialog.dismiss(AbsenteesReportActivity.this);
						}
						Toast.makeText(AbsenteesReportActivity.this, response.message(), Toast.LENGTH_SHORT).show();
					}
				}
			});
	}

	private void onSearchClicked(View v)
	{
		search();
	}

	private void showAbsentees(JsonArray regularAbsenteesInfo)
	{
		// binding is null after onDestroy, so a response that arrives after the screen closed
		// changes nothing.
		if (binding == null) {
			return;
		}
		final ArrayList<StudentInfo> items = new ArrayList<>();
		if (regularAbsenteesInfo != null && regularAbsenteesInfo.size() > 0) {
			// The BooleanTypeAdapter registered for primitive boolean fields is used as each array
			// element is turned into a StudentInfo.
			final GsonBuilder gsonBuilder = new GsonBuilder().serializeNulls()
				.registerTypeAdapter(boolean.class, new BooleanTypeAdapter());
			final Gson gson = gsonBuilder.create();
			for (int cntr = 0; cntr < regularAbsenteesInfo.size(); cntr++) {
				final StudentInfo studentObj = gson.fromJson(regularAbsenteesInfo.get(cntr).getAsJsonObject(),
					StudentInfo.class);
				items.add(studentObj);
			}
			// The adapter is cleared before the new records are added, so each successful search
			// replaces the list.
			binding.content.recyclerAbsentee.removeAllViews();
			this.adapter.clearRecords();
			this.adapter.addRecords(items);
			this.adapter.notifyDataSetChanged();
			this.emptyView.setVisibility(View.GONE);
			binding.content.recyclerAbsentee.setVisibility(View.VISIBLE);
		} else {
			binding.content.recyclerAbsentee.removeAllViews();
			this.emptyView.setVisibility(View.VISIBLE);
			binding.content.recyclerAbsentee.setVisibility(View.GONE);
		}
	}

	/**
	 * Runtime permission requests exist only from API 23; request code 4 is what
	 * onRequestPermissionsResult matches.
	 */
	private void requestPhonePermission()
	{
		// Permission has not been granted and must be requested.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// Request permission
			requestPermissions(PermissionUtils.permissions, 4);
		}
	}

	private void setupRecyclerView()
	{
		final LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
		binding.content.recyclerAbsentee.setLayoutManager(layoutManager);
		this.adapter = new AbsenteeReportAdapter(new AbsenteeReportAdapter.OnReportClickListener() {

			@Override
			public void onItemClick(View view, StudentInfo item, int position, boolean isLongClick)
			{
				// Only taps on the phone icon are handled; other clicks and long clicks do
				// nothing.
				if (view.getId() == R.id.imgPhone) {
					AbsenteesReportActivity.this.selectedPhone = item.getContactNo();
					if (PermissionUtils.hasPermissions(AbsenteesReportActivity.this, PermissionUtils.permissions)) {
						// A comma-separated contact keeps only its first number, for example
						// "111,222" becomes "111".
						if (AbsenteesReportActivity.this.selectedPhone.contains(",")) {
							final String[] phones = AbsenteesReportActivity.this.selectedPhone.split(",");
							AbsenteesReportActivity.this.selectedPhone = phones[0];
						}
						SchoolAppHelper.showCallConfirmation(AbsenteesReportActivity.this,
							AbsenteesReportActivity.this.selectedPhone);
					} else {
						// When a rationale is due, an indefinite snackbar explains the need and
						// its OK action makes the request.
						if (PermissionUtils.shouldShowRationale(AbsenteesReportActivity.this,
							PermissionUtils.permissions)) {
							Snackbar.make(AbsenteesReportActivity.this.emptyView, R.string.permission_email_rationale,
								Snackbar.LENGTH_INDEFINITE)
								.setAction(android.R.string.ok, new View.OnClickListener() {

									@Override
									public void onClick(View view)
									{
										requestPhonePermission();
									}
								})
								.show();
						} else {
							requestPhonePermission();
						}
					}
				}
			}
		});
		binding.content.recyclerAbsentee.setAdapter(this.adapter);

	}

	public void search()
	{
		// An empty days field shows a toast and no request is sent.
		if (!TextUtils.isEmpty(binding.content.edtDays.getText().toString())) {
			loadAbsentees();
		} else {
			Toast.makeText(this, "Please enter day's", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		binding = AbsenteesReportBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		binding.content.imgSubmit.setOnClickListener(this::onSearchClicked);
		// The empty-state view also serves as the anchor for every snackbar on this screen.
		this.emptyView = (TextView) findViewById(android.R.id.empty);
		setSupportActionBar(binding.toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		binding.toolbar
			.setNavigationIcon(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));
		this.effectiveDate = DateUtils.formatDate("MM/dd/yyyy", this.calendar.getTimeInMillis());
		this.loadingDialog = new LoaderDialog(this, "Please wait...");
		setupRecyclerView();
		binding.content.edtDays.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
			{
				if (EditorInfo.IME_ACTION_DONE == actionId) {
					search();
				}
				// Returning false leaves the editor's default Done handling in place after the
				// search starts.
				return false;
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy()
	{
		if (this.loadingDialog != null) {
			this.loadingDialog.dismiss(this);
		}
		super.onDestroy();
		// Cleared after super.onDestroy so that a late response finds binding null in
		// showAbsentees.
		binding=null;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();
		// Home finishes the screen; every other menu item is reported as handled.
		if (id == android.R.id.home) {

			finish();

			return super.onOptionsItemSelected(item);
		}
		return true;

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		if (requestCode == 4) {
			Snackbar snackbar = null;
			// Check if the only required permission has been granted
			if (PermissionUtils.isGranted(grantResults)) {
				// Phone permission has been granted
				snackbar = Snackbar.make(this.emptyView, "Permission granted.", Snackbar.LENGTH_SHORT);
				// The call flow resumes once the snackbar is shown. selectedPhone can still hold
				// several numbers here, because the tap handler splits it only when permission is
				// already held, so the first number is taken again.
				snackbar.addCallback(new Snackbar.Callback() {

					@Override
					public void onShown(Snackbar snackbar)
					{
						super.onShown(snackbar);
						if (AbsenteesReportActivity.this.selectedPhone.contains(",")) {
							final String[] phones = AbsenteesReportActivity.this.selectedPhone.split(",");
							AbsenteesReportActivity.this.selectedPhone = phones[0];
						}
						SchoolAppHelper.showCallConfirmation(AbsenteesReportActivity.this,
							AbsenteesReportActivity.this.selectedPhone);
					}
				});
			} else {
				// Permission request was denied.
				snackbar = Snackbar.make(this.emptyView, "Permission not granted. ",
					Snackbar.LENGTH_LONG);
				// On denial only the message is shown and no call is offered.
				snackbar.addCallback(new Snackbar.Callback() {

					@Override
					public void onDismissed(Snackbar snackbar, int event)
					{
						super.onDismissed(snackbar, event);
					}
				});

			}
			snackbar.show();
		} else {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

}
