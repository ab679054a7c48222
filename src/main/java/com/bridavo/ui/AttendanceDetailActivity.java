/*
 * Shows the details of one attendance entry, identified by an integer id passed in the launching
 * intent, as a list. onCreate sets up the toolbar, loader and adapter, reads the id and an
 * optional title from the extras, then makes one request. The callback parses the
 * AutoAttendanceDetails array into ClassContent items for the adapter. When that array is empty,
 * it shows the empty text instead. There is no paging: the screen loads once.
 */
package com.bridavo.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridavo.R;
import com.bridavo.adapter.AttendanceDetailAdapter;

import java.util.ArrayList;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.api.ApiClientManager;
import app.gson.BooleanTypeAdapter;
import app.school.model.ClassContent;
import app.util.AppPreferences;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

import app.base.BaseActivity;
import app.network.NetworkUtils;

public class AttendanceDetailActivity extends BaseActivity{

    @BindView(R.id.toolbar)
    Toolbar mActionBarToolbar;

    @BindView(R.id.recyclerAttendance)
    RecyclerView mRecyclerView;

    @BindView(android.R.id.empty)
    TextView mTxtEmpty;

    private LoaderDialog progressDialog;
    AttendanceDetailAdapter adapter;

    /**
     * Posts DbCon and Id to the server and fills the list from the answer; the call is
     * asynchronous, so all UI changes and the loader's dismissal happen in the callback.
     */
    private void loadAttendanceDetail(int id){
        if(!NetworkUtils.isNetworkAvailable(AttendanceDetailActivity.this)){
            Toast.makeText(AttendanceDetailActivity.this,getString(R.string.no_network),Toast.LENGTH_SHORT).show();
            // Without a network the loader is never shown and the list stays empty; nothing
            // retries the request.
            return;
        }
        progressDialog.show();
        JsonObject object=new JsonObject();
        object.addProperty("DbCon", AppPreferences.getDbConnection(AttendanceDetailActivity.this));
        object.addProperty("Id",id);
        ApiClientManager.getInstance(AttendanceDetailActivity.this).getMainClient().autoAttendanceDetail(SchoolAppHelper.getApiHeaders(AttendanceDetailActivity.this),object).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if(response.isSuccessful()){
                    if(response.body() != null){
                        // OK returns early after closing the loader, skipping the shared dismissal
                        // further down and leaving the list unchanged.
                        if(response.body().get("Status").getAsString().equalsIgnoreCase("OK")){
                            if(progressDialog != null && progressDialog.isShowing())
                                progressDialog.dismiss();
                            return;
                        }
                        else if(response.body().get("Status").getAsString().equalsIgnoreCase("Success")){
                            // A JSON null array leaves the list and the empty text as they were;
                            // only a present array reaches the parsing below.
                            boolean flag=response.body().get("AutoAttendanceDetails").isJsonNull();
                            if(!flag){
                                JsonArray jsonArray=response.body().getAsJsonArray("AutoAttendanceDetails");
                                Gson gson=new GsonBuilder()
                                        .serializeNulls()
                                        .registerTypeAdapter(boolean.class,new BooleanTypeAdapter())
                                        .create();
                                ArrayList<ClassContent> contents=new ArrayList<>();
                                // An empty array shows the empty text, while any rows hide it, so
                                // the text follows the latest answer.
                                if(jsonArray.size() >0){
                                    for(int i=0;i<jsonArray.size();i++){
                                        // Each object in the array becomes one ClassContent, with
                                        // the registered adapter reading its boolean fields.
                                        ClassContent cc=gson.fromJson(jsonArray.get(i).getAsJsonObject(),ClassContent.class);
                                        contents.add(cc);
                                    }
                                    adapter.addItems(contents);
                                    adapter.notifyDataSetChanged();
                                    mTxtEmpty.setVisibility(View.GONE);
                                }
                                else {
                                    mTxtEmpty.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        else {
                            // Any other status shows the server's Message text.
                            Toast.makeText(AttendanceDetailActivity.this,response.body().get("Message").getAsString(),Toast.LENGTH_SHORT).show();
                        }

                        // Reached for Success and for other statuses alike, so the loader closes
                        // on every body-bearing path except OK, which closed it already.
                        if(progressDialog != null)
                            progressDialog.dismissLoader(AttendanceDetailActivity.this);
                    }
                    else {
                        Toast.makeText(AttendanceDetailActivity.this,response.message(),Toast.LENGTH_SHORT).show();
                        if(progressDialog != null)
                            progressDialog.dismissLoader(AttendanceDetailActivity.this);
                    }

                }
                else {
                    if(progressDialog != null)
                        progressDialog.dismissLoader(AttendanceDetailActivity.this);
                    Toast.makeText(AttendanceDetailActivity.this,response.message(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable th) {
                if(progressDialog != null)
                    progressDialog.dismissLoader(AttendanceDetailActivity.this);
                Toast.makeText(AttendanceDetailActivity.this,getString(R.string.not_responding),Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_attendance_detail;
    }

    @Override
    protected void onCreate(Bundle argBundle) {
        super.onCreate(argBundle);
        ButterKnife.bind(this);

        if(mActionBarToolbar != null){
            setSupportActionBar(mActionBarToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            mActionBarToolbar.setNavigationIcon(SchoolAppHelper.getCompatDrawable(this,R.drawable.ic_up));
        }

        progressDialog=new LoaderDialog(this,"Please wait...");
        // Stays -1 when the extra is missing, and -1 is then sent as the Id.
        int id=-1;
        if(getIntent().getExtras() != null){
            if(getIntent().getExtras().containsKey("bridavo.intent.extra.ID"))
                id=getIntent().getExtras().getInt("bridavo.intent.extra.ID");
            // The title is set only when the extra is present; otherwise the toolbar keeps its
            // default title.
            if(getIntent().getExtras().containsKey(SchoolAppHelper.extraTitle))
                getSupportActionBar().setTitle(getIntent().getExtras().getString(SchoolAppHelper.extraTitle));
        }

        LinearLayoutManager layoutManager=new LinearLayoutManager(AttendanceDetailActivity.this,RecyclerView.VERTICAL,false);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter=new AttendanceDetailAdapter(new AttendanceDetailAdapter.OnAttendanceDetailClickListener() {
            @Override
            public void onItemClick(View view, ClassContent obj, int pos) {

            }
        });
        mRecyclerView.setAdapter(adapter);

        // The single load runs after the adapter is attached, so the callback can add items to it.
        loadAttendanceDetail(id);
    }
}
