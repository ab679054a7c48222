/*
 * Lists directory members, both students and staff, in a RecyclerView whose rows change shape with
 * the member's entity. Callers append members with addMembers or empty the list with clearMembers.
 * Each bind tags views with their position, fills or hides each text field, and loads the photo
 * with Glide. Tapping the photo opens ImageSlideActivtiy, while taps on the row, phone icon or
 * contact number reach the DirectoryClickListener through onClick.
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

import app.school.model.StudentProfile4;

import app.util.SchoolAppHelper;
import app.util.AppPreferences;
import app.util.DateUtils;

/**
 * Adapter class for showing the list of address book
 * </p>
 */
public class SearchDirectoryAdapter extends RecyclerView.Adapter<SearchDirectoryAdapter.ViewHolder> {


    /**
     * May be null; onClick then ignores every tap.
     */
    private final DirectoryClickListener listener;
    /**
     * Filled only through addMembers, and indexed by both the bind position and the view tags.
     */
    private final List<StudentProfile4> members = new ArrayList<>();

    public SearchDirectoryAdapter(DirectoryClickListener listener) {
        this.listener = listener;
    }

    /**
     * Appends, so successive calls build one growing list; use clearMembers first to replace it.
     */
    public void addMembers(List<StudentProfile4> members) {
        this.members.addAll(members);
        notifyDataSetChanged();
    }

    public void clearMembers() {
        members.clear();
        notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.itemView.setTag(R.id.tag_view_position, position);


        StudentProfile4 myData = members.get(position);
        // Only these two views and the row are tagged, because they are the ones wired to onClick.
        holder.mTxtContactNumber.setTag(R.id.tag_view_position, position);
        holder.mImgPhone.setTag(R.id.tag_view_position, position);

        if (!TextUtils.isEmpty(myData.getName())) {
            holder.mTxtTeacherName.setText(myData.getName());
            holder.mTxtTeacherName.setVisibility(View.VISIBLE);
        } else
            holder.mTxtTeacherName.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(myData.getDob())) {
            // The stored dob is passed to DateUtils.formatDate with the two patterns, and the
            // result is shown after a label.
            holder.mTxtDob.setText("Date of Birth : " + DateUtils.formatDate("MM/dd/yyyy hh:mm:ss aa", myData.getDob(), "MMM dd,yyyy"));
            holder.mTxtDob.setVisibility(View.VISIBLE);
        } else
            holder.mTxtDob.setVisibility(View.GONE);

        // Matching ignores case, so "student" also takes this branch; getEntity must not return
        // null.
        if (myData.getEntity().equalsIgnoreCase("Student")) {
            holder.mTxtAdmissionCode.setText("Admission No. : " + myData.getAdmNo());
            holder.mTxtAdmissionCode.setVisibility(View.VISIBLE);

            // A value such as "Ram/Sita" holds both parents. Splitting with limit -1 keeps
            // trailing empty pieces, so "Ram/" still yields name[1] as an empty mother name, and
            // "A/B/C" shows only A and B.
            if (myData.getFatherName().contains("/")) {
                String name[] = myData.getFatherName().split("/", -1);
                holder.mTxtFatherName.setText("Father : " + name[0]);
                holder.mTxtMotherName.setText("Mother : " + name[1]);
                holder.mTxtFatherName.setVisibility(View.VISIBLE);
                holder.mTxtMotherName.setVisibility(View.VISIBLE);
            } else if (!TextUtils.isEmpty(myData.getFatherName())) {
                holder.mTxtFatherName.setText("Father : " + myData.getFatherName());
                holder.mTxtFatherName.setVisibility(View.VISIBLE);
                holder.mTxtMotherName.setVisibility(View.GONE);
            } else {
                holder.mTxtFatherName.setVisibility(View.GONE);
                holder.mTxtMotherName.setVisibility(View.GONE);
            }


            // Shown for every student; concatenation turns a null value into the text "null".
            holder.mTxtClassName.setText("Class Name : " + myData.getClassName());

            holder.mTxtClassIncharge.setText("Class Incharge : " + myData.getClassIncharge());
            holder.mTxtClassName.setVisibility(View.VISIBLE);
            holder.mTxtClassIncharge.setVisibility(View.VISIBLE);


        } else {
            // Staff rows reuse the admission number field as the employee code and show it in the
            // class-name view.
            if (!TextUtils.isEmpty(myData.getAdmNo())) {
                holder.mTxtClassName.setText("Employee Code : " + myData.getAdmNo());
                holder.mTxtClassName.setVisibility(View.VISIBLE);
            } else
                holder.mTxtClassName.setVisibility(View.GONE);

            // Student-only views are hidden explicitly because a recycled holder may still show a
            // previous student's values.
            holder.mTxtFatherName.setVisibility(View.GONE);
            holder.mTxtMotherName.setVisibility(View.GONE);
            holder.mTxtAdmissionCode.setVisibility(View.GONE);

            // For staff, the class name means the class they are in charge of.
            if (TextUtils.isEmpty(myData.getClassName()))
                holder.mTxtClassIncharge.setVisibility(View.GONE);
            else {
                holder.mTxtClassIncharge.setText("Class Incharge of : " + myData.getClassName());
                holder.mTxtClassIncharge.setVisibility(View.VISIBLE);
            }

        }

