/*
 * Lists warning cards in a RecyclerView using a teacher row layout and forwards row taps to a
 * listener. addCards and clearCards change the adapter's own list. onBindViewHolder writes one
 * card into a row and tags the row with its position, which the holder's click handler later uses
 * to find that card.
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

public class PreviousWarningCardTeacherListAdapter extends RecyclerView.Adapter<PreviousWarningCardTeacherListAdapter.ViewHolder> {

    private final List<StudentWCard> cards = new ArrayList<>();

    private final TeacherCardClickListener listener;

    public PreviousWarningCardTeacherListAdapter(TeacherCardClickListener listener) {
        this.listener = listener;
    }

    /**
     * Appends to what is already shown, so repeated calls accumulate cards. notifyDataSetChanged
     * rebinds all visible rows, which also refreshes their position tags.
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

        holder.mTxtReason.setText("Reason: " + card.getReason());
        // getIssuedOn must be non-null, because replaceAll is called on it. Runs of spaces become
        // one before DateUtils gets the string, and the output pattern here carries only the date.
        holder.mTxtIssueDate.setText("Issue date: " + DateUtils.formatDate("MMM dd yyyy hh:mma", card.getIssuedOn().replaceAll(" +", " "), "MMM dd, yyyy"));
        // Status and name set visibility in both branches because a recycled holder would
        // otherwise keep the previous card's state. null and "" both count as empty.
        if (!TextUtils.isEmpty(card.getStatus())) {
            holder.mTxtStatus.setText("Status: " + card.getStatus());
            holder.mTxtStatus.setVisibility(View.VISIBLE);
        } else {
            holder.mTxtStatus.setVisibility(View.GONE);
        }
        // Unlike status, the card type line is always shown; a null colour name prints as the text
        // null.
        holder.mTxtCardType.setText("Card Type: " + card.getColorName());
        // Throws IllegalArgumentException if getColor is not a colour string that Color.parseColor
        // understands.
        holder.cardView.setBackgroundColor(Color.parseColor(card.getColor()));
        if (!TextUtils.isEmpty(card.getStudentName())) {
            holder.txt_teacher_name.setText("Name: " + card.getStudentName());
            holder.txt_teacher_name.setVisibility(View.VISIBLE);
        } else {
            holder.txt_teacher_name.setVisibility(View.GONE);
        }

        // Stretch the colour strip to the measured height of the content
        holder.mLayoutData.post(new Runnable() {
            @Override
            public void run() {
                final int viewHeight = holder.mLayoutData.getMeasuredHeight();
                final ViewGroup.LayoutParams layoutParams = holder.cardView.getLayoutParams();
                layoutParams.height = viewHeight;
                holder.cardView.setLayoutParams(layoutParams);
            }
        });

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_previous_warning_teacher, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }


    public interface TeacherCardClickListener {
        void onCardClick(View view, StudentWCard card);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txt_reason)
        TextView mTxtReason;

        @BindView(R.id.txt_issue_date)
        TextView mTxtIssueDate;

        @BindView(R.id.txt_status)
        TextView mTxtStatus;

        @BindView(R.id.txt_card_type)
        TextView mTxtCardType;

        /**
         * Not bound by ButterKnife; the constructor finds it by id after binding.
         */
        View cardView;

        @BindView(R.id.layoutData)
        LinearLayout mLayoutData;

        @BindView(R.id.txt_teacher_name)
        TextView txt_teacher_name;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            cardView = view.findViewById(R.id.view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            if (listener == null) {
                return;
            }

            switch (view.getId()) {

            }

            // The tag is the Integer set by the last bind of this row. The item view itself is the
            // one with the click listener, so it is the view that carries the tag.
            listener.onCardClick(view, cards.get((Integer) view.getTag(R.id.tag_view_position)));

        }

    }

}
