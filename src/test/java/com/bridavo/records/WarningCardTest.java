/*
 * Robolectric tests that drive the warning and appreciation card screens against the server kept
 * by AppTestHarness. The screens covered are issuing from FragmentHolderActivity's
 * "NewWarningCard" fragment or CreateCardsActivity, reviewing and deleting in
 * WarningCardDetailActivity, and the student, admin and teacher card lists. Each test logs in
 * through loginAs, starts a screen with intent extras, and polls with idleUntil until the server's
 * answers have run on the main looper. It then taps views and asserts on the server's stored rows
 * or last request, on toasts, or on the next started intent. setUp reloads the example records
 * with card colours, reasons and one pending card before every test. Some tests hold the server's
 * monitor while closing a screen, so its answer lands only on a destroyed screen.
 */
package com.bridavo.records;

import static com.bridavo.testing.AppTestHarness.idleUntil;
import static com.bridavo.testing.AppTestHarness.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.R;
import com.bridavo.testing.AppTestHarness;
import com.bridavo.ui.FragmentHolderActivity;
import com.bridavo.ui.WarningCardDetailActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.school.model.StudentWCard;
import app.util.SchoolAppHelper;

/**
 * The server object lives on across tests in AppTestHarness, so rows a test adds to its tables
 * last only until the next setUp reloads the data.
 */
@RunWith(RobolectricTestRunner.class)
public class WarningCardTest {
    /**
     * Runs whatever the test left posted on the main looper, so a late callback executes while
     * this test's screens still exist rather than in the next test.
     */
    @After
    public void tearDown() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Every test starts from the example data plus these three tables, so expected counts such as
     * one colour row or a new card id follow from the rows set here.
     */
    @Before
    public void setUp() throws Exception {
        JsonObject data = AppTestHarness.exampleData();
        // Only colour 1 has CardType W, so a screen opened with card_type "W" lists one colour row
        // and colour 2 (type A) is left out; tests wait for an item count of 1 for this reason.
        data.add("WCardColors", JsonParser.parseString("[{'WCardColorId':'1','Color':'#ffff0000','ColorName':'Red','MaxLimit':'3','CardType':'W'},"
                + "{'WCardColorId':'2','Color':'#ff00ff00','ColorName':'Green','MaxLimit':'3','CardType':'A'}]"));
        // Both reasons belong to colour 1, so tapping that colour fills spnReasons with two
        // entries, and the spinner's first entry "Late" is what gets submitted unless another is
        // picked.
        data.add("WCardReasons", JsonParser.parseString("[{'WCardColorId':'1','Reason':'Late'},{'WCardColorId':'1','Reason':'Other'}]"));
        // The single existing card, id 5 for student 1 and pending; tests that issue a card look
        // up WCardId 6 and expect the table to grow to two rows.
        data.add("WCards", JsonParser.parseString("[{'WCardId':5,'StudentId':1,'WCardColorId':'1','TeacherId':11,'Reason':'Late',"
                + "'Status':'Pending for approval','IssuedOn':'Jul 01 2024 10:00AM','CardType':'W'}]"));
        AppTestHarness.startServer(data.toString());
    }

    /**
     * Points the given intent at the screen class in the app package, then runs setup() (create,
     * start, resume) and returns the resumed activity; the intent passed in is changed by
     * setClassName.
     */
    private static <T extends Activity> T start(Class<T> screen, Intent extras) {
        return Robolectric.buildActivity(screen, extras.setClassName("com.bridavo", screen.getName())).setup().get();
    }

