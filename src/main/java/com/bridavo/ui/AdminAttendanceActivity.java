/*
 * Shows one day's attendance summary across classes for an admin or coordinator, with a seven-day
 * strip, a date picker and a per-class list. onCreate takes the date from an intent extra or from
 * today, builds the day strip with setupWeekDays and calls loadAttendance. loadAttendance posts
 * the date and a coordinator id to the attendance summary endpoint, and a "Success" reply goes to
 * showAttendance, which totals the per-class counts and fills the list. Tapping a strip day or
 * picking a date rewrites attendanceDate and reloads. attendanceDate (MM/dd/yyyy) is the request
 * form of the date, and txtDate holds the display form (MMM dd, yyyy). Tapping a class row opens a
 * detail or marking screen.
 */
package com.bridavo.ui;

import android.annotation.SuppressLint;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import butterknife.OnClick;

import com.bridavo.R;
import com.bridavo.adapter.AdapterHorizontalList;
import com.bridavo.adapter.AdminAttendanceAdapter;
import com.bridavo.adapter.TimetableAdapter;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import app.api.ApiClientManager;
import app.databinding.TimetableActivityBinding;
import app.dialog2.ClassListDialog;
import app.gson.BooleanTypeAdapter;
import app.network.NetworkUtils;
import app.school.model.AttendanceRecord;
import app.school.model.ClassInfo;
import app.school.model.TimestampedRecord;
import app.school.model.TimetableSlot;
import app.util.AppPreferences;
import app.util.DateUtils;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class AdminAttendanceActivity extends AppCompatActivity {
	/**
	 * Holds the date last chosen in the picker. It starts at the current time and sets both the
	 * picker's initial date and the default attendanceDate.
	 */
	private final Calendar calendar = Calendar.getInstance();
	private AdminAttendanceAdapter attendanceAdapter;
	private LoaderDialog progressDialog;
	/**
	 * Request date in MM/dd/yyyy, set by onCreate, the day strip and the picker before each load.
	 */
	private String attendanceDate = "";
	/**
	 * Stays -1 until the class dialog reports a position; it is passed back to the dialog as the
	 * current selection.
	 */
	private int selectedClassIndex = -1;
	/**
	 * Set in onCreate and nulled in onDestroy; the network callback checks it so a reply arriving
	 * after destroy touches no views.
	 */
	private TimetableActivityBinding binding;


	/**
	 * Builds seven entries for the week that contains date. Every pass starts again from date,
	 * moves to the locale's first weekday, then adds i days. With a Sunday-first locale and
	 * Wednesday the 10th, the entries run from Sun 07 to Sat 13. Each entry also carries date's
	 * own day of month.
	 */
	private void setupWeekDays(Context context, final Date date) {
		List<TimestampedRecord> items = new ArrayList<>();
		for (int i = 0; i <= 6; i++) {
			Calendar cal = Calendar
			.getInstance();
			cal.setTime(date);
			// Setting DAY_OF_WEEK keeps the same week, so this moves to that week's first day
			// rather than to another week.
			cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());
			cal.add(Calendar.DAY_OF_YEAR,
			i);
			cal.getTime();
			String split_day = (String) DateFormat.format("EEE", cal.getTime());
			String split_date = (String) DateFormat.format("dd", cal.getTime());
			String split_todayDay = (String) DateFormat.format("dd", date);
			items.add(new TimestampedRecord(split_day, split_date, split_todayDay, cal.getTimeInMillis()));
		}
		// A tap shows the day in the header, colours the tapped cell, sets attendanceDate, clears
		// the list, reloads, then rebuilds the strip for the tapped day's week with a new adapter.
		AdapterHorizontalList adapter = new AdapterHorizontalList(context, binding.recyclerTime, new AdapterHorizontalList.OnDayClickListener() {
			@Override
			public void onItemClick(View view, TimestampedRecord obj, int position) {
				binding.txtDate.setText(DateUtils.formatMillis("MMM dd, yyyy", obj.timestamp));
				TextView txtDate=view.findViewById(R.id.txtDate);
				txtDate.setTextColor(SchoolAppHelper.getCompatColor(context,android.R.color.white));
				txtDate.setBackgroundColor(SchoolAppHelper.getCompatColor(context,R.color.theme_primary));
				attendanceDate = DateUtils.formatMillis("MM/dd/yyyy", obj.timestamp);

				attendanceAdapter.clearItems();
				loadAttendance();

				setupWeekDays(getApplicationContext(), new Date(obj.timestamp));

			}
		});
		adapter.addDays(items);
		binding.recyclerTime.setAdapter(adapter);
	}

	/*-----------------------------------Load Attendance ---------------------------------------*/
	private void loadAttendance() {
		// With no network it only shows a toast, so a list the caller has already cleared stays
		// empty and the loader is never shown.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
			return;
		}
		progressDialog.show();
		JsonObject apiParams = new JsonObject();
		SimpleDateFormat clientFormat = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);
		clientFormat.setTimeZone(TimeZone
		.getTimeZone("gmt"));
		
		apiParams.addProperty("DbCon", AppPreferences.getDbConnection(this));
		apiParams.addProperty("AttendanceDate", attendanceDate);
		
		// Only a user of type 3 who is flagged as coordinator sends their own id; every other user
		// sends -1.
		if (AppPreferences.getUserTypeId(this) == 3 && AppPreferences.getIsCod(this)) {
			apiParams.addProperty("CordId", AppPreferences.getId(this));
		}
		else {
			apiParams.addProperty("CordId", -1);
		}

		ApiClientManager
		.getInstance(this)
		.getMainClient().attendanceSummary(SchoolAppHelper.getApiHeaders(this), apiParams).enqueue(new Callback<JsonObject>() {
			@Override
			public void onResponse(Call<JsonObject> call,
			Response<JsonObject> response) {
				// The activity was destroyed; onDestroy has already dismissed the loader.
				if (binding == null) {
					return;
				}
				if (response.isSuccessful()) {
					if (response.body() != null) {
						// An "OK" status dismisses the loader and changes no views, so the screen
						// keeps what it showed before. Only "Success" carries AttendanceInfo and
						// TotalStrength, and any other status shows the body's Message.
						if (response.body().get("Status").getAsString().
						equalsIgnoreCase("OK")) {
							if (progressDialog != null &&
							progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
							return;

						}
						else if (response.body().get("Status").getAsString().
						equalsIgnoreCase("Success")) {
							if (progressDialog != null &&
							progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
							showAttendance(
							response.body().getAsJsonArray("AttendanceInfo"),
							response.body().get("TotalStrength").
							getAsInt());
						}
						else {
							if (progressDialog != null &&
							progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
							Toast.makeText(AdminAttendanceActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
						}
					}

					else {
						// A successful HTTP reply with no body, or an HTTP error below, shows the
						// HTTP status message.
						if (progressDialog != null) { progressDialog.dismissIfShowing(AdminAttendanceActivity.this);}
						Toast.makeText(AdminAttendanceActivity.this, response.message(), Toast.LENGTH_SHORT).show();
					}
				}
				else {
					if (progressDialog != null) { progressDialog.dismissIfShowing(AdminAttendanceActivity.this);}
					Toast.makeText(AdminAttendanceActivity.this, response.message(), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(Call<JsonObject> call,
			Throwable t) {
				// Network or parse failure: the loader is closed and a generic not-responding
				// toast is shown.
				if (progressDialog != null) {
					progressDialog.dismissIfShowing(AdminAttendanceActivity.this);
				}
				Toast.makeText(
				AdminAttendanceActivity.this,
				getString(R.string.not_responding),
				Toast.LENGTH_SHORT).
				show();
			}
		});


	}

	/**
	 * Parses each element into an AttendanceRecord with a Gson that uses BooleanTypeAdapter for
	 * boolean fields, and sums the four counts, which arrive as strings. Marked is their sum and
	 * not-marked is totalStrength minus marked. For example, classes with present 20 and 18,
	 * absent 2 and 1, half leave 0 and 1, and full leave 1 and 0 give 43 marked, so 7 are not
	 * marked out of 50. A null or non-numeric count makes Integer.parseInt throw.
	 */
	private void showAttendance(JsonArray attendanceRecord, int totalStrength) {

		binding.txtTotalStrength.setText(String.valueOf(totalStrength));
		ArrayList<AttendanceRecord> attendanceList = new ArrayList<>();

		if (attendanceRecord != null && attendanceRecord.size() > 0) {
			int absent = 0, present = 0, halfLeave = 0, fullLeave = 0;
			Gson gson = new GsonBuilder().serializeNulls()
			.registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
			.create();
			for (int i = 0; i < attendanceRecord.size(); i++) {
				AttendanceRecord record = gson.fromJson(attendanceRecord.get(i).getAsJsonObject(), AttendanceRecord.class);
				attendanceList.add(record);
				absent = absent + Integer.parseInt(record.getAbsent());
				present = present +Integer.parseInt(record.getPresent());
				halfLeave = halfLeave +Integer.parseInt(record.getHalfLeave());
				fullLeave = fullLeave + Integer.parseInt(record.getFullLeave());
			}

			int totalStudentAttendanceMarked = absent + present + halfLeave + fullLeave;
			binding.txtAttendanceMarkedFor.setText(String.valueOf(totalStudentAttendanceMarked));
			// This goes negative if the records mark more students than TotalStrength.
			binding.txtAttendanceNotMarkedFor.setText(String.valueOf(totalStrength - totalStudentAttendanceMarked));
			binding.txtAbsent.setText("Absent=" +String.valueOf(absent));
			binding.txtPresent.setText("Present=" +String.valueOf(present));
			binding.txtHalfLeave.setText("Half Day Leave=" +String.valueOf(halfLeave));
			binding.txtFullLeave.setText("Full Day Leave=" +String.valueOf(fullLeave));

			// The adapter is cleared before the new records are added, so a repeated reply does
			// not duplicate rows.
			binding.recyclerClasses.removeAllViews();
			attendanceAdapter.clearItems();
			attendanceAdapter.addItems(attendanceList);
			attendanceAdapter.notifyDataSetChanged();
			binding.emptyView.setVisibility(View.GONE);
			binding.recyclerClasses.setVisibility(View.VISIBLE);
		}
		else {
			// A null or empty array zeroes every counter and shows the empty view; the adapter's
			// items are left as they are, only hidden.
			binding.txtAttendanceMarkedFor.setText("0");
			binding.txtAttendanceNotMarkedFor.setText("0");
			binding.txtAbsent.setText("Absent=0");
			binding.txtPresent.setText("Present=0");
			binding.txtHalfLeave.setText("Half day Leave=0");
			binding.txtFullLeave.setText("Full Day Leave=0");
			binding.recyclerClasses.removeAllViews();
			binding.emptyView.setVisibility(View.VISIBLE);
			binding.recyclerClasses.setVisibility(View.GONE);
		}
	}
	/*-----------------------------------Date Picker ---------------------------------------*/

	private void showDatePicker() {
		// Any picker already shown under the tag is removed in the same transaction, so only one
		// is open, and the back stack entry lets Back close it.
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		Fragment prev = getSupportFragmentManager().findFragmentByTag("date_dialog");
		if (prev != null) {
			ft.remove(prev);
		}
		ft.addToBackStack(null);

		DatePickerDialog dialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePickerDialog view, int year,
			int monthOfYear, int dayOfMonth) {
				Calendar newDate = Calendar.getInstance();
				newDate.set(Calendar.YEAR, year);
				newDate.set(Calendar.MONTH, monthOfYear);
				newDate.set(Calendar.DATE, dayOfMonth);

				// Writing into the shared calendar makes the next picker open on this date.
				calendar.set(Calendar.YEAR, year);
				calendar.set(Calendar.MONTH, monthOfYear);
				calendar.set(Calendar.DATE, dayOfMonth);
				String selectedDate = DateUtils.formatMillis("MMM dd, yyyy", calendar.getTimeInMillis());

				attendanceDate = DateUtils.formatMillis("MM/dd/yyyy", calendar.getTimeInMillis());

				// The load runs before the session check below, so a date outside the current
				// session is still requested; only the header and the strip are left unchanged.
				loadAttendance();

				// Reparses the display string into a Date for the session check and the strip; if
				// parsing fails, d stays the current time.
				java.text.DateFormat sdfUI = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);
				Date d = new Date();

				try {
					d = sdfUI.parse(selectedDate);
				}
				catch (ParseException e) {
					e.printStackTrace();
				}

				if (SchoolAppHelper.isDateInCurrentSession(d, AdminAttendanceActivity.this)) {

					binding.txtDate.setText(selectedDate);
					setupWeekDays(AdminAttendanceActivity.this, d);
				}
				else {
					Toast.makeText( AdminAttendanceActivity.this,  "Time table is not available for this session.", Toast.LENGTH_SHORT).show();
				}
			}
		}, calendar.get(Calendar.YEAR),
		calendar.get(Calendar.MONTH),
		calendar.get(Calendar.DAY_OF_MONTH));

		dialog.show(ft, "date_dialog");
		// The limits are applied right after show, on the same dialog instance.
		SchoolAppHelper.setDatePickerLimits(AdminAttendanceActivity.this, dialog);
	}

	/**
	 * Bound to the fab by the view binding class. The dialog gets an empty class list, and the
	 * chosen position is stored before the list is cleared and reloaded.
	 */
	@OnClick(R.id.fab)
	public void onClick(View view) {
		if (view.getId() == R.id.fab) {
			FragmentManager fm = getSupportFragmentManager();
			ClassListDialog alertDialog = new ClassListDialog(AdminAttendanceActivity.this, new ArrayList<ClassInfo>(), selectedClassIndex, new ClassListDialog.ClassFilterListener() {
				@Override
				public void onItemSelected(int position) {
					selectedClassIndex = position;
					attendanceAdapter.clearItems();
					loadAttendance();
				}

				@Override
				public void onNamedItemSelected(int classId, String position) {
				}
			});
			alertDialog.show(fm, "");
		}
	}

	@SuppressLint("SetTextI18n")
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		binding = TimetableActivityBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		setSupportActionBar(binding.layoutToolbar.toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		getSupportActionBar().setHomeAsUpIndicator(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));
		
		binding.txtTotalStrength.setText("");
		// The fab starts hidden, so its class filter is reachable only if something makes it
		// visible.
		binding.fab.setVisibility(View.GONE);
		binding.recyclerClasses.setHasFixedSize(true);
		binding.recyclerTime.setHasFixedSize(true);
		binding.recyclerTime.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		binding.txtDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDatePicker();
			}
		});
		binding.cardTodaySummary.setVisibility(View.VISIBLE);
		TimetableAdapter adapter = new TimetableAdapter(new TimetableAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, TimetableSlot obj, int pos) {
			}
		});
		getSupportActionBar().setTitle("Attendance");
		// User type 1 sees "School Summary"; any other type sees "Classes Summary".
		binding.txtTodaySummary.setText(AppPreferences.getUserTypeId(AdminAttendanceActivity.this) == 1 ? "School Summary" : "Classes Summary");
		LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		binding.recyclerClasses.setLayoutManager(layoutManager);
		// This placeholder adapter is replaced by attendanceAdapter further down, before any data
		// loads.
		binding.recyclerClasses.setAdapter(adapter);

		// An incoming date in yyyy-MM-dd is converted to both the display and the request form;
		// otherwise today's date from calendar is used.
		if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("bridavo.intent.extra.DATE")) {
			binding.txtDate.setText(DateUtils.convertDate("yyyy-MM-dd", getIntent().getExtras().getString("bridavo.intent.extra.DATE"), "MMM dd, yyyy"));
			attendanceDate = DateUtils.convertDate("yyyy-MM-dd", getIntent().getExtras().getString("bridavo.intent.extra.DATE"), "MM/dd/yyyy");

		}
		else {
			binding.txtDate.setText(DateUtils.formatMillis("MMM dd, yyyy", calendar.getTimeInMillis()));
			attendanceDate = DateUtils.formatMillis("MM/dd/yyyy", calendar.getTimeInMillis());
		}


		// Rebuilds a Date from the header text for the strip; on a ParseException it falls back to
		// the current time.
		java.text.DateFormat sdfUI = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);
		Date d = new Date();
		try {
			d = sdfUI.parse(binding.txtDate.getText().toString());
		}
		catch (ParseException e) {
			e.printStackTrace();
		}
		progressDialog = new LoaderDialog(this, "Please wait...");
		// A tap on img_info opens the detail screen with the attendance id and a class-and-teacher
		// title. Any other tap opens the marking screen for that class. The extra_activity_from
		// flag is false only for user type 1, and CALL_FROM is added only for coordinators.
		attendanceAdapter = new AdminAttendanceAdapter(new AdminAttendanceAdapter.OnAttendanceClickListener() {
			@Override
			public void onItemClick(View view, AttendanceRecord obj, int pos) {

				Intent intent;
				if (view.getId() ==R.id.img_info) {
					intent = new Intent(AdminAttendanceActivity.this, AttendanceDetailActivity.class);
					intent.putExtra("bridavo.intent.extra.ID", obj.getAttendanceId());
					intent.putExtra(SchoolAppHelper.extraTitle, obj.getClassName() + "  " + obj.getTeacher() );
					startActivity(intent);
					return;
				}

				Bundle bundle = new Bundle();
				intent = new Intent(AdminAttendanceActivity.this, AttendanceActivity.class);
				bundle.putInt("bridavo.intent.extra.TEACHER_CLASS_ID", obj.getTeacherClassId());
				bundle.putString("bridavo.intent.extra.SELECTED_DATE", binding.txtDate.getText().toString());
				bundle.putString("bridavo.intent.extra.CLASS_NAME", obj.getClassName());
				bundle.putInt("bridavo.intent.extra.CLASS_ID", obj.getClassId());
				bundle.putString("bridavo.intent.extra.SUBID", String.valueOf(obj.getSubjectId()));

				bundle.putBoolean("bridavo.intent.extra.DATE", false);
				if (AppPreferences.getUserTypeId(AdminAttendanceActivity.this) == 1) { bundle.putBoolean("extra_activity_from", false);
				}
				else {
					bundle.putBoolean("extra_activity_from", true);
				}
				if (AppPreferences.getIsCod(AdminAttendanceActivity.this)) {
					bundle.putString("bridavo.intent.extra.CALL_FROM", "coordinateClass");
				}
				startActivity(intent.putExtras(bundle));
			}
		});
		binding.recyclerClasses.setAdapter(attendanceAdapter);
		// The loader and attendanceAdapter must exist before this point, because loadAttendance
		// shows the loader and a strip tap clears the adapter.
		setupWeekDays(this, d);
		loadAttendance();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Adds a report item with id 1 for user type 1 or coordinators; onOptionsItemSelected
		// opens the absentees report for it.
		if (AppPreferences.getUserTypeId(AdminAttendanceActivity.this) == 1 || AppPreferences.getIsCod(AdminAttendanceActivity.this)) {
			menu.add(Menu.NONE,
			1,
			1,
			"")
			.setIcon(getResources()
			.getDrawable(R.drawable.ic_chrome_reader_mode_black_24dp))
			.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		}

		return true;
	}

	@Override
	protected void onDestroy() { 
		// Binding is nulled after super so that replies still in flight stop at the null check in
		// the callback.
		if (progressDialog != null) {progressDialog.dismissIfShowing(AdminAttendanceActivity.this);}

		super.onDestroy();
		binding = null;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case 1:
				Intent intent = new Intent(AdminAttendanceActivity.this, AbsenteesReportActivity.class);
				startActivity(intent);
				break;
			case android.R.id.home:
				finish();
				break;
		}
		// The superclass result is returned even after an item is handled here.
		return super.onOptionsItemSelected(item);
	}
}
