/*
 * Lists subject statuses with the shared attendance_item row layout, showing only the subject name
 * and its status text. On each bind it hides the serial number, switch, admission code and kid
 * image, which the layout also carries. The star image is the only view that listens for taps. Its
 * position tag, set on bind, is used to look up the subject and hand it to the listener.
 */
package com.bridavo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridavo.R;
import com.bridavo.ui.widget.CircleImageView;

import app.school.model.SubjectStatus;

import java.util.ArrayList;
import java.util.List;

public class AttendanceReportAdapter extends RecyclerView.Adapter<AttendanceReportAdapter.ViewHolder> {
    /**
     * Filled only by addItems, which appends and refreshes the whole list.
     */
    private final List<SubjectStatus> items = new ArrayList<>();

    private final OnAttendanceReportClickListener listener;

    public AttendanceReportAdapter(OnAttendanceReportClickListener listener) {
        this.listener = listener;
    }

    public void addItems(List<SubjectStatus> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.itemView.setTag(R.id.tag_view_position, position);
        // The star needs its own tag because it, not the row, is the clicked view that onClick
        // reads the position from.
        holder.mImgStar.setTag(R.id.tag_view_position, position);
        final SubjectStatus item = items.get(position);

        holder.txtSerialNumber.setVisibility(View.GONE);

        // The subject name goes into the view bound as the student-name field.
        holder.studentName.setText(item.getSubject());
        holder.attendanceStatus.setText(item.getStatus());

        // "Present" in any letter case, or any status containing the case-sensitive text
        // "NotMarked", leaves the switch unchecked. Every other status checks it. For example,
        // "present" gives unchecked, "Absent" gives checked and "notmarked" gives checked.
        if (item.getStatus().equalsIgnoreCase("Present") || item.getStatus().contains("NotMarked")) {
            holder.chkAttandanceReportItem.setChecked(false);
        } else
            holder.chkAttandanceReportItem.setChecked(true);

        // The switch is hidden and made non-clickable, so the checked state set above cannot be
        // changed by the user.
        holder.chkAttandanceReportItem.setVisibility(View.GONE);
        holder.chkAttandanceReportItem.setClickable(false);

        holder.admissionCode.setVisibility(View.GONE);
        holder.imgKid.setVisibility(View.GONE);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txt_student_name)
        TextView studentName;

        @BindView(R.id.txt_admission_code)
        TextView admissionCode;

        @BindView(R.id.txt_attendance_status)
        TextView attendanceStatus;

        @BindView(R.id.txtSerialNumber)
        TextView txtSerialNumber;

        @BindView(R.id.switch_compat)
        SwitchCompat chkAttandanceReportItem;

        @BindView(R.id.imgKid)
        CircleImageView imgKid;

        @BindView(R.id.imagestar)
        ImageView mImgStar;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Every bind hides this image again, so it stays visible only on a holder that has not
            // yet been bound.
            imgKid.setVisibility(View.VISIBLE);
            // Only the star is wired; the row itself ignores taps.
            mImgStar.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener == null)
                return;

            switch (view.getId()) {

            }

            // The position comes from the star's tag. The listener gets the tapped view and the
            // subject, but not the position.
            listener.onItemClick(view, items.get((int) view.getTag(R.id.tag_view_position)));
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.attendance_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnAttendanceReportClickListener {
        void onItemClick(View view, SubjectStatus item);

    }
}
