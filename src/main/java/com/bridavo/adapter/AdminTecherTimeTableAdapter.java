/*
 * Lists TimetableEntry periods as cards and sends taps on the card, its buttons and a popup menu
 * to one TeacherTimeTableClickListener. Each bind tags the clickable views with the row position.
 * ViewHolder.onClick and TimeTableMenuItemClickListener read that tag to fetch the entry from
 * timeTables. The dot button opens the menu through TimeTableOptionsClickListener, and its choices
 * reach the same listener with fixed codes in place of a position. Which action buttons appear
 * depends on the stored user type and on each entry's enabled flag.
 */
package com.bridavo.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bridavo.R;
import com.bridavo.ui.ImageSlideActivtiy;
import com.bridavo.ui.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import app.school.model.TimetableEntry;

import app.util.SchoolAppHelper;
import app.util.AppPreferences;

public class AdminTecherTimeTableAdapter extends RecyclerView.Adapter<AdminTecherTimeTableAdapter.ViewHolder> {

    /**
     * Package-private so TimeTableMenuItemClickListener can fetch entries by the tagged position.
     */
    final List<TimetableEntry> timeTables = new ArrayList<>();

    /**
     * Package-private so menu choices can call the same listener.
     */
    final TeacherTimeTableClickListener clickListener;

    public AdminTecherTimeTableAdapter(TeacherTimeTableClickListener l) {
        clickListener = l;
    }

    /**
     * Appends without clearing, so call clearTimeTables first to replace the list.
     */
    public void addTimeTables(List<TimetableEntry> timetableEntries) {
        timeTables.addAll(timetableEntries);
        notifyDataSetChanged();
    }

