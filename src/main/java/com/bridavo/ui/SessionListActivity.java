/*
 * Lists the school's sessions and switches the app to another one. setupRecycler attaches the
 * adapter and starts loadSessions. Tapping a row either reports that it is already active, judged
 * by comparing its DbCon with the stored one, or calls switchSession. A successful switch stores
 * the new connection and the current-session flag in AppPreferences, then finishes with RESULT_OK.
 * Both requests share one LoaderDialog, shown before the call and dismissed on every outcome.
 */
package com.bridavo.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridavo.R;
import com.bridavo.adapter.SessionListAdapter;

import app.api.ApiClientManager;
import app.gson.BooleanTypeAdapter;
import app.school.model.SessionInfo;
import app.util.AppPreferences;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

import app.base.BaseActivity;
import app.network.NetworkUtils;

import java.util.ArrayList;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class SessionListActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerSession)
    RecyclerView mRecyclerView;
    @BindView(R.id.txtEmpty)
    TextView mTxtEmpty;

    private SessionListAdapter adapter;
    private LoaderDialog progressDialog;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_session_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The navigation icon and title are set on the toolbar itself once it has become the
        // action bar.
        toolbar.setNavigationIcon(SchoolAppHelper.getCompatDrawable(this,R.drawable.ic_up));
        toolbar.setTitle("Sessions List");

        progressDialog = new LoaderDialog(this, "Please wait...");

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        setupRecycler();
    }

    /**
     * Any menu item closes the screen, not only up; the superclass result is still returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Attaches the adapter before loadSessions, so the rows have a place to go when the response
     * arrives.
     */
    private void setupRecycler() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        adapter = new SessionListAdapter(new SessionListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View v, SessionInfo sessionInfo, int position, boolean isSelected) {
                // The DbCon values are compared ignoring case; a match means this session is
                // already active, so no request is sent.
                if(sessionInfo.getSessionDbCon().equalsIgnoreCase(AppPreferences.getDbConnection(SessionListActivity.this))){
                    Toast.makeText(SessionListActivity.this, "You are already in this session.", Toast.LENGTH_SHORT).show();
                }
                else{
                    switchSession(sessionInfo);
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
        loadSessions();
    }

    private void loadSessions() {
        // Offline, it returns before the loader is shown, leaving the list empty. Otherwise it
        // posts DbCon and Schoolcode and fills the adapter from the AllSessions array.
        if (!NetworkUtils.isOnline(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        progressDialog.show();

        JsonObject jSonObject = new JsonObject();
        jSonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
        jSonObject.addProperty("Schoolcode", AppPreferences.getSchoolId(this));
        ApiClientManager.getInstance(this).getMainClient().getAllSessions(SchoolAppHelper.getApiHeaders(this), jSonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            JsonArray jsonArray = response.body().get("AllSessions").getAsJsonArray();
                            if (jsonArray.size() > 0) {

                                Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();

                                ArrayList<SessionInfo> sessionList = new ArrayList<>();
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    JsonObject jObj = jsonArray.get(i).getAsJsonObject();
                                    SessionInfo sessionInfo = gson.fromJson(jObj, SessionInfo.class);
                                    sessionList.add(sessionInfo);
                                }

                                // The list and the empty text swap visibility depending on whether
                                // any session came back.
                                adapter.addSessions(sessionList);
                                adapter.notifyDataSetChanged();
                                mRecyclerView.setVisibility(View.VISIBLE);
                                mTxtEmpty.setVisibility(View.GONE);
                            } else {
                                mRecyclerView.setVisibility(View.GONE);
                                mTxtEmpty.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // Falls back to the HTTP status message when the body has no Message
                            // field.
                            Toast.makeText(SessionListActivity.this, response.body().has("Message") ? response.body().get("Message").getAsString() : response.message(), Toast.LENGTH_SHORT).show();
                        }
                        if (progressDialog != null) {
                            progressDialog.dismissDialog(SessionListActivity.this);
                        }
                        // Returning here skips the generic toast below, which covers only a null
                        // body or an unsuccessful HTTP status.
                        return;
                    } else {
                        if (progressDialog != null) {
                            progressDialog.dismissDialog(SessionListActivity.this);
                        }
                    }
                } else {
                    if (progressDialog != null) {
                        progressDialog.dismissDialog(SessionListActivity.this);
                    }
                }
                // Reached only for a null body or an unsuccessful response, and both branches have
                // already dismissed the loader.
                Toast.makeText(SessionListActivity.this, response.message(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (progressDialog != null) {
                    progressDialog.dismissDialog(SessionListActivity.this);
                }
                Toast.makeText(SessionListActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends the current DbCon, the target SwitchToDbCon and the user token. Preferences change
     * only after the server reports Success, so a refused switch leaves the stored connection as
     * it was.
     */
    private void switchSession(SessionInfo sessionInfo) {
        if (!NetworkUtils.isOnline(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        progressDialog.show();

        JsonObject jSonObject = new JsonObject();
        jSonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
        jSonObject.addProperty("SwitchToDbCon", sessionInfo.getSessionDbCon());
        jSonObject.addProperty("UserToken", AppPreferences.getToken(this));
        ApiClientManager.getInstance(this).getMainClient().switchSession(SchoolAppHelper.getApiHeaders(this), jSonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {

                            // The current-session flag follows the chosen session; for example,
                            // picking a session whose isCurrent is false stores false.
                            if(sessionInfo.isCurrent()){
                                AppPreferences.setIsCurrentSession(SessionListActivity.this, true);
                            }
                            else{
                                AppPreferences.setIsCurrentSession(SessionListActivity.this, false);
                            }
                            // The new connection is saved before finish, so screens opened
                            // afterwards read the switched session.
                            AppPreferences.setDbConnection(SessionListActivity.this,sessionInfo.getSessionDbCon());
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            Toast.makeText(SessionListActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        if (progressDialog != null) {
                            progressDialog.dismissDialog(SessionListActivity.this);
                        }
                        Toast.makeText(SessionListActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }

                    // Runs after both the Success and the non-Success status branches, so the
                    // loader closes even though finish was already called.
                    if (progressDialog != null) {
                        progressDialog.dismissDialog(SessionListActivity.this);
                    }
                } else {
                    if (progressDialog != null) {
                        progressDialog.dismissDialog(SessionListActivity.this);
                    }
                    Toast.makeText(SessionListActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (progressDialog != null) {
                    progressDialog.dismissDialog(SessionListActivity.this);
                }
                Toast.makeText(SessionListActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

}
