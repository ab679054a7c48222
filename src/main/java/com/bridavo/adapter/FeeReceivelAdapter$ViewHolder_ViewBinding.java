/*
 * Resolves the fee-receive row holder's four text fields and its info icon from an inflated row by
 * resource id, and nulls them in unbind. ButterKnife.bind in FeeReceivelAdapter's holder reaches
 * this class through Butter Knife's naming convention.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridavo.R;

public class FeeReceivelAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FeeReceivelAdapter.ViewHolder target;

  public FeeReceivelAdapter$ViewHolder_ViewBinding(FeeReceivelAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each id must exist in the row layout with the listed view class, or the lookup raises an
    // error naming the field.
    target.mTxtPayment = Utils.findRequiredViewAsType(source, R.id.txtPayment, "field 'mTxtPayment'", TextView.class);
    target.mTxtPaymentMode = Utils.findRequiredViewAsType(source, R.id.txtPaymentMode, "field 'mTxtPaymentMode'", TextView.class);
    target.mTxtRemarks = Utils.findRequiredViewAsType(source, R.id.txtPaymentRemarks, "field 'mTxtRemarks'", TextView.class);
    target.mTxtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'mTxtDate'", TextView.class);
    target.imgInfo = Utils.findRequiredViewAsType(source, R.id.info, "field 'imgInfo'", ImageView.class);
  }

  @Override
  public void unbind() {
    FeeReceivelAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so only the first unbind passes the null check.
    this.target = null;

    target.mTxtPayment = null;
    target.mTxtPaymentMode = null;
    target.mTxtRemarks = null;
    target.mTxtDate = null;
    target.imgInfo = null;
  }
}
