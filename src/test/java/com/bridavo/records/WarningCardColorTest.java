/*
 * Tests the warning card colour screens under Robolectric against a fake server seeded with two
 * colours, ids 1 and 2, each with a name, a colour string and a limit. One test deletes a colour
 * from the list. Another adds a colour through the picker, then edits an existing one passed in as
 * an extra. The last calls the update method directly for an id the server has no row for, and
 * checks the failure toast.
 */
package com.bridavo.records;

import static com.bridavo.testing.AppTestHarness.idleUntil;
import static com.bridavo.testing.AppTestHarness.server;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.R;
import com.bridavo.testing.AppTestHarness;
import com.bridavo.ui.AddEditWarningCardColorActivity;
import com.bridavo.ui.WarningCardColorActivity;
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

import app.school.model.ColorItem;

@RunWith(RobolectricTestRunner.class)
public class WarningCardColorTest {
    /** Runs what the screens left posted (ButterKnife re-enables clicks after a frame). */
    @After
    public void tearDown() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() throws Exception {
        JsonObject data = AppTestHarness.exampleData();
        // Ids and limits are stored as strings in the seed, and the assertions below compare them
        // as strings.
        data.add("WCardColors", JsonParser.parseString("[{'WCardColorId':'1','Color':'#ffff0000','ColorName':'Red','MaxLimit':'3'},"
                + "{'WCardColorId':'2','Color':'#ffffff00','ColorName':'Yellow','MaxLimit':'5'}]"));
        AppTestHarness.startServer(data.toString());
        AppTestHarness.loginAs("sksa_admin");
    }

    @Test
    public void listsAndDeletesColours() throws Exception {
        WarningCardColorActivity activity = Robolectric.buildActivity(WarningCardColorActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerCard);
        idleUntil(() -> list.getAdapter().getItemCount() == 2, 5000);
        // Measuring and laying out the list creates its row views, so getChildAt(0) returns the
        // first row for the delete click.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).findViewById(R.id.imgDelete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> list.getAdapter().getItemCount() == 1, 5000);
        // Confirming the dialog deletes colour 1, leaving one row on the server and one in the
        // adapter.
        assertEquals("1", server().lastRequest("DeleteWCardColor").text("Id"));
        assertEquals(1, server().table("WCardColors").size());
    }

    @Test
    public void addsAndEditsColour() throws Exception {
        AddEditWarningCardColorActivity add = Robolectric.buildActivity(AddEditWarningCardColorActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.edtColorName)).setText("Green");
        ((EditText) add.findViewById(R.id.edtMaxLimit)).setText("4");
        add.findViewById(R.id.btnSave).performClick();
        // Saving with a name and limit but no colour is refused with a toast before any request.
        assertEquals("Please choose a color.", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.txtColor).performClick();
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        add.findViewById(R.id.btnSave).performClick();
        idleUntil(add::isFinishing, 5000);
        // A finished add reports RESULT_OK to its caller, and the server gives the new colour id
        // 3.
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        assertEquals("Green", server().find("WCardColors", "WCardColorId", "3").get("ColorName").getAsString());
        assertEquals("#dd9c9c9c", server().find("WCardColors", "WCardColorId", "3").get("Color").getAsString());

        // Gson turns the server's row for colour 1 into a ColorItem, which goes in as the extra
        // that opens the screen in edit mode with its fields filled.
        ColorItem red = new com.google.gson.Gson().fromJson(server().find("WCardColors", "WCardColorId", "1"), ColorItem.class);
        Intent edit = new Intent().putExtra("bridavo.intent.extra.diary_item", red);
        AddEditWarningCardColorActivity editing = Robolectric.buildActivity(AddEditWarningCardColorActivity.class,
                edit.setClass(add, AddEditWarningCardColorActivity.class)).setup().get();
        assertEquals("Red", ((EditText) editing.findViewById(R.id.edtColorName)).getText().toString());
        ((EditText) editing.findViewById(R.id.edtMaxLimit)).setText("2");
        editing.findViewById(R.id.btnSave).performClick();
        idleUntil(editing::isFinishing, 5000);
        // Saving the edit changes the MaxLimit of colour 1 on the server from 3 to 2.
        assertEquals("2", server().find("WCardColors", "WCardColorId", "1").get("MaxLimit").getAsString());
    }

    @Test
    public void failedStatusShowsMessage() throws Exception {
        AddEditWarningCardColorActivity add = Robolectric.buildActivity(AddEditWarningCardColorActivity.class).setup().get();
        // The update is called straight from the test with id 9, which no seeded row has, so the
        // save is refused and a toast reports the missing record.
        add.updateWarningCardColor(new com.google.gson.Gson().fromJson("{'WCardColorId':'9'}", ColorItem.class));
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 5000);
        assertEquals("Record not found", ShadowToast.getTextOfLatestToast());
    }
}
