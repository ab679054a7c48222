/*
 * Shows video lessons as rows with a title and a thumbnail that Glide loads from the lesson's
 * YouTube link, and reports taps on the row's image views to a listener. Binding stores the row
 * position as a tag on each clickable view, and the holder's click handler reads that tag to pick
 * the lesson it passes on. The delete and eye icons show only for completed lessons when the
 * stored user type is 1, 3, 9 or 10.
 */
package com.bridavo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bridavo.R;

import java.util.ArrayList;
import java.util.List;

import app.school.model.VideoLesson;

import app.util.SchoolAppHelper;
import app.util.AppPreferences;

public class YouTubeThumbnailAdapter extends RecyclerView.Adapter<YouTubeThumbnailAdapter.ViewHolder> {
    private final Context context;
    private final List<VideoLesson> items;
    private final OnThumbnailClickListener listener;

    public YouTubeThumbnailAdapter(Context context, OnThumbnailClickListener listener) {
        this.context = context;
        this.items = new ArrayList<>();
        this.listener = listener;
    }

    /**
     * Appends to the current rows; to replace them, clearItems must run first.
     */
    public void addItems(List<VideoLesson> items){
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void clearItems(){
        this.items.clear();
        notifyDataSetChanged();
    }

    @Override
    public YouTubeThumbnailAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.you_tube_thumanil_layout, parent, false);
        return new YouTubeThumbnailAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(YouTubeThumbnailAdapter.ViewHolder holder, final int position) {

        // The position goes on every view that uses this holder as its click listener, so onClick
        // can map whichever view was tapped back to its lesson.
        holder.itemView.setTag(R.id.tag_view_position, position);
        holder.mImgPlay.setTag(R.id.tag_view_position, position);
        holder.imgEye.setTag(R.id.tag_view_position, position);
        holder.imageYouTube.setTag(R.id.tag_view_position, position);
        holder.mImgDelete.setTag(R.id.tag_view_position, position);

        final VideoLesson model = items.get(position);

        holder.mTxtTitle.setText(model.getTitle());

        // Overrides the user-type-only visibility set in the holder constructor; because recycled
        // holders are rebound here, both icons are hidden for lessons that are not completed,
        // whatever the user type.
        if (model.isCompleted()) {
            if (AppPreferences.getUserTypeId(context) == 1 ||
                    AppPreferences.getUserTypeId(context) == 9 ||
                    AppPreferences.getUserTypeId(context) == 10 ||
                    AppPreferences.getUserTypeId(context) == 3) {
                holder.mImgDelete.setVisibility(View.VISIBLE);
                holder.imgEye.setVisibility(View.VISIBLE);
            } else {
                holder.mImgDelete.setVisibility(View.GONE);
                holder.imgEye.setVisibility(View.GONE);
            }
        }  else {
            holder.mImgDelete.setVisibility(View.GONE);
            holder.imgEye.setVisibility(View.GONE);
        }

        // The extracted ID is placed into a fixed image path ending in hqdefault.jpg; when no ID
        // is found, no Glide load is started for this row.
        if(!TextUtils.isEmpty(SchoolAppHelper.extractYoutubeId(model.getLink()))) {

            String youtubeVideoId = SchoolAppHelper.extractYoutubeId(model.getLink());
            String imageUrl = "https://img.youtube.com/vi/" + youtubeVideoId + "/hqdefault.jpg";

            if(TextUtils.isEmpty(imageUrl)){
                return;
            }

            Glide.with(holder.imageYouTube.getContext())
                    .load(imageUrl) // Load image with Glide
                    .into(holder.imageYouTube);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * adapterPosition must lie from 0 to size minus 1, or List.remove throws
     * IndexOutOfBoundsException; the full redraw also refreshes the position tags of later rows.
     */
    public void removeItem(int adapterPosition) {
        items.remove(adapterPosition);
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.image_play)
        ImageView mImgPlay;
        @BindView(R.id.youtube_thumbnail_image)
        ImageView imageYouTube;
        @BindView(R.id.textview1)
        TextView mTxtTitle;
        @BindView(R.id.imgDelete)
        ImageView mImgDelete;
        @BindView(R.id.imgEye)
        ImageView imgEye;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Sets a first visibility from the user type alone; onBindViewHolder then narrows it
            // by whether the lesson is completed.
            if (AppPreferences.getUserTypeId(context) == 1 ||
                    AppPreferences.getUserTypeId(context) == 9
                    || AppPreferences.getUserTypeId(context) == 10 ||
                    AppPreferences.getUserTypeId(context) == 3) {
                mImgDelete.setVisibility(View.VISIBLE);
                imgEye.setVisibility(View.VISIBLE);
            } else {
                mImgDelete.setVisibility(View.GONE);
                imgEye.setVisibility(View.GONE);
            }

            // Set click listener for delete icon
            mImgDelete.setOnClickListener(this);

            // Set click listener for imgEye icon
            imgEye.setOnClickListener(this);

            // Set click listener for play icon
            mImgPlay.setOnClickListener(this);

            // Set click listener for thumbnail image
            imageYouTube.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            if (listener == null) return;

            // The index comes from the tag set in onBindViewHolder, while the third listener
            // argument is the holder's current adapter position, which can differ while the list
            // is changing.
            int index = (int) v.getTag(R.id.tag_view_position);

            listener.onItemClick(v, items.get(index), getAdapterPosition());

        }
    }

    public interface OnThumbnailClickListener {
        /**
         * Passing the tapped view lets one handler tell delete, eye, play and thumbnail taps
         * apart.
         */
        void onItemClick(View view, VideoLesson videoLesson, int currentPos);
    }
}
