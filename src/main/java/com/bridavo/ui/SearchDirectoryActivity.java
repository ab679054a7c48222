/*
 * Lets the user search a school directory by name and act on the results. Once the typed text
 * reaches exactly three characters, the server is queried. The result is kept in members, and
 * longer text is narrowed locally from that list through membersNamed, while shorter text clears
 * it. The response handler compares the text at arrival with the query that was sent, so stale
 * results are dropped. Tapping a contact number asks for permission before offering a call, with
 * selectedMember carrying the tapped row into the permission result. Tapping elsewhere on a row
 * opens a student or teacher profile.
 */
package com.bridavo.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import retrofit2.Response;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.bridavo.R;
import com.bridavo.adapter.SearchDirectoryAdapter;

import java.util.ArrayList;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.school.model.StudentProfile4;

import app.gson.BooleanTypeAdapter;

import app.util.SchoolAppHelper;
import app.util.PermissionUtils;
import app.util.AppPreferences;
import app.util.LoaderDialog;
import app.api.ApiClientManager;
import app.base.BaseActivity;
import app.network.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;

public class SearchDirectoryActivity extends BaseActivity {
    @BindView(R.id.edtSearch)
    EditText edtSearch;
    @BindView(R.id.imageView)
    ImageView imgCross;
    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNoRecord;
    @BindView(R.id.recyclerSearchStudent)
    RecyclerView mRecyclerView;
    private LoaderDialog loader;
    private SearchDirectoryAdapter adapter;
    /**
     * Last server result for a three-character query, used as the base for local filtering. It is
     * replaced with an empty list whenever the text drops below three characters.
     */
    private ArrayList<StudentProfile4> members;
    /**
     * Set on every row tap. onRequestPermissionsResult reads it to offer a call once permission is
     * granted.
     */
    private StudentProfile4 selectedMember;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_directory;
    }

    /**
     * Both the field and the cross icon route here, but only the cross acts. Setting the text to
     * "" fires afterTextChanged with length 0, which clears the list and hides the cross.
     */
    @OnClick({R.id.edtSearch, R.id.imageView})
    public void onClick(View view) {
        if (view.getId() == R.id.imageView) {
            edtSearch.setText("");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        loader = new LoaderDialog(this, "Please wait...");

        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));
            getSupportActionBar().setTitle("School Search");
        }

        // Places the search icon at the left edge of the field.
        SchoolAppHelper.setEditTextDrawableLeft(edtSearch, R.drawable.ic_search_black_24dp, this);

        // The adapter must exist before the text watcher is added, because afterTextChanged calls
        // into it.
        setupRecyclerView();

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, typing "a" and then "ab" clears the list, "abc" sends one server
                // request, and "abcd" filters the stored members locally with no new request.
                if (s.length() == 3) {
                    searchDirectory();

                } else if (s.length() < 3) {
                    // members is reset as well, so a later longer text does not filter an older
                    // result.
                    members = new ArrayList<>();
                    adapter.clearMembers();
                    mLayoutNoRecord.setVisibility(View.VISIBLE);

                } else if (members != null && members.size() > 0) {
                    // For text longer than three, filtering uses whatever members holds. When
                    // members is null or empty, this branch is skipped and the list stays as it
                    // is.
                    ArrayList<StudentProfile4> searchedMembers = membersNamed(edtSearch.getText().toString());

                    adapter.clearMembers();
                    if (searchedMembers.size() > 0) {
                        adapter.addMembers(searchedMembers);
                        mLayoutNoRecord.setVisibility(View.GONE);
                    } else {
                        mLayoutNoRecord.setVisibility(View.VISIBLE);
                    }
                }

                // The cross is shown whenever the field has any text, whichever branch ran above.
                if (s.length() > 0) {
                    imgCross.setVisibility(View.VISIBLE);
                } else {
                    imgCross.setVisibility(View.GONE);
                }

            }
        });
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /** The stored result's members whose name holds the text, case ignored. */
    private ArrayList<StudentProfile4> membersNamed(String text) {
        ArrayList<StudentProfile4> found = new ArrayList<>();
        for (int i = 0; i < members.size(); i++) {
            // Both sides are lowercased before the substring check. For example, "vi k" matches
            // the name "Ravi Kumar".
            if (members.get(i).getName().toLowerCase().contains(text.toLowerCase())) {
                found.add(members.get(i));
            }
        }
        return found;
    }

    private void searchDirectory() {
        // The keyboard is hidden first, so the results are not covered while the request runs.
        hideKeyboard();
        if (TextUtils.isEmpty(edtSearch.getText().toString())) {
            Toast.makeText(this, "Please enter name to search.", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        // The sent text is captured as final so the callback can compare it against the field's
        // text when the response arrives.
        final String query = edtSearch.getText().toString();
        loader.show();
        // The rows on screen are cleared before the request, so old results are not shown
        // alongside the new query.
        adapter.clearMembers();

        JsonObject vrequest = new JsonObject();
        vrequest.addProperty("DbCon", AppPreferences.getDbConnection(this));
        vrequest.addProperty("Searchstring", query);

        ApiClientManager.getInstance(this).getMainClient().userDirectory(SchoolAppHelper.getApiHeaders(this), vrequest)
            .enqueue(new Callback<JsonObject>() {

                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // Text changed while the request was in flight: a result no longer matching it is
                    // dropped, and one for text typed on is filtered below as typing does.
                    final String text = edtSearch.getText().toString();
                    // For example, with query "abc", a field now reading "ab" or "xyz" drops the
                    // response, while "abc" or "abcd" goes on.
                    if (!text.startsWith(query)) {
                        if (loader != null) {
                            loader.hide(SearchDirectoryActivity.this);
                        }
                        return;
                    }
                    if (response.isSuccessful()) {
                        if (response.body() != null) {

                            // Status "OK" is treated as nothing to show. The loader is dismissed
                            // and the method returns, leaving members, the list and the no-record
                            // view unchanged.
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                                if (loader != null && loader.isShowing()) {
                                    loader.dismiss();
                                }
                                return;
                            } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                // A "Success" response replaces members, even when the array is
                                // empty.
                                JsonArray userDirInfo = response.body().getAsJsonArray("UserDirInfo");
                                members = new ArrayList<>();
                                if (userDirInfo.size() > 0) {
                                    // This Gson keeps nulls and uses BooleanTypeAdapter for
                                    // primitive boolean fields when mapping each entry to
                                    // StudentProfile4.
                                    Gson gson = new GsonBuilder()
                                        .serializeNulls()
                                        .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
                                        .create();

                                    for (int a = 0; a < userDirInfo.size(); a++) {
                                        JsonObject json = userDirInfo.get(a).getAsJsonObject();
                                        StudentProfile4 student = gson.fromJson(json, StudentProfile4.class);
                                        members.add(student);
                                    }
                                    // If the text still equals the query, all results are shown.
                                    // If more has been typed, only matching names are shown: query
                                    // "abc" with text "abcd" shows membersNamed("abcd").
                                    ArrayList<StudentProfile4> shown = text.equals(query) ? members : membersNamed(text);

                                    adapter.addMembers(shown);
                                    adapter.notifyDataSetChanged();
                                    mLayoutNoRecord.setVisibility(shown.isEmpty() ? View.VISIBLE : View.GONE);
                                } else {
                                    // An empty UserDirInfo array shows the no-record view and a
                                    // toast.
                                    mLayoutNoRecord.setVisibility(View.VISIBLE);
                                    Toast.makeText(SearchDirectoryActivity.this, "No record found.", Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                // For any other Status, the HTTP reason phrase is shown rather
                                // than a message from the body.
                                Toast.makeText(SearchDirectoryActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(SearchDirectoryActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    // Reached by every branch that did not return early. The early returns close
                    // the loader themselves.
                    if (loader != null) {
                        loader.hide(SearchDirectoryActivity.this);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (loader != null) {
                        loader.hide(SearchDirectoryActivity.this);
                    }
                    Toast.makeText(SearchDirectoryActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                }
            });
    }

    private void setupRecyclerView() {
        // The RecyclerView's own size does not change with its contents, so it can skip some
        // layout passes.
        mRecyclerView.setHasFixedSize(true);
        adapter = new SearchDirectoryAdapter(new SearchDirectoryAdapter.DirectoryClickListener() {
            @Override
            public void onDirectoryClick(View view, StudentProfile4 member, int position) {
                // Stored before branching, because the permission flow finishes in
                // onRequestPermissionsResult, which has no other way to know the row.
                selectedMember = member;
                if (view.getId() == R.id.txt_contactNumber) {
                    // There are three cases: permissions already held go straight to the call
                    // confirmation, a needed explanation shows a Snackbar whose OK asks again, and
                    // otherwise the request is made at once.
                    if (PermissionUtils.hasPermissions(SearchDirectoryActivity.this, PermissionUtils.PERMISSIONS)) {
                        SchoolAppHelper.showCallConfirmation(SearchDirectoryActivity.this, selectedMember.getContactNo());

                    } else if (PermissionUtils.shouldShowRationale(SearchDirectoryActivity.this, PermissionUtils.PERMISSIONS)) {
                        // Provide an additional rationale to the user before asking again.
                        Snackbar.make(mRecyclerView, R.string.permission_email_rationale, Snackbar.LENGTH_INDEFINITE)
                            .setAction(android.R.string.ok, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    requestContactPermission();
                                }
                            })
                            .show();
                    } else {
                        // Permission has not been granted yet. Request it directly.
                        requestContactPermission();
                    }
                } else {
                    // Entity is compared without regard to case. For students, the id must be
                    // numeric text, since Integer.parseInt throws NumberFormatException otherwise.
                    // All other entities open the teacher profile with the id as a string.
                    if (member.getEntity().equalsIgnoreCase("Student")) {
                        startActivity(new Intent(SearchDirectoryActivity.this, ProfileActivityNew.class)
                            .putExtra("bridavo.intent.extra.STUDENT_ID", Integer.parseInt(member.getEntityId())));
                    } else {
                        startActivity(new Intent(SearchDirectoryActivity.this, TeacherProfileActivity.class)
                            .putExtra("bridavo.intent.extra.TEACHER_ID", member.getEntityId()));
                    }
                }
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
    }

    @SuppressLint("NewApi")
    private void requestContactPermission() {
        // Request code 4 is the value onRequestPermissionsResult checks to recognise this request.
        requestPermissions(PermissionUtils.PERMISSIONS, 4);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 4 is handled here. Any other code goes to the superclass.
        if (requestCode == 4) {
            // When every permission is granted, the call confirmation for selectedMember opens as
            // soon as the confirming Snackbar appears.
            if (PermissionUtils.allGranted(grantResults)) {
                Snackbar.make(mRecyclerView, "Permission granted.", Snackbar.LENGTH_SHORT)
                    .addCallback(new Snackbar.Callback() {
                        @Override
                        public void onShown(Snackbar snackbar) {
                            super.onShown(snackbar);
                            SchoolAppHelper.showCallConfirmation(SearchDirectoryActivity.this, selectedMember.getContactNo());
                        }
                    }).show();
            } else {
                // On denial, only a message is shown. Its onDismissed callback does no more than
                // the superclass.
                Snackbar.make(mRecyclerView, "Permissions not granted. ", Snackbar.LENGTH_LONG)
                    .addCallback(new Snackbar.Callback() {
                        @Override
                        public void onDismissed(Snackbar snackbar, int event) {
                            super.onDismissed(snackbar, event);
                        }
                    }).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
