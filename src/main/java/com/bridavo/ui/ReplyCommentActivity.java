/*
 * Lets the user write a reply to a comment, or edit an existing comment or sub-comment. onCreate
 * reads intent extras that set the mode: reply or edit, sub-comment or top-level, and admin or
 * not. It then fills the header with the author's name, the comment text and an avatar, and
 * prefills the editor when editing. The button handler rejects blank text and calls one of three
 * request builders. Each builder shows the loader, posts a JSON body through the main API client
 * and finishes the screen on a "Success" status; other outcomes show a toast. Every callback
 * branch and onDestroy dismiss the loader.
 */
package com.bridavo.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.bridavo.R;
import com.bridavo.ui.widget.CircleImageView;

import com.google.gson.JsonObject;

import app.api.ApiClientManager;
import app.util.AppPreferences;
import app.util.LoaderDialog;
import app.util.SchoolAppHelper;

import app.network.NetworkUtils;

import app.base.BaseActivity;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class ReplyCommentActivity extends BaseActivity {
    @BindView(R.id.toolbar_actionbar)
    Toolbar mActionBarToolbar;
    @BindView(R.id.imageUserProfile)
    CircleImageView mImgUser;
    @BindView(R.id.textUserName)
    TextView mTxtName;
    @BindView(R.id.textComment)
    TextView mTxtComment;
    @BindView(R.id.txtFeedback)
    EditText mEdtReply;
    @BindView(R.id.btnReply)
    Button btnReplyUpdate;
    /**
     * Created in onCreate; the three request methods call show() on it without a null check, so
     * they rely on onCreate having run.
     */
    private LoaderDialog progressDialog;
    /**
     * True for a new reply and false for editing; read from the comment_from extra, and getBoolean
     * gives false when that key is absent.
     */
    private boolean isReply;
    /**
     * Sent as CommentOn in every request; onCreate replaces the empty default with the CALL_FROM
     * extra, which is null if the bundle lacks that key.
     */
    private String callFrom = "";
    private String imageUrl;
    /**
     * Sent as Id when replying, as CommentId when editing a top-level comment, and as SubCommentId
     * when editing a sub-comment.
     */
    private String commentId;
    private boolean isSubComment;
    /**
     * Taken from the dbcon extra when present, otherwise from the stored preference connection.
     */
    private String dbCon;
    /**
     * Used only when isAdmin is true; it then replaces the preference-based logged-in id, and the
     * user type is sent as 3.
     */
    private String teacherId;
    private boolean isAdmin;
    @BindView(R.id.chkIsPublic)
    CheckBox chkIsPublic;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_reply_comment;
    }

    /**
     * Posts a new sub-comment with the editor text. Unlike the two edit requests, it also sends
     * the school code, the alternate school id and the student id from preferences. On success the
     * screen finishes without a toast.
     */
    public void sendReply() {
        progressDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("Comment", mEdtReply.getText().toString());
        jsonObject.addProperty("CommentOn", callFrom);
        jsonObject.addProperty("DbCon", dbCon);
        jsonObject.addProperty("Id", commentId);
        if (isAdmin) {
            jsonObject.addProperty("LoggedInId", teacherId);
            jsonObject.addProperty("UserTypeId", 3);
        } else {
            // For example, a stored user type of 2 sends getUserId as LoggedInId, while any other
            // type, such as 1, sends getId.
            jsonObject.addProperty("LoggedInId", (AppPreferences.getUserTypeId(this) == 2) ? AppPreferences.getUserId(this) : AppPreferences.getId(this));
            jsonObject.addProperty("UserTypeId", AppPreferences.getUserTypeId(this));
        }
        jsonObject.addProperty("SchoolCode", AppPreferences.getSchoolId(this));
        jsonObject.addProperty("SchoolId", AppPreferences.getSchoolIdAlt(this));
        jsonObject.addProperty("StudentId", AppPreferences.getStudentId(this));
        ApiClientManager.getInstance(this).getMainClient().addSubComment(SchoolAppHelper.getApiHeaders(this), jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // The body must carry a Status string; any value other than "Success",
                    // ignoring case, shows the server's Message instead.
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        finish();
                    } else {
                        Toast.makeText(ReplyCommentActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A non-2xx reply or an empty body shows the HTTP reason text.
                    Toast.makeText(ReplyCommentActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                // Runs after every branch, including after finish(), so the loader is closed
                // whichever outcome occurred.
                if (progressDialog != null) {
                    progressDialog.dismissIfShowing(ReplyCommentActivity.this);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A transport failure, such as no connection or a timeout, shows a generic
                // not-responding message.
                Toast.makeText(ReplyCommentActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismissIfShowing(ReplyCommentActivity.this);
                }
            }
        });
    }

    /**
     * Visibility flag sent only by updateComment for user type 2. It starts true and follows the
     * checkbox through its change listener.
     */
    private boolean isPublic = true;

    /**
     * Edits a top-level comment and is the only request that sends IsPublic. On success it shows a
     * confirmation toast and then finishes.
     */
    public void updateComment() {
        progressDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("Comment", mEdtReply.getText().toString());
        jsonObject.addProperty("CommentId", commentId);
        jsonObject.addProperty("CommentOn", callFrom);
        jsonObject.addProperty("DbCon", dbCon);
        if (isAdmin) {
            jsonObject.addProperty("LoggedInId", teacherId);
            jsonObject.addProperty("UserTypeId", 3);
            jsonObject.addProperty("IsPublic",true);
        } else {
            // For example, type 2 with the box unchecked sends false, while type 1 or 3 sends true
            // whatever the box shows.
            jsonObject.addProperty("IsPublic",(AppPreferences.getUserTypeId(this)==2)?isPublic:true);
            jsonObject.addProperty("LoggedInId", (AppPreferences.getUserTypeId(this) == 2) ? AppPreferences.getUserId(this) : AppPreferences.getId(this));
            jsonObject.addProperty("UserTypeId", AppPreferences.getUserTypeId(this));
        }
        ApiClientManager.getInstance(this).getMainClient().updateComment(SchoolAppHelper.getApiHeaders(this), jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        Toast.makeText(ReplyCommentActivity.this, "Comment updated successfully", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(ReplyCommentActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ReplyCommentActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                if (progressDialog != null) {
                    progressDialog.dismissIfShowing(ReplyCommentActivity.this);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(ReplyCommentActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismissIfShowing(ReplyCommentActivity.this);
                }
            }
        });
    }

    /**
     * Edits a sub-comment: the id goes under SubCommentId and no IsPublic flag is sent. Response
     * and failure handling are the same as in updateComment.
     */
    public void updateSubComment() {
        progressDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("Comment", mEdtReply.getText().toString());
        jsonObject.addProperty("CommentOn", callFrom);
        jsonObject.addProperty("DbCon", dbCon);
        if (isAdmin) {
            jsonObject.addProperty("LoggedInId", teacherId);
            jsonObject.addProperty("UserTypeId", 3);
        } else {
            jsonObject.addProperty("LoggedInId", (AppPreferences.getUserTypeId(this) == 2) ? AppPreferences.getUserId(this) : AppPreferences.getId(this));
            jsonObject.addProperty("UserTypeId", AppPreferences.getUserTypeId(this));
        }
        jsonObject.addProperty("SubCommentId", commentId);
        ApiClientManager.getInstance(this).getMainClient().updateSubComment(SchoolAppHelper.getApiHeaders(this), jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        Toast.makeText(ReplyCommentActivity.this, "Comment updated successfully", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(ReplyCommentActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ReplyCommentActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                if (progressDialog != null) {
                    progressDialog.dismissIfShowing(ReplyCommentActivity.this);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(ReplyCommentActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismissIfShowing(ReplyCommentActivity.this);
                }
            }
        });
    }

    @OnClick(R.id.btnReply)
    void onClick() {
        // Text that is empty or only whitespace is rejected with a snackbar in both modes, and the
        // keyboard is hidden on every path. Only reply mode checks connectivity before sending;
        // edit mode goes straight to the request and relies on onFailure if there is no
        // connection.
        if (!isReply) {
            // Editing an existing comment or sub-comment
            if (!TextUtils.isEmpty(mEdtReply.getText().toString().trim())) {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mEdtReply.getWindowToken(), 0);
                // isSubComment decides which edit endpoint is called; it stays false unless the
                // is_subcomment extra was supplied.
                if (isSubComment) {
                    updateSubComment();
                } else {
                    updateComment();
                }
            } else {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mEdtReply.getWindowToken(), 0);
                Snackbar.make(mEdtReply, "Please enter the comment.", Snackbar.LENGTH_SHORT).show();
            }
        } else {
            if (!TextUtils.isEmpty(mEdtReply.getText().toString().trim())) {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mEdtReply.getWindowToken(), 0);
                // When there is no network, no request is built and the loader is never shown.
                if (NetworkUtils.isNetworkAvailable(ReplyCommentActivity.this)) {
                    sendReply();
                } else {
                    Toast.makeText(ReplyCommentActivity.this, R.string.no_network, Toast.LENGTH_SHORT).show();
                }
            } else {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mEdtReply.getWindowToken(), 0);
                Snackbar.make(mEdtReply, "Please enter the comment.", Snackbar.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must be bound before the toolbar, checkbox and text fields are used below.
        ButterKnife.bind(ReplyCommentActivity.this);
        if (mActionBarToolbar != null) {
            setSupportActionBar(mActionBarToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            mActionBarToolbar.setNavigationIcon(SchoolAppHelper.getCompatDrawable(this, R.drawable.ic_up));
        }
        progressDialog = new LoaderDialog(this, "Please wait...");
        // The checkbox is made invisible and then GONE, so it takes no space. Its listener still
        // keeps isPublic in step if the box's state changes.
        chkIsPublic.setVisibility(View.INVISIBLE);
        chkIsPublic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isPublic = isChecked;
            }
        });
        chkIsPublic.setVisibility(View.GONE);
        // All mode and id state comes from extras. Without a bundle the fields keep their
        // defaults: reply off, empty callFrom, and null ids and dbCon.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("bridavo.intent.extra.is_admin")) {
                isAdmin = getIntent().getExtras().getBoolean("bridavo.intent.extra.is_admin");
            }
            if (getIntent().getExtras().containsKey("bridavo.intent.extra.TEACHER_ID")) {
                teacherId = getIntent().getExtras().getString("bridavo.intent.extra.TEACHER_ID");
            }
            // A name that is blank after trimming shows a fixed fallback label instead.
            mTxtName.setText(TextUtils.isEmpty(getIntent().getExtras().getString("bridavo.intent.extra.name").trim()) ? "Acme User" : getIntent().getExtras().getString("bridavo.intent.extra.name"));
            mTxtComment.setText(getIntent().getExtras().getString("bridavo.intent.extra.comment_name"));
            isReply = getIntent().getExtras().getBoolean("bridavo.intent.extra.comment_from");
            // Reply mode labels the button and title "Reply" and leaves the editor empty. Edit
            // mode prefills the editor with the current comment text and puts the cursor at its
            // end.
            if (isReply) {
                btnReplyUpdate.setText("Reply");
                getSupportActionBar().setTitle("Reply");
            } else {
                getSupportActionBar().setTitle("Edit");
                btnReplyUpdate.setText("Update");
                mEdtReply.setText(getIntent().getExtras().getString("bridavo.intent.extra.comment_name"));
                mEdtReply.setSelection(mEdtReply.getText().length());
            }
            if (getIntent().getExtras().containsKey("bridavo.intent.extra.is_subcomment")) {
                isSubComment = getIntent().getExtras().getBoolean("bridavo.intent.extra.is_subcomment");
            }
            imageUrl = getIntent().getExtras().getString(SchoolAppHelper.extraImageUrl);
            callFrom = getIntent().getExtras().getString("bridavo.intent.extra.CALL_FROM");

            commentId = getIntent().getExtras().getString("bridavo.intent.extra.ID");
            dbCon = getIntent().getExtras().containsKey("bridavo.intent.extra.dbcon") ? getIntent().getExtras().getString("bridavo.intent.extra.dbcon") : AppPreferences.getDbConnection(this);
        }
        // Without a URL the placeholder avatar is shown. Otherwise Glide loads the image into a
        // custom target that sets the drawable on the circular view.
        if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(this).load(imageUrl).into(new CustomTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    mImgUser.invalidate();
                    mImgUser.setImageDrawable(resource);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }
            });
        } else {
            mImgUser.setImageResource(R.drawable.person_image_empty);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the loader if a request is still running when the screen is destroyed; the
        // callbacks' later dismiss calls check for that case themselves.
        if (progressDialog != null) {
            progressDialog.dismissIfShowing(this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The up arrow only finishes the screen; the call still goes on to the superclass.
        if (itemId == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
