/*
 * Shows the comment thread for one work item or notice, lets the user post a comment, and offers
 * reply, edit and delete on comments and their replies. onCreate reads the intent extras into
 * fields: the database connection, the item id, the admin flag, the teacher id and the caller tag,
 * which decides whether commentOn is "work" or "notice". Every request reuses those fields
 * together with values from AppPreferences. The list is filled by loadComments, which runs at
 * start, on resume, on pull-to-refresh and after each successful post or delete. Reply and edit
 * are handed off to ReplyCommentActivity through intent extras.
 */
package com.bridavo.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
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
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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

import com.bridavo.Fragment.ApprovedWorkFragment;
import com.bridavo.R;
import com.bridavo.adapter.CommentAdapter;

import app.api.ApiClientManager;
import app.fragment.PreviousHomeworkFragment;
import app.gson.BooleanTypeAdapter;
import app.school.model.Comment;
import app.util.AppPreferences;
import app.util.DateUtils;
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
 * The screen stays on the comments of the single item given by workId and commentOn for its whole
 * life; all network calls are asynchronous Retrofit callbacks that update the views on return.
 */
public class CommentActivity extends BaseActivity {

    @BindView(R.id.edt_add_comment)
    EditText mEdtAddComment;
    @BindView(R.id.imgAddComment)
    ImageView mImgAddComment;
    @BindView(R.id.layout_no_record)
    RelativeLayout mLayoutNoRecord;
    @BindView(R.id.rvList)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.img_hw)
    ImageView mImgHW;
    @BindView(R.id.toolbar)
    Toolbar mActionBarToolbar;
    @BindView(R.id.txt_empty)
    TextView mTxtEmpty;

    /**
     * Created once in setupRecyclerView; loadComments swaps its items in place rather than
     * replacing the adapter.
     */
    private CommentAdapter adapter;

    /**
     * Sent as "DbCon" in every request and passed on to ReplyCommentActivity; taken from the
     * intent when present, otherwise from AppPreferences.
     */
    private String dbCon;
    /**
     * Rebuilt as a new list on each load that returns one or more comments, then copied into the
     * adapter.
     */
    private ArrayList<Comment> comments;
    /**
     * callFrom holds the raw caller tag from the intent; commentOn is derived from it in onCreate
     * and sent as "CommentOn" in every request.
     */
    private String callFrom = "", commentOn = "";
    /**
     * Read with Bundle.getInt, so a missing extra leaves it at 0; it is sent as "Id" and also used
     * as the notice id in the info menu action.
     */
    private int workId;
    /**
     * Tracks the checkbox state; it is only sent as chosen when the user type id is 2, and every
     * other user type posts with true.
     */
    private boolean isPublic = true;
    private CheckBox isPublicCheckBox;
    private LoaderDialog loadingDialog;
    /**
     * When set, posts are sent with teacherId as LoggedInId and user type 3, and reply or edit
     * screens get the flag passed on.
     */
    private boolean isAdmin;
    private String teacherId;
    /**
     * Only whether the extra key exists matters, not its value; it decides if the info menu item
     * is added.
     */
    private boolean isCommentFrom = false;
    private String classId;
    /**
     * Replaced by the intent's extras in onCreate and again by a fresh bundle whenever the info
     * menu item is used.
     */
    private Bundle extras = new Bundle();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment;
    }

    /**
     * Four colour resources for the refresh spinner, which cycles through them in order.
     */
    protected int[] getSwipeColors() {
        return new int[]{
                R.color.theme_primary,
                R.color.theme_primary,
                R.color.theme_primary_dark,
                R.color.theme_primary
        };
    }

    /**
     * Passed to setDistanceToTriggerSync, so the pull distance needed to start a refresh is set to
     * 0.
     */
    protected int getSwipeTriggerDistance() {
        return 0;
    }

    /**
     * Left empty; onSwipeRefresh still calls it before each reload, so a subclass can adjust the
     * layout at that point.
     */
    protected void setupSwipeLayout(SwipeRefreshLayout layout) {

    }

    /**
     * Runs from the refresh listener set in onCreate; the spinner is stopped again inside the
     * loadComments callbacks.
     */
    protected void onSwipeRefresh() {
        setupSwipeLayout(mSwipeLayout);
        loadComments();
    }

    @OnClick(R.id.imgAddComment)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgAddComment:
                // The text is trimmed before the check, so a comment of spaces only shows the
                // toast and is not sent, even though the send icon looks active.
                if (!TextUtils.isEmpty(mEdtAddComment.getText().toString().trim())) {
                    // The keyboard is hidden before the request so the list and loader dialog are
                    // not covered.
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(mEdtAddComment.getWindowToken(), 0);
                    submitComment();
                } else {
                    Toast.makeText(CommentActivity.this, "Please enter the comment.", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        if (mActionBarToolbar != null) {
            setSupportActionBar(mActionBarToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            mActionBarToolbar.setNavigationIcon(SchoolAppHelper.getCompatDrawable(CommentActivity.this, R.drawable.ic_up));
            mActionBarToolbar.setTitle("Comments");

        }

        // The drawable is copied and mutated so the colour filter applies only to this copy and
        // not to other views sharing the same resource.
        Drawable iconWrapper = ContextCompat.getDrawable(CommentActivity.this, R.drawable.comments).getConstantState().newDrawable().mutate();
        iconWrapper.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#aa6eab"), PorterDuff.Mode.MULTIPLY));
        mImgHW.setBackground(iconWrapper);

        mTxtEmpty.setText("Comments not found.");

        // The new Bundle is replaced at once by getExtras, which can return null; every read below
        // is guarded by that null check.
        extras = new Bundle();
        extras = getIntent().getExtras();
        if (extras != null) {
            // Each optional extra is read only when its key exists, so fields keep their defaults
            // when the caller leaves them out.
            if (extras.containsKey("bridavo.intent.extra.is_admin")) {
                isAdmin = extras.getBoolean("bridavo.intent.extra.is_admin");
            }
            if (extras.containsKey("bridavo.intent.extra.TEACHER_ID")) {
                teacherId = extras.getString("bridavo.intent.extra.TEACHER_ID");
            }

            // An explicit connection from the caller takes priority over the stored preference.
            if (extras.containsKey("bridavo.intent.extra.dbcon"))
                dbCon = extras.getString("bridavo.intent.extra.dbcon");
            else
                dbCon = AppPreferences.getDbConnection(CommentActivity.this);

            if (extras.containsKey("bridavo.intent.extra.comment_from")) {
                isCommentFrom = true;
            }

            if (extras.containsKey("bridavo.intent.extra.CLASS_ID")) {
                classId = extras.getString("bridavo.intent.extra.CLASS_ID");
            }

            callFrom = extras.getString("bridavo.intent.extra.CALL_FROM");
            workId = extras.getInt("bridavo.intent.extra.WORK_ID");
        }

        // && binds tighter than ||, so each of the first two tests needs a non-empty tag; for
        // example a tag of "Homework" or "work" gives "work", and any other tag gives "notice".
        if (!TextUtils.isEmpty(callFrom) && callFrom.equalsIgnoreCase(PreviousHomeworkFragment.class.getSimpleName()) ||
                !TextUtils.isEmpty(callFrom) && callFrom.equalsIgnoreCase(ApprovedWorkFragment.class.getSimpleName()) ||
                callFrom.equalsIgnoreCase("work") ||
                callFrom.equalsIgnoreCase("Homework")) {
            commentOn = "work";
        } else {
            commentOn = "notice";
        }


        // Shared by submit and both delete calls; every callback path dismisses it again.
        loadingDialog = new LoaderDialog(this, "Please wait...");
        comments = new ArrayList<>();
        setupRecyclerView();
        // Read with findViewById instead of a binding; the listener keeps isPublic in step with
        // the box, including when loadComments checks it again.
        isPublicCheckBox = (CheckBox) findViewById(R.id.chkIsPublic);
        isPublicCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isPublic = isChecked;
            }
        });
        // Only user type id 2 sees the public checkbox, which matches the only case where
        // submitComment sends its value.
        if (AppPreferences.getUserTypeId(CommentActivity.this) == 2)
            isPublicCheckBox.setVisibility(View.VISIBLE);
        else
            isPublicCheckBox.setVisibility(View.GONE);
        // Keeps the keyboard closed on entry and resizes the window when it opens so the input row
        // stays visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Swaps the send icon between grey and active on every edit, using the raw text, so the
        // icon is active as soon as any character, even a space, is typed.
        mEdtAddComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().isEmpty()) {
                    mImgAddComment.setImageResource(R.drawable.ic_approved_grey);
                } else {
                    mImgAddComment.setImageResource(R.drawable.ic_approved);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }
        });
        // Runs before the refresh listener is attached; the list is fetched again in onResume as
        // well.
        loadComments();
        if (mSwipeLayout != null) {
            mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    onSwipeRefresh();
                }
            });
            // The spinner moves from offset 0 to 200 pixels from the top as it is pulled.
            mSwipeLayout.setProgressViewOffset(false, 0, 200);
            mSwipeLayout.setColorSchemeResources(getSwipeColors());
            mSwipeLayout.setDistanceToTriggerSync(getSwipeTriggerDistance());
        }
    }

    /**
     * Builds the JSON body from the input text, the fields set in onCreate and several
     * AppPreferences values, then posts it; on success the input is cleared and the list is
     * reloaded.
     */
    public void submitComment() {
        // Returns before showing the loader, so no dialog is left open when offline.
        if (!NetworkUtils.isConnected(CommentActivity.this)) {
            Toast.makeText(CommentActivity.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog.show();
        JsonObject jsonObject = new JsonObject();
        // The untrimmed text is sent; only the emptiness check in onClick trims it.
        jsonObject.addProperty("Comment", mEdtAddComment.getText().toString());
        jsonObject.addProperty("CommentOn", commentOn);
        jsonObject.addProperty("DbCon", dbCon);
        jsonObject.addProperty("Id", workId);
        // Users other than type id 2 have no checkbox and always post public comments.
        jsonObject.addProperty("IsPublic", AppPreferences.getUserTypeId(CommentActivity.this) == 2 ? isPublic : true);
        // Picks the sender id in order: teacherId when isAdmin, then the user id for type id 2,
        // otherwise the plain id from preferences.
        jsonObject.addProperty("LoggedInId", isAdmin ? teacherId : AppPreferences.getUserTypeId(CommentActivity.this) == 2 ? AppPreferences.getUserId(CommentActivity.this) : AppPreferences.getId(CommentActivity.this));
        // Admins are sent as user type 3 whatever the stored type id is.
        jsonObject.addProperty("UserTypeId", isAdmin ? 3 : AppPreferences.getUserTypeId(CommentActivity.this));
        jsonObject.addProperty("SchoolCode", AppPreferences.getSchoolId(CommentActivity.this));
        jsonObject.addProperty("SchoolId", AppPreferences.getSchoolIdAlt(CommentActivity.this));
        jsonObject.addProperty("StudentId", AppPreferences.getStudentId(CommentActivity.this));

        // The callback runs later; each branch dismisses the loader before it shows a toast or
        // reloads.
        ApiClientManager.getInstance(CommentActivity.this).getMainClient()
                .addComment(SchoolAppHelper.getApiHeaders(this), jsonObject)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // Three failure paths end in a toast: an HTTP error, an empty body, or a
                        // body whose Status or Message is not success; only the last one shows the
                        // server's Message.
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                if (loadingDialog != null)
                                    loadingDialog.dismissIfShowing(CommentActivity.this);
                                if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                    // Both Status and Message must read success, compared ignoring
                                    // case, before the input is cleared and the list reloaded.
                                    if (response.body().get("Message").getAsString().equalsIgnoreCase("SUCCESS")) {
                                        mEdtAddComment.setText("");
                                        loadComments();
                                    } else {
                                        Toast.makeText(getApplicationContext(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(getApplicationContext(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                if (loadingDialog != null)
                                    loadingDialog.dismissIfShowing(CommentActivity.this);
                                Toast.makeText(CommentActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (loadingDialog != null)
                                loadingDialog.dismissIfShowing(CommentActivity.this);
                            Toast.makeText(CommentActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    // Called on network or parsing failures; only the generic not-responding text
                    // is shown.
                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (loadingDialog != null)
                            loadingDialog.dismissIfShowing(CommentActivity.this);
                        Toast.makeText(CommentActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Deletes a top-level comment by id and reloads the list on success; it does not check the
     * network itself, so the confirm dialog does that first.
     */
    public void deleteComment(final String commentId) {
        loadingDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("CommentId", commentId);
        jsonObject.addProperty("CommentOn", commentOn);
        jsonObject.addProperty("DbCon", dbCon);
        // Uses the same type id 2 rule as submitComment but ignores isAdmin, so admins are
        // identified through their stored preferences here.
        jsonObject.addProperty("LoggedInId", AppPreferences.getUserTypeId(CommentActivity.this) == 2 ? AppPreferences.getUserId(CommentActivity.this) : AppPreferences.getId(CommentActivity.this));
        jsonObject.addProperty("UserTypeId", AppPreferences.getUserTypeId(CommentActivity.this));

        ApiClientManager.getInstance(CommentActivity.this).getMainClient()
                .deleteComment(SchoolAppHelper.getApiHeaders(this), jsonObject)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful()) {

                            if (response.body() != null) {
                                if (loadingDialog != null)
                                    loadingDialog.dismissIfShowing(CommentActivity.this);
                                // Only Status is checked here; the success toast text is fixed
                                // rather than taken from the server.
                                if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                    Toast.makeText(getApplicationContext(), "Comment deleted successfully.", Toast.LENGTH_SHORT).show();
                                    loadComments();
                                } else {
                                    Toast.makeText(getApplicationContext(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                if (loadingDialog != null)
                                    loadingDialog.dismissIfShowing(CommentActivity.this);
                                Toast.makeText(CommentActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (loadingDialog != null)
                                loadingDialog.dismissIfShowing(CommentActivity.this);
                            Toast.makeText(CommentActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (loadingDialog != null)
                            loadingDialog.dismissIfShowing(CommentActivity.this);
                        Toast.makeText(CommentActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Same flow as deleteComment, but keyed by the reply's "SubId" and sent to the sub-comment
     * endpoint.
     */
    public void deleteSubComment(final String SubCommentId) {
        loadingDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("SubCommentId", SubCommentId);
        jsonObject.addProperty("CommentOn", commentOn);
        jsonObject.addProperty("DbCon", dbCon);
        jsonObject.addProperty("LoggedInId", AppPreferences.getUserTypeId(CommentActivity.this) == 2 ? AppPreferences.getUserId(CommentActivity.this) : AppPreferences.getId(CommentActivity.this));
        jsonObject.addProperty("UserTypeId", AppPreferences.getUserTypeId(CommentActivity.this));

        ApiClientManager.getInstance(CommentActivity.this).getMainClient()
                .deleteSubComment(SchoolAppHelper.getApiHeaders(this), jsonObject)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful()) {

                            if (response.body() != null) {
                                if (loadingDialog != null)
                                    loadingDialog.dismissIfShowing(CommentActivity.this);
                                if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                    Toast.makeText(getApplicationContext(), "Comment deleted successfully.", Toast.LENGTH_SHORT).show();
                                    loadComments();
                                } else {
                                    Toast.makeText(getApplicationContext(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                if (loadingDialog != null)
                                    loadingDialog.dismissIfShowing(CommentActivity.this);
                                Toast.makeText(CommentActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (loadingDialog != null)
                                loadingDialog.dismissIfShowing(CommentActivity.this);
                            Toast.makeText(CommentActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (loadingDialog != null)
                            loadingDialog.dismissIfShowing(CommentActivity.this);
                        Toast.makeText(CommentActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Fetches all comments for workId and commentOn, parses each one into a Comment, and puts them
     * into the adapter, or shows the empty layout when there are none.
     */
    public void loadComments() {
        // Offline returns early with a toast, which also leaves a pull-to-refresh spinner as it
        // is.
        if (!NetworkUtils.isConnected(CommentActivity.this)) {
            Toast.makeText(CommentActivity.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("CommentOn", commentOn);
        jsonObject.addProperty("DbCon", dbCon);
        jsonObject.addProperty("Id", workId);
        // The id rule is the reverse of the posting rule: type id 3 sends the plain id and all
        // other types send the user id.
        jsonObject.addProperty("LoggedInId", AppPreferences.getUserTypeId(CommentActivity.this) == 3 ? AppPreferences.getId(CommentActivity.this) : AppPreferences.getUserId(CommentActivity.this));
        jsonObject.addProperty("UserTypeId", AppPreferences.getUserTypeId(CommentActivity.this));

        ApiClientManager.getInstance(CommentActivity.this).getMainClient()
                .getAllComments(SchoolAppHelper.getApiHeaders(this), jsonObject)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                    // Setting the box back to checked also sets isPublic to true
                                    // through its listener, so each reload restores the public
                                    // default.
                                    isPublicCheckBox.setChecked(true);
                                    JsonArray array = new JsonArray();
                                    // A JSON null "Comments" keeps the empty array, so it is
                                    // handled the same way as zero comments.
                                    if (!response.body().get("Comments").isJsonNull())
                                        array = response.body().getAsJsonArray("Comments");
                                    if (array.size() > 0) {
                                        comments = new ArrayList<>();
                                        // Lenient parsing with BooleanTypeAdapter registered for
                                        // boolean fields; one Gson instance is built per load and
                                        // reused for every item.
                                        Gson gson = new GsonBuilder().setLenient().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                                        for (int i = 0; i < array.size(); i++) {
                                            JsonObject commentJson = array.get(i).getAsJsonObject();
                                            Comment comment = gson.fromJson(commentJson, Comment.class);
                                            // Runs of whitespace in the date are collapsed to one
                                            // space so the string matches "MMM dd yyyy hh:mma"
                                            // before it is reformatted for display.
                                            comment.setCommentDate(DateUtils.convertDate("MMM dd yyyy hh:mma", comment.getCommentDate().replaceAll("\\s+", " "), "MMM dd, yyyy  hh:mmaa"));
                                            // The raw "Reply" array is kept as a JSON string on
                                            // the comment for the adapter to read.
                                            comment.setUpdatedText(commentJson.get("Reply").getAsJsonArray().toString());
                                            comments.add(comment);
                                        }
                                        // Clearing first means the adapter shows only this
                                        // response, with no duplicates from earlier loads.
                                        adapter.clearItems();
                                        adapter.addItems(comments);
                                        adapter.notifyDataSetChanged();
                                        mLayoutNoRecord.setVisibility(View.GONE);
                                        mRecyclerView.setVisibility(View.VISIBLE);
                                    } else {
                                        mLayoutNoRecord.setVisibility(View.VISIBLE);
                                        mRecyclerView.setVisibility(View.GONE);
                                    }
                                    // Both the loader and the refresh spinner are stopped after a
                                    // successful load.
                                    if (loadingDialog != null)
                                        loadingDialog.dismissIfShowing(CommentActivity.this);
                                    mSwipeLayout.setRefreshing(false);
                                } else {
                                    // Uses isShowing and dismiss directly on this path instead of
                                    // dismissIfShowing.
                                    if (loadingDialog != null && loadingDialog.isShowing())
                                        loadingDialog.dismiss();
                                    Toast.makeText(getApplicationContext(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                if (loadingDialog != null)
                                    loadingDialog.dismissIfShowing(CommentActivity.this);
                                mSwipeLayout.setRefreshing(false);
                                Toast.makeText(CommentActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            if (loadingDialog != null)
                                loadingDialog.dismissIfShowing(CommentActivity.this);
                            mSwipeLayout.setRefreshing(false);
                            Toast.makeText(CommentActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (loadingDialog != null)
                            loadingDialog.dismissIfShowing(CommentActivity.this);
                        mSwipeLayout.setRefreshing(false);
                        Toast.makeText(CommentActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Creates the adapter with a listener that sends row button taps either to
     * ReplyCommentActivity or to a delete confirmation, then attaches it with a bottom-anchored
     * vertical layout.
     */
    public void setupRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        adapter = new CommentAdapter(this, new CommentAdapter.OnCommentActionListener() {
            @Override
            public void onCommentAction(View button, final Comment comment, int position, View view, final String called_from, final String subCommentId, final JsonObject jsonObject) {
                Intent i = null;
                // The tapped view's id picks the action; ids not listed here do nothing.
                switch (button.getId()) {
                    // Reply passes comment_from true along with the admin flag and teacher id, so
                    // ReplyCommentActivity can send the same identity as submitComment.
                    case R.id.textReplyComment:
                        i = new Intent(CommentActivity.this, ReplyCommentActivity.class);
                        i.putExtra("bridavo.intent.extra.comment_from", true);
                        i.putExtra("bridavo.intent.extra.name", comment.getUserDetails().getName());
                        i.putExtra("bridavo.intent.extra.comment_name", comment.getCommentText());
                        i.putExtra(SchoolAppHelper.extraImageUrl, comment.getUserDetails().getPhotoUrl(CommentActivity.this));
                        i.putExtra("bridavo.intent.extra.CALL_FROM", commentOn);
                        i.putExtra("bridavo.intent.extra.dbcon", dbCon);
                        i.putExtra("bridavo.intent.extra.ID", comment.getCommentId());
                        i.putExtra("bridavo.intent.extra.is_admin", isAdmin);
                        i.putExtra("bridavo.intent.extra.TEACHER_ID", teacherId);
                        startActivity(i);
                        break;
                    // Edit on a top-level comment passes comment_from false and does not pass the
                    // admin flag or teacher id.
                    case R.id.textUpdateComment:
                        i = new Intent(CommentActivity.this, ReplyCommentActivity.class);
                        i.putExtra("bridavo.intent.extra.comment_from", false);
                        i.putExtra("bridavo.intent.extra.name", comment.getUserDetails().getName());
                        i.putExtra("bridavo.intent.extra.comment_name", comment.getCommentText());
                        i.putExtra(SchoolAppHelper.extraImageUrl, comment.getUserDetails().getPhotoUrl(CommentActivity.this));
                        i.putExtra("bridavo.intent.extra.CALL_FROM", commentOn);
                        i.putExtra("bridavo.intent.extra.dbcon", dbCon);
                        i.putExtra("bridavo.intent.extra.ID", comment.getCommentId());
                        startActivity(i);
                        break;
                    // Editing a reply takes its data from the reply's JsonObject; when
                    // "SubUserDetails" is JSON null, the name, photo and id all stay as empty
                    // strings.
                    case R.id.textEditCommentRep:
                        String name = "", photoUrl = "", id = "";
                        if (!jsonObject.get("SubUserDetails").isJsonNull()) {
                            if (!jsonObject.get("SubUserDetails").isJsonNull()) {
                                JsonObject object = jsonObject.get("SubUserDetails").getAsJsonObject();
                                photoUrl = !object.get("PhotoPath").isJsonNull() ? object.get("PhotoPath").getAsString() : "";
                                name = !object.get("Name").isJsonNull() ? object.get("Name").getAsString() : "";
                            }

                            // The reply id comes from "SubId" and is sent on as the ID extra
                            // together with is_subcomment true.
                            id = !jsonObject.get("SubId").isJsonNull() ? jsonObject.get("SubId").getAsString() : "";
                        }
                        i = new Intent(CommentActivity.this, ReplyCommentActivity.class);
                        i.putExtra("bridavo.intent.extra.name", name);
                        // Read with no null check, unlike the fields above.
                        i.putExtra("bridavo.intent.extra.comment_name", jsonObject.get("SubCommentText").getAsString());
                        i.putExtra(SchoolAppHelper.extraImageUrl, photoUrl);
                        i.putExtra("bridavo.intent.extra.CALL_FROM", commentOn);
                        i.putExtra("bridavo.intent.extra.ID", id);
                        i.putExtra("bridavo.intent.extra.is_subcomment", true);
                        i.putExtra("bridavo.intent.extra.is_admin", isAdmin);
                        i.putExtra("bridavo.intent.extra.TEACHER_ID", teacherId);
                        startActivity(i);
                        break;
                    // The delete runs only after the user confirms with Yes, and the network is
                    // checked at that moment rather than when the dialog opened.
                    case R.id.textDeleteCommentRep:
                        new AlertDialog.Builder(CommentActivity.this)
                                .setTitle("Confirm")
                                .setMessage("Do you want to delete comment ?")
                                .setNegativeButton("No", null)
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        if (NetworkUtils.isConnected(CommentActivity.this)) {
                                            deleteSubComment(jsonObject.get("SubId").getAsString());
                                        } else
                                            Toast.makeText(CommentActivity.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                                    }
                                }).create().show();
                        break;
                }
            }

            // Handles the delete button on top-level comments; the dialog captures the comment so
            // its id is read on confirmation.
            @Override
            public void onDeleteComment(View button, final Comment comment, final int position) {
                switch (button.getId()) {
                    case R.id.textDeleteComment:
                        new AlertDialog.Builder(CommentActivity.this)
                                .setTitle("Confirm")
                                .setMessage("Do you want to delete comment ?")
                                .setNegativeButton("No", null)
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        if (NetworkUtils.isConnected(CommentActivity.this)) {
                                            deleteComment(comment.getCommentId());
                                        } else
                                            Toast.makeText(CommentActivity.this, "No network connection.Please try again.", Toast.LENGTH_SHORT).show();
                                    }
                                }).create().show();

                        break;
                }
            }
        });

        // Stacking from the end anchors the content to the bottom, so the last items in the list
        // are visible first.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        layoutManager.setStackFromEnd(true);
        mRecyclerView.setLayoutManager(layoutManager);
        // comments is still empty here, so the list starts blank until the first load returns.
        adapter.addItems(comments);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // The loader is dismissed before super.onDestroy so its window is not left attached to a
        // destroyed activity.
        if (loadingDialog != null)
            loadingDialog.dismissIfShowing(CommentActivity.this);
        super.onDestroy();
    }

    /**
     * The info item with id 1 is added only when the caller supplied the comment_from extra; it
     * has an icon and no title.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        if (isCommentFrom)
            menu.add(0, 1, 1, "").setIcon(getResources().getDrawable(R.drawable.info))
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        return true;
    }

    /**
     * Every handled case still falls through to super, so this always returns the superclass
     * result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

            // Opens the notice view for the same item: workId is sent as a string ID together with
            // the stored class, school and student ids.
            case 1:
                Intent i = new Intent(CommentActivity.this, NotificationViewActivity.class);
                extras = new Bundle();
                extras.putString("bridavo.intent.extra.ID", String.valueOf(workId));
                extras.putString("bridavo.intent.extra.NOTICE_TYPE", "Notice");
                extras.putString("bridavo.intent.extra.comment_from", "message");
                extras.putString("bridavo.intent.extra.CLASS_ID", classId);
                extras.putString("bridavo.intent.extra.SUBID", AppPreferences.getSchoolIdAlt(CommentActivity.this));
                extras.putString("bridavo.intent.extra.STUDENT_ID", AppPreferences.getStudentId(CommentActivity.this));
                startActivity(i.putExtras(extras));
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs after onCreate on first start as well, and again when returning from
     * ReplyCommentActivity, so changes made there show up.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadComments();
    }
}
