/*
 * Robolectric tests for the parent's health-info screen and the checkup detail screen, against
 * seeded data: one visit each for students 1 and 2 and one health card, id 5, for student 1. One
 * test walks the visits tab, then the checkups tab, and opens the card from its row; others check
 * a card's Other respiratory box, the message for an unknown card, and closing a screen while its
 * request is still unanswered. Those last two hold the server's monitor so that it answers only
 * after the screen is destroyed, and pass if nothing fails when the late answer arrives.
 */
package com.bridavo.records;

import static com.bridavo.testing.AppTestHarness.idleUntil;
import static com.bridavo.testing.AppTestHarness.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.Fragment.HelathCheckupFragment;
import com.bridavo.R;
import com.bridavo.testing.AppTestHarness;
import com.bridavo.ui.HealthCheckupDetailActivity;
import com.bridavo.ui.HealthInfoActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HealthInfoTest {
    /** Runs what the screens left posted (ButterKnife re-enables clicks after a frame). */
    @After
    public void tearDown() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() throws Exception {
        JsonObject data = AppTestHarness.exampleData();
        data.add("DrVisitLogs", JsonParser.parseString("[{'StudentId':1,'DateOfVisit':'07/01/2024 10:00:00','DrName':'Dr Rao','Reason':'Fever','Treatment':'Rest'},"
                + "{'StudentId':2,'DateOfVisit':'07/02/2024 10:00:00','DrName':'Dr Rao','Reason':'Cough','Treatment':'Syrup'}]"));
        // Card 5 has the cavity flag and a right-eye value of 6/6, the values the detail test
        // reads back.
        data.add("HealthCards", JsonParser.parseString("[{'HealthCardId':5,'StudentId':1,'DateOfVisit':'07/03/2024 10:00:00','ObserverName':'Nurse Jaya',"
                + "'Dental_Cavity':true,'Eye_RightEyeVision':'6/6','Ent_ExternalEar':'Clear'}]"));
        AppTestHarness.startServer(data.toString());
        AppTestHarness.loginAs("sksa_parent");
    }

    /**
     * Both tabs' fragments use the same list id, so one helper reads whichever tab the pager
     * currently shows.
     */
    private RecyclerView shownList(HealthInfoActivity activity) {
        Fragment f = activity.getSupportFragmentManager().findFragmentById(R.id.pagerNew);
        return f.getView().findViewById(R.id.recyclerPreviousWork);
    }

    @Test
    public void showsVisitsThenCheckupsAndOpensOne() throws Exception {
        Intent start = new Intent().putExtra("bridavo.intent.extra.STUDENT_ID", 1);
        HealthInfoActivity activity = Robolectric.buildActivity(HealthInfoActivity.class,
                start.setClassName("com.bridavo", HealthInfoActivity.class.getName())).setup().get();
        // Student 1 has a single visit, so the visits tab shows one row, whose reason reads
        // "Reason: Fever".
        idleUntil(() -> shownList(activity).getAdapter().getItemCount() == 1, 5000);
        assertEquals("Reason: Fever", AppTestHarness.text(shownList(activity), 0, R.id.txtReason));

        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        tabs.getTabAt(1).select();
        // Selecting tab 1 only starts the swap, so the wait checks both the fragment type and the
        // row count.
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.pagerNew) instanceof HelathCheckupFragment
                && shownList(activity).getAdapter().getItemCount() == 1, 5000);
        AppTestHarness.row(shownList(activity), 0).performClick();
        // The started intent carries the card id and is reused as-is to build the detail screen.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(HealthCheckupDetailActivity.class.getName(), detail.getComponent().getClassName());

        HealthCheckupDetailActivity card = Robolectric.buildActivity(HealthCheckupDetailActivity.class, detail).setup().get();
        // Waiting for the details request alone is not enough; the text view must also have been
        // filled.
        idleUntil(() -> server().lastRequest("GetstudentHealthCardDetails") != null
                && ((TextView) card.findViewById(R.id.txtRightEyeVision)).getText().length() > 0, 5000);
        assertEquals("6/6", ((TextView) card.findViewById(R.id.txtRightEyeVision)).getText().toString());
        assertTrue(((CheckBox) card.findViewById(R.id.chkCavity)).isChecked());
    }

    @Test
    public void aCheckupWithOtherRespiratoryFindingsTicksOther() throws Exception {
        // Adds Respi_Other to card 5 in the server's store before the screen asks for it; the card
        // then opens with the Other box ticked.
        server().find("HealthCards", "HealthCardId", "5").addProperty("Respi_Other", "Mild cough");
        HealthCheckupDetailActivity card = Robolectric.buildActivity(HealthCheckupDetailActivity.class, new Intent().putExtra("bridavo.intent.extra.ID", 5)
                .setClassName("com.bridavo", HealthCheckupDetailActivity.class.getName())).setup().get();
        idleUntil(() -> ((CheckBox) card.findViewById(R.id.chkCavity)).isChecked(), 5000);
        assertTrue(((CheckBox) card.findViewById(R.id.chkOther)).isChecked());
    }

    @Test
    public void unknownCardShowsServerMessage() throws Exception {
        // No card has id 99, and the server's "Record not found" message reaches the user as a
        // toast.
        Intent start = new Intent().putExtra("bridavo.intent.extra.ID", 99);
        Robolectric.buildActivity(HealthCheckupDetailActivity.class,
                start.setClassName("com.bridavo", HealthCheckupDetailActivity.class.getName())).setup();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 5000);
        assertEquals("Record not found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingTheVisitsBeforeTheyArrive() throws Exception {
        synchronized (server()) { // the server answers once the screen is closed
            // The whole lifecycle, from setup to destroy, runs while the lock is held, so the
            // visits request is still unanswered when the screen goes away.
            Robolectric.buildActivity(HealthInfoActivity.class, new Intent().putExtra("bridavo.intent.extra.STUDENT_ID", 1)
                    .setClassName("com.bridavo", HealthInfoActivity.class.getName())).setup().pause().stop().destroy();
        }
        // Lets the held answer arrive at the destroyed screen.
        AppTestHarness.settle();
    }

    @Test
    public void leavingTheCheckupsBeforeTheyArrive() throws Exception {
        org.robolectric.android.controller.ActivityController<HealthInfoActivity> screen = Robolectric.buildActivity(HealthInfoActivity.class,
                new Intent().putExtra("bridavo.intent.extra.STUDENT_ID", 1).setClassName("com.bridavo", HealthInfoActivity.class.getName())).setup();
        // Lets the visits request finish first, so only the checkups request is held by the lock
        // below.
        AppTestHarness.settle();
        synchronized (server()) { // the checkups answer once the screen is closed
            ((TabLayout) screen.get().findViewById(R.id.tab_layout)).getTabAt(1).select();
            idleUntil(() -> screen.get().getSupportFragmentManager().findFragmentById(R.id.pagerNew) instanceof HelathCheckupFragment, 5000);
            screen.pause().stop().destroy();
        }
        AppTestHarness.settle();
    }
}
