/*
 * Shows ClassSchedule records as RecyclerView rows and hands taps on a row or its action views to
 * a single OnScheduleClickListener. Records arrive through addItems and leave through clearItems,
 * and each call redraws the whole list. onBindViewHolder stores the list position as a tag on the
 * row and on each clickable child, and ViewHolder.onClick reads that tag back to fetch the record.
 * Which action icons appear, and the action button's label, depend on the schedule type, on
 * whether the current user created the schedule, and on the user type id read from AppPreferences.
 */
package com.bridavo.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridavo.R;

import java.util.ArrayList;
import java.util.List;

import app.school.model.ClassSchedule;

import app.util.AppPreferences;
import app.util.DateUtils;

public class OnlineScheduleAdapter
        extends RecyclerView.Adapter<OnlineScheduleAdapter.ViewHolder> {

    private final OnScheduleClickListener listener;
    private final List<ClassSchedule> items = new ArrayList<>();
    private String pendingText = "", pendingLabel = "";

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // These tags are the only link from a tapped view back to its record. They must be
        // rewritten on every bind because holders are reused for other positions.
        holder.itemView.setTag(R.id.tag_view_position, position);
        holder.mBtnStartJoin.setTag(R.id.tag_view_position, position);
        holder.imgDelete.setTag(R.id.tag_view_position, position);
        holder.imgEye.setTag(R.id.tag_view_position, position);
        holder.imgRestore.setTag(R.id.tag_view_position, position);
        ClassSchedule model = items.get(position);
        holder.subjectName.setText(model.getSubjectName());
        holder.className.setText(model.getClassName());
        holder.mTxtTitle.setText(model.getTitle());
        holder.mTxtTeacherName.setText("Faculty: " + model.getCreator());
        holder.mTxtScheduleType.setText("Schedule type: " + model.getScheduleTypeDetail());
        holder.mTxtDateFrom.setText("Date From: " +
                DateUtils.formatDate("MM/dd/yyyy HH:mm:ss", model.getDateFrom(), "MMM dd yyyy hh:mma"));
        holder.mTxtDateTill.setText("Date Till: " +
                DateUtils.formatDate("MM/dd/yyyy HH:mm:ss", model.getDateTill(), "MMM dd yyyy hh:mma"));
        boolean isCreatedByMe = model.isCreatedByMe();
        // The label starts as View Test and the branches below only change it; mBtnStartJoin is
        // the button in every branch. For example, a type 0 schedule made by the current user
        // becomes Start Class, while a type 1 schedule made by the current user stays View Test.
        String btnText = "View Test";
        TextView button = holder.mBtnStartJoin;
        if (isCreatedByMe) {
            if ((model.getScheduleType() == 0)
                    || (model.getScheduleType() == 1)
                    || (model.getScheduleType() == 2)
                    || (model.getScheduleType() == 3)) {
                holder.imgEye.setVisibility(View.VISIBLE);
            } else {
                holder.imgEye.setVisibility(View.GONE);
            }
            if ((model.getScheduleType() == 1)
                    || (model.getScheduleType() == 2)) {
                button = holder.mBtnStartJoin;
            } else {
                button = holder.mBtnStartJoin;
                btnText = "Start Class";
            }

        } else {
            // Only user types 1 and 3 may view schedules created by others
            if (((model.getScheduleType() == 0)
                    || (model.getScheduleType() == 1)
                    || (model.getScheduleType() == 2)
                    || (model.getScheduleType() == 3))
                    && ((AppPreferences.getUserTypeId(holder.imgEye.getContext()) == 1) || (AppPreferences.getUserTypeId(holder.imgEye.getContext()) == 3))) {
                holder.imgEye.setVisibility(View.VISIBLE);
            } else {
                holder.imgEye.setVisibility(View.GONE);
            }
            // For someone else's schedule of type 1 or 2, user types 1 and 3 keep View Test and
            // any other user type gets Start Test. Other schedule types get Join Class whatever
            // the user type.
            if (((model.getScheduleType() == 1)
                    || (model.getScheduleType() == 2))
                    && ((AppPreferences.getUserTypeId(holder.mTxtDateFrom.getContext()) == 1) || (AppPreferences.getUserTypeId(holder.mTxtDateFrom.getContext()) == 3))) {
                button = holder.mBtnStartJoin;
            } else {
                if ((model.getScheduleType() == 1)
                        || (model.getScheduleType() == 2)) {
                    button = holder.mBtnStartJoin;
                    btnText = "Start Test";
                } else {
                    button = holder.mBtnStartJoin;
                    btnText = "Join Class";
                }
            }

        }
        // Set on every bind, so a reused row never keeps the previous record's label.
        button.setText(btnText);

        // For type 2 the multiple-session text is filled in even when user type 2 keeps it hidden;
        // every other type hides it.
        if (model.getScheduleType() == 2) {
            if (AppPreferences.getUserTypeId(holder.mTxtDateFrom.getContext()) == 2) {
                holder.mTxtMultiSession.setVisibility(View.GONE);
            } else {
                holder.mTxtMultiSession.setVisibility(View.VISIBLE);
            }
            holder.mTxtMultiSession.setText("Multiple Session Allowed: " + (model.isMultiple() ? "Yes" : "No"));
        } else {
            holder.mTxtMultiSession.setVisibility(View.GONE);
        }

        // Delete shows for user type 1 on any row, and for anyone on rows they created.
        if (AppPreferences.getUserTypeId(holder.imgDelete.getContext()) == 1
                || model.isCreatedByMe()) {
            holder.imgDelete.setVisibility(View.VISIBLE);
        } else {
            holder.imgDelete.setVisibility(View.GONE);
        }

        // Flagged schedules offer user type 3 only the restore action
        if (AppPreferences.getUserTypeId(holder.imgDelete.getContext()) == 3
                && model.isFlagged()) {
            // Runs after the visibility choices above, so for a flagged row it overrides the eye
            // and delete icons chosen earlier.
            holder.mBtnStartJoin.setVisibility(View.GONE);
            holder.imgEye.setVisibility(View.GONE);
            holder.imgDelete.setVisibility(View.GONE);
            holder.imgRestore.setVisibility(View.VISIBLE);
        } else {
            // The button must be shown again here because a reused row may have hidden it for a
            // flagged record. The eye and delete icons need no reset here, since they are set
            // earlier on every bind.
            holder.mBtnStartJoin.setVisibility(View.VISIBLE);
            holder.imgRestore.setVisibility(View.GONE);
        }
    }

    public OnlineScheduleAdapter(OnScheduleClickListener listener) {
        this.listener = listener;
    }

    /**
     * Appends after the existing records without checking for duplicates, then rebinds every
     * visible row.
     */
    public void addItems(List<ClassSchedule> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void clearItems() {
        this.items.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; the parent
        // is still passed so the row's layout params are read.
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.adapter_online_schedule, viewGroup, false);

        return new ViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Not static, so onClick can reach the adapter's listener and items list.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txt_subject)
        TextView subjectName;
        @BindView(R.id.txt_class)
        TextView className;
        @BindView(R.id.txt_title)
        TextView mTxtTitle;
        @BindView(R.id.txt_teacher_name)
        TextView mTxtTeacherName;
        @BindView(R.id.txt_schedule_type)
        TextView mTxtScheduleType;
        @BindView(R.id.txt_date_from)
        TextView mTxtDateFrom;
        @BindView(R.id.txt_date_till)
        TextView mTxtDateTill;
        @BindView(R.id.btnStartJoin)
        TextView mBtnStartJoin;
        @BindView(R.id.imgDelete)
        ImageView imgDelete;
        @BindView(R.id.imgEye)
        ImageView imgEye;
        @BindView(R.id.txtMultiSession)
        TextView mTxtMultiSession;
        @BindView(R.id.layoutJoin)
        RelativeLayout layoutJoin;
        @BindView(R.id.imgRestore)
        ImageView imgRestore;

        public ViewHolder(View itemView) {
            super(itemView);
            // Must come before the listener calls below, since the bound fields are null until
            // bind fills them.
            ButterKnife.bind(this, itemView);

            // One handler serves the row and its four controls; the listener tells them apart by
            // the view it receives.
            itemView.setOnClickListener(this);
            mBtnStartJoin.setOnClickListener(this);
            imgDelete.setOnClickListener(this);
            imgEye.setOnClickListener(this);
            imgRestore.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // With no listener, taps are ignored.
            if (listener == null) return;
            // Both the position and the record come from the tag set in onBindViewHolder rather
            // than from the holder's current adapter position.
            int position = view.getTag(R.id.tag_view_position) != null ?
                    (Integer) view.getTag(R.id.tag_view_position) : -1;
            listener.onItemClick(view, items.get((Integer) view.getTag(R.id.tag_view_position)), position);
        }
    }

    public interface OnScheduleClickListener {
        void onItemClick(View view, ClassSchedule model, int position);
    }
}
