/*
 * Finds the two text views of a route row by id and stores them in RouteAdapter.ViewHolder, and
 * clears them again on unbind. It runs during the holder's ButterKnife.bind call; a second unbind
 * throws.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridavo.R;

public class RouteAdapter$ViewHolder_ViewBinding implements Unbinder {
    private RouteAdapter.ViewHolder target;

    public RouteAdapter$ViewHolder_ViewBinding(RouteAdapter.ViewHolder target, View source) {
        this.target = target;

        // Both lookups are required and throw during holder creation if the layout lacks the id or
        // the view is not a TextView.
        target.mTxtRouteName = Utils.findRequiredViewAsType(source, R.id.textView1, "field 'mTxtRouteName'", TextView.class);
        target.mTxtRouteType = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'mTxtRouteType'", TextView.class);
    }

    @Override
    public void unbind() {
        RouteAdapter.ViewHolder target = this.target;
        if (target != null) {
            // Clearing the target first makes any repeat call reach the throwing branch.
            this.target = null;

            target.mTxtRouteName = null;
            target.mTxtRouteType = null;
        } else throw new IllegalStateException("Bindings already cleared.");
    }
}
