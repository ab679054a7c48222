/*
 * Connects CopySubjectSyllabusActivity's view fields to the views in its layout and sends clicks
 * on the Save and Cancel buttons to the activity's onClick. The constructor looks up each id under
 * the source view, and the library's required-view lookups throw when a view is missing or has the
 * wrong type. unbind reverses the work: it nulls the fields and removes the two click listeners it
 * kept references to.
 */
package com.bridavo.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.bridavo.R;

public class CopySubjectSyllabusActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a second unbind call sees that null and throws.
     */
    private CopySubjectSyllabusActivity activity;
    /**
     * Both button views are kept only so unbind can remove their click listeners.
     */
    private View saveClickView;
    private View cancelClickView;

    public CopySubjectSyllabusActivity_ViewBinding(final CopySubjectSyllabusActivity activity, View source) {
        this.activity = activity;
        activity.mTxtEmpty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'mTxtEmpty'", TextView.class);
        activity.mActionBarToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mActionBarToolbar'", Toolbar.class);
        activity.mLayout = Utils.findRequiredViewAsType(source, R.id.headerbar, "field 'mLayout'", LinearLayout.class);
        activity.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerPreviousWork, "field 'mRecyclerView'", RecyclerView.class);
        activity.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
        // One local serves both buttons, because each lookup is needed both for its field and for
        // its click listener.
        View view;
        view = Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'onClick'");
        activity.btnSave = Utils.castView(view, R.id.btnSave, "field 'btnSave'", Button.class);
        saveClickView = view;
        // The library's debouncing listener ignores further clicks that arrive in quick
        // succession, so one tap on Save starts one request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'onClick'");
        activity.btnCancel = Utils.castView(view, R.id.btnCancel, "field 'btnCancel'", Button.class);
        cancelClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onClick(clickedView);
            }
        });
        activity.layoutButtons = Utils.findRequiredViewAsType(source, R.id.layoutButtons, "field 'layoutButtons'", LinearLayout.class);
    }

    /**
     * After this runs, the activity can no longer be reached through these views' listeners, and
     * its view fields are null.
     */
    @Override
    public void unbind() {
        CopySubjectSyllabusActivity activity = this.activity;
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;
        activity.mTxtEmpty = null;
        activity.mActionBarToolbar = null;
        activity.mLayout = null;
        activity.mRecyclerView = null;
        activity.fab = null;
        activity.btnSave = null;
        activity.btnCancel = null;
        activity.layoutButtons = null;
        this.saveClickView.setOnClickListener(null);
        this.saveClickView = null;
        this.cancelClickView.setOnClickListener(null);
        this.cancelClickView = null;
    }
}
