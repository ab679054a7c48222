/*
 * Shows a paged list of parent notes in a RecyclerView, fetched 20 at a time from one of two
 * endpoints chosen by the stored user type, and lets the user open a note or archive it.
 * onCreateView binds the views and then calls setupRecyclerView, which builds the adapter, the
 * loader dialog and the scroll listener. Only after that does it call loadNotes, since loadNotes
 * shows that dialog. The fields pageNo and hasMore are shared by loadNotes, the scroll listener
 * and onActivityResult: a page with items moves pageNo on by one, and an empty page stops further
 * loads. A RESULT_OK return from a launched screen clears the list and starts again at page 1.
 */
package com.bridavo.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import butterknife.BindView;

import com.bridavo.R;
import com.bridavo.adapter.AdminNoteAdapterNew;
import com.bridavo.ui.AdminNoteCommentActivity;
import com.bridavo.ui.AdminNoteDetailActivity;
import com.bridavo.ui.FragmentHolderActivity;

import app.base.BaseFragment;

import app.network.NetworkUtils;

import java.util.ArrayList;

import app.gson.BooleanTypeAdapter;

import app.api.ApiClientManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.school.model.ParentNote;

import app.util.AppPreferences;
import app.util.EndlessScrollListener;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

public class PreviousCommunicationFragmentNew extends BaseFragment {

    @BindView(R.id.recyclerPreviousWork)
    RecyclerView mRecyclerView;

    @BindView(R.id.empty_text)
    TextView mTxtEmpty;

    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNoRecord;

    @BindView(R.id.image_no_record)
    ImageView mImgHW;

