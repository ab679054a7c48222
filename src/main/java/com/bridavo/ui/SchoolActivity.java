/*
 * Shows a card for each school row that a content provider returns. Tapping a card copies that
 * row's connection and login values into AppPreferences and posts a login request; a Success reply
 * opens the dashboard. A toolbar item asks for confirmation and then posts a logout request built
 * from stored preferences. On success, logout unsubscribes messaging topics for each matched
 * student, clears app data and restarts at the login screen. onCreate binds the views before
 * calling loadSchools once. Both network calls share progressDialog, which is shown before each
 * request and dismissed in the callbacks.
 */
package com.bridavo.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.firebase.messaging.FirebaseMessaging;
import com.bridavo.LoginActivity;
import com.bridavo.R;
import com.bridavo.adapter.SchoolAdapter;

import app.base.BaseActivity;
import app.network.NetworkUtils;

import app.api.ApiClientManager;
import app.school.data.DbContract;
import app.util.AppPreferences;
import app.util.DeviceInfo;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.school.model.ResourceItem;
import app.school.model.UserProfile;

public class SchoolActivity extends BaseActivity {

    /**
     * loadSchools appends one inflated card per cursor row to this container, so ButterKnife.bind
     * must have assigned it first.
     */
    @BindView(R.id.layoutSchool)
    LinearLayout mLayoutSchool;
    private SchoolAdapter adapter;
    /**
     * Shared by login and logout; every response and failure branch of both callbacks dismisses
     * it.
     */
    private LoaderDialog progressDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_school;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before loadSchools so mLayoutSchool is non-null when cards are added.
        ButterKnife.bind(this);

        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setTitle("List of school");
        }
        // Created before loadSchools because card taps call login, which shows this dialog.
        progressDialog = new LoaderDialog(this, "Please wait...");
        adapter = new SchoolAdapter(new SchoolAdapter.SchoolClickListener() {
            @Override
            public void onSchoolClick(View view, final ResourceItem resourceItem) {
            }
        });
        loadSchools();
    }

    // Builds one card per stored school; tapping a card logs in to that school.
    private void loadSchools() {
        Cursor c = null;
        try {
            // Every column lookup below uses getColumnIndexOrThrow, so a row lacking a named
            // column throws. The catch below then ends the loop, and cards added so far stay on
            // screen.
            c = getContentResolver().query(DbContract.CONTENT_URI, new String[]{}, null, null, null, null);
            LayoutInflater inflater = LayoutInflater.from(this);
            // One card per row; an empty cursor leaves mLayoutSchool with no cards.
            while (c.moveToNext()) {
                // The card is inflated unattached so its tag and click listener are set before
                // addView.
                View card = inflater.inflate(R.layout.adapter_school, mLayoutSchool, false);
                ImageView imgSchool = card.findViewById(R.id.imgSchool);
                TextView txtName = card.findViewById(R.id.txtName);
                TextView txtAddress = card.findViewById(R.id.txtAddress);
                TextView txtEmail = card.findViewById(R.id.txtEmail);
                TextView txtWebsite = card.findViewById(R.id.txtWebsite);
                TextView txtBusCount = card.findViewById(R.id.txtBusCount);
                TextView txtTeacherCount = card.findViewById(R.id.txtTeacherCount);
                TextView txtStudentCount = card.findViewById(R.id.txtStudentCount);
                // Each count is read as an int and appended after a bold HTML label; a BusCount of
                // 4 shows as bold "Bus Count :" followed by 4.
                txtBusCount.setText(Html.fromHtml("<b> Bus Count : </b>" + c.getInt(c.getColumnIndexOrThrow("BusCount"))));
                txtTeacherCount.setText(Html.fromHtml("<b> Teacher Count : </b>" + c.getInt(c.getColumnIndexOrThrow("TeacherCount"))));
                txtStudentCount.setText(Html.fromHtml("<b> Student Count : </b>" + c.getInt(c.getColumnIndexOrThrow("StudentCount"))));
                // The logo URL joins host_url and logo with a slash, so host "h" and logo "a.png"
                // give "h/a.png".
                String url = c.getString(c.getColumnIndexOrThrow("host_url"))
                        + "/" + c.getString(c.getColumnIndexOrThrow("logo"));
                // Memory and disk caching are both skipped, so the logo is fetched again each time
                // a card is built.
                Glide.with(imgSchool.getContext()).load(url).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(imgSchool);
                txtName.setText(c.getString(c.getColumnIndexOrThrow("name")));
                txtAddress.setText(c.getString(c.getColumnIndexOrThrow("Address")));
                txtEmail.setText(c.getString(c.getColumnIndexOrThrow("email")));
                txtWebsite.setText(c.getString(c.getColumnIndexOrThrow("website")));
                // A non-empty website replaces the plain text with an anchor and enables
                // LinkMovementMethod so the link can be tapped. Null or empty values keep the
                // plain text set above.
                if (!TextUtils.isEmpty(c.getString(c.getColumnIndexOrThrow("website")))) {
                    txtWebsite.setText(Html.fromHtml("<a href=" + c.getString(c.getColumnIndexOrThrow("website")) + ">" + c.getString(c.getColumnIndexOrThrow("website")) + "</a>"));
                    txtWebsite.setMovementMethod(LinkMovementMethod.getInstance());
                }
                // The row's login and connection values reach the click handler inside a
                // UserProfile stored as the card tag. The setters don't match the columns:
                // UserName goes to displayName, Password to email, host_url to role, service_url
                // to avatarUrl, code to title, dbCon to department and school_id to bio. Reads
                // must use the same pairing.
                UserProfile userProfile = new UserProfile();
                userProfile.setDisplayName(c.getString(c.getColumnIndexOrThrow("UserName")));
                userProfile.setEmail(c.getString(c.getColumnIndexOrThrow("Password")));
                userProfile.setRole(c.getString(c.getColumnIndexOrThrow("host_url")));
                userProfile.setAvatarUrl(c.getString(c.getColumnIndexOrThrow("service_url")));
                userProfile.setTitle(c.getString(c.getColumnIndexOrThrow("code")));
                userProfile.setDepartment(c.getString(c.getColumnIndexOrThrow("dbCon")));
                userProfile.setBio(c.getString(c.getColumnIndexOrThrow("school_id")));
                // Integer flags become booleans, with any non-zero value counting as true.
                userProfile.setActive(c.getInt(c.getColumnIndexOrThrow("is_hw_comment")) != 0);
                userProfile.setPending(c.getInt(c.getColumnIndexOrThrow("is_mobile_comment")) != 0);
                // Each card carries its own profile, so the handler reads the tapped card's values
                // from the view rather than from the cursor, which is closed by then.
                card.setTag(userProfile);
                card.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // When offline, a tap only shows a toast and writes no preferences.
                        if (!NetworkUtils.isNetworkAvailable(SchoolActivity.this)) {
                            Toast.makeText(SchoolActivity.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                        } else {
                            UserProfile userProfile = (UserProfile) view.getTag();
                            // These writes must come before login because login reads SchoolCode
                            // and SchoolId back through getSchoolId and getSchoolIdAlt.
                            AppPreferences.setService(SchoolActivity.this, userProfile.getAvatarUrl());
                            AppPreferences.setSchoolId(SchoolActivity.this, userProfile.getTitle());
                            AppPreferences.setHostUrl(SchoolActivity.this, userProfile.getRole());
                            AppPreferences.setSchoolIdAlt(SchoolActivity.this, userProfile.getBio());
                            AppPreferences.setIsHwcomment(SchoolActivity.this, userProfile.isActive());
                            AppPreferences.setDbConnection(SchoolActivity.this, userProfile.getDepartment());
                            // User name and password are stored joined by a colon, so "u1" and
                            // "p1" give "u1:p1".
                            AppPreferences.setUserName(SchoolActivity.this, userProfile.getDisplayName() + ":" + userProfile.getEmail());
                            AppPreferences.setIsNoticecomment(SchoolActivity.this, userProfile.isPending());
                            // Every login started from this screen is marked as super admin.
                            AppPreferences.setIsSuperAdmin(SchoolActivity.this,true);
                            // Login sends displayName as the user name, email as the password and
                            // department as DbCon.
                            login(userProfile.getDisplayName(), userProfile.getEmail(), userProfile.getDepartment());
                        }
                    }
                });
                mLayoutSchool.addView(card);
            }
        } catch (Exception e) {
            // Any exception, such as a missing column, is only printed; the screen keeps whatever
            // cards were already added.
            e.printStackTrace();
        } finally {
            // Closed on every path, including after an exception.
            if (c != null) c.close();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Adds the logout icon with item id 2, which onOptionsItemSelected matches; the title is
        // empty, so only the icon shows.
        menu.add(0, 2, 2, "")
                .setIcon(getResources().getDrawable(R.drawable.logout))
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // Id 2 is the logout item; logout runs only after the user picks Yes.
            case 2:
                new AlertDialog.Builder(this).setTitle("Confirm").setMessage("Are you sure you want to logout ?")
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        }).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        logout();
                    }
                }).create().show();
                return true;
            // The toolbar's up button closes this screen.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void logout() {
        // When offline, nothing is sent and the dialog is not shown.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        } else {
            progressDialog.show();
            // Kid list parsed from AppPreferences.getKid, or an empty array when that value is
            // empty.
            JsonArray dbCons = new JsonArray();
            if (!TextUtils.isEmpty(AppPreferences.getKid(this))) {
                dbCons = SchoolAppHelper.parseJsonArray(AppPreferences.getKid(this));
            }
            // Final copy so the callback can reuse the same kid array for topic unsubscription.
            final JsonArray _dbCons = dbCons;
            // School info entries are matched against each kid in the success callback to find
            // that kid's school code.
            final JsonArray dbConList = SchoolAppHelper.parseJsonArray(AppPreferences.getSchoolInfo(this));
            JsonArray requestDbCon = new JsonArray();
            // The request carries one DbCon per non-null kid entry, taken from its dbcon field.
            // With an empty kid list, it falls back to the single stored connection.
            if (dbCons.size() > 0) {
                for (int i = 0; i < dbCons.size(); i++) {
                    if (!dbCons.get(i).isJsonNull()) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("DbCon", dbCons.get(i).getAsJsonObject().get("dbcon").getAsString());
                        requestDbCon.add(jsonObject);
                    }
                }
            } else {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
                requestDbCon.add(jsonObject);
            }
            // Request body is the DbCons array plus the FCM token, user id, user type id and
            // device id.
            JsonObject jsonParam = new JsonObject();
            jsonParam.add("DbCons", requestDbCon);
            jsonParam.addProperty("FCMToken", AppPreferences.getFcmToken(this));
            jsonParam.addProperty("UserId", AppPreferences.getUserId(this));
            jsonParam.addProperty("UserTypeId", AppPreferences.getUserTypeId(this));
            jsonParam.addProperty("DeviceId", DeviceInfo.getInstance().getDeviceId());
            final Call<JsonObject> call = ApiClientManager.getInstance(this).getMainClient()
                    .logOut1(SchoolAppHelper.getApiHeaders(this), jsonParam);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // Logout completes only for a 2xx response whose body Status equals Success,
                    // ignoring case. Every other outcome shows a toast and keeps the session data.
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            if (progressDialog != null)
                                progressDialog.safeDismiss(SchoolActivity.this);
                            String strMessage = response.body().get("Status").getAsString();
                            if (strMessage.equalsIgnoreCase("Success")) {
                                Toast.makeText(SchoolActivity.this, "Logout Successfully", Toast.LENGTH_SHORT).show();
                                // Unsubscribe from the class, school and bus topics of every stored student
                                if (_dbCons.size() > 0) {
                                    for (int i = 0; i < _dbCons.size(); i++) {
                                        if (!_dbCons.get(i).isJsonNull()) {
                                            JsonObject joUser = _dbCons.get(i).getAsJsonObject();
                                            if (dbConList.size() > 0) {
                                                for (int j = 0; j < dbConList.size(); j++) {
                                                    JsonObject joDbCon = dbConList.get(j).getAsJsonObject();
                                                    // A kid matches a school entry when StudentId is
                                                    // equal and SchoolCode equals the entry's Code,
                                                    // ignoring case. Each match unsubscribes that
                                                    // student's topics.
                                                    if (joUser.get("StudentId").getAsInt() == joDbCon.get("StudentId").getAsInt()
                                                            && joUser.get("SchoolCode").getAsString().equalsIgnoreCase(joDbCon.get("Code").getAsString())) {
                                                        final String strSchoolCode = joDbCon.get("Code").getAsString();
                                                        // Topic names join the code, a tag and an id: code
                                                        // S1 with ClassId 7 gives S1_CLASS_7, and the school
                                                        // topic is S1_SCHOOL_S1.
                                                        FirebaseMessaging.getInstance().unsubscribeFromTopic(strSchoolCode + "_CLASS_" + joUser.get("ClassId").getAsInt());
                                                        FirebaseMessaging.getInstance().unsubscribeFromTopic(strSchoolCode + "_SCHOOL_" + strSchoolCode);
                                                        // Bus topics are dropped only for ids above zero. If
                                                        // the pick and drop buses share an id, the same
                                                        // topic is unsubscribed twice.
                                                        if (joUser.get("PickBusId").getAsInt() > 0) {
                                                            FirebaseMessaging.getInstance().unsubscribeFromTopic(strSchoolCode + "_BUS_" + joUser.get("PickBusId").getAsInt());
                                                        }
                                                        if (joUser.get("DropBusId").getAsInt() > 0) {
                                                            FirebaseMessaging.getInstance().unsubscribeFromTopic(strSchoolCode + "_BUS_" + joUser.get("DropBusId").getAsInt());
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                // The API client is reset and stored data wiped only after the
                                // topic loop, which works from the kid and school arrays read
                                // before the request.
                                ApiClientManager.getInstance(SchoolActivity.this).reset();
                                AppPreferences.resetAppData(SchoolActivity.this);
                                Intent i = new Intent(SchoolActivity.this, LoginActivity.class);
                                // NEW_TASK with CLEAR_TASK starts the login screen in a fresh
                                // task, removing this and earlier activities from the back stack.
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(i);
                                finish();
                            } else {
                                Toast.makeText(SchoolActivity.this, "Failed", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (progressDialog != null)
                                progressDialog.safeDismiss(SchoolActivity.this);
                            Toast.makeText(SchoolActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (progressDialog != null) {
                            progressDialog.safeDismiss(SchoolActivity.this);
                        }

                        Toast.makeText(SchoolActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (progressDialog != null) {
                        progressDialog.safeDismiss(SchoolActivity.this);
                    }

                    Toast.makeText(SchoolActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void login(String username, String password, String lastUrl) {
        // When offline, only a toast is shown and no request is made.
        if (!NetworkUtils.isNetworkAvailable(SchoolActivity.this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        } else {
            progressDialog.show();
            JsonObject jsonObject = new JsonObject();
            PackageManager manager = this.getPackageManager();
            PackageInfo info = null;
            try {
                info = manager.getPackageInfo(getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // lastUrl is the tapped school's dbCon value, sent as DbCon.
            jsonObject.addProperty("DbCon", lastUrl);
            jsonObject.addProperty("DeviceId", DeviceInfo.getInstance().getDeviceId());
            jsonObject.addProperty("DeviceType", "Android");
            jsonObject.addProperty("FCMToken", AppPreferences.getFcmToken(this));
            jsonObject.addProperty("Password", password);
            // SchoolCode and SchoolId come from the preferences written by the card click just
            // before this call.
            jsonObject.addProperty("SchoolCode", AppPreferences.getSchoolId(this));
            jsonObject.addProperty("SchoolId", AppPreferences.getSchoolIdAlt(this));
            jsonObject.addProperty("Username", username);
            jsonObject.addProperty("Token", AppPreferences.getToken(this));
            // The app's own versionCode from the package lookup above is sent as Ver.
            jsonObject.addProperty("Ver", info.versionCode);
            jsonObject.addProperty("DeviceName", Build.DEVICE);
            jsonObject.addProperty("DeviceModel", Build.MODEL);
            jsonObject.addProperty("DeviceVer", Build.VERSION.RELEASE);
            // This request is sent without the API headers that logout passes.
            final Call<JsonObject> call = ApiClientManager.getInstance(this).getMainClient()
                    .validateWithToken3(jsonObject);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            // Status picks the branch: OK only closes the dialog and stays on this
                            // screen, and Success stores the user and opens the dashboard. Any
                            // other value shows the body's Message.
                            String strMessage = response.body().get("Status").getAsString();
                            if (strMessage.equalsIgnoreCase("OK")) {
                                if (progressDialog != null) {
                                    progressDialog.safeDismiss(SchoolActivity.this);
                                }
                            } else if (strMessage.equalsIgnoreCase("Success")) {
                                if (progressDialog != null) {
                                    progressDialog.safeDismiss(SchoolActivity.this);
                                }
                                JsonObject joResponse = response.body();
                                JsonObject joData = joResponse.get("userinfo").getAsJsonObject();
                                // User type 5 is refused with a toast; any other type is logged
                                // in.
                                if (joData.get("UserTypeId").getAsInt() != 5) {
                                    // UserId is stored as both the user id and the actual user id,
                                    // and UserTypeId as both the user type and the dashboard user
                                    // type.
                                    AppPreferences.setId(SchoolActivity.this, String.valueOf(joData.get("Id").getAsInt()));
                                    AppPreferences.setUserId(SchoolActivity.this, String.valueOf(joData.get("UserId").getAsInt()));
                                    AppPreferences.setActualUserId(SchoolActivity.this, String.valueOf(joData.get("UserId").getAsInt()));
                                    AppPreferences.setUserTypeId(SchoolActivity.this, joData.get("UserTypeId").getAsInt());
                                    AppPreferences.setDashboardUserTypeId(SchoolActivity.this, joData.get("UserTypeId").getAsInt());
                                    AppPreferences.setIsCod(SchoolActivity.this, joData.get("IsCord").getAsBoolean());
                                    AppPreferences.setIsLogin(SchoolActivity.this, true);
                                    AppPreferences.setIsApprove(SchoolActivity.this, joData.get("CanApprove").getAsBoolean());
                                    // VehicleId is optional; if it is absent or JSON null, the
                                    // stored value is left unchanged.
                                    if (joData.has("VehicleId") && !joData.get("VehicleId").isJsonNull())
                                        AppPreferences.setVehicleId(SchoolActivity.this, joData.get("VehicleId").getAsString());

                                    // The trip id defaults to -1, which is stored when TripInfo is
                                    // present but TripId is null. Without TripInfo, nothing is
                                    // stored.
                                    int txtTripId = -1;
                                    if (joData.has("TripInfo") && !joData.get("TripInfo").isJsonNull()) {
                                        if (!joData.get("TripInfo").getAsJsonObject().get("TripId").isJsonNull()) {
                                            txtTripId = joData.get("TripInfo").getAsJsonObject().get("TripId").getAsInt();
                                        }
                                        AppPreferences.setTripId(SchoolActivity.this, txtTripId);
                                    }
                                    Intent i;
                                    Bundle b = new Bundle();
                                    // The dashboard receives the admin user type and the approve
                                    // flag just stored from CanApprove.
                                    b.putString("bridavo.intent.extra.USER_TYPE", "admin");
                                    b.putBoolean("bridavo.intent.extra.CAN_APPROVE_WORK", AppPreferences.getIsApprove(SchoolActivity.this));

                                    i = new Intent(SchoolActivity.this, DashboardActivity.class);

                                    startActivity(i.putExtras(b));
                                    // finish removes this screen, so going back from the dashboard
                                    // does not return here.
                                    finish();
                                } else {
                                    Toast.makeText(SchoolActivity.this, "You are not authenticate to login in app.", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(SchoolActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                                if (progressDialog != null) {
                                    progressDialog.safeDismiss(SchoolActivity.this);
                                }
                            }
                        } else {
                            // These two branches dismiss directly, and only when the dialog is
                            // showing; the other branches use safeDismiss.
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            Toast.makeText(SchoolActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(SchoolActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (progressDialog != null) {
                        progressDialog.safeDismiss(SchoolActivity.this);
                    }

                    Toast.makeText(SchoolActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
