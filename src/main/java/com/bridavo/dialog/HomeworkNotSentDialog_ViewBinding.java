/*
 * Looks up the recycler view and the title text view in the inflated layout and assigns them to
 * the dialog's fields. Binding fails if either view is missing or has the wrong type, and unbind
 * clears both fields.
 */
package com.bridavo.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.Utils;

public class HomeworkNotSentDialog_ViewBinding implements Unbinder {
    private HomeworkNotSentDialog target;

    public HomeworkNotSentDialog_ViewBinding(HomeworkNotSentDialog target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        HomeworkNotSentDialog target = this.target;
        if (target == null) {
            // The target is cleared on the first unbind, so a second call ends up here.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mRecyclerView = null;
            target.mTxtTitle = null;
        }
    }
}
