/*
 * Lists Contact items with a title and a contact number, and reports taps on either the row or its
 * phone icon to the listener given at construction. onBindViewHolder tags both clickable views
 * with the row's position. onClick reads that tag from whichever view was tapped to look up the
 * contact.
 */
package com.bridavo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridavo.R;

import java.util.ArrayList;
import java.util.List;

import app.school.model.Contact;

public class OfficeContactAdapter extends RecyclerView.Adapter<OfficeContactAdapter.ViewHolder> {

    public interface OnContactClickListener {
        void onContactClick(View view, Contact contact);
    }

    private final OfficeContactAdapter.OnContactClickListener listener;
    /**
     * Filled only by addItems, which appends and then redraws every row.
     */
    private final List<Contact> items = new ArrayList<>();

    public OfficeContactAdapter(OfficeContactAdapter.OnContactClickListener listener) {
        this.listener = listener;
    }

    public void addItems(List<Contact> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.itemView.setTag(R.id.tag_view_position, position);
        // The icon needs its own tag because a tap on it reaches onClick with the icon, not the
        // row, as the view.
        holder.mImgPhone.setTag(R.id.tag_view_position, position);
        Contact item = items.get(position);
        // Keep the contact's stored index in step with its adapter position
        if (item.getSelectedIndex() != position) {
            item.setSelectedIndex(position);
        }
        holder.mParentName.setText(item.getTitle());
        holder.mPrentPhoneNumber.setText(item.getContactNo());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_parent_contact_number, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txt_Parent)
        TextView mParentName;

        @BindView(R.id.txt_Phone)
        TextView mPrentPhoneNumber;

        @BindView(R.id.imgPhone)
        ImageView mImgPhone;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The icon and the row share this one handler.
            mImgPhone.setOnClickListener(this);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // With no listener, taps do nothing.
            if (listener == null) {
                return;
            }

            switch (view.getId()) {

            }
            // The listener gets the tapped view itself, so it can tell an icon tap from a row tap.
            listener.onContactClick(view, items.get((Integer) view.getTag(R.id.tag_view_position)));
        }

    }
}
