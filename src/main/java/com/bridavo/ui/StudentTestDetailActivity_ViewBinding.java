/*
 * Binds StudentTestDetailActivity's toolbar, list and text view by id for ButterKnife; each lookup
 * throws if the view is missing or has the wrong type. No click listeners are set here. unbind
 * clears the three fields and throws if called a second time.
 */
package com.bridavo.ui;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridavo.R;

public class StudentTestDetailActivity_ViewBinding implements Unbinder {
    private StudentTestDetailActivity target;

    public StudentTestDetailActivity_ViewBinding(StudentTestDetailActivity target,
        View source) {
        this.target = target;

        target.mActionBarToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mActionBarToolbar'", Toolbar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerTest, "field 'mRecyclerView'",
            RecyclerView.class);
        target.mTxtStudents = Utils.findRequiredViewAsType(source, R.id.txtStudents, "field 'mTxtStudents'", TextView.class);
    }

    /**
     * target is cleared before the fields, so a repeated call hits the null check and throws.
     */
    @Override public void unbind() {
        StudentTestDetailActivity target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mActionBarToolbar = null;
        target.mRecyclerView = null;
        target.mTxtStudents = null;
    }
}
