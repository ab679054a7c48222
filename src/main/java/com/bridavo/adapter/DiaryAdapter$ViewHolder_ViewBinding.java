/*
 * Fills the three text views of a DiaryAdapter row holder from its inflated row view and clears
 * them again on unbind; ButterKnife.bind in the holder's constructor reaches this class by its
 * name.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridavo.R;

public class DiaryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DiaryAdapter.ViewHolder target;

  /**
   * Each lookup throws if the id is missing from the row or the view there is not a TextView; the
   * modified-date field is read from the view with id txtText2.
   */
  public DiaryAdapter$ViewHolder_ViewBinding(DiaryAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTxtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'mTxtDate'", TextView.class);
    target.mTxtModifiedDate = Utils.findRequiredViewAsType(source, R.id.txtText2, "field 'mTxtModifiedDate'", TextView.class);
    target.mTxtText = Utils.findRequiredViewAsType(source, R.id.txtText, "field 'mTxtText'", TextView.class);
  }

  @Override
  public void unbind() {
    DiaryAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtDate = null;
    target.mTxtModifiedDate = null;
    target.mTxtText = null;
  }
}
