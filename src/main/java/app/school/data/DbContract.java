/*
 * Defines the school table's schema and the content URI that reaches it. createTable issues one
 * CREATE TABLE IF NOT EXISTS, so calling it on a database that already has the table changes
 * nothing, and an existing column set stays as it is.
 */
package app.school.data;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * TblSchool: one row per school of the logged-in user, written by SchoolDataStore.storeSchools.
 * The table is created with every column of the current schema, since SchoolDbHelper creates it
 * at version 1 and runs no upgrade step.
 */
public class DbContract
{
	private static final String TABLE_NAME = "TblSchool";

	public static final Uri CONTENT_URI = Uri.parse("content://com.bridavo.db/" + TABLE_NAME);
	/**
	 * contentUri, URL_CONTENT_URI, SCHOOL_URI and EMPLOYEE_URI are the same Uri object as
	 * CONTENT_URI, so every one of them addresses TblSchool. EMPLOYEE_URI does not point at a
	 * separate table.
	 */
	public static final Uri contentUri = CONTENT_URI;
	public static final Uri URL_CONTENT_URI = CONTENT_URI;
	public static final Uri SCHOOL_URI = CONTENT_URI;
	public static final Uri EMPLOYEE_URI = CONTENT_URI;

	public void createTable(SQLiteDatabase db)
	{
		// Flag columns are declared BOOLEAN, which SQLite stores as the integers 0 or 1. Every
		// flag defaults to 0 except is_show_contact_to_teacher, which defaults to 1, so a row
		// inserted without it reads as set. Counts and Password are TEXT.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "Address TEXT, "
				+ "code TEXT, "
				+ "CurrentSession TEXT, "
				+ "dbCon TEXT, "
				+ "email TEXT, "
				+ "host_url TEXT, "
				+ "isFee BOOLEAN DEFAULT(0), "
				+ "is_hw_comment BOOLEAN DEFAULT(0), "
				+ "is_individual BOOLEAN DEFAULT(0), "
				+ "is_mobile_attandance BOOLEAN DEFAULT(0), "
				+ "is_mobile_hw BOOLEAN DEFAULT(0), "
				+ "is_mobile_notice BOOLEAN DEFAULT(0), "
				+ "is_mobile_comment BOOLEAN DEFAULT(0), "
				+ "is_principal_note BOOLEAN DEFAULT(0), "
				+ "is_standard_videos BOOLEAN DEFAULT(0), "
				+ "location TEXT, "
				+ "logo TEXT, "
				+ "name TEXT, "
				+ "school_id TEXT, "
				+ "service_url TEXT, "
				+ "website TEXT, "
				+ "student_id TEXT, "
				+ "is_Ext_assignment BOOLEAN DEFAULT(0), "
				+ "is_Ext_attandance BOOLEAN DEFAULT(0), "
				+ "is_show_contact_to_teacher BOOLEAN DEFAULT(1), "
				+ "IsFeeOnlinePayment BOOLEAN DEFAULT(0), "
				+ "IsEasyFee BOOLEAN DEFAULT(0), "
				+ "BusCount TEXT, "
				+ "UserName TEXT, "
				+ "TeacherCount TEXT, "
				+ "TeacherAbsentCount TEXT, "
				+ "StudentAbsentCount TEXT, "
				+ "StudentCount TEXT, "
				+ "Password TEXT, "
				+ "IsLeave BOOLEAN DEFAULT(0), "
				+ "IsAdminLeaveApproval BOOLEAN DEFAULT(0), "
				+ "IsSingleDayLeave BOOLEAN DEFAULT(0));");
	}
}
