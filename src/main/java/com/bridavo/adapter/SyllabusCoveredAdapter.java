/*
 * Shows subjects as a one-line list and passes row taps to an OnSyllabusClickListener; a subject
 * with a non-zero test count shows that count in parentheses after its name. addItems appends to
 * the adapter's list and redraws every row, and no method here removes items. The row position
 * goes into a view tag at bind time and is read back in onClick.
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

import java.util.ArrayList;
import java.util.List;

import app.school.model.Subject2;

public class SyllabusCoveredAdapter extends RecyclerView.Adapter<SyllabusCoveredAdapter.ViewHolder> {

    private final List<Subject2> items;
    private final OnSyllabusClickListener listener;

    public SyllabusCoveredAdapter(OnSyllabusClickListener listener) {
        this.listener = listener;
        items = new ArrayList<>();
    }

    public void addItems(List<Subject2> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // onClick reads this back to find the subject.
        holder.itemView.setTag(R.id.tag_view_position, position);
        Subject2 subject = items.get(position);
        // getTestCount must hold a decimal integer string, or parseInt throws
        // NumberFormatException and the bind fails. The parsed value only picks the branch, and
        // the raw string is what gets shown: "03" parses to 3 and shows (03), while "00" parses to
        // 0 and shows only the name.
        int pendingTest = Integer.parseInt(subject.getTestCount());
        if (pendingTest != 0)
            holder.name.setText(subject.getSubjectName() + " (" + subject.getTestCount() + ")");
        else
            holder.name.setText(subject.getSubjectName());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.syllabus_covered_items, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnSyllabusClickListener {
        void onSyllabusClicked(View view, Subject2 syllabus, int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txt_syllabus_title)
        TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener == null)
                return;
            // pos stays -1 when the row has no tag.
            int pos = -1;
            if (v.getTag(R.id.tag_view_position) != null)
                pos = (int) v.getTag(R.id.tag_view_position);
            // There is only a default case, so every view goes to onSyllabusClicked.
            switch (v.getId()) {
                default:
                    listener.onSyllabusClicked(v, items.get((Integer) v.getTag(R.id.tag_view_position)), pos);
                    break;
            }
        }
    }

}
