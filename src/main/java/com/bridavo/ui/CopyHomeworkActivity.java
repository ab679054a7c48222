/*
 * Lets a teacher pick other class sections and copy the current class-subject syllabus to them.
 * onCreate reads the teacher, class and subject ids from the launching intent and builds the list.
 * setupRecyclerView then calls loadSections, which posts those ids and fills the adapter from the
 * returned "ClassSectionSubjects" array. Row taps and checkbox changes keep selectedSections in
 * step with each row's selected flag. Save sends the chosen class ids through copySections, which
 * closes the screen once its success snackbar is dismissed. loadingDialog must exist before either
 * request, so onCreate creates it before setupRecyclerView runs.
 */
package com.bridavo.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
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
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.bridavo.R;
import com.bridavo.adapter.SectionsAdapter;

import java.util.ArrayList;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.gson.BooleanTypeAdapter;
import app.api.ApiClientManager;
import app.school.model.ClassInfo;
import app.util.LoaderDialog;
import app.util.AppPreferences;
import app.util.SchoolAppHelper;
import app.base.BaseActivity;
import app.network.NetworkUtils;

public class CopyHomeworkActivity extends BaseActivity {


    @BindView(android.R.id.empty)
    TextView mTxtEmpty;

    @BindView(R.id.toolbar)
    Toolbar mActionBarToolbar;

    @BindView(R.id.headerbar)
    LinearLayout mLayout;

    @BindView(R.id.recyclerPreviousWork)
    RecyclerView mRecyclerView;

    @BindView(R.id.fab)
    FloatingActionButton fab;

    @BindView(R.id.btnSave)
    Button btnSave;

    @BindView(R.id.btnCancel)
    Button btnCancel;

    @BindView(R.id.layoutButtons)
    LinearLayout layoutButtons;

    /**
     * Created in onCreate; shown at the start of each request and dismissed in the success, error
     * and failure branches of its callback.
     */
    private LoaderDialog loadingDialog;

    /**
     * Mirrors the rows the user has marked; only each entry's ClassId is sent on save, and onClick
     * refuses to save while it is empty.
     */
    private ArrayList<ClassInfo> selectedSections = new ArrayList<>();

    /**
     * Filled from intent extras in onCreate; they keep the int default 0 when the activity starts
     * without extras or a key is missing.
     */
    private int teacherId, classId, subjectId;

    private SectionsAdapter adapter;

