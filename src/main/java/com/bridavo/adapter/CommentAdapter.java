/*
 * Renders comments in a RecyclerView: author, text, time and photo, plus nested replies parsed
 * from a JSON array held in the comment's updated text. Which edit, delete and reply controls show
 * depends on whether the user read from app preferences wrote the comment or reply. Taps go to one
 * listener: delete and row taps through onDeleteComment, other taps through onCommentAction with
 * the reply's JSON when it came from a nested row. Bind tags controls with the position so shared
 * handlers can look the comment back up.
 */
package com.bridavo.adapter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bridavo.R;
import com.bridavo.ui.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.school.model.Comment;

import app.util.SchoolAppHelper;
import app.util.AppPreferences;
import app.util.DateUtils;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.ViewHolder> {

    /**
     * Used for preferences, Glide loads and inflating nested reply rows, so it must outlive the
     * adapter's use.
     */
    private final Context context;
    private final List<Comment> commentItems;
    private final OnCommentActionListener listener;
    /**
     * Read once from the school logo at construction and used as the photo path for replies whose
     * UserTypeId is "1".
     */
    private String profileImagePath;

    public CommentAdapter(Context context, OnCommentActionListener listener) {
        this.context = context;
        this.commentItems = new ArrayList<>();
        this.listener = listener;
        this.profileImagePath = SchoolAppHelper.getSchoolLogo(context);
    }

    /**
     * Appends the given comments to those already shown and redraws every row.
     */
    public void addItems(List<Comment> feePayments) {
        commentItems.addAll(feePayments);
        this.notifyDataSetChanged();
    }

    public void clearItems() {
        commentItems.clear();
        this.notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.itemView.setTag(R.id.tag_view_position, position);
        final Comment comment = commentItems.get(position);
        // Surrounding spaces in the author's name are trimmed before display.
        holder.mTxtUserName.setText(comment.getUserDetails().getName().trim());
        // User type 2 is matched by getUserId and any other type by getId; the same split decides
        // ownership of nested replies below.
        String userId;
        if (AppPreferences.getUserTypeId(context) == 2) {
            userId = AppPreferences.getUserId(context);
        } else {
            userId = AppPreferences.getId(context);
        }
        // A hidden comment never shows edit or reply; only its author, matched case-insensitively
        // by id, still sees delete.
        if (comment.isHidden()) {
            holder.mTxtUpdateComment.setVisibility(View.GONE);
            holder.mTxtCommentReply.setVisibility(View.GONE);
            if (userId.equalsIgnoreCase(comment.getUserId())) {
                holder.mTxtUpdateComment.setVisibility(View.GONE);
                holder.mDeleteComment.setVisibility(View.VISIBLE);
                holder.mTxtCommentReply.setVisibility(View.GONE);
            } else {
                holder.mDeleteComment.setVisibility(View.GONE);
            }
        } else {
            // Reply always shows on a visible comment. Edit and delete need both the id and the
            // user type to match, and the comment's user type must be a numeric string for
            // parseInt.
            holder.mTxtCommentReply.setVisibility(View.VISIBLE);
            if (userId.equalsIgnoreCase(comment.getUserId())
                    && AppPreferences.getUserTypeId(context) == Integer.parseInt(comment.getUserTypeId())) {
                holder.mTxtUpdateComment.setVisibility(View.VISIBLE);
                holder.mDeleteComment.setVisibility(View.VISIBLE);
            } else {
                holder.mTxtUpdateComment.setVisibility(View.GONE);
                holder.mDeleteComment.setVisibility(View.GONE);
                holder.mTxtCommentReply.setText("Reply");
            }
        }
        holder.mTxtComment.setText(comment.getCommentText());
        // Each control carries the position so the shared click handlers can find this row's
        // comment after recycling.
        holder.mTxtCommentReply.setTag(R.id.tag_view_position, position);
        holder.mLayoutReply.setTag(R.id.tag_view_position, position);
        holder.mTxtUpdateComment.setTag(R.id.tag_view_position, position);
        holder.mDeleteComment.setTag(R.id.tag_view_position, position);
        holder.mTxtCommentTime.setText(comment.getCommentDate());
        // Both dividers are reset on every bind; view turns visible only once a reply row is
        // added, and viewReply stays hidden.
        holder.viewReply.setVisibility(View.GONE);
        holder.view.setVisibility(View.GONE);
        // Resets the photo first so a recycled row does not keep the previous author's image while
        // Glide loads.
        holder.mImageUserProfile.setImageResource(R.drawable.person_image_empty);
        String imagePath = comment.getUserDetails().getPhotoUrl(context);

        // Only spaces are escaped, e.g. a b.jpg becomes a%20b.jpg; other characters pass through
        // unchanged.
        Glide.with(context).load(imagePath.replace(" ", "%20")).
                placeholder(R.drawable.person_image_empty).into(holder.mImageUserProfile);

        final String updatedCommentText = comment.getUpdatedText();
        // Recycled rows still hold reply views from an earlier bind, so they are removed before
        // new ones are added.
        holder.mLayoutReply.removeAllViews();
        // A null or empty updated text means no nested replies are drawn.
        if (!TextUtils.isEmpty(updatedCommentText)) {
            final JsonArray jsonCommentObjectArray = SchoolAppHelper.parseJsonArray(updatedCommentText);
            for (int i = 0; i < jsonCommentObjectArray.size(); i++) {
                holder.view.setVisibility(View.VISIBLE);
                JsonObject jsonCommentObject = jsonCommentObjectArray.get(i).getAsJsonObject();
                LayoutInflater layoutInflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated with no parent, so the reply layout's root layout params are not
                // applied before it is added to mLayoutReply.
                final View addView = layoutInflater.inflate(R.layout.include_layout_comment_reply, null);
                TextView txtUserNameRep = addView.findViewById(R.id.textUserNameRep);
                TextView txtCommentTimeRep = addView.findViewById(R.id.textCommentTimeRep);
                TextView txtCommentRep = addView.findViewById(R.id.textCommentRep);
                TextView txtDeleteCommentRep = addView.findViewById(R.id.textDeleteCommentRep);
                TextView txtEditCommentRep = addView.findViewById(R.id.textEditCommentRep);
                TextView txtReplyCommentRep = addView.findViewById(R.id.textReplyCommentRep);
                CircleImageView imageUserProfileRep = addView.findViewById(R.id.imageUserProfileRep);
                // The tags hold the reply's index in the array, which the click handlers use to
                // pick the reply again.
                txtEditCommentRep.setTag(i);
                txtDeleteCommentRep.setTag(i);
                txtReplyCommentRep.setTag(i);
                // These defaults are overridden by the ownership check below, and the nested reply
                // control stays hidden in every case.
                txtEditCommentRep.setVisibility(View.VISIBLE);
                txtDeleteCommentRep.setVisibility(View.VISIBLE);
                txtReplyCommentRep.setVisibility(View.GONE);
                int userTypeId = AppPreferences.getUserTypeId(context);
                // A reply is editable and deletable only when both its UserId (case-insensitive)
                // and its numeric UserTypeId match the current user.
                if (userTypeId == 2) {
                    if (AppPreferences.getUserId(context).equalsIgnoreCase(jsonCommentObject.get("UserId").getAsString())
                            && AppPreferences.getUserTypeId(context) == Integer.parseInt(jsonCommentObject.get("UserTypeId").getAsString())) {
                        txtEditCommentRep.setVisibility(View.VISIBLE);
                        txtDeleteCommentRep.setVisibility(View.VISIBLE);
                    } else {
                        txtEditCommentRep.setVisibility(View.GONE);
                        txtDeleteCommentRep.setVisibility(View.GONE);
                    }
                } else {
                    if (AppPreferences.getId(context).equalsIgnoreCase(jsonCommentObject.get("UserId").getAsString())
                            && AppPreferences.getUserTypeId(context) == Integer.parseInt(jsonCommentObject.get("UserTypeId").getAsString())) {
                        txtEditCommentRep.setVisibility(View.VISIBLE);
                        txtDeleteCommentRep.setVisibility(View.VISIBLE);
                    } else {
                        txtEditCommentRep.setVisibility(View.GONE);
                        txtDeleteCommentRep.setVisibility(View.GONE);
                    }
                }

                String subReplyUserProfileImage = "";
                String subReplyUserName = "";

                // When SubUserDetails is JSON null the name and photo stay empty strings; either
                // field that is JSON null inside it also yields "".
                if (!jsonCommentObject.get("SubUserDetails").isJsonNull()) {
                    JsonObject jsonUserDetailsObject = jsonCommentObject.get("SubUserDetails").getAsJsonObject();
                    subReplyUserProfileImage = !jsonUserDetailsObject.get("PhotoPath").isJsonNull() ?
                            jsonUserDetailsObject.get("PhotoPath").getAsString() : "";
                    subReplyUserName = !jsonUserDetailsObject.get("Name").isJsonNull() ?
                            jsonUserDetailsObject.get("Name").getAsString() : "";
                }

                txtUserNameRep.setText(subReplyUserName);
                String subCommentText = jsonCommentObject.get("SubCommentText").getAsString();
                txtCommentRep.setText(subCommentText);

                String subCommentDate;
                // Whitespace runs are collapsed to single spaces so the text matches the pattern
                // "MMM dd yyyy hh:mma" before it is reformatted with a comma and two spaces. A
                // JSON null date hides the time view instead.
                if (!jsonCommentObject.get("SubCommentDate").isJsonNull()) {
                    subCommentDate = jsonCommentObject.get("SubCommentDate").isJsonNull() ? ""
                            : jsonCommentObject.get("SubCommentDate").getAsString();
                    subCommentDate = subCommentDate.replaceAll("\\s+", " ");
                    String convertedDate = DateUtils.convertDate("MMM dd yyyy hh:mma", subCommentDate, "MMM dd, yyyy  hh:mmaa");
                    txtCommentTimeRep.setText(convertedDate);
                } else {
                    txtCommentTimeRep.setVisibility(View.GONE);
                }
                // Built as host URL, Pics/, school id, then photo path; an empty photo path leaves
                // a URL ending in the school id and a slash.
                String userProfileImagePath = AppPreferences.getHostUrl(context) + "Pics/" + AppPreferences.getSchoolId(context) + "/" + subReplyUserProfileImage;
                if (jsonCommentObject.get("UserTypeId").getAsString().equalsIgnoreCase("1")) {
                    userProfileImagePath = AppPreferences.getHostUrl(context) + profileImagePath;
                }

                Glide.with(context).load(userProfileImagePath.replace(" ", "%20")).
                        placeholder(R.drawable.person_image_empty).into(imageUserProfileRep);

                // Each handler re-parses the comment's current updated text at click time and
                // takes the reply at the tagged index. It sends that reply's SubId, SubCommentText
                // and whole object, with getAdapterPosition, which RecyclerView returns as
                // NO_POSITION while the row is being removed.
                txtEditCommentRep.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JsonArray jsonCommentObjectArray = SchoolAppHelper.parseJsonArray(comment.getUpdatedText());
                        JsonObject jsonCommentObjectEdit = jsonCommentObjectArray.get((int) v.getTag()).getAsJsonObject();
                        listener.onCommentAction(v, comment, holder.getAdapterPosition(), addView,
                                jsonCommentObjectEdit.get("SubId").getAsString(),
                                jsonCommentObjectEdit.get("SubCommentText").getAsString(),
                                jsonCommentObjectEdit);
                    }
                });
                // Sends the same payload as the edit handler; only the tapped view passed to the
                // listener differs.
                txtDeleteCommentRep.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JsonArray jsonCommentObjectArray = SchoolAppHelper.parseJsonArray(comment.getUpdatedText());
                        JsonObject jsonCommentObjectEdit = jsonCommentObjectArray.get((int) v.getTag()).getAsJsonObject();
                        listener.onCommentAction(v, comment, holder.getAdapterPosition(), addView,
                                jsonCommentObjectEdit.get("SubId").getAsString(),
                                jsonCommentObjectEdit.get("SubCommentText").getAsString(),
                                jsonCommentObjectEdit);
                    }
                });
                // Same payload again, though this control stays hidden on every nested row.
                txtReplyCommentRep.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JsonArray jsonCommentObjectArray = SchoolAppHelper.parseJsonArray(comment.getUpdatedText());
                        JsonObject jsonCommentObjectEdit = jsonCommentObjectArray.get((int) v.getTag()).getAsJsonObject();
                        listener.onCommentAction(v, comment, holder.getAdapterPosition(), addView,
                                jsonCommentObjectEdit.get("SubId").getAsString(),
                                jsonCommentObjectEdit.get("SubCommentText").getAsString(),
                                jsonCommentObjectEdit);
                    }
                });

                // Replies are appended in array order, so reply i becomes child i of mLayoutReply.
                holder.mLayoutReply.addView(addView);
            }
            // The reply divider stays hidden either way.
            if (!jsonCommentObjectArray.isJsonNull()) {
                holder.viewReply.setVisibility(View.GONE);
            } else {
                holder.viewReply.setVisibility(View.GONE);
            }

        }

        // Top-level taps pass the whole row, empty sub id and text and a null JSON object, so the
        // listener gets no reply data. The comment is found through the position tag set in this
        // bind.
        holder.mTxtUpdateComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCommentAction(v, commentItems.get((int) v.getTag(R.id.tag_view_position)), holder.getAdapterPosition(),
                        holder.itemView, "", "", null);
            }
        });

        // Same payload as the update handler, differing only in the tapped view.
        holder.mTxtCommentReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCommentAction(v, commentItems.get((int) v.getTag(R.id.tag_view_position)), holder.getAdapterPosition(),
                        holder.itemView, "", "", null);
            }
        });

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_comment, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return commentItems.size();
    }

    /**
     * Implemented by the host screen; the adapter calls it without a null check except in the
     * holder's onClick.
     */
    public interface OnCommentActionListener {

        /**
         * Called by the holder's onClick for the delete control and for taps on the row itself.
         */
        void onDeleteComment(View view, Comment comment, int position);

        /**
         * For a nested reply, addView is that reply's row and the last three arguments describe
         * the reply; for the comment itself, addView is the whole row, the strings are empty and
         * the object is null.
         */
        void onCommentAction(View view, Comment comment, int position, View addView, String subCommentId, String text, JsonObject jsonObject);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.textUserName)
        TextView mTxtUserName;

        @BindView(R.id.textCommentTime)
        TextView mTxtCommentTime;

        @BindView(R.id.textReplyComment)
        TextView mTxtCommentReply;

        @BindView(R.id.textComment)
        TextView mTxtComment;

        @BindView(R.id.textDeleteComment)
        TextView mDeleteComment;

        @BindView(R.id.textUpdateComment)
        TextView mTxtUpdateComment;

        @BindView(R.id.textCommentDone)
        TextView mTxtCommentDone;

        @BindView(R.id.imageUserProfile)
        CircleImageView mImageUserProfile;

        @BindView(R.id.editUpdateComment)
        EditText mEdtComment;

        @BindView(R.id.view)
        View view;

        @BindView(R.id.viewReply)
        View viewReply;

        @BindView(R.id.layoutReply)
        LinearLayout mLayoutReply;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The edit box and done control start hidden, and nothing in this adapter shows them.
            mEdtComment.setVisibility(View.GONE);
            mTxtCommentDone.setVisibility(View.GONE);
            // The holder handles both the delete control and the whole row view.
            mDeleteComment.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener == null) {
                return;
            }
            int position = view.getTag(R.id.tag_view_position) != null ? (int) view.getTag(R.id.tag_view_position)
                    : RecyclerView.NO_POSITION;
            // Only a default case exists, so the delete control and the row both go to
            // onDeleteComment.
            switch (view.getId()) {
                default:
                    listener.onDeleteComment(view, commentItems.get((int) view.getTag(R.id.tag_view_position)), position);
                    break;
            }
        }
    }
}
