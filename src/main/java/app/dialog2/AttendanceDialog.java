/*
 * Builds a plain full-screen Dialog that lists attendance records for one date, and shows it from
 * the constructor, so creating an instance is enough to display it. The constructor arguments fill
 * the date heading, an optional present or absent label and a vertical list of SubjectStatus rows.
 * The cross view dismisses it.
 */
package app.dialog2;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.school.model.SubjectStatus;
import app.util.SchoolAppHelper;

import com.bridavo.R;
import com.bridavo.adapter.AttendanceReportAdapter;

import java.util.ArrayList;

public class AttendanceDialog {

    private Context context;
    private ArrayList<SubjectStatus> records;
    private String date;
    /**
     * When false, the present or absent label is hidden and presentStatus is ignored.
     */
    private boolean showPresent;
    /**
     * Chooses the label text: true shows the ward_present string and false shows the ward_absemt
     * string.
     */
    private boolean presentStatus;

    public AttendanceDialog(Context context, ArrayList<SubjectStatus> arrayList, String date, boolean showPresent, boolean presentStatus) {
        this.context = context;
        this.records = arrayList;
        this.date = date;
        this.showPresent = showPresent;
        this.presentStatus = presentStatus;
        // The dialog is built and shown here, so every field must be set before this call.
        setupDialog();
    }


    private void setupDialog() {
        new ProgressDialog(context).getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_attandance);
        // Sets the window's animation style before the dialog is shown.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Looks up the platform title divider by resource name. The view lookup below may find
        // nothing, hence the null check before it is recoloured.
        int dividerId = dialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
        dialog.getWindow().setBackgroundDrawable(SchoolAppHelper.getCompatDrawable(context, android.R.color.transparent));
        View dividerTv = dialog.findViewById(dividerId);

        ((TextView) dialog.findViewById(R.id.textViewDate)).setText(date);
        if (showPresent) {
            dialog.findViewById(R.id.textPresent).setVisibility(View.VISIBLE);
            if (presentStatus)
                ((TextView) dialog.findViewById(R.id.textPresent)).setText(context.getString(R.string.ward_present));
            else
                ((TextView) dialog.findViewById(R.id.textPresent)).setText(context.getString(R.string.ward_absemt));
        } else {
            dialog.findViewById(R.id.textPresent).setVisibility(View.GONE);
        }

        if (dividerTv != null) {
            dividerTv.setBackgroundColor(SchoolAppHelper.getCompatColor(context, android.R.color.transparent));
        }
        RecyclerView attendanceRv = dialog.findViewById(R.id.recyclerAttendance);
        attendanceRv.setHasFixedSize(true);
        AttendanceReportAdapter adapter = new AttendanceReportAdapter(new AttendanceReportAdapter.OnAttendanceReportClickListener() {
            @Override
            public void onItemClick(View v, SubjectStatus subjectStatus) {

            }
        });
        attendanceRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        attendanceRv.setAdapter(adapter);
        // The records reach the adapter after it is attached to the list, and notifyDataSetChanged
        // then redraws the list with them.
        adapter.addItems(records);
        adapter.notifyDataSetChanged();

        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        // The click listener captures the final dialog local, so the cross view closes this same
        // dialog.
        dialog.findViewById(R.id.cross).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


}
