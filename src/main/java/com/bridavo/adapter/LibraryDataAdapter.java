/*
 * Shows a growing list of issued library books in a RecyclerView, one row per BookIssue2 with its
 * name, code, issue date and, when there is one, its return date. Callers append rows with
 * addBooks, which redraws every row. Each bound row stores its position as a view tag. The
 * ViewHolder's click handler reads that tag back to pick the book and hands it to the
 * BookClickListener given at construction.
 */
package com.bridavo.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridavo.R;

import app.school.model.BookIssue2;

import java.util.ArrayList;
import java.util.List;

public class LibraryDataAdapter extends RecyclerView.Adapter<LibraryDataAdapter.ViewHolder> {

    /**
     * Only addBooks changes this list and it only appends, so the index stored in a row's tag
     * still points at the same book later.
     */
    private final List<BookIssue2> books = new ArrayList<>();

    /**
     * May be null, in which case onClick ignores taps.
     */
    private final BookClickListener listener;

    public LibraryDataAdapter(BookClickListener listener) {
        this.listener = listener;
    }

    public void addBooks(List<BookIssue2> books) {
        this.books.addAll(books);
        notifyDataSetChanged();
    }

    @Override
    public LibraryDataAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_library_data, parent, false);
        return new LibraryDataAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LibraryDataAdapter.ViewHolder holder, int position) {
        // Rows are recycled, so the tag is rewritten on every bind, and onClick uses it to find
        // this row's book.
        holder.itemView.setTag(R.id.tag_view_position, position);

        BookIssue2 bookIssue = books.get(position);
        holder.mTxtBookName.setText("Book Name - " + bookIssue.getName());
        holder.mTxtBookCode.setText("Book Code - " + bookIssue.getBookCode());
        holder.mTxtDateOfIssue.setText("Date of issue - " + bookIssue.getDateOfIssue());

        // The return line is hidden when the date is null or empty. Both branches set visibility,
        // because a recycled row otherwise keeps the visibility left by the last book bound to it.
        if (!TextUtils.isEmpty(bookIssue.getDateOfReturn())) {
            holder.mTxtDateOfReturn.setText("Date of return - " + bookIssue.getDateOfReturn());
            holder.mTxtDateOfReturn.setVisibility(View.VISIBLE);
        } else {
            holder.mTxtDateOfReturn.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return books.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txt_book_name) TextView mTxtBookName;
        @BindView(R.id.txt_book_code) TextView mTxtBookCode;
        @BindView(R.id.txt_date_of_issue) TextView mTxtDateOfIssue;
        @BindView(R.id.txt_date_of_return) TextView mTxtDateOfReturn;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener == null) {
                return;
            }

            // The book comes from the tag set in onBindViewHolder, not from getAdapterPosition.
            listener.onBookClick(view, books.get(((int) view.getTag(R.id.tag_view_position))));
        }
    }

    /**
     * Receives the tapped row view together with the book shown in that row.
     */
    public interface BookClickListener {
        void onBookClick(View view, BookIssue2 bookIssue);
    }
}
