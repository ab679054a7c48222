/*
 * Implements ButterKnife's Unbinder for PreviousWorkAdapter$ViewHolder; construction looks up the
 * required txt_subject TextView in the given row view.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridavo.R;

public class PreviousWorkAdapter$ViewHolder_ViewBinding
implements Unbinder {
    public PreviousWorkAdapter$ViewHolder_ViewBinding(PreviousWorkAdapter$ViewHolder viewHolder, View view) {
        // Throws, naming subjectName, if the id is missing or the view is not a TextView.
        TextView textView = Utils.findRequiredViewAsType(view, R.id.txt_subject, "field 'subjectName'", TextView.class);
        throw null;
    }

    @Override
    public void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}
