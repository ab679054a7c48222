/*
 * Lists student contacts, each with a serial number, name, phone, parents, email, admission number
 * and photo. Items are added or cleared in bulk, and each change is followed by a full refresh.
 * Each bind tags the row and the phone icon with the position. The holder's click handler reads
 * that tag back to find the contact it passes to the listener given at construction. Tapping a
 * photo opens a slide viewer on that single image.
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

import app.school.model.StudentContact;

import app.util.AppPreferences;
import app.util.SchoolAppHelper;

public class StudentContactAdapter extends RecyclerView.Adapter<StudentContactAdapter.ViewHolder> {
    private final List<StudentContact> items = new ArrayList<>();
    private final OnItemClickListener listener;

    public StudentContactAdapter(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Appends rather than replaces, so call clearItems first to show a fresh list.
     */
    public void addItems(List<StudentContact> list) {
        this.items.addAll(list);
        notifyDataSetChanged();
    }

    public void clearItems() {
        this.items.clear();
        notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // These tags are how onClick finds the contact. Both views are tagged because both forward
        // clicks.
        holder.itemView.setTag(R.id.tag_view_position, position);
        holder.mImgPhone.setTag(R.id.tag_view_position, position);
        StudentContact item = items.get(position);
        // Keeps the contact's stored index equal to its row position as displayed.
        if (item.getIndex() != position) {
            item.setIndex(position);
        }
        holder.mTxtSerialNumber.setVisibility(View.VISIBLE);
        // Position 0 shows "1.".
        holder.mTxtSerialNumber.setText((position + 1) + ".");
        holder.mParentName.setText(item.getStudentName());
        // An empty main number falls back to the alternate number, which is shown as is even if it
        // is also empty.
        if (!TextUtils.isEmpty(item.getContactNo())) {
            holder.mPrentPhoneNumber.setText(item.getContactNo());
        } else {
            holder.mPrentPhoneNumber.setText(item.getAltContactNo());
        }
        if (item.getPic() != null && !TextUtils.isEmpty(item.getPic())) {
            String picUrl = AppPreferences.getHostUrl(holder.imgKid.getContext()) + "Pics/" +
                    AppPreferences.getSchoolId(holder.imgKid.getContext()) + "/" + item.getPic();
            Glide.with(holder.imgKid.getContext()).load(picUrl).placeholder(R.drawable.person_image_empty).into(holder.imgKid);
            holder.imgKid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> list = new ArrayList<>();
                    // The viewer gets a one-element list holding this photo's URL, opened at index
                    // 0 and flagged as an event image.
                    list.add(AppPreferences.getHostUrl(holder.imgKid.getContext()) + "Pics/" +
                            AppPreferences.getSchoolId(holder.imgKid.getContext()) + "/" + items.get(holder.getAdapterPosition()).getPic());
                    holder.imgKid.getContext().startActivity(new Intent(holder.imgKid.getContext(), ImageSlideActivtiy.class).putStringArrayListExtra("bridavo.intent.extra.IMAGES", list)
                            .putExtra("bridavo.intent.extra.is_event", true).putExtra(SchoolAppHelper.extraPosition, 0));
                }
            });
        } else {
            holder.imgKid.setImageResource(R.drawable.person_image_empty);
            // Removing the listener stops a recycled row from opening the photo of the contact it
            // showed before.
            holder.imgKid.setOnClickListener(null);
        }

        // Email and mother's name are hidden when empty, while the father's name is always shown.
        if (TextUtils.isEmpty(item.getEmailAddress()))
            holder.mTxtEmailAddress.setVisibility(View.GONE);
        else
            holder.mTxtEmailAddress.setVisibility(View.VISIBLE);
        holder.mTxtEmailAddress.setText("Email :" + item.getEmailAddress());
        holder.mTxtFather.setText("Father's Name : " + item.getFatherName());
        if (TextUtils.isEmpty(item.getMotherName()))
            holder.mTxtMother.setVisibility(View.GONE);
        else
            holder.mTxtMother.setVisibility(View.VISIBLE);

        holder.mTxtMother.setText("Mother's Name : " + item.getMotherName());
        if (!TextUtils.isEmpty(item.getAdmissionNo())) {
            holder.mTxtAdmsnNo.setText("Admission No. : " + item.getAdmissionNo());
            holder.mTxtAdmsnNo.setVisibility(View.VISIBLE);
        } else {
            holder.mTxtAdmsnNo.setVisibility(View.GONE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // Every row uses the same layout; viewType is not consulted.
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_parent_contact_number, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Receives the clicked view, either the row or the phone icon, plus its contact. Comparing the
     * view's id is how a caller tells the two apart.
     */
    public interface OnItemClickListener {
        void onItemClick(View v, StudentContact data);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txt_Parent)
        TextView mParentName;
        @BindView(R.id.txtSerialNumber)
        TextView mTxtSerialNumber;
        @BindView(R.id.txt_Phone)
        TextView mPrentPhoneNumber;
        @BindView(R.id.txt_admission_no)
        TextView mTxtAdmsnNo;
        @BindView(R.id.txt_father)
        TextView mTxtFather;
        @BindView(R.id.txt_mother)
        TextView mTxtMother;
        @BindView(R.id.txtEmail)
        TextView mTxtEmailAddress;
        @BindView(R.id.imgKid)
        CircleImageView imgKid;
        @BindView(R.id.imgPhone)
        ImageView mImgPhone;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // These are starting visibilities; bind then hides the email and mother rows per
            // contact.
            imgKid.setVisibility(View.VISIBLE);
            mTxtFather.setVisibility(View.VISIBLE);
            mTxtMother.setVisibility(View.VISIBLE);
            mTxtEmailAddress.setVisibility(View.VISIBLE);
            mImgPhone.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener == null) return;
            // The switch has only a default case, so every click, from the row or the phone icon,
            // is reported the same way.
            switch (v.getId()) {
                default:
                    // The tag holds the position from the last bind, unboxed to int to index
                    // items.
                    listener.onItemClick(v, items.get((int) v.getTag(R.id.tag_view_position)));
                    break;
            }
        }
    }
}
