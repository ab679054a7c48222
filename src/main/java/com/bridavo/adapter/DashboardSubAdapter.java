/*
 * Shows ScheduleSlot items as sub-grid dashboard tiles. setItems replaces the list and redraws
 * everything. onBindViewHolder sets the position tag, shows or hides an extra view depending on
 * position, and fills the label, a badge capped at "9+" and the icon. Clicks read the tag back to
 * pick the slot sent to the listener. Binding also syncs the slot's position and may rewrite its
 * label to "Trackingonline".
 */
package com.bridavo.adapter;

import android.annotation.SuppressLint;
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

import app.school.model.ScheduleSlot;

import app.util.AppPreferences;

public class DashboardSubAdapter extends RecyclerView.Adapter<DashboardSubAdapter.ViewHolder> {


    private final OnSubItemClickListener listener;
    private final List<ScheduleSlot> items = new ArrayList<>();

    public DashboardSubAdapter(OnSubItemClickListener listener) {
        this.listener = listener;
    }

    public void setItems(List<ScheduleSlot> slots) {
        this.items.clear();
        this.items.addAll(slots);
        notifyDataSetChanged();
    }

    @Override
    public DashboardSubAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                .dashboard_sub_item_grid, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(DashboardSubAdapter.ViewHolder holder, int position) {
        holder.itemView.setTag(R.id.tag_view_position, position);
        ScheduleSlot item = items.get(position);
        // The extra view is hidden only at positions 2 and 5. Both branches are needed, because a
        // recycled holder could otherwise keep the previous position's visibility.
        if (position == 2 || position == 5) {
            holder.view.setVisibility(View.GONE);
        } else {
            holder.view.setVisibility(View.VISIBLE);
        }
        if (item.getPosition() != position)
            item.setPosition(position);

        // An empty stored vehicle id counts as 0. A slot that matches has its label rewritten, so
        // it keeps the tracking display even if the vehicle id later becomes 0.
        int vehicleId = (!TextUtils.isEmpty(AppPreferences.getVehicleId(holder.name.getContext()))) ? Integer.parseInt(AppPreferences.getVehicleId(holder.name.getContext())) : 0;
        if (item.getLabel().equalsIgnoreCase("Trackingonline") || (vehicleId > 0 && item.getLabel().contains("Tracking"))) {
            holder.name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.online, 0, 0, 0);
            holder.name.setCompoundDrawablePadding(2);
            holder.name.setText("Tracking");
            item.setLabel("Trackingonline");
        } else {
            holder.name.setText(item.getLabel());
            holder.name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        if (item.getCount() > 0) {
            holder.count.setVisibility(View.VISIBLE);
            // Example: a count of 10 shows "9+", and a count of 3 shows "3".
            holder.count.setText(item.getCount() > 9 ? "9+" : String.valueOf(item.getCount()));
        } else {
            holder.count.setVisibility(View.GONE);
        }

        // The slot's number is used as a drawable resource id.
        holder.imgCategory.setImageDrawable(holder.name.getContext()
                .getResources().getDrawable(item.getNumber()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnSubItemClickListener {
        void onSubItemClick(View view, ScheduleSlot slot);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txtName)
        TextView name;

        @BindView(R.id.count)
        TextView count;

        @BindView(R.id.imgCategory)
        ImageView imgCategory;

        @BindView(R.id.view)
        View view;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener == null) return;
            // Indexes items by the position tag set in onBindViewHolder.
            listener.onSubItemClick(v, items.get((int) v.getTag(R.id.tag_view_position)));
        }
    }
}
