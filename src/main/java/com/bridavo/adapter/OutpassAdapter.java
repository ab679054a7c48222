/*
 * Shows GatePass records as RecyclerView rows. Taps on a row, its eye icon, its two phone number
 * fields or its see-image link go to one OnOutpassClickListener. addItems and clearItems change
 * the backing list and redraw every row. onBindViewHolder writes each record's fields into the
 * row, hides optional sections whose values are empty, and tags each clickable view with the list
 * position, which ViewHolder.onClick uses to fetch the record.
 */
package com.bridavo.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridavo.R;

import java.util.ArrayList;
import java.util.List;

import app.school.model.GatePass;

import app.util.DateUtils;

public class OutpassAdapter
        extends RecyclerView.Adapter<OutpassAdapter.ViewHolder> {

    private final OnOutpassClickListener listener;
    private final List<GatePass> items = new ArrayList<>();

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The five tagged views are exactly the ones the holder listens to. onClick reads this
        // tag, so it must be set on each bind for reused holders.
        holder.itemView.setTag(R.id.tag_view_position, position);
        holder.mImgEye.setTag(R.id.tag_view_position, position);
        holder.txtContactNo.setTag(R.id.tag_view_position, position);
        holder.txtPersonNo.setTag(R.id.tag_view_position, position);
        holder.txtSeeImage.setTag(R.id.tag_view_position, position);
        GatePass gatePass = items.get(position);
        holder.mTxtDescription.setText(gatePass.getRemarks());
        holder.txtStudentName.setText(gatePass.getStudentName());

        holder.txtClass.setText(gatePass.getClassName());
        holder.txtIssuedBy.setText(gatePass.getIssuedBy());

        // The contact number is written here unconditionally and again below when non-empty; its
        // section is hidden when the number is empty.
        holder.txtContactNo.setText(gatePass.getContactNo());
        holder.txFatherName.setText(gatePass.getFatherName());

        // Collapse repeated spaces before parsing the date
        holder.mTxtDate.setText(DateUtils.convertDate("MMM dd yyyy hh:mma", gatePass.getForDate().replaceAll(" +", " "), "MMM dd, yyyy  hh:mmaa"));

        // TextUtils.isEmpty treats null and the empty string alike, so the link is hidden in both
        // cases.
        if (!TextUtils.isEmpty(gatePass.getImage())) {
            holder.txtSeeImage.setVisibility(View.VISIBLE);
        } else {
            holder.txtSeeImage.setVisibility(View.GONE);
        }

        // Each optional section sets both the visible and the gone state, because a reused row may
        // still show a section from an earlier record.
        if (!TextUtils.isEmpty(gatePass.getContactNo())) {
            holder.txtContactNo.setText(gatePass.getContactNo());
            holder.layoutContact.setVisibility(View.VISIBLE);
        } else {
            holder.layoutContact.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(gatePass.getContactPersonName())) {
            holder.txtContactPersonName.setText(gatePass.getContactPersonName());
            holder.layoutContactPersonName.setVisibility(View.VISIBLE);
        } else {
            holder.layoutContactPersonName.setVisibility(View.GONE);
        }
        // The person number view is also a tap target, so it can only be tapped while its section
        // is visible.
        if (!TextUtils.isEmpty(gatePass.getContactPersonNo())) {
            holder.txtPersonNo.setText(gatePass.getContactPersonNo());
            holder.layoutContactPerson.setVisibility(View.VISIBLE);
        } else {
            holder.layoutContactPerson.setVisibility(View.GONE);
        }
        // For example, a record with an empty relation that follows one with a relation hides
        // layoutRelation again here.
        if (!TextUtils.isEmpty(gatePass.getRelation())) {
            holder.txtRelation.setText(gatePass.getRelation());
            holder.layoutRelation.setVisibility(View.VISIBLE);
        } else {
            holder.layoutRelation.setVisibility(View.GONE);
        }
    }

    public OutpassAdapter(OnOutpassClickListener listener) {
        this.listener = listener;
    }

    /**
     * Appends after the existing records without checking for duplicates, then rebinds every
     * visible row.
     */
    public void addItems(List<GatePass> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void clearItems() {
        this.items.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing the parent
        // still supplies its layout params.
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.adapter_outpass, viewGroup, false);

        return new ViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Inner rather than static so onClick can use the adapter's listener and items.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txtDescription)
        TextView mTxtDescription;
        @BindView(R.id.txtDate)
        TextView mTxtDate;
        @BindView(R.id.txtStudentName)
        TextView txtStudentName;
        @BindView(R.id.layoutContact)
        LinearLayout layoutContact;
        @BindView(R.id.layoutContactPersonName)
        LinearLayout layoutContactPersonName;
        @BindView(R.id.layoutContactPerson)
        LinearLayout layoutContactPerson;
        @BindView(R.id.layoutRelation)
        LinearLayout layoutRelation;
        @BindView(R.id.txtContactPersonName)
        TextView txtContactPersonName;
        @BindView(R.id.txtSeeImage)
        TextView txtSeeImage;
        @BindView(R.id.txtRelation)
        TextView txtRelation;
        @BindView(R.id.txtClass)
        TextView txtClass;
        @BindView(R.id.txtIssuedBy)
        TextView txtIssuedBy;
        @BindView(R.id.txtContactNo)
        TextView txtContactNo;
        @BindView(R.id.txFatherName)
        TextView txFatherName;
        @BindView(R.id.txtPersonNo)
        TextView txtPersonNo;

        @BindView(R.id.imgEye)
        ImageView mImgEye;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding must run first, because the fields used by the listener calls below are null
            // until then.
            ButterKnife.bind(this, itemView);
            mImgEye.setOnClickListener(this);
            txtContactNo.setOnClickListener(this);
            txtPersonNo.setOnClickListener(this);
            txtSeeImage.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View view) {
            // Taps are dropped when no listener was supplied. Otherwise the record is looked up at
            // the position stored in the tag at bind time.
            if (listener == null) return;
            int position = view.getTag(R.id.tag_view_position) != null ?
                    (Integer) view.getTag(R.id.tag_view_position) : -1;
            listener.onItemClick(view, items.get((Integer) view.getTag(R.id.tag_view_position)), position);
        }
    }

    /**
     * Receives the tapped view itself, so an implementation can tell the eye icon, phone numbers,
     * image link and whole row apart.
     */
    public interface OnOutpassClickListener {
        void onItemClick(View view, GatePass item, int position);
    }
}
