/*
 * Shows a list of Homework2 records as cards and reports clicks on a card or its icons to a
 * listener. Callers fill the adapter with addWorks or empty it with clearWorks, and RecyclerView
 * then calls onCreateViewHolder and onBindViewHolder for each visible row. Binding stores the row
 * index as a view tag on the card and on three icons; the holder's onClick reads that tag back to
 * find the record and pass it, with the clicked view, to the listener. markSeen changes one record
 * and rebinds only that row, which for user type id 2 shows the seen icon and a white card.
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

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridavo.R;

import java.util.ArrayList;
import java.util.List;

import app.school.model.Homework2;

import app.util.AppPreferences;
import app.util.DateUtils;
import app.util.SchoolAppHelper;

public class PreviousWorkAdapterNew extends RecyclerView.Adapter<PreviousWorkAdapterNew.ViewHolder> {
    /**
     * May be null; then every click is ignored in ViewHolder.onClick.
     */
    private final PreviousWorkAdapterNew.OnWorkClickListener listener;
    /**
     * The adapter's own list; addWorks copies elements in, so the caller's list object is not
     * kept.
     */
    private final List<Homework2> works = new ArrayList<>();
    private String searchText = "";
    private String sortOrder = "";

    public PreviousWorkAdapterNew(PreviousWorkAdapterNew.OnWorkClickListener listener) {
        this.listener = listener;
    }

    /**
     * Appends rather than replaces, so callers wanting a fresh list call clearWorks first. Passing
     * null makes addAll throw. The whole list is redrawn after each call.
     */
    public void addWorks(List<Homework2> works) {
        this.works.addAll(works);
        notifyDataSetChanged();
    }

    public void clearWorks() {
        this.works.clear();
        notifyDataSetChanged();
    }

    @Override
    public PreviousWorkAdapterNew.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.previous_work_item, parent, false);
        return new PreviousWorkAdapterNew.ViewHolder(v);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(PreviousWorkAdapterNew.ViewHolder holder, int position) {
        // Each clickable view carries the row index under the same tag key, so onClick can map any
        // of them back to the record at that index.
        holder.itemView.setTag(R.id.tag_view_position, position);
        holder.mImgAddEvent.setTag(R.id.tag_view_position, position);
        holder.imgApprovedStatus.setTag(R.id.tag_view_position, position);
        holder.mImgDownload.setTag(R.id.tag_view_position, position);

        Homework2 work = this.works.get(position);

        // The user type id is read from stored preferences on each bind. Only for id 2 does the
        // card's colour follow the seen flag: seen gives a white card and a visible seen icon,
        // unseen gives a gray card with the icon gone.
        if (AppPreferences.getUserTypeId(holder.layoutCardView.getContext()) == 2) {
            if (work.isSeen()) {
                holder.imgSeen.setVisibility(View.VISIBLE);
                holder.layoutCardView.setBackgroundColor(SchoolAppHelper.getCompatColor(holder.layoutCardView.getContext(),
                        android.R.color.white));
            } else {
                holder.imgSeen.setVisibility(View.GONE);
                holder.layoutCardView.setBackgroundColor(SchoolAppHelper.getCompatColor(holder.layoutCardView.getContext(),
                        R.color.gray_bg));
            }
        }

        // Keeps the record's own position equal to its current index in the list.
        if (work.getPosition() != position) {
            work.setPosition(position);
        }

        if (!TextUtils.isEmpty(work.getTitle())) {
            holder.mTxtWorkTitle.setText(work.getTitle());
            holder.mTxtWorkTitle.setVisibility(View.VISIBLE);
        } else
            holder.mTxtWorkTitle.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(work.getTeacherName())) {
            // The teacher name is shown with a fixed label in front; a null or empty name hides
            // the view.
            holder.mTxtTeacherName.setText("Faculty: " + work.getTeacherName());
            holder.mTxtTeacherName.setVisibility(View.VISIBLE);
        } else
            holder.mTxtTeacherName.setVisibility(View.GONE);

        String creationDate;
        String workDate;
        // Records waiting to sync show their from and till date-times in place of the creation and
        // work dates.
        if (work.isPendingSync()) {
            creationDate = work.getWorkFromDateTime();
            workDate = work.getWorkTillDateTime();
        } else {
            creationDate = work.getWorkCreationDate();
            workDate = work.getWorkDate();
        }

        if (!TextUtils.isEmpty(creationDate)) {
            // Work type is compared ignoring case. For Test or Assignment the time is kept, so a
            // time of 14:30:00 in the MM/dd/yyyy HH:mm:ss input comes out as 02:30PM after the
            // date; any other type shows only month, day and year.
            if (work.getWorkType().equalsIgnoreCase("Test") || work.getWorkType().equalsIgnoreCase("Assignment")) {
                holder.workCreationDate.setText(DateUtils.convertDateTime("MM/dd/yyyy HH:mm:ss", creationDate, "MMM dd yyyy hh:mma"));
            } else {
                holder.workCreationDate.setText(DateUtils.convertDate("MM/dd/yyyy HH:mm:ss", creationDate, "MMM dd, yyyy"));
            }
            holder.workCeationText.setText("Created Date: ");
            holder.workCeationText.setVisibility(View.VISIBLE);
            holder.workCreationDate.setVisibility(View.VISIBLE);
        } else {
            holder.workCeationText.setVisibility(View.GONE);
            holder.workCreationDate.setVisibility(View.GONE);
        }

        // The same Test or Assignment rule picks the format of the from date text.
        if (!TextUtils.isEmpty(work.getFromDate())) {
            if (work.getWorkType().equalsIgnoreCase("Test") || work.getWorkType().equalsIgnoreCase("Assignment")) {
                holder.workFromDate.setText(DateUtils.convertDateTime("MM/dd/yyyy HH:mm:ss", work.getFromDate(), "MMM dd yyyy hh:mma"));
            } else {
                holder.workFromDate.setText(DateUtils.convertDate("MM/dd/yyyy HH:mm:ss", work.getFromDate(), "MMM dd, yyyy"));
            }
            holder.workFrom.setText("From Date: ");
        }

        holder.workFrom.setVisibility(View.GONE);
        holder.workFromDate.setVisibility(View.GONE);

        // The submit date is read with the same pattern used to show it, MMM dd yyyy hh:mma; for
        // types other than Test and Assignment the time part is dropped on output.
        if (!TextUtils.isEmpty(work.getSubmitDate())) {
            if (work.getWorkType().equalsIgnoreCase("Test") || work.getWorkType().equalsIgnoreCase("Assignment")) {

                holder.mTxtSubmittedDate.setText("Submission Date : " + DateUtils.convertDateTime("MMM dd yyyy hh:mma",
                        work.getSubmitDate(), "MMM dd yyyy hh:mma"));
            } else {
                holder.mTxtSubmittedDate.setText("Submission Date : " + DateUtils.convertDate("MMM dd yyyy hh:mma",
                        work.getSubmitDate(),
                        "MMM dd, yyyy"));
            }

            holder.mTxtSubmittedDate.setVisibility(View.VISIBLE);
        } else
            holder.mTxtSubmittedDate.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(workDate)) {
            if (work.getWorkType().equalsIgnoreCase("Test") || work.getWorkType().equalsIgnoreCase("Assignment")) {
                holder.workDate.setText(DateUtils.convertDateTime("MM/dd/yyyy HH:mm:ss", workDate, "MMM dd yyyy hh:mma"));
            } else {
                holder.workDate.setText(DateUtils.convertDate("MM/dd/yyyy HH:mm:ss", workDate, "MMM dd, yyyy"));
            }
        } else {
            // Blanked rather than hidden, so a reused row never keeps the date of the record it
            // showed before.
            holder.workDate.setText("");
        }

        if (!TextUtils.isEmpty(work.getGrade())) {
            holder.mTxtGrade.setText("Grade : " + work.getGrade());
            holder.mTxtGrade.setVisibility(View.VISIBLE);
        } else
            holder.mTxtGrade.setVisibility(View.GONE);

        holder.className.setText(work.getClassName());
        holder.subjectName.setText(work.getSubject());

        // Homework gets ic_homework and test gets ic_test, both compared ignoring case; any other
        // type, Assignment included, falls through to ic_assignment.
        Drawable drawable = work.getWorkType().equalsIgnoreCase("Homework") ?
                holder.mImgAddEvent.getContext().getResources()
                        .getDrawable(R.drawable.ic_homework) :
                (work.getWorkType().equalsIgnoreCase("test")
                        ? holder.mImgAddEvent.getContext().getResources()
                        .getDrawable(R.drawable.ic_test) :
                        holder.mImgAddEvent.getContext().
                                getResources()
                                .getDrawable(R.drawable.ic_assignment));
        holder.imgWorkStatus.setImageDrawable(drawable);

        // For user types other than id 2 the approval icon follows the status: 0 gives ic_waiting,
        // 1 gives ic_approved, and any other value, such as 2 or -1, gives ic_not_approved.
        if (AppPreferences.getUserTypeId(holder.mImgAddEvent.getContext()) != 2) {
            drawable = work.getApprovalStatus() == 0 ? holder.mImgAddEvent.getContext().getResources()
                    .getDrawable(R.drawable.ic_waiting) :
                    (work.getApprovalStatus() == 1
                            ? holder.mImgAddEvent.getContext().getResources()
                            .getDrawable(R.drawable.ic_approved) :
                            holder.mImgAddEvent.getContext().
                                    getResources()
                                    .getDrawable(R.drawable.ic_not_approved));
            holder.imgApprovedStatus.setImageDrawable(drawable);
        }

        // The add-event icon is hidden for every row, whatever the record holds.
        holder.mImgAddEvent.setVisibility(View.GONE);

        // For user type id 3, a marked record swaps the approval icon for ic_restore and forces it
        // visible. No other branch here changes that icon's visibility.
        if (AppPreferences.getUserTypeId(holder.imgWorkStatus.getContext()) == 3 && work.isMarked()) {
            drawable = holder.imgApprovedStatus.getContext()
                    .getResources()
                    .getDrawable(R.drawable.ic_restore);
            holder.imgApprovedStatus.setImageDrawable(drawable);
            holder.imgApprovedStatus.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Locks on the adapter while it sets the flag and requests a rebind of that one row. The
     * position must be a valid index in the list, or get throws.
     */
    public void markSeen(int position) {

        synchronized (this) {
            this.works.get(position).setSeen(true);
            notifyItemChanged(position);
        }
    }

    @Override
    public int getItemCount() {
        return this.works.size();
    }

    /**
     * v is the view that was tapped, either the whole card or one of the three icons given click
     * handling, so an implementation can tell them apart by its id.
     */
    public interface OnWorkClickListener {
        void onItemClick(View v, Homework2 homework2, int position);
    }

    /**
     * Field values are assigned by the generated binding class, which writes them directly, so
     * they are left package-private.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txt_subject)
        TextView subjectName;

        @BindView(R.id.txt_class)
        TextView className;

        @BindView(R.id.txt_description)
        TextView workDescription;

        @BindView(R.id.txt_date)
        TextView workDate;

        @BindView(R.id.txt_date_submitted)
        TextView mTxtSubmittedDate;

        @BindView(R.id.txt_grade)
        TextView mTxtGrade;

        @BindView(R.id.txt_fromdate)
        TextView workFrom;

        @BindView(R.id.txt_datefrom)
        TextView workFromDate;

        @BindView(R.id.txt_title)
        TextView mTxtWorkTitle;

        @BindView(R.id.txt_creatationdate)
        TextView workCeationText;

        @BindView(R.id.txt_dateCreation)
        TextView workCreationDate;

        @BindView(R.id.imgWorkStatus)
        ImageView imgWorkStatus;

        @BindView(R.id.img_approved_status)
        ImageView imgApprovedStatus;

        @BindView(R.id.imgAddEvent)
        ImageView mImgAddEvent;

        @BindView(R.id.imgDownload)
        ImageView mImgDownload;

        @BindView(R.id.txt_teacher_name)
        TextView mTxtTeacherName;

        @BindView(R.id.layoutCardView)
        CardView layoutCardView;

        @BindView(R.id.imgSeen)
        ImageView imgSeen;

        public ViewHolder(View itemView) {
            super(itemView);
            // Must come before the listener calls below, since it fills mImgAddEvent,
            // imgApprovedStatus and mImgDownload.
            ButterKnife.bind(this, itemView);

            // One handler serves the card and three icons; the tag set in onBindViewHolder tells
            // onClick which record the tapped view belongs to.
            itemView.setOnClickListener(this);
            this.mImgAddEvent.setOnClickListener(this);
            this.imgApprovedStatus.setOnClickListener(this);
            this.mImgDownload.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (PreviousWorkAdapterNew.this.listener == null) {
                return;
            }

            // -1 is the fallback when the tapped view has no position tag; otherwise the tag value
            // is passed on as the position.
            int position = -1;
            if (v.getTag(R.id.tag_view_position) != null) {
                position = (int) v.getTag(R.id.tag_view_position);
            }
            PreviousWorkAdapterNew.this.listener.onItemClick(v, PreviousWorkAdapterNew.this.works.get((int) v.getTag(R.id.tag_view_position)), position);
        }
    }
}
