/*
 * Shows the subject details of one class in one term and lets the user mark that class term as
 * done. Two spinners pick the term and the class. Their current choices live in termId and
 * className, which are seeded from the launching intent and drive every request. onCreate fires
 * three independent asynchronous requests: two fill the spinners and preselect the seeded values,
 * and the third fills the RecyclerView adapter. Each request shows the one shared loader dialog,
 * dismisses it on every outcome and reports failures with a toast, and confirming the mark-done
 * button posts the current term and class pair.
 */
package com.bridavo.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import retrofit2.Response;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bridavo.R;
import com.bridavo.adapter.TestTermDetailAdapter;

import java.util.ArrayList;

import app.api.ApiClientManager;
import app.gson.BooleanTypeAdapter;
import app.school.model.ClassNameItem;
import app.school.model.ClassStatus;
import app.school.model.SectionGroup;
import app.school.model.Term;
import app.util.AppPreferences;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

import app.base.BaseActivity;
import app.network.NetworkUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;

public class TermTestDetailActivity extends BaseActivity {
    /**
     * These view fields are filled by ButterKnife.bind in onCreate and are null before that call,
     * so nothing may touch them earlier.
     */
    @BindView(R.id.spinTerms)
    Spinner mSpinTerm;
    @BindView(R.id.spinClass)
    Spinner mSpinClass;
    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNoRecord;
    @BindView(R.id.recyclerTermTest)
    RecyclerView mRecyclerView;
    @BindView(R.id.txtMarkClassTermAsDone)
    TextView txtMarkClassTermAsDone;

