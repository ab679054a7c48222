/*
 * Shows NoticeItem rows in a RecyclerView and passes taps to a NoticeClickListener. Callers fill
 * the list with addNotices and empty it with clearNotices, and both redraw every row.
 * onBindViewHolder stores each row's position as a view tag. The ViewHolder's click handler reads
 * that tag back to pick the item from the shared notices list before calling the listener.
 */
package com.bridavo.adapter;

import android.annotation.TargetApi;
import android.os.Build;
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

import app.school.model.NoticeItem;

public class AdminNoticeAdapter extends RecyclerView.Adapter<AdminNoticeAdapter.ViewHolder> {

    private final List<NoticeItem> notices = new ArrayList<>();

    private final NoticeClickListener clickListener;

    public AdminNoticeAdapter(NoticeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Appends after any items already present, with no duplicate check, so adding the same list
     * twice shows each notice twice.
     */
    public void addNotices(List<NoticeItem> notices) {
        this.notices.addAll(notices);
        notifyDataSetChanged();
    }

    public void clearNotices() {
        this.notices.clear();
        notifyDataSetChanged();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void onBindViewHolder(ViewHolder holder, int position) {


        // onClick reads this tag to find the item. It is set again on every bind because a
        // recycled view moves to a new position.
        holder.itemView.setTag(R.id.tag_view_position, position);

        final NoticeItem item = notices.get(position);
        holder.mTxtTitle.setText(item.getTitle());

        holder.mTxtForBy.setText(item.getForEntity());
        holder.mTxtTeacherName.setText(item.getTeacher());
        // An empty or null class name hides the view. The other branch must set VISIBLE again,
        // since a recycled view may have been hidden for an earlier item.
        if (TextUtils.isEmpty(item.getClassName())) {
            holder.mTxtClassName.setVisibility(View.GONE);
        } else {
            holder.mTxtClassName.setText(item.getClassName());
            holder.mTxtClassName.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public AdminNoticeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_admin_notice, parent, false);
        return new ViewHolder(v);
    }


    @Override
    public int getItemCount() {
        return notices.size();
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
            if (clickListener == null) return;

            final int pos;
            final Object tag = v.getTag(R.id.tag_view_position);
            if (tag != null) {
                pos = (int) tag;
            } else pos = -1;
            // The switch has only a default branch, so any tap on a row reaches onNoticeClick with
            // the item at the tagged position and that same position.
            switch (v.getId()) {
                default:
                    clickListener.onNoticeClick(v, notices.get((Integer) v.getTag(R.id.tag_view_position)), pos);
                    break;
            }
        }
    }

    public interface NoticeClickListener {

        void onNoticeClick(View view, NoticeItem item, int pos);
    }

}
