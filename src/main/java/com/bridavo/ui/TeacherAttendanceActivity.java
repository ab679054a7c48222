/*
 * Shows every teacher's attendance for one day and sends each change to the school server through
 * the main API client. The day can be picked from the date label, a date picker or a seven-day
 * strip. onCreate wires the two lists and the row click handler, then loads the week strip, the
 * day's rows and the leave types. A row click copies that row's values and the chosen flags into
 * the activity's fields, and saveAttendance builds one request from those fields, so any field a
 * handler leaves alone is sent with its last value. A successful save or finalize calls
 * loadAttendance again, which rebuilds the rows from the server reply, and every request reads its
 * date from the label at the time it is sent.
 */
package com.bridavo.ui;

import android.annotation.SuppressLint;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import com.bridavo.R;
import com.bridavo.adapter.AdapterHorizontalList;
import com.bridavo.adapter.TeacherAttendanceAdapter;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import app.api.ApiClientManager;
import app.databinding.TeacherAttendanceBinding;
import app.dialog2.AttendanceDialog2;
import app.dialog2.LeaveTypeDialog;
import app.gson.BooleanTypeAdapter;
import app.network.NetworkUtils;
import app.school.model.LeaveType;
import app.school.model.StaffAttendance;
import app.school.model.TimestampedRecord;
import app.util.AppPreferences;
import app.util.DateUtils;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/*

This activity is used for teacher attendance.

Values like In Time, Out Time, leave and absence are loaded and saved
for the date picked on screen.

 */

public class TeacherAttendanceActivity extends AppCompatActivity {
  /**
   * Date the screen opened with. It holds "MM/dd/yyyy" when an intent date was passed, or today in
   * "MMM dd, yyyy" otherwise, and it is compared with the label text to set isSameDate.
   */
  String attendanceDate;
  /**
   * Adapter for the teacher rows; its click listener, set in onCreate, drives every per-teacher
   * edit on this screen.
   */
  private TeacherAttendanceAdapter attendanceAdapter;
  /**
   * Progress dialog shown while loadAttendance, saveAttendance and markAbsentAttendance wait for a
   * reply, and dismissed in their callbacks and in onDestroy.
   */
  private LoaderDialog progressDialog;
  /**
   * These flags, together with leaveType and the two time strings, are copied into the save
   * request. They persist across rows, so the row handlers clear the ones that don't fit the new
   * choice before they save.
   */
  private boolean isAbsent;
  private boolean isEarlyGoing;
  private boolean isHalfDay;
  private boolean isLateComing;
  private boolean isPresent;
  /**
   * Leave type picked in LeaveTypeDialog. An empty string means no leave, and saveAttendance adds
   * IsLeave only when this is non-empty.
   */
  private String leaveType;
  /**
   * Id of the last clicked teacher row, sent as TeacherId by saveAttendance.
   */
  private int teacherId;
  /**
   * Switches of the last clicked row, kept so that a cancelled punch can uncheck them later from
   * the dialog callbacks.
   */
  private SwitchCompat inSwitch, outSwitch;
  /**
   * absentCheckBox is read only once, at click time; leaveCheckBox is kept so that an empty leave
   * pick can uncheck it afterwards.
   */
  private CheckBox absentCheckBox, leaveCheckBox;
  private CheckBox lateComingCheckBox;
  private CheckBox earlyGoingCheckBox;
  private CheckBox halfDayCheckBox;
  /**
   * True while an in punch is being entered and false for an out punch. showPunchOptions and
   * showTimePicker read it to pick which time they set.
   */
  private boolean isCheckingIn;
  /**
   * Holds the picked date and, after a time pick, the picked time as well. It seeds the starting
   * values of both pickers.
   */
  private Calendar selectedCalendar = Calendar.getInstance();
  /**
   * Leave types from the server, filled by loadLeaveTypes and passed to LeaveTypeDialog. It stays
   * null until a successful reply arrives.
   */
  private ArrayList<LeaveType> leaveTypes;
  /**
   * Rows from the last successful load, rebuilt from scratch on each loadAttendance reply.
   */
  ArrayList<StaffAttendance> attendanceList;
  boolean isSameDate = false;
  /**
   * In and out times for the next save, sent as InDateTime and OutDateTime. A null value goes into
   * the request as JSON null.
   */
  String inDateTime = null;
  String outDateTime = null;
  /**
   * View binding, set in onCreate and cleared in onDestroy; loadAttendance's callback returns
   * early once it is null.
   */
  private TeacherAttendanceBinding binding;

  /**
   * Starts with no teacher selected, no leave type and in punches as the default mode.
   */
  public TeacherAttendanceActivity() {
    this.teacherId = 0;
    this.leaveType = "";
    this.isCheckingIn = true;
  }

