/*
 * Shows a teacher their own check-in and check-out attendance for a chosen day and lets them mark
 * either one with the device's current location attached. Startup checks GPS, then asks for
 * location permission through PermissionX, and on full grant starts fused location updates that
 * keep overwriting the shared location string. The date label is the single source of the selected
 * day: the picker and the week strip write it, and loadAttendance and markAttendance read it back
 * and reformat it for the server. Switch taps from the list adapter pass through permission,
 * location and confirmation gates, fill the shared time fields, then call markAttendance, which
 * reloads the list on success.
 */
package com.bridavo.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.permissionx.guolindev.PermissionX;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.material.snackbar.Snackbar;
import com.bridavo.R;
import com.bridavo.adapter.AdapterHorizontalList;
import com.bridavo.adapter.TeacherOwnAttendanceAdapter;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;

import app.network.NetworkUtils;

import app.api.ApiClientManager;
import app.databinding.TeacherAttendanceBinding;
import app.gson.BooleanTypeAdapter;
import app.school.model.StaffAttendance;
import app.school.model.TimestampedRecord;
import app.util.AppPreferences;
import app.util.DateUtils;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TeacherOwnAttendanceActivity extends AppCompatActivity {

    /**
     * Set once in onCreate as "MMM dd, yyyy", the same pattern as the date label, so a
     * case-insensitive string compare can tell whether the label shows today.
     */
    String todayDate;
    boolean isToday = false;
    /**
     * Rebuilt from scratch on every successful load; it is not kept between dates.
     */
    ArrayList<StaffAttendance> attendanceList;
    /**
     * Both times use "MMM dd yyyy hh:mma" and are filled by a confirm callback just before
     * markAttendance sends them; a check-in sends checkOutTime as null.
     */
    String checkInTime = null;
    String checkOutTime = null;
    /**
     * The {@link Calendar} object used to store the selected date.
     */
    private Calendar calendar = Calendar.getInstance();
    private LoaderDialog loadingDialog;
    private TeacherAttendanceBinding binding;
    /**
     * Taken from the row whose switch was tapped.
     */
    private int teacherId = 0;
    private TeacherOwnAttendanceAdapter attendanceAdapter;

    /**
     * Cleared before every mark; markAttendance adds IsLeave only when this is non-empty.
     */
    private String leaveType = "";
    /**
     * Latest fix as "latitude, longitude"; empty until the first location update arrives, and the
     * switches refuse to mark while it is empty.
     */
    private String location = "";
    /**
     * Assigned from the tapped view so the confirm callbacks can read and revert the same switch
     * later.
     */
    private SwitchCompat switchIn, switchOut;
    private FusedLocationProviderClient fusedLocationClient;
    private LocationCallback locationCallback;
    /**
     * Becomes true only when every requested location permission is granted; nothing here resets
     * it, and it gates all marking.
     */
    private boolean locationPermitted;
    /**
     * Records whether the last confirmed mark was a check-in (true) or a check-out (false).
     */
    private boolean isCheckIn = true;

    /**
     * When GPS is off, only the settings dialog is shown and no permission request is made; the
     * chain runs again only when checkGpsEnabled is called again, for example from the snackbar's
     * OK action.
     */
    private void checkGpsEnabled() {
        final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            showGpsDisabledDialog();
        } else {
            requestLocationPermission();

        }
    }

    private void requestLocationPermission() {
        // Asks for fine and coarse location together; the explain and settings hooks show
        // PermissionX dialogs, and the final result goes to onPermissionsResult.
        PermissionX.init(this)
                .permissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .onExplainRequestReason((rationale, permissions) -> {
                    showPermissionRationale(rationale, permissions);
                })
                .onForwardToSettings((rationale, permissions) -> {
                    showSettingsRationale(rationale, permissions);
                })
                .request((allGranted, granted, denied) -> {
                    onPermissionsResult(allGranted, granted, denied);
                });
    }

    private void startLocationUpdates() {
        // Returns only when both fine and coarse are denied, so coarse alone is enough to start
        // updates.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
            return;

        // Requests a high-accuracy fix every 10000 ms (10 s), with updates no more often than
        // that.
        LocationRequest locationRequest = new LocationRequest.Builder(10000)
                .setMinUpdateIntervalMillis(10000)
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .build();

        // Kept in a field so onDestroy can pass the same instance to removeLocationUpdates.
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(@NonNull LocationResult locationResult) {
                // Keeps the previous location and only shows a toast.
                if (locationResult == null) {
                    Toast.makeText(TeacherOwnAttendanceActivity.this, "Unable to get location", Toast.LENGTH_SHORT).show();
                    return;
                }

                List<Location> locations = locationResult.getLocations();
                // Each entry overwrites the string, so the last location in the batch is the one
                // kept.
                for (Location loc : locations) {
                    location = loc.getLatitude() + ", " + loc.getLongitude();
                }

            }
        };

        fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);
    }

    private void loadAttendance() {
        // Computed before the network check, so isToday follows the label even when offline.
        isToday = todayDate.equalsIgnoreCase(binding.teacherAttendanceContent.date.getText().toString());
        // When offline the loading dialog is never shown and the list keeps whatever it showed
        // before.
        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        // show progress dialog
        loadingDialog.show();

        // Converts the label from "MMM dd, yyyy" to the server's "MM/dd/yyyy" by parsing it to
        // millis and formatting again.
        String forDate = DateUtils.format("MM/dd/yyyy", DateUtils.parseMillis("MMM dd, yyyy", binding.teacherAttendanceContent.date.getText().toString()));

        JsonObject params = new JsonObject();
        params.addProperty("AttendanceDateTime", forDate);
        params.addProperty("DbCon", AppPreferences.getDbConnection(this));
        params.addProperty("TeacherId", AppPreferences.getId(this));

        Call<JsonObject> responseCall = ApiClientManager.getInstance(this).getMainClient().getTeachersForAttendanceV3(SchoolAppHelper.getApiHeaders(this), params);
        responseCall.enqueue(new Callback<JsonObject>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // binding is null after onDestroy, so a late response is dropped without touching
                // views.
                if (binding == null) {
                    return;
                }
                if (response.isSuccessful() && response.body() != null) {
                    // Only a Status of "Success" (any case) fills the list; any other status shows
                    // the server's Message.
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        // The day's IsFinal flag is copied into every row's selected state.
                        boolean isFinal = response.body().get("IsFinal").getAsBoolean();
                        JsonArray jsonArray = response.body().get("TeacherAttendanceInfo").getAsJsonArray();
                        // The custom adapter is registered for primitive boolean fields, so those
                        // are read through BooleanTypeAdapter rather than Gson's default.
                        Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
                                .create();
                        attendanceList = new ArrayList<>();
                        // An empty array shows the no-record view and hides the list; the adapter
                        // keeps its previous rows, but they stay hidden.
                        if (jsonArray != null && jsonArray.size() > 0) {
                            for (int i = 0; i < jsonArray.size(); i++) {
                                StaffAttendance attendance = gson.fromJson(jsonArray.get(i).getAsJsonObject(), StaffAttendance.class);
                                attendance.setSelected(isFinal);
                                attendanceList.add(attendance);
                            }
                            // Clears before adding so rows from a previous date do not pile up.
                            attendanceAdapter.clearAttendances();
                            attendanceAdapter.addAttendances(attendanceList);
                            binding.teacherAttendanceContent.relativeNoRecord.setVisibility(View.GONE);
                            binding.teacherAttendanceContent.recyclerTeachers.setVisibility(View.VISIBLE);
                        } else {
                            binding.teacherAttendanceContent.relativeNoRecord.setVisibility(View.VISIBLE);
                            binding.teacherAttendanceContent.recyclerTeachers.setVisibility(View.GONE);
                        }
                    } else {
                        Toast.makeText(TeacherOwnAttendanceActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(TeacherOwnAttendanceActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                // dismiss
                if (loadingDialog != null) {
                    loadingDialog.dismissIfShowing(TeacherOwnAttendanceActivity.this);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A network or parse failure shows a generic toast and leaves the list unchanged.
                Toast.makeText(TeacherOwnAttendanceActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                // dismiss
                if (loadingDialog != null) {
                    loadingDialog.dismissIfShowing(TeacherOwnAttendanceActivity.this);
                }
            }
        });
    }

    private void showPermissionRationale(ExplainScope rationale, List<String> permissions) {
        // The dialog lists the permissions and offers Allow and Deny buttons.
        rationale.showRequestReasonDialog(permissions, getString(R.string.app_name) + " needs the following permissions to continue", "Allow", "Deny");
    }

    private static void showSettingsRationale(ForwardScope rationale, List<String> permissions) {
        rationale.showForwardToSettingsDialog(permissions, "Please allow the following permissions in settings", "Allow");
    }

    private void onPermissionsResult(boolean allGranted, List<String> granted, List<String> denied) {
        // Location updates start only on a full grant; a partial grant leaves locationPermitted
        // false and only lists the denied permissions.
        if (allGranted) {
            locationPermitted = true;
            startLocationUpdates();
        } else {
            Toast.makeText(this, "The following permissions are denied\uff1a" + denied, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Called by the adapter after the switch has already toggled, so every rejection path undoes
     * the tap by flipping isChecked back.
     */
    private void onAttendanceSwitchClick(View view, StaffAttendance attendance) {
        teacherId = attendance.getTeacherId();
        final ConfirmListener confirmListener;
        switch (view.getId()) {
            case R.id.switch_compat_in:
                // view is the switch itself (its id matched the case), and findViewById on a view
                // returns that view when the id matches.
                switchIn = view.findViewById(R.id.switch_compat_in);
                if (locationPermitted) {
                    // A tap before the first fix is undone, so the mark cannot go out without a
                    // location.
                    if (TextUtils.isEmpty(location)) {
                        switchIn.setChecked(!switchIn.isChecked());
                        Toast.makeText(this, "Please wait 5 seconds, we are trying to fetch your location.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Only an off-to-on change leads to confirmation; an on-to-off tap is flipped
                    // straight back, so a marked check-in cannot be cleared here.
                    if (switchIn.isChecked()) {
                        confirmListener = new ConfirmListener() {
                            @Override
                            public void onResult(boolean confirmed) {
                                if (confirmed) {
                                    // Checked again because the switch state can change while the
                                    // dialog is open.
                                    if (switchIn.isChecked()) {
                                        isCheckIn = true;
                                        leaveType = "";
                                        // The timestamp is taken when the user confirms, not when
                                        // the switch was tapped.
                                        checkInTime = DateUtils.format("MMM dd yyyy hh:mma",Calendar.getInstance().getTimeInMillis());
                                        checkOutTime = null;
                                        markAttendance();
                                    }
                                } else {
                                    // undo the switch change when the user declines
                                    switchIn.setChecked(!switchIn.isChecked());
                                }
                            }
                        };
                        showConfirmDialog(confirmListener);
                    } else {
                        switchIn.setChecked(!switchIn.isChecked());
                    }
                } else {
                    // The indefinite snackbar's OK action restarts the GPS check and permission
                    // request.
                    Snackbar.make(binding.teacherAttendanceContent.recyclerTeachers, "Please enable location and grant location permissions to mark attendance.", Snackbar.LENGTH_INDEFINITE)
                            .setAction(android.R.string.ok, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    checkGpsEnabled();
                                }
                            })
                            .show();
                    switchIn.setChecked(!switchIn.isChecked());
                }
                break;
            case R.id.switch_compat_out:
                switchOut = view.findViewById(R.id.switch_compat_out);
                // A check-out needs the row's in time; without it the switch is forced off rather
                // than flipped.
                if (attendance.getInDateTime() == null || TextUtils.isEmpty(attendance.getInDateTime())) {
                    Toast.makeText(this, "Please enter in timing for the teacher first.", Toast.LENGTH_SHORT).show();
                    switchOut.setChecked(false);
                    return;
                }
                if (locationPermitted) {
                    if (TextUtils.isEmpty(location)) {
                        switchOut.setChecked(!switchOut.isChecked());
                        Toast.makeText(this, "Please wait 5 seconds, we are trying to fetch your location.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (switchOut.isChecked()) {
                        confirmListener = new ConfirmListener() {
                            @Override
                            public void onResult(boolean confirmed) {
                                if (confirmed) {
                                    if (switchOut.isChecked()) {
                                        isCheckIn = false;
                                        leaveType = "";
                                        checkOutTime = DateUtils.format("MMM dd yyyy hh:mma",Calendar.getInstance().getTimeInMillis());
                                        // The row's existing in time is sent back with the new out
                                        // time, so one request carries both.
                                        checkInTime = attendance.getInDateTime();
                                        markAttendance();
                                    }
                                } else {
                                    // undo the switch change when the user declines
                                    switchOut.setChecked(!switchOut.isChecked());
                                }
                            }
                        };
                        showConfirmDialog(confirmListener);
                    } else {
                        switchOut.setChecked(!switchOut.isChecked());
                    }
                } else {
                    switchOut.setChecked(!switchOut.isChecked());
                    Snackbar.make(binding.teacherAttendanceContent.recyclerTeachers, "Please enable location and grant location permissions to mark attendance.", Snackbar.LENGTH_INDEFINITE)
                            .setAction(android.R.string.ok, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    checkGpsEnabled();
                                }
                            })
                            .show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The dialog and id arguments are ignored; it only opens the system location settings screen.
     */
    private void openLocationSettings(DialogInterface dialog, int id) {
        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    private static void cancelDialog(final DialogInterface dialog, final int id) {
        dialog.cancel();
    }

    /**
     * Sends the state set by the confirm callback (times, leaveType, location) along with the day
     * from the date label.
     */
    private void markAttendance() {
        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        String forDate = DateUtils.format("MM/dd/yyyy", DateUtils.parseMillis("MMM dd, yyyy", binding.teacherAttendanceContent.date.getText().toString()));
        loadingDialog.show();
        JsonObject params = new JsonObject();
        params.addProperty("AttendanceDateTime", forDate);
        params.addProperty("DbCon", AppPreferences.getDbConnection(this));
        params.addProperty("OutDateTime", checkOutTime);
        params.addProperty("InDateTime", checkInTime);
        params.addProperty("TeacherId", teacherId);

        // IsLeave is added only for a non-empty leaveType, while LeaveType itself always goes out
        // empty.
        if (!TextUtils.isEmpty(leaveType)) {
            params.addProperty("IsLeave", true);
        }
        params.addProperty("LeaveType", "");
        // Every status flag goes out false; the request relies on the in and out times instead.
        params.addProperty("IsAbsent", false);
        params.addProperty("IsHalfDay", false);
        params.addProperty("EarlyGoing", false);
        params.addProperty("LateComing", false);
        params.addProperty("IsPresent", false);
        params.addProperty("TeacherId", AppPreferences.getId(this));
        // The last fix string, for example "12.34, 56.78", is sent as-is.
        params.addProperty("Location", location);
        Call<JsonObject> responseCall = ApiClientManager.getInstance(this).getMainClient().markTeacherAttendanceV4(SchoolAppHelper.getApiHeaders(this), params);
        responseCall.enqueue(new Callback<JsonObject>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (binding == null) {
                    return;
                }
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        // Returns before the dismiss below, so the loading dialog stays open while
                        // loadAttendance refreshes the rows and dismisses it in its own callback.
                        loadAttendance();
                        return;
                    } else {
                        Toast.makeText(TeacherOwnAttendanceActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(TeacherOwnAttendanceActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                // dismiss
                if (loadingDialog != null) {
                    loadingDialog.dismissIfShowing(TeacherOwnAttendanceActivity.this);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(TeacherOwnAttendanceActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                // dismiss
                if (loadingDialog != null) {
                    loadingDialog.dismissIfShowing(TeacherOwnAttendanceActivity.this);
                }
            }
        });
    }

    private void showDatePicker() {
        // Removes any picker still tagged "date_dialog" first, so only one is attached at a time.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("date_dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        // Create and show the dialog.
        DatePickerDialog selectedResultDate = DatePickerDialog.newInstance(
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view,
                                          int year, int monthOfYear, int dayOfMonth) {
                        Calendar newCalendar = Calendar.getInstance();
                        newCalendar.set(Calendar.YEAR, year);
                        newCalendar.set(Calendar.MONTH, monthOfYear);
                        newCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        // The shared calendar is updated even when the chosen day is later
                        // rejected, so the next picker opens on that day; monthOfYear is
                        // zero-based, like Calendar.MONTH.
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, monthOfYear);
                        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                        // set date in text control
                        String dateString = DateUtils.format("MMM dd, yyyy", TeacherOwnAttendanceActivity.this.calendar.getTimeInMillis());
                        // Formatting to the label pattern and parsing back gives a Date built from
                        // only the day fields, which is what the session check and week strip
                        // receive.
                        Date date = DateUtils.parseDate("MMM dd, yyyy", dateString);
                        // A day outside the current session leaves the label and list unchanged
                        // and only shows a toast.
                        if (SchoolAppHelper.isDateInCurrentSession(date, TeacherOwnAttendanceActivity.this)) {
                            binding.teacherAttendanceContent.date.setText(dateString);
                            isToday = todayDate.equalsIgnoreCase(binding.teacherAttendanceContent.date.getText().toString());
                            populateWeekDays(TeacherOwnAttendanceActivity.this, date);
                            // Now we call the loadAttendance API with this date selected.
                            loadAttendance();
                        } else {
                            Toast.makeText(TeacherOwnAttendanceActivity.this, "Time table is not available for this session.", Toast.LENGTH_SHORT).show();
                        }

                    }
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)
        );
        selectedResultDate.show(ft, "date_dialog");

        // Date limits are applied to the picker through the helper after it is shown.
        SchoolAppHelper.setDatePickerLimits(this, selectedResultDate);
    }

    private void showGpsDisabledDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancelable, so the user has to pick either the settings button or Cancel.
        builder.setMessage("GPS is disabled in your device. Please enable this to mark the attendance?").setCancelable(false).setPositiveButton("Go to Settings Page To Enable GPS", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                openLocationSettings(dialog, id);
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                cancelDialog(dialog, id);
            }
        });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * This method is called to populate a list on the page with the selected week's days.
     *
     * @param context context of activity
     * @param today   date for which to show week
     */
    public void populateWeekDays(final Context context, Date today) {

        // Builds seven records for the week containing today, each with an abbreviated weekday, a
        // two-digit day, today's two-digit day and that day's millis.
        List<TimestampedRecord> weekData = new ArrayList<>();
        for (int weekCounter = 0; weekCounter <= 6; weekCounter++) {
            Calendar now = Calendar.getInstance();
            now.setTime(today);
            // Moves to the locale's first day of the week within the same week, then adds the
            // counter. Example: with Sunday first and a Wednesday passed in, counter 0 gives that
            // Sunday and counter 6 the following Saturday.
            now.set(Calendar.DAY_OF_WEEK, now.getFirstDayOfWeek());
            now.add(Calendar.DAY_OF_YEAR, weekCounter);
            Date weekDay = now.getTime();
            String day = (String) DateFormat.format("EEE", weekDay); // Thu
            String date = (String) DateFormat.format("dd", weekDay);
            // Only the day of month is carried as the selected value, not a full date.
            String selectedDate = (String) DateFormat.format("dd", today);
            weekData.add(new TimestampedRecord(day, date, selectedDate, now.getTimeInMillis()));
        }
        // A tap writes the day into the label, highlights the tapped cell, rebuilds the strip
        // around that day with a new adapter, then reloads; unlike the picker, this path neither
        // runs the session check nor updates calendar.
        AdapterHorizontalList adapterHorizontalList = new AdapterHorizontalList(context, binding.teacherAttendanceContent.recyclerTime, new AdapterHorizontalList.OnDayClickListener() {
            @Override
            public void onItemClick(View v, TimestampedRecord records, int position) {
                binding.teacherAttendanceContent.date.setText(DateUtils.format("MMM dd, yyyy", records.timestamp));
                isToday = todayDate.equalsIgnoreCase(binding.teacherAttendanceContent.date.getText().toString());
                TextView textView = v.findViewById(R.id.txtDate);
                textView.setTextColor(SchoolAppHelper.getCompatColor(context, android.R.color.white));
                textView.setBackgroundColor(SchoolAppHelper.getCompatColor(context, R.color.theme_primary));
                // So the user can get the attendance view for that section.
                populateWeekDays(getApplicationContext(), new Date(records.timestamp));
                loadAttendance();
            }
        });
        adapterHorizontalList.addDays(weekData);
        binding.teacherAttendanceContent.recyclerTime.setAdapter(adapterHorizontalList);
    }

    /**
     * Yes reports true and No reports false, and each closes the dialog after notifying the
     * listener.
     */
    public void showConfirmDialog(final ConfirmListener confirmListener) {
        AlertDialog alertDialog = new AlertDialog.Builder(
                this).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                confirmListener.onResult(true);
                dialog.dismiss();
            }
        }).setMessage("Are you sure you want to mark attendance? Once you mark it, you will not be able to update it.").setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                confirmListener.onResult(false);
                dialog.dismiss();
            }
        }).create();
        alertDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding must exist before anything else, since every later step and both network
        // callbacks go through it.
        binding = TeacherAttendanceBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        binding.toolbar.setNavigationIcon(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));
        //noinspection ConstantConditions
        getSupportActionBar().setTitle("Teacher Attendance");

        // Created before checkGpsEnabled, because a permission grant from that chain calls
        // startLocationUpdates, which uses this client.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        // The week strip is filled later but starts hidden, and nothing in this class makes it
        // visible.
        binding.teacherAttendanceContent.recyclerTime.setVisibility(View.GONE);
        binding.teacherAttendanceContent.date.setEnabled(false);
        binding.teacherAttendanceContent.date.setTextColor(SchoolAppHelper.getCompatColor(this, android.R.color.black));
        binding.teacherAttendanceContent.btnFinalize.setVisibility(View.GONE);

        checkGpsEnabled();

        loadingDialog = new LoaderDialog(this, "Please wait...");

        binding.teacherAttendanceContent.relativeNoRecord.setVisibility(View.VISIBLE);

        binding.teacherAttendanceContent.date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePicker();
            }
        });
        // Each switch tap in a row passes the switch view and that row's attendance to
        // onAttendanceSwitchClick.
        attendanceAdapter = new TeacherOwnAttendanceAdapter((view, attendance) -> {
            onAttendanceSwitchClick(view, attendance);
        });

        binding.teacherAttendanceContent.recyclerTeachers.setHasFixedSize(true);

        binding.teacherAttendanceContent.recyclerTime.setHasFixedSize(true);
        binding.teacherAttendanceContent.recyclerTime.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        binding.teacherAttendanceContent.recyclerTeachers.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        binding.teacherAttendanceContent.recyclerTeachers.setAdapter(attendanceAdapter);

        // The label must hold today before loadAttendance runs, because the request date is read
        // back from it.
        binding.teacherAttendanceContent.date.setText(DateUtils.today("MMM dd, yyyy"));
        // Must be set before loadAttendance and any week-strip tap, since both compare against it.
        todayDate = DateUtils.today("MMM dd, yyyy");
        isToday = todayDate.equalsIgnoreCase(binding.teacherAttendanceContent.date.getText().toString());
        populateWeekDays(this, new Date());
        loadAttendance();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleanup runs after super.onDestroy: location updates stop so the callback no longer
        // writes location, and binding becomes null so pending network callbacks return early.
        if (loadingDialog != null) {
            loadingDialog.dismissIfShowing(this);
        }
        if (fusedLocationClient != null && locationCallback != null) {
            fusedLocationClient.removeLocationUpdates(locationCallback);
        }
        binding = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Carries the user's answer from showConfirmDialog back to the switch handler that opened it.
     */
    public interface ConfirmListener {
        void onResult(boolean confirmed);
    }
}
