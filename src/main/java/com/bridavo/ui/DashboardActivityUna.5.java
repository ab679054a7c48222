package com.bridavo.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.StrictMode;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.android.play.core.install.InstallState;
import com.bridavo.R;
import com.bridavo.adapter.DashboardAdapter;
import com.bridavo.ui.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.api.ApiClientManager;
import app.base.BaseActivity;
import app.school.data.DbContract;
import app.school.model.ResourceItem;
import com.google.zxing.integration.android.IntentIntegrator;

import app.util.AppPreferences;
import app.util.LoaderDialog;
import app.util.PermissionUtils;
import app.util.SchoolAppHelper;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallStateUpdatedListener;

public class DashboardActivityUna extends BaseActivity {
    private DashboardAdapter dashboardAdapter;
    @BindView(R.id.btnWarningCards)
    Button btnWarningCards;
    @BindView(R.id.edtSearch)
    EditText edtSearch;
    @BindView(R.id.layoutPresentWarningCard)
    RelativeLayout layoutPresentWarningCard;
    @BindView(R.id.layoutStudentProfile)
    RelativeLayout layoutStudentProfile;
    private IntentIntegrator helper;
    @BindView(R.id.imgStudent)
    CircleImageView mImgStudent;
    @BindView(R.id.txtTitle)
    TextView mTxtTitle;
    private List<String> nameList;
    @BindView(R.id.txtAdmissionCode)
    TextView txtAdmissionCode;
    @BindView(R.id.txtAnnouncementsCount)
    TextView txtAnnouncementsCount;
    @BindView(R.id.txtChatCount)
    TextView txtChatCount;
    @BindView(R.id.txtClassSection)
    TextView txtClassSection;
    @BindView(R.id.txtCountMessage)
    TextView txtCountMessage;
    @BindView(R.id.txtCountWc)
    TextView txtCountWc;
    @BindView(R.id.txtStudentName)
    TextView txtStudentName;
    ArrayList<String> valueList = new ArrayList<>();

    /**
     * Monitors the state of app update downloads.
     */
    private InstallStateUpdatedListener installStateListener = new InstallStateUpdatedListener() {
        @Override
        public void a(InstallState installState) {
            // Only state code 11 produces the toast; every other install state reported to this
            // listener is ignored.
            if (installState.c() == 11) {
                // Notify the user once the update has been downloaded.
                Toast.makeText(DashboardActivityUna.this, "An update has just been downloaded.", Toast.LENGTH_SHORT).show();
            }
        }
    };
    private AppUpdateManager appUpdateManager;

