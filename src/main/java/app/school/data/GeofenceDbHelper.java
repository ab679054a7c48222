/*
 * Opens the geofences.db SQLite database at schema version 1 and builds its table through
 * GeofenceTable on first creation. onUpgrade walks each version step inside one transaction, but
 * its switch holds only a default branch that logs.
 */
package app.school.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class GeofenceDbHelper extends SQLiteOpenHelper
{
	private final String alterTableFormat = "ALTER TABLE %1$s ADD COLUMN %2$s %3$s %4$s;";

	private final String logTag = GeofenceDbHelper.class.getSimpleName();

	public GeofenceDbHelper(Context context)
	{
		super(context, "geofences.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		new GeofenceTable().createTable(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		if(oldVersion >= newVersion)
		{
			Log.i(logTag, "DB is current version.");
		}
		else
		{
			db.beginTransaction();

			try
			{
				int version = oldVersion;
				int current = version + 1;

				Log.i(logTag, "Starting DB update.");

				while(version < newVersion)
				{
					switch(current)
					{
						default:
							Log.i(logTag, "No DB updates");
							break;
					}

					// Keeps current one above version, so upgrading from 1 to 3 visits steps 2 and
					// 3.
					current = ++version + 1;
				}

				db.setTransactionSuccessful();

				Log.i(logTag, "DB update succesful.");
			}
			catch(Exception e)
			{
				// Printing without rethrowing skips setTransactionSuccessful, so endTransaction
				// rolls the work back.
				e.printStackTrace();
			}
			finally
			{
				db.endTransaction();
			}
		}
	}
}
