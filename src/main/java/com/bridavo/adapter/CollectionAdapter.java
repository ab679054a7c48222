/*
 * Shows fee payments in a RecyclerView, one inflated row per payment, and reports row taps to a
 * listener given at construction. Callers change the list only through addItems and clearItems,
 * and each of them redraws every row. Each bind stores the row's position as a tag on the row
 * view. The holder's click handler reads that tag back to find the payment and passes it on with
 * that position.
 */
package com.bridavo.adapter;

import android.annotation.SuppressLint;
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

import app.school.model.FeePayment2;

public class CollectionAdapter extends RecyclerView.Adapter<CollectionAdapter.ViewHolder> {

    /**
     * Owned by the adapter: addItems appends the references from the caller's list, so later adds
     * or removes on that list do not reach this one.
     */
    private final List<FeePayment2> collectionItems = new ArrayList<>();

    private final OnItemClickListener clickListener;

    public CollectionAdapter(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Appends rather than replaces, so showing a fresh set needs clearItems first.
     */
    public void addItems(List<FeePayment2> feePayments) {
        collectionItems.addAll(feePayments);
        this.notifyDataSetChanged();
    }

    public void clearItems() {
        collectionItems.clear();
        this.notifyDataSetChanged();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // onClick reads this tag back, and it is rewritten on every bind because a recycled row
        // view moves between positions.
        holder.itemView.setTag(R.id.tag_view_position, position);
        FeePayment2 feePayment = collectionItems.get(position);
        // The admission number follows the name with no space, e.g. name X and admission number 12
        // shows as X(12).
        holder.txtName.setText(feePayment.getStudentName() + "(" + feePayment.getAdmissionNo() + ")");
        holder.txtClassName.setText("Class: " + feePayment.getClassName());
        holder.txtFatherName.setText("Father: " + feePayment.getFatherName());
        holder.txtMode.setText(feePayment.getMode());

        // TextUtils.isEmpty treats null and "" alike. Receipt 105 with schedule Q1 shows 105-Q1,
        // and with no schedule it shows the receipt number alone.
        if (!TextUtils.isEmpty(feePayment.getSchedule()))
            holder.txtRecieptId.setText(feePayment.getReceiptNo() + "-" + feePayment.getSchedule());
        else
            holder.txtRecieptId.setText(feePayment.getReceiptNo());

        holder.txtDueDate.setText(feePayment.getPaymentDate());
        holder.txtAmount.setText(String.valueOf(feePayment.getAmountReceived()));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so the row layout's own layout params are applied.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_collection, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return collectionItems.size();
    }

    /**
     * Receives the tapped row view, the payment at that row and the position read from the row's
     * tag.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, FeePayment2 feePayment, int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txtName)
        TextView txtName;

        @BindView(R.id.txtRecieptId)
        TextView txtRecieptId;

        @BindView(R.id.txtDate)
        TextView txtDueDate;

        @BindView(R.id.txtAmount)
        TextView txtAmount;

        @BindView(R.id.txtMode)
        TextView txtMode;

        @BindView(R.id.txtClassName)
        TextView txtClassName;

        @BindView(R.id.txtFatherName)
        TextView txtFatherName;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The holder is the click handler for the whole row, not for individual text views.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (clickListener == null) {
                return;
            }
            // Uses the position stored at bind time, falling back to RecyclerView.NO_POSITION when
            // the row carries no tag.
            int position = view.getTag(R.id.tag_view_position) != null ? (int) view
                    .getTag(R.id.tag_view_position) : RecyclerView.NO_POSITION;
            // The payment is fetched with the same tag value, so it always matches the position
            // passed alongside it.
            clickListener.onItemClick(view, collectionItems.get((Integer) view.getTag(R.id.tag_view_position)), position);
        }
    }
}
