/*
 * Shows MenuEntry items as rows with an optional image and an HTML-formatted label, and reports
 * taps to an ItemClickListener. Each bind tags the row view with its position, and the holder's
 * click handler reads that tag to find the tapped entry in the list. The image comes from a
 * drawable resource id tinted by an optional colour string, or else from a ready Drawable. It is
 * hidden when neither is set.
 */
package com.bridavo.adapter;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridavo.R;

import java.util.ArrayList;
import java.util.List;

import app.school.model.MenuEntry;

public class InfoAdapter extends RecyclerView.Adapter<InfoAdapter.ViewHolder> {

    private final List<MenuEntry> items;

    public interface ItemClickListener {
        void onItemClick(View view, MenuEntry item);
    }

    private final ItemClickListener listener;

    public InfoAdapter(ItemClickListener listener) {
        items = new ArrayList<>();
        this.listener = listener;
    }

    private MenuEntry getItem(int position) {
        return items.get(position);
    }

    /**
     * Appends to the current list and redraws every row.
     */
    public void addItems(List<MenuEntry> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(InfoAdapter.ViewHolder holder, int position) {
        holder.itemView.setTag(R.id.tag_view_position, position);

        final MenuEntry menuEntry = getItem(position);

        // A nonzero code is used as a drawable resource id and takes priority over getIcon.
        if (menuEntry.getCode() != 0) {
            // newDrawable().mutate() gives this row its own drawable, so the colour filter below
            // does not tint other users of the same resource.
            Drawable d = ContextCompat.getDrawable((holder.mImg.getContext()), menuEntry.getCode()).getConstantState()
                    .newDrawable().mutate();
            if (!TextUtils.isEmpty(menuEntry.getHint())) {
                // The hint must be a colour string that Color.parseColor accepts, such as #RRGGBB
                // or #AARRGGBB. MULTIPLY scales each pixel by that colour, so white areas become
                // exactly the hint colour.
                d.setColorFilter(new PorterDuffColorFilter(Color.parseColor(menuEntry.getHint()), PorterDuff.Mode.MULTIPLY));
            }
            holder.mImg.setBackground(d);
            holder.mImg.setVisibility(View.VISIBLE);
        } else if (menuEntry.getIcon() != null) {
            holder.mImg.setBackground(menuEntry.getIcon());
            holder.mImg.setVisibility(View.VISIBLE);
        } else {
            holder.mImg.setVisibility(View.GONE);
        }

        // The label is read as HTML, so tags such as bold render as styling.
        holder.name.setText(Html.fromHtml(menuEntry.getLabel()));
    }

    @Override
    public InfoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.info_item, parent, false);
        return new InfoAdapter.ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.image)
        ImageView mImg;

        @BindView(R.id.name)
        TextView name;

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
            // The tag set in onBindViewHolder gives the index of the tapped entry in items.
            listener.onItemClick(view, items.get((Integer) view.getTag(R.id.tag_view_position)));
        }
    }
}
