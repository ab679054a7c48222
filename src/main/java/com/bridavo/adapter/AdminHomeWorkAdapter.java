/*
 * Shows Homework2 items in a RecyclerView, one row per item, and passes taps on the row or its
 * icons to a HomeWorkClickListener. Callers fill the list through addWorks and empty it through
 * clearWorks, and both redraw every row. onBindViewHolder writes the item's position as a view tag
 * on the row and three icons, and ViewHolder.onClick reads that tag back to pick the item and
 * position it reports. Which labels, dates and icons a row shows depends on the item's work type
 * string and on the user type id read from AppPreferences.
 */
package com.bridavo.adapter;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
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

import app.school.model.Homework2;

import app.util.AppPreferences;
import app.util.DateUtils;

public class AdminHomeWorkAdapter extends RecyclerView.Adapter<AdminHomeWorkAdapter.ViewHolder> {

    /**
     * Backing list in display order; it is only appended to or cleared, so an index here is the
     * adapter position.
     */
    private final List<Homework2> works;
    private final HomeWorkClickListener clickListener;
    private String searchQuery = "";
    private String statusFilter = "";

    /**
     * Starts empty; clickListener may be null, in which case onClick returns without doing
     * anything.
     */
    public AdminHomeWorkAdapter(HomeWorkClickListener clickListener) {
        works = new ArrayList<>();
        this.clickListener = clickListener;
    }

    /**
     * Appends at the end, so existing rows keep their items; a null list throws from addAll.
     */
    public void addWorks(List<Homework2> works) {
        this.works.addAll(works);
        notifyDataSetChanged();
    }

    public void clearWorks() {
        works.clear();
        notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Rows are recycled, so the position tags are rewritten on every bind; onClick relies on
        // them because the holder keeps no item of its own.
        holder.itemView.setTag(R.id.tag_view_position, position);
        holder.mImgAddEvent.setTag(R.id.tag_view_position, position);
        holder.imgApprovedStatus.setTag(R.id.tag_view_position, position);
        holder.mImgDownload.setTag(R.id.tag_view_position, position);

        Homework2 workItem = works.get(position);

        // Keeps the item's own position field in step with where it is shown.
        if (workItem.getPosition() != position)
            workItem.setPosition(position);

        // Every optional view gets an explicit visibility in both branches, because a recycled row
        // may still carry the state of another item.
        if (!TextUtils.isEmpty(workItem.getTitle())) {
            holder.mTxtWorkTitle.setText(workItem.getTitle());
            holder.mTxtWorkTitle.setVisibility(View.VISIBLE);
        } else
            holder.mTxtWorkTitle.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(workItem.getTeacherName())) {
            holder.mTxtTeacherName.setText("Faculty: " + workItem.getTeacherName());
            holder.mTxtTeacherName.setVisibility(View.VISIBLE);
        } else
            holder.mTxtTeacherName.setVisibility(View.GONE);

        // Test and Assignment rows, matched ignoring case, show a from/till range; both values are
        // parsed with the seconds pattern and shown in 12-hour form.
        if (workItem.getWorkType().equalsIgnoreCase("Test")
                || workItem.getWorkType().equalsIgnoreCase("Assignment")) {
            holder.txtCreationFromDateLabel.setText("From Date-Time: ");
            holder.txtCreationFromDate.setText(DateUtils.convertDate("MM/dd/yyyy HH:mm:ss",
                    workItem.getWorkFromDateTime(), "MMM dd yyyy hh:mma"));

            holder.txtDueDateLabel.setText("Till Date-Time: ");
            holder.txtDueDate.setText(DateUtils.convertDate("MM/dd/yyyy HH:mm:ss",
                    workItem.getWorkTillDateTime(), "MMM dd yyyy hh:mma"));
        } else {
            // Any other type, Homework included, shows a creation date-time, then a due date
            // parsed and shown without a time.
            holder.txtCreationFromDateLabel.setText("Creation Date-Time: ");
            holder.txtCreationFromDate.setText(DateUtils.convertDate("MM/dd/yyyy HH:mm:ss",
                    workItem.getWorkCreationDate(), "MMM dd yyyy hh:mma"));

            holder.txtDueDateLabel.setText("Due Date: ");
            holder.txtDueDate.setText(DateUtils.convertDate("MM/dd/yyyy",
                    workItem.getWorkDate(), "MMM dd, yyyy"));
        }

        if (!TextUtils.isEmpty(workItem.getGrade())) {
            holder.mTxtGrade.setText("Grade : " + workItem.getGrade());
            holder.mTxtGrade.setVisibility(View.VISIBLE);
        } else
            holder.mTxtGrade.setVisibility(View.GONE);

