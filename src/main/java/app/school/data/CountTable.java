/*
 * Creates the badge count table of name and count pairs and gives the content URI for it.
 */
package app.school.data;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * TblBadgecount: one badge count per module name (Events, Notices, Works ...).
 */
public class CountTable
{
	private static final String TABLE_NAME = "TblBadgecount";

	public static final Uri CONTENT_URI = Uri.parse("content://com.bridavo.db/" + TABLE_NAME);

	public void createTable(SQLiteDatabase db)
	{
		// IF NOT EXISTS makes a repeated call do nothing. count has TEXT affinity, so numbers are
		// stored and read back as strings.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "name TEXT, "
				+ "count TEXT);");
	}
}
