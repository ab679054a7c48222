/*
 * Lists TimeSlot entries as rows showing the date, a start-to-end time and a location. The adapter
 * keeps its own list built from the constructor argument. addEntries appends to it and clear
 * empties it, and both redraw every row. Binding also renumbers each entry's slot id to match its
 * current row index.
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

import java.util.List;

import app.school.model.TimeSlot;

public class LogAdapter extends RecyclerView.Adapter<LogAdapter.ViewHolder> {

    private final List<TimeSlot> entries;

    /**
     * The list is copied, so the caller's list handed to addEntries later is not added to itself.
     */
    public LogAdapter(List<TimeSlot> entries) {
        this.entries = new java.util.ArrayList<>(entries);
    }

    public void addEntries(List<TimeSlot> entries) {
        this.entries.addAll(entries);
        notifyDataSetChanged();
    }

    public void clear() {
        entries.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.log_item_alt, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TimeSlot entry = entries.get(position);
        // The slot id is set to the row index, so the third row gets id 2; the check skips the
        // setter when the two already match. The copied list holds the same TimeSlot objects as
        // the caller's list, so the caller also sees the new id.
        if (entry.getSlotId() != position) {
            entry.setSlotId(position);
        }

        holder.date.setText("Date: " + entry.getDateTimeAt());
        // %1$s and %2$s are positional arguments: the start text first, then the end value.
        holder.time.setText(String.format("Starts from %1$s to %2$s", entry.getDateTimeAtText(), entry.getDateTimeAtDt()));
        holder.distance.setText("Location: " + entry.getLocation());
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_date) TextView date;
        @BindView(R.id.txt_time) TextView time;
        @BindView(R.id.txt_distance) TextView distance;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
