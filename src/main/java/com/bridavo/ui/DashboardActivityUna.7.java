package com.bridavo.ui;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.messaging.FirebaseMessaging;
import com.bridavo.R;
import com.bridavo.Fragment.PreviousWarningCardFragment;
import com.bridavo.adapter.DashboardSectionAdapter;

import app.base.BaseActivity;
import app.school.data.DbContract;
import app.school.model.ScheduleSlot;
import com.google.zxing.integration.android.IntentResult;
import com.google.zxing.integration.android.IntentIntegrator;
import app.util.AppPreferences;
import app.util.PermissionUtils;
import app.util.SchoolAppHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A dashboard with some shortcut to the module that are of most usage or have a preference defined by the actor type.
 * </p>
 * Uses #{@link DashboardSectionAdapter} to power different modules that
 * needs to be clickable.
 * <p>
 */
public class DashboardActivityUna extends BaseActivity {

    @BindView(R.id.bottomLinkBar)
    RelativeLayout bottomLinkbar;
    @BindView(R.id.edtSearch)
    EditText edtSearch;

    @BindView(R.id.txtAdmissionCode)
    TextView txtAdmissionCode;

    @BindView(R.id.layoutAnnouncements)
    RelativeLayout mLayoutAnnouncements;
    @BindView(R.id.txtTitle)
    TextView mTxtTitle;

    @BindView(R.id.btnWarningCards)
    Button btnWarningCards;
    @BindView(R.id.btnMessages)
    Button btnMessages;
    @BindView(R.id.layoutButtons)
    LinearLayout layoutButtons;

    @BindView(R.id.layoutMessages)
    RelativeLayout layoutMessages;

    @BindView(R.id.mainModuleTxt)
    TextView txtMainModule;
    @BindView(R.id.mainModuleView)
    View viewMainModule;
    @BindView(R.id.mainModuleRecycler)
    RecyclerView mRecyclerMainModule;
    @BindView(R.id.dailyAnalysisTxt)
    TextView txtDailyAnalysis;
    @BindView(R.id.dailyAnalysisRecycler)
    RecyclerView recyclerAnalysis;
    @BindView(R.id.dailyAnalysisView)
    View viewAnalysis;
    @BindView(R.id.generalsTxt)
    TextView txtGenerals;
    @BindView(R.id.generalsRecycler)
    RecyclerView recyclerGenerals;
    @BindView(R.id.generalsView)
    View viewGenerals;
    @BindView(R.id.mainRecyclerView)
    RecyclerView mRecyclerViewSub;
    @BindView(R.id.cardTxt)
    TextView mTxtCards;
    @BindView(R.id.cardRecycler)
    RecyclerView recyclerCards;
    @BindView(R.id.cardView)
    View viewCards;
    @BindView(R.id.layoutChatAdmin)
    RelativeLayout layoutChatAdmin;
    @BindView(R.id.layoutHelpNeeded)
    RelativeLayout mLayoutHelpNeeded;
    @BindView(R.id.layoutNotifications)
    RelativeLayout mLayoutNotifications;
    @BindView(R.id.layoutWc)
    RelativeLayout layoutWc;

    private ArrayList<ScheduleSlot> items;
    private List<String> itemNames;
    private DashboardSectionAdapter glanceModuleAdapter;
    private DashboardSectionAdapter analysisAdapter;
    private DashboardSectionAdapter generalsAdapter;
    private DashboardSectionAdapter analysisAdapter3;
    String userRole;

    ArrayList<String> selectedCards = new ArrayList<>();
    private ContentResolver contentResolver;

