/*
 * Declares a RecyclerView view holder that also implements View.OnClickListener, so it can handle
 * taps on its own row.
 */
package com.bridavo.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class PreviousWorkAdapter$ViewHolder extends RecyclerView.ViewHolder
implements View.OnClickListener {

    protected PreviousWorkAdapter$ViewHolder() {
        super(null);
    }

    @Override
    public void onClick(View v) {
        throw new RuntimeException("Stub!");
    }
}