    /**
     * Currently chosen term id. -1 means no term, which is also the id of the spinner's
     * placeholder row, and it makes loadTermDetails return without a request.
     */
    private int termId = -1;
    /**
     * Currently chosen class name. An empty value, or any value containing "Select Class", counts
     * as no class and makes loadTermDetails return without a request.
     */
    private String className = "";
    /**
     * Backing list of the term spinner, with the placeholder at index 0 once filled. loadTerms
     * appends to it without clearing, and onCreate calls loadTerms once.
     */
    private ArrayList<Term> terms = new ArrayList<>();
    /**
     * Backing list of the class spinner, with the placeholder at index 0 once filled.
     * loadClassNames appends to it without clearing.
     */
    private ArrayList<ClassNameItem> classNames = new ArrayList<>();
    /**
     * Created in setupRecyclerView. loadTermDetails calls clearItems on it before any network
     * work, so it must exist before the first details request.
     */
    private TestTermDetailAdapter adapter;
    /**
     * A single dialog shared by all four requests. The request methods call show on it without a
     * null check, so it must be created before any of them runs.
     */
    private LoaderDialog loaderDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_term_test_detail;
    }

    /**
     * Clicks reach this method through the view binding. The mark-done request is sent only after
     * the user picks Yes, and No just closes the dialog.
     */
    @OnClick({R.id.txtMarkClassTermAsDone})
    public void OnClick(View view) {
        switch (view.getId()) {

            case R.id.txtMarkClassTermAsDone: {
                new AlertDialog.Builder(this)
                        .setTitle("Confirm")
                        .setMessage("Are you sure you want to mark class term done ?")
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Sends the termId and className current at the moment Yes is
                                // pressed, not the ones current when the dialog opened.
                                markClassTermAsDone();
                            }
                        }).create().show();
                break;
            }
        }
    }

    /**
     * Order matters here. Views are bound before use. The adapter exists before loadTermDetails
     * clears it. The intent values are set before the spinner lists look them up for preselection.
     * loaderDialog exists before any request shows it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // Without a toolbar the action bar is left untouched; with one, an up arrow and a fixed
        // capitalized title are set.
        if (hasToolbar()) {
            setToolbar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));
            getSupportActionBar().setTitle(SchoolAppHelper.capitalize("Term Detail"));
        }

        setupRecyclerView();

        // Both values are read only when the diary_item extra is present. Otherwise termId stays
        // -1 and className stays empty, so the direct loadTermDetails call at the end of onCreate
        // does nothing. If only the ID extra is absent, Bundle.getInt yields 0.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("bridavo.intent.extra.diary_item")) {
            ClassStatus classStatus = getIntent().getExtras().getParcelable("bridavo.intent.extra.diary_item");
            termId = getIntent().getExtras().getInt("bridavo.intent.extra.ID");
            className = classStatus.getClassName();
        }

        loaderDialog = new LoaderDialog(this, "Please wait...");

        mSpinTerm.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Term item = (Term) parent.getSelectedItem();
                // The spinner reports a selection when the term taken from the intent is applied
                // after loadTerms. Returning on an equal id avoids a second details request on top
                // of the one made from onCreate.
                if (termId == item.getTermId()) {
                    return;
                }
                termId = item.getTermId();
                // The placeholder row carries id -1. Choosing it clears the term and only shows a
                // toast, while the details already in the list stay visible.
                if (termId != -1) {
                    loadTermDetails();
                } else {
                    Toast.makeText(TermTestDetailActivity.this, "Please select term.", Toast.LENGTH_SHORT).show();
                }
            }

            // Leaves termId and the shown details unchanged.
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mSpinClass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ClassNameItem item = (ClassNameItem) parent.getSelectedItem();
                // Compared ignoring case. Reapplying the class from the intent after
                // loadClassNames therefore does not trigger another request.
                if (className.equalsIgnoreCase(item.getClassName())) {
                    return;
                }
                className = item.getClassName();
                // The placeholder "--Select Class--" is recognised by this substring. Choosing it
                // keeps its text in className, which loadTermDetails also rejects.
                if (!className.contains("Select Class")) {
                    loadTermDetails();
                } else {
                    Toast.makeText(TermTestDetailActivity.this, "Please select class.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The three requests run concurrently and may finish in any order. loadTermDetails does
        // not wait for the spinners; it uses the intent values already in termId and className.
        loadTerms();
        loadClassNames();

        loadTermDetails();
    }

    /**
     * Fetches every class for the stored database connection into the class spinner, behind a
     * placeholder row, and preselects the entry whose name equals className ignoring case. With no
     * network it only shows a toast, and the spinner gets no adapter.
     */
    private void loadClassNames() {
        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        // enqueue returns at once, so this try covers only building and queueing the call.
        // Exceptions thrown later inside the callbacks are not caught here.
        try {
            loaderDialog.show();
            JsonObject params = new JsonObject();
            params.addProperty("DbCon", AppPreferences.getDbConnection(this));
            Call<JsonObject> callClassNames = ApiClientManager.getInstance(this).getMainClient().populateClassNames(
                    SchoolAppHelper.getApiHeaders(this), params);
            callClassNames.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // Every outcome dismisses the dialog. An HTTP error or a null body shows
                    // response.message(). A Status other than Success shows the server's Message.
                    // A transport failure, in onFailure, shows R.string.not_responding.
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            String status = response.body().get("Status").getAsString();
                            if (status.equalsIgnoreCase("Success")) {
                                JsonArray jsonArray = response.body().getAsJsonArray("PopulateClassNames");
                                // This Gson instance is used only for parsing. The
                                // BooleanTypeAdapter is registered for primitive boolean fields of
                                // the parsed model.
                                Gson mGson = new GsonBuilder().serializeNulls().registerTypeAdapter(Boolean.TYPE, new BooleanTypeAdapter()).create();

                                if (jsonArray != null && jsonArray.size() > 0) {
                                    // Stays -1 when no item matches className. A match gives i + 1
                                    // because the placeholder occupies index 0; for example, a
                                    // match on the third server item (i = 2) selects list index 3.
                                    int selection = -1;
                                    for (int i = 0; i < jsonArray.size(); i++) {
                                        ClassNameItem item = mGson.fromJson(jsonArray.get(i).getAsJsonObject(), ClassNameItem.class);

                                        // The placeholder is added inside the loop, on the first
                                        // item. An empty or absent array therefore adds no
                                        // placeholder and sets no adapter.
                                        if (i == 0) {
                                            classNames.add(new ClassNameItem("--Select Class--"));
                                        }
                                        if (className.equalsIgnoreCase(item.getClassName())) {
                                            selection = i + 1;
                                        }

                                        classNames.add(item);
                                    }

                                    // Applying the seeded class makes the listener fire with an
                                    // equal name, which it ignores.
                                    mSpinClass.setAdapter(new ClassSpinnerAdapter(TermTestDetailActivity.this, android.R.layout.simple_spinner_dropdown_item, classNames));
                                    mSpinClass.setSelection(selection);
                                }
                                if (loaderDialog != null) {
                                    loaderDialog.dismissIfShowing(TermTestDetailActivity.this);
                                }
                            } else {
                                if (loaderDialog != null) {
                                    loaderDialog.dismissIfShowing(TermTestDetailActivity.this);
                                }
                                Toast.makeText(TermTestDetailActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (loaderDialog != null) {
                                loaderDialog.dismissIfShowing(TermTestDetailActivity.this);
                            }
                            Toast.makeText(TermTestDetailActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (loaderDialog != null) {
                            loaderDialog.dismissIfShowing(TermTestDetailActivity.this);
                        }
                        Toast.makeText(TermTestDetailActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (loaderDialog != null) {
                        loaderDialog.dismissIfShowing(TermTestDetailActivity.this);
                    }
                    Toast.makeText(TermTestDetailActivity.this, TermTestDetailActivity.this.getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches every term for the stored database connection into the term spinner, behind a
     * placeholder with id -1, and preselects the entry whose id equals termId. Failure handling
     * matches loadClassNames.
     */
    private void loadTerms() {
        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            loaderDialog.show();
            JsonObject params = new JsonObject();
            params.addProperty("DbCon", AppPreferences.getDbConnection(this));

            Call<JsonObject> callTerms = ApiClientManager.getInstance(this).getMainClient().listTerms(
                    SchoolAppHelper.getApiHeaders(this), params);
            // With Retrofit on Android the callback is delivered on the main thread. That is why
            // it can update the spinner and the shared list directly.
            callTerms.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            String status = response.body().get("Status").getAsString();
                            if (status.equalsIgnoreCase("Success")) {
                                JsonArray jsonArray = response.body().getAsJsonArray("ListTerms");
                                Gson mGson = new GsonBuilder().serializeNulls().registerTypeAdapter(Boolean.TYPE, new BooleanTypeAdapter()).create();

                                if (jsonArray != null && jsonArray.size() > 0) {
                                    // Example: the server returns ids 7 and 9 and termId is 9. The
                                    // list becomes placeholder, 7, 9, and selection = 1 + 1 = 2,
                                    // the index of term 9.
                                    int selection = -1;
                                    for (int i = 0; i < jsonArray.size(); i++) {
                                        Term term = mGson.fromJson(jsonArray.get(i).getAsJsonObject(), Term.class);
                                        if (i == 0) {
                                            // The -1 id is what both the spinner listener and
                                            // loadTermDetails treat as no term chosen.
                                            terms.add(new Term(-1, "--Select Terms--"));
                                        }
                                        if (termId == term.getTermId()) {
                                            selection = i + 1;
                                        }

                                        terms.add(term);
                                    }

                                    mSpinTerm.setAdapter(new TermSpinnerAdapter(TermTestDetailActivity.this, android.R.layout.simple_spinner_dropdown_item, terms));
                                    mSpinTerm.setSelection(selection);
                                }
                                if (loaderDialog != null) {
                                    loaderDialog.dismissIfShowing(TermTestDetailActivity.this);
                                }
                            } else {
                                if (loaderDialog != null) {
                                    loaderDialog.dismissIfShowing(TermTestDetailActivity.this);
                                }
                                Toast.makeText(TermTestDetailActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (loaderDialog != null) {
                                loaderDialog.dismissIfShowing(TermTestDetailActivity.this);
                            }
                            Toast.makeText(TermTestDetailActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (loaderDialog != null) {
                            loaderDialog.dismissIfShowing(TermTestDetailActivity.this);
                        }
                        Toast.makeText(TermTestDetailActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (loaderDialog != null) {
                        loaderDialog.dismissIfShowing(TermTestDetailActivity.this);
                    }
                    Toast.makeText(TermTestDetailActivity.this, TermTestDetailActivity.this.getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the subject details for the current className and termId. Nothing is sent unless
     * both are set and the class is not the placeholder, since they are sent as given.
     */
    private void loadTermDetails() {
        if (termId == -1 || TextUtils.isEmpty(className) || className.contains("Select Class")) return;
        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        // Clearing before the request empties the list at once, so rows for the previous class or
        // term are not left on screen while loading or after a failed request.
        adapter.clearItems();
        try {
            loaderDialog.show();
            JsonObject params = new JsonObject();
            params.addProperty("DbCon", AppPreferences.getDbConnection(this));
            params.addProperty("ClassName", className);
            params.addProperty("TermId", termId);

            Call<JsonObject> callTerms = ApiClientManager.getInstance(this).getMainClient().getSubjectTermsDetails(
                    SchoolAppHelper.getApiHeaders(this), params);
            callTerms.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            String status = response.body().get("Status").getAsString();
                            if (status.equalsIgnoreCase("Success")) {
                                JsonArray jsonArray = response.body().getAsJsonArray("GetSubjectTermsDetails");

                                Gson mGson = new GsonBuilder().serializeNulls().registerTypeAdapter(Boolean.TYPE, new BooleanTypeAdapter()).create();
                                // An empty or absent array leaves the adapter empty from the
                                // earlier clear.
                                if (jsonArray != null && jsonArray.size() > 0) {
                                    ArrayList<SectionGroup> list = new ArrayList<>();
                                    for (int i = 0; i < jsonArray.size(); i++) {
                                        SectionGroup section = mGson.fromJson(jsonArray.get(i).getAsJsonObject(), SectionGroup.class);
                                        // Every section gets the same expanded flag: the
                                        // response-wide IsDone boolean, not a value of the section
                                        // itself.
                                        section.setExpanded(response.body().get("IsDone").getAsBoolean());
                                        list.add(section);
                                    }

                                    // Cleared again because another details request may have
                                    // filled the adapter since this one started. The last response
                                    // to arrive replaces the list instead of being appended to it.
                                    adapter.clearItems();
                                    adapter.addItems(list);
                                }
                                mLayoutNoRecord.setVisibility(View.GONE);
                                // IsDone decides whether the mark-done button is offered. It is
                                // hidden once the server reports the class term done and shown
                                // otherwise.
                                if (response.body().get("IsDone").getAsBoolean()) {
                                    txtMarkClassTermAsDone.setVisibility(View.GONE);
                                } else {
                                    txtMarkClassTermAsDone.setVisibility(View.VISIBLE);
                                }

                                if (loaderDialog != null) {
                                    loaderDialog.dismissIfShowing(TermTestDetailActivity.this);
                                }
                            } else {
                                if (loaderDialog != null) {
                                    loaderDialog.dismissIfShowing(TermTestDetailActivity.this);
                                }
                                Toast.makeText(TermTestDetailActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (loaderDialog != null) {
                                loaderDialog.dismissIfShowing(TermTestDetailActivity.this);
                            }
                            Toast.makeText(TermTestDetailActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (loaderDialog != null) {
                            loaderDialog.dismissIfShowing(TermTestDetailActivity.this);
                        }
                        Toast.makeText(TermTestDetailActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (loaderDialog != null) {
                        loaderDialog.dismissIfShowing(TermTestDetailActivity.this);
                    }
                    Toast.makeText(TermTestDetailActivity.this, TermTestDetailActivity.this.getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the current termId and className as done. On Success it only hides the button and does
     * not reload the details, so the section flags set from IsDone keep their earlier value until
     * the next loadTermDetails.
     */
    private void markClassTermAsDone() {
        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            loaderDialog.show();
            JsonObject params = new JsonObject();
            params.addProperty("DbCon", AppPreferences.getDbConnection(this));
            params.addProperty("TermId", termId);
            params.addProperty("ClassName", className);

            Call<JsonObject> callTerms = ApiClientManager.getInstance(this).getMainClient().markClassTermAsDone(
                    SchoolAppHelper.getApiHeaders(this), params);
            callTerms.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            String status = response.body().get("Status").getAsString();
                            if (status.equalsIgnoreCase("Success")) {
                                Toast.makeText(TermTestDetailActivity.this, "Selected class term has been marked as done successfully.", Toast.LENGTH_SHORT).show();
                                txtMarkClassTermAsDone.setVisibility(View.GONE);

                                if (loaderDialog != null) {
                                    loaderDialog.dismissIfShowing(TermTestDetailActivity.this);
                                }
                            } else {
                                if (loaderDialog != null) {
                                    loaderDialog.dismissIfShowing(TermTestDetailActivity.this);
                                }
                                Toast.makeText(TermTestDetailActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (loaderDialog != null) {
                                loaderDialog.dismissIfShowing(TermTestDetailActivity.this);
                            }
                            Toast.makeText(TermTestDetailActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (loaderDialog != null) {
                            loaderDialog.dismissIfShowing(TermTestDetailActivity.this);
                        }
                        Toast.makeText(TermTestDetailActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (loaderDialog != null) {
                        loaderDialog.dismissIfShowing(TermTestDetailActivity.this);
                    }
                    Toast.makeText(TermTestDetailActivity.this, TermTestDetailActivity.this.getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets up a vertical list backed by TestTermDetailAdapter. The click listener passed in has an
     * empty body, so row clicks do nothing in this activity. setHasFixedSize tells RecyclerView
     * that adapter changes do not alter its own size.
     */
    private void setupRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        adapter = new TestTermDetailAdapter(this, new TestTermDetailAdapter.TestTermDetailClickListener() {
            @Override
            public void onItemClick(View view, SectionGroup sectionGroup, int position) {

            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Renders each Term by its title for both the closed spinner and its dropdown. The terms field
     * here shadows the activity's field of the same name, but loadTerms hands it that same list
     * object.
     */
    public class TermSpinnerAdapter extends ArrayAdapter<Term> {
        ArrayList<Term> terms;

        public TermSpinnerAdapter(Context context, int layoutResourceId, ArrayList<Term> objects) {
            super(context, layoutResourceId, objects);
            terms = objects;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getSpinnerView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getSpinnerView(position, convertView, parent);
        }

        /**
         * Inflates a fresh android.R.layout.simple_spinner_dropdown_item row for each call without
         * reusing convertView. It sets text1 from the list entry at position, so the placeholder
         * shows its own title.
         */
        public View getSpinnerView(int position, View convertView, ViewGroup viewGroup) {
            View spinnerItem = TermTestDetailActivity.this.getLayoutInflater().inflate(android.R.layout.simple_spinner_dropdown_item, viewGroup, false);
            TextView txtView = spinnerItem.findViewById(android.R.id.text1);
            txtView.setText(terms.get(position).getTitle());
            return spinnerItem;
        }
    }

    /**
     * Renders each ClassNameItem by its class name for both the closed spinner and its dropdown,
     * including the placeholder row.
     */
    public class ClassSpinnerAdapter extends ArrayAdapter<ClassNameItem> {
        ArrayList<ClassNameItem> classes;

        public ClassSpinnerAdapter(Context context, int layoutResourceId, ArrayList<ClassNameItem> objects) {
            super(context, layoutResourceId, objects);
            classes = objects;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getSpinnerView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getSpinnerView(position, convertView, parent);
        }

        /**
         * Builds the row the same way as the term adapter, but reads getClassName from the list
         * handed in by loadClassNames.
         */
        public View getSpinnerView(int position, View convertView, ViewGroup viewGroup) {
            View spinnerItem = TermTestDetailActivity.this.getLayoutInflater().inflate(android.R.layout.simple_spinner_dropdown_item, viewGroup, false);
            TextView txtView = spinnerItem.findViewById(android.R.id.text1);
            txtView.setText(classes.get(position).getClassName());
            return spinnerItem;
        }
    }
}