    private void loadAdministrativeDashboard() {
        edtSearch.setVisibility(View.VISIBLE);
        layoutButtons.setVisibility(View.GONE);
        mRecyclerViewSub.setVisibility(View.GONE);
        mLayoutAnnouncements.setVisibility(View.GONE);
        layoutWc.setVisibility(View.GONE);
        btnMessages.setBackground(null);
        layoutMessages.setBackground(SchoolAppHelper.getDrawableCompat(this, R.drawable.rounded_corners_notifications));
        layoutMessages.setVisibility(View.GONE);
        // The chat-admin entry shows only when that preference is on.
        if (AppPreferences.isChatAdminEnabled(this)) {
            layoutChatAdmin.setVisibility(View.VISIBLE);
        } else {
            layoutChatAdmin.setVisibility(View.GONE);
        }
        Cursor emmployeecursor = null;
        try {
            emmployeecursor = contentResolver.query(DbContract.EMPLOYEE_URI,
                    new String[]{"dbCon", "isFee", "is_principal_note", "is_Ext_attandance", "name"}, "dbCon =? ",
                    new String[]{AppPreferences.getDbCon(this)}, null, null);
            // Each section gets a fresh list, so later additions never touch a list already handed
            // to an adapter.
            items = new ArrayList<>();
            items.add(new ScheduleSlot(R.drawable.ic_student_attendance_color, "Student Attendance"));
            items.add(new ScheduleSlot(R.drawable.ic_teacher_attendance, "Teacher Attendance"));

            analysisAdapter.setItems(items);
            analysisAdapter.notifyDataSetChanged();
            // The attendance shortcuts are bound before the cursor is read, so they show even when
            // the employee row is missing.
            mRecyclerMainModule.setAdapter(analysisAdapter);

            // A null cursor leaves the fee section at whatever visibility it already has. A query
            // with no rows, or with isFee other than 1 in its first row, hides the fee header,
            // recycler and divider together.
            if (emmployeecursor != null) {

                // Only the first matching employee row is read; any further rows are ignored.
                if (emmployeecursor.moveToFirst()) {
                    mTxtTitle.setText(emmployeecursor.getString(emmployeecursor.getColumnIndexOrThrow("name")));
                    mTxtTitle.setSelected(true);
                    if (emmployeecursor.getInt(emmployeecursor.getColumnIndexOrThrow("isFee")) == 1) {
                        items = new ArrayList<>();
                        items.add(new ScheduleSlot(R.drawable.ic_fees_collection_color, "Fee Collection"));
                        items.add(new ScheduleSlot(R.drawable.ic_fees_summary_color, "Daily Fee Summary"));
                        items.add(new ScheduleSlot(R.drawable.ic_fees_details_color, "Fee Details"));
                        items.add(new ScheduleSlot(R.drawable.ic_defaulters_color, "Defaulters"));
                        analysisAdapter3.setItems(items);
                        analysisAdapter3.notifyDataSetChanged();
                        recyclerAnalysis.setAdapter(analysisAdapter3);
                        txtDailyAnalysis.setVisibility(View.VISIBLE);
                        // The text has no markup, so it renders as the literal "FEE".
                        txtDailyAnalysis.setText(Html.fromHtml("FEE"));

                    } else {
                        txtDailyAnalysis.setVisibility(View.GONE);
                        recyclerAnalysis.setVisibility(View.GONE);
                        viewAnalysis.setVisibility(View.GONE);
                    }


                } else {
                    txtDailyAnalysis.setVisibility(View.GONE);
                    recyclerAnalysis.setVisibility(View.GONE);
                    viewAnalysis.setVisibility(View.GONE);
                }

            }
            items = new ArrayList<>();
            items.add(new ScheduleSlot(R.drawable.ic_bus_color, "Buses"));
            items.add(new ScheduleSlot(R.drawable.ic_driver_color, "Drivers"));

            // The cards section never appears on the administrative dashboard.
            mTxtCards.setVisibility(View.GONE);
            recyclerCards.setVisibility(View.GONE);
            viewCards.setVisibility(View.GONE);

            items = new ArrayList<>();
            // "Gallery" takes its badge from the "Events" count, not from a count keyed by its own
            // label.
            items.add(new ScheduleSlot(R.drawable.ic_download_color_new, "Downloads", getCardCount("Downloads")));
            items.add(new ScheduleSlot(R.drawable.ic_achievements_color, "Achievements", getCardCount("Achievements")));
            items.add(new ScheduleSlot(R.drawable.ic_calendar_color, "Calendar"));
            items.add(new ScheduleSlot(R.drawable.ic_gallery_color, "Gallery", getCardCount("Events")));
            items.add(new ScheduleSlot(R.drawable.ic_contact_color, "Contacts"));
            items.add(new ScheduleSlot(R.drawable.ic_settings_color, "Settings"));
            // The argument is the school id with "_SCHOOL" appended; for example, id 42 gives
            // "42_SCHOOL".
            FirebaseMessaging.getInstance().O(AppPreferences.getSchoolId(DashboardActivityUna.this) + "_SCHOOL");
            generalsAdapter.setItems(items);
            generalsAdapter.notifyDataSetChanged();
            recyclerGenerals.setAdapter(generalsAdapter);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Closes the cursor on success and on failure alike.
            if (emmployeecursor != null) {
                emmployeecursor.close();
            }
        }
    }

