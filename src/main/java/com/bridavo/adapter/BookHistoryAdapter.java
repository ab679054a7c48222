/*
 * Lists book issue records: book name, code, issue and return dates, and the borrower's name
 * labelled as student or teacher. A return action is shown only when the adapter was built with
 * showReturn and the record has no return date. Both the row and the return action report taps
 * through one handler. That handler looks up the record by the position tag set on bind and passes
 * it, with the tapped view, to the listener. To replace the list, call clearItems and then
 * addItems, because addItems alone appends.
 */
package com.bridavo.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridavo.R;

import app.school.model.BookIssue3;

import java.util.ArrayList;
import java.util.List;

public class BookHistoryAdapter extends RecyclerView.Adapter<BookHistoryAdapter.ViewHolder> {
    private final List<BookIssue3> items = new ArrayList<>();

    private final OnBookHistoryClickListener listener;

    /**
     * Only the two-argument constructor can turn this on; with the one-argument constructor no row
     * ever shows the return action.
     */
    private boolean showReturn = false;

    public BookHistoryAdapter(OnBookHistoryClickListener listener) {
        this.listener = listener;
    }

    public BookHistoryAdapter(boolean showReturn, OnBookHistoryClickListener listener) {
        this.listener = listener;
        this.showReturn = showReturn;
    }

    public void addItems(List<BookIssue3> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Empties the list and redraws.
     */
    public void clearItems() {
        this.items.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.itemView.setTag(R.id.tag_view_position, position);
        // Both clickable views carry the position, because onClick reads the tag from whichever
        // view was tapped.
        holder.mTxtReturn.setTag(R.id.tag_view_position, position);
        final BookIssue3 item = items.get(position);

        holder.mTxtBookName.setText("Book Name - " + item.getName());
        holder.mTxtBookCode.setText("Book Code - " + item.getBookCode());
        holder.mTxtDateofIssue.setText("Date of issue - " + item.getDateOfIssue());
        holder.mTxtDateofReturn.setText("Date of return - " + item.getDateOfReturn());

        // A teacher id of -1 marks a student borrower; any other id labels the same name field as
        // a teacher's. For example, teacherId 7 gives "Teacher name - " followed by
        // getStudentName().
        if (item.getTeacherId() == -1)
            holder.mTxtStudentName.setText("Student name - " + item.getStudentName());
        else
            holder.mTxtStudentName.setText("Teacher name - " + item.getStudentName());

        // TextUtils.isEmpty treats null and an empty string alike, so either one counts as not yet
        // returned. When showReturn is false, every row hides the action.
        if (showReturn && TextUtils.isEmpty(item.getDateOfReturn())) {
            holder.mTxtReturn.setVisibility(View.VISIBLE);
        } else
            holder.mTxtReturn.setVisibility(View.GONE);

    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txt_book_name)
        TextView mTxtBookName;

        @BindView(R.id.txt_book_code)
        TextView mTxtBookCode;

        @BindView(R.id.txt_student_name)
        TextView mTxtStudentName;

        @BindView(R.id.txt_date_of_issue)
        TextView mTxtDateofIssue;

        @BindView(R.id.txt_date_of_return)
        TextView mTxtDateofReturn;

        @BindView(R.id.txtReturn)
        TextView mTxtReturn;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Both views share one onClick, and the listener receives the tapped view. It can
            // therefore tell a return tap from a row tap by the view's id.
            mTxtReturn.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener == null)
                return;

            // The record is fetched by the tapped view's position tag from the last bind.
            listener.onItemClick(view, items.get((int) view.getTag(R.id.tag_view_position)));
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_book_history, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnBookHistoryClickListener {
        void onItemClick(View view, BookIssue3 item);
    }
}
