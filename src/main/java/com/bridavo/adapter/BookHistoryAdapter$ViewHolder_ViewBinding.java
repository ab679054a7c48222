/*
 * Wires the six text views of one book-history row into its holder, and clears them again. Each
 * view is found by id under the row's root and must be a TextView, or binding fails. unbind can
 * run only once: it drops the holder reference and nulls every field, and a second call throws.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridavo.R;

public class BookHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BookHistoryAdapter.ViewHolder target;

  public BookHistoryAdapter$ViewHolder_ViewBinding(BookHistoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTxtBookName = Utils.findRequiredViewAsType(source, R.id.txt_book_name, "field 'mTxtBookName'", TextView.class);
    target.mTxtBookCode = Utils.findRequiredViewAsType(source, R.id.txt_book_code, "field 'mTxtBookCode'", TextView.class);
    target.mTxtStudentName = Utils.findRequiredViewAsType(source, R.id.txt_student_name, "field 'mTxtStudentName'", TextView.class);
    target.mTxtDateofIssue = Utils.findRequiredViewAsType(source, R.id.txt_date_of_issue, "field 'mTxtDateofIssue'", TextView.class);
    target.mTxtDateofReturn = Utils.findRequiredViewAsType(source, R.id.txt_date_of_return, "field 'mTxtDateofReturn'", TextView.class);
    // mTxtReturn is the return action that the adapter shows or hides for each row.
    target.mTxtReturn = Utils.findRequiredViewAsType(source, R.id.txtReturn, "field 'mTxtReturn'", TextView.class);
  }

  @Override
  public void unbind() {
    BookHistoryAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtBookName = null;
    target.mTxtBookCode = null;
    target.mTxtStudentName = null;
    target.mTxtDateofIssue = null;
    target.mTxtDateofReturn = null;
    target.mTxtReturn = null;
  }
}
