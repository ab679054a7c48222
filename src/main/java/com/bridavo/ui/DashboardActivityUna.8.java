package com.bridavo.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.model.InstallStatus;
import com.bridavo.LoginActivity;
import com.bridavo.R;
import com.bridavo.adapter.DashboardAdapter;
import com.bridavo.adapter.DashboardSectionAdapter;
import com.bridavo.adapter.DashboardSubAdapter;

import app.api.ApiClientManager;
import app.dialog2.SearchConditionDialog;
import app.gson.ImagePagerAdapter;
import app.school.model.ResourceItem;
import app.school.model.ScheduleSlot;

import app.base.BaseActivity;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import app.network.NetworkUtils;
import com.google.android.play.core.appupdate.AppUpdateManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.util.AppPreferences;
import app.util.DateUtils;
import app.util.LoaderDialog;
import app.util.PermissionUtils;
import app.util.SchoolAppHelper;

/**
 * Dashboard screen for every user role. The role and caller come from the launching intent's
 * extras, and the role-specific sections are reloaded on each resume.
 */
public class DashboardActivityUna extends BaseActivity {
    @BindView
    EditText edtSearch;

    @BindView
    RecyclerView mRecyclerMainModule;

    @BindView
    RecyclerView mRecyclerViewSub;

    @BindView
    ViewPager vpPager;

    @BindView
    RecyclerView mRecyclerView;

    @BindView
    RecyclerView recyclerAnalysis;

    @BindView
    RecyclerView recyclerGenerals;

    @BindView
    ImageView mImmgCategory;

    @BindView
    RecyclerView recyclerCards;

    @BindView
    TextView mTxtName;

    @BindView
    TextView mTxtCount;

    @BindView
    RelativeLayout bottomLinkbar;

    @BindView
    RelativeLayout layoutPager;

    @BindView
    Toolbar mActionBarToolbar;

    @BindView
    RelativeLayout layoutStudentProfile;

    @BindView
    TextView mTxtSessionWarning;

    @BindView
    CardView cardDasboard;

    String userRole;
    private int mainModuleSpan;
    private int generalsSpan;
    private DashboardAdapter dashboardAdapter;
    private DashboardSubAdapter dashboardSubAdapter;

    private DashboardSectionAdapter analysisAdapter;
    private DashboardSectionAdapter glanceModuleAdapter;
    private DashboardSectionAdapter analysisAdapter2;
    private DashboardSectionAdapter generalsAdapter;
    private DashboardSectionAdapter analysisAdapter3;
    private DashboardSectionAdapter cardsAdapter;

    private boolean hasLoaded;
    private boolean canApproveWork;
    private ContentResolver contentResolver;
    private LoaderDialog listener;
    private String contactInfo;
    private ImagePagerAdapter profileStore;
    private IntentIntegrator helper;

    ArrayList<String> scrollerImages = new ArrayList<>();
    private int currentPage = 0;
    private int lastGeneralsIndex = 0;
    private String callFrom = "";

    private List<String> itemNames;
    private AppUpdateManager appUpdateManager;

