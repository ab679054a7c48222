package app.gson;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bridavo.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import app.school.model.AttendanceRecord2;

/**
 * Month grid for a GridView of seven columns. The cells run from the Sunday on or before the first
 * of the month to the Saturday on or after its last day, so the first and last rows may hold days
 * of the neighbouring months. The cell dates, as yyyy-MM-dd, are in the static dateList (also
 * named dates) in grid order. Each cell is coloured from the AttendanceRecord2.records entry of
 * its date: in attendance mode green for present, red for absent and yellow for a holiday;
 * otherwise with the record's colour (its remarks, as "#RRGGBB").
 */
public class CalendarAdapter extends BaseAdapter {

    public static final ArrayList<String> dateList = new ArrayList<>();
    public static final ArrayList<String> dates = dateList;

    private static final String HOLIDAY = "Holiday";

    private final Context context;
    private final Calendar month;
    private final boolean attendanceMode;
    private final SimpleDateFormat cellFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    private String selectedDate;

    /**
     * month is the calendar the screen moves from month to month; refreshDays reads it again.
     */
    public CalendarAdapter(Context context, Calendar month, Boolean attendanceMode) {
        this.context = context;
        this.month = month;
        this.attendanceMode = attendanceMode != null && attendanceMode;
        refreshDays();
    }

    /**
     * Rebuilds the cells for the month the calendar now holds.
     */
    public void refreshDays() {
        dateList.clear();
        Calendar day = (Calendar) month.clone();
        day.set(Calendar.DAY_OF_MONTH, 1);
        day.add(Calendar.DAY_OF_MONTH, -(day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY));
        Calendar last = (Calendar) month.clone();
        last.set(Calendar.DAY_OF_MONTH, last.getActualMaximum(Calendar.DAY_OF_MONTH));
        last.add(Calendar.DAY_OF_MONTH, Calendar.SATURDAY - last.get(Calendar.DAY_OF_WEEK));
        String lastCell = cellFormat.format(last.getTime());
        while (true) {
            String cell = cellFormat.format(day.getTime());
            dateList.add(cell);
            if (cell.equals(lastCell)) {
                break;
            }
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    /**
     * Empties the grid, for example while another month loads.
     */
    public void clear() {
        dateList.clear();
    }

    public void clearDates() {
        clear();
    }

    public void setSelectedDate(String date) {
        selectedDate = date;
        notifyDataSetChanged();
    }

    public void select(String date) {
        setSelectedDate(date);
    }

    /**
     * Selects the cell, or clears the selection when it is already selected.
     */
    public void toggleHoliday(String date) {
        setSelectedDate(date.equals(selectedDate) ? null : date);
    }

    /**
     * The record's type for the date ("Holiday", a status such as "Present", or a title), "Present"
     * or "Absent" for a record without a type, and "" for a date without a record.
     */
    public String getDayStatus(String date) {
        AttendanceRecord2 record = findRecord(date);
        if (record == null) {
            return "";
        }
        if (!TextUtils.isEmpty(record.attendanceType)) {
            return record.attendanceType;
        }
        return record.present ? "Present" : "Absent";
    }

    /**
     * True for a date with an attendance record that is not a holiday.
     */
    public boolean canMarkAbsent(String date) {
        return findRecord(date) != null && !HOLIDAY.equalsIgnoreCase(getDayStatus(date));
    }

    @Override
    public int getCount() {
        return dateList.size();
    }

    @Override
    public Object getItem(int position) {
        return dateList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell;
        if (convertView instanceof TextView) {
            cell = (TextView) convertView;
        } else {
            cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                    context.getResources().getDisplayMetrics());
            cell.setPadding(0, padding, 0, padding);
        }
        String date = dateList.get(position);
        cell.setText(String.valueOf(Integer.parseInt(date.substring(8))));

        boolean inMonth = date.startsWith(cellFormat.format(month.getTime()).substring(0, 8));
        cell.setTextColor(ContextCompat.getColor(context, inMonth ? R.color.text_black : R.color.gray));

        GradientDrawable background = new GradientDrawable();
        background.setColor(cellColor(findRecord(date)));
        if (date.equals(selectedDate)) {
            background.setStroke(4, ContextCompat.getColor(context, R.color.theme_primary));
        }
        cell.setBackground(background);
        return cell;
    }

    private int cellColor(AttendanceRecord2 record) {
        if (record == null) {
            return Color.TRANSPARENT;
        }
        if (attendanceMode) {
            if (HOLIDAY.equalsIgnoreCase(record.attendanceType)) {
                return ContextCompat.getColor(context, R.color.yellow);
            }
            return ContextCompat.getColor(context, record.present ? R.color.green : R.color.red);
        }
        try {
            return Color.parseColor(record.remarks);
        } catch (RuntimeException e) {
            return Color.TRANSPARENT;
        }
    }

    private AttendanceRecord2 findRecord(String date) {
        if (AttendanceRecord2.records == null) {
            return null;
        }
        for (AttendanceRecord2 record : AttendanceRecord2.records) {
            if (date.equals(record.timestamp)) {
                return record;
            }
        }
        return null;
    }
}
