/*
 * Lists Notice items as cards with title, HTML description, author, creation and due dates, and an
 * icon that opens the calendar insert screen prefilled from the notice. onBindViewHolder decides
 * per row which labelled dates show, a read or unread tint for user type 2, and whether the icon
 * appears based on the due date. Dates come either in a short MM/dd/yyyy form or a longer form
 * with a time, told apart by isShortDate and reformatted to MMM dd, yyyy. markAsRead flips a
 * notice's seen flag and rebinds that row; row taps reach the OnNoticeClickListener with the item
 * and its position.
 */
package com.bridavo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.provider.CalendarContract;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridavo.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.school.model.Notice;

import app.util.SchoolAppHelper;
import app.util.AppPreferences;
import app.util.DateUtils;

public class PreviousNoticeAdapter extends RecyclerView.Adapter<PreviousNoticeAdapter.ViewHolder> {

	private final List<Notice> items;
	/**
	 * Used for preferences and to start the calendar activity from the icon's click handler.
	 */
	private final Context context;
	private final OnNoticeClickListener listener;
	/**
	 * Written by the add-event click handler just before it builds the calendar intent; they hold
	 * epoch milliseconds from the latest tap only.
	 */
	private long beginTime;
	private  long endTime;

	public PreviousNoticeAdapter(final Context context, final OnNoticeClickListener listener) {
		this.context = context;
		this.items = new ArrayList<>();
		this.listener = listener;
	}

	public void addItems(final List<Notice> StandardList) {
		items.addAll(StandardList);
		notifyDataSetChanged();
	}

	public void clearItems() {
		items.clear();
		notifyDataSetChanged();
	}

	/**
	 * position must be within the list; setting the seen flag and rebinding that one row updates
	 * its tint for user type 2.
	 */
	public void markAsRead(final int position) {
		synchronized (this) {
			items.get(position).setSeen(true);
			notifyItemChanged(position);
		}
	}

	public interface OnNoticeClickListener {
		void onItemClick(final View view, final Notice response, final int flag);
	}

