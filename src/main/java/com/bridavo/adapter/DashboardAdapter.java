/*
 * Feeds a RecyclerView grid of dashboard tiles from a list of ScheduleSlot items. setItems
 * replaces the whole list and redraws everything. onBindViewHolder fills each tile's label, count
 * badge, icon and card colour, and stores the adapter position as a tag on the item view. The
 * holder's click handler reads that tag back to pick the slot handed to the listener. Binding also
 * writes back into the slot, syncing its position and sometimes rewriting its label.
 */
package com.bridavo.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridavo.R;

import java.util.ArrayList;
import java.util.List;

import app.school.model.ScheduleSlot;

import app.util.AppPreferences;

public class DashboardAdapter extends RecyclerView.Adapter<DashboardAdapter.ViewHolder> {

    /**
     * Card colour per adapter position, keyed by position rather than by slot, so a slot's colour
     * changes if it moves. Several keys share a value. Strings are parsed with Color.parseColor at
     * bind time.
     */
    private final static SparseArray<String> categoryColors = new SparseArray<>(28);

    static {
        categoryColors.put(0, "#e74c3c");//red
        categoryColors.put(1, "#f39c12");//yellow
        categoryColors.put(2, "#2980b9");//blue
        categoryColors.put(3, "#9b59b6");//magenta
        categoryColors.put(4, "#1abc9c");//turquoise
        categoryColors.put(5, "#c0392b");//dark red
        categoryColors.put(6, "#d35400");//orange
        categoryColors.put(7, "#27ae60");//green
        categoryColors.put(8, "#db97a2");//lighter red
        categoryColors.put(9, "#e17161");//lighter red
        categoryColors.put(10, "#FD8E82");//lighter red
        categoryColors.put(11, "#d35400");//orange
        categoryColors.put(12, "#f7844d");
        categoryColors.put(13, "#9b59b6");//magenta
        categoryColors.put(14, "#00b894");
        categoryColors.put(15, "#FF2F1CDA");
        categoryColors.put(16, "#c0392b");//dark red
        categoryColors.put(17, "#27ae60");//green
        categoryColors.put(18, "#f39c12");//yellow
        categoryColors.put(19, "#2980b9");//blue
        categoryColors.put(20, "#1abc9c");//turquoise
        categoryColors.put(21, "#9b59b6");//magenta
        categoryColors.put(22, "#2980b9");//blue
        categoryColors.put(23, "#f7844d");
        categoryColors.put(24, "#9b59b6");//magenta
        categoryColors.put(25, "#1abc9c");//turquoise
        categoryColors.put(26, "#9b59b6");//magenta
        categoryColors.put(27, "#FD8E82");//lighter red
    }

    private final OnItemClickListener listener;
    /**
     * Adapter-owned list; setItems copies the caller's elements into it, so adding to or removing
     * from the caller's list later has no effect until setItems runs again.
     */
    private final List<ScheduleSlot> items = new ArrayList<>();

    public DashboardAdapter(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces rather than appends. notifyDataSetChanged is used because no finer-grained change
     * is tracked.
     */
    public void setItems(List<ScheduleSlot> slots) {
        this.items.clear();
        this.items.addAll(slots);
        notifyDataSetChanged();
    }

    @Override
    public DashboardAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                .dashboard_item_grid, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(DashboardAdapter.ViewHolder holder, int position) {
        // Rewritten on every bind because holders are recycled across positions;
        // ViewHolder.onClick uses this tag as the index into items.
        holder.itemView.setTag(R.id.tag_view_position, position);
        ScheduleSlot item = items.get(position);
        // Keeps the slot's stored position equal to where it is currently shown.
        if (item.getPosition() != position)
            item.setPosition(position);

        // An empty stored vehicle id counts as 0, meaning no vehicle; otherwise the string is
        // parsed as an integer.
        int vehicleId = (!TextUtils.isEmpty(AppPreferences.getVehicleId(holder.name.getContext())))?Integer.parseInt(AppPreferences.getVehicleId(holder.name.getContext())):0;
        // Tracking entries show the online marker when a vehicle is set
        if (item.getLabel().equalsIgnoreCase("Trackingonline") || (vehicleId>0 && item.getLabel().contains("Tracking"))){
            holder.name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.online, 0, 0, 0);
            holder.name.setCompoundDrawablePadding(2);
            holder.name.setText("Tracking");
            item.setLabel("Trackingonline");
        }
        else {
            holder.name.setText(item.getLabel());
            // Clears any drawable left by a recycled holder that last showed a tracking tile.
            holder.name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        // Hidden first, then shown only for a positive count, so a recycled badge never keeps an
        // old number. The full count is shown, with no cap.
        holder.count.setVisibility(View.GONE);
        if (item.getCount() > 0) {
            holder.count.setText(String.valueOf(item.getCount()));
            holder.count.setVisibility(View.VISIBLE);
        }
        // Colour depends only on position. For example, position 3 uses the entry stored under key
        // 3.
        holder.cardDashboard.setCardBackgroundColor(Color.parseColor(categoryColors.get(position)));
        // The slot's number is used directly as a drawable resource id.
        holder.imgCategory.setImageDrawable(holder.name.getContext()
                .getResources().getDrawable(item.getNumber()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, ScheduleSlot slot);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txtName)
        TextView name;

        @BindView(R.id.count)
        TextView count;

        @BindView(R.id.imgCategory)
        ImageView imgCategory;
        @BindView(R.id.cardDasboard)
        CardView cardDashboard;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener == null) return;
            // The tag set in onBindViewHolder gives the index of the clicked slot in items.
            listener.onItemClick(v, items.get((int) v.getTag(R.id.tag_view_position)));
        }
    }
}