    @Test
    public void teacherIssuesWarningCard() throws Exception {
        AppTestHarness.loginAs("sksa_teacher");
        FragmentHolderActivity activity = start(FragmentHolderActivity.class, new Intent()
                .putExtra("bridavo.intent.extra.frag_tag", "NewWarningCard").putExtra("bridavo.intent.extra.CALL_FROM", "Student")
                .putExtra("bridavo.intent.extra.card_type", "W").putExtra("bridavo.intent.extra.STUDENT_ID", "3")
                .putExtra("bridavo.intent.extra.TEACHER_ID", "11").putExtra("bridavo.intent.extra.IS_FINISH", true));
        RecyclerView colors = activity.findViewById(R.id.recyclerCard);
        // The colour list fills only after the server answers, so the test polls for the one W
        // colour instead of asserting right away.
        idleUntil(() -> colors.getAdapter().getItemCount() == 1, 5000);
        // Submitting with no colour selected is refused with a toast before any request is made.
        activity.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please select card type.", ShadowToast.getTextOfLatestToast());
        // Drains what the refused click posted before the test goes on tapping.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // Selecting colour row 0 makes the fragment ask for that colour's reasons, which is why
        // the spinner is polled next.
        AppTestHarness.row(colors, 0).performClick();
        Spinner reasons = activity.findViewById(R.id.spnReasons);
        idleUntil(() -> reasons.getAdapter().getCount() == 2, 5000);
        ((EditText) activity.findViewById(R.id.edtReason)).setText("thrice this week");
        // IS_FINISH true makes the fragment close the activity after a successful issue, so
        // isFinishing marks the moment the server has stored the card.
        activity.findViewById(R.id.btnSubmit).performClick();
        idleUntil(activity::isFinishing, 5000);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        JsonObject card = server().find("WCards", "WCardId", "6");
        // The stored reason joins the spinner choice and the typed text with " - ", here "Late"
        // and "thrice this week".
        assertEquals("Late - thrice this week", card.get("Reason").getAsString());
        assertEquals("Pending for approval", card.get("Status").getAsString());
        // The student comes from the STUDENT_ID extra "3", not from the existing card's student 1.
        assertEquals("3", card.get("StudentId").getAsString());
    }

    @Test
    public void warningColourWithoutReasonsTakesTheTypedReason() throws Exception {
        AppTestHarness.loginAs("sksa_teacher");
        // Colour 3 is of type W and has no WCardReasons rows, so the list shows two rows, with the
        // new colour at position 1.
        server().table("WCardColors").add(JsonParser.parseString("{'WCardColorId':'3','Color':'#ff0000ff','ColorName':'Blue','MaxLimit':'3','CardType':'W'}"));
        FragmentHolderActivity activity = start(FragmentHolderActivity.class, new Intent()
                .putExtra("bridavo.intent.extra.frag_tag", "NewWarningCard").putExtra("bridavo.intent.extra.card_type", "W")
                .putExtra("bridavo.intent.extra.STUDENT_ID", "3").putExtra("bridavo.intent.extra.TEACHER_ID", "11").putExtra("bridavo.intent.extra.IS_FINISH", true));
        RecyclerView colors = activity.findViewById(R.id.recyclerCard);
        idleUntil(() -> colors.getAdapter().getItemCount() == 2, 5000);
        AppTestHarness.row(colors, 1).performClick();
        // Lets the reasons request for the new colour finish, so the empty answer is in place
        // before the submit.
        AppTestHarness.settle();
        // With no reasons to pick and nothing typed, the submit is refused with the toast below.
        activity.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please enter reason.", ShadowToast.getTextOfLatestToast());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.edtReason)).setText("broke a window");
        activity.findViewById(R.id.btnSubmit).performClick();
        idleUntil(activity::isFinishing, 5000);
        // When the colour has no reasons the typed text is stored alone, with no " - " prefix.
        assertEquals("broke a window", server().find("WCards", "WCardId", "6").get("Reason").getAsString());
    }

    @Test
    public void teacherLeavesBeforeTheReasonsArrive() throws Exception {
        AppTestHarness.loginAs("sksa_teacher");
        org.robolectric.android.controller.ActivityController<FragmentHolderActivity> screen = Robolectric.buildActivity(FragmentHolderActivity.class,
                new Intent().setClassName("com.bridavo", FragmentHolderActivity.class.getName())
                        .putExtra("bridavo.intent.extra.frag_tag", "NewWarningCard").putExtra("bridavo.intent.extra.card_type", "W")).setup();
        RecyclerView colors = screen.get().findViewById(R.id.recyclerCard);
        idleUntil(() -> colors.getAdapter().getItemCount() == 1, 5000);
        // The tap starts the reasons request and the screen is destroyed while the server still
        // holds back its answer.
        synchronized (server()) { // the server answers once the screen is closed
            AppTestHarness.row(colors, 0).performClick();
            screen.pause().stop().destroy();
        }
        // Runs the late answer against the destroyed fragment; the test passes as long as this
        // throws nothing.
        AppTestHarness.settle();
    }

