/*
 * Shows a searchable list of library books, loaded page by page, and lets the user issue, return,
 * delete or view the history of each book. loadBooks fetches pages of 20 from listOfBookMaster. It
 * runs on start, on the keyboard search action, when scrolling reaches the end, and after an issue
 * or return succeeds. chunkStart carries the paging state: -1 clears the list and asks for the
 * first page, and any other value is the id of the last book loaded. hasMoreData gates the scroll
 * listener so that at most one further page is requested per response. deleteBook removes a row
 * from the adapter only after its confirmation snackbar closes.
 */
package com.bridavo.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.bridavo.R;
import com.bridavo.adapter.SearchLibraryDataAdapter;
import com.bridavo.dialog.ReturnBookDialog;

import app.api.ApiClientManager;
import app.gson.BooleanTypeAdapter;
import app.school.model.BookIssue;
import app.util.AppPreferences;
import app.util.EndlessScrollListener;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

import app.base.BaseActivity;
import app.network.NetworkUtils;

import java.util.ArrayList;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Implements ReturnBookListener so the return dialog it opens can report back through
 * onReturnResult.
 */
public class SearchLibraryBookActivity extends BaseActivity implements ReturnBookDialog.ReturnBookListener {

    @BindView(R.id.edtSearch)
    EditText edtSearch;