    /**
     * Holds every note loaded so far. Pages are appended with addNotes, and the list is cleared
     * only in onActivityResult.
     */
    private AdminNoteAdapterNew adapter;
    /**
     * Next page to request, starting at 1. It rises only after a page returns items, so a failed
     * request, or one whose notes come back null, asks for the same page next time.
     */
    private int pageNo = 1;
    /**
     * True while another page may be requested. The scroll listener reads it and clears it before
     * each extra load.
     */
    private boolean hasMore = true;
    /**
     * Created in setupRecyclerView. It is shown when a request starts and dismissed when the
     * request ends or the view is destroyed.
     */
    private LoaderDialog progressDialog;
    private Context context;
    /**
     * Taken from the "extra_activity_from" argument. "Messaging", in any letter case, makes a note
     * click open the comment screen instead of the detail screen.
     */
    private String fromActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the preferences, API client, toasts and dialogs below. onDetach sets it back to null.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // only user type 2 gets the menu item that opens the new note screen
        if (AppPreferences.getUserTypeId(context) == 2) {
            // Item id 2 must match the id checked in onOptionsItemSelected, or the item opens nothing.
            menu.add(0, 2, 2, "").setIcon(getResources().getDrawable(R.drawable.ic_action_add)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        // Must run first, because setupRecyclerView and the callbacks of loadNotes use the bound
        // views.
        bindViews(view);

        setupRecyclerView();

        // Reading the argument after setupRecyclerView is enough, because the click listener reads
        // fromActivity only when an item is clicked.
        if (getArguments() != null) {
            fromActivity = getArguments().getString("extra_activity_from");
        }

        // Requests the first page as soon as the view is built.
        loadNotes();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the dialog if a request is still running when the view goes away.
        if (progressDialog != null) {
            progressDialog.dismissDialog(context);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The network callbacks check isAdded before they use this context.
        context = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 2) {
            // Opens the host screen for the new note fragment. Its result arrives in
            // onActivityResult.
            Intent i = new Intent(context, FragmentHolderActivity.class);
            i.putExtra("bridavo.intent.extra.frag_tag", "AdminNoteFragment");
            // onActivityResult does not check request code 101. Any RESULT_OK reloads the list from page 1.
            startActivityForResult(i, 101);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void loadNotes() {
        // The request body starts empty. ParentId is added only for user type 2, and the shared
        // fields are added below.
        JsonObject jsonObject = new JsonObject();
        Call<JsonObject> call;
        // user type 2 only loads the notes sent with its own id as ParentId
        if (AppPreferences.getUserTypeId(context) == 2) {
            jsonObject.addProperty("ParentId", AppPreferences.getUserId(context));
            call = ApiClientManager.getInstance(context).getMainClient().getMyNotes1(SchoolAppHelper.getApiHeaders(getActivity()), jsonObject);
        } else {
            call = ApiClientManager.getInstance(context).getMainClient().getAllParentNotes(SchoolAppHelper.getApiHeaders(getActivity()), jsonObject);
        }

        // progressDialog already exists here, because onCreateView calls setupRecyclerView before
        // loadNotes.
        progressDialog.show();
        // These fields go on the same jsonObject that was passed to the call above, and they are
        // added before enqueue starts the request. PageSize is sent as the string "20", while
        // PageNo is sent as a number.
        jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(context));
        jsonObject.addProperty("PageNo", pageNo);
        jsonObject.addProperty("PageSize", "20");
        jsonObject.addProperty("Entity", AppPreferences.getLoggedEntity(context));
        jsonObject.addProperty("EntityId", AppPreferences.getLoggedEntityId(context));
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Ignores the reply once the fragment is no longer added, because its views and
                // context may then be gone.
                if (!isAdded()) return;
                if (response.isSuccessful() && response.body() != null) {
                    // A Status of "Success" in any letter case is treated as data. Any other
                    // status shows the server's Message field.
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        // A JSON null ParentNotes changes nothing: no toast appears, pageNo stays
                        // the same and hasMore keeps its value.
                        if (!response.body().get("ParentNotes").isJsonNull()) {
                            JsonArray jsonArray = response.body().getAsJsonArray("ParentNotes");
                            // Each note is parsed with a BooleanTypeAdapter registered for boolean
                            // fields.
                            Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                            ArrayList<ParentNote> parentNotes = new ArrayList<>();
                            if (jsonArray.size() > 0) {
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    ParentNote dct = gson.fromJson(jsonArray.get(i).getAsJsonObject(), ParentNote.class);
                                    parentNotes.add(dct);
                                }
                                // After a page with items the next request asks for the following
                                // page. For example, once page 1 returns 20 notes, pageNo becomes
                                // 2 and hasMore is set again so the scroll listener may fetch page
                                // 2.
                                hasMore = true;
                                pageNo = pageNo + 1;
                                mLayoutNoRecord.setVisibility(View.GONE);
                                mRecyclerView.setVisibility(View.VISIBLE);
                                // The new notes are appended after those already shown, and then
                                // the whole list redraws.
                                adapter.addNotes(parentNotes);
                                adapter.notifyDataSetChanged();
                            } else {
                                // An empty page ends paging. The no-record layout replaces the
                                // list only when the first page is empty; an empty later page
                                // keeps the notes already shown.
                                hasMore = false;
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
                    // Covers an HTTP error or an empty body.
                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                }

                // The dialog is dismissed on every path through onResponse to an added fragment, including error
                // toasts.
                if (progressDialog != null) {
                    progressDialog.dismissDialog(context);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (!isAdded()) return;
                // pageNo is left unchanged on failure, so a later load asks for the same page.
                Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismissDialog(context);
                }
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void setupRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        adapter = new AdminNoteAdapterNew(context, new AdminNoteAdapterNew.NoteNewClickListener() {
            @Override
            public void onItemClick(View view, ParentNote note, int position) {

                // Marks the note read only in the local list, before any navigation or archive
                // prompt. Nothing here sends this change to the server.
                note.setRead(true);
                adapter.notifyDataSetChanged();
                // A click on the archive view asks for confirmation, and a click on any other view
                // opens the note.
                if (view.getId() != R.id.txtArchiveChat) {

                    Intent intent;
                    // The comment screen receives the note plus its ids and student name as
                    // separate extras. The detail screen receives only the note.
                    if ("Messaging".equalsIgnoreCase(fromActivity)) {
                        intent = new Intent(context, AdminNoteCommentActivity.class);
                        intent.putExtra("bridavo.intent.extra.diary_item", note);
                        intent.putExtra("bridavo.intent.extra.STUDENT_ID", note.getStudentId());
                        intent.putExtra("bridavo.intent.extra.PARENT_ID", note.getParentId());
                        intent.putExtra("bridavo.intent.extra.ID", note.getParentNoteId());
                        intent.putExtra("bridavo.intent.extra.name", note.getStudentName());
                    } else {
                        intent = new Intent(context, AdminNoteDetailActivity.class);
                        intent.putExtra("bridavo.intent.extra.diary_item", note);
                    }
                    startActivity(intent);
                } else {
                    new AlertDialog.Builder(getActivity()).setTitle("Confirm")
                            .setMessage("Are you sure you want to archive this chat ?").setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Archives the note at the position it had when it was clicked. "No"
                            // only closes the dialog.
                            archiveChat(note, position);
                        }
                    }).create().show();
                }
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);

        // newDrawable().mutate() gives a private copy of the drawable, so the multiply colour
        // filter tints only this image and no other use of R.drawable.notice.
        Drawable noticeDrawable = ContextCompat.getDrawable(context, R.drawable.notice).getConstantState().newDrawable().mutate();
        noticeDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#aa6eab"), PorterDuff.Mode.MULTIPLY));
        mImgHW.setBackground(noticeDrawable);
        mTxtEmpty.setText("Message not found.");

        // Must exist before the first loadNotes call, which shows it.
        progressDialog = new LoaderDialog(context, "Please wait...");
        // When the list nears its end, the listener calls onLoadMore, which fetches the next page
        // through loadNotes.
        mRecyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int current_page, int totalItems) {
                // a new page is requested only after the previous one came back with items
                if (hasMore) {
                    // Cleared before the request so repeated scroll events fetch each page once.
                    // After a failure or an empty page it stays false until onActivityResult resets it.
                    hasMore = false;
                    loadNotes();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Clears the notes and resets both paging fields, so the reload starts from page 1 and
            // is not appended after the old list.
            adapter.clearNotes();
            hasMore = true;
            pageNo = 1;
            loadNotes();
        }
    }

    private void archiveChat(ParentNote note, int position) {
        // The network check comes before the dialog is shown, so no dialog appears when the device
        // is offline.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        progressDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(context));
        // The archive request carries only DbCon and the note's id.
        jsonObject.addProperty("Id", note.getParentNoteId());

        ApiClientManager.getInstance(context).getMainClient().archiveConversation(SchoolAppHelper.getApiHeaders(getActivity()), jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!isAdded()) return;
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        Toast.makeText(context, "Chat archive successfully.", Toast.LENGTH_SHORT).show();
                        // On success the row at the clicked position leaves the view and the note
                        // leaves the adapter. The list is not fetched again.
                        adapter.notifyItemRemoved(position);
                        adapter.removeNote(note);
                    } else {
                        Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                }
                if (progressDialog != null) {
                    progressDialog.dismissDialog(context);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Shows the same not-responding toast as loadNotes and leaves the list unchanged.
                if (!isAdded()) return;
                Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismissDialog(context);
                }
            }
        });
    }

}
