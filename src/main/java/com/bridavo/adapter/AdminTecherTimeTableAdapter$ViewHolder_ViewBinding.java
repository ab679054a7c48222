/*
 * Binds the nine view fields of AdminTecherTimeTableAdapter.ViewHolder to views in a timetable
 * card layout, and clears them again. Three text views, four image buttons, a CircleImageView and
 * the CardView are each found with Utils.findRequiredViewAsType, which throws if an id is missing
 * or the view has the wrong type. unbind() nulls all nine fields and can succeed only once.
 */
package com.bridavo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridavo.R;
import com.bridavo.ui.widget.CircleImageView;

public class AdminTecherTimeTableAdapter$ViewHolder_ViewBinding implements Unbinder {

    private AdminTecherTimeTableAdapter.ViewHolder target;


    /**
     * mCardView must be bound here before the holder reads its background in its own constructor.
     */
    public AdminTecherTimeTableAdapter$ViewHolder_ViewBinding(AdminTecherTimeTableAdapter.ViewHolder target, View source) {
        this.target = target;

        target.mTxtTeacherName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'mTxtTeacherName'", TextView.class);
        target.mTxtSubjectName = Utils.findRequiredViewAsType(source, R.id.txt_subject, "field 'mTxtSubjectName'", TextView.class);
        target.mTxttiming = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'mTxttiming'", TextView.class);
        target.imgSyllabus = Utils.findRequiredViewAsType(source, R.id.btn_syllabus, "field 'imgSyllabus'", ImageView.class);

        target.imgHomework = Utils.findRequiredViewAsType(source, R.id.btn_homework, "field 'imgHomework'", ImageView.class);
        target.imgDot = Utils.findRequiredViewAsType(source, R.id.btn_dot, "field 'imgDot'", ImageView.class);
        target.imgKid = Utils.findRequiredViewAsType(source, R.id.imgKid, "field 'imgKid'", CircleImageView.class);
        target.mImgCategory = Utils.findRequiredViewAsType(source, R.id.img_category, "field 'mImgCategory'", ImageView.class);
        target.mCardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'mCardView'", CardView.class);
    }


    @Override
    public void unbind() {
        // The local copy lets this.target be nulled before the fields are cleared, so a second
        // call throws instead of clearing twice.
        AdminTecherTimeTableAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.mTxtTeacherName = null;
        target.mTxtSubjectName = null;
        target.mTxttiming = null;
        target.imgSyllabus = null;
        target.imgHomework = null;
        target.imgDot = null;
        target.imgKid = null;
        target.mImgCategory = null;
        target.mCardView = null;

    }
}
