/*
 * Shows fee entries as RecyclerView rows, rendering each FeePayment either as a paid record or as
 * a scheduled instalment. Callers fill the list with addItems or empty it with clearItems, and
 * both redraw every row. onCreateViewHolder inflates one row layout for all entries, and
 * onBindViewHolder decides view by view what to show. Each bind stores the row's position as a tag
 * on the row and on its info icon, and the holder's onClick reads that tag back to pass the
 * matching FeePayment to the listener given to the constructor.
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

import app.school.data.SchoolDataStore;

import app.school.model.FeePayment;

import app.util.SchoolAppHelper;
import app.util.DateUtils;

public class FeeDetailAdapter extends RecyclerView.Adapter<FeeDetailAdapter.ViewHolder> {

    /**
     * The adapter's own list: addItems appends the caller's elements to it, and the caller's list
     * itself is not kept.
     */
    private final List<FeePayment> items = new ArrayList<>();
    /**
     * May be null, in which case onClick ignores every tap.
     */
    private final FeeDetailClickListener clickListener;


    public FeeDetailAdapter(FeeDetailClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Appends to the current entries rather than replacing them, so clearItems must come first for
     * a fresh set; notifyDataSetChanged rebinds all rows.
     */
    public void addItems(List<FeePayment> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }


    /**
     * Rows are recycled, so the visibility of each optional view is set on every bind rather than
     * left over from the entry the row showed before.
     */
    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // The position is stored on the clickable views so onClick can find the item
        viewHolder.itemView.setTag(R.id.tag_view_position, position);
        // Both views with click listeners carry the tag, so a tap on either resolves to this
        // position.
        viewHolder.imgInfo.setTag(R.id.tag_view_position, position);
        viewHolder.chkFeePayemnt.setVisibility(View.GONE);

        FeePayment payment = items.get(position);

        // Runs of spaces collapse to one before parsing so padded values fit the single-spaced
        // pattern, and the parsed time is then reformatted for display; an empty payment date
        // yields an empty string and is never parsed.
        String compositeHour = !TextUtils.isEmpty(payment.getPaymentDate())
                ? DateUtils.formatDate("MMM dd, yyyy", DateUtils.parseDate("MMM dd yyyy h:mma", payment.getPaymentDate().replaceAll(" +", " ")).getTime())
                : "";

        // These start hidden; the paid branch shows the receipt view again when a receipt number
        // exists.
        viewHolder.mTxtPaymentButton.setVisibility(View.GONE);
        viewHolder.mTxtRecieptNo.setVisibility(View.GONE);
        viewHolder.mTxtPaymentMode.setVisibility(View.GONE);
        viewHolder.mTxtRemarks.setVisibility(View.GONE);

        if (payment.isPaid()) {
            // Paid entry: date, amount, mode, remarks and receipt
            viewHolder.mTxtSechulde.setText("Date: " + compositeHour);
            // The payment amount must be a numeric string here; it is shown with two decimals, so
            // "1500" becomes "1500.00", with the decimal separator taken from the default locale.
            viewHolder.mTxtDueDate.setText("Payment:  ₹ " + String.format("%.2f", Double.valueOf(payment.getPaymentAmount())));
            if (!TextUtils.isEmpty(payment.getPaymentMode())) {
                // In this branch the mode text goes into the amount-to-pay view, and the remarks
                // below go into the amount view.
                viewHolder.mTxtAmountToPay.setText("Mode: " + payment.getPaymentMode());
                viewHolder.mTxtAmountToPay.setVisibility(View.VISIBLE);
            } else
                viewHolder.mTxtAmountToPay.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(payment.getRemarks())) {
                viewHolder.mTxtAmount.setText("Remarks:" + payment.getRemarks());
                viewHolder.mTxtAmount.setVisibility(View.VISIBLE);

            } else
                viewHolder.mTxtAmount.setVisibility(View.GONE);



            // A new store is created on every bind and asked for the IsEasyFee flag using the
            // row's context; when the flag is on, the info icon is hidden.
            SchoolDataStore schoolDataStore = new SchoolDataStore();
            boolean isFancyEasy = schoolDataStore.isEasyFeeEnabled(viewHolder.mTxtAmount.getContext(), "IsEasyFee");
            if (isFancyEasy) {
                viewHolder.imgInfo.setVisibility(View.GONE);
            } else
                viewHolder.imgInfo.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(payment.getReceiptNo())) {
                viewHolder.mTxtRecieptNo.setVisibility(View.VISIBLE);
                viewHolder.mTxtRecieptNo.setText("Receipt No: " + payment.getReceiptNo());
            } else
                viewHolder.mTxtRecieptNo.setVisibility(View.GONE);



        } else {
            // Scheduled entry: schedule, amount to pay, amount paid and due date
            viewHolder.mTxtSechulde.setTextColor(SchoolAppHelper.getCompatColor(viewHolder.mTxtPaymentButton.getContext(), R.color.theme_primary));
            // The schedule heading uses the theme colour at 16sp.
            viewHolder.mTxtSechulde.setTextSize(16);
            viewHolder.mTxtSechulde.setText("Schedule :" + payment.getSchedule());
            // getAmount is the scheduled amount; any amount already paid is shown separately below
            // it.
            viewHolder.mTxtAmountToPay.setText("Payment : ₹ " + String.format("%.2f", Double.valueOf(payment.getAmount())));
            viewHolder.mTxtAmountToPay.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(payment.getPaymentAmount())) {
                viewHolder.mTxtAmount.setVisibility(View.VISIBLE);
                viewHolder.mTxtAmount.setText("Amount Paid:  ₹ " + String.format("%.2f", Double.valueOf(payment.getPaymentAmount())));
            } else
                viewHolder.mTxtAmount.setVisibility(View.GONE);
            // Cleared first so a recycled row never keeps an old date when this entry has no due
            // date.
            viewHolder.mTxtDueDate.setText("");
            if (!TextUtils.isEmpty(payment.getDueDate())) {
                // Due dates arrive as year-month-day and are reformatted to the same display
                // pattern used for paid dates.
                compositeHour = DateUtils.formatDate("MMM dd, yyyy", DateUtils.parseDate("yyyy-MM-dd", payment.getDueDate()).getTime());
                viewHolder.mTxtDueDate.setText("Due Date: " + compositeHour);
            }

            viewHolder.mTxtPaymentButton.setVisibility(View.GONE);
            // Scheduled rows hide the info icon, so only the row itself is tappable for them.
            viewHolder.imgInfo.setVisibility(View.GONE);

        }

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing the parent
        // still lets the layout's params apply.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_fee_payment_new, viewGroup, false);
        return new ViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * An inner, non-static class, so onClick can read the adapter's items and listener directly.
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


        @BindView(R.id.txtAmountToPay)
        TextView mTxtAmountToPay;


        @BindView(R.id.btnPayment)
        TextView mTxtPaymentButton;

        @BindView(R.id.info)
        ImageView imgInfo;

        @BindView(R.id.chkFeePayemnt)
        CheckBox chkFeePayemnt;


        /**
         * Binding must come before the listener is set on imgInfo, because the field is null until
         * ButterKnife.bind fills it.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            imgInfo.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clickListener == null)
                return;

            // -1 stands for a view without the position tag; otherwise both the index passed on
            // and the item looked up come from the tag set at bind time.
            int iconPosition = -1;
            if (v.getTag(R.id.tag_view_position) != null)
                iconPosition = (Integer) v.getTag(R.id.tag_view_position);

            clickListener.onItemClick(v, items.get((Integer) v.getTag(R.id.tag_view_position)), iconPosition);
        }


    }

    /**
     * Receives the tapped view, so callers can tell the info icon from the row, along with the
     * entry and its position.
     */
    public interface FeeDetailClickListener {
        void onItemClick(View view, FeePayment message, int iconPosition);
    }
}
