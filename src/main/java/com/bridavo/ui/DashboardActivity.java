/*
 * Builds a role-specific grid dashboard for a school app and sends taps on its tiles to other
 * screens. onCreate reads the user type, student id, contact info and flags from the launching
 * intent. It then either builds the menu at once (offline or logged out) or calls registerDevice,
 * whose server reply stores school data and tile counts before the menu is rebuilt. Each load…Menu
 * method replaces menuItems, reads badge counts from a content provider through getItemCount and
 * hands the list to DashboardAdapter, whose click listener dispatches on userType and the tile
 * label. onResume rebuilds the menu and refreshes bus trip state, and logout removes the device
 * registration and push topics before leaving for a login or school screen.
 */
package com.bridavo.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.bridavo.Fragment.AllTeacherTimeTableFragment;
import com.bridavo.Fragment.PreviousWarningCardFragment;
import com.bridavo.LoginActivity;
import com.bridavo.R;
import com.bridavo.adapter.DashboardAdapter;

import app.base.BaseActivity;
import app.network.NetworkUtils;

import java.util.ArrayList;

import app.api.ApiClientManager;
import app.school.data.CountTable;
import app.school.data.SchoolDataStore;
import app.school.data.DbContract;
import app.school.model.ScheduleSlot;
import app.util.AppPreferences;
import app.util.DeviceInfo;
import app.util.LoaderDialog;
import app.util.PermissionUtils;
import app.util.SchoolAppHelper;

/**
 * Holds the state that the menu loaders, the network callbacks and the tile click listener share:
 * the role string, the current tile list, the tracking tile and the progress dialog.
 */
public class DashboardActivity extends BaseActivity {

  /**
   * Bottom link bar: onCreate hides it and only loadGuestMenu shows it again. It is also the
   * anchor view for the permission Snackbars.
   */
  @BindView(R.id.bottomLinkBar)
  RelativeLayout bottomLinkbar;
  /**
   * Becomes the support action bar in onCreate. Tapping it opens the version dialog, and
   * loadAdminMenu replaces its title with the school name read from the provider.
   */
  @BindView(R.id.toolbar)
  Toolbar mActionBarToolbar;
  /**
   * Tile grid, laid out as two columns in onCreate and fed by dashboardAdapter.
   */
  @BindView(R.id.recyclerView)
  RecyclerView mRecyclerView;
  /**
   * Search field, made visible only when the stored user type id is 7. Its keyboard search action
   * opens SearchStudentActivity with the typed text.
   */
  @BindView(R.id.edtSearch)
  EditText mEdtSearch;

  /**
   * Role string taken from the launching intent, or "Default" once loadGuestMenu runs. Every menu
   * dispatcher and the click listener compare it case-insensitively, so it decides both which
   * tiles are built and how a tapped label is resolved.
   */
  String userType;
  private DashboardAdapter dashboardAdapter;
  /**
   * Contact details from the launching intent, passed on unchanged to ContactUsActivity by the
   * Contact Us tiles.
   */
  private String contactInfo;
  /**
   * Current tile list. Each loader builds a new list and hands it to the adapter rather than
   * editing the old one.
   */
  private ArrayList<ScheduleSlot> menuItems;
  /**
   * When true, the teacher menu gets a "Teachers Work" tile that opens ApproveWorkTabActivity.
   */
  private boolean canApproveWork;
  /**
   * True when the launching extras lack the back key. Only the parent/student path then shows the
   * up arrow, which onOptionsItemSelected turns into finish().
   */
  private boolean showBackButton;
  /**
   * Cached in onCreate before any loader runs, because every menu loader and getItemCount query
   * through it.
   */
  private ContentResolver contentResolver;
  /**
   * The parent menu's tracking tile, kept so loadTripInfo can relabel it after the list is already
   * in the adapter. It stays null for other roles and for parents without an assigned bus.
   */
  ScheduleSlot trackingItem;
  /**
   * Student id from the launching intent, forwarded to the parent homework, notice and performance
   * screens.
   */
  private int studentId;
  /**
   * Shown before registerDevice and logout and dismissed by their callbacks on every response
   * path.
   */
  private LoaderDialog progressDialog;
  /**
   * Tracking mode chosen when a location permission request had to be made first.
   * onRequestPermissionsResult replays it once access is granted.
   */
  private int pendingTrackingType;

