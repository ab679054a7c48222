/*
 * Shows holidays in a RecyclerView, one row per Holiday2, with a title, a date or date range, an
 * add-to-calendar icon and a delete icon. Callers fill the list through addItems and clearItems,
 * which both redraw every row. Each bind stores the row position as a view tag on the row, the add
 * icon and the delete icon. The holder's click handler reads that tag to pass the item and
 * position to the ItemClickListener. Tapping the add icon instead builds a calendar edit intent
 * from the holiday's start and end dates.
 */
package com.bridavo.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.provider.CalendarContract;
import android.text.TextUtils;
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
import java.util.Date;
import java.util.List;

import app.school.model.Holiday2;

import app.util.AppPreferences;
import app.util.DateUtils;

public class HolidayListAdapter extends RecyclerView.Adapter<HolidayListAdapter.ViewHolder> {
    /**
     * Backing list. addItems appends to it, clearItems empties it, and bind and click positions
     * index it directly.
     */
    private final List<Holiday2> items = new ArrayList<>();
    /**
     * Start and end times for the calendar intent. The add icon's click handler writes them each
     * time it runs, and every row shares them.
     */
    private long endMillis;
    private long beginMillis;

    public interface ItemClickListener {
        void onItemClick(View view, Holiday2 item, int position);
    }

    /**
     * May be null, in which case the holder's click handler does nothing.
     */
    private final ItemClickListener listener;

    public HolidayListAdapter(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Appends rather than replaces, so call clearItems first to show a fresh list.
     */
    public void addItems(List<Holiday2> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void clearItems() {
        this.items.clear();
        notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // These tags are how the click handlers learn which row they belong to, since holders are
        // reused for other positions.
        holder.itemView.setTag(R.id.tag_view_position, position);
        holder.mImgAddEvent.setTag(R.id.tag_view_position, position);
        holder.mImgDelete.setTag(R.id.tag_view_position, position);

        final Holiday2 holiday = items.get(position);
        // The date label is fixed and the description view is always hidden below, so only the
        // title and date vary per row.
        holder.dueDate.setText("Date: ");
        // The title is trimmed before the emptiness test, so a title made only of spaces hides the
        // view.
        if (!TextUtils.isEmpty(holiday.getTitle().trim())) {
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setText(holiday.getTitle().trim());
        } else {
            holder.title.setVisibility(View.GONE);
        }
        holder.description.setVisibility(View.GONE);

        // Replaces the listener the holder set on this icon, so taps here open the calendar and
        // never reach ItemClickListener.
        holder.mImgAddEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Collapses runs of whitespace to one space, parses the text with time and
                    // AM/PM, then reformats it as a day only.
                    String fromDate = DateUtils.formatDate("MMM dd, yyyy", DateUtils.parseDateTime("MM/dd/yyyy hh:mm:ss a", holiday.getHolidayDate().replaceAll("\\s+", " ")).getTime());
                    String toDate = DateUtils.formatDate("MMM dd, yyyy", DateUtils.parseDateTime("MM/dd/yyyy hh:mm:ss a", holiday.getHolidayTill().replaceAll("\\s+", " ")).getTime());
                    // Parsing the day-only string drops the time, so begin and end fall at
                    // midnight of their days, matching the all-day flag set below.
                    beginMillis = DateUtils.parseDate("MMM dd, yyyy", fromDate).getTime();
                    endMillis = DateUtils.parseDate("MMM dd, yyyy", toDate).getTime();

                } catch (Exception e) {
                    // Parse failures are only logged, and the intent is still built with whatever
                    // values beginMillis and endMillis hold.
                    e.printStackTrace();
                }

                // ACTION_EDIT with the event MIME type asks a calendar app to open a new event
                // prefilled from these extras. The title doubles as the description.
                Intent intent = new Intent(Intent.ACTION_EDIT);
                intent.setType("vnd.android.cursor.item/event");
                intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, beginMillis);
                intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endMillis);
                intent.putExtra(CalendarContract.Events.TITLE, holiday.getTitle());
                intent.putExtra(CalendarContract.Events.DESCRIPTION, holiday.getTitle());
                intent.putExtra(CalendarContract.Events.EVENT_LOCATION, "");
                intent.putExtra(CalendarContract.Events.ALL_DAY, true);
                intent.putExtra(CalendarContract.Events.STATUS, 1);
                intent.putExtra(CalendarContract.Events.VISIBLE, 0);
                intent.putExtra(CalendarContract.Events.HAS_ALARM, 1);

