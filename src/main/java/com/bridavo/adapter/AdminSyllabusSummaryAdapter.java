/*
 * Shows SyllabusEntry rows and passes taps to a SyllabusSummaryClickListener. addSummaries appends
 * and clearSummaries empties the list, and both redraw every row. Each bind tags the row with its
 * position. onClick reads that tag to fetch the entry from summaries.
 */
package com.bridavo.adapter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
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

import app.school.model.SyllabusEntry;

public class AdminSyllabusSummaryAdapter extends RecyclerView.Adapter<AdminSyllabusSummaryAdapter.ViewHolder> {

    private final List<SyllabusEntry> summaries = new ArrayList<>();

    private final SyllabusSummaryClickListener clickListener;

    public AdminSyllabusSummaryAdapter(SyllabusSummaryClickListener l) {
        clickListener = l;
    }



    /**
     * Entries are appended, not replaced. Call clearSummaries first to show a fresh list.
     */
    public void addSummaries(List<SyllabusEntry> entries) {
        summaries.addAll(entries);
        notifyDataSetChanged();
    }

    public void clearSummaries() {
        summaries.clear();
        notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void onBindViewHolder(ViewHolder holder, int position) {

        // onClick looks the entry up through this tag, so it must be refreshed on every bind of a
        // recycled view.
        holder.itemView.setTag(R.id.tag_view_position, position);

        final SyllabusEntry entry = summaries.get(position);


        // For subject "Maths", topic "Algebra" and subtopic "Linear", the title is "Maths
        // (Algebra) - Linear". With an empty subtopic it is "Maths (Algebra)".
        if (!TextUtils.isEmpty(entry.getSubTopic()))
        holder.mTxtTitle.setText(entry.getSubject() + " (" + entry.getTopic() + ") - " +  entry.getSubTopic());


        else
        holder.mTxtTitle.setText(entry.getSubject() + " (" + entry.getTopic() + ")");


        holder.mTxtClassName.setText(entry.getClassName());

        holder.mTxtTeacherName.setText(entry.getTeacher());

        // The for/by line is always hidden, because this adapter reuses the notice row layout and
        // has nothing to show there.
        holder.mTxtForBy.setVisibility(View.GONE);

    }

    @Override
    public AdminSyllabusSummaryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same adapter_admin_notice layout as AdminNoticeAdapter, which is why the holder
        // binds the same four ids.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_admin_notice, parent, false);
        return new AdminSyllabusSummaryAdapter.ViewHolder(v);

    }


    @Override
    public int getItemCount() {
        return summaries.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txtTitle)
        TextView mTxtTitle;
        @BindView(R.id.txtForBy)
        TextView mTxtForBy;
        @BindView(R.id.txtClassName)
        TextView mTxtClassName;
        @BindView(R.id.txtTeacherName)
        TextView mTxtTeacherName;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // Taps are dropped when no listener was given.
            if (clickListener == null) return;

            final int pos;
            final Object tag = v.getTag(R.id.tag_view_position);
            if (tag != null) {
                pos = (int) tag;
            } else pos = -1;
            // Only a default branch exists, so any tap on a row passes the entry at the tagged
            // position and that position.
            switch (v.getId()) {
                default:
                    clickListener.onSyllabusSummaryClick(v, summaries.get((Integer) v.getTag(R.id.tag_view_position)), pos);
                    break;
            }
        }
    }


    public interface SyllabusSummaryClickListener {

        void onSyllabusSummaryClick(View v, SyllabusEntry entry, int pos);

    }

}
