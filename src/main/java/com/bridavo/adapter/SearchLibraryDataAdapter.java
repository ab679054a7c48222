/*
 * Shows book issue records in a RecyclerView, one row per record, and reports taps on a row or its
 * controls to a listener together with that record. Callers change the internal list with
 * addBooks, clearBooks or removeBook, and every change triggers a full refresh. onBindViewHolder
 * stores the row position as a tag on each clickable view. ViewHolder.onClick reads that tag back
 * to find the record, so the tags are only correct while the list and the bound rows stay in step.
 */
package com.bridavo.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridavo.R;

import java.util.ArrayList;
import java.util.List;

import app.school.model.BookIssue;

import app.util.AppPreferences;

public class SearchLibraryDataAdapter
        extends RecyclerView.Adapter<SearchLibraryDataAdapter.ViewHolder> {

    /**
     * May be null; ViewHolder.onClick then ignores every tap.
     */
    private final OnBookActionListener listener;
    /**
     * The adapter's own list. addBooks copies elements into it, so later changes to the caller's
     * list do not show here.
     */
    private final List<BookIssue> books = new ArrayList<>();

    public SearchLibraryDataAdapter(OnBookActionListener listener) {
        this.listener = listener;
    }

    /**
     * Appends rather than replaces, so showing a fresh result set needs clearBooks first. A null
     * argument makes addAll throw.
     */
    public void addBooks(List<BookIssue> books) {
        this.books.addAll(books);
        super.notifyDataSetChanged();
    }

    public void clearBooks() {
        books.clear();
        super.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(SearchLibraryDataAdapter.ViewHolder holder, int position) {
        // The same position is tagged on the row and on all four controls, because any of them can
        // be the view passed to onClick.
        holder.itemView.setTag(R.id.tag_view_position, position);
        holder.mImgEdit.setTag(R.id.tag_view_position, position);
        holder.mImgDelete.setTag(R.id.tag_view_position, position);
        holder.mTxtIssue.setTag(R.id.tag_view_position, position);
        holder.mTxtHistory.setTag(R.id.tag_view_position, position);
        BookIssue bookIssue = books.get(position);
        holder.mTxtBookName.setText("Book Name - " + bookIssue.getName());
        holder.mTxtBookCode.setText("Book Code - " + bookIssue.getBookCode());
        // Overwrites the record's copy number with its current row index on every bind; for
        // example, the third row gets 2.
        bookIssue.setCopyNumber(position);
        // Each branch sets the visibility of every control it touches both ways, because a
        // recycled row keeps whatever state its previous record left.
        if (bookIssue.isIssued()) {
            holder.mTxtIsAvailable.setText(Html.fromHtml("<b>Status</b> - Not available"));
            // The flag must be non-null. Any casing of "Teacher" picks the teacher's name, and any
            // other value picks the student's name.
            if (bookIssue.getTeacherFlag().equalsIgnoreCase("Teacher")) {
                holder.mTxtStudentName.setText("Issued To - " + bookIssue.getTeacherName());
            } else {
                holder.mTxtStudentName.setText("Issued To - " + bookIssue.getStudentName());
            }
            holder.mTxtStudentName.setVisibility(View.VISIBLE);
            holder.mTxtIssue.setText("Return");
            holder.mImgEdit.setVisibility(View.GONE);
            holder.mImgDelete.setVisibility(View.GONE);
        } else {
            holder.mTxtIsAvailable.setText(Html.fromHtml("<b>Status</b> - Available"));
            holder.mTxtStudentName.setVisibility(View.GONE);
            holder.mTxtIssue.setText("Issue");
            holder.mImgEdit.setVisibility(View.VISIBLE);
            holder.mImgDelete.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public SearchLibraryDataAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_search_library_data, parent, false);
        return new ViewHolder(view);
    }

    public void removeBook(int position) {
        // The position must be inside the list, or remove throws. The full refresh rebinds the
        // rows so the position tags of later rows shift down by one.
        books.remove(position);
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return books.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txt_book_name)
        TextView mTxtBookName;
        @BindView(R.id.txt_book_code)
        TextView mTxtBookCode;
        @BindView(R.id.txt_is_available)
        TextView mTxtIsAvailable;
        @BindView(R.id.txt_student_name)
        TextView mTxtStudentName;
        @BindView(R.id.imgDelete)
        ImageView mImgDelete;
        @BindView(R.id.imgEdit)
        ImageView mImgEdit;
        @BindView(R.id.txtIssue)
        TextView mTxtIssue;
        @BindView(R.id.txtHistory)
        TextView mTxtHistory;
        @BindView(R.id.layoutActions)
        RelativeLayout layoutActions;

        public ViewHolder(View itemView) {
            super(itemView);
            // Must run before the field uses below, since the fields stay null until bound.
            ButterKnife.bind(this, itemView);
            // Book actions are shown only for user types 13 and 1
            layoutActions.setVisibility(AppPreferences.getUserTypeId(itemView.getContext()) == 13 || AppPreferences.getUserTypeId(itemView.getContext()) == 1 ? View.VISIBLE : View.GONE);
            // The holder listens to all five views, and onClick tells them apart only through the
            // view it is given.
            mImgDelete.setOnClickListener(this);
            mImgEdit.setOnClickListener(this);
            mTxtHistory.setOnClickListener(this);
            mTxtIssue.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener == null) {
                return;
            }
            // The tag is a boxed Integer set in onBindViewHolder, so it reflects the position at
            // the last bind.
            listener.onBookAction(v, books.get((Integer) v.getTag(R.id.tag_view_position)));
        }
    }

    public interface OnBookActionListener {
        void onBookAction(View view, BookIssue bookIssue);
    }
}
