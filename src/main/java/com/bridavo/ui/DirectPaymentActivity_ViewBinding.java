/*
 * Binds DirectPaymentActivity's six view fields, the transfer list, empty text, UPI ID text, QR
 * image, list header and floating button, to views found by id in the source view, and clears them
 * on unbind. Each lookup is required and typed, so a missing id or a view of the wrong class fails
 * during binding rather than at first use. The string given with each lookup names the field in
 * that failure's message. unbind can run only once per binding instance.
 */
package com.bridavo.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.bridavo.R;

import butterknife.internal.Utils;

public class DirectPaymentActivity_ViewBinding implements Unbinder {
    private DirectPaymentActivity target;

    /**
     * Binding assigns the activity's package-private fields directly, so it has to sit in the same
     * package as the activity.
     */
    public DirectPaymentActivity_ViewBinding(DirectPaymentActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerDirectTransfer, "field 'recyclerView'", RecyclerView.class);
        target.mTxtEmpty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'mTxtEmpty'", TextView.class);
        target.txtUpiId = Utils.findRequiredViewAsType(source, R.id.txtUPIID, "field 'txtUpiId'", TextView.class);
        target.mImgScanner = Utils.findRequiredViewAsType(source, R.id.imgScanner, "field 'mImgScanner'", ImageView.class);
        target.txtListDirectTranfer = Utils.findRequiredViewAsType(source, R.id.txtListDirectTranfer, "field 'txtListDirectTranfer'", TextView.class);
        target.fabButton = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fabButton'", FloatingActionButton.class);
    }

    @Override
    public void unbind() {
        // The target is cleared before the fields are nulled, so a repeated call hits the guard
        // and throws instead of clearing twice.
        DirectPaymentActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.mTxtEmpty = null;
        target.txtUpiId = null;
        target.mImgScanner = null;
        target.txtListDirectTranfer = null;
        target.fabButton = null;
    }
}
