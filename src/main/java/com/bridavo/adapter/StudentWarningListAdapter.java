/*
 * Lists StudentProfile3 students with name, class, photo, an optional checkbox and a strip of
 * colored warning-card counts. Taps on the row, the strip or the checkbox go to a listener.
 * checkedPositions maps row position to checkbox state: onClick writes it and onBindViewHolder
 * reads it back, so recycled rows show the right tick, and clear empties it along with the list.
 * Each bind rebuilds the card strip from the student's getWCardSummary entries. A tapped photo
 * opens ImageSlideActivtiy with that one image.
 */
package com.bridavo.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bridavo.R;
import com.bridavo.ui.ImageSlideActivtiy;
import com.bridavo.ui.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import app.school.model.StudentProfile3;

import app.util.AppPreferences;
import app.util.SchoolAppHelper;

public class StudentWarningListAdapter extends RecyclerView.Adapter<StudentWarningListAdapter.ViewHolder> {

    private final List<StudentProfile3> items = new ArrayList<>();
    /**
     * Keyed by adapter position, not by student; SparseBooleanArray.get returns false for a
     * missing key, so rows start unticked.
     */
    private final SparseBooleanArray checkedPositions = new SparseBooleanArray();

    private final WarningItemClickListener listener;
    private StudentCardColorAdapter cardColorAdapter;
    /**
     * Read only when a holder is created, so changing it later would not affect existing rows.
     */
    private boolean checkboxVisible = false;

    public StudentWarningListAdapter(boolean checkboxVisible, WarningItemClickListener listener) {
        this.checkboxVisible = checkboxVisible;
        this.listener = listener;
    }

    /**
     * Appends, so positions already ticked in checkedPositions still refer to the same students.
     */
    public void addItems(ArrayList<StudentProfile3> studentProfiles) {
        items.addAll(studentProfiles);

        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        checkedPositions.clear();

        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The position goes on each of the three clickable views because onClick reads the tag
        // from whichever view was clicked, not from itemView.
        holder.itemView.setTag(R.id.tag_view_position, position);
        holder.layoutWCardColor.setTag(R.id.tag_view_position, position);
        holder.chkStudent.setTag(R.id.tag_view_position, position);



        final StudentProfile3 item = items.get(position);


        holder.mTxtStudentName.setText(item.getName());
        holder.mTxtClassName.setText(item.getClassName());
        holder.mTxtClassName.setVisibility(View.VISIBLE);
        // The checked state is kept per position, so a reused holder shows this student's state.
        holder.chkStudent.setChecked(checkedPositions.get(position));

        if (!TextUtils.isEmpty(item.getPic())) {


            // The image URL is the host URL, then "Pics/", the school id, "/" and the pic file
            // name; for example host H, school id 7 and pic "a.jpg" give H + "Pics/7/a.jpg".
            final String imageUrl = AppPreferences.getHostUrl(holder.imgKid.getContext()) + "Pics/" + AppPreferences.getSchoolId(holder.imgKid.getContext()) + "/" + item.getPic();
            Glide
                    .with(holder.imgKid.getContext())
                    .load(imageUrl)
                    .placeholder(R.drawable.person_image_empty)
                    .into(holder.imgKid);

            // The click handler opens the full image only for students that have a picture.
            holder.imgKid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    final ArrayList<String> images = new ArrayList<>();
                    // The URL is rebuilt at click time from getAdapterPosition, so it follows the
                    // row's current item rather than the one captured when it was bound.
                    images.add(AppPreferences.getHostUrl(holder.imgKid.getContext()) + "Pics/" + AppPreferences.getSchoolId(holder.imgKid.getContext()) + "/" + items.get(holder.getAdapterPosition()).getPic());

                    // The extras carry a one-image list, an is_event flag set to true and a start
                    // index of 0.
                    holder.imgKid.getContext().startActivity(new Intent(holder.imgKid.getContext(), ImageSlideActivtiy.class)
                            .putStringArrayListExtra("bridavo.intent.extra.IMAGES", images)
                            .putExtra("bridavo.intent.extra.is_event", true)
                            .putExtra(SchoolAppHelper.extraPosition, 0));

                }
            });


        } else {
            // Without a picture the row is reset to the placeholder, so a reused row does not keep
            // the previous student's photo.
            holder.imgKid.setImageResource(R.drawable.person_image_empty);
        }
        // Rows are reused, so old chips must be removed first or every bind would add another set.
        holder.layoutWCardColor.removeAllViews();

        for (int i = 0; i < item.getWCardSummary().size(); i++) {

            // With a null parent the chip root's layout_ attributes are ignored, and addView gives
            // it LinearLayout's default params.
            final View view = LayoutInflater.from(holder.layoutWCardColor.getContext())
                    .inflate(R.layout.adapter_student_ward_color, null, false);


            final TextView txtColor = view.findViewById(R.id.txtColor);
            final TextView txtwCardText = view.findViewById(R.id.txtColorCount);

            final Drawable resource = ContextCompat.getDrawable(txtColor.getContext(), R.drawable.circle_bg);
            // newDrawable().mutate() makes a private copy, so tinting this chip does not tint
            // every other user of circle_bg. The MULTIPLY filter then applies getHexColor, which
            // Color.parseColor needs in a form like "#RRGGBB"; any other form throws
            // IllegalArgumentException.
            Drawable wrapDrawable = resource.getConstantState().newDrawable().mutate();

// change the solid color
            wrapDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(item.getWCardSummary().get(i).getHexColor()), PorterDuff.Mode.MULTIPLY));

            txtColor.setBackground(wrapDrawable);


            // Shows the card title followed by its count in brackets; title "Late" with count 2
            // gives "Late(2)".
            txtwCardText.setText(item.getWCardSummary().get(i).getTitle() + "(" + item.getWCardSummary().get(i).getCardCount() + ")");
            holder.layoutWCardColor.addView(view);

        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_student_warning_list, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txt_student_name)
        TextView mTxtStudentName;
        @BindView(R.id.txt_class_name)
        TextView mTxtClassName;
        @BindView(R.id.imgKid)
        CircleImageView imgKid;
        @BindView(R.id.horizontalScroll)
        HorizontalScrollView mHozScroll;

        @BindView(R.id.layoutWCardColor)
        LinearLayout layoutWCardColor;
        @BindView(R.id.checkStudent)
        CheckBox chkStudent;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            cardColorAdapter = new StudentCardColorAdapter();
            // Set once per holder from the adapter-wide flag.
            chkStudent.setVisibility(checkboxVisible ? View.VISIBLE : View.GONE);
            layoutWCardColor.setOnClickListener(this);
            chkStudent.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Returning here also means the checkbox state is not recorded when no listener is
            // set.
            if (listener == null)
                return;
            // By the time onClick runs the CheckBox has already toggled, so isChecked is the new
            // state.
            if (v.getId() == R.id.checkStudent) {
                checkedPositions.put((Integer) v.getTag(R.id.tag_view_position), ((CheckBox) v).isChecked());
            }
            // The listener gets the same student whichever of the three views was tapped and can
            // tell them apart by v's id.
            listener.onItemClick(v, items.get((Integer) v.getTag(R.id.tag_view_position)));

        }
    }

    public interface WarningItemClickListener {
        void onItemClick(View v, StudentProfile3 notice);
    }
}
