/*
 * Connects the activity's bound fields and its done click to views in the inflated layout. The
 * constructor looks up each required view by id and assigns it straight into the activity's
 * fields. It also wraps the done button's listener so clicks reach the activity's onClick. unbind
 * reverses all of this and may be called only once.
 */
package com.bridavo.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.bridavo.R;

public class AdminEasyFeeDetailsActivity_ViewBinding implements Unbinder
{
    /**
     * Held until unbind, where null marks the bindings as cleared.
     */
    private AdminEasyFeeDetailsActivity target;
    /**
     * Kept so unbind can detach the click listener it installed.
     */
    private View doneView;
    public AdminEasyFeeDetailsActivity_ViewBinding(final AdminEasyFeeDetailsActivity target, View source)
    {
        this.target = target;
        View view;
        // The quoted field name is only used to describe which binding failed when a required view
        // cannot be found.
        target.mRecyclerView=Utils.findRequiredViewAsType(source, R.id.recyclerPreviousWork, "field 'mRecyclerView'", RecyclerView.class);
        target.mLayoutNoRecord=Utils.findRequiredViewAsType(source, R.id.relative_no_record, "field 'mLayoutNoRecord'", RelativeLayout.class);
        target.txtAdmissionNo=Utils.findRequiredViewAsType(source, R.id.edtNo, "field 'txtAdmissionNo'", TextView.class);
        target.mTabLayout=Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
        target.mTxtStudentName=Utils.findRequiredViewAsType(source, R.id.txtStudentName, "field 'mTxtStudentName'", TextView.class);
        target.mTxtEmpty=Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'mTxtEmpty'", TextView.class);
        target.mImgHW=Utils.findRequiredViewAsType(source, R.id.image_no_record, "field 'mImgHW'", ImageView.class);
        target.spin=Utils.findRequiredViewAsType(source, R.id.spin1, "field 'spin'", Spinner.class);
        target.mLayoutToolbar=Utils.findRequiredViewAsType(source, R.id.headerbar, "field 'mLayoutToolbar'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.done, "method 'onClick'");
        doneView = view;
        // ButterKnife's debouncing listener ignores rapid repeat taps before forwarding the click
        // to the activity's onClick.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });
    }
    @Override
    public void unbind()
    {
        AdminEasyFeeDetailsActivity target = this.target;
        // A second unbind fails here instead of silently clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mRecyclerView = null;
        target.mLayoutNoRecord = null;
        target.txtAdmissionNo = null;
        target.mTabLayout = null;
        target.mTxtStudentName = null;
        target.mTxtEmpty = null;
        target.mImgHW = null;
        target.spin = null;
        target.mLayoutToolbar = null;
        // Removing the listener drops the view's reference to the activity held through the
        // anonymous listener.
        doneView.setOnClickListener(null);
        doneView = null;
    }
}
