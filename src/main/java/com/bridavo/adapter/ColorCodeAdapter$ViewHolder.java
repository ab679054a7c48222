/*
 * A row holder with no bound views whose click handler does nothing.
 */
package com.bridavo.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class ColorCodeAdapter$ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
  protected ColorCodeAdapter$ViewHolder() {
    super(null);
  }

  @Override
  public void onClick(View v) {

  }
}
