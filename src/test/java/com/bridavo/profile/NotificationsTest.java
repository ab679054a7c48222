/*
 * Checks the notification list, its adapter, push handling and token refresh against four seeded
 * notifications and one notice. The admin's list shows only unread rows without a UserId, newest
 * first. Tapping a row routes by its type and marks it read, and the menu filters the list by
 * category. A push goes through the messaging service, the list, the router activity and the view
 * activity, which loads the notice or work from the server. The parent sees only the row addressed
 * to UserId 3, and a missing network gives a toast.
 */
package com.bridavo.profile;

import static com.bridavo.testing.AppTestHarness.idleUntil;
import static com.bridavo.testing.AppTestHarness.loginAs;
import static com.bridavo.testing.AppTestHarness.server;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.school.model.Notification3;

import com.bridavo.R;
import com.bridavo.adapter.NotificationAdapter;
import com.bridavo.fcm.MyFirebaseMessagingService;
import com.bridavo.testing.AppTestHarness;
import com.bridavo.ui.NoticeDashboardTabActivity;
import com.bridavo.ui.NotificationActivity;
import com.bridavo.ui.NotificationDetailActivity;
import com.bridavo.ui.NotificationViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    @Before
    public void setUp() throws Exception {
        // Rows 1 and 2 are unread and carry no UserId. Row 3 is already read, and row 4 is for
        // UserId '3'. Notice 7 is the target of row 1's Details Id and of the push test.
        Profiles.start("{Notifications:["
                + "{NotificationDetailId:1,NotificationText:'Sports day on Friday',IsRead:false,CategoryId:4,DateCreated:'Jan 05 2026 10:00AM',Details:{Id:7,NotificationType:23,Color:'#FFFFFF'}},"
                + "{NotificationDetailId:2,NotificationText:'Leave applied',IsRead:false,CategoryId:2,DateCreated:'Jan 06 2026 10:00AM',Details:{Id:8,NotificationType:9,Color:'#FFFFFF'}},"
                + "{NotificationDetailId:3,NotificationText:'Old news',IsRead:true,CategoryId:4,DateCreated:'Jan 01 2026 10:00AM',Details:{Id:9,NotificationType:23,Color:'#FFFFFF'}},"
                + "{NotificationDetailId:4,NotificationText:'For the parent',IsRead:false,UserId:'3',CategoryId:4,DateCreated:'Jan 07 2026 09:00AM',Details:{Id:1,NotificationType:23}}],"
                + "Notices:[{NoticeId:'7',Title:'Sports day',Description:'All students in white',EntityFor:'All',NoticeDateTime:'',IsComment:true}]}");
        // Every test starts as the admin. Some tests log in again as another user before opening
        // screens.
        loginAs("sksa_admin");
    }

    @Test
    public void listsUnreadNewestFirstOpensTargetMarksReadAndFiltersByCategory() throws Exception {
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerNotification);
        idleUntil(() -> list.getAdapter().getItemCount() == 2, 5000);
        // Jan 06's "Leave applied" comes before Jan 05's "Sports day on Friday", which shows the
        // list is ordered newest first.
        assertEquals("Leave applied", AppTestHarness.text(list, 0, R.id.textNotification));
        assertEquals("Sports day on Friday", AppTestHarness.text(list, 1, R.id.textNotification));

        AppTestHarness.row(list, 1).performClick();
        // Row 1 has NotificationType 23, which opens the notice dashboard.
        assertEquals(NoticeDashboardTabActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        idleUntil(() -> list.getAdapter().getItemCount() == 1, 5000);
        assertEquals("1", server().lastRequest("MarkNotificationRead").text("Id"));
        // After the tap, the request marks id 1 read on the server, so the list drops to the one
        // remaining unread row.
        assertEquals("true", server().find("Notifications", "NotificationDetailId", "1").get("IsRead").getAsString());

        shadowOf(activity).clickMenuItem(R.id.action_leave);
        // The leave menu item reloads with CategoryId 2. The wait is on the request itself, since
        // the item count is already 1 before the reload.
        idleUntil(() -> "2".equals(server().lastRequest("RetreiveNotifications").text("CategoryId")), 5000);
        idleUntil(() -> list.getAdapter().getItemCount() == 1, 5000);
        assertEquals("Leave applied", AppTestHarness.text(list, 0, R.id.textNotification));
        // The admin's reload sends UserId -1, not a user's id.
        assertEquals("-1", server().lastRequest("RetreiveNotifications").text("UserId"));
    }

    @Test
    public void aRowBelowARemovedOneReportsItsOwnNotification() throws Exception {
        java.util.List<Notification3> tapped = new java.util.ArrayList<>();
        // The listener records the item the adapter reports for a tapped row, so the test can
        // check which notification a position maps to.
        NotificationAdapter adapter = new NotificationAdapter((view, item, position, checked) -> tapped.add(item));
        Notification3[] items = new com.google.gson.Gson().fromJson("[{NotificationText:'a',DateCreated:'Jan 05 2026 10:00AM',Details:{Color:'#FFFFFF'}},"
                + "{NotificationText:'b',DateCreated:'Jan 06 2026 10:00AM',Details:{Color:'#FFFFFF'}}]", Notification3[].class);
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(RuntimeEnvironment.getApplication()));
        list.setAdapter(adapter);
        adapter.addItems(java.util.Arrays.asList(items));
        // Lays out both rows before the removal, so the click below lands on a row built while two
        // items were present.
        AppTestHarness.laidOut(list, 2);
        adapter.removeItem(items[0]);
        AppTestHarness.row(list, 0).performClick();
        // After the first item is removed, the row now at position 0 must report item "b" rather
        // than the removed "a".
        assertEquals("b", tapped.get(0).getText());
    }

    @Test
    public void aPushIsPostedAndItsTapRoutesToTheNotice() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent push = new Intent(context, MyFirebaseMessagingService.class)
                .putExtra("heading", "Sports day").putExtra("type", "Notice").putExtra("id", "7").putExtra("SchoolId", "SKSA");
        // Starting the service with the push intent makes it post a system notification from the
        // heading, type, id and SchoolId extras.
        Robolectric.buildService(MyFirebaseMessagingService.class, push).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        android.app.Notification posted = shadowOf(manager).getAllNotifications().get(0);
        // The content intent of the posted notification keeps the type and id, which route the tap
        // later on.
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals("Notice", tap.getStringExtra("type"));
        assertEquals("7", tap.getStringExtra("id"));

        // LoginActivity hands the push keys to the list, which hands them to the router.
        Intent forwarded = new Intent(context, NotificationActivity.class).putExtras(tap);
        NotificationActivity list = Robolectric.buildActivity(NotificationActivity.class, forwarded).setup().get();
        // The list does not show itself for a push. It starts the router at once, and the router
        // starts the view activity.
        Intent route = shadowOf(list).getNextStartedActivity();
        assertEquals(NotificationDetailActivity.class.getName(), route.getComponent().getClassName());
        NotificationDetailActivity router = Robolectric.buildActivity(NotificationDetailActivity.class, route).setup().get();
        Intent view = shadowOf(router).getNextStartedActivity();
        assertEquals(NotificationViewActivity.class.getName(), view.getComponent().getClassName());

        NotificationViewActivity notice = Robolectric.buildActivity(NotificationViewActivity.class, view).setup().get();
        idleUntil(() -> server().lastRequest("GetNoticeDetails") != null, 5000);
        TextView content = notice.findViewById(R.id.edtContent);
        // The notice body arrives after the GetNoticeDetails request, so the test polls until the
        // content view is filled.
        idleUntil(() -> content.getText().length() > 0, 5000);
        assertEquals("All students in white", content.getText().toString());
        assertEquals("7", server().lastRequest("GetNoticeDetails").text("NoticeId"));
    }

    @Test
    public void aRefreshedTokenIsSentAndKept() throws Exception {
        loginAs("sksa_teacher");
        // onNewToken is called directly on the created service, with the teacher already logged
        // in.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("token-2");
        idleUntil(() -> server().lastRequest("UpdateFCMToken") != null, 5000);
        assertEquals("token-2", server().lastRequest("UpdateFCMToken").text("NewFCMToken"));
        // The token is expected both on user 11's server record and in app preferences.
        idleUntil(() -> server().find("Users", "Id", "11").has("FCMToken"), 5000);
        assertEquals("token-2", app.util.AppPreferences.getFcm(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void parentSeesOwnAndNoNetworkToasts() throws Exception {
        loginAs("sksa_parent");
        NotificationActivity parent = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        RecyclerView list = parent.findViewById(R.id.recyclerNotification);
        // The parent's list holds only row 4, the one addressed to UserId '3'.
        idleUntil(() -> list.getAdapter().getItemCount() == 1, 5000);
        assertEquals("For the parent", AppTestHarness.text(list, 0, R.id.textNotification));

        // Clearing the active network makes the next NotificationActivity toast the no_network
        // string during setup, so no wait is needed.
        shadowOf((android.net.ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Robolectric.buildActivity(NotificationActivity.class).setup();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aHomeworkPushOpensTheWork() throws Exception {
        // Adds work 21 with one pdf attachment whose FilePath is null. The view still adds one
        // child for it.
        server().table("Works").add(com.google.gson.JsonParser.parseString("{WorkId:'21',Title:'Fractions',Desc:'Page 12, all sums',WorkDate:'',WorkCreationDate:'01/05/2026',IsComment:false,"
                + "WorkImages:[{FilePath:null,TypeOfFile:'pdf'}]}"));
        loginAs("sksa_parent");
        Intent push = new Intent(RuntimeEnvironment.getApplication(), NotificationActivity.class).putExtra("type", "Work").putExtra("id", "21");
        NotificationActivity list = Robolectric.buildActivity(NotificationActivity.class, push).setup().get();
        // The push intent carries type Work and id 21. It passes from the list to the router and
        // then to the view activity, which fetches the work through GetWorkDetailsNew.
        NotificationDetailActivity router = Robolectric.buildActivity(NotificationDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        NotificationViewActivity work = Robolectric.buildActivity(NotificationViewActivity.class, shadowOf(router).getNextStartedActivity()).setup().get();
        TextView content = work.findViewById(R.id.edtContent);
        idleUntil(() -> content.getText().length() > 0, 5000);
        assertEquals("Page 12, all sums", content.getText().toString());
        assertEquals("21", server().lastRequest("GetWorkDetailsNew").text("WorkId"));
        android.widget.LinearLayout attachments = work.findViewById(R.id.llImage);
        // Polls until the attachment container holds exactly the one child for the single
        // WorkImages entry.
        idleUntil(() -> attachments.getChildCount() == 1, 5000);
    }
}
