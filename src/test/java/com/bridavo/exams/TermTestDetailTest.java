package com.bridavo.exams;

import static com.bridavo.exams.PerformanceTest.RESULTS;
import static com.bridavo.exams.PerformanceTest.start;
import static com.bridavo.testing.AppTestHarness.idleUntil;
import static com.bridavo.testing.AppTestHarness.server;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridavo.R;
import com.bridavo.ui.TermTestDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.school.model.ClassStatus;

@RunWith(RobolectricTestRunner.class)
public class TermTestDetailTest {

    @Test
    public void adminSeesWhichSubjectsHaveTheTermTestAndMarksTheClassTermDone() throws Exception {
        start(RESULTS.replace("Terms:[", "SchoolTerms:[{TermId:9,Title:'Term 1'}],Terms:["), "sksa_admin");
        // a class row of the term's class statuses (class I, term 9)
        Parcel parcel = Parcel.obtain();
        parcel.writeString("I");
        parcel.writeByte((byte) 0);
        parcel.writeByte((byte) 0);
        parcel.setDataPosition(0);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TermTestDetailActivity.class)
                .putExtra("bridavo.intent.extra.diary_item", ClassStatus.CREATOR.createFromParcel(parcel)).putExtra("bridavo.intent.extra.ID", 9);
        TermTestDetailActivity screen = Robolectric.buildActivity(TermTestDetailActivity.class, open).setup().get();
        RecyclerView sections = screen.findViewById(R.id.recyclerTermTest);
        idleUntil(() -> sections.getAdapter() != null && sections.getAdapter().getItemCount() == 1, 5000);
        assertEquals("9", server().lastRequest("GetSubjectTermsDetails").text("TermId"));
        sections.measure(0, 0);
        sections.layout(0, 0, 1000, 2000);
        ViewGroup subjects = sections.getChildAt(0).findViewById(R.id.layoutMain);
        assertEquals("Term Completed: Yes", ((TextView) subjects.getChildAt(0).findViewById(R.id.txtTermCompleted)).getText().toString());
        assertEquals("Term Completed: No", ((TextView) subjects.getChildAt(1).findViewById(R.id.txtTermCompleted)).getText().toString());

        screen.findViewById(R.id.txtMarkClassTermAsDone).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> server().table("ClassTermDone").size() == 1, 5000);
        assertEquals("I", server().lastRequest("MarkClassTermAsDone").text("ClassName"));
    }
}
