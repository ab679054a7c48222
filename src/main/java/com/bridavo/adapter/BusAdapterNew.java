/*
 * Shows buses with their routes as a flat list of TreeNode entries. Header rows have order 0 and
 * carry a BusInfo in entry. Route rows have order 1 and carry a BusRoute in meta. The order value
 * is also the view type. Tapping a header toggles it. Collapsing moves the run of route rows right
 * after it into the header's children list and removes them from the list. Expanding puts them
 * back and sets children to null. So a null children list means the header's routes are currently
 * shown. Tapping a route row passes the node and its current adapter position to the listener.
 */
package com.bridavo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridavo.R;

import app.school.model.BusRoute;
import app.school.model.TreeNode;
import app.school.model.BusInfo;

import app.util.SchoolAppHelper;

import java.util.ArrayList;
import java.util.List;

public class BusAdapterNew extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<TreeNode> items = new ArrayList<>();

    private OnBusClickListener listener;

    public BusAdapterNew(OnBusClickListener listener) {
        this.listener = listener;
    }

    /**
     * Appends the given nodes in the order given. Route rows are expected to follow their header
     * directly, because collapsing gathers only that adjacent run.
     */
    public void addItems(List<TreeNode> busRoutes) {
        items.addAll(busRoutes);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // 0 selects the header holder and 1 the route holder, matching the switches in
        // onCreateViewHolder and onBindViewHolder.
        return items.get(position).order;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        holder.itemView.setTag(R.id.tag_view_position, position);

        final TreeNode node = items.get(position);

        switch (node.order) {
            case 0:
                final HeaderViewHolder header = ((HeaderViewHolder) holder);

                header.bind(node.entry);

                // A non-null children list means the header is collapsed and holding its routes;
                // an empty one hides the arrow. When children is null, the arrow's visibility and
                // icon are left as this holder last had them.
                if (node.children != null) {
                    if (node.children.size() > 0) {
                        header.mImgExpand.setVisibility(View.VISIBLE);
                        header.mImgExpand.setBackground(SchoolAppHelper.getTintedDrawable(header.mImgExpand.getContext(), R.drawable.ic_keyboard_arrow_up_black_24dp, R.color.gray, true));
                    } else {
                        header.mImgExpand.setVisibility(View.GONE);
                    }
                }

                // A fresh listener is attached on every bind and replaces the one set in
                // HeaderViewHolder's constructor. It captures this node, not the position, and
                // finds the node's index again with indexOf, because earlier toggles shift rows.
                header.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        if (node.children == null) { // collapse: move the following child rows into the node

                            header.mImgExpand.setBackground(SchoolAppHelper.getTintedDrawable(header.mImgExpand.getContext(), R.drawable.ic_keyboard_arrow_up_black_24dp,
                                    R.color.gray, true));

                            node.children = new ArrayList();

                            int parentIndex = items.indexOf(node);


                            int count = 0;
                            int current_position = parentIndex + 1;

                            // Takes the unbroken run of order-1 rows right after the header and
                            // stops at the next header or at the end of the list. For example,
                            // with [H0, c1, c2, H1] and parentIndex 0, c1 and c2 move into
                            // children, count is 2, the list becomes [H0, H1], and positions 1 to
                            // 2 are reported removed.
                            while (items.size() > current_position &&
                                    items.get(current_position).order == 1) {
                                TreeNode child = items.remove(current_position);
                                node.children.add(child);
                                count++;
                            }

                            // Only the removed range is notified, so the header is not rebound.
                            // That is why its arrow icon is changed directly above.
                            notifyItemRangeRemoved(parentIndex + 1, count);


                        } else { // expand: put the stored child rows back after the node

                            header.mImgExpand.setBackground(SchoolAppHelper.getTintedDrawable(header.mImgExpand.getContext(), R.drawable.ic_keyboard_arrow_down_black_24dp,
                                    R.color.gray, true));

                            int parentIndex = items.indexOf(node);

                            int current = parentIndex + 1;

                            // Reinserts in stored order. For example, [H0, H1] with H0.children
                            // [c1, c2] becomes [H0, c1, c2, H1]; current ends at 3, so the
                            // inserted count is 3 - 0 - 1 = 2.
                            for (TreeNode child : node.children) {
                                items.add(current, child);
                                current++;
                            }

                            notifyItemRangeInserted(parentIndex + 1, current - parentIndex - 1);

                            // Null marks the header as expanded, both for the next tap and for the
                            // arrow check in onBindViewHolder.
                            node.children = null;

                        }
                    }
                });
                break;
            case 1:
                ((ChildBusViewHolder) holder).bind(node.meta);
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both layouts are inflated with attachToRoot false, leaving it to RecyclerView to add the
        // row to the parent.
        final LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        switch (viewType) {
            case 0:
                return new HeaderViewHolder(inflater.inflate(R.layout.adapter_buses, parent, false));
            case 1:
                return new ChildBusViewHolder(inflater.inflate(R.layout.adapter_child_buses, parent, false));
            default:
                return null;
        }
    }

    public interface OnBusClickListener {
        void onItemClick(View view, TreeNode item, int tag);

    }

    /**
     * A route row. Its views are looked up with findViewById and not through binding, using the
     * same ids as the header layout.
     */
    private class ChildBusViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        final TextView mTxtTitle;
        final TextView mTxtState;
        final ImageView mImgStatus;

        ChildBusViewHolder(View itemView) {
            super(itemView);

            mTxtTitle = itemView.findViewById(R.id.txt_titile);
            mTxtState = itemView.findViewById(R.id.txt_Bus_state);
            mImgStatus = itemView.findViewById(R.id.img_status);
            itemView.setOnClickListener(this);
        }

        void bind(BusRoute busRoute) {
            mTxtTitle.setText(busRoute.getRouteNo());
            mTxtState.setText(busRoute.getRouteType());

            // INVISIBLE keeps the icon's space, so the row's layout does not shift between routes
            // on and off a trip.
            if (busRoute.isOnTrip())
                mImgStatus.setVisibility(View.VISIBLE);
            else
                mImgStatus.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onClick(View view) {
            if (listener == null)
                return;

            // Uses the current adapter position, because earlier toggles shift rows without
            // rebinding them.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION)
                return;


            listener.onItemClick(view, items.get(position), position);
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.img_expand)
        ImageView mImgExpand;

        @BindView(R.id.img_status)
        ImageView mImgBuses;

        @BindView(R.id.txt_titile)
        TextView mTxtName;

        @BindView(R.id.txt_Bus_state)
        TextView mVehiclStatus;

        HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @SuppressLint("SetTextI18n")
        void bind(BusInfo busInfo) {
            mTxtName.setText(busInfo.getBusNo());

            // The status text and the icon change together on isOnTrip: "Moving" with the moving
            // drawable, otherwise "Stop" with the stop drawable.
            if (busInfo.isOnTrip()) {
                mVehiclStatus.setText("Moving");
                mImgBuses.setBackground(mImgBuses.getContext().getResources().getDrawable((R.drawable.moving)));
            } else {
                mVehiclStatus.setText("Stop");
                mImgBuses.setBackground(mImgBuses.getContext().getResources().getDrawable((R.drawable.stop)));
            }
        }

        @Override
        public void onClick(View v) {
            if (listener == null)
                return;

            int position = -1;
            if (v.getTag(R.id.tag_view_position) != null)
                position = (int) v.getTag(R.id.tag_view_position);


            listener.onItemClick(v, items.get((int) v.getTag(R.id.tag_view_position)), position);
        }
    }
}
