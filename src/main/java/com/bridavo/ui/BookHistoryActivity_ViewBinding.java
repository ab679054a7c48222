/*
 * Binds the five view fields of BookHistoryActivity by id within the given root view.
 * ButterKnife's required lookup throws if a view is missing or has another type, and the message
 * names the field. unbind clears those fields and the stored target; a second call throws, because
 * the target is already null.
 */
package com.bridavo.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.Utils;

public class BookHistoryActivity_ViewBinding implements Unbinder {
  private BookHistoryActivity target;

  public BookHistoryActivity_ViewBinding(BookHistoryActivity target, View source) {
    this.target = target;

    target.mRecyclerBookHistory = Utils.findRequiredViewAsType(source, R.id.recyclerBookHistory, "field 'mRecyclerBookHistory'", RecyclerView.class);
    target.mLayoutNorecord = Utils.findRequiredViewAsType(source, R.id.relative_no_record, "field 'mLayoutNorecord'", RelativeLayout.class);
    target.layoutClassNameAdmsnCode = Utils.findRequiredViewAsType(source, R.id.layoutClassNameAdmsnCode, "field 'layoutClassNameAdmsnCode'", LinearLayout.class);
    target.mEdtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'mEdtSearch'", EditText.class);
    target.mSpnClassName = Utils.findRequiredViewAsType(source, R.id.spnClassName, "field 'mSpnClassName'", Spinner.class);
  }

  @Override
  public void unbind() {
    BookHistoryActivity target = this.target;
    // A null target means unbind already ran, so a repeated call fails loudly instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerBookHistory = null;
    target.mLayoutNorecord = null;
    target.layoutClassNameAdmsnCode = null;
    target.mEdtSearch = null;
    target.mSpnClassName = null;
  }
}