    private SearchLibraryDataAdapter adapter;
    @BindView(R.id.recyclerLibraryData)
    RecyclerView mRecyclerLibraryData;
    private LoaderDialog progressDialog;
    private int pendingId = -1;
    /**
     * Paging cursor sent as ChunkStart. -1 means start over, and loadBooks then clears the adapter
     * first. Any other value is the BookMasterId of the last book from the previous page.
     */
    private int chunkStart = -1;
    /**
     * Becomes true only after a full page of 20 arrives. The scroll listener clears it before
     * requesting, so repeated scroll callbacks do not start more requests while one is in flight.
     */
    private boolean hasMoreData = false;
    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNorecord;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_library;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fills the @BindView fields, which must happen before initRecyclerView and the editor
        // listener below use edtSearch or the RecyclerView.
        ButterKnife.bind(SearchLibraryBookActivity.this);

        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(SchoolAppHelper.getCompatDrawable(SearchLibraryBookActivity.this, R.drawable.ic_up));
            getSupportActionBar().setTitle("Search Books");
        }


        edtSearch.setVisibility(View.VISIBLE);

        progressDialog = new LoaderDialog(this, "Please wait...");
        initRecyclerView();

        SchoolAppHelper.setEditTextDrawableLeft(edtSearch, R.drawable.ic_search_black_24dp, this);
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int kId, KeyEvent keyEvent) {
                // A new search drops the current paging so the query starts from the first page.
                // Returning false leaves the action unconsumed, so the keyboard's default handling
                // still runs.
                if (kId == EditorInfo.IME_ACTION_SEARCH) {
                    chunkStart = -1;
                    loadBooks();
                }
                return false;
            }
        });


    }

    private void initRecyclerView() {
        mRecyclerLibraryData.setHasFixedSize(true);
        // One listener serves every row. The clicked view's id picks the action, and book is that
        // row's item.
        adapter = new SearchLibraryDataAdapter(new SearchLibraryDataAdapter.OnBookActionListener() {
            @Override
            public void onBookAction(View view, final BookIssue book) {
                switch (view.getId()) {
                    case R.id.txtIssue:
                        TextView txtIssue = view.findViewById(R.id.txtIssue);
                        androidx.fragment.app.FragmentManager fragmentManager = getSupportFragmentManager();
                        // The label text alone decides between issue and return: "Issue", in any
                        // letter case, starts IssueBookActivity with request code 202, which
                        // onActivityResult checks before reloading. Any other text opens the
                        // return dialog.
                        if (txtIssue.getText().toString().equalsIgnoreCase("Issue")) {
                            startActivityForResult(new Intent(SearchLibraryBookActivity.this, IssueBookActivity.class)
                                    .putExtra("bridavo.intent.extra.ID", book.getBookMasterId())
                                    .putExtra("bridavo.intent.extra.SUBID", book.getBookCode())
                                    .putExtra("bridavo.intent.extra.name", book.getName())
                                , 202);


                        } else {
                            // This activity is passed as the dialog's listener, so the outcome
                            // arrives in onReturnResult.
                            new ReturnBookDialog(SearchLibraryBookActivity.this, book, SearchLibraryBookActivity.this).show(fragmentManager, "");
                        }
                        break;
                    case R.id.txtHistory:
                        startActivity(new Intent(SearchLibraryBookActivity.this, BookHistoryActivity.class)
                                .putExtra("bridavo.intent.extra.ID", book.getBookMasterId()).putExtra("extra_activity_from", "Book History"));
                        break;

                    case R.id.imgDelete:
                        new android.app.AlertDialog.Builder(SearchLibraryBookActivity.this)
                                .setTitle("Delete book")
                                .setMessage("Are you sure you want to delete this book?")
                                .setNegativeButton("No", null)
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The position is read from the row's tag under
                                        // tag_view_position when Yes is pressed. The cast unboxes
                                        // it, so the row must carry an Integer there.
                                        deleteBook(book.getBookMasterId(), (int) view.getTag(R.id.tag_view_position));
                                    }
                                }).show();
                        break;
                }
            }
        });

        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);


        // onLoadMore can fire several times near the bottom of the list. Because hasMoreData is
        // cleared first, only the first call starts a request, and the response sets the flag
        // again if a full page arrived.
        mRecyclerLibraryData.addOnScrollListener(new EndlessScrollListener(gridLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                if (hasMoreData) {
                    hasMoreData = false;
                    loadBooks();
                }
            }
        });

        mRecyclerLibraryData.setLayoutManager(gridLayoutManager);
        mRecyclerLibraryData.setAdapter(adapter);
        // First load, with chunkStart still -1, so it starts from an empty list.
        loadBooks();


    }

    @Override
    public void onReturnResult(int result) {
        // Only a successful return resets paging and the search box and reloads the first page.
        // Any other result leaves the list as it is.
        if (result == RESULT_OK) {
            chunkStart = -1;
            edtSearch.setText("");

            loadBooks();
        }

    }

    /**
     * Posts Id together with the stored DbCon to deleteBookMaster. Without a network it shows a
     * toast and sends nothing. On a Success status the row at position is removed locally, but
     * only after the snackbar carrying the server's Message is dismissed, so the row stays visible
     * while the message shows.
     */
    public void deleteBook(int id, final int position) {


        if (!NetworkUtils.isNetworkAvailable(SearchLibraryBookActivity.this)) {
            Toast.makeText(SearchLibraryBookActivity.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();

        JsonObject jsonBody = new JsonObject();
        jsonBody.addProperty("DbCon", AppPreferences.getDbConnection(SearchLibraryBookActivity.this));
        jsonBody.addProperty("Id", id);


        Call<JsonObject> result = ApiClientManager.getInstance(SearchLibraryBookActivity.this).getMainClient().deleteBookMaster(SchoolAppHelper.getApiHeaders(SearchLibraryBookActivity.this), jsonBody);

        result.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    if (response.body() == null) {
                        Toast.makeText(SearchLibraryBookActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        if (progressDialog != null) {
                            progressDialog.dismissIfShowing(SearchLibraryBookActivity.this);
                        }
                    } else if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                        if (progressDialog != null) {
                            progressDialog.dismissIfShowing(SearchLibraryBookActivity.this);
                        }
                        return;
                    } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                        // The snackbar is anchored to the no-record layout. removeBook runs in
                        // onDismissed, so the row goes whether the snackbar times out or is swiped
                        // away.
                        Snackbar.make(mLayoutNorecord, response.body().get("Message").getAsString(), Snackbar.LENGTH_SHORT)
                                .setCallback(new Snackbar.Callback() {
                                    @Override
                                    public void onDismissed(Snackbar snackbar, int event) {
                                        super.onDismissed(snackbar, event);
                                        adapter.removeBook(position);
                                    }
                                })
                                .show();


                    } else {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // Any other status shows the server's Message as a toast.
                        Toast.makeText(SearchLibraryBookActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(SearchLibraryBookActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }

                // Runs after every branch except the early OK return. dismissIfShowing does
                // nothing where a branch has already closed the loader.
                if (progressDialog != null) {
                    progressDialog.dismissIfShowing(SearchLibraryBookActivity.this);
                }


            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(SearchLibraryBookActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismissIfShowing(SearchLibraryBookActivity.this);
                }

            }
        });
    }


    /**
     * Requests one page of up to 20 books that match the search text, starting after chunkStart,
     * and appends the results to the adapter. When chunkStart is -1 the adapter and the
     * RecyclerView's child views are cleared first, even if the network check then stops the
     * request.
     */
    protected void loadBooks() {
        if (chunkStart == -1) {
            adapter.clearBooks();
            mRecyclerLibraryData.removeAllViews();
        }

        if (!NetworkUtils.isNetworkAvailable(SearchLibraryBookActivity.this)) {
            Toast.makeText(SearchLibraryBookActivity.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        progressDialog.show();

        try {
            JsonObject jsonObject = new JsonObject();

            jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
            jsonObject.addProperty("ChunkStart", chunkStart);
            jsonObject.addProperty("ChunkSize", 20);
            jsonObject.addProperty("SearchName", edtSearch.getText().toString());


            Call<JsonObject> result = ApiClientManager.getInstance(SearchLibraryBookActivity.this).getMainClient().listOfBookMaster(SchoolAppHelper.getApiHeaders(SearchLibraryBookActivity.this), jsonObject);
            result.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                            if (progressDialog != null) {
                                progressDialog.dismissIfShowing(SearchLibraryBookActivity.this);
                            }
                            return;

                        } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            // A JSON null BookData shows the no-record layout. An empty array
                            // hides that layout and only ends paging.
                            if (!response.body().get("BookData").isJsonNull()) {
                                JsonArray libraryData = response.body().getAsJsonArray("BookData");


                                // Registers BooleanTypeAdapter for primitive boolean values while
                                // each array element is parsed into a BookIssue.
                                Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(Boolean.TYPE, new BooleanTypeAdapter()).create();
                                ArrayList<BookIssue> bookIssues = new ArrayList<BookIssue>();
                                if (libraryData.size() > 0) {
                                    for (int i = 0; i < libraryData.size(); i++) {
                                        BookIssue book = gson.fromJson(libraryData.get(i).getAsJsonObject(), BookIssue.class);
                                        bookIssues.add(book);
                                        // the next page is requested after the id of the last loaded book
                                        chunkStart = book.getBookMasterId();
                                    }
                                    // A full page means more may follow. For example, 20 books
                                    // ending with id 57 leave chunkStart at 57 and hasMoreData
                                    // true, so the next scroll asks for books after 57. A page of
                                    // 13 books sets hasMoreData false, and scrolling stops
                                    // requesting.
                                    hasMoreData = libraryData.size() >= 20;
                                    adapter.addBooks(bookIssues);
                                } else {
                                    hasMoreData = false;
                                }
                                mLayoutNorecord.setVisibility(View.GONE);
                            } else {
                                mLayoutNorecord.setVisibility(View.VISIBLE);
                            }

                        } else {
                            // Any status other than OK or Success shows the server's Message as a
                            // toast.
                            Toast.makeText(getApplicationContext(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(SearchLibraryBookActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }

                    // Closes the loader after the toasts and after the Success path; only the OK
                    // branch has already returned.
                    if (progressDialog != null) {
                        progressDialog.dismissIfShowing(SearchLibraryBookActivity.this);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (progressDialog != null) {
                        progressDialog.dismissIfShowing(SearchLibraryBookActivity.this);
                    }
                    Toast.makeText(SearchLibraryBookActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 202 is the request code used when IssueBookActivity is started. A successful issue
        // resets paging and the search box, then reloads the first page.
        if (requestCode == 202) {
            if (resultCode == RESULT_OK) {
                chunkStart = -1;
                edtSearch.setText("");

                loadBooks();
            }
        }

    }
}
