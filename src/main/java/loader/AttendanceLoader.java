/*
 * Each start of loading forces a fresh load. loadInBackground runs two content-resolver queries
 * and adds one record per row: first this student's attendance rows, then every holiday row. The
 * list therefore holds attendance entries followed by holidays, and it is empty when both cursors
 * are null.
 */
package loader;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import androidx.loader.content.AsyncTaskLoader;

import java.util.ArrayList;
import java.util.List;

import app.school.data.AttendanceContract;
import app.school.data.NoticeTable;
import app.school.model.AttendanceRecord2;

/**
 * Loads one student's attendance days (TblAttandance) and the school's holidays (TblHoliday) from
 * the local provider, as the records the attendance calendar draws. The student comes from the
 * args' "bridavo.intent.extra.STUDENT_ID" (a String).
 */
public class AttendanceLoader extends AsyncTaskLoader<List<AttendanceRecord2>> {

    private final String studentId;

    public AttendanceLoader(Context context, Bundle args) {
        super(context);
        studentId = args != null ? args.getString("bridavo.intent.extra.STUDENT_ID") : null;
    }

    @Override
    protected void onStartLoading() {
        // Reloads every time loading starts; no earlier result is reused.
        forceLoad();
    }

    @Override
    public List<AttendanceRecord2> loadInBackground() {
        ArrayList<AttendanceRecord2> records = new ArrayList<>();
        ContentResolver resolver = getContext().getContentResolver();
        Cursor cursor = resolver.query(AttendanceContract.CONTENT_URI, new String[]{"date", "is_absent"},
                "student_id =?", new String[]{String.valueOf(studentId)}, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // The third argument is true when is_absent is 0.
                records.add(new AttendanceRecord2(cursor.getString(0), "", cursor.getInt(1) == 0, false, true));
            }
            cursor.close();
        }
        // Holiday rows are not filtered by student and pass the event text as the last argument.
        cursor = resolver.query(NoticeTable.CONTENT_URI, new String[]{"date", "event"}, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                records.add(new AttendanceRecord2(cursor.getString(0), "Holiday", true, cursor.getString(1)));
            }
            cursor.close();
        }
        return records;
    }
}