        holder.className.setText(workItem.getClassName());
        holder.subjectName.setText(workItem.getSubject());

        // "Homework" gives ic_homework and "test" in any case gives ic_test; every other type,
        // Assignment or unknown, falls through to ic_assignment.
        Drawable msgDrawable;
        if (workItem.getWorkType().equalsIgnoreCase("Homework"))
            msgDrawable = holder.mImgAddEvent.getContext().getResources().getDrawable(R.drawable.ic_homework);
        else if (workItem.getWorkType().equalsIgnoreCase("test"))
            msgDrawable = holder.mImgAddEvent.getContext().getResources().getDrawable(R.drawable.ic_test);
        else
            msgDrawable = holder.mImgAddEvent.getContext().getResources().getDrawable(R.drawable.ic_assignment);
        holder.imgWorkStatus.setImageDrawable(msgDrawable);

        // For every user type id except 2, approval status 0 shows ic_waiting, 1 shows ic_approved
        // and any other value shows ic_not_approved.
        if (AppPreferences.getUserTypeId(holder.mImgAddEvent.getContext()) != 2) {
            if (workItem.getApprovalStatus() == 0)
                msgDrawable = holder.mImgAddEvent.getContext().getResources().getDrawable(R.drawable.ic_waiting);
            else if (workItem.getApprovalStatus() == 1)
                msgDrawable = holder.mImgAddEvent.getContext().getResources().getDrawable(R.drawable.ic_approved);
            else
                msgDrawable = holder.mImgAddEvent.getContext().getResources().getDrawable(R.drawable.ic_not_approved);
            holder.imgApprovedStatus.setImageDrawable(msgDrawable);
        }

        // The add-event icon is hidden on every row.
        holder.mImgAddEvent.setVisibility(View.GONE);

        // For user type 3 and a seen item, ic_restore overwrites the approval icon chosen above
        // and the view is forced visible.
        if ((AppPreferences.getUserTypeId(holder.imgWorkStatus.getContext()) == 3) && workItem.isSeen()) {
            msgDrawable = holder.imgApprovedStatus.getContext().getResources().getDrawable(R.drawable.ic_restore);
            holder.imgApprovedStatus.setImageDrawable(msgDrawable);
            holder.imgApprovedStatus.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The parent supplies layout params, but attachToRoot is false because RecyclerView attaches
     * the row itself.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View sView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_admin_homework,
                parent, false);
        return new ViewHolder(sView);
    }

    @Override
    public int getItemCount() {
        return works.size();
    }

    /**
     * The view argument is the row or the icon that was tapped, so an implementation can tell them
     * apart by its id.
     */
    public interface HomeWorkClickListener {
        void onItemClick(View view, Homework2 workItem, int pos);
    }

    /**
     * Non-static so onClick can reach the adapter's works list and clickListener.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements android.view.View.OnClickListener {

        @BindView(R.id.txt_subject)
        TextView subjectName;
        @BindView(R.id.txt_class)
        TextView className;
        @BindView(R.id.txtCreationFromDateLabel)
        TextView txtCreationFromDateLabel;
        @BindView(R.id.txtCreationFromDate)
        TextView txtCreationFromDate;
        @BindView(R.id.txtDueDateLabel)
        TextView txtDueDateLabel;
        @BindView(R.id.txtDueDate)
        TextView txtDueDate;
        @BindView(R.id.txt_grade)
        TextView mTxtGrade;
        @BindView(R.id.txt_title)
        TextView mTxtWorkTitle;
        @BindView(R.id.txt_teacher_name)
        TextView mTxtTeacherName;
        @BindView(R.id.imgWorkStatus)
        ImageView imgWorkStatus;
        @BindView(R.id.img_approved_status)
        ImageView imgApprovedStatus;
        @BindView(R.id.imgAddEvent)
        ImageView mImgAddEvent;
        @BindView(R.id.imgDownload)
        ImageView mImgDownload;

        /**
         * The row and three icons all use this holder as click listener; onClick passes on the
         * tapped view.
         */
        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            v.setOnClickListener(this);
            mImgAddEvent.setOnClickListener(this);
            imgApprovedStatus.setOnClickListener(this);
            mImgDownload.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clickListener == null)
                return;
            // Position is -1 when the tapped view carries no tag; the item is fetched with the
            // same tag.
            int position;
            if (v.getTag(R.id.tag_view_position) != null) {
                position = (int) v.getTag(R.id.tag_view_position);
            } else {
                position = -1;
            }
            clickListener.onItemClick(v, works.get((int) v.getTag(R.id.tag_view_position)), position);
        }
    }
}
