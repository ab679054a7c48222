/*
 * Shows a horizontal list of image URLs and reports taps on them to a ScrollerActionListener.
 * Callers append URLs with addImages or empty the list with clearImages, and each call redraws the
 * whole list. Binding tags each row view with its position and loads the URL with Glide. The
 * ViewHolder's handlers read that tag back to pass the URL and its index to the listener.
 */
package com.bridavo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bridavo.R;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ScrollerImagesAdapter extends RecyclerView.Adapter<ScrollerImagesAdapter.ViewHolder> {

    private final ScrollerActionListener listener;
    /**
     * Owned by the adapter; addImages copies entries in rather than keeping the caller's list.
     */
    private final List<String> imageUrls;
    private final Context context;

    public ScrollerImagesAdapter(Context context, ScrollerActionListener listener) {
        this.context = context;
        this.imageUrls = new ArrayList<>();
        this.listener = listener;
    }

    /**
     * Appends to the current entries instead of replacing them, so calling it twice with 3 URLs
     * each gives 6 rows.
     */
    public void addImages(List<String> imageUrls) {
        this.imageUrls.addAll(imageUrls);
        // A full-data-set notification redraws every visible row, because no ranges are tracked.
        notifyDataSetChanged();
    }

    public void clearImages() {
        imageUrls.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // All four views get the same position so that any of them can resolve its URL in onClick
        // or onLongClick.
        holder.itemView.setTag(R.id.tag_view_position, position);
        holder.imgCategory.setTag(R.id.tag_view_position, position);
        holder.imgDelete.setTag(R.id.tag_view_position, position);
        holder.imgEdit.setTag(R.id.tag_view_position, position);

        String imagePath = imageUrls.get(position);

        // Reset on every bind because a recycled holder may carry a visibility set elsewhere.
        holder.imgCategory.setVisibility(View.VISIBLE);

        // Both Glide caches are bypassed, so every bind fetches the image from its source again,
        // and a changed file at the same URL is shown.
        Glide.with(holder.imgCategory.getContext()).load(imagePath).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.imgCategory);


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_scroller_gallery, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return imageUrls.size();
    }

    public interface ScrollerActionListener {
        void onImageClick(View view, String url, int position);

        void onImageLongClick(View view, String url, int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        @BindView(R.id.mainEvent)
        RelativeLayout layoutEvent;

        @BindView(R.id.imgEdit)
        ImageView imgEdit;

        @BindView(R.id.imgDelete)
        ImageView imgDelete;

        @BindView(R.id.imgScroller)
        ImageView imgCategory;

        /**
         * Registers this holder as the click handler for the row, the delete icon and the image;
         * no long-click listener is set here.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(this);
            imgDelete.setOnClickListener(this);
            imgCategory.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            if (listener == null) return;
            switch (view.getId()) {

            }

            // The tag serves as both the list index and the reported position, so a tag of 3
            // passes imageUrls.get(3) together with 3.
            listener.onImageClick(view, imageUrls.get((int) view.getTag(R.id.tag_view_position)), (Integer) view.getTag(R.id.tag_view_position));
        }

        @Override
        public boolean onLongClick(View view) {
            // Returning false leaves the long press unconsumed; after the callback, true marks it
            // handled.
            if (listener == null) return false;
            listener.onImageLongClick(view, imageUrls.get((int) view.getTag(R.id.tag_view_position)), (Integer) view.getTag(R.id.tag_view_position));
            return true;
        }
    }
}
