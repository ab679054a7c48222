/*
 * Shows a student's attendance records as a scrolling list, fetched from the server in chunks of
 * 20. onCreate sets up the toolbar, adapter and an endless-scroll listener, then starts the first
 * load. Later loads are triggered by scrolling and gated by hasMore. Each chunk is appended to the
 * adapter, and its last AttendanceId becomes the start of the next request. An empty first answer
 * shows the no-record layout instead. A toolbar info item opens a dialog listing Absent and
 * Present entries.
 */
package com.bridavo.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridavo.R;
import com.bridavo.adapter.AttandanceDetailAdapter;
import com.bridavo.ui.widget.OptionsDialog;

import java.util.ArrayList;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.api.ApiClientManager;
import app.gson.BooleanTypeAdapter;
import app.school.model.Attendance;
import app.school.model.MenuEntry;
import app.util.AppPreferences;
import app.util.EndlessScrollListener;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

import app.base.BaseActivity;
import app.network.NetworkUtils;

public class AttandanceDetailActivity extends BaseActivity{

    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNoRecord;

    @BindView(R.id.headerbar)
    LinearLayout mLayout;

    @BindView(R.id.toolbar)
    Toolbar mActionBarToolbar;

    @BindView(R.id.recyclerPreviousWork)
    RecyclerView mRecyclerView;

    @BindView(R.id.image_no_record)
    ImageView mImgHW;

    @BindView(R.id.empty_text)
    TextView mTxtEmpty;

    private AttandanceDetailAdapter adapter;
    /**
     * Holds only the rows of the latest chunk: the success callback replaces it with a new list
     * before parsing, and each chunk reaches the adapter through addItems.
     */
    private ArrayList<Attendance> attendances;
    private LoaderDialog progressDialog;
    /**
     * cleared when a scroll-triggered load starts and set back when it ends, unless an empty chunk
     * arrives, so an empty chunk stops further loads.
     */
    private boolean hasMore=true;
    /**
     * AttendanceId of the last row received, sent as ChunkStart. -1 means nothing has loaded yet,
     * which is also how an empty answer is recognised as the answer to the first request.
     */
    private int lastChunkId=-1;
    String activityFrom;

