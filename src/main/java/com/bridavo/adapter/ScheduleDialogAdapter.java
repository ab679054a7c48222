/*
 * Shows fee schedules as rows in a picker list and highlights the one whose id matches the id
 * given at construction. Item storage, getItem and the click listener come from ItemListAdapter.
 * Each row remembers its bound FeeSchedule, so a tap passes that object to the listener.
 */
package com.bridavo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridavo.R;

import app.base.ItemListAdapter;

import app.school.model.FeeSchedule;

import app.util.SchoolAppHelper;

public class ScheduleDialogAdapter extends ItemListAdapter<FeeSchedule, ScheduleDialogAdapter.ViewHolder> {
    /**
     * Schedule id to highlight; set only in the constructor and compared with each schedule's id
     * as it is bound.
     */
    private int selectedId;

    public ScheduleDialogAdapter(Context context, int selectedId) {
        super(context);
        this.selectedId = selectedId;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_layout_filter_dialog, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txtTitle)
        TextView mTxtTitle;

        @BindView(R.id.layout_main)
        RelativeLayout mLayout;

        /**
         * Updated on every bind so that a reused row reports the schedule it currently shows.
         */
        FeeSchedule item;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            view.setOnClickListener(this);
        }

        void bind(FeeSchedule schedule) {
            this.item = schedule;

            mTxtTitle.setText(schedule.getScheduleName());
            // The schedule id is held as a string and parsed on each bind; a value that is not a
            // whole number makes parseInt throw. A match gives a light grey background and every
            // other row is white, so a reused row drops an earlier highlight.
            mLayout.setBackgroundColor(selectedId == Integer.parseInt(schedule.getFeeScheduleId()) ?
                    SchoolAppHelper.getCompatColor(mLayout.getContext(), R.color.light_grey) :
                    SchoolAppHelper.getCompatColor(mLayout.getContext(), android.R.color.white));
        }

        @Override
        public void onClick(View v) {
            // No listener set means taps do nothing; otherwise the listener gets the tapped view
            // and the bound schedule.
            if (listener != null) {
                listener.onItemClick(v, item);
            }
        }
    }
}
