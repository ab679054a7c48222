/*
 * Shows a list of leave applications in a RecyclerView and forwards taps on a row, or on its
 * approve, reject, name and contact views, to a listener supplied by the caller. Callers fill the
 * list through addLeaves and empty it through clearLeaves, and each change redraws the whole list.
 * onBindViewHolder writes the row position as a tag on every clickable view. The holder's onClick
 * reads that tag back to find the LeaveApplication that was tapped. A constructor flag decides
 * whether open applications show the approve/reject controls.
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

public class TeacherLeavesAdapter extends RecyclerView.Adapter<TeacherLeavesAdapter.ViewHolder> {
    /**
     * Backing list owned by the adapter. It is changed only through addLeaves and clearLeaves, so
     * the RecyclerView is told of every change.
     */
    private final List<LeaveApplication> leaves = new ArrayList<>();
    private final OnLeaveItemClickListener listener;
    /**
     * Defaults to true with the single-argument constructor. It only affects rows whose status is
     * open (0 or 3).
     */
    private boolean showApproveReject = true;

    public TeacherLeavesAdapter(OnLeaveItemClickListener listener) {
        this.listener = listener;
    }

    public TeacherLeavesAdapter(boolean showApproveReject, OnLeaveItemClickListener listener) {
        this.listener = listener;
        this.showApproveReject = showApproveReject;

    }

    /**
     * Appends to the current items rather than replacing them. A refresh needs clearLeaves first,
     * or the old rows stay in front of the new ones.
     */
    public void addLeaves(List<LeaveApplication> l) {
        leaves.addAll(l);
        notifyDataSetChanged();
    }

    public void clearLeaves() {
        leaves.clear();
        notifyDataSetChanged();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Holders are reused for other positions, so every clickable view is re-tagged on each
        // bind. onClick relies on this tag to look up the item.
        holder.itemView.setTag(R.id.tag_view_position, position);
        holder.mTxtReject.setTag(R.id.tag_view_position, position);
        holder.layoutName.setTag(R.id.tag_view_position, position);
        holder.layoutContact.setTag(R.id.tag_view_position, position);
        holder.mTxtApprove.setTag(R.id.tag_view_position, position);
        LeaveApplication la = leaves.get(position);
        // The single-day setting from preferences chooses between showing only the start date and
        // showing a from-to range. Both parse text in the MM/dd/yyyy hh:mm:ss aa pattern and
        // reformat it as MMM dd,yyyy.
        if (AppPreferences.getIsSingleDayLeave(holder.mTxtDateFrom.getContext())) {
            holder.mTxtDateFrom.setText(DateUtils.formatDate("MM/dd/yyyy hh:mm:ss aa", la.getDateFrom(), "MMM dd,yyyy"));
        } else {
            holder.mTxtDateFrom.setText(DateUtils.formatDate("MM/dd/yyyy hh:mm:ss aa", la.getDateFrom(), "MMM dd,yyyy") + " - " + DateUtils.formatDate("MM/dd/yyyy hh:mm:ss aa", la.getDateTo(), "MMM dd,yyyy"));
        }

        holder.mTxtTeacherName.setText(la.getStudentName());
        // When remarks are null or empty, the remarks row is hidden rather than cleared, so text
        // left from a recycled row is not visible.
        if (!TextUtils.isEmpty(la.getRemarks())) {
            holder.mTxtReason.setText(la.getRemarks());
            holder.layoutRemarks.setVisibility(View.VISIBLE);
        } else {
            holder.layoutRemarks.setVisibility(View.GONE);
        }
        holder.txtReasonNew.setText(la.getReason());
        holder.mTxtSubmittedOn.setText(DateUtils.formatDate("MM/dd/yyyy hh:mm:ss aa", la.getSubmittedOn(), "MMM dd,yyyy"));
        // Unlike the start date, the end date is shown as received, without reformatting.
        holder.mTxtDateTo.setText(la.getDateTo());
        holder.mTxtTotalDays.setText(String.valueOf(la.getTotalDays()));
        holder.mTxtContactNo.setText(la.getContactNo());
        // Shows the count with a singular or plural label on the next line: 1 gives "1\n Day" and
        // 3 gives "3\n Days". Any value other than 1, including 0, takes the plural.
        if (la.getTotalDays() == 1) {
            holder.txtDays.setText(String.valueOf(la.getTotalDays()) + "\n Day");
        } else {
            holder.txtDays.setText(String.valueOf(la.getTotalDays()) + "\n Days");
        }

        // Status 0 and 3 are still open, so approve/reject may be offered
        if (la.getStatusId() == 0 || la.getStatusId() == 3) {
            if (la.getStatusId() == 3) {
                holder.txtStatus.setText(SchoolAppHelper.onHoldStatus);
            } else if (la.getStatusId() == 0) {
                holder.txtStatus.setText(SchoolAppHelper.pendingStatus);
            }
            // Approve/reject is shown for open applications only when the adapter was built with
            // showApproveReject true.
            if (showApproveReject) {
                holder.mLayoutApproveReject.setVisibility(View.VISIBLE);
            } else {
                holder.mLayoutApproveReject.setVisibility(View.GONE);
            }
        } else {
            // Closed applications never offer approve/reject. Status 1 shows the approved text and
            // status 2 shows the rejected text; any other id sets no status text here.
            holder.mLayoutApproveReject.setVisibility(View.GONE);
            holder.txtStatus.setVisibility(View.VISIBLE);
            if (la.getStatusId() == 1) {
                holder.txtStatus.setText(SchoolAppHelper.approvedStatus);
            } else if (la.getStatusId() == 2) {
                holder.txtStatus.setText(SchoolAppHelper.rejectedStatus);

            }
        }

        // The leave type row appears only when a type is given.
        if (!TextUtils.isEmpty(la.getTypeOfLeave())) {
            holder.txtLeaveType.setText(la.getTypeOfLeave());
            holder.layoutLeaveType.setVisibility(View.VISIBLE);
        } else {
            holder.layoutLeaveType.setVisibility(View.GONE);
        }
        // The flag is boolean, so each row reads either full-day or half-day.
        boolean isFulldayLeave = la.isFullDayLeave();
        holder.mTxtPartialLeave.setText(isFulldayLeave ? "Full Day Leave" : "Half Day Leave");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_teacher_leaves, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return leaves.size();
    }

    /**
     * Receives the tapped view, the leave at the tapped row, and the row position, or -1 when the
     * view carries no position tag. Callers can tell which control was tapped from the view's id.
     */
    public interface OnLeaveItemClickListener {
        void onLeaveItemClick(View view, LeaveApplication leave, int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txtDays)
        TextView txtDays;
        @BindView(R.id.txtReasonNew)
        TextView txtReasonNew;
        @BindView(R.id.layoutApproveReject)
        LinearLayout mLayoutApproveReject;
        @BindView(R.id.layoutRemarks)
        LinearLayout layoutRemarks;
        @BindView(R.id.layoutLeaveType)
        LinearLayout layoutLeaveType;
        @BindView(R.id.layoutName)
        LinearLayout layoutName;
        @BindView(R.id.layoutContact)
        LinearLayout layoutContact;
        @BindView(R.id.txtTeacherName)
        TextView mTxtTeacherName;
        @BindView(R.id.txtReason)
        TextView mTxtReason;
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
        @BindView(R.id.txtApprove)
        TextView mTxtApprove;
        @BindView(R.id.txtReject)
        TextView mTxtReject;
        @BindView(R.id.txtLeaveType)
        TextView txtLeaveType;
        @BindView(R.id.txtStatus)
        TextView txtStatus;
        @BindView(R.id.txtPartialLeave)
        TextView mTxtPartialLeave;

        public ViewHolder(View v) {
            super(v);
            // Binding must happen before the listeners below are attached, because it fills the
            // fields they use.
            ButterKnife.bind(this, v);
            mTxtApprove.setOnClickListener(this);
            mTxtReject.setOnClickListener(this);
            layoutName.setOnClickListener(this);
            layoutContact.setOnClickListener(this);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // With no listener set, taps are ignored.
            if (listener == null) {
                return;
            }

            // Reads the position written during binding.
            int action =
                    view.getTag(R.id.tag_view_position) != null ?
                            (int) view.getTag(R.id.tag_view_position) : -1;
            switch (view.getId()) {
                case R.id.txtApprove:

                    break;
            }
            // The item is fetched by the tagged position at click time, that is, the position this
            // row was last bound to.
            listener.onLeaveItemClick(view, leaves.get((int) view.getTag(R.id.tag_view_position)), action);
        }


    }
}