    /**
     * Asks for up to 20 rows with ChunkStart set to lastChunkId and, on success, appends them to
     * the adapter. The call is asynchronous, so this returns before any rows arrive; results,
     * errors and resetting hasMore all happen in the callback.
     */
    private void loadAttendance(){
        if(!NetworkUtils.isNetworkAvailable(AttandanceDetailActivity.this)){
            Toast.makeText(AttandanceDetailActivity.this,getString(R.string.no_network),Toast.LENGTH_SHORT).show();
            // No request is made without a network, so hasMore is restored here; otherwise the
            // scroll listener, which cleared it, would never load again.
            hasMore=true;
            return;
        }
        // The catch covers only building and enqueueing the request; exceptions thrown later
        // inside the callbacks are not caught here.
        try{
            progressDialog.show();
            JsonObject obj=new JsonObject();
            obj.addProperty("DbCon", AppPreferences.getDbConnection(AttandanceDetailActivity.this));
            obj.addProperty("StudentId",AppPreferences.getStudentId(AttandanceDetailActivity.this));
            obj.addProperty("ClassId",AppPreferences.getClassId(AttandanceDetailActivity.this));
            obj.addProperty("ChunkSize",20);
            obj.addProperty("ChunkStart",lastChunkId);
            ApiClientManager.getInstance(AttandanceDetailActivity.this).getMainClient().getStudentAttendanceForMonth(SchoolAppHelper.getApiHeaders(AttandanceDetailActivity.this),obj).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // Any response re-enables scroll loading; only the empty-chunk branch below
                    // clears it again.
                    hasMore=true;
                    if(response.isSuccessful()){
                        if(response.body() != null){
                            // A status of OK only dismisses the loader and leaves the list
                            // unchanged; rows are read only when the status is Success.
                            if(response.body().get("Status").getAsString().equalsIgnoreCase("OK")){
                                if(progressDialog != null)
                                    progressDialog.dismissLoader(AttandanceDetailActivity.this);
                            }
                            else if(response.body().get("Status").getAsString().equalsIgnoreCase("Success")){
                                JsonArray jsonArray=response.body().getAsJsonArray("AttendanceData");
                                int len=jsonArray.size();
                                // Makes the activity rebuild its options menu through
                                // onCreateOptionsMenu.
                                invalidateOptionsMenu();
                                if(len >= 1){
                                    attendances=new ArrayList<>();
                                    Gson gson=new GsonBuilder()
                                            .serializeNulls()
                                            .registerTypeAdapter(boolean.class,new BooleanTypeAdapter())
                                            .create();
                                    // For example, a first request with ChunkStart -1 that returns
                                    // 20 rows whose last AttendanceId is 57 leaves lastChunkId at
                                    // 57, which the next scroll-triggered request sends as
                                    // ChunkStart.
                                    for(int i=0;i < len;i++){
                                        // Each array element is mapped onto Attendance, with the
                                        // registered adapter reading its boolean fields.
                                        Attendance c=gson.fromJson(jsonArray.get(i).getAsJsonObject(),Attendance.class);
                                        attendances.add(c);
                                        // the last loaded id is where the next chunk starts
                                        lastChunkId=c.getAttendanceId();
                                    }
                                    adapter.addItems(attendances);
                                    adapter.notifyDataSetChanged();
                                }
                                else {
                                    // An empty chunk ends paging: hasMore stays false, so
                                    // onLoadMore will not request again. The no-record layout
                                    // appears only when this empty answer is to the very first
                                    // request, so rows that are already loaded stay visible.
                                    hasMore=false;
                                    if(lastChunkId == -1){
                                        mLayoutNoRecord.setVisibility(View.VISIBLE);
                                    }

                                }
                                if(progressDialog != null)
                                    progressDialog.dismissLoader(AttandanceDetailActivity.this);

                            }
                            else {
                                if(progressDialog!= null && progressDialog.isShowing())
                                    progressDialog.dismiss();
                                // Any other status is treated as an error whose text comes from
                                // the body's Message field.
                                Toast.makeText(AttandanceDetailActivity.this,response.body().get("Message").getAsString(),Toast.LENGTH_SHORT).show();
                            }
                        }
                        else {
                            if(progressDialog != null)
                                progressDialog.dismissLoader(AttandanceDetailActivity.this);
                            Toast.makeText(AttandanceDetailActivity.this,response.message(),Toast.LENGTH_SHORT).show();
                        }

                    }
                    else {
                        if(progressDialog != null)
                            progressDialog.dismissLoader(AttandanceDetailActivity.this);
                        Toast.makeText(AttandanceDetailActivity.this,response.message(),Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable th) {
                    // A failed call also re-enables loading, so a later scroll retries with the
                    // same ChunkStart.
                    hasMore=true;
                    if(progressDialog != null)
                        progressDialog.dismissLoader(AttandanceDetailActivity.this);
                    Toast.makeText(AttandanceDetailActivity.this,getString(R.string.not_responding),Toast.LENGTH_SHORT).show();
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }

    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list;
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
        if(getIntent().getExtras() != null){
            activityFrom=getIntent().getExtras().getString("extra_activity_from");
        }

        getSupportActionBar().setTitle(SchoolAppHelper.capitalize("Attendance"));

        mLayout.setVisibility(View.VISIBLE);
        mRecyclerView.setHasFixedSize(true);

        adapter=new AttandanceDetailAdapter(new AttandanceDetailAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, Attendance obj) {

            }
        });

        // A fresh mutable copy of the drawable is used, so changes to this image do not affect
        // other users of the same resource.
        Drawable d=ContextCompat.getDrawable(this,R.drawable.ic_student_attendance_color).getConstantState().newDrawable().mutate();
        mImgHW.setBackground(d);
        mTxtEmpty.setText("Attendance not found.");

        LinearLayoutManager layoutManager=new LinearLayoutManager(this,RecyclerView.VERTICAL,false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);

        progressDialog=new LoaderDialog(this,"Please wait...");
        attendances=new ArrayList<>();
        loadAttendance();
        // loadAttendance only enqueues the request, so attendances is still the empty list created
        // above at this point; rows reach the adapter later from the callback.
        adapter.addItems(attendances);
        adapter.notifyDataSetChanged();

        mRecyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // hasMore is cleared before loading so further scroll events during the request do
                // not start another one; the callback sets it back.
                if(hasMore){
                    hasMore=false;
                    AttandanceDetailActivity.this.loadAttendance();
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        // Adds one info icon with item id 1, always shown in the toolbar; onOptionsItemSelected
        // matches that id in case 1.
        menu.add(0, 1, 1,"").setIcon(getResources().getDrawable(R.drawable.info)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    protected void onDestroy() {
        // Dismisses the loader before the activity is destroyed, so its dialog is not left
        // attached to a finished activity.
        if(progressDialog!= null)
            progressDialog.dismissLoader(AttandanceDetailActivity.this);
        super.onDestroy();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id){
            case android.R.id.home:
                finish();
                return true;

            // The info item opens an OptionsDialog listing Absent and Present entries with their
            // icons.
            case 1:
                FragmentManager fm = getSupportFragmentManager();
                ArrayList<MenuEntry> menuEntries=new ArrayList<>();
                menuEntries.add(new MenuEntry(R.drawable.ic_absent,"Absent",""));
                menuEntries.add(new MenuEntry(R.drawable.ic_present,"Present",""));
                OptionsDialog dialog=new OptionsDialog(AttandanceDetailActivity.this,menuEntries);
                dialog.show(fm,"");
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
