/*
 * Shows a list of bus trips in a RecyclerView, one text row per trip giving its start and stop
 * times. Callers fill or empty the list with addTrips and clearTrips, and each of these redraws
 * every row. onBindViewHolder records the row's position in a view tag, and the holder's click
 * handler reads that tag back to hand the matching trip to the optional listener.
 */
package com.bridavo.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridavo.R;

import java.util.ArrayList;
import java.util.List;

import app.school.model.BusTrip;

import app.util.DateUtils;

public class BusTripAdapter extends RecyclerView.Adapter<BusTripAdapter.ViewHolder> {

    private final List<BusTrip> trips=new ArrayList<BusTrip>();
    private final OnTripClickListener listener;

    public BusTripAdapter(@Nullable OnTripClickListener listener) {
        this.listener = listener;
    }

    public void addTrips(@NonNull List<BusTrip> tripList) {
        trips.addAll(tripList);
        notifyDataSetChanged();
    }

    public void clearTrips() {
        trips.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull BusTripAdapter.ViewHolder holder, int position) {
        // The click handler finds the trip through this tag, so it must be set on every bind,
        // including for recycled rows.
        holder.itemView.setTag(R.id.tag_view_position, position);
        BusTrip trip = trips.get(position);
        // Keeps the trip's stored position equal to its current index in the list, writing only
        // when the two differ.
        if (trip.getPosition() != position) {
            trip.setPosition(position);
        }

        // Runs of whitespace are collapsed to one space before conversion, so a value with two
        // spaces between date and time is read like one with a single space.
        String tripStart = DateUtils.convertDate("MMM dd yyyy hh:mma",
                                         trip.getTripStart().replaceAll("\\s+", " "),
                                         "MMM dd yyyy  h:mm a");
        // A null or empty stop time stays an empty string, so the row then reads "Starts from
        // <start> to " with nothing after "to".
        String tripStop = "";
        if (!TextUtils.isEmpty(trip.getTripStop())) {
            tripStop = DateUtils.convertDate("MMM dd yyyy hh:mma",
                                             trip.getTripStop().replaceAll("\\s+", " "),
                                             "MMM dd yyyy  h:mm a");
        }
        holder.tripTime.setText(String.format("Starts from %1$s to %2$s", tripStart, tripStop));
    }

    @NonNull
    @Override
    public BusTripAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.trip_item,viewGroup,false);
        return new BusTripAdapter.ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return trips.size();
    }

    public interface OnTripClickListener {
        void onTripClick(View view, BusTrip trip);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        @BindView(R.id.txt_trip_time)
        TextView tripTime;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // With no listener, taps on a row are ignored.
            if (listener == null) return;
            listener.onTripClick(view, trips.get((int)view.getTag(R.id.tag_view_position)));
        }


    }
}
