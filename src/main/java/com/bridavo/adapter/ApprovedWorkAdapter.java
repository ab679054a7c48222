/*
 * Lists homework entries in a RecyclerView and reports row taps to a listener the caller supplies.
 * Each row shows subject, class, description, a date and an icon for the kind of work. Entries are
 * only ever appended. Each bind records the row's position in two places: a tag on the row view
 * and the entry's own index. The click handler reads the tag back to fetch the entry.
 */
package com.bridavo.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridavo.R;

import java.util.ArrayList;
import java.util.List;

import app.school.model.Homework;

import app.util.DateUtils;

public class ApprovedWorkAdapter extends RecyclerView.Adapter<ApprovedWorkAdapter.ViewHolder> {

    /**
     * Grows only through appendItems; nothing here removes entries.
     */
    private final List<Homework> items = new ArrayList<>();

    private final OnItemClickListener listener;

    public ApprovedWorkAdapter(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void appendItems(List<Homework> newItems) {
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ApprovedWorkAdapter.ViewHolder holder, final int position) {
        holder.itemView.setTag(R.id.tag_view_position, position);
        Homework model = items.get(position);
        // Keeps the entry's stored index equal to its current row position, so code holding the
        // entry can learn where it is shown.
        if (model.getIndex() != position) {
            model.setIndex(position);
        }

        holder.workDescription.setText(model.getDescription());
        holder.workDate.setText(model.getWorkDate());
        holder.className.setText(model.getClassName());
        holder.subjectName.setText(model.getSubject());
        Drawable workStatusDrawable;

        // The work type must be non-null. "Homework" and "test", in any letter case, get their own
        // icons. Every other type, including an empty one, gets the assignment icon.
        if (model.getWorkType().equalsIgnoreCase("Homework"))
            workStatusDrawable = holder.className.getContext().getResources().getDrawable(R.drawable.ic_homework);
        else if (model.getWorkType().equalsIgnoreCase("test"))
            workStatusDrawable = holder.className.getContext().getResources().getDrawable(R.drawable.ic_test_color);
        else
            workStatusDrawable = holder.className.getContext().getResources().getDrawable(R.drawable.ic_assignment);

        holder.imgWorkStatus.setImageDrawable(workStatusDrawable);

        // The raw date set above stays on screen when reformatting throws or returns an empty
        // string. Runs of whitespace are collapsed to one space first, so a value with a double
        // space before the time is read as if it had a single space.
        try {
            String finalDate = DateUtils.convertDate("MMM dd yyyy hh:mma", model.getWorkDate().replaceAll("\\s+", " "), "MMM dd, yyyy");
            if (!TextUtils.isEmpty(finalDate)) {
                holder.workDate.setText(finalDate);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.approved_work_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, Homework model, int index);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txt_subject)
        TextView subjectName;

        @BindView(R.id.txt_class)
        TextView className;

        @BindView(R.id.txt_description)
        TextView workDescription;

        @BindView(R.id.txt_date)
        TextView workDate;

        @BindView(R.id.imgWorkStatus)
        ImageView imgWorkStatus;

        /**
         * Only the whole row listens for clicks, and it is also the only view tagged with a
         * position.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener == null) return;
            // -1 when untagged. Otherwise this is the position from the last bind, which is also
            // used as the list index.
            int position = view.getTag(R.id.tag_view_position) != null ? (int) view.getTag(R.id.tag_view_position) : -1;
            listener.onItemClick(view, items.get((Integer) view.getTag(R.id.tag_view_position)), position);
        }
    }
}
