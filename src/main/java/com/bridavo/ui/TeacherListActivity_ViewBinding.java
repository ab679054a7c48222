/*
 * Connects TeacherListActivity's four view fields to views found by id under the given source
 * view, and clears them again on unbind. Each lookup fails if the view is missing or of the wrong
 * type. unbind works once: it nulls target, so a second call throws IllegalStateException.
 */
package com.bridavo.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridavo.R;

public class TeacherListActivity_ViewBinding implements Unbinder {
    private TeacherListActivity target;

    public TeacherListActivity_ViewBinding(TeacherListActivity target, View source) {
        this.target = target;

        // The quoted field name is used in the error message when the view cannot be found or
        // cast.
        target.mTxtEmpty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'mTxtEmpty'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerPreviousWork, "field 'mRecyclerView'", RecyclerView.class);
        target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.headerbar, "field 'layoutHeader'", LinearLayout.class);
        target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", EditText.class);
    }


    @Override
    public void unbind() {
        TeacherListActivity target = this.target;
        // target is null only after an earlier unbind, so this guard makes repeated unbinding fail
        // loudly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxtEmpty = null;
        target.mRecyclerView = null;
        target.layoutHeader = null;
        target.edtSearch = null;
    }
}