    /**
     * Alumni see only the generals section, with three entries; every other dashboard section is
     * hidden.
     */
    private void loadAlumniDashboard() {
        layoutButtons.setVisibility(View.GONE);
        txtAdmissionCode.setVisibility(View.GONE);
        mLayoutNotifications.setVisibility(View.GONE);
        btnWarningCards.setVisibility(View.GONE);
        recyclerAnalysis.setVisibility(View.GONE);
        txtDailyAnalysis.setVisibility(View.GONE);
        viewAnalysis.setVisibility(View.GONE);
        viewMainModule.setVisibility(View.GONE);
        recyclerCards.setVisibility(View.GONE);
        mTxtCards.setVisibility(View.GONE);
        viewCards.setVisibility(View.GONE);
        mLayoutHelpNeeded.setVisibility(View.GONE);
        txtMainModule.setVisibility(View.GONE);
        mRecyclerMainModule.setVisibility(View.GONE);
        items = new ArrayList<>();
        items.add(new ScheduleSlot(R.drawable.ic_gallery_color, "Gallery", getCardCount("Events")));
        items.add(new ScheduleSlot(R.drawable.ic_achievements_color, "Achievements", getCardCount("Achievements")));
        items.add(new ScheduleSlot(R.drawable.ic_settings_color, "Settings"));
        generalsAdapter.setItems(items);
        generalsAdapter.notifyDataSetChanged();
        recyclerGenerals.setAdapter(generalsAdapter);
    }

    /**
     * The doctor dashboard keeps only the main-module recycler, bound to the glance adapter with
     * the infirmary and settings entries.
     */
    private void loadDoctorDashboard() {
        edtSearch.setVisibility(View.GONE);
        layoutButtons.setVisibility(View.GONE);
        mRecyclerViewSub.setVisibility(View.GONE);
        mLayoutAnnouncements.setVisibility(View.GONE);
        mLayoutNotifications.setVisibility(View.GONE);
        items = new ArrayList<>();
        items.add(new ScheduleSlot(R.drawable.ic_health, "School Infirmary"));
        items.add(new ScheduleSlot(R.drawable.ic_settings_color, "Settings"));
        glanceModuleAdapter.setItems(items);
        glanceModuleAdapter.notifyDataSetChanged();
        mRecyclerMainModule.setAdapter(glanceModuleAdapter);
        txtDailyAnalysis.setVisibility(View.GONE);
        recyclerAnalysis.setVisibility(View.GONE);
        viewAnalysis.setVisibility(View.GONE);
        txtGenerals.setVisibility(View.GONE);
        recyclerGenerals.setVisibility(View.GONE);
        viewGenerals.setVisibility(View.GONE);
        mTxtCards.setVisibility(View.GONE);
        recyclerCards.setVisibility(View.GONE);
        viewCards.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_dashboard_una;
    }