  /**
   * Fetches the leave types for the current database connection and replaces leaveTypes on
   * success. A non-success status shows the server's Message, and a failed HTTP reply shows the
   * HTTP message.
   */
  private void loadLeaveTypes() {
    if (NetworkUtils.isConnected(this)) {
      JsonObject jsonObject = new JsonObject();
      jsonObject.addProperty(
          "DbCon", AppPreferences.getDbConnection(this));

      // The body carries only DbCon; the request headers come from SchoolAppHelper.
      ApiClientManager.getInstance(this).getMainClient().getLeaveType(SchoolAppHelper.getApiHeaders(this), jsonObject)
          .enqueue(new Callback<JsonObject>() {
            @Override
            @SuppressLint("SetTextI18n")
            public void onResponse(
                Call<JsonObject> call,
                Response<JsonObject> response) {
              // Replies are checked in order: HTTP success with a body first, then Status compared
              // case-insensitively with "Success". A Success reply must carry LeaveTypes and any
              // other status must carry Message, because both are read without null checks.
              if (response.isSuccessful() &&
                  response.body() != null) {
                if (response
                    .body()
                    .get("Status")
                    .getAsString()
                    .equalsIgnoreCase("Success")) {
                  // This local JsonArray shares the field's name, so the field is reached through
                  // TeacherAttendanceActivity.this below.
                  com.google.gson.JsonArray leaveTypes = response
                      .body()
                      .get("LeaveTypes")
                      .getAsJsonArray();
                  // Booleans are read through BooleanTypeAdapter when each entry is mapped to a
                  // LeaveType.
                  Gson gson = new GsonBuilder()
                      .serializeNulls()
                      .registerTypeAdapter(
                          boolean.class,
                          new BooleanTypeAdapter())
                      .create();
                  // A fresh list replaces the old one, so an empty LeaveTypes array leaves an
                  // empty list rather than stale entries.
                  TeacherAttendanceActivity.this.leaveTypes = new ArrayList<>();
                  if (leaveTypes != null &&
                      leaveTypes.size() > 0) {
                    // Each element is mapped on its own and appended in the order the server sent
                    // it.
                    for (int i = 0; i < leaveTypes.size(); i++) {
                      JsonObject json = leaveTypes
                          .get(i)
                          .getAsJsonObject();

                      LeaveType leaveType = gson
                          .fromJson(
                              json,
                              LeaveType.class);
                      TeacherAttendanceActivity.this.leaveTypes.add(
                          leaveType);
                    }
                  }
                } else {
                  Toast
                      .makeText(
                          TeacherAttendanceActivity.this,
                          response.body().get(
                              "Message")
                              .getAsString(),
                          Toast.LENGTH_SHORT)
                      .show();
                }
              } else {
                String body = response.message();

                Toast
                    .makeText(
                        TeacherAttendanceActivity.this,
                        body,
                        Toast.LENGTH_SHORT)
                    .show();
              }
            }

            @Override
            public void onFailure(
                Call<JsonObject> call,
                Throwable t) {
              Toast
                  .makeText(
                      TeacherAttendanceActivity.this,
                      TeacherAttendanceActivity.this.getString(
                          R.string.not_responding),
                      Toast.LENGTH_SHORT)
                  .show();
              // This request never shows the dialog, but a failure still dismisses one left up by
              // another request.
              if (TeacherAttendanceActivity.this.progressDialog != null) {
                TeacherAttendanceActivity.this.progressDialog.dismissIfShowing(TeacherAttendanceActivity.this);
              }
            }
          });
    } else {
      Toast
          .makeText(
              this,
              getString(
                  R.string.no_network),
              Toast.LENGTH_SHORT)
          .show();
    }
  }