    @Test
    public void teacherLeavesBeforeTheCardIsIssued() throws Exception {
        AppTestHarness.loginAs("sksa_teacher");
        org.robolectric.android.controller.ActivityController<FragmentHolderActivity> screen = Robolectric.buildActivity(FragmentHolderActivity.class,
                new Intent().setClassName("com.bridavo", FragmentHolderActivity.class.getName()).putExtra("bridavo.intent.extra.frag_tag", "NewWarningCard")
                        .putExtra("bridavo.intent.extra.card_type", "W").putExtra("bridavo.intent.extra.STUDENT_ID", "3")).setup();
        RecyclerView colors = screen.get().findViewById(R.id.recyclerCard);
        idleUntil(() -> colors.getAdapter().getItemCount() == 1, 5000);
        AppTestHarness.row(colors, 0).performClick();
        AppTestHarness.settle();
        ((EditText) screen.get().findViewById(R.id.edtReason)).setText("thrice this week");
        // The issue request is sent by the click but answered only after the screen has been
        // destroyed.
        synchronized (server()) { // the card is issued once the screen is closed
            screen.get().findViewById(R.id.btnSubmit).performClick();
            screen.pause().stop().destroy();
        }
        AppTestHarness.settle();
        // Two rows show the issue still reached the server and was stored even though its screen
        // was gone.
        assertEquals(2, server().table("WCards").size());
    }

    @Test
    public void cardIssuedTodayByTheAdminCountsAsApprovedOnTheGlanceAndOnTheChilds() throws Exception {
        // Runs as the admin, whose issued card the glance screens below count as approved rather
        // than pending.
        AppTestHarness.loginAs("sksa_admin");
        // as the student's card list's menu opens it
        FragmentHolderActivity issue = start(FragmentHolderActivity.class, new Intent()
                .putExtra("bridavo.intent.extra.frag_tag", "NewWarningCard").putExtra("bridavo.intent.extra.CALL_FROM", "Student")
                .putExtra("bridavo.intent.extra.card_type", "W").putExtra("bridavo.intent.extra.STUDENT_ID", "1").putExtra("bridavo.intent.extra.IS_FINISH", true));
        RecyclerView colors = issue.findViewById(R.id.recyclerCard);
        idleUntil(() -> colors.getAdapter().getItemCount() == 1, 5000);
        AppTestHarness.row(colors, 0).performClick();
        // No reason is typed here, so the card is issued with the spinner's first reason alone.
        idleUntil(() -> ((Spinner) issue.findViewById(R.id.spnReasons)).getAdapter().getCount() == 2, 5000);
        issue.findViewById(R.id.btnSubmit).performClick();
        idleUntil(issue::isFinishing, 5000);
        // The older pending card 5 is not among these counts, so both totals of 1 come from the
        // card just issued.
        com.bridavo.ui.AdminOnGlanceActivity glance = start(com.bridavo.ui.AdminOnGlanceActivity.class, new Intent());
        AppTestHarness.settle();
        assertEquals("1", ((TextView) glance.findViewById(R.id.warningTotalText)).getText().toString());
        assertEquals("1", ((TextView) glance.findViewById(R.id.warningApprovedText)).getText().toString());
        // Switches to the parent and picks student 1 through preferences; glance serves only as
        // the Context for that call.
        AppTestHarness.loginAs("sksa_parent");
        app.util.AppPreferences.setStudentId(glance, "1");
        com.bridavo.ui.StudentOnGlanceActivity childs = start(com.bridavo.ui.StudentOnGlanceActivity.class, new Intent());
        AppTestHarness.settle();
        // The parent's child screen counts the same new card under today's warnings.
        assertEquals("Today: 1", ((TextView) childs.findViewById(R.id.tvWarningToday)).getText().toString());
    }

