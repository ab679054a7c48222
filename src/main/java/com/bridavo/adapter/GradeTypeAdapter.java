/*
 * Lists grade entries in a RecyclerView, building on ItemListAdapter, which supplies getItem and
 * the listener. Each holder keeps the entry it was last bound to and hands that entry to the
 * listener when its row is clicked, so no position tag is needed.
 */
package com.bridavo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridavo.R;

import app.base.ItemListAdapter;

import app.school.model.GradeEntry;

public class GradeTypeAdapter extends ItemListAdapter<GradeEntry, GradeTypeAdapter.ViewHolder> {

    public GradeTypeAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = R.layout.adapter_grade;
        View view = LayoutInflater.from(parent.getContext())
                .inflate(layoutId, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Replaced on every bind, so a click reports the entry the row currently shows.
         */
        GradeEntry item;
        @BindView(R.id.txt_name)
        TextView mTxtTitle;
        @BindView(R.id.img_tick)
        ImageView mImgIcon;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        void bind(GradeEntry dataItem) {
            item = dataItem;
            mTxtTitle.setText(dataItem.getGrade());
            // The tick icon is hidden for every entry, so no row appears selected.
            mImgIcon.setVisibility(View.GONE);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(v, item);
            }

        }
    }
}
