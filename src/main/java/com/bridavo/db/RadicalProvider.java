/*
 * Exposes the app's SQLite tables through content URIs under the com.bridavo.db authority, taking
 * the table name from the URI's first path segment and using the URI matcher only to accept known
 * tables. onCreate builds the database helper; writes open a writable database lazily and cache
 * it, while queries ask the helper for a readable one on each call. Each write runs in its own
 * transaction; delete and update always notify observers of the URI, and insert notifies on
 * success. delete, insert, query and update are synchronized on the provider, so they run one at a
 * time.
 */
package com.bridavo.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.util.Log;

import com.bridavo.R;

import app.school.data.SchoolDbHelper;

public class RadicalProvider extends ContentProvider {

    private static String logTag;

    /**
     * The codes act only as an allow-list: every matched code is handled the same way, and an
     * unmatched URI gives NO_MATCH and is rejected.
     */
    private final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    private SchoolDbHelper dbHelper = null;

    /**
     * Opened on the first write and then kept for the life of the provider.
     */
    private SQLiteDatabase database = null;

    public RadicalProvider() {
        // database tables
        uriMatcher.addURI("com.bridavo.db", "TblSchool", 1);
        uriMatcher.addURI("com.bridavo.db", "TblBadgecount", 2);
        uriMatcher.addURI("com.bridavo.db", "TblHoliday", 4);
        // TblAttandance and TblAttandanceTemp share code 3; since the table name comes from the
        // path, each still reaches its own table.
        uriMatcher.addURI("com.bridavo.db", "TblAttandance", 3);
        uriMatcher.addURI("com.bridavo.db", "TblAttandanceTemp", 3);
        uriMatcher.addURI("com.bridavo.db", "TblUserLocation", 5);

    }

    /**
     * Needs dbHelper, which onCreate sets. Returns false when the database opened read-only, and
     * each write then reports failure to its caller: -1 from delete and update, null from insert.
     */
    public boolean ensureWritableDatabase() {

        if(database == null){
            database = dbHelper.getWritableDatabase();
        }

        if(database.isReadOnly()){
            return false;
        }

        return database != null;
    }

    @Override
	public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {

        if(!ensureWritableDatabase()){
            return -1;
        }

        int deletedCount = 0;
        // Any exception, including the unsupported-URI one, is printed and leaves the transaction
        // unmarked, so endTransaction rolls it back and 0 is returned.
        database.beginTransaction();
            try {
                String tblName = uri.getPathSegments().get(0);
                int paramNum = uriMatcher.match(uri);

                if (paramNum == 1 || paramNum == 2 || paramNum == 3 || paramNum == 4|| paramNum == 5) {
                    deletedCount = database.delete(tblName, selection, selectionArgs);
                    database.setTransactionSuccessful();
                } else
                    throw new IllegalArgumentException("Unsupported URI: " + uri);

            } catch (Exception e){
                e.printStackTrace();
            } finally {
                database.endTransaction();
            }
		// Observers are notified even when no row was deleted.
		getContext().getContentResolver().notifyChange(uri, null);
		return deletedCount;
	}

	@Override
	public String getType(Uri uri) {

		// No MIME type is reported for any URI.
		return null;
	}

	@Override
	public synchronized Uri insert(Uri uri, ContentValues initialValues) {

        if(!ensureWritableDatabase()){
            return null;
        }

        ContentValues values;
        if (initialValues != null) {
            values = initialValues;
        } else {
            values = new ContentValues();
        }
        database.beginTransaction();
        long id = 0;
        Uri resultUri = null;
        try {
            String tblName = uri.getPathSegments().get(0);
            int paramNum = uriMatcher.match(uri);

            if (paramNum == 1 || paramNum == 2 || paramNum == 3 || paramNum == 4 || paramNum == 5) {
                // SQLiteDatabase.insert returns the new row ID, or -1 on error, which skips the
                // notify below and ends in the SQLException.
                id = database.insert(tblName, null, values);
                // For example, row ID 7 appends the segment 7 to the TblSchool URI.
                resultUri = Uri.withAppendedPath(uri, Long.toString(id));
                database.setTransactionSuccessful();
            } else
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }
        // Something was inserted
        if (id > -1) {
            // Notify observers of the change
            getContext().getContentResolver().notifyChange(resultUri, null);
            return resultUri;
        }

        // If we got this far, something failed
        throw new SQLException("Failed to insert row into "
                + uri);
	}

	@Override
	public boolean onCreate() {

		// Get context
		Context context = getContext();

		// Initialize log tag with application name
		logTag = context.getString(R.string.app_name);

		// Initialize local vars
		dbHelper = new SchoolDbHelper(context);

		// The database is not opened here; writes open it through ensureWritableDatabase, and
		// queries open it through the helper.
		return true;
	}

	@Override
	public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {

		// Query builder for the requested table
		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();

		String tblName = uri.getPathSegments().get(0);
		int paramNum = uriMatcher.match(uri);

        if (paramNum == 1 || paramNum == 2 || paramNum == 3 || paramNum == 4 || paramNum == 5) {
            queryBuilder.setTables(tblName);
        }else
            throw new IllegalArgumentException("Unsupported URI: " + uri);

		// Stays null if the query throws SQLiteException, which is logged under the app-name tag.
		Cursor c = null;
		// A null projection is passed through, so the query returns every column.
		if (projection == null) {
			projection = null;
		}

        // Get database
        SQLiteOpenHelper sqLiteHelper = dbHelper;

        // Check open helper
        SQLiteDatabase sqLiteDatabase = null;
        // dbHelper is null before onCreate runs, and a null database then reaches the query
        // builder.
        if (sqLiteHelper != null) {

            // Get database
            sqLiteDatabase = sqLiteHelper.getReadableDatabase();
        }

        // Execute the query
        try {

            // Return the cursor
            c = queryBuilder.query(sqLiteDatabase, projection, selection, selectionArgs, null/* groupBy */,
                    null/* having */, sortOrder);
        }

        // Make sure there are no errors
        catch (SQLiteException e) {

            // Log error
            Log.e(logTag, "Query failed, returning null cursor.", e);

            // Cursor will be null, but this will return
            // gracefully to the application
        }

        // WARNING: do not close database here.
        // Set cursor's notification URI
		if (c != null) {
			// Registers the cursor on the same URI that the write methods notify, so its observers
			// learn of later changes to this table.
			c.setNotificationUri(getContext().getContentResolver(), uri);
		}
		return c;
	}

	@Override
	public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {

		// -1 instead of a row count signals a read-only database.
		if(!ensureWritableDatabase()){
			return -1;
		}

        int updateCount = 0;
        database.beginTransaction();
        try {
            String tblName = uri.getPathSegments().get(0);
            int paramNum = uriMatcher.match(uri);

            if (paramNum == 1 || paramNum == 2 || paramNum == 3 || paramNum == 4 || paramNum == 5) {
                updateCount = database.update(tblName, values, selection, selectionArgs);
                database.setTransactionSuccessful();
            }else
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }
		// Sent whether or not any row changed.
		getContext().getContentResolver().notifyChange(uri, null);
		return updateCount;
	}
}
