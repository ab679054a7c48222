/*
 * Fills the four TextView fields of a LibraryDataAdapter.ViewHolder from its row view, and clears
 * them again in unbind. The constructor looks up each view by resource id through
 * Utils.findRequiredViewAsType, which throws when a view is missing or is not a TextView. unbind
 * drops the holder reference before it nulls the fields.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.Utils;

public class LibraryDataAdapter$ViewHolder_ViewBinding implements Unbinder {
    private LibraryDataAdapter.ViewHolder target;

    public LibraryDataAdapter$ViewHolder_ViewBinding(LibraryDataAdapter.ViewHolder target, View source) {
        this.target = target;

        target.mTxtBookName = Utils.findRequiredViewAsType(source, R.id.txt_book_name, "field 'mTxtBookName'", TextView.class);
        target.mTxtBookCode = Utils.findRequiredViewAsType(source, R.id.txt_book_code, "field 'mTxtBookCode'", TextView.class);
        target.mTxtDateOfIssue = Utils.findRequiredViewAsType(source, R.id.txt_date_of_issue, "field 'mTxtDateOfIssue'", TextView.class);
        target.mTxtDateOfReturn = Utils.findRequiredViewAsType(source, R.id.txt_date_of_return, "field 'mTxtDateOfReturn'", TextView.class);
    }

    @Override
    public void unbind() {
        LibraryDataAdapter.ViewHolder target = this.target;
        // A null target means unbind already ran, so a repeated call fails here instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxtBookName = null;
        target.mTxtBookCode = null;
        target.mTxtDateOfIssue = null;
        target.mTxtDateOfReturn = null;

    }
}
