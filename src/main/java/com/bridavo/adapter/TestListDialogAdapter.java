/*
 * Lists TestResult2 entries by test name, with ItemListAdapter supplying the item list and the
 * click listener. Each holder remembers the TestResult2 it last showed and, when its row is
 * tapped, hands that object and the tapped view to the listener.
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

import app.school.model.TestResult2;

public class TestListDialogAdapter extends
        ItemListAdapter<TestResult2, TestListDialogAdapter.ViewHolder> {

    public TestListDialogAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view =
                LayoutInflater
                        .from(viewGroup.getContext())
                        .inflate(R.layout.adapter_layout_filter_dialog, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TestResult2 test = getItem(position);
        holder.bind(test);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {

        @BindView(R.id.txtTitle)
        TextView mTxtTitle;

        @BindView(R.id.layout_main)
        RelativeLayout mLayout;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The whole row is the click target, and the holder itself receives the click.
            itemView.setOnClickListener(this);
        }

        /**
         * Set on every bind, so after recycling it refers to the row's current test; it stays null
         * until the first bind.
         */
        TestResult2 item;

        @SuppressLint("SetTextI18n")
        void bind(TestResult2 mTest) {
            item = mTest;
            mTxtTitle.setText(mTest.getTestName());
        }

        @Override
        public void onClick(View v) {
            // Clicks are ignored while no listener is set.
            if (listener != null) {
                listener.onItemClick(v, item);
            }
        }
    }
}
