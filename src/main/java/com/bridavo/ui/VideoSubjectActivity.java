/*
 * Shows a two-column grid of subjects for a class and opens a per-subject screen chosen by the
 * extra_activity_from value. onCreate picks the title, empty-state text and icon from that value,
 * reads the class id and name, and builds the adapter. Its click handler starts the target
 * activity with subject and class extras. onCreate then decides which class id to load.
 * loadSubjects picks one of three endpoints by user type and, on response, fills the adapter or
 * shows the no-record layout. The loader dialog is shown before the request and dismissed at the
 * end of both callbacks and in onDestroy.
 */
package com.bridavo.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.bridavo.R;
import com.bridavo.adapter.VideoAdapter;

import app.api.ApiClientManager;
import app.gson.BooleanTypeAdapter;
import app.school.model.Subject;

import app.base.BaseActivity;
import app.network.NetworkUtils;

import java.util.ArrayList;

import app.util.AppPreferences;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

public class VideoSubjectActivity extends BaseActivity {

    @BindView(R.id.empty_text)
    TextView mTxtEmpty;

    @BindView(R.id.headerbar)
    LinearLayout layoutHeader;

    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNoRecord;

    @BindView(R.id.recyclerPreviousWork)
    RecyclerView mRecyclerView;

    @BindView(R.id.image_no_record)
    ImageView mImgHW;

    /**
     * The grid adapter; its click listener reads activityFrom, classId and className at click
     * time, so it sees any later change to them.
     */
    private VideoAdapter adapter;
    /**
     * Starts from the CLASS_ID extra and may be replaced from preferences in onCreate; it is
     * forwarded as the CLASS_ID extra to every subject screen.
     */
    private String classId;
    private String className = "";

