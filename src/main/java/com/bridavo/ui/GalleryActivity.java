/*
 * Shows a two-column grid of events or achievements fetched from the school API, with the mode
 * chosen in onCreate from the "extra_activity_from" intent extra. Each loader builds a JSON body
 * from stored preferences or the chosen entity and enqueues a Retrofit call. The reply is parsed
 * with Gson into EventItem objects that fill the adapter, and the empty-state layout is shown or
 * hidden to match. Taps open event detail (request 101) or achievement detail (request 102), and
 * onActivityResult, onResume and the menu actions reload the list. One LoaderDialog serves every
 * request, and the sourceFrom and entity fields, set in onCreate or by menu actions, steer which
 * list a reload fetches.
 */
package com.bridavo.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.api.ApiClientManager;
import app.gson.BooleanTypeAdapter;
import app.school.data.SchoolDataStore;
import app.school.model.EventItem;
import app.util.AppPreferences;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

import com.bridavo.R;
import com.bridavo.adapter.GalleryAdapter;

import java.util.ArrayList;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.base.BaseActivity;
import app.network.NetworkUtils;

public class GalleryActivity extends BaseActivity {
    /**
     * Empty-state layout, made visible when a successful reply holds no items and hidden once
     * items are added.
     */
    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNoRecord;
    @BindView(R.id.downloads_recycler)
    RecyclerView mRecyclerView;
    /**
     * Image inside the empty-state layout; setHeaderIcon sets its background to the gallery or
     * achievements icon.
     */
    @BindView(R.id.image_no_record)
    ImageView mImgHW;
    /**
     * Empty-state message, set in onCreate to match the mode.
     */
    @BindView(R.id.empty_text)
    TextView mTextEmpty;

    /**
     * Single adapter for the grid; every loader fills it, and its click callbacks route each item
     * by its enabled flag.
     */
    private GalleryAdapter adapter;
    /**
     * One loader dialog shared by every request; it is created in onCreate before any load runs,
     * since each load calls show() on it.
     */
    private LoaderDialog loaderDialog;
    /**
     * Mode taken from "extra_activity_from": Gallery, Achievements, GalleryAdmin or
     * GalleryCordinator. It sets the title, the first fetch, the menu, where a tapped event's
     * result is reloaded and whether onResume refreshes.
     */
    private String sourceFrom;

    // Entity whose events loadEntityEvents fetches
    private int entityId;
    /**
     * Null while the full gallery is shown; set on admin or coordinator entry or by the "My"
     * action, and reset by "All". deleteEvent uses it to pick which list to refetch.
     */
    private String entityType;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_gallery;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to come before setupRecycler and the loaders touch the view fields, which
        // are null until then.
        ButterKnife.bind(this);

        loaderDialog = new LoaderDialog(this, "Please wait...");

