/*
 * Holds one attendance entry for a student and keeps that student's pending timestamp in a
 * temporary content-provider table. updateTimestamp looks up the student's row whose attendance id
 * is "-1". It then overwrites that row's timestamp, reads it back, or inserts a new row when none
 * exists.
 */
package app.school.model;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;

import app.school.data.AttendanceContract;

public class AttendanceRecord2 {

    public String timestamp = "";
    public String attendanceType = "";
    public boolean present;
    public boolean pending = false;
    public boolean synced = false;
    public String remarks = "";
    /**
     * Static, so one list is shared by every instance and caller; it stays null until something
     * assigns it.
     */
    public static ArrayList<AttendanceRecord2> records;

    // Stores the timestamp of the student's pending (-1) entry, or reads it back when not updating.
    public String updateTimestamp(boolean isUpdate, Context context, String student_timestamp, String studentId) {
        // Only a read-back of an existing row fills this, so an update, an insert or a caught
        // exception all return an empty string.
        String data = "";


        ContentResolver resolver = context.getContentResolver();

        Cursor cursor = null;

        ContentValues values = new ContentValues();


        try {


            Uri uri_temp = AttendanceContract.Temp_Table.CONTENT_URI;
            cursor = resolver.query(uri_temp,
                    new String[]{"timestamp"}, "student_id =? AND attandance_id =?", new String[]{studentId, "-1"}, null);


            // The update and the insert both use these values, so the stored row always carries
            // "-1" as its attendance id.
            values.put("timestamp", student_timestamp);
            values.put("attandance_id", "-1");
            values.put("student_id", studentId);

            if (cursor.getCount() > 0) {


                // With several matching rows, an update runs once per row and a read keeps the
                // timestamp of the last row.
                while (cursor.moveToNext()) {


                    if (isUpdate)
                        resolver.update(AttendanceContract.Temp_Table.CONTENT_URI, values,
                                "student_id =? AND attandance_id =?", new String[]{studentId, "-1"});
                    else {
                        data = cursor.getString(cursor.getColumnIndexOrThrow("timestamp"));
                    }


                }

            } else {


                // Runs even when isUpdate is false, so a read for a student with no pending row
                // stores student_timestamp.
                resolver.insert(uri_temp, values);
                values.clear();
            }

        } catch (Exception e) {

            e.printStackTrace();

        } finally {
            // In finally so the cursor is released even when the query or update throws.
            if (cursor != null)
                cursor.close();
        }


        return data;
    }

    public AttendanceRecord2(String timestamp, String attendanceType, boolean present, String remarks) {
        this.timestamp = timestamp;
        this.attendanceType = attendanceType;
        this.present = present;
        this.remarks = remarks;
    }

    public AttendanceRecord2(String timestamp, String attendanceType, boolean present, boolean pending, boolean synced) {
        this.timestamp = timestamp;
        this.attendanceType = attendanceType;
        this.present = present;
        this.pending = pending;
        this.synced = synced;
    }

    public AttendanceRecord2() {

    }

}
