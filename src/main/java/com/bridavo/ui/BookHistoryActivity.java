/*
 * Shows issued-book records in one of two modes, picked by the "extra_activity_from" intent extra.
 * In library card mode the user either picks a class from a spinner, which is filled by a class
 * request, or types an admission number and presses search; each result row can then be returned
 * through ReturnBookDialog. In any other mode, the history for the "ID" extra is fetched once.
 * Each request checks connectivity, shows the shared loader, posts a JSON body carrying the stored
 * DbCon value, and on reply parses the array with Gson into the list adapter or spinner. onCreate
 * must read the extras and build the loader before setupList, because setupList chooses the mode
 * and starts the first request.
 */
package com.bridavo.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridavo.R;
import com.bridavo.adapter.BookHistoryAdapter;
import com.bridavo.dialog.ReturnBookDialog;

import java.util.ArrayList;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.gson.BooleanTypeAdapter;
import app.api.ApiClientManager;
import app.school.model.BookIssue;
import app.school.model.BookIssue3;
import app.school.model.ClassInfo;
import app.util.AppPreferences;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;
import app.base.BaseActivity;
import app.network.NetworkUtils;

/**
 * Acts as the ReturnBookListener handed to every ReturnBookDialog it opens, so a finished return
 * comes back through onReturnResult.
 */
public class BookHistoryActivity extends BaseActivity implements ReturnBookDialog.ReturnBookListener {
    @BindView(R.id.recyclerBookHistory)
    RecyclerView mRecyclerBookHistory;
    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNorecord;
    /**
     * Built once in setupList and filled by loadBookHistory and searchBooks; those methods rely on
     * setupList having run first.
     */
    BookHistoryAdapter adapter;

    /**
     * One dialog shared by all three requests; it is created in onCreate before any request can
     * start.
     */
    private LoaderDialog loader;
    /**
     * id comes from the intent and is sent as "Id" by loadBookHistory. classId is the spinner's
     * choice and is sent as "ClassId" by searchBooks; -1 means no class, which is also the
     * placeholder's id.
     */
    private int id = -1, classId = -1;
    /**
     * Stays empty unless the intent supplies it, so a missing extra selects the plain history
     * mode.
     */
    private String activityFrom = "";
    @BindView(R.id.layoutClassNameAdmsnCode)
    LinearLayout layoutClassNameAdmsnCode;
    @BindView(R.id.edtSearch)
    EditText mEdtSearch;
    @BindView(R.id.spnClassName)
    Spinner mSpnClassName;

