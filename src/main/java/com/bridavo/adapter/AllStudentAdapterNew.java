/*
 * Shows StudentDetail rows in a RecyclerView and reports taps to a StudentItemClickListener.
 * Callers fill the list with addStudents and empty it with clearStudents, and each call redraws
 * every row. onBindViewHolder stores the row position in a view tag on the row and its buttons,
 * and ViewHolder.onClick and the popup menu read that tag back to pick the student. The photo
 * click uses getAdapterPosition instead. In selection mode a checkbox shows each student's checked
 * state.
 */
package com.bridavo.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bridavo.R;
import com.bridavo.ui.ImageSlideActivtiy;
import com.bridavo.ui.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import app.school.model.StudentDetail;

import app.util.AppPreferences;
import app.util.SchoolAppHelper;

public class AllStudentAdapterNew extends RecyclerView.Adapter<AllStudentAdapterNew.ViewHolder> {

	/**
	 * Set only by the two-argument constructor; otherwise false, which hides every checkbox.
	 */
	private boolean selectionMode;
	/**
	 * May be null; ViewHolder.onClick then ignores clicks. The popup menu handler then ignores
	 * menu picks.
	 */
	final StudentItemClickListener listener;

	/**
	 * Rows in display order. addStudents appends without removing duplicates.
	 */
	final List<StudentDetail> students = new ArrayList<>();

	public AllStudentAdapterNew( StudentItemClickListener listener) {
		this.listener = listener;
	}

	public AllStudentAdapterNew(final boolean isSelectionMode, final StudentItemClickListener listener) {
		this.listener = listener;
		this.selectionMode = isSelectionMode;
	}

	/**
	 * Appends rather than replaces, so call clearStudents first to show a new set;
	 * notifyDataSetChanged rebinds all rows.
	 */
	public void addStudents(final List<StudentDetail> students) {
		this.students.addAll(students);
		notifyDataSetChanged();
	}

	public void clearStudents() {
		students.clear();
		notifyDataSetChanged();
	}

