/*
 * Connects the library row holder's view fields to the child views of one inflated row, and later
 * detaches them. The constructor looks up each child by id and checks its type before storing it.
 * unbind nulls those same fields and the target reference, so each binding can be cleared only
 * once.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.Utils;

public class SearchLibraryDataAdapter$ViewHolder_ViewBinding implements Unbinder {
    private SearchLibraryDataAdapter.ViewHolder target;

    public SearchLibraryDataAdapter$ViewHolder_ViewBinding(SearchLibraryDataAdapter.ViewHolder target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing from the row layout or the view has a
        // different class. The quoted field name is used in that error message.
        target.mTxtBookName = Utils.findRequiredViewAsType(source, R.id.txt_book_name, "field 'mTxtBookName'", TextView.class);
        target.mTxtBookCode = Utils.findRequiredViewAsType(source, R.id.txt_book_code, "field 'mTxtBookCode'", TextView.class);
        target.mTxtIsAvailable = Utils.findRequiredViewAsType(source, R.id.txt_is_available, "field 'mTxtIsAvailable'", TextView.class);
        target.mTxtStudentName = Utils.findRequiredViewAsType(source, R.id.txt_student_name, "field 'mTxtStudentName'", TextView.class);
        target.mImgDelete = Utils.findRequiredViewAsType(source, R.id.imgDelete, "field 'mImgDelete'", ImageView.class);
        target.mImgEdit = Utils.findRequiredViewAsType(source, R.id.imgEdit, "field 'mImgEdit'", ImageView.class);
        target.mTxtIssue = Utils.findRequiredViewAsType(source, R.id.txtIssue, "field 'mTxtIssue'", TextView.class);
        target.mTxtHistory = Utils.findRequiredViewAsType(source, R.id.txtHistory, "field 'mTxtHistory'", TextView.class);
        target.layoutActions = Utils.findRequiredViewAsType(source, R.id.layoutActions, "field 'layoutActions'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        SearchLibraryDataAdapter.ViewHolder target = this.target;
        // A second unbind on the same binding lands here, because the first call already nulled
        // target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is dropped before the fields are cleared, so any later call hits the guard
        // above.
        this.target = null;
        target.mTxtBookName = null;
        target.mTxtBookCode = null;
        target.mTxtIsAvailable = null;
        target.mTxtStudentName = null;
        target.mImgDelete = null;
        target.mImgEdit = null;
        target.mTxtIssue = null;
        target.mTxtHistory = null;
        target.layoutActions = null;
    }
}
