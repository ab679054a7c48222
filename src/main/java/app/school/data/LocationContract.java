package app.school.data;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * TblUserLocation: positions recorded during a driver's trip until they are sent. Location is
 * "latitude:longitude", Date the time in milliseconds.
 */
public class LocationContract
{
	private static final String TABLE_NAME = "TblUserLocation";

	public static final Uri CONTENT_URI = Uri.parse("content://com.bridavo.db/" + TABLE_NAME);

	public static class Columns
	{
		/** Column 0 is the location text, column 1 the time in milliseconds. */
		public static final String[] PROJECTION = {"Location", "Date"};
	}

	public static class LocationEntry extends Columns
	{
	}

	public void createTable(SQLiteDatabase db)
	{
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "Location TEXT, "
				+ "Date INTEGER, "
				+ "is_update BOOLEAN DEFAULT(1));");
	}
}
