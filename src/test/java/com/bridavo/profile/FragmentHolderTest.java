/*
 * Checks that the fragment host activity picks its fragment and title from the frag_tag extra. The
 * first case hosts the leave summary fragment with a fixed title. The second hosts a description
 * fragment whose title and body come from the name and DESCRIPTION extras.
 */
package com.bridavo.profile;

import static com.bridavo.testing.AppTestHarness.loginAs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.bridavo.Fragment.StudentLeaveSummaryFragment;
import com.bridavo.R;
import com.bridavo.ui.FragmentHolderActivity;

import app.util.SchoolAppHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FragmentHolderTest {
    @Test
    public void hostsTheFragmentItsTagNames() throws Exception {
        // An empty JSON object starts the server with no seeded tables beyond what Profiles.start
        // itself supplies.
        Profiles.start("{}");
        loginAs("sksa_admin");
        FragmentHolderActivity leaves = Robolectric.buildActivity(FragmentHolderActivity.class, new Intent()
                .putExtra("bridavo.intent.extra.frag_tag", "StudentLeaveFragment")
                .putExtra("extra_activity_from", SchoolAppHelper.callNotificationListKey)).setup().get();
        assertEquals("Student Applied Leaves(Pending)", leaves.getSupportActionBar().getTitle());
        // The fragment is looked up by the container id R.id.contentFrame, so this also checks
        // where the host places it.
        assertTrue(leaves.getSupportFragmentManager().findFragmentById(R.id.contentFrame) instanceof StudentLeaveSummaryFragment);

        FragmentHolderActivity description = Robolectric.buildActivity(FragmentHolderActivity.class, new Intent()
                .putExtra("bridavo.intent.extra.frag_tag", "DescriptionFragment")
                .putExtra("bridavo.intent.extra.name", "About the event")
                .putExtra("bridavo.intent.extra.DESCRIPTION", "Sports day starts at nine.")).setup().get();
        assertEquals("About the event", description.getSupportActionBar().getTitle());
        // The description text is expected in the view with id textNoRecord, the same view id the
        // fragment uses for its empty message.
        assertEquals("Sports day starts at nine.", ((TextView) description.findViewById(R.id.textNoRecord)).getText().toString());
    }
}
