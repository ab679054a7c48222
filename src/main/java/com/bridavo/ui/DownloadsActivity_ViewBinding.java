/*
 * Binds the DownloadsActivity view fields by id from the given root view using
 * findOptionalViewAsType, which leaves a field null when its id is not found in the layout. unbind
 * clears every bound field and the stored target. Calling unbind a second time throws
 * IllegalStateException.
 */
package com.bridavo.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.Utils;

public class DownloadsActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind, which uses the null value to detect a repeated
     * call.
     */
    private DownloadsActivity target;

    public DownloadsActivity_ViewBinding(DownloadsActivity target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findOptionalViewAsType(source, R.id.downloads_recycler, "field 'mRecyclerView'", RecyclerView.class);
        target.mTextEmpty = Utils.findOptionalViewAsType(source, R.id.empty_text, "field 'mTextEmpty'", TextView.class);
        target.mLayoutNoRecord = Utils.findOptionalViewAsType(source, R.id.relative_no_record, "field 'mLayoutNoRecord'", RelativeLayout.class);
        target.mImgHW = Utils.findOptionalViewAsType(source, R.id.image_no_record, "field 'mImgHW'", ImageView.class);
        target.mActionBarToolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'mActionBarToolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        DownloadsActivity target = this.target;
        // The check happens before any field is touched, so a second unbind changes nothing and
        // only throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mTextEmpty = null;
        target.mLayoutNoRecord = null;
        target.mImgHW = null;
        target.mActionBarToolbar = null;
    }
}
