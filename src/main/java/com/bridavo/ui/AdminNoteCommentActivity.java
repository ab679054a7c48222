/*
 * Shows the comment thread of a parent note and lets the user post new comments and delete
 * existing ones through the remote API. onCreate reads the student, parent, caller and note extras
 * from the launching Intent, wires the list, pull-to-refresh and input box, then calls
 * loadComments. sendComment and deleteComment build JSON bodies from the same shared fields
 * (dbCon, parentId, studentId, callFrom); a successful send reloads the whole list, while a
 * successful delete removes one row from the adapter. Each request shows progressDialog before it
 * is enqueued, and each callback path dismisses it, toasting the server's Message or a generic
 * error when the call does not succeed.
 */
package com.bridavo.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bridavo.R;
import com.bridavo.adapter.MessageAdapter;

import app.api.ApiClientManager;
import app.gson.BooleanTypeAdapter;
import app.school.data.SchoolDataStore;
import app.school.model.NoteComment;
import app.school.model.ParentNote;
import app.util.LoaderDialog;
import app.util.AppPreferences;
import app.util.SchoolAppHelper;

import app.base.BaseActivity;
import app.network.NetworkUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

public class AdminNoteCommentActivity extends BaseActivity {
    private MessageAdapter messageAdapter;
    /**
     * Note received under the diary_item extra; when non-null it adds a "Details" menu entry and
     * is forwarded to AdminNoteDetailActivity.
     */
    private ParentNote diaryItem;
    /**
     * Caller tag from the CALL_FROM extra; when it equals CALL_FROM_ALL_PARENTS, ignoring case,
     * load and send requests put ParentId -1 instead of parentId.
     */
    private String callFrom;
    private String parentId;
    private String studentId;


    /**
     * Hidden in onCreate; no request body built here reads its checked state.
     */
    @BindView(R.id.chkIsPublic)
    CheckBox chkIsPublic;


    @BindView(R.id.editComment)
    EditText mEdtAddComment;
    @BindView(R.id.imgAddComment)
    ImageView mImgAddComment;
    @BindView(R.id.image_no_record)
    ImageView mImgHW;
    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNoRecord;


    @BindView(R.id.toolbar_actionbar)
    Toolbar mActionBarToolbar;
    @BindView(R.id.empty_text)
    TextView mTxtEmpty;
    private LoaderDialog progressDialog;
    private LinearLayoutManager linearLayoutManager;
    @BindView(R.id.recyclerview_comment)
    RecyclerView mRecyclerView;
    /**
     * Connection value from AppPreferences, sent as DbCon in every request; onCreate assigns it
     * only inside the block that runs when the Intent carries extras.
     */
    private String dbCon;
    /**
     * Rebuilt as a new list on each successful load that returns at least one comment.
     */
    private ArrayList<NoteComment> comments;
    /**
     * Set from the ID extra in onCreate.
     */
    private String itemId;

    private SwipeRefreshLayout swipeRefresh;

    /**
     * Empty-string defaults keep the callFrom check and the ParentId and StudentId properties from
     * seeing null when the matching extras are absent.
     */
    public AdminNoteCommentActivity() {
        this.parentId = "";
        this.callFrom = "";
        this.studentId = "";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment;
    }



    /**
     * Posts the comment text as typed; onClick has already checked that its trimmed form is
     * non-empty. On a "Success" status it clears the box and calls loadComments, which replaces
     * the whole list rather than appending the new comment.
     */
    public void sendComment() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        this.progressDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("Comment", this.mEdtAddComment.getText().toString());
        jsonObject.addProperty("DbCon", this.dbCon);
        // Example: with callFrom equal to CALL_FROM_ALL_PARENTS the body gets the number -1; with
        // callFrom "" or any other value it gets the parentId string, which may itself be "".
        if (TextUtils.isEmpty(this.callFrom) || !this.callFrom.equalsIgnoreCase(SchoolAppHelper.CALL_FROM_ALL_PARENTS)) {
            jsonObject.addProperty("ParentId", this.parentId);
        } else {
            jsonObject.addProperty("ParentId", -1);
        }
        jsonObject.addProperty("SchoolCode", AppPreferences.getSchoolId(this));
        // SchoolCode and SchoolId both carry the value from getSchoolId.
        jsonObject.addProperty("SchoolId", AppPreferences.getSchoolId(this));


        jsonObject.addProperty("StudentId", this.studentId);

