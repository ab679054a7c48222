package spinescratch;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;

import org.robolectric.RuntimeEnvironment;

import com.bridavo.MyApplication;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.GregorianCalendar;

import app.api.MasterApiClient;
import app.gson.BooleanTypeAdapter;
import app.gson.CalendarAdapter;
import app.network.NetworkUtils;
import app.school.data.CountTable;
import app.school.data.DbContract;
import app.school.data.LocationContract;
import app.school.data.SchoolDataStore;
import app.util.AppPreferences;
import app.util.DateUtils;
import app.util.LoaderDialog;

@RunWith(RobolectricTestRunner.class)
public class SpineScratchTest {
    static class B { boolean a; boolean b; boolean c; boolean d; boolean e; }

    @Test
    public void spine() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        assertTrue(NetworkUtils.isNetworkAvailable(app));
        assertEquals("Mar 05, 2024", DateUtils.formatDate("MM/dd/yyyy", "03/05/2024", "MMM dd, yyyy"));
        assertNull(DateUtils.parseDate("MM/dd/yyyy", "bad"));
        Gson g = new GsonBuilder().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
        B b = g.fromJson("{a:1,b:\"true\",c:\"0\",d:null,e:true}", B.class);
        assertTrue(b.a && b.b && !b.c && !b.d && b.e);

        JsonArray schools = JsonParser.parseString("[{\"ServiceUrl\":\"http://127.0.0.1:1/\",\"Code\":\"C1\",\"HostUrl\":\"http://127.0.0.1:1/\",\"PortalServiceUrl\":\"http://127.0.0.1:1/\",\"Name\":\"S\",\"CreateTestUrl\":\"\",\"StartTestUrl\":\"\",\"S3Url\":\"\",\"IsHWAudio\":true,\"IsLibrary\":true,\"IsTestBank\":false,\"IsStudentPortal\":true,\"IsMobileAttendance\":\"true\",\"SchoolId\":\"7\",\"IsHWComment\":\"true\",\"DBCon\":\"db1\",\"IsSMS\":false,\"CanCordReply\":false,\"IsNoticeComment\":\"false\",\"IsLeave\":true,\"IsAdminLeaveApproval\":false,\"IsSingleDayLeave\":false,\"IsApptFeature\":false,\"FbLink\":\"\",\"YouTubeLink\":\"\",\"Toppers\":\"\",\"Management\":\"\",\"AboutUs\":\"\",\"NumberOfHWImages\":3,\"ShowPlannerToStudent\":true,\"Address\":\"A\",\"CurrentSession\":\"01/04/2024-31/03/2025\",\"Email\":\"e\",\"IsFee\":true,\"IsIndividual\":false,\"IsMobileHomework\":\"true\",\"IsMobileNotice\":\"true\",\"IsPrincipalNote\":true,\"IsStandardVideos\":\"false\",\"Location\":\"L\",\"Logo\":\"\",\"Website\":\"\",\"IsExtendedAssignment\":false,\"ShowStudentContactToTeacher\":true,\"IsFeeOnlinePayment\":false,\"IsEasyFee\":true,\"BusCount\":2,\"UserName\":\"u\",\"TeacherCount\":3,\"TeacherAbsentCount\":0,\"StudentAbsentCount\":1,\"StudentCount\":30,\"Pwd\":\"p\",\"StudentId\":\"5\"}]").getAsJsonArray();
        new SchoolDataStore().storeSchools(schools, app);
        Cursor c = app.getContentResolver().query(DbContract.CONTENT_URI, new String[]{"dbCon", "CurrentSession", "IsEasyFee"}, null, null, null);
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals("db1", c.getString(0));
        c.close();
        assertEquals("db1", AppPreferences.getDbConnection(app));
        assertTrue(new SchoolDataStore().isEasyFeeEnabled(app, "IsEasyFee"));

        ContentValues v = new ContentValues();
        v.put("Location", "1:2"); v.put("Date", 5L); v.put("is_update", true);
        app.getContentResolver().insert(LocationContract.CONTENT_URI, v);
        Cursor l = app.getContentResolver().query(LocationContract.CONTENT_URI, LocationContract.Columns.PROJECTION, null, null, null);
        l.moveToFirst(); assertEquals("1:2", l.getString(0)); assertEquals(5L, l.getLong(1)); l.close();
        AppPreferences.resetAppData(app);
        Cursor c2 = app.getContentResolver().query(DbContract.CONTENT_URI, null, null, null, null);
        assertEquals(0, c2.getCount()); c2.close();
        Cursor c3 = app.getContentResolver().query(CountTable.CONTENT_URI, null, null, null, null);
        assertEquals(0, c3.getCount()); c3.close();

        GregorianCalendar cal = new GregorianCalendar(2024, Calendar.MARCH, 10);
        CalendarAdapter a = new CalendarAdapter(app, cal, false);
        assertEquals("2024-02-25", CalendarAdapter.dates.get(0));
        assertEquals(42, a.getCount());
        a.getView(0, null, null);

        org.robolectric.android.controller.ActivityController<TA> ac = org.robolectric.Robolectric.buildActivity(TA.class).setup();
        TA ta = ac.get();
        assertTrue(ta.hasToolbar());
        assertTrue(ta.shouldShowHomeButton());
        LoaderDialog ld = new LoaderDialog(ta, "Please wait...");
        ld.show(); assertTrue(ld.isShowing());
        ld.dismissSafely(ta); assertFalse(ld.isShowing());

        com.bridavo.testing.AppTestHarness.startServer(com.bridavo.testing.AppTestHarness.exampleData().toString());
        final JsonObject[] got = new JsonObject[1];
        final Thread[] th = new Thread[1];
        JsonObject req = new JsonObject(); req.addProperty("UserName", "x");
        MasterApiClient.getInstance().getService().getSchoolInfo(req).enqueue(new retrofit2.Callback<JsonObject>() {
            public void onResponse(retrofit2.Call<JsonObject> call, retrofit2.Response<JsonObject> r) { got[0] = r.body() == null ? new JsonObject() : r.body(); th[0] = Thread.currentThread(); }
            public void onFailure(retrofit2.Call<JsonObject> call, Throwable t) { got[0] = new JsonObject(); got[0].addProperty("fail", t.toString()); th[0] = Thread.currentThread(); }
        });
        com.bridavo.testing.AppTestHarness.idleUntil(() -> got[0] != null, 5000);
        System.out.println("MASTER ANSWER " + got[0]);
        assertSame(android.os.Looper.getMainLooper().getThread(), th[0]);
    }

    public static class TA extends app.base.BaseActivity {
        @Override protected int getLayoutResId() { return com.bridavo.R.layout.activity_attendance; }
        @Override protected void onCreate(android.os.Bundle b) { setTheme(com.bridavo.R.style.AppTheme); super.onCreate(b); if (hasToolbar()) setSupportActionBar(getToolbar()); }
    }
}