                // Starts the activity only when some app can handle the intent, so a device
                // without a calendar app does nothing on tap.
                if (intent.resolveActivity(holder.mImgAddEvent.getContext().getPackageManager()) != null) {
                    holder.mImgAddEvent.getContext().startActivity(intent);
                }
            }
        });

        try {
            // Same parse and reformat as the click handler. Any failure jumps to the catch, which
            // hides the add icon.
            String fromDate = DateUtils.formatDate("MMM dd, yyyy", DateUtils.parseDateTime("MM/dd/yyyy hh:mm:ss a", holiday.getHolidayDate().replaceAll("\\s+", " ")).getTime());
            String toDate = DateUtils.formatDate("MMM dd, yyyy", DateUtils.parseDateTime("MM/dd/yyyy hh:mm:ss a", holiday.getHolidayTill().replaceAll("\\s+", " ")).getTime());

            // Equal day strings mean a one-day holiday, shown as a single date. Otherwise both
            // days are joined by an arrow, as from, arrow, to.
            if (fromDate.equalsIgnoreCase(toDate)) {
                if (!TextUtils.isEmpty(fromDate)) {
                    holder.date.setVisibility(View.VISIBLE);
                    holder.date.setText(fromDate);
                } else {
                    holder.date.setVisibility(View.GONE);
                }
            } else {
                holder.date.setText(fromDate + " \u2192 " + toDate);
            }

            // Both dates are re-parsed from day-only strings, so the comparison ignores the time
            // of day. A holiday starting today keeps the icon; one that started yesterday hides
            // it.
            Date addEventDate = DateUtils.parseDate("MMM dd, yyyy", fromDate);
            Date todayDate = DateUtils.parseDate("MMM dd, yyyy", DateUtils.currentDate("MMM dd, yyyy"));

            // Adding to the calendar is only offered for today or later
            if (todayDate.equals(addEventDate)) {
                holder.mImgAddEvent.setVisibility(View.VISIBLE);
            } else if (todayDate.after(addEventDate)) {
                holder.mImgAddEvent.setVisibility(View.GONE);
            } else {
                holder.mImgAddEvent.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // Unparseable dates hide the add icon, so no event is offered from them.
            holder.mImgAddEvent.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_holiday_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds one row's views. It reads the adapter's items and listener, so it is an inner class.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txt_titile)
        TextView title;

        @BindView(R.id.txt_description)
        TextView description;

        @BindView(R.id.txt_date)
        TextView date;

        @BindView(R.id.txt_duedate)
        TextView dueDate;

        @BindView(R.id.imgAddEvent)
        ImageView mImgAddEvent;

        @BindView(R.id.imgDelete)
        ImageView mImgDelete;

        public ViewHolder(View v) {
            super(v);

            // ButterKnife.bind assigns the annotated fields, and they must be set before the click
            // and visibility calls below use them.
            ButterKnife.bind(this, v);
            v.setOnClickListener(this);
            mImgAddEvent.setOnClickListener(this);
            // The delete icon is shown only for user roles 1, 9 and 10
            if (AppPreferences.getUserTypeId(mImgAddEvent.getContext()) == 1 ||
                    AppPreferences.getUserTypeId(mImgAddEvent.getContext()) == 9 ||
                    AppPreferences.getUserTypeId(mImgAddEvent.getContext()) == 10) {
                // The role is read once when the holder is created, not on each bind, so a role
                // change shows only in newly created holders.
                mImgDelete.setVisibility(View.VISIBLE);
            } else {
                mImgDelete.setVisibility(View.GONE);

            }
            mImgDelete.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            if (listener == null) {
                return;
            }
            // The position comes from the tag set in onBindViewHolder, so it names the row this
            // holder last showed. A missing tag gives -1.
            int position = v.getTag(R.id.tag_view_position) != null ? (Integer) v.getTag(R.id.tag_view_position) : -1;

            listener.onItemClick(v, items.get((Integer) v.getTag(R.id.tag_view_position)), position);
        }
    }
}
