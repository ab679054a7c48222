/*
 * Shows ScheduleSlot items as dashboard section tiles, each sized to a quarter of the screen width
 * minus 20. setItems replaces the list and redraws everything. onBindViewHolder fills the label,
 * icon and a count badge capped at "9+", and tags both the item view and its main layout with the
 * position. A click on either view reads that view's own tag to choose the slot passed to the
 * listener. Binding also syncs the slot's position and may rewrite its label to "Trackingonline".
 */
package com.bridavo.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridavo.R;

import java.util.ArrayList;
import java.util.List;

import app.school.model.ScheduleSlot;

import app.util.SchoolAppHelper;
import app.util.AppPreferences;

public class DashboardSectionAdapter extends RecyclerView.Adapter<DashboardSectionAdapter.ViewHolder> {


    private final OnSectionItemClickListener listener;
    private final List<ScheduleSlot> items = new ArrayList<>();

    public DashboardSectionAdapter(OnSectionItemClickListener listener) {
        this.listener = listener;
    }

    public void setItems(List<ScheduleSlot> slots) {
        this.items.clear();
        this.items.addAll(slots);
        notifyDataSetChanged();
    }

    @Override
    public DashboardSectionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_section_layout_new, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(DashboardSectionAdapter.ViewHolder holder, int position) {
        holder.itemView.setTag(R.id.tag_view_position, position);
        // The main layout is a separate click target in the holder, so it needs its own copy of
        // the position tag.
        holder.mLayoutMain.setTag(R.id.tag_view_position,position);

        ScheduleSlot item = items.get(position);
        holder.mLayoutMain.setVisibility(View.VISIBLE);


        // Four items per screen width
        int width= SchoolAppHelper.getScreenWidth(holder.mLayoutMain.getContext());
        // Example: a screen width of 1080 gives 1080/4 - 20 = 250. Integer division drops any
        // remainder, so a width of 1081 also gives 250.
        holder.mLayoutMain.getLayoutParams().width=width/4-20;
        if (item.getPosition() != position)
            item.setPosition(position);

        // Same tracking rule as the grid adapter: once a slot matches, its label becomes
        // "Trackingonline" and keeps matching on later binds regardless of the vehicle id.
        int vehicleId = (!TextUtils.isEmpty(AppPreferences.getVehicleId(holder.name.getContext())))? Integer.parseInt(AppPreferences.getVehicleId(holder.name.getContext())) :0;
        if (item.getLabel().equalsIgnoreCase("Trackingonline") || (vehicleId>0 && item.getLabel().contains("Tracking"))) {
            holder.name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.online, 0, 0, 0);
            holder.name.setCompoundDrawablePadding(2);
            holder.name.setText("Tracking");
            item.setLabel("Trackingonline");
        } else {
            holder.name.setText(item.getLabel());
            holder.name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        // A failed drawable lookup is caught and logged. The image view then keeps whatever image
        // it already had.
        try {
            holder.imgCategory.setImageDrawable(holder.name.getContext()
                    .getResources().getDrawable(item.getNumber()));
        }
        catch (Exception e){
            e.printStackTrace();
        }

        if (item.getCount() > 0) {
            holder.count.setVisibility(View.VISIBLE);
            int iCount=item.getCount();
            // Example: a count of 12 shows "9+", and a count of 7 shows "7".
            holder.count.setText(iCount>9?"9+":String.valueOf(item.getCount()));
        }
        else {
            holder.count.setVisibility(View.GONE);
        }


    }

    @Override
    public int getItemCount() {
        return items.size();
    }



    public interface OnSectionItemClickListener {
        void onSectionItemClick(View view, ScheduleSlot slot);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txtName)
        TextView name;

        @BindView(R.id.count)
        TextView count;

        @BindView(R.id.imgCategory)
        ImageView imgCategory;
        @BindView(R.id.layoutMain)
        LinearLayout mLayoutMain;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Both views forward clicks to onClick. Each carries the same position tag, so either
            // resolves to the same slot.
            mLayoutMain.setOnClickListener(this);
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            if (listener == null) return;
            listener.onSectionItemClick(v, items.get((int) v.getTag(R.id.tag_view_position)));
        }
    }
}
