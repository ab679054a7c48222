/*
 * Shows TeacherItem rows and reports taps on the row, phone number, profile, timetable and report
 * views to a TeacherItemClickListener. Each report passes the row position read from a view tag.
 * addTeachers appends and clearTeachers empties, and each call redraws every row. Timetable and
 * report icons appear only for teachers marked selected, and tapping a photo opens the slide
 * viewer.
 */
package com.bridavo.adapter;

import android.content.Intent;
import android.text.Html;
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

import app.school.model.TeacherItem;

import app.util.AppPreferences;
import app.util.SchoolAppHelper;

public class AllTeacherAdapter extends RecyclerView.Adapter<AllTeacherAdapter.ViewHolder> {

	private final List<TeacherItem> teachers = new ArrayList<>();
	private final TeacherItemClickListener listener;

	public AllTeacherAdapter(final TeacherItemClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Appends; clear first to replace the list.
	 */
	public void addTeachers(final List<TeacherItem> teachers) {
		this.teachers.addAll(teachers);
		notifyDataSetChanged();
	}

	public void clearTeachers() {
		this.teachers.clear();
		notifyDataSetChanged();
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {

		// Click handling finds the teacher from this position tag, so each clickable view carries
		// it.
		holder.itemView.setTag(R.id.tag_view_position, position);

		holder.mImgProfile.setTag(R.id.tag_view_position, position);
		holder.imgReport.setTag(R.id.tag_view_position, position);
		holder.txtPhoneNumber.setTag(R.id.tag_view_position, position);
		holder.mImgTimetable.setTag(R.id.tag_view_position, position);

		TeacherItem item = teachers.get(position);
		holder.txtTitle.setText(item.getName());
		if (!TextUtils.isEmpty(item.getEmail())) {
			holder.txtEmail.setText(item.getEmail());
			holder.txtEmail.setVisibility(View.VISIBLE);
		}else{
			holder.txtEmail.setVisibility(View.GONE);
		}
		// The number is HTML-escaped before being wrapped in bold tags, so its characters show as
		// text and never as markup.
		holder.txtPhoneNumber.setText(Html.fromHtml("Contact No. : <b>" + TextUtils.htmlEncode(String.valueOf(item.getContactNo())) + "</b>"));


		// Photo URL is host + "Pics/" + school id + "/" + file name, loaded without escaping
		// spaces.
		if (!TextUtils.isEmpty(item.getPictureOrEmpty())) {

			String imageUrlString = AppPreferences.getHostUrl(holder.imgKid.getContext()) + "Pics/" + AppPreferences.getSchoolId(holder.imgKid.getContext()) + "/" + item.getPictureOrEmpty();
			Glide.with(holder.imgKid.getContext()).load(imageUrlString).placeholder(R.drawable.person_image_empty).into(holder.imgKid);

			holder.imgKid.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					ArrayList<String> images = new ArrayList<String>();
					// The teacher is looked up by the current adapter position when tapped.
					images.add(AppPreferences.getHostUrl(holder.imgKid.getContext()) + "Pics/" + AppPreferences.getSchoolId(holder.imgKid.getContext()) + "/" + teachers.get(holder.getAdapterPosition()).getPictureOrEmpty());
					holder.imgKid.getContext().startActivity(new Intent(holder.imgKid.getContext(), ImageSlideActivtiy.class)
							.putStringArrayListExtra("bridavo.intent.extra.IMAGES", images).putExtra("bridavo.intent.extra.is_event", true)
							.putExtra(SchoolAppHelper.extraPosition, 0));
				}
			});

		} else {
			// Cancels a pending load so a recycled row shows the placeholder instead of another
			// teacher's photo.
			Glide.with(holder.imgKid.getContext()).clear(holder.imgKid);
			holder.imgKid.setImageResource(R.drawable.person_image_empty);
		}
		// The selected flag alone decides whether both icons show.
		if(teachers.get(position).isSelected()){
			holder.mImgTimetable.setVisibility(View.VISIBLE);
			holder.imgReport.setVisibility(View.VISIBLE);
		}else{
			holder.mImgTimetable.setVisibility(View.GONE);
			holder.imgReport.setVisibility(View.GONE);
		}

	}

	@Override
	public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_all_teacher, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public int getItemCount() {
		return teachers.size();
	}

	class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		@BindView(R.id.txt_title)
		TextView txtTitle;
		@BindView(R.id.txt_email)
		TextView txtEmail;
		@BindView(R.id.txt_phone_number)
		TextView txtPhoneNumber;
		@BindView(R.id.imgKid)
		CircleImageView imgKid;
		@BindView(R.id.imgProfile)
		ImageView mImgProfile;
		@BindView(R.id.imgTimetable)
		ImageView mImgTimetable;
		@BindView(R.id.imgReport)
		ImageView imgReport;

		/**
		 * Four child views and the row share one handler, told apart by the caller through the
		 * view argument.
		 */
		public ViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
			mImgTimetable.setOnClickListener(this);
			txtPhoneNumber.setOnClickListener(this);
			mImgProfile.setOnClickListener(this);
			imgReport.setOnClickListener(this);

			itemView.setOnClickListener(this);
		}

		@Override
		public void onClick(View view) {
			if (listener == null) {
				return;
			}
			// The tag's position is also passed as viewType, so viewType is the tapped row's
			// index.
			int tag = view.getTag(R.id.tag_view_position) == null ? -1 : (int) view.getTag(R.id.tag_view_position);
			switch (view.getId()) {
				default:
					listener.onItemClick(view, teachers.get((int) view.getTag(R.id.tag_view_position)), tag);
					break;
			}
		}
	}

	/**
	 * view is the tapped view; viewType carries its row position.
	 */
	public interface TeacherItemClickListener {
		void onItemClick(final View view, final TeacherItem item, final int viewType);
	}
}
