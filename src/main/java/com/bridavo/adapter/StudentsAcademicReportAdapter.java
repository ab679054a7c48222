/*
 * Shows StudentProgress records, one row each, with an optional student name and a five-line block
 * of submitted-versus-total counts. Rows come in through addItems and go out through clear; both
 * redraw the whole list. Each bind stores the row position as a tag on the row view, and the
 * holder's onClick uses it to give the listener the tapped record and its position.
 */
package com.bridavo.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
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

import app.school.model.StudentProgress;

public class StudentsAcademicReportAdapter extends RecyclerView.Adapter<StudentsAcademicReportAdapter.ViewHolder> {

    /**
     * Display-order backing list; duplicates are kept as separate rows.
     */
    private final List<StudentProgress> items = new ArrayList<>();

    private final AcademicReportItemClickListener listener;

    public StudentsAcademicReportAdapter(AcademicReportItemClickListener listener) {
        this.listener = listener;
    }

    public void addItems(List<StudentProgress> studentProgresses) {
        items.addAll(studentProgresses);

        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();

        notifyDataSetChanged();
    }

    /**
     * The detail text joins fixed English labels with numbers, which is what SetTextI18n warns
     * about.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.itemView.setTag(R.id.tag_view_position, position);

        final StudentProgress item = items.get(position);
        // TextUtils.isEmpty is true for both null and "". The name view is then GONE so it takes
        // no space, and the else branch is needed because a reused row may still show the last
        // student's name.
        if (!TextUtils.isEmpty(item.getStudentName())) {
            holder.mTxtStudentName.setText(item.getStudentName());
            holder.mTxtStudentName.setVisibility(View.VISIBLE);
        } else {
            holder.mTxtStudentName.setVisibility(View.GONE);
        }
        // Each line is "label = done/total"; getWorkSubmitted 3 and getTotalWork 5 give "Homework
        // Submitted = 3/5". The Online Class line pairs attended schedules with total schedules,
        // and the block ends with a newline.
        holder.mTxtDetail.setText(
                "Homework Submitted = " + item.getWorkSubmitted() + "/" + item.getTotalWork() + "\n"
                        + "Assignment Submitted = " + item.getAssignmentSubmitted() + "/" + item.getTotalAssignment() + "\n"
                        + "Test Submitted = " + item.getTestSubmitted() + "/" + item.getTotalTest() + "\n"
                        + "Online Class = " + item.getScheduleAttended() + "/" + item.getTotalSchedule() + "\n"
                        + "Online Test = " + item.getOnlineTestSubmitted() + "/" + item.getTotalOnlineTest() + "\n");


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_student_academic_report, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txtStudentName)
        TextView mTxtStudentName;
        @BindView(R.id.txtDetail)
        TextView mTxtDetail;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Only the whole row is clickable; the text views have no listeners of their own.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener == null)
                return;

            // -1 is kept only when the row view carries no position tag.
            int position = -1;
            if (v.getTag(R.id.tag_view_position) != null)
                position = (int) v.getTag(R.id.tag_view_position);

            listener.onItemClick(v, items.get((Integer) v.getTag(R.id.tag_view_position)), position);
        }
    }

    /**
     * Gets the tapped view, its StudentProgress and the bound position.
     */
    public interface AcademicReportItemClickListener {
        void onItemClick(View v, StudentProgress att, int position);
    }
}
