/*
 * Shows a horizontal strip of days, each TimestampedRecord giving a label line and a detail line.
 * The item whose detail equals its own extra, ignoring case, is highlighted with white text on the
 * theme colour, and every other item is drawn plainly. On the very first bind, a pre-draw listener
 * resizes the hosting RecyclerView to seven item widths. Taps go to OnDayClickListener with the
 * record and position, which come from a tag written at bind time.
 */
package com.bridavo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridavo.R;

import java.util.ArrayList;
import java.util.List;

import app.school.model.TimestampedRecord;

import app.util.SchoolAppHelper;

public class AdapterHorizontalList extends RecyclerView.Adapter<AdapterHorizontalList.ViewHolder> {
    private final Context context;
    private final List<TimestampedRecord> days;
    private final OnDayClickListener clickListener;
    private final RecyclerView recyclerView;

    /**
     * True only until the first onBindViewHolder, so the width listener is attached to the first
     * holder ever bound and never again.
     */
    private Boolean firstBind;

    public AdapterHorizontalList(Context context, RecyclerView recyclerView, OnDayClickListener listener) {
        this.context = context;
        this.days = new ArrayList<>();
        this.clickListener = listener;
        this.recyclerView = recyclerView;
        firstBind = true;
    }

    /**
     * Appends to the existing days, then rebinds the whole list.
     */
    public void addDays(List<TimestampedRecord> newDays) {
        this.days.addAll(newDays);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.itemView.setTag(R.id.tag_view_position, position);
        TimestampedRecord record = days.get(position);
        holder.mTxtDay.setText(record.label);
        holder.mTxtDate.setText(record.detail);

        // For example, detail "14" with extra "14" is highlighted, while detail "15" with extra
        // "14" is drawn plain.
        if (record.detail.equalsIgnoreCase(record.extra)) {
            holder.mTxtDate.setTextColor(SchoolAppHelper.getCompatColor(context, android.R.color.white));
            holder.mTxtDay.setTextColor(SchoolAppHelper.getCompatColor(context, android.R.color.black));
            holder.mTxtDate.setBackgroundColor(SchoolAppHelper.getCompatColor(context, R.color.theme_primary));
        } else {
            holder.mTxtDate.setTextColor(SchoolAppHelper.getCompatColor(context, android.R.color.black));
            holder.mTxtDay.setTextColor(SchoolAppHelper.getCompatColor(context, android.R.color.black));
            // Clearing the background removes the highlight a recycled holder may still carry from
            // an earlier day.
            holder.mTxtDate.setBackground(null);
        }

        // On the first bind, size the list to seven item widths once the item is measured
        if (firstBind) {
            holder.itemView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // The listener removes itself first, so the resize runs a single time.
                    holder.itemView.getViewTreeObserver().removeOnPreDrawListener(this);
                    ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
                    // For example, an item measured at 60 px makes the list 420 px wide, which
                    // shows seven days at once; returning true lets that frame draw.
                    layoutParams.width = holder.itemView.getMeasuredWidth() * 7;
                    recyclerView.setLayoutParams(layoutParams);
                    recyclerView.invalidate();
                    return true;
                }
            });
        }
        // Cleared after every bind, so only the first bound holder ever gets the listener.
        firstBind = false;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.horizontal_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return days.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txtDay)
        TextView mTxtDay;
        @BindView(R.id.txtDate)
        TextView mTxtDate;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clickListener == null)
                return;
            // The position falls back to -1 when the tag is missing.
            int itemPosition = (v.getTag(R.id.tag_view_position) != null) ? (int) v.getTag(R.id.tag_view_position) : -1;
            clickListener.onItemClick(v, days.get((int) v.getTag(R.id.tag_view_position)), itemPosition);
        }

    }

    public interface OnDayClickListener {
        void onItemClick(View view, TimestampedRecord record, int position);
    }
}
