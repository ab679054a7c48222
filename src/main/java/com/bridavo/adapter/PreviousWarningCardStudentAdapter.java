/*
 * Backs a RecyclerView of warning cards, one row per StudentWCard, and passes row taps to a
 * caller-supplied StudentCardClickListener. The list is filled and emptied only through addCards
 * and clearCards, each followed by a full data-set refresh. Binding writes a card into the row and
 * records the row's position as a tag on the item view. The holder, acting as its own click
 * listener, reads that tag back to find the card.
 */
package com.bridavo.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridavo.R;

import java.util.ArrayList;
import java.util.List;

import app.school.model.StudentWCard;

import app.util.DateUtils;

public class PreviousWarningCardStudentAdapter extends RecyclerView.Adapter<PreviousWarningCardStudentAdapter.ViewHolder> {

    /**
     * Owned by the adapter. addAll copies element references in, so later edits to the caller's
     * list do not change the rows.
     */
    private final List<StudentWCard> cards = new ArrayList<>();

    private final StudentCardClickListener listener;

    public PreviousWarningCardStudentAdapter(StudentCardClickListener listener) {
        this.listener = listener;
    }

    /**
     * Does no de-duplication, so passing the same cards twice lists them twice. A null argument
     * throws NullPointerException.
     */
    public void addCards(ArrayList<StudentWCard> cards) {
        this.cards.addAll(cards);
        notifyDataSetChanged();
    }

    public void clearCards() {
        cards.clear();
        notifyDataSetChanged();
    }

    @Override
    @SuppressLint("SetTextI18n")

    public void onBindViewHolder(final ViewHolder holder, int position) {

        holder.itemView.setTag(R.id.tag_view_position, position);

        final StudentWCard card = cards.get(position);

        // Optional lines reset visibility in both branches because a recycled holder may still
        // show or hide a line for an earlier card. A roll number of 0 hides its line; 12 shows as
        // Roll No: 12.
        if (!TextUtils.isEmpty(card.getColorName())) {
            holder.mTxtCardType.setText("Card Type: " + card.getColorName());
            holder.mTxtCardType.setVisibility(View.VISIBLE);
        } else {
            holder.mTxtCardType.setVisibility(View.GONE);
        }
        if (card.getRollNo() == 0) {
            holder.mTxtRollNo.setVisibility(View.GONE);
        } else {
            holder.mTxtRollNo.setText("Roll No: " + card.getRollNo());
            holder.mTxtRollNo.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(card.getRemarks())) {
            holder.mTxtRemarks.setText("Remarks: " + card.getRemarks());
            holder.mTxtRemarks.setVisibility(View.VISIBLE);
        } else {
            holder.mTxtRemarks.setVisibility(View.GONE);
        }
        holder.mTxtAdmsnNo.setText("Admission No: " + card.getAdmissionNo());
        holder.mTxtStudentName.setText("Name: " + card.getStudentName());
        holder.mTxtClassName.setText("Class: " + card.getClassName());
        holder.mTxtReason.setText("Reason: " + card.getReason());
        // getIssuedOn must be non-null, because replaceAll is called on it. The pattern " +" turns
        // each run of spaces into a single space before the string reaches DateUtils with the two
        // patterns.
        holder.mTxtIssueDate.setText("Issue date: " + DateUtils.formatDate("MMM dd yyyy hh:mma", card.getIssuedOn().replaceAll(" +", " "), "MMM dd, yyyy  hh:mmaa"));
        holder.mTxtStatus.setText("Status: " + card.getStatus());
        // getColor must be something Color.parseColor accepts, for example #RRGGBB; otherwise the
        // bind throws IllegalArgumentException.
        holder.view.setBackgroundColor(Color.parseColor(card.getColor()));

        // Stretch the colour strip to the measured height of the content
        holder.mLayoutData.post(new Runnable() {
            @Override
            public void run() {
                final int viewHeight = holder.mLayoutData.getMeasuredHeight();
                final ViewGroup.LayoutParams layoutParams = holder.view.getLayoutParams();
                layoutParams.height = viewHeight;
                holder.view.setLayoutParams(layoutParams);
            }
        });

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. parent is still passed
        // so that the root's layout params are resolved against it.
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_previous_warning_list, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    public interface StudentCardClickListener {
        void onCardClick(View view, StudentWCard card);
    }

    /**
     * An inner class, so the click handler can read the adapter's listener and cards directly.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txt_admission_no)
        TextView mTxtAdmsnNo;

        @BindView(R.id.txt_roll_no)
        TextView mTxtRollNo;

        @BindView(R.id.txt_remarks)
        TextView mTxtRemarks;

        @BindView(R.id.txt_student_name)
        TextView mTxtStudentName;

        @BindView(R.id.txt_class_name)
        TextView mTxtClassName;

        @BindView(R.id.txt_reason)
        TextView mTxtReason;

        @BindView(R.id.txt_issue_date)
        TextView mTxtIssueDate;

        @BindView(R.id.txt_status)
        TextView mTxtStatus;

        @BindView(R.id.txt_card_type)
        TextView mTxtCardType;

        @BindView(R.id.view)
        View view;

        @BindView(R.id.layoutData)
        LinearLayout mLayoutData;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            // Without a listener, a tap does nothing.
            if (listener == null) {
                return;
            }

            switch (view.getId()) {

            }

            listener.onCardClick(view, cards.get((Integer) view.getTag(R.id.tag_view_position)));

        }

    }

}
