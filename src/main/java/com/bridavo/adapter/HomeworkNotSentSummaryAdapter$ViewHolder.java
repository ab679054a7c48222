/*
 * A RecyclerView holder with no fields, whose constructor passes a null item view and whose click
 * handler does nothing.
 */
package com.bridavo.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class HomeworkNotSentSummaryAdapter$ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    protected HomeworkNotSentSummaryAdapter$ViewHolder() {
        super(null);
    }

    @Override
    public void onClick(View view) {

    }
}
