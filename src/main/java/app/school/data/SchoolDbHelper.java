/*
 * Opens the schoolapp.db SQLite database at version 1. On first use it creates the tables of
 * DbContract, CountTable, AttendanceContract, NoticeTable and LocationContract in one transaction.
 * onUpgrade replays numbered schema steps from the version after oldVersion up to newVersion, all
 * inside a single transaction; each step creates tables or adds columns with alterTableFormat. A
 * failure in onCreate rolls back and rethrows, while a failure in onUpgrade rolls back every step
 * and is only printed.
 */
package app.school.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.bridavo.R;

public class SchoolDbHelper extends SQLiteOpenHelper
{
	/**
	 * Taken from the app_name string resource, so it needs the Context passed to the constructor.
	 */
	private String logTag;

	/**
	 * The placeholders are table, column, type and constraint. For example, TblSchool, IsEasyFee,
	 * " BOOLEAN DEFAULT(0) " and "" give "ALTER TABLE TblSchool ADD COLUMN IsEasyFee  BOOLEAN
	 * DEFAULT(0)  ;".
	 */
	private final String alterTableFormat = "ALTER TABLE %1$s ADD COLUMN %2$s %3$s %4$s;";
	private final String updateTableFormat = "UPDATE TABLE %1$s ADD COLUMN %2$s %3$s %4$s;";

	public SchoolDbHelper(Context context)
	{
		super(context, "schoolapp.db", null, 1);

		logTag = context.getString(R.string.app_name);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db)
	{
		// One transaction makes the five table creations all-or-nothing.
		db.beginTransaction();
		
		try
		{
			new DbContract().createTable(db);
			new CountTable().createTable(db);
			new AttendanceContract().createTable(db);
			new NoticeTable().createTable(db);
			new LocationContract().createTable(db);

			db.setTransactionSuccessful();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			// Rethrowing after the rollback makes opening the database fail instead of going on
			// without tables.
			throw new RuntimeException(e);
		}
		finally
		{
			db.endTransaction();
		}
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

				// Apply each schema step from the version after the old one up to the new one
				while(version < newVersion)
				{
					switch(current)
					{
						// Each case holds the changes that bring the schema up to that version
						// number, so the steps run in ascending order.
						case 2:
							new CountTable().createTable(db);
							break;
						case 3:
							new AttendanceContract().createTable(db);

							new NoticeTable().createTable(db);
							break;
						case 4:
							String name = "is_Ext_assignment";
							String type = " BOOLEAN DEFAULT(0) ";
							String constraint = "";

							db.execSQL(
									String.format(alterTableFormat, "TblSchool", name, type, constraint));

							name = "is_Ext_attandance";
							type = " BOOLEAN DEFAULT(0) ";
							constraint = "";

							db.execSQL(
									String.format(alterTableFormat, "TblSchool", name, type, constraint));

							break;
						case 5:
							new LocationContract().createTable(db);
							break;
						case 6:
							// name, type and constraint are declared in case 4 and stay in scope
							// for later cases of the same switch. Each case assigns them before
							// using them.
							name = "is_update";
							type = " BOOLEAN DEFAULT(1) ";
							constraint = "";

							db.execSQL(
									String.format(alterTableFormat, "TblUserLocation", name, type, constraint));

							break;
						case 7:
							name = "is_show_contact_to_teacher";
							type = " BOOLEAN DEFAULT(1) ";
							constraint = "";

							db.execSQL(
									String.format(alterTableFormat, "TblSchool", name, type, constraint));

							name = "IsFeeOnlinePayment";
							type = " BOOLEAN DEFAULT(0) ";
							constraint = "";

							db.execSQL(
									String.format(alterTableFormat, "TblSchool", name, type, constraint));

							break;
						case 8:
							name = "IsEasyFee";
							type = " BOOLEAN DEFAULT(0) ";
							constraint = "";

							db.execSQL(String.format(alterTableFormat, "TblSchool", name, type, constraint));

							break;
						case 9:
							name = "BusCount";
							type = "TEXT";
							constraint = "";

							db.execSQL(
									String.format(alterTableFormat, "TblSchool", name, type, constraint));

							name = "UserName";
							type = "TEXT";
							constraint = "";

							db.execSQL(
									String.format(alterTableFormat, "TblSchool", name, type, constraint));

							name = "TeacherCount";
							type = "TEXT";
							constraint = "";

							db.execSQL(
									String.format(alterTableFormat, "TblSchool", name, type, constraint));

							name = "TeacherAbsentCount";
							type = "TEXT";
							constraint = "";

							db.execSQL(
									String.format(alterTableFormat, "TblSchool", name, type, constraint));

							name = "StudentAbsentCount";
							type = "TEXT";
							constraint = "";

							db.execSQL(
									String.format(alterTableFormat, "TblSchool", name, type, constraint));

							name = "StudentCount";
							type = "TEXT";
							constraint = "";

							db.execSQL(
									String.format(alterTableFormat, "TblSchool", name, type, constraint));

							name = "Password";
							type = "TEXT";
							constraint = "";

							db.execSQL(
									String.format(alterTableFormat, "TblSchool", name, type, constraint));

							break;
						case 10:
							name = "IsLeave";
							type = " BOOLEAN DEFAULT(0) ";
							constraint = "";

							db.execSQL(String.format(alterTableFormat, "TblSchool", name, type, constraint));

							name = "IsAdminLeaveApproval";
							type = " BOOLEAN DEFAULT(0) ";
							constraint = "";

							db.execSQL(String.format(alterTableFormat, "TblSchool", name, type, constraint));

							name = "IsSingleDayLeave";
							type = " BOOLEAN DEFAULT(0) ";
							constraint = "";

							db.execSQL(
									String.format(alterTableFormat, "TblSchool", name, type, constraint));

							break;
						default:
							break;
					}

					// Advances version and keeps current one above it. From oldVersion 7 to
					// newVersion 9, steps 8 and 9 run, and then the loop ends.
					current = ++version + 1;
				}

				db.setTransactionSuccessful();

				Log.i(logTag, "DB update successful.");
			}
			catch(Exception e)
			{
				// The exception is printed but not rethrown, so setTransactionSuccessful is
				// skipped and endTransaction rolls back every step of this upgrade.
				e.printStackTrace();
			}
			finally
			{
				db.endTransaction();
			}
		}
	}
}
