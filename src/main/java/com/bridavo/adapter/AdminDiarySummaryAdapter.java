/*
 * Lists diary entries in the notice row layout, and taps on a row reach the OnDiaryClickListener
 * with that entry and its position. The views are reused for other content: the title shows class
 * and subject, the class-name view shows the teacher, and the teacher-name view shows the diary
 * text. txtForBy is hidden. The list grows through addItems and empties through clearItems, and
 * both redraw every row.
 */
package com.bridavo.adapter;

import android.annotation.SuppressLint;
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

import app.school.model.DiaryEntry;

public class AdminDiarySummaryAdapter extends RecyclerView.Adapter<AdminDiarySummaryAdapter.ViewHolder> {

    private final List<DiaryEntry> items;
    private final OnDiaryClickListener listener;

    public AdminDiarySummaryAdapter(OnDiaryClickListener listener) {
        this.items = new ArrayList<>();
        this.listener = listener;
    }

    /**
     * Appends and does not replace; call clearItems first to show a fresh list.
     */
    public void addItems(List<DiaryEntry> newItems) {
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    public void clearItems(){
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public AdminDiarySummaryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_admin_notice, parent, false);

        return new AdminDiarySummaryAdapter.ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(AdminDiarySummaryAdapter.ViewHolder holder, int position) {

        // Only the row is tagged, because the row is the only view wired to onClick.
        holder.itemView.setTag(R.id.tag_view_position, position);

        DiaryEntry item = items.get(position);

        // E.g. class "X" and subject "Y" show as "X (Y)".
        holder.mTxtTitle.setText(item.getClassName() + " (" + item.getSubject() + ")");
        holder.mTxtClassName.setText(item.getTeacher());
        holder.mTxtTeacherName.setText(item.getDiaryText());
        // Limits the diary text to two lines in the list. It is set on every bind, so each reused
        // row gets the same limit.
        holder.mTxtTeacherName.setMaxLines(2);

        // Hidden on every bind, and this adapter never shows it.
        holder.mTxtForBy.setVisibility(View.GONE);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txtTitle)
        TextView mTxtTitle;
        @BindView(R.id.txtForBy)
        TextView mTxtForBy;
        @BindView(R.id.txtClassName)
        TextView mTxtClassName;
        @BindView(R.id.txtTeacherName)
        TextView mTxtTeacherName;

        public ViewHolder(View itemView) {

            super(itemView);

            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {

            // With no listener, taps are ignored.
            if (listener == null)
                return;

            int position = -1;

            if (v.getTag(R.id.tag_view_position) != null)
                position = (int) v.getTag(R.id.tag_view_position);

            // The entry is looked up through the position tag set on the row during bind.
            listener.onItemClick(v, items.get((int) v.getTag(R.id.tag_view_position)), position);

        }
    }

    public interface OnDiaryClickListener {
        void onItemClick(View v, DiaryEntry item, int position);
    }

}