    /**
     * Ignores every update state except a finished download. It is unregistered in onDestroy so it
     * does not keep a reference to the destroyed activity.
     */
    private InstallStateUpdatedListener installStateListener = new InstallStateUpdatedListener() {

        @Override
        public void onStateUpdate(InstallState downloadState) {

            // Only InstallStatus.DOWNLOADED produces a toast; all other states pass silently.
            if (downloadState.c() == InstallStatus.DOWNLOADED)
                Toast.makeText(DashboardActivityUna.this, "An update has just been downloaded.", Toast.LENGTH_SHORT).show();
        }
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        this.contentResolver = this.getContentResolver();
        // Must run before any @BindView field is touched, since every view call below goes through
        // those fields.
        ButterKnife.bind(this);

        fetchFcmToken();
        SchoolAppHelper.setSearchIcon(edtSearch, R.drawable.ic_search_black_24dp, DashboardActivityUna.this);
        SchoolAppHelper.hideKeyboard(DashboardActivityUna.this);
        if (mActionBarToolbar != null)
        {
            setSupportActionBar(mActionBarToolbar);
            getSupportActionBar().s(false);
        }

        // Image numbering starts at 1 and includes the count. A count of 3 gives
        // ".../ScrollerImages/<school code>/1.jpg" up to "3.jpg", while a count of 0 leaves the
        // pager empty.
        for (int i = 1; i <= AppPreferences.getScrollerImageCount(DashboardActivityUna.this); i++) {
            scrollerImages.add(AppPreferences.getBaseUrl(DashboardActivityUna.this) + "ScrollerImages/"
                    + AppPreferences.getSchoolCode(DashboardActivityUna.this) + "/" + i + ".jpg");
        }

        helper = new IntentIntegrator(this);
        listener = new LoaderDialog(this, "Please wait...");
        bottomLinkbar.setVisibility(View.GONE);
        mTxtCount.setVisibility(View.GONE);
        mImmgCategory.setImageDrawable(SchoolAppHelper.getTintedDrawable(DashboardActivityUna.this,
                R.drawable.ic_today_summary, -2, true));
        mTxtName.setText("Today's Summary");
        cardDasboard.setBackgroundColor(SchoolAppHelper.getColor(DashboardActivityUna.this, R.color.red_light));
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is handled. A non-empty query opens the search dialog
                // and consumes the event; an empty one shows a toast and returns false, so default
                // handling continues.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtils.isEmpty(edtSearch.getText().toString())) {
                        ArrayList<String> selectedItem = new ArrayList<String>();
                        SearchConditionDialog.show(DashboardActivityUna.this, itemNames, edtSearch, selectedItem,
                                null);
                        return true;
                    } else {
                        Toast.makeText(DashboardActivityUna.this, "Please enter name to search.", Toast.LENGTH_SHORT)
                                .show();
                    }
                }
                return false;
            }
        });

        vpPager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vpPager.getAdapter();
            }
        });
        profileStore = new ImagePagerAdapter(this, scrollerImages, new ImagePagerAdapter.OnImageClickListener() {
            @Override
            public void onImageClicked(int pos) {

            }
        });
        vpPager.setAdapter(profileStore);
        // Holds the page count and marks where the auto-advance wraps. With 3 images the pages are
        // 0, 1 and 2, and reaching 3 resets to 0.
        lastGeneralsIndex = scrollerImages.size();
        final Handler handler = new Handler();
        // Advances the image pager and wraps back to the first image
        final Runnable Update = new Runnable() {
            public void run() {
                // The wrap check comes before the post-increment, so 3 images cycle 0, 1, 2, 0 and
                // setCurrentItem never gets an index equal to the page count.
                if (currentPage == lastGeneralsIndex) {
                    currentPage = 0;
                }

                vpPager.setCurrentItem(currentPage++, true);
            }
        };
        // The timer fires on its own thread every 4000 ms after an initial 4000 ms delay. The page
        // change is posted to a Handler made on the main thread in onCreate, so the view is only
        // touched on the UI thread.
        new Timer().schedule(new TimerTask() {

            @Override
            public void run() {
                handler.post(Update);
            }
        }, 4000, 4000);
        vpPager.c(new ViewPager.OnPageChangeListener() {
            @Override
            public void a(int arg0, float arg1, int arg2) {
            }

            @Override
            public void b(int position) {
            }

            @Override
            public void c(int position) {
                // Only positions 1 through the image count are copied into currentPage. Any other
                // position leaves the timer's own count unchanged.
                if (position > 0 && position <= scrollerImages.size()) {
                    currentPage = position;
                }
            }
        });

        int sd = SchoolAppHelper.getScreenHeight(DashboardActivityUna.this);
        // The pager takes a third of the screen height, so a 1920 px screen gives a 640 px pager.
        layoutPager.getLayoutParams().height = sd / 3;


        loadDbTitle();

        mActionBarToolbar.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(DashboardActivityUna.this);
                builder.setTitle("");
                // Stays null if the package lookup fails, and the dialog then reads "Version
                // :null".
                String versionName = null;
                try {
                    versionName = DashboardActivityUna.this.getPackageManager()
                            .getPackageInfo(DashboardActivityUna.this.getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                TextView popupMessage = new TextView(DashboardActivityUna.this);
                LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                lps.setMargins(30, 10, 0, 0);
                popupMessage.setLayoutParams(lps);
                popupMessage.setText("Version :" + versionName + "\n Example Studio. All Rights Reserved");
                popupMessage.setGravity(Gravity.CENTER_HORIZONTAL);
                builder.setView(popupMessage);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Do nothing but close the dialog
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        });

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerViewSub.setNestedScrollingEnabled(false);

        mRecyclerMainModule.setNestedScrollingEnabled(false);
        recyclerAnalysis.setNestedScrollingEnabled(false);
        recyclerGenerals.setNestedScrollingEnabled(false);
        recyclerCards.setNestedScrollingEnabled(false);


        // All six section adapters forward a click only when it comes from R.id.layoutMain. Clicks
        // on other views inside an item are dropped.
        analysisAdapter = new DashboardSectionAdapter(new DashboardSectionAdapter.OnSectionItemClickListener() {
            @Override
            public void onItemClick(View v, ScheduleSlot scheduleSlot) {
                if (v.getId() == R.id.layoutMain) {
                    onSectionItemClick(scheduleSlot);
                }
            }
        });

        glanceModuleAdapter = new DashboardSectionAdapter(new DashboardSectionAdapter.OnSectionItemClickListener() {
            @Override
            public void onItemClick(View v, ScheduleSlot scheduleSlot) {
                if (v.getId() == R.id.layoutMain) {
                    onSectionItemClick(scheduleSlot);
                }
            }
        });

        analysisAdapter2 = new DashboardSectionAdapter(new DashboardSectionAdapter.OnSectionItemClickListener() {
            @Override
            public void onItemClick(View v, ScheduleSlot scheduleSlot) {
                if (v.getId() == R.id.layoutMain) {
                    onSectionItemClick(scheduleSlot);
                }
            }
        });

        generalsAdapter = new DashboardSectionAdapter(new DashboardSectionAdapter.OnSectionItemClickListener() {
            @Override
            public void onItemClick(View v, ScheduleSlot scheduleSlot) {
                if (v.getId() == R.id.layoutMain) {
                    onSectionItemClick(scheduleSlot);
                }
            }
        });

        analysisAdapter3 = new DashboardSectionAdapter(new DashboardSectionAdapter.OnSectionItemClickListener() {
            @Override
            public void onItemClick(View v, ScheduleSlot scheduleSlot) {
                if (v.getId() == R.id.layoutMain) {
                    onSectionItemClick(scheduleSlot);
                }
            }
        });

        cardsAdapter = new DashboardSectionAdapter(new DashboardSectionAdapter.OnSectionItemClickListener() {
            @Override
            public void onItemClick(View v, ScheduleSlot scheduleSlot) {
                if (v.getId() == R.id.layoutMain) {
                    onSectionItemClick(scheduleSlot);
                }
            }
        });

        // Unlike the section adapters, the sub and main adapters forward a click from any view.
        dashboardSubAdapter = new DashboardSubAdapter(new DashboardSubAdapter.OnSubItemClickListener() {
            @Override
            public void onItemClick(View v, ScheduleSlot scheduleSlot) {
                onSectionItemClick(scheduleSlot);
            }
        });

        dashboardAdapter = new DashboardAdapter(new DashboardAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, ScheduleSlot scheduleSlot) {
                onSectionItemClick(scheduleSlot);
            }
        });

        // Extras may be absent. In that case every field below keeps its default and callFrom
        // stays an empty string.
        Bundle args = getIntent().getExtras();

        if (args != null) {
            if (args.containsKey("bridavo.intent.extra.USER_TYPE")) {
                userRole = args.getString("bridavo.intent.extra.USER_TYPE");
            }

            if (args.containsKey("bridavo.intent.extra.STUDENT_ID")) {
                mainModuleSpan = args.getInt("bridavo.intent.extra.STUDENT_ID");
            }

            if (args.containsKey(SchoolAppHelper.extraAddressArray)) {
                contactInfo = args.getString(SchoolAppHelper.extraAddressArray);
            }
            if (args.containsKey("bridavo.intent.extra.CAN_APPROVE_WORK")) {
                canApproveWork = args.getBoolean("bridavo.intent.extra.CAN_APPROVE_WORK");
            }

            // Only the key's presence matters; its value is never read. In onResume, hasLoaded
            // decides whether parent, student and Alumni users get the extra toolbar call.
            hasLoaded = !args.containsKey("bridavo.intent.extra.back");

            ResourceItem resourceItem = null;
            if (args.containsKey("bridavo.intent.extra.diary_item")) {
                resourceItem = args.getParcelable("bridavo.intent.extra.diary_item");
            }

            if (getIntent().getExtras().containsKey("bridavo.intent.extra.CALL_FROM")) {
                callFrom = getIntent().getExtras().getString("bridavo.intent.extra.CALL_FROM");
            }

            // The match ignores case. resourceItem is null when no diary_item extra was sent.
            if (callFrom.equalsIgnoreCase("KidsActivity")
                    || callFrom.equalsIgnoreCase("KidsActivityNew")) {
                showKidsProfile(resourceItem);
            } else {
                layoutStudentProfile.setVisibility(View.GONE);
            }
        }

        // Runs outside the extras block. The empty-string default for callFrom keeps this call
        // valid when no extras exist.
        if (callFrom.equalsIgnoreCase("TeacherWard")) {
            getSupportActionBar().s(true);
        }

        // Span counts are 2 for the main list, 3 for the sub list and 4 for every other grid.
        GridLayoutManager gridLM = new GridLayoutManager(DashboardActivityUna.this, 2, GridLayoutManager.VERTICAL,
                false);
        GridLayoutManager gridLMSub = new GridLayoutManager(DashboardActivityUna.this, 3, GridLayoutManager.VERTICAL,
                false);
        GridLayoutManager gridLMMainModule = new GridLayoutManager(DashboardActivityUna.this, 4,
                GridLayoutManager.VERTICAL, false);
        GridLayoutManager gridLMAnalysis = new GridLayoutManager(DashboardActivityUna.this, 4,
                GridLayoutManager.VERTICAL, false);
        GridLayoutManager gridLMGenerals = new GridLayoutManager(DashboardActivityUna.this, 4,
                GridLayoutManager.VERTICAL, false);
        GridLayoutManager gridLMCards = new GridLayoutManager(DashboardActivityUna.this, 4, GridLayoutManager.VERTICAL,
                false);
        mRecyclerView.setLayoutManager(gridLM);
        mRecyclerViewSub.setLayoutManager(gridLMSub);
        mRecyclerMainModule.setLayoutManager(gridLMMainModule);
        recyclerAnalysis.setLayoutManager(gridLMAnalysis);
        recyclerCards.setLayoutManager(gridLMCards);
        recyclerCards.setAdapter(cardsAdapter);
        recyclerGenerals.setLayoutManager(gridLMGenerals);
        mRecyclerViewSub.setAdapter(dashboardSubAdapter);
        mRecyclerView.setAdapter(dashboardAdapter);
        // A default session id is stored first, so the isCurrentSession check below reads a value.
        if (TextUtils.isEmpty(AppPreferences.getSessionId(DashboardActivityUna.this))) {
            setSessionValue(AppPreferences.getDefaultSessionId(DashboardActivityUna.this));
        }

        // The same check repeats in onResume, so the warning follows any session change made while
        // the activity was paused.
        if (AppPreferences.isCurrentSession(this)) {
            mTxtSessionWarning.setVisibility(View.GONE);
        } else {
            mTxtSessionWarning.setVisibility(View.VISIBLE);
        }

        // Keeps the keyboard closed on entry even though edtSearch is on screen.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        loadSearchConditions();
        checkForAppUpdate();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Logged-in users get the inflated menu plus role items. Everyone else gets a single
        // "Login" item with id 2 and order 2, always shown as an action.
        if (AppPreferences.isLoggedIn(DashboardActivityUna.this)) {
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.dashboard_menu, menu);
            addRoleMenuItems(menu);
        } else {
            menu.add(0, 2, 2, "").setTitle("Login").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // Dismisses the loader before the activity goes away so its dialog window does not outlive
        // it.
        if (listener != null) {
            listener.dismissLoader(DashboardActivityUna.this);
        }

        appUpdateManager.unregisterListener(installStateListener);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home: {
                finish();
                return true;
            }

            case R.id.action_logout: {
                AlertDialog alertDialog = new AlertDialog.Builder(DashboardActivityUna.this)
                        .setTitle("Confirm").setMessage("Are you sure you want to logout ?")
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Logout needs a network. Without one only a toast appears and
                                // nothing else changes. With one, the loader is shown before
                                // logout() starts.
                                if (!NetworkUtils.isNetworkAvailable(DashboardActivityUna.this)) {
                                    Toast.makeText(DashboardActivityUna.this, getString(R.string.no_network),
                                            Toast.LENGTH_SHORT).show();
                                } else {
                                    listener.show();
                                    logout();
                                }
                            }

                        }).create();

                alertDialog.show();
            }
            // After the logout dialog opens, control still reaches the super call below.
            break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 2 is handled here; every other code goes to super.
        if (requestCode == 2) {
            Snackbar snackbar = null;
            if (PermissionUtils.isAllGranted(grantResults)) {
                snackbar = Snackbar.make(bottomLinkbar, "Permission granted.", Snackbar.LENGTH_SHORT)
                        .s0(new Snackbar.Callback() {

                            @Override
                            public void onShown(Snackbar transientBottomBar) {
                                super.onShown(transientBottomBar);

                                // The tracking screen opens from the snackbar's onShown callback,
                                // so it starts after the "granted" message appears.
                                openBusTracking(generalsSpan);
                            }
                        });
            } else {
                snackbar = Snackbar.make(bottomLinkbar, "Permission not granted. ", Snackbar.LENGTH_LONG)
                        .s0(new Snackbar.Callback() {

                            @Override
                            public void onDismissed(Snackbar transientBottomBar, int event) {
                                super.onDismissed(transientBottomBar, event);
                            }
                        });
            }
            snackbar.Y();
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {

        super.onResume();

        // The session warning is recomputed on every resume.
        if (AppPreferences.isCurrentSession(this)) {
            mTxtSessionWarning.setVisibility(View.GONE);
        } else {
            mTxtSessionWarning.setVisibility(View.VISIBLE);
        }

        // The profile is reloaded only when the stored preference asks for it.
        if (AppPreferences.shouldLoadUserProfile(DashboardActivityUna.this)) {
            loadUserProfile();
        }

        // Route details are fetched when either the route id or the stop id is set.
        if (!TextUtils.isEmpty(AppPreferences.getRouteId(DashboardActivityUna.this))
                || !TextUtils.isEmpty(AppPreferences.getStopId(DashboardActivityUna.this))) {
            fetchRouteDetails();
        }

        // Roles are matched ignoring case, and a role with no match loads no sections. Teacher,
        // admin/Director and Academic each load a main and a sub section.
        if (AppPreferences.isLoggedIn(this)) {
            if (userRole.equalsIgnoreCase("parent") || userRole.equalsIgnoreCase("student")) {
                if (hasLoaded) {
                    getSupportActionBar().s(true);
                }
                loadParentDashboard();
            } else if (userRole.equalsIgnoreCase("Alumni")) {
                if (hasLoaded) {
                    getSupportActionBar().s(true);
                }
                loadAlumniDashboard();
            } else if (userRole.equalsIgnoreCase("teacher")) {
                loadTeacherDashboard();
                loadTeacherSubDashboard();
            } else if (userRole.equalsIgnoreCase("admin") || userRole.equalsIgnoreCase("Director")) {
                loadAdminDashboard();
                loadAdminSubDashboard();
            } else if (userRole.equalsIgnoreCase("transportIncharge")) {
                loadTransportDashboard();
            } else if (userRole.equalsIgnoreCase("Accounts")) {
                loadAccountsDashboard();
            }
            else if (userRole.equalsIgnoreCase("Academic")) {
                loadAcademicDashboard();
                loadAcademicSubDashboard();
            }
            else if (userRole.equalsIgnoreCase("Administrative")) {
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

            // An empty auth token forces a logout. The client reset and the preference wipe sit in
            // separate try blocks so a failure in one does not skip the other.
            if (TextUtils.isEmpty(AppPreferences.getAuthToken(DashboardActivityUna.this))) {
                try {
                    ApiClientManager.getInstance(DashboardActivityUna.this).reset();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    AppPreferences.clearAll(DashboardActivityUna.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Intent loginIntent = new Intent(DashboardActivityUna.this, LoginActivity.class);
                // The flags are meant to clear the existing task so Back does not return to this
                // screen.
                loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(loginIntent);
                finish();
            } else {
                if (!TextUtils.isEmpty(AppPreferences.getLastSyncTime(DashboardActivityUna.this))) {
                    // The stored time must match "MM/dd/yyyy HH:mm:ss". oneDayTime holds the
                    // current time in milliseconds.
                    String dateStr = AppPreferences.getLastSyncTime(DashboardActivityUna.this);
                    long oneDayTime = DateUtils.getCurrentTimeMillis();
                    long timeDate = DateUtils.toMillis("MM/dd/yyyy HH:mm:ss", dateStr);
                    // If the last sync was 10:00:00 and it is now 10:05:00, diff is 300000 and the
                    // check is skipped. At 10:12:00, diff is 720000 and the check runs.
                    long diff = oneDayTime - timeDate;
                    // Skip the session check when the last one was less than ten minutes ago
                    if (diff < 600000) {
                        return;
                    } else {
                        // The session is checked only for the current session and only when a
                        // network is available; otherwise nothing happens until the next resume.
                        if (AppPreferences.isCurrentSession(DashboardActivityUna.this)) {
                            if (NetworkUtils.isNetworkAvailable(this)) {
                                checkSessionAndRefresh();
                            }
                        }
                    }
                } else {
                    // With no recorded sync time there is no ten-minute wait, and the check runs
                    // on this resume.
                    if (AppPreferences.isCurrentSession(DashboardActivityUna.this)) {
                        if (NetworkUtils.isNetworkAvailable(this)) {
                            checkSessionAndRefresh();
                        }
                    }
                }
            }
        }
    }

}
