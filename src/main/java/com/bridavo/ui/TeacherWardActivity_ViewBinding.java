/*
 * Assigns TeacherWardActivity's mLayoutMain field from the layoutMain view under a given root, and
 * clears that field again on unbind. The lookup throws if the view is missing or is not a
 * LinearLayout.
 */
package com.bridavo.ui;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridavo.R;

public class TeacherWardActivity_ViewBinding implements Unbinder {
    private TeacherWardActivity target;

    public TeacherWardActivity_ViewBinding(TeacherWardActivity target, View source) {
        this.target = target;

        target.mLayoutMain = Utils.findRequiredViewAsType(source, R.id.layoutMain, "field 'mLayoutMain'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        TeacherWardActivity target = this.target;
        // Because the first unbind clears target, any second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLayoutMain = null;
    }
}
