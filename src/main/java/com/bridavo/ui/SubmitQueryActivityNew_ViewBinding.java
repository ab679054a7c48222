/*
 * Generated ButterKnife binding for the submit screen. The constructor fills mEdtMobile and wires
 * btnSubmit to the activity's onClick. unbind drops those references.
 */
package com.bridavo.ui;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SubmitQueryActivityNew_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also marks the bindings as cleared.
     */
    private SubmitQueryActivityNew target;

    private View submitButton;

    public SubmitQueryActivityNew_ViewBinding(final SubmitQueryActivityNew target, View source) {
        this.target = target;

        target.mEdtMobile = Utils.findRequiredViewAsType(source, R.id.edtMobile, "field 'mEdtMobile'", EditText.class);
        // A required lookup throws if the view is missing, with the quoted text naming the member
        // it was for.
        submitButton = Utils.findRequiredView(source, R.id.btnSubmit, "method 'onClick'");
        // The debouncing listener ignores repeat taps that arrive before the previous click has
        // finished, so one press starts one request.
        submitButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        SubmitQueryActivityNew target = this.target;
        // A second unbind call fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;
        target.mEdtMobile = null;

        submitButton.setOnClickListener(null);
        submitButton = null;
    }
}
