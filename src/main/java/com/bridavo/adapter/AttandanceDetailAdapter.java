/*
 * Shows a list of attendance records, one row each, with the date, an optional topic, the subject
 * and a coloured present/absent badge. Records are appended through addItems and read by position
 * in onBindViewHolder. Each row stores its bound position as a tag on itemView. The holder's click
 * handler reads that tag back to find the record and passes it to the listener.
 */
package com.bridavo.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridavo.R;

import java.util.ArrayList;
import java.util.List;

import app.school.model.Attendance;

import app.util.SchoolAppHelper;
import app.util.DateUtils;

public class AttandanceDetailAdapter extends RecyclerView.Adapter<AttandanceDetailAdapter.ViewHolder> {
    /**
     * Grows only through addItems; nothing in this class removes entries.
     */
    private final List<Attendance> details;
    private final OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View v, Attendance data);
    }

    public AttandanceDetailAdapter(OnItemClickListener listener) {
        details = new ArrayList<>();
        this.listener = listener;
    }

    /**
     * Appends rather than replaces, so passing the same list twice shows each record twice.
     * notifyDataSetChanged redraws every row.
     */
    public void addItems(List<Attendance> postItems) {
        details.addAll(postItems);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_attandance_detail, parent, false);
        return new ViewHolder(v);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(ViewHolder holder, int position) {
        // ViewHolder.onClick uses this tag to index details, so it must sit on itemView, the view
        // that carries the click listener.
        holder.itemView.setTag(R.id.tag_view_position, position);
        Attendance attendance = details.get(position);
        // The stored date is passed to DateUtils.formatDate with the patterns MM/dd/yyyy and MMM
        // dd, yyyy.
        holder.mTxtDate.setText("Date: " + DateUtils.formatDate("MM/dd/yyyy", attendance.getAttendanceDate(), "MMM dd, yyyy"));
        if (!TextUtils.isEmpty(attendance.getTopic())) {
            holder.mTxtTopic.setVisibility(View.VISIBLE);
            holder.mTxtTopic.setText("Topic: " + attendance.getTopic());
        } else {
            holder.mTxtTopic.setVisibility(View.GONE);
        }
        // mutate gives this row its own copy of the badge background, so the green or red set
        // below does not recolour other views that share the drawable. The cast requires the
        // status text's background to be a GradientDrawable.
        GradientDrawable gd = (GradientDrawable) holder.mTxtStatus.getBackground().mutate();
        holder.mTxtSubjecName.setText(attendance.getSubject());
        holder.mTxtStatus.invalidate();
        // Both views are hidden first because a recycled row keeps the previous record's state.
        // Only the absent branch shows the leave layout again, and the remarks image stays hidden
        // in every case.
        holder.mLayoutLeave.setVisibility(View.GONE);
        holder.mImgRemarks.setVisibility(View.GONE);
        // Any status other than "P", compared without case, is drawn as absent in red.
        if (attendance.getAttendanceStatus().equalsIgnoreCase("P")) {
            holder.mTxtStatus.setText("P");
            holder.mTxtStatus.setTextColor(SchoolAppHelper.getCompatColor(holder.mTxtStatus.getContext(), R.color.mdtp_white));
            gd.setStroke(2, Color.parseColor("#028b02"));
            gd.setColor(Color.parseColor("#028b02"));
        } else {
            holder.mTxtStatus.setText("A");
            holder.mTxtStatus.setTextColor(SchoolAppHelper.getCompatColor(holder.mTxtStatus.getContext(), R.color.mdtp_white));
            gd.setStroke(2, Color.parseColor("#FF0000"));
            gd.setColor(Color.parseColor("#FF0000"));
            holder.mLayoutLeave.setVisibility(View.VISIBLE);
            // A remark of "1" ticks the leave box and "2" ticks the half-day box. Any other remark
            // unticks both boxes and hides the leave layout.
            if (attendance.getRemark().equalsIgnoreCase("1")) {
                holder.chkHalfday.setChecked(false);
                holder.chkLeave.setChecked(true);
            } else if (attendance.getRemark().equalsIgnoreCase("2")) {
                holder.chkHalfday.setChecked(true);
                holder.chkLeave.setChecked(false);
            } else {
                holder.chkHalfday.setChecked(false);
                holder.chkLeave.setChecked(false);
                holder.mLayoutLeave.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return details.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txtDate)
        TextView mTxtDate;
        @BindView(R.id.txtText2)
        TextView mTxtStatus;
        @BindView(R.id.txtText1)
        TextView mTxtTopic;
        @BindView(R.id.txtText3)
        TextView mTxtSubjecName;
        @BindView(R.id.imagestar)
        ImageView mImgRemarks;
        @BindView(R.id.checkbox)
        CheckBox chkLeave;
        @BindView(R.id.checkbox2)
        CheckBox chkHalfday;
        @BindView(R.id.layout1)
        LinearLayout mLayoutLeave;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no listener, clicks are ignored.
            if (listener == null) return;
            int position = (int) v.getTag(R.id.tag_view_position);
            final Attendance post = details.get(position);
            listener.onItemClick(v, post);
        }
    }
}
