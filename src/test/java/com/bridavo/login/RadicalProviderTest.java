/*
 * Exercises the app's local cache provider through a ContentResolver, the same way the dashboard,
 * attendance report and driver screens reach it. One test walks three stores in order: the
 * badge-count table, the attendance timestamp store and the trip-position table. It then checks
 * that resetting app data empties the cache and that a URI for an unknown table is refused. The
 * count helper reads one badge value by name, so the post-logout check can tell a missing row from
 * a zero count.
 */
package com.bridavo.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.school.data.CountTable;
import app.school.data.LocationContract;
import app.school.data.SchoolDataStore;
import app.school.model.AttendanceRecord2;
import app.util.AppPreferences;

/** RadicalProvider, the local cache, through the ContentResolver as its callers use it. */
@RunWith(RobolectricTestRunner.class)
public class RadicalProviderTest {
    private static String count(ContentResolver resolver, String name) {
        try (Cursor c = resolver.query(CountTable.CONTENT_URI, new String[]{"count"}, "name =? ", new String[]{name}, null)) {
            // moveToFirst is false when no row has the name, so null means the row is absent
            // rather than zero; try-with-resources closes the cursor on both paths.
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    @Test
    public void cacheKeepsBadgesAttendanceAndTripPositionsUntilLogout() {
        Context context = RuntimeEnvironment.getApplication();
        ContentResolver resolver = context.getContentResolver();
        // the dashboard's badge counts: a row per name, inserted once, then updated
        JsonObject counts = JsonParser.parseString("{\"Achievements\":0,\"Downloads\":1,\"Events\":2,\"Notices\":3,"
                + "\"Tests\":0,\"WCards\":0,\"ACards\":0,\"Works\":4,\"Messaging\":null}").getAsJsonObject();
        new SchoolDataStore().storeCounts(counts, context);
        assertEquals("3", count(resolver, "Notices"));
        // Messaging was null in the JSON yet reads back as "0", so storeCounts stores a null count
        // as zero rather than skipping the name.
        assertEquals("0", count(resolver, "Messaging"));
        counts.addProperty("Notices", 5);
        new SchoolDataStore().storeCounts(counts, context);
        // The second store replaces the Notices value in place; the total of nine rows below, one
        // per JSON key, shows no duplicate rows were added.
        assertEquals("5", count(resolver, "Notices"));
        try (Cursor all = resolver.query(CountTable.CONTENT_URI, null, null, null, null)) {
            assertEquals(9, all.getCount());
        }

        // the attendance report's pending timestamp of a student: stored, read back, replaced
        new AttendanceRecord2().updateTimestamp(true, context, "1700", "5");
        // With the flag false the call reads instead of writing: the timestamp argument is
        // ignored, empty here, and the value stored for student "5" is returned.
        assertEquals("1700", new AttendanceRecord2().updateTimestamp(false, context, "", "5"));
        new AttendanceRecord2().updateTimestamp(true, context, "1800", "5");
        // A second write for the same student replaces the earlier value, so the read returns 1800
        // and not 1700.
        assertEquals("1800", new AttendanceRecord2().updateTimestamp(false, context, "", "5"));

        // a driver's trip positions, read and deleted once sent (DriverDashboardActivity)
        ContentValues position = new ContentValues();
        position.put("Location", "12.97:77.59");
        position.put("Date", 1700000000000L);
        // The first insert into an empty table gets row id 1, so the returned URI is the table URI
        // with "/1" appended.
        assertEquals(LocationContract.CONTENT_URI + "/1", resolver.insert(LocationContract.CONTENT_URI, position).toString());
        try (Cursor c = resolver.query(LocationContract.CONTENT_URI, LocationContract.Columns.PROJECTION, null, null, null)) {
            c.moveToFirst();
            assertEquals("12.97:77.59", c.getString(0));
            assertEquals(1700000000000L, c.getLong(1));
        }
        // An empty selection with no arguments deletes every row; the count of 1 confirms the
        // table held only the position just inserted.
        assertEquals(1, resolver.delete(LocationContract.CONTENT_URI, "", new String[]{}));

        // logout empties the cache; a table the provider does not know is refused
        new SchoolDataStore().storeCounts(counts, context);
        // Counts are stored again just before the reset, so the null below can only come from
        // resetAppData clearing the table.
        AppPreferences.resetAppData(context);
        // Null rather than "0" means the Notices row itself is gone; after that, a path such as
        // TblOther makes the provider throw IllegalArgumentException instead of returning an empty
        // cursor.
        assertNull(count(resolver, "Notices"));
        assertThrows(IllegalArgumentException.class,
                () -> resolver.query(Uri.parse("content://com.bridavo.db/TblOther"), null, null, null, null));
    }
}
