/*
 * Binds the four participant row views of a PartcipantAdapter holder by resource id, failing if
 * any is absent or of the wrong type. unbind clears those fields and the stored holder, and a
 * second call throws IllegalStateException because the holder reference is then null.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bridavo.R;
import com.bridavo.ui.widget.CircleImageView;

import butterknife.internal.Utils;

public class PartcipantAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PartcipantAdapter.ViewHolder b;
  
  public PartcipantAdapter$ViewHolder_ViewBinding(PartcipantAdapter.ViewHolder paramViewHolder, View paramView) {
    this.b = paramViewHolder;
    paramViewHolder.mTxtTeacherName = Utils.findRequiredViewAsType(paramView, R.id.txt_titile, "field 'mTxtTeacherName'", TextView.class);
    paramViewHolder.mTxtName = Utils.findRequiredViewAsType(paramView, R.id.txt_main, "field 'mTxtName'", TextView.class);
    paramViewHolder.txtParticipantRank = Utils.findRequiredViewAsType(paramView, R.id.txtParticipantRank, "field 'txtParticipantRank'", TextView.class);
    paramViewHolder.imgKid = Utils.findRequiredViewAsType(paramView, R.id.imgKid, "field 'imgKid'", CircleImageView.class);
  }
  
  @Override
  public void unbind() {
    PartcipantAdapter.ViewHolder viewHolder = this.b;
    if (viewHolder == null)
      throw new IllegalStateException("Bindings already cleared."); 
    // Nulling the stored holder before the fields marks these bindings as released for the check
    // above.
    this.b = null;
    viewHolder.mTxtTeacherName = null;
    viewHolder.mTxtName = null;
    viewHolder.txtParticipantRank = null;
    viewHolder.imgKid = null;
  }
}
