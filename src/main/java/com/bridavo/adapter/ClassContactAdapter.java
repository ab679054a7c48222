/*
 * Shows contact rows in a RecyclerView in one of two forms, chosen per item by its selected flag.
 * Unselected items show class and subject names and a phone icon that dials directly. Selected
 * items show a name, a contact number, a kid photo loaded from the server, and a phone icon that
 * reports the contact to the optional listener. Items are appended or cleared with a full redraw,
 * and the bound position is stored as a tag on both the row and the phone icon so that click
 * handlers can find the contact again.
 */
package com.bridavo.adapter;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bridavo.R;
import com.bridavo.ui.ImageSlideActivtiy;
import com.bridavo.ui.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import app.school.model.ClassSubject2;

import app.util.AppPreferences;
import app.util.SchoolAppHelper;

public class ClassContactAdapter extends RecyclerView.Adapter<ClassContactAdapter.ViewHolder> {

    private final List<ClassSubject2> contacts =new ArrayList<>();
    private final OnContactClickListener listener;

    public ClassContactAdapter(@Nullable OnContactClickListener listener) {
        this.listener = listener;
    }

    public void addContacts(@NonNull List<ClassSubject2> contactList) {
        contacts.addAll(contactList);
        notifyDataSetChanged();
    }

    public void clearContacts() {
        contacts.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ClassContactAdapter.ViewHolder holder, int position) {
        // The phone icon gets the tag too, because the holder's onClick reads the tag from
        // whichever view was clicked.
        holder.itemView.setTag(R.id.tag_view_position, position);
        holder.mImgPhone.setTag(R.id.tag_view_position, position);
        ClassSubject2 contact =contacts.get(position);
        if (contact.getPosition() != position) {
            contact.setPosition(position);
        }
        // Each branch sets the visibility of all four views and the phone icon's click listener,
        // because a holder may be reused for an item of the other kind.
        if(!contact.isSelected()) {
            holder.imgKid.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(contact.getClassName())) {
                holder.mParentName.setText(contact.getClassName());
                holder.mParentName.setVisibility(View.VISIBLE);
            } else
                holder.mParentName.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(contact.getSubjectName())) {
                holder.mPrentPhoneNumber.setText(contact.getSubjectName());
                holder.mPrentPhoneNumber.setVisibility(View.VISIBLE);
            } else {
                holder.mPrentPhoneNumber.setText("");
                holder.mPrentPhoneNumber.setVisibility(View.GONE);
            }


            // In this form, user type 1 hides the phone icon and any other type shows it.
            if (AppPreferences.getUserTypeId(holder.mPrentPhoneNumber.getContext()) == 1)
                holder.mImgPhone.setVisibility(View.GONE);
            else
                holder.mImgPhone.setVisibility(View.VISIBLE);

            // This replaces the holder's own click handler, so in this form a tap on the icon
            // dials instead of calling the listener. It dials whatever the second text view shows,
            // after removing colons and trimming.
            holder.mImgPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intentCall = new Intent(Intent.ACTION_CALL);
                    String strContact = holder.mPrentPhoneNumber.getText().toString();
                    strContact = strContact.replace(":", "");
                    strContact = strContact.trim();
                    // only the first of several comma-separated numbers is dialled
                    if (strContact.contains(",")) {
                        String[] strContacts = strContact.split(",");
                        strContact = strContacts[0];
                    }
                    intentCall.setData(Uri.parse("tel:" + strContact));
                    // Without the CALL_PHONE permission the tap does nothing, and no permission
                    // request is made here.
                    if (ContextCompat.checkSelfPermission(view.getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    view.getContext().startActivity(intentCall);
                }
            });
        }
        else{
            holder.mParentName.setText(contact.getName());
            holder.mParentName.setVisibility(View.VISIBLE);
            holder.mPrentPhoneNumber.setText(contact.getContactNo());
            holder.mPrentPhoneNumber.setVisibility(View.VISIBLE);
            // Restores the holder as the icon's handler, undoing any dialing listener that an
            // earlier unselected item installed on this recycled holder.
            holder.mImgPhone.setOnClickListener(holder);
            holder.imgKid.setVisibility(View.VISIBLE);
            // The photo URL is the host URL + "Pics/" + the school id + "/" + the file name with
            // spaces turned into %20; for a file named "a b.jpg" the last part becomes
            // "a%20b.jpg".
            if (contact.getPic() != null && !TextUtils.isEmpty(contact.getPic())) {
                Glide.with(holder.imgKid.getContext())
                        .load(AppPreferences.getHostUrl(holder.mPrentPhoneNumber.getContext())+ "Pics/"+AppPreferences.getSchoolId(holder.mPrentPhoneNumber.getContext())+"/" + contact.getPic().replace(" ","%20"))
                        .placeholder(R.drawable.person_image_empty)
                        .into(holder.imgKid);

                holder.imgKid.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ArrayList<String> images = new ArrayList<>();
                          // Looks up the item by the holder's current adapter position at the
                          // moment of the tap, not by the bound position tag.
                          images.add(AppPreferences.getHostUrl(holder.mPrentPhoneNumber.getContext()) + "Pics/" + AppPreferences.getSchoolId(holder.mPrentPhoneNumber.getContext()) + "/" + contacts.get(holder.getAdapterPosition()).getPic());
                        Intent intent = new Intent(view.getContext(), ImageSlideActivtiy.class);
                        intent.putStringArrayListExtra("bridavo.intent.extra.IMAGES", images);
                        intent.putExtra("bridavo.intent.extra.is_event", true);
                        // The slide screen receives a one-image list and opens at index 0.
                        intent.putExtra(SchoolAppHelper.extraPosition, 0);
                        view.getContext().startActivity(intent);
                    }
                });

            }
            else {
                // Cancels any pending Glide load, so an image requested for a previous item can't
                // appear on this row, then drops the click handler and shows the placeholder.
                Glide.with(holder.imgKid.getContext()).clear(holder.imgKid);
                holder.imgKid.setOnClickListener(null);
                holder.imgKid.setImageResource(R.drawable.person_image_empty);
            }
            holder.mImgPhone.setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    @Override
    public ClassContactAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_parent_contact_number,viewGroup,false);
        return new ClassContactAdapter.ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    public interface OnContactClickListener {
        void onContactClick(View view, ClassSubject2 contact);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        @BindView(R.id.txt_Parent)
        TextView mParentName;
        @BindView(R.id.txt_Phone)
        TextView mPrentPhoneNumber;
        @BindView(R.id.imgPhone)
        ImageView mImgPhone;
        @BindView(R.id.imgKid)
        CircleImageView imgKid;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // This starting visibility is always overwritten, since both branches of
            // onBindViewHolder set the icon's visibility.
            mImgPhone.setVisibility(AppPreferences.getUserTypeId(mImgPhone.getContext()) == 1 ?View.VISIBLE : View.GONE);
            mImgPhone.setOnClickListener(this);
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            if (listener == null) return;
            // The phone icon and the row itself lead to the same call: the contact at the position
            // stored in the clicked view's tag is passed to the listener.
            switch (view.getId()) {
                case R.id.imgPhone:
                default:
                    listener.onContactClick(view,contacts.get((int)view.getTag(R.id.tag_view_position)));
                    break;
            }
        }


    }
}
