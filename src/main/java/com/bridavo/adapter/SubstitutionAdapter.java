/*
 * Lists TeacherAbsence records as substitution rows showing date, class, period, day, absent
 * teacher and assigned teacher, and forwards row taps to an OnSubstitutionClickListener. addItems
 * appends to the adapter's own list and clearItems empties it, and each is followed by a full
 * redraw. The bound position is kept as a tag on the row view, and onClick uses it to find the
 * record that was tapped.
 */
package com.bridavo.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridavo.R;

import java.util.ArrayList;
import java.util.List;

import app.school.model.TeacherAbsence;

public class SubstitutionAdapter extends RecyclerView.Adapter<SubstitutionAdapter.ViewHolder> {

    /**
     * Holds the rows in display order; getItemCount returns its size.
     */
    private final List<TeacherAbsence> items;
    /**
     * If null, onClick drops every tap.
     */
    private final OnSubstitutionClickListener listener;

    public SubstitutionAdapter(OnSubstitutionClickListener listener) {
        items = new ArrayList<>();
        this.listener = listener;
    }

    public void addItems(List<TeacherAbsence> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void clearItems() {
        this.items.clear();
        notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // onClick reads this tag to map the tapped row back to its record.
        holder.itemView.setTag(R.id.tag_view_position, position);
        TeacherAbsence item = items.get(position);
        // TextUtils.isEmpty treats null and empty alike, so the date line is hidden in both cases.
        // The else branch is needed because a recycled holder may still show the date of an
        // earlier record.
        if (!TextUtils.isEmpty(item.getDate())) {
            holder.txtDate.setVisibility(View.VISIBLE);
            holder.txtDate.setText("Date: " + item.getDate());
        } else {
            holder.txtDate.setVisibility(View.GONE);
        }

        // The remaining fields are concatenated as they are, so a null value from a getter appears
        // as the word null.
        holder.mTxtClassName.setText("Class Name: " + item.getClassName());
        holder.mTxtPeriod.setText("Period: " + item.getPeriod());
        holder.mTxtDayName.setText("Day: " + item.getDayName());
        // The Subject Teacher line shows the absent teacher, and the Assigned Teacher line shows
        // getTeacher.
        holder.mTxtSubjectTeacherName.setText("Subject Teacher: " + item.getAbsentTeacher());
        holder.mTxtAssignedTeacherName.setText("Assigned Teacher: " + item.getTeacher());

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_substitution_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnSubstitutionClickListener {
        void onSubstitutionClicked(View view, TeacherAbsence assignment);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txtClassName)
        TextView mTxtClassName;
        @BindView(R.id.txtDate)
        TextView txtDate;
        @BindView(R.id.txtPeriod)
        TextView mTxtPeriod;
        @BindView(R.id.txtDayName)
        TextView mTxtDayName;
        @BindView(R.id.txtSubjectTeacherName)
        TextView mTxtSubjectTeacherName;
        @BindView(R.id.txtAssignedTeacherName)
        TextView mTxtAssignedTeacherName;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Only the whole row is clickable; none of its child views are.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener == null)
                return;

            // There is only a default case, so every clicked view takes the same path.
            switch (v.getId()) {
                default:
                    // The record is looked up by the position tag set during the last bind.
                    listener.onSubstitutionClicked(v, items.get((Integer) v.getTag(R.id.tag_view_position)));
                    break;
            }
        }
    }

}
