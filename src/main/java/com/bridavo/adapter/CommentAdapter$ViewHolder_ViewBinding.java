/*
 * Binds the twelve views a comment row's holder uses, each found by id in the row view, and clears
 * them all on unbind. Ten are cast to their declared widget type, while the two plain View fields
 * are looked up with no type check. The binding keeps the holder only until unbind, which nulls
 * that reference before the fields, so a second call throws.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bridavo.R;
import com.bridavo.ui.widget.CircleImageView;

import butterknife.internal.Utils;

public class CommentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CommentAdapter.ViewHolder holder;

  public CommentAdapter$ViewHolder_ViewBinding(CommentAdapter.ViewHolder holder, View view) {
    this.holder = holder;

    // ButterKnife's required lookup fails with the quoted field name when the id is absent, so the
    // row layout must contain every id used here.
    holder.mTxtUserName = Utils.findRequiredViewAsType(view, R.id.textUserName, "field 'mTxtUserName'", TextView.class);
    holder.mTxtCommentTime = Utils.findRequiredViewAsType(view, R.id.textCommentTime, "field 'mTxtCommentTime'", TextView.class);
    // Several field names differ from their ids: mTxtCommentReply comes from textReplyComment,
    // mDeleteComment from textDeleteComment and mEdtComment from editUpdateComment.
    holder.mTxtCommentReply = Utils.findRequiredViewAsType(view, R.id.textReplyComment, "field 'mTxtCommentReply'", TextView.class);
    holder.mTxtComment = Utils.findRequiredViewAsType(view, R.id.textComment, "field 'mTxtComment'", TextView.class);
    holder.mDeleteComment = Utils.findRequiredViewAsType(view, R.id.textDeleteComment, "field 'mDeleteComment'", TextView.class);
    holder.mTxtUpdateComment = Utils.findRequiredViewAsType(view, R.id.textUpdateComment, "field 'mTxtUpdateComment'", TextView.class);
    holder.mTxtCommentDone = Utils.findRequiredViewAsType(view, R.id.textCommentDone, "field 'mTxtCommentDone'", TextView.class);
    holder.mImageUserProfile = Utils.findRequiredViewAsType(view, R.id.imageUserProfile, "field 'mImageUserProfile'", CircleImageView.class);
    holder.mEdtComment = Utils.findRequiredViewAsType(view, R.id.editUpdateComment, "field 'mEdtComment'", EditText.class);
    // Kept as plain View because only their visibility is changed, so no cast is needed.
    holder.view = Utils.findRequiredView(view, R.id.view, "field 'view'");
    holder.viewReply = Utils.findRequiredView(view, R.id.viewReply, "field 'viewReply'");
    holder.mLayoutReply = Utils.findRequiredViewAsType(view, R.id.layoutReply, "field 'mLayoutReply'", LinearLayout.class);
  }

  @Override 
  public void unbind() {
    CommentAdapter.ViewHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeated unbind fails at the check above.
    this.holder = null;

    holder.mTxtUserName = null;
    holder.mTxtCommentTime = null;
    holder.mTxtCommentReply = null;
    holder.mTxtComment = null;
    holder.mDeleteComment = null;
    holder.mTxtUpdateComment = null;
    holder.mTxtCommentDone = null;
    holder.mImageUserProfile = null;
    holder.mEdtComment = null;
    holder.view = null;
    holder.viewReply = null;
    holder.mLayoutReply = null;
  }
}
