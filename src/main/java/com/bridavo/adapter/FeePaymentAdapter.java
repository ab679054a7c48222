/*
 * Lists FeeReceipt3 entries as RecyclerView rows, using one of two arrangements of the same
 * inflated row. The receipt arrangement shows the receipt number, paid amount, date, mode and
 * remarks. The payment arrangement shows the schedule, the amount, a status button and, for unpaid
 * entries, a selection checkbox. setReceiptMode picks the arrangement for all rows, and addItems
 * and clearItems change the list and redraw. Each bind tags the row, the info icon and the
 * checkbox with the position, and the holder's onClick reads that tag to hand the matching receipt
 * to the listener given to the constructor.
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

import app.school.model.FeeReceipt3;

import app.util.SchoolAppHelper;
import app.util.DateUtils;

public class FeePaymentAdapter extends RecyclerView.Adapter<FeePaymentAdapter.ViewHolder> {

    /**
     * addItems appends to this list and clearItems empties it; the adapter keeps its own list, not
     * the caller's.
     */
    private final List<FeeReceipt3> items = new ArrayList<>();
    private final FeePaymentClickListener clickListener;
    /**
     * Defaults to false, the payment arrangement. setReceiptMode triggers no redraw, so rows
     * already bound keep their old arrangement until something rebinds them, such as addItems.
     */
    private boolean receiptMode;

    public FeePaymentAdapter(FeePaymentClickListener listener) {
        this.clickListener = listener;
    }

    public void addItems(List<FeeReceipt3> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    public void setReceiptMode(boolean mode) {
        this.receiptMode = mode;
    }


    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // The position is stored on the clickable views so onClick can find the item
        viewHolder.itemView.setTag(R.id.tag_view_position, position);
        // The checkbox also carries the tag because it has its own click listener; without the
        // tag, a checkbox tap could not be mapped to an entry.
        viewHolder.imgInfo.setTag(R.id.tag_view_position, position);
        viewHolder.chkFeePayemnt.setTag(R.id.tag_view_position, position);
        FeeReceipt3 feeReceipt = items.get(position);
        // Neither arrangement uses the amount-to-pay view.
        viewHolder.txtAmountToPay.setVisibility(View.GONE);
        if (receiptMode) {
            viewHolder.chkFeePayemnt.setVisibility(View.GONE);
            viewHolder.imgInfo.setVisibility(View.GONE);
            // Made visible first, then hidden again below when the matching value is empty.
            viewHolder.mTxtRecieptNo.setVisibility(View.VISIBLE);
            viewHolder.mTxtPaymentMode.setVisibility(View.VISIBLE);
            viewHolder.mTxtRemarks.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(feeReceipt.getReceiptNo())) {
                viewHolder.mTxtRecieptNo.setText("Fee Receipt: " + feeReceipt.getReceiptNo());
                viewHolder.mTxtRecieptNo.setVisibility(View.VISIBLE);
            } else
                viewHolder.mTxtRecieptNo.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(feeReceipt.getSchedule())) {
                viewHolder.mTxtSechulde.setText("Schedule:" + feeReceipt.getSchedule());
                viewHolder.mTxtSechulde.setVisibility(View.VISIBLE);
            } else
                viewHolder.mTxtSechulde.setVisibility(View.GONE);

            // Receipt rows use black 14sp schedule text; the payment branch sets its own colour
            // and size, so a recycled row never keeps the other arrangement's style.
            viewHolder.mTxtSechulde.setTextColor(SchoolAppHelper.getCompatColor(viewHolder.mTxtSechulde.getContext(), R.color.text_black));
            viewHolder.mTxtSechulde.setTextSize(14);
            // Shown with two decimals in the default locale, e.g. 250.5 becomes "250.50".
            viewHolder.mTxtAmount.setText("Amount : "+String.format("%.2f", Double.valueOf(feeReceipt.getAmountPaid())));
            // The payment date is shown as received, without the reformatting applied to paid rows
            // in the payment arrangement.
            viewHolder.mTxtDueDate.setText("Payment Date: " + feeReceipt.getPaymentDate());
            viewHolder.mTxtPaymentMode.setText("Payment Mode:" + feeReceipt.getPaymentMode());
            if (!TextUtils.isEmpty(feeReceipt.getRemarks())) {
                viewHolder.mTxtRemarks.setText("Remarks:" + feeReceipt.getRemarks());
                viewHolder.mTxtRemarks.setVisibility(View.VISIBLE);
            } else
                viewHolder.mTxtRemarks.setVisibility(View.GONE);
            viewHolder.mTxtPaymentButton.setVisibility(View.GONE);
        } else {
            // Status 0 = unpaid (selectable), 1 = paid, 2 = partially paid
            if (feeReceipt.getPaymentStatus() == 0) {
                // Only status 0 entries can be selected; for any other status the box is hidden
                // rather than unchecked.
                viewHolder.chkFeePayemnt.setVisibility(View.VISIBLE);
            } else
                viewHolder.chkFeePayemnt.setVisibility(View.GONE);

            // The checked state is restored from isSelected on every bind, since a recycled
            // checkbox would otherwise keep the previous row's tick.
            if (feeReceipt.isSelected())
                viewHolder.chkFeePayemnt.setChecked(true);
            else
                viewHolder.chkFeePayemnt.setChecked(false);

            // The status button is always visible in this arrangement; its text and colour are set
            // by status below.
            viewHolder.mTxtPaymentButton.setVisibility(View.VISIBLE);
            viewHolder.imgInfo.setVisibility(View.GONE);
            viewHolder.mTxtRecieptNo.setVisibility(View.GONE);
            viewHolder.mTxtPaymentMode.setVisibility(View.GONE);
            viewHolder.mTxtRemarks.setVisibility(View.GONE);

            viewHolder.mTxtSechulde.setTextColor(SchoolAppHelper.getCompatColor(viewHolder.mTxtSechulde.getContext(), R.color.theme_primary));
            viewHolder.mTxtSechulde.setTextSize(16);
            viewHolder.mTxtSechulde.setVisibility(View.VISIBLE);
            viewHolder.mTxtSechulde.setText("Schedule:" + feeReceipt.getSchedule());
            viewHolder.mTxtAmount.setText("Amount : "+String.format("%.2f", Double.valueOf(feeReceipt.getAmount())));

            // A status other than 0, 1 or 2 matches no branch, so the button text, colour and date
            // line stay as the holder last showed them.
            if (feeReceipt.getPaymentStatus() == 0) {
                viewHolder.mTxtPaymentButton.setText("Pay");
                viewHolder.mTxtPaymentButton.setBackgroundColor(SchoolAppHelper.getCompatColor(viewHolder.mTxtSechulde.getContext(), R.color.theme_primary));
                viewHolder.mTxtDueDate.setText("Due Date: " + feeReceipt.getDueDate());
            } else if (feeReceipt.getPaymentStatus() == 1) {
                viewHolder.mTxtPaymentButton.setText("Paid");
                viewHolder.mTxtPaymentButton.setBackgroundColor(SchoolAppHelper.getCompatColor(viewHolder.mTxtSechulde.getContext(), R.color.button_action));
                // Whitespace runs collapse to one space before the value is reformatted with the
                // same pattern on both sides; getPaymentDate must not be null here because
                // replaceAll is called on it.
                viewHolder.mTxtDueDate.setText("Payment Date: " + DateUtils.reformatDate("MMM dd yyyy hh:mma", feeReceipt.getPaymentDate().replaceAll("\\s+", " "), "MMM dd yyyy hh:mma"));
            } else if (feeReceipt.getPaymentStatus() == 2) {
                viewHolder.mTxtPaymentButton.setText("Partially Paid");
                viewHolder.mTxtPaymentButton.setBackgroundColor(SchoolAppHelper.getCompatColor(viewHolder.mTxtSechulde.getContext(), R.color.button_action));
                viewHolder.mTxtDueDate.setText("Payment Date: " + feeReceipt.getPaymentDate());
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Same row layout as the fee detail list; each arrangement hides the views it does not
        // use.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_fee_payment_new, viewGroup, false);
        return new ViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * An inner, non-static class, so onClick can reach the adapter's items and listener.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txtSechudle)
        TextView mTxtSechulde;

        @BindView(R.id.txtRecieptNo)
        TextView mTxtRecieptNo;


        @BindView(R.id.txtPaymentMode)
        TextView mTxtPaymentMode;

        @BindView(R.id.txtPaymentRemarks)
        TextView mTxtRemarks;


        @BindView(R.id.txtDueDate)
        TextView mTxtDueDate;

        @BindView(R.id.txtAmount)
        TextView mTxtAmount;

        @BindView(R.id.btnPayment)
        TextView mTxtPaymentButton;

        @BindView(R.id.chkFeePayemnt)
        CheckBox chkFeePayemnt;

        @BindView(R.id.info)
        ImageView imgInfo;

        @BindView(R.id.txtAmountToPay)
        TextView txtAmountToPay;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            imgInfo.setOnClickListener(this);
            // The checkbox gets the same listener, so a tick reaches onItemClick with the checkbox
            // as the view.
            chkFeePayemnt.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clickListener == null)
                return;

            // -1 marks a view with no position tag; all three views that have listeners are tagged
            // in onBindViewHolder.
            int iconPosition = -1;
            if (v.getTag(R.id.tag_view_position) != null)
                iconPosition = (Integer) v.getTag(R.id.tag_view_position);

            if (v.getId() == R.id.chkFeePayemnt) {

            }


            // Callers tell a checkbox tap from a row tap by the view passed in, for example by its
            // id.
            clickListener.onItemClick(v, items.get((Integer) v.getTag(R.id.tag_view_position)), iconPosition);
        }


    }

    /**
     * Receives the tapped view, the receipt bound at that position, and the position itself.
     */
    public interface FeePaymentClickListener {
        void onItemClick(View view, FeeReceipt3 message, int iconPosition);
    }
}
