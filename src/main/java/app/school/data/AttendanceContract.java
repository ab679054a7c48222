package app.school.data;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * TblAttandance: a student's attendance per day, as synced from the server. Temp_Table names the
 * table of pending sync timestamps, which RadicalProvider does not serve.
 */
public class AttendanceContract
{
	private static final String TABLE_NAME = "TblAttandance";

	public static final Uri CONTENT_URI = Uri.parse("content://com.bridavo.db/" + TABLE_NAME);

	public static class Temp_Table
	{
		private static final String TABLE_NAME = "TblAttandanceTemp";

		public static final Uri CONTENT_URI = Uri.parse("content://com.bridavo.db/" + TABLE_NAME);
	}

	public void createTable(SQLiteDatabase db)
	{
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "student_id TEXT, "
				+ "date TEXT, "
				+ "is_absent BOOLEAN DEFAULT(0));");
		db.execSQL("CREATE TABLE IF NOT EXISTS " + Temp_Table.TABLE_NAME + " ("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "student_id TEXT, "
				+ "attandance_id TEXT, "
				+ "timestamp TEXT);");
	}
}
