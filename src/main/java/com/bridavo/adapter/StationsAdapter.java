/*
 * Shows Station entries as check box rows in a RecyclerView and keeps each station's selected flag
 * in step with its box. addStations appends and redraws, and getStation gives callers the model at
 * an index. Binding tags the row and the box with the position, which ViewHolder.onClick reads to
 * pass the station to the ItemClickListener.
 */
package com.bridavo.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridavo.R;

import java.util.ArrayList;
import java.util.List;

import app.school.model.Station;

public class StationsAdapter extends RecyclerView.Adapter<StationsAdapter.ViewHolder> {
    private final List<Station> stations = new ArrayList<>();
    private final ItemClickListener listener;


    public StationsAdapter(Context context, ItemClickListener listener) {
        this.listener = listener;
    }

    public void addStations(List<Station> stations) {
        this.stations.addAll(stations);
        notifyDataSetChanged();
    }

    /**
     * Indexes the same list the rows show, so an index matches an adapter position; an index
     * outside 0 to size minus one throws.
     */
    public Station getStation(int index) {
        return stations.get(index);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.itemView.setTag(R.id.tag_view_position, position);
        holder.mChkStation.setTag(R.id.tag_view_position, position);

        final Station station = stations.get(position);
        // A station named Select All, in any letter case, is shown in bold. Other names still pass
        // through Html.fromHtml, so markup in them is rendered.
        if (station.getStation().equalsIgnoreCase("Select All")) {
            holder.mChkStation.setText(Html.fromHtml("<b>" + station.getStation() + "</b>"));
        } else {
            holder.mChkStation.setText(Html.fromHtml(station.getStation()));
        }

        if (station.isSelected()) {
            holder.mChkStation.setChecked(true);
        } else {
            holder.mChkStation.setChecked(false);

        }

        holder.mChkStation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Writes every check change, by click or otherwise, into the Station, so later
                // calls to getStation return the updated flag.
                station.setSelected(isChecked);
            }
        });

    }

    @Override
    public StationsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_station, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return stations.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position as the view type keeps RecyclerView from reusing a holder at
        // another position, e.g. the holder made for row 3 is only bound to row 3.
        return position;
    }

    public interface ItemClickListener {
        void onItemClick(View view, Station station, int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.chkStation)
        CheckBox mChkStation;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            mChkStation.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener == null)
                return;

            int position = view.getTag(R.id.tag_view_position) != null ? (int) view.getTag(R.id.tag_view_position) : -1;
            // The check box case adds nothing, so box and row clicks both end in the same
            // onItemClick call.
            switch (view.getId()) {
                case R.id.chkStation:
                    break;
            }
            listener.onItemClick(view, stations.get((int) view.getTag(R.id.tag_view_position)), position);
        }
    }
}
