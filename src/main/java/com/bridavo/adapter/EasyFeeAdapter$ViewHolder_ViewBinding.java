/*
 * Looks up the six views of an EasyFeeAdapter.ViewHolder fee row in the row view and stores them
 * in the holder: date, payment, remarks, receipt number, payment button and info icon. unbind
 * nulls them and throws if called again.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.Utils;

public class EasyFeeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EasyFeeAdapter.ViewHolder target;

  public EasyFeeAdapter$ViewHolder_ViewBinding(EasyFeeAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTxtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'mTxtDate'", TextView.class);
    target.mTxtPayment = Utils.findRequiredViewAsType(source, R.id.txtPayment, "field 'mTxtPayment'", TextView.class);
    target.mTxtRemarks = Utils.findRequiredViewAsType(source, R.id.txtRemarks, "field 'mTxtRemarks'", TextView.class);
    target.mTxtRecieptNo = Utils.findRequiredViewAsType(source, R.id.txtRecieptNo, "field 'mTxtRecieptNo'", TextView.class);
    // The payment button is found as a TextView under btnPayment and the info icon under info. A
    // missing id or another view type throws with the field named.
    target.mTxtPaymentButton = Utils.findRequiredViewAsType(source, R.id.btnPayment, "field 'mTxtPaymentButton'", TextView.class);
    target.imgInfo = Utils.findRequiredViewAsType(source, R.id.info, "field 'imgInfo'", ImageView.class);
  }

  @Override
  public void unbind() {
    EasyFeeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtDate = null;
    target.mTxtPayment = null;
    target.mTxtRemarks = null;
    target.mTxtRecieptNo = null;
    target.mTxtPaymentButton = null;
    target.imgInfo = null;
  }
}
