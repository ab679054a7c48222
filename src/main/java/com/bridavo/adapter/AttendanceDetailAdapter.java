/*
 * Shows class content entries as a list, one row for each entry: the student name and labelled
 * counts of schedules, videos and works. Entries only build up through addItems, which redraws the
 * whole list. Each bind stores the row's position as a tag on the row view. A tap on the row reads
 * that tag back to find the entry, then passes the view, the entry and the position to the
 * listener given at construction.
 */
package com.bridavo.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridavo.R;

import app.school.model.ClassContent;

import java.util.ArrayList;
import java.util.List;

public class AttendanceDetailAdapter extends RecyclerView.Adapter<AttendanceDetailAdapter.ViewHolder> {
    private final List<ClassContent> items = new ArrayList<>();

    private final OnAttendanceDetailClickListener listener;

    public AttendanceDetailAdapter(OnAttendanceDetailClickListener listener) {
        this.listener = listener;
    }

    /**
     * Appends and never replaces, so passing the same list twice shows every entry twice. The
     * full-list notify rebinds every visible row.
     */
    public void addItems(List<ClassContent> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The click handler finds its entry through this tag. The tag is rewritten on every bind,
        // so a recycled row always carries the position it was last bound to.
        holder.itemView.setTag(R.id.tag_view_position, position);

        final ClassContent item = items.get(position);
        holder.mTxtStudentName.setText(item.getStudent());
        // Each count is concatenated after its label as returned by the getter, e.g. "Schedules: "
        // followed by the schedule count.
        holder.mTxtSchedule.setText("Schedules: " + item.getSchedules());
        holder.mTxtVideos.setText("Videos: " + item.getVideos());
        holder.mTxtWork.setText("Works: " + item.getWorks());
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txtStudentName)
        TextView mTxtStudentName;

        @BindView(R.id.txtSchedule)
        TextView mTxtSchedule;

        @BindView(R.id.txtVideos)
        TextView mTxtVideos;

        @BindView(R.id.txtWork)
        TextView mTxtWork;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The whole row is clickable. onClick reads the adapter's listener at tap time, and a
            // null listener makes taps do nothing.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener == null)
                return;

            int position = -1;
            if (view.getTag(R.id.tag_view_position) != null)
                position = (int) view.getTag(R.id.tag_view_position);

            switch (view.getId()) {

            }

            listener.onItemClick(view, items.get((int) view.getTag(R.id.tag_view_position)), position);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_attendance_detail, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The listener receives the tapped view, the entry at the tagged position and that position.
     */
    public interface OnAttendanceDetailClickListener {
        void onItemClick(View view, ClassContent item, int position);
    }
}
