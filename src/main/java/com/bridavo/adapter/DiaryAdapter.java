/*
 * Shows diary entries as rows with a creation date, a last-modified date and the entry text, and
 * reports row taps to a listener. Callers append entries with addItems, and RecyclerView then asks
 * onCreateViewHolder for rows and onBindViewHolder to fill them. Each bind stores the row position
 * as a view tag, which the holder's click handler reads back to fetch the tapped diary from the
 * shared items list.
 */
package com.bridavo.adapter;

import android.annotation.SuppressLint;
import android.text.Html;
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

import app.school.model.Diary;

import app.util.DateUtils;

public class DiaryAdapter extends RecyclerView.Adapter<DiaryAdapter.ViewHolder> {
    /**
     * Owned by the adapter: addItems copies the elements in, so later changes to the caller's list
     * do not show here.
     */
    private final List<Diary> items = new ArrayList<Diary>();
    private final DiaryItemClickListener listener;



    public DiaryAdapter(DiaryItemClickListener listener) {

        this.listener = listener;
    }

    /**
     * Adding list of diary items in the list
     *
     * @param items List<Diary>
     */
    public void addItems(List<Diary> items) {
        // Entries are appended, not replaced; calling twice with the same list shows each entry
        // twice, and notifyDataSetChanged redraws every row.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Binds the data of the ViewHolder
     *
     * @param holder   ViewHolder let you set a position from the array data
     * @param position Position of the item in the list
     */
    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Rewritten on every bind because holders are recycled; the click handler depends on this
        // tag matching the item now shown.
        holder.itemView.setTag(R.id.tag_view_position, position);
        Diary diary = items.get(position);
        // Runs of whitespace in the stored date collapse to one space before parsing with "MMM dd
        // yyyy hh:mma", so two spaces between day and year still match; the parsed time is then
        // formatted with "MMM dd, yyyy".
        String convertDate = DateUtils.formatDate("MMM dd, yyyy",
                DateUtils.parseDate("MMM dd yyyy hh:mma", diary.getDiaryDate().replaceAll("\\s+", " ")).getTime());

        holder.mTxtDate.setText("Creation date :" + convertDate);
        holder.mTxtDate.setText(Html.fromHtml("<font color=#FC4C02>Creation date :</font> "+convertDate));
        String convertModifiedDate = DateUtils.formatDate("MMM dd, yyyy",
                DateUtils.parseDate("MMM dd yyyy hh:mma", diary.getLastModifiedDate().replaceAll("\\s+", " ")).getTime());


        holder.mTxtModifiedDate.setText(Html.fromHtml("<font color=#FC4C02>Last Modified date :</font> "+convertModifiedDate));
        holder.mTxtText.setText(diary.getDiaryText());
    }

    /**
     * It creates and inflates a new view
     *
     * @param parent   viewGroup parent of the new View
     * @param viewType The view type of the new View
     * @return ViewHolder
     */
    @Override
    public DiaryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_diary, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface DiaryItemClickListener {
        void onItemClick(View view, Diary diary, int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txtDate)
        TextView mTxtDate;
        @BindView(R.id.txtText2)
        TextView mTxtModifiedDate;
        @BindView(R.id.txtText)
        TextView mTxtText;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // With no listener, taps are ignored.
            if (listener == null) {
                return;
            }

            int position = -1;

            if (view.getTag(R.id.tag_view_position) != null) {
                position = (int) view.getTag(R.id.tag_view_position);
            }
            listener.onItemClick(view, items.get((int) view.getTag(R.id.tag_view_position)), position);
        }


    }
}
