package com.bridavo.ui;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bridavo.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import app.school.data.SchoolDataStore;

import app.api.ApiClientManager;
import app.base.BaseActivity;
import app.util.AppPreferences;
import app.util.DateUtils;
import app.util.DeviceInfo;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;
import com.google.android.play.core.appupdate.AppUpdateManager;

public class DashboardActivityUna extends BaseActivity {

    private

    List<String> itemNames; @BindView
    Button btnWarningCards;    @BindView
    TextView txtAdmissionCode;
    @BindView
    TextView txtPresent;
    @BindView
    LinearLayout layoutButtons;
    @BindView
    RelativeLayout layoutMessages;
    @BindView
    LinearLayout layoutWarningCards; @BindView
     TextView txtClassSection;    @BindView
     TextView txtPendingFee;    @BindView
     TextView txtNotificationsCount;

    private boolean hasLoaded;
    private AppUpdateManager appUpdateManager;
    private LoaderDialog listener;
    ArrayList<String> roleNames = new ArrayList<String>();
    String   userRole;






    private void checkSessionAndRefresh() {
        JsonObject dictionary = new JsonObject();
        dictionary.G("DbCon",
                AppPreferences.getDbCon(this));
        dictionary.G("DeviceTypeId", "1");
        int roleId = AppPreferences.getRoleId(this);
        if (roleId == 1)
            dictionary.G("Entity", "ADMIN");
        else if (roleId == 2  || roleId == 5) {
            dictionary.G("Entity", "PARENT");
        }else if (roleId == 17) {
            dictionary.G("Entity", "Doctor");
        }
        else if (roleId == 3)
            dictionary.G("Entity", "TEACHER");
        else if (roleId == 4)
            dictionary.G("Entity", "DRIVER");
        else if (roleId == 6)
            dictionary.G("Entity", "TRANSPORTINCHARGE");
        else if (roleId == 7)
            dictionary.G("Entity", "Events");
        else if (roleId == 8)
            dictionary.G("Entity", "ACCOUNTS");
        else if (roleId == 9)
            dictionary.G("Entity", "ACADEMIC");
        else if (roleId == 10)
            dictionary.G("Entity", "ADMINISTRATIVE");
        else
            dictionary.G("Entity", "");

        AppPreferences.setEntity(this,  dictionary.K("Entity").s());

        if (dictionary.K("Entity").s().equalsIgnoreCase("PARENT")) {
            if (!AppPreferences.isBatchWise(this)) {
                dictionary.G("EntityId", AppPreferences.getParentEntityId(this));
                AppPreferences.setEntityId(this,  AppPreferences.getParentEntityId(this));
            }
        } else {
            dictionary.G("EntityId", AppPreferences.getEntityId(this));
            AppPreferences.setEntityId(this, AppPreferences.getEntityId(this));
        }


        dictionary.G("StudentId",
                AppPreferences.getStudentId(this));
        dictionary.G("UserId", AppPreferences.getUserId(this));
        dictionary.G("Username",
                AppPreferences.getCredentials(this).split(":")[0]);

        PackageManager manager2 = this.getPackageManager();
        PackageInfo info2 = null;
        try {
            info2 = manager2.getPackageInfo(
                    this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        dictionary.F("Ver", info2.versionCode);
        dictionary.G("StudentId",
                AppPreferences.getStudentId(this));
        dictionary.G("NewFCMToken", AppPreferences.getNewFcmToken(this));
        dictionary.G("OldFCMToken", AppPreferences.getOldFcmToken(getApplicationContext()));
        dictionary.F("UserTypeId", AppPreferences.getUserTypeId(getApplicationContext()));
        dictionary.G("DeviceId", DeviceInfo.getInstance().getDeviceId());
        final String requestLog = dictionary.toString();

        // stored as "username:password"
        dictionary.G("Pwd",
                AppPreferences.getCredentials(this).split(":")[1]);

        Call<JsonObject> call = ApiClientManager.getInstance(this).getApiService().validateUser(SchoolAppHelper.getApiUrl(this), dictionary);
        call.K(new Callback<JsonObject>() {
            @Override
            public void a(Call<JsonObject> call, Response<JsonObject> response) {

                if (response.d()) {
                    if (response.a() != null) {
                        if (response.a().K("Status").w())
                            return;
                        else if (response.a().K("Status").s().equalsIgnoreCase("OK")) {
                            return;
                        } else if (response.a().K("Status").s().equalsIgnoreCase("Success")) {
                            AlertDialog.Builder alertDialog = null;
                            int CheckStatusout = response.a().K("ID").i();
                            AppPreferences.setLastLoginTime(DashboardActivityUna.this, DateUtils.getCurrentDate("MM/dd/yyyy HH:mm:ss"));
                            if (AppPreferences.getUserTypeId(DashboardActivityUna.this) == 3)
                                AppPreferences.setIsCord(DashboardActivityUna.this, response.a().K("IsCord").c());
                            String notificationCount = String.valueOf(response.a().K("NotificationCount").i());
                            if (!TextUtils.isEmpty(notificationCount)) {
                                if (!notificationCount.equalsIgnoreCase("0")) {
                                    txtNotificationsCount.setText(notificationCount + " New");
                                    txtNotificationsCount.setVisibility(View.VISIBLE);
                                } else {
                                    txtNotificationsCount.setVisibility(View.GONE);
                                }
                            } else {
                                txtNotificationsCount.setVisibility(View.GONE);
                            }
                            invalidateOptionsMenu();
                            String errorString = response.a().K("Message").s();
                            if (CheckStatusout == -2) {
                                alertDialog = new AlertDialog.Builder(DashboardActivityUna.this)
                                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                                            public void onClick(DialogInterface dialog, int which) {
                                                logout();

                                            }
                                        })
                                        .setMessage(errorString)
                                        .setCancelable(false);

                                alertDialog.create().show();
                                return;
                            } else if (CheckStatusout == -1) {
                                if (!getString(R.string.app_name).equalsIgnoreCase("Radical Seeds Teachers")) {
                                    PackageManager manager = DashboardActivityUna.this.getPackageManager();
                                    try {
                                        PackageInfo info = manager.getPackageInfo(
                                                DashboardActivityUna.this.getPackageName(), 0);
                                        alertDialog = new AlertDialog.Builder(DashboardActivityUna.this);
                                        alertDialog.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                                            public void onClick(DialogInterface dialog, int which) {
                                                try {
                                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + info.packageName)));
                                                } catch (ActivityNotFoundException anfe) {
                                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + info.packageName)));
                                                }
                                                System.exit(0);
                                            }
                                        });

                                        alertDialog.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

                                            public void onClick(DialogInterface dialog, int which) {
                                                System.exit(0);
                                            }
                                        });
                                        alertDialog
                                                .setMessage(errorString).setCancelable(false).create()
                                                .show();
                                    } catch (PackageManager.NameNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else if (CheckStatusout == 0) {
                                alertDialog = new AlertDialog.Builder(DashboardActivityUna.this)
                                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                                            public void onClick(DialogInterface dialog, int which) {
                                                System.exit(0);
                                            }
                                        })
                                        .setMessage(errorString)
                                        .setCancelable(false);
                                alertDialog.create().show();
                            } else if (CheckStatusout == 1) {

                                if (!getString(R.string.app_name).equalsIgnoreCase("Radical Seeds Teachers"))
                                    if (!TextUtils.isEmpty(errorString)) {

                                        alertDialog = new AlertDialog.Builder(DashboardActivityUna.this);
                                        alertDialog.setTitle("Info");

                                        alertDialog.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }).setMessage(errorString).setCancelable(true);
                                        alertDialog.create().show();


                                    }
                            }

                            if (!response.a().K("SchoolInfoObj").w()) {
                                JsonArray json = response.a().K("SchoolInfoObj").j();
                                if (json.size() > 0)

                                {
                                    JsonObject object = json.G(0).n();

                                    AppPreferences.setCanStudentEditPic(DashboardActivityUna.this, object.K("CanStudentEditPic").c());

                                }

                            }

                            if (!response.a().K("ExtraInfoObj").w()) {
                                JsonObject jsonObject = response.a().K("ExtraInfoObj").n();
                                if (jsonObject != null)
                                    if (AppPreferences.getUserTypeId(DashboardActivityUna.this) == 2) {

                                        if (jsonObject.O("PaymentLink")
                                                )
                                            AppPreferences.setPaymentLink(DashboardActivityUna.this, jsonObject.K("PaymentLink").s());


                                        if (jsonObject.O("EnId")) {
                                            AppPreferences.setEnId(DashboardActivityUna.this,
                                                    jsonObject.K("EnId").s());
                                        }


                                        if (jsonObject.K("AttendanceStatus").w()
                                                || TextUtils.isEmpty(jsonObject.K("AttendanceStatus").s())) {
                                            txtPresent.setVisibility(View.GONE);
                                        } else {

                                            GradientDrawable shape = (GradientDrawable) txtPresent.getBackground();

                                            if (jsonObject.K("AttendanceStatus").s().equalsIgnoreCase("Absent")) {
                                                shape.setColor(Color.RED);
                                                txtPresent.setTextColor(Color.WHITE);
                                            } else if (jsonObject.K("AttendanceStatus").s().equalsIgnoreCase("Present")) {
                                                shape.setColor(SchoolAppHelper.getColor(DashboardActivityUna.this, R.color.green));
                                                txtPresent.setTextColor(Color.RED);
                                            } else {
                                                //yellow.
                                                txtPresent.setTextColor(Color.RED);
                                                shape.setColor(Color.YELLOW);
                                            }
                                            txtPresent.setText(jsonObject.K("AttendanceStatus").s());
                                            txtPresent.setVisibility(View.VISIBLE);


                                        }

                                        if (jsonObject.O("PendingFee")
                                                && !jsonObject.K("PendingFee").s().isEmpty()) {
                                            txtPendingFee.setVisibility(View.VISIBLE);
                                            txtPendingFee.setText("Pending Fees: " + jsonObject.K("PendingFee").s());
                                        } else {
                                            txtPendingFee.setVisibility(View.GONE);
                                        }

                                        if (AppPreferences.isBatchWise(DashboardActivityUna.this)) {
                                            txtClassSection.setText("Batch Name : " + (jsonObject.K("ClassName").w() ? "" :
                                                    jsonObject.K("ClassName").s()));
                                        } else {
                                            txtClassSection.setText("Class Name : " + (jsonObject.K("ClassName").w() ? "" :
                                                    jsonObject.K("ClassName").s()));
                                        }
                                        AppPreferences.setClassId(DashboardActivityUna.this, String.valueOf(jsonObject.K("ClassId").i()));

                                        if (jsonObject.K("AdmNo").w()
                                                || TextUtils.isEmpty(jsonObject.K("AdmNo").s())) {
                                        } else {
                                            txtAdmissionCode.setText("Admission no. : " + jsonObject.K("AdmNo").s());
                                            txtAdmissionCode.setVisibility(View.VISIBLE);
                                        }

                                    } else if (AppPreferences.getUserTypeId(DashboardActivityUna.this) == 3) {
                                        if (jsonObject.O("EnId"))
                                            AppPreferences.setEnId(DashboardActivityUna.this,
                                                    jsonObject.K("EnId").s());

                                        if (jsonObject.K("Name").w()
                                                || TextUtils.isEmpty(jsonObject.K("Name").s())) {
                                            AppPreferences.setName(DashboardActivityUna.this, "--");
                                        } else {
                                            AppPreferences.setName(DashboardActivityUna.this, jsonObject.K("Name").s());
                                        }


                                        if (!(jsonObject.K("Pic").w()
                                                || TextUtils.isEmpty(jsonObject.K("Pic").s())))
                                            AppPreferences.setPic(DashboardActivityUna.this, jsonObject.K("Pic").s());


                                        txtAdmissionCode.setText(jsonObject.K("ContactNo").s());

                                        if (!jsonObject.K("ClassName").w()) {
                                            txtClassSection.setText("Class incharge of " + jsonObject.K("ClassName").s());
                                            txtClassSection.setVisibility(View.VISIBLE);
                                        } else {
                                            txtClassSection.setVisibility(View.GONE);
                                        }
                                        loadStudentProfile();

                                    }


                            }

                            if (response.a().O("SchoolInfoObj") && !response.a().K("SchoolInfoObj").w())
                                AppPreferences.setSchoolInfo(DashboardActivityUna.this, response.a().K("SchoolInfoObj").j().toString());
                            try {
                                SchoolDataStore store = new SchoolDataStore();
                                store.saveSchoolInfo(response.a().K("SchoolInfoObj").w() ? new JsonArray() :
                                        response.a().K("SchoolInfoObj").j(), DashboardActivityUna.this);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                SchoolDataStore store = new SchoolDataStore();
                                store.saveStartupInfo(
                                        response.a().N("StartupInfo"), DashboardActivityUna.this);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            loadDbTitle();

                        }
                        if (listener != null)
                            listener.dismiss(DashboardActivityUna.this);
                    } else {
                        if (listener != null)
                            listener.dismiss(DashboardActivityUna.this);
                        Toast.makeText(DashboardActivityUna.this, response.e(), Toast.LENGTH_SHORT).show();
                        sendResponse(requestLog, response.toString());


                    }
                } else {
                    if (listener != null)
                        listener.dismiss(DashboardActivityUna.this);
                    Toast.makeText(DashboardActivityUna.this, response.e(), Toast.LENGTH_SHORT).show();
                    sendResponse(requestLog, response.toString());

                }


                    if (AppPreferences.isLoggedIn(DashboardActivityUna.this)) {

                        if (userRole.equalsIgnoreCase("parent") || userRole.equalsIgnoreCase("student")) {
                            if (hasLoaded)
                                DashboardActivityUna.this.n0().s(true);
                            loadParentDashboard();

                        } else if (userRole.equalsIgnoreCase("Alumni")) {
                            if (hasLoaded)
                                DashboardActivityUna.this.n0().s(true);
                            loadAlumniDashboard();
                        } else if (userRole.equalsIgnoreCase("teacher")) {
                            loadTeacherDashboard();
                            loadTeacherSubDashboard();
                        } else if (userRole.equalsIgnoreCase("admin")) {
                            loadAdminDashboard();
                            loadAdminSubDashboard();
                        } else if (userRole.equalsIgnoreCase("transportIncharge")) {

                            loadTransportDashboard();

                        } else if (userRole.equalsIgnoreCase("Academic")) {
                            loadAcademicDashboard();
                            loadAcademicSubDashboard();
                        } else if (userRole.equalsIgnoreCase("Administrative")) {
                            loadAdministrativeDashboard();
                        } else if (userRole.equalsIgnoreCase("Events")) {
                            loadEventsDashboard();
                        } else if (userRole.equalsIgnoreCase("Doctor")) {
                            loadDoctorDashboard();
                        } else if (userRole.equalsIgnoreCase("Library")) {
                            loadLibraryDashboard();
                        } else if (userRole.equalsIgnoreCase("Reception")) {
                            loadReceptionDashboard();
                        }
                    }


            }

            @Override
            public void b(Call<JsonObject> call, Throwable t) {
                if (listener != null)
                    listener.dismiss(DashboardActivityUna.this);
                Toast.makeText(DashboardActivityUna.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();

            }


        });


    }


    private void loadTeacherDashboard() {
        layoutWarningCards.setVisibility(View.GONE);
        txtPresent.setVisibility(View.GONE);
        if (AppPreferences.isLeavesEnabled(this)) {

            btnWarningCards.setText("Leaves");
            layoutButtons.setVisibility(View.VISIBLE);

        } else {
            layoutButtons.setVisibility(View.GONE);

        }

        if (AppPreferences.isMessagesEnabled(this)) {

            layoutMessages.setVisibility(View.VISIBLE);

        } else {
            layoutMessages.setVisibility(View.GONE);

        }

        updateCountBadges();
        loadStudentProfile();
    }

}
