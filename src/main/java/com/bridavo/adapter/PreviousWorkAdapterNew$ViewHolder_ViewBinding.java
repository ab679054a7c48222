/*
 * Looks up each view of a previous-work list row by resource id and stores it in the matching
 * field of PreviousWorkAdapterNew.ViewHolder, and can later clear those fields again. The
 * constructor runs inside the holder's ButterKnife.bind call, so every field is filled before the
 * holder goes on to attach its click listeners. unbind is the reverse step and works only once per
 * binding; a second call throws. The ids and field names here must match the @BindView annotations
 * on the holder and the ids in the row layout.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridavo.R;

public class PreviousWorkAdapterNew$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being filled; unbind sets this to null, and that null is how a repeated unbind is
     * detected.
     */
    private PreviousWorkAdapterNew.ViewHolder target;

    public PreviousWorkAdapterNew$ViewHolder_ViewBinding(PreviousWorkAdapterNew.ViewHolder target, View source) {
        this.target = target;

        // Every lookup is required: if the inflated row lacks the id, or the view there is not of
        // the given class, ButterKnife throws while the holder is being built, and the quoted
        // field name is part of that error message.
        target.subjectName = Utils.findRequiredViewAsType(source, R.id.txt_subject, "field 'subjectName'", TextView.class);
        target.className = Utils.findRequiredViewAsType(source, R.id.txt_class, "field 'className'", TextView.class);
        target.workDescription = Utils.findRequiredViewAsType(source, R.id.txt_description, "field 'workDescription'", TextView.class);
        target.workDate = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'workDate'", TextView.class);
        target.mTxtSubmittedDate = Utils.findRequiredViewAsType(source, R.id.txt_date_submitted, "field 'mTxtSubmittedDate'", TextView.class);
        target.mTxtGrade = Utils.findRequiredViewAsType(source, R.id.txt_grade, "field 'mTxtGrade'", TextView.class);
        target.workFrom = Utils.findRequiredViewAsType(source, R.id.txt_fromdate, "field 'workFrom'", TextView.class);
        target.workFromDate = Utils.findRequiredViewAsType(source, R.id.txt_datefrom, "field 'workFromDate'", TextView.class);
        target.mTxtWorkTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtWorkTitle'", TextView.class);
        target.workCeationText = Utils.findRequiredViewAsType(source, R.id.txt_creatationdate, "field 'workCeationText'", TextView.class);
        target.workCreationDate = Utils.findRequiredViewAsType(source, R.id.txt_dateCreation, "field 'workCreationDate'", TextView.class);
        target.imgWorkStatus = Utils.findRequiredViewAsType(source, R.id.imgWorkStatus, "field 'imgWorkStatus'", ImageView.class);
        target.imgApprovedStatus = Utils.findRequiredViewAsType(source, R.id.img_approved_status, "field 'imgApprovedStatus'", ImageView.class);
        target.mImgAddEvent = Utils.findRequiredViewAsType(source, R.id.imgAddEvent, "field 'mImgAddEvent'", ImageView.class);
        target.mImgDownload = Utils.findRequiredViewAsType(source, R.id.imgDownload, "field 'mImgDownload'", ImageView.class);
        target.mTxtTeacherName = Utils.findRequiredViewAsType(source, R.id.txt_teacher_name, "field 'mTxtTeacherName'", TextView.class);

        // The card container and the seen icon are the views that onBindViewHolder recolours and
        // shows or hides for user type id 2.
        target.layoutCardView = Utils.findRequiredViewAsType(source, R.id.layoutCardView, "field 'layoutCardView'", CardView.class);
        target.imgSeen = Utils.findRequiredViewAsType(source, R.id.imgSeen, "field 'imgSeen'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Reads the field into a local so the null check and the clearing below act on one
        // reference.
        PreviousWorkAdapterNew.ViewHolder target = this.target;
        if (target != null) {
            // The field is cleared first, so any later unbind call lands in the else branch and
            // throws instead of clearing again.
            this.target = null;

            // Nulling each view field means the holder no longer keeps the row's views reachable
            // through these references.
            target.subjectName = null;
            target.className = null;
            target.workDescription = null;
            target.workDate = null;
            target.mTxtSubmittedDate = null;
            target.mTxtGrade = null;
            target.workFrom = null;
            target.workFromDate = null;
            target.mTxtWorkTitle = null;
            target.workCeationText = null;
            target.workCreationDate = null;
            target.imgWorkStatus = null;
            target.imgApprovedStatus = null;
            target.mImgAddEvent = null;
            target.mImgDownload = null;
            target.mTxtTeacherName = null;

            target.layoutCardView = null;
            target.imgSeen = null;
        } else throw new IllegalStateException("Bindings already cleared.");
    }
}
