/*
 * Binds FeePaymentActivity's view fields: the constructor looks up each id in source as a required
 * view of the stated type and assigns it to the matching field, and unbind sets them all back to
 * null.
 */
package com.bridavo.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.bridavo.R;

public class FeePaymentActivity_ViewBinding implements Unbinder {
  private FeePaymentActivity target;

  /**
   * Each lookup fails at once with the quoted field name if the id is missing or the view has the
   * wrong type, so the layout must contain all ten ids.
   */
  public FeePaymentActivity_ViewBinding(FeePaymentActivity FeePaymentActivity,
      View source) {
    target = FeePaymentActivity;

    FeePaymentActivity.mTxtEmpty = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'mTxtEmpty'", TextView.class);
    FeePaymentActivity.mLayoutNoRecord = Utils.findRequiredViewAsType(source, R.id.relative_no_record, "field 'mLayoutNoRecord'", RelativeLayout.class);
    FeePaymentActivity.mImgHW = Utils.findRequiredViewAsType(source, R.id.image_no_record, "field 'mImgHW'", ImageView.class);
    FeePaymentActivity.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    FeePaymentActivity.mTxtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'mTxtName'", TextView.class);
    FeePaymentActivity.mTxtClass = Utils.findRequiredViewAsType(source, R.id.txtClass, "field 'mTxtClass'", TextView.class);
    FeePaymentActivity.mRecyclerFeePayment = Utils.findRequiredViewAsType(source, R.id.recyclerFeePayment, "field 'mRecyclerFeePayment'", RecyclerView.class);
    FeePaymentActivity.btnMakePayment = Utils.findRequiredViewAsType(source, R.id.btnMakePayment, "field 'btnMakePayment'", Button.class);
    FeePaymentActivity.btnDirectPayment = Utils.findRequiredViewAsType(source, R.id.btnDirectPayment, "field 'btnDirectPayment'", Button.class);
    FeePaymentActivity.btnShowOnlineTransaction = Utils.findRequiredViewAsType(source, R.id.btnShowOnlineTransaction, "field 'btnShowOnlineTransaction'", Button.class);
  }

  @Override
  public void unbind() {
    FeePaymentActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtEmpty = null;
    target.mLayoutNoRecord = null;
    target.mImgHW = null;
    target.mTabLayout = null;
    target.mTxtName = null;
    target.mTxtClass = null;
    target.mRecyclerFeePayment = null;
    target.btnMakePayment = null;
    target.btnDirectPayment = null;
    target.btnShowOnlineTransaction = null;
  }
}
