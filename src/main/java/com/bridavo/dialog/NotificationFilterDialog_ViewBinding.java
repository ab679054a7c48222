/*
 * Connects NotificationFilterDialog's txtAll, txtRead and txtUnread fields to views in its layout
 * and routes each view's clicks to the dialog's onClick. The constructor looks up and casts each
 * required view and attaches a debouncing listener; it also keeps its own reference to each view.
 * unbind nulls the dialog's fields, then uses those stored references to remove the listeners, and
 * throws if it is called twice.
 */
package com.bridavo.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NotificationFilterDialog_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind, so a second unbind call hits the IllegalStateException.
     */
    private NotificationFilterDialog target;

    private View viewTxtAll;

    private View viewTxtRead;

    private View viewTxtUnread;

    public NotificationFilterDialog_ViewBinding(NotificationFilterDialog target, View source) {
        this.target = target;

        View view;
        // Throws if the layout lacks txt_all; the description string only labels that error.
        view = Utils.findRequiredView(source, R.id.txt_all, "field 'txtAll' and method 'onClick'");
        target.txtAll = Utils.castView(view, R.id.txt_all, "field 'txtAll'", TextView.class);
        viewTxtAll = view;
        // The debouncing listener drops a click that arrives while another debounced click is
        // still being handled, so target.onClick sees one tap per burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_read, "field 'txtRead' and method 'onClick'");
        target.txtRead = Utils.castView(view, R.id.txt_read, "field 'txtRead'", TextView.class);
        viewTxtRead = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_unread, "field 'txtUnread' and method 'onClick'");
        target.txtUnread = Utils.castView(view, R.id.txt_unread, "field 'txtUnread'", TextView.class);
        viewTxtUnread = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        NotificationFilterDialog target = this.target;
        // The check comes before any field is touched, so a repeated unbind fails fast.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtAll = null;
        target.txtRead = null;
        target.txtUnread = null;

        // The views are reached through this binding's own references because the target's fields
        // were cleared just above.
        viewTxtAll.setOnClickListener(null);
        viewTxtAll = null;
        viewTxtRead.setOnClickListener(null);
        viewTxtRead = null;
        viewTxtUnread.setOnClickListener(null);
        viewTxtUnread = null;
    }
}