    /**
     * Created in onCreate before loadSubjects runs, which calls show() without a null check, so
     * that order must be kept.
     */
    private LoaderDialog loaderDialog;
    /**
     * Picks the title, icon and click target. It stays empty when there are no extras, so the
     * final else branch in onCreate then applies.
     */
    private String activityFrom = "";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list;
    }

    /**
     * Example: with activityFrom "Links", user type 3 and CLASS_ID 7, classId becomes "7",
     * getTeacherClassSubjects is called, and a tap opens StudyLinksActivity with CLASS_ID "7".
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(SchoolAppHelper.getCompatDrawable(VideoSubjectActivity.this, R.drawable.ic_up));
            getSupportActionBar().setTitle(SchoolAppHelper.capitalize(getString(R.string.title_activity_video)));
        }

        Drawable drawable;
        // Without extras the title from the toolbar setup stays, no icon is set, and classId comes
        // only from preferences.
        if (getIntent().getExtras() != null) {
            // The default keeps activityFrom non-null, and every comparison below ignores case.
            activityFrom = getIntent().getExtras().getString("extra_activity_from", "");
            if (activityFrom.equalsIgnoreCase("Videos")) {
                getSupportActionBar().setTitle(SchoolAppHelper.capitalize(getString(R.string.title_activity_video)));
                mTxtEmpty.setText("Videos not found.");
                drawable = ContextCompat.getDrawable(this, R.drawable.ic_video_color);
            } else if (activityFrom.equalsIgnoreCase("Links")) {
                getSupportActionBar().setTitle(SchoolAppHelper.capitalize("Links"));
                mTxtEmpty.setText("Links not found.");
                drawable = ContextCompat.getDrawable(this, R.drawable.ic_study_links);
            } else if (activityFrom.equalsIgnoreCase("Notes")) {
                getSupportActionBar().setTitle(SchoolAppHelper.capitalize("Notes"));
                mTxtEmpty.setText("Study Notes not found.");
                drawable = ContextCompat.getDrawable(this, R.drawable.ic_study_links);
            } else {
                getSupportActionBar().setTitle(SchoolAppHelper.capitalize("Class Subjects"));
                mTxtEmpty.setText("Subjects not found.");
                drawable = ContextCompat.getDrawable(this, R.drawable.ic_subject);
            }

            // The drawable is copied and mutated so this image does not share state with other
            // uses of the same resource.
            Drawable mDrawable = drawable.getConstantState().newDrawable().mutate();
            mImgHW.setBackground(mDrawable);

            // The class id is read as an int, and an absent key yields 0, so the string becomes "0".
            // classId may be replaced from preferences below.
            classId = String.valueOf(getIntent().getExtras().getInt("bridavo.intent.extra.CLASS_ID"));
            // Bundle.getString without a default returns null when the key is absent, so className
            // may be null and is forwarded as such.
            className = getIntent().getExtras().getString("bridavo.intent.extra.CLASS_NAME");
        }
        layoutHeader.setVisibility(View.VISIBLE);
        mRecyclerView.setHasFixedSize(true);
        // "Videos" opens YoutubeThumbnailActivityNew with the subject description as the url
        // extra, "Online Schedule" and "Notes" open their own screens, and every other value opens
        // StudyLinksActivity. All routes add the same four extras.
        adapter = new VideoAdapter(new VideoAdapter.VideoItemClickListener() {
            @Override
            public void onVideoItemClick(View view, Subject subject, int position) {
                Intent intent = new Intent();
                if (activityFrom.equalsIgnoreCase("Videos")) {
                    intent = new Intent(VideoSubjectActivity.this, YoutubeThumbnailActivityNew.class);
                    intent.putExtra("bridavo.intent.extra.url", subject.getDescription());
                } else if (activityFrom.equalsIgnoreCase("Online Schedule")) {
                    intent = new Intent(VideoSubjectActivity.this, AddOnlineScheduleActivity.class);
                } else if (activityFrom.equalsIgnoreCase("Notes")) {
                    intent = new Intent(VideoSubjectActivity.this, StudyNotesActivity.class);
                } else {
                    intent = new Intent(VideoSubjectActivity.this, StudyLinksActivity.class);
                }
                intent.putExtra("bridavo.intent.extra.SUBJECT", subject.getSubjectName());
                intent.putExtra("bridavo.intent.extra.SUBID", subject.getSubjectId());
                intent.putExtra("bridavo.intent.extra.CLASS_ID", classId);
                intent.putExtra("bridavo.intent.extra.CLASS_NAME", className);
                VideoSubjectActivity.this.startActivity(intent);
            }
        });

        // Two columns, scrolling vertically.
        GridLayoutManager manager = new GridLayoutManager(this, 2, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
        loaderDialog = new LoaderDialog(VideoSubjectActivity.this, "Please wait...");
        // Students and any other source screen use the class id stored in preferences.
        if (activityFrom != null && (activityFrom.equalsIgnoreCase("Videos") || activityFrom.equalsIgnoreCase("Notes")
                || activityFrom.equalsIgnoreCase("Links") || activityFrom.equalsIgnoreCase("Online Schedule"))) {
            // User type 2 uses the preference class id for both the request and the forwarded
            // extra; other user types keep the intent value, which is "0" when the extra was
            // absent.
            if (AppPreferences.getUserTypeId(this) == 2) {
                loadSubjects(AppPreferences.getClassId(this));
                classId = AppPreferences.getClassId(this);

            } else {
                loadSubjects(classId);

            }
        } else {
            classId = AppPreferences.getClassId(this);
            loadSubjects(AppPreferences.getClassId(this));
        }
    }

    /**
     * Dismisses the loader in case a request is still pending when the screen closes.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loaderDialog != null)
            loaderDialog.dismissIfShowing(this);
    }

    /**
     * Posts DbCon and ClassId. When offline it returns before the loader is shown, so the grid
     * stays empty and no callback runs.
     */
    private void loadSubjects(String classId) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loaderDialog.show();
        JsonObject params = new JsonObject();
        params.addProperty("DbCon", AppPreferences.getDbConnection(this));
        params.addProperty("ClassId", classId);
        // The generic class endpoint is built first and is replaced for user types 2 and 3; every
        // other user type keeps it.
        Call<JsonObject> call = ApiClientManager.getInstance(VideoSubjectActivity.this).getMainClient().getClassSubjects(SchoolAppHelper.getApiHeaders(this), params);

        // User type 2 adds StudentId and uses the student endpoint; user type 3 adds TeacherId
        // from AppPreferences.getId and uses the teacher endpoint.
        if (AppPreferences.getUserTypeId(this) == 2) {
            params.addProperty("StudentId", AppPreferences.getStudentId(this));
            call = ApiClientManager.getInstance(VideoSubjectActivity.this).getMainClient().getClassStudentSubjects(SchoolAppHelper.getApiHeaders(this), params);
        }
        else if (AppPreferences.getUserTypeId(this) == 3) {
            params.addProperty("TeacherId", AppPreferences.getId(this));
            call = ApiClientManager.getInstance(VideoSubjectActivity.this).getMainClient().getTeacherClassSubjects(SchoolAppHelper.getApiHeaders(this), params);
        }

        call.enqueue(new Callback<JsonObject>() {
                         // Parses only when the HTTP call succeeded with a body and Status equals
                         // "Success" ignoring case; the dialog is dismissed after every branch.
                         @Override
                         public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                             if (response.isSuccessful() && response.body() != null) {
                                 String status = response.body().get("Status").getAsString();
                                 if (status.equalsIgnoreCase("Success")) {

                                     // A JSON null Subjects leaves both the grid and the no-record
                                     // layout as they were.
                                     if (!response.body().get("Subjects").isJsonNull()) {

                                         JsonArray items = response.body().getAsJsonArray("Subjects");
                                         // The BooleanTypeAdapter handles the primitive boolean
                                         // fields of Subject.
                                         Gson gson = new GsonBuilder().serializeNulls().
                                                 registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                                         ArrayList<Subject> subjectList = new ArrayList<>();
                                         // An empty array shows the no-record layout and hides the
                                         // grid; otherwise the parsed list goes to addItems and
                                         // the whole grid is refreshed.
                                         if (items.size() > 0) {

                                             for (int i = 0; i < items.size(); i++) {
                                                 Subject subject = gson.fromJson(items.get(i).getAsJsonObject(), Subject.class);
                                                 subjectList.add(subject);
                                             }
                                             adapter.addItems(subjectList);
                                             adapter.notifyDataSetChanged();
                                             mLayoutNoRecord.setVisibility(View.GONE);
                                             mRecyclerView.setVisibility(View.VISIBLE);

                                         } else {
                                             mLayoutNoRecord.setVisibility(View.VISIBLE);
                                             mRecyclerView.setVisibility(View.GONE);

                                         }
                                     }
                                 } else {
                                     // When Status is not Success, the server's Message is shown.
                                     Toast.makeText(VideoSubjectActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                                 }
                             } else {
                                 // An HTTP error or an empty body shows the reason phrase from the
                                 // HTTP response.
                                 Toast.makeText(VideoSubjectActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                             }
                             if (loaderDialog != null)
                                 loaderDialog.dismissIfShowing(VideoSubjectActivity.this);

                         }

                         // Transport or conversion failures show the not-responding text and close
                         // the loader.
                         @Override
                         public void onFailure(Call<JsonObject> call, Throwable t) {
                             Toast.makeText(VideoSubjectActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                             if (loaderDialog != null)
                                 loaderDialog.dismissIfShowing(VideoSubjectActivity.this);
                         }
                     }

        );
    }

    /**
     * The up arrow closes the screen; other items go to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
