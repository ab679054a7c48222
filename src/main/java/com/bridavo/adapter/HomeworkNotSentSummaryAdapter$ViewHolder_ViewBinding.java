/*
 * The constructor looks up the txt_book_name view as a TextView and then throws a
 * NullPointerException, so it never returns. unbind always throws IllegalStateException.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridavo.R;

public class HomeworkNotSentSummaryAdapter$ViewHolder_ViewBinding implements Unbinder {

  public HomeworkNotSentSummaryAdapter$ViewHolder_ViewBinding(HomeworkNotSentSummaryAdapter$ViewHolder target,
      View source) {

    TextView bookName = Utils.findRequiredViewAsType(source, R.id.txt_book_name, "field 'mTxtBookName'", TextView.class);
    throw null;
  }

  @Override
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
