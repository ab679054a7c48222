package com.bridavo.notices;

import static com.bridavo.testing.AppTestHarness.laidOut;
import static com.bridavo.testing.AppTestHarness.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.R;
import com.bridavo.testing.AppTestHarness;
import com.bridavo.ui.StudentListActivity;

import org.robolectric.Robolectric;

/** The example school plus the tables a notices test gives, clicks, and the recipient pick. */
final class Notes {
    static final String NOTES = "{ParentNotes:[{ParentNoteId:'1',ParentId:'3',StudentId:'1',Title:'Bus was late',Desc:'The bus came at 9.',ImgName:'',IsRead:false,"
            + "DateCreated:'Feb 03 2025 10:00AM',DateModified:'Feb 03 2025 10:00AM',Pic:''},"
            + "{ParentNoteId:'2',ParentId:'9',StudentId:'2',Title:'Leave',Desc:'Away on Monday',ImgName:'',IsRead:true,"
            + "DateCreated:'Feb 04 2025 09:00AM',DateModified:'Feb 04 2025 09:00AM',Pic:''}],"
            + "NoteComments:[{ParentNoteCommentId:'5',ParentId:'3',StudentId:'1',Comment:'Please look into it',CreatedById:'3',CreatedByEntity:'Parent',"
            + "Name:'Priya Parent',Pic:'',CreatedOn:'Feb 03 2025 10:05AM'}]}";

    private Notes() {
    }

    static void start(String tablesJson) throws Exception {
        AppTestHarness.startServer(AppTestHarness.exampleDataWith(tablesJson).toString());
    }

    /** A click, then the main looper idles so that ButterKnife takes the next click too. */
    static void click(View view) {
        view.performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Ticks the form's box, then in the StudentListActivity it starts (its title checked) picks row 1 of the rows and hands Done back. */
    static void pick(Activity form, int box, String title, int rowCount) throws Exception {
        click(form.findViewById(box));
        Intent pick = shadowOf(form).getNextStartedActivity();
        assertEquals(StudentListActivity.class.getName(), pick.getComponent().getClassName());
        StudentListActivity list = Robolectric.buildActivity(StudentListActivity.class, pick).setup().get();
        RecyclerView rows = laidOut(list.findViewById(R.id.recyclerPreviousWork), rowCount);
        assertEquals(title, list.getSupportActionBar().getTitle().toString());
        row(rows, 1).performClick();
        shadowOf(list).clickMenuItem(1);
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, shadowOf(list).getResultIntent());
    }
}
