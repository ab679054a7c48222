/*
 * Connects ReturnBookDialog's fields to the views in its inflated layout and routes both button
 * clicks to the dialog's onClick. The constructor looks up and casts the title, the two buttons,
 * the three book text views and the remark box, and attaches debouncing listeners only to Save and
 * Cancel, keeping its own references to those two views. unbind nulls all eight fields and then
 * uses the stored references to detach the listeners. A second call to unbind throws.
 */
package com.bridavo.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ReturnBookDialog_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which makes a repeated call detectable.
     */
    private ReturnBookDialog target;

    private View viewBtnCancel;

    private View viewBtnSave;

    public ReturnBookDialog_ViewBinding(ReturnBookDialog target, View source) {
        this.target = target;

        View view;
        // The title is needed as a field only, so it is bound directly by type with no stored
        // view.
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
        // Throws if btnSave is missing from the layout; the description string only labels that
        // error.
        view = Utils.findRequiredView(source, R.id.btnSave, "field 'mBtnSave' and method 'onClick'");
        target.mBtnSave = Utils.castView(view, R.id.btnSave, "field 'mBtnSave'", Button.class);
        viewBtnSave = view;
        // The debouncing listener drops a tap that arrives while an earlier debounced tap is still
        // being handled, so a quick double tap on Save sends only one request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnCancel, "field 'mBtnCancel' and method 'onClick'");
        target.mBtnCancel = Utils.castView(view, R.id.btnCancel, "field 'mBtnCancel'", Button.class);
        viewBtnCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These views are display or input only, so no click listeners or stored references are
        // needed for them.
        target.txtBookCode = Utils.findRequiredViewAsType(source, R.id.txtBookCode, "field 'txtBookCode'", TextView.class);
        target.txtBookName = Utils.findRequiredViewAsType(source, R.id.txtBookName, "field 'txtBookName'", TextView.class);
        target.txtClassName = Utils.findRequiredViewAsType(source, R.id.txtClassName, "field 'txtClassName'", TextView.class);
        target.txtStudentTeacher = Utils.findRequiredViewAsType(source, R.id.txtStudentTeacher, "field 'txtStudentTeacher'", TextView.class);
        target.edtRemark = Utils.findRequiredViewAsType(source, R.id.edtRemark, "field 'edtRemark'", EditText.class);
    }

    @Override
    public void unbind() {
        ReturnBookDialog target = this.target;
        // target is checked and cleared first, so a repeated call fails here before touching any
        // views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxtTitle = null;
        target.mBtnSave = null;
        target.mBtnCancel = null;
        target.txtBookCode = null;
        target.txtBookName = null;
        target.txtClassName = null;
        target.txtStudentTeacher = null;
        target.edtRemark = null;

        // The listeners are removed through stored references because mBtnSave and mBtnCancel were
        // already nulled above.
        viewBtnSave.setOnClickListener(null);
        viewBtnSave = null;
        viewBtnCancel.setOnClickListener(null);
        viewBtnCancel = null;
    }
}