    @Test
    public void adminApprovesCardFromNotification() throws Exception {
        AppTestHarness.loginAs("sksa_admin");
        // Opening with only an ID and the notification-list CALL_FROM makes the screen fetch card
        // 5 from the server.
        WarningCardDetailActivity detail = start(WarningCardDetailActivity.class, new Intent()
                .putExtra("bridavo.intent.extra.card_type", "W").putExtra("bridavo.intent.extra.CALL_FROM", SchoolAppHelper.callNotificationListKey)
                .putExtra("bridavo.intent.extra.ID", 5));
        // The accept and reject controls appear only after the pending card has loaded for an
        // admin.
        idleUntil(() -> detail.findViewById(R.id.layoutAcceptReject).getVisibility() == View.VISIBLE, 5000);
        detail.findViewById(R.id.txtAccept).performClick();
        // The remark dialog is a DialogFragment added under an empty tag, so it is found by that
        // tag once shown.
        idleUntil(() -> detail.getSupportFragmentManager().findFragmentByTag("") != null, 5000);
        android.app.Dialog dialog = ((DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("")).getDialog();
        ((EditText) dialog.findViewById(R.id.edtRemark)).setText("Noted");
        dialog.findViewById(R.id.btn_submit).performClick();
        // Both the stored status and the hidden accept/reject layout are polled, because the
        // layout changes only after the server's answer runs.
        idleUntil(() -> "Issued".equals(server().find("WCards", "WCardId", "5").get("Status").getAsString())
                && detail.findViewById(R.id.layoutAcceptReject).getVisibility() == View.GONE, 5000);
        assertEquals("Noted", server().find("WCards", "WCardId", "5").get("Remarks").getAsString());
    }

    @Test
    public void parentOpensIssuedCardWithoutReview() throws Exception {
        AppTestHarness.loginAs("sksa_parent");
        // The status is changed on the server row before the screen opens, so the fetch sees an
        // already issued card.
        server().find("WCards", "WCardId", "5").addProperty("Status", "Issued");
        WarningCardDetailActivity detail = start(WarningCardDetailActivity.class, new Intent()
                .putExtra("bridavo.intent.extra.card_type", "W").putExtra("bridavo.intent.extra.CALL_FROM", SchoolAppHelper.callNotificationListKey)
                .putExtra("bridavo.intent.extra.ID", 5));
        idleUntil(() -> "Issued".equals(((TextView) detail.findViewById(R.id.txtStatus)).getText().toString()), 5000);
        // isShown is false whenever the view or any of its parents is hidden, so these checks hold
        // however the screen hides the review controls.
        assertFalse(detail.findViewById(R.id.txtAccept).isShown());
        assertFalse(detail.findViewById(R.id.txtReject).isShown());
    }

    @Test
    public void adminDeletesIssuedCardAndMissingCardToasts() throws Exception {
        AppTestHarness.loginAs("sksa_admin");
        // Fills in the fields the detail screen shows and turns the row into the parcelable model,
        // so the screen shows it from the extra instead of fetching it.
        JsonObject row = server().find("WCards", "WCardId", "5");
        row.addProperty("Status", "Issued");
        row.addProperty("Color", "#ffff0000");
        row.addProperty("StudentName", "Kiran");
        StudentWCard card = new Gson().fromJson(row, StudentWCard.class);
        WarningCardDetailActivity detail = start(WarningCardDetailActivity.class, new Intent()
                .putExtra("bridavo.intent.extra.card_type", "W").putExtra("bridavo.intent.extra.CALL_FROM", "Admin Student")
                .putExtra("bridavo.intent.extra.diary_item", card));
        // The screen prefixes the reason with "Reason: ", which is stripped before comparing.
        assertEquals("Late", ((TextView) detail.findViewById(R.id.txtReason)).getText().toString().replace("Reason: ", ""));
        detail.findViewById(R.id.txtDeleteCard).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(detail::isFinishing, 5000);
        // After the delete answer the screen finishes and the row is gone from the server.
        assertNull(server().find("WCards", "WCardId", "5"));

        // Fetching the deleted id now yields no card, which the screen reports with a toast.
        WarningCardDetailActivity gone = start(WarningCardDetailActivity.class, new Intent()
                .putExtra("bridavo.intent.extra.card_type", "W").putExtra("bridavo.intent.extra.CALL_FROM", SchoolAppHelper.callNotificationListKey)
                .putExtra("bridavo.intent.extra.ID", 5));
        idleUntil(() -> "Card not found".equals(ShadowToast.getTextOfLatestToast()), 5000);
    }

    @Test
    public void studentsCardsListedAndOpened() throws Exception {
        AppTestHarness.loginAs("sksa_admin");
        FragmentHolderActivity activity = start(FragmentHolderActivity.class, new Intent()
                .putExtra("bridavo.intent.extra.frag_tag", "PreviousWarningCardFragment").putExtra("bridavo.intent.extra.STUDENT_ID", "1")
                .putExtra("bridavo.intent.extra.CALL_FROM", "Student").putExtra("bridavo.intent.extra.card_type", "W"));
        RecyclerView cards = activity.findViewById(R.id.recyclerPreviousWork);
        // The adapter is set only when the first answer arrives, so it is null-checked before
        // counting.
        idleUntil(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 1, 5000);
        assertEquals("Name: Kiran", AppTestHarness.text(cards, 0, R.id.txt_student_name));
        AppTestHarness.row(cards, 0).performClick();
        // Tapping a row starts the detail screen with the card itself as the diary_item extra.
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(WarningCardDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Late", ((StudentWCard) open.getParcelableExtra("bridavo.intent.extra.diary_item")).getReason());

        // Menu item 1 opens the issue fragment for the same student id.
        shadowOf(activity).clickMenuItem(1);
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals("NewWarningCard", add.getStringExtra("bridavo.intent.extra.frag_tag"));
        assertEquals("1", add.getStringExtra("bridavo.intent.extra.STUDENT_ID"));
    }

    @Test
    public void adminFiltersStudentsCards() throws Exception {
        AppTestHarness.loginAs("sksa_admin");
        // Adds an issued card for student 2 with TeacherId -1, so the unfiltered admin list shows
        // two rows.
        server().table("WCards").add(JsonParser.parseString("{'WCardId':7,'StudentId':2,'WCardColorId':'1','TeacherId':-1,'Reason':'Uniform',"
                + "'Status':'Issued','IssuedOn':'Jul 02 2024 10:00AM','CardType':'W'}"));
        com.bridavo.ui.AdminWaningCardActivity activity = start(com.bridavo.ui.AdminWaningCardActivity.class,
                new Intent().putExtra("bridavo.intent.extra.card_type", "W"));
        RecyclerView cards = activity.findViewById(R.id.recyclerPreviousWork);
        idleUntil(() -> cards.getAdapter().getItemCount() == 2, 5000);
        // The fab opens a filter dialog, again a DialogFragment under an empty tag.
        activity.findViewById(R.id.fab).performClick();
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("") != null, 5000);
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("")).getDialog().findViewById(R.id.txt_pending).performClick();
        // The pending filter reloads the list with ProcessedStatus "0", leaving only the pending
        // card 5.
        idleUntil(() -> "0".equals(server().lastRequest("ListAllStudentWCards").text("ProcessedStatus")) && cards.getAdapter().getItemCount() == 1, 5000);
        AppTestHarness.row(cards, 0).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        // Cards opened from the admin list carry CALL_FROM "Admin Student" together with the card.
        assertEquals("Admin Student", open.getStringExtra("bridavo.intent.extra.CALL_FROM"));
        assertEquals(5, ((StudentWCard) open.getParcelableExtra("bridavo.intent.extra.diary_item")).getWCardId());
    }