        if (!TextUtils.isEmpty(myData.getContactNo())) {
            // The markup only bolds the number; Html.fromHtml turns it into styled text.
            holder.mTxtContactNumber.setText(Html.fromHtml("Contact No. : <b>" + myData.getContactNo() + "</b>"));
            holder.mTxtContactNumber.setVisibility(View.VISIBLE);
        } else
            holder.mTxtContactNumber.setVisibility(View.GONE);

        if (myData.getPic() != null && !TextUtils.isEmpty(myData.getPic())) {
            // The URL is host URL + "Pics/" + school id + "/" + file name; spaces become %20
            // before loading, so "a b.jpg" loads as ".../a%20b.jpg".
            String url = AppPreferences.getHostUrl(holder.mImgPhone.getContext()) + "Pics/" + AppPreferences.getSchoolId(holder.mImgPhone.getContext()) + "/" + myData.getPic();
            Glide.with(holder.imgKid.getContext())
                    .load(url.replace(" ", "%20")).placeholder(R.drawable.person_image_empty)
                    .into(holder.imgKid);

            // A new listener is attached on each bind; it resolves the member through
            // getAdapterPosition at tap time rather than the position captured here.
            holder.imgKid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ArrayList<String> images = new ArrayList<>();
                    images.add(AppPreferences.getHostUrl(holder.mImgPhone.getContext()) + "Pics/" + AppPreferences.getSchoolId(holder.mImgPhone.getContext()) + "/" + members.get(holder.getAdapterPosition()).getPic());
                    // Opens the slide viewer with a one-image list, the is_event flag set and
                    // starting index 0.
                    holder.imgKid.getContext().startActivity(new Intent(holder.imgKid.getContext(), ImageSlideActivtiy.class).putStringArrayListExtra("bridavo.intent.extra.IMAGES", images).putExtra("bridavo.intent.extra.is_event", true).putExtra(SchoolAppHelper.extraPosition, 0));

                }
            });

        } else {
            // Without a picture name, the placeholder replaces any photo a recycled holder still
            // shows.
            holder.imgKid.setImageResource(R.drawable.person_image_empty);
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_search_directory, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    public interface DirectoryClickListener {
        void onDirectoryClick(View view, StudentProfile4 data, int position);

    }

    /**
     * ViewHolder class for search directory adapter
     */

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.imgKid)
        CircleImageView imgKid;

        @BindView(R.id.txt_name)
        TextView mTxtTeacherName;
        @BindView(R.id.txt_contactNumber)
        TextView mTxtContactNumber;
        @BindView(R.id.txt_admission_code)
        TextView mTxtAdmissionCode;
        @BindView(R.id.txt_father_name)
        TextView mTxtFatherName;
        @BindView(R.id.txt_mother_name)
        TextView mTxtMotherName;
        @BindView(R.id.txt_class_name)
        TextView mTxtClassName;
        @BindView(R.id.txt_class_incharge)
        TextView mTxtClassIncharge;

        @BindView(R.id.txt_dob)
        TextView mTxtDob;

        @BindView(R.id.imgPhone)
        ImageView mImgPhone;


        /**
         * Visibility of imgKid is set once here, since binding never changes it.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            // Three views share one handler; each is told apart only by the view passed in.
            itemView.setOnClickListener(this);
            mImgPhone.setOnClickListener(this);
            mTxtContactNumber.setOnClickListener(this);
            imgKid.setVisibility(View.VISIBLE);
        }

        @Override
        public void onClick(View view) {
            if (listener == null) return;
            // Falls back to -1 when the view has no position tag.
            int itemPosition = (view.getTag(R.id.tag_view_position) != null) ? (Integer) view.getTag(R.id.tag_view_position) : -1;
            switch (view.getId()) {

            }
            // Looks the member up by the same tag that produced itemPosition.
            listener.onDirectoryClick(view, members.get((int) view.getTag(R.id.tag_view_position)), itemPosition);

        }
    }
}
