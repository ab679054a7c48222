/*
 * Connects FeePaymentNextActivity's bound fields to the views under a given root and routes
 * payment-button clicks to its onClick. The constructor looks up each view by id and fails with a
 * message naming the field if the view is missing or of the wrong type. It keeps the button so
 * unbind can detach its listener. unbind clears every field and the listener; a second call
 * throws.
 */
package com.bridavo.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bridavo.R;

public class FeePaymentNextActivity_ViewBinding implements Unbinder {
    private FeePaymentNextActivity target;
    private View btnPaymentView;

    public FeePaymentNextActivity_ViewBinding(final FeePaymentNextActivity target, View source) {
        this.target = target;

        target.mLayout = Utils.findRequiredViewAsType(source, R.id.layoutDetail, "field 'mLayout'", LinearLayout.class);
        target.imgKid = Utils.findRequiredViewAsType(source, R.id.imgProfile, "field 'imgKid'", ImageView.class);
        target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'mTxtName'", TextView.class);
        target.mTxtClass = Utils.findRequiredViewAsType(source, R.id.txtClass, "field 'mTxtClass'", TextView.class);
        target.mTxtPhoneNo = Utils.findRequiredViewAsType(source, R.id.txtPhoneNo, "field 'mTxtPhoneNo'", TextView.class);
        // The button is looked up once and serves both the field and the click listener; the view
        // is kept in btnPaymentView for unbind.
        View view = Utils.findRequiredView(source, R.id.btnPayment, "field 'mBtnPayment' and method 'onClick'");
        target.mBtnPayment = Utils.castView(view, R.id.btnPayment, "field 'mBtnPayment'", Button.class);
        btnPaymentView = view;
        // DebouncingOnClickListener filters rapid repeated clicks before forwarding a click to the
        // activity's onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTxtTotalAmount = Utils.findRequiredViewAsType(source, R.id.txtTotalAmount, "field 'mTxtTotalAmount'", TextView.class);
    }

    @Override
    public void unbind() {
        FeePaymentNextActivity target = this.target;
        // target is nulled just below, so a second unbind finds null here and throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLayout = null;
        target.imgKid = null;
        target.mTxtName = null;
        target.mTxtClass = null;
        target.mTxtPhoneNo = null;
        target.mBtnPayment = null;
        target.mTxtTotalAmount = null;

        // Removing the listener drops the anonymous listener's reference to the activity.
        btnPaymentView.setOnClickListener(null);
        btnPaymentView = null;
    }
}