    public void clearTimeTables() {
        timeTables.clear();
        notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    @Override

    public void onBindViewHolder(final ViewHolder holder, int position) {
        // onClick reads the tag from the clicked view itself, not from itemView. For that reason
        // every view that can be tapped, or that anchors the menu, gets the current position.
        holder.itemView.setTag(R.id.tag_view_position, position);
        holder.mTxtTeacherName.setTag(R.id.tag_view_position, position);
        holder.mImgCategory.setTag(R.id.tag_view_position, position);

        final TimetableEntry timeTable = timeTables.get(position);

        holder.imgSyllabus.setTag(R.id.tag_view_position, position);
        holder.imgHomework.setTag(R.id.tag_view_position, position);
        holder.imgDot.setTag(R.id.tag_view_position, position);
        // The entry's index is written back to match its row, so an entry bound at row 3 ends with
        // index 3.
        if (timeTable.getIndex() != position)
            timeTable.setIndex(position);

        // The color string must be one Color.parseColor accepts, such as "#RRGGBB", or the call
        // throws. When the color is null or empty, the card's layout background is restored.
        if (!TextUtils.isEmpty(timeTable.getColor()))
            holder.mCardView.setBackgroundColor(Color.parseColor(timeTable.getColor()));
        else
            holder.mCardView.setBackground(holder.defaultBackground);
        final int userTypeId = AppPreferences.getUserTypeId(holder.imgDot.getContext());
        // user type 2 gets none of the timetable actions
        if (userTypeId == 2) {
            holder.imgSyllabus.setVisibility(View.GONE);
            holder.imgHomework.setVisibility(View.GONE);
            holder.imgDot.setVisibility(View.GONE);
            holder.mImgCategory.setVisibility(View.GONE);
        }

        // A new listener is built on each bind and captures this holder and the entry bound now.
        holder.imgDot.setOnClickListener(new TimeTableOptionsClickListener(AdminTecherTimeTableAdapter.this, holder, timeTable));


        // An enabled entry hides the three action buttons. A disabled one shows them, except for
        // user type 2, whose buttons stay hidden from the block above.
        if (timeTable.isEnabled()) {
            holder.imgSyllabus.setVisibility(View.GONE);
            holder.imgHomework.setVisibility(View.GONE);
            holder.imgDot.setVisibility(View.GONE);
        } else if (userTypeId != 2) {
            holder.imgSyllabus.setVisibility(View.VISIBLE);
            holder.imgHomework.setVisibility(View.VISIBLE);
            holder.imgDot.setVisibility(View.VISIBLE);
        }
        // The teacher line reads "Faculty: Name(CL. Incharge)" in red for a class in-charge and
        // "Faculty: Name" in black otherwise. The color is set in both branches so a recycled card
        // does not stay red.
        if (!TextUtils.isEmpty(timeTable.getTeacherName())) {
            if (timeTable.isClassIncharge()) {
                holder.mTxtTeacherName.setText("Faculty: " + timeTable.getTeacherName() + "(CL. Incharge)");

                holder.mTxtTeacherName.setTextColor(Color.RED);
            } else {
                holder.mTxtTeacherName.setText("Faculty: " + timeTable.getTeacherName());

                holder.mTxtTeacherName.setTextColor(Color.BLACK);

            }
            holder.mTxtTeacherName.setVisibility(View.VISIBLE);
        } else {
            holder.mTxtTeacherName.setVisibility(View.GONE);
        }

        // An optional subject gets an "(O)" suffix, so "Physics" becomes "Physics(O)".
        if (!TextUtils.isEmpty(timeTable.getSubjectName())) {
            if (timeTable.isOptional())
                holder.mTxtSubjectName.setText(timeTable.getSubjectName() + "(O)");
            else
                holder.mTxtSubjectName.setText(timeTable.getSubjectName());

            holder.mTxtSubjectName.setVisibility(View.VISIBLE);
        } else {
            holder.mTxtSubjectName.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(timeTable.getTimings())) {
            holder.mTxttiming.setText(timeTable.getTimings());

            holder.mTxttiming.setVisibility(View.VISIBLE);

        } else {
            holder.mTxttiming.setVisibility(View.GONE);
        }
        // The image URL is the host URL, then "Pics/", the school id, "/" and the picture name.
        // Spaces become %20 before Glide loads it, so "a b.jpg" becomes "a%20b.jpg". The
        // placeholder shows until the load finishes.
        if (timeTable.getPicture() != null && !TextUtils.isEmpty(timeTable.getPicture())) {
            String imageURL = AppPreferences.getHostUrl(holder.imgDot.getContext()) + "Pics/" + AppPreferences.getSchoolId(holder.imgDot.getContext()) + "/" + timeTable.getPicture();
            Glide.with(holder.imgKid.getContext()).load(imageURL.replace(" ", "%20")).placeholder(R.drawable.person_image_empty).into(holder.imgKid);
            holder.imgKid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On tap, the image name is read again from timeTables at holder.getAdapterPosition(). The URL
                    // is passed without space encoding, as a one-image list opened at index 0.
                    ArrayList<String> images = new ArrayList<String>();
                    images.add(AppPreferences.getHostUrl(holder.imgDot.getContext()) + "Pics/" + AppPreferences.getSchoolId(holder.imgKid.getContext()) + "/" + timeTables.get(holder.getAdapterPosition()).getPicture());
                    holder.imgKid.getContext().startActivity(new Intent(holder.imgKid.getContext(), ImageSlideActivtiy.class).putStringArrayListExtra(
                            "bridavo.intent.extra.IMAGES", images).putExtra("bridavo.intent.extra.is_event", true)
                            .putExtra(SchoolAppHelper.extraPosition, 0));
                }
            });
        } else {
            // With no picture, the logo is shown and the tap listener is removed, so a recycled
            // card cannot open the previous row's image.
            holder.imgKid.setImageResource(R.drawable.client_logo);
            holder.imgKid.setOnClickListener(null);
        }
    }


    @Override

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adaper_all_time_table, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return timeTables.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txt_name)
        TextView mTxtTeacherName;
        @BindView(R.id.txt_subject)
        TextView mTxtSubjectName;
        @BindView(R.id.txt_time)
        TextView mTxttiming;
        @BindView(R.id.btn_syllabus)
        ImageView imgSyllabus;
        @BindView(R.id.btn_homework)
        ImageView imgHomework;
        @BindView(R.id.btn_dot)
        ImageView imgDot;
        @BindView(R.id.imgKid)
        CircleImageView imgKid;
        @BindView(R.id.img_category)
        ImageView mImgCategory;
        @BindView(R.id.cardView)
        CardView mCardView;
        /**
         * The card's background from the layout, kept so a bind with no color can restore it after
         * an earlier bind set a color.
         */
        Drawable defaultBackground;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Read right after binding, before any onBindViewHolder call can change the
            // background.
            defaultBackground = mCardView.getBackground();

            // These five views share onClick. imgDot gets its popup listener on each bind instead,
            // and imgKid gets its own image listener.
            itemView.setOnClickListener(this);
            imgSyllabus.setOnClickListener(this);
            imgHomework.setOnClickListener(this);
            mTxtTeacherName.setOnClickListener(this);
            mImgCategory.setOnClickListener(this);
            imgKid.setVisibility(View.VISIBLE);
        }

        @Override
        public void onClick(View v) {

            // Taps are ignored when no listener was given.
            if (clickListener == null) return;

            final int pos;
            final Object tag = v.getTag(R.id.tag_view_position);
            if (tag != null) {
                pos = (int) tag;
            } else pos = -1;
            // Every tapped view takes the default branch. The clicked view is passed along so the
            // listener can tell by its id which part was tapped.
            switch (v.getId()) {
                default:
                    clickListener.onTimeTableClick(v, timeTables.get((Integer) v.getTag(R.id.tag_view_position)), pos);
                    break;
            }
        }
    }

    /**
     * pos is the row position for a direct tap and a menu code from 1 to 8 for a popup choice.
     */
    public interface TeacherTimeTableClickListener {

        void onTimeTableClick(View v, TimetableEntry timetable, int pos);

    }
}
