/*
 * Shows a list of NoticeRead records, one line of text per record. Callers append records with
 * addItems. onBindViewHolder picks the label according to which of the student name and the seen
 * time are present.
 */
package com.bridavo.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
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

import app.school.model.NoticeRead;

import app.util.DateUtils;

public class NoticeVideoSeenAdapter extends RecyclerView.Adapter<NoticeVideoSeenAdapter.ViewHolder> {

    /**
     * Owned by the adapter and only grown by addItems; getItemCount reports its size.
     */
    private final List<NoticeRead> items = new ArrayList<>();

    public void addItems(List<NoticeRead> list) {
        items.addAll(list);
        // notifyDataSetChanged rebinds every row, not only the appended ones.
        notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position tag is rewritten on every bind so it follows view recycling.
        holder.itemView.setTag(R.id.tag_view_position, position);
        NoticeRead noticeRead = items.get(position);
        // TextUtils.isEmpty treats null and "" alike. With no student the row shows
        // entity(entityDetail), a student without a seen time shows the name alone, and otherwise
        // the name is followed by the formatted seen time in brackets.
        if (TextUtils.isEmpty(noticeRead.getStudent())) {
            holder.mTxtName.setText(noticeRead.getEntity() + "(" + noticeRead.getEntityDetail() + ")");
        } else if (TextUtils.isEmpty(noticeRead.getSeenAt())) {
            holder.mTxtName.setText(noticeRead.getStudent());
        } else {
            // Runs of whitespace in seenAt are collapsed to one space first, so a value with two
            // spaces between fields still lines up with the single-spaced pattern.
            holder.mTxtName.setText(noticeRead.getStudent() + "(" + DateUtils.formatDate("MMM dd yyyy hh:mma", noticeRead.getSeenAt().replaceAll("\\s+", " "), "MMM dd yyyy h:mma") + ")");
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_notice_seen, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txtName)
        TextView mTxtName;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