        if (isToolbarEnabled()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));
        }
        setupRecycler();

        // Without extras nothing is loaded and no header icon is set.
        if (getIntent().getExtras() != null) {

            sourceFrom = getIntent().getExtras().getString("extra_activity_from");
            if (sourceFrom.equalsIgnoreCase("Gallery")) {
                getSupportActionBar().setTitle(SchoolAppHelper.capitalize("Gallery"));
                mTextEmpty.setText("Gallery not found.");
                loadGalleryEvents();
            } else if (sourceFrom.equalsIgnoreCase("Achievements")) {
                getSupportActionBar().setTitle(SchoolAppHelper.capitalize("Achievements"));
                mTextEmpty.setText("Achievements not found.");
                loadAchievements();
                // Achievements returns here so that the gallery icon set below does not overwrite
                // the achievements icon.
                setHeaderIcon(2);
                return;
            } else if (sourceFrom.equalsIgnoreCase("GalleryAdmin")) {
                getSupportActionBar().setTitle(SchoolAppHelper.capitalize("Gallery -") + getIntent().getExtras().getString("bridavo.intent.extra.name"));
                // Admin and coordinator modes show one entity's events, so the id and the entity
                // kind come from extras and feed loadEntityEvents.
                entityId = getIntent().getExtras().getInt("bridavo.intent.extra.ID");
                entityType = getIntent().getExtras().getString("extra_entity_for");
                mTextEmpty.setText("Gallery not found.");
                loadEntityEvents();
            } else if (sourceFrom.equalsIgnoreCase("GalleryCordinator")) {
                getSupportActionBar().setTitle(SchoolAppHelper.capitalize("Gallery -") + getIntent().getExtras().getString("bridavo.intent.extra.name"));
                entityId = getIntent().getExtras().getInt("bridavo.intent.extra.ID");
                entityType = getIntent().getExtras().getString("extra_entity_for");
                mTextEmpty.setText("Gallery not found.");
                loadEntityEvents();
            } else {
                // An unknown mode loads nothing and leaves the header icon unset.
                return;
            }
            // Reached only by the three gallery modes.
            setHeaderIcon(1);
        }
    }

    private void setupRecycler() {
        // Tells the RecyclerView that its own size does not change with the adapter contents, so
        // content updates need not re-measure it.
        mRecyclerView.setHasFixedSize(true);
        adapter = new GalleryAdapter(GalleryActivity.this, new GalleryAdapter.OnGalleryClickListener() {
            @Override
            public void onItemLongClick(View view, EventItem item, int position) {
                // Only enabled items, which the event loaders mark, offer delete, and only for
                // user type 1; any other long press does nothing.
                if (item.isEnabled()) {
                    if (AppPreferences.getUserTypeId(GalleryActivity.this) == 1) {
                        new AlertDialog.Builder(GalleryActivity.this)
                                .setTitle(getString(R.string.delete_event))
                                .setMessage(" Do you want to delete " + item.getTitle() + " ?")
                                .setNegativeButton(getString(R.string.no), null)
                                .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Only the Yes button reaches here; No has a null listener
                                        // and just closes the dialog.
                                        deleteEvent(item.getEventId());
                                    }
                                })
                                .create().show();
                    }
                }
            }

            @Override
            public void onItemClick(View view, EventItem item, int position) {
                Intent intent;
                // Enabled items are events and open the detail screen with request 101. Any other
                // item is treated as an achievement and opens the achievement screen with request
                // 102, so the enabled flag alone decides the route.
                if (item.isEnabled()) {
                    intent = new Intent(GalleryActivity.this, EventDetailActivity.class);
                    intent.putExtra("bridavo.intent.extra.diary_item", item);

                    // Only GalleryAdmin passes its mode on; the other modes send no source extra.
                    if (sourceFrom.equalsIgnoreCase("GalleryAdmin"))
                        intent.putExtra("extra_activity_from", "GalleryAdmin");
                    startActivityForResult(intent, 101);
                } else {
                    intent = new Intent(GalleryActivity.this, AchievmentNextScreenActivity.class);
                    intent.putExtra("northfieldschool.intent.extra.DESCRIPTION", item.getDetails());
                    intent.putParcelableArrayListExtra(SchoolAppHelper.extraImageUrl, item.getAchievementImages());
                    intent.putExtra("northfieldschool.intent.extra.name", item.getLabel());
                    intent.putExtra("northfieldschool.intent.extra.ID", item.getAchievementId());
                    intent.putExtra("extra_activity_from", "Achievements");
                    startActivityForResult(intent, 102);
                }
            }
        });
        // Two columns, vertical scrolling, not reversed.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        // Returning false leaves long presses on the RecyclerView itself unconsumed; long presses
        // on items go through the adapter callback.
        mRecyclerView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Without a network only a toast is shown and the loader never appears. After a "Success"
     * status the list being viewed is refetched. The notify call below runs
     * before that fetch returns. Any other status shows no message but still dismisses the loader.
     */
    public void deleteEvent(String eventId) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loaderDialog.show();
        // The request carries only the connection value and the event id.
        JsonObject homeWorkJsonObject = new JsonObject();
        homeWorkJsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
        homeWorkJsonObject.addProperty("EventId", eventId);

        ApiClientManager.getInstance(this).getMainClient()
                .deleteEvent(SchoolAppHelper.getApiHeaders(this), homeWorkJsonObject)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                // A non-null entityType means an entity list is on screen, so that
                                // list is refetched; null means the full gallery.
                                if (entityType != null)
                                    loadEntityEvents();
                                else
                                    loadGalleryEvents();
                                adapter.notifyDataSetChanged();
                                Toast.makeText(GalleryActivity.this, "Event deleted successfully.", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // Shown for an unsuccessful HTTP status or an empty body, using the
                            // HTTP reason text.
                            Toast.makeText(GalleryActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                        // Runs on every response path, including a non-Success status, so the
                        // loader does not stay up after a reply.
                        if (loaderDialog != null)
                            loaderDialog.dismissIfShowing(GalleryActivity.this);
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Toast.makeText(GalleryActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        if (loaderDialog != null)
                            loaderDialog.dismissIfShowing(GalleryActivity.this);
                    }
                });
    }

    /**
     * Fetches the events of the entity held in entityType and entityId for the current school;
     * onCreate or the "My" action sets those fields before calling it.
     */
    private void loadEntityEvents() {

        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loaderDialog.show();

        JsonObject paramObject = new JsonObject();
        paramObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
        paramObject.addProperty("Entity", entityType);
        paramObject.addProperty("EntityId", entityId);
        paramObject.addProperty("Schoolcode", AppPreferences.getSchoolId(this));

        ApiClientManager.getInstance(this).getMainClient()
                .getEventParticipantDetails(SchoolAppHelper.getApiHeaders(this), paramObject)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            // The loader is closed as soon as a valid body arrives, before
                            // parsing; the later dismissIfShowing calls cover the other paths.
                            if (loaderDialog != null && loaderDialog.isShowing())
                                loaderDialog.dismiss();

                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                // Called with the "Events" tab name on each successful reply,
                                // before the list is read.
                                new SchoolDataStore().checkTabName("Events", GalleryActivity.this);
                                JsonArray eventArray = response.body().get("EntityEventparticipantlist").getAsJsonArray();
                                // Cleared before the size check, so an empty reply empties the
                                // grid instead of leaving the previous events.
                                adapter.clear();
                                if (eventArray.size() > 0) {
                                    // Gson that serializes nulls and uses a custom adapter for
                                    // primitive boolean fields, used to map each JSON object to an
                                    // EventItem.
                                    Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                                    ArrayList<EventItem> eventItemList = new ArrayList<>();
                                    for (int i = 0; i < eventArray.size(); i++) {
                                        EventItem eventItem = gson.fromJson(eventArray.get(i).getAsJsonObject(), EventItem.class);
                                        // Marking each event enabled routes taps to event detail
                                        // and allows delete by user type 1.
                                        eventItem.setEnabled(true);
                                        eventItemList.add(eventItem);
                                    }

                                    adapter.addItems(eventItemList);
                                    adapter.notifyDataSetChanged();
                                    mLayoutNoRecord.setVisibility(View.GONE);
                                } else {
                                    if (loaderDialog != null)
                                        loaderDialog.dismissIfShowing(GalleryActivity.this);
                                    // On an empty list, the no-record layout is shown with the
                                    // gallery message set in onCreate.
                                    mLayoutNoRecord.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            Toast.makeText(GalleryActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                        if (loaderDialog != null)
                            loaderDialog.dismissIfShowing(GalleryActivity.this);

                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Toast.makeText(GalleryActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        if (loaderDialog != null)
                            loaderDialog.dismissIfShowing(GalleryActivity.this);
                    }
                });
    }

    /**
     * Lists events for the logged-in entity from preferences, under "Events". It is called from
     * onCreate, after a delete in the full gallery, from the "All" action, after a 101 result in Gallery mode, and
     * from onResume when event details changed data.
     */
    private void loadGalleryEvents() {

        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loaderDialog.show();
        JsonObject paramObject = new JsonObject();
        paramObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
        paramObject.addProperty("Schoolcode", AppPreferences.getSchoolId(this));
        // entityType and entityId are not read here, so this lists the logged-in entity's events
        // even after the "My" action has set them.
        paramObject.addProperty("Entity", AppPreferences.getLoggedEntity(this));
        paramObject.addProperty("EntityId", AppPreferences.getLoggedEntityId(this));
        ApiClientManager.getInstance(this).getMainClient()
                .getAllEvents4(SchoolAppHelper.getApiHeaders(this), paramObject)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            if (loaderDialog != null && loaderDialog.isShowing())
                                loaderDialog.dismiss();

                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                // Events sit under the "Events" key here rather than
                                // "EntityEventparticipantlist"; each one is marked enabled in the
                                // same way.
                                JsonArray jsonEvent = response.body().get("Events").getAsJsonArray();
                                adapter.clear();
                                if (jsonEvent.size() > 0) {
                                    Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                                    ArrayList<EventItem> eventItemList = new ArrayList<>();
                                    for (int i = 0; i < jsonEvent.size(); i++) {
                                        EventItem eventItem = gson.fromJson(jsonEvent.get(i).getAsJsonObject(), EventItem.class);
                                        eventItem.setEnabled(true);
                                        eventItemList.add(eventItem);
                                    }
                                    adapter.addItems(eventItemList);
                                    adapter.notifyDataSetChanged();
                                    mLayoutNoRecord.setVisibility(View.GONE);
                                } else {
                                    if (loaderDialog != null)
                                        loaderDialog.dismissIfShowing(GalleryActivity.this);
                                    mLayoutNoRecord.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            Toast.makeText(GalleryActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                        if (loaderDialog != null)
                            loaderDialog.dismissIfShowing(GalleryActivity.this);

                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Toast.makeText(GalleryActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        if (loaderDialog != null)
                            loaderDialog.dismissIfShowing(GalleryActivity.this);
                    }
                });

    }

    /**
     * Fetches the logged-in entity's achievements and maps them to EventItems, giving each a main
     * image URL from its first usable AchievementImages entry. Items are not marked enabled here,
     * so unless the parsed data sets that flag, taps open the achievement screen and long presses
     * offer no delete.
     */
    public void loadAchievements() {

        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loaderDialog.show();
        // No Schoolcode is sent here, unlike in the event requests.
        JsonObject homeWorkJsonObject = new JsonObject();
        homeWorkJsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
        homeWorkJsonObject.addProperty("Entity", AppPreferences.getLoggedEntity(this));
        homeWorkJsonObject.addProperty("EntityId", AppPreferences.getLoggedEntityId(this));

        ApiClientManager.getInstance(this).getMainClient()
                .getAllAchievements2(SchoolAppHelper.getApiHeaders(this), homeWorkJsonObject)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful() && response.body() != null) {

                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                JsonArray jsonEvent = response.body().get("Achievements").getAsJsonArray();

                                if (jsonEvent.size() > 0) {
                                    Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();

                                    ArrayList<EventItem> eventItemList = new ArrayList<>();
                                    for (int i = 0; i < jsonEvent.size(); i++) {
                                        JsonObject object = jsonEvent.get(i).getAsJsonObject();
                                        EventItem eventItem = gson.fromJson(object, EventItem.class);

                                        // A missing key and a JSON null both skip the image
                                        // lookup, leaving the main image path as Gson parsed it.
                                        if (object.has("AchievementImages")) {
                                            if (!object.get("AchievementImages").isJsonNull()) {
                                                JsonArray imageArray = object.get("AchievementImages").getAsJsonArray();
                                                for (int j = 0; j < imageArray.size(); j++) {
                                                    JsonObject imgObject = imageArray.get(j).getAsJsonObject();
                                                    // The first entry whose FilePath is neither JSON
                                                    // null nor empty wins. For example, FilePaths [null,
                                                    // "", "a.jpg", "b.jpg"] give host + "/achievement/"
                                                    // + schoolId + "/a.jpg", and the loop stops there.
                                                    if (!imgObject.get("FilePath").isJsonNull() && !TextUtils.isEmpty(imgObject.get("FilePath").getAsString())) {
                                                        eventItem.setMainImgPath(AppPreferences.getHostUrl(GalleryActivity.this) + "/achievement/" + AppPreferences.getSchoolId(GalleryActivity.this) + "/" + imgObject.get("FilePath").getAsString());
                                                        break;
                                                    }
                                                }
                                            }

                                        }
                                        eventItemList.add(eventItem);
                                    }
                                    // The adapter is cleared only after the new list is built,
                                    // just before the items are added.
                                    adapter.clear();
                                    adapter.addItems(eventItemList);
                                    adapter.notifyDataSetChanged();
                                    mLayoutNoRecord.setVisibility(View.GONE);
                                } else {
                                    mLayoutNoRecord.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            Toast.makeText(GalleryActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                        // In this loader the dialog stays up through parsing and is closed here on
                        // every response path.
                        if (loaderDialog != null)
                            loaderDialog.dismissIfShowing(GalleryActivity.this);
                    }


                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Toast.makeText(GalleryActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        if (loaderDialog != null)
                            loaderDialog.dismissIfShowing(GalleryActivity.this);
                    }
                });
    }

    /**
     * Maps 1 to the gallery icon and 2 to the achievements icon and sets it as the background of
     * the empty-state image; any other value returns and leaves the image unchanged.
     */
    public void setHeaderIcon(int topicType) {
        int iconRes = 0;
        switch (topicType) {
            case 1:
                iconRes = R.drawable.ic_gallery_color;
                break;
            case 2:
                iconRes = R.drawable.ic_achievements_color;
                break;
            default:
                return;
        }
        // A new drawable from the constant state, then mutated, keeps changes to this background
        // from affecting other uses of the same resource.
        Drawable girlIcon = ContextCompat.getDrawable(this, iconRes).getConstantState().newDrawable().mutate();
        mImgHW.setBackground(girlIcon);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 101) {
                if (sourceFrom.equalsIgnoreCase("Gallery"))
                    loadGalleryEvents();
            } else if (requestCode == 102) {
                loadAchievements();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        if (AppPreferences.getUserTypeId(this) == 3 && AppPreferences.getIsCod(this)) {
            if (sourceFrom.equalsIgnoreCase("Gallery")) {
                getMenuInflater().inflate(R.menu.menu_code_teacher, menu);
            } else if (sourceFrom.equalsIgnoreCase("GalleryCordinator") && AppPreferences.getIsCiUploadGallery(this)) {
                getMenuInflater().inflate(R.menu.menu_add_event, menu);
            }
        } else if (AppPreferences.getUserTypeId(this) == 3 || AppPreferences.getUserTypeId(this) == 2) {
            if (sourceFrom.equalsIgnoreCase("Gallery"))
                getMenuInflater().inflate(R.menu.activity_menu_gallery, menu);
        } else if (((AppPreferences.getUserTypeId(this) == 1 || AppPreferences.getUserTypeId(this) == 7) && sourceFrom.equalsIgnoreCase("Gallery"))
                || (AppPreferences.getUserTypeId(this) == 1 && sourceFrom.equalsIgnoreCase("Achievements"))) {
            getMenuInflater().inflate(R.menu.menu_add_event, menu);
        }
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        int requestCode = 0;
        int id = item.getItemId();
        switch (id) {
            // Gallery and coordinator modes add an event (request 101); any other mode adds an
            // achievement (request 102).
            case R.id.action_addEvent:
                if (sourceFrom.equalsIgnoreCase("Gallery") || sourceFrom.equalsIgnoreCase("GalleryCordinator")) {
                    intent = new Intent(this, AddEventActivity.class);
                    requestCode = 101;
                } else {
                    intent = new Intent(this, AddAchievementActivity.class);
                    requestCode = 102;
                }
                startActivityForResult(intent, requestCode);
                return true;
            case R.id.action_all:
                // Clearing entityType makes a later delete refetch the full gallery.
                getSupportActionBar().setTitle(SchoolAppHelper.capitalize("Gallery"));
                entityType = null;
                loadGalleryEvents();
                return true;
            case R.id.action_my:
                // User type 3 views its own events as "Teacher" with the stored id; all other
                // types view them as "student" with the stored student id. Both ids are parsed as
                // int, so a non-numeric stored value throws NumberFormatException.
                if (AppPreferences.getUserTypeId(this) == 3) {
                    entityType = "Teacher";
                    entityId = Integer.parseInt(AppPreferences.getId(this));
                } else {
                    entityType = "student";
                    entityId = Integer.parseInt(AppPreferences.getStudentId(this));
                }
                getSupportActionBar().setTitle(SchoolAppHelper.capitalize("My Gallery"));
                loadEntityEvents();
                return true;
            // The up arrow closes the screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The static dataChanged flag on EventDetailActivity is read and reset only in Gallery
        // mode, so one change triggers one reload; in other modes the flag is left as it is.
        if (sourceFrom.equalsIgnoreCase("Gallery")) {
            if (EventDetailActivity.dataChanged)
                loadGalleryEvents();
            EventDetailActivity.dataChanged = false;
        }
    }

    @Override
    protected void onDestroy() {
        // The shared dialog is dismissed before the activity is destroyed, so its window is not
        // left attached to a finished activity.
        if (loaderDialog != null)
            loaderDialog.dismissIfShowing(GalleryActivity.this);
        super.onDestroy();
    }
}
