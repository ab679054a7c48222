/*
 * Shows the signed-in user's notifications as a list that loads in chunks of 20, can be filtered
 * by read status and by category, and opens the matching screen when a row is tapped. onCreate
 * binds the views and creates the loader. It then calls setUpRecyclerView, which creates the
 * adapter, attaches an endless-scroll listener and starts the first loadNotifications. Every
 * filter change resets lastRecordId to -1 and clears the adapter before reloading, so the server
 * returns the first chunk again. lastRecordId, hasMoreChunks, statusId and categoryId are shared
 * by the scroll listener, the menus and the Retrofit callbacks, and all of these run on the main
 * thread.
 */
package com.bridavo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bridavo.R;
import com.bridavo.Fragment.PreviousWarningCardFragment;
import com.bridavo.Fragment.StudentAttendanceCalendarFargment;
import com.bridavo.adapter.NotificationAdapter;
import com.bridavo.dialog.NotificationFilterDialog;

import java.util.ArrayList;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.school.model.Notification3;

import app.api.ApiClientManager;
import app.gson.BooleanTypeAdapter;
import app.util.AppPreferences;
import app.util.EndlessScrollListener;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

import app.base.BaseActivity;
import app.network.NetworkUtils;

public class NotificationActivity extends BaseActivity {

    /**
     * Shown by loadNotifications when a request starts and dismissed by each of its callbacks; it
     * must exist before the first load runs.
     */
    private LoaderDialog progressDialog;
    private NotificationAdapter adapter;
    // Id of the last loaded notification, sent as the start of the next chunk
    private int lastRecordId = -1;