    @Test
    public void adminSeesTeachersCards() throws Exception {
        AppTestHarness.loginAs("sksa_admin");
        // Teacher cards use their own colour and card tables, joined through WCardColorTeacherId
        // 4.
        server().table("WCardColorsTeacher").add(JsonParser.parseString("{'WCardColorTeacherId':'4','Color':'#ff0000ff','ColorName':'Blue','CardType':'A'}"));
        server().table("TeacherWCards").add(JsonParser.parseString("{'WCardId':1,'TeacherId':11,'WCardColorTeacherId':'4','WCardColorId':'4','Reason':'Science fair',"
                + "'Status':'Issued','IssuedOn':'Jul 02 2024 10:00AM','CardType':'A'}"));
        com.bridavo.ui.TeacherWarningAppreciationCardActivity activity = start(com.bridavo.ui.TeacherWarningAppreciationCardActivity.class,
                new Intent().putExtra("bridavo.intent.extra.card_type", "A"));
        // The list view may not exist until the screen's content is set up, so its presence is
        // polled along with its row count.
        idleUntil(() -> activity.findViewById(R.id.recyclerPreviousWork) != null
                && ((RecyclerView) activity.findViewById(R.id.recyclerPreviousWork)).getAdapter().getItemCount() == 1, 5000);
        RecyclerView cards = activity.findViewById(R.id.recyclerPreviousWork);
        // The row's card type label comes from the joined colour's name.
        assertEquals("Card Type: Blue", AppTestHarness.text(cards, 0, R.id.txt_card_type));
        AppTestHarness.row(cards, 0).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals("Teacher", open.getStringExtra("bridavo.intent.extra.CALL_FROM"));
        assertEquals("Science fair", ((StudentWCard) open.getParcelableExtra("bridavo.intent.extra.diary_item")).getReason());
    }

