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

import app.school.model.MedicalVisit;

import app.util.DateUtils;

/**
 * Lists medical visit records. Entries are only appended, and a tap on a row hands the visit at
 * its tagged position to the listener.
 */
public class DoctorVisitAdapter extends RecyclerView.Adapter<DoctorVisitAdapter.ViewHolder> {
    private final List<MedicalVisit> items = new ArrayList<MedicalVisit>();
    private final DoctorVisitClickListener listener;


    public DoctorVisitAdapter(DoctorVisitClickListener listener) {
        this.listener = listener;
    }

    /**
     * Adding list item in Medical Visit Record
     *
     * @param items List<MedicalVisit>
     */
    public void addItems(List<MedicalVisit> items) {
        // Appends to what is already shown. There is no clear method, so callers that reload must
        // build a new adapter or they will see duplicates.
        this.items.addAll(items);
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
        // Tags the row with its current position for onClick. This is repeated on every bind
        // because rows are recycled.
        holder.itemView.setTag(R.id.tag_view_position, position);
        MedicalVisit medicalVisit = items.get(position);

        // Reformats the visit date from "MM/dd/yyyy HH:mm:ss" to "MMM dd yyyy hh:mma". For
        // example, "03/05/2021 14:30:00" becomes "Mar 05 2021 02:30PM".
        String dateTime = DateUtils.convertDate("MM/dd/yyyy HH:mm:ss", medicalVisit.getDateOfVisit(), "MMM dd yyyy hh:mma");
        holder.mTxtDateOfVisit.setText(Html.fromHtml("<b><font color=#FC4C02>Date of Visit :</font></b> " + dateTime));

        // Doctor name, reason and treatment are concatenated into HTML, so any markup inside those
        // values is rendered rather than shown as text.
        holder.mTxtDrName.setText(Html.fromHtml("<b>Dr Name: </b>"+medicalVisit.getDoctorName()));
        holder.mTxtReason.setText(Html.fromHtml("<b>Reason:  </b>"+medicalVisit.getReason()));
        holder.mTxtTreatment.setText(Html.fromHtml("<b>Treatment: </b> "+medicalVisit.getTreatment()));
    }

    /**
     * Called when RecyclerView needs a new ViewHolder of the given type to represent an item
     * This new ViewHolder should be constructed with a new View that can represent the items of the given type
     *
     * @param parent   ViewGroup where the new View will be added
     * @param viewType viewType
     * @return ViewHolder
     */

    @Override
    public DoctorVisitAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_doctor_visit, parent, false);
        return new DoctorVisitAdapter.ViewHolder(view);
    }

    // returns the number of items in the list
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Receives the tapped view, the visit and its adapter position.
     */
    public interface DoctorVisitClickListener {
        void onItemClick(View view, MedicalVisit medicalVisit, int position);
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


        public ViewHolder(View view) {
            super(view);
            // Binding fills all four TextViews and has to happen before the click listener can
            // fire.
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Without a listener, taps are ignored.
            if (listener == null) {
                return;
            }

            int position = -1;

            if (view.getTag(R.id.tag_view_position) != null) {
                position = (int) view.getTag(R.id.tag_view_position);
            }
            listener.onItemClick(view, items.get((int) view.getTag(R.id.tag_view_position)), position);
        }


    }

}
