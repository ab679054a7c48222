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

import app.school.model.Subject;

/**
 * Lists subjects by name. Tapping a row passes the subject and its position to the listener.
 */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder> {
    private final List<Subject> items = new ArrayList<>();
    private final VideoAdapter.VideoItemClickListener listener;


    public VideoAdapter(final VideoAdapter.VideoItemClickListener listener) {
        this.listener = listener;
    }


    /**
     * This method will add items in recycler view
     *
     * @param list contains the items to add
     */
    public void addItems(List<Subject> list) {
        // Appends rather than replaces. notifyDataSetChanged rebinds all visible rows.
        items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * This method is called by the RecyclerView to init view.
     *
     * @param parent   Type of {@link ViewGroup} onto which view is to be added.
     * @param viewType
     * @return new object of ViewHolder class.
     */
    @Override
    public VideoAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.syllabus_covered_items, parent, false);
        return new VideoAdapter.ViewHolder(v);
    }


    /**
     * This method is called by RecyclerView.Adapter to provide the ViewHolder with string associated with a particular position of RecyclerView.
     *
     * @param holder   Type of {@link RecyclerView.ViewHolder} which describes an item view and metadata about its place within the {@link RecyclerView}.
     * @param position Holds the adapter's position.
     */
    @Override
    public void onBindViewHolder(final VideoAdapter.ViewHolder holder, int position) {
        // The row view carries its position so onClick can find the right subject after the holder
        // has been recycled to another row.
        holder.itemView.setTag(R.id.tag_view_position, position);
        Subject e = items.get(position);
        holder.name.setText(e.getSubjectName());
    }

    /**
     * This method returns total no of items.
     *
     * @return count of items.
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Class represent view holder for each list item.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * The name text.
         */
        @BindView(R.id.txt_syllabus_title)
        TextView name;
        /**
         * Constructor.
         *
         * @param itemView view.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);  // initialize ButterKnife
            // The whole row is the click target, so v in onClick is itemView, which is tagged on
            // every bind.
            itemView.setOnClickListener(this);
        }

        /**
         * This method represents click on particular item
         *
         * @param v view.
         */
        public void onClick(View v) {
            // Taps are ignored when no listener was given.
            if (VideoAdapter.this.listener == null) {
                return;
            }
            int position;
            if (v.getTag(R.id.tag_view_position) != null) {
                position = (int) v.getTag(R.id.tag_view_position);
            } else {
                position = -1;
            }
            // Every view id takes the same path to the listener.
            switch (v.getId()) {
                default:
                    VideoAdapter.this.listener.onVideoItemClick(v, items.get((Integer) v.getTag(R.id.tag_view_position)), position);
            }
        }
    }


    /**
     * The interface item click listener.
     */
    public interface VideoItemClickListener {
        /**
         * On item click.
         *
         * @param view the view
         */
        void onVideoItemClick(View view, Subject item, int Position);
    }
}