    /**
     * Opens the tracking link if one is configured, otherwise live tracking for an active trip,
     * otherwise a toast.
     */
    public void openBusTracking(int dbConn) {
        Intent intent = null;
        Bundle bundle = new Bundle();
        // A configured tracking link takes priority and opens outside this activity, so intent
        // stays null and nothing is started below.
        if (!TextUtils.isEmpty(AppPreferences.getBusTrackingLink(this))) {
            SchoolAppHelper.openLink(this, AppPreferences.getBusTrackingLink(this));
        } else {
            // The stored trip id must be empty or an integer string, because parseInt throws on
            // anything else. Only a value above zero opens live tracking.
            if (!TextUtils.isEmpty(AppPreferences.getTripId(this)) && Integer.parseInt(AppPreferences.getTripId(this)) > 0) {
                intent = new Intent(this, BusTrackingActivity.class);
                intent.putExtra("bridavo.intent.extra.IS_ON_TRIP", true);
                intent.putExtra("bridavo.intent.extra.TRIP_ID", AppPreferences.getTripId(this));
            } else {
                Toast.makeText(this, "This feature not available at this time as bus is not moving.", Toast.LENGTH_SHORT).show();
            }
        }
        if (intent != null) {
            // The bundle is always empty, so this adds no extras.
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Check for permission before move forward
     */
    public void checkLocationPermission() {
        if (PermissionUtils.hasPermission(this, PermissionUtils.locationPermission)) {
            Snackbar.make(bottomLinkbar, R.string.permission_rationale,
                    Snackbar.LENGTH_INDEFINITE)
                    .setAction(android.R.string.ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            requestCameraPermission();
                        }
                    })
                    .show();
        } else {
            requestCameraPermission();
        }
    }

