/*
 * Binds the fee-payment row holder's fields, including the selection checkbox, to views found by
 * id in an inflated row, and releases them in unbind. ButterKnife.bind in FeePaymentAdapter's
 * holder reaches this class through Butter Knife's naming convention. The constructor fills every
 * field, and unbind nulls the same set.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridavo.R;

public class FeePaymentAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; a null value means the bindings are already
   * gone.
   */
  private FeePaymentAdapter.ViewHolder target;

  public FeePaymentAdapter$ViewHolder_ViewBinding(FeePaymentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Required lookups: a missing id or a view of another class stops the holder from being
    // created, and the quoted name identifies the field in that error.
    target.mTxtSechulde = Utils.findRequiredViewAsType(source, R.id.txtSechudle, "field 'mTxtSechulde'", TextView.class);
    target.mTxtRecieptNo = Utils.findRequiredViewAsType(source, R.id.txtRecieptNo, "field 'mTxtRecieptNo'", TextView.class);
    target.mTxtPaymentMode = Utils.findRequiredViewAsType(source, R.id.txtPaymentMode, "field 'mTxtPaymentMode'", TextView.class);
    target.mTxtRemarks = Utils.findRequiredViewAsType(source, R.id.txtPaymentRemarks, "field 'mTxtRemarks'", TextView.class);
    target.mTxtDueDate = Utils.findRequiredViewAsType(source, R.id.txtDueDate, "field 'mTxtDueDate'", TextView.class);
    target.mTxtAmount = Utils.findRequiredViewAsType(source, R.id.txtAmount, "field 'mTxtAmount'", TextView.class);
    target.mTxtPaymentButton = Utils.findRequiredViewAsType(source, R.id.btnPayment, "field 'mTxtPaymentButton'", TextView.class);
    target.txtAmountToPay = Utils.findRequiredViewAsType(source, R.id.txtAmountToPay, "field 'txtAmountToPay'", TextView.class);
    target.imgInfo = Utils.findRequiredViewAsType(source, R.id.info, "field 'imgInfo'", ImageView.class);
    target.chkFeePayemnt = Utils.findRequiredViewAsType(source, R.id.chkFeePayemnt, "field 'chkFeePayemnt'", CheckBox.class);
  }

  @Override
  public void unbind() {
    FeePaymentAdapter.ViewHolder target = this.target;
    // A repeat call ends here, because the earlier call already cleared the field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtSechulde = null;
    target.mTxtRecieptNo = null;
    target.mTxtPaymentMode = null;
    target.mTxtRemarks = null;
    target.mTxtDueDate = null;
    target.mTxtAmount = null;
    target.mTxtPaymentButton = null;
    target.txtAmountToPay = null;
    target.imgInfo = null;
    target.chkFeePayemnt = null;
  }
}
