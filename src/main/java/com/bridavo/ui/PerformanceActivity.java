/*
 * Lists a class's subjects in a two-column grid and opens the per-subject results screen when one
 * is tapped. onCreate reads the origin tag, class id, student id and class name from the intent,
 * then picks a loader. The TestAdmin and teacherPerformance origins go through
 * loadPerformanceByRole, which chooses an endpoint by user type, and every other origin goes
 * through loadPerformance. Both loaders fill the shared subjectAdapter from the reply's Subjects
 * array or reveal the empty-state layout. The intent must carry extra_activity_from, because
 * onCreate compares that value without a null check.
 */
package com.bridavo.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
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
import androidx.recyclerview.widget.RecyclerView;

import retrofit2.Response;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridavo.R;
import com.bridavo.adapter.SyllabusCoveredAdapter;

import java.util.ArrayList;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.gson.BooleanTypeAdapter;

import app.school.model.Subject2;

import app.util.AppPreferences;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

import app.api.ApiClientManager;

import retrofit2.Call;
import retrofit2.Callback;

import app.base.BaseActivity;
import app.network.NetworkUtils;

public class PerformanceActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.layout_no_record)
    RelativeLayout mLayoutNoRecord;
    @BindView(R.id.layout)
    LinearLayout mLayout;
    @BindView(R.id.txtEmptyData)
    TextView mTxtEmpty;
    @BindView(R.id.imgHW)
    ImageView mImgHW;
    /**
     * Origin tag from the intent. It selects the loader, decides whether ids come from preferences
     * or from the intent, and is forwarded to the next screen.
     */
    private String activityFrom;
    /**
     * Class whose subjects are loaded. For origins other than TestAdmin, teacherPerformance and
     * ParentPerformance, onCreate overwrites the intent value with the class id stored in
     * preferences when the network is available.
     */
    int classId;
    private LoaderDialog progressDialog;
    private SyllabusCoveredAdapter subjectAdapter;

    /**
     * Student id from the intent; requests use it only for the ParentPerformance origin, but it is
     * always forwarded on a subject tap.
     */
    int studentId;
    private String className;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list;
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        mLayout.setVisibility(View.VISIBLE);
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));
        }

        progressDialog = new LoaderDialog(this, "please wait...");
        if (getIntent().getExtras() != null) {
            activityFrom = getIntent().getExtras().getString("extra_activity_from");
            classId = getIntent().getExtras().getInt("bridavo.intent.extra.CLASS_ID");
            studentId = getIntent().getExtras().getInt("bridavo.intent.extra.STUDENT_ID");
            // The title is the CLASS_NAME extra when present, otherwise "Results"; either is set
            // only when a toolbar exists.
            if (getIntent().getExtras().containsKey("bridavo.intent.extra.CLASS_NAME")) {
                if (hasToolbar()) {
                    getSupportActionBar().setTitle(getIntent().getExtras().getString("bridavo.intent.extra.CLASS_NAME"));
                }
            }
            else {
                if (hasToolbar()) {
                    getSupportActionBar().setTitle(SchoolAppHelper.capitalize("Results"));
                }
            }
            className =getIntent().getExtras().getString("bridavo.intent.extra.CLASS_NAME");
        }

        mRecyclerView.setHasFixedSize(true);
        GridLayoutManager manager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);

        // A new, mutated copy of the drawable is tinted, so the color filter does not change other
        // uses of the same drawable resource.
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.performance).getConstantState().newDrawable();
        drawable = drawable.mutate();
        drawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#FC4C02"), PorterDuff.Mode.MULTIPLY));
        mImgHW.setBackground(drawable);
        mTxtEmpty.setText("Performance not found.");

        // On a tap, the class and student ids are sent as strings while the subject id keeps its
        // own type, so the receiving screen must read them that way.
        subjectAdapter = new SyllabusCoveredAdapter(new SyllabusCoveredAdapter.OnSyllabusClickListener() {
            @Override
            public void onSyllabusClicked(View view, Subject2 subject2, int i) {
                Intent intent=new Intent(PerformanceActivity.this,PerformanceTabActivityNew.class);
                intent.putExtra("bridavo.intent.extra.SUBJECT",subject2.getSubjectName());
                intent.putExtra("bridavo.intent.extra.CLASS_NAME",className);
                intent.putExtra("bridavo.intent.extra.CLASS_ID",String.valueOf(classId));
                intent.putExtra("bridavo.intent.extra.SUBID",subject2.getSubjectId());
                intent.putExtra("extra_activity_from",activityFrom);
                intent.putExtra("bridavo.intent.extra.STUDENT_ID",String.valueOf(studentId));
                startActivity(intent);

            }
        });

        // Each branch returns after starting its request, so only a missing network reaches the
        // toast below. Example: origin ParentPerformance keeps the intent classId and loads that
        // student's subjects, while any other non-admin origin switches classId to the stored one
        // first.
        if (activityFrom.equalsIgnoreCase("TestAdmin") || activityFrom.equalsIgnoreCase("teacherPerformance")) {
            if (NetworkUtils.isNetworkAvailable(this)) {
                progressDialog.show();
                loadPerformanceByRole();
                return;
            }
        } else if (NetworkUtils.isNetworkAvailable(this)) {
            progressDialog.show();
            if (!activityFrom.equalsIgnoreCase("ParentPerformance"))
                classId = Integer.parseInt(AppPreferences.getClassId(this));
            loadPerformance();
            return;
        }
        Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
    }

    private void loadPerformanceByRole() {
        JsonObject body = new JsonObject();
        body.addProperty("DbCon",AppPreferences.getDbConnection(this));
        body.addProperty("ClassId", classId);
        // The class-wide request is the default. It is replaced below for user types 2 and 3, so
        // only one of the three calls is ever enqueued, and the ids added to body go with the
        // replacement call.
        Call<JsonObject> call = ApiClientManager.getInstance(this).getMainClient().getClassSubjects(SchoolAppHelper.getApiHeaders(this), body);

        // user type 2 loads the subjects of the student, user type 3 those of the teacher
        if (AppPreferences.getUserTypeId(this) == 2) {
            body.addProperty("StudentId", AppPreferences.getStudentId(this));
            call = ApiClientManager.getInstance(this).getMainClient().getClassStudentSubjects(SchoolAppHelper.getApiHeaders(this), body);

        }
        else if (AppPreferences.getUserTypeId(this) == 3&&!activityFrom.equalsIgnoreCase("ParentPerformance")) {
            body.addProperty("TeacherId", AppPreferences.getId(this));
            call = ApiClientManager.getInstance(this).getMainClient().getTeacherClassSubjects(SchoolAppHelper.getApiHeaders(this), body);
        }

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        // A JSON null Subjects value leaves the screen unchanged, updating neither
                        // the list nor the empty-state layout. The Gson instance maps boolean
                        // fields through BooleanTypeAdapter.
                        if (!response.body().get("Subjects").isJsonNull()) {
                            JsonArray jsonArray = response.body().getAsJsonArray("Subjects");
                            final Gson gson = new GsonBuilder()
                                    .serializeNulls()
                                    .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
                                    .create();

                            ArrayList<Subject2> subject2s = new ArrayList<>();
                            // An empty array shows the no-record layout; a non-empty one attaches
                            // the adapter, adds the parsed subjects and hides that layout.
                            if (jsonArray.size() > 0) {
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    subject2s.add(gson.fromJson(jsonArray.get(i).getAsJsonObject(), Subject2.class));
                                }
                                mRecyclerView.setAdapter(subjectAdapter);
                                subjectAdapter.addItems(subject2s);
                                subjectAdapter.notifyDataSetChanged();
                                mLayoutNoRecord.setVisibility(View.GONE);
                            } else {
                                mLayoutNoRecord.setVisibility(View.VISIBLE);
                            }
                        }

                    } else {
                        Toast.makeText(PerformanceActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(PerformanceActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }

                // Runs after every response branch, so the loader never stays up after a reply.
                if (progressDialog != null)
                    progressDialog.dismissSafely(PerformanceActivity.this);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(PerformanceActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null)
                    progressDialog.dismissSafely(PerformanceActivity.this);
            }
        });
    }

    /**
     * Loads one student's subjects through the student-subjects endpoint. For ParentPerformance
     * both ids come from the intent; otherwise StudentId comes from preferences, and classId was
     * already replaced by the stored class in onCreate.
     */
    private void loadPerformance() {
        JsonObject body = new JsonObject();
        body.addProperty("DbCon",AppPreferences.getDbConnection(this));
        body.addProperty("ClassId", classId);
        if (!activityFrom.equalsIgnoreCase("ParentPerformance"))
            body.addProperty("StudentId", AppPreferences.getStudentId(this));
        else
            body.addProperty("StudentId", studentId);

        ApiClientManager.getInstance(this).getMainClient().getClassStudentSubjects(SchoolAppHelper.getApiHeaders(this), body).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        // Handled the same way as in loadPerformanceByRole: null Subjects changes
                        // nothing, an empty array shows the no-record layout, and otherwise the
                        // parsed subjects go to the adapter.
                        if (!response.body().get("Subjects").isJsonNull()) {
                            JsonArray jsonArray = response.body().getAsJsonArray("Subjects");
                            final Gson gson = new GsonBuilder()
                                    .serializeNulls()
                                    .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
                                    .create();

                            ArrayList<Subject2> subject2s = new ArrayList<>();
                            if (jsonArray.size() > 0) {
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    subject2s.add(gson.fromJson(jsonArray.get(i).getAsJsonObject(), Subject2.class));
                                }
                                mRecyclerView.setAdapter(subjectAdapter);
                                subjectAdapter.addItems(subject2s);
                                subjectAdapter.notifyDataSetChanged();
                                mLayoutNoRecord.setVisibility(View.GONE);
                            } else {
                                mLayoutNoRecord.setVisibility(View.VISIBLE);
                            }
                        }

                    } else {
                        Toast.makeText(PerformanceActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(PerformanceActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }

                if (progressDialog != null)
                    progressDialog.dismissSafely(PerformanceActivity.this);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(PerformanceActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null)
                    progressDialog.dismissSafely(PerformanceActivity.this);
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Dismisses the loader before super.onDestroy, so its window is not left attached to the
        // destroyed activity.
        if (progressDialog != null)
            progressDialog.dismissSafely(this);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow closes this screen directly and consumes the event.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