    @Test
    public void adminLeavesTheTeachersCardsBeforeTheyArrive() throws Exception {
        AppTestHarness.loginAs("sksa_admin");
        // The whole lifecycle runs inside the monitor, so the list request is answered only after
        // destroy; settle then runs that answer.
        synchronized (server()) { // the server answers once the screen is closed
            Robolectric.buildActivity(com.bridavo.ui.TeacherWarningAppreciationCardActivity.class, new Intent().setClassName("com.bridavo",
                    com.bridavo.ui.TeacherWarningAppreciationCardActivity.class.getName()).putExtra("bridavo.intent.extra.card_type", "A")).setup().pause().stop().destroy();
        }
        AppTestHarness.settle();
    }

    @Test
    public void adminIssuesACardFromATeachersProfile() throws Exception {
        AppTestHarness.loginAs("sksa_admin");
        server().table("WCardColorsTeacher").add(JsonParser.parseString("{'WCardColorTeacherId':'4','Color':'#ff0000ff','ColorName':'Blue','CardType':'W'}"));
        server().table("WCardTeacherReasons").add(JsonParser.parseString("{'WCardColorTeacherId':'4','Reason':'Late to class'}"));
        // as TeacherProfileActivity's warning-card tile starts it for teacher 11
        FragmentHolderActivity list = start(FragmentHolderActivity.class, new Intent()
                .putExtra("bridavo.intent.extra.frag_tag", "PreviousWarningCardFragment").putExtra("bridavo.intent.extra.card_type", "W")
                .putExtra("bridavo.intent.extra.TEACHER_ID", "11").putExtra("bridavo.intent.extra.CALL_FROM", "Teacher"));
        // Waits until the list has asked for the teacher's cards, then settles so the menu is
        // ready before it is clicked.
        idleUntil(() -> server().lastRequest("ListWCardsForTeacher") != null, 5000);
        AppTestHarness.settle();
        shadowOf(list).clickMenuItem(1);
        // Menu item 1 is started for a result; its intent is built into the issue screen by hand.
        Intent add = shadowOf(list).getNextStartedActivityForResult().intent;
        FragmentHolderActivity issue = Robolectric.buildActivity(FragmentHolderActivity.class, add).setup().get();
        RecyclerView colors = issue.findViewById(R.id.recyclerCard);
        idleUntil(() -> colors.getAdapter().getItemCount() == 1, 5000);
        AppTestHarness.row(colors, 0).performClick();
        Spinner reasons = issue.findViewById(R.id.spnReasons);
        // Colour 4 has one teacher reason, so the spinner holds a single entry that is submitted
        // as is.
        idleUntil(() -> reasons.getAdapter().getCount() == 1, 5000);
        issue.findViewById(R.id.btnSubmit).performClick();
        idleUntil(issue::isFinishing, 5000);
        // The new card is stored in TeacherWCards under WCardId 1, for the teacher id taken from
        // the list's extras.
        JsonObject card = server().find("TeacherWCards", "WCardId", "1");
        assertEquals("11", card.get("TeacherId").getAsString());
        assertEquals("Late to class", card.get("Reason").getAsString());
        // Handing RESULT_OK back to the list makes it reload, which is how the new card shows up
        // there.
        shadowOf(list).receiveResult(add, Activity.RESULT_OK, null);
        RecyclerView cards = list.findViewById(R.id.recyclerPreviousWork);
        idleUntil(() -> cards.getAdapter().getItemCount() == 1, 5000);
        assertEquals("Card Type: Blue", AppTestHarness.text(cards, 0, R.id.txt_card_type));
    }

