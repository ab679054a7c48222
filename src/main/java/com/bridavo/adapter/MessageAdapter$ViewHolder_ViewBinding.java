/*
 * Binds the name, time and comment TextViews and the delete and profile ImageViews of a
 * MessageAdapter.ViewHolder by resource id, and clears them in unbind. Each lookup throws if its
 * view is absent or of the wrong type. MessageAdapter builds this holder for both the sent and the
 * received layout, so both layouts must contain all five ids.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.Utils;

public class MessageAdapter$ViewHolder_ViewBinding implements Unbinder {
    private MessageAdapter.ViewHolder target;

    public MessageAdapter$ViewHolder_ViewBinding(MessageAdapter.ViewHolder target, View source) {
        this.target = target;

        target.mTxtUserName = Utils.findRequiredViewAsType(source, R.id.textUserName, "field 'mTxtUserName'", TextView.class);
        target.mTxtCommentTime = Utils.findRequiredViewAsType(source, R.id.textCommentTime, "field 'mTxtCommentTime'", TextView.class);
        target.mTxtComment = Utils.findRequiredViewAsType(source, R.id.textComment, "field 'mTxtComment'", TextView.class);
        target.mImgDelete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'mImgDelete'", ImageView.class);
        target.imgUser = Utils.findRequiredViewAsType(source, R.id.imageUserProfile, "field 'imgUser'", ImageView.class);
    }

    @Override
    public void unbind() {
        MessageAdapter.ViewHolder target = this.target;
        // Refuses a second unbind, because the first one already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxtUserName = null;
        target.mTxtCommentTime = null;
        target.mTxtComment = null;
        target.mImgDelete = null;
        target.imgUser = null;

    }
}
