/*
 * Shows a paged list of parent notes loaded from the server, twenty per request, and opens a
 * note's comment or detail screen on tap. The endpoint depends on the stored user type: type 2
 * asks for its own notes by ParentId, and others ask for all parent notes. loadNotes, its callback
 * and the endless scroll listener all share pageNo and hasMore. The listener clears hasMore before
 * each load, so another page is requested only after a reply sets it again. When the add screen
 * returns RESULT_OK, the list is reloaded from page 1.
 */
package com.bridavo.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import butterknife.BindView;

import com.bridavo.R;
import com.bridavo.adapter.AdminNoteAdapter;
import com.bridavo.ui.AdminNoteCommentActivity;
import com.bridavo.ui.AdminNoteDetailActivity;
import com.bridavo.ui.FragmentHolderActivity;

import app.base.BaseFragment;

import java.util.ArrayList;

import app.api.ApiClientManager;
import app.gson.BooleanTypeAdapter;
import app.school.model.ParentNote;
import app.util.AppPreferences;
import app.util.EndlessScrollListener;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class PreviousCommunicationFragment extends BaseFragment {

    @BindView(R.id.recyclerPreviousWork)
    RecyclerView mRecyclerView;

    @BindView(R.id.empty_text)
    TextView mTxtEmpty;

    @BindView(R.id.image_no_record)
    ImageView mImgHW;

    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNoRecord;

    /**
     * Next page to request, starting at 1; advanced only after a non-empty page arrives.
     */
    private int pageNo = 1;
    /**
     * Gate for the scroll listener: cleared when a scroll load starts and set true again only by a
     * non-empty page that allows more.
     */
    private boolean hasMore = true;

    private Context context;
    private LoaderDialog progressDialog;
    private AdminNoteAdapter adapter;
    /**
     * Read from the extra_activity_from argument; the value Messaging makes item taps open the
     * comment screen.
     */
    private String sourceActivity;

    public PreviousCommunicationFragment() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onCreateOptionsMenu is called and can add the add action.
        setHasOptionsMenu(true);
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        bindViews(view);
        // Must run before loadNotes, because it creates the adapter and progressDialog that
        // loadNotes and its callback use.
        setupRecyclerView();
        if (getArguments() != null) {
            sourceActivity = getArguments().getString("extra_activity_from");
        }
        loadNotes();
        return view;
    }

    private void loadNotes() {
        Call<JsonObject> call;
        final JsonObject joRequest = new JsonObject();
        // User type 2 asks for its own notes by ParentId through getMyNotes1; any other type calls
        // getAllParentNotes without that field.
        if (AppPreferences.getUserTypeId(context) == 2) {
            joRequest.addProperty("ParentId", AppPreferences.getUserId(context));
            call = ApiClientManager.getInstance(context).getMainClient().getMyNotes1(SchoolAppHelper.getApiHeaders(getActivity()), joRequest);
        } else {
            call = ApiClientManager.getInstance(context).getMainClient().getAllParentNotes(SchoolAppHelper.getApiHeaders(getActivity()), joRequest);
        }
        progressDialog.show();
        joRequest.addProperty("DbCon", AppPreferences.getDbConnection(context));
        joRequest.addProperty("PageNo", pageNo);
        // PageSize goes out as the string "20", while pageNo is sent as a number.
        joRequest.addProperty("PageSize", "20");
        joRequest.addProperty("Entity", AppPreferences.getLoggedEntity(context));
        joRequest.addProperty("EntityId", AppPreferences.getLoggedEntityId(context));
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Replies that arrive after the fragment has left its activity are dropped, since
                // the views and context may be gone.
                if (!isAdded()) return;
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        // A JSON null ParentNotes changes nothing, leaving pageNo, hasMore and the
                        // visible layout as they were.
                        if (!response.body().get("ParentNotes").isJsonNull()) {
                            JsonArray joNotes = response.body().getAsJsonArray("ParentNotes");
                            Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                            ArrayList<ParentNote> notes = new ArrayList<>();
                            if (joNotes.size() > 0) {
                                for (int i = 0; i < joNotes.size(); i++) {
                                    ParentNote note = gson.fromJson(joNotes.get(i).getAsJsonObject(),
                                            ParentNote.class);
                                    notes.add(note);
                                }
                                // Only a first page with fewer than 10 notes stops paging; any
                                // later non-empty page keeps it open. A first page of 7 sets
                                // hasMore false, while a later page of 3 sets it true, so the next
                                // scroll asks for another page and paging stops when that one
                                // comes back empty.
                                if (pageNo == 1 && joNotes.size() < 10) {
                                    hasMore = false;
                                } else {
                                    hasMore = true;
                                }
                                // Advanced only here, so an empty or failed reply leaves the next
                                // page number unchanged.
                                pageNo++;
                                mLayoutNoRecord.setVisibility(View.GONE);
                                mRecyclerView.setVisibility(View.VISIBLE);
                                adapter.addNotes(notes);
                                adapter.notifyDataSetChanged();
                            } else {
                                hasMore = false;
                                // On page 1 an empty result swaps the list for the no-record
                                // layout; on later pages the rows already shown stay.
                                if (pageNo == 1) {
                                    mLayoutNoRecord.setVisibility(View.VISIBLE);
                                    mRecyclerView.setVisibility(View.GONE);
                                }
                            }
                        }
                    } else {
                        Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                }
                // Reached on every response path of an added fragment, so the loader is dismissed whether the reply
                // succeeded or not.
                if (progressDialog != null)
                    progressDialog.dismissDialog(context);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Same guard as onResponse, so no toast is shown once the fragment is detached.
                if (!isAdded()) return;
                Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null)
                    progressDialog.dismissDialog(context);
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void setupRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        adapter = new AdminNoteAdapter(context, new AdminNoteAdapter.NoteClickListener() {
            @Override
            public void onItemClick(View v, ParentNote item, int position) {
                // Marks the tapped note read locally and redraws the list before leaving.
                item.setRead(true);
                adapter.notifyDataSetChanged();
                Intent intent;
                // Messaging opens the comment screen with the note and its ids; any other source
                // opens the detail screen with the note only.
                if (sourceActivity.equalsIgnoreCase("Messaging")) {
                    intent = new Intent(context, AdminNoteCommentActivity.class);
                    intent.putExtra("bridavo.intent.extra.diary_item", item);
                    intent.putExtra("bridavo.intent.extra.ID", item.getParentNoteId());
                    intent.putExtra("bridavo.intent.extra.PARENT_ID", item.getParentId());
                    intent.putExtra("bridavo.intent.extra.STUDENT_ID", item.getStudentId());
                } else {
                    intent = new Intent(context, AdminNoteDetailActivity.class);
                    intent.putExtra("bridavo.intent.extra.diary_item", item);
                }
                PreviousCommunicationFragment.this.startActivity(intent);
            }
        });
        final LinearLayoutManager manager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
        // The drawable is copied from its constant state and mutated, so the tint applied next
        // affects only this image and not other users of the same resource.
        Drawable icon = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.notice).getConstantState().newDrawable().mutate();
        icon.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#aa6eab"), PorterDuff.Mode.MULTIPLY));
        mImgHW.setBackground(icon);
        mTxtEmpty.setText("Message not found.");
        progressDialog = new LoaderDialog(context, "Please wait...");
        mRecyclerView.addOnScrollListener(new EndlessScrollListener(manager) {
            @Override
            public void onLoadMore(int page, final int totalItemsCount) {
                // Clearing hasMore before loading means later scroll events are ignored until a
                // reply sets it again.
                if (hasMore) {
                    hasMore = false;
                    loadNotes();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the loader is dismissed here; a reply arriving later is handled by the isAdded
        // checks in the callback.
        if (progressDialog != null)
            progressDialog.dismissDialog(context);
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped on detach; the callbacks check isAdded before they use it.
        context = null;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Only user type 2, the type that loads its own notes, gets the add action, with item id
        // Menu.FIRST + 1, which onOptionsItemSelected matches.
        if (AppPreferences.getUserTypeId(context) == 2) {
            MenuItem item = menu.add(Menu.NONE, Menu.FIRST + 1, Menu.FIRST + 1, "");
            item.setIcon(getResources().getDrawable(R.drawable.ic_action_add)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == Menu.FIRST + 1) {
            // Opens the holder activity on AdminNoteFragment with request code 101.
            Intent homeIntent = new Intent(context, FragmentHolderActivity.class);
            homeIntent.putExtra("bridavo.intent.extra.frag_tag", "AdminNoteFragment");
            startActivityForResult(homeIntent, 101);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK, whatever the request code, empties the adapter, reopens paging and
        // reloads from page 1.
        if (resultCode == Activity.RESULT_OK) {
            adapter.clearNotes();
            hasMore = true;
            pageNo = 1;
            loadNotes();
        }
    }
}
