/*
 * Shows students as rows in a RecyclerView and reports taps to one OnItemActionListener.
 * addStudents appends to the list and redraws every row. onBindViewHolder writes each row's
 * position as a tag on the row and its buttons, and the click handlers read that tag back to find
 * the student. Enabled students show attendance, notice and menu buttons, while the others show
 * their contact number and phone icon instead. Photos load through Glide from a path built from
 * the stored host URL and school id, and tapping a photo opens the image slide screen.
 */
package com.bridavo.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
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

public class AllStudentAdapter extends RecyclerView.Adapter<AllStudentAdapter.ViewHolder> {
    /**
     * Rows and click handlers find their student by index in this list, using the position tag set
     * at bind time.
     */
    final List<StudentDetail> students = new ArrayList<>();

    /**
     * Receives row, button and popup menu taps. ViewHolder.onClick skips the call when this is
     * null.
     */
    final OnItemActionListener listener;

    public AllStudentAdapter(OnItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Adds to the end and keeps earlier students. notifyDataSetChanged rebinds every row, so
     * positions, tags and serial numbers are refreshed.
     */
    public void addStudents(List<StudentDetail> data) {
        students.addAll(data);
        notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Read back by ViewHolder.onClick when the whole row is tapped.
        holder.itemView.setTag(R.id.tag_view_position, position);
        holder.mTxtSerialNumber.setVisibility(View.VISIBLE);
        // Serial numbers start at one: position 0 shows "1.".
        holder.mTxtSerialNumber.setText((position + 1) + ".");
        StudentDetail data = students.get(position);

        // Each clickable child gets its own copy of the position, because its click handler
        // receives the child view, not the row.
        holder.imgAttandance.setTag(R.id.tag_view_position, position);
        holder.mImgPhone.setTag(R.id.tag_view_position, position);
        holder.imgNotice.setTag(R.id.tag_view_position, position);
        holder.imgDot.setTag(R.id.tag_view_position, position);

        // Both branches set all five views, because a recycled holder keeps the visibility left by
        // the student bound before.
        if (!data.isEnabled()) {
            holder.imgAttandance.setVisibility(View.GONE);
            holder.imgNotice.setVisibility(View.GONE);
            holder.imgDot.setVisibility(View.GONE);
            holder.mTxtContactNumber.setVisibility(View.VISIBLE);
            holder.mImgPhone.setVisibility(View.VISIBLE);
        } else {
            holder.imgAttandance.setVisibility(View.VISIBLE);
            holder.imgNotice.setVisibility(View.VISIBLE);
            holder.imgDot.setVisibility(View.VISIBLE);
            holder.mTxtContactNumber.setVisibility(View.GONE);
            holder.mImgPhone.setVisibility(View.GONE);
        }
        // The number is set even when its view is hidden, so it is ready whichever branch ran.
        holder.mTxtContactNumber.setText((data.getContactNo()));
        // A new listener per bind captures this student, whose number becomes the call item's
        // title.
        holder.imgDot.setOnClickListener(new AllStudentAdapter$ItemMenuClickListener(this, holder, data));
        if (!TextUtils.isEmpty(data.getName())) {
            holder.mTxtTeacherName.setText(data.getName());
            holder.mTxtTeacherName.setVisibility(View.VISIBLE);
        } else holder.mTxtTeacherName.setVisibility(View.GONE);
        // Example: with host H, school id 12 and pic "a b.jpg", the path is H + "Pics/12/a b.jpg",
        // and Glide loads "Pics/12/a%20b.jpg" after spaces are replaced.
        if (data.getPic() != null && !TextUtils.isEmpty(data.getPic())) {
            String image_path = AppPreferences.getHostUrl(holder.imgAttandance.getContext()) + "Pics/"
                    + AppPreferences.getSchoolId(holder.imgAttandance.getContext()) + "/"
                    + data.getPic();
            Glide.with(holder.imgKid.getContext()).load(image_path.replace(" ", "%20"))
                    .placeholder(R.drawable.person_image_empty).into(holder.imgKid);
            // The tapped photo opens alone in the slide screen at index 0. Its path is built again
            // at tap time from students.get(holder.getAdapterPosition()).
            holder.imgKid.setOnClickListener(view -> {
                ArrayList<String> images = new ArrayList<>();
                images.add(AppPreferences.getHostUrl(holder.imgAttandance.getContext()) + "Pics/"
                        + AppPreferences.getSchoolId(holder.imgAttandance.getContext()) + "/"
                        + students.get(holder.getAdapterPosition()).getPic());
                holder.imgKid.getContext().startActivity(new Intent(holder.imgKid.getContext(), ImageSlideActivtiy.class)
                        .putStringArrayListExtra("bridavo.intent.extra.IMAGES", images)
                        .putExtra("bridavo.intent.extra.is_event", true)
                        .putExtra(SchoolAppHelper.extraPosition, 0));

            });
        } else {
            // Clearing cancels any load still pending from the recycled row's previous student.
            // The click listener is removed so the placeholder does not open the slide screen.
            Glide.with(holder.imgKid.getContext()).clear(holder.imgKid);
            holder.imgKid.setOnClickListener(null);
            holder.imgKid.setImageResource(R.drawable.person_image_empty);
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_all_student, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return students.size();
    }

    /**
     * action is a menu code from 1 to 7 when it comes from the popup. When it comes from
     * ViewHolder.onClick, it is the row's position.
     */
    public interface OnItemActionListener {
        void onItemAction(View view, StudentDetail object, int action);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.imgKid)
        CircleImageView imgKid;
        @BindView(R.id.txtSerialNumber)
        TextView mTxtSerialNumber;
        @BindView(R.id.btn_attandance)
        ImageView imgAttandance;
        @BindView(R.id.btn_notice)
        ImageView imgNotice;
        @BindView(R.id.btn_dot)
        ImageView imgDot;
        @BindView(R.id.txt_contactNumber)
        TextView mTxtContactNumber;
        @BindView(R.id.txt_name)
        TextView mTxtTeacherName;
        @BindView(R.id.imgPhone)
        ImageView mImgPhone;

        public ViewHolder(View item) {
            super(item);
            // Must run before the listener calls below, which use the fields it fills.
            ButterKnife.bind(this, item);

            // The row, attendance, notice and phone views share onClick, while the dot image gets
            // its menu listener in onBindViewHolder.
            item.setOnClickListener(this);
            imgAttandance.setOnClickListener(this);
            imgNotice.setOnClickListener(this);
            mImgPhone.setOnClickListener(this);
            imgKid.setVisibility(View.VISIBLE);
        }

        @Override
        public void onClick(View v) {
            if (listener == null) return;

            // the adapter position is stored as a tag in onBindViewHolder
            int position = -1;
            // position stays -1 only if the view has no tag.
            if (v.getTag(R.id.tag_view_position) != null)
                position = (int) v.getTag(R.id.tag_view_position);
            switch (v.getId()) {
                default:
                    // The switch has only a default branch, so every view id is handled alike. The
                    // tag picks the student and is also sent as the action, so the listener
                    // receives the row position here. Unboxing the tag again means the view must
                    // carry one.
                    listener.onItemAction(v, students.get((int) v.getTag(R.id.tag_view_position)), position);
                    break;

            }
        }
    }
}
