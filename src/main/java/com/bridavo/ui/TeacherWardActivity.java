/*
 * Shows the logged-in teacher and each stored ward as a list, and switches the app session to
 * whichever row is tapped. loadWards builds one row per entry from stored preferences and tags
 * each row with a StudentProfile2 whose checked flag marks the teacher row. Tapping a row rewrites
 * the session preferences for that student or for the teacher, opens DashboardActivityUna, then
 * calls sendDeviceInfo to link the device to the new session user. The logout menu item asks for
 * confirmation, shows the shared progress dialog and calls logout, which sends the database
 * connections and device identity to the server and, on success, clears Firebase topics and the
 * stored session. onCreate must create progressDialog and bind mLayoutMain before any of this
 * runs.
 */
package com.bridavo.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.firebase.messaging.FirebaseMessaging;
import com.bridavo.LoginActivity;
import com.bridavo.R;
import com.bridavo.ui.widget.CircleImageView;

import app.api.ApiClientManager;
import app.gson.BooleanTypeAdapter;
import app.school.model.ResourceItem;
import app.school.model.StudentProfile2;
import app.util.AppPreferences;
import app.util.SchoolAppHelper;
import app.util.DeviceInfo;
import app.util.LoaderDialog;

import app.base.BaseActivity;
import app.network.NetworkUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class TeacherWardActivity extends BaseActivity {

    /**
     * Bound by ButterKnife.bind in onCreate; loadWards inflates every row against this container
     * and appends it here.
     */
    @BindView(R.id.layoutMain)
    LinearLayout mLayoutMain;

    /**
     * Created in onCreate. It is shown before logout starts, and every response and failure branch
     * of the logout call dismisses it.
     */
    private LoaderDialog progressDialog;

    /**
     * Runs only from the confirmed logout menu action, after progressDialog is shown. The request
     * body comes entirely from stored preferences and the device identity.
     */
    private void logout() {
        // kids stays an empty array when no kid data is stored, which sends control to the
        // single-connection branch below.
        JsonArray kids = new JsonArray();
        if (!TextUtils.isEmpty(AppPreferences.getKid(this))) {
            kids = SchoolAppHelper.parseJsonArray(AppPreferences.getKid(this));
        }
        final JsonArray schools = SchoolAppHelper.parseJsonArray(AppPreferences.getSchoolInfo(this));
        JsonArray dbCons = new JsonArray();
        // Final copy so the anonymous callback can still read the kids when the response arrives.
        final JsonArray kidsList = kids;
        // Adds one DbCon entry per non-null kid, taken from its "dbcon" field. For example, two
        // kids with connections A and B give DbCons [{DbCon:A},{DbCon:B}]. With no kids, the
        // current session connection is sent as the only entry.
        if (kids.size() > 0) {
            for (int i = 0; i < kids.size(); i++) {
                if (!kids.get(i).isJsonNull()) {
                    JsonObject dbConObj = new JsonObject();
                    // Each non-null kid object must carry a string "dbcon" field.
                    dbConObj.addProperty("DbCon", kids.get(i).getAsJsonObject().get("dbcon").getAsString());
                    dbCons.add(dbConObj);
                }
            }
        } else {
            JsonObject dbConObj = new JsonObject();
            dbConObj.addProperty("DbCon", AppPreferences.getDbConnection(this));
            dbCons.add(dbConObj);
        }

        JsonObject body = new JsonObject();
        body.add("DbCons", dbCons);
        body.addProperty("FCMToken", AppPreferences.getFcmToken(this));
        body.addProperty("UserId", AppPreferences.getUserId(this));
        body.addProperty("UserTypeId", AppPreferences.getUserTypeId(this));
        body.addProperty("DeviceId", DeviceInfo.getInstance().getDeviceId());

        // Retrofit runs the request asynchronously and delivers both callbacks on the main thread,
        // so the Toasts and navigation below can touch the UI directly.
        ApiClientManager.getInstance(this).getMainClient().logOut1(SchoolAppHelper.getApiHeaders(this), body)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // An HTTP error, an empty body or a network failure each dismiss the
                        // loader and show a toast. In all of these cases the stored session stays
                        // as it was.
                        if (response.isSuccessful()) {
                            String message;
                            if (response.body() != null) {
                                if (progressDialog != null) {
                                    progressDialog.dismissIfShowing(TeacherWardActivity.this);
                                }
                                // The server reports its outcome in "Status". Only a
                                // case-insensitive "Success" clears the session; any other value
                                // shows "Failed" and the user stays logged in.
                                if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                    Toast.makeText(TeacherWardActivity.this, "Logout Successfully", Toast.LENGTH_SHORT).show();
                                    Intent intent;
                                    // For each kid that matches a school entry on both StudentId
                                    // and school code, unsubscribes the Firebase topics built as
                                    // code_KIND_id. For example, school code S1, class 7 and pick
                                    // bus 3 give S1_CLASS_7, S1_SCHOOL_S1 and S1_BUS_3.
                                    if (kidsList.size() > 0) {
                                        for (int j = 0; j < kidsList.size(); j++) {
                                            if (!kidsList.get(j).isJsonNull()) {
                                                JsonObject kid = kidsList.get(j).getAsJsonObject();
                                                if (schools.size() > 0) {
                                                    for (int k = 0; k < schools.size(); k++) {
                                                        JsonObject school = schools.get(k).getAsJsonObject();
                                                        if (kid.get("StudentId").getAsInt() == school.get("StudentId").getAsInt() &&
                                                                kid.get("SchoolCode").getAsString().equalsIgnoreCase(school.get("Code").getAsString())) {
                                                            String schoolCode = school.get("Code").getAsString();
                                                            FirebaseMessaging.getInstance().unsubscribeFromTopic(schoolCode + "_" + "CLASS" + "_" + kid.get("ClassId").getAsInt());
                                                            FirebaseMessaging.getInstance().unsubscribeFromTopic(schoolCode + "_" + "SCHOOL" + "_" + schoolCode);
                                                            // Bus ids of zero or below are skipped, so no BUS
                                                            // topic is removed for them.
                                                            if (kid.get("PickBusId").getAsInt() > 0) {
                                                                FirebaseMessaging.getInstance().unsubscribeFromTopic(schoolCode + "_" + "BUS" + "_" + kid.get("PickBusId").getAsInt());
                                                            }
                                                            if (kid.get("DropBusId").getAsInt() > 0) {
                                                                FirebaseMessaging.getInstance().unsubscribeFromTopic(schoolCode + "_" + "BUS" + "_" + kid.get("DropBusId").getAsInt());
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    // A non-super-admin loses all stored app data and goes to
                                    // LoginActivity. A super admin keeps the data, has the
                                    // dashboard user type set to 0 and returns to SchoolActivity.
                                    // Both paths reset the API client.
                                    if (!AppPreferences.getIsSuperAdmin(TeacherWardActivity.this)) {
                                        AppPreferences.resetAppData(TeacherWardActivity.this);
                                        ApiClientManager.getInstance(TeacherWardActivity.this).reset();
                                        intent = new Intent(TeacherWardActivity.this, LoginActivity.class);
                                    } else {
                                        AppPreferences.setDashboardUserTypeId(TeacherWardActivity.this, 0);
                                        ApiClientManager.getInstance(TeacherWardActivity.this).reset();
                                        intent = new Intent(TeacherWardActivity.this, SchoolActivity.class);
                                    }
                                    // Clearing the task removes this screen and everything below
                                    // it, so Back cannot return to the logged-out session.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    message = "Failed";
                                    Toast.makeText(TeacherWardActivity.this, message, Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                if (progressDialog != null) {
                                    progressDialog.dismissIfShowing(TeacherWardActivity.this);
                                }
                                // A successful response with no body falls back to the HTTP status
                                // message.
                                message = response.message();
                                Toast.makeText(TeacherWardActivity.this, message, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (progressDialog != null) {
                                progressDialog.dismissIfShowing(TeacherWardActivity.this);
                            }
                            String error = response.message();
                            Toast.makeText(TeacherWardActivity.this, error, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (progressDialog != null) {
                            progressDialog.dismissIfShowing(TeacherWardActivity.this);
                        }
                        // Reached on connection errors or when the call cannot complete, as
                        // distinct from an HTTP error status.
                        Toast.makeText(TeacherWardActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Called after a row switches the session. It resets the API client first, then reads the user
     * and connection values that the click handler has just stored.
     */
    private void sendDeviceInfo() {
        ApiClientManager.getInstance(this).reset();
        JsonObject body = new JsonObject();
        // The version code falls back to -1 when the app's own package info cannot be read.
        int versionCode;
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            String version = info.versionName;
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionCode = -1;
        }
        body.addProperty("DbCon", AppPreferences.getDbConnection(this.getApplicationContext()));
        body.addProperty("DeviceId", DeviceInfo.getInstance().getDeviceId());
        body.addProperty("DeviceType", "Android");
        // The OtherUser fields are always sent as -1 from this screen.
        body.addProperty("OtherUserId", -1);
        body.addProperty("OtherUserTypeId", -1);
        body.addProperty("UserId", AppPreferences.getUserId(this.getApplicationContext()));
        body.addProperty("UserTypeId", AppPreferences.getUserTypeId(this.getApplicationContext()));
        body.addProperty("Ver", versionCode);

        // Neither callback changes the UI, so the switch to the dashboard never waits on this
        // call.
        ApiClientManager.getInstance(TeacherWardActivity.this).getMainClient()
                .associateUserDevice(SchoolAppHelper.getApiHeaders(TeacherWardActivity.this), body)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            String result = response.body().get("Status").getAsString();
                            boolean isSuccess = result.equalsIgnoreCase("Success");
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                    }
                });
    }

    /**
     * Builds the row list once, from onCreate. Rows are only appended, so calling this again would
     * duplicate them.
     */
    private void loadWards() {
        LayoutInflater inflater = LayoutInflater.from(this);

        // Student info comes from stored JSON. When it is null or empty, no rows are shown at all,
        // not even the teacher row.
        final JsonArray students = SchoolAppHelper.parseJsonArray(AppPreferences.getStudentInfo(this));
        // serializeNulls and the BooleanTypeAdapter for boolean fields control how each student
        // JSON object is mapped onto StudentProfile2.
        Gson myGson = new GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();

        if (students != null && students.size() > 0) {
            // index -1 is the logged-in teacher, the rest are the wards
            for (int i = -1; i < students.size(); i++) {
                // The row is inflated with the container as layout parent but not attached; it is
                // added at the end of the loop, after its click listener is set.
                View itemView = inflater.inflate(R.layout.teacher_ward_layout, mLayoutMain, false);
                TextView txtName = (TextView) itemView.findViewById(R.id.txtName);
                RelativeLayout mainLayout = (RelativeLayout) itemView.findViewById(R.id.main_layout);
                TextView txtType = (TextView) itemView.findViewById(R.id.txtType);

                // The teacher row keeps this blank profile. Its checked flag is the only thing the
                // click handler uses to tell it apart from student rows.
                StudentProfile2 profile = new StudentProfile2();
                CircleImageView imgUser = (CircleImageView) itemView.findViewById(R.id.imgUser);
                if (i == -1) {
                    txtName.setText(AppPreferences.getUserNameNew(this));
                    txtType.setText("Type - Teacher");
                    profile.setChecked(true);
                    // Photo URLs are built as host + "Pics/" + school id + "/" + file name. For
                    // example, host H, school 12 and file a.jpg give H + "Pics/12/a.jpg". An empty
                    // name shows the placeholder instead.
                    if (TextUtils.isEmpty(AppPreferences.getLoggedInUserImage(this))) {
                        imgUser.setImageResource(R.drawable.person_image_empty);
                    } else {
                        // Glide skips the memory cache, so each load comes from disk or the
                        // network. DiskCacheStrategy.ALL stores both the source and the resized
                        // image.
                        Glide.with(getApplicationContext())
                                .load(AppPreferences.getHostUrl(this) +
                                        "Pics/" + AppPreferences.getSchoolId(this) + "/" +
                                        AppPreferences.getLoggedInUserImage(this))
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(imgUser);
                    }
                } else {
                    JsonObject studentObj = students.get(i).getAsJsonObject();
                    // The Gson-mapped profile replaces the blank one, while the displayed name is
                    // read straight from the raw "Name" field.
                    profile = myGson.fromJson(studentObj, StudentProfile2.class);
                    txtName.setText(studentObj.get("Name").getAsString());
                    profile.setChecked(false);
                    txtType.setText("Type - Student");
                    if (TextUtils.isEmpty(profile.getPic())) {
                        imgUser.setImageResource(R.drawable.person_image_empty);
                    } else {
                        Glide.with(getApplicationContext())
                                .load(AppPreferences.getHostUrl(this) +
                                        "Pics/" + AppPreferences.getSchoolId(this) + "/" +
                                        profile.getPic())
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(imgUser);
                    }
                }

                // The profile is set as the tag on both the row and its inner layout. The click
                // handler reads it back from the row's tag.
                mainLayout.setTag(profile);
                itemView.setTag(profile);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        StudentProfile2 profile = (StudentProfile2) itemView.getTag();
                        if (null != profile) {
                            // Student row: overwrites the session preferences so the app acts as a
                            // parent (user type 2) for this student, and sets the teacher-ward
                            // flag. The student's id, buses, class, school code and admission
                            // number replace the teacher's values. Several setters write back the
                            // value already stored.
                            if (!profile.isChecked()) {
                                AppPreferences.setUserTypeId(TeacherWardActivity.this, 2);
                                AppPreferences.setDashboardUserTypeId(TeacherWardActivity.this, 2);
                                AppPreferences.setUserId(TeacherWardActivity.this, String.valueOf(profile.getStudentId()));
                                AppPreferences.setActualUserId(TeacherWardActivity.this, String.valueOf(profile.getStudentId()));
                                AppPreferences.setIsTeacherWard(TeacherWardActivity.this, true);
                                AppPreferences.setDbConnection(TeacherWardActivity.this, AppPreferences.getDbConnection(TeacherWardActivity.this));
                                AppPreferences.setPickBusID(TeacherWardActivity.this, String.valueOf(profile.getPickBusId()));
                                AppPreferences.setDropBusId(TeacherWardActivity.this, String.valueOf(profile.getDropBusId()));
                                AppPreferences.setSchoolId(TeacherWardActivity.this, profile.getSchoolCode());
                                AppPreferences.setClassId(TeacherWardActivity.this, String.valueOf(profile.getClassId()));
                                AppPreferences.setSchoolIdAlt(TeacherWardActivity.this, AppPreferences.getSchoolIdAlt(TeacherWardActivity.this));
                                AppPreferences.setHostUrl(TeacherWardActivity.this, AppPreferences.getHostUrl(TeacherWardActivity.this));
                                AppPreferences.setService(TeacherWardActivity.this, AppPreferences.getService(TeacherWardActivity.this));
                                AppPreferences.setStudentId(TeacherWardActivity.this, String.valueOf(profile.getStudentId()));
                                AppPreferences.setAdmissionCode(TeacherWardActivity.this, profile.getAdmNo());

                                // Carries the student's details to the dashboard in generic
                                // fields: thumbnail=drop bus, note=host, type=admission no,
                                // size=class id, category=class name, label=db connection,
                                // subtitle=name, url=school code, path=alt school id,
                                // count=student id, imageUrl=pick bus. Any reader of this item
                                // depends on this mapping.
                                ResourceItem diaryItem = new ResourceItem();
                                diaryItem.setThumbnail(String.valueOf(profile.getDropBusId()));
                                diaryItem.setNote(AppPreferences.getHostUrl(TeacherWardActivity.this));
                                diaryItem.setType(profile.getAdmNo());
                                diaryItem.setSize(profile.getClassId());
                                diaryItem.setCategory(profile.getClassName());
                                diaryItem.setLabel(AppPreferences.getDbConnection(TeacherWardActivity.this));
                                diaryItem.setSubtitle(profile.getName());
                                diaryItem.setUrl(profile.getSchoolCode());
                                diaryItem.setPath(AppPreferences.getSchoolIdAlt(TeacherWardActivity.this));
                                diaryItem.setCount(profile.getStudentId());
                                diaryItem.setImageUrl(String.valueOf(profile.getPickBusId()));

                                Intent intent = new Intent(TeacherWardActivity.this, DashboardActivityUna.class);
                                Bundle bundle = new Bundle(1);
                                bundle.putString("bridavo.intent.extra.USER_TYPE", "parent");
                                bundle.putInt("bridavo.intent.extra.STUDENT_ID", profile.getStudentId());

                                // The image extra is added only when the student has a picture,
                                // and its URL path uses the student's school code.
                                if (!TextUtils.isEmpty(profile.getPic())) {
                                    bundle.putString(SchoolAppHelper.extraImageUrl, AppPreferences.getHostUrl(TeacherWardActivity.this) +
                                            "Pics/" + profile.getSchoolCode() + "/" + profile.getPic());
                                }
                                bundle.putString("bridavo.intent.extra.name", profile.getName());
                                bundle.putString("bridavo.intent.extra.CALL_FROM", "KidsActivityNew");
                                bundle.putParcelable("bridavo.intent.extra.diary_item", diaryItem);
                                intent.putExtras(bundle);
                                startActivity(intent);

                            } else {
                                // Teacher row: restores the teacher session from the stored
                                // teacher JSON. User type 5 is refused with a toast; the early
                                // return also skips every preference write and sendDeviceInfo.
                                final JsonObject user = SchoolAppHelper.parseJsonObject(AppPreferences.getTeacherInfo(TeacherWardActivity.this));
                                if (user.get("UserTypeId").getAsInt() == 5) {
                                    Toast.makeText(TeacherWardActivity.this, "You are not authenticate to login in app.", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // Id, UserId, UserTypeId, IsCord, CanApprove and Name are read
                                // unconditionally, so the stored teacher JSON must contain them.
                                // Pic, VehicleId and TripInfo are written only when present.
                                AppPreferences.setId(TeacherWardActivity.this, String.valueOf(user.get("Id").getAsInt()));
                                AppPreferences.setUserId(TeacherWardActivity.this, String.valueOf(user.get("UserId").getAsInt()));
                                AppPreferences.setActualUserId(TeacherWardActivity.this, String.valueOf(user.get("UserId").getAsInt()));
                                AppPreferences.setUserTypeId(TeacherWardActivity.this, user.get("UserTypeId").getAsInt());
                                AppPreferences.setDashboardUserTypeId(TeacherWardActivity.this, user.get("UserTypeId").getAsInt());
                                AppPreferences.setIsCod(TeacherWardActivity.this, user.get("IsCord").getAsBoolean());
                                AppPreferences.setIsLogin(TeacherWardActivity.this, true);
                                AppPreferences.setIsApprove(TeacherWardActivity.this, user.get("CanApprove").getAsBoolean());
                                AppPreferences.setUserNameNew(TeacherWardActivity.this, user.get("Name").getAsString());
                                // setting profile image
                                if (user.has("Pic")) {
                                    // A JSON null Pic is stored as an empty string, which makes
                                    // the teacher row fall back to the placeholder image.
                                    AppPreferences.setLoggedInUserImage(TeacherWardActivity.this, !user.get("Pic").isJsonNull() ?
                                            user.get("Pic").getAsString() : "");
                                }
                                // setting vehicle id
                                if (user.has("VehicleId") && !user.get("VehicleId").isJsonNull()) {
                                    AppPreferences.setVehicleId(TeacherWardActivity.this, user.get("VehicleId").getAsString());
                                }
                                // setup trip info
                                if (user.has("TripInfo") && !user.get("TripInfo").isJsonNull()) {
                                    // A null TripId is stored as -1.
                                    int tripId = !user.get("TripInfo").getAsJsonObject().get("TripId").isJsonNull() ?
                                            user.get("TripInfo").getAsJsonObject().get("TripId").getAsInt() : -1;

                                    AppPreferences.setTripId(TeacherWardActivity.this, tripId);
                                }
                                // teacher options
                                Intent intent = new Intent(TeacherWardActivity.this, DashboardActivityUna.class);

                                Bundle bundle = new Bundle();
                                bundle.putString("bridavo.intent.extra.USER_TYPE", "teacher");
                                bundle.putString("bridavo.intent.extra.CALL_FROM", "TeacherWard");
                                // Reads back the approval flag that was just stored from
                                // CanApprove.
                                bundle.putBoolean("bridavo.intent.extra.CAN_APPROVE_WORK", AppPreferences.getIsApprove(TeacherWardActivity.this));
                                startActivity(intent.putExtras(bundle));
                            }
                            // Runs after either branch starts the dashboard. Neither branch calls
                            // finish, so this list stays on the back stack.
                            sendDeviceInfo();
                        }
                    }
                });
                mLayoutMain.addView(itemView);
            }
        }
    }

    /**
     * BaseActivity takes the content layout from this method.
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_teacher_ward;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mLayoutMain must be bound before loadWards, below, adds rows to it.
        ButterKnife.bind(this);
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setHomeAsUpIndicator(
                    SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));
            getSupportActionBar().setTitle(SchoolAppHelper.capitalize("Users List"));
        }

        // Created before loadWards, so the loader exists before any menu action can show it.
        progressDialog = new LoaderDialog(this, "Please wait...");

        loadWards();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Item id 1 is the value matched by case 1 below. The item always appears in the action
        // bar with the logout icon.
        menu.add(0, 1, 1, R.string.app_name)
                .setIcon(R.drawable.logout)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int itemId = item.getItemId();
        switch (itemId) {
            case android.R.id.home:
                finish();
                break;

            case 1:
                new AlertDialog.Builder(TeacherWardActivity.this)
                        .setTitle("Confirm").setMessage("Are you sure you want to logout ?")
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Network availability is checked before the loader is shown. When
                                // offline, only a toast appears and the session is left untouched.
                                if (NetworkUtils.isNetworkAvailable(TeacherWardActivity.this)) {
                                    progressDialog.show();
                                    TeacherWardActivity.this.logout();
                                } else {
                                    Toast.makeText(TeacherWardActivity.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                                }
                            }
                        })
                        .create().show();
                // Returns from inside the case; the return after the switch is reached only by the
                // home case.
                return true;

            default:
                // Any other item id is handled by BaseActivity.
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

}
