/*
 * Shows one card per SectionGroup with its section name and a sub-row for each subject term,
 * giving the subject and whether its term is completed, or an empty-state text when there are
 * none. On every bind the sub-rows are rebuilt inside the holder's layoutMain, keeping only the
 * children the card layout itself defines, which are counted once in subRowStart. Row taps report
 * the SectionGroup and its position to a TestTermDetailClickListener.
 */
package com.bridavo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridavo.R;

import java.util.ArrayList;
import java.util.List;

import app.school.model.SectionGroup;

public class TestTermDetailAdapter extends RecyclerView.Adapter<TestTermDetailAdapter.ViewHolder> {

    private Context context;

    private final List<SectionGroup> items;

    private final TestTermDetailClickListener listener;

    public interface TestTermDetailClickListener {
        void onItemClick(View view, SectionGroup classData, int id);
    }

    public TestTermDetailAdapter(Context context,
                                 TestTermDetailClickListener listener) {
        this.context = context;
        this.items = new ArrayList<>();
        this.listener = listener;
    }

    public void addItems(List<SectionGroup> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.itemView.setTag(R.id.tag_view_position, position);
        // The local name items holds a single SectionGroup and hides the list field, so the list
        // is reached through this.items.
        SectionGroup items = this.items.get(position);
        holder.mTxtMain.setText("Section: " + items.getSection());
        // Drops the sub-rows left from the previous bind before adding new ones; without this a
        // recycled card would keep earlier subjects. For example, with 2 children from the layout
        // (subRowStart 2) and 3 sub-rows bound before, 5 - 2 = 3 views are removed starting at
        // index 2.
        holder.layoutMain.removeViews(holder.subRowStart, holder.layoutMain.getChildCount() - holder.subRowStart);
        if (items.getSubjectTerms().size() > 0) {
            for (int i = 0; i < items.getSubjectTerms().size(); i++) {
                // Inflated without a parent and then appended, so each term gets its own sub-row
                // view.
                View subLayout = View.inflate(context, R.layout.adapter_term_detail_view, null);
                TextView txSubject = subLayout.findViewById(R.id.txSubject);
                txSubject.setText("Subject: " + items.getSubjectTerms().get(i).getSubject());
                TextView txtTermCompleted = subLayout.findViewById(R.id.txtTermCompleted);
                txtTermCompleted.setText("Term Completed: " + (items.getSubjectTerms().get(i).isTerm() ? "Yes" : "No"));
                holder.layoutMain.addView(subLayout);
            }
            holder.mTxtEmpty.setVisibility(View.GONE);
        }else {
            // With no subject terms nothing is appended, and the empty-state text is shown
            // instead.
            holder.mTxtEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view =
                LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.adapter_test_term_detail, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        @BindView(R.id.layoutMain)
        LinearLayout layoutMain;

        @BindView(R.id.txt_main)
        TextView mTxtMain;

        @BindView(R.id.empty_text)
        TextView mTxtEmpty;

        /**
         * The child count of layoutMain right after inflation and binding, taken before any
         * sub-row is added; every child from this index on belongs to the current bind.
         */
        private final int subRowStart;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            subRowStart = layoutMain.getChildCount();
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener == null) {
                return;
            }
            int id = -1;
            if (v.getTag(R.id.tag_view_position) != null) {
                // The id passed on is the card position from the bind-time tag, for example 0 for
                // the first section.
                id = ((Integer) v.getTag(R.id.tag_view_position));
            }
            listener.onItemClick(v, (items.get((Integer) v.getTag(R.id.tag_view_position))), id);
        }

    }
}
