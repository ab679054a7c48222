package com.bridavo.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bridavo.R;

import binding.DebouncingClickListener;
import binding.ViewBinder;

/**
 * Binds the return dialog's views; only Save and Cancel get click handlers, both routed to
 * ReturnBookDialog.onClick.
 */
public class ReturnBookDialog_ViewBinding implements Unbinder {
    private ReturnBookDialog target;

    /**
     * Only views with listeners are kept, so unbind can detach them.
     */
    private View viewBtnCancel;

    private View viewBtnSave;

    public ReturnBookDialog_ViewBinding(ReturnBookDialog target, View source) {
        this.target = target;

        View view;
        target.mTxtTitle = ViewBinder.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
        view = ViewBinder.findRequiredView(source, R.id.btnSave, "field 'mBtnSave' and method 'onClick'");
        target.mBtnSave = ViewBinder.castView(view, R.id.btnSave, "field 'mBtnSave'", Button.class);
        viewBtnSave = view;
        view.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = ViewBinder.findRequiredView(source, R.id.btnCancel, "field 'mBtnCancel' and method 'onClick'");
        target.mBtnCancel = ViewBinder.castView(view, R.id.btnCancel, "field 'mBtnCancel'", Button.class);
        viewBtnCancel = view;
        view.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Display-only views are looked up without listeners.
        target.txtBookCode = ViewBinder.findRequiredViewAsType(source, R.id.txtBookCode, "field 'txtBookCode'", TextView.class);
        target.txtBookName = ViewBinder.findRequiredViewAsType(source, R.id.txtBookName, "field 'txtBookName'", TextView.class);
        target.txtClassName = ViewBinder.findRequiredViewAsType(source, R.id.txtClassName, "field 'txtClassName'", TextView.class);
        target.txtStudentTeacher = ViewBinder.findRequiredViewAsType(source, R.id.txtStudentTeacher, "field 'txtStudentTeacher'", TextView.class);
        target.edtRemark = ViewBinder.findRequiredViewAsType(source, R.id.edtRemark, "field 'edtRemark'", EditText.class);
    }

    @Override
    public void unbind() {
        ReturnBookDialog target = this.target;
        // A second unbind throws, because the first clears target.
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

        // The listeners capture the dialog through the constructor parameter, so they are removed
        // explicitly.
        viewBtnSave.setOnClickListener(null);
        viewBtnSave = null;
        viewBtnCancel.setOnClickListener(null);
        viewBtnCancel = null;
    }
}
