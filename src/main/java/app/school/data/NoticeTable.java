/*
 * Holds one table's name, the content URI built from it and the SQL that creates it with an
 * autoincrement _id and five text columns.
 */
package app.school.data;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * TblHoliday: the school's holidays, as synced from the server.
 */
public class NoticeTable
{
	private static final String TABLE_NAME = "TblHoliday";

	public static final Uri CONTENT_URI = Uri.parse("content://com.bridavo.db/" + TABLE_NAME);

	public void createTable(SQLiteDatabase db)
	{
		// IF NOT EXISTS leaves an existing table and its rows untouched, so this can run on every
		// open.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "holiday_id TEXT, "
				+ "event TEXT, "
				+ "date TEXT, "
				+ "till_date TEXT, "
				+ "school_code TEXT);");
	}
}
