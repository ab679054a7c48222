/*
 * Renders syllabus topics as rows and reports switch changes and icon or row taps to an
 * OnSyllabusActionListener. Which date, icons, counts and switch state a row shows depends on the
 * topic's flags and on the user type id read from AppPreferences. Items come in through addItems
 * and leave through clearItems or removeItem. During binding, each row's position is stored as a
 * tag on the row and on its three icons. onBindViewHolder sets suppressListener around its own
 * setChecked calls, so that restoring a recycled row's switch state is not reported as a user
 * change.
 */
package com.bridavo.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridavo.R;

import java.util.ArrayList;
import java.util.List;

import app.school.model.SyllabusTopic;

import app.util.AppPreferences;
import app.util.DateUtils;

public class SyllabusCoveredNextScreenAdapter extends RecyclerView.Adapter<SyllabusCoveredNextScreenAdapter.ViewHolder> {

    /**
     * The adapter's own list; removeItem finds entries in it by equals.
     */
    private final List<SyllabusTopic> items;
    private final OnSyllabusActionListener listener;
    // Set while binding so that setChecked does not reach the listener.
    private boolean suppressListener;

    public SyllabusCoveredNextScreenAdapter(OnSyllabusActionListener listener) {
        this.items = new ArrayList<>();
        this.listener = listener;
    }