    private void openFacebookPage() {
        String FACEBOOK_URL = AppPreferences.getFbLink(DashboardActivityUna.this);
        String facebookUrl = FACEBOOK_URL;

        PackageManager packageManager = getApplication().getPackageManager();
        try {
            // A disabled package keeps the plain link, and a missing package lands in the catch
            // below with the same result.
            boolean activated = packageManager.getApplicationInfo("com.facebook.katana", 0).enabled;
            if (activated) {
                // The stored link is wrapped whole, so it must already be a full URL for the
                // installed app to open it.
                facebookUrl = "fb://facewebmodal/f?href=" + FACEBOOK_URL;
            }
        } catch (PackageManager.NameNotFoundException e) {
            facebookUrl = FACEBOOK_URL;
        }

        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(facebookUrl));
        startActivity(i);
    }

    private void openWebLink() {
        try {
            Intent webIntent = new Intent(Intent.ACTION_VIEW);
            webIntent.setData(Uri.parse(AppPreferences.getPaymentLink(DashboardActivityUna.this)));
            startActivity(webIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openPdf(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(url), "application/pdf");
        // NO_HISTORY keeps the viewer off the back stack, so returning lands back on the
        // dashboard.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, 0);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        //This condition checks whether an app is installed that supports displaying pdf
        if (list.size() > 0) {
            startActivity(intent);
        } else {
            Toast.makeText(DashboardActivityUna.this, "There is no application to show pdf file", Toast.LENGTH_SHORT).show();
        }
    }

    private void showInfoDialog() {
        TextView allowedTb;

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The scan starts only from the OK button, so helper must be non-null by the time
                // it is tapped.
                DashboardActivityUna.this.helper.startScan();
            }
        };

        // Initialize the alert dialog
        AlertDialog welcomeAlert = new AlertDialog.Builder(this)
                .setMessage(buildScanInstruction())
                .setTitle("Info")
                .setPositiveButton(android.R.string.ok, listener).show();
        // The message view exists only after show(), so the lookup must follow it.
        allowedTb = ((TextView) (welcomeAlert.findViewById(android.R.id.message)));
        // Without a movement method the ClickableSpan in the message never receives taps.
        allowedTb.setMovementMethod(LinkMovementMethod.getInstance());
        allowedTb.setLinksClickable(true);

    }

    private SpannableString buildScanInstruction() {
        String site = "";
        // User types 1 and 9 share a link; any other type leaves site empty.
        switch (AppPreferences.getUserTypeId(DashboardActivityUna.this)) {
            case 1:
                site = "http://schoolportal.example/mainportal";
                break;
            case 2:
                site = "http://schoolportal.example/login";
                break;
            case 3:
                site = "http://schoolportal.example/portal";
                break;
            case 9:
                site = "http://schoolportal.example/mainportal";
                break;
        }
        final String link = site;
        final String msg = "Open " + link + " and scan";

        SpannableString spannableString = new SpannableString(msg);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                startActivity(intent);
            }
        };
        // With the prefix "Open " the link always starts at index 5, and the span ends at 5 plus
        // the link length.
        int startIndexOfURL = msg.indexOf(link);
        int stopIndexOfURL = startIndexOfURL + link.length();
        spannableString.setSpan(clickableSpan, startIndexOfURL, stopIndexOfURL,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        return spannableString;
    }

    private void openSupportLink() {
        Intent webIntent = new Intent(Intent.ACTION_VIEW);
        webIntent.setData(Uri.parse(AppPreferences.getYoutubeLink(DashboardActivityUna.this)));
        startActivity(webIntent);
    }

    private void submitQrCode(String qrCode) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.G("DbCon", AppPreferences.getDbConnection(DashboardActivityUna.this));
        jsonObject.G("QRCode", qrCode);
        jsonObject.G("UserId", AppPreferences.getUserId(DashboardActivityUna.this));
        jsonObject.F("UserTypeId", AppPreferences.getUserTypeId(DashboardActivityUna.this));
        ApiClientManager.getInstance(this).getMainClient().scanQrCode(SchoolAppHelper.getApiHeaders(this),
                jsonObject).K(new Callback<JsonObject>() {
            @Override
            public void a(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.d()) {
                    if (response.a() != null) {
                        if (listener != null) listener.dismissIfShowing(DashboardActivityUna.this);
                        // Status is compared case-insensitively: "OK" and any unrecognised value
                        // return silently, and only "Success" shows a toast.
                        if (response.a().K("Status").s().equalsIgnoreCase("OK")) {
                            return;
                        } else if (response.a().K("Status").s().equalsIgnoreCase("Success")) {
                            Toast.makeText(DashboardActivityUna.this, "QR code scanned successfully.", Toast.LENGTH_SHORT).show();
                            return;
                        } else return;
                    } else {
                        if (listener != null) listener.dismissIfShowing(DashboardActivityUna.this);
                        Toast.makeText(DashboardActivityUna.this, response.e(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (listener != null) listener.dismissIfShowing(DashboardActivityUna.this);
                    Toast.makeText(DashboardActivityUna.this, response.e(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void b(Call<JsonObject> jsonObjectCall, Throwable t) {
                if (listener != null) listener.dismissIfShowing(DashboardActivityUna.this);
                Toast.makeText(DashboardActivityUna.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void requestCameraPermission() {
        // The result comes back with request code 2, which tells it apart from other permission
        // requests.
        ActivityCompat.requestPermissions(DashboardActivityUna.this, PermissionUtils.CAMERA_PERMISSIONS, 2);
    }

    private void setSessionValue(String fcmToken) {
        try {
            // An empty token skips the server call, but the token is still stored below.
            if (!TextUtils.isEmpty(fcmToken)) {
                JsonArray arr = new JsonArray();
                if (!TextUtils.isEmpty(AppPreferences.getKid(getApplicationContext())))
                    arr = SchoolAppHelper.parseJsonArray(AppPreferences.getKid(getApplicationContext()));

                JsonArray selectedArr = new JsonArray();
                // Each stored kid entry contributes its "dbcon"; with no kids stored, the single
                // current connection is sent instead.
                if (arr.size() > 0) {
                    for (int i = 0; i < arr.size(); i++) {
                        JsonObject result = new JsonObject();
                        result.G("DbCon", arr.G(i).n().K("dbcon").s());
                        selectedArr.F(result);
                    }
                } else {
                    JsonObject result = new JsonObject();
                    result.G("DbCon", AppPreferences.getDbConnection(DashboardActivityUna.this));
                    selectedArr.F(result);
                }
                JsonObject jsonObject = new JsonObject();
                jsonObject.D("DbCons", selectedArr);
                jsonObject.G("DeviceTypeId", "1");
                // User type 2 sends its user id; every other type sends getId.
                jsonObject.G("Id", AppPreferences.getUserTypeId(getApplicationContext()) != 2 ?
                        AppPreferences.getId(getApplicationContext()) : AppPreferences.getUserId(getApplicationContext()));
                jsonObject.G("NewFCMToken", fcmToken);
                // The previous token has to be read here, before setFcm below overwrites it with
                // the new one.
                jsonObject.G("OldFCMToken", AppPreferences.getFcm(getApplicationContext()));
                jsonObject.F("UserTypeId", AppPreferences.getUserTypeId(getApplicationContext()));
                ApiClientManager.getInstance(this).getMainClient().updateFcmToken(SchoolAppHelper.getApiHeaders(this),
                        jsonObject).K(new Callback<JsonObject>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void a(Call<JsonObject> jsonObjectCall, Response<JsonObject> response) {

                    }

                    // Both callbacks are empty, so a failed update is neither reported nor
                    // retried.
                    @Override
                    public void b(Call<JsonObject> jsonObjectCall, Throwable t) {
                    }
                });
            }

            // The token is saved as soon as the request is queued, whatever the server answers. An
            // exception thrown earlier skips this save.
            AppPreferences.setFcm(getApplicationContext(), fcmToken);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateCountBadges() {

        int wcCount;
        // The warning-card count is only looked up when the button does not show leaves.
        if (!btnWarningCards.getText().toString().equalsIgnoreCase("Leaves")
                && (wcCount = getCardCount("WCards")) != 0) {
            // Counts above 9 are capped on the badge: 12 shows "9+".
            if (wcCount > 9) {
                txtCountWc.setText("9+");
            } else {
                txtCountWc.setText(String.valueOf(wcCount));
            }
            txtCountWc.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the badge's space in the layout.
            txtCountWc.setVisibility(View.INVISIBLE);
        }

        int countMessages = getCardCount("Messaging");
        int announcementsCount = getCardCount("Notices");
        if (countMessages == 0) {
            txtCountMessage.setVisibility(View.INVISIBLE);
            txtChatCount.setVisibility(View.INVISIBLE);
        } else if (countMessages > 9) {
            txtCountMessage.setText("9+");
            // The chat label shows the exact count, so 12 gives "9+" on the badge and "12 New"
            // here.
            txtChatCount.setText(countMessages + " New");
            txtCountMessage.setVisibility(View.VISIBLE);
            txtChatCount.setVisibility(View.VISIBLE);
        } else {
            txtCountMessage.setText(String.valueOf(countMessages));
            txtChatCount.setText(countMessages + " New");
            txtCountMessage.setVisibility(View.VISIBLE);
            txtChatCount.setVisibility(View.VISIBLE);
        }
        if (announcementsCount == 0) {
            txtAnnouncementsCount.setVisibility(View.INVISIBLE);
        } else {
            txtAnnouncementsCount.setText(announcementsCount + " New");
            txtAnnouncementsCount.setVisibility(View.VISIBLE);
        }
    }

    private void showKidsProfile(ResourceItem item) {
        edtSearch.setVisibility(View.GONE);
        // The intent must carry extras; getExtras() is dereferenced without a null check here and
        // for the name below.
        if (getIntent().getExtras().containsKey(SchoolAppHelper.extraImageUrl))
            Glide.with(getApplicationContext()).load(getIntent().getExtras().getString(SchoolAppHelper.extraImageUrl))
                    .q0(true).g(DiskCacheStrategy.a)
                    .into(mImgStudent);
        else
            mImgStudent.setImageResource(R.drawable.person_image_empty);

        txtStudentName.setText(getIntent().getExtras().getString("bridavo.intent.extra.name"));
        if (item != null) {
            txtAdmissionCode.setText("Admission no. : " + item.getAdmissionNo());
            txtClassSection.setText((AppPreferences.getIsAlumni(DashboardActivityUna.this) ?
                    "Batch Name : " : "Class Name : ") + item.getClassName());
            txtAdmissionCode.setVisibility(View.VISIBLE);
        } else {
            // With no item the class line keeps whatever text it already had; only the admission
            // line is hidden.
            txtAdmissionCode.setVisibility(View.GONE);
        }
    }

    private void loadStudentProfile() {
        try {
            layoutStudentProfile.setVisibility(View.VISIBLE);
            layoutPresentWarningCard.setVisibility(View.GONE);
            // An empty stored name leaves the current text in place.
            if (!TextUtils.isEmpty(AppPreferences.getUserNameNew(DashboardActivityUna.this)))
                txtStudentName.setText(AppPreferences.getUserNameNew(DashboardActivityUna.this));

            String imageName = AppPreferences.getLoggedInUserImage(DashboardActivityUna.this);
            if (!TextUtils.isEmpty(imageName)) {
                String URL = AppPreferences.getHostUrl(DashboardActivityUna.this)
                        + "Pics/" + AppPreferences.getSchoolId(DashboardActivityUna.this)
                        + "/" + imageName;
                Glide.with(getApplicationContext()).load(URL)
                        .q0(true).g(DiskCacheStrategy.a)
                        .into(mImgStudent);
            } else {
                mImgStudent.setImageResource(R.drawable.person_image_empty);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private ContentResolver contentResolver;

    private void loadDbTitle() {

        try {

            // contentResolver must be assigned before this runs. Only the first matching row is
            // used, and with no match the titles stay unchanged.
            Cursor cursor = contentResolver.query(DbContract.URL_CONTENT_URI, new String[]{"dbCon", "name"},
                    "dbCon =? ",
                    new String[]{AppPreferences.getDbConnection(DashboardActivityUna.this)},
                    null, null);
            if (cursor != null && cursor.moveToFirst()) {
                // User type 2 shows the app name in the action bar; other types clear it and show
                // the connection's name in mTxtTitle instead.
                if (AppPreferences.getUserTypeId(DashboardActivityUna.this) == 2) {
                    mTxtTitle.setVisibility(View.GONE);
                    n0().z(getString(R.string.app_name));
                } else {
                    mTxtTitle.setVisibility(View.VISIBLE);
                    n0().z("");
                    mTxtTitle.setText(cursor.getString(cursor.getColumnIndexOrThrow("name")));
                    // Selection is what lets a marquee-ellipsized TextView scroll.
                    mTxtTitle.setSelected(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addRoleMenuItems(Menu menu) {
        MenuItem notification = menu.findItem(R.id.action_notification);
        MenuItem session = menu.findItem(R.id.action_session);
        // The session item is shown only for user types 1, 9 and 10.
        session.setVisible(AppPreferences.getUserTypeId(DashboardActivityUna.this) == 1
                || AppPreferences.getUserTypeId(DashboardActivityUna.this) == 9
                || AppPreferences.getUserTypeId(DashboardActivityUna.this) == 10
        );
        notification.setVisible(true);
        notification.setIcon(SchoolAppHelper.getCompatDrawable(DashboardActivityUna.this, R.drawable.ic_contact_phone_white));
        notification.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                startActivity(new Intent(DashboardActivityUna.this, ContactUsActivity.class));
                return true;
            }
        });
        session.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Request code 300 identifies the result returned by the session list.
                startActivityForResult(new Intent(DashboardActivityUna.this, SessionListActivity.class), 300);
                return true;
            }
        });
    }

    private LoaderDialog listener;

    private void loadUserProfile() {
        try {
            String fullName = AppPreferences.getUserName(DashboardActivityUna.this);
            // The stored value is expected as "name:password", so "abc:Acme" gives name "abc" and
            // password "Acme". A value without ":" throws on the index below and is swallowed by
            // the catch, showing no dialog.
            String[] nameArr = fullName.split(":");
            String name = nameArr[0];
            String password = nameArr[1];

            // The prompt appears only for user type 3, and only on a case-insensitive match.
            if (password.equalsIgnoreCase("Acme")) {
                if (AppPreferences.getUserTypeId(DashboardActivityUna.this) == 3) {
                    // The dialog cannot be cancelled, so the only way out is OK, which opens the
                    // password screen.
                    new AlertDialog.Builder(DashboardActivityUna.this)
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    startActivity(new Intent(DashboardActivityUna.this, ChangePasswordActivity.class));
                                }
                            })
                            .setMessage("Your default password is Acme, please change this.")
                            .setCancelable(false)
                            .create()
                            .show();

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkForAppUpdate() {
        // Creates instance of the manager.
        appUpdateManager = AppUpdateManagerFactory.a(this);

        // Request code 123 identifies the update flow's result. The prompt starts only when c() is
        // 2 and a(1) holds.
        appUpdateManager.a().f(new OnSuccessListener<AppUpdateInfo>() {
            @Override
            public void b(AppUpdateInfo appUpdateInfo) {
                if (appUpdateInfo.c() == 2) {
                    if (appUpdateInfo.a(1)) {
                        // Request the update.
                        try {
                            appUpdateManager.c(appUpdateInfo, 1, DashboardActivityUna.this, 123);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).d(new OnFailureListener() {
            @Override
            public void a(Exception e) {

            }
        });

        // The listener is registered right away, whatever the info request later returns.
        appUpdateManager.b(installStateListener);
    }

    private void fetchRouteDetails() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.G("DbCon", AppPreferences.getDbConnection(DashboardActivityUna.this));
        jsonObject.G("DropRouteId", AppPreferences.getDropBusId(DashboardActivityUna.this));
        jsonObject.G("PickRouteId", AppPreferences.getPickBusID(DashboardActivityUna.this));
        ApiClientManager.getInstance(this).getMainClient().getRouteDetails(SchoolAppHelper.getApiHeaders(this), jsonObject).K(new Callback<JsonObject>() {
            @Override
            public void a(Call<JsonObject> jsonObjectCall, Response<JsonObject> response) {
                if (response.d()) {
                    if (response.a() != null) {
                        if (listener != null)
                            listener.dismissIfShowing(DashboardActivityUna.this);

                        // Status is compared case-insensitively: "OK" and any unrecognised value
                        // return without a toast.
                        if (response.a().K("Status").s().equalsIgnoreCase("OK")) {
                            return;
                        } else if (response.a().K("Status").s().equalsIgnoreCase("Success")) {
                            try {
                                // A non-empty RouteUrl is stored. Otherwise the transport URL is
                                // cleared and a trip id is kept instead.
                                if (response.a().O("RouteUrl") && !TextUtils.isEmpty(response.a().K("RouteUrl").s())) {
                                    String url = response.a().K("RouteUrl").s();
                                    AppPreferences.setTransportUrl(DashboardActivityUna.this, url);
                                } else {
                                    AppPreferences.setTransportUrl(DashboardActivityUna.this, "");
                                    if (response.a().K("PickTripId").i() > 0
                                            || response.a().K("DropTripId").i() > 0) {
                                        // A positive pick trip wins over the drop trip: pick 0 and
                                        // drop 7 store "7". If both are 0 or less, an empty id is
                                        // stored.
                                        AppPreferences.setPicktripBusID(DashboardActivityUna.this,
                                                (response.a().K("PickTripId").i() > 0 ? response.a().K("PickTripId").s() :
                                                        response.a().K("DropTripId").s()));
                                    } else {
                                        AppPreferences.setPicktripBusID(DashboardActivityUna.this, "");
                                    }

                                }
                                // Runs after either branch, so the adapter sees the values just
                                // stored.
                                dashboardAdapter.k();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return;
                        } else return;
                    } else {
                        if (listener != null)
                            listener.dismissIfShowing(DashboardActivityUna.this);
                    }
                } else {
                    if (listener != null)
                        listener.dismissIfShowing(DashboardActivityUna.this);
                }
                // Reached only when d() is false or a() is null, because every path through a
                // non-null body returns earlier.
                Toast.makeText(DashboardActivityUna.this, response.e(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void b(Call<JsonObject> jsonObjectCall, Throwable t) {
                if (listener != null)
                    listener.dismissIfShowing(DashboardActivityUna.this);
                Toast.makeText(DashboardActivityUna.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

}