	@SuppressLint("SetTextI18n")
	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {
		// Click handlers read this tag to find the student, so every clickable view gets the same
		// position.
		holder.itemView.setTag(R.id.tag_view_position, position);

		holder.mTxtSerialNumber.setVisibility(View.VISIBLE);
		// Serial numbers start at 1: position 0 shows "1.".
		holder.mTxtSerialNumber.setText(position + 1 + ".");

		StudentDetail student = students.get(position);
		holder.imgAttandance.setTag(R.id.tag_view_position, position);
		holder.mImgPhone.setTag(R.id.tag_view_position, position);
		holder.imgNotice.setTag(R.id.tag_view_position, position);
		holder.imgDot.setTag(R.id.tag_view_position, position);
		holder.chkSelect.setTag(R.id.tag_view_position, position);

		// Disabled students lose the attendance, notice and menu buttons. The contact number and
		// phone icon are shown below for every row, whatever this branch does.
		if (!student.isEnabled()) {
			holder.imgAttandance.setVisibility(View.GONE);
			holder.imgNotice.setVisibility(View.GONE);
			holder.imgDot.setVisibility(View.GONE);
			holder.mTxtContactNumber.setVisibility(View.VISIBLE);
			holder.mImgPhone.setVisibility(View.VISIBLE);
		} else {
			holder.imgAttandance.setVisibility(View.VISIBLE);
			holder.imgNotice.setVisibility(View.VISIBLE);
			holder.imgDot.setVisibility(View.VISIBLE);
		}
		// Set on every bind so a recycled row never keeps these hidden.
		holder.mTxtContactNumber.setVisibility(View.VISIBLE);
		holder.mImgPhone.setVisibility(View.VISIBLE);
		if (!TextUtils.isEmpty(student.getGender())){
			holder.txtGender.setVisibility(View.VISIBLE);
			holder.txtGender.setText("Gender: "+student.getGender());
		}else {
			holder.txtGender.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(student.getAdmNo())) {
			holder.mTxtAdmissionNumber.setText("Admission No: "+student.getAdmNo());
			holder.mTxtAdmissionNumber.setVisibility(View.VISIBLE);
		} else {
			holder.mTxtAdmissionNumber.setVisibility(View.GONE);
		}
		// A roll number of "0" counts as missing: "0" hides the line, "12" shows "Roll No: 12".
		if (!TextUtils.isEmpty(student.getRollNo()) && !student.getRollNo().equalsIgnoreCase("0")) {
			holder.mTxtRollNo.setText("Roll No: "+student.getRollNo());
			holder.mTxtRollNo.setVisibility(View.VISIBLE);
		} else {
			holder.mTxtRollNo.setVisibility(View.GONE);
		}
		holder.mTxtContactNumber.setText(student.getContactNo());

		// A new listener is made on each bind so the Call title below uses this row's student.
		holder.imgDot.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				PopupMenu popup = new PopupMenu(view.getContext(), holder.imgDot);
				//inflating menu from xml resource
				popup.getMenuInflater().inflate(R.menu.menu_extra_students_options, popup.getMenu());
				// The call item must exist in the menu, or setTitle fails on null.
				MenuItem callOptionMenu = popup.getMenu().findItem(R.id.call);
				callOptionMenu.setTitle("Call "+student.getContactNo());
				//adding click listener
				popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

					// each menu entry is reported to the listener with its own action code
					@Override
					public boolean onMenuItemClick(MenuItem item) {
						// Returning true marks the pick handled even when there is nobody to
						// report it to.
						if (listener == null) {
							return true;
						}
						// Each entry maps to a fixed action code: performance 1, event 2,
						// warningcard 3, leaves 4, feedetails 5, call 6, outpasses 7. The student
						// comes from the position tag on the tapped dot button.
						switch (item.getItemId()) {
							case R.id.performance:
								listener.onItemClick(holder.imgDot, students.get((int) view.getTag(R.id.tag_view_position)), 1);
								break;
							case R.id.warningcard:
								listener.onItemClick(holder.imgDot, students.get((int) view.getTag(R.id.tag_view_position)), 3);
								break;
							case R.id.call:
								listener.onItemClick(holder.imgDot, students.get((int) view.getTag(R.id.tag_view_position)), 6);
								break;
							case R.id.leaves:
								listener.onItemClick(holder.imgDot, students.get((int) view.getTag(R.id.tag_view_position)), 4);
								break;
							case R.id.feedetails:
								listener.onItemClick(holder.imgDot, students.get((int) view.getTag(R.id.tag_view_position)), 5);
								break;
							case R.id.outpasses:
								listener.onItemClick(holder.imgDot, students.get((int) view.getTag(R.id.tag_view_position)), 7);
								break;
							case R.id.event:
								listener.onItemClick(holder.imgDot, students.get((int) view.getTag(R.id.tag_view_position)), 2);
								break;

							default:
								break;
						}
						return true;
					}
				});
				//displaying the popup
				popup.show();
			}
		});

		if (!TextUtils.isEmpty(student.getName())) {
			holder.mTxtTeacherName.setText(student.getName());
			holder.mTxtTeacherName.setVisibility(View.VISIBLE);
		} else {
			holder.mTxtTeacherName.setVisibility(View.GONE);
		}

		// Photo URL is host + "Pics/" + school id + "/" + file name. For loading, spaces become
		// %20, so "a b.jpg" loads as ".../a%20b.jpg".
		if (student.getPic() != null && !TextUtils.isEmpty(student.getPic())) {
			final String imageUrlString = AppPreferences.getHostUrl(holder.imgAttandance.getContext()) + "Pics/" + AppPreferences.getSchoolId(holder.imgAttandance.getContext()) + "/" + student.getPic();
			Glide.with(holder.imgKid.getContext()).load(imageUrlString.replace(" ", "%20")).placeholder(R.drawable.person_image_empty).into(holder.imgKid);
			holder.imgKid.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					ArrayList<String> images = new ArrayList<String>();
					// The student is found by the holder's current adapter position at tap time,
					// not by the bound position.
					images.add(AppPreferences.getHostUrl(holder.imgAttandance.getContext()) + "Pics/" + AppPreferences.getSchoolId(holder.imgAttandance.getContext()) + "/" + students.get(holder.getAdapterPosition()).getPic());
					// Opens the slide viewer with one image, starting at index 0.
					holder.imgKid.getContext().startActivity(new Intent(holder.imgKid.getContext(), ImageSlideActivtiy.class)
							.putStringArrayListExtra("bridavo.intent.extra.IMAGES", images)
							.putExtra("bridavo.intent.extra.is_event", true)
							.putExtra(SchoolAppHelper.extraPosition, 0));
				}
			});
		} else {
			// Cancels any pending load so a recycled row does not show the previous student's
			// photo. Removing the listener stops a tap from opening an old photo.
			Glide.with(holder.imgKid.getContext()).clear(holder.imgKid);
			holder.imgKid.setOnClickListener(null);
			holder.imgKid.setImageResource(R.drawable.person_image_empty);

		}
		// Outside selection mode the box stays hidden and unchecked. Tapping it only reaches
		// ViewHolder.onClick; this adapter never changes isChecked.
		holder.chkSelect.setChecked(false);
		if (selectionMode) {
			holder.chkSelect.setVisibility(View.VISIBLE);
			if (student.isChecked()) {
				holder.chkSelect.setChecked(true);
			} else {
				holder.chkSelect.setChecked(false);
			}
		} else {
			holder.chkSelect.setVisibility(View.GONE);
		}

	}

	@Override
	public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
		// attachToRoot is false because RecyclerView attaches the row itself.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_all_student_new, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public int getItemCount() {
		return students.size();
	}

	/**
	 * Inner class so its click handler can reach the adapter's listener and students.
	 */
	class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		@BindView(R.id.txt_name)
		TextView mTxtTeacherName;
		@BindView(R.id.txtSerialNumber)
		TextView mTxtSerialNumber;
		@BindView(R.id.txt_contactNumber)
		TextView mTxtContactNumber;
		@BindView(R.id.txt_gender)
		TextView txtGender;
		@BindView(R.id.txt_station_name)
		TextView txt_station_name;

		@BindView(R.id.txt_admission_no)
		TextView mTxtAdmissionNumber;
		@BindView(R.id.txt_roll_no)
		TextView mTxtRollNo;

		@BindView(R.id.btn_attandance)
		ImageView imgAttandance;
		@BindView(R.id.btn_notice)
		ImageView imgNotice;
		@BindView(R.id.btn_dot)
		ImageView imgDot;
		@BindView(R.id.imgPhone)
		ImageView mImgPhone;

		@BindView(R.id.imgKid)
		CircleImageView imgKid;

		@BindView(R.id.chkSelect)
		CheckBox chkSelect;

		/**
		 * The row and four child views share this handler; imgDot and imgKid get their own
		 * listeners in onBindViewHolder.
		 */
		public ViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
			itemView.setOnClickListener(this);
			imgAttandance.setOnClickListener(this);
			imgNotice.setOnClickListener(this);
			mImgPhone.setOnClickListener(this);
			chkSelect.setOnClickListener(this);
			imgKid.setVisibility(View.VISIBLE);
		}

		@Override
		public void onClick(View view) {
			if (listener == null) {
				return;
			}
			// The row position from the tag is passed as the third argument. Tapping the
			// attendance icon on the third row reports 2, unlike the popup menu's action codes.
			int tag = view.getTag(R.id.tag_view_position) == null ? -1 : (int) view.getTag(R.id.tag_view_position);
			// Only a default case exists, so every view id takes the same path.
			switch (view.getId()) {
				default:
					listener.onItemClick(view, students.get((int) view.getTag(R.id.tag_view_position)), tag);
					break;
			}
		}

	}

	/**
	 * viewType is either a popup action code from 1 to 7 or the tapped view's row position,
	 * depending on which view was tapped.
	 */
	public interface StudentItemClickListener {
		void onItemClick(final View view, final StudentDetail student, final int viewType);
	}

}
