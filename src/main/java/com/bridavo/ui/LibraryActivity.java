/*
 * Shows the library books issued to a student or a teacher, fetched from the school API. onCreate
 * reads optional student and teacher ids and a display name from the launching intent.
 * initRecyclerView then attaches the adapter and picks which of the two loaders to run. Both
 * loaders build a JSON request with the stored DB connection and enqueue it on the main API
 * client. On success each BookData element becomes a BookIssue2 for the adapter and the no-record
 * view is toggled, and every callback outcome dismisses the loader dialog. A toolbar search action
 * opens the book search screen.
 */
package com.bridavo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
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
import com.bridavo.adapter.LibraryDataAdapter;

import java.util.ArrayList;

import app.api.ApiClientManager;
import app.base.BaseActivity;
import app.gson.BooleanTypeAdapter;
import app.school.model.BookIssue2;
import app.network.NetworkUtils;

import app.util.AppPreferences;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

public class LibraryActivity extends BaseActivity {

    /**
     * Loader shown while a request is in flight. It is created in onCreate before initRecyclerView
     * starts a load, so the loaders can call show() on it without a null check.
     */
    private LoaderDialog progressDialog;

    /**
     * Filled by LibraryActivity_ViewBinding during ButterKnife.bind. It is shown when the server
     * returns no books and hidden once books are added.
     */
    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNorecord;
    @BindView(R.id.recyclerLibraryData)
    RecyclerView mRecyclerLibraryData;

