/*
 * Shows a grid of school classes or a grid of subjects for one class, and opens the syllabus
 * screen for a tapped subject. onCreate reads the intent: an "extra_activity_from" of "Admin"
 * starts loadClasses, which fills ClassListAdapter in three columns; tapping a class relaunches
 * this activity with that class for request 300. Without that extra it reads the class id and
 * starts loadSubjects, which fills SyllabusCoveredAdapter in two columns; tapping a subject opens
 * SyllabusCoveredNextScreen. Both adapters share mRecyclerView, and each load swaps in its own
 * adapter when data arrives. Each load shows progressDialog before it starts, and every callback
 * path dismisses it.
 */
package com.bridavo.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridavo.R;
import com.bridavo.adapter.ClassListAdapter;
import com.bridavo.adapter.SyllabusCoveredAdapter;

import app.api.ApiClientManager;
import app.gson.BooleanTypeAdapter;
import app.school.model.ClassInfo;
import app.school.model.Subject2;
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

public class SyllabusCoveredActivity extends BaseActivity {
    @BindView(R.id.recyclerSyllabusCovered)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_text)
    TextView mTxtEmpty;
    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNoRecord;
    @BindView(R.id.image_no_record)
    ImageView mImgHW;
    /**
     * Built near the end of onCreate, after the load is enqueued; Retrofit delivers callbacks on
     * the main thread after onCreate returns, so the adapter exists by the time loadSubjects uses
     * it.
     */
    private SyllabusCoveredAdapter adapter;
    private LoaderDialog progressDialog;
    int subjectId;
    /**
     * Class whose subjects are listed and which a subject tap passes on; stays 0 when the intent
     * carries no class id, because that is what Bundle.getInt returns for a missing key.
     */
    int classId;
    /**
     * Replaced by a new list on each successful class response, not appended to.
     */
    private ArrayList<ClassInfo> classes;
    private ClassListAdapter classListAdapter;
    /**
     * Stays empty unless the intent has "extra_activity_from"; any non-empty value selects the
     * three-column grid.
     */
    private String activityFrom = "";

    /**
     * Posts DbCon and ClassId to the class-subjects endpoint and shows the parsed subjects; a
     * server Message or the HTTP message is shown as a toast on failure.
     */
    private void loadSubjects(int classId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
        jsonObject.addProperty("ClassId", classId);

        // The class call is only a default: only the call left in this variable is enqueued, so
        // user type 2 never sends this one.
        Call<JsonObject> call = ApiClientManager.getInstance(this).getMainClient()
                .getClassSubjects(SchoolAppHelper.getApiHeaders(this), jsonObject);
        // User type 2 requests the subjects with its own student id
        if (AppPreferences.getUserTypeId(this) == 2) {
            jsonObject.addProperty("StudentId", AppPreferences.getStudentId(this));
            call = ApiClientManager.getInstance(this).getMainClient()
                    .getClassStudentSubjects(SchoolAppHelper.getApiHeaders(this), jsonObject);
        }
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {

                    // Status is compared case-insensitively; any other value shows the server's
                    // Message instead of changing the list.
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        // A JSON null Subjects leaves both the list and the no-record layout as
                        // they were.
                        if (!response.body().get("Subjects").isJsonNull()) {
                            JsonArray jArray = response.body().getAsJsonArray("Subjects");
                            // BooleanTypeAdapter is registered for primitive boolean fields only,
                            // so boxed Boolean fields use Gson's default parsing.
                            Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter((boolean.class), new BooleanTypeAdapter()).create();
                            ArrayList<Subject2> subjects = new ArrayList<>();
                            if (jArray.size() > 0) {
                                for (int i = 0; i < jArray.size(); i++) {
                                    Subject2 subject = gson.fromJson(jArray.get(i).getAsJsonObject(), Subject2.class);
                                    // Every parsed subject gets a test count of "0", whatever the
                                    // payload held.
                                    subject.setTestCount("0");
                                    subjects.add(subject);
                                }
                                // Setting the adapter here replaces the class list if it was the
                                // one shown.
                                mRecyclerView.setAdapter(adapter);
                                adapter.addItems(subjects);
                                adapter.notifyDataSetChanged();
                                mLayoutNoRecord.setVisibility(View.GONE);
                            } else {
                                // An empty array shows the no-record layout rather than an empty
                                // grid.
                                mLayoutNoRecord.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        Toast.makeText(SyllabusCoveredActivity.this, response.body().get("Message").getAsString(),
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(SyllabusCoveredActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                // Runs after all three outcomes above, so the dialog closes even when only a toast
                // is shown.
                if (progressDialog != null) {
                    progressDialog.dismissIfShowing(SyllabusCoveredActivity.this);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(SyllabusCoveredActivity.this, getString(R.string.not_responding),
                        Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismissIfShowing(SyllabusCoveredActivity.this);
                }
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_syllabus_covered;
    }

    /**
     * Fetches classes in every category (CategoryId -1); a user of type 3 for whom getIsCod is
     * false sends their own user id, every other user sends -1.
     */
    protected void loadClasses() {
        JsonObject json = new JsonObject();
        json.addProperty("DbCon", AppPreferences.getDbConnection(this));
        if (AppPreferences.getUserTypeId(this) == 3 && !AppPreferences.getIsCod(this)) {
            json.addProperty("Id", AppPreferences.getUserId(this));
        } else {
            json.addProperty("Id", -1);
        }
        json.addProperty("CategoryId", -1);
        ApiClientManager.getInstance(this).getMainClient().getAllCategoryClasses(SchoolAppHelper.getApiHeaders(this), json).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            // Classes is read without a null check, unlike Subjects in
                            // loadSubjects.
                            JsonArray classes = response.body().getAsJsonArray("Classes");
                            SyllabusCoveredActivity.this.classes = new ArrayList<>();
                            if (classes.size() > 0) {
                                Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter((boolean.class), new BooleanTypeAdapter()).create();
                                for (int i = 0; i < classes.size(); i++) {
                                    ClassInfo homeWork = gson.fromJson(classes.get(i).getAsJsonObject(), ClassInfo.class);
                                    SyllabusCoveredActivity.this.classes.add(homeWork);
                                }

                                // Empty and non-empty results toggle mTxtEmpty here, not
                                // mLayoutNoRecord as in loadSubjects.
                                mTxtEmpty.setVisibility(View.GONE);
                                classListAdapter.addClasses(SyllabusCoveredActivity.this.classes);
                                classListAdapter.notifyDataSetChanged();
                                // The adapter is set after its data is added, so the grid draws
                                // the full list once it is attached.
                                mRecyclerView.setAdapter(classListAdapter);

                            } else {
                                mTxtEmpty.setVisibility(View.VISIBLE);

                            }

                            // Each branch of this callback dismisses the dialog itself before or
                            // after its toast.
                            if (progressDialog != null) {
                                progressDialog.dismissIfShowing(SyllabusCoveredActivity.this);
                            }
                        } else {
                            if (progressDialog != null) {
                                progressDialog.dismissIfShowing(SyllabusCoveredActivity.this);
                            }
                            Toast.makeText(SyllabusCoveredActivity.this, response.body().get("Message")
                                    .getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (progressDialog != null) {
                            progressDialog.dismissIfShowing(SyllabusCoveredActivity.this);
                        }
                        Toast.makeText(SyllabusCoveredActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (progressDialog != null) {
                        progressDialog.dismissIfShowing(SyllabusCoveredActivity.this);
                    }
                    Toast.makeText(SyllabusCoveredActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (progressDialog != null) {
                    progressDialog.dismissIfShowing(SyllabusCoveredActivity.this);
                }
                Toast.makeText(SyllabusCoveredActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 300) {
            // Undoes the class name that onClassClick put in the title just before the launch.
            getSupportActionBar().setTitle("Choose Class");
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));
            // Placeholder title; the branches below replace it only where a load is started.
            getSupportActionBar().setTitle("Card Details");

        }

        Drawable res = androidx.core.content.ContextCompat.getDrawable(this, R.drawable.syllabus);
        // Copying the drawable through its constant state and mutating it keeps the color filter
        // off other users of the same resource, which share that state otherwise.
        Drawable mDrawable = res.getConstantState().newDrawable().mutate();
        mDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#bcbc51"), PorterDuff.Mode.MULTIPLY));
        mImgHW.setBackground(mDrawable);

        mTxtEmpty.setText("Syllabus not found.");

        progressDialog = new LoaderDialog(this, "Please wait...");

        // Admin callers pick a class first; other callers pass the class in the intent
        if (getIntent().getExtras() != null) {
            // No source extra means a direct caller: the class, and optionally its name, come from
            // the intent.
            if (!getIntent().getExtras().containsKey("extra_activity_from")) {
                classId = getIntent().getExtras().getInt("bridavo.intent.extra.CLASS_ID");

                subjectId = getIntent().getExtras().getInt("bridavo.intent.extra.SUBJECT");


                // Offline, only a toast appears: the dialog is not shown and nothing is loaded.
                if (NetworkUtils.isNetworkAvailable(this)) {
                    progressDialog.show();
                    if (getIntent().getExtras().containsKey("bridavo.intent.extra.CLASS_NAME")) {

                        // CLASS_NAME is the "name-section" label built in onClassClick, for
                        // example "VI-A".
                        getSupportActionBar().setTitle(getIntent().getExtras().getString("bridavo.intent.extra.CLASS_NAME"));
                    } else {

                        getSupportActionBar().setTitle(SchoolAppHelper.capitalize(getString(R.string.title_activity_syllabus_covered)));

                    }


                    loadSubjects(classId);
                } else {
                    Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                }
            } else {
                activityFrom = getIntent().getExtras().getString("extra_activity_from");
                // "Admin" matches case-insensitively.
                if(activityFrom.equalsIgnoreCase("Admin")){
                    if (NetworkUtils.isNetworkAvailable(this)) {
                        progressDialog.show();
                        getSupportActionBar().setTitle("Choose Class");
                        loadClasses();
                    } else {
                        Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                    }
                }
                else{
                    // Any other source value only records the class id; no load is started.
                    classId = getIntent().getExtras().getInt("bridavo.intent.extra.CLASS_ID");
                }
            }
        }

        mRecyclerView.setHasFixedSize(true);
        GridLayoutManager mLayoutManager;
        // Example: "Admin" gives three columns for classes, while a caller with no source extra
        // gets two columns for subjects.
        if(!TextUtils.isEmpty(activityFrom)){
            mLayoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);

        }
        else{
             mLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);

        }
        mRecyclerView.setLayoutManager(mLayoutManager);

        // A subject tap sends its id, the current class id and a display name to
        // SyllabusCoveredNextScreen.
        adapter = new SyllabusCoveredAdapter(new SyllabusCoveredAdapter.OnSyllabusClickListener() {
            @Override
            public void onSyllabusClicked(View view, Subject2 subject, int position) {
                Bundle mBundle = new Bundle();
                Intent intent = new Intent(SyllabusCoveredActivity.this, SyllabusCoveredNextScreen.class);
                // Subject ids arrive as strings; a non-numeric id throws NumberFormatException
                // here.
                mBundle.putInt("bridavo.intent.extra.SUBJECT", Integer.parseInt(subject.getSubjectId()));
                mBundle.putInt("bridavo.intent.extra.CLASS_ID", classId);
                // Prefix the subject with the current title unless it is still the class picker title
                mBundle.putString("bridavo.intent.extra.CLASS_NAME", getSupportActionBar().getTitle().toString().contains("Choose") ? subject.getSubjectName() : "(" + getSupportActionBar().getTitle().toString() + ")- " + subject.getSubjectName());
                startActivity(intent.putExtras(mBundle));
            }
        });

        // A class tap opens a fresh instance of this activity in subject mode for the chosen
        // class.
        classListAdapter = new ClassListAdapter(new ClassListAdapter.OnClassClickListener() {
            @Override
            public void onClassClick(View v, ClassInfo mData, int position) {

                // Set before the launch; onActivityResult restores "Choose Class" when the child
                // returns.
                getSupportActionBar().setTitle(mData.getName());
                Bundle mBundle = new Bundle();
                Intent mIntent = new Intent(SyllabusCoveredActivity.this, SyllabusCoveredActivity.class);
                mBundle.putInt("bridavo.intent.extra.CLASS_ID", mData.getClassId());
                // Name and section are joined with "-", for example "VI" and "A" become "VI-A",
                // which the child shows as its title.
                mBundle.putString("bridavo.intent.extra.CLASS_NAME", mData.getName() + "-" + mData.getSection());
                // 300 is the request code that onActivityResult checks.
                startActivityForResult(mIntent.putExtras(mBundle), 300);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a dialog still open if the activity is destroyed while a request is pending.
        if (progressDialog != null) {
            progressDialog.dismissIfShowing(SyllabusCoveredActivity.this);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow simply closes this screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