    @Test
    public void teacherPicksStudentAndCreatesCard() throws Exception {
        AppTestHarness.loginAs("sksa_teacher");
        com.bridavo.ui.StudentWarningCardListActivity list = start(com.bridavo.ui.StudentWarningCardListActivity.class, new Intent()
                .putExtra("bridavo.intent.extra.TEACHER_ID", 11).putExtra("bridavo.intent.extra.CLASS_ID", 1).putExtra("bridavo.intent.extra.card_type", "W"));
        RecyclerView students = list.findViewById(R.id.recyclerPreviousWork);
        idleUntil(() -> students.getAdapter().getItemCount() == 2, 5000);
        // Row 0 is student 1, whose pending card 5 shows as the colour name with its count.
        assertEquals(true, Rows.shows(AppTestHarness.row(students, 0), "Red(1)"));
        AppTestHarness.row(students, 0).performClick();
        Intent create = shadowOf(list).getNextStartedActivity();
        assertEquals(com.bridavo.ui.CreateCardsActivity.class.getName(), create.getComponent().getClassName());

        com.bridavo.ui.CreateCardsActivity cards = Robolectric.buildActivity(com.bridavo.ui.CreateCardsActivity.class, create).setup().get();
        RecyclerView colors = cards.findViewById(R.id.recyclerCard);
        // The colour list is null-checked because it lives in a tab fragment that is created after
        // setup.
        idleUntil(() -> colors != null && colors.getAdapter().getItemCount() == 1, 5000);
        AppTestHarness.row(colors, 0).performClick();
        Spinner reasons = cards.findViewById(R.id.spnReasons);
        idleUntil(() -> reasons.getAdapter().getCount() == 2, 5000);
        cards.findViewById(R.id.btnSubmit).performClick();
        // The card is issued for the student picked in the list, checked by its new row 6.
        idleUntil(() -> server().table("WCards").size() == 2, 5000);
        assertEquals("1", server().find("WCards", "WCardId", "6").get("StudentId").getAsString());
        com.bridavo.testing.AppTestHarness.settle(); // the first tab's calls answer before its view goes

        ((com.google.android.material.tabs.TabLayout) cards.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // Tab 1 lists the student's cards from this teacher, the old card 5 and the new card 6.
        idleUntil(() -> cards.findViewById(R.id.recyclerPreviousWork) != null
                && ((RecyclerView) cards.findViewById(R.id.recyclerPreviousWork)).getAdapter().getItemCount() == 2, 5000);
        // The list request asks for the picked student's id.
        assertEquals("1", server().lastRequest("ListAllWCardsOfStdByTeacher").text("StudentId"));
    }
}