    /**
     * -1 means no id arrived in the intent extras, and onCreate overwrites it only when STUDENT_ID
     * is present. A value of -1 here also steers initRecyclerView toward the teacher list.
     */
    private int studentId = -1;
    /**
     * Sent as TeacherId by loadTeacherLibrary when the signed-in user is not of type 3. It stays
     * -1 unless TEACHER_ID is in the extras.
     */
    private int teacherId = -1;
    private LibraryDataAdapter libraryAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_library;
    }

    /**
     * Must run after onCreate reads the ids, because it uses them to choose and start the load.
     * Example: a type 3 user who opens the screen with no extras has studentId -1 and a type other
     * than 2, so the teacher list loads. The same user opening it with STUDENT_ID 42 gets the
     * student list for 42.
     */
    private void initRecyclerView() {
        // The recycler's own size does not depend on its contents, so RecyclerView can skip a full
        // relayout when items change.
        mRecyclerLibraryData.setHasFixedSize(true);
        libraryAdapter = new LibraryDataAdapter(new LibraryDataAdapter.BookClickListener() {
            @Override
            public void onBookClick(View view, BookIssue2 book) {
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerLibraryData.setLayoutManager(layoutManager);
        mRecyclerLibraryData.setAdapter(libraryAdapter);

        // Teacher books unless a student was passed in or the user is a student
        if (studentId == -1 && AppPreferences.getUserTypeId(this) != 2) {
            loadTeacherLibrary();
        } else {
            loadStudentLibrary();
        }
    }

    /**
     * Fetches the books for one student. The network check runs before show(), so an offline
     * attempt leaves no dialog on screen. An exception while building or enqueueing the request is
     * caught and printed, and no callback follows.
     */
    protected void loadStudentLibrary() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();

        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
            // A type 2 user always sends the student id stored in preferences, whatever the intent
            // passed. Other users send the id from the extras.
            if (AppPreferences.getUserTypeId(this) == 2) {
                jsonObject.addProperty("StudentId", AppPreferences.getStudentId(this));
            } else {
                jsonObject.addProperty("StudentId", studentId);
            }

            Call<JsonObject> call = ApiClientManager.getInstance(this).getMainClient().studentBookListV2(SchoolAppHelper.getApiHeaders(this), jsonObject);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // There are four outcomes. HTTP success with a Success status fills or empties
                    // the list, and any other status shows the server's Message. A missing body or
                    // an HTTP error shows the HTTP reason phrase, and onFailure shows the
                    // not-responding text.
                    if (response.isSuccessful()) {
                        if (null != response.body()) {
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                // A JSON null BookData and an empty array both count as no
                                // records.
                                if (!response.body().get("BookData").isJsonNull()) {
                                    JsonArray booksArray = response.body().get("BookData").getAsJsonArray();
                                    if (booksArray.size() > 0) {
                                        // The BooleanTypeAdapter replaces Gson's default handling
                                        // for primitive boolean fields of BookIssue2.
                                        Gson gson = new GsonBuilder()
                                                .serializeNulls()
                                                .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
                                                .create();
                                        ArrayList<BookIssue2> bookIssues = new ArrayList<>();
                                        for (int i = 0; i < booksArray.size(); i++) {
                                            JsonObject ob = booksArray.get(i).getAsJsonObject();
                                            BookIssue2 book = gson.fromJson(ob, BookIssue2.class);
                                            bookIssues.add(book);
                                        }

                                        // Books are handed to the adapter in server order.
                                        libraryAdapter.addBooks(bookIssues);

                                        mLayoutNorecord.setVisibility(View.GONE);
                                    } else {
                                        mLayoutNorecord.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    mLayoutNorecord.setVisibility(View.VISIBLE);
                                }

                                if (progressDialog != null) {
                                    progressDialog.dismissIfShowing(LibraryActivity.this);
                                }

                            } else {
                                if (progressDialog != null) {
                                    progressDialog.dismissIfShowing(LibraryActivity.this);
                                }
                                Toast.makeText(LibraryActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (progressDialog != null) {
                                progressDialog.dismissIfShowing(LibraryActivity.this);
                            }
                            Toast.makeText(LibraryActivity.this, response.message(), Toast.LENGTH_SHORT).show();

                        }
                    } else {
                        if (progressDialog != null) {
                            progressDialog.dismissIfShowing(LibraryActivity.this);
                        }
                        Toast.makeText(LibraryActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable throwable) {
                    if (progressDialog != null) {
                        progressDialog.dismissIfShowing(LibraryActivity.this);
                    }
                    Toast.makeText(LibraryActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does the same as loadStudentLibrary but calls teacherBookList, and the request also carries
     * a Name field. The response is handled the same way.
     */
    protected void loadTeacherLibrary() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();

        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
            // A type 3 user sends the stored own id as TeacherId. Anyone else sends teacherId from
            // the extras, which is -1 when none was passed.
            if (AppPreferences.getUserTypeId(this) == 3) {
                jsonObject.addProperty("TeacherId", AppPreferences.getId(this));
            } else {
                jsonObject.addProperty("TeacherId", teacherId);
            }
            // Every request from here sends an empty Name.
            jsonObject.addProperty("Name", "");

            Call<JsonObject> call = ApiClientManager.getInstance(this).getMainClient().teacherBookList(SchoolAppHelper.getApiHeaders(this), jsonObject);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful()) {
                        if (null != response.body()) {
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                if (!response.body().get("BookData").isJsonNull()) {
                                    JsonArray booksArray = response.body().get("BookData").getAsJsonArray();
                                    if (booksArray.size() > 0) {
                                        Gson gson = new GsonBuilder()
                                                .serializeNulls()
                                                .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
                                                .create();
                                        ArrayList<BookIssue2> bookIssues = new ArrayList<>();
                                        for (int i = 0; i < booksArray.size(); i++) {
                                            JsonObject ob = booksArray.get(i).getAsJsonObject();
                                            BookIssue2 book = gson.fromJson(ob, BookIssue2.class);
                                            bookIssues.add(book);
                                        }

                                        libraryAdapter.addBooks(bookIssues);

                                        mLayoutNorecord.setVisibility(View.GONE);
                                    } else {
                                        mLayoutNorecord.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    mLayoutNorecord.setVisibility(View.VISIBLE);
                                }

                                if (progressDialog != null) {
                                    progressDialog.dismissIfShowing(LibraryActivity.this);
                                }

                            } else {
                                if (progressDialog != null) {
                                    progressDialog.dismissIfShowing(LibraryActivity.this);
                                }
                                Toast.makeText(LibraryActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (progressDialog != null) {
                                progressDialog.dismissIfShowing(LibraryActivity.this);
                            }
                            Toast.makeText(LibraryActivity.this, response.message(), Toast.LENGTH_SHORT).show();

                        }
                    } else {
                        if (progressDialog != null) {
                            progressDialog.dismissIfShowing(LibraryActivity.this);
                        }
                        Toast.makeText(LibraryActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable throwable) {
                    if (progressDialog != null) {
                        progressDialog.dismissIfShowing(LibraryActivity.this);
                    }
                    Toast.makeText(LibraryActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Order matters here. ButterKnife.bind fills the view fields, the dialog must exist before
     * initRecyclerView starts a request, and the intent ids must be read before initRecyclerView
     * chooses the loader.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);


        if (hasToolbar()) {
            Toolbar toolbar = getToolbar();
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));
            getSupportActionBar().setTitle("Library");
        }

        progressDialog = new LoaderDialog(this, "Please wait...");

        // Each id is copied only when its key is present, so an absent key keeps the -1 default
        // instead of getInt's 0.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("bridavo.intent.extra.STUDENT_ID")) {
                studentId = getIntent().getExtras().getInt("bridavo.intent.extra.STUDENT_ID");
            }
            if (getIntent().getExtras().containsKey("bridavo.intent.extra.TEACHER_ID")) {
                teacherId = getIntent().getExtras().getInt("bridavo.intent.extra.TEACHER_ID");
            }

            // With any extras at all, the title gains the passed name. For example, a name extra
            // of "Class 5" gives the title "Library - Class 5".
            getSupportActionBar().setTitle("Library" + " - " + getIntent().getExtras().getString("bridavo.intent.extra.name"));
        }

        initRecyclerView();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Adds a search item with id 2 and no text, always shown as an icon in the toolbar.
        // onOptionsItemSelected matches it by that id.
        menu.add(0, 2, 2, "").setIcon(getResources().getDrawable(R.drawable.ic_action_search)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Other ids, including the home arrow, go on to the superclass.
        if (item.getItemId() == 2) {
            startActivity(new Intent(this, SearchLibraryBookActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }
}