    /**
     * Category filter sent as CategoryId: -1 for all, or 1 to 4 as chosen in the options menu.
     */
    private int categoryId = -1;
    /**
     * Gate for the scroll listener. It is cleared just before a chunk is requested, so a second
     * scroll event cannot start a parallel request. It is set true again when a full chunk of 20
     * arrives, when the call fails, or when the device is offline.
     */
    private boolean hasMoreChunks = true;
    /**
     * Read-status filter sent as StatusId. It starts at 0, which matches the Unread title set in
     * onCreate, and the filter dialog can set it to -1 (all) or 1 (read).
     */
    private int statusId = 0;

    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNoRecord;
    @BindView(R.id.recyclerNotification)
    RecyclerView mRecyclerNotification;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_notification;
    }

    /**
     * Bound to the floating action button; opens the status filter dialog with the current
     * statusId preselected.
     */
    @OnClick({R.id.fab})
    public void OnClick(View view) {
        if (view.getId() == R.id.fab) {
            FragmentManager fm = getSupportFragmentManager();
            new NotificationFilterDialog(this, statusId, new NotificationFilterDialog.NotificationFilterListener() {
                @Override
                public void onFilterSelected(int mode) {
                    // Changing the mode restarts paging: the old rows are cleared and lastRecordId
                    // returns to -1, so the request asks for the first chunk under the new
                    // StatusId. For example, choosing Read sets statusId to 1 and the title to
                    // Notifications(Read).
                    NotificationActivity.this.statusId = mode;
                    lastRecordId = -1;
                    adapter.clear();
                    loadNotifications();
                    switch (mode) {
                        case -1:
                            getSupportActionBar().setTitle("Notifications(All)");
                            break;
                        case 0:
                            getSupportActionBar().setTitle("Notifications(Unread)");
                            break;
                        case 1:
                            getSupportActionBar().setTitle("Notifications(Read)");
                            break;
                    }
                }
            }).show(fm, "");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must happen before setUpRecyclerView, which uses mRecyclerNotification straight
        // away.
        ButterKnife.bind(this);
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Notifications(Unread)");
        }
        // Created before setUpRecyclerView because that method ends with the first
        // loadNotifications, which shows this loader.
        progressDialog = new LoaderDialog(NotificationActivity.this, "Please wait...");

        setUpRecyclerView();
        // A tapped push reaches this list through LoginActivity with its keys; NotificationDetailActivity routes it.
        if (getIntent().hasExtra(SchoolAppHelper.typeKey))
            startActivity(new Intent(this, NotificationDetailActivity.class).putExtras(getIntent()));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // User type 4 gets no category menu, so for that user categoryId stays -1.
        if (AppPreferences.getUserTypeId(this) != 4) {
            getMenuInflater().inflate(R.menu.menu_notification_categories, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each category entry sets categoryId and restarts paging from the first chunk, as the
        // status filter does. The new value reaches the server as CategoryId.
        switch (item.getItemId()) {
            // The Up arrow closes the screen; the superclass call at the end still runs for every
            // item.
            case android.R.id.home:
                finish();
                break;
            case R.id.action_all:
                categoryId = -1;
                lastRecordId = -1;
                adapter.clear();
                loadNotifications();
                break;
            case R.id.action_cards:
                categoryId = 1;
                lastRecordId = -1;
                adapter.clear();
                loadNotifications();
                break;
            case R.id.action_leave:
                categoryId = 2;
                lastRecordId = -1;
                adapter.clear();
                loadNotifications();
                break;
            case R.id.action_messages:
                categoryId = 3;
                lastRecordId = -1;
                adapter.clear();
                loadNotifications();
                break;
            case R.id.action_other:
                categoryId = 4;
                lastRecordId = -1;
                adapter.clear();
                loadNotifications();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Requests one chunk of up to 20 notifications after lastRecordId under the current filters
     * and appends the result to the adapter. The callbacks then update lastRecordId and
     * hasMoreChunks for the next call.
     */
    private void loadNotifications() {

        // When offline, this returns before the loader is shown and leaves the paging state
        // ready for a later scroll to try again.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            hasMoreChunks = true;
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        this.progressDialog.show();
        JsonObject params = new JsonObject();
        params.addProperty("DbCon", AppPreferences.getDbConnection(this));
        // UserId depends on the user type: type 2 sends getUserId, type 1 sends the string -1, and
        // any other type sends getId. For example, a type 3 user sends the value from
        // AppPreferences.getId.
        params.addProperty("UserId", AppPreferences.getUserTypeId(this) == 2 ? AppPreferences.getUserId(this) : AppPreferences.getUserTypeId(this) == 1 ? "-1" : AppPreferences.getId(this));
        params.addProperty("UserTypeId", AppPreferences.getUserTypeId(this));
        // Must match the 20 checked in onResponse; only a full chunk of this size allows another
        // page to be requested.
        params.addProperty("ChunkSize", 20);
        // -1 asks for the first chunk. After that it carries the NotificationDetailId of the last
        // row already shown.
        params.addProperty("ChunkStart", this.lastRecordId);
        params.addProperty("StatusId", this.statusId);
        params.addProperty("CategoryId", this.categoryId);

        ApiClientManager.getInstance(this).getMainClient().retreiveNotifications(SchoolAppHelper.getApiHeaders(this), params).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A non-2xx reply or an empty body only shows the HTTP message, and the list stays
                // as it was.
                if (response.isSuccessful() && response.body() != null) {
                    // The server reports its own outcome in Status. Anything other than Success,
                    // compared case-insensitively, shows the Message field instead.
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        // A JSON null array is skipped entirely: no rows are added and the
                        // no-record view does not change.
                        if (!response.body().get("RetreiveNotification").isJsonNull()) {

                            JsonArray notifications = response.body().getAsJsonArray("RetreiveNotification");

                            // Each array element is mapped to Notification3 with lenient parsing,
                            // and primitive boolean fields are read through BooleanTypeAdapter.
                            Gson gson = new GsonBuilder()
                                    .setLenient()
                                    .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
                                    .create();
                            ArrayList<Notification3> objectsArrayList = new ArrayList<>();
                            if (notifications.size() > 0) {
                                for (int j = 0; j < notifications.size(); j++) {
                                    Notification3 object = gson.fromJson(notifications.get(j).getAsJsonObject(), Notification3.class);
                                    objectsArrayList.add(object);

                                    // The NotificationDetailId of the last element becomes the
                                    // start of the next chunk. For example, a chunk whose final
                                    // row has id 518 makes the next request send ChunkStart 518.
                                    if (j == notifications.size() - 1) {
                                        lastRecordId = object.getNotificationDetailId();
                                    }

                                    // A chunk of exactly 20 rows re-enables loading. A chunk of 19
                                    // or fewer means the server has no more, so further scrolling
                                    // requests nothing. The test gives the same result on every
                                    // pass of the loop.
                                    if (notifications.size() == 20)
                                        hasMoreChunks = true;
                                    else
                                        hasMoreChunks = false;

                                }
                                // Rows are appended, not replaced; the code that changes filters
                                // clears the adapter first.
                                adapter.addItems(objectsArrayList);
                                adapter.notifyDataSetChanged();
                                mLayoutNoRecord.setVisibility(View.GONE);
                                mRecyclerNotification.setVisibility(View.VISIBLE);
                            } else {
                                // An empty array ends paging. The list is swapped for the
                                // no-record layout only on the first chunk, when lastRecordId is
                                // still -1; an empty later chunk keeps the rows already shown.
                                hasMoreChunks = false;
                                if (lastRecordId == -1) {
                                    mLayoutNoRecord.setVisibility(View.VISIBLE);
                                    mRecyclerNotification.setVisibility(View.GONE);
                                }
                            }
                        }

                    } else {
                        Toast.makeText(NotificationActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(NotificationActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                // The loader is dismissed on every outcome of onResponse, including the error
                // branches above.
                if (progressDialog != null)
                    progressDialog.dismissLoader(NotificationActivity.this);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A failed call re-enables paging, so the next scroll retries from the same
                // lastRecordId, which the failure did not change.
                hasMoreChunks = true;
                Toast.makeText(NotificationActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null)
                    progressDialog.dismissLoader(NotificationActivity.this);
            }
        });
    }

    /**
     * Tells the server this notification was read, using its NotificationDetailId. On a successful
     * reply it marks the notification read locally and removes it from the list.
     */
    private void markAsRead(final Notification3 notification) {
        JsonObject params = new JsonObject();
        params.addProperty("DbCon", AppPreferences.getDbConnection(this));
        params.addProperty("Id", notification.getNotificationDetailId());
        ApiClientManager.getInstance(this).getMainClient().markNotificationRead(SchoolAppHelper.getApiHeaders(this), params).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    notification.setRead(true);
                    adapter.removeItem(notification);
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(NotificationActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                if (progressDialog != null)
                    progressDialog.dismissLoader(NotificationActivity.this);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(NotificationActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null)
                    progressDialog.dismissLoader(NotificationActivity.this);
            }
        });
    }

    /**
     * Creates the adapter with the tap handler, wires up a vertical LinearLayoutManager and the
     * endless-scroll listener, then starts the first load. It needs mRecyclerNotification bound
     * and progressDialog created.
     */
    private void setUpRecyclerView() {
        adapter = new NotificationAdapter(new NotificationAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final Notification3 notification, int position, boolean longClick) {

                // Marking as read is asynchronous and happens only for unread rows; the navigation
                // below goes ahead without waiting for its reply.
                if (!notification.isRead())
                    markAsRead(notification);

                Intent intent = null;
                // The destination depends on the notification type. Types not listed here, such as
                // 6 or 34, leave intent null, so the tap opens nothing.
                switch (notification.getDetails().getNotificationType()) {
                    case 1:
                        intent = new Intent(NotificationActivity.this, WarningCardDetailActivity.class);
                        // Types 1 and 2 open the same card detail screen and differ only in
                        // card_type, W or A.
                        intent.putExtra("bridavo.intent.extra.card_type", "W");
                        intent.putExtra("bridavo.intent.extra.CALL_FROM", SchoolAppHelper.callNotificationListKey);
                        intent.putExtra("bridavo.intent.extra.ID", notification.getDetails().getNotificationId());
                        break;
                    case 2:
                        intent = new Intent(NotificationActivity.this, WarningCardDetailActivity.class);
                        intent.putExtra("bridavo.intent.extra.card_type", "A");
                        intent.putExtra("bridavo.intent.extra.CALL_FROM", SchoolAppHelper.callNotificationListKey);
                        intent.putExtra("bridavo.intent.extra.ID", notification.getDetails().getNotificationId());
                        break;
                    case 3:
                        intent = new Intent(NotificationActivity.this, FragmentHolderActivity.class);
                        intent.putExtra("bridavo.intent.extra.frag_tag", "StudentLeaveFragment");
                        intent.putExtra("bridavo.intent.extra.STUDENT_ID", notification.getDetails().getNotificationId());
                        intent.putExtra("extra_activity_from", SchoolAppHelper.callNotificationListKey);
                        break;
                    case 4:
                        intent = new Intent(NotificationActivity.this, FragmentHolderActivity.class);
                        intent.putExtra("bridavo.intent.extra.frag_tag", "TeacherLeaveFragment");
                        intent.putExtra("bridavo.intent.extra.STUDENT_ID", notification.getDetails().getNotificationId());
                        intent.putExtra("extra_activity_from", SchoolAppHelper.callNotificationListKey);
                        break;
                    case 5:
                        intent = new Intent(NotificationActivity.this, AdminNoteCommentActivity.class);
                        intent.putExtra("bridavo.intent.extra.CALL_FROM", SchoolAppHelper.callNotificationListKey);
                        // This type passes the id as a String, whereas types 3 and 4 pass it as an
                        // int.
                        intent.putExtra("bridavo.intent.extra.STUDENT_ID", String.valueOf(notification.getDetails().getNotificationId()));
                        break;
                    case 7:
                    case 8:
                    case 16:
                    case 17:
                    case 18:
                    case 24:
                    case 25:
                        intent = new Intent(NotificationActivity.this, ViewDetailsActivity.class);
                        intent.putExtra("bridavo.intent.extra.ID", notification.getDetails().getNotificationId());
                        intent.putExtra("bridavo.intent.extra.CALL_FROM", "Notice");
                        break;
                    case 9:
                    case 10:
                    case 11:
                        // The leave types start their screen directly and leave intent null, so
                        // the check at the end does not start a second activity.
                        startActivity(new Intent(NotificationActivity.this, LeaveApplicationsActivity.class));
                        break;
                    // Types 12 and 13 show the stored student's previous cards and differ only in
                    // card_type; types 21 and 22 do the same for the stored teacher id.
                    case 12:
                        intent = new Intent(NotificationActivity.this, FragmentHolderActivity.class);
                        intent.putExtra("bridavo.intent.extra.frag_tag", PreviousWarningCardFragment.TAG);
                        intent.putExtra("bridavo.intent.extra.card_type", "W");
                        intent.putExtra("bridavo.intent.extra.STUDENT_ID", AppPreferences.getStudentId(NotificationActivity.this));
                        intent.putExtra("bridavo.intent.extra.CALL_FROM", "Student");
                        break;
                    case 13:
                        intent = new Intent(NotificationActivity.this, FragmentHolderActivity.class);
                        intent.putExtra("bridavo.intent.extra.frag_tag", PreviousWarningCardFragment.TAG);
                        intent.putExtra("bridavo.intent.extra.STUDENT_ID", AppPreferences.getStudentId(NotificationActivity.this));
                        intent.putExtra("bridavo.intent.extra.card_type", "A");
                        intent.putExtra("bridavo.intent.extra.CALL_FROM", "Student");
                        break;
                    case 14:
                        intent = new Intent(NotificationActivity.this, AdminNoteCommentActivity.class)
                                .putExtra("bridavo.intent.extra.STUDENT_ID", AppPreferences.getStudentId(NotificationActivity.this))
                                .putExtra("bridavo.intent.extra.PARENT_ID", AppPreferences.getUserId(NotificationActivity.this));
                        break;
                    case 15:
                        intent = new Intent(NotificationActivity.this, FragmentHolderActivity.class);
                        intent.putExtra("bridavo.intent.extra.frag_tag", StudentAttendanceCalendarFargment.tag);
                        // Expects the stored student id to be a decimal integer string; otherwise
                        // parseInt throws NumberFormatException.
                        intent.putExtra("bridavo.intent.extra.STUDENT_ID", Integer.parseInt(AppPreferences.getStudentId(NotificationActivity.this)));
                        intent.putExtra("bridavo.intent.extra.name", "Attendance");
                        break;
                    case 19:
                    case 20:
                        startActivity(new Intent(NotificationActivity.this, LeaveApplicationsActivity.class));
                        break;
                    case 21:
                        intent = new Intent(NotificationActivity.this, FragmentHolderActivity.class);
                        intent.putExtra("bridavo.intent.extra.frag_tag", PreviousWarningCardFragment.TAG);
                        intent.putExtra("bridavo.intent.extra.card_type", "W");
                        intent.putExtra("bridavo.intent.extra.TEACHER_ID", AppPreferences.getId(NotificationActivity.this));
                        intent.putExtra("bridavo.intent.extra.CALL_FROM", "Teacher");
                        break;
                    case 22:
                        intent = new Intent(NotificationActivity.this, FragmentHolderActivity.class);
                        intent.putExtra("bridavo.intent.extra.frag_tag", PreviousWarningCardFragment.TAG);
                        intent.putExtra("bridavo.intent.extra.card_type", "A");
                        intent.putExtra("bridavo.intent.extra.TEACHER_ID", AppPreferences.getId(NotificationActivity.this));
                        intent.putExtra("bridavo.intent.extra.CALL_FROM", "Teacher");
                        break;
                    case 23:
                        intent = new Intent(NotificationActivity.this, NoticeDashboardTabActivity.class);
                        break;
                    case 26:
                    case 27:
                        intent = new Intent(NotificationActivity.this, AppointmentListActivity.class);
                        break;
                    case 28:
                    case 30:
                        intent = new Intent(NotificationActivity.this, ViewDetailsActivity.class);
                        intent.putExtra("bridavo.intent.extra.ID", notification.getDetails().getNotificationId());
                        intent.putExtra("bridavo.intent.extra.CALL_FROM", "Work");
                        break;
                    case 29:
                        intent = new Intent(NotificationActivity.this, ViewDetailsActivity.class);
                        intent.putExtra("extra_activity_from", "Notification");
                        intent.putExtra("bridavo.intent.extra.ID", notification.getDetails().getNotificationId());
                        intent.putExtra("bridavo.intent.extra.CALL_FROM", "work");
                        break;
                    case 31:
                        intent = new Intent(NotificationActivity.this, VideoActivity.class);
                        // For this type the notification's Link carries the video id.
                        intent.putExtra("con_is_video_id", notification.getDetails().getLink());
                        intent.putExtra("bridavo.intent.extra.ID", notification.getDetails().getNotificationId());
                        intent.putExtra("bridavo.intent.extra.IS_SCHOOL_VIDEO", true);
                        break;
                    case 32:
                        intent = new Intent(NotificationActivity.this, SubmitHomeworkActivity.class);
                        intent.putExtra("bridavo.intent.extra.WORK_ID", notification.getDetails().getNotificationId());
                        // For homework submission the Link field carries the student id, so it
                        // must hold a decimal integer for parseInt.
                        intent.putExtra("bridavo.intent.extra.STUDENT_ID", Integer.parseInt(notification.getDetails().getLink()));
                        intent.putExtra("bridavo.intent.extra.Notification_text", notification.getText());
                        break;
                    case 33:
                        intent = new Intent(NotificationActivity.this, ViewDetailsActivity.class);
                        intent.putExtra("bridavo.intent.extra.CALL_FROM", "Work");
                        intent.putExtra("bridavo.intent.extra.ID", notification.getDetails().getNotificationId());
                        break;
                    case 35:
                        intent = new Intent(NotificationActivity.this, SubmitHomeworkActivity.class);
                        intent.putExtra("bridavo.intent.extra.WORK_ID", notification.getDetails().getNotificationId());
                        break;
                }

                if (intent != null) {
                    startActivity(intent);

                }
            }
        });

        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerNotification.setLayoutManager(mLayoutManager);
        mRecyclerNotification.setAdapter(adapter);
        // Loads the next chunk when the end of the list is reached
        mRecyclerNotification.addOnScrollListener(new EndlessScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // The flag is checked and cleared before loading, so only one chunk request is in
                // flight at a time.
                if (hasMoreChunks) {
                    hasMoreChunks = false;
                    loadNotifications();
                }
            }
        });
        // First load of the screen, sent with lastRecordId -1, statusId 0 and categoryId -1.
        loadNotifications();
    }

}
