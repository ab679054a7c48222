/*
 * Declares a RecyclerView view holder for the warning and appreciation card list; its click
 * handler does nothing and its constructor passes no item view.
 */
package com.bridavo.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class TeacherWarningAppreciationCardListAdapter$ViewHolder extends RecyclerView.ViewHolder implements
        View.OnClickListener {

    @Override
    public void onClick(View view) {

    }

    protected TeacherWarningAppreciationCardListAdapter$ViewHolder() {
        super(null);
    }

}
