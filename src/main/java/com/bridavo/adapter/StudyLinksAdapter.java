/*
 * Shows StudyLink entries with an HTML-rendered title, a copy icon and a menu icon shown only to
 * some user types. Taps on the row, copy icon or menu icon go to one listener, which tells them
 * apart by the view's id. Positions are stored as tags on all three views at bind time. removeItem
 * also rebinds the rows after the removed one so those tags stay correct.
 */
package com.bridavo.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridavo.R;

import java.util.ArrayList;
import java.util.List;

import app.school.model.StudyLink;

import app.util.AppPreferences;

public class StudyLinksAdapter extends RecyclerView.Adapter<StudyLinksAdapter.ViewHolder> {

    private final List<StudyLink> items = new ArrayList<>();
    private final StudyLinkItemClickListener listener;

    public StudyLinksAdapter(StudyLinkItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Appends to the end and redraws every row.
     */
    public void addItems(List<StudyLink> events) {
        items.addAll(events);

        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();

        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.itemView.setTag(R.id.tag_view_position, position);

        final StudyLink item = items.get(position);
        // The menu and copy icons get their own position tags because onClick reads the tag from
        // the clicked view.
        holder.mImgMenu.setTag(R.id.tag_view_position, position);
        holder.mImgCopy.setTag(R.id.tag_view_position, position);


        // Html.fromHtml turns markup in the title, such as bold tags, into styled text.
        holder.title.setText(Html.fromHtml(item.getTitle()));
        // The menu icon is shown only when the stored user type id is 1, 10, 9 or 3, and is hidden
        // for every other id.
        holder.mImgMenu.setVisibility(AppPreferences.getUserTypeId(holder.mImgMenu.getContext()) == 1
                || AppPreferences
                .getUserTypeId(holder.mImgMenu.getContext()) == 10
                || AppPreferences.getUserTypeId(holder.mImgMenu.getContext()) == 9
                || AppPreferences.getUserTypeId(holder.mImgMenu.getContext()) == 3 ? View.VISIBLE : View.GONE);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_links_layout, parent, false);

        return new ViewHolder(view);
    }

    /**
     * The link must be in the list: indexOf compares with equals and returns -1 when nothing
     * matches, and remove(-1) throws IndexOutOfBoundsException.
     */
    public void removeItem(StudyLink studyLink) {
        int i = items.indexOf(studyLink);
        items.remove(i);
        notifyItemRemoved(i);
        // Rows after the removed one move up, so they are rebound to refresh their position tags;
        // removing index 2 from 6 items leaves 5 and rebinds 3 rows starting at index 2.
        notifyItemRangeChanged(i, items.size() - i);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txtTitle)
        TextView title;
        @BindView(R.id.imgCopy)
        ImageView mImgCopy;

        @BindView(R.id.imgMenu)
        ImageView mImgMenu;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            mImgMenu.setOnClickListener(this);
            mImgCopy.setOnClickListener(this);
            // All three views share this holder as their click handler.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener == null)
                return;

            // -1 remains only for a view that was never given a position tag.
            int position = -1;
            if (v.getTag(R.id.tag_view_position) != null)
                position = (int) v.getTag(R.id.tag_view_position);
            if (v.getId() == R.id.imgCopy) {
            }
            // v lets the listener tell a copy, menu or row tap apart.
            listener.onItemClick(v, items.get((Integer) v.getTag(R.id.tag_view_position)), position);


        }
    }

    /**
     * Gets the tapped view, its StudyLink and the bound position.
     */
    public interface StudyLinkItemClickListener {
        void onItemClick(View v, StudyLink image, int position);
    }
}
