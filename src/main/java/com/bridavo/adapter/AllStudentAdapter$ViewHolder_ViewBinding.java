/*
 * Binds a student row's views to its ViewHolder fields and later releases them. The constructor
 * looks up each required view by id in the row layout and stores it in the matching holder field,
 * which is what the holder's click wiring and onBindViewHolder use afterwards. unbind nulls the
 * stored holder and every field it set, and allows only one call.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bridavo.R;
import com.bridavo.ui.widget.CircleImageView;

import butterknife.internal.Utils;

public class AllStudentAdapter$ViewHolder_ViewBinding implements Unbinder {
    private AllStudentAdapter.ViewHolder holder;

    public AllStudentAdapter$ViewHolder_ViewBinding(AllStudentAdapter.ViewHolder viewHolder, View view) {
        this.holder = viewHolder;
        // findRequiredViewAsType fails if the id is missing or the view has another type. The
        // quoted field name is used in that error message.
        viewHolder.mTxtTeacherName = Utils.findRequiredViewAsType(view, R.id.txt_name, "field 'mTxtTeacherName'", TextView.class);
        viewHolder.mTxtSerialNumber = Utils.findRequiredViewAsType(view, R.id.txtSerialNumber, "field 'mTxtSerialNumber'", TextView.class);
        viewHolder.mTxtContactNumber = Utils.findRequiredViewAsType(view, R.id.txt_contactNumber, "field 'mTxtContactNumber'", TextView.class);
        viewHolder.imgAttandance = Utils.findRequiredViewAsType(view, R.id.btn_attandance, "field 'imgAttandance'", ImageView.class);
        viewHolder.imgNotice = Utils.findRequiredViewAsType(view, R.id.btn_notice, "field 'imgNotice'", ImageView.class);
        viewHolder.imgDot = Utils.findRequiredViewAsType(view, R.id.btn_dot, "field 'imgDot'", ImageView.class);
        viewHolder.mImgPhone = Utils.findRequiredViewAsType(view, R.id.imgPhone, "field 'mImgPhone'", ImageView.class);
        // The photo view must be a CircleImageView to match the field's type.
        viewHolder.imgKid = Utils.findRequiredViewAsType(view, R.id.imgKid, "field 'imgKid'", CircleImageView.class);
    }

    @Override
    public void unbind() {
        AllStudentAdapter.ViewHolder viewHolder = this.holder;
        // A second unbind fails here because the first one nulled holder.
        if (viewHolder == null) throw new IllegalStateException("Bindings already cleared.");
        // holder is nulled before the fields so that any later call hits the check above.
        this.holder = null;
        viewHolder.mTxtTeacherName = null;
        viewHolder.mTxtSerialNumber = null;
        viewHolder.mTxtContactNumber = null;
        viewHolder.imgAttandance = null;
        viewHolder.imgNotice = null;
        viewHolder.imgDot = null;
        viewHolder.mImgPhone = null;
        viewHolder.imgKid = null;
    }
}
