/*
 * Finds the pager container, tab layout and toolbar of a YoutubeThumbnailActivityNew inside a root
 * view and assigns them to its fields. unbind clears those three fields and forgets the activity.
 */
package com.bridavo.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.bridavo.R;

import butterknife.internal.Utils;

public class YoutubeThumbnailActivityNew_ViewBinding implements Unbinder {
    private YoutubeThumbnailActivityNew target;

    public YoutubeThumbnailActivityNew_ViewBinding(YoutubeThumbnailActivityNew target, View source) {
        this.target = target;

        target.mPager = Utils.findRequiredViewAsType(source, R.id.linearPager, "field 'mPager'", LinearLayout.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        YoutubeThumbnailActivityNew target = this.target;
        // The first unbind nulls target, so a repeated call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPager = null;
        target.tabLayout = null;
        target.toolbar = null;
    }
}
