/*
 * Lists bus routes, one row per BusRoute showing its route number and route type, and sends row
 * taps to a listener. addRoutes appends routes and redraws the list, and RecyclerView then builds
 * and binds rows. Binding stores the row index as a tag on the row view; the holder's onClick
 * reads it back to fetch the matching route for the listener.
 */
package com.bridavo.adapter;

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

import app.school.model.BusRoute;

public class RouteAdapter extends RecyclerView.Adapter<RouteAdapter.ViewHolder> {
    private final List<BusRoute> routes = new ArrayList<>();
    /**
     * May be null; then taps are ignored.
     */
    private final OnRouteClickListener listener;

    public RouteAdapter(OnRouteClickListener listener) {
        this.listener = listener;
    }

    /**
     * Appends to the routes already held and redraws every row; passing null makes addAll throw.
     */
    public void addRoutes(List<BusRoute> routes) {
        this.routes.addAll(routes);
        notifyDataSetChanged();
    }

    @Override
    public RouteAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_route, parent, false);
        return new RouteAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RouteAdapter.ViewHolder holder, int position) {
        // The index stored here is what onClick uses to look up the tapped route.
        holder.itemView.setTag(R.id.tag_view_position, position);

        BusRoute route = routes.get(position);
        holder.mTxtRouteName.setText(route.getRouteNo());
        holder.mTxtRouteType.setText(route.getRouteType());

    }

    @Override
    public int getItemCount() {
        return routes.size();
    }

    public interface OnRouteClickListener {
        void onItemClick(View v, BusRoute bus, int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.textView1)
        TextView mTxtRouteName;

        @BindView(R.id.textView2)
        TextView mTxtRouteType;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The row itself is the only view given a click handler.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener == null) {
                return;
            }

            // -1 is passed as the position only when the tapped view carries no position tag;
            // otherwise the position is the tag value.
            int position = -1;
            if (v.getTag(R.id.tag_view_position) != null) {
                position = (int) v.getTag(R.id.tag_view_position);
            }
            listener.onItemClick(v, routes.get((int) v.getTag(R.id.tag_view_position)), position);
        }
    }
}
