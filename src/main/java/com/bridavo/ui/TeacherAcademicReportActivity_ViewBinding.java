/*
 * Binds the activity's views and click handling. Required views are looked up by id and cast into
 * the activity's fields, and clicks on the two date views and the Get Report view go to the
 * activity's onClick through debouncing listeners. unbind clears those fields and listeners once;
 * a second call throws IllegalStateException.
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

public class TeacherAcademicReportActivity_ViewBinding implements Unbinder {

    /**
     * Non-null only while bound; unbind uses it to detect a second call.
     */
    private TeacherAcademicReportActivity activity;

    private View fromDateView;
    private View toDateView;
    private View getReportView;

    public TeacherAcademicReportActivity_ViewBinding(final TeacherAcademicReportActivity target, View source) {
        this.activity = target;


        // findRequiredView throws when the id is missing from the layout, with a message naming
        // the field and method that needed it.
        View view = Utils.findRequiredView(source, R.id.txtFromDate, "field 'mTxtFromDate' and method 'onClick'");
        target.mTxtFromDate = Utils.castView(view, R.id.txtFromDate, "field 'mTxtFromDate'", TextView.class);
        fromDateView = view;
        // The debouncing listener passes the clicked view to onClick, which then picks the action
        // by its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });


        view = Utils.findRequiredView(source, R.id.txtToDate, "field 'mTxtToDate' and method 'onClick'");
        target.mTxtToDate = Utils.castView(view, R.id.txtToDate, "field 'mTxtToDate'", TextView.class);
        toDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });


        target.layoutMain = Utils.findRequiredViewAsType(source, R.id.layoutMain, "field 'layoutMain'", LinearLayout.class);
        target.relative_no_record = Utils.findRequiredViewAsType(source, R.id.relative_no_record, "field 'relative_no_record'", RelativeLayout.class);

        // Get Report gets only a click handler and no field, so only this binding class keeps a
        // reference to it.
        view = Utils.findRequiredView(source, R.id.txtGetReport, "method 'onClick'");
        getReportView = view;
        getReportView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        TeacherAcademicReportActivity target = activity;
        // Clearing activity first makes any later unbind call throw here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        activity = null;

        target.mTxtFromDate = null;
        target.mTxtToDate = null;
        target.layoutMain = null;
        target.relative_no_record = null;
        // Listeners are removed so the views stop holding callbacks that reference the activity.
        fromDateView.setOnClickListener(null);
        fromDateView = null;
        toDateView.setOnClickListener(null);
        toDateView = null;

        getReportView.setOnClickListener(null);
        getReportView = null;


    }


}
