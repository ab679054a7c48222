/*
 * Binds the five view fields of TeacherListFragment to views in the inflated layout and clears
 * them again. The constructor looks each one up by id with findRequiredViewAsType, which throws
 * when the view is missing or has another type. unbind sets the same fields back to null and works
 * only once.
 */
package com.bridavo.Fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.bridavo.R;

public class TeacherListFragment_ViewBinding implements Unbinder {
    private TeacherListFragment target;

    public TeacherListFragment_ViewBinding(TeacherListFragment target, View source) {
        this.target = target;

        target.mTxtEmpty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'mTxtEmpty'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerPreviousWork, "field 'mRecyclerView'", RecyclerView.class);
        target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.headerbar, "field 'layoutHeader'", LinearLayout.class);
        target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", EditText.class);
        target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
    }

    @Override
    public void unbind() {
        TeacherListFragment target = this.target;
        // target is cleared before the fields, so any second unbind call throws here instead of
        // touching the fragment again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxtEmpty = null;
        target.mRecyclerView = null;
        target.layoutHeader = null;
        target.edtSearch = null;
        target.fab = null;
    }
}
