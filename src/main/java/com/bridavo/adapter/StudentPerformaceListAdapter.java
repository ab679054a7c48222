/*
 * Shows StudentPerformance records in a RecyclerView, one row each with name, class, performance
 * type, issue date and remarks, and reports row taps to a listener. Callers append records with
 * addItems and empty the list with clear; both redraw every row. onBindViewHolder stores each
 * row's position as a tag on the row view. The holder's onClick reads that tag back to pick the
 * record it hands to the listener.
 */
package com.bridavo.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridavo.R;

import java.util.ArrayList;
import java.util.List;

import app.school.model.StudentPerformance;

import app.util.DateUtils;

public class StudentPerformaceListAdapter extends RecyclerView.Adapter<StudentPerformaceListAdapter.ViewHolder> {

    /**
     * Backing list in display order; addItems appends to the end and only clear removes anything.
     */
    private final List<StudentPerformance> items = new ArrayList<>();

    /**
     * May be null; onClick then ignores taps.
     */
    private final PerformanceItemClickListener listener;

    public StudentPerformaceListAdapter(PerformanceItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Appends without checking for duplicates and then rebinds all rows, not just the new ones.
     */
    public void addItems(List<StudentPerformance> studentPerformance) {
        items.addAll(studentPerformance);

        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();

        notifyDataSetChanged();
    }

    /**
     * Every line is a fixed English label joined to a value, which is what the SetTextI18n lint
     * warning is suppressed for.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Set on every bind, so a recycled row reports the position it shows now rather than the
        // one it was created for.
        holder.itemView.setTag(R.id.tag_view_position, position);

        final StudentPerformance item = items.get(position);
        // The Name line takes its text from the record's getComment value.
        holder.mTxtStudentName.setText("Name: " + item.getComment());
        holder.mTxtClassName.setText("Class: " + item.getClassName());
        holder.mTxtPerformanceType.setText("Performance: " + item.getPerformanceType());
        // DateUtils.formatDate receives the stored date string together with a 12-hour timestamp
        // pattern and a short month-day-year pattern.
        holder.mTxtIssueDate.setText("Issue date: " + DateUtils.formatDate("MM/dd/yyyy hh:mm:ss aa", item.getPerformanceDate(), "MMM dd, yyyy"));
        holder.mTxtRemarks.setText("Remarks: " + item.getRemarks());


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the row's layout params apply, but attachToRoot is false because
        // RecyclerView adds the view itself.
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_student_performance, parent, false);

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
        @BindView(R.id.txt_performance_type)
        TextView mTxtPerformanceType;
        @BindView(R.id.txt_issue_date)
        TextView mTxtIssueDate;
        @BindView(R.id.txt_remarks)
        TextView mTxtRemarks;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the generated binding class; this must happen
            // before any field is used.
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener == null)
                return;

            // The position comes from the tag set in onBindViewHolder; it stays -1 only when the
            // row has no tag.
            int position = -1;
            if (v.getTag(R.id.tag_view_position) != null)
                position = (int) v.getTag(R.id.tag_view_position);

            listener.onItemClick(v, items.get((Integer) v.getTag(R.id.tag_view_position)), position);
        }
    }

    /**
     * Implemented by the screen that owns the list; it receives the tapped view, its record and
     * its position.
     */
    public interface PerformanceItemClickListener {
        void onItemClick(View v, StudentPerformance att, int position);
    }
}
