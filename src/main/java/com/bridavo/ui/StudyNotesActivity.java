/*
 * Shows the study notes for one class and subject in a vertical list, fetched from the server once
 * when the screen is created. onCreate reads the subject name and ids from the launching intent,
 * sets up the search box and the list adapter, then calls loadStudyNotes. That method posts the
 * ids with the stored database connection value and fills the shared notes list from the JSON
 * reply. Both search listeners filter that same notes list by title or topic into the adapter.
 * Tapping a note whose link is a valid URL hands it to an external PDF viewer through openPdf.
 */
package com.bridavo.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClientManager;
import app.gson.BooleanTypeAdapter;
import app.school.model.NoteItem;
import app.util.AppPreferences;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridavo.R;
import com.bridavo.adapter.StudyNotesAdapter;

import app.base.BaseActivity;

import app.network.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class StudyNotesActivity extends BaseActivity {

    /**
     * The five bound view fields are package-private rather than private so the ButterKnife
     * binding class in the same package can assign and clear them; they stay null until
     * ButterKnife.bind runs in onCreate.
     */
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
     * Created in onCreate before loadStudyNotes runs, because loading and both search listeners
     * call clearNotes and addNotes on it.
     */
    private StudyNotesAdapter adapter;

    /**
     * Both ids come from the intent extras. If the activity starts without extras they stay null,
     * and addProperty then puts JSON null into the request body.
     */
    private String subjectId, classId;

    private LoaderDialog loadingDialog;
    /**
     * Full result of the last successful load. The search filters only read it and build new
     * lists, so clearing the search box can restore every note. Each load replaces it with a new
     * list rather than refilling it.
     */
    ArrayList<NoteItem> notes=new ArrayList<>();
    /**
     * Looked up with findViewById instead of a binding. loadStudyNotes switches between it and the
     * list to show the empty state.
     */
    private RelativeLayout noRecordLayout;

    @Override
    protected int getLayoutId() {
        // The shared list layout supplies the search box, header, recycler and empty-state views
        // bound above.
        return R.layout.fragment_list;
    }

    /**
     * Fetches the notes for classId and subjectId and rebuilds the list. With no connection it
     * only shows a toast and returns, so the loader is never shown and the adapter is not cleared.
     */
    private void loadStudyNotes() {
        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        // Clearing before the request means a later error or failure leaves no notes from a
        // previous load in the adapter.
        adapter.clearNotes();
        loadingDialog.show();
        JsonObject postBody = new JsonObject();
        // The request body carries the stored database connection value together with the two ids.
        postBody.addProperty("DbCon", AppPreferences.getDbConnection(this));
        postBody.addProperty("ClassId",  classId);
        postBody.addProperty("SubjectId", subjectId);

        // The call is enqueued asynchronously. The loader stays up until one of the two callbacks
        // below dismisses it.
        ApiClientManager.getInstance(this).getMainClient().getStudyNotes(SchoolAppHelper.getApiHeaders(this), postBody)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // An HTTP error or a missing body skips parsing and shows the response's
                        // status message instead.
                        if (response.isSuccessful() && response.body() != null) {
                            // Status is compared ignoring case, so "SUCCESS" and "success" both
                            // pass. Any other value shows the server's Message text.
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                // When SubjectNotes is JSON null, neither the list nor the
                                // no-record layout changes visibility, though the loader is still
                                // dismissed below.
                                if (!response.body().get("SubjectNotes").isJsonNull()) {
                                    JsonObject classObj = response.body().get("SubjectNotes").getAsJsonObject();
                                    // A missing or null Notes array is handled like an empty one:
                                    // the no-record layout replaces the list.
                                    if (classObj.has("Notes")&&!classObj.get("Notes").isJsonNull()) {
                                        JsonArray notesArray = classObj.getAsJsonArray("Notes");
                                        // BooleanTypeAdapter is registered for primitive boolean,
                                        // so boolean fields of NoteItem are read through it
                                        // instead of Gson's default boolean handling.
                                        Gson gson = new GsonBuilder()
                                                .serializeNulls()
                                                .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
                                                .create();
                                        // notes is reset before the size check, so an empty reply
                                        // also leaves the search filters with nothing to match.
                                        notes = new ArrayList<>();
                                        if (notesArray.size() > 0) {
                                            // Each element must be a JSON object; getAsJsonObject
                                            // throws on any other element type.
                                            for (int k = 0; k < notesArray.size(); k++) {
                                                JsonObject object = notesArray.get(k).getAsJsonObject();
                                                NoteItem item = gson.fromJson(object, NoteItem.class);
                                                notes.add(item);
                                            }
                                            // Clearing again drops anything the search listeners
                                            // put into the adapter from the old notes list while
                                            // the request was pending. The adapter is then
                                            // refilled with the full new list and redrawn.
                                            adapter.clearNotes();
                                            adapter.addNotes(notes);
                                            adapter.notifyDataSetChanged();
                                            noRecordLayout.setVisibility(View.GONE);
                                            mRecyclerView.setVisibility(View.VISIBLE);
                                        } else {
                                            noRecordLayout.setVisibility(View.VISIBLE);
                                            mRecyclerView.setVisibility(View.GONE);
                                        }

                                    } else {
                                        noRecordLayout.setVisibility(View.VISIBLE);
                                        mRecyclerView.setVisibility(View.GONE);
                                    }

                                }

                            } else {
                                Toast.makeText(StudyNotesActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();

                            }
                        } else {
                            Toast.makeText(StudyNotesActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                        // Dismissal runs after every branch of onResponse, including both error
                        // toasts.
                        if (loadingDialog != null) {
                            loadingDialog.dismissIfShowing(StudyNotesActivity.this);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // When no response arrives, the generic message is shown and the adapter
                        // stays as cleared at the start of the load.
                        Toast.makeText(StudyNotesActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        if (loadingDialog != null) {
                            loadingDialog.dismissIfShowing(StudyNotesActivity.this);
                        }
                    }
                });

    }

    /**
     * Opens link in an external app that accepts application/pdf. The MIME type is set explicitly
     * together with the URI, so the link is offered to PDF viewers.
     */
    public void openPdf(String link) {
        Intent target = new Intent(Intent.ACTION_VIEW);
        target.setDataAndType(Uri.parse(link), "application/pdf");
        // NO_HISTORY keeps the viewer out of the back stack once the user leaves it. The read
        // grant lets the viewer read the URI when it is a content URI.
        target.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        PackageManager packageManager = getPackageManager();
        // Checking for a matching activity first avoids the ActivityNotFoundException that
        // startActivity throws when nothing can handle the intent.
        List<ResolveInfo> list = packageManager.queryIntentActivities(target, 0);
        // Replaces the VM policy with an empty one before starting the viewer
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (list.size() > 0) {
            startActivity(target);
        } else {
            Toast.makeText(this, "There is no application to show pdf file", Toast.LENGTH_SHORT).show();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binding must come before every use of mImgHW, mTxtEmpty, layoutHeader, mRecyclerView and
        // edtSearch below.
        ButterKnife.bind(this);
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            // The up arrow enabled here is handled in onOptionsItemSelected, which closes the
            // screen.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            Drawable drawable = SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up);
            getSupportActionBar().setHomeAsUpIndicator(drawable);

        }
        // The dialog has to exist before loadStudyNotes, at the end of onCreate, calls show on it.
        loadingDialog = new LoaderDialog(this, "Please wait...");
        if (getIntent().getExtras() !=null){
            // For example, a subject extra of "maths" gives a title built from "maths Study Notes"
            // through SchoolAppHelper.capitalize.
            String subname = getIntent().getExtras().getString("bridavo.intent.extra.SUBJECT");
            if (hasToolbar()) {
                getSupportActionBar().setTitle(SchoolAppHelper.capitalize(subname+" Study Notes"));
            }
            subjectId=getIntent().getExtras().getString("bridavo.intent.extra.SUBID");
            classId=getIntent().getExtras().getString("bridavo.intent.extra.CLASS_ID");
        }
        noRecordLayout = (RelativeLayout) findViewById(R.id.relative_no_record);
        // newDrawable on the constant state followed by mutate gives this view its own drawable,
        // so changes to it do not reach other drawables loaded from the same resource.
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_study_notes).getConstantState().newDrawable();
        drawable = drawable.mutate();
        mImgHW.setBackground(drawable);
        // The shared layout is adapted to this screen: empty-state text, a visible header, and a
        // search box with a hint and a left search icon.
        mTxtEmpty.setText("Notes not found.");
        layoutHeader.setVisibility(View.VISIBLE);
        edtSearch.setVisibility(View.VISIBLE);
        edtSearch.setHint("Search study notes");
        SchoolAppHelper.setEditTextDrawableLeft(edtSearch
                , R.drawable.ic_search_black_24dp, this);
        // Pressing the keyboard's search action filters at once. Returning true consumes that
        // action, while other actions return false and fall through.
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    ArrayList<NoteItem> filterList = new ArrayList<>();
                    if (notes != null && notes.size() > 0) {
                        for (int i = 0; i < notes.size(); i++) {
                            // Matching is a case-insensitive substring test on title or topic. For
                            // example, typing "alg" matches a note titled "Algebra Basics",
                            // because "algebra basics" contains "alg".
                            if (notes.get(i).getTitle().toLowerCase()
                                    .contains(edtSearch.getText().toString().toLowerCase())
                                    || notes.get(i).getTopic().toLowerCase().contains(edtSearch.getText().toString().toLowerCase())) {
                                filterList.add(notes.get(i));
                            }
                        }
                        // When notes is empty this block is skipped, so the adapter keeps whatever
                        // it already holds.
                        adapter.clearNotes();
                        if (filterList.size() > 0) {
                            adapter.addNotes(filterList);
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
                // Each keystroke repeats the search-action filter with the current text. An empty
                // box instead restores the full notes list.
                if (s.length() > 0) {
                    ArrayList<NoteItem> filterList1 = new ArrayList<>();
                    if (notes != null && notes.size() > 0) {
                        for (int i = 0; i < notes.size(); i++) {
                            if (notes.get(i).getTitle().toLowerCase()
                                    .contains(s.toString().toLowerCase())
                                    || notes.get(i).getTopic().toLowerCase()
                                    .contains(s.toString().toLowerCase())) {
                                filterList1.add(notes.get(i));
                            }
                        }

                        // mTxtEmpty signals that a search found nothing; searching never changes
                        // the visibility of noRecordLayout or mRecyclerView.
                        adapter.clearNotes();
                        if (filterList1.size() > 0) {
                            adapter.addNotes(filterList1);
                            mTxtEmpty.setVisibility(View.GONE);
                        } else {
                            mTxtEmpty.setVisibility(View.VISIBLE);
                        }


                    }
                } else {
                    // Clearing the text puts back every loaded note, whatever the last filter
                    // showed.
                    adapter.clearNotes();
                    adapter.addNotes(notes);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Fixed size tells RecyclerView that item changes do not alter the list's own size, so it
        // can skip a full relayout for them.
        mRecyclerView.setHasFixedSize(true);
        // The click callback receives the tapped view, the note and its position. Every view id
        // takes the default branch, so any tap on a note tries to open its link.
        adapter = new StudyNotesAdapter((view, noteItem, pos) -> {
            switch (view.getId()){
                default:
                    // Only a link that URLUtil accepts as a URL is opened. A bare name such as
                    // "notes.pdf" fails and shows the toast instead.
                    if (URLUtil.isValidUrl(noteItem.getLink()))
                        openPdf(noteItem.getLink());
                    else
                        Toast.makeText(StudyNotesActivity.this,"URL is not valid.",Toast.LENGTH_SHORT).show();
                    break;
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(adapter);


        // Loading starts last, after the dialog, adapter and views it touches all exist.
        loadStudyNotes();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog from outliving the activity when it is destroyed while
        // a request is still running.
        if (loadingDialog != null) {
            loadingDialog.dismissIfShowing(this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled in onCreate. finish returns to whatever screen
        // launched this one.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