    public void addItems(List<SyllabusTopic> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void clearItems() {
        this.items.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The row and each of the three icons carry the position, because any of them can be the
        // clicked view in onClick.
        holder.itemView.setTag(R.id.tag_view_position, position);
        holder.mImgMenu.setTag(R.id.tag_view_position, position);
        holder.mImgAddSubTopic.setTag(R.id.tag_view_position, position);
        holder.mImgEditTopic.setTag(R.id.tag_view_position, position);
        final SyllabusTopic tempSyllabus = items.get(position);
        holder.name.setText(tempSyllabus.getSubTopics());
        // Hidden first; the branch below shows it again only when the completion date is neither
        // null nor empty.
        holder.mTxtDate.setVisibility(View.GONE);
        if (TextUtils.isEmpty(tempSyllabus.getCompletionDate())) {
            holder.mTxtDate.setVisibility(View.GONE);
        } else {
            // Runs of spaces are collapsed to one before parsing with the pattern MMM dd yyyy
            // hh:mma, so a value with two spaces between parts parses like one with single spaces.
            // The result is reformatted as MMM dd, yyyy.
            String date = DateUtils.format("MMM dd, yyyy",
                    DateUtils.parse("MMM dd yyyy hh:mma", tempSyllabus.getCompletionDate().replaceAll(" +", " ")));
            holder.mTxtDate.setText(date);
            holder.mTxtDate.setVisibility(View.VISIBLE);
        }

        // The flag is shared by all rows, and the callbacks read it when they fire, so the
        // setChecked calls below do not reach the listener.
        suppressListener = true;
        // A tested topic shows its topic heading. For user type ids 1, 10, 9 and 3 it also shows
        // the add and edit icons, and shows the menu icon only while the topic is not covered.
        if (tempSyllabus.isTested()) {
            holder.mTxtMain.setVisibility(View.VISIBLE);
            holder.mTxtMain.setText(tempSyllabus.getTopic());
            if (AppPreferences.getUserTypeId(holder.mImg.getContext()) == 1
                    || AppPreferences.getUserTypeId(holder.mImg.getContext()) == 10
                    || AppPreferences.getUserTypeId(holder.mImg.getContext()) == 9
                    || AppPreferences.getUserTypeId(holder.mImg.getContext()) == 3) {
                holder.mImgAddSubTopic.setVisibility(View.VISIBLE);
                holder.mImgEditTopic.setVisibility(View.VISIBLE);
                if (!tempSyllabus.isCovered()) {
                    holder.mImgMenu.setVisibility(View.VISIBLE);
                } else {
                    holder.mImgMenu.setVisibility(View.GONE);
                }
            } else {
                holder.mImgAddSubTopic.setVisibility(View.GONE);
                holder.mImgEditTopic.setVisibility(View.GONE);
                holder.mImgMenu.setVisibility(View.GONE);
            }
        } else {
            // An untested topic hides the heading and both edit icons; only the menu icon can
            // appear, for the same four user types and only when the topic is not covered.
            holder.mTxtMain.setVisibility(View.GONE);
            holder.mImgAddSubTopic.setVisibility(View.GONE);
            holder.mImgEditTopic.setVisibility(View.GONE);
            if ((AppPreferences.getUserTypeId(holder.mImg.getContext()) == 1
                    || AppPreferences.getUserTypeId(holder.mImg.getContext()) == 10
                    || AppPreferences.getUserTypeId(holder.mImg.getContext()) == 9
                    || AppPreferences.getUserTypeId(holder.mImg.getContext()) == 3) && !tempSyllabus.isCovered()) {
                holder.mImgMenu.setVisibility(View.VISIBLE);
            } else {
                holder.mImgMenu.setVisibility(View.GONE);
            }
        }
        // User type 2 gets no switch and no class count; the image shows only when the topic is
        // covered.
        if (AppPreferences.getUserTypeId(holder.mSwitchCheck.getContext()) == 2) {
            holder.mSwitchCheck.setVisibility(View.GONE);
            holder.txtNumberOfClasses.setVisibility(View.GONE);
            if (tempSyllabus.isCovered()) {
                holder.mImg.setVisibility(View.VISIBLE);
            } else {
                holder.mImg.setVisibility(View.GONE);
            }
        } else if (AppPreferences.getUserTypeId(holder.mSwitchCheck.getContext()) == 1 || AppPreferences.getUserTypeId(holder.mSwitchCheck.getContext()) == 9) {
            // For user types 1 and 9, Classes Taken appears only when lectures held is non-zero,
            // while No. of Classes always shows, even when it is zero.
            if (tempSyllabus.getLecturesHeld() == 0) {
                holder.txtClassesTaken.setVisibility(View.GONE);
            } else {
                holder.txtClassesTaken.setVisibility(View.VISIBLE);
                holder.txtClassesTaken.setText("Classes Taken : " + tempSyllabus.getLecturesHeld());
            }

            holder.txtNumberOfClasses.setVisibility(View.VISIBLE);
            holder.txtNumberOfClasses.setText("No. of Classes : " + tempSyllabus.getTopicCount());
            // The switch starts hidden and becomes visible and clickable only for a covered topic,
            // together with the image.
            holder.mSwitchCheck.setVisibility(View.GONE);
            if (tempSyllabus.isCovered()) {
                holder.mImg.setVisibility(View.VISIBLE);
                holder.mSwitchCheck.setVisibility(View.VISIBLE);
                holder.mSwitchCheck.setClickable(true);
            } else {
                holder.mImg.setVisibility(View.GONE);
            }
            // This replaces the listener from the holder's previous bind and captures this row's
            // topic, so a toggle reports the topic that is currently shown.
            holder.mSwitchCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Unlike onClick, this path calls listener without a null check, so toggling a
                    // switch needs a non-null listener.
                    if (!suppressListener) listener.onCheckChanged(buttonView, tempSyllabus, isChecked);
                }
            });
        } else if (AppPreferences.getUserTypeId(holder.mSwitchCheck.getContext()) == 3) {
            // User type 3 always sees the switch, made clickable only if the topic is taught, and
            // sees No. of Classes only when the topic count is non-zero.
            holder.mSwitchCheck.setVisibility(View.VISIBLE);
            holder.mImg.setVisibility(View.GONE);
            if (!tempSyllabus.isTaught()) {
                holder.mSwitchCheck.setClickable(false);
            } else {
                holder.mSwitchCheck.setClickable(true);
            }
            holder.mSwitchCheck.setVisibility(View.VISIBLE);
            if (tempSyllabus.getTopicCount() == 0) {
                holder.txtNumberOfClasses.setVisibility(View.GONE);
            } else {
                holder.txtNumberOfClasses.setVisibility(View.VISIBLE);
                holder.txtNumberOfClasses.setText("No. of Classes : " + tempSyllabus.getTopicCount());
            }
            holder.mSwitchCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (!suppressListener) listener.onCheckChanged(buttonView, tempSyllabus, isChecked);
                }
            });
        }

        // This runs for every user type. A covered topic's switch stays clickable only for types 1
        // and 9 and is locked on for the others. An uncovered topic's switch is set off and
        // clickable, which overrides the taught check made for type 3 above.
        if (tempSyllabus.isCovered()) {
            if (AppPreferences.getUserTypeId(holder.mSwitchCheck.getContext()) == 1 || AppPreferences.getUserTypeId(holder.mSwitchCheck.getContext()) == 9)
                holder.mSwitchCheck.setClickable(true);
            else
                holder.mSwitchCheck.setClickable(false);
            // setChecked fires the checked-change callback whenever the state changes;
            // suppressListener stops that callback from reaching the listener.
            holder.mSwitchCheck.setChecked(true);
        } else {
            holder.mSwitchCheck.setChecked(false);
            holder.mSwitchCheck.setClickable(true);
        }

        // Cleared only after every setChecked call, so later toggles by the user do reach the
        // listener.
        suppressListener = false;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.syllabus_covered_next_screen_items, parent, false);
        return new ViewHolder(view);
    }

    public void removeItem(SyllabusTopic syllabus) {
        // The topic must be in the list by equals; otherwise indexOf returns -1 and remove(-1)
        // throws IndexOutOfBoundsException.
        int pos = items.indexOf(syllabus);
        items.remove(pos);
        notifyItemRemoved(pos);
        // The rows after the removed one move up by one, so they are rebound to refresh their
        // position tags. For example, removing index 2 of 6 leaves 5 items and rebinds 5 - 2 = 3
        // rows, at positions 2 to 4.
        notifyItemRangeChanged(pos, items.size() - pos);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnSyllabusActionListener {
        void onCheckChanged(View view, SyllabusTopic syllabus, boolean selected);

        /**
         * position is the clicked view's tag, or -1 when that view has none.
         */
        void onActionClicked(View view, SyllabusTopic syllabus, int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txt_syllabus_details)
        TextView name;
        @BindView(R.id.txt_main)
        TextView mTxtMain;
        @BindView(R.id.txt_Time)
        TextView mTxtDate;
        @BindView(R.id.switch_compat)
        SwitchCompat mSwitchCheck;
        @BindView(R.id.image1)
        ImageView mImg;
        @BindView(R.id.imgAddSubTopic)
        ImageView mImgAddSubTopic;
        @BindView(R.id.imgEditTopic)
        ImageView mImgEditTopic;
        @BindView(R.id.txt_classes_taken)
        TextView txtClassesTaken;
        @BindView(R.id.txt_number_of_classes)
        TextView txtNumberOfClasses;
        @BindView(R.id.imgMenu)
        ImageView mImgMenu;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mImgAddSubTopic.setOnClickListener(this);
            mImgEditTopic.setOnClickListener(this);
            mImgMenu.setOnClickListener(this);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener == null)
                return;
            int pos = -1;
            if (v.getTag(R.id.tag_view_position) != null)
                pos = (int) v.getTag(R.id.tag_view_position);
            // The clicked view is passed through so the listener can tell the add, edit and menu
            // icons and the row apart by id.
            listener.onActionClicked(v, items.get((Integer) v.getTag(R.id.tag_view_position)), pos);
        }
    }

}
