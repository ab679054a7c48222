/*
 * Lists student details in a RecyclerView and forwards taps to a listener. Binding a row fills its
 * text, splits a combined parent name, picks a contact number, loads the photo with Glide,
 * attaches a popup menu listener to the dot button, and makes the photo open a full-screen image
 * activity. Direct taps find their student through the position tag stored at bind time. Menu taps
 * go through StudentMenuClickListener and StudentMenuItemClickListener. Those classes reach the
 * listener and the students list through the package-private fields.
 */
package com.bridavo.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bridavo.R;
import com.bridavo.ui.ImageSlideActivtiy;
import com.bridavo.ui.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import app.school.model.StudentDetail;

import app.util.SchoolAppHelper;
import app.util.AppPreferences;

public class SearchStudentAdapter extends RecyclerView.Adapter<SearchStudentAdapter.ViewHolder> {

    /**
     * A null listener makes ViewHolder.onClick ignore taps.
     */
    final OnStudentActionListener listener;
    /**
     * Owned by the adapter; addStudents copies the elements in and clearStudents empties the list.
     */
    final List<StudentDetail> students = new ArrayList<>();

    public SearchStudentAdapter(OnStudentActionListener listener) {
        this.listener = listener;
    }

    public void addStudents(List<StudentDetail> students) {
        this.students.addAll(students);
        super.notifyDataSetChanged();
    }