  /**
   * Asks the server to drop this device's registration for every school connection of the user,
   * then on success unsubscribes the push topics and leaves the dashboard. The connection list
   * comes from the stored kid JSON: each non-null entry adds its dbcon, so two kids give two
   * DbCons entries; with no kids, the one stored connection is sent. Every response path dismisses
   * the progress dialog that the caller showed.
   */
  private void logout() {

    // Starts as an empty array so that a missing kid string falls through to the single-connection
    // branch below.
    JsonArray schoolItems = new JsonArray();
    if (!TextUtils.isEmpty(AppPreferences.getKid(DashboardActivity.this))) {
      schoolItems = SchoolAppHelper.parseJsonArray(AppPreferences.getKid(DashboardActivity.this));
    }
    JsonArray schoolInfoObj;
    // Stored school info, matched against each kid after a successful reply to find the school
    // code for its topics.
    schoolInfoObj = SchoolAppHelper.parseJsonArray(AppPreferences.getSchoolInfo(this));
    JsonArray dbCons = new JsonArray();
    if (schoolItems.size() > 0) {

      for (int i = 0; i < schoolItems.size(); i++) {
        if (!schoolItems.get(i).isJsonNull()) {
          JsonObject item = new JsonObject();
          // Each kid object must carry a dbcon member. It is sent to the server under the key
          // DbCon.
          item.addProperty("DbCon", schoolItems.get(i).getAsJsonObject().get("dbcon").getAsString());
          dbCons.add(item);
        }
      }

    } else {
      JsonObject item = new JsonObject();
      item.addProperty("DbCon", AppPreferences.getDbConnection(this));
      dbCons.add(item);
    }
    JsonObject object = new JsonObject();
    object.add("DbCons", dbCons);
    // The FCM token, user id, user type id and device id go with the connections, so the server
    // can tell which registration to remove.
    object.addProperty("FCMToken", AppPreferences.getFcmToken(this));
    object.addProperty("UserId", AppPreferences.getUserId(this));
    object.addProperty("UserTypeId", AppPreferences.getUserTypeId(this));
    object.addProperty("DeviceId", DeviceInfo.getInstance().getDeviceId());

    // Copied into a final local because schoolItems is assigned twice above, and an anonymous
    // class can only capture variables that are effectively final.
    final JsonArray finalSchoolItems = schoolItems;
    ApiClientManager.getInstance(this).getMainClient()
        .logOut1(SchoolAppHelper.getApiHeaders(this), object)
        .enqueue(new Callback<JsonObject>() {
          @Override public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
            if (response.isSuccessful()) {
              if (response.body() != null) {
                if (progressDialog != null) {
                  progressDialog.dismissDialog(DashboardActivity.this);
                }
                // Only a Status of "Success" (any case) counts as logged out; any other status
                // shows "Failed" and leaves the user on the dashboard.
                if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                  Toast.makeText(DashboardActivity.this, "Logout Successfully", Toast.LENGTH_SHORT)
                      .show();
                  // For each kid, finds the school-info entry with the same StudentId and a Code
                  // equal to the kid's SchoolCode (ignoring case), then unsubscribes from that
                  // school's topics. For example, code ABC with ClassId 4 and PickBusId 9 gives
                  // the topics ABC_CLASS_4, ABC_SCHOOL_ABC and ABC_BUS_9.
                  if (finalSchoolItems.size() > 0) {
                    for (int j = 0; j < finalSchoolItems.size(); j++) {
                      if (!finalSchoolItems.get(j).isJsonNull()) {
                        JsonObject itemObj = finalSchoolItems.get(j).getAsJsonObject();
                        if (schoolInfoObj.size() > 0) {
                          for (int k = 0; k < schoolInfoObj.size(); k++) {
                            JsonObject schoolObj = schoolInfoObj.get(k).getAsJsonObject();
                            if (itemObj.get("StudentId").getAsInt() == schoolObj.get("StudentId").getAsInt()
                                && itemObj.get("SchoolCode").getAsString()
                                .equalsIgnoreCase(schoolObj.get("Code").getAsString())) {
                              String schoolCode = schoolObj.get("Code").getAsString();
                              FirebaseMessaging.getInstance()
                                  .unsubscribeFromTopic(schoolCode + "_CLASS_" + itemObj.get("ClassId").getAsInt());
                              FirebaseMessaging.getInstance().unsubscribeFromTopic(schoolCode + "_SCHOOL_" + schoolCode);

                              // A bus id of zero or below means no bus, so no bus topic is touched
                              // for it.
                              if (itemObj.get("PickBusId").getAsInt() > 0) {
                                FirebaseMessaging.getInstance()
                                    .unsubscribeFromTopic(schoolCode + "_BUS_" + itemObj.get("PickBusId").getAsInt());
                              }
                              if (itemObj.get("DropBusId").getAsInt() > 0) {
                                FirebaseMessaging.getInstance()
                                    .unsubscribeFromTopic(schoolCode + "_BUS_" + itemObj.get("DropBusId").getAsInt());
                              }
                            }
                          }
                        }
                      }
                    }
                  }

                  // Ordinary users lose all stored app data and land on LoginActivity. Super
                  // admins keep their data, get a reset API client and go to SchoolActivity.
                  if (!AppPreferences.getIsSuperAdmin(DashboardActivity.this)) {
                    AppPreferences.resetAppData(DashboardActivity.this);
                    Intent intent = new Intent(DashboardActivity.this, LoginActivity.class);
                    // These flags clear the whole task, so Back cannot return to this dashboard
                    // after logout.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                  } else {
                    ApiClientManager.getInstance(DashboardActivity.this).reset();
                    Intent intent = new Intent(DashboardActivity.this, SchoolActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                  }
                } else {
                  Toast.makeText(DashboardActivity.this, "Failed", Toast.LENGTH_SHORT).show();
                }
              } else {
                if (progressDialog != null) {
                  progressDialog.dismissDialog(DashboardActivity.this);
                }
                // A successful HTTP reply with no body shows the HTTP status message instead.
                Toast.makeText(DashboardActivity.this, response.message(), Toast.LENGTH_SHORT).show();
              }
            } else {
              if (progressDialog != null) {
                progressDialog.dismissDialog(DashboardActivity.this);
              }
              Toast.makeText(DashboardActivity.this, response.message(), Toast.LENGTH_SHORT).show();
            }
          }

          @Override public void onFailure(Call<JsonObject> call, Throwable t) {
            if (progressDialog != null) {
              progressDialog.dismissDialog(DashboardActivity.this);
            }
            // Network failure leaves the user logged in and only reports that the server is not
            // responding.
            Toast.makeText(DashboardActivity.this, getString(R.string.not_responding),
                Toast.LENGTH_SHORT).show();
          }
        });
  }

  /**
   * Asks the server whether the stored pick or drop route has a trip running and copies the answer
   * into the stored trip id and the tracking tile's label. onResume calls it whenever either route
   * id is non-empty.
   */
  private void loadTripInfo() {
    JsonObject jsonObject = new JsonObject();
    jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(DashboardActivity.this));
    jsonObject.addProperty("DropRouteId", AppPreferences.getDropBusId(DashboardActivity.this));
    jsonObject.addProperty("PickRouteId", AppPreferences.getPickBusID(DashboardActivity.this));
    ApiClientManager.getInstance(DashboardActivity.this).getMainClient()
        .getCurrentRouteTripV2(SchoolAppHelper.getApiHeaders(DashboardActivity.this), jsonObject)
        .enqueue(new Callback<JsonObject>() {
          @Override public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
            if (response.isSuccessful()) {
              if (response.body() != null) {
                if (progressDialog != null) {
                  progressDialog.dismissDialog(DashboardActivity.this);
                }
                // An "OK" status changes nothing; only "Success" updates the stored trip id and
                // the tile.
                if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                  // A positive pick trip id wins over the drop one. PickTripId 0 with DropTripId
                  // 57 stores "57" and marks the tile online, while both at 0 clear the stored id
                  // and set the label back to Tracking.
                  if (response.body().get("PickTripId").getAsInt() > 0 || response.body()
                      .get("DropTripId")
                      .getAsInt() > 0) {
                    AppPreferences.setPicktripBusID(DashboardActivity.this,
                        response.body().get("PickTripId").getAsInt() > 0 ? response.body()
                            .get("PickTripId")
                            .getAsString() : response.body().get("DropTripId").getAsString());
                    if (trackingItem != null) {
                      trackingItem.setLabel("trackingonline");
                    }
                  } else {
                    AppPreferences.setPicktripBusID(DashboardActivity.this, "");
                    if (trackingItem != null) {
                      trackingItem.setLabel("Tracking");
                    }
                  }

                  // The relabelled item is one the adapter already holds, so a full refresh is
                  // needed to redraw it.
                  dashboardAdapter.notifyDataSetChanged();
                }
                // Returning here means a body was received, so the toast below shows only for
                // empty bodies and HTTP errors.
                return;
              } else {
                if (progressDialog != null) {
                  progressDialog.dismissDialog(DashboardActivity.this);
                }
              }
            } else {
              if (progressDialog != null) {
                progressDialog.dismissDialog(DashboardActivity.this);
              }
            }
            Toast.makeText(DashboardActivity.this, response.message(), Toast.LENGTH_SHORT).show();
          }

          @Override public void onFailure(Call<JsonObject> call, Throwable t) {
            if (progressDialog != null) {
              progressDialog.dismissDialog(DashboardActivity.this);
            }
            Toast.makeText(DashboardActivity.this, getString(R.string.not_responding),
                Toast.LENGTH_SHORT).show();
          }
        });
  }

  /**
   * Builds the Academic role's fixed tile list. Messaging, Warning Cards, Events, Download and
   * Achievements carry badge counts that getItemCount reads from the count table under the keys
   * Messaging, WCards, Events, Downloads and Achievements.
   */
  private void loadAcademicMenu() {
    menuItems = new ArrayList<>();
    menuItems.add(new ScheduleSlot(R.drawable.classes, "Classes"));
    menuItems.add(new ScheduleSlot(R.drawable.teacher, "Teachers"));
    menuItems.add(new ScheduleSlot(R.drawable.notice, "Notice"));
    menuItems.add(new ScheduleSlot(R.drawable.event, "Teacher Attendance"));
    menuItems.add(new ScheduleSlot(R.drawable.work, "Homework"));
    menuItems.add(new ScheduleSlot(R.drawable.attendance, "Attendance"));
    menuItems.add(new ScheduleSlot(R.drawable.notice, "Teacher Notice"));
    menuItems.add(new ScheduleSlot(R.drawable.syllabus_main, "Syllabus Update"));
    menuItems.add(new ScheduleSlot(R.drawable.performance, "Performance"));
    menuItems.add(new ScheduleSlot(R.drawable.ic_leave_dashboard, "Leave Summary"));
    menuItems.add(new ScheduleSlot(R.drawable.notice, "Diary Summary"));
    menuItems.add(new ScheduleSlot(R.drawable.comments, "Messaging", getItemCount("Messaging")));
    menuItems.add(new ScheduleSlot(R.drawable.holiday, "Calendar"));
    menuItems.add(new ScheduleSlot(R.drawable.busses, "Buses"));
    menuItems.add(new ScheduleSlot(R.drawable.driver, "Drivers"));
    menuItems.add(
        new ScheduleSlot(R.drawable.ic_red_card, "Warning Cards", getItemCount("WCards")));
    menuItems.add(new ScheduleSlot(R.drawable.contact, "Contact numbers"));
    menuItems.add(new ScheduleSlot(R.drawable.event, "Events", getItemCount("Events")));
    menuItems.add(new ScheduleSlot(R.drawable.download_main, "Download", getItemCount("Downloads")));
    menuItems.add(
        new ScheduleSlot(R.drawable.achievements, "Achievements", getItemCount("Achievements")));
    menuItems.add(new ScheduleSlot(R.drawable.settings_main, "Settings"));
    // Subscribes to the school-wide topic named by the stored school id plus "_SCHOOL". This runs
    // on every rebuild, always for the same topic.
    FirebaseMessaging.getInstance().subscribeToTopic(AppPreferences.getSchoolId(DashboardActivity.this) + "_SCHOOL");

    // The adapter receives the new list and then redraws every tile.
    dashboardAdapter.setItems(menuItems);
    dashboardAdapter.notifyDataSetChanged();
  }

  /**
   * Accounts role: the four fee tiles plus Settings. No provider query is made, so no tile has a
   * badge.
   */
  private void loadAccountsMenu() {
    menuItems = new ArrayList<>();
    menuItems.add(new ScheduleSlot(R.drawable.fee_collection, "Fee Collection"));
    menuItems.add(new ScheduleSlot(R.drawable.defaulter, "Defaulters"));
    menuItems.add(new ScheduleSlot(R.drawable.fee_summary, "Daily Fee Summary"));
    menuItems.add(new ScheduleSlot(R.drawable.ic_fee_detail, "Fee Details"));
    menuItems.add(new ScheduleSlot(R.drawable.settings_main, "Settings"));

    dashboardAdapter.setItems(menuItems);
    dashboardAdapter.notifyDataSetChanged();
  }

  /**
   * Builds the admin menu from the school row whose dbCon equals the stored connection. Its name
   * becomes the action bar title, and an isFee of 1 inserts the four fee tiles after Drivers. With
   * no matching row the title stays and the fee tiles are left out. An exception is printed and
   * leaves the adapter's earlier list in place, because setItems runs inside the try; finally
   * always closes the cursor.
   */
  @SuppressLint("NewApi") private void loadAdminMenu() {
    Cursor cursor = null;
    String sClause = "dbCon =? ";

    try {
      cursor = contentResolver.query(DbContract.CONTENT_URI, new String[] {
              "dbCon", "isFee", "is_principal_note", "is_Ext_attandance", "name",
          }, sClause,
          new String[] { AppPreferences.getDbConnection(DashboardActivity.this) }, null, null);

      menuItems = new ArrayList<>();
      menuItems.add(new ScheduleSlot(R.drawable.classes, "Classes"));
      menuItems.add(new ScheduleSlot(R.drawable.teacher, "Teachers"));
      menuItems.add(new ScheduleSlot(R.drawable.notice, "Notice"));
      menuItems.add(new ScheduleSlot(R.drawable.event, "Teacher Attendance"));
      menuItems.add(new ScheduleSlot(R.drawable.work, "Homework"));
      menuItems.add(new ScheduleSlot(R.drawable.attendance, "Attendance"));
      menuItems.add(new ScheduleSlot(R.drawable.notice, "Teacher Notice"));
      menuItems.add(new ScheduleSlot(R.drawable.syllabus_main, "Syllabus Update"));
      menuItems.add(new ScheduleSlot(R.drawable.performance, "Performance"));
      menuItems.add(new ScheduleSlot(R.drawable.notice, "Diary Summary"));
      menuItems.add(new ScheduleSlot(R.drawable.ic_leave_dashboard, "Leave Summary"));
      menuItems.add(new ScheduleSlot(R.drawable.comments, "Messaging", getItemCount("Messaging")));
      menuItems.add(new ScheduleSlot(R.drawable.holiday, "Calendar"));
      menuItems.add(new ScheduleSlot(R.drawable.busses, "Buses"));
      menuItems.add(new ScheduleSlot(R.drawable.driver, "Drivers"));

      // Only the first matching row is read.
      if (cursor != null) {
        if (cursor.moveToFirst()) {
          getSupportActionBar().setTitle(cursor.getString(
              cursor.getColumnIndexOrThrow("name")));
          if (cursor.getInt(cursor.getColumnIndexOrThrow("isFee"))
              == 1) {
            menuItems.add(new ScheduleSlot(R.drawable.fee_collection, "Fee Collection"));
            menuItems.add(new ScheduleSlot(R.drawable.defaulter, "Defaulters"));
            menuItems.add(new ScheduleSlot(R.drawable.fee_summary, "Daily Fee Summary"));
            menuItems.add(new ScheduleSlot(R.drawable.ic_fee_detail, "Fee Details"));
          }
        }
      }

      menuItems.add(
          new ScheduleSlot(R.drawable.ic_red_card, "Warning Cards", getItemCount("WCards")));
      menuItems.add(new ScheduleSlot(R.drawable.contact, "Contact numbers"));
      menuItems.add(new ScheduleSlot(R.drawable.event, "Events", getItemCount("Events")));

      menuItems.add(
          new ScheduleSlot(R.drawable.download_main, "Download", getItemCount("Downloads")));

      menuItems.add(
          new ScheduleSlot(R.drawable.achievements, "Achievements", getItemCount("Achievements")));
      menuItems.add(new ScheduleSlot(R.drawable.settings_main, "Settings"));
      FirebaseMessaging.getInstance().subscribeToTopic(AppPreferences.getSchoolId(DashboardActivity.this) + "_SCHOOL");

      dashboardAdapter.setItems(menuItems);
      dashboardAdapter.notifyDataSetChanged();
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
  }


  /**
   * Administrative role: the fee tiles come first when the school row has isFee 1, followed by
   * fixed transport, calendar, contact and media tiles. Exceptions and cursor closing are handled
   * as in loadAdminMenu.
   */
  private void loadAdministrativeMenu() {
    Cursor cursor = null;
    String sClause = "dbCon =? ";

    try {
      cursor = contentResolver.query(DbContract.CONTENT_URI, new String[] {
              "dbCon", "isFee", "is_principal_note", "is_Ext_attandance",
          }, sClause,
          new String[] { AppPreferences.getDbConnection(DashboardActivity.this) }, null, null);

      menuItems = new ArrayList<>();

      if (cursor != null) {
        if (cursor.moveToFirst()) {
          if (cursor.getInt(cursor.getColumnIndexOrThrow("isFee"))
              == 1) {
            menuItems.add(new ScheduleSlot(R.drawable.fee_collection, "Fee Collection"));
            menuItems.add(new ScheduleSlot(R.drawable.defaulter, "Defaulters"));
            menuItems.add(new ScheduleSlot(R.drawable.fee_summary, "Daily Fee Summary"));
            menuItems.add(new ScheduleSlot(R.drawable.ic_fee_detail, "Fee Details"));
          }
        }
      }
      menuItems.add(new ScheduleSlot(R.drawable.event, "Teacher Attendance"));
      menuItems.add(new ScheduleSlot(R.drawable.busses, "Buses"));
      menuItems.add(new ScheduleSlot(R.drawable.driver, "Drivers"));
      menuItems.add(new ScheduleSlot(R.drawable.holiday, "Calendar"));
      menuItems.add(new ScheduleSlot(R.drawable.contact, "Contact numbers"));
      menuItems.add(new ScheduleSlot(R.drawable.event, "Events", getItemCount("Events")));
      menuItems.add(
          new ScheduleSlot(R.drawable.achievements, "Achievements", getItemCount("Achievements")));
      menuItems.add(new ScheduleSlot(R.drawable.settings_main, "Settings"));

      dashboardAdapter.setItems(menuItems);
      dashboardAdapter.notifyDataSetChanged();
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
  }


  /**
   * Guest menu for logged-out users, and the only place the bottom link bar is shown. Setting
   * userType to "Default" matches no role branch in the click listener, so only Achievements
   * resolves, through the labels shared by all roles.
   */
  private void loadGuestMenu() {
    bottomLinkbar.setVisibility(View.VISIBLE);
    menuItems = new ArrayList<>();
    userType = "Default";
    menuItems.add(new ScheduleSlot(R.drawable.gallery, "Submit Query"));
    menuItems.add(new ScheduleSlot(R.drawable.gallery, "Our Location"));
    menuItems.add(new ScheduleSlot(R.drawable.news, "Contact Numbers"));
    menuItems.add(new ScheduleSlot(R.drawable.achievment, "Achievements"));

    dashboardAdapter.setItems(menuItems);
    dashboardAdapter.notifyDataSetChanged();
  }

  /**
   * Events role: teacher attendance, events with their badge, and settings.
   */
  private void loadEventsMenu() {
    menuItems = new ArrayList<>();
    menuItems.add(new ScheduleSlot(R.drawable.event, "Teacher Attendance"));
    menuItems.add(new ScheduleSlot(R.drawable.event, "Events", getItemCount("Events")));
    menuItems.add(new ScheduleSlot(R.drawable.settings_main, "Settings"));

    dashboardAdapter.setItems(menuItems);
    dashboardAdapter.notifyDataSetChanged();
  }

  /**
   * Builds the parent/student menu. Badges come from the count table under Works, Notices,
   * Messaging, Tests, WCards, Events, Downloads and Achievements. Fee Payment is added only if the
   * school row has isFee 1, and a Tracking tile only if a bus is assigned. An exception is
   * printed, and whatever list exists at that point is still handed to the adapter.
   */
  private void loadParentMenu() {

    try {
      Cursor cursor =
          contentResolver.query(DbContract.CONTENT_URI, new String[] {
              "dbCon",
              "isFee",
              "is_principal_note",
              "is_Ext_attandance",
          }, "dbCon =? ",
              new String[] { AppPreferences.getDbConnection(DashboardActivity.this) }, null, null);

      menuItems = new ArrayList<>();
      menuItems.add(new ScheduleSlot(R.drawable.profile, "Profile", 0));
      menuItems.add(new ScheduleSlot(R.drawable.attendance, "Attendance", 0));
      menuItems.add(new ScheduleSlot(R.drawable.due_tasks, "Homework", getItemCount("Works")));
      menuItems.add(new ScheduleSlot(R.drawable.active_task, "Notice", getItemCount("Notices")));

      menuItems.add(new ScheduleSlot(R.drawable.syllabus_main, "Syllabus", 0));
      menuItems.add(new ScheduleSlot(R.drawable.comments, "Messaging", getItemCount("Messaging")));
      menuItems.add(new ScheduleSlot(R.drawable.performance, "Performance", getItemCount("Tests")));

      if (cursor != null) {
        // moveToNext on a fresh cursor lands on the first row, so only the first match is read.
        if (cursor.moveToNext()) {
          if (cursor.getInt(cursor.getColumnIndexOrThrow("isFee"))
              == 1) {
            menuItems.add(new ScheduleSlot(R.drawable.fee_payment, "Fee Payment"));
          }
        }
        cursor.close();
      }
      menuItems.add(
          new ScheduleSlot(R.drawable.ic_red_card, "Warning Cards", getItemCount("WCards")));
      menuItems.add(new ScheduleSlot(R.drawable.timetable_main, "Timetable"));
      menuItems.add(new ScheduleSlot(R.drawable.ic_leave_dashboard, "Leave Form"));
      menuItems.add(new ScheduleSlot(R.drawable.video, "Videos"));
      menuItems.add(new ScheduleSlot(R.drawable.holiday, "Calendar"));
      // A bus counts as assigned when its stored id is non-empty and parses as a number above
      // zero. Pick "0" with drop "12" adds the tile; both "0" or both empty do not. A non-numeric
      // id throws NumberFormatException, which the catch below prints.
      if ((!TextUtils.isEmpty(AppPreferences.getPickBusID(DashboardActivity.this))
          && Float.valueOf(AppPreferences.getPickBusID(DashboardActivity.this)) > 0f)
          || (!TextUtils.isEmpty(AppPreferences.getDropBusId(DashboardActivity.this))
          && Float.valueOf(AppPreferences.getDropBusId(DashboardActivity.this)) > 0f)) {
        // Kept in the field so that loadTripInfo can switch this tile's label later.
        trackingItem = new ScheduleSlot(R.drawable.tracking, "Tracking");
        // A stored trip id means a trip was running at the last check, so the tile starts as
        // "trackingonline", which the click listener sends to live tracking.
        if (!TextUtils.isEmpty(AppPreferences.getPicktripBusID(DashboardActivity.this))) {
          trackingItem.setLabel("trackingonline");
        }
        menuItems.add(trackingItem);
      }
      menuItems.add(new ScheduleSlot(R.drawable.ic_id_card_white, "Outpass"));
      menuItems.add(new ScheduleSlot(R.drawable.event, "Events", getItemCount("Events")));
      menuItems.add(new ScheduleSlot(R.drawable.download_main, "Download", getItemCount("Downloads")));
      menuItems.add(new ScheduleSlot(R.drawable.achievements, "Achievements", getItemCount("Achievements")));
      menuItems.add(new ScheduleSlot(R.drawable.contact, "Contact Us"));
    } catch (Exception e) {
      e.printStackTrace();
    }


    dashboardAdapter.setItems(menuItems);
    dashboardAdapter.notifyDataSetChanged();
  }

  /**
   * Sends the startup registration (connection, device type 1, role entity and id, credentials,
   * student and user ids, app version) and acts on the server's verdict: ID -2 forces logout, -1
   * asks for an update, 0 closes the app, and 1 may show a message. On Success it stores school
   * info and startup counts. Every path that does not return early then rebuilds the menu for the
   * current userType.
   */
  private void registerDevice() {

    JsonObject object = new JsonObject();
    object.addProperty("DbCon", AppPreferences.getDbConnection(this));
    object.addProperty("DeviceTypeId", "1");
    String entityType = null;
    // Maps the stored dashboard user type id to the server's entity name. Ids 1 to 10 each have a
    // name, with 2 and 5 both mapping to PARENT.
    int userType1 = AppPreferences.getDashboardUserTypeId(this);
    switch (userType1) {
      case 2:
      case 5:
        entityType = "PARENT";
        break;
      case 4:
        entityType = "DRIVER";
        break;
      case 3:
        entityType = "TEACHER";
        break;
      case 1:
        entityType = "ADMIN";
        break;
      case 6:
        entityType = "TRANSPORTINCHARGE";
        break;
      case 8:
        entityType = "ACCOUNTS";
        break;
      case 9:
        entityType = "ACADEMIC";
        break;
      case 10:
        entityType = "ADMINISTRATIVE";
        break;
      case 7:
        entityType = "Events";
        break;
    }
    object.addProperty("Entity", entityType);
    // The entity name and the id chosen below are also saved locally as the logged entity.
    AppPreferences.setLoggedEntity(DashboardActivity.this, entityType);
    // PARENT is identified by the user id; every other entity uses the stored Id.
    if (entityType.equalsIgnoreCase("PARENT")) {
      object.addProperty("EntityId", AppPreferences.getUserId(DashboardActivity.this));
      AppPreferences.setLoggedEntityId(DashboardActivity.this,
          AppPreferences.getUserId(DashboardActivity.this));
    } else {
      object.addProperty("EntityId", AppPreferences.getId(DashboardActivity.this));
      AppPreferences.setLoggedEntityId(DashboardActivity.this,
          AppPreferences.getId(DashboardActivity.this));
    }
    // The stored user name holds "username:password".
    object.addProperty("Pwd", AppPreferences.getUserName(DashboardActivity.this).split(":")[1]);
    object.addProperty("StudentId", AppPreferences.getStudentId(DashboardActivity.this));
    object.addProperty("UserId", AppPreferences.getUserId(DashboardActivity.this));
    // Index 0 of the same split is the part before the colon, sent as the user name.
    object.addProperty("Username", AppPreferences.getUserName(DashboardActivity.this).split(":")[0]);

    PackageInfo pInfo = null;
    PackageManager manager = getPackageManager();
    try {
      pInfo = manager.getPackageInfo(getPackageName(), 0);
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    // The numeric version code tells the server which build is registering; the -1 verdict below
    // is its update request.
    object.addProperty("Ver", pInfo.versionCode);
    object.addProperty("StudentId", AppPreferences.getStudentId(DashboardActivity.this));

    ApiClientManager.getInstance(DashboardActivity.this).getMainClient()
        .getStartupData7(SchoolAppHelper.getApiHeaders(DashboardActivity.this), object)
        .enqueue(new Callback<JsonObject>() {
          @Override public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
            if (response.isSuccessful()) {
              if (response.body() != null) {
                // A JSON-null Status ends handling without storing data or rebuilding the menu.
                if (response.body().get("Status").isJsonNull()) {
                  if (progressDialog != null) {
                    progressDialog.dismissDialog(DashboardActivity.this);
                  }
                  return;
                }
                // "OK" likewise stops here: no data is stored and the menu is not rebuilt.
                if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                  if (progressDialog != null) {
                    progressDialog.dismissDialog(DashboardActivity.this);
                  }
                  return;
                } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                  int id = response.body().get("ID").getAsInt();
                  final String message = response.body().get("Message").getAsString();
                  if (id == -2) {
                    // The dialog cannot be cancelled, so OK, which calls logout, is the only way
                    // out. The return skips data storage and the menu rebuild.
                    new AlertDialog.Builder(DashboardActivity.this).setPositiveButton(
                        android.R.string.ok, new DialogInterface.OnClickListener() {
                          @Override public void onClick(DialogInterface dialog, int which) {
                            logout();
                          }
                        })
                        .setMessage(message)
                        .setCancelable(false)
                        .create()
                        .show();
                    if (progressDialog != null) {
                      progressDialog.dismissDialog(DashboardActivity.this);
                    }
                    return;
                  } else if (id == -1) {
                    // Update prompt. OK opens the store app's market link for this package, falls
                    // back to the web store listing when no activity handles that link, then ends
                    // the process; Cancel also ends it. This branch does not return, so data
                    // storage and the menu rebuild below still run behind the dialog.
                    try {
                      final PackageInfo pkgInfo =
                          DashboardActivity.this.getPackageManager().getPackageInfo(getPackageName(), 0);
                      AlertDialog.Builder builder = new AlertDialog.Builder(DashboardActivity.this);
                      builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override public void onClick(DialogInterface dialog, int which) {

                              try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                                    "market://details?id=" + pkgInfo.packageName)));
                              } catch (ActivityNotFoundException ex) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                                    "https://play.google.com/store/apps/details?id="
                                        + pkgInfo.packageName)));
                              }
                              System.exit(0);
                            }
                          })
                          .setNegativeButton(android.R.string.cancel,
                              new DialogInterface.OnClickListener() {
                                @Override public void onClick(DialogInterface dialog, int which) {
                                  System.exit(0);
                                }
                              })
                          .setMessage(message)
                          .setCancelable(false)
                          .create()
                          .show();
                    } catch (PackageManager.NameNotFoundException e) {
                      e.printStackTrace();
                    }
                  } else if (id == 0) {
                    // Shows the server message in a dialog that cannot be cancelled, and ends the
                    // process when OK is pressed.
                    new AlertDialog.Builder(DashboardActivity.this).setPositiveButton(
                        android.R.string.ok, new DialogInterface.OnClickListener() {
                          @Override public void onClick(DialogInterface dialog, int which) {
                            System.exit(0);
                          }
                        })
                        .setMessage(message)
                        .setCancelable(false)
                        .create()
                        .show();
                  } else if (id == 1 && !TextUtils.isEmpty(message)) {
                    // ID 1 with a non-empty message only shows a toast and then continues as
                    // normal.
                    Toast.makeText(DashboardActivity.this, message, Toast.LENGTH_SHORT).show();
                  }

                  // Stores the school list, using an empty array when SchoolInfoObj is JSON null,
                  // and then the StartupInfo counts. getItemCount reads those counts when the menu
                  // is rebuilt below.
                  SchoolDataStore schoolDataStore = new SchoolDataStore();
                  schoolDataStore.storeSchools(!response.body().get("SchoolInfoObj").isJsonNull() ? response.body()
                          .get("SchoolInfoObj")
                          .getAsJsonArray() : new JsonArray(),
                      DashboardActivity.this);

                  SchoolDataStore startupInfoDataStore = new SchoolDataStore();
                  startupInfoDataStore.storeCounts(response.body().getAsJsonObject("StartupInfo"),
                      DashboardActivity.this);
                }
                if (progressDialog != null) {
                  progressDialog.dismissDialog(DashboardActivity.this);
                }
              } else {
                if (progressDialog != null) {
                  progressDialog.dismissDialog(DashboardActivity.this);
                }
                Toast.makeText(DashboardActivity.this, response.message(), Toast.LENGTH_SHORT).show();
              }
            } else {
              if (progressDialog != null) {
                progressDialog.dismissDialog(DashboardActivity.this);
              }
              Toast.makeText(DashboardActivity.this, response.message(), Toast.LENGTH_SHORT).show();
            }
            // The menu is rebuilt after the counts are stored, so badges reflect this reply. This
            // dispatch has no Accounts branch; that role's menu comes from onResume.
            if (AppPreferences.getIsLogin(DashboardActivity.this)) {
              if (userType.equalsIgnoreCase("parent") || userType.equalsIgnoreCase(
                  "student")) {
                if (showBackButton) getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                loadParentMenu();
              } else if (userType.equalsIgnoreCase("teacher")) {
                loadTeacherMenu();
              } else if (userType.equalsIgnoreCase("admin")) {
                loadAdminMenu();
              } else if (userType.equalsIgnoreCase("transportIncharge")) {
                loadTransportMenu();
              } else if (userType.equalsIgnoreCase("Academic")) {
                loadAcademicMenu();
              } else if (userType.equalsIgnoreCase("Administrative")) {
                loadAdministrativeMenu();
              } else if (userType.equalsIgnoreCase("Events")) {
                loadEventsMenu();
              }
            }
          }

          // On failure the menu is not rebuilt here, so the one built by onResume stays on screen.
          @Override public void onFailure(Call<JsonObject> call, Throwable t) {
            if (progressDialog != null) {
              progressDialog.dismissDialog(DashboardActivity.this);
            }
            Toast.makeText(DashboardActivity.this, getString(R.string.not_responding),
                Toast.LENGTH_SHORT).show();
          }
        });
  }


  /**
   * Teacher menu. "Teachers Work" appears only with canApproveWork, and six class-incharge tiles
   * appear when AppPreferences.getIsCod is true. Download always shows a zero badge. Also
   * subscribes to the school-wide topic.
   */
  @SuppressLint("NewApi") private void loadTeacherMenu() {
    menuItems = new ArrayList<>();
    menuItems.add(new ScheduleSlot(R.drawable.profile, "Profile", 0));
    menuItems.add(new ScheduleSlot(R.drawable.timetable_main, "Timetable"));
    menuItems.add(new ScheduleSlot(R.drawable.notice, "Notice", getItemCount("Notices")));
    if (canApproveWork) {
      menuItems.add(new ScheduleSlot(R.drawable.work, "Teachers Work"));
    }

    if (AppPreferences.getIsCod(DashboardActivity.this)) {
      menuItems.add(new ScheduleSlot(R.drawable.classes, "Class Incharge"));
      menuItems.add(new ScheduleSlot(R.drawable.attendance, "Attendance Summary"));
      menuItems.add(new ScheduleSlot(R.drawable.work, "Homework Summary"));
      menuItems.add(new ScheduleSlot(R.drawable.ic_leave_dashboard, "Leave Summary"));
      menuItems.add(new ScheduleSlot(R.drawable.notice, "Notice Summary"));
      menuItems.add(new ScheduleSlot(R.drawable.comments, "Messaging", getItemCount("Messaging")));
    }
    menuItems.add(new ScheduleSlot(R.drawable.performance, "Performance"));
    menuItems.add(new ScheduleSlot(R.drawable.notify, "Notify"));

    menuItems.add(new ScheduleSlot(R.drawable.ic_red_card, "Warning Cards"));
    menuItems.add(new ScheduleSlot(R.drawable.ic_leave_dashboard, "Leave Form"));
    menuItems.add(new ScheduleSlot(R.drawable.video, "Videos"));
    menuItems.add(new ScheduleSlot(R.drawable.holiday, "Calendar"));
    menuItems.add(new ScheduleSlot(R.drawable.contact, "Contact numbers"));
    menuItems.add(new ScheduleSlot(R.drawable.event, "Events", getItemCount("Events")));
    menuItems.add(new ScheduleSlot(R.drawable.download_main, "Download", 0));
    menuItems.add(
        new ScheduleSlot(R.drawable.achievements, "Achievements", getItemCount("Achievements")));

    dashboardAdapter.setItems(menuItems);
    FirebaseMessaging.getInstance().subscribeToTopic(AppPreferences.getSchoolId(DashboardActivity.this) + "_SCHOOL");
    dashboardAdapter.notifyDataSetChanged();
  }

  /**
   * Transport role: buses, drivers and settings, with no badges.
   */
  private void loadTransportMenu() {
    menuItems = new ArrayList<>();
    menuItems.add(new ScheduleSlot(R.drawable.busses, "Buses"));
    menuItems.add(new ScheduleSlot(R.drawable.driver, "Drivers"));
    menuItems.add(new ScheduleSlot(R.drawable.settings_main, "Settings"));

    dashboardAdapter.setItems(menuItems);
    dashboardAdapter.notifyDataSetChanged();
  }

  /**
   * Reads the badge count for one tile type from the count table: the first row whose name equals
   * type, with its count column parsed as an int. "5" gives 5. No matching row gives 0, and an
   * unparsable value such as "" is printed and also gives 0.
   */
  private int getItemCount(String type) {
    int count = 0;
    Cursor cursor = null;
    try {
      cursor = contentResolver.query(CountTable.CONTENT_URI, new String[] { "count", },
          "name =? ", new String[] { type }, null, null);
      while (cursor.moveToNext()) {
        try {
          count =
              Integer.parseInt(cursor.getString(cursor.getColumnIndexOrThrow("count")));
          // Stops after the first row, so duplicate rows for one name are ignored.
          break;
        } catch (NumberFormatException e) {
          e.printStackTrace();
          break;
        }
      }
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return count;
  }

  /**
   * Writes a five-row centred triangle of stars to standard output. Row i has 5 − i leading spaces
   * and 2i − 1 stars, so row 1 is four spaces and one star and row 5 is nine stars. onCreate calls
   * it once, and it changes no UI.
   */
  public static void printPyramid() {
    final int pyramidSize = 5;
    for (int i = 1; i <= pyramidSize; i++) {
      // Print Preceding Spaces
      for (int j = pyramidSize - 1; j >= i; j--) {
        System.out.print(" ");
      }
      // Print Stars
      for (int j = 1; j <= (i * 2) - 1; j++) {
        System.out.print("*");
      }
      System.out.println("");
    }
  }

  private void requestLocationPermission() {
    // Request code 2 is the one onRequestPermissionsResult checks for before resuming tracking.
    ActivityCompat.requestPermissions(this, PermissionUtils.REQUIRED_PERMISSIONS, 2);
  }

  /**
   * Reports a new FCM token to the server for every school connection, with the previously stored
   * token as OldFCMToken, then records the new token locally. The response is ignored. The token
   * is stored even when it is empty, in which case onCreate's empty check tries again on the next
   * start.
   */
  private void updateFcmToken(final String token) {
    if (!TextUtils.isEmpty(token)) {
      JsonArray schoolItems = new JsonArray();
      if (!TextUtils.isEmpty(AppPreferences.getKid(getApplicationContext()))) {
        schoolItems = SchoolAppHelper.parseJsonArray(AppPreferences.getKid(getApplicationContext()));
      }
      JsonArray dbCons = new JsonArray();

      // Connections are collected as in logout, but every kid entry is read, with no JSON-null
      // check.
      if (schoolItems.size() > 0) {
        for (int i = 0; i < schoolItems.size(); i++) {
          JsonObject item = new JsonObject();
          item.addProperty("DbCon", schoolItems.get(i).getAsJsonObject().get("dbcon").getAsString());
          dbCons.add(item);
        }
      } else {
        JsonObject item = new JsonObject();
        item.addProperty("DbCon", AppPreferences.getDbConnection(this));
        dbCons.add(item);
      }
      // User type 2 is identified by the user id; every other type uses the stored Id.
      String userTypeId = AppPreferences.getUserTypeId(getApplicationContext())
          != 2 ? AppPreferences.getId(getApplicationContext())
          : AppPreferences.getUserId(getApplicationContext());

      JsonObject request = new JsonObject();
      request.add("DbCons", dbCons);
      request.addProperty("DeviceTypeId", "1");
      request.addProperty("Id", userTypeId);
      request.addProperty("NewFCMToken", token);
      request.addProperty("OldFCMToken", AppPreferences.getFcm(getApplicationContext()));
      request.addProperty("UserTypeId", AppPreferences.getUserTypeId(getApplicationContext()));
      ApiClientManager.getInstance(DashboardActivity.this)
          .getMainClient()
          .updateFCMToken(SchoolAppHelper.getApiHeaders(DashboardActivity.this), request)
          .enqueue(new Callback<JsonObject>() {
            @SuppressLint("SetTextI18n") @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
            }

            @Override public void onFailure(Call<JsonObject> call, Throwable t) {
            }
          });
    }
    // Runs whether or not a request was sent, so the stored value always matches the last token
    // passed in.
    AppPreferences.setFcm(getApplicationContext(), token);
  }

  /**
   * Layout resource for this screen, supplied through the BaseActivity override.
   */
  @Override protected int getLayoutId() {
    return R.layout.activity_dashboard;
  }

  /**
   * The bottom link bar, shown only to guests, opens WebViewActivity with a fixed subject and page
   * address as extras.
   */
  @OnClick(R.id.bottomLinkBar) public void onClick(View view) {
    switch (view.getId()) {
      case R.id.bottomLinkBar:
        Intent bottomLink = new Intent(this, WebViewActivity.class);
        bottomLink.putExtra("bridavo.intent.extra.SUBJECT", "Example Academy");
        bottomLink.putExtra(SchoolAppHelper.extraUrl, "http://academy.example/index.html");
        startActivity(bottomLink);
        break;
    }
  }

  /**
   * Type 2 only explains that the bus is not moving; type 3 opens BusTrackingActivity for the
   * stored trip id. Any other value, including the 1 sent by Pick & Drop Setting, matches no case
   * and starts nothing.
   */
  public void startTracking(int type) {

    Intent intent = null;
    Bundle bundle = new Bundle();
    switch (type) {
      case 2:
        Toast.makeText(this, "This feature not available at this time as bus is not moving.",
            Toast.LENGTH_SHORT).show();

        break;
      case 3:
        intent = new Intent(this, BusTrackingActivity.class);
        intent.putExtra("bridavo.intent.extra.IS_ON_TRIP", true);
        intent.putExtra("bridavo.intent.extra.TRIP_ID", AppPreferences.getPicktripBusID(this));

        break;
    }
    if (intent != null) {
      // bundle is empty here; the extras were put directly on the intent above.
      startActivity(intent.putExtras(bundle));
    }
  }

  /**
   * If the system says a rationale should be shown, an indefinite Snackbar explains why and its OK
   * button makes the request; otherwise the request is made at once. Either way the result arrives
   * in onRequestPermissionsResult with code 2.
   */
  public void checkLocationPermission() {

    if (PermissionUtils.shouldShowRationale(this, PermissionUtils.REQUIRED_PERMISSIONS)) {

      Snackbar.make(bottomLinkbar, R.string.permission_email_rationale, Snackbar.LENGTH_INDEFINITE)
          .setAction(android.R.string.ok, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              requestLocationPermission();
            }
          })
          .show();
    } else {
      requestLocationPermission();
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must come before any menu loader, since they and getItemCount all query through this
    // resolver.
    contentResolver = getContentResolver();
    // Binds the @BindView fields and the @OnClick handler; every use of the toolbar, grid, search
    // field and link bar below depends on it.
    ButterKnife.bind(this);
    // Prints the star triangle to standard output; the dashboard does not use its output.
    printPyramid();
    if (mActionBarToolbar != null) {
      setSupportActionBar(mActionBarToolbar);
      // The up arrow starts hidden; the parent/student path turns it on when showBackButton is
      // set.
      getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }
    // Created before any network call, since registerDevice, loadTripInfo and logout dismiss it
    // from their callbacks.
    progressDialog = new LoaderDialog(this, "Please wait...");

    // Hidden for all roles by default; loadGuestMenu is the only code that shows it.
    bottomLinkbar.setVisibility(View.GONE);
    // Only user type id 7 gets the student search field.
    if (AppPreferences.getUserTypeId(DashboardActivity.this)
        == 7) {
      mEdtSearch.setVisibility(View.VISIBLE);
    }
    SchoolAppHelper.setEditTextDrawableLeft(mEdtSearch, R.drawable.ic_search_black_24dp,
        DashboardActivity.this);
    mEdtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        // Only the keyboard's search action opens the search screen. Returning false for other
        // actions leaves them to the default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
          startActivity(new Intent(DashboardActivity.this, SearchStudentActivity.class).putExtra(
              "bridavo.intent.extra.name", mEdtSearch.getText().toString()));
          return true;
        }

        return false;
      }
    });
    // Tapping the toolbar shows the app version. If the package lookup fails, versionName stays
    // null and the text shows "null".
    mActionBarToolbar.setOnClickListener(new View.OnClickListener() {
      @SuppressLint("SetTextI18n") @Override public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(DashboardActivity.this);
        builder.setTitle("");
        String versionName = null;
        try {
          versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
          e.printStackTrace();
        }
        TextView tv = new TextView(DashboardActivity.this);
        LinearLayout.LayoutParams lptv =
            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // Margins are in pixels, since LayoutParams takes raw values.
        lptv.setMargins(30, 10, 0, 0);

        tv.setLayoutParams(lptv);

        tv.setText("Version :" + versionName + "\n Example Labs. All Rights Reserved");
        tv.setGravity(Gravity.CENTER_HORIZONTAL);
        builder.setView(tv);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
          }
        });

        builder.show();
      }
    });
    // Lets the RecyclerView skip re-measuring itself when the adapter's contents change.
    mRecyclerView.setHasFixedSize(true);

    // Turns a tapped tile into an Intent in several passes, each of which can overwrite the
    // previous choice. First come the fee, Calendar and contact tiles for Accounts, Administrative
    // and admin; then the labels shared by every role; otherwise the role chains for teacher,
    // parent/student, admin/Academic and transportIncharge/Administrative. Extras collect in
    // bundle and are attached once at the end, so nothing starts if no pass picked an intent.
    dashboardAdapter = new DashboardAdapter(new DashboardAdapter.OnItemClickListener() {
      @Override public void onItemClick(View view, ScheduleSlot item) {
        Bundle bundle = new Bundle();
        Intent intent = null;
        // First pass, only for the three roles that can see fee tiles.
        if (userType.equalsIgnoreCase("Accounts")
            || userType.equalsIgnoreCase("Administrative")
            || userType.equalsIgnoreCase("admin")) {
          if (item.getTrimmedLabel().equalsIgnoreCase("Defaulters")) {
            intent = new Intent(DashboardActivity.this, DefaulterActivity.class);
          } else if (item.getTrimmedLabel().equalsIgnoreCase("Fee Collection")) {
            intent = new Intent(DashboardActivity.this, CollectionActivity.class);
          } else if (item.getTrimmedLabel().equalsIgnoreCase("Daily Fee Summary")) {
            intent = new Intent(DashboardActivity.this, DailyFeeSummaryActivity.class);
          } else if (item.getTrimmedLabel().equalsIgnoreCase("Fee Details")) {
            // The school's IsEasyFee setting chooses between the two fee detail screens; the
            // parent Fee Payment tile makes the same choice.
            if (new SchoolDataStore().isEasyFeeEnabled(DashboardActivity.this,
                "IsEasyFee")) {
              intent = new Intent(DashboardActivity.this, AdminEasyFeeDetailsActivity.class);
            } else {
              intent = new Intent(DashboardActivity.this, FeeDetailsActivity.class);
            }
          }
          // A separate if rather than an else-if, so Calendar and Contact numbers are checked
          // after the fee labels have failed to match.
          if (item.getTrimmedLabel().equalsIgnoreCase("Calendar")) {
            intent = new Intent(DashboardActivity.this, CalendarActivity.class);
            bundle.putString("extra_activity_from", "Calendar");
          } else if (item.getTrimmedLabel().equalsIgnoreCase("Contact numbers")) {
            intent = new Intent(DashboardActivity.this, ContactNumberTabActivity.class);
          }
        }
        // Labels shared by every role, including guests. Only userType "parent" gets the student
        // profile; "student" and all other roles get ProfileActivity.
        if (item.getTrimmedLabel().equalsIgnoreCase("Profile")) {
          if (userType.equalsIgnoreCase("parent")) {
            intent = new Intent(DashboardActivity.this, StudentProfileActivity.class);
          } else {
            intent = new Intent(DashboardActivity.this, ProfileActivity.class);
          }
        } else if (item.getTrimmedLabel().equalsIgnoreCase("Messaging")) {
          intent = new Intent(DashboardActivity.this, MessagingActivty.class);
        } else if (item.getTrimmedLabel().equalsIgnoreCase("Admin Note")) {
        } else if (item.getTrimmedLabel().equalsIgnoreCase("Events")) {
          intent = new Intent(DashboardActivity.this, GalleryActivity.class);
          bundle.putString("extra_activity_from", "Gallery");
        } else if (item.getTrimmedLabel().equalsIgnoreCase("Achievements")) {
          intent = new Intent(DashboardActivity.this, GalleryActivity.class);
          bundle.putString("extra_activity_from", "Achievements");
        } else if (item.getTrimmedLabel().equalsIgnoreCase("Settings")) {
          intent = new Intent(DashboardActivity.this, SettingsActivity.class);
          bundle.putString("extra_activity_from", "Settings");
        } else if (item.getTrimmedLabel().equalsIgnoreCase("Teacher Attendance")) {
          intent = new Intent(DashboardActivity.this, TeacherAttendanceActivity.class);
        } else {
          // Reached only when the label is not one of the shared ones. The teacher chain ends with
          // a "Coming soon" toast for unknown labels.
          if (userType.equalsIgnoreCase("teacher")) {
            if (item.getTrimmedLabel().equalsIgnoreCase("timetable")) {
              intent = new Intent(DashboardActivity.this, TimeTableActivity.class);
            } else if (item.getTrimmedLabel().equalsIgnoreCase("Calendar")) {
              intent = new Intent(DashboardActivity.this, CalendarActivity.class);
              bundle.putString("extra_activity_from", "Calendar");
            } else if (item.getTrimmedLabel().equalsIgnoreCase("Teachers Work")) {
              intent = new Intent(DashboardActivity.this, ApproveWorkTabActivity.class);
            } else if (item.getTrimmedLabel().equalsIgnoreCase("Notice")) {
              intent = new Intent(DashboardActivity.this, NoticeDashboardTabActivity.class);
            } else if (item.getTrimmedLabel().equalsIgnoreCase("Performance")) {
              intent = new Intent(DashboardActivity.this, ClassListActivity.class);
              bundle.putString("extra_activity_from", "teacherPerformance");
            } else if (item.getTrimmedLabel().equalsIgnoreCase("Videos")) {
              bundle.putString("extra_activity_from", "Videos");
              intent = new Intent(DashboardActivity.this, ClassListActivity.class);
            } else if (item.getTrimmedLabel().equalsIgnoreCase("Contact numbers")) {
              intent = new Intent(DashboardActivity.this, ContactNumberTabActivity.class);
            } else if (item.getTrimmedLabel().equalsIgnoreCase("Syllabus")) {
              intent = new Intent(DashboardActivity.this, SyllabusCoveredActivity.class);
            } else if (item.getTrimmedLabel().equalsIgnoreCase("Download")) {
              intent = new Intent(DashboardActivity.this, ClassListActivity.class);
              bundle.putString("extra_activity_from", "teacherDownload");
            } else if (item.getTrimmedLabel().equalsIgnoreCase("Settings")) {
              intent = new Intent(DashboardActivity.this, SettingsActivity.class);
              bundle.putString("extra_activity_from", "Settings");
            } else if (item.getTrimmedLabel().equalsIgnoreCase("notify")) {
              intent = new Intent(DashboardActivity.this, ClassListActivity.class);
              bundle.putString("extra_activity_from", "teacher");
            } else if (item.getTrimmedLabel().equalsIgnoreCase("Contact Us")) {
              intent = new Intent(DashboardActivity.this, ContactUsActivity.class);
              bundle.putString("extra_activity_from", "Contact Us");
              bundle.putString(SchoolAppHelper.extraContact, contactInfo);
            } else if (item.getTrimmedLabel().equalsIgnoreCase("Diary")) {
              intent = new Intent(DashboardActivity.this, ClassListActivity.class);
              bundle.putString("extra_activity_from", "teacherDiary");
            } else if (item.getTrimmedLabel().equalsIgnoreCase("Class Incharge")) {
              intent = new Intent(DashboardActivity.this, ClassListActivity.class);
              bundle.putString("extra_activity_from", "Classes");
            } else if (item.getTrimmedLabel().equalsIgnoreCase("Homework Summary")) {
              intent = new Intent(DashboardActivity.this, AdminHomeworkActivity.class);
            } else if (item.getTrimmedLabel().equalsIgnoreCase("Notice Summary")) {
              intent = new Intent(DashboardActivity.this, AdminNoticeActivity.class);
            } else if (item.getTrimmedLabel().equalsIgnoreCase("Attendance Summary")) {
              intent = new Intent(DashboardActivity.this, AdminAttendanceActivity.class);
            } else if (item.getTrimmedLabel().equalsIgnoreCase("Warning Cards")) {
              intent = new Intent(DashboardActivity.this, StudentWarningCardListActivity.class);
              // The stored Id must parse as an int, because the warning card list takes the
              // teacher id as an int extra.
              intent.putExtra("bridavo.intent.extra.TEACHER_ID", Integer.parseInt(AppPreferences.getId(
                  DashboardActivity.this)));
            } else if (item.getTrimmedLabel().equalsIgnoreCase("Leave Form")) {
              intent = new Intent(DashboardActivity.this, LeaveApplicationsActivity.class);
            } else if (item.getTrimmedLabel().equalsIgnoreCase("Leave Summary")) {
              intent = new Intent(DashboardActivity.this, LeaveSummaryActivity.class);
            } else {
              Toast.makeText(DashboardActivity.this, "Coming soon", Toast.LENGTH_SHORT).show();
            }
          }
          // Parent/student chain, which also handles tracking. Its unknown labels show "Coming
          // soon" too.
          if (userType.equalsIgnoreCase("parent") || userType.equalsIgnoreCase(
              "student")) {
            if (item.getTrimmedLabel().equalsIgnoreCase("Calendar")) {
              intent = new Intent(DashboardActivity.this, CalendarActivity.class);
              bundle.putString("extra_activity_from", "Calendar");
            } else if (item.getTrimmedLabel().equalsIgnoreCase("Assessment")) {

            } else if (item.getTrimmedLabel().equalsIgnoreCase("Homework")) {
              intent = new Intent(DashboardActivity.this, ParentHomeworkNoticeActivity.class);
              bundle.putInt("bridavo.intent.extra.STUDENT_ID", studentId);
              bundle.putString("bridavo.intent.extra.REPORT_TYPE", "DUE");
              bundle.putString("extra_activity_from", "Homework");
            } else if (item.getTrimmedLabel().equalsIgnoreCase("Notice")) {
              intent = new Intent(DashboardActivity.this, ParentHomeworkNoticeActivity.class);
              bundle.putInt("bridavo.intent.extra.STUDENT_ID", studentId);
              bundle.putString("bridavo.intent.extra.REPORT_TYPE", "PENDING");
              bundle.putString("extra_activity_from", "Notice");
            } else if (item.getTrimmedLabel().equalsIgnoreCase("Videos")) {
              intent = new Intent(DashboardActivity.this, VideoSubjectActivity.class);
            } else if (item.getTrimmedLabel().equalsIgnoreCase("trackingonline")) {
              // The online tile opens live tracking (type 3). Without location permission, the
              // type is remembered and a request is made, and onRequestPermissionsResult resumes
              // it after a grant.
              if (PermissionUtils.hasPermissions(DashboardActivity.this,
                  PermissionUtils.REQUIRED_PERMISSIONS)) {
                startTracking(3);
              } else {
                pendingTrackingType = 3;
                checkLocationPermission();
              }
            } else if (item.getTrimmedLabel().equalsIgnoreCase("Timetable")) {
              // The timetable is shown in a fragment host, with the class id passed as the stored
              // string.
              intent = new Intent(DashboardActivity.this, FragmentHolderActivity.class);
              intent.putExtra("bridavo.intent.extra.frag_tag", AllTeacherTimeTableFragment.TAG);
              intent.putExtra("bridavo.intent.extra.CLASS_ID",
                  AppPreferences.getClassId(DashboardActivity.this));
            } else if (item.getTrimmedLabel().equalsIgnoreCase("Pick & Drop Setting")) {
              if (PermissionUtils.hasPermissions(DashboardActivity.this,
                  PermissionUtils.REQUIRED_PERMISSIONS)) {
                startTracking(1);
              } else {
                pendingTrackingType = 1;
                checkLocationPermission();
              }
            } else if (item.getTrimmedLabel().equalsIgnoreCase("Tracking")) {
              // The plain Tracking tile leads to type 2, which only explains that the bus is not
              // moving; it goes through the same permission step.
              if (PermissionUtils.hasPermissions(DashboardActivity.this,
                  PermissionUtils.REQUIRED_PERMISSIONS)) {
                startTracking(2);
              } else {
                pendingTrackingType = 2;
                checkLocationPermission();
              }
            } else if (item.getTrimmedLabel().equalsIgnoreCase("Syllabus")) {
              intent = new Intent(DashboardActivity.this, SyllabusCoveredActivity.class);
              // Unlike the timetable extra, the class id is parsed to an int here.
              bundle.putInt("bridavo.intent.extra.CLASS_ID",
                  Integer.parseInt(AppPreferences.getClassId(DashboardActivity.this)));
            } else if (item.getTrimmedLabel().equalsIgnoreCase("Performance")) {
              intent = new Intent(DashboardActivity.this, PerformanceActivity.class);
              bundle.putInt("bridavo.intent.extra.STUDENT_ID", studentId);
              bundle.putString("extra_activity_from", "ParentPerformance_1");
            } else if (item.getTrimmedLabel().equalsIgnoreCase("Notices")) {
            } else if (item.getTrimmedLabel().equalsIgnoreCase("Settings")) {
              intent = new Intent(DashboardActivity.this, SettingsActivity.class);
              bundle.putString("extra_activity_from", "Settings");
            } else if (item.getTrimmedLabel().equalsIgnoreCase("Fee Payment")) {
              if (new SchoolDataStore().isEasyFeeEnabled(DashboardActivity.this,
                  "IsEasyFee")) {
                intent = new Intent(DashboardActivity.this, ParentEasyFeeDetailsActivity.class);
              } else {
                intent = new Intent(DashboardActivity.this, FeePaymentActivity.class);
              }
            } else if (item.getTrimmedLabel().equalsIgnoreCase("Contact Us")) {
              intent = new Intent(DashboardActivity.this, ContactUsActivity.class);
              bundle.putString("extra_activity_from", "Contact Us");
              bundle.putString(SchoolAppHelper.extraContact, contactInfo);
            } else if (item.getTrimmedLabel().equalsIgnoreCase("Communication")) {
            } else if (item.getTrimmedLabel().equalsIgnoreCase("Download")) {
              intent = new Intent(DashboardActivity.this, DownloadsActivity.class);
            } else if (item.getTrimmedLabel().equalsIgnoreCase("Attendance")) {
              intent = new Intent(DashboardActivity.this, AttandanceDetailActivity.class);
            } else if (item.getTrimmedLabel().equalsIgnoreCase("Leave Form")) {
              intent = new Intent(DashboardActivity.this, LeaveApplicationsActivity.class);
            } else if (item.getTrimmedLabel().equalsIgnoreCase("Warning Cards")) {
              intent = new Intent(DashboardActivity.this, FragmentHolderActivity.class);
              intent.putExtra("bridavo.intent.extra.frag_tag", PreviousWarningCardFragment.TAG);
              intent.putExtra("bridavo.intent.extra.STUDENT_ID",
                  AppPreferences.getStudentId(DashboardActivity.this));
              intent.putExtra("bridavo.intent.extra.CALL_FROM", "Dashboard");
            } else if (item.getTrimmedLabel().equalsIgnoreCase("Outpass")) {
              intent = new Intent(DashboardActivity.this, OutpassActivity.class);
            } else {
              Toast.makeText(DashboardActivity.this, "Coming soon", Toast.LENGTH_SHORT).show();
            }
          }
          // admin/Academic chain. Its final branch shows "Coming soon" only when no earlier pass
          // set an intent, so fee tiles chosen in the first pass still open.
          if (userType.equalsIgnoreCase("admin") || userType.equalsIgnoreCase("Academic")) {
            // Notice starts NoticeTabActivity at once with the teacher-dashboard flag, then
            // returns and skips the shared start at the end.
            if (item.getTrimmedLabel().equalsIgnoreCase("Notice")) {
              Intent noticeIntent = new Intent(DashboardActivity.this, NoticeTabActivity.class);
              bundle.putBoolean("bridavo.intent.extra.IS_TEACHER_DASHBORAD", true);
              startActivity(noticeIntent.putExtras(bundle));
              return;
            }
            if (item.getTrimmedLabel().equalsIgnoreCase("Drivers")) {
              intent = new Intent(DashboardActivity.this, DriverListActivity.class);
            } else if (item.getTrimmedLabel().equalsIgnoreCase("Buses")) {
              intent = new Intent(DashboardActivity.this, BusesActivity.class);
            } else if (item.getTrimmedLabel().equalsIgnoreCase("Calendar")) {
              intent = new Intent(DashboardActivity.this, CalendarActivity.class);
              bundle.putString("extra_activity_from", "Calendar");
            } else if (item.getTrimmedLabel().equalsIgnoreCase("Classes")) {
              intent = new Intent(DashboardActivity.this, ClassListActivity.class);
              bundle.putString("extra_activity_from", "Classes");
            } else if (item.getTrimmedLabel().equalsIgnoreCase("Teachers")) {
              intent = new Intent(DashboardActivity.this, TeacherListActivity.class);
            } else if (item.getTrimmedLabel().equalsIgnoreCase("Contact numbers")) {
              intent = new Intent(DashboardActivity.this, ContactNumberTabActivity.class);
            } else if (item.getTrimmedLabel().equalsIgnoreCase("Syllabus Update")) {
              intent = new Intent(DashboardActivity.this, AdminNoticeActivity.class);
              intent.putExtra("bridavo.intent.extra.CALL_FROM", "Syllabus Summary");
            } else if (item.getTrimmedLabel().equalsIgnoreCase("Performance")) {
              intent = new Intent(DashboardActivity.this, ClassListActivity.class);
              bundle.putString("extra_activity_from", "TestAdmin");
            } else if (item.getTrimmedLabel().equalsIgnoreCase("Download")) {
              intent = new Intent(DashboardActivity.this, ClassListActivity.class);
              // This value goes straight onto the intent rather than into bundle; the putExtras at
              // the end adds bundle alongside it.
              intent.putExtra("extra_activity_from", "fromAdminForDownload");
            } else if (item.getTrimmedLabel().equalsIgnoreCase("Notify")) {
            } else if (item.getTrimmedLabel().equalsIgnoreCase("Contact Us")) {
              intent = new Intent(DashboardActivity.this, ContactUsActivity.class);
              bundle.putString("extra_activity_from", "Contact Us");
              bundle.putString(SchoolAppHelper.extraContact, contactInfo);
            } else if (item.getTrimmedLabel().equalsIgnoreCase("Homework")) {
              intent = new Intent(DashboardActivity.this, AdminHomeworkActivity.class);
            } else if (item.getTrimmedLabel().equalsIgnoreCase("Attendance")) {
              intent = new Intent(DashboardActivity.this, AdminAttendanceActivity.class);
            } else if (item.getTrimmedLabel().equalsIgnoreCase("Teacher Notice")) {
              intent = new Intent(DashboardActivity.this, AdminNoticeActivity.class);
            } else if (item.getTrimmedLabel().equalsIgnoreCase("Diary Summary")) {
              intent = new Intent(DashboardActivity.this, AdminNoticeActivity.class);
              intent.putExtra("bridavo.intent.extra.CALL_FROM", "Diary Summary");
            } else if (item.getTrimmedLabel().equalsIgnoreCase("Teacher Attendance")) {
              intent = new Intent(DashboardActivity.this, TeacherAttendanceActivity.class);
            } else if (item.getTrimmedLabel().equalsIgnoreCase("Warning Cards")) {
              intent = new Intent(DashboardActivity.this, AdminWaningCardActivity.class);
            } else if (item.getTrimmedLabel().equalsIgnoreCase("Leave Summary")) {
              intent = new Intent(DashboardActivity.this, LeaveSummaryActivity.class);
            } else if (intent == null) {
              // Fee items and other shared entries were already resolved above.
              Toast.makeText(DashboardActivity.this, "Coming soon", Toast.LENGTH_SHORT).show();
            }
          }
          // Only Drivers and Buses are handled here. Administrative's fee tiles and shared tiles
          // were resolved in earlier passes.
          if (userType.equalsIgnoreCase("transportIncharge")
              || userType.equalsIgnoreCase("Administrative")) {
            if (item.getTrimmedLabel().equalsIgnoreCase("Drivers")) {
              intent = new Intent(DashboardActivity.this, DriverListActivity.class);
            } else if (item.getTrimmedLabel().equalsIgnoreCase("Buses")) {
              intent = new Intent(DashboardActivity.this, BusesActivity.class);
            }
          }
        }
        // The single start point for every pass, with the gathered extras attached.
        if (intent != null) {
          startActivity(intent.putExtras(bundle));
        }
      }
    });

    // Extras are read after the listener is created, but the listener reads userType, studentId
    // and contactInfo only when a tile is tapped, so it sees the values set here.
    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      if (bundle.containsKey("bridavo.intent.extra.USER_TYPE")) {
        userType = bundle.getString("bridavo.intent.extra.USER_TYPE");
      }
      if (bundle.containsKey("bridavo.intent.extra.STUDENT_ID")) {
        studentId = bundle.getInt("bridavo.intent.extra.STUDENT_ID");
      }
      if (bundle.containsKey(SchoolAppHelper.extraContact)) {
        contactInfo = bundle.getString(SchoolAppHelper.extraContact);
      }
      if (bundle.containsKey("bridavo.intent.extra.CAN_APPROVE_WORK")) {
        canApproveWork = bundle.getBoolean("bridavo.intent.extra.CAN_APPROVE_WORK");
      }
      // showBackButton is set only when extras exist; with no extras it stays false.
      showBackButton = !bundle.containsKey("bridavo.intent.extra.back");
    }
    // Two fixed columns, scrolling vertically.
    RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 2,
        GridLayoutManager.VERTICAL, false);
    mRecyclerView.setLayoutManager(mLayoutManager);
    mRecyclerView.setAdapter(dashboardAdapter);

    // Offline or logged out: the menu is built now from stored data, or the guest menu is shown
    // when logged out. Otherwise the progress dialog is shown and registerDevice's reply rebuilds
    // the menu after storing fresh counts.
    if (!NetworkUtils.isNetworkAvailable(DashboardActivity.this) || !AppPreferences.getIsLogin(DashboardActivity.this)) {
      if (AppPreferences.getIsLogin(DashboardActivity.this)) {
        if (userType.equalsIgnoreCase("parent") || userType.equalsIgnoreCase(
            "student")) {
          if (showBackButton) getSupportActionBar().setDisplayHomeAsUpEnabled(true);
          loadParentMenu();
        } else if (userType.equalsIgnoreCase("teacher")) {
          loadTeacherMenu();
        } else if (userType.equalsIgnoreCase("admin")) {
          loadAdminMenu();
        } else if (userType.equalsIgnoreCase("transportIncharge")) {
          loadTransportMenu();
        } else if (userType.equalsIgnoreCase("Accounts")) {
          loadAccountsMenu();
        } else if (userType.equalsIgnoreCase("Academic")) {
          loadAcademicMenu();
        } else if (userType.equalsIgnoreCase("Administrative")) {
          loadAdministrativeMenu();
        } else if (userType.equalsIgnoreCase("Events")) {
          loadEventsMenu();
        }
      } else {
        loadGuestMenu();
      }
    } else {
      progressDialog.show();
      registerDevice();
    }

    // Sends the current token only when none has been recorded yet; updateFcmToken records it, so
    // later starts skip this.
    if (TextUtils.isEmpty(AppPreferences.getFcm(this))) {
      updateFcmToken(AppPreferences.getFcmToken(this));
    }
  }

  /**
   * Adds one action item with id 2. Logged-in users see a logout icon and no title; others see the
   * title "Login". Both states use id 2, which onOptionsItemSelected answers with the logout
   * confirmation.
   */
  @Override public boolean onCreateOptionsMenu(Menu menu) {
    super.onCreateOptionsMenu(menu);
    boolean isLoggedIn = AppPreferences.getIsLogin(this);
    MenuItem logout = menu.add(0, 2, 2, "");
    if (isLoggedIn) {
      logout.setIcon(getResources().getDrawable(R.drawable.logout));
    } else {
      logout.setTitle("Login");
    }
    logout.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    return true;
  }

  @Override protected void onDestroy() {
    // Dismissed before super.onDestroy so no dialog is left attached to the finishing activity.
    if (progressDialog != null) {
      progressDialog.dismissDialog(this);
    }
    super.onDestroy();
  }

  /**
   * Item 1 opens student search and then falls through to the superclass. Home closes the
   * dashboard, and item 2 asks for confirmation before logging out.
   */
  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case 1:

        startActivity(new Intent(DashboardActivity.this, SearchStudentActivity.class));
        break;
      case android.R.id.home:
        finish();
        return true;
      case 2:
        new AlertDialog.Builder(this).setTitle("Confirm")
            .setMessage("Are you sure you want to logout ?")
            .setNegativeButton("No", new DialogInterface.OnClickListener() {
              @Override public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
              }
            })
            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
              @Override public void onClick(DialogInterface dialog, int which) {
                // Network is checked before the dialog is shown; logout's callbacks dismiss it on
                // every reply or failure.
                if (NetworkUtils.isNetworkAvailable(DashboardActivity.this)) {
                  progressDialog.show();

                  logout();
                } else {
                  Toast.makeText(DashboardActivity.this, getString(R.string.no_network),
                      Toast.LENGTH_SHORT).show();
                }
              }
            })
            .create()
            .show();

        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // Code 2 comes from requestLocationPermission; any other code goes to the superclass.
    if (requestCode == 2) {
      Snackbar snackbar = null;
      if (PermissionUtils.isGranted(grantResults)) {
        // Tracking starts once the confirmation Snackbar is on screen, using the type remembered
        // before the request.
        snackbar = Snackbar.make(bottomLinkbar, "Permission granted.", Snackbar.LENGTH_SHORT)
            .addCallback(new Snackbar.Callback() {
              @Override public void onShown(Snackbar transientBottomBar) {
                super.onShown(transientBottomBar);
                startTracking(pendingTrackingType);
              }
            });
      } else {
        // On denial only the message is shown, and the remembered tracking type is left unused.
        snackbar = Snackbar.make(bottomLinkbar, "Permission not granted. ", Snackbar.LENGTH_LONG)
            .addCallback(new Snackbar.Callback() {
              @Override public void onDismissed(Snackbar snackbar, int event) {
                super.onDismissed(snackbar, event);
              }
            });
      }
      snackbar.show();
    } else {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }

  /**
   * Runs after onCreate and on every return to the dashboard. It refreshes trip state when a bus
   * route id is stored, rebuilds the role menu from stored counts, and when online re-registers
   * the device, whose reply rebuilds the menu again. On a first online start, registerDevice is
   * therefore reached from both onCreate and here.
   */
  @Override public void onResume() {
    super.onResume();
    // Only an empty check is made here; the parent menu's own check also requires a positive
    // number.
    if (!TextUtils.isEmpty(AppPreferences.getDropBusId(DashboardActivity.this))
        || !TextUtils.isEmpty(AppPreferences.getPickBusID(DashboardActivity.this))) {
      loadTripInfo();
    }
    // Logged-out users keep the guest menu built in onCreate, since nothing here rebuilds it.
    if (AppPreferences.getIsLogin(DashboardActivity.this)) {
      if (userType.equalsIgnoreCase("parent") || userType.equalsIgnoreCase(
          "student")) {
        if (showBackButton) getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        loadParentMenu();
      } else if (userType.equalsIgnoreCase("teacher")) {
        loadTeacherMenu();
      } else if (userType.equalsIgnoreCase("admin")) {
        loadAdminMenu();
      } else if (userType.equalsIgnoreCase("transportIncharge")) {
        loadTransportMenu();
      } else if (userType.equalsIgnoreCase("Accounts")) {
        loadAccountsMenu();
      } else if (userType.equalsIgnoreCase("Academic")) {
        loadAcademicMenu();
      } else if (userType.equalsIgnoreCase("Administrative")) {
        loadAdministrativeMenu();
      } else if (userType.equalsIgnoreCase("Events")) {
        loadEventsMenu();
      }
      // Re-registration runs on every resume while online, so server verdicts such as a forced
      // update are rechecked each time the dashboard returns.
      if (NetworkUtils.isNetworkAvailable(DashboardActivity.this)) {
        registerDevice();
      }
    }
  }
}
