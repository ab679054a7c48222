/*
 * Shows a list of fee payments, one FeeReceipt2 per row, with date and amount, plus remarks and
 * receipt number only when present. Rows can be appended, or all cleared at once. Taps on a row or
 * its info icon go to a FeeItemListener with the receipt and the position stored as a tag at bind
 * time.
 */
package com.bridavo.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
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

import app.school.data.SchoolDataStore;

import app.school.model.FeeReceipt2;

import app.util.DateUtils;

public class EasyFeeAdapter extends RecyclerView.Adapter<EasyFeeAdapter.ViewHolder> {
    private final List<FeeReceipt2> fees = new ArrayList<>();
    private final FeeItemListener listener;

    public EasyFeeAdapter(FeeItemListener postItemListener) {
        this.listener = postItemListener;
    }

    public void addFees(List<FeeReceipt2> fees) {
        this.fees.addAll(fees);
        notifyDataSetChanged();
    }

    public void clearFees() {
        this.fees.clear();
        notifyDataSetChanged();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.itemView.setTag(R.id.tag_view_position, position);
        holder.imgInfo.setTag(R.id.tag_view_position, position);
        FeeReceipt2 fee = fees.get(position);

        // The optional views start hidden on each bind so a recycled row never shows the previous
        // receipt's remarks or receipt number; the payment button stays hidden.
        holder.mTxtPaymentButton.setVisibility(View.GONE);
        holder.mTxtRecieptNo.setVisibility(View.GONE);
        holder.mTxtRemarks.setVisibility(View.GONE);
        // Runs of spaces in the payment date collapse to one so the text matches the single-spaced
        // parse pattern. The result is reformatted with the pattern "MMM dd, yyyy".
        holder.mTxtDate.setText("Date: " + DateUtils.convertDate("MMM dd yyyy hh:mma",
                fee.getPaymentDate().replaceAll(" +", " "), "MMM dd, yyyy"));
        holder.mTxtPayment.setText("Payment:  \u20B9 " + fee.getPaymentAmount());

        if (!TextUtils.isEmpty(fee.getRemarks())) {
            holder.mTxtRemarks.setText("Remarks:" + fee.getRemarks());
            holder.mTxtRemarks.setVisibility(View.VISIBLE);
        } else {
            holder.mTxtRemarks.setVisibility(View.GONE);
        }

        // Reads the IsEasyFee setting through a new SchoolDataStore on every bind; when it is on,
        // the info icon is hidden.
        boolean isEasyFee = new SchoolDataStore().isEasyFeeEnabled(holder.mTxtRemarks.getContext(), "IsEasyFee");
        if (isEasyFee) {
            holder.imgInfo.setVisibility(View.GONE);
        } else {
            holder.imgInfo.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(fee.getReceiptNo())) {
            holder.mTxtRecieptNo.setVisibility(View.VISIBLE);
            holder.mTxtRecieptNo.setText("Receipt No: " + fee.getReceiptNo());
        } else {
            holder.mTxtRecieptNo.setVisibility(View.GONE);

        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.adapter_easy_fee, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return fees.size();
    }

    public interface FeeItemListener {
        void onItemClick(View view, FeeReceipt2 statement, int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txtDate)
        TextView mTxtDate;
        @BindView(R.id.txtPayment)
        TextView mTxtPayment;
        @BindView(R.id.txtRemarks)
        TextView mTxtRemarks;
        @BindView(R.id.txtRecieptNo)
        TextView mTxtRecieptNo;
        @BindView(R.id.btnPayment)
        TextView mTxtPaymentButton;
        @BindView(R.id.info)
        ImageView imgInfo;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            imgInfo.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener == null)
                return;
            // The position is -1 when the view has no tag; both clickable views are tagged in
            // onBindViewHolder.
            int position = (view.getTag(R.id.tag_view_position) == null) ? -1 : (int) view.getTag(R.id.tag_view_position);
            listener.onItemClick(view, fees.get((int) view.getTag(R.id.tag_view_position)), position);
        }
    }
}
