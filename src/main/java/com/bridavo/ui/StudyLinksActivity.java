/*
 * Shows the study links of one class and subject, fetched from the school API, with a search box
 * that filters them by title and actions to add, edit, copy, open or delete links. onCreate reads
 * the subject and class ids from the intent, wires the views and adapter, then calls
 * loadStudyLinks, which replaces the studyLinks master list and refills the adapter. Search
 * rebuilds the adapter from studyLinks without changing it, while deleteStudyLink removes an item
 * from both. The listener classes in this package reach back here for classId, subjectId,
 * deleteStudyLink and loadStudyLinks.
 */
package com.bridavo.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.bridavo.R;
import com.bridavo.adapter.StudyLinksAdapter;
import com.bridavo.dialog.AddStudyLinkDialog;

import java.util.ArrayList;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.gson.BooleanTypeAdapter;
import app.api.ApiClientManager;
import app.api.SchoolApi;
import app.school.model.StudyLink;
import app.network.NetworkUtils;
import app.util.AppPreferences;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;
import app.base.BaseActivity;

public class StudyLinksActivity extends BaseActivity implements AddStudyLinkDialog.StudyLinkResultListener {
    @BindView(R.id.image_no_record)
    ImageView mImgHW;
    @BindView(R.id.empty_text)
    TextView mTxtEmpty;
    @BindView(R.id.headerbar)
    LinearLayout layoutHeader;
    @BindView(R.id.recyclerPreviousWork)
    RecyclerView mRecyclerView;
    @BindView(R.id.edtSearch)
    EditText edtSearch;
    /**
     * Looked up with findViewById in onCreate rather than bound; loadStudyLinks shows it in place
     * of the RecyclerView when there are no links.
     */
    private RelativeLayout emptyLayout;
    private LoaderDialog loader;
    /**
     * Raw intent strings sent as-is in the load request; the add and edit dialogs convert them
     * with Integer.valueOf. Both stay null when the activity starts without extras.
     */
    String subjectId, classId;
    private StudyLinksAdapter adapter;
    /**
     * Master list from the last load; the adapter may show only a filtered subset, and both search
     * listeners filter from this list.
     */
    ArrayList<StudyLink> studyLinks = new ArrayList<>();

