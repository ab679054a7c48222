/*
 * Connects the student row holder's view fields to the child views of one inflated row, and later
 * detaches them. The constructor looks up twelve children by id and checks each type before
 * storing it. unbind nulls the same fields and the target reference, so a second call throws.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bridavo.R;
import com.bridavo.ui.widget.CircleImageView;

import butterknife.internal.Utils;

public class SearchStudentAdapter$ViewHolder_ViewBinding implements Unbinder {
    private SearchStudentAdapter.ViewHolder target;

    public SearchStudentAdapter$ViewHolder_ViewBinding(SearchStudentAdapter.ViewHolder target, View source) {
        this.target = target;
        // The holder field mTxtTeacherName is bound to the txt_name view. SearchStudentAdapter
        // writes the student's name into it.
        target.mTxtTeacherName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'mTxtTeacherName'", TextView.class);
        target.mTxtContactNumber = Utils.findRequiredViewAsType(source, R.id.txt_contactNumber, "field 'mTxtContactNumber'", TextView.class);
        target.mTxtAdmissionCode = Utils.findRequiredViewAsType(source, R.id.txt_admission_code, "field 'mTxtAdmissionCode'", TextView.class);
        target.mTxtFatherName = Utils.findRequiredViewAsType(source, R.id.txt_father_name, "field 'mTxtFatherName'", TextView.class);
        target.mTxtClassName = Utils.findRequiredViewAsType(source, R.id.txt_class_name, "field 'mTxtClassName'", TextView.class);
        target.mTxtMotherName = Utils.findRequiredViewAsType(source, R.id.txt_mother_name, "field 'mTxtMotherName'", TextView.class);
        target.imgAttandance = Utils.findRequiredViewAsType(source, R.id.btn_attandance, "field 'imgAttandance'", ImageView.class);
        target.imgNotice = Utils.findRequiredViewAsType(source, R.id.btn_notice, "field 'imgNotice'", ImageView.class);
        target.imgDot = Utils.findRequiredViewAsType(source, R.id.btn_dot, "field 'imgDot'", ImageView.class);
        target.mImgPhone = Utils.findRequiredViewAsType(source, R.id.imgPhone, "field 'mImgPhone'", ImageView.class);
        // Requires the imgKid view to be a CircleImageView. A plain ImageView with that id would
        // fail the type check.
        target.imgKid = Utils.findRequiredViewAsType(source, R.id.imgKid, "field 'imgKid'", CircleImageView.class);
        target.mTxtClassIncharge = Utils.findRequiredViewAsType(source, R.id.txt_class_incharge, "field 'mTxtClassIncharge'", TextView.class);
    }

    @Override
    public void unbind() {
        SearchStudentAdapter.ViewHolder target = this.target;
        // Reached on a repeat unbind, because target was nulled the first time.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so a later unbind stops at the guard instead of touching the holder again.
        this.target = null;
        target.mTxtTeacherName = null;
        target.mTxtContactNumber = null;
        target.mTxtAdmissionCode = null;
        target.mTxtFatherName = null;
        target.mTxtClassName = null;
        target.mTxtMotherName = null;
        target.imgAttandance = null;
        target.imgNotice = null;
        target.imgDot = null;
        target.mImgPhone = null;
        target.imgKid = null;
        target.mTxtClassIncharge = null;
    }
}
