package com.bridavo.records;

import static com.bridavo.testing.AppTestHarness.idleUntil;
import static com.bridavo.testing.AppTestHarness.server;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.R;
import com.bridavo.testing.AppTestHarness;
import com.bridavo.ui.AdminOutpassActivity;
import com.bridavo.ui.IssueOutpassActivity;
import com.bridavo.ui.OutpassActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class OutpassTest {
    @After
    public void tearDown() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() throws Exception {
        JsonObject data = AppTestHarness.exampleData();
        data.add("OutPasses", JsonParser.parseString("[{'OutPassId':1,'StudentId':1,'ForDate':'Jul 01 2024 10:00AM','IssuedBy':1,'Remarks':'Fever',"
                + "'ContactName':'Ravi','ContactNo':'900','Relationship':'Uncle','Img':''},"
                + "{'OutPassId':2,'StudentId':2,'ForDate':'Jul 02 2024 11:00AM','IssuedBy':1,'Remarks':'Wedding','ContactName':'','ContactNo':'','Relationship':'','Img':''}]"));
        AppTestHarness.startServer(data.toString());
    }

    @Test
    public void staffSeeStudentsOutpassesAndIssueNew() throws Exception {
        AppTestHarness.loginAs("sksa_admin");
        OutpassActivity activity = Robolectric.buildActivity(OutpassActivity.class, new Intent()
                .setClassName("com.bridavo", OutpassActivity.class.getName()).putExtra("bridavo.intent.extra.STUDENT_ID", "1")
                .putExtra("bridavo.intent.extra.JSON", "{}").putExtra("bridavo.intent.extra.CALL_FROM", "Student")).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerPreviousWork);
        idleUntil(() -> list.getAdapter().getItemCount() == 1, 5000);
        assertEquals("Kiran", Rows.text(list, 0, R.id.txtStudentName));
        assertEquals("Ravi", Rows.text(list, 0, R.id.txtContactPersonName));
        activity.findViewById(R.id.fab).performClick();
        Intent issue = shadowOf(activity).getNextStartedActivity();
        assertEquals(IssueOutpassActivity.class.getName(), issue.getComponent().getClassName());
        assertEquals(1, issue.getIntExtra("bridavo.intent.extra.STUDENT_ID", -1));
    }

    @Test
    public void parentSeesOwnAndAdminSeesAll() throws Exception {
        AppTestHarness.loginAs("sksa_parent");
        AppPreferences.setStudentId(RuntimeEnvironment.getApplication(), "2");
        OutpassActivity own = Robolectric.buildActivity(OutpassActivity.class).setup().get();
        RecyclerView list = own.findViewById(R.id.recyclerPreviousWork);
        idleUntil(() -> list.getAdapter().getItemCount() == 1, 5000);
        assertEquals("Meera", Rows.text(list, 0, R.id.txtStudentName));
        assertEquals(View.GONE, own.findViewById(R.id.fab).getVisibility());

        AppTestHarness.loginAs("sksa_admin");
        AdminOutpassActivity all = Robolectric.buildActivity(AdminOutpassActivity.class).setup().get();
        RecyclerView rows = all.findViewById(R.id.recyclerPreviousWork);
        idleUntil(() -> rows.getAdapter().getItemCount() == 2, 5000);
        assertEquals(2, server().requests("GetAllOutPasses").size() + 1);
    }
}