    @Override
    @SuppressLint("SetTextI18n")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields, so every use of mImgHW, mTxtEmpty, layoutHeader,
        // mRecyclerView and edtSearch must come after it.
        ButterKnife.bind(this);
        if (hasToolbar()) {
            // Set a Toolbar to replace the ActionBar.
            setSupportActionBar(getToolbar());
            // Enable the Up button
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));
        }
        loader = new LoaderDialog(this, "Please wait...");
        // Without extras the title stays unset and subjectId and classId remain null.
        if (getIntent().getExtras() != null){
             String subjectName = getIntent().getExtras().getString("bridavo.intent.extra.SUBJECT");
            if (hasToolbar())
            getSupportActionBar().setTitle(SchoolAppHelper.capitalize(subjectName+ " Study Links"));
            subjectId = getIntent().getExtras().getString("bridavo.intent.extra.SUBID");
            classId = getIntent().getExtras().getString("bridavo.intent.extra.CLASS_ID");
        }
        emptyLayout = findViewById(R.id.relative_no_record);
        // A fresh copy from the constant state, then mutate, gives this view its own drawable so
        // changes to it don't reach other users of ic_study_links.
        Drawable d = ContextCompat.getDrawable(this, R.drawable.ic_study_links).getConstantState().newDrawable().mutate();
        mImgHW.setBackground(d);
        mTxtEmpty.setText("Links not found.");
        layoutHeader.setVisibility(View.VISIBLE);
        edtSearch.setVisibility(View.VISIBLE);
        edtSearch.setHint("Search study link");
        SchoolAppHelper.setEditTextDrawableLeft(edtSearch, R.drawable.ic_search_black_24dp, this);
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; returning false leaves other
                // actions to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ArrayList<StudyLink> filterediaries = new ArrayList<>();
                    // With an empty master list nothing is cleared, so the adapter keeps what it
                    // shows.
                    if (studyLinks != null && studyLinks.size() > 0) {
                        for (int i = 0; i < studyLinks.size(); i++) {
                            // Case-insensitive substring match on the title: the query "Alg" keeps
                            // "Linear Algebra", since both are lowercased to "alg" and "linear
                            // algebra".
                            if (studyLinks.get(i).getTitle().toLowerCase().contains(edtSearch.getText().toString().toLowerCase())) {
                                filterediaries.add(studyLinks.get(i));
                            }
                        }
                        adapter.clear();
                        if (filterediaries.size() > 0) {
                            adapter.addItems(filterediaries);
                            mTxtEmpty.setVisibility(View.GONE);
                        } else {
                            mTxtEmpty.setVisibility(View.VISIBLE);
                        }
                    }
                    return true;
                }
                return false;
            }
        });
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on every edit; once the box is emptied, for example by deleting the last
                // character, the whole master list is restored.
                if (s.length() > 0) {
                    ArrayList<StudyLink> filterediaries = new ArrayList<>();
                    if (studyLinks != null && studyLinks.size() > 0) {
                        for (int i = 0; i < studyLinks.size(); i++) {
                            if (studyLinks.get(i).getTitle().toLowerCase().contains(s.toString().toLowerCase())) {
                                filterediaries.add(studyLinks.get(i));
                            }
                        }
                        adapter.clear();
                        if (filterediaries.size() > 0) {
                            adapter.addItems(filterediaries);
                            mTxtEmpty.setVisibility(View.GONE);
                        } else {
                            mTxtEmpty.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    adapter.clear();
                    adapter.addItems(studyLinks);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mRecyclerView.setHasFixedSize(true);
        // The adapter must exist before loadStudyLinks, which clears it, and before any text
        // change reaches the watcher above.
        adapter = new StudyLinksAdapter(new StudyLinkClickListener(this));
        RecyclerView.LayoutManager lm = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(lm);
        mRecyclerView.setAdapter(adapter);
        loadStudyLinks();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add_event, menu);
        MenuItem addEvent = menu.findItem(R.id.action_addEvent);
        // The add item is shown only for user type ids 1, 3, 9 and 10; any other id hides it.
        if (AppPreferences.getUserTypeId(this) == 1 || AppPreferences.getUserTypeId(this) == 10 || AppPreferences.getUserTypeId(this) == 9 || AppPreferences.getUserTypeId(this) == 3)
            addEvent.setVisible(true);
        else addEvent.setVisible(false);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the loader if still showing so its dialog does not outlive the destroyed
        // activity.
        if (loader != null) {
            loader.dismissIfShowing(this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
// Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_addEvent:
                FragmentManager fm = getSupportFragmentManager();
                // Opens the dialog in add mode, false with a blank StudyLink, reporting to
                // onResult; Integer.valueOf throws NumberFormatException if classId or subjectId
                // is null or not numeric.
                AddStudyLinkDialog myDialog = new AddStudyLinkDialog(this, false, Integer.valueOf(classId), Integer.valueOf(subjectId), new StudyLink(), this);
                myDialog.show(fm, "");
                // falls through to the default handling
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /** The add dialog, and an add or edit dialog rebuilt by the system, report here; RESULT_OK reloads the list. */
    @Override
    public void onResult(int resultCode) {
        if (resultCode == Activity.RESULT_OK)
            loadStudyLinks();
    }

    /**
     * Posts a delete for the link's id asynchronously; Retrofit runs the callbacks on the main
     * thread, so they update views directly. On a Success status the row is removed only once the
     * confirmation snackbar is dismissed, so it stays visible until then. Another status shows the
     * server's Message, an unsuccessful HTTP response or empty body shows the response message,
     * and a network failure shows not_responding; each path then dismisses the loader if it is
     * showing.
     */
    public void deleteStudyLink(StudyLink studyLink) {
        JsonObject reqData = new JsonObject();
        reqData.addProperty("DbCon", AppPreferences.getDbConnection(this));
        reqData.addProperty("Id", studyLink.getStudyLinkId());
        SchoolApi mainApiService = ApiClientManager.getInstance(this).getMainClient();
        Call<JsonObject> call = mainApiService.deleteStudyLinks(SchoolAppHelper.getApiHeaders(this), reqData);
        call.enqueue(new Callback<JsonObject>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // Compared ignoring case, so "success" or "SUCCESS" also count.
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        if (loader != null && loader.isShowing()) {
                            loader.dismiss();
                        }
                        Snackbar.make(mRecyclerView, "Study link deleted successfully.", Snackbar.LENGTH_SHORT).setCallback(new Snackbar.Callback() {
                                    @Override
                                    public void onDismissed(Snackbar snackbar, int event) {
                                        super.onDismissed(snackbar, event);
                                        // Both lists are updated so a later search, which rebuilds
                                        // from studyLinks, doesn't bring the deleted link back.
                                        adapter.removeItem(studyLink);
                                        studyLinks.remove(studyLink);
                                    }
                                }
                        ).show();
                    } else {
                        Toast.makeText(StudyLinksActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(StudyLinksActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                if (loader != null) {
                    loader.dismissIfShowing(StudyLinksActivity.this);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(StudyLinksActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (loader != null) {
                    loader.dismissIfShowing(StudyLinksActivity.this);
                }
            }
        });
    }

    /**
     * Fetches the links for classId and subjectId and rebuilds studyLinks and the adapter. Without
     * a network it only shows a toast and returns, leaving the current rows as they are; otherwise
     * the adapter is cleared and the loader shown before the request, so old rows vanish while
     * loading. Called from onCreate, onResult and the edit dialog's result listener.
     */
    final void loadStudyLinks() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        adapter.clear();
        // Relies on loader having been created in onCreate before the first call.
        loader.show();
        JsonObject reqData = new JsonObject();
        reqData.addProperty("DbCon", AppPreferences.getDbConnection(this));
        reqData.addProperty("ClassId", classId);
        reqData.addProperty("SubjectId", subjectId);
        SchoolApi mainApiService = ApiClientManager.getInstance(this).getMainClient();
        Call<JsonObject> call = mainApiService.getStudyLinks(SchoolAppHelper.getApiHeaders(this), reqData);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        // If SubjectStudyLinks is JSON null, neither the list nor the empty layout
                        // is changed, leaving the adapter cleared.
                        if (!response.body().get("SubjectStudyLinks").isJsonNull()) {
                            JsonArray jsonArray = response.body().getAsJsonArray("SubjectStudyLinks");
                            // BooleanTypeAdapter is registered for primitive boolean fields, so
                            // StudyLink's boolean values are read through it rather than Gson's
                            // default handling.
                            Gson gson = new GsonBuilder()
                                    .serializeNulls()
                                    .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
                                    .create();
                            // Only the first entry of SubjectStudyLinks is read; a body like
                            // {"Status":"Success","SubjectStudyLinks":[{"StudyLinks":[{..},{..}]}]}
                            // yields two StudyLink objects.
                            if (jsonArray.size() > 0 && !jsonArray.get(0).getAsJsonObject().get("StudyLinks").isJsonNull()) {
                                JsonArray listArray = jsonArray.get(0).getAsJsonObject().get("StudyLinks").getAsJsonArray();
                                // studyLinks is replaced whenever StudyLinks is present, even when
                                // empty; if the outer array is empty or StudyLinks is null, the
                                // previous list stays although the empty layout is shown.
                                studyLinks = new ArrayList<>();
                                if (listArray.size() > 0) {
                                    for (int i = 0; i < listArray.size(); i++) {
                                        StudyLink category = gson.fromJson(listArray.get(i).getAsJsonObject(), StudyLink.class);
                                        studyLinks.add(category);
                                    }
                                    adapter.clear();
                                    adapter.addItems(studyLinks);
                                    adapter.notifyDataSetChanged();
                                    // The empty layout and the RecyclerView are toggled as a pair,
                                    // one visible and the other gone.
                                    emptyLayout.setVisibility(View.GONE);
                                    mRecyclerView.setVisibility(View.VISIBLE);
                                } else {
                                    emptyLayout.setVisibility(View.VISIBLE);
                                    mRecyclerView.setVisibility(View.GONE);
                                }
                            } else {
                                emptyLayout.setVisibility(View.VISIBLE);
                                mRecyclerView.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        Toast.makeText(StudyLinksActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(StudyLinksActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                // Every response path ends by dismissing the loader, as onFailure does too.
                if (loader != null) {
                    loader.dismissIfShowing(StudyLinksActivity.this);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(StudyLinksActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (loader != null) {
                    loader.dismissIfShowing(StudyLinksActivity.this);
                }
            }
        });
    }
}
