/*
 * Shows fee payment transactions in a RecyclerView with bold labels rendered through
 * Html.fromHtml, and offers a reverify button on unsettled rows. Bind tags the row and the
 * reverify button with the adapter position. onClick reads the tag from the tapped view, fetches
 * the transaction from the shared list, and passes view, item and position to the listener.
 * addTransactions appends and clearTransactions empties, each followed by a full redraw.
 */
package com.bridavo.adapter;

import android.text.Html;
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

import app.school.model.FeeTransaction;

import app.util.DateUtils;

public class StudentOnlineTransactionAdapter extends RecyclerView.Adapter<StudentOnlineTransactionAdapter.ViewHolder> {

    private final List<FeeTransaction> transactions = new ArrayList<>();
    /**
     * A null listener turns off click handling altogether.
     */
    private final OnTransactionClickListener listener;

    public StudentOnlineTransactionAdapter(OnTransactionClickListener listener) {
        this.listener = listener;
    }

    /**
     * Appends only, so call clearTransactions first to replace the shown list.
     */
    public void addTransactions(List<FeeTransaction> transactionsList) {
        transactions.addAll(transactionsList);
        notifyDataSetChanged();
    }

    public void clearTransactions() {
        transactions.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(StudentOnlineTransactionAdapter.ViewHolder holder, int position) {

        holder.itemView.setTag(R.id.tag_view_position, position);
        // The reverify button needs its own tag because its clicks arrive with that view, not the
        // row.
        holder.txtReverify.setTag(R.id.tag_view_position, position);

        FeeTransaction transaction = transactions.get(position);

        // Html.fromHtml renders the <b> prefix as a bold label, followed by the value in normal
        // weight.
        holder.txtAmount.setText(Html.fromHtml("<b>Amount: </b>" + transaction.getAmount()));
        holder.txtFeePaymenttransactionId.setText(Html.fromHtml("<b>Transaction Id.: </b>" + transaction.getTransactionId()));
        holder.txtFeeSchedule.setText(Html.fromHtml("<b>Fee Schedule: </b>" + transaction.getFeeSchedule()));
        // The input pattern reads a 24-hour HH and the output writes a 12-hour hh with an am/pm
        // marker, so a stored 14:05:00 shows as 02:05PM.
        holder.txtInitiatedAt.setText(Html.fromHtml("<b>Initiated At: </b>" + DateUtils.formatDate("MM/dd/yyyy HH:mm:ss", transaction.getInitiatedAt(), "MMM dd yyyy hh:mma")));
        // The settlement line is hidden when the settlement date is null or empty.
        if (!TextUtils.isEmpty(transaction.getSettlementDate())) {
            holder.txtSettlementDate.setText(Html.fromHtml("<b>Settlement Date: </b>" + DateUtils.formatDate("MM/dd/yyyy HH:mm:ss", transaction.getSettlementDate(), "MMM dd yyyy hh:mma")));
            holder.txtSettlementDate.setVisibility(View.VISIBLE);
        } else
            holder.txtSettlementDate.setVisibility(View.GONE);
        holder.txtIsSuccessfull.setText(Html.fromHtml("<b>Successful: </b>" + (transaction.isSuccessful() ? "Yes" : "No")));
        holder.txtStatus.setText(Html.fromHtml("<b>Status: </b>" + transaction.getStatus()));

        // Reverify appears only for unsettled transactions whose status is empty or equals "Bad
        // Request" in any letter case. For example, "bad request" with no settlement date shows
        // it, while the same status with a settlement date hides it.
        if ((TextUtils.isEmpty(transaction.getStatus()) || transaction.getStatus().equalsIgnoreCase("Bad Request")) && TextUtils.isEmpty(transaction.getSettlementDate())) {
            holder.txtReverify.setVisibility(View.VISIBLE);
        }else
            holder.txtReverify.setVisibility(View.GONE);
    }

    @Override
    public StudentOnlineTransactionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_student_online_transaction, parent, false);
        return new StudentOnlineTransactionAdapter.ViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return transactions.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txtAmount)
        TextView txtAmount;
        @BindView(R.id.txtFeePaymenttransactionId)
        TextView txtFeePaymenttransactionId;
        @BindView(R.id.txtFeeSchedule)
        TextView txtFeeSchedule;
        @BindView(R.id.txtInitiatedAt)
        TextView txtInitiatedAt;
        @BindView(R.id.txtIsSuccessfull)
        TextView txtIsSuccessfull;
        @BindView(R.id.txtIsVerified)
        TextView txtIsVerified;
        @BindView(R.id.txtSettlementDate)
        TextView txtSettlementDate;
        @BindView(R.id.txtReverify)
        TextView txtReverify;
        @BindView(R.id.txtStatus)
        TextView txtStatus;

        public ViewHolder(View itemView) {
            super(itemView);
            // Must run before the listeners are set, since txtReverify is null until bind fills
            // it.
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(this);
            txtReverify.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener == null)
                return;
            // Falls back to -1 when the tapped view has no position tag.
            int position = v.getTag(R.id.tag_view_position) != null ? (Integer) v.getTag(R.id.tag_view_position) : -1;
            v.getId();
            // Row taps and reverify taps reach the same callback, and the listener tells them
            // apart through v.
            listener.onTransactionClick(v, transactions.get((Integer) v.getTag(R.id.tag_view_position)), position);
        }
    }

    public interface OnTransactionClickListener {
        void onTransactionClick(View v, FeeTransaction feeTransaction, int position);
    }
}
