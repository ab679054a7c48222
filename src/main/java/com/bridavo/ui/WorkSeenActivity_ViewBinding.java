/*
 * Looks up six views of a WorkSeenActivity in a given root view and writes them into that
 * activity's fields: three LinearLayout containers and three TextView labels. unbind sets the same
 * six fields back to null and drops its reference to the activity, so each binding object can be
 * unbound only once.
 */
package com.bridavo.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.Utils;

public class WorkSeenActivity_ViewBinding implements Unbinder {
    private WorkSeenActivity target;

    public WorkSeenActivity_ViewBinding(WorkSeenActivity target, View source) {
        this.target = target;

        // Butter Knife's findRequiredViewAsType throws if no view with this id exists under source
        // or if it is not of the given class. The quoted field name only appears in that error
        // message.
        target.mLayoutSeenBy = Utils.findRequiredViewAsType(source, R.id.layoutSeenBy, "field 'mLayoutSeenBy'", LinearLayout.class);
        target.mLayoutNotSeen = Utils.findRequiredViewAsType(source, R.id.layoutNotSeen, "field 'mLayoutNotSeen'", LinearLayout.class);
        target.mLayoutWorkSubmittedBy = Utils.findRequiredViewAsType(source, R.id.layoutWorkSubmittedBy, "field 'mLayoutWorkSubmittedBy'", LinearLayout.class);
        target.mTxtSeenBy = Utils.findRequiredViewAsType(source, R.id.txtSeenBy, "field 'mTxtSeenBy'", TextView.class);
        target.mTxtNotSeen = Utils.findRequiredViewAsType(source, R.id.txtNotSeen, "field 'mTxtNotSeen'", TextView.class);
        target.mTxtWorkSubmittedby = Utils.findRequiredViewAsType(source, R.id.txtWorkSubmittedBy, "field 'mTxtWorkSubmittedby'", TextView.class);
    }

    @Override
    public void unbind() {
        WorkSeenActivity target = this.target;
        // target is cleared on the first call, so a second call fails here instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLayoutSeenBy = null;
        target.mLayoutNotSeen = null;
        target.mLayoutWorkSubmittedBy = null;
        target.mTxtSeenBy = null;
        target.mTxtNotSeen = null;
        target.mTxtWorkSubmittedby = null;
    }
}
