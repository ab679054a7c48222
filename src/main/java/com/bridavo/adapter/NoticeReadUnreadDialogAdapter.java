/*
 * Lists Subject2 items in a dialog, showing each subject's name and shading the row whose numeric
 * subject id equals the id given at construction. Rows are inflated in onCreateViewHolder and
 * filled by ViewHolder.bind, called from onBindViewHolder. A tap on a row hands its bound item to
 * the adapter's listener.
 */
package com.bridavo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridavo.R;

import app.base.ItemListAdapter;

import app.school.model.Subject2;

import app.util.SchoolAppHelper;

public class NoticeReadUnreadDialogAdapter extends ItemListAdapter<Subject2, NoticeReadUnreadDialogAdapter.ViewHolder> {

    /**
     * Subject id to highlight. No method here changes it after construction.
     */
    private int selectedId;

    public NoticeReadUnreadDialogAdapter(Context context, int selectedId) {
        super(context);
        this.selectedId = selectedId;

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // getItem comes from ItemListAdapter and supplies the Subject2 for this position.
        holder.bind(getItem(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_layout_filter_dialog, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txtTitle)
        TextView mTxtTitle;
        @BindView(R.id.layout_main)
        RelativeLayout mLayout;

        Subject2 item;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The whole row is the click target, so onClick receives the row view.
            view.setOnClickListener(this);
        }

        /**
         * Caches the item for click handling and paints the row light grey when selectedId equals
         * the subject id parsed as an int, and white otherwise. For example, selectedId 7 with id
         * "7" gives grey. The id must be a decimal integer string, or parseInt throws
         * NumberFormatException.
         */
        @SuppressLint("SetTextI18n")
        void bind(Subject2 item) {
            this.item = item;
            mTxtTitle.setText(item.getSubjectName());
            // The currently selected entry is highlighted in grey
            mLayout.setBackgroundColor(SchoolAppHelper.getCompatColor(selectedId ==Integer.parseInt(item.getSubjectId()) ? mLayout.getContext() : mLayout.getContext(), selectedId ==Integer.parseInt(item.getSubjectId()) ? R.color.light_grey : android.R.color.white));
        }

        @Override
        public void onClick(View view) {
            // Without a listener a tap is ignored. Otherwise the listener receives the item stored
            // by the most recent bind.
            if (listener != null) {
                listener.onItemClick(view, item);
            }
        }
    }
}
