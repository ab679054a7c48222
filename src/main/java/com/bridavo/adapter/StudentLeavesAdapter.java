/*
 * Lists leave applications in a RecyclerView and sends taps on a row, its approve and reject
 * buttons, and its name and contact areas to one listener. Each bind writes the row position as a
 * tag on all five clickable views. onClick reads that tag from whichever view was tapped and picks
 * the application from the shared leaves list. The status id decides the status text and whether
 * the approve/reject bar is shown.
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

import app.school.model.LeaveApplication;

import app.util.SchoolAppHelper;
import app.util.AppPreferences;
import app.util.DateUtils;

public class StudentLeavesAdapter extends RecyclerView.Adapter<StudentLeavesAdapter.ViewHolder> {

    private final List<LeaveApplication> leaves = new ArrayList<>();
    /**
     * May be null, in which case every tap is ignored.
     */
    private final OnLeaveClickListener listener;

    /**
     * Defaults to true; only the two-argument constructor can hide the approve/reject bar for
     * undecided leaves.
     */
    private boolean showActions = true;

    public StudentLeavesAdapter(OnLeaveClickListener listener) {
        this.listener = listener;
    }

    public StudentLeavesAdapter(boolean showActions, OnLeaveClickListener listener) {
        this.listener = listener;
        this.showActions = showActions;
    }

    /**
     * Appends to what is already shown, so a caller that replaces the list must call clearLeaves
     * first.
     */
    public void addLeaves(List<LeaveApplication> leaveApplications) {
        leaves.addAll(leaveApplications);
        notifyDataSetChanged();
    }

    public void clearLeaves() {
        leaves.clear();
        notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(StudentLeavesAdapter.ViewHolder holder, int position) {

        // All five clickable views get the position because onClick reads the tag from the view
        // that was tapped, not from the row.
        holder.itemView.setTag(R.id.tag_view_position, position);
        holder.mTxtReject.setTag(R.id.tag_view_position, position);
        holder.mTxtApprove.setTag(R.id.tag_view_position, position);
        holder.layoutName.setTag(R.id.tag_view_position, position);
        holder.layoutContact.setTag(R.id.tag_view_position, position);

        LeaveApplication application = leaves.get(position);

        // The preference is read from the row's context on every bind; when it is set, only the
        // start date is shown, otherwise the start and end dates are joined with " - ".
        if (AppPreferences.getIsSingleDayLeave(holder.mTxtDateFrom.getContext())) {
            holder.mTxtDateFrom.setText(DateUtils.formatDate("MM/dd/yyyy hh:mm:ss aa", application.getDateFrom(), "MMM dd,yyyy"));
        } else {
            holder.mTxtDateFrom.setText(DateUtils.formatDate("MM/dd/yyyy hh:mm:ss aa", application.getDateFrom(), "MMM dd,yyyy") + " - " + DateUtils.formatDate("MM/dd/yyyy hh:mm:ss aa", application.getDateTo(), "MMM dd,yyyy"));
        }

        holder.mTxtAdmsnNo.setText(application.getAdmNo());
        holder.mTxtClassName.setText(application.getClassName());
        holder.mTxtStudentName.setText(application.getStudentName());
        // TextUtils.isEmpty treats null and "" alike, so either one hides the whole remarks block.
        if (!TextUtils.isEmpty(application.getRemarks())) {
            holder.mTxtReason.setText(application.getRemarks());
            holder.layoutRemarks.setVisibility(View.VISIBLE);
        } else {
            holder.layoutRemarks.setVisibility(View.GONE);
        }
        holder.txtReasonNew.setText(application.getReason());
        holder.mTxtSubmittedOn.setText(DateUtils.formatDate("MM/dd/yyyy hh:mm:ss aa", application.getSubmittedOn(), "MMM dd,yyyy"));
        // Unlike the other date fields, this one gets the raw date string without formatting.
        holder.mTxtDateTo.setText(application.getDateTo());
        holder.mTxtTotalDays.setText(String.valueOf(application.getTotalDays()));
        holder.mTxtContactNo.setText(application.getContactNo());

        // The singular is used only for exactly 1, so 0 and 2 both read "Days"; for example, 2
        // gives "2" and " Days" on two lines.
        if (application.getTotalDays() == 1) {
            holder.txtDays.setText(String.valueOf(application.getTotalDays()) + "\n Day");
        } else {
            holder.txtDays.setText(String.valueOf(application.getTotalDays()) + "\n Days");
        }
        // Statuses 0 and 3 take the pendingStatus and onHoldStatus text, and only these statuses
        // can show the approve/reject bar, and only when showActions is true.
        if (application.getStatusId() == 0 || application.getStatusId() == 3) {
            if (application.getStatusId() == 3) {
                holder.txtStatus.setText(SchoolAppHelper.onHoldStatus);
            } else if (application.getStatusId() == 0) {
                holder.txtStatus.setText(SchoolAppHelper.pendingStatus);
            }
            if (showActions) {
                holder.mLayoutApproveReject.setVisibility(View.VISIBLE);
            } else {
                holder.mLayoutApproveReject.setVisibility(View.GONE);
            }
        } else {
            // Statuses 1 and 2 take the approvedStatus and rejectedStatus text. Every status
            // outside 0 and 3 hides the bar, whatever showActions says.
            holder.mLayoutApproveReject.setVisibility(View.GONE);
            holder.txtStatus.setVisibility(View.VISIBLE);
            if (application.getStatusId() == 1) {
                holder.txtStatus.setText(SchoolAppHelper.approvedStatus);
            } else if (application.getStatusId() == 2) {
                holder.txtStatus.setText(SchoolAppHelper.rejectedStatus);
            }
        }

        // Any false flag is shown as half-day; no other partial case exists here.
        boolean isFullDay = application.isFullDayLeave();
        holder.mTxtPartialLeave.setText(isFullDay ? "Full Day Leave" : "Half Day Leave");
    }

    @Override
    public StudentLeavesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the layout params from the XML take effect.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_student_leaves, parent, false);
        return new StudentLeavesAdapter.ViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return leaves.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txtAdmsnNo)
        TextView mTxtAdmsnNo;
        @BindView(R.id.txtClassName)
        TextView mTxtClassName;
        @BindView(R.id.txtStudentName)
        TextView mTxtStudentName;
        @BindView(R.id.txtReason)
        TextView mTxtReason;
        @BindView(R.id.txtSubmittedBy)
        TextView mTxtSubmittedBy;
        @BindView(R.id.txtSubmittedOn)
        TextView mTxtSubmittedOn;
        @BindView(R.id.txtDateFrom)
        TextView mTxtDateFrom;
        @BindView(R.id.txtDateTo)
        TextView mTxtDateTo;
        @BindView(R.id.txtTotalDays)
        TextView mTxtTotalDays;
        @BindView(R.id.txtContactNo)
        TextView mTxtContactNo;
        @BindView(R.id.txtDays)
        TextView txtDays;
        @BindView(R.id.layoutApproveReject)
        LinearLayout mLayoutApproveReject;
        @BindView(R.id.txtApprove)
        TextView mTxtApprove;
        @BindView(R.id.txtReject)
        TextView mTxtReject;
        @BindView(R.id.txtStatus)
        TextView txtStatus;
        @BindView(R.id.txtReasonNew)
        TextView txtReasonNew;
        @BindView(R.id.txtStatusLabel)
        TextView txtStatusLabel;
        @BindView(R.id.layoutRemarks)
        LinearLayout layoutRemarks;
        @BindView(R.id.layoutName)
        LinearLayout layoutName;
        @BindView(R.id.layoutContact)
        LinearLayout layoutContact;
        @BindView(R.id.txtPartialLeave)
        TextView mTxtPartialLeave;

        public ViewHolder(View itemView) {
            super(itemView);
            // Must come before the listener calls below, since the fields stay null until bind
            // fills them.
            ButterKnife.bind(this, itemView);

            mTxtApprove.setOnClickListener(this);
            mTxtReject.setOnClickListener(this);
            layoutName.setOnClickListener(this);
            layoutContact.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener == null)
                return;
            // Falls back to -1 when the tapped view has no position tag.
            int position = v.getTag(R.id.tag_view_position) != null ? (Integer) v.getTag(R.id.tag_view_position) : -1;
            switch (v.getId()) {
                case R.id.txtApprove:

                    break;
            }
            // Every tapped view, including approve and reject, reaches this one callback, and the
            // listener tells them apart by v's id.
            listener.onLeaveClick(v, leaves.get((Integer) v.getTag(R.id.tag_view_position)), position);
        }
    }
    public interface OnLeaveClickListener {
        void onLeaveClick(View v, LeaveApplication leaveApplication, int position);
    }
}
