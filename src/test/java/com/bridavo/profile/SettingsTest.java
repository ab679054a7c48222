/*
 * Robolectric tests for SettingsActivity's role-gated cards and the screens it leads to. Declaring
 * a term result goes through TermsTestActivity's row popup. ContactUsActivity and WebViewActivity
 * are fed by intent extras, and OptionsDialog's list is checked on its own. setUp seeds two
 * ClassTermDone rows for different classes, and one test reseeds with two terms of a single class.
 * findList and findWeb walk a view tree depth-first, because the popup's list and the web screen's
 * WebView are reached without a known id.
 */
package com.bridavo.profile;

import static com.bridavo.testing.AppTestHarness.idleUntil;
import static com.bridavo.testing.AppTestHarness.loginAs;
import static com.bridavo.testing.AppTestHarness.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.R;
import com.bridavo.testing.AppTestHarness;
import com.bridavo.ui.ContactUsActivity;
import com.bridavo.ui.SettingsActivity;
import com.bridavo.ui.TermsTestActivity;
import com.bridavo.ui.WarningCardColorActivity;
import com.bridavo.ui.WebViewActivity;
import com.bridavo.ui.widget.OptionsDialog;

import java.util.ArrayList;

import app.school.model.MenuEntry;
import app.util.SchoolAppHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Before
    public void setUp() throws Exception {
        // Two classes with term 1 done but no result declared; the admin list shows both as rows.
        Profiles.start("{ClassTermDone:[{ClassName:'I - A',TermId:'1',IsDone:true,IsReportDone:false},{ClassName:'II - A',TermId:'1',IsDone:false,IsReportDone:false}]}");
    }

    @Test
    public void adminOpensTermsAndDeclaresAResult() throws Exception {
        loginAs("sksa_admin");
        // Admin tests pass extra_activity_from "Settings"; the teacher test builds the screen
        // without it.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, new Intent().putExtra("extra_activity_from", "Settings")).setup().get();
        View terms = settings.findViewById(R.id.txtTermsTest);
        assertEquals(View.VISIBLE, terms.getVisibility());
        terms.performClick();
        Intent started = shadowOf(settings).getNextStartedActivity();
        assertEquals(TermsTestActivity.class.getName(), started.getComponent().getClassName());

        // Built from the very intent the settings card started, so whatever extras it set carry
        // over.
        TermsTestActivity activity = Robolectric.buildActivity(TermsTestActivity.class, started).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerPreviousWork);
        idleUntil(() -> list.getAdapter().getItemCount() == 2, 5000);
        assertEquals("Class Name: I - A", AppTestHarness.text(list, 0, R.id.txtClassName));
        // IsDone is true but IsReportDone is false, so the row reads "No".
        assertEquals("Result Declared: No", AppTestHarness.text(list, 0, R.id.txtResultDeclared));
        AppTestHarness.row(list, 0).findViewById(R.id.btn_dot).performClick();
        // The row's dot button opens a popup window. Its first ListView is the menu, and position
        // 2 in it is the declare-result entry.
        android.widget.ListView items = findList(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        items.performItemClick(null, 2, 0);
        idleUntil(() -> "Result declared".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals("I - A", server().lastRequest("MarkClassTermResultDeclared").text("ClassName"));
        // The request names the class, and the row now reads "Yes". The server row's IsReportDone
        // is also flipped.
        assertEquals("Result Declared: Yes", AppTestHarness.text(list, 0, R.id.txtResultDeclared));
        assertTrue(server().find("ClassTermDone", "ClassName", "I - A").get("IsReportDone").getAsBoolean());
    }

    @Test
    public void declaringOneTermOfAClassLeavesItsOtherTerm() throws Exception {
        // Replaces setUp's data with terms 1 and 2 of the same class, both done and undeclared.
        Profiles.start("{ClassTermDone:[{ClassName:'I - A',TermId:'1',IsDone:true,IsReportDone:false},{ClassName:'I - A',TermId:'2',IsDone:true,IsReportDone:false}]}");
        loginAs("sksa_admin");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, new Intent().putExtra("extra_activity_from", "Settings")).setup().get();
        settings.findViewById(R.id.txtTermsTest).performClick();
        TermsTestActivity activity = Robolectric.buildActivity(TermsTestActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerPreviousWork);
        idleUntil(() -> list.getAdapter().getItemCount() == 2, 5000);
        AppTestHarness.row(list, 0).findViewById(R.id.btn_dot).performClick();
        findList(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, 2, 0);
        idleUntil(() -> "Result declared".equals(ShadowToast.getTextOfLatestToast()), 5000);
        // Declaring row 0 (term 1) must leave term 2 undeclared, so the declaration cannot be
        // keyed on ClassName alone.
        assertFalse(server().find("ClassTermDone", "TermId", "2").get("IsReportDone").getAsBoolean());
    }

    @Test
    public void adminOpensWarningCardColours() throws Exception {
        loginAs("sksa_admin");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, new Intent().putExtra("extra_activity_from", "Settings")).setup().get();
        View colours = settings.findViewById(R.id.txtWarningCard);
        // Like txtTermsTest, the warning-card entry is shown to the admin and hidden from the
        // teacher.
        assertEquals(View.VISIBLE, colours.getVisibility());
        colours.performClick();
        assertEquals(WarningCardColorActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void teacherSeesNoAdminCardsAndAMissingPdfViewerIsToasted() throws Exception {
        loginAs("sksa_teacher");
        // Built without the extra, so it runs as an ordinary settings open by a teacher.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(View.GONE, settings.findViewById(R.id.txtTermsTest).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.txtManageDashboardImages).getVisibility());
        // No installed app handles a PDF under Robolectric, so the report card can only toast.
        settings.findViewById(R.id.txtReport).performClick();
        assertEquals("There is no application to show pdf file", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void contactUsShowsTheSchoolAndDialsItsNumber() throws Exception {
        loginAs("sksa_parent");
        ContactUsActivity activity = Robolectric.buildActivity(ContactUsActivity.class,
                new Intent().putExtra("extra_activity_from", "Contact Us")).setup().get();
        // headerbar holds one TextView per line: the school name, then the address, then a phone
        // line at index 2.
        LinearLayout lines = activity.findViewById(R.id.headerbar);
        assertEquals("Example Public School", ((TextView) lines.getChildAt(0)).getText().toString());
        assertEquals("1 School Road", ((TextView) lines.getChildAt(1)).getText().toString());
        lines.getChildAt(2).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The number goes into a tel: URI for ACTION_DIAL, which opens the dialer without placing
        // a call.
        assertEquals(Uri.parse("tel:910000000001"), dial.getData());

        // When SchoolAppHelper.extraContact is given, headerbar holds just that one text, with no
        // school lines.
        ContactUsActivity given = Robolectric.buildActivity(ContactUsActivity.class,
                new Intent().putExtra(SchoolAppHelper.extraContact, "Office: 4400")).setup().get();
        LinearLayout one = given.findViewById(R.id.headerbar);
        assertEquals(1, one.getChildCount());
        assertEquals("Office: 4400", ((TextView) one.getChildAt(0)).getText().toString());
    }

    @Test
    public void webViewLoadsTheUrlItsCallerHands() {
        // No login is needed: the title comes from the name extra and the page from
        // SchoolAppHelper.extraUrl.
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, new Intent()
                .putExtra("bridavo.intent.extra.name", "About Us")
                .putExtra(SchoolAppHelper.extraUrl, "http://127.0.0.1/AboutSchool/SKSA.html")).setup().get();
        assertEquals("About Us", activity.getSupportActionBar().getTitle());
        // The WebView is searched for from the content root, and its shadow reports the last URL
        // loaded.
        ShadowWebView web = shadowOf(findWeb(activity.findViewById(android.R.id.content)));
        assertEquals("http://127.0.0.1/AboutSchool/SKSA.html", web.getLastLoadedUrl());
    }

    /**
     * Returns the first ListView in depth-first order, checking the view itself before its
     * children, or null when there is none.
     */
    private static android.widget.ListView findList(View view) {
        if (view instanceof android.widget.ListView) return (android.widget.ListView) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.widget.ListView found = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * The same depth-first walk as findList, for a WebView.
     */
    private static android.webkit.WebView findWeb(View view) {
        if (view instanceof android.webkit.WebView) return (android.webkit.WebView) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.webkit.WebView found = findWeb(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void optionsDialogListsItsEntries() {
        // A bare FragmentActivity is enough to host OptionsDialog, so no login or server is
        // needed.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ArrayList<MenuEntry> entries = new ArrayList<>();
        entries.add(new MenuEntry(0, "Holiday", ""));
        new OptionsDialog(host, entries).show(host.getSupportFragmentManager(), "");
        // show only queues the transaction. Executing it makes the dialog the first and only
        // fragment, and its root view is the RecyclerView cast below.
        host.getSupportFragmentManager().executePendingTransactions();
        RecyclerView list = (RecyclerView) ((OptionsDialog) host.getSupportFragmentManager().getFragments().get(0)).getView();
        assertEquals("Holiday", AppTestHarness.text(list, 0, R.id.name));
    }
}
