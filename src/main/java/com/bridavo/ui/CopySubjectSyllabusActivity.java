/*
 * Lets a user pick other class sections and copy the current subject's syllabus, or one piece of
 * work, to them. onCreate reads the class, subject and optional work id from the intent extras,
 * then setupRecyclerView attaches the SectionsAdapter and calls loadSyllabus, which fetches the
 * candidate sections and fills the list. Taps in the list add or remove ClassInfo items in
 * selectedSections, the shared state that both copy methods turn into the request's class id
 * array. Save runs copySyllabus while workId is still -1 and copyHomework otherwise; on a
 * "Success" status each shows a snackbar and closes the screen once it is dismissed.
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

import app.api.ApiClientManager;
import app.gson.BooleanTypeAdapter;
import app.school.model.ClassInfo;
import app.util.AppPreferences;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

import app.base.BaseActivity;
import app.network.NetworkUtils;

public class CopySubjectSyllabusActivity extends BaseActivity {
    /**
     * Created in onCreate before setupRecyclerView runs, which matters because loadSyllabus calls
     * show() on it straight away; every network method shows it first and closes it in both
     * callbacks.
     */
    private LoaderDialog progressDialog;

    /**
     * Shown only when the server returns an empty section list.
     */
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

    @BindView(R.id.btnCancel)
    Button btnCancel;
    @BindView(R.id.btnSave)
    Button btnSave;
    /**
     * Holds the Save and Cancel buttons; it is hidden when no sections come back, so nothing can
     * be submitted from an empty list.
     */
    @BindView(R.id.layoutButtons)
    LinearLayout layoutButtons;

    private int teacherId = -1;
    private int classId = -1;
    private int subjectId = -1;
    /**
     * Stays -1 unless the WORK_ID extra is supplied; onClick uses that -1 to choose syllabus
     * copying over homework copying.
     */
    private int workId = -1;


    private SectionsAdapter sectionsAdapter;
    /**
     * The sections currently chosen, in the order they were picked; filled by both adapter
     * callbacks and read by onClick and the two copy methods.
     */
    private ArrayList<ClassInfo> selectedSections = new ArrayList<>();

    private void setupRecyclerView() {
        mRecyclerView.setHasFixedSize(true);

        sectionsAdapter = new SectionsAdapter(new SectionsAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View v, ClassInfo item, int position) {
                // Toggles the tapped row: an already selected item is taken out of the list and
                // marked unchecked, any other item is appended and marked checked. For example,
                // tapping an unselected section adds it and sets its check to true, and tapping it
                // again removes it.
                boolean isSelected = true;
                if (item.isSelected()) {
                    // ArrayList.remove(Object) matches by equals, so this removes the first entry
                    // equal to the item.
                    if (selectedSections.contains(item)) {
                        selectedSections.remove(item);
                    }
                    isSelected = false;
                } else {
                    selectedSections.add(item);
                }
                item.setChecked(isSelected);
                // Redraws every row so the check state set above is shown.
                sectionsAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCheckChanged(View v, ClassInfo item) {
                // Reads the item's selected flag as it stands when the adapter calls back and adds
                // or removes it to match; unlike onItemClick, no redraw is requested here.
                if (item.isSelected()) {
                    selectedSections.add(item);
                } else {
                    selectedSections.remove(item);
                }
            }
        });

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(sectionsAdapter);


        // Called only after the adapter is attached, so the response handler always has an adapter
        // to fill.
        loadSyllabus();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_copy_subject_syllabus;
    }

    /**
     * Fetches the sections the current subject can be copied to and loads them into the adapter.
     */
    public void loadSyllabus() {
        // Without a network the method returns before showing the dialog, so the list simply stays
        // empty.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();

        // The teacher id comes from the stored login preferences, while class and subject come
        // from the intent extras read in onCreate.
        JsonObject request = new JsonObject();
        request.addProperty("DbCon", AppPreferences.getDbConnection(this));
        request.addProperty("TeacherId", AppPreferences.getId(this));
        request.addProperty("ClassId", classId);
        request.addProperty("SubjectId", subjectId);


        ApiClientManager.getInstance(this)
                .getMainClient()
                .otherClassSectionSubjectOfTeacher(SchoolAppHelper.getApiHeaders(this), request).enqueue(new Callback<JsonObject>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                // Three outcomes: an HTTP success whose Status is "Success" (any case) is parsed,
                // any other Status shows the body's Message, and an HTTP error or a missing body
                // shows the response's status message.
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        ArrayList<ClassInfo> list = new ArrayList<>();

                        JsonArray classSectionSubjects = response.body().get("ClassSectionSubjects").getAsJsonArray();

                        if (classSectionSubjects.size() > 0) {
                            // Registers BooleanTypeAdapter for primitive boolean fields, so those
                            // fields of each ClassInfo are read through it.
                            Gson gson = new GsonBuilder()
                                    .serializeNulls()
                                    .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
                                    .create();
                            // Converts each element of the array into its own ClassInfo; three
                            // elements give a list of three sections.
                            for (int i = 0; i < classSectionSubjects.size(); i++) {
                                list.add(gson.fromJson(classSectionSubjects.get(i).getAsJsonObject(),
                                        ClassInfo.class));
                            }
                            // With data present, the empty message is hidden and the buttons are
                            // shown so a selection can be saved.
                            mTxtEmpty.setVisibility(View.GONE);
                            layoutButtons.setVisibility(View.VISIBLE);

                            sectionsAdapter.addSections(list);
                            sectionsAdapter.notifyDataSetChanged();
                        } else {
                            mTxtEmpty.setVisibility(View.VISIBLE);
                            layoutButtons.setVisibility(View.GONE);
                        }
                        if (progressDialog != null) {
                            progressDialog.dismissIfShowing(CopySubjectSyllabusActivity.this);
                        }

                    } else {
                        Toast.makeText(CopySubjectSyllabusActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(CopySubjectSyllabusActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                // Closes the dialog on every response path, including the two error toasts above.
                if (progressDialog != null) {
                    progressDialog.dismissIfShowing(CopySubjectSyllabusActivity.this);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Covers failures where no response arrived, such as a dropped connection or an
                // unreadable body.
                Toast.makeText(CopySubjectSyllabusActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismissIfShowing(CopySubjectSyllabusActivity.this);
                }
            }
        });
    }

    /**
     * Sends the class, subject and chosen target sections so the server can copy this subject's
     * syllabus to them.
     */
    public void copySyllabus() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();

        JsonObject request = new JsonObject();
        request.addProperty("DbCon", AppPreferences.getDbConnection(this));
        request.addProperty("ClassId", classId);
        request.addProperty("SubjectId", subjectId);
        // Each chosen section becomes an object holding only its class id; picking sections with
        // class ids 12 and 15 gives CopyToClassIds [{"ClassId":12},{"ClassId":15}].
        JsonArray arrSections = new JsonArray();

        // onClick already refuses to call this with no selection; with zero items the loop would
        // not run and an empty array would be sent.
        if (selectedSections.size() > 0) {
            for (int i = 0; i < selectedSections.size(); i++) {
                JsonObject oSection = new JsonObject();
                oSection.addProperty("ClassId", selectedSections.get(i).getClassId());
                arrSections.add(oSection);
            }
        }
        request.add("CopyToClassIds", arrSections);


        ApiClientManager.getInstance(this)
                .getMainClient()
                .copySyllabusToSelectedClassSections(SchoolAppHelper.getApiHeaders(this), request).enqueue(new Callback<JsonObject>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                // On HTTP success with a body, only a "Success" status gives feedback; any other
                // status just closes the dialog. HTTP errors and a missing body show the
                // response's status message.
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            // finish() waits for the snackbar's dismissal, whether by timeout or
                            // swipe, so the confirmation is visible before the screen closes.
                            Snackbar.make(mRecyclerView, "Syllabus copied successfully.", Snackbar.LENGTH_SHORT)
                                    .addCallback(new Snackbar.Callback() {
                                        @Override
                                        public void onDismissed(Snackbar transientBottomBar, int event) {
                                            super.onDismissed(transientBottomBar, event);
                                            finish();
                                        }
                                    }).show();
                        }
                        if (progressDialog != null) {
                            progressDialog.dismissIfShowing(CopySubjectSyllabusActivity.this);
                        }

                    } else {
                        Toast.makeText(CopySubjectSyllabusActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(CopySubjectSyllabusActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                if (progressDialog != null) {
                    progressDialog.dismissIfShowing(CopySubjectSyllabusActivity.this);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(CopySubjectSyllabusActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismissIfShowing(CopySubjectSyllabusActivity.this);
                }
            }
        });
    }

    /**
     * Copies one piece of work, identified by workId, to the chosen sections for the logged-in
     * teacher.
     */
    public void copyHomework() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();

        JsonObject request = new JsonObject();
        request.addProperty("DbCon", AppPreferences.getDbConnection(this));
        request.addProperty("WorkId", workId);
        request.addProperty("TeacherId", AppPreferences.getId(this));
        JsonArray arrSections = new JsonArray();

        if (selectedSections.size() > 0) {
            for (int i = 0; i < selectedSections.size(); i++) {
                JsonObject oSection = new JsonObject();
                oSection.addProperty("ClassId", selectedSections.get(i).getClassId());
                arrSections.add(oSection);
            }
        }
        // The same class id array as in copySyllabus, sent here under the key "Classes" instead of
        // "CopyToClassIds".
        request.add("Classes", arrSections);


        ApiClientManager.getInstance(this)
                .getMainClient()
                .copyWork(SchoolAppHelper.getApiHeaders(this), request).enqueue(new Callback<JsonObject>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            Snackbar.make(mRecyclerView, "Homework copied successfully.", Snackbar.LENGTH_SHORT)
                                    .addCallback(new Snackbar.Callback() {
                                        @Override
                                        public void onDismissed(Snackbar transientBottomBar, int event) {
                                            super.onDismissed(transientBottomBar, event);
                                            finish();
                                        }
                                    }).show();
                        }
                        if (progressDialog != null) {
                            progressDialog.dismissIfShowing(CopySubjectSyllabusActivity.this);
                        }

                    } else {
                        Toast.makeText(CopySubjectSyllabusActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(CopySubjectSyllabusActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                if (progressDialog != null) {
                    progressDialog.dismissIfShowing(CopySubjectSyllabusActivity.this);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(CopySubjectSyllabusActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismissIfShowing(CopySubjectSyllabusActivity.this);
                }
            }
        });
    }

    /**
     * Wired to both buttons through the view binding; Cancel closes the screen and Save first
     * checks that at least one section is chosen.
     */
    @OnClick({R.id.btnCancel, R.id.btnSave})
    public void onClick(View v) {
        if (v.getId() == R.id.btnCancel) {
            finish();
        } else if (v.getId() == R.id.btnSave) {
            if (selectedSections.size() == 0) {
                Toast.makeText(this, "Please select atleast one section.", Toast.LENGTH_SHORT).show();
                return;
            }
            // The button label set in onCreate does not affect this choice; only the presence of
            // the WORK_ID extra does.
            if (workId == -1) {
                copySyllabus();
            } else {
                copyHomework();
            }
        }
    }

    /**
     * The steps run in a fixed order: views are bound before the toolbar and buttons are touched,
     * and the dialog is created before setupRecyclerView triggers the first request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        if (mActionBarToolbar != null) {
            setSupportActionBar(mActionBarToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            mActionBarToolbar.setNavigationIcon(SchoolAppHelper
                    .getCompatDrawable(this, R.drawable.ic_up));
        }

        // The title is passed through the helper's capitalize before it is shown.
        getSupportActionBar().setTitle(SchoolAppHelper.capitalize("Related sections"));
        mLayout.setVisibility(View.VISIBLE);

        progressDialog = new LoaderDialog(this, "Please wait...");
        // The CALL_FROM extra only changes the Save label: "Notice" and "Work" (any case) get
        // their own labels, and a missing key gives "Copy Syllabus". Any other value keeps the
        // label from the layout.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("bridavo.intent.extra.CALL_FROM")) {
                if (getIntent().getExtras().getString("bridavo.intent.extra.CALL_FROM").equalsIgnoreCase("Notice")) {
                    btnSave.setText("Copy Notice");
                } else if (getIntent().getExtras().getString("bridavo.intent.extra.CALL_FROM").equalsIgnoreCase("Work")) {
                    btnSave.setText("Copy Homework");
                }
            } else {
                btnSave.setText("Copy Syllabus");
            }
            // Supplying a work id switches the Save action to copyHomework.
            if (getIntent().getExtras().containsKey("bridavo.intent.extra.WORK_ID")) {
                workId = getIntent().getExtras().getInt("bridavo.intent.extra.WORK_ID");
            }

            // Bundle.getInt returns 0 for a missing key, so these ids keep their -1 start value
            // only when the intent has no extras at all.
            teacherId = getIntent().getExtras().getInt("bridavo.intent.extra.TEACHER_ID");
            classId = getIntent().getExtras().getInt("bridavo.intent.extra.CLASS_ID");
            subjectId = getIntent().getExtras().getInt("bridavo.intent.extra.SUBID");
        }

        setupRecyclerView();
    }

    /**
     * Returns true without inflating anything, so the options menu has no items of its own.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * The toolbar's up arrow closes the screen; other items go to the base class.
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
