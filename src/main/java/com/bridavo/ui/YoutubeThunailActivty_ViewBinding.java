/*
 * Finds the empty-state image and text, the header bar and the video list of a
 * YoutubeThunailActivty inside a root view and assigns them to its fields. unbind nulls those four
 * fields and drops the activity reference.
 */
package com.bridavo.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.Utils;

public class YoutubeThunailActivty_ViewBinding implements Unbinder {
    private YoutubeThunailActivty target;

    public YoutubeThunailActivty_ViewBinding(YoutubeThunailActivty target, View source) {
        this.target = target;

        target.mImgHW = Utils.findRequiredViewAsType(source, R.id.image_no_record, "field 'mImgHW'", ImageView.class);
        target.mTxtEmpty = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'mTxtEmpty'", TextView.class);
        target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.headerbar, "field 'layoutHeader'", LinearLayout.class);
        // The list view is bound from the recyclerPreviousWork id in the shared list layout.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerPreviousWork, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        YoutubeThunailActivty target = this.target;
        // target is set to null on the first unbind, so calling it again throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImgHW = null;
        target.mTxtEmpty = null;
        target.layoutHeader = null;
        target.mRecyclerView = null;
    }
}