    /**
     * Builds the adapter with its click and check listener and attaches it with a vertical layout,
     * then starts the first load, so it must run after the ids and loadingDialog are set.
     */
    private void setupRecyclerView() {
        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        mRecyclerView.setHasFixedSize(true);

        adapter = new SectionsAdapter(new SectionsAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View itemView, ClassInfo subject, int position) {

                // A row tap toggles the section: a selected row is unchecked and removed from the
                // list, an unselected one is checked and added.
                if (subject.isSelected()) {
                    if (selectedSections.contains(subject))
                        selectedSections.remove(subject);
                    subject.setChecked(false);
                } else {
                    selectedSections.add(subject);
                    subject.setChecked(true);
                }
                // Redraws every row so the checkbox shown matches the state just changed.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onCheckChanged(View itemView, ClassInfo subject) {
                // Reads the row's state after the check change and adds or removes the section to
                // match.
                if (subject.isSelected())
                    selectedSections.add(subject);
                else
                    selectedSections.remove(subject);
            }
        });
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(adapter);
        loadSections();
    }


    @Override
    protected int getLayoutId() {
        // Supplies the layout resource for this screen.
        return R.layout.activity_copy_subject_syllabus;
    }

    /**
     * Asks the server for the teacher's other sections of this class and subject; when offline it
     * only shows a toast and returns without showing the loader.
     */
    public void loadSections() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }


        loadingDialog.show();

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
        jsonObject.addProperty("TeacherId", teacherId);
        jsonObject.addProperty("ClassId", classId);
        jsonObject.addProperty("SubjectId", subjectId);


        Call<JsonObject> call = ApiClientManager.getInstance(this).getMainClient().otherClassSectionSubjectOfTeacher(SchoolAppHelper.getApiHeaders(this), jsonObject);

        call.enqueue(new Callback<JsonObject>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                // A non-2xx code or an empty body falls to the else branch, which shows the HTTP
                // reason text.
                if (response.isSuccessful() && response.body() != null) {

                    // Compared case-insensitively, so "SUCCESS" or "success" also counts; any
                    // other status shows the server's Message field.
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        ArrayList<ClassInfo> list = new ArrayList<>();

                        JsonArray jsonElements = response.body().get("ClassSectionSubjects").getAsJsonArray();

                        // An empty array shows the empty-state text and hides the Save and Cancel
                        // buttons, so nothing can be submitted.
                        if (jsonElements.size() > 0) {
                            // Registers BooleanTypeAdapter for primitive boolean, so boolean
                            // fields of ClassInfo are read through it; serializeNulls only affects
                            // writing JSON, not this parsing.
                            Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(Boolean.TYPE, new BooleanTypeAdapter())
                                    .create();

                            for (int i = 0; i < jsonElements.size(); i++) {

                                // Each array element becomes one ClassInfo, kept in server order.
                                ClassInfo classInfo = gson.fromJson(jsonElements.get(i).getAsJsonObject(), ClassInfo.class);

                                list.add(classInfo);
                            }

                            mTxtEmpty.setVisibility(View.GONE);
                            layoutButtons.setVisibility(View.VISIBLE);
                            // Hands the whole parsed list to the adapter in one call, then
                            // refreshes the view.
                            adapter.addSections(list);
                            adapter.notifyDataSetChanged();

                        } else {
                            mTxtEmpty.setVisibility(View.VISIBLE);
                            layoutButtons.setVisibility(View.GONE);
                        }
                        if (loadingDialog != null)
                            loadingDialog.dismissLoader(CopyHomeworkActivity.this);
                    } else {
                        Toast.makeText(CopyHomeworkActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(CopyHomeworkActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                if (loadingDialog != null)
                    loadingDialog.dismissLoader(CopyHomeworkActivity.this);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Network errors and unparseable responses land here with a generic not-responding
                // message.
                Toast.makeText(CopyHomeworkActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (loadingDialog != null)
                    loadingDialog.dismissLoader(CopyHomeworkActivity.this);
            }
        });
    }

    /**
     * Posts the source class and subject with the target sections; like loadSections it returns
     * with a toast when there is no network.
     */
    public void copySections() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        loadingDialog.show();

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
        jsonObject.addProperty("ClassId", classId);
        jsonObject.addProperty("SubjectId", subjectId);
        // Each selected section becomes one object holding just its ClassId; for two selections
        // with class ids 5 and 7 the array is [{"ClassId":5},{"ClassId":7}].
        JsonArray jsonElements = new JsonArray();
        if (selectedSections.size() > 0) {
            for (int i = 0; i < selectedSections.size(); i++) {
                JsonObject object = new JsonObject();
                object.addProperty("ClassId", selectedSections.get(i).getClassId());
                jsonElements.add(object);
            }
        }
        jsonObject.add("CopyToClassIds", jsonElements);
        Call<JsonObject> call = ApiClientManager.getInstance(this).getMainClient().copySyllabusToSelectedClassSections(SchoolAppHelper.getApiHeaders(this), jsonObject);

        call.enqueue(new Callback<JsonObject>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                if (response.isSuccessful()) {

                    if (response.body() != null) {
                        // On success the screen closes only when the snackbar is dismissed, so the
                        // confirmation stays visible first; a non-success status shows no message.
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {


                            Snackbar.make(mRecyclerView, "Syllabus copied successfully.", Snackbar.LENGTH_SHORT).addCallback(new Snackbar
                                    .Callback() {
                                @Override
                                public void onDismissed(Snackbar snackbar, int event) {
                                    super.onDismissed(snackbar, event);
                                    finish();
                                }
                            }).show();

                        }
                        if (loadingDialog != null)
                            loadingDialog.dismissLoader(CopyHomeworkActivity.this);
                    } else {
                        // A successful code with an empty body shows the HTTP reason text.
                        Toast.makeText(CopyHomeworkActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(CopyHomeworkActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                if (loadingDialog != null)
                    loadingDialog.dismissLoader(CopyHomeworkActivity.this);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(CopyHomeworkActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (loadingDialog != null)
                    loadingDialog.dismissLoader(CopyHomeworkActivity.this);
            }
        });
    }

    /**
     * Wired to both buttons by the view binding; Save with no section chosen shows a toast and
     * sends no request.
     */
    @OnClick({R.id.btnSave, R.id.btnCancel})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnCancel) {
            finish();
        } else if (id == R.id.btnSave) {
            if (selectedSections.size() == 0) {
                Toast.makeText(this, "Please select atleast one section.", Toast.LENGTH_SHORT).show();
            } else
                copySections();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // BindView fields stay null until this call, so it has to come before any view access
        // below.
        ButterKnife.bind(this);
        if (mActionBarToolbar != null) {
            setSupportActionBar(mActionBarToolbar);

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            mActionBarToolbar.setNavigationIcon(
                    SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));

        }
        // The title goes through the helper's capitalize before display.
        getSupportActionBar().setTitle(SchoolAppHelper.capitalize("Related sections"));
        mLayout.setVisibility(View.VISIBLE);
        loadingDialog = new LoaderDialog(this, "Please wait...");

        if (getIntent().getExtras() != null) {
            teacherId = getIntent().getExtras().getInt("bridavo.intent.extra.TEACHER_ID");
            classId = getIntent().getExtras().getInt("bridavo.intent.extra.CLASS_ID");
            subjectId = getIntent().getExtras().getInt("bridavo.intent.extra.SUBID");
        }

        // Starts the list setup and the first network load.
        setupRecyclerView();

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu items are inflated; returning true keeps the options menu enabled with nothing
        // in it.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow reports as android.R.id.home and simply closes the screen.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // Leaves the empty menu unchanged.
        return true;
    }
}
