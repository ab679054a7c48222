/*
 * Binds the reply/edit screen's views onto a ReplyCommentActivity and connects its single action
 * button. The constructor looks up the toolbar, avatar, name and comment labels, editor, button
 * and visibility checkbox by id, and each one must exist or binding fails. Only the button gets a
 * debouncing click listener, which calls the no-argument target.onClick. unbind may run once: it
 * nulls the view fields and removes the button listener, and a second call throws
 * IllegalStateException.
 */
package com.bridavo.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.bridavo.R;
import com.bridavo.ui.widget.CircleImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ReplyCommentActivity_ViewBinding implements Unbinder {
  private ReplyCommentActivity target;

  /**
   * Kept so unbind can detach the listener after target.btnReplyUpdate has been nulled.
   */
  private View btnReplyView;

  public ReplyCommentActivity_ViewBinding(final ReplyCommentActivity target, View source) {
    this.target = target;

    View view;
    target.mActionBarToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mActionBarToolbar'", Toolbar.class);
    target.mImgUser = Utils.findRequiredViewAsType(source, R.id.imageUserProfile, "field 'mImgUser'", CircleImageView.class);
    target.mTxtName = Utils.findRequiredViewAsType(source, R.id.textUserName, "field 'mTxtName'", TextView.class);
    target.mTxtComment = Utils.findRequiredViewAsType(source, R.id.textComment, "field 'mTxtComment'", TextView.class);
    target.mEdtReply = Utils.findRequiredViewAsType(source, R.id.txtFeedback, "field 'mEdtReply'", EditText.class);
    // The same view is fetched untyped first so it can be both cast into the field and given the
    // listener.
    view = Utils.findRequiredView(source, R.id.btnReply, "field 'btnReplyUpdate' and method 'onClick'");
    target.btnReplyUpdate = Utils.castView(view, R.id.btnReply, "field 'btnReplyUpdate'", Button.class);
    btnReplyView = view;
    // Rapid repeat taps are dropped before they reach target.onClick, which limits how many
    // requests one burst of clicks can start.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
    target.chkIsPublic = Utils.findRequiredViewAsType(source, R.id.chkIsPublic, "field 'chkIsPublic'", CheckBox.class);
  }

  @Override
  public void unbind() {
    ReplyCommentActivity target = this.target;
    // this.target is cleared next, so any later unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActionBarToolbar = null;
    target.mImgUser = null;
    target.mTxtName = null;
    target.mTxtComment = null;
    target.mEdtReply = null;
    target.btnReplyUpdate = null;
    target.chkIsPublic = null;

    btnReplyView.setOnClickListener(null);
    btnReplyView = null;
  }
}
