/*
 * Shows a list of ClassSubject2 rows, each either a class and subject line with a direct-dial
 * phone icon or, when isSelected is true, a named contact with number and photo. addItems and
 * clearItems change the backing list and refresh the whole view. onBindViewHolder fills each
 * recycled holder and tags its row and phone icon with the row position. The holder's onClick
 * reads that tag back to hand the matching item to the OnContactClickListener, while photo taps
 * open ImageSlideActivtiy with a one-image list.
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

import app.util.SchoolAppHelper;
import app.util.AppPreferences;
import androidx.core.content.ContextCompat;

public class ParentContactAdapter extends RecyclerView.Adapter<ParentContactAdapter.ViewHolder> {
	/**
	 * Backing list owned by the adapter; only addItems and clearItems change it.
	 */
	private final List<ClassSubject2> items;
	private final OnContactClickListener listener;


	public ParentContactAdapter(final OnContactClickListener listener) {
		this.items = new ArrayList<>();
		this.listener = listener;
	}

	public void addItems(final List<ClassSubject2> StandardList) {
		items.addAll(StandardList);
		notifyDataSetChanged();
	}

	public void clearItems() {
		items.clear();
		notifyDataSetChanged();
	}

	public interface OnContactClickListener {
		void onItemClick(final View view, final ClassSubject2 response);
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {
		// ViewHolder.onClick uses these position tags to find the item, so they must be reset on
		// every bind of a recycled holder.
		holder.itemView.setTag(R.id.tag_view_position, position);
		holder.mImgPhone.setTag(R.id.tag_view_position, position);

		ClassSubject2 classSubject = items.get(position);
		// Keeps the item's stored position in line with where it is now shown.
		if (classSubject.getPosition() != position)
			classSubject.setPosition(position);

		// The phone icon starts visible only for user type 1; the selected branch below shows it
		// regardless of user type.
		if (AppPreferences.getUserTypeId(holder.imgKid.getContext()) == 1) {
			holder.mImgPhone.setVisibility(View.VISIBLE);
		} else {
			holder.mImgPhone.setVisibility(View.GONE);
		}
		if (!classSubject.isSelected()) {
			// Cancels any photo load started by an earlier bind of this recycled holder so it
			// cannot replace the placeholder, and drops that bind's photo tap handler.
			Glide.with(holder.imgKid.getContext()).clear(holder.imgKid);
			holder.imgKid.setImageResource(R.drawable.person_image_empty);
			holder.imgKid.setOnClickListener(null);
			if (!TextUtils.isEmpty(classSubject.getClassName())) {
				holder.mParentName.setText(classSubject.getClassName());
				holder.mParentName.setVisibility(View.VISIBLE);
			} else {
				holder.mParentName.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(classSubject.getSubjectName())) {
				holder.mPrentPhoneNumber.setText(classSubject.getSubjectName());
				holder.mPrentPhoneNumber.setVisibility(View.VISIBLE);
			} else {
				holder.mPrentPhoneNumber.setText("");
				holder.mPrentPhoneNumber.setVisibility(View.GONE);
			}
			// In this branch the icon dials directly instead of going through the holder's
			// listener.
			holder.mImgPhone.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick (View v){
					Intent intent = new Intent(Intent.ACTION_CALL);
					// The number is taken from the text the row shows, with colons removed and
					// only the first comma-separated part kept: ": 12345,67890" becomes "12345".
					String num = holder.mPrentPhoneNumber.getText().toString().replace(":", "").trim();
					if (num.contains(",")) {
						String number[] = num.split(",");
						num = number[0];
					}
					intent.setData(Uri.parse("tel:" + num));
					// Without the CALL_PHONE permission the tap does nothing; no permission
					// request is made here.
					if (ContextCompat.checkSelfPermission(holder.mPrentPhoneNumber.getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
						return;
					}
					holder.mImgPhone.getContext().startActivity(intent);
				}
			});

		} else {
			holder.mParentName.setText(classSubject.getName());
			holder.mParentName.setVisibility(View.VISIBLE);
			holder.mPrentPhoneNumber.setText(classSubject.getContactNo());
			holder.mPrentPhoneNumber.setVisibility(View.VISIBLE);
			// Puts the holder back as the icon's listener, replacing a direct-dial handler left
			// from a previous bind.
			holder.mImgPhone.setOnClickListener(holder);
			holder.imgKid.setVisibility(View.VISIBLE);
			if(classSubject.getPic()!=null && !TextUtils.isEmpty(classSubject.getPic())) {
				// The photo URL is the host, then Pics/, the school id and the picture name.
				String picUrl = AppPreferences.getHostUrl(holder.imgKid.getContext()) + "Pics/" + AppPreferences.getSchoolId(holder.imgKid.getContext()) + "/" + classSubject.getPic();
				Glide.with(holder.imgKid.getContext()).load(picUrl).placeholder(R.drawable.person_image_empty).into(holder.imgKid);

				holder.imgKid.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ArrayList<String> list = new ArrayList<>();
						// Rebuilt at tap time from the row at holder.getAdapterPosition(), not taken from picUrl
						// captured at bind.
						list.add(AppPreferences.getHostUrl(holder.imgKid.getContext()) + "Pics/" + AppPreferences.getSchoolId(holder.imgKid.getContext()) + "/" + items.get(holder.getAdapterPosition()).getPic());

						holder.mImgPhone.getContext().startActivity(new Intent(holder.mImgPhone.getContext(), ImageSlideActivtiy.class)
										.putStringArrayListExtra("bridavo.intent.extra.IMAGES", list)
										.putExtra("bridavo.intent.extra.is_event", true)
										.putExtra(SchoolAppHelper.extraPosition, 0));
					}
				});
			}else {
				holder.imgKid.setImageResource(R.drawable.person_image_empty);
			}
			holder.mImgPhone.setVisibility(View.VISIBLE);
		}
	}


	@Override
	public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
		final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_parent_contact_number, parent, false);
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

		@BindView(R.id.imgKid)
		CircleImageView imgKid;

		public ViewHolder(final View itemView) {
			super(itemView);
            ButterKnife.bind(this, itemView);
			// Set once here; onBindViewHolder replaces the icon's listener for unselected rows.
			mImgPhone.setOnClickListener(this);
			itemView.setOnClickListener(this);
		}
		@Override
		public void onClick(final View v) {
			if (listener == null) {
				return;
			}

			switch (v.getId()) {
				default:
					// Both the row and the phone icon carry the position tag, so either click
					// resolves to the same item; the switch has only a default case.
					listener.onItemClick(v, items.get((int) v.getTag(R.id.tag_view_position)));
					break;
			}
		}

	}
}