    /**
     * Picks the adapter and the click behaviour for the mode, attaches the adapter to the list,
     * and then starts the mode's first request.
     */
    private void setupList() {
        mRecyclerBookHistory.setHasFixedSize(true);
        // Only the library card screen lets the user return books from the list
        adapter = activityFrom.equalsIgnoreCase("Student Library Card") ?
                new BookHistoryAdapter(true, new BookHistoryAdapter.OnBookHistoryClickListener() {
                    @Override
                    public void onItemClick(View view, BookIssue3 model) {
                        // Only taps on the return button act; taps anywhere else on the row are
                        // ignored.
                        if (view.getId() == R.id.txtReturn) {

                            // Copies just the four fields the dialog uses from the list row into
                            // the BookIssue shape that ReturnBookDialog takes.
                            BookIssue bookIssue = new BookIssue();
                            bookIssue.setBookCode(model.getBookCode());
                            bookIssue.setBookMasterId(model.getBookMasterId());
                            bookIssue.setStudentName(model.getStudentName());
                            bookIssue.setName(model.getName());

                            FragmentManager fm = BookHistoryActivity.this.getSupportFragmentManager();
                            ReturnBookDialog returnBookDialog = new ReturnBookDialog(BookHistoryActivity.this, bookIssue, BookHistoryActivity.this);
                            returnBookDialog.show(fm, "");
                        }
                    }
                }) :
                new BookHistoryAdapter(new BookHistoryAdapter.OnBookHistoryClickListener() {
                    @Override
                    public void onItemClick(View view, BookIssue3 model) {

                    }
                });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyclerBookHistory.setLayoutManager(linearLayoutManager);
        mRecyclerBookHistory.setAdapter(adapter);
        // Library card mode shows the filters and waits for a class choice or a search; history
        // mode loads the list immediately and hides the filters.
        if (activityFrom.equalsIgnoreCase("Student Library Card")) {
            loadClasses();
            layoutClassNameAdmsnCode.setVisibility(View.VISIBLE);
        } else {
            loadBookHistory();
            layoutClassNameAdmsnCode.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReturnResult(int returnId) {
        // Only -1 reruns the current search, reusing the class id and admission text still in
        // place; any other value leaves the list unchanged.
        if (returnId == -1) {
            searchBooks();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_book_history;
    }

    /**
     * Fetches every class (Id and CategoryId both -1) for the spinner. Index 0 is a placeholder
     * with id -1, so choosing it clears the list instead of searching.
     */
    protected void loadClasses() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        try {

            final JsonObject json = new JsonObject();
            json.addProperty("DbCon", AppPreferences.getDbConnection(this));
            json.addProperty("Id", -1);
            json.addProperty("CategoryId", -1);
            loader.show();
            Callback<JsonObject> callback = new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            // The reply must contain "Status"; anything other than "Success" is
                            // shown to the user through the reply's "Message" text.
                            String status = response.body().get("Status").getAsString();
                            if (status.equalsIgnoreCase("Success")) {
                                JsonArray array = response.body().getAsJsonArray("Classes");
                                ArrayList<ClassInfo> classList = new ArrayList<>();
                                classList.add(new ClassInfo("Please select", -1));
                                // With an empty array the spinner adapter is never set, so the
                                // user can only search by admission number.
                                if (array.size() > 0) {
                                    // The custom adapter decodes boolean fields of ClassInfo in
                                    // place of Gson's default handling.
                                    Gson gson = new GsonBuilder()
                                            .serializeNulls()
                                            .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
                                            .create();
                                    for (int i = 0; i < array.size(); i++) {
                                        ClassInfo classInfo = gson.fromJson(array.get(i).getAsJsonObject(), ClassInfo.class);
                                        classList.add(classInfo);
                                    }
                                    // The list passed in holds the placeholder first, which
                                    // ClassSpinnerAdapter displays differently from real classes.
                                    mSpnClassName.setAdapter(new ClassSpinnerAdapter(BookHistoryActivity.this, android.R.layout.simple_spinner_dropdown_item, classList));
                                }
                                if (loader != null)
                                    loader.dismissIfShowing(BookHistoryActivity.this);
                            } else {
                                if (loader != null)
                                    loader.dismissIfShowing(BookHistoryActivity.this);
                                Toast.makeText(BookHistoryActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();

                            }
                        } else {
                            if (loader != null)
                                loader.dismissIfShowing(BookHistoryActivity.this);
                            Toast.makeText(BookHistoryActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (loader != null)
                            loader.dismissIfShowing(BookHistoryActivity.this);
                        Toast.makeText(BookHistoryActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (loader != null)
                        loader.dismissIfShowing(BookHistoryActivity.this);
                    Toast.makeText(BookHistoryActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                }
            };
            // Retrofit runs the call in the background and delivers the callback on the main
            // thread; the catch only covers building and enqueueing the call, not the callback.
            ApiClientManager.getInstance(this).getMainClient().getAllCategoryClasses(SchoolAppHelper.getApiHeaders(this), json).enqueue(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the whole issue history for the id taken from the intent, which is -1 when the extra
     * is absent.
     */
    protected void loadBookHistory() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loader.show();
        try {

            final JsonObject json = new JsonObject();
            json.addProperty("DbCon", AppPreferences.getDbConnection(this));
            json.addProperty("Id", id);
            Callback<JsonObject> callback = new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        String status = response.body().get("Status").getAsString();
                        // An "OK" status is treated as having nothing to show: the loader is
                        // closed and neither the list nor the no-record panel changes.
                        if (status.equalsIgnoreCase("OK")) {
                            if (loader != null)
                                loader.dismissIfShowing(BookHistoryActivity.this);
                            return;
                        }

                        if (status.equalsIgnoreCase("Success")) {
                            // A JSON null "BookData" shows the no-record panel. An empty array
                            // instead hides that panel and adds no rows, so the screen is left
                            // blank.
                            boolean isNoData = response.body().get("BookData").isJsonNull();
                            if (!isNoData) {
                                JsonArray array = response.body().getAsJsonArray("BookData");

                                Gson gson = new GsonBuilder()
                                        .serializeNulls()
                                        .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
                                        .create();
                                ArrayList<BookIssue3> bookIssues = new ArrayList<>();
                                if (array.size() > 0) {
                                    for (int i = 0; i < array.size(); i++) {
                                        BookIssue3 bookIssue = gson.fromJson(array.get(i).getAsJsonObject(), BookIssue3.class);
                                        bookIssues.add(bookIssue);
                                    }
                                    // addItems is given the new rows; this method does not clear
                                    // the list first, unlike searchBooks.
                                    adapter.addItems(bookIssues);
                                }
                                mLayoutNorecord.setVisibility(View.GONE);
                            } else {
                                mLayoutNorecord.setVisibility(View.VISIBLE);
                            }

                        } else
                            Toast.makeText(getApplicationContext(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    } else
                        Toast.makeText(BookHistoryActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    // Every branch except the early "OK" return reaches this point, so the loader
                    // is closed after errors as well as after success.
                    if (loader != null)
                        loader.dismissIfShowing(BookHistoryActivity.this);
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (loader != null)
                        loader.dismissIfShowing(BookHistoryActivity.this);
                    Toast.makeText(BookHistoryActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                }
            };
            ApiClientManager.getInstance(this).getMainClient().issueBookHistory(SchoolAppHelper.getApiHeaders(this), json).enqueue(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Searches by admission number and class. Each trigger clears the other filter, so a class
     * pick sends Admno "" with, say, ClassId 7, while a typed search sends the typed text with
     * ClassId -1.
     */
    protected void searchBooks() {
        // The list is emptied before the network check, so a search attempted offline leaves an
        // empty list behind.
        adapter.clearItems();
        mRecyclerBookHistory.removeAllViews();
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loader.show();
        try {

            final JsonObject json = new JsonObject();
            json.addProperty("DbCon", AppPreferences.getDbConnection(this));
            json.addProperty("Admno", mEdtSearch.getText().toString());
            json.addProperty("ClassId", classId);
            Callback<JsonObject> callback = new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        String status = response.body().get("Status").getAsString();
                        if (status.equalsIgnoreCase("OK")) {
                            if (loader != null)
                                loader.dismissIfShowing(BookHistoryActivity.this);
                            return;
                        }

                        if (status.equalsIgnoreCase("Success")) {
                            // The reply is handled exactly as in loadBookHistory: a null
                            // "BookData" shows the no-record panel and an "OK" status changes
                            // nothing.
                            boolean isNoData = response.body().get("BookData").isJsonNull();
                            if (!isNoData) {
                                JsonArray array = response.body().getAsJsonArray("BookData");

                                Gson gson = new GsonBuilder()
                                        .serializeNulls()
                                        .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
                                        .create();
                                ArrayList<BookIssue3> bookIssues = new ArrayList<>();
                                if (array.size() > 0) {
                                    for (int i = 0; i < array.size(); i++) {
                                        BookIssue3 bookIssue = gson.fromJson(array.get(i).getAsJsonObject(), BookIssue3.class);
                                        bookIssues.add(bookIssue);
                                    }
                                    adapter.addItems(bookIssues);
                                }
                                mLayoutNorecord.setVisibility(View.GONE);
                            } else {
                                mLayoutNorecord.setVisibility(View.VISIBLE);
                            }

                        } else
                            Toast.makeText(getApplicationContext(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    } else
                        Toast.makeText(BookHistoryActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    if (loader != null)
                        loader.dismissIfShowing(BookHistoryActivity.this);
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (loader != null)
                        loader.dismissIfShowing(BookHistoryActivity.this);
                    Toast.makeText(BookHistoryActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                }
            };
            // Uses a different endpoint than loadBookHistory but the same reply shape, so the
            // parsing code matches.
            ApiClientManager.getInstance(this).getMainClient().studentBookListV2(SchoolAppHelper.getApiHeaders(this), json).enqueue(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound first because every later step, including the listeners and setupList,
        // touches them.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));
            getSupportActionBar().setTitle("Book History");
        }
        loader = new LoaderDialog(this, "Please wait...");
        // Missing keys leave the defaults: id -1 and an empty mode. When any extras are present,
        // the toolbar title is replaced by the mode text.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("bridavo.intent.extra.ID"))
                id = getIntent().getExtras().getInt("bridavo.intent.extra.ID");
            if (getIntent().getExtras().containsKey("extra_activity_from"))
                activityFrom = getIntent().getExtras().getString("extra_activity_from");
            getSupportActionBar().setTitle(activityFrom);
        }
        // Registered before setupList so that selections made after the class request fills the
        // spinner are handled.
        mSpnClassName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner holds ClassInfo items, so the cast holds; the placeholder yields -1.
                ClassInfo selectedClass = (ClassInfo) parent.getSelectedItem();
                classId = selectedClass.getClassId();
                // Clears the admission text so the class search is not narrowed by an earlier
                // typed number.
                mEdtSearch.setText("");
                if (classId != -1) {
                    searchBooks();
                } else {
                    // The placeholder clears the rows without sending a request.
                    adapter.clearItems();
                    mRecyclerBookHistory.removeAllViews();

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Searching by admission number clears the class filter
        mEdtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs a search; returning true consumes it, and
                // any other action falls through to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    classId = -1;
                    mSpnClassName.setSelection(0);
                    searchBooks();
                    return true;
                }
                return false;
            }
        });
        setupList();
    }


    /**
     * Renders ClassInfo items through the same method for both the closed spinner and its
     * dropdown.
     */
    public class ClassSpinnerAdapter extends ArrayAdapter<ClassInfo> {
        ArrayList<ClassInfo> items;

        public ClassSpinnerAdapter(Context context, int resource, ArrayList<ClassInfo> objects) {
            super(context, resource, objects);
            this.items = objects;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return createItemView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return createItemView(position, convertView, parent);
        }

        // The placeholder at position 0 shows only its title
        public View createItemView(int position, View convertView, ViewGroup parent) {
            // A new view is inflated on every call rather than reusing convertView.
            final LayoutInflater inflater = getLayoutInflater();
            convertView = inflater.inflate(android.R.layout.simple_spinner_item, parent, false);
            TextView text1 = convertView.findViewById(android.R.id.text1);
            // Real classes show as name, a hyphen and the section, so a name "X" with section "B"
            // reads "X-B".
            text1.setText(position == 0 ? items.get(position).getClassName() : items.get(position).getName() + "-" + items.get(position).getSection());
            return convertView;
        }

    }
}