    public void clearStudents() {
        students.clear();
        super.notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final SearchStudentAdapter.ViewHolder holder, int position) {
        // Every clickable view gets the row position, and both onClick and the menu item listener
        // read it back from the view they receive.
        holder.itemView.setTag(R.id.tag_view_position, position);
        final StudentDetail studentDetail = students.get(position);
        holder.imgAttandance.setTag(R.id.tag_view_position, position);
        holder.mTxtContactNumber.setTag(R.id.tag_view_position, position);
        holder.mImgPhone.setTag(R.id.tag_view_position, position);
        holder.imgNotice.setTag(R.id.tag_view_position, position);
        holder.imgDot.setTag(R.id.tag_view_position, position);
        holder.mTxtAdmissionCode.setText("Admission No. : " + studentDetail.getAdmNo());
        // The father name field may hold "father/mother"
        if (!TextUtils.isEmpty(studentDetail.getFatherName()) && studentDetail.getFatherName().contains("/")) {
            // A limit of -1 keeps trailing empty parts. So "Ravi/" gives ["Ravi", ""], and
            // names[1] always exists once a slash is present. With "A/B/C", A and B are shown and
            // C is dropped.
            String[] names = studentDetail.getFatherName().split("/", -1);
            holder.mTxtFatherName.setText("Father : " + names[0]);
            holder.mTxtMotherName.setText("Mother : " + names[1]);
            holder.mTxtFatherName.setVisibility(View.VISIBLE);
            holder.mTxtMotherName.setVisibility(View.VISIBLE);
        } else {
            // With no slash, the father line appears only when the field is non-empty, and the
            // mother line is always hidden.
            if (!TextUtils.isEmpty(studentDetail.getFatherName())) {
                holder.mTxtFatherName.setText("Father : " + studentDetail.getFatherName());
                holder.mTxtFatherName.setVisibility(View.VISIBLE);
            } else {
                holder.mTxtFatherName.setVisibility(View.GONE);
            }
            holder.mTxtMotherName.setVisibility(View.GONE);
        }
        holder.mTxtClassName.setText("Class Name : " + studentDetail.getClassName());
        holder.mTxtClassIncharge.setText("Class Incharge : " + studentDetail.getClassIncharge());
        // The primary number wins and the alternate number is the fallback. The empty-text branch
        // stops a recycled row from showing the previous student's number.
        if (!TextUtils.isEmpty(studentDetail.getContactNo())) {
            holder.mTxtContactNumber.setText(Html.fromHtml("Contact No. : <b>" + studentDetail.getContactNo() + "</b>"));
        } else if (!TextUtils.isEmpty(studentDetail.getAltContactNo())) {
            holder.mTxtContactNumber.setText(Html.fromHtml("Contact No. : <b>" + studentDetail.getAltContactNo() + "</b>"));
        } else {
            holder.mTxtContactNumber.setText("");
        }

        // A new listener is made on every bind. It captures this row's student, which it uses for
        // the Call title.
        holder.imgDot.setOnClickListener(new StudentMenuClickListener(this,holder,studentDetail));

        if (!TextUtils.isEmpty(studentDetail.getName())) {
            holder.mTxtTeacherName.setText(studentDetail.getName());
            holder.mTxtTeacherName.setVisibility(View.VISIBLE);
        } else {
            holder.mTxtTeacherName.setVisibility(View.GONE);
        }

        // The URL is built as host + "Pics/" + school id + "/" + pic. Only spaces are encoded, so
        // a pic of "a b.jpg" loads ".../a%20b.jpg".
        if (studentDetail.getPic() != null && !TextUtils.isEmpty(studentDetail.getPic())) {
            String studentThumbnailImage = AppPreferences.getHostUrl(holder.imgAttandance.getContext()) + "Pics/"
                    + AppPreferences.getSchoolId(holder.imgAttandance.getContext()) + "/"
                    + studentDetail.getPic();

            Glide.with(holder.imgKid.getContext())
                    .load(studentThumbnailImage.replace(" ", "%20"))
                    .placeholder(R.drawable.person_image_empty)
                    .into(holder.imgKid)
            ;
            // The picture name is looked up again at click time through getAdapterPosition, not
            // taken from the studentDetail captured at bind time.
            holder.imgKid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ArrayList<String> images = new ArrayList<>();
                    images.add(AppPreferences.getHostUrl(holder.imgAttandance.getContext()) + "Pics/"
                            + AppPreferences.getSchoolId(holder.imgAttandance.getContext()) + "/"
                            + students.get(holder.getAdapterPosition()).getPic());

                    // Sends a one-image list, starts at index 0 and sets the is_event extra to
                    // true.
                    holder.imgKid.getContext().startActivity(
                            new Intent(holder.imgKid.getContext(), ImageSlideActivtiy.class)
                                    .putStringArrayListExtra("bridavo.intent.extra.IMAGES", images)
                                    .putExtra("bridavo.intent.extra.is_event", true)
                                    .putExtra(SchoolAppHelper.extraPosition, 0)
                    );
                }
            });
        } else {
            // Clearing cancels any pending Glide load into this view, so a recycled row cannot
            // later receive the previous student's photo. The placeholder is then set directly.
            Glide.with(holder.imgKid.getContext()).clear(holder.imgKid);
            holder.imgKid.setImageResource(R.drawable.person_image_empty);
        }

    }

    @Override
    public SearchStudentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_search_student, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return students.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.imgPhone)
        ImageView mImgPhone;
        @BindView(R.id.txt_name)
        TextView mTxtTeacherName;
        @BindView(R.id.txt_contactNumber)
        TextView mTxtContactNumber;
        @BindView(R.id.txt_class_name)
        TextView mTxtClassName;
        @BindView(R.id.txt_admission_code)
        TextView mTxtAdmissionCode;
        @BindView(R.id.txt_father_name)
        TextView mTxtFatherName;
        @BindView(R.id.txt_class_incharge)
        TextView mTxtClassIncharge;
        @BindView(R.id.txt_mother_name)
        TextView mTxtMotherName;
        @BindView(R.id.btn_attandance)
        ImageView imgAttandance;
        @BindView(R.id.btn_notice)
        ImageView imgNotice;
        @BindView(R.id.btn_dot)
        ImageView imgDot;
        @BindView(R.id.imgKid)
        CircleImageView imgKid;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            imgAttandance.setOnClickListener(this);
            imgNotice.setOnClickListener(this);
            mImgPhone.setOnClickListener(this);
            mTxtContactNumber.setOnClickListener(this);
            // Forces the photo view visible on creation; binding never hides it.
            imgKid.setVisibility(View.VISIBLE);
        }

        @Override
        public void onClick(View v) {
            if (listener == null) {
                return;
            }

            // For a direct tap, action ends up as the row position read from the tag, not a menu
            // code. It stays -1 only when the view has no tag.
            int action = -1;
            Object actionObject = v.getTag(R.id.tag_view_position);
            if (actionObject != null)
                action = (int) actionObject;

            // Only a default case exists, so every tagged view is reported the same way and the
            // listener must tell them apart by the view.
            switch (v.getId()) {
                default:
                    listener.onStudentAction(v, students.get((Integer) v.getTag(R.id.tag_view_position)), action);
            }
        }
    }

    /**
     * action is the row position for direct taps, and a fixed code from
     * StudentMenuItemClickListener for menu entries.
     */
    public interface OnStudentActionListener {
        void onStudentAction(View view, StudentDetail student, int action);
    }
}
