/*
 * Connects the activity's view fields to the views under the given root and routes clicks on the
 * add-comment image to the activity's onClick through a DebouncingOnClickListener. unbind clears
 * those fields and detaches the listener, and a second call throws IllegalStateException.
 * swipeRefresh and progressDialog are not touched here; the activity sets them itself.
 */
package com.bridavo.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AdminNoteCommentActivity_ViewBinding implements Unbinder {
    private AdminNoteCommentActivity target;
    private View imgAddCommentView;

    public AdminNoteCommentActivity_ViewBinding(final AdminNoteCommentActivity chatActivity, View view) {
        this.target = chatActivity;
        chatActivity.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerview_comment, "field 'mRecyclerView'", RecyclerView.class);
        chatActivity.mEdtAddComment = Utils.findRequiredViewAsType(view, R.id.editComment, "field 'mEdtAddComment'", EditText.class);
        // The same view fills mImgAddComment and is kept in imgAddCommentView so that unbind can
        // detach its listener.
        View findRequiredView = Utils.findRequiredView(view, R.id.imgAddComment, "field 'mImgAddComment' and method 'onClick'");
        chatActivity.mImgAddComment = Utils.castView(findRequiredView, R.id.imgAddComment, "field 'mImgAddComment'", ImageView.class);
        this.imgAddCommentView = findRequiredView;
        // Repeated clicks that arrive in quick succession are dropped before they reach onClick,
        // so one tap sends one request.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                chatActivity.onClick(view);
            }
        });
        chatActivity.mLayoutNoRecord = Utils.findRequiredViewAsType(view, R.id.relative_no_record, "field 'mLayoutNoRecord'", RelativeLayout.class);
        chatActivity.mActionBarToolbar = Utils.findRequiredViewAsType(view, R.id.toolbar_actionbar, "field 'mActionBarToolbar'", Toolbar.class);
        chatActivity.mTxtEmpty = Utils.findRequiredViewAsType(view, R.id.empty_text, "field 'mTxtEmpty'", TextView.class);
        chatActivity.chkIsPublic = Utils.findRequiredViewAsType(view, R.id.chkIsPublic, "field 'chkIsPublic'", CheckBox.class);
        chatActivity.mImgHW = Utils.findRequiredViewAsType(view, R.id.image_no_record, "field 'mImgHW'", ImageView.class);
    }

    @Override
    public void unbind() {
        AdminNoteCommentActivity chatActivity = this.target;
        if (chatActivity != null) {
            this.target = null;
            chatActivity.mRecyclerView = null;
            chatActivity.mEdtAddComment = null;
            chatActivity.mImgAddComment = null;
            chatActivity.mLayoutNoRecord = null;
            chatActivity.mActionBarToolbar = null;
            chatActivity.mTxtEmpty = null;
            chatActivity.chkIsPublic = null;
            chatActivity.mImgHW = null;
            this.imgAddCommentView.setOnClickListener(null);
            this.imgAddCommentView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