    @SuppressLint("NewApi")
    public void openWhatsAppChat() {
        try {
            Intent sendIntent = new Intent(Intent.ACTION_MAIN);
            sendIntent.setComponent(new ComponentName("com.whatsapp", "com.whatsapp.Conversation"));
            // This action replaces ACTION_MAIN from the constructor, so the intent is delivered as
            // a plain-text send.
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT, "");
            sendIntent.putExtra("jid", !TextUtils.isEmpty(AppPreferences.getWhatsAppNumber(this)) ? AppPreferences.getWhatsAppNumber(this) + "@s.whatsapp.net" : "910000000000" + "@s.whatsapp.net");
            sendIntent.setPackage("com.whatsapp");
            startActivity(sendIntent);
        } catch (Exception ex) {
            Toast.makeText(this, "There is no application to open this.", Toast.LENGTH_SHORT).show();
        }


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A non-null parse result means this result belonged to the QR scanner. Every other
        // request code goes to the checks below.
        IntentResult qrResult = IntentIntegrator.parse(requestCode, resultCode, data);
        if (qrResult != null) {
            String message;
            // Null contents means no code was read, so the scan is reported as not found.
            if (qrResult.getContents() == null) {
                message = "Result Not Found";
            } else {
                try {
                    submitQrCode(qrResult.getContents());
                } catch (Exception e) {
                    e.printStackTrace();
                    // If submission throws, the raw scanned text is shown to the user.
                    message = qrResult.getContents();
                    Toast.makeText(this, message, Toast.LENGTH_LONG).show();
                }
                // This return keeps the toast below to the null-contents path, which is the only
                // path where message is assigned; a successful submit shows nothing.
                return;
            }
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
            // request code 300: role switch to admin
            if (requestCode == 300) {
                if (resultCode == RESULT_OK) {
                    // Only RESULT_OK changes the role; a cancelled switch keeps the current one.
                    userRole = "admin";
                }
                return;
            }
            if (requestCode == 301) {
                return;
            }

            // request code 123: update flow
            if (requestCode == 123) {
                if (resultCode == RESULT_OK) {
                    return;
                } else {
                    // For example, RESULT_CANCELED (0) shows "Update failed! Result code: 0".
                    String message = "Update failed! Result code: " + resultCode;
                    Toast.makeText(this, message, Toast.LENGTH_LONG).show();
                }
                return;
            }
        }
    }

    @OnClick({R.id.bottomLinkBar, R.id.layoutAnnouncements,
            R.id.cardDasboard,  R.id.layoutWarningCard, R.id.layoutChatAdmin,
           R.id.btnMessages, R.id.btnWarningCards, R.id.layoutHelpNeeded, R.id.layoutNotifications, R.id.layoutStudentProfile})
    public void onClick(View view) {
        Intent intent = null;
        Bundle bundle;
        switch (view.getId()) {
            case R.id.cardDasboard:
                intent = new Intent(this, TodaySummaryActivity.class);
                break;

            case R.id.bottomLinkBar:
                intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("bridavo.intent.extra.SUBJECT", "Sample Institute");
                intent.putExtra(SchoolAppHelper.EXTRA_URL, "http://sample-institute.example/index.html");
                break;

            case R.id.btnMessages:
                if (AppPreferences.getUserType(DashboardActivityUna.this) == 2) {
                    intent = new Intent(this, AdminNoteCommentActivity.class);
                    intent.putExtra("bridavo.intent.extra.STUDENT_ID", AppPreferences.getStudentId(DashboardActivityUna.this));
                    intent.putExtra("bridavo.intent.extra.PARENT_ID", AppPreferences.getParentId(DashboardActivityUna.this));
                } else {
                    intent = new Intent(this, MessagingActivty.class);
                }
                break;

            case R.id.layoutAnnouncements:
                bundle = new Bundle();
                // Types 1, 2 and 3 each open their own screen; any other type ignores the tap.
                if (AppPreferences.getUserType(this) == 1) {
                    intent = new Intent(this, NoticeTabActivity.class);
                    bundle.putBoolean("bridavo.intent.extra.IS_TEACHER_DASHBORAD", true);
                    intent.putExtras(bundle);
                } else if (AppPreferences.getUserType(this) == 2) {
                    intent = new Intent(this, ParentHomeworkNoticeActivity.class);
                    // The student id is parsed to an int here but sent as a String in the alumni
                    // and warning-card branches, so each receiving screen must read the type it is
                    // sent. A non-numeric stored id throws NumberFormatException, which nothing
                    // here catches.
                    intent.putExtra("bridavo.intent.extra.STUDENT_ID", Integer.parseInt(AppPreferences.getStudentId(DashboardActivityUna.this)));
                    intent.putExtra("bridavo.intent.extra.REPORT_TYPE", "PENDING");
                    intent.putExtra("extra_activity_from", "Announcements");
                } else if (AppPreferences.getUserType(this) == 3) {
                    intent = new Intent(this, NoticeDashboardTabActivity.class);
                } else {
                    return;
                }
                break;
            case R.id.layoutStudentProfile:
                // userRole must be set before this tap, or equalsIgnoreCase is called on null. The
                // match ignores case, and "admin" from request 300 matches neither branch, so it
                // opens the teacher profile.
                if (userRole.equalsIgnoreCase("parent")) {
                    intent = new Intent(this, ProfileActivityNew.class);
                    intent.putExtra("bridavo.intent.extra.STUDENT_ID", Integer.parseInt(AppPreferences.getStudentId(DashboardActivityUna.this)));
                    intent.putExtra("bridavo.intent.extra.CALL_FROM", "StudentProfile");
                } else if (userRole.equalsIgnoreCase("Alumni")) {
                    intent = new Intent(this, RegisterAsAlumniActivity.class);
                    intent.putExtra("bridavo.intent.extra.STUDENT_ID", AppPreferences.getStudentId(DashboardActivityUna.this));
                } else {
                    intent = new Intent(this, TeacherProfileActivity.class);
                }
                break;
            case R.id.layoutChatAdmin:
                intent = new Intent(this, MessagingActivty.class);
                break;

            case R.id.layoutWarningCard:
                intent = new Intent(this, FragmentHolderActivity.class);
                intent.putExtra("bridavo.intent.extra.frag_tag", PreviousWarningCardFragment.TAG);
                intent.putExtra("bridavo.intent.extra.STUDENT_ID", AppPreferences.getStudentId(DashboardActivityUna.this));
                intent.putExtra("bridavo.intent.extra.CALL_FROM", "Dashboard");
                intent.putExtra("bridavo.intent.extra.card_type", "W");
                break;

            case R.id.btnWarningCards:
                // The target screen is chosen by the button's current label, compared ignoring
                // case. The label and this check must stay in sync.
                if (btnWarningCards.getText().toString().equalsIgnoreCase("Leaves")) {
                    intent = new Intent(this, LeaveApplicationsActivity.class);
                } else {
                    intent = new Intent(this, AdminWaningCardActivity.class);
                }
                break;


            case R.id.layoutHelpNeeded:
                intent = new Intent(this, NeedHelpActivity.class);
                break;

            case R.id.layoutNotifications:

                intent = new Intent(this, NotificationActivity.class);

                break;

            // Every listed id either sets intent or returns, so intent is never null at
            // startActivity.
            default:
                return;
        }

        startActivity(intent);
    }
}
