/*
 * Shows appointment requests in a RecyclerView and passes taps to a listener the caller supplies:
 * taps on a row, its contact number, and its approve and reject buttons. Records arrive through
 * appendItems and are removed with clearItems, and both redraw the whole list. Each bind writes
 * the row's position into a view tag on all four clickable views, and the ViewHolder's click
 * handler reads it back to look up the record. Whether the remarks, time and approve/reject
 * sections are visible depends on the record and on the user type stored in app preferences.
 */
package com.bridavo.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridavo.R;

import java.util.ArrayList;
import java.util.List;

import app.school.model.Appointment;

import app.util.SchoolAppHelper;
import app.util.AppPreferences;
import app.util.DateUtils;

public class AppointmentAdapter extends RecyclerView.Adapter<AppointmentAdapter.ViewHolder> {

    /**
     * Backing list. getItemCount reports its size, and the click handler indexes into it by the
     * tagged position.
     */
    private final List<Appointment> items = new ArrayList<>();

    private final OnItemClickListener listener;


    public AppointmentAdapter(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Appends without checking for duplicates and redraws every row. A null list makes addAll
     * throw.
     */
    public void appendItems(List<Appointment> newItems) {
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Rewritten on every bind because a recycled holder may now stand for a different
        // position. onClick has no other way to find the record.
        holder.itemView.setTag(R.id.tag_view_position, position);
        holder.txtContactNo.setTag(R.id.tag_view_position, position);
        holder.mTxtApprove.setTag(R.id.tag_view_position, position);
        holder.mTxtReject.setTag(R.id.tag_view_position, position);

        Appointment appointment = items.get(position);
        holder.mTxtDate.setText(appointment.getRequestDate());
        holder.mTxtSlot.setText(appointment.getSlot());
        holder.txFatherName.setText(appointment.getFatherName());
        holder.txtStudentName.setText(appointment.getStudentName());
        holder.txtClass.setText(appointment.getClassName());
        holder.mTxtReason.setText(appointment.getReason());
        holder.txtStatus.setText(appointment.getStatus());
        holder.txtContactNo.setText(appointment.getContactNo());
        // TextUtils.isEmpty treats null and "" alike, so missing remarks and empty remarks both
        // collapse the remarks section with GONE.
        if (!TextUtils.isEmpty(appointment.getRemarks())) {
            holder.layoutRemarks.setVisibility(View.VISIBLE);
            holder.mTxtRemarks.setText(appointment.getRemarks());
        } else {
            holder.layoutRemarks.setVisibility(View.GONE);
        }
        // The status colour comes from the numeric id, not the status text. 1 is green, 2 is red,
        // and any other value, including 0, is black.
        if (appointment.getStatusId() == 1) {
            holder.txtStatus.setTextColor(SchoolAppHelper.getCompatColor(holder.txtStatus.getContext(), R.color.green));
        } else if (appointment.getStatusId() == 2) {
            holder.txtStatus.setTextColor(SchoolAppHelper.getCompatColor(holder.txtStatus.getContext(), R.color.red_new));
        } else {
            holder.txtStatus.setTextColor(SchoolAppHelper.getCompatColor(holder.txtStatus.getContext(), R.color.text_black));
        }

        // Only user type 1 may approve or reject an appointment that is still open
        if (AppPreferences.getUserTypeId(holder.layoutRemarks.getContext()) == 1 && appointment.getStatusId() == 0) {
            holder.mLayoutApproveReject.setVisibility(View.VISIBLE);
        } else {
            holder.mLayoutApproveReject.setVisibility(View.GONE);
        }
        // A missing or empty time hides the time section. Otherwise the stored time is parsed and
        // shown again in a different pattern.
        if (!TextUtils.isEmpty(appointment.getApptTime())) {
            // Read as standard date-pattern letters, the input is a 24-hour clock time with
            // seconds, and the output is a 12-hour time with an AM/PM marker.
            long time = DateUtils.parseToMillis("HH:mm:ss", appointment.getApptTime());
            holder.mTxtTime.setText(DateUtils.formatMillis("hh:mm a", time));
            holder.layoutTime.setVisibility(View.VISIBLE);
        } else {
            holder.layoutTime.setVisibility(View.GONE);
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_appointment, parent, false);
        return new AppointmentAdapter.ViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The tapped view is passed so the caller can use its id to tell the four tap targets apart.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, Appointment model, int index);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txtDate)
        TextView mTxtDate;
        @BindView(R.id.txtSlot)
        TextView mTxtSlot;
        @BindView(R.id.txtStudentName)
        TextView txtStudentName;
        @BindView(R.id.txFatherName)
        TextView txFatherName;
        @BindView(R.id.txtClass)
        TextView txtClass;
        @BindView(R.id.txtContactNo)
        TextView txtContactNo;
        @BindView(R.id.txtReason)
        TextView mTxtReason;
        @BindView(R.id.txtStatus)
        TextView txtStatus;
        @BindView(R.id.layoutRemarks)
        LinearLayout layoutRemarks;
        @BindView(R.id.layoutApproveReject)
        LinearLayout mLayoutApproveReject;
        @BindView(R.id.txtApprove)
        TextView mTxtApprove;
        @BindView(R.id.txtReject)
        TextView mTxtReject;
        @BindView(R.id.layoutTime)
        LinearLayout layoutTime;
        @BindView(R.id.txtTime)
        TextView mTxtTime;
        @BindView(R.id.txtRemarks)
        TextView mTxtRemarks;

        /**
         * The fields are null until ButterKnife.bind runs, so binding must come before the
         * listener setup.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            txtContactNo.setOnClickListener(this);
            mTxtReject.setOnClickListener(this);
            mTxtApprove.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener == null) return;
            // -1 when no tag is present. Otherwise this is the position recorded at the last bind,
            // which is also the index used to fetch the record.
            int position = view.getTag(R.id.tag_view_position) != null ? (int) view.getTag(R.id.tag_view_position) : -1;
            listener.onItemClick(view, items.get((Integer) view.getTag(R.id.tag_view_position)), position);
        }
    }
}
