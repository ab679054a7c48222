/*
 * Shows a list of test results, one row per student, with start time, end time, marks and an
 * action label whose text depends on how far the test got. Callers fill the list with addItems and
 * empty it with clear, and each call redraws the whole list. onBindViewHolder stores the row
 * position as a tag on the row and on the action label. The holder's click handler reads that tag
 * back to give the listener the matching TestResult and its position.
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

import app.school.model.TestResult;

import app.util.DateUtils;

public class ViewTestDetailAdapter extends RecyclerView.Adapter<ViewTestDetailAdapter.ViewHolder> {
    /**
     * addItems appends to this list rather than replacing it, so a caller reloading data has to
     * call clear first or rows will repeat.
     */
    private final List<TestResult> items = new ArrayList<>();
    private final OnTestDetailClickListener listener;

    public ViewTestDetailAdapter(OnTestDetailClickListener listener) {
        this.listener = listener;
    }

    public void addItems(List<TestResult> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        this.items.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_view_test_detail, parent, false);
        return new ViewHolder(v);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // This tag is the only way the click handler learns which item a view belongs to, so it is
        // set on both views that receive clicks.
        holder.itemView.setTag(R.id.tag_view_position, position);
        holder.mTxtDetail.setTag(R.id.tag_view_position, position);

        TestResult item = items.get(position);
        holder.mTxtName.setText(item.getStudentName());
        // Stored times in the MM/dd/yyyy HH:mm:ss pattern are shown in the MMM dd yyyy hh:mma
        // pattern, a 12-hour form with an AM/PM marker.
        if (!TextUtils.isEmpty(item.getStartDateTime())) {
            holder.mTxtStartDateTime.setText("Start Test Time - " + DateUtils.convertDateFormat("MM/dd/yyyy HH:mm:ss", item.getStartDateTime(), "MMM dd yyyy hh:mma"));
            holder.mTxtStartDateTime.setVisibility(View.VISIBLE);
        } else {
            holder.mTxtStartDateTime.setVisibility(View.GONE);
        }
        // Started but not ended and not completed, so the result views are hidden and the cell
        // offers a reset. Each branch
        // sets all three views so a recycled row keeps nothing from its previous item.
        if (!TextUtils.isEmpty(item.getStartDateTime())
                && TextUtils.isEmpty(item.getEndDateTime())
                & !item.getMultiple()) {
            holder.mTxtDetail.setVisibility(View.VISIBLE);
            holder.mTxtDetail.setText("Reset");
            holder.mTxtEndDateTime.setVisibility(View.GONE);
            holder.mTxtMarksObtained.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(item.getEndDateTime())) {
            holder.mTxtEndDateTime.setText("End Test Time - " + DateUtils.convertDateFormat("MM/dd/yyyy HH:mm:ss", item.getEndDateTime(), "MMM dd yyyy hh:mma"));
            holder.mTxtEndDateTime.setVisibility(View.VISIBLE);
            holder.mTxtDetail.setVisibility(View.VISIBLE);
            holder.mTxtDetail.setText("Detail");
            holder.mTxtMarksObtained.setVisibility(View.VISIBLE);
            holder.mTxtMarksObtained.setText("Obtained Marks - " + item.getMarksObtained());
        } else {
            holder.mTxtEndDateTime.setVisibility(View.GONE);
            holder.mTxtDetail.setVisibility(View.GONE);
            holder.mTxtMarksObtained.setVisibility(View.GONE);
        }


    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Receives the clicked view, the row's TestResult and the adapter position recorded at bind
     * time.
     */
    public interface OnTestDetailClickListener {
        void onItemClick(View view, TestResult item, int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txtName)
        TextView mTxtName;

        @BindView(R.id.txtStartDateTime)
        TextView mTxtStartDateTime;

        @BindView(R.id.txtEndDateTime)
        TextView mTxtEndDateTime;

        @BindView(R.id.txtDetail)
        TextView mTxtDetail;

        @BindView(R.id.txtMarkObtained)
        TextView mTxtMarksObtained;


        /**
         * Clicks on the action label and on the whole row both go to onClick below.
         */
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            mTxtDetail.setOnClickListener(this);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener == null) {
                return;
            }
            // Holds -1 when the view carries no position tag.
            int position = v.getTag(R.id.tag_view_position) != null ? (int) v.getTag(R.id.tag_view_position) : -1;

            switch (v.getId()) {
                default:
                    // Every view id takes this branch, so the label and the row report to the
                    // listener in the same way, told apart only by the view passed in.
                    listener.onItemClick(v, items.get((int) v.getTag(R.id.tag_view_position)), position);
                    break;
            }
        }
    }
}
