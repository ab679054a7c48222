/*
 * Shows alumni Batch records in a RecyclerView, one row per record, and reports taps back to a
 * listener the caller supplies. Callers fill the list through appendItems and clearItems.
 * onBindViewHolder then copies one record's text into the row and stores the row's position as a
 * view tag on the row and on its approve, reject and contact views. The ViewHolder's click handler
 * reads that tag back to find the record, then hands the tapped view, the record and its index to
 * the listener.
 */
package com.bridavo.adapter;

import android.annotation.SuppressLint;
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

import app.school.model.Batch;

public class AlumniListAdapter extends RecyclerView.Adapter<AlumniListAdapter.ViewHolder> {

    /**
     * Backing list for every row. Only appendItems and clearItems change it, and both redraw the
     * whole list.
     */
    private final List<Batch> items = new ArrayList<>();

    private final OnItemClickListener listener;
    private boolean enabled = true;

    public AlumniListAdapter(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Adds to the end, so calling twice with the same list shows each record twice. A null list
     * makes addAll throw.
     */
    public void appendItems(List<Batch> newItems) {
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(AlumniListAdapter.ViewHolder holder, int position) {
        // onClick uses this tag to find the record, so every view with a click listener must get
        // it here. It is rewritten on each bind because recycled holders move between positions.
        holder.itemView.setTag(R.id.tag_view_position, position);
        holder.mTxtReject.setTag(R.id.tag_view_position, position);
        holder.mTxtApprove.setTag(R.id.tag_view_position, position);
        holder.txtContactNo.setTag(R.id.tag_view_position, position);

        Batch model = items.get(position);
        holder.txtName.setText(model.getName());
        holder.txtProfession.setText(model.getProfession());
        holder.txtBatch.setText(model.getBatchName());
        holder.txtContactNo.setText(model.getContactNo());
        holder.txtEmail.setText(model.getEmail());

        holder.txtDob.setText(model.getDob());
        holder.txtLocation.setText(model.getLocation());
        holder.txtCity.setText(model.getCity());
        holder.txtCountry.setText(model.getCountry());

        // The status must be non-null, since equalsIgnoreCase is called on it. "declined" in any
        // letter case turns red, and every other value turns blue.
        if (model.getStatus().equalsIgnoreCase("Declined")) {
            holder.txtStatus.setText(model.getStatus());
            holder.txtStatus.setTextColor(holder.itemView.getResources().getColor(R.color.red_new));
        } else {
            holder.txtStatus.setText(model.getStatus());
            holder.txtStatus.setTextColor(holder.itemView.getResources().getColor(R.color.blue_new));

        }

        holder.txtRemark.setText(model.getRemarks());

        // Only a status equal to "Pending", ignoring case, shows the approve and reject buttons.
        // For example, "PENDING" shows them and "Approved" hides them. Hiding uses GONE, so the
        // row shrinks.
        boolean isApprovePending = model.getStatus().equalsIgnoreCase("Pending");
        holder.mLayoutApproveReject.setVisibility(isApprovePending ? View.VISIBLE : View.GONE);

    }

    @Override
    public AlumniListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_alumni_list, parent, false);
        return new AlumniListAdapter.ViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Receives the tapped view itself, so the caller can tell approve, reject, contact and row
     * taps apart by the view's id.
     */
    public interface OnItemClickListener {

        void onItemClick(View view, Batch model, int index);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txtApprove)
        TextView mTxtApprove;

        @BindView(R.id.txtReject)
        TextView mTxtReject;

        @BindView(R.id.txtName)
        TextView txtName;

        @BindView(R.id.txtProfession)
        TextView txtProfession;

        @BindView(R.id.txtBatch)
        TextView txtBatch;

        @BindView(R.id.txtContactNo)
        TextView txtContactNo;

        @BindView(R.id.txtEmail)
        TextView txtEmail;

        @BindView(R.id.txtDob)
        TextView txtDob;

        @BindView(R.id.txtLocation)
        TextView txtLocation;

        @BindView(R.id.txtCity)
        TextView txtCity;

        @BindView(R.id.txtCountry)
        TextView txtCountry;

        @BindView(R.id.txtStatus)
        TextView txtStatus;

        @BindView(R.id.txtRemark)
        TextView txtRemark;


        @BindView(R.id.layoutApproveReject)
        LinearLayout mLayoutApproveReject;


        /**
         * Binding must come before the listener calls below, because the view fields are null
         * until it runs.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            mTxtApprove.setOnClickListener(this);
            txtContactNo.setOnClickListener(this);
            mTxtReject.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener == null) return;
            // Falls back to -1 when the view carries no tag. Otherwise this is the position
            // written at the last bind.
            int position = view.getTag(R.id.tag_view_position) != null ? (int) view.getTag(R.id.tag_view_position) : -1;
            // Every branch makes the same call and passes the clicked view, so the listener, not
            // this switch, decides what an approve or reject tap does.
            switch (view.getId()) {
                case R.id.txtReject:
                    listener.onItemClick(view, items.get((Integer) view.getTag(R.id.tag_view_position)), position);
                    break;
                case R.id.txtApprove:
                    listener.onItemClick(view, items.get((Integer) view.getTag(R.id.tag_view_position)), position);
                    break;
                default:
                    listener.onItemClick(view, items.get((Integer) view.getTag(R.id.tag_view_position)), position);
            }
        }
    }
}
