/*
 * Creates the geofence table of named circles, each with a centre latitude and longitude and a
 * radius, all stored as REAL.
 */
package app.school.data;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * TblGeofence of GeofenceDbHelper's database. RadicalProvider does not serve it.
 */
public class GeofenceTable
{
	private static final String TABLE_NAME = "TblGeofence";

	public static final Uri CONTENT_URI = Uri.parse("content://com.bridavo.db/" + TABLE_NAME);

	public void createTable(SQLiteDatabase db)
	{
		// IF NOT EXISTS makes a repeated call leave the existing table unchanged.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "name TEXT, "
				+ "latitude REAL, "
				+ "longitude REAL, "
				+ "radius REAL);");
	}
}