	@Override
	@SuppressLint("SetTextI18n")
	public void onBindViewHolder(final ViewHolder holder, final int position) {
		holder.itemView.setTag(R.id.tag_view_position, position);
		final Notice mPreviousNotice = items.get(position);

		int userTypeId = AppPreferences.getUserTypeId(context);
		// Only user type 2 gets the seen tint: white when seen, gray_bg when not; for other types
		// the card's background is left as it stands.
		if (userTypeId == 2) {
			if (mPreviousNotice.isSeen()) {
				holder.layoutCardView.setBackgroundColor(SchoolAppHelper.getCompatColor(holder.layoutCardView.getContext(), android.R.color.white));
			} else {
				holder.layoutCardView.setBackgroundColor(SchoolAppHelper.getCompatColor(holder.layoutCardView.getContext(), R.color.gray_bg));
			}
		}

			// Only the label is set here; the date text and the choice to show both views come in
			// the formatting step further down.
			if (!TextUtils.isEmpty(mPreviousNotice.getNoticeDateTime())) {
				holder.dueDate.setText("Due Date: ");
			} else {
				holder.dueDate.setText("");
				holder.dueDate.setVisibility(View.GONE);
				holder.date.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(mPreviousNotice.getCreatedBy())) {
				holder.txt_created_by.setText("Created By: " + mPreviousNotice.getCreatedBy());
				holder.txt_created_by.setVisibility(View.VISIBLE);
			}else {
				holder.txt_created_by.setVisibility(View.GONE);
			}

			if (!TextUtils.isEmpty(mPreviousNotice.getNoticeCreationDate())) {
				holder.creationDateText.setText("Creation Date: ");
			} else {
				holder.creationDateText.setText("");
				holder.creationDateDate.setVisibility(View.GONE);
				holder.creationDateText.setVisibility(View.GONE);
			}

			if (!TextUtils.isEmpty(mPreviousNotice.getTitle())) {
				holder.title.setVisibility(View.VISIBLE);
				holder.title.setText(mPreviousNotice.getTitle());
			} else {
				holder.title.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(mPreviousNotice.getDescription())) {
				holder.description.setVisibility(View.VISIBLE);
				// The description is rendered from HTML markup, not shown as plain text.
				holder.description.setText(Html.fromHtml(mPreviousNotice.getDescription()));
			} else {
				holder.description.setVisibility(View.GONE);
			}



			if (!TextUtils.isEmpty(mPreviousNotice.getNoticeDateTime())) {
				String strDate = mPreviousNotice.getNoticeDateTime();
				Date eventDate =  DateUtils.parseDate("MM/dd/yyyy", strDate);
				// Today is formatted and parsed back in the same pattern, so both dates are
				// midnight values and compare by day alone.
				Date CurrentDate =  DateUtils.parseDate("MM/dd/yyyy", DateUtils.getCurrentDate("MM/dd/yyyy"));
				// The icon hides only when the due day is strictly before today; a due date of
				// today or later keeps it visible.
				if (!CurrentDate.equals(eventDate) && CurrentDate.after(eventDate)) {
					holder.mImgAddEvent.setVisibility(View.GONE);
				} else {
					holder.mImgAddEvent.setVisibility(View.VISIBLE);
				}
			} else {
				holder.mImgAddEvent.setVisibility(View.GONE);
			}
			// Replaces the holder's own listener on this icon, so icon taps never reach
			// OnNoticeClickListener.
			holder.mImgAddEvent.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					try {
						String creationDate = mPreviousNotice.getNoticeCreationDate();
						String dateNotice = mPreviousNotice.getNoticeDateTime();
						SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
						Date start;
						Date end;

						// A creation date in the long form, as the row shows it, is read with its own pattern.
						String singleSpacedCreationDate = creationDate.replaceAll(" +", " ");
						start = isShortDate(singleSpacedCreationDate) ? dateFormat.parse(creationDate)
								: new SimpleDateFormat("MMM dd yyyy hh:mma", Locale.ENGLISH).parse(singleSpacedCreationDate);
						// Without a due date the event ends 30 days after the moment of the tap.
						if (!TextUtils.isEmpty(dateNotice)) {
							end = dateFormat.parse(dateNotice);
						} else {
							Calendar endCalendar = Calendar.getInstance();
							endCalendar.add(Calendar.DAY_OF_MONTH, 30);
							end = endCalendar.getTime();
						}

						beginTime = start.getTime();
						endTime = end.getTime();
					} catch (ParseException e) {
						e.printStackTrace();
						return;
					}

					// All-day event insert; the begin and end times come from the fields set just
					// above.
					Intent intent = new Intent(Intent.ACTION_INSERT)
									.setType("vnd.android.cursor.item/event")
									.putExtra(CalendarContract.Events.TITLE, mPreviousNotice.getTitle())
									.putExtra(CalendarContract.Events.DESCRIPTION, mPreviousNotice.getDescription())
									.putExtra(CalendarContract.Events.EVENT_LOCATION, "")
									.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, beginTime)
									.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime)
									.putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, true)
									.putExtra(CalendarContract.Events.STATUS, 1)
									.putExtra(CalendarContract.Events.VISIBLE, 0)
									.putExtra(CalendarContract.Events.HAS_ALARM, 1);
					// Started only when some app can handle the insert, so on a device without one
					// the tap does nothing.
					if (intent.resolveActivity(context.getPackageManager()) != null) {
						context.startActivity(intent);
					}

				}
			});

			if (mPreviousNotice.getNoticeDateTime() == null) {
				// The due date views were already hidden by the empty check above.
			} else if (isShortDate(mPreviousNotice.getNoticeDateTime().replaceAll(" +", " "))) {
				// A short due date is reformatted from MM/dd/yyyy to MMM dd, yyyy, and only a
				// non-empty result makes the label and value visible.
				String date = DateUtils.convertDate("MM/dd/yyyy", mPreviousNotice.getNoticeDateTime().replaceAll(" +", " "), "MMM dd, yyyy");
				if (!TextUtils.isEmpty(date)) {
					holder.date.setVisibility(View.VISIBLE);
					holder.dueDate.setVisibility(View.VISIBLE);
					holder.date.setText(date);
				} else {
					holder.date.setVisibility(View.GONE);
					holder.dueDate.setVisibility(View.GONE);
				}
			} else {
				try {
					// A longer due date gets a fixed time of 11:59am appended before parsing with
					// the pattern that carries a time, and only the date part is kept for display.
					String date = DateUtils.convertDate("MMM dd yyyy hh:mma", mPreviousNotice.getNoticeDateTime().replaceAll("\\s+", " ") + "  11:59am", "MMM dd, yyyy");
					if (!TextUtils.isEmpty(date)) {
						holder.date.setVisibility(View.VISIBLE);
						holder.dueDate.setVisibility(View.VISIBLE);
						holder.date.setText(date);
					} else {
						holder.date.setVisibility(View.GONE);
						holder.dueDate.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			// The creation date follows the same short and long split as the due date, but the
			// long form is parsed as stored, with no time appended.
			if (mPreviousNotice.getNoticeCreationDate() == null) {
				// The creation date views were already hidden by the empty check above.
			} else if (isShortDate(mPreviousNotice.getNoticeCreationDate().replaceAll(" +", " "))) {
				String createDate = DateUtils.convertDate("MM/dd/yyyy", mPreviousNotice.getNoticeCreationDate().replaceAll(" +", " "), "MMM dd, yyyy");
				if (!TextUtils.isEmpty(createDate)) {
					holder.creationDateText.setVisibility(View.VISIBLE);
					holder.creationDateDate.setVisibility(View.VISIBLE);
					holder.creationDateDate.setText(createDate);
				} else {
					holder.creationDateDate.setVisibility(View.GONE);
					holder.creationDateText.setVisibility(View.GONE);
				}
			} else {
				try {
					String createDate = DateUtils.convertDate("MMM dd yyyy hh:mma", "" + mPreviousNotice.getNoticeCreationDate().replaceAll(" +", " "), "MMM dd, yyyy");
					if (!TextUtils.isEmpty(createDate)) {
						holder.creationDateDate.setVisibility(View.VISIBLE);
						holder.creationDateText.setVisibility(View.VISIBLE);
						holder.creationDateDate.setText(createDate);
					} else {
						holder.creationDateDate.setVisibility(View.GONE);
						holder.creationDateText.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

	}

	/**
	 * Splits the two date forms by length: MM/dd/yyyy is 10 characters, while text in the MMM dd
	 * yyyy hh:mma pattern, a three-letter month, two-digit day, year and a time like 10:30AM,
	 * comes to 19, just over the 18 limit. Callers collapse runs of spaces first so extra padding
	 * does not push a short date over.
	 */
	private boolean isShortDate(final String date) {
		return date.length() <= 18;
	}

	@Override
	public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
		final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.previous_notice_list, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		@BindView(R.id.txt_titile)
		TextView title;

		@BindView(R.id.txt_description)
		TextView description;

		@BindView(R.id.txt_date)
		TextView date;

		@BindView(R.id.txt_duedate)
		TextView dueDate;

		@BindView(R.id.txt_creatationdate)
		TextView creationDateText;

		@BindView(R.id.imgAddEvent)
		ImageView mImgAddEvent;

		@BindView(R.id.txt_dateCreation)
		TextView creationDateDate;

		@BindView(R.id.txt_created_by)
		TextView txt_created_by;

		@BindView(R.id.layoutCardView)
		CardView layoutCardView;

		public ViewHolder(final View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
			itemView.setOnClickListener(this);
			// The bind step later replaces this icon listener with the calendar handler, so after
			// binding only row taps reach onClick.
			mImgAddEvent.setOnClickListener(this);
		}

		@Override
		public void onClick(final View v) {

			if (listener == null) {
				return;
			}

			// flag stays -1 for an untagged view; onBindViewHolder tags only the row view with its
			// position.
			int flag = -1;
			if (v.getTag(R.id.tag_view_position) != null) {
				flag = (int) v.getTag(R.id.tag_view_position);
			}

			listener.onItemClick(v, items.get((int) v.getTag(R.id.tag_view_position)), flag);

		}
	}
}
