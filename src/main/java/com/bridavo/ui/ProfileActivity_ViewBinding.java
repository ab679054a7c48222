/*
 * Binds ProfileActivity's view fields from the inflated layout through Butterknife and routes taps
 * on five views to the activity's single onClick. The constructor looks up each view by id and
 * assigns it to an activity field. It also keeps four of the clickable views here so that unbind
 * can detach their listeners. unbind may be called only once, and it nulls every activity field
 * the constructor set. A required lookup fails with an exception naming the field or method when
 * its id is absent or has the wrong type.
 */
package com.bridavo.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.bridavo.R;
import com.bridavo.ui.widget.CircleImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ProfileActivity_ViewBinding implements Unbinder {
    /**
     * unbind clears this, and a null value afterwards marks the binding as released.
     */
    private ProfileActivity target;
    /**
     * These four clicked views are held only so unbind can remove their listeners; the update and
     * change-password views have no activity field.
     */
    private View imageProfileView;
    private View dobView;
    private View updateButtonView;
    private View changePasswordView;

    public ProfileActivity_ViewBinding(ProfileActivity profileActivity, View view) {
        this.target = profileActivity;

        // findRequiredView throws IllegalStateException, with this description in its message,
        // when R.id.imageView1 is not in the layout.
        View imageView = Utils.findRequiredView(view, R.id.imageView1,
                "field 'mImageProfile' and method 'onClick'");

        // castView checks that the found view is a CircleImageView and throws otherwise. The view
        // is looked up once and reused for both the field and the listener.
        profileActivity.mImageProfile = Utils.castView(imageView, R.id.imageView1,
                "field 'mImageProfile'", CircleImageView.class);

        imageProfileView = imageView;
        // DebouncingOnClickListener filters rapid repeat taps, so a quick double tap reaches
        // onClick only once.
        imageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // All five bound views share the activity's one onClick, which has to tell them
                // apart by the clicked view's id.
                profileActivity.onClick(clickedView);
            }
        });

        // findRequiredViewAsType combines the lookup and the type check for views that need only a
        // field and no listener.
        profileActivity.mLayoutEmail = Utils.findRequiredViewAsType(view, R.id.layout1,
                "field 'mLayoutEmail'", RelativeLayout.class);

        profileActivity.mLayoutAddress = Utils.findRequiredViewAsType(view, R.id.layout3,
                "field 'mLayoutAddress'", RelativeLayout.class);

        profileActivity.mLayoutLicense = Utils.findRequiredViewAsType(view, R.id.layout2,
                "field 'mLayoutLicense'", RelativeLayout.class);

        profileActivity.mLayoutDob = Utils.findRequiredViewAsType(view, R.id.layout4,
                "field 'mLayoutDob'", RelativeLayout.class);

        profileActivity.mLayoutLicanseRenewable = Utils.findRequiredViewAsType(view, R.id.layout5,
                "field 'mLayoutLicanseRenewable'", RelativeLayout.class);

        profileActivity.mActionBarToolbar = Utils.findRequiredViewAsType(view, R.id.toolbar_actionbar,
                "field 'mActionBarToolbar'", Toolbar.class);

        profileActivity.mEdtName = Utils.findRequiredViewAsType(view, R.id.editText1,
                "field 'mEdtName'", EditText.class);

        profileActivity.mEdtEmail = Utils.findRequiredViewAsType(view, R.id.editText2,
                "field 'mEdtEmail'", EditText.class);

        profileActivity.mEdtAddress = Utils.findRequiredViewAsType(view, R.id.editText3,
                "field 'mEdtAddress'", EditText.class);

        profileActivity.mEdtLicense = Utils.findRequiredViewAsType(view, R.id.editText4,
                "field 'mEdtLicense'", EditText.class);

        View dobTextView = Utils.findRequiredView(view, R.id.textView6,
                "field 'mTxtDob' and method 'onClick'");

        profileActivity.mTxtDob = Utils.castView(dobTextView, R.id.textView6,
                "field 'mTxtDob'", TextView.class);

        dobView = dobTextView;
        dobTextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                profileActivity.onClick(clickedView);
            }
        });

        profileActivity.mTxtPhone = Utils.findRequiredViewAsType(view, R.id.textview5,
                "field 'mTxtPhone'", TextView.class);

        profileActivity.mTxtLicennceRenew = Utils.findRequiredViewAsType(view, R.id.textView10,
                "field 'mTxtLicennceRenew'", TextView.class);
        // This listener is attached directly through the activity field instead of through a view
        // kept in this class.
        profileActivity.mTxtLicennceRenew.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                profileActivity.onClick(clickedView);
            }
        });

        // The update and change-password views are bound only for their click handling, and the
        // description string says so when the id is missing.
        updateButtonView = Utils.findRequiredView(view, R.id.btnUpdate,
                "method 'onClick'");
        updateButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                profileActivity.onClick(clickedView);
            }
        });

        changePasswordView = Utils.findRequiredView(view, R.id.textchangePassword,
                "method 'onClick'");
        changePasswordView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                profileActivity.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        ProfileActivity profileActivity = this.target;
        // Calling unbind a second time throws, because the first call sets target to null.
        if (profileActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        profileActivity.mImageProfile = null;
        profileActivity.mLayoutEmail = null;
        profileActivity.mLayoutAddress = null;
        profileActivity.mLayoutLicense = null;
        profileActivity.mLayoutDob = null;
        profileActivity.mLayoutLicanseRenewable = null;
        profileActivity.mActionBarToolbar = null;
        profileActivity.mEdtName = null;
        profileActivity.mEdtEmail = null;
        profileActivity.mEdtAddress = null;
        profileActivity.mEdtLicense = null;
        profileActivity.mTxtDob = null;
        profileActivity.mTxtPhone = null;
        profileActivity.mTxtLicennceRenew = null;

        // Removing the listeners drops these views' references to the anonymous classes that
        // capture the activity.
        this.imageProfileView.setOnClickListener(null);
        this.imageProfileView = null;

        this.dobView.setOnClickListener(null);
        this.dobView = null;

        this.updateButtonView.setOnClickListener(null);
        this.updateButtonView = null;

        this.changePasswordView.setOnClickListener(null);
        this.changePasswordView = null;
    }
}
