/*
 * Binds the activity's annotated view fields and its click handler to the views inside a given
 * root view, and releases them again on unbind. The constructor looks up each required view by id,
 * casts it to the field's type and stores it in the target. The delete, issuer, accept and reject
 * views also get a debouncing listener that forwards to target.onClick, and they are kept in
 * fields so unbind can remove those listeners. unbind nulls the target's fields and listeners and
 * may run once; a second call throws IllegalStateException.
 */
package com.bridavo.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bridavo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WarningCardDetailActivity_ViewBinding implements Unbinder {
    private WarningCardDetailActivity target;

    /**
     * These four hold the views that have click listeners, so unbind can detach them later.
     */
    private View deleteCardView;

    private View issuedByView;

    private View acceptView;

    private View rejectView;

    /**
     * The Utils lookups throw when an id is missing from source or the view has the wrong type.
     * The quoted descriptions name the field or method in that error message.
     */
    public WarningCardDetailActivity_ViewBinding(WarningCardDetailActivity target, View source) {
        this.target = target;

        target.mTxtAdmissionNo = Utils.findRequiredViewAsType(source, R.id.txtAdmissionCode, "field 'mTxtAdmissionNo'", TextView.class);
        target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'mTxtName'", TextView.class);
        target.mTxtClass = Utils.findRequiredViewAsType(source, R.id.txtClass, "field 'mTxtClass'", TextView.class);
        target.mTxtIssuedDate = Utils.findRequiredViewAsType(source, R.id.txtIssueDate, "field 'mTxtIssuedDate'", TextView.class);
        target.mTxtStatus = Utils.findRequiredViewAsType(source, R.id.txtStatus, "field 'mTxtStatus'", TextView.class);
        target.mTxtCardColor = Utils.findRequiredViewAsType(source, R.id.txtCardColor, "field 'mTxtCardColor'", TextView.class);
        target.mTxtReason = Utils.findRequiredViewAsType(source, R.id.txtReason, "field 'mTxtReason'", TextView.class);
        // The delete view is both a bound field and a click source, so it is looked up once, cast
        // for the field, and then given the listener.
        View view = Utils.findRequiredView(source, R.id.txtDeleteCard, "field 'mTxtDeleteCard' and method 'onClick'");
        target.mTxtDeleteCard = Utils.castView(view, R.id.txtDeleteCard, "field 'mTxtDeleteCard'", TextView.class);
        deleteCardView = view;
        // DebouncingOnClickListener ignores clicks that follow too closely after the last one, so
        // a double tap cannot open two dialogs or send two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTxtCardType = Utils.findRequiredViewAsType(source, R.id.txtCardType, "field 'mTxtCardType'", TextView.class);
        target.mLayoutAcceptReject = Utils.findRequiredViewAsType(source, R.id.layoutAcceptReject, "field 'mLayoutAcceptReject'", RelativeLayout.class);
        target.layoutStudentInfo = Utils.findRequiredViewAsType(source, R.id.layoutStudentInfo, "field 'layoutStudentInfo'", LinearLayout.class);
        target.mLayoutStatus = Utils.findRequiredViewAsType(source, R.id.layoutStatus, "field 'mLayoutStatus'", LinearLayout.class);
        target.mLayoutIssuedBy = Utils.findRequiredViewAsType(source, R.id.layoutIssuedBy, "field 'mLayoutIssuedBy'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.txtIssuedBy, "field 'mTxtIssuedBy' and method 'onClick'");
        target.mTxtIssuedBy = Utils.castView(view, R.id.txtIssuedBy, "field 'mTxtIssuedBy'", TextView.class);
        issuedByView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.layoutRemarks = Utils.findRequiredViewAsType(source, R.id.layoutRemarks, "field 'layoutRemarks'", LinearLayout.class);
        target.txtRemarks = Utils.findRequiredViewAsType(source, R.id.txtRemarks, "field 'txtRemarks'", TextView.class);
        // Accept and reject have no field in the activity; they are looked up only to attach the
        // click handler.
        view = Utils.findRequiredView(source, R.id.txtAccept, "method 'onClick'");
        acceptView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.txtReject, "method 'onClick'");
        rejectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        WarningCardDetailActivity target = this.target;
        // target is null only after a previous unbind, so a second unbind fails here.
        if (target == null)  throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxtAdmissionNo = null;
        target.mTxtName = null;
        target.mTxtClass = null;
        target.mTxtIssuedDate = null;
        target.mTxtStatus = null;
        target.mTxtCardColor = null;
        target.mTxtReason = null;
        target.mTxtDeleteCard = null;
        target.mTxtCardType = null;
        target.mLayoutAcceptReject = null;
        target.layoutStudentInfo = null;
        target.mLayoutStatus = null;
        target.mLayoutIssuedBy = null;
        target.mTxtIssuedBy = null;
        target.layoutRemarks = null;
        target.txtRemarks = null;

        // The listeners are removed so these views can no longer call onClick on the released
        // activity.
        this.deleteCardView.setOnClickListener(null);
        this.deleteCardView = null;
        this.issuedByView.setOnClickListener(null);
        this.issuedByView = null;
        this.acceptView.setOnClickListener(null);
        this.acceptView = null;
        this.rejectView.setOnClickListener(null);
        this.rejectView = null;
    }
}
