/*
 * Wires StudentProfileActivity's views and clicks for ButterKnife. The constructor looks up each
 * view in source by id and stores it in the activity's fields, and unbind reverses that. The photo
 * view and the change-password text both get debounced listeners that forward to the activity's
 * single onClick, which switches on the clicked view's id. Both clickable views are kept in fields
 * so unbind can detach their listeners.
 */
package com.bridavo.ui;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bridavo.R;
import com.bridavo.ui.widget.CircleImageView;

public class StudentProfileActivity_ViewBinding implements Unbinder {
    private StudentProfileActivity target;

    private View viewImgProfile;

    private View viewChangePassword;

    public StudentProfileActivity_ViewBinding(final StudentProfileActivity target, View source) {
        this.target = target;

        View view;
        target.mActionBarToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mActionBarToolbar'",
            Toolbar.class);
        // imageView1 is looked up once and serves both as the mImgProfile field and as a click
        // source. A missing view or a wrong type makes the lookup throw, naming the quoted
        // description.
        view = Utils.findRequiredView(source, R.id.imageView1, "field 'mImgProfile' and method 'onClick'");
        target.mImgProfile = Utils.castView(view, R.id.imageView1, "field 'mImgProfile'", CircleImageView.class);
        viewImgProfile = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.mTxtName = Utils.findRequiredViewAsType(source, R.id.textName, "field 'mTxtName'", TextView.class);
        target.mTxtDOB = Utils.findRequiredViewAsType(source, R.id.textDob, "field 'mTxtDOB'", TextView.class);
        target.mTxtContact = Utils.findRequiredViewAsType(source, R.id.textContact, "field 'mTxtContact'", TextView.class);
        target.mTxtAddress = Utils.findRequiredViewAsType(source, R.id.textAddress, "field 'mTxtAddress'", TextView.class);
        target.mTxtClass = Utils.findRequiredViewAsType(source, R.id.textClass, "field 'mTxtClass'", TextView.class);
        view = Utils.findRequiredView(source, R.id.textchangePassword, "method 'onClick'");
        viewChangePassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    /**
     * A second call throws, because the first call clears target. Fields are nulled and listeners
     * removed, so the views stop referring back to the activity.
     */
    @Override public void unbind() {
        StudentProfileActivity target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mActionBarToolbar = null;
        target.mImgProfile = null;
        target.mTxtName = null;
        target.mTxtDOB = null;
        target.mTxtContact = null;
        target.mTxtAddress = null;
        target.mTxtClass = null;

        viewImgProfile.setOnClickListener(null);
        viewImgProfile = null;
        viewChangePassword.setOnClickListener(null);
        viewChangePassword = null;
    }
}
