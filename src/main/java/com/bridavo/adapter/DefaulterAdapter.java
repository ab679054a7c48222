/*
 * Lists FeeReceipt entries with the student name, class, due date, amount and a checkbox set from
 * the paid flag. Unlike the dashboard adapters, items are added with appendItems and removed only
 * all at once with clearItems, and each call redraws everything. The row and its checkbox both
 * carry the position tag and report clicks to one listener, along with the receipt and that
 * position.
 */
package com.bridavo.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridavo.R;

import java.util.ArrayList;
import java.util.List;

import app.school.model.FeeReceipt;

public class DefaulterAdapter extends RecyclerView.Adapter<DefaulterAdapter.ViewHolder> {

    private final OnDefaulterClickListener listener;
    private final List<FeeReceipt> items = new ArrayList<>();

    public DefaulterAdapter(OnDefaulterClickListener listener) {
        this.listener = listener;
    }

    /**
     * Appends to the end without checking for duplicates, so passing the same list twice lists its
     * entries twice.
     */
    public void appendItems(List<FeeReceipt> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(DefaulterAdapter.ViewHolder holder, int position) {
        holder.itemView.setTag(R.id.tag_view_position, position);
        // The checkbox is its own click source, so it needs the position tag as well as the row.
        holder.chkSelect.setTag(R.id.tag_view_position, position);

        FeeReceipt user = items.get(position);
        holder.txtName.setText(user.getStudentName());
        holder.txtClass.setText(user.getClassName());

        holder.txtDueDate.setText("Due date :" + user.getDueDate());
        // Concatenation turns the amount into text. For example, an amount of 500 shows "Amount
        // :500".
        holder.txtamount.setText("Amount :" + user.getAmount() + "");
        boolean paid = user.isPaid();

        // Set from the paid flag on every bind, so a recycled row does not keep the previous row's
        // tick. A click toggles the box locally until the next bind resets it.
        holder.chkSelect.setChecked(paid);
    }

    @Override
    public DefaulterAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_defaulter,
                parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnDefaulterClickListener {
        void onDefaulterClick(View view, FeeReceipt user, int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txtName)
        TextView txtName;

        @BindView(R.id.txtClass)
        TextView txtClass;

        @BindView(R.id.txtDueDate)
        TextView txtDueDate;

        @BindView(R.id.txtAmount)
        TextView txtamount;

        @BindView(R.id.chkSelect)
        CheckBox chkSelect;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            // Both the row and the checkbox route clicks to onClick.
            chkSelect.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener == null) return;
            // Stays -1 when the clicked view has no position tag; otherwise it holds the tagged
            // adapter position.
            int position = -1;
            if (v.getTag(R.id.tag_view_position) != null)
                position = (int) v.getTag(R.id.tag_view_position);
            listener.onDefaulterClick(v, items.get((int) v.getTag(R.id.tag_view_position)),
                    position);
        }
    }
}