        jsonObject.addProperty("UserTypeId", AppPreferences.getUserTypeId(this));
        ApiClientManager.getInstance(this).getMainClient().addComment(SchoolAppHelper.getApiHeaders(this), jsonObject).enqueue(new Callback<JsonObject>() {


            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Context applicationContext;
                String message;
                // Three outcomes: a non-2xx status, a 2xx with no body, and a 2xx with a body; the
                // first two toast the HTTP message, the last branches on the body's Status field.
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (AdminNoteCommentActivity.this.progressDialog != null) {
                            AdminNoteCommentActivity.this.progressDialog.dismissDialog(AdminNoteCommentActivity.this);
                        }
                        // Status is compared ignoring case; any other value toasts the body's
                        // Message field with the application context.
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            AdminNoteCommentActivity.this.mEdtAddComment.setText("");
                            AdminNoteCommentActivity.this.loadComments();
                            return;
                        }
                        applicationContext = AdminNoteCommentActivity.this.getApplicationContext();
                        message = response.body().get("Message").getAsString();
                    } else {
                        if (AdminNoteCommentActivity.this.progressDialog != null) {
                            AdminNoteCommentActivity.this.progressDialog.dismissDialog(AdminNoteCommentActivity.this);
                        }
                        applicationContext = AdminNoteCommentActivity.this;
                        message = response.message();
                    }
                } else {
                    if (AdminNoteCommentActivity.this.progressDialog != null) {
                        AdminNoteCommentActivity.this.progressDialog.dismissDialog(AdminNoteCommentActivity.this);
                    }
                    applicationContext = AdminNoteCommentActivity.this;
                    message = response.message();
                }
                Toast.makeText(applicationContext, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable th) {
                if (AdminNoteCommentActivity.this.progressDialog != null) {
                    AdminNoteCommentActivity.this.progressDialog.dismissDialog(AdminNoteCommentActivity.this);
                }
                Toast.makeText(AdminNoteCommentActivity.this, AdminNoteCommentActivity.this.getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Deletes one comment by its getParentCommentId value. On success the row is removed locally
     * instead of reloading, so the list keeps its current contents apart from that row.
     */
    public void deleteComment(final NoteComment messageComment) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        this.progressDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("ParentNoteCommentId", messageComment.getParentCommentId());
        jsonObject.addProperty("DbCon", this.dbCon);
        jsonObject.addProperty("UserTypeId", AppPreferences.getUserTypeId(this));
        ApiClientManager.getInstance(this).getMainClient().deleteNoteComment(SchoolAppHelper.getApiHeaders(this), jsonObject).enqueue(new Callback<JsonObject>() {


            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Context applicationContext;
                String message;
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (AdminNoteCommentActivity.this.progressDialog != null) {
                            AdminNoteCommentActivity.this.progressDialog.dismissDialog(AdminNoteCommentActivity.this);
                        }
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            Toast.makeText(AdminNoteCommentActivity.this.getApplicationContext(), "Comment deleted successfully.", Toast.LENGTH_SHORT).show();
                            // The same NoteComment instance handed to the delete click is removed,
                            // so the adapter must still hold that object.
                            AdminNoteCommentActivity.this.messageAdapter.removeMessage(messageComment);
                            AdminNoteCommentActivity.this.messageAdapter.notifyDataSetChanged();
                            // Example: deleting the last of one comment leaves 0 items, so the
                            // empty-state layout replaces the list.
                            if (AdminNoteCommentActivity.this.messageAdapter.getItemCount() == 0) {
                                AdminNoteCommentActivity.this.mLayoutNoRecord.setVisibility(View.VISIBLE);
                                AdminNoteCommentActivity.this.mRecyclerView.setVisibility(View.GONE);
                                return;
                            }
                            return;
                        }
                        applicationContext = AdminNoteCommentActivity.this.getApplicationContext();
                        message = response.body().get("Message").getAsString();
                    } else {
                        if (AdminNoteCommentActivity.this.progressDialog != null) {
                            AdminNoteCommentActivity.this.progressDialog.dismissDialog(AdminNoteCommentActivity.this);
                        }
                        applicationContext = AdminNoteCommentActivity.this;
                        message = response.message();
                    }
                } else {
                    if (AdminNoteCommentActivity.this.progressDialog != null) {
                        AdminNoteCommentActivity.this.progressDialog.dismissDialog(AdminNoteCommentActivity.this);
                    }
                    applicationContext = AdminNoteCommentActivity.this;
                    message = response.message();
                }
                Toast.makeText(applicationContext, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable th) {
                if (AdminNoteCommentActivity.this.progressDialog != null) {
                    AdminNoteCommentActivity.this.progressDialog.dismissDialog(AdminNoteCommentActivity.this);
                }
                Toast.makeText(AdminNoteCommentActivity.this, AdminNoteCommentActivity.this.getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fetches the full comment list; it runs from onCreate, after a successful send and from
     * pull-to-refresh. Every outcome, including the offline early return, stops the refresh
     * spinner.
     */
    public void loadComments() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            if (this.swipeRefresh != null) this.swipeRefresh.setRefreshing(false);
            return;
        }
        this.progressDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", this.dbCon);
        if (TextUtils.isEmpty(this.callFrom) || !this.callFrom.equalsIgnoreCase(SchoolAppHelper.CALL_FROM_ALL_PARENTS)) {
            jsonObject.addProperty("ParentId", this.parentId);
        } else {
            jsonObject.addProperty("ParentId", -1);
        }

        jsonObject.addProperty("UserTypeId", AppPreferences.getUserTypeId(this));
        jsonObject.addProperty("StudentId", this.studentId);
        ApiClientManager.getInstance(this).getMainClient().getNoteDetails(SchoolAppHelper.getApiHeaders(this), jsonObject).enqueue(new Callback<JsonObject>() {


            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Context applicationContext;
                String message;
                // The spinner is stopped before branching so each response path clears it.
                if (AdminNoteCommentActivity.this.swipeRefresh != null) AdminNoteCommentActivity.this.swipeRefresh.setRefreshing(false);
                if (!response.isSuccessful()) {
                    if (AdminNoteCommentActivity.this.progressDialog != null) {
                        AdminNoteCommentActivity.this.progressDialog.dismissDialog(AdminNoteCommentActivity.this);
                    }
                    applicationContext = AdminNoteCommentActivity.this;
                    message = response.message();
                } else if (response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        // Called on each successful load, before the comments are parsed.
                        new SchoolDataStore().checkTabName("Messaging", AdminNoteCommentActivity.this);
                        JsonArray jsonArray = new JsonArray();
                        // A JSON null ParentNoteComments is treated as an empty array, which leads
                        // to the empty-state layout.
                        if (!response.body().get("ParentNoteComments").isJsonNull()) {
                            jsonArray = response.body().getAsJsonArray("ParentNoteComments");
                        }
                        if (jsonArray.size() > 0) {
                            // The adapter registered for primitive boolean is applied while
                            // mapping each comment object into NoteComment.
                            Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(Boolean.TYPE, new BooleanTypeAdapter()).create();
                            AdminNoteCommentActivity.this.comments = new ArrayList<>();
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JsonObject commentJson = jsonArray.get(i).getAsJsonObject();
                                NoteComment messageComment = gson.fromJson(commentJson, NoteComment.class);
                                // 1 for comments written by the current user, 2 for everyone else's
                                messageComment.setPosition(commentJson.get("CreatedById").getAsString().equalsIgnoreCase(AppPreferences.getUserId(AdminNoteCommentActivity.this)) ? 1 : 2);
                                AdminNoteCommentActivity.this.comments.add(messageComment);
                            }
                            // Clearing before adding replaces the old rows; example: with 3 rows
                            // shown and 4 returned after a send, the list shows 4, not 7.
                            AdminNoteCommentActivity.this.messageAdapter.clear();
                            AdminNoteCommentActivity.this.messageAdapter.addMessages(AdminNoteCommentActivity.this.comments);
                            AdminNoteCommentActivity.this.messageAdapter.notifyDataSetChanged();
                            AdminNoteCommentActivity.this.mLayoutNoRecord.setVisibility(View.GONE);
                            AdminNoteCommentActivity.this.mRecyclerView.setVisibility(View.VISIBLE);
                        } else {
                            AdminNoteCommentActivity.this.mLayoutNoRecord.setVisibility(View.VISIBLE);
                            AdminNoteCommentActivity.this.mRecyclerView.setVisibility(View.GONE);
                        }
                        // Both branches dismiss the dialog only on this success path; the error
                        // paths below dismiss it before toasting.
                        if (AdminNoteCommentActivity.this.progressDialog != null) {
                            AdminNoteCommentActivity.this.progressDialog.dismissDialog(AdminNoteCommentActivity.this);
                            return;
                        }
                        return;
                    } else {
                        if (AdminNoteCommentActivity.this.progressDialog != null) {
                            AdminNoteCommentActivity.this.progressDialog.dismissDialog(AdminNoteCommentActivity.this);
                        }
                        applicationContext = AdminNoteCommentActivity.this.getApplicationContext();
                        message = response.body().get("Message").getAsString();
                    }
                } else {
                    if (AdminNoteCommentActivity.this.progressDialog != null) {
                        AdminNoteCommentActivity.this.progressDialog.dismissDialog(AdminNoteCommentActivity.this);
                    }
                    applicationContext = AdminNoteCommentActivity.this;
                    message = response.message();
                }
                Toast.makeText(applicationContext, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable th) {
                if (AdminNoteCommentActivity.this.progressDialog != null) {
                    AdminNoteCommentActivity.this.progressDialog.dismissDialog(AdminNoteCommentActivity.this);
                }
                if (AdminNoteCommentActivity.this.swipeRefresh != null) AdminNoteCommentActivity.this.swipeRefresh.setRefreshing(false);
                Toast.makeText(AdminNoteCommentActivity.this, AdminNoteCommentActivity.this.getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Passed to setDistanceToTriggerSync in onCreate.
     */
    protected int getRefreshDistance() {
        return 0;
    }

    /**
     * Turns pull-to-refresh off while the reload runs; the scroll listener turns it back on when
     * the first item is visible.
     */
    protected void onRefresh() {
        setRefreshEnabled(this.swipeRefresh, false);
        loadComments();
    }

    protected void setRefreshEnabled(SwipeRefreshLayout swipeRefreshLayout, boolean enabled) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setEnabled(enabled);
        }
    }

    protected int[] getRefreshColors() {
        // Four color resources handed to setColorSchemeResources for the refresh spinner.
        return new int[]{R.color.theme_primary, R.color.theme_primary, R.color.theme_primary_dark, R.color.theme_primary};
    }

    /**
     * Handles the send image; whitespace-only input such as "   " trims to empty and gets a toast
     * instead of a request.
     */
    @OnClick(R.id.imgAddComment)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgAddComment:
                if (!TextUtils.isEmpty(this.mEdtAddComment.getText().toString().trim())) {
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.mEdtAddComment.getWindowToken(), 0);
                    sendComment();
                    return;
                }
                Toast.makeText(this, "Please enter the comment.", Toast.LENGTH_SHORT).show();
                return;
            default:
                return;
        }
    }

    @Override
    @SuppressLint({"RestrictedApi", "SetTextI18n"})
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Binding must come first; every view field used below, except swipeRefresh, is filled by
        // it.
        ButterKnife.bind(this);
        if (this.mActionBarToolbar != null) {
            setSupportActionBar(this.mActionBarToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            this.mActionBarToolbar.setNavigationIcon(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));
        }
        // A mutated copy is tinted so the color filter does not alter other users of the same
        // drawable resource.
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.comments).getConstantState().newDrawable().mutate();
        drawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#aa6eab"), PorterDuff.Mode.MULTIPLY));
        this.mImgHW.setBackground(drawable);
        this.mTxtEmpty.setText("Chat not found.");
        // Without extras the title, dbCon and note stay unset, and the requests send the
        // empty-string defaults from the constructor.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("bridavo.intent.extra.ID")) {
                this.itemId = getIntent().getExtras().getString("bridavo.intent.extra.ID");
            }
            if (getIntent().getExtras().containsKey("bridavo.intent.extra.STUDENT_ID")) {
                this.studentId = getIntent().getExtras().getString("bridavo.intent.extra.STUDENT_ID");
            }
            if (getIntent().getExtras().containsKey("bridavo.intent.extra.CALL_FROM")) {
                this.callFrom = getIntent().getExtras().getString("bridavo.intent.extra.CALL_FROM");
            }
            if (getIntent().getExtras().containsKey("bridavo.intent.extra.PARENT_ID")) {
                this.parentId = getIntent().getExtras().getString("bridavo.intent.extra.PARENT_ID");
            }
            this.dbCon = AppPreferences.getDbConnection(this);
            if (getIntent().getExtras().containsKey("bridavo.intent.extra.diary_item")) {
                this.diaryItem = (ParentNote) getIntent().getParcelableExtra("bridavo.intent.extra.diary_item");
                // Rebuilds the options menu so onCreateOptionsMenu sees the non-null note and adds
                // "Details".
                invalidateOptionsMenu();
            }
            // Falls back to the title "Chat" when the name extra is missing or empty.
            if (!TextUtils.isEmpty(getIntent().getExtras().getString("bridavo.intent.extra.name"))) {
                getSupportActionBar().setTitle(getIntent().getExtras().getString("bridavo.intent.extra.name"));
            } else {
                getSupportActionBar().setTitle("Chat");
            }
        }
        // Created before loadComments runs, since every request calls show() on it.
        this.progressDialog = new LoaderDialog(this, "Please wait...");
        this.mRecyclerView.setHasFixedSize(true);
        this.chkIsPublic.setVisibility(View.GONE);
        // The keyboard starts hidden and the window resizes when it opens, keeping the input row
        // above it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.mEdtAddComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Checks the untrimmed text, so whitespace-only input shows the active icon even
                // though onClick rejects it.
                mImgAddComment.setImageResource(s.toString().isEmpty() ? R.drawable.ic_approved_grey : R.drawable.ic_approved);
            }
        });
        // Only clicks on the row's delete view react; they ask for confirmation before calling
        // deleteComment with that comment.
        this.messageAdapter = new MessageAdapter(this, new MessageAdapter.MessageClickListener() {
            @Override
            public void onMessageClick(View view, final NoteComment messageComment, int position) {
                if (view.getId() == R.id.delete) {
                    new AlertDialog.Builder(AdminNoteCommentActivity.this).setTitle("Confirm").setMessage("Do you want to Delete comment ?").setNegativeButton("No", null).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AdminNoteCommentActivity.this.deleteComment(messageComment);
                        }
                    }).create().show();
                }
            }
        });
        this.linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        // Items fill from the bottom of the view, so a short thread sits next to the input box.
        this.linearLayoutManager.setStackFromEnd(true);
        this.mRecyclerView.setLayoutManager(this.linearLayoutManager);
        this.mRecyclerView.setAdapter(this.messageAdapter);
        // Pull-to-refresh is allowed only while the first item is visible, so a downward drag in
        // mid-list scrolls instead of reloading.
        this.mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                SwipeRefreshLayout layout;
                boolean enabled = true;
                if (AdminNoteCommentActivity.this.linearLayoutManager.findFirstVisibleItemPosition() == 0) {
                    layout = AdminNoteCommentActivity.this.swipeRefresh;
                } else {
                    layout = AdminNoteCommentActivity.this.swipeRefresh;
                    enabled = false;
                }
                layout.setEnabled(enabled);
            }
        });
        // Looked up directly rather than bound, so it may be null; the checks around it elsewhere
        // depend on that.
        this.swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        if (this.swipeRefresh != null) {
            this.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    AdminNoteCommentActivity.this.onRefresh();
                }
            });
            // Places the spinner between 0 and 200 pixels from the top when it appears.
            this.swipeRefresh.setProgressViewOffset(false, 0, 200);
            this.swipeRefresh.setColorSchemeResources(getRefreshColors());
            this.swipeRefresh.setDistanceToTriggerSync(getRefreshDistance());
        }
        // Hides the input row when the stored user type id is 10.
        if (AppPreferences.getUserTypeId(this) == 10) {
            this.mEdtAddComment.setVisibility(View.GONE);
            this.mImgAddComment.setVisibility(View.GONE);
        }
        // This check runs after the one above, so when getIsCod is true the getIsCordReply flag
        // alone decides whether the input row shows, even for user type 10.
        if (AppPreferences.getIsCod(this)) {
            if (AppPreferences.getIsCordReply(this)) {
                this.mEdtAddComment.setVisibility(View.VISIBLE);
                this.mImgAddComment.setVisibility(View.VISIBLE);
            } else {
                this.mEdtAddComment.setVisibility(View.GONE);
                this.mImgAddComment.setVisibility(View.GONE);
            }
        }
        // Runs last because it needs progressDialog and messageAdapter, both created above.
        loadComments();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Item id 1 is the one onOptionsItemSelected opens the details screen for.
        if (this.diaryItem != null) menu.add(0, 1, 1, "Details").setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    @Override
    protected void onDestroy() {
        if (this.progressDialog != null) {
            this.progressDialog.dismissDialog(this);
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // Id 1 opens the note details with the back extra set to false; the home arrow finishes
        // this screen. Both then fall through to the base handler.
        if (itemId != 1) {
            if (itemId == android.R.id.home) {
                finish();
            }
        } else {
            Intent intent = new Intent(this, AdminNoteDetailActivity.class);
            intent.putExtra("bridavo.intent.extra.diary_item", this.diaryItem);
            intent.putExtra("bridavo.intent.extra.back", false);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
