package com.bridavo.profile;

import android.app.Activity;
import android.content.Intent;

import com.bridavo.testing.AppTestHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TriageTest {
    @Test
    public void triage() throws Exception {
        AppTestHarness.startServer(AppTestHarness.exampleData().toString());
        String[] users = {"sksa_admin", "sksa_parent", "sksa_teacher"};
        Class<?>[] cs = {com.bridavo.ui.NotificationActivity.class, com.bridavo.ui.NotificationViewActivity.class, com.bridavo.ui.SettingsActivity.class,
            com.bridavo.ui.TodaySummaryActivity.class, com.bridavo.ui.NeedHelpActivity.class, com.bridavo.ui.ContactUsActivity.class, com.bridavo.ui.TermsTestActivity.class,
            com.bridavo.ui.WebViewActivity.class, com.bridavo.ui.ProfileActivity.class, com.bridavo.ui.StudentProfileActivity.class, com.bridavo.ui.StudentOnGlanceActivity.class,
            com.bridavo.ui.AdminOnGlanceActivity.class, com.bridavo.ui.ProfileActivityNew.class, com.bridavo.ui.FragmentHolderActivity.class};
        for (String u : users) {
            AppTestHarness.loginAs(u);
            for (Class<?> c : cs) {
                try {
                    Robolectric.buildActivity((Class<Activity>) c, new Intent().putExtra("bridavo.intent.extra.STUDENT_ID", 1)).setup();
                    System.out.println("TRIAGE OK " + u + " " + c.getSimpleName());
                } catch (Throwable t) {
                    Throwable r = t; while (r.getCause() != null) r = r.getCause();
                    StackTraceElement where = null;
                    for (StackTraceElement e : r.getStackTrace()) if (e.getClassName().startsWith("com.bridavo") || e.getClassName().startsWith("app.")) { where = e; break; }
                    System.out.println("TRIAGE FAIL " + u + " " + c.getSimpleName() + ": " + r + " @ " + where);
                }
            }
        }
    }
}
