/*
 * Lists payments in a RecyclerView, showing each one's date and amount, and reports row taps with
 * the tapped payment and its position to a listener set at construction. addItems appends and
 * clearItems empties the list, each redrawing every row. Each bind tags its row with the position
 * that the click handler reads back.
 */
package com.bridavo.adapter;

import android.annotation.SuppressLint;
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

import app.school.model.Payment;

public class DailyFeeDetailAdapter extends RecyclerView.Adapter<DailyFeeDetailAdapter.ViewHolder> {

    private final List<Payment> feeItems = new ArrayList<>();

    private final OnFeeItemClickListener clickListener;

    public DailyFeeDetailAdapter(OnFeeItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Appends to the payments already shown rather than replacing them.
     */
    public void addItems(List<Payment> feePayments) {
        feeItems.addAll(feePayments);
        this.notifyDataSetChanged();
    }

    public void clearItems() {
        feeItems.clear();
        this.notifyDataSetChanged();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Rewritten on every bind because a recycled row view moves between positions, and onClick
        // relies on it.
        holder.itemView.setTag(R.id.tag_view_position, position);
        Payment studentFeePaid = feeItems.get(position);
        // The txtName view shows the payment date, not a name.
        holder.txtName.setText(studentFeePaid.getPaymentDate());
        // An amount of 250 shows as "Amount : 250", with a space before the colon.
        holder.txtAmount.setText("Amount : " + String.valueOf(studentFeePaid.getAmount()));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_daily_fee_detail, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return feeItems.size();
    }

    public interface OnFeeItemClickListener {
        void onItemClick(View view, Payment feePayment, int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txtName)
        TextView txtName;

        @BindView(R.id.txtAmount)
        TextView txtAmount;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (clickListener == null) {
                return;
            }
            // Falls back to RecyclerView.NO_POSITION when no tag is set; the payment is fetched
            // with the same tag value, so it matches the position passed on.
            int position = view.getTag(R.id.tag_view_position) != null ? (int) view
                    .getTag(R.id.tag_view_position) : RecyclerView.NO_POSITION;
            clickListener.onItemClick(view, feeItems.get((Integer) view.getTag(R.id.tag_view_position)), position);
        }
    }
}
