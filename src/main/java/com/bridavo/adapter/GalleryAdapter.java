/*
 * Displays gallery events as RecyclerView tiles. An enabled item shows as an add tile, an event
 * image, or a video thumbnail with a play icon, while a disabled item shows its category image.
 * addItems appends, clear empties, and each redraws all tiles. onBindViewHolder writes the
 * position into tags on both the tile and its cross icon, and the holder's click and long-click
 * handlers read those tags to report the item and position to the listener. The cross icon's
 * visibility depends on the user type and getIsCod flag from AppPreferences, the title,
 * displayMode and the flagged state.
 */
package com.bridavo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bridavo.R;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.school.model.EventItem;

import app.util.SchoolAppHelper;
import app.util.AppPreferences;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {

    private final List<EventItem> items;
    private final OnGalleryClickListener listener;
    private final Context context;
    /**
     * Set through setDisplayMode and 0 until then; a value of -1 hides the cross icon on every
     * enabled tile.
     */
    private int displayMode;

    public GalleryAdapter(Context context,OnGalleryClickListener listener) {
        this.context=context;
        items = new ArrayList<>();
        this.listener = listener;
    }

    public interface OnGalleryClickListener {
        void onItemClick(View view, EventItem item, int pos);
        void onItemLongClick(View view, EventItem item, int pos);
    }

    public void addItems(List<EventItem> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.itemView.setTag(R.id.tag_view_position, position);
        // The cross icon needs its own position tag because a click on it reaches onClick with the
        // icon, not the tile, as the view.
        holder.imgCross.setTag(R.id.tag_view_position, position);
        EventItem item = items.get(position);
        // Enabled items show either the add tile or an event tile; disabled items use the
        // category-image branch below.
        if (item.isEnabled()) {
            holder.imgCategory.setVisibility(View.VISIBLE);
            // An event id of "-1" marks the add tile
            if (item.getEventId().equalsIgnoreCase("-1")) {
                holder.layoutEvent.setVisibility(View.GONE);
                holder.layoutAdd.setVisibility(View.VISIBLE);
            } else {
                holder.layoutEvent.setVisibility(View.VISIBLE);
                holder.layoutAdd.setVisibility(View.GONE);
                // Spaces are escaped so the URL loads; for example "a b.jpg" becomes "a%20b.jpg".
                String URL = item.getMainImgPath().replace(" ", "%20");
                // Reset on every bind because a recycled holder may still show the icon left by a
                // video item.
                holder.imgPlay.setVisibility(View.GONE);
                if (item.isVideo()) {
                    // Videos show their YouTube thumbnail with a play icon
                    holder.imgPlay.setVisibility(View.VISIBLE);
                    URL = "https://img.youtube.com/vi/" +
                            SchoolAppHelper.extractYoutubeId(item.getVideoLink()) + "/hqdefault.jpg";
                }
                // Memory and disk caching are both turned off, so every bind fetches the image
                // again.
                Glide.with(holder.imgCategory.getContext())
                        .load(URL)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.person_image_empty).into(holder.imgCategory);
            }
            holder.name.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(item.getTitle())) {
                holder.name.setText(item.getTitle());
            } else {
                holder.name.setVisibility(View.GONE);
            }
            // Only user type 1, or type 3 with the getIsCod flag set, changes the cross icon here:
            // it is shown when the title is empty and hidden otherwise.
            if(AppPreferences.getUserTypeId(context)==1 || (AppPreferences.getUserTypeId(context)==3 && AppPreferences.getIsCod(holder.imgCross.getContext()))) {
                if (!TextUtils.isEmpty(item.getTitle())) {
                    holder.imgCross.setVisibility(View.GONE);
                } else {
                    holder.imgCross.setVisibility(View.VISIBLE);
                }
            }
            // These two checks run after the user-type rule so that they override it: display mode
            // -1 or a flagged item hides the cross.
            if (displayMode == -1) {
                holder.imgCross.setVisibility(View.GONE);
            }
            if(item.isFlagged()){
                holder.imgCross.setVisibility(View.GONE);
            }
        } else {
            if (!TextUtils.isEmpty(item.getTitle())) {
                holder.name.setText(item.getTitle());
                holder.name.setVisibility(View.VISIBLE);
            } else {
                holder.name.setVisibility(View.GONE);
            }
            // Disabled tiles never show the cross or the play icon.
            holder.imgCross.setVisibility(View.GONE);
            holder.imgPlay.setVisibility(View.GONE);
            // With an empty category no load is made, so the view is cleared to the placeholder.
            if (!TextUtils.isEmpty(item.getCategory())) {
                Glide.with(holder.imgCategory.getContext())
                        .load(item.getCategory().replace(" ", "%20"))
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.person_image_empty).into(holder.imgCategory);
            } else {
                // Clearing first cancels any pending load into this recycled view that could
                // otherwise overwrite the placeholder set next.
                Glide.with(holder.imgCategory.getContext()).clear(holder.imgCategory);
                holder.imgCategory.setImageResource(R.drawable.person_image_empty);
            }
        }
    }

    /**
     * Only tiles bound after this call see the new mode, since no redraw is requested here.
     */
    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = R.layout.adaptergallery;
        View view = LayoutInflater.from(parent.getContext())
                .inflate(layoutId, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        @BindView(R.id.txtName)
        TextView name;
        @BindView(R.id.imgCategory)
        ImageView imgCategory;
        @BindView(R.id.play)
        ImageView imgPlay;
        @BindView(R.id.imgCross)
        ImageView imgCross;
        @BindView(R.id.mainEvent)
        RelativeLayout layoutEvent;
        @BindView(R.id.mainAdd)
        RelativeLayout layoutAdd;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            // The cross shares onClick with the tile, so the listener tells the two apart by the
            // view passed in.
            imgCross.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener == null) {
                return;
            }
            switch (v.getId()) {
                default:
                    // Reports the position tag written at bind time rather than a freshly queried
                    // adapter position.
                    listener.onItemClick(v, items.get((int) v.getTag(R.id.tag_view_position)), (int) v.getTag(R.id.tag_view_position));
                    break;
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (listener == null) {
                return false;
            }
            // Returning true consumes the long press, so no ordinary click follows it.
            listener.onItemLongClick(v, items.get((int) v.getTag(R.id.tag_view_position)), (int) v.getTag(R.id.tag_view_position));
            return true;
        }
    }
}
