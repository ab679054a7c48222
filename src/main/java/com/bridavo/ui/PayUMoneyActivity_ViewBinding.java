/*
 * Binds the activity's webView field to the required view with id web when constructed, and nulls
 * that field on unbind. A second unbind throws IllegalStateException because the target reference
 * is cleared the first time.
 */
package com.bridavo.ui;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridavo.R;

public class PayUMoneyActivity_ViewBinding implements Unbinder {
    private PayUMoneyActivity activity;

    public PayUMoneyActivity_ViewBinding(PayUMoneyActivity target, View source) {
        this.activity = target;

        target.webView = Utils.findRequiredViewAsType(source, R.id.web, "field 'webView'", WebView.class);
    }

    @Override
    public void unbind() {
        PayUMoneyActivity target = this.activity;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        target.webView = null;
    }
}
