/*
 * Renders ExamScore entries as payment rows in a RecyclerView, showing a date, amount, mode and
 * remarks, each read from a differently named getter of the entry. onBindViewHolder fills the four
 * text views, and clearItems empties the list and redraws. The holder's onClick returns the tapped
 * entry and its position to the listener passed to the constructor.
 */
package com.bridavo.adapter;

import android.annotation.SuppressLint;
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

import app.school.model.ExamScore;

import app.util.DateUtils;

public class FeeReceivelAdapter extends RecyclerView.Adapter<FeeReceivelAdapter.ViewHolder> {

    private final List<ExamScore> items = new ArrayList<>();
    private final FeeReceiveClickListener clickListener;


    public FeeReceivelAdapter(FeeReceiveClickListener listener) {
        this.clickListener = listener;
    }


    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }



    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // The position is stored on the item view so onClick can find the item
        viewHolder.itemView.setTag(R.id.tag_view_position, position);

        ExamScore payment = items.get(position);

        // The date string comes from getGrade: space runs collapse to one, and the value is parsed
        // as month name, day, year and 24-hour time with an am/pm marker, then reformatted for
        // display. There is no empty check here, so getGrade must hold a parsable value.
        String compositeHour = DateUtils.formatDate("MMM dd, yyyy", DateUtils.parseDate("MMM dd yyyy HH:mma", payment.getGrade().replaceAll("\\s+", " ")).getTime());

        viewHolder.mTxtDate.setText("Date:" + compositeHour);
        // Field mapping: the amount comes from getPercentage, the mode from getRemarks and the
        // remarks from getExamName; the amount is printed as returned, not formatted to two
        // decimals.
        viewHolder.mTxtPayment.setText("Payment:  ₹ " + payment.getPercentage());
        viewHolder.mTxtPaymentMode.setText("Mode:" + payment.getRemarks());
        viewHolder.mTxtRemarks.setText("Remarks:" + payment.getExamName());



    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Uses its own receive-row layout, which holds only the views bound in the holder.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_fee_receive, viewGroup, false);
        return new ViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * An inner, non-static class, so onClick can read the adapter's items and listener.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        @BindView(R.id.txtPayment)
        TextView mTxtPayment;

        @BindView(R.id.txtPaymentMode)
        TextView mTxtPaymentMode;

        @BindView(R.id.txtPaymentRemarks)
        TextView mTxtRemarks;

        @BindView(R.id.txtDate)
        TextView mTxtDate;

        @BindView(R.id.info)
        ImageView imgInfo;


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

            // -1 when the tapped view has no position tag; onBindViewHolder tags only the item
            // view.
            int iconPosition = -1;
            if (v.getTag(R.id.tag_view_position) != null)
                iconPosition = (Integer) v.getTag(R.id.tag_view_position);

            clickListener.onItemClick(v, items.get((Integer) v.getTag(R.id.tag_view_position)), iconPosition);
        }


    }

    /**
     * Hands back the tapped view, its ExamScore and the position.
     */
    public interface FeeReceiveClickListener {
        void onItemClick(View view, ExamScore message, int iconPosition);
    }
}
