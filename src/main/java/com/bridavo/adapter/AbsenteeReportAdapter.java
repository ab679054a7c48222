/*
 * Lists StudentInfo records as rows of labelled text. The contact number line and phone icon
 * appear only when a number exists. Records are appended with addRecords or removed with
 * clearRecords, and each call refreshes the whole list. Each row's position is written as a tag on
 * the row and on its phone icon at bind time. The holder's click handler reads that tag back to
 * pass the matching record and position to OnReportClickListener.
 */
package com.bridavo.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridavo.R;

import java.util.ArrayList;
import java.util.List;

import app.school.model.StudentInfo;

public class AbsenteeReportAdapter extends RecyclerView.Adapter<AbsenteeReportAdapter.ViewHolder> {
    private final List<StudentInfo> records;
    private final OnReportClickListener listener;

    public AbsenteeReportAdapter(OnReportClickListener listener) {
        this.records = new ArrayList<>();
        this.listener = listener;
    }

    /**
     * Appends without checking for duplicates, so passing the same record twice shows it in two
     * rows.
     */
    public void addRecords(List<StudentInfo> studentInfos) {
        this.records.addAll(studentInfos);
        notifyDataSetChanged();
    }

    public void clearRecords() {
        this.records.clear();
        notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The phone icon is the clicked view in onClick, so it needs its own copy of the position
        // tag; the row tag alone would not reach it.
        holder.itemView.setTag(R.id.tag_view_position, position);
        holder.mImgPhone.setTag(R.id.tag_view_position, position);
        StudentInfo info = records.get(position);
        holder.mTxtAdmsnNo.setText("Admission No. : " + info.getAdmNo());
        holder.mTxtClassName.setText("Class : " + info.getClassName());
        holder.mTxtStudentName.setText("Student Name : " + info.getStudentName());
        holder.mTxtFatherName.setText("Father's Name : " + info.getFatherName());
        // Visibility is set on every bind so a recycled row can't keep an earlier row's phone
        // icon. A null or empty number hides both views; "9845011223" shows "Contact No. :
        // 9845011223" and the icon.
        int visibility = View.GONE;
        if (!TextUtils.isEmpty(info.getContactNo())) {
            holder.mTxtContactNo.setText("Contact No. : " + info.getContactNo());
            visibility = View.VISIBLE;
        }
        holder.mTxtContactNo.setVisibility(visibility);
        holder.mImgPhone.setVisibility(visibility);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_absentee_report, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txtAdmsnNo)
        TextView mTxtAdmsnNo;
        @BindView(R.id.txtClassName)
        TextView mTxtClassName;
        @BindView(R.id.txtStudentName)
        TextView mTxtStudentName;
        @BindView(R.id.txtFatherName)
        TextView mTxtFatherName;
        @BindView(R.id.imgPhone)
        ImageView mImgPhone;
        @BindView(R.id.txtContactNo)
        TextView mTxtContactNo;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Only the phone icon is registered, so its id is not R.id.checkBox and isSelected
            // comes out false for it.
            mImgPhone.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener == null)
                return;
            // The position falls back to -1 when the view carries no tag.
            int itemPosition = (v.getTag(R.id.tag_view_position) != null) ? (int) v.getTag(R.id.tag_view_position) : -1;

            boolean isSelected = (v.getId() == R.id.checkBox) && ((CheckBox) v).isChecked();
            switch (v.getId()) {
                default:
                    listener.onItemClick(v, records.get((int) v.getTag(R.id.tag_view_position)), itemPosition, isSelected);
                    break;
            }
        }

    }

    /**
     * Gets the clicked view, the record bound to its row, that row's position and the selection
     * flag.
     */
    public interface OnReportClickListener {
        void onItemClick(View view, StudentInfo studentInfo, int position, boolean isSelected);
    }
}
