/*
 * Lists health checkups in a RecyclerView, and each row shows the visit date, weight and height as
 * HTML-styled text. Entries are only ever appended through addItems, which redraws all rows.
 * Binding stores each row's position as a tag, and the holder's click handler reads that tag back
 * to pick the entry and position it passes to the listener.
 */
package com.bridavo.adapter;

import android.annotation.SuppressLint;
import android.text.Html;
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

import app.school.model.HealthCheckup2;

import app.util.DateUtils;

public class HealthCheckupAdapter extends RecyclerView.Adapter<HealthCheckupAdapter.ViewHolder> {

    private final List<HealthCheckup2> items;
    private final OnCheckupClickListener listener;

    public HealthCheckupAdapter(OnCheckupClickListener listener) {
        items = new ArrayList<>();
        this.listener = listener;
    }

    public interface OnCheckupClickListener {
        void onItemClick(View v, HealthCheckup2 item, int pos);
    }

    public void addItems(List<HealthCheckup2> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.itemView.setTag(R.id.tag_view_position, position);
        HealthCheckup2 item = items.get(position);
        // Parses the visit date as month/day/year with 24-hour time and reformats it with a short
        // month name and 12-hour time, so 14:30:00 comes out as 02:30PM.
        String date = DateUtils.formatDate("MM/dd/yyyy HH:mm:ss", item.getDateOfVisit(), "MMM dd yyyy hh:mma");
        holder.mTxtDateOfVisit.setText(Html.fromHtml("<b><font color=#FC4C02>Date of checkup :</font></b> " + date));
        // The views bound as doctor name and reason show weight in kilograms and height in
        // centimetres here.
        holder.mTxtDrName.setText(Html.fromHtml("<b>Weight: </b>" + item.getGenWeight() + " kg"));
        holder.mTxtReason.setText(Html.fromHtml("<b>Height:  </b>" + item.getGenHeight() + " cm"));
        // The treatment view is hidden on every checkup row.
        holder.mTxtTreatment.setVisibility(View.GONE);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = R.layout.adapter_doctor_visit;
        View view = LayoutInflater.from(parent.getContext())
                .inflate(layoutId, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txtDateOfVisit)
        TextView mTxtDateOfVisit;
        @BindView(R.id.txtDrName)
        TextView mTxtDrName;
        @BindView(R.id.txtReason)
        TextView mTxtReason;
        @BindView(R.id.txtTreatment)
        TextView mTxtTreatment;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener == null) {
                return;
            }
            switch (v.getId()) {
                default:
                    // Stays -1 unless a position tag was set at bind time.
                    int position = -1;
                    if (v.getTag(R.id.tag_view_position) != null) {
                        position = (int) v.getTag(R.id.tag_view_position);
                    }
                    listener.onItemClick(v, items.get((int) v.getTag(R.id.tag_view_position)), position);
            }
        }
    }
}
