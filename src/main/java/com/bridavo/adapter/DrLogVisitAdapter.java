/*
 * Shows visit log entries with reason, student, class, observer and a reformatted date, and
 * reports taps on the row, the eye icon or the contact number to one listener. Items are appended
 * with addItems or removed with clearItems, and each redraws every row. Each bind tags all three
 * clickable views with the position, so the shared click handler can fetch the matching entry and
 * pass along the view that was tapped.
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

import app.school.model.VisitLog;

import app.util.DateUtils;

public class DrLogVisitAdapter extends RecyclerView.Adapter<DrLogVisitAdapter.ViewHolder> {
    private final List<VisitLog> items = new ArrayList<VisitLog>();
    private final DrLogVisitClickListener listener;

    public DrLogVisitAdapter(DrLogVisitClickListener listener) {
        this.listener = listener;
    }


    /**
     * Adding log visit items in the list
     *
     * @param items List<VisitLog>
     */
    public void addItems(List<VisitLog> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Empties the list so that a later addItems shows only the new entries, as addItems never
     * replaces.
     */
    public void clearItems() {
        this.items.clear();
        notifyDataSetChanged();
    }

    /**
     * Displays the data at a particular position
     *
     * @param holder   ViewHolder to fill
     * @param position Position of the item in the list
     */
    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.itemView.setTag(R.id.tag_view_position, position);
        holder.mImgEye.setTag(R.id.tag_view_position, position);
        // All three clickable views carry the tag because onClick reads it from the tapped view
        // itself.
        holder.txtContactNo.setTag(R.id.tag_view_position, position);
        VisitLog visitLog = items.get(position);
        holder.mTxtDescription.setText(visitLog.getReason());
        holder.txtStudentName.setText(visitLog.getStudentName());
        holder.txtClass.setText(visitLog.getClassName());
        holder.txtObserverName.setText(visitLog.getObserverName());
        // Only runs of plain spaces are collapsed, not tabs or other whitespace. The text is then
        // passed to reformatDate with input pattern "MM/dd/yyyy HH:mm:ss" and output pattern "MMM
        // dd, yyyy  hh:mmaa", which has two spaces before the time.
        String inputString = visitLog.getDate().replaceAll(" +", " ");
        String newStr = DateUtils.reformatDate("MM/dd/yyyy HH:mm:ss", inputString, "MMM dd, yyyy  hh:mmaa");
        holder.mTxtDate.setText(newStr);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_dr_log_visit, parent, false);
        return new DrLogVisitAdapter.ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface DrLogVisitClickListener {
        void onItemClick(View view, VisitLog visitLog, int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txtDescription)
        TextView mTxtDescription;
        @BindView(R.id.txtDate)
        TextView mTxtDate;
        @BindView(R.id.txtStudentName)
        TextView txtStudentName;
        @BindView(R.id.txtClass)
        TextView txtClass;
        @BindView(R.id.txtContactNo)
        TextView txtContactNo;
        @BindView(R.id.txtObserverName)
        TextView txtObserverName;
        @BindView(R.id.imgEye)
        ImageView mImgEye;


        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            mImgEye.setOnClickListener(this);
            txtContactNo.setOnClickListener(this);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Without a listener every tap is dropped.
            if (listener == null) {
                return;
            }

            int position = -1;

            if (view.getTag(R.id.tag_view_position) != null) {
                position = (int) view.getTag(R.id.tag_view_position);
            }
            // The listener gets the tapped view, so it can tell an eye or contact tap from a row
            // tap by the view's id.
            listener.onItemClick(view, items.get((int) view.getTag(R.id.tag_view_position)), position);
        }


    }

}
