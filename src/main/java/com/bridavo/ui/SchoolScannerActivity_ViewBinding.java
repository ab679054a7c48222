/*
 * Connects SchoolScannerActivity's three view fields to the views found by id in the given root
 * view. Each lookup fails if the view is missing or has the wrong type. unbind clears those
 * fields, and a second call throws.
 */
package com.bridavo.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.Utils;

public class SchoolScannerActivity_ViewBinding implements Unbinder {
    private SchoolScannerActivity target;

    public SchoolScannerActivity_ViewBinding(SchoolScannerActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if no view has this id or the view is not of the requested
        // class. The quoted text names the field in that error.
        target.mTxtEmpty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'mTxtEmpty'", TextView.class);
        target.txtUpiId = Utils.findRequiredViewAsType(source, R.id.txtUPIID, "field 'txtUpiId'", TextView.class);
        target.mImgScanner = Utils.findRequiredViewAsType(source, R.id.imgScanner, "field 'mImgScanner'", ImageView.class);
    }

    @Override
    public void unbind() {
        SchoolScannerActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields are nulled, so a repeated unbind reaches the
        // exception above.
        this.target = null;

        target.mTxtEmpty = null;
        target.txtUpiId = null;
        target.mImgScanner = null;
    }
}
