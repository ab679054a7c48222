/*
 * Logs the parent in again across every school database of the saved login, lists the returned
 * children, and on a tap switches the session to that child and opens the dashboard. loadKids
 * builds one request from stored schools and credentials; on success it saves the new token and
 * the raw children array in preferences, then showKids turns each JSON child into a ResourceItem
 * for the adapter. openDashboard reads the child's values back only through ResourceItem getters,
 * so the argument order in showKids has to match what those getters return.
 */
package com.bridavo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiClientManager;
import app.base.BaseActivity;
import app.gson.KidsAdapter;
import app.network.NetworkUtils;
import app.school.model.ResourceItem;
import app.util.AppPreferences;
import app.util.DeviceInfo;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A parent's children, the parent's way into the dashboard: the school server names the children
 * (ValidateWithTokenParent5), the parent picks one and the dashboard opens for that child.
 */
public class KidsActivity extends BaseActivity {

    private KidsAdapter adapter;
    private LoaderDialog loader;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_kids;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title is set only when the layout provides a toolbar.
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setTitle("Select Child");
        }
        adapter = new KidsAdapter(new KidsAdapter.OnKidClickListener() {
            @Override
            public void onKidClicked(View caller, ResourceItem child) {
                openDashboard(child);
            }
        });
        RecyclerView recycler = findViewById(R.id.recyclerKids);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
        loader = new LoaderDialog(this, "Please wait...");
        loadKids();
    }

    /** Asks the school server for the parent's children in every school of the login and stores them (AppPreferences kid). */
    private void loadKids() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        JsonArray dbCons = new JsonArray();
        // One DbCon entry per distinct DBCon value: e.g. three saved schools sharing two databases
        // send two entries, since JsonArray.contains compares the JSON objects by value.
        for (JsonElement school : SchoolAppHelper.parseJsonArray(AppPreferences.getSchool(this))) {
            JsonObject dbCon = new JsonObject();
            dbCon.add("DbCon", school.getAsJsonObject().get("DBCon"));
            if (!dbCons.contains(dbCon)) dbCons.add(dbCon);
        }
        // The stored user name holds the login as name and password split by a colon; a value with
        // no colon sends the whole value as Username and an empty Password.
        String[] login = AppPreferences.getUserName(this).split(":");
        JsonObject body = new JsonObject();
        body.add("DbCons", dbCons);
        body.addProperty("UserId", AppPreferences.getActualUserId(this));
        body.addProperty("Username", login[0]);
        body.addProperty("Password", login.length > 1 ? login[1] : "");
        body.addProperty("DeviceId", DeviceInfo.getInstance().getDeviceId());
        body.addProperty("DeviceType", "Android");
        body.addProperty("FCMToken", AppPreferences.getFcmToken(this));
        loader.show();
        ApiClientManager.getInstance(this).getMainClient().validateWithTokenParent5(SchoolAppHelper.getApiHeaders(this), body)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        loader.dismissIfShowing(KidsActivity.this);
                        if (!response.isSuccessful() || response.body() == null) {
                            Toast.makeText(KidsActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        } else if (!response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            // Reached when Status is not Success, compared case-insensitively; the
                            // server's Message is shown and the list is left as it was.
                            Toast.makeText(KidsActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        } else {
                            JsonObject info = response.body().getAsJsonObject("userinfo");
                            // A missing StudentsInfo is treated as no children, which shows the
                            // empty text.
                            JsonArray kids = info.has("StudentsInfo") ? info.getAsJsonArray("StudentsInfo") : new JsonArray();
                            // The new token and the children JSON are stored before the list is
                            // drawn, so they are in place before any child is opened.
                            AppPreferences.setToken(KidsActivity.this, response.body().get("UserToken").getAsString());
                            AppPreferences.setKid(KidsActivity.this, kids.toString());
                            showKids(kids);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        loader.dismissIfShowing(KidsActivity.this);
                        Toast.makeText(KidsActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void showKids(JsonArray kids) {
        List<ResourceItem> items = new ArrayList<>();
        for (JsonElement element : kids) {
            JsonObject kid = element.getAsJsonObject();
            // Missing or null string fields become empty strings, but StudentId and ClassId are
            // read directly, so every child must carry both; IsAlumni is false when absent.
            items.add(new ResourceItem(text(kid, "Pic"), text(kid, "Name"), text(kid, "SchoolName"),
                    text(kid, "ClassName"), text(kid, "AdmNo"), kid.get("StudentId").getAsInt(), kid.get("ClassId").getAsInt(),
                    text(kid, "SchoolCode"), "", text(kid, "dbcon"), text(kid, "PickBusId"), text(kid, "DropBusId"), "",
                    AppPreferences.getHostUrl(this), "", kid.has("IsAlumni") && kid.get("IsAlumni").getAsBoolean(), text(kid, "PendingFee")));
        }
        // Clearing first makes a second load replace the list rather than extend it.
        adapter.clearKids();
        adapter.addKids(items);
        ((TextView) findViewById(R.id.txtEmpty)).setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private static String text(JsonObject kid, String key) {
        return kid.has(key) && !kid.get(key).isJsonNull() ? kid.get(key).getAsString() : "";
    }

    /** Makes the child the session's student (its school, class and buses) and opens the parent dashboard. */
    private void openDashboard(ResourceItem child) {
        // Each saved school whose Code matches the child's url sets the service and host URLs and
        // the school id, and then ApiClientManager is reset; with no match the earlier school's
        // settings stay.
        for (JsonElement element : SchoolAppHelper.parseJsonArray(AppPreferences.getSchool(this))) {
            JsonObject school = element.getAsJsonObject();
            if (school.get("Code").getAsString().equalsIgnoreCase(child.getUrl())) {
                AppPreferences.setService(this, school.get("ServiceUrl").getAsString());
                AppPreferences.setHostUrl(this, school.get("HostUrl").getAsString());
                AppPreferences.setSchoolIdAlt(this, school.get("SchoolId").getAsString());
                ApiClientManager.getInstance(this).reset();
            }
        }
        // User type 2 is stored both as the current and the dashboard type, whatever the login
        // type was before.
        AppPreferences.setUserTypeId(this, 2);
        AppPreferences.setDashboardUserTypeId(this, 2);
        AppPreferences.setDbConnection(this, child.getLabel());
        AppPreferences.setSchoolId(this, child.getUrl());
        AppPreferences.setStudentId(this, String.valueOf(child.getCount()));
        AppPreferences.setClassId(this, String.valueOf(child.getSize()));
        AppPreferences.setPickBusID(this, child.getImageUrl());
        AppPreferences.setDropBusId(this, child.getThumbnail());
        AppPreferences.setIsAlumni(this, child.isActive());
        AppPreferences.setAdmissionCode(this, child.getType());

        Bundle bundle = new Bundle();
        bundle.putString("bridavo.intent.extra.USER_TYPE", "parent");
        bundle.putInt("bridavo.intent.extra.STUDENT_ID", child.getCount());
        bundle.putString("bridavo.intent.extra.name", child.getSubtitle());
        if (!TextUtils.isEmpty(child.getTitle())) {
            // The path joins the note, Pics/, the url and the title: e.g. note N, url C and title
            // p.jpg give NPics/C/p.jpg; no slash is added after the note.
            bundle.putString(SchoolAppHelper.extraImageUrl, child.getNote() + "Pics/" + child.getUrl() + "/" + child.getTitle());
        }
        bundle.putString("bridavo.intent.extra.CALL_FROM", "KidsActivity");
        // The whole item goes along as a Parcelable, so ResourceItem has to stay Parcelable for
        // this call to compile.
        bundle.putParcelable("bridavo.intent.extra.diary_item", child);
        startActivity(new Intent(this, DashboardActivityUna.class).putExtras(bundle));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
