/*
 * Shows calendar events in a RecyclerView, one row per event with title, details, position and a
 * from/to date pair, and reports row taps to a listener. addEvents appends to the shared events
 * list and redraws every row. onBindViewHolder stamps each row with its adapter position as a view
 * tag, and the holder's onClick reads that tag back to fetch the matching event from the same
 * list.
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

import app.school.model.CalendarEvent;

import app.util.DateUtils;

public class StudentEventsAdapter extends RecyclerView.Adapter<StudentEventsAdapter.ViewHolder> {

    private final List<CalendarEvent> events = new ArrayList<>();
    /**
     * May be null; taps are then ignored.
     */
    private final OnItemClickListener listener;

    public StudentEventsAdapter(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Appends without clearing, so passing the same list twice shows each event twice;
     * notifyDataSetChanged rebinds every row, not only the new ones.
     */
    public void addEvents(List<CalendarEvent> calendarEvents) {
        events.addAll(calendarEvents);
        notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(StudentEventsAdapter.ViewHolder holder, int position) {
        // Must be set on every bind because recycled rows come back at new positions, and onClick
        // finds the event only through this tag.
        holder.itemView.setTag(R.id.tag_view_position, position);
        CalendarEvent event = events.get(position);
        holder.mTxtTitle.setText(event.getTitle());
        holder.mTxtDetail.setText(event.getDetails());
        holder.mTxtPosition.setText("Position: "+event.getPosition());
        // formatDate gets the input pattern, the raw value and the output pattern; the output
        // pattern has no time fields, so only the date is displayed.
        holder.mTxtFromDate.setText("From Date: "+DateUtils.formatDate("MMM dd yyyy hh:mma", event.getFromDate(),"MMM dd, yyyy"));
        holder.mTxtToDate.setText("To Date: "+DateUtils.formatDate("MMM dd yyyy hh:mma", event.getToDate(),"MMM dd, yyyy"));
    }

    @Override
    public StudentEventsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_student_event, parent, false);
        return new StudentEventsAdapter.ViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return events.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txt_title)
        TextView mTxtTitle;
        @BindView(R.id.txt_detail)
        TextView mTxtDetail;
        @BindView(R.id.txt_position)
        TextView mTxtPosition;
        @BindView(R.id.txt_fromdate)
        TextView mTxtFromDate;
        @BindView(R.id.txt_todate)
        TextView mTxtToDate;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener == null)
                return;
            // Reads back the position stored during bind, or -1 when the view carries no tag.
            int position = v.getTag(R.id.tag_view_position) != null ? (Integer) v.getTag(R.id.tag_view_position) : -1;
            switch (v.getId()) {
                default:
                    listener.onItemClick(v, events.get((Integer) v.getTag(R.id.tag_view_position)), position);
                    break;
            }
        }

    }
    public interface OnItemClickListener {
        void onItemClick(View v, CalendarEvent item, int position);
    }
}
