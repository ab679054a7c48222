/*
 * Lists attendance records per class, showing the class with its teacher and the absent, present,
 * full-leave and half-leave values. Taps on a row or on its info icon reach the
 * OnAttendanceClickListener with that row's record and position. The list only grows through
 * addItems or empties through clearItems, and both redraw every row. The info icon's visibility
 * follows the auto-attendance preference.
 */
package com.bridavo.adapter;

import android.annotation.SuppressLint;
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

import app.school.model.AttendanceRecord;

import app.util.AppPreferences;

public class AdminAttendanceAdapter extends RecyclerView.Adapter<AdminAttendanceAdapter.ViewHolder> {

    private final List<AttendanceRecord> items;
    private final OnAttendanceClickListener listener;

    public AdminAttendanceAdapter(OnAttendanceClickListener listener) {
        this.items = new ArrayList<>();
        this.listener = listener;
    }

    /**
     * Appends and does not replace; call clearItems first to show a fresh list.
     */
    public void addItems(List<AttendanceRecord> newItems) {
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    public void clearItems(){
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public AdminAttendanceAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_admin_attendance, parent, false);

        return new AdminAttendanceAdapter.ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(AdminAttendanceAdapter.ViewHolder holder, int position) {

        // The row and the icon are both tagged because onClick reads the tag of whichever view was
        // tapped. The listener can tell the two apart by the view it receives.
        holder.itemView.setTag(R.id.tag_view_position, position);
        holder.imgInfo.setTag(R.id.tag_view_position, position);

        AttendanceRecord item = items.get(position);

        // The class name and teacher are joined with two spaces.
        holder.mTxtClass.setText(item.getClassName() + "  " + item.getTeacher());
        holder.mTxtAbsent.setText(item.getAbsent());
        holder.mTxtPresent.setText(item.getPresent());
        holder.mTxtLeave.setText(item.getFullLeave());
        holder.mTxtHalfLeave.setText(item.getHalfLeave());

        // The preference is read on every bind, so a change shows once the rows are bound again.
        boolean isAutoAttendance = AppPreferences.getIsAutoAttendance(holder.imgInfo.getContext());

        holder.imgInfo.setVisibility(isAutoAttendance ? View.VISIBLE : View.GONE);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txtClass)
        TextView mTxtClass;
        @BindView(R.id.txtAbsent)
        TextView mTxtAbsent;
        @BindView(R.id.txtPresent)
        TextView mTxtPresent;
        @BindView(R.id.txtLeave)
        TextView mTxtLeave;
        @BindView(R.id.txtHalfLeave)
        TextView mTxtHalfLeave;
        @BindView(R.id.img_info)
        ImageView imgInfo;

        public ViewHolder(View itemView) {

            super(itemView);

            ButterKnife.bind(this, itemView);

            // Both the icon and the whole row send taps to the same onClick.
            imgInfo.setOnClickListener(this);
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {

            // With no listener, taps are ignored.
            if (listener == null)
                return;

            int position = -1;

            if (v.getTag(R.id.tag_view_position) != null)
                position = (int) v.getTag(R.id.tag_view_position);

            // The record is looked up through the tag set during bind for the tapped view.
            listener.onItemClick(v, items.get((int) v.getTag(R.id.tag_view_position)), position);

        }
    }

    public interface OnAttendanceClickListener {
        void onItemClick(View v, AttendanceRecord item, int position);
    }

}