  /**
   * Loads the rows for the date in the label and shows the Finalize button only while the server
   * reports that the day is not final.
   */
  private void loadAttendance() {
    isSameDate = attendanceDate.equalsIgnoreCase(binding.teacherAttendanceContent.date.getText().toString());
    if (NetworkUtils.isConnected(this)) {
      progressDialog.show();
      // The label is in "MMM dd, yyyy" form and the server takes "MM/dd/yyyy", so the label must
      // always parse with the first pattern. For example, a label for the fifth of January becomes
      // 01/05 followed by the year.
      String modifiedDateTime = DateUtils.format("MM/dd/yyyy", DateUtils.parse("MMM dd, yyyy",
          binding.teacherAttendanceContent.date.getText().toString()));
      JsonObject jsonObject = new JsonObject();
      jsonObject.addProperty("AttendanceDateTime", modifiedDateTime);
      jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
      ApiClientManager.getInstance(this).getMainClient()
          .getTeachersForAttendanceV3(SchoolAppHelper.getApiHeaders(this), jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            @SuppressLint("SetTextI18n")
            public void onResponse(
                Call<JsonObject> call,
                Response<JsonObject> response) {
              // The activity may be destroyed before the reply comes back; onDestroy clears
              // binding, and this check stops the callback from touching views.
              if (binding == null) {
                return;
              }
              if (response.isSuccessful() &&
                  response.body() != null) {
                if (response
                    .body()
                    .get("Status")
                    .getAsString()
                    .equalsIgnoreCase("Success")) {
                  // IsFinal is read without a null check, so every Success reply must carry it.
                  boolean isFinal = response.body().get("IsFinal").getAsBoolean();
                  if (isFinal) {
                    binding.teacherAttendanceContent.btnFinalize.setVisibility(View.GONE);
                  } else {
                    binding.teacherAttendanceContent.btnFinalize.setVisibility(View.VISIBLE);
                  }
                  com.google.gson.JsonArray staffAttendance = response
                      .body()
                      .get("TeacherAttendanceInfo")
                      .getAsJsonArray();
                  Gson gson = new GsonBuilder()
                      .serializeNulls()
                      .registerTypeAdapter(
                          boolean.class,
                          new BooleanTypeAdapter())
                      .create();
                  // The list is replaced rather than appended to, so rows from an earlier date
                  // don't linger.
                  TeacherAttendanceActivity.this.attendanceList = new ArrayList<>();
                  if (staffAttendance != null &&
                      staffAttendance.size() > 0) {
                    for (int i = 0; i < staffAttendance.size(); i++) {
                      JsonObject json = staffAttendance
                          .get(i)
                          .getAsJsonObject();
                      StaffAttendance attendance = gson
                          .fromJson(
                              json,
                              StaffAttendance.class);
                      // The final flag is stored in each row's selected field; the row click
                      // handler reads isSelected to refuse edits on a finalized day.
                      attendance.setSelected(isFinal);
                      TeacherAttendanceActivity.this.attendanceList.add(attendance);
                    }
                    // Old rows are cleared only when new rows arrive. With an empty array the
                    // adapter is left as it is, and the list is hidden behind the no-record view.
                    TeacherAttendanceActivity.this.attendanceAdapter.clearTeachers();
                    TeacherAttendanceActivity.this.attendanceAdapter
                        .addTeachers(
                            TeacherAttendanceActivity.this.attendanceList);
                    binding.teacherAttendanceContent.relativeNoRecord.setVisibility(View.GONE);
                    binding.teacherAttendanceContent.recyclerTeachers.setVisibility(View.VISIBLE);
                  } else {
                    binding.teacherAttendanceContent.relativeNoRecord.setVisibility(View.VISIBLE);
                    binding.teacherAttendanceContent.recyclerTeachers.setVisibility(View.GONE);
                  }
                } else {
                  Toast
                      .makeText(
                          TeacherAttendanceActivity.this,
                          response.body().get("Message")
                              .getAsString(),
                          Toast.LENGTH_SHORT)
                      .show();
                }
              } else {
                String body = response.message();

                Toast
                    .makeText(
                        TeacherAttendanceActivity.this,
                        body,
                        Toast.LENGTH_SHORT)
                    .show();
              }
              // Dismissed after every reply, including the reload that follows a successful save.
              if (TeacherAttendanceActivity.this.progressDialog != null) {
                TeacherAttendanceActivity.this.progressDialog.dismissIfShowing(TeacherAttendanceActivity.this);
              }
            }

            @Override
            public void onFailure(
                Call<JsonObject> call,
                Throwable t) {
              Toast
                  .makeText(
                      TeacherAttendanceActivity.this,
                      TeacherAttendanceActivity.this.getString(
                          R.string.not_responding),
                      Toast.LENGTH_SHORT)
                  .show();
              if (TeacherAttendanceActivity.this.progressDialog != null) {
                TeacherAttendanceActivity.this.progressDialog.dismissIfShowing(TeacherAttendanceActivity.this);
              }
            }
          });
    } else {
      Toast
          .makeText(
              this,
              getString(
                  R.string.no_network),
              Toast.LENGTH_SHORT)
          .show();
    }

  }

  /**
   * Finalize button handler, set in onCreate.
   */
  private void onSubmitClick(View view) {
    markAbsentAttendance();
  }

  /**
   * Sends one teacher's attendance for the labeled date, built from teacherId, the two times,
   * leaveType and the flags that the row handlers set just before the call.
   */
  private void saveAttendance() {
    if (NetworkUtils.isConnected(this)) {
      String modifiedDateTime = DateUtils.format("MM/dd/yyyy",
          DateUtils.parse("MMM dd, yyyy",
              binding.teacherAttendanceContent.date.getText().toString()));
      // Shown before the request goes out. On success it stays up until the reload's callback
      // dismisses it.
      progressDialog.show();
      JsonObject jsonObject = new JsonObject();
      jsonObject.addProperty("AttendanceDateTime", modifiedDateTime);
      jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
      jsonObject.addProperty("OutDateTime", outDateTime);
      jsonObject.addProperty("InDateTime", inDateTime);
      jsonObject.addProperty("TeacherId", teacherId);
      // IsLeave is added only for a non-empty leaveType and is otherwise left out, while LeaveType
      // is always sent, even as an empty string.
      if (!TextUtils.isEmpty(leaveType)) {
        jsonObject.addProperty("IsLeave", true);
      }
      jsonObject.addProperty("LeaveType", leaveType);
      jsonObject.addProperty("IsAbsent", isAbsent);
      jsonObject.addProperty("IsHalfDay", isHalfDay);
      jsonObject.addProperty("EarlyGoing", isEarlyGoing);
      jsonObject.addProperty("LateComing", isLateComing);
      jsonObject.addProperty("IsPresent", isPresent);
      ApiClientManager.getInstance(this).getMainClient()
          .markTeacherAttendanceV3(SchoolAppHelper.getApiHeaders(this), jsonObject)
          .enqueue(new Callback<JsonObject>() {
            @Override
            @SuppressLint("SetTextI18n")
            public void onResponse(
                Call<JsonObject> call,
                Response<JsonObject> response) {
              if (response.isSuccessful() &&
                  response.body() != null) {
                if (response
                    .body()
                    .get("Status")
                    .getAsString()
                    .equalsIgnoreCase(
                        "Success")) {
                  // On success the day is reloaded so the rows show what the server stored; the
                  // reload shows the dialog again and dismisses it in its own callback.
                  TeacherAttendanceActivity.this.loadAttendance();
                } else {
                  Toast
                      .makeText(
                          TeacherAttendanceActivity.this,
                          response.body().get("Message")
                              .getAsString(),
                          Toast.LENGTH_SHORT)
                      .show();
                  // Both failure branches dismiss here, because no reload follows them.
                  TeacherAttendanceActivity.this.progressDialog.dismissIfShowing(TeacherAttendanceActivity.this);
                }
              } else {
                String body = response.message();

                Toast
                    .makeText(
                        TeacherAttendanceActivity.this,
                        body,
                        Toast.LENGTH_SHORT)
                    .show();
                TeacherAttendanceActivity.this.progressDialog.dismissIfShowing(TeacherAttendanceActivity.this);
              }
            }

            @Override
            public void onFailure(
                Call<JsonObject> call,
                Throwable t) {
              Toast
                  .makeText(
                      TeacherAttendanceActivity.this,
                      TeacherAttendanceActivity.this.getString(
                          R.string.not_responding),
                      Toast.LENGTH_SHORT)
                  .show();
              if (TeacherAttendanceActivity.this.progressDialog != null) {
                TeacherAttendanceActivity.this.progressDialog.dismissIfShowing(TeacherAttendanceActivity.this);
              }
            }
          });
    } else {
      Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
    }

  }

  /**
   * Posts only the date and the connection to the finalize endpoint, and is reached from the
   * Finalize button. On success the day is reloaded, and the reload hides the button once IsFinal
   * comes back true.
   */
  private void markAbsentAttendance() {
    if (NetworkUtils.isConnected(this)) {
      String modifiedDateTime = DateUtils.format("MM/dd/yyyy",
          DateUtils.parse("MMM dd, yyyy",
              binding.teacherAttendanceContent.date.getText().toString()));
      progressDialog.show();
      JsonObject jsonObject = new JsonObject();
      jsonObject.addProperty(
          "AttendanceDateTime",
          modifiedDateTime);
      jsonObject.addProperty(
          "DbCon", AppPreferences.getDbConnection(this));
      ApiClientManager.getInstance(this).getMainClient().markTeacherAttendanceFinalV3(SchoolAppHelper.getApiHeaders(this), jsonObject)
          .enqueue(new Callback<JsonObject>() {
            @Override
            @SuppressLint("SetTextI18n")
            public void onResponse(
                Call<JsonObject> call,
                Response<JsonObject> response) {
              if (response.isSuccessful() &&
                  response.body() != null) {
                if (response
                    .body()
                    .get("Status")
                    .getAsString()
                    .equalsIgnoreCase(
                        "Success")) {
                  // The reload refreshes every row's selected flag from IsFinal, which locks the
                  // rows against further edits.
                  TeacherAttendanceActivity.this.loadAttendance();
                } else {
                  Toast
                      .makeText(
                          TeacherAttendanceActivity.this,
                          response.body().get("Message")
                              .getAsString(),
                          Toast.LENGTH_SHORT)
                      .show();
                }
              } else {
                String body = response.message();

                Toast
                    .makeText(
                        TeacherAttendanceActivity.this,
                        body,
                        Toast.LENGTH_SHORT)
                    .show();
              }
              if (TeacherAttendanceActivity.this.progressDialog != null) {
                TeacherAttendanceActivity.this.progressDialog.dismissIfShowing(TeacherAttendanceActivity.this);
              }
            }

            @Override
            public void onFailure(
                Call<JsonObject> call,
                Throwable t) {
              Toast
                  .makeText(
                      TeacherAttendanceActivity.this,
                      TeacherAttendanceActivity.this.getString(
                          R.string.not_responding),
                      Toast.LENGTH_SHORT)
                  .show();
              if (TeacherAttendanceActivity.this.progressDialog != null) {
                TeacherAttendanceActivity.this.progressDialog.dismissIfShowing(TeacherAttendanceActivity.this);
              }
            }
          });
    } else {
      Toast
          .makeText(
              this, getString(
                  R.string.no_network),
              Toast.LENGTH_SHORT)
          .show();
    }
  }

  /**
   * Opens the punch dialog for one row. Option 1 stamps the current time, option 2 opens the time
   * picker, option 3 unchecks the switch that opened the dialog, and any other value does nothing.
   */
  private void showPunchOptions(final StaffAttendance attendance) {
    FragmentManager fragmentManager = getSupportFragmentManager();
    new AttendanceDialog2(
        new AttendanceDialog2.AttendanceListener() {
          @Override
          public void onAttendanceChosen(
              int option) {
            switch (option) {
              case 1:
                // An in punch clears the out time. An out punch resends the row's stored in time
                // along with the new out time, so the in punch is kept.
                if (isCheckingIn) {
                  // The stamp uses the device's current date and time in "MMM dd yyyy hh:mma"; for
                  // example, 2:05 PM gives "02:05PM" after the date.
                  inDateTime = DateUtils.format("MMM dd yyyy hh:mma",
                      Calendar.getInstance().getTimeInMillis());
                  outDateTime = null;
                } else {
                  outDateTime = DateUtils.format("MMM dd yyyy hh:mma",
                      Calendar.getInstance().getTimeInMillis());
                  inDateTime = attendance.getInDateTime();
                }
                saveAttendance();
                break;
              case 2:
                // The time picker opens only when online, because its result is saved as soon as a
                // time is picked.
                if (NetworkUtils.isConnected(TeacherAttendanceActivity.this)) {
                  showTimePicker(attendance);
                } else {
                  Toast
                      .makeText(
                          TeacherAttendanceActivity.this,
                          getString(
                              R.string.no_network),
                          Toast.LENGTH_SHORT)
                      .show();
                }

                break;
              case 3:
                // Cancel unchecks the switch so the row no longer shows a punch that was never
                // saved.
                if (isCheckingIn) {
                  inSwitch.setChecked(false);
                } else {
                  outSwitch.setChecked(false);
                }
                break;
              default:
                break;
            }
          }
        }).show(fragmentManager, "");
  }

  /**
   * Replaces any open date dialog, then shows a picker that starts at selectedCalendar. A picked
   * date inside the current session becomes the label, rebuilds the week strip and reloads the
   * rows; any other date only shows a toast.
   */
  private void showDatePicker() {
    FragmentTransaction ft2 = getSupportFragmentManager().beginTransaction();
    Fragment prev = getSupportFragmentManager().findFragmentByTag("date_dialog");
    if (prev != null) {
      ft2.remove(prev);
    }
    ft2.addToBackStack(null);
    DatePickerDialog dp = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
      @Override
      public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, monthOfYear);
        cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // Only the year, month and day change, so the time fields left by an earlier time pick
        // stay in selectedCalendar.
        selectedCalendar.set(Calendar.YEAR, year);
        selectedCalendar.set(Calendar.MONTH, monthOfYear);
        selectedCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // The new label text is built first and then parsed back to a Date for the session check
        // and the week strip.
        String newDate = DateUtils.format("MMM dd, yyyy", selectedCalendar.getTimeInMillis());
        Date selectedDate = DateUtils.parseDate("MMM dd, yyyy", newDate);
        if (SchoolAppHelper.isDateInCurrentSession(selectedDate, TeacherAttendanceActivity.this)) {
          binding.teacherAttendanceContent.date.setText(newDate);
          isSameDate = attendanceDate.equalsIgnoreCase(binding.teacherAttendanceContent.date.getText().toString());
          loadWeekDays(TeacherAttendanceActivity.this, selectedDate);
          loadAttendance();
        } else {
          Toast.makeText(TeacherAttendanceActivity.this, "Time table is not available for this session.", Toast.LENGTH_SHORT).show();
        }
      }
    }, selectedCalendar
        .get(Calendar.YEAR),
        selectedCalendar.get(Calendar.MONTH),
        selectedCalendar.get(Calendar.DATE));
    dp.show(ft2, "date_dialog");
    SchoolAppHelper.setDatePickerLimits(this, dp);
  }

  /**
   * Plain alert with a single Ok button that closes it, used for rows that cannot be edited.
   */
  private void showMessage(String appliedOnOtherPortal) {
    new AlertDialog.Builder(this).setTitle("").setCancelable(true).setMessage(
        appliedOnOtherPortal).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
          }
        }).create().show();
  }

  /**
   * Opens LeaveTypeDialog over leaveTypes. A non-empty pick clears the punch times and the other
   * flags and saves the leave; an empty pick only unchecks the leave box.
   */
  private void showLeaveTypePicker() {
    FragmentManager fragmentManager = getSupportFragmentManager();
    new LeaveTypeDialog(this.leaveTypes, new LeaveTypeDialog.LeaveTypeListener() {
      @Override
      public void onLeaveTypeSelected(String leave) {
        if (!TextUtils.isEmpty(leave)) {
          TeacherAttendanceActivity.this.leaveType = leave;
          TeacherAttendanceActivity.this.isEarlyGoing = false;
          TeacherAttendanceActivity.this.isHalfDay = false;
          TeacherAttendanceActivity.this.isLateComing = false;
          TeacherAttendanceActivity.this.isAbsent = false;
          inDateTime = null;
          outDateTime = null;
          saveAttendance();
        } else {
          TeacherAttendanceActivity.this.leaveCheckBox.setChecked(false);
        }
      }
    }).show(fragmentManager, "");
  }

  /**
   * Opens a 12-hour time picker that starts at selectedCalendar's hour and minute. The picked time
   * is placed on the label's date, written into the row, and saved as an in or out punch according
   * to isCheckingIn.
   */
  private void showTimePicker(final StaffAttendance attendance) {
    FragmentTransaction ft2 = getSupportFragmentManager().beginTransaction();
    Fragment prev = getSupportFragmentManager().findFragmentByTag("date_dialog");
    if (prev != null) {
      ft2.remove(prev);
    }
    ft2.addToBackStack(null);
    TimePickerDialog tp = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
      @Override
      public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR, hourOfDay);
        cal.set(Calendar.MINUTE, minute);
        cal.set(Calendar.SECOND, second);
        // The date comes from the label, not from the picker, so the time is stored on the day
        // being shown.
        TeacherAttendanceActivity.this.selectedCalendar.setTime(DateUtils.parseDate("MMM dd, yyyy",
            binding.teacherAttendanceContent.date.getText().toString()));
        TeacherAttendanceActivity.this.selectedCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        TeacherAttendanceActivity.this.selectedCalendar.set(Calendar.MINUTE, minute);
        TeacherAttendanceActivity.this.selectedCalendar.set(Calendar.SECOND, second);
        // For example, 14:05 on the label's day gives that day in "MMM dd yyyy" followed by
        // "2:05PM".
        String time = DateUtils.format("MMM dd yyyy h:mma",
            TeacherAttendanceActivity.this.selectedCalendar.getTimeInMillis());
        if (TeacherAttendanceActivity.this.isCheckingIn) {
          // The row is updated and redrawn before the save so the new time shows at once; the
          // reload after a successful save then replaces the row.
          attendance.setInDateTime(time);
          TeacherAttendanceActivity.this.attendanceAdapter.notifyDataSetChanged();

          inDateTime = DateUtils.formatDate("MMM dd yyyy hh:mma",
              DateUtils.parse("MMM dd yyyy hh:mma",
                  time));
          // inDateTime ends up as the picker string and outDateTime is cleared, the same as for an
          // in punch stamped by the clock.
          TeacherAttendanceActivity.this.inDateTime = time;
          TeacherAttendanceActivity.this.outDateTime = null;

        } else {
          attendance.setOutDateTime(time);
          TeacherAttendanceActivity.this.attendanceAdapter.notifyDataSetChanged();

          outDateTime = DateUtils.formatDate("MMM dd yyyy hh:mma",
              DateUtils.parse("MMM dd yyyy hh:mma",
                  time));
          TeacherAttendanceActivity.this.outDateTime = time;
          // The row's in time goes along with the out time, so the save keeps the in punch.
          TeacherAttendanceActivity.this.inDateTime = attendance.getInDateTime();

        }
        TeacherAttendanceActivity.this.saveAttendance();
      }
    }, selectedCalendar
        .get(Calendar.HOUR_OF_DAY),
        selectedCalendar.get(Calendar.MINUTE),
        false);
    // Dismissing the picker without choosing a time unchecks the switch that opened it.
    tp.setOnCancelListener(
        new DialogInterface.OnCancelListener() {
          @Override
          public void onCancel(DialogInterface dialog) {
            if (isCheckingIn) {
              inSwitch.setChecked(false);
            } else {
              outSwitch.setChecked(false);
            }
          }
        });
    tp.show(ft2, "time_dialog");
  }

  /**
   * Builds the seven-day strip for the week containing date.
   * Each pass resets to the first day of the week and adds idx days, so
   * with Sunday first a Wednesday gives Sunday through Saturday.
   */
  public void loadWeekDays(
      Context context,
      Date date) {
    // Seven passes, idx 0 through 6, each with a fresh Calendar so one pass's offset never carries
    // into the next.
    List<TimestampedRecord> weekDays = new ArrayList();
    int idx = 0;
    while (idx <= 6) {
      Calendar calendar = Calendar.getInstance();
      calendar.setTime(date);
      calendar.set(Calendar.DAY_OF_WEEK, calendar
          .getFirstDayOfWeek());
      calendar.add(Calendar.DAY_OF_YEAR, idx);
      Date date1 = calendar.getTime();
      // Each record gets its own short day name and day number, the day number of the selected
      // date, and its own timestamp. The third value is the same for all seven records.
      weekDays.add(new TimestampedRecord(
          (String) DateFormat.format("EEE", date1),
          (String) DateFormat.format("dd", date1),
          (String) DateFormat.format("dd", date),
          calendar.getTimeInMillis()));
      idx++;
    }
    // A tap sets the label from the tapped day, highlights the tapped date cell, rebuilds the
    // strip around that day and reloads the rows.
    AdapterHorizontalList adapter = new AdapterHorizontalList(
        context,
        binding.teacherAttendanceContent.recyclerTime,
        new AdapterHorizontalList.OnDayClickListener() {
          @Override
          public void onItemClick(
              View view,
              TimestampedRecord day,
              int pos) {
            binding.teacherAttendanceContent.date.setText(DateUtils.format("MMM dd, yyyy",
                day.timestamp));
            isSameDate = attendanceDate.equalsIgnoreCase(binding.teacherAttendanceContent.date.getText().toString());
            // The tapped cell's date is drawn white on theme_primary at once, before the strip is
            // rebuilt.
            TextView date = view.findViewById(R.id.txtDate);
            date.setTextColor(SchoolAppHelper.getCompatColor(
                context,
                android.R.color.white));
            date.setBackgroundColor(SchoolAppHelper.getCompatColor(
                context,
                R.color.theme_primary));
            // A new adapter replaces the old one on each tap, built around the tapped day.
            TeacherAttendanceActivity.this.loadWeekDays(
                TeacherAttendanceActivity.this.getApplicationContext(), new Date(day.timestamp));
            TeacherAttendanceActivity.this.loadAttendance();
          }
        });
    adapter.addDays(weekDays);
    binding.teacherAttendanceContent.recyclerTime.setAdapter(
        adapter);
  }

  @Override
  protected void onCreate(
      Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The binding is inflated first because every view below is reached through it.
    binding = TeacherAttendanceBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    setSupportActionBar(binding.toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    binding.toolbar.setNavigationIcon(SchoolAppHelper.getCompatDrawable(
        this,
        R.drawable.ic_up));
    getSupportActionBar().setTitle("Teacher Attendance");
    // Created before loadAttendance runs at the end of onCreate, since that call shows the dialog
    // at once.
    this.progressDialog = new LoaderDialog(this, "Please wait...");
    // The no-record view stays visible until the first load brings rows.
    binding.teacherAttendanceContent.relativeNoRecord.setVisibility(View.VISIBLE);
    binding.teacherAttendanceContent.date.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(
              View view) {
            showDatePicker();
          }
        });

    this.attendanceAdapter = new TeacherAttendanceAdapter(
        new TeacherAttendanceAdapter.TeacherClickListener() {
          @Override
          public void onItemClick(
              View view,
              final StaffAttendance attendance) {
            // teacherId is set on every click, before the switch, so any save that follows goes to
            // this row's teacher.
            TeacherAttendanceActivity.this.teacherId = attendance.getTeacherId();

            // Dispatches on the id of the clicked view inside the row.
            switch (view.getId()) {
              // Tapping the time area only explains why the row can't be edited; a finalized day
              // takes precedence over an absence marked from the web portal.
              case R.id.layoutIn:
              case R.id.layoutOut:
                if (attendance.isSelected()) {
                  TeacherAttendanceActivity.this.showMessage(
                      "Attendance is finalized so now you cannot change it.");
                } else if (attendance.isMarkedAbsent()) {
                  TeacherAttendanceActivity.this.showMessage(
                      "Attendance for this teacher has already being marked as absent from Web Portal. Kindly do edits from Web portal if required.");
                }
                break;
              case R.id.switch_compat_in:
                // In/out punches are not changed for user type 10
                if (AppPreferences
                    .getUserTypeId(
                        TeacherAttendanceActivity.this) != 10) {
                  // The switch is kept in a field so that option 3 or a cancelled time pick can
                  // uncheck it later.
                  TeacherAttendanceActivity.this.inSwitch = view
                      .findViewById(
                          R.id.switch_compat_in);
                  TeacherAttendanceActivity.this.isPresent = false;
                  // When checked, the other flags and the leave are cleared and the punch dialog
                  // decides the time. When unchecked, the in punch is removed by saving null for
                  // both times.
                  if (TeacherAttendanceActivity.this.inSwitch.isChecked()) {
                    TeacherAttendanceActivity.this.isCheckingIn = true;
                    TeacherAttendanceActivity.this.isEarlyGoing = false;
                    TeacherAttendanceActivity.this.isHalfDay = false;
                    TeacherAttendanceActivity.this.isLateComing = false;
                    TeacherAttendanceActivity.this.leaveType = "";
                    TeacherAttendanceActivity.this.isAbsent = false;
                    TeacherAttendanceActivity.this.showPunchOptions(attendance);
                    return;
                  }
                  TeacherAttendanceActivity.this.inSwitch.setChecked(false);
                  inDateTime = null;
                  outDateTime = null;
                  TeacherAttendanceActivity.this.leaveType = "";
                  TeacherAttendanceActivity.this.isAbsent = false;
                  TeacherAttendanceActivity.this.isEarlyGoing = false;
                  TeacherAttendanceActivity.this.isHalfDay = false;
                  TeacherAttendanceActivity.this.isLateComing = false;
                  saveAttendance();
                  return;
                }
                return;
              case R.id.switch_compat_out:
                if (AppPreferences
                    .getUserTypeId(
                        TeacherAttendanceActivity.this) != 10) {
                  TeacherAttendanceActivity.this.outSwitch = view
                      .findViewById(
                          R.id.switch_compat_out);
                  TeacherAttendanceActivity.this.isPresent = false;
                  // An out punch needs an in time on the row; without one the switch is turned
                  // back off and nothing is saved.
                  if (attendance.getInDateTime() == null ||
                      TextUtils.isEmpty(attendance.getInDateTime())) {
                    Toast
                        .makeText(
                            TeacherAttendanceActivity.this,
                            "Please enter in timing for the teacher first.",
                            Toast.LENGTH_SHORT)
                        .show();
                    TeacherAttendanceActivity.this.outSwitch.setChecked(false);
                    return;
                  } else if (TeacherAttendanceActivity.this.outSwitch.isChecked()) {
                    TeacherAttendanceActivity.this.isCheckingIn = false;
                    TeacherAttendanceActivity.this.leaveType = "";
                    TeacherAttendanceActivity.this.isAbsent = false;
                    TeacherAttendanceActivity.this.showPunchOptions(attendance);
                    return;
                  } else {
                    // Unchecking keeps the row's in time and sends a null out time.
                    TeacherAttendanceActivity.this.outSwitch.setChecked(false);
                    outDateTime = null;
                    inDateTime = attendance.getInDateTime();
                    TeacherAttendanceActivity.this.leaveType = "";
                    TeacherAttendanceActivity.this.isAbsent = false;
                    TeacherAttendanceActivity.this.isEarlyGoing = false;
                    TeacherAttendanceActivity.this.isHalfDay = false;
                    saveAttendance();
                    return;
                  }
                }
                return;
              case R.id.txtViewLeave:
                // Opens the leave application screen with the row's leave-apply id as an extra;
                // nothing is saved here.
                Intent intent = new Intent(
                    TeacherAttendanceActivity.this,
                    SubmitLeaveApplicationActivity.class);
                intent
                    .putExtra(
                        "bridavo.intent.extra.ID",
                        attendance
                            .getLeaveApplyTeacherId());
                TeacherAttendanceActivity.this.startActivity(intent);
                break;
              case R.id.chkAbsent:
                TeacherAttendanceActivity.this.absentCheckBox = view
                    .findViewById(
                        R.id.chkAbsent);
                // The box's new checked state becomes IsAbsent, and the times, leave and other
                // flags are cleared so an absence is sent without punches.
                TeacherAttendanceActivity.this.isAbsent = TeacherAttendanceActivity.this.absentCheckBox
                    .isChecked();
                TeacherAttendanceActivity.this.leaveType = "";
                inDateTime = null;
                outDateTime = null;
                TeacherAttendanceActivity.this.isHalfDay = false;
                TeacherAttendanceActivity.this.isLateComing = false;
                TeacherAttendanceActivity.this.isEarlyGoing = false;
                saveAttendance();
                return;
              case R.id.chkEarlyGoing:
                TeacherAttendanceActivity.this.earlyGoingCheckBox = view
                    .findViewById(
                        R.id.chkEarlyGoing);
                // Early going, half day and late coming each keep the row's existing times and
                // clear the other two flags along with any absence or leave, so only the clicked
                // one can be sent true.
                TeacherAttendanceActivity.this.isEarlyGoing = TeacherAttendanceActivity.this.earlyGoingCheckBox
                    .isChecked();
                inDateTime = attendance.getInDateTime();
                outDateTime = attendance.getOutDateTime();
                TeacherAttendanceActivity.this.leaveType = "";
                TeacherAttendanceActivity.this.isAbsent = false;
                TeacherAttendanceActivity.this.isHalfDay = false;
                TeacherAttendanceActivity.this.isLateComing = false;
                saveAttendance();
                return;
              case R.id.chkHalfDayLeave:
                TeacherAttendanceActivity.this.halfDayCheckBox = view
                    .findViewById(
                        R.id.chkHalfDayLeave);
                TeacherAttendanceActivity.this.isHalfDay = TeacherAttendanceActivity.this.halfDayCheckBox
                    .isChecked();
                inDateTime = attendance.getInDateTime();
                outDateTime = attendance.getOutDateTime();
                TeacherAttendanceActivity.this.leaveType = "";
                TeacherAttendanceActivity.this.isAbsent = false;
                TeacherAttendanceActivity.this.isLateComing = false;
                TeacherAttendanceActivity.this.isEarlyGoing = false;
                saveAttendance();
                return;
              case R.id.chkLateComing:
                TeacherAttendanceActivity.this.lateComingCheckBox = view
                    .findViewById(
                        R.id.chkLateComing);
                TeacherAttendanceActivity.this.isLateComing = TeacherAttendanceActivity.this.lateComingCheckBox
                    .isChecked();

                inDateTime = attendance.getInDateTime();
                outDateTime = attendance.getOutDateTime();
                TeacherAttendanceActivity.this.leaveType = "";
                TeacherAttendanceActivity.this.isAbsent = false;
                TeacherAttendanceActivity.this.isHalfDay = false;
                TeacherAttendanceActivity.this.isEarlyGoing = false;
                saveAttendance();
                return;
              case R.id.chkLeaveApplied:
                TeacherAttendanceActivity.this.leaveCheckBox = view
                    .findViewById(
                        R.id.chkLeaveApplied);
                // Checking the box opens the leave type picker, which does the save. Unchecking
                // clears the leave and the times and saves at once.
                if (TeacherAttendanceActivity.this.leaveCheckBox.isChecked()) {
                  TeacherAttendanceActivity.this.showLeaveTypePicker();
                  return;
                } else {
                  TeacherAttendanceActivity.this.leaveType = "";
                  TeacherAttendanceActivity.this.isAbsent = false;
                  inDateTime = null;
                  outDateTime = null;
                  TeacherAttendanceActivity.this.isHalfDay = false;
                  TeacherAttendanceActivity.this.isLateComing = false;
                  TeacherAttendanceActivity.this.isEarlyGoing = false;
                  saveAttendance();
                  return;
                }
              default:
                break;
            }

          }
        });
    // Both lists use fixed sizes: the strip scrolls horizontally and the teacher rows vertically.
    binding.teacherAttendanceContent.recyclerTeachers.setHasFixedSize(
        true);
    binding.teacherAttendanceContent.recyclerTime.setHasFixedSize(true);
    binding.teacherAttendanceContent.recyclerTime.setLayoutManager(
        new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    binding.teacherAttendanceContent.recyclerTeachers.setLayoutManager(
        new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    binding.teacherAttendanceContent.recyclerTeachers.setAdapter(
        this.attendanceAdapter);
    // The starting date is the intent extra in "yyyy-MM-dd" when present, and today otherwise.
    Date selectedDate;
    if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("bridavo.intent.extra.DATE")) {
      // The date extra is read as "yyyy-MM-dd" and turned into both the display form and the
      // request form.
      binding.teacherAttendanceContent.date.setText(DateUtils
          .convert(
              "yyyy-MM-dd",
              Objects.requireNonNull(getIntent().getExtras().getString("bridavo.intent.extra.DATE")),
              "MMM dd, yyyy"));
      // attendanceDate keeps the request form "MM/dd/yyyy", and selectedDate is parsed from it for
      // the week strip.
      attendanceDate = DateUtils.convert("yyyy-MM-dd",
          Objects.requireNonNull(getIntent().getExtras().getString("bridavo.intent.extra.DATE")),
          "MM/dd/yyyy");
      isSameDate = attendanceDate.equalsIgnoreCase(binding.teacherAttendanceContent.date.getText().toString());
      selectedDate = DateUtils.parseDate("MM/dd/yyyy", attendanceDate);
    } else {
      binding.teacherAttendanceContent.date.setText(DateUtils.formatToday("MMM dd, yyyy"));
      // Without an extra, both the label and attendanceDate hold today in "MMM dd, yyyy".
      attendanceDate = DateUtils.formatToday("MMM dd, yyyy");
      isSameDate = attendanceDate.equalsIgnoreCase(binding.teacherAttendanceContent.date.getText().toString());
      selectedDate = new Date();
    }
    // The strip, the rows and the leave types load in this order; leaveTypes stays null until its
    // reply arrives.
    loadWeekDays(this, selectedDate);
    loadAttendance();
    loadLeaveTypes();
    // The Finalize button goes through onSubmitClick to markAbsentAttendance.
    binding.teacherAttendanceContent.btnFinalize.setOnClickListener(this::onSubmitClick);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Adds the menu whose action_all item opens FreeTeachersActivity.
    getMenuInflater().inflate(R.menu.menu_free_teacher, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    return super.onPrepareOptionsMenu(menu);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // A dialog still showing is dismissed before the activity goes, and binding is cleared so that
    // late reply callbacks in loadAttendance stop early.
    if (progressDialog != null) {
      progressDialog.dismissIfShowing(this);
    }
    binding = null;
  }

  @Override
  public boolean onOptionsItemSelected(
      MenuItem item) {
    // Home finishes the screen and action_all opens FreeTeachersActivity; the result of the super
    // call is returned in every case.
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        break;
      case R.id.action_all:
        startActivity(new Intent(this, FreeTeachersActivity.class));
        break;
    }
    return super.onOptionsItemSelected(item);
  }

}
