/*
 * Shows Notification3 items as cards with their text and creation date, and reports row taps to
 * the listener given at construction. The list is changed only by addItems, removeItem and clear,
 * each of which notifies the RecyclerView. Each bind stores the row position as a view tag, and
 * onClick reads it back to find the item.
 */
package com.bridavo.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridavo.R;

import java.util.ArrayList;
import java.util.List;

import app.school.model.Notification3;

import app.util.SchoolAppHelper;
import app.util.AppPreferences;
import app.util.DateUtils;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {

    public interface OnItemClickListener {
        /**
         * position is the bound position, or -1 when no tag was set. isChecked reflects the
         * checkbox only when the tapped view is the checkbox.
         */
        void onItemClick(View view, Notification3 item, int position, boolean isChecked);
    }

    private final List<Notification3> items = new ArrayList<>();
    private final NotificationAdapter.OnItemClickListener listener;

    public NotificationAdapter(NotificationAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    public void addItems(List<Notification3> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.itemView.setTag(R.id.tag_view_position, position);
        Notification3 item = items.get(position);
        // User type 1 sees the colour sent with the notification, others see read/unread shading
        if (AppPreferences.getUserTypeId(holder.layoutCardView.getContext()) == 1) {
            // The details colour must be a string Color.parseColor accepts, such as "#RRGGBB".
            holder.layoutCardView.setBackgroundColor(Color.parseColor(item.getDetails().getColor()));
        } else {
            // Read items get white and unread items get gray_bg.
            holder.layoutCardView.setBackgroundColor(item.isRead() ? SchoolAppHelper.getCompatColor(holder.layoutCardView.getContext(), android.R.color.white) : SchoolAppHelper.getCompatColor(holder.layoutCardView.getContext(), R.color.gray_bg));
        }

        holder.txtNotification.setText(item.getText());
        // The creation date is reformatted between the two patterns passed to
        // DateUtils.formatDate.
        holder.txtDate.setText(DateUtils.formatDate("MMM dd yyyy hh:mma", item.getDateCreated(), "MMM dd, yyyy  hh:mmaa"));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_notification, parent, false);
        return new ViewHolder(view);
    }


    /**
     * Removes the first equal item. The following rows are rebound so that their position tags
     * shift down one: removing index 1 of 5 leaves 4 items and rebinds positions 1 to 3. An item
     * that is not in the list gives index -1, remove throws, and the catch only prints the stack
     * trace.
     */
    public void removeItem(Notification3 item) {
        try {
            int position = this.items.indexOf(item);
            this.items.remove(position);
            this.notifyItemRemoved(position);
            this.notifyItemRangeChanged(position, this.items.size() - position);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.textNotification)
        TextView txtNotification;

        @BindView(R.id.txtDate)
        TextView txtDate;

        @BindView(R.id.layoutCardView)
        ConstraintLayout layoutCardView;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener == null) {
                return;
            }
            // position stays -1 if the tapped view carries no position tag.
            int position = -1;
            if (view.getTag(R.id.tag_view_position) != null) {
                position = (int) view.getTag(R.id.tag_view_position);
            }
            // The && keeps the CheckBox cast from running unless the view's id is the checkbox id.
            boolean checked = view.getId() == R.id.checkBox && ((CheckBox) view).isChecked();
            switch (view.getId()) {
            }
            // The item is looked up by the same tag that onBindViewHolder set.
            listener.onItemClick(view, items.get((int) view.getTag(R.id.tag_view_position)), position, checked);
        }
    }
}
